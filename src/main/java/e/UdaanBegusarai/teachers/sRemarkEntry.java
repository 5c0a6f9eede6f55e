/*
 * Lets a teacher record a typed remark about one student and call that student's parents. onCreate
 * reads the student's regno, name, photo path and phone string from the launching Intent. It then
 * starts BindRemarksType, which fetches the remark types from the web service and fills the
 * spinner; the spinner listener keeps rtype in step with the chosen type. Submitting checks rtype
 * and the text, builds sdate and runs SubmitRemarks in the background. The phone control lists up
 * to four distinct numbers in a popup and dials the one tapped through an ACTION_CALL intent.
 */
package e.UdaanBegusarai.teachers;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.squareup.picasso.Picasso;

import e.UdaanBegusarai.R;
import e.UdaanBegusarai.utility.ModClass;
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

public class sRemarkEntry extends AppCompatActivity {
    Button btnremakrs;
    TextView txtstdremark;
    LinearLayout lnrremdialph;
    RelativeLayout backremarksentry;
    EditText txtremarks;
    Spinner spinnerremark;

    //Remarks//
    ImageView stdremarksimg;
    String sphoto;
    /**
     * rtype holds the sno of the chosen remark type; "0" means none is chosen and blocks
     * submission.
     */
    String rtype="0";
    String strremarks="";
    /**
     * sdate is sent as one field that carries both the date and the teacher number, joined by "~";
     * see the submit handler.
     */
    String sdate="";


    /**
     * Only teachersno gets an initial value here. regno and studentname come from the Intent and
     * stay null if those extras are absent.
     */
    String regno,studentname,teachersno="0";

    //Spinner Remarks//
    ArrayList<HashMap<String, String>> arrayList_RemarkType;

