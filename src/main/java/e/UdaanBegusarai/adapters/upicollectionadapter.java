/*
 * Shows payment records in a RecyclerView, one row per map, with registration number, payment
 * date, student name and total paid. onBindViewHolder reads the lower-case keys "regno", "pdate",
 * "stdname" and "totalpayment". It runs each value through Html.fromHtml before setting it, so
 * markup in the data is rendered instead of shown as text.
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

public class upicollectionadapter extends RecyclerView.Adapter<upicollectionadapter.ViewHolder>  {
    Context context;
    ArrayList<HashMap<String,String>> upi_ArrayList;
    LayoutInflater inflater;
    public upicollectionadapter(Context context, ArrayList<HashMap<String, String>> upi_ArrayList) {
        this.context = context;
        this.upi_ArrayList = upi_ArrayList;
    }

    @NonNull
    @Override
    public upicollectionadapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).
                inflate(R.layout.itemlist_upi, parent, false);
        return new upicollectionadapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull upicollectionadapter.ViewHolder holder, int position)
    {

        // Stores the row's map as the item view's tag, so whoever holds the view can recover the
        // full record through getTag().
        holder.itemView.setTag(upi_ArrayList.get(position));
        holder.upiregno.setText(Html.fromHtml(upi_ArrayList.get(position)
                .get("regno")));
        holder.upidatetime.setText(Html.fromHtml(upi_ArrayList.get(position)
                .get("pdate")));

        holder.upistdname.setText(Html.fromHtml(upi_ArrayList.get(position)
                .get("stdname")));
        // The total is shown exactly as received, with no currency formatting or rounding done
        // here.
        holder.upipaidamt.setText(Html.fromHtml(upi_ArrayList.get(position)
                .get("totalpayment")));



    }

    @Override
    public int getItemCount() {
        // Row count is the size of the caller's list at call time. There is no header row here,
        // unlike the dues and user tables.
        return upi_ArrayList.size();
    }
    public class ViewHolder extends RecyclerView.ViewHolder{

        TextView upiregno,upidatetime,upistdname,upipaidamt;
        public ViewHolder(View itemView) {
            super(itemView);
            upiregno = (TextView) itemView.findViewById(R.id.upiregno);
            upidatetime = (TextView) itemView.findViewById(R.id.upidatetime);

            upistdname = (TextView) itemView.findViewById(R.id.upistdname);
            upipaidamt = (TextView) itemView.findViewById(R.id.upipaidamt);

        }
    }
}
