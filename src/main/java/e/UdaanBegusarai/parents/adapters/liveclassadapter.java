/*
 * Lists scheduled live classes with the subject name, the topic, the time and a join label that
 * opens the class link. Each bind sets the three texts from the row's map and captures that row's
 * liveclasslink for the tap. Tapping join sends an ACTION_VIEW intent for the parsed link, so the
 * installed app that handles that kind of URI opens it.
 */
package e.UdaanBegusarai.parents.adapters;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import e.UdaanBegusarai.R;

import java.util.ArrayList;
import java.util.HashMap;

public class liveclassadapter extends RecyclerView.Adapter<liveclassadapter.ViewHolder> {
    Context context;
    ArrayList<HashMap<String, String>> liveclass_ArrayList;
    public liveclassadapter(Context context, ArrayList<HashMap<String, String>> liveclass_ArrayList) {
        this.context = context;
        this.liveclass_ArrayList = liveclass_ArrayList;
    }

    @Override
    public liveclassadapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.itemlist_liveclass, parent, false);
        return new liveclassadapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull liveclassadapter.ViewHolder holder, int position) {

        holder.itemView.setTag(liveclass_ArrayList.get(position));

        holder.txt_subtitle.setText(liveclass_ArrayList.get(position).get("subname"));
        holder.txtsubtopic.setText(liveclass_ArrayList.get(position).get("subtopic"));
        // The key is dateandtme exactly as written. A map without it gives null, which the
        // TextView shows as empty text.
        holder.txtdateandtime.setText( liveclass_ArrayList.get(position).get("dateandtme"));

        // Captured on each bind, so a recycled row gets a new listener that holds the new item's
        // link and replaces the old one.
        String liveclassurl = liveclass_ArrayList.get(position).get("liveclasslink");

        holder.txtjoinliveclass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // No component is set, so the system picks the handler; a web link goes to a
                // browser or to an app registered for that address.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(liveclassurl));
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return liveclass_ArrayList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView txt_subtitle,txtsubtopic,txtdateandtime,txtjoinliveclass;

        public ViewHolder(View itemView) {
            super(itemView);
            txt_subtitle=itemView.findViewById(R.id.txt_subtitle);
            txtsubtopic=itemView.findViewById(R.id.txtsubtopic);
            txtdateandtime=itemView.findViewById(R.id.txtdateandtime);
            txtjoinliveclass=itemView.findViewById(R.id.txtjoinliveclass);
        }
    }
}
