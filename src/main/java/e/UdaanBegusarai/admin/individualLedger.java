/*
 * Shows the ledger of one chosen account between two dates. On creation, BindAccMaster fetches the
 * account list in the background and fills the spinner. Choosing an item copies that row's sno,
 * group name and account name into fields. Both date fields share one picker listener and one
 * Calendar, and flag records which field opened the picker. The show button runs showledger, which
 * validates and converts the dates and then starts ILeager; ILeager sends the stored dates and
 * account fields to the web service and binds the returned rows to the RecyclerView.
 */
package e.UdaanBegusarai.admin;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import e.UdaanBegusarai.R;
import e.UdaanBegusarai.adapters.iledgerAdp;
import e.UdaanBegusarai.utility.ModClass;
import e.UdaanBegusarai.webservices.eSmsWebService;

import java.text.ParseException;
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

public class individualLedger extends AppCompatActivity {
RelativeLayout backiledger, Ireporthead;
TextView btnleadger, itxtviewrt;
RecyclerView recyclerViewleadger;
/**
 * Copied from ModClass in onCreate and passed unchanged to every web-service call in this
 * activity.
 */
String School_ServiceNamespace="", School_ServiceUrl="";
/**
 * The SqlCurrentdate fields hold the yyyy-MM-dd form of the from and to dates, and
 * curdate1/curdate2 hold the dd/MM/yyyy form. All four start as today's date and are rewritten by
 * showledger before each ledger request.
 */
String SqlCurrentdate1="", SqlCurrentdate2="";
    String curdate1 = "", curdate2 = "";
    /**
     * Set only by the spinner's selection listener. They stay empty strings until an account is
     * selected and are sent to the service as they stand.
     */
    String acccode="",grpname="",accname="";
    EditText itxtfromdate, itxttodate;
    Spinner spinner_accname;
    /**
     * Each row is keyed accnm, grpname and sno, in the same order as the spinner items, so a
     * spinner position indexes straight into this list.
     */
    ArrayList<HashMap<String, String>> arraylist_accmaster;
    ArrayList<HashMap<String, String>> arraylist_ileadger;
    iledgerAdp iledger_Adp;
    /**
     * Written by the click listeners: 1 when the from-date field opened the picker, 2 when the
     * to-date field did.
     */
    int flag;
    /**
     * Shared by both pickers, so each dialog opens on the last date picked in either field. After
     * a from date is picked, the to-date picker starts on that same date.
     */
    final Calendar myCalendar = Calendar.getInstance();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_individual_ledger);
        School_ServiceNamespace = ModClass.ServiceNamespace;
        School_ServiceUrl = ModClass.ServiceUrl;

        SqlCurrentdate1 = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
        SqlCurrentdate2 = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());

        curdate1 = new SimpleDateFormat("dd/MM/yyyy", Locale.US).format(new Date());
        curdate2 = new SimpleDateFormat("dd/MM/yyyy", Locale.US).format(new Date());

        backiledger=(RelativeLayout)findViewById(R.id.backiledger);
        Ireporthead=(RelativeLayout)findViewById(R.id.Ireporthead);

        btnleadger=(TextView)findViewById(R.id.btnleadger);
        itxtviewrt=(TextView)findViewById(R.id.itxtviewrt);

        itxtfromdate = (EditText) findViewById(R.id.itxtfromdate);
        itxttodate = (EditText) findViewById(R.id.itxttodate);

        spinner_accname = (Spinner)findViewById(R.id.spinner_accname);

        recyclerViewleadger = (RecyclerView)findViewById(R.id.recyclerViewleadger);
        LinearLayoutManager layoutManager = new LinearLayoutManager(individualLedger.this);
        recyclerViewleadger.setLayoutManager(layoutManager);

        // Starts loading the accounts straight away; the spinner gets its adapter only when this
        // task's onPostExecute finishes.
        new BindAccMaster().execute();

        itxtfromdate.requestFocus();
