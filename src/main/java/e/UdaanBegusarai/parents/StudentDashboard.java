/*
 * Builds the student dashboard screen: summary boxes, a notice bar, an image slider and a sliding
 * side menu whose rows and tiles each open another screen. Most of those screens get the
 * registration number, and some also get today's date. During onCreate it reads the logged-in
 * student's details from the application-wide globalClasses object and from ModClass, then fills
 * the header, the birthday banner and the photo. It then starts up to four AsyncTask calls to the
 * school web service, for slider images, attendance (PARENTS role only), the four dashboard boxes
 * and the notice text. Each task shows its own progress dialog and writes its result into this
 * activity's views or fields on the UI thread. A version check may raise an update prompt, and
 * logout or back finishes the activity.
 */
package e.UdaanBegusarai.parents;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.jeremyfeinstein.slidingmenu.lib.app.SlidingFragmentActivity;
import com.squareup.picasso.Picasso;

import e.UdaanBegusarai.R;
import e.UdaanBegusarai.commonActivity.changepassword;
import e.UdaanBegusarai.commonActivity.notification;
import e.UdaanBegusarai.commonActivity.studentList;
import e.UdaanBegusarai.parents.adapters.dashboardsliderAdapter;
import e.UdaanBegusarai.utility.ModClass;
import e.UdaanBegusarai.utility.globalClasses;
import e.UdaanBegusarai.webservices.eSmsWebService;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity that hosts both layers of a sliding menu: the dashboard is the front view and the menu
 * layout sits behind it. Fields hold view references found in onCreate, values read once from the
 * global objects, and results filled in by the inner tasks.
 */
public class StudentDashboard extends SlidingFragmentActivity {
    /**
     * Screen size in pixels, set in onCreate from the default display. They stay 0 until an
     * instance has been created, and each new instance overwrites them.
     */
    public static int height, width;
    StudentDashboard Student_Dashboard;
    TextView txtview_nextinst, txtview_nextinst1, txtview_nextinst2, txtview_examstatus, txtview_totalexam, txtview_remainexam, happybirthday;
    TextView txtview_todayattenance, txtview_todayattenance1, txtview_homework, txtview_totalhomework, txtnoticeboard;
    RelativeLayout parent_menu_onlineexam, gallery, leave_application;
    LinearLayout onlinexam, lnrliveclass;
    RelativeLayout timetable, event, parent_menu_changedpass, reportcard, shareapp, parent_menu_remarks, relcs;
    RelativeLayout parent_menu_event, parent_menu_examschedule, parent_menu_homework, parent_menu_assignment,
            parent_menu_timetable, std_menu_leaveapp;
    RelativeLayout dashboard_RelativeLayout;
    ImageButton dashboard_btnMenu;
    ImageView studentimg;
    dashboardsliderAdapter DashboardSliderAdapter;
    RecyclerView recyclerViewsilder;
    RelativeLayout school_logout, parent_menu_attendance, parent_menu_feedetails, parent_menu_studentlist, parent_menu_cs;
    RelativeLayout parent_menu_feedback, parent_menu_notification, parent_menu_livevideo;
    RelativeLayout parent_menu_digitalclass;
    LinearLayout digitalclass;
    TextView myprofile, dtxtstudentinfo;
    LinearLayout img_notifi, refresh_btn, linearbox1, linearbox2, linearbox3, linearbox4, lnrnoticeboard;
    TextView school_name;

    /**
     * attendance_retval is the '@'-joined request that fillsmartattendance builds and
     * SmartAttendance sends. The namespace and URL are copied from ModClass in onCreate and used
     * by every web call in this activity.
     */
    String attendance_retval = "", School_ServiceNamespace = "", School_ServiceUrl = "";
    String SqlCurrentdate = "", Admin_sname = "", Admin_spic = "";
    String Regno = "";
    /**
     * AClass and ASection come from the global object in onCreate. The CurrentDate, CurrentYear,
     * CurrentMonth and CurrentDay parts are set only by fillsmartattendance.
     */
    String CurrentDate = "", AClass = "", ASection = "";
    String CurrentYear = "", CurrentMonth = "", CurrentDay = "";
    /**
     * Arguments for the Dashboard task: index 0 is today's date as yyyy-MM-dd and index 1 is the
     * registration number with colons removed; both are filled just before the task starts.
     */
    String[] param = new String[2];

