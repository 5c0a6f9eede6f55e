/*
 * Shows a school's syllabus topics for one class and section, chosen from two spinners. On
 * creation it starts two background tasks that fetch the class and section lists from the web
 * service and fill the spinners; they use teacher-specific calls when ModClass.UserRole is
 * TEACHER. Each spinner selection stores the chosen code in classcode or seccode. It then starts a
 * syllabus task that sends both codes and lists the returned topic names in the RecyclerView. The
 * lists the tasks build share their index with spinner positions, and the selection listeners rely
 * on that.
 */
package e.UdaanBegusarai.admin;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import e.UdaanBegusarai.R;
import e.UdaanBegusarai.parents.adapters.csAdp;
import e.UdaanBegusarai.utility.ModClass;
import e.UdaanBegusarai.webservices.eSmsWebService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class schoolsyllabus extends AppCompatActivity {
    String School_ServiceNamespace = "";
    String School_ServiceUrl = "";
    RecyclerView recyclerViewschsyllabus;
    csAdp cs_Adp;
    Spinner ss_spinnerclass;
    Spinner ss_spinnersection;
    RelativeLayout ssback1;
    /**
     * Both codes start at "0" and are sent that way until the matching spinner reports a
     * selection.
     */
    String classcode = "0";
    String seccode = "0";
    /**
     * Rows from BindClass and BindSection, each a map with a code key and a name key; null until
     * that task's onPostExecute runs, and index i always matches spinner position i.
     */
    ArrayList<HashMap<String, String>> arraylist_class;
    /**
     * Topic rows for the adapter, replaced on every syllabus response; each map holds only the
     * "topicname" key.
     */
    ArrayList<HashMap<String, String>> arraylist_cs;
    ArrayList<HashMap<String, String>> arraylist_section;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_schoolsyllabus);
        School_ServiceNamespace = ModClass.ServiceNamespace;
        School_ServiceUrl = ModClass.ServiceUrl;
        recyclerViewschsyllabus = findViewById(R.id.recyclerViewschsyllabus);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerViewschsyllabus.setLayoutManager(layoutManager);
        ssback1 = findViewById(R.id.ssback1);
        ss_spinnerclass = findViewById(R.id.ss_spinnerclass);
        ss_spinnersection = findViewById(R.id.ss_spinnersection);
        // execute() queues tasks on AsyncTask's default serial executor, so BindClass finishes
        // before BindSection starts, and each later syllabus request waits behind them.
        new BindClass().execute();
        new BindSection().execute();
        ssback1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        ss_spinnerclass.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The code is looked up by spinner position, which matches because BindClass adds
                // names in the same order as its list rows; each selection starts its own syllabus
                // request, so choosing in both spinners issues two.
                classcode = arraylist_class.get(position).get("ClassCode");
                new School_Syllabus().execute();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        ss_spinnersection.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Same lookup with the "SectionCode" key; the request reuses whatever classcode
                // was last stored.
                seccode = arraylist_section.get(position).get("SectionCode");
                new School_Syllabus().execute();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
    }

    private class School_Syllabus extends AsyncTask<String, String, String> {
        private ProgressDialog pDialog;

        @Override
        protected void onPreExecute() {
            pDialog = new ProgressDialog(schoolsyllabus.this);
            pDialog.setMessage("Loading Class Syllabus ...");
            pDialog.setCancelable(false);
            pDialog.show();
        }

        @Override
        protected String doInBackground(String... args) {
            // The codes are read when this runs on the background thread, not when the task was
            // created, so the latest stored selection is sent.
            return eSmsWebService.StudentDashboard(School_ServiceNamespace, School_ServiceUrl, "GetstudentCSreport", classcode, seccode);
        }

        @Override
        protected void onPostExecute(String result) {
            if (pDialog.isShowing()) {
                pDialog.dismiss();
            }
            // The list is replaced before the empty check, but the adapter is not, so an empty
            // response leaves the current adapter in place.
            arraylist_cs = new ArrayList<>();
            Log.d("check", result.toString());
            // An empty string is treated as a connection failure.
            if (result.equals("")) {
                Toast.makeText(schoolsyllabus.this, "Cannot connect to Internet...Please check your connection!", Toast.LENGTH_SHORT).show();
                return;
            }
            try {
                // Expects an object with a "Table1" array; a missing key, or a row without
                // "topicname", throws JSONException and goes to the catch below.
                JSONArray jsonarray = new JSONObject(result).getJSONArray("Table1");
                for (int i = 0; i < jsonarray.length(); i++) {
                    JSONObject row = jsonarray.getJSONObject(i);
                    HashMap<String, String> map = new HashMap<>();
                    map.put("topicname", row.getString("topicname"));
                    arraylist_cs.add(map);
                }
                cs_Adp = new csAdp(schoolsyllabus.this, arraylist_cs);
                recyclerViewschsyllabus.setAdapter(cs_Adp);
            } catch (JSONException e) {
                // Removing the adapter empties the list, so topics from an earlier selection are
                // not left showing after a reply that cannot be parsed.
                recyclerViewschsyllabus.setAdapter(null);
                Toast.makeText(schoolsyllabus.this, "!!! Sorry Server is not responding !!!", Toast.LENGTH_SHORT).show();
                e.printStackTrace();
            }
        }
    }

    private class BindClass extends AsyncTask<String, String, String> {
        private ProgressDialog pDialog;

        @Override
        protected void onPreExecute() {
            pDialog = new ProgressDialog(schoolsyllabus.this);
            pDialog.setMessage("Loading Class ...");
            pDialog.setCancelable(false);
            pDialog.show();
        }

        @Override
        protected String doInBackground(String... args) {
            // Teachers get only the classes linked to ModClass.empsno through
            // "GetAttendance_classmaster"; every other role gets the full class master.
            if (ModClass.UserRole.equals("TEACHER")) {
                return eSmsWebService.GetStudentPaymentDuesDetail(School_ServiceNamespace, School_ServiceUrl, "GetAttendance_classmaster", ModClass.empsno);
            }
            return eSmsWebService.GetMasterRecord(School_ServiceNamespace, School_ServiceUrl, "Getclassmaster");
        }

        @Override
        protected void onPostExecute(String result) {
            if (pDialog.isShowing()) {
                pDialog.dismiss();
            }
            arraylist_class = new ArrayList<>();
            if (result.equals("")) {
                Toast.makeText(schoolsyllabus.this, "Cannot connect to Internet...Please check your connection!", Toast.LENGTH_SHORT).show();
                return;
            }
            try {
                JSONArray jsonarray = new JSONObject(result).getJSONArray("Table1");
                for (int i = 0; i < jsonarray.length(); i++) {
                    JSONObject row = jsonarray.getJSONObject(i);
                    HashMap<String, String> map = new HashMap<>();
                    // Server fields "classcode" and "class" are stored under "ClassCode" and
                    // "ClassName", the keys that the selection listener and the spinner list read.
                    map.put("ClassCode", row.getString("classcode"));
                    map.put("ClassName", row.getString("class"));
                    arraylist_class.add(map);
                }
                List<String> spinnerArray = new ArrayList<>();
                for (int i = 0; i < arraylist_class.size(); i++) {
                    spinnerArray.add(arraylist_class.get(i).get("ClassName"));
                }
                // The constructor ignores spinnerArray, so the items come only from the addAll
                // call below; without that call the spinner would be empty.
                spinnerAdapter adapter = new spinnerAdapter(schoolsyllabus.this, R.layout.spinner_small, spinnerArray);
                adapter.setDropDownViewResource(R.layout.spinner_small);
                adapter.addAll(spinnerArray);
                ss_spinnerclass.setAdapter(adapter);
            } catch (JSONException e) {
                // On a parse error arraylist_class stays empty and the spinner never gets an
                // adapter, so no class can be selected.
                Toast.makeText(schoolsyllabus.this, "!!! Sorry Server is not responding !!!", Toast.LENGTH_SHORT).show();
                e.printStackTrace();
            }
        }
    }

    private class BindSection extends AsyncTask<String, String, String> {
        private ProgressDialog pDialog;

        @Override
        protected void onPreExecute() {
            pDialog = new ProgressDialog(schoolsyllabus.this);
            pDialog.setMessage("Loading Section ...");
            pDialog.setCancelable(false);
            pDialog.show();
        }

        @Override
        protected String doInBackground(String... args) {
            // Mirrors BindClass: teachers get the sections linked to ModClass.empsno, and other
            // roles get the full section master.
            if (ModClass.UserRole.equals("TEACHER")) {
                return eSmsWebService.GetStudentPaymentDuesDetail(School_ServiceNamespace, School_ServiceUrl, "GetAttendance_sectionmaster", ModClass.empsno);
            }
            return eSmsWebService.GetMasterRecord(School_ServiceNamespace, School_ServiceUrl, "Getsectionmaster");
        }

        @Override
        protected void onPostExecute(String result) {
            if (pDialog.isShowing()) {
                pDialog.dismiss();
            }
            arraylist_section = new ArrayList<>();
            if (result.equals("")) {
                Toast.makeText(schoolsyllabus.this, "Cannot connect to Internet...Please check your connection!", Toast.LENGTH_SHORT).show();
                return;
            }
            try {
                JSONArray jsonarray = new JSONObject(result).getJSONArray("Table1");
                for (int i = 0; i < jsonarray.length(); i++) {
                    JSONObject row = jsonarray.getJSONObject(i);
                    HashMap<String, String> map = new HashMap<>();
                    // The row's "SNO" becomes the code sent as seccode, and "SECTION" is its
                    // visible name.
                    map.put("SectionCode", row.getString("SNO"));
                    map.put("SectionName", row.getString("SECTION"));
                    arraylist_section.add(map);
                }
                List<String> spinnerArray = new ArrayList<>();
                for (int i = 0; i < arraylist_section.size(); i++) {
                    spinnerArray.add(arraylist_section.get(i).get("SectionName"));
                }
                spinnerAdapter adapter = new spinnerAdapter(schoolsyllabus.this, R.layout.spinner_small, spinnerArray);
                adapter.setDropDownViewResource(R.layout.spinner_small);
                adapter.addAll(spinnerArray);
                ss_spinnersection.setAdapter(adapter);
            } catch (JSONException e) {
                Toast.makeText(schoolsyllabus.this, "!!! Sorry Server is not responding !!!", Toast.LENGTH_SHORT).show();
                e.printStackTrace();
            }
        }
    }

    /**
     * Holds only what addAll puts into it: the List given to the constructor is never passed to
     * ArrayAdapter, and getCount just reports the superclass count of the added items.
     */
    public class spinnerAdapter extends ArrayAdapter<String> {
        private spinnerAdapter(Context context, int TextViewResourceid, List<String> objects) {
            super(context, TextViewResourceid);
        }

        @Override
        public int getCount() {
            return super.getCount();
        }
    }
}
