/*
 * Shows one student's photo, name and fee plan to an administrator, and loads that student's
 * profile into app-wide state. onCreate reads the regno, studentname and spic extras and fills the
 * header. It then starts two background tasks that call the same web-service wrapper with
 * different operation names and the registration number. FeeStructure turns the returned Table1
 * rows into a fee list plus total, paid and due figures. StudentInfo_Admin copies the profile row
 * into the application object and ModClass statics, and both tasks treat an empty response as a
 * lost connection.
 */
package e.UdaanBegusarai.admin;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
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
import e.UdaanBegusarai.adapters.feestructureAdp;
import e.UdaanBegusarai.parents.StudentDashboard;
import e.UdaanBegusarai.utility.ModClass;
import e.UdaanBegusarai.utility.globalClasses;
import e.UdaanBegusarai.webservices.eSmsWebService;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen for one student chosen by an admin. Its fields hold service endpoints copied from
 * ModClass and the intent extras, which the tasks' background calls read later.
 */
public class AdminStudentDashboard extends AppCompatActivity {
    /**
     * Rebuilt from scratch on every FeeStructure result and handed to the adapter; each map holds
     * instmonth, accname, amount, paid and dues as strings.
     */
    ArrayList<HashMap<String, String>> arraylist_fs = null;
    /**
     * regno is the key sent with both service calls, so it must be set from the intent before
     * either task executes.
     */
    String School_ServiceNamespace, School_ServiceUrl, regno,  sphoto,studentname;

    TextView stdname, txt_atten_summary,btnrec;
    RelativeLayout back1;

    RecyclerView recyclerViewfstucture;
    feestructureAdp feestructure_Adp;

    /**
     * Summary views for total, paid and due amounts. Inside FeeStructure.onPostExecute, local
     * doubles with the same names shadow them, hence the explicit AdminStudentDashboard.this
     * qualifier there.
     */
    TextView famt, fpaid, fdues;


