/*
 * Lists teachers' remarks, each with the teacher's photo, the remark type, its text, the date and
 * the teacher's name. The photo URL joins ModClass.Dashboard_Image_Url, a fixed
 * DigitalSMS/TeacherPic/ path and the item's ePic_Loc. Picasso loads that URL into the row and
 * shows a profile icon until the photo arrives.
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

public class teachersremarkAdp extends RecyclerView.Adapter<teachersremarkAdp.ViewHolder>{
    Context context;
    ArrayList<HashMap<String, String>> remarks_ArrayList;
    LayoutInflater inflater;

    public teachersremarkAdp(Context context, ArrayList<HashMap<String, String>> remarks_ArrayList) {
        this.context = context;

        this.remarks_ArrayList = remarks_ArrayList;
    }

    @Override
    public teachersremarkAdp.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.itemlist_tremarks, parent, false);
        return new teachersremarkAdp.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull teachersremarkAdp.ViewHolder holder, int position) {

        holder.itemView.setTag(remarks_ArrayList.get(position));

        // For example, an ePic_Loc of t1.jpg gives the prefix followed by
        // DigitalSMS/TeacherPic/t1.jpg, so the prefix must supply any separator before DigitalSMS.
        String picurl = ModClass.Dashboard_Image_Url+"DigitalSMS/TeacherPic/"+remarks_ArrayList.get(position).get("ePic_Loc");
        // The placeholder is shown at once, so a recycled row doesn't keep showing the previous
        // teacher's photo while the new one loads.
        Picasso.with(context).load(picurl).placeholder(R.drawable.ic_profile).into(holder.tech_image);


        holder.remarkstype.setText(remarks_ArrayList.get(position).get("remarkstp"));
        holder.remakrs_details.setText(remarks_ArrayList.get(position).get("remark"));
        // Only the date gets a label. A missing sdate still shows as Date : followed by the text
        // null, because string joining turns null into that word.
        holder.rmakrs_date.setText("Date : " + remarks_ArrayList.get(position).get("sdate"));
        holder.remakrsempname.setText(remarks_ArrayList.get(position).get("empname"));

    }

    @Override
    public int getItemCount() {
        return remarks_ArrayList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        ImageView tech_image;
        TextView remarkstype,remakrs_details,rmakrs_date,remakrsempname;

        public ViewHolder(View itemView) {
            super(itemView);
            tech_image=itemView.findViewById(R.id.tech_image);
            remarkstype = itemView.findViewById(R.id.remarkstype);
            remakrs_details = itemView.findViewById(R.id.remakrs_details);
            rmakrs_date = itemView.findViewById(R.id.rmakrs_date);
            remakrsempname = itemView.findViewById(R.id.remakrsempname);
        }
    }
}
