/*
 * Checks the splash screen's greeting for the hour, its welcome line for a saved user name, and
 * where it goes next. It opens the school-code screen when no school code is saved and the login
 * screen when one is. The default time zone is swapped so the app sees a chosen hour, and it is
 * restored after each test.
 */
package e.UdaanBegusarai.commonActivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import e.UdaanBegusarai.AppTestCase;
import e.UdaanBegusarai.R;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.TimeZone;

public class SplashScreenTest extends AppTestCase {
    /**
     * The zone is captured when the test instance is made and restored in restoreZone, so later
     * tests run in the real default zone.
     */
    private final TimeZone zone = TimeZone.getDefault();

    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
    }

    /** A time zone in which the clock now shows the given hour. */
    private static TimeZone zoneAtHour(int hour) {
        // Takes the current UTC hour from epoch milliseconds and folds the needed offset into
        // -11..12. For example, at 20 UTC hour 3 gives (3-20+24)%24 = 7, i.e. GMT+7. Hour 13 gives
        // 17, which becomes -7, since 20-7 = 13.
        long nowUtcHour = (System.currentTimeMillis() / 3600000L) % 24;
        int offset = (int) ((hour - nowUtcHour + 24) % 24);
        if (offset > 12) {
            offset -= 24;
        }
        // %+d always writes a sign, giving names such as GMT+7, GMT-7 or GMT+0.
        return TimeZone.getTimeZone(String.format("GMT%+d", offset));
    }

    @Test
    public void greetsForTheHourAndWelcomesTheSavedName() {
        // Each sample hour is paired with the greeting the screen is expected to show at that
        // hour.
        String[][] greetings = {{"3", "Good Morning"}, {"13", "Good Afternoon"}, {"18", "Good Evening"}, {"22", "Good Night"}};
        for (String[] greeting : greetings) {
            TimeZone.setDefault(zoneAtHour(Integer.parseInt(greeting[0])));
            splashScreen splash = Robolectric.buildActivity(splashScreen.class).setup().get();
            assertEquals(greeting[1], text(splash, R.id.txtmain));
            // With no User_Name saved, the second line is empty.
            assertEquals("", text(splash, R.id.txtmain2));
        }
        context().getSharedPreferences("globalpref", Context.MODE_PRIVATE).edit().putString("User_Name", "Ramesh Kumar").commit();
        splashScreen splash = Robolectric.buildActivity(splashScreen.class).setup().get();
        assertEquals("WELCOME : Ramesh Kumar", text(splash, R.id.txtmain2));
    }

    @Test
    public void asksPermissionsThenOpensSchoolCodeWithNoSchoolSavedAndLoginWithOne() {
        splashScreen splash = Robolectric.buildActivity(splashScreen.class).setup().get();
        // The test idles the main looper for 600 ms before answering the permission request and
        // expecting the next screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        grantAsked(splash);
        follow(splash, schoolcode.class);

        // After a school code is saved, a new splash screen goes to login instead of the
        // school-code screen.
        context().getSharedPreferences("globalpref", Context.MODE_PRIVATE).edit().putString("School_Code", "UDAAN01").commit();
        splash = Robolectric.buildActivity(splashScreen.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        follow(splash, login.class);
    }
}
