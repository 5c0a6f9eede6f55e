/*
 * Shows a student's school timetable one weekday at a time, starting from today's weekday, under
 * the school's name and picture. A TimeTable_List task fetches two replies off the UI thread: the
 * student's period rows ("GetSchoolTimeTableList") and the list of weekday names
 * ("GetTimeTableDaysList"). onPostExecute fills dayName through BindWeekDays and sorts each period
 * row into one of seven per-day lists by its "DaysName". The shown day is held only in the dayNm
 * text. BindRecyclerView picks the day list matching that text, and the previous and next buttons
 * use setIndx to locate the text in dayName, step Indx with wrap-around, and write the new name
 * back before rebinding.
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
import e.UdaanBegusarai.parents.adapters.timetableAdapter;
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

public class timetable extends AppCompatActivity {
    RelativeLayout backtimetable;
    RecyclerView recyclerViewTimeTable;
    LinearLayout prevrecord, nextrecord;
    String School_ServiceNamespace;
    String School_ServiceUrl;
    TextView dayNm,timetable_school_name;
    ImageView timetable_image;
    /**
     * Raw weekday-list reply, written by the background step and read by BindWeekDays on the UI
     * thread once that step has finished.
     */
    String Weekdays;
    /**
     * Weekday names in the server's order; stays null until BindWeekDays parses them, which is
     * what the arrow buttons check before acting.
     */
    String[] dayName;

    timetableAdapter TimeTableAdapter;
    /**
     * Starts at 0; setIndx sets it from the shown day's position, and leaves it as it was when
     * that day is not found in dayName.
     */
    int Indx = 0;
    /**
     * Direction for setIndx: 1 steps forward, any other value steps back.
     */
    int flag = 0;
    String Regno="0";

    /**
     * One list of period maps per weekday, filled in onPostExecute and passed directly to a new
     * adapter whenever that day is shown.
     */
    ArrayList<HashMap<String, String>> ArrSunday = new ArrayList<HashMap<String, String>>();
    ArrayList<HashMap<String, String>> ArrMonday = new ArrayList<HashMap<String, String>>();
    ArrayList<HashMap<String, String>> ArrTuesday = new ArrayList<HashMap<String, String>>();
    ArrayList<HashMap<String, String>> ArrWednesday = new ArrayList<HashMap<String, String>>();
    ArrayList<HashMap<String, String>> ArrThursday = new ArrayList<HashMap<String, String>>();
    ArrayList<HashMap<String, String>> ArrFriday = new ArrayList<HashMap<String, String>>();
    ArrayList<HashMap<String, String>> ArrSaturday = new ArrayList<HashMap<String, String>>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_timetable);

        School_ServiceNamespace = ModClass.ServiceNamespace;
        School_ServiceUrl = ModClass.ServiceUrl;

        backtimetable = findViewById(R.id.backtimetable);
        prevrecord = findViewById(R.id.prevrecord);
        nextrecord = findViewById(R.id.nextrecord);
        dayNm = findViewById(R.id.dayNm);
        timetable_image = findViewById(R.id.timetable_image);
        timetable_school_name = findViewById(R.id.timetable_school_name);
        recyclerViewTimeTable = findViewById(R.id.recyclerViewTimeTable);
        LinearLayoutManager TimeTableList = new LinearLayoutManager(this);
        recyclerViewTimeTable.setLayoutManager(TimeTableList);
        recyclerViewTimeTable.setHasFixedSize(true);
        recyclerViewTimeTable.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));

        // Overwrites the "0" default with the intent extra, which is null when the extra is
        // absent.
        Regno = getIntent().getStringExtra("RegNo");

        globalClasses globalVariable = (globalClasses) getApplicationContext();
        timetable_school_name.setText(ModClass.CompanyName);

        // The configured base URL and the file name held by the application object are joined
        // directly, with no separator added.
        String image_name = ModClass.Base_Image_Url +globalVariable.getsPic();
        Picasso.with(this).load(image_name).into(timetable_image);

        Date today = new Date();
        // The first day shown is today's full weekday name in English, as BindRecyclerView
        // matches it against English names.
        dayNm.setText(new SimpleDateFormat("EEEE", Locale.US).format(today));

        // Started after dayNm holds today's name, because the first BindRecyclerView call in
        // onPostExecute reads that text.
        new TimeTable_List().execute();

        prevrecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing to step through until the days have loaded.
                if (dayName == null)
                    return;
                // 0 makes setIndx step backwards.
                flag=0;
                setIndx();
                // For example, from index 0 this shows the last name in dayName, because setIndx
                // wraps -1 around to the end.
                dayNm.setText(dayName[Indx]);
                BindRecyclerView();

            }
        });

        nextrecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dayName == null)
                    return;
                // 1 makes setIndx step forwards.
                flag=1;
                setIndx();
                dayNm.setText(dayName[Indx]);
                BindRecyclerView();
            }
        });

        backtimetable.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                timetable.this.onBackPressed();
            }
        });
    }

    // Moves Indx to the previous or next day (by flag), wrapping around; leaves it unchanged if the shown day is unknown.
    void setIndx(){

        // -1 marks "shown day not found"; setIndx then returns without touching Indx.
        int c1=-1;
        for (int i = 0; i <dayName.length; i++) {
            if (!dayName[i].equals(null)) {
                // The comparison ignores case, so "Monday" in dayNm matches "MONDAY" from the
                // server.
                if(dayNm.getText().toString().toUpperCase().equals(dayName[i].toUpperCase())) {
                    c1 = i;
                    break;
                }
            }
        }
        if(c1==-1)
            return;
        // With seven names and the shown day at index 6, forward gives 7, which wraps to 0; at
        // index 0, back gives -1, which wraps to 6.
        if(flag==1)
            Indx=c1 + 1;
        else
            Indx=c1 - 1;

        if(dayName.length==Indx)
            Indx=0;
        else if(Indx<0)
            Indx=dayName.length-1;
    }
    void BindWeekDays(){

        try {
            // Weekdays must already hold the background reply; a parse error is only logged, and
            // dayName stays null if the error comes before the array is created.
            JSONObject jsonObject = new JSONObject(Weekdays);
            JSONArray jsonArray = jsonObject.getJSONArray("Table1");

            dayName = new String[jsonArray.length()];

            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject1 = jsonArray.getJSONObject(i);

                dayName[i]=jsonObject1.getString("DaysName");
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    void BindRecyclerView(){
        try {
            // Matching is by English day name, ignoring case; text that matches none of the seven
            // keeps the last adapter built, which is null before the first match.
            if (dayNm.getText().toString().toUpperCase().equals("MONDAY") ) {
                TimeTableAdapter = new timetableAdapter(this, ArrMonday);
            } else if (dayNm.getText().toString().toUpperCase().equals("TUESDAY")) {
                TimeTableAdapter = new timetableAdapter(this, ArrTuesday);
            } else if (dayNm.getText().toString().toUpperCase().equals("WEDNESDAY")) {
                TimeTableAdapter = new timetableAdapter(this, ArrWednesday);
            } else if (dayNm.getText().toString().toUpperCase().equals("THURSDAY")) {
                TimeTableAdapter = new timetableAdapter(this, ArrThursday);
            } else if (dayNm.getText().toString().toUpperCase().equals("FRIDAY")) {
                TimeTableAdapter = new timetableAdapter(this, ArrFriday);
            } else if (dayNm.getText().toString().toUpperCase().equals("SATURDAY")) {
                TimeTableAdapter = new timetableAdapter(this, ArrSaturday);
            } else if (dayNm.getText().toString().toUpperCase().equals("SUNDAY")) {
                TimeTableAdapter = new timetableAdapter(this, ArrSunday);
            }
            recyclerViewTimeTable.setAdapter(TimeTableAdapter);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private class TimeTable_List extends AsyncTask<String, String, String> {
        private ProgressDialog pDialog;

        @Override
        protected void onPreExecute() {
            pDialog = new ProgressDialog(timetable.this);
            pDialog.setMessage("Loading Time Table ...");
            pDialog.setCancelable(false);
            pDialog.show();
        }

        @Override
        protected String doInBackground(String... params) {

            // Cleared before the two requests, so onPostExecute reads only this run's day list.
            Weekdays = "";

            // The two requests run one after the other on this thread; the period rows are
            // returned and the day list is left in Weekdays.
            String res = eSmsWebService.GetStudentPaymentDuesDetail(School_ServiceNamespace, School_ServiceUrl,
                    "GetSchoolTimeTableList", Regno);


            Weekdays = eSmsWebService.GetMasterRecord(School_ServiceNamespace, School_ServiceUrl,
                    "GetTimeTableDaysList");

            return res;
        }

        @Override
        protected void onPostExecute(final String result) {
            if (pDialog.isShowing()) {
                pDialog.dismiss();
            }

            // The toast appears only when both replies are empty; with just one empty, parsing
            // goes ahead and any failure is caught below.
            if (result.equals("") && Weekdays.equals("")) {
                Toast.makeText(timetable.this, "Cannot connect to Internet...Please check your connection!", Toast.LENGTH_SHORT).show();
            }
            else {
                try {
                    // Day names are bound before the rows are parsed, so the arrows can still step
                    // through days even if the timetable parse below fails.
                    BindWeekDays();

                    JSONObject jsonObject = new JSONObject(result);
                    JSONArray table1jsonArr = jsonObject.getJSONArray("Table1");

                    // An empty "Table1" disables both day buttons and never calls
                    // BindRecyclerView, so the list stays without an adapter.
                    if (table1jsonArr.toString().trim().equals("[]")) {

                        nextrecord.setEnabled(false);
                        prevrecord.setEnabled(false);

                    } else {
                        for (int k = 0; k < table1jsonArr.length(); k++) {
                            JSONObject table1jsonObj = table1jsonArr.getJSONObject(k);
                            HashMap<String, String> map = new HashMap<String, String>();

                            // Each row keeps only its time, teacher and period name; its
                            // "DaysName", compared ignoring case, decides which day list it joins,
                            // and a row with any other day name is dropped.
                            map.put("TimePeriod",table1jsonObj.getString("TimePeriod"));
                            map.put("subTeacher",table1jsonObj.getString("subTeacher"));
                            map.put("periodname",table1jsonObj.getString("periodname"));

                            if (table1jsonObj.getString("DaysName").toString().toUpperCase().equals("MONDAY") ) {
                                ArrMonday.add(map);
                            } else if (table1jsonObj.getString("DaysName").toString().toUpperCase().equals("TUESDAY")) {
                                ArrTuesday.add(map);
                            } else if (table1jsonObj.getString("DaysName").toString().toUpperCase().equals("WEDNESDAY")) {
                                ArrWednesday.add(map);
                            } else if (table1jsonObj.getString("DaysName").toString().toUpperCase().equals("THURSDAY")) {
                                ArrThursday.add(map);
                            } else if (table1jsonObj.getString("DaysName").toString().toUpperCase().equals("FRIDAY")) {
                                ArrFriday.add(map);
                            } else if (table1jsonObj.getString("DaysName").toString().toUpperCase().equals("SATURDAY")) {
                                ArrSaturday.add(map);
                            } else if (table1jsonObj.getString("DaysName").toString().toUpperCase().equals("SUNDAY")) {
                                ArrSunday.add(map);
                            }
                        }

                        // dayNm still holds today's name here, so the first list shown is today's
                        // periods.
                        BindRecyclerView();
                    }
                } catch (JSONException e) {
                    // Errors are only logged; day lists filled before the error keep their rows,
                    // but nothing is bound to the RecyclerView.
                    e.printStackTrace();
                }
            }
        }
    }
}
