/*
 * Shows a student's fee payment history and outstanding dues, and passes the dues the user selects
 * to the payment screen. onCreate reads the service address and the registration number, then
 * starts two background tasks. Both tasks call the same web-service helper with a different method
 * name, and each fills its own list, adapter and total label. The dues task stores its models in
 * Fee_DuesList and its adapter in mAdapter. The pay button reads both, so it does nothing until
 * that task has finished. Paying packs the selected dues into one string and opens feepayment with
 * it.
 */
package e.UdaanBegusarai.parents;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import e.UdaanBegusarai.R;
import e.UdaanBegusarai.models.duesfeemodel;
import e.UdaanBegusarai.parents.adapters.DuesDetailsAdapter;
import e.UdaanBegusarai.parents.adapters.FeedetailsAdapter;
import e.UdaanBegusarai.utility.ModClass;
import e.UdaanBegusarai.utility.globalClasses;
import e.UdaanBegusarai.webservices.eSmsWebService;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FeeDetails extends AppCompatActivity {

    RelativeLayout backfeedetails;

    RecyclerView recyclerViewPayment_List, recyclerViewDues_List;

    ImageView student_image;

    /**
     * Sent to both web-service calls. It stays "0" when the stored registration number is empty
     * once cleaned.
     */
    String Regno="0";

    FeedetailsAdapter feedetailsAdapter;

    /**
     * Filled by GetfeepaymentList, which appends one map per payment row. The same list instance
     * becomes the payment adapter's data.
     */
    ArrayList<HashMap<String, String>> payement_list = new ArrayList<>();

    Button btn_paynow;

    /**
     * Built by GetfeedueList and shared with DuesDetailsAdapter. The pay button reads the paid
     * flags from these models.
     */
    private List<duesfeemodel> Fee_DuesList;

    /**
     * Running sums that the two tasks add to, one row at a time. They must start at zero, because
     * the tasks only ever add.
     */
    Double totalDues,TotalPay;


    TextView txttotalDues, txttotalPay;


    String School_ServiceNamespace,School_ServiceUrl;

    /**
     * Stays null until the dues task succeeds. The pay button relies on that null to skip work
     * before the dues have loaded.
     */
    private RecyclerView.Adapter mAdapter;

    TextView fee_school_name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Copied into fields before the tasks start, because doInBackground reads these fields
        // from a worker thread.
        School_ServiceNamespace = ModClass.ServiceNamespace;
        School_ServiceUrl = ModClass.ServiceUrl;
        setContentView(R.layout.activity_fee_details);

        // Both totals are Double objects, so they need a value here before any task adds to them.
        totalDues=TotalPay=0.0;

        backfeedetails = (RelativeLayout) findViewById(R.id.backfeedetails);
        recyclerViewPayment_List = (RecyclerView) findViewById(R.id.recyclerViewFeeDetails);
        recyclerViewDues_List = (RecyclerView) findViewById(R.id.recyclerViewduesDetails);

        txttotalPay = (TextView) findViewById(R.id.txttotalpay);
        txttotalDues = (TextView) findViewById(R.id.txttotaldues);

        btn_paynow = (Button) findViewById(R.id.btn_paynow);

        // The pay button's opacity fades from 0 to 1 over 1000 ms after a 100 ms delay. It then
        // reverses and repeats forever, which makes the button pulse.
        Animation mAnimation = new AlphaAnimation(0, 1);
        mAnimation.setDuration(1000);
        mAnimation.setStartOffset(100);
        mAnimation.setRepeatMode(Animation.REVERSE);
        mAnimation.setRepeatCount(Animation.INFINITE);
        btn_paynow.startAnimation(mAnimation);

        fee_school_name=(TextView)findViewById(R.id.fee_school_name);
        fee_school_name.setText(ModClass.CompanyName);




        // The application object is cast to globalClasses to read the signed-in student's picture
        // name and registration number.
        globalClasses g = (globalClasses)getApplicationContext();
        String url = ModClass.Base_Image_Url + g.getsPic();

        // Colons and outer spaces are removed, so ": 1234 " becomes "1234". This must run before
        // the tasks below start, because they read Regno.
        Regno = g.getRegno().replace(":","").trim();

        if(Regno.equals("") || Regno.equals(null)){
            Regno = "0";
        }

        student_image = (ImageView) findViewById(R.id.student_image);
        Picasso.with(FeeDetails.this).load(url).into(student_image);

        // The two tasks run independently, and either may finish first. Each one touches only its
        // own list, adapter and label.
        new GetfeepaymentList().execute();

        new GetfeedueList().execute();

        backfeedetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });


        btn_paynow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                StringBuilder detailstring = new StringBuilder();


                // Sums the amounts of the dues marked paid, while building one record per selected
                // due.
                Double totalpay = 0.0;
                DuesDetailsAdapter adapter= (DuesDetailsAdapter) mAdapter;
                // Indexes into Fee_DuesList assume it is the same list the adapter holds, which
                // onPostExecute sets up. Until dues load there is nothing to pay.
                if (adapter == null)
                    return;
                List<duesfeemodel> list = adapter.getfee_dueslist();
                for (int i = 0; i < list.size(); i++) {
                    duesfeemodel model = Fee_DuesList.get(i);
                    // Every model is created with isPaid false, so only dues selected in the list
                    // since loading count here.
                    if (model.getIspaid()==true) {

                        totalpay+=Double.parseDouble(model.getFeeamt());
                        if(detailstring.toString().equals("")) {
                            // Each record is billno@instno@accno@feeamt@instmonth@feehead, and
                            // records are joined with "#". For example, two selected dues give
                            // "B1@1@A1@500@Apr@Tuition#B1@2@A1@300@May@Tuition", and totalpay
                            // becomes 800.0.
                            detailstring = new StringBuilder(model.getBillno() + "@" + model.getInstno()+"@"+model.getAccno()+"@"+model.getFeeamt()+"@"+model.getinstmonth()+"@"+model.getFeehead());
                        }else {
                            detailstring.append("#");
                            detailstring.append(model.getBillno());
                            detailstring.append("@");
                            detailstring.append(model.getInstno());
                            detailstring.append("@");
                            detailstring.append(model.getAccno());
                            detailstring.append("@");
                            detailstring.append(model.getFeeamt());
                            detailstring.append("@");
                            detailstring.append(model.getinstmonth());
                            detailstring.append("@");
                            detailstring.append(model.getFeehead());
                        }
                    }
                }

                // Zero means no due was selected, or the selected amounts add up to zero. Either
                // way, the user stays on this screen.
                if(totalpay==0){
                    Toast.makeText(FeeDetails.this, "Please select month !!!", Toast.LENGTH_LONG).show();
                }else {
                    Intent intent = new Intent(FeeDetails.this, feepayment.class);
                    // String.valueOf on a Double always keeps the decimal, so 800.0 is sent as
                    // "800.0".
                    intent.putExtra("totalpayablefee", String.valueOf(totalpay));
                    intent.putExtra("istallment_detials", detailstring.toString());
                    startActivity(intent);
                    // Finishing here removes this screen from the back stack, so returning from
                    // feepayment does not land on these dues again.
                    finish();
                }

            }
        });
    }

    /**
     * Loads past payments with the "GetStudentPaymentDetails" call. It adds each row's gross
     * amount into TotalPay and shows the rows in the payment list.
     */
    private class GetfeepaymentList extends AsyncTask<String, String, String> {
        /**
         * The dialog can't be closed by tapping outside it, so it stays until onPostExecute
         * dismisses it.
         */
        private final ProgressDialog dialog = new ProgressDialog(FeeDetails.this);

        @Override
        protected void onPreExecute() {
            this.dialog.setCanceledOnTouchOutside(false);
            this.dialog.setMessage("Loading Payment Info ...");
            this.dialog.show();
        }

        @Override
        protected String doInBackground(String... arg0) {
            String res = eSmsWebService.GetStudentPaymentDuesDetail(School_ServiceNamespace, School_ServiceUrl, "GetStudentPaymentDetails", Regno);
            return res;
        }

        @Override
        protected void onPostExecute(String result) {


            if (this.dialog.isShowing()) {
                this.dialog.dismiss();
            }

            // An empty reply is treated as a connection failure. In that case, the list and the
            // total label are left as they were.
            if (result.equals("")) {

                Toast.makeText(FeeDetails.this, "Cannot connect to Internet...Please check your connection!",Toast.LENGTH_SHORT).show();
            } else {
                JSONObject jsnobject = null;
                try {
                    jsnobject = new JSONObject(result);
                    // The reply must be a JSON object with a "Table1" array. A missing key or
                    // field throws JSONException, and the catch below only logs it.
                    JSONArray jsonArray = jsnobject.getJSONArray("Table1");
                    for (int i = 0; i < jsonArray.length(); i++) {

                        JSONObject jsonObject = jsonArray.getJSONObject(i);

                        HashMap<String, String> map = new HashMap<>();
                        map.put("sno", jsonObject.getString("sno"));
                        map.put("sdate", jsonObject.getString("sdate"));
                        map.put("gross", jsonObject.getString("gross"));

                        // gross is parsed as a number. A row whose gross is not numeric throws
                        // NumberFormatException, which the JSONException catch does not handle.
                        TotalPay=TotalPay+Double.parseDouble(jsonObject.getString("gross"));
                        payement_list.add(map);
                    }
                    ArrayList<HashMap<String, String>> payemt_details = payement_list;
                    feedetailsAdapter = new FeedetailsAdapter(FeeDetails.this, payemt_details);

                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(FeeDetails.this);
                    recyclerViewPayment_List.setLayoutManager(linearLayoutManager);
                    // A new divider is added every time this runs, so running the task again on
                    // the same view would stack dividers.
                    recyclerViewPayment_List.addItemDecoration(new DividerItemDecoration(FeeDetails.this,DividerItemDecoration.VERTICAL));
                    recyclerViewPayment_List.setHasFixedSize(true);
                    recyclerViewPayment_List.setAdapter(feedetailsAdapter);

                    // "0.#" drops a zero fraction and keeps at most one decimal place, so 1200.0
                    // shows as "1200" and 1250.5 shows as "1250.5".
                    NumberFormat format=new DecimalFormat("0.#");

                    txttotalPay.setText(format.format(TotalPay));


                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }
    }

    /**
     * Loads unpaid installments with the "GetStudentDuesDetails" call. It builds Fee_DuesList,
     * totals the dues, and sets the adapter the pay button later reads.
     */
    private class GetfeedueList extends AsyncTask<String, String, String> {
        private final ProgressDialog dialog = new ProgressDialog(FeeDetails.this);

        @Override
        protected void onPreExecute() {
            this.dialog.setCanceledOnTouchOutside(false);
            this.dialog.setMessage("Loading Dues Info ...");
            this.dialog.show();
        }

        @Override
        protected String doInBackground(String... arg0) {
            return   eSmsWebService.GetStudentPaymentDuesDetail(School_ServiceNamespace, School_ServiceUrl, "GetStudentDuesDetails", Regno);
        }

        @Override
        protected void onPostExecute(String result) {


            if (this.dialog.isShowing()) {
                this.dialog.dismiss();
            }

            if (result.equals("")) {

                Toast.makeText(FeeDetails.this, "Cannot connect to Internet...Please check your connection!",Toast.LENGTH_SHORT).show();
            } else {
                JSONObject jsnobject = null;
                try {
                    jsnobject = new JSONObject(result);
                    JSONArray jsonArray = jsnobject.getJSONArray("Table1");

                    // The list is replaced, not appended to. The models are unselected at first,
                    // and the server's accname becomes each fee head.
                    Fee_DuesList = new ArrayList<>();

                    for (int i = 0; i < jsonArray.length(); i++) {
                        duesfeemodel model = new duesfeemodel();
                        JSONObject jsonObject = jsonArray.getJSONObject(i);

                        model.setBillno(jsonObject.getString("billno"));

                        model.setInstno(jsonObject.getString("instno"));

                        model.setinstmonth(jsonObject.getString("instmonth"));

                        model.setFeehead(jsonObject.getString("accname"));

                        model.setAccno(jsonObject.getString("accno"));

                        model.setFeeamt(jsonObject.getString("dues"));

                        model.setIspaid(false);

                        // The dues total includes every installment, selected or not. The amount
                        // the user actually pays is computed separately, by the pay button.
                        totalDues=totalDues+Double.parseDouble(jsonObject.getString("dues"));

                        Fee_DuesList.add(model);
                    }


                    List<duesfeemodel> dueslist = Fee_DuesList;
                    // The adapter gets the same list object as Fee_DuesList. This is what lets the
                    // pay button index Fee_DuesList by adapter position.
                    mAdapter = new DuesDetailsAdapter(dueslist);

                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(FeeDetails.this);
                    recyclerViewDues_List.setLayoutManager(linearLayoutManager);
                    recyclerViewDues_List.addItemDecoration(new DividerItemDecoration(FeeDetails.this,DividerItemDecoration.VERTICAL));
                    recyclerViewDues_List.setHasFixedSize(true);
                    recyclerViewDues_List.setAdapter(mAdapter);

                    NumberFormat format=new DecimalFormat("0.#");
                    // Uses the same "0.#" format as the payment total.
                    txttotalDues.setText(format.format(totalDues));

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }
    }
}
