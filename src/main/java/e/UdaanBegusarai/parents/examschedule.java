/*
 * Shows a student's exam timetable and lets a parent open the student's admit card PDF. On
 * creation the activity shows the school name and student photo, then starts two background loads:
 * exam types into the first spinner, and an automatic schedule for the registration number passed
 * in the intent. Choosing an exam type fetches that type's exams into the second spinner, and
 * choosing an exam fetches its schedule into the list. The three schedule-related tasks share the
 * schedule list, its adapter and the header views. The AutoResult flag links the automatic load to
 * the exam spinner's listener, and the download link checks with a HEAD request that the PDF
 * exists before handing its URL to a viewer.
 */
package e.UdaanBegusarai.parents;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import e.UdaanBegusarai.R;
import e.UdaanBegusarai.parents.adapters.examscheduleAdapter;
import e.UdaanBegusarai.utility.ModClass;
import e.UdaanBegusarai.utility.globalClasses;
import e.UdaanBegusarai.webservices.eSmsWebService;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class examschedule extends AppCompatActivity {
   LinearLayout top_layout_es,downloadadmitcard;
    RecyclerView recyclerViewExamSchedule;
    /**
     * Schedule rows, each map holding fromdate, fromtime, totime and SubName; replaced with a new
     * list on every schedule response.
     */
    ArrayList<HashMap<String, String>> arraylist_ExamSchedule;
    examscheduleAdapter ExamScheduleAdapter;
    RelativeLayout backexamdetails;
    Spinner spinnerexamtype,spinner_examination;
    /**
     * Each row keeps ExamCode and ExamName in server order, and the spinner items are built in
     * that same order, so spinner position i maps to row i of the list behind that spinner.
     */
    ArrayList<HashMap<String, String>> arraylist_ExamType,arraylist_exam;
    TextView txt_no_examschedule;
    /**
     * ExCode is the exam type code sent by BindExam; examcode is the exam code sent by
     * ExamSchedule_List and stays "0" until an exam is picked; Regno comes from the "RegNo" intent
     * extra and is used by the schedule loads and the PDF name.
     */
    String ExCode,examcode,Regno,School_ServiceNamespace,School_ServiceUrl;
    TextView es_examname,exam_school_name,txtdownloadacard;
    ImageView examstudent_image;
    /**
     * Set to 1 only when the automatic load finds at least one row; the exam spinner listener then
     * ignores one selection event and resets it to 0.
     */
    int AutoResult=0;
    /**
     * Written by the download click handler and read by CheckFileExistTask.onPostExecute, so the
     * viewer always opens the URL built by the latest click.
     */
    String pdf_url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_examschedule);

        pdf_url = "";

        School_ServiceNamespace = ModClass.ServiceNamespace;
        School_ServiceUrl = ModClass.ServiceUrl;

        recyclerViewExamSchedule = (RecyclerView) findViewById(R.id.recyclerViewExamSchedule);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerViewExamSchedule.setLayoutManager(layoutManager);
        recyclerViewExamSchedule.setHasFixedSize(true);
        recyclerViewExamSchedule.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));

        es_examname = (TextView)findViewById(R.id.es_examname);
        top_layout_es = (LinearLayout)findViewById(R.id.top_layout_es);
        exam_school_name = (TextView) findViewById(R.id.exam_school_name);
        downloadadmitcard = (LinearLayout) findViewById(R.id.downloadadmitcard);
        // Stays hidden until a schedule response with at least one row arrives.
        downloadadmitcard.setVisibility(View.GONE);
        txtdownloadacard = (TextView) findViewById(R.id.txtdownloadacard);

        backexamdetails = (RelativeLayout) findViewById(R.id.backexamdetails);
        txt_no_examschedule = (TextView)findViewById(R.id.txt_no_examschedule);
        examstudent_image = (ImageView) findViewById(R.id.examstudent_image);
        spinner_examination = (Spinner) findViewById(R.id.spinner_examination);
        examcode ="0";
        Regno = getIntent().getStringExtra("RegNo");
        spinnerexamtype = (Spinner) findViewById(R.id.spinnerexamtype);


        final globalClasses globalClass = (globalClasses) getApplicationContext();
        exam_school_name.setText(ModClass.CompanyName);
        String pic = globalClass.getsPic();
        // Photo URL is the base image URL followed by the file name held in the application-wide
        // globalClasses object.
        String imgurl = ModClass.Base_Image_Url+pic;
        examstudent_image = (ImageView) findViewById(R.id.examstudent_image);
        Picasso.with(this).load(imgurl).into(examstudent_image);

        txtdownloadacard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The selected item is null while the exam spinner has no items, for example
                // before BindExam returns or after it clears the adapter.
                if (spinner_examination.getSelectedItem() == null) {
                    Toast.makeText(examschedule.this, "Please Select Exam Name", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Spaces are stripped from the exam name; for exam "Half Yearly" and Regno "R12"
                // the URL ends in "DigitalSMS/AdmCardDoc/HalfYearly-R12.pdf".
                String exam_name = spinner_examination.getSelectedItem().toString().replace(" ","");
                pdf_url = ModClass.Dashboard_Image_Url+"DigitalSMS/AdmCardDoc/"+exam_name+"-"+Regno+".pdf";
                // Existence is checked on a background thread because network calls cannot run on
                // the main thread.
                new CheckFileExistTask().execute(pdf_url);
            }
        });


        // Fills the exam type spinner; its selection then drives BindExam and, in turn, the exam
        // spinner.
        new BindExamType().execute();

       spinnerexamtype.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
           @Override
           public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

               // Position indexes arraylist_ExamType because the adapter was filled from that list
               // in the same order.
               ExCode = arraylist_ExamType.get(position).get("ExamCode");

               // Every type selection reloads the exam spinner, which replaces its adapter and so
               // discards the previously chosen exam.
               new BindExam().execute();

           }

           @Override
           public void onNothingSelected(AdapterView<?> parent) {

           }
       });

       spinner_examination.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
           @Override
           public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

               // Skip the selection event that follows the automatic schedule load
               if(AutoResult==1)
               {
                   AutoResult=0;
               }
               else {
                   // Header is cleared first; ExamSchedule_List writes it again from the first row
                   // of the new schedule.
                   es_examname.setText("");
                   String exam = spinner_examination.getSelectedItem().toString();
                   // The placeholder entry hides the schedule header and download link and shows a
                   // prompt instead of fetching anything.
                   if (exam.equals("--- SELECT EXAM ---")) {
                       txt_no_examschedule.setVisibility(View.VISIBLE);
                       txt_no_examschedule.setText("Please Select Exam Name");
                       downloadadmitcard.setVisibility(View.GONE);
                       top_layout_es.setVisibility(View.GONE);
                   } else {
                       // Index i maps into arraylist_exam, the list BindExam used to fill this
                       // spinner.
                       examcode = arraylist_exam.get(i).get("ExamCode");
                       new ExamSchedule_List().execute();
                   }
               }
           }

           @Override
           public void onNothingSelected(AdapterView<?> adapterView) {

           }
       });


        backexamdetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                onBackPressed();
            }
        });

        // Runs alongside the spinner loads so a schedule is on screen before the user picks
        // anything.
        new AotoExamSchedule_List().execute();
    }

    /**
     * Loads the schedule the server chooses from the registration number alone, sending
     * "GetAutoExaminationScheduleList" with Regno; the progress dialog cannot be cancelled, so the
     * screen is blocked until the response is handled.
     */
    private class AotoExamSchedule_List extends AsyncTask<String, String, String> {
        private ProgressDialog pDialog;
        @Override
        protected void onPreExecute() {
            pDialog = new ProgressDialog(examschedule.this);
            pDialog.setMessage("Loading Exam Schedule...");
            pDialog.setCancelable(false);
            pDialog.show();
        }
        @Override
        protected String doInBackground(String... params) {
            return eSmsWebService.GetStudentPaymentDuesDetail(School_ServiceNamespace,School_ServiceUrl,"GetAutoExaminationScheduleList",Regno);
        }

        @Override
        protected void onPostExecute(String s) {
            if(pDialog.isShowing())
                pDialog.dismiss();
            // The list is recreated before the response is checked, but the adapter only receives
            // it on the successful parse path below, so on failure the list view keeps its
            // previous contents.
            arraylist_ExamSchedule = new ArrayList<>();

            Log.d("check",s.toString());

            // An empty response is treated as a connection failure and only a toast is shown.
            if(s.equals("")){
                Toast.makeText(examschedule.this, "Cannot connect to Internet...Please check your connection!", Toast.LENGTH_SHORT).show();
            } else {
                try{
                    JSONArray jsonarray;
                    JSONObject jsonobject = new JSONObject(s);
                    // The response must be an object holding a "Table1" array; a missing key or
                    // field throws JSONException, which is caught and leaves the views as they
                    // were.
                    jsonarray = jsonobject.getJSONArray("Table1");
                    for (int i = 0; i < jsonarray.length(); i++) {
                        JSONObject jsonobject1 = jsonarray.getJSONObject(i);
                        HashMap<String, String> map = new HashMap<>();
                        map.put("fromdate", jsonobject1.getString("fromdate"));
                        map.put("fromtime", jsonobject1.getString("fromtime"));
                        map.put("totime", jsonobject1.getString("totime"));
                        map.put("SubName", jsonobject1.getString("SubName"));
                        // The exam name header is taken from the first row only.
                        if(i==0)
                        {
                            String exam_details = jsonobject1.getString("ExamName");
                            es_examname.setText("Exam Name : "+exam_details);
                        }

                        arraylist_ExamSchedule.add(map);

                    }

                    ExamScheduleAdapter = new examscheduleAdapter(examschedule.this,arraylist_ExamSchedule);
                    recyclerViewExamSchedule.setAdapter(ExamScheduleAdapter);
                    if (arraylist_ExamSchedule.size() > 0) {
                        recyclerViewExamSchedule.setVisibility(View.VISIBLE);
                        downloadadmitcard.setVisibility(View.VISIBLE);
                        top_layout_es.setVisibility(View.VISIBLE);
                        txt_no_examschedule.setVisibility(View.GONE);
                        // Marks that the schedule now shown came from the automatic load, so the
                        // exam spinner's next selection event does not replace it.
                        AutoResult=1;
                    } else {
                        // With zero rows the list, header and download link are hidden and a
                        // message takes their place.
                        recyclerViewExamSchedule.setVisibility(View.GONE);
                        txt_no_examschedule.setVisibility(View.VISIBLE);
                        downloadadmitcard.setVisibility(View.GONE);
                        top_layout_es.setVisibility(View.GONE);
                        txt_no_examschedule.setText("There is no any examination schedule for this exam");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }


    /**
     * Fetches exam types through GetMasterRecord with operation "GetExamType" and fills the exam
     * type spinner with their names.
     */
    private class BindExamType extends AsyncTask<String, String, String> {
        private ProgressDialog pDialog;
        @Override
        protected void onPreExecute() {
            pDialog = new ProgressDialog(examschedule.this);
            pDialog.setMessage("Loading Exam Type...");
            pDialog.setCancelable(false);
            pDialog.show();
        }
        @Override
        protected String doInBackground(String... params) {
            return eSmsWebService.GetMasterRecord(School_ServiceNamespace,School_ServiceUrl,"GetExamType");
        }

        @Override
        protected void onPostExecute(String s) {
            if(pDialog.isShowing())
                pDialog.dismiss();
            arraylist_ExamType = new ArrayList<>();
            if(s.equals("")){
                Toast.makeText(examschedule.this, "Cannot connect to Internet...Please check your connection!", Toast.LENGTH_SHORT).show();
            }else{
                try {
                    JSONArray jsonarray;
                    JSONObject jsonobject = new JSONObject(s);
                    jsonarray = jsonobject.getJSONArray("Table1");

                    for (int i = 0; i < jsonarray.length(); i++) {
                        JSONObject jsonobject1 = jsonarray.getJSONObject(i);
                        HashMap<String, String> map = new HashMap<>();

                        map.put("ExamCode", jsonobject1.getString("ExamCode"));
                        map.put("ExamName", jsonobject1.getString("ExamName"));

                        arraylist_ExamType.add(map);

                    }

                    // Names are collected in the same order as arraylist_ExamType so spinner
                    // positions line up with its rows.
                    List SubCategories = new ArrayList();

                    for (int i = 0; i < arraylist_ExamType.size(); i++) {
                        SubCategories.add(arraylist_ExamType.get(i).get("ExamName"));
                    }

                    // The constructor does not keep the list passed to it; the addAll call below
                    // is what fills the adapter, so dropping that call would leave the spinner
                    // empty.
                    final spinnerAdapter spinnerArrayAdapter = new spinnerAdapter(
                            examschedule.this, R.layout.dropdownlist, SubCategories);


                    spinnerArrayAdapter.setDropDownViewResource(R.layout.dropdownlist);
                    spinnerArrayAdapter.addAll(SubCategories);
                    // Setting an adapter that has items makes the spinner select position 0 and
                    // call its listener, which starts BindExam for the first type.
                    spinnerexamtype.setAdapter(spinnerArrayAdapter);


                } catch (JSONException e) {

                    e.printStackTrace();
                }

            }
        }
    }



    /**
     * ArrayAdapter of plain strings used by both spinners, each row drawn with the dropdownlist
     * layout; getCount returns the parent's count, so the spinner shows exactly the items added.
     */
    public class spinnerAdapter extends ArrayAdapter<String> {
        private spinnerAdapter(Context context, int textViewResourceId,
                               List<String> objects) {
            super(context, textViewResourceId);

        }

        public int getCount() {
            return super.getCount();
        }
    }

    /**
     * Same parsing and view updates as the automatic load, but asks for
     * "GetExaminationScheduleList" with the chosen examcode and Regno, and never sets AutoResult,
     * so later exam selections are handled normally.
     */
    private class ExamSchedule_List extends AsyncTask<String, String, String> {
        private ProgressDialog pDialog;
        @Override
        protected void onPreExecute() {
            pDialog = new ProgressDialog(examschedule.this);
            pDialog.setMessage("Loading Exam Schedule...");
            pDialog.setCancelable(false);
            pDialog.show();
        }
        @Override
        protected String doInBackground(String... params) {
            return eSmsWebService.StudentDashboard(School_ServiceNamespace,School_ServiceUrl,"GetExaminationScheduleList",examcode,Regno);
        }

        @Override
        protected void onPostExecute(String s) {
            if(pDialog.isShowing())
                pDialog.dismiss();
            // As in the automatic load, the adapter receives the new list only when parsing
            // succeeds.
            arraylist_ExamSchedule = new ArrayList<>();

            Log.d("check",s.toString());

            if(s.equals("")){
                Toast.makeText(examschedule.this, "Cannot connect to Internet...Please check your connection!", Toast.LENGTH_SHORT).show();
            } else {
                try{
                    JSONArray jsonarray;
                    JSONObject jsonobject = new JSONObject(s);
                    jsonarray = jsonobject.getJSONArray("Table1");
                    for (int i = 0; i < jsonarray.length(); i++) {
                        JSONObject jsonobject1 = jsonarray.getJSONObject(i);
                        HashMap<String, String> map = new HashMap<>();
                        map.put("fromdate", jsonobject1.getString("fromdate"));
                        map.put("fromtime", jsonobject1.getString("fromtime"));
                        map.put("totime", jsonobject1.getString("totime"));
                        map.put("SubName", jsonobject1.getString("SubName"));
                        if(i==0)
                        {
                            String exam_details = jsonobject1.getString("ExamName");
                            es_examname.setText("Exam Name : "+exam_details);
                        }

                         arraylist_ExamSchedule.add(map);

                    }

                    ExamScheduleAdapter = new examscheduleAdapter(examschedule.this,arraylist_ExamSchedule);
                    recyclerViewExamSchedule.setAdapter(ExamScheduleAdapter);
                    // On success both schedule tasks leave the same visibility state, so either
                    // may be the last one to finish.
                    if (arraylist_ExamSchedule.size() > 0) {
                        recyclerViewExamSchedule.setVisibility(View.VISIBLE);
                        downloadadmitcard.setVisibility(View.VISIBLE);
                        top_layout_es.setVisibility(View.VISIBLE);
                        txt_no_examschedule.setVisibility(View.GONE);
                    } else {
                        recyclerViewExamSchedule.setVisibility(View.GONE);
                        txt_no_examschedule.setVisibility(View.VISIBLE);
                        downloadadmitcard.setVisibility(View.GONE);
                        top_layout_es.setVisibility(View.GONE);
                        txt_no_examschedule.setText("There is no any examination schedule for this exam");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Fetches the exams belonging to the selected exam type, sending "GetExaminationMaster" with
     * ExCode, and rebuilds the exam spinner from them.
     */
    private class BindExam extends AsyncTask<String, String, String> {
        private ProgressDialog pDialog;
        @Override
        protected void onPreExecute() {
            pDialog = new ProgressDialog(examschedule.this);
            pDialog.setMessage("Loading Exam ...");
            pDialog.setCancelable(false);
            pDialog.show();
        }
        @Override
        protected String doInBackground(String... params) {
            return eSmsWebService.GetStudentPaymentDuesDetail(School_ServiceNamespace,School_ServiceUrl,"GetExaminationMaster",ExCode);
        }

        @Override
        protected void onPostExecute(String s) {
            if(pDialog.isShowing())
                pDialog.dismiss();
            // The list and the spinner's items are recreated before parsing, so a failed or empty
            // response leaves both empty.
            arraylist_exam = new ArrayList<>();
            spinner_examination.setAdapter(null);
            Log.d("check",s.toString());
            if(s.equals("")){
                Toast.makeText(examschedule.this, "Cannot connect to Internet...Please check your connection!", Toast.LENGTH_SHORT).show();
            }else{
                try {
                    JSONArray jsonarray;
                    JSONObject jsonobject = new JSONObject(s);
                    // A JSON error after the adapter was cleared leaves the exam spinner empty,
                    // and the download click then asks the user to select an exam.
                    jsonarray = jsonobject.getJSONArray("Table1");

                    for (int i = 0; i < jsonarray.length(); i++) {
                        JSONObject jsonobject1 = jsonarray.getJSONObject(i);
                        HashMap<String, String> map = new HashMap<>();

                        map.put("ExamCode", jsonobject1.getString("ExamCode"));
                        map.put("ExamName", jsonobject1.getString("ExamName"));

                        arraylist_exam.add(map);

                    }

                    List SubCategories = new ArrayList();

                    for (int i = 0; i < arraylist_exam.size(); i++) {
                        SubCategories.add(arraylist_exam.get(i).get("ExamName"));
                    }

                    final spinnerAdapter spinnerArrayAdapter = new spinnerAdapter(
                            examschedule.this, R.layout.dropdownlist, SubCategories);


                    spinnerArrayAdapter.setDropDownViewResource(R.layout.dropdownlist);
                    spinnerArrayAdapter.addAll(SubCategories);
                    // Setting the adapter selects the first exam and calls the listener; if the
                    // automatic load set AutoResult, that event is skipped and the automatic
                    // schedule stays on screen.
                    spinner_examination.setAdapter(spinnerArrayAdapter);


                } catch (JSONException e) {

                    e.printStackTrace();
                }

            }
        }
    }


    /**
     * Checks with a HEAD request whether the admit card PDF exists, then either opens pdf_url in a
     * viewer or shows a not-found dialog.
     */
    private class CheckFileExistTask extends AsyncTask<String, Void, Boolean> {

        @Override
        protected Boolean doInBackground(String... params) {
            String pdfUrl = params[0];
            try {
                // This is a static setting, so it also applies to every HttpURLConnection opened
                // afterwards in the process; with it off, a redirect is returned as its own status
                // code.
                HttpURLConnection.setFollowRedirects(false);
                HttpURLConnection connection = (HttpURLConnection) new URL(pdfUrl).openConnection();

                connection.setRequestMethod("HEAD");  // Only get headers, not the content

                // getResponseCode sends the request and waits for the status line.
                int responseCode = connection.getResponseCode();
                // Only 200 counts as present; a redirect, 404 or any other status returns false.
                return responseCode == HttpURLConnection.HTTP_OK;  // Check if the file exists (status code 200)

            } catch (Exception e) {
                e.printStackTrace();
                // A malformed URL, timeout or I/O error is reported the same way as a missing
                // file.
                return false;  // In case of an error, return false (file not found or error)
            }
        }

        @Override
        protected void onPostExecute(Boolean isFileExist) {
            // The result is unboxed; doInBackground only returns true or false, never null.
            if (isFileExist) {
                // File exists, open it in the browser
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(pdf_url));
                startActivity(intent);
            } else {
                // File doesn't exist, show an alert dialog
                AlertDialog alertDialog = new AlertDialog.Builder(examschedule.this).create();
                alertDialog.setTitle("Admit Card");
                alertDialog.setCancelable(false);
                alertDialog.setIcon(R.drawable.slogo);
                alertDialog.setMessage("Admit Card not found, please contact your administrator !!!");
                alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                alertDialog.show();
            }
        }
    }

}
