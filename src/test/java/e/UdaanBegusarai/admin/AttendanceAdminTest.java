/*
 * Covers the admin attendance screens: the student, employee and hostel summaries with their
 * drill-down lists, taking and changing employee attendance, and the date check on each attendance
 * screen. The summary is one activity whose mode comes from the entry that opened it, or from its
 * employee option, and each mode calls its own operation. Employee attendance saves all go through
 * EAttendanceSync, and the parameters tell apart accept, modify, absent SMS and delete. Modify,
 * SMS and delete wait for a yes in the confirm dialog. Two private helpers share the check that a
 * malformed date shows a toast and sends nothing.
 */
package e.UdaanBegusarai.admin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import e.UdaanBegusarai.R;
import e.UdaanBegusarai.teachers.hostelattendance;
import e.UdaanBegusarai.teachers.student_attendense;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

import standin.SchoolService;

public class AttendanceAdminTest extends AdminTestCase {
    /**
     * Requests carry dates as yyyy@MM@dd. The value is built once here so the expected RegNo
     * matches whatever day the test runs.
     */
    private final String today = new SimpleDateFormat("yyyy@MM@dd").format(new Date());

    @Test
    public void studentSummaryThenTheAbsentListOfAClass() {
        sattendancesummary summary = open(dashboard(), R.id.Alinearbox4, sattendancesummary.class);
        // Opening from the box loads today at once, with a trailing @0 field.
        assertEquals(today + "@0", service.last("RG_AttendenceSummary").params.get("RegNo"));
        RecyclerView rows = summary.findViewById(R.id.recyclerviewsatten);
        // Each class row shows the class, the section and two counts, and the list ends with a
        // Total row.
        assertEquals(Arrays.asList("V | A | 38 | 2", "Total | 38 | 2"), rows(rows));
        row(rows, 0).findViewById(R.id.showa).performClick();
        sattendancelist absent = follow(summary, sattendancelist.class);
        settle();
        // The showa button of a row opens that class's list. Its request starts with class C05,
        // section 1 and a 0 field.
        assertTrue(service.last("GetAttendance_Slist").params.get("RegNo").startsWith("C05@1@0@"));
        assertTrue(rows((RecyclerView) absent.findViewById(R.id.recyclerviewsattenlist)).get(0).startsWith("Priya Singh | 1031"));
    }

    @Test
    public void employeeAndHostelSummaries() {
        AdminDashboard dashboard = dashboard();
        sattendancesummary summary = open(dashboard, R.id.admin_menu_attendence, sattendancesummary.class);
        // The employee option switches this screen to employee mode. A date has to be entered and
        // the list button pressed; the request then carries only the date, and the class header
        // becomes Emp Type.
        click(summary, R.id.atten_emp);
        type(summary, R.id.attenfromdate, new SimpleDateFormat("dd/MM/yyyy").format(new Date()));
        click(summary, R.id.btnatenlist);
        waitFor(() -> service.last("RG_EAttendenceSummary") != null);
        settle();
        assertEquals(today, service.last("RG_EAttendenceSummary").params.get("RegNo"));
        assertEquals("Emp Type", text(summary, R.id.customcls));
        RecyclerView rows = summary.findViewById(R.id.recyclerviewsatten);
        row(rows, 0).findViewById(R.id.showp).performClick();
        eattendancelist present = follow(summary, eattendancelist.class);
        settle();
        // The showp button opens the present list, and its request ends with @1@1.
        assertTrue(service.last("RG_AEmployeeRegister").params.get("RegNo").endsWith("@1@1"));
        assertEquals(1, ((RecyclerView) present.findViewById(R.id.recyclerviewempattenlist)).getAdapter().getItemCount());

        // The hostel box reopens the summary in hostel mode. Like the student box, it loads at
        // once, but it uses the hostel operation.
        sattendancesummary hostel = open(dashboard, R.id.Alinear_box5, sattendancesummary.class);
        assertEquals(today + "@0", service.last("RG_HAttendenceSummary").params.get("RegNo"));
        assertEquals(Arrays.asList("V | BOYS | 11 | 1"), rows((RecyclerView) hostel.findViewById(R.id.recyclerviewsatten)));
    }

