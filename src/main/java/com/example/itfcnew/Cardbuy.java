/*
 * Shows the user's shopping basket in a list and lets the user pay for it in one request. onCreate
 * initialises Hawk, reads the user id stored under "user", wires the back and buy buttons and
 * calls Shopc. Shopc fetches the basket, fills parallel String arrays and a Modelcardby list for
 * Adapterbuy, and adds each line's price times quantity into sumprice. BUY_Card later posts that
 * user id and sumprice, so the total sent is whatever Shopc has accumulated by the time the buy
 * button is pressed. A reply of "1" stores 0 under "sabad" and returns to Main.
 */
package com.example.itfcnew;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Cardbuy extends AppCompatActivity {
    /**
     * Backing list handed to Adapterbuy; it is cleared before each parse so rows are not
     * duplicated.
     */
    private ArrayList<Modelcardby> items = new ArrayList<>();
    private Adapterbuy adapter;
    public static final String BUY_URL = "https://api.example/itfc/buy.php";
    public static final String userview = "https://api.example/itfc/selcard.php";
    JSONArray jsonArray;
    String[] name, tedad, tozihat, ghamat, takhfif, urlpic, id_2, idcard;
    String iduser;
    RecyclerView resdoreh;
    Dialog loadingdialog;
    Button btnbuy;
    /**
     * Running basket total in the units of the server's price field; Shopc adds to it and BUY_Card
     * sends it as ghamat.
     */
    Integer sumprice = 0;
    ImageButton backbtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cardbuy);
        // Hawk must be initialised before the Hawk.get below and the Hawk.put in BUY_Card.
        Hawk.init(this).build();
        backbtn = findViewById(R.id.backbtn2);
        resdoreh = findViewById(R.id.resdoreh);
        loadingdialog = new Dialog(Cardbuy.this);
        loadingdialog.startLoadingdialog();
        btnbuy = findViewById(R.id.btnbuy);
        iduser = Hawk.get("user");
        backbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaves for Shop and finishes this activity so the basket screen is not kept on
                // the back stack.
                Intent i = new Intent(Cardbuy.this, Shop.class);
                startActivity(i);
                finish();
            }
        });
        try {
            Shopc();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        btnbuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    BUY_Card();
                } catch (JSONException e) {
                    throw new RuntimeException(e);
                }
            }
        });
    }

    public void Shopc() throws JSONException {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, userview,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        loadingdialog.dismissdialog();
                        // A reply under five characters, such as an empty JSON array "[]", is
                        // taken to mean the basket has no items, and no list is built.
                        if (response.length() < 5) {
                            Toast.makeText(Cardbuy.this, "سبد خرید شما خالی می باشد", Toast.LENGTH_SHORT).show();
                        } else {
                            try {
                                // Each array element is one basket line; the arrays are sized to
                                // the element count, so index i in every array refers to the same
                                // line.
                                jsonArray = new JSONArray(response);
                                name = new String[jsonArray.length()];
                                tozihat = new String[jsonArray.length()];
                                ghamat = new String[jsonArray.length()];
                                takhfif = new String[jsonArray.length()];
                                urlpic = new String[jsonArray.length()];
                                id_2 = new String[jsonArray.length()];
                                tedad = new String[jsonArray.length()];
                                idcard = new String[jsonArray.length()];
                                items.clear();
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jo = jsonArray.getJSONObject(i);
                                    name[i] = jo.getString("name");
                                    ghamat[i] = jo.getString("price");
                                    urlpic[i] = jo.getString("picurl");
                                    id_2[i] = jo.getString("id");
                                    idcard[i] = jo.getString("cardid");
                                    tedad[i] = jo.getString("tedad");
                                    // For two lines with price "15000" and tedad "2", and price
                                    // "5000" and tedad "1", this adds 30000 and then 5000, leaving
                                    // sumprice at 35000.
                                    sumprice = sumprice + (Integer.parseInt(ghamat[i]) * Integer.parseInt(tedad[i]));
                                    items.add(new Modelcardby(name[i], tedad[i], ghamat[i], urlpic[i], id_2[i], takhfif[i], idcard[i]));
                                }
                                adapter = new Adapterbuy(items, Cardbuy.this);
                                // One span gives a single vertical column of rows.
                                resdoreh.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL));
                                resdoreh.setAdapter(adapter);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(Cardbuy.this, "خطای سرور لطفا با پشتیبان تماس حاصل بفرمایید", Toast.LENGTH_LONG).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                // The basket is selected by the user id read from Hawk in onCreate.
                params.put("iduser", iduser);
                return params;
            }
        };
        RequestQueue requestQueue = Volley.newRequestQueue(Cardbuy.this);
        // As with every request here, the per-request queue stops itself once its single request
        // finishes.
        requestQueue.addRequestFinishedListener(finished -> requestQueue.stop());
        requestQueue.add(stringRequest);
    }

    /**
     * Posts the purchase of the whole basket; the server answers "0" or "1", "0" only shows a
     * toast, and any other reply just dismisses the dialog and leaves the screen as it is.
     */
    public void BUY_Card() throws JSONException {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, BUY_URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        loadingdialog.dismissdialog();
                        if (response.equals("0")) {
                            Toast.makeText(Cardbuy.this, "لطفا موجودی کیف خود را افزایش دهید", Toast.LENGTH_SHORT).show();
                        } else if (response.equals("1")) {
                            // Stores 0 under the Hawk key "sabad" once the server reports success,
                            // then opens Main and finishes this screen.
                            Hawk.put("sabad",0);
                            Toast.makeText(Cardbuy.this, "خرید با موفقیت انجام شد  مراتب از طریق تیکت اعلام خواهد شد", Toast.LENGTH_SHORT).show();
                            Intent i = new Intent(Cardbuy.this, Main.class);
                            startActivity(i);
                            finish();
                        }

                    }

                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(Cardbuy.this, "خطای سرور لطفا با پشتیبان تماس حاصل بفرمایید", Toast.LENGTH_LONG).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("iduser", iduser);
                // Sent as text, so a sumprice of 35000 becomes "35000".
                params.put("ghamat", String.valueOf(sumprice));
                return params;
            }
        };
        RequestQueue requestQueue = Volley.newRequestQueue(Cardbuy.this);
        requestQueue.addRequestFinishedListener(finished -> requestQueue.stop());
        requestQueue.add(stringRequest);
    }
}
