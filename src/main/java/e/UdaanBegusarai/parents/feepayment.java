/*
 * Starts a UPI payment for the fee amount passed in by the calling screen and reports the result
 * to the school server. onCreate reads the amount and installment details from the intent, makes
 * one transaction id, and shows the student's name, photo and amount. The pay button needs a
 * non-empty description; it copies the payment values into fields and calls pay(), which maps the
 * checked radio button to a payment app and starts EasyUpiPayment. When the library reports
 * SUBMITTED or SUCCESS, SubmitUPITransaction sends those same fields, the status and the shown
 * response text to the server; FAILURE and cancel only show a toast.
 */
package e.UdaanBegusarai.parents;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.squareup.picasso.Picasso;

import dev.shreyaspatil.easyupipayment.EasyUpiPayment;
import dev.shreyaspatil.easyupipayment.listener.PaymentStatusListener;
import dev.shreyaspatil.easyupipayment.model.PaymentApp;
import dev.shreyaspatil.easyupipayment.model.TransactionDetails;

import e.UdaanBegusarai.R;
import e.UdaanBegusarai.utility.ModClass;
import e.UdaanBegusarai.utility.globalClasses;
import e.UdaanBegusarai.webservices.eSmsWebService;

public class feepayment extends AppCompatActivity {

