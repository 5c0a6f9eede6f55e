/*
 * Shows one row per emplistModel with its number, name, designation and a present check box, and
 * keeps each model's present flag in step with the box. The caller passes the list in and later
 * reads the same list back through getEmployeeList to collect the marks.
 */
package e.UdaanBegusarai.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import e.UdaanBegusarai.R;
import e.UdaanBegusarai.models.emplistModel;

import java.util.List;

public class employeeAttendanceAdp extends RecyclerView.Adapter<employeeAttendanceAdp.ViewHolder>  {
    private List<emplistModel> empList;
    public employeeAttendanceAdp(List<emplistModel> employList) {
        this.empList = employList;
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.itemlist_eattendance, parent, false);
        return new ViewHolder(v);
    }
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int pos) {
        holder.txteregno.setText(empList.get(pos).getEmpno());
        holder.txtename.setText(empList.get(pos).getEmpName());
        holder.txtedisg.setText(empList.get(pos).getDesignation());
        // The state comes from the model on every bind, so a recycled row never shows another
        // employee's tick.
        holder.echk_present.setChecked(empList.get(pos).getPresent());
        holder.echk_present.setTag(empList.get(pos));
        holder.echk_present.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both the tagged model and the entry at pos are updated; while the list is
                // unchanged they are the same object.
                CheckBox cb = (CheckBox) view;
                emplistModel emp = (emplistModel) cb.getTag();
                emp.setPresent(cb.isChecked());
                empList.get(pos).setPresent(cb.isChecked());
            }
        });
    }
    /**
     * Returns the list given to the constructor, with the present flags as the user set them.
     */
    public List<emplistModel> getEmployeeList() {
        return empList;
    }
    @Override
    public int getItemCount() {
        return empList.size();
    }
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView txteregno,txtename,txtedisg;
        CheckBox echk_present;
        public ViewHolder(View itemView) {
            super(itemView);
            txteregno = (TextView) itemView.findViewById(R.id.txteregno);
            txtename = (TextView) itemView.findViewById(R.id.txtename);
            txtedisg = (TextView) itemView.findViewById(R.id.txtedisg);
            echk_present = (CheckBox) itemView.findViewById(R.id.echk_present);
        }
    }

}
