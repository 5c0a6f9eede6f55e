/*
 * Shows a greeting for the current hour and a welcome line if a user name is saved, then decides
 * where the app goes next. When offline it shows an alert and stays put. When online,
 * checkAndRequestPermissions either finds nothing missing, and the next screen opens after a short
 * delay, or it asks the system for the missing permissions and hands control to
 * onRequestPermissionsResult. That callback opens the next screen when all are granted, asks again
 * through showDialogOK, or closes through explain. The next screen is schoolcode when no
 * School_Code is stored and login otherwise. androidver is set during the check and read again in
 * the callback, so the check must run first.
 */
package e.UdaanBegusarai.commonActivity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import e.UdaanBegusarai.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Greets by time of day, then checks connectivity and runtime permissions before opening
 * schoolcode, or login once a school is saved.
 */
public class splashScreen extends AppCompatActivity {

    /**
     * Delay in milliseconds, used only when every permission is already granted at startup; the
     * callback path navigates at once.
     */
    private static final int SPLASH_TIME_OUT = 500;
    /**
     * Both stay "" when the preference is missing, and an empty SchoolCode sends the user to
     * schoolcode.
     */
    String usernm = "", SchoolCode = "";
    TextView txtmain, txtmain2;
    /**
     * Passed with the permission request and matched in the callback's switch; results for any
     * other request code are ignored.
     */
    public static final int REQUEST_ID_MULTIPLE_PERMISSIONS = 1;
    /**
     * Major.minor Android release as a number; 0 when parsing fails, which selects the older
     * external storage permissions.
     */
    double androidver = 0;
    /**
     * A field so that repeated checks reuse one list; it is cleared on every check.
     */
    List<String> listPermissionsNeeded = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);

        // display hello text
        txtmain = (TextView) findViewById(R.id.txtmain);
        // Initiate a Calendar Object
        Calendar calendar = Calendar.getInstance();
        // Get the current hour of the day in 24 hour mode
        int timeOfDay = calendar.get(Calendar.HOUR_OF_DAY);

        // HOUR_OF_DAY runs from 0 to 23, so the four ranges together cover each hour; for example
        // 15 gives "Good Afternoon" and 21 gives "Good Night".
        if(timeOfDay >= 0 && timeOfDay < 12){
            txtmain.setText("Good Morning"); // after 12 AM and Before 12 PM
        }else if(timeOfDay >= 12 && timeOfDay < 16){
            txtmain.setText("Good Afternoon"); // After 12 PM and Before 4 PM
        }else if(timeOfDay >= 16 && timeOfDay < 21){
            txtmain.setText("Good Evening"); // After 4 PM and Before 9 PM
        }else if(timeOfDay >= 21 && timeOfDay < 24){
            txtmain.setText("Good Night"); // After 9 PM and Before 12 AM
        }

        // The same "globalpref" file that schoolcode writes to.
        SharedPreferences gpref = this.getApplicationContext().getSharedPreferences("globalpref", MODE_PRIVATE);
        usernm = gpref.getString("User_Name", "");
        SchoolCode = gpref.getString("School_Code", "");

        txtmain2 = (TextView) findViewById(R.id.txtmain2);

        // With no stored name the second text view keeps whatever its layout sets.
        if(!usernm.equals(""))
        {
            txtmain2.setText("WELCOME : "+usernm);
        }

        if(isOnline())
        {
            // When permissions must be requested, the delayed start is skipped;
            // onRequestPermissionsResult opens the next screen instead.
            if (checkAndRequestPermissions()) {
                // carry on the normal flow, as the case of  permissions  granted.

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        // Same routing as in the permission callback, but run only after
                        // SPLASH_TIME_OUT.
                        if (SchoolCode.equals("")) {
                            Intent i = new Intent(splashScreen.this, schoolcode.class);
                            startActivity(i);
                            finish();
                        } else {
                            Intent i = new Intent(splashScreen.this, login.class);
                            startActivity(i);
                            finish();
                        }
                    }
                }, SPLASH_TIME_OUT);

            }
        }
        else
        {
            // Offline path: the OK button only dismisses the alert and nothing further is
            // scheduled, so the user stays on this screen until the app is opened again.
            AlertDialog alertDialog = new AlertDialog.Builder(splashScreen.this).create();
            alertDialog.setTitle("Internet Connection");
            alertDialog.setMessage("internet connection is not available. Please check your connection");
            alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            alertDialog.show();
        }

    }



    public boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnected();
    }
    /////////////////////////// check all Required Permissions : Start ///////////////////////////////////////////
    public  boolean checkAndRequestPermissions() {
        try {
            // The pattern keeps the first "digits.digits" prefix, so "8.1.0" becomes 8.1; a
            // release such as "13" does not match, stays unchanged and parses to 13.0; text that
            // cannot be parsed falls to the catch block and gives 0.
            androidver = Double.parseDouble(Build.VERSION.RELEASE.replaceAll("(\\d+[.]\\d+)(.*)", "$1"));
        }
        catch (Exception e)
        {
            androidver = 0;
        }

        // All seven statuses are read here, although only the set chosen by the version test below
        // is used.
        int camera = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
        int externalstorageRead = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
        int externalstorageWrite = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int callphone = ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE);
        int getimages = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_MEDIA_IMAGES);
        int getaudio = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_MEDIA_AUDIO);
        int getvideo = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_MEDIA_VIDEO);

        // Asked afresh on each check, so a permission granted since is not asked again.
        listPermissionsNeeded.clear();
        if (callphone != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.CALL_PHONE);
        }

        if (camera != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.CAMERA);
        }
        // From version 13.0 the three media permissions are checked; below it, for example 12.1,
        // the two external storage permissions are checked instead.
        if (androidver >= 13.0)
        {
            if (getimages != PackageManager.PERMISSION_GRANTED)
                listPermissionsNeeded.add(Manifest.permission.READ_MEDIA_IMAGES);
            if (getaudio != PackageManager.PERMISSION_GRANTED)
                listPermissionsNeeded.add(Manifest.permission.READ_MEDIA_AUDIO);
            if (getvideo != PackageManager.PERMISSION_GRANTED)
                listPermissionsNeeded.add(Manifest.permission.READ_MEDIA_VIDEO);
        }
        else
        {
            if (externalstorageRead != PackageManager.PERMISSION_GRANTED)
                listPermissionsNeeded.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            if (externalstorageWrite != PackageManager.PERMISSION_GRANTED)
                listPermissionsNeeded.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }

        // Returning false tells onCreate not to schedule the next screen; the result callback takes over.
        if (!listPermissionsNeeded.isEmpty()) {
            // The array passed holds only the missing permissions, so the callback's permissions
            // and grantResults cover just those.
            ActivityCompat.requestPermissions(this, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), REQUEST_ID_MULTIPLE_PERMISSIONS);
            return false;
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        Log.d("tag","Permission callback called-------");
        // Maps each permission the app needs to its grant status, so that all of them can be
        // checked together.
        Map<String, Integer> perms = new HashMap<>();

        switch (requestCode) {
            case REQUEST_ID_MULTIPLE_PERMISSIONS:
            {
                // Pre-filled with 0, the value of PERMISSION_GRANTED, so a permission left out of
                // the request because it was already granted counts as granted in the checks
                // below.
                perms.put(Manifest.permission.CAMERA, 0);
                perms.put(Manifest.permission.CALL_PHONE, 0);
                if (androidver >= 13.0)
                {
                    perms.put(Manifest.permission.READ_MEDIA_IMAGES, 0);
                    perms.put(Manifest.permission.READ_MEDIA_AUDIO, 0);
                    perms.put(Manifest.permission.READ_MEDIA_VIDEO, 0);
                }
                else
                {
                    perms.put(Manifest.permission.READ_EXTERNAL_STORAGE, 0);
                    perms.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, 0);
                }
                // An empty result, which the system sends when the request is interrupted, leads
                // to no navigation and no dialog.
                if (grantResults.length > 0) {
                    for (int i = 0; i < permissions.length; i++) {
                        // Replaces the defaults with the real outcome; permissions[i] and
                        // grantResults[i] correspond one to one.
                        perms.put(permissions[i], grantResults[i]);
                    }

                    if (androidver >= 13.0)
                    {
                        // All five permissions for 13.0 and above must be granted; the next screen
                        // then opens with no delay.
                        if ((perms.get(Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED)
                                && (perms.get(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED)
                                && (perms.get(Manifest.permission.READ_MEDIA_IMAGES) == PackageManager.PERMISSION_GRANTED)
                                && (perms.get(Manifest.permission.READ_MEDIA_AUDIO) == PackageManager.PERMISSION_GRANTED)
                                && (perms.get(Manifest.permission.READ_MEDIA_VIDEO) == PackageManager.PERMISSION_GRANTED))
                        {
                            Log.d("tag", "permission granted");
                            // process the normal flow
                            if (SchoolCode.equals("")) {
                                Intent i = new Intent(splashScreen.this, schoolcode.class);
                                startActivity(i);
                                finish();
                            } else {
                                Intent i = new Intent(splashScreen.this, login.class);
                                startActivity(i);
                                finish();
                            }
                        } else {
                            Log.d("tag", "Some permissions are not granted ask again ");
                            //permission is denied (this is the first time, when "never ask again" is not checked) so ask again explaining the usage of permission
                            // shouldShowRequestPermissionRationale will return true
                            //show the dialog or snackbar saying its necessary and try again otherwise proceed with setup.
                            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA) ||
                                    ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CALL_PHONE) ||
                                    ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_MEDIA_IMAGES) ||
                                    ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_MEDIA_AUDIO) ||
                                    ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_MEDIA_VIDEO)) {
                                showDialogOK(new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        switch (which) {
                                            case DialogInterface.BUTTON_POSITIVE:
                                                // Runs the check again, which asks only for what is
                                                // still missing; its return value is not used, and a
                                                // new request leads back into this callback.
                                                checkAndRequestPermissions();
                                                break;
                                            case DialogInterface.BUTTON_NEGATIVE:
                                                // quit the app.
                                                finish();
                                                break;
                                        }
                                    }
                                });
                            }
                            //permission is denied (and never ask again is  checked)
                            //shouldShowRequestPermissionRationale will return false
                            else {
                                explain();
                            }
                        }
                    }
                    else
                    {
                        // Same decision for versions below 13.0, where four permissions must all
                        // be granted.
                        if ((perms.get(Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED)
                                && (perms.get(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED)
                                && (perms.get(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)
                                && (perms.get(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)) {
                            Log.d("tag", "permission granted");
                            // process the normal flow
                            if (SchoolCode.equals("")) {
                                Intent i = new Intent(splashScreen.this, schoolcode.class);
                                startActivity(i);
                                finish();
                            } else {
                                Intent i = new Intent(splashScreen.this, login.class);
                                startActivity(i);
                                finish();
                            }
                        } else {
                            Log.d("tag", "Some permissions are not granted ask again ");
                            //permission is denied (this is the first time, when "never ask again" is not checked) so ask again explaining the usage of permission
                            // shouldShowRequestPermissionRationale will return true
                            //show the dialog or snackbar saying its necessary and try again otherwise proceed with setup.
                            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA) ||
                                    ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CALL_PHONE) ||
                                    ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE) ||
                                    ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                showDialogOK(new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        switch (which) {
                                            case DialogInterface.BUTTON_POSITIVE:
                                                // Re-requests whatever is still missing; routing is
                                                // again left to the next callback.
                                                checkAndRequestPermissions();
                                                break;
                                            case DialogInterface.BUTTON_NEGATIVE:
                                                // quit the app.
                                                finish();
                                                break;
                                        }
                                    }
                                });
                            }
                            //permission is denied (and never ask again is  checked)
                            //shouldShowRequestPermissionRationale will return false
                            else {
                                explain();
                            }
                        }
                    }


                }
            }
        }
    }

    /**
     * Both buttons share one listener, which tells them apart through the which argument.
     */
    private void showDialogOK(DialogInterface.OnClickListener okListener) {
        new AlertDialog.Builder(this)
                .setMessage("Permissions are required for this app")
                .setPositiveButton("OK", okListener)
                .setNegativeButton("Cancel", okListener)
                .create()
                .show();
    }

    /**
     * Cannot be dismissed by back or by an outside touch; its single button dismisses the dialog
     * and closes this activity.
     */
    private void explain() {
        AlertDialog alertDialog = new AlertDialog.Builder(splashScreen.this).create();
        alertDialog.setTitle("Digital School");
        alertDialog.setCancelable(false);
        alertDialog.setIcon(R.drawable.slogo);
        alertDialog.setMessage("Permissions are required for this app, Please uninstall this app and install this app again from play store.");
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                finish();
            }
        });
        alertDialog.show();

    }
}
