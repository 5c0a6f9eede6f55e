package e.UdaanBegusarai.teachers;

import e.UdaanBegusarai.AppTestCase;
import e.UdaanBegusarai.R;

/** The way in for the teachers' jobs: the school and the shipped teacher's sign-in. */
public abstract class TeacherTestCase extends AppTestCase {

    /**
     * Signs in as the shipped teacher and follows on to the dashboard.
     */
    protected TeacherDashboard dashboard() {
        return follow(signIn("9835012345", "teach123", R.id.rbteacher), TeacherDashboard.class);
    }
}
