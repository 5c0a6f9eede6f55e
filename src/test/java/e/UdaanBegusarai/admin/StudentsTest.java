/*
 * Drives the admin's student screens through Robolectric: the student list opened from the admin
 * dashboard, one student's fee summary, the photo update, and the student enquiry search. Each
 * test opens a screen from the dashboard and acts on its views. It then waits for the asynchronous
 * service reply and checks both the text shown and the parameters recorded for the named service
 * call. Replies come from the service object inherited from AdminTestCase. A test can override a
 * reply with service.answer before it opens the screen that makes the call.
 */
package e.UdaanBegusarai.admin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AutoCompleteTextView;

import androidx.recyclerview.widget.RecyclerView;

import e.UdaanBegusarai.R;
import e.UdaanBegusarai.commonActivity.updatephoto;
import e.UdaanBegusarai.parents.StudentDashboard;
import e.UdaanBegusarai.teachers.remarksentry;
import e.UdaanBegusarai.utility.ModClass;
import e.UdaanBegusarai.utility.globalClasses;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;

public class StudentsTest extends AdminTestCase {

    /**
     * Presses the show button and waits until the recycler has an adapter, which happens once the
     * list reply has arrived. Every test that needs a student row goes through here, so the C02
     * exam-code check runs in each of them.
     */
    private RecyclerView shownStudents(remarksentry students) {
        click(students, R.id.RMbtnshow);
        RecyclerView list = students.findViewById(R.id.recyclerviewstudentlist);
        waitFor(() -> list.getAdapter() != null);
        assertEquals("C02", service.last("GetStudentList").params.get("examcode"));
        return list;
    }

    @Test
    public void aStudentsFeeSummaryThenTheStudentDashboardAsAdmin() {
        remarksentry students = open(dashboard(), R.id.admin_menu_studentlist, remarksentry.class);
        // When remarksentry is opened from the admin student-list menu item, the picture-edit
        // control is expected to be visible.
        assertEquals(View.VISIBLE, students.findViewById(R.id.edit_s_picture).getVisibility());
        RecyclerView list = shownStudents(students);
        tapRow(list, 0);
        AdminStudentDashboard student = follow(students, AdminStudentDashboard.class);
        // The fee plan is fetched after the dashboard opens, so the test lets pending work finish
        // before it reads the fee views.
        settle();
        assertEquals("1024", service.last("student_FeePlan").params.get("RegNo"));
        // The totals agree with the two rows below: paid 5400 + 0 = 5400, dues 0 + 1800 = 1800,
        // and the amount 7200 = 5400 + 1800.
        assertEquals("Paid : 5400  Dues : 1800", text(student, R.id.txt_atten_summary));
        assertEquals("7200", text(student, R.id.famt));
        assertEquals("5400", text(student, R.id.fpaid));
        assertEquals("1800", text(student, R.id.fdues));
        assertEquals(Arrays.asList("April-June | Tuition Fee | 5400 | 5400 | 0", "October | Tuition Fee | 1800 | 0 | 1800"),
                rows((RecyclerView) student.findViewById(R.id.recyclerViewfstucture)));
        // The chosen student's registration number is also kept on the application object.
        assertEquals("1024", ((globalClasses) student.getApplication()).getRegno());

        // The receipt button opens the parent dashboard for this student. The test expects the
        // change-password entry to be hidden there and no smartattendance call to be made.
        StudentDashboard asAdmin = open(student, R.id.btnrec, StudentDashboard.class);
        assertEquals("Aarav Kumar - V (2026-27)", text(asAdmin, R.id.dtxtstudentinfo));
        assertEquals(View.GONE, asAdmin.findViewById(R.id.parent_menu_changedpass).getVisibility());
        assertEquals(null, service.last("smartattendance"));
    }

    @Test
    public void aFeePlanOfOnlyItsSummaryRowShowsAmountPaidAndDues() {
        // The plan holds only a summary row, with an empty month and account and an amount of "0".
        // The shown total is still paid + dues = 1200 + 300 = 1500, not the row's amount.
        service.answer("student_FeePlan", "{\"Table1\": [{\"instmonth\": \"\", \"accname\": \"\", \"amount\": \"0\", \"paid\": \"1200\", \"dues\": \"300\"}]}");
        remarksentry students = open(dashboard(), R.id.admin_menu_studentlist, remarksentry.class);
        tapRow(shownStudents(students), 0);
        AdminStudentDashboard student = follow(students, AdminStudentDashboard.class);
        settle();
        assertEquals("Paid : 1200  Dues : 300", text(student, R.id.txt_atten_summary));
        assertEquals("1500", text(student, R.id.famt));
        assertEquals("1200", text(student, R.id.fpaid));
        assertEquals("300", text(student, R.id.fdues));
    }

