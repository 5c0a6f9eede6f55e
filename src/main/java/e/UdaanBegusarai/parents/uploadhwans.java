/*
 * Lets the user pick one picture from the device, upload it as the answer to the homework named in
 * the intent, and open the answers already sent. onCreate reads the homework id and a cleaned
 * registration number. The choose button starts a picker whose result arrives in onActivityResult,
 * which stores the returned text in imageEncoded. The upload button builds a name key and runs
 * UploadAnswer on a background thread. imageEncoded is also the state flag: empty means nothing is
 * chosen, and a successful upload empties it again.
 */
package e.UdaanBegusarai.parents;

import android.app.Activity;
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

import e.UdaanBegusarai.R;
import e.UdaanBegusarai.commonActivity.updatephoto;
import e.UdaanBegusarai.utility.ModClass;
import e.UdaanBegusarai.utility.globalClasses;
import e.UdaanBegusarai.webservices.eSmsWebService;

import java.util.Calendar;

/**
 * Uploads a picture of the student's answer to one homework ("hw_id") and opens the answers sent so
 * far.
 */
public class uploadhwans extends AppCompatActivity {

    /**
     * Request code matched in onActivityResult to tell this picker result apart from any other.
     */
    static final int PICK_IMAGE_REQUEST = 1;
    RelativeLayout backuploadhw;
    ImageView imghwanspic;
    TextView btnchoosepic, btnuploadans, btnviewans;
    String HWID = "", Regno = "", Picpath = "", imageEncoded = "";
    String School_ServiceNamespace, School_ServiceUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_uploadhwans);
        School_ServiceNamespace = ModClass.ServiceNamespace;
        School_ServiceUrl = ModClass.ServiceUrl;

        backuploadhw = findViewById(R.id.backuploadhw);
        imghwanspic = findViewById(R.id.imghwanspic);
        btnchoosepic = findViewById(R.id.btnchoosepic);
        btnuploadans = findViewById(R.id.btnuploadans);
        btnviewans = findViewById(R.id.btnviewans);

        HWID = getIntent().getStringExtra("hw_id");
        globalClasses globalVariable = (globalClasses) getApplicationContext();
        // Colons are stripped and spaces trimmed, so " 12: " becomes "12". An empty result falls
        // back to "0", so the key built below never has an empty student field.
        Regno = globalVariable.getRegno().replace(":", "").trim();
        if (Regno.equals("")) {
            Regno = "0";
        }

        btnchoosepic.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                startActivityForResult(intent, PICK_IMAGE_REQUEST);
            }
        });
        btnuploadans.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (imageEncoded.equals("")) {
                    Toast.makeText(uploadhwans.this, "Please Choose Answer Picture !!!", Toast.LENGTH_SHORT).show();
                } else {
                    // The key has '@'-separated fields: homework id, student and file name.
                    Picpath = HWID + "@" + Regno + "@HWANS-" + Regno + "-" + Calendar.getInstance().getTimeInMillis() + ".jpg";
                    new UploadAnswer().execute();
                }
            }
        });
        btnviewans.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(uploadhwans.this, showhwans.class);
                intent.putExtra("hw_id", HWID);
                intent.putExtra("regn", Regno);
                startActivity(intent);
            }
        });
        backuploadhw.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a confirmed pick is read. A cancelled picker keeps the earlier picture and its
        // encoded text.
        if (requestCode == PICK_IMAGE_REQUEST && resultCode == Activity.RESULT_OK) {
            imageEncoded = updatephoto.readPicture(this, data, imghwanspic);
        }
    }

    private class UploadAnswer extends AsyncTask<String, String, String> {
        private ProgressDialog pDialog;

        @Override
        protected void onPreExecute() {
            pDialog = new ProgressDialog(uploadhwans.this);
            pDialog.setMessage("Uploading Answer ...");
            pDialog.setCancelable(false);
            pDialog.show();
        }

        @Override
        protected String doInBackground(String... arg0) {
            // Sends the key and the encoded picture to the "UploadHwAns" action, and the returned
            // text is read in onPostExecute.
            return eSmsWebService.StudentDashboard(School_ServiceNamespace, School_ServiceUrl, "UploadHwAns", Picpath, imageEncoded);
        }

        @Override
        protected void onPostExecute(String result) {
            if (pDialog.isShowing())
                pDialog.dismiss();
            // An empty reply is treated as no connection. Otherwise the reply is read as an
            // integer, and any value above zero counts as success.
            if (result.equals("")) {
                Toast.makeText(uploadhwans.this, "Cannot connect to Internet...Please check your connection!", Toast.LENGTH_LONG).show();
            } else if (Integer.parseInt(result.trim()) > 0) {
                // Clearing imageEncoded and the preview forces a new pick before the next upload,
                // so a second tap does not send the same picture again.
                imageEncoded = "";
                imghwanspic.setImageResource(R.drawable.ic_profile);
                Toast.makeText(uploadhwans.this, "!!! Answer Uploaded Successfully !!!", Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(uploadhwans.this, "!!! Sorry Server is not responding !!!", Toast.LENGTH_LONG).show();
            }
        }
    }
}