    /**
     * Rows for the image slider, each a map with slider_pic and pic_title. Both
     * Dashboard_Slider_List and NoticeBoard replace this field with a new list in onPostExecute.
     */
    ArrayList<HashMap<String, String>> ArrayListSlider = new ArrayList<HashMap<String, String>>();
    /**
     * Set from the first four rows of the dashboard response. Boxes 1 and 2 split their value at
     * '@' into two parts; boxes 3 and 4 keep a single value.
     */
    String Box1Name, Box1Array, Box1Value1, Box1Value2;
    String Box2Name, Box2Array, Box2Value1, Box2Value2;
    String Box3Name, Box3Value1;
    String Box4Name, Box4Value1;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_dashboard);
        // The front layout is the dashboard and the behind view is the menu, and menu rows such as
        // the parent_menu_* views are looked up below with the same findViewById calls as the
        // dashboard tiles.
        setBehindContentView(R.layout.activity_student_menu);

        // These are plain String copies, so a later reassignment of the ModClass fields is not
        // seen by this instance's tasks.
        School_ServiceNamespace = ModClass.ServiceNamespace;
        School_ServiceUrl = ModClass.ServiceUrl;

        globalClasses globalVariable = (globalClasses) getApplicationContext();
        // A fixed US locale keeps the yyyy-MM-dd digits and pattern the same whatever the device
        // language. The value is passed as NDate to several screens and as the first Dashboard
        // argument.
        SqlCurrentdate = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
        // Regno, AClass and ASection are read once here; the menu handlers below all pass this
        // copy of Regno.
        Regno = globalVariable.getRegno();
        AClass = globalVariable.getClasscode();
        ASection = globalVariable.getSecno();

        school_name = findViewById(R.id.school_name);
        school_name.setText(ModClass.CompanyName);

        dashboard_RelativeLayout = findViewById(R.id.dashboard_RelativeLayout);
        dashboard_btnMenu = findViewById(R.id.dashboard_btnMenu);
        leave_application = findViewById(R.id.leave_application);

        // If the app is launched from the home screen while this task already has other activities
        // below it, this extra instance closes at once. The return stops onCreate before any menu
        // setup, listeners or web calls.
        if (!isTaskRoot()
                && getIntent().hasCategory(Intent.CATEGORY_LAUNCHER)
                && getIntent().getAction() != null
                && getIntent().getAction().equals(Intent.ACTION_MAIN)) {
            finish();
            return;
        }
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);

        Display display = getWindowManager().getDefaultDisplay();
        // This reduces to about width/4.9 - 23, floored at 0. For a 1080-pixel width: 1080/4.9 =
        // 220.41, and 1080 - 220.41 + 23 = 882.59, which casts to 882, so the offset is 1080 - 882
        // = 198 pixels. Widths under about 113 pixels give 0.
        int menuOffset = Math.max(0, display.getWidth() - (int) (display.getWidth() - display.getWidth() / 4.9 + 23.0));
        // The behind offset is how many pixels of the dashboard stay visible while the menu is
        // open.
        getSlidingMenu().setBehindOffset(menuOffset);
        getSlidingMenu().toggle();
        getSlidingMenu().isVerticalFadingEdgeEnabled();
        getSlidingMenu().isHorizontalFadingEdgeEnabled();

        // The menu slides in from the left, and a fade degree of 0.8 strongly darkens the
        // dashboard as the menu opens.
        getSlidingMenu().setMode(SlidingMenu.LEFT);
        getSlidingMenu().setFadeEnabled(true);
        getSlidingMenu().setFadeDegree(0.8f);
        getSlidingMenu().setFadingEdgeLength(13);
        getSlidingMenu().setEnabled(false);

        width = display.getWidth();
        height = display.getHeight();
        Student_Dashboard = this;

        // Both this layout and the menu button open the side menu and then try to close the
        // keyboard. requireNonNull throws when no view has focus, and the catch makes that a
        // no-op; showMenu has already run by then.
        dashboard_RelativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    showMenu();
                    InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    if (inputMethodManager != null) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
                            inputMethodManager.hideSoftInputFromWindow(Objects.requireNonNull(StudentDashboard.this.getCurrentFocus()).getWindowToken(), 0);
                    }
                } catch (NullPointerException e) {
                    // no focused view, nothing to hide
                }
            }
        });
        // Same as the layout handler, but without a null check on the input manager. A null there
        // also ends in the caught NullPointerException after the menu has opened.
        dashboard_btnMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    showMenu();
                    InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
                        inputMethodManager.hideSoftInputFromWindow(Objects.requireNonNull(StudentDashboard.this.getCurrentFocus()).getWindowToken(), 0);
                } catch (NullPointerException e) {
                    // no focused view, nothing to hide
                }
            }
        });
        parent_menu_onlineexam = findViewById(R.id.parent_menu_onlineexam);
        gallery = findViewById(R.id.gallery);
        onlinexam = findViewById(R.id.onlinexam);
        parent_menu_feedback = findViewById(R.id.parent_menu_feedback);
        refresh_btn = findViewById(R.id.refresh_btn);
        reportcard = findViewById(R.id.reportcard);
        parent_menu_studentlist = findViewById(R.id.parent_menu_studentlist);
        parent_menu_feedetails = findViewById(R.id.parent_menu_feedetails);
        parent_menu_attendance = findViewById(R.id.parent_menu_attendance);
        school_logout = findViewById(R.id.school_logout);
        img_notifi = findViewById(R.id.img_notifi);
        linearbox4 = findViewById(R.id.linearbox4);
        linearbox2 = findViewById(R.id.linearbox2);
        txtnoticeboard = findViewById(R.id.txtnoticeboard);
        parent_menu_homework = findViewById(R.id.parent_menu_homework);
        parent_menu_assignment = findViewById(R.id.parent_menu_assignment);
        parent_menu_examschedule = findViewById(R.id.parent_menu_examschedule);
        parent_menu_timetable = findViewById(R.id.parent_menu_timetable);
        parent_menu_event = findViewById(R.id.parent_menu_event);
        timetable = findViewById(R.id.timetable);
        event = findViewById(R.id.event);
        parent_menu_changedpass = findViewById(R.id.parent_menu_changedpass);
        shareapp = findViewById(R.id.shareapp);
        parent_menu_remarks = findViewById(R.id.parent_menu_remarks);
        parent_menu_digitalclass = findViewById(R.id.parent_menu_digitalclass);
        digitalclass = findViewById(R.id.digitalclass);
        lnrliveclass = findViewById(R.id.lnrliveclass);
        parent_menu_livevideo = findViewById(R.id.parent_menu_livevideo);
        lnrnoticeboard = findViewById(R.id.lnrnoticeboard);
        relcs = findViewById(R.id.relcs);
        parent_menu_cs = findViewById(R.id.parent_menu_cs);
        std_menu_leaveapp = findViewById(R.id.std_menu_leaveapp);

        // Menu rows and dashboard tiles are wired in pairs to the same screen. For example,
        // std_menu_leaveapp and leave_application both open leaveapplication, so a change to one
        // target's extras has to be made in both handlers.
        std_menu_leaveapp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(StudentDashboard.this, leaveapplication.class);
                startActivity(intent);
            }
        });
        parent_menu_cs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(StudentDashboard.this, classsyllabus.class);
                startActivity(intent);
            }
        });
        relcs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(StudentDashboard.this, classsyllabus.class);
                startActivity(intent);
            }
        });
        parent_menu_livevideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(StudentDashboard.this, liveclass.class);
                startActivity(intent);
            }
        });
        lnrliveclass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(StudentDashboard.this, liveclass.class);
                startActivity(intent);
            }
        });
        parent_menu_onlineexam.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(StudentDashboard.this, onlineExam.class);
                startActivity(intent);
            }
        });
        digitalclass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(StudentDashboard.this, onlineclass.class);
                startActivity(intent);
            }
        });
        parent_menu_digitalclass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(StudentDashboard.this, onlineclass.class);
                startActivity(intent);
            }
        });
        // Shares the store page link as plain text through the system chooser, using the app name
        // as the subject.
        shareapp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String subject = getString(R.string.app_name);
                String mylink = "https://play.google.com/store/apps/details?id=e.UdaanBegusarai";
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_SUBJECT, subject);
                intent.putExtra(Intent.EXTRA_TEXT, mylink);
                startActivity(Intent.createChooser(intent, "Share With"));
            }
        });
        onlinexam.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(StudentDashboard.this, onlineExam.class);
                startActivity(intent);
            }
        });
        // Screens that load data for one student get the registration number under the RegNo extra
        // key.
        parent_menu_remarks.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(StudentDashboard.this, teacherRemarks.class);
                intent.putExtra("RegNo", Regno);
                startActivity(intent);
            }
        });
        parent_menu_feedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(StudentDashboard.this, feedback.class);
                startActivity(intent);
            }
        });
        leave_application.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(StudentDashboard.this, leaveapplication.class);
                startActivity(intent);
            }
        });
        gallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(StudentDashboard.this, gallery.class);
                startActivity(intent);
            }
        });
        reportcard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(StudentDashboard.this, studentresult.class);
                intent.putExtra("RegNo", Regno);
                startActivity(intent);
            }
        });
        // Each dashboard box opens the screen behind its figures: box 1 opens fee details, box 2
        // the result screen, box 3 attendance and box 4 homework. Their text comes from the
        // Dashboard task.
        linearbox2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(StudentDashboard.this, studentresult.class);
                intent.putExtra("RegNo", Regno);
                startActivity(intent);
            }

        });
        // Closes this instance and starts a fresh one with the same intent, so onCreate runs again
        // and every web call and progress dialog repeats.
        refresh_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                StudentDashboard.this.finish();
                startActivity(getIntent());
            }
        });
        // When the flag equals 1, the student-list row is hidden; its click handler below is still
        // attached but cannot be reached.
        if (ModClass.hidestduentlist == 1) {
            parent_menu_studentlist.setVisibility(View.GONE);
        }
        parent_menu_changedpass.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                Intent intent = new Intent(StudentDashboard.this, changepassword.class);
                startActivity(intent);
            }
        });
        event.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(StudentDashboard.this, events.class);
                startActivity(intent);
            }
        });
        parent_menu_event.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(StudentDashboard.this, events.class);
                startActivity(intent);
            }
        });
        parent_menu_timetable.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(StudentDashboard.this, timetable.class);
                intent.putExtra("RegNo", Regno);
                startActivity(intent);
            }
        });
        timetable.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(StudentDashboard.this, timetable.class);
                intent.putExtra("RegNo", Regno);
                startActivity(intent);
            }
        });
        // The notification, homework and assignment screens also receive today's date in
        // yyyy-MM-dd form as NDate.
        img_notifi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(StudentDashboard.this, notification.class);
                intent.putExtra("RegNo", Regno);
                intent.putExtra("NDate", SqlCurrentdate);
                startActivity(intent);
            }
        });
        parent_menu_notification = findViewById(R.id.parent_menu_notification);
        parent_menu_notification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(StudentDashboard.this, notification.class);
                intent.putExtra("RegNo", Regno);
                intent.putExtra("NDate", SqlCurrentdate);
                startActivity(intent);
            }
        });
        parent_menu_homework.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(StudentDashboard.this, homework.class);
                intent.putExtra("RegNo", Regno);
                intent.putExtra("NDate", SqlCurrentdate);
                startActivity(intent);
            }
        });
        linearbox4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(StudentDashboard.this, homework.class);
                intent.putExtra("RegNo", Regno);
                intent.putExtra("NDate", SqlCurrentdate);
                startActivity(intent);
            }

        });
        parent_menu_assignment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(StudentDashboard.this, assignment.class);
                intent.putExtra("RegNo", Regno);
                intent.putExtra("NDate", SqlCurrentdate);
                startActivity(intent);
            }
        });
        parent_menu_examschedule.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(StudentDashboard.this, examschedule.class);
                intent.putExtra("RegNo", Regno);
                startActivity(intent);
            }
        });
        myprofile = findViewById(R.id.myprofile);
        myprofile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(StudentDashboard.this, viewstudentprofile.class);
                startActivity(intent);
            }
        });
        parent_menu_attendance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(StudentDashboard.this, studentattendance.class);
                intent.putExtra("RegNo", Regno);
                startActivity(intent);
            }
        });
        linearbox3 = findViewById(R.id.linearbox3);
        linearbox3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(StudentDashboard.this, studentattendance.class);
                intent.putExtra("RegNo", Regno);
                startActivity(intent);
            }
        });
        // For the ADMIN role the mobile number comes from the global object; for any other role it
        // comes from ModClass.UserID. The password and role are passed along with it.
        parent_menu_studentlist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(StudentDashboard.this, studentList.class);
                globalClasses globalVariable = (globalClasses) getApplicationContext();
                if (ModClass.UserRole.equals("ADMIN")) {
                    intent.putExtra("MobileNo", globalVariable.getPhone());
                } else {
                    intent.putExtra("MobileNo", ModClass.UserID);
                }
                intent.putExtra("pass", ModClass.Password);
                intent.putExtra("UserRole", ModClass.UserRole);
                startActivity(intent);
            }
        });
        parent_menu_feedetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(StudentDashboard.this, FeeDetails.class);
                startActivity(intent);
            }
        });
        linearbox1 = findViewById(R.id.linearbox1);
        linearbox1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(StudentDashboard.this, FeeDetails.class);
                startActivity(intent);
            }

        });
        // Logout asks for confirmation. On Yes it shows a progress message, then a main-thread
        // Handler dismisses it and finishes the activity after 1000 ms; No just closes the dialog.
        school_logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new AlertDialog.Builder(StudentDashboard.this)
                        .setIcon(R.mipmap.ic_launcher)
                        .setTitle("Logout")
                        .setMessage("Are You sure want to logout?")
                        .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                final ProgressDialog progressDialog = ProgressDialog.show(StudentDashboard.this, "", "Logout Successfully", true);
                                progressDialog.show();
                                final Handler handler = new Handler();
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        progressDialog.dismiss();
                                        finish();
                                    }
                                }, 1000);
                            }
                        })
                        .setNegativeButton("No", null)
                        .show();
            }
        });
        dtxtstudentinfo = findViewById(R.id.dtxtstudentinfo);
        txtview_nextinst = findViewById(R.id.txtview_nextinst);
        txtview_nextinst1 = findViewById(R.id.txtview_nextinst1);
        txtview_nextinst2 = findViewById(R.id.txtview_nextinst2);

        txtview_examstatus = findViewById(R.id.txtview_examstatus);
        txtview_totalexam = findViewById(R.id.txtview_totalexam);
        txtview_remainexam = findViewById(R.id.txtview_remainexam);

        txtview_todayattenance = findViewById(R.id.txtview_todayattenance);
        txtview_todayattenance1 = findViewById(R.id.txtview_todayattenance1);

        txtview_homework = findViewById(R.id.txtview_homework);
        txtview_totalhomework = findViewById(R.id.txtview_totalhomework);
        happybirthday = findViewById(R.id.happybirthday);

        // Header text; for name A, class B and session C it reads "A - B (C)".
        String sinfo = globalVariable.getStudentname() + " - " + globalVariable.getClassname() + " (" + globalVariable.getSession() + ")";
        dtxtstudentinfo.setText(sinfo);

       // Today as dd/MM is compared with the first five characters of the stored date of birth, so
       // that value has to start with day and month in the same form. A stored value of N/A hides
       // the banner without any comparison.
       String s2 = new SimpleDateFormat("dd/MM", Locale.US).format(new Date());
        if (globalVariable.getDob().equals("N/A"))
            happybirthday.setVisibility(View.GONE);
        else {
            if (s2.trim().equals(globalVariable.getDob().substring(0, 5).trim())) {
                happybirthday.setText("Happy Birthday : " + globalVariable.getStudentname());
                // On a match the banner fades in over 500 ms after a 200 ms start offset, then
                // reverses and repeats without end, so it blinks for as long as the screen is
                // shown.
                Animation anim = new AlphaAnimation(0.0f, 1.0f);
                anim.setDuration(500); //You can manage the blinking time with this parameter
                anim.setStartOffset(200);
                anim.setRepeatMode(Animation.REVERSE);
                anim.setRepeatCount(Animation.INFINITE);
                happybirthday.startAnimation(anim);
            } else {
                happybirthday.setVisibility(View.GONE);
            }
        }
        // The photo URL is ModClass's base image URL followed by the file name from the global
        // object. Picasso loads it in the background and sets it on studentimg when it arrives.
        String stdpic = ModClass.Base_Image_Url + globalVariable.getsPic();
        studentimg = findViewById(R.id.studentimg);
        Picasso.with(this)
                .load(stdpic)
                .into(studentimg);
        // param has to be filled before Dashboard runs, because its doInBackground reads both
        // entries. For example, a registration number " 12:34 " becomes "1234".
        param[0] = SqlCurrentdate;
        param[1] = globalVariable.getRegno().replace(":", "").trim();
        recyclerViewsilder = findViewById(R.id.recyclerViewsilder);
        // The slider scrolls horizontally, and setHasFixedSize tells the RecyclerView that its own
        // size does not change with the adapter contents.
        recyclerViewsilder.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        recyclerViewsilder.setLayoutManager(linearLayoutManager);
        // Web calls start in this order: slider images, attendance (PARENTS only), dashboard
        // boxes, then the notice board after the version check. With execute on AsyncTask's
        // default serial executor, their background work runs one at a time in that order, and
        // each task opens and closes its own progress dialog.
        new Dashboard_Slider_List().execute();
        if (ModClass.UserRole.equals("PARENTS")) {
            fillsmartattendance();
        }
        new Dashboard().execute(param);

        checkfornewversion();

        Admin_sname = globalVariable.getStudentname();
        Admin_spic = globalVariable.getsPic();

        // The password-change row is hidden for the ADMIN role and shown for every other role.
        if (ModClass.UserRole.equals("ADMIN"))
            parent_menu_changedpass.setVisibility(View.GONE);
        else
            parent_menu_changedpass.setVisibility(View.VISIBLE);


        new NoticeBoard().execute();
        // A TextView's marquee scrolling runs only while the view is selected; this call gives
        // txtnoticeboard that state.
        txtnoticeboard.setSelected(true);
    }
    /**
     * Shows the update prompt whenever ModClass.ServerAppVer differs from the string written here.
     * The test is plain equality, so a server value lower than the app's also triggers it. The
     * dialog cannot be cancelled, so the user has to choose one of the two buttons.
     */
    void checkfornewversion() {
        if (!ModClass.ServerAppVer.equals("3.3")) {
            final AlertDialog alertDialog = new AlertDialog.Builder(StudentDashboard.this).create();
            alertDialog.setTitle("Update Available ?");
            alertDialog.setCancelable(false);
            alertDialog.setIcon(R.drawable.slogo);
            alertDialog.setMessage("We recommends that you update to the latest version !!!");
            alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "UPDATE NOW", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    // A market: URI needs an app that handles it; without one, nothing opens.
                    try {
                        // getPackageName builds the store URI for this app's own id; the dialog is
                        // cancelled afterwards whether or not an app opened.
                        startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("market://details?id=" + getPackageName())));
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(StudentDashboard.this, "No app found to open the store", Toast.LENGTH_SHORT).show();
                    }
                    dialog.cancel();
                }
            });
            alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "NO THANKS", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            alertDialog.show();
        }

    }

    /**
     * Builds the attendance request and starts SmartAttendance. Today is formatted as dd/MM/yyyy
     * and split at '/', giving day, month and year in that order. attendance_retval then reads
     * yyyy-MM-dd@class@section@yyyy@MM@dd@regno.
     */
    void fillsmartattendance() {
        CurrentDate = new SimpleDateFormat("dd/MM/yyyy", Locale.US).format(new Date());
        String dt = (CurrentDate);
        String[] separated = dt.split("/");
        CurrentDay = (separated[0]);
        CurrentMonth = separated[1];
        CurrentYear = separated[2];
        attendance_retval = SqlCurrentdate + "@" + AClass + "@" + ASection + "@" + CurrentYear + "@" + CurrentMonth + "@" + CurrentDay + "@" + Regno;
        new SmartAttendance().execute();
    }

    /**
     * ADMIN users leave without confirmation: a progress message shows for 1000 ms, then the
     * activity finishes. Other roles get a non-cancelable Yes/No dialog, and only Yes finishes the
     * activity.
     */
    @Override
    public void onBackPressed() {
        if (ModClass.UserRole.equals("ADMIN")) {
            new AlertDialog.Builder(StudentDashboard.this)
                    .setIcon(R.mipmap.ic_launcher)
                    .setTitle("Logout");
            final ProgressDialog progressDialog = ProgressDialog.show(StudentDashboard.this, "", "Logout Successfully", true);
            progressDialog.show();

            final Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    progressDialog.dismiss();
                    finish();
                }
            }, 1000);
        } else {
            new AlertDialog.Builder(this)
                    .setMessage("Are you sure you want to exit?")
                    .setIcon(R.drawable.slogo)
                    .setTitle("Dashboard")
                    .setCancelable(false)
                    .setPositiveButton("Yes",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    StudentDashboard.this.finish();
                                }
                            })
                    .setNegativeButton("No", null).show();
        }
    }

    /**
     * Fetches the notice board with the loadnewsevents request and shows the news field of the
     * first row in the scrolling text.
     */
    private class NoticeBoard extends AsyncTask<String, String, String> {
        private ProgressDialog pDialog;

        @Override
        protected void onPreExecute() {
            pDialog = new ProgressDialog(StudentDashboard.this);
            pDialog.setMessage("Loading Dashboard ...");
            pDialog.setCancelable(false);
            pDialog.show();
        }

        /**
         * Runs on a background thread; the web-service helper returns the response as a string.
         */
        protected String doInBackground(String... param) {
            return eSmsWebService.GetMasterRecord(School_ServiceNamespace, School_ServiceUrl, "loadnewsevents");
        }

        @Override
        protected void onPostExecute(String result) {
            ArrayListSlider = new ArrayList<>();
            Log.d("check", result.toString());
            if (pDialog.isShowing()) {
                pDialog.dismiss();
            }
            // An empty response leaves the notice area untouched and shows no toast.
            if (result.equals(""))
                return;
            try {
                JSONArray Parentdetails = new JSONObject(result).getJSONArray("Table1");
                // Only the first row's news text is used. The notice area is made visible only
                // when at least one row exists, and a parse error leaves both the text and the
                // visibility as they were.
                if (Parentdetails.length() > 0) {
                    JSONObject c = Parentdetails.getJSONObject(0);
                    txtnoticeboard.setText(c.getString("news"));
                    lnrnoticeboard.setVisibility(View.VISIBLE);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Sends the request built in fillsmartattendance through GetStudentPaymentDuesDetail with the
     * smartattendance method name. onPostExecute only closes the dialog and does not read the
     * response.
     */
    private class SmartAttendance extends AsyncTask<String, String, String> {
        /**
         * The dialog is created with the task, so the task has to be constructed on the UI thread,
         * as it is in fillsmartattendance.
         */
        private final ProgressDialog dialog = new ProgressDialog(StudentDashboard.this);

        protected void onPreExecute() {
            this.dialog.setCanceledOnTouchOutside(false);
            this.dialog.setMessage("Preparing Dashboard Info ...");
            this.dialog.show();
        }

        protected String doInBackground(String... args) {
            return eSmsWebService.GetStudentPaymentDuesDetail(School_ServiceNamespace, School_ServiceUrl, "smartattendance", attendance_retval);
        }

        protected void onPostExecute(String result) {
            if (this.dialog.isShowing()) {
                this.dialog.dismiss();
            }
        }
    }

    /**
     * Fetches the four dashboard boxes with GetDashboardDetails, passing param as date then
     * registration number; both are trimmed again before the call.
     */
    private class Dashboard extends AsyncTask<String, String, String> {
        private final ProgressDialog dialog = new ProgressDialog(StudentDashboard.this);
        protected void onPreExecute() {
            this.dialog.setCanceledOnTouchOutside(false);
            this.dialog.setMessage("Preparing Dashboard Info ...");
            this.dialog.show();
        }
        protected String doInBackground(String... param) {
            return eSmsWebService.StudentDashboard(School_ServiceNamespace, School_ServiceUrl, "GetDashboardDetails", param[0].trim(), param[1].trim());
        }

        protected void onPostExecute(String result) {
            if (this.dialog.isShowing()) {
                this.dialog.dismiss();
            }
            // An empty response shows a connection toast and leaves the box views unchanged.
            if (result.equals("") || result.equals(null)) {
                Toast.makeText(StudentDashboard.this, "Cannot connect to Internet...Please check your connection!", Toast.LENGTH_SHORT).show();
            } else {
                try {

                    // Each row's BoxType and BoxValue are copied into maps under column1 and
                    // column2 before any box is filled. A missing key raises JSONException, and
                    // then no box is updated.
                    JSONArray jsonArray = new JSONObject(result).getJSONArray("Table1");

                    ArrayList<HashMap<String, String>> myarraylist = new ArrayList<>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject c = jsonArray.getJSONObject(i);
                        HashMap<String, String> map = new HashMap<>();
                        map.put("column1", c.getString("BoxType"));
                        map.put("column2", c.getString("BoxValue"));
                        myarraylist.add(map);
                    }
                    // A response with no rows gets the same toast as an empty one.
                    if (jsonArray.length() == 0) {
                        Toast.makeText(StudentDashboard.this, "Cannot connect to Internet...Please check your connection!", Toast.LENGTH_SHORT).show();
                        return;
                    } else {
                        // Rows are read by position, not by BoxType. The layout needs at least
                        // four rows, in box order 1 to 4. Each of rows 1 and 2 needs an '@' in
                        // BoxValue; fewer rows or no '@' stop the boxes at the catch below.
                        Box1Name = myarraylist.get(0).get("column1").trim();
                        Box1Array = myarraylist.get(0).get("column2").trim();

                        // Example: a BoxValue of "x @ y" splits into "x " and " y", which trim to
                        // "x" and "y". Parts after a second '@' are ignored.
                        String[] separated = Box1Array.split("@");
                        Box1Value1 = separated[0].trim();
                        Box1Value2 = separated[1].trim();

                        Box2Name = myarraylist.get(1).get("column1").trim();
                        Box2Array = myarraylist.get(1).get("column2").trim();

                        String[] separated1 = Box2Array.split("@");
                        Box2Value1 = separated1[0].trim();
                        Box2Value2 = separated1[1].trim();

                        Box3Name = myarraylist.get(2).get("column1").trim();
                        Box3Value1 = myarraylist.get(2).get("column2").trim();

                        Box4Name = myarraylist.get(3).get("column1").trim();
                        Box4Value1 = myarraylist.get(3).get("column2").trim();

                        // Box 1's second value goes to txtview_nextinst1 and its first value to
                        // txtview_nextinst2, so "x@y" shows y then x; box 2 keeps the split order.
                        txtview_nextinst.setText(Box1Name);
                        txtview_nextinst1.setText(Box1Value2);
                        txtview_nextinst2.setText(Box1Value1);

                        txtview_examstatus.setText(Box2Name);
                        txtview_totalexam.setText(Box2Value1);
                        txtview_remainexam.setText(Box2Value2);

                        txtview_todayattenance.setText(Box3Name);
                        txtview_todayattenance1.setText(Box3Value1);

                        txtview_homework.setText(Box4Name);
                        txtview_totalhomework.setText(Box4Value1);
                    }

                } catch (JSONException | IndexOutOfBoundsException e) {
                    // Every value is parsed before the first setText, so any JSON, row-count or
                    // '@' error is only logged and leaves all four boxes unchanged.
                    e.printStackTrace();
                }
            }
        }
    }
    /**
     * Loads slider images with the GetDSlider request. Each row's slider_pic and pic_title go into
     * ArrayListSlider, which is handed to a new dashboardsliderAdapter on the horizontal
     * RecyclerView.
     */
    private class Dashboard_Slider_List extends AsyncTask<String, String, String> {
        private ProgressDialog pDialog;
        @Override
        protected void onPreExecute() {
            pDialog = new ProgressDialog(StudentDashboard.this);
            pDialog.setMessage("Loading Dashboard Images...");
            pDialog.setCancelable(false);
            pDialog.show();
        }

        protected String doInBackground(String... param) {
            return eSmsWebService.GetMasterRecord(School_ServiceNamespace, School_ServiceUrl, "GetDSlider");
        }

        @Override
        protected void onPostExecute(String result) {
            ArrayListSlider = new ArrayList<>();
            Log.d("check", result.toString());
            if (pDialog.isShowing()) {
                pDialog.dismiss();
            }
            // Unlike NoticeBoard, an empty response here shows the connection toast.
            if (result.equals("")) {
                Toast.makeText(StudentDashboard.this, "Cannot connect to Internet...Please check your connection!", Toast.LENGTH_SHORT).show();
                return;
            }

            try {
                JSONObject json = new JSONObject(result);
                JSONArray Parentdetails = json.getJSONArray("Table1");

                for (int i = 0; i < Parentdetails.length(); i++) {
                    JSONObject c = Parentdetails.getJSONObject(i);
                    HashMap<String, String> map = new HashMap<>();

                    map.put("slider_pic", c.getString("slider_pic"));
                    map.put("pic_title", c.getString("pic_title"));
                    ArrayListSlider.add(map);
                }
                // The adapter is set only after every row parses. A JSONException on any row
                // leaves the RecyclerView without a new adapter, even though the earlier rows were
                // already added to the list.
                DashboardSliderAdapter = new dashboardsliderAdapter(StudentDashboard.this, ArrayListSlider);
                recyclerViewsilder.setAdapter(DashboardSliderAdapter);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
