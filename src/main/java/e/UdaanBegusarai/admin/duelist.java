/*
 * Shows fee dues grouped by class, loaded first for the current month and then for a range the
 * user picks. The button handler turns the two picked dates into the encoded month string mnth, a
 * title and smsMonth, then runs ClassWiseDueList. That task chooses a service by ModClass.UserRole
 * and fills arraylist_duelist, which the adapter and the row click handler both read. Clicking a
 * row opens studentduelist with that row's class and section plus the three shared strings. A row
 * with class code 0 opens olddueslist instead.
 */
package e.UdaanBegusarai.admin;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import e.UdaanBegusarai.R;
import e.UdaanBegusarai.adapters.classduelistAdp;
import e.UdaanBegusarai.utility.ModClass;
import e.UdaanBegusarai.utility.RecyclerTouchListener;
import e.UdaanBegusarai.webservices.eSmsWebService;

import java.text.DecimalFormat;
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

public class duelist extends AppCompatActivity {
    String School_ServiceNamespace = "", School_ServiceUrl = ""; 
    ArrayList<HashMap<String, String>> arraylist_duelist;
    LinearLayout duelistreporthead,top_layout_duelist;
    TextView btndlist, duelistRH, txt_no_duelist, txttotdue;
    CheckBox chkopbal;
    RecyclerView recyclerviewduelist;
    RelativeLayout backduelist;
    EditText dlistfromdate, dlisttodate;
    classduelistAdp classduelist_Adp;
    /**
     * 1 while the from-date picker is open and 2 for the to-date picker; the shared listener uses
     * it to choose which box to fill.
     */
    int flag;
    /**
     * mnth is the month argument sent to the service, reporttitle the heading shown above the
     * rows, and smsMonth a month label passed on to studentduelist; all three are replaced
     * together on each valid button click.
     */
    String mnth = "",reporttitle ="", smsMonth = "";
    /**
     * Shared by both pickers, so either dialog opens on the last day chosen.
     */
    final Calendar myCalendar = Calendar.getInstance();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_duelist);
        School_ServiceNamespace = ModClass.ServiceNamespace;
        School_ServiceUrl = ModClass.ServiceUrl;
        chkopbal = (CheckBox)findViewById(R.id.chkopbal);
        btndlist = (TextView) findViewById(R.id.btndlist);
        dlistfromdate = (EditText)findViewById(R.id.dlistfromdate);
        dlisttodate = (EditText)findViewById(R.id.dlisttodate);
        backduelist = (RelativeLayout) findViewById(R.id.backduelist);
        top_layout_duelist = (LinearLayout) findViewById(R.id.top_layout_duelist);
        duelistreporthead = (LinearLayout) findViewById(R.id.duelistreporthead);
        txttotdue = (TextView)findViewById(R.id.txttotdue);
        txt_no_duelist = (TextView) findViewById(R.id.txt_no_duelist);
        duelistRH = (TextView) findViewById(R.id.duelistRH);

        recyclerviewduelist = (RecyclerView) findViewById(R.id.recyclerviewduelist);
        LinearLayoutManager layoutManager = new LinearLayoutManager(duelist.this);
        recyclerviewduelist.setLayoutManager(layoutManager);

        Calendar cal = Calendar.getInstance();
        SimpleDateFormat monthparse = new SimpleDateFormat("MMMM");
        // The first load sends only the current month's full name, in the default locale, with
        // none of the @-separated parts the button later adds.
        mnth = monthparse.format(cal.getTime());
        reporttitle = "FEES DUES REPORT Till : "+mnth;
        smsMonth = mnth;
        new ClassWiseDueList().execute();

        backduelist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Rows are read from arraylist_duelist by position, so the list must be the one currently
        // bound to the adapter.
        recyclerviewduelist.addOnItemTouchListener(new RecyclerTouchListener(duelist.this, recyclerviewduelist, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, final int position) {
                // Class code 0 opens olddueslist, which is given no extras.
                if(!arraylist_duelist.get(position).get("classcode").equals("0")) {
                    Intent intent = new Intent(duelist.this, studentduelist.class);
                    intent.putExtra("class_code", arraylist_duelist.get(position).get("classcode"));
                    intent.putExtra("class_name", arraylist_duelist.get(position).get("classname"));
                    intent.putExtra("sec_code", arraylist_duelist.get(position).get("seccode"));
                    intent.putExtra("sec_name", arraylist_duelist.get(position).get("secname"));
                    // The month string, title and label are the values from the last load, not
                    // from the boxes as they stand now.
                    intent.putExtra("month_name", mnth);
                    intent.putExtra("reporttitle", reporttitle);
                    intent.putExtra("smsMonth", smsMonth);
                    startActivity(intent);
                }
                else {

                    Intent intent = new Intent(duelist.this, olddueslist.class);
                    startActivity(intent);
                }
            }

            @Override
            public void onLongClick(View view, int position) {
                // A long press only shows the position and opens nothing.
                Toast.makeText(duelist.this, "Long press on position :"+position,
                        Toast.LENGTH_LONG).show();
            }
        }));

        final DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                myCalendar.set(Calendar.YEAR, year);
                myCalendar.set(Calendar.MONTH, monthOfYear);
                myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                String myFormat = "dd/MM/yyyy";
                SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);
                // flag decides the box: 1 fills the from date and moves focus to the to date, any
                // other value fills the to date.
                if (flag == 1) {
                    dlistfromdate.setText(sdf.format(myCalendar.getTime()));
                    dlisttodate.requestFocus();
                } else {
                    dlisttodate.setText(sdf.format(myCalendar.getTime()));
                }
            }
        };

        dlistfromdate.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                int mYear = myCalendar.get(Calendar.YEAR);
                int mMonth = myCalendar.get(Calendar.MONTH);
                int mDay = myCalendar.get(Calendar.DAY_OF_MONTH);
                DatePickerDialog datePickerDialog = new DatePickerDialog(duelist.this, date, mYear, mMonth, mDay);
                datePickerDialog.show();
                // Assigned after show(), but the listener fires only when the user confirms, so
                // flag is already 1 by then.
                flag = 1;
            }
        });

        dlisttodate.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                int mYear = myCalendar.get(Calendar.YEAR);
                int mMonth = myCalendar.get(Calendar.MONTH);
                int mDay = myCalendar.get(Calendar.DAY_OF_MONTH);
                DatePickerDialog datePickerDialog = new DatePickerDialog(duelist.this, date, mYear, mMonth, mDay);
                datePickerDialog.show();
                flag = 2;
            }
        });

        // Validates both boxes, builds the month list between the two dates and reloads the dues;
        // an empty box shows a message and nothing is sent.
        btndlist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dlistfromdate.getText().toString().trim().equals("")) {
                    Toast.makeText(duelist.this, "From Date is required !!!", Toast.LENGTH_SHORT).show();
                    dlistfromdate.requestFocus();
                }
                else if (dlisttodate.getText().toString().trim().equals("")) {
                    Toast.makeText(duelist.this, "To Date is required !!!", Toast.LENGTH_SHORT).show();
                    dlisttodate.requestFocus();
                }
                else {
                    String fdate = dlistfromdate.getText().toString();
                    String tdate = dlisttodate.getText().toString();
                    // monthsInBetweenDates ends up holding only the first month's name;
                    // comaseparatemonth collects every month as a quoted, comma-separated list.
                    String monthsInBetweenDates = "";
                    String comaseparatemonth = "";
                    SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
                    SimpleDateFormat sdf1 = new SimpleDateFormat("MMMM");
                    try {
                        Date fdate1 = sdf.parse(fdate);
                        Date tdate1 = sdf.parse(tdate);
                        Calendar start = Calendar.getInstance();
                        // start from the earlier date and end at the later one
                        if (fdate1.before(tdate1)) { start.setTime(fdate1);
                        } else { start.setTime(tdate1); tdate1 = fdate1; fdate1 = start.getTime();}
                        int ch;
                        SimpleDateFormat sdf2 = new SimpleDateFormat("MMMM yyyy");
                        // One label when both dates fall in the same month number, otherwise a
                        // from-to label built from each date's month and year.
                        if(fdate1.getMonth()==tdate1.getMonth()){
                            smsMonth = sdf2.format(tdate1.getTime());
                        }else{
                            smsMonth = sdf2.format(fdate1.getTime())+"-"+sdf2.format(tdate1.getTime());
                        }
                        // Adds one quoted month per step until start passes the later date. A from
                        // date late in January and a to date early in March add 'January' and
                        // 'February'. The next step lands late in March, which is not before the
                        // to date, so the loop stops.
                        while (start.getTime().before(tdate1)) {
                            if(comaseparatemonth.equals("")){
                                comaseparatemonth = "'"+sdf1.format(start.getTime())+"'";
                                monthsInBetweenDates = sdf1.format(start.getTime());
                            }else {
                                comaseparatemonth = comaseparatemonth +",'" + sdf1.format(start.getTime()) + "'";
                            }
                            start.add(Calendar.MONTH, 1);
                        }
                        // The later date's month is always appended after the loop, so the example
                        // above ends as 'January','February','March'.
                        comaseparatemonth = comaseparatemonth +",'"+ sdf1.format(tdate1.getTime()) + "'";
                        // The checkbox sets the flag sent to the service as 1 and titles the
                        // report as dues up to the later month; unchecked sends 0 and titles it
                        // for the picked months only.
                        if(chkopbal.isChecked()==true) {
                            ch = 1;
                            reporttitle = "FEES DUES REPORT Till : "+sdf2.format(tdate1.getTime());
                        }else{
                            ch = 0;
                            reporttitle = "FEES DUES REPORT FOR THE MONTH OF : "+smsMonth;
                        }
                        // Packs the three parts with @ as the separator, for example
                        // January@'January','February','March'@1.
                        mnth = monthsInBetweenDates+"@"+comaseparatemonth+"@"+ch;
                        new ClassWiseDueList().execute();
                    } catch (ParseException e) {
                        }
                    }
                }
        });
    }
    /**
     * Fetches the class-wise dues for the current mnth and replaces the list and its adapter; a
     * new instance is created for each load.
     */
    private class ClassWiseDueList extends AsyncTask<String, String, String> {

        private ProgressDialog pDialog;

        @Override
        protected void onPreExecute() {
            pDialog = new ProgressDialog(duelist.this);
            pDialog.setMessage("Loading Due List ...");
            // Not cancelable, so the screen stays blocked until onPostExecute dismisses the
            // dialog.
            pDialog.setCancelable(false);
            pDialog.show();
        }

        @Override
        protected String doInBackground(String... aurl) {
            String ServiceName = "";
            // ADMIN users get every class through one service; any other role sends
            // ModClass.empsno with mnth to a teacher-specific service.
            if (ModClass.UserRole.equals("ADMIN")) {
                ServiceName = "DueList_ClassWise";
                return eSmsWebService.GetStudentPaymentDuesDetail(School_ServiceNamespace, School_ServiceUrl, ServiceName,mnth);
            } else {
                ServiceName = "DueList_ClassWise_Teacher";
                return eSmsWebService.StudentDashboard(School_ServiceNamespace, School_ServiceUrl, ServiceName, ModClass.empsno,mnth);
            }
        }

        @Override
        protected void onPostExecute(String result) {
            if (pDialog.isShowing()) {
                pDialog.dismiss();
            }
            // The list and its adapter are replaced before parsing so a failed or empty response
            // leaves no stale rows for the click handler.
            arraylist_duelist = new ArrayList<>();
            recyclerviewduelist.setAdapter(null);
            Log.d("check", result.toString());
            double totdue = 0.0;
            if (result.equals("")) {
                // An empty reply is reported as no class assigned, and the list stays empty with
                // no adapter set.
                Toast.makeText(duelist.this, "Please assign class first !!!", Toast.LENGTH_SHORT).show();
            } else {
                JSONObject jsonRootObject1 = null;
                try {
                    jsonRootObject1 = new JSONObject(result);
                    JSONArray jsonArray1 = jsonRootObject1.getJSONArray("Table1");
                    for (int i = 0; i < jsonArray1.length(); i++) {
                        JSONObject jb = jsonArray1.getJSONObject(i);
                        // Create a new map of values, where column names are the keys
                        HashMap<String, String> map1 = new HashMap<>();
                        map1.put("classcode", jb.getString("classcode"));
                        map1.put("classname", jb.getString("classname"));
                        // ADMIN rows carry no section fields, so empty strings are stored, and
                        // studentduelist then receives an empty section code and name.
                        if (ModClass.UserRole.equals("ADMIN")) {
                            map1.put("seccode", "");
                            map1.put("secname", "");
                        } else {
                            map1.put("seccode", jb.getString("seccode"));
                            map1.put("secname", jb.getString("secname"));
                        }
                        map1.put("amount", jb.getString("amount"));
                        // The Old Dues row is listed but left out of the total; every other amount
                        // must be numeric.
                        if(!jb.getString("classname").equals("Old Dues")){
                            totdue += Double.parseDouble(jb.getString("amount"));
                        }
                        arraylist_duelist.add(map1);
                    }

                    classduelist_Adp = new classduelistAdp(duelist.this, arraylist_duelist);
                    recyclerviewduelist.setAdapter(classduelist_Adp);
                    // At most one decimal digit, with a zero fraction dropped, so 2400.0 shows as
                    // 2400.
                    DecimalFormat form = new DecimalFormat("0.#");
                    txttotdue.setText(form.format(totdue));
                    if (arraylist_duelist.size() > 0) {
                        // The title is only written when rows exist; with none, the heading stays
                        // hidden and the no-data text shows.
                        duelistRH.setText(reporttitle);
                        top_layout_duelist.setVisibility(View.VISIBLE);
                        txt_no_duelist.setVisibility(View.GONE);
                        duelistreporthead.setVisibility(View.VISIBLE);
                    } else {
                        top_layout_duelist.setVisibility(View.GONE);
                        txt_no_duelist.setVisibility(View.VISIBLE);
                        duelistreporthead.setVisibility(View.GONE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
