/*
 * Loads the applicant's past leave requests from the school web service and lists them in a
 * RecyclerView. onCreateView picks the employee or registration number by the same role rule as
 * the leave form, sets up a vertical list with dividers and starts BindLeaveHistory. Its
 * onPostExecute turns each Table1 row into a map of five string keys, hands the list to
 * leavehistoryAdapter, and shows the no-history text in place of the list when there are no rows.
 */
package e.UdaanBegusarai.fragement;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import e.UdaanBegusarai.R;
import e.UdaanBegusarai.parents.adapters.leavehistoryAdapter;
import e.UdaanBegusarai.utility.ModClass;
import e.UdaanBegusarai.webservices.eSmsWebService;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LeaveHistory extends Fragment {
    View fragmentView;
    TextView txt_no_leavehistory;
    RecyclerView recyclerViewLeave;
    String School_ServiceNamespace,School_ServiceUrl,RegNo;
    leavehistoryAdapter LeaveHistoryAdapter;
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        fragmentView = inflater.inflate(R.layout.fragment_leavehistory, container, false);
        School_ServiceNamespace=ModClass.ServiceNamespace;
        School_ServiceUrl=ModClass.ServiceUrl;
        // Staff are looked up by employee number, others by registration number; the role test at
        // the service call must agree with this one.
        if(ModClass.UserRole.equals("TEACHER") || ModClass.Teacher_Admin.equals("Teacher_Admin"))
            RegNo=ModClass.empsno;
        else
            RegNo=ModClass.RegNo;
        // An empty number is sent as "0".
        if (RegNo.equals("") || RegNo.equals(null))
            RegNo="0";
        // Colons and outer spaces are removed, so " 1234: " becomes "1234".
        RegNo = RegNo.replace(":", "").trim();
        txt_no_leavehistory =  fragmentView.findViewById(R.id.txt_no_leavehistory);
        recyclerViewLeave =  fragmentView.findViewById(R.id.recyclerViewLeave);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerViewLeave.setLayoutManager(layoutManager);
        // Row count does not change the list's own size, so the RecyclerView can skip re-measuring
        // itself.
        recyclerViewLeave.setHasFixedSize(true);
        recyclerViewLeave.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        // The request runs each time the view is created, so returning to this screen reloads the
        // history.
        new BindLeaveHistory().execute();
        return fragmentView;
    }

    private class BindLeaveHistory extends AsyncTask<String, String, String> {
        private ProgressDialog pDialog;
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(getContext());
            pDialog.setMessage("Loading Leave History ...");
            pDialog.setCancelable(false);
            pDialog.show();
        }
        @Override
        protected String doInBackground(String... arg0) {
            String METHOD_NAME="";
            if(ModClass.UserRole.equals("TEACHER") || ModClass.Teacher_Admin.equals("Teacher_Admin"))
                METHOD_NAME="GetEmpLeaveHistory";
            else
                METHOD_NAME="GetLeaveHistory";
            // The call is given the leave-history method name chosen above together with RegNo,
            // and its reply is returned as raw text.
            return eSmsWebService.GetStudentPaymentDuesDetail(School_ServiceNamespace,School_ServiceUrl,METHOD_NAME,RegNo);
        }
        @Override
        protected void onPostExecute(String response) {
            ArrayList<HashMap<String, String>> LeaveHistoryList = new ArrayList<>();
            if (pDialog.isShowing())
                pDialog.dismiss();
            // An empty reply leaves the list and the empty-state text as they were.
            if(response.equals("")){
                Toast.makeText(getContext(), "Cannot connect to Internet...Please check your connection!", Toast.LENGTH_SHORT).show();
            }
            else {

                try {
                    JSONObject jsonRootObject = new JSONObject(response);
                    JSONArray jsonArray = jsonRootObject.getJSONArray("Table1");
                    // Every row must carry all five keys: getString throws JSONException on a
                    // missing one, and the catch below then skips setting the adapter for the
                    // whole list.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);

                        HashMap<String, String> LeaveHistory = new HashMap<>();
                        LeaveHistory.put("Ldate",jsonObject.getString("Ldate"));
                        LeaveHistory.put("fromdate",jsonObject.getString("fromdate"));
                        LeaveHistory.put("todate",jsonObject.getString("todate"));
                        LeaveHistory.put("isApprove",jsonObject.getString("isApprove"));
                        LeaveHistory.put("LeaveReason",jsonObject.getString("LeaveReason"));
                        LeaveHistoryList.add(LeaveHistory);
                    }
                    LeaveHistoryAdapter =new leavehistoryAdapter(getContext(),LeaveHistoryList);
                    recyclerViewLeave.setAdapter(LeaveHistoryAdapter);

                    // A Table1 with no rows hides the list and shows txt_no_leavehistory.
                    if (LeaveHistoryList.size()> 0) {
                        recyclerViewLeave.setVisibility(View.VISIBLE);
                        txt_no_leavehistory.setVisibility(View.GONE);
                    }
                    else {
                        recyclerViewLeave.setVisibility(View.GONE);
                        txt_no_leavehistory.setVisibility(View.VISIBLE);
                    }
                } catch (JSONException e) {
                    // On a parse error only the stack trace is printed; the views keep their
                    // earlier state.
                    e.printStackTrace();
                }
            }
        }
    }
}
