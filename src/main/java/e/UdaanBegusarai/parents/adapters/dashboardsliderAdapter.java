/*
 * Shows titled images in a RecyclerView, one row per map in the list given to the constructor.
 * Each bind sets the title from pic_title and has Picasso load the image found by joining
 * ModClass.Dashboard_Image_Url and the slider_pic value. Picasso uses the constructor's context,
 * and ic_profile is shown until the image arrives.
 */
package e.UdaanBegusarai.parents.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import e.UdaanBegusarai.R;
import e.UdaanBegusarai.utility.ModClass;

import java.util.ArrayList;
import java.util.HashMap;

public class dashboardsliderAdapter extends RecyclerView.Adapter<dashboardsliderAdapter.ViewHolder> {
    Context context;
    LayoutInflater inflater;
    ArrayList<HashMap<String, String>> dashboard_ArrayList;

    public dashboardsliderAdapter(Context context, ArrayList<HashMap<String, String>> dashboard_ArrayList) {
        this.context = context;
        this.dashboard_ArrayList = dashboard_ArrayList;
    }

    /**
     * Holds the image and title views of one inflated row, found once when the row is created.
     */
    public class ViewHolder extends RecyclerView.ViewHolder
    {
        ImageView dashboardsliderimage;
        TextView title;
        public ViewHolder(View itemView) {
            super(itemView);
            dashboardsliderimage = (ImageView) itemView.findViewById(R.id.dashboardsliderimage);
            title=(TextView) itemView.findViewById(R.id.title);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v= LayoutInflater.from(parent.getContext()).inflate(R.layout.itemlistsliderdashbaord,parent,false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.itemView.setTag(dashboard_ArrayList.get(position));
        holder.title.setText(dashboard_ArrayList.get(position).get("pic_title"));
        String slider_url = dashboard_ArrayList.get(position).get("slider_pic");
        // The base and the relative path are joined directly. For slider_pic "img/a.jpg" the URL
        // is the base followed by "img/a.jpg", so the base must already end with any separator the
        // path needs.
        String Slider_path = ModClass.Dashboard_Image_Url+slider_url;
        // Loading into a recycled ImageView replaces that view's earlier Picasso request, so a
        // slow image from a previous row does not overwrite this one.
        Picasso.with(context).load(Slider_path)
                .placeholder(R.drawable.ic_profile)
                .into(holder.dashboardsliderimage);

    }

    @Override
    public int getItemCount() {return dashboard_ArrayList.size();}
}
