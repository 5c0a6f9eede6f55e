/*
 * Lists attendance totals, one row per map with class, section, present and absent counts, and
 * makes each row's present and absent areas open a detail screen. Binding copies the row's codes,
 * date, class name and flag into final locals, and the two click listeners capture them. A click
 * does nothing when the row's section code is empty. Otherwise a flag of "Emp" opens
 * eattendancelist keyed by class code only, and any other flag opens sattendancelist keyed by
 * class and section code. Both screens receive flag "1" for the present list or "0" for the absent
 * list, plus the date and a heading line.
 */
package e.UdaanBegusarai.adapters;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import e.UdaanBegusarai.R;
import e.UdaanBegusarai.admin.eattendancelist;
import e.UdaanBegusarai.admin.sattendancelist;

import java.util.ArrayList;
import java.util.HashMap;

public class attendanceAdp extends RecyclerView.Adapter<attendanceAdp.ViewHolder> {
    Context context;
    /**
     * Each map must supply CLASS, SEC, P, A, clscode, seccode, sqldate and flg, because binding
     * and the listeners read all of them.
     */
    ArrayList<HashMap<String, String>> attendance_ArrayList;

    public attendanceAdp(Context context, ArrayList<HashMap<String, String>> attendance_ArrayList) {
        this.context = context;
        this.attendance_ArrayList = attendance_ArrayList;
    }

    @NonNull
    @Override
    public attendanceAdp.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.itemlist_asummary, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull attendanceAdp.ViewHolder holder, int position) {
        // Stores the row's map as the view's tag so code holding the view can reach its data.
        holder.itemView.setTag(attendance_ArrayList.get(position));
        holder.sattenclass.setText(Html.fromHtml(attendance_ArrayList.get(position).get("CLASS")));
        holder.sattensec.setText(Html.fromHtml(attendance_ArrayList.get(position).get("SEC")));
        holder.sattenp.setText(Html.fromHtml(attendance_ArrayList.get(position).get("P")));
        holder.sattena.setText(Html.fromHtml(attendance_ArrayList.get(position).get("A")));

        // Values are copied into final locals so the anonymous listeners can use them; they are
        // read at bind time, so later edits to a map reach the listeners only after that row is
        // bound again.
        final String clscode = attendance_ArrayList.get(position).get("clscode");
        final String seccode = attendance_ArrayList.get(position).get("seccode");
        final String present = attendance_ArrayList.get(position).get("P");
        final String absent = attendance_ArrayList.get(position).get("A");
        final String sql_dt = attendance_ArrayList.get(position).get("sqldate");
        final String clsname = attendance_ArrayList.get(position).get("CLASS");
        final String Aflag = attendance_ArrayList.get(position).get("flg");


        // New listeners are set on every bind and replace those from the holder's previous
        // position, so a recycled row opens its current row's data.
        holder.showp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A row with an empty section code does not respond: the click returns without
                // starting any screen.
                if (seccode.equals("")) {
                    return;
                } else {
                    // For "Emp" rows no section code is sent; with class name X and present count
                    // 5 the heading reads "Total Present X : 5".
                    if (Aflag.equals("Emp")) {
                        Intent intent = new Intent(context, eattendancelist.class);
                        intent.putExtra("cls_code", clscode);
                        intent.putExtra("flag", "1");
                        intent.putExtra("sqldate", sql_dt);
                        intent.putExtra("rhead", "Total Present " + clsname + " : " + present);
                        // The constructor's context starts the screen, so it should be an
                        // Activity, since starting from another kind of context needs
                        // FLAG_ACTIVITY_NEW_TASK.
                        context.startActivity(intent);
                    } else {
                        // For any other flag the heading puts the count first, e.g. "Total Present
                        // : 5, Class : X".
                        Intent intent = new Intent(context, sattendancelist.class);
                        intent.putExtra("cls_code", clscode);
                        intent.putExtra("sec_code", seccode);
                        intent.putExtra("rhead", "Total Present : " + present + ", Class : " + clsname);
                        intent.putExtra("flag", "1");
                        intent.putExtra("sqldate", sql_dt);
                        context.startActivity(intent);
                    }
                }


            }
        });

        // Same routing as the present handler, but it sends flag "0" and the absent count.
        holder.showa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (seccode.equals("")) {
                    return;
                } else {
                    if (Aflag.equals("Emp")) {
                        Intent intent = new Intent(context, eattendancelist.class);
                        intent.putExtra("cls_code", clscode);
                        intent.putExtra("flag", "0");
                        intent.putExtra("sqldate", sql_dt);
                        intent.putExtra("rhead", "Total Absent " + clsname + " : " + absent);
                        context.startActivity(intent);
                    } else {
                        Intent intent = new Intent(context, sattendancelist.class);
                        intent.putExtra("cls_code", clscode);
                        intent.putExtra("sec_code", seccode);
                        intent.putExtra("rhead", "Total Absent : " + absent + ", Class : " + clsname);
                        intent.putExtra("flag", "0");
                        intent.putExtra("sqldate", sql_dt);
                        context.startActivity(intent);
                    }
                }


            }
        });

    }

    @Override
    public int getItemCount() {
        return attendance_ArrayList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView sattenclass;
        TextView sattensec;
        TextView sattenp;
        TextView sattena;
        /**
         * The tappable containers around the present and absent counts.
         */
        LinearLayout showp, showa;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            sattenclass = (TextView) itemView.findViewById(R.id.sattenclass);
            sattensec = (TextView) itemView.findViewById(R.id.sattensec);
            sattenp = (TextView) itemView.findViewById(R.id.sattenp);
            sattena = (TextView) itemView.findViewById(R.id.sattena);
            showp = (LinearLayout) itemView.findViewById(R.id.showp);
            showa = (LinearLayout) itemView.findViewById(R.id.showa);
        }
    }
}
