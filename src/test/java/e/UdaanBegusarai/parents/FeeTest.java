/*
 * Exercises the parent fee screens under Robolectric: the dues and receipts lists for the
 * dashboard's first child, the pay button that forwards ticked dues to the payment screen, the
 * receipt dialog, and the UPI payment screen that reports to the school service. Each test starts
 * from the inherited dashboard() sign-in path and checks the parameters of the calls recorded by
 * the service (service.last). The tests drive the failure branches by scripting a reply with
 * service.answer. They set the outcome of the next payment with
 * EasyUpiPayment.answerNextPaymentForTest.
 */
package e.UdaanBegusarai.parents;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import dev.shreyaspatil.easyupipayment.EasyUpiPayment;
import dev.shreyaspatil.easyupipayment.model.TransactionStatus;

import e.UdaanBegusarai.R;
import e.UdaanBegusarai.utility.globalClasses;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;

import standin.SchoolService;

public class FeeTest extends ParentTestCase {

    /**
     * Opens the fee screen from the dashboard's first box. It waits until both totals are filled,
     * so callers read the lists only after the dues reply has been applied.
     */
    private FeeDetails feeDetails() {
        FeeDetails fees = open(dashboard(), R.id.linearbox1, FeeDetails.class);
        waitFor(() -> text(fees, R.id.txttotaldues).length() > 0 && text(fees, R.id.txttotalpay).length() > 0);
        return fees;
    }

    @Test
    public void duesAndReceiptsListedAndTickedDuesOpenThePayment() {
        FeeDetails fees = feeDetails();
        // The dues request carries the registration number of the child that dashboard() picked as
        // the first row.
        assertEquals("1024", service.last("GetStudentDuesDetails").params.get("RegNo"));
        assertEquals("7000.5", text(fees, R.id.txttotalpay));
        assertEquals("4300", text(fees, R.id.txttotaldues));
        RecyclerView receipts = fees.findViewById(R.id.recyclerViewFeeDetails);
        assertEquals(Arrays.asList("3051 | 10/04/2026 | 4500", "3377 | 08/07/2026 | 2500.5"), rows(receipts));
        RecyclerView dues = fees.findViewById(R.id.recyclerViewduesDetails);
        assertEquals(Arrays.asList("October | Tuition Fee | 1800", "October | Transport Fee | 700", "January | Tuition Fee | 1800"), rows(dues));

        // With no due ticked, pay now only shows a toast and starts no activity.
        click(fees, R.id.btn_paynow);
        assertEquals("Please select month !!!", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(fees).getNextStartedActivity());

        // Ticking the first two dues rows (1800 and 700) makes the payable total 1800 + 700 =
        // 2500.0. The instalment extra then holds one '@'-separated segment per ticked row, joined
        // by '#' in row order.
        row(dues, 0).findViewById(R.id.chk_duesfee).performClick();
        row(dues, 1).findViewById(R.id.chk_duesfee).performClick();
        click(fees, R.id.btn_paynow);
        Intent pay = shadowOf(fees).peekNextStartedActivity();
        assertEquals("2500.0", pay.getStringExtra("totalpayablefee"));
        assertEquals("B-1024-26@3@11@1800@October@Tuition Fee#B-1024-26@3@14@700@October@Transport Fee", pay.getStringExtra("istallment_detials"));
        // follow starts the activity peeked above, and the payment screen shows the forwarded
        // total unchanged.
        feepayment payment = follow(fees, feepayment.class);
        assertEquals("2500.0", text(payment, R.id.txt_payablefee));
    }

    @Test
    public void aReceiptRowOpensItsReceipt() {
        FeeDetails fees = feeDetails();
        RecyclerView receipts = fees.findViewById(R.id.recyclerViewFeeDetails);
        row(receipts, 0).findViewById(R.id.receiptview).performClick();
        // The receipt arrives in a dialog after an asynchronous GetReceiptDetails reply, so the
        // wait covers the recorded call, the dialog and its filled receipt number.
        waitFor(() -> service.last("GetReceiptDetails") != null && ShadowDialog.getLatestDialog() != null
                && ((android.widget.TextView) ShadowDialog.getLatestDialog().findViewById(R.id.mrtno)).getText().length() > 0);
        // The receipt number is sent under the RegNo key, not a separate receipt key.
        assertEquals("3051", service.last("GetReceiptDetails").params.get("RegNo"));
        Dialog receipt = ShadowDialog.getLatestDialog();
        assertEquals("Receipt No. : 3051", ((android.widget.TextView) receipt.findViewById(R.id.mrtno)).getText().toString());
        // The paid amount is shown with two decimals, so 4500 appears as 4500.00.
        assertEquals("Paid Amount : 4500.00", ((android.widget.TextView) receipt.findViewById(R.id.mrtpaidamt)).getText().toString());
        assertEquals(Arrays.asList("April-June | Tuition Fee | 3600", "April-June | Transport Fee | 800"),
                rows(receipt.findViewById(R.id.mrtrecyclerView)));
        // The close button dismisses the dialog rather than leaving it shown.
        receipt.findViewById(R.id.mrtbtnclose).performClick();
        assertEquals(false, receipt.isShowing());
    }

