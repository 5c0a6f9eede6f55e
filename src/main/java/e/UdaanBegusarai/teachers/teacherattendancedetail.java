/*
 * Shows one employee's attendance for a single month, one row per day. onCreate fills the header
 * from ModClass statics: school name, employee name and photo. It reads the month from the
 * "Amonth" intent extra and starts GetAttendencedetails with the employee number and that month.
 * The task calls the web service on a background thread. Back on the UI thread, it turns each
 * "Table1" row into a map of date, status, in time and out time, and shows the list through
 * attendetailAdapter in a vertical RecyclerView. An empty reply shows a connection toast instead.
 */
package e.UdaanBegusarai.teachers;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import e.UdaanBegusarai.R;
import e.UdaanBegusarai.parents.adapters.attendetailAdapter;
import e.UdaanBegusarai.utility.ModClass;
import e.UdaanBegusarai.webservices.eSmsWebService;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class teacherattendancedetail extends AppCompatActivity {
    /**
     * Rows for the adapter, one map per day with keys Adate, Astatus, intime and outtime. They are
     * added only in onPostExecute.
     */
    ArrayList<HashMap<String, String>> attendance_list = new ArrayList<HashMap<String, String>>();
    attendetailAdapter AttendanceAdapter;
    RecyclerView recyclerViewattendetailemp;
    String School_ServiceNamespace, School_ServiceUrl;
    TextView attendetailstudentinfoemp, attendance_school_nameemp,txtattenreportemp;
    RelativeLayout backattendetailsemp;
    ImageView attendetailstudent_imageemp;
    /**
     * Arguments for the background task. Index 0 is the employee number and index 1 is the month
     * from the intent, matching params[0] and params[1] in doInBackground.
     */
    String[] param = new String[2];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teacherattendancedetail);
        School_ServiceNamespace= ModClass.ServiceNamespace;
        School_ServiceUrl=ModClass.ServiceUrl;
        recyclerViewattendetailemp = (RecyclerView) findViewById(R.id.recyclerViewattendetailemp);
        attendetailstudentinfoemp=(TextView) findViewById(R.id.attendetailstudentinfoemp);
        backattendetailsemp = (RelativeLayout) findViewById(R.id.backattendetailsemp);
        attendance_school_nameemp = (TextView) findViewById(R.id.attendance_school_nameemp);
        txtattenreportemp= (TextView) findViewById(R.id.txtattenreportemp);
        attendetailstudent_imageemp=(ImageView) findViewById(R.id.attendetailstudent_imageemp);
        attendance_school_nameemp.setText(ModClass.CompanyName);
        attendetailstudentinfoemp.setText(ModClass.empname);

        // The photo URL joins the image base URL, a fixed folder and the teacher's picture
        // location. Picasso loads it into the header image without blocking onCreate.
        String url = ModClass.Dashboard_Image_Url + "DigitalSMS/TeacherPic/" + ModClass.epic_loc;
        Picasso.with(teacherattendancedetail.this).load(url).into(attendetailstudent_imageemp);

        backattendetailsemp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // The summary screen puts a list row's "month" value under "Amonth". Here it is shown in
        // the heading and also sent to the service.
        final String mAcYear= getIntent().getStringExtra("Amonth");
         param[0]= ModClass.empsno;
         param[1]= mAcYear;
        txtattenreportemp.setText("Attendance Report Of : "+mAcYear);
        // Started only after every view is bound, because onPostExecute writes into the
        // RecyclerView.
        new GetAttendencedetails().execute(param);
    }
    private class GetAttendencedetails extends AsyncTask<String, String, String> {
        /**
         * Uses the activity as context. It is shown in onPreExecute and closed before the reply is
         * handled, and touches outside it do not dismiss it.
         */
        private final ProgressDialog dialog = new ProgressDialog(teacherattendancedetail.this);

        @Override
        protected void onPreExecute() {
            dialog.setCanceledOnTouchOutside(false);
            dialog.setMessage("Loading Attendance Report ...");
            dialog.show();
        }

        @Override
        protected String doInBackground(String... params) {
            // Runs off the UI thread and returns the reply as one string. onPostExecute treats an
            // empty string as no connection.
            return eSmsWebService.GetAttendanceDetails(School_ServiceNamespace, School_ServiceUrl, "EmployeeAttendanceDetailsInMonth", params[0], params[1]);
        }

        @Override
        protected void onPostExecute(String result) {
            if (dialog.isShowing())
                dialog.dismiss();
            // When the reply is empty, the toast is the only feedback and the list is left as it
            // was.
            if (result.equals("")) {
                Toast.makeText(teacherattendancedetail.this, "Cannot connect to Internet...Please check your connection!", Toast.LENGTH_SHORT).show();
            }
            else {
                JSONArray resultArray = null;
                try {
                    JSONObject parent = new JSONObject(result);
                    // Each element of "Table1" is one day. A missing key or field throws
                    // JSONException, which is logged, and the list then gets no adapter.
                    resultArray = parent.getJSONArray("Table1");

                    for (int i = 0; i < resultArray.length(); i++) {
                        JSONObject obj = resultArray.getJSONObject(i);
                        HashMap<String, String> map = new HashMap<String, String>();
                        map.put("Adate", obj.getString("Adate"));
                        map.put("Astatus", obj.getString("Astatus"));
                        map.put("intime", obj.getString("intime"));
                        map.put("outtime", obj.getString("outtime"));
                        // Rows are appended, so the list keeps any entries it already held.
                        attendance_list.add(map);
                    }
                    // The adapter, layout manager, divider and fixed size are set after the loop,
                    // so the list appears once with every row.
                    AttendanceAdapter = new attendetailAdapter(teacherattendancedetail.this,attendance_list);
                    RecyclerView.LayoutManager mLayoutManagerall = new LinearLayoutManager(teacherattendancedetail.this);
                    recyclerViewattendetailemp.setLayoutManager(mLayoutManagerall);
                    recyclerViewattendetailemp.addItemDecoration(new DividerItemDecoration(teacherattendancedetail.this, LinearLayoutManager.VERTICAL));
                    recyclerViewattendetailemp.setHasFixedSize(true);
                    recyclerViewattendetailemp.setAdapter(AttendanceAdapter);


                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
