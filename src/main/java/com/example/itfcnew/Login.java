/*
 * Drives a three-step phone sign-in screen. First the user enters a name and phone, and a POST to
 * the code endpoint returns a value kept in check. Next the typed code is compared with that
 * value, and a second POST decides whether to open Main or ask for registration details, which are
 * posted to a third endpoint. The field level selects which step the single next button performs,
 * and successful responses advance it while hiding and showing the matching inputs. The phone is
 * stored in Hawk under "user" once the user is found or registered, and onCreate reads that key
 * first. Each request gets its own Volley queue that stops itself after the request finishes.
 */
package com.example.itfcnew;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.JsonObject;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

public class Login extends AppCompatActivity {

    public static final String PM_URL = "https://app.example/api/codsms.php";
    public static final String check_URL = "https://app.example/api/loginuser.php";
    public static final String REGISTER_URL = "https://app.example/api/insertuser.php";
    JsonObject jsonObject;
    EditText fname, phone, code ,fname2 ;
    Spinner jens;
    Button next ;
    String txtfname, txtphone, txtcod ,txtfname2 ;
    /**
     * Current step of the flow, 1 to 3; read by the next button's click handler and changed only
     * by the Pm and Checkuser success handlers.
     */
    Integer level = 1 ;
    Dialog loadingdialog;

    ImageView imgsportleft , imgsportright ;
    ConstraintLayout aletdanger , loginbox ;

