/*
 * Loads the signed-in user's profile from a server into an editable form and sends edits back,
 * with an optional new profile picture. On creation, seluser posts the phone number stored in Hawk
 * under "user" and fills the fields from the JSON reply. If the national code in that reply is
 * longer than seven characters, it also locks some fields. Picking a picture goes through a
 * permission check and a crop screen, and onActivityResult keeps the bitmap in img and derives a
 * timestamp name in imgname1 and a URL in picurl1. The save button validates the form, posts it
 * via upUser, and on a short reply uploads the cropped image via uploadImage, which then returns
 * to Profile.
 */
package com.example.itfcnew;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.mohamadamin.persianmaterialdatetimepicker.date.DatePickerDialog;
import com.mohamadamin.persianmaterialdatetimepicker.utils.PersianCalendar;
import com.orhanobut.hawk.Hawk;
import com.squareup.picasso.Picasso;
import com.theartofdev.edmodo.cropper.CropImage;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Karbary extends AppCompatActivity {
    JSONObject jsonObject;
    /**
     * Endpoint seluser posts the stored phone to; its reply must be a JSON object carrying every
     * key seluser reads.
     */
    public static final String check_URL = "https://app.example/api/loginuser.php";
    /**
     * Endpoint upUser posts the edited fields to; a reply longer than ten characters is shown as
     * "national code already registered", anything shorter as success.
     */
    public static final String upusers = "https://app.example/api/upuser.php";
    Dialog loadingdialog;
    ImageButton btnback;
    Button btnup;
    Button btnbaresi;
    /**
     * Values parsed from the seluser reply; day and month hold the zero-padded parts built by the
     * date picker callbacks.
     */
    String id_2,fullname,adress,picurl,picurl1,posticode,melicde,tavalod,ttavalod,morabiname,morabiphone,moaref,reshte,day,month,phone;
    EditText txtfulname, txtmelicod, txttavalod, txtpostcod, txtadress, txtmorabi, txtphonemorabi, txtmoaref, txtreshte;
    CheckBox gavanin;
    /**
     * Snapshot of the form taken when save is clicked; upUser's getParams reads these later when
     * Volley builds the body, so they must be set before upUser runs.
     */
    String tfulname,tadress,tpostcod,tmelicod,tmorabi,tphonemorabi,tmoaref,treshte,mojodi;
    ImageView picedit;
    String[] cameraPermission;
    String[] storagePermission;
    String tbank,tshaba,tshsh,ghav;
    /**
     * Stays "0" until the date picker has been shown once; the birth-date text watcher only
     * auto-opens the picker while it is "0".
     */
    String tarikhtxt;
    /**
     * Bitmap decoded from the cropped image in onActivityResult and compressed by uploadImage; it
     * is set only after a successful crop and decode.
     */
    Bitmap img;
    /**
     * Empty until a crop succeeds, then the millisecond timestamp used as the image base name;
     * upUser starts an upload only when its length is over three, so only a picture cropped in
     * this session is uploaded.
     */
    String imgname1  = "";
    private static final int CAMERA_REQUEST = 100;
    private static final int STORAGE_REQUEST = 200;
    private String upload_URL = "https://app.example/api/uploadpicprof.php";
    RequestQueue rQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.karbary);

        loadingdialog = new Dialog(this);
        btnback = findViewById(R.id.btnback);
        btnbaresi= findViewById(R.id.ghbaresi);
        btnup = findViewById(R.id.btnup);
        picedit = findViewById(R.id.picprof);

        txtfulname = findViewById(R.id.fullname);//نام
        txtmelicod = findViewById(R.id.melicode);//کدملی
        txttavalod = findViewById(R.id.tavalod);//تاریخ تولد
        txtadress = findViewById(R.id.adress);//آدرس
        txtpostcod = findViewById(R.id.postcod);//کد پستی
        txtreshte= findViewById(R.id.reshte);// رشته تحصیلی
        txtmorabi = findViewById(R.id.morabiname);//مربی
        txtphonemorabi = findViewById(R.id.phonemorabi);//تلفن مربی
        txtmoaref = findViewById(R.id.moaref);//معرف
        gavanin= findViewById(R.id.gavanin);

        // "-" means no picture; save needs picurl1 longer than ten characters, so until seluser
        // supplies a URL or a crop sets one, saving is refused.
        picurl1="-";

        tarikhtxt = "0";

        // Hawk must be ready before the Hawk.get calls in the save handler and in seluser.
        Hawk.init(this).build();

        //========================================================================================================================================
        btnback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    // Opens Profile and finishes this screen, so Back from Profile does not come
                    // back to this form.
                    Intent pp = new Intent(Karbary.this,Profile.class);
                    startActivity(pp);
                    Karbary.this.finish();
            }
        });

        //========================================================================================================================================
        btnbaresi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the rules screen without finishing, so the typed form survives the round
                // trip.
                Intent pp = new Intent(Karbary.this,Ghavanin.class);
                startActivity(pp);
            }
        });
        //========================================================================================================================================
        cameraPermission = new String[]{Manifest.permission.CAMERA,Manifest.permission.CAMERA};
        storagePermission = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // Tapping the picture first shows a message; only its positive button goes on to
        // showImagePicDialog.
        picedit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                AlertDialog.Builder builder = new AlertDialog.Builder(Karbary.this);
                builder.setMessage("لطفا تصویر پرسنلی خود را وارد کنید")
                        .setPositiveButton("تایید", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                showImagePicDialog();
                            }
                        });

                AlertDialog alert = builder.create();
                alert.setTitle("پیغام");
                alert.show();
            }
        });
        //========================================================================================================================================
        //تاریخ تولد ۱
        txttavalod.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PersianCalendar persianCalendar;

                    persianCalendar = new PersianCalendar();
                    // The picker gives a zero-based month, so one is added; for example day 5,
                    // monthOfYear 2 and year 1380 become "05/03/1380".
                    DatePickerDialog datePickerDialog = DatePickerDialog.newInstance((view1, year, monthOfYear, dayOfMonth) -> {
                        // Clearing first fires the text watcher with empty text, but by then
                        // tarikhtxt is already "1", so no second picker opens.
                        txttavalod.setText("");
                        if(dayOfMonth<10){day = "0" + dayOfMonth;}else{day = dayOfMonth + "";}
                        if ((monthOfYear + 1) <10){month = "0" + (monthOfYear + 1);}else{month = monthOfYear + 1 +"";}

                        txttavalod.setText(day + "/" + month + "/" + year);
                    },
                            persianCalendar.getPersianYear(),
                            persianCalendar.getPersianMonth(),
                            persianCalendar.getPersianDay());

                    datePickerDialog.setThemeDark(true);
                    datePickerDialog.show(getFragmentManager(), "tpd");

                    // Set right after show, before the user picks, which marks that the picker has
                    // been offered.
                    tarikhtxt ="1";

            }
        });
        //========================================================================================================================================
        //تاریخ تولد ۲
        txttavalod.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Text shorter than three characters opens the picker automatically, but only
                // before it has ever been shown. seluser's setText of the birth date also lands
                // here, so a short or empty server value opens it on load.
                if(txttavalod.getText().toString().length() <3){
                    if(tarikhtxt.equals("0")){
                        PersianCalendar persianCalendar;
                    persianCalendar = new PersianCalendar();
                    DatePickerDialog datePickerDialog = DatePickerDialog.newInstance((view1, year, monthOfYear, dayOfMonth) -> {
                        txttavalod.setText("");
                        if(dayOfMonth<10){day = "0" + dayOfMonth;}else{day = dayOfMonth + "";}
                        if ((monthOfYear + 1) <10){month = "0" + (monthOfYear + 1);}else{month = monthOfYear + 1 +"";}

                        txttavalod.setText(day + "/" + month + "/" + year);
                    },
                            persianCalendar.getPersianYear(),
                            persianCalendar.getPersianMonth(),
                            persianCalendar.getPersianDay());

                    datePickerDialog.setThemeDark(true);
                    datePickerDialog.show(getFragmentManager(), "tpd");
                        // Same guard as the click handler, so the watcher opens the picker at most
                        // once.
                        tarikhtxt ="1";
                    }}
            }

        });
