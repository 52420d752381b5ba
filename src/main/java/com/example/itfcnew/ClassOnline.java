/*
 * Lists the online classes offered by the server in a two-column grid. onCreate binds the views,
 * makes the back button return to Main, starts the loading dialog and calls Dorehac, which posts
 * model "2" to the class endpoint. The response listener dismisses the dialog, turns each JSON
 * object into parallel String arrays and a Modellist item, and hands the list to Adapter. A very
 * short reply is reported as having no classes instead of being parsed.
 */
package com.example.itfcnew;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ClassOnline extends AppCompatActivity {
    private ArrayList<Modellist> items = new ArrayList<>();
    private Adapter adapter;
    public static final String userview = "https://api.example/itfc/seldoreha.php";
    JSONArray jsonArray;
    /**
     * Parallel arrays reallocated for each response; index i in all of them describes the same
     * class.
     */
    String name[], tozihat[], ghamat[], takhfif[], urlpic[], id_2[], enddate[];
    RecyclerView resdoreh;
    Dialog loadingdialog;
    ImageButton btnback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.class_online);
        resdoreh = findViewById(R.id.rec);
        btnback = findViewById(R.id.exitbtn2);
        loadingdialog = new Dialog(ClassOnline.this);
        btnback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens Main and finishes this screen so back navigation does not return to the
                // list.
                Intent i = new Intent(ClassOnline.this, Main.class);
                startActivity(i);
                finish();
            }
        });
        loadingdialog.startLoadingdialog();
        try {
            // Returns at once; the list is filled asynchronously when the response arrives.
            Dorehac();
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    public void Dorehac() throws JSONException {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, userview,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        loadingdialog.dismissdialog();
                        // Replies below five characters, for example "[]" or "0", are treated as
                        // an empty list, and no adapter is set.
                        if (response.length() < 5) {
                            Toast.makeText(ClassOnline.this, "کلاسی ثبت نشده است", Toast.LENGTH_SHORT).show();
                        } else {
                            try {
                                jsonArray = new JSONArray(response);
                                name = new String[jsonArray.length()];
                                tozihat = new String[jsonArray.length()];
                                ghamat = new String[jsonArray.length()];
                                takhfif = new String[jsonArray.length()];
                                urlpic = new String[jsonArray.length()];
                                id_2 = new String[jsonArray.length()];
                                enddate = new String[jsonArray.length()];
                                // Cleared before the loop so that a repeated response does not
                                // append duplicate rows.
                                items.clear();
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jo = jsonArray.getJSONObject(i);
                                    name[i] = jo.getString("name");
                                    tozihat[i] = jo.getString("tozihat");
                                    // The price is read from the key "ghamai" as the server spells
                                    // it, and stored in ghamat.
                                    ghamat[i] = jo.getString("ghamai");
                                    takhfif[i] = jo.getString("takhfif");
                                    urlpic[i] = jo.getString("urlpic");
                                    enddate[i] = jo.getString("enddate");
                                    id_2[i] = jo.getString("id");
                                    // Modellist receives urlpic before id_2 and takhfif, so the
                                    // argument order differs from the reading order above.
                                    items.add(new Modellist(name[i], tozihat[i], ghamat[i], urlpic[i], id_2[i], takhfif[i], enddate[i]));
                                }
                                adapter = new Adapter(items, ClassOnline.this);
                                // Two spans lay the cards out in two vertical columns.
                                resdoreh.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
                                resdoreh.setAdapter(adapter);
                            } catch (JSONException e) {
                                // A malformed item stops the loop before the adapter is set, so
                                // the screen stays empty with no toast.
                                e.printStackTrace();
                            }

                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(ClassOnline.this, "خطای سرور لطفا با پشتیبان تماس حاصل بفرمایید", Toast.LENGTH_LONG).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                // The only parameter posted; the value "2" is fixed.
                params.put("model", "2");
                return params;
            }
        };
        RequestQueue requestQueue = Volley.newRequestQueue(ClassOnline.this);
        // Stops the per-request queue once its single request completes.
        requestQueue.addRequestFinishedListener(finished -> requestQueue.stop());
        requestQueue.add(stringRequest);
    }
}
