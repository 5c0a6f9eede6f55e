/*
 * Shows the school's photos in a three-column grid and opens a detail screen at the tapped photo.
 * onCreate sets up the grid and header and starts BindGallery, which fetches the photo rows,
 * builds arrayList_Gallery and attaches a galleryAdapter over it. A tap passes the whole list and
 * the tapped position to DetailActivity, so the grid and that screen share one ordering.
 */
package e.UdaanBegusarai.parents;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import e.UdaanBegusarai.R;
import e.UdaanBegusarai.parents.adapters.galleryAdapter;
import e.UdaanBegusarai.utility.ModClass;
import e.UdaanBegusarai.utility.RecyclerItemClickListener;
import e.UdaanBegusarai.webservices.eSmsWebService;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class gallery extends AppCompatActivity {
    RelativeLayout backgalery;
    TextView galleryschool_name;
    String School_ServiceNamespace,School_ServiceUrl;
    RecyclerView mRecyclerView;
    galleryAdapter Gallery_Adapter;
    /**
     * Null until BindGallery's onPostExecute runs, which replaces it with a new list where each
     * map holds one galleryurl.
     */
    ArrayList<HashMap<String, String>> arrayList_Gallery;
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery);
        backgalery = findViewById(R.id.backgalery);
        School_ServiceNamespace=ModClass.ServiceNamespace;
        School_ServiceUrl=ModClass.ServiceUrl;

        mRecyclerView = (RecyclerView) findViewById(R.id.gallerylist);
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        // Fixed size lets the grid skip re-measuring itself when its items change.
        mRecyclerView.setHasFixedSize(true);
        galleryschool_name=findViewById(R.id.galleryschool_name);
        galleryschool_name.setText(ModClass.CompanyName);

        new BindGallery().execute();
        // Taps are caught by a touch listener on the whole grid rather than click handlers on each
        // cell; with no adapter set there are no cells to tap.
        mRecyclerView.addOnItemTouchListener(new RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent mainIntent = new Intent(gallery.this,DetailActivity.class);
                // The list of HashMaps goes in as a Serializable extra under "data", with the
                // index under "pos"; the receiving screen must read the same keys.
                mainIntent.putExtra("data",arrayList_Gallery);
                mainIntent.putExtra("pos",position);
                // A failure to start the detail screen is only logged, leaving the user on the
                // grid.
                try
                {
                    startActivity(mainIntent);
                }
                catch(Exception ex)
                {
                    ex.printStackTrace();
                }
            }
        }));

        backgalery.setOnClickListener(new View.OnClickListener() {
                                           public void onClick(View v) {
                                               onBackPressed();
                                           }
                                       }
        );
    }

    private class BindGallery extends AsyncTask<String, String, String> {

        private ProgressDialog pDialog;

        protected void onPreExecute() {
            pDialog = new ProgressDialog(gallery.this);
            pDialog.setMessage("Loading Gallery ...");
            pDialog.setCancelable(false);
            pDialog.show();
        }

        protected String doInBackground(String... args) {
            String xml=eSmsWebService.GetMasterRecord(School_ServiceNamespace, School_ServiceUrl, "GetGalleryPhoto");
            return xml;
        }

        @Override
        protected void onPostExecute(String xml) {
            // Created before the reply check, so a failed load leaves an empty list rather than
            // null, though no adapter is set in that case.
            arrayList_Gallery = new ArrayList<HashMap<String, String>>();
            if (pDialog.isShowing())
                pDialog.dismiss();
            if (xml.equals("")) {
                Toast.makeText(gallery.this, "Cannot connect to Internet...Please check your connection!", Toast.LENGTH_SHORT).show();
            } else {
                try {
                    JSONObject jsonResponse = new JSONObject(xml);
                    // Rows are read from the Table1 array; any row without a string galleryurl
                    // stops the whole parse, leaving the grid without an adapter.
                    JSONArray jsonMainNode = jsonResponse.getJSONArray("Table1");
                    for (int i = 0; i < jsonMainNode.length(); i++) {
                        JSONObject jsonChildNode = jsonMainNode.getJSONObject(i);
                        HashMap<String, String> map = new HashMap<String, String>();
                        map.put("galleryurl", jsonChildNode.getString("galleryurl"));
                        arrayList_Gallery.add(map);

                    }
                    // A new adapter is made for each load and set on the grid, replacing any
                    // earlier one.
                    Gallery_Adapter = new galleryAdapter(gallery.this, arrayList_Gallery);
                    mRecyclerView.setAdapter(Gallery_Adapter);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

}
