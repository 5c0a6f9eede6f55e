/*
 * Shows the remarks recorded for one student, identified by the "RegNo" intent extra, as a
 * scrolling list. onCreate looks up the views and starts a TeacherRemarksList task. Off the UI
 * thread, the task asks the web service for "EmployeesRemark" data. Its onPostExecute, back on the
 * UI thread, parses the reply's "Table1" array into maps, hands them to a teachersremarkAdp, and
 * switches between the list header and the no-remarks text. The task's pDialog is also reached by
 * onDestroy, which closes it if the screen goes away first.
 */
package e.UdaanBegusarai.parents;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import e.UdaanBegusarai.R;
import e.UdaanBegusarai.parents.adapters.teachersremarkAdp;
import e.UdaanBegusarai.utility.ModClass;
import e.UdaanBegusarai.webservices.eSmsWebService;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class teacherRemarks extends AppCompatActivity {

    RelativeLayout backtremarks;
    String School_ServiceNamespace = "";
    String School_ServiceUrl = "";
    String Regno = "";
    RecyclerView recyclerviewtremarks;
    ArrayList<HashMap<String, String>> arraylist_trmk;
    teachersremarkAdp teachersremark_Adp;
    /**
     * Kept in a field rather than a local so onDestroy can reach the task's loading dialog.
     */
    TeacherRemarksList remarksList;
    TextView txt_no_remakrs;
    LinearLayout top_layout_tremarks;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teacher_remarks);

        School_ServiceNamespace = ModClass.ServiceNamespace;
        School_ServiceUrl = ModClass.ServiceUrl;

        // Null when the launching intent has no "RegNo" extra; the value is passed unchanged to
        // the service call.
        Regno = getIntent().getStringExtra("RegNo");

        txt_no_remakrs = findViewById(R.id.txt_no_remakrs);
        top_layout_tremarks = findViewById(R.id.top_layout_tremarks);

        backtremarks = findViewById(R.id.backtremarks);
        recyclerviewtremarks = findViewById(R.id.recyclerviewtremarks);
        // Declares that the RecyclerView's own size does not depend on its items, so replacing the
        // adapter need not trigger a re-measure of the view.
        recyclerviewtremarks.setHasFixedSize(true);
        LinearLayoutManager homelinearLayoutManager = new LinearLayoutManager(this);
        recyclerviewtremarks.setLayoutManager(homelinearLayoutManager);

        backtremarks.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                teacherRemarks.this.onBackPressed();
            }
        });
        // Started only after every view that onPostExecute touches has been looked up.
        remarksList = new TeacherRemarksList();
        remarksList.execute();
    }

    @Override
    protected void onDestroy() {
        // The loading dialog goes with the screen, so its window does not outlive it.
        if (remarksList != null && remarksList.pDialog != null)
            remarksList.pDialog.dismiss();
        super.onDestroy();
    }

    private class TeacherRemarksList extends AsyncTask<String, String, String> {
        private ProgressDialog pDialog;

        @Override
        protected void onPreExecute() {
            // Not cancelable, so the user cannot close it while the request runs; only
            // onPostExecute or onDestroy dismisses it.
            pDialog = new ProgressDialog(teacherRemarks.this);
            pDialog.setMessage("Loading Teachers Remark ...");
            pDialog.setCancelable(false);
            pDialog.show();
        }

        @Override
        protected String doInBackground(String... params) {
            // Runs on the background thread and sends the "EmployeesRemark" method name with the
            // registration number; the raw reply goes to onPostExecute, where an empty string is
            // treated as a failed connection.
            String res = eSmsWebService.GetStudentPaymentDuesDetail(School_ServiceNamespace, School_ServiceUrl,
                    "EmployeesRemark", Regno);
            return res;
        }

        @Override
        protected void onPostExecute(final String result) {
            if (pDialog.isShowing()) {
                pDialog.dismiss();
            }
            // A fresh list on every result, so the adapter never holds rows from an earlier load.
            arraylist_trmk = new ArrayList<HashMap<String, String>>();

            if (result.equals("")) {
                Toast.makeText(teacherRemarks.this, "Cannot connect to Internet...Please check your connection!", Toast.LENGTH_SHORT).show();
            } else {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    JSONArray table1jsonArr = jsonObject.getJSONArray("Table1");

                    for (int k = 0; k < table1jsonArr.length(); k++) {
                        JSONObject table1jsonObj = table1jsonArr.getJSONObject(k);
                        HashMap<String, String> map = new HashMap<String, String>();

                        map.put("remarkstp", table1jsonObj.getString("remarkstp"));
                        map.put("remark", table1jsonObj.getString("remark"));
                        map.put("empname", table1jsonObj.getString("empname"));
                        // The picture entry is built from the row's "sno" value, e.g. sno 42 gives
                        // "42.jpg".
                        map.put("ePic_Loc", table1jsonObj.getString("sno") + ".jpg");
                        map.put("sdate", table1jsonObj.getString("sdate"));
                        arraylist_trmk.add(map);
                    }
                    // Set even when no rows were read, so an empty reply still replaces whatever
                    // the list showed before.
                    teachersremark_Adp = new teachersremarkAdp(teacherRemarks.this, arraylist_trmk);
                    recyclerviewtremarks.setAdapter(teachersremark_Adp);

                    // A parsed but empty "Table1" hides the header layout and shows the no-remarks
                    // text instead.
                    if (arraylist_trmk.size() > 0){
                        top_layout_tremarks.setVisibility(View.VISIBLE);
                        txt_no_remakrs.setVisibility(View.GONE);
                    }else {
                        top_layout_tremarks.setVisibility(View.GONE);
                        txt_no_remakrs.setVisibility(View.VISIBLE);
                    }

                } catch (JSONException e) {
                    // A reply that is not JSON, or lacks "Table1" or one of the five fields, lands
                    // here before an adapter is set, so only the toast is shown.
                    e.printStackTrace();
                    Toast.makeText(teacherRemarks.this, "!!! Sorry Server is not responding !!!", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }
}
