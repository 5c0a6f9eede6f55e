/*
 * Renders ledger rows from a list of string maps into a seven-column RecyclerView table. Each map
 * is read by the keys Date, Particular, No, Debit, Credit, Balance and Narration. Each value goes
 * through Html.fromHtml, so entities and simple tags in it are rendered rather than shown
 * literally. Position 0 gets the header cell background and every other row gets the content
 * background. The adapter keeps the caller's list reference and reads it at bind and count time,
 * so the caller's changes show once it notifies the adapter.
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

public class iledgerAdp extends RecyclerView.Adapter<iledgerAdp.ViewHolder> {

    public class ViewHolder extends RecyclerView.ViewHolder{
        TextView itxtdate,itxtparticular,itxtno,itxtdebit,itxtcredit,itxtbalance,itxt_narration;

        public ViewHolder(View itemView){
            super(itemView);
            itxtdate = itemView.findViewById(R.id.itxtdate);
            itxtparticular = itemView.findViewById(R.id.itxtparticular);
            itxtno = itemView.findViewById(R.id.itxtno);
            itxtdebit = itemView.findViewById(R.id.itxtdebit);
            itxtcredit = itemView.findViewById(R.id.itxtcredit);
            itxtbalance = itemView.findViewById(R.id.itxtbalance);
            itxt_narration = itemView.findViewById(R.id.itxt_narration);
        }
    }

    Context context;
    /**
     * One map per row. The first map is drawn with header styling, so it acts as the table's title
     * row.
     */
    ArrayList<HashMap<String, String>> iledger_ArrayList;
    LayoutInflater inflater;

    public iledgerAdp(Context context, ArrayList<HashMap<String, String>> iledger_ArrayList) {
        this.context = context;
        this.iledger_ArrayList = iledger_ArrayList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.itemlist_ileadger,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {

        // Tags the row view with its map, so code holding only the view can recover the row's data
        // through getTag.
        holder.itemView.setTag(iledger_ArrayList.get(position));

        // Html.fromHtml turns text such as "A &amp; B" into "A & B" and applies markup such as
        // bold tags. The same conversion is used for each of the seven columns.
        holder.itxtdate.setText(Html.fromHtml(iledger_ArrayList.get(position).get("Date")));
        holder.itxtparticular.setText(Html.fromHtml(iledger_ArrayList.get(position).get("Particular")));
        holder.itxtno.setText(Html.fromHtml(iledger_ArrayList.get(position).get("No")));
        holder.itxtdebit.setText(Html.fromHtml(iledger_ArrayList.get(position).get("Debit")));
        holder.itxtcredit.setText(Html.fromHtml(iledger_ArrayList.get(position).get("Credit")));
        holder.itxtbalance.setText(Html.fromHtml(iledger_ArrayList.get(position).get("Balance")));
        holder.itxt_narration.setText(Html.fromHtml(iledger_ArrayList.get(position).get("Narration")));

        // Every cell's background is set in both branches, because a reused holder keeps the
        // background of the row it showed before.
        if (position == 0) {
            holder.itxtdate.setBackgroundResource(R.drawable.table_header_cell_bg_yl);
            holder.itxtparticular.setBackgroundResource(R.drawable.table_header_cell_bg_yl);
            holder.itxtno.setBackgroundResource(R.drawable.table_header_cell_bg_yl);
            holder.itxtdebit.setBackgroundResource(R.drawable.table_header_cell_bg_yl);
            holder.itxtcredit.setBackgroundResource(R.drawable.table_header_cell_bg_yl);
            holder.itxtbalance.setBackgroundResource(R.drawable.table_header_cell_bg_yl);
            holder.itxt_narration.setBackgroundResource(R.drawable.table_header_cell_bg_yl);
        } else {
            holder.itxtdate.setBackgroundResource(R.drawable.table_content_cell_bg);
            holder.itxtparticular.setBackgroundResource(R.drawable.table_content_cell_bg);
            holder.itxtno.setBackgroundResource(R.drawable.table_content_cell_bg);
            holder.itxtdebit.setBackgroundResource(R.drawable.table_content_cell_bg);
            holder.itxtcredit.setBackgroundResource(R.drawable.table_content_cell_bg);
            holder.itxtbalance.setBackgroundResource(R.drawable.table_content_cell_bg);
            holder.itxt_narration.setBackgroundResource(R.drawable.table_content_cell_bg);
        }

    }

    @Override
    public int getItemCount() {

        // The count includes the header row at index 0.
        return  iledger_ArrayList.size();
    }

}
