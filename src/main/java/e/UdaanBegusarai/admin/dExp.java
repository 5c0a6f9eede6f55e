/*
 * Shows an expense report for a date range, with a row count and a gross total. onCreate starts an
 * Expense_Report task for today, then wires two date fields to pickers that share one Calendar and
 * a flag. A button runs showExpense, which checks both dd/MM/yyyy fields, converts them to
 * yyyy-MM-dd and starts another task. The task asks eSmsWebService for "RG_ExpenceRegister_New"
 * with the two dates and turns each "Table1" row into a map of five strings for dExpAdapter. It
 * also sums the "amount" values and shows or hides the summary and empty-text views by row count.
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
import e.UdaanBegusarai.adapters.dExpAdapter;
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

public class dExp extends AppCompatActivity {

RelativeLayout backder;
LinearLayout derreporthead, derleanearbox, top_layout_der;
TextView btnder, derrporthead, txt_no_der, txtdergross, dernoitem;
EditText derfromdate, dertodate;
String School_ServiceNamespace = "", School_ServiceUrl = "";
/**
 * Both dates are sent as yyyy-MM-dd and start as today. Expense_Report reads them when it runs, so
 * showExpense must set them before calling execute.
 */
String SqlCurrentdate1 = "", SqlCurrentdate2 = "";
/**
 * 1 while the from-date picker is open and 2 for the to-date picker; onDateSet reads it to choose
 * the field to fill.
 */
int flag;
RecyclerView recyclerviewder;
ArrayList<HashMap<String, String>> arraylist_der;
dExpAdapter der_Adapter;
/**
 * Shared by both pickers, so each picker opens on the date last chosen in either field.
 */
final Calendar myCalendar = Calendar.getInstance();

