package e.UdaanBegusarai.admin;

import e.UdaanBegusarai.AppTestCase;
import e.UdaanBegusarai.R;

/** The way in for the admin's jobs: the school and the shipped admin's sign-in. */
public abstract class AdminTestCase extends AppTestCase {

    /**
     * Signs in with the admin radio button, follows to the dashboard and lets its loads finish
     * before returning it.
     */
    protected AdminDashboard dashboard() {
        AdminDashboard dashboard = follow(signIn("admin", "admin123", R.id.rbadmin), AdminDashboard.class);
        settle();
        return dashboard;
    }
}
