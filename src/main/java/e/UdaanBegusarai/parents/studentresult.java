/*
 * Shows a parent a student's exam results and links to PDF report cards, with data from the
 * school's web service. onCreate sets up three spinners: report type, exam type and examination.
 * It starts an exam-type load and an automatic load of the latest result, then each spinner choice
 * starts the next AsyncTask. The fields getvalue, ExCode, ExamCode and Regno carry the current
 * choices into each task's doInBackground. Each task's onPostExecute fills the lists, adapters and
 * views on the main thread. The AutoResult flag ties the automatic load to the first
 * examination-spinner callback that follows.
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
import e.UdaanBegusarai.parents.adapters.studentresultAdapter;
import e.UdaanBegusarai.utility.ModClass;
import e.UdaanBegusarai.utility.globalClasses;
import e.UdaanBegusarai.webservices.eSmsWebService;

import java.net.HttpURLConnection;
import java.net.URL;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity whose listeners and AsyncTask inner classes all read and write the shared fields below,
 * so a task started later sees whatever values the spinners last left there.
 */
public class studentresult extends AppCompatActivity {
    Spinner spinner_ReportType, spinner_examtype, spinner_examination;
    LinearLayout lnrexamination, lnrstudentresult, lnrdownloadreportcard, linearexamtype;
    ImageView studentresult_image;
    TextView result_school_name, txtmarkper, txttotalmark, txt_rank, txt_no_studentresult, txtdownloadreportcard, examdate, examname;
    studentresultAdapter StudentResultAdapter;
    RecyclerView recyclerViewStudentResult;
    RelativeLayout backstudentresult;
    /**
     * Row lists parsed from the "Table1" array of each response. Spinner positions index straight
     * into arraylist_exam and arraylist_ExamType, because the spinner labels are built from them
     * in the same order.
     */
    ArrayList<HashMap<String, String>> arrayList_Result, arraylist_exam, arraylist_ExamType;
    /**
     * getvalue starts as the selected report-type label and is then overwritten with its numeric
     * code. ExCode is the chosen exam type, ExamCode the chosen examination, and pdf_url is the
     * report card address read later by CheckFileExistTask.onPostExecute.
     */
    String getvalue = "", ExamCode = "", Regno = "0", ExCode = "", School_ServiceNamespace, School_ServiceUrl, ExamDate = "", pdf_url = "", ExamName = "";
    /**
     * Set to 1 once the automatic result is on screen. The examination spinner's next selection
     * callback reads it, resets it and does nothing else, so the automatic result is not replaced
     * straight away.
     */
    int AutoResult = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_studentresult);
        examdate = findViewById(R.id.examdate);
        examname = findViewById(R.id.examname);
        lnrexamination = findViewById(R.id.lnrexamination);
        txtdownloadreportcard = findViewById(R.id.txtdownloadreportcard);
        lnrdownloadreportcard = findViewById(R.id.lnrdownloadreportcard);
        lnrdownloadreportcard.setVisibility(LinearLayout.GONE);
        spinner_examtype = findViewById(R.id.spinner_examtype);
        linearexamtype = findViewById(R.id.linearexamtype);
        lnrstudentresult = findViewById(R.id.lnrstudentresult);
        School_ServiceNamespace = ModClass.ServiceNamespace;
        School_ServiceUrl = ModClass.ServiceUrl;
        txttotalmark = findViewById(R.id.txt_totalmark);
        txtmarkper = findViewById(R.id.txt_markper);
        txt_rank = findViewById(R.id.txt_rank);
        recyclerViewStudentResult = findViewById(R.id.recyclerViewStudentResult);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        recyclerViewStudentResult.setLayoutManager(mLayoutManager);
        recyclerViewStudentResult.setHasFixedSize(true);
        recyclerViewStudentResult.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        result_school_name = findViewById(R.id.result_school_name);
        backstudentresult = findViewById(R.id.backstudentresult);
        txt_no_studentresult = findViewById(R.id.txt_no_studentresult);
        studentresult_image = findViewById(R.id.studentresult_image);
        globalClasses g = (globalClasses) getApplicationContext();
        // Overwrites the "0" default with the registration number passed by the caller. Every
        // service call and PDF address below uses it.
        Regno = getIntent().getStringExtra("RegNo");
        // The photo address is the shared image base URL followed by the picture path stored in
        // the application object, and Picasso loads it into the header image.
        String UrlPic = ModClass.Base_Image_Url + g.getsPic();
        result_school_name.setText(ModClass.CompanyName);
        studentresult_image = findViewById(R.id.studentresult_image);
        Picasso.with(this).load(UrlPic).into(studentresult_image);
        // Position 0 is a placeholder label. The listener below maps each label to the numeric
        // report-type code sent to the service.
        String[] SplitReportType = new String[]{"--- SELECT REPORT TYPE ---", "EXAM WISE REPORT CARD", "TERM WISE REPORT CARD", "FINAL REPORT CARD"};
        spinner_ReportType = findViewById(R.id.spinner_reporttype);
        spinner_examination = findViewById(R.id.spinner_examination);
        ArrayAdapter dataAdapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, SplitReportType);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_ReportType.setAdapter(dataAdapter);
        // Exam types load first, so spinner_examtype has rows before anyone can choose exam-wise
        // reports. AsyncTask.execute runs tasks one at a time in the order they were started.
        new BindExamType().execute();
        spinner_ReportType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // The label read here is the array literal itself, and trim leaves it unchanged,
                // so the branches below match on the shown labels.
                getvalue = spinner_ReportType.getSelectedItem().toString().trim();
                linearexamtype.setVisibility(LinearLayout.GONE);
                lnrstudentresult.setVisibility(LinearLayout.GONE);
                lnrexamination.setVisibility(LinearLayout.VISIBLE);
                lnrdownloadreportcard.setVisibility(LinearLayout.GONE);
                // Exam-wise reports map to "1" and are the only type that shows the exam-type
                // picker. Term-wise maps to "2", final to "4" and the placeholder to "3".
                if (getvalue == "EXAM WISE REPORT CARD") {
                    getvalue = "1";
                    linearexamtype.setVisibility(LinearLayout.VISIBLE);
                } else if (getvalue == "TERM WISE REPORT CARD") {
                    getvalue = "2";
                } else if (getvalue == "FINAL REPORT CARD") {
                    getvalue = "4";
                    // Final report cards skip the examination list and go straight to the download
                    // link.
                    lnrexamination.setVisibility(LinearLayout.GONE);
                    lnrdownloadreportcard.setVisibility(LinearLayout.VISIBLE);
                } else if (getvalue == "--- SELECT REPORT TYPE ---") {
                    getvalue = "3";
                }

                // Every report-type change reloads the examination list for the new code,
                // including a change back to the placeholder.
                new BindExam().execute();
            }
                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {
                }
            });
        spinner_examination.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // The first selection after the automatic result load is skipped
                if (AutoResult == 1) {
                    AutoResult = 0;
                } else {
                    // Position i is valid for arraylist_exam because BindExam built the spinner
                    // labels from that list in the same order.
                    ExamCode = arraylist_exam.get(i).get("ExamCode");
                    lnrdownloadreportcard.setVisibility(LinearLayout.GONE);
                    lnrexamination.setVisibility(LinearLayout.VISIBLE);
                    lnrstudentresult.setVisibility(LinearLayout.GONE);
                    // An exam code of "0" stops here with a prompt instead of loading a result.
                    if (ExamCode.equals("0")) {
                        Toast.makeText(studentresult.this, "Please Select Report Type !!!", Toast.LENGTH_SHORT).show();
                    } else {
                        // Only exam-wise reports ("1") fetch marks here. Other report types just
                        // reveal the report card download link for the chosen exam.
                        if (getvalue == "1") {
                            new BindResult().execute();
                        } else {
                            lnrdownloadreportcard.setVisibility(LinearLayout.VISIBLE);
                        }
                    }
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        spinner_examtype.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
               // Saves the chosen exam type for the next BindExam request.
               ExCode = arraylist_ExamType.get(i).get("ExamCode");
               lnrexamination.setVisibility(LinearLayout.VISIBLE);
               lnrstudentresult.setVisibility(LinearLayout.GONE);
               lnrdownloadreportcard.setVisibility(LinearLayout.GONE);
               // The exam type only filters exam-wise lists, so the examination list is reloaded
               // only when getvalue is "1".
               if (getvalue == "1") {
                   new BindExam().execute();
               }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        backstudentresult.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        txtdownloadreportcard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ExamCode.equals("1")) {
                    pdf_url = ModClass.Base_Image_Url + "ResultDoc/RC-TERM-I-" + Regno + ".pdf";
                } else if (ExamCode.equals("2")) {
                    pdf_url = ModClass.Base_Image_Url + "ResultDoc/RC-TERM-II-" + Regno + ".pdf";
                } else {
                    pdf_url = ModClass.Base_Image_Url + "ResultDoc/RC-FINAL-" + Regno + ".pdf";
                }
                // The file is checked on a background thread first. CheckFileExistTask then opens
                // pdf_url itself or shows a not-found dialog.
                new CheckFileExistTask().execute(pdf_url);
            }
        });
        // Started last, so it runs after BindExamType in the serial AsyncTask queue. It shows a
        // result before the user picks anything.
        new BindResult_Auto().execute();
    }

    /**
     * Loads the student's result with no exam chosen and fills the same views BindResult uses. It
     * takes the exam name from the response rather than from the spinner, and it sets AutoResult
     * on success.
     */
    private class BindResult_Auto extends AsyncTask<String, String, String> {
        private ProgressDialog pDialog;

        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(studentresult.this);
            pDialog.setMessage("Loading Exam Details ...");
            pDialog.setCancelable(false);
            pDialog.show();
        }

        protected String doInBackground(String... args) {
            // Only Regno and the method name "BindResult_Auto" are sent here. Unlike BindResult,
            // no report type or exam code is passed.
            String results = eSmsWebService.GetStudentPaymentDuesDetail(School_ServiceNamespace, School_ServiceUrl, "BindResult_Auto", Regno);
            return results;
        }

        protected void onPostExecute(String result) {
            if (pDialog.isShowing())
                pDialog.dismiss();
            // The list is replaced before parsing, so rows from an earlier result never mix with
            // this one.
            arrayList_Result = new ArrayList<HashMap<String, String>>();
            // An empty response string leaves every view as it was and only shows a toast.
            if (result.equals("")) {
                Toast.makeText(studentresult.this, "Exam data not found,please contact your administrator !!!", Toast.LENGTH_LONG).show();
            } else {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    JSONArray jarray = jsonObject.getJSONArray("Table1");
                    // An empty table shows the not-found text instead of the marks panel, and the
                    // adapter keeps its old rows.
                    if (jarray.toString().equals("[]")) {
                        txt_no_studentresult.setVisibility(TextView.VISIBLE);
                        lnrstudentresult.setVisibility(LinearLayout.GONE);
                        txt_no_studentresult.setText("Exam data not found,please contact your administrator !!!");

                    } else {
                        // Rank comes from the last row because the loop overwrites it on each
                        // pass, while exam date and name come from row 0 only.
                        String rank = "";
                        double TotalMark = 0, DevideMark = 0;
                        for (int i = 0; i < jarray.length(); i++) {
                            JSONObject object = jarray.getJSONObject(i);
                            HashMap<String, String> map = new HashMap<String, String>();
                            map.put("SubName", object.getString("SubName"));
                            map.put("FullMarks", object.getString("fullmark"));
                            map.put("ObtainMark", object.getString("om"));
                            map.put("Grade", object.getString("Grade"));
                            map.put("GradePer", object.getString("gradeper"));
                            map.put("Rank", object.getString("rank"));
                            if (i == 0) {
                                ExamDate = object.getString("ExamDate");
                                ExamName = object.getString("ExamName");
                            }
                            // Each row is keyed for studentresultAdapter under SubName, FullMarks,
                            // ObtainMark, Grade, GradePer and Rank. The totals are summed as
                            // doubles, and a non-numeric mark throws NumberFormatException, which
                            // the outer catch handles.
                            rank = object.getString("rank").toString();
                            arrayList_Result.add(map);
                            // Full marks add to DevideMark and obtained marks to TotalMark. For
                            // example, rows with fullmark 50 and 70 and om 40 and 43 give 120 and
                            // 83.
                            DevideMark += Double.parseDouble(object.getString("fullmark").toString());
                            TotalMark += Double.parseDouble(object.getString("om").toString());
                        }
                        StudentResultAdapter = new studentresultAdapter(studentresult.this, arrayList_Result);
                        recyclerViewStudentResult.setAdapter(StudentResultAdapter);

                        try {
                            // "0.#" keeps at most one decimal. Despite the variable names, the
                            // text is obtained over full: 83 and 120 give "83 / 120" and 83 * 100
                            // / 120 = 69.166… gives "69.2 %".
                            DecimalFormat df = new DecimalFormat("0.#");
                            String sDevideMark = df.format(TotalMark);
                            String sTotalMark = df.format(DevideMark);
                            String TotalMarks = sDevideMark + " / " + sTotalMark;
                            String MarkPercentage = df.format((TotalMark * 100) / DevideMark) + " %";
                            examdate.setText("Exam Date : " + ExamDate);
                            examname.setText("Exam Name : " + ExamName);
                            // The service can send the literal text "null" for rank, which is
                            // shown as blank.
                            if (rank.equals("null"))
                                rank = "";

                            // The list size is at least 1 here, because the table was not empty.
                            // The else branch mirrors the empty-table display.
                            if (arrayList_Result.size() > 0) {
                                txttotalmark.setText(" Total Marks :        " + TotalMarks);
                                txtmarkper.setText(" Total Marks % :     " + MarkPercentage);
                                txt_rank.setText(" Rank :                     " + rank);
                                lnrstudentresult.setVisibility(LinearLayout.VISIBLE);
                                txt_no_studentresult.setVisibility(TextView.GONE);
                                // Shown only after a successful automatic result, so that the
                                // selection callback fired when BindExam later fills the
                                // examination spinner is ignored.
                                AutoResult = 1;
                            } else {
                                lnrstudentresult.setVisibility(LinearLayout.GONE);
                                txt_no_studentresult.setVisibility(TextView.VISIBLE);
                                txt_no_studentresult.setText("Exam data not found,please contact your administrator !!!");

                            }
                        } catch (Exception e) {
                            // Any failure while building the summary hides the marks panel and
                            // shows the not-found text. The recycler adapter has already been set
                            // by this point.
                            lnrstudentresult.setVisibility(LinearLayout.GONE);
                            txt_no_studentresult.setVisibility(TextView.VISIBLE);
                            txt_no_studentresult.setText("Exam data not found,please contact your administrator !!!");
                        }
                    }
                } catch (JSONException | NumberFormatException e) {
                    // Malformed JSON, a missing key or a non-numeric mark ends up here. The toast
                    // blames the server and the views keep their earlier state.
                    e.printStackTrace();
                    Toast.makeText(studentresult.this, "!!! Sorry Server is not responding !!!", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Fetches the marks for the chosen report type and examination, then fills the same views as
     * BindResult_Auto.
     */
    private class BindResult extends AsyncTask<String, String, String> {
        private ProgressDialog pDialog;

        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(studentresult.this);
            pDialog.setMessage("Loading Exam Details ...");
            pDialog.setCancelable(false);
            pDialog.show();
        }

        protected String doInBackground(String... args) {

            // Sends the current getvalue, ExamCode and Regno fields as they are when the
            // background thread reads them.
            String results = eSmsWebService.StudentResult(School_ServiceNamespace, School_ServiceUrl, "GetStudentResult", getvalue, ExamCode, Regno);
            return results;
        }

        protected void onPostExecute(String result) {
            if (pDialog.isShowing())
                pDialog.dismiss();
            // A fresh list for each request. The parsing below matches BindResult_Auto except for
            // the exam name and the AutoResult flag.
            arrayList_Result = new ArrayList<HashMap<String, String>>();
            if (result.equals("")) {
                Toast.makeText(studentresult.this, "Exam data not found,please contact your administrator !!!", Toast.LENGTH_LONG).show();
            } else {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    JSONArray jarray = jsonObject.getJSONArray("Table1");
                    if (jarray.toString().equals("[]")) {
                        txt_no_studentresult.setVisibility(TextView.VISIBLE);
                        lnrstudentresult.setVisibility(LinearLayout.GONE);
                        txt_no_studentresult.setText("Exam data not found,please contact your administrator !!!");
                    } else {
                        String rank = "";
                        double TotalMark = 0, DevideMark = 0;
                        for (int i = 0; i < jarray.length(); i++) {
                            JSONObject object = jarray.getJSONObject(i);
                            HashMap<String, String> map = new HashMap<String, String>();
                            map.put("SubName", object.getString("SubName"));
                            map.put("FullMarks", object.getString("fullmark"));
                            map.put("ObtainMark", object.getString("om"));
                            map.put("Grade", object.getString("Grade"));
                            map.put("GradePer", object.getString("gradeper"));
                            map.put("Rank", object.getString("rank"));
                            // Only the exam date comes from the response. The exam name is taken
                            // from the spinner label below.
                            if (i == 0)
                                ExamDate = object.getString("ExamDate");
                            rank = object.getString("rank").toString();
                            arrayList_Result.add(map);
                            DevideMark += Double.parseDouble(object.getString("fullmark").toString());
                            TotalMark += Double.parseDouble(object.getString("om").toString());
                        }
                        StudentResultAdapter = new studentresultAdapter(studentresult.this, arrayList_Result);
                        recyclerViewStudentResult.setAdapter(StudentResultAdapter);

                        try {
                            DecimalFormat df = new DecimalFormat("0.#");
                            String sDevideMark = df.format(TotalMark);
                            String sTotalMark = df.format(DevideMark);
                            String TotalMarks = sDevideMark + " / " + sTotalMark;
                            String MarkPercentage = df.format((TotalMark * 100) / DevideMark) + " %";
                            examdate.setText("Exam Date : " + ExamDate);
                            // getSelectedItem is the exam label the user picked, and it is shown
                            // as the exam name.
                            examname.setText("Exam Name : " + spinner_examination.getSelectedItem());
                            if (rank.equals("null"))
                                rank = "";
                            // No AutoResult change here, so after a user-chosen result every later
                            // examination selection loads a result again.
                            if (arrayList_Result.size() > 0) {
                                txttotalmark.setText(" Total Marks :        " + TotalMarks);
                                txtmarkper.setText(" Total Marks % :     " + MarkPercentage);
                                txt_rank.setText(" Rank :                     " + rank);
                                lnrstudentresult.setVisibility(LinearLayout.VISIBLE);
                                txt_no_studentresult.setVisibility(TextView.GONE);
                            } else {
                                lnrstudentresult.setVisibility(LinearLayout.GONE);
                                txt_no_studentresult.setVisibility(TextView.VISIBLE);
                                txt_no_studentresult.setText("Exam data not found,please contact your administrator !!!");

                            }
                        } catch (Exception e) {
                            lnrstudentresult.setVisibility(LinearLayout.GONE);
                            txt_no_studentresult.setVisibility(TextView.VISIBLE);
                            txt_no_studentresult.setText("Exam data not found,please contact your administrator !!!");

                        }
                    }
                } catch (JSONException | NumberFormatException e) {
                    e.printStackTrace();
                    Toast.makeText(studentresult.this, "!!! Sorry Server is not responding !!!", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Loads the list of examinations for the current report-type code and exam type, and rebuilds
     * spinner_examination from it.
     */
    private class BindExam extends AsyncTask<String, String, String> {
        private ProgressDialog pDialog;

        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(studentresult.this);
            pDialog.setMessage("Loading Exam ...");
            pDialog.setCancelable(false);
            pDialog.show();
        }

        protected String doInBackground(String... args) {
            // The request uses getvalue and ExCode. ExCode stays "" until an exam type has been
            // chosen.
            String result = eSmsWebService.StudentDashboard(School_ServiceNamespace, School_ServiceUrl, "GetExamination", getvalue, ExCode);
            return result;
        }

        protected void onPostExecute(String result) {
            if (pDialog.isShowing())
                pDialog.dismiss();
            // Replaced before parsing, with the spinner's items, so a failed request leaves no
            // exam to pick until the next successful load.
            arraylist_exam = new ArrayList<HashMap<String, String>>();
            // Clearing the adapter together with the list keeps spinner positions and list indexes
            // in step.
            spinner_examination.setAdapter(null);
            // An empty response leaves both the list and the spinner empty.
            if (result.equals("")) {
                Toast.makeText(studentresult.this, "Cannot connect to Internet...Please check your connection!", Toast.LENGTH_SHORT).show();
            } else {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    JSONArray jarray = jsonObject.getJSONArray("Table1");
                    for (int i = 0; i < jarray.length(); i++) {
                        JSONObject object = jarray.getJSONObject(i);
                        HashMap<String, String> map = new HashMap<String, String>();
                        map.put("ExamCode", object.getString("ExamCode"));
                        map.put("ExamName", object.getString("ExamName"));
                        arraylist_exam.add(map);
                    }

                    // Labels are built in list order, so spinner position i always names
                    // arraylist_exam row i.
                    List<String> SpinnerValues = new ArrayList<String>();
                    for (int i = 0; i < arraylist_exam.size(); i++) {
                        String StReportname;
                        StReportname = arraylist_exam.get(i).get("ExamName");
                        SpinnerValues.add(StReportname);
                    }
                    // The label list passed to the constructor is not kept by it. addAll is what
                    // puts the labels into the adapter, and setting the adapter triggers a
                    // selection callback for the first item.
                    spinnerAdapter adapter = new spinnerAdapter(studentresult.this, R.layout.dropdownlist, SpinnerValues);
                    adapter.setDropDownViewResource(R.layout.dropdownlist);
                    adapter.addAll(SpinnerValues);
                    spinner_examination.setAdapter(adapter);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }
    /**
     * Loads the exam types once at start-up and fills spinner_examtype, whose positions index
     * arraylist_ExamType.
     */
    private class BindExamType extends AsyncTask<String, String, String> {
        private ProgressDialog pDialog;

        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(studentresult.this);
            pDialog.setMessage("Loading Exam Type...");
            pDialog.setCancelable(false);
            pDialog.show();
        }

        protected String doInBackground(String... args) {
            // Fetches the "GetExamType" master record with no parameters beyond the service
            // namespace and URL.
            String result = eSmsWebService.GetMasterRecord(School_ServiceNamespace, School_ServiceUrl, "GetExamType");
            return result;
        }

        protected void onPostExecute(String result) {
            if (pDialog.isShowing())
                pDialog.dismiss();
            // The list is rebuilt on each response. When the response is empty, the spinner keeps
            // no adapter and the exam-type listener never fires.
            arraylist_ExamType = new ArrayList<HashMap<String, String>>();
            if (result.equals("")) {
                Toast.makeText(studentresult.this, "Cannot connect to Internet...Please check your connection!", Toast.LENGTH_SHORT).show();
            } else {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    JSONArray jarray = jsonObject.getJSONArray("Table1");
                    for (int i = 0; i < jarray.length(); i++) {
                        JSONObject object = jarray.getJSONObject(i);
                        HashMap<String, String> map = new HashMap<String, String>();
                        map.put("ExamCode", object.getString("ExamCode"));
                        map.put("ExamName", object.getString("ExamName"));
                        arraylist_ExamType.add(map);
                    }

                    List<String> SpinnerValues = new ArrayList<String>();
                    for (int i = 0; i < arraylist_ExamType.size(); i++) {
                        String StReportname;
                        StReportname = arraylist_ExamType.get(i).get("ExamName");
                        SpinnerValues.add(StReportname);
                    }
                    spinnerAdapter adapter = new spinnerAdapter(studentresult.this, R.layout.dropdownlist, SpinnerValues);
                    adapter.setDropDownViewResource(R.layout.dropdownlist);
                    adapter.addAll(SpinnerValues);
                    // Setting the adapter fires the exam-type listener for position 0. That
                    // listener reloads examinations only when getvalue is "1".
                    spinner_examtype.setAdapter(adapter);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * ArrayAdapter used by both list loaders. getCount simply defers to the superclass count of
     * items added through addAll.
     */
    public class spinnerAdapter extends ArrayAdapter<String> {

        private spinnerAdapter(Context context, int spinner_item, List<String> objects) {
            // Only the context and layout go to the superclass. The objects list is ignored, so
            // the adapter starts empty until addAll runs.
            super(context, spinner_item);
        }

        @Override
        public int getCount() {
            return super.getCount();
        }
    }
    /**
     * Checks on a background thread whether the report card URL answers a HEAD request with 200,
     * then opens it or shows an alert.
     */
    private class CheckFileExistTask extends AsyncTask<String, Void, Boolean> {
        @Override
        protected Boolean doInBackground(String... strings) {
            String urlString = strings[0];
            try {
                // setFollowRedirects is a static setting that applies to every HttpURLConnection
                // created afterwards in the process. Because of it, a redirect reports its 3xx
                // code here rather than following to the target.
                HttpURLConnection.setFollowRedirects(false);
                HttpURLConnection con = (HttpURLConnection) new URL(urlString).openConnection();
                con.setRequestMethod("HEAD");
                // Only an exact 200 counts as found. Any other status, such as 404 or a redirect,
                // returns false.
                return (con.getResponseCode() == HttpURLConnection.HTTP_OK);
            } catch (Exception e) {
                e.printStackTrace();
                // Network or URL failures are treated the same as a missing file, so the user sees
                // the not-found dialog.
                return false;
            }
        }

        @Override
        protected void onPostExecute(Boolean result) {

            if (result) {
                // Opens the field pdf_url, not the task's argument. Both hold the same value when
                // the download click started the task.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(pdf_url));
                startActivity(intent);
            } else {
                // A non-cancellable alert with a single OK button that only closes it.
                AlertDialog aldg=new AlertDialog.Builder(studentresult.this).create();
                aldg.setTitle("Report Card");
                aldg.setCancelable(false);
                aldg.setIcon(R.drawable.slogo);
                aldg.setMessage("Report Card not found, please contact your administrator !!!");
                aldg.setButton(AlertDialog.BUTTON_POSITIVE,"OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                         dialogInterface.dismiss();
                    }
                });
                aldg.show();
            }
        }
    }
}
