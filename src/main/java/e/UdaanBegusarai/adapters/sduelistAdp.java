/*
 * Binds a list of row maps to a dues table, one map per row, and draws the first row as a header.
 * onCreateViewHolder inflates one row layout, and ViewHolder looks up its cells once.
 * onBindViewHolder then fills each cell from the map at that position by key, renders each value
 * as HTML, and picks header or content backgrounds. The adapter keeps the caller's list itself, so
 * getItemCount and every bind read the list as it is at that moment.
 */
package e.UdaanBegusarai.adapters;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import e.UdaanBegusarai.R;

import java.util.ArrayList;
import java.util.HashMap;

public class sduelistAdp extends RecyclerView.Adapter<sduelistAdp.ViewHolder>  {
    Context context;
    /**
     * Each map is read by keys such as "RegNo", "StudentName", "Dues" and "Phone1" to "Phone4".
     * Position 0 is drawn as the header, so its values fill the header cells.
     */
    ArrayList<HashMap<String,String>> duelist_ArrayList;
    LayoutInflater inflater;
    public sduelistAdp(Context context, ArrayList<HashMap<String, String>> duelist_ArrayList) {
        this.context = context;
        this.duelist_ArrayList = duelist_ArrayList;
    }

    @NonNull
    @Override
    public sduelistAdp.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).
                inflate(R.layout.itemlist_stdduelist, parent, false);
        return new sduelistAdp.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull sduelistAdp.ViewHolder holder, int position)
    {
        // Stores the row's map on the item view, so code that holds the view can get the whole row
        // back through getTag().
        holder.itemView.setTag(duelist_ArrayList.get(position));

        // Each value goes through Html.fromHtml, so markup and entities in the data are rendered
        // instead of shown raw, e.g. "&amp;" shows as "&".
        holder.dueregno.setText(Html.fromHtml(duelist_ArrayList.get(position)
                .get("RegNo")));

        holder.duesname.setText(Html.fromHtml(duelist_ArrayList.get(position)
                .get("StudentName")));

        holder.duesec.setText(Html.fromHtml(duelist_ArrayList.get(position)
                .get("Sec")));

        holder.dueamt.setText(Html.fromHtml(duelist_ArrayList.get(position)
                .get("Dues")));

        holder.duefname.setText(Html.fromHtml(duelist_ArrayList.get(position)
                .get("FatherName")));

        holder.dueaddress.setText(Html.fromHtml(duelist_ArrayList.get(position)
                .get("Address")));

        holder.dueph.setText(Html.fromHtml(duelist_ArrayList.get(position)
                .get("Phone1")));
        holder.dueph2.setText(Html.fromHtml(duelist_ArrayList.get(position)
                .get("Phone2")));
        holder.dueph3.setText(Html.fromHtml(duelist_ArrayList.get(position)
                .get("Phone3")));
        holder.dueph4.setText(Html.fromHtml(duelist_ArrayList.get(position)
                .get("Phone4")));
        // Row 0 is styled as the table header, with yellow header backgrounds and the phone
        // container hidden. Holders are recycled, so both branches set every cell's background and
        // the container's visibility. If either branch skipped one, a row could keep the look of
        // whatever position its holder showed before.
        if (position == 0) {

            holder.lnrhideph.setVisibility(View.INVISIBLE);
            holder.dueregno.setBackgroundResource(R.drawable.table_header_cell_bg_yl);
            holder.duesname.setBackgroundResource(R.drawable.table_header_cell_bg_yl);
            holder.duesec.setBackgroundResource(R.drawable.table_header_cell_bg_yl);
            holder.dueamt.setBackgroundResource(R.drawable.table_header_cell_bg_yl);

            holder.duefname.setBackgroundResource(R.drawable.table_header_cell_bg_yl);
            holder.dueaddress.setBackgroundResource(R.drawable.table_header_cell_bg_yl);
            holder.dueph.setBackgroundResource(R.drawable.table_header_cell_bg_yl);
            holder.dueph2.setBackgroundResource(R.drawable.table_header_cell_bg_yl);
            holder.dueph3.setBackgroundResource(R.drawable.table_header_cell_bg_yl);
            holder.dueph4.setBackgroundResource(R.drawable.table_header_cell_bg_yl);

        } else {
            // For the other rows the phone container shows only when RegNo is non-empty, and a row
            // whose RegNo is "" hides it. INVISIBLE keeps the container's space, so row height and
            // column alignment do not change between rows.
            if( duelist_ArrayList.get(position)
                    .get("RegNo").equals("")) {
                holder.lnrhideph.setVisibility(View.INVISIBLE);
            }else{
                holder.lnrhideph.setVisibility(View.VISIBLE);
            }


            holder.dueregno.setBackgroundResource(R.drawable.table_content_cell_bg);
            holder.duesname.setBackgroundResource(R.drawable.table_content_cell_bg);
            holder.duesec.setBackgroundResource(R.drawable.table_content_cell_bg);
            holder.dueamt.setBackgroundResource(R.drawable.table_content_cell_bg);

            holder.duefname.setBackgroundResource(R.drawable.table_content_cell_bg);
            holder.dueaddress.setBackgroundResource(R.drawable.table_content_cell_bg);
            holder.dueph.setBackgroundResource(R.drawable.table_content_cell_bg);
            holder.dueph2.setBackgroundResource(R.drawable.table_content_cell_bg);
            holder.dueph3.setBackgroundResource(R.drawable.table_content_cell_bg);
            holder.dueph4.setBackgroundResource(R.drawable.table_content_cell_bg);

        }

    }

    @Override
    public int getItemCount() {
        return duelist_ArrayList.size();
    }
    /**
     * Caches the cell views of one inflated row, so binding does no view lookups.
     */
    public class ViewHolder extends RecyclerView.ViewHolder{

        TextView dueregno,duesname,duesec,dueamt,duefname,dueaddress,dueph,dueph2,dueph3,dueph4;
        LinearLayout lnrhideph;
        public ViewHolder(View itemView) {
            super(itemView);
            lnrhideph = (LinearLayout) itemView.findViewById(R.id.lnrhideph);
            dueregno = (TextView) itemView.findViewById(R.id.dueregno);
            duesname = (TextView) itemView.findViewById(R.id.duesname);
            duesec = (TextView) itemView.findViewById(R.id.duesec);
            dueamt = (TextView) itemView.findViewById(R.id.dueamt);
            duefname = (TextView) itemView.findViewById(R.id.duefname);
            dueaddress = (TextView) itemView.findViewById(R.id.dueaddress);
            dueph = (TextView) itemView.findViewById(R.id.dueph);
            dueph2 = (TextView) itemView.findViewById(R.id.dueph2);
            dueph3 = (TextView) itemView.findViewById(R.id.dueph3);
            dueph4 = (TextView) itemView.findViewById(R.id.dueph4);
        }
    }
}
