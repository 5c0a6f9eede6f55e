/*
 * Loads a student list for a chosen class and section and sends a tap on a student to a screen or
 * an action picked by shared ModClass flags and on-screen toggles. onCreate reads three settings
 * (ModClass.remarksentry, ModClass.editstduentpic and ModClass.UserRole), which decide which
 * panels show and which service method each background task calls. The BindSubject, BindClass and
 * BindSection tasks fill the spinners, and the spinner listeners copy the selected codes into
 * fields. The show button then builds a query from those fields and runs BindStudent, which
 * replaces studentList and the RecyclerView adapter. Tap handlers and the phone popup read
 * studentList by adapter position, so they depend on the last successful load.
 */
package e.UdaanBegusarai.teachers;

import android.Manifest;
import android.app.DatePickerDialog;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import e.UdaanBegusarai.R;
import e.UdaanBegusarai.admin.AdminStudentDashboard;
import e.UdaanBegusarai.commonActivity.updatephoto;
import e.UdaanBegusarai.models.studentlistModel;
import e.UdaanBegusarai.parents.studentattendance;
import e.UdaanBegusarai.adapters.attenstudentlistAdp;
import e.UdaanBegusarai.utility.ModClass;
import e.UdaanBegusarai.utility.RecyclerTouchListener;
import e.UdaanBegusarai.webservices.eSmsWebService;

import java.io.File;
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

public class remarksentry extends AppCompatActivity {
    /**
     * Copied from ModClass in onCreate before any task starts, because every background call
     * passes these two values to eSmsWebService.
     */
    String School_ServiceNamespace = "", School_ServiceUrl = "";
    LinearLayout nostudent,edit_s_picture;
    TextView txtnostudent;
    TextView RMbtnshow;
    RadioButton stdatten;
    Spinner RMspinnerclass, RMspinnersection, spinnerhasub;
    Spinner RMspinnerorderby;
    /**
     * SqlCurrentdate starts as today in yyyy-MM-dd form and is overwritten each time the show
     * button parses the picker date. The same value goes into the query and into the homework
     * feedback screen, so both always use one date.
     */
    String SqlCurrentdate = "",order_by = "";
    /**
     * The class and section codes stay "0" and Subcode stays empty until a spinner reports a
     * selection, so a query sent before the lists load carries these defaults.
     */
    String classcode = "0", sectioncode = "0",Subcode="";
    /**
     * Rebuilt on every successful BindStudent load. Tap handlers index it by adapter position, so
     * it must stay in step with the adapter built from it.
     */
    private List<studentlistModel> studentList;
    /**
     * Each list holds one map per server row, in the same order as the spinner items, so a spinner
     * position indexes straight into the matching map.
     */
    ArrayList<HashMap<String, String>> arraylist_class,arraylist_sub;
    ArrayList<HashMap<String, String>> arraylist_section;
    RecyclerView recyclerviewstudentlist;
    private RecyclerView.Adapter mAdapter;
    RadioButton hwdone, hwnotdone;
    EditText hwansdate;
    LinearLayout lnrhwreview, refreshstdlist;
    RadioButton stddashboard,stdeditpic,stddownload;
    CheckBox chkdialph;
    /**
     * Holds four parent numbers joined by "@". It is reused by the dial popup and the remark-entry
     * intent.
     */
    String mobno="";

    /**
     * Shared by the date picker and the date text box: the picker opens at its fields and each
     * pick writes back into it.
     */
    final Calendar myCalendar = Calendar.getInstance();

