/*
 * Checks the admin's accounts screens, each opened from the dashboard that dashboard() returns.
 * The tests cover what request each screen sends, the totals and rows it shows from the service's
 * shipped data, and how it reacts to a badly typed date or a reply that is not a report.
 */
package e.UdaanBegusarai.admin;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import e.UdaanBegusarai.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

import standin.SchoolService;

public class AccountsTest extends AdminTestCase {
    /**
     * Formatted once with the default locale when the test object is built, before any test
     * switches language.
     */
    private final String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());

    @Test
    public void cashBookOfToday() {
        cashbook book = open(dashboard(), R.id.Alinear_box1, cashbook.class);
        // Both sdate and RegNo are expected to carry today's date in year-month-day form.
        SchoolService.Call call = service.last("RG_CashBook");
        assertEquals(today, call.params.get("sdate"));
        assertEquals(today, call.params.get("RegNo"));
        assertEquals("Today's Cash Book Register", text(book, R.id.Ctxtviewrt));
        // Only the first row is checked, as its visible texts joined in layout order.
        assertEquals("12/12/2026 | Fee Collection | R-3390 | 18400 | 138400 | Fees received", rows((RecyclerView) book.findViewById(R.id.recyclerViewcashbook)).get(0));
    }

    @Test
    public void dailyExpenseWithItsTotal() {
        dExp expense = open(dashboard(), R.id.Alinear_box3, dExp.class);
        assertEquals(today, service.last("RG_ExpenceRegister_New").params.get("CurrentDate"));
        assertEquals("3250", text(expense, R.id.txtdergross));
        assertEquals("Total : 1", text(expense, R.id.dernoitem));
    }

    @Test
    public void dailyCollectionWithItsTotal() {
        dcr collection = open(dashboard(), R.id.Alinearbox2, dcr.class);
        assertEquals(today, service.last("RG_DailyCollectionReport").params.get("RegNo"));
        // The gross 4300 matches the two rows' amounts, 2500 + 1800.
        assertEquals("4300", text(collection, R.id.txtdcrgross));
        assertEquals(Arrays.asList("R-3390 | 12/12/2026 | Aarav Kumar | 2500", "R-3391 | 12/12/2026 | Priya Singh | 1800"),
                rows((RecyclerView) collection.findViewById(R.id.recyclerviewdcr)));
    }

    @Test
    public void upiCollectionWithItsTotalAndAmountsKeptWhole() {
        upicollectionreport upi = open(dashboard(), R.id.upilinearbox, upicollectionreport.class);
        assertEquals(today, service.last("Getupipaymentreport").params.get("CurrentDate"));
        assertEquals("Total : 2", text(upi, R.id.dcrnoitem));
        // The two amounts 2500 and 100.05 add to 2600.05, and the total is expected as 2600.1,
        // with one decimal place.
        assertEquals("2600.1", text(upi, R.id.txtupigross));
        // Only a trailing ".0" goes: 2500.0 shows 2500, and 100.05 stays 100.05.
        assertEquals(Arrays.asList("1024 | 12/12/2026 10:42 | Aarav Kumar | 2500", "1031 | 12/12/2026 11:05 | Priya Singh | 100.05"),
                rows((RecyclerView) upi.findViewById(R.id.recyclerviewdcr)));
    }

    @Test
    public void expenseRegisterWithTheNetProfit() {
        expenseRegister register = open(dashboard(), R.id.admin_menu_expregister, expenseRegister.class);
        assertEquals("152000", text(register, R.id.txtnetprofit));
        assertEquals("Fee Collection | 412000 | Salary | 286000", rows((RecyclerView) register.findViewById(R.id.recyclerviewbalancesheet)).get(0));
    }

    @Test
    public void individualLedgerOfAnAccount() {
        individualLedger ledger = open(dashboard(), R.id.admin_menu_indledger, individualLedger.class);
        // Position 1 is the second entry in the account spinner; the request below expects account
        // code 2 and BANK for it.
        pick((Spinner) ledger.findViewById(R.id.spinner_accname), 1);
        type(ledger, R.id.itxtfromdate, "01/12/2026");
        type(ledger, R.id.itxttodate, "12/12/2026");
        click(ledger, R.id.btnleadger);
        // The ledger request runs on a background task, so the test waits until it reaches the
        // service before settling.
        waitFor(() -> service.last("RG_IndividualLedger") != null);
        settle();
        SchoolService.Call call = service.last("RG_IndividualLedger");
        // The date typed day/month/year goes out as year-month-day.
        assertEquals("2026-12-01", call.params.get("sdate"));
        assertEquals("2", call.params.get("_acccode"));
        assertEquals("BANK", call.params.get("bnk_cash"));
        assertEquals(2, ((RecyclerView) ledger.findViewById(R.id.recyclerViewleadger)).getAdapter().getItemCount());
    }

    @Test
    public void stockRegisterThenAnItemsBatchStock() {
        stockregister stock = open(dashboard(), R.id.admin_menu_stockregister, stockregister.class);
        assertEquals("Total Items : 2", text(stock, R.id.noitemstock));
        assertEquals("465", text(stock, R.id.clqty));
        RecyclerView items = stock.findViewById(R.id.recyclerviewstock);
        // In each row the last figure is the first plus the second minus the third: 500 + 200 -
        // 320 = 380 and 120 + 0 - 35 = 85. The 465 above is 380 + 85.
        assertEquals(Arrays.asList("Notebook (Ruled) | 500 | 200 | 320 | 380", "School Tie | 120 | 0 | 35 | 85"), rows(items));
        // Tapping the first row opens the batch list for that item. Its request is expected to
        // carry 7 as RegNo, and its quantity 380 matches that row's last figure.
        tapRow(items, 0);
        batch_stocklist batches = follow(stock, batch_stocklist.class);
        settle();
        assertEquals("7", service.last("RG_StockEvaluation").params.get("RegNo"));
        assertEquals("Total : 2", text(batches, R.id.noitembstock));
        assertEquals("380", text(batches, R.id.bqty));
    }

    @Test
    public void dailyCollectionOfATypedDateThatIsNoDateAndOfAReplyThatIsNoReport() {
        dcr collection = open(dashboard(), R.id.Alinearbox2, dcr.class);
        // The call count taken here shows that the rejected date makes no request.
        int calls = service.calls().size();
        type(collection, R.id.dcrfromdate, "2026-12-01");
        type(collection, R.id.dcrtodate, "12/12/2026");
        click(collection, R.id.btndcr);
        assertEquals("Invalid Date !!!", ShadowToast.getTextOfLatestToast());
        assertEquals(calls, service.calls().size());
        // From here the daily collection request gets a reply that is not a report, so the screen
        // hides its header layout, empties its list and shows the server toast.
        service.answer("RG_DailyCollectionReport", "Error: timeout");
        type(collection, R.id.dcrfromdate, "01/12/2026");
        click(collection, R.id.btndcr);
        settle();
        assertEquals("2026-12-01", service.last("RG_DailyCollectionReport").params.get("CurrentDate"));
        assertEquals(View.GONE, collection.findViewById(R.id.top_layout_dcr).getVisibility());
        assertEquals(0, ((RecyclerView) collection.findViewById(R.id.recyclerviewdcr)).getChildCount());
        assertEquals("!!! Sorry Server is not responding !!!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void stockRegisterAfterAFailedReloadAndABatchWithNoQuantity() throws Exception {
        stockregister stock = open(dashboard(), R.id.admin_menu_stockregister, stockregister.class);
        RecyclerView items = stock.findViewById(R.id.recyclerviewstock);
        // An empty reply to the reload leaves the list with no rows. After reset, the reload
        // brings rows back, which tapRow on the second row needs.
        service.answer("RG_StockRegister", "");
        type(stock, R.id.stfromdate, "01/12/2026");
        type(stock, R.id.sttodate, "12/12/2026");
        click(stock, R.id.btnstock);
        settle();
        assertEquals(0, items.getChildCount());
        service.reset();
        click(stock, R.id.btnstock);
        settle();
        // A batch whose qty is empty is expected to end in the server toast rather than a list.
        service.answer("RG_StockEvaluation", "{\"Table1\":[{\"itemname\":\"School Tie\",\"itemcode\":\"ST-01\",\"forclass\":\"V\",\"qty\":\"\"}]}");
        tapRow(items, 1);
        follow(stock, batch_stocklist.class);
        settle();
        assertEquals("!!! Sorry Server is not responding !!!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void dailyCollectionOnADeviceInMarathiAsksForTodayInAsciiDigits() {
        AdminDashboard dashboard = dashboard();
        inLanguage("mr-IN", () -> {
            open(dashboard, R.id.Alinearbox2, dcr.class);
            // The screen opens while the device language is Marathi, yet the request must still
            // carry today's date in ASCII digits, since today was formatted before the switch.
            assertEquals(today, service.last("RG_DailyCollectionReport").params.get("RegNo"));
        });
    }
}