//========================================================================================================================================
        btnup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tfulname = txtfulname.getText().toString();
                tmelicod = txtmelicod.getText().toString();
                ttavalod = txttavalod.getText().toString();
                tadress = txtadress.getText().toString();
                tpostcod = txtpostcod.getText().toString();
                treshte = txtreshte.getText().toString();
                tmorabi = txtmorabi.getText().toString();
                tphonemorabi  = txtphonemorabi.getText().toString();
                tmoaref = txtmoaref.getText().toString();

                // Phone is read from Hawk at click time and sent as the user's key with the
                // update.
                phone =  Hawk.get("user");

                // Checks run in order and the first failure shows its toast and stops: name,
                // national code, required fields, rules checkbox, then picture.
                if (!tfulname.equals("")) {

                    // The two length bounds together mean exactly ten characters; for example nine
                    // digits show the national-code toast.
                    if (!tmelicod.equals("") && tmelicod.length() >= 10 && tmelicod.length() <= 10) {

                        // Trainer name, trainer phone and referrer are not checked here, so they
                        // may be sent empty.
                        if (!ttavalod.equals("") && !tadress.equals("") && !tpostcod.equals("")
                                && !treshte.equals("") && !tmelicod.equals("")) {

                            if (gavanin.isChecked()) {
                                // picurl1 comes from seluser's server URL or from a crop; the
                                // initial "-" has length 1 and fails.
                                if(picurl1.length()>10) {
                                    // The loading dialog opened here is dismissed by upUser's
                                    // response or error listener.
                                    loadingdialog.startLoadingdialog();
                                    try {
                                        upUser();
                                    } catch (JSONException e) {
                                        // Wraps the checked exception, so if it were thrown it
                                        // would end the app.
                                        throw new RuntimeException(e);
                                    }
                                }else {
                                    Toast.makeText(Karbary.this, "تصویر پرسنلی خود را بارگذاری نمایید", Toast.LENGTH_SHORT).show();
                                }

                            } else {
                                Toast.makeText(Karbary.this,"لطفا قوانین را مطالعه و تایید نمایید", Toast.LENGTH_SHORT).show();
                            }

                        } else {
                            Toast.makeText(Karbary.this,"اطلاعات خود را کامل وارد کنید", Toast.LENGTH_SHORT).show();
                        }

                    } else {

                        Toast.makeText(Karbary.this,"کد ملی را به صورت صحیح وارد نمایید", Toast.LENGTH_SHORT).show();
                    }

                } else {
                    Toast.makeText(Karbary.this," لطفا نام و نام خانوادگی خود را به فارسی انتخاب کنید", Toast.LENGTH_SHORT).show();

                }
            }
        });
        //========================================================================================================================================
        loadingdialog.startLoadingdialog();
        try {
            seluser();
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    //========================================================================================================================================
    //ثبت اطلاعات کاربر
    //========================================================================================================================================
    public void upUser() throws JSONException {
        // Posts the snapshot fields with picurl1 as the picture URL, so the URL is sent before the
        // image itself is uploaded.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, upusers, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                loadingdialog.dismissdialog();
                if (response.length()>10) {
                    Toast.makeText(Karbary.this, "کاربری با این کد ملی قبلا ثبت نام کرده است", Toast.LENGTH_SHORT).show();
                }else{
                    Toast.makeText(Karbary.this, "اطلاعات کاربر با موفقیت ویرایش شد", Toast.LENGTH_SHORT).show();
                    // An upload follows only if a picture was set and imgname1 was filled by a
                    // crop; otherwise the screen stays open after the success toast.
                    if (!picurl1.equals("-")) {
                            if (!(imgname1.length()<=3)) {
                                // Reopened for the upload; uploadImage's listeners dismiss it.
                                loadingdialog.startLoadingdialog();
                                uploadImage(img);
                            }
                    }
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                loadingdialog.dismissdialog();
                Toast.makeText(Karbary.this, error.toString(), Toast.LENGTH_LONG).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // Built when Volley sends the request, so it reads the t* fields as they are at
                // that moment.
                Map<String, String> params = new HashMap<>();
                params.put("tfulname", tfulname);
                params.put("tmelicod", tmelicod);
                params.put("ttavalod", ttavalod);
                params.put("tadress", tadress);
                params.put("tpostcod", tpostcod);
                params.put("treshte", treshte);
                params.put("tmorabi", tmorabi);
                params.put("tphonemorabi", tphonemorabi);
                params.put("tmoaref", tmoaref);
                params.put("phone", phone);
                params.put("picurl", picurl1);
                return params;
            }

        };
        // A fresh queue per call, stopped as soon as its single request finishes, whether it
        // succeeded or failed.
        RequestQueue rQueue = Volley.newRequestQueue(Karbary.this);
        rQueue.addRequestFinishedListener(finished -> rQueue.stop());
        rQueue.add(stringRequest);
    }

    //========================================================================================================================================
    private void showImagePicDialog() {
        // Only one option exists, so index 0 is the only choice handled below.
        String[] options = {"انتخاب تصویر"};

        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(Karbary.this);
        builder.setTitle("لطفا تصویر پرسنلی خود را وارد کنید");
        builder.setItems(options, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                if (i == 0) {
                    //دوربین
                    if (!checkCameraPermission()) {
                        requestCameraPermission();
                    } else {
                        // Starts the crop activity, whose result comes back in onActivityResult.
                        pickFromGallery();
                    }
                }
            }
        });
        //create and show dialog
        builder.create().show();
    }

    //========================================================================================================================================
    private Boolean checkStoragePermission() {

        // True only when storage writing is granted.
        boolean result = ContextCompat.checkSelfPermission(Karbary.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == (PackageManager.PERMISSION_GRANTED);

        return result;
    }

    private void requestStoragePermission() {
        requestPermissions(storagePermission, STORAGE_REQUEST);
    }

    private Boolean checkCameraPermission() {

        boolean result = ContextCompat.checkSelfPermission(Karbary.this, Manifest.permission.CAMERA) == (PackageManager.PERMISSION_GRANTED);
        boolean result1 = ContextCompat.checkSelfPermission(Karbary.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == (PackageManager.PERMISSION_GRANTED);
        // Both grants are required; for example camera granted but storage denied gives false.
        return result && result1;
    }

    private void requestCameraPermission() {
        requestPermissions(cameraPermission, CAMERA_REQUEST);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case CAMERA_REQUEST: {

                // An empty result array, as when the request is cancelled, does nothing.
                if (grantResults.length > 0) {
                    boolean cameraAccept = grantResults[0] == PackageManager.PERMISSION_GRANTED;
                    boolean writeStorageAccept = grantResults[1] == PackageManager.PERMISSION_GRANTED;

                    if (cameraAccept && writeStorageAccept) {
                        pickFromGallery();
                    } else {
                        Toast.makeText(Karbary.this, "Please Enable Camera and Storage Permissions", Toast.LENGTH_LONG).show();
                    }
                }
            }
            break;
            case STORAGE_REQUEST: {

                if (grantResults.length > 0) {

                    // Only the first grant is read for the storage request.
                    boolean writeStorageAccept = grantResults[0] == PackageManager.PERMISSION_GRANTED;

                    if (writeStorageAccept) {
                        pickFromGallery();
                    } else {
                        Toast.makeText(Karbary.this, "Please Enable Storage Permissions", Toast.LENGTH_LONG).show();
                    }
                }
            }
            break;
        }

    }

    /**
     * Starts the crop activity, which returns under CROP_IMAGE_ACTIVITY_REQUEST_CODE.
     */
    private void pickFromGallery() {
        //pick from gallery
         CropImage.activity().start(Karbary.this);
    }

    //========================================================================================================================================
    //        تنظیم تصویر پروفایل

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            //get image from crop result
            CropImage.ActivityResult result = CropImage.getActivityResult(data);

            // Any other result code leaves img, imgname1 and picurl1 unchanged.
            if (resultCode == RESULT_OK) {
                //تصویر موفقیت آمیز بود

                //get image uri
                Uri resultUri = result.getUri();

                try {
                    // On a decode failure it returns early, so picurl1 and imgname1 keep their
                    // previous values.
                    img = MediaStore.Images.Media.getBitmap(this.getContentResolver(),resultUri);
                } catch (IOException e) {
                    e.printStackTrace();
                    return;
                }


                //set image
                Picasso.get().load(resultUri).placeholder(R.drawable.pic).into(picedit);

                  // A timestamp of 12345 would give imgname1 "12345" and a picurl1 ending in
                  // "picprof/12345.jpg", which upUser sends as the new picture URL.
                  imgname1= String.valueOf((Calendar.getInstance().getTimeInMillis()));
                    picurl1 = "https://app.example/api/picprof/" + imgname1 + ".jpg";

            }
        }
    }