    @Test
    public void employeeAttendanceTakenModifiedSmsAndDeleted() {
        employee_attendance attendance = open(dashboard(), R.id.admin_menu_eattendence, employee_attendance.class);
        String day = new SimpleDateFormat("dd/MM/yyyy").format(new Date());
        type(attendance, R.id.Adminattendate, day);
        click(attendance, R.id.ebtnshow);
        RecyclerView list = attendance.findViewById(R.id.recyclervieweattendance);
        waitFor(() -> list.getAdapter() != null);
        assertTrue(service.last("LoadEmployee_Attendance").params.get("RegNo").endsWith("@1"));
        // After the click, the batch gives employee 12 a last field of 1 and employee 14 a 0. The
        // regex matches the middle number loosely, and (?s) lets .* run across the newlines
        // between statements.
        row(list, 1).findViewById(R.id.echk_present).performClick();
        click(attendance, R.id.ebtnAccept);
        waitFor(() -> service.last("EAttendanceSync") != null && alerts().size() > 0);
        SchoolService.Call sent = service.last("EAttendanceSync");
        // The first save of the day is sent as ACCEPT, and sdate leads with the action followed by
        // 1.
        assertTrue(sent.params.get("sdate").startsWith("ACCEPT,1,"));
        assertTrue(sent.params.get("RegNo").matches("(?s).*values \\(@,12,\\d+,1\\).*values \\(@,14,\\d+,0\\)"));
        assertEquals(Arrays.asList("Attendance Accept Successfully !!!"), alerts());
        answerYes();

        // Saving again on a day that is already saved counts as a modify. It asks for confirmation
        // first, so answerYes() comes before the wait.
        click(attendance, R.id.ebtnAccept);
        answerYes();
        waitFor(() -> alerts().contains("Attendance Modify Successfully !!!"));
        answerYes();

        // The absent SMS reuses the same sync operation and is told apart by type 1 and feedback
        // ABSENT_SMS@1.
        click(attendance, R.id.ebtnabsentsms);
        answerYes();
        waitFor(() -> alerts().contains("SMS Submitted Successfully !!!"));
        answerYes();
        assertEquals("1", service.last("EAttendanceSync").params.get("type"));
        assertEquals("ABSENT_SMS@1", service.last("EAttendanceSync").params.get("feedback"));

        click(attendance, R.id.ebtnDelete);
        answerYes();
        waitFor(() -> alerts().contains("Attendance Deleted Successfully !!!"));
        // The delete request puts the action and the signed-in user id, admin, into sdate.
        assertTrue(service.last("EAttendanceSync").params.get("sdate").contains(",1,DELETE,admin,"));
    }

    @Test
    public void aTypedDateThatIsNoDateListsNoSummary() {
        sattendancesummary summary = open(dashboard(), R.id.Alinearbox4, sattendancesummary.class);
        refusesATypedDateThatIsNoDate(summary, R.id.attenfromdate, R.id.btnatenlist, "Invalid Date !!!");
    }

    @Test
    public void employeeAttendanceOfATypedDateThatIsNoDateAndAfterAFailedDelete() {
        employee_attendance attendance = open(dashboard(), R.id.admin_menu_eattendence, employee_attendance.class);
        type(attendance, R.id.Adminattendate, new SimpleDateFormat("dd/MM/yyyy").format(new Date()));
        click(attendance, R.id.ebtnshow);
        waitFor(() -> ((RecyclerView) attendance.findViewById(R.id.recyclervieweattendance)).getAdapter() != null);
        settle();
        click(attendance, R.id.ebtnAccept);
        waitFor(() -> alerts().size() > 0);
        answerYes();
        // A reply of 0 to the delete is reported as a failure. The day still counts as saved,
        // which is why the next accept below is a modify.
        service.answer("EAttendanceSync", "0");
        click(attendance, R.id.ebtnDelete);
        answerYes();
        waitFor(() -> alerts().contains("!!! Sorry Server is not responding !!!"));
        answerYes();
        service.answer("EAttendanceSync", "1");
        click(attendance, R.id.ebtnAccept);
        answerYes();
        waitFor(() -> alerts().size() > 0);
        assertEquals(Arrays.asList("Attendance Modify Successfully !!!"), alerts());
        answerYes();

        refusesATypedDateThatIsNoDate(attendance, R.id.Adminattendate, R.id.ebtnAccept, "Invalid Attendance Date !!!");
    }

    @Test
    public void studentAndHostelAttendanceOfATypedDateThatIsNoDate() {
        AdminDashboard dashboard = dashboard();
        shownThenRefusesATypedDateThatIsNoDate(open(dashboard, R.id.admin_menu_stdattendence, student_attendense.class));
        shownThenRefusesATypedDateThatIsNoDate(open(dashboard, R.id.admin_menu_hattendance, hostelattendance.class));
    }

    /**
     * Student and hostel attendance use the same view ids, so one helper loads today's list on
     * either screen before checking the date refusal.
     */
    private void shownThenRefusesATypedDateThatIsNoDate(Activity attendance) {
        type(attendance, R.id.Adminattendate, new SimpleDateFormat("dd/MM/yyyy").format(new Date()));
        click(attendance, R.id.btnshow);
        waitFor(() -> ((RecyclerView) attendance.findViewById(R.id.recyclerviewsattendance)).getAdapter() != null);
        settle();
        refusesATypedDateThatIsNoDate(attendance, R.id.Adminattendate, R.id.btnAccept, "Invalid Attendance Date !!!");
    }

    /** Types a date that is no date and presses the button: the message shows and nothing is sent. */
    private void refusesATypedDateThatIsNoDate(Activity screen, int field, int button, String message) {
        // Counting the calls before and after proves the refusal happens before any request is
        // made, which the toast alone would not show.
        int calls = service.calls().size();
        // The hyphenated form does not match the dd/MM/yyyy pattern that these screens accept.
        type(screen, field, "12-12-2026");
        click(screen, button);
        assertEquals(message, ShadowToast.getTextOfLatestToast());
        assertEquals(calls, service.calls().size());
    }
}
