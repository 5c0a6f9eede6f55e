/*
 * Shows the teacher's feedback on one homework, identified by the "hw_id" intent extra, with the
 * answer files attached to it. onCreate resolves the student's registration number, starts an
 * hwfeedback_List task, and then clears the app's cache directory with deleteDirectory_Tree. The
 * task fetches "GetHwfeedback" rows in the background. Its onPostExecute writes each row's
 * "teacher_feedback" into one text view and collects the usable "answeurl" values into maps for an
 * hwansAdp, switching between the list and the no-review text.
 */
package e.UdaanBegusarai.parents;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import e.UdaanBegusarai.R;
import e.UdaanBegusarai.parents.adapters.hwansAdp;
import e.UdaanBegusarai.utility.ModClass;
import e.UdaanBegusarai.utility.globalClasses;
import e.UdaanBegusarai.webservices.eSmsWebService;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class teacherfeedbackans extends AppCompatActivity {

    RelativeLayout img_back_tfdbak;
    String HWID = "";
    String School_ServiceNamespace;
    String School_ServiceUrl;
    ArrayList<HashMap<String, String>> arraylist_showhwans;
    RecyclerView recyclerViewtfdbk;
    hwansAdp hwans_Adp;
    TextView txt_tfeedback;
    String Regno = "";
    TextView txt_no_treveiew;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teacherfeedbackans);

        School_ServiceNamespace = ModClass.ServiceNamespace;
        School_ServiceUrl = ModClass.ServiceUrl;

        img_back_tfdbak = findViewById(R.id.img_back_tfdbak);
        recyclerViewtfdbk = findViewById(R.id.recyclerViewtfdbk);
        txt_no_treveiew = findViewById(R.id.txt_no_treveiew);

        txt_tfeedback = findViewById(R.id.txt_tfeedback);
        LinearLayoutManager homelinearLayoutManager = new LinearLayoutManager(this);
        recyclerViewtfdbk.setLayoutManager(homelinearLayoutManager);
        recyclerViewtfdbk.setHasFixedSize(true);
        recyclerViewtfdbk.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));

        HWID = getIntent().getStringExtra("hw_id");

        globalClasses globalVariable = (globalClasses) getApplicationContext();

        // The registration number comes from the application object when it holds one, and
        // otherwise from the "regn" intent extra.
        if (globalVariable.getRegno() == null) {
            Regno = getIntent().getStringExtra("regn");

        } else {
            // Colons are removed and then whitespace trimmed, so " :1234 " becomes " 1234 " and
            // then "1234"; a result that ends up empty falls back to "0".
            Regno = globalVariable.getRegno().replace(":", "").trim();

            if (Regno.equals("") || Regno.equals(null)) {
                Regno = "0";
            }
        }

        // Its result is delivered on the UI thread only after onCreate returns, so the listener
        // and cache clearing below are already done by then.
        new hwfeedback_List().execute();

        img_back_tfdbak.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                teacherfeedbackans.this.onBackPressed();
            }
        });
        // Deletes everything under the app's cache directory, then tries to delete the directory
        // itself, each time this screen is created.
        deleteDirectory_Tree(getCacheDir());
    }

    // Recursively deletes a file or a whole directory tree.
    public static void  deleteDirectory_Tree(File element) {
        if (element.isDirectory()) {
            // Children go first because a directory can only be removed by File.delete once it is
            // empty.
            for (File sub : element.listFiles()) {
                deleteDirectory_Tree(sub);
            }
        }
        element.delete();
    }

    private class hwfeedback_List extends AsyncTask<String, String, String> {
        private ProgressDialog pDialog;

        @Override
        protected void onPreExecute() {
            // Not cancelable, so only onPostExecute closes it.
            pDialog = new ProgressDialog(teacherfeedbackans.this);
            pDialog.setMessage("Loading Feedback ...");
            pDialog.setCancelable(false);
            pDialog.show();
        }

        @Override
        protected String doInBackground(String... params) {
            // Sends the "GetHwfeedback" method name with the homework id and registration number;
            // the raw reply goes to onPostExecute, where an empty string is treated as no
            // connection.
            String res = eSmsWebService.StudentDashboard(School_ServiceNamespace, School_ServiceUrl,
                    "GetHwfeedback", HWID, Regno);

            return res;
        }

        @Override
        protected void onPostExecute(final String result) {
            if (pDialog.isShowing()) {
                pDialog.dismiss();
            }
            // A fresh list each time, so answers from an earlier load never remain.
            arraylist_showhwans = new ArrayList<HashMap<String, String>>();

            if (result.equals("")) {
                Toast.makeText(teacherfeedbackans.this, "Cannot connect to Internet...Please check your connection!", Toast.LENGTH_SHORT).show();
            } else {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    JSONArray table1jsonArr = jsonObject.getJSONArray("Table1");

                    for (int k = 0; k < table1jsonArr.length(); k++) {
                        JSONObject table1jsonObj = table1jsonArr.getJSONObject(k);
                        HashMap<String, String> map = new HashMap<String, String>();

                        // Every row writes to the same text view, so with three rows the feedback
                        // shown is the third row's.
                        txt_tfeedback.setText(table1jsonObj.getString("teacher_feedback"));

                        // A JSON null reads as the text "null" through getString, so a row without
                        // an answer file updates the feedback text but adds no list item.
                        if (!"null".equals(table1jsonObj.getString("answeurl"))) {

                            map.put("answeurl", table1jsonObj.getString("answeurl"));
                            arraylist_showhwans.add(map);
                        }

                    }
                    // Set even when the list is empty, so the RecyclerView is always rebound to
                    // this result.
                    hwans_Adp = new hwansAdp(teacherfeedbackans.this, arraylist_showhwans);
                    recyclerViewtfdbk.setAdapter(hwans_Adp);

                    if (arraylist_showhwans.size() > 0) {
                        recyclerViewtfdbk.setVisibility(View.VISIBLE);
                        txt_no_treveiew.setVisibility(View.GONE);
                    } else {
                        recyclerViewtfdbk.setVisibility(View.GONE);
                        txt_no_treveiew.setVisibility(View.VISIBLE);
                    }

                } catch (JSONException e) {
                    // Parse errors are only logged, with no toast; an error before the adapter is
                    // set leaves the list as it was.
                    e.printStackTrace();
                }
            }
        }
    }

}
