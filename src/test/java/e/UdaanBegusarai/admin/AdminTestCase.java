package e.UdaanBegusarai.admin;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.Spinner;

import e.UdaanBegusarai.AppTestCase;
import e.UdaanBegusarai.R;

/** The way in for the admin's jobs: the school and the shipped admin's sign-in. */
public abstract class AdminTestCase extends AppTestCase {

    protected AdminDashboard dashboard() {
        AdminDashboard dashboard = follow(signIn("admin", "admin123", R.id.rbadmin), AdminDashboard.class);
        settle();
        return dashboard;
    }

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
}
