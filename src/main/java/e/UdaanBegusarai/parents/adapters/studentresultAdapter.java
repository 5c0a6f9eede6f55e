/*
 * Shows one exam result per subject: the subject name, the full marks, the obtained marks and the
 * percentage. Binding sets the subject and the full marks as given. It then reads the obtained
 * marks and the percentage as numbers and prints them with at most one decimal place; if either
 * read fails, both are shown as the raw strings.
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

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;

public class studentresultAdapter extends RecyclerView.Adapter<studentresultAdapter.ViewHolder> {
    Context context;
    ArrayList<HashMap<String, String>> StudentResult_ArrayList;
    LayoutInflater inflater;
    public studentresultAdapter(Context context, ArrayList<HashMap<String, String>> studentresult_ArrayList) {
        this.context = context;
        this.StudentResult_ArrayList = studentresult_ArrayList;
    }


    @Override
    public studentresultAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_liststudentresult, parent, false);
        return new studentresultAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull studentresultAdapter.ViewHolder holder, int position) {
        // A missing or non-numeric mark is shown as it came, so a recycled row keeps none of the
        // previous item's values.
        try
        {


        holder.itemView.setTag(StudentResult_ArrayList.get(position));

        holder.txtexamsubject.setText(StudentResult_ArrayList.get(position).get("SubName"));
        holder.txtfullmarks.setText(StudentResult_ArrayList.get(position).get("FullMarks"));
            // The pattern 0.# keeps at least one integer digit and at most one fraction digit and
            // drops a zero fraction: 80.0 shows as 80, 72.5 as 72.5, and 33.33 as 33.3.
            NumberFormat formatter = new DecimalFormat("0.#");

            // Both values are parsed before either is shown. If the percentage fails after the
            // marks succeed, the catch still writes both raw values, so a row never mixes
            // formatted and raw text. A missing key fails at toString and is caught the same way.
            Double Obtmark =Double.parseDouble(StudentResult_ArrayList.get(position).get("ObtainMark").toString());
            Double gradepr =Double.parseDouble(StudentResult_ArrayList.get(position).get("GradePer").toString());
       holder.txtobtmarks.setText(formatter.format(Obtmark));
        holder.txtper.setText(formatter.format(gradepr));
    }
    catch (Exception ex)
{
        // A mark that is no number, such as AB, shows as sent.
        holder.txtobtmarks.setText(StudentResult_ArrayList.get(position).get("ObtainMark"));
        // The subject and the full marks were set before the failing parse, so only these two
        // views need writing here.
        holder.txtper.setText(StudentResult_ArrayList.get(position).get("GradePer"));
}
    }

    @Override
    public int getItemCount() {
        return StudentResult_ArrayList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView txtexamsubject,txtfullmarks,txtobtmarks,txtper;

        public ViewHolder(View itemView) {
            super(itemView);
            txtexamsubject=itemView.findViewById(R.id.txtexamsubject);
            txtfullmarks=itemView.findViewById(R.id.txtfullmarks);
            txtobtmarks=itemView.findViewById(R.id.txtobtmarks);
            txtper=itemView.findViewById(R.id.txtper);
        }
    }
}
