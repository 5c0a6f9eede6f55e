/*
 * Shows the syllabus topics for the student's class and section as a list. onCreate reads the
 * service address from ModClass and the class and section codes from the application object, then
 * sets up the list and starts ClassSyllabus. That task calls the web service off the main thread.
 * Back on the main thread, it turns the "Table1" JSON array into one-key row maps and hands them
 * to csAdp. The back button only closes the screen.
 */
package e.UdaanBegusarai.parents;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import e.UdaanBegusarai.R;
import e.UdaanBegusarai.parents.adapters.csAdp;
import e.UdaanBegusarai.utility.ModClass;
import e.UdaanBegusarai.utility.globalClasses;
import e.UdaanBegusarai.webservices.eSmsWebService;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class classsyllabus extends AppCompatActivity {

    String School_ServiceUrl, School_ServiceNamespace, classcode, seccode;
    RecyclerView recyclerViewclssyllabus;
    csAdp cs_Adp;
    /**
     * Rebuilt on each onPostExecute; every entry holds only the key "topicname".
     */
    ArrayList<HashMap<String, String>> arraylist_cs;
    RelativeLayout csback1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_classsyllabus);

        School_ServiceNamespace = ModClass.ServiceNamespace;
        School_ServiceUrl = ModClass.ServiceUrl;

        // The class and section codes are read once here, so the request uses whatever the
        // application object held when the screen opened.
        globalClasses globalClasses = (globalClasses) getApplicationContext();
        classcode = globalClasses.getClasscode();
        seccode = globalClasses.getSecno();

        recyclerViewclssyllabus = findViewById(R.id.recyclerViewclssyllabus);
        RecyclerView.LayoutManager layoutmanager = new LinearLayoutManager(classsyllabus.this);
        recyclerViewclssyllabus.setLayoutManager(layoutmanager);

        csback1 = findViewById(R.id.csback1);

        // Started after the layout manager is attached, so the adapter set in onPostExecute has a
        // layout to draw into.
        new ClassSyllabus().execute();

        csback1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    private class ClassSyllabus extends AsyncTask<String, String, String> {
        private ProgressDialog pDialog;

        @Override
        protected void onPreExecute() {
            pDialog = new ProgressDialog(classsyllabus.this);
            pDialog.setMessage("Loading Class Syllabus ...");
            // A non-cancelable dialog keeps the user on this screen until the response has been
            // handled.
            pDialog.setCancelable(false);
            pDialog.show();
        }

        @Override
        protected String doInBackground(String... arg0) {
            // Runs off the main thread and sends the method name together with the class and
            // section codes.
            return eSmsWebService.StudentDashboard(School_ServiceNamespace, School_ServiceUrl, "GetstudentCSreport", classcode,seccode);
        }

        @Override
        protected void onPostExecute(String result) {
            if (pDialog.isShowing())
                pDialog.dismiss();

            arraylist_cs = new ArrayList<>();
            Log.d("check",result.toString());
            // An empty string is treated as a failed connection: only the toast shows, no adapter
            // is set, and the list stays blank.
            if (result.equals("")) {
                Toast.makeText(classsyllabus.this, "Cannot connect to Internet...Please check your connection!", Toast.LENGTH_SHORT).show();
            } else {
                try {
                    JSONObject jsonRootObject = new JSONObject(result);
                    // Expects an object with an array under "Table1"; a missing key or a row
                    // without "topicname" throws JSONException, caught below, which leaves the
                    // list without an adapter.
                    JSONArray jsonArray = jsonRootObject.getJSONArray("Table1");

                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        HashMap<String, String> map = new HashMap<>();

                        map.put("topicname", jsonObject.getString("topicname"));

                        arraylist_cs.add(map);
                    }
                    // The adapter is created once, after the whole array has been parsed.
                    cs_Adp = new csAdp(classsyllabus.this, arraylist_cs);
                    recyclerViewclssyllabus.setAdapter(cs_Adp);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
