/*
 * Collects a leave period and reason, checks them and sends them to the school web service on a
 * background task. onCreateView resolves the applicant number and service endpoint from ModClass
 * and wires both date fields to one shared DatePickerDialog listener. submitLeave validates the
 * form, converts the dates to yyyy-MM-dd and stores them in fields that SubmitLeaveRequest reads
 * on its worker thread. The task's onPostExecute reads retval from the reply and, on success,
 * clears the form and opens leaveapplication.
 */
package e.UdaanBegusarai.fragement;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import e.UdaanBegusarai.R;
import e.UdaanBegusarai.parents.leaveapplication;
import e.UdaanBegusarai.utility.ModClass;
import e.UdaanBegusarai.webservices.eSmsWebService;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ApplyLeave extends Fragment {
    View fragmentView;
    EditText fromdate,todate,leavereason;
    Button submit;
    int flag=0;
    /**
     * from_date, to_date, Ldate and LeaveReason are written by submitLeave just before the task
     * starts and read by doInBackground, so they must be set before execute.
     */
    String School_ServiceNamespace,School_ServiceUrl,RegNo,isApprove,from_date,to_date,Ldate,LeaveReason;
    /**
     * One calendar serves both pickers and keeps the last picked day, so after choosing a from
     * date the to-date dialog opens on that same day.
     */
    final Calendar myCalendar = Calendar.getInstance();
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        fragmentView = inflater.inflate(R.layout.fragment_applyleave, container, false);
        School_ServiceNamespace=ModClass.ServiceNamespace;
        School_ServiceUrl=ModClass.ServiceUrl;
        // Staff (a TEACHER role or Teacher_Admin) apply under their employee number, everyone else
        // under their registration number; the same rule picks the service method in SubmitLeaveRequest.
        if(ModClass.UserRole.equals("TEACHER") || ModClass.Teacher_Admin.equals("Teacher_Admin"))
            RegNo=ModClass.empsno;
        else
            RegNo=ModClass.RegNo;
        // An empty number is sent as "0".
        if (RegNo.equals("") || RegNo.equals(null))
            RegNo="0";
        // Removes colons, then outer spaces: " 1234: " becomes "1234".
        RegNo = RegNo.replace(":", "").trim();
        fromdate = fragmentView.findViewById(R.id.txtfromdate);
        todate =  fragmentView.findViewById(R.id.txttodate);
        leavereason = fragmentView.findViewById(R.id.txtleavereason);
        submit= fragmentView.findViewById(R.id.btn_submit);
        fromdate.requestFocus();
        // flag tells which field the picked date belongs to: 1 = from date, 2 = to date
        final DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener()
        {
            @Override
            public void onDateSet(DatePicker view, int year, int month,
                                  int day) {
                myCalendar.set(Calendar.YEAR, year);
                myCalendar.set(Calendar.MONTH, month);
                myCalendar.set(Calendar.DAY_OF_MONTH, day);

                // Locale.US keeps the digits ASCII, so submitLeave can parse the text back with
                // the same pattern.
                String myFormat = "dd/MM/yyyy";
                SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);

                if(flag==1)
                {
                    fromdate.setText(sdf.format(myCalendar.getTime()));
                    // After a from date is picked, focus moves on to the to date.
                    todate.requestFocus();
                }
                else {
                    todate.setText(sdf.format(myCalendar.getTime()));
                }
            }
        };


        fromdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new DatePickerDialog(getContext(), date, myCalendar
                        .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH)).show();
                // flag is set after show(), but onDateSet runs only once the user confirms the
                // dialog, later on the main thread, so the flag is already in place.
                flag=1;
            }
        });

        todate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new DatePickerDialog(getContext(), date, myCalendar
                        .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH)).show();
                flag=2;
            }
        });

        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitLeave();
            }
        });

        return fragmentView;
    }

    void submitLeave()
    {
        // Fields are checked in order from, to, reason; the first empty one gets a toast and the
        // focus, and nothing is sent.
        if(fromdate.getText().toString().trim().equals("")){
            Toast.makeText(getContext(), "From Date is required !!!", Toast.LENGTH_SHORT).show();
            fromdate.requestFocus();
            return;
        }

        if(todate.getText().toString().trim().equals("")){
            Toast.makeText(getContext(), "To Date is required !!!", Toast.LENGTH_SHORT).show();
            todate.requestFocus();
            return;
        }

        if(leavereason.getText().toString().trim().equals("")){
            Toast.makeText(getContext(), "Leave Reason is required !!!", Toast.LENGTH_SHORT).show();
            leavereason.requestFocus();
            return;
        }

        String format = "dd/MM/yyyy";
        // Today is formatted and parsed back with the same pattern, so both values are midnight
        // times and a from date of today passes while yesterday fails.
        String currdate = new SimpleDateFormat(format, Locale.US).format(new Date());
        String startDateString = fromdate.getText().toString();
        String endDateString = todate.getText().toString();

        long startdate;
        long currentdate;
        try {
            SimpleDateFormat dayFormat = new SimpleDateFormat(format, Locale.US);
            startdate = dayFormat.parse(startDateString).getTime();
            currentdate = dayFormat.parse(currdate).getTime();
        } catch (ParseException p) {
            // If a date cannot be parsed, submit stops with no message.
            return;
        }

        // The comparison uses the start date against today.
        if(startdate<currentdate) {
            Toast.makeText(getContext(),"From Date should not less than current date !!!",Toast.LENGTH_SHORT).show();
            return;
        }

        try{
            // Each date is read as dd/MM/yyyy and written year first, so 07/03/YYYY becomes
            // YYYY-03-07.
            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
            Date convertedCurrentDate = sdf.parse(startDateString);
            sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            from_date = sdf.format(convertedCurrentDate);

             sdf = new SimpleDateFormat("dd/MM/yyyy");
             convertedCurrentDate = sdf.parse(endDateString);
            sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            to_date = sdf.format(convertedCurrentDate);
        }catch (ParseException p)
        {
        }

        // Ldate is the day of application, in the same yyyy-MM-dd form as the period.
        Ldate= new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
        LeaveReason=leavereason.getText().toString();
        // execute runs doInBackground off the main thread; onPostExecute then runs back on the
        // main thread.
        new SubmitLeaveRequest().execute();
    }

    private class SubmitLeaveRequest extends AsyncTask<String, String, String> {
        private ProgressDialog pDialog;
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(getContext());
            pDialog.setMessage("Submitting Leave Request ...");
            // A non-cancellable dialog blocks further taps, such as a second submit, until the
            // reply arrives.
            pDialog.setCancelable(false);
            pDialog.show();
        }
        @Override
        protected String doInBackground(String... arg0) {
            // The same role rule as in onCreateView picks the employee or student service method,
            // so the number and method always match.
            String METHOD_NAME="";
            if(ModClass.UserRole.equals("TEACHER") || ModClass.Teacher_Admin.equals("Teacher_Admin"))
                METHOD_NAME="SubmitEmployeeLeave";
            else
                METHOD_NAME="SubmitLeave";
            // Returns the raw reply text; an empty string is read in onPostExecute as a connection
            // failure.
            return eSmsWebService.LeaveRequest(School_ServiceNamespace,School_ServiceUrl,METHOD_NAME,Ldate,RegNo,from_date,to_date,LeaveReason);
        }
        @Override
        protected void onPostExecute(String response) {
            if (pDialog.isShowing())
                pDialog.dismiss();
            try {
                JSONObject jsonRootObject = new JSONObject(response);
                // The reply must look like {"Table1":[{"retval":...}]}; only the first row is
                // read.
                JSONArray jsonArray = jsonRootObject.getJSONArray("Table1");
                JSONObject jsonObject = jsonArray.getJSONObject(0);
                String retval=jsonObject.getString("retval");
                // retval "1" means an overlapping request exists; the return skips the clearing
                // below, so the user can change the dates. Any other value counts as success.
                if (retval.equals("1")) {
                    Toast.makeText(getContext(),"Sorry, Leave Request Already Submitted in this period. Please choose different leave period !!!",Toast.LENGTH_LONG).show();
                    return;
                }
                else {
                    Toast.makeText(getContext(),"Leave Request Submitted Successfully !!!",Toast.LENGTH_LONG).show();
                }
            } catch (JSONException e) {
                // A reply that cannot be parsed is no request on file: the form is kept.
                e.printStackTrace();
                // An empty reply means no connection; any other unparseable text is reported as
                // the server not responding.
                Toast.makeText(getContext(), response.equals("") ? "Cannot connect to Internet...Please check your connection!" : "!!! Sorry Server is not responding !!!", Toast.LENGTH_LONG).show();
                return;
            }

            // Fields are cleared before leaveapplication is started, so the form is empty if the
            // user comes back.
            fromdate.setText("");
            todate.setText("");
            leavereason.setText("");

            Intent intent=new Intent(getActivity(),leaveapplication.class);
            startActivity(intent);
        }
    }
}
