/*
 * Lets a user load one day's attendance for the employees of a selected spinner entry, mark each
 * employee present or absent, and send the result to a web service. On start BindEmployeeTp fills
 * the spinner from GetEmployeeType, and a selection stores that row's sno in empcode. Show then
 * runs BindEmployee, which loads the list for SqlCurrentdate and empcode into the RecyclerView.
 * The Accept/Modify, Delete and two SMS buttons each write the shared fields EntryType, Query,
 * smsFlag, smsType and sms_noti, and then run EAttendanceSync, which reads those fields in its
 * background call. The flags delFlag and Send_SMS tell EAttendanceSync which message and screen
 * reset to apply to the numeric reply.
 */
package e.UdaanBegusarai.admin;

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
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import e.UdaanBegusarai.R;
import e.UdaanBegusarai.adapters.employeeAttendanceAdp;
import e.UdaanBegusarai.models.emplistModel;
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

public class employee_attendance extends AppCompatActivity {

    LinearLayout ellattenhead;
    LinearLayout eattenacept;
    EditText Adminattendate;
    CheckBox echkpresent;
    RadioButton eatten_noti;
    RadioButton eatten_sms;
    TextView ebtnpresentsms, ebtnabsentsms, etxtattenhead, etxt_no_std, ebtnshow;
    RelativeLayout ebacksattendance;

    String School_ServiceNamespace, School_ServiceUrl;
    /**
     * Row count from the last successful load; the Accept handler writes it into the header insert
     * as Noitem.
     */
    int noEmployee = 0;
    /**
     * Set to 1 only by the Delete confirmation; EAttendanceSync reads it after Send_SMS and clears
     * it on success, on a zero reply or on an empty reply.
     */
    int delFlag = 0;
    /**
     * Set to 1 only by an SMS confirmation; EAttendanceSync checks it first and clears it in every
     * outcome where the reply is not empty-handled differently.
     */
    int Send_SMS = 0;
    /**
     * Sent after "@" in the last service argument: 0 when the SMS radio button is checked, 1
     * otherwise, for example "ABSENT_SMS@0".
     */
    int sms_noti=1;
    /**
     * Attendance date in yyyy-MM-dd. It starts as today and is overwritten from the admin date
     * field by Show or Accept. It is used in the load request, in EntryType and in the header
     * insert.
     */
    String SqlCurrentdate = "";
    /**
     * sno of the selected spinner row; it stays empty until the spinner reports a selection.
     */
    String empcode = "";
    String Query = "";
    String EntryType = "";
    String smsFlag = "", smsType = "";
    /**
     * Each map has keys "sno" and "emptp". The list is in the same order as the spinner labels, so
     * a spinner position indexes both.
     */
    ArrayList<HashMap<String, String>> arraylist_emptp;

    Spinner spinneremptp;
    LinearLayout elnrAttendance;
    RecyclerView recyclervieweattendance;
    /**
     * Null until the first successful load. The Accept handler casts it to employeeAttendanceAdp,
     * so Show must have succeeded before Accept is used.
     */
    private RecyclerView.Adapter mAdapter;
    private List<emplistModel> EmpList;
    TextView ebtnAccept, ebtnDelete;
    /**
     * Shared by the picker listener and the click handler, so the picker opens on today first and
     * on the last picked day afterwards.
     */
    final Calendar myCalendar = Calendar.getInstance();

