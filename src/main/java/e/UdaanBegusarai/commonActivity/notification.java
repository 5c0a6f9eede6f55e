package e.UdaanBegusarai.commonActivity;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import e.UdaanBegusarai.R;
import e.UdaanBegusarai.adapters.notificationAdapter;
import e.UdaanBegusarai.models.notificationModel;
import e.UdaanBegusarai.utility.ModClass;
import e.UdaanBegusarai.webservices.eSmsWebService;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists the announcements for one registration number, fetched once when the screen is created.
 */
public class notification extends AppCompatActivity {

    notificationAdapter announcement_adapter;
    ArrayList<notificationModel> arraylist_announcement;
    Announcement_List announcementList;
    RecyclerView recyclerviewnotification;
    RecyclerView.LayoutManager layoutManager;
    TextView  txt_no_aanouncement;
    String regno, School_ServiceNamespace, School_ServiceUrl;
    RelativeLayout backnotification;

    @Override
    protected void onCreate(Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);

        School_ServiceNamespace = ModClass.ServiceNamespace; // Get Webservice url Detail
        School_ServiceUrl = ModClass.ServiceUrl;

        backnotification = findViewById(R.id.backnotification);

        recyclerviewnotification = findViewById(R.id.recyclerviewnotification);
        txt_no_aanouncement = findViewById(R.id.txt_no_aanouncement);
        recyclerviewnotification.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(notification.this);
        recyclerviewnotification.setLayoutManager(layoutManager);

        // The "0" default is overwritten at once, so regno is null when the intent carries no
        // "RegNo" extra and null is passed to the service.
        regno = "0";
        regno = getIntent().getStringExtra("RegNo"); // Get RegNo of Selected Student


        backnotification.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // The task reads regno and the service fields set above, so it must start only after they
        // are assigned.
        announcementList = new Announcement_List();
        announcementList.execute(); // Get List of Announcement
    }

    @Override
    protected void onDestroy() {
        // The loading dialog goes with the screen, so its window does not outlive it.
        if (announcementList != null && announcementList.pDialog != null)
            announcementList.pDialog.dismiss();
        super.onDestroy();
    }

    // Get List of Announcement
    private class Announcement_List extends AsyncTask<String, String, String> {
        private ProgressDialog pDialog;

        @Override
        protected void onPreExecute() {
            pDialog = new ProgressDialog(notification.this);
            pDialog.setMessage("Loading...");
            pDialog.setCancelable(false);
            pDialog.show();
        }

        @Override
        protected String doInBackground(String... urls) {

            String Methodname; // Webservice method name
            String studentAnouncementNotice; // Response string from webservice

            // Any role other than "PARENTS" falls into the employee branch.
            if(ModClass.UserRole.equals("PARENTS"))  // set methodname according to User Role (PARENTS or EMPLOYEE)
            {
                Methodname = "GetSchoolNotification";  // for PARENTS
            }
            else
            {
                Methodname = "GetEmployeeNotification"; // for EMPLOYEE (Teacher & Staff)
            }

            // Webservice Call
            studentAnouncementNotice = eSmsWebService.GetStudentPaymentDuesDetail(School_ServiceNamespace, School_ServiceUrl, Methodname, regno);
            return studentAnouncementNotice;

        }

        @Override
        protected void onPostExecute(String result) {
            // Dismissed before parsing so the non-cancelable dialog cannot stay up when parsing
            // fails.
            pDialog.dismiss();
            // A fresh list on every run, so items from an earlier load are never mixed in.
            arraylist_announcement = new ArrayList<>();  // Create Arraylist
            notificationModel list_item;
            JSONObject obj_jsonobject;
            JSONArray obj_ar_finalresult;

            // Assumes the service returns a non-null string; a null result would throw here,
            // before the empty check.
            Log.d("check", result.toString());  // Get Webservice response
            // An empty string covers both a failed call and no data, so one message serves both.
            if (result.equals("")) // If not get data from webservice
            {
                Toast.makeText(notification.this, "Data not found, or Cannot connect to Internet...Please check your connection!", Toast.LENGTH_SHORT).show();
            }
            else   // if get data from webservice
            {
                try {
                    obj_jsonobject = new JSONObject(result);  // Create Json Object from webservice response
                    // A response without "Table1" throws JSONException; the list and visibility
                    // stay as they were and a message shows.
                    obj_ar_finalresult = obj_jsonobject.getJSONArray("Table1"); // Mapping json String to array


                    for (int i = 0; i < obj_ar_finalresult.length(); i++) {  // loop for mapping json data to model

                        list_item = new notificationModel();
                        JSONObject jobj = obj_ar_finalresult.getJSONObject(i);

                        // mapping data
                        list_item.setAnnoun_date(jobj.getString("sdate"));
                        list_item.setAnnoun_topic(jobj.getString("Msghead"));
                        list_item.setAnnoun_details(jobj.getString("TextMsg"));

                        arraylist_announcement.add(list_item); // add item to array list
                    }


                    // The adapter is set even when the list is empty, so the RecyclerView never
                    // keeps stale rows.
                    announcement_adapter = new notificationAdapter(notification.this, arraylist_announcement); // pass data to adapter method
                    recyclerviewnotification.setAdapter(announcement_adapter); // bind data to recyclerview

                    // With zero rows the empty-state text replaces the list.
                    if (arraylist_announcement.size() > 0){ // Set visibility fo recyclerview and no data found textview
                        recyclerviewnotification.setVisibility(View.VISIBLE);
                        txt_no_aanouncement.setVisibility(View.GONE);
                    } else {
                        recyclerviewnotification.setVisibility(View.GONE);
                        txt_no_aanouncement.setVisibility(View.VISIBLE);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(notification.this, "!!! Sorry Server is not responding !!!", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

}
