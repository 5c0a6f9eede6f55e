/*
 * Loads the students registered under the "MobileNo" extra and lets the user pick one. It calls
 * GetStudentListByMobile with the service settings from ModClass. Each row becomes a map of its
 * columns plus display keys, shown in a RecyclerView, or a no-student message appears when there
 * are no rows. Tapping a row copies that student into the application's globalClasses object and
 * ModClass, then opens StudentDashboard and finishes this list. The loader, the adapter and the
 * tap handler all use arraylist_student, so tap positions index the list last loaded.
 */
package e.UdaanBegusarai.commonActivity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import e.UdaanBegusarai.R;
import e.UdaanBegusarai.adapters.studentlistAdapter;
import e.UdaanBegusarai.parents.StudentDashboard;
import e.UdaanBegusarai.utility.ModClass;
import e.UdaanBegusarai.utility.RecyclerTouchListener;
import e.UdaanBegusarai.utility.globalClasses;
import e.UdaanBegusarai.webservices.eSmsWebService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists the students registered under a mobile number; picking one makes it the current student
 * and opens its dashboard.
 */
public class studentList extends AppCompatActivity {

    RelativeLayout backstudentlist;
    TextView studentlist_school_name, txt_no_student;
    RecyclerView recyclerViewstudentlist;
    studentlistAdapter StudentListAdapter;
    /**
     * Starts empty and is replaced whole in onPostExecute.
     */
    ArrayList<HashMap<String, String>> arraylist_student = new ArrayList<>();
    String MobileNo = "", School_ServiceNamespace, School_ServiceUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_list);
        School_ServiceNamespace = ModClass.ServiceNamespace;
        School_ServiceUrl = ModClass.ServiceUrl;

        backstudentlist = findViewById(R.id.backstudentlist);
        studentlist_school_name = findViewById(R.id.studentlist_school_name);
        txt_no_student = findViewById(R.id.txt_no_student);
        recyclerViewstudentlist = findViewById(R.id.recyclerViewstudentlist);
        recyclerViewstudentlist.setLayoutManager(new LinearLayoutManager(this));
        recyclerViewstudentlist.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));

        studentlist_school_name.setText(ModClass.CompanyName);
        // Passed straight to the service. It is null if the extra was not supplied.
        MobileNo = getIntent().getStringExtra("MobileNo");

        recyclerViewstudentlist.addOnItemTouchListener(new RecyclerTouchListener(this, recyclerViewstudentlist, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, int position) {
                // The position indexes arraylist_student, the same list the adapter was built
                // with.
                selectStudent(arraylist_student.get(position));
            }

            @Override
            public void onLongClick(View view, int position) {
            }
        }));
        backstudentlist.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                onBackPressed();
            }
        });
        new StudentList().execute();
    }

    void selectStudent(HashMap<String, String> student) {
        // This cast needs the application class to be globalClasses.
        globalClasses global = (globalClasses) getApplicationContext();
        ModClass.Teacher_Admin = "";
        ModClass.RegNo = student.get("regno");
        // Set to 1 when the number has exactly one student, else 0. For example, two children give
        // 0.
        ModClass.hidestduentlist = arraylist_student.size() == 1 ? 1 : 0;

        global.setRegno(student.get("regno"));
        global.setBuregno(student.get("buregno"));
        global.setRoll(student.get("roll"));
        global.setClassname(student.get("class"));
        global.setSection(student.get("SECTION"));
        global.setSession(student.get("session"));
        global.setStudentname(student.get("studentname"));
        global.setDob(student.get("dob"));
        global.setSex(student.get("sex"));
        global.setFathername(student.get("fathername"));
        global.setMothername(student.get("mothername"));
        global.setAddres(student.get("addres"));
        // JSONObject.getString turns a JSON null into the text "null", which is shown as "N/A".
        if (student.get("RouteName").equals("null"))
            global.setRouteName("N/A");
        else
            global.setRouteName(student.get("RouteName"));
        global.setVillage(student.get("village"));
        // The photo file name comes from regno, so regno "1001" gives "1001.jpg".
        global.setsPic(student.get("regno") + ".jpg");
        global.setPhone(student.get("lphone1"));
        global.setadmdate(student.get("admdate"));
        global.setClasscode(student.get("classcode"));
        global.setSecno(student.get("secno"));
        global.setSessno(student.get("sessno"));
        global.sethousename(student.get("housename"));

        // A dashboard already open for another child is closed, so the new one takes its place.
        Intent intent = new Intent(studentList.this, StudentDashboard.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        // Finishing removes the list from the back stack, so Back from the dashboard does not
        // return here.
        finish();
    }

    private class StudentList extends AsyncTask<String, String, String> {
        private final ProgressDialog dialog = new ProgressDialog(studentList.this);

        @Override
        protected void onPreExecute() {
            this.dialog.setCanceledOnTouchOutside(false);
            this.dialog.setMessage("Loading Student List ...");
            this.dialog.show();
        }

        @Override
        protected String doInBackground(String... params) {
            // Relies on the namespace and URL that login stored in ModClass.
            return eSmsWebService.GetStudentList(School_ServiceNamespace, School_ServiceUrl, "GetStudentListByMobile", MobileNo);
        }

        @Override
        protected void onPostExecute(String result) {
            if (this.dialog.isShowing()) {
                this.dialog.dismiss();
            }
            // An empty reply means the call failed, and the list is left as it was.
            if (result.equals("")) {
                Toast.makeText(studentList.this, "Cannot connect to Internet...Please check your connection!", Toast.LENGTH_SHORT).show();
                return;
            }
            try {
                JSONArray jsonArray = new JSONObject(result).getJSONArray("Table1");
                // Each load builds a new list, and the adapter below is rebuilt with it.
                arraylist_student = new ArrayList<>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject row = jsonArray.getJSONObject(i);
                    HashMap<String, String> map = new HashMap<>();
                    // Every column is copied as text, so selectStudent can read raw column names
                    // such as "regno" and "RouteName".
                    for (Iterator<String> keys = row.keys(); keys.hasNext(); ) {
                        String key = keys.next();
                        map.put(key, row.getString(key));
                    }
                    // Adds the keys the adapter reads. For example, regno "1001" gives spic
                    // "1001.jpg" and Regno "1001".
                    map.put("spic", row.getString("regno") + ".jpg");
                    map.put("studentName", row.getString("studentname"));
                    map.put("Regno", row.getString("regno"));
                    map.put("ClassName", row.getString("class"));
                    map.put("SecName", row.getString("SECTION"));
                    arraylist_student.add(map);
                }
                StudentListAdapter = new studentlistAdapter(studentList.this, arraylist_student);
                recyclerViewstudentlist.setAdapter(StudentListAdapter);
                // An empty "Table1" hides the list and shows the no-student text.
                if (arraylist_student.size() > 0) {
                    recyclerViewstudentlist.setVisibility(View.VISIBLE);
                    txt_no_student.setVisibility(View.GONE);
                } else {
                    recyclerViewstudentlist.setVisibility(View.GONE);
                    txt_no_student.setVisibility(View.VISIBLE);
                }
            } catch (JSONException e) {
                // A parse error is only printed, and the adapter is not replaced.
                e.printStackTrace();
            }
        }
    }
}
