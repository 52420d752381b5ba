/*
 * Binds cart rows to a RecyclerView, showing each item's name, quantity, picture and quantity
 * times unit price, and sends plus, minus and delete actions to the backend with Volley. Click
 * handlers copy the user id, the item id and the cart count read from Hawk key "sabad" into
 * instance fields. They then call sabtdore, sabtdore2 or delcala, whose getParams and response
 * callbacks read those same fields, so the fields must be set before each call. On success the
 * plus and minus paths write the adjusted count back to Hawk and restart the host Activity, while
 * delete stores a count computed beforehand and removes the row in place.
 */
package com.example.itfcnew;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.mohamadamin.persianmaterialdatetimepicker.utils.PersianCalendar;
import com.orhanobut.hawk.Hawk;
import com.squareup.picasso.Picasso;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

public class Adapterbuy extends RecyclerView.Adapter<Adapterbuy.Viewholder> {


    Context context;
    List<Modelcardby> items;
    Modelcardby modelItems;
    private ArrayList<Modelcardby> dataSet;
    private ArrayList<Modelcardby> FullList;
    Integer startValue = 0;
    Integer stepValue = 1;
    Integer quantityLimit;
    public static final String del_cala = "https://backend.example/itfc/delincard.php";
    public static final String sabtdore = "https://backend.example/itfc/upcard.php";

      String idtakhfif,idcala,iduser,ghamat,cod="";
    Integer maxQuantity,tedad,remainingCount;

    /**
     * The caller's list is kept by reference, so rows removed in delcala also disappear from the
     * list the caller passed in.
     */
    public Adapterbuy(ArrayList<Modelcardby> items, Context ctx) {
        this.items = items;
        dataSet = items;
        FullList = new ArrayList<>(items);
        context = ctx;

    }

    /**
     * Looks up the row views of the cardmodel layout once per holder; tedad shows the item
     * quantity, and sabt, sabtmin and del are the plus, minus and delete buttons.
     */
    public class Viewholder extends RecyclerView.ViewHolder {

        TextView name,tozihat,ghamat,tedad;
        ImageView pic ;
        ImageButton sabt,sabtmin,del;
        ConstraintLayout back;
        EditText takhfif;


        public Viewholder(View itemView) {
            super(itemView);
            pic=itemView.findViewById(R.id.pic);
            name=itemView.findViewById(R.id.name);
            tozihat=itemView.findViewById(R.id.tozihat);
            ghamat=itemView.findViewById(R.id.ghamat);
            sabt=itemView.findViewById(R.id.btnview);
            sabtmin=itemView.findViewById(R.id.btnview2);
            del=itemView.findViewById(R.id.delcala);
            tedad=itemView.findViewById(R.id.tedadkala);


        }
    }

