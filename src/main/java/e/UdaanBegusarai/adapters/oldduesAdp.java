/*
 * Lists students with outstanding old dues: registration number, name, class, section and amount.
 * The values come from string maps keyed regno, studentname, classname, sec and olddues. Unlike
 * the other text, the amount is parsed as a number and reformatted before display.
 */
package e.UdaanBegusarai.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import e.UdaanBegusarai.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;

public class oldduesAdp extends RecyclerView.Adapter<oldduesAdp.ViewHolder> {

public class ViewHolder extends RecyclerView.ViewHolder{
            TextView oldduesrego,oldduesname,oldduesclas,oldduessec,oldduesamt;

            public ViewHolder(View itemView){
                super(itemView);
                oldduesrego = itemView.findViewById(R.id.oldduesrego);
                oldduesname = itemView.findViewById(R.id.oldduesname);
                oldduesclas = itemView.findViewById(R.id.oldduesclas);
                oldduessec = itemView.findViewById(R.id.oldduessec);
                oldduesamt = itemView.findViewById(R.id.oldduesamt);
            }
        }

    Context context;
    /**
     * One map per student. The olddues value must be numeric text, because it is parsed on every
     * bind.
     */
    ArrayList<HashMap<String, String>> olddues_ArrayList;
    LayoutInflater inflater;

    public oldduesAdp(Context context, ArrayList<HashMap<String, String>> olddues_ArrayList) {
        this.context = context;
        this.olddues_ArrayList = olddues_ArrayList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.itemlist_oldduelist,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {

        // Tags the row view with its map, so code that holds only the view can get the row's data
        // back.
        holder.itemView.setTag(olddues_ArrayList.get(position));

        holder.oldduesrego.setText(olddues_ArrayList.get(position).get("regno"));
        holder.oldduesname.setText(olddues_ArrayList.get(position).get("studentname"));
        holder.oldduesclas.setText(olddues_ArrayList.get(position).get("classname"));
        holder.oldduessec.setText(olddues_ArrayList.get(position).get("sec"));

        // The pattern "0.#" shows at most one fraction digit, drops trailing zeros and uses no
        // grouping. For example, "1500.00" shows as 1500 and "1250.50" shows as 1250.5. The
        // decimal separator follows the default locale.
        DecimalFormat formatter = new DecimalFormat("0.#");
        // Double.parseDouble throws NumberFormatException for empty or non-numeric text and
        // NullPointerException when the key is absent. This method does not catch either.
        double dues = Double.parseDouble(olddues_ArrayList.get(position).get("olddues"));
        String sdues = formatter.format(dues);

        holder.oldduesamt.setText(sdues);
    }

    @Override
    public int getItemCount() {

        return olddues_ArrayList.size();
    }

}
