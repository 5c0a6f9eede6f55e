/*
 * Drives the administrator's home screen, which has summary boxes, a horizontal image strip and a
 * sliding left menu. Each menu row and box opens another screen, and some pass a string extra so
 * the target can tell which entry point was used. onCreate binds the views, wires the click
 * handlers and copies the service namespace and URL from ModClass. It then starts two background
 * requests. One fills the image strip from the Table1 rows of a slider query; the other fetches
 * the figures for today's date and writes its Table1 rows into the box captions and values by
 * position. A version check at the end of onCreate may then show an update prompt over the
 * dashboard.
 */
package e.UdaanBegusarai.admin;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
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
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.jeremyfeinstein.slidingmenu.lib.app.SlidingFragmentActivity;

import e.UdaanBegusarai.R;
import e.UdaanBegusarai.commonActivity.changepassword;
import e.UdaanBegusarai.commonActivity.notification;
import e.UdaanBegusarai.parents.adapters.dashboardsliderAdapter;
import e.UdaanBegusarai.parents.events;
import e.UdaanBegusarai.parents.gallery;
import e.UdaanBegusarai.teachers.hostelattendance;
import e.UdaanBegusarai.teachers.remarksentry;
import e.UdaanBegusarai.teachers.resultentry;
import e.UdaanBegusarai.teachers.student_attendense;
import e.UdaanBegusarai.utility.ModClass;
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
 * Extends the sliding-menu activity base, so setBehindContentView can supply the menu layout that
 * lies under the dashboard and is revealed when the dashboard slides aside.
 */
public class AdminDashboard extends SlidingFragmentActivity {

    /**
     * Tappable dashboard tiles. The numbered boxes, the UPI box and the due-list box open report
     * screens, admrefresh_btn relaunches this screen, and admimg_notifi opens the notification
     * list.
     */
    LinearLayout Alinear_box1,Alinear_box3,upilinearbox,Alinearbox8,Alinearbox6,Alinear_box5,Alinearbox4,Alinearbox2,admrefresh_btn,admimg_notifi;
    /**
     * Menu rows, each wired in onCreate to start its own screen. Adashboard_RelativeLayout is the
     * dashboard's root layout, and a click on it opens the menu.
     */
    RelativeLayout Adashboard_RelativeLayout,admin_menu_studentlist,admin_menu_employeelist,admin_menu_activeuser,
            admin_menu_scalender,admin_menu_notification,admin_menu_gallery,admin_menu_changedpass,admin_menu_shareapp,
            admin_menu_logout,admin_menu_leave,admin_menu_hwaproved,admin_menu_eattendence,admin_menu_resultentry,
            admin_menu_stdattendence,admin_menu_stdenq,admin_menu_todayupicoll,admin_menu_stdss,admin_menu_pubresult,
            admin_menu_duelist,admin_menu_indledger,admin_menu_stockregister,admin_menu_hattendance
            ,admin_menu_expregister,admin_menu_todaydcr,admin_menu_attendence,admin_menu_todayexpense,
            admin_menu_cashbook,admin_menu_feedback;

    /**
     * Display size in pixels, read from the default display in onCreate. The fields are static, so
     * every creation of this screen overwrites them and any code in the process sees the latest
     * values.
     */
    public static int width,height;

    /**
     * Value texts of the summary boxes. Their layout text stays in place until a dashboard
     * response with rows has been parsed.
     */
    TextView admin_menu_schoolname,txtview_curbal,txtview_todaycoll,txtview_duelist,txtview_exp,txtview_emp,txtview_atten,
            txtview_std,txtview_todayupicoll;
    /**
     * Caption texts of the summary boxes. Most take the BoxType of their row; stuentlistlabel is
     * built from the first part of the student figure instead.
     */
    TextView curballabel,collectionlabel,expenselabel,stuentlistlabel,employeelabel,attendancelabel,upicollectionlabel,duelistlabel;

    /**
     * One map per slider picture, with keys slider_pic and pic_title. The slider response replaces
     * the whole list each time it arrives.
     */
    ArrayList<HashMap<String, String>> ArrayListSlider = new ArrayList<HashMap<String, String>>();
    RecyclerView recyclerViewAsilder;
    dashboardsliderAdapter DashboardSliderAdapter;
    ImageButton Adashboard_btnMenu;

