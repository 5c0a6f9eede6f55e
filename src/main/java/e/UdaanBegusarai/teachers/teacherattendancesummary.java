/*
 * Shows one employee's attendance month by month, with overall totals of present, absent and
 * holiday days. onCreate fills the header from ModClass, resets the three totals and starts
 * GetAttendenceSummary. That task fetches the rows for ModClass.empsno, builds one map per month,
 * adds each month's counts to the totals, binds the list and writes the totals in short decimal
 * form. Tapping a row opens teacherattendancedetail with that row's month under "Amonth". A long
 * press only shows a toast with the position.
 */
package e.UdaanBegusarai.teachers;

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
import e.UdaanBegusarai.webservices.eSmsWebService;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class teacherattendancesummary extends AppCompatActivity {
    /**
     * One map per month with keys month, pDay, aDay and hday, in reply order. The click handler
     * looks rows up by adapter position, so list indices must match row positions.
     */
    ArrayList<HashMap<String, String>> tchattendance_list = new ArrayList<HashMap<String, String>>();
    attendanceAdapter AttendanceAdapter;
    RecyclerView tchrecyclerViewattendance;
    TextView tchtxttotalpresent,tchtxttotalabsent,tchtxttotalholiday,tchattendance_school_name,tchattendancestudentinfo;
    ImageView tchattenstudent_image;
    String School_ServiceNamespace, School_ServiceUrl;
    /**
     * Running sums across all months. They are doubles so half days add up: 20.5 and 21 give 41.5.
     */
    double totpresnt,totabsent,totholiday;
    RelativeLayout backtchattendetails;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teacherattendancesummary);

        School_ServiceNamespace= ModClass.ServiceNamespace;
        School_ServiceUrl=ModClass.ServiceUrl;

        tchrecyclerViewattendance = (RecyclerView) findViewById(R.id.tchrecyclerViewattendance);
        tchtxttotalpresent=(TextView) findViewById(R.id.tchtxttotalpresent);
        tchtxttotalabsent=(TextView) findViewById(R.id.tchtxttotalabsent);
        tchtxttotalholiday=(TextView) findViewById(R.id.tchtxttotalholiday);
        tchattendance_school_name=(TextView) findViewById(R.id.tchattendance_school_name);
        backtchattendetails=(RelativeLayout) findViewById(R.id.backtchattendetails);
        tchattendancestudentinfo=(TextView) findViewById(R.id.tchattendancestudentinfo);
        tchattenstudent_image=(ImageView) findViewById(R.id.tchattenstudent_image);

        tchattendance_school_name.setText(ModClass.CompanyName);
        tchattendancestudentinfo.setText(ModClass.empname);

        String url = ModClass.Dashboard_Image_Url + "DigitalSMS/TeacherPic/" + ModClass.epic_loc;
        Picasso.with(this).load(url).into(tchattenstudent_image);

        // The totals start at zero before the task adds to them. They are written to the screen
        // only after the whole reply has been parsed.
        totpresnt=0;
        totabsent=0;
        totholiday=0;
        // The touch listener is attached after this call. That is harmless, because the listener
        // reads tchattendance_list only on a tap, and rows exist only after onPostExecute.
        new GetAttendenceSummary().execute();

        // RecyclerTouchListener reports taps and long presses together with the touched row's
        // position.
        tchrecyclerViewattendance.addOnItemTouchListener(new RecyclerTouchListener(this,
                tchrecyclerViewattendance, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, final int position) {
                Intent tchaccstuintent = new Intent(teacherattendancesummary.this, teacherattendancedetail.class);
                // Sends the tapped row's month label. teacherattendancedetail passes it to the
                // service together with the employee number.
                tchaccstuintent.putExtra("Amonth",tchattendance_list.get(position).get("month"));
                startActivity(tchaccstuintent);
            }

            @Override
            public void onLongClick(View view, int position) {
                Toast.makeText(teacherattendancesummary.this, "Long press on position :"+position, Toast.LENGTH_LONG).show();
            }
        }));
        backtchattendetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }
    private class GetAttendenceSummary extends AsyncTask<String, String, String> {
        /**
         * Shown in onPreExecute and closed before the reply is handled. Touches outside the dialog
         * do not dismiss it.
         */
        private final ProgressDialog dialog = new ProgressDialog(teacherattendancesummary.this);

        @Override
        protected void onPreExecute() {
            dialog.setCanceledOnTouchOutside(false);
            dialog.setMessage("Loading Attendance Details ...");
            dialog.show();
        }

        @Override
        protected String doInBackground(String... params) {
            // Calls operation "GetEmployeeMonthlyAttendanceSummary" with the employee number
            // through the shared helper and returns the reply string. An empty string is treated
            // as no connection.
            return eSmsWebService.GetStudentPaymentDuesDetail(School_ServiceNamespace, School_ServiceUrl, "GetEmployeeMonthlyAttendanceSummary", ModClass.empsno);
        }

        @Override
        protected void onPostExecute(String result) {
            if (dialog.isShowing())
                dialog.dismiss();
            if (result.equals("")) {
                Toast.makeText(teacherattendancesummary.this, "Cannot connect to Internet...Please check your connection!", Toast.LENGTH_SHORT).show();
            }
            else {
                JSONArray resultArray = null;
                try {
                    JSONObject parent = new JSONObject(result);
                    // Each element of "Table1" is one month's row of day counts.
                    resultArray = parent.getJSONArray("Table1");

                    for (int i = 0; i < resultArray.length(); i++) {
                        JSONObject obj = resultArray.getJSONObject(i);
                        HashMap<String, String> map = new HashMap<String, String>();
                        map.put("month", obj.getString("month"));
                        map.put("pDay", obj.getString("pDay"));
                        map.put("aDay", obj.getString("aDay"));
                        map.put("hday", obj.getString("hday"));
                        // Day counts arrive as strings and may hold half days; a blank or
                        // non-numeric value is caught below with the JSON errors.
                        totpresnt = totpresnt + Double.parseDouble(obj.getString("pDay"));
                        totabsent = totabsent + Double.parseDouble(obj.getString("aDay"));
                        totholiday = totholiday + Double.parseDouble(obj.getString("hday"));
                        // The map goes in only after all three counts have parsed, so a row with a
                        // bad count is left out.
                        tchattendance_list.add(map);
                    }
                    // The adapter and list settings are applied once, after every month has been
                    // read.
                    AttendanceAdapter = new attendanceAdapter(teacherattendancesummary.this,tchattendance_list);
                    RecyclerView.LayoutManager mLayoutManagerall = new LinearLayoutManager(teacherattendancesummary.this);
                    tchrecyclerViewattendance.setLayoutManager(mLayoutManagerall);
                    tchrecyclerViewattendance.addItemDecoration(new DividerItemDecoration(teacherattendancesummary.this, LinearLayoutManager.VERTICAL));
                    tchrecyclerViewattendance.setHasFixedSize(true);
                    tchrecyclerViewattendance.setAdapter(AttendanceAdapter);

                    // The pattern "0.#" prints at most one decimal and drops a zero fraction: 41.0
                    // shows as "41", 41.5 as "41.5", and 41.25 rounds half-even to "41.2".
                    final NumberFormat formatter =   new DecimalFormat("0.#");
                    tchtxttotalpresent.setText(formatter.format(totpresnt));
                    tchtxttotalabsent.setText(formatter.format(totabsent));
                    tchtxttotalholiday.setText(formatter.format(totholiday));
                } catch (JSONException | NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
