/*
 * Shows images in a RecyclerView, one image per map in the list given to the constructor. Each
 * bind joins ModClass.Dashboard_Image_Url with the map's galleryurl value and has Picasso load
 * that address into the row's ImageView, showing ic_profile while it loads.
 */
package e.UdaanBegusarai.parents.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import e.UdaanBegusarai.R;
import e.UdaanBegusarai.utility.ModClass;

import java.util.ArrayList;
import java.util.HashMap;

public class galleryAdapter extends RecyclerView.Adapter<galleryAdapter.ViewHolder> {
    Context context;
    LayoutInflater inflater;
    ArrayList<HashMap<String, String>> gallery_ArrayList;

    public galleryAdapter(Context context, ArrayList<HashMap<String, String>> gallery_ArrayList) {
        this.context = context;
        this.gallery_ArrayList = gallery_ArrayList;
    }
    /**
     * Caches the single ImageView of an inflated row.
     */
    public class ViewHolder extends RecyclerView.ViewHolder
    {
        ImageView item_img;
        public ViewHolder(View itemView) {
            super(itemView);
            item_img = (ImageView) itemView.findViewById(R.id.item_img);
        }
    }

    @NonNull
    @Override
    public galleryAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v= LayoutInflater.from(parent.getContext()).inflate(R.layout.gallerylist,parent,false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.itemView.setTag(gallery_ArrayList.get(position));
        String Gallery_Url =gallery_ArrayList.get(position).get("galleryurl");
        // The address is the base string with galleryurl appended as-is, so galleryurl must be a
        // path relative to that base.
        String Scl_code = ModClass.Dashboard_Image_Url+Gallery_Url;
        // Picasso uses the constructor's context and, when a recycled view gets a new request,
        // drops the old one so the image matches this position.
        Picasso.with(context).load(Scl_code)
                .placeholder(R.drawable.ic_profile)
                .into(holder.item_img);

    }
    @Override
    public int getItemCount() {
        return gallery_ArrayList.size();
    }
}
