/*
 * Shows shop items in a two-column staggered grid filled from one of two POST endpoints. Shopc
 * sends the selected category as model, which the three filter buttons set to 0, 1 or 2.
 * Shopsearch sends the text typed into the search box. Both turn a JSON array into Modelshop
 * objects in the shared items list and build a new adapter on each successful reply, so the last
 * reply to arrive decides what the grid shows. onCreate starts the loading dialog before the first
 * Shopc call, and Shopc's listeners dismiss it; the cart badge and button use the Hawk key sabad
 * and Cardbuy.
 */
package com.example.itfcnew;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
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

public class Shop extends AppCompatActivity {
    RecyclerView resdoreh;
    /**
     * Shared by Shopc and Shopsearch, and handed by reference to each new adapter. It is cleared
     * before every refill, so a reply replaces the shown items rather than appending to them.
     */
    private ArrayList<Modelshop> items = new ArrayList<>();
    private Adaptershop adapter;
    ImageButton btnsearch,btncard;
    JSONArray jsonArray;
    EditText search;
    String txtsearch;
    TextView tsabad;
    Dialog loadingdialog;
    /**
     * searchshop is posted to by Shopsearch and userview by Shopc; both are expected to return a
     * JSON array of items.
     */
    public static final String searchshop = "https://backend.example/itfc/searchshop.php";
    public static final String userview = "https://backend.example/itfc/selshop.php";
    /**
     * Parallel arrays that are reallocated to the reply's length on every parse, so index i in
     * each holds a field of the same JSON element; ghamat holds "price" and tedad holds "mojodi".
     */
    String[] name, tozihat, ghamat, urlpic, id_2 ,takhfif,tedad ,enddate;
    /**
     * Category code that Shopc sends as the model parameter. It starts at 0, the same value the
     * hame button sets, while khadamat sets 1 and kalaha sets 2.
     */
    Integer model=0;
    Button hame,kalaha,khadamat;
    ImageButton exitbtn2;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shop);
        resdoreh = findViewById(R.id.resdoreh);
        tsabad = findViewById(R.id.tsabad);
        btncard = findViewById(R.id.btncard);
        khadamat =findViewById(R.id.button);
        kalaha =findViewById(R.id.button2);
        hame =findViewById(R.id.button3);
        exitbtn2 =findViewById(R.id.exitbtn2);
        btnsearch = findViewById(R.id.btnsearch2);
        search = findViewById(R.id.search2);
        // Started before the first Shopc call so it covers the initial load; only Shopc's success
        // and error listeners dismiss it.
        loadingdialog = new Dialog(Shop.this);
        loadingdialog.startLoadingdialog();
        try {
            Shopc();
        } catch (JSONException e) {
            e.printStackTrace();
        }


        btnsearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Kept in a field because Shopsearch's getParams reads it when Volley builds the
                // request body; an empty box sends an empty search value.
                txtsearch  =  search.getText().toString();

                try {
                    Shopsearch();
                } catch (JSONException e) {
                    throw new RuntimeException(e);
                }

            }
        });
        hame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Highlights this button, resets the other two, and reloads with model 0; the
                // khadamat and kalaha handlers below follow the same pattern with 1 and 2.
                hame.setBackgroundResource( R.drawable.boxdarkalert);
                khadamat.setBackgroundResource( R.drawable.boxticket);
                kalaha.setBackgroundResource( R.drawable.boxticket);
                model=0;
                try {
                    Shopc();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        exitbtn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Intent Change Activity
                Intent intent = new Intent(Shop.this, Main.class);
                startActivity(intent);
                // Finishing here removes Shop from the back stack, so Back from Main does not
                // return to it.
                finish();
            }
        });
        khadamat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                khadamat.setBackgroundResource( R.drawable.boxdarkalert);
                hame.setBackgroundResource( R.drawable.boxticket);
                kalaha.setBackgroundResource( R.drawable.boxticket);
                model=1;
                try {
                    Shopc();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
       kalaha.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               kalaha.setBackgroundResource( R.drawable.boxdarkalert);
               khadamat.setBackgroundResource( R.drawable.boxticket);
               hame.setBackgroundResource( R.drawable.boxticket);
               model=2;
               try {
                   Shopc();
               } catch (JSONException e) {
                   e.printStackTrace();
               }
           }
       });


        // Read once at creation: Hawk returns the default 0 when no sabad value is stored, so the
        // badge shows "0" and changes made later elsewhere do not show here until the activity is
        // recreated.
        tsabad.setText( ""+String.valueOf(Hawk.get("sabad",0)));

        btncard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Shop.this, Cardbuy.class));
            }
        });
    }







    /**
     * Posts the current model to userview and, on a long enough reply, rebuilds the grid from the
     * returned array; it throws no JSONException itself, as parsing happens inside the listener.
     */
    public void Shopc() throws JSONException {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, userview, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                loadingdialog.dismissdialog();
                    // Any reply shorter than 5 characters counts as an empty shop. For example
                    // "[]" (2 chars) and "null" (4 chars) both show the empty-shop toast and empty
                    // the current grid.
                    if (response.length()<5)
                    {
                        items.clear();
                        if (adapter != null) adapter.notifyDataSetChanged();
                        Toast.makeText(Shop.this, "فروشگاه خالی می باشد", Toast.LENGTH_SHORT).show();

                    }else {
                        try {


                            // getJSONObject and getString throw JSONException for a non-object
                            // element or a missing key; control then jumps to the catch, which
                            // only logs it, and the adapter below is not rebuilt.
                            jsonArray = new JSONArray(response);
                            name = new String[jsonArray.length()];
                            tozihat = new String[jsonArray.length()];
                            ghamat = new String[jsonArray.length()];
                            takhfif = new String[jsonArray.length()];
                            urlpic = new String[jsonArray.length()];
                            id_2 = new String[jsonArray.length()];
                            tedad = new String[jsonArray.length()];
                            enddate = new String[jsonArray.length()];

                            items.clear();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                name[i] = jsonObject.getString("name");
                                tozihat[i] = jsonObject.getString("tozih");
                                ghamat[i] = jsonObject.getString("price");
                                takhfif[i] = jsonObject.getString("takhfif");
                                urlpic[i] = jsonObject.getString("picurl");
                                id_2[i] = jsonObject.getString("id");
                                tedad[i] = jsonObject.getString("mojodi");
                                items.add(new Modelshop(name[i], tozihat[i], ghamat[i], urlpic[i], id_2[i], takhfif[i], tedad[i]));
                            }
                            // A fresh adapter and a two-span vertical staggered layout are set on
                            // every successful reply, so a category switch never reuses the
                            // previous adapter.
                            adapter = new Adaptershop(items, Shop.this);
                            StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
                            resdoreh.setLayoutManager(staggeredGridLayoutManager);
                            resdoreh.setAdapter(adapter);

                        } catch (JSONException exception) {
                            exception.printStackTrace();
                        }
                    }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network or HTTP failures end loading and show a long toast. The grid is not
                // touched here.
                loadingdialog.dismissdialog();
                Toast.makeText(Shop.this, "خطای سرور لطفا با پشتیبان تماس حاصل بفرمایید", Toast.LENGTH_LONG).show();

            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();

                // Sent as text, for example model 2 becomes "2".
                params.put("model",model.toString());

                return params;
            }
        };

        //creating a request queue
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        // Each call builds its own queue; the finished-listener is registered before the request
        // is added, so it is in place when that single request completes and then stops the
        // queue's dispatcher threads.
        requestQueue.addRequestFinishedListener(finished -> requestQueue.stop());

        //adding the string request to request queue
        requestQueue.add(stringRequest);
    }

    /**
     * Same parse-and-display path as Shopc, but posts the stored txtsearch to searchshop instead
     * of the category.
     */
    public void Shopsearch() throws JSONException {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, searchshop, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                loadingdialog.dismissdialog();
                // Uses the same under-5-characters rule as Shopc, so a search whose reply is, for
                // example, "[]" empties the grid and shows the empty-shop toast.
                if (response.length()<5)
                {
                    items.clear();
                    if (adapter != null) adapter.notifyDataSetChanged();
                    Toast.makeText(Shop.this, "فروشگاه خالی می باشد", Toast.LENGTH_SHORT).show();

                }else {
                    try {
                        jsonArray = new JSONArray(response);
                        name = new String[jsonArray.length()];
                        tozihat = new String[jsonArray.length()];
                        ghamat = new String[jsonArray.length()];
                        takhfif = new String[jsonArray.length()];
                        urlpic = new String[jsonArray.length()];
                        id_2 = new String[jsonArray.length()];
                        tedad = new String[jsonArray.length()];
                        enddate = new String[jsonArray.length()];
                        items.clear();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            name[i] = jsonObject.getString("name");
                            tozihat[i] = jsonObject.getString("tozih");
                            ghamat[i] = jsonObject.getString("price");
                            takhfif[i] = jsonObject.getString("takhfif");
                            urlpic[i] = jsonObject.getString("picurl");
                            id_2[i] = jsonObject.getString("id");
                            tedad[i] = jsonObject.getString("mojodi");

                            items.add(new Modelshop(name[i], tozihat[i], ghamat[i], urlpic[i], id_2[i],takhfif[i],tedad[i]));
                        }
                        adapter = new Adaptershop(items, Shop.this);
                        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
                        resdoreh.setLayoutManager(staggeredGridLayoutManager);
                        resdoreh.setAdapter(adapter);

                    } catch (JSONException exception) {
                        exception.printStackTrace();
                    }

                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // This error path only shows the toast and leaves the grid and the loading dialog
                // as they are.
                Toast.makeText(Shop.this, "خطای سرور لطفا با پشتیبان تماس حاصل بفرمایید", Toast.LENGTH_LONG).show();

            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();

                // The "search" key carries txtsearch as captured at the last search click.
                params.put("search", txtsearch);

                return params;
            }
        };

        //creating a request queue
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        // One queue per search, stopped by the listener once its only request finishes.
        requestQueue.addRequestFinishedListener(finished -> requestQueue.stop());

        //adding the string request to request queue
        requestQueue.add(stringRequest);
    }
}
