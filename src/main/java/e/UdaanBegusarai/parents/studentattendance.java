/*
 * Shows a student's attendance summarized month by month, with overall present, absent and holiday
 * totals. onCreate fills the header from intent extras or from globalClasses, loads the photo with
 * Picasso and zeroes the totals. It then starts GetAttendenceSummary, which fetches the summary
 * off the main thread, builds attendance_list, sums the totals and binds the list. Tapping a row
 * opens stduentattedetail for that row's month, reusing Regno, the composed header text and the
 * full image URL. Rows exist to tap only after the task has filled attendance_list and set the
 * adapter.
 */
package e.UdaanBegusarai.parents;

import android.app.ProgressDialog;
import android.content.Intent;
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
import e.UdaanBegusarai.parents.adapters.attendanceAdapter;
import e.UdaanBegusarai.utility.ModClass;
import e.UdaanBegusarai.utility.RecyclerTouchListener;
import e.UdaanBegusarai.utility.globalClasses;
import e.UdaanBegusarai.webservices.eSmsWebService;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class studentattendance extends AppCompatActivity {
    String Regno = "";
    String School_ServiceUrl = "", School_ServiceNamespace = "";
    /**
     * One map per month with keys month, pDay, aDay and hday; a tapped row's position indexes
     * directly into this list.
     */
    ArrayList<HashMap<String, String>> attendance_list = new ArrayList<HashMap<String, String>>();
    attendanceAdapter AttendanceAdapter;
    RecyclerView recyclerViewAttendance;
    TextView txttotalpresent, txttotalabsent, txttotalholiday;
    /**
     * Running totals summed over every month row; they must be zero before the task runs because
     * onPostExecute only adds to them.
     */
    int totpresnt, totabsent, totholiday;
    TextView attendance_school_name, attendancestudentinfo;
    RelativeLayout backattendetails;
    String url_image = "";
    ImageView attenstudent_image;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_studentattendance);

        School_ServiceNamespace = ModClass.ServiceNamespace;
        School_ServiceUrl = ModClass.ServiceUrl;

        recyclerViewAttendance = (RecyclerView) findViewById(R.id.recyclerViewattendance);
        txttotalpresent = (TextView) findViewById(R.id.txttotalpresent);
        txttotalabsent = (TextView) findViewById(R.id.txttotalabsent);
        txttotalholiday = (TextView) findViewById(R.id.txttotalholiday);

        attendance_school_name = (TextView) findViewById(R.id.attendance_school_name);
        backattendetails = (RelativeLayout) findViewById(R.id.backattendetails);

        globalClasses globalClasses = ((globalClasses) getApplicationContext());
        attendancestudentinfo = (TextView) findViewById(R.id.attendancestudentinfo);
        Regno = getIntent().getStringExtra("RegNo");
        attendance_school_name.setText(ModClass.CompanyName);

        String studentnamepass = getIntent().getStringExtra("studentname");
        // When a name is passed, class, section and picture name come from the same intent;
        // otherwise the student stored in globalClasses is shown. Either way url_image ends up as
        // Base_Image_Url plus a picture name, and that complete URL is later forwarded to the
        // detail screen.
        if (studentnamepass != null) {
            attendancestudentinfo.setText(studentnamepass + " - " + getIntent().getStringExtra("classname") + " (" + getIntent().getStringExtra("secname") + ")");
            url_image = ModClass.Base_Image_Url + getIntent().getStringExtra("spic");
        } else {
            attendancestudentinfo.setText(globalClasses.getStudentname() + " - " + globalClasses.getClassname() + " (" + globalClasses.getSection() + ")");
            url_image = ModClass.Base_Image_Url + globalClasses.getsPic();
        }
        attenstudent_image =findViewById(R.id.attenstudent_image);
        Picasso.with(this)
                .load(url_image)
                .into(attenstudent_image);

        totpresnt = 0;
        totabsent = 0;
        totholiday = 0;

        GetAttendenceSummary myTask = new GetAttendenceSummary();
        myTask.execute();

        recyclerViewAttendance.addOnItemTouchListener(new RecyclerTouchListener(this,
                recyclerViewAttendance, new RecyclerTouchListener.ClickListener() {

            @Override
            public void onClick(View view, final int position) {
                // The detail screen treats a present studentname extra as the full header. Passing
                // the displayed text, e.g. "Name - 5 (A)", therefore keeps both headers identical,
                // and sphoto is already a complete URL that the detail screen loads as is.
                Intent intent=new Intent(studentattendance.this,stduentattedetail.class);
                // The position matches the list index because the adapter is built over
                // attendance_list in the same order.
                intent.putExtra("Amonth",attendance_list.get(position).get("month"));
                intent.putExtra("RegNo",Regno);
                intent.putExtra("sphoto",url_image);
                intent.putExtra("studentname",attendancestudentinfo.getText());
                intent.putExtra("classname",getIntent().getStringExtra("classname"));
                intent.putExtra("secname",getIntent().getStringExtra("secname"));
                startActivity(intent);
            }

            @Override
            public void onLongClick(View view, int position) {
                // Long presses only report the row position and do not navigate.
                Toast.makeText(studentattendance.this, "Long press on position :" + position,
                        Toast.LENGTH_LONG).show();
            }
        }));

        backattendetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

    }

    private class GetAttendenceSummary extends AsyncTask<String, String, String> {
        private final ProgressDialog dialog = new ProgressDialog(studentattendance.this);

        @Override
        protected void onPreExecute() {
            this.dialog.setCanceledOnTouchOutside(false);
            this.dialog.setMessage("Loading Attendance Details ...");
            this.dialog.show();
        }

        protected String doInBackground(String... args) {
            // Regno is the only argument sent; the operation name selects the monthly biometric
            // summary, whose reply is parsed below as JSON text.
            return eSmsWebService.GetStudentPaymentDuesDetail(School_ServiceNamespace,
                    School_ServiceUrl, "GetMonthlyAttendanceSummary_Biometric", Regno);
        }

        protected void onPostExecute(String result) {
            if (this.dialog.isShowing()) {
                this.dialog.dismiss();
            }
            // An empty reply is reported as a connection problem, and nothing is parsed or
            // totaled.
            if (result.equals("")) {
                Toast.makeText(studentattendance.this, "Cannot connect to Internet...Please check your connection!", Toast.LENGTH_SHORT).show();
            } else {
                try {
                    JSONObject obj1 = new JSONObject(result);
                    JSONArray jarr = obj1.getJSONArray("Table1");

                    for (int i = 0; i < jarr.length(); i++) {
                        JSONObject obj = jarr.getJSONObject(i);
                        HashMap<String, String> item = new HashMap<>();
                        item.put("month", obj.getString("month"));
                        item.put("pDay", obj.getString("pDay"));
                        item.put("aDay", obj.getString("aDay"));
                        item.put("hday", obj.getString("hday"));
                        // Each count is parsed as an integer and added to its total; for example,
                        // months with pDay 20 and 18 give totpresnt 38. These fields must hold
                        // plain integer text for parseInt to succeed.
                        totpresnt = totpresnt + Integer.parseInt(obj.getString("pDay"));
                        totabsent = totabsent + Integer.parseInt(obj.getString("aDay"));
                        totholiday = totholiday + Integer.parseInt(obj.getString("hday"));
                        attendance_list.add(item);
                    }

                    // The list is bound only after all rows are read, so the months appear
                    // together.
                    AttendanceAdapter = new attendanceAdapter(studentattendance.this, attendance_list);
                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(studentattendance.this);
                    recyclerViewAttendance.setLayoutManager(linearLayoutManager);
                    recyclerViewAttendance.addItemDecoration(new DividerItemDecoration(studentattendance.this, DividerItemDecoration.VERTICAL));
                    recyclerViewAttendance.setHasFixedSize(true);
                    recyclerViewAttendance.setAdapter(AttendanceAdapter);

                    // The "0.#" pattern prints whole numbers without a decimal part, so a total of
                    // 38 is shown as "38".
                    DecimalFormat df = new DecimalFormat("0.#");
                    txttotalpresent.setText(df.format(totpresnt));
                    txttotalabsent.setText(df.format(totabsent));
                    txttotalholiday.setText(df.format(totholiday));


                } catch (JSONException e) {
                    // A malformed reply is only logged. Totals from rows read before the error
                    // stay in the fields but are not shown, because the text views are set only
                    // after the list is bound.
                    e.printStackTrace();
                }
            }
        }
    }
}
