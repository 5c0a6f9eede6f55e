/*
 * Lets a teacher or admin pick a class and section (and, for admins, a date), load that section's
 * students with any attendance already saved, mark each one present or absent, and send the result
 * to the school web service. BindClass and BindSection fill the two spinners when the screen
 * opens. BindStudent loads the students when Show is pressed, and it switches the Accept button to
 * Modify when attendance already exists. Accept or Modify, Delete and the two SMS buttons each
 * rewrite the shared fields EntryType, Query, smsFlag and smsType and then start AttendanceSync,
 * which posts them and uses the Send_SMS and delFlag flags to choose its result message. Students
 * must be loaded before Accept is used, because the insert statements are built from the adapter
 * that BindStudent creates.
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
import android.widget.RadioButton;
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

public class student_attendense extends AppCompatActivity {
    /**
     * nostudent holds the row count from the last student load and goes into the master insert.
     * delFlag and Send_SMS are one-shot flags: a dialog's YES button sets one of them, and
     * AttendanceSync reads it to pick its message and then clears it. sms_noti is 0 when the SMS
     * radio button is checked and 1 otherwise, starting at 1.
     */
    int nostudent=0,delFlag=0,Send_SMS=0,sms_noti=1;
    /**
     * SqlCurrentdate is always in yyyy-MM-dd form; it holds today's date unless an admin's chosen
     * date replaces it on Show or Accept. classcode and sectioncode follow the spinners, and they
     * stay "" until the first item is selected. EntryType, Query, smsFlag and smsType are the four
     * values AttendanceSync sends, and every action button rewrites all of them before starting
     * it.
     */
    String School_ServiceNamespace,School_ServiceUrl,SqlCurrentdate="",classcode="",sectioncode="",order_by="",Query="",
            EntryType="",smsFlag="",smsType="";
    /**
     * Each map holds a code and a display name, and it sits at the same index as its spinner item,
     * so a spinner position can be used directly as a list index.
     */
    ArrayList<HashMap<String, String>> arraylist_section,arraylist_class;
    /**
     * Keeps the last date the admin picked, so that the picker reopens on it instead of on today.
     */
    final Calendar myCalendar = Calendar.getInstance();
    Spinner spinnerclass,spinnersection,spinnerorderby;
    TextView btnAccept,btnDelete,btnreset,txt_no_std,btnpresentsms,btnabsentsms,
            txtattenhead,btnshow;
    RelativeLayout backsattendance;
    LinearLayout lnrAttendance,llattenhead,attenacept,lnrattenadmin;
    EditText Adminattendate;
    RecyclerView recyclerviewsattendance;
    /**
     * Assigned only in BindStudent, so it always wraps the most recently loaded student list.
     */
    private RecyclerView.Adapter mAdapter;
    RadioButton atten_noti,atten_sms;
    CheckBox chkpresent;
    private List<studentlistModel> studentList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_attendense);

            // Service namespace and URL come from the shared ModClass settings and are passed to
            // every web-service call in this screen.
            School_ServiceNamespace = ModClass.ServiceNamespace;
            School_ServiceUrl = ModClass.ServiceUrl;
            // Default attendance date for non-admin users, who cannot choose a date, so their
            // records always use the day the screen was opened.
            SqlCurrentdate = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());

            //    Android Fields
            btnreset=findViewById(R.id.btnreset);
            lnrattenadmin=findViewById(R.id.lnrattenadmin);
            atten_noti=findViewById(R.id.atten_noti);
            atten_sms=findViewById(R.id.atten_sms);
            llattenhead = findViewById(R.id.llattenhead);
            attenacept = findViewById(R.id.attenacept);
            txtattenhead = findViewById(R.id.txtattenhead);
            backsattendance = findViewById(R.id.backsattendance);
            chkpresent = findViewById(R.id.chkpresent);
            spinnerclass = findViewById(R.id.spinnerclass);
            spinnersection = findViewById(R.id.spinnersection);
            spinnerorderby = findViewById(R.id.spinnerorderby);
            btnshow = findViewById(R.id.btnshow);
            btnAccept = findViewById(R.id.btnAccept);
            btnDelete = findViewById(R.id.btnDelete);
            btnpresentsms = findViewById(R.id.btnpresentsms);
            btnabsentsms = findViewById(R.id.btnabsentsms);
            txt_no_std = findViewById(R.id.txt_no_std);
            Adminattendate = findViewById(R.id.Adminattendate);

            // These three stay disabled until a student load finds saved attendance or a sync
            // completes, because they act on records that must already exist.
            btnDelete.setEnabled(false);
            btnpresentsms.setEnabled(false);
            btnabsentsms.setEnabled(false);

            lnrAttendance = findViewById(R.id.lnrAttendance);
            recyclerviewsattendance = findViewById(R.id.recyclerviewsattendance);
            RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(student_attendense.this);
            recyclerviewsattendance.setLayoutManager(mLayoutManager);
            // Fixed size is safe here because the list is replaced as a whole on each load instead
            // of growing in place.
            recyclerviewsattendance.setHasFixedSize(true);
            recyclerviewsattendance.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));

            // Writes the picked date into the text box as dd/MM/yyyy, which is the exact pattern
            // that Show and Accept parse back.
            @SuppressLint("SetTextI18n")
            DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year, int monthOfYear,
                                      int dayOfMonth) {

                    // The calendar month is zero-based, just like monthOfYear from the picker, so
                    // the value is stored without any adjustment.
                    myCalendar.set(Calendar.YEAR, year);
                    myCalendar.set(Calendar.MONTH, monthOfYear);
                    myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                    String myFormat = "dd/MM/yyyy";
                    SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);
                    Adminattendate.setText(sdf.format(myCalendar.getTime()));
                    Adminattendate.requestFocus();
                }
            };

            // Opening the picker on the field's click gives admins the normal way to fill the
            // date, though the EditText can still accept typed text.
            Adminattendate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new DatePickerDialog(student_attendense.this, date, myCalendar.get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                            myCalendar.get(Calendar.DAY_OF_MONTH)).show();
                }
            });

            // Only admins see the date row; every other role marks attendance for the current day.
            if(ModClass.UserRole.equals("ADMIN")){
                lnrattenadmin.setVisibility(View.VISIBLE);
            }
            // The selected label is sent to the service word for word as the order_by argument of
            // loadstudent.
            String[] orderByItems = {"ORDER BY STUDENT NAME","ORDER BY STUDENT ROLL"};
                    ArrayAdapter adapter = new ArrayAdapter(this, R.layout.simple_spinner_item_custom, orderByItems);
                    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinnerorderby.setAdapter(adapter);
            // Both loads start together and each shows its own progress dialog; the spinners stay
            // empty until each result arrives.
            new BindClass().execute();
            new BindSection().execute();


        // Reading by position is only valid because BindClass builds the spinner items and
        // arraylist_class in the same order.
        spinnerclass.setOnItemSelectedListener( new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                classcode = arraylist_class.get(position).get("ClassCode");
            }
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Same index mapping as the class spinner, this time against arraylist_section.
        spinnersection.setOnItemSelectedListener( new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                sectioncode = arraylist_section.get(position).get("SectionCode");
            }
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

            // Admins must supply a valid date before a load can start; for other roles the load
            // uses today's SqlCurrentdate.
            btnshow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (ModClass.UserRole.equals("ADMIN")){
                        if (Adminattendate.getText().toString().trim().equals("")) {
                            Toast.makeText(student_attendense.this, "Attendance Date is required !!!", Toast.LENGTH_SHORT).show();
                            Adminattendate.requestFocus();
                            return;
                        }
                        // SimpleDateFormat parses leniently by default, so out-of-range day or
                        // month values roll over into the next month or year. Only text that does
                        // not match the pattern reaches the catch, and in that case SqlCurrentdate
                        // keeps its previous value.
                        try {
                            String inputDateStr = Adminattendate.getText().toString();
                            @SuppressLint("SimpleDateFormat") Date date = new SimpleDateFormat("dd/MM/yyyy").parse(inputDateStr);
                            SqlCurrentdate = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(date);
                        } catch (ParseException e) {
                            Toast.makeText(student_attendense.this, "Invalid Attendance Date !!!", Toast.LENGTH_SHORT).show();
                            Adminattendate.requestFocus();
                            return;
                        }
                    }

                    // Read at press time, so each load uses whatever ordering is selected at that
                    // moment.
                    order_by = spinnerorderby.getSelectedItem().toString().trim();
                    new BindStudent().execute();
                }
            });


            // Asks the server to send absent-student SMS for the current date, class and section.
            // No attendance rows go with the request, so Query is cleared.
            btnabsentsms.setOnClickListener(new View.OnClickListener() {
                @SuppressLint("SetTextI18n")
                public void onClick(View v) {
                    // With classcode 5 and sectioncode 2, this gives "yyyy-MM-dd,5,2,SMS", where
                    // the date part is the current SqlCurrentdate.
                    EntryType = SqlCurrentdate+","+classcode+","+sectioncode+",SMS";
                    smsFlag="1";
                    smsType="ABSENT_SMS";
                    Query="";
                    // This value is sent after the "@" in the last argument, so a checked SMS
                    // option sends "ABSENT_SMS@0" and otherwise "ABSENT_SMS@1".
                    if(atten_sms.isChecked()){
                        sms_noti = 0;
                    }else {
                        sms_noti = 1;
                    }

                    AlertDialog alertDialog = new AlertDialog.Builder(student_attendense.this).create();
                    alertDialog.setTitle("Student Attendance");
                    alertDialog.setCancelable(false);
                    alertDialog.setIcon(R.drawable.slogo);
                    alertDialog.setMessage("Send Absent Student SMS, Are You Sure ?");
                    alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "YES",
                            new DialogInterface.OnClickListener() {
                                public void onClick(final DialogInterface dialog, int which) {
                                    // The flag is raised only on YES, so pressing NO leaves the
                                    // fields rewritten above but starts no request.
                                    Send_SMS=1;
                                    new AttendanceSync().execute();
                                }
                            });
                    alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "NO",
                            new DialogInterface.OnClickListener() {
                                public void onClick(final DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                    alertDialog.show();
                }
            });

            // Works the same way as the absent SMS button; the only difference is that smsType
            // becomes PRESENT_SMS.
            btnpresentsms.setOnClickListener(new View.OnClickListener() {
                @SuppressLint("SetTextI18n")
                public void onClick(View v) {
                    EntryType = SqlCurrentdate+","+classcode+","+sectioncode+",SMS";
                    smsFlag="1";
                    smsType="PRESENT_SMS";
                    Query="";

                    if(atten_sms.isChecked()){
                        sms_noti = 0;
                    }else {
                        sms_noti = 1;
                    }

                    AlertDialog alertDialog = new AlertDialog.Builder(student_attendense.this).create();
                    alertDialog.setTitle("Student Attendance");
                    alertDialog.setCancelable(false);
                    alertDialog.setIcon(R.drawable.slogo);
                    alertDialog.setMessage("Send Present Student SMS, Are You Sure ?");
                    alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "YES",
                            new DialogInterface.OnClickListener() {
                                public void onClick(final DialogInterface dialog, int which) {
                                    Send_SMS=1;
                                    new AttendanceSync().execute();
                                }
                            });
                    alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "NO",
                            new DialogInterface.OnClickListener() {
                                public void onClick(final DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                    alertDialog.show();
                }
            });

            // Deletes the saved attendance for the current date, class and section. The delete
            // marker, the user's empsno and a dd/MM/yyyy hh:mm AM/PM stamp are all added to
            // EntryType.
            btnDelete.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    String regdate = new SimpleDateFormat("dd/MM/yyyy", Locale.US).format(new Date());
                    String regtime = new SimpleDateFormat("hh:mm a", Locale.US).format(new Date());

                    // For class 5 and section 2 this reads
                    // "yyyy-MM-dd,5,2,DELETE,<empsno>,dd/MM/yyyy hh:mm PM". toUpperCase only
                    // affects the AM/PM letters.
                    EntryType = SqlCurrentdate+","+classcode+","+sectioncode+",DELETE,"+ModClass.empsno+","+regdate+" "+regtime.toUpperCase();
                    smsFlag="";
                    smsType="";
                    Query="";

                    AlertDialog alertDialog = new AlertDialog.Builder(student_attendense.this).create();
                    alertDialog.setTitle("Student Attendance");
                    alertDialog.setCancelable(false);
                    alertDialog.setIcon(R.drawable.slogo);
                    alertDialog.setMessage("Delete Student Attendance, Are You Sure ?");
                    alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "YES",
                            new DialogInterface.OnClickListener() {
                                public void onClick(final DialogInterface dialog, int which) {
                                    // delFlag tells AttendanceSync to reset the screen and report
                                    // a deletion once the server returns a positive count.
                                    delFlag=1;
                                    new AttendanceSync().execute();
                                }
                            });
                    alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "NO",
                            new DialogInterface.OnClickListener() {
                                public void onClick(final DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                    alertDialog.show();
                }
            });

            // Builds one master insert plus one detail insert for each student from the
            // checkboxes, then either saves directly (Accept) or asks for confirmation first
            // (Modify).
            btnAccept.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    @SuppressLint("SimpleDateFormat")
                    String regdate = new SimpleDateFormat("dd/MM/yyyy", Locale.US).format(new Date());
                    String regtime = new SimpleDateFormat("hh:mm a", Locale.US).format(new Date());

                    // This value holds today's date as dd/MM/yyyy; for admins it is replaced by
                    // the chosen date, so the year, month and day written below always match
                    // SqlCurrentdate.
                    @SuppressLint("SimpleDateFormat")
                    String DateServer = new SimpleDateFormat("dd/MM/yyyy", Locale.US).format(new Date());

                    if (ModClass.UserRole.equals("ADMIN")){
                        if (Adminattendate.getText().toString().trim().equals("")) {
                            Toast.makeText(student_attendense.this, "Attendance Date is required !!!", Toast.LENGTH_SHORT).show();
                            Adminattendate.requestFocus();
                            return;
                        }
                        try {
                                DateServer = Adminattendate.getText().toString();
                                // The date is parsed and then formatted again, so typed single
                                // digits become padded; for example "5/9" as day and month becomes
                                // "05/09" before the split.
                                @SuppressLint("SimpleDateFormat") Date date = new SimpleDateFormat("dd/MM/yyyy").parse(DateServer);
                                SqlCurrentdate = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(date);
                                DateServer = new SimpleDateFormat("dd/MM/yyyy", Locale.US).format(date);
                        } catch (ParseException e) {
                            Toast.makeText(student_attendense.this, "Invalid Attendance Date !!!", Toast.LENGTH_SHORT).show();
                            Adminattendate.requestFocus();
                            return;
                        }
                    }

                    // After splitting, index 0 is the day, 1 the month and 2 the year. They go
                    // into the SQL as bare numbers, and the day also becomes day_nm and Aday.
                    String[] arrOfStr = DateServer.split("/");
                    int days = Integer.parseInt(arrOfStr[0]);

                    // The adapter's list carries the present flags as the user last toggled them.
                    // mAdapter exists only after a student load, so a load must have run first.
                    List<studentlistModel> studentist = ((teacherAttendaceAdp) mAdapter).getStudentist();

                        // "@" is the placeholder for the attendance sno
                        Query = "insert into studentAttendence(sno,adate,ayear,amonth,class,section,NoOfStudent,day_nm) values (@," +
                                "'" + SqlCurrentdate + "'," + arrOfStr[2] +","+arrOfStr[1] + ", " + classcode + ", " + sectioncode +","+nostudent+","+days+")";

                        // Each student adds one line, so with 3 students the batch holds 4
                        // statements: the master row plus 3 detail rows. Each detail row has
                        // status 1 when present and 0 when absent, and all rows share the "@"
                        // serial.
                        for (int i = 0; i < studentist.size(); i++) {
                            studentlistModel p = studentist.get(i);
                            int status=0;
                            if (p.getPresent()) {
                                status = 1;
                            }

                            Query = Query+"\ninsert into SAttendenceDetail(sno,regno,Aday,status) values (@," +
                                    p.getRegNo() + "," + days +","+status+")";
                        }

                        // Clearing these keeps a previous SMS action from being sent again along
                        // with the save.
                        smsFlag="";
                        smsType="";

                            // The label becomes Modify when BindStudent finds saved rows. In that
                            // case EntryType starts with the date so the server can replace the
                            // existing record, and the user must confirm before anything is sent.
                            if (btnAccept.getText().equals("Modify")) {
                                //  Add or Update Master Information
                                EntryType = SqlCurrentdate+","+classcode+","+sectioncode+","+ModClass.empsno+","+regdate+" "+regtime.toUpperCase();

                                AlertDialog alertDialog = new AlertDialog.Builder(student_attendense.this).create();
                                alertDialog.setTitle("Student Attendance");
                                alertDialog.setCancelable(false);
                                alertDialog.setIcon(R.drawable.slogo);
                                alertDialog.setMessage("Modify Student Attendance, Are You Sure ?");
                                alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "YES",
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(final DialogInterface dialog, int which) {
                                                new AttendanceSync().execute();
                                            }
                                        });
                                alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "NO",
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(final DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                            }
                                        });
                                alertDialog.show();
                            } else {
                                //  Add or Update Master Information
                                EntryType = "ACCEPT"+","+classcode+","+sectioncode+","+ModClass.empsno+","+regdate+" "+regtime.toUpperCase();
                                // A new entry is marked by the ACCEPT prefix in place of the date,
                                // and it is sent without confirmation. Neither branch sets a flag,
                                // so AttendanceSync reports "Attendance Accept Successfully" or
                                // "Attendance Modify Successfully" from the button label.
                                new AttendanceSync().execute();
                            }
                }
            });

            // Routes the on-screen back arrow through the same exit confirmation as the hardware
            // back key.
            backsattendance.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    onBackPressed();
                }
            });

            // Returns the screen to its pre-load state without contacting the server: the spinners
            // unlock, the action buttons turn off and the list is hidden.
            btnreset.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    btnAccept.setText("Accept");
                    spinnerclass.setEnabled(true);
                    spinnersection.setEnabled(true);
                    btnDelete.setEnabled(false);
                    btnabsentsms.setEnabled(false);
                    btnpresentsms.setEnabled(false);
                    lnrAttendance.setVisibility(View.GONE);
                    attenacept.setVisibility(View.GONE);
                    txtattenhead.setText("");
                }
            });

    }

    /**
     * Finishing requires a Yes; the No button has a null listener, which just closes the dialog
     * and keeps the screen open.
     */
    @Override
    public void onBackPressed() {
        new AlertDialog.Builder(this)
                .setMessage("Are you sure you want to exit?")
                .setIcon(R.drawable.slogo)
                .setTitle("Student Attendance")
                .setCancelable(false)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        student_attendense.this.finish();
                    }
                })
                .setNegativeButton("No", null)
                .show();
    }

    /**
     * Fetches the students of the selected class and section for SqlCurrentdate, along with any
     * saved attendance flag, and rebuilds the list and the header counts from the result.
     */
    private class BindStudent extends AsyncTask<String, String, String> {
        private ProgressDialog pDialog;

        protected void onPreExecute() {
            pDialog = new ProgressDialog(student_attendense.this);
            pDialog.setMessage("Loading Student Record ...");
            pDialog.setCancelable(false);
            pDialog.show();
        }

        protected String doInBackground(String... arg0) {
            // AsyncTask runs this on a worker thread. It reads order_by, classcode, sectioncode
            // and SqlCurrentdate as the UI thread left them just before execute.
            return eSmsWebService.SubmitFeedback(School_ServiceNamespace, School_ServiceUrl,
                    "loadstudent", order_by, classcode,sectioncode,SqlCurrentdate);
        }

        protected void onPostExecute(final String jsonStr) {
            if (pDialog.isShowing())
                pDialog.dismiss();

            // Everything is reset to the "nothing saved" state first, so the later branches only
            // need to switch on what the response shows.
            spinnerclass.setEnabled(true);
            spinnersection.setEnabled(true);
            llattenhead.setVisibility(View.GONE);
            attenacept.setVisibility(View.GONE);
            btnAccept.setText("Accept");

            txt_no_std.setVisibility(View.GONE);
            // The service call is taken to return "" on a connection failure, and in that case the
            // spinners stay unlocked.
            if (jsonStr.equals("")) {
                Toast.makeText(student_attendense.this, "Cannot connect to Internet...Please check your connection!", Toast.LENGTH_SHORT).show();
            } else {
                try {
                    // The spinners are locked while a list is shown, so classcode and sectioncode
                    // cannot drift away from the loaded students before Accept.
                    spinnerclass.setEnabled(false);
                    spinnersection.setEnabled(false);

                    studentList = new ArrayList<>();
                    JSONObject jsonObj = new JSONObject(jsonStr);

                    JSONArray studentArray = jsonObj.getJSONArray("Table1");
                    int prstnt=0,abstnt=0,status=0;
                    // The flag field takes three forms: "2" for no saved row, "true" for saved
                    // present, and any other value for saved absent. Only the saved rows are
                    // counted in prstnt and abstnt.
                    for (int i = 0; i < studentArray.length(); i++) {
                        studentlistModel user = new studentlistModel();
                        JSONObject c = studentArray.getJSONObject(i);

                        user.setRegNo(c.getString("regno"));
                        user.setStudenName(c.getString("studentname"));
                        user.setRoll(c.getString("roll"));

                        // flag "2" means no attendance has been saved yet for this student
                        if (c.getString("flag").toString().equals("2")) {
                            // The "all present" checkbox only sets the default for students with
                            // no saved row; saved values always win.
                            if(chkpresent.isChecked()){
                                user.setPresent(true);
                            }else {
                                user.setPresent(false);
                            }
                        } else {
                            // One saved row is enough to treat the whole section as already
                            // recorded and to switch to Modify mode.
                            status=1;
                            if (c.getString("flag").equals("true")) {
                                user.setPresent(true);
                                prstnt++;
                            } else {
                                user.setPresent(false);
                                abstnt++;
                            }
                        }
                        studentList.add(user);
                    }

                    // A new adapter is created on every load, so the checkbox changes from an
                    // earlier load are dropped.
                    mAdapter = new teacherAttendaceAdp(studentList);
                    recyclerviewsattendance.setAdapter(mAdapter);
                    lnrAttendance.setVisibility(View.VISIBLE);
                    attenacept.setVisibility(View.VISIBLE);

                    // Kept for the NoOfStudent column of the master insert that Accept builds
                    // later.
                    nostudent=studentArray.length();

                    if (studentArray.length() > 0) {
                        llattenhead.setVisibility(View.VISIBLE);
                        txtattenhead.setText("Total Student : "+nostudent);
                    }

                    // For saved attendance the header shows the counts instead of the total. For
                    // example, 30 present and 10 absent gives "Total Present : 30, Total Absent :
                    // 10".
                    if(status==1){
                        btnAccept.setText("Modify");
                        btnDelete.setEnabled(true);
                        btnpresentsms.setEnabled(true);
                        btnabsentsms.setEnabled(true);
                        txtattenhead.setText("Total Present : "+prstnt+", Total Absent : "+abstnt);
                    }

                    // An empty section shows the "no students" text in place of the list and
                    // unlocks the spinners so another choice can be made.
                    if (studentArray.length() == 0) {
                        lnrAttendance.setVisibility(View.GONE);
                        attenacept.setVisibility(View.GONE);
                        txt_no_std.setVisibility(View.VISIBLE);
                        spinnerclass.setEnabled(true);
                        spinnersection.setEnabled(true);
                    }

                } catch (JSONException e) {
                    // On malformed JSON the spinners stay locked and the previous list stays in
                    // place; Reset unlocks them.
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Fills the section spinner once, at start-up, from the web service.
     */
    private class BindSection extends AsyncTask<String, String, String> {
        private ProgressDialog pDialog;

        protected void onPreExecute() {
            pDialog = new ProgressDialog(student_attendense.this);
            pDialog.setMessage("Loading Section ...");
            pDialog.setCancelable(false);
            pDialog.show();
        }

        protected String doInBackground(String... arg0) {
            String jsonStr;
            // Teachers get only the sections returned for their own empsno, while every other role
            // gets the full section master.
            if(ModClass.UserRole.equals("TEACHER")){
                jsonStr = jsonStr = eSmsWebService.GetStudentPaymentDuesDetail(School_ServiceNamespace, School_ServiceUrl,
                        "GetAttendance_sectionmaster",ModClass.empsno);
            }else {
                jsonStr = eSmsWebService.GetMasterRecord(School_ServiceNamespace,School_ServiceUrl,"Getsectionmaster");
            }
            return jsonStr;
        }

        protected void onPostExecute(String jsonStr) {
            if (pDialog.isShowing()) {
                pDialog.dismiss();
            }
            // The list is created before the empty check, so the section listener never meets a
            // null list, even after a failed load.
            arraylist_section = new ArrayList<>();

            if (jsonStr.equals("")) {
                Toast.makeText(student_attendense.this, "Cannot connect to Internet...Please check your connection!", Toast.LENGTH_SHORT).show();
            } else {
                try {
                    JSONObject jsonObj = new JSONObject(jsonStr);
                    JSONArray jsonArry = jsonObj.getJSONArray("Table1");

                    for (int i = 0; i < jsonArry.length(); i++) {
                        JSONObject c = jsonArry.getJSONObject(i);
                        HashMap<String, String> map = new HashMap<>();
                        // The SNO column becomes the section code that goes into every attendance
                        // request.
                        map.put("SectionCode", c.getString("SNO"));
                        map.put("SectionName", c.getString("SECTION"));
                        arraylist_section.add(map);
                    }

                    // The names are copied in list order so that spinner positions line up with
                    // arraylist_section.
                    List<String> list = new ArrayList<>();
                    for (int i = 0; i < arraylist_section.size(); i++) {
                        list.add(arraylist_section.get(i).get("SectionName"));
                    }

                    // spinnerAdapter does not keep the list passed to its constructor, so addAll
                    // is what actually fills the items.
                    spinnerAdapter dataAdapter = new student_attendense.spinnerAdapter(student_attendense.this,
                            R.layout.spinner_small, list);
                    dataAdapter.setDropDownViewResource(R.layout.spinner_small);
                    dataAdapter.addAll(list);
                    spinnersection.setAdapter(dataAdapter);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Does the same job as BindSection for the class spinner, using the classcode and class
     * columns.
     */
    private class BindClass extends AsyncTask<String, String, String> {
        private ProgressDialog pDialog;

        protected void onPreExecute() {
            pDialog = new ProgressDialog(student_attendense.this);
            pDialog.setMessage("Loading Class ...");
            pDialog.setCancelable(false);
            pDialog.show();
        }

        protected String doInBackground(String... arg0) {
            String jsonStr;
            // Teachers see only their assigned classes, looked up by empsno; all other roles get
            // every class.
            if(ModClass.UserRole.equals("TEACHER")){
                jsonStr = jsonStr = eSmsWebService.GetStudentPaymentDuesDetail(School_ServiceNamespace, School_ServiceUrl,
                        "GetAttendance_classmaster",ModClass.empsno);
            }else {
                jsonStr = eSmsWebService.GetMasterRecord(School_ServiceNamespace, School_ServiceUrl, "Getclassmaster");
            }
            return jsonStr;
        }

        protected void onPostExecute(String jsonStr) {
            if (pDialog.isShowing()) {
                pDialog.dismiss();
            }
            // Recreated on each run, so each later selection indexes into this result alone.
            arraylist_class = new ArrayList<>();

            if (jsonStr.equals("")) {
                Toast.makeText(student_attendense.this, "Cannot connect to Internet...Please check your connection!", Toast.LENGTH_SHORT).show();
            } else {
                try {
                    JSONObject jsonObj = new JSONObject(jsonStr);
                    JSONArray jsonArry = jsonObj.getJSONArray("Table1");
                    for (int i = 0; i < jsonArry.length(); i++) {
                        JSONObject c = jsonArry.getJSONObject(i);
                        HashMap<String, String> map = new HashMap<>();
                        map.put("ClassCode", c.getString("classcode"));
                        map.put("ClassName", c.getString("class"));
                        arraylist_class.add(map);
                    }

                    List<String> list = new ArrayList<String>();
                    for (int i = 0; i < arraylist_class.size(); i++) {
                        list.add(arraylist_class.get(i).get("ClassName"));
                    }

                    spinnerAdapter dataAdapter = new spinnerAdapter(student_attendense.this,
                            R.layout.spinner_small, list);
                    dataAdapter.setDropDownViewResource(R.layout.spinner_small);
                    dataAdapter.addAll(list);
                    spinnerclass.setAdapter(dataAdapter);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * The constructor gives ArrayAdapter only the context and row layout, so each instance starts
     * empty and is filled by the caller's addAll. getCount just returns the superclass count.
     */
    public class spinnerAdapter extends ArrayAdapter<String> {
        private spinnerAdapter(Context context, int textViewResourceId, List<String> objects) {
            super(context, textViewResourceId);
        }

        public int getCount() {
            return super.getCount();
        }
    }

    /**
     * Sends the current EntryType, Query, smsFlag and smsType (with "@" and sms_noti added to the
     * end) to SAttendanceSync, then reports the outcome in a dialog.
     */
    private class AttendanceSync extends AsyncTask<String, String, String> {
        /**
         * The dialog is created with the task, and an AsyncTask runs only once, so every action
         * starts a new AttendanceSync.
         */
        private final ProgressDialog dialog = new ProgressDialog(student_attendense.this);

        protected void onPreExecute() {
            this.dialog.setCanceledOnTouchOutside(false);
            this.dialog.setMessage("Processing Your Request ...");
            this.dialog.show();
        }

        protected String doInBackground(String... arg0) {
            // For a plain save without SMS, smsType is "" and the last argument is just "@"
            // followed by the current sms_noti, for example "@1".
            return eSmsWebService.SubmitFeedback(School_ServiceNamespace, School_ServiceUrl, "SAttendanceSync",
                    EntryType, Query, smsFlag,smsType+"@"+sms_noti);
        }

        protected void onPostExecute(final String jsonStr) {
            if (this.dialog.isShowing()) {
                this.dialog.dismiss();
            }

            String Msg ="";
            // These buttons are turned on after any reply, including an empty one; the success
            // branches below turn them off again when the screen is reset.
            btnDelete.setEnabled(true);
            btnabsentsms.setEnabled(true);
            btnpresentsms.setEnabled(true);

            // An empty reply clears both flags, so the next request will not report as an SMS send
            // or a deletion.
            if (jsonStr.equals("")) {
                Send_SMS = 0;
                delFlag = 0;
                Toast toast1 = Toast.makeText(student_attendense.this,
                        "Cannot connect to Internet...Please check your connection!", Toast.LENGTH_LONG);
                toast1.show();
                return;
            } else {
                // The reply is read as a number, and any positive value counts as success.
                if (Integer.parseInt(jsonStr) > 0) {
                    // The SMS flag is checked before the delete flag, and only one action sets a
                    // flag at a time, so each success message matches the request that was sent.
                    if(Send_SMS >0){
                        Msg = "SMS Submitted Successfully !!!";
                        Send_SMS=0;
                    }else if(delFlag >0){
                        Msg = "Attendance Deleted Successfully !!!";
                        btnAccept.setText("Accept");
                        spinnerclass.setEnabled(true);
                        spinnersection.setEnabled(true);
                        btnDelete.setEnabled(false);
                        btnabsentsms.setEnabled(false);
                        btnpresentsms.setEnabled(false);
                        lnrAttendance.setVisibility(View.GONE);
                        attenacept.setVisibility(View.GONE);
                        txtattenhead.setText("");
                        delFlag=0;
                    }else {
                        // The button label is read before the reset, so the message says "Accept"
                        // or "Modify" according to the mode that was used.
                        Msg = "Attendance "+btnAccept.getText()+" Successfully !!!";
                        btnAccept.setText("Accept");
                        spinnerclass.setEnabled(true);
                        spinnersection.setEnabled(true);
                        btnDelete.setEnabled(false);
                        btnabsentsms.setEnabled(false);
                        btnpresentsms.setEnabled(false);
                        lnrAttendance.setVisibility(View.GONE);
                        attenacept.setVisibility(View.GONE);
                        txtattenhead.setText("");
                    }
                } else {
                    // A zero or negative count is reported as a rejected duplicate; both flags are
                    // cleared and the screen is left as it is.
                    Send_SMS = 0;
                    delFlag = 0;
                    Msg = "!!! Sorry, Duplicate entry not allowed !!!";
                }

                // One OK dialog shows every non-empty outcome, with the message chosen in the
                // branches above.
                AlertDialog alertDialog = new AlertDialog.Builder(student_attendense.this).create();
                alertDialog.setTitle("Student Attendance");
                alertDialog.setCancelable(false);
                alertDialog.setIcon(R.drawable.slogo);
                alertDialog.setMessage(Msg);
                alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(final DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                alertDialog.show();
            }
        }
    }
}
