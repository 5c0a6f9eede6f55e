/*
 * Checks the parent's child list and the dashboard that a picked child opens. It covers the list
 * request by mobile number and the child fields stored on the application object and ModClass. It
 * also covers the summary boxes, image slider, notice board, sliding menu, the update prompt on
 * refresh, the profile screen, and a dashboard reply with fewer boxes. A test can replace a
 * service reply before calling dashboard() to change what the dashboard receives.
 */
package e.UdaanBegusarai.parents;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import e.UdaanBegusarai.R;
import e.UdaanBegusarai.commonActivity.studentList;
import e.UdaanBegusarai.utility.ModClass;
import e.UdaanBegusarai.utility.globalClasses;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

public class StudentDashboardTest extends ParentTestCase {

    @Test
    public void childrenListedAndPickingOneOpensItsDashboard() {
        studentList list = children();
        // children() signs in and follows to the list, which is requested with the sign-in mobile
        // number.
        assertEquals("9801234567", service.last("GetStudentListByMobile").params.get("MobileNo"));
        RecyclerView rows = list.findViewById(R.id.recyclerViewstudentlist);
        waitFor(() -> rows.getAdapter() != null);
        assertEquals(Arrays.asList("Aarav Kumar | 1024 | V | A", "Ananya Kumari | 1187 | II | B"), rows(rows));
        // Picking the second child stores its registration number on both the application object
        // and the static ModClass.RegNo. It stores "N/A" as the route.
        tapRow(rows, 1);
        StudentDashboard dashboard = follow(list, StudentDashboard.class);
        globalClasses child = (globalClasses) dashboard.getApplication();
        assertEquals("1187", child.getRegno());
        assertEquals("N/A", child.getRouteName());
        assertEquals("1187", ModClass.RegNo);
        assertEquals("Ananya Kumari - II (2026-27)", text(dashboard, R.id.dtxtstudentinfo));
    }

    @Test
    public void dashboardShowsItsBoxesSliderAndMenu() {
        StudentDashboard dashboard = dashboard();
        // Waiting for the homework box text ensures the dashboard reply has been applied before
        // the other boxes are read.
        waitFor(() -> text(dashboard, R.id.txtview_homework).length() > 0);
        assertEquals("Next Installment", text(dashboard, R.id.txtview_nextinst));
        assertEquals("2500", text(dashboard, R.id.txtview_nextinst1));
        assertEquals("January 2027", text(dashboard, R.id.txtview_nextinst2));
        assertEquals("6", text(dashboard, R.id.txtview_totalexam));
        assertEquals("2", text(dashboard, R.id.txtview_remainexam));
        assertEquals("Present", text(dashboard, R.id.txtview_todayattenance1));
        assertEquals("3", text(dashboard, R.id.txtview_totalhomework));
        assertEquals("1024", service.last("GetDashboardDetails").params.get("RegNo"));
        // smartattendance sends one '@'-joined RegNo value made of today's date, fixed codes, the
        // date split into year, month and day, and the registration number. The quoted parts of
        // the pattern are literal text.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd'@C05@1@'yyyy'@'MM'@'dd'@1024'").format(new Date()),
                service.last("smartattendance").params.get("RegNo"));
        settle();
        RecyclerView slider = dashboard.findViewById(R.id.recyclerViewsilder);
        assertEquals(Arrays.asList("Annual Day 2026", "Science Fair", "Sports Meet"), rows(slider));
        assertEquals(View.VISIBLE, dashboard.findViewById(R.id.lnrnoticeboard).getVisibility());
        // The menu shows at start; a tap on the content beside it closes it, the menu button opens it.
        assertTrue(dashboard.getSlidingMenu().isMenuShowing());
        assertTrue(dashboard.findViewById(R.id.parent_menu_homework).isShown());
        // The tap lands 5 px inside the right edge of the sliding menu view, at y = 200, which is
        // the content beside the open menu.
        tapAt(dashboard.getSlidingMenu(), dashboard.getSlidingMenu().getWidth() - 5, 200);
        assertFalse(dashboard.getSlidingMenu().isMenuShowing());
        assertFalse(dashboard.findViewById(R.id.parent_menu_homework).isShown());
        click(dashboard, R.id.dashboard_btnMenu);
        assertTrue(dashboard.getSlidingMenu().isMenuShowing());
    }

    @Test
    public void refreshAsksToUpdateOnlyWhenTheServerVersionDiffers() {
        StudentDashboard dashboard = dashboard();
        waitFor(() -> text(dashboard, R.id.txtview_homework).length() > 0);
        // No alert is shown while ModClass.ServerAppVer matches the app version.
        assertEquals(Arrays.asList(), alerts());
        // A different server version makes refresh finish and restart the dashboard, and the new
        // dashboard then shows the update alert.
        ModClass.ServerAppVer = "3.4";
        click(dashboard, R.id.refresh_btn);
        assertTrue(dashboard.isFinishing());
        follow(dashboard, StudentDashboard.class);
        assertEquals(Arrays.asList("We recommends that you update to the latest version !!!"), alerts());
        // ModClass.ServerAppVer is static, so it is put back to 3.3 for the tests that follow.
        ModClass.ServerAppVer = "3.3";
    }

    @Test
    public void profileShowsTheChild() {
        StudentDashboard dashboard = dashboard();
        click(dashboard, R.id.myprofile);
        viewstudentprofile profile = follow(dashboard, viewstudentprofile.class);
        // The profile screen labels each field, while the name is shown bare.
        assertEquals("Aarav Kumar", text(profile, R.id.txtprofilename));
        assertEquals("Admission No. : 1024", text(profile, R.id.txtprofileregno));
        assertEquals("Reg. No. : UB/2021/1024", text(profile, R.id.txtprofilebuid));
        assertEquals("Class : V (A)", text(profile, R.id.txtprofileclass));
        assertEquals("Route : Route 3 - Vishnupur", text(profile, R.id.txtprofileroute));
        assertEquals("House : Tagore House", text(profile, R.id.txtprofilehouse));
    }

    @Test
    public void aDashboardOfFewerBoxesStillOpens() {
        // A reply with a single box still opens a working dashboard whose menu shows at start.
        service.answer("GetDashboardDetails", "{\"Table1\":[{\"BoxType\":\"1\",\"BoxName\":\"Next Installment\",\"BoxValue\":\"2500\"}]}");
        StudentDashboard dashboard = dashboard();
        settle();
        assertTrue(dashboard.getSlidingMenu().isMenuShowing());
    }
}