    /**
     * Copied from ModClass in onCreate before either request starts; both background tasks pass
     * these two values to their web service call.
     */
    String School_ServiceNamespace = "";
    String School_ServiceUrl = "";

    /**
     * Today's date as yyyy-MM-dd, sent with the dashboard figures request.
     */
    String SqlCurrentdate = "";
    AdminDashboard Admin_Dashboard;
    /**
     * Trimmed caption and value of the first four dashboard rows, in response order; they are
     * written and then read within the same onPostExecute.
     */
    String Box1Name = "", Box1value = "", Box2Name = "", Box2value = "", Box3Name = "", Box3Value = "", Box4Name = "", Box4Value = "";

    @SuppressLint("NewApi")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The dashboard layout becomes the content view and the menu layout goes behind it; the
        // sliding menu shows the behind view by moving the content aside.
        setContentView(R.layout.activity_admin_dashboard);
        setBehindContentView(R.layout.activity_admin_menu);

        Adashboard_RelativeLayout = (RelativeLayout) findViewById(R.id.Adashboard_RelativeLayout);
        Adashboard_btnMenu = (ImageButton) findViewById(R.id.Adashboard_btnMenu);

        // When the launcher starts the app while a task already runs with another activity at its
        // root, this new copy closes at once, so the existing task comes forward instead of a
        // second dashboard. The return skips all setup below, so no views are bound and no
        // requests start.
        if (!isTaskRoot()
                && getIntent().hasCategory(Intent.CATEGORY_LAUNCHER)
                && getIntent().getAction() != null
                && getIntent().getAction().equals(Intent.ACTION_MAIN)) {

            finish();
            return;
        }

