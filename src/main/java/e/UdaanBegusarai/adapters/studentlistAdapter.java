/*
 * Lists students in a RecyclerView from maps that hold a name, registration number, class, section
 * and a picture path. Each bind builds an image URL from a shared base plus the row's "spic" value
 * and hands it to Picasso. It then fills the four text cells by key. ViewHolder finds the image
 * and text views once per inflated row.
 */
package e.UdaanBegusarai.adapters;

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

public class studentlistAdapter extends RecyclerView.Adapter<studentlistAdapter.ViewHolder>  {
    Context context;
    ArrayList<HashMap<String,String>> studentlistArrayList;
    LayoutInflater inflater;
    public studentlistAdapter(Context context, ArrayList<HashMap<String, String>> studentlistArrayList) {
        this.context = context;
        this.studentlistArrayList = studentlistArrayList;
    }

    @NonNull
    @Override
    public studentlistAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).
                inflate(R.layout.itemlist_student_list, parent, false);
        return new studentlistAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull studentlistAdapter.ViewHolder holder, int position) {

        holder.itemView.setTag(studentlistArrayList.get(position));

        // The URL is a plain concatenation with no separator added, e.g. base "B/" and spic
        // "a.jpg" give "B/a.jpg". The base therefore has to end exactly where the picture path
        // begins.
        final String imgurl= ModClass.Base_Image_Url + studentlistArrayList.get(position).get("spic");
        // Picasso loads in the background and shows ic_profile until the image arrives. Loading
        // into a recycled ImageView replaces any request it still had for an earlier row, so a
        // late image does not land on the wrong student.
        Picasso.with(context).load(imgurl)
                .placeholder(R.drawable.ic_profile)
                .into(holder.student_img);

        holder.txt_studentName.setText(studentlistArrayList.get(position).get("studentName"));
        holder.txt_Regno.setText(studentlistArrayList.get(position).get("Regno"));
        holder.txt_Class.setText(studentlistArrayList.get(position).get("ClassName"));
        holder.txt_Section.setText(studentlistArrayList.get(position).get("SecName"));
    }

    @Override
    public int getItemCount() {
        return studentlistArrayList.size();
    }
    public class ViewHolder extends RecyclerView.ViewHolder{
        TextView txt_studentName,txt_Regno;
        TextView txt_Class,txt_Section;
        ImageView student_img;
        public ViewHolder(View itemView) {
            super(itemView);
            student_img = (ImageView) itemView.findViewById(R.id.student_image);
            txt_studentName = (TextView) itemView.findViewById(R.id.txt_studentName);
            txt_Regno = (TextView) itemView.findViewById(R.id.txt_regno);
            txt_Class = (TextView) itemView.findViewById(R.id.txt_class);
            txt_Section = (TextView) itemView.findViewById(R.id.txt_section);
        }
    }
}
