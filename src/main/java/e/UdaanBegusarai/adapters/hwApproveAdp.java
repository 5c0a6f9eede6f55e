/*
 * Shows one homework entry per row in a RecyclerView table: subject, teacher, and an editable
 * homework text. Edits are written back into the models of the list the caller passed in, and
 * gethwlist returns that same list so the caller can read the edited values. Row 0 is styled as a
 * header. Each row has a view link that is shown only when the model names an attachment; tapping
 * it opens that name appended to ModClass.Dashboard_Image_Url through an ACTION_VIEW intent.
 */
package e.UdaanBegusarai.adapters;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import e.UdaanBegusarai.R;
import e.UdaanBegusarai.models.hwapproveModel;
import e.UdaanBegusarai.utility.ModClass;

import java.util.List;

public class hwApproveAdp extends RecyclerView.Adapter<hwApproveAdp.ViewHolder> {


    /**
     * Holds the caller's list reference, not a copy, so the text watcher's writes change models
     * the caller can still reach.
     */
    private List<hwapproveModel> hwList;
    Context context;

    public hwApproveAdp(Context ctx,List<hwapproveModel> hwlist){
        this.hwList = hwlist;
        context = ctx;

    }


    public class ViewHolder extends RecyclerView.ViewHolder{
        TextView hwapprovesub,hwteacher;
        EditText hw;
        LinearLayout hview;

        public ViewHolder(View itemView){
            super(itemView);

            hwapprovesub = itemView.findViewById(R.id.hwapprovesub);
            hwteacher = itemView.findViewById(R.id.hwteacher);
            hw = itemView.findViewById(R.id.hw);
            hview = itemView.findViewById(R.id.hview);

            // keep the model in sync with the edited homework text
            hw.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Stores the whole current text, not just the changed range, into the model at
                    // this holder's current adapter position. setText in onBindViewHolder also
                    // fires this watcher, so binding writes the model's own value back into it.
                    hwList.get(getAdapterPosition()).setHw(hw.getText().toString());

                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });

        }
    }



    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.itemlist_hwapprove,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {

        try {

            holder.hwapprovesub.setText(hwList.get(position).getSub());

            holder.hwteacher.setText(hwList.get(position).getTeacher());
            holder.hw.setText(hwList.get(position).getHw());
            final String hwfile =hwList.get(position).getHwfile();

            // An empty name or the literal "N/A" means there is no attachment. INVISIBLE keeps the
            // link's space in the row layout, unlike GONE.
            if (hwfile.equals("") || hwfile.equals("N/A") ) {
                holder.hview.setVisibility(View.INVISIBLE);
            }else
            {
                // Holders are reused, so a holder that was hidden for an earlier row must be made
                // visible again here.
                holder.hview.setVisibility(View.VISIBLE);
            }


            // Both branches set all three backgrounds, because a recycled holder keeps whatever
            // styling its previous row gave it.
            if (position == 0) {
                holder.hwapprovesub.setBackgroundResource(R.drawable.table_header_cell_bg_yl);
                holder.hwteacher.setBackgroundResource(R.drawable.table_header_cell_bg_yl);
                holder.hw.setBackgroundResource(R.drawable.table_header_cell_bg_yl);
            } else {
                holder.hwapprovesub.setBackgroundResource(R.drawable.table_content_cell_bg);
                holder.hwteacher.setBackgroundResource(R.drawable.table_content_cell_bg);
                holder.hw.setBackgroundResource(R.drawable.table_content_cell_bg);
            }


            // For example, hwfile "a.pdf" gives Dashboard_Image_Url followed by "a.pdf". The value
            // is captured by the new listener, which replaces the one from any earlier bind of
            // this holder.
            final String pdfurl = ModClass.Dashboard_Image_Url + hwfile;
            holder.hview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(pdfurl));
                    context.startActivity(i);
                }
            });


        }catch (Exception e){

        }

    }

    @Override
    public int getItemCount() {
        return hwList.size();
    }

    /**
     * Returns the list that holds the edited homework text, for the caller to read after the user
     * edits.
     */
    public List<hwapproveModel> gethwlist(){
        return this.hwList;
    }
}