        // Lays out the window as if the navigation bar were hidden, so the content can extend into
        // that area.
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);

        // The behind offset is the width of content left visible while the menu is open. The
        // arithmetic leaves roughly width/4.9 minus 23. For a 1080 px display, multiplywdt is 1080
        // - 220.4 + 23 = 882.6, truncated to 882, so the offset is 198 px. For widths under about
        // 113 px the result would be negative, which the clamp turns into zero.
        Display display = getWindowManager().getDefaultDisplay();
        int wdt=(display.getWidth());
        double multiplywdt=wdt-(wdt/4.9)+23;
        wdt=wdt-(int) multiplywdt;
        wdt=Math.max(0, wdt);
        getSlidingMenu().setBehindOffset(wdt);
        // Flips the menu once from its initial state during setup.
        getSlidingMenu().toggle();

        getSlidingMenu().isVerticalFadingEdgeEnabled();
        getSlidingMenu().isHorizontalFadingEdgeEnabled();
        // The menu comes from the left, and the fade settings dim the menu view while it slides in
        // and out.
        getSlidingMenu().setMode(SlidingMenu.LEFT);

        getSlidingMenu().setFadeEnabled(true);
        getSlidingMenu().setFadeDegree(0.8f);
        getSlidingMenu().setFadingEdgeLength(13);
        // Disabling the menu turns off its swipe gesture, so it opens only through the two click
        // handlers below that call showMenu.
        getSlidingMenu().setEnabled(false);

        // Stored in the static fields for use outside this method; Admin_Dashboard keeps a
        // reference to this instance.
        width=display.getWidth();
        height=display.getHeight();
        Admin_Dashboard = this;

        // Tapping the dashboard opens the menu, then hides the soft keyboard. When no view has
        // focus, requireNonNull throws NullPointerException, and the empty catch swallows it. The
        // menu still opens, because showMenu runs before the keyboard step.
        Adashboard_RelativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    showMenu();
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        imm.hideSoftInputFromWindow(Objects.requireNonNull(getCurrentFocus()).getWindowToken(), 0);
                    }

                } catch (NullPointerException npe) {

                }
            }
        });

        // Same behaviour as the dashboard click: the menu opens first, and any
        // NullPointerException from the keyboard step is caught and ignored.
        Adashboard_btnMenu.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("NewApi")
            @Override
            public void onClick(View v) {
                try {
                    showMenu();
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        imm.hideSoftInputFromWindow(Objects.requireNonNull(getCurrentFocus()).getWindowToken(), 0);
                    }

                } catch (NullPointerException npe) {

                }
            }
        });

        admin_menu_schoolname = (TextView) findViewById(R.id.admin_menu_schoolname);
        // School name at the top of the menu, read from the static ModClass value at creation
        // time.
        admin_menu_schoolname.setText(ModClass.CompanyName);

        admin_menu_feedback = (RelativeLayout) findViewById(R.id.admin_menu_feedback);

        upicollectionlabel = (TextView) findViewById(R.id.upicollectionlabel);
        txtview_todayupicoll = (TextView) findViewById(R.id.txtview_todayupicoll);

        duelistlabel = (TextView) findViewById(R.id.duelistlabel);
        txtview_duelist = (TextView) findViewById(R.id.txtview_duelist);

        curballabel = (TextView) findViewById(R.id.curballabel);
        txtview_curbal = (TextView) findViewById(R.id.txtview_curbal);

        txtview_todaycoll = (TextView) findViewById(R.id.txtview_todaycoll);
        txtview_exp = (TextView) findViewById(R.id.txtview_exp);

        attendancelabel = (TextView) findViewById(R.id.attendancelabel);
        txtview_atten = (TextView) findViewById(R.id.txtview_atten);
        employeelabel = (TextView) findViewById(R.id.employeelabel);
        txtview_emp = (TextView) findViewById(R.id.txtview_emp);
        stuentlistlabel = (TextView) findViewById(R.id.stuentlistlabel);
        txtview_std = (TextView) findViewById(R.id.txtview_std);

        collectionlabel = (TextView) findViewById(R.id.collectionlabel);
        expenselabel = (TextView) findViewById(R.id.expenselabel);

        recyclerViewAsilder = (RecyclerView) findViewById(R.id.recyclerViewAsilder);
        Alinear_box1 = (LinearLayout) findViewById(R.id.Alinear_box1);
        Alinearbox2 = (LinearLayout) findViewById(R.id.Alinearbox2);
        Alinear_box3 = (LinearLayout) findViewById(R.id.Alinear_box3);
        Alinearbox4 = (LinearLayout) findViewById(R.id.Alinearbox4);
        Alinear_box5 = (LinearLayout) findViewById(R.id.Alinear_box5);
        Alinearbox6 = (LinearLayout) findViewById(R.id.Alinearbox6);
        upilinearbox = (LinearLayout) findViewById(R.id.upilinearbox);
        Alinearbox8 = (LinearLayout) findViewById(R.id.Alinearbox8);
        admrefresh_btn = (LinearLayout) findViewById(R.id.admrefresh_btn);
        admimg_notifi = (LinearLayout) findViewById(R.id.admimg_notifi);

        admin_menu_cashbook = (RelativeLayout) findViewById(R.id.admin_menu_cashbook);
        admin_menu_todaydcr = (RelativeLayout) findViewById(R.id.admin_menu_todaydcr);
        admin_menu_todayexpense = (RelativeLayout) findViewById(R.id.admin_menu_todayexpense);
        admin_menu_attendence = (RelativeLayout) findViewById(R.id.admin_menu_attendence);
        admin_menu_duelist = (RelativeLayout) findViewById(R.id.admin_menu_duelist);
        admin_menu_expregister = (RelativeLayout) findViewById(R.id.admin_menu_expregister);
        admin_menu_indledger = (RelativeLayout) findViewById(R.id.admin_menu_indledger);
        admin_menu_stockregister = (RelativeLayout) findViewById(R.id.admin_menu_stockregister);
        admin_menu_studentlist = (RelativeLayout) findViewById(R.id.admin_menu_studentlist);
        admin_menu_employeelist = (RelativeLayout) findViewById(R.id.admin_menu_employeelist);
        admin_menu_activeuser = (RelativeLayout) findViewById(R.id.admin_menu_activeuser);
        admin_menu_scalender = (RelativeLayout) findViewById(R.id.admin_menu_scalender);
        admin_menu_notification = (RelativeLayout) findViewById(R.id.admin_menu_notification);
        admin_menu_gallery = (RelativeLayout) findViewById(R.id.admin_menu_gallery);
        admin_menu_changedpass = (RelativeLayout) findViewById(R.id.admin_menu_changedpass);
        admin_menu_shareapp = (RelativeLayout) findViewById(R.id.admin_menu_shareapp);
        admin_menu_logout = (RelativeLayout) findViewById(R.id.admin_menu_logout);
        admin_menu_leave = (RelativeLayout) findViewById(R.id.admin_menu_leave);
        admin_menu_hwaproved = (RelativeLayout) findViewById(R.id.admin_menu_hwaproved);
        admin_menu_eattendence = (RelativeLayout) findViewById(R.id.admin_menu_eattendence);
        admin_menu_resultentry = (RelativeLayout) findViewById(R.id.admin_menu_resultentry);
        admin_menu_stdattendence = (RelativeLayout) findViewById(R.id.admin_menu_stdattendence);
        admin_menu_stdenq = (RelativeLayout) findViewById(R.id.admin_menu_stdenq);
        admin_menu_todayupicoll = (RelativeLayout) findViewById(R.id.admin_menu_todayupicoll);
        admin_menu_stdss = (RelativeLayout) findViewById(R.id.admin_menu_stdss);
        admin_menu_pubresult = (RelativeLayout) findViewById(R.id.admin_menu_pubresult);
        admin_menu_hattendance = (RelativeLayout) findViewById(R.id.admin_menu_hattendance);

        admin_menu_hattendance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(AdminDashboard.this, hostelattendance.class);
                startActivity(i);
            }
        });

        admin_menu_pubresult.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(AdminDashboard.this, publishresult.class);
                startActivity(i);
            }
        });

        admin_menu_stdss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent i = new Intent(AdminDashboard.this, schoolsyllabus.class);
                startActivity(i);
            }
        });

        // Opens the UPI collection report with flag1 set to "1", the same extra the dashboard UPI
        // box passes below.
        admin_menu_todayupicoll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(AdminDashboard.this, upicollectionreport.class);
                i.putExtra("flag1", "1");
                startActivity(i);
            }
        });

        admin_menu_stdenq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(AdminDashboard.this, studentenquiry.class);
                startActivity(i);
            }
        });

        admin_menu_stdattendence.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(AdminDashboard.this, student_attendense.class);
                startActivity(i);
            }
        });

        admin_menu_resultentry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(AdminDashboard.this, resultentry.class);
                startActivity(i);
            }
        });

        admin_menu_eattendence.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(AdminDashboard.this, employee_attendance.class);
                startActivity(i);
            }
        });

        admin_menu_hwaproved.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(AdminDashboard.this, hwApproval.class);
                startActivity(i);
            }
        });

        // Box 1 and the cashbook menu row open the same screen and differ only in the flag extra:
        // "0" from the box, "1" from the menu.
        Alinear_box1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(AdminDashboard.this, cashbook.class);
                i.putExtra("flag", "0");
                startActivity(i);
            }
        });

        admin_menu_cashbook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(AdminDashboard.this, cashbook.class);
                i.putExtra("flag", "1");
                startActivity(i);
            }
        });

        // Box 2 and the today-DCR menu row share one screen and are told apart by flag1: "0" for
        // the box, "1" for the menu row.
        Alinearbox2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(AdminDashboard.this, dcr.class);
                i.putExtra("flag1", "0");
                startActivity(i);
            }
        });

        admin_menu_todaydcr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(AdminDashboard.this, dcr.class);
                i.putExtra("flag1", "1");
                startActivity(i);
            }
        });

        // Box 3 and the today-expense menu row share one screen, with flag2 "0" from the box and
        // "1" from the menu.
        Alinear_box3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(AdminDashboard.this, dExp.class);
                i.putExtra("flag2", "0");
                startActivity(i);
            }
        });

        admin_menu_todayexpense.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(AdminDashboard.this, dExp.class);
                i.putExtra("flag2", "1");
                startActivity(i);
            }
        });

        // Box 4 and the attendance menu row start the same screen with the same aEmp_Code "0"
        // extra, so both entries behave alike.
        Alinearbox4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(AdminDashboard.this, sattendancesummary.class);
                i.putExtra("aEmp_Code", "0");
                startActivity(i);
            }
        });

        admin_menu_attendence.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(AdminDashboard.this, sattendancesummary.class);
                i.putExtra("aEmp_Code", "0");
                startActivity(i);
            }
        });

        // The due-list box and the due-list menu row open the same screen without extras.
        Alinearbox8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(AdminDashboard.this, duelist.class);
                startActivity(i);
            }
        });

        admin_menu_duelist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(AdminDashboard.this, duelist.class);
                startActivity(i);
            }
        });

        // The UPI box passes the same flag1 "1" as the UPI menu row.
        upilinearbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(AdminDashboard.this, upicollectionreport.class);
                i.putExtra("flag1", "1");
                startActivity(i);
            }
        });

        admin_menu_expregister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(AdminDashboard.this, expenseRegister.class);
                startActivity(i);
            }
        });

        admin_menu_indledger.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(AdminDashboard.this, individualLedger.class);
                startActivity(i);
            }
        });

        admin_menu_stockregister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(AdminDashboard.this, stockregister.class);
                startActivity(i);
            }
        });

        // Sets four static ModClass fields before starting the remarks entry screen. These are
        // process-wide, so they stay set after that screen returns. The student list menu row
        // below writes the same values, so both entries start it in the same state.
        Alinearbox6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ModClass.editstduentpic = 1;
                ModClass.remarksentry = 0;
                ModClass.hwslist = "";
                Intent i = new Intent(AdminDashboard.this, remarksentry.class);
                ModClass.Teacher_Admin = "";
                startActivity(i);
            }
        });

        admin_menu_studentlist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ModClass.editstduentpic = 1;
                ModClass.remarksentry = 0;
                ModClass.hwslist = "";
                Intent i = new Intent(AdminDashboard.this, remarksentry.class);
                ModClass.Teacher_Admin = "";
                startActivity(i);
            }
        });

        // Box 5 opens the attendance summary with onlyhatten "1" instead of the aEmp_Code extra
        // that box 4 passes.
        Alinear_box5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent i = new Intent(AdminDashboard.this, sattendancesummary.class);
                i.putExtra("onlyhatten", "1");
                startActivity(i);
            }
        });

        admin_menu_employeelist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(AdminDashboard.this, employeelist.class);
                startActivity(i);
            }
        });

        admin_menu_activeuser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(AdminDashboard.this, userlist.class);
                startActivity(i);
            }
        });

        admin_menu_feedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(AdminDashboard.this, parentsfeedback.class);
                startActivity(i);
            }
        });

        admin_menu_leave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(AdminDashboard.this, adminleaveapprove.class);
                startActivity(i);
            }
        });

        admin_menu_scalender.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(AdminDashboard.this, events.class);
                startActivity(i);
            }
        });

        // The notification menu row opens the bulk SMS notification screen, while the bell tile
        // below opens the plain notification list.
        admin_menu_notification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(AdminDashboard.this, bulksms_notification.class);
                startActivity(i);
            }
        });

        admimg_notifi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(AdminDashboard.this, notification.class);
                startActivity(i);
            }
        });

        // Relaunches this activity with the intent that started it, which runs onCreate again and
        // repeats both requests and the version check. finish only schedules the close, so the
        // startActivity call after it still runs.
        admrefresh_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                startActivity(getIntent());
            }
        });

        admin_menu_gallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(AdminDashboard.this, gallery.class);
                startActivity(i);
            }
        });

        admin_menu_changedpass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(AdminDashboard.this, changepassword.class);
                startActivity(i);
            }
        });

        // Sends plain text with the app name as subject and the app's store link as body through
        // the system chooser, so the user picks the sharing app.
        admin_menu_shareapp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String Title = getString(R.string.app_name);
                Intent i = new Intent(android.content.Intent.ACTION_SEND);
                i.setType("text/plain");
                i.putExtra(android.content.Intent.EXTRA_SUBJECT, Title);
                i.putExtra(android.content.Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=e.UdaanBegusarai");
                startActivity(Intent.createChooser(i, "Share With"));
            }
        });

        // Asks for confirmation before logging out. Yes shows a short message, then closes this
        // screen; No only closes the dialog. This handler calls only finish, so nothing else is
        // cleared here.
        admin_menu_logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog alertDialog = new AlertDialog.Builder(
                        AdminDashboard.this)
                        .setIcon(R.mipmap.ic_launcher)
                        .setTitle("Logout")
                        .setMessage("Are You sure want to logout?")
                        .setPositiveButton("Yes",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(
                                            DialogInterface dialog,
                                            int whichButton) {
                                        // ProgressDialog.show already displays the dialog. The
                                        // Handler is created on the main thread, so after 1000 ms
                                        // the Runnable dismisses the dialog and finishes the
                                        // activity on that thread.
                                        final ProgressDialog dialog1 = ProgressDialog
                                                .show(AdminDashboard.this,
                                                "",
                                                "Logout Successfully",
                                                true);
                                        dialog1.show();
                                        new Handler().postDelayed(
                                                new Runnable() {
                                                    @Override
                                                    public void run() {

                                                        dialog1.dismiss();

                                                        finish();

                                                    }
                                                }, 1000);
                                    }
                                }
                        )
                        .setNegativeButton(
                                "No",
                                null).show();
            }
        });

        // These must be set before the tasks below start, because their doInBackground methods
        // read the fields.
        School_ServiceNamespace = ModClass.ServiceNamespace;
        School_ServiceUrl = ModClass.ServiceUrl;

        // The date uses the device's clock, in ASCII digits, and is sent as the request date for
        // the dashboard figures.
        SqlCurrentdate = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());

        // Horizontal list for the slider pictures. The adapter is attached only after the slider
        // response has been parsed.
        recyclerViewAsilder.setHasFixedSize(true);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(
                this, LinearLayoutManager.HORIZONTAL, false);
        recyclerViewAsilder.setLayoutManager(layoutManager);

        // Both requests start here, and each shows its own progress dialog. Their results go to
        // different views, so neither needs the other's data.
        new Dashboard_Slider_List().execute();
        new Dashboard().execute();

        // Runs right after the requests are started, so the update prompt can appear while their
        // progress dialogs are up.
        checkfornewversion();

    }

    /**
     * Compares the version the server reports, held in ModClass, with a fixed string by exact
     * text. Any difference, older or newer, shows the non-cancelable prompt; an equal string shows
     * nothing.
     */
    void checkfornewversion() {

        String latestVer = ModClass.ServerAppVer;
        if (!latestVer.equals("3.3")) {
            AlertDialog alert = new AlertDialog.Builder(this).create();
            alert.setTitle("Update Available ?");
            alert.setCancelable(false);
            alert.setIcon(R.drawable.slogo); // Icon Of Alert Dialog
            alert.setMessage("We recommends that you update to the latest version !!!");
            alert.setButton(DialogInterface.BUTTON_POSITIVE, "UPDATE NOW",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Tries the store app's market URI for this package first. If no
                            // activity can handle it, ActivityNotFoundException falls back to the
                            // store's web page for the same package.
                            final String appPackageName = getPackageName();
                            try {
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri
                                        .parse("market://details?id="
                                                + appPackageName)));
                            } catch (ActivityNotFoundException anfe) {
                                startActivity(new Intent(
                                        Intent.ACTION_VIEW,
                                        Uri.parse("https://play.google.com/store/apps/details?id="
                                                + appPackageName)));
                            }
                        }
                    });
            // Declining only closes the prompt and leaves the dashboard usable; the same check
            // runs again on the next onCreate.
            alert.setButton(DialogInterface.BUTTON_NEGATIVE, "NO THANKS",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
            alert.show();
        }
    }

    /**
     * Replaces the default back action with a confirmation. Because the dialog is not cancelable,
     * back and outside taps do not dismiss it, and only Yes finishes the screen.
     */
    public void onBackPressed() {
        new AlertDialog.Builder(this)
                .setMessage("Are you sure you want to exit?")
                .setIcon(R.drawable.slogo).setTitle("Admin Dashboard")
                .setCancelable(false)
                .setPositiveButton("Yes",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {

                                finish();

                            }
                        }).setNegativeButton("No", null).show();
    }

    /**
     * Loads the slider pictures. The request runs on a background thread, while the result is
     * parsed and bound to the list on the main thread in onPostExecute.
     */
    private class Dashboard_Slider_List extends AsyncTask<String, String, String> {
        private ProgressDialog pDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The non-cancelable dialog blocks the screen until the response arrives, because
            // onPostExecute always dismisses it before handling the result.
            pDialog = new ProgressDialog(AdminDashboard.this);
            pDialog.setMessage("Loading Dashboard Images...");
            pDialog.setCancelable(false);
            pDialog.show();

        }

        protected String doInBackground(String... params) {

            // Returns the raw response text for the GetDSlider query; an empty string is treated
            // below as a connection failure.
            String ss = eSmsWebService.GetMasterRecord(School_ServiceNamespace, School_ServiceUrl, "GetDSlider");
            return ss;
        }

        protected void onPostExecute(String result) {
            // A fresh list replaces the field before parsing, so the adapter built below holds
            // only this response's rows.
            ArrayListSlider = new ArrayList<HashMap<String, String>>();
            Log.d("check", result.toString());
            if (pDialog.isShowing())
                pDialog.dismiss();

            // An empty reply shows the connection toast and leaves any earlier adapter on the
            // strip.
            if (result.equals("")) {

                Toast.makeText(AdminDashboard.this, "Cannot connect to Internet...Please check your connection!", Toast.LENGTH_SHORT).show();

            } else {

                try {
                    // Expects an object with a Table1 array whose elements each hold slider_pic
                    // and pic_title. A missing key or malformed text raises JSONException, which
                    // is only printed, and then no new adapter is set.
                    JSONObject jsonResponse = new JSONObject(result);

                    JSONArray jsonMainNode = jsonResponse.getJSONArray("Table1");

                    for (int i = 0; i < jsonMainNode.length(); i++) {
                        JSONObject jsonChildNode;
                        jsonChildNode = jsonMainNode.getJSONObject(i);

                        String slider_pic = jsonChildNode.getString("slider_pic");
                        String pic_title = jsonChildNode.getString("pic_title");

                        HashMap<String, String> map = new HashMap<String, String>();
                        map.put("slider_pic", slider_pic);
                        map.put("pic_title", pic_title);
                        ArrayListSlider.add(map);

                    }

                    // The adapter is built after the loop, so an empty Table1 still installs an
                    // adapter, just one with no items.
                    DashboardSliderAdapter = new dashboardsliderAdapter(AdminDashboard.this, ArrayListSlider);
                    recyclerViewAsilder.setAdapter(DashboardSliderAdapter);

                } catch (JSONException e) {

                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Fetches the summary figures for SqlCurrentdate and writes each response row into its box by
     * row position.
     */
    private class Dashboard extends AsyncTask<String, String, String> {
        /**
         * Created together with the task. Outside taps cannot close this dialog, but the back key
         * can, since it is not marked non-cancelable.
         */
        private final ProgressDialog dialog = new ProgressDialog(AdminDashboard.this);


        @Override
        protected void onPreExecute() {
            dialog.setCanceledOnTouchOutside(false);
            dialog.setMessage("Preparing Dashboard Info ...");
            dialog.show();
        }

        protected String doInBackground(String... args) {
            // Requests the AdminDashboard figures for the date computed in onCreate, and returns
            // the raw JSON text.
            String ss = eSmsWebService.GetStudentPaymentDuesDetail(School_ServiceNamespace, School_ServiceUrl, "AdminDashboard", SqlCurrentdate);
            return ss;
        }

        protected void onPostExecute(String result) {

            if (dialog.isShowing()) {
                dialog.dismiss();
            }

            // An empty reply shows the connection toast and leaves every box with its previous
            // text.
            if (result.equals("") || result.equals(null)) {

                Toast.makeText(AdminDashboard.this, "Cannot connect to Internet...Please check your connection!",
                        Toast.LENGTH_SHORT).show();

            } else {

                try {

                    JSONObject jsonResponse = new JSONObject(result);
                    // Each Table1 element carries a BoxType caption and a BoxValue figure. They
                    // are copied into maps under column1 and column2 before any view is touched.
                    JSONArray jsonMainNode = jsonResponse.getJSONArray("Table1");

                    ArrayList<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();

                    for (int i = 0; i < jsonMainNode.length(); i++) {

                        JSONObject jsonChildNode = jsonMainNode.getJSONObject(i);

                        String Column1 = jsonChildNode.getString("BoxType");
                        String Column2 = jsonChildNode.getString("BoxValue");

                        HashMap<String, String> map = new HashMap<String, String>();
                        map.put("column1", Column1);
                        map.put("column2", Column2);
                        list.add(map);

                    }

                    // An empty Table1 gets the same toast as a failed request, and no box is
                    // changed.
                    if (jsonMainNode.length() == 0) {

                        Toast.makeText(AdminDashboard.this, "Cannot connect to Internet...Please check your connection!",
                                Toast.LENGTH_SHORT).show();

                    } else {

                        // Rows are read by position, not by BoxType, so the order of rows in the
                        // response decides which box each figure lands in. Rows 0 to 3 pass
                        // through the Box fields, rows 4 to 7 go straight to the views, and each
                        // caption and value is trimmed first.
                        Box1Name = list.get(0).get("column1");
                        Box1Name = Box1Name.trim();
                        Box1value = list.get(0).get("column2");
                        Box1value = Box1value.trim();

                        Box2Name = list.get(1).get("column1");
                        Box2Name = Box2Name.trim();
                        Box2value = list.get(1).get("column2");
                        Box2value = Box2value.trim();

                        Box3Name = list.get(2).get("column1");
                        Box3Name = Box3Name.trim();
                        Box3Value = list.get(2).get("column2");
                        Box3Value = Box3Value.trim();

                        Box4Name = list.get(3).get("column1");
                        Box4Name = Box4Name.trim();
                        Box4Value = list.get(3).get("column2");
                        Box4Value = Box4Value.trim();

                        curballabel.setText(Box1Name);
                        txtview_curbal.setText(Box1value);

                        collectionlabel.setText(Box2Name);
                        txtview_todaycoll.setText(Box2value);

                        expenselabel.setText(Box3Name);
                        txtview_exp.setText(Box3Value);

                        attendancelabel.setText(Box4Name);
                        String attenddata = Box4Value;
                        // The attendance value holds two parts joined by @; for example "45@5"
                        // displays as "P:45, A:5".
                        String[] split = attenddata.split("@");
                        txtview_atten.setText("P:" + split[0].trim() + ", A:" + split[1].trim());

                        // Row 4 supplies both the caption and the figure of the UPI collection
                        // box.
                        String upicollect = list.get(4).get("column1");
                        upicollectionlabel.setText(upicollect.trim()); //up collection

                        String todayupicollect = list.get(4).get("column2");
                        txtview_todayupicoll.setText(todayupicollect.trim());

                        // The due-list caption gets a space and today's date as dd/MM/yy appended
                        // to its BoxType text.
                        SimpleDateFormat dateFormat1 = new SimpleDateFormat("dd/MM/yy", Locale.US);
                        String cdate = dateFormat1.format(new Date());

                        String duelistlab = list.get(5).get("column1");
                        duelistlabel.setText(duelistlab.trim() + " " + cdate); //duelist

                        String duelist = list.get(5).get("column2");
                        txtview_duelist.setText(duelist.trim());

                        // Row 6 uses its BoxType as the caption and splits its value on @ into
                        // present and absent. For example "20@2" shows "P : 20, A : 2", with wider
                        // spacing than box 4's format.
                        String empattendance = list.get(6).get("column2");
                        String[] empattend = empattendance.trim().split("@");
                        employeelabel.setText(list.get(6).get("column1").trim()); //total emp
                        txtview_emp.setText("P : " + empattend[0].trim() + ", A : " + empattend[1].trim());  // employees present and absent

                        // Row 7's BoxType is ignored. Its value holds three @-separated counts, so
                        // "300@160@140" shows "Student's : 300" as the caption, and "Boys : 160"
                        // and "Girls : 140" on two lines.
                        String stdtlist = list.get(7).get("column2");
                        String[] stutlist = stdtlist.trim().split("@");
                        stuentlistlabel.setText("Student's : " + stutlist[0].trim()); //total std
                        txtview_std.setText("Boys : " + stutlist[1].trim() + "\nGirls : " + stutlist[2].trim()); //total boys total girls

                    }

                } catch (JSONException e) {
                    // Every key is read inside the parsing loop, before any view is set. A JSON
                    // error therefore only prints the trace and leaves all boxes with their
                    // previous text.
                    e.printStackTrace();
                }
            }

        }
    }

}
