/*
 * Shows an exam timetable in a RecyclerView, one row per map in the list given to the constructor.
 * Each bind copies the fromdate, fromtime, totime and SubName values straight into four text
 * views, with no formatting or checks. The list is kept by reference, and its size is the item
 * count.
 */
package e.UdaanBegusarai.parents.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import e.UdaanBegusarai.R;

import java.util.ArrayList;
import java.util.HashMap;

public class examscheduleAdapter extends RecyclerView.Adapter<examscheduleAdapter.ViewHolder> {
    Context context;
    LayoutInflater inflater;
    ArrayList<HashMap<String, String>> ExamSchedule_ArrayList;

    public examscheduleAdapter(Context context, ArrayList<HashMap<String, String>> ExamSchedule_ArrayList) {
        this.context = context;
        this.ExamSchedule_ArrayList = ExamSchedule_ArrayList;
    }
    /**
     * Finds the date, start time, end time and subject views once when a row is inflated, so binds
     * only set text.
     */
    public class ViewHolder extends RecyclerView.ViewHolder
    {
        TextView txtexamdate,txtfromtime,txttotime, txtsubject;
        public ViewHolder(View itemView) {
            super(itemView);
            txtexamdate = (TextView) itemView.findViewById(R.id.txtexamdate);
            txtfromtime= (TextView) itemView.findViewById(R.id.txtfromtime);
            txttotime=(TextView) itemView.findViewById(R.id.txttotime);
            txtsubject = (TextView) itemView.findViewById(R.id.txtsubject);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v= LayoutInflater.from(parent.getContext()).inflate(R.layout.item_listexamschedule,parent,false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Tags the row view with its map so code holding the view can read that exam's data.
        holder.itemView.setTag(ExamSchedule_ArrayList.get(position));
        // The date cell shows only fromdate; this adapter does not read any end date.
        holder.txtexamdate.setText(ExamSchedule_ArrayList.get(position).get("fromdate"));
        holder.txtfromtime.setText(ExamSchedule_ArrayList.get(position).get("fromtime"));
        holder.txttotime.setText(ExamSchedule_ArrayList.get(position).get("totime"));
        holder.txtsubject.setText(ExamSchedule_ArrayList.get(position).get("SubName"));
    }

    @Override
    public int getItemCount() {
        return ExamSchedule_ArrayList.size();}
}
