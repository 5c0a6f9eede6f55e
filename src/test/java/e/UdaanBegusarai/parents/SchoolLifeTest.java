/*
 * Covers the parent screens beside fees: monthly attendance and its day list, feedback, the events
 * calendar, the gallery pager, leave applications, notifications, password change, and loading
 * dialogs left behind when a screen closes. Each test opens a screen from dashboard() and waits
 * for the asynchronous reply to fill an adapter or raise a toast. It then checks the shown rows
 * and the parameters of the recorded service call. Validation is tested by submitting with fields
 * missing and checking the toast and the absence of a call, then filling the fields one at a time.
 */
package e.UdaanBegusarai.parents;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.format.DateFormat;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import e.UdaanBegusarai.R;
import e.UdaanBegusarai.commonActivity.changepassword;
import e.UdaanBegusarai.commonActivity.notification;
import e.UdaanBegusarai.utility.ModClass;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;

import standin.SchoolService;

public class SchoolLifeTest extends ParentTestCase {

    @Test
    public void attendanceMonthsThenTheDaysOfOne() {
        studentattendance attendance = open(dashboard(), R.id.linearbox3, studentattendance.class);
        RecyclerView months = attendance.findViewById(R.id.recyclerViewattendance);
        waitFor(() -> months.getAdapter() != null);
        // The present, absent and holiday totals come straight from the attendance reply, and the
        // header joins the name, class and section.
        assertEquals("51", text(attendance, R.id.txttotalpresent));
        assertEquals("3", text(attendance, R.id.txttotalabsent));
        assertEquals("18", text(attendance, R.id.txttotalholiday));
        assertEquals("Aarav Kumar - V (A)", text(attendance, R.id.attendancestudentinfo));
        // Tapping the second month row asks for that month's days, sending the month and year by
        // name under MonthName and repeating them in the report header.
        tapRow(months, 1);
        stduentattedetail days = follow(attendance, stduentattedetail.class);
        RecyclerView list = days.findViewById(R.id.recyclerViewattendetail);
        waitFor(() -> list.getAdapter() != null);
        assertEquals("November 2026", service.last("StudentAttendanceDetailsInMonth").params.get("MonthName"));
        assertEquals("Attendance Report Of : November 2026", text(days, R.id.txtattenreport));
        assertEquals("01/12/2026 | P | 07:52 | 13:30", rows(list).get(0));
    }

    @Test
    public void feedbackNeedsATypeAndTextThenIsSent() {
        // Feedback needs both a type and text. The first click has the placeholder type selected
        // and the second has a type but no text, and each only shows a toast.
        feedback form = open(dashboard(), R.id.parent_menu_feedback, feedback.class);
        Spinner types = form.findViewById(R.id.spinnerfeedback);
        waitFor(() -> types.getAdapter() != null);
        layout();
        click(form, R.id.btn_feedback);
        assertEquals("Select Feedback Type !!!", ShadowToast.getTextOfLatestToast());
        // The type sent below is "2", the same as the picked spinner position.
        types.setSelection(2);
        layout();
        click(form, R.id.btn_feedback);
        assertEquals("Please Enter Your Feedback or Suggestion !!!", ShadowToast.getTextOfLatestToast());
        assertNull(service.last("SubmitFeedback"));
        type(form, R.id.txtfeedback, "Please start a chess club.");
        click(form, R.id.btn_feedback);
        waitFor(() -> service.last("SubmitFeedback") != null);
        SchoolService.Call sent = service.last("SubmitFeedback");
        assertEquals("1024", sent.params.get("RegNo"));
        assertEquals("2", sent.params.get("type"));
        assertEquals("Please start a chess club.", sent.params.get("feedback"));
        // sdate is today's date as yyyy-MM-dd, computed here so the check holds on any run day.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), sent.params.get("sdate"));
    }

