/*
 * Lists fee instalments, one row per map, with month, account name, amount, paid and dues. The
 * three money values arrive as strings, are parsed as doubles and are shown with at most one
 * decimal place.
 */
package e.UdaanBegusarai.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import e.UdaanBegusarai.R;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;

public class feestructureAdp extends RecyclerView.Adapter<feestructureAdp.ViewHolder> {
    ArrayList<HashMap<String, String>> duelist_ArrayList;
    LayoutInflater inflater;
    Context context;

    public feestructureAdp(Context context, ArrayList<HashMap<String, String>> duelist_ArrayList) {
        this.context = context;
        this.duelist_ArrayList = duelist_ArrayList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflate the custom layout
        View contactView = inflater.inflate(R.layout.itemlist_feestructure, parent, false);
        // Return a new holder instance
        ViewHolder viewHolder = new ViewHolder(contactView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(feestructureAdp.ViewHolder holder, int position) {
        // The row map is kept as the item view's tag so code holding the view can recover its
        // data.
        holder.itemView.setTag(duelist_ArrayList.get(position));

        holder.fmonth.setText(duelist_ArrayList.get(position).get("instmonth"));
        holder.faccount.setText(duelist_ArrayList.get(position).get("accname"));
        // The "0.#" pattern drops a zero fraction and keeps one decimal digit, rounding half-even:
        // 1500.0 shows as "1500", 99.46 as "99.5" and 12.25 as "12.2".
        NumberFormat formatter = new DecimalFormat("0.#");

        // parseDouble throws NumberFormatException on a non-numeric value and NullPointerException
        // on a missing key, so every map needs numeric "amount", "paid" and "dues" values.
        double amt=Double.parseDouble(duelist_ArrayList.get(position).get("amount"));
        double paid=Double.parseDouble(duelist_ArrayList.get(position).get("paid"));
        double dues=Double.parseDouble(duelist_ArrayList.get(position).get("dues"));
        holder.famt.setText(formatter.format(amt));
        holder.fpaid.setText(formatter.format(paid));
        holder.fdues.setText(formatter.format(dues));
    }

    @Override
    public int getItemCount() {
        return duelist_ArrayList.size();
    }

    /**
     * Looks up the five cells once per inflated view, so binds don't search the view tree again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView fmonth, faccount, famt, fpaid, fdues;

        public ViewHolder(View itemView) {
            super(itemView);
            fmonth = (TextView) itemView.findViewById(R.id.fmonth);
            faccount = (TextView) itemView.findViewById(R.id.faccount);
            famt = (TextView) itemView.findViewById(R.id.famt);
            fpaid = (TextView) itemView.findViewById(R.id.fpaid);
            fdues = (TextView) itemView.findViewById(R.id.fdues);
        }
    }
}
