/*
 * Binds YouTubeVideos items to cards showing the teacher's name, the video description, the
 * teacher's picture loaded through Picasso, and an embedded WebView. The string from getVideoUrl
 * is rendered in the WebView as an HTML document. The separate value from getVideo_Url is passed
 * to the VideoPlay screen when the full-screen text is tapped. Each holder's WebView is set up
 * once with JavaScript and a chrome client and then reloaded on every bind.
 */
package e.UdaanBegusarai.parents.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import e.UdaanBegusarai.R;
import e.UdaanBegusarai.models.YouTubeVideos;
import e.UdaanBegusarai.parents.VideoPlay;
import e.UdaanBegusarai.utility.ModClass;

import java.util.List;

/*** Adapter for recyclerview youtube videos ***/
public class VideoAdapter extends RecyclerView.Adapter<VideoAdapter.VideoViewHolder> {

    List<YouTubeVideos> youtubeVideoList;
    Context context;



    /**
     * Leaves the list and the context null, while getItemCount and onBindViewHolder read both.
     */
    public VideoAdapter(){}


    public VideoAdapter(Context c, List<YouTubeVideos> youtubeVideoList) {
        this.youtubeVideoList = youtubeVideoList;
        context = c;
    }

    @Override
    public VideoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.video_view, parent, false);
        return new VideoViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(VideoViewHolder holder, final int position) {
        holder.dcempname.setText(youtubeVideoList.get(position).getEmpname());
        holder.dcvideodec.setText(youtubeVideoList.get(position).getVideodesc());
        // The picture path is appended to ModClass.Dashboard_Image_Url plus the fixed
        // "DigitalSMS/TeacherPic/" folder.
        String img_url = ModClass.Dashboard_Image_Url+"DigitalSMS/TeacherPic/" + youtubeVideoList.get(position).getPicpath();
        Picasso.with(context).load(img_url).into(holder.dcimage);

        // Reloaded on every bind because holders are reused; otherwise a recycled card would keep
        // the previous item's video.
        holder.videoWeb.loadData(youtubeVideoList.get(position).getVideoUrl(), "text/html", "utf-8");
        // Captured as a final local so the click uses this position's URL even after the holder is
        // rebound.
        final String vurl=youtubeVideoList.get(position).getVideo_Url();
        holder.txtfullscreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // open the video in a separate player screen
                Intent intent = new Intent(context, VideoPlay.class);
                intent.putExtra("video_url", vurl);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return youtubeVideoList.size();
    }

    public class VideoViewHolder extends RecyclerView.ViewHolder {

        WebView videoWeb;
        TextView dcempname,dcvideodec,txtfullscreen;
        ImageView dcimage;

        public VideoViewHolder(View view) {
            super(view);

            videoWeb=view.findViewById(R.id.videoWebView);
            dcempname=view.findViewById(R.id.dcempname);
            dcvideodec = view.findViewById(R.id.dcvideodec);
            dcimage=view.findViewById(R.id.dcimage);
            txtfullscreen=view.findViewById(R.id.txtfullscreen);
            // JavaScript is enabled and a WebChromeClient is set once per holder, so embedded
            // players in the loaded HTML can run and use chrome features such as full screen.
            videoWeb.getSettings().setJavaScriptEnabled(true);
            videoWeb.setWebChromeClient(new WebChromeClient() {
            });
            
        }
    }
}
