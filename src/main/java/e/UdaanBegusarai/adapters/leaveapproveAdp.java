/*
 * Displays leave requests in a RecyclerView table: from date, to date, reason, student name,
 * class, section, roll and phone. Each row has approve and reject radio buttons. A click writes
 * the choice straight into that row's model and clears the opposite flag, so clicks never leave
 * both flags set. Row 0 is styled as a header and its radio group is hidden. The caller reads the
 * decisions back through getLeaveList, which returns the same list whose models the clicks
 * changed.
 */
package e.UdaanBegusarai.adapters;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import e.UdaanBegusarai.R;
import e.UdaanBegusarai.models.leaveapproveModel;

import java.util.List;

public class leaveapproveAdp extends RecyclerView.Adapter<leaveapproveAdp.ViewHolder> {

    /**
     * Shared with the caller by reference. The click handlers mutate its models in place.
     */
    private List<leaveapproveModel> leaveList;

    public leaveapproveAdp(List<leaveapproveModel> leavelst){
        this.leaveList = leavelst;

    }


    public class ViewHolder extends RecyclerView.ViewHolder{
        TextView txtlfdate,txtltdate,txt_lreason,txtlsstdname,txtlclass,txtlsec,txtlroll,txtlph;
        RadioButton idapprove,idreject;
        RadioGroup radiogrp;


        public ViewHolder(View itemView){
            super(itemView);

            txtlfdate = itemView.findViewById(R.id.txtlfdate);
            txtltdate = itemView.findViewById(R.id.txtltdate);
            txt_lreason = itemView.findViewById(R.id.txt_lreason);
            txtlsstdname = itemView.findViewById(R.id.txtlsstdname);
            txtlclass = itemView.findViewById(R.id.txtlclass);
            txtlsec = itemView.findViewById(R.id.txtlsec);
            txtlroll = itemView.findViewById(R.id.txtlroll);
            txtlph = itemView.findViewById(R.id.txtlph);
            idapprove = itemView.findViewById(R.id.idapprove);
            idreject = itemView.findViewById(R.id.idreject);
            radiogrp = itemView.findViewById(R.id.radiogrp);

        }
    }



    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.itemlist_leaveapproved,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int pos) {

        // Every text field is passed through Html.fromHtml, so entities and tags in the model
        // strings are rendered.
        holder.txtlfdate.setText(Html.fromHtml(leaveList.get(pos).getTxtlfdate()));
        holder.txtltdate.setText(Html.fromHtml(leaveList.get(pos).getTxtltdate()));
        holder.txt_lreason.setText(Html.fromHtml(leaveList.get(pos).getTxt_lreason()));
        holder.txtlsstdname.setText(Html.fromHtml(leaveList.get(pos).getTxtlsstdname()));
        holder.txtlclass.setText(Html.fromHtml(leaveList.get(pos).getTxtlclass()));
        holder.txtlsec.setText(Html.fromHtml(leaveList.get(pos).getTxtlsec()));
        holder.txtlroll.setText(Html.fromHtml(leaveList.get(pos).getTxtlroll()));
        holder.txtlph.setText(Html.fromHtml(leaveList.get(pos).getTxtlph()));

        try {
            // setChecked does not fire OnClickListener, so restoring the saved state here does not
            // write anything back into the model.
            holder.idapprove.setChecked(leaveList.get(pos).getApproved());
            // The tag and leaveList.get(pos) are the same object at bind time, so both writes below
            // hit one model. Pos is fixed when the row is bound, so it can point to the wrong row
            // if items move without a rebind.
            holder.idapprove.setTag(leaveList.get(pos));
            holder.idapprove.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    RadioButton cb = (RadioButton) v;
                    leaveapproveModel leave = (leaveapproveModel) cb.getTag();
                    leave.setApproved(cb.isChecked());
                    leaveList.get(pos).setApproved(cb.isChecked());
                    // Clearing rejection keeps a model from holding both decisions. For example,
                    // if a row was rejected and the user then taps approve, it ends with
                    // approved=true and rejected=false.
                    leaveList.get(pos).setRejected(false);

                }
            });

            // Both buttons are restored from the model. A model with approved=false and
            // rejected=false shows neither button checked.
            holder.idreject.setChecked(leaveList.get(pos).getRejected());
            holder.idreject.setTag(leaveList.get(pos));
            holder.idreject.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    RadioButton cb = (RadioButton) v;
                    leaveapproveModel leave = (leaveapproveModel) cb.getTag();
                    leave.setRejected(cb.isChecked());
                    leaveList.get(pos).setRejected(cb.isChecked());
                    // Mirrors the approve handler: rejecting clears any earlier approval on the
                    // same model.
                    leaveList.get(pos).setApproved(false);
                }
            });
        }catch (Exception e){
            e.getMessage();
        }

        // In row 0 the radio group is INVISIBLE, which keeps its space. The else branch makes it
        // visible again, because a recycled holder that last showed row 0 would otherwise stay
        // hidden.
        if (pos == 0) {
            holder.txtlfdate.setBackgroundResource(R.drawable.table_header_cell_bg_yl);
            holder.txtltdate.setBackgroundResource(R.drawable.table_header_cell_bg_yl);
            holder.txt_lreason.setBackgroundResource(R.drawable.table_header_cell_bg_yl);
            holder.txtlsstdname.setBackgroundResource(R.drawable.table_header_cell_bg_yl);
            holder.txtlclass.setBackgroundResource(R.drawable.table_header_cell_bg_yl);
            holder.txtlsec.setBackgroundResource(R.drawable.table_header_cell_bg_yl);
            holder.txtlroll.setBackgroundResource(R.drawable.table_header_cell_bg_yl);
            holder.txtlph.setBackgroundResource(R.drawable.table_header_cell_bg_yl);
            holder.radiogrp.setVisibility(View.INVISIBLE);
        } else {
            holder.txtlfdate.setBackgroundResource(R.drawable.table_content_cell_bg);
            holder.txtltdate.setBackgroundResource(R.drawable.table_content_cell_bg);
            holder.txt_lreason.setBackgroundResource(R.drawable.table_content_cell_bg);
            holder.txtlsstdname.setBackgroundResource(R.drawable.table_content_cell_bg);
            holder.txtlclass.setBackgroundResource(R.drawable.table_content_cell_bg);
            holder.txtlsec.setBackgroundResource(R.drawable.table_content_cell_bg);
            holder.txtlroll.setBackgroundResource(R.drawable.table_content_cell_bg);
            holder.txtlph.setBackgroundResource(R.drawable.table_content_cell_bg);
            holder.radiogrp.setVisibility(View.VISIBLE);

        }

    }

    @Override
    public int getItemCount() {
        return leaveList.size();
    }

    /**
     * Gives the caller the list with the approve and reject flags set by the user's clicks.
     */
    public List<leaveapproveModel> getLeaveList(){
        return this.leaveList;
    }

}