    @Test
    public void eventsOfTheMonthThenTheNext() {
        events calendar = open(dashboard(), R.id.event, events.class);
        RecyclerView list = calendar.findViewById(R.id.recyclerViewEvent);
        waitFor(() -> list.getAdapter() != null);
        // The calendar opens on the current month by its full name.
        String month = DateFormat.format("MMMM", new Date()).toString();
        assertEquals(month, text(calendar, R.id.monthNm));
        // Pages forward until December whatever month the run falls in, so the rows checked below
        // do not depend on the run date. In December the loop does not run at all.
        while (!text(calendar, R.id.monthNm).equals("December")) {
            click(calendar, R.id.nextrecord_event);
        }
        assertEquals(Arrays.asList("25/12/2026 To 05/01/2027 | Winter Vacation | Holiday", "20/12/2026 | Half-yearly Result Day | Event"), rows(list));
        // One more page after December wraps to January of the next year.
        click(calendar, R.id.nextrecord_event);
        assertEquals("January", text(calendar, R.id.monthNm));
        assertEquals(Arrays.asList("26/01/2027 | Republic Day | Holiday"), rows(list));
    }

    @Test
    public void galleryPictureOpensInThePager() {
        gallery pictures = open(dashboard(), R.id.gallery, gallery.class);
        RecyclerView grid = pictures.findViewById(R.id.gallerylist);
        waitFor(() -> grid.getAdapter() != null);
        // The gallery holds four pictures. Tapping the third opens the pager on index 2, with all
        // four in its adapter.
        assertEquals(4, grid.getAdapter().getItemCount());
        tapRow(grid, 2);
        DetailActivity detail = follow(pictures, DetailActivity.class);
        ViewPager pager = detail.findViewById(R.id.detailpager);
        assertEquals(4, pager.getAdapter().getCount());
        assertEquals(2, pager.getCurrentItem());
    }

