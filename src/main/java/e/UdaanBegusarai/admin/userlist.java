/*
 * Shows user rows for a class chosen from a spinner, with a count of all users and of users active
 * today. onCreate starts BindClass, which loads the class list into arraylist_class and the
 * spinner. Choosing a spinner item copies that class's code into classcode, and the checkbox sets
 * flag to 1 or 0. The show button joins these with today's date into cond and runs UserList.
 * UserList sends cond to the service, maps each Table1 row for the adapter and counts rows while
 * building the header text.
 */
package e.UdaanBegusarai.admin;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import e.UdaanBegusarai.R;
import e.UdaanBegusarai.adapters.userlistAdp;
import e.UdaanBegusarai.utility.ModClass;
import e.UdaanBegusarai.webservices.eSmsWebService;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class userlist  extends AppCompatActivity {
    RelativeLayout topuserlist;
    RecyclerView recyclerViewuserlist;
    userlistAdp userlist_Adp;
    ArrayList<HashMap<String, String>> arraylist_userlist;
    Spinner userclass;
  ArrayList<HashMap<String, String>> arraylist_class;
    /**
     * classcode stays empty until the spinner reports a selection; cond is rebuilt from it on each
     * show click.
     */
    String School_ServiceNamespace="",School_ServiceUrl="",classcode="",cond="";
  TextView usershow,userhead;
  CheckBox chekteacher;
  LinearLayout userlnr;
    /**
     * Today's date in dd/MM/yyyy, computed once in onCreate and used as the last part of cond.
     */
    String SqlCurrentdate="";
    /**
     * 1 while the checkbox is checked, otherwise 0; it becomes the middle part of cond.
     */
    int flag=0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_userlist);
        SqlCurrentdate = new SimpleDateFormat("dd/MM/yyyy", Locale.US).format(new Date());
        School_ServiceNamespace = ModClass.ServiceNamespace;
        School_ServiceUrl = ModClass.ServiceUrl;
        topuserlist=findViewById(R.id.topuserlist);
        userclass=findViewById(R.id.userclass);
        usershow=findViewById(R.id.usershow);
        userhead=findViewById(R.id.userhead);
        userlnr=findViewById(R.id.userlnr);
        chekteacher=findViewById(R.id.chekteacher);

        recyclerViewuserlist=findViewById(R.id.recyclerViewuserlist);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        recyclerViewuserlist.setLayoutManager(mLayoutManager);
        // The class list loads as soon as the screen opens, so the spinner is filled before the
        // user can press show.
        new BindClass().execute();
        chekteacher.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                if (chekteacher.isChecked()) {
                    flag = 1;
                } else{
                    flag = 0;
                }

            }
        });


        userclass.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Position i indexes arraylist_class directly because the spinner's items were
                // built from that list in the same order.
                classcode = (arraylist_class.get(i).get("ClassCode"));
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        usershow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // For example, class code "C5" with the box checked gives "C5@1@" followed by
                // today's dd/MM/yyyy date.
                cond=classcode+"@"+flag+"@"+SqlCurrentdate;
                new UserList().execute();
            }
        });
        topuserlist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }



    private class UserList extends AsyncTask<String, String, String> {
        private ProgressDialog pDialog;

        @Override
        protected void onPreExecute() {

            pDialog = new ProgressDialog(userlist.this);
            pDialog.setMessage("Loading User List ...");
            pDialog.setCancelable(false);
            pDialog.show();
        }

        @Override
        protected String doInBackground(String... params) {
            // The "ActiveUsers" action receives the whole cond string as a single argument.
            return eSmsWebService.GetStudentPaymentDuesDetail(School_ServiceNamespace, School_ServiceUrl, "ActiveUsers",cond);
        }

        @Override
        protected void onPostExecute(String res) {
            if (pDialog.isShowing())
                pDialog.dismiss();
            JSONArray arr = null;
            JSONObject jsonObj;
            // Rebuilt on every run, so pressing show again replaces the earlier rows.
            arraylist_userlist = new ArrayList<HashMap<String, String>>();
            // Today's date, compared with each row's last-visit part to count active users.
            String dateStr = new SimpleDateFormat("dd/MM/yyyy", Locale.US).format(new Date());
            Log.d("check", res.toString());

            {
                if (res.equals("")) {
                    Toast.makeText(userlist.this, "Cannot connect to Internet...Please check your connection!", Toast.LENGTH_SHORT).show();
                } else {
                    /****************** Start Parse Response JSON Data *************/
                    int activetotal = 0;
                  int  total=0;
                    try {
                        jsonObj = new JSONObject(res);
                        // Locate the NodeList name
                        arr = jsonObj.getJSONArray("Table1");
                        for (int i = 0; i < arr.length(); i++) {
                            jsonObj = arr.getJSONObject(i);
                            HashMap<String, String> map = new HashMap<String, String>();
                            map.put("SRNO", jsonObj.getString("SRNO"));
                            map.put("UserID", jsonObj.getString("UserID"));
                            map.put("PASSWORD", jsonObj.getString("PASSWORD"));
                            map.put("USERNAME", jsonObj.getString("USERNAME"));
                            map.put("STUDENTNAME", jsonObj.getString("STUDENTNAME"));
                            map.put("ADDRESS", jsonObj.getString("ADDRESS"));
                            map.put("LASTVISIT", jsonObj.getString("LASTVISIT"));
                            map.put("ROLL", jsonObj.getString("ROLL"));
                            // Counting has its own try, so a row whose SRNO can't be split or
                            // parsed is still added to the list; it just isn't counted as active.
                            try {
if(!jsonObj.getString("PASSWORD").equals(""))
{
    // The total counts only rows whose PASSWORD is not empty.
    total++;
}

                                // SRNO carries the last visit date after '@'; count users active today
                                String dt2 = jsonObj.getString("SRNO");
                                // With no '@' in SRNO, dt1 has a single element and dt1[1] throws;
                                // the catch below skips the active count for that row.
                                String[] dt1 = dt2.split("@");
                                if (!dt1[1].equals("")) {
                                    SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
                                    Date FDATE = sdf.parse(dt1[1]);
                                    // Parsing and then formatting again pads a single-digit day or
                                    // month with a zero, so the text compares equal to dateStr.
                                    String currdate = sdf.format(FDATE);
                                    if (currdate.equals(dateStr)) {
                                        activetotal++;
                                    }
                                }
                            } catch (Exception e) {

                            }

                            // Set the JSON Objects into the array
                            arraylist_userlist.add(map);
                        }
                        userlist_Adp = new userlistAdp(userlist.this, arraylist_userlist);
                        recyclerViewuserlist.setAdapter(userlist_Adp);
                        // The header is written after the loop, once both counts are final.
                        userhead.setText("Total User : "+total+", Active User : "+activetotal);
                        userlnr.setVisibility(View.VISIBLE);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

        }
    }

    /**
     * Fetches the class master list and binds the class names to the spinner; the parallel
     * arraylist_class keeps the codes for onItemSelected.
     */
    private class BindClass extends AsyncTask<String, String, String> {
        private ProgressDialog pDialog;


        @Override
        protected void onPreExecute() {

            pDialog = new ProgressDialog(userlist.this);
            pDialog.setMessage("Loading Class ...");
            pDialog.setCancelable(false);
            pDialog.show();
        }
        @Override
        protected String doInBackground(String... params) {
            return eSmsWebService.GetMasterRecord(School_ServiceNamespace, School_ServiceUrl, "Getclassmaster");
        }

        @Override
        protected void onPostExecute(String res) {
            if (pDialog.isShowing())
                pDialog.dismiss();
            JSONArray arr = null;
            JSONObject jsonObj;
            arraylist_class = new ArrayList<HashMap<String, String>>();

            if (res.equals("")) {
                Toast.makeText(userlist.this, "Cannot connect to Internet...Please check your connection!", Toast.LENGTH_SHORT).show();
            } else {
                try {
                    jsonObj = new JSONObject(res);
                    // Locate the NodeList name
                    arr = jsonObj.getJSONArray("Table1");
                    for (int i = 0; i < arr.length(); i++) {
                        jsonObj = arr.getJSONObject(i);
                        HashMap<String, String> map = new HashMap<String, String>();
                        // The service's lowercase keys "classcode" and "class" are stored as
                        // "ClassCode" and "ClassName", the keys that onItemSelected and the name
                        // list read.
                        map.put("ClassCode", jsonObj.getString("classcode"));
                        map.put("ClassName", jsonObj.getString("class"));
                        arraylist_class.add(map);
                    }
                    List<String> list = new ArrayList<String>();
                    for (int i = 0; i < arraylist_class.size(); i++)
                        list.add(arraylist_class.get(i).get("ClassName"));
                    // The adapter's constructor does not pass the list to its parent, so it starts
                    // empty and only the addAll call below supplies the items.
                    spinnerAdapter adapter = new spinnerAdapter(userlist.this, R.layout.spinner_small, list);
                    adapter.setDropDownViewResource(R.layout.spinner_small);
                    adapter.addAll(list);
                    userclass.setAdapter(adapter);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

    }
    /**
     * String adapter for the class spinner; getCount only defers to the parent, so the item count
     * is whatever addAll added.
     */
    public class spinnerAdapter extends ArrayAdapter<String> {

        private spinnerAdapter(Context context, int textViewResourceId, List<String> objects) {
            super(context, textViewResourceId);
        }

        @Override
        public int getCount() {
            return super.getCount();
        }

    }
}
