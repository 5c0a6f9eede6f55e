/*
 * Shows one class, section and date's absent or present students and lets the user ring a parent
 * from the list. onCreate joins the intent extras into the request string retval and starts
 * BindStudent. BindStudent calls the web service off the UI thread, then on the UI thread parses
 * the JSON reply into studentList and attaches the adapter. A row tap reads the same studentList
 * by position, splits that student's joined phone string, drops duplicates and offers up to four
 * 10-character numbers in a popup whose rows place a call.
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
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import e.UdaanBegusarai.R;
import e.UdaanBegusarai.adapters.attenstudentlistAdp;
import e.UdaanBegusarai.models.studentlistModel;
import e.UdaanBegusarai.utility.ModClass;
import e.UdaanBegusarai.utility.RecyclerTouchListener;
import e.UdaanBegusarai.webservices.eSmsWebService;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class sattendancelist extends AppCompatActivity {
    TextView stdpa;
    RelativeLayout backattenlist;
    TextView sattenlistRH;

    /**
     * Copied from ModClass in onCreate and passed unchanged to every web service call made by
     * BindStudent.
     */
    String School_ServiceNamespace="";
    String School_ServiceUrl="";


    /**
     * Request parameter sent by BindStudent, built once in onCreate from four intent extras joined
     * with "@".
     */
    String retval="";

    RecyclerView recyclerviewsattenlist;
    private RecyclerView.Adapter mAdapter;
    /**
     * Stays null until a reply is parsed; row taps index into it, and no rows exist before the
     * adapter is set.
     */
    private List<studentlistModel> studentList;




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sattendancelist);

        School_ServiceNamespace=ModClass.ServiceNamespace;
        School_ServiceUrl=ModClass.ServiceUrl;

        stdpa=findViewById(R.id.stdpa);
        backattenlist=findViewById(R.id.backattenlist);
        sattenlistRH=findViewById(R.id.sattenlistRH);
        recyclerviewsattenlist=findViewById(R.id.recyclerviewsattenlist);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerviewsattenlist.setLayoutManager(layoutManager);
        recyclerviewsattenlist.setHasFixedSize(true);


        // The "rhead" extra is shown as the screen heading.
        sattenlistRH.setText(getIntent().getStringExtra("rhead"));

        // With cls_code "5", sec_code "A" and flag "0", this gives "5@A@0@" followed by the
        // sqldate extra; an absent extra is concatenated as the text "null".
        retval=getIntent().getStringExtra("cls_code") + "@" + getIntent().getStringExtra("sec_code") + "@" + getIntent().getStringExtra("flag") + "@" + getIntent().getStringExtra("sqldate") ;
        // The flag extra is required here, since a missing extra makes this call throw; only "0"
        // selects the absent heading, and any other value shows the present heading.
        if(getIntent().getStringExtra("flag").equals("0")){
            stdpa.setText("Absent Student List");
        }else{
            stdpa.setText("Present Student List");
        }


        backattenlist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                onBackPressed();
            }
        });




        // Runs after the views and layout manager are ready, because onPostExecute sets the
        // adapter on recyclerviewsattenlist.
        new BindStudent().execute();

        recyclerviewsattenlist.addOnItemTouchListener(new RecyclerTouchListener(this, recyclerviewsattenlist, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, int position) {
                // Position matches studentList because the adapter was built from this same list
                // in the same order.
                String ph=studentList.get(position).getPhnos();
                // "@@@" is what onPostExecute builds when all four phone fields are empty strings,
                // so no number can be offered.
                if (ph.equals("@@@")) {
                    Toast.makeText(sattendancelist.this, "Parents Mobile No. not found !!!", Toast.LENGTH_LONG).show();
                } else {
                    onButtonShowPopupWindowClick(view,ph);
                }
            }

            @Override
            public void onLongClick(View view, int position) {

                // Long press only reports the position and takes no other action.
                Toast.makeText(sattendancelist.this, "Long press on position :"+position, Toast.LENGTH_LONG).show();


            }
        }));
    }
