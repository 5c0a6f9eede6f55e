/*
 * Covers the teacher screens for homework entry, result entry, remarks and homework review, all
 * reached from the teacher dashboard(). Each test checks the empty-field toast that blocks
 * sending, then fills the field and waits for the sync call and its alert or toast. It then checks
 * the packed parameters. Values that depend on the day are computed in the test with
 * SimpleDateFormat. The last test runs under a Marathi locale to check that the date is sent in
 * ASCII digits.
 */
package e.UdaanBegusarai.teachers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import e.UdaanBegusarai.R;
import e.UdaanBegusarai.parents.showhwans;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

import standin.SchoolService;

public class ClassTeachingTest extends TeacherTestCase {

    @Test
    public void homeworkNeedsItsTextThenIsSentAndTheWebPageOpens() {
        homeworkEntry entry = open(dashboard(), R.id.tlinear_homework, homeworkEntry.class);
        // The homework screen asks for its class list with code 12 as soon as it opens.
        assertEquals("12", service.last("GetHW_classmaster").params.get("RegNo"));
        click(entry, R.id.btnhomework);
        assertEquals("Please Enter Homework !!!", ShadowToast.getTextOfLatestToast());
        assertNull(service.last("SHomeworkSync"));
        type(entry, R.id.txthomework, "Exercise 8.1, all questions.");
        click(entry, R.id.btnhomework);
        waitFor(() -> service.last("SHomeworkSync") != null && alerts().size() > 0);
        SchoolService.Call sent = service.last("SHomeworkSync");
        assertEquals("ACCEPT", sent.params.get("resulttype"));
        assertEquals("Exercise 8.1, all questions.", sent.params.get("examcode"));
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        // RegNo holds today's date, fixed codes, a dd/MM/yyyy hh:mm AM/PM stamp and the subject
        // name. The stamp is matched by pattern because it holds the current time, and the message
        // argument prints the real value on failure.
        assertTrue(sent.params.get("RegNo"), sent.params.get("RegNo").matches(today + ",C05,1,S01,12,\\d\\d/\\d\\d/\\d{4} \\d\\d:\\d\\d [AP]M,English"));
        assertEquals(Arrays.asList("Homework Accept Successfully !!!"), alerts());

        click(entry, R.id.btnpdf);
        webviewhomework web = follow(entry, webviewhomework.class);
        // The PDF button opens a web view that loads the homework page, with code 12 as the
        // techercode query parameter.
        assertEquals("http://portal.example/DigitalSMS/App/Homework.aspx?techercode=12", shadowOf((android.webkit.WebView) web.findViewById(R.id.webhomework)).getLastLoadedUrl());
    }

    @Test
    public void resultEntryListsStudentsAndSendsTypedMarks() {
        resultentry entry = open(dashboard(), R.id.tlinear_result, resultentry.class);
        Spinner exam = entry.findViewById(R.id.Tspinnerexamname);
        // The three entries include the placeholder at position 0, which the next test relies on.
        assertEquals(3, exam.getAdapter().getCount());
        // Picking the first real exam requests its subjects with exam code 5.
        pick(exam, 1);
        assertEquals("5", service.last("GetExamSubject").params.get("RegNo"));
        click(entry, R.id.Rbtnshow);
        waitFor(() -> service.last("bind_Result_student") != null);
        settle();
        SchoolService.Call shown = service.last("bind_Result_student");
        assertEquals("C05", shown.params.get("classcode"));
        assertEquals("1", shown.params.get("sec"));
        assertEquals("1", shown.params.get("examtype"));
        assertEquals("5", shown.params.get("examcode"));
        assertEquals("S01", shown.params.get("subcode"));
        assertEquals("12", shown.params.get("sesscode"));
        assertEquals("Full Marks 100, Pass Marks 33", text(entry, R.id.txtfpmarks));
        RecyclerView list = entry.findViewById(R.id.recyclerviewresultentry);
        ((EditText) row(list, 0).findViewById(R.id.txtobtmarks)).setText("78");
        // Marks of 78 out of 100 give 78 * 100 / 100 = 78.0 as gradeper. Full and pass marks come
        // from the shown exam line.
        click(entry, R.id.RbtnAccept);
        waitFor(() -> service.last("SResultSync") != null && alerts().size() > 0);
        SchoolService.Call sent = service.last("SResultSync");
        assertEquals("ACCEPT@TEACHER", sent.params.get("resulttype"));
        assertTrue(sent.params.get("RegNo").endsWith("\ninsert into ResultEntryDetailN(sno,fm,pm,om,regno,gradeper) values (@,100,33,78,1024,78.0)"));
        assertEquals(Arrays.asList("Result Accept Successfully !!!"), alerts());
    }

    @Test
    public void theExamPlaceholderClearsThePickedExam() {
        resultentry entry = open(dashboard(), R.id.tlinear_result, resultentry.class);
        Spinner exam = entry.findViewById(R.id.Tspinnerexamname);
        pick(exam, 1);
        // Going back to the placeholder shows a toast and clears the picked exam, so show is
        // refused and no student list is requested.
        pick(exam, 0);
        assertEquals("Please Select Exam Name", ShadowToast.getTextOfLatestToast());
        click(entry, R.id.Rbtnshow);
        assertEquals("Please Select Exam !!!", ShadowToast.getTextOfLatestToast());
        assertNull(service.last("bind_Result_student"));
    }

