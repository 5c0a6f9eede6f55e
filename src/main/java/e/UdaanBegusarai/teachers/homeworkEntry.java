/*
 * Runs the screen where a teacher or admin records, loads, changes or deletes one day's homework
 * for a chosen class, section and subject, with an optional photo. At start three background tasks
 * fill the class, section and subject spinners from the web service, and the spinner listeners
 * turn each selection into classcode, sectioncode and subcode. The show, save and delete buttons
 * build a comma-separated entrydesc from the date, those codes and ModClass.empsno, then pass it
 * with entrytype and the homework text to ShowHomework or SubmitHomework. A loaded record switches
 * the save button's label to Modify, and that label decides whether the next save is a new entry
 * or an edit. A camera photo is scaled and rotated into scaledBitmap by compressImage, and after a
 * new entry is saved getBase64 encodes it and UploadBase64 sends it. State passes between the
 * click handlers and the tasks only through the activity's fields, so each task reads whatever
 * those fields hold when its background step runs.
 */
package e.UdaanBegusarai.teachers;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.squareup.picasso.Picasso;

import e.UdaanBegusarai.R;
import e.UdaanBegusarai.commonActivity.fullpicview;
import e.UdaanBegusarai.utility.ModClass;
import e.UdaanBegusarai.webservices.eSmsWebService;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class homeworkEntry extends AppCompatActivity {

    /**
     * Each spinner's positions line up one-to-one with the matching arraylist_* list, because both
     * are filled from the same JSON rows in the same order; the selection listeners rely on that
     * to read codes by index.
     */
    Spinner spinnerhclass, spinnerhsection, spinner_sub;
    EditText txthomework, txtadminhwdate;
    Button btnhomework, btnhomeworkdel, btnhomeworcamera;
    Button btnpdf;
    TextView btnzom;
    TextView txtviewpdf;
    RelativeLayout backhomewk;
    LinearLayout lnrhwdateadmin, lnrflaghwentry;
    String currentPhotoPath;

    /**
     * Set to 1 only between a confirmed delete and the SubmitHomework result, where it picks the
     * deletion message; ShowHomework and the end of SubmitHomework put it back to 0.
     */
    int Delflag = 0;
    ImageView hw_picture;

    /**
     * SqlCurrentdate starts as today in yyyy-MM-dd and is overwritten whenever the admin date
     * field holds a parsable day, keeping that value for later requests. strhw, entrytype and
     * entrydesc are written by the click handlers and read by ShowHomework and SubmitHomework on
     * their background threads, so they must be set before execute() is called.
     */
    String School_ServiceNamespace = "", School_ServiceUrl = "", SqlCurrentdate = "", strhw = "", entrytype = "", entrydesc = "";
    /**
     * imageEncoded and Picpath together form one upload: Base64 content plus an '@'-joined
     * descriptor. retpicname holds the homework link from the last loaded record, a relative name
     * for a PDF or a full URL for an image. Cond is the '@'-joined key that DeleteHwpic sends.
     */
    String imageEncoded = "", Picpath = "", retpicname = "", Cond = "", classcode = "";
    String sectioncode = "", subcode = "";
    /**
     * Each row map holds a code and a display name, for example ClassCode and ClassName; each list
     * is replaced, not appended to, every time its Bind task finishes.
     */
    ArrayList<HashMap<String, String>> arraylist_class, arraylist_section, arraylist_sub;

    /////////////////// for doc
    private File docfile;
    String docFilePath = "";
    ////////////////// for base64
    Bitmap scaledBitmap = null;

    /**
     * Keeps the last picked admin date, so the picker reopens on that day rather than on today.
     */
    final Calendar myCalendar = Calendar.getInstance();
    /**
     * Request codes matched in onRequestPermissionsResult and onActivityResult to recognise the
     * camera permission answer and the camera result.
     */
    public static final int CAMERA_PERM_CODE = 101;
    public static final int CAMERA_REQUEST_CODE = 102;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restored before the layout is set so that onActivityResult can still find the photo file
        // when the activity was recreated while the camera was open.
        if (savedInstanceState != null)
            currentPhotoPath = savedInstanceState.getString("currentPhotoPath");
        setContentView(R.layout.activity_homework_entry);

        School_ServiceNamespace = ModClass.ServiceNamespace;
        School_ServiceUrl = ModClass.ServiceUrl;

        // Default work date for every request; Locale.US keeps the digits ASCII whatever the
        // device locale is.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        SqlCurrentdate = sdf.format(new Date());

        txtadminhwdate = (EditText) findViewById(R.id.txtadminhwdate);
        lnrhwdateadmin = (LinearLayout) findViewById(R.id.lnrhwdateadmin);

        // Only admins see the date row; for other roles the field stays empty and every request
        // uses the current day.
        if (ModClass.UserRole.equals("ADMIN"))
            lnrhwdateadmin.setVisibility(View.VISIBLE);

        btnpdf = (Button) findViewById(R.id.btnpdf);
        backhomewk = (RelativeLayout) findViewById(R.id.backhomewk);
        txtviewpdf = (TextView) findViewById(R.id.txtviewpdf);

        spinnerhclass = (Spinner) findViewById(R.id.spinnerhclass);
        spinnerhsection = (Spinner) findViewById(R.id.spinnerhsection);
        spinner_sub = (Spinner) findViewById(R.id.spinner_sub);
        txthomework = (EditText) findViewById(R.id.txthomework);
        btnhomework = (Button) findViewById(R.id.btnhomework);
        btnshowhw = (TextView) findViewById(R.id.btnshowhw);
        btnhomeworkdel = (Button) findViewById(R.id.btnhomeworkdel);

        lnrflaghwentry = (LinearLayout) findViewById(R.id.lnrflaghwentry);
        btnhomeworcamera = (Button) findViewById(R.id.btnhomeworcamera);
        hw_picture = (ImageView) findViewById(R.id.hw_picture);
        btnzom = (TextView) findViewById(R.id.btnzom);


        // Delete is enabled only after ShowHomework loads a record, and is disabled again after
        // each submit.
        btnhomeworkdel.setEnabled(false);



        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            builder.detectFileUriExposure();
        }

        // Writes the chosen day into myCalendar and shows it as dd/MM/yyyy, the same pattern the
        // click handlers parse back; moving focus to the show button leads the user to load that
        // day's record.
        final DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                myCalendar.set(Calendar.YEAR, year);
                myCalendar.set(Calendar.MONTH, monthOfYear);
                myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                String myFormat = "dd/MM/yyyy";
                SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);
                txtadminhwdate.setText(sdf.format(myCalendar.getTime()));
                btnshowhw.requestFocus();
            }

        };


        txtadminhwdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Calendar months are zero-based, which is what DatePickerDialog both expects and
                // returns.
                new DatePickerDialog(homeworkEntry.this, date, myCalendar
                        .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH)).show();
            }
        });


        // The three loads are independent: each task fills its own list and spinner and shows its
        // own progress dialog. Started with execute(), they run one after another on AsyncTask's
        // serial executor.
        new BindClass().execute();
        new BindSection().execute();
        new BindSubject().execute();

        btnpdf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Opens a portal page in webviewhomework, passing the teacher's empsno as a query
                // parameter under the extra key newhwurl.
                String newurl = "http://portal.example/DigitalSMS/App/Homework.aspx?techercode=" + ModClass.empsno;
                Intent intent = new Intent(homeworkEntry.this, webviewhomework.class);
                intent.putExtra("newhwurl", newurl);
                startActivity(intent);

            }
        });


        txtviewpdf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only visible when the loaded link ends in .pdf, in which case retpicname is
                // still relative and gets the dashboard base URL prepended here before the system
                // viewer opens it.
                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(ModClass.Dashboard_Image_Url + retpicname));
                startActivity(i);
            }
        });

        spinnerhclass.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long id) {

                // arraylist_class is built before the adapter is set, so the position indexes an
                // existing row; the code, not the shown name, is what the requests send.
                classcode = arraylist_class.get(position).get("ClassCode");

            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });


        spinnerhsection.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long id) {

                // Stores the server's SNO value, which BindSection saved under the SectionCode
                // key.
                sectioncode = arraylist_section.get(position).get("SectionCode");

            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });


        spinner_sub.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long id) {

                // Stores SubCode; the subject's display name is read separately from the spinner
                // when approve_hw_emp is 1.
                subcode = arraylist_sub.get(position).get("SubCode");

            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });


        btnhomework.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed so that whitespace-only text counts as empty and is refused before any
                // request is made.
                strhw = txthomework.getText().toString().trim();
                if (strhw.equals("")) {
                    Toast.makeText(homeworkEntry.this, "Please Enter Homework !!!", Toast.LENGTH_SHORT).show();
                    txthomework.requestFocus();
                    return;
                }

                // Without an admin date the entry stamp is the device's current date and time, a
                // dd/MM/yyyy date followed by a 12-hour time such as 03:45 PM.
                SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
                String entrdate = dateFormat.format(new Date()); // Find todays date

                SimpleDateFormat timeformat = new SimpleDateFormat("hh:mm a", Locale.US);
                String entrtime = timeformat.format(new Date()); // Find current time


                // A parsed admin date replaces all three stamps. The parsed Date is midnight, so
                // the time part always formats as 12:00 AM. If parsing fails the exception is
                // dropped: the current-time stamps stand and SqlCurrentdate keeps whatever value
                // it last had.
                if (!txtadminhwdate.getText().toString().equals("")) {

                    String dt;
                    try {
                        dt = txtadminhwdate.getText().toString();
                        Date date = new SimpleDateFormat("dd/MM/yyyy").parse(dt);

                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
                        SqlCurrentdate = sdf.format(date);

                        dateFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
                        entrdate = dateFormat.format(date);

                        timeformat = new SimpleDateFormat("hh:mm a", Locale.US);
                        entrtime = timeformat.format(date);

                    } catch (ParseException e) {
                    }
                }


                // The label, not a flag, selects the mode: ShowHomework sets it to Modify after
                // loading a record, while SubmitHomework and a failed load set it back to Accept.
                if (btnhomework.getText().equals("Modify")) {
                    entrytype = "MODIFY";
                    // Six comma-separated fields in a fixed order: work date, class code, section
                    // code, subject code, empsno, then the entry date and time joined by a space.
                    entrydesc = SqlCurrentdate + "," + classcode + "," + sectioncode + "," + subcode + "," + ModClass.empsno + "," + entrdate + " " + entrtime.toUpperCase();

                    // An edit asks for confirmation first; a new entry in the else branch is sent
                    // straight away.
                    AlertDialog.Builder alertbox = new AlertDialog.Builder(homeworkEntry.this);
                    final AlertDialog Logalertbox = alertbox.create();

                    Logalertbox.setTitle("Student Homework");
                    Logalertbox.setCancelable(false);
                    Logalertbox.setIcon(R.drawable.slogo);
                    Logalertbox.setMessage("Modify Student Homework, Are You Sure ?");
                    Logalertbox.setButton(DialogInterface.BUTTON_POSITIVE, "YES", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            new SubmitHomework().execute();
                        }
                    });
                    Logalertbox.setButton(DialogInterface.BUTTON_NEGATIVE, "NO", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    Logalertbox.show();
                } else {

                    entrytype = "ACCEPT";

                    // When ModClass.approve_hw_emp is 1, the subject's display name from the
                    // spinner is appended as a seventh field; otherwise the same six fields as
                    // Modify are sent.
                    if (ModClass.approve_hw_emp == 1)
                        entrydesc = SqlCurrentdate + "," + classcode + "," + sectioncode + "," + subcode + "," + ModClass.empsno + "," + entrdate + " " + entrtime.toUpperCase() + "," + spinner_sub.getSelectedItem();
                    else
                        entrydesc = SqlCurrentdate + "," + classcode + "," + sectioncode + "," + subcode + "," + ModClass.empsno + "," + entrdate + " " + entrtime.toUpperCase();

                    new SubmitHomework().execute();
                }

            }
        });

        btnhomeworkdel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Delete reads no new text: strhw still holds whatever the last Accept or Modify
                // click read, or is empty.
                entrytype = "DELETE";

                SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
                String entrdate = dateFormat.format(new Date()); // Find todays date

                SimpleDateFormat timeformat = new SimpleDateFormat("hh:mm a", Locale.US);
                String entrtime = timeformat.format(new Date()); // Find current time


                // Same date handling as the save button, so when an admin date is set the delete
                // is built for that day.
                if (!txtadminhwdate.getText().toString().equals("")) {

                    String dt;
                    try {
                        dt = txtadminhwdate.getText().toString();
                        Date date = new SimpleDateFormat("dd/MM/yyyy").parse(dt);

                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
                        SqlCurrentdate = sdf.format(date);

                        dateFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
                        entrdate = dateFormat.format(date);

                        timeformat = new SimpleDateFormat("hh:mm a", Locale.US);
                        entrtime = timeformat.format(date);

                    } catch (ParseException e) {
                    }
                }

                // Built before the dialog, so entrydesc is fixed by the time the user confirms;
                // the YES handler only adds Cond and the flag.
                entrydesc = SqlCurrentdate + "," + classcode + "," + sectioncode + "," + subcode + "," + ModClass.empsno + "," + entrdate + " " + entrtime.toUpperCase();

                AlertDialog.Builder alertbox = new AlertDialog.Builder(homeworkEntry.this);
                final AlertDialog Logalertbox = alertbox.create();

                Logalertbox.setTitle("Student Homework");
                Logalertbox.setCancelable(false);
                Logalertbox.setIcon(R.drawable.slogo);
                Logalertbox.setMessage("Delete Student Homework, Are You Sure ?");
                Logalertbox.setButton(DialogInterface.BUTTON_POSITIVE, "YES", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {


                        Picpath = "";
                        // With Picpath emptied, Cond ends in a trailing '@':
                        // date@class@section@subject@empsno@.
                        Cond = SqlCurrentdate + "@" + classcode + "@" + sectioncode + "@" + subcode + "@" + ModClass.empsno + "@" + Picpath;

                        // The picture delete is requested only when the loaded record had a link;
                        // 'N/A' is treated as no link here just as in ShowHomework.
                        if (!retpicname.equals("") && !retpicname.equals("N/A"))
                            new DeleteHwpic().execute();

                        // Set before SubmitHomework runs so its result handler reports a deletion
                        // instead of the button label. Both tasks go through AsyncTask's serial
                        // executor, so the picture delete request finishes before the homework
                        // delete request starts.
                        Delflag = 1;

                        new SubmitHomework().execute();
                    }
                });
                Logalertbox.setButton(DialogInterface.BUTTON_NEGATIVE, "NO", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                Logalertbox.show();

            }
        });

        btnshowhw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // SHOW sends the same six-field entrydesc as a save, built with the same date
                // handling, together with the current strhw.
                entrytype = "SHOW";

                SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
                String entrdate = dateFormat.format(new Date()); // Find todays date

                SimpleDateFormat timeformat = new SimpleDateFormat("hh:mm a", Locale.US);
                String entrtime = timeformat.format(new Date()); // Find current time


                if (!txtadminhwdate.getText().toString().equals("")) {

                    String dt;
                    try {
                        dt = txtadminhwdate.getText().toString();
                        Date date = new SimpleDateFormat("dd/MM/yyyy").parse(dt);

                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
                        SqlCurrentdate = sdf.format(date);

                        dateFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
                        entrdate = dateFormat.format(date);

                        timeformat = new SimpleDateFormat("hh:mm a", Locale.US);
                        entrtime = timeformat.format(date);

                    } catch (ParseException e) {
                    }
                }

                entrydesc = SqlCurrentdate + "," + classcode + "," + sectioncode + "," + subcode + "," + ModClass.empsno + "," + entrdate + " " + entrtime.toUpperCase();

                // ShowHomework fills the text box and the picture or PDF link, and switches the
                // screen into Modify mode when a record comes back.
                new ShowHomework().execute();

            }
        });


        backhomewk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes through the exit confirmation rather than finishing directly.
                onBackPressed();
            }
        });

        btnhomeworcamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


              // Either starts the camera at once or leaves that to onRequestPermissionsResult once
              // the user answers.
              askCameraPermissions();

            }
        });


        btnzom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // retpicname is a full image URL here, since the zoom button is shown only after
                // ShowHomework prepended the dashboard base URL to an image link.
                Intent intent = new Intent(homeworkEntry.this, fullpicview.class);
                intent.putExtra("hwurl", retpicname);
                startActivity(intent);

            }
        });

    }

    /**
     * Checks the camera runtime permission; when it is missing, the user's answer arrives in
     * onRequestPermissionsResult under CAMERA_PERM_CODE.
     */
    private void askCameraPermissions() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, CAMERA_PERM_CODE);
        } else {
            dispatchTakePictureIntent();
        }
    }

    /**
     * An empty grantResults array means the request was interrupted, and it is handled like a
     * denial with a toast.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        if (requestCode == CAMERA_PERM_CODE) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                dispatchTakePictureIntent();
            } else {
                Toast.makeText(this, "Camera Permission is Required to Use camera.", Toast.LENGTH_SHORT).show();
            }
        }

    }

    /**
     * Pairs with the restore at the start of onCreate; the key must match the one read there.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The camera app may outlive this screen; the photo's path comes back with it.
        outState.putString("currentPhotoPath", currentPhotoPath);
    }

    /**
     * Handles only a successful camera capture; on cancel, or for any other request code, nothing
     * on screen changes.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CAMERA_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            // The camera wrote straight into the file named by currentPhotoPath, because
            // EXTRA_OUTPUT was set, so no image is read from data.
            File f = new File(currentPhotoPath);
            // The raw photo is shown first; compressImage then replaces it with the scaled,
            // rotated bitmap.
            hw_picture.setImageURI(Uri.fromFile(f));
            Log.d("tag", "ABsolute Url of Image is " + Uri.fromFile(f));
            Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri contentUri = Uri.fromFile(f);
            mediaScanIntent.setData(contentUri);
            this.sendBroadcast(mediaScanIntent);
            // Reveals the picture area now that there is a photo to preview.
            lnrflaghwentry.setVisibility(View.VISIBLE);
            // compressImage leaves its result in scaledBitmap, which getBase64 uploads only after
            // a later successful Accept.
            compressImage(Uri.fromFile(f).toString());

        }
    }

    /**
     * Reserves a uniquely named file in the public Pictures directory and records its path in
     * currentPhotoPath before the camera is launched. createTempFile adds random digits between
     * prefix and suffix, giving names such as JPEG_<yyyyMMdd_HHmmss>_<digits>.jpg. It throws
     * IOException when the file cannot be created, which dispatchTakePictureIntent turns into
     * doing nothing.
     */
    private File createImageFile() throws IOException {
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        File storageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        File image = File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                storageDir      /* directory */
        );


        currentPhotoPath = image.getAbsolutePath();
        return image;
    }

    /**
     * Launches the camera only when some app can handle the capture intent and the output file was
     * created; in either failure case nothing happens and no message is shown. The camera app
     * receives a FileProvider content URI for the file rather than its path.
     */
    private void dispatchTakePictureIntent() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Ensure that there's a camera activity to handle the intent
        if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
            // Create the File where the photo should go
            File photoFile = null;
            try {
                photoFile = createImageFile();
            } catch (IOException ex) {
                // Error occurred while creating the File

            }
            // Continue only if the File was successfully created
            if (photoFile != null) {
                // getUriForFile throws IllegalArgumentException if the file lies outside the paths
                // configured for this authority.
                Uri photoURI = FileProvider.getUriForFile(this,
                        "e.UdaanBegusarai.android.fileprovider",
                        photoFile);
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                startActivityForResult(takePictureIntent, CAMERA_REQUEST_CODE);
            }
        }
    }

    /**
     * Reads the photo behind the given URI, downsamples it while decoding, draws it into a new
     * bitmap sized toward a 1100 by 1400 box while keeping its shape, applies the EXIF rotation,
     * and leaves the result in scaledBitmap and on screen. All of this runs on the main thread,
     * called from onActivityResult.
     */
    public void compressImage(String uri) {

        String filePath = getRealPathFromURI(uri);

        BitmapFactory.Options options = new BitmapFactory.Options();

//      by setting this field as true, the actual bitmap pixels are not loaded in the memory. Just the bounds are loaded. If
//      you try the use the bitmap here, you will get null.
        options.inJustDecodeBounds = true;
        Bitmap bmp = BitmapFactory.decodeFile(filePath, options);

        // Original pixel size of the photo, for example 4000 by 3000 for a landscape shot.
        int actualHeight = options.outHeight;
        int actualWidth = options.outWidth;

//      max Height and width values of the compressed image is taken as 1400x1100

        float maxHeight = 1400.0f;
        float maxWidth = 1100.0f;
        // Both operands are int, so the ratio is a whole number: 4000/3000 gives 1 and a portrait
        // 3000/4000 gives 0, against a maxRatio of about 0.786.
        float imgRatio = actualWidth / actualHeight;
        float maxRatio = maxWidth / maxHeight;

//      width and height values are set maintaining the aspect ratio of the image

        if (actualHeight > maxHeight || actualWidth > maxWidth) {
            // Height is capped here. For 3000 by 4000: imgRatio 0 < 0.786, scale 1400/4000 = 0.35,
            // giving 1050 by 1400.
            if (imgRatio < maxRatio) {
                imgRatio = maxHeight / actualHeight;
                actualWidth = (int) (imgRatio * actualWidth);
                actualHeight = (int) maxHeight;
            } else if (imgRatio > maxRatio) {
                imgRatio = maxWidth / actualWidth;
                actualHeight = (int) (imgRatio * actualHeight);
                actualWidth = (int) maxWidth;
            } else {
                actualHeight = (int) maxHeight;
                actualWidth = (int) maxWidth;

            }
        }

//      setting inSampleSize value allows to load a scaled down version of the original image

        options.inSampleSize = calculateInSampleSize(options, actualWidth, actualHeight);

//      inJustDecodeBounds set to false to load the actual bitmap
        options.inJustDecodeBounds = false;

//      this options allow android to claim the bitmap memory if it runs low on memory
        options.inPurgeable = true;
        options.inInputShareable = true;
        options.inTempStorage = new byte[16 * 1024];

        // With inSampleSize 4, a 4000 by 3000 photo decodes to about 1000 by 750, and
        // options.outWidth and outHeight now hold that decoded size. If memory runs out the error
        // is only printed and bmp keeps the null value from the bounds-only decode.
        try {
//          load the bitmap from its path
            bmp = BitmapFactory.decodeFile(filePath, options);
        } catch (OutOfMemoryError exception) {
            exception.printStackTrace();

        }
        try {
            // Target bitmap at the computed size; a failed allocation is only printed.
            scaledBitmap = Bitmap.createBitmap(actualWidth, actualHeight, Bitmap.Config.ARGB_8888);
        } catch (OutOfMemoryError exception) {
            exception.printStackTrace();
        }

        // outWidth and outHeight now describe the decoded, subsampled bitmap, so these ratios
        // stretch it to fill the target exactly: 1100/1000 = 1.1 and 825/750 = 1.1.
        float ratioX = actualWidth / (float) options.outWidth;
        float ratioY = actualHeight / (float) options.outHeight;
        float middleX = actualWidth / 2.0f;
        float middleY = actualHeight / 2.0f;

        Matrix scaleMatrix = new Matrix();
        // Scaling about the centre, together with drawing the bitmap centred on that same point,
        // makes it cover the whole target after scaling.
        scaleMatrix.setScale(ratioX, ratioY, middleX, middleY);

        Canvas canvas = new Canvas(scaledBitmap);
        canvas.setMatrix(scaleMatrix);
        canvas.drawBitmap(bmp, middleX - bmp.getWidth() / 2, middleY - bmp.getHeight() / 2, new Paint(Paint.FILTER_BITMAP_FLAG));

//      check the rotation of the image and display it properly
        ExifInterface exif;
        try {
            // EXIF is read from the original file, because the newly drawn bitmap carries no
            // orientation tag.
            exif = new ExifInterface(filePath);

            // Only the 90, 180 and 270 degree orientations are handled. Any other value, including a
            // missing tag, leaves the matrix as identity.
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);
            Log.d("EXIF", "Exif: " + orientation);
            Matrix matrix = new Matrix();
            if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
                matrix.postRotate(90);
                Log.d("EXIF", "Exif: " + orientation);
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
                matrix.postRotate(180);
                Log.d("EXIF", "Exif: " + orientation);
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                matrix.postRotate(270);
                Log.d("EXIF", "Exif: " + orientation);
            }
            // The rotated copy replaces scaledBitmap; for 90 or 270 degrees width and height swap,
            // so 1100 by 825 becomes 825 by 1100.
            scaledBitmap = Bitmap.createBitmap(scaledBitmap, 0, 0, scaledBitmap.getWidth(), scaledBitmap.getHeight(),
                    matrix, true);
            hw_picture.setImageBitmap(scaledBitmap);
        } catch (IOException e) {
            e.printStackTrace();

        }

    }

    /**
     * Picks the decode divisor: first the rounded smaller of the height and width ratios, then
     * raised one step at a time until the decoded pixel count is at most twice the target's. For a
     * 4000 by 3000 photo and a 1100 by 825 target both ratios round to 4; 12,000,000/16 = 750,000
     * is below the 1,815,000 cap, so 4 is returned. It relies on the bounds stored in options by
     * the first decode.
     */
    public int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
