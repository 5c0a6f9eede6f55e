/*
 * Checks the teacher dashboard after sign-in: the sliding menu starts open, the header names the
 * signed-in teacher, and each tile or menu entry starts its screen. Some entries share one screen
 * and differ only by the extras they pass or by static flags in ModClass, so each flag is checked
 * right after the tap that sets it.
 */
package e.UdaanBegusarai.teachers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import e.UdaanBegusarai.R;
import e.UdaanBegusarai.admin.duelist;
import e.UdaanBegusarai.admin.schoolsyllabus;
import e.UdaanBegusarai.commonActivity.changepassword;
import e.UdaanBegusarai.commonActivity.notification;
import e.UdaanBegusarai.parents.events;
import e.UdaanBegusarai.parents.leaveapplication;
import e.UdaanBegusarai.utility.ModClass;

import org.junit.Test;

public class TeacherDashboardTest extends TeacherTestCase {

    @Test
    public void theTeacherShownAndEachEntryOpensItsScreen() {
        TeacherDashboard dashboard = dashboard();
        // The dashboard opens with its menu already showing.
        assertTrue(dashboard.getSlidingMenu().isMenuShowing());
        assertEquals("Sunita Sharma", text(dashboard, R.id.teacher_name));
        assertEquals("PGT Mathematics", text(dashboard, R.id.teacher_designation));
        assertEquals("Udaan Public School", text(dashboard, R.id.teacher_school_name));

        // Where a job has both a tile and a menu entry, both are checked and both must open the
        // same screen class.
        opened(dashboard, R.id.tlinear_homework, homeworkEntry.class);
        opened(dashboard, R.id.teacher_menu_homework, homeworkEntry.class);
        opened(dashboard, R.id.tlinear_result, resultentry.class);
        opened(dashboard, R.id.teacher_menu_resultentry, resultentry.class);
        opened(dashboard, R.id.tlinear_attendance, student_attendense.class);
        opened(dashboard, R.id.teacher_menu_attendance, student_attendense.class);
        opened(dashboard, R.id.teacher_menu_hattendance, hostelattendance.class);
        opened(dashboard, R.id.teacher_menu_bookcopy, bookcopycheck.class);
        opened(dashboard, R.id.teacher_menu_profile, empProfile.class);
        opened(dashboard, R.id.teacher_menu_salary, salaryReceived.class);
        opened(dashboard, R.id.teacher_menu_myattendance, teacherattendancesummary.class);
        // opened gives back what started the screen. The timetable receives 12 under Emp_Name, the
        // same 12 that the notification screen receives as RegNo.
        assertEquals("12", opened(dashboard, R.id.teacher_menu_timetable, teachertimetable.class).getStringExtra("Emp_Name"));
        opened(dashboard, R.id.teacher_menu_syllabus, schoolsyllabus.class);
        opened(dashboard, R.id.teacher_menu_duelist, duelist.class);
        opened(dashboard, R.id.teacher_menu_event, events.class);
        opened(dashboard, R.id.teacher_menu_leave, leaveapplication.class);
        assertEquals("12", opened(dashboard, R.id.timg_notifi, notification.class).getStringExtra("RegNo"));
        assertEquals("12", opened(dashboard, R.id.teacher_menu_notification, notification.class).getStringExtra("RegNo"));
        opened(dashboard, R.id.teacher_menu_changedpass, changepassword.class);

        // All three remarks entries open remarksentry and differ only in ModClass state. That
        // state is static and lasts past each screen, so each check below reads what the tap just
        // before it left.
        opened(dashboard, R.id.tlinear_remarks, remarksentry.class);
        assertEquals(1, ModClass.remarksentry);
        opened(dashboard, R.id.teacher_menu_remarks, remarksentry.class);
        assertEquals("", ModClass.hwslist);
        // Between these taps remarksentry goes from 1 to 0 and hwslist from empty to HOMEWORK, so
        // the order of the taps matters.
        opened(dashboard, R.id.teacher_menu_hwreview, remarksentry.class);
        assertEquals(0, ModClass.remarksentry);
        assertEquals(0, ModClass.editstduentpic);
        assertEquals("HOMEWORK", ModClass.hwslist);
        assertEquals("", ModClass.Teacher_Admin);
    }
}
