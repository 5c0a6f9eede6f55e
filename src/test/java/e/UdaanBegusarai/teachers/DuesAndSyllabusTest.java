/*
 * Drives the teacher's dues and syllabus screens from the dashboard and checks what each screen
 * shows and which parameters its requests sent to the fake service. The dues test follows one
 * path: the class-wise list, then a class row to its student list, then the Old Dues row to the
 * old-dues list, calling settle before each new screen's request is read.
 */
package e.UdaanBegusarai.teachers;

import static org.junit.Assert.assertEquals;

import androidx.recyclerview.widget.RecyclerView;

import e.UdaanBegusarai.R;
import e.UdaanBegusarai.admin.duelist;
import e.UdaanBegusarai.admin.olddueslist;
import e.UdaanBegusarai.admin.schoolsyllabus;
import e.UdaanBegusarai.admin.studentduelist;

import org.junit.Test;

import java.util.Arrays;

public class DuesAndSyllabusTest extends TeacherTestCase {

    @Test
    public void dueListOfTheTeachersClassesThenAClassAndOldDues() {
        duelist dues = open(dashboard(), R.id.teacher_menu_duelist, duelist.class);
        assertEquals("12", service.last("DueList_ClassWise_Teacher").params.get("CurrentDate"));
        RecyclerView classes = dues.findViewById(R.id.recyclerviewduelist);
        // Old Dues comes as a third row after the class rows.
        assertEquals(Arrays.asList("V - A | 18500", "VI - B | 9200", "Old Dues | 4300"), rows(classes));
        // The total counts only the class rows: 18500 + 9200 = 27700, so the 4300 of Old Dues is
        // left out.
        assertEquals("27700", text(dues, R.id.txttotdue));

        tapRow(classes, 0);
        studentduelist students = follow(dues, studentduelist.class);
        settle();
        // The class row sends C05 as examcode and 1 as RegNo, not the 12 that the whole list sent.
        assertEquals("C05", service.last("RG_OutstandingChart_StudentWise").params.get("examcode"));
        assertEquals("1", service.last("RG_OutstandingChart_StudentWise").params.get("RegNo"));
        RecyclerView list = students.findViewById(R.id.recyclerViewsduelist);
        // The adapter holds four items; the row at index 1 holds Aarav Kumar's dues and contact
        // numbers.
        assertEquals(4, list.getAdapter().getItemCount());
        assertEquals("1024 | Aarav Kumar | A | 2500 | Ramesh Kumar | Ward 7, Vishnupur | 9801234567 | 9801234567", rows(list).get(1));

        tapRow(classes, 2);
        olddueslist old = follow(dues, olddueslist.class);
        settle();
        assertEquals("4300", text(old, R.id.txtoldues));
        assertEquals("0877 | Rohit Raj | X | A | 3100", rows(old.findViewById(R.id.recyclerviewoldues)).get(0));
    }

    @Test
    public void schoolSyllabusOfTheClassAndSection() {
        schoolsyllabus syllabus = open(dashboard(), R.id.teacher_menu_syllabus, schoolsyllabus.class);
        assertEquals("12", service.last("GetAttendance_classmaster").params.get("RegNo"));
        // This is the same C05 and 1 pair that the dues student list sends, here under CurrentDate
        // and RegNo.
        assertEquals("C05", service.last("GetstudentCSreport").params.get("CurrentDate"));
        assertEquals("1", service.last("GetstudentCSreport").params.get("RegNo"));
        assertEquals(Arrays.asList("English: Chapters 1-6 completed", "Mathematics: Fractions, Decimals"),
                rows(syllabus.findViewById(R.id.recyclerViewschsyllabus)));
    }
}
