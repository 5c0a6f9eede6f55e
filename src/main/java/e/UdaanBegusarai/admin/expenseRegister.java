/*
 * Shows a profit and loss register: a list of credit and debit lines, plus a separate net profit
 * figure. onCreate wires the views and starts incomeVsExpense, which fetches
 * "RG_ProfitLossRegister" in the background. Back on the UI thread, it splits the "Table1" rows:
 * every row but the last becomes a list item for balancesheetApp, and the last row's AMOUNT fills
 * txtnetprofit. The header, the list area and the empty-data message are switched on or off by
 * whether any line rows were produced.
 */
package e.UdaanBegusarai.admin;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import e.UdaanBegusarai.R;
import e.UdaanBegusarai.adapters.balancesheetApp;
import e.UdaanBegusarai.utility.ModClass;
import e.UdaanBegusarai.webservices.eSmsWebService;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class expenseRegister extends AppCompatActivity {

    RelativeLayout backbs;
    RecyclerView recyclerviewbalancesheet;
    TextView txtnetprofit;
    balancesheetApp balancesheet_App;
    /**
     * Each entry holds CR, AMOUNT, DR and AMT, with JSON nulls replaced by empty strings.
     */
    ArrayList<HashMap<String, String>> arraylist_bs;
    LinearLayout top_layout_bs,bsreporthead;
    String School_ServiceNamespace = "";
    String School_ServiceUrl = "";
    TextView txt_no_bs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_expense_register);
        School_ServiceNamespace = ModClass.ServiceNamespace;
        School_ServiceUrl = ModClass.ServiceUrl;
        backbs = findViewById(R.id.backbs);
        top_layout_bs = findViewById(R.id.top_layout_bs);
        bsreporthead = findViewById(R.id.bsreporthead);
        txtnetprofit = findViewById(R.id.txtnetprofit);
        txt_no_bs = findViewById(R.id.txt_no_bs);
        recyclerviewbalancesheet = (RecyclerView) findViewById(R.id.recyclerviewbalancesheet);
        // use a linear layout manager
        LinearLayoutManager layoutManager = new LinearLayoutManager(expenseRegister.this);
        recyclerviewbalancesheet.setLayoutManager(layoutManager);
        new incomeVsExpense().execute();
        backbs.setOnClickListener(new View.OnClickListener() {@Override public void onClick(View v) {onBackPressed(); } });
    }
    private class incomeVsExpense extends AsyncTask<String, String, String> {
        private ProgressDialog pDialog;
        @Override
        protected void onPreExecute() {
            pDialog = new ProgressDialog(expenseRegister.this);
            pDialog.setMessage("Loading Register ...");
            pDialog.setCancelable(false);
            // Non-cancelable, so the screen stays blocked until onPostExecute dismisses the
            // dialog.
            pDialog.show();
        }
        @Override
        protected String doInBackground(String... path) {
            // Only the table name is sent; onPostExecute treats an empty return as a lost
            // connection.
            return eSmsWebService.GetMasterRecord(School_ServiceNamespace, School_ServiceUrl,"RG_ProfitLossRegister");
        }
        @Override
        protected void onPostExecute(String result) {
            if (pDialog.isShowing()) pDialog.dismiss();
            // Reset on every run; on either failure branch it stays empty and no adapter is set.
            arraylist_bs = new ArrayList<HashMap<String, String>>();
            Log.d("check", result.toString());
            if (result.equals("")) {
                Toast.makeText(expenseRegister.this, "Cannot connect to Internet...Please check your connection!",Toast.LENGTH_SHORT).show();
            } else {
                try {
                    String netprofit="";
                    JSONObject obj_ = new JSONObject(result);
                    JSONArray jsonArray = obj_.getJSONArray("Table1");
                    HashMap<String, String> map;
                    // the last row carries the net profit, the rest are register lines
                    for (int i = 0; i < (jsonArray.length()-1); i++){
                        // Net profit is read once, on the first pass. Example: 5 rows give list
                        // items from rows 0 to 3 and the net profit from row 4's AMOUNT. With a
                        // single row the loop body never runs, so the net profit is not read
                        // either and txtnetprofit is set to an empty string.
                        if(i==0){
                            JSONObject jobj = jsonArray.getJSONObject((jsonArray.length()-1));
                            netprofit = jobj.getString("AMOUNT");
                        }
                        JSONObject jsonObj = jsonArray.getJSONObject(i);
                        map = new HashMap<String, String>();

                        // org.json's getString returns the text "null" for a JSON null, so that
                        // text is replaced by an empty string before display. A key that is
                        // missing altogether still throws JSONException.
                        String TBcr = (!jsonObj.getString("CR").equals("null")) ? jsonObj.getString("CR") : "";
                        String TBamt = (!jsonObj.getString("AMOUNT").equals("null")) ? jsonObj.getString("AMOUNT") : "";
                        String TBdr = (!jsonObj.getString("DR").equals("null")) ? jsonObj.getString("DR") : "";
                        String TBPBamt = (!jsonObj.getString("AMT").equals("null")) ? jsonObj.getString("AMT") : "";

                        map.put("CR", TBcr);
                        map.put("AMOUNT", TBamt);

                        map.put("DR", TBdr);
                        map.put("AMT", TBPBamt);
                        arraylist_bs.add(map);
                    }
                    // RecyclerView Get List
                    balancesheet_App = new balancesheetApp(expenseRegister.this, arraylist_bs);
                    recyclerviewbalancesheet.setAdapter(balancesheet_App);
                    // Set after the adapter, so the figure and the lines appear together; it
                    // remains empty when there are no line rows.
                    txtnetprofit.setText(netprofit);

                    // The count excludes the net profit row, so a response holding only that row
                    // shows the no-data message.
                    if(arraylist_bs.size()>0){
                        top_layout_bs.setVisibility(View.VISIBLE);
                        txt_no_bs.setVisibility(View.GONE);
                        bsreporthead.setVisibility(View.VISIBLE);
                    }else{
                        top_layout_bs.setVisibility(View.GONE);
                        txt_no_bs.setVisibility(View.VISIBLE);
                        bsreporthead.setVisibility(View.GONE);
                    }
                } catch (JSONException e) {
                    Toast.makeText(expenseRegister.this, "!!! Sorry Server is not responding !!!", Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            }
        }
    }
}
