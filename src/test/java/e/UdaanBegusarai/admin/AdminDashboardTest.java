/*
 * Drives the admin dashboard reached through AdminTestCase.dashboard() and checks three things:
 * the figures and slider it fills from the dashboard reply, the screen that each box and menu
 * entry starts, and the share and refresh actions. Each test signs in again through dashboard(),
 * so no test relies on a screen left open by another. The service field keeps the requests the app
 * made, and the tests read back the parameters the screen sent.
 */
package e.UdaanBegusarai.admin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import e.UdaanBegusarai.R;
import e.UdaanBegusarai.commonActivity.changepassword;
import e.UdaanBegusarai.commonActivity.notification;
import e.UdaanBegusarai.parents.events;
import e.UdaanBegusarai.parents.gallery;
import e.UdaanBegusarai.teachers.hostelattendance;
import e.UdaanBegusarai.teachers.remarksentry;
import e.UdaanBegusarai.teachers.resultentry;
import e.UdaanBegusarai.teachers.student_attendense;
import e.UdaanBegusarai.utility.ModClass;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

public class AdminDashboardTest extends AdminTestCase {

    @Test
    public void boxesAndSliderFromTheDashboardRows() {
        AdminDashboard dashboard = dashboard();
        // The dashboard request sends today's date, as yyyy-MM-dd, in its RegNo parameter. The
        // expected value is computed when the test runs, so it holds on any day.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), service.last("AdminDashboard").params.get("RegNo"));
        assertEquals("Current Balance", text(dashboard, R.id.curballabel));
        assertEquals("152340", text(dashboard, R.id.txtview_curbal));
        assertEquals("18400", text(dashboard, R.id.txtview_todaycoll));
        // The student attendance box joins the present and absent counts as P:n, A:n with no
        // spaces, while the employee box below puts spaces around its colons.
        assertEquals("P:412, A:23", text(dashboard, R.id.txtview_atten));
        // The due-list label adds today's date in the short dd/MM/yy form, which is a different
        // pattern from the request date above.
        assertEquals("Due List " + new SimpleDateFormat("dd/MM/yy").format(new Date()), text(dashboard, R.id.duelistlabel));
        assertEquals("P : 31, A : 2", text(dashboard, R.id.txtview_emp));
        assertEquals("Student's : 435", text(dashboard, R.id.stuentlistlabel));
        assertEquals("Boys : 231\nGirls : 204", text(dashboard, R.id.txtview_std));
        // The slider titles come back in the order the reply lists them.
        assertEquals(Arrays.asList("Annual Day 2026", "Science Fair", "Sports Meet"), rows((RecyclerView) dashboard.findViewById(R.id.recyclerViewAsilder)));
    }

    @Test
    public void theMenuAndBoxesOpenEachScreen() {
        AdminDashboard dashboard = dashboard();
        // Here opened() is used to return the intent started by the click. The box and the menu
        // entry for a report both reach the same screen, and only the box is checked for flag 0.
        assertEquals("0", opened(dashboard, R.id.Alinear_box1, cashbook.class).getStringExtra("flag"));
        opened(dashboard, R.id.admin_menu_cashbook, cashbook.class);
        opened(dashboard, R.id.Alinearbox2, dcr.class);
        opened(dashboard, R.id.admin_menu_todaydcr, dcr.class);
        opened(dashboard, R.id.Alinear_box3, dExp.class);
        opened(dashboard, R.id.admin_menu_todayexpense, dExp.class);
        // The attendance box passes employee code 0. The hostel box below reaches the same summary
        // activity with onlyhatten set to 1, so that one activity serves both views.
        assertEquals("0", opened(dashboard, R.id.Alinearbox4, sattendancesummary.class).getStringExtra("aEmp_Code"));
        opened(dashboard, R.id.admin_menu_attendence, sattendancesummary.class);
        assertEquals("1", opened(dashboard, R.id.Alinear_box5, sattendancesummary.class).getStringExtra("onlyhatten"));
        opened(dashboard, R.id.upilinearbox, upicollectionreport.class);
        opened(dashboard, R.id.admin_menu_todayupicoll, upicollectionreport.class);
        opened(dashboard, R.id.Alinearbox8, duelist.class);
        opened(dashboard, R.id.admin_menu_duelist, duelist.class);
        opened(dashboard, R.id.Alinearbox6, remarksentry.class);
        opened(dashboard, R.id.admin_menu_studentlist, remarksentry.class);
        // Reaching the remarks-entry screen from the student-list entry leaves these static
        // ModClass fields set as shown.
        assertEquals(1, ModClass.editstduentpic);
        assertEquals(0, ModClass.remarksentry);
        opened(dashboard, R.id.admin_menu_hattendance, hostelattendance.class);
        opened(dashboard, R.id.admin_menu_pubresult, publishresult.class);
        opened(dashboard, R.id.admin_menu_stdss, schoolsyllabus.class);
        opened(dashboard, R.id.admin_menu_stdenq, studentenquiry.class);
        opened(dashboard, R.id.admin_menu_stdattendence, student_attendense.class);
        opened(dashboard, R.id.admin_menu_resultentry, resultentry.class);
        opened(dashboard, R.id.admin_menu_eattendence, employee_attendance.class);
        opened(dashboard, R.id.admin_menu_hwaproved, hwApproval.class);
        opened(dashboard, R.id.admin_menu_expregister, expenseRegister.class);
        opened(dashboard, R.id.admin_menu_indledger, individualLedger.class);
        opened(dashboard, R.id.admin_menu_stockregister, stockregister.class);
        opened(dashboard, R.id.admin_menu_employeelist, employeelist.class);
        opened(dashboard, R.id.admin_menu_activeuser, userlist.class);
        opened(dashboard, R.id.admin_menu_feedback, parentsfeedback.class);
        opened(dashboard, R.id.admin_menu_leave, adminleaveapprove.class);
        opened(dashboard, R.id.admin_menu_scalender, events.class);
        opened(dashboard, R.id.admin_menu_notification, bulksms_notification.class);
        opened(dashboard, R.id.admimg_notifi, notification.class);
        opened(dashboard, R.id.admin_menu_gallery, gallery.class);
        opened(dashboard, R.id.admin_menu_changedpass, changepassword.class);
    }

    @Test
    public void refreshReloadsAndShareOffersTheAppLink() {
        AdminDashboard dashboard = dashboard();
        // Sharing goes through a chooser, so the real send intent sits inside it as EXTRA_INTENT
        // and has to be unwrapped before its action and text are checked.
        click(dashboard, R.id.admin_menu_shareapp);
        Intent chooser = shadowOf(dashboard).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=e.UdaanBegusarai", share.getStringExtra(Intent.EXTRA_TEXT));
        // Refresh finishes the current dashboard and starts a new one instead of reloading in
        // place. The test follows into the new instance and settles its request before reading the
        // balance again.
        click(dashboard, R.id.admrefresh_btn);
        assertTrue(dashboard.isFinishing());
        AdminDashboard again = follow(dashboard, AdminDashboard.class);
        settle();
        assertEquals("152340", text(again, R.id.txtview_curbal));
    }
}
