/*
 * Shows a stock register report for a date range: per-item opening, purchase, sale and closing
 * quantities, plus a totals row. On creation it loads the report for today. The user then picks a
 * from date and a to date through a shared date picker, and the button validates them and reloads
 * the report. Each date is kept both as yyyy-MM-dd and as dd/MM/yyyy, and all four strings go to
 * the web service. The returned rows fill a RecyclerView, and tapping a row opens batch_stocklist
 * for that item's sno.
 */
package e.UdaanBegusarai.admin;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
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
import e.UdaanBegusarai.adapters.stockrgisterAdp;
import e.UdaanBegusarai.utility.ModClass;
import e.UdaanBegusarai.utility.RecyclerTouchListener;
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

public class stockregister extends AppCompatActivity {
    /**
     * SqlCurrentdate1/2 hold the from and to dates as yyyy-MM-dd, and curdate1/2 hold the same
     * dates as dd/MM/yyyy; both pairs start as today and change only after ShowStockRegister
     * parses both fields.
     */
    String SqlCurrentdate1 = "";
    String SqlCurrentdate2 = "";
    String School_ServiceNamespace = "";
    String School_ServiceUrl = "";
    EditText stfromdate;
    EditText sttodate;
    TextView btnstock;
    TextView stockrporthead;
    TextView noitemstock;
    TextView opqty;
    TextView pqty;
    TextView sqty;
    TextView clqty;
    LinearLayout top_layout_stock;
    TextView txt_no_stock;
    LinearLayout stockreporthead;
    RecyclerView recyclerviewstock;
    stockrgisterAdp stockrgister_Adp;
    ArrayList<HashMap<String, String>> arraylist_sregister;
    /**
     * Tells the shared date listener which field to write: 1 means the from field, and any other
     * value means the to field.
     */
    int flag;
    RelativeLayout backstock;
    String curdate1 = "";
    String curdate2 = "";
    /**
     * One calendar is shared by both pickers, so each picker opens on the date last chosen in
     * either field, or on today at first.
     */
    final Calendar myCalendar = Calendar.getInstance();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stockregister);
        School_ServiceNamespace = ModClass.ServiceNamespace;
        School_ServiceUrl = ModClass.ServiceUrl;
        SqlCurrentdate1 = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
        SqlCurrentdate2 = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
        curdate1 = new SimpleDateFormat("dd/MM/yyyy", Locale.US).format(new Date());
        curdate2 = new SimpleDateFormat("dd/MM/yyyy", Locale.US).format(new Date());
        stockreporthead = findViewById(R.id.stockreporthead);
        stfromdate = findViewById(R.id.stfromdate);
        sttodate = findViewById(R.id.sttodate);
        btnstock = findViewById(R.id.btnstock);
        stockrporthead = findViewById(R.id.stockrporthead);
        backstock = findViewById(R.id.backstock);
        noitemstock = findViewById(R.id.noitemstock);
        opqty = findViewById(R.id.opqty);
        pqty = findViewById(R.id.pqty);
        sqty = findViewById(R.id.sqty);
        clqty = findViewById(R.id.clqty);
        top_layout_stock = findViewById(R.id.top_layout_stock);
        txt_no_stock = findViewById(R.id.txt_no_stock);
        recyclerviewstock = findViewById(R.id.recyclerviewstock);
        recyclerviewstock.setLayoutManager(new LinearLayoutManager(this));
        // The first load uses today for both ends of the range, before the user has entered
        // anything.
        new StockRegister().execute();
        final DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // monthOfYear is zero-based like Calendar.MONTH, so it is set without adjustment;
                // SimpleDateFormat then prints it one-based.
                myCalendar.set(Calendar.YEAR, year);
                myCalendar.set(Calendar.MONTH, monthOfYear);
                myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
                // flag is set right after show() and before the user can confirm a date, so here
                // it names the field whose click opened this picker.
                if (flag == 1) {
                    stfromdate.setText(sdf.format(myCalendar.getTime()));
                    // After a from date is chosen, focus moves on to the to field; a to date ends
                    // here with no focus change.
                    sttodate.requestFocus();
                    return;
                }
                sttodate.setText(sdf.format(myCalendar.getTime()));
            }
        };
        stfromdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new DatePickerDialog(stockregister.this, date, myCalendar.get(Calendar.YEAR), myCalendar.get(Calendar.MONTH), myCalendar.get(Calendar.DAY_OF_MONTH)).show();
                flag = 1;
            }
        });
        sttodate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new DatePickerDialog(stockregister.this, date, myCalendar.get(Calendar.YEAR), myCalendar.get(Calendar.MONTH), myCalendar.get(Calendar.DAY_OF_MONTH)).show();
                flag = 2;
            }
        });
        btnstock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShowStockRegister();
            }
        });
        backstock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        recyclerviewstock.addOnItemTouchListener(new RecyclerTouchListener(this, recyclerviewstock, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, int position) {
                Intent i = new Intent(stockregister.this, batch_stocklist.class);
                // The item's sno is passed as the "pno" extra; position indexes
                // arraylist_sregister, which lines up with the adapter because both are built from
                // the same response.
                i.putExtra("pno", arraylist_sregister.get(position).get("sno"));
                startActivity(i);
            }

            @Override
            public void onLongClick(View view, int position) {
                Toast.makeText(stockregister.this, "Long press on position :" + position, Toast.LENGTH_LONG).show();
            }
        }));
    }

    void ShowStockRegister() {
        // The from field is checked first, so when both fields are empty only its message shows;
        // text made only of whitespace counts as empty.
        if (stfromdate.getText().toString().trim().equals("")) {
            Toast.makeText(this, "From Date is required !!!", Toast.LENGTH_SHORT).show();
            stfromdate.requestFocus();
        } else if (sttodate.getText().toString().trim().equals("")) {
            Toast.makeText(this, "To Date is required !!!", Toast.LENGTH_SHORT).show();
            sttodate.requestFocus();
        } else {
            String Date1 = stfromdate.getText().toString();
            String Date2 = sttodate.getText().toString();
            // On a parse error a message shows and the report is not reloaded.
            try {
                // These parsers use the default locale and lenient parsing, so a day past the end
                // of the month rolls into the next month instead of raising ParseException.
                Date pdate = new SimpleDateFormat("dd/MM/yyyy").parse(Date1);
                SqlCurrentdate1 = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(pdate);
                Date adate = new SimpleDateFormat("dd/MM/yyyy").parse(Date2);
                SqlCurrentdate2 = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(adate);
                // Reformatting the parsed dates normalises the stored text, so a day typed as "5"
                // is stored as "05".
                curdate1 = new SimpleDateFormat("dd/MM/yyyy", Locale.US).format(pdate);
                curdate2 = new SimpleDateFormat("dd/MM/yyyy", Locale.US).format(adate);
            } catch (ParseException e) {
                Toast.makeText(this, "Invalid Date !!!", Toast.LENGTH_SHORT).show();
                return;
            }
            // The heading is set right after the task starts, before any result arrives, and it
            // uses the raw field text rather than the normalised strings.
            new StockRegister().execute();
            stockrporthead.setText("Stock Register Report From " + Date1 + " To " + Date2);
        }
    }

    private class StockRegister extends AsyncTask<String, String, String> {
        private ProgressDialog pDialog;

        @Override
        protected void onPreExecute() {
            pDialog = new ProgressDialog(stockregister.this);
            pDialog.setMessage("Loading Stock Register ...");
            pDialog.setCancelable(false);
            pDialog.show();
        }

        @Override
        protected String doInBackground(String... args) {
            // Sends the range twice, once in each format, under the method name
            // "RG_StockRegister".
            return eSmsWebService.SubmitFeedback(School_ServiceNamespace, School_ServiceUrl, "RG_StockRegister", SqlCurrentdate1, SqlCurrentdate2, curdate1, curdate2);
        }

        @Override
        protected void onPostExecute(String result) {
            if (pDialog.isShowing()) {
                pDialog.dismiss();
            }
            // Reset before the empty check, so a failed call leaves the list and the tap listener
            // with no rows.
            arraylist_sregister = new ArrayList<>();
            recyclerviewstock.setAdapter(null);
            // An empty response is treated as a network failure; the totals fields keep their
            // previous values.
            if (result.equals("")) {
                Toast.makeText(stockregister.this, "Cannot connect to Internet...Please check your connection!", Toast.LENGTH_SHORT).show();
                return;
            }
            try {
                JSONArray jsonarray = new JSONObject(result).getJSONArray("Table1");
                // The last row holds the totals; the others are the item rows
                for (int i = 0; i < jsonarray.length() - 1; i++) {
                    // The totals are written on the first pass only; every row must have ItemName
                    // and the four quantity keys, or JSONException stops the parse.
                    if (i == 0) {
                        JSONObject totals = jsonarray.getJSONObject(jsonarray.length() - 1);
                        noitemstock.setText(totals.getString("ItemName"));
                        opqty.setText(totals.getString("OpQty"));
                        pqty.setText(totals.getString("PurQty"));
                        sqty.setText(totals.getString("SaleQty"));
                        clqty.setText(totals.getString("ClosingQty"));
                    }
                    JSONObject row = jsonarray.getJSONObject(i);
                    HashMap<String, String> map = new HashMap<>();
                    map.put("sno", row.getString("sno"));
                    map.put("ItemName", row.getString("ItemName"));
                    map.put("OpQty", row.getString("OpQty"));
                    map.put("PurQty", row.getString("PurQty"));
                    map.put("SaleQty", row.getString("SaleQty"));
                    map.put("ClosingQty", row.getString("ClosingQty"));
                    arraylist_sregister.add(map);
                }
                stockrgister_Adp = new stockrgisterAdp(stockregister.this, arraylist_sregister);
                recyclerviewstock.setAdapter(stockrgister_Adp);
                // With no item rows the summary block hides and the no-stock text shows; in that
                // case stockreporthead keeps whatever visibility it had.
                if (arraylist_sregister.size() > 0) {
                    top_layout_stock.setVisibility(View.VISIBLE);
                    txt_no_stock.setVisibility(View.GONE);
                    stockreporthead.setVisibility(View.VISIBLE);
                    return;
                }
                top_layout_stock.setVisibility(View.GONE);
                txt_no_stock.setVisibility(View.VISIBLE);
            } catch (JSONException e) {
                // A parse error is only logged: the list stays empty from the reset above, and no
                // message is shown.
                e.printStackTrace();
            }
        }
    }
}
