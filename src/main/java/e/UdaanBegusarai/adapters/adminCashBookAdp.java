/*
 * Shows a cash book as a scrolling table, one row per map in the supplied list, with the values
 * under the keys Date, Particular, No, Debit, Credit, Balance and Narration filling seven text
 * cells. The list is held by reference, so code that changes it must call the adapter's notify
 * methods afterwards. Row zero is styled as the header, so the caller is expected to put the
 * column titles at index 0; every other index gets the plain cell background.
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

public class adminCashBookAdp extends RecyclerView.Adapter<adminCashBookAdp.ViewHolder> {
    Context context;
    /**
     * Each map is one table row, and index 0 holds the header captions rather than a ledger entry.
     */
    ArrayList<HashMap<String, String>> CashBook_ArrayList;
    LayoutInflater inflater;

    public adminCashBookAdp(Context context, ArrayList<HashMap<String, String>> CashBook_ArrayList) {
        this.context = context;
        this.CashBook_ArrayList = CashBook_ArrayList;
    }


    @NonNull
    @Override
    public adminCashBookAdp.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because RecyclerView attaches the row view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.itemlist_cashbook, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull adminCashBookAdp.ViewHolder holder, int position) {
        // The row's map is stored as the item view's tag, so any code holding the view can get
        // back to the row's data.
        holder.itemView.setTag(CashBook_ArrayList.get(position));
        // Each value goes through Html.fromHtml, so markup inside the strings is rendered instead
        // of shown as raw text.
        holder.txtdate.setText(Html.fromHtml(CashBook_ArrayList.get(position).get("Date")));
        holder.txtparticular.setText(Html.fromHtml(CashBook_ArrayList.get(position).get("Particular")));
        holder.txtno.setText(Html.fromHtml(CashBook_ArrayList.get(position).get("No")));
        holder.txtdebit.setText(Html.fromHtml(CashBook_ArrayList.get(position).get("Debit")));
        holder.txtcredit.setText(Html.fromHtml(CashBook_ArrayList.get(position).get("Credit")));
        holder.txtbalance.setText(Html.fromHtml(CashBook_ArrayList.get(position).get("Balance")));
        holder.txt_narration.setText(Html.fromHtml(CashBook_ArrayList.get(position).get("Narration")));

        // the first row is the table header
        if (position==0){
            holder.txtdate.setBackgroundResource(R.drawable.table_header_cell_bg_yl);
            holder.txtparticular.setBackgroundResource(R.drawable.table_header_cell_bg_yl);
            holder.txtno.setBackgroundResource(R.drawable.table_header_cell_bg_yl);
            holder.txtdebit.setBackgroundResource(R.drawable.table_header_cell_bg_yl);
            holder.txtcredit.setBackgroundResource(R.drawable.table_header_cell_bg_yl);
            holder.txtbalance.setBackgroundResource(R.drawable.table_header_cell_bg_yl);
            holder.txt_narration.setBackgroundResource(R.drawable.table_header_cell_bg_yl);
        }else {
            holder.txtdate.setBackgroundResource(R.drawable.table_content_cell_bg);
            holder.txtparticular.setBackgroundResource(R.drawable.table_content_cell_bg);
            holder.txtno.setBackgroundResource(R.drawable.table_content_cell_bg);
            holder.txtdebit.setBackgroundResource(R.drawable.table_content_cell_bg);
            holder.txtcredit.setBackgroundResource(R.drawable.table_content_cell_bg);
            holder.txtbalance.setBackgroundResource(R.drawable.table_content_cell_bg);
            holder.txt_narration.setBackgroundResource(R.drawable.table_content_cell_bg);
        }



    }

    @Override
    public int getItemCount() {
        // The count includes the header row, so a list of one map shows only the header and an
        // empty list shows nothing.
        return CashBook_ArrayList.size();
    }

    /**
     * Finds the seven cells once per inflated row, so binding does no repeated view lookups.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView txtdate;
        TextView txtparticular;
        TextView txtno;
        TextView txtdebit;
        TextView txtcredit;
        TextView txtbalance;
        TextView txt_narration;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            txtdate = (TextView) itemView.findViewById(R.id.txtdate);
            txtparticular = (TextView) itemView.findViewById(R.id.txtparticular);
            txtno = (TextView) itemView.findViewById(R.id.txtno);
            txtdebit = (TextView) itemView.findViewById(R.id.txtdebit);
            txtcredit = (TextView) itemView.findViewById(R.id.txtcredit);
            txtbalance = (TextView) itemView.findViewById(R.id.txtbalance);
            txt_narration = (TextView) itemView.findViewById(R.id.txt_narration);


        }
    }
}