@Override
protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_d_exp);
        School_ServiceNamespace = ModClass.ServiceNamespace;
        School_ServiceUrl = ModClass.ServiceUrl;

        SqlCurrentdate1 = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
        SqlCurrentdate2 = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());

        backder = (RelativeLayout)findViewById(R.id.backder);
        derreporthead = (LinearLayout)findViewById(R.id.derreporthead);
        derleanearbox = (LinearLayout)findViewById(R.id.derleanearbox);

        btnder = (TextView)findViewById(R.id.btnder);
        derrporthead = (TextView)findViewById(R.id.derrporthead);
        derfromdate = (EditText) findViewById(R.id.derfromdate);
        dertodate = (EditText) findViewById(R.id.dertodate);
        txt_no_der = (TextView) findViewById(R.id.txt_no_der);
        top_layout_der = (LinearLayout) findViewById(R.id.top_layout_der);
        txtdergross = (TextView) findViewById(R.id.txtdergross);
        dernoitem = findViewById(R.id.dernoitem);


        recyclerviewder = (RecyclerView) findViewById(R.id.recyclerviewder);

        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);
        recyclerviewder.setLayoutManager(mLayoutManager);
        // Tells the RecyclerView that adapter changes never change its own size, so it can skip
        // full layout requests when the rows change.
        recyclerviewder.setHasFixedSize(true);

        getIntent().getStringExtra("flag2");
        derleanearbox.setVisibility(View.VISIBLE);
        // The first load covers today only; the header text below says so, while the reply decides
        // whether the header is shown.
        new Expense_Report().execute();
        derrporthead.setText("Today's Expense");


        // Fills the field chosen by flag; choosing a from-date moves focus on to the to-date
        // field. The zero-based picker month matches Calendar.MONTH.
        final DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                myCalendar.set(Calendar.YEAR, year);
                myCalendar.set(Calendar.MONTH, monthOfYear);
                myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                String myFormat = "dd/MM/yyyy";
                SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);
                if (flag == 1) {
                    derfromdate.setText(sdf.format(myCalendar.getTime()));
                    dertodate.requestFocus();
                } else {
                    dertodate.setText(sdf.format(myCalendar.getTime()));
                }
            }

        };

        derfromdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new DatePickerDialog(dExp.this, date, myCalendar
                        .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH)).show();
                // Setting the flag after show() still works, because onDateSet fires only when the
                // user later confirms a date.
                flag = 1;
            }
        });

        dertodate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new DatePickerDialog(dExp.this, date, myCalendar
                        .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH)).show();
                flag = 2;
            }
        });

        btnder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showExpense();

            }
        });

        backder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });


    }

    void showExpense() {
        // Trimming makes a blank-only field count as empty, but the untrimmed text is what gets
        // parsed.
        if (derfromdate.getText().toString().trim().equals("")) {
            Toast.makeText(dExp.this, "From Date is required !!!", Toast.LENGTH_SHORT).show();
            derfromdate.requestFocus();
            return;
        } else if (dertodate.getText().toString().trim().equals("")) {
            Toast.makeText(dExp.this, "To Date is required !!!", Toast.LENGTH_SHORT).show();
            dertodate.requestFocus();
            return;
        } else {
            String fromdate = derfromdate.getText().toString();
            String todate = dertodate.getText().toString();

            // A date that fails to parse stops the report with a message.
            try {
                // No locale is given, and parsing is lenient by default, so an out-of-range day
                // rolls into the next month instead of failing.
                SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
                Date d = sdf.parse(fromdate);
                SqlCurrentdate1 = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(d);
                SimpleDateFormat sdf2 = new SimpleDateFormat("dd/MM/yyyy");
                Date d2 = sdf2.parse(todate);
                SqlCurrentdate2 = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(d2);
            } catch (ParseException e) {
                Toast.makeText(dExp.this, "Invalid Date !!!", Toast.LENGTH_SHORT).show();
                return;
            }
            new Expense_Report().execute();
            // The header repeats the text as entered rather than the reformatted dates.
            derrporthead.setText("Expense Report From "+fromdate+" To "+todate);
        }
    }

    /**
     * Params and progress are unused; the String result is the raw reply, and an empty string
     * means the connection failed.
     */
    private class Expense_Report extends AsyncTask<String, String, String> {
        private ProgressDialog pDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Showing progress dialog
            pDialog = new ProgressDialog(dExp.this);
            pDialog.setMessage("Loading Expense Report ...");
            // Not cancelable, so the dialog stays up until onPostExecute dismisses it.
            pDialog.setCancelable(false);
            pDialog.show();

        }

        /**
         * Only the two yyyy-MM-dd dates are sent, from first and then to.
         */
        @Override
        protected String doInBackground(String... params) {
            // Getting JSON from the web service
            return eSmsWebService.StudentDashboard(School_ServiceNamespace, School_ServiceUrl, "RG_ExpenceRegister_New", SqlCurrentdate1, SqlCurrentdate2);
        }

        @Override
        protected void onPostExecute(String r) {

            if (pDialog.isShowing())
                pDialog.dismiss();

            arraylist_der = new ArrayList<HashMap<String, String>>();
            // Gross and the list are reset for every reply, so totals never carry over from an
            // earlier range.
            double gross = 0.00;
            Log.d("check", r.toString());
            if (r.equals("")) {
                // connection error
                Toast.makeText(dExp.this, "Cannot connect to Internet...Please check your connection!", Toast.LENGTH_SHORT).show();
            } else {

                try {
                    JSONObject obj1 = new JSONObject(r);
                    // A reply without a "Table1" array throws JSONException and skips every view
                    // update below.
                    JSONArray jsonArray = obj1.getJSONArray("Table1");

                    for (int i = 0; i < jsonArray.length(); ++i) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);

                        HashMap<String, String> map1 = new HashMap<String, String>();
                        map1.put("Date", jsonObject.getString("Date"));
                        map1.put("Particular", jsonObject.getString("Particular"));
                        map1.put("No", jsonObject.getString("No"));
                        map1.put("amount", jsonObject.getString("amount"));
                        map1.put("Narration", jsonObject.getString("Narration"));

                        // Each amount is parsed and added, e.g. "120" and "80.5" give 200.5.
                        gross = gross + Double.parseDouble(jsonObject.getString("amount"));

                        arraylist_der.add(map1);

                    }

                    der_Adapter = new dExpAdapter(dExp.this, arraylist_der);
                    recyclerviewder.setAdapter(der_Adapter);

                    // "0.#" shows 200.5 as "200.5" and 200.0 as "200".
                    NumberFormat formatter = new DecimalFormat("0.#");
                    txtdergross.setText(formatter.format(gross));

                    // The count and gross are written even for zero rows ("Total : 0" and "0"),
                    // although the block below then hides them.
                    dernoitem.setText("Total : " + arraylist_der.size());

                    // The summary, the header and the empty text switch together on the row count.
                    if(arraylist_der.size() > 0){
                        top_layout_der.setVisibility(View.VISIBLE);
                        txt_no_der.setVisibility(View.GONE);
                        derreporthead.setVisibility(View.VISIBLE);
                    }
                    else{
                        top_layout_der.setVisibility(View.GONE);
                        txt_no_der.setVisibility(View.VISIBLE);
                        derreporthead.setVisibility(View.GONE);
                    }
                } catch (JSONException e) {
                    // On a parse failure only the stack trace is printed, and every view keeps its
                    // state from the previous reply.
                    e.printStackTrace();
                }
            }
        }
    }





}
