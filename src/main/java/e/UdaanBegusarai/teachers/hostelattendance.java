/*
 * Records hostel attendance: it loads a class list, then the students of one class and hostel
 * group (boys or girls) for a date, and lets the user mark each one present or absent and then
 * save, modify or delete that attendance through the web service. onCreate wires the widgets and
 * handlers and starts BindClass. The Show button runs BindStudent, and Accept, Modify and Delete
 * build strings that AttendanceSync sends. The tasks and handlers share state through activity
 * fields: classcode, sectioncode, SqlCurrentdate, order_by, nostudent, Query, EntryType and the
 * flag fields. The order matters: classes must load before a class can be picked, and a student
 * list must be shown before Accept can read it.
 */
package e.UdaanBegusarai.teachers;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import e.UdaanBegusarai.R;
import e.UdaanBegusarai.models.studentlistModel;
import e.UdaanBegusarai.teachers.teacher_adapter.teacherAttendaceAdp;
import e.UdaanBegusarai.utility.ModClass;
import e.UdaanBegusarai.webservices.eSmsWebService;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class hostelattendance extends AppCompatActivity {

    /**
     * Copied from ModClass in onCreate and passed to every web-service call made by the three
     * tasks.
     */
    String School_ServiceNamespace, School_ServiceUrl;
    /**
     * nostudent is the row count of the last loaded student list and is sent as NoOfStudent in the
     * header insert. delFlag is set to 1 only when a delete is confirmed, so AttendanceSync can
     * tell a delete result from a save result; it is reset to 0 after a successful delete.
     */
    int nostudent = 0, delFlag = 0;
    int Send_SMS = 0, sms_noti = 1;
    /**
     * SqlCurrentdate is held as yyyy-MM-dd for the server. classcode and sectioncode are set by
     * the spinner listeners, and order_by holds the sort label text exactly as it is shown.
     */
    String SqlCurrentdate = "", classcode = "", sectioncode = "", order_by = "";
    RelativeLayout backsattendance ;
    CheckBox chkpresent;
    Spinner spinnerclass,spinnersection,spinnerorderby;
    TextView btnshow,btnAccept,btnDelete,txt_no_std,btnreset,txtattenhead;
    EditText Adminattendate;
    /**
     * These four strings are filled by the Accept, Modify and Delete handlers just before an
     * AttendanceSync starts, and the task reads them from the background thread.
     */
    String Query = "", EntryType = "", smsFlag = "", smsType = "";
    /**
     * arraylist_class holds one map per class with ClassCode and ClassName, in server order. The
     * class spinner's positions index into it.
     */
    ArrayList<HashMap<String, String>> arraylist_class,arraylist_section;
    LinearLayout lnrattenadmin,lnrAttendance,llattenhead,attenacept;

    RecyclerView recyclerviewsattendance;
    private RecyclerView.Adapter mAdapter;
    /**
     * Assigned in BindStudent's result handler. The Accept handler reads its own list from the
     * adapter, not this field.
     */
    private List<studentlistModel> studentList;
    /**
     * Keeps the last picked date so the picker reopens on it. Before any pick it holds the moment
     * the activity was created.
     */
    final Calendar myCalendar = Calendar.getInstance();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hostelattendance);
        School_ServiceNamespace = ModClass.ServiceNamespace;
        School_ServiceUrl = ModClass.ServiceUrl;
        final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        // This is the default attendance date: today, as yyyy-MM-dd. Only the admin branches of
        // Show and Accept replace it, so users who are not admins always load and save today's
        // attendance.
        SqlCurrentdate = sdf.format(new Date());

        btnreset=findViewById(R.id.btnreset);
        lnrattenadmin = (LinearLayout) findViewById(R.id.lnrattenadmin);
        llattenhead = (LinearLayout) findViewById(R.id.llattenhead);
        attenacept = (LinearLayout) findViewById(R.id.attenacept);
        txtattenhead=findViewById(R.id.txtattenhead);

        backsattendance = (RelativeLayout) findViewById(R.id.backsattendance);

        chkpresent = (CheckBox) findViewById(R.id.chkpresent);
        spinnerclass = (Spinner) findViewById(R.id.spinnerclass);
        spinnersection = (Spinner) findViewById(R.id.spinnersection);
        spinnerorderby = (Spinner) findViewById(R.id.spinnerorderby);
        btnshow = (TextView) findViewById(R.id.btnshow);
        btnAccept = (TextView) findViewById(R.id.btnAccept);
        btnDelete = (TextView) findViewById(R.id.btnDelete);
        txt_no_std = (TextView) findViewById(R.id.txt_no_std);
        Adminattendate = (EditText) findViewById(R.id.Adminattendate);

        // Delete starts disabled and is enabled only once a loaded list shows attendance already
        // saved, or after any sync reply.
        btnDelete.setEnabled(false);

        lnrAttendance = (LinearLayout) findViewById(R.id.lnrAttendance);

        recyclerviewsattendance = (RecyclerView) findViewById(R.id.recyclerviewsattendance);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerviewsattendance.setLayoutManager(layoutManager);
        recyclerviewsattendance.setHasFixedSize(true);
        recyclerviewsattendance.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));

        // Writes the picked date into the field as dd/MM/yyyy, the pattern the Show and Accept
        // handlers later parse back.
        final DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                myCalendar.set(Calendar.YEAR, year);
                myCalendar.set(Calendar.MONTH, monthOfYear);
                myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                String myFormat = "dd/MM/yyyy";
                SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);
                Adminattendate.setText(sdf.format(myCalendar.getTime()));
                Adminattendate.requestFocus();
            }
        };
        // Tapping the date field opens a picker seeded from myCalendar rather than from the
        // field's text.
        Adminattendate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new DatePickerDialog(hostelattendance.this, date, myCalendar
                        .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH)).show();
            }
        });

        // Only admins see the date panel, which matches the admin-only date parsing in Show and
        // Accept.
        if (ModClass.UserRole.equals("ADMIN")) {
            lnrattenadmin.setVisibility(View.VISIBLE);
        }

        // The chosen label text itself becomes order_by and is sent to "loadhostelstudent", so
        // changing these strings changes what the server receives.
        String[] cls1 = new String[]{"ORDER BY STUDENT NAME", "ORDER BY STUDENT ROLL"};
        @SuppressLint("ResourceType") ArrayAdapter<String> dataadapter5 = new ArrayAdapter<String>(this, R.layout.simple_spinner_item_custom,  cls1);
        dataadapter5.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerorderby.setAdapter(dataadapter5);

        // The section spinner offers two hostel groups. BOYS is first and so is selected by
        // default.
        String[] cls2 = new String[]{"BOYS", "GIRLS"};
        @SuppressLint("ResourceType") ArrayAdapter<String> dataadapter6 = new ArrayAdapter<String>(this,R.layout.simple_spinner_item_custom, cls2);
        dataadapter6.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnersection.setAdapter(dataadapter6);

        // Classes are fetched once, at creation; the class spinner stays empty until this task's
        // reply is parsed.
        BindClass bindclass1 = new BindClass();
        bindclass1.execute();


        spinnerclass.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position maps straight into arraylist_class. This works because the spinner's
                // labels are added in the same order as the maps in BindClass.
                classcode = arraylist_class.get(position).get("ClassCode");
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });

        spinnersection.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Sets sectioncode from the selected label: GIRLS gives "0", and any other match
                // (BOYS) gives "1".
                if(spinnersection.getSelectedItem().toString().trim()=="GIRLS")
                {
                    sectioncode="0";
                }
                else{
                    sectioncode="1";
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });

        // For admins, the typed date must be present and parse as dd/MM/yyyy before the load runs.
        // For other users the default date set at creation stays in place.
        btnshow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (ModClass.UserRole.equals("ADMIN")) {
                    if (Adminattendate.getText().toString().trim().equals("")) {
                        Toast.makeText(hostelattendance.this, "Attendance Date is required !!!", Toast.LENGTH_SHORT).show();
                        Adminattendate.requestFocus();
                        return;
                    } else {
                        try {
                            String orgDate = Adminattendate.getText().toString();
                            // This SimpleDateFormat is lenient by default, so an out-of-range day
                            // rolls over instead of failing; for example 32/01 of a year becomes
                            // 01/02. ParseException comes only when the text does not fit the
                            // pattern.
                            Date d1 = new SimpleDateFormat("dd/MM/yyyy").parse(orgDate);
                            final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
                            SqlCurrentdate = sdf.format(d1);
                        } catch (ParseException e) {
                            Toast.makeText(hostelattendance.this, "Invalid Attendance Date !!!", Toast.LENGTH_SHORT).show();
                            Adminattendate.requestFocus();
                            return;
                        }
                    }
                }
                // The sort label is read at click time, so a change to the sort spinner applies
                // from the next Show onward.
                order_by=spinnerorderby.getSelectedItem().toString().trim();
                BindStudent bindstudent = new BindStudent();
                bindstudent.execute();
            }
        });

        // Delete sends no statements: Query is emptied and the word DELETE inside EntryType marks
        // the request.
        btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String currt_date = new SimpleDateFormat("dd/MM/yyyy", Locale.US).format(new Date());
                // "hh:mm a" is a 12-hour clock with an am/pm marker. toUpperCase keeps the marker
                // as AM or PM in every stamp.
                String curr_time = new SimpleDateFormat("hh:mm a", Locale.US).format(new Date());

                // The result has the form date,class,section,DELETE,empsno,dd/MM/yyyy hh:mm AM,
                // where date is SqlCurrentdate as yyyy-MM-dd from the last Show or Accept.
                EntryType = SqlCurrentdate +"," + classcode + "," + sectioncode + ",DELETE," + ModClass.empsno + "," + currt_date + " " + curr_time.toUpperCase();
                smsFlag = "";
                smsType = "";
                Query = "";

                final android.app.AlertDialog alertDialog = new android.app.AlertDialog.Builder(hostelattendance.this).create();
                alertDialog.setTitle("Student Attendance");
                alertDialog.setCancelable(false);
                alertDialog.setIcon(R.drawable.slogo);
                alertDialog.setMessage("Delete Student Attendance, Are You Sure ?");
                alertDialog.setButton(android.app.AlertDialog.BUTTON_POSITIVE, "YES", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // delFlag is set before the task starts, so the result handler takes the
                        // delete branch and shows the delete message.
                        delFlag = 1;
                        AttendanceSync attendanceSync = new AttendanceSync();
                        attendanceSync.execute();
                    }
                });
                alertDialog.setButton(android.app.AlertDialog.BUTTON_NEGATIVE, "NO", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                alertDialog.show();

            }

        });

        // Builds one batch of SQL text holding a header insert plus one detail insert per student.
        // Accept sends it at once; Modify first asks for confirmation.
        btnAccept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {

                String currt_date = new SimpleDateFormat("dd/MM/yyyy", Locale.US).format(new Date());
                String curr_time = new SimpleDateFormat("hh:mm a", Locale.US).format(new Date());
                // Non-admins use today's date here. For admins, mdate is replaced by the parsed
                // and reformatted field value below.
                String mdate = new SimpleDateFormat("dd/MM/yyyy", Locale.US).format(new Date());

                if (ModClass.UserRole.equals("ADMIN")) {
                    if (Adminattendate.getText().toString().trim().equals("")) {
                        Toast.makeText(hostelattendance.this, "Attendance Date is required !!!", Toast.LENGTH_SHORT).show();
                        Adminattendate.requestFocus();
                        return;
                    } else {
                        try {
                            mdate = Adminattendate.getText().toString();
                            Date d1 = new SimpleDateFormat("dd/MM/yyyy").parse(mdate);
                            final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
                            SqlCurrentdate = sdf.format(d1);
                            // Reformatting makes the later split see two-digit parts, so a typed
                            // 7/3 for the day and month comes out as 07/03.
                            mdate = new SimpleDateFormat("dd/MM/yyyy", Locale.US).format(d1);
                        } catch (ParseException e) {
                            Toast.makeText(hostelattendance.this, "Invalid Attendance Date !!!", Toast.LENGTH_SHORT).show();
                            Adminattendate.requestFocus();
                            return;
                        }
                    }
                }
                // Splitting dd/MM/yyyy gives [dd, MM, yyyy]. arr[2] and arr[1] go into the header
                // as year and month, and dd, parsed to an int (so "07" becomes 7), becomes day.
                String[] arr = mdate.split("/");
                int day = Integer.parseInt(arr[0]);

                studentlistModel model;
                int flag = 0;
                // mAdapter is assigned only in BindStudent's result handler, so this reads the
                // present or absent states from the list the last Show loaded, as edited in the
                // list.
                List<studentlistModel> studentList = ((teacherAttendaceAdp) mAdapter).getStudentist();

                // "@" is sent literally where the sno value would go, both here and in every
                // detail line. class and section are spliced in unquoted, and the date is quoted
                // in yyyy-MM-dd form.
                Query = "insert into hostelAttendance(sno,adate,ayear,amonth,class,section,NoOfStudent,day_nm) values (@,'" + SqlCurrentdate + "'," + arr[2] + "," + arr[1] + ", " + classcode + ", " + sectioncode + "," + nostudent + "," + day + ")";

                // Each student adds one line, joined by newline. For example, two students, one
                // present and one absent, give three statements: the header, then a detail line
                // with status 1 and another with status 0.
                for (int i = 0; i < studentList.size(); i++) {
                    model = studentList.get(i);
                    if (model.getPresent()) {
                        flag = 1;
                    } else {
                        flag = 0;
                    }
                    Query = Query + "\ninsert into HAttendanceDetail(sno,regno,Aday,status) values (@," + model.getRegNo() + "," + day + "," + flag + ")";
                }

                smsFlag = "";
                smsType = "";

                // The label "Modify" is set only when the loaded list already held saved
                // attendance. That is also when Delete becomes enabled.
                if (btnAccept.getText().equals("Modify")) {
                    // The Modify form puts the date first: date,class,section,empsno,stamp.
                    EntryType = SqlCurrentdate +"," + classcode + "," + sectioncode + "," + ModClass.empsno + "," + currt_date + " " + curr_time.toUpperCase();
                    final android.app.AlertDialog alertDialog = new android.app.AlertDialog.Builder(hostelattendance.this).create();
                    alertDialog.setTitle("Student Attendance");
                    alertDialog.setCancelable(false);
                    alertDialog.setIcon(R.drawable.slogo);
                    alertDialog.setMessage("Modify Student Attendance, Are You Sure ?");
                    alertDialog.setButton(android.app.AlertDialog.BUTTON_POSITIVE, "YES", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            AttendanceSync attendanceSync = new AttendanceSync();
                            attendanceSync.execute();
                        }
                    });
                    alertDialog.setButton(android.app.AlertDialog.BUTTON_NEGATIVE, "NO", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    alertDialog.show();
                } else {
                    // The Accept form starts with ACCEPT and has no date. Here the date travels
                    // only inside Query.
                    EntryType = "ACCEPT," + classcode + "," + sectioncode + "," + ModClass.empsno + "," + currt_date + " " + curr_time.toUpperCase();
                    AttendanceSync attendanceSync = new AttendanceSync();
                    attendanceSync.execute();
                }

            }

        });

        backsattendance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hostelattendance.this.onBackPressed();
            }
        });

        // Returns the screen to its pre-Show state: spinners re-enabled, list and action row
        // hidden, Delete disabled and the button set back to Accept.
        btnreset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btnAccept.setText("Accept");
                spinnerclass.setEnabled(true);
                spinnersection.setEnabled(true);
                btnDelete.setEnabled(false);
                lnrAttendance.setVisibility(View.GONE);
                attenacept.setVisibility(View.GONE);
                txtattenhead.setText("");

            }
        });
    }


    /**
     * Back, including the on-screen back view, asks before finishing. "No" passes a null listener,
     * so the dialog just closes.
     */
    @Override
    public void onBackPressed() {
        new android.app.AlertDialog.Builder(this)
                .setMessage("Are you sure you want to exit?")
                .setIcon(R.drawable.slogo)
                .setTitle("Student Attendance")
                .setCancelable(false)
                .setPositiveButton("Yes",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                finish();
                            }
                        })
                .setNegativeButton("No", null)
                .show();
    }


    /**
     * Loads the students of the selected class and section for SqlCurrentdate. A progress dialog
     * that cannot be cancelled blocks input until the reply arrives.
     */
    private class BindStudent extends AsyncTask<String, String, String> {
        private ProgressDialog pDialog;

        @Override
        protected void onPreExecute() {
            pDialog = new ProgressDialog(hostelattendance.this);
            pDialog.setMessage("Loading Student Record ...");
            pDialog.setCancelable(false);
            pDialog.show();
        }

        @Override
        protected String doInBackground(String... args) {
            String result = "";
            // Runs off the main thread with order_by, classcode, sectioncode and SqlCurrentdate as
            // they were when the task ran.
            result = eSmsWebService.SubmitFeedback(School_ServiceNamespace, School_ServiceUrl, "loadhostelstudent", order_by,classcode, sectioncode, SqlCurrentdate);
            return result;
        }

        @SuppressLint("WrongConstant")
        @Override
        protected void onPostExecute(String result) {
            if ((pDialog != null) && pDialog.isShowing()) {
                pDialog.dismiss();
            }

            // Each Show first resets the spinners, heading, action row and button label, so a
            // reply that fails or is empty leaves the screen in the Accept state.
            spinnerclass.setEnabled(true);
            spinnersection.setEnabled(true);
            llattenhead.setVisibility(View.GONE);
            attenacept.setVisibility(View.GONE);
            btnAccept.setText("Accept");
            txt_no_std.setVisibility(View.GONE);

            if (result.equals("")) {
                Toast.makeText(hostelattendance.this, "Cannot connect to Internet...Please check your connection!", Toast.LENGTH_SHORT).show();
            } else {
                try {
                    // Class and section are locked while a list is shown, so the codes cannot
                    // change between Show and Accept. Reset, an empty list or a successful save
                    // unlocks them.
                    spinnerclass.setEnabled(false);
                    spinnersection.setEnabled(false);

                    studentList = new ArrayList<>();

                    JSONObject jsonObj = new JSONObject(result);
                    JSONArray jsonArray = jsonObj.getJSONArray("Table1");

                    studentlistModel model;
                    JSONObject student;
                    int sudent_present = 0;
                    int total_present = 0;
                    int total_absent = 0;

                    for (int i = 0; i < jsonArray.length(); i++) {
                        model = new studentlistModel();
                        student = jsonArray.getJSONObject(i);

                        model.setRegNo(student.getString("regno"));
                        model.setStudenName(student.getString("studentname"));
                        model.setRoll(student.getString("roll"));

                        // flag "2" means no attendance saved yet for this student
                        if (student.getString("flag").toString().equals("2")) {
                             // Rows with no saved attendance take the "present" checkbox as their
                             // default. These rows are not added to the present or absent totals.
                             if(chkpresent.isChecked()){
                                 model.setPresent(true);
                             }
                             else {
                                 model.setPresent(false);
                             }
                        } else {
                            // Any saved flag other than the exact string "true" counts as absent.
                            if ("true".equals(student.getString("flag"))) {
                                model.setPresent(true);
                                total_present = total_present + 1;
                            } else {
                                model.setPresent(false);
                                total_absent = total_absent + 1;
                            }
                            // One saved row is enough to treat the whole list as saved, which
                            // switches the screen to Modify mode below.
                            sudent_present = 1;
                        }
                        studentList.add(model);
                    }

                    mAdapter = new teacherAttendaceAdp(studentList);
                    recyclerviewsattendance.setAdapter(mAdapter);

                    lnrAttendance.setVisibility(View.VISIBLE);
                    attenacept.setVisibility(View.VISIBLE);

                    // The count includes every row returned, saved or not, and Accept later sends
                    // it as NoOfStudent.
                    nostudent = jsonArray.length();

                    if (jsonArray.length() > 0) {
                        llattenhead.setVisibility(View.VISIBLE);
                        txtattenhead.setText("Total Student : " + nostudent);
                    }

                    // When attendance is saved, this heading replaces the total. For example, 30
                    // rows with 25 "true" flags and 5 others show "Total Present : 25, Total
                    // Absent : 5".
                    if (sudent_present == 1) {
                        btnAccept.setText("Modify");
                        btnDelete.setEnabled(true);
                        txtattenhead.setText("Total Present : " +total_present +", Total Absent : " +  total_absent);
                    }

                    // An empty table hides the list and action row, shows the no-student text and
                    // unlocks the spinners again.
                    if (jsonArray.length() == 0) {
                        lnrAttendance.setVisibility(View.GONE);
                        attenacept.setVisibility(View.GONE);
                        txt_no_std.setVisibility(View.VISIBLE);
                        spinnerclass.setEnabled(true);
                        spinnersection.setEnabled(true);
                    }

                } catch (JSONException e) {
                    // On malformed JSON the spinners stay locked from the step above, and only
                    // Reset unlocks them.
                    e.printStackTrace();
                }
            }
        }
    }


    /**
     * Fills the class spinner once. Teachers get the classes tied to their empsno; every other
     * role gets the full class master.
     */
    private class BindClass extends AsyncTask<String, String, String> {
        private ProgressDialog pDialog;

        @Override
        protected void onPreExecute() {
            pDialog = new ProgressDialog(hostelattendance.this);
            pDialog.setMessage("Loading Class ...");
            pDialog.setCancelable(false);
            pDialog.show();
        }

        @Override
        protected String doInBackground(String... args) {
            String result = "";
            // The teacher branch goes through GetStudentPaymentDuesDetail with method name
            // "GetAttendance_classmaster". Other roles call GetMasterRecord with "Getclassmaster".
            if (ModClass.UserRole.equals("TEACHER"))
                result = eSmsWebService.GetStudentPaymentDuesDetail(School_ServiceNamespace, School_ServiceUrl, "GetAttendance_classmaster", ModClass.empsno);
            else
                result = eSmsWebService.GetMasterRecord(School_ServiceNamespace, School_ServiceUrl, "Getclassmaster");
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            if ((pDialog != null) && pDialog.isShowing()) {
                pDialog.dismiss();
            }
            // The list is replaced before the reply is checked, so a failed or empty reply leaves
            // an empty list and no spinner adapter.
            arraylist_class = new ArrayList<HashMap<String, String>>();

            if (result.equals("")) {
                Toast.makeText(hostelattendance.this, "Cannot connect to Internet...Please check your connection!", Toast.LENGTH_SHORT).show();
            } else {
                try {
                    JSONObject jsonObj = new JSONObject(result);
                    JSONArray jsonArray = jsonObj.getJSONArray("Table1");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject student = jsonArray.getJSONObject(i);
                        // creating new HashMap
                        HashMap<String, String> map = new HashMap<String, String>();
                        map.put("ClassCode", student.getString("classcode"));
                        map.put("ClassName", student.getString("class"));
                        arraylist_class.add(map);
                    }
                    // Labels are built in the same order as arraylist_class, so the spinner
                    // position and the map index stay matched.
                    List<String> categories = new ArrayList<String>();
                    for (int i = 0; i < arraylist_class.size(); i++) {
                        categories.add(arraylist_class.get(i).get("ClassName"));
                    }

                    // The constructor does not pass categories to the superclass, so the adapter
                    // starts empty and the addAll below supplies the items once.
                    spinnerAdapter dataAdapter = new spinnerAdapter(hostelattendance.this, R.layout.spinner_small, categories);
                    dataAdapter.setDropDownViewResource(R.layout.spinner_small);
                    dataAdapter.addAll(categories);
                    spinnerclass.setAdapter(dataAdapter);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * An ArrayAdapter over class names. getCount simply defers to the superclass count.
     */
    public class spinnerAdapter extends ArrayAdapter<String> {
        private spinnerAdapter(Context context, int textViewResourceId,List<String> objects) {
            super(context, textViewResourceId);
        }

        @Override
        public int getCount() {
            return super.getCount();
        }
    }

    /**
     * Sends EntryType, Query and the SMS strings to "HAttendanceSync" and reports the outcome. The
     * server's reply is read as a count, where a positive value means success.
     */
    private class AttendanceSync extends AsyncTask<String, String, String> {
        /**
         * Created when the task object is constructed. Every construction happens in a click
         * handler, which runs on the main thread.
         */
        private final ProgressDialog dialog = new ProgressDialog(hostelattendance.this);

        @Override
        protected void onPreExecute()
        {
            dialog.setCanceledOnTouchOutside(false);
            dialog.setMessage("Processing Your Request ...");
            dialog.show();
        }

        @Override
        protected String doInBackground(String... params ) {
            // Reads the shared fields from the background thread, so they must be set before
            // execute is called, as every caller does.
            return eSmsWebService.SubmitFeedback(School_ServiceNamespace, School_ServiceUrl, "HAttendanceSync",EntryType, Query, smsFlag, smsType + "@"+ sms_noti);
        }

        // onPostExecute displays the results of the AsyncTask.
        @Override @SuppressLint("WrongConstant")
        protected void onPostExecute(String result) {
            if ((dialog != null) && dialog.isShowing()) {
                dialog.dismiss();
            }
            // Delete is enabled after any reply. The success branches below then disable it again
            // as they reset the screen.
            btnDelete.setEnabled(true);

            if (result.equals("")) {
                Toast.makeText(hostelattendance.this,"Cannot connect to Internet...Please check your connection!", Toast.LENGTH_LONG).show();
            } else {
                String str;
                // A positive count is a success. Zero or a negative value gives the
                // duplicate-entry message and leaves the screen unchanged.
                if (Integer.parseInt(result) > 0) {
                    // Send_SMS is checked before delFlag, so when it is positive the reply is
                    // reported as an SMS submission and delFlag is left set.
                    if (Send_SMS > 0) {
                        Send_SMS = 0;
                        str="SMS Submitted Successfully !!!";
                    } else if (delFlag > 0) {
                        str="Attendance Deleted Successfully !!!";
                        btnAccept.setText("Accept");
                        spinnerclass.setEnabled(true);
                        spinnersection.setEnabled(true);
                        btnDelete.setEnabled(false);
                        lnrAttendance.setVisibility(View.GONE);
                        attenacept.setVisibility(View.GONE);
                        txtattenhead.setText("");
                        delFlag = 0;
                    } else {
                        // The button label is read before it is reset, giving "Attendance Accept
                        // Successfully !!!" or "Attendance Modify Successfully !!!".
                        str="Attendance " +btnAccept.getText()+" Successfully !!!";
                        btnAccept.setText("Accept");
                        spinnerclass.setEnabled(true);
                        spinnersection.setEnabled(true);
                        btnDelete.setEnabled(false);
                        lnrAttendance.setVisibility(View.GONE);
                        attenacept.setVisibility(View.GONE);
                        txtattenhead.setText("");

                    }
                } else {
                    str="!!! Sorry, Duplicate entry not allowed !!!";
                }

                // All outcomes, including the duplicate case, end in one OK dialog that cannot be
                // cancelled and shows str.
                final android.app.AlertDialog alertDialog = new android.app.AlertDialog.Builder(hostelattendance.this).create();
                alertDialog.setTitle("Student Attendance");
                alertDialog.setCancelable(false);
                alertDialog.setIcon(R.drawable.slogo);
                alertDialog.setMessage(str);
                alertDialog.setButton(android.app.AlertDialog.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                alertDialog.show();

            }
        }
    }
}
