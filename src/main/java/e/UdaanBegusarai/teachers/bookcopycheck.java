/*
 * Lets a user record, for one date, class, section, copy type and copy subject, which students'
 * book copies have been checked, and sends that record to a web service. On start, four background
 * tasks fill the class, section, copy type and copy subject spinners from the service. Their
 * selection listeners copy the chosen codes into shared fields that every later request reads. The
 * show button joins the date and those codes into the EntryType key and loads the student list,
 * marking each row either from saved data or from the default checkbox. The accept, modify and
 * delete buttons rebuild EntryType and, for saving, a batch of insert statements in Query, then
 * run one sync task whose numeric reply decides the message and the button states.
 */
package e.UdaanBegusarai.teachers;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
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
import e.UdaanBegusarai.teachers.teacher_adapter.teacherAttendaceAdp;
import e.UdaanBegusarai.utility.ModClass;
import e.UdaanBegusarai.webservices.eSmsWebService;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class bookcopycheck extends AppCompatActivity {

    EditText Adminattendate;
    RelativeLayout backsattendance;
    LinearLayout llattenhead,attenacept;
    TextView txtattenhead;
    CheckBox chkpresent;
    Spinner spinnerclass, spinnersection, spinnercopytype,spinnercopysub, spinnerorderby;
    TextView btnshow, btnAccept, btnDelete;
    /**
     * nostudent holds the row count of the last load. delFlag is 1 only between confirming a
     * delete and the sync reply, and it tells BookCopyCheckSync which outcome to report.
     */
    int nostudent = 0,delFlag=0;
    /**
     * Holds the chosen date in yyyy-MM-dd form. Each button overwrites it by parsing the date
     * field, and when that parse fails the previous value stays in place.
     */
    String SqlCurrentdate = "";
    /**
     * The spinner listeners write these codes, which go straight into EntryType and Query. They
     * stay empty strings until a spinner reports its first selection after its list loads.
     */
    String classcode = "", sectioncode = "",copytype="",copysub="", order_by="";
    /**
     * Each row maps fixed keys to a code and a display name. Spinner position i matches list index
     * i because each adapter is filled from its list in the same order, and the listeners rely on
     * that.
     */
    ArrayList<HashMap<String, String>> arraylist_class;
    ArrayList<HashMap<String, String>> arraylist_section;
    ArrayList<HashMap<String, String>> arraylist_copytype;
    ArrayList<HashMap<String, String>> arraylist_copysub;
    /**
     * Newline-separated insert statements sent with a save. The delete handler empties it so that
     * only EntryType goes to the service.
     */
    String Query = "";
    String School_ServiceNamespace, School_ServiceUrl;

    LinearLayout lnrAttendance;
    RecyclerView recyclerviewsattendance;
    /**
     * Rebuilt on every load. mAdapter wraps it, and the accept handler reads the checked states
     * back through the adapter rather than from this field.
     */
    private List<studentlistModel> studentList;
    private RecyclerView.Adapter mAdapter;
    TextView txt_no_std;
    /**
     * EntryType is the comma-joined key sent to the service. Its field layout differs by action:
     * load, accept, modify and delete each build their own form below.
     */
    String currentDate = "", currentTime = "", EntryType = "";

    /**
     * Keeps the last date picked in the dialog and seeds the dialog when it reopens. It starts at
     * the current moment, which matches the field's initial text.
     */
    final Calendar myCalendar = Calendar.getInstance();

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bookcopycheck);

        School_ServiceNamespace = ModClass.ServiceNamespace;
        School_ServiceUrl = ModClass.ServiceUrl;

        // Today in SQL form, so SqlCurrentdate already has a value before any button parses the
        // field.
        SimpleDateFormat sqlsdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        SqlCurrentdate = sqlsdf.format(new Date());

        //Conecting java object to xml object
        Adminattendate = (EditText) findViewById(R.id.Adminattendate);

        // The visible field uses dd/MM/yyyy. Every button parses text back with this same pattern,
        // so the two must change together.
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
        currentDate = sdf.format(new Date());
        Adminattendate.setText(currentDate);


        spinnercopytype = (Spinner) findViewById(R.id.spinnercopytype);
        spinnercopysub = (Spinner) findViewById(R.id.spinnercopysub);
        llattenhead = (LinearLayout) findViewById(R.id.llattenhead);
        attenacept = (LinearLayout) findViewById(R.id.attenacept);
        txtattenhead = (TextView) findViewById(R.id.txtattenhead);
        backsattendance = (RelativeLayout) findViewById(R.id.backsattendance);
        chkpresent = (CheckBox) findViewById(R.id.chkpresent);
        spinnerclass = (Spinner) findViewById(R.id.spinnerclass);
        spinnersection = (Spinner) findViewById(R.id.spinnersection);
        spinnerorderby = (Spinner) findViewById(R.id.spinnerorderby);
        btnshow = (TextView) findViewById(R.id.btnshow);
        btnAccept = (TextView) findViewById(R.id.btnAccept);
        btnDelete = (TextView) findViewById(R.id.btnDelete);
        txt_no_std = (TextView) findViewById(R.id.txt_no_std);
        // Delete stays disabled until a load finds a saved record or a sync reply arrives.
        btnDelete.setEnabled(false);

        lnrAttendance = (LinearLayout) findViewById(R.id.lnrAttendance);
        recyclerviewsattendance = (RecyclerView) findViewById(R.id.recyclerviewsattendance);
        LinearLayoutManager layput1Manager = new LinearLayoutManager(bookcopycheck.this);
        recyclerviewsattendance.setLayoutManager(layput1Manager);
        recyclerviewsattendance.setHasFixedSize(true);
        recyclerviewsattendance.addItemDecoration(new DividerItemDecoration(bookcopycheck.this, DividerItemDecoration.VERTICAL));


        //----------------------set Date----------------------------
        final DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                myCalendar.set(Calendar.YEAR, year);
                myCalendar.set(Calendar.MONTH, monthOfYear);
                myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
                Adminattendate.setText(sdf.format(myCalendar.getTime()));
                Adminattendate.requestFocus();
            }
        };
        Adminattendate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is seeded from myCalendar, not from the field's text, so it reopens
                // on the last picked day.
                new DatePickerDialog(bookcopycheck.this, date, myCalendar.get(Calendar.YEAR),
                        myCalendar.get(Calendar.MONTH), myCalendar.get(Calendar.DAY_OF_MONTH)).show();
            }
        });
        //----------------------End set Date----------------------------

        //--------------order by spinner-----------------
        String[] genderarray = new String[]{"ORDER BY STUDENT NAME",
                "ORDER BY STUDENT ROLL"};
        ArrayAdapter<String> dataAdapterOrderBy = new ArrayAdapter<String>(bookcopycheck.this, R.layout.simple_spinner_item_custom, genderarray);
        dataAdapterOrderBy.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerorderby.setAdapter(dataAdapterOrderBy);
        //--------------END order by spinner-----------------


        new BindClass().execute();
        new BindSection().execute();
        new BindCopyType().execute();
        new BindCopySubject().execute();


        //class------------------------------
        spinnerclass.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Setting an adapter makes the Spinner report its initial selection, so classcode
                // takes the first class's code as soon as the list loads. The position indexes
                // arraylist_class directly.
                classcode = arraylist_class.get(position).get("ClassCode");

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        //Section--------------------------------
        spinnersection.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The code comes from the key the section loader renames from the service's SNO
                // field.
                sectioncode = arraylist_section.get(position).get("SectionCode");

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        //copytype
        spinnercopytype.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Copy type and copy subject both store the row's sno value as their code.
                copytype = arraylist_copytype.get(position).get("sno");
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        //copysub
        spinnercopysub.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Same scheme as copy type, reading arraylist_copysub, which the subject loader
                // fills.
                copysub = arraylist_copysub.get(position).get("sno");
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        //Show Button Click------------------------------
        btnshow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty date stops the load and puts the cursor back in the field.
                if (Adminattendate.getText().toString().trim().equals("")) {
                    Toast.makeText(bookcopycheck.this, "Date is required !!!", Toast.LENGTH_SHORT).show();
                    Adminattendate.requestFocus();
                    return;
                }
                try {
                    String CurrentDate = Adminattendate.getText().toString();
                    // Converts the dd/MM/yyyy text into SQL form. The catch block is empty, so
                    // unparseable text leaves SqlCurrentdate at today's value from onCreate or at
                    // the last successful parse.
                    Date date = new SimpleDateFormat("dd/MM/yyyy").parse(CurrentDate);
                    SimpleDateFormat sqlsdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
                    SqlCurrentdate = sqlsdf.format(date);
                } catch (ParseException e) {
                }

                // order_by is the displayed text of the selected item, not its position.
                order_by=spinnerorderby.getSelectedItem().toString().trim();
                // Load key with five fields: for example, class 4, section 2, copy type 1 and
                // subject 3 give "<yyyy-MM-dd>,4,2,1,3".
                EntryType=SqlCurrentdate+","+classcode+","+sectioncode+","+copytype+","+copysub;
                new BindStudent().execute();
            }
        });

        //Delete--------------------------------------
        btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                //attendance date validation
                if (Adminattendate.getText().toString().trim().equals("")) {
                    Toast.makeText(bookcopycheck.this, "Date is required !!!", Toast.LENGTH_SHORT).show();
                    Adminattendate.requestFocus();
                    return;
                }
                try {
                    String CurrentDate = Adminattendate.getText().toString();
                    Date date = new SimpleDateFormat("dd/MM/yyyy").parse(CurrentDate);
                    SimpleDateFormat sqlsdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
                    SqlCurrentdate = sqlsdf.format(date);
                    SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
                    // currentDate is reset here to today, not to the chosen date. Together with
                    // currentTime in hh:mm a form it makes the entry stamp.
                    currentDate = sdf.format(new Date());
                    SimpleDateFormat stf = new SimpleDateFormat("hh:mm a", Locale.US);
                    currentTime = stf.format(new Date());
                } catch (ParseException e) {
                }


                // The delete key appends the employee number, the stamp and the literal DELETE.
                // With the codes above this gives "<yyyy-MM-dd>,4,2,1,3,<empsno>,<dd/MM/yyyy>
                // 10:05 AM,DELETE".
                EntryType=SqlCurrentdate+","+classcode+","+sectioncode+","+copytype+","+copysub+","+ModClass.empsno+","+currentDate+" "+currentTime.toUpperCase()+",DELETE";
                // Clears any batch left from an earlier save, so a delete carries no insert
                // statements.
                Query="";

                AlertDialog alertDialog = new AlertDialog.Builder(bookcopycheck.this).create();
                alertDialog.setTitle(ModClass.CompanyName);
                alertDialog.setCancelable(false);
                alertDialog.setIcon(R.drawable.slogo);
                alertDialog.setMessage("Delete Are You Sure ?");
                //set ok here
                alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "YES", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // delFlag is set only once YES is pressed, so choosing NO leaves later
                        // saves reported as saves.
                        delFlag=1;
                        new BookCopyCheckSync().execute();
                    }
                });
                alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "NO", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                alertDialog.show();
            }
        });

        //Accept/ Modify button click
        btnAccept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //attendance date validation
                if (Adminattendate.getText().toString().trim().equals("")) {
                    Toast.makeText(bookcopycheck.this, "Date is required !!!", Toast.LENGTH_SHORT).show();
                    Adminattendate.requestFocus();
                    return;
                }

                try {
                    String CurrentDate = Adminattendate.getText().toString();
                    Date date = new SimpleDateFormat("dd/MM/yyyy").parse(CurrentDate);
                    SimpleDateFormat sqlsdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
                    SqlCurrentdate = sqlsdf.format(date);
                    SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
                    // As in delete, the stamp uses the current day and time, while SqlCurrentdate
                    // carries the chosen date.
                    currentDate = sdf.format(new Date());
                    SimpleDateFormat stf = new SimpleDateFormat("hh:mm a", Locale.US);
                    currentTime = stf.format(new Date());


                } catch (ParseException e) {
                }

                // Reads the rows built by the last BindStudent run, which is the only place
                // mAdapter is assigned, with their current checkbox states.
                List<studentlistModel> listattdata = ((teacherAttendaceAdp) mAdapter).getStudentist();
                // The header insert goes first and each student adds one detail line. Two students
                // with regno 101 checked and 102 unchecked give the header followed by "insert
                // into checkbookcopydetail(sno,regno,rstatus) values (@,101,1)" and "(@,102,0)".
                // Every statement shares the same @ token in the sno position.
                Query = "insert into checkbookcopy(sno,sdate,rclass,rsec,rcopytp,rsub) values (@,'"+SqlCurrentdate+"',"+classcode+","+sectioncode+","+copytype+","+copysub+")";
                for (int i = 0; i < listattdata.size(); i++) {

                    studentlistModel singleineobj = listattdata.get(i);
                    // A checked row becomes 1 and any other row 0. regno is written unquoted,
                    // exactly as the service sent it.
                    Query += "\ninsert into checkbookcopydetail(sno,regno,rstatus) values (@," + singleineobj.getRegNo() + "," + (((singleineobj.getPresent()) == true) ? 1 : 0) + ")";
                }

                //if teacheraccept then display Alert Box
                if (btnAccept.getText().equals("Modify")) {
                    EntryType=SqlCurrentdate+","+classcode+","+sectioncode+","+copytype+","+copysub+","+ModClass.empsno+","+currentDate+" "+currentTime.toUpperCase();
                    AlertDialog alertDialog = new AlertDialog.Builder(bookcopycheck.this).create();
                    alertDialog.setTitle(ModClass.CompanyName);
                    alertDialog.setCancelable(false);
                    alertDialog.setIcon(R.drawable.slogo);
                    alertDialog.setMessage("Modify Are You Sure ?");
                    //set ok here
                    alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "YES", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // delFlag is not set here, so the reply is reported as a save using
                            // the button's current text.
                            new BookCopyCheckSync().execute();
                        }
                    });
                    alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "NO", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    alertDialog.show();
                } else {
                    // The accept key puts the literal ACCEPT where the date would be. The chosen
                    // date then reaches the service only inside Query's header insert, and this
                    // save runs without a confirmation dialog.
                    EntryType="ACCEPT"+","+classcode+","+sectioncode+","+copytype+","+copysub+","+ModClass.empsno+","+currentDate+" "+currentTime.toUpperCase();
                    new BookCopyCheckSync().execute();
                }
            }
        });

        //back activity------------------------------
        backsattendance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The on-screen back control goes through the same exit confirmation as the system
                // back key.
                onBackPressed();
            }
        });
    }

    //back button--------------
    @Override
    public void onBackPressed() {
        // The activity finishes only on Yes. No just closes the dialog.
        AlertDialog alertDialog = new AlertDialog.Builder(bookcopycheck.this).setMessage("Are you sure you want to exit?")
                .setIcon(R.drawable.slogo)
                .setTitle(ModClass.CompanyName)
                .setCancelable(false)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface paramDialogInterface, int paramInt) {
                        bookcopycheck.this.finish();
                    }

                }).setNegativeButton("No", null).show();

    }

    /**
     * Loads the student rows for the current EntryType key and order_by, rebuilds the list, and
     * switches the screen between accept and modify mode depending on whether a saved record came
     * back.
     */
    private class BindStudent extends AsyncTask<String, String, String> {
        private ProgressDialog pDialog;

        @Override
        protected void onPreExecute() {
            pDialog = new ProgressDialog(bookcopycheck.this);
            pDialog.setMessage("Loading Student Record ...");
            pDialog.setCancelable(false);
            pDialog.show();
        }

        @Override
        protected String doInBackground(String... arg0) {
            String result = "";
            // Sends the load key and the ordering text to the BookCopyCheck_loadstudent procedure.
            // An empty reply is treated below as a connection failure.
            result = eSmsWebService.StudentDashboard(School_ServiceNamespace,School_ServiceUrl,"BookCopyCheck_loadstudent",order_by,EntryType);
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            if (pDialog.isShowing()) {
                pDialog.dismiss();
            }
            //reset to accept button
            llattenhead.setVisibility(View.GONE);
            attenacept.setVisibility(View.GONE);
            btnAccept.setText("Accept");
            txt_no_std.setVisibility(View.GONE);

            if (result.equals("")) {
                Toast.makeText(bookcopycheck.this, "Cannot connect to Internet...Please check your connection!", Toast.LENGTH_SHORT).show();
            } else {

                try {
                    // A new list is built on each load, and the rows from the earlier load are
                    // dropped with the old adapter.
                    studentList = new ArrayList<>();
                    JSONObject json = new JSONObject(result);
                    JSONArray jArray = json.getJSONArray("Table1");

                    // pcount and abcount count saved rows marked done and not done. teaFlag
                    // becomes 1 once any row carries saved data.
                    int pcount=0,abcount=0,teaFlag=0;
                    for (int i = 0; i < jArray.length(); i++) {
                        studentlistModel studentlistobj = new studentlistModel();
                        JSONObject c = jArray.getJSONObject(i);
                        studentlistobj.setRegNo(c.getString("regno"));
                        studentlistobj.setStudenName(c.getString("studentname"));
                        studentlistobj.setRoll(c.getString("roll"));

                        // Rows with flag "2" have no saved state and take their initial check from
                        // the chkpresent box. Any other flag counts as saved: "true" is done and
                        // any other text is not done. For example, flags true, false, true give
                        // pcount 2 and abcount 1.
                        if (c.getString("flag").toString().equals("2"))
                        {
                            if (chkpresent.isChecked()) {
                                studentlistobj.setPresent(true);
                            } else {
                                studentlistobj.setPresent(false);
                            }
                        }
                        else
                        {
                            if (c.getString("flag").equals("true")) {
                                studentlistobj.setPresent(true);
                                pcount=pcount+1;
                            } else {
                                studentlistobj.setPresent(false);
                                abcount=abcount+1;
                            }
                            teaFlag=1;
                        }
                        studentList.add(studentlistobj);
                    }

                    // The new adapter replaces the old one, so checks made before reloading are
                    // lost.
                    mAdapter = new teacherAttendaceAdp(studentList);
                    recyclerviewsattendance.setAdapter(mAdapter);
                    lnrAttendance.setVisibility(View.VISIBLE);
                    attenacept.setVisibility(View.VISIBLE);

                    //Display Total no. of student
                    nostudent = jArray.length();
                    // The header first shows the plain total. It is overwritten below with done
                    // and not-done counts when a saved record exists, for example "Total Done : 2,
                    // Total Not Done : 1".
                    if (jArray.length() > 0) {
                        llattenhead.setVisibility(View.VISIBLE);
                        txtattenhead.setText("Total Student : " + nostudent);
                    }

                    //if Teacher already do attendance then
                    if (teaFlag==1)
                    {
                        btnAccept.setText("Modify");
                        // Delete is enabled here only when saved rows exist. In accept mode it
                        // keeps whatever enabled state it already had.
                        btnDelete.setEnabled(true);
                        txtattenhead.setText("Total Done : " + pcount+", Total Not Done : "+abcount);
                    }

                    //if student not found
                    if (jArray.length()==0)
                    {
                        lnrAttendance.setVisibility(View.GONE);
                        attenacept.setVisibility(View.GONE);
                        txt_no_std.setVisibility(View.VISIBLE);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Fetches the copy subject master through GetMasterRecord and fills the subject spinner. The
     * listener reads each row's sno, and each row's subname is what the spinner displays.
     */
    private class BindCopySubject extends AsyncTask<String, String, String> {
        private ProgressDialog pDialog;

        @Override
        protected void onPreExecute() {
            pDialog = new ProgressDialog(bookcopycheck.this);
            pDialog.setMessage("Loading Section ...");
            pDialog.setCancelable(false);
            pDialog.show();
        }

        @Override
        protected String doInBackground(String... arg0) {
            String result = "";
            result = eSmsWebService.GetMasterRecord(School_ServiceNamespace,School_ServiceUrl,"GetCopySubject");
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            if (pDialog.isShowing()) {
                pDialog.dismiss();
            }

            // The list is recreated before the reply is checked, so after a failed fetch it is
            // empty while the spinner keeps any earlier adapter.
            arraylist_copysub = new ArrayList<HashMap<String, String>>();
            if (result.equals("")) {
                Toast.makeText(bookcopycheck.this, "Cannot connect to Internet...Please check your connection!", Toast.LENGTH_SHORT).show();
            } else {
                try {
                    JSONObject json = new JSONObject(result);
                    JSONArray jArray = json.getJSONArray("Table1");

                    HashMap<String, String> hashdt;
                    for (int i = 0; i < jArray.length(); i++) {
                        JSONObject c1 = jArray.getJSONObject(i);
                        hashdt = new HashMap<String, String>();
                        hashdt.put("sno", c1.getString("sno"));
                        hashdt.put("subname", c1.getString("subname"));
                        arraylist_copysub.add(hashdt);
                    }

                    final List<String> dataAdapter = new ArrayList<String>();
                    for (int i=0;i<arraylist_copysub.size();i++)
                    {
                        dataAdapter.add(arraylist_copysub.get(i).get("subname"));
                    }
                    // spinnerAdapter ignores the items passed to its constructor, so addAll is
                    // what fills it, in the same order as arraylist_copysub.
                    spinnerAdapter adapter = new spinnerAdapter(bookcopycheck.this, R.layout.spinner_small, dataAdapter);
                    adapter.setDropDownViewResource(R.layout.spinner_small);
                    adapter.addAll(dataAdapter);
                    spinnercopysub.setAdapter(adapter);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Fetches the copy type master through GetMasterRecord, keeps each row's sno as its code and
     * copyname as its label, and fills the copy type spinner.
     */
    private class BindCopyType extends AsyncTask<String, String, String> {
        private ProgressDialog pDialog;

        @Override
        protected void onPreExecute() {
            pDialog = new ProgressDialog(bookcopycheck.this);
            pDialog.setMessage("Loading Section ...");
            pDialog.setCancelable(false);
            pDialog.show();
        }

        @Override
        protected String doInBackground(String... arg0) {
            String result = "";
            result = eSmsWebService.GetMasterRecord(School_ServiceNamespace,School_ServiceUrl,"GetCopyMaster");
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            if (pDialog.isShowing()) {
                pDialog.dismiss();
            }

            // Recreated before the reply check, as in the subject loader.
            arraylist_copytype = new ArrayList<HashMap<String, String>>();
            if (result.equals("")) {
                Toast.makeText(bookcopycheck.this, "Cannot connect to Internet...Please check your connection!", Toast.LENGTH_SHORT).show();
            } else {
                try {
                    JSONObject json = new JSONObject(result);
                    JSONArray jArray = json.getJSONArray("Table1");

                    HashMap<String, String> hashdt;
                    for (int i = 0; i < jArray.length(); i++) {
                        JSONObject c1 = jArray.getJSONObject(i);
                        hashdt = new HashMap<String, String>();
                        hashdt.put("sno", c1.getString("sno"));
                        hashdt.put("copyname", c1.getString("copyname"));
                        arraylist_copytype.add(hashdt);
                    }

                    final List<String> dataAdapter = new ArrayList<String>();
                    for (int i=0;i<arraylist_copytype.size();i++)
                    {
                        dataAdapter.add(arraylist_copytype.get(i).get("copyname"));
                    }
                    spinnerAdapter adapter = new spinnerAdapter(bookcopycheck.this, R.layout.spinner_small, dataAdapter);
                    adapter.setDropDownViewResource(R.layout.spinner_small);
                    adapter.addAll(dataAdapter);
                    spinnercopytype.setAdapter(adapter);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Fills the section spinner. The service call depends on the user's role, and the rows are
     * mapped into the keys that the section listener reads.
     */
    private class BindSection extends AsyncTask<String, String, String> {
        private ProgressDialog pDialog;

        @Override
        protected void onPreExecute() {
            pDialog = new ProgressDialog(bookcopycheck.this);
            pDialog.setMessage("Loading Section ...");
            pDialog.setCancelable(false);
            pDialog.show();
        }

        @Override
        protected String doInBackground(String... arg0) {
            String result = "";
            // For the TEACHER role it calls the GetOTHER_sectionmaster procedure with the employee
            // number; every other role gets the full section master.
            if (ModClass.UserRole.equals("TEACHER")){
                result = eSmsWebService.GetStudentPaymentDuesDetail(School_ServiceNamespace,School_ServiceUrl, "GetOTHER_sectionmaster",ModClass.empsno);
            }
            else {
                result = eSmsWebService.GetMasterRecord(School_ServiceNamespace,School_ServiceUrl,"Getsectionmaster");
            }
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            if (pDialog.isShowing()) {
                pDialog.dismiss();
            }

            arraylist_section = new ArrayList<HashMap<String, String>>();
            if (result.equals("")) {
                Toast.makeText(bookcopycheck.this, "Cannot connect to Internet...Please check your connection!", Toast.LENGTH_SHORT).show();
            } else {
                try {
                    JSONObject json = new JSONObject(result);
                    JSONArray jArray = json.getJSONArray("Table1");

                    HashMap<String, String> hashdt;
                    for (int i = 0; i < jArray.length(); i++) {
                        JSONObject c1 = jArray.getJSONObject(i);
                        hashdt = new HashMap<String, String>();
                        // The upper-case JSON fields SNO and SECTION are renamed to SectionCode
                        // and SectionName, which the listener and this loop read back.
                        hashdt.put("SectionCode", c1.getString("SNO"));
                        hashdt.put("SectionName", c1.getString("SECTION"));
                        arraylist_section.add(hashdt);
                    }

                    final List<String> dataAdapter = new ArrayList<String>();
                    for (int i=0;i<arraylist_section.size();i++)
                    {
                        dataAdapter.add(arraylist_section.get(i).get("SectionName"));
                    }
                    spinnerAdapter adapter = new spinnerAdapter(bookcopycheck.this, R.layout.spinner_small, dataAdapter);
                    adapter.setDropDownViewResource(R.layout.spinner_small);
                    adapter.addAll(dataAdapter);
                    spinnersection.setAdapter(adapter);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Fills the class spinner using the same role split as sections. The JSON fields classcode and
     * class become ClassCode and ClassName.
     */
    private class BindClass extends AsyncTask<String, String, String> {
        private ProgressDialog pDialog;

        @Override
        protected void onPreExecute() {
            pDialog = new ProgressDialog(bookcopycheck.this);
            pDialog.setMessage("Loading Class ...");
            pDialog.setCancelable(false);
            pDialog.show();
        }

        @Override
        protected String doInBackground(String... arg0) {
            String result = "";
            // For the TEACHER role it calls GetOTHER_classmaster with the employee number; every
            // other role gets the full class master.
            if (ModClass.UserRole.equals("TEACHER")){
                result = eSmsWebService.GetStudentPaymentDuesDetail(School_ServiceNamespace,School_ServiceUrl, "GetOTHER_classmaster",ModClass.empsno);
            }
            else {
                result = eSmsWebService.GetMasterRecord(School_ServiceNamespace,School_ServiceUrl,"Getclassmaster");
            }
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            if (pDialog.isShowing()) {
                pDialog.dismiss();
            }

            // Recreated before the reply check, so a failed fetch leaves it empty.
            arraylist_class = new ArrayList<HashMap<String, String>>();
            if (result.equals("")) {
                Toast.makeText(bookcopycheck.this, "Cannot connect to Internet...Please check your connection!", Toast.LENGTH_SHORT).show();
            } else {
                try {
                    JSONObject json = new JSONObject(result);
                    JSONArray jArray = json.getJSONArray("Table1");

                    HashMap<String, String> hashdt;
                    for (int i = 0; i < jArray.length(); i++) {
                        JSONObject c1 = jArray.getJSONObject(i);
                        hashdt = new HashMap<String, String>();
                        // ClassCode is the key the class listener reads to set classcode.
                        hashdt.put("ClassCode", c1.getString("classcode"));
                        hashdt.put("ClassName", c1.getString("class"));
                        arraylist_class.add(hashdt);
                    }

                    final List<String> dataAdapter = new ArrayList<String>();
                    for (int i=0;i<arraylist_class.size();i++)
                    {
                        dataAdapter.add(arraylist_class.get(i).get("ClassName"));
                    }
                    spinnerAdapter adapter = new spinnerAdapter(bookcopycheck.this, R.layout.spinner_small, dataAdapter);
                    adapter.setDropDownViewResource(R.layout.spinner_small);
                    adapter.addAll(dataAdapter);
                    spinnerclass.setAdapter(adapter);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * The constructor passes only the layout to ArrayAdapter, so each instance starts empty
     * whatever list it is given, and callers fill it with addAll. getCount returns the superclass
     * count unchanged.
     */
    public class spinnerAdapter extends ArrayAdapter<String> {

        private spinnerAdapter(Context context, int layoutResourceId, List<String> items) {
            super(context, layoutResourceId);
        }

        @Override
        public int getCount() {
            int count = super.getCount();
            return count;
        }
    }

    /**
     * Sends EntryType and Query to the BookCopyCheckSync procedure and reads the reply as an
     * integer count. A positive count is success, and delFlag then decides whether the delete or
     * the save outcome is shown.
     */
    private class BookCopyCheckSync extends AsyncTask<String, String, String> {
        /**
         * The dialog is created when the task is constructed, which happens inside click handlers
         * on the UI thread.
         */
        private final ProgressDialog dialog = new ProgressDialog(bookcopycheck.this);

        @Override
        protected void onPreExecute() {
            // Only touches outside the dialog are blocked. Unlike the load dialogs, setCancelable
            // is not called here.
            dialog.setCanceledOnTouchOutside(false);
            dialog.setMessage("Processing Your Request ...");
            dialog.show();
        }

        @Override
        protected String doInBackground(String... arg0) {
            String result = "";
            result = eSmsWebService.StudentDashboard(School_ServiceNamespace,School_ServiceUrl, "BookCopyCheckSync",EntryType,Query);
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            // Delete is enabled whenever a reply arrives. Only a successful delete turns it off
            // again.
            btnDelete.setEnabled(true);

            String alertmsg="";
            if (result.equals("")) {
                // delFlag is cleared on every outcome, so the next save is not reported as a
                // delete.
                delFlag = 0;
                Toast.makeText(bookcopycheck.this, "Cannot connect to Internet...Please check your connection!", Toast.LENGTH_LONG).show();
            } else {
                // A positive count is success. Zero or less shows the duplicate-entry message and
                // leaves the button text as it was.
                if (Integer.parseInt(result) > 0)
                {
                    if (delFlag>0)
                    {
                        // After a delete the screen goes back to accept mode with the list and
                        // accept area hidden and the header cleared.
                        btnAccept.setText("Accept");
                        btnDelete.setEnabled(false);
                        lnrAttendance.setVisibility(View.GONE);
                        attenacept.setVisibility(View.GONE);
                        txtattenhead.setText("");
                        delFlag=0;
                        alertmsg="Deleted Successfully !!!";
                    }
                    else
                    {
                        // The message uses the button text from before the change, giving "Accept
                        // Successfully !!!" or "Modify Successfully !!!". The button then reads
                        // Modify, so the next press asks for confirmation.
                        alertmsg=btnAccept.getText()+" Successfully !!!";
                        btnAccept.setText("Modify");
                    }
                }else {
                    delFlag = 0;
                    alertmsg="!!! Sorry, Duplicate entry not allowed !!!";
                }


                // The dialog is shown on every non-empty reply. Only an empty reply shows a toast
                // instead.
                AlertDialog alertDialog = new AlertDialog.Builder(bookcopycheck.this).create();
                alertDialog.setTitle(ModClass.CompanyName);
                alertDialog.setCancelable(false);
                alertDialog.setIcon(R.drawable.slogo);
                alertDialog.setMessage(alertmsg);
                //set ok here
                alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                alertDialog.show();
            }
        }
    }

}
