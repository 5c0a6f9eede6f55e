/*
 * Lists a student's assignments one subject at a time, picked from a spinner. onCreate sets up the
 * list and starts BindSubject, which loads the subject master and fills the spinner. The spinner
 * reports its first selection once its adapter is set. Each selection stores that subject's code
 * and starts Assignment_List. That task calls the service with the subject code and the
 * registration number from the intent, then shows the results or a "no assignment" message. The
 * subject list and the spinner entries share one order, so a spinner position indexes
 * arraylist_subject directly.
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import e.UdaanBegusarai.R;
import e.UdaanBegusarai.parents.adapters.assignmentadapter;
import e.UdaanBegusarai.utility.ModClass;
import e.UdaanBegusarai.utility.globalClasses;
import e.UdaanBegusarai.webservices.eSmsWebService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class assignment extends AppCompatActivity {

    RecyclerView recyclerViewassignment;

    assignmentadapter Assignmentadapter;

    RelativeLayout backassignment;

    ArrayList<HashMap<String, String>> arraylist_assignment,arraylist_subject;

    TextView assignment_school_name,txt_no_assignment;

    ImageView assignmentstudent_image;

    String School_ServiceNamespace,School_ServiceUrl;

    Spinner spinner_subject;

    /**
     * Regno comes from the "RegNo" intent extra, not from globalClasses. subcode holds the code of
     * the subject last selected.
     */
    String Regno,subcode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_assignment);

        recyclerViewassignment = (RecyclerView) findViewById(R.id.recyclerViewassignment);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(assignment.this);
        recyclerViewassignment.setLayoutManager(linearLayoutManager);
        // The layout manager is set here, once. The task only swaps in a new adapter on each load.
        recyclerViewassignment.setHasFixedSize(true);

        School_ServiceNamespace = ModClass.ServiceNamespace;
        School_ServiceUrl = ModClass.ServiceUrl;

        assignment_school_name=(TextView)findViewById(R.id.assignment_school_name);
        backassignment=(RelativeLayout)findViewById(R.id.backassignment);
        txt_no_assignment=(TextView)findViewById(R.id.txt_no_assignment);
        assignmentstudent_image=(ImageView)findViewById(R.id.assignmentstudent_image);
        spinner_subject=(Spinner)findViewById(R.id.spinner_subject);
        // "0" is a starting value. The first spinner selection replaces it before any assignment
        // call is made.
        subcode="0";


        Regno=getIntent().getStringExtra("RegNo");

        // Get student information
        globalClasses g = (globalClasses)getApplicationContext();

        assignment_school_name.setText(ModClass.CompanyName);

        String url = ModClass.Base_Image_Url + g.getsPic();
        assignmentstudent_image = (ImageView) findViewById(R.id.assignmentstudent_image);
        Picasso.with(assignment.this).load(url).into(assignmentstudent_image);

        // Subjects must load before any assignment request, because the spinner listener reads
        // arraylist_subject, which BindSubject creates.
        new BindSubject().execute();

        spinner_subject.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // The position matches arraylist_subject, because the spinner entries were built
                // from that list in the same order.
                subcode=arraylist_subject.get(position).get("SubCode");

                // Every selection starts a new request, including reselecting after a reload. Each
                // request shows its own modal dialog.
                new Assignment_List().execute();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        backassignment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * Fetches the assignments for the current subcode and Regno with "GetAssignmentDetails". It
     * replaces the adapter and switches between the list and the empty message.
     */
    private class Assignment_List extends AsyncTask<String, String, String> {
        private ProgressDialog pDialog;

        @Override
        protected void onPreExecute() {

            pDialog= new ProgressDialog(assignment.this);
            pDialog.setMessage("Loading Assignments...");
            pDialog.setCancelable(false);
            pDialog.show();
        }

        @Override
        protected String doInBackground(String... arg0) {
            // Reads subcode and Regno when the task runs, so a later spinner change affects only
            // the requests started after it.
            String res = eSmsWebService.StudentDashboard(School_ServiceNamespace, School_ServiceUrl, "GetAssignmentDetails",subcode,Regno);
            return res;
        }

        @Override
        protected void onPostExecute(String result) {

            if(pDialog.isShowing()) {
                pDialog.dismiss();
            }

            // The list is recreated before the result is checked. But on an empty reply no adapter
            // is set, so the list on screen keeps its earlier rows.
            arraylist_assignment = new ArrayList<>();
            Log.d("check",result.toString());
            if (result.equals("")) {

                Toast.makeText(assignment.this, "Cannot connect to Internet...Please check your connection!",Toast.LENGTH_SHORT).show();
            } else {
                JSONObject jsnobject = null;
                try {
                    jsnobject = new JSONObject(result);
                    JSONArray jsonArray = jsnobject.getJSONArray("Table1");

                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);

                        HashMap<String, String> map = new HashMap<>();
                        map.put("empname", jsonObject.getString("empname"));
                        map.put("topicname", jsonObject.getString("topicname"));
                        // The image name is built from the row number, so sno "42" becomes
                        // "42.jpg".
                        map.put("epic_loc", jsonObject.getString("sno") + ".jpg");
                        map.put("date1", jsonObject.getString("date1"));
                        map.put("date2", jsonObject.getString("date2"));
                        map.put("remarks", jsonObject.getString("remarks"));
                        map.put("assignurl", jsonObject.getString("assignurl"));


                        arraylist_assignment.add(map);
                    }

                     Assignmentadapter = new assignmentadapter(assignment.this, arraylist_assignment);
                    recyclerViewassignment.setAdapter(Assignmentadapter);

                    // An empty Table1 array hides the list and shows the no-assignment text, so
                    // the user sees why nothing is listed.
                    if(arraylist_assignment.size()>0){
                        recyclerViewassignment.setVisibility(View.VISIBLE);
                        txt_no_assignment.setVisibility(View.GONE);
                    }else{
                        recyclerViewassignment.setVisibility(View.GONE);
                        txt_no_assignment.setVisibility(View.VISIBLE);
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }
    }

    /**
     * Loads the subject master with "GetSubjectMaster" and fills the spinner. Setting the adapter
     * is what triggers the first assignment load.
     */
    private class BindSubject extends AsyncTask<String, String, String> {
        private ProgressDialog pDialog;

        @Override
        protected void onPreExecute() {

            pDialog= new ProgressDialog(assignment.this);
            pDialog.setMessage("Loading Subject ...");
            pDialog.setCancelable(false);
            pDialog.show();
        }

        @Override
        protected String doInBackground(String... arg0) {
            String res = eSmsWebService.GetMasterRecord(School_ServiceNamespace, School_ServiceUrl, "GetSubjectMaster");
            return res;
        }

        @Override
        protected void onPostExecute(String result) {

            if(pDialog.isShowing()) {
                pDialog.dismiss();
            }

            arraylist_subject = new ArrayList<>();
           Log.d("check",result.toString());
            if (result.equals("")) {

                Toast.makeText(assignment.this, "Cannot connect to Internet...Please check your connection!",Toast.LENGTH_SHORT).show();
            } else {
                JSONObject jsnobject = null;
                try {
                    jsnobject = new JSONObject(result);
                    JSONArray jsonArray = jsnobject.getJSONArray("Table1");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);

                        HashMap<String, String> map = new HashMap<>();
                        map.put("SubCode", jsonObject.getString("SubCode"));
                        map.put("SubName", jsonObject.getString("SubName"));
                        arraylist_subject.add(map);
                    }


                    // The names are copied in arraylist_subject order, which keeps spinner
                    // positions aligned with the code lookup in the listener.
                    List<String> subjectname=new ArrayList<>();

                    for(int i=0;i<arraylist_subject.size();i++){
                        subjectname.add(arraylist_subject.get(i).get("SubName"));
                    }

                    spinnerAdapter adapter = new spinnerAdapter(assignment.this, R.layout.dropdownlist,subjectname);
                    adapter.setDropDownViewResource(R.layout.dropdownlist);
                    // The constructor below ignores the list it is given. So this addAll is the
                    // only place the spinner gets its entries, and removing it would leave the
                    // spinner empty.
                    adapter.addAll(subjectname);
                    spinner_subject.setAdapter(adapter);

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }
    }

    /**
     * An ArrayAdapter built from a context and a layout only. Its items come solely from calls
     * like addAll, and getCount returns the base count unchanged.
     */
    public class spinnerAdapter extends ArrayAdapter<String> {
        private spinnerAdapter(Context context, int dropdownlist, List<String> subjectname) {
            super(context, dropdownlist);
        }

        @Override
        public int getCount() {
            int count = super.getCount();
            return count ;
        }

    }
}