    String[] ph ;
    /**
     * Holds the trimmed reply of the code request, compared with the typed code in step 2;
     * Checkuser later overwrites it with its own raw reply.
     */
    String check ;
    /**
     * Text of the spinner's selected item, updated by the selection listener and posted as jensiat
     * at registration.
     */
    String txtjens ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login);

        imgsportleft = findViewById(R.id.imgsportleft);
        imgsportright = findViewById(R.id.imgsportright);
        aletdanger = findViewById(R.id.alertdanger);
        loginbox = findViewById(R.id.loginbox);
        next = findViewById(R.id.next);
        fname = findViewById(R.id.fname);
        phone = findViewById(R.id.phone);
        fname2 = findViewById(R.id.fname2);
        jens = findViewById(R.id.jens);
        code = findViewById(R.id.code);

        loadingdialog = new Dialog(Login.this);

        // Hawk must be initialised before any get or put; a stored "user" other than the default
        // "0" was saved by an earlier login or registration, so Main opens and this activity
        // finishes.
        Hawk.init(Login.this).build();
        if (!Hawk.get("user", "0").toString().equals("0")) {
            Intent it = new Intent(Login.this, Main.class);
            startActivity(it);
            finish();
        }

        // Two fixed options for the jens spinner; the selected item's text, not its position, is
        // what gets sent.
        List dt = new ArrayList();
        dt.add("آقا");
        dt.add("بانو");

        ArrayAdapter<String> aa = new ArrayAdapter(this, R.layout.spinerlayaut, dt);
        aa.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        jens.setAdapter(aa);
        jens.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                txtjens = jens.getSelectedItem().toString();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // After 2 seconds the right image moves 500 and the left image -700 pixels along X over
        // 500 ms, and the alert and login panels become visible; the 4-second runnable sets the
        // same panels visible again.
        new Handler().postDelayed(new Runnable() {
            public void run() {



                ObjectAnimator animation = ObjectAnimator.ofFloat(imgsportright, "translationX", 500f);
                animation.setDuration(500);
                animation.start();

                ObjectAnimator animation2 = ObjectAnimator.ofFloat(imgsportleft, "translationX", -700f);
                animation2.setDuration(500);
                animation2.start();

                aletdanger.setVisibility(View.VISIBLE);
                loginbox.setVisibility(View.VISIBLE);
            }
        }, 2000);

        new Handler().postDelayed(new Runnable() {
            public void run() {
                aletdanger.setVisibility(View.VISIBLE);
                loginbox.setVisibility(View.VISIBLE);
            }
        }, 4000);

        // level 1: name and phone, level 2: verification code, level 3: registration details
        next.setOnClickListener(view -> {
            // Step 1 checks run in order: empty fields, then a name made only of Arabic-script
            // letters and spaces, then the phone format; only when all pass does the loading
            // dialog start and the code request go out.
            if (level == 1) {
                txtfname = fname.getText().toString();
                txtphone = phone.getText().toString();
                if (txtfname.equals("")||txtphone.equals("")){

                    Toast.makeText(Login.this, "لطفا تمام فیلد ها را صحیح وارد کنید", Toast.LENGTH_SHORT).show();
                }else if (isFarsiText(txtfname)){
                    Toast.makeText(Login.this, "به انگلیسی نوشته و بین نام و نام خانوادگی فاصله بگذارید", Toast.LENGTH_LONG).show();
                }else {
                    // The length test runs first, so substring(0, 2) never sees a string shorter
                    // than two characters; "09123456789" passes, while "9123456789" (10
                    // characters) or "00123456789" fails.
                    if (txtphone.length() >= 11 && (txtphone.substring(0, 2)).toString().equals("09")) {

                        loadingdialog.startLoadingdialog();

                        try {
                            Pm();
                        } catch (JSONException e) {
                            throw new RuntimeException(e);
                        }

                    } else {
                        Toast.makeText(Login.this, "لطفا شماره تماس خود را صحیح وارد کنید", Toast.LENGTH_SHORT).show();
                    }
                }
            } else if (level == 2) {
                // Compares the raw typed text with the trimmed code reply, so spaces typed around
                // the code make the match fail.
                if (code.getText().toString().equals(check)) {
                    try {
                        Checkuser();
                    } catch (JSONException e) {
                        throw new RuntimeException(e);
                    }
                } else {
                    Toast.makeText(Login.this, "کد دریافتی را صحیح وارد نمایید", Toast.LENGTH_SHORT).show();
                }
            } else if (level == 3) {

                // Only the second name field is read here; registerUser reuses the step-1 name and
                // phone and takes txtjens from the spinner listener.
                txtfname2 = fname2.getText().toString() ;

                loadingdialog.startLoadingdialog();

                try {
                    registerUser();
                } catch (JSONException e) {
                    throw new RuntimeException(e);
                }
            }
        });
    }

    /**
     * Posts the phone and, on success, keeps the trimmed body in check as the expected code (also
     * shown in a toast), swaps the name and phone inputs for the code input and moves to step 2.
     * On error the dialog closes, level stays 1 and pressing next sends the request again.
     */
    public void Pm() throws JSONException {


        StringRequest stringRequest = new StringRequest(Request.Method.POST, PM_URL,
                response -> {
                    Toast.makeText(Login.this,response,Toast.LENGTH_SHORT).show();
                    check = response.trim();
                    loadingdialog.dismissdialog();
                    fname.setVisibility(View.GONE);
                    phone.setVisibility(View.GONE);
                    code.setVisibility(View.VISIBLE);
                    level = 2;
                }, volleyError -> {
                    loadingdialog.dismissdialog();
                    Toast.makeText(Login.this, volleyError.toString(), Toast.LENGTH_LONG).show();
                }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                // Volley calls getParams when it builds the request body, so txtphone is read at
                // send time; step 1 set it before Pm was called.
                params.put("phone",txtphone);

                return params;
            }

        };
        //creating a request queue
        RequestQueue requestQueue = Volley.newRequestQueue(Login.this);
        // Each call builds a new queue, and this listener stops it once its single request
        // finishes, whether it succeeded or failed, so its dispatcher threads don't keep running.
        requestQueue.addRequestFinishedListener(finished -> requestQueue.stop());
        //adding the string request to request queue
        requestQueue.add(stringRequest);
    }

    /**
     * Posts the phone to the login endpoint and branches on the reply's length. Fewer than 5
     * characters, for example "0" or an empty body, shows the second name field and spinner and
     * sets level 3. Five or more saves the phone in Hawk and opens Main.
     */
    public void Checkuser() throws JSONException {

        StringRequest stringRequest = new StringRequest(Request.Method.POST, check_URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // The reply is kept untrimmed, so any whitespace or newline the server
                        // sends counts toward the length test below.
                        check = response;
                        // a short response means the user is not registered yet
                        if (check.length()<5) {
                            loadingdialog.dismissdialog();
                            code.setVisibility(View.GONE);
                            fname2.setVisibility(View.VISIBLE);
                            jens.setVisibility(View.VISIBLE);
                            level = 3;

                        }else {
                            Hawk.put("user", txtphone);
                            Intent it = new Intent(Login.this, Main.class);
                            startActivity(it);
                            finish();
                        }
                    }
                }, volleyError -> Toast.makeText(Login.this, volleyError.toString(), Toast.LENGTH_LONG).show()) {

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("phone", txtphone);

                return params;
            }

        };

        RequestQueue requestQueue = Volley.newRequestQueue(Login.this);
        requestQueue.addRequestFinishedListener(finished -> requestQueue.stop());
        requestQueue.add(stringRequest);
    }

    /**
     * Posts the step-1 name and phone with the second name and selected spinner text. Only a
     * trimmed reply of exactly "1" saves the phone in Hawk and opens Main. Any other reply
     * launches a fresh Login and finishes this one, so the flow restarts at step 1.
     */
    public void registerUser() throws JSONException {

        StringRequest stringRequest = new StringRequest(Request.Method.POST, REGISTER_URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        String res = response.toString().trim()  ;
                        if (res.equals("1")){
                            Toast.makeText(Login.this, "ثبت نام شما با موفقیت انجام شد", Toast.LENGTH_SHORT).show();
                            loadingdialog.dismissdialog();
                            Hawk.put("user", txtphone);
                            Intent it = new Intent(Login.this, Main.class);
                            startActivity(it);
                            finish();
                        }else {
                            Toast.makeText(Login.this, "ثبت نام شما با مشکل مواجه شد در صورت اشکال دوباره با اپراتور تماس بگیرید"  , Toast.LENGTH_SHORT).show();
                            loadingdialog.dismissdialog();
                            Intent it = new Intent(Login.this, Login.class);
                            startActivity(it);
                            finish();
                        }
                    }
                }, volleyError -> {
            // A network or server error only shows a message and closes the dialog; level stays 3,
            // so pressing next posts the same data again.
            Toast.makeText(Login.this, "خطا در ثبت نام لطفا اینترنت خود را بررسی و مجددا تلاش کنید", Toast.LENGTH_LONG).show();
            loadingdialog.dismissdialog();
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("fullname",txtfname);
                params.put("phone",txtphone);
                params.put("namefa",txtfname2);
                params.put("jensiat",txtjens);


                return params;
            }
        };

        RequestQueue requestQueue = Volley.newRequestQueue(Login.this);
        requestQueue.addRequestFinishedListener(finished -> requestQueue.stop());
        requestQueue.add(stringRequest);
    }

    /**
     * True only when the whole string is one or more characters from the Unicode Arabic block
     * U+0600 to U+06FF, the presentation-form range U+FB8A to U+FBFE, or spaces. A name in those
     * letters matches, while "Ali" or a mix of Latin and Arabic letters does not. Step 1 rejects
     * names that match.
     */
    private boolean isFarsiText(String text) {
        return text.matches("^[\\u0600-\\u06FF\\uFB8A-\\uFBFE ]+$");
    }

}
