/*
 * Lists students with outstanding old dues and shows their combined total. onCreate sets up the
 * RecyclerView and starts OldDueList, which fetches the "oldfeeDueList" records in the background.
 * The task turns each row into a map for oldduesAdp, sums the dues, writes the total into
 * txtoldues, and shows the top layout only when at least one row came back.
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
import e.UdaanBegusarai.adapters.oldduesAdp;
import e.UdaanBegusarai.utility.ModClass;
import e.UdaanBegusarai.webservices.eSmsWebService;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class olddueslist extends AppCompatActivity {
RelativeLayout backolddues;
LinearLayout top_layout_oldues;
TextView txtoldues;
RecyclerView recyclerviewoldues;
/**
 * Each row is keyed regno, studentname, classname, sec and olddues, with the values copied as
 * strings from the server.
 */
ArrayList<HashMap<String, String>> arraylist_oldduelist;
oldduesAdp olddues_Adp;

String School_ServiceNamespace="", School_ServiceUrl="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_olddueslist);
        School_ServiceNamespace = ModClass.ServiceNamespace;
        School_ServiceUrl = ModClass.ServiceUrl;

        backolddues=(RelativeLayout)findViewById(R.id.backolddues);
        top_layout_oldues=(LinearLayout)findViewById(R.id.top_layout_oldues);
        txtoldues=(TextView)findViewById(R.id.txtoldues);

        recyclerviewoldues = (RecyclerView)findViewById(R.id.recyclerviewoldues);
        LinearLayoutManager layoutManager = new LinearLayoutManager(olddueslist.this);
        recyclerviewoldues.setLayoutManager(layoutManager);


        // Runs once per activity creation; nothing in this screen fetches the list again.
        new OldDueList().execute();

        backolddues.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    private class OldDueList extends AsyncTask<String, String, String> {
        private ProgressDialog pDialog;

        @Override
        protected void onPreExecute() {
            pDialog = new ProgressDialog(olddueslist.this);
            pDialog.setMessage("Loading Due List ...");
            pDialog.setCancelable(false);
            pDialog.show();

        }

        /**
         * This runs off the main thread. An empty string returned here is treated as a connection
         * failure in onPostExecute.
         */
        protected String doInBackground(String... args){
            String xml = eSmsWebService.GetMasterRecord(School_ServiceNamespace, School_ServiceUrl, "oldfeeDueList");
            return xml;
        }

        @Override
        protected void onPostExecute(String xml){
            if (pDialog.isShowing())
                pDialog.dismiss();

            arraylist_oldduelist = new ArrayList<HashMap<String, String>>();
            Log.d("check",xml.toString());
            // The total stays 0 when the response is empty or the JSON fails to parse; in those
            // cases the header is not updated.
            double ptotal = 0;
            if(xml.equals(""))
            {
                Toast.makeText(olddueslist.this, "Cannot connect to Internet...Please check your connection!", Toast.LENGTH_SHORT).show();
            }
            else
            {
                try {
                    JSONObject jsonResponse = new JSONObject(xml);
                    // Expects an object holding a "Table1" array. A missing key or column throws
                    // JSONException, and then no adapter or total is set.
                    JSONArray xmlarray = jsonResponse.getJSONArray("Table1");

                    for(int i = 0; i < xmlarray.length(); i++){
                        JSONObject jresponse = xmlarray.getJSONObject(i);
                        HashMap<String, String> map = new HashMap<String, String>();

                        map.put("regno", jresponse.getString("regno"));
                        map.put("studentname", jresponse.getString("studentname"));
                        map.put("classname", jresponse.getString("classname"));
                        map.put("sec", jresponse.getString("sec"));
                        map.put("olddues", jresponse.getString("olddues"));

                        // Each row's olddues string is parsed as a double and added in, so the
                        // total matches the sum of the listed amounts.
                        ptotal += Double.parseDouble(jresponse.getString("olddues"));

                        arraylist_oldduelist.add(map);
                    }
                    olddues_Adp = new oldduesAdp(olddueslist.this,arraylist_oldduelist);
                    recyclerviewoldues.setAdapter(olddues_Adp);

                    // "0.#" keeps at most one decimal place and drops a trailing zero. For
                    // example, a total of 1200.0 shows as "1200", and 1250.75 shows as "1250.8".
                    DecimalFormat format = new DecimalFormat("0.#");
                    txtoldues.setText(format.format(ptotal));

                    // The total header is shown only when at least one row arrived; an empty list
                    // hides it entirely instead of showing 0.
                    if (arraylist_oldduelist.size() > 0)
                    {
                        top_layout_oldues.setVisibility(View.VISIBLE);
                    }
                    else
                    {
                        top_layout_oldues.setVisibility(View.GONE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
