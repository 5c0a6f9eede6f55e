/*
 * Lets a parent pick a feedback type from a list the server provides and send a written feedback
 * or suggestion. onCreate fills the header from ModClass and the application object, then starts
 * BindFeedbackType, which fetches the types, keeps them in arrayList_FeedbackType and shows their
 * names in the spinner. Choosing a spinner row copies that row's sno into ftype. Pressing the
 * button checks ftype and the text, stamps today's date into sdate and starts SubmitFeedback. That
 * background task reads ftype, regno, sdate and strfeedback from the activity's fields, so they
 * must be set before execute is called.
 */
package e.UdaanBegusarai.parents;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.squareup.picasso.Picasso;

import e.UdaanBegusarai.R;
import e.UdaanBegusarai.utility.ModClass;
import e.UdaanBegusarai.utility.globalClasses;
import e.UdaanBegusarai.webservices.eSmsWebService;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class feedback extends AppCompatActivity {

    RelativeLayout backfeedback;
    Spinner spinnerfeedback;
    TextView txtfeedback, feedbackchool_name;
    ImageView feedback_image;
    Button btn_feedback;
    /**
     * ftype stays null until the spinner reports a selection; sdate is filled only when a submit
     * passes both checks.
     */
    String School_ServiceNamespace, School_ServiceUrl, regno, ftype, sdate;
    String strfeedback;
    /**
     * One map per feedback type with keys sno and sname. Its index matches the spinner row,
     * because the spinner's names are built from this list in the same order.
     */
    ArrayList<HashMap<String, String>> arrayList_FeedbackType = new ArrayList<HashMap<String, String>>();

    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        School_ServiceNamespace = ModClass.ServiceNamespace;
        School_ServiceUrl = ModClass.ServiceUrl;
        feedbackchool_name = findViewById(R.id.feedbackchool_name);
        txtfeedback = findViewById(R.id.txtfeedback);
        backfeedback = findViewById(R.id.backfeedback);
        btn_feedback = findViewById(R.id.btn_feedback);
        spinnerfeedback = findViewById(R.id.spinnerfeedback);
        feedback_image= findViewById(R.id.feedback_image);
        globalClasses globalVariable = (globalClasses) getApplicationContext();

        feedbackchool_name.setText(ModClass.CompanyName);
        regno = ModClass.RegNo;

        // The photo file name held by the application object is appended to the base image URL to
        // form the address Picasso loads.
        String strImageURL = ModClass.Base_Image_Url + globalVariable.getsPic();
        Picasso.with(feedback.this).load(strImageURL).into(feedback_image);
        // The spinner stays empty until this task finishes, so a press before then finds ftype
        // null and is refused.
        new BindFeedbackType().execute();

        spinnerfeedback.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Spinner positions index straight into arrayList_FeedbackType. Setting the
                // adapter normally fires this for row 0, so ftype then holds the first type's sno
                // without any tap.
                ftype = arrayList_FeedbackType.get(position).get("sno");
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        btn_feedback.setOnClickListener(new View.OnClickListener() {
                                            public void onClick(View v) {
                                                strfeedback = txtfeedback.getText().toString().trim();
                                                // A sno of "0" is refused the same as no selection,
                                                // so a server row with that sno acts as a prompt
                                                // entry rather than a real type.
                                                if(ftype == null || ftype.equals("0")) {
                                                    Toast.makeText(feedback.this, "Select Feedback Type !!!", Toast.LENGTH_SHORT).show();
                                                    spinnerfeedback.requestFocus();
                                                }
                                                else if(strfeedback.equals("")) {
                                                    Toast.makeText(feedback.this, "Please Enter Your Feedback or Suggestion !!!", Toast.LENGTH_SHORT).show();
                                                    txtfeedback.requestFocus();
                                                }
                                                else {
                                                    // Locale.US keeps the yyyy-MM-dd digits in ASCII
                                                    // whatever the device language is.
                                                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
                                                    sdate = sdf.format(new Date());
                                                    new SubmitFeedback().execute();
                                                }
                                            }
                                        }
        );
        backfeedback.setOnClickListener(new View.OnClickListener() {
                                            public void onClick(View v) {
                                                onBackPressed();
                                            }
                                        }
        );
    }

    /**
     * Fetches the feedback types on a worker thread and fills the spinner on the UI thread, behind
     * a dialog the user cannot dismiss.
     */
    private class BindFeedbackType extends AsyncTask<String, String, String> {

        private ProgressDialog pDialog;

        protected void onPreExecute() {
            pDialog = new ProgressDialog(feedback.this);
            pDialog.setMessage("Loading Feedback Type...");
            pDialog.setCancelable(false);
            pDialog.show();
        }

        protected String doInBackground(String... args) {
            // An empty string back is what onPostExecute treats as a failed connection.
            String xml = eSmsWebService.GetMasterRecord(School_ServiceNamespace, School_ServiceUrl, "GetFeedbackType");
            return xml;
        }

        @Override
        protected void onPostExecute(String xml) {
            if (pDialog.isShowing())
                pDialog.dismiss();

            if (xml.equals("")) {
                Toast.makeText(feedback.this, "Cannot connect to Internet...Please check your connection!", Toast.LENGTH_SHORT).show();
            } else {
                // The reply must be a JSON object whose Table1 array holds rows with string fields
                // sno and sname. A parse error leaves the spinner without an adapter, with only a
                // stack trace logged.
                try {
                    JSONObject jsonResponse = new JSONObject(xml);
                    JSONArray jsonMainNode = jsonResponse.getJSONArray("Table1");
                    for (int i = 0; i < jsonMainNode.length(); i++) {
                        JSONObject jsonChildNode = jsonMainNode.getJSONObject(i);
                        HashMap<String, String> map = new HashMap<String, String>();
                        map.put("sno", jsonChildNode.getString("sno"));
                        map.put("sname", jsonChildNode.getString("sname"));
                        arrayList_FeedbackType.add(map);
                    }
                    List<String> list = new ArrayList<String>();

                    for (int i = 0; i < arrayList_FeedbackType.size(); i++) {
                        list.add(arrayList_FeedbackType.get(i).get("sname"));
                    }
                    // Creating adapter for spinner
                    spinnerAdapter spinnerAdapter = new spinnerAdapter(feedback.this, R.layout.dropdownlist, list);

                    spinnerAdapter.setDropDownViewResource(R.layout.dropdownlist);
                    spinnerAdapter.addAll(list);

                    spinnerfeedback.setAdapter(spinnerAdapter);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private class SubmitFeedback extends AsyncTask<String, String, String> {

        private ProgressDialog pDialog;
        protected void onPreExecute() {
            pDialog = new ProgressDialog(feedback.this);
            pDialog.setMessage("Submitting Feedback ...");
            pDialog.setCancelable(false);
            pDialog.show();
        }

        /**
         * All four values come from fields set on the UI thread just before execute, so the task
         * must only be started from the submit button's checks.
         */
        protected String doInBackground(String... args) {
            String xml=eSmsWebService.SubmitFeedback(School_ServiceNamespace, School_ServiceUrl, "SubmitFeedback", sdate, regno,ftype,strfeedback);
            return xml;
        }

        @Override
        protected void onPostExecute(String xml) {
            if (pDialog.isShowing())
                pDialog.dismiss();
            // An empty reply is a failed call: the text stays for another try.
            if (xml.equals("")) {
                Toast.makeText(feedback.this, "Cannot connect to Internet...Please check your connection!", Toast.LENGTH_LONG).show();
                return;
            }
            // Any non-empty reply counts as success; its content is not inspected. Only here is
            // the text box cleared, while the chosen type stays selected.
            Toast.makeText(feedback.this, "Feedback Submitted Successfully !!!", Toast.LENGTH_LONG).show();
            txtfeedback.setText("");
        }
    }

    /**
     * Plain ArrayAdapter whose constructor passes only the context and row layout to the parent,
     * so items must be added afterwards; getCount just returns the parent's count.
     */
    public class spinnerAdapter extends ArrayAdapter<String> {

        private spinnerAdapter(Context context, int textViewResourceId, List<String> roleList) {
            super(context, textViewResourceId);
        }

        @Override
        public int getCount() {
            return super.getCount();
        }
    }
}
