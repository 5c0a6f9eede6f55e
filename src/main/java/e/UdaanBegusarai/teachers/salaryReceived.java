/*
 * Lists the salary payments the current employee has received, along with their total. onCreate
 * shows the company name, employee name and photo from ModClass, then starts Salary_List, which
 * asks the web service for the salary rows keyed by ModClass.refno. onPostExecute parses the rows
 * and hands them to salaryreceivedAdp for the RecyclerView. It also sums their amounts into the
 * total and switches between the list header and the no-salary message.
 */
package e.UdaanBegusarai.teachers;

import android.app.ProgressDialog;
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
import e.UdaanBegusarai.teachers.teacher_adapter.salaryreceivedAdp;
import e.UdaanBegusarai.utility.ModClass;
import e.UdaanBegusarai.webservices.eSmsWebService;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class salaryReceived extends AppCompatActivity {

    RecyclerView recyclerViewSalary;
    ImageView emp_image;
    TextView salarycomp_name,txtemp_name,txtreceived,txt_no_salary;
    LinearLayout top_layout_salary;
    RelativeLayout backsalary;

    ArrayList<HashMap<String, String>> arraylist_SalaryList;
    salaryreceivedAdp salaryreceived_Adp;

    //For WebService//
    String School_ServiceNamespace="" , School_ServiceUrl="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_salary_received);

        School_ServiceNamespace= ModClass.ServiceNamespace;
        School_ServiceUrl= ModClass.ServiceUrl;

        recyclerViewSalary = (RecyclerView) findViewById(R.id.recyclerViewSalary);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);
        recyclerViewSalary.setLayoutManager(mLayoutManager);
        // setHasFixedSize tells the RecyclerView that adapter changes do not change its own size,
        // so it can skip re-measuring.
        recyclerViewSalary.setHasFixedSize(true);

        emp_image=findViewById(R.id.emp_image);
        txtemp_name=findViewById(R.id.txtemp_name);
        backsalary=findViewById(R.id.backsalary);
        txtreceived=findViewById(R.id.txtreceived);
        top_layout_salary=findViewById(R.id.top_layout_salary);
        txt_no_salary=findViewById(R.id.txt_no_salary);
        salarycomp_name=findViewById(R.id.salarycomp_name);

        salarycomp_name.setText(ModClass.CompanyName);
        txtemp_name.setText(ModClass.empname);

        //Employee Photo//

        String eimg=ModClass.Dashboard_Image_Url+"DigitalSMS/TeacherPic/"+ ModClass.epic_loc;
        // Uses the same photo URL scheme as the profile screen: Dashboard_Image_Url, the
        // TeacherPic folder, then epic_loc.
        Picasso.with(this).load(eimg).into(emp_image);

        //Salary List//

        Salary_List Slist=new Salary_List();
        Slist.execute();

        backsalary.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });


    }

    /**
     * Loads the salary rows in the background; the dialog blocks the screen until onPostExecute
     * dismisses it.
     */
    private class Salary_List extends AsyncTask<String, String, String> {
        private ProgressDialog pDialog;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(salaryReceived.this);
            pDialog.setMessage("Loading Salary Received ...");
            pDialog.setCancelable(false);
            pDialog.show();
        }

        protected String doInBackground(
                String... args) {
            String srno = null;
            // Reuses the general dues-detail web call, passing "GetEmployeeSalary" as the method
            // name and refno as the key.
            srno = eSmsWebService.GetStudentPaymentDuesDetail(School_ServiceNamespace,School_ServiceUrl,"GetEmployeeSalary", ModClass.refno);

            return srno;
        }

        protected void onPostExecute(String res)

        {
            if (pDialog.isShowing())
                pDialog.dismiss();

            // A new list is created on each run, so a repeated load replaces earlier rows instead
            // of adding to them.
            arraylist_SalaryList = new ArrayList<HashMap<String, String>>();
            // Logs the raw reply under the tag "check" before any parsing.
            Log.d("check", res.toString());
            double d=0.00;
            // On an empty reply only a toast appears. No adapter is set, and the visibility of the
            // header and the message is left unchanged.
            if(res.equals(""))
            { Toast.makeText(salaryReceived.this,"Cannot connect to Internet...Please check your connection!",Toast.LENGTH_SHORT).show();}
            else
            {
                try {
                    JSONObject jsonObj = new JSONObject(res);
                    JSONArray salarylist = jsonObj.getJSONArray("Table1");

                    for (int i = 0; i < salarylist.length(); i++) {
                        JSONObject c = salarylist.getJSONObject(i);

                        HashMap<String, String> map = new HashMap<>(); // Salary List

                        map.put("sno", c.getString("sno"));
                        map.put("sdate", c.getString("sdate"));
                        map.put("dramount", c.getString("dramount"));
                        map.put("narration", c.getString("narration"));

                        // Each dramount must parse as a number, and the total adds them all; for
                        // example, "1000" and "500" give 1500.0.
                        d += Double.parseDouble(c.getString("dramount"));
                        arraylist_SalaryList.add(map);
                    }//For Close
                        salaryreceived_Adp = new salaryreceivedAdp(salaryReceived.this, arraylist_SalaryList);
                        recyclerViewSalary.setAdapter(salaryreceived_Adp);

                        // The pattern "0.#" keeps at most one decimal place and drops a zero
                        // fraction: 1500.0 shows "1500" and 2000.5 shows "2000.5".
                        NumberFormat decformat = new DecimalFormat("0.#");
                        txtreceived.setText(decformat.format(d));

                        // An empty Table1 array hides the summary block and shows the no-salary
                        // text instead.
                        if (arraylist_SalaryList.size() > 0) {
                            top_layout_salary.setVisibility(View.VISIBLE);
                            txt_no_salary.setVisibility(View.GONE);
                        } else {
                            top_layout_salary.setVisibility(View.GONE);
                            txt_no_salary.setVisibility(View.VISIBLE);
                        }

                } catch (JSONException e) {
                    // A malformed reply is only logged; the user sees no message, and the views
                    // keep their current state.
                    e.printStackTrace();
                }
            }
        }
    }
}
