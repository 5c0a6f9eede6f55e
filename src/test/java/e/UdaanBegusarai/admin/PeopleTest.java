/*
 * Checks the admin's people screens: the employee list with photo update and opening a teacher's
 * dashboard as the admin, the active-user list, and the events, gallery, notification and syllabus
 * screens reached from the admin menu. Opening a teacher's dashboard sets static ModClass fields
 * that mark the admin visit. Leaving it through the back dialog clears the marker again.
 */
package e.UdaanBegusarai.admin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import e.UdaanBegusarai.R;
import e.UdaanBegusarai.commonActivity.notification;
import e.UdaanBegusarai.commonActivity.updatephoto;
import e.UdaanBegusarai.parents.events;
import e.UdaanBegusarai.parents.gallery;
import e.UdaanBegusarai.teachers.TeacherDashboard;
import e.UdaanBegusarai.utility.ModClass;

import org.junit.Test;


public class PeopleTest extends AdminTestCase {

    @Test
    public void anEmployeesPhotoOpenedForUpdate() {
        employeelist employees = open(dashboard(), R.id.admin_menu_employeelist, employeelist.class);
        RecyclerView list = employees.findViewById(R.id.recyclerviewemplist);
        // An employee row joins the name, type, post, address, contact numbers and the two action
        // labels with |.
        assertEquals("Sunita Sharma | TEACHING | PGT Mathematics | Lohiya Nagar, Begusarai | 9835012345 ,9835012345 ,9431000001 | Call | Open Dashboard", rows(list).get(0));
        // The edit-photo toggle changes what a row tap does. The tap starts the photo screen with
        // the employee's serial, a picture file named after that serial, and the user type
        // EMPLOYEE.
        click(employees, R.id.empeditpic);
        tapRow(list, 1);
        Intent edit = shadowOf(employees).getNextStartedActivity();
        assertEquals(updatephoto.class.getName(), edit.getComponent().getClassName());
        assertEquals("14", edit.getStringExtra("empsno"));
        assertEquals("14.jpg", edit.getStringExtra("pic"));
        assertEquals("EMPLOYEE", edit.getStringExtra("usertype"));
    }

    @Test
    public void aTeachersDashboardOpenedAsTheAdminAndLeftAgain() {
        employeelist employees = open(dashboard(), R.id.admin_menu_employeelist, employeelist.class);
        // The dashboard link first fetches the employee profile by mobile number, so the test
        // waits for an activity to be started.
        tapIn(employees.findViewById(R.id.recyclerviewemplist), 0, R.id.lnrempdashboard);
        waitFor(() -> shadowOf(employees).peekNextStartedActivity() != null);
        assertEquals("9835012345", service.last("GetEmployeeProfile_Admin").params.get("RegNo"));
        TeacherDashboard teacher = follow(employees, TeacherDashboard.class);
        assertEquals("Sunita Sharma", text(teacher, R.id.teacher_name));
        // A dashboard opened by the admin is marked by ModClass.Teacher_Admin and carries the
        // employee's serial in ModClass.empsno.
        assertEquals("Teacher_Admin", ModClass.Teacher_Admin);
        assertEquals("12", ModClass.empsno);
        // Back asks for confirmation; answering yes finishes the dashboard and resets the marker
        // to an empty string.
        teacher.onBackPressed();
        answerYes();
        assertTrue(teacher.isFinishing());
        assertEquals("", ModClass.Teacher_Admin);
    }

    @Test
    public void activeUsersWithRollsKeepingTheirInnerZeros() {
        String today = new java.text.SimpleDateFormat("dd/MM/yyyy").format(new java.util.Date());
        service.answer("ActiveUsers", "{\"Table1\": ["
                + "{\"SRNO\": \"S.No@\", \"UserID\": \"User ID\", \"PASSWORD\": \"\", \"USERNAME\": \"User Name\", \"STUDENTNAME\": \"Student\", \"ADDRESS\": \"Address\", \"LASTVISIT\": \"Last Visit\", \"ROLL\": \"Roll\"},"
                + "{\"SRNO\": \"1@" + today + "\", \"UserID\": \"9801234567\", \"PASSWORD\": \"parent123\", \"USERNAME\": \"Ramesh Kumar\", \"STUDENTNAME\": \"Aarav Kumar\", \"ADDRESS\": \"Vishnupur\", \"LASTVISIT\": \"" + today + "\", \"ROLL\": \"012\"},"
                + "{\"SRNO\": \"2@\", \"UserID\": \"9801112223\", \"PASSWORD\": \"\", \"USERNAME\": \"Manoj Singh\", \"STUDENTNAME\": \"Priya Singh\", \"ADDRESS\": \"Bishanpur\", \"LASTVISIT\": \"\", \"ROLL\": \"105\"}]}");
        userlist users = open(dashboard(), R.id.admin_menu_activeuser, userlist.class);
        pick((Spinner) users.findViewById(R.id.userclass), 1);
        click(users, R.id.usershow);
        RecyclerView list = users.findViewById(R.id.recyclerViewuserlist);
        waitFor(() -> list.getAdapter() != null);
        // Spinner position 1 is requested as class C05 followed by @0.
        assertTrue(service.last("ActiveUsers").params.get("RegNo").startsWith("C05@0@"));
        assertEquals("Total User : 1, Active User : 1", text(users, R.id.userhead));
        // Only leading zeros go: roll 012 shows 12, roll 105 stays 105.
        assertTrue(rows(list).get(1).contains("Aarav Kumar | 12 |"));
        assertTrue(rows(list).get(2).contains("Priya Singh | 105 |"));
    }

    @Test
    public void eventsGalleryNotificationsAndSyllabusFromTheAdminMenu() {
        AdminDashboard dashboard = dashboard();
        open(dashboard, R.id.admin_menu_scalender, events.class);
        // Opening the calendar makes exactly one holiday request.
        assertEquals(1, service.calls().stream().filter(c -> c.op.equals("GetHolidayList")).count());
        gallery pictures = open(dashboard, R.id.admin_menu_gallery, gallery.class);
        assertEquals(4, ((RecyclerView) pictures.findViewById(R.id.gallerylist)).getAdapter().getItemCount());
        open(dashboard, R.id.admimg_notifi, notification.class);
        // From the admin menu, the notification request carries no RegNo parameter.
        assertEquals(null, service.last("GetEmployeeNotification").params.get("RegNo"));
        schoolsyllabus syllabus = open(dashboard, R.id.admin_menu_stdss, schoolsyllabus.class);
        // The syllabus screen skips the class master request and asks for the report of class C02
        // directly.
        assertEquals(null, service.last("GetAttendance_classmaster"));
        assertEquals("C02", service.last("GetstudentCSreport").params.get("CurrentDate"));
        assertEquals(2, ((RecyclerView) syllabus.findViewById(R.id.recyclerViewschsyllabus)).getAdapter().getItemCount());
    }
}
