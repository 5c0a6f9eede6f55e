/*
 * Lets an admin send a bulk SMS or an app notification to all students, to students of one class
 * or section, or to employees, through a school web service. onCreate wires the views and starts
 * background tasks that load the SMS balance, the template names, the class list and the section
 * list. Picking a template fetches its text and mail-merge id, and the radio buttons set flag (0
 * all students, 1 class-wise, 2 employees), which decides what ShowStudent loads into the list.
 * The send buttons fill noti_title and call getregno, which gathers the checked registration
 * numbers and starts SMSSync. Listeners, tasks and getregno share state only through the
 * activity's fields, so a task reads whatever the UI last stored there.
 */
package e.UdaanBegusarai.admin;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import e.UdaanBegusarai.R;
import e.UdaanBegusarai.adapters.bulksmsAdp;
import e.UdaanBegusarai.models.studentlistModel;
import e.UdaanBegusarai.utility.ModClass;
import e.UdaanBegusarai.webservices.eSmsWebService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class bulksms_notification extends AppCompatActivity {
    Spinner selecttemplate,selectphonebulksms,smsclass,smssection,smsorderby;
    TextView smsnoti,sendsms,smsshow,txtsmsbal;
    EditText txtsmscontent,Notificationtitle;
    RelativeLayout backbulksms;
    RecyclerView recyclerviewsms;
    RadioButton allstudent,classwise,employeelist;
    CheckBox chkallselect,chkallsec;
    LinearLayout layoutsmslist,lnrclassselection;

    TextView eregno,eempname,eemtp,eroll;
    private RecyclerView.Adapter mAdapter;
    private List<studentlistModel> studentList;
    ArrayList<HashMap<String, String>> arraylist_class,arraylist_section,arraylist_smstemplate;

    /**
     * phtype holds the label last picked in the phone spinner. The two service fields are copied
     * from ModClass in onCreate and passed to every web-service call.
     */
    String phtype = "",School_ServiceNamespace = "",School_ServiceUrl = "";
    /**
     * scondition is a where-clause fragment built by the show button, e.g. " where student.class=5
     * and student.section=2 ". retRegno is the comma-separated list of registration numbers that
     * getregno builds for SMSSync.
     */
    String scondition = "", classcode = "", sectioncode = "",order_by = "", retRegno = "";
    /**
     * noti_title is a phone key such as "lphone1" for an SMS, or "|SMS|@" plus the typed title for
     * a notification. templateid takes the template's "mailmerge" value and is appended to the
     * content when sending.
     */
    String  noti_title = "", smscontent = "", templatename = "",templateid = "";
    /**
     * flag selects the audience (0 all students, 1 class-wise, 2 employees) and is sent to the
     * server as text. smsflag is set to 1 by the SMS button and to 2 by the notification button.
     */
    int flag = 0,  smsflag = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bulksms_notification);
        // These are set before any task starts, because every background call reads the two
        // fields.
        School_ServiceNamespace = ModClass.ServiceNamespace;
        School_ServiceUrl = ModClass.ServiceUrl;
        selecttemplate = (Spinner)findViewById(R.id.selecttemplate);
        txtsmsbal = (TextView)findViewById(R.id.txtsmsbal);
        selectphonebulksms = (Spinner)findViewById(R.id.selectphonebulksms);
        backbulksms = (RelativeLayout)findViewById(R.id.backbulksms);
        allstudent = (RadioButton)findViewById(R.id.allstudent);
        backbulksms = (RelativeLayout)findViewById(R.id.backbulksms);
        classwise = (RadioButton)findViewById(R.id.classwise);
        employeelist = (RadioButton)findViewById(R.id.employeelist);
        smsclass = (Spinner)findViewById(R.id.smsclass);
        smssection = (Spinner)findViewById(R.id.smssection);
        chkallsec = (CheckBox)findViewById(R.id.chkallsec);
        smsorderby = (Spinner)findViewById(R.id.smsorderby);
        chkallselect = (CheckBox)findViewById(R.id.chkallselect);
        smsshow = (TextView)findViewById(R.id.smsshow);
        txtsmscontent = (EditText)findViewById(R.id.txtsmscontent);
        sendsms = (TextView)findViewById(R.id.sendsms);
        smsnoti = (TextView)findViewById(R.id.smsnoti);
        eregno = (TextView)findViewById(R.id.eregno);
        eempname = (TextView)findViewById(R.id.eempname);
        eemtp = (TextView)findViewById(R.id.eemtp);
        eroll = (TextView)findViewById(R.id.eroll);
        Notificationtitle = (EditText)findViewById(R.id.Notificationtitle);
        layoutsmslist= (LinearLayout)findViewById(R.id.layoutsmslist);
        recyclerviewsms = (RecyclerView)findViewById(R.id.recyclerviewsms);
        lnrclassselection = (LinearLayout)findViewById(R.id.lnrclassselection);
        // The RecyclerView needs a layout manager before ShowStudent sets an adapter, or no rows
        // are laid out.
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        recyclerviewsms.setLayoutManager(mLayoutManager);

        // Select Phone Spinner
        String[] spinner = {"L PHONE1", "L PHONE2", "P PHONE1", "P PHONE2"};
        // These labels must match the strings compared in the send-SMS handler exactly. A label
        // changed here alone would leave noti_title empty for that choice.
        ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(this,R.layout.spinner_small,spinner);
        spinnerArrayAdapter.setDropDownViewResource(R.layout.spinner_small);
        selectphonebulksms.setAdapter(spinnerArrayAdapter);
        selectphonebulksms.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // phtype changes only when this callback runs. Until then it stays empty, and the
                // send-SMS handler then maps it to no phone key.
                phtype = selectphonebulksms.getSelectedItem().toString();
            }
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
                return;
            }
        });

        // Select Template Spinner
        selecttemplate.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The editor and templateid are cleared before the fetch, so a failed fetch never
                // leaves text or an id from the previous template. The placeholder name has to
                // come from the server's template list, since the spinner holds only those names.
                templatename = selecttemplate.getSelectedItem().toString();
                txtsmscontent.setText("");
                templateid = "";
                if (templatename.equals("--Select Template--")) {
                    Toast.makeText(bulksms_notification.this,"Select SMS Template",Toast.LENGTH_SHORT).show();
                } else {
                    new GetSMSTemplate().execute();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        backbulksms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // Execute Procedures
        new LoadSMSBal().execute();
        new BindSMSTemplate().execute();

        // Send to All Student's, hide the lists
        allstudent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // All-students mode needs no list. getregno sends at once when flag is 0, with an
                // empty retRegno.
                layoutsmslist.setVisibility(View.GONE);
                recyclerviewsms.setVisibility(View.GONE);
                lnrclassselection.setVisibility(View.GONE);
                flag = 0;
            }
        });

        // Show Class and Section selection for Student's
        classwise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                lnrclassselection.setVisibility(View.VISIBLE);
                layoutsmslist.setVisibility(View.GONE);
                recyclerviewsms.setVisibility(View.GONE);
                // Class-wise mode only reveals the class and section pickers. The student list is
                // loaded when the show button is pressed, using the codes picked there.
                flag = 1;
            }
        });

        // Show Employee's Here...
        employeelist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                lnrclassselection.setVisibility(View.GONE);
                layoutsmslist.setVisibility(View.GONE);
                recyclerviewsms.setVisibility(View.GONE);
                flag = 2;
                // scondition is cleared, though with flag 2 ShowStudent calls RG_EmployeeRegister,
                // which takes no condition. The employee list loads right away.
                scondition = "";
                new ShowStudent().execute();
            }
        });

        // Order By Student's or Roll
        String[] spin = {"ORDER BY STUDENT NAME", "ORDER BY STUDENT ROLL"};
        // The chosen label is sent word for word as order_by to SMS_StudentList, so these strings
        // are part of the request.
        ArrayAdapter<String> sectionArrayAdapter = new ArrayAdapter<String>(this, R.layout.simple_spinner_item_custom, spin);
        sectionArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        smsorderby.setAdapter(sectionArrayAdapter);

        // Show Student Button
        smsshow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The clause uses the codes last reported by the class and section spinners. With
                // class code 5 and section code 2 and "all sections" unchecked, the line below
                // replaces this with " where student.class=5 and student.section=2 "; if the box
                // is checked only the class filter stays.
                scondition = " where student.class=" + classcode + " ";
                order_by = smsorderby.getSelectedItem().toString().trim();
                if (chkallsec.isChecked() == false) {
                    scondition = " where student.class=" + classcode + " and student.section=" + sectioncode + " ";
                }
                new ShowStudent().execute();
            }
        });

        // Get Class and Section Here...
        new BindClass().execute();
        new BindSection().execute();

        smsclass.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Position i indexes arraylist_class, because BindClass adds spinner items in the
                // same order as the map entries.
                classcode = arraylist_class.get(i).get("ClassCode");
            }
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        smssection.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // sectioncode is looked up by position in the same way, from the list BindSection
                // filled.
                sectioncode = arraylist_section.get(i).get("SectionCode");
            }
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });


        // Send SMS Button
        sendsms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // SMS mode: content is required, and the phone label maps to a lowercase key. If
                // phtype matches none of the four labels, noti_title stays "".
                smsflag = 1;
                noti_title = "";
                if (txtsmscontent.getText().toString().trim().equals("")) {
                    Toast.makeText(bulksms_notification.this,"SMS Content is required !",Toast.LENGTH_LONG).show();
                } else {
                    if (phtype.equals("L PHONE1")) {
                        noti_title = "lphone1";
                    } else if (phtype.equals("L PHONE2")) {
                        noti_title = "lphone2";
                    } else if (phtype.equals("P PHONE1")) {
                        noti_title = "pphone1";
                    } else if (phtype.equals("P PHONE2")) {
                        noti_title = "pphone2";
                    }
                    getregno();
                }
            }
        });

        // Send Notification Button
        smsnoti.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                smsflag = 2;
                noti_title = "";
                // Notification mode needs both a title and content. The title is checked first, so
                // only one toast shows at a time.
                if (Notificationtitle.getText().toString().trim().equals("")) {
                    Toast.makeText(bulksms_notification.this,"Notification Title is required !",Toast.LENGTH_LONG).show();
                } else if (txtsmscontent.getText().toString().trim().equals("")) {
                    Toast.makeText(bulksms_notification.this,"SMS Content is required !",Toast.LENGTH_LONG).show();
                } else {
                    // The "|SMS|@" prefix gives a notification title a different form from the
                    // phone keys set by the SMS button. SMSSync passes noti_title unchanged in the
                    // same argument.
                    noti_title = "|SMS|@" + Notificationtitle.getText().toString().trim();
                    getregno();
                }
            }
        });



    }

    // Get Registration No's
    void getregno() {
        // retRegno is reset on each send, so numbers from an earlier send are never reused. The
        // content is read here, once, for SMSSync.
        retRegno = "";
        smscontent = txtsmscontent.getText().toString().trim();
        // Flag 0 targets all students, so no selection is needed and the request goes out with an
        // empty retRegno.
        if (flag == 0) {
            new SMSSync().execute();
        } else {
            // mAdapter is null until ShowStudent has loaded a list. The empty list used then leads
            // to the "not found" alert below.
            List<studentlistModel> stulist = mAdapter == null ? new ArrayList<studentlistModel>() : ((bulksmsAdp) mAdapter).getStudentist();
            for (int i = 0; i < stulist.size(); i++) {
                studentlistModel s = stulist.get(i);
                // Only checked rows count, joined in list order. Checked rows 101 and 105 give
                // "101,105", and a row with no number checked gives "".
                if (s.getPresent()) {
                    if (retRegno.equals("")) {
                        retRegno = s.getRegNo();
                    } else {
                        retRegno = retRegno + "," + s.getRegNo();
                    }
                }
            }
            // A hidden list means the user switched mode after loading, or the load returned no
            // rows. The numbers are discarded so nothing is sent to a stale list.
            if (recyclerviewsms.getVisibility() == View.GONE) {
                retRegno = "";
            }
            // An empty selection shows an alert, worded by flag, and skips the send.
            if (retRegno.equals("")) {
                AlertDialog alertbox = new AlertDialog.Builder(bulksms_notification.this).create();
                alertbox.setTitle(ModClass.CompanyName);
                alertbox.setCancelable(false);
                alertbox.setIcon(R.drawable.slogo);
                if (flag == 2) {
                    alertbox.setMessage("Employee List not found !!!");
                } else {
                    alertbox.setMessage("Student List not found !!!");
                }
                alertbox.setButton(DialogInterface.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface arg0, int arg1) {
                        arg0.dismiss();
                    }
                });
                alertbox.show();
            } else {
                new SMSSync().execute();
            }
        }
    }

    // SMS Template
    private class GetSMSTemplate extends AsyncTask<String, String, String> {
        private ProgressDialog pDialog;
        @Override
        protected void onPreExecute() {
            pDialog = new ProgressDialog(bulksms_notification.this);
            pDialog.setMessage("Loading SMS Template ...");
            pDialog.setCancelable(false);
            pDialog.show();
        }
        @Override
        protected String doInBackground(String... arg0) {
            return eSmsWebService.GetStudentPaymentDuesDetail(School_ServiceNamespace, School_ServiceUrl, "RG_GetSMSTemplate", templatename);
        }
        @Override
        protected void onPostExecute(String result) {
            if (pDialog.isShowing())
                pDialog.dismiss();
            templateid = "";
            // An empty result is treated as a failed connection. The content and templateid stay
            // cleared.
            if (result.equals("")) {
                Toast.makeText(bulksms_notification.this,"Cannot connect to Internet...Please check your connection!",Toast.LENGTH_SHORT).show();
            } else {
                JSONObject json = null;
                try {
                    json = new JSONObject(result);
                    JSONArray jsonarr = json.getJSONArray("Table1");
                    // Only the first row of Table1 is used. If parsing fails partway, the text may
                    // be set while templateid stays "".
                    JSONObject json_data = jsonarr.getJSONObject(0);
                    txtsmscontent.setText(json_data.getString("textmsg"));

                    templateid = json_data.getString("mailmerge");

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        }
    }

    // Bind SMS Template
    private class BindSMSTemplate extends AsyncTask<String, String, String> {
        private ProgressDialog pDialog;
        @Override
        protected void onPreExecute() {
            pDialog = new ProgressDialog(bulksms_notification.this);
            pDialog.setMessage("Loading SMS Template ...");
            pDialog.setCancelable(false);
            pDialog.show();
        }
        @Override
        protected String doInBackground(String... arg0) {
            return eSmsWebService.GetMasterRecord(School_ServiceNamespace, School_ServiceUrl, "RG_BindSMSTemplate");
        }
        @Override
        protected void onPostExecute(String result) {
            if (pDialog.isShowing())
                pDialog.dismiss();
            arraylist_smstemplate = new ArrayList<>();
            if (result.equals("")) {
                Toast.makeText(bulksms_notification.this,"Cannot connect to Internet...Please check your connection!",Toast.LENGTH_SHORT).show();
            } else {
                JSONObject json = null;
                try {
                    json = new JSONObject(result);
                    JSONArray jsonarr = json.getJSONArray("Table1");
                    for (int i = 0; i < jsonarr.length(); i++) {
                        JSONObject json_data = jsonarr.getJSONObject(i);
                        HashMap<String, String> linkMap = new HashMap<String, String>();
                        linkMap.put("smstemplate", json_data.getString("template"));
                        arraylist_smstemplate.add(linkMap);
                    }
                    List<String> list = new ArrayList<>();
                    for (int j = 0; j < arraylist_smstemplate.size(); j++) {
                        list.add(arraylist_smstemplate.get(j).get("smstemplate"));
                    }
                    // The custom adapter ignores its list argument, so addAll adds each name
                    // exactly once. Setting the adapter makes the spinner report a selection,
                    // which runs the template listener for the first name.
                    spinnerAdapter spinnerArrayAdapter = new spinnerAdapter(bulksms_notification.this, R.layout.spinner_small, list );
                    spinnerArrayAdapter.setDropDownViewResource(R.layout.spinner_small);
                    spinnerArrayAdapter.addAll(list);
                    selecttemplate.setAdapter(spinnerArrayAdapter);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        }
    }

    // Get SMS Balance Sync...
    private class LoadSMSBal extends AsyncTask<String, String, String> {
        private final ProgressDialog dialog = new ProgressDialog(bulksms_notification.this);

        @Override
        protected void onPreExecute() {
            dialog.setCanceledOnTouchOutside(false);
            dialog.setMessage("Loading SMS Balance ...");
            dialog.show();
        }

        @Override
        protected String doInBackground(String... arg0) {
            return eSmsWebService.GetMasterRecord(School_ServiceNamespace, School_ServiceUrl, "RG_LoadBalance");
        }

        @Override
        protected void onPostExecute(String result) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            if (result.equals("")) {
                Toast.makeText(bulksms_notification.this, "Cannot connect to Internet...Please check your connection!", Toast.LENGTH_LONG).show();
            } else {
                txtsmsbal.setText("Your SMS Balance is " + result);
            }
        }
    }

    // SMS Sync...
    private class SMSSync extends AsyncTask<String, String, String> {
        private final ProgressDialog dialog = new ProgressDialog(bulksms_notification.this);

        @Override
        protected void onPreExecute() {
            dialog.setCanceledOnTouchOutside(false);
            dialog.setMessage("Processing Your Request ...");
            dialog.show();
        }

        @Override
        protected String doInBackground(String... arg0) {
            // flag goes as text ("0", "1" or "2"). The content and template id are joined with
            // "|SMS|", so "Hello" with id 12 becomes "Hello|SMS|12", and with no template
            // "Hello|SMS|".
            return eSmsWebService.SubmitFeedback(School_ServiceNamespace, School_ServiceUrl, "SendSMS_Notification", flag + "", retRegno, noti_title, smscontent + "|SMS|" + templateid);
        }

        @Override
        protected void onPostExecute(String result) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            String alMsg = "";
            // Unlike the other tasks, an empty result here is reported as success. Any other text
            // from the service is shown verbatim in the alert.
            if (result.equals("")) {
                alMsg = "Message Submitted Successfully";
            } else {
                alMsg = result;
            }
            AlertDialog alertbox = new AlertDialog.Builder(bulksms_notification.this).create();
            alertbox.setTitle("Bulk SMS");
            alertbox.setCancelable(false);
            alertbox.setIcon(R.drawable.slogo);
            alertbox.setMessage(alMsg);
            alertbox.setButton(DialogInterface.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface arg0, int arg1) {
                    arg0.dismiss();
                }
            });
            alertbox.show();
        }
    }

    // Show all Student's or Employee's
    private class ShowStudent extends AsyncTask<String, String, String> {
        private ProgressDialog pDialog;
        @Override
        protected void onPreExecute() {
            pDialog = new ProgressDialog(bulksms_notification.this);
            if (flag == 1) {
                pDialog.setMessage("Loading Student's ...");
            } else {
                pDialog.setMessage("Loading Employee's ...");
            }
            pDialog.setCancelable(false);
            pDialog.show();
        }
        @Override
        protected String doInBackground(String... arg0) {
            // Only the student request uses scondition and order_by. The employee call sends just
            // the operation name.
            if (flag == 1) {
                return eSmsWebService.StudentDashboard(School_ServiceNamespace, School_ServiceUrl, "SMS_StudentList", scondition, order_by);
            } else {
                return eSmsWebService.GetMasterRecord(School_ServiceNamespace, School_ServiceUrl, "RG_EmployeeRegister");
            }
        }
        @Override
        protected void onPostExecute(String result) {
            if (pDialog.isShowing())
                pDialog.dismiss();
            if (result.equals("")) {
                Toast.makeText(bulksms_notification.this,"Cannot connect to Internet...Please check your connection!",Toast.LENGTH_SHORT).show();
            } else {
                JSONObject json = null;
                try {
                    // A fresh list is built on every load. The adapter set below replaces the old
                    // one, so earlier check marks are dropped.
                    studentList = new ArrayList<>();
                    json = new JSONObject(result);
                    JSONArray jsonarr = json.getJSONArray("Table1");
                    for (int i = 0; i < jsonarr.length(); i++) {
                        studentlistModel sModel = new studentlistModel();
                        JSONObject json_data = jsonarr.getJSONObject(i);
                        // Employees fit the student model. The first four characters of the type
                        // go in the section slot and the first letter of the gender in the roll
                        // slot, so "TEACHING" gives "TEAC", "FEMALE" gives "F", and Math.min keeps
                        // short or empty values from throwing.
                        if (flag == 2) {
                            sModel.setRegNo(json_data.getString("RegNo"));
                            sModel.setStudenName(json_data.getString("EmployeeName"));
                            String type = json_data.getString("EmployeeType"), gender = json_data.getString("GENDER");
                            sModel.setSec(type.substring(0, Math.min(4, type.length())));
                            sModel.setRoll(gender.substring(0, Math.min(1, gender.length())));
                        } else {
                            sModel.setRegNo(json_data.getString("regno"));
                            sModel.setStudenName(json_data.getString("studentname"));
                            sModel.setSec(json_data.getString("secname"));
                            sModel.setRoll(json_data.getString("roll"));
                        }
                        // The select-all box is read only here, at load time. Changing it later
                        // takes effect on the next load.
                        if (chkallselect.isChecked()) {
                            sModel.setPresent(true);
                        } else {
                            sModel.setPresent(false);
                        }

                        studentList.add(sModel);
                    }
                    // getregno reads the check marks back through this adapter's getStudentist, so
                    // this adapter instance is where the selection is held.
                    mAdapter = new bulksmsAdp(studentList);
                    recyclerviewsms.setAdapter(mAdapter);
                    // The list is shown only in modes 1 and 2 with at least one row. A hidden list
                    // makes getregno report "not found" instead of sending.
                    if (flag > 0) {
                        if (jsonarr.length() > 0) {
                            layoutsmslist.setVisibility(View.VISIBLE);
                            recyclerviewsms.setVisibility(View.VISIBLE);
                        } else {
                            layoutsmslist.setVisibility(View.GONE);
                            recyclerviewsms.setVisibility(View.GONE);
                        }
                    } else {
                        layoutsmslist.setVisibility(View.GONE);
                        recyclerviewsms.setVisibility(View.GONE);
                    }

                    // The headers follow the mode, so employee columns read Emp No, Employee Name,
                    // Etp and Sex, in the slots used above.
                    if (flag == 2) {
                        eregno.setText("Emp No");
                        eempname.setText("Employee Name");
                        eemtp.setText("Etp");
                        eroll.setText("Sex");
                    } else {
                        eregno.setText("Reg No");
                        eempname.setText("Student Name");
                        eemtp.setText("Sec");
                        eroll.setText("Roll");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        }
    }

    //Get Section
    private class BindSection extends AsyncTask<String, String, String> {
        private ProgressDialog pDialog;
        @Override
        protected void onPreExecute() {
            pDialog = new ProgressDialog(bulksms_notification.this);
            pDialog.setMessage("Loading Section ...");
            pDialog.setCancelable(false);
            pDialog.show();
        }
        @Override
        protected String doInBackground(String... arg0) {
            return eSmsWebService.GetMasterRecord(School_ServiceNamespace, School_ServiceUrl, "Getsectionmaster");
        }
        @Override
        protected void onPostExecute(String result) {
            if (pDialog.isShowing())
                pDialog.dismiss();
            // The list is replaced before parsing. On failure it stays empty and the spinner gets
            // no adapter, so the section listener never indexes into it.
            arraylist_section = new ArrayList<>();
            if (result.equals("")) {
                Toast.makeText(bulksms_notification.this,"Cannot connect to Internet...Please check your connection!",Toast.LENGTH_SHORT).show();
            } else {
                JSONObject json = null;
                try {
                    json = new JSONObject(result);
                    JSONArray jsonarr = json.getJSONArray("Table1");
                    for (int i = 0; i < jsonarr.length(); i++) {
                        JSONObject json_data = jsonarr.getJSONObject(i);
                        HashMap<String, String> linkMap = new HashMap<String, String>();
                        linkMap.put("SectionCode", json_data.getString("SNO"));
                        linkMap.put("SectionName", json_data.getString("SECTION"));
                        arraylist_section.add(linkMap);
                    }
                    List<String> list = new ArrayList<>();
                    for (int j = 0; j < arraylist_section.size(); j++) {
                        list.add(arraylist_section.get(j).get("SectionName"));
                    }
                    spinnerAdapter spinnerArrayAdapter = new spinnerAdapter(bulksms_notification.this, R.layout.spinner_small, list );
                    spinnerArrayAdapter.setDropDownViewResource(R.layout.spinner_small);
                    spinnerArrayAdapter.addAll(list);
                    smssection.setAdapter(spinnerArrayAdapter);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        }
    }

    //Get Class
    private class BindClass extends AsyncTask<String, String, String> {
        private ProgressDialog pDialog;
        @Override
        protected void onPreExecute() {
            pDialog = new ProgressDialog(bulksms_notification.this);
            pDialog.setMessage("Loading Class ...");
            pDialog.setCancelable(false);
            pDialog.show();
        }
        @Override
        protected String doInBackground(String... arg0) {
            return eSmsWebService.GetMasterRecord(School_ServiceNamespace, School_ServiceUrl, "Getclassmaster");
        }
        @Override
        protected void onPostExecute(String result) {
            if (pDialog.isShowing())
                pDialog.dismiss();
            // The list is rebuilt here on each load, so the positions the class listener reads
            // always match the spinner's current items.
            arraylist_class = new ArrayList<>();
            if (result.equals("")) {
                Toast.makeText(bulksms_notification.this,"Cannot connect to Internet...Please check your connection!",Toast.LENGTH_SHORT).show();
            } else {
                JSONObject json = null;
                try {
                    json = new JSONObject(result);
                    JSONArray jsonarr = json.getJSONArray("Table1");
                    for (int i = 0; i < jsonarr.length(); i++) {
                        JSONObject json_data = jsonarr.getJSONObject(i);
                        HashMap<String, String> linkMap = new HashMap<String, String>();
                        linkMap.put("ClassCode", json_data.getString("classcode"));
                        linkMap.put("ClassName", json_data.getString("class"));
                        arraylist_class.add(linkMap);
                    }
                    List<String> list = new ArrayList<>();
                   for (int j = 0; j < arraylist_class.size(); j++) {
                        list.add(arraylist_class.get(j).get("ClassName"));
                    }
                   spinnerAdapter spinnerArrayAdapter = new spinnerAdapter(bulksms_notification.this, R.layout.spinner_small, list );
                    spinnerArrayAdapter.setDropDownViewResource(R.layout.spinner_small);
                    spinnerArrayAdapter.addAll(list);
                    smsclass.setAdapter(spinnerArrayAdapter);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        }
    }



    // Custom spinner adapter; the list argument is ignored, items are added later with addAll
    public class spinnerAdapter extends ArrayAdapter<String> {
        /**
         * The superclass constructor without objects starts with its own empty mutable list. That
         * is why the callers' addAll works and adds no duplicates.
         */
        private spinnerAdapter(Context context, int textViewResourceId, List<String> objects) {
            super(context, textViewResourceId);
        }

        @Override
        public int getCount() {
            return super.getCount();
        }
    }


}
