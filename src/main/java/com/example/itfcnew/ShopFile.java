/*
 * Lists the signed-in user's file orders in a single-column list. onCreate initialises Hawk, and
 * Sefareshat_cala then posts the stored user value as iduser to selfiles.php and turns the
 * returned JSON array into Modelfile rows shown through Adaptersefatreshuser. A reply under 5
 * characters shows a toast, and a parse failure or network failure shows an error toast; none of
 * these paths builds a new adapter.
 */
package com.example.itfcnew;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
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

public class ShopFile extends AppCompatActivity {
    public static final String Sefareshat_URL = "https://backend.example/itfc/selfiles.php";

    private ArrayList<Modelfile> items = new ArrayList<>();
    private Adaptersefatreshuser adapter;
    String[] name, price, link, picurl, id_2;
    RecyclerView ressef;
    JSONArray jsonArray;
    ImageButton back;
    private WebView webView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shop_file);
        // Hawk has to be built before Sefareshat_cala runs, because its getParams reads the stored
        // user through Hawk.get.
        Hawk.init(this).build();
        ressef = findViewById(R.id.resmadarek);
        back = findViewById(R.id.backbtn3);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //Change Activity
                Intent intent = new Intent(ShopFile.this, Main.class);
                // Opens Main without finishing, so ShopFile stays on the back stack beneath it.
                startActivity(intent);
            }
        });


        try {
            Sefareshat_cala();
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    public void Sefareshat_cala() throws JSONException {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Sefareshat_URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                    // A reply such as "[]" or "null" only shows the no-orders toast; any list
                    // already on screen is left as it was.
                    if (response.length()<5)
                    {
                        Toast.makeText(ShopFile.this, "سفارشی ثبت نشده است", Toast.LENGTH_SHORT).show();

                    }else {
                        try {

                            jsonArray = new JSONArray(response);
                            name = new String[jsonArray.length()];
                            price = new String[jsonArray.length()];
                            link = new String[jsonArray.length()];
                            picurl = new String[jsonArray.length()];
                            id_2 = new String[jsonArray.length()];

                            items.clear();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                name[i] = jsonObject.getString("name");
                                price[i] = jsonObject.getString("price");
                                picurl[i] = jsonObject.getString("picurl");
                                // The id comes from the "idcala" key, and Modelfile receives its
                                // values in the order name, picurl, price, id, link, which differs
                                // from the array declaration order.
                                id_2[i] = jsonObject.getString("idcala");
                                link[i] = jsonObject.getString("link");
                                items.add(new Modelfile(name[i], picurl[i], price[i], id_2[i],link[i]));
                            }
                            adapter = new Adaptersefatreshuser(items, ShopFile.this);
                            // A staggered grid with one span behaves as a plain vertical
                            // single-column list.
                            StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
                            ressef.setLayoutManager(staggeredGridLayoutManager);
                            ressef.setAdapter(adapter);

                        } catch (JSONException exception) {
                            exception.printStackTrace();
                            // Unlike the shop screen, a malformed reply here is shown to the user
                            // as the server-error toast as well as being logged.
                            Toast.makeText(ShopFile.this, "خطای سرور لطفا با پشتیبان تماس حاصل بفرمایید", Toast.LENGTH_LONG).show();
                        }
                    }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(ShopFile.this, "خطای سرور لطفا با پشتیبان تماس حاصل بفرمایید", Toast.LENGTH_LONG).show();

            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();

                // Hawk.get is generic and its result is stored in a String map, so the saved user
                // value must be a String or the implicit cast throws.
                params.put("iduser",  Hawk.get("user"));

                return params;
            }
        };

        //creating a request queue
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        // A separate queue per call, stopped once its single request finishes.
        requestQueue.addRequestFinishedListener(finished -> requestQueue.stop());

        //adding the string request to request queue
        requestQueue.add(stringRequest);
    }
}
