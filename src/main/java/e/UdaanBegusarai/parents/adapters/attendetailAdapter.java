/*
 * Shows attendance records in a RecyclerView, one row per map in the list given to the
 * constructor; the list is kept by reference, not copied. RecyclerView calls onCreateViewHolder to
 * inflate a row and cache its four text views, then onBindViewHolder to fill them from the map
 * keys Adate, Astatus, intime and outtime and to colour the status cell by its value.
 */
package e.UdaanBegusarai.parents.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import e.UdaanBegusarai.R;

import java.util.ArrayList;
import java.util.HashMap;

public class attendetailAdapter extends RecyclerView.Adapter<attendetailAdapter.ViewHolder> {
    Context context;
    LayoutInflater inflater;
    ArrayList<HashMap<String, String>> attendance_ArrayList;

    public attendetailAdapter(Context context, ArrayList<HashMap<String, String>> attendance_ArrayList) {
        this.context = context;
        this.attendance_ArrayList = attendance_ArrayList;
    }
    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView txtadate, txtstatus,txtintime,txtouttime;

        /**
         * Looks up the four text views once per inflated row, so later binds reuse them instead of
         * searching the layout again.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            txtadate = (TextView) itemView.findViewById(R.id.txtadate);
            txtstatus = (TextView) itemView.findViewById(R.id.txtstatus);
            txtintime = (TextView) itemView.findViewById(R.id.txtintime);
            txtouttime = (TextView) itemView.findViewById(R.id.txtouttime);
        }
    }

    @NonNull
    @Override
    public attendetailAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.lable_list_attendetail, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull attendetailAdapter.ViewHolder holder, int position) {
        // Stores the row's map as the item view's tag, so code holding the view can get the row's
        // data back.
        holder.itemView.setTag(attendance_ArrayList.get(position));
        holder.txtadate.setText(attendance_ArrayList.get(position).get("Adate"));
        holder.txtstatus.setText(attendance_ArrayList.get(position).get("Astatus"));
        // The status is read back from the view and compared with A, P and H. These give red,
        // green and yellow, and any other text, such as an empty one, falls through to cyan. Every
        // branch sets a colour, so a recycled row never keeps the colour of the row it showed
        // before.
        if (holder.txtstatus.getText().equals("A")) {
            holder.txtstatus.setBackgroundColor(Color.RED);
        } else if (holder.txtstatus.getText().equals("P")) {
            holder.txtstatus.setBackgroundColor(Color.GREEN);
        } else if (holder.txtstatus.getText().equals("H")) {
            holder.txtstatus.setBackgroundColor(Color.YELLOW);
        } else {
            holder.txtstatus.setBackgroundColor(Color.CYAN);
        }
        holder.txtintime.setText(attendance_ArrayList.get(position).get("intime"));
        holder.txtouttime.setText(attendance_ArrayList.get(position).get("outtime"));
    }

    @Override
    public int getItemCount() {
        // The count is the current size of the shared list, so the list must not be null.
        return attendance_ArrayList.size();
    }
}
