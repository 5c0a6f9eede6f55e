/*
 * Lists the online exams for the current student and opens a chosen exam's link. onCreate shows
 * the student photo and name from the application object, normalises the registration number,
 * starts OnlineExam_List and installs a touch listener on the list. The task posts Regno to the
 * web service, turns the "Table1" rows into title and link maps, and hands that same list to
 * onlineExamAdapter. Because of this, a tapped position indexes both the row on screen and its
 * stored link.
 */
package e.UdaanBegusarai.parents;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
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
import e.UdaanBegusarai.parents.adapters.onlineExamAdapter;
import e.UdaanBegusarai.utility.ModClass;
import e.UdaanBegusarai.utility.RecyclerTouchListener;
import e.UdaanBegusarai.utility.globalClasses;
import e.UdaanBegusarai.webservices.eSmsWebService;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class onlineExam extends AppCompatActivity {
    RelativeLayout img_back_oexam;
    ImageView oexamstdimg;
    String School_ServiceNamespace, School_ServiceUrl;
    TextView stdname_oexam,txt_no_onlineexam;
    RecyclerView recyclerViewoexam;
    /**
     * Stays null until the first result arrives; both the adapter and the tap handler read this
     * list.
     */
    ArrayList<HashMap<String, String>> arraylist_onlineexam;
    onlineExamAdapter onlineExam_Adapter;
    String Regno="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_online_exam);
        School_ServiceNamespace = ModClass.ServiceNamespace;
        School_ServiceUrl = ModClass.ServiceUrl;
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
        // Same normalisation as the live class screen: colons and outer spaces are removed and an
        // empty value becomes "0", so " 12:34 " gives "1234".
        Regno=global.getRegno().replace(":","").trim();
        if(Regno.equals("") || Regno.equals(null) ){
            Regno="0";
        }

        Picasso.with(onlineExam.this).load(Image_Url).into(oexamstdimg);
        stdname_oexam.setText(global.getStudentname());

        new OnlineExam_List().execute();

        img_back_oexam.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // Row taps are handled here using the listener's position, which is used directly as an
        // index into arraylist_onlineexam.
        recyclerViewoexam.addOnItemTouchListener(new RecyclerTouchListener(this, recyclerViewoexam, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, final int position) {

                // Opens the row's examlink through whichever app handles ACTION_VIEW for that URI;
                // the link is parsed exactly as the server sent it.
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(arraylist_onlineexam.get(position).get("examlink")));
                startActivity(browserIntent);
            }

            @Override
            public void onLongClick(View view, int position) {
                // A long press only reports the row index.
                Toast.makeText(onlineExam.this, "Long press on position :"+position,
                        Toast.LENGTH_LONG).show();
            }
        }));


    }

    /**
     * Fetches the exam list; the dialog cannot be cancelled and stays up until onPostExecute.
     */
    private class OnlineExam_List extends AsyncTask<String, String, String> {
        private ProgressDialog pDialog;
        @Override
        protected void onPreExecute() {
            pDialog = new ProgressDialog(onlineExam.this);
            pDialog.setMessage("Showing Your Exam ...");
            pDialog.setCancelable(false);
            pDialog.show();
        }

        @Override
        protected String doInBackground(String... params) {
            String resultdata = "";
            // Unlike the live class request, this sends only Regno, with the method name
            // "onlineexamlist".
            resultdata = eSmsWebService.GetStudentPaymentDuesDetail(School_ServiceNamespace, School_ServiceUrl, "onlineexamlist",Regno);
            return resultdata;
        }

        protected void onPostExecute(String result) {
            if (pDialog.isShowing()) pDialog.dismiss();
            // A new list is made on each result; rows are added to it only from a parsed reply.
            arraylist_onlineexam = new ArrayList<HashMap<String, String>>();
            if (result.equals("")) {
                Toast.makeText(onlineExam.this, "Cannot connect to Internet...Please check your connection!", Toast.LENGTH_SHORT).show();
            } else {
                try {
                    JSONObject jsonResponse = new JSONObject(result);
                    JSONArray jsonMainNode = jsonResponse.getJSONArray("Table1");
                    for (int i = 0; i < jsonMainNode.length(); i++) {
                        JSONObject jsonChildNode = jsonMainNode.getJSONObject(i);
                        HashMap<String, String> map = new HashMap<String, String>();
                        // Each exam keeps only its title and link; any other columns in the row
                        // are ignored.
                        map.put("examtitle", jsonChildNode.getString("examtitle"));
                        map.put("examlink", jsonChildNode.getString("examlink"));
                        arraylist_onlineexam.add(map);
                    }
                    onlineExam_Adapter = new onlineExamAdapter(onlineExam.this, arraylist_onlineexam);
                    recyclerViewoexam.setAdapter(onlineExam_Adapter);

                    // With zero rows the empty-state text is shown; the adapter is still set,
                    // holding the empty list.
                    if (arraylist_onlineexam.size() > 0) {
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
