/*
 * Shows the current photo from the server and lets the user pick a new image through
 * ACTION_GET_CONTENT. It uploads the image as Base64 JPEG with UploadPhoto. The encoded picture is
 * kept in imageEncoded between onActivityResult and the upload tap. The upload button refuses to
 * run while imageEncoded is empty, and a successful upload clears it, so the same picture is not
 * sent twice without picking again. Image URLs and service settings come from ModClass.
 */
package e.UdaanBegusarai.commonActivity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.squareup.picasso.Picasso;

import e.UdaanBegusarai.R;
import e.UdaanBegusarai.utility.ModClass;
import e.UdaanBegusarai.webservices.eSmsWebService;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

/**
 * Replaces the photo of a student ("usertype" PARENTS) or an employee ("EMPLOYEE"): "empsno" is
 * the student's regno or the employee's number, "pic" the photo's file name.
 */
public class updatephoto extends AppCompatActivity {

    /**
     * The request code that onActivityResult matches to know the reply is from the image picker.
     */
    static final int PICK_IMAGE_REQUEST = 1;
    RelativeLayout backupdatephoto;
    ImageView imgupdatephoto;
    TextView txtphotoname, btnphotochoose, btnphotoupload;
    /**
     * imageEncoded is "" when no picture has been chosen or after a successful upload.
     */
    String empsno = "", pic = "", usertype = "", imageEncoded = "";
    String School_ServiceNamespace, School_ServiceUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_updatephoto);
        School_ServiceNamespace = ModClass.ServiceNamespace;
        School_ServiceUrl = ModClass.ServiceUrl;

        backupdatephoto = findViewById(R.id.backupdatephoto);
        imgupdatephoto = findViewById(R.id.imgupdatephoto);
        txtphotoname = findViewById(R.id.txtphotoname);
        btnphotochoose = findViewById(R.id.btnphotochoose);
        btnphotoupload = findViewById(R.id.btnphotoupload);

        empsno = getIntent().getStringExtra("empsno");
        pic = getIntent().getStringExtra("pic");
        usertype = getIntent().getStringExtra("usertype");
        txtphotoname.setText(getIntent().getStringExtra("empname"));
        // EMPLOYEE photos live under Dashboard_Image_Url plus "DigitalSMS/TeacherPic/", and all
        // others under Base_Image_Url. For example, pic "7.jpg" for an employee loads
        // Dashboard_Image_Url + "DigitalSMS/TeacherPic/7.jpg".
        String url = usertype.equals("EMPLOYEE") ? ModClass.Dashboard_Image_Url + "DigitalSMS/TeacherPic/" + pic : ModClass.Base_Image_Url + pic;
        Picasso.with(this).load(url).placeholder(R.drawable.ic_profile).into(imgupdatephoto);

        btnphotochoose.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                startActivityForResult(intent, PICK_IMAGE_REQUEST);
            }
        });
        btnphotoupload.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (imageEncoded.equals("")) {
                    Toast.makeText(updatephoto.this, "Please Choose Photo !!!", Toast.LENGTH_SHORT).show();
                } else {
                    new UploadPhoto().execute();
                }
            }
        });
        backupdatephoto.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick keeps any picture chosen earlier.
        if (requestCode == PICK_IMAGE_REQUEST && resultCode == Activity.RESULT_OK) {
            imageEncoded = readPicture(this, data, imgupdatephoto);
        }
    }

    /**
     * Shows a picture picked with ACTION_GET_CONTENT in the view and returns it as Base64 JPEG
     * text, or "" when it can't be read.
     */
    public static String readPicture(Activity activity, Intent data, ImageView view) {
        try {
            // If the data cannot be decoded, bitmap is null. Its use below then throws, the catch
            // handles it, and the method returns "".
            InputStream in = activity.getContentResolver().openInputStream(data.getData());
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            in.close();
            view.setImageBitmap(bitmap);
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // Quality 90 out of 100 trades some size for detail.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, baos);
            // Base64.DEFAULT wraps the text with line breaks every 76 characters.
            return Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(activity, "Picture could not be read !!!", Toast.LENGTH_SHORT).show();
            return "";
        }
    }

    private class UploadPhoto extends AsyncTask<String, String, String> {
        private ProgressDialog pDialog;

        @Override
        protected void onPreExecute() {
            pDialog = new ProgressDialog(updatephoto.this);
            pDialog.setMessage("Uploading Photo ...");
            pDialog.setCancelable(false);
            pDialog.show();
        }

        @Override
        protected String doInBackground(String... arg0) {
            // The key has '@'-separated fields: user type, number and the photo's file name.
            return eSmsWebService.StudentDashboard(School_ServiceNamespace, School_ServiceUrl, "UploadPhoto", usertype + "@" + empsno + "@" + pic, imageEncoded);
        }

        @Override
        protected void onPostExecute(String result) {
            if (pDialog.isShowing())
                pDialog.dismiss();
            if (result.equals("")) {
                Toast.makeText(updatephoto.this, "Cannot connect to Internet...Please check your connection!", Toast.LENGTH_LONG).show();
            } else if (Integer.parseInt(result.trim()) > 0) {
                // Clearing it forces a new pick before another upload.
                imageEncoded = "";
                Toast.makeText(updatephoto.this, "!!! Photo Updated Successfully !!!", Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(updatephoto.this, "!!! Sorry Server is not responding !!!", Toast.LENGTH_LONG).show();
            }
        }
    }
}
