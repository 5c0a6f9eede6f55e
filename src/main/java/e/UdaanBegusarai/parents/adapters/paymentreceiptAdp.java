/*
 * Lists the lines of a payment receipt, one map per row, each showing an account head, its amount
 * and the instalment month. Values are shown exactly as the strings arrive, with no number
 * formatting. The adapter reads the caller's list object directly.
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

public class paymentreceiptAdp extends RecyclerView.Adapter<paymentreceiptAdp.ViewHolder> {
    Context context;
    ArrayList<HashMap<String, String>> mr_ArrayList;
    LayoutInflater inflater;
    public paymentreceiptAdp(Context context, ArrayList<HashMap<String, String>> mr_ArrayList) {
        this.context = context;
        this.mr_ArrayList = mr_ArrayList;
    }

    @Override
    public paymentreceiptAdp.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_listprhead, parent, false);
        return new paymentreceiptAdp.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull paymentreceiptAdp.ViewHolder holder, int position) {
        holder.itemView.setTag(mr_ArrayList.get(position));
        holder.mrthead.setText(mr_ArrayList.get(position).get("accname"));
        // The amount goes in as the raw string, so any currency sign or decimal places must
        // already be in the data.
        holder.mrtamt.setText(mr_ArrayList.get(position).get("amt"));
        holder.mrtmnth.setText(mr_ArrayList.get(position).get("instmonth"));


    }

    @Override
    public int getItemCount() {
        return mr_ArrayList.size();
    }

    /**
     * Static, so it holds no reference to the adapter instance; it only caches the three text
     * views of one inflated row.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        TextView  mrthead,mrtamt,mrtmnth;


        public ViewHolder(View itemView) {
            super(itemView);
            mrthead=itemView.findViewById(R.id.mrthead);
            mrtamt = itemView.findViewById(R.id.mrtamt);
            mrtmnth = itemView.findViewById(R.id.mrtmnth);

        }
    }
}
