/*
 * Shows events in a RecyclerView, one row per map, with a date line, an event name and an event
 * type. Each bind paints the row's colour strip with a random opaque colour and shows one date or
 * a range, depending on whether fromdate and todate match. The list given to the constructor is
 * kept by reference.
 */
package e.UdaanBegusarai.parents.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import e.UdaanBegusarai.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

public class eventAdapter extends RecyclerView.Adapter<eventAdapter.ViewHolder> {
    Context context;
    LayoutInflater inflater;
    ArrayList<HashMap<String, String>> event_ArrayList;

    public eventAdapter(Context context, ArrayList<HashMap<String, String>> event_ArrayList) {
        this.context = context;
        this.event_ArrayList = event_ArrayList;
    }

    /**
     * Caches the colour strip and the three text views of an inflated row.
     */
    public class ViewHolder  extends RecyclerView.ViewHolder
    {
        LinearLayout linerarcolor;
        TextView txt_eventtitle,eventname,eventtype;
        public ViewHolder(View itemView) {
            super(itemView);
            linerarcolor = (LinearLayout) itemView.findViewById(R.id.linerarcolor);
            txt_eventtitle= (TextView) itemView.findViewById(R.id.txt_eventtitle);
            eventname=(TextView) itemView.findViewById(R.id.eventname);
            eventtype=(TextView) itemView.findViewById(R.id.eventtype);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v= LayoutInflater.from(parent.getContext()).inflate(R.layout.itemlist_event,parent,false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.itemView.setTag(event_ArrayList.get(position));
        // A new random colour is picked on every bind, so a row shows a different colour each time
        // it is bound again, for example after scrolling away and back.
        Random rand = new Random();
        // Alpha 255 makes the colour fully opaque, and nextInt(256) gives each channel a value
        // from 0 to 255 inclusive.
        int color_holder = Color.argb(255, rand.nextInt(256), rand.nextInt(256), rand.nextInt(256));
        holder.linerarcolor.setBackgroundColor(color_holder);
        String fdate = event_ArrayList.get(position).get("fromdate");
        String tdate= event_ArrayList.get(position).get("todate");
        // Both fromdate and todate must be present, because trim is called on them. They are
        // compared after trimming, so "X" and "X " count as one day and show a single date.
        // Different values show as "from To to" using the untrimmed strings.
        if(fdate.trim().equals(tdate.trim()) == true){
            holder.txt_eventtitle.setText(fdate);
        }
        else {
            holder.txt_eventtitle.setText(fdate+" To "+tdate);
        }
        holder.eventname.setText(event_ArrayList.get(position).get("eventname"));
        holder.eventtype.setText(event_ArrayList.get(position).get("eventtype"));
    }

    @Override
    public int getItemCount() {return event_ArrayList.size();}
}
