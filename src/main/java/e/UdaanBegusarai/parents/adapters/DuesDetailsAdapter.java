package e.UdaanBegusarai.parents.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import e.UdaanBegusarai.R;
import e.UdaanBegusarai.models.duesfeemodel;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.List;

/**
 * adapter class for dues fee details
 */
public class DuesDetailsAdapter extends RecyclerView.Adapter<DuesDetailsAdapter.ViewHolder> {

    /**
     * The list is held by reference, not copied, so checkbox changes made here are seen by the
     * caller through getfee_dueslist().
     */
    private List<duesfeemodel> duestList;

    /**
     * holder class for dues fee
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView txtinstmonth, txtfeehead,txtamount;
        CheckBox chk_duesfee;

        public ViewHolder(View view) {
            super(view);

            txtinstmonth = view.findViewById(R.id.txtinstmonth);
            txtfeehead = view.findViewById(R.id.txtfeehead);
            txtamount = view.findViewById(R.id.txtamount);
            chk_duesfee=view.findViewById(R.id.chk_duesfee);
        }
    }

    /**
     * constructor for adapter
     * @param duestList list of dues fee items
     */
    public DuesDetailsAdapter(List<duesfeemodel> duestList) {
        this.duestList = duestList;
    }

    /**
     * creating and treating layout with view
     * @param parent view group for parent view
     * @return  view to attach with view holder
     */
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.table_list_duesdetails, parent, false);
        return new ViewHolder(itemView);
    }

    /**
     * the methods to be called by recycler view for specific position
     * attach the views with data objects
     * also includes onclick handler for selected item
     * @param holder view holder
     * @param position integer for selected position
     */
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.txtinstmonth.setText(duestList.get(position).getinstmonth());
        holder.txtfeehead.setText(duestList.get(position).getFeehead());


        // Pattern "0.#" keeps at most one decimal and drops a trailing zero, so "1500.00" shows as
        // 1500 and "1250.55" as 1250.6.
        NumberFormat df = new DecimalFormat("0.#");
        // Throws NumberFormatException if the fee amount is empty or not numeric, and
        // NullPointerException if it is null.
        Double amount =Double.parseDouble(duestList.get(position).getFeeamt());
        holder.txtamount.setText(df.format(amount));
        // The checked state is set from the model on every bind, so a recycled checkbox never
        // keeps the state of another row.
        holder.chk_duesfee.setChecked(duestList.get(position).getIspaid());
        // The row's model is stored on the checkbox so the click handler updates the item this
        // view is bound to now.
        holder.chk_duesfee.setTag(duestList.get(position));
        holder.chk_duesfee.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                CheckBox cb=(CheckBox)view;
                duesfeemodel mcontact=(duesfeemodel)cb.getTag();
                mcontact.setIspaid(cb.isChecked());
                // This writes the same state again through the captured position, which is fixed
                // at bind time and can differ from the tag's item after insertions or removals.
                duestList.get(position).setIspaid(cb.isChecked());
            }
        });
    }

    @Override
    public int getItemCount() {
        return duestList.size();
    }


    /**
     * method to return array list of dues fee
     * @return list of dues fee items
     */
    public List<duesfeemodel> getfee_dueslist(){
        // Returns the live list, including every isPaid flag the user has toggled.
        return duestList;
    }

}
