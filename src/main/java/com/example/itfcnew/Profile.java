/*
 * Shows the signed-in user's profile and lets them register for a fee-based course from it.
 * onCreate wires navigation buttons to other screens and then calls seluser, which posts the phone
 * number stored in Hawk under "user" and fills the name, balance and photo from the JSON reply.
 * The cart button depends on the fields seluser stored: users whose pardakhti is "1" go to the
 * Card screen, and others with a balance of at least 50000 trigger sabtdore. A successful sabtdore
 * reply of "1" calls seluser again so the shown balance refreshes.
 */
package com.example.itfcnew;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.orhanobut.hawk.Hawk;
import com.squareup.picasso.Picasso;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Profile extends AppCompatActivity {
ConstraintLayout ticetbtn,karbaribtn,btnfilegoods;
ConstraintLayout newdorehabtn, btnsabtshode, btncart;
    TextView       txtname, txtmojodi, txtpardakht;
    ImageButton    addkif, btnback, refresh;
/**
 * Profile values copied from the seluser reply; they stay null until a reply parses, and the cart
 * button reads them.
 */
String picurl,id_2,fullname,fullnameen,melicod,mojodi,pardakhti;
Chengkif       chengkifdialog;
    public static final String check_URL = "https://backend.example/itfc/loginuser.php";
    public static final String sabtdore= "https://backend.example/itfc/sabtdore.php";
    /**
     * Shown just before the first seluser request and dismissed in both its success and error
     * callbacks, so a failed request does not leave it on screen.
     */
    Dialog   loadingdialog;

    /**
     * Holds the most recently parsed seluser reply.
     */
    JSONObject jsonObject;
    ImageView picprof;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.profile);


        karbaribtn =findViewById(R.id.btnkarbari);
        btncart =findViewById(R.id.btncart);
        loadingdialog=new Dialog(this);
        txtpardakht=findViewById(R.id.txtpardakht);
        txtmojodi=findViewById(R.id.mojodi);
btnback=findViewById(R.id.btnback);
txtname=findViewById(R.id.txtname);
picprof=findViewById(R.id.picprof);
btnsabtshode=findViewById(R.id.sabtshode);
btnfilegoods=findViewById(R.id.constraintLayout);
        ticetbtn =findViewById(R.id.btnticet);

        // Hawk must be initialised before seluser's getParams reads the "user" value from it.
        Hawk.init(this).build();

        chengkifdialog=new Chengkif(this);


addkif=findViewById(R.id.addkif);

        btnback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back and ticket navigation finish this screen, while the other buttons leave it
                // on the back stack.
                Intent intent=new Intent(Profile.this,Main.class);
                startActivity(intent);
                finish();
            }
        });
        ticetbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(Profile.this,Ticets.class);
                startActivity(intent);
                finish();
            }
        });
        karbaribtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(Profile.this,Karbary.class);
                startActivity(intent);
            }
        });


