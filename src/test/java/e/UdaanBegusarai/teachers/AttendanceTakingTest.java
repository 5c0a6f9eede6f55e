/*
 * Covers three teacher screens that share one flow: show the class list, tick or untick students,
 * accept, and send everything in one sync call. The class attendance, hostel attendance and book
 * copy check screens all use show(). The sync call carries a comma-separated header in one field
 * and one insert statement per student in RegNo. Those are checked by prefix and by regular
 * expression, since they hold values that change between runs.
 */
package e.UdaanBegusarai.teachers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import e.UdaanBegusarai.R;

import org.junit.Test;

import java.util.Arrays;

import standin.SchoolService;

public class AttendanceTakingTest extends TeacherTestCase {

    /**
     * Clicks show, waits for the list adapter, and checks the two-student head count before
     * handing the list back.
     */
    private RecyclerView show(android.app.Activity screen) {
        click(screen, R.id.btnshow);
        RecyclerView list = screen.findViewById(R.id.recyclerviewsattendance);
        waitFor(() -> list.getAdapter() != null);
        assertEquals("Total Student : 2", text(screen, R.id.txtattenhead));
        return list;
    }

    @Test
    public void studentAttendanceTickedAndSent() {
        student_attendense attendance = open(dashboard(), R.id.tlinear_attendance, student_attendense.class);
        RecyclerView list = show(attendance);
        assertEquals("C05", service.last("loadstudent").params.get("RegNo"));
        assertEquals("1", service.last("loadstudent").params.get("type"));
        assertEquals(Arrays.asList("12 | Aarav Kumar | 1024", "14 | Priya Singh | 1031"), rows(list));
        // Clicking the second row's present box flips it, so 1024 is sent as 1 and 1031 as 0. (?s)
        // lets the pattern span line breaks between the statements.
        row(list, 1).findViewById(R.id.tchk_present).performClick();
        click(attendance, R.id.btnAccept);
        // The sync call and the alert dialog both appear only after the reply, so the wait covers
        // both.
        waitFor(() -> service.last("SAttendanceSync") != null && alerts().size() > 0);
        SchoolService.Call sent = service.last("SAttendanceSync");
        assertTrue(sent.params.get("sdate").startsWith("ACCEPT,C05,1,12,"));
        assertTrue(sent.params.get("RegNo").contains("values (@,1024,") && sent.params.get("RegNo").matches("(?s).*1024,\\d+,1\\).*1031,\\d+,0\\)"));
    }

    @Test
    public void hostelAttendanceOfTheBoysSent() {
        TeacherDashboard dashboard = dashboard();
        hostelattendance attendance = open(dashboard, R.id.teacher_menu_hattendance, hostelattendance.class);
        show(attendance);
        assertEquals("1", service.last("loadhostelstudent").params.get("type"));
        // Accepting without any click sends both hostel students as 1.
        click(attendance, R.id.btnAccept);
        waitFor(() -> service.last("HAttendanceSync") != null && alerts().size() > 0);
        SchoolService.Call sent = service.last("HAttendanceSync");
        assertTrue(sent.params.get("sdate").startsWith("ACCEPT,C05,1,12,"));
        assertTrue(sent.params.get("RegNo").matches("(?s)insert into hostelAttendance.*1024,\\d+,1\\).*1031,\\d+,1\\)"));
    }

    @Test
    public void bookCopyCheckSent() {
        TeacherDashboard dashboard = dashboard();
        bookcopycheck check = open(dashboard, R.id.teacher_menu_bookcopy, bookcopycheck.class);
        show(check);
        // The book copy load packs its parameters into RegNo, and only its fixed tail is checked.
        assertTrue(service.last("BookCopyCheck_loadstudent").params.get("RegNo").endsWith(",C05,1,1,2"));
        click(check, R.id.btnAccept);
        waitFor(() -> service.last("BookCopyCheckSync") != null && alerts().size() > 0);
        SchoolService.Call sent = service.last("BookCopyCheckSync");
        assertTrue(sent.params.get("CurrentDate").startsWith("ACCEPT,C05,1,1,2,12,"));
        // Each student gets its own insert with the value 1, with no row ticked first.
        assertTrue(sent.params.get("RegNo").matches("(?s)insert into checkbookcopy.*values \\(@,1024,1\\).*values \\(@,1031,1\\)"));
    }
}
