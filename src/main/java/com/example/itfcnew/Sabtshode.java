/*
 * Shows the courses registered for the stored user. onCreate shows a loading dialog and starts one
 * POST to the dore endpoint, sending the user id kept in Hawk. The response listener parses a JSON
 * array into Modellistsabti items and hands them to an Adaptersabti on a single-column
 * RecyclerView. Both the success and error paths close the loading dialog. The back button returns
 * to Main and finishes this screen.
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
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Sabtshode extends AppCompatActivity {
    JSONArray jsonArray;
    private Adaptersabti adapter;
    private ArrayList<Modellistsabti> items = new ArrayList<>();
     RecyclerView resdoreh;
    Dialog loadingdialog;
    ImageButton back;

    String[] name,tozihat,ghamat,takhfif,urlpic,id_2,enddate,url;
    /**
     * Endpoint that receives the iduser form field and replies with the user's course records as a
     * JSON array.
     */
    public final static String dore = "https://backend.example/itfc/doreiduser.php";


    @Override
    protected void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sabtshode);

        resdoreh=findViewById(R.id.resmadarek);
        back=findViewById(R.id.backbtn3);

        loadingdialog = new Dialog(Sabtshode.this);
        // The dialog stays up until a response or error arrives. Both listener branches dismiss
        // it, so a new path through the request must dismiss it too.
        loadingdialog.startLoadingdialog();

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(Sabtshode.this,Main.class);
                startActivity(intent);
                finish();
            }
        });



        // JSON parsing happens later inside the response listener, which catches its own
        // JSONException. This catch only covers the call that queues the request.
        try {
            Dorehac();
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }


    public void Dorehac() throws JSONException {

        StringRequest stringRequest = new StringRequest(Request.Method.POST, dore, new Response.Listener<String>() {
            @Override
            public void onResponse(String pageinfo) {
                loadingdialog.dismissdialog();
               // Any reply shorter than five characters counts as having no records. For example,
               // "[]" has length 2, so the toast is shown and the list is left unchanged.
               if (pageinfo.length()<5){Toast.makeText(Sabtshode.this,"\u062f\u0648\u0631\u0647 \u062c\u062f\u06cc\u062f\u06cc \u0648\u062c\u0648\u062f \u0646\u062f\u0627\u0631\u062f",Toast.LENGTH_SHORT).show();}
                else {
                try {
                    jsonArray = new JSONArray(pageinfo);

                    name = new String[jsonArray.length()];
                    tozihat = new String[jsonArray.length()];
                    ghamat = new String[jsonArray.length()];
                    takhfif = new String[jsonArray.length()];
                    urlpic = new String[jsonArray.length()];
                    id_2 = new String[jsonArray.length()];
                    enddate = new String[jsonArray.length()];
                    url = new String[jsonArray.length()];
                    // Clearing first means a repeated call replaces the list rather than appending
                    // duplicate items.
                    items.clear();
                    // getString throws if any listed key is missing. The catch below then skips
                    // building the adapter for the whole response.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        name[i] = jsonObject.getString("name");
                        tozihat[i] = jsonObject.getString("tozihat");
                        ghamat[i] = jsonObject.getString("ghamai");
                        takhfif[i] = jsonObject.getString("takhfif");
                        urlpic[i] = jsonObject.getString("urlpic");
                        enddate[i] = jsonObject.getString("enddate");
                        id_2[i] = jsonObject.getString("id");
                        url[i] = jsonObject.getString("link");

                        Toast.makeText(Sabtshode.this, url[i], Toast.LENGTH_SHORT).show();
                        // Arguments are passed in this order, with id before takhfif. Keep it in
                        // step with the Modellistsabti constructor.
                        Modellistsabti list = new Modellistsabti(name[i], tozihat[i], ghamat[i], urlpic[i], id_2[i], takhfif[i], enddate[i], url[i]);
                        items.add(list);
                    }
                    adapter = new Adaptersabti(items, Sabtshode.this);
                    // StaggeredGridLayoutManager with a span count of 1 gives one vertical column.
                    resdoreh.setLayoutManager(new StaggeredGridLayoutManager(1, RecyclerView.VERTICAL));

                    resdoreh.setAdapter(adapter);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }}
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                loadingdialog.dismissdialog();
                Toast.makeText(Sabtshode.this, "\u062e\u0637\u0627\u06cc \u0633\u0631\u0648\u0631 \u0644\u0637\u0641\u0627 \u0628\u0627 \u067e\u0634\u062a\u06cc\u0628\u0627\u0646 \u062a\u0645\u0627\u0633 \u062d\u0627\u0635\u0644 \u0628\u0641\u0631\u0645\u0627\u06cc\u06cc\u062f", Toast.LENGTH_LONG).show();
            }
        }) {

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                // This needs a "user" value to have been stored in Hawk before this screen opens.
                // Hawk must also be initialized by then.
                params.put("iduser", Hawk.get("user"));
                return params;
            }
        };

        RequestQueue requestQueue = Volley.newRequestQueue(Sabtshode.this);
        // Each call builds its own queue. Stopping it after the request finishes shuts down that
        // queue's dispatcher threads instead of leaving them idle.
        requestQueue.addRequestFinishedListener(finished -> requestQueue.stop());
        requestQueue.add(stringRequest);
    }

}
