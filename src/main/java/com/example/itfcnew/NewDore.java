/*
 * Shows a screen of category buttons. Tapping one records a category code and asks the server for
 * that category's entries, which then fill a two-column staggered grid inside a panel. The
 * buttons, the back button and Dorehac share state through fields: modeld carries the chosen code
 * into the request, backcheck tells the back button whether the panel is open, and items is the
 * list the grid's adapter is built on. Each request gets its own Volley queue, which is stopped
 * once the request finishes. The reply is handled on the main thread, where it shows the panel and
 * ends the loading dialog.
 */
package com.example.itfcnew;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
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

public class NewDore extends AppCompatActivity {
    /**
     * Rows for the grid. Each successful reply clears and refills this same list before a new
     * Adapter is made from it. An empty reply clears it and notifies the last adapter, if one
     * exists, so the old rows disappear.
     */
    private ArrayList<Modellist> items = new ArrayList<>();
    /**
     * 0 while the category buttons are in front and 1 once a category has been opened. The back
     * button reads it to choose between leaving the screen and closing the panel.
     */
    Integer backcheck=0;
    /**
     * Category code posted as the model parameter. It starts as "1", and each category button
     * overwrites it before calling Dorehac.
     */
    String modeld="1";
    String onlineclass="";
    Button btndavari,btnelmi,btnamali,btnfani,btnmosabeghe,btnmorabi,btnself;
    ConstraintLayout pagedoreha;
    ImageButton btnback;
    RecyclerView resdoreh;
    public static final String userview="https://backend.example/app/seldoreha.php";
    JSONArray jsonArray;
    /**
     * Parallel arrays with one slot per JSON row, reallocated on every non-empty reply. Index i in
     * each array belongs to the same row.
     */
    String[] name,tozihat,ghamat,takhfif,urlpic,id_2,enddate;
    private Adapter adapter;
    Dialog loadingdialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_dore);
        pagedoreha=findViewById(R.id.pagedoreha);
        btnmorabi=findViewById(R.id.btnmorabi);
        btndavari=findViewById(R.id.btndavari);
        btnelmi=findViewById(R.id.btnelmi);
        btnamali=findViewById(R.id.btnamali);
        btnmosabeghe=findViewById(R.id.btnmosabeghe);
        btnmosabeghe=findViewById(R.id.btnmosabeghe);
        btnself=findViewById(R.id.btnself);
        btnfani=findViewById(R.id.btnfani);
        resdoreh=findViewById(R.id.rec);
        btnback=findViewById(R.id.exitbtn);
        loadingdialog=new Dialog(NewDore.this);

        // Every category listener follows the same steps: start the loading dialog, mark the panel
        // as open, set the category code, switch the back icon and call Dorehac. Only this one
        // shows the panel before the request. The others wait for onResponse to show it, so after
        // a network error their panel stays as it was.
        btnmorabi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadingdialog.startLoadingdialog();
                backcheck=1;
                modeld="3";
                btnback.setImageResource(R.drawable.exiticon);
                pagedoreha.setVisibility(View.VISIBLE);
                try {
                    Dorehac();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        // Codes set by the listeners: morabi 3, davari 4, elmi 5, amali 6, mosabeghe 8, self 9,
        // fani 10.
        btndavari.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadingdialog.startLoadingdialog();
                backcheck=1;
                modeld="4";
                btnback.setImageResource(R.drawable.exiticon);
                try {
                    Dorehac();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        btnelmi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadingdialog.startLoadingdialog();
                backcheck=1;
                modeld="5";
                btnback.setImageResource(R.drawable.exiticon);
                try {
                    Dorehac();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        btnamali.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backcheck=1;
                loadingdialog.startLoadingdialog();
                modeld="6";
                btnback.setImageResource(R.drawable.exiticon);


                try {
                    Dorehac();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        btnmosabeghe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backcheck=1;
                loadingdialog.startLoadingdialog();
                modeld="8";
                btnback.setImageResource(R.drawable.exiticon);
                try {
                    Dorehac();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

        btnself.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadingdialog.startLoadingdialog();
                backcheck=1;
                modeld="9";
                btnback.setImageResource(R.drawable.exiticon);
                try {
                    Dorehac();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });



        btnfani.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadingdialog.startLoadingdialog();
                btnback.setImageResource(R.drawable.exiticon);
                backcheck=1;
                modeld="10";
                try {
                    Dorehac();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        // With backcheck 0, the back button opens Main and finishes this activity. With 1, it
        // hides the panel, restores the back icon and resets backcheck, so a second tap leaves the
        // screen.
        btnback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(backcheck==0)
                {
                    Intent intent=new Intent(NewDore.this, Main.class);
                    startActivity(intent);
                    finish();
                }
                else {
                    btnback.setImageResource(R.drawable.backicon);
                    backcheck=0;
                    pagedoreha.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Posts modeld to userview and rebuilds the grid from the JSON array reply. A network error
     * ends loading and shows a toast.
     */
    public void Dorehac() throws JSONException {
        StringRequest stringRequest=new StringRequest(Request.Method.POST, userview, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // The panel is shown and the loading dialog dismissed before the reply is
                // examined, so both the empty branch and the list branch end loading.
                pagedoreha.setVisibility(View.VISIBLE);
                loadingdialog.dismissdialog();
                // A reply shorter than 5 characters, such as "[]" (2) or "0" (1), counts as an
                // empty list: the grid is emptied and a toast shown.
                if(response.length()<5)
                {
                    items.clear();
                    if (adapter != null) adapter.notifyDataSetChanged();

                    Toast.makeText(NewDore.this, "دوره جدیدی وجود ندارد", Toast.LENGTH_SHORT).show();
                }
                else{
                    try {
                        // A reply of 5 or more characters that is not a JSON array, or a row
                        // missing one of the keys read below, throws. The exception is only
                        // printed, and no new adapter is set.
                        jsonArray =new JSONArray(response);
                        name=new String[jsonArray.length()];
                        tozihat=new String[jsonArray.length()];
                        ghamat=new String[jsonArray.length()];
                        takhfif=new String[jsonArray.length()];
                        urlpic=new String[jsonArray.length()];
                        id_2=new String[jsonArray.length()];
                        enddate=new String[jsonArray.length()];

                        // Cleared only after the arrays are sized, so a reply that is not an array
                        // leaves items untouched. A row that fails inside the loop stops it with
                        // the earlier rows already added.
                        items.clear();
                        for( int i=0;i<jsonArray.length();i++){
                            JSONObject jsonObject=jsonArray.getJSONObject(i);
                            name[i]= jsonObject.getString("name");
                            tozihat[i]= jsonObject.getString("tozihat");
                            ghamat[i]= jsonObject.getString("ghamai");
                            takhfif[i]= jsonObject.getString("takhfif");
                            urlpic[i]= jsonObject.getString("urlpic");
                            enddate[i]= jsonObject.getString("enddate");
                            id_2[i]= jsonObject.getString("id");
                            items.add(new Modellist(name[i],tozihat[i],ghamat[i],urlpic[i],id_2[i],takhfif[i],enddate[i]));
                        }
                        // A fresh adapter and layout manager are set on every successful reply,
                        // rather than notifying the old adapter.
                        adapter=new Adapter(items,NewDore.this);
                        // Two columns, scrolling vertically; a staggered grid packs items of
                        // different heights without aligning rows.
                        StaggeredGridLayoutManager gridLayoutManager=new StaggeredGridLayoutManager(2,StaggeredGridLayoutManager.VERTICAL);
                        resdoreh.setLayoutManager(gridLayoutManager);
                        resdoreh.setAdapter(adapter);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                loadingdialog.dismissdialog();
                Toast.makeText(NewDore.this, "خطای سرور لطفا با پشتیبان تماس حاصل بفرمایید", Toast.LENGTH_LONG).show();
            }
        })
        {
            @Nullable
            @Override
            protected Map<String, String> getParams() {
                Map<String,String> params = new HashMap<>();
                // modeld is read when Volley builds the request body at dispatch, not when the
                // request object is created.
                params.put("model",modeld);

                return params;
            }
        };
        // A new queue is made for each call. The finished listener stops it once its single
        // request completes, whether that request succeeded or failed.
        RequestQueue requestQueue= Volley.newRequestQueue(this);
        requestQueue.addRequestFinishedListener(finished -> requestQueue.stop());
        requestQueue.add(stringRequest);
    }
}