    @Test
    public void aStudentsPhotoUpdatedFromTheStudentList() throws Exception {
        remarksentry students = open(dashboard(), R.id.admin_menu_studentlist, remarksentry.class);
        // Once this control is pressed, tapping a row opens updatephoto instead of
        // AdminStudentDashboard, as in the first test.
        click(students, R.id.stdeditpic);
        tapRow(shownStudents(students), 0);
        updatephoto photo = follow(students, updatephoto.class);
        assertEquals("Aarav Kumar", text(photo, R.id.txtphotoname));
        // Uploading before a picture is chosen only gives the prompt toast.
        click(photo, R.id.btnphotoupload);
        assertEquals("Please Choose Photo !!!", ShadowToast.getTextOfLatestToast());
        click(photo, R.id.btnphotochoose);
        // The test captures the picker intent that the choose button started, writes the decoded
        // bytes to a temporary file, and answers the intent with that file's URI.
        Intent pick = shadowOf(photo).getNextStartedActivity();
        File picture = File.createTempFile("photo", ".png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            out.write(java.util.Base64.getDecoder().decode(
                    "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8DwHwAFBQIAX8jx0gAAAABJRU5ErkJggg=="));
        }
        shadowOf(photo).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        click(photo, R.id.btnphotoupload);
        waitFor(() -> "!!! Photo Updated Successfully !!!".equals(ShadowToast.getTextOfLatestToast()));
        // The CurrentDate parameter carries the file name string. For RegNo, the test only checks
        // that it is non-empty.
        assertEquals("PARENTS@1024@1024.jpg", service.last("UploadPhoto").params.get("CurrentDate"));
        assertTrue(service.last("UploadPhoto").params.get("RegNo").length() > 0);
    }

    @Test
    public void studentEnquiryFindsAStudentThenOpensTheDashboard() {
        studentenquiry enquiry = open(dashboard(), R.id.admin_menu_stdenq, studentenquiry.class);
        AutoCompleteTextView search = enquiry.findViewById(R.id.autoCompleteTextView1);
        // The dropdown is not shown under the test, so the test calls the item-click listener
        // directly for position 0 after typing.
        search.setText("Aarav");
        search.getOnItemClickListener().onItemClick(null, null, 0, 0);
        // The senq3 section becomes visible only after the GetEnq_Student reply has filled the
        // details.
        waitFor(() -> enquiry.findViewById(R.id.senq3).getVisibility() == View.VISIBLE);
        assertEquals("1024", service.last("GetEnq_Student").params.get("RegNo"));
        assertEquals("Aarav Kumar", text(enquiry, R.id.view_std_name));
        assertEquals("9801234567, null, 9801234567, null", text(enquiry, R.id.view_std_phone));
        assertEquals("Route 3 - Vishnupur", text(enquiry, R.id.view_std_route));
        click(enquiry, R.id.enqstdashboard);
        waitFor(() -> shadowOf(enquiry).peekNextStartedActivity() != null);
        StudentDashboard dashboard = follow(enquiry, StudentDashboard.class);
        // ModClass.RegNo must hold the enquired student when StudentDashboard opens, because that
        // screen shows this student's class line.
        assertEquals("1024", ModClass.RegNo);
        assertEquals("Aarav Kumar - V (2026-27)", text(dashboard, R.id.dtxtstudentinfo));
    }

    @Test
    public void anEnquiryShowsTheAdmissionNumberAgainAfterAStudentWithout() throws Exception {
        // The test loads the reply kept in stubs/data/school-service.json and changes only buregno
        // to "N/A", so every other field stays as stored.
        JSONObject shipped = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/data/school-service.json")), "UTF-8"));
        JSONObject reply = shipped.getJSONObject("GetEnq_Student");
        reply.getJSONArray("Table1").getJSONObject(0).put("buregno", "N/A");
        service.answer("GetEnq_Student", reply.toString());
        studentenquiry enquiry = open(dashboard(), R.id.admin_menu_stdenq, studentenquiry.class);
        AutoCompleteTextView search = enquiry.findViewById(R.id.autoCompleteTextView1);
        search.setText("Aarav");
        search.getOnItemClickListener().onItemClick(null, null, 0, 0);
        waitFor(() -> enquiry.findViewById(R.id.senq3).getVisibility() == View.VISIBLE);
        settle();
        // With "N/A", the admission-number view is hidden.
        assertEquals(View.GONE, enquiry.findViewById(R.id.view_std_admno).getVisibility());
        // After the reset, the second lookup is answered with the stored reply again. The view
        // must therefore be shown once more, and not stay hidden from the previous student.
        service.reset();
        search.getOnItemClickListener().onItemClick(null, null, 0, 0);
        // Waiting for a non-null call works here only because the reset cleared the earlier
        // record.
        waitFor(() -> service.last("GetEnq_Student") != null);
        settle();
        assertEquals(View.VISIBLE, enquiry.findViewById(R.id.view_std_admno).getVisibility());
        assertEquals("UB/2021/1024", text(enquiry, R.id.view_std_admno));
    }
}