    ImageView simage;
    LinearLayout  top_layout_fstructure;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_adm_student_dashboard);
        // Endpoints are copied once here, so later changes to ModClass do not reach this screen.
        School_ServiceNamespace = ModClass.ServiceNamespace;
        School_ServiceUrl = ModClass.ServiceUrl;
        Intent i=getIntent();
        regno=i.getStringExtra("regno");
        studentname=i.getStringExtra("studentname");
        sphoto=i.getStringExtra("spic");

         recyclerViewfstucture=(RecyclerView)findViewById(R.id.recyclerViewfstucture);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        recyclerViewfstucture.setLayoutManager(mLayoutManager);

        back1 = (RelativeLayout)findViewById(R.id.back1);

        txt_atten_summary = (TextView)findViewById(R.id.txt_atten_summary);
        famt= (TextView)findViewById(R.id.famt);
        fpaid= (TextView)findViewById(R.id.fpaid);
        fdues= (TextView)findViewById(R.id.fdues);

       simage=(ImageView)findViewById(R.id.simage);

       stdname=(TextView)findViewById(R.id.stdname);
       btnrec=(TextView)findViewById(R.id.btnrec);

        top_layout_fstructure=(LinearLayout)findViewById(R.id.top_layout_fstructure);

        // The photo URL is the shared image base followed by the spic extra; if the extra is
        // absent, Java string concatenation appends the text null.
        String imgurl=ModClass.Base_Image_Url+sphoto;
        Picasso.with(this).load(imgurl).into(simage);

        stdname.setText(studentname);

        back1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // execute() queues on AsyncTask's serial executor, so the fee request's background work
        // runs before the student-info request started below.
        new FeeStructure().execute();

        btnrec.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No extras are put on this intent, so the opened screen receives nothing about
                // the student through it.
                Intent i=new Intent(AdminStudentDashboard.this,StudentDashboard.class);
                startActivity(i);
            }
        });
        new StudentInfo_Admin().execute();

    }


    /**
     * Fetches the student_FeePlan data for regno and fills the fee list, the three totals and the
     * paid/dues summary line. The progress dialog cannot be cancelled, so the screen stays blocked
     * until a result arrives.
     */
    private class FeeStructure extends AsyncTask<String, String, String> {
        private ProgressDialog pDialog;
        @Override
        protected void onPreExecute() {
            // Showing progress dialog
            pDialog = new ProgressDialog(AdminStudentDashboard.this);
            pDialog.setMessage("Loading Fee Structure ...");
            pDialog.setCancelable(false);
            pDialog.show();
        }
        protected String doInBackground(String... args) {
            return eSmsWebService.GetStudentPaymentDuesDetail(School_ServiceNamespace, School_ServiceUrl, "student_FeePlan",regno);
        }
        protected void onPostExecute(String result) {
            if(pDialog.isShowing())
                pDialog.dismiss();
            arraylist_fs = new ArrayList<HashMap<String, String>>();
            Log.d("check",result.toString());
            // These local totals shadow the TextView fields of the same names; they stay 0 when
            // Table1 is empty, so all three figures then show 0.
            double famt=0.0, fpaid=0.0;
            // Allows at most one fractional digit and no grouping: 1234.56 shows as 1234.6 and
            // 500.0 shows as 500.
            NumberFormat formatter = new DecimalFormat("0.#");
            if (result.equals("")) {
                Toast.makeText(AdminStudentDashboard.this, "Cannot connect to Internet...Please check your connection!", Toast.LENGTH_SHORT).show();
                return;
            } else {
                HashMap<String, String> map;
                try {
                    JSONObject jsonobject = new JSONObject(result);
                    JSONArray jsonarray = jsonobject.getJSONArray("Table1");

                    // A single row is taken as the summary alone. For example, paid 200 and dues
                    // 100 give total 300, paid 200 and due 100, and the item loop below does not
                    // run, so the list is empty and the header is hidden.
                    if(jsonarray.length() == 1)
                    {
                        JSONObject jsonobject1 = jsonarray.getJSONObject(0);
                        double paid = Double.parseDouble( jsonobject1.getString("paid"));
                        double dues = Double.parseDouble( jsonobject1.getString("dues"));

                        famt=paid + dues;
                        fpaid=paid;

                        txt_atten_summary.setText("Paid : " + formatter.format(paid) +"  Dues : " + formatter.format(dues));
                    }
                    // The last row holds the summary, so it is not listed as a fee item
                    for (int i = 0; i < jsonarray.length() - 1; i++)
                    {
                        try
                        {
                            // On the first pass, the summary line is taken from the last row and
                            // the totals are reset, so they are rebuilt only from item rows.
                            if( i==0 )
                            {
                                JSONObject jsonobject1 = jsonarray.getJSONObject( jsonarray.length()-1);

                                double paid = Double.parseDouble( jsonobject1.getString("paid"));
                                double dues = Double.parseDouble( jsonobject1.getString("dues"));

                                txt_atten_summary.setText("Paid : " + formatter.format(paid) +"  Dues : " + formatter.format(dues));

                                fpaid=0.0;
                                famt=0.0;
                            }

                            JSONObject jsonobject1 = jsonarray.getJSONObject(i);

                            map = new HashMap<String, String>();
                            map.put("instmonth", jsonobject1.getString("instmonth"));
                            map.put("accname", jsonobject1.getString("accname"));
                            map.put("amount", jsonobject1.getString("amount"));
                            map.put("paid", jsonobject1.getString("paid"));
                            map.put("dues", jsonobject1.getString("dues"));

                            // Example: items with amount 500 / paid 300 and amount 400 / paid 0
                            // give total 900 and paid 300, and the due figure shown below is famt
                            // minus fpaid, 600.
                            famt = famt + Double.parseDouble( jsonobject1.getString("amount"));
                            fpaid = fpaid + Double.parseDouble( jsonobject1.getString("paid"));

                            arraylist_fs.add(map);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // A malformed item row returns before the adapter and the totals are
                            // set, leaving the list and figures as they were before this result.
                            return;
                        }
                    }

                    feestructure_Adp = new feestructureAdp(AdminStudentDashboard.this, arraylist_fs);
                    recyclerViewfstucture.setAdapter(feestructure_Adp);

                    AdminStudentDashboard.this.famt.setText(formatter.format(famt));
                    AdminStudentDashboard.this.fpaid.setText(formatter.format(fpaid));
                    AdminStudentDashboard.this.fdues.setText(formatter.format(famt-fpaid));

                    // The column header is shown only when at least one item row was listed.
                    if(arraylist_fs.size() > 0)
                    {
                        top_layout_fstructure.setVisibility(View.VISIBLE);
                    }
                    else
                    {
                        top_layout_fstructure.setVisibility(View.GONE);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }


    }

    /**
     * Loads the student's profile for regno and stores it in the application object, which
     * outlives this activity.
     */
    private  class StudentInfo_Admin extends AsyncTask<String, String, String>
    {
        private final ProgressDialog dialog = new ProgressDialog(AdminStudentDashboard.this);
        @Override
        protected void onPreExecute() {
            // Only outside touches are blocked; the back key can still dismiss this dialog, which
            // does not stop the task.
            this.dialog.setCanceledOnTouchOutside(false);
            this.dialog.setMessage("Loading Student Info ...");
            this.dialog.show();
        }
        @Override
        protected String doInBackground(String... arg0) {
            return eSmsWebService.GetStudentPaymentDuesDetail(School_ServiceNamespace, School_ServiceUrl, "AdminStudentInfo", regno);
        }
        @Override
        protected void onPostExecute(String result) {
            if (dialog.isShowing())
                dialog.dismiss();

            globalClasses administratorLog;
            if (result.equals("")) {
                Toast.makeText(AdminStudentDashboard.this, "Cannot connect to Internet...Please check your connection!", Toast.LENGTH_SHORT).show();
            } else {

                try {
                    JSONObject jsonobject = new JSONObject(result);
                    JSONArray jsonarray = jsonobject.getJSONArray("Table1");
                    for (int i = 0; i < jsonarray.length(); i++) {
                        JSONObject jsonobject1 = jsonarray.getJSONObject(i);
                             // The application context is cast to globalClasses, so the app's
                             // application object must be that type, or this throws
                             // ClassCastException.
                             administratorLog = ((globalClasses) getApplicationContext());

                            // Every row overwrites the same fields, so with several rows the last
                            // one wins. Teacher_Admin is cleared and RegNo is set to the row's
                            // regno.
                            ModClass.Teacher_Admin = "";
                            ModClass.RegNo = jsonobject1.getString("regno");

                            administratorLog.setRegno(jsonobject1.getString("regno"));
                            administratorLog.setBuregno(jsonobject1.getString("buregno"));
                            administratorLog.setRoll(jsonobject1.getString("roll"));
                            administratorLog.setClassname(jsonobject1.getString("class"));
                            administratorLog.setSection(jsonobject1.getString("SECTION"));
                            administratorLog.setSession(jsonobject1.getString("session"));

                            administratorLog.setStudentname(jsonobject1.getString("studentname"));
                            administratorLog.setDob(jsonobject1.getString("dob"));
                            administratorLog.setSex(jsonobject1.getString("sex"));

                            administratorLog.setFathername(jsonobject1.getString("fathername"));
                            administratorLog.setMothername(jsonobject1.getString("mothername"));
                            administratorLog.setAddres(jsonobject1.getString("addres"));
                            // A RouteName equal to the text null is stored as N/A instead.
                            if(jsonobject1.getString("RouteName").equals("null"))
                                administratorLog.setRouteName("N/A");
                            else
                                administratorLog.setRouteName(jsonobject1.getString("RouteName"));

                            administratorLog.setVillage(jsonobject1.getString("village"));
                            // The photo name is derived from regno rather than the spic extra; for
                            // example, regno 1025 gives 1025.jpg.
                            administratorLog.setsPic(jsonobject1.getString("regno")+".jpg");
                            administratorLog.setPhone(jsonobject1.getString("lphone1"));
                            administratorLog.setadmdate(jsonobject1.getString("admdate"));

                            administratorLog.setClasscode(jsonobject1.getString("classcode"));
                            administratorLog.setSecno(jsonobject1.getString("secno"));
                            administratorLog.setSessno(jsonobject1.getString("sessno"));
                            administratorLog.sethousename(jsonobject1.getString("housename"));

                    }

                    // An empty Table1 is reported with the same connection message as an empty
                    // response.
                    if (jsonarray.length() == 0) {
                        Toast.makeText(AdminStudentDashboard.this, "Cannot connect to Internet...Please check your connection!", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

}
