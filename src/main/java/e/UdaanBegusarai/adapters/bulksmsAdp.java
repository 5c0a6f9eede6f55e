/*
 * Displays students from a list of studentlistModel as selectable rows, each with registration
 * number, name, section, roll and a checkbox. Each checkbox is initialised from the model's
 * present flag and writes taps back to it. The adapter keeps the caller's list, not a copy, so the
 * caller and adapter share the same model objects. Reading the list from getStudentist after user
 * taps therefore gives the current selections.
 */
package e.UdaanBegusarai.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import e.UdaanBegusarai.R;
import e.UdaanBegusarai.models.studentlistModel;

import java.util.List;

public class bulksmsAdp extends RecyclerView.Adapter<bulksmsAdp.ViewHolder> {

    private List<studentlistModel> stList;

    public bulksmsAdp(List<studentlistModel> stList) {
        this.stList = stList;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView smsrgno, smsname, smssec, smsroll;
        public CheckBox chk_smsselect;

        public ViewHolder(View view) {
            super(view);
            smsrgno = (TextView) view.findViewById(R.id.smsrgno);
            smsname = (TextView) view.findViewById(R.id.smsname);
            smssec = (TextView) view.findViewById(R.id.smssec);
            smsroll = (TextView) view.findViewById(R.id.smsroll);
            chk_smsselect = (CheckBox) view.findViewById(R.id.chk_smsselect);

        }
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.itemlist_sms, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int pos) {
        holder.smsrgno.setText(stList.get(pos).getRegNo());
        holder.smsname.setText(stList.get(pos).getStudenName());
        holder.smssec.setText(stList.get(pos).getSec());
        holder.smsroll.setText(stList.get(pos).getRoll());
        // setChecked does not trigger the OnClickListener. Restoring a recycled row's state from
        // the model therefore writes nothing back to any model.
        holder.chk_smsselect.setChecked(stList.get(pos).getPresent());
        // The model is stored as the checkbox tag so the click handler can update the object shown
        // in that row.
        holder.chk_smsselect.setTag(stList.get(pos));
        holder.chk_smsselect.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                CheckBox ch1 = (CheckBox) view;
                studentlistModel contact = (studentlistModel) ch1.getTag();
                contact.setPresent(ch1.isChecked());
                // The flag is set a second time through the list, at the position captured when
                // this row was bound.
                stList.get(pos).setPresent(ch1.isChecked());
            }
        });
    }

    @Override
    public int getItemCount() {
        return stList.size();
    }

    /**
     * Returns the same list the adapter displays, whose present flags hold the checkbox selections
     * made so far.
     */
    public List<studentlistModel> getStudentist() {
        return stList;
    }


}
