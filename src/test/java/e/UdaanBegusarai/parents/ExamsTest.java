/*
 * Covers a parent's exam screens: the report card, the exam schedule and the online exam list. It
 * also checks how the report card and the schedule handle replies they cannot use. Tests open each
 * screen from StudentDashboard and wait for text filled by the asynchronous reply. They then pick
 * spinner entries that trigger further calls and check those calls' parameters and results.
 */
package e.UdaanBegusarai.parents;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import e.UdaanBegusarai.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

public class ExamsTest extends ParentTestCase {

    @Test
    public void reportCardShowsTheLatestExamThenAnExamPicked() {
        studentresult result = open(dashboard(), R.id.reportcard, studentresult.class);
        // The latest exam's result loads through BindResult_Auto as soon as the screen opens, with
        // no pick needed.
        waitFor(() -> text(result, R.id.txt_totalmark).length() > 0);
        assertEquals("1024", service.last("BindResult_Auto").params.get("RegNo"));
        assertEquals("Exam Name : Half Yearly Examination", text(result, R.id.examname));
        // The three marks add up to 78+85+91 = 254 out of 3×100 = 300. 254/300 = 84.67 is shown to
        // one decimal as 84.7. The padding spaces are part of the exact text.
        assertEquals(" Total Marks :        254 / 300", text(result, R.id.txt_totalmark));
        assertEquals(" Total Marks % :     84.7 %", text(result, R.id.txt_markper));
        assertEquals(" Rank :                     4", text(result, R.id.txt_rank));
        assertEquals(Arrays.asList("English | 100 | 78 | 78", "Hindi | 100 | 85 | 85", "Mathematics | 100 | 91 | 91"),
                rows(result.findViewById(R.id.recyclerViewStudentResult)));

        // Pending work is settled before each pick. Picking report type 1 reveals the exam-type
        // row, and picking exam 1 then calls GetStudentResult with resulttype 1 and examcode 5.
        settle();
        pick(result.findViewById(R.id.spinner_reporttype), 1);
        assertEquals(View.VISIBLE, result.findViewById(R.id.linearexamtype).getVisibility());
        settle();
        pick(result.findViewById(R.id.spinner_examination), 1);
        // The test waits for both the call and the new total, because the call can be recorded
        // before the views are refilled.
        waitFor(() -> service.last("GetStudentResult") != null && text(result, R.id.txt_totalmark).contains("88"));
        assertEquals("1", service.last("GetStudentResult").params.get("resulttype"));
        assertEquals("5", service.last("GetStudentResult").params.get("examcode"));
        assertEquals("Exam Name : Unit Test 1", text(result, R.id.examname));
        assertEquals(" Total Marks :        88 / 100", text(result, R.id.txt_totalmark));
    }

    @Test
    public void examScheduleShowsTheNextExamThenTheOnePicked() {
        examschedule schedule = open(dashboard(), R.id.parent_menu_examschedule, examschedule.class);
        waitFor(() -> text(schedule, R.id.es_examname).length() > 0);
        // At first the schedule shows the next exam. Picking the third exam sends "6" as
        // CurrentDate and replaces the rows with that exam's schedule.
        assertEquals("Exam Name : Annual Examination", text(schedule, R.id.es_examname));
        RecyclerView list = schedule.findViewById(R.id.recyclerViewExamSchedule);
        assertEquals(Arrays.asList("15/03/2027 | 09:00 AM | 12:00 PM | English", "17/03/2027 | 09:00 AM | 12:00 PM | Mathematics"), rows(list));
        settle();
        pick(schedule.findViewById(R.id.spinner_examination), 2);
        waitFor(() -> service.last("GetExaminationScheduleList") != null && text(schedule, R.id.es_examname).contains("Half"));
        assertEquals("6", service.last("GetExaminationScheduleList").params.get("CurrentDate"));
        assertEquals(Arrays.asList("20/09/2026 | 09:00 AM | 11:30 AM | Science"), rows(list));
    }

    @Test
    public void onlineExamListedAndOpenedInTheBrowser() {
        onlineExam exams = open(dashboard(), R.id.onlinexam, onlineExam.class);
        RecyclerView list = exams.findViewById(R.id.recyclerViewoexam);
        waitFor(() -> list.getAdapter() != null);
        assertEquals(Arrays.asList("Mathematics Quiz - Fractions"), rows(list));
        // Tapping the quiz row opens its URL with ACTION_VIEW.
        tapRow(list, 0);
        Intent browser = shadowOf(exams).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://quiz.example/udaan/math-fractions", browser.getDataString());
    }

    @Test
    public void aReportCardWithAMarkThatIsNoNumberSaysSo() {
        // An obtained mark of "AB" cannot be read as a number, and the screen shows the server
        // toast instead of the result.
        service.answer("BindResult_Auto", "{\"Table1\":[{\"SubName\":\"English\",\"fullmark\":\"100\",\"om\":\"AB\",\"Grade\":\"\",\"gradeper\":\"0\",\"rank\":\"\",\"ExamDate\":\"20/09/2026\",\"ExamName\":\"Half Yearly Examination\"}]}");
        open(dashboard(), R.id.reportcard, studentresult.class);
        assertTrue(ShadowToast.showedToast("!!! Sorry Server is not responding !!!"));
    }

    @Test
    public void anExamListThatFailsLeavesNoExamToPickOrDownload() {
        examschedule schedule = open(dashboard(), R.id.parent_menu_examschedule, examschedule.class);
        Spinner exams = schedule.findViewById(R.id.spinner_examination);
        // After an empty exam-list reply for exam type 1, no exam is selected. Asking for the
        // admit card then prompts for an exam name.
        service.answer("GetExaminationMaster", "");
        pick(schedule.findViewById(R.id.spinnerexamtype), 1);
        assertNull(exams.getSelectedItem());
        click(schedule, R.id.txtdownloadacard);
        assertEquals("Please Select Exam Name", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aResultRowWithAPercentageThatIsNoNumberStillShowsItsMark() {
        // With an empty gradeper, the row still shows the subject, the full mark and the obtained
        // mark. It shows three fields where the rows of the first test show four.
        service.answer("BindResult_Auto", "{\"Table1\":[{\"SubName\":\"English\",\"fullmark\":\"100\",\"om\":\"78\",\"Grade\":\"B\",\"gradeper\":\"\",\"rank\":\"4\",\"ExamDate\":\"20/09/2026\",\"ExamName\":\"Half Yearly Examination\"}]}");
        studentresult result = open(dashboard(), R.id.reportcard, studentresult.class);
        assertEquals(Arrays.asList("English | 100 | 78"), rows(result.findViewById(R.id.recyclerViewStudentResult)));
    }
}
