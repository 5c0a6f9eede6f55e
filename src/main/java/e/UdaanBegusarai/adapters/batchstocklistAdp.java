/*
 * Binds a list of string maps to rows of the itemlist_batchstock layout, one row per map. Each row
 * shows four plain-text fields: item name, item code, class and quantity. The constructor stores
 * the caller's list itself, and getItemCount reads its size on each call, so the row count follows
 * that list.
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

public class batchstocklistAdp extends RecyclerView.Adapter<batchstocklistAdp.ViewHolder> {
    ArrayList<HashMap<String, String>> batchstock_ArrayList;
    Context context;
    LayoutInflater inflater;

    public batchstocklistAdp(Context context, ArrayList<HashMap<String, String>> batchstock) {
        this.context = context;
        this.batchstock_ArrayList = batchstock;
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.itemlist_batchstock, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int pos) {
        // Tagging the row view with its map lets code that holds only the view get back to the
        // full record.
        holder.itemView.setTag(batchstock_ArrayList.get(pos));
        // Values are set as plain text with no HTML parsing. A key absent from the map yields
        // null, which TextView shows as empty text.
        holder.Bitemname.setText(batchstock_ArrayList.get(pos).get("itemname"));
        holder.Bitemcode.setText(batchstock_ArrayList.get(pos).get("itemcode"));
        holder.Bclass.setText(batchstock_ArrayList.get(pos).get("forclass"));
        holder.Bqty.setText(batchstock_ArrayList.get(pos).get("qty"));
    }

    @Override
    public int getItemCount() {
        return batchstock_ArrayList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView Bitemname, Bitemcode, Bclass, Bqty;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            // The four TextViews are looked up once per holder, so rebinding a recycled row only
            // updates text and does not search the view tree again.
            Bitemname = (TextView) itemView.findViewById(R.id.Bitemname);
            Bitemcode = (TextView) itemView.findViewById(R.id.Bitemcode);
            Bclass = (TextView) itemView.findViewById(R.id.Bclass);
            Bqty = (TextView) itemView.findViewById(R.id.Bqty);

        }
    }
}
