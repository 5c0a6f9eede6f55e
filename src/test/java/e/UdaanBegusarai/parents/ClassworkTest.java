/*
 * Walks a parent through the class-work screens opened from StudentDashboard: timetable, homework
 * with feedback and answer upload, assignments, remarks, syllabus, digital and live classes,
 * events, and feedback. Most tests open a screen and wait for its recycler adapter or spinner to
 * be filled by the service reply. They then check the rows and the parameters of the recorded
 * call. Several tests set a reply to an empty string with service.answer. They then check that the
 * failed load leaves nothing selected or keeps what the user typed.
 */
package e.UdaanBegusarai.parents;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.format.DateFormat;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import e.UdaanBegusarai.R;
import e.UdaanBegusarai.commonActivity.fullpicview;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

public class ClassworkTest extends ParentTestCase {

    @Test
    public void timeTableShowsTodayThenTheNextDay() {
        timetable table = open(dashboard(), R.id.timetable, timetable.class);
        // On opening, the screen shows today's weekday name in the device date format.
        String today = DateFormat.format("EEEE", new Date()).toString();
        assertEquals(today, text(table, R.id.dayNm));
        RecyclerView list = table.findViewById(R.id.recyclerViewTimeTable);
        waitFor(() -> list.getAdapter() != null);
        click(table, R.id.nextrecord);
        // Sunday is not in this list, so indexOf gives -1 and MONDAY is expected next. Saturday is
        // at 5, and (5+1)%6 = 0 also gives MONDAY.
        java.util.List<String> days = Arrays.asList("MONDAY", "TUESDAY", "WEDNESDAY", "THURSDAY", "FRIDAY", "SATURDAY");
        int at = days.indexOf(today.toUpperCase());
        assertEquals(at < 0 ? "MONDAY" : days.get((at + 1) % days.size()), text(table, R.id.dayNm));
        // The reply gives three periods for the next day, and the first row starts with "Period
        // 1".
        assertEquals(3, list.getAdapter().getItemCount());
        assertTrue(rows(list).get(0).startsWith("Period 1"));
    }

