/*
 * Lets a user pick a session, class, section, exam type, exam and subject, then load students and
 * enter, change or delete their marks through a remote web service. onCreate starts the
 * master-list downloads, and each spinner listener copies the chosen code into a shared String
 * field. Picking an exam type reloads exams, and picking an exam or class reloads subjects. Show
 * fetches a blank roster and Show List fetches saved marks; both fill the RecyclerView and set
 * fullmarks and passmrk. Accept and Delete build EntryType, EntryDesc and Query, which ResultSync
 * sends in one call, and its numeric reply drives the button states.
 */
package e.UdaanBegusarai.teachers;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import e.UdaanBegusarai.R;
import e.UdaanBegusarai.models.studentlistModel;
import e.UdaanBegusarai.teachers.teacher_adapter.resultentryAdp;
import e.UdaanBegusarai.utility.ModClass;
import e.UdaanBegusarai.webservices.eSmsWebService;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every listener and AsyncTask below shares the fields of this activity. Each task reads the
 * selection codes when its doInBackground runs, so a spinner changed while a request is still
 * queued affects that request.
 */
public class resultentry extends AppCompatActivity {
    RelativeLayout backresultentry;
    /**
     * Both are copied from ModClass in onCreate and passed as the first two arguments of every
     * eSmsWebService call on this screen.
     */
    String School_ServiceNamespace = "";
    String School_ServiceUrl = "";
    Spinner Tspinnerclass,Tspinnersection,Tspinnerexamname,Tspinnersubject,Tfilterstudent,Tspinnerexamtype;
    /**
     * Each list holds one map per server row, with a code key and a name key. The spinner items
     * are built from the list in the same order, so a spinner position indexes straight into its
     * list.
     */
    ArrayList<HashMap<String, String>> arraylist_section,arraylist_class,arraylist_exam,arraylist_examsub,arraylist_ExamType;
    /**
     * Selection codes start at "0", which validateEntry reads as nothing chosen for exam type,
     * exam and subject. fullmarks and passmrk come from the last loaded student row and drive the
     * over-marks check on Accept. EntryType is reused: it is a six-code filter for Show List, then
     * ACCEPT, MODIFY or DELETE for ResultSync.
     */
    String SqlCurrentdate="",classcode="0",sectioncode="0",order_by="",filterstd="",Query="",ExCode="0",examcode="0",sbcode="0",sessioncode="0",fullmarks="0",passmrk="0",EntryType = "",EntryDesc = "";
    TextView Rbtnshow,Rbtnshowlist,RbtnAccept,RbtnDelete,txtfpmarks,Rtxt_no_std;
    LinearLayout lnrresultentry;
    RecyclerView recyclerviewresultentry;

    /**
     * Assigned only when a student list loads. Accept casts it back to resultentryAdp to read the
     * marks typed into each row.
     */
    private RecyclerView.Adapter mAdapter;
    private List<studentlistModel> studentList;

