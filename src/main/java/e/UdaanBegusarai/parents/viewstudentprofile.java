/*
 * Fills a read-only profile page from the student details already held in the app-wide
 * globalClasses object and in ModClass. It makes no network call of its own apart from the photo
 * load. Every value is read once in onCreate, so later changes to that shared state show only when
 * the screen is opened again.
 */
package e.UdaanBegusarai.parents;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.squareup.picasso.Picasso;

import e.UdaanBegusarai.R;
import e.UdaanBegusarai.utility.ModClass;
import e.UdaanBegusarai.utility.globalClasses;

/**
 * Shows the current student's details as loaded when the student was picked.
 */
public class viewstudentprofile extends AppCompatActivity {

    RelativeLayout backprofile;
    ImageView profile_image;
    TextView profileschool_name, txtprofilename, txtprofileregno, txtprofilebuid, txtprofileroll, txtprofileclass,
            txtprofilesession, txtprofiledob, txtprofilesex, txtprofilefather, txtprofilemother, txtprofileaddress,
            txtprofileroute, txtprofilevillage, txtprofilephone, txtprofileadmdate, txtprofilehouse;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_viewstudentprofile);
        backprofile = findViewById(R.id.backprofile);
        profile_image = findViewById(R.id.profile_image);
        profileschool_name = findViewById(R.id.profileschool_name);
        txtprofilename = findViewById(R.id.txtprofilename);
        txtprofileregno = findViewById(R.id.txtprofileregno);
        txtprofilebuid = findViewById(R.id.txtprofilebuid);
        txtprofileroll = findViewById(R.id.txtprofileroll);
        txtprofileclass = findViewById(R.id.txtprofileclass);
        txtprofilesession = findViewById(R.id.txtprofilesession);
        txtprofiledob = findViewById(R.id.txtprofiledob);
        txtprofilesex = findViewById(R.id.txtprofilesex);
        txtprofilefather = findViewById(R.id.txtprofilefather);
        txtprofilemother = findViewById(R.id.txtprofilemother);
        txtprofileaddress = findViewById(R.id.txtprofileaddress);
        txtprofileroute = findViewById(R.id.txtprofileroute);
        txtprofilevillage = findViewById(R.id.txtprofilevillage);
        txtprofilephone = findViewById(R.id.txtprofilephone);
        txtprofileadmdate = findViewById(R.id.txtprofileadmdate);
        txtprofilehouse = findViewById(R.id.txtprofilehouse);

        // The cast requires the application object to be a globalClasses. The getters then return
        // whatever was stored there before this screen opened.
        globalClasses g = (globalClasses) getApplicationContext();
        profileschool_name.setText(ModClass.CompanyName);
        // No placeholder is set, so the image view keeps its layout image until the photo arrives
        // from ModClass.Base_Image_Url plus the stored picture name.
        Picasso.with(this).load(ModClass.Base_Image_Url + g.getsPic()).into(profile_image);
        txtprofilename.setText(g.getStudentname());
        // The two number labels come from ModClass rather than being fixed text, so their wording
        // follows whatever that class holds.
        txtprofileregno.setText(ModClass.p_regno + " : " + g.getRegno());
        txtprofilebuid.setText(ModClass.p_buregno + " : " + g.getBuregno());
        txtprofileroll.setText("Roll No. : " + g.getRoll());
        // Class and section are joined as "Class : V (A)" for class V and section A, and an empty
        // section still leaves the brackets.
        txtprofileclass.setText("Class : " + g.getClassname() + " (" + g.getSection() + ")");
        txtprofilesession.setText("Session : " + g.getSession());
        txtprofiledob.setText("Date of Birth : " + g.getDob());
        txtprofilesex.setText("Gender : " + g.getSex());
        txtprofilefather.setText("Father's Name : " + g.getFathername());
        txtprofilemother.setText("Mother's Name : " + g.getMothername());
        txtprofileaddress.setText("Address : " + g.getAddres());
        txtprofileroute.setText("Route : " + g.getRouteName());
        txtprofilevillage.setText("Village : " + g.getVillage());
        txtprofilephone.setText("Mobile No. : " + g.getPhone());
        // Each line is a fixed label plus the raw stored value with no formatting, so a null value
        // would show as the text null.
        txtprofileadmdate.setText("Admission Date : " + g.getadmdate());
        txtprofilehouse.setText("House : " + g.gethousename());

        // The on-screen back arrow behaves the same as the system back key.
        backprofile.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }
}
