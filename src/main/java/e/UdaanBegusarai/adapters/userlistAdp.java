/*
 * Shows a user table in a RecyclerView. The first map is drawn as a header row, and the rest are
 * user rows with serial number, login ID, password, user name, student name, roll, address and
 * last visit. onBindViewHolder fills each cell from the row's map by key, passes values through
 * Html.fromHtml, and then applies header or content backgrounds by position. Two fields are
 * changed before display: the serial number is cut at the first "@", and leading zeros are removed
 * from the roll.
 */
package e.UdaanBegusarai.adapters;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import e.UdaanBegusarai.R;

import java.util.ArrayList;
import java.util.HashMap;

public class userlistAdp extends RecyclerView.Adapter<userlistAdp.ViewHolder>  {
    Context context;
    ArrayList<HashMap<String,String>> userlist_ArrayList;
LayoutInflater inflater;
    public userlistAdp(Context context, ArrayList<HashMap<String, String>> userlist_ArrayList) {
        this.context = context;
        this.userlist_ArrayList = userlist_ArrayList;
    }

    @NonNull
    @Override
    public userlistAdp.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).
                inflate(R.layout.itemlist_userlist, parent, false);
        return new userlistAdp.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull userlistAdp.ViewHolder holder, int position) {

        holder.itemView.setTag(userlist_ArrayList.get(position));

        // SRNO is split on "@" and only the part before the first "@" is shown, e.g. "12@x" shows
        // "12". A value with no "@" is shown whole. Any exception in this block is caught and
        // ignored, and srno keeps the text it already had for this bind.
        try{
            if(userlist_ArrayList.get(position) .get("SRNO")!=""){
                String[] rnos = userlist_ArrayList.get(position) .get("SRNO").split("@");
                holder.srno.setText(Html.fromHtml(rnos[0]));
            }
        }catch (Exception e){

        }

        holder.userid.setText(Html.fromHtml(userlist_ArrayList.get(position)
                .get("UserID")));
        holder.pass.setText(Html.fromHtml(userlist_ArrayList.get(position)
                .get("PASSWORD")));

        holder.user_name.setText(Html.fromHtml(userlist_ArrayList.get(position)
                .get("USERNAME")));
        holder.stdname.setText(Html.fromHtml(userlist_ArrayList.get(position)
                .get("STUDENTNAME")));
        // Leading zeros are stripped from ROLL, so "007" becomes "7" and "000" becomes an empty
        // string.
        holder.stdroll.setText(Html.fromHtml(userlist_ArrayList.get(position)
                .get("ROLL").replaceFirst("^0+","")));

        holder.address.setText(Html.fromHtml(userlist_ArrayList.get(position)
                .get("ADDRESS")));
        holder.lastvisit.setText(Html.fromHtml(userlist_ArrayList.get(position)
                .get("LASTVISIT")));

        // Row 0 gets the header background and every other row gets the content one. Both branches
        // set every cell because a recycled holder would otherwise keep the previous row's
        // background.
        if (position == 0) {

            holder.srno.setBackgroundResource(R.drawable.table_header_cell_bg_yl);
            holder.userid.setBackgroundResource(R.drawable.table_header_cell_bg_yl);
            holder.pass.setBackgroundResource(R.drawable.table_header_cell_bg_yl);
            holder.user_name.setBackgroundResource(R.drawable.table_header_cell_bg_yl);
            holder.stdname.setBackgroundResource(R.drawable.table_header_cell_bg_yl);
            holder.stdroll.setBackgroundResource(R.drawable.table_header_cell_bg_yl);
            holder.address.setBackgroundResource(R.drawable.table_header_cell_bg_yl);
            holder.lastvisit.setBackgroundResource(R.drawable.table_header_cell_bg_yl);

        } else {
            holder.srno.setBackgroundResource(R.drawable.table_content_cell_bg);
            holder.userid.setBackgroundResource(R.drawable.table_content_cell_bg);
            holder.pass.setBackgroundResource(R.drawable.table_content_cell_bg);
            holder.user_name.setBackgroundResource(R.drawable.table_content_cell_bg);
            holder.stdname.setBackgroundResource(R.drawable.table_content_cell_bg);
            holder.stdroll.setBackgroundResource(R.drawable.table_content_cell_bg);
            holder.address.setBackgroundResource(R.drawable.table_content_cell_bg);
            holder.lastvisit.setBackgroundResource(R.drawable.table_content_cell_bg);

        }
    }

    @Override
    public int getItemCount() {
        return userlist_ArrayList.size();
    }
    /**
     * Caches the eight cell views of one inflated row, so each bind only sets text and
     * backgrounds.
     */
    public class ViewHolder extends RecyclerView.ViewHolder{

        TextView srno,userid,pass,user_name,address,lastvisit,stdname,stdroll;

        public ViewHolder(View itemView) {
            super(itemView);
            srno = (TextView) itemView.findViewById(R.id.srno);
            userid = (TextView) itemView.findViewById(R.id.userid);
            pass = (TextView) itemView.findViewById(R.id.pass);
            user_name = (TextView) itemView.findViewById(R.id.user_name);
            address = (TextView) itemView.findViewById(R.id.address);
            lastvisit = (TextView) itemView.findViewById(R.id.lastvisit);
            stdname = (TextView) itemView.findViewById(R.id.stdname);
            stdroll = (TextView) itemView.findViewById(R.id.stdroll);
        }
    }
}
