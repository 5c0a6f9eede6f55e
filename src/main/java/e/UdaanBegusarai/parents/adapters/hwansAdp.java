/*
 * Shows one image per map in a list, each opening full size in fullpicview when tapped. The
 * constructor keeps the caller's list object itself rather than a copy. Each bind builds the image
 * URL by putting ModClass.Dashboard_Image_Url in front of the row's answeurl value, loads that URL
 * with Picasso, and sets the tap to pass the same URL as the hwurl extra.
 */
package e.UdaanBegusarai.parents.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import e.UdaanBegusarai.R;
import e.UdaanBegusarai.commonActivity.fullpicview;
import e.UdaanBegusarai.utility.ModClass;

import java.util.ArrayList;
import java.util.HashMap;

public class hwansAdp extends RecyclerView.Adapter<hwansAdp.ViewHolder> {
    Context context;
    ArrayList<HashMap<String, String>> hwans_ArrayList;
    public hwansAdp(Context context, ArrayList<HashMap<String, String>> hwans_ArrayList) {
        this.context = context;
        this.hwans_ArrayList = hwans_ArrayList;
    }

    @Override
    public hwansAdp.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.itemlist_hwans, parent, false);
        return new hwansAdp.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull hwansAdp.ViewHolder holder, int position) {
        // The row's map is kept as the view's tag, so code that holds only the view can reach its
        // item.
        holder.itemView.setTag(hwans_ArrayList.get(position));
        String retpicname = hwans_ArrayList.get(position).get("answeurl");
        retpicname = ModClass.Dashboard_Image_Url+retpicname;
        // Copied into a variable that is never reassigned, because the anonymous click listener
        // below can only capture effectively final locals.
        String finalRetpicname = retpicname;
        // Picasso's cached copy is dropped first, so each bind fetches the image again and a file
        // replaced under the same URL shows its new content.
        Picasso.with(context).invalidate(retpicname);
        Picasso.with(context).load(retpicname).into(holder.imghwans);

        holder.lnrviewhwans.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The full-size screen gets the complete URL built above, not the bare answeurl
                // value.
                Intent intent = new Intent(context, fullpicview.class);
                intent.putExtra("hwurl",finalRetpicname);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return hwans_ArrayList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        ImageView imghwans;
        LinearLayout lnrviewhwans;

        public ViewHolder(View itemView) {
            super(itemView);
            imghwans=itemView.findViewById(R.id.imghwans);
            lnrviewhwans=itemView.findViewById(R.id.lnrviewhwans);
        }
    }
}
