/*
 * Shows the detail screen for one subset. onCreate reads the "idsub" extra, wires the back button,
 * starts the loading dialog and calls SELSub. SELSub POSTs that id to the detail endpoint. On a
 * usable reply the listener fills the title and description views and loads the picture into
 * imgslider with Picasso; short bodies and JSON errors end in a toast instead. Volley calls
 * getParams only when it builds the request body, so id_2 and url must be set in onCreate before
 * SELSub queues the request.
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

public class Subpage extends AppCompatActivity {
    String id_2, title, tozih, url, imgurl;
    Dialog dialog;
    TextView txttitle, txttozih;
    ImageButton backb2;
    ImageView imgslider;
    Bundle bundle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sliderpage);
        dialog = new Dialog(this);
        url = "https://server.example/app/selsubbyid.php";
        bundle = getIntent().getExtras();

        imgslider = findViewById(R.id.imgslider);
        txttitle = findViewById(R.id.title1);
        backb2 = findViewById(R.id.backb2);
        txttozih = findViewById(R.id.txttozih);

        // The key must match the extra put in the Intent by whatever starts this activity, because
        // this id is the only parameter SELSub sends.
        id_2 = bundle.getString("idsub");

        // Started before the request is queued; only the success listener calls dismissdialog,
        // whether or not the body parses.
        dialog.startLoadingdialog();

        backb2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes back by starting Subsets anew and finishing this screen, so this detail
                // page is not left on the back stack.
                Intent intent = new Intent(Subpage.this, Subsets.class);
                startActivity(intent);
                finish();
            }
        });

        try {
            SELSub();
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }

    }

    public void SELSub() throws JSONException {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                dialog.dismissdialog();
                // A body under five characters, such as an empty string or "[]", counts as no
                // data, and the views keep their layout defaults.
                if (response.length() < 5) {
                    Toast.makeText(Subpage.this, "مجموعه ای  وجود ندارد", Toast.LENGTH_SHORT).show();
                } else {
                    try {
                        // The body must be one JSON object. All three keys are read before any
                        // view is set, so a missing key leaves every view untouched and only shows
                        // the toast.
                        JSONObject jsonObject = new JSONObject(response);
                        imgurl = jsonObject.getString("picurl");
                        title = jsonObject.getString("title");
                        tozih = jsonObject.getString("tozihat");
                        txttitle.setText(title);
                        txttozih.setText(tozih);
                        // The test drawable shows while the image loads and stays in place if the
                        // load fails.
                        Picasso.get().load(imgurl).placeholder(R.drawable.test).error(R.drawable.test).into(imgslider);
                    } catch (JSONException e) {
                        Toast.makeText(Subpage.this, "مشکل در اتصال مجدد تلاش کنید", Toast.LENGTH_SHORT).show();
                        e.printStackTrace();
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(Subpage.this, "خطای سرور لطفا با پشتیبان تماس حاصل بفرمایید", Toast.LENGTH_LONG).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> hashMap = new HashMap<>();
                hashMap.put("id", id_2);
                return hashMap;
            }
        };
        // Each call builds its own queue and stops it once its single request finishes, so the
        // queue's dispatcher threads don't outlive that request.
        RequestQueue rQueue = Volley.newRequestQueue(this);
        rQueue.addRequestFinishedListener(finished -> rQueue.stop());
        rQueue.add(stringRequest);
    }
}
