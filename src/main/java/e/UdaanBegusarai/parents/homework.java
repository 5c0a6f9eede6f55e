/*
 * Shows one student's homework for a chosen day. onCreate takes the registration number and the
 * starting date from the launching intent, shows the school name and the student photo, and starts
 * Homework_List. Picking a new date in the dialog runs updateLabel, which rewrites caldate and
 * starts a fresh Homework_List. Each task sends caldate and Regno to the web service, turns the
 * "Table1" rows into maps for homeadapter, and switches between the list, the empty-state text and
 * the date header. caldate and hwdate are activity fields shared by the picker, updateLabel and
 * the task callbacks.
 */
package e.UdaanBegusarai.parents;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import e.UdaanBegusarai.R;
import e.UdaanBegusarai.parents.adapters.homeadapter;
import e.UdaanBegusarai.utility.ModClass;
import e.UdaanBegusarai.utility.globalClasses;
import e.UdaanBegusarai.webservices.eSmsWebService;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class homework extends AppCompatActivity {
    String Regno;
    RecyclerView recyclerViewhomework;
    LinearLayout selectdate,lnrhwhead;
    String caldate,hwdate;
    /**
     * Starts at the current moment and then keeps the last picked day, so the picker reopens on
     * it; results from the server never reset it.
     */
    final Calendar myCalendar = Calendar.getInstance();
    RelativeLayout backattendetails;
    TextView homework_school_name,txt_no_homework,txthwhead;
    homeadapter Homeadapter;
    ArrayList<HashMap<String, String>> arraylist_homework;
    String School_ServiceNamespace, School_ServiceUrl;
    TextView txt_downloadhomework;
    ImageView homeworkstudent_image;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        School_ServiceNamespace = ModClass.ServiceNamespace;
        School_ServiceUrl = ModClass.ServiceUrl;


        setContentView(R.layout.activity_homework);

        lnrhwhead=(LinearLayout)findViewById(R.id.lnrhwhead);
        txthwhead=(TextView) findViewById(R.id.txthwhead);
        selectdate= (LinearLayout) findViewById(R.id.selectdate);
        recyclerViewhomework= (RecyclerView) findViewById(R.id.recyclerViewhomework);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerViewhomework.setLayoutManager(linearLayoutManager);

        homework_school_name=(TextView)findViewById(R.id.homework_school_name);

        backattendetails=(RelativeLayout)findViewById(R.id.backhomework);

        txt_no_homework=(TextView)findViewById(R.id.txt_no_homework);
        txt_downloadhomework=(TextView)findViewById(R.id.txt_downloadhomework);
        homeworkstudent_image=(ImageView)findViewById(R.id.homeworkstudent_image);

        recyclerViewhomework.setHasFixedSize(true);
        // Both extras feed the first request directly; caldate is sent exactly as given here until
        // the user picks a date.
        Regno=getIntent().getStringExtra("RegNo");
        caldate =getIntent().getStringExtra("NDate");

        globalClasses global = (globalClasses) getApplicationContext();
        String schoolname = ModClass.CompanyName;
        homework_school_name.setText(schoolname);

        // The photo address is the shared base URL followed by the value kept in the application
        // object.
        String imgdate = global.getsPic();
        String Image_Url = ModClass.Base_Image_Url+imgdate;
        homeworkstudent_image = (ImageView) findViewById(R.id.homeworkstudent_image);
        Picasso.with(this).load(Image_Url).into(homeworkstudent_image);


        // The first load uses the date from the intent; every later load comes from the picker
        // through updateLabel.
        new Homework_List().execute();

        final DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                // monthOfYear is zero based like Calendar.MONTH, so it is stored unchanged; for
                // example, index 2 is later formatted as "03".
                myCalendar.set(Calendar.YEAR, year);
                myCalendar.set(Calendar.MONTH, monthOfYear);
                myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                updateLabel();
            }

        };
        selectdate.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The dialog opens on whatever myCalendar holds, which is today on first open and
                // the last picked day after that.
                new DatePickerDialog(homework.this, date, myCalendar
                        .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH)).show();
            }
        });



        backattendetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    private void updateLabel() {

        String myFormat = "dd/MM/yyyy";
        // Two renderings of the same day: caldate in yyyy-MM-dd is the request parameter, and
        // hwdate in dd/MM/yyyy is header text.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        SimpleDateFormat sdf1 = new SimpleDateFormat(myFormat, Locale.US);
        caldate =sdf.format(myCalendar.getTime());
        hwdate =sdf1.format(myCalendar.getTime());
        // A new task object is needed for every load because an AsyncTask instance can execute
        // only once.
        new Homework_List().execute();
    }

    /**
     * Loads and shows the homework rows for the current caldate and Regno; the non-cancelable
     * dialog blocks input until onPostExecute dismisses it.
     */
    private class Homework_List extends AsyncTask<String, String, String> {
        private ProgressDialog pDialog;


        // Show Dialog Box with Loading Message
        @Override
        protected void onPreExecute() {
            pDialog = new ProgressDialog(homework.this);
            pDialog.setMessage("Loading...");
            pDialog.setCancelable(false);
            pDialog.show();
        }

        @Override
        protected String doInBackground(String... params) {
            String netResponse = "";
            // Runs off the main thread; onPostExecute treats an empty string as a connection
            // failure.
            netResponse = eSmsWebService.StudentDashboard(School_ServiceNamespace, School_ServiceUrl, "GetHomeworkDetails",caldate,Regno );
            return netResponse;
        }

        protected void onPostExecute(String result) {
            // The list is replaced before the result is checked, but the adapter is rebuilt only
            // from a parsed reply, so a failed load leaves the earlier rows on screen.
            arraylist_homework = new ArrayList<HashMap<String, String>>();
            Log.d("check",result.toString());
            if (pDialog.isShowing()) pDialog.dismiss();
            if (result.equals("")) {
                Toast.makeText(homework.this, "Cannot connect to Internet...Please check your connection!", Toast.LENGTH_SHORT).show();
            } else {
                try {
                    JSONObject jsonResponse = new JSONObject(result);

                    JSONArray jsonMainNode = jsonResponse.getJSONArray("Table1");

                    for (int i = 0; i < jsonMainNode.length(); i++) {
                        JSONObject jsonChildNode = jsonMainNode.getJSONObject(i);
                        HashMap<String, String> map = new HashMap<String, String>();
                        map.put("ID", jsonChildNode.getString("ID"));
                        map.put("homeworklink", jsonChildNode.getString("homeworklink"));
                        map.put("SubName", jsonChildNode.getString("SubName"));
                        map.put("home_wok", jsonChildNode.getString("home_wok"));
                        map.put("empname", jsonChildNode.getString("empname"));
                        // The row's sno becomes the photo file name; for example, sno 17 gives
                        // "17.jpg".
                        String Image_posfix=jsonChildNode.getString("sno");
                        map.put("ePic_Loc",Image_posfix+".jpg");

                        // Four phone fields are joined with "@", as in "a@b@c@d"; an empty field
                        // still keeps its separator, so each number stays in a fixed position.
                        String mobnostr=jsonChildNode.getString("phone1")+"@"+jsonChildNode.getString("phone2")+"@"
                                +jsonChildNode.getString("emphone1")+"@"+jsonChildNode.getString("emphone2");
                        map.put("empmobno",mobnostr);
                        // Each row overwrites hwdate, so the header shows the sdate of the last
                        // row and replaces the dd/MM/yyyy value set by updateLabel.
                        hwdate =jsonChildNode.getString("sdate");
                        arraylist_homework.add(map);
                    }

                    Homeadapter = new homeadapter(homework.this, arraylist_homework);
                    recyclerViewhomework.setAdapter(Homeadapter);

                    // With no rows the header is hidden, so a stale hwdate is never displayed.
                    if (arraylist_homework.size() > 0) {
                        recyclerViewhomework.setVisibility(View.VISIBLE);
                        txt_no_homework.setVisibility(View.GONE);
                        txthwhead.setText("Homework Date : "+hwdate);
                        lnrhwhead.setVisibility(View.VISIBLE);
                    } else {
                        recyclerViewhomework.setVisibility(View.GONE);
                        txt_no_homework.setVisibility(View.VISIBLE);
                        lnrhwhead.setVisibility(View.GONE);
                    }

                } catch (JSONException e) {
                    // Reached when the reply is not JSON or a row lacks a key; the views keep
                    // their previous state.
                    e.printStackTrace();
                }
            }
        }
    }

}
