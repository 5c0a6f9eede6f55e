/*
 * Shows a list of fee receipts, one row per map with the keys "sno", "sdate" and "gross", and
 * opens a receipt dialog when a row is tapped. The tap inflates the dialog, stores its views in
 * this adapter's fields and starts BindPaymentHead with that row's "sno". BindPaymentHead fetches
 * the receipt from the web service in the background. It then fills those same fields from the
 * first JSON row and lists the payment heads through a nested paymentreceiptAdp. Because the views
 * live in shared fields, they always point at the most recently opened dialog. CheckFileExistTask
 * sends a HEAD request to a URL and then either opens pdf_url in a viewer or shows a "file not
 * found" alert.
 */
package e.UdaanBegusarai.parents.adapters;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import e.UdaanBegusarai.R;
import e.UdaanBegusarai.utility.ModClass;
import e.UdaanBegusarai.webservices.eSmsWebService;

import java.net.HttpURLConnection;
import java.net.URL;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FeedetailsAdapter extends RecyclerView.Adapter<FeedetailsAdapter.ViewHolder>  {

    Context context;
    LayoutInflater inflater;
    ArrayList<HashMap<String, String>> feedetails_ArrayList;
    ArrayList<HashMap<String, String>> arraylist_mrtphead;
    paymentreceiptAdp mrt_Adapter;
    RecyclerView mrtrecyclerView;
    TextView  mrtinstmnth,mrt_no,mrtdate;
    TextView mrtoldfee,mrtotherchg,mrtlatefine,mrtdisamt,mrtpaidamt,mrtremarks;
    TextView  mrtbtnclose;
    /**
     * URL opened by CheckFileExistTask when its HEAD check succeeds; that task opens this field,
     * not the URL it was given to check.
     */
    String pdf_url;
    /**
     * Both service values stay empty until the first row tap copies them from ModClass, and
     * BindPaymentHead reads them in the background.
     */
    String School_ServiceNamespace="";
    String School_ServiceUrl="";
    /**
     * Both layouts are shown or hidden from the received data: one for the remarks, one for the
     * payment-head list.
     */
    LinearLayout lnrmrtremarks,mrt_layout_payinfo;

    /**
     * The list is held as given, not copied, so later changes to it appear here after a notify
     * call. The context must be an Activity because the row click casts it to one to set the soft
     * input mode.
     */
    public FeedetailsAdapter(Context context, ArrayList<HashMap<String, String>> feedetails_ArrayList) {

        this.context = context;
        this.feedetails_ArrayList = feedetails_ArrayList;
    }

    /**
     * holder class for fee details
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView txtrecno, txtrecdate,txtamount,mrtmnth;

        LinearLayout receiptview;

        public ViewHolder(View view) {
            super(view);

            txtrecno= view.findViewById(R.id.txtrecno);
            txtrecdate= view.findViewById(R.id.txtrecdate);
            txtamount=view.findViewById(R.id.txtamount);
            receiptview=view.findViewById(R.id.receiptview);
            mrtmnth=view.findViewById(R.id.mrtmnth);
        }
    }
    /**
     * creating and treating layout with view
     * @param parent view group for parent view
     * @return  view to attach with view holder
     */
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.table_list_feedetails, parent, false);

        return new ViewHolder(itemView);
    }

    /**
     * the methods to be called by recycler view for specific position
     * attach the views with data objects
     * also includes onclick handler for selected item
     * @param holder view holder
     * @param position integer for selected position
     */
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {


        // The row's map is stored as the item view's tag, so it can be read back from the view
        // itself.
        holder.itemView.setTag(feedetails_ArrayList.get(position));

        holder.txtrecno.setText(feedetails_ArrayList.get(position).get("sno"));
        holder.txtrecdate.setText(feedetails_ArrayList.get(position).get("sdate"));
        holder.txtamount.setText(feedetails_ArrayList.get(position).get("gross"));
        // Captured as a final local so each row's click loads the receipt for its own number,
        // whatever position the holder is later rebound to.
        final String mrtsno=feedetails_ArrayList.get(position).get("sno");

        holder.receiptview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Each tap builds a new dialog with freshly inflated views, so views hidden for
                // one receipt start visible again for the next.
                final Dialog dialog = new Dialog(context);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View dialogView = inflater.inflate(R.layout.activity_paymentreceipt, null, false);

                // The service values are set before the task starts because doInBackground reads
                // them from the fields, not from its arguments.
                School_ServiceNamespace= ModClass.ServiceNamespace;
                School_ServiceUrl= ModClass.ServiceUrl;

                // init dialog views
                mrtrecyclerView=dialogView.findViewById(R.id.mrtrecyclerView);
                mrt_layout_payinfo=dialogView.findViewById(R.id.mrt_layout_payinfo);
                mrtinstmnth=dialogView.findViewById(R.id.mrtinstmnth);
                mrt_no=dialogView.findViewById(R.id.mrtno);
                mrtdate = dialogView.findViewById(R.id.mrtdate);
                mrtoldfee=dialogView.findViewById(R.id.mrtoldfee);
                mrtotherchg=dialogView.findViewById(R.id.mrtotherchg);
                mrtlatefine=dialogView.findViewById(R.id.mrtlatefine);
                mrtdisamt=dialogView.findViewById(R.id.mrtdisamt);
                mrtpaidamt=dialogView.findViewById(R.id.mrtpaidamt);
                mrtbtnclose=dialogView.findViewById(R.id.mrtbtnclose);
                mrtremarks=dialogView.findViewById(R.id.mrtremarks);
                lnrmrtremarks=dialogView.findViewById(R.id.lnrmrtremarks);

                RecyclerView.LayoutManager mrtlayoutManager=new LinearLayoutManager(context);
                mrtrecyclerView.setLayoutManager(mrtlayoutManager);
                // The receipt number goes in as args[0]. The task runs asynchronously, so the
                // dialog below is shown empty and filled in once onPostExecute runs.
                String[] myTaskParams = { mrtsno};
                new BindPaymentHead().execute(myTaskParams);

                Window window = dialog.getWindow();
                /* Dialog btn click close dialog */
                mrtbtnclose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
                ((Activity) context).getWindow().setSoftInputMode(
                        WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE |
                                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                // The content view is set before the window is sized, so the window takes full
                // width and only the height it needs, centred on a transparent background.
                dialog.setContentView(dialogView);
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                window.setBackgroundDrawableResource(R.color.transparent);
                window.setGravity(Gravity.CENTER);
                // Not cancelable, so back and outside touches do nothing and only mrtbtnclose
                // dismisses the dialog.
                dialog.setCancelable(false);
                dialog.show();

            }
        });
    }

    @Override
    public int getItemCount() {
        return feedetails_ArrayList.size();
    }


    /**
     * Loads one receipt. It takes the receipt number as its only argument and returns the raw
     * service response text, which onPostExecute parses on the UI thread.
     */
    private class BindPaymentHead extends AsyncTask<String, String, String> {
        private ProgressDialog pDialog;

        @Override
        protected void onPreExecute() {
            // A non-cancelable progress dialog covers the receipt dialog until the response
            // arrives.
            pDialog = new ProgressDialog(context);
            pDialog.setMessage("Loading Receipt ...");
            pDialog.setCancelable(false);
            pDialog.show();
        }

        protected String doInBackground(String... args) {
            return  eSmsWebService.GetStudentPaymentDuesDetail(School_ServiceNamespace, School_ServiceUrl,"GetReceiptDetails",args[0]);
        }

        /**
         * The progress dialog is dismissed first, so it closes on success, on a network failure
         * and on a parse failure alike.
         */
        protected void onPostExecute(String result) {

            if (pDialog.isShowing())
                pDialog.dismiss();
            // The list is replaced on every run, so heads from an earlier receipt never carry over
            // into the new adapter.
            arraylist_mrtphead = new ArrayList();
            Log.d("check", result.toString());
            // An empty response is taken as a connection failure; the dialog stays open with its
            // views unfilled.
            if (result.equals("")) {
                Toast.makeText(context,
                        "Cannot connect to Internet...Please check your connection!",
                        Toast.LENGTH_SHORT).show();
            } else {
                try {
                    JSONObject jsonresponse = new JSONObject(result);
                    // A missing "Table1" array throws JSONException, which reaches the catch below
                    // and shows the server message.
                    JSONArray jsonarr = jsonresponse.getJSONArray("Table1");
                    NumberFormat df = new DecimalFormat("0.00");
                    for (int i = 0; i < jsonarr.length(); i++) {
                        JSONObject jsonobj = jsonarr.getJSONObject(i);
                        HashMap<String, String> hashmap = new HashMap();
                        // Only the first row fills the receipt header: number, date, installment
                        // month, remarks and the five amounts. Every row, including the first, may
                        // also add a payment head below.
                        if(i==0) {
                            // An empty installment month hides its line rather than showing only
                            // the label.
                            if (!jsonobj.getString("instmonth").equals("")) {
                                mrtinstmnth.setText("Installment Month : - " + jsonobj.getString("instmonth"));
                            } else {
                                mrtinstmnth.setVisibility(View.GONE);
                            }
                            mrtremarks.setText("Remarks : " + jsonobj.getString("remarks"));
                            // The remarks text is set even when empty; the whole remarks layout is
                            // then hidden, so no bare label shows.
                            if (jsonobj.getString("remarks").equals("")) {
                                lnrmrtremarks.setVisibility(View.GONE);
                            } else {
                                lnrmrtremarks.setVisibility(View.VISIBLE);
                            }
                            mrt_no.setText("Receipt No. : " + jsonobj.getString("sno"));
                            mrtdate.setText("Date : " + jsonobj.getString("sdate"));
                            // Pattern "0.00" always shows two decimals, so 500 shows as 500.00; a
                            // field that is not numeric is caught below with the JSON errors.
                            mrtoldfee.setText("Old Fee : " + df.format(Double.parseDouble(jsonobj.getString("oldfee"))));
                            mrtotherchg.setText("Other Charge (+) : " + df.format(Double.parseDouble(jsonobj.getString("otherchg"))));
                            mrtlatefine.setText("Late Fine : " + df.format(Double.parseDouble(jsonobj.getString("latefee"))));
                            mrtdisamt.setText("Discount (-) : " + df.format(Double.parseDouble(jsonobj.getString("discount"))));
                            mrtpaidamt.setText("Paid Amount : " + df.format(Double.parseDouble(jsonobj.getString("gross"))));
                        }
                        // Rows with an empty "accname" add no head. With three rows whose second
                        // has an empty accname, two heads are listed. The month is read from
                        // "inst_mnt" but stored under "instmonth".
                        if (!jsonobj.getString("accname").equals("")) {

                            hashmap.put("instmonth", jsonobj.getString("inst_mnt"));
                            hashmap.put("accname", jsonobj.getString("accname"));
                            hashmap.put("amt", jsonobj.getString("amt"));

                            arraylist_mrtphead.add(hashmap);
                        }
                    }
                    // A new nested adapter is attached on each run rather than the old one being
                    // updated.
                    mrt_Adapter = new paymentreceiptAdp(context,arraylist_mrtphead);
                    mrtrecyclerView.setAdapter(mrt_Adapter);
                    // The payment-info section is shown only when at least one head was collected,
                    // for example hidden when every row has an empty accname.
                    if(arraylist_mrtphead.size()>0){
                        mrt_layout_payinfo.setVisibility(View.VISIBLE);
                    }
                    else {
                        mrt_layout_payinfo.setVisibility(View.GONE);
                    }

                } catch (JSONException | NumberFormatException e) {
                    e.printStackTrace();
                    Toast.makeText(context, "!!! Sorry Server is not responding !!!", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Checks with a HEAD request whether the given URL answers 200 OK. The result picks between
     * opening pdf_url and showing an alert.
     */
    private class CheckFileExistTask extends AsyncTask<String, Void, Boolean> {

        protected Boolean doInBackground(String... args) { // We are checking on server side that file exists or not
            try {
                // This is a static switch on HttpURLConnection, so redirects stop being followed
                // for every connection in the process. A 301 or 302 from the server therefore
                // counts as not found.
                HttpURLConnection.setFollowRedirects(false);
                HttpURLConnection con = (HttpURLConnection) new URL(args[0]).openConnection();
                con.setRequestMethod("HEAD");
                return (con.getResponseCode() == HttpURLConnection.HTTP_OK);
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }

        protected void onPostExecute(Boolean result) {
            if (result) {
                // The intent opens pdf_url with whatever app handles that URI, most often a
                // browser or PDF viewer.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(pdf_url));
                context.startActivity(intent);
            } else {

                // alert shown when the receipt file is not found on the server
                AlertDialog alert = new AlertDialog.Builder(context).create();
                alert.setTitle("Receipt File");
                alert.setCancelable(false);
                alert.setIcon(R.drawable.slogo);
                alert.setMessage("File not found, please contact your administrator !!!");
                alert.setButton(DialogInterface.BUTTON_POSITIVE, "OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                            }

                        });
                alert.show();
            }
        }
    }

}
