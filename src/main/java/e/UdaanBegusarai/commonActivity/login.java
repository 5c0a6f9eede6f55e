/*
 * Signs a user in. It reads the school's name and service settings from the "globalpref"
 * preferences, checks user ID, password and role, and sends them with the device's ANDROID_ID and
 * the app version to the Authentication service on a background task. On a reply with at least one
 * row, it copies the school settings and the user's identity into static ModClass fields that
 * later screens read. It then stores the user name in preferences and opens the parent, teacher or
 * admin screen for the chosen role. Teacher logins also load the employee profile from the first
 * row.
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
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import e.UdaanBegusarai.BuildConfig;
import e.UdaanBegusarai.R;
import e.UdaanBegusarai.admin.AdminDashboard;
import e.UdaanBegusarai.teachers.TeacherDashboard;
import e.UdaanBegusarai.utility.ModClass;
import e.UdaanBegusarai.webservices.eSmsWebService;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Signs a parent, teacher or the school's admin in to the school saved by schoolcode.
 */
public class login extends AppCompatActivity {

    TextView txtschoolname, txtuserid, txtpassword;
    RadioGroup rgusertype;
    Button btn_login;
    /**
     * The click handler sets these fields. UserLogin reads them on the worker thread and again in
     * onPostExecute.
     */
    String userid = "", password = "", userrole = "", token = "";
    SharedPreferences gpref;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        // "globalpref" holds the chosen school's name, service namespace and URL, image URLs and
        // logos, read here and after a successful login.
        gpref = getApplicationContext().getSharedPreferences("globalpref", MODE_PRIVATE);

        txtschoolname = (TextView) findViewById(R.id.txtschoolname);
        txtuserid = (TextView) findViewById(R.id.txtuserid);
        txtpassword = (TextView) findViewById(R.id.txtpassword);
        rgusertype = (RadioGroup) findViewById(R.id.rgusertype);
        btn_login = findViewById(R.id.btn_login);

        txtschoolname.setText(gpref.getString("School_Name", ""));

