/*
 * Shows a read-only employee list for a date, class code and flag passed in through the launching
 * intent. onCreate puts the "rhead" extra in the heading, builds retval from the other three
 * extras and then starts EmployeeList. EmployeeList fetches the "RG_AEmployeeRegister" data on a
 * worker thread. Back on the UI thread, it turns each "Table1" row into a HashMap and hands the
 * list to emplistAdp. retval must be built before the task starts, because doInBackground reads
 * it.
 */
package e.UdaanBegusarai.admin;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import e.UdaanBegusarai.R;
import e.UdaanBegusarai.adapters.emplistAdp;
import e.UdaanBegusarai.utility.ModClass;
import e.UdaanBegusarai.webservices.eSmsWebService;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class eattendancelist extends AppCompatActivity {
    RecyclerView recyclerviewempattenlist;
    RelativeLayout ebackattenlist;
    TextView eattenlistRH;

    emplistAdp emplist_Adp;
    ArrayList<HashMap<String, String>> arraylist_emplist;

    /**
     * Copied from ModClass in onCreate before the task runs, so the background call never sees
     * these empty defaults.
     */
    String School_ServiceNamespace = "";
    String School_ServiceUrl = "";

    /**
     * Request key for the web service, made of three intent extras joined by "@".
     */
    String retval="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_eattendancelist);
        School_ServiceNamespace = ModClass.ServiceNamespace;
        School_ServiceUrl = ModClass.ServiceUrl;

        ebackattenlist = findViewById(R.id.ebackattenlist);
        eattenlistRH = findViewById(R.id.eattenlistRH);
        recyclerviewempattenlist = findViewById(R.id.recyclerviewempattenlist);
        LinearLayoutManager layoutManager = new LinearLayoutManager(eattendancelist.this);
        recyclerviewempattenlist.setLayoutManager(layoutManager);
        recyclerviewempattenlist.setHasFixedSize(true);

        eattenlistRH.setText(getIntent().getStringExtra("rhead"));

        // Example: extras "D", "C" and "F" give "D@C@F". A missing extra shows up as the text
        // "null" in its slot, because Java string concatenation writes null that way.
        retval = getIntent().getStringExtra("sqldate")+"@"+getIntent().getStringExtra("cls_code")+"@"+getIntent().getStringExtra("flag");

        ebackattenlist.setOnClickListener(new View.OnClickListener() {@Override public void onClick(View v) {onBackPressed(); } });

        // Started last, after the views and retval are ready, since onPostExecute writes to
        // recyclerviewempattenlist.
        new EmployeeList().execute();

    }

    /**
     * AsyncTask runs onPreExecute and onPostExecute on the UI thread and doInBackground on a
     * worker thread; the String parameters are not used.
     */
    private class EmployeeList extends AsyncTask<String, String, String> {
        private ProgressDialog pDialog;

        @Override
        protected void onPreExecute() {
            pDialog = new ProgressDialog(eattendancelist.this);
            pDialog.setMessage("Loading Employee List ...");
            // Non-cancelable, so the screen cannot be used until the result arrives and the dialog
            // is dismissed.
            pDialog.setCancelable(false);
            pDialog.show();
        }

        @Override
        protected String doInBackground(String... path) {
            // Sends the table name and retval; onPostExecute treats an empty return as a lost
            // connection and anything else as JSON holding a "Table1" array.
            return eSmsWebService.GetStudentPaymentDuesDetail(School_ServiceNamespace, School_ServiceUrl,"RG_AEmployeeRegister",retval);
        }

        @Override
        protected void onPostExecute(String result) {
            if (pDialog.isShowing()) pDialog.dismiss();
            // A fresh list on every run, so rows never pile up; on either failure branch below no
            // adapter is set and the list stays blank.
            arraylist_emplist = new ArrayList<HashMap<String, String>>();
            Log.d("check", result.toString());
            if (result.equals("")) {
                Toast.makeText(eattendancelist.this, "Cannot connect to Internet...Please check your connection!", Toast.LENGTH_SHORT).show();
            } else {
                try {
                    JSONObject obj_ = new JSONObject(result);
                    JSONArray jsonArray = obj_.getJSONArray("Table1");
                    HashMap<String, String> map;
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObj = jsonArray.getJSONObject(i);
                        map = new HashMap<String, String>();
                        map.put("RegNo", jsonObj.getString("RegNo"));
                        // The picture file name is derived from RegNo, e.g. RegNo "17" gives
                        // "17.jpg".
                        map.put("emppic", jsonObj.getString("RegNo")+".jpg");
                        map.put("EmployeeName", jsonObj.getString("EmployeeName"));
                        map.put("EmployeeType", jsonObj.getString("EmployeeType"));
                        map.put("Designation", jsonObj.getString("Designation"));
                        map.put("Address", jsonObj.getString("Address"));
                        map.put("Phone1", jsonObj.getString("Phone1"));
                        map.put("Phone2", jsonObj.getString("Phone2"));
                        map.put("EmergencyPhoneNo", jsonObj.getString("EmergencyPhoneNo"));
                        map.put("refno", jsonObj.getString("refno"));
                        // Four phone numbers joined by "@", e.g. "111@222@333@444";
                        // EmergencyPhoneNo2 is read only here and is not stored under its own key.
                        map.put("empmobno", jsonObj.getString("Phone1")+"@"+jsonObj.getString("Phone2")+"@"+jsonObj.getString("EmergencyPhoneNo")+"@"+jsonObj.getString("EmergencyPhoneNo2"));
                        arraylist_emplist.add(map);
                    }
                    // RecyclerView Get List
                    emplist_Adp = new emplistAdp(eattendancelist.this, arraylist_emplist);
                    recyclerviewempattenlist.setAdapter(emplist_Adp);
                } catch (JSONException e) {
                    Toast.makeText(eattendancelist.this, "!!! Sorry Server is not responding !!!", Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            }
        }
    }

}
