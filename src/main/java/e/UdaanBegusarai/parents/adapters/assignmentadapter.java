package e.UdaanBegusarai.parents.adapters;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import e.UdaanBegusarai.R;
import e.UdaanBegusarai.utility.ModClass;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * adapter class for assignment
 */
public class assignmentadapter extends RecyclerView.Adapter<assignmentadapter.ViewHolder> {

    Context context;
    LayoutInflater inflater;
    ArrayList<HashMap<String, String>> assignment_ArrayList;

    /**
     * holder class for assignment
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView txt_assigntitle, txtfromadte,txttoadte,txtempname,btnview,btndownload;
        ImageView assignment_teacher_img;
        public ViewHolder(View view) {
            super(view);

            txt_assigntitle= view.findViewById(R.id.txt_assigntitle);
            txtfromadte= view.findViewById(R.id.txtfromadte);
            txttoadte= view.findViewById(R.id.txttoadte);
            txtempname= view.findViewById(R.id.txtempname);
            assignment_teacher_img=view.findViewById(R.id.assignment_teacher_img);
            btnview=view.findViewById(R.id.btnview);
            btndownload=view.findViewById(R.id.btndownload);
        }
    }

    /**
     * constructor for adapter
     * @param context calling context
     * @param assignment_ArrayList list of assignment rows
     */
    public assignmentadapter(Context context, ArrayList<HashMap<String, String>> assignment_ArrayList) {

        this.context = context;
        this.assignment_ArrayList = assignment_ArrayList;
    }

    /**
     * creating and treating layout with view
     * @param parent view group for parent view
     * @return  view to attach with view holder
     */
    @Override
    public assignmentadapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.itemlist_assignment, parent, false);

        return new assignmentadapter.ViewHolder(itemView);
    }

    /**
     * the methods to be called by recycler view for specific position
     * attach the views with data objects
     * @param holder view holder
     * @param position integer for selected position
     */

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {


        // The whole row map is stored as the item view's tag so other code can read it back from
        // the view.
        holder.itemView.setTag(assignment_ArrayList.get(position));

        holder.txt_assigntitle.setText(assignment_ArrayList.get(position).get("topicname"));
        holder.txtfromadte.setText(assignment_ArrayList.get(position).get("date1"));
        holder.txttoadte.setText(assignment_ArrayList.get(position).get("date2"));
        holder.txtempname.setText(assignment_ArrayList.get(position).get("empname"));
        String imgurl=assignment_ArrayList.get(position).get("epic_loc");
        // Same photo URL form as the video list: dashboard base, then "DigitalSMS/TeacherPic/",
        // then the picture path.
        String img_url = ModClass.Dashboard_Image_Url + "DigitalSMS/TeacherPic/"+ imgurl;
        // The placeholder shows while the photo loads and stays in place if it fails to load.
        Picasso.with(context).load(img_url).placeholder(R.drawable.ic_profile).into(holder.assignment_teacher_img);
        // assignurl is a path relative to the dashboard base; a null value gives a URL ending in
        // "null".
        final String pdfurl = ModClass.Dashboard_Image_Url +assignment_ArrayList.get(position).get("assignurl");
        final String topic=assignment_ArrayList.get(position).get("topicname");

        holder.btnview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Launch assignment pdf from browser intent
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(pdfurl));
                context.startActivity(intent);

            }
        });

        holder.btndownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Get local download manager for downloading files
                try {

                    DownloadManager dm = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
                    Uri uri = Uri.parse(pdfurl);
                    DownloadManager.Request request = new DownloadManager.Request(uri);
                    request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                    // The topic name becomes the file name, so two assignments with the same topic
                    // write to the same name in Downloads.
                    request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS.toString(), topic+".pdf");
                    // Any failure while building or queuing the download is logged and told.
                    dm.enqueue(request);
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(context, "Download failed !!!", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return assignment_ArrayList.size();
    }
}
