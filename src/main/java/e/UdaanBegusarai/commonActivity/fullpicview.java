/*
 * Loads the image at the "hwurl" extra with Picasso into a full-screen view. A tap on the back
 * area returns to the previous screen.
 */
package e.UdaanBegusarai.commonActivity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.squareup.picasso.Picasso;

import e.UdaanBegusarai.R;

/**
 * Shows one picture, given by its full URL in "hwurl", over the whole screen.
 */
public class fullpicview extends AppCompatActivity {

    RelativeLayout backfullpic;
    ImageView imgfullpic;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fullpicview);
        backfullpic = findViewById(R.id.backfullpic);
        imgfullpic = findViewById(R.id.imgfullpic);

        // Picasso loads in the background and shows the profile drawable until the image arrives
        // or fails.
        Picasso.with(this).load(getIntent().getStringExtra("hwurl")).placeholder(R.drawable.ic_profile).into(imgfullpic);

        backfullpic.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }
}
