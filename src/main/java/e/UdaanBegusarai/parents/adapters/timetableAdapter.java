/*
 * Shows a day's timetable, one row per period, with the period name and time on two lines and the
 * subject and teacher beside them. A non-empty subTeacher value is split at its CRLF into a
 * subject and a teacher. An empty value marks a free period, which gets its own colours and blank
 * texts. Any exception during a bind is logged, and the row stays as far as the bind got.
 */
package e.UdaanBegusarai.parents.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import e.UdaanBegusarai.R;

import java.util.ArrayList;
import java.util.HashMap;

public class timetableAdapter extends RecyclerView.Adapter<timetableAdapter.ViewHolder> {
    Context context;
    ArrayList<HashMap<String, String>> timetable_ArrayList;
    LayoutInflater inflater;

    public timetableAdapter(Context context, ArrayList<HashMap<String, String>> timetable_ArrayList) {
        this.context = context;
        this.timetable_ArrayList = timetable_ArrayList;
    }

    @Override
    public timetableAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_timetable, parent, false);
        return new timetableAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull timetableAdapter.ViewHolder holder, int position) {

        try {
            holder.itemView.setTag(timetable_ArrayList.get(position));

            // The name and the time period are joined with a newline, so the one view shows them
            // on two lines, the name above its time.
            String p_name = timetable_ArrayList.get(position).get("periodname") + '\n' + timetable_ArrayList.get(position).get("TimePeriod");
            holder.txtperiod.setText(p_name);
            String s = "";
            // trim means a value of only spaces also counts as a free period. A null value throws
            // here and lands in the catch.
            if (!timetable_ArrayList.get(position).get("subTeacher").toString().trim().equals("")) {
                // subject and teacher arrive as one value separated by a CRLF
                String[] st2 = timetable_ArrayList.get(position).get("subTeacher").toString().split("\\r\\n");

                s = st2[0];

                // A busy period takes back the row's own colours, which a free one changes.
                holder.txtperiod.setBackgroundColor(Color.TRANSPARENT);
                // The subject view's current text colour serves as the default, because this view
                // may still hold the black set for a free period.
                holder.txtperiod.setTextColor(holder.txtsubject.getCurrentTextColor());
                holder.txtsubject.setText(s);
                // A value without a CRLF splits into one element, so this index throws. The catch
                // logs it after the subject and the period colours are already set.
                s = st2[1];
                holder.txtteacher.setText(s);

            } else {
                // A free period: white and black here, reset in the other branch, and no subject
                // or teacher text.
                holder.txtperiod.setBackgroundColor(Color.WHITE);
                holder.txtperiod.setTextColor(Color.BLACK);
                holder.txtsubject.setText("");
                holder.txtteacher.setText("");
            }
        }
        catch (Exception ex) {
            // Only logs the error. The row keeps whatever was set before the failure, including
            // text left from a recycled row.
            ex.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return timetable_ArrayList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView txtperiod,txtsubject,txtteacher;

        public ViewHolder(View itemView) {
            super(itemView);
            txtperiod=itemView.findViewById(R.id.txtperiod);
            txtsubject=itemView.findViewById(R.id.txtsubject);
            txtteacher=itemView.findViewById(R.id.txtteacher);

        }
    }
}