    @Override
    public Viewholder onCreateViewHolder(ViewGroup parent, final int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.cardmodel, parent, false);
        Viewholder vh = new Viewholder(itemView);
        return vh;
    }

    @Override
    public void onBindViewHolder(final Viewholder viewholder, final int position) {
        modelItems = items.get(position);

          // Hawk must be initialised before the get and put calls made later in the click handlers
          // and Volley callbacks.
          Hawk.init(context).build();



        PersianCalendar persianCalendar = new PersianCalendar();
        // The total multiplies the unit price from getGhamat by the quantity from getTozihat as
        // ints, then groups thousands, e.g. "25000" times "3" gives 75000, shown as "75,000".
        DecimalFormat formatter = new DecimalFormat("#,###");
        // Total price = unit price * quantity
        final String ghamat=formatter.format(Double.parseDouble(""+Integer.parseInt(modelItems.getGhamat())*Integer.parseInt(modelItems.getTozihat())));
        viewholder.name.setText(modelItems.getName());
        viewholder.tedad.setText(modelItems.getTozihat());
        viewholder.ghamat.setText(ghamat+" تومان ");
        Picasso.get()
                .load(modelItems.getPicurl())
                .placeholder(R.drawable.placeholder)
                .into(viewholder.pic);




        // Deleting a row removes its whole quantity from the stored cart count, not just one unit.
        viewholder.del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Computed before the request so that delcala's success callback can store it;
                // with a stored count of 5 and a row quantity of 3 it becomes 2.
                remainingCount=Hawk.get("sabad",0)-Integer.parseInt(items.get(position).getTozihat().toString());
                try {
                    delcala(items.get(position).getIdcard(),position);
                } catch (JSONException e) {
                    throw new RuntimeException(e);
                }

            }
        });







        viewholder.sabt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                                  // Snapshot of the stored cart count; sabtdore's callback writes
                                  // this value plus one rather than re-reading the count when the
                                  // response arrives.
                                  tedad= Hawk.get("sabad",0);
                                  iduser=Hawk.get("user");
                                  idcala=items.get(position).getId();


                                try {
                                    sabtdore();
                                } catch (JSONException e) {
                                    throw new RuntimeException(e);
                                }


            }
        });

        viewholder.sabtmin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                tedad= Hawk.get("sabad",0);
                // Only a quantity above one is decremented on the server; at exactly one the row
                // is deleted instead, so this button never sends a decrement that would leave
                // zero.
                if(Integer.parseInt(items.get(position).getTozihat())>1) {

                    iduser = Hawk.get("user");
                    idcala = items.get(position).getId();


                    try {
                        sabtdore2();
                    } catch (JSONException e) {
                        throw new RuntimeException(e);
                    }
                }else {
                    // Last unit: remove the item from the cart instead
                    remainingCount=Hawk.get("sabad",0)-Integer.parseInt(items.get(position).getTozihat().toString());
                    try {
                        delcala(items.get(position).getIdcard(),position);
                    } catch (JSONException e) {
                        throw new RuntimeException(e);
                    }

                }
            }
        });





    }



    @Override
    public int getItemCount() {
        return items.size();
    }



    /**
     * Posts one more unit for the user and item held in iduser and idcala; the error listener only
     * shows a toast, leaving the stored count unchanged.
     */
    public void sabtdore() throws JSONException {
        StringRequest request=new StringRequest(
                Request.Method.POST
                ,
                sabtdore
                ,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                            // The stored count is raised only once the server has answered, and
                            // the restart that follows casts context to Activity, so the adapter
                            // needs an Activity as its context.
                            Hawk.put("sabad",tedad+1);
                                    // Restart the hosting activity to refresh the cart
                                    Intent t=new Intent(context,context.getClass());
                                    context.startActivity(t);
                                    ((Activity) context).finish();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(context,"خطا در ثبت نام لطفا اینترنت خود را بررسی و مجددا تلاش کنید"
                                                    , Toast.LENGTH_LONG).show();

                    }
                })
        {
            @Override
            protected Map<String, String> getParams() {
                // Volley calls getParams while building the request body, so iduser and idcala are
                // read from the shared fields at send time.
                Map<String,  String> params=new HashMap<>();
                params.put("iduser",iduser);
                params.put("idcala",idcala);
                params.put("tedad","1");

                return params;
            }
        };


        // Each call makes its own queue and stops it once its single request finishes, so no queue
        // outlives its request.
        RequestQueue queue= Volley.newRequestQueue(context);
        queue.addRequestFinishedListener(finished -> queue.stop());
        queue.add(request);
    }

    /**
     * Uses the same endpoint as sabtdore but posts a quantity of -1, and on success stores the
     * snapshot in tedad minus one before restarting the Activity.
     */
    public void sabtdore2() throws JSONException {
        StringRequest request=new StringRequest(
                Request.Method.POST
                ,
                sabtdore
                ,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                            Hawk.put("sabad",tedad-1);
                            Intent t=new Intent(context,context.getClass());
                            context.startActivity(t);
                            ((Activity) context).finish();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(context,"خطا در ثبت نام لطفا اینترنت خود را بررسی و مجددا تلاش کنید"
                                , Toast.LENGTH_LONG).show();

                    }
                })
        {
            @Override
            protected Map<String, String> getParams() {
                Map<String,  String> params=new HashMap<>();
                params.put("iduser",iduser);
                params.put("idcala",idcala);
                params.put("tedad","-1");

                return params;
            }
        };


        RequestQueue queue= Volley.newRequestQueue(context);
        queue.addRequestFinishedListener(finished -> queue.stop());
        queue.add(request);
    }



    /**
     * Posts the cart row id, received as idadmin and sent under key "id", to the delete endpoint;
     * callers set remainingCount before calling.
     */
    public void delcala(String idadmin, final int position) throws JSONException {
        StringRequest request=new StringRequest(
                Request.Method.POST
                ,
                del_cala
                ,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Hawk.put("sabad",remainingCount);
                        // The row is removed only after the server confirms, and
                        // notifyDataSetChanged rebinds every row so that each click handler
                        // captures its new position.
                        items.remove(items.get(position));
                        notifyDataSetChanged();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // On failure the list and the stored count stay as they were, and the
                        // Volley error text is shown.
                        Toast.makeText(context,error.toString(), Toast.LENGTH_LONG).show();
                    }
                })
        {
            @Override
            protected Map<String, String> getParams() {
                Map<String,  String> params=new HashMap<>();
                params.put("id",idadmin);

                return params;
            }
        };


        RequestQueue queue= Volley.newRequestQueue(context);
        queue.addRequestFinishedListener(finished -> queue.stop());
        queue.add(request);
    }
}
