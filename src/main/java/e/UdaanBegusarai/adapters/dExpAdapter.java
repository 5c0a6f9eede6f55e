/*
 * Renders a list of string maps as rows of the itemlist_der layout. Each row shows a date,
 * particular, number, amount and narration taken from fixed map keys. The caller's list is stored
 * as given and sized on each getItemCount call, and each row view is tagged with its map.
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

public class dExpAdapter extends RecyclerView.Adapter<dExpAdapter.ViewHolder> {
    ArrayList<HashMap<String, String>> der_ArrayList;
    Context context;
    LayoutInflater inflater;

    public dExpAdapter(Context context, ArrayList<HashMap<String, String>> der) {
        this.context = context;
        this.der_ArrayList = der;
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.itemlist_der, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int pos) {
        // The tag lets handlers working from the row view reach the complete map for that
        // position.
        holder.itemView.setTag(der_ArrayList.get(pos));
        // Keys are case-sensitive and mixed: amount is lowercase, while Date, Particular, No and
        // Narration are capitalised. The source maps must use exactly these spellings; a missing
        // key leaves that field blank.
        holder.vhrdate.setText(der_ArrayList.get(pos).get("Date"));
        holder.vhraccname.setText(der_ArrayList.get(pos).get("Particular"));
        holder.vhrno.setText(der_ArrayList.get(pos).get("No"));
        holder.vhramt.setText(der_ArrayList.get(pos).get("amount"));
        holder.vhrnarration.setText(der_ArrayList.get(pos).get("Narration"));
    }

    @Override
    public int getItemCount() {
        return der_ArrayList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView vhrdate, vhraccname, vhrno, vhramt, vhrnarration;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            // Each field is looked up once when the holder is created and reused on every rebind.
            vhrdate = (TextView) itemView.findViewById(R.id.vhrdate);
            vhraccname = (TextView) itemView.findViewById(R.id.vhraccname);
            vhrno = (TextView) itemView.findViewById(R.id.vhrno);
            vhramt = (TextView) itemView.findViewById(R.id.vhramt);
            vhrnarration = (TextView) itemView.findViewById(R.id.vhrnarration);
        }
    }
}
