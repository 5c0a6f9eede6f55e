/*
 * Lays out feedback records as a table, one row per map, with date, feedback text, student, class,
 * section, father's name, address and mobile. Every value passes through Html.fromHtml, so HTML
 * markup in the data is rendered as styled text and entities are decoded. Position 0 is drawn as
 * the header row with the yellow header background, and every other row uses the content cell
 * background.
 */
package e.UdaanBegusarai.adapters;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import e.UdaanBegusarai.R;

import java.util.ArrayList;
import java.util.HashMap;

public class feedbackreportAdp extends RecyclerView.Adapter<feedbackreportAdp.ViewHolder> {
    /**
     * Each map needs the keys date, feedback, student, class, section, fathername, address and
     * mobile, because each value is passed straight to Html.fromHtml.
     */
    ArrayList<HashMap<String, String>> feedback_ArrayList;
    LayoutInflater inflater;
    Context context;
    public feedbackreportAdp(Context context, ArrayList<HashMap<String, String>> feedback_ArrayList) {
        this.context = context;
        this.feedback_ArrayList = feedback_ArrayList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflate the custom layout
        View contactView = inflater.inflate(R.layout.itemlist_feedback, parent, false);
        // Return a new holder instance
        ViewHolder viewHolder = new ViewHolder(contactView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(feedbackreportAdp.ViewHolder holder, int position) {
        // The row map is kept as the item view's tag so code holding the view can recover its
        // data.
        holder.itemView.setTag(feedback_ArrayList.get(position));
        holder.txtfdate.setText(Html.fromHtml(feedback_ArrayList.get(position).get("date")));
        holder.txt_feedback.setText(Html.fromHtml(feedback_ArrayList.get(position).get("feedback")));
        holder.txt_fstd.setText(Html.fromHtml(feedback_ArrayList.get(position).get("student")));
        holder.txtfclass.setText(Html.fromHtml(feedback_ArrayList.get(position).get("class")));
        holder.txtfsec.setText(Html.fromHtml(feedback_ArrayList.get(position).get("section")));
        holder.txtfeedfname.setText(Html.fromHtml(feedback_ArrayList.get(position).get("fathername")));
        holder.txtfadd.setText(Html.fromHtml(feedback_ArrayList.get(position).get("address")));
        holder.txtfph.setText(Html.fromHtml(feedback_ArrayList.get(position).get("mobile")));
        // Whatever map sits at position 0 gets the header look; the list itself must supply the
        // column titles there, since the adapter adds no header row.
        if(position==0){
            holder.txtfdate.setBackgroundResource(R.drawable.table_header_cell_bg_yl);
            holder.txt_feedback.setBackgroundResource(R.drawable.table_header_cell_bg_yl);
            holder.txt_fstd.setBackgroundResource(R.drawable.table_header_cell_bg_yl);
            holder.txtfclass.setBackgroundResource(R.drawable.table_header_cell_bg_yl);
            holder.txtfsec.setBackgroundResource(R.drawable.table_header_cell_bg_yl);
            holder.txtfeedfname.setBackgroundResource(R.drawable.table_header_cell_bg_yl);
            holder.txtfadd.setBackgroundResource(R.drawable.table_header_cell_bg_yl);
            holder.txtfph.setBackgroundResource(R.drawable.table_header_cell_bg_yl);
        } else {
            // Both branches set every cell's background because a recycled holder may last have
            // shown the header and would otherwise keep the yellow look.
            holder.txtfdate.setBackgroundResource(R.drawable.table_content_cell_bg);
            holder.txt_feedback.setBackgroundResource(R.drawable.table_content_cell_bg);
            holder.txt_fstd.setBackgroundResource(R.drawable.table_content_cell_bg);
            holder.txtfclass.setBackgroundResource(R.drawable.table_content_cell_bg);
            holder.txtfsec.setBackgroundResource(R.drawable.table_content_cell_bg);
            holder.txtfeedfname.setBackgroundResource(R.drawable.table_content_cell_bg);
            holder.txtfadd.setBackgroundResource(R.drawable.table_content_cell_bg);
            holder.txtfph.setBackgroundResource(R.drawable.table_content_cell_bg);

        }
    }
    @Override
    public int getItemCount() {
        return feedback_ArrayList.size();
    }
    /**
     * Looks up the eight cells once per inflated view, so binds don't search the view tree again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView txtfdate,txt_feedback,txt_fstd,txtfclass,txtfsec,txtfeedfname,txtfadd,txtfph;
        public ViewHolder(View itemView) {
            super(itemView);
            txtfdate = (TextView) itemView.findViewById(R.id.txtfdate);
            txt_feedback = (TextView) itemView.findViewById(R.id.txt_feedback);
            txt_fstd = (TextView) itemView.findViewById(R.id.txt_fstd);
            txtfclass = (TextView) itemView.findViewById(R.id.txtfclass);
            txtfsec = (TextView) itemView.findViewById(R.id.txtfsec);
            txtfeedfname = (TextView) itemView.findViewById(R.id.txtfeedfname);
            txtfadd = (TextView) itemView.findViewById(R.id.txtfadd);
            txtfph = (TextView) itemView.findViewById(R.id.txtfph);

        }
    }
}