    RelativeLayout img_back_feepay;
    TextView txtupiresponse, txtfpayscname, stdname_feepay, txt_payablefee, txtpaymentremarks;
    ImageView payfeestdimg;
    /**
     * paidamt and instdetail have their initial values replaced by intent extras in onCreate;
     * Regno falls back to "0" when blank.
     */
    String School_ServiceNamespace = "", School_ServiceUrl = "", paidamt = "0", Regno = "0", instdetail = "" ;
    /**
     * transastatus is written by the status listener just before SubmitUPITransaction starts and
     * is read by that task.
     */
    String amount = "0.0", upi = "", name = "", desc = "", transastatus="", std_transaction_id="" ;
    String payeeMerchantCode  = "";
    RadioGroup radioAppChoice;
    Button btn_makepayment;
    LinearLayout lnrtransdetails;
    private EasyUpiPayment easyUpiPayment;

    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feepayment);
        radioAppChoice = findViewById(R.id.radioAppChoice);
        txtupiresponse = findViewById(R.id.txtupiresponse);
        btn_makepayment = findViewById(R.id.btn_makepayment);
        lnrtransdetails = findViewById(R.id.lnrtransdetails);
        txtpaymentremarks = findViewById(R.id.txtpaymentremarks);
        img_back_feepay = findViewById(R.id.img_back_feepay);
        txtfpayscname = findViewById(R.id.txtfpayscname);
        payfeestdimg = findViewById(R.id.payfeestdimg);
        stdname_feepay = findViewById(R.id.stdname_feepay);
        txt_payablefee = findViewById(R.id.txt_payablefee);

        School_ServiceNamespace = ModClass.ServiceNamespace;
        School_ServiceUrl = ModClass.ServiceUrl;

        paidamt = "0";
        // The amount arrives as text and is passed unchanged to the UPI builder, the screen and
        // the server, with no parsing here.
        paidamt = getIntent().getStringExtra("totalpayablefee");

        instdetail = "";
        instdetail = getIntent().getStringExtra("istallment_detials");

        // Made once per activity creation from the current epoch milliseconds, giving TID followed
        // by those digits. Every payment tried from this screen reuses it as both the transaction
        // id and the reference id.
        std_transaction_id= "TID" + System.currentTimeMillis();

        globalClasses globalVariable = (globalClasses) getApplicationContext();

        // Colons are removed before trimming, so a stored value of " : 1234" becomes "  1234" and
        // then "1234".
        Regno = globalVariable.getRegno().replace(":","").trim();
        if(Regno.equals("") || Regno.equals(null))
            Regno = "0";

        txtfpayscname.setText(ModClass.CompanyName);
        stdname_feepay.setText(globalVariable.getStudentname());
        txt_payablefee.setText(paidamt);
        String strImageURL = ModClass.Base_Image_Url + globalVariable.getsPic();
        Picasso.with(feepayment.this).load(strImageURL).into(payfeestdimg);

        img_back_feepay.setOnClickListener(new View.OnClickListener() {
                                            public void onClick(View v) {
                                                onBackPressed();
                                            }
                                        }
        );

        btn_makepayment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (txtpaymentremarks.getText().toString().trim().equals("")) {
                    Toast.makeText(feepayment.this, "Please Enter Payment Description ..", Toast.LENGTH_LONG).show();
                }
                else {
                    // These fields are read later by the builder in pay() and by
                    // SubmitUPITransaction's background step, so they must be set here first; name
                    // is taken from the student name shown on screen.
                    amount = paidamt;
                    upi = "0";
                    name = stdname_feepay.getText().toString();
                    desc = txtpaymentremarks.getText().toString().trim();
                    payeeMerchantCode = "0";
                    pay();
                }
            }
        });
    }

    private void pay() {
        // The checked button in the radio group decides the app; each known button id maps to one
        // PaymentApp value.
        final RadioButton radioApp = (RadioButton) findViewById(radioAppChoice.getCheckedRadioButtonId());
        PaymentApp choosenApp;
        switch (radioApp.getId()) {
            case R.id.app_default:
                choosenApp = PaymentApp.ALL;
                break;
            case R.id.app_bhim_upi:
                choosenApp = PaymentApp.BHIM_UPI;
                break;
            case R.id.app_paytm:
                choosenApp = PaymentApp.PAYTM;
                break;
            case R.id.app_phonepe:
                choosenApp = PaymentApp.PHONE_PE;
                break;
            case R.id.app_amazonpay:
                choosenApp = PaymentApp.AMAZON_PAY;
                break;
            case R.id.app_google_pay:
                choosenApp = PaymentApp.GOOGLE_PAY;
                break;
            default:
                // This throw sits outside the try below, so an unmapped button id ends the click
                // handler with an exception instead of a toast.
                throw new IllegalStateException("Unexpected value: " + radioApp.getId());
        }
        EasyUpiPayment.Builder builder = new EasyUpiPayment.Builder(this)
                .with(choosenApp).setPayeeVpa(upi)
                .setPayeeMerchantCode(payeeMerchantCode)
                .setPayeeName(name)
                .setTransactionId(std_transaction_id)
                .setTransactionRefId(std_transaction_id)
                .setDescription(desc)
                .setAmount(amount);

        // Errors from build, from setting the listener and from startPayment are all caught and
        // shown as a toast with the exception message.
        try {
            easyUpiPayment = builder.build();
            easyUpiPayment.setPaymentStatusListener(new PaymentStatusListener() {
                @Override
                public void onTransactionCompleted(TransactionDetails transactionDetails) {
                    Log.d("TransactionDetails", transactionDetails.toString());
                    // The library's details text is shown and kept in txtupiresponse, which
                    // SubmitUPITransaction later reads and sends.
                    txtupiresponse.setText(transactionDetails.toString());
                    lnrtransdetails.setVisibility(View.VISIBLE);
                    // Only SUBMITTED and SUCCESS send the transaction to the server; FAILURE only
                    // records the status and shows a toast.
                    switch (transactionDetails.getTransactionStatus()) {
                        case SUBMITTED:
                            transastatus = "SUBMITTED";
                            onTransactionSubmitted();
                            new SubmitUPITransaction().execute();
                            break;
                        case SUCCESS:
                            transastatus = "SUCCESS";
                            onTransactionSuccess();
                            new SubmitUPITransaction().execute();
                            break;
                        case FAILURE:
                            transastatus = "FAILURE";
                            onTransactionFailed();
                            break;
                    }
                }

                @Override
                public void onTransactionCancelled() {
                    toast("Cancelled by user");
                }

                private void onTransactionSuccess() {
                    toast("Success");
                }

                private void onTransactionSubmitted() {
                    toast("Pending | Submitted");
                }

                private void onTransactionFailed() {
                    toast("Failed");
                }
            });

            easyUpiPayment.startPayment();
        } catch (Exception exception) {
            exception.printStackTrace();
            toast("Error: " + exception.getMessage());
        }
    }

    private void toast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    /**
     * Sends one payment record to the school server through the same web call used for feedback,
     * under a different method name.
     */
    private class SubmitUPITransaction extends AsyncTask<String, String, String> {
        private ProgressDialog pDialog;

        protected void onPreExecute() {
            pDialog = new ProgressDialog(feepayment.this);
            pDialog.setMessage("Submitting payment details to school ...");
            pDialog.setCancelable(false);
            pDialog.show();
        }
        protected String doInBackground(String... args) {
            String ReqDetails ="";
            // Six values joined by '!': Regno 1234, amount 500, upi 0, then name, description and
            // id give 1234!500!0!<name>!<description>!TID<millis>. A '!' typed in the description
            // adds an extra field.
            ReqDetails = Regno + "!" + amount + "!" + upi + "!" + name + "!" + desc + "!" + std_transaction_id;
            // Arguments go in this order after the method name: installment details, the joined
            // request details, the status word, and the library's response text.
            String xml = eSmsWebService.SubmitFeedback(School_ServiceNamespace, School_ServiceUrl,
                    "SubmitUPI_Transaction", instdetail, ReqDetails, transastatus, txtupiresponse.getText().toString());
            return xml;
        }
        @Override
        protected void onPostExecute(String xml) {
            if (pDialog.isShowing())
                pDialog.dismiss();
            // As in the other requests, an empty reply is read as no connection; any other reply
            // is reported as submitted.
            if (xml.equals(""))
                Toast.makeText(feepayment.this, "Cannot connect to Internet...Please check your connection!", Toast.LENGTH_LONG).show();
            else
                Toast.makeText(feepayment.this, "Submitted Successfully !!!", Toast.LENGTH_LONG).show();
        }
    }
}
