/*
 * Shows homework entries in a RecyclerView, each with a subject, a description, a teacher name and
 * photo, and buttons to download or view an attached file, upload an answer, open feedback or call
 * the teacher. onBindViewHolder reads the row's map, builds the file and photo URLs from
 * ModClass.Dashboard_Image_Url, and attaches click listeners that capture that row's values. The
 * call button leads to onButtonShowPopupWindowClick, which splits an "@"-separated number list,
 * removes duplicates and shows up to four numbers. A tapped number goes to DialCall_Parents, which
 * places a call only if the CALL_PHONE permission is already granted.
 */
package e.UdaanBegusarai.parents.adapters;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import e.UdaanBegusarai.R;
import e.UdaanBegusarai.parents.teacherfeedbackans;
import e.UdaanBegusarai.parents.uploadhwans;
import e.UdaanBegusarai.utility.ModClass;

import java.util.ArrayList;
import java.util.HashMap;

public class homeadapter extends RecyclerView.Adapter<homeadapter.ViewHolder> {
    Context context;
    LayoutInflater inflater;
    ArrayList<HashMap<String, String>> homework_ArrayList;

    public homeadapter(Context context, ArrayList<HashMap<String, String>> homework_ArrayList) {
        this.context = context;
        this.homework_ArrayList = homework_ArrayList;
    }

