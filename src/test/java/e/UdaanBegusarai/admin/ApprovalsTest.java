/*
 * Exercises the admin approval screens: student and employee leave requests, homework approval and
 * sending, the parents' feedback report and result publishing. Each screen loads its rows from a
 * request, and the test marks rows through their own buttons or fields. The save button then sends
 * one request whose RegNo parameter carries the whole batch, either as newline-joined SQL text or
 * as @-separated fields. Assertions read those parameters back from service, and alerts() gives
 * the dialog messages shown after a reply.
 */
package e.UdaanBegusarai.admin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import e.UdaanBegusarai.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import standin.SchoolService;

public class ApprovalsTest extends AdminTestCase {

    @Test
    public void leaveRequestsApprovedAndRejectedEachSaveSendingOnlyItsOwnUpdates() {
        adminleaveapprove leave = open(dashboard(), R.id.admin_menu_leave, adminleaveapprove.class);
        // Dates are typed as dd/MM/yyyy, but the load request sends the from date as yyyy-MM-dd in
        // CurrentDate.
        type(leave, R.id.leavefromdate, "01/12/2026");
        type(leave, R.id.leavetodate, "31/12/2026");
        click(leave, R.id.btnleave);
        RecyclerView list = leave.findViewById(R.id.recyclerView_leaveapprove);
        // The list loads asynchronously, so waitFor polls until the adapter is set before any row
        // is read.
        waitFor(() -> list.getAdapter() != null);
        assertEquals("2026-12-01", service.last("bindleavedata").params.get("CurrentDate"));
        assertEquals(3, list.getAdapter().getItemCount());
        // Row 0 produces no update. Rows 1 and 2 map to ids 71 and 72: one is approved and the
        // other rejected.
        row(list, 1).findViewById(R.id.idapprove).performClick();
        row(list, 2).findViewById(R.id.idreject).performClick();
        click(leave, R.id.leaveapprove);
        waitFor(() -> service.last("LeaveApplicationSync") != null && alerts().size() > 0);
        // Every statement starts with a newline, including the first. Approve is written as
        // 'Approved' and reject as 'Reject'.
        String expected = "\nupdate leaveapplication set isApprove='Approved' where id=71\nupdate leaveapplication set isApprove='Reject' where id=72";
        assertEquals(expected, service.last("LeaveApplicationSync").params.get("RegNo"));
        // The second save sends exactly the same batch, so statements do not pile up from one save
        // to the next.
        int sent = service.calls().size();
        click(leave, R.id.leaveapprove);
        waitFor(() -> service.calls().size() > sent);
        assertEquals(expected, service.last("LeaveApplicationSync").params.get("RegNo"));

        // Choosing the employee kind and reloading fills the list from the employee request. The
        // save then writes to EMPLeaveApplication instead of the student table.
        click(leave, R.id.idemployee);
        click(leave, R.id.btnleave);
        waitFor(() -> service.last("bindEmployee") != null);
        settle();
        row(list, 1).findViewById(R.id.idapprove).performClick();
        click(leave, R.id.leaveapprove);
        waitFor(() -> service.last("LeaveApplicationSync").params.get("RegNo").contains("EMPLeave"));
        assertEquals("\nupdate EMPLeaveApplication set isApprove='Approved' where id=9", service.last("LeaveApplicationSync").params.get("RegNo"));
    }

    @Test
    public void homeworkListedEditedApprovedAndSent() {
        hwApproval approval = open(dashboard(), R.id.admin_menu_hwaproved, hwApproval.class);
        click(approval, R.id.btnhw);
        RecyclerView list = approval.findViewById(R.id.recyclerViewhwapprove);
        waitFor(() -> list.getAdapter() != null);
        settle();
        // The homework request begins with the chosen class and section, C02 and 1, each followed
        // by @.
        assertTrue(service.last("loadApproveHW").params.get("RegNo").startsWith("C02@1@"));
        // A row reads subject | teacher | homework text, and row 0 again holds no homework entry.
        assertEquals("Mathematics | Sunita Sharma | Exercise 7.2, questions 1 to 10.", rows(list).get(1));
        ((EditText) row(list, 1).findViewById(R.id.hw)).setText("Exercise 7.2, questions 1 to 12.");
        // The text edited in the row's field is what gets sent, not the text that was loaded.
        click(approval, R.id.btnsend);
        waitFor(() -> service.last("hw_sendsms_notification") != null && alerts().size() > 0);
        SchoolService.Call sent = service.last("hw_sendsms_notification");
        assertEquals("2", sent.params.get("CurrentDate"));
        // Each row is sent as ID@homework@subject@class~section.
        assertEquals("501@Exercise 7.2, questions 1 to 12.@Mathematics@C02~1", sent.params.get("RegNo"));
        assertEquals(Arrays.asList("Homework Sent Successfully"), alerts());
    }

