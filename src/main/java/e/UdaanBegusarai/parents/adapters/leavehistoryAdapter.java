/*
 * Lists leave requests, one row per map, with the request date, the from and to dates, and a
 * status coloured by its text. Each bind copies the four strings into the row. It also attaches a
 * tap on the reason area that opens a modal dialog with that row's LeaveReason. The adapter reads
 * the caller's list object directly, so changes to it show only after the caller notifies the
 * adapter.
 */
package e.UdaanBegusarai.parents.adapters;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import e.UdaanBegusarai.R;
import e.UdaanBegusarai.utility.ModClass;

import java.util.ArrayList;
import java.util.HashMap;

public class leavehistoryAdapter  extends RecyclerView.Adapter<leavehistoryAdapter.ViewHolder> {
    Context context;
    ArrayList<HashMap<String, String>> leavehistory_ArrayList;
    LayoutInflater inflater;
    public leavehistoryAdapter(Context context, ArrayList<HashMap<String, String>> leavehistory_ArrayList) {
        this.context = context;
        this.leavehistory_ArrayList = leavehistory_ArrayList;
    }

    @Override
    public leavehistoryAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.itemlist_leavehistory, parent, false);
        return new leavehistoryAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull leavehistoryAdapter.ViewHolder holder, int position) {
        holder.itemView.setTag(leavehistory_ArrayList.get(position));
        holder.txtldate.setText(leavehistory_ArrayList.get(position).get("Ldate"));
        holder.txtlfrdate.setText(leavehistory_ArrayList.get(position).get("fromdate"));
        holder.txtltodate.setText(leavehistory_ArrayList.get(position).get("todate"));
        holder.txtlstatus.setText(leavehistory_ArrayList.get(position).get("isApprove"));

        // The colour goes by the exact text shown: Pending is yellow, Approved is green, and
        // anything else, including a blank or differently cased status, is red. Every branch sets
        // a colour, so a recycled row never keeps the previous item's colour.
        if(holder.txtlstatus.getText().equals("Pending"))
            holder.txtlstatus.setBackgroundColor(Color.YELLOW);
        else if(holder.txtlstatus.getText().equals("Approved"))
            holder.txtlstatus.setBackgroundColor(Color.GREEN);
        else
            holder.txtlstatus.setBackgroundColor(Color.RED);
        // Read once per bind, so each listener shows its own row's reason and not whichever row
        // was bound last.
        String reason=leavehistory_ArrayList.get(position).get("LeaveReason").toString();
        holder.L_reason.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog alertDialog = new AlertDialog.Builder(context).create();
                alertDialog.setTitle(ModClass.CompanyName);
                // Back and outside taps don't close the dialog; only the OK button does, and it
                // dismisses the dialog.
                alertDialog.setCancelable(false);
                alertDialog.setIcon(R.drawable.slogo);
                alertDialog.setMessage(reason);
                alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                alertDialog.show();
            }
        });
    }

    @Override
    public int getItemCount() {
        return leavehistory_ArrayList.size();
    }
    /**
     * Holds the row's views, looked up once per inflated row so that binds don't search the layout
     * again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView txtldate,txtlfrdate,txtltodate,txtlstatus;
        LinearLayout L_reason;
        public ViewHolder(View itemView) {
            super(itemView);

           txtldate=itemView.findViewById(R.id.txtldate);
           txtlfrdate=itemView.findViewById(R.id.txtlfrdate);
           txtltodate=itemView.findViewById(R.id.txtltodate);
           txtlstatus=itemView.findViewById(R.id.txtlstatus);
           L_reason=itemView.findViewById(R.id.L_reason);
        }
    }
}
