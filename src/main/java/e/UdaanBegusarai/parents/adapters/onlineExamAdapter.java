/*
 * Shows a list of online exams and binds only each map's examtitle into the single text view of
 * each row. The adapter keeps the caller's list itself, so the count and every bind read it live.
 * Rows get no tap handling here.
 */
package e.UdaanBegusarai.parents.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import e.UdaanBegusarai.R;

import java.util.ArrayList;
import java.util.HashMap;

public class onlineExamAdapter  extends RecyclerView.Adapter<onlineExamAdapter.ViewHolder> {
    Context context;
    ArrayList<HashMap<String, String>> oexam_ArrayList;
    public onlineExamAdapter(Context context, ArrayList<HashMap<String, String>> onlineExam_ArrayList) {
        this.context = context;
        this.oexam_ArrayList = onlineExam_ArrayList;
    }

    @Override
    public onlineExamAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.itemlist_onlineexam, parent, false);
        return new onlineExamAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull onlineExamAdapter.ViewHolder holder, int position) {
        // The map is stored as the row's tag, so code that has the row view can look up which exam
        // it shows.
        holder.itemView.setTag(oexam_ArrayList.get(position));

        // A map without examtitle gives null, which a TextView shows as empty text.
        holder.txt_examtitle.setText(oexam_ArrayList.get(position).get("examtitle"));
    }

    @Override
    public int getItemCount() {
        return oexam_ArrayList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView txt_examtitle;

        public ViewHolder(View itemView) {
            super(itemView);
            txt_examtitle=itemView.findViewById(R.id.txt_examtitle);
        }
    }
}