        btn_login.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                userid = txtuserid.getText().toString().trim();
                password = txtpassword.getText().toString().trim();
                // Returns -1 when no radio button is checked.
                int checked = rgusertype.getCheckedRadioButtonId();
                if (userid.equals("")) {
                    Toast.makeText(login.this, "Please Enter User ID !!!", Toast.LENGTH_SHORT).show();
                    txtuserid.requestFocus();
                } else if (password.equals("")) {
                    Toast.makeText(login.this, "Please Enter Password !!!", Toast.LENGTH_SHORT).show();
                    txtpassword.requestFocus();
                } else if (checked == -1) {
                    Toast.makeText(login.this, "Please Select User Type !!!", Toast.LENGTH_SHORT).show();
                } else {
                    // Any checked button other than admin or teacher maps to PARENTS.
                    if (checked == R.id.rbadmin) {
                        userrole = "ADMIN";
                    } else if (checked == R.id.rbteacher) {
                        userrole = "TEACHER";
                    } else {
                        userrole = "PARENTS";
                    }
                    // The ANDROID_ID is sent as the device token. A null value becomes "" so the
                    // request always gets a string.
                    token = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
                    if (token == null) {
                        token = "";
                    }
                    new UserLogin().execute();
                }
            }
        });
    }

    /**
     * Returns true only when there is an active network that reports itself connected. It does not
     * show that the service is reachable.
     */
    public boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnected();
    }

    private class UserLogin extends AsyncTask<String, String, String> {

        private final ProgressDialog dialog = new ProgressDialog(login.this);

        @Override
        protected void onPreExecute() {
            this.dialog.setCanceledOnTouchOutside(false);
            this.dialog.setMessage("Signing In ...");
            this.dialog.show();
        }

        @Override
        protected String doInBackground(String... urls) {
            // When offline, it returns "" without calling the service, so onPostExecute shows the
            // connection message.
            if (isOnline()) {
                return eSmsWebService.Authentication(gpref.getString("School_ServiceNamespace", ""),
                        gpref.getString("School_ServiceUrl", ""), "Authentication",
                        userid, password, token, BuildConfig.VERSION_NAME, userrole);
            } else {
                return "";
            }
        }

        @Override
        protected void onPostExecute(String result) {
            if (this.dialog.isShowing()) {
                this.dialog.dismiss();
            }
            // A reply of "0" is treated like an empty reply and shown as a connection failure.
            if (result.equals("") || result.equals("0")) {
                Toast.makeText(login.this, "Cannot connect to Internet...Please check your connection!", Toast.LENGTH_SHORT).show();
                return;
            }
            try {
                // Expects a JSON object with a "Table1" array. An empty array means the
                // credentials were rejected, and only row 0 is used otherwise.
                JSONArray jsonarray = new JSONObject(result).getJSONArray("Table1");
                if (jsonarray.length() == 0) {
                    Toast.makeText(login.this, "!!! Invalid User ID or Password !!!", Toast.LENGTH_SHORT).show();
                    return;
                }
                JSONObject jobj = jsonarray.getJSONObject(0);

                // These values are copied from preferences only after a successful login, so the
                // globals always describe the school of the last login that succeeded.
                ModClass.ServiceNamespace = gpref.getString("School_ServiceNamespace", "");
                ModClass.ServiceUrl = gpref.getString("School_ServiceUrl", "");
                ModClass.Base_Image_Url = gpref.getString("Student_ImageUrl", "");
                ModClass.Dashboard_Image_Url = gpref.getString("School_DashboardUrl", "");
                ModClass.Gallery_Image_Url = gpref.getString("School_GalleryUrl", "");
                ModClass.CompanyName = gpref.getString("School_Name", "");
                ModClass.CompanyLogo = gpref.getString("School_Logo1", "");
                ModClass.CompanyLogo2 = gpref.getString("School_Logo2", "");

                ModClass.UserRole = userrole;
                ModClass.UserID = userid;
                ModClass.Password = password;
                ModClass.IMEINumber = token;
                ModClass.ServerAppVer = jobj.getString("appver");
                // Cleared on every login, whatever the role.
                ModClass.Teacher_Admin = "";

                if (userrole.equals("TEACHER")) {
                    ModClass.emptp = jobj.getString("emptp");
                    ModClass.Email = jobj.getString("Email");
                    ModClass.empsno = jobj.getString("sno");
                    ModClass.empcode = jobj.getString("empcode");
                    ModClass.empname = jobj.getString("empname");
                    ModClass.Designation = jobj.getString("Designation");
                    ModClass.Department = jobj.getString("depname");
                    ModClass.doj = jobj.getString("doj");
                    ModClass.aadharno = jobj.getString("aadharno");
                    ModClass.guardinaname = jobj.getString("guardinaname");
                    ModClass.dob = jobj.getString("dob");
                    ModClass.Married = jobj.getString("Marital");
                    ModClass.Taddress = jobj.getString("Taddress");
                    ModClass.Paddress = jobj.getString("Paddress");
                    ModClass.phone1 = jobj.getString("phone1");
                    // The photo file name is built from sno, so sno "42" gives "42.jpg".
                    ModClass.epic_loc = jobj.getString("sno") + ".jpg";
                    ModClass.refno = jobj.getString("refno");
                    // approve_hw must be an integer string: "1" gives 1 and "0" gives 0.
                    ModClass.approve_hw_emp = Integer.parseInt(jobj.getString("approve_hw"));
                }

                // commit writes the user name at once, on the UI thread, before the next screen
                // opens.
                SharedPreferences.Editor e = gpref.edit();
                e.putString("User_Name", jobj.getString("username"));
                e.commit();

                // Parents get their user ID (the mobile number) and password as extras.
                // studentList uses MobileNo to fetch their children.
                if (userrole.equals("PARENTS")) {
                    Intent intent = new Intent(login.this, studentList.class);
                    intent.putExtra("MobileNo", userid);
                    intent.putExtra("pass", password);
                    intent.putExtra("UserRole", userrole);
                    startActivity(intent);
                } else if (userrole.equals("TEACHER")) {
                    startActivity(new Intent(login.this, TeacherDashboard.class));
                } else {
                    startActivity(new Intent(login.this, AdminDashboard.class));
                }
            } catch (JSONException e) {
                // A bad or incomplete reply is only printed. The dialog is already gone and no
                // screen opens.
                e.printStackTrace();
            }
        }
    }
}
