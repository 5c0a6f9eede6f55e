/*
 * Shows a list of string maps as rows of the itemlist_balancesheet layout, one row per map, each
 * row holding two label and amount pairs. The constructor keeps the caller's list reference, and
 * the adapter reads it on every count and bind. So a change to that list shows once the adapter is
 * notified of it.
 */
package e.UdaanBegusarai.adapters;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import e.UdaanBegusarai.R;

import java.util.ArrayList;
import java.util.HashMap;

public class balancesheetApp extends RecyclerView.Adapter<balancesheetApp.ViewHolder> {
    ArrayList<HashMap<String, String>> bs_ArrayList;
    Context context;
    LayoutInflater inflater;

    public balancesheetApp(Context context, ArrayList<HashMap<String, String>> bslist) {
        this.context = context;
        this.bs_ArrayList = bslist;
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.itemlist_balancesheet, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int pos) {
        // The row view is tagged with this position's map, so code that holds only the view can
        // read back the whole record.
        holder.itemView.setTag(bs_ArrayList.get(pos));
        // Each of the four values is parsed as HTML, so markup in the CR, AMOUNT, DR and AMT
        // strings is rendered as styled text rather than shown literally.
        holder.cr.setText(Html.fromHtml(bs_ArrayList.get(pos).get("CR")));
        holder.amtcr.setText(Html.fromHtml(bs_ArrayList.get(pos).get("AMOUNT")));
        holder.dr.setText(Html.fromHtml(bs_ArrayList.get(pos).get("DR")));
        holder.amtdr.setText(Html.fromHtml(bs_ArrayList.get(pos).get("AMT")));
    }

    @Override
    public int getItemCount() {
        return bs_ArrayList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView cr, amtcr, dr, amtdr;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            // The four TextViews are resolved once per holder. onBindViewHolder then only replaces
            // their text when a row is recycled.
            cr = (TextView) itemView.findViewById(R.id.cr);
            amtcr = (TextView) itemView.findViewById(R.id.amtcr);
            dr = (TextView) itemView.findViewById(R.id.dr);
            amtdr = (TextView) itemView.findViewById(R.id.amtdr);
        }
    }
}
