/*
 * Lists school events one month at a time, starting on the current month, with arrows to step
 * through the twelve months. onCreate fills the header with the school name and a picture chosen
 * by user role. It labels the header with the current month, derives Indx from that label, and
 * starts Event_List. That task fetches every event in one call and sorts each row into one of
 * twelve month lists by its "monthnm" field. BindRecyclerView then shows the list whose name
 * matches the header label. The arrows change Indx, rewrite the label from monthArray, and rebind,
 * so the label and Indx have to stay in step.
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import e.UdaanBegusarai.R;
import e.UdaanBegusarai.parents.adapters.eventAdapter;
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

public class events extends AppCompatActivity {

    String School_ServiceUrl, School_ServiceNamespace;
    LinearLayout prevrecord_event, nextrecord_event;
    /**
     * Index into monthArray: 0 is April and 11 is March. setIndx sets it from the label, and the
     * arrows move it with wraparound.
     */
    int Indx = 0;
    TextView monthNm;
    /**
     * The order starts at April, so an index is not the calendar month number: June is 2 and
     * January is 9.
     */
    String[] monthArray = {"April", "May", "June", "July", "August", "September", "October", "November", "December", "January", "February", "March"};
    RecyclerView recyclerViewEvent;
    RelativeLayout backevent;
    ImageView event_image;
    TextView event_school_name;

    /**
     * One list per month, filled by Event_List from each row's monthnm. The lists are only
     * appended to and never cleared.
     */
    ArrayList<HashMap<String, String>> ArrApril = new ArrayList<>();
    ArrayList<HashMap<String, String>> ArrMay = new ArrayList<>();
    ArrayList<HashMap<String, String>> ArrJune = new ArrayList<>();
    ArrayList<HashMap<String, String>> ArrJuly = new ArrayList<>();
    ArrayList<HashMap<String, String>> ArrAug = new ArrayList<>();
    ArrayList<HashMap<String, String>> ArrSep = new ArrayList<>();
    ArrayList<HashMap<String, String>> ArrOct = new ArrayList<>();
    ArrayList<HashMap<String, String>> ArrNov = new ArrayList<>();
    ArrayList<HashMap<String, String>> ArrDec = new ArrayList<>();
    ArrayList<HashMap<String, String>> ArrJan = new ArrayList<>();
    ArrayList<HashMap<String, String>> ArrFeb = new ArrayList<>();
    ArrayList<HashMap<String, String>> ArrMar = new ArrayList<>();

    eventAdapter EventAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_events);
        School_ServiceNamespace = ModClass.ServiceNamespace;
        School_ServiceUrl = ModClass.ServiceUrl;

        backevent = findViewById(R.id.backevent);
        prevrecord_event = findViewById(R.id.prevrecord_event);
        nextrecord_event = findViewById(R.id.nextrecord_event);
        monthNm = findViewById(R.id.monthNm);
        event_image = findViewById(R.id.event_image);
        event_school_name = findViewById(R.id.event_school_name);

        recyclerViewEvent = findViewById(R.id.recyclerViewEvent);
        recyclerViewEvent.setHasFixedSize(true);
        RecyclerView.LayoutManager reLayoutManager = new LinearLayoutManager(events.this);
        recyclerViewEvent.setLayoutManager(reLayoutManager);

        globalClasses gl = (globalClasses) getApplicationContext();

        event_school_name.setText(ModClass.CompanyName);
        String imageurl = "";
        // A teacher role or the Teacher_Admin flag uses the teacher picture path. A parent gets
        // the student picture from the application object. Any other role leaves the URL empty, so
        // no image is loaded.
        if (ModClass.UserRole.equals("TEACHER") || ModClass.Teacher_Admin.equals("Teacher_Admin")) {
            imageurl = ModClass.Dashboard_Image_Url + "DigitalSMS/TeacherPic/" + ModClass.epic_loc;
        } else if (ModClass.UserRole.equals("PARENTS")) {
            imageurl = ModClass.Base_Image_Url + gl.getsPic();
        }

        if (!imageurl.equals("")) {
            Picasso.with(events.this).load(imageurl).into(event_image);
        }

        Date date = new Date();
        // setIndx and BindRecyclerView compare the label against English month names, so the
        // label comes out in English whatever the device language.
        CharSequence month = new SimpleDateFormat("MMMM", Locale.US).format(date); // Month
        monthNm.setText(month);

        // Must run after the label is set, and only once, because it adds to Indx from its
        // starting value of 0 rather than resetting it.
        setIndx();
        // The month lists stay empty until this task finishes, so arrow presses before then bind
        // empty lists.
        new Event_List().execute();

        prevrecord_event.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Wraps April back to March: from 0 the decrement gives -1, which is reset to 11.
                Indx--;
                if (Indx < 0) Indx = 11;
                monthNm.setText(monthArray[Indx]);
                BindRecyclerView();
            }
        });
        nextrecord_event.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // From December (8) this gives 9, January; from March (11) it gives 12, which
                // wraps to 0, April.
                Indx++;
                if (Indx > 11) Indx = 0;
                monthNm.setText(monthArray[Indx]);
                BindRecyclerView();
            }
        });
        backevent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * Counts the months before the one on the label. For "June", April and May do not match, so
     * Indx rises by 2 and the loop breaks at i = 2. The comparison ignores case.
     */
    void setIndx(){
        for(int i = 0; i<monthArray.length;i++){
            if (monthNm.getText().toString().toUpperCase().equals(monthArray[i].toUpperCase())){
                break;
            }else{
                Indx++;
            }
        }
    }

    /**
     * Picks the month list by the label text, not by Indx. If the label matches no month name,
     * EventAdapter keeps whatever adapter it held before.
     */
    void BindRecyclerView() {

        if (monthNm.getText().toString().toUpperCase().equals("APRIL")) {
            EventAdapter = new eventAdapter(events.this, ArrApril);
        } else if (monthNm.getText().toString().toUpperCase().equals("MAY")) {
            EventAdapter = new eventAdapter(events.this, ArrMay);
        } else if (monthNm.getText().toString().toUpperCase().equals("JUNE")) {
            EventAdapter = new eventAdapter(events.this, ArrJune);
        } else if (monthNm.getText().toString().toUpperCase().equals("JULY")) {
            EventAdapter = new eventAdapter(events.this, ArrJuly);
        } else if (monthNm.getText().toString().toUpperCase().equals("AUGUST")) {
            EventAdapter = new eventAdapter(events.this, ArrAug);
        } else if (monthNm.getText().toString().toUpperCase().equals("SEPTEMBER")) {
            EventAdapter = new eventAdapter(events.this, ArrSep);
        } else if (monthNm.getText().toString().toUpperCase().equals("OCTOBER")) {
            EventAdapter = new eventAdapter(events.this, ArrOct);
        } else if (monthNm.getText().toString().toUpperCase().equals("NOVEMBER")) {
            EventAdapter = new eventAdapter(events.this, ArrNov);
        } else if (monthNm.getText().toString().toUpperCase().equals("DECEMBER")) {
            EventAdapter = new eventAdapter(events.this, ArrDec);
        } else if (monthNm.getText().toString().toUpperCase().equals("JANUARY")) {
            EventAdapter = new eventAdapter(events.this, ArrJan);
        } else if (monthNm.getText().toString().toUpperCase().equals("FEBRUARY")) {
            EventAdapter = new eventAdapter(events.this, ArrFeb);
        } else if (monthNm.getText().toString().toUpperCase().equals("MARCH")) {
            EventAdapter = new eventAdapter(events.this, ArrMar);
        }
        // A new adapter is built on each call and replaces the previous one on the list.
        recyclerViewEvent.setAdapter(EventAdapter);
    }

    private class Event_List extends AsyncTask<String, String, String> {

        private ProgressDialog pDialog;

        @Override
        protected void onPreExecute() {
            pDialog = new ProgressDialog(events.this);
            pDialog.setMessage("Loading Events ...");
            pDialog.setCancelable(false);
            pDialog.show();
        }

        @Override
        protected String doInBackground(String... arg) {
            // One call returns events for all months; no class or section code is sent.
            return eSmsWebService.GetMasterRecord(School_ServiceNamespace, School_ServiceUrl, "GetHolidayList");
        }

        @Override
        protected void onPostExecute(String result) {

            if (pDialog.isShowing())
                pDialog.dismiss();

            // On an empty response only the toast shows; the month lists stay empty and nothing is
            // bound.
            if (result.equals("")) {
                Toast.makeText(events.this, "Cannot connect to Internet...Please check your connection!", Toast.LENGTH_SHORT).show();
            } else {
                try {
                    JSONObject jsonRootObject = new JSONObject(result);
                    JSONArray jsonArray = jsonRootObject.getJSONArray("Table1");

                    for (int i = 0; i < jsonArray.length(); i++) {

                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        HashMap<String, String> map = new HashMap<>();

                        // Each row map holds four fields, and the JSON key event_name is stored
                        // under "eventname".
                        map.put("fromdate", jsonObject.getString("fromdate"));
                        map.put("todate", jsonObject.getString("todate"));
                        map.put("eventname", jsonObject.getString("event_name"));
                        map.put("eventtype", jsonObject.getString("eventtype"));

                        // Months are compared ignoring case; a row whose monthnm matches none of
                        // the twelve names is dropped.
                        if (jsonObject.getString("monthnm").toString().toUpperCase().equals("APRIL")) {
                            ArrApril.add(map);
                        } else if (jsonObject.getString("monthnm").toString().toUpperCase().equals("MAY")) {
                            ArrMay.add(map);
                        } else if (jsonObject.getString("monthnm").toString().toUpperCase().equals("JUNE")) {
                            ArrJune.add(map);
                        } else if (jsonObject.getString("monthnm").toString().toUpperCase().equals("JULY")) {
                            ArrJuly.add(map);
                        } else if (jsonObject.getString("monthnm").toString().toUpperCase().equals("AUGUST")) {
                            ArrAug.add(map);
                        } else if (jsonObject.getString("monthnm").toString().toUpperCase().equals("SEPTEMBER")) {
                            ArrSep.add(map);
                        } else if (jsonObject.getString("monthnm").toString().toUpperCase().equals("OCTOBER")) {
                            ArrOct.add(map);
                        } else if (jsonObject.getString("monthnm").toString().toUpperCase().equals("NOVEMBER")) {
                            ArrNov.add(map);
                        } else if (jsonObject.getString("monthnm").toString().toUpperCase().equals("DECEMBER")) {
                            ArrDec.add(map);
                        } else if (jsonObject.getString("monthnm").toString().toUpperCase().equals("JANUARY")) {
                            ArrJan.add(map);
                        } else if (jsonObject.getString("monthnm").toString().toUpperCase().equals("FEBRUARY")) {
                            ArrFeb.add(map);
                        } else if (jsonObject.getString("monthnm").toString().toUpperCase().equals("MARCH")) {
                            ArrMar.add(map);
                        }
                    }
                    // Binds once, after the loop, so the month on the label (the current month at
                    // first) shows its events. If a JSONException stops the loop partway, rows
                    // added before it stay in their lists, but this bind is skipped.
                    BindRecyclerView();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
