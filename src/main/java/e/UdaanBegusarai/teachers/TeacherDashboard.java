/*
 * Builds the teacher's home screen with a sliding side menu and shows the teacher's name,
 * designation and photo from ModClass. onCreate gives every view id in ENTRIES the same click
 * listener, which passes the id to open. open maps that id to a target activity, sets any shared
 * ModClass switches the target reads, and starts it. Closing goes through the confirming
 * onBackPressed, which also clears the admin's teacher mode.
 */
package e.UdaanBegusarai.teachers;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.jeremyfeinstein.slidingmenu.lib.app.SlidingFragmentActivity;
import com.squareup.picasso.Picasso;

import e.UdaanBegusarai.R;
import e.UdaanBegusarai.admin.duelist;
import e.UdaanBegusarai.admin.schoolsyllabus;
import e.UdaanBegusarai.commonActivity.changepassword;
import e.UdaanBegusarai.commonActivity.notification;
import e.UdaanBegusarai.parents.events;
import e.UdaanBegusarai.parents.leaveapplication;
import e.UdaanBegusarai.utility.ModClass;

/**
 * Home screen of a signed-in teacher, or of the admin viewing a teacher. It shows the teacher and,
 * from its tiles and the sliding menu behind it, opens every teacher screen.
 */
public class TeacherDashboard extends SlidingFragmentActivity {

    ImageButton Tdashboard_btnMenu;
    ImageView teacher_image;
    TextView teacher_school_name, teacher_name, teacher_designation;

