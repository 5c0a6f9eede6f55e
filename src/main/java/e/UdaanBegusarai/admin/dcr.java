/*
 * Shows a daily collection report for a date range. onCreate wires the views and date pickers and
 * runs DCR_Report at once for today, and showdcr runs it again for the range the user picked.
 * Dates move from the pickers as dd/MM/yyyy text into SqlCurrentdate1 and SqlCurrentdate2 as
 * yyyy-MM-dd. The background task reads those fields when it calls the RG_DailyCollectionReport
 * service. The JSON reply becomes rows for dcrAdapter, a summed Gross total and a row count, and
 * the layouts switch between the table and the no-data message.
 */
package e.UdaanBegusarai.admin;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import e.UdaanBegusarai.R;
import e.UdaanBegusarai.adapters.dcrAdapter;
import e.UdaanBegusarai.utility.ModClass;
import e.UdaanBegusarai.webservices.eSmsWebService;

import java.text.DecimalFormat;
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

public class dcr extends AppCompatActivity {
    String School_ServiceNamespace = "", School_ServiceUrl = "";
    ArrayList<HashMap<String, String>> arraylist_dcr;
    LinearLayout dcrreporthead,top_layout_dcr, dcrleanearbox;
    TextView btndcr, dcrrporthead, txt_no_dcr, txtdcrgross, dcrnoitem;
    RecyclerView recyclerviewdcr;
    RelativeLayout backdcr;
    EditText dcrfromdate, dcrtodate;
    dcrAdapter dcr_Adapter;
    /**
     * Set to 1 by the from-date box and 2 by the to-date box, so the one shared date listener
     * knows which box to fill; any value other than 1 fills the to-date box.
     */
    int flag;
    /**
     * Range bounds in yyyy-MM-dd, read by DCR_Report on its background thread; each is assigned
     * before execute is called, so the task sees the current range.
     */
    String SqlCurrentdate1 = "",SqlCurrentdate2 = "";
    /**
     * One calendar shared by both pickers, so each dialog opens on the last day chosen in either
     * box.
     */
    final Calendar myCalendar = Calendar.getInstance();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dcr);
        School_ServiceNamespace = ModClass.ServiceNamespace;
        School_ServiceUrl = ModClass.ServiceUrl;
        // Both bounds start at today's date, which makes the report run from onCreate a single-day
        // report for today.
        SqlCurrentdate1 = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
        SqlCurrentdate2 = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
        recyclerviewdcr = (RecyclerView) findViewById(R.id.recyclerviewdcr);
        backdcr = (RelativeLayout) findViewById(R.id.backdcr);
        dcrreporthead = (LinearLayout) findViewById(R.id.dcrreporthead);
        dcrleanearbox = (LinearLayout) findViewById(R.id.dcrleanearbox);
        btndcr = (TextView) findViewById(R.id.btndcr);
        dcrrporthead = (TextView) findViewById(R.id.dcrrporthead);
        dcrfromdate = (EditText) findViewById(R.id.dcrfromdate);
        dcrtodate = (EditText) findViewById(R.id.dcrtodate);
        txt_no_dcr = (TextView) findViewById(R.id.txt_no_dcr);
        top_layout_dcr = (LinearLayout) findViewById(R.id.top_layout_dcr);
        txtdcrgross = (TextView) findViewById(R.id.txtdcrgross);
        dcrnoitem = (TextView) findViewById(R.id.dcrnoitem);
        LinearLayoutManager layoutManager = new LinearLayoutManager(dcr.this);
        recyclerviewdcr.setLayoutManager(layoutManager);
        String flag1 = getIntent().getStringExtra("flag1");
        dcrleanearbox.setVisibility(View.VISIBLE);
        // The task reads the two bounds assigned above, so they must be set before this call.
        new DCR_Report().execute();
        dcrrporthead.setText("Today's Collection");
        // The picked day is stored in myCalendar before it is formatted, so the next dialog
        // reopens there; after a from date, focus moves on to the to-date box.
        final DatePickerDialog.OnDateSetListener date = (view, year, monthOfYear, dayOfMonth) -> {
            myCalendar.set(Calendar.YEAR, year);
            myCalendar.set(Calendar.MONTH, monthOfYear);
            myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            String myFormat = "dd/MM/yyyy";
            SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);
            if (flag == 1) {
                dcrfromdate.setText(sdf.format(myCalendar.getTime()));
                dcrtodate.requestFocus();
            } else {
                dcrtodate.setText(sdf.format(myCalendar.getTime()));
            }
        };
        dcrfromdate.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                int mYear = myCalendar.get(Calendar.YEAR);
                int mMonth = myCalendar.get(Calendar.MONTH);
                int mDay = myCalendar.get(Calendar.DAY_OF_MONTH);
                DatePickerDialog datePickerDialog = new DatePickerDialog(dcr.this, date, mYear, mMonth, mDay);
                datePickerDialog.show();
                // flag is set after show(), but the listener only fires when the user confirms a
                // day, so it already holds 1 by then.
                flag = 1;
            }
        });

        dcrtodate.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                int mYear = myCalendar.get(Calendar.YEAR);
                int mMonth = myCalendar.get(Calendar.MONTH);
                int mDay = myCalendar.get(Calendar.DAY_OF_MONTH);
                DatePickerDialog datePickerDialog = new DatePickerDialog(dcr.this, date, mYear, mMonth, mDay);
                datePickerDialog.show();
                flag = 2;
            }
        });

        btndcr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showdcr();
            }
        });

        backdcr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

    }
    /**
     * Checks that both boxes are filled, converts them and runs the report again; an empty box
     * shows a message and gets focus, and the current bounds stay as they were.
     */
    void showdcr(){
        if (dcrfromdate.getText().toString().trim().equals("")) {
            Toast.makeText(dcr.this, "From Date is required !!!", Toast.LENGTH_SHORT).show();
            dcrfromdate.requestFocus();
        }
        else if (dcrtodate.getText().toString().trim().equals("")) {
            Toast.makeText(dcr.this, "To Date is required !!!", Toast.LENGTH_SHORT).show();
            dcrtodate.requestFocus();
        }
        else {
            String fdate = dcrfromdate.getText().toString();
            String tdate = dcrtodate.getText().toString();
            try {
                SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
                Date fdate1 = sdf.parse(fdate);
                // Each bound is reformatted from the displayed dd/MM/yyyy into yyyy-MM-dd for the
                // service. If parsing fails a message shows and no report runs.
                SqlCurrentdate1 = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(fdate1);
                // If only the to date fails to parse, SqlCurrentdate1 has already changed, but no
                // task runs until a later valid click assigns both bounds again.
                Date tdate1 = sdf.parse(tdate);
                SqlCurrentdate2 = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(tdate1);
                } catch (ParseException e) {
                    Toast.makeText(dcr.this, "Invalid Date !!!", Toast.LENGTH_SHORT).show();
                    return;
                }
            // The heading is set right after execute, while the task is still loading, and shows
            // the typed dd/MM/yyyy text rather than the converted bounds.
            new DCR_Report().execute();
            dcrrporthead.setText("Daily Collection Report From "+fdate+" To "+tdate);
        }
    }

    /**
     * Fetches and shows one report for the current bounds; a new instance is made for each run
     * because an AsyncTask can be executed only once.
     */
    private class DCR_Report extends AsyncTask<String, String, String> {

        private ProgressDialog pDialog;

        @Override
        protected void onPreExecute() {
            pDialog = new ProgressDialog(dcr.this);
            pDialog.setMessage("Loading DCR Report ...");
            // Not cancelable, so the screen stays blocked until onPostExecute dismisses the
            // dialog.
            pDialog.setCancelable(false);
            pDialog.show();
        }

        @Override
        protected String doInBackground(String... aurl) {
            String ServiceName ="RG_DailyCollectionReport";
            // The two bounds are sent as the service's parameters; the string reply goes to
            // onPostExecute, where an empty string is treated as a connection failure.
            return eSmsWebService.StudentDashboard(School_ServiceNamespace,School_ServiceUrl,ServiceName,SqlCurrentdate1,SqlCurrentdate2);
        }

        @Override
        protected void onPostExecute(String result) {

            if (pDialog.isShowing()) {
                pDialog.dismiss();
            }
            // A fresh list on each run, so rows from an earlier range are never mixed in.
            arraylist_dcr = new ArrayList<>();
            Log.d("check", result.toString());
            double tot_groass = 0.0;
            if (result.equals("")){
                Toast.makeText(dcr.this, "Cannot connect to Internet...Please check your connection!", Toast.LENGTH_SHORT).show();
            }
            else {
                JSONObject jsonRootObject1 = null;
                try {
                    jsonRootObject1 = new JSONObject(result);
                    JSONArray jsonArray1 = jsonRootObject1.getJSONArray("Table1");
                    for (int i = 0; i < jsonArray1.length(); i++) {
                        JSONObject jb = jsonArray1.getJSONObject(i);
                        // Create a new map of values, where column names are the keys
                        HashMap<String, String> map1 = new HashMap<>();
                        map1.put("Mno", jb.getString("Mno"));
                        map1.put("MDate", jb.getString("MDate"));
                        map1.put("Student", jb.getString("Student"));
                        map1.put("Gross", jb.getString("Gross"));
                        // The total is summed from the same rows that are listed; a Gross value
                        // that is not numeric is caught below with the JSON errors.
                        tot_groass = tot_groass + Double.parseDouble(jb.getString("Gross"));
                        arraylist_dcr.add(map1);
                    }
                    // A new adapter is built over the new list each time rather than updating the
                    // old one.
                    dcr_Adapter = new dcrAdapter(dcr.this, arraylist_dcr);
                    recyclerviewdcr.setAdapter(dcr_Adapter);

                    // The pattern 0.# prints at most one decimal digit and drops a zero fraction:
                    // a total of 1500.0 shows as 1500 and 99.5 shows as 99.5.
                    DecimalFormat form = new DecimalFormat("0.#");
                    txtdcrgross.setText(form.format(tot_groass));

                    // The count is the number of parsed rows and is written even when it is zero.
                    dcrnoitem.setText("Total : " + arraylist_dcr.size());
                    // With no rows, the table header and summary are hidden and the no-data text
                    // is shown instead.
                    if (arraylist_dcr.size() > 0) {
                        top_layout_dcr.setVisibility(View.VISIBLE);
                        txt_no_dcr.setVisibility(View.GONE);
                        dcrreporthead.setVisibility(View.VISIBLE);
                    } else {
                        top_layout_dcr.setVisibility(View.GONE);
                        txt_no_dcr.setVisibility(View.VISIBLE);
                        dcrreporthead.setVisibility(View.GONE);
                    }
                } catch (JSONException | NumberFormatException e) {
                    e.printStackTrace();
                    recyclerviewdcr.setAdapter(null);
                    top_layout_dcr.setVisibility(View.GONE);
                    dcrreporthead.setVisibility(View.GONE);
                    Toast.makeText(dcr.this, "!!! Sorry Server is not responding !!!", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }
}
