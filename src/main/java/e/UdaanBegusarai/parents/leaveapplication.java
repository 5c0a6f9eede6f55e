/*
 * Hosts the leave screens: a header with the school name and a photo chosen by user role, and a
 * two-tab pager holding the apply-leave form and the leave history. onCreate fills the adapter
 * with both fragments and their titles before attaching it. It then links the tab strip to the
 * pager, so the tab labels come from getPageTitle.
 */
package e.UdaanBegusarai.parents;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.squareup.picasso.Picasso;

import e.UdaanBegusarai.R;
import e.UdaanBegusarai.fragement.ApplyLeave;
import e.UdaanBegusarai.fragement.LeaveHistory;
import e.UdaanBegusarai.utility.ModClass;
import e.UdaanBegusarai.utility.globalClasses;

import java.util.ArrayList;
import java.util.List;

public class leaveapplication extends AppCompatActivity {
    RelativeLayout backleave;
    ImageView studentleave_image;
    TextView leaveschool_name;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_leaveapplication);

        leaveschool_name=(TextView)findViewById(R.id.leaveschool_name);
        studentleave_image=(ImageView)findViewById(R.id.studentleave_image);

        globalClasses global = (globalClasses) getApplicationContext();

        String schoolname=ModClass.CompanyName;
        leaveschool_name.setText(schoolname);
        studentleave_image = (ImageView) findViewById(R.id.studentleave_image);
        String Image_Url="";
        // A teacher role or the Teacher_Admin flag takes precedence and loads the teacher photo. A
        // parent loads the student photo. Any other role leaves Image_Url empty, and no image is
        // loaded.
        if(ModClass.UserRole.equals("TEACHER") ||ModClass.Teacher_Admin.equals("Teacher_Admin")){
            Image_Url = ModClass.Dashboard_Image_Url+ "DigitalSMS/TeacherPic/"+ModClass.epic_loc;
        }else if(ModClass.UserRole.equals("PARENTS")){
            String imgdate = global.getsPic();
            Image_Url = ModClass.Base_Image_Url+imgdate;
        }
        if(!Image_Url.equals("")){
            Picasso.with(this).load(Image_Url).into(studentleave_image);
        }

        ViewPager viewPager = (ViewPager) findViewById(R.id.pager);
        // Both fragments are added before setAdapter, so getCount is already final when the pager
        // first queries it.
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(new ApplyLeave(), "Apply Leave");
        adapter.addFragment(new LeaveHistory(), "Leave History");
        viewPager.setAdapter(adapter);

        TabLayout tabLayout = (TabLayout) findViewById(R.id.tabs);
        // Creates one tab per page, titled from getPageTitle.
        tabLayout.setupWithViewPager(viewPager);
        backleave=(RelativeLayout)findViewById(R.id.backleave);
        backleave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

    }
    /**
     * Holds pages and titles in two lists that addFragment keeps index-aligned, so position n
     * gives page n and its title.
     */
    class ViewPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        /**
         * Appends to both lists together; adding to only one would shift the titles out of line
         * with the pages.
         */
        public void addFragment(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }
    }

}