    @Test
    public void remarkWrittenOnAStudentIsSent() {
        remarksentry students = open(dashboard(), R.id.tlinear_remarks, remarksentry.class);
        assertEquals("12", service.last("GetOTHER_classmaster").params.get("RegNo"));
        click(students, R.id.RMbtnshow);
        RecyclerView list = students.findViewById(R.id.recyclerviewstudentlist);
        waitFor(() -> list.getAdapter() != null);
        assertEquals("Total Students : 2", text(students, R.id.txtnostudent));
        // The class code for the student list is sent under the examcode key.
        assertEquals("C05", service.last("GetStudentList").params.get("examcode"));
        tapRow(list, 1);
        sRemarkEntry remark = follow(students, sRemarkEntry.class);
        settle();
        assertEquals("Priya Singh", text(remark, R.id.txtstdremark));
        // A student with no numbers gets the message, not an empty list of numbers.
        click(remark, R.id.lnrremdialph);
        assertEquals("Parents Mobile No. not found !!!", ShadowToast.getTextOfLatestToast());
        // The remark type sent below is "2", the same as the picked position.
        pick(remark.findViewById(R.id.spinnerremark), 2);
        click(remark, R.id.btnremakrs);
        assertEquals("Please Enter Your Remarks !!!", ShadowToast.getTextOfLatestToast());
        type(remark, R.id.txtremarks, "Needs to practise tables.");
        click(remark, R.id.btnremakrs);
        waitFor(() -> service.last("SubmitRemarks") != null && alerts().size() > 0);
        SchoolService.Call sent = service.last("SubmitRemarks");
        // sdate joins today's date and code 12 with '~'.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()) + "~12", sent.params.get("sdate"));
        assertEquals("1031", sent.params.get("RegNo"));
        assertEquals("2", sent.params.get("type"));
        assertEquals("Needs to practise tables.", sent.params.get("feedback"));
        assertEquals(Arrays.asList("Remarks Submitted Successfully !!!"), alerts());
    }

    @Test
    public void homeworkReviewShowsAnswersAndSendsFeedback() {
        TeacherDashboard dashboard = dashboard();
        remarksentry students = open(dashboard, R.id.teacher_menu_hwreview, remarksentry.class);
        click(students, R.id.RMbtnshow);
        RecyclerView list = students.findViewById(R.id.recyclerviewstudentlist);
        waitFor(() -> list.getAdapter() != null);
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        // The review list request joins today's date, fixed codes, subject S02, an ORDER BY clause
        // and 0 with '@' into one RegNo value.
        assertEquals(today + "@C05@1@12@S02@ORDER BY STUDENT NAME@0", service.last("GetStudentList_HW").params.get("RegNo"));
        tapRow(list, 0);
        homeworkfeedback feedback = follow(students, homeworkfeedback.class);
        settle();
        // The feedback screen asks with today's date and the subject joined by '@'.
        assertEquals(today + "@S02", service.last("GetStudentHwFeedback").params.get("CurrentDate"));
        assertEquals("Exercise 7.2, questions 1 to 10 in the notebook.", text(feedback, R.id.txthwfbhomework));

        click(feedback, R.id.btnhwfbanswers);
        showhwans answers = follow(feedback, showhwans.class);
        RecyclerView pictures = answers.findViewById(R.id.recyclerViewshowhw);
        waitFor(() -> pictures.getAdapter() != null);
        // The answers screen sends 501 under CurrentDate, the same value later sent as sdate with
        // the feedback.
        assertEquals("501", service.last("GetHwAns").params.get("CurrentDate"));
        assertEquals("1024", service.last("GetHwAns").params.get("RegNo"));
        assertEquals("Aarav Kumar", text(answers, R.id.stdname_hwans));

        // The clicks go back to the feedback screen, which stays usable after the answers screen
        // was started from it.
        click(feedback, R.id.btnhwfeedback);
        assertEquals("Please Enter Your Feedback !!!", ShadowToast.getTextOfLatestToast());
        type(feedback, R.id.txthwfeedback, "Well done.");
        click(feedback, R.id.btnhwfeedback);
        waitFor(() -> "Feedback Submitted Successfully !!!".equals(ShadowToast.getTextOfLatestToast()));
        SchoolService.Call sent = service.last("SubmitHwFeedback");
        assertEquals("501", sent.params.get("sdate"));
        assertEquals("1024", sent.params.get("RegNo"));
        assertEquals("12", sent.params.get("type"));
        assertEquals("Well done.", sent.params.get("feedback"));
    }

    @Test
    public void aStudentListReplyMissingAFieldLeavesNoStudentsToTap() {
        remarksentry students = open(dashboard(), R.id.tlinear_remarks, remarksentry.class);
        click(students, R.id.RMbtnshow);
        RecyclerView list = students.findViewById(R.id.recyclerviewstudentlist);
        waitFor(() -> list.getAdapter() != null);
        settle();
        // After a normal load, the reply is replaced with a row lacking fields. A second show then
        // leaves no rows and shows the server-not-responding toast.
        service.answer("GetStudentList", "{\"Table1\":[{\"regno\":\"1024\",\"studentname\":\"Aarav Kumar\"}]}");
        click(students, R.id.RMbtnshow);
        settle();
        assertEquals(0, list.getChildCount());
        assertEquals("!!! Sorry Server is not responding !!!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void homeworkReviewOnADeviceInMarathiAsksForTheDayInAsciiDigits() {
        TeacherDashboard dashboard = dashboard();
        // inLanguage runs the block under the mr-IN locale. The expected date is formatted with
        // Locale.US, so its digits are ASCII, and the prefix check shows that the request uses
        // ASCII digits too.
        inLanguage("mr-IN", () -> {
            remarksentry students = open(dashboard, R.id.teacher_menu_hwreview, remarksentry.class);
            click(students, R.id.RMbtnshow);
            waitFor(() -> service.last("GetStudentList_HW") != null);
            String today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
            assertTrue(service.last("GetStudentList_HW").params.get("RegNo").startsWith(today + "@C05@1@"));
        });
    }
}
