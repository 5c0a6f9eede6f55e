package e.UdaanBegusarai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import e.UdaanBegusarai.commonActivity.login;
import e.UdaanBegusarai.commonActivity.schoolcode;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;

import standin.SchoolService;

/** Runs each test against the school-service stand-in with its shipped data. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
    protected SchoolService service;

    @Before
    public void startService() throws Exception {
        service = SchoolService.start();
    }

    @After
    public void restoreProxy() {
        // Undoes serviceUnreachable before the pending loads finish, so they and the next test
        // reach the service again.
        System.setProperty("http.proxyHost", "127.0.0.1");
        // Lets the screens' loads finish here, so none of them reaches the next test.
        settle();
    }

    protected static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /** Idles the main looper until the condition holds, as the AsyncTasks finish on real threads. */
    protected static void waitFor(BooleanSupplier condition) {
        // Gives up after 15 seconds with a failed assertion.
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            // The tasks' results are posted to the main looper, which runs them only when it is
            // idled here.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            // The deadline is checked after the condition, so a condition that holds on the last
            // round still passes.
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The next activity the given one started, built from its intent and brought up. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T follow(Activity from, Class<T> expected) {
        // getNextStartedActivity takes the intent off the queue, so a second call sees the
        // following one or null.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertTrue("no activity started from " + from.getClass().getSimpleName(), next != null);
        assertTrue("started " + next.getComponent().getClassName(),
                next.getComponent().getClassName().equals(expected.getName()));
        // setup() takes the screen through create to resume and makes it visible.
        return Robolectric.buildActivity(expected, next).setup().get();
    }

    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    protected static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        // A disabled or hidden control fails the test instead of being clicked where a user
        // couldn't.
        assertTrue(view.isEnabled() && view.getVisibility() == View.VISIBLE);
        view.performClick();
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Answers splashScreen's permission request as a user who grants them all. */
    protected static void grantAsked(Activity splash) {
        ShadowActivity.PermissionsRequest asked = shadowOf(splash).getLastRequestedPermission();
        assertTrue("no permissions asked", asked != null);
        Intent request = shadowOf(splash).getNextStartedActivity();
        // The request shows as a started activity; taking it here keeps it from being mistaken for
        // the next screen.
        assertTrue(request.getAction().endsWith("REQUEST_PERMISSIONS"));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
        // A new int array is all zeros, and 0 is PackageManager.PERMISSION_GRANTED, so every
        // permission reads as granted.
        int[] granted = new int[asked.requestedPermissions.length];
        splash.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, granted);
    }

    /** The school code typed on schoolcode: the school saved, then login opened. */
    protected static login openSchool() {
        schoolcode screen = Robolectric.buildActivity(schoolcode.class).setup().get();
        type(screen, R.id.txtschoolcode, "UDAAN01");
        click(screen, R.id.btn_continue);
        // schoolcode finishes itself once the school is saved, and only then is login's intent
        // looked at.
        waitFor(screen::isFinishing);
        return follow(screen, login.class);
    }

    /** Opens the school, signs in on login and waits until login opens the next screen. */
    protected login signIn(String user, String password, int role) {
        login screen = openSchool();
        type(screen, R.id.txtuserid, user);
        type(screen, R.id.txtpassword, password);
        click(screen, role);
        click(screen, R.id.btn_login);
        // peek leaves the intent queued, so the caller can still follow it.
        waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
        return screen;
    }

    /** Opens a screen from a view of another and lets it finish its loads. */
    protected <T extends Activity> T open(Activity from, int view, Class<T> screen) {
        click(from, view);
        T next = follow(from, screen);
        settle();
        return next;
    }

    /** Picks a spinner's item, as a user does, and lets the screen act on it. */
    protected void pick(Spinner spinner, int position) {
        layout();
        spinner.setSelection(position);
        settle();
    }

    /** The screen a view opened, checked by its class, without building it. */
    protected static Intent opened(Activity from, int view, Class<?> screen) {
        click(from, view);
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    /** Lays out the screen, as a frame does, so that lists have their rows. */
    protected static void layout() {
        // Moves the main looper's clock on by 100 ms, running the frames and delayed posts due in
        // that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /**
     * Lets the screen finish what it started: frames run until no background task runs and no new
     * call reaches the service for a while.
     */
    protected void settle() {
        // AsyncTask.THREAD_POOL_EXECUTOR is a ThreadPoolExecutor, so the cast holds and its counts
        // can be read.
        ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        long end = System.currentTimeMillis() + 15000;
        int quiet = 0;
        // No count equals -1, so the first round never counts as quiet.
        int calls = -1;
        // Settled after five quiet rounds in a row; after 15 seconds it stops without failing.
        while (quiet < 5 && System.currentTimeMillis() < end) {
            layout();
            try {
                Thread.sleep(30);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            int now = service.calls().size();
            boolean busy = pool.getActiveCount() > 0 || !pool.getQueue().isEmpty();
            // A new call or a busy pool sets the count back to 0.
            quiet = now == calls && !busy ? quiet + 1 : 0;
            calls = now;
        }
        // One more frame shows what the last results changed.
        layout();
    }

    /** Taps a list's row with a down and an up, as a finger does. */
    protected static void tapRow(RecyclerView list, int position) {
        View row = row(list, position);
        // getLeft and getTop are relative to the list, so this is the row's centre in the list's
        // own coordinates.
        tapAt(list, row.getLeft() + row.getWidth() / 2f, row.getTop() + row.getHeight() / 2f);
    }

    /** Taps a view inside a list's row, as a finger does, so the list's own touch listener sees the tap too. */
    protected static void tapIn(RecyclerView list, int position, int viewId) {
        View target = row(list, position).findViewById(viewId);
        int[] at = new int[2];
        int[] origin = new int[2];
        target.getLocationInWindow(at);
        list.getLocationInWindow(origin);
        // The difference of the window positions gives the target's place in the list even when it
        // sits deep inside the row.
        tapAt(list, at[0] - origin[0] + target.getWidth() / 2f, at[1] - origin[1] + target.getHeight() / 2f);
        layout();
    }

    /** A list's row, scrolled into sight. */
    protected static View row(RecyclerView list, int position) {
        layout();
        // Rows not laid out give null, so the list scrolls and lays out once more before the row
        // is taken.
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(position);
        if (row == null) {
            list.scrollToPosition(position);
            layout();
            row = list.findViewHolderForAdapterPosition(position);
        }
        assertTrue("no row " + position, row != null);
        return row.itemView;
    }

    /** A finger's down and up at a point of a view. */
    protected static void tapAt(View view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // The up comes 50 ms after the down, well under the long-press timeout, so the gesture
        // detectors see a tap.
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0);
        MotionEvent up = MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0);
        view.dispatchTouchEvent(down);
        view.dispatchTouchEvent(up);
        down.recycle();
        up.recycle();
    }

    /** The texts of a list's rows, each row's visible texts joined by " | ". */
    protected static java.util.List<String> rows(RecyclerView list) {
        layout();
        java.util.List<String> rows = new java.util.ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            StringBuilder text = new StringBuilder();
            texts(row(list, i), text);
            rows.add(text.toString());
        }
        return rows;
    }

    private static void texts(View view, StringBuilder text) {
        // Invisible and gone views and all their children are left out, as a user can't see them.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            text.append(text.length() > 0 ? " | " : "").append(((TextView) view).getText());
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                texts(((android.view.ViewGroup) view).getChildAt(i), text);
            }
        }
    }

    /** The messages of the alert dialogs showing now (progress dialogs left out). */
    protected static java.util.List<String> alerts() {
        java.util.List<String> messages = new java.util.ArrayList<>();
        for (android.app.Dialog dialog : ShadowDialog.getShownDialogs()) {
            // ProgressDialog extends AlertDialog, so it has to be left out by name.
            if (dialog.isShowing() && dialog instanceof android.app.AlertDialog && !(dialog instanceof android.app.ProgressDialog)) {
                messages.add(String.valueOf(shadowOf((android.app.AlertDialog) dialog).getMessage()));
            }
        }
        return messages;
    }

    /** Answers the alert dialog showing now with its positive button. */
    protected static void answerYes() {
        android.app.AlertDialog shown = null;
        for (android.app.Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog instanceof android.app.AlertDialog && !(dialog instanceof android.app.ProgressDialog)) {
                // With several showing, the last one in the list is answered.
                shown = (android.app.AlertDialog) dialog;
            }
        }
        assertTrue("no alert showing", shown != null);
        shown.getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling runs what the button's click posted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the steps on a device set to the given language, then sets the language back. */
    protected static void inLanguage(String tag, Runnable steps) {
        java.util.Locale language = java.util.Locale.getDefault();
        java.util.Locale.setDefault(java.util.Locale.forLanguageTag(tag));
        // The finally sets the language back even when a step's assertion fails.
        try {
            steps.run();
        } finally {
            java.util.Locale.setDefault(language);
        }
    }

    /** Points the app's URLs at another loopback host, where nothing answers, as when the service can't be reached. */
    protected static void serviceUnreachable() {
        System.setProperty("http.proxyHost", "127.0.0.2");
    }
}
