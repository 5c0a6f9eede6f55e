/*
 * Binds notification models to a three-field row showing topic, details and date. It reads the
 * caller's list at bind and count time. Text is set as plain text with no HTML conversion, and no
 * row gets header styling.
 */
package e.UdaanBegusarai.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import e.UdaanBegusarai.R;
import e.UdaanBegusarai.models.notificationModel;

import java.util.ArrayList;

public class notificationAdapter extends RecyclerView.Adapter<notificationAdapter.ViewHolder> {



    public class ViewHolder extends RecyclerView.ViewHolder{
        TextView txt_announ_topic,announ_details,announ_date;

        public ViewHolder(View itemView){
            super(itemView);
            txt_announ_topic = itemView.findViewById(R.id.txt_announ_topic);
            announ_details = itemView.findViewById(R.id.announ_details);
            announ_date = itemView.findViewById(R.id.announ_date);

        }
    }

    Context context;
    /**
     * Kept by reference, so items the caller adds appear after it notifies the adapter.
     */
    ArrayList<notificationModel> notificationModelArrayList;
    LayoutInflater inflater;

    public notificationAdapter(Context context, ArrayList<notificationModel> notificationModelArrayList) {
        this.context = context;
        this.notificationModelArrayList = notificationModelArrayList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.itemlist_notification,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {


        // Each bind overwrites all three fields, so a recycled holder shows nothing left over from
        // its previous row.
        holder.txt_announ_topic.setText(notificationModelArrayList.get(position).getAnnoun_topic());
        holder.announ_details.setText(notificationModelArrayList.get(position).getAnnoun_details());
        holder.announ_date.setText(notificationModelArrayList.get(position).getAnnoun_date());
    }

    @Override
    public int getItemCount() {

        return  notificationModelArrayList.size();
    }

}
