/*
 * Shows a cash book report for a date range, starting with today's. onCreate fills two pairs of
 * date strings for today and starts a Cash_Book task at once. Both date fields open pickers that
 * share one Calendar and a flag saying which field to fill. showcashbook checks both fields,
 * converts their dd/MM/yyyy text into the four date strings and starts another Cash_Book task. The
 * task sends all four strings with "RG_CashBook" through eSmsWebService on a worker thread. It
 * then hands the "Table1" rows to adminCashBookAdp as maps with seven keys.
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
import e.UdaanBegusarai.adapters.adminCashBookAdp;
import e.UdaanBegusarai.utility.ModClass;
import e.UdaanBegusarai.webservices.eSmsWebService;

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

public class cashbook extends AppCompatActivity {
    RelativeLayout reporthead, backscashbook;
    RecyclerView recyclerViewcashbook;
    LinearLayout leanearbox2;
    TextView btncashbook, Ctxtviewrt;
    EditText  Ctxtfromdate,  Ctxttodate;
    ArrayList<HashMap<String, String>> arraylist_CashBook;
    adminCashBookAdp adminCashBook_Adp;
    String School_ServiceNamespace = "", School_ServiceUrl = "";
    /**
     * The Sql pair holds dates as yyyy-MM-dd and the cur pair the same dates as dd/MM/yyyy.
     * Cash_Book reads all four when it runs, so they must be set before each execute.
     */
    String SqlCurrentdate1 = "", SqlCurrentdate2 = "",curdate1 = "",curdate2 = "";
    /**
     * Shared by both pickers, so each picker opens on the date last chosen in either field.
     */
    final Calendar myCalendar = Calendar.getInstance();
    /**
     * 1 while the from-date picker is open and 2 for the to-date picker; onDateSet reads it to
     * pick the field to fill.
     */
    int flag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cashbook);
        School_ServiceNamespace = ModClass.ServiceNamespace;
        School_ServiceUrl = ModClass.ServiceUrl;

        // Locale.US keeps the digits and separators fixed whatever the device locale is.
        SqlCurrentdate1 = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
        SqlCurrentdate2 = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());

        curdate1 = new SimpleDateFormat("dd/MM/yyyy", Locale.US).format(new Date());
        curdate2 = new SimpleDateFormat("dd/MM/yyyy", Locale.US).format(new Date());

        leanearbox2 = (LinearLayout) findViewById(R.id.leanearbox2);
        reporthead = (RelativeLayout) findViewById(R.id.reporthead);
        btncashbook = (TextView) findViewById(R.id.btncashbook);
        Ctxtfromdate = (EditText) findViewById(R.id.Ctxtfromdate);
        Ctxttodate = (EditText) findViewById(R.id.Ctxttodate);
        Ctxtviewrt = (TextView) findViewById(R.id.Ctxtviewrt);
        backscashbook = (RelativeLayout) findViewById(R.id.backscashbook);

        recyclerViewcashbook = (RecyclerView) findViewById(R.id.recyclerViewcashbook);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);
        recyclerViewcashbook.setLayoutManager(mLayoutManager);

        getIntent().getStringExtra("flag");
        leanearbox2.setVisibility(View.VISIBLE);

        // The first load uses today for both ends of the range in both formats.
        new Cash_Book().execute();
        Ctxtviewrt.setText("Today's Cash Book Register");
        reporthead.setVisibility(View.VISIBLE);
        // The picker's zero-based month matches Calendar.MONTH, so it is stored without
        // adjustment; choosing a from-date moves focus on to the to-date field.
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
                    Ctxtfromdate.setText(sdf.format(myCalendar.getTime()));
                    Ctxttodate.requestFocus();
                } else {
                    Ctxttodate.setText(sdf.format(myCalendar.getTime()));
                }
            }

        };

        Ctxtfromdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new DatePickerDialog(cashbook.this, date, myCalendar
                        .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH)).show();
                // Setting the flag after show() still works, because onDateSet fires only later,
                // when the user confirms a date.
                flag = 1;
            }
        });

        Ctxttodate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new DatePickerDialog(cashbook.this, date, myCalendar
                        .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH)).show();
                flag = 2;
            }
        });

        btncashbook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showcashbook();
            }
        });

        backscashbook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

    }

    void showcashbook() {
        // Trimming makes a blank-only field count as empty, but the untrimmed text is what gets
        // parsed below.
        if (Ctxtfromdate.getText().toString().trim().equals("")) {
            Toast.makeText(cashbook.this, "From Date is required !!!", Toast.LENGTH_SHORT).show();
            Ctxtfromdate.requestFocus();
            return;
        } else if (Ctxttodate.getText().toString().trim().equals("")) {
            Toast.makeText(cashbook.this, "To Date is required !!!", Toast.LENGTH_SHORT).show();
            Ctxttodate.requestFocus();
            return;
        } else {
            String fromdate = Ctxtfromdate.getText().toString();
            String todate = Ctxttodate.getText().toString();

            try {
                // No locale is given, and parsing is lenient by default, so an out-of-range day
                // rolls over: day 31 in a 30-day month becomes the 1st of the next month.
                SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
                Date d = sdf.parse(fromdate);
                SqlCurrentdate1 = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(d);
                // Reformatting normalises the typed text, so a single-digit day such as "5" is
                // stored and shown as "05".
                curdate1 = new SimpleDateFormat("dd/MM/yyyy", Locale.US).format(d);

                SimpleDateFormat sdf2 = new SimpleDateFormat("dd/MM/yyyy");
                // If the from-date parsed but this one fails, SqlCurrentdate1 and curdate1 have
                // already changed, while the to-date pair keeps its earlier values.
                Date d2 = sdf2.parse(todate);
                SqlCurrentdate2 = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(d2);
                curdate2 = new SimpleDateFormat("dd/MM/yyyy", Locale.US).format(d2);

            } catch (ParseException e) {
                // unparseable dates keep the previous values
            }
            new Cash_Book().execute();
            // Set right after the task starts, so the header shows the requested range before the
            // reply arrives.
            Ctxtviewrt.setText("Cash Book Register From " + curdate1 + " To " + curdate2);
            reporthead.setVisibility(View.VISIBLE);

        }
    }

    private class Cash_Book extends AsyncTask<String, String, String> {
        private ProgressDialog pDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Showing progress dialog
            pDialog = new ProgressDialog(cashbook.this);
            pDialog.setMessage("Loading Cash Book Report ...");
            pDialog.setCancelable(false);
            pDialog.show();

        }

        /**
         * Sends the dates in order: yyyy-MM-dd from and to, then dd/MM/yyyy from and to.
         */
        @Override
        protected String doInBackground(String... params) {
            // Getting JSON from the web service
            return eSmsWebService.SubmitFeedback(School_ServiceNamespace, School_ServiceUrl, "RG_CashBook", SqlCurrentdate1, SqlCurrentdate2, curdate1, curdate2);
        }

        @Override
        protected void onPostExecute(String r) {

            if (pDialog.isShowing())
                pDialog.dismiss();

            arraylist_CashBook = new ArrayList<HashMap<String, String>>();
            // The raw reply is logged under the "check" tag before it is parsed.
            Log.d("check", r.toString());
            if (r.equals("")) {
                // connection error
                Toast.makeText(cashbook.this, "Cannot connect to Internet...Please check your connection!", Toast.LENGTH_SHORT).show();
            } else {

                try {
                    JSONObject obj1 = new JSONObject(r);
                    JSONArray jsonArray = obj1.getJSONArray("Table1");

                    for (int i = 0; i < jsonArray.length(); ++i) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);

                        HashMap<String, String> map1 = new HashMap<String, String>();
                        // The upper-case JSON keys are stored under the mixed-case keys the
                        // adapter reads; any missing key throws and ends the whole parse.
                        map1.put("Date", jsonObject.getString("DATE"));
                        map1.put("Particular", jsonObject.getString("PARTICULAR"));
                        map1.put("No", jsonObject.getString("NO"));
                        map1.put("Debit", jsonObject.getString("DEBIT"));
                        map1.put("Credit", jsonObject.getString("CREDIT"));
                        map1.put("Balance", jsonObject.getString("BALANCE"));
                        map1.put("Narration", jsonObject.getString("NARRATION"));
                        arraylist_CashBook.add(map1);

                    }

                    // A new adapter replaces the old one for each parsed reply; an empty array
                    // clears the list.
                    adminCashBook_Adp = new adminCashBookAdp(cashbook.this, arraylist_CashBook);
                    recyclerViewcashbook.setAdapter(adminCashBook_Adp);
                } catch (JSONException e) {
                    // On a parse failure only the stack trace is printed, and the recycler keeps
                    // the adapter from the previous reply.
                    e.printStackTrace();
                }
            }
        }
    }


}
