/*
 * Shows UPI payment rows fetched from the web service for a date range, starting with today's
 * date. onCreate sets both yyyy-MM-dd range fields to today and runs the fetch at once. The two
 * date pickers fill dd/MM/yyyy text fields. The button converts that text into the shared range
 * fields and runs the fetch again. The background task reads those fields when it runs.
 * onPostExecute turns the Table1 rows into maps for the adapter, sums a gross amount and counts
 * rows that have a registration number.
 */
package e.UdaanBegusarai.admin;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import e.UdaanBegusarai.R;
import e.UdaanBegusarai.adapters.upicollectionadapter;
import e.UdaanBegusarai.utility.ModClass;
import e.UdaanBegusarai.webservices.eSmsWebService;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen state lives in fields that the listeners and the inner task share, so each fetch redraws
 * the same views.
 */
public class upicollectionreport extends AppCompatActivity {
    LinearLayout top_layout_dcr,dcrleanearbox,dcrreporthead;
    TextView btndcr,dcrrporthead,txt_no_dcr,txtupigross,dcrnoitem;
    EditText dcrfromdate,dcrtodate;
    RelativeLayout backdcr;
    RecyclerView recyclerviewdcr;
    upicollectionadapter upi_Adapter;
    ArrayList<HashMap<String, String>> arraylist_upi;
    String School_ServiceNamespace="";
    String School_ServiceUrl="";
    /**
     * Range start and end in yyyy-MM-dd, read by doInBackground on the worker thread, so they must
     * be set before execute() is called.
     */
    String SqlCurrentdate1="";
    String SqlCurrentdate2="";
    /**
     * One calendar serves both pickers; each pick overwrites it, so the next dialog opens on the
     * last chosen date whichever field opened it.
     */
    final Calendar myCalendar = Calendar.getInstance();
    /**
     * Set to 1 by the from-date field and to 2 by the to-date field, so the shared date listener
     * knows which text field to fill.
     */
    int flag;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upicollectionreport);
        School_ServiceNamespace= ModClass.ServiceNamespace;
        School_ServiceUrl= ModClass.ServiceUrl;
        // Both ends start as the same day, so the first load covers only today.
        SqlCurrentdate1 = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
        SqlCurrentdate2 = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());

        recyclerviewdcr=findViewById(R.id.recyclerviewdcr);
        backdcr=findViewById(R.id.backdcr);
        dcrreporthead=findViewById(R.id.dcrreporthead);

        dcrleanearbox=findViewById(R.id.dcrleanearbox);
        btndcr=findViewById(R.id.btndcr);
        dcrrporthead=findViewById(R.id.dcrrporthead);
        dcrfromdate=findViewById(R.id.dcrfromdate);
        dcrtodate=findViewById(R.id.dcrtodate);
        txt_no_dcr=findViewById(R.id.txt_no_dcr);
        top_layout_dcr=findViewById(R.id.top_layout_dcr);
        txtupigross=findViewById(R.id.txtupigross);
        dcrnoitem=findViewById(R.id.dcrnoitem);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        recyclerviewdcr.setLayoutManager(mLayoutManager);

        getIntent().getStringExtra("flag1");
        dcrleanearbox.setVisibility(View.VISIBLE);
        // The first fetch runs before any user input, using today's range; the heading set below
        // matches that range.
        new UPICollection_Report().execute();
        dcrrporthead.setText("Today's UPI Collection");
        final DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                // The picker's month is zero-based like Calendar.MONTH, so it is stored without
                // adjustment.
                myCalendar.set(Calendar.YEAR, year);
                myCalendar.set(Calendar.MONTH, monthOfYear);
                myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

                String myFormat = "dd/MM/yyyy";
                SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);

                // flag 1 = from date picker, otherwise to date picker
                if (flag ==1)  {

                    dcrfromdate.setText(sdf.format(myCalendar.getTime()));
                    // After a from date is picked, focus moves to the to-date field.
                    dcrtodate.requestFocus();
                } else  {


                    dcrtodate.setText(sdf.format(myCalendar.getTime()));


                }

            }

        };
        dcrfromdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                new DatePickerDialog(upicollectionreport.this, date, myCalendar
                        .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH)).show();
                // show() returns before the user picks, so setting flag afterwards still happens
                // before onDateSet reads it.
                flag=1;
            }
        });

        dcrtodate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                new DatePickerDialog(upicollectionreport.this, date, myCalendar
                        .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH)).show();
                flag=2;
            }
        });

        btndcr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                showupicollection();
            }
        });
        backdcr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                onBackPressed();
            }
        });
    }
    /**
     * Both fields must be non-blank after trimming; on a blank field it shows a toast, focuses
     * that field and returns without fetching.
     */
    void showupicollection() {

        if (dcrfromdate.getText().toString().trim().equals("")) {

            Toast.makeText(upicollectionreport.this, "From Date is required !!!", Toast.LENGTH_SHORT).show();
            dcrfromdate.requestFocus();
            return;
        }
        if (dcrtodate.getText().toString().trim().equals("")) {

            Toast.makeText(upicollectionreport.this, "To Date is required !!!", Toast.LENGTH_SHORT).show();
            dcrtodate.requestFocus();
            return;
        }


        String FromDate = dcrfromdate.getText().toString();
        String ToDate = dcrtodate.getText().toString();

        try{
            // Converts the displayed dd/MM/yyyy text into the yyyy-MM-dd form sent to the service;
            // the from date is handled before the to date.
            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
            Date FDATE = sdf.parse(FromDate);
            SqlCurrentdate1 = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(FDATE);

            Date TDATE = sdf.parse(ToDate);
            SqlCurrentdate2 = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(TDATE);
        }   catch (ParseException e) {
        }
        // The new task picks up the range fields set just above, because doInBackground reads them
        // only after execute().
        new UPICollection_Report().execute();
        dcrrporthead.setText("UPI Collection Report From " +FromDate+" To "+ToDate);
    }
    /**
     * Each run shows a progress dialog that cannot be cancelled, fetches the report, then rebuilds
     * the list and both totals from scratch.
     */
    private class UPICollection_Report extends AsyncTask<String, String, String> {
        private ProgressDialog pDialog;

        @Override
        protected void onPreExecute() {

            pDialog = new ProgressDialog(upicollectionreport.this);
            pDialog.setMessage("Loading UPI Collection Report ...");
            pDialog.setCancelable(false);
            pDialog.show();
        }

        @Override
        protected String doInBackground(String... params) {
            // The action name and both range dates go to the service; onPostExecute treats an
            // empty string result as a failed connection.
            return eSmsWebService.StudentDashboard(School_ServiceNamespace, School_ServiceUrl, "Getupipaymentreport",SqlCurrentdate1,SqlCurrentdate2);
        }

        @Override
        protected void onPostExecute(String res) {
            if (pDialog.isShowing())
                pDialog.dismiss();
            JSONArray arr = null;
            JSONObject jsonObj;
            // A new list is made on every run, so a new report replaces the previous rows rather
            // than adding to them.
            arraylist_upi = new ArrayList<HashMap<String, String>>();
            Log.d("check", res.toString());
            // GrossTotal and toatltd add up over the loop and reach the views only after every row
            // has been read.
            double GrossTotal=0;
            int toatltd=0;
            {
                if (res.equals("")) {
                    Toast.makeText(upicollectionreport.this, "Cannot connect to Internet...Please check your connection!", Toast.LENGTH_SHORT).show();
                }
                else {
                    /****************** Start Parse Response JSON Data *************/
                    try {
                        jsonObj = new JSONObject(res);
                        // Locate the NodeList name
                        arr = jsonObj.getJSONArray("Table1");
                        for (int i = 0; i < arr.length(); i++) {
                            jsonObj = arr.getJSONObject(i);
                            HashMap<String, String> map = new HashMap<String, String>();
                            map.put("regno", jsonObj.getString("regno"));
                            map.put("pdate", jsonObj.getString("pdate"));
                            map.put("stdname", jsonObj.getString("stdname"));
                            // Strips only a trailing ".0", so "500.0" shows as "500" while
                            // "500.50" is left as it is.
                            map.put("totalpayment", jsonObj.getString("totalpayment").replaceFirst("\\.0$",""));
                            // The gross total adds paidamt, not the totalpayment shown per row;
                            // paidamt must parse as a number.
                            GrossTotal=GrossTotal+Double.parseDouble(jsonObj.getString("paidamt"));
                            // Rows with an empty regno are still listed but are left out of the
                            // count.
                            if(!jsonObj.getString("regno").equals(""))
                            {
                                toatltd++;
                            }
                            // Set the JSON Objects into the array
                            arraylist_upi.add(map);
                        }
                        upi_Adapter = new upicollectionadapter(upicollectionreport.this, arraylist_upi);
                        recyclerviewdcr.setAdapter(upi_Adapter);

                        // "0.#" keeps at most one decimal place, so 1250.0 shows as "1250" and
                        // 1250.5 as "1250.5".
                        NumberFormat df = new DecimalFormat("0.#");
                        txtupigross.setText(df.format(GrossTotal));
                        dcrnoitem.setText("Total : "+toatltd);

                        // With no rows, the table and its header are hidden and the no-data text
                        // is shown; the totals above still read 0.
                        if (arraylist_upi.size() > 0) {
                            top_layout_dcr.setVisibility(View.VISIBLE);
                            txt_no_dcr.setVisibility(View.GONE);
                            dcrreporthead.setVisibility(View.VISIBLE);
                        } else {
                            top_layout_dcr.setVisibility(View.GONE);
                            txt_no_dcr.setVisibility(View.VISIBLE);
                            dcrreporthead.setVisibility(View.GONE);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

        }
    }
}
