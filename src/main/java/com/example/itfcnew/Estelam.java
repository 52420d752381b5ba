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
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The member's document pictures, each with its download button.
 */
public class Estelam extends AppCompatActivity {
    public static final String madrak_URL = "https://server.example/app/selmadrak.php";
    private ArrayList<ModelMadrak> items = new ArrayList<>();
    private Adaptermadrak adapter;
    RecyclerView resmadarek;
    ImageButton back;
    JSONArray jsonArray;
    Dialog loadingdialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.estelam);
        Hawk.init(this).build();
        resmadarek = findViewById(R.id.resmadarek);
        back = findViewById(R.id.backbtn3);
        loadingdialog = new Dialog(Estelam.this);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Estelam.this, Main.class));
                finish();
            }
        });
        loadingdialog.startLoadingdialog();
        Madarek();
    }

    public void Madarek() {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, madrak_URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                loadingdialog.dismissdialog();
                if (response.length() < 5) {
                    Toast.makeText(Estelam.this, "مدرکی ثبت نشده است", Toast.LENGTH_SHORT).show();
                } else {
                    try {
                        jsonArray = new JSONArray(response);
                        items.clear();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            items.add(new ModelMadrak(jsonObject.getString("id"), jsonObject.getString("madrakurl")));
                        }
                        adapter = new Adaptermadrak(items, Estelam.this);
                        resmadarek.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL));
                        resmadarek.setAdapter(adapter);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                loadingdialog.dismissdialog();
                Toast.makeText(Estelam.this, "خطای سرور لطفا با پشتیبان تماس حاصل بفرمایید", Toast.LENGTH_LONG).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("iduser", Hawk.get("user"));
                return params;
            }
        };
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        requestQueue.addRequestFinishedListener(finished -> requestQueue.stop());
        requestQueue.add(stringRequest);
    }
}
