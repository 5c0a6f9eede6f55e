/*
 * Runs through the teacher's own screens from the dashboard: profile, salary, monthly attendance
 * and its day view, timetable, leave request and notifications. Each test opens a screen, then
 * checks the parameters of the request it sent to the fake service and the rows it shows. A screen
 * reached by a row tap needs settle before its request is read. The last test replaces two service
 * answers before opening the screens, to check that half days are shown as sent and how the
 * timetable behaves when its days list is empty.
 */
package e.UdaanBegusarai.teachers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.text.format.DateFormat;

import androidx.recyclerview.widget.RecyclerView;

import e.UdaanBegusarai.R;
import e.UdaanBegusarai.commonActivity.notification;
import e.UdaanBegusarai.parents.leaveapplication;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;

public class TeacherSelfTest extends TeacherTestCase {

    @Test
    public void profileShowsTheTeacher() {
        empProfile profile = open(dashboard(), R.id.teacher_menu_profile, empProfile.class);
        assertEquals("Sunita Sharma", text(profile, R.id.empname));
        assertEquals("EMP012", text(profile, R.id.empcode));
        assertEquals("Married", text(profile, R.id.empmstatus));
        assertEquals("sunita.sharma@udaanschool.example", text(profile, R.id.empmail));
    }

    @Test
    public void salaryReceivedListedWithItsTotal() {
        salaryReceived salary = open(dashboard(), R.id.teacher_menu_salary, salaryReceived.class);
        // The salary request sends T-2015-012 as RegNo, not the 12 that the other requests here
        // send.
        assertEquals("T-2015-012", service.last("GetEmployeeSalary").params.get("RegNo"));
        assertEquals(Arrays.asList("V-881 | 01/11/2026 | 32000 | Salary for October 2026", "V-934 | 01/12/2026 | 32000 | Salary for November 2026"),
                rows(salary.findViewById(R.id.recyclerViewSalary)));
        // 32000 + 32000 = 64000. Only the start of the text is checked, so anything after the
        // number does not fail the test.
        assertTrue(text(salary, R.id.txtreceived).startsWith("64000"));
    }

    @Test
    public void ownAttendanceMonthsThenTheDaysOfOne() {
        teacherattendancesummary summary = open(dashboard(), R.id.teacher_menu_myattendance, teacherattendancesummary.class);
        assertEquals("45", text(summary, R.id.tchtxttotalpresent));
        // Row 1 is November 2026, and the detail request sends that as MonthName.
        tapRow(summary.findViewById(R.id.tchrecyclerViewattendance), 1);
        teacherattendancedetail days = follow(summary, teacherattendancedetail.class);
        settle();
        assertEquals("12", service.last("EmployeeAttendanceDetailsInMonth").params.get("RegNo"));
        assertEquals("November 2026", service.last("EmployeeAttendanceDetailsInMonth").params.get("MonthName"));
        assertEquals("02/11/2026 | P | 07:40 | 14:10", rows(days.findViewById(R.id.recyclerViewattendetailemp)).get(0));
    }

    @Test
    public void ownTimeTableOfTheDay() {
        teachertimetable table = open(dashboard(), R.id.teacher_menu_timetable, teachertimetable.class);
        assertEquals("12", service.last("GetTeacherTimeTableList").params.get("RegNo"));
        // The expected day name comes from today's date through the EEEE pattern, so the test
        // holds on any weekday.
        assertEquals(DateFormat.format("EEEE", new Date()).toString(), text(table, R.id.dayNm));
        // The rows are read only after one tap on nextrecord.
        click(table, R.id.nextrecord);
        assertEquals(Arrays.asList("Period 2\n08:40 - 09:20 | Mathematics | V - A", "Period 4\n10:00 - 10:40 | Mathematics | VI - B"),
                rows(table.findViewById(R.id.recyclerViewTimeTable)));
    }

    @Test
    public void leaveAsATeacherAndTheTeachersNotifications() {
        TeacherDashboard dashboard = dashboard();
        leaveapplication leave = open(dashboard, R.id.teacher_menu_leave, leaveapplication.class);
        assertEquals("12", service.last("GetEmpLeaveHistory").params.get("RegNo"));
        SimpleDateFormat form = new SimpleDateFormat("dd/MM/yyyy");
        Calendar day = Calendar.getInstance();
        // The date is two days after today and is used for both from and to, typed in the
        // dd/MM/yyyy form.
        day.add(Calendar.DAY_OF_MONTH, 2);
        type(leave, R.id.txtfromdate, form.format(day.getTime()));
        type(leave, R.id.txttodate, form.format(day.getTime()));
        type(leave, R.id.txtleavereason, "Training workshop");
        click(leave, R.id.btn_submit);
        // waitFor polls until the request has been recorded and the success toast has shown, and
        // only then is RegNo read.
        waitFor(() -> service.last("SubmitEmployeeLeave") != null && "Leave Request Submitted Successfully !!!".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("12", service.last("SubmitEmployeeLeave").params.get("RegNo"));

        // The bell icon on the same dashboard opens the notifications, which are fetched with
        // RegNo 12.
        notification notices = open(dashboard, R.id.timg_notifi, notification.class);
        RecyclerView list = notices.findViewById(R.id.recyclerviewnotification);
        assertEquals("12", service.last("GetEmployeeNotification").params.get("RegNo"));
        assertEquals("Staff Meeting | Staff meeting on Monday at 2 PM in the library. | 11/12/2026", rows(list).get(0));
    }

    @Test
    public void ownAttendanceWithHalfDaysAndATimeTableWhoseDaysFailed() {
        // Half days come as decimals such as 20.5 and 0.5, and the summary shows them as given,
        // not rounded.
        service.answer("GetEmployeeMonthlyAttendanceSummary", "{\"Table1\":[{\"month\":\"November 2026\",\"pDay\":\"20.5\",\"aDay\":\"0.5\",\"hday\":\"8\"}]}");
        TeacherDashboard dashboard = dashboard();
        teacherattendancesummary summary = open(dashboard, R.id.teacher_menu_myattendance, teacherattendancesummary.class);
        assertEquals("20.5", text(summary, R.id.tchtxttotalpresent));
        assertEquals("0.5", text(summary, R.id.tchtxttotalabsent));

        // The days list gets an empty reply. With no days to move through, nextrecord leaves the
        // day name as it was.
        service.answer("GetTimeTableDaysList", "");
        teachertimetable table = open(dashboard, R.id.teacher_menu_timetable, teachertimetable.class);
        String day = text(table, R.id.dayNm);
        click(table, R.id.nextrecord);
        assertEquals(day, text(table, R.id.dayNm));
    }
}
