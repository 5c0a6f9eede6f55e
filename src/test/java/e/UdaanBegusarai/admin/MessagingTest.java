/*
 * Checks bulk SMS and the fee due lists. The SMS screen loads the balance and the templates, turns
 * the class choice into an SQL where clause, and sends the ticked students together with the
 * template text. The due list shows class totals; a row opens either the per-class student list or
 * the old-dues screen, and the student list can send dues SMS. service.answer supplies failing or
 * empty replies so the tests can check that lists end up empty instead of keeping the rows from
 * the previous load.
 */
package e.UdaanBegusarai.admin;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import e.UdaanBegusarai.R;

import org.junit.Test;

import java.util.Arrays;

import standin.SchoolService;

public class MessagingTest extends AdminTestCase {

    @Test
    public void bulkSmsFromATemplateToTheTickedStudentsOfAClass() {
        bulksms_notification sms = open(dashboard(), R.id.admin_menu_notification, bulksms_notification.class);
        assertEquals("Your SMS Balance is 4820", text(sms, R.id.txtsmsbal));
        // Choosing template 1 asks for its body by the template's name.
        pick((Spinner) sms.findViewById(R.id.selecttemplate), 1);
        assertEquals("Fee Reminder", service.last("RG_GetSMSTemplate").params.get("RegNo"));
        assertEquals("Dear Parent, fee for the month is due. Please pay at the earliest.", text(sms, R.id.txtsmscontent));
        // The classwise option reveals the class selection, and layout() runs before the show
        // button is pressed.
        click(sms, R.id.classwise);
        assertEquals(View.VISIBLE, sms.findViewById(R.id.lnrclassselection).getVisibility());
        layout();
        click(sms, R.id.smsshow);
        RecyclerView list = sms.findViewById(R.id.recyclerviewsms);
        waitFor(() -> list.getAdapter() != null);
        settle();
        // The chosen class and section arrive in CurrentDate as a ready-made where clause, padded
        // with spaces.
        assertEquals(" where student.class=C02 and student.section=1 ", service.last("SMS_StudentList").params.get("CurrentDate"));
        assertEquals(Arrays.asList("1024 | Aarav Kumar | A | 12", "1031 | Priya Singh | A | 14"), rows(list));
        row(list, 1).findViewById(R.id.chk_smsselect).performClick();
        click(sms, R.id.sendsms);
        waitFor(() -> service.last("SendSMS_Notification") != null && alerts().size() > 0);
        SchoolService.Call sent = service.last("SendSMS_Notification");
        assertEquals("1", sent.params.get("sdate"));
        assertEquals("1024", sent.params.get("RegNo"));
        assertEquals("lphone1", sent.params.get("type"));
        // The feedback field joins the message text, the channel and the template id with |.
        assertEquals("Dear Parent, fee for the month is due. Please pay at the earliest.|SMS|TPL-0042", sent.params.get("feedback"));
        assertEquals(Arrays.asList("Message Submitted Successfully"), alerts());
    }

    @Test
    public void dueListOfAllClassesThenAClassAndItsDuesSms() {
        duelist dues = open(dashboard(), R.id.Alinearbox8, duelist.class);
        RecyclerView classes = dues.findViewById(R.id.recyclerviewduelist);
        // The total, 24900, is 6400 + 18500, the sum of the class rows only; the Old Dues row of
        // 4300 is not included.
        assertEquals(Arrays.asList("II | 6400", "V | 18500", "Old Dues | 4300"), rows(classes));
        assertEquals("24900", text(dues, R.id.txttotdue));
        tapRow(classes, 1);
        studentduelist students = follow(dues, studentduelist.class);
        settle();
        // Tapping a class row asks for that class's students and sends the class code in examcode.
        assertEquals("C05", service.last("RG_OutstandingChart_StudentWise").params.get("examcode"));
        assertEquals(View.VISIBLE, students.findViewById(R.id.lnrmainduelist).getVisibility());
        click(students, R.id.sendduessms);
        waitFor(() -> service.last("RG_SendOutstanding_SMS") != null && alerts().size() > 0);
        // The dues SMS packs each student as id@amount@number and joins the students with ~.
        assertEquals("1024@2500@9801234567~1031@1800@9801112223", service.last("RG_SendOutstanding_SMS").params.get("RegNo"));
        assertEquals(Arrays.asList("Message Submitted Successfully !!!"), alerts());

        // The Old Dues row opens a different screen, which shows the old-dues amount.
        tapRow(classes, 2);
        olddueslist old = follow(dues, olddueslist.class);
        settle();
        assertEquals("4300", text(old, R.id.txtoldues));
    }

    @Test
    public void dueListOfAReversedRangeNamesBothMonthsAndAFailedReloadLeavesNoRows() {
        duelist dues = open(dashboard(), R.id.Alinearbox8, duelist.class);
        // The from date is later than the to date, yet the heading still names the earlier month
        // first.
        type(dues, R.id.dlistfromdate, "15/12/2026");
        type(dues, R.id.dlisttodate, "10/10/2026");
        click(dues, R.id.btndlist);
        settle();
        assertEquals("FEES DUES REPORT FOR THE MONTH OF : October 2026-December 2026", text(dues, R.id.duelistRH));
        // An empty reply has to clear the list instead of leaving the previous rows on screen.
        service.answer("DueList_ClassWise", "");
        click(dues, R.id.btndlist);
        settle();
        assertEquals(0, ((RecyclerView) dues.findViewById(R.id.recyclerviewduelist)).getChildCount());
    }

    @Test
    public void aClassesDuesListAfterAFailedReloadAndAFilterThatMatchesNoOne() {
        duelist dues = open(dashboard(), R.id.Alinearbox8, duelist.class);
        tapRow((RecyclerView) dues.findViewById(R.id.recyclerviewduelist), 1);
        studentduelist students = follow(dues, studentduelist.class);
        settle();
        RecyclerView list = students.findViewById(R.id.recyclerViewsduelist);
        // An error reply also leaves the student list with no rows.
        service.answer("RG_OutstandingChart_StudentWise", "Error: timeout");
        click(students, R.id.duelistshw);
        settle();
        assertEquals(0, list.getChildCount());
        service.answer("RG_OutstandingChart_StudentWise", "{\"Table1\":[]}");
        // A minimum amount typed in the filter is added to examcode after the class and a 1. An
        // empty Table1 still shows the main layout.
        type(students, R.id.txtdueamt, "99999");
        click(students, R.id.duelistshw);
        settle();
        assertEquals("C05@1@99999", service.last("RG_OutstandingChart_StudentWise").params.get("examcode"));
        assertEquals(View.VISIBLE, students.findViewById(R.id.lnrmainduelist).getVisibility());
    }

    @Test
    public void bulkSmsListsEmployeesWithShortTypesAndNoGender() {
        // An employee with a two-letter type and a blank gender is still listed, with the row
        // showing id, name and type.
        service.answer("RG_EmployeeRegister", "{\"Table1\":[{\"RegNo\":\"31\",\"EmployeeName\":\"Ravi Paswan\",\"EmployeeType\":\"PT\",\"GENDER\":\"\"}]}");
        bulksms_notification sms = open(dashboard(), R.id.admin_menu_notification, bulksms_notification.class);
        click(sms, R.id.employeelist);
        settle();
        assertEquals(Arrays.asList("31 | Ravi Paswan | PT"), rows((RecyclerView) sms.findViewById(R.id.recyclerviewsms)));
    }
}