    /**
     * Set to 1 only when a delete is confirmed, and cleared by ResultSync after a positive reply.
     * ResultSync uses it to tell a delete apart from an accept or modify when it builds its
     * message.
     */
    int delFlag=0;
    ArrayList<HashMap<String, String>> arraylist_session;
    Spinner Tspinnersession;
    Spinner Tspinnerorderby;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_resultentry);
        backresultentry = findViewById(R.id.backresultentry);
        backresultentry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Read once here; changing ModClass later does not reach this screen until it is
        // recreated.
        School_ServiceNamespace = ModClass.ServiceNamespace;
        School_ServiceUrl = ModClass.ServiceUrl;

        // Server-style year-month-day date of when the screen opened. It is computed once and goes
        // into the sdate column of the header insert that Accept builds.
        SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        SqlCurrentdate = dateFormatter.format(new Date());

        Tspinnerclass=(Spinner)findViewById(R.id.Tspinnerclass);
        Tspinnersection=(Spinner)findViewById(R.id.Tspinnersection);
        Tspinnerexamtype=(Spinner)findViewById(R.id.Tspinnerexamtype);
        Tspinnerexamname=(Spinner)findViewById(R.id.Tspinnerexamname);
        Tspinnersubject=(Spinner)findViewById(R.id.Tspinnersubject);
        Tfilterstudent=(Spinner)findViewById(R.id.Tfilterstudent);
        Tspinnerorderby=(Spinner)findViewById(R.id.Tspinnerorderby);
        txtfpmarks=(TextView) findViewById(R.id.txtfpmarks);

        Rbtnshow=(TextView) findViewById(R.id.Rbtnshow);
        Rbtnshowlist=(TextView) findViewById(R.id.Rbtnshowlist);
        RbtnAccept=(TextView) findViewById(R.id.RbtnAccept);
        RbtnDelete=(TextView) findViewById(R.id.RbtnDelete);
        lnrresultentry=(LinearLayout) findViewById(R.id.lnrresultentry);
        Rtxt_no_std =(TextView) findViewById(R.id.Rtxt_no_std);

        Tspinnersession=(Spinner)findViewById(R.id.Tspinnersession);
        // Disabled until a saved result list loads or a ResultSync call returns, because before
        // that there is nothing stored to delete.
        RbtnDelete.setEnabled(false);

        recyclerviewresultentry=findViewById(R.id.recyclerviewresultentry);
        RecyclerView.LayoutManager layoutManager4 = new LinearLayoutManager(this);
        recyclerviewresultentry.setLayoutManager(layoutManager4);
        // Row contents may change but the list's own size does not depend on them, so RecyclerView
        // can skip relayout of the whole view on item changes.
        recyclerviewresultentry.setHasFixedSize(true);
        recyclerviewresultentry.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));

        // The chosen label text itself, not an index, is stored in order_by and sent to both
        // student fetches.
        final String[] lstorderby = new String[] { "ORDER BY STUDENT NAME","ORDER BY STUDENT ROLL"};
        ArrayAdapter<String> aa3 = new ArrayAdapter<String>(this, R.layout.spinner_small, lstorderby);
        aa3.setDropDownViewResource(R.layout.spinner_small);
        Tspinnerorderby.setAdapter(aa3);
        Tspinnerorderby.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,
                                       long arg3) {
                order_by=Tspinnerorderby.getSelectedItem().toString();
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });

        // filterstd holds the chosen label, for example "20" or "ALL", and is passed unchanged to
        // bind_Result_student; Show List does not use it.
        final String[] lstfilterstd = new String[] { "10","20","30","40","50","ALL"};
        ArrayAdapter<String> aa2 = new ArrayAdapter<String>(this, R.layout.spinner_small, lstfilterstd);
        aa2.setDropDownViewResource(R.layout.spinner_small);
        Tfilterstudent.setAdapter(aa2);
        Tfilterstudent.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,
                                       long arg3) {
                filterstd=Tfilterstudent.getSelectedItem().toString();
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });

        // execute() queues each task on AsyncTask's default serial executor, so these network
        // calls run one at a time in this order. Each onPostExecute then fills its own spinner on
        // the UI thread. Exam type is last, and its first selection starts the exam and subject
        // chain.
        new BindSession().execute();
        new BindClass().execute();
        new BindSection().execute();
        new BindExamType().execute();



        Tspinnersession.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                // arraylist_session is filled in BindSession before the adapter is set, so the
                // position matches a map. Setting a non-empty adapter makes the spinner select
                // item 0, which sets sessioncode without any user action.
                sessioncode=arraylist_session.get(arg2).get("sesscode");
            }
            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }

        });


        Tspinnerclass.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                // Subjects depend on both class and exam, so a class change reloads them once an
                // exam is chosen. The try block absorbs the case where the exam spinner has no
                // items yet and getSelectedItem returns null.
                classcode=arraylist_class.get(arg2).get("ClassCode");
                try{
                    // The compared text is an ExamName that comes from the server, so it must
                    // match the server label exactly for this check to skip the reload.
                    if(!Tspinnerexamname.getSelectedItem().toString().equals("--- SELECT EXAM ---")){
                        new BindExamSubject().execute();
                    }
                }catch (Exception e){}
            }
            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }

        });

        Tspinnersection.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                // SectionCode holds the SNO column from the section download, not a separate code
                // column.
                sectioncode=arraylist_section.get(arg2).get("SectionCode");
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }

        });

        Tspinnerexamtype.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                // Each exam-type change, including the automatic first selection after
                // BindExamType, downloads the exam list for that type. The new exam adapter then
                // triggers the exam listener in turn.
                ExCode=arraylist_ExamType.get(arg2).get("ExamCode");
                new BindExam().execute();
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }

        });

        Tspinnerexamname.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                // Resetting examcode to "0" makes validateEntry block Show, Show List and the
                // exam-subject reload until a real exam is picked. This also fires on the
                // automatic first selection when the placeholder is the first row.
                if(Tspinnerexamname.getSelectedItem().toString().equals("--- SELECT EXAM ---")){
                    examcode="0";
                    Toast.makeText(resultentry.this, "Please Select Exam Name", Toast.LENGTH_LONG).show();
                    return;
                }
                // The subject reload uses the current classcode together with this exam code.
                examcode=arraylist_exam.get(arg2).get("ExamCode");
                new BindExamSubject().execute();
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }

        });

        Tspinnersubject.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                // Set on every subject change, and on the automatic first selection after each
                // BindExamSubject load.
                sbcode =arraylist_examsub.get(arg2).get("SubCode");

            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }

        });

        Rbtnshow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // validateEntry shows its own toast, so a failure here just stops the click.
                if(validateEntry() == 0){
                    return;
                }

                new BindStudent().execute();
            }
        });

        Rbtnshowlist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(validateEntry() == 0){
                    return;
                }

                // Comma-joined filter of six codes in the order class, section, subject, exam,
                // exam type, session; for example "5,2,11,3,1,9". BindStudent_List sends it as is,
                // and Accept or Delete overwrite EntryType afterwards.
                EntryType = classcode + "," + sectioncode + "," + sbcode + "," + examcode + "," + ExCode + "," + sessioncode;
                new BindStudent_List().execute();
            }
        });

        RbtnAccept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Day/month/year plus a 12-hour time with AM/PM marker, both in US locale. They
                // are joined with a space and the time is upper-cased for the last field of
                // EntryDesc.
                SimpleDateFormat dateFormatter = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
                String MobCurrentdate = dateFormatter.format(new Date());
                SimpleDateFormat FormateDate = new SimpleDateFormat("hh:mm a", Locale.US);
                String EntryDT = FormateDate.format(new Date());

                // Reads back the model list the adapter holds, including whatever marks the user
                // typed into the rows.
                List<studentlistModel> studentlists = ((resultentryAdp) mAdapter).getStudentist();

                double gradeper;
                String obtMarks, ermsg = "";
                int rescount = 0, Error = 0;
                // The header insert writes the literal character @ in place of sno, and each
                // detail insert below does the same. All codes are inserted as bare numbers, and
                // only the date is quoted.
                Query = "insert into ResultEntryN (sno,sdate,rClass,rSec,rSub,rExNm,rExTp) values (@,'"+ SqlCurrentdate+ "'," + classcode +"," + sectioncode +"," + sbcode +"," + examcode +"," + ExCode +" )";
                for (int i = 0; i < studentlists.size(); i++) {

                    studentlistModel studentlist = studentlists.get(i);
                    // A blank or all-space mark skips the student entirely, so only filled rows
                    // are counted or saved.
                    obtMarks = studentlist.getObtMrk().trim();

                    if (obtMarks.length() > 0) {

                        // A mark equal to full marks passes; only a larger one is collected. For
                        // example, with fullmarks 100 and a typed 105 the line reads Name ::
                        // FM-100, OM-105, and each further offender adds a new line.
                        if (Double.parseDouble(obtMarks) > Double.parseDouble(fullmarks)) {
                            if (ermsg.equals("")) {
                                ermsg = studentlist.getStudenName() + " :: FM-" + fullmarks + ", OM-" + obtMarks;
                            } else {
                                ermsg = ermsg + "\n" + studentlist.getStudenName() + " :: FM-" + fullmarks + ", OM-" + obtMarks;
                            }
                            Error = 1;
                        } else {
                            rescount++;
                            // Percentage of full marks: a mark of 45 out of 60 gives 45*100/60 =
                            // 75.0, which is appended in Java's double text form.
                            gradeper = Double.parseDouble(obtMarks) * 100 / Double.parseDouble(fullmarks);

                            // One detail insert per valid student is appended on a new line after
                            // the header. fullmarks and passmrk come from the last loaded row, so
                            // every student in the batch gets the same pair.
                            Query = Query + "\ninsert into ResultEntryDetailN(sno,fm,pm,om,regno,gradeper) values (@," + fullmarks + "," + passmrk + "," + obtMarks + "," + studentlist.getRegNo() + "," + gradeper + ")";
                        }
                    }
                }

                // Checked before Error, so when every filled mark exceeds full marks rescount
                // stays 0 and the user sees the enter-details toast instead of the list of
                // offenders.
                if (rescount == 0) {
                    Toast.makeText(resultentry.this, "Please Enter Result Details !!!", Toast.LENGTH_LONG).show();
                    return;
                }

                // With at least one valid mark, any single over-full entry still blocks the whole
                // save, and nothing is sent.
                if (Error == 1) {
                    Toast.makeText(resultentry.this, "Please Check your result entry\n" + ermsg, Toast.LENGTH_LONG).show();
                    return;
                }

                // The button reads Modify after Show List loads saved marks or after a successful
                // save, so that state means a result already exists for this selection.
                if (RbtnAccept.getText().equals("Modify")) {
                    EntryType = "MODIFY";
                    // Nine comma-separated fields: class, section, subject, exam, exam type,
                    // ModClass.empsno, session, then date and time joined by a space. Delete
                    // builds the same shape.
                    EntryDesc = classcode + "," + sectioncode + "," + sbcode + "," + examcode + "," + ExCode + "," + ModClass.empsno + "," + sessioncode + "," + MobCurrentdate + " " + EntryDT.toUpperCase();

                    AlertDialog.Builder alert = new AlertDialog.Builder(resultentry.this);
                    final AlertDialog alertDialog = alert.create();
                    alertDialog.setTitle("Student Result");
                    alertDialog.setCancelable(false);
                    alertDialog.setIcon(R.drawable.slogo);
                    alertDialog.setMessage("Modify Student Result, Are You Sure ?");
                    alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "YES", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            new ResultSync().execute();
                        }
                    });
                    alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "NO", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    alertDialog.show();
                } else {
                    // A first save needs no confirmation and is sent straight away.
                    EntryType = "ACCEPT";
                    EntryDesc = classcode + "," + sectioncode + "," + sbcode + "," + examcode + "," + ExCode + "," + ModClass.empsno + "," + sessioncode + ","
                            + MobCurrentdate + " " + EntryDT.toUpperCase();

                    new ResultSync().execute();
                }
            }
        });

        RbtnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Query is not rebuilt here; it still holds the text from the last Accept press,
                // or an empty string if Accept was never pressed.
                EntryType = "DELETE";
                SimpleDateFormat dateFormatter = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
                String MobCurrentdate = dateFormatter.format(new Date());
                SimpleDateFormat FormateDate = new SimpleDateFormat("hh:mm a", Locale.US);
                String EntryDT = FormateDate.format(new Date());
                EntryDesc = classcode + "," + sectioncode + "," + sbcode + "," + examcode + "," + ExCode + "," + ModClass.empsno + ","+ sessioncode + "," + MobCurrentdate + " " + EntryDT.toUpperCase();

                AlertDialog.Builder alert = new AlertDialog.Builder(resultentry.this);
                final AlertDialog alertDialog = alert.create();
                alertDialog.setTitle("Student Result");
                alertDialog.setCancelable(false);
                alertDialog.setIcon(R.drawable.slogo);
                alertDialog.setMessage("Delete Student Result, Are You Sure ?");
                alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "YES", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // delFlag is raised only on YES, so choosing NO leaves ResultSync's
                        // message logic in its accept or modify path.
                        delFlag=1;
                        new ResultSync().execute();
                    }
                });
                alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "NO", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                alertDialog.show();
            }
        });


    }

    @Override
    public void onBackPressed() {
        // The back arrow in the layout also calls this, so both paths ask before closing. Only Yes
        // calls finish(); No just dismisses the dialog.
        new AlertDialog.Builder(resultentry.this)
                .setMessage("Are you sure you want to exit?")
                .setIcon(R.drawable.slogo)
                .setTitle("Student Result Entry")
                .setCancelable(false)
                .setPositiveButton("Yes",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                finish();
                            }
                        })
                .setNegativeButton("No",null).show();
    }

    /**
     * Returns 1 when exam type, exam and subject all hold a code other than "0", and 0 otherwise.
     * It checks in that order and shows the toast for the first missing one only. Class, section
     * and session are not checked.
     */
    int validateEntry(){
        if(ExCode.equals("0")){
            Toast.makeText(resultentry.this, "Please Select Exam Type !!!", Toast.LENGTH_LONG).show();
            return 0;
        }
        if(examcode.equals("0")){
            Toast.makeText(resultentry.this, "Please Select Exam !!!", Toast.LENGTH_LONG).show();
            return 0;
        }
        if(sbcode.equals("0")){
            Toast.makeText(resultentry.this, "Please Select Subject !!!", Toast.LENGTH_LONG).show();
            return 0;
        }
        return 1;
    }

    /**
     * Sends the pending EntryType, EntryDesc and Query to SResultSync and reads the reply as an
     * integer. A positive reply is success, a negative one means no authority, and zero is a
     * general failure.
     */
    private class ResultSync extends AsyncTask<String, String, String> {
        /**
         * Each execute() needs a new task object, and therefore a new progress dialog.
         */
        private final ProgressDialog dialog = new ProgressDialog(resultentry.this);
        protected void onPreExecute()
        {
            this.dialog.setCanceledOnTouchOutside(false);
            this.dialog.setMessage("Processing Your Request ...");
            this.dialog.show();
        }

        protected String doInBackground(final String... args){
            String result="";
            // Appends the role after an @, for example ACCEPT@TEACHER. The Accept and Delete
            // handlers reassign EntryType before each launch, so the suffix does not pile up.
            EntryType = EntryType + "@" + ModClass.UserRole;
            result= eSmsWebService.StudentResult(School_ServiceNamespace, School_ServiceUrl,"SResultSync",EntryType,EntryDesc,Query);
            return result;
        }

        protected void onPostExecute(final String result) {

            if (this.dialog.isShowing()){
                this.dialog.dismiss();
            }
            // Re-enabled for any reply, including an empty one, before the reply is inspected.
            RbtnDelete.setEnabled(true);

            // An empty string is how every task on this screen recognises a failed call.
            if (result.equals("")) {
                Toast.makeText(resultentry.this, "Cannot connect to Internet...Please check your connection!", Toast.LENGTH_LONG).show();
            }
            else{
                String mMessage="";

                    // A successful delete resets the screen to a fresh-entry state: the button
                    // goes back to Accept, Delete is disabled, the list is hidden and delFlag is
                    // cleared.
                    if(Integer.parseInt(result)>0){
                        if(delFlag>0){
                            RbtnAccept.setText("Accept");
                            RbtnDelete.setEnabled(false);
                            lnrresultentry.setVisibility(View.GONE);
                            delFlag=0;
                            mMessage = "Student Result Deleted Successfully !!!";
                        }else{
                            // The message takes the button text before it changes, giving Result
                            // Accept Successfully or Result Modify Successfully. Either way the
                            // button then reads Modify.
                            mMessage = "Result " + RbtnAccept.getText() + " Successfully !!!";
                            RbtnAccept.setText("Modify");
                        }
                    }else{
                        // The reply separates a refusal (below zero) from any other failure
                        // (exactly zero).
                        if(Integer.parseInt(result)<0){
                            mMessage = "!!! Sorry you have no authority !!!";
                        }else{
                            mMessage = "!!! Sorry something went wrong please try after some time !!!";
                        }
                    }
                    AlertDialog.Builder alert = new AlertDialog.Builder(resultentry.this);
                    final AlertDialog alertDialog = alert.create();
                    alertDialog.setTitle("Student Result");
                    alertDialog.setCancelable(false);
                    alertDialog.setIcon(R.drawable.slogo);
                    alertDialog.setMessage(mMessage);
                    alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    alertDialog.show();
            }
        }
    }

    /**
     * Loads marks already saved for the selection in EntryType, so the user can edit them with
     * Modify or remove them with Delete.
     */
    private class BindStudent_List extends AsyncTask<String, String, String> {
        private ProgressDialog pDialog;
        protected void onPreExecute()
        {
            pDialog = new ProgressDialog(resultentry.this);
            pDialog.setMessage("Loading Student Record ..." );
            pDialog.setCancelable(false);
            pDialog.show();
        }

        protected String doInBackground(final String... args){
            String result="";
            // Only the six-code filter and the ordering label are sent here; filterstd is not part
            // of this request.
            result= eSmsWebService.StudentDashboard(School_ServiceNamespace, School_ServiceUrl,"GetResultData",EntryType, order_by);
            return result;
        }

        protected void onPostExecute( final String result ) {

            if (pDialog.isShowing())
                pDialog.dismiss();
            // Resetting first means a failed or empty load leaves the screen in Accept mode. Only
            // a successful load switches it to Modify below.
            RbtnAccept.setText("Accept");

            Rtxt_no_std.setVisibility(View.GONE);
            if (result.equals("")) {
                Toast.makeText(resultentry.this, "Cannot connect to Internet...Please check your connection!", Toast.LENGTH_SHORT).show();
                lnrresultentry.setVisibility(View.GONE);
                Rtxt_no_std.setVisibility(View.VISIBLE);
            }
            else{
                try {
                    studentList=new ArrayList<>();
                    JSONObject json = new JSONObject(result);
                    JSONArray jsonArray1 = json.getJSONArray("Table1");
                    // When the array is empty, the list is hidden and the no-student text is
                    // shown. studentList is recreated first, but mAdapter and the RecyclerView
                    // keep whatever they held before.
                    if(jsonArray1.length() == 0){
                        lnrresultentry.setVisibility(View.GONE);
                        Rtxt_no_std.setVisibility(View.VISIBLE);
                        return;
                    }
                    for (int i1 = 0; i1 < jsonArray1.length(); i1++) {
                        studentlistModel mod=new studentlistModel();
                        JSONObject c1 = jsonArray1.getJSONObject(i1);
                        mod.setRegNo(c1.getString("regno"));
                        mod.setStudenName(c1.getString("studentname"));
                        mod.setRoll(c1.getString("roll"));
                        // Saved marks are preloaded into each row so they appear for editing.
                        mod.setObtMrk(c1.getString("om"));

                        // Each row overwrites these, so the last row's full and pass marks are the
                        // ones shown and used by Accept.
                        fullmarks=c1.getString("fmark");
                        passmrk=c1.getString("pmarks");
                        studentList.add(mod);
                    }
                    txtfpmarks.setText("Full Marks "+fullmarks+", Pass Marks "+passmrk);

                    mAdapter = new resultentryAdp(studentList);
                    recyclerviewresultentry.setAdapter(mAdapter);

                    lnrresultentry.setVisibility(View.VISIBLE);
                    // A non-empty saved list means a result exists, so the next Accept press
                    // follows the Modify confirmation path and Delete becomes available.
                    RbtnAccept.setText("Modify");
                    RbtnDelete.setEnabled(true);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Loads a fresh roster with blank marks for a new entry, limited by filterstd and sorted by
     * order_by.
     */
    private class BindStudent extends AsyncTask<String, String, String> {
        private ProgressDialog pDialog;
        protected void onPreExecute()
        {
            pDialog = new ProgressDialog(resultentry.this);
            pDialog.setMessage("Loading Student Record ..." );
            pDialog.setCancelable(false);
            pDialog.show();
        }

        protected String doInBackground(final String... args){
            String result="";
            // Eight selection values are sent, with exam type before exam, in this exact parameter
            // order.
            result= eSmsWebService.ShowResultStudent(School_ServiceNamespace, School_ServiceUrl,"bind_Result_student",classcode,sectioncode,ExCode,examcode,sbcode,filterstd,order_by,sessioncode);
            return result;
        }

        protected void onPostExecute( final String result ) {

            if (pDialog.isShowing())
                pDialog.dismiss();
            RbtnAccept.setText("Accept");
            // A fresh roster stands for unsaved marks, so Delete stays off until a save returns.
            RbtnDelete.setEnabled(false);
            Rtxt_no_std.setVisibility(View.GONE);

            if (result.equals("")) {
                Toast.makeText(resultentry.this, "Cannot connect to Internet...Please check your connection!", Toast.LENGTH_SHORT).show();
            }
            else{
                try {
                    // The server's "0" reply means no students and is checked before JSON parsing,
                    // which it would not pass as an object.
                    if (result.equals("0")) {
                        lnrresultentry.setVisibility(View.GONE);
                        Rtxt_no_std.setVisibility(View.VISIBLE);
                        return;
                    }
                    studentList=new ArrayList<>();
                    JSONObject json = new JSONObject(result);
                    JSONArray jsonArray1 = json.getJSONArray("Table1");
                    for (int i1 = 0; i1 < jsonArray1.length(); i1++) {

                        studentlistModel mod=new studentlistModel();

                        JSONObject c1 = jsonArray1.getJSONObject(i1);
                        mod.setRegNo(c1.getString("regno"));
                        mod.setStudenName(c1.getString("studentname"));
                        mod.setRoll(c1.getString("roll"));

                        fullmarks=c1.getString("fmark");
                        passmrk=c1.getString("pmarks");
                        // Every row starts blank, so Accept saves only the marks the user types
                        // in.
                        mod.setObtMrk("");
                        studentList.add(mod);
                    }
                    txtfpmarks.setText("Full Marks "+fullmarks+", Pass Marks "+passmrk);

                    mAdapter = new resultentryAdp(studentList);
                    recyclerviewresultentry.setAdapter(mAdapter);

                    lnrresultentry.setVisibility(View.VISIBLE);

                    // Checked after the adapter is set, so an empty Table1 still hides the list
                    // and shows the no-student text.
                    if(jsonArray1.length() == 0){
                        lnrresultentry.setVisibility(View.GONE);
                        Rtxt_no_std.setVisibility(View.VISIBLE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Rebuilds the subject list for the current class and exam. It starts from an exam change or
     * from a class change once an exam is chosen.
     */
    private class BindExamSubject extends AsyncTask<String, String, String> {
        private ProgressDialog pDialog;
        protected void onPreExecute()
        {
            pDialog = new ProgressDialog(resultentry.this);
            pDialog.setMessage("Loading Exam Subject ..." );
            pDialog.setCancelable(false);
            pDialog.show();
        }

        protected String doInBackground(final String... args){
            String result="";
            // classcode and examcode are read when this runs, so the subjects match the selection
            // at that moment.
            result= eSmsWebService.StudentDashboard(School_ServiceNamespace, School_ServiceUrl,"GetExamSubject",classcode,examcode);

            return result;
        }

        protected void onPostExecute( final String result ) {

            if (pDialog.isShowing())
                pDialog.dismiss();

            // The list is emptied before the result is checked, so after a failed call it no
            // longer matches the subject spinner, which keeps its old adapter.
            arraylist_examsub = new ArrayList<>();
            // Logs the raw reply under the tag check, including an empty one.
            Log.d("check",result.toString());
            if (result.equals("")) {
                Toast.makeText(resultentry.this, "Cannot connect to Internet...Please check your connection!", Toast.LENGTH_SHORT).show();
            }
            else{
                try {
                    JSONObject json = new JSONObject(result);
                    JSONArray jsonArray = json.getJSONArray("Table1");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject c1 = jsonArray.getJSONObject(i);
                        HashMap<String, String> map = new HashMap<>();
                        map.put("SubCode",c1.getString("SubCode"));
                        map.put("SubName",c1.getString("SubName"));
                        arraylist_examsub.add(map);
                    }
                    List<String> items = new ArrayList<String>();
                    for (int i = 0; i < arraylist_examsub.size(); i++) {
                        items.add(arraylist_examsub.get(i).get("SubName"));
                    }
                    // The adapter starts empty and is filled with addAll. Putting a new adapter on
                    // the spinner selects the first subject, which sets sbcode.
                    ArrayAdapter<String> child = new resultentry.spinnerAdapter(resultentry.this, R.layout.spinner_small, items);
                    child.setDropDownViewResource(R.layout.spinner_small);
                    child.addAll(items);
                    Tspinnersubject.setAdapter(child);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Loads the exam names for the chosen exam type into the exam spinner.
     */
    private class BindExam extends AsyncTask<String, String, String> {
        private ProgressDialog pDialog;
        protected void onPreExecute()
        {
            pDialog = new ProgressDialog(resultentry.this);
            pDialog.setMessage("Loading Exam ..." );
            pDialog.setCancelable(false);
            pDialog.show();
        }

        protected String doInBackground(final String... args){
            String result="";
            // The literal "1" is sent together with ExCode as the two arguments of GetExamination.
            result= eSmsWebService.StudentDashboard(School_ServiceNamespace, School_ServiceUrl,"GetExamination","1",ExCode);
            return result;
        }

        protected void onPostExecute( final String result ) {

            if (pDialog.isShowing())
                pDialog.dismiss();

            // Replaced on every call, so a failed call leaves an empty list while the spinner
            // keeps its previous items.
            arraylist_exam = new ArrayList<>();
            Log.d("check",result.toString());
            if (result.equals("")) {
                Toast.makeText(resultentry.this, "Cannot connect to Internet...Please check your connection!", Toast.LENGTH_SHORT).show();
            }
            else{
                try {
                    JSONObject json = new JSONObject(result);
                    JSONArray jsonArray = json.getJSONArray("Table1");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject c1 = jsonArray.getJSONObject(i);
                        HashMap<String, String> map = new HashMap<>();
                        map.put("ExamCode",c1.getString("ExamCode"));
                        map.put("ExamName",c1.getString("ExamName"));
                        arraylist_exam.add(map);
                    }
                    List<String> items = new ArrayList<String>();
                    for (int i = 0; i < arraylist_exam.size(); i++) {
                        items.add(arraylist_exam.get(i).get("ExamName"));
                    }
                    ArrayAdapter<String> child = new resultentry.spinnerAdapter(resultentry.this, R.layout.spinner_small, items);
                    child.setDropDownViewResource(R.layout.spinner_small);
                    child.addAll(items);
                    Tspinnerexamname.setAdapter(child);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Loads exam types once at start. The automatic first selection on the new adapter sets ExCode
     * and starts BindExam.
     */
    private class BindExamType extends AsyncTask<String, String, String> {
        private ProgressDialog pDialog;
        protected void onPreExecute()
        {
            pDialog = new ProgressDialog(resultentry.this);
            pDialog.setMessage("Loading Exam Type..." );
            pDialog.setCancelable(false);
            pDialog.show();
        }

        protected String doInBackground(final String... args){
            String result="";
            // No role check here; every user gets the full exam-type list.
            result= eSmsWebService.GetMasterRecord(School_ServiceNamespace, School_ServiceUrl,"GetExamType");
            return result;
        }

        protected void onPostExecute( final String result ) {

            if (pDialog.isShowing())
                pDialog.dismiss();

            arraylist_ExamType = new ArrayList<>();
            if (result.equals("")) {
                Toast.makeText(resultentry.this, "Cannot connect to Internet...Please check your connection!", Toast.LENGTH_SHORT).show();
            }
            else{
                try {
                    JSONObject json = new JSONObject(result);
                    JSONArray jsonArray = json.getJSONArray("Table1");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject c1 = jsonArray.getJSONObject(i);
                        HashMap<String, String> map = new HashMap<>();
                        map.put("ExamCode",c1.getString("ExamCode"));
                        map.put("ExamName",c1.getString("ExamName"));
                        arraylist_ExamType.add(map);
                    }
                    List<String> items = new ArrayList<String>();
                    for (int i = 0; i < arraylist_ExamType.size(); i++) {
                        items.add(arraylist_ExamType.get(i).get("ExamName"));
                    }
                    ArrayAdapter<String> child = new resultentry.spinnerAdapter(resultentry.this, R.layout.spinner_small, items);
                    child.setDropDownViewResource(R.layout.spinner_small);
                    child.addAll(items);
                    // From here the chain runs type, then exam, then subject, with each adapter
                    // change firing the next listener.
                    Tspinnerexamtype.setAdapter(child);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Loads sections; a TEACHER sees only the sections tied to ModClass.empsno, and every other
     * role sees the whole section master.
     */
    private class BindSection extends AsyncTask<String, String, String> {
        private ProgressDialog pDialog;
        protected void onPreExecute()
        {
            pDialog = new ProgressDialog(resultentry.this);
            pDialog.setMessage("Loading Section ..." );
            pDialog.setCancelable(false);
            pDialog.show();
        }

        protected String doInBackground(final String... args){
            String result="";

            // The role string must match TEACHER exactly, including case, or the unrestricted
            // branch runs.
            if(ModClass.UserRole.equals("TEACHER")){
                result= eSmsWebService.GetStudentPaymentDuesDetail(School_ServiceNamespace, School_ServiceUrl,"GetResult_sectionmaster", ModClass.empsno);
            }else{
                result= eSmsWebService.GetMasterRecord(School_ServiceNamespace, School_ServiceUrl,"Getsectionmaster");
            }

            return result;
        }

        protected void onPostExecute( final String result ) {

            if (pDialog.isShowing())
                pDialog.dismiss();
            arraylist_section = new ArrayList<>();
            if (result.equals("")) {
                Toast.makeText(resultentry.this, "Cannot connect to Internet...Please check your connection!", Toast.LENGTH_SHORT).show();
            }
            else{
                try {
                    JSONObject json = new JSONObject(result);
                    JSONArray jsonArray = json.getJSONArray("Table1");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject c1 = jsonArray.getJSONObject(i);
                        HashMap<String, String> map = new HashMap<>();
                        // Code and name come from the SNO and SECTION columns; the section
                        // listener reads the code back by position.
                        map.put("SectionCode",c1.getString("SNO"));
                        map.put("SectionName",c1.getString("SECTION"));
                        arraylist_section.add(map);
                    }
                    List<String> items = new ArrayList<String>();
                    for (int i = 0; i < arraylist_section.size(); i++) {
                        items.add(arraylist_section.get(i).get("SectionName"));
                    }
                    ArrayAdapter<String> child = new resultentry.spinnerAdapter(resultentry.this, R.layout.spinner_small, items);
                    child.setDropDownViewResource(R.layout.spinner_small);
                    child.addAll(items);
                    Tspinnersection.setAdapter(child);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Loads classes, restricted by ModClass.empsno for TEACHER and taken from the full class
     * master for other roles.
     */
    private class BindClass extends AsyncTask<String, String, String> {
        private ProgressDialog pDialog;
        protected void onPreExecute()
        {
            pDialog = new ProgressDialog(resultentry.this);
            pDialog.setMessage("Loading Class ..." );
            pDialog.setCancelable(false);
            pDialog.show();
        }

        protected String doInBackground(final String... args){
            String result="";

            // Same role split as BindSection, with the class-specific method names.
            if(ModClass.UserRole.equals("TEACHER")){
                result= eSmsWebService.GetStudentPaymentDuesDetail(School_ServiceNamespace, School_ServiceUrl,"GetResult_classmaster", ModClass.empsno);
            }else{
                result = eSmsWebService.GetMasterRecord(School_ServiceNamespace, School_ServiceUrl, "Getclassmaster");
            }

            return result;
        }

        protected void onPostExecute( final String result ) {

            if (pDialog.isShowing())
                pDialog.dismiss();
            arraylist_class = new ArrayList<>();
            if (result.equals("")) {
                Toast.makeText(resultentry.this, "Cannot connect to Internet...Please check your connection!", Toast.LENGTH_SHORT).show();
            }
            else{
                try {
                    JSONObject json = new JSONObject(result);
                    JSONArray jsonArray = json.getJSONArray("Table1");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject c1 = jsonArray.getJSONObject(i);
                        HashMap<String, String> map = new HashMap<>();
                        // Code and name come from the lowercase classcode and class columns.
                        map.put("ClassCode",c1.getString("classcode"));
                        map.put("ClassName",c1.getString("class"));
                        arraylist_class.add(map);
                    }
                    List<String> items = new ArrayList<String>();
                    for (int i = 0; i < arraylist_class.size(); i++) {
                        items.add(arraylist_class.get(i).get("ClassName"));
                    }
                    ArrayAdapter<String> child = new resultentry.spinnerAdapter(resultentry.this, R.layout.spinner_small, items);
                    child.setDropDownViewResource(R.layout.spinner_small);
                    child.addAll(items);
                    Tspinnerclass.setAdapter(child);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Loads the session list; it is the only master list with no role-based split.
     */
    private class BindSession extends AsyncTask<String, String, String> {
        private ProgressDialog pDialog;
        protected void onPreExecute()
        {
            pDialog = new ProgressDialog(resultentry.this);
            pDialog.setMessage("Loading Session ..." );
            pDialog.setCancelable(false);
            pDialog.show();
        }

        protected String doInBackground(final String... args){
            String result="";
            // The method name is sent with this exact spelling.
            result= eSmsWebService.GetMasterRecord(School_ServiceNamespace, School_ServiceUrl,"Getsesionmaster");
            return result;
        }

        protected void onPostExecute( final String result ) {

            if (pDialog.isShowing())
                pDialog.dismiss();
            arraylist_session = new ArrayList<>();
            if (result.equals("")) {
                Toast.makeText(resultentry.this, "Cannot connect to Internet...Please check your connection!", Toast.LENGTH_SHORT).show();
            }
            else{
                try {
                    JSONObject json = new JSONObject(result);
                    JSONArray jsonArray = json.getJSONArray("Table1");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject c1 = jsonArray.getJSONObject(i);
                        HashMap<String, String> map = new HashMap<>();
                        map.put("sesscode",c1.getString("sesscode"));
                        map.put("sessname",c1.getString("sessname"));
                        arraylist_session.add(map);
                    }
                    List<String> items = new ArrayList<String>();
                    for (int i = 0; i < arraylist_session.size(); i++) {
                        items.add(arraylist_session.get(i).get("sessname"));
                    }
                    ArrayAdapter<String> child = new spinnerAdapter(resultentry.this, R.layout.spinner_small, items);
                    child.setDropDownViewResource(R.layout.spinner_small);
                    child.addAll(items);
                    // The first session becomes selected, and therefore sent, unless the user
                    // picks another.
                    Tspinnersession.setAdapter(child);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    // Starts empty; callers fill it with addAll after construction
    public class spinnerAdapter extends ArrayAdapter<String> {
        /**
         * The labels argument is not passed to the superclass, so the adapter holds nothing until
         * addAll. A private constructor is still callable from the tasks because they share the
         * top-level class.
         */
        private  spinnerAdapter(final Context context, final int layout, final List<String> labels) {super(context, layout);}
        /**
         * Delegates to ArrayAdapter unchanged, so the count is the number of labels added with
         * addAll.
         */
        @Override
        public int getCount() {return super.getCount();}
    }

}
