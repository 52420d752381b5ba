/*
 * Lists every subset the server returns in a three-column staggered grid. onCreate wires the back
 * button to Main and calls View_Links, which POSTs an empty form to the list endpoint. The
 * listener parses a JSON array into Modelsub items and binds them to ressub through a new
 * Adaptersub. The parallel arrays names, tozihat, id_2 and picurl are reallocated to the array's
 * length on each response. Each Modelsub takes the i-th entry of all four arrays, so their lengths
 * always match the item count.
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

public class Subsets extends AppCompatActivity {
    ImageButton back;
    public static final String viewSub = "https://server.example/app/selsub.php";
    RecyclerView ressub;
    private Adaptersub adaptersub;
    String[] tozihat, names, id_2, picurl;
    private ArrayList<Modelsub> items = new ArrayList<>();
    JSONArray jsonArray;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.subsets);
        ressub = findViewById(R.id.ressub);
        back = findViewById(R.id.backbtn3);

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns by starting Main and finishing this screen rather than popping the back
                // stack, so Subsets is not kept behind Main.
                Intent intent = new Intent(Subsets.this, Main.class);
                startActivity(intent);
                finish();
            }
        });

        try {
            View_Links();
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    public void View_Links() throws JSONException {

        StringRequest stringRequest = new StringRequest(Request.Method.POST, viewSub, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Fewer than five characters, for example "[]" or an empty body, is read as an
                // empty list. Only a toast is shown, and ressub keeps whatever adapter it had
                // before.
                if (response.length() < 5) {
                    Toast.makeText(Subsets.this, "هیچ زیر مجموعه ای ثبت نشده است", Toast.LENGTH_SHORT).show();
                } else {
                    try {
                        // Expects an array of objects each holding "title", "tozihat", "id" and
                        // "picurl". One missing key drops the whole list, with a stack trace and a
                        // toast.
                        jsonArray = new JSONArray(response);
                        names = new String[jsonArray.length()];
                        tozihat = new String[jsonArray.length()];
                        id_2 = new String[jsonArray.length()];
                        picurl = new String[jsonArray.length()];

                        // Cleared before the loop so items never mixes entries from an earlier
                        // response; an array of three objects leaves exactly three items.
                        items.clear();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            names[i] = jsonObject.getString("title");
                            tozihat[i] = jsonObject.getString("tozihat");
                            id_2[i] = jsonObject.getString("id");
                            picurl[i] = jsonObject.getString("picurl");

                            items.add(new Modelsub(names[i], tozihat[i], id_2[i], picurl[i]));
                        }

                        // A fresh adapter and layout manager are attached on every successful
                        // parse instead of notifying an existing adapter, so the grid redraws from
                        // the first item.
                        adaptersub = new Adaptersub(items, Subsets.this);
                        // Three spans with vertical scrolling: cells flow into three columns whose
                        // heights can differ per item.
                        StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
                        ressub.setLayoutManager(manager);
                        ressub.setAdapter(adaptersub);

                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(Subsets.this, "خطای سرور لطفا با پشتیبان تماس حاصل بفرمایید", Toast.LENGTH_LONG).show();
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(Subsets.this, "خطای سرور لطفا با پشتیبان تماس حاصل بفرمایید", Toast.LENGTH_LONG).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // The request carries no form fields, so the list does not depend on any id or
                // user.
                Map<String, String> hashMap = new HashMap<>();
                return hashMap;
            }
        };
        // Built for this one call and stopped by the finished listener as soon as its single
        // request completes, success or error.
        RequestQueue rQueue = Volley.newRequestQueue(this);
        rQueue.addRequestFinishedListener(finished -> rQueue.stop());
        rQueue.add(stringRequest);

    }
}