    /**
     * Holds the "@"-separated condition string for the homework student query; it is set only by
     * the show button.
     */
    String strcond="";
    RelativeLayout backremarks;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_remarksentry);

        School_ServiceNamespace = ModClass.ServiceNamespace;
        School_ServiceUrl = ModClass.ServiceUrl;

        // Default query date used until the user presses show.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        SqlCurrentdate = dateFormat.format(new Date());

        chkdialph=findViewById(R.id.chkdialph);
        stdatten=findViewById(R.id.stdatten);
        lnrhwreview = findViewById(R.id.lnrhwreview);
        hwdone = findViewById(R.id.hwdone);
        hwnotdone = findViewById(R.id.hwnotdone);
        hwansdate = findViewById(R.id.hwansdate);
        spinnerhasub = findViewById(R.id.spinnerhasub);
        nostudent = findViewById(R.id.nostudent);
        txtnostudent = findViewById(R.id.txtnostudent);
        stddashboard=(RadioButton)findViewById(R.id.stddashboard);
        stdeditpic=findViewById(R.id.stdeditpic);
        stddownload=findViewById(R.id.stddownload);
        backremarks = findViewById(R.id.backremarks);
        RMspinnerclass = findViewById(R.id.RMspinnerclass);
        RMspinnersection = findViewById(R.id.RMspinnersection);
        RMspinnerorderby = findViewById(R.id.RMspinnerorderby);
        RMbtnshow = findViewById(R.id.RMbtnshow);
        edit_s_picture=findViewById(R.id.edit_s_picture);
        refreshstdlist = findViewById(R.id.refreshstdlist);
        ///// check remark access
        if (ModClass.remarksentry == 1) {
            // Remark-entry mode hides the homework review, picture editing and cache refresh
            // panels, and no subject list is loaded.
            lnrhwreview.setVisibility(View.GONE);
            edit_s_picture.setVisibility(View.GONE);
            refreshstdlist.setVisibility(View.GONE);
        } else {
            // Picture-edit mode shows the edit and refresh panels but keeps the homework panel
            // hidden.
            if (ModClass.editstduentpic == 1) {
                edit_s_picture.setVisibility(View.VISIBLE);
                refreshstdlist.setVisibility(View.VISIBLE);
                lnrhwreview.setVisibility(View.GONE);
            } else {
                // Homework mode is the only branch that loads subjects, so arraylist_sub and
                // Subcode stay unset in the other two modes.
                lnrhwreview.setVisibility(View.VISIBLE);
                new BindSubject().execute();
            }
        }

        // Sets the shared ModClass.invalidate_Picaso2 flag, empties the app cache directory and
        // restarts this screen with its own intent, so the same extras and ModClass flags apply
        // again on reload.
        refreshstdlist.setOnClickListener(view -> {
            ModClass.invalidate_Picaso2 = 1;
            deleteDirectory_Tree(getCacheDir());
            finish();
            startActivity(getIntent());
        });
        //// for list of students of selected class and section
        recyclerviewstudentlist = (RecyclerView) findViewById(R.id.recyclerviewstudentlist);
        LinearLayoutManager llm = new LinearLayoutManager(this);
        recyclerviewstudentlist.setLayoutManager(llm);
        // Declares that item changes don't alter the RecyclerView's own size, which lets layout
        // skip resizing it.
        recyclerviewstudentlist.setHasFixedSize(true);

        //spiner for order by
        String[] SpinnerOderbyValues = new String[]{"ORDER BY STUDENT NAME", "ORDER BY STUDENT ROLL"};
        // The chosen item text itself, such as "ORDER BY STUDENT ROLL", is sent to the server as
        // order_by, so changing these strings changes the query.
        ArrayAdapter<String> spinnerOderbyArrayAdapter = new ArrayAdapter<String>(
                this, R.layout.spinner_small, SpinnerOderbyValues);
        spinnerOderbyArrayAdapter.setDropDownViewResource(R.layout.spinner_small);
        RMspinnerorderby.setAdapter(spinnerOderbyArrayAdapter);

        // AsyncTask.execute runs tasks one after another on its shared serial executor, so a
        // subject load started above finishes before classes, and classes before sections.
        new BindClass().execute();
        new BindSection().execute();

        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
        // Shows today in dd/MM/yyyy, the same pattern the show button parses back.
        hwansdate.setText(sdf.format(myCalendar.getTime()));

        spinnerhasub.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Indexes arraylist_sub by spinner position, which works because BindSubject adds
                // names in list order.
                Subcode = arraylist_sub.get(i).get("SubCode");
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        /////take date from calender
        final DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                // Writes the picked day into myCalendar so the next picker opens on it.
                // monthOfYear is zero-based like Calendar.MONTH, so it is stored unchanged.
                myCalendar.set(Calendar.YEAR, year);
                myCalendar.set(Calendar.MONTH, monthOfYear);
                myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

                String myFormat = "dd/MM/yyyy";
                SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);

                hwansdate.setText(sdf.format(myCalendar.getTime()));
            }
        };

        // Opens the picker at myCalendar's current day; the listener above writes the result back.
        hwansdate.setOnClickListener(view -> new DatePickerDialog(remarksentry.this, date, myCalendar
                .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                myCalendar.get(Calendar.DAY_OF_MONTH)).show());
        /////take date from calender

        /////////// when item select on spinner
        RMspinnerclass.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Same position-to-map lookup as the subject spinner, read from the list BindClass
                // rebuilt.
                classcode = arraylist_class.get(i).get("ClassCode");
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        RMspinnersection.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Section codes come from the server's SNO column, as mapped in BindSection.
                sectioncode = arraylist_section.get(i).get("SectionCode");
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        /////////// when item select on spinner

        //////Get student list ///////////
        RMbtnshow.setOnClickListener(v -> {
            // Reads the visible item text, so the value matches one of the two order-by strings
            // above.
            order_by = RMspinnerorderby.getSelectedItem().toString().trim();

            // ch is 0 when "homework done" is checked and 1 otherwise. It is the last field of the
            // query string.
            int ch = 1;
            if (hwdone.isChecked())
                ch = 0;
            // The picker text is dd/MM/yyyy but the query wants yyyy-MM-dd, so 31/01/2020 becomes
            // 2020-01-31. If parsing fails, a message shows and no list is loaded.
            try {
                String strD = hwansdate.getText().toString();
                // This parser is lenient by default, so an out-of-range day such as 32 rolls into
                // the next month. Only text that does not match the pattern reaches the catch.
                SimpleDateFormat dt1 = new SimpleDateFormat("dd/MM/yyyy");
                Date date2 = dt1.parse(strD);
                SimpleDateFormat sqlFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
                SqlCurrentdate = sqlFormat.format(date2);
            } catch (ParseException e) {
                Toast.makeText(remarksentry.this, "Invalid Date !!!", Toast.LENGTH_SHORT).show();
                return;
            }
            // Fields go in a fixed order joined by "@", for example
            // yyyy-MM-dd@5@2@empsno@subcode@ORDER BY STUDENT NAME@0. The homework query reads them
            // by position, so the order must not change.
            strcond = SqlCurrentdate + "@" + classcode + "@" + sectioncode + "@" + ModClass.empsno + "@" + Subcode + "@" + order_by + "@" + ch;
            new BindStudent().execute();
        });
        //////Get student list///////////

        //goto back
        backremarks.setOnClickListener(v -> onBackPressed());
        //goto back

        ///////open student details on clicking student samrt card
        recyclerviewstudentlist.addOnItemTouchListener(
                new RecyclerTouchListener(this, recyclerviewstudentlist, new RecyclerTouchListener.ClickListener() {

                    @Override
                    public void onClick(View view, int position) {
                        // When the dial box is checked it overrides every other tap action and
                        // only the phone popup can open.
                        if(chkdialph.isChecked()) {
                            mobno=studentList.get(position).getPh()+"@"+studentList.get(position).getPh2()+"@"+studentList.get(position).getPh3()+"@"+studentList.get(position).getPh4();
                            // Numbers that came back as the text "null" are stripped, so a student
                            // with no numbers gives "@@@".
                            mobno=mobno.replace("null","");
                            // "@@@" means all four parts were empty, so there is nothing to dial.
                            if(!mobno.equals("@@@"))
                                onButtonShowPopupWindowClick(view,mobno);
                            else
                                Toast.makeText(remarksentry.this, "Parents Mobile No. not found !!!", Toast.LENGTH_LONG).show();
                        }
                        else {
                            // The order of checks decides the route. The homework list flag comes
                            // first, then the teacher roles, and the radio buttons below are read
                            // only when neither matches.
                            if (ModClass.hwslist.equals("HOMEWORK")) {
                                Intent i = new Intent(remarksentry.this, homeworkfeedback.class);
                                i.putExtra("regno", studentList.get(position).getRegNo());
                                i.putExtra("Subcode", Subcode);
                                i.putExtra("sdate", SqlCurrentdate);
                                i.putExtra("stdname", studentList.get(position).getStudenName());
                                startActivity(i);
                            } else if (ModClass.UserRole.equals("TEACHER") || ModClass.Teacher_Admin.equals("Teacher_Admin")) {
                                Intent i = new Intent(remarksentry.this, sRemarkEntry.class);
                                i.putExtra("regno", studentList.get(position).getRegNo());
                                i.putExtra("studentname", studentList.get(position).getStudenName());
                                i.putExtra("spic", studentList.get(position).getSpic());
                                mobno=studentList.get(position).getPh()+"@"+studentList.get(position).getPh2()+"@"+studentList.get(position).getPh3()+"@"+studentList.get(position).getPh4();
                                mobno=mobno.replace("null","");
                                i.putExtra("phnumb", mobno);
                                startActivity(i);
                            } else {
                                // Only one radio action runs per tap, checked in this order. If
                                // none is checked, the tap does nothing.
                                if (stddownload.isChecked()) {
                                    DownloadManager downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);

                                    // The photo URL is the base image URL plus the model's spic,
                                    // which BindStudent sets to regno + ".jpg". The file is saved
                                    // under that same name in the public Downloads folder.
                                    Uri uri = Uri.parse(ModClass.Base_Image_Url + studentList.get(position).getSpic());
                                    DownloadManager.Request request = new DownloadManager.Request(uri);
                                    request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                                    request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS.toString(), studentList.get(position).getSpic());

                                    downloadManager.enqueue(request);
                                } else if (stdeditpic.isChecked()) {
                                    // The student's photo screen is reused with a "PARENTS" user
                                    // type, and the registration number goes in the empsno extra.
                                    Intent i = new Intent(remarksentry.this, updatephoto.class);
                                    i.putExtra("empsno", studentList.get(position).getRegNo());
                                    i.putExtra("empname", studentList.get(position).getStudenName());
                                    i.putExtra("pic", studentList.get(position).getSpic());
                                    i.putExtra("usertype", "PARENTS");
                                    startActivity(i);
                                } else if (stddashboard.isChecked()) {
                                    Intent i = new Intent(remarksentry.this, AdminStudentDashboard.class);
                                    i.putExtra("regno", studentList.get(position).getRegNo());
                                    i.putExtra("studentname", studentList.get(position).getStudenName());
                                    i.putExtra("spic", studentList.get(position).getSpic());
                                    startActivity(i);
                                } else if (stdatten.isChecked()) {
                                    // Class and section names are read from the spinners at tap
                                    // time, so they reflect the current selection, which may
                                    // differ from the one the list was loaded with.
                                    Intent i = new Intent(remarksentry.this, studentattendance.class);
                                    i.putExtra("RegNo", studentList.get(position).getRegNo());
                                    i.putExtra("studentname", studentList.get(position).getStudenName());
                                    i.putExtra("spic", studentList.get(position).getSpic());
                                    i.putExtra("classname", RMspinnerclass.getSelectedItem().toString());
                                    i.putExtra("secname", RMspinnersection.getSelectedItem().toString());
                                    startActivity(i);
                                }
                            }
                        }
                    }

                    @Override
                    public void onLongClick(View view, int position) {
                        // A long press only shows the tapped position and starts no action.
                        Toast.makeText(remarksentry.this, "Long press on position :" + position,
                                Toast.LENGTH_LONG).show();
                    }
                })
        );
        ///////open student details on clicking student samrt card
    }

    ///// recursively delete a directory and its contents
    public static void deleteDirectory_Tree(File file)
    {
        // Depth-first: children are removed before their parent because File.delete only removes a
        // directory once it is empty. The directory passed in is deleted last as well.
        if(file.isDirectory())
        {
            for(File temp : file.listFiles())
                deleteDirectory_Tree(temp);
        }
        file.delete();
    }

    ////dail student parent mobile no.
    void DialCall_Parents(String PhoneNo) {
        Intent callIntent;
        try {
            // Without CALL_PHONE permission the method returns quietly and no call or message
            // follows.
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            else {
                // ACTION_CALL places the call directly instead of opening the dialer with the
                // number filled in.
                callIntent = new Intent(Intent.ACTION_CALL);
                callIntent.setData(Uri.parse("tel:" + PhoneNo));
                startActivity(callIntent);
            }
        }
        catch (Exception ex) {
            // Any failure while starting the call is shown as a toast with the exception message.
            Toast.makeText(this, ex.getMessage(),Toast.LENGTH_LONG).show();
        }
    }
    ////dail student parent mobile no.

    public void onButtonShowPopupWindowClick(View view,String mb) {
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        // Inflates the dial popup. Its four number rows stay hidden unless a valid number below
        // makes them visible.
        View popupView = inflater.inflate(R.layout.dialphone, null);
        int width = LinearLayout.LayoutParams.WRAP_CONTENT;
        int height = LinearLayout.LayoutParams.WRAP_CONTENT;
        TextView popph1 = (TextView)popupView.findViewById(R.id.popupph1);
        TextView popph2 = (TextView)popupView.findViewById(R.id.popupph2);
        TextView popph3 = (TextView)popupView.findViewById(R.id.popupph3);
        TextView popph4 = (TextView)popupView.findViewById(R.id.popupph4);
        TextView popcancle = (TextView)popupView.findViewById(R.id.popupcancle);
        RelativeLayout Dues_lph1=(RelativeLayout) popupView.findViewById(R.id.dues_lph1);
        RelativeLayout Dues_lph2=(RelativeLayout) popupView.findViewById(R.id.dues_lph2);
        RelativeLayout Dues_pph1=(RelativeLayout) popupView.findViewById(R.id.dues_pph1);
        RelativeLayout Dues_pph2=(RelativeLayout) popupView.findViewById(R.id.dues_pph2);

        // The last argument makes the popup focusable, so it takes touches until it is dismissed.
        PopupWindow popupWindow = new PopupWindow(popupView, width, height, true);
        popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
        // String.split drops trailing empty strings but keeps inner ones, so
        // "1111111111@@2222222222@" gives three entries: the first number, an empty string and the
        // second number.
        String[] Phon_No=mb.split("@");
        String[] Dist_Phone=new String[4];
        String[] Org_Phone;
        Org_Phone = mb.split("@");
        Boolean Duplicate = false;
        int ci=0;
        // keep only distinct phone numbers, in their original order
        for (int i=0;i<Phon_No.length ;i++) {
            // Entry i counts only if no earlier entry equals it. For "A@A@@B" the entries A, A,
            // "", B reduce to A, "", B, so ci ends at 3.
            for (int j=0;j<i ;j++) {
                if (Org_Phone[i].equals(Org_Phone[j])) {
                    Duplicate=true;
                    break;
                }
            }
            if(!Duplicate) {
                Dist_Phone[ci]=Org_Phone[i];
                ci++;
            }
            Duplicate=false;
        }

        // Copied into an array of exactly ci slots so each length check below reflects the
        // distinct count.
        String[] Dist_No=new String[ci];

        for (int j=0;j<ci;j++)
        {
            Dist_No[j]=Dist_Phone[j];
        }

        // Rows map to distinct positions, not to the original phone fields, and only 10-character
        // entries are shown. With A, "", B, row one shows A, row two stays hidden and row three
        // shows B.
        if(Dist_No.length>0)
          if(Dist_No[0].length()==10) {
              Dues_lph1.setVisibility(View.VISIBLE);
              popph1.setText("Phone No. 1 : "+Dist_No[0]);
          }

        if(Dist_No.length>1)
          if(Dist_No[1].length()==10) {
              Dues_lph2.setVisibility(View.VISIBLE);
              popph2.setText("Phone No. 2 : "+Dist_No[1]);
          }

        if(Dist_No.length>2)
          if(Dist_No[2].length()==10) {
              Dues_pph1.setVisibility(View.VISIBLE);
              popph3.setText("Phone No. 3 : "+Dist_No[2]);
          }

        if(Dist_No.length>3)
          if(Dist_No[3].length()==10) {
              Dues_pph2.setVisibility(View.VISIBLE);
              popph4.setText("Phone No. 4 : "+Dist_No[3]);
          }

        // Each row dials the number at its own index; the rows for short or empty entries stay
        // hidden and so can't be tapped.
        Dues_lph1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialCall_Parents(Dist_No[0]);
            }
        });

        Dues_lph2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialCall_Parents(Dist_No[1]);
            }
        });
        Dues_pph1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialCall_Parents(Dist_No[2]);
            }
        });
        Dues_pph2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialCall_Parents(Dist_No[3]);
            }
        });
        // Cancel only closes the popup; nothing has been dialled from it.
        popcancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
    }
    //////////// student list by teacher code
    private class BindStudent extends AsyncTask<String, String, String> {
        /**
         * Loads the students for the current filters on a background thread and rebuilds the list
         * on the UI thread. A progress dialog that can't be cancelled blocks the screen meanwhile.
         */
        private ProgressDialog pDialog;
        @Override
        protected void onPreExecute() {
            // Showing progress dialog
            pDialog = new ProgressDialog(remarksentry.this);
            pDialog.setMessage("Loading Student List ...");
            pDialog.setCancelable(false);
            pDialog.show();
        }

        @Override
        protected String doInBackground(String... f_url) {
            String strstddata;
            // Remark-entry and picture-edit modes both ask for the plain list by order, class and
            // section. Homework mode sends the whole strcond string to the homework list method.
            if (ModClass.remarksentry == 1)
                strstddata = eSmsWebService.StudentResult(School_ServiceNamespace, School_ServiceUrl, "GetStudentList", order_by, classcode, sectioncode);
            else {
                if (ModClass.editstduentpic == 1)
                    strstddata = eSmsWebService.StudentResult(School_ServiceNamespace, School_ServiceUrl, "GetStudentList", order_by, classcode, sectioncode);
                else
                    strstddata = eSmsWebService.GetStudentPaymentDuesDetail(School_ServiceNamespace, School_ServiceUrl, "GetStudentList_HW", strcond);
            }
            return strstddata;
        }

        @Override
        protected void onPostExecute(String strstddata) {
            if (pDialog.isShowing())
                pDialog.dismiss();
            // An empty response is treated as a connection failure, and the list from the previous
            // load stays on screen.
            if (strstddata.equals("")){
                Toast.makeText(remarksentry.this, "Cannot connect to Internet...Please check your connection!", Toast.LENGTH_SHORT).show();
            }
            else{
                try {
                    studentList = new ArrayList<>();
                    JSONObject json = new JSONObject(strstddata);
                    // A response without "Table1", or a row missing any key read below, throws
                    // JSONException and lands in the catch.
                    JSONArray getrevenue = json.getJSONArray("Table1");

                    // The count is shown before the rows are parsed, so it can show even when a
                    // later row fails.
                    txtnostudent.setText("Total Students : " + getrevenue.length());
                    nostudent.setVisibility(View.VISIBLE);

                    for (int i = 0; i < getrevenue.length(); i++)
                    {
                        studentlistModel staffAttendance = new studentlistModel();
                        JSONObject itemAllotment = getrevenue.getJSONObject(i);
                        staffAttendance.setRegNo(itemAllotment.getString("regno"));
                        staffAttendance.setStudenName(itemAllotment.getString("studentname"));
                        staffAttendance.setFathername(itemAllotment.getString("fathername"));
                        staffAttendance.setAddress(itemAllotment.getString("localaddress"));
                        // The photo name comes from the registration number, not from the server,
                        // so every student points to regno + ".jpg".
                        staffAttendance.setSpic(itemAllotment.getString("regno") + ".jpg");
                        staffAttendance.setRoll(itemAllotment.getString("roll"));
                        staffAttendance.setPh(itemAllotment.getString("lphone1"));
                        staffAttendance.setPh2(itemAllotment.getString("lphone2"));
                        staffAttendance.setPh3(itemAllotment.getString("pphone1"));
                        staffAttendance.setPh4(itemAllotment.getString("pphone2"));
                        staffAttendance.setMothername(itemAllotment.getString("mothername"));
                        staffAttendance.setDob(itemAllotment.getString("dob"));
                        studentList.add(staffAttendance);
                    }
                    // A new adapter is built around the fresh list, so taps index into the same
                    // list the adapter shows.
                    mAdapter = new attenstudentlistAdp(remarksentry.this, studentList);
                    recyclerviewstudentlist.setAdapter(mAdapter);

                } catch (JSONException e) {
                    e.printStackTrace();
                    // The adapter is cleared on a parse failure. studentList may then hold a
                    // partial list that no item points to.
                    recyclerviewstudentlist.setAdapter(null);
                    Toast.makeText(remarksentry.this, "!!! Sorry Server is not responding !!!", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }
    //////////// student list by teacher code

    //////////// GetSubject
    private class BindSubject extends AsyncTask<String, String, String> {
        private ProgressDialog pDialog;

        @Override
        protected void onPreExecute() {
            // Showing progress dialog
            pDialog = new ProgressDialog(remarksentry.this);
            pDialog.setMessage("Loading Subject ...");
            pDialog.setCancelable(false);
            pDialog.show();
        }

        @Override
        protected String doInBackground(String... f_url) {
            // Fetches the subjects linked to the signed-in employee number.
            String strstddata = eSmsWebService.GetStudentPaymentDuesDetail(School_ServiceNamespace, School_ServiceUrl, "GetHWSubject", ModClass.empsno);
            return strstddata;
        }

        @Override
        protected void onPostExecute(String strstddata) {
            if (pDialog.isShowing())
                pDialog.dismiss();
            // The list is reset before parsing, so after a failure it is empty while the spinner
            // keeps its old adapter.
            arraylist_sub = new ArrayList<HashMap<String, String>>();
            if (strstddata.equals(""))
                Toast.makeText(remarksentry.this, "Cannot connect to Internet...Please check your connection!", Toast.LENGTH_SHORT).show();
            else {
                try {
                    JSONObject json = new JSONObject(strstddata);
                    JSONArray PaymentType = json.getJSONArray("Table1");
                    for (int i = 0; i < PaymentType.length(); i++) {
                        JSONObject row1 = PaymentType.getJSONObject(i);
                        HashMap<String, String> maparray = new HashMap<String, String>();
                        maparray.put("SubCode", row1.getString("SubCode"));
                        maparray.put("SubName", row1.getString("SubName"));
                        arraylist_sub.add(maparray);
                    }
                    List<String> subname = new ArrayList<String>();
                    for (int i = 0; i < arraylist_sub.size(); i++) {
                        subname.add(arraylist_sub.get(i).get("SubName"));
                    }
                    // The adapter starts empty because its constructor ignores the list; addAll
                    // below is what fills it.
                    spinnerAdapter Appspine = new spinnerAdapter(remarksentry.this,
                            R.layout.spinner_small, subname);
                    Appspine.setDropDownViewResource(R.layout.spinner_small);
                    Appspine.addAll(subname);
                    spinnerhasub.setAdapter(Appspine);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }
    //////////// GetSubject

    ///////////// binding section details in spinner
    private class BindSection extends AsyncTask<String, String, String> {
        private ProgressDialog pDialog;

        @Override
        protected void onPreExecute() {
            // Showing progress dialog
            pDialog = new ProgressDialog(remarksentry.this);
            pDialog.setMessage("Loading Section ...");
            pDialog.setCancelable(false);
            pDialog.show();
        }

        @Override
        protected String doInBackground(String... f_url) {
            String strstddata;
            if (ModClass.remarksentry == 1)
                strstddata = eSmsWebService.GetStudentPaymentDuesDetail(School_ServiceNamespace, School_ServiceUrl, "GetOTHER_sectionmaster", ModClass.empsno);
            else {
                if (ModClass.editstduentpic == 1)
                    strstddata = eSmsWebService.GetMasterRecord(School_ServiceNamespace, School_ServiceUrl, "Getsectionmaster");
                else
                    strstddata = eSmsWebService.GetStudentPaymentDuesDetail(School_ServiceNamespace, School_ServiceUrl, "GetHW_sectionmaster", ModClass.empsno);
            }

            // Admin users always get the full section master, whatever the mode flags chose above.
            if (ModClass.UserRole.equals("ADMIN"))  //// if admin
                strstddata = eSmsWebService.GetMasterRecord(School_ServiceNamespace, School_ServiceUrl, "Getsectionmaster");

            return strstddata;
        }

        @Override
        protected void onPostExecute(String strstddata) {
            if (pDialog.isShowing())
                pDialog.dismiss();
            // Same reset-then-parse pattern as the subject task; the spinner positions match this
            // list's order.
            arraylist_section = new ArrayList<HashMap<String, String>>();
            if (strstddata.equals(""))
                Toast.makeText(remarksentry.this, "Cannot connect to Internet...Please check your connection!", Toast.LENGTH_SHORT).show();
            else {
                try {
                    JSONObject json = new JSONObject(strstddata);
                    JSONArray PaymentType = json.getJSONArray("Table1");
                    for (int i = 0; i < PaymentType.length(); i++) {
                        JSONObject row1 = PaymentType.getJSONObject(i);
                        HashMap<String, String> maparray = new HashMap<String, String>();
                        // The server's SNO and SECTION columns are stored under the keys the
                        // section spinner listener reads.
                        maparray.put("SectionCode", row1.getString("SNO"));
                        maparray.put("SectionName", row1.getString("SECTION"));
                        arraylist_section.add(maparray);
                    }
                    List<String> subname = new ArrayList<String>();
                    for (int i = 0; i < arraylist_section.size(); i++) {
                        subname.add(arraylist_section.get(i).get("SectionName"));
                    }
                    spinnerAdapter Appspine = new spinnerAdapter(remarksentry.this,
                            R.layout.spinner_small, subname);
                    Appspine.setDropDownViewResource(R.layout.spinner_small);
                    Appspine.addAll(subname);
                    RMspinnersection.setAdapter(Appspine);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }
    ///////////// binding section details in spinner

    ///////////// binding Class details in spinner
    private class BindClass extends AsyncTask<String, String, String> {
        private ProgressDialog pDialog;

        @Override
        protected void onPreExecute() {
            // Showing progress dialog
            pDialog = new ProgressDialog(remarksentry.this);
            pDialog.setMessage("Loading Class ...");
            pDialog.setCancelable(false);
            pDialog.show();
        }

        @Override
        protected String doInBackground(String... f_url) {
            String strstddata;
            if (ModClass.remarksentry == 1)
                strstddata = eSmsWebService.GetStudentPaymentDuesDetail(School_ServiceNamespace, School_ServiceUrl, "GetOTHER_classmaster", ModClass.empsno);
            else {
                if (ModClass.editstduentpic == 1)
                    strstddata = eSmsWebService.GetMasterRecord(School_ServiceNamespace, School_ServiceUrl, "Getclassmaster");
                else
                    strstddata = eSmsWebService.GetStudentPaymentDuesDetail(School_ServiceNamespace, School_ServiceUrl, "GetHW_classmaster", ModClass.empsno);
            }

            // As with sections, the admin role overrides the mode-based class query with the full
            // class master.
            if (ModClass.UserRole.equals("ADMIN"))  //// if admin
                strstddata = eSmsWebService.GetMasterRecord(School_ServiceNamespace, School_ServiceUrl, "Getclassmaster");

            return strstddata;
        }

        @Override
        protected void onPostExecute(String strstddata) {
            if (pDialog.isShowing())
                pDialog.dismiss();
            // Rebuilt on each load so classcode lookups use the newest class order.
            arraylist_class = new ArrayList<HashMap<String, String>>();
            if (strstddata.equals(""))
                Toast.makeText(remarksentry.this, "Cannot connect to Internet...Please check your connection!", Toast.LENGTH_SHORT).show();
            else {
                try {
                    JSONObject json = new JSONObject(strstddata);
                    JSONArray PaymentType = json.getJSONArray("Table1");
                    for (int i = 0; i < PaymentType.length(); i++) {
                        JSONObject row1 = PaymentType.getJSONObject(i);
                        HashMap<String, String> maparray = new HashMap<String, String>();
                        // Server columns classcode and class are stored under ClassCode and
                        // ClassName for the listener and the display list.
                        maparray.put("ClassCode", row1.getString("classcode"));
                        maparray.put("ClassName", row1.getString("class"));
                        arraylist_class.add(maparray);
                    }
                    List<String> subname = new ArrayList<String>();
                    for (int i = 0; i < arraylist_class.size(); i++) {
                        subname.add(arraylist_class.get(i).get("ClassName"));
                    }
                    spinnerAdapter Appspine = new spinnerAdapter(remarksentry.this,
                            R.layout.spinner_small, subname);
                    Appspine.setDropDownViewResource(R.layout.spinner_small);
                    Appspine.addAll(subname);
                    RMspinnerclass.setAdapter(Appspine);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }
    ///////////// binding Class details in spinner

    ////// sprinner adapter
    public class spinnerAdapter extends ArrayAdapter<String> {

        /**
         * Only the context and item layout reach ArrayAdapter, so the adapter starts with no items
         * and callers must add them afterwards.
         */
        private spinnerAdapter(Context context, int spinner_small, List<String> subname) {
            super(context, spinner_small);
        }
        @Override
        public int getCount() {
            // Returns the count of items added with addAll.
            return super.getCount();
        }
    }
    ////// sprinner adapter

}