    /**
     * Builds the payment screen directly with one due of 1800.0. It first sets the child's
     * registration number, name and picture on the application object that the screen reads.
     */
    private feepayment payment() {
        ((globalClasses) context()).setRegno("1024");
        ((globalClasses) context()).setStudentname("Aarav Kumar");
        ((globalClasses) context()).setsPic("1024.jpg");
        Intent intent = new Intent(context(), feepayment.class)
                .putExtra("totalpayablefee", "1800.0")
                .putExtra("istallment_detials", "B-1024-26@4@11@1800@January@Tuition Fee");
        return Robolectric.buildActivity(feepayment.class, intent).setup().get();
    }

    @Test
    public void paymentNeedsADescriptionAndEndsCancelledWithTheStandIn() {
        // Signing in through the dashboard comes first, because payment() itself sets only the
        // child fields on the application.
        dashboard();
        feepayment payment = payment();
        click(payment, R.id.btn_makepayment);
        assertEquals("Please Enter Payment Description ..", ShadowToast.getTextOfLatestToast());
        // With a description entered, the payment starts. With no outcome set through
        // answerNextPaymentForTest it ends cancelled, as the toast shows, and no transaction is
        // reported to the school.
        type(payment, R.id.txtpaymentremarks, "January fee");
        click(payment, R.id.btn_makepayment);
        assertEquals("Cancelled by user", ShadowToast.getTextOfLatestToast());
        layout();
        assertNull(service.last("SubmitUPI_Transaction"));
    }

    @Test
    public void aSuccessfulPaymentIsSentToTheSchool() {
        dashboard();
        feepayment payment = payment();
        type(payment, R.id.txtpaymentremarks, "January fee");
        // Makes the next payment succeed, so the click below leads to the report to the school.
        EasyUpiPayment.answerNextPaymentForTest(TransactionStatus.SUCCESS);
        click(payment, R.id.btn_makepayment);
        waitFor(() -> service.last("SubmitUPI_Transaction") != null);
        SchoolService.Call sent = service.last("SubmitUPI_Transaction");
        // The instalment string passes through unchanged into sdate, and the status goes into
        // type.
        assertEquals("B-1024-26@4@11@1800@January@Tuition Fee", sent.params.get("sdate"));
        assertEquals("SUCCESS", sent.params.get("type"));
        // RegNo is a '!'-joined line: registration number, amount, 0, name and description, then
        // an id beginning with TID. Only this prefix is fixed, because the id differs between
        // runs.
        assertEquals(true, sent.params.get("RegNo").startsWith("1024!1800.0!0!Aarav Kumar!January fee!TID"));
        // feedback carries the payment response as text, which includes the status field.
        assertEquals(true, sent.params.get("feedback").contains("transactionStatus=SUCCESS"));
    }

    @Test
    public void payBeforeTheDuesLoadedAndAReceiptWithNoAmount() throws Exception {
        // An empty dues reply means the dues total is never filled and no dues can be ticked.
        service.answer("GetStudentDuesDetails", "");
        // Loads the default reply from the shared fixture file, so the receipt differs from what
        // other tests see only in its blanked gross.
        JSONObject receipts = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/data/school-service.json")), "UTF-8"))
                .getJSONObject("GetReceiptDetails");
        receipts.getJSONArray("Table1").getJSONObject(0).put("gross", "");
        service.answer("GetReceiptDetails", receipts.toString());
        FeeDetails fees = open(dashboard(), R.id.linearbox1, FeeDetails.class);
        // Only the paid total is awaited, since the empty dues reply never fills the dues total.
        waitFor(() -> text(fees, R.id.txttotalpay).length() > 0);
        fees.findViewById(R.id.btn_paynow).performClick();
        // Pay now pressed before any dues are loaded starts no payment screen.
        assertNull(shadowOf(fees).getNextStartedActivity());
        row(fees.findViewById(R.id.recyclerViewFeeDetails), 0).findViewById(R.id.receiptview).performClick();
        // A receipt whose first row has a blank gross ends in the server-not-responding toast
        // instead of a filled dialog.
        waitFor(() -> service.last("GetReceiptDetails") != null && "!!! Sorry Server is not responding !!!".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aPaymentTheSchoolCouldNotBeToldOfSaysSo() {
        dashboard();
        // An empty SubmitUPI_Transaction reply makes an otherwise successful payment end with the
        // no-internet toast. The call itself is still recorded.
        service.answer("SubmitUPI_Transaction", "");
        feepayment payment = payment();
        type(payment, R.id.txtpaymentremarks, "January fee");
        EasyUpiPayment.answerNextPaymentForTest(TransactionStatus.SUCCESS);
        click(payment, R.id.btn_makepayment);
        waitFor(() -> service.last("SubmitUPI_Transaction") != null
                && "Cannot connect to Internet...Please check your connection!".equals(ShadowToast.getTextOfLatestToast()));
    }
}
