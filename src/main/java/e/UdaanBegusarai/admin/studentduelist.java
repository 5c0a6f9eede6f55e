/*
 * Shows a student-wise fee-dues report for one class, section and month, and lets admin users
 * filter it, send a bulk dues SMS and call parents. onCreate reads the class, section, month and
 * titles from the launching intent and at once runs StudentDueList. That task asks the web service
 * for the report, parses its Table1 rows into arraylist_sduelist and binds them to the
 * RecyclerView. Applying an amount filter rewrites clscode and runs the same task again, so
 * clscode holds the current query while cls_code keeps the plain class code. Sending SMS and
 * tapping a row both read arraylist_sduelist, so they rely on a load having finished first.
 */
package e.UdaanBegusarai.admin;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import e.UdaanBegusarai.R;
import e.UdaanBegusarai.adapters.sduelistAdp;
import e.UdaanBegusarai.utility.ModClass;
import e.UdaanBegusarai.utility.RecyclerTouchListener;
import e.UdaanBegusarai.webservices.eSmsWebService;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class studentduelist extends AppCompatActivity {

    /**
     * Copied from ModClass in onCreate and passed to every web-service call in this activity.
     */
    String School_ServiceNamespace = "";
    String School_ServiceUrl = "";
    RadioButton rdolessthan, rdogreterthan;
    EditText txtdueamt;
    TextView duelistshw, sendduessms, sduelistrtitle;
    RecyclerView recyclerViewsduelist;
    sduelistAdp sduelist_Adp;
    /**
     * Class argument sent to the report query: the plain class code at first, then
     * class@flag@amount once a filter is applied.
     */
    String clscode = "";
    public static final int REQUEST_ID_MULTIPLE_PERMISSIONS = 1;
    String seccode = "";
    String mnth_nm = "";
    RelativeLayout stdduereporthead, backstdduelist;
    /**
     * Rows of the last loaded report, one map per student with keys RegNo, StudentName, Sec, Dues,
     * FatherName, Address and Phone1 to Phone4; a new list replaces it on each load.
     */
    ArrayList<HashMap<String, String>> arraylist_sduelist;
    Spinner selectphone;
    /**
     * Text of the selected spinner label, mapped to a Phone key only when SMS is sent.
     */
    String phtype = "";
    LinearLayout lnrmainduelist;
    /**
     * Bulk-SMS payload built by the send click on the UI thread and read by SMSSync in the
     * background.
     */
    String retval = "";
    String rtitle = "";
    String classname;
    String smsMonth = "";
    /**
     * Unchanged class code from the intent; filters are built from it, and onPostExecute compares
     * clscode with it to tell a filtered query from the first one.
     */
    String cls_code = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_studentduelist);
        School_ServiceNamespace = ModClass.ServiceNamespace;
        School_ServiceUrl = ModClass.ServiceUrl;
        rdolessthan = (RadioButton) findViewById(R.id.rdolessthan);
        rdogreterthan = (RadioButton) findViewById(R.id.rdogreterthan);
        txtdueamt = (EditText) findViewById(R.id.txtdueamt);
        duelistshw = (TextView) findViewById(R.id.duelistshw);
        selectphone = (Spinner) findViewById(R.id.selectphone);
        sendduessms = (TextView) findViewById(R.id.sendduessms);
        backstdduelist = (RelativeLayout) findViewById(R.id.backstdduelist);
        stdduereporthead = (RelativeLayout) findViewById(R.id.stdduereporthead);
        sduelistrtitle = (TextView) findViewById(R.id.sduelistrtitle);
        recyclerViewsduelist = (RecyclerView) findViewById(R.id.recyclerViewsduelist);
        lnrmainduelist = (LinearLayout) findViewById(R.id.lnrmainduelist);
        // The RecyclerView needs a layout manager before any adapter can lay out rows.
        RecyclerView.LayoutManager stmanager;
        stmanager = new LinearLayoutManager(this);
        recyclerViewsduelist.setLayoutManager(stmanager);
        // Users whose role is not ADMIN see only the report; the filter and SMS controls are
        // hidden.
        if (!ModClass.UserRole.equals("ADMIN")) {
            lnrmainduelist.setVisibility(View.GONE);
        }
        // These labels are matched literally in the send click, which maps them in order to Phone1
        // to Phone4, themselves filled from the lphone1, lphone2, pphone1 and pphone2 fields of
        // the reply.
        String[] sphone = new String[]{"L PHONE1", "L PHONE2", "P PHONE1", "P PHONE2"};
        ArrayAdapter<String> sphoneadapter = new ArrayAdapter<String>(this, R.layout.spinner_small, sphone);
        sphoneadapter.setDropDownViewResource(R.layout.spinner_small);
        selectphone.setAdapter(sphoneadapter);
        selectphone.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                phtype = selectphone.getSelectedItem().toString();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        seccode = getIntent().getStringExtra("sec_code");
        // Both start as the plain class code; only clscode is later rewritten by the filter.
        cls_code = clscode = getIntent().getStringExtra("class_code");
        mnth_nm = getIntent().getStringExtra("month_name");
        classname = getIntent().getStringExtra("class_name");
        rtitle = getIntent().getStringExtra("reporttitle");
        smsMonth = getIntent().getStringExtra("smsMonth");
        // First load, with no amount filter.
        new StudentDueList().execute();
        duelistshw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Only a check: the parsed number is not kept, and on failure the exception
                    // message is shown as a toast.
                    Integer.parseInt(txtdueamt.getText().toString().trim());
                } catch (Exception ex) {
                    Toast.makeText(studentduelist.this, ex.getMessage(), Toast.LENGTH_SHORT).show();
                }
                String rdochk = "";
                // 1 when greater-than is checked, 0 otherwise; for class code 05, greater-than and
                // amount 500 the filter below becomes 05@1@500.
                rdochk = rdogreterthan.isChecked() ? "1" : "0";

                // filter: class code @ greater-than flag @ amount
                clscode = cls_code + "@" + rdochk + "@" + txtdueamt.getText().toString().trim();
                // The filter is always built from cls_code, not from the previous clscode, so each
                // new filter replaces the last one instead of stacking onto it.
                new StudentDueList().execute();
            }
        });
        backstdduelist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        sendduessms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String phnochk = "";
                // A label that matches none of the four leaves phnochk empty.
                if (phtype.equals("L PHONE1")) {
                    phnochk = "Phone1";
                } else if (phtype.equals("L PHONE2")) {
                    phnochk = "Phone2";
                } else if (phtype.equals("P PHONE1")) {
                    phnochk = "Phone3";
                } else if (phtype.equals("P PHONE2")) {
                    phnochk = "Phone4";
                }
                retval = "";
                // records as RegNo@Dues@Phone, joined by "~"
                for (int i = 1; i < arraylist_sduelist.size() - 1; i++) {
                    String checkphone = arraylist_sduelist.get(i).get(phnochk);
                    if (checkphone.length() == 10) {
                        // The first record gets no leading separator; each later one is prefixed
                        // with ~.
                        if (retval.equals("")) {
                            retval = arraylist_sduelist.get(i).get("RegNo") + "@" + arraylist_sduelist.get(i).get("Dues") + "@" + arraylist_sduelist.get(i).get(phnochk);
                        } else {
                            retval += "~" + arraylist_sduelist.get(i).get("RegNo") + "@" + arraylist_sduelist.get(i).get("Dues") + "@" + arraylist_sduelist.get(i).get(phnochk);
                        }
                    }
                }
                // Empty means no row had a 10-character number in the chosen field, so nothing is
                // sent and the dialog names the chosen label.
                if (retval.equals("")) {
                    AlertDialog alertDialog = new AlertDialog.Builder(studentduelist.this).create();
                    alertDialog.setTitle("Bulk SMS");
                    alertDialog.setCancelable(false);
                    alertDialog.setIcon(R.drawable.slogo);
                    alertDialog.setMessage("Phone No [ "+phtype+" ] not found !!!");
                    alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    alertDialog.show();
                } else {
                    // SMSSync takes its inputs from the retval and smsMonth fields, not from
                    // execute arguments.
                    new SMSSync().execute();
                }
            }
        });
        recyclerViewsduelist.addOnItemTouchListener(new RecyclerTouchListener(this, recyclerViewsduelist, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, final int position) {
                // Row 0 never opens the popup, in line with the send loop, which also skips the
                // first row.
                if (position == 0) {
                    return;
                }
                // Joins all four numbers with @; only when all four are empty is the result
                // exactly @@@.
                String allphone = arraylist_sduelist.get(position).get("Phone1").toString() + "@" + arraylist_sduelist.get(position).get("Phone2").toString() +
                        "@" + arraylist_sduelist.get(position).get("Phone3").toString() + "@" + arraylist_sduelist.get(position).get("Phone4").toString();
                if (allphone.equals("@@@")) {
                    Toast.makeText(studentduelist.this, "Parents Mobile No. not found !!!", Toast.LENGTH_LONG).show();
                } else {
                    onButtonShowPopupWindowClick(view, allphone, position);
                }

            }

            @Override
            public void onLongClick(View view, int position) {
                Toast.makeText(studentduelist.this, "Long press on position :" + position,
                        Toast.LENGTH_LONG).show();
            }
        }));
    }

    /**
     * Sends the bulk dues SMS held in retval for smsMonth and reports the outcome; the reply 1 is
     * the only one taken as success.
     */
    private class SMSSync extends AsyncTask<String, String, String> {

        /**
         * Created together with the task on the UI thread and shown in onPreExecute; touching
         * outside does not cancel it.
         */
        private final ProgressDialog dialog = new ProgressDialog(studentduelist.this);

        @Override
        protected void onPreExecute() {
            dialog.setCanceledOnTouchOutside(false);
            dialog.setMessage("Processing Your Request ...");
            dialog.show();
        }

        @Override
        protected String doInBackground(String... args) {
            String retValue = eSmsWebService.StudentDashboard(School_ServiceNamespace, School_ServiceUrl, "RG_SendOutstanding_SMS", smsMonth, retval);
            return retValue;
        }

        @Override
        protected void onPostExecute(final String success) {
            // The progress dialog is closed before any result message appears.
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            String sucmsg="";
            // An empty reply gets only a toast; any non-empty reply other than 1 gets the failure
            // dialog.
            if (success.equals("")) {
                sucmsg = "Something went wrong sorry message will not send !!!";
                Toast.makeText(studentduelist.this, sucmsg, Toast.LENGTH_LONG).show();
            } else {
                if (success.equals("1")) {
                    sucmsg = "Message Submitted Successfully !!!";
                } else {
                    sucmsg = "Something went wrong sorry message will not send !!!";
                }
                AlertDialog alertDialog = new AlertDialog.Builder(studentduelist.this).create();
                alertDialog.setTitle("Bulk SMS");
                alertDialog.setCancelable(false);
                alertDialog.setIcon(R.drawable.slogo);
                alertDialog.setMessage(sucmsg);
                alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                alertDialog.show();
            }
        }
    }

    /**
     * Loads the dues report for mnth_nm, clscode and seccode and rebuilds the list, adapter,
     * header and visibility from the reply.
     */
    private class StudentDueList extends AsyncTask<String, String, String> {
        private ProgressDialog pDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(studentduelist.this);
            pDialog.setMessage("Loading Due List Report ...");
            pDialog.setCancelable(false);
            pDialog.show();
        }

        @Override
        protected String doInBackground(String... args) {
            // clscode may carry the filter suffix, so the same call serves both the first load and
            // every filtered load.
            String retValue = eSmsWebService.StudentResult(School_ServiceNamespace, School_ServiceUrl, "RG_OutstandingChart_StudentWise", mnth_nm, clscode, seccode);
            return retValue;
        }

        @Override
        protected void onPostExecute(String dueCount) {
            if (pDialog.isShowing()) {
                pDialog.dismiss();
            }
            // The list and its adapter are replaced before parsing. An empty or unparsable reply
            // therefore leaves them empty, not holding the previous result.
            arraylist_sduelist = new ArrayList<HashMap<String, String>>();
            recyclerViewsduelist.setAdapter(null);
            Log.d("check", dueCount.toString());
            JSONObject jsonObj;
            // An empty reply is treated as a connection failure and leaves the list empty.
            if (dueCount.equals("")) {
                Toast.makeText(studentduelist.this, "Cannot connect to Internet...Please check your connection!", Toast.LENGTH_SHORT).show();
            } else {
                try {

                    jsonObj = new JSONObject(dueCount);
                    // Rows come from the Table1 array; a missing array or field throws
                    // JSONException and ends the parse before the adapter below is set.
                    JSONArray contacts = jsonObj.getJSONArray("Table1");
                    for (int i = 0; i < contacts.length(); i++) {
                        JSONObject c = contacts.getJSONObject(i);
                        HashMap<String, String> map = new HashMap<String, String>();

                        // adding each child node to HashMap key => value
                        map.put("RegNo", c.getString("RegNo"));
                        map.put("StudentName", c.getString("StudentName"));
                        map.put("Sec", c.getString("Sec"));
                        map.put("Dues", c.getString("Dues"));
                        map.put("FatherName", c.getString("FatherName"));
                        map.put("Address", c.getString("Address"));
                        // The four phone fields are renamed to Phone1 to Phone4, the keys that the
                        // send click, row click and popup read.
                        map.put("Phone1", c.getString("lphone1"));
                        map.put("Phone2", c.getString("lphone2"));
                        map.put("Phone3", c.getString("pphone1"));
                        map.put("Phone4", c.getString("pphone2"));

                        arraylist_sduelist.add(map);
                    }
                    // The adapter is set even for zero rows; the visibility checks below decide
                    // whether the list is seen.
                    sduelist_Adp = new sduelistAdp(studentduelist.this, arraylist_sduelist);
                    recyclerViewsduelist.setAdapter(sduelist_Adp);
                    // The header and list are shown only when at least one row came back; the
                    // title is the intent's report title followed by the class name in brackets.
                    if (contacts.length() > 0) {
                        sduelistrtitle.setText(rtitle + ", Class [" + classname + "]");
                        stdduereporthead.setVisibility(View.VISIBLE);
                        recyclerViewsduelist.setVisibility(View.VISIBLE);
                    } else {
                        stdduereporthead.setVisibility(View.GONE);
                        recyclerViewsduelist.setVisibility(View.GONE);
                        // A filter that matches no one keeps the controls, so it can be changed.
                        if (clscode.equals(cls_code))
                            lnrmainduelist.setVisibility(View.GONE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Places a call directly with ACTION_CALL. Without the CALL_PHONE grant it returns without any
     * message, and any exception from starting the call is shown as a toast.
     */
    void DialCall_Parents(String mobile) {
        Intent intent;
        try {
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {

                return;
            }
            intent = new Intent(Intent.ACTION_CALL);
            intent.setData(Uri.parse("tel:" + mobile));
            startActivity(intent);
        } catch (Exception e) {
            Toast.makeText(this, e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Shows a centred popup with the student's photo, name, dues, father, address and up to four
     * distinct phone numbers, each row dialling its number when tapped. phone is the @-joined
     * string from the row click and position is the row index in arraylist_sduelist.
     */
    public void onButtonShowPopupWindowClick(View view, String phone, final int position) {
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View popupView = inflater.inflate(R.layout.popup_window, null);
        TextView popupph1 = (TextView) popupView.findViewById(R.id.popupph1);
        TextView popupph2 = (TextView) popupView.findViewById(R.id.popupph2);
        TextView popupph3 = (TextView) popupView.findViewById(R.id.popupph3);
        TextView popupph4 = (TextView) popupView.findViewById(R.id.popupph4);
        TextView popupcancle = (TextView) popupView.findViewById(R.id.popupcancle);
        ImageView popupstudent_image = (ImageView) popupView.findViewById(R.id.popupstudent_image);
        TextView popupstudentName = (TextView) popupView.findViewById(R.id.popupstudentName);
        TextView popupdueamt = (TextView) popupView.findViewById(R.id.popupdueamt);
        TextView popupfather = (TextView) popupView.findViewById(R.id.popupfather);
        TextView popupaddress = (TextView) popupView.findViewById(R.id.popupaddress);
        // The photo URL is the base image URL, then RegNo, then .jpg.
        String imageurl = ModClass.Base_Image_Url + arraylist_sduelist.get(position).get("RegNo") + ".jpg";
        Picasso.with(this).load(imageurl).into(popupstudent_image);
        popupstudentName.setText(arraylist_sduelist.get(position).get("StudentName"));
        popupdueamt.setText("Fee Dues : " + arraylist_sduelist.get(position).get("Dues"));
        popupfather.setText(arraylist_sduelist.get(position).get("FatherName"));
        popupaddress.setText(arraylist_sduelist.get(position).get("Address"));
        RelativeLayout dues_lph1 = (RelativeLayout) popupView.findViewById(R.id.dues_lph1);
        RelativeLayout dues_lph2 = (RelativeLayout) popupView.findViewById(R.id.dues_lph2);
        RelativeLayout dues_pph1 = (RelativeLayout) popupView.findViewById(R.id.dues_pph1);
        RelativeLayout dues_pph2 = (RelativeLayout) popupView.findViewById(R.id.dues_pph2);
        // The final true makes the popup focusable.
        final PopupWindow popupWindow = new PopupWindow(popupView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, true);

        popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
        // split drops trailing empty strings, so A@@@ yields one element while @@@A yields four;
        // at most four elements come back, which always fits sd.
        String[] s = phone.split("@");
        int i, subi;
        String[] sd = new String[4];
        int cnt = 0;
        String[] s2 = phone.split("@");
        boolean exeq = false;
        // keep each distinct phone number only once
        for (i = 0; i < s.length; i++) {
            // Each entry is compared with all earlier ones, so the first occurrence wins and order
            // is kept: A@A@B@C gives A, B, C with cnt 3. Empty entries are deduplicated too, so
            // @@A@B gives an empty string, A and B.
            exeq = false;
            for (subi = 0; subi < i; subi++) {
                if (s2[i].equals(s2[subi])) {
                    exeq = true;
                    break;
                }
            }
            if (exeq == false) {
                sd[cnt] = s2[i];
                cnt = cnt + 1;
            }
        }
        // Copies the cnt distinct entries into an exactly sized array that the call listeners
        // capture.
        final String[] spho = new String[cnt];
        int num = cnt;
        for (i = 0; i < num; i++) {
            spho[i] = sd[i];
        }
        // Rows fill by position among the distinct numbers, not by phone field: with Phone1 and
        // Phone2 both X and Phone3 Y, X shows in row 1 and Y in row 2. An entry that is not 10
        // characters long, such as an empty one, leaves its row untouched.
        if (cnt > 0) {
            if (spho[0].length() == 10) {
                dues_lph1.setVisibility(View.VISIBLE);
                popupph1.setText("Phone No. 1 : " + spho[0]);
            }
        }
        if (cnt > 1) {
            if (spho[1].length() == 10) {
                dues_lph2.setVisibility(View.VISIBLE);
                popupph2.setText("Phone No. 2 : " + spho[1]);
            }
        }
        if (cnt > 2) {
            if (spho[2].length() == 10) {
                dues_pph1.setVisibility(View.VISIBLE);
                popupph3.setText("Phone No. 3 : " + spho[2]);
            }
        }
        if (cnt > 3) {
            if (spho[3].length() == 10) {
                dues_pph2.setVisibility(View.VISIBLE);
                popupph4.setText("Phone No. 4 : " + spho[3]);
            }
        }
        // Each row dials the number at its own index in spho.
        dues_lph1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                DialCall_Parents(spho[0]);
            }
        });
        dues_lph2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                DialCall_Parents(spho[1]);
            }
        });
        dues_pph1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                DialCall_Parents(spho[2]);
            }
        });
        dues_pph2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                DialCall_Parents(spho[3]);
            }
        });
        popupcancle.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
    }
}
