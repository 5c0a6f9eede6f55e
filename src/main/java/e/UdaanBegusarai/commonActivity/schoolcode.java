/*
 * Validates a school code typed by the user and, when the server knows it, saves that school's
 * details and service endpoints before opening the login screen. The button handler trims the
 * input into the shared schoolID field and starts ValidateCompanyID, whose background step reads
 * that field, so the field must be set before execute. The task's result string selects the
 * outcome: an empty string means no connection, an empty "Table1" array means an unknown code, and
 * JSON that cannot be parsed shows a server message. In each of these cases the user stays on this
 * screen to try again.
 */
package e.UdaanBegusarai.commonActivity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import e.UdaanBegusarai.R;
import e.UdaanBegusarai.webservices.eSmsWebService;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class schoolcode extends AppCompatActivity {
    
    Button btn_continue;
    TextView txtschoolcode;
    /**
     * Written by the click handler and read by the background task, which takes no parameters and
     * gets the code only through this field.
     */
    String schoolID = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_schoolcode);

        txtschoolcode = (TextView) findViewById(R.id.txtschoolcode);

        btn_continue = findViewById(R.id.btn_continue);

        btn_continue.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                schoolID = txtschoolcode.getText().toString().trim();
                // Blank input, or the literal text "null", is rejected on the spot without any
                // network call.
                if (schoolID.equals("") || schoolID.trim().equals("null")) {
                    Toast.makeText(schoolcode.this, "!!! Invalid School Code or not exist !!!", Toast.LENGTH_SHORT).show();
                } else {
                    // A fresh task is created on each tap, because an AsyncTask instance can be
                    // executed only once.
                    new ValidateCompanyID().execute();
                }
            }
        });
    }

    public boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        // A null NetworkInfo means there is no active network, so the method returns false instead
        // of throwing.
        return netInfo != null && netInfo.isConnected();
    }

    private class ValidateCompanyID extends AsyncTask<String, String, String> {
        /**
         * Created along with the task, so each validation attempt has its own dialog; it is shown
         * in onPreExecute and dismissed in onPostExecute.
         */
        private final ProgressDialog dialog = new ProgressDialog(schoolcode.this);

        @Override
        protected void onPreExecute() {
            this.dialog.setCanceledOnTouchOutside(false);
            this.dialog.setMessage("Validating School Code ...");
            this.dialog.show();
        }

        @Override
        protected String doInBackground(String... urls) {
            // When offline the task returns "", which onPostExecute reports in the same way as an
            // empty server reply.
            if (isOnline()) {
                String result = eSmsWebService.Validate_SchoolCode(schoolID);
                return result.toString();
            }
            else
            {
                return "";
            }
        }

        @Override
        protected void onPostExecute(String result) {
            if (this.dialog.isShowing()) {
                this.dialog.dismiss();
            }
            if (result.equals(""))
            {
                Toast.makeText(schoolcode.this, "Cannot connect to Internet...Please check your connection!", Toast.LENGTH_SHORT).show();
            }
            else
            {
                try {
                    JSONObject obj_jsonobject = new JSONObject(result);
                    JSONArray  jsonarray = obj_jsonobject.getJSONArray("Table1");

                    // A JSONArray with no rows serializes to "[]", so this comparison tells an
                    // unknown code apart from a matching one.
                    String substr = jsonarray.toString().trim();

                    if(substr.equals("[]"))
                    {
                        Toast.makeText(schoolcode.this, "!!! Invalid School Code or not exist !!!", Toast.LENGTH_SHORT).show();
                    }
                    else
                    {
                        // Only the first row is read; any further rows are ignored.
                        JSONObject jobj = jsonarray.getJSONObject(0);

                        // splashScreen reads School_Code from this same "globalpref" file and
                        // skips this screen on later launches once it holds a value.
                        SharedPreferences pref = getApplicationContext().getSharedPreferences("globalpref", MODE_PRIVATE);
                        SharedPreferences.Editor e = pref.edit();
                        // If any of these keys is missing, getString throws before commit runs, so
                        // nothing is saved and the catch block shows the server message.
                        e.putString("School_Code", jobj.getString("app_schoolcode"));
                        e.putString("School_Name", jobj.getString("app_schoolname"));
                        e.putString("School_Address", jobj.getString("app_schooladdress"));
                        e.putString("Student_ImageUrl", jobj.getString("app_studentimgurl"));
                        e.putString("Teacher_ImageUrl", jobj.getString("app_teacherimgurl"));
                        e.putString("School_Logo1", jobj.getString("app_logourl1"));
                        e.putString("School_Logo2", jobj.getString("app_logourl2"));
                        e.putString("School_GalleryUrl", jobj.getString("app_galeryurl"));
                        e.putString("School_DashboardUrl", jobj.getString("app_dashboardimgurl"));
                        e.putString("School_ServiceNamespace", jobj.getString("app_SERVICENAMESPACE"));
                        e.putString("School_ServiceUrl", jobj.getString("app_SERVICEURL"));
                        // commit writes synchronously, so the values are stored before login
                        // starts and reads them.
                        e.commit();

                        Intent intent = new Intent(schoolcode.this, login.class);
                        startActivity(intent);
                        // Finishing removes this screen from the back stack, so pressing back on
                        // login does not return here.
                        finish();

                    }
                }
                catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(schoolcode.this, "!!! Sorry Server is not responding !!!", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }
}