    /**
     * Every id here must be found in one of the two inflated layouts, because findViewById returns
     * null for a missing one and the loop in onCreate calls a method on each result. An id listed
     * here without a case in open falls to the default branch, as teacher_menu_logout does.
     */
    static final int[] ENTRIES = {R.id.timg_notifi, R.id.tlinear_homework, R.id.tlinear_attendance, R.id.tlinear_remarks,
            R.id.tlinear_result, R.id.teacher_menu_homework, R.id.teacher_menu_resultentry, R.id.teacher_menu_remarks,
            R.id.teacher_menu_hwreview, R.id.teacher_menu_attendance,
            R.id.teacher_menu_hattendance, R.id.teacher_menu_bookcopy, R.id.teacher_menu_profile, R.id.teacher_menu_salary,
            R.id.teacher_menu_myattendance, R.id.teacher_menu_timetable, R.id.teacher_menu_syllabus,
            R.id.teacher_menu_duelist, R.id.teacher_menu_event, R.id.teacher_menu_leave, R.id.teacher_menu_notification,
            R.id.teacher_menu_changedpass, R.id.teacher_menu_logout};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teacher_dashboard);
        // The menu layout becomes the content behind the dashboard. SlidingFragmentActivity's
        // findViewById also searches it, so the menu rows are found by the same calls as the
        // dashboard's views.
        setBehindContentView(R.layout.activity_teacher_menu);

        Display display = getWindowManager().getDefaultDisplay();
        // The offset works out to about a fifth of the width minus 23 pixels. For a width of 1080:
        // 1080 / 4.9 is about 220.4, then 1080 - 220.4 + 23 = 882.6 truncates to 882, and 1080 -
        // 882 gives 198. Math.max keeps the offset from dropping below zero on very narrow
        // displays.
        getSlidingMenu().setBehindOffset(Math.max(0, display.getWidth() - (int) (display.getWidth() - display.getWidth() / 4.9 + 23.0)));
        getSlidingMenu().toggle();
        // The menu slides in from the left, and a fade degree of 0.8 dims the dashboard strongly
        // as it does.
        getSlidingMenu().setMode(SlidingMenu.LEFT);
        getSlidingMenu().setFadeEnabled(true);
        getSlidingMenu().setFadeDegree(0.8f);
        getSlidingMenu().setEnabled(false);

        Tdashboard_btnMenu = findViewById(R.id.Tdashboard_btnMenu);
        teacher_school_name = findViewById(R.id.teacher_school_name);
        teacher_image = findViewById(R.id.teacher_image);
        teacher_name = findViewById(R.id.teacher_name);
        teacher_designation = findViewById(R.id.teacher_designation);

        teacher_school_name.setText(ModClass.CompanyName);
        teacher_name.setText(ModClass.empname);
        teacher_designation.setText(ModClass.Designation);
        Picasso.with(this).load(ModClass.Dashboard_Image_Url + "DigitalSMS/TeacherPic/" + ModClass.epic_loc)
                .placeholder(R.drawable.ic_profile).into(teacher_image);

        Tdashboard_btnMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // showMenu opens the sliding menu on demand.
                showMenu();
            }
        });
        View.OnClickListener entry = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                open(view.getId());
            }
        };
        // One shared listener serves all ids, and open tells them apart by the clicked view's id.
        for (int id : ENTRIES) {
            findViewById(id).setOnClickListener(entry);
        }
    }

    /**
     * A tile and a menu row often share a case and so open the same screen. The remarks and
     * homework-review rows both open remarksentry but with different ModClass switches: remarks
     * sets remarksentry to 1 and hwslist to empty, while review sets 0 and "HOMEWORK".
     */
    void open(int id) {
        Intent intent;
        switch (id) {
            case R.id.tlinear_homework:
            case R.id.teacher_menu_homework:
                intent = new Intent(this, homeworkEntry.class);
                break;
            case R.id.tlinear_result:
            case R.id.teacher_menu_resultentry:
                intent = new Intent(this, resultentry.class);
                break;
            // remarksentry reads these shared mode switches, so every entry sets all of them.
            case R.id.tlinear_remarks:
            case R.id.teacher_menu_remarks:
                ModClass.remarksentry = 1;
                ModClass.editstduentpic = 0;
                ModClass.hwslist = "";
                intent = remarksEntry();
                break;
            case R.id.teacher_menu_hwreview:
                ModClass.remarksentry = 0;
                ModClass.editstduentpic = 0;
                ModClass.hwslist = "HOMEWORK";
                intent = remarksEntry();
                break;
            case R.id.tlinear_attendance:
            case R.id.teacher_menu_attendance:
                intent = new Intent(this, student_attendense.class);
                break;
            case R.id.teacher_menu_hattendance:
                intent = new Intent(this, hostelattendance.class);
                break;
            case R.id.teacher_menu_bookcopy:
                intent = new Intent(this, bookcopycheck.class);
                break;
            case R.id.teacher_menu_profile:
                intent = new Intent(this, empProfile.class);
                break;
            case R.id.teacher_menu_salary:
                intent = new Intent(this, salaryReceived.class);
                break;
            case R.id.teacher_menu_myattendance:
                intent = new Intent(this, teacherattendancesummary.class);
                break;
            case R.id.teacher_menu_timetable:
                intent = new Intent(this, teachertimetable.class);
                // The extra is named Emp_Name but carries ModClass.empsno.
                intent.putExtra("Emp_Name", ModClass.empsno);
                break;
            case R.id.teacher_menu_syllabus:
                intent = new Intent(this, schoolsyllabus.class);
                break;
            case R.id.teacher_menu_duelist:
                intent = new Intent(this, duelist.class);
                break;
            case R.id.teacher_menu_event:
                intent = new Intent(this, events.class);
                break;
            case R.id.teacher_menu_leave:
                intent = new Intent(this, leaveapplication.class);
                break;
            case R.id.timg_notifi:
            case R.id.teacher_menu_notification:
                intent = new Intent(this, notification.class);
                // Here the RegNo extra carries the teacher's empsno.
                intent.putExtra("RegNo", ModClass.empsno);
                break;
            case R.id.teacher_menu_changedpass:
                intent = new Intent(this, changepassword.class);
                break;
            // Among the ids in ENTRIES only teacher_menu_logout reaches this branch. It asks the
            // exit question instead of starting a screen, and the early return skips
            // startActivity, since no intent was made.
            default:
                onBackPressed();
                return;
        }
        startActivity(intent);
    }

    /**
     * Sets the admin switch from the current role before returning the intent. ModClass.UserRole
     * must be non-null here, because equals is called on it.
     */
    Intent remarksEntry() {
        // The admin viewing a teacher acts as that teacher on the student lists.
        ModClass.Teacher_Admin = ModClass.UserRole.equals("ADMIN") ? "Teacher_Admin" : "";
        return new Intent(this, remarksentry.class);
    }

    /**
     * Reached from the system back key, the logout row and the default branch of open. The dialog
     * can't be dismissed by back or an outside tap, so the user must answer, and "No" just closes
     * it.
     */
    @Override
    public void onBackPressed() {
        new AlertDialog.Builder(this)
                .setMessage("Are you sure you want to exit?")
                .setIcon(R.drawable.slogo)
                .setTitle("Teacher Dashboard")
                .setCancelable(false)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        // The admin goes back to the admin's own screens, no longer as this teacher.
                        if (ModClass.UserRole.equals("ADMIN")) {
                            ModClass.Teacher_Admin = "";
                        }
                        // finish ends only this activity, so whatever screen started it is shown
                        // next.
                        TeacherDashboard.this.finish();
                    }
                })
                .setNegativeButton("No", null).show();
    }
}
