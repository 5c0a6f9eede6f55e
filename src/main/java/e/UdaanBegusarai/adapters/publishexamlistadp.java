/*
 * Lists exams by code and name, each with a checkbox that toggles that exam's publish flag in the
 * caller's shared list of examlistmodel. The caller reads the flags back through getExamList. No
 * row gets header styling.
 */
package e.UdaanBegusarai.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import e.UdaanBegusarai.R;
import e.UdaanBegusarai.models.examlistmodel;

import java.util.List;

public class publishexamlistadp extends RecyclerView.Adapter<publishexamlistadp.ViewHolder> {

    private List<examlistmodel> examList;

    public publishexamlistadp(List<examlistmodel> examlst){
        this.examList = examlst;

    }


    public class ViewHolder extends RecyclerView.ViewHolder{
        TextView txtprexamcode,txtprexamname;
        CheckBox chk_pubres;


        public ViewHolder(View itemView){
            super(itemView);

            txtprexamcode = itemView.findViewById(R.id.txtprexamcode);
            txtprexamname = itemView.findViewById(R.id.txtprexamname);
            chk_pubres = itemView.findViewById(R.id.chk_pubres);

        }
    }



    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.itemlist_publishedexam,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int pos) {

        holder.txtprexamcode.setText(examList.get(pos).getExamcode());
        holder.txtprexamname.setText(examList.get(pos).getExamname());
        // setChecked does not fire OnClickListener, so restoring the flag during bind does not
        // write it back into the model.
        holder.chk_pubres.setChecked(examList.get(pos).getPublish());

        holder.chk_pubres.setTag(examList.get(pos));
        holder.chk_pubres.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CheckBox cb = (CheckBox) v;
                examlistmodel exam = (examlistmodel) cb.getTag();
                // The CheckBox toggles itself before its click listener runs, so isChecked() here
                // is the new state. For example, clicking an unchecked box stores true.
                exam.setPublish(cb.isChecked());
                // The tag and examList.get(pos) refer to the same model, so the flag is written
                // twice. Pos is fixed at bind time, so it can be stale if items move without a
                // rebind.
                examList.get(pos).setPublish(cb.isChecked());

            }
        });

    }

    @Override
    public int getItemCount() {
        return examList.size();
    }

    public List<examlistmodel> getExamList(){
        // Returns the shared list with the publish flags the user set, for the caller to act on.
        return this.examList;
    }

}
