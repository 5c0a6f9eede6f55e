/*
 * Shows each student model as a row with roll, name, registration number and a present checkbox.
 * On every bind the checkbox is first set from its model and then pointed at that model, so a
 * recycled row never shows or changes another student's flag. The models edited are the very
 * objects in the list passed in.
 */
package e.UdaanBegusarai.teachers.teacher_adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import e.UdaanBegusarai.R;
import e.UdaanBegusarai.models.studentlistModel;

import java.util.List;

/**
 * Adapter for marking students present or absent; the checkbox state is written back into the
 * shared model list that getStudentist returns.
 */
public class teacherAttendaceAdp extends RecyclerView.Adapter<teacherAttendaceAdp.ViewHolder> {
    private List<studentlistModel> stList;

    public teacherAttendaceAdp(List<studentlistModel> students) {
        this.stList = students;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.itemlist_tattendance, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int pos) {
        holder.txttroll.setText(stList.get(pos).getRoll());
        holder.txttname.setText(stList.get(pos).getStudenName());
        holder.txttregno.setText(stList.get(pos).getRegNo());
        // setChecked does not fire the OnClickListener, so restoring a recycled row's state writes
        // nothing back to any model.
        holder.tchk_present.setChecked(stList.get(pos).getPresent());
        holder.tchk_present.setTag(stList.get(pos));
        holder.tchk_present.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The model comes from the tag at click time rather than from pos, which can be
                // stale once rows move without a rebind.
                CheckBox cb = (CheckBox) view;
                ((studentlistModel) cb.getTag()).setPresent(cb.isChecked());
            }
        });
    }

    /**
     * Returns the same list that was passed in, so its present flags reflect every click so far.
     */
    public List<studentlistModel> getStudentist() {
        return stList;
    }

    @Override
    public int getItemCount() {
        return stList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView txttroll, txttname, txttregno;
        CheckBox tchk_present;

        public ViewHolder(View itemView) {
            super(itemView);
            txttroll = (TextView) itemView.findViewById(R.id.txttroll);
            txttname = (TextView) itemView.findViewById(R.id.txttname);
            txttregno = (TextView) itemView.findViewById(R.id.txttregno);
            tchk_present = (CheckBox) itemView.findViewById(R.id.tchk_present);
        }
    }
}
