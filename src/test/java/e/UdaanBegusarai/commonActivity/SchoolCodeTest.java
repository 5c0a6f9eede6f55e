/*
 * Checks the school-code screen. A known code is trimmed, validated through ValidateSchoolCode and
 * saved to globalpref, and the login screen follows. A blank code is refused before any call is
 * made. An unknown code and an unreachable service each end in a toast with no next screen.
 */
package e.UdaanBegusarai.commonActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;

import e.UdaanBegusarai.AppTestCase;
import e.UdaanBegusarai.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class SchoolCodeTest extends AppTestCase {

    /**
     * Builds a fresh activity each time, types the code and presses continue.
     */
    private schoolcode submit(String code) {
        schoolcode screen = Robolectric.buildActivity(schoolcode.class).setup().get();
        type(screen, R.id.txtschoolcode, code);
        click(screen, R.id.btn_continue);
        return screen;
    }

    @Test
    public void knownCodeSavesTheSchoolAndOpensLogin() {
        // The code is padded with spaces, yet the sent parameter and the saved preference are
        // "UDAAN01", so it is trimmed first.
        schoolcode screen = submit(" UDAAN01 ");
        // The test waits for the screen to finish before reading the preferences.
        waitFor(screen::isFinishing);
        assertEquals("UDAAN01", service.last("ValidateSchoolCode").params.get("schoolcode"));
        SharedPreferences pref = context().getSharedPreferences("globalpref", Context.MODE_PRIVATE);
        assertEquals("UDAAN01", pref.getString("School_Code", ""));
        assertEquals("http://soap-host.example/school/eSmsWebService.asmx", pref.getString("School_ServiceUrl", ""));
        assertEquals("http://tempuri.org/", pref.getString("School_ServiceNamespace", ""));
        login next = follow(screen, login.class);
        // The login screen shows the school name that was saved from the validation reply.
        assertEquals("Udaan Public School", text(next, R.id.txtschoolname));
    }

    @Test
    public void emptyCodeIsRefusedWithNoCall() {
        // Spaces alone trim to empty, which is refused locally with the same message as an unknown
        // code and with no service call.
        schoolcode screen = submit("  ");
        assertEquals("!!! Invalid School Code or not exist !!!", ShadowToast.getTextOfLatestToast());
        assertEquals(0, service.calls().size());
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void unknownCodeIsRefused() {
        schoolcode screen = submit("NOSCHOOL");
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("!!! Invalid School Code or not exist !!!", ShadowToast.getTextOfLatestToast());
        assertEquals("NOSCHOOL", service.last("ValidateSchoolCode").params.get("schoolcode"));
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void unreachableServiceGivesTheConnectionMessage() {
        serviceUnreachable();
        submit("UDAAN01");
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Cannot connect to Internet...Please check your connection!", ShadowToast.getTextOfLatestToast());
    }
}
