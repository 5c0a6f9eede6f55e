/*
 * Lets an admin choose which exams have published results and saves the choice through the web
 * service. BindExamination loads the exam list from "PublishedExamList" and hands examlistmodel
 * items to publishexamlistadp. The accept button reads the items back from that adapter and builds
 * a script that deletes publishedexamlist and inserts one row per exam with pstatus 1 or 0.
 * PublishExamSync then sends that script, which waits in the Query field between the click and the
 * background call.
 */
package e.UdaanBegusarai.admin;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import e.UdaanBegusarai.R;
import e.UdaanBegusarai.adapters.publishexamlistadp;
import e.UdaanBegusarai.models.examlistmodel;
import e.UdaanBegusarai.utility.ModClass;
import e.UdaanBegusarai.webservices.eSmsWebService;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class publishresult extends AppCompatActivity {
    RelativeLayout backpubresult;
    TextView pubresultAccept;
    RecyclerView recyclerviewpubresult;
    LinearLayout lnrpubresult, lnrpubresultsave;
    private List<examlistmodel> ExmList;
    private RecyclerView.Adapter mAdapter;
    /**
     * Query holds the SQL script built on accept and read by PublishExamSync.
     */
    String School_ServiceNamespace = "", School_ServiceUrl = "", Query = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publishresult);
        School_ServiceNamespace = ModClass.ServiceNamespace;
        School_ServiceUrl = ModClass.ServiceUrl;

        backpubresult = findViewById(R.id.backpubresult);
        lnrpubresult = findViewById(R.id.lnrpubresult);
        lnrpubresultsave = findViewById(R.id.lnrpubresultsave);
        pubresultAccept = findViewById(R.id.pubresultAccept);

        recyclerviewpubresult = findViewById(R.id.recyclerviewpubresult);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerviewpubresult.setLayoutManager(linearLayoutManager);
        recyclerviewpubresult.setHasFixedSize(true);
        recyclerviewpubresult.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));

        // mAdapter, which the accept button reads, is assigned only when this load parses
        // successfully.
        new BindExamination().execute();

        pubresultAccept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Rebuild the whole published list: clear it, then insert every exam with its status
                Query = "delete from publishedexamlist";
                List<examlistmodel> mylist = ((publishexamlistadp) mAdapter).getExamList();
                // flg counts the exams marked for publishing; with none marked, nothing is sent
                // and a prompt is shown instead.
                int flg=0;
                for (int i = 0; i < mylist.size(); i++) {
                    examlistmodel singleExam = mylist.get(i);
                    int pstatus = 0;
                    if (singleExam.getPublish()) {
                        pstatus = 1;
                        flg=flg+1;
                    }
                    String examName = singleExam.getExamname();
                    if (examName != null) {
                        // Doubling each apostrophe keeps the name inside its SQL string literal,
                        // so Term's becomes Term''s.
                        examName = examName.replace("'", "''");
                    }
                    String examCode = toNumericLiteral(singleExam.getExamcode());
                    // An exam code that is not a number ends the whole click, so no partial script
                    // is sent.
                    if (examCode == null) {
                        Toast.makeText(publishresult.this, "Invalid exam code", Toast.LENGTH_LONG).show();
                        return;
                    }
                    // Each exam adds one insert on a new line; code 12 named Half Yearly and
                    // marked published gives values (12,'Half Yearly',1).
                    Query = Query + "\ninsert into publishedexamlist(ExamCode,ExamName,pstatus) values (" + examCode + ",'" + examName + "'," + pstatus + ")";
                }
                if(flg>0) {
                    new PublishExamSync().execute();
                }
                else{
                    Toast.makeText(publishresult.this,"Please select the exam you want to publish",Toast.LENGTH_LONG).show();
                }
            }
        });

        backpubresult.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    /**
     * Returns the code as a plain decimal string for use unquoted in SQL, or null for null or
     * non-numeric input: " 12 " gives "12", "1e2" gives "100", "abc" gives null.
     */
    private static String toNumericLiteral(String value) {
        if (value == null) {
            return null;
        }
        try {
            return new BigDecimal(value.trim()).toPlainString();
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /**
     * Posts Query in the background behind a dialog that ignores touches outside it, then shows a
     * confirmation alert.
     */
    private class PublishExamSync extends AsyncTask<String, String, String> {
        private final ProgressDialog dialog = new ProgressDialog(publishresult.this);

        @Override
        protected void onPreExecute() {
            dialog.setCanceledOnTouchOutside(false);
            dialog.setMessage("Processing Your Request ...");
            dialog.show();
        }

        @Override
        protected String doInBackground(String... strings) {
            // Sends the script built on accept with the operation name "PublishedExam".
            String response = eSmsWebService.GetStudentPaymentDuesDetail(School_ServiceNamespace, School_ServiceUrl, "PublishedExam", Query);
            return response;
        }

        @Override
        protected void onPostExecute(String result) {
            if (this.dialog.isShowing()) {
                this.dialog.dismiss();
            }
            // Only an empty reply counts as failure; any other reply, whatever it contains, shows
            // the success dialog.
            if (result.equals("")) {
                Toast.makeText(publishresult.this, "Cannot connect to Internet...Please check your connection!", Toast.LENGTH_LONG).show();
            } else {
                AlertDialog alertDialog = new AlertDialog.Builder(publishresult.this).create();
                alertDialog.setTitle("Publish Result");
                alertDialog.setCancelable(false);
                alertDialog.setIcon(R.drawable.slogo);
                alertDialog.setMessage("Result Published Successfully !!!");
                alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                alertDialog.show();
            }
        }
    }

    private class BindExamination extends AsyncTask<String, String, String> {
        private ProgressDialog pDialog;

        @Override
        protected void onPreExecute() {
            pDialog = new ProgressDialog(publishresult.this);
            pDialog.setMessage("Loading Examination ...");
            pDialog.setCancelable(false);
            pDialog.show();
        }

        @Override
        protected String doInBackground(String... strings) {
            String response = eSmsWebService.GetMasterRecord(School_ServiceNamespace, School_ServiceUrl, "PublishedExamList");
            return response;
        }

        @Override
        protected void onPostExecute(String response) {
            if (pDialog.isShowing()) {
                pDialog.dismiss();
            }
            // Both sections are hidden first and shown again only after a successful parse, so an
            // empty or malformed reply leaves them hidden.
            lnrpubresultsave.setVisibility(View.GONE);
            lnrpubresult.setVisibility(View.GONE);
            if (response.equals("")) {
                Toast.makeText(publishresult.this, "Cannot connect to Internet...Please check your connection!", Toast.LENGTH_SHORT).show();
            } else {
                try {
                    ExmList = new ArrayList<>();
                    JSONObject jsonResponse = new JSONObject(response);
                    JSONArray jsonMainNode = jsonResponse.getJSONArray("Table1");
                    for (int i = 0; i < jsonMainNode.length(); i++) {
                        examlistmodel item = new examlistmodel();
                        JSONObject jsonChildNode = jsonMainNode.getJSONObject(i);
                        item.setExamcode(jsonChildNode.getString("ExamCode"));
                        item.setExamname(jsonChildNode.getString("ExamName"));
                        // flag sets the publish state: only the text "true" marks an exam as
                        // published, and "2" or any other value leaves it unpublished.
                        if (jsonChildNode.getString("flag").toString().equals("2")) {
                            item.setPublish(false);
                        } else if (jsonChildNode.getString("flag").equals("true")) {
                            item.setPublish(true);
                        } else {
                            item.setPublish(false);
                        }
                        ExmList.add(item);
                    }
                    // The adapter receives ExmList, and the accept button later reads the user's
                    // choices back through getExamList.
                    mAdapter = new publishexamlistadp(ExmList);
                    recyclerviewpubresult.setAdapter(mAdapter);
                    lnrpubresultsave.setVisibility(View.VISIBLE);
                    lnrpubresult.setVisibility(View.VISIBLE);
                } catch (JSONException e) {
                    Toast.makeText(publishresult.this, "!!! Sorry Server is not responding !!!", Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            }
        }
    }
}
