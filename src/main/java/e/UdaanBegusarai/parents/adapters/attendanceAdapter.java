package e.UdaanBegusarai.parents.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import e.UdaanBegusarai.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * adapter class for attendance
 */

public class attendanceAdapter extends RecyclerView.Adapter<attendanceAdapter.ViewHolder> {
    /**
     * The context and inflater are kept as fields but are not used in binding.
     */
    Context context;
    LayoutInflater inflater;
    ArrayList<HashMap<String, String>> attendance_ArrayList;

    /**
     * holder class for attendance
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView txtmnth, txtpresent, txtabsent, txtholiday;

        public ViewHolder(View view) {
            super(view);
            txtmnth= view.findViewById(R.id.txtmnth);
            txtpresent= view.findViewById(R.id.txtpresent);
            txtabsent= view.findViewById(R.id.txtabsent);
            txtholiday= view.findViewById(R.id.txtholiday);
        }
    }

    /**
     * constructor for adapter
     * @param context calling context
     * @param attendance_ArrayList list of monthly attendance rows
     */
    public attendanceAdapter(Context context, ArrayList<HashMap<String, String>> attendance_ArrayList) {
        this.context = context;
        this.attendance_ArrayList = attendance_ArrayList;
    }

    /**
     * creating and treating layout with view
     * @param parent view group for parent view
     * @return  view to attach with view holder
     */
    @Override
    public attendanceAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.table_list_attendance, parent, false);

        return new attendanceAdapter.ViewHolder(itemView);
    }

    /**
     * the methods to be called by recycler view for specific position
     * attach the views with data objects
     * @param holder view holder
     * @param position integer for selected position
     */
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {


        // The row's map is stored as the item view's tag.
        holder.itemView.setTag(attendance_ArrayList.get(position));

        // The keys "month", "pDay", "aDay" and "hday" must match the ones the list is built with;
        // a missing key gives null, which shows as empty text.
        holder.txtmnth.setText(attendance_ArrayList.get(position).get("month"));
        holder.txtpresent.setText(attendance_ArrayList.get(position).get("pDay"));
        holder.txtabsent.setText(attendance_ArrayList.get(position).get("aDay"));
        holder.txtholiday.setText(attendance_ArrayList.get(position).get("hday"));
    }

    @Override
    public int getItemCount() {
        return attendance_ArrayList.size();
    }

}