// Date Picker dialog
        final DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                myCalendar.set(Calendar.YEAR, year);
                myCalendar.set(Calendar.MONTH, monthOfYear);
                myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

                String myFormat = "dd/MM/yyyy";
                SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);

                // flag tells which field opened the picker: 1 = from date, 2 = to date
                if(flag==1)
                {
                    // Moving focus to the to-date field leads the user on to the second date.
                    itxtfromdate.setText(sdf.format(myCalendar.getTime()));
                    itxttodate.requestFocus();

                }
                else
                {
                    itxttodate.setText(sdf.format(myCalendar.getTime()));
                }
            }

        };
        itxtfromdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                // flag is assigned after show() returns, which is still in time because onDateSet
                // runs only later, when the user confirms a date on the main thread.
                new DatePickerDialog(individualLedger.this, date, myCalendar
                        .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH)).show();
                flag=1;
            }
        });
        itxttodate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new DatePickerDialog(individualLedger.this, date, myCalendar
                        .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH)).show();
                flag=2;
            }
        });
        btnleadger.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showledger();
            }
        });

        spinner_accname.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
               // The position i is used directly as an index into arraylist_accmaster. This works
               // because the spinner items were built from that list in the same order.
               acccode= arraylist_accmaster.get(i).get("sno");
                grpname= arraylist_accmaster.get(i).get("grpname");
                accname= arraylist_accmaster.get(i).get("accnm");
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        backiledger.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

    }

    /**
     * Rejects blank fields with a toast and focus on the missing one. It then parses each field as
     * dd/MM/yyyy and stores both the SQL and display forms. If parsing fails, no request is sent,
     * but the from-date fields may already hold the newly parsed value.
     */
    void showledger(){
        if (itxtfromdate.getText().toString().trim().equals("")) {
            Toast.makeText(individualLedger.this, "From Date is required !!!", Toast.LENGTH_SHORT).show();
            itxtfromdate.requestFocus();
            return;
        }
        if (itxttodate.getText().toString().trim().equals("")) {
            Toast.makeText(individualLedger.this, "To Date is required !!!", Toast.LENGTH_SHORT).show();
            itxttodate.requestFocus();
            return;
        }
        String fromText = itxtfromdate.getText().toString();
        String toText = itxttodate.getText().toString();
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
            Date date = sdf.parse(fromText);

            SqlCurrentdate1 = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(date);
            // The display form is re-formatted from the parsed Date rather than copied from the
            // field, so the text shown in the header is always zero-padded dd/MM/yyyy.
            curdate1 = new SimpleDateFormat("dd/MM/yyyy", Locale.US).format(date);

            date = sdf.parse(toText);

            SqlCurrentdate2 = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(date);
            curdate2 = new SimpleDateFormat("dd/MM/yyyy", Locale.US).format(date);
        } catch (ParseException e) {
            Toast.makeText(individualLedger.this, "Invalid Date !!!", Toast.LENGTH_SHORT).show();
            return;
        }
        // execute() returns at once, so the header set next shows the range and account name
        // before any rows arrive. The header uses the account name selected at click time.
        new ILeager().execute();
        itxtviewrt.setText("Ledger -  " +accname+" From " + curdate1 +" To "+ curdate2);
        Ireporthead.setVisibility(View.VISIBLE);
    }

    /**
     * Fetches the ledger rows for the current account and date range, with a modal progress dialog
     * shown while the request runs.
     */
    private class ILeager extends AsyncTask<String, String, String> {
        private ProgressDialog pDialog;

        @Override
        protected void onPreExecute() {
            pDialog = new ProgressDialog(individualLedger.this);
            pDialog.setMessage("Loading Ledger ...");
            pDialog.setCancelable(false);
            pDialog.show();
        }

        protected String doInBackground(String... args) {
            // This runs off the main thread. It sends both date forms plus the account sno and
            // group name; an empty string is how onPostExecute recognises a failed connection.
            String xml = eSmsWebService.IndividualLedger(School_ServiceNamespace, School_ServiceUrl, "RG_IndividualLedger", SqlCurrentdate1, SqlCurrentdate2, curdate1, curdate2,acccode,grpname);
            return xml;
        }

        @Override
        protected void onPostExecute(String xml) {
            if (pDialog.isShowing())
                pDialog.dismiss();
            // The list is replaced on every run, so rows never accumulate. After an empty response
            // or a JSON error, no new adapter is set and the previous ledger stays on screen.
            arraylist_ileadger = new ArrayList<HashMap<String, String>>();
            Log.d("check", xml.toString());
            if (xml.equals("")) {
                Toast.makeText(individualLedger.this, "Cannot connect to Internet...Please check your connection!", Toast.LENGTH_SHORT).show();
            } else {
                try {
                    JSONObject jsonResponse = new JSONObject(xml);
                    // Expects an object holding a "Table1" array. The upper-case server columns
                    // are copied under the mixed-case keys given to iledgerAdp. A missing column
                    // throws JSONException, which abandons the whole result.
                    JSONArray xmlarray = jsonResponse.getJSONArray("Table1");
                    for (int i = 0; i < xmlarray.length(); i++) {
                        JSONObject jresponse = xmlarray.getJSONObject(i);
                        HashMap<String, String> map = new HashMap<String, String>();
                        map.put("Date",jresponse.getString("DATE"));
                        map.put("Particular",jresponse.getString("PARTICULAR"));
                        map.put("No",jresponse.getString("NO"));
                        map.put("Debit",jresponse.getString("DEBIT"));
                        map.put("Credit",jresponse.getString("CREDIT"));
                        map.put("Balance",jresponse.getString("BALANCE"));
                        map.put("Narration",jresponse.getString("NARRATION"));

                        arraylist_ileadger.add(map);
                    }



                    iledger_Adp = new iledgerAdp(individualLedger.this, arraylist_ileadger);
                    recyclerViewleadger.setAdapter(iledger_Adp);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Loads the account master list once, builds the spinner items from it, and keeps the rows so
     * the selection listener can read them.
     */
    private class BindAccMaster extends AsyncTask<String, String, String> {
        private ProgressDialog pDialog;

        @Override
        protected void onPreExecute() {
            pDialog = new ProgressDialog(individualLedger.this);
            pDialog.setMessage("Loading Account ...");
            pDialog.setCancelable(false);
            pDialog.show();
        }

        protected String doInBackground(String... args) {
            String xml = eSmsWebService.GetMasterRecord(School_ServiceNamespace, School_ServiceUrl, "loadledgerAcc");
            return xml;
        }

        @Override
        protected void onPostExecute(String xml) {
            if (pDialog.isShowing())
                pDialog.dismiss();

            arraylist_accmaster = new ArrayList<HashMap<String, String>>();

            if (xml.equals("")) {
                Toast.makeText(individualLedger.this, "Cannot connect to Internet...Please check your connection!", Toast.LENGTH_SHORT).show();
            } else {
                try {
                    JSONObject jsonResponse = new JSONObject(xml);
                    JSONArray xmlarray = jsonResponse.getJSONArray("Table1");

                    for (int i = 0; i < xmlarray.length(); i++) {
                        JSONObject jresponse = xmlarray.getJSONObject(i);
                        HashMap<String, String> map = new HashMap<String, String>();
                        map.put("accnm",jresponse.getString("accnm"));
                        // The server's "name" column is stored as grpname, which ILeager later
                        // sends as the group name.
                        map.put("grpname",jresponse.getString("name"));
                        map.put("sno",jresponse.getString("sno"));

                        arraylist_accmaster.add(map);
                    }
                    // The display names are collected in list order, which keeps spinner positions
                    // aligned with arraylist_accmaster.
                    List<String> classlist = new ArrayList<>();
                    for (int i=0;i<arraylist_accmaster.size();i++)
                    {
                        classlist.add(arraylist_accmaster.get(i).get("accnm"));
                    }
                    // The spinnerAdapter constructor does not hand the list to ArrayAdapter, so
                    // the items appear only through the addAll call below. Without that call the
                    // spinner would be empty.
                    spinnerAdapter dataAdapter = new spinnerAdapter(individualLedger.this,R.layout.spinner_small,classlist);
                    dataAdapter.setDropDownViewResource(R.layout.spinner_small);
                    dataAdapter.addAll(classlist);
                    spinner_accname.setAdapter(dataAdapter);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * A String ArrayAdapter whose count comes straight from ArrayAdapter, so it equals the number
     * of items added with addAll.
     */
    public class spinnerAdapter extends ArrayAdapter<String> {
        private spinnerAdapter(Context context, int textViewResourceId, List<String> objects) {
            super(context, textViewResourceId);
        }
        @Override
        public int getCount(){
            int count = super.getCount();
            return count;
        }
    }
}
