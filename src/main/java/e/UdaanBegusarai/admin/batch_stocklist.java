/*
 * Shows a stock list for the "pno" value handed in by the starting intent. onCreate binds the
 * views, sets up a vertical list and starts one BatchStockRegister task. That task shows a
 * blocking progress dialog and asks eSmsWebService for the "RG_StockEvaluation" reply on a worker
 * thread. Back on the UI thread, it turns each row of the reply's "Table1" array into a map of
 * four strings for batchstocklistAdp. Alongside the rows it totals the "qty" values, then either
 * shows a summary header or the empty-list text.
 */
package e.UdaanBegusarai.admin;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import e.UdaanBegusarai.R;
import e.UdaanBegusarai.adapters.batchstocklistAdp;
import e.UdaanBegusarai.utility.ModClass;
import e.UdaanBegusarai.webservices.eSmsWebService;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class batch_stocklist extends AppCompatActivity {
    RecyclerView Brecyclerviewstock;
    ArrayList<HashMap<String, String>> arraylist_bsregister;
    batchstocklistAdp batchstocklist_Adp;
    LinearLayout Btop_layout_stock;
    TextView noitembstock,Btxt_no_stock,bqty;
    RelativeLayout Bbackdcr;
    /**
     * The namespace and URL are copied from ModClass in onCreate; pno is null when the intent has
     * no "pno" extra, and it is passed to the service as it is.
     */
    String School_ServiceNamespace = "", School_ServiceUrl = "",pno = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_batch_stocklist);
        School_ServiceNamespace = ModClass.ServiceNamespace;
        School_ServiceUrl = ModClass.ServiceUrl;
        Bbackdcr = (RelativeLayout)findViewById(R.id.Bbackdcr);
        Btop_layout_stock = (LinearLayout)findViewById(R.id.Btop_layout_stock);
        noitembstock = findViewById(R.id.noitembstock);
        bqty = (TextView)findViewById(R.id.bqty);
        Btxt_no_stock = (TextView)findViewById(R.id.Btxt_no_stock);

        Brecyclerviewstock = (RecyclerView)findViewById(R.id.Brecyclerviewstock);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);
        Brecyclerviewstock.setLayoutManager(mLayoutManager);


        pno = getIntent().getStringExtra("pno");


        Bbackdcr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });


        // The fetch runs once per onCreate; nothing else in this screen starts it again.
        new BatchStockRegister().execute();
    }

    /**
     * Params and progress are unused; the String result is the raw service reply, and an empty
     * string is taken as a connection failure.
     */
    private class BatchStockRegister extends AsyncTask<String, String, String> {
        private ProgressDialog pDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Showing progress dialog
            pDialog = new ProgressDialog(batch_stocklist.this);
            pDialog.setMessage("Loading Stock Register ...");
            // Not cancelable, so the dialog blocks the screen until onPostExecute dismisses it.
            pDialog.setCancelable(false);
            pDialog.show();

        }

        @Override
        protected String doInBackground(String... params) {
            // Getting JSON from the web service
            return eSmsWebService.GetStudentPaymentDuesDetail(School_ServiceNamespace, School_ServiceUrl, "RG_StockEvaluation", pno);
        }

        @Override
        protected void onPostExecute(String r) {

            if (pDialog.isShowing())
                pDialog.dismiss();

            // A fresh list is built for each reply; on a connection error no adapter is set, so
            // the recycler stays empty.
            arraylist_bsregister = new ArrayList<HashMap<String, String>>();

            // Running total of row quantities as doubles, e.g. rows "2" and "3.5" give 5.5.
            double qty = 0;

            if (r.equals("")) {
                // connection error
                Toast.makeText(batch_stocklist.this, "Cannot connect to Internet...Please check your connection!", Toast.LENGTH_SHORT).show();
            } else {

                try {
                    JSONObject obj1 = new JSONObject(r);
                    JSONArray jsonArray = obj1.getJSONArray("Table1");

                    for (int i = 0; i < jsonArray.length(); ++i) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);

                        HashMap<String, String> map1 = new HashMap<String, String>();
                        map1.put("itemname", jsonObject.getString("itemname"));
                        map1.put("itemcode", jsonObject.getString("itemcode"));
                        map1.put("forclass", jsonObject.getString("forclass"));
                        map1.put("qty", jsonObject.getString("qty"));

                        // Every "qty" must parse as a number; one that does not is caught below
                        // with the JSON errors.
                        qty = qty + Double.parseDouble(jsonObject.getString("qty"));

                        arraylist_bsregister.add(map1);

                    }

                    // The adapter is set only after the whole loop, so a parse failure partway
                    // shows none of the rows read so far.
                    batchstocklist_Adp = new batchstocklistAdp(batch_stocklist.this, arraylist_bsregister);
                    Brecyclerviewstock.setAdapter(batchstocklist_Adp);

                    if(arraylist_bsregister.size() > 0){
                        Btop_layout_stock.setVisibility(View.VISIBLE);
                        Btxt_no_stock.setVisibility(View.GONE);
                        // The count is of rows, not of quantity: three rows show "Total : 3"
                        // whatever their qty values.
                        noitembstock.setText("Total : "+arraylist_bsregister.size());

                        // "0.#" keeps at most one decimal and drops a zero fraction: 5.5 shows
                        // "5.5", 10.0 shows "10", 3.14 shows "3.1".
                        NumberFormat formatter = new DecimalFormat("0.#");
                        bqty.setText(formatter.format(qty));

                    }

                    else{
                        // With an empty array the header is hidden, and its count and quantity
                        // texts are left unchanged.
                        Btop_layout_stock.setVisibility(View.GONE);
                        Btxt_no_stock.setVisibility(View.VISIBLE);
                    }



                } catch (JSONException | NumberFormatException e) {
                    e.printStackTrace();
                    // Reached for a malformed reply, a missing key, or a "qty" that is not a
                    // number.
                    Toast.makeText(batch_stocklist.this, "!!! Sorry Server is not responding !!!", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

}
