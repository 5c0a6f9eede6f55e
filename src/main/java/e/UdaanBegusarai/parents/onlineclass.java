/*
 * Lets a parent choose a subject and a topic, both fetched from the school web service, and then
 * lists the videos the service returns for that pair. onCreate starts BindSubject. Filling the
 * subject spinner selects its first item, whose listener stores subcode and starts BindTopic, and
 * the topic listener stores topiccode. The show button then runs DigitalClass_List, which sends
 * subcode, topiccode and Regno and fills the RecyclerView through VideoAdapter. The listeners and
 * tasks share subcode, topiccode and the map lists, and each task reads rows from the "Table1"
 * array of a JSON reply.
 */
package e.UdaanBegusarai.parents;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import e.UdaanBegusarai.R;
import e.UdaanBegusarai.models.YouTubeVideos;
import e.UdaanBegusarai.parents.adapters.VideoAdapter;
import e.UdaanBegusarai.utility.ModClass;
import e.UdaanBegusarai.utility.globalClasses;
import e.UdaanBegusarai.webservices.eSmsWebService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class onlineclass extends AppCompatActivity {
    String School_ServiceNamespace,School_ServiceUrl;
    TextView dcbtnshow,txt_no_onlineclass, onlineclas_school_name;
    Spinner online_subject,online_topic;
    ImageView onlinestd_image;
    RelativeLayout backdc;
    RecyclerView recyclerViewgigitalcls;
    /**
     * Each list holds one map per JSON row. arraylist_subject and arraylist_topic use the same
     * positions as their spinners, and the selection listeners rely on that.
     */
    ArrayList<HashMap<String, String>> arraylist_subject,arraylist_topic,arraylist_utubevideo;
    private List<YouTubeVideos> videoList;
    VideoAdapter Video_Adapter;
    /**
     * Request parameters shared by the listeners and the tasks; they stay empty until a subject
     * and a topic have been selected.
     */
    String subcode = "", topiccode = "", Regno = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_onlineclass);

        School_ServiceNamespace = ModClass.ServiceNamespace;
        School_ServiceUrl = ModClass.ServiceUrl;

        backdc = findViewById(R.id.backdc);
        onlinestd_image = findViewById(R.id.onlinestd_image);
        online_subject = findViewById(R.id.online_subject);
        online_topic = findViewById(R.id.online_topic);
        txt_no_onlineclass = findViewById(R.id.txt_no_onlineclass);
        dcbtnshow = findViewById(R.id.dcbtnshow);
        onlineclas_school_name = findViewById(R.id.onlineclas_school_name);

        recyclerViewgigitalcls = findViewById(R.id.recyclerViewgigitalcls);
        LinearLayoutManager llm = new LinearLayoutManager(this);
        recyclerViewgigitalcls.setLayoutManager(llm);
        recyclerViewgigitalcls.setHasFixedSize(true);
        recyclerViewgigitalcls.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));

        globalClasses globalVariable = (globalClasses) getApplicationContext();
        // The stored registration number is stripped of colons and surrounding spaces, and an
        // empty result is sent to the service as "0".
        Regno = globalVariable.getRegno().replace(":", "").trim();
        if (Regno.equals("") || Regno.equals(null)) {
            Regno = "0";
        }

        // The photo URL is the base image URL followed by the picture name held in the application
        // object.
        String studimg = ModClass.Base_Image_Url + globalVariable.getsPic();
        Picasso.with(this).load(studimg).into(onlinestd_image);

        // Subjects must load first, because topics and videos both depend on subcode, which is
        // only set once the subject spinner has items.
        new BindSubject().execute();

        online_subject.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Position i maps back into arraylist_subject, so the spinner and the list must be
                // built from the same rows in the same order; each new subject reloads its topics.
                subcode = arraylist_subject.get(i).get("SubCode");
                new BindTopic().execute();
            }
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) { }
        });

        online_topic.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Only stores the code; videos load when the show button is pressed.
                topiccode = arraylist_topic.get(i).get("ID");
            }
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {}
        });

        dcbtnshow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // getSelectedItem is null while a spinner has no adapter or no items, for example
                // when a subject or topic load failed or returned zero rows.
                if (online_subject.getSelectedItem() == null) {
                    Toast.makeText(onlineclass.this, "Subject is required !", Toast.LENGTH_SHORT).show();
                } else if (online_topic.getSelectedItem() == null) {
                    Toast.makeText(onlineclass.this, "Subject Topic is required !", Toast.LENGTH_SHORT).show();
                } else {
                    new DigitalClass_List().execute();
                }
            }
        });

        onlineclas_school_name.setText(ModClass.CompanyName);
        backdc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    /**
     * Fetches the videos for the current subcode, topiccode and Regno and shows them, or shows the
     * no-class message when the reply has zero rows.
     */
    private class DigitalClass_List extends AsyncTask<String, String, String> {
        private ProgressDialog pDialog;
        protected void onPreExecute() {
            pDialog = new ProgressDialog(onlineclass.this);
            pDialog.setMessage("Loading Videos ...");
            pDialog.setCancelable(false);
            pDialog.show();
        }
        protected String doInBackground(String... args) {
            String xml = eSmsWebService.StudentResult(School_ServiceNamespace, School_ServiceUrl, "GetDigitalClassUrl", subcode, topiccode, Regno);
            return xml;
        }
        protected void onPostExecute(String xml) {
            // The dialog cannot be cancelled by the user, so it is dismissed here whatever the
            // outcome.
            if (pDialog.isShowing()) {
                pDialog.dismiss();
            }
            arraylist_utubevideo = new ArrayList<HashMap<String, String>>();
            Log.d("check", xml.toString());

            // An empty reply is treated as a connection failure, and the current list is left as
            // it was.
            if (xml.equals("")) {
                Toast.makeText(onlineclass.this, "Cannot connect to Internet...Please check your connection!", Toast.LENGTH_SHORT).show();
            } else {
                try {
                    JSONObject jsonResponse = new JSONObject(xml);
                    JSONArray jsonMainNode = jsonResponse.getJSONArray("Table1");
                    videoList = new ArrayList<>();
                    for (int i = 0; i < jsonMainNode.length(); i++) {
                        JSONObject view = jsonMainNode.getJSONObject(i);
                        // Wraps each video URL in an iframe that fills its container; for vurl V
                        // the result is <iframe width='100%' height='100%' src='V' frameborder='0'
                        // allowfullscreen></iframe>.
                        String videourl = "<iframe width='100%' height='100%' "
                                + "src='" + view.getString("vurl") + "'"
                                + " frameborder='0' "
                                + "allowfullscreen></iframe>";

                        // The iframe HTML goes both to the constructor and to setVideoUrl, while
                        // setVideo_Url keeps the bare URL. The picture name is the row's sno plus
                        // ".jpg", so sno 7 gives "7.jpg".
                        YouTubeVideos temp = new YouTubeVideos(videourl);
                        temp.setEmpname(view.getString("empname"));
                        temp.setPicpath(view.getString("sno") + ".jpg");
                        temp.setVideodesc(view.getString("remarks"));
                        temp.setVideoUrl(videourl);
                        temp.setVideo_Url(view.getString("vurl"));
                        videoList.add(temp);
                    }
                    // A new adapter replaces the old one on each load, so earlier results are
                    // dropped even when this reply is empty.
                    Video_Adapter = new VideoAdapter(onlineclass.this, videoList);
                    recyclerViewgigitalcls.setAdapter(Video_Adapter);
                    if (videoList.size() > 0) {
                        recyclerViewgigitalcls.setVisibility(View.VISIBLE);
                        txt_no_onlineclass.setVisibility(View.GONE);
                    } else {
                        recyclerViewgigitalcls.setVisibility(View.GONE);
                        txt_no_onlineclass.setVisibility(View.VISIBLE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }
    }

    /**
     * Loads the subject master list and fills the subject spinner with the names, keeping the
     * codes in arraylist_subject at matching positions.
     */
    private class BindSubject extends AsyncTask<String, String, String> {
        private ProgressDialog pDialog;
        @Override
        protected void onPreExecute() {
            pDialog = new ProgressDialog(onlineclass.this);
            pDialog.setMessage("Loading Subject ...");
            pDialog.setCancelable(false);
            pDialog.show();
        }

        @Override
        protected String doInBackground(String... params) {
            String xml = eSmsWebService.GetMasterRecord(School_ServiceNamespace, School_ServiceUrl, "GetSubjectMaster");
            return xml;
        }

        @Override
        protected void onPostExecute(String xml) {
            if (pDialog.isShowing()) {
                pDialog.dismiss();
            }
            arraylist_subject = new ArrayList<HashMap<String, String>>();
            Log.d("check", xml.toString());

            if (xml.equals("")) {
                Toast.makeText(onlineclass.this, "Cannot connect to Internet...Please check your connection!", Toast.LENGTH_SHORT).show();
            } else {
                try {
                    JSONObject jsonResponse = new JSONObject(xml);
                    JSONArray jsonMainNode = jsonResponse.getJSONArray("Table1");
                    for (int i = 0; i < jsonMainNode.length(); i++) {
                        JSONObject view = jsonMainNode.getJSONObject(i);
                        HashMap<String, String> map = new HashMap<String, String>();
                        map.put("SubCode", view.getString("SubCode"));
                        map.put("SubName", view.getString("SubName"));
                        arraylist_subject.add(map);
                    }
                    // Names are copied in arraylist_subject order, so one spinner position indexes
                    // both.
                    List<String> SubjectArry = new ArrayList<String>();
                    for (int z = 0; z < arraylist_subject.size(); z++) {
                        SubjectArry.add(arraylist_subject.get(z).get("SubName"));
                    }
                    // The adapter constructor ignores the list it is given, so the names are added
                    // with addAll below; without that call the spinner would stay empty.
                    spinnerAdapter spin_countyAdapter = new spinnerAdapter(onlineclass.this, R.layout.spinner_small, SubjectArry);
                    spin_countyAdapter.setDropDownViewResource(R.layout.spinner_small);
                    spin_countyAdapter.addAll(SubjectArry);
                    online_subject.setAdapter(spin_countyAdapter);

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }
    }

    /**
     * An ArrayAdapter that starts empty, because the items argument is not passed to the
     * superclass. Callers fill it with addAll after construction, and getCount reports only what
     * was added.
     */
    public class spinnerAdapter extends ArrayAdapter<String> {
        private spinnerAdapter(Context context, int resource, List<String> items) {
            super(context, resource);
        }
        @Override
        public int getCount() {
            return super.getCount();
        }
    }

    /**
     * Loads the topics for the current subcode and fills the topic spinner; it runs again every
     * time a subject is selected.
     */
    private class BindTopic extends AsyncTask<String, String, String> {
        private ProgressDialog pDialog;
        @Override
        protected void onPreExecute() {
            pDialog = new ProgressDialog(onlineclass.this);
            pDialog.setMessage("Loading Topic ...");
            pDialog.setCancelable(false);
            pDialog.show();
        }

        @Override
        protected String doInBackground(String... params) {
            // The topic request goes through the payment-dues call, with method name
            // "GetTopicMaster" and subcode as its argument.
            String xml = eSmsWebService.GetStudentPaymentDuesDetail(School_ServiceNamespace, School_ServiceUrl, "GetTopicMaster", subcode);
            return xml;
        }

        @Override
        protected void onPostExecute(String xml) {
            if (pDialog.isShowing()) {
                pDialog.dismiss();
            }
            arraylist_topic = new ArrayList<HashMap<String, String>>();
            // The old topics and their code go with the old subject.
            online_topic.setAdapter(null);
            topiccode = "";
            Log.d("check", xml.toString());

            // On an empty or malformed reply the topic spinner stays without an adapter, so the
            // show button's null check blocks the video request until a topic load succeeds.
            if (xml.equals("")) {
                Toast.makeText(onlineclass.this, "Cannot connect to Internet...Please check your connection!", Toast.LENGTH_SHORT).show();
            } else {
                try {
                    JSONObject jsonResponse = new JSONObject(xml);
                    JSONArray jsonMainNode = jsonResponse.getJSONArray("Table1");
                    for (int i = 0; i < jsonMainNode.length(); i++) {
                        JSONObject view = jsonMainNode.getJSONObject(i);
                        HashMap<String, String> map = new HashMap<String, String>();
                        map.put("topicname", view.getString("topicname"));
                        map.put("ID", view.getString("ID"));
                        arraylist_topic.add(map);
                    }
                    List<String> TopicArry = new ArrayList<String>();
                    // Names follow arraylist_topic order, so the topic listener can read the ID at
                    // the selected position.
                    for (int z = 0; z < arraylist_topic.size(); z++) {
                        TopicArry.add(arraylist_topic.get(z).get("topicname"));
                    }
                    spinnerAdapter spin_TopicAdapter = new spinnerAdapter(onlineclass.this, R.layout.spinner_small, TopicArry);
                    spin_TopicAdapter.setDropDownViewResource(R.layout.spinner_small);
                    spin_TopicAdapter.addAll(TopicArry);
                    online_topic.setAdapter(spin_TopicAdapter);

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }
    }
}
