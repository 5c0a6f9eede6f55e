/*
 * Shows a full-screen, swipeable pager of gallery pictures passed in the launching intent, opening
 * on a chosen position. onCreate reads the list, connects GalleryPagerAdapter to it and jumps to
 * the chosen page. The adapter then builds one ImageView per page and loads its picture with
 * Picasso.
 */
package e.UdaanBegusarai.parents;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.squareup.picasso.Picasso;

import e.UdaanBegusarai.R;
import e.UdaanBegusarai.utility.DepthPageTransformer;
import e.UdaanBegusarai.utility.ModClass;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Pages through the gallery's pictures ("data"), starting at the one tapped ("pos").
 */
public class DetailActivity extends AppCompatActivity {

    RelativeLayout backdetail;
    ViewPager detailpager;
    ArrayList<HashMap<String, String>> arrayList_Gallery;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail);
        backdetail = findViewById(R.id.backdetail);
        detailpager = findViewById(R.id.detailpager);

        // Each map must carry a "galleryurl" value, a path appended to
        // ModClass.Dashboard_Image_Url. The unchecked cast relies on the sender having put an
        // ArrayList of HashMaps under "data".
        arrayList_Gallery = (ArrayList<HashMap<String, String>>) getIntent().getSerializableExtra("data");
        detailpager.setPageTransformer(true, new DepthPageTransformer());
        detailpager.setAdapter(new GalleryPagerAdapter());
        // The adapter has to be set first, because ViewPager ignores setCurrentItem while it has
        // no adapter or no pages. With no "pos" extra the pager opens on page 0.
        detailpager.setCurrentItem(getIntent().getIntExtra("pos", 0));

        backdetail.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    private class GalleryPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return arrayList_Gallery.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // instantiateItem returns the page's ImageView itself as the key object, so identity
            // is the whole test.
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            ImageView image = new ImageView(DetailActivity.this);
            image.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // The profile drawable shows while the picture loads.
            Picasso.with(DetailActivity.this).load(ModClass.Dashboard_Image_Url + arrayList_Gallery.get(position).get("galleryurl"))
                    .placeholder(R.drawable.ic_profile).into(image);
            container.addView(image);
            return image;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // Pages are built from scratch each time, so a page's view is simply dropped when it
            // leaves.
            container.removeView((View) object);
        }
    }
}