    @Test
    public void leaveAppliedWithItsChecksAndHistoryListed() throws Exception {
        leaveapplication leave = open(dashboard(), R.id.leave_application, leaveapplication.class);
        layout();
        RecyclerView history = leave.findViewById(R.id.recyclerViewLeave);
        waitFor(() -> history.getAdapter() != null);
        // The leave history is requested for the selected child, and its rows show from, to and
        // applied dates with the status.
        assertEquals("1024", service.last("GetLeaveHistory").params.get("RegNo"));
        assertEquals("2026-11-02 | 2026-11-04 | 2026-11-05 | Approved", rows(history).get(0));

        // The checks run in a fixed order: from date required, then reason required, then from
        // date not before today, and each one stops the submit with its own toast.
        click(leave, R.id.btn_submit);
        assertEquals("From Date is required !!!", ShadowToast.getTextOfLatestToast());
        SimpleDateFormat form = new SimpleDateFormat("dd/MM/yyyy");
        Calendar day = Calendar.getInstance();
        // Yesterday passes the required-field checks but fails the not-before-today check.
        day.add(Calendar.DAY_OF_MONTH, -1);
        type(leave, R.id.txtfromdate, form.format(day.getTime()));
        type(leave, R.id.txttodate, form.format(day.getTime()));
        click(leave, R.id.btn_submit);
        assertEquals("Leave Reason is required !!!", ShadowToast.getTextOfLatestToast());
        type(leave, R.id.txtleavereason, "Fever");
        click(leave, R.id.btn_submit);
        assertEquals("From Date should not less than current date !!!", ShadowToast.getTextOfLatestToast());
        // Adding 3 to yesterday gives a date two days ahead, which passes every check.
        day.add(Calendar.DAY_OF_MONTH, 3);
        type(leave, R.id.txtfromdate, form.format(day.getTime()));
        type(leave, R.id.txttodate, form.format(day.getTime()));
        // A scripted "Error: timeout" reply makes the submit show the server-not-responding toast,
        // and the typed reason is kept so the same form can be sent again.
        service.answer("SubmitLeave", "Error: timeout");
        click(leave, R.id.btn_submit);
        waitFor(() -> "!!! Sorry Server is not responding !!!".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Fever", text(leave, R.id.txtleavereason));
        // reset restores the default replies, so the second submit of the same form succeeds.
        service.reset();
        click(leave, R.id.btn_submit);
        waitFor(() -> service.last("SubmitLeave") != null && "Leave Request Submitted Successfully !!!".equals(ShadowToast.getTextOfLatestToast()));
        SchoolService.Call sent = service.last("SubmitLeave");
        assertEquals("1024", sent.params.get("RegNo"));
        // The from date is typed as dd/MM/yyyy but sent as yyyy-MM-dd.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(day.getTime()), sent.params.get("fromdate"));
        assertEquals("Fever", sent.params.get("LeaveReason"));
    }

    @Test
    public void notificationsOfTheChild() {
        // The notification icon opens the notices for the selected child, whose registration
        // number goes with the request.
        notification notices = open(dashboard(), R.id.img_notifi, notification.class);
        RecyclerView list = notices.findViewById(R.id.recyclerviewnotification);
        waitFor(() -> list.getAdapter() != null);
        assertEquals("1024", service.last("GetSchoolNotification").params.get("RegNo"));
        assertEquals("Parent-Teacher Meeting | PTM on Saturday 19 December 2026 from 9 AM. | 10/12/2026", rows(list).get(0));
    }

    @Test
    public void passwordChangedOnlyWithTheRightOldOne() {
        changepassword change = open(dashboard(), R.id.parent_menu_changedpass, changepassword.class);
        // The empty-old-password and new-versus-confirm checks both run before any call is made.
        click(change, R.id.btn_changepass);
        assertEquals("Please Enter Old Password !!!", ShadowToast.getTextOfLatestToast());
        type(change, R.id.txtoldpass, "parent123");
        type(change, R.id.txtnewpass, "newpass1");
        type(change, R.id.txtconfirmpass, "newpass2");
        click(change, R.id.btn_changepass);
        assertEquals("New Password and Confirm Password do not match !!!", ShadowToast.getTextOfLatestToast());
        assertNull(service.last("ChangePassword"));
        type(change, R.id.txtoldpass, "wrong");
        type(change, R.id.txtconfirmpass, "newpass1");
        click(change, R.id.btn_changepass);
        // A wrong old password is refused only after the ChangePassword call, so the toast is
        // awaited rather than read at once.
        waitFor(() -> "Old Password is not correct !!!".equals(ShadowToast.getTextOfLatestToast()));
        type(change, R.id.txtoldpass, "parent123");
        click(change, R.id.btn_changepass);
        // On success the screen finishes itself. The call sends the role in sdate, the sign-in
        // mobile in RegNo and the new password in feedback.
        waitFor(change::isFinishing);
        SchoolService.Call sent = service.last("ChangePassword");
        assertEquals("PARENTS", sent.params.get("sdate"));
        assertEquals("9801234567", sent.params.get("RegNo"));
        assertEquals("newpass1", sent.params.get("feedback"));
        // The new password is also stored in the static ModClass.Password.
        assertEquals("newpass1", ModClass.Password);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Password Changed"));
    }

    @Test
    public void notificationsAndRemarksLeftWhileLoadingTakeTheirDialogAlong() {
        StudentDashboard dashboard = dashboard();
        // An executor that drops every AsyncTask keeps each screen's load from finishing, so its
        // loading dialog stays up. The override stays in place for the rest of the test.
        ShadowPausedAsyncTask.overrideExecutor(task -> { });
        leftWhileLoading(dashboard, notification.class);
        leftWhileLoading(dashboard, teacherRemarks.class);
    }

    /**
     * Builds the screen with a RegNo extra and takes the loading dialog shown during setup. It
     * checks that taking the activity through pause, stop and destroy dismisses that dialog.
     */
    private static <T extends Activity> void leftWhileLoading(Activity from, Class<T> screen) {
        ActivityController<T> shown = Robolectric.buildActivity(screen, new Intent(from, screen).putExtra("RegNo", "1024")).setup();
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        shown.pause().stop().destroy();
        assertFalse(loading.isShowing());
    }
}