    /**
     * Caches every view of an inflated homework row, including the download, view, answer,
     * feedback and call controls.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView btn_hw_download;
        TextView btnhwview;
        TextView txt_subtitle;
        TextView techername;
        TextView txthomeworkdetail;
        ImageView homework_teacher_img;
        TextView uploadans;
        LinearLayout hwview;
        TextView teacherfeedback;
        LinearLayout lnrhwdialph;

        public ViewHolder(View itemView) {
            super(itemView);
            btn_hw_download = (TextView) itemView.findViewById(R.id.btn_hw_download);
            btnhwview = (TextView) itemView.findViewById(R.id.btnhwview);
            txt_subtitle = (TextView) itemView.findViewById(R.id.txt_subtitle);
            techername = (TextView) itemView.findViewById(R.id.techername);
            txthomeworkdetail = (TextView) itemView.findViewById(R.id.txthomeworkdetail);
            homework_teacher_img = (ImageView) itemView.findViewById(R.id.homework_teacher_img);
            uploadans = (TextView) itemView.findViewById(R.id.uploadans);
            hwview = (LinearLayout) itemView.findViewById(R.id.hwview);
            teacherfeedback = (TextView) itemView.findViewById(R.id.teacherfeedback);
            lnrhwdialph=(LinearLayout) itemView.findViewById(R.id.lnrhwdialph);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.itemlist_homework, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Tags the row view with its map so code holding the view can reach this homework's data.
        holder.itemView.setTag(homework_ArrayList.get(position));
        holder.txt_subtitle.setText(homework_ArrayList.get(position).get("SubName"));
        holder.txthomeworkdetail.setText(homework_ArrayList.get(position).get("home_wok"));
        holder.techername.setText(homework_ArrayList.get(position).get("empname"));
        String fileurl = homework_ArrayList.get(position).get("homeworklink");
        // homeworklink must be present, because it is trimmed here. The trimmed value is used for
        // the visibility check, the URL and the extension test.
        fileurl = fileurl.trim();

        // The file section is hidden when the link is empty or the text "N/A", and shown
        // otherwise. Both branches set visibility, so a recycled row does not keep the previous
        // row's state.
        if (fileurl.equals("") || fileurl.equals("N/A")) {
            holder.hwview.setVisibility(View.GONE);
        } else {
            holder.hwview.setVisibility(View.VISIBLE);
        }
        // empmobno holds numbers separated by "@". It is final so the call listener below can use
        // it.
        final String mobno = homework_ArrayList.get(position).get("empmobno");
        String teacher_Url = homework_ArrayList.get(position).get("ePic_Loc");
        // The teacher photo is loaded from the base URL followed by the fixed folder
        // DigitalSMS/TeacherPic/ and the ePic_Loc file name.
        String teacher_path = ModClass.Dashboard_Image_Url+"DigitalSMS/TeacherPic/"+teacher_Url;
        Picasso.with(context).load(teacher_path)
                .placeholder(R.drawable.ic_profile)
                .into(holder.homework_teacher_img);
        // The file URL is built for every row, even when the file section is hidden.
        final String pdfurl = ModClass.Dashboard_Image_Url + fileurl;
        final String SubName = homework_ArrayList.get(position).get("SubName");
        final int ispdf;
        // Any link containing ".pdf" anywhere is saved with a .pdf extension, and every other link
        // is saved as .jpg. For example, "hw/a.docx" would be saved as SubName plus ".jpg".
        if (fileurl.contains(".pdf")) {
            ispdf = 1;
        } else {
            ispdf = 0;
        }
        final String hw_id = homework_ArrayList.get(position).get("ID");
        // Listeners are replaced on each bind, so a recycled holder's buttons act on the current
        // row's captured values.
        holder.btn_hw_download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    DownloadManager mgr = (DownloadManager)
                            context.getSystemService(Context.DOWNLOAD_SERVICE);
                    Uri dloadurl = Uri.parse(pdfurl);
                    DownloadManager.Request request = new DownloadManager.Request(dloadurl);
                    // The system download notification stays visible while downloading and after
                    // completion.
                    request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                    if (ispdf == 1) {
                        // The file goes to the public Downloads folder and is named after the
                        // subject. Two homework items with the same subject therefore get the same
                        // target name.
                        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS.toString(),
                                SubName + ".pdf"); //Add file Extension based on your requirement
                    } else {
                        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS.toString(),
                                SubName + ".jpg"); //Add file Extension based on your requirement
                    }
                    // enqueue hands the request to the system download service. The returned id is
                    // not kept, and any exception thrown while building or queueing the request is
                    // only printed.
                    mgr.enqueue(request);


                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        });

        holder.lnrhwdialph.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The value "@@@" means no numbers are stored, so a toast is shown and no popup
                // opens.
                if (mobno.equals("@@@")) {
                    Toast.makeText(context, "Parents Mobile No. not found !!!", Toast.LENGTH_LONG).show();
                } else {
                    onButtonShowPopupWindowClick(view, mobno);
                }
            }
        });

        holder.btnhwview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // ACTION_VIEW passes the file URL to whatever app handles it, such as a browser or
                // a PDF viewer.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(pdfurl));
                context.startActivity(intent);
            }
        });

        holder.uploadans.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, uploadhwans.class);
                intent.putExtra("hw_id", hw_id);
                // The shared static ModClass.hwans is set before the screen starts, so it already
                // holds "answer" when uploadhwans is created.
                ModClass.hwans = "answer";
                context.startActivity(intent);
            }
        });
        holder.teacherfeedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, teacherfeedbackans.class);
                intent.putExtra("hw_id", hw_id);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return homework_ArrayList.size();
    }

    /**
     * Opens a centred popup listing the teacher's numbers and wires each shown row to
     * DialCall_Parents. The mobno argument is an "@"-separated list, for example
     * "1111111111@1111111111@2222222222", which ends up showing two rows.
     */
    public void onButtonShowPopupWindowClick(View view, final String mobno) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popupView = inflater.inflate(R.layout.dialphone, null);
        TextView txtPh1 = (TextView) popupView.findViewById(R.id.popupph1);
        TextView txtPh2 = (TextView) popupView.findViewById(R.id.popupph2);
        TextView txtPh3 = (TextView) popupView.findViewById(R.id.popupph3);
        TextView txtPh4 = (TextView) popupView.findViewById(R.id.popupph4);
        TextView btnCancel = (TextView) popupView.findViewById(R.id.popupcancle);

