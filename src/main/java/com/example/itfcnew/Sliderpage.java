/*
 * Shows one slider entry chosen by the int extra idslid. onCreate reads the extra and starts the
 * loading dialog, then SELSlider posts the id to selslidbyid.php and fills the title, the text and
 * the image from a single JSON object. Both listeners dismiss the dialog; a reply under 5
 * characters, unparsable JSON and a network error each only show a toast and leave the views as
 * laid out.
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

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.squareup.picasso.Picasso;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Sliderpage extends AppCompatActivity {
    ImageView imgslider;
    TextView txttitle,txttozih;
    Bundle bundle;
    Dialog dialog;
    String url,imgurl,title,tozih;
    Integer id_2;
    ImageButton backb2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sliderpage);
        dialog = new Dialog(Sliderpage.this);
        url = "https://backend.example/itfc/selslidbyid.php";
        bundle = getIntent().getExtras();
        imgslider = findViewById(R.id.imgslider);
        txttitle = findViewById(R.id.title1);
        backb2 = findViewById(R.id.backb2);
        txttozih = findViewById(R.id.txttozih);
        // getInt returns 0 when the extra is missing, and that 0 is then sent as the id.
        id_2=  bundle.getInt("idslid");
        // Started before SELSlider so it stays up until either of its listeners dismisses it.
        dialog.startLoadingdialog();
        backb2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Change Activity
                startActivity(new Intent(Sliderpage.this,Main.class));
                // Finishing removes this page from the back stack after Main opens.
                finish();

            }
        });

        try {
            SELSlider();
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }

    }

    public void SELSlider() throws JSONException {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                dialog.dismissdialog();
                // A short reply such as "null" (4 characters) is treated as no slider and only
                // shows a toast.
                if (response.length() < 5) {
                    Toast.makeText(Sliderpage.this, "اسلایدری  وجود ندارد", Toast.LENGTH_SHORT).show();

                } else {

                    try {
                        // The reply is parsed as one JSON object, not an array; a missing picurl,
                        // title or tozihat key throws and lands in the retry toast below.
                        JSONObject jsonObject = new JSONObject(response);
                        imgurl = jsonObject.getString("picurl");
                        title = jsonObject.getString("title");
                        tozih = jsonObject.getString("tozihat");
                        txttitle.setText(title);
                        txttozih.setText(tozih);
                        // Picasso loads the image asynchronously, showing the test drawable while
                        // loading and again if loading fails.
                        Picasso.get().load(imgurl)
                                .placeholder(R.drawable.test)
                                .error(R.drawable.test).into(imgslider);


                    } catch (JSONException exception) {
                        Toast.makeText(Sliderpage.this, "مشکل در اتصال مجدد تلاش کنید", Toast.LENGTH_SHORT).show();
                        exception.printStackTrace();
                    }

                }


            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dialog.dismissdialog();
                Toast.makeText(Sliderpage.this, "خطای سرور لطفا با پشتیبان تماس حاصل بفرمایید", Toast.LENGTH_LONG).show();

            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();

                // The boxed id is sent as text, for example 7 becomes "7".
                params.put("id", String.valueOf(id_2));

                return params;
            }
        };

        //creating a request queue
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        // Each call uses its own queue, stopped once its only request finishes.
        requestQueue.addRequestFinishedListener(finished -> requestQueue.stop());

        //adding the string request to request queue
        requestQueue.add(stringRequest);
    }
}
