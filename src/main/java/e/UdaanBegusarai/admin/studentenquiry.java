/*
 * Admin screen for looking up a student and acting on the record. onCreate starts BindStudent,
 * which fills the autocomplete list from the "GetStudentMaster" web method. Picking an entry sets
 * Regno and runs BindStudentRecord, which shows the record and stores the parents' phones in mobno
 * for the dial popup. The dashboard button runs StudentInfo_Admin with the same Regno; it copies
 * the record into the application-wide globalClasses and ModClass state, then opens
 * StudentDashboard. Regno, mobno and adapter are shared between the listeners and the tasks, so a
 * record must be picked before the dial and dashboard actions have data.
 */
package e.UdaanBegusarai.admin;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.squareup.picasso.Picasso;

import e.UdaanBegusarai.R;
import e.UdaanBegusarai.parents.StudentDashboard;
import e.UdaanBegusarai.utility.ModClass;
import e.UdaanBegusarai.utility.globalClasses;
import e.UdaanBegusarai.webservices.eSmsWebService;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

public class studentenquiry extends AppCompatActivity {

    AutoCompleteTextView autoCompleteTextView1;
    /**
     * Registration number of the picked student, parsed from the list entry in the item-click
     * listener and read by both BindStudentRecord and StudentInfo_Admin; it stays empty until an
     * entry is picked.
     */
    String Regno="";
    TextView view_std_regno,view_std_admno,view_std_admdate,view_std_name,
            view_std_class,view_std_session,view_std_rollno,view_std_dob,view_std_gender,
            view_std_fathername,view_std_mothername,view_std_laddress,view_std_phone,view_std_route,
            view_std_housenm;
    ImageView view_student_profile_img;
    RelativeLayout backsenquiry;
    ArrayAdapter<String> adapter;
    String School_ServiceNamespace = "";
    /**
     * mobno holds four phone fields joined with "@"; BindStudentRecord clears and refills it, and
     * the dial row reads it when opening the popup.
     */
    String School_ServiceUrl = ""; TextView spburegno, spregno; String mobno=""; LinearLayout lnrenqdialph;
    TextView enqstdashboard,enqclear; LinearLayout senq3, senq4;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_studentenquiry);

        // The service endpoint is copied before any task starts, because all three tasks read
        // these fields in doInBackground.
        School_ServiceNamespace = ModClass.ServiceNamespace;
        School_ServiceUrl = ModClass.ServiceUrl;

        spburegno=(TextView)findViewById(R.id.spburegno);
        spregno=(TextView)findViewById(R.id.spregno);lnrenqdialph=(LinearLayout)findViewById(R.id.lnrenqdialph);
        view_std_housenm=(TextView)findViewById(R.id.view_std_housenm);
        enqstdashboard=(TextView)findViewById(R.id.enqstdashboard);
        enqclear=(TextView)findViewById(R.id.enqclear);
        view_std_regno=(TextView)findViewById(R.id.view_std_regno);
        view_std_admno=(TextView)findViewById(R.id.view_std_admno);
        view_std_admdate=(TextView)findViewById(R.id.view_std_admdate);
        view_std_name=(TextView)findViewById(R.id.view_std_name);
        view_std_class=(TextView)findViewById(R.id.view_std_class);
        view_std_session=(TextView)findViewById(R.id.view_std_session);
        view_std_rollno=(TextView)findViewById(R.id.view_std_rollno);
        view_std_dob=(TextView)findViewById(R.id.view_std_dob);
        view_std_gender=(TextView)findViewById(R.id.view_std_gender);
        view_std_fathername=(TextView)findViewById(R.id.view_std_fathername);
        view_std_mothername=(TextView)findViewById(R.id.view_std_mothername);
        view_std_laddress=(TextView)findViewById(R.id.view_std_laddress);
        view_std_phone=(TextView)findViewById(R.id.view_std_phone);
        view_std_route=(TextView)findViewById(R.id.view_std_route);
        view_student_profile_img=(ImageView) findViewById(R.id.view_student_profile_img);

        // Label texts come from ModClass, so the registration and admission-number captions can
        // differ per setup without changing the layout.
        spregno.setText(ModClass.p_regno + " : ");
        spburegno.setText(ModClass.p_buregno + " : ");
        senq4=(LinearLayout)findViewById(R.id.senq4);
        senq3=(LinearLayout)findViewById(R.id.senq3);

        // Both detail panels stay hidden until BindStudentRecord has loaded at least one row.
        senq3.setVisibility(View.GONE); senq4.setVisibility(View.GONE);
        autoCompleteTextView1 = (AutoCompleteTextView) findViewById(R.id.autoCompleteTextView1);
        backsenquiry=(RelativeLayout)findViewById(R.id.backsenquiry);
        // Fills the autocomplete adapter in the background; until it finishes, adapter is null and
        // the list offers no entries.
        new BindStudent().execute();

        autoCompleteTextView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The entry text is taken from the adapter at the picked position, so it matches
                // what BindStudent loaded from "sname".
                Regno =adapter.getItem(position);
                // split takes a regular expression, and " | " is an alternation of two single
                // spaces, so this splits at every space and element 0 is the text before the first
                // space. For an entry such as "RegNo-1024 | Ravi", element 0 is "RegNo-1024", and
                // the next line turns it into "1024".
                String[] strArrayRegNo = Regno.split(" | ");
                Regno =strArrayRegNo[0];
                Regno = Regno.replace("RegNo-","");
                new BindStudentRecord().execute();
            }
        });
        enqclear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the panels and the search text are reset here; Regno and mobno keep the
                // last loaded student's values.
                senq3.setVisibility(View.GONE); senq4.setVisibility(View.GONE);
                autoCompleteTextView1.setText("");  autoCompleteTextView1.setFocusable(true);
            }
        });
        enqstdashboard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends whatever Regno currently holds, so the dashboard opens for the most
                // recently picked student.
                new StudentInfo_Admin().execute();
            }
        });

        backsenquiry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        lnrenqdialph.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // "@@@" is the value BindStudentRecord builds when all four phone fields are
                // empty, so the popup is skipped only in that case.
                if(mobno.equals("@@@"))
                {
                    Toast.makeText(studentenquiry.this, "Parents Mobile No. not found !!!", Toast.LENGTH_LONG).show();
                }else{
                    onButtonShowPopupWindowClick(view, mobno);
                }
            }
        });
    }
    /**
     * Places the call directly with ACTION_CALL. If CALL_PHONE is not granted, it returns without
     * dialing and without asking for the permission. Any exception from starting the call is shown
     * as a toast.
     */
    void DialCall_Parents(String numb)
    {
        try
        {
            int permissionCheck = ActivityCompat.checkSelfPermission(
                    this, Manifest.permission.CALL_PHONE);
            if (permissionCheck != PackageManager.PERMISSION_GRANTED)
                return;
            String url = "tel:" + numb;
            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse(url));
            startActivity(intent);
        }
        catch (Exception e)
        {
            Toast.makeText(this, e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }
    /**
     * Builds the dial popup from val, the "@"-joined phone string, and shows one row per distinct
     * phone number that is exactly 10 characters long. Each row's click listener dials that number
     * through DialCall_Parents.
     */
    public void onButtonShowPopupWindowClick(View view, String val) {

        // inflate the layout of the popup window
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View popupView = inflater.inflate(R.layout.dialphone, null);
        TextView popupph1 = (TextView) popupView.findViewById(R.id.popupph1);
        TextView popupph2 = (TextView) popupView.findViewById(R.id.popupph2);
        TextView popupph3 = (TextView) popupView.findViewById(R.id.popupph3);
        TextView popupph4 = (TextView) popupView.findViewById(R.id.popupph4);
        TextView popupcancle = (TextView) popupView.findViewById(R.id.popupcancle);
        RelativeLayout dues_lph1 = (RelativeLayout) popupView.findViewById(R.id.dues_lph1);
        RelativeLayout dues_lph2 = (RelativeLayout) popupView.findViewById(R.id.dues_lph2);
        RelativeLayout dues_pph1 = (RelativeLayout) popupView.findViewById(R.id.dues_pph1);
        RelativeLayout dues_pph2 = (RelativeLayout) popupView.findViewById(R.id.dues_pph2);
        // create the popup window
        int width = LinearLayout.LayoutParams.WRAP_CONTENT;
        int height = LinearLayout.LayoutParams.WRAP_CONTENT;
        boolean focusable = true; // lets taps outside the popup also dismiss it
        final PopupWindow popupWindow = new PopupWindow(popupView, width, height, focusable);

        // show the popup window
        // which view you pass in doesn't matter, it is only used for the window token
        popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
        // collect the distinct phone numbers in their original order
        String[] strMobNo = val.split("@");
        // Sized 4 because mobno joins four phone fields; String.split drops trailing empty pieces,
        // so there are never more than four.
        String[] strMobNo1 = new String[4];
        String[] mob = val.split("@");
        int j = 0;
        // Each value is kept only if no earlier index holds the same string, so the first
        // occurrence wins and order is kept. For "1111111111@1111111111@@2222222222", the split
        // gives four pieces; the kept values are "1111111111", "" and "2222222222", so j is 3.
        for (int i = 0; i < strMobNo.length; i++) {
            boolean chk = false;
            for (int k = 0; k < i; k++) {
                if (mob[i].equals(mob[k])) {
                    chk = true;
                    break;
                }
            }
            if (chk == false) {
                strMobNo1[j] = strMobNo[i];
                j++;
            }
        }

        // phone holds the j distinct values. Row k shows phone[k], so after de-duplication a
        // number can appear in a different row than its source field.
        final String[] phone = new String[j];
        for (int i = 0; i < j; i++)
            phone[i] = strMobNo1[i];
        if (j > 0) {
            // Only values of exactly 10 characters make a row visible; in the example above,
            // phone[1] is "" and its row stays as the layout left it, while phone[2] appears as
            // "Phone No. 3".
            if (phone[0].length() == 10) {
                dues_lph1.setVisibility(View.VISIBLE);
                popupph1.setText("Phone No. 1 : " + phone[0]);
            }
        }
        if (j > 1) {
            if (phone[1].length() == 10) {
                dues_lph2.setVisibility(View.VISIBLE);
                popupph2.setText("Phone No. 2 : " + phone[1]);
            }
        }
        if (j > 2) {
            if (phone[2].length() == 10) {
                dues_pph1.setVisibility(View.VISIBLE);
                popupph3.setText("Phone No. 3 : " + phone[2]);
            }
        }
        if (j > 3) {
            if (phone[3].length() == 10) {
                dues_pph2.setVisibility(View.VISIBLE);
                popupph4.setText("Phone No. 4 : " + phone[3]);
            }
        }

        dues_lph1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                DialCall_Parents(phone[0]);
            }
        });
        dues_lph2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                DialCall_Parents(phone[1]);
            }
        });
        dues_pph1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                DialCall_Parents(phone[2]);
            }
        });
        dues_pph2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                DialCall_Parents(phone[3]);
            }
        });

        // dismiss the popup window when cancel is tapped
        popupcancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                popupWindow.dismiss();
            }
        });

    }
    /**
     * Loads every student's list text from the "GetStudentMaster" web method and installs it as
     * the autocomplete adapter. The progress dialog cannot be cancelled, so the screen is blocked
     * until the request returns.
     */
    private class BindStudent extends AsyncTask<String, String, String> {

        private ProgressDialog pDialog;

        protected void onPreExecute() {
            pDialog = new ProgressDialog(studentenquiry.this);
            pDialog.setMessage("Loading Data ...");
            pDialog.setCancelable(false);
            pDialog.show();
        }

        protected String doInBackground(String... args) {
            String MethodName="GetStudentMaster";
            // An empty string from the service means the call failed; onPostExecute treats it as a
            // connection problem.
            return eSmsWebService.GetMasterRecord(School_ServiceNamespace, School_ServiceUrl, MethodName);
        }//doInBackground

        protected void onPostExecute(String xml) {
            if(pDialog.isShowing()){
                pDialog.dismiss();
            }if (xml.equals("")) {
                Toast.makeText(studentenquiry.this, "Cannot connect to Internet...Please check your connection!",
                        Toast.LENGTH_SHORT).show();
            } else {
                ArrayList<String> list1 = new ArrayList<>();
                JSONObject jsonResponse;
                try {
                    jsonResponse = new JSONObject(xml);
                    // The response is expected to be an object with a "Table1" array; a missing
                    // key or a bad field throws JSONException, and the adapter is then left unset.
                    JSONArray jsonMainNode = jsonResponse.getJSONArray("Table1");

                    list1.clear();

                    for (int i = 0; i < jsonMainNode.length(); i++) {
                        JSONObject jsonChildrenNode = jsonMainNode.getJSONObject(i);

                        // Each row contributes its "sname" text, which is also what the item-click
                        // listener later parses for the registration number.
                        list1.add(jsonChildrenNode.getString("sname"));

                    }
                    String[] cls = new String[jsonMainNode.length()];
                    // toArray reuses the pre-sized array because its length equals the list size.
                    cls = list1.toArray(cls);

                    adapter = new ArrayAdapter<String>(studentenquiry.this, R.layout.spinner_small, cls);
                    autoCompleteTextView1.setAdapter(adapter);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }
    /**
     * Fetches one student's enquiry record for Regno with the "GetEnq_Student" method and fills
     * the detail views, the phone text and mobno.
     */
    private class BindStudentRecord extends AsyncTask<String, String, String> {

        private ProgressDialog pDialog;

        protected void onPreExecute() {

            pDialog = new ProgressDialog(studentenquiry.this);
            pDialog.setMessage("Loading Data ...");
            pDialog.setCancelable(false);
            pDialog.show();
        }

        protected String doInBackground(String... args) {
            String MethodName="GetEnq_Student";
            return eSmsWebService.GetStudentPaymentDuesDetail(School_ServiceNamespace, School_ServiceUrl, MethodName, Regno);
        }//doInBackground

        protected void onPostExecute(String xml) {
            if(pDialog.isShowing()){
                pDialog.dismiss();
            }
            // Panels are hidden and mobno is cleared before parsing, so a failed or empty response
            // leaves no earlier student's data visible or dialable.
            senq4.setVisibility(View.GONE); senq3.setVisibility(View.GONE);
            mobno="";
            if (xml.equals("")) {
                Toast.makeText(studentenquiry.this,
                        "Cannot connect to Internet...Please check your connection!", Toast.LENGTH_SHORT).show();
            } else {

                JSONObject jsonResponse;
                try {
                    jsonResponse = new JSONObject(xml);
                    JSONArray jsonMainNode = jsonResponse.getJSONArray("Table1");
                    // Every row overwrites the same views, so if several rows come back, the last
                    // one is what is shown.
                    for (int i = 0; i < jsonMainNode.length(); i++) {
                        JSONObject jsonChildNode = jsonMainNode.getJSONObject(i);

                        view_std_regno.setText(jsonChildNode.getString("regno"));
                        view_std_admno.setText(jsonChildNode.getString("buregno"));
                        view_std_admdate.setText(jsonChildNode.getString("admdate"));
                        view_std_name.setText(jsonChildNode.getString("studentname"));
                        view_std_class.setText(jsonChildNode.getString("class") + " (" + jsonChildNode.getString("SECTION") + ")");
                        view_std_session.setText(jsonChildNode.getString("session"));
                        view_std_rollno.setText(jsonChildNode.getString("roll"));
                        view_std_dob.setText(jsonChildNode.getString("dob"));
                        view_std_gender.setText(jsonChildNode.getString("sex"));
                        view_std_fathername.setText(jsonChildNode.getString("fathername"));
                        view_std_mothername.setText(jsonChildNode.getString("mothername"));
                        view_std_laddress.setText(jsonChildNode.getString("addres"));
                        view_std_housenm.setText(jsonChildNode.getString("housename"));
                        // When buregno is "N/A" the label and value are hidden; otherwise they show.
                        if (jsonChildNode.getString("buregno").equals("N/A")) {
                            spburegno.setVisibility(View.GONE);
                            view_std_admno.setVisibility(View.GONE);
                        } else {
                            spburegno.setVisibility(View.VISIBLE);
                            view_std_admno.setVisibility(View.VISIBLE);
                        }
                        // The display text joins only the non-empty numbers with ", ". If lphone1
                        // is empty but lphone2 is not, the text starts with ", ".
                        String mobiles = "";
                        if (!jsonChildNode.getString("lphone1").equals("")) {
                            mobiles = jsonChildNode.getString("lphone1");
                        }
                        if (!jsonChildNode.getString("lphone2").equals("")) {
                            mobiles = mobiles + ", " + jsonChildNode.getString("lphone2");
                        }
                        if (!jsonChildNode.getString("pphone1").equals("")) {
                            mobiles = mobiles + ", " + jsonChildNode.getString("pphone1");
                        }
                        if (!jsonChildNode.getString("pphone2").equals("")) {
                            mobiles = mobiles + ", " + jsonChildNode.getString("pphone2");
                        }
                        // Unlike the display text, mobno keeps all four fields in fixed positions,
                        // including empty ones; four empty fields give "@@@", which the dial row
                        // checks for.
                        mobno=jsonChildNode.getString("lphone1") + "@" + jsonChildNode.getString("lphone2") + "@" + jsonChildNode.getString("pphone1") + "@" + jsonChildNode.getString("pphone2");
                        view_std_phone.setText(mobiles);
                        // org.json's getString returns the text "null" for a JSON null, so that
                        // case is shown as "N/A".
                        if (jsonChildNode.getString("RouteName").equals("null")) {
                            view_std_route.setText("N/A");
                        } else {
                            view_std_route.setText(jsonChildNode.getString("RouteName"));
                        }
                        String imageUrl = ModClass.Base_Image_Url+jsonChildNode.getString("sPic_Loc");
                        // Removing the cached copy first makes Picasso fetch the photo again, so a
                        // changed picture at the same URL is not served from cache.
                        Picasso.with(studentenquiry.this).invalidate(imageUrl);
                        Picasso.with(studentenquiry.this).load(imageUrl).placeholder(R.drawable.ic_profile).into(view_student_profile_img);
                        // Panels become visible only after a full row is parsed without error; a
                        // JSONException partway through leaves them hidden.
                        senq4.setVisibility(View.VISIBLE); senq3.setVisibility(View.VISIBLE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Loads the "AdminStudentInfo" record for Regno, copies it into globalClasses and ModClass,
     * and opens StudentDashboard.
     */
    private class StudentInfo_Admin extends AsyncTask<String, String, String> {

        /**
         * setCanceledOnTouchOutside(false) stops outside taps from closing the dialog, but unlike
         * the other tasks it is not made non-cancelable.
         */
        private final ProgressDialog dialog = new ProgressDialog(studentenquiry.this);
        protected void onPreExecute() {
            dialog.setCanceledOnTouchOutside(false);
            dialog.setMessage("Loading Student Info ...");
            dialog.show();
        }
        protected String doInBackground(String... args) {
            String MethodName="AdminStudentInfo";
            // Regno is read on the background thread when the task runs. If nothing has been
            // picked, the empty string is sent.
            String regno=Regno;
            return eSmsWebService.GetStudentPaymentDuesDetail(School_ServiceNamespace, School_ServiceUrl, MethodName, regno);

        }
        protected void onPostExecute(String xml) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            if (xml.equals("")) {
                Toast.makeText(studentenquiry.this,
                        "Cannot connect to Internet...Please check your connection!", Toast.LENGTH_SHORT).show();
            } else {
                JSONObject jsonResponse;
                try {
                    jsonResponse = new JSONObject(xml);
                    JSONArray jsonMainNode = jsonResponse.getJSONArray("Table1");
                    for (int i = 0; i < jsonMainNode.length(); i++) {
                        JSONObject jsonChildNode = jsonMainNode.getJSONObject(i);
                        // The Application object is cast to globalClasses, so the app's manifest
                        // must declare that class as its application for this cast to succeed.
                        globalClasses MyStudent = (globalClasses) getApplicationContext();
                        // Teacher_Admin is cleared and RegNo set before the dashboard opens, so
                        // the dashboard sees the selected student rather than a teacher or admin
                        // context.
                        ModClass.Teacher_Admin = "";
                        //Global Member
                        ModClass.RegNo = jsonChildNode.getString("regno");
                        MyStudent.sethousename(jsonChildNode.getString("housename"));
                        MyStudent.setRegno(jsonChildNode.getString("regno"));
                        MyStudent.setBuregno(jsonChildNode.getString("buregno"));
                        MyStudent.setRoll(jsonChildNode.getString("roll"));
                        MyStudent.setClassname(jsonChildNode.getString("class"));
                        MyStudent.setSection(jsonChildNode.getString("SECTION"));
                        MyStudent.setSession(jsonChildNode.getString("session"));
                        MyStudent.setStudentname(jsonChildNode.getString("studentname"));
                        MyStudent.setDob(jsonChildNode.getString("dob"));
                        MyStudent.setSex(jsonChildNode.getString("sex"));
                        MyStudent.setFathername(jsonChildNode.getString("fathername"));
                        MyStudent.setMothername(jsonChildNode.getString("mothername"));
                        MyStudent.setAddres(jsonChildNode.getString("addres"));
                        // Same "null" text check as in BindStudentRecord, so the stored route name
                        // is "N/A" instead of the word "null".
                        if (jsonChildNode.getString("RouteName").equals("null")) {
                            MyStudent.setRouteName("N/A");
                        } else {
                            MyStudent.setRouteName(jsonChildNode.getString("RouteName"));
                        }
                        MyStudent.setVillage(jsonChildNode.getString("village"));
                        // The stored picture name is built as regno plus ".jpg", not taken from
                        // "sPic_Loc" as the enquiry view does.
                        MyStudent.setsPic(jsonChildNode.getString("regno") + ".jpg");
                        // Only lphone1 is stored as the phone; the other three numbers are not
                        // copied into globalClasses.
                        MyStudent.setPhone(jsonChildNode.getString("lphone1"));
                        MyStudent.setadmdate(jsonChildNode.getString("admdate"));
                        MyStudent.setClasscode(jsonChildNode.getString("classcode"));
                        MyStudent.setSecno(jsonChildNode.getString("secno"));
                        MyStudent.setSessno(jsonChildNode.getString("sessno"));
                        MyStudent.sethousename(jsonChildNode.getString("housename"));

                        Intent intm = new Intent(studentenquiry.this, StudentDashboard.class);
                        // A dashboard is started for every row, so a multi-row response opens
                        // several activities, each reading the global state left by the last row.
                        startActivity(intm);
                    }
                    // An empty "Table1" array also produces the connection-error toast, so "no
                    // such student" and "no connection" look the same to the user.
                    if(jsonMainNode.length()==0){
                        Toast.makeText(studentenquiry.this,
                                "Cannot connect to Internet...Please check your connection!", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