//      Raw image dimensions
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        if (height > reqHeight || width > reqWidth) {

//          setting roundoff value of both is height and width of image to compare quantity
            final int heightRatio = Math.round((float) height / (float) reqHeight);
            final int widthRatio = Math.round((float) width / (float) reqWidth);

            inSampleSize = (heightRatio < widthRatio) ? heightRatio : widthRatio;
        }
        final float totalPixels = width * height;
        final float totalReqPixelsCap = reqWidth * reqHeight * 2;

        while (totalPixels / (inSampleSize * inSampleSize) > totalReqPixelsCap) {
            inSampleSize++;
        }

        return inSampleSize;
    }

    private String getRealPathFromURI(String contentURI) {
        Uri contentUri = Uri.parse(contentURI);
        Cursor cursor = getContentResolver().query(contentUri, null, null, null, null);
        if (cursor == null) {
            return contentUri.getPath();
        } else {
            cursor.moveToFirst();
            int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
            return cursor.getString(index);
        }
    }

    /**
     * Copies the content behind a URI into the app's private files directory under its display
     * name and returns that copy's path. The copy buffer is sized from what the stream reports as
     * available, capped at 1 MB. Errors are only logged and the path is still returned, so the
     * file there may be missing or partial.
     */
    private static String getFilePathForN(Uri uri, Context context) {
        Uri returnUri = uri;
        Cursor returnCursor = context.getContentResolver().query(returnUri, null, null, null, null);
        /*
         * Get the column indexes of the data in the Cursor,
         *     * move to the first row in the Cursor, get the data,
         *     * and display it.
         * */
        int nameIndex = returnCursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
        int sizeIndex = returnCursor.getColumnIndex(OpenableColumns.SIZE);
        returnCursor.moveToFirst();
        String name = (returnCursor.getString(nameIndex));
        String size = (Long.toString(returnCursor.getLong(sizeIndex)));
        File file = new File(context.getFilesDir(), name);
        try {
            InputStream inputStream = context.getContentResolver().openInputStream(uri);
            FileOutputStream outputStream = new FileOutputStream(file);
            int read = 0;
            int maxBufferSize = 1 * 1024 * 1024;
            int bytesAvailable = inputStream.available();

            int bufferSize = Math.min(bytesAvailable, maxBufferSize);

            final byte[] buffers = new byte[bufferSize];
            while ((read = inputStream.read(buffers)) != -1) {
                outputStream.write(buffers, 0, read);
            }
            Log.e("File Size", "Size " + file.length());
            inputStream.close();
            outputStream.close();
            Log.e("File Path", "Path " + file.getPath());
            Log.e("File Size", "Size " + file.length());
        } catch (Exception e) {
            Log.e("Exception", e.getMessage());
        }
        return file.getPath();
    }

    /**
     * Returns the display name a content URI reports, or an empty string when the query yields no
     * row; the cursor is closed in every case. Below Jelly Bean no query is made and the result is
     * empty.
     */
    public String validate_uri(Context ctx, Uri uri) {
        String displayName = "";
        String size = null;
        Cursor cursor = null;
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
            cursor = ctx.getContentResolver().query(uri, null, null, null, null, null);
        }
        try {
            if (cursor != null && cursor.moveToFirst()) {
                displayName = cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME));
                int sizeIndex = cursor.getColumnIndex(OpenableColumns.SIZE);
                if (!cursor.isNull(sizeIndex)) {
                    // Technically the column stores an int, but cursor.getString()
                    // will do the conversion automatically.
                    size = cursor.getString(sizeIndex);
                }
            }
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return displayName;

    }


    /**
     * Asks before closing the screen; No just dismisses the dialog.
     */
    @Override
    public void onBackPressed() {
        new AlertDialog.Builder(this).setMessage("Are you sure you want to exit?").setIcon(R.drawable.slogo).setTitle("Student Homework").setCancelable(false)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {
                        finish();
                    }
                }).setNegativeButton("No", null).show();
    }

    /**
     * Sends the document in docfile, if one is set, through UploadBase64. The whole file is read
     * into one byte array sized by its length and Base64-encoded without line breaks. Picpath
     * takes the form date@class@section@subject@empsno@folder@file, where folder is the last
     * segment of ModClass.Base_Image_Url and file is HW plus the current milliseconds plus the
     * subject's display name, ending in .pdf.
     */
    public void uploadpdf() {

        if (docfile == null)
            return;

        int size = (int) docfile.length();
        imageEncoded = "";
        byte[] bytes = new byte[size];
        try {
            BufferedInputStream buf = new BufferedInputStream(new FileInputStream(docfile));
            buf.read(bytes, 0, bytes.length);
            buf.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        imageEncoded = android.util.Base64.encodeToString(bytes, Base64.NO_WRAP);


        // String.split drops trailing empty strings, so a base URL ending in '/' still yields its
        // last real segment.
        String[] aaurl = ModClass.Base_Image_Url.split("/");
        Picpath = aaurl[aaurl.length - 1];

        ///////////////////// File Name////////////////////////////
        String FileName = "HW"+ Calendar.getInstance().getTimeInMillis() +spinner_sub.getSelectedItem()+".pdf";

        Picpath = SqlCurrentdate + "@" + classcode + "@" + sectioncode + "@" + subcode + "@" + ModClass.empsno + "@" + Picpath + "@" + FileName;

        // Cleared before the task starts so the same document is not sent a second time.
        docfile = null;
        new UploadBase64().execute();


    }

    /**
     * Encodes the photo left by compressImage as JPEG at quality 90 and Base64 with the DEFAULT
     * flag, which inserts line breaks, unlike the NO_WRAP used for documents. Picpath becomes
     * date@class@section@subject@empsno@DigitalSMS/Teacher/HW@SHW-<millis>.jpg, using the codes of
     * the entry just saved. Does nothing when no photo is waiting.
     */
    public void getBase64() {

        try {
            if (scaledBitmap == null)
                return;
            imageEncoded = "";
            Picpath = "";
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            scaledBitmap.compress(Bitmap.CompressFormat.JPEG, 90, baos);
            byte[] imageBytes = baos.toByteArray();
            imageEncoded = android.util.Base64.encodeToString(imageBytes, android.util.Base64.DEFAULT);

            Picpath = "DigitalSMS/Teacher/HW";
            String FileName = "SHW-"+Calendar.getInstance().getTimeInMillis()+".jpg";
            Picpath = SqlCurrentdate + "@" + classcode + "@" + sectioncode + "@" + subcode + "@" + ModClass.empsno + "@" + Picpath+"@"+FileName;
            // Cleared before the upload so each photo is sent once; a later Accept without a new
            // photo uploads nothing.
            scaledBitmap = null;
            new UploadBase64().execute();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Posts Picpath and imageEncoded under the uploadhwpic method. An empty result is taken as no
     * connection; otherwise a positive number means success and any other number a server failure.
     */
    private class UploadBase64 extends AsyncTask<String, String, String> {
        private ProgressDialog pDialog;

        @Override
        protected void onPreExecute() {
            pDialog = new ProgressDialog(homeworkEntry.this);
            pDialog.setMessage("Uploading Documents ...");
            pDialog.setCancelable(false);
            pDialog.show();
        }

        @Override
        protected String doInBackground(String... arg0) {
            return eSmsWebService.StudentDashboard(School_ServiceNamespace, School_ServiceUrl, "uploadhwpic", Picpath, imageEncoded);
        }

        @Override
        protected void onPostExecute(String result) {
            if (pDialog.isShowing())
                pDialog.dismiss();


            if (result.equals("")) {
                Toast.makeText(homeworkEntry.this, "Cannot connect to Internet...Please check your connection!", Toast.LENGTH_LONG).show();
            } else {
                String ResultMessage = "";

                if (Integer.parseInt(result) > 0)
                    ResultMessage = "!!! Document Uploaded Successfully !!!";
                else
                    ResultMessage = "!!! Sorry Server is not responding !!!";

                Toast.makeText(homeworkEntry.this, ResultMessage, Toast.LENGTH_LONG).show();

            }
        }
    }

    /**
     * Asks the service to delete the stored picture identified by Cond, then hides the zoom button
     * whatever the result.
     */
    private class DeleteHwpic extends AsyncTask<String, String, String> {
        private ProgressDialog pDialog;

        @Override
        protected void onPreExecute() {
            pDialog = new ProgressDialog(homeworkEntry.this);
            pDialog.setMessage("Deleting Homework Pic ...");
            pDialog.setCancelable(false);
            pDialog.show();

        }

        @Override
        protected String doInBackground(String... arg0) {
            // Uses the same single-parameter service call as the teacher class and section
            // lookups, with deleteHw as the method name.
            return eSmsWebService.GetStudentPaymentDuesDetail(School_ServiceNamespace, School_ServiceUrl, "deleteHw", Cond);
        }

        @Override
        protected void onPostExecute(String result) {
            if (pDialog.isShowing())
                pDialog.dismiss();

            btnzom.setVisibility(View.GONE);

        }
    }


    /**
     * Loads the record matching the date and codes in entrydesc and switches the screen into edit
     * mode when one comes back.
     */
    private class ShowHomework extends AsyncTask<String, String, String> {
        private ProgressDialog pDialog;

        @Override
        protected void onPreExecute() {
            pDialog = new ProgressDialog(homeworkEntry.this);
            pDialog.setMessage("Loading Homework ...");
            pDialog.setCancelable(false);
            pDialog.show();

        }

        @Override
        protected String doInBackground(String... arg0) {
            return eSmsWebService.StudentResult(School_ServiceNamespace, School_ServiceUrl, "ShowHW", entrytype, strhw, entrydesc);
        }

        @Override
        protected void onPostExecute(String result) {
            // All attachment views are hidden first so a previous record's picture or PDF link
            // does not linger; the branches below show only what this record has.
            if (pDialog.isShowing())
                pDialog.dismiss();

            btnzom.setVisibility(View.GONE);
            lnrflaghwentry.setVisibility(View.GONE);
            txtviewpdf.setVisibility(View.GONE);

            // An empty result is treated as a connection failure.
            if (result.equals("")) {
                Toast.makeText(homeworkEntry.this, "Cannot connect to Internet...Please check your connection !", Toast.LENGTH_LONG).show();
            } else {

                try {
                    JSONObject json = new JSONObject(result);
                    JSONArray dataArray = json.getJSONArray("Table1");
                    // Only the first row of Table1 is used. A missing Table1, an empty array or a
                    // missing field raises JSONException, which the catch treats as no homework
                    // for that day.
                    JSONObject jsonObject = dataArray.getJSONObject(0);
                    txthomework.setText(jsonObject.getString("home_wok"));

                    retpicname = jsonObject.getString("homeworklink");

                    if (!retpicname.equals("") && !retpicname.equals("N/A")) {

                        // The extension is the last four characters, so only a lower-case '.pdf'
                        // link is handled as a document; anything else is loaded as an image.
                        String extn = retpicname.substring(retpicname.length() - 4);
                        if (extn.equals(".pdf")) {
                            txtviewpdf.setVisibility(View.VISIBLE);
                            btnzom.setVisibility(View.GONE);
                            lnrflaghwentry.setVisibility(View.GONE);

                        } else {
                            // The image link is made absolute and kept in retpicname, which the
                            // zoom button passes on; the PDF branch keeps it relative because
                            // txtviewpdf prepends the same base itself.
                            retpicname = ModClass.Dashboard_Image_Url + retpicname;
                            Picasso.with(homeworkEntry.this).load(retpicname).into(hw_picture);
                            btnzom.setVisibility(View.VISIBLE);
                            lnrflaghwentry.setVisibility(View.VISIBLE);
                            txtviewpdf.setVisibility(View.GONE);
                        }

                    } else {
                        txtviewpdf.setVisibility(View.GONE);
                        btnzom.setVisibility(View.GONE);
                        lnrflaghwentry.setVisibility(View.GONE);
                    }


                    // Edit mode: saves now modify, the camera is disabled and delete becomes
                    // available.
                    btnhomework.setText("Modify");

                    btnhomeworcamera.setEnabled(false);

                    btnhomeworkdel.setEnabled(true);
                    Delflag = 0;
                } catch (JSONException e) {
                    // Resets to new-entry mode with an empty text box and delete disabled.
                    Toast.makeText(homeworkEntry.this, "Today Homework Record not found !!!", Toast.LENGTH_SHORT).show();
                    btnhomework.setText("Accept");
                    btnhomeworcamera.setEnabled(true);
                    btnhomeworkdel.setEnabled(false);
                    txthomework.setText("");
                    txtviewpdf.setVisibility(View.GONE);
                    Delflag = 0;
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Load button, assigned in onCreate; the date picker moves focus to it after a date is chosen.
     */
    TextView btnshowhw;

    
    /**
     * Sends an ACCEPT, MODIFY or DELETE entry with the homework text and turns the numeric result
     * into a message. 9 and 99 are refusal codes with their own messages, any other positive
     * number is success, and zero or less is a server failure.
     */
    private class SubmitHomework extends AsyncTask<String, String, String> {
        private ProgressDialog pDialog;

        @Override
        protected void onPreExecute() {
            pDialog = new ProgressDialog(homeworkEntry.this);
            pDialog.setMessage("Submitting Homework ...");
            pDialog.setCancelable(false);
            pDialog.show();

        }

        @Override
        protected String doInBackground(String... arg0) {
            // Same parameter layout as ShowHomework; only the service method name differs.
            return eSmsWebService.StudentResult(School_ServiceNamespace, School_ServiceUrl, "SHomeworkSync", entrytype, strhw, entrydesc);
        }

        @Override
        protected void onPostExecute(String result) {
            if (pDialog.isShowing())
                pDialog.dismiss();


            if (result.equals("")) {
                Toast.makeText(homeworkEntry.this, "Cannot connect to Internet...Please check your connection!", Toast.LENGTH_LONG).show();
            } else {
                String ResultMessage = "";

                if (Integer.parseInt(result) > 0) {

                    if (Integer.parseInt(result) == 9 || Integer.parseInt(result) == 99) {
                        if (Integer.parseInt(result) == 9)
                            ResultMessage = "Today Homework Already Submitted, Please Check class,section,subject !!!";
                        else
                            ResultMessage = "Sorry, Student Answer Submitted for this homework !!!";
                    } else {
                        // Delflag marks a delete; otherwise the button label, Accept or Modify,
                        // goes into the message, read before the label is reset below.
                        if (Delflag == 1)
                            ResultMessage = "Homework Deleted Successfully !!!";
                        else
                            ResultMessage = "Homework " + btnhomework.getText() + " Successfully !!!";

                        // The text box is cleared only on success, so a refused or failed entry
                        // can be corrected and sent again.
                        txthomework.setText("");
                    }
                } else {
                    ResultMessage = "!!! Sorry Server is not responding !!!";
                }


                // The photo upload is chained only after a new entry ("Accept") that was saved:
                // a count above 0 that is no refusal code 9 or 99. It runs while the label still
                // reads "Accept", before the reset below.
                if (Integer.parseInt(result) > 0 && Integer.parseInt(result) != 9 && Integer.parseInt(result) != 99) {
                    if (btnhomework.getText().equals("Accept")) {
                        getBase64();
                    }
                }
                // After every non-empty answer the save button returns to new-entry mode.
                btnhomework.setText("Accept");
                final AlertDialog Showalertbox = new AlertDialog.Builder(homeworkEntry.this).create();
                Showalertbox.setTitle("Student Homework");
                Showalertbox.setCancelable(false);
                Showalertbox.setIcon(R.drawable.slogo);
                Showalertbox.setMessage(ResultMessage);
                Showalertbox.setButton(DialogInterface.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                Showalertbox.show();


            }
            // These resets run for every result, including an empty one: delete is disabled,
            // attachment views are hidden, the camera is enabled again and Delflag is cleared.
            btnhomeworkdel.setEnabled(false);
            lnrflaghwentry.setVisibility(View.GONE);
            txtviewpdf.setVisibility(View.GONE);
            btnzom.setVisibility(View.GONE);

            btnhomeworcamera.setEnabled(true);
            Delflag = 0;


        }
    }

    /**
     * Fills arraylist_sub and spinner_sub from GetSubjectMaster; unlike classes and sections, the
     * subject list is requested the same way for every role.
     */
    private class BindSubject extends AsyncTask<String, String, String> {

        private ProgressDialog pDialog;

        @Override
        protected void onPreExecute() {
            pDialog = new ProgressDialog(homeworkEntry.this);
            pDialog.setMessage("Loading Subject ...");
            pDialog.setCancelable(false);
            pDialog.show();

        }

        @Override
        protected String doInBackground(String... arg0) {
            return eSmsWebService.GetMasterRecord(School_ServiceNamespace, School_ServiceUrl, "GetSubjectMaster");
        }

        @Override
        protected void onPostExecute(String result) {

            if (pDialog.isShowing())
                pDialog.dismiss();

            // The list is replaced before the result is checked, so after a failed load it is
            // empty while the spinner keeps any previous adapter.
            arraylist_sub = new ArrayList<>();

            Log.d("check", result.toString());
            if (result.equals("")) {
                Toast.makeText(homeworkEntry.this, "Cannot connect to Internet...Please check your connection!", Toast.LENGTH_SHORT).show();
            } else {


                try {

                    // JSON Object
                    JSONObject obj = new JSONObject(result);
                    // JSON Array
                    JSONArray dataArry = obj.getJSONArray("Table1");

                    for (int i = 0; i < dataArry.length(); i++) {
                        JSONObject catObj = (JSONObject) dataArry.getJSONObject(i);
                        HashMap<String, String> map = new HashMap<>();
                        map.put("SubCode", catObj.getString("SubCode"));
                        map.put("SubName", catObj.getString("SubName"));
                        arraylist_sub.add(map);
                    }

                    List<String> categories = new ArrayList<String>();
                    for (int i = 0; i < arraylist_sub.size(); i++) {
                        categories.add(arraylist_sub.get(i).get("SubName"));
                    }
                    // spinnerAdapter's constructor does not hand the list to ArrayAdapter, so
                    // addAll is what fills it; dropping addAll would leave the spinner empty, and
                    // also passing the list to super would show each name twice.
                    spinnerAdapter dataAdapter = new spinnerAdapter(homeworkEntry.this, R.layout.spinner_small, categories);
                    dataAdapter.setDropDownViewResource(R.layout.spinner_small);
                    dataAdapter.addAll(categories);
                    spinner_sub.setAdapter(dataAdapter);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Fills arraylist_section and spinnerhsection. Teachers get only their own sections through
     * GetHW_sectionmaster keyed by empsno; every other role gets the full section master.
     */
    private class BindSection extends AsyncTask<String, String, String> {

        private ProgressDialog pDialog;

        @Override
        protected void onPreExecute() {
            pDialog = new ProgressDialog(homeworkEntry.this);
            pDialog.setMessage("Loading Section ...");
            pDialog.setCancelable(false);
            pDialog.show();

        }

        @Override
        protected String doInBackground(String... arg0) {

            if (ModClass.UserRole.equals("TEACHER"))
                return eSmsWebService.GetStudentPaymentDuesDetail(School_ServiceNamespace, School_ServiceUrl, "GetHW_sectionmaster", ModClass.empsno);
            else
                return eSmsWebService.GetMasterRecord(School_ServiceNamespace, School_ServiceUrl, "Getsectionmaster");

        }

        @Override
        protected void onPostExecute(String result) {

            if (pDialog.isShowing())
                pDialog.dismiss();

            arraylist_section = new ArrayList<>();


            if (result.equals("")) {
                Toast.makeText(homeworkEntry.this, "Cannot connect to Internet...Please check your connection!", Toast.LENGTH_SHORT).show();
            } else {

                try {

                    // JSON Object
                    JSONObject obj = new JSONObject(result);
                    // JSON Array
                    JSONArray dataArry = obj.getJSONArray("Table1");

                    for (int i = 0; i < dataArry.length(); i++) {
                        JSONObject catObj = (JSONObject) dataArry.getJSONObject(i);
                        HashMap<String, String> map = new HashMap<>();
                        // The server's SNO column becomes the code sent in requests and SECTION
                        // the shown name.
                        map.put("SectionCode", catObj.getString("SNO"));
                        map.put("SectionName", catObj.getString("SECTION"));
                        arraylist_section.add(map);
                    }

                    List<String> categories = new ArrayList<String>();
                    for (int i = 0; i < arraylist_section.size(); i++) {
                        categories.add(arraylist_section.get(i).get("SectionName"));
                    }
                    spinnerAdapter dataAdapter = new spinnerAdapter(homeworkEntry.this, R.layout.spinner_small, categories);
                    dataAdapter.setDropDownViewResource(R.layout.spinner_small);
                    dataAdapter.addAll(categories);
                    spinnerhsection.setAdapter(dataAdapter);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Works like BindSection for classes: teachers get GetHW_classmaster for their empsno, other
     * roles the full Getclassmaster list.
     */
    private class BindClass extends AsyncTask<String, String, String> {

        private ProgressDialog pDialog;

        @Override
        protected void onPreExecute() {
            pDialog = new ProgressDialog(homeworkEntry.this);
            pDialog.setMessage("Loading Class ...");
            pDialog.setCancelable(false);
            pDialog.show();

        }

        @Override
        protected String doInBackground(String... arg0) {

            if (ModClass.UserRole.equals("TEACHER"))
                return eSmsWebService.GetStudentPaymentDuesDetail(School_ServiceNamespace, School_ServiceUrl, "GetHW_classmaster", ModClass.empsno);
            else
                return eSmsWebService.GetMasterRecord(School_ServiceNamespace, School_ServiceUrl, "Getclassmaster");

        }

        @Override
        protected void onPostExecute(String result) {

            if (pDialog.isShowing())
                pDialog.dismiss();

            arraylist_class = new ArrayList<>();


            if (result.equals("")) {
                Toast.makeText(homeworkEntry.this, "Cannot connect to Internet...Please check your connection!", Toast.LENGTH_SHORT).show();
            } else {

                try {

                    // JSON Object
                    JSONObject obj = new JSONObject(result);
                    // JSON Array
                    JSONArray dataArry = obj.getJSONArray("Table1");

                    for (int i = 0; i < dataArry.length(); i++) {
                        JSONObject catObj = (JSONObject) dataArry.getJSONObject(i);
                        HashMap<String, String> map = new HashMap<>();
                        // The server's classcode and class columns become ClassCode and ClassName,
                        // the keys the class spinner listener reads.
                        map.put("ClassCode", catObj.getString("classcode"));
                        map.put("ClassName", catObj.getString("class"));
                        arraylist_class.add(map);
                    }

                    List<String> categories = new ArrayList<String>();
                    for (int i = 0; i < arraylist_class.size(); i++) {
                        categories.add(arraylist_class.get(i).get("ClassName"));
                    }
                    spinnerAdapter dataAdapter = new spinnerAdapter(homeworkEntry.this, R.layout.spinner_small, categories);
                    dataAdapter.setDropDownViewResource(R.layout.spinner_small);
                    dataAdapter.addAll(categories);
                    spinnerhclass.setAdapter(dataAdapter);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }


    /**
     * ArrayAdapter subclass used by all three spinners. Its constructor ignores the given list and
     * starts empty, which is why each Bind task calls addAll after creating it; getCount just
     * returns ArrayAdapter's count.
     */
    public class spinnerAdapter extends ArrayAdapter<String> {
        private spinnerAdapter(Context context, int textViewResourceId, List<String> objects) {
            super(context, textViewResourceId);
        }

        @Override
        public int getCount() {

            return super.getCount();
        }
    }

}
