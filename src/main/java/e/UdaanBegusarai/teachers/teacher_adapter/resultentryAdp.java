/*
 * Binds each student's roll, name and marks to a row inflated from the item layout. Edits to the
 * marks flow from each row's EditText watcher into the model at the holder's current position,
 * without any notify call, so the list matches the screen while the user types.
 */
package e.UdaanBegusarai.teachers.teacher_adapter;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import e.UdaanBegusarai.R;
import e.UdaanBegusarai.models.studentlistModel;

import java.util.List;

/**
 * Adapter for typing each student's obtained marks; the typed text is written back into the
 * shared model list that getStudentist returns.
 */
public class resultentryAdp extends RecyclerView.Adapter<resultentryAdp.ViewHolder> {
    private List<studentlistModel> stList;

    public resultentryAdp(List<studentlistModel> students) {
        // The list is stored as given, not copied, so its size and order must not change without
        // notifying the adapter.
        this.stList = students;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView txtrroll, txtrname;
        EditText txtobtmarks;

        public ViewHolder(View itemView) {
            super(itemView);
            txtrroll = itemView.findViewById(R.id.txtrroll);
            txtrname = itemView.findViewById(R.id.txtrname);
            txtobtmarks = itemView.findViewById(R.id.txtobtmarks);

            // keep the model in sync with the typed marks
            txtobtmarks.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // The watcher is added once per holder, so it follows whichever row the holder
                    // is bound to. getAdapterPosition returns NO_POSITION while the holder has no
                    // valid row, and skipping then avoids writing to index -1.
                    if (getAdapterPosition() != RecyclerView.NO_POSITION) {
                        stList.get(getAdapterPosition()).setObtMrk(txtobtmarks.getText().toString());
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.itemlist_resultentry, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.txtrroll.setText(stList.get(position).getRoll());
        holder.txtrname.setText(stList.get(position).getStudenName());
        // setText here also fires the watcher, which writes the same text back, so a null mark is
        // stored back as an empty string once its row is bound.
        holder.txtobtmarks.setText(stList.get(position).getObtMrk());
    }

    /**
     * Returns the live list, not a copy, with the marks as typed.
     */
    public List<studentlistModel> getStudentist() {
        return stList;
    }

    @Override
    public int getItemCount() {
        return stList.size();
    }
}