/* Ph Click Code Start */

    void DialCall_Parents(String ph1) {

        try {
            // Without a granted CALL_PHONE permission the method does nothing; no permission
            // request is made here.
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                Intent callIntent = new Intent(Intent.ACTION_CALL);
                callIntent.setData(Uri.parse("tel:" + ph1));
                startActivity(callIntent);
               }
        } catch (Exception e) {
            // Any failure to start the call is shown as a toast instead of ending the activity.
            Toast.makeText(this, e.getMessage(), Toast.LENGTH_LONG).show();
         }
    }
    /**
     * Inflates the dial popup, shows it centred, then fills up to four rows from the "@"-joined
     * numbers in ph, each row dialling its own number.
     */
    public void onButtonShowPopupWindowClick(View view,String ph) {
        // inflate the layout of the popup window
        LayoutInflater inflater = (LayoutInflater)
                getSystemService(LAYOUT_INFLATER_SERVICE);
        View popupView = inflater.inflate(R.layout.dialphone, null);
        final TextView popupph1 = (TextView) popupView.findViewById(R.id.popupph1);
        final TextView popupph2 = (TextView) popupView.findViewById(R.id.popupph2);

        final TextView popupph3 = (TextView) popupView.findViewById(R.id.popupph3);
        final TextView popupph4 = (TextView) popupView.findViewById(R.id.popupph4);


        TextView popupcancle = (TextView) popupView.findViewById(R.id.popupcancle);

        final RelativeLayout dues_lph1 = (RelativeLayout) popupView.findViewById(R.id.dues_lph1);
        final RelativeLayout dues_lph2 = (RelativeLayout) popupView.findViewById(R.id.dues_lph2);

        final RelativeLayout dues_pph1 = (RelativeLayout) popupView.findViewById(R.id.dues_pph1);
        final RelativeLayout dues_pph2 = (RelativeLayout) popupView.findViewById(R.id.dues_pph2);

        // create the popup window
        int width = LinearLayout.LayoutParams.WRAP_CONTENT;
        int height = LinearLayout.LayoutParams.WRAP_CONTENT;
        boolean focusable = true; // lets taps outside the popup also dismiss it
        final PopupWindow popupWindow = new PopupWindow(popupView, width, height, focusable);

        // show the popup window
        // which view you pass in doesn't matter, it is only used for the window tolken
        popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);




        // String.split drops trailing empty strings, so "9876543210@@@" yields a single element.
        String[] result = ph.split("@");

        // Sized for the four phone fields joined in onPostExecute; result and inString are
        // separate splits of the same string.
        String[] num = new String[4];
        String[] inString = ph.split("@");
        int k = 0;
        for (int a = 0; a < result.length; a++) {
            // Set to true when an earlier entry equals this one, so true marks a duplicate and
            // only the first occurrence is copied into num.
            boolean isUnique = false;
            for (int b = 0; b < a; b++) {
                if (inString[a].equals(inString[b])) {
                    isUnique = true;
                    break;
                }
            }
            if (!isUnique) {
                num[k] = inString[a];
                k++;
            }
        }


        // Example: "9876543210@9876543210@1234567890@" splits to three entries and deduplicates to
        // k = 2, giving Phone No. 1 and Phone No. 2.
        final String[] distinct = new String[k];
        ///moving non-duplicates into return array
        for (int a = 0; a < distinct.length; a++) {
            distinct[a] = num[a];
        }

        if(distinct.length>0){
            // Only an entry of exactly 10 characters makes its row visible and sets its text; an
            // empty or differently sized entry leaves the row as inflated.
            if(distinct[0].length()==10){
                dues_lph1.setVisibility(View.VISIBLE);
                popupph1.setText("Phone No. 1 : "+distinct[0]);
            }

        }
        if(distinct.length>1){
            if(distinct[1].length()==10){
                dues_lph2.setVisibility(View.VISIBLE);
                popupph2.setText("Phone No. 2 : "+distinct[1]);
            }

        }
        if(distinct.length>2){
            if(distinct[2].length()==10){
                dues_pph1.setVisibility(View.VISIBLE);
                popupph3.setText("Phone No. 3 : "+distinct[2]);
            }

        }
        if(distinct.length>3){
            if(distinct[3].length()==10){
                dues_pph2.setVisibility(View.VISIBLE);
                popupph4.setText("Phone No. 4 : "+distinct[3]);
            }

        }

        // Each row dials the distinct entry with the same index as its label, so the shown number
        // and the dialled number match.
        dues_lph1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialCall_Parents(distinct[0]);
            }
        });
        dues_lph2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialCall_Parents(distinct[1]);
            }
        });
        dues_pph1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialCall_Parents(distinct[2]);
            }
        });
        dues_pph2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialCall_Parents(distinct[3]);
            }
        });

        // Cancel closes the popup; a tap outside also closes it because the window was created
        // focusable.
        popupcancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });


    }

    //Bind Attendance of Particular date
    //1. GetAttendance_Hlist For Hostel
    //2. GetAttendance_Slist for Student
    private class BindStudent extends AsyncTask<String, String, String> {
        /**
         * Made non-cancelable in onPreExecute so the user waits until onPostExecute dismisses it.
         */
        private ProgressDialog pDialog;

        @Override
        protected void onPreExecute() {
            pDialog = new ProgressDialog(sattendancelist.this);
            pDialog.setMessage("Loading Student List ...");
            pDialog.setCancelable(false);
            pDialog.show();

        }

        @Override
        protected String doInBackground(String... params) {
            String xmlString ="";
            // HOSTELATTEN equal to 1 selects the hostel operation; any other value selects the
            // student operation, and both send the same retval.
            if(ModClass.HOSTELATTEN==1){
                xmlString=eSmsWebService.GetStudentPaymentDuesDetail(School_ServiceNamespace,School_ServiceUrl,"GetAttendance_Hlist",retval);
            }else {
                xmlString = eSmsWebService.GetStudentPaymentDuesDetail(School_ServiceNamespace, School_ServiceUrl, "GetAttendance_Slist", retval);
            }
            return xmlString;
        }

        @Override
        protected void onPostExecute(String result) {
            if (pDialog.isShowing())
                pDialog.dismiss();
            // An empty reply is treated as a connection failure, and the list is left without an
            // adapter.
            if (result.equals("")) {
                Toast.makeText(sattendancelist.this, "Cannot connect to Internet...Please check your connection!", Toast.LENGTH_SHORT).show();
            } else {
                try {
                    //Get Event Response Json
                    studentList = new ArrayList<>();
                    JSONObject eventresponsejsonObj = new JSONObject(result);
                    // The reply must be an object holding a "Table1" array; a missing key in any
                    // row makes getString throw, which skips the adapter step below.
                    JSONArray table = eventresponsejsonObj.getJSONArray("Table1");

                    for (int i = 0; i < table.length(); i++) {
                        studentlistModel sobj = new studentlistModel();
                        JSONObject studentObj = table.getJSONObject(i);
                        sobj.setRegNo(studentObj.getString("regno"));
                        sobj.setStudenName(studentObj.getString("studentname"));
                        sobj.setFathername(studentObj.getString("fathername"));
                        sobj.setMothername(studentObj.getString("mothername"));
                        sobj.setAddress(studentObj.getString("localaddress"));
                        // The picture name comes from the registration number, e.g. regno "1234"
                        // gives "1234.jpg".
                        sobj.setSpic(studentObj.getString("regno")+".jpg");
                        sobj.setRoll(studentObj.getString("roll"));
                        // Ph keeps only lphone1, while Phnos joins all four numbers in the fixed
                        // order the popup labels as Phone No. 1 to 4.
                        sobj.setPh(studentObj.getString("lphone1"));
                        sobj.setPhnos(studentObj.getString("lphone1")+"@"+studentObj.getString("lphone2")+"@"+studentObj.getString("pphone1")+"@"+studentObj.getString("pphone2"));

                        studentList.add(sobj);


                    }
                    // The adapter receives the same list instance that the row tap listener reads.
                    mAdapter = new attenstudentlistAdp(sattendancelist.this, studentList);
                    recyclerviewsattenlist.setAdapter(mAdapter);


                } catch (JSONException e) {
                    // On a parse failure only the stack trace is printed; the screen stays empty
                    // with no message.
                    e.printStackTrace();
                }
            }
        }
    }



}