btnsabtshode.setOnClickListener(new View.OnClickListener() {
    @Override
    public void onClick(View v) {
        Intent intent=new Intent(Profile.this,Sabtshode.class);
        startActivity(intent);

    }
});
btnfilegoods.setOnClickListener(new View.OnClickListener() {
    @Override
    public void onClick(View v) {
        Intent intent=new Intent(Profile.this, ShopFile.class);
        startActivity(intent);
    }
});
btncart.setOnClickListener(new View.OnClickListener() {
                                   @Override
                                   public void onClick(View v)
                                   {
                                       // pardakhti is assigned last in seluser's parse, so a
                                       // non-null value means fullname, melicod and mojodi were
                                       // also set from a reply.
                                       if (pardakhti == null) {
                                           Toast.makeText(Profile.this, "خطای سمت سرور با شتبانی تماس بگیرید", Toast.LENGTH_LONG).show();
                                           return;
                                       }
                                       // Both fields must exceed three characters, so a
                                       // three-letter name such as "Ali" still gets the
                                       // complete-your-details toast.
                                       if (fullname.length() > 3 && melicod.length() > 3)
                                       {
                                           // trim() lets a reply such as "1 " or "1\n" still open
                                           // the Card screen.
                                           if (pardakhti.trim().equals("1"))
                                           {
                                               Intent intent = new Intent(Profile.this, Card.class);
                                               startActivity(intent);
                                           }
                                           else
                                           {
                                               // The threshold equals the ghamat amount sent by
                                               // sabtdore, so "49999" shows the top-up toast while
                                               // "50000" proceeds to registration.
                                               if (Integer.parseInt(mojodi) < 50000)
                                               {
                                                   Toast.makeText(Profile.this, " لطفا موجودی خود را افزایش دهید", Toast.LENGTH_SHORT).show();
                                               }
                                               else
                                               {

                                                   try {
                                                       sabtdore();
                                                   } catch (JSONException e) {
                                                       throw new RuntimeException(e);
                                                   }

                                               }

                                           }
                                       }
                                       else
                                       {
                                           Toast.makeText(Profile.this, "ابتدا مشخصات کاربری خود را تکمیل کنید", Toast.LENGTH_SHORT).show();
                                       }

                                   }
                               }
);

        addkif.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chengkifdialog.startchengkifdialog();
            }
        });
        // The dialog appears before the request starts, and seluser's callbacks close it.
        loadingdialog.startLoadingdialog();
        try {
            seluser();
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }
    public void seluser() throws JSONException {
        // Each call builds its own request and queue, so seluser can be re-run after a
        // registration to reload the balance.
        StringRequest request = new StringRequest(Request.Method.POST, check_URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                loadingdialog.dismissdialog();

                try {
                    jsonObject = new JSONObject(response);
                    // Fields are assigned in order, so a missing key throws partway through and
                    // leaves earlier fields updated while later ones keep their previous values.
                    id_2=jsonObject.getString("id");
                    fullname=jsonObject.getString("fullname");
                    fullnameen=jsonObject.getString("fullnameen");
                    picurl=jsonObject.getString("picurl");
                    mojodi=jsonObject.getString("mojodi");
                    // The melicod field is read from the key "melicde".
                    melicod=jsonObject.getString("melicde");
                    pardakhti=jsonObject.getString("pardakhti");



                    Toast.makeText(Profile.this, ""+pardakhti, Toast.LENGTH_SHORT).show();

                    // Stores the payment flag in Hawk under the same key, in addition to the
                    // field.
                    Hawk.put("pardakhti",pardakhti);





                } catch (JSONException e) {
                    Toast.makeText(Profile.this, "خطای سمت سرور با شتبانی تماس بگیرید", Toast.LENGTH_LONG).show();
                    // Returning here skips the name, balance and photo updates when the reply is
                    // not valid JSON or lacks a key.
                    return;
                }



                txtname.setText(fullnameen);
                // The currency word is appended directly, with no separator, to whatever string
                // the server sent.
                txtmojodi.setText(mojodi+"تومان");

                // Values of seven characters or fewer, such as an empty string, load the bundled
                // drawable; longer ones are trimmed and loaded as a URL with that drawable as
                // placeholder and error image.
                if (picurl.length()>7) {
                    Picasso.get().load(picurl.trim()).placeholder(R.drawable.pic).error(R.drawable.pic).into(picprof);
                }else {
                    Picasso.get().load(R.drawable.pic).placeholder(R.drawable.pic).error(R.drawable.pic).into(picprof);
                }







            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                loadingdialog.dismissdialog();
                Toast.makeText(Profile.this, "خطای سمت سرور با شتبانی تماس بگیرید", Toast.LENGTH_LONG).show();

            }
    }

        ){
            @Override
            protected Map<String, String> getParams()  {


                Map<String, String> map = new HashMap<>();
                // The stored "user" value is sent as the phone number that identifies the profile
                // to fetch.
                map.put("phone", Hawk.get("user"));

                return map;
            }
        };
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        // Stopping the queue once its single request finishes releases the queue created for this
        // one call.
        requestQueue.addRequestFinishedListener(finished -> requestQueue.stop());
        requestQueue.add(request);

    }
    public void sabtdore() throws JSONException {
        StringRequest request = new StringRequest(Request.Method.POST, sabtdore, new Response.Listener<String>() {
            @Override
            public void onResponse(String response)
            {

                // The raw reply is always toasted first, and a reply matching none of the codes
                // below gets only this toast.
                Toast.makeText(Profile.this, response, Toast.LENGTH_SHORT).show();
                // Codes are matched exactly with equals, so surrounding whitespace from the server
                // would fall through to no message.
                if (response.equals("3")) {
                    //count nadasht
                    Toast.makeText(Profile.this, "عدم موجودی کافی لطفا حساب خود را شارژ کنید", Toast.LENGTH_SHORT).show();

                } else if (response.equals("1")) {
                    //sabtaname anjamshod
                    Toast.makeText(Profile.this, "ثبت نام انجام و هزینه از حساب شما کسر شد", Toast.LENGTH_SHORT).show();

                    try {
                        // Only code "1" reloads the profile, which refreshes the displayed
                        // balance.
                        seluser();
                    } catch (JSONException e) {
                        throw new RuntimeException(e);
                    }
                } else if (response.equals("4")) {
                    Toast.makeText(Profile.this, "شما قبلا در این دوره ثبت نام کرده اید", Toast.LENGTH_SHORT).show();
                }
                else if (response.equals("11")) {
                    // Codes "11" and "12" show their messages but do not call seluser, so the
                    // balance on screen stays as it was.
                    Toast.makeText(Profile.this, "کد تخفیف وارد شده دردسترس نیست ثبت نام انجام و هزینه از حساب شما کسر شد", Toast.LENGTH_SHORT).show();
                }
                else if (response.equals("12")) {
                    Toast.makeText(Profile.this, "کد تخفیف اعمال و ثبت نام انجام شد، هزینه از حساب شما کسر گردید", Toast.LENGTH_SHORT).show();
                }
                else if (response.equals("32")) {
                    // "32" shows the same insufficient-balance message as "3", and "42" shows the
                    // same already-registered message as "4".
                    Toast.makeText(Profile.this, "عدم موجودی کافی لطفا حساب خود را شارژ کنید", Toast.LENGTH_SHORT).show();
                }
                else if (response.equals("42")) {
                    Toast.makeText(Profile.this, "شما قبلا در این دوره ثبت نام کرده اید", Toast.LENGTH_SHORT).show();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {


                // No loading dialog is shown for this request, so the error path only needs the
                // toast.
                Toast.makeText(Profile.this, "خطا در ثبت نام لطفا اینترنت خود را بررسی و مجددا تلاش کنید", Toast.LENGTH_LONG).show();

            }
        }

        ){
            @Override
            protected Map<String, String> getParams()  {


                Map<String, String> map = new HashMap<>();
                // iduser carries the same Hawk "user" value that seluser sends as phone.
                map.put("iduser",Hawk.get("user"));
                map.put("iddore","0");
                // The fee is fixed at 50000, matching the balance check in the cart button
                // handler.
                map.put("ghamat","50000");
                // Both discount fields are always sent as empty strings.
                map.put("takhfif","");
                map.put("idtakhfif","");



                return map;
            }
        };
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        // As in seluser, the one-off queue is stopped after its only request completes.
        requestQueue.addRequestFinishedListener(finished -> requestQueue.stop());
        requestQueue.add(request);

    }



}
