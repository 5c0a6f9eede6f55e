/*
 * Shows timetable rows, each a string map, as RecyclerView items: a period label plus, when the
 * row has a subject/teacher entry, its subject and class. onCreateViewHolder inflates the item
 * layout, the ViewHolder looks up its three TextViews once, and onBindViewHolder fills them from
 * the map at the given position. The list is kept by reference, so the caller's later edits show
 * only after it notifies the adapter.
 */
package e.UdaanBegusarai.teachers.teacher_adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import e.UdaanBegusarai.R;

import java.util.ArrayList;
import java.util.HashMap;

public class teachertimetableAdapter extends RecyclerView.Adapter<teachertimetableAdapter.ViewHolder> {
    Context context;
    ArrayList<HashMap<String, String>> timetable_ArrayList;
    LayoutInflater inflater;

    public teachertimetableAdapter(Context context, ArrayList<HashMap<String, String>> timetable_ArrayList){
        this.context = context;
        this.timetable_ArrayList = timetable_ArrayList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_teachertimetable, parent, false);
        ViewHolder viewHolder = new ViewHolder(v);
        return viewHolder;

    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {

        try {
            // The row's map is stored as the view tag so code holding only the view can get the
            // record back.
            viewHolder.itemView.setTag(timetable_ArrayList.get(position));

            // Two lines, e.g. periodname "I" and TimePeriod "9:00-9:40" give "I\n9:00-9:40"; a
            // missing key prints as null.
            String period =
                    timetable_ArrayList.get(position).get("periodname")+"\n"+
                            timetable_ArrayList.get(position).get("TimePeriod")
                    ;
            viewHolder.txtperiod.setText(period);

            // An empty or whitespace-only entry marks a free period; a missing key makes toString
            // throw, which the catch below swallows, leaving the subject and class views as they
            // were.
            if (timetable_ArrayList.get(position).get("subTeacher").toString().trim().equals("")){
                viewHolder.txtperiod.setBackgroundColor(android.graphics.Color.WHITE);
                viewHolder.txtperiod.setTextColor(android.graphics.Color.BLACK);
                viewHolder.txtsubject.setText("");
                viewHolder.txttmclass.setText("");
            } else {
                // Only the first line of the subject/teacher text is shown
                String[] sub_tch=timetable_ArrayList.get(position).get("subTeacher").toString().split("\\r\\n");
                // E.g. "Maths\r\nMr X" splits into Maths and Mr X; text with no CRLF stays whole.
                String tsubjectname =
                        sub_tch[0]
                ;

                viewHolder.txtsubject.setText(tsubjectname);

                String tmclassname =
                        timetable_ArrayList.get(position).get("classname")
                ;

                viewHolder.txttmclass.setText(tmclassname);
           }

        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    @Override
    public int getItemCount() {
        return timetable_ArrayList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView txtperiod, txtsubject, txttmclass;

        public ViewHolder(View itemView) {
            super(itemView);

            txtperiod = (TextView) itemView.findViewById(R.id.txtperiod);
            txtsubject = (TextView) itemView.findViewById(R.id.txtsubject);
            txttmclass = (TextView) itemView.findViewById(R.id.txttmclass);

        }

    }
}
