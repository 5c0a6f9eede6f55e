package e.UdaanBegusarai.parents;

import e.UdaanBegusarai.AppTestCase;
import e.UdaanBegusarai.R;
import e.UdaanBegusarai.commonActivity.studentList;

import androidx.recyclerview.widget.RecyclerView;

/** The way in for the parents' jobs: the school, the shipped parent's sign-in, a child picked. */
public abstract class ParentTestCase extends AppTestCase {

    protected studentList children() {
        // This signs in with the parent's mobile number and the parents radio button, then lands
        // on the child list.
        return follow(signIn("9801234567", "parent123", R.id.rbparents), studentList.class);
    }

    /** The dashboard of the first child, Aarav Kumar (1024). */
    protected StudentDashboard dashboard() {
        studentList list = children();
        RecyclerView rows = list.findViewById(R.id.recyclerViewstudentlist);
        // The list fills asynchronously. Without this wait there is no row 0 to tap.
        waitFor(() -> rows.getAdapter() != null);
        tapRow(rows, 0);
        return follow(list, StudentDashboard.class);
    }
}
