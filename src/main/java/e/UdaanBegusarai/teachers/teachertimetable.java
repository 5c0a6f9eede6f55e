/*
 * Shows a teacher's weekly timetable one day at a time, starting from today's day name, with
 * buttons to step to the previous or next day. TimeTable_List fetches two things on a background
 * thread: the teacher's periods and the list of timetable days. onPostExecute fills dayName
 * through BindWeekDays and sorts each period into one of seven per-day lists by its DaysName. It
 * then shows the list for the day in dayNm through BindRecyclerView. The step buttons call setIndx
 * to move Indx one place through dayName with wraparound, write that name into dayNm, and rebind.
 * The text of dayNm is the shared state: setIndx and BindRecyclerView both read it to learn the
 * current day.
 */
package e.UdaanBegusarai.teachers;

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
import e.UdaanBegusarai.teachers.teacher_adapter.teachertimetableAdapter;
import e.UdaanBegusarai.utility.ModClass;
import e.UdaanBegusarai.webservices.eSmsWebService;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class teachertimetable extends AppCompatActivity {
    RecyclerView recyclerViewTimeTable;
    teachertimetableAdapter TimeTableAdapter;
    /**
     * Indx is the position in dayName of the day being shown. flag records the direction of the
     * latest step, 1 forward and 0 back, and setIndx reads it.
     */
    int Indx = 0, flag = 0;
    TextView dayNm, timetable_school_name;
    ImageView timetable_image;
    RelativeLayout backtimetable;
    /**
     * Sent to the service as the teacher key. onCreate replaces it with the "Emp_Name" intent
     * extra.
     */
    String Regno = "0";
    LinearLayout prevrecord, nextrecord;
    /**
     * Raw JSON reply of the day list. doInBackground writes it, and BindWeekDays parses it on the
     * UI thread.
     */
    String Weekdays;
    /**
     * Day names in the order the service returns them. The array is null until BindWeekDays runs,
     * which both button handlers check.
     */
    String[] dayName;
    String School_ServiceNamespace, School_ServiceUrl;
    /**
     * Periods grouped by weekday. They are filled once in onPostExecute, and BindRecyclerView
     * chooses among them by the name in dayNm.
     */
    ArrayList<HashMap<String, String>> ArrSunday = new ArrayList<>();
    ArrayList<HashMap<String, String>> ArrMonday = new ArrayList<>();
    ArrayList<HashMap<String, String>> ArrTuesday = new ArrayList<>();
    ArrayList<HashMap<String, String>> ArrWednesday = new ArrayList<>();
    ArrayList<HashMap<String, String>> ArrThursday = new ArrayList<>();
    ArrayList<HashMap<String, String>> ArrFriday = new ArrayList<>();
    ArrayList<HashMap<String, String>> ArrSaturday = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teachertimetable);
        School_ServiceNamespace= ModClass.ServiceNamespace;
        School_ServiceUrl=ModClass.ServiceUrl;
        backtimetable = (RelativeLayout) findViewById(R.id.backtimetable);
        prevrecord = (LinearLayout) findViewById(R.id.prevrecord);
        nextrecord = (LinearLayout) findViewById(R.id.nextrecord);
        dayNm = (TextView) findViewById(R.id.dayNm);
        timetable_image = (ImageView) findViewById(R.id.timetable_image);
        timetable_school_name = (TextView) findViewById(R.id.timetable_school_name);
        recyclerViewTimeTable = (RecyclerView) findViewById(R.id.recyclerViewTimeTable);
        // Layout manager, fixed size and divider are set once here. BindRecyclerView later only
        // swaps the adapter.
        RecyclerView.LayoutManager mLayoutManager1 = new LinearLayoutManager(teachertimetable.this);
        recyclerViewTimeTable.setLayoutManager(mLayoutManager1);
        recyclerViewTimeTable.setHasFixedSize(true);
        recyclerViewTimeTable.addItemDecoration(new DividerItemDecoration(teachertimetable.this, LinearLayoutManager.VERTICAL));
        Regno = getIntent().getStringExtra("Emp_Name");
        timetable_school_name.setText(ModClass.CompanyName);
        String url = ModClass.Dashboard_Image_Url + "DigitalSMS/TeacherPic/" + ModClass.epic_loc;
        Picasso.with(teachertimetable.this).load(url).into(timetable_image);

        Date dte = new Date();
        // The starting day name is in English, as are the day names in dayName and the checks
        // below, whatever the device's language.
        dayNm.setText(new SimpleDateFormat("EEEE", Locale.US).format(dte));
        // Started before the button listeners exist. The listeners do nothing until dayName has
        // been set.
        new TimeTable_List().execute();
        prevrecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing to step through until the days have loaded.
                if (dayName == null)
                    return;
                // setIndx reads flag to choose the direction, so flag must be set before the call.
                flag = 0;
                setIndx();
                // The new name is written before rebinding, because BindRecyclerView picks its
                // list from the text of dayNm.
                dayNm.setText(dayName[Indx]);
                BindRecyclerView();
            }
        });
        nextrecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dayName == null)
                    return;
                // Forward step: same sequence as the previous button, with flag set to 1.
                flag = 1;
                setIndx();
                dayNm.setText(dayName[Indx]);
                BindRecyclerView();
            }
        });
        backtimetable.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * Finds the shown day in dayName by case-insensitive match, then moves one place forward or
     * back and wraps at both ends. With seven names Monday (0) to Sunday (6), Sunday with flag 1
     * gives 7, which equals the length, so Indx becomes 0 (Monday). Monday with flag 0 gives -1,
     * so Indx becomes 6 (Sunday).
     */
    void setIndx() {
        int IndxWeek = -1;
        for (int i = 0; i < dayName.length; i++) {
            if (!dayName[i].equals(null) && dayNm.getText().toString().toUpperCase().equals(dayName[i].toUpperCase())) {
                IndxWeek = i;
                break;
            }
        }
        // current day not in the list: keep the previous index
        if (IndxWeek == -1)
            return;
        if (flag == 1)
            Indx = IndxWeek + 1;
        else
            Indx = IndxWeek - 1;
        if (dayName.length == Indx)
            Indx = 0;
        else if (Indx < 0)
            Indx = dayName.length - 1;
    }

    /**
     * Parses the "Table1" array of Weekdays and takes each row's DaysName. A JSONException is
     * logged and dayName keeps whatever it holds at that point.
     */
    void BindWeekDays() {
        JSONArray resultArray = null;
        try {
            JSONObject parent = new JSONObject(Weekdays);
            resultArray = parent.getJSONArray("Table1");
            dayName = new String[resultArray.length()];
            for (int i = 0; i < resultArray.length(); i++) {
                JSONObject obj = resultArray.getJSONObject(i);
                dayName[i] = obj.getString("DaysName");
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Chooses the list for the day named in dayNm, ignoring case. A name that matches none of the
     * seven reuses the last adapter built, which is null before the first match.
     */
    void BindRecyclerView() {
        try {
            if (dayNm.getText().toString().toUpperCase().equals("MONDAY")) {
                TimeTableAdapter = new teachertimetableAdapter(this, ArrMonday);
            } else if (dayNm.getText().toString().toUpperCase().equals("TUESDAY")) {
                TimeTableAdapter = new teachertimetableAdapter(this, ArrTuesday);
            } else if (dayNm.getText().toString().toUpperCase().equals("WEDNESDAY")) {
                TimeTableAdapter = new teachertimetableAdapter(this, ArrWednesday);
            } else if (dayNm.getText().toString().toUpperCase().equals("THURSDAY")) {
                TimeTableAdapter = new teachertimetableAdapter(this, ArrThursday);
            } else if (dayNm.getText().toString().toUpperCase().equals("FRIDAY")) {
                TimeTableAdapter = new teachertimetableAdapter(this, ArrFriday);
            } else if (dayNm.getText().toString().toUpperCase().equals("SATURDAY")) {
                TimeTableAdapter = new teachertimetableAdapter(this, ArrSaturday);
            } else if (dayNm.getText().toString().toUpperCase().equals("SUNDAY")) {
                TimeTableAdapter = new teachertimetableAdapter(this, ArrSunday);
            }
            recyclerViewTimeTable.setAdapter(TimeTableAdapter);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private class TimeTable_List extends AsyncTask<String, String, String> {
        private ProgressDialog pDialog;

        @Override
        protected void onPreExecute() {
            pDialog = new ProgressDialog(teachertimetable.this);
            pDialog.setMessage("Loading Time Table ...");
            pDialog.setCancelable(false);
            pDialog.show();
        }

        @Override
        protected String doInBackground(String... arg0) {
            // Both calls run one after another on the same background thread. The day list goes
            // into the field while the period list is returned.
            Weekdays = "";
            String result = eSmsWebService.GetStudentPaymentDuesDetail(School_ServiceNamespace, School_ServiceUrl, "GetTeacherTimeTableList", Regno);
            Weekdays = eSmsWebService.GetMasterRecord(School_ServiceNamespace, School_ServiceUrl, "GetTimeTableDaysList");
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            if (pDialog.isShowing())
                pDialog.dismiss();
            // A connection toast appears only when both replies are empty. If just one is empty,
            // parsing goes on, and any JSONException it causes is logged.
            if (result.equals("") && Weekdays.equals("")) {
                Toast.makeText(teachertimetable.this, "Cannot connect to Internet...Please check your connection!", Toast.LENGTH_SHORT).show();
            } else {
                JSONArray resultArray = null;
                try {
                    // Runs before the timetable is parsed, so dayName is set even when the
                    // timetable reply fails to parse.
                    BindWeekDays();
                    JSONObject parent = new JSONObject(result);
                    resultArray = parent.getJSONArray("Table1");
                    // An empty "Table1" array disables both step buttons and binds no list.
                    if (resultArray.toString().trim().equals("[]")) {
                        nextrecord.setEnabled(false);
                        prevrecord.setEnabled(false);
                    } else {
                        for (int i = 0; i < resultArray.length(); i++) {
                            JSONObject obj = resultArray.getJSONObject(i);
                            HashMap<String, String> map = new HashMap<String, String>();
                            map.put("classname", obj.getString("classname"));
                            map.put("TimePeriod", obj.getString("TimePeriod"));
                            map.put("subTeacher", obj.getString("subTeacher"));
                            map.put("periodname", obj.getString("periodname"));
                            // A row whose DaysName matches none of the seven English names is
                            // dropped.
                            if (obj.getString("DaysName").toString().toUpperCase().equals("MONDAY")) {
                                ArrMonday.add(map);
                            } else if (obj.getString("DaysName").toString().toUpperCase().equals("TUESDAY")) {
                                ArrTuesday.add(map);
                            } else if (obj.getString("DaysName").toString().toUpperCase().equals("WEDNESDAY")) {
                                ArrWednesday.add(map);
                            } else if (obj.getString("DaysName").toString().toUpperCase().equals("THURSDAY")) {
                                ArrThursday.add(map);
                            } else if (obj.getString("DaysName").toString().toUpperCase().equals("FRIDAY")) {
                                ArrFriday.add(map);
                            } else if (obj.getString("DaysName").toString().toUpperCase().equals("SATURDAY")) {
                                ArrSaturday.add(map);
                            } else if (obj.getString("DaysName").toString().toUpperCase().equals("SUNDAY")) {
                                ArrSunday.add(map);
                            }

                        }
                        // dayNm still holds today's name here. The buttons could not step until
                        // dayName was set earlier in this same method.
                        BindRecyclerView();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
