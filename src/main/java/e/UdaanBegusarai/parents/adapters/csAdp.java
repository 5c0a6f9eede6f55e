/*
 * Lists topic names in a RecyclerView, one single-line row per map in the list given to the
 * constructor, which is kept by reference. Each bind reads the map's topicname value and shows it
 * as formatted HTML text.
 */
package e.UdaanBegusarai.parents.adapters;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import e.UdaanBegusarai.R;

import java.util.ArrayList;
import java.util.HashMap;

public class csAdp extends RecyclerView.Adapter<csAdp.ViewHolder> {
    Context context;
    LayoutInflater inflater;
    ArrayList<HashMap<String, String>> cs_ArrayList;
    public csAdp(Context context, ArrayList<HashMap<String, String>> cs_ArrayList) {
        this.context = context;
        this.cs_ArrayList = cs_ArrayList;
    }

    /**
     * Caches the one text view of an inflated row so each bind can set it directly.
     */
    public static class ViewHolder  extends RecyclerView.ViewHolder {
        TextView txttopicname;
        public ViewHolder(View itemView) {
            super(itemView);
            txttopicname = (TextView) itemView.findViewById(R.id.txttopicname);
        }
    }

    @NonNull
    @Override
    public csAdp.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.itemlist_classsyllabus, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        // The row's map is kept as the view's tag so code holding the view can reach its data.
        holder.itemView.setTag(cs_ArrayList.get(position));
        // The topic text is parsed as HTML, so tags such as <b> become styling and entities such
        // as &amp; are decoded instead of being shown literally.
        holder.txttopicname.setText(Html.fromHtml(cs_ArrayList.get(position).get("topicname")));

    }

    @Override
    public int getItemCount() {
        return cs_ArrayList.size();
    }
}