        RelativeLayout dues_ph1 = (RelativeLayout) popupView.findViewById(R.id.dues_lph1);
        RelativeLayout dues_ph2 = (RelativeLayout) popupView.findViewById(R.id.dues_lph2);
        RelativeLayout dues_ph3 = (RelativeLayout) popupView.findViewById(R.id.dues_pph1);
        RelativeLayout dues_ph4 = (RelativeLayout) popupView.findViewById(R.id.dues_pph2);


        // The popup is focusable, so it takes key input while open. The cancel button dismisses
        // it, using the final reference.
        final PopupWindow popupWindow = new PopupWindow(popupView, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
        popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);


        // Both arrays come from the same split. The loop takes its length from array1 and its
        // values from inputStringArray.
        String[] array1 = mobno.split("@");
        String[] mastr = new String[4];
        String[] inputStringArray = mobno.split("@");

        // keep only the first occurrence of each number
        boolean found;
        // Each value is kept only if no earlier value equals it, so order is kept. "A@B@A" gives A
        // and B. mastr has four slots, so the split must produce at most four distinct values.
        int uniqueNumbers = 0;
        for (int i = 0; i < array1.length; i++) {
            found = false;
            for (int j = 0; j < i; j++) {
                if (inputStringArray[i].equals(inputStringArray[j])) {
                    found = true;
                    break;
                }
            }
            if (!found) {
                mastr[uniqueNumbers] = inputStringArray[i];
                uniqueNumbers++;
            }
        }

        // Copies the distinct values into an array of exact length, so arr.length checks tell how
        // many numbers exist.
        final String[] arr = new String[uniqueNumbers];
        for (int i = 0; i < uniqueNumbers; i++) {
            arr[i] = mastr[i];
        }

        // A row is shown only if its index exists and the value has exactly 10 characters. For
        // "@1111111111", arr[0] is the empty string before the first "@", so row 1 is not shown
        // and the number appears in row 2.
        if (arr.length > 0) {
            if (arr[0].length() == 10) {
                dues_ph1.setVisibility(View.VISIBLE);
                txtPh1.setText("Phone No. 1 : " + arr[0]);
            }
        }
        if (arr.length > 1) {
            if (arr[1].length() == 10) {
                dues_ph2.setVisibility(View.VISIBLE);
                txtPh2.setText("Phone No. 2 : " + arr[1]);
            }
        }
        if (arr.length > 2) {
            if (arr[2].length() == 10) {
                dues_ph3.setVisibility(View.VISIBLE);
                txtPh3.setText("Phone No. 3 : " + arr[2]);
            }
        }
        if (arr.length > 3) {
            if (arr[3].length() == 10) {
                dues_ph4.setVisibility(View.VISIBLE);
                txtPh4.setText("Phone No. 4 : " + arr[3]);
            }
        }
        // Click listeners are attached to all four rows, whether or not they were shown. Each one
        // reads its fixed index of arr when clicked.
        dues_ph1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DialCall_Parents(arr[0]);
            }
        });
        dues_ph2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DialCall_Parents(arr[1]);
            }
        });
        dues_ph3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DialCall_Parents(arr[2]);
            }
        });
        dues_ph4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DialCall_Parents(arr[3]);
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });
    }

    /**
     * Calls the given number directly. When CALL_PHONE has not been granted, it returns silently
     * without asking for the permission.
     */
    @SuppressLint("MissingPermission")
    void DialCall_Parents(String num) {
        try {
            int overall = ActivityCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE);
            if (overall != PackageManager.PERMISSION_GRANTED) {
                return;
            } else {
                // ACTION_CALL starts the call right away instead of opening the dialer with the
                // number filled in.
                Intent dialIntent = new Intent(Intent.ACTION_CALL);
                dialIntent.setData(Uri.parse("tel:" + num));
                context.startActivity(dialIntent);
            }
        } catch (Exception e) {
            // Any failure to start the call is shown to the user as a toast with the exception
            // message.
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }
}
