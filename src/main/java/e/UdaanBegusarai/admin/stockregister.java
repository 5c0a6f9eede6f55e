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

/**
 * Stock register report between two dates, with a totals line and a per-item list that opens a
 * batch view on tap.
 */
public class stockregister extends AppCompatActivity {
    /**
     * The two SqlCurrentdate fields hold the range as yyyy-MM-dd; the two curdate fields hold the
     * same days as dd/MM/yyyy. All four are sent to the service.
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
     * 1 means the date picker is filling the From field; any other value fills the To field.
     */
    int flag;
    RelativeLayout backstock;
    String curdate1 = "";
    String curdate2 = "";
    /**
     * One calendar is shared by both pickers, so each picker opens on the last date chosen in
     * either field.
     */
    final Calendar myCalendar = Calendar.getInstance();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stockregister);
        School_ServiceNamespace = ModClass.ServiceNamespace;
        School_ServiceUrl = ModClass.ServiceUrl;
        // The report first loads with today as both ends of the range, for example 2024-03-05 to
        // 2024-03-05 and 05/03/2024 to 05/03/2024.
        this.SqlCurrentdate1 = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
        this.SqlCurrentdate2 = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
        this.curdate1 = new SimpleDateFormat("dd/MM/yyyy", Locale.US).format(new Date());
        this.curdate2 = new SimpleDateFormat("dd/MM/yyyy", Locale.US).format(new Date());
        this.stockreporthead = (LinearLayout) findViewById(R.id.stockreporthead);
        this.stfromdate = (EditText) findViewById(R.id.stfromdate);
        this.sttodate = (EditText) findViewById(R.id.sttodate);
        this.btnstock = (TextView) findViewById(R.id.btnstock);
        this.stockrporthead = (TextView) findViewById(R.id.stockrporthead);
        this.backstock = (RelativeLayout) findViewById(R.id.backstock);
        this.noitemstock = (TextView) findViewById(R.id.noitemstock);
        this.opqty = (TextView) findViewById(R.id.opqty);
        this.pqty = (TextView) findViewById(R.id.pqty);
        this.sqty = (TextView) findViewById(R.id.sqty);
        this.clqty = (TextView) findViewById(R.id.clqty);
        this.top_layout_stock = (LinearLayout) findViewById(R.id.top_layout_stock);
        this.txt_no_stock = (TextView) findViewById(R.id.txt_no_stock);
        this.recyclerviewstock = (RecyclerView) findViewById(R.id.recyclerviewstock);
        this.recyclerviewstock.setLayoutManager(new LinearLayoutManager(this));
        new StockRegister().execute(new String[0]);
        final DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // Calendar fields 1, 2 and 5 are YEAR, MONTH (0-based, as the picker supplies it)
                // and DAY_OF_MONTH.
                stockregister.this.myCalendar.set(1, year);
                stockregister.this.myCalendar.set(2, monthOfYear);
                stockregister.this.myCalendar.set(5, dayOfMonth);
                // Locale.US keeps the digits ASCII so the text can be parsed back with the
                // dd/MM/yyyy pattern below.
                SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
                if (stockregister.this.flag == 1) {
                    stockregister.this.stfromdate.setText(sdf.format(stockregister.this.myCalendar.getTime()));
                    stockregister.this.sttodate.requestFocus();
                    return;
                }
                stockregister.this.sttodate.setText(sdf.format(stockregister.this.myCalendar.getTime()));
            }
        };
        this.stfromdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new DatePickerDialog(stockregister.this, date, stockregister.this.myCalendar.get(1), stockregister.this.myCalendar.get(2), stockregister.this.myCalendar.get(5)).show();
                // flag is set after show(), which works because onDateSet only runs later, when
                // the user confirms.
                stockregister.this.flag = 1;
            }
        });
        this.sttodate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new DatePickerDialog(stockregister.this, date, stockregister.this.myCalendar.get(1), stockregister.this.myCalendar.get(2), stockregister.this.myCalendar.get(5)).show();
                stockregister.this.flag = 2;
            }
        });
        this.btnstock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stockregister.this.ShowSrockRegister();
            }
        });
        this.backstock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stockregister.this.onBackPressed();
            }
        });
        this.recyclerviewstock.addOnItemTouchListener(new RecyclerTouchListener(this, this.recyclerviewstock, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, int position) {
                Intent i = new Intent(stockregister.this, batch_stocklist.class);
                // Position indexes arraylist_sregister, which holds only item rows, so it lines up
                // with the adapter built from that same list.
                i.putExtra("pno", stockregister.this.arraylist_sregister.get(position).get("sno"));
                stockregister.this.startActivity(i);
            }

            @Override
            public void onLongClick(View view, int position) {
                Toast.makeText(stockregister.this, "Long press on position :" + position, 1).show();
            }
        }));
    }

    /**
     * Checks that both dates are filled, converts them to both formats and reloads the report. An
     * end date before the start date is not rejected here.
     */
    void ShowSrockRegister() {
        if (this.stfromdate.getText().toString().trim().equals("")) {
            Toast.makeText(this, "From Date is required !!!", 0).show();
            this.stfromdate.requestFocus();
        } else if (this.sttodate.getText().toString().trim().equals("")) {
            Toast.makeText(this, "To Date is required !!!", 0).show();
            this.sttodate.requestFocus();
        } else {
            String Date1 = this.stfromdate.getText().toString();
            String Date2 = this.sttodate.getText().toString();
            // On a parse error a message shows and the report is not reloaded.
            try {
                Date pdate = new SimpleDateFormat("dd/MM/yyyy").parse(Date1);
                this.SqlCurrentdate1 = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(pdate);
                Date adate = new SimpleDateFormat("dd/MM/yyyy").parse(Date2);
                this.SqlCurrentdate2 = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(adate);
                this.curdate1 = new SimpleDateFormat("dd/MM/yyyy", Locale.US).format(pdate);
                this.curdate2 = new SimpleDateFormat("dd/MM/yyyy", Locale.US).format(adate);
            } catch (ParseException e) {
                Toast.makeText(this, "Invalid Date !!!", 0).show();
                return;
            }
            new StockRegister().execute(new String[0]);
            this.stockrporthead.setText("Stock Register Report From " + Date1 + " To " + Date2);
        }
    }

    /**
     * Calls RG_StockRegister with the date range and fills both the totals line and the item list
     * from the reply.
     */
    private class StockRegister extends AsyncTask<String, String, String> {
        private ProgressDialog pDialog;

        private StockRegister() {
        }

        @Override
        protected void onPreExecute() {
            this.pDialog = new ProgressDialog(stockregister.this);
            this.pDialog.setMessage("Loading Stock Register ...");
            this.pDialog.setCancelable(false);
            this.pDialog.show();
        }

        @Override
        protected String doInBackground(String... args) {
            return eSmsWebService.SubmitFeedback(stockregister.this.School_ServiceNamespace, stockregister.this.School_ServiceUrl, "RG_StockRegister", stockregister.this.SqlCurrentdate1, stockregister.this.SqlCurrentdate2, stockregister.this.curdate1, stockregister.this.curdate2);
        }

        @Override
        protected void onPostExecute(String result) {
            if (this.pDialog.isShowing()) {
                this.pDialog.dismiss();
            }
            // Reset before the empty check, so a failed call leaves the list and the tap listener
            // with no rows.
            stockregister.this.arraylist_sregister = new ArrayList<>();
            stockregister.this.recyclerviewstock.setAdapter(null);
            if (result.equals("")) {
                Toast.makeText(stockregister.this, "Cannot connect to Internet...Please check your connection!", 0).show();
                return;
            }
            try {
                JSONArray foodjson = new JSONObject(result).getJSONArray("Table1");
                // The last row holds the totals; the others are the item rows
                for (int i = 0; i < foodjson.length() - 1; i++) {
                    // Totals are written once, on the first pass. With one row or none the loop
                    // never runs, the totals line stays unchanged, and the empty state is shown.
                    if (i == 0) {
                        JSONObject totals = foodjson.getJSONObject(foodjson.length() - 1);
                        stockregister.this.noitemstock.setText(totals.getString("ItemName"));
                        stockregister.this.opqty.setText(totals.getString("OpQty"));
                        stockregister.this.pqty.setText(totals.getString("PurQty"));
                        stockregister.this.sqty.setText(totals.getString("SaleQty"));
                        stockregister.this.clqty.setText(totals.getString("ClosingQty"));
                    }
                    // Example: 5 rows from the service give 4 items at indexes 0 to 3, and row 4
                    // holds the totals.
                    JSONObject row = foodjson.getJSONObject(i);
                    HashMap<String, String> map = new HashMap<>();
                    map.put("sno", row.getString("sno"));
                    map.put("ItemName", row.getString("ItemName"));
                    map.put("OpQty", row.getString("OpQty"));
                    map.put("PurQty", row.getString("PurQty"));
                    map.put("SaleQty", row.getString("SaleQty"));
                    map.put("ClosingQty", row.getString("ClosingQty"));
                    stockregister.this.arraylist_sregister.add(map);
                }
                stockregister.this.stockrgister_Adp = new stockrgisterAdp(stockregister.this, stockregister.this.arraylist_sregister);
                stockregister.this.recyclerviewstock.setAdapter(stockregister.this.stockrgister_Adp);
                if (stockregister.this.arraylist_sregister.size() > 0) {
                    // 0 is VISIBLE and 8 is GONE.
                    stockregister.this.top_layout_stock.setVisibility(0);
                    stockregister.this.txt_no_stock.setVisibility(8);
                    stockregister.this.stockreporthead.setVisibility(0);
                    return;
                }
                // stockreporthead is left as it was, so once shown it stays visible after an empty
                // result.
                stockregister.this.top_layout_stock.setVisibility(8);
                stockregister.this.txt_no_stock.setVisibility(0);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