    //For WebService//
    String School_ServiceNamespace,School_ServiceUrl;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_s_remark_entry);

        // The list must exist before BindRemarksType runs, because its onPostExecute appends to it
        // and the spinner listener reads from it by position.
        arrayList_RemarkType = new ArrayList<>();
        School_ServiceNamespace= ModClass.ServiceNamespace;
        School_ServiceUrl= ModClass.ServiceUrl;
        teachersno= ModClass.empsno;


        lnrremdialph=findViewById(R.id.lnrremdialph);
        txtstdremark=findViewById(R.id.txtstdremark);
        backremarksentry=findViewById(R.id.backremarksentry);
        txtremarks=findViewById(R.id.txtremarks);
        btnremakrs=findViewById(R.id.btnremakrs);
        stdremarksimg=findViewById(R.id.stdremarksimg);
        spinnerremark=findViewById(R.id.spinnerremark);
        Intent intent=getIntent();
        regno=intent.getStringExtra("regno");
        studentname=intent.getStringExtra("studentname");
        sphoto=intent.getStringExtra("spic");

        //Student Photo//
        String simg= ModClass.Base_Image_Url+sphoto;
        // Base_Image_Url is put directly in front of the spic extra, so the extra is expected to
        // be a path relative to that base.
        Picasso.with(this).load(simg).into(stdremarksimg);

        txtstdremark.setText(studentname);

        //Remarks Type//
        BindRemarksType Type=new BindRemarksType();
        // The load runs asynchronously. Until it finishes the spinner has no items and rtype stays
        // "0", so a submit is refused.
        Type.execute();

        backremarksentry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });


                    //Remarks Type Spinner//
                    spinnerremark.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                            // Spinner positions match list positions because BindRemarksType adds
                            // the names in the same order as the maps, so the position picks the
                            // matching sno.
                            rtype=arrayList_RemarkType.get(position).get("sno" );
                        }
                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {
                        }
                    });


         //SubmitRemarks//

                            btnremakrs.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                        strremarks=txtremarks.getText().toString().trim();
                                    // The checks run in order: a missing type is reported first,
                                    // then empty text after trimming. For example, "   " counts as
                                    // empty.
                                    if(rtype.equals("0"))
                                    {
                                        Toast.makeText(sRemarkEntry.this,"Select Feedback Type !!!",Toast.LENGTH_SHORT).show();
                                        spinnerremark.requestFocus();
                                    }
                                    else if(strremarks.equals(""))
                                    {
                                        Toast.makeText(sRemarkEntry.this,"Please Enter Your Remarks !!!",Toast.LENGTH_SHORT).show();
                                        txtremarks.requestFocus();
                                    }
                                    else
                                    {
                                        // Locale.US keeps the digits ASCII whatever the device
                                        // language is. The teacher number is appended after "~",
                                        // so for teachersno "17" the value ends in "~17", and the
                                        // service receives both in one parameter.
                                        sdate=new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
                                        sdate=sdate + "~"+teachersno;
                                        new SubmitRemarks().execute();
                                    }



                                }
                            });

        //Dial Phone//
        lnrremdialph.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    // The phone extra is read from the captured Intent on each tap. The literal
                    // "@@@" is treated as no stored number; any other value goes to the popup
                    // without being parsed here.
                    String phonenum =intent.getStringExtra("phnumb");
                        if(phonenum.equals("@@@"))
                            Toast.makeText(sRemarkEntry.this,"Parents Mobile No. not found !!!",Toast.LENGTH_LONG).show();
                        else
                        onButtonShowPopupWindowClick(v,phonenum);
              }
        });

    }

    /**
     * Places a call straight away with ACTION_CALL. If CALL_PHONE is not granted, it returns
     * without a message and without asking for the permission. Any exception from starting the
     * call is shown as a toast.
     */
    void DialCall_Parents(String phone)
    {
        try {
            if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            Intent intentcall = new Intent(Intent.ACTION_CALL);
            intentcall.setData(Uri.parse("tel:" + phone));
            startActivity(intentcall);
        }
        catch (Exception e)
        { Toast.makeText(this, e.getMessage(), Toast.LENGTH_LONG).show(); }
    }

    /**
     * Shows a centered, focusable popup with up to four phone rows. mobile is split on "@", and
     * duplicates are dropped, keeping first occurrences in order. The n-th distinct number fills
     * row n only if it is exactly 10 characters long, and each row dials its own index in the
     * de-duplicated array.
     */
    public void onButtonShowPopupWindowClick(View view,String mobile) {
        // inflate the layout of the popup window
        LayoutInflater inflater = (LayoutInflater) getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        View popupView = inflater.inflate(R.layout.dialphone, null);

        TextView popupph1=popupView.findViewById(R.id.popupph1);
        TextView popupph2=popupView.findViewById(R.id.popupph2);
        TextView popupph3=popupView.findViewById(R.id.popupph3);
        TextView popupph4=popupView.findViewById(R.id.popupph4);
        TextView popupcancle=popupView.findViewById(R.id.popupcancle);

        RelativeLayout dues_lph1=popupView.findViewById(R.id.dues_lph1);
        RelativeLayout dues_lph2=popupView.findViewById(R.id.dues_lph2);
        RelativeLayout dues_pph1=popupView.findViewById(R.id.dues_pph1);
        RelativeLayout dues_pph2=popupView.findViewById(R.id.dues_pph2);



        // create the popup window
        int width = LinearLayout.LayoutParams.WRAP_CONTENT;
        int height = LinearLayout.LayoutParams.WRAP_CONTENT;
        boolean focusable = true; // lets taps outside the popup also dismiss it
        final PopupWindow popupWindow = new PopupWindow(popupView, width, height, focusable);

        // show the popup window
        // which view you pass in doesn't matter, it is only used for the window tolken
        popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);





        // dslist and sourceArray hold the same split: one sets the loop count, and the other is
        // compared and copied.
        String[] dslist=mobile.split("@");
        // Holds up to four distinct numbers, one for each popup row.
        String[] array = new String[4];

        String[] sourceArray = mobile.split("@");
        int count = 0;

        // Example: "1111111111@1111111111@2222222222" splits into three parts. The second part
        // equals the first and is skipped, so count ends at 2 and array starts with the two
        // distinct numbers.
        for (int i = 0; i < dslist.length; i++) {
            boolean isDuplicate = false;

            // Check for duplicates
            for (int j = 0; j < i; j++) {
                if (sourceArray[i].equals(sourceArray[j])) {
                    isDuplicate = true;
                    break;
                }
            }

            // If not a duplicate, add to the result array
            if (!isDuplicate) {
                array[count] = sourceArray[i];
                count++;
            }
        }

        //Keep only the unique numbers//
        final String[] resultArray = new String[count];
        // Copies the filled part into an array of exactly count entries, so resultArray.length
        // equals the number of distinct numbers.
        for (int i = 0; i < count; i++) {
            resultArray[i] = array[i];
        }

        //Parents Number//
        if(resultArray.length > 0) {
            // A number shorter or longer than 10 characters leaves its row with the visibility set
            // in the layout and its text unset.
            if (resultArray[0].length() == 10) {
                dues_lph1.setVisibility(View.VISIBLE);
                popupph1.setText("Phone No. 1 : " + resultArray[0]);

            }//Number length=10
        }//Array Length


        if(resultArray.length > 1) {
            if (resultArray[1].length() == 10) {
                dues_lph2.setVisibility(View.VISIBLE);
                popupph2.setText("Phone No. 2 : " + resultArray[1]);

            }//Number length=10
        }//Array Length


        if(resultArray.length > 2) {
            if (resultArray[2].length() == 10) {
                dues_pph1.setVisibility(View.VISIBLE);
                popupph3.setText("Phone No. 3 : " + resultArray[2]);
            }//Number length=10
        }//Array Length







        if(resultArray.length > 3) {
            if (resultArray[3].length() == 10) {
                dues_pph2.setVisibility(View.VISIBLE);
                popupph4.setText("Phone No. 4 : " + resultArray[3]);

            }//Number length=10
        }//Array Length

        // Each listener dials by a fixed index, so row k always calls the k-th distinct number;
        // resultArray is final so the listeners can capture it.
        dues_lph1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                DialCall_Parents(resultArray[0]);
            }
        });

        dues_lph2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                DialCall_Parents(resultArray[1]);
            }
        });

        dues_pph1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                DialCall_Parents(resultArray[2]);
            }
        });

        dues_pph2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                DialCall_Parents(resultArray[3]);
            }
        });


        //Cancel Button//
        popupcancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the popup without dialling.
                popupWindow.dismiss();
            }
        });

    }

    /**
     * Adapter for the remark-type spinner. The constructor passes only the context and layout to
     * ArrayAdapter, so the adapter starts with no items and the caller fills it with addAll.
     * getCount reports the items added that way.
     */
    public class spinnerAdapter extends ArrayAdapter<String> {

        private spinnerAdapter(Context model_Result, int textViewResourceId, List<String> studentlist) {
            super(model_Result, textViewResourceId);
        }
        @Override
        public int getCount() {
            return super.getCount();
        }

    }

    //SUBMIT REMARKS//

    private class SubmitRemarks extends AsyncTask<String, String, String> {
        /**
         * The non-cancelable dialog keeps the screen blocked until the web call returns and
         * onPostExecute dismisses it.
         */
        private ProgressDialog pDialog;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(sRemarkEntry.this);
            pDialog.setMessage("Submitting Remarks ...");
            pDialog.setCancelable(false);
            pDialog.show();
        }

        protected String doInBackground(
                String... args) {
            String srno = null;

            // Sends the service method name with sdate, regno, rtype and the trimmed remark. These
            // fields were set on the main thread before execute() was called.
            srno = eSmsWebService.SubmitFeedback(School_ServiceNamespace,School_ServiceUrl,"SubmitRemarks",sdate,regno,rtype, strremarks);


            return srno;
        }

        protected void onPostExecute(String res)
        {
            if (pDialog.isShowing())
                pDialog.dismiss();
            // An empty reply is treated as a connection failure. Any other reply must be an
            // integer: a value above zero, such as "5", counts as saved, while "0" or a negative
            // number shows the server error text in the same dialog.
            if(res.equals(""))
            {
                Toast.makeText(sRemarkEntry.this,"Cannot connect to Internet...Please check your connection!",Toast.LENGTH_LONG).show();

            }
            else
            {
                if (Integer.parseInt(res) > 0)
                {
                    res="Remarks Submitted Successfully !!!";
                }
                else
                {
                    res = "!!! Sorry Server is not responding !!!";
                }

                AlertDialog alertDialog = new AlertDialog.Builder(sRemarkEntry.this).create();
                alertDialog.setTitle("Student Remarks");
                alertDialog.setCancelable(false);
                alertDialog.setIcon(R.drawable.slogo);
                alertDialog.setMessage(res);
                alertDialog.setButton(DialogInterface.BUTTON_POSITIVE,"OK",(dialog, which) -> {
                    dialog.dismiss();

                });
                alertDialog.show();
            }
            // The remark box is cleared whatever the outcome, including the connection-failure
            // case.
            txtremarks.setText("");
        }
    }


    //BIND REMARKS TYPE//
    private class BindRemarksType extends AsyncTask<String, String, String> {
        private ProgressDialog pDialog;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(sRemarkEntry.this);
            pDialog.setMessage("Loading Remarks Type...");
            pDialog.setCancelable(false);
            pDialog.show();
        }

        protected String doInBackground(
                String... args) {
            String srno = null;

            // Asks the service for the list of remark types. An empty reply is treated below as a
            // connection failure.
            srno = eSmsWebService.GetMasterRecord(School_ServiceNamespace,School_ServiceUrl,"GetRemarksType");


            return srno;
        }

        protected void onPostExecute(String res)
        {
            if (pDialog.isShowing())
                pDialog.dismiss();
            if(res.equals(""))
            {
                Toast.makeText(sRemarkEntry.this,"Cannot connect to Internet...Please check your connection!",Toast.LENGTH_SHORT).show();

            }
            else
            {
                //Spinner Remarks//
                try {

                    JSONObject jsonObj=new JSONObject(res);
                    // Expects an object with an array "Table1" whose rows each carry "sno" and
                    // "sname". A missing key throws JSONException, and then no adapter is set on
                    // the spinner.
                    JSONArray RemarksList=jsonObj.getJSONArray("Table1");

                    for(int i=0;i<RemarksList.length();i++)
                    {
                        JSONObject c=RemarksList.getJSONObject(i);
                        HashMap<String, String> map = new HashMap<>();

                        map.put("sno",c.getString("sno"));
                        map.put("sname",c.getString("sname"));
                        arrayList_RemarkType.add(map);

                    }

                    // bdetails copies the names in list order, which keeps spinner position i
                    // matched to arrayList_RemarkType entry i.
                    List<String> bdetails = new ArrayList<String>();
                    for (int i=0;i<arrayList_RemarkType.size();i++) {
                        bdetails.add(arrayList_RemarkType.get(i).get("sname"));
                    }

                    spinnerAdapter adp_branch = new spinnerAdapter(sRemarkEntry.this, R.layout.dropdownlist,bdetails);
                    adp_branch.setDropDownViewResource(R.layout.dropdownlist);
                    adp_branch.addAll(bdetails);
                     spinnerremark.setAdapter(adp_branch);


                } catch (JSONException e)
                { e.printStackTrace();
                    // A JSON parse error is reported with the same text as a server failure.
                    Toast.makeText(sRemarkEntry.this, "!!! Sorry Server is not responding !!!", Toast.LENGTH_SHORT).show(); }

            }
        }
    }
}
