/*
 * Loads the signed-in user's profile from the server and renders it as a member card: a photo, an
 * abbreviated name, the registration date and a number built from two dates. onCreate binds the
 * views, starts the loading dialog and calls seluser, which posts the value stored in Hawk under
 * "user". The response listener dismisses the dialog, copies the JSON fields into the activity's
 * String fields and only then formats them into the views. A JSON parsing failure or a network
 * error ends in a toast and leaves the card blank.
 */
package com.example.itfcnew;

import android.os.Bundle;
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
import com.orhanobut.hawk.Hawk;
import com.squareup.picasso.Picasso;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Card extends AppCompatActivity {
    String fullname, adress, melicde, tavalod, moaref, picurl, morabiname, morabiphone, reshte, ghav, datesabt, posticode;
    String newname, newname2;
    TextView name, date, num;
    ImageView pic;
    Dialog loadingdialog;
    JSONObject jsonObject;
    Integer wtedad = 0;
    /**
     * Endpoint that answers with a single JSON object for the user; every key read in onResponse
     * must be present, or parsing falls through to the toast.
     */
    public static final String check_URL = "https://api.example/itfc/loginuser.php";
    String id_2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.card);
        newname = "";
        name = findViewById(R.id.strname);
        date = findViewById(R.id.date);
        num = findViewById(R.id.idnum);
        pic = findViewById(R.id.prof);
        loadingdialog = new Dialog(Card.this);
        loadingdialog.startLoadingdialog();
        try {
            // The request is asynchronous, so onCreate returns at once and the response listener
            // fills the views later.
            seluser();
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    public void seluser() throws JSONException {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, check_URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        loadingdialog.dismissdialog();
                        try {
                            // getString throws when a key is missing, so one absent field sends
                            // the whole response to the catch below.
                            jsonObject = new JSONObject(response);
                            id_2 = jsonObject.getString("id");
                            fullname = jsonObject.getString("fullnameen");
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
                            datesabt = jsonObject.getString("date");

                        } catch (JSONException ex) {
                            Toast.makeText(Card.this, "خطای سمت سرور با شتبانی تماس بگیرید", Toast.LENGTH_LONG).show();
                            // Returning here keeps the formatting below from running with fields
                            // that were never assigned.
                            return;
                        }
                        // Initials of all but the last name part, followed by the last name in capitals
                        String[] arr = fullname.split(" ");
                        String strname = "";
                        // Stops one short of the last part, which is appended whole: "john ronald
                        // smith" gives "J.R." and then "J.R.SMITH", while a one-word name skips
                        // the loop and shows just that word in capitals.
                        for (int i = 0; i < arr.length - 1; i++) {
                            strname += arr[i].toUpperCase().charAt(0) + "." ;
                        }
                        String[] datenum = datesabt.split("/") ;
                        // The bundled prof drawable shows while the photo downloads, and stays if
                        // the URL fails to load.
                        Picasso.get().load(picurl).placeholder(R.drawable.prof).error(R.drawable.prof).into(pic);
                        name.setText(strname+arr[arr.length - 1].toUpperCase());
                        date.setText(datesabt);
                        // Card number: birth date digits plus the last part of the registration date
                        num.setText(tavalod.replace("/", "")+datenum[datenum.length-1]);

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                loadingdialog.dismissdialog();
                Toast.makeText(Card.this, "خطای سمت سرور با شتبانی تماس بگیرید", Toast.LENGTH_LONG).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                // Sends the value Hawk holds under "user" as the phone parameter.
                String username = Hawk.get("user");
                params.put("phone", username);
                return params;
            }
        };
        RequestQueue requestQueue = Volley.newRequestQueue(Card.this);
        // A fresh queue is made per request, so stopping it once the request finishes lets its
        // worker threads end instead of idling.
        requestQueue.addRequestFinishedListener(finished -> requestQueue.stop());
        requestQueue.add(stringRequest);
    }
}
