/*
 * Shows an employee's profile using only values already held in static fields of ModClass, so
 * those fields must be filled before this screen opens. onCreate binds each TextView and copies
 * the values in. It swaps readable text in for the marital code and for empty optional fields. It
 * then loads the photo from a URL built from ModClass values and wires the back control.
 */
package e.UdaanBegusarai.teachers;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.squareup.picasso.Picasso;

import e.UdaanBegusarai.R;
import e.UdaanBegusarai.utility.ModClass;

public class empProfile extends AppCompatActivity {
    ImageView teacherprofileimg;
    RelativeLayout backprofile;
    TextView empname,emptype,empcode,empdept,empdesig,empdoj,empdob,empfname,empmstatus,empaadhar,emplocaladdress,emppaddress,empphone,empmail;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_emp_profile);

        teacherprofileimg=findViewById(R.id.teacherprofileimg);
        backprofile=findViewById(R.id.backprofile);
        empname=findViewById(R.id.empname);
        emptype=findViewById(R.id.emptype);
        empcode=findViewById(R.id.empcode);
        empdept=findViewById(R.id.empdept);
        empdesig=findViewById(R.id.empdesig);
        empdoj=findViewById(R.id.empdoj);
        empdob=findViewById(R.id.empdob);
        empfname=findViewById(R.id.empfname);
        empmstatus=findViewById(R.id.empmstatus);
        empaadhar=findViewById(R.id.empaadhar);
        emplocaladdress=findViewById(R.id.emplocaladdress);
        emppaddress=findViewById(R.id.emppaddress);
        empphone=findViewById(R.id.empphone);
        empmail=findViewById(R.id.empmail);

        empname.setText(ModClass.empname);
        emptype.setText(ModClass.emptp);
        empcode.setText(ModClass.empcode);
        empdept.setText(ModClass.Department);
        empdesig.setText(ModClass.Designation);
        empdoj.setText(ModClass.doj);
        empdob.setText(ModClass.dob);
        empfname.setText(ModClass.guardinaname);

        // Only the exact code "M" shows Married; any other value, including an empty string, shows
        // UnMarried. Married must be non-null, or equals throws a NullPointerException.
        if(ModClass.Married.equals("M"))
        {
            empmstatus.setText("Married");
        }else {
            empmstatus.setText("UnMarried");
        }

        // aadharno, Taddress and Email fall back to "N/A" when empty. Like Married, each must be
        // non-null because equals is called on it.
        if(ModClass.aadharno.equals("")) {
            empaadhar.setText("N/A");
        }else {
            empaadhar.setText(ModClass.aadharno);
        }

        if(ModClass.Taddress.equals(""))
        {
            emplocaladdress.setText("N/A");
        }else {
            emplocaladdress.setText(ModClass.Taddress);
        }

        // Paddress and phone1 are copied as they are, with no "N/A" fallback, so an empty value
        // shows a blank field.
        emppaddress.setText(ModClass.Paddress);
        empphone.setText(ModClass.phone1);

        if(ModClass.Email.equals(""))
        {
            empmail.setText("N/A");
        }else {
            empmail.setText(ModClass.Email);
        }

            //Employee Photo//

                    String eimg=ModClass.Dashboard_Image_Url+"DigitalSMS/TeacherPic/"+ ModClass.epic_loc;
                    // The photo URL is Dashboard_Image_Url, then the fixed TeacherPic folder path,
                    // then epic_loc. Picasso fetches it in the background and sets it into the
                    // ImageView once it has loaded.
                    Picasso.with(this).load(eimg).into(teacherprofileimg);

                    // Tapping the back area acts the same as the system Back button.
                    backprofile.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onBackPressed();
                        }
                    });



        }
    }
