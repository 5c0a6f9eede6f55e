/*
 * Lists all employees and, when a row is tapped, either downloads that employee's photo or opens
 * the photo editor, depending on which radio button is checked. onCreate wires the views, starts
 * EmployeeList to fetch the "RG_EmployeeRegister" rows in the background and registers a touch
 * listener on the list. The task fills arraylist_emplist, which the touch handler later indexes by
 * position. A refresh control clears the app cache directory and relaunches the activity so the
 * list loads again. Static ModClass fields supply the service address and the image base URL, and
 * hold the flags this screen sets.
 */
package e.UdaanBegusarai.admin;

import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import e.UdaanBegusarai.R;
import e.UdaanBegusarai.adapters.emplistAdp;
import e.UdaanBegusarai.commonActivity.updatephoto;
import e.UdaanBegusarai.utility.ModClass;
import e.UdaanBegusarai.utility.RecyclerTouchListener;
import e.UdaanBegusarai.webservices.eSmsWebService;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class employeelist extends AppCompatActivity {
    RecyclerView recyclerviewemplist;
    RelativeLayout backemplist;
    emplistAdp emplist_Adp;
    /**
     * Filled only by onPostExecute. The touch handler reads rows by adapter position, and this
     * matches because the adapter is built from this same list.
     */
    ArrayList<HashMap<String, String>> arraylist_emplist;
    String School_ServiceNamespace = "";
    String School_ServiceUrl = "";
    TextView txt_no_emp;
    LinearLayout top_layout_emplist;
    RadioButton empeditpic,empdownload;
    LinearLayout refreshemplist;
    String tph="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_employeelist);
        empdownload = findViewById(R.id.empdownload);
        refreshemplist = findViewById(R.id.refreshemplist);
        empeditpic = findViewById(R.id.empeditpic);
        txt_no_emp = findViewById(R.id.txt_no_emp);
        top_layout_emplist = findViewById(R.id.top_layout_emplist);
        School_ServiceNamespace = ModClass.ServiceNamespace;
        School_ServiceUrl = ModClass.ServiceUrl;
        backemplist = findViewById(R.id.backemplist);
        recyclerviewemplist = (RecyclerView) findViewById(R.id.recyclerviewemplist);
        recyclerviewemplist.setHasFixedSize(true);
        // use a linear layout manager
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerviewemplist.setLayoutManager(layoutManager);
        refreshemplist.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {

                // Stored in the static ModClass field so that it outlasts this activity instance,
                // which finish() ends just below.
                ModClass.invalidate_Picaso = 1;
                // Removes the cache directory, everything under it and the directory itself.
                deleteDirectoryTree(getCacheDir());
                // finish() followed by startActivity with the same intent relaunches this screen,
                // so onCreate runs again and fetches the list afresh.
                finish();
                startActivity(getIntent());
            }
        });
        backemplist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // execute() shows the non-cancelable progress dialog at once, so rows cannot be tapped
        // before arraylist_emplist is filled.
        new EmployeeList().execute();
        recyclerviewemplist.addOnItemTouchListener(new RecyclerTouchListener(this, recyclerviewemplist, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, int position) {
                // Reset to "0" on every tap and raised to "1" only when one of the two actions
                // runs. With neither radio button checked, a tap does nothing more.
                ModClass.DownloadFlag_Emp="0";
                if(empdownload.isChecked()){
                    ModClass.DownloadFlag_Emp="1";
                    DownloadManager downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
                    // The URL is the shared image base plus "DigitalSMS/TeacherPic/" plus the
                    // row's picture name; for example, base B and RegNo 17 give B +
                    // "DigitalSMS/TeacherPic/17.jpg".
                    Uri uri = Uri.parse(ModClass.Dashboard_Image_Url+"DigitalSMS/TeacherPic/"+arraylist_emplist.get(position).get("emppic"));
                    DownloadManager.Request request = new DownloadManager.Request(uri);
                    request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                    // Saved under the same file name in the public Downloads folder, with a system
                    // notification shown when the download completes.
                    request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, arraylist_emplist.get(position).get("emppic"));
                    // enqueue hands the transfer to the system DownloadManager, so it carries on
                    // outside this activity.
                    downloadManager.enqueue(request);
                }else if(empeditpic.isChecked()){
                    ModClass.DownloadFlag_Emp="1";
                    // Passes the employee's RegNo, name and picture file name, plus the fixed
                    // "EMPLOYEE" user type, to updatephoto.
                    Intent i = new Intent(employeelist.this, updatephoto.class);
                    i.putExtra("empsno", arraylist_emplist.get(position).get("RegNo"));
                    i.putExtra("empname", arraylist_emplist.get(position).get("EmployeeName"));
                    i.putExtra("pic", arraylist_emplist.get(position).get("emppic"));
                    i.putExtra("usertype", "EMPLOYEE");
                    startActivity(i);
                }
            }
            @Override
            public void onLongClick(View view, int position) {
                Toast.makeText(employeelist.this, "Long press on position :" + position,
                        Toast.LENGTH_LONG).show();
            }
        }));
    }

    /**
     * Deletes depth-first, removing children before their parent, because File.delete fails on a
     * directory that is not empty. A plain file skips the loop and is deleted directly. Results of
     * delete are not checked, so a file that cannot be removed is passed over silently.
     */
    public static void deleteDirectoryTree(File directory) {
        if (directory.isDirectory()) {
            File[] children = directory.listFiles();
            for (File child : children) {
                deleteDirectoryTree(child);
            }
        }
        directory.delete();
    }
    private class EmployeeList extends AsyncTask<String, String, String> {
        private ProgressDialog pDialog;
        @Override
        protected void onPreExecute() {
            pDialog = new ProgressDialog(employeelist.this);
            pDialog.setMessage("Loading Employee List ...");
            pDialog.setCancelable(false);
            pDialog.show();
        }

        @Override
        protected String doInBackground(String... path) {
            // Fetches the register by table name only; unlike the attendance list, no filter key
            // is sent.
            return eSmsWebService.GetMasterRecord(School_ServiceNamespace, School_ServiceUrl,"RG_EmployeeRegister");
        }

        @Override
        protected void onPostExecute(String result) {
            if (pDialog.isShowing()) pDialog.dismiss();
            // Recreated before parsing, so after a failed load the touch handler sees an empty
            // list instead of stale rows.
            arraylist_emplist = new ArrayList<HashMap<String, String>>();
            Log.d("check", result.toString());
            if (result.equals("")) {
                Toast.makeText(employeelist.this, "Cannot connect to Internet...Please check your connection!", Toast.LENGTH_SHORT).show();
            } else {
                try {
                    JSONObject obj_ = new JSONObject(result);
                    JSONArray jsonArray = obj_.getJSONArray("Table1");
                    HashMap<String, String> map;
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObj = jsonArray.getJSONObject(i);
                        map = new HashMap<String, String>();
                        map.put("RegNo", jsonObj.getString("RegNo"));
                        // Picture name built from RegNo, e.g. "17" gives "17.jpg". The download
                        // and edit actions both rely on this name.
                        map.put("emppic", jsonObj.getString("RegNo")+".jpg");
                        map.put("EmployeeName", jsonObj.getString("EmployeeName"));
                        map.put("EmployeeType", jsonObj.getString("EmployeeType"));
                        map.put("Designation", jsonObj.getString("Designation"));
                        map.put("Address", jsonObj.getString("Address"));
                        map.put("Phone1", jsonObj.getString("Phone1"));
                        map.put("Phone2", jsonObj.getString("Phone2"));
                        map.put("EmergencyPhoneNo", jsonObj.getString("EmergencyPhoneNo"));
                        map.put("refno", jsonObj.getString("refno"));
                        // Four phone numbers joined by "@", e.g. "111@222@333@444";
                        // EmergencyPhoneNo2 appears only inside this joined value.
                        map.put("empmobno", jsonObj.getString("Phone1")+"@"+jsonObj.getString("Phone2")+"@"+jsonObj.getString("EmergencyPhoneNo")+"@"+jsonObj.getString("EmergencyPhoneNo2"));
                        arraylist_emplist.add(map);
                    }
                    // RecyclerView Get List
                    emplist_Adp = new emplistAdp(employeelist.this, arraylist_emplist);
                    recyclerviewemplist.setAdapter(emplist_Adp);
                    // An empty "Table1" array hides the list header and shows the no-employee
                    // message. Connection or JSON failures leave both views as the layout defines
                    // them.
                    if (arraylist_emplist.size() > 0) {
                        top_layout_emplist.setVisibility(View.VISIBLE);
                        txt_no_emp.setVisibility(View.GONE);
                    } else {
                        top_layout_emplist.setVisibility(View.GONE);
                        txt_no_emp.setVisibility(View.VISIBLE);
                    }
                } catch (JSONException e) {
                    Toast.makeText(employeelist.this, "!!! Sorry Server is not responding !!!", Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            }
        }
    }
}
