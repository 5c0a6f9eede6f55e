/*
 * Lists class dues from a list of string maps in the itemlist_duelist layout, one row per map with
 * a class label and an amount. Position 0 is drawn with the header cell background and every other
 * position with the content cell background. The first entry of the caller's list therefore
 * appears as the table header. The adapter keeps the caller's list reference and reads from it on
 * each bind.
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

public class classduelistAdp extends RecyclerView.Adapter<classduelistAdp.ViewHolder> {
    ArrayList<HashMap<String, String>> duelist_ArrayList;
    Context context;
    LayoutInflater inflater;

    public classduelistAdp(Context context, ArrayList<HashMap<String, String>> duelist) {
        this.context = context;
        this.duelist_ArrayList = duelist;
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.itemlist_duelist, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int pos) {
        holder.itemView.setTag(duelist_ArrayList.get(pos));
        // A non-empty secname is appended after the class name with a separator. For example,
        // classname "5" and secname "A" give "5 - A", while an empty secname shows just "5".
        if (!duelist_ArrayList.get(pos).get("secname").equals(""))
            holder.duelistclass.setText(duelist_ArrayList.get(pos).get("classname") + " - " + duelist_ArrayList.get(pos).get("secname"));
        else
            holder.duelistclass.setText(duelist_ArrayList.get(pos).get("classname"));

        holder.duelistamt.setText(duelist_ArrayList.get(pos).get("amount"));

        // Both branches set the background because holders are recycled. A holder that last showed
        // row 0 must lose the header styling when rebound to another row, and a content holder
        // must gain it when rebound to row 0.
        if (pos == 0) {
            holder.duelistclass.setBackgroundResource(R.drawable.table_header_cell_bg_yl);
            holder.duelistamt.setBackgroundResource(R.drawable.table_header_cell_bg_yl);
        } else {
            holder.duelistclass.setBackgroundResource(R.drawable.table_content_cell_bg);
            holder.duelistamt.setBackgroundResource(R.drawable.table_content_cell_bg);
        }
    }

    @Override
    public int getItemCount() {
        return duelist_ArrayList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView duelistclass, duelistamt;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            duelistclass = (TextView) itemView.findViewById(R.id.duelistclass);
            duelistamt = (TextView) itemView.findViewById(R.id.duelistamt);
        }
    }
}