    @Test
    public void parentsFeedbackReportOfAType() {
        parentsfeedback report = open(dashboard(), R.id.admin_menu_feedback, parentsfeedback.class);
        // Picking spinner position 1 puts that feedback type first in RegNo, followed by both
        // dates converted to yyyy-MM-dd and joined with @.
        pick((Spinner) report.findViewById(R.id.spinner_feedback), 1);
        type(report, R.id.fdfromdate, "01/12/2026");
        type(report, R.id.fdtodate, "12/12/2026");
        click(report, R.id.btnfd);
        waitFor(() -> service.last("RG_Feedback") != null);
        settle();
        assertEquals("1@2026-12-01@2026-12-12", service.last("RG_Feedback").params.get("RegNo"));
        assertTrue(rows((RecyclerView) report.findViewById(R.id.recyclerView_feedback)).get(1).contains("Please start a chess club."));
    }

    @Test
    public void publishResultSendsTheTickedExams() {
        publishresult publish = open(dashboard(), R.id.admin_menu_pubresult, publishresult.class);
        RecyclerView list = publish.findViewById(R.id.recyclerviewpubresult);
        // The batch first deletes the published list and then inserts each ticked exam. Two exams
        // end up ticked after this single click, so two inserts follow the delete.
        row(list, 1).findViewById(R.id.chk_pubres).performClick();
        click(publish, R.id.pubresultAccept);
        waitFor(() -> service.last("PublishedExam") != null && alerts().size() > 0);
        assertEquals("delete from publishedexamlist"
                + "\ninsert into publishedexamlist(ExamCode,ExamName,pstatus) values (5,'Unit Test 1',1)"
                + "\ninsert into publishedexamlist(ExamCode,ExamName,pstatus) values (6,'Half Yearly Examination',1)",
                service.last("PublishedExam").params.get("RegNo"));
    }

    @Test
    public void leavesSaveToTheTableOfTheKindLoadedAndAReplyThatIsNoCountShowsTheFailure() {
        adminleaveapprove leave = open(dashboard(), R.id.admin_menu_leave, adminleaveapprove.class);
        // Saving before anything is loaded is harmless. After that, a from date in yyyy-MM-dd form
        // fails the dd/MM/yyyy check with a toast, and the count below shows that only the valid
        // load was sent.
        click(leave, R.id.leaveapprove);
        type(leave, R.id.leavefromdate, "2026-12-01");
        type(leave, R.id.leavetodate, "31/12/2026");
        click(leave, R.id.btnleave);
        assertEquals("Invalid Date !!!", ShadowToast.getTextOfLatestToast());
        type(leave, R.id.leavefromdate, "01/12/2026");
        click(leave, R.id.btnleave);
        RecyclerView list = leave.findViewById(R.id.recyclerView_leaveapprove);
        waitFor(() -> list.getAdapter() != null);
        settle();
        assertEquals(1, service.calls().stream().filter(c -> c.op.equals("bindleavedata")).count());
        row(list, 1).findViewById(R.id.idapprove).performClick();
        // Switching the kind after student rows are loaded does not change the target table: the
        // save still writes leaveapplication, and the untouched row goes out as 'Pending'.
        click(leave, R.id.idemployee);
        // service.answer overrides the reply for one operation. A reply that is not a count is
        // reported with the server-not-responding alert.
        service.answer("LeaveApplicationSync", "Error: the database is busy");
        click(leave, R.id.leaveapprove);
        waitFor(() -> alerts().size() > 0);
        assertEquals("\nupdate leaveapplication set isApprove='Approved' where id=71\nupdate leaveapplication set isApprove='Pending' where id=72",
                service.last("LeaveApplicationSync").params.get("RegNo"));
        assertEquals(Arrays.asList("!!! Sorry Server is not responding !!!"), alerts());
    }

    @Test
    public void aDayWithOnlyTheHeaderRowHasNoHomeworkToSend() {
        // A reply that holds only the header row counts as no homework: the empty-state text is
        // shown and the send button is disabled.
        service.answer("loadApproveHW", "{\"Table1\":[{\"subname\":\"Subject\",\"hw\":\"Homework\",\"ID\":\"\",\"teacher\":\"Teacher\",\"hwlink\":\"\"}]}");
        hwApproval approval = open(dashboard(), R.id.admin_menu_hwaproved, hwApproval.class);
        click(approval, R.id.btnhw);
        waitFor(() -> service.last("loadApproveHW") != null);
        settle();
        assertEquals(View.VISIBLE, approval.findViewById(R.id.txt_no_ahw).getVisibility());
        assertFalse(approval.findViewById(R.id.btnsend).isEnabled());
    }
}