    @Override
    public void onBackPressed() {
        // Asks before closing the screen; the No button has no listener, so the dialog just closes
        // and the screen stays.
        new AlertDialog.Builder(this)
                .setMessage("Are you sure you want to exit?")
                .setIcon(R.drawable.slogo)
                .setTitle("Employee Attendance")
                .setCancelable(false)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        employee_attendance.this.finish();
                    }
                }).setNegativeButton("No", null).show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_employee_attendance);
        // Service namespace and URL are copied once and passed to every web call below.
        School_ServiceNamespace = ModClass.ServiceNamespace;
        School_ServiceUrl = ModClass.ServiceUrl;
        // Default date for users who are not ADMIN, since only ADMIN users have the picked date
        // applied.
        SqlCurrentdate = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());

        Adminattendate = findViewById(R.id.Adminattendate);
        eatten_noti = findViewById(R.id.eatten_noti);
        eatten_sms = findViewById(R.id.eatten_sms);
        ellattenhead = findViewById(R.id.ellattenhead);
        eattenacept = findViewById(R.id.eattenacept);
        etxtattenhead = findViewById(R.id.etxtattenhead);
        ebacksattendance = findViewById(R.id.ebacksattendance);
        echkpresent = findViewById(R.id.echkpresent);
        spinneremptp = findViewById(R.id.spinneremptp);
        ebtnshow = findViewById(R.id.ebtnshow);
        ebtnAccept = findViewById(R.id.ebtnAccept);
        ebtnDelete = findViewById(R.id.ebtnDelete);
        ebtnpresentsms = findViewById(R.id.ebtnpresentsms);
        ebtnabsentsms = findViewById(R.id.ebtnabsentsms);
        etxt_no_std = findViewById(R.id.etxt_no_std);
        // These three stay disabled until a load finds saved attendance or a sync finishes.
        ebtnDelete.setEnabled(false);
        ebtnpresentsms.setEnabled(false);
        ebtnabsentsms.setEnabled(false);

        elnrAttendance = findViewById(R.id.elnrAttendance);
        recyclervieweattendance = findViewById(R.id.recyclervieweattendance);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclervieweattendance.setLayoutManager(manager);
        recyclervieweattendance.setHasFixedSize(true);
        recyclervieweattendance.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));

        final DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                myCalendar.set(Calendar.YEAR, year);
                myCalendar.set(Calendar.MONTH, monthOfYear);
                myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                String myFormat = "dd/MM/yyyy";
                SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);
                // Writes dd/MM/yyyy, the same pattern the Show and Accept handlers parse.
                Adminattendate.setText(sdf.format(myCalendar.getTime()));
                Adminattendate.requestFocus();
            }
        };

        Adminattendate.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                new DatePickerDialog(employee_attendance.this, date, myCalendar
                        .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH)).show();
            }
        });

        // Loads the spinner entries at once; until the call returns, the spinner is empty and
        // empcode stays "".
        new BindEmployeeTp().execute();

        spinneremptp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
                // position is valid for arraylist_emptp because the spinner labels were built from
                // it in the same order.
                empcode = arraylist_emptp.get(position).get("sno");
            }

            public void onNothingSelected(AdapterView<?> adapterView) {
                return;
            }
        });

        ebtnshow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only ADMIN users apply the typed date; other users load with SqlCurrentdate
                // unchanged.
                if (ModClass.UserRole.equals("ADMIN")) {
                    String Current_Date = Adminattendate.getText().toString().trim();
                    if (Current_Date.equals("")) {
                        Toast.makeText(employee_attendance.this, "Attendance Date is required !!!", Toast.LENGTH_SHORT).show();
                        Adminattendate.requestFocus();
                        return;
                    } else {
                        try {
                            String ds1 = Adminattendate.getText().toString();
                            // Uses the default locale and lenient parsing, so "7/3/YYYY" is
                            // accepted and written back zero-padded as yyyy-MM-dd, and an
                            // out-of-range day such as 32 rolls into the next month instead of
                            // failing.
                            SimpleDateFormat formatter1 = new SimpleDateFormat("dd/MM/yyyy");
                            Date date5 = formatter1.parse(ds1);
                            SqlCurrentdate = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(date5);
                        } catch (ParseException iException) {
                            Toast.makeText(employee_attendance.this, "Invalid Attendance Date !!!", Toast.LENGTH_SHORT).show();
                            Adminattendate.requestFocus();
                            return;
                        }
                    }
                }

                // Runs for every role once any admin date check has passed.
                new BindEmployee().execute();
            }
        });

        ebtnabsentsms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds "<yyyy-MM-dd>,<empcode>,SMS". Query is emptied so that this request
                // carries only the SMS step.
                EntryType = SqlCurrentdate + "," + empcode + ",SMS";
                smsFlag = "1";
                smsType = "ABSENT_SMS";
                Query = "";
                // The SMS radio button maps to 0 and any other choice to 1.
                if (eatten_sms.isChecked())
                    sms_noti = 0;
                else
                    sms_noti = 1;
                AlertDialog alertDialog = new AlertDialog.Builder(employee_attendance.this).create();
                alertDialog.setTitle("Employee Attendance");
                alertDialog.setCancelable(false);
                alertDialog.setIcon(R.drawable.slogo);
                alertDialog.setMessage("Send Absent Student SMS, Are You Sure ?");
                alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "YES", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // The flag is raised only on YES, so answering NO leaves the earlier state
                        // untouched.
                        Send_SMS = 1;
                        new EAttendanceSync().execute();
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

        ebtnpresentsms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Works like the absent-SMS handler; only smsType differs, with the value
                // PRESENT_SMS.
                EntryType = SqlCurrentdate + "," + empcode + ",SMS";
                smsFlag = "1";
                smsType = "PRESENT_SMS";
                Query = "";
                if (eatten_sms.isChecked())
                    sms_noti = 0;
                else
                    sms_noti = 1;
                AlertDialog alertDialog = new AlertDialog.Builder(employee_attendance.this).create();
                alertDialog.setTitle("Employee Attendance");
                alertDialog.setCancelable(false);
                alertDialog.setIcon(R.drawable.slogo);
                alertDialog.setMessage("Send Present Student SMS, Are You Sure ?");
                alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "YES", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        Send_SMS = 1;
                        new EAttendanceSync().execute();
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

        ebtnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Time of the action. The hh:mm a output is upper-cased when it is joined, so "am"
                // becomes "AM".
                final String CurrentDate = new SimpleDateFormat("dd/MM/yyyy", Locale.US).format(new Date());
                final String CurrentTime = new SimpleDateFormat("hh:mm a", Locale.US).format(new Date());

                // Builds "<yyyy-MM-dd>,<empcode>,DELETE,<UserID>,<dd/MM/yyyy> <hh:mm AM|PM>";
                // smsFlag and smsType are blank so no SMS is requested.
                EntryType = SqlCurrentdate + "," + empcode + ",DELETE," +
                        ModClass.UserID + "," + CurrentDate + " " + CurrentTime.toUpperCase();
                smsFlag = "";
                smsType = "";
                Query = "";
                AlertDialog alertDialog = new AlertDialog.Builder(employee_attendance.this).create();
                alertDialog.setTitle("Employee Attendance");
                alertDialog.setCancelable(false);
                alertDialog.setIcon(R.drawable.slogo);
                alertDialog.setMessage("Delete Student Attendance, Are You Sure ?");
                alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "YES", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Lets EAttendanceSync tell a delete reply from an accept reply.
                        delFlag = 1;
                        new EAttendanceSync().execute();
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

        ebtnAccept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Time of the action, used in EntryType below.
                String CurrentDate = new SimpleDateFormat("dd/MM/yyyy", Locale.US).format(new Date());
                String CurrentTime = new SimpleDateFormat("hh:mm a", Locale.US).format(new Date());

                // Non-admin users always save for today's date in dd/MM/yyyy.
                String Current_Date = new SimpleDateFormat("dd/MM/yyyy", Locale.US).format(new Date());

                if (ModClass.UserRole.equals("ADMIN")) {
                    Current_Date = Adminattendate.getText().toString().trim();
                    if (Current_Date.equals("")) {
                        Toast.makeText(employee_attendance.this, "Attendance Date is required !!!", Toast.LENGTH_SHORT).show();
                        Adminattendate.requestFocus();
                        return;
                    } else {
                        try {
                            String ds1 = Adminattendate.getText().toString();
                            Current_Date = ds1;
                            SimpleDateFormat formatter1 = new SimpleDateFormat("dd/MM/yyyy");
                            Date date5 = formatter1.parse(ds1);
                            // Reformatting the parsed date makes the day and month two digits, so
                            // "7/3/YYYY" becomes "07/03/YYYY" before the split below.
                            Current_Date = new SimpleDateFormat("dd/MM/yyyy", Locale.US).format(date5);
                            SqlCurrentdate = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(date5);
                        } catch (ParseException iException) {
                            Toast.makeText(employee_attendance.this, "Invalid Attendance Date !!!", Toast.LENGTH_SHORT).show();
                            Adminattendate.requestFocus();
                            return;
                        }
                    }
                }

                // cDate holds day, month and year; for "07/03/YYYY", Cdate is 7 and is stored as
                // day_nm and Aday.
                String[] cDate = Current_Date.split("/");
                int Cdate = Integer.parseInt(cDate[0]);

                // Reads the rows back from the adapter that was built by the last load.
                List<emplistModel> mList = ((employeeAttendanceAdp) mAdapter).getEmployeeList();
                // Header statement. Month and year go in as the unquoted split text, for example
                // 03, and the sno column holds a literal @.
                Query = "insert into EmpAttendence(sno,adate,ayear,amonth,Noitem,day_nm) values (@,'" + SqlCurrentdate + "'," + cDate[2] + "," + cDate[1] + "," + noEmployee + "," + Cdate + ")";

                // Appends one newline-separated detail insert per row, with status 1 for present
                // and 0 otherwise. A list of two employees therefore gives three statements in
                // all.
                for (int i = 0; i < mList.size(); i++) {
                    emplistModel stdData = mList.get(i);
                    int sts = 0;
                    if (stdData.getPresent()) {
                        sts = 1;
                    }
                    Query += "\ninsert into EmpAttendenceDetail(sno,empreg,Aday,status) values (@," + stdData.getEmpno() + "," + Cdate + "," + sts + ")";
                }
                // Blank so that this save carries no SMS request, even after an SMS button was
                // used.
                smsFlag = "";
                smsType = "";
                // The button reads "Modify" after a load found saved rows or after a successful
                // accept. Only that case asks for confirmation; a first accept is sent directly.
                if (ebtnAccept.getText().equals("Modify")) {
                    // Builds "<yyyy-MM-dd>,<empcode>,<dd/MM/yyyy hh:mm AM|PM>,<UserID>".
                    EntryType = SqlCurrentdate + "," + empcode + "," + CurrentDate + " " + CurrentTime.toUpperCase() + "," + ModClass.UserID;
                    android.app.AlertDialog alertDialog = new android.app.AlertDialog.Builder(employee_attendance.this).create();
                    alertDialog.setTitle("Employee Attendance");
                    alertDialog.setCancelable(false);
                    alertDialog.setIcon(R.drawable.slogo);
                    alertDialog.setMessage("Modify Student Attendance, Are You Sure ?");
                    alertDialog.setButton(android.app.AlertDialog.BUTTON_POSITIVE, "YES", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            new EAttendanceSync().execute();
                        }
                    });

                    alertDialog.setButton(android.app.AlertDialog.BUTTON_NEGATIVE, "NO", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    alertDialog.show();
                } else {
                    // Builds "ACCEPT,<empcode>,<timestamp>,<UserID>". The attendance date goes in
                    // Query instead.
                    EntryType = "ACCEPT," + empcode + "," + CurrentDate + " " + CurrentTime.toUpperCase() + "," + ModClass.UserID;
                    new EAttendanceSync().execute();
                }
            }
        });

        // The back control shares the exit confirmation with the system back key.
        ebacksattendance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * Loads the attendance list for SqlCurrentdate and empcode, builds a new adapter and switches
     * the buttons and header between first-entry and saved-attendance modes.
     */
    private class BindEmployee extends AsyncTask<String, String, String> {
        private ProgressDialog pDialog;

        @Override
        protected void onPreExecute() {
            pDialog = new ProgressDialog(employee_attendance.this);
            pDialog.setMessage("Loading Employee Record ...");
            pDialog.setCancelable(false);
            pDialog.show();
        }

        @Override
        protected String doInBackground(String... params) {
            // Sends "<yyyy-MM-dd>@<empcode>" with the method name LoadEmployee_Attendance.
            return eSmsWebService.GetStudentPaymentDuesDetail(School_ServiceNamespace, School_ServiceUrl, "LoadEmployee_Attendance", SqlCurrentdate + "@" + empcode);
        }

        @Override
        protected void onPostExecute(String result) {
            if (pDialog.isShowing())
                pDialog.dismiss();
            // Resets the header, the accept panel and the button text first, so a failed or empty
            // load does not leave the previous date's state on screen.
            ellattenhead.setVisibility(View.GONE);
            eattenacept.setVisibility(View.GONE);
            ebtnAccept.setText("Accept");
            etxt_no_std.setVisibility(View.GONE);

            // An empty reply is treated as no connection, and the list is left as the reset above
            // hid it.
            if (result.equals("")) {
                Toast.makeText(employee_attendance.this, "Cannot connect to Internet...Please check your connection!", Toast.LENGTH_SHORT).show();
            } else {
                try {
                    int present = 0;
                    int absent = 0;
                    EmpList = new ArrayList<>();
                    int i;
                    JSONObject json = new JSONObject(result);
                    JSONArray jsonarr = json.getJSONArray("Table1");
                    int k = 0;
                    for (i = 0; i < jsonarr.length(); i++) {
                        emplistModel emp = new emplistModel();
                        JSONObject labobj = jsonarr.getJSONObject(i);
                        emp.setEmpno(labobj.getString("empreg"));
                        emp.setEmpName(labobj.getString("empname"));
                        emp.setDesignation(labobj.getString("Designation"));
                        // flag "2" means no attendance saved yet for this date
                        if(labobj.getString("flag").toString().equals("2"))
                        {
                            // Unsaved rows take the default from the "all present" checkbox and
                            // are not counted as present or absent.
                            if (echkpresent.isChecked())
                                emp.setPresent(true);
                            else
                                emp.setPresent(false);
                        }
                        else {
                            // Only "true" counts as present; any other saved value counts as
                            // absent. k records that at least one row was already saved.
                            if("true".equals(labobj.getString("flag")))
                            {
                                emp.setPresent(true);
                                present += 1;
                            }
                            else {
                                emp.setPresent(false);
                                absent += 1;
                            }
                            k = 1;
                        }
                        EmpList.add(emp);
                    }

                    // Replaces the adapter on every load, so any marks on the previous list are
                    // discarded.
                    mAdapter = new employeeAttendanceAdp(EmpList);
                    recyclervieweattendance.setAdapter(mAdapter);

                    elnrAttendance.setVisibility(View.VISIBLE);
                    eattenacept.setVisibility(View.VISIBLE);
                    // Kept for the Noitem column of the next accept.
                    noEmployee = jsonarr.length();
                    if (jsonarr.length() > 0) {
                        ellattenhead.setVisibility(View.VISIBLE);
                        etxtattenhead.setText("Total Employee : " + noEmployee);
                    }
                    // With saved rows, the header shows counts instead of the total; for example,
                    // 8 "true" rows and 2 others give "Total Present : 8, Total Absent : 2".
                    if (k == 1) {
                        ebtnAccept.setText("Modify");
                        ebtnDelete.setEnabled(true);
                        ebtnpresentsms.setEnabled(true);
                        ebtnabsentsms.setEnabled(true);
                        etxtattenhead.setText("Total Present : " + String.valueOf(present) + ", Total Absent : " + String.valueOf(absent));
                    }
                    etxtattenhead.setVisibility(View.VISIBLE);

                    // An empty table hides both panels and shows the no-record text instead.
                    if (jsonarr.length() == 0) {
                        elnrAttendance.setVisibility(View.GONE);
                        eattenacept.setVisibility(View.GONE);
                        etxt_no_std.setVisibility(View.VISIBLE);
                        etxtattenhead.setVisibility(View.GONE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Sends whatever EntryType, Query, smsFlag, smsType and sms_noti hold when the background call
     * runs, then reports the integer reply and updates the buttons.
     */
    private class EAttendanceSync extends AsyncTask<String, String, String> {
        private final ProgressDialog dialog = new ProgressDialog(employee_attendance.this);

        @Override
        protected void onPreExecute() {
            dialog.setCanceledOnTouchOutside(false);
            dialog.setMessage("Processing Your Request ...");
            dialog.show();
        }

        @Override
        protected String doInBackground(final String... args) {
            // The execute arguments are ignored; all inputs come from the activity fields.
            return eSmsWebService.SubmitFeedback(School_ServiceNamespace, School_ServiceUrl, "EAttendanceSync", EntryType, Query, smsFlag, smsType + "@" + sms_noti);
        }

        @Override
        protected void onPostExecute(final String result) {
            if (dialog.isShowing())
                dialog.dismiss();
            // Enables the buttons before looking at the reply; a successful delete disables them
            // again below.
            ebtnDelete.setEnabled(true);
            ebtnabsentsms.setEnabled(true);
            ebtnpresentsms.setEnabled(true);

            if (result.equals("")) {
                delFlag = 0;
                Send_SMS = 0;
                Toast.makeText(employee_attendance.this, "Cannot connect to Internet...Please check your connection!", Toast.LENGTH_LONG).show();
            } else {
                // The reply is read as an integer, and any value above 0 counts as success.
                int rst = Integer.parseInt(result);
                String Msg = "";
                if (rst > 0) {
                    // Send_SMS is checked before delFlag, so an SMS reply never clears the list.
                    if (Send_SMS > 0) {
                        Send_SMS = 0;
                        Msg = "SMS Submitted Successfully !!!";
                    } else if (delFlag > 0) {
                        // A delete returns the screen to first-entry mode and hides the list, so
                        // it must be loaded again with Show.
                        ebtnAccept.setText("Accept");
                        ebtnDelete.setEnabled(false);
                        ebtnabsentsms.setEnabled(false);
                        ebtnpresentsms.setEnabled(false);
                        elnrAttendance.setVisibility(View.GONE);
                        eattenacept.setVisibility(View.GONE);
                        etxtattenhead.setText("");
                        delFlag = 0;
                        Msg = "Attendance Deleted Successfully !!!";
                    } else {
                        // Uses the button text before changing it, for example "Attendance Accept
                        // Successfully !!!"; after that, later saves go through the Modify path.
                        Msg = "Attendance " + ebtnAccept.getText() + " Successfully !!!";
                        ebtnAccept.setText("Modify");
                    }
                } else {
                    // A zero or negative reply clears both flags, so the next request starts as a
                    // plain save.
                    delFlag = 0;
                    Send_SMS = 0;
                    Msg = "!!! Sorry Server is not responding !!!";
                }

                AlertDialog alertDialog = new AlertDialog.Builder(employee_attendance.this).create();
                alertDialog.setTitle("Employee Attendance");
                alertDialog.setCancelable(false);
                alertDialog.setIcon(R.drawable.slogo);
                alertDialog.setMessage(Msg);
                alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                alertDialog.show();
            }
        }
    }

    /**
     * Loads the spinner entries once at start and attaches them through spinnerAdapter.
     */
    private class BindEmployeeTp extends AsyncTask<String, String, String> {
        private ProgressDialog pDialog;

        @Override
        protected void onPreExecute() {
            pDialog = new ProgressDialog(employee_attendance.this);
            pDialog.setMessage("Loading Employee Type ...");
            pDialog.setCancelable(false);
            pDialog.show();
        }

        @Override
        protected String doInBackground(String... params) {
            return eSmsWebService.GetMasterRecord(School_ServiceNamespace, School_ServiceUrl, "GetEmployeeType");
        }

        @Override
        protected void onPostExecute(String result) {
            if (pDialog.isShowing())
                pDialog.dismiss();
            // Created fresh before the reply is checked. On failure it stays empty and the spinner
            // gets no adapter, so empcode remains "".
            arraylist_emptp = new ArrayList<HashMap<String, String>>();
            if (result.equals("")) {
                Toast.makeText(employee_attendance.this, "Cannot connect to Internet...Please check your connection!", Toast.LENGTH_SHORT).show();
            } else {
                try {
                    JSONObject json = new JSONObject(result);
                    JSONArray jsonarr = json.getJSONArray("Table1");
                    for (int i = 0; i < jsonarr.length(); i++) {
                        JSONObject labobj = jsonarr.getJSONObject(i);
                        HashMap<String, String> map = new HashMap<String, String>();
                        // The server column SNO is stored under "sno", the key the spinner
                        // listener reads.
                        map.put("sno", labobj.getString("SNO"));
                        map.put("emptp", labobj.getString("emptp"));
                        arraylist_emptp.add(map);
                    }

                    List<String> labels = new ArrayList<String>();
                    for (int i = 0; i < arraylist_emptp.size(); i++) {
                        labels.add(arraylist_emptp.get(i).get("emptp"));
                    }
                    // Creating adapter for spinneremptp
                    final spinnerAdapter dataAdapter = new spinnerAdapter(employee_attendance.this, R.layout.spinner_small, labels);

                    // The same compact row layout is used for the closed spinner and for its
                    // drop-down rows.
                    dataAdapter.setDropDownViewResource(R.layout.spinner_small);

                    // The adapter starts with no items because its constructor passes only the
                    // layout to ArrayAdapter, so this call is what fills it, once.
                    dataAdapter.addAll(labels);
                    // attaching data adapter to spinneremptp
                    spinneremptp.setAdapter(dataAdapter);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * ArrayAdapter for the spinner rows that starts empty and is filled with addAll; getCount
     * returns the count of the items added.
     */
    public class spinnerAdapter extends ArrayAdapter<String> {

        // Constructor
        private spinnerAdapter(Context context, int textViewResourceId, List<String> labels) {
            super(context, textViewResourceId);
        }

        @Override
        public int getCount() {
            return super.getCount();
        }
    }
}
