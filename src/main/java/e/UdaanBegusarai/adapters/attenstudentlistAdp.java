/*
 * Shows a list of students from studentlistModel objects, filling in registration number, name,
 * parents, address, roll, phone and a photo loaded with Picasso. The photo URL is
 * ModClass.Base_Image_Url followed by the student's picture name. A shared ModClass flag decides
 * whether Picasso's cached copy is dropped before loading. getStudentist returns the same list the
 * adapter displays, so changes made through it appear only after a notify call.
 */
package e.UdaanBegusarai.adapters;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.widget.ImageViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import e.UdaanBegusarai.R;
import e.UdaanBegusarai.models.studentlistModel;
import e.UdaanBegusarai.utility.ModClass;

import java.util.List;

public class attenstudentlistAdp extends RecyclerView.Adapter<attenstudentlistAdp.ViewHolder> {

    Context context;
    /**
     * Assigned by reference in the constructor, so the caller and the adapter share one list.
     */
    private List<studentlistModel> stList;

    public attenstudentlistAdp(Context context, List<studentlistModel> stList) {
        this.stList = stList;
        this.context = context;
    }


    @NonNull
    @Override
    public attenstudentlistAdp.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.t_student_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull attenstudentlistAdp.ViewHolder holder, int position) {
        holder.tregno.setText(stList.get(position).getRegNo());
        holder.tstudentName.setText(stList.get(position).getStudenName());
        holder.tfather.setText(stList.get(position).getFathername());
        holder.tmother.setText(stList.get(position).getMothername());
        holder.taddress.setText(stList.get(position).getAddress());
        holder.troll.setText(stList.get(position).getRoll());
        holder.tph.setText(stList.get(position).getPh());
        // The base and the picture name are joined with no separator added, so the base must
        // already end where the file name begins.
        String imgurl = ModClass.Base_Image_Url + stList.get(position).getSpic();
        // When the flag is 1, every bind drops the cached image for this URL and Picasso fetches
        // it again; with any other value a cached copy is reused.
        if (ModClass.invalidate_Picaso2 == 1) {
            Picasso.with(context).invalidate(imgurl);
        }
        // The placeholder shows until the image arrives; Picasso cancels an earlier request aimed
        // at the same ImageView, so a recycled row does not show the previous student's photo.
        Picasso.with(context).load(imgurl).placeholder(R.drawable.ic_profile).into(holder.tstudent_image);


        // Every row gets the same call icon, tinted with colorAccent1 on each bind.
        holder.img_studentlist.setImageResource(R.drawable.ic_baseline_call_24);
        ImageViewCompat.setImageTintList(holder.img_studentlist, ColorStateList.valueOf(ContextCompat.getColor(context, R.color.colorAccent1)));


    }

    @Override
    public int getItemCount() {
        return stList.size();
    }


    /**
     * Returns the live list held by the adapter, not a copy.
     */
    public List<studentlistModel> getStudentist() {
        return stList;
    }

    /**
     * Looks up the row's seven text fields and two images once, when the row is inflated.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tstudentName;
        TextView tregno;
        TextView tfather;
        TextView taddress;
        ImageView tstudent_image;
        TextView troll;
        ImageView img_studentlist;
        TextView tmother;
        TextView tph;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tstudentName = (TextView) itemView.findViewById(R.id.tstudentName);
            tregno = (TextView) itemView.findViewById(R.id.tregno);
            tfather = (TextView) itemView.findViewById(R.id.tfather);
            taddress = (TextView) itemView.findViewById(R.id.taddress);
            tstudent_image = (ImageView) itemView.findViewById(R.id.tstudent_image);
            troll = (TextView) itemView.findViewById(R.id.troll);
            img_studentlist = (ImageView) itemView.findViewById(R.id.img_studentlist);
            tmother = (TextView) itemView.findViewById(R.id.tmother);
            tph = (TextView) itemView.findViewById(R.id.tph);

        }
    }
}
