/*
 * Shows an admin report of parents' feedback, filtered by feedback type and a date range. On
 * start, BindFeedbackType fetches the types and fills the spinner, and choosing an item stores its
 * sno in ftype. The two date fields share one DatePickerDialog listener and one Calendar, and flag
 * records which field is being set. The submit button validates the inputs, converts both dates to
 * yyyy-MM-dd, joins type and dates with @ into finalcond and runs Feedback_Report. That task
 * parses the returned Table1 rows into maps for the RecyclerView adapter.
 */
package e.UdaanBegusarai.admin;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import e.UdaanBegusarai.R;
import e.UdaanBegusarai.adapters.feedbackreportAdp;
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

public class parentsfeedback extends AppCompatActivity {
    RecyclerView recyclerView_feedback;
    feedbackreportAdp feedbackreport_Adp;
    /**
     * arrayList_FeedbackType holds sno/sname rows in the same order as the spinner entries, so a
     * spinner position indexes it directly. arrayList_Feedback holds one map per report row, with
     * the keys read in Feedback_Report.
     */
    ArrayList<HashMap<String, String>> arrayList_FeedbackType, arrayList_Feedback;
    /**
     * SqlCurrentdate1 and SqlCurrentdate2 keep the last converted from and to dates, and finalcond
     * is the "type@from@to" string sent as the report parameter.
     */
    String School_ServiceNamespace, School_ServiceUrl, ftype, SqlCurrentdate1, SqlCurrentdate2, finalcond;
    Spinner spinner_feedback;
    EditText fdfromdate, fdtodate;
    TextView btnfd, txtrtitle, txt_no_fd;
    /**
     * Set to 1 or 2 by the date field clicks, and read later in onDateSet to decide which field
     * receives the picked date.
     */
    int flag;
    /**
     * Shared by both pickers: each picked date is written into it, so the next picker opens on the
     * last chosen day instead of today.
     */
    final Calendar myCalendar = Calendar.getInstance();
    RelativeLayout backfd;
    LinearLayout fdreporthead;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_parentsfeedback);
        School_ServiceNamespace = ModClass.ServiceNamespace;
        School_ServiceUrl = ModClass.ServiceUrl;

        recyclerView_feedback = findViewById(R.id.recyclerView_feedback);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView_feedback.setLayoutManager(linearLayoutManager);
        backfd = findViewById(R.id.backfd);
        spinner_feedback = findViewById(R.id.spinner_feedback);
        fdfromdate = findViewById(R.id.fdfromdate);
        fdtodate = findViewById(R.id.fdtodate);
        btnfd = findViewById(R.id.btnfd);
        txtrtitle = findViewById(R.id.txtrtitle);
        txt_no_fd = findViewById(R.id.txt_no_fd);
        fdreporthead = findViewById(R.id.fdreporthead);
        // Starts loading feedback types at once; until the load finishes the spinner has no items
        // and ftype stays null, which the submit check rejects.
        new BindFeedbackType().execute();

        backfd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        final DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                myCalendar.set(Calendar.YEAR, year);
                myCalendar.set(Calendar.MONTH, monthOfYear);
                myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

                String myFormat = "dd/MM/yyyy";
                // Locale.US formats the digits as ASCII whatever the device locale is.
                SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);

                // flag tells which field opened the picker: 1 = from date, 2 = to date
                if (flag == 1) {
                    fdfromdate.setText(sdf.format(myCalendar.getTime()));
                    // Moving focus to the to-date field after the from date is set points the user
                    // to the next required input.
                    fdtodate.requestFocus();
                } else {
                    fdtodate.setText(sdf.format(myCalendar.getTime()));
                }
            }

        };

        fdfromdate.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                new DatePickerDialog(parentsfeedback.this, date, myCalendar.get(Calendar.YEAR),
                        myCalendar.get(Calendar.MONTH), myCalendar.get(Calendar.DAY_OF_MONTH)).show();
                // flag is set after show() returns, which is still in time because onDateSet runs
                // only later, when the user confirms a date.
                flag = 1;
            }
        });

        fdtodate.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                new DatePickerDialog(parentsfeedback.this, date, myCalendar.get(Calendar.YEAR),
                        myCalendar.get(Calendar.MONTH), myCalendar.get(Calendar.DAY_OF_MONTH)).show();
                flag = 2;
            }
        });
        spinner_feedback.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Reads sno from the same position in arrayList_FeedbackType, so the spinner
                // entries must stay in that list's order.
                ftype = arrayList_FeedbackType.get(position).get("sno");
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        btnfd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The checks run in order and stop at the first failure, focusing the control that
                // failed; a sno of "0" is rejected the same as no selection.
                if (ftype == null || ftype.equals("0")) {
                    Toast.makeText(parentsfeedback.this, "Select Feedback Type !!!", Toast.LENGTH_SHORT).show();
                    spinner_feedback.requestFocus();
                } else if (fdfromdate.getText().toString().trim().equals("")) {
                    Toast.makeText(parentsfeedback.this, "From Date is required !!!", Toast.LENGTH_SHORT).show();
                    fdfromdate.requestFocus();
                } else if (fdtodate.getText().toString().trim().equals("")) {
                    Toast.makeText(parentsfeedback.this, "To Date is required !!!", Toast.LENGTH_SHORT).show();
                    fdtodate.requestFocus();
                } else {
                    String fdate = fdfromdate.getText().toString();
                    String tdate = fdtodate.getText().toString();
                    try {
                        // Converts the dd/MM/yyyy text shown to the user into yyyy-MM-dd for the
                        // request by reordering day, month and year; the fields only receive text
                        // written by the picker in that one pattern.
                        SimpleDateFormat fdf = new SimpleDateFormat("dd/MM/yyyy");
                        Date cdate = fdf.parse(fdate);
                        SimpleDateFormat sqlfdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
                        SqlCurrentdate1 = sqlfdf.format(cdate);

                        Date fcdate = fdf.parse(tdate);
                        sqlfdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
                        SqlCurrentdate2 = sqlfdf.format(fcdate);
                    } catch (ParseException ignore) {
                    }

                    txtrtitle.setText("Parents Feedback to " + spinner_feedback.getSelectedItem() + ", From " + fdate + " To " + tdate);

                    // With ftype "3", finalcond becomes "3@" + from + "@" + to, with each date in
                    // yyyy-MM-dd; the report task reads this field when it runs.
                    finalcond = ftype + "@" + SqlCurrentdate1 + "@" + SqlCurrentdate2;
                    new Feedback_Report().execute();
                }
            }
        });
    }

    /**
     * Fetches the report for finalcond behind a progress dialog the user cannot cancel, then fills
     * the RecyclerView from the Table1 array of the JSON reply.
     */
    private class Feedback_Report extends AsyncTask<String, String, String> {
        private ProgressDialog pDialog;

        @Override
        protected void onPreExecute() {
            pDialog = new ProgressDialog(parentsfeedback.this);
            pDialog.setMessage("Loading Feedback Report ...");
            pDialog.setCancelable(false);
            pDialog.show();
        }

        @Override
        protected String doInBackground(String... strings) {
            // Calls the web service helper with the operation name "RG_Feedback" and finalcond as
            // its parameter; the call runs in doInBackground, off the UI thread.
            String response = eSmsWebService.GetStudentPaymentDuesDetail(School_ServiceNamespace, School_ServiceUrl, "RG_Feedback", finalcond);
            return response;
        }

        @Override
        protected void onPostExecute(String response) {
            if (pDialog.isShowing()) {
                pDialog.dismiss();
            }
            // A fresh list on each run, so a new report replaces the previous rows instead of
            // adding to them.
            arrayList_Feedback = new ArrayList<HashMap<String, String>>();
            Log.d("check", response.toString());
            // An empty reply is treated as a connection failure and leaves the adapter and
            // visibility as they were.
            if (response.equals("")) {
                Toast.makeText(parentsfeedback.this, "Cannot connect to Internet...Please check your connection!", Toast.LENGTH_SHORT).show();
            } else {
                try {
                    JSONObject jsonResponse = new JSONObject(response);
                    JSONArray jsonMainNode = jsonResponse.getJSONArray("Table1");
                    for (int i = 0; i < jsonMainNode.length(); i++) {
                        JSONObject jsonChildNode = jsonMainNode.getJSONObject(i);
                        HashMap<String, String> maprow = new HashMap<>();
                        maprow.put("date", jsonChildNode.getString("date"));
                        maprow.put("feedback", jsonChildNode.getString("feedback"));
                        maprow.put("student", jsonChildNode.getString("student"));
                        maprow.put("class", jsonChildNode.getString("class"));
                        maprow.put("section", jsonChildNode.getString("section"));
                        maprow.put("fathername", jsonChildNode.getString("fathername"));
                        maprow.put("address", jsonChildNode.getString("address"));
                        maprow.put("mobile", jsonChildNode.getString("mobile"));
                        arrayList_Feedback.add(maprow);
                    }
                    feedbackreport_Adp = new feedbackreportAdp(parentsfeedback.this, arrayList_Feedback);
                    recyclerView_feedback.setAdapter(feedbackreport_Adp);
                    // More than one row shows the header and the list; zero or one row shows the
                    // no-feedback text instead.
                    if (arrayList_Feedback.size() > 1) {
                        fdreporthead.setVisibility(View.VISIBLE);
                        recyclerView_feedback.setVisibility(View.VISIBLE);
                        txt_no_fd.setVisibility(View.GONE);
                    } else {
                        fdreporthead.setVisibility(View.GONE);
                        txt_no_fd.setVisibility(View.VISIBLE);
                        recyclerView_feedback.setVisibility(View.GONE);
                    }
                } catch (JSONException e) {
                    // A malformed reply is only logged; because the adapter is assigned after the
                    // loop, the screen keeps its earlier contents.
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Loads feedback types as sno/sname pairs behind a progress dialog and binds the sname values
     * to the spinner.
     */
    private class BindFeedbackType extends AsyncTask<String, String, String> {
        private ProgressDialog pDialog;

        @Override
        protected void onPreExecute() {
            pDialog = new ProgressDialog(parentsfeedback.this);
            pDialog.setMessage("Loading Feedback Type...");
            pDialog.setCancelable(false);
            pDialog.show();
        }

        @Override
        protected String doInBackground(String... strings) {
            String response = eSmsWebService.GetMasterRecord(School_ServiceNamespace, School_ServiceUrl, "GetFeedbackType");
            return response;
        }

        @Override
        protected void onPostExecute(String response) {
            if (pDialog.isShowing()) {
                pDialog.dismiss();
            }
            arrayList_FeedbackType = new ArrayList<HashMap<String, String>>();
            if (response.equals("")) {
                Toast.makeText(parentsfeedback.this, "Cannot connect to Internet...Please check your connection!", Toast.LENGTH_SHORT).show();
            } else {
                try {
                    JSONObject jsonResponse = new JSONObject(response);
                    JSONArray jsonMainNode = jsonResponse.getJSONArray("Table1");
                    for (int i = 0; i < jsonMainNode.length(); i++) {
                        JSONObject jsonChildNode = jsonMainNode.getJSONObject(i);
                        HashMap<String, String> maprow = new HashMap<>();
                        maprow.put("sno", jsonChildNode.getString("sno"));
                        maprow.put("sname", jsonChildNode.getString("sname"));
                        arrayList_FeedbackType.add(maprow);
                    }
                    List<String> list = new ArrayList<String>();
                    for (int i = 0; i < arrayList_FeedbackType.size(); i++) {
                        list.add(arrayList_FeedbackType.get(i).get("sname"));
                    }
                    // The constructor passes no items to ArrayAdapter, so the spinner's entries
                    // come from the addAll call below.
                    spinnerAdapter dataAdapter = new spinnerAdapter(parentsfeedback.this, R.layout.dropdownlist, list);
                    dataAdapter.setDropDownViewResource(R.layout.dropdownlist);
                    dataAdapter.addAll(list);
                    spinner_feedback.setAdapter(dataAdapter);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * ArrayAdapter over dropdownlist rows; getCount defers to the superclass, so the count equals
     * the number of names added with addAll.
     */
    public class spinnerAdapter extends ArrayAdapter<String> {
        private spinnerAdapter(Context context, int textViewResourceId, List<String> categoryList) {
            super(context, textViewResourceId);
        }

        @Override
        public int getCount() {
            return (super.getCount());
        }
    }
}
