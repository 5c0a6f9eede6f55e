/*
 * Lets the signed-in user change their password. The click handler checks the three fields on the
 * UI thread, then starts ChangePassword, which sends the role and user ID from ModClass with the
 * old and new password to the web service. The service namespace and URL are copied from ModClass
 * in onCreate, so login must fill them first. A reply of "1" updates the cached password and
 * closes the screen. An empty reply means no connection, and any other reply means the old
 * password was wrong.
 */
package e.UdaanBegusarai.commonActivity;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import e.UdaanBegusarai.R;
import e.UdaanBegusarai.utility.ModClass;
import e.UdaanBegusarai.webservices.eSmsWebService;

/**
 * Changes the signed-in user's password; the service checks the old one.
 */
public class changepassword extends AppCompatActivity {

    RelativeLayout backchangepass;
    EditText txtoldpass, txtnewpass, txtconfirmpass;
    Button btn_changepass;
    /**
     * The click handler writes oldpass and newpass just before it starts the task, and
     * doInBackground reads them on its worker thread.
     */
    String oldpass = "", newpass = "", School_ServiceNamespace, School_ServiceUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_changepassword);
        School_ServiceNamespace = ModClass.ServiceNamespace;
        School_ServiceUrl = ModClass.ServiceUrl;

        backchangepass = findViewById(R.id.backchangepass);
        txtoldpass = findViewById(R.id.txtoldpass);
        txtnewpass = findViewById(R.id.txtnewpass);
        txtconfirmpass = findViewById(R.id.txtconfirmpass);
        btn_changepass = findViewById(R.id.btn_changepass);

        btn_changepass.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Values are trimmed, so a field holding only spaces counts as empty and edge
                // spaces never reach the service.
                oldpass = txtoldpass.getText().toString().trim();
                newpass = txtnewpass.getText().toString().trim();
                if (oldpass.equals("")) {
                    Toast.makeText(changepassword.this, "Please Enter Old Password !!!", Toast.LENGTH_SHORT).show();
                    txtoldpass.requestFocus();
                } else if (newpass.equals("")) {
                    Toast.makeText(changepassword.this, "Please Enter New Password !!!", Toast.LENGTH_SHORT).show();
                    txtnewpass.requestFocus();
                } else if (!newpass.equals(txtconfirmpass.getText().toString().trim())) {
                    Toast.makeText(changepassword.this, "New Password and Confirm Password do not match !!!", Toast.LENGTH_SHORT).show();
                    txtconfirmpass.requestFocus();
                } else {
                    // Each valid tap starts a new task. The dialog that cannot be cancelled, shown
                    // in onPreExecute, covers the screen until the reply arrives.
                    new ChangePassword().execute();
                }
            }
        });
        backchangepass.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    private class ChangePassword extends AsyncTask<String, String, String> {
        private ProgressDialog pDialog;

        protected void onPreExecute() {
            pDialog = new ProgressDialog(changepassword.this);
            pDialog.setMessage("Changing Password ...");
            pDialog.setCancelable(false);
            pDialog.show();
        }

        protected String doInBackground(String... args) {
            // The operation name "ChangePassword" goes through the SubmitFeedback call, with role,
            // user ID, old and new password in that order.
            return eSmsWebService.SubmitFeedback(School_ServiceNamespace, School_ServiceUrl, "ChangePassword",
                    ModClass.UserRole, ModClass.UserID, oldpass, newpass);
        }

        @Override
        protected void onPostExecute(String result) {
            if (pDialog.isShowing())
                pDialog.dismiss();
            // An empty string is read as a network failure, not as a refusal.
            if (result.equals("")) {
                Toast.makeText(changepassword.this, "Cannot connect to Internet...Please check your connection!", Toast.LENGTH_SHORT).show();
            } else if (result.trim().equals("1")) {
                // Keeps the cached password the same as the server's, so later screens that read
                // ModClass.Password use the new value.
                ModClass.Password = newpass;
                Toast.makeText(changepassword.this, "Password Changed Successfully !!!", Toast.LENGTH_LONG).show();
                finish();
            } else {
                Toast.makeText(changepassword.this, "Old Password is not correct !!!", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
