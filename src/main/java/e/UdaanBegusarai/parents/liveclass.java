/*
 * Lists the current student's live classes for today. onCreate reads the student's photo, name and
 * registration number from the application object, stamps today's date, and starts LiveClass_List.
 * That task sends the registration number, the date and a device value in one "@"-joined parameter
 * to the web service. The reply's "Table1" rows become maps for liveclassadapter, and the row
 * count decides whether the list or the empty-state text is shown. This screen adds no row click
 * handling of its own.
 */
package e.UdaanBegusarai.parents;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import e.UdaanBegusarai.R;
import e.UdaanBegusarai.parents.adapters.liveclassadapter;
import e.UdaanBegusarai.utility.ModClass;
import e.UdaanBegusarai.utility.globalClasses;
import e.UdaanBegusarai.webservices.eSmsWebService;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class liveclass extends AppCompatActivity {
    RelativeLayout img_back_oexam;
    ImageView oexamstdimg;
    String School_ServiceNamespace, School_ServiceUrl;
    TextView stdname_oexam,txt_no_onlineexam;
    RecyclerView recyclerViewoexam;
    ArrayList<HashMap<String, String>> arraylist_liveclass;
    liveclassadapter onlineExam_Adapter;
    /**
     * Both are filled once in onCreate and read by the background task, so the task must start
     * after both are set.
     */
    String Regno="",SqlCurrentdate="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_liveclass);
        School_ServiceNamespace = ModClass.ServiceNamespace;
        School_ServiceUrl = ModClass.ServiceUrl;

        // Locale.US keeps the digits ASCII whatever the device language, as in homework.
        SimpleDateFormat sdfme = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        // Captured once at creation; a screen left open past midnight keeps the old day until it
        // is recreated.
        SqlCurrentdate =sdfme.format(new Date());


        img_back_oexam= (RelativeLayout) findViewById(R.id.img_back_oexam);
        oexamstdimg=(ImageView)findViewById(R.id.oexamstdimg);
        stdname_oexam=(TextView)findViewById(R.id.stdname_oexam);
        txt_no_onlineexam=(TextView)findViewById(R.id.txt_no_onlineexam);
        recyclerViewoexam= (RecyclerView) findViewById(R.id.recyclerViewoexam);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerViewoexam.setLayoutManager(linearLayoutManager);
        recyclerViewoexam.setHasFixedSize(true);
        recyclerViewoexam.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));

        globalClasses global = (globalClasses) getApplicationContext();
        String Image_Url = ModClass.Base_Image_Url+global.getsPic();
        // Colons and outer spaces are stripped, so " 12:34 " becomes "1234"; an empty result is
        // replaced by "0" so the request never sends an empty registration number.
        Regno=global.getRegno().replace(":","").trim();
        if(Regno.equals("") || Regno.equals(null) ){
            Regno="0";
        }


        Picasso.with(liveclass.this).load(Image_Url).into(oexamstdimg);
        stdname_oexam.setText(global.getStudentname());

        // Runs once per creation of the activity; this screen has no refresh control.
        new LiveClass_List().execute();

        img_back_oexam.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });




    }
    /**
     * Fetches and shows the live class rows; the non-cancelable dialog stays up until
     * onPostExecute.
     */
    private class LiveClass_List extends AsyncTask<String, String, String> {
        private ProgressDialog pDialog;
        @Override
        protected void onPreExecute() {
            pDialog = new ProgressDialog(liveclass.this);
            pDialog.setMessage("Loading Live Classes ...");
            pDialog.setCancelable(false);
            pDialog.show();
        }

        @Override
        protected String doInBackground(String... params) {
            String resultdata = "";
            resultdata = eSmsWebService.GetStudentPaymentDuesDetail(School_ServiceNamespace, School_ServiceUrl, "GetLiveClassLink",Regno+"@"+SqlCurrentdate+"@"+ModClass.IMEINumber);
            return resultdata;
        }

        protected void onPostExecute(String result) {
            if (pDialog.isShowing()) pDialog.dismiss();
            // A new list is made for every result; after a connection failure or a parse error it
            // is never shown, and the views stay as they were.
            arraylist_liveclass = new ArrayList<HashMap<String, String>>();
            if (result.equals("")) {
                Toast.makeText(liveclass.this, "Cannot connect to Internet...Please check your connection!", Toast.LENGTH_SHORT).show();
            } else {
                try {
                    JSONObject jsonResponse = new JSONObject(result);
                    JSONArray jsonMainNode = jsonResponse.getJSONArray("Table1");
                    for (int i = 0; i < jsonMainNode.length(); i++) {
                        JSONObject jsonChildNode = jsonMainNode.getJSONObject(i);
                        HashMap<String, String> map = new HashMap<String, String>();
                        // The map keys copy the server's column names as spelled, including
                        // "dateandtme".
                        map.put("subname", jsonChildNode.getString("subname"));
                        map.put("subtopic", jsonChildNode.getString("subtopic"));
                        map.put("dateandtme", jsonChildNode.getString("dateandtme"));
                        map.put("liveclasslink", jsonChildNode.getString("liveclasslink"));
                        arraylist_liveclass.add(map);
                    }
                    onlineExam_Adapter = new liveclassadapter(liveclass.this, arraylist_liveclass);
                    recyclerViewoexam.setAdapter(onlineExam_Adapter);

                    // With zero rows the empty-state text replaces the list; the adapter is still
                    // set, holding an empty list.
                    if (arraylist_liveclass.size() > 0) {
                        recyclerViewoexam.setVisibility(View.VISIBLE);
                        txt_no_onlineexam.setVisibility(View.GONE);
                    } else {
                        recyclerViewoexam.setVisibility(View.GONE);
                        txt_no_onlineexam.setVisibility(View.VISIBLE);
                    }
                } catch (JSONException e) {
                    // Bad JSON or a missing key ends parsing here; the views keep their previous
                    // state.
                    e.printStackTrace();
                }
            }
        }
    }
}
