package com.example.itfcnew;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;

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
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Home screen: opens every section, the two slider cards and the links, and starts the message
 * notifications.
 */
public class Main extends AppCompatActivity {
    public static final String links_URL = "https://server.example/app/sellink.php";
    private ArrayList<ModelLink> items = new ArrayList<>();
    private AdapterLink adapter;
    RecyclerView reslink;
    JSONArray jsonArray;
    Dialog loadingdialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
        Hawk.init(this).build();
        reslink = findViewById(R.id.recbtn);
        loadingdialog = new Dialog(Main.this);

        open(R.id.btnprofile, Profile.class);
        open(R.id.btnnewdore, NewDore.class);
        open(R.id.classonline, ClassOnline.class);
        open(R.id.btnshop, Shop.class);
        open(R.id.constraintLayout7, Subsets.class);
        open(R.id.btnmorabi, Mapmorabi.class);
        open(R.id.ticetbtn2, Ticets.class);
        open(R.id.estelam, Estelam.class);
        slider(R.id.cardslid1, 1);
        slider(R.id.cardslid2, 2);

        // Unique, so that opening Main again does not add another periodic check
        PeriodicWorkRequest work = new PeriodicWorkRequest.Builder(NotificationWorker.class, 15, TimeUnit.MINUTES).build();
        WorkManager.getInstance(this).enqueueUniquePeriodicWork("notification", ExistingPeriodicWorkPolicy.KEEP, work);

        loadingdialog.startLoadingdialog();
        View_Links();
    }

    private void open(int id, final Class<?> screen) {
        findViewById(id).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Main.this, screen));
            }
        });
    }

    private void slider(int id, final int idslid) {
        findViewById(id).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Main.this, Sliderpage.class);
                intent.putExtra("idslid", idslid);
                startActivity(intent);
            }
        });
    }

    public void View_Links() {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, links_URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                loadingdialog.dismissdialog();
                if (response.length() < 5) {
                    return;
                }
                try {
                    jsonArray = new JSONArray(response);
                    items.clear();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        items.add(new ModelLink(jsonObject.getString("id"), jsonObject.getString("name"),
                                jsonObject.getString("linkicon"), jsonObject.getString("linkurl")));
                    }
                    adapter = new AdapterLink(items, Main.this);
                    reslink.setLayoutManager(new LinearLayoutManager(Main.this, RecyclerView.HORIZONTAL, false));
                    reslink.setAdapter(adapter);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                loadingdialog.dismissdialog();
                Toast.makeText(Main.this, "خطای سرور لطفا با پشتیبان تماس حاصل بفرمایید", Toast.LENGTH_LONG).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                return new HashMap<>();
            }
        };
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        requestQueue.addRequestFinishedListener(finished -> requestQueue.stop());
        requestQueue.add(stringRequest);
    }
}
