/*
 * Turns a list of string maps, one map per salary payment, into rows of the itemlist_salary
 * layout. The adapter keeps the caller's list itself rather than a copy, so later changes to that
 * list show once RecyclerView is told of them.
 */
package e.UdaanBegusarai.teachers.teacher_adapter;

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

/**
 * Lists salary payments: voucher number, date, amount and narration from each map.
 */
public class salaryreceivedAdp extends RecyclerView.Adapter<salaryreceivedAdp.ViewHolder> {
    Context context;
    /**
     * Each map is read by the keys sno, sdate, dramount and narration. A missing key yields null,
     * which a TextView shows as empty text.
     */
    ArrayList<HashMap<String, String>> salary_ArrayList;

    public salaryreceivedAdp(Context context, ArrayList<HashMap<String, String>> salary_ArrayList) {
        this.context = context;
        this.salary_ArrayList = salary_ArrayList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false applies the layout's own size parameters while
        // leaving RecyclerView to add the row.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.itemlist_salary, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The row's tag holds its whole map, so code that gets only the row view, such as the
        // touch listeners that pass the child view, can read that payment back.
        holder.itemView.setTag(salary_ArrayList.get(position));
        holder.txtsalsno.setText(salary_ArrayList.get(position).get("sno"));
        holder.txtsaldate.setText(salary_ArrayList.get(position).get("sdate"));
        holder.txtsalamount.setText(salary_ArrayList.get(position).get("dramount"));
        holder.txtsalnarration.setText(salary_ArrayList.get(position).get("narration"));
    }

    @Override
    public int getItemCount() {
        return salary_ArrayList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView txtsalsno, txtsaldate, txtsalamount, txtsalnarration;

        public ViewHolder(View itemView) {
            super(itemView);
            txtsalsno = itemView.findViewById(R.id.txtsalsno);
            txtsaldate = itemView.findViewById(R.id.txtsaldate);
            txtsalamount = itemView.findViewById(R.id.txtsalamount);
            txtsalnarration = itemView.findViewById(R.id.txtsalnarration);
        }
    }
}