//========================================================================================================================================
public void uploadImage(Bitmap bitmap){
    // Own queue, stopped once the upload request finishes.
    RequestQueue queue = Volley.newRequestQueue(this);
    queue.addRequestFinishedListener(finished -> queue.stop());

    ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
    // JPEG at quality 100; these bytes are what the request sends.
    bitmap.compress(Bitmap.CompressFormat.JPEG,100, byteArrayOutputStream);

    final byte[] imageBytes = byteArrayOutputStream.toByteArray();

    // Writes the same bytes to a cache file named after imgname1; the request sends imageBytes
    // from memory, and a write failure is only logged.
    File file = new File(getCacheDir(), (imgname1 + ".jpg"));

    try {
        FileOutputStream fos = new FileOutputStream(file);
        fos.write(imageBytes);
        fos.close();
    } catch (IOException e) {
        e.printStackTrace();
    }
    // On any reply it shows the server's text, opens Profile and finishes; on an error it logs,
    // dismisses the dialog and stays on this screen.
    VolleyMultipartRequest multipartRequest = new VolleyMultipartRequest(Request.Method.POST, upload_URL, new Response.Listener<NetworkResponse>() {
        @Override
        public void onResponse(NetworkResponse response) {
            String resultResponse = new String(response.data);
            loadingdialog.dismissdialog();
            Toast.makeText(Karbary.this, resultResponse, Toast.LENGTH_SHORT).show();
            startActivity(new Intent(Karbary.this,Profile.class));
            Karbary.this.finish();
        }
    }, new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) {
            error.printStackTrace();
            loadingdialog.dismissdialog();
        }
    }){
        @Override
        protected Map<String, DataPart> getByteData() {
            Map<String, DataPart> params = new HashMap<String, DataPart>();
            // The image part is keyed "file" and named imgname1 plus ".jpg", matching the file
            // name in picurl1.
            params.put("file", new DataPart( imgname1 + ".jpg", imageBytes));
            return params;
        }

        @Override
        protected Map<String, String> getParams() {
            Map<String, String> params = new HashMap<>();

            // Sends the same file name as a plain field next to the image part.
            params.put("name",  imgname1 + ".jpg");

            return params;
        }
    };
    queue.add(multipartRequest);
}

    //========================================================================================================
    public void seluser() throws JSONException {
        // Fetches the profile for the phone in Hawk; both outcomes dismiss the loading dialog.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, check_URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        loadingdialog.dismissdialog();

                            try {
                                // A reply that is not JSON or lacks any of the read keys shows the
                                // server-error toast and returns, leaving the form empty and
                                // picurl1 at "-".
                                jsonObject = new JSONObject(response);
                                id_2 = jsonObject.getString("id");
                                fullname = jsonObject.getString("fullname");
                                adress = jsonObject.getString("adress");
                                posticode = jsonObject.getString("posticode");
                                melicde = jsonObject.getString("melicde");
                                tavalod = jsonObject.getString("tavalod");
                                picurl = jsonObject.getString("picurl");
                                morabiname = jsonObject.getString("morabiname");
                                morabiphone = jsonObject.getString("morabiphone");
                                moaref = jsonObject.getString("moaref");
                                reshte = jsonObject.getString("reshte");
                                ghav = jsonObject.getString("ghavanin");

                            } catch (JSONException e) {
                                Toast.makeText(Karbary.this, "خطای سمت سرور با شتبانی تماس بگیرید", Toast.LENGTH_LONG).show();
                                return;
                            }

                                // The server's picture URL becomes the current one, so an existing
                                // picture satisfies the save check without a new crop.
                                picurl1=picurl;

                                txtfulname.setText(fullname);

                                // A national code longer than four characters is treated as an
                                // existing profile, and every field is filled.
                                if (melicde.length()>4) {

                                    txtadress.setText(adress);
                                    txtfulname.setText(fullname);
                                    txtmelicod.setText(melicde);
                                    txtmoaref.setText(moaref);
                                    txtphonemorabi.setText(morabiphone);
                                    txtpostcod.setText(posticode);
                                    txtreshte.setText(reshte);
                                    txttavalod.setText(tavalod);
                                    txtmorabi.setText(morabiname);

                                    // Longer than seven characters locks the national code,
                                    // referrer, name and birth date so they can't be edited.
                                    if (melicde.length()>7){
                                        txtmelicod.setEnabled(false);
                                        txtmoaref.setEnabled(false);
                                        txtfulname.setEnabled(false);
                                        txttavalod.setEnabled(false);
                                    }

                                    // A URL longer than seven characters is loaded; otherwise the
                                    // placeholder drawable is shown.
                                    if (picurl.length()>7) {
                                        Picasso.get().load(picurl).placeholder(R.drawable.pic).error(R.drawable.pic).into(picedit);
                                    }else {
                                        Picasso.get().load(R.drawable.pic).placeholder(R.drawable.pic).error(R.drawable.pic).into(picedit);

                                    }
                                }

                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                loadingdialog.dismissdialog();
                Toast.makeText(Karbary.this, "خطای سمت سرور با شتبانی تماس بگیرید", Toast.LENGTH_LONG).show();
            }
        }) {

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                // Same Hawk key that the save handler sends as "phone".
                params.put("phone",  Hawk.get("user"));
                return params;
            }

        };
        RequestQueue rQueue = Volley.newRequestQueue(Karbary.this);
        rQueue.addRequestFinishedListener(finished -> rQueue.stop());
        rQueue.add(stringRequest);
    }

    //========================================================================================================================================
}
