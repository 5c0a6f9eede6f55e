/*
 * Loads one student's homework for a subject and date, shows it with the student's photo, and lets
 * the teacher open the student's answers or save written feedback. onCreate reads the intent
 * extras and starts StudentHomework, whose result sets HWID, the homework text and any earlier
 * feedback. Both buttons refuse to act until HWID is filled. SubmitHwFeedback then sends the
 * edited feedback for that HWID, the student and ModClass.empsno.
 */
package e.UdaanBegusarai.teachers;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.squareup.picasso.Picasso;

import e.UdaanBegusarai.R;
import e.UdaanBegusarai.parents.showhwans;
import e.UdaanBegusarai.utility.ModClass;
import e.UdaanBegusarai.webservices.eSmsWebService;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A student's homework of one subject and date ("regno", "Subcode", "sdate", "stdname"): the
 * teacher opens the student's answers and sends feedback on them.
 */
public class homeworkfeedback extends AppCompatActivity {

    RelativeLayout backhwfeedback;
    ImageView hwfbstdimg;
    TextView hwfbstdname, txthwfbhomework, btnhwfbanswers;
    EditText txthwfeedback;
    Button btnhwfeedback;
    /**
     * HWID stays empty until StudentHomework finds a row, and that emptiness is what the button
     * handlers test.
     */
    String regno = "", subcode = "", sdate = "", stdname = "", HWID = "", strfeedback = "";
    String School_ServiceNamespace, School_ServiceUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_homeworkfeedback);
        School_ServiceNamespace = ModClass.ServiceNamespace;
        School_ServiceUrl = ModClass.ServiceUrl;

        backhwfeedback = findViewById(R.id.backhwfeedback);
        hwfbstdimg = findViewById(R.id.hwfbstdimg);
        hwfbstdname = findViewById(R.id.hwfbstdname);
        txthwfbhomework = findViewById(R.id.txthwfbhomework);
        btnhwfbanswers = findViewById(R.id.btnhwfbanswers);
        txthwfeedback = findViewById(R.id.txthwfeedback);
        btnhwfeedback = findViewById(R.id.btnhwfeedback);

        regno = getIntent().getStringExtra("regno");
        subcode = getIntent().getStringExtra("Subcode");
        sdate = getIntent().getStringExtra("sdate");
        stdname = getIntent().getStringExtra("stdname");
        hwfbstdname.setText(stdname);
        // The photo is looked up by registration number as ModClass.Base_Image_Url plus regno and
        // ".jpg", and the profile drawable shows while it loads.
        Picasso.with(this).load(ModClass.Base_Image_Url + regno + ".jpg").placeholder(R.drawable.ic_profile).into(hwfbstdimg);

        // Runs once per screen creation, and its non-cancelable progress dialog stays up until the
        // reply arrives.
        new StudentHomework().execute();

        btnhwfbanswers.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (HWID.equals("")) {
                    Toast.makeText(homeworkfeedback.this, "Homework not found !!!", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The shared ModClass.hwans value is set to "answer" before showhwans opens, and
                // it stays set after this screen closes.
                ModClass.hwans = "answer";
                Intent intent = new Intent(homeworkfeedback.this, showhwans.class);
                intent.putExtra("hw_id", HWID);
                intent.putExtra("regn", regno);
                intent.putExtra("stdname", stdname);
                startActivity(intent);
            }
        });
        btnhwfeedback.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The text is trimmed first, so feedback made only of spaces is refused just like
                // empty feedback.
                strfeedback = txthwfeedback.getText().toString().trim();
                if (HWID.equals("")) {
                    Toast.makeText(homeworkfeedback.this, "Homework not found !!!", Toast.LENGTH_SHORT).show();
                } else if (strfeedback.equals("")) {
                    Toast.makeText(homeworkfeedback.this, "Please Enter Your Feedback !!!", Toast.LENGTH_SHORT).show();
                    txthwfeedback.requestFocus();
                } else {
                    new SubmitHwFeedback().execute();
                }
            }
        });
        backhwfeedback.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    private class StudentHomework extends AsyncTask<String, String, String> {
        private ProgressDialog pDialog;

        protected void onPreExecute() {
            pDialog = new ProgressDialog(homeworkfeedback.this);
            pDialog.setMessage("Loading Homework ...");
            pDialog.setCancelable(false);
            pDialog.show();
        }

        protected String doInBackground(String... args) {
            // The date and subject code are joined with '@' into one argument, so "D" and "S"
            // become "D@S", and the registration number goes as the second argument.
            return eSmsWebService.StudentDashboard(School_ServiceNamespace, School_ServiceUrl, "GetStudentHwFeedback", sdate + "@" + subcode, regno);
        }

        @Override
        protected void onPostExecute(String result) {
            if (pDialog.isShowing())
                pDialog.dismiss();
            // An empty reply means the call failed, so the toast reports a connection problem and
            // the fields stay as they were.
            if (result.equals("")) {
                Toast.makeText(homeworkfeedback.this, "Cannot connect to Internet...Please check your connection!", Toast.LENGTH_SHORT).show();
                return;
            }
            try {
                // The reply must be a JSON object with a "Table1" array. A malformed reply or a
                // missing key throws JSONException, which is only printed, so the screen keeps
                // whatever fields were already set.
                JSONArray jsonArray = new JSONObject(result).getJSONArray("Table1");
                if (jsonArray.length() == 0) {
                    txthwfbhomework.setText("Homework not found !!!");
                    return;
                }
                // Only the first row is used, and any further rows for the same date and subject
                // are ignored.
                JSONObject row = jsonArray.getJSONObject(0);
                HWID = row.getString("ID");
                txthwfbhomework.setText(row.getString("home_wok"));
                // Loading the saved feedback into the edit box means a submit sends the earlier
                // text plus any edits the teacher made.
                txthwfeedback.setText(row.getString("teacher_feedback"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    private class SubmitHwFeedback extends AsyncTask<String, String, String> {
        private ProgressDialog pDialog;

        protected void onPreExecute() {
            pDialog = new ProgressDialog(homeworkfeedback.this);
            pDialog.setMessage("Submitting Feedback ...");
            pDialog.setCancelable(false);
            pDialog.show();
        }

        protected String doInBackground(String... args) {
            // Sends the homework id, the student's regno, ModClass.empsno and the trimmed feedback
            // to the "SubmitHwFeedback" action.
            return eSmsWebService.SubmitFeedback(School_ServiceNamespace, School_ServiceUrl, "SubmitHwFeedback", HWID, regno, ModClass.empsno, strfeedback);
        }

        @Override
        protected void onPostExecute(String result) {
            if (pDialog.isShowing())
                pDialog.dismiss();
            // As with the load, an empty reply means no connection. A non-empty reply is read as
            // an integer, and anything above zero means the feedback was saved.
            if (result.equals("")) {
                Toast.makeText(homeworkfeedback.this, "Cannot connect to Internet...Please check your connection!", Toast.LENGTH_SHORT).show();
            } else if (Integer.parseInt(result.trim()) > 0) {
                Toast.makeText(homeworkfeedback.this, "Feedback Submitted Successfully !!!", Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(homeworkfeedback.this, "!!! Sorry Server is not responding !!!", Toast.LENGTH_LONG).show();
            }
        }
    }
}
