/*
 * Shows one month's day-by-day attendance for a student. onCreate fills the header from intent
 * extras when a student name was passed, or from the application-wide globalClasses otherwise. It
 * then starts GetAttendencedetails with the registration number and month. The task calls the web
 * service off the main thread, parses the "Table1" array into attendance_list and binds it to the
 * RecyclerView through attendetailAdapter. The param array and attendance_list are shared between
 * onCreate and the task, and the list is filled only after the response arrives.
 */
package e.UdaanBegusarai.parents;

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
import e.UdaanBegusarai.utility.globalClasses;
import e.UdaanBegusarai.webservices.eSmsWebService;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class stduentattedetail extends AppCompatActivity {
    /**
     * Holds the two task arguments by position: index 0 is the registration number and index 1 the
     * month, which is the order doInBackground reads them in.
     */
    String[] param = new String[2];
    String Regno = "";
    String School_ServiceUrl = "", School_ServiceNamespace = "";

    /**
     * One map per day with keys Adate, Astatus, intime and outtime, filled in onPostExecute and
     * handed to the adapter as the list it displays.
     */
    ArrayList<HashMap<String, String>> attendance_list = new ArrayList<HashMap<String, String>>();

    attendetailAdapter AttendanceAdapter;
    RecyclerView recyclerViewattendetail;
    TextView attendance_school_name;
    String url_image = "";
    RelativeLayout backattendetails;
    ImageView attendetailstudent_image;
    TextView txtattenreport, attendetailstudentinfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stduentattedetail);

        School_ServiceNamespace = ModClass.ServiceNamespace;
        School_ServiceUrl = ModClass.ServiceUrl;

        recyclerViewattendetail = (RecyclerView) findViewById(R.id.recyclerViewattendetail);
        attendance_school_name = (TextView) findViewById(R.id.attendance_school_name);
        txtattenreport = (TextView) findViewById(R.id.txtattenreport);
        backattendetails = (RelativeLayout) findViewById(R.id.backattendetails);

        globalClasses globalClasses = ((globalClasses) getApplicationContext());
        attendetailstudentinfo = (TextView) findViewById(R.id.attendetailstudentinfo);
        Regno = getIntent().getStringExtra("RegNo");
        attendance_school_name.setText(ModClass.CompanyName);

        String studentnamepass = getIntent().getStringExtra("studentname");

        // A non-null name means the caller supplied the header. studentattendance sends its
        // already composed "name - class (section)" text, and a full image URL in sphoto, so
        // neither is rebuilt here. The fallback branch instead prepends Base_Image_Url to the
        // stored picture name.
        if (studentnamepass != null) {
            attendetailstudentinfo.setText(studentnamepass);
            url_image = getIntent().getStringExtra("sphoto");
        } else {

            attendetailstudentinfo.setText(globalClasses.getStudentname() + " - " + globalClasses.getClassname() + " (" + globalClasses.getSection() + ")");
            url_image = ModClass.Base_Image_Url + globalClasses.getsPic();
        }
        attendetailstudent_image =findViewById(R.id.attendetailstudent_image);
        Picasso.with(this)
                .load(url_image)
                .into(attendetailstudent_image);

        // Month label chosen on the summary screen; it is both shown in the report title and sent
        // as the second service argument.
        String attendancemonth = getIntent().getStringExtra("Amonth");

        param[0] = Regno;
        param[1]=attendancemonth;

        txtattenreport.setText("Attendance Report Of : " +attendancemonth);
        GetAttendencedetails myTask = new GetAttendencedetails();
        myTask.execute(param);

        backattendetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

    }

    /**
     * onPreExecute and onPostExecute run on the main thread around the network call in
     * doInBackground. The dialog cannot be dismissed by touching outside it, so the screen stays
     * covered until the response is handled.
     */
    private class GetAttendencedetails extends AsyncTask<String, String, String> {
        private final ProgressDialog dialog = new ProgressDialog(stduentattedetail.this);

        @Override
        protected void onPreExecute() {
            dialog.setCanceledOnTouchOutside(false);
            dialog.setMessage("Loading Attendance Report ...");
            dialog.show();
        }

        @Override
        protected String doInBackground(String... args) {
            // args arrive from param in the order set in onCreate; the operation name selects the
            // per-month day list on the service.
            return eSmsWebService.GetAttendanceDetails(School_ServiceNamespace,
                    School_ServiceUrl, "StudentAttendanceDetailsInMonth", args[0], args[1]);
        }

        @Override
        protected void onPostExecute(String result) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            // An empty string is treated as a failed connection, and only a non-empty reply is
            // parsed.
            if (result.equals("")) {
                Toast.makeText(stduentattedetail.this, "Cannot connect to Internet...Please check your connection!", Toast.LENGTH_SHORT).show();
            } else {
                try {
                    // Expects an object whose Table1 array holds one row per day. A missing key or
                    // field throws JSONException, which is only logged, so the RecyclerView is
                    // left without an adapter and shows nothing.
                    JSONObject obj1 = new JSONObject(result);
                    JSONArray jarr = obj1.getJSONArray("Table1");

                    for (int i = 0; i < jarr.length(); i++) {
                        JSONObject obj = jarr.getJSONObject(i);
                        HashMap<String, String> item = new HashMap<>();

                        item.put("Adate", obj.getString("Adate"));
                        item.put("Astatus", obj.getString("Astatus"));
                        item.put("intime", obj.getString("intime"));
                        item.put("outtime", obj.getString("outtime"));
                        attendance_list.add(item);
                    }

                    // The layout manager, divider and adapter are attached only after every row is
                    // parsed, so the whole month appears at once.
                    AttendanceAdapter = new attendetailAdapter(stduentattedetail.this, attendance_list);
                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(stduentattedetail.this);
                    recyclerViewattendetail.setLayoutManager(linearLayoutManager);
                    recyclerViewattendetail.addItemDecoration(new DividerItemDecoration(stduentattedetail.this, DividerItemDecoration.VERTICAL));
                    recyclerViewattendetail.setHasFixedSize(true);
                    recyclerViewattendetail.setAdapter(AttendanceAdapter);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

}
