/*
 * Fills a RecyclerView with one card per employee, each card backed by a string map, and attaches
 * two actions to every card. The phone action splits an "@"-joined number string, drops repeats
 * and shows the distinct ten-digit numbers in a centred popup whose rows place a call through
 * ACTION_CALL. The dashboard action runs FillEmployeeInfo, which fetches the profile from the web
 * service off the main thread, copies its fields into ModClass statics and then opens
 * TeacherDashboard. Both actions do nothing while ModClass.DownloadFlag_Emp is "1".
 */
package e.UdaanBegusarai.adapters;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import e.UdaanBegusarai.R;
import e.UdaanBegusarai.teachers.TeacherDashboard;
import e.UdaanBegusarai.utility.ModClass;
import e.UdaanBegusarai.webservices.eSmsWebService;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class emplistAdp extends RecyclerView.Adapter<emplistAdp.ViewHolder> {
    /**
     * Rows are read by key, and onBindViewHolder calls equals on the "Phone2" and
     * "EmergencyPhoneNo" values, and the click handlers on "empmobno" and "Phone1", so each map
     * must hold those keys with non-null values.
     */
    ArrayList<HashMap<String, String>> emplist_ArrayList;
    LayoutInflater inflater;
    /**
     * Context passed in by the caller; Picasso loads, toasts, the popup inflater and the progress
     * dialog all use it, and activities are started from it.
     */
    Context context;
    public emplistAdp(Context context, ArrayList<HashMap<String, String>> emplist_ArrayList) {
        this.context = context;
        this.emplist_ArrayList = emplist_ArrayList;
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflate the custom layout
        View contactView = inflater.inflate(R.layout.employee_list, parent, false);
        // Return a new holder instance
        ViewHolder viewHolder = new ViewHolder(contactView);
        return viewHolder;
    }
    @Override
    public void onBindViewHolder(emplistAdp.ViewHolder holder, int position) {
        // The row map is stored as the item view's tag so code holding the view can recover its
        // data.
        holder.itemView.setTag(emplist_ArrayList.get(position));
        // The photo URL is the dashboard base URL, then the TeacherPic folder, then the row's
        // "emppic" file name.
        String imgUrl=ModClass.Dashboard_Image_Url + "DigitalSMS/TeacherPic/"  +emplist_ArrayList.get(position).get("emppic");
        // When invalidate_Picaso is 1, Picasso's cached copy of this URL is dropped so the photo
        // is fetched again; the dashboard click below sets the flag back to 0.
        if(ModClass.invalidate_Picaso==1) {
            Picasso.with(context).invalidate(imgUrl);
        }
           // The profile icon is shown while the photo loads.
           Picasso.with(context).load(imgUrl).placeholder(R.drawable.ic_profile).into(holder.empimage);
        holder.empname.setText(emplist_ArrayList.get(position).get("EmployeeName"));
        holder.emptype.setText(emplist_ArrayList.get(position).get("EmployeeType"));
        holder.emppost.setText(emplist_ArrayList.get(position).get("Designation"));
        holder.empadd.setText(emplist_ArrayList.get(position).get("Address"));
        // The phone line starts with Phone1 and appends Phone2 and EmergencyPhoneNo, each after "
        // ," and only when non-empty; for example, Phone1 "1111111111", Phone2 "" and emergency
        // "2222222222" give "1111111111 ,2222222222".
        String phlist=emplist_ArrayList.get(position).get("Phone1");
        if(!emplist_ArrayList.get(position).get("Phone2").equals(""))
        {
            phlist=phlist+" ," + emplist_ArrayList.get(position).get("Phone2");
        }
        if(!emplist_ArrayList.get(position).get("EmergencyPhoneNo").equals(""))
        {
            phlist=phlist+" ," + emplist_ArrayList.get(position).get("EmergencyPhoneNo");
        }
        holder.empphone.setText(phlist);
        // Captured as finals for the listeners: mobno is the "@"-joined list fed to the popup, and
        // tph is Phone1, which is sent as the lookup key for the profile request.
        final String mobno=emplist_ArrayList.get(position).get("empmobno");
        final String tph=emplist_ArrayList.get(position).get("Phone1");

        holder.lnrempdialph.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps are ignored while DownloadFlag_Emp is "1".
                if(ModClass.DownloadFlag_Emp.equals("1"))
                    return;

                // The value "@@@" is treated as having no number, so a toast appears instead of
                // the popup.
                if(mobno.equals("@@@"))
                {
                    Toast.makeText(context,"Parents Mobile No. not found !!!",Toast.LENGTH_LONG).show();
                }
                else
                {
                    onButtonShowPopupWindowClick(view, mobno);
                }
            }
        });
        holder.lnrempdashboard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(ModClass.DownloadFlag_Emp.equals("1"))
                    return;
                // An empty Phone1 leaves no key for the profile request, so nothing is fetched.
                if(tph.equals(""))
                {
                    Toast.makeText(context,"User ID not found !",Toast.LENGTH_LONG).show();
                    return;
                }
                String[] myTaskParams = {tph};
                FillEmployeeInfo fillemployeeinfo=new FillEmployeeInfo();
                fillemployeeinfo.execute(myTaskParams);
                // The flag is reset right after execute, before the request completes, so later
                // binds stop invalidating Picasso's cache.
                ModClass.invalidate_Picaso = 0;
            }
        });
    }
    @Override
    public int getItemCount() {
        return emplist_ArrayList.size();
    }
    public class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout lnrempdashboard,lnrempdialph;
        TextView empname,emptype,emppost,empadd,empphone;
        ImageView empimage;
        public ViewHolder(View itemView) {
            super(itemView);
            empname = (TextView) itemView.findViewById(R.id.empname);
            emptype = (TextView) itemView.findViewById(R.id.emptype);
            emppost = (TextView) itemView.findViewById(R.id.emppost);
            empadd = (TextView) itemView.findViewById(R.id.empadd);
            empphone = (TextView) itemView.findViewById(R.id.empphone);
            empimage = (ImageView) itemView.findViewById(R.id.empimage);
            lnrempdialph = (LinearLayout) itemView.findViewById(R.id.lnrempdialph);
            lnrempdashboard = (LinearLayout) itemView.findViewById(R.id.lnrempdashboard);
        }
    }
    /**
     * Builds the number picker popup. MobNo is split on "@" and repeats are removed, keeping
     * first-occurrence order; the first four distinct values fill rows 1 to 4, and a row is made
     * visible only if its value is exactly ten characters long. Tapping a row dials that value,
     * and the cross dismisses the popup.
     */
    public void onButtonShowPopupWindowClick(View view, String MobNo) {
        LayoutInflater inflater = (LayoutInflater)context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
        // inflate the layout of the popup window
        View popupView = inflater.inflate(R.layout.dialphone, null);
        final TextView txtph1 = (TextView) popupView.findViewById(R.id.popupph1);
        final TextView txtph2 = (TextView) popupView.findViewById(R.id.popupph2);
        final TextView txtph3 = (TextView) popupView.findViewById(R.id.popupph3);
        final TextView txtph4 = (TextView) popupView.findViewById(R.id.popupph4);
        final TextView txtcross = (TextView) popupView.findViewById(R.id.popupcancle);
        final RelativeLayout rph1 = (RelativeLayout) popupView.findViewById(R.id.dues_lph1);
        final RelativeLayout rph2 = (RelativeLayout) popupView.findViewById(R.id.dues_lph2);
        final RelativeLayout rph3 = (RelativeLayout) popupView.findViewById(R.id.dues_pph1);
        final RelativeLayout rph4 = (RelativeLayout) popupView.findViewById(R.id.dues_pph2);

        // Sized to its content; the last argument makes it focusable, so it receives input while
        // shown.
        final PopupWindow popupWindow = new PopupWindow(popupView, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
        // show the popup window
        // which view you pass in doesn't matter, it is only used for the window token
        popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
        // s and MobArr hold the same split, and s only bounds the loop; for example,
        // "1111111111@1111111111@2222222222" splits into three values.
        String s[]=MobNo.split("@");
        // Room for four distinct numbers, one per popup row.
        String[] NewPhoneNo=new String[4];
        int count=0;
        int b;
        String[] MobArr=MobNo.split("@");
        // find and Returns Array without Duplicates(Numbers)
        for(int a=0;a<s.length;a++) {
            // The inner scan compares value a with every earlier value, and any match marks it as
            // a repeat; in the example, index 1 equals index 0, so only indexes 0 and 2 are kept
            // and count ends at 2.
            b=0;
            boolean flag=false;
            while (b<a) {
                if(MobArr[a].equals(MobArr[b])) {
                    flag=true;
                    break;
                }
                b++;
            }
            if(flag==false) {
                NewPhoneNo[count]=MobArr[a];
                count++;
            }
        }

        // The copy is trimmed to count, so in the example PhoneNo is {"1111111111", "2222222222"}.
        final String[] PhoneNo=new String[count];

        for(int a=0;a<count;a++){
            PhoneNo[a] = NewPhoneNo[a];
        }

        // Rows are revealed one at a time; a row whose index is at or past count, or whose value
        // is not ten characters, keeps the visibility set in the layout.
        if(count>0)
        {
            if(PhoneNo[0].length()==10) {
                rph1.setVisibility(View.VISIBLE);
                txtph1.setText("Phone No. 1 : " + PhoneNo[0]);
            }
        }
        if(count>1)
        {
            if(PhoneNo[1].length()==10) {
                rph2.setVisibility(View.VISIBLE);
                txtph2.setText("Phone No. 2 : " + PhoneNo[1]);
            }
        }
        if(count>2)
        {
            if(PhoneNo[2].length()==10) {
                rph3.setVisibility(View.VISIBLE);
                txtph3.setText("Phone No. 3 : " + PhoneNo[2]);
            }
        }
        if(count>3)
        {
            if(PhoneNo[3].length()==10) {
                rph4.setVisibility(View.VISIBLE);
                txtph4.setText("Phone No. 4 : " + PhoneNo[3]);
            }
        }
        // click listener on Phone Numbers
        rph1.setOnClickListener(new View.OnClickListener() {
            // Each row dials the PhoneNo entry at its own index.
            @Override
            public void onClick(View view) {
                DialCall_Parents(PhoneNo[0]);
            }
        });
        rph2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DialCall_Parents(PhoneNo[1]);
            }
        });
        rph3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DialCall_Parents(PhoneNo[2]);
            }
        });

        rph4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DialCall_Parents(PhoneNo[3]);
            }
        });
        // click listener on window cross

        txtcross.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // dismiss the popup window when touched
                popupWindow.dismiss();
            }
        });
    }
    /**
     * Places the call directly. If CALL_PHONE is not granted it returns without asking for the
     * permission or telling the user, and any exception from parsing or starting the call is shown
     * as a toast.
     */
    void DialCall_Parents(String PhNo)    {
        try
        {
            if (ActivityCompat.checkSelfPermission(context, android.Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            Intent intent = new Intent(Intent.ACTION_CALL);
            intent.setData(Uri.parse("tel:" + PhNo));
            context.startActivity(intent);
        }
        catch (Exception e)
        {
            Toast.makeText(context,e.getMessage(),Toast.LENGTH_LONG).show();
        }
    }
    /**
     * Loads one employee's profile. It is executed with a single string, the Phone1 value;
     * onPreExecute and onPostExecute run on the main thread and doInBackground on a worker thread.
     */
    public class FillEmployeeInfo extends AsyncTask<String, String, String> {
        String webMethName;
        String ServiceNo;
        /**
         * The dialog is built when the task is constructed, using the adapter's context.
         */
        private final ProgressDialog dialog = new ProgressDialog(
                context);
        /**
         * Outside touches don't close the dialog; it stays until onPostExecute dismisses it.
         */
        protected void onPreExecute() {
            this.dialog.setCanceledOnTouchOutside(false);
            this.dialog.setMessage("Getting Employee Info ...");
            this.dialog.show();
        }
        @Override
        protected String doInBackground(String... params) {
            // The GetEmployeeProfile_Admin method is requested through
            // GetStudentPaymentDuesDetail, which is given the namespace, the URL, the method name
            // and the Phone1 value.
            webMethName = "GetEmployeeProfile_Admin";
            ServiceNo = params[0];
            String Result = eSmsWebService.GetStudentPaymentDuesDetail(ModClass.ServiceNamespace,ModClass.ServiceUrl,webMethName,ServiceNo);
            return Result;
        }

        @Override
        protected void onPostExecute(String result) {
            if (this.dialog.isShowing()) {
                this.dialog.dismiss();
            }
            // An empty response is reported as a connection problem.
            if (!result.equals("")) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    JSONArray jsonArray = jsonObject.getJSONArray("Table1");
                    // An empty "Table1" array is reported as unauthorized access. For each row,
                    // the fields are copied into ModClass statics before startActivity, so they
                    // are already set when TeacherDashboard is started.
                    if(jsonArray.length()>0) {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            jsonObject = jsonArray.getJSONObject(i);
                            ModClass.emptp = jsonObject.getString("emptp");
                            ModClass.Email = jsonObject.getString("Email");
                            ModClass.empsno = jsonObject.getString("sno");
                            ModClass.empcode = jsonObject.getString("empcode");
                            ModClass.empname = jsonObject.getString("empname");
                            ModClass.Designation = jsonObject.getString("Designation");
                            ModClass.Department = jsonObject.getString("depname");
                            ModClass.doj = jsonObject.getString("doj");
                            ModClass.aadharno = jsonObject.getString("aadharno");
                            ModClass.guardinaname = jsonObject.getString("guardinaname");
                            ModClass.dob = jsonObject.getString("dob");
                            ModClass.Married = jsonObject.getString("Marital");
                            ModClass.Taddress = jsonObject.getString("Taddress");
                            ModClass.Paddress = jsonObject.getString("Paddress");
                            ModClass.phone1 = jsonObject.getString("phone1");
                            // The photo file name is the row's "sno" plus ".jpg"; for example, sno
                            // "42" gives "42.jpg".
                            ModClass.epic_loc = jsonObject.getString("sno") + ".jpg";
                            ModClass.refno = jsonObject.getString("refno");
                            // This mode marker is set on every successful load.
                            ModClass.Teacher_Admin = "Teacher_Admin";
                            Intent i1 = new Intent(context, TeacherDashboard.class);
                            context.startActivity(i1);
                        }
                    }
                    else
                    {
                        Toast.makeText(context,"UnAuthorized Access !!!",Toast.LENGTH_LONG).show();
                    }
                }
                catch (JSONException e) {
                    // Malformed JSON or a missing key only prints the stack trace, so the user
                    // sees no message.
                    e.printStackTrace();
                }
            }
            else {
                Toast.makeText(context,"Cannot connect to Internet...Please check your connection!",Toast.LENGTH_SHORT).show();
            }
        }
    }

}
