/*
 * Shows the answer entries, or the feedback, for one homework item as a list of URLs. onCreate
 * empties the app cache, resolves the registration number and shows the student's name and photo
 * when the intent supplies them. It then starts hwanswer_List, which picks its service method from
 * ModClass.hwans, sends HWID and Regno, and hands the non-null URLs to hwansAdp. Both fields must
 * be set before the task runs.
 */
package e.UdaanBegusarai.parents;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import e.UdaanBegusarai.R;
import e.UdaanBegusarai.parents.adapters.hwansAdp;
import e.UdaanBegusarai.utility.ModClass;
import e.UdaanBegusarai.utility.globalClasses;
import e.UdaanBegusarai.webservices.eSmsWebService;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class showhwans extends AppCompatActivity {
    String School_ServiceNamespace, School_ServiceUrl;
    RelativeLayout img_back_showhw;
    TextView txt_no_hwans,stdname_hwans;
    ImageView hwanserstdimg;
    LinearLayout showhide;
    RecyclerView recyclerViewshowhw;
    ArrayList<HashMap<String, String>> arraylist_showhwans;
    hwansAdp hwans_Adp;
    /**
     * HWID comes from the "hw_id" extra and is null if that extra is absent.
     */
    String HWID = "", Regno = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_showhwans);

        // Deletes everything under the cache directory, and the directory itself, each time the
        // screen opens.
        deleteDirectory_Tree(getCacheDir());

        School_ServiceNamespace = ModClass.ServiceNamespace;
        School_ServiceUrl = ModClass.ServiceUrl;

        img_back_showhw = findViewById(R.id.img_back_showhw);
        recyclerViewshowhw = findViewById(R.id.recyclerViewshowhw);
        txt_no_hwans = findViewById(R.id.txt_no_hwans);
        stdname_hwans = findViewById(R.id.stdname_hwans);
        hwanserstdimg = findViewById(R.id.hwanserstdimg);
        showhide = findViewById(R.id.showhide);

        LinearLayoutManager llm = new LinearLayoutManager(this);
        recyclerViewshowhw.setLayoutManager(llm);
        recyclerViewshowhw.setHasFixedSize(true);
        recyclerViewshowhw.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));

        HWID = getIntent().getStringExtra("hw_id");

        globalClasses globalVariable = (globalClasses) getApplicationContext();
        // When the application object holds no registration number, the "regn" extra is used as
        // given, without the colon stripping or the empty-to-"0" rule.
        if (globalVariable.getRegno() == null) {
            Regno = getIntent().getStringExtra("regn");
        } else {
            Regno = globalVariable.getRegno().replace(":", "").trim();
            if (Regno.equals("") || Regno.equals(null)) {
                Regno = "0";
            }
        }

        try {
            // The header with the name and photo appears only when the caller passes a "stdname"
            // extra.
            if(getIntent().getStringExtra("stdname") != null){
                showhide.setVisibility(View.VISIBLE);
                // The photo URL is the base image URL plus Regno and ".jpg", so Regno 123 gives
                // base + "123.jpg". Invalidating first drops Picasso's cached copy, so a changed
                // photo is fetched again.
                String studimg = ModClass.Base_Image_Url + Regno + ".jpg";
                Picasso.with(showhwans.this).invalidate(studimg);
                Picasso.with(showhwans.this).load(studimg).into(hwanserstdimg);
                stdname_hwans.setText(getIntent().getStringExtra("stdname"));
            }
        }catch (Exception e){}
        new hwanswer_List().execute();

        img_back_showhw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    /**
     * Depth first: children are deleted before their directory because a directory can only be
     * deleted once it is empty, and the root passed in is deleted last.
     */
    public static void deleteDirectory_Tree(File file) {
        if (file.isDirectory()) {
            for (File c : file.listFiles())
                deleteDirectory_Tree(c);
        }
        file.delete();
    }

    private class hwanswer_List extends AsyncTask<String, String, String> {
        private ProgressDialog pDialog;

        protected void onPreExecute() {
            pDialog = new ProgressDialog(showhwans.this);
            pDialog.setMessage("Showing Your Answer...");
            pDialog.setCancelable(false);
            pDialog.show();
        }

        protected String doInBackground(String... args) {
            String xml;
            // The value "answer" requests the answers; any other value requests the feedback for
            // the same homework and student.
            if (ModClass.hwans.equals("answer")){
                xml = eSmsWebService.StudentDashboard(School_ServiceNamespace, School_ServiceUrl, "GetHwAns", HWID, Regno);
            } else {
                xml = eSmsWebService.StudentDashboard(School_ServiceNamespace, School_ServiceUrl, "GetHwfeedback", HWID, Regno);
            }
            return xml;
        }

        protected void onPostExecute(String xml) {
            if (pDialog.isShowing()) {
                pDialog.dismiss();
            }
            arraylist_showhwans = new ArrayList<HashMap<String, String>>();
            // An empty reply counts as a connection failure and leaves the list unchanged.
            if (xml.equals("")) {
                Toast.makeText(showhwans.this, "Cannot connect to Internet...Please check your connection!", Toast.LENGTH_SHORT).show();
            } else {
                try {
                    JSONObject jsonResponse = new JSONObject(xml);
                    JSONArray jsonMainNode = jsonResponse.getJSONArray("Table1");

                    for (int i = 0; i < jsonMainNode.length(); i++) {
                        JSONObject view = jsonMainNode.getJSONObject(i);
                        HashMap<String, String> map = new HashMap<String, String>();
                        // A JSON null answeurl comes back from getString as the text "null" and is
                        // skipped, so the adapter gets only real URLs. If every row is skipped,
                        // the no-answer message shows.
                        if (!"null".equals(view.getString("answeurl").toString())) {
                            map.put("answeurl", view.getString("answeurl"));
                            arraylist_showhwans.add(map);
                        }
                    }
                    hwans_Adp = new hwansAdp(showhwans.this, arraylist_showhwans);
                    recyclerViewshowhw.setAdapter(hwans_Adp);
                    if (arraylist_showhwans.size() > 0) {
                        recyclerViewshowhw.setVisibility(View.VISIBLE);
                        txt_no_hwans.setVisibility(View.GONE);
                    } else {
                        recyclerViewshowhw.setVisibility(View.GONE);
                        txt_no_hwans.setVisibility(View.VISIBLE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(showhwans.this, "!!! Sorry Server is not responding !!!", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }
}