    @Test
    public void homeworkFeedbackUploadAndAnswers() throws Exception {
        homework work = open(dashboard(), R.id.linearbox4, homework.class);
        RecyclerView list = work.findViewById(R.id.recyclerViewhomework);
        waitFor(() -> list.getAdapter() != null);
        assertEquals("Homework Date : 12/12/2026", text(work, R.id.txthwhead));
        assertEquals(Arrays.asList(
                "Mathematics | Sunita Sharma | Exercise 7.2, questions 1 to 10 in the notebook. | View | Download | Upload Answer | Teacher Feedback | Call",
                "English | Anita Singh | Write a paragraph on 'My School'. | Upload Answer | Teacher Feedback | Call"), rows(list));

        // Pressing the first row's feedback button sends "501" as CurrentDate. The same 501 starts
        // the answer file name later in this test.
        row(list, 0).findViewById(R.id.teacherfeedback).performClick();
        teacherfeedbackans feedback = follow(work, teacherfeedbackans.class);
        waitFor(() -> text(feedback, R.id.txt_tfeedback).length() > 0);
        assertEquals("501", service.last("GetHwfeedback").params.get("CurrentDate"));
        assertEquals("Good work, check question 7 again.", text(feedback, R.id.txt_tfeedback));

        row(list, 0).findViewById(R.id.uploadans).performClick();
        uploadhwans upload = follow(work, uploadhwans.class);
        click(upload, R.id.btnuploadans);
        // Uploading before a picture is chosen only gives the prompt toast.
        assertEquals("Please Choose Answer Picture !!!", ShadowToast.getTextOfLatestToast());
        click(upload, R.id.btnchoosepic);
        Intent pick = shadowOf(upload).getNextStartedActivity();
        // The picker is opened with ACTION_GET_CONTENT. The test answers it with a temporary file
        // holding the decoded bytes.
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        File picture = File.createTempFile("answer", ".png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            out.write(java.util.Base64.getDecoder().decode(
                    "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8DwHwAFBQIAX8jx0gAAAABJRU5ErkJggg=="));
        }
        shadowOf(upload).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        click(upload, R.id.btnuploadans);
        waitFor(() -> service.last("UploadHwAns") != null && "!!! Answer Uploaded Successfully !!!".equals(ShadowToast.getTextOfLatestToast()));
        // The name ends in a run of digits that changes on each run, so the test matches a pattern
        // instead of fixed text.
        assertTrue(service.last("UploadHwAns").params.get("CurrentDate").matches("501@1024@HWANS-1024-\\d+\\.jpg"));
        assertTrue(service.last("UploadHwAns").params.get("RegNo").length() > 0);

        // The view-answers button opens showhwans, which lists one answer picture for registration
        // 1024.
        click(upload, R.id.btnviewans);
        showhwans answers = follow(upload, showhwans.class);
        RecyclerView pictures = answers.findViewById(R.id.recyclerViewshowhw);
        waitFor(() -> pictures.getAdapter() != null);
        assertEquals("1024", service.last("GetHwAns").params.get("RegNo"));
        assertEquals(1, pictures.getAdapter().getItemCount());
        row(pictures, 0).findViewById(R.id.lnrviewhwans).performClick();
        // Tapping the picture starts fullpicview with the full image URL in the "hwurl" extra.
        Intent full = shadowOf(answers).peekNextStartedActivity();
        assertEquals("http://soap-host.example/DigitalSMS/Student/HWANS/HWANS-1024-1765510000000.jpg", full.getStringExtra("hwurl"));
        follow(answers, fullpicview.class);
    }

    @Test
    public void assignmentsOfTheFirstSubject() {
        assignment work = open(dashboard(), R.id.parent_menu_assignment, assignment.class);
        RecyclerView list = work.findViewById(R.id.recyclerViewassignment);
        waitFor(() -> list.getAdapter() != null);
        // The assignment list is requested for subject S01, which is sent in the CurrentDate
        // parameter.
        assertEquals("S01", service.last("GetAssignmentDetails").params.get("CurrentDate"));
        assertEquals(Arrays.asList("Essay: Clean India | Anita Singh | 01/12/2026 | 15/12/2026 | View | Download"), rows(list));
    }

    @Test
    public void teacherRemarksListed() {
        teacherRemarks remarks = open(dashboard(), R.id.parent_menu_remarks, teacherRemarks.class);
        RecyclerView list = remarks.findViewById(R.id.recyclerviewtremarks);
        waitFor(() -> list.getAdapter() != null);
        assertEquals("1024", service.last("EmployeesRemark").params.get("RegNo"));
        assertEquals(1, list.getAdapter().getItemCount());
        assertTrue(rows(list).get(0).contains("Very attentive in class."));
    }

    @Test
    public void classSyllabusOfTheChildsClass() {
        classsyllabus syllabus = open(dashboard(), R.id.relcs, classsyllabus.class);
        RecyclerView list = syllabus.findViewById(R.id.recyclerViewclssyllabus);
        waitFor(() -> list.getAdapter() != null);
        // The syllabus call sends C05 as CurrentDate and "1" as RegNo, and lists one row per
        // subject.
        assertEquals("C05", service.last("GetstudentCSreport").params.get("CurrentDate"));
        assertEquals("1", service.last("GetstudentCSreport").params.get("RegNo"));
        assertEquals(Arrays.asList("English: Chapters 1-6 completed", "Mathematics: Fractions, Decimals"), rows(list));
    }

    @Test
    public void digitalClassVideosOfATopicPlayFullScreen() {
        onlineclass videos = open(dashboard(), R.id.digitalclass, onlineclass.class);
        Spinner topic = videos.findViewById(R.id.online_topic);
        // The test waits until the topic spinner has both an adapter and a selected item, so show
        // is pressed with a topic in place.
        waitFor(() -> topic.getAdapter() != null && topic.getSelectedItem() != null);
        layout();
        click(videos, R.id.dcbtnshow);
        RecyclerView list = videos.findViewById(R.id.recyclerViewgigitalcls);
        waitFor(() -> list.getAdapter() != null);
        // The show call sends the subject in resulttype and the topic in examcode.
        assertEquals("S01", service.last("GetDigitalClassUrl").params.get("resulttype"));
        assertEquals("T21", service.last("GetDigitalClassUrl").params.get("examcode"));
        assertTrue(rows(list).get(0).startsWith("Sunita Sharma | Adding fractions with like denominators"));
        row(list, 0).findViewById(R.id.txtfullscreen).performClick();
        // Full screen starts VideoPlay with the video's URL in the "video_url" extra.
        Intent play = shadowOf(videos).peekNextStartedActivity();
        assertEquals("https://video.example/embed/fractions-1", play.getStringExtra("video_url"));
        follow(videos, VideoPlay.class);
    }

    @Test
    public void liveClassJoined() {
        liveclass live = open(dashboard(), R.id.lnrliveclass, liveclass.class);
        RecyclerView list = live.findViewById(R.id.recyclerViewoexam);
        waitFor(() -> list.getAdapter() != null);
        // RegNo starts with the registration number and "@". The rest of the value is not checked.
        assertTrue(service.last("GetLiveClassLink").params.get("RegNo").startsWith("1024@"));
        row(list, 0).findViewById(R.id.txtjoinliveclass).performClick();
        // Joining starts an activity whose data is the class meeting link.
        assertEquals("https://meet.example/udaan-science-5a", shadowOf(live).getNextStartedActivity().getDataString());
    }

    @Test
    public void timeTableAndEventsOnADeviceInFrenchAndATimeTableWhoseDaysFailed() {
        StudentDashboard dashboard = dashboard();
        // Under a French locale, the day and month names are still expected in US English. With an
        // empty days reply, pressing next keeps the same day.
        inLanguage("fr-FR", () -> {
            service.answer("GetTimeTableDaysList", "");
            timetable table = open(dashboard, R.id.timetable, timetable.class);
            assertEquals(new SimpleDateFormat("EEEE", Locale.US).format(new Date()), text(table, R.id.dayNm));
            click(table, R.id.nextrecord);
            assertEquals(new SimpleDateFormat("EEEE", Locale.US).format(new Date()), text(table, R.id.dayNm));
            events calendar = open(dashboard, R.id.parent_menu_event, events.class);
            assertEquals(new SimpleDateFormat("MMMM", Locale.US).format(new Date()), text(calendar, R.id.monthNm));
        });
    }

    @Test
    public void topicsOfAnotherSubjectThatFailToLoadLeaveNoTopic() {
        onlineclass videos = open(dashboard(), R.id.digitalclass, onlineclass.class);
        Spinner topics = videos.findViewById(R.id.online_topic);
        // The first subject's topic list selects "Fractions". After an empty topics reply, picking
        // another subject leaves no topic selected instead of keeping Fractions.
        assertEquals("Fractions", topics.getSelectedItem());
        service.answer("GetTopicMaster", "");
        pick(videos.findViewById(R.id.online_subject), 1);
        assertNull(topics.getSelectedItem());
    }

    @Test
    public void feedbackThatCouldNotBeSentKeepsItsText() {
        feedback form = open(dashboard(), R.id.parent_menu_feedback, feedback.class);
        pick(form.findViewById(R.id.spinnerfeedback), 1);
        type(form, R.id.txtfeedback, "Please start a chess club.");
        // The empty reply makes the submit fail with the connection toast, and the typed text is
        // expected to stay in the field.
        service.answer("SubmitFeedback", "");
        click(form, R.id.btn_feedback);
        waitFor(() -> service.last("SubmitFeedback") != null
                && "Cannot connect to Internet...Please check your connection!".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Please start a chess club.", text(form, R.id.txtfeedback));
    }
}
