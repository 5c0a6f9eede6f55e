/*
 * Shows stock rows from a list of maps in a RecyclerView, one row per map. Each column is filled
 * from a fixed key: item name, then opening, purchase, sale and closing quantities.
 * onCreateViewHolder inflates the row, ViewHolder caches its five cells, and onBindViewHolder
 * copies the strings in as they are, with no HTML parsing or number formatting.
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

public class stockrgisterAdp extends RecyclerView.Adapter<stockrgisterAdp.ViewHolder>  {
    Context context;
    ArrayList<HashMap<String,String>> stock_ArrayList;
    LayoutInflater inflater;
    public stockrgisterAdp(Context context, ArrayList<HashMap<String, String>> stock_ArrayList) {
        this.context = context;
        this.stock_ArrayList = stock_ArrayList;
    }

    @NonNull
    @Override
    public stockrgisterAdp.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).
                inflate(R.layout.itemlist_stock, parent, false);
        return new stockrgisterAdp.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull stockrgisterAdp.ViewHolder holder, int position) {
        // Keeps the row's map on the item view, so code that holds the view can read the whole row
        // through getTag().
        holder.itemView.setTag(stock_ArrayList.get(position));
        holder.itemname.setText(stock_ArrayList.get(position).get("ItemName"));
        holder.sopqty.setText(stock_ArrayList.get(position).get("OpQty"));
        holder.spurqty.setText(stock_ArrayList.get(position).get("PurQty"));
        holder.saleqty.setText(stock_ArrayList.get(position).get("SaleQty"));
        holder.sclqty.setText(stock_ArrayList.get(position).get("ClosingQty"));
    }

    @Override
    public int getItemCount() {
        // The count follows the caller's list directly. After changing the list, the caller must
        // notify the adapter before RecyclerView redraws the affected rows.
        return stock_ArrayList.size();
    }
    public class ViewHolder extends RecyclerView.ViewHolder{

        TextView itemname,sopqty,spurqty,saleqty,sclqty;
        public ViewHolder(View itemView) {
            super(itemView);
            itemname = (TextView) itemView.findViewById(R.id.itemname);
            sopqty = (TextView) itemView.findViewById(R.id.sopqty);
            spurqty = (TextView) itemView.findViewById(R.id.spurqty);
            saleqty = (TextView) itemView.findViewById(R.id.saleqty);
            sclqty = (TextView) itemView.findViewById(R.id.sclqty);
        }
    }
}
