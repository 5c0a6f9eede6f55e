/*
 * Shows a per-class attendance summary (present and absent counts) for one date, in student,
 * hostel-student or employee mode, and can send a bulk absent message request. onCreate sets the
 * date to today, reads intent extras and loads the summary at once; the list button parses the
 * picked date and reloads it. The fields retval, Aflag, yr/mnt/dy, CurrentDate and SqlCurrentdate
 * carry the date and mode from the UI handlers to the background tasks, so they must be set before
 * a task is executed. SAteendanceSummary fills the recycler view through attendanceAdp, while
 * AllAbsentSMS posts smsType and shows the server's reply in a dialog.
 */
package e.UdaanBegusarai.admin;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import e.UdaanBegusarai.R;
import e.UdaanBegusarai.adapters.attendanceAdp;
import e.UdaanBegusarai.utility.ModClass;
import e.UdaanBegusarai.webservices.eSmsWebService;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class sattendancesummary extends AppCompatActivity {
    /**
     * The list button maps these to Aflag: atten_emp gives 1, atten_hstd gives 2 and any other
     * choice gives 0.
     */
    RadioButton atten_std,atten_hstd,atten_emp;
    TextView btnatenlist,customsec,customcls,sattenRH;
    EditText attenfromdate;
    RecyclerView recyclerviewsatten;
    /**
     * retval is the request argument in the form yyyy@MM@dd, built from yr, mnt and dy. empsrno
     * stays "0" unless an aEmp_Code extra arrives, and a non-zero value hides employee mode and
     * the bulk SMS block.
     */
    String School_ServiceNamespace="",School_ServiceUrl="",CurrentDate="",yr,mnt,dy,retval="",smsType="",SqlCurrentdate="",empsrno="0";
    /**
     * Aflag: 0 student, 1 employee, 2 hostel. smsflag: 1 notification only, 2 SMS only, 3 both.
     */
    int Aflag=0,smsflag=0;
    LinearLayout top_layout_satten,sattenreporthead,lnrallabssms,lnrallabssmstop;
    RelativeLayout backattensummary;
    TextView txt_no_asummary;
    ArrayList<HashMap<String, String>> arraylist_attendance;
    /**
     * Keeps the last picked date, so the picker reopens on it rather than on today.
     */
    final Calendar myCalendar = Calendar.getInstance();
    attendanceAdp attendance_Adp;
    CheckBox chk_allnoti,chk_allsms;
    Button btn_allabsentsms;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sattendancesummary);
        // Every web call in this activity uses this namespace and URL.
        School_ServiceNamespace=ModClass.ServiceNamespace;
        School_ServiceUrl=ModClass.ServiceUrl;
        SimpleDateFormat isodateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        // SqlCurrentdate starts as today in yyyy-MM-dd and goes into smsType until the list button
        // parses another date.
        SqlCurrentdate = isodateFormat.format(new Date());
        Intent i = getIntent();
        if(i.getStringExtra("aEmp_Code")!=null){
            empsrno=i.getStringExtra("aEmp_Code");
        }
        chk_allnoti=findViewById(R.id.chk_allnoti);
        lnrallabssmstop=findViewById(R.id.lnrallabssmstop);
        lnrallabssms=findViewById(R.id.lnrallabssms);
        chk_allsms=findViewById(R.id.chk_allsms);
        btn_allabsentsms=findViewById(R.id.btn_allabsentsms);
        customsec=findViewById(R.id.customsec);
        customcls=findViewById(R.id.customcls);
        atten_std=findViewById(R.id.atten_std);
        atten_hstd=findViewById(R.id.atten_hstd);
        atten_emp=findViewById(R.id.atten_emp);
        sattenRH=findViewById(R.id.sattenRH);
        attenfromdate=findViewById(R.id.attenfromdate);
        btnatenlist=findViewById(R.id.btnatenlist);
        backattensummary=findViewById(R.id.backattensummary);
        sattenreporthead=findViewById(R.id.sattenreporthead);
        top_layout_satten=findViewById(R.id.top_layout_satten);
        txt_no_asummary=findViewById(R.id.txt_no_asummary);
        recyclerviewsatten=findViewById(R.id.recyclerviewsatten);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);
        recyclerviewsatten.setLayoutManager(mLayoutManager);
        // The dd/MM/yyyy text splits into day, month and year, which are reordered into retval as
        // yyyy@MM@dd.
        SimpleDateFormat isodateFormat1 = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
        CurrentDate = isodateFormat1.format(new Date());
        String[] dateFields = CurrentDate.split("/");
        yr = dateFields[2];
        mnt =dateFields[1];
        dy=dateFields[0];
        retval=yr+"@"+mnt+"@"+dy;
        // The onlyhatten extra forces hostel mode and hides both SMS rows before the first load,
        // so that load asks for the hostel summary.
        if(i.getStringExtra("onlyhatten")!=null){
            lnrallabssms.setVisibility(View.GONE);
            lnrallabssmstop.setVisibility(View.GONE);
            Aflag=2;
            atten_hstd.setChecked(true);
            customsec.setText("");
        }
        // The first load runs with today's retval and with Aflag at 0, or at 2 when onlyhatten was
        // passed.
        new SAteendanceSummary().execute();
        btn_allabsentsms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The checks run in order, so ticking both boxes gives 1, then 2 and finally 3.
                smsflag=0;
                if(chk_allnoti.isChecked()){
                    smsflag=1;
                }
                if(chk_allsms.isChecked()){
                    smsflag=2;
                }
                if(chk_allnoti.isChecked() && chk_allsms.isChecked()){
                    smsflag=3;
                }
                if(smsflag==0){
                    Toast.makeText(sattendancesummary.this, "Please select sms type", Toast.LENGTH_SHORT).show();
                }
                else{
                    // The date part is SqlCurrentdate, which is the last date the list button
                    // parsed, or today if none was parsed.
                    smsType="ABSENT_SMS@"+SqlCurrentdate+"@"+smsflag;
                    // This reads the radio button as it is now, not the mode used for the last
                    // load.
                    if(atten_std.isChecked()){
                        new AllAbsentSMS().execute();
                    }
                    else{
                        Toast.makeText(sattendancesummary.this, "This facility only for student attendance", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
        // Picking a date only fills the text field in dd/MM/yyyy; the summary reloads only when
        // the list button is pressed.
        DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                myCalendar.set(Calendar.YEAR, year);
                myCalendar.set(Calendar.MONTH, monthOfYear);
                myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                String myFormat = "dd/MM/yyyy";
                SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);
                attenfromdate.setText(sdf.format(myCalendar.getTime()));
                attenfromdate.requestFocus();
            }

        };

        attenfromdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new DatePickerDialog(sattendancesummary.this, date, myCalendar
                        .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH)).show();
            }
        });

        btnatenlist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(attenfromdate.getText().toString().trim().equals("")) {
                    Toast.makeText(sattendancesummary.this, "From Date is required !!!", Toast.LENGTH_SHORT).show();
                    attenfromdate.requestFocus();
                }
                else{
                    try {
                        // The parse does not set a Locale, while the formats written back do set
                        // Locale.US.
                        String currentDate = attenfromdate.getText().toString();
                        // A date that does not parse stops the list here with a message.
                        Date date = new SimpleDateFormat("dd/MM/yyyy").parse(currentDate);
                        // The same parsed date is kept in two forms: ISO for smsType and
                        // dd/MM/yyyy for the header and retval.
                        SimpleDateFormat sdFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
                        SqlCurrentdate = sdFormat.format(date);
                        CurrentDate = new SimpleDateFormat("dd/MM/yyyy", Locale.US).format(date);
                    } catch (ParseException ex) {
                        Toast.makeText(sattendancesummary.this, "Invalid Date !!!", Toast.LENGTH_SHORT).show();
                        attenfromdate.requestFocus();
                        return;
                    }
                    // CurrentDate is the parsed date written back in dd/MM/yyyy, so the split
                    // gives three fields.
                    String[] dateFields = CurrentDate.split("/");
                    yr = dateFields[2];
                    mnt = dateFields[1];
                    dy = dateFields[0];
                    retval = yr + "@" + mnt + "@" + dy;
                    // The column labels reset to student headings, and employee mode then replaces
                    // them.
                    customcls.setText("CLASS");
                    customsec.setText("");
                    if(atten_emp.isChecked()){
                        Aflag=1;
                        customcls.setText("Emp Type");
                        customsec.setText("SEC");
                    }
                    else {
                        if(atten_hstd.isChecked()){
                            Aflag=2;
                        }
                        else{
                            Aflag=0;
                        }
                    }
                    // A fresh task is created on each press because an AsyncTask instance can be
                    // executed only once.
                    SAteendanceSummary attSummary = new SAteendanceSummary();
                    attSummary.execute();
                }
            }
        });
        backattensummary.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        // These views are hidden after the first load has started, so an employee code takes away
        // employee mode and the bulk SMS controls.
        if(!empsrno.equals("0")){
            lnrallabssms.setVisibility(View.GONE);
            atten_emp.setVisibility(View.GONE);
        }
    }
    /**
     * Sends the bulk absent request and shows the server reply in a dialog the user must close.
     */
    private class AllAbsentSMS extends AsyncTask<String, String, String> {

        private final ProgressDialog dialog = new ProgressDialog(sattendancesummary.this);
        protected void onPreExecute() {
            this.dialog.setCanceledOnTouchOutside(false);
            this.dialog.setMessage("Processing Your Request ...");
            this.dialog.show();
        }
        protected String doInBackground(String... args) {
            String retval="";
            // The whole smsType string, for example ABSENT_SMS@yyyy-MM-dd@3, goes as the parameter
            // of the AttendanceSMS_ALL call.
            retval = eSmsWebService.GetStudentPaymentDuesDetail(School_ServiceNamespace,School_ServiceUrl,"AttendanceSMS_ALL",smsType);
            return retval;
        }

        @Override
        protected void onPostExecute(String srno) {
            if (this.dialog.isShowing()) {
                this.dialog.dismiss();
            }
            // The success text is chosen from the checkboxes as they are when the call ends, in
            // the same override order as smsflag.
            String abc="";
            if(chk_allnoti.isChecked()){
                abc="Notification Submitted Successfully !!!";
            }
            if(chk_allsms.isChecked()){
                abc="SMS Submitted Successfully !!!";
            }
            if(chk_allnoti.isChecked() && chk_allsms.isChecked()){
                abc="SMS AND Notification Submitted Successfully !!!";
            }
            AlertDialog alertDialog = new AlertDialog.Builder(sattendancesummary.this).create();
            alertDialog.setTitle("Student Attendance");
            alertDialog.setCancelable(false);
            alertDialog.setIcon(R.drawable.slogo);
            // The raw reply is put before the success text, so an empty reply still shows that
            // text.
            alertDialog.setMessage(srno+" "+abc);
            alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
            alertDialog.show();

        }
    }
    /**
     * Loads the summary for the current retval and Aflag, then fills the list or shows the
     * empty-state text.
     */
    private class SAteendanceSummary extends AsyncTask<String, String, String> {
        private ProgressDialog pDialog;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(sattendancesummary.this);
            pDialog.setMessage("Loading Attendance Summary ...");
            pDialog.setCancelable(false);
            pDialog.show();
        }

        @Override
        protected String doInBackground(String... arg0) {
            String retval="";
            // The shared ModClass.HOSTELATTEN is reset here and set to 1 only in hostel mode.
            ModClass.HOSTELATTEN=0;
            // Employee mode sends only yyyy@MM@dd, while the other modes add @empsrno, for example
            // yyyy@MM@dd@0 when no employee code was passed.
            if(Aflag==1){
                retval= eSmsWebService.GetStudentPaymentDuesDetail(School_ServiceNamespace,School_ServiceUrl,"RG_EAttendenceSummary",sattendancesummary.this.retval);
            }
            else if(Aflag==2){
                ModClass.HOSTELATTEN=1;
                retval= eSmsWebService.GetStudentPaymentDuesDetail(School_ServiceNamespace,School_ServiceUrl,"RG_HAttendenceSummary",sattendancesummary.this.retval+"@"+empsrno);
            }
            else {
                retval = eSmsWebService.GetStudentPaymentDuesDetail(School_ServiceNamespace, School_ServiceUrl, "RG_AttendenceSummary", sattendancesummary.this.retval+"@"+empsrno);
            }
            return retval;
        }
        @Override
        protected void onPostExecute(String result) {
            if (pDialog.isShowing())
                pDialog.dismiss();
            // The list is rebuilt each time, and an empty reply is taken as a connection failure.
            arraylist_attendance=new ArrayList<>();
            if(result.equals("")){
                Toast.makeText(sattendancesummary.this, "Cannot connect to Internet...Please check your connection!", Toast.LENGTH_SHORT).show();
            }
            else{
                try {
                    JSONObject jObject = new JSONObject(result);
                    // Each row of Table1 must have all six keys. A missing key throws
                    // JSONException, which only prints the trace, so the previous adapter and
                    // layout stay on screen.
                    JSONArray jsonArray = jObject.getJSONArray("Table1");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        HashMap<String,String> map = new HashMap<String, String>();
                        map.put("CLASS", jsonObject.getString("CLASS"));
                        map.put("P", jsonObject.getString("P"));
                        map.put("A", jsonObject.getString("A"));
                        map.put("SEC", jsonObject.getString("SEC"));
                        map.put("clscode",jsonObject.getString("clscode"));
                        map.put("seccode",jsonObject.getString("seccode"));
                        // flg tells the adapter whether the rows are employee or student data, and
                        // hostel rows count as Std.
                        if(Aflag==1){
                            map.put("flg","Emp");
                        }
                        else{
                            map.put("flg","Std");
                        }
                        // Each row gets the date in yyyy-MM-dd, rebuilt from the same fields that
                        // made retval.
                        map.put("sqldate",yr+"-"+mnt+"-"+dy);
                        arraylist_attendance.add(map);
                    }
                    attendance_Adp=new attendanceAdp(sattendancesummary.this,arraylist_attendance);
                    recyclerviewsatten.setAdapter(attendance_Adp);
                    // The header shows CurrentDate only when rows arrived; otherwise the
                    // no-summary text replaces the header and table.
                    if(arraylist_attendance.size()>0){
                        sattenRH.setText("Attendance summary of the  "+CurrentDate);
                        top_layout_satten.setVisibility(View.VISIBLE);
                        txt_no_asummary.setVisibility(View.GONE);
                        sattenreporthead.setVisibility(View.VISIBLE);
                    }
                    else{
                        top_layout_satten.setVisibility(View.GONE);
                        txt_no_asummary.setVisibility(View.VISIBLE);
                        sattenreporthead.setVisibility(View.GONE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
