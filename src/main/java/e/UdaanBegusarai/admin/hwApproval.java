/*
 * Lets a user review homework for one class, section and day and then send it to parents by SMS,
 * app notification or both. Two background tasks first fill the class and section spinners from
 * master records. Picking a date or pressing the load button runs load_HW, which fetches that
 * day's homework into a RecyclerView and shows the send controls when rows exist. Sending reads
 * the rows back from the adapter and posts them through SubmitHomework. Both of these tasks read
 * the shared hwcondition string, so each caller sets it before starting its task.
 */
package e.UdaanBegusarai.admin;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import e.UdaanBegusarai.R;
import e.UdaanBegusarai.adapters.hwApproveAdp;
import e.UdaanBegusarai.models.hwapproveModel;
import e.UdaanBegusarai.utility.ModClass;
import e.UdaanBegusarai.webservices.eSmsWebService;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class hwApproval extends AppCompatActivity {
    RelativeLayout backhwapproval;
    Spinner hwspinnerclass,hwspinnersection;
    TextView btnhw,btnsend,txt_no_ahw,txthwhead2;
    RecyclerView recyclerViewhwapprove;
    private RecyclerView.Adapter mAdapter;
    private List<hwapproveModel> hw_List;
    ArrayList<HashMap<String, String>> arraylist_class,arraylist_section;
    /**
     * caldate holds the day shown in the homework header in dd/MM/yyyy form; hwdate is the same
     * day produced by updateLabel before it is copied into caldate.
     */
    String caldate="",hwdate="";
    String School_ServiceNamespace="",School_ServiceUrl="";
    /**
     * The two Sql dates are kept in yyyy-MM-dd form and always hold the same day; classcode and
     * sectioncode are the codes of the current spinner selections, empty until a selection
     * arrives.
     */
    String SqlCurrentdate1="",SqlCurrentdate2="",classcode="",sectioncode="";
    /**
     * Request payload shared by load_HW and SubmitHomework; the "@"-separated layout differs
     * between the two, so it must be rebuilt right before each task starts.
     */
    String hwcondition="";
    LinearLayout shwhidehwsms,select_hw_date,lnrhwhead2;
    CheckBox chkSMS,chkNotification;
    /**
     * Delivery mode sent to the server: 0 none, 1 SMS, 2 notification, 3 both; set only in sendhw.
     */
    int flag=0;
    /**
     * Holds the picked day across dialog openings, so the picker reopens on the last chosen date
     * rather than today.
     */
    final Calendar myCalendar = Calendar.getInstance();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hw_approval);
        School_ServiceNamespace = ModClass.ServiceNamespace;
        School_ServiceUrl = ModClass.ServiceUrl;
        // Both ends start at today's date, so a load before any date is picked asks for today's
        // homework.
        SqlCurrentdate1 = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
        SqlCurrentdate2 = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
        // Formatted from myCalendar, which is also today at this point, matching the SQL dates
        // above.
        caldate = new SimpleDateFormat("dd/MM/yyyy", Locale.US).format(myCalendar.getTime());
        lnrhwhead2=(LinearLayout) findViewById(R.id.lnrhwhead2);
        txthwhead2=(TextView) findViewById(R.id.txthwhead2);
        backhwapproval = (RelativeLayout) findViewById(R.id.backhwapproval);
        select_hw_date = (LinearLayout) findViewById(R.id.select_hw_date);
        hwspinnerclass = (Spinner) findViewById(R.id.hwspinnerclass);
        hwspinnersection = (Spinner) findViewById(R.id.hwspinnersection);
        shwhidehwsms = (LinearLayout) findViewById(R.id.shwhidehwsms);
        btnsend = (TextView) findViewById(R.id.btnsend);
        btnhw = (TextView) findViewById(R.id.btnhw);
        txt_no_ahw = (TextView) findViewById(R.id.txt_no_ahw);
        chkSMS = (CheckBox) findViewById(R.id.chkSMS);
        chkNotification = (CheckBox) findViewById(R.id.chkNotification);
        recyclerViewhwapprove = (RecyclerView) findViewById(R.id.recyclerViewhwapprove);
        recyclerViewhwapprove.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerViewhwapprove.setLayoutManager(layoutManager);
        backhwapproval.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // With AsyncTask's default serial executor the class load finishes before the section load
        // starts; each shows and dismisses its own progress dialog.
        new BindClass().execute();
        new BindSection().execute();
        hwspinnerclass.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                // Spinner positions line up with arraylist_class because the spinner labels are
                // built from that list in the same order.
                classcode = arraylist_class.get(position).get("ClassCode");
            }
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {}
        });
        hwspinnersection.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                sectioncode = arraylist_section.get(position).get("SectionCode");
            }
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {}
        });
        btnhw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Load payload layout is class@section@date@date, for example "C1@S1@2…@2…" with
                // both dates in yyyy-MM-dd form.
                hwcondition = classcode + "@" + sectioncode + "@" + SqlCurrentdate1 + "@" + SqlCurrentdate2;
                new load_HW().execute();
            }
        });
        btnsend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendhw();
            }
        });
        // DatePicker months are zero-based, as Calendar.MONTH is, so monthOfYear can be stored
        // without adjustment.
        final DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                myCalendar.set(Calendar.YEAR, year);
                myCalendar.set(Calendar.MONTH, monthOfYear);
                myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                updateLabel();
            }
        };
        select_hw_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new DatePickerDialog(hwApproval.this, date, myCalendar.get(Calendar.YEAR),myCalendar.get(Calendar.MONTH), myCalendar.get(Calendar.DAY_OF_MONTH)).show();
            }
        });
    }
    /**
     * Applies a picked date and reloads at once. The yyyy-MM-dd form goes into both SQL dates and
     * the load payload, while caldate ends up in dd/MM/yyyy form for the header that load_HW
     * writes.
     */
    private void updateLabel() {
        String dateFormat = "dd/MM/yyyy";
        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        SimpleDateFormat sdf2 = new SimpleDateFormat(dateFormat, Locale.US);
        caldate = sdf1.format(myCalendar.getTime());
        hwdate = sdf2.format(myCalendar.getTime());
        SqlCurrentdate1 = caldate;
        SqlCurrentdate2 = caldate;
        hwcondition = classcode + "@" + sectioncode + "@" + SqlCurrentdate1 + "@" + SqlCurrentdate2;
        // This overwrites the yyyy-MM-dd value set above, so caldate leaves this method in display
        // form only.
        caldate=hwdate;
        new load_HW().execute();
    }
    /**
     * Builds the send payload from the rows currently held by the adapter and starts
     * SubmitHomework. It stops with a toast when neither delivery box is checked.
     */
    void sendhw()
    {
        flag=0;
        hwcondition="";
        if (chkSMS.isChecked())
            flag=1;
        if (chkNotification.isChecked())
            flag=2;
        // Checked last so it overrides the two single cases: SMS alone gives 1, notification alone
        // gives 2, and both give 3.
        if (chkNotification.isChecked() && chkSMS.isChecked())
            flag=3;
        if (flag==0) {
            Toast.makeText(this, "Please Select SMS or Notification", Toast.LENGTH_SHORT).show();
            return;
        }
        // Reads back the list that load_HW handed to the adapter, so it carries whatever the
        // adapter now holds for each row.
        List<hwapproveModel> hwList = ((hwApproveAdp) mAdapter).gethwlist();
        String Id = "",HW="",Sub="";
        // Starts at index 1, so the first entry, treated as the header row by load_HW's size
        // check, is not sent.
        for (int i = 1; i < hwList.size(); i++) {
            hwapproveModel singleHw = hwList.get(i);
            if(Id.equals(""))
                Id=singleHw.getId();
            else
                Id=Id+"~"+singleHw.getId();
            if(HW.equals(""))
                HW=singleHw.getHw();
            else
                HW=HW+"~"+singleHw.getHw();
            if(Sub.equals(""))
                Sub=singleHw.getSub();
            else
                Sub=Sub+"~"+singleHw.getSub();
        }
        StringBuilder arrc = new StringBuilder();
        arrc.append(classcode);arrc.append("~");arrc.append(sectioncode);
        String arrcls = arrc.toString();
        // With rows a and b the payload reads "a~b@hwA~hwB@subA~subB@class~section". Each field is
        // joined with "~" and the fields are separated by "@".
        hwcondition=Id+"@"+HW+"@"+Sub+"@"+arrcls;
        new SubmitHomework().execute();
    }
    /**
     * Posts the send payload together with the delivery flag and shows the server's reply in a
     * non-cancelable dialog.
     */
    private class SubmitHomework extends AsyncTask<String, String, String> {
        private ProgressDialog pDialog;
        @Override
        protected void onPreExecute() {
            pDialog = new ProgressDialog(hwApproval.this);
            pDialog.setMessage("Sending Homework to parents");
            pDialog.setCancelable(false);
            pDialog.show();
        }
        @Override
        protected String doInBackground(String... params) {
            // The flag travels as its decimal string, for example "3" when both boxes are checked.
            return eSmsWebService.StudentDashboard(School_ServiceNamespace,
                    School_ServiceUrl, "hw_sendsms_notification",
                    flag+"", hwcondition);
        }
        @Override
        protected void onPostExecute(String response) {
            if (pDialog.isShowing())
                pDialog.dismiss();
            // An empty reply is treated as no response and replaced by a fixed message, so the
            // dialog always has text.
            if (response.equals(""))
                response = "sorry ! Server is not responding";
            final AlertDialog alertDialog = new AlertDialog.Builder(hwApproval.this).create();
            alertDialog.setTitle("Homework");
            alertDialog.setCancelable(false);
            alertDialog.setIcon(R.drawable.slogo);
            alertDialog.setMessage(response);
            alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            alertDialog.show();
        }
    }
    /**
     * Fetches the homework rows for hwcondition and rebuilds the list and adapter. It then toggles
     * the empty-state text and the send controls by row count.
     */
    private class load_HW extends AsyncTask<String, String, String> {
        private ProgressDialog pDialog;
        @Override
        protected void onPreExecute() {
            pDialog = new ProgressDialog(hwApproval.this);
            pDialog.setMessage("Loading Homework ...");
            pDialog.setCancelable(false);
            pDialog.show();
        }
        @Override
        protected String doInBackground(String... params) {
            return eSmsWebService.GetStudentPaymentDuesDetail(School_ServiceNamespace,
                    School_ServiceUrl, "loadApproveHW",
                    hwcondition);
        }
        @Override
        protected void onPostExecute(String response) {
            if (pDialog.isShowing())
                pDialog.dismiss();
            if (response.equals(""))
                Toast.makeText(hwApproval.this, "Cannot connect to Internet...Please check your connection!", Toast.LENGTH_SHORT).show();
            else {
                try {
                    // A fresh list on each load, so rows from an earlier class, section or date
                    // never carry over.
                    hw_List=new ArrayList<hwapproveModel>();
                    JSONObject obj = new JSONObject(response);
                    // The reply is a JSON object whose "Table1" array holds one object per row
                    // with subname, hw, ID, teacher and hwlink keys. A missing key raises
                    // JSONException, which is only printed.
                    JSONArray resutarray = obj.getJSONArray("Table1");
                    for (int i = 0; i < resutarray.length(); i++)
                    {
                        JSONObject c = resutarray.getJSONObject(i);
                        hwapproveModel objhwmodel=new hwapproveModel();
                        objhwmodel.setSub(c.getString("subname"));
                        objhwmodel.setHw(c.getString("hw"));
                        objhwmodel.setId(c.getString("ID"));
                        objhwmodel.setTeacher(c.getString("teacher"));
                        objhwmodel.setHwfile(c.getString("hwlink"));
                        hw_List.add(objhwmodel);
                    }
                    // A new adapter replaces the old one each time; sendhw reaches the rows
                    // through this field.
                    mAdapter = new hwApproveAdp(hwApproval.this, hw_List);
                    recyclerViewhwapprove.setAdapter(mAdapter);
                    // The send controls and date header show only when at least one homework row
                    // follows the header row. Otherwise sending is disabled and the empty-state
                    // text is shown.
                    if (hw_List.size()>1) {
                        txt_no_ahw.setVisibility(View.GONE);
                        btnsend.setEnabled(true);
                        shwhidehwsms.setVisibility(View.VISIBLE);
                        lnrhwhead2.setVisibility(View.VISIBLE);
                        txthwhead2.setText("HomeWork Date : "+caldate);
                    }
                    else {
                        txt_no_ahw.setVisibility(View.VISIBLE);
                        btnsend.setEnabled(false);
                        shwhidehwsms.setVisibility(View.GONE);
                        lnrhwhead2.setVisibility(View.GONE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }
    /**
     * Loads the section master and fills the section spinner, keeping arraylist_section in the
     * same order as the spinner labels.
     */
    private class BindSection extends AsyncTask<String, String, String> {
        private ProgressDialog pDialog;
        @Override
        protected void onPreExecute() {
            pDialog = new ProgressDialog(hwApproval.this);
            pDialog.setMessage("Loading Section ...");
            pDialog.setCancelable(false);
            pDialog.show();
        }
        @Override
        protected String doInBackground(String... params) {
            return eSmsWebService.GetMasterRecord(School_ServiceNamespace,
                    School_ServiceUrl, "Getsectionmaster");
        }
        @Override
        protected void onPostExecute(String response) {
            if (pDialog.isShowing())
                pDialog.dismiss();
            // Created before the empty-response check, so the list exists, though empty, even when
            // the request fails.
            arraylist_section        = new ArrayList<HashMap<String, String>>();
            if (response.equals(""))
                Toast.makeText(hwApproval.this, "Cannot connect to Internet...Please check your connection!", Toast.LENGTH_SHORT).show();
            else {
                try {
                    JSONObject obj = new JSONObject(response);
                    JSONArray resutarray = obj.getJSONArray("Table1");
                    for (int i = 0; i < resutarray.length(); i++) {
                        JSONObject c = resutarray.getJSONObject(i);
                        HashMap<String, String> map = new HashMap<>();
                        map.put("SectionCode", c.getString("SNO"));
                        map.put("SectionName", c.getString("SECTION"));
                        arraylist_section.add(map);
                    }
                    List<String> mlist = new ArrayList<>();
                    for (int i = 0; i < arraylist_section.size(); i++)
                        mlist.add(arraylist_section.get(i).get("SectionName"));
                    // spinnerAdapter's constructor does not pass mlist to ArrayAdapter, so the
                    // adapter starts empty and addAll is what actually loads the labels.
                    spinnerAdapter adapter = new spinnerAdapter(hwApproval.this, R.layout.spinner_small, mlist);
                    adapter.setDropDownViewResource(R.layout.spinner_small);
                    adapter.addAll(mlist);
                    hwspinnersection.setAdapter(adapter);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }
    /**
     * Same flow as BindSection, but for the class master, mapping classcode and class into
     * arraylist_class.
     */
    private class BindClass extends AsyncTask<String, String, String> {
        private ProgressDialog pDialog;
        @Override
        protected void onPreExecute() {
            pDialog = new ProgressDialog(hwApproval.this);
            pDialog.setMessage("Loading Class ...");
            pDialog.setCancelable(false);
            pDialog.show();
        }
        @Override
        protected String doInBackground(String... params) {
            return eSmsWebService.GetMasterRecord(School_ServiceNamespace,
                    School_ServiceUrl, "Getclassmaster");
        }
        @Override
        protected void onPostExecute(String response) {
            if (pDialog.isShowing())
                pDialog.dismiss();
            // Created before the empty-response check, so the list exists, though empty, even when
            // the request fails.
            arraylist_class = new ArrayList<HashMap<String, String>>();
            if (response.equals(""))
                Toast.makeText(hwApproval.this, "Cannot connect to Internet...Please check your connection!", Toast.LENGTH_SHORT).show();
            else {
                try {
                    JSONObject obj = new JSONObject(response);
                    JSONArray resutarray = obj.getJSONArray("Table1");
                    for (int i = 0; i < resutarray.length(); i++) {
                        JSONObject c = resutarray.getJSONObject(i);
                        HashMap<String, String> map = new HashMap<String, String>();
                        map.put("ClassCode", c.getString("classcode"));
                        map.put("ClassName", c.getString("class"));
                        arraylist_class.add(map);
                    }
                    List<String> mlist = new ArrayList<String>();
                    for (int i = 0; i < arraylist_class.size(); i++)
                        mlist.add(arraylist_class.get(i).get("ClassName"));
                    spinnerAdapter adapter = new spinnerAdapter(hwApproval.this, R.layout.spinner_small, mlist);
                    adapter.setDropDownViewResource(R.layout.spinner_small);
                    adapter.addAll(mlist);
                    hwspinnerclass.setAdapter(adapter);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }
    /**
     * ArrayAdapter for the two spinners. Its constructor keeps only the context and layout and
     * ignores the list argument, so callers must add items with addAll.
     */
    public class spinnerAdapter extends ArrayAdapter<String> {
        private spinnerAdapter(Context context, int textViewResourceId, List<String> templateTypeNamesList) {
            super(context, textViewResourceId);
        }
        @Override
        public int getCount() {
            // Returns the number of items added after construction, which is zero until addAll
            // runs.
            return super.getCount();
        }
    }
}
