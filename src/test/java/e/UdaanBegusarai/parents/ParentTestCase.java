package e.UdaanBegusarai.parents;

import e.UdaanBegusarai.AppTestCase;
import e.UdaanBegusarai.R;
import e.UdaanBegusarai.commonActivity.studentList;

import androidx.recyclerview.widget.RecyclerView;

/** The way in for the parents' jobs: the school, the shipped parent's sign-in, a child picked. */
public abstract class ParentTestCase extends AppTestCase {

    protected studentList children() {
        return follow(signIn("9801234567", "parent123", R.id.rbparents), studentList.class);
    }

    /** The dashboard of the first child, Aarav Kumar (1024). */
    protected StudentDashboard dashboard() {
        studentList list = children();
        RecyclerView rows = list.findViewById(R.id.recyclerViewstudentlist);
        waitFor(() -> rows.getAdapter() != null);
        tapRow(rows, 0);
        return follow(list, StudentDashboard.class);
    }

    /** Opens a screen from a dashboard's view and lets it finish its loads. */
    protected <T extends android.app.Activity> T open(StudentDashboard from, int view, Class<T> screen) {
        click(from, view);
        T next = follow(from, screen);
        settle();
        return next;
    }
}
