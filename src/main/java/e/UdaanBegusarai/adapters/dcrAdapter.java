/*
 * Fills rows of the itemlist_dcr layout from a list of string maps, one row per map, showing the
 * values under Mno, MDate, Student and Gross as plain text. The list passed to the constructor is
 * kept by reference. Its size at each getItemCount call decides the row count, and each bind reads
 * the current map at that position.
 */
package e.UdaanBegusarai.adapters;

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

public class dcrAdapter extends RecyclerView.Adapter<dcrAdapter.ViewHolder> {
    ArrayList<HashMap<String, String>> dcr_ArrayList;
    Context context;
    LayoutInflater inflater;

    public dcrAdapter(Context context, ArrayList<HashMap<String, String>> dcr) {
        this.context = context;
        this.dcr_ArrayList = dcr;
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.itemlist_dcr, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int pos) {
        // Each row view is tagged with its map so code holding the view can recover the whole
        // record.
        holder.itemView.setTag(dcr_ArrayList.get(pos));
        // Values go in as plain strings with no formatting or parsing, so Gross appears exactly as
        // stored in the map.
        holder.mno.setText(dcr_ArrayList.get(pos).get("Mno"));
        holder.mnodate.setText(dcr_ArrayList.get(pos).get("MDate"));
        holder.mstdname.setText(dcr_ArrayList.get(pos).get("Student"));
        holder.mgross.setText(dcr_ArrayList.get(pos).get("Gross"));
    }

    @Override
    public int getItemCount() {
        return dcr_ArrayList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView mno, mnodate, mstdname, mgross;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            // Views are found once per holder and reused whenever rows are recycled.
            mno = (TextView) itemView.findViewById(R.id.mno);
            mnodate = (TextView) itemView.findViewById(R.id.mnodate);
            mstdname = (TextView) itemView.findViewById(R.id.mstdname);
            mgross = (TextView) itemView.findViewById(R.id.mgross);
        }
    }
}
