/*
 * Exercises the login screen with a school already saved in the globalpref preferences. The cases
 * are a successful sign-in, a refused one, blank fields that never reach the service, and an
 * unreachable service. submit builds a fresh activity for each attempt, types the credentials,
 * optionally clicks a role radio button, and presses login. Tests then wait on the recorded
 * Authentication call or on the latest toast.
 */
package e.UdaanBegusarai.commonActivity;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import e.UdaanBegusarai.AppTestCase;
import e.UdaanBegusarai.R;
import e.UdaanBegusarai.utility.ModClass;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import standin.SchoolService;

public class LoginTest extends AppTestCase {

    /**
     * Runs before each test and writes with commit, so the values are stored before the login
     * activity reads them. These URLs and names are the ones later expected in ModClass.
     */
    @Before
    public void schoolSaved() {
        context().getSharedPreferences("globalpref", Context.MODE_PRIVATE).edit()
                .putString("School_Code", "UDAAN01")
                .putString("School_Name", "Udaan Public School")
                .putString("Student_ImageUrl", "http://soap-host.example/DigitalSMS/StudentPic/")
                .putString("School_DashboardUrl", "http://soap-host.example/")
                .putString("School_ServiceNamespace", "http://tempuri.org/")
                .putString("School_ServiceUrl", "http://soap-host.example/school/eSmsWebService.asmx")
                .commit();
    }

    /**
     * role is the view id of a role radio button. Passing 0 clicks none, which is how the
     * missing-user-type check is reached.
     */
    private login submit(String user, String password, int role) {
        login screen = Robolectric.buildActivity(login.class).setup().get();
        type(screen, R.id.txtuserid, user);
        type(screen, R.id.txtpassword, password);
        if (role != 0) {
            click(screen, role);
        }
        click(screen, R.id.btn_login);
        return screen;
    }

    @Test
    public void goodSignInFillsModClassAndSavesTheName() {
        submit("9835012345", "teach123", R.id.rbteacher);
        // The test waits for both the call and empname, because empname is filled only after the
        // reply is handled. Waiting on the call alone could read ModClass too early.
        waitFor(() -> service.last("Authentication") != null && !ModClass.empname.equals(""));
        SchoolService.Call call = service.last("Authentication");
        assertEquals("9835012345", call.params.get("UserID"));
        assertEquals("teach123", call.params.get("Password"));
        // The user_type parameter follows the radio button: rbteacher sends TEACHER, and rbparents
        // sends PARENTS in the refused-sign-in test.
        assertEquals("TEACHER", call.params.get("user_type"));
        assertEquals("3.3", call.params.get("date_time"));
        // These fields are expected to be copied from the preferences saved in schoolSaved.
        assertEquals("http://soap-host.example/school/eSmsWebService.asmx", ModClass.ServiceUrl);
        assertEquals("http://tempuri.org/", ModClass.ServiceNamespace);
        assertEquals("http://soap-host.example/DigitalSMS/StudentPic/", ModClass.Base_Image_Url);
        assertEquals("Udaan Public School", ModClass.CompanyName);
        assertEquals("TEACHER", ModClass.UserRole);
        assertEquals("9835012345", ModClass.UserID);
        assertEquals("3.3", ModClass.ServerAppVer);
        assertEquals("12", ModClass.empsno);
        assertEquals("Sunita Sharma", ModClass.empname);
        assertEquals("12.jpg", ModClass.epic_loc);
        assertEquals("", ModClass.Teacher_Admin);
        // The signed-in name is saved under User_Name, which the splash screen later shows in its
        // welcome line.
        assertEquals("Sunita Sharma", context().getSharedPreferences("globalpref", Context.MODE_PRIVATE).getString("User_Name", ""));
    }

    @Test
    public void refusedSignInShowsItsMessage() {
        submit("9835012345", "wrong", R.id.rbparents);
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("!!! Invalid User ID or Password !!!", ShadowToast.getTextOfLatestToast());
        assertEquals("PARENTS", service.last("Authentication").params.get("user_type"));
    }

    @Test
    public void emptyFieldsAreRefusedWithNoCall() {
        // All three attempts share one service record, so the final size check of 0 covers each of
        // them.
        submit("", "teach123", R.id.rbteacher);
        assertEquals("Please Enter User ID !!!", ShadowToast.getTextOfLatestToast());
        submit("9835012345", "", R.id.rbteacher);
        assertEquals("Please Enter Password !!!", ShadowToast.getTextOfLatestToast());
        submit("9835012345", "teach123", 0);
        assertEquals("Please Select User Type !!!", ShadowToast.getTextOfLatestToast());
        assertEquals(0, service.calls().size());
    }

    @Test
    public void unreachableServiceGivesTheConnectionMessage() {
        // The service is made unreachable before anything is submitted, so the Authentication
        // attempt fails with the connection toast.
        serviceUnreachable();
        submit("admin", "admin123", R.id.rbadmin);
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Cannot connect to Internet...Please check your connection!", ShadowToast.getTextOfLatestToast());
    }
}
