/*
 * Lets an administrator list student or employee leave requests for a date range and save approve
 * or reject decisions back to the server. Two date fields share one picker listener and one
 * calendar. The list button validates both dates, converts them from dd/MM/yyyy to yyyy-MM-dd and
 * runs BindLeave, which fetches Table1 rows into leaveapproveModel objects behind a
 * leaveapproveAdp. The approve button reads the adapter's edited list, builds a batch of update
 * statements in Query for the student or employee leave table, and sends it through LeaveSync,
 * which reports the numeric reply in an alert.
 */
package e.UdaanBegusarai.admin;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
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
import e.UdaanBegusarai.adapters.leaveapproveAdp;
import e.UdaanBegusarai.models.leaveapproveModel;
import e.UdaanBegusarai.utility.ModClass;
import e.UdaanBegusarai.webservices.eSmsWebService;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class adminleaveapprove extends AppCompatActivity {

    /**
     * Query holds the update batch built by acceptleave. Sqldate1 and Sqldate2 hold the range in
     * yyyy-MM-dd, set by the list button before BindLeave reads them.
     */
    String School_ServiceNamespace, School_ServiceUrl,Query = "",Sqldate1,Sqldate2 ;

    RadioButton idstudent, idemployee;
    EditText leavefromdate, leavetodate;
    TextView leaveapprove, btnleave,txt_no_leave,leavertitle;
    RelativeLayout backleave;
    /**
     * One calendar serves both pickers, so each picker opens at the date last chosen in either
     * field.
     */
    final Calendar myCalendar = Calendar.getInstance();
    /**
     * Tells the shared picker listener which field to write: 1 for the from-date, any other value
     * for the to-date.
     */
    int flag;
    /**
     * Records which kind of list is bound. It is set only after BindLeave parses successfully, so
     * acceptleave targets the table that matches the rows on screen even if the radio buttons have
     * changed since.
     */
    boolean studentLeaves;
    RecyclerView recyclerView_leaveapprove;
    private List<leaveapproveModel> leaveList;
    private RecyclerView.Adapter mAdapter;
    LinearLayout lvreporthead;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_adminleaveapprove);

        School_ServiceNamespace = ModClass.ServiceNamespace;
        School_ServiceUrl = ModClass.ServiceUrl;
        leavefromdate = (EditText)findViewById(R.id.leavefromdate);
        leavetodate = (EditText)findViewById(R.id.leavetodate);
        leaveapprove = (TextView)findViewById(R.id.leaveapprove);
        btnleave = (TextView)findViewById(R.id.btnleave);
        txt_no_leave = (TextView)findViewById(R.id.txt_no_leave);
        leavertitle = (TextView)findViewById(R.id.leavertitle);
        lvreporthead = (LinearLayout)findViewById(R.id.lvreporthead);

        idstudent = (RadioButton)findViewById(R.id.idstudent);
        idemployee = (RadioButton)findViewById(R.id.idemployee);
        backleave = (RelativeLayout) findViewById(R.id.backleave);

        recyclerView_leaveapprove = (RecyclerView)findViewById(R.id.recyclerView_leaveapprove);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        recyclerView_leaveapprove.setLayoutManager(mLayoutManager);

        leavefromdate.requestFocus();
        // Writes the picked date as dd/MM/yyyy, the same pattern the list button parses back.
        final DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                myCalendar.set(Calendar.YEAR, year);
                myCalendar.set(Calendar.MONTH, monthOfYear);
                myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                String myFormat = "dd/MM/yyyy";
                SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);
                // After a from-date is chosen, focus moves on to the to-date field.
                if(flag==1)
                {
                    leavefromdate.setText(sdf.format(myCalendar.getTime()));

                    leavetodate.requestFocus();
                }
                else
                {
                    leavetodate.setText(sdf.format(myCalendar.getTime()));
                }

            }

        };

        leavefromdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new DatePickerDialog(adminleaveapprove.this, date, myCalendar
                        .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH)).show();
                // flag is set after show(); this works because the listener runs only later, when
                // the user confirms a date.
                flag = 1;

            }
        });
        leavetodate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new DatePickerDialog(adminleaveapprove.this, date, myCalendar
                        .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH)).show();
                flag = 2;


            }
        });

        btnleave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both fields are required; blank or whitespace-only text stops here with a toast
                // and puts focus on that field.
                if(leavefromdate.getText().toString().trim().equals("")) {
                    Toast.makeText(adminleaveapprove.this, "From Date is required !!!", Toast.LENGTH_SHORT).show();
                    leavefromdate.requestFocus();
                    return;
                }
                if(leavetodate.getText().toString().trim().equals("")) {
                    Toast.makeText(adminleaveapprove.this, "To Date is required !!!", Toast.LENGTH_SHORT).show();
                    leavetodate.requestFocus();
                    return;
                }
                String mYear = leavefromdate.getText().toString();
                String mYear1 = leavetodate.getText().toString();

                try {
                    SimpleDateFormat sdf1=new SimpleDateFormat("dd/MM/yyyy");
                    // The displayed dd/MM/yyyy text is reformatted to yyyy-MM-dd for the service;
                    // text that cannot be parsed ends with an Invalid Date toast and no request.
                    Date date=sdf1.parse(mYear);
                    SimpleDateFormat sdf2=new SimpleDateFormat("yyyy-MM-dd", Locale.US);
                    Sqldate1 = sdf2.format(date);

                    Date date1=sdf1.parse(mYear1);
                    SimpleDateFormat sdf3=new SimpleDateFormat("yyyy-MM-dd", Locale.US);
                    Sqldate2 = sdf3.format(date1);

                } catch (ParseException e) {
                    Toast.makeText(adminleaveapprove.this, "Invalid Date !!!", Toast.LENGTH_SHORT).show();
                    return;
                }

                leavertitle.setText("Leave Request From " + mYear +" To " + mYear1);

                // A new task is created on each click because an AsyncTask instance can execute
                // only once.
                new BindLeave().execute();
            }
        });
        leaveapprove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                acceptleave();
            }
        });

        backleave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * Turns the current on-screen decisions into one newline-separated batch of update statements,
     * keyed by each visited leave's sno, and sends it. Approved takes precedence over rejected,
     * and a leave with neither flag is written as Pending.
     */
    void acceptleave()
    {
        String leaveStatus;
        // No list has been loaded yet, so there is nothing to save.
        if (mAdapter == null)
            return;
        List<leaveapproveModel> leaves = ((leaveapproveAdp) mAdapter).getLeaveList();
        // Reset so that statements from an earlier save are not sent again.
        Query = "";

        for(int k=1;k<leaves.size();k++) {
            leaveapproveModel leave = leaves.get(k);

            if (leave.getApproved()) {
               leaveStatus="Approved";
            }
            else if (leave.getRejected()) {
                leaveStatus="Reject";
            }
            else {
                leaveStatus="Pending";
            }

            // The table is chosen by studentLeaves, which was captured with the list. For example,
            // status Approved for sno 12 on a student list appends an update of leaveapplication
            // setting isApprove to Approved where id is 12.
            if (studentLeaves) {
                Query = Query + "\nupdate leaveapplication set isApprove='" + leaveStatus + "' where id=" + leave.getSno();
            }
            else
            {
                Query = Query + "\nupdate EMPLeaveApplication set isApprove='" + leaveStatus + "' where id=" + leave.getSno();
            }
        }

        new LeaveSync().execute();

    }
    /**
     * Sends Query under the LeaveSync operation and shows the outcome in a non-cancellable alert
     * titled by the list kind.
     */
    private  class LeaveSync extends AsyncTask<String, String, String>
    {
        private final ProgressDialog dialog = new ProgressDialog(adminleaveapprove.this);
        @Override
        protected void onPreExecute() {
            this.dialog.setCanceledOnTouchOutside(false);
            this.dialog.setMessage("Processing Your Request ...");
            this.dialog.show();
        }

        @Override
        protected String doInBackground(String... arg0) {
            return eSmsWebService.GetStudentPaymentDuesDetail(School_ServiceNamespace, School_ServiceUrl, "LeaveApplicationSync", Query);
        }
        @Override
        protected void onPostExecute(String result) {
            if (dialog.isShowing())
                dialog.dismiss();

            if (result.equals("")) {
                Toast.makeText(adminleaveapprove.this, "Cannot connect to Internet...Please check your connection!", Toast.LENGTH_LONG).show();
            }else {
                // The reply is read as a count; any non-numeric text becomes 0, so only a positive
                // number gives the success message.
                int res;
                try {
                    res = Integer.parseInt(result);
                } catch (NumberFormatException e) {
                    res = 0;
                }
                String Msg="";
                if(res > 0)
                    Msg="Accept Successfully !!!";
                else
                    Msg= "!!! Sorry Server is not responding !!!";

                AlertDialog alertDialog = new AlertDialog.Builder(
                        adminleaveapprove.this).create();
                if(studentLeaves) {
                    alertDialog.setTitle("Student Leave");
                }
                else {
                    alertDialog.setTitle("Employee Leave");
                }
                alertDialog.setCancelable(false);

                alertDialog.setIcon(R.drawable.slogo);
                // Setting Dialog Message
                alertDialog.setMessage(Msg);

                // Setting OK Button
                alertDialog.setButton(AlertDialog.BUTTON_POSITIVE ,"OK", new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {

                        dialog.dismiss();

                    }

                });

                // Showing Alert Message
                alertDialog.show();
            }
        }
    }

    /**
     * Fetches leave rows for Sqldate1 to Sqldate2, using bindleavedata for students or
     * bindEmployee for employees, then rebuilds the list and the adapter.
     */
    private  class BindLeave extends AsyncTask<String, String, String>
    {
        private ProgressDialog pDialog;
        /**
         * Captured when the task is constructed on the UI thread, so toggling the radio buttons
         * during loading does not change which list is fetched or which table it is later tied to.
         */
        private final boolean student = idstudent.isChecked();
        @Override
        protected void onPreExecute() {
            // Showing progress dialog
            pDialog = new ProgressDialog(adminleaveapprove.this);
            pDialog.setMessage("Loading Leave Record ...");
            pDialog.setCancelable(false);
            pDialog.show();
        }

        protected String doInBackground(String... args) {
            return student?
            eSmsWebService.StudentDashboard(School_ServiceNamespace, School_ServiceUrl, "bindleavedata",Sqldate1,Sqldate2):
            eSmsWebService.StudentDashboard(School_ServiceNamespace, School_ServiceUrl, "bindEmployee",Sqldate1,Sqldate2);

        }
        protected void onPostExecute(String result) {
            if(pDialog.isShowing())
                pDialog.dismiss();

            if (result.equals("")) {
                Toast.makeText(adminleaveapprove.this, "Cannot connect to Internet...Please check your connection!", Toast.LENGTH_SHORT).show();
            } else {

                try {
                    // A fresh list each time, so results from an earlier range never mix with this
                    // one.
                    leaveList = new ArrayList<>();

                    JSONObject jsonobject = new JSONObject(result);
                    JSONArray jsonarray = jsonobject.getJSONArray("Table1");

                    for (int i = 0; i < jsonarray.length(); i++) {
                        leaveapproveModel leave = new leaveapproveModel();
                        JSONObject jsonobject1 = jsonarray.getJSONObject(i);
                        // The id becomes sno, which acceptleave later uses in each statement's
                        // where clause.
                        leave.setSno(jsonobject1.getString("id"));
                        leave.setTxtlfdate(jsonobject1.getString("leavefrom"));
                        leave.setTxtltdate(jsonobject1.getString("leaveto"));
                        leave.setTxt_lreason(jsonobject1.getString("leavereason"));
                        leave.setTxtlsstdname(jsonobject1.getString("studentname"));
                        leave.setTxtlclass(jsonobject1.getString("class"));
                        leave.setTxtlsec(jsonobject1.getString("sec"));
                        leave.setTxtlroll(jsonobject1.getString("roll"));
                        leave.setTxtlph(jsonobject1.getString("mobile"));

                        // Any status other than these three leaves the model's flags as its
                        // constructor set them.
                        if (jsonobject1.getString("leavestatus").equals("Pending")) {
                            leave.setApproved(false);
                            leave.setRejected(false);
                        }
                        else if (jsonobject1.getString("leavestatus").equals("Approved")) {
                            leave.setApproved(true);
                            leave.setRejected(false);
                        }
                        else if (jsonobject1.getString("leavestatus").equals("Reject")) {
                            leave.setRejected(true);
                            leave.setApproved(false);
                        }

                        leaveList.add(leave);
                    }
                    // The adapter and studentLeaves are replaced together, so acceptleave pairs
                    // these rows with the matching table.
                    mAdapter = new leaveapproveAdp(leaveList);
                    studentLeaves = student;
                    recyclerView_leaveapprove.setAdapter(mAdapter);


                    // An empty range shows the no-leave text and hides the column header. A JSON
                    // error skips this step and leaves the earlier views as they were.
                    if (jsonarray.length() == 0) {
                        txt_no_leave.setVisibility(View.VISIBLE);
                        lvreporthead.setVisibility(View.GONE);
                    }
                    else
                    {
                        txt_no_leave.setVisibility(View.GONE);
                        lvreporthead.setVisibility(View.VISIBLE);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
