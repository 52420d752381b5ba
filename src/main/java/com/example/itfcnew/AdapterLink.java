/*
 * Shows a list of links, each row with a name and a Picasso-loaded icon set on a background picked
 * at random from five box drawables. Tapping either the name or the icon opens the item's URL with
 * an ACTION_VIEW intent. delLink posts an id to a delete service and, on any successful reply,
 * removes the entry at the given position and refreshes the whole list.
 */
package com.example.itfcnew;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.orhanobut.hawk.Hawk;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.json.JSONException;

public class AdapterLink extends RecyclerView.Adapter<AdapterLink.Viewholder> {
    List<ModelLink> items;
    Context context;
    /**
     * Background choices filled in the constructor; the random pick in onBindViewHolder indexes
     * into this list, so it must not be empty.
     */
    private List<Integer> backgroundImages = new ArrayList<>();

    ModelLink modelItems;
    public static final String deldore = "https://service.example/itfc/dellink.php" ;

    /**
     * The list is kept by reference, and delLink removes entries from it directly.
     */
    public AdapterLink(ArrayList<ModelLink> it, Context con){
        this.items = it;
        this.context = con;
        backgroundImages.add(R.drawable.boxdark);
        backgroundImages.add(R.drawable.boxdark1);
        backgroundImages.add(R.drawable.boxdark2);
        backgroundImages.add(R.drawable.boxdark3);
        backgroundImages.add(R.drawable.boxdark4);


    }
    @NonNull
    @Override
    public Viewholder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.modellink,parent,false);
        return new AdapterLink.Viewholder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull AdapterLink.Viewholder holder, final int position) {
        modelItems=items.get(position);
        Hawk.init(context).build();
        holder.name.setText(modelItems.getName());
        Picasso.get().load(modelItems.getLinkicon()).placeholder(R.drawable.calendarstar).into(holder.icon);

        // A new pick is made on every bind, so a row's background can change when it is scrolled
        // away and bound again; nextInt(5) yields 0 to 4.
        Random rand = new Random();
        int index = rand.nextInt(backgroundImages.size());
        int backgroundResId = backgroundImages.get(index);
        context.getResources().getDrawable(backgroundResId);
        holder.icon.setBackgroundResource(backgroundResId);

        // The name and the icon open the same URL; if no app can handle the view intent,
        // startActivity throws ActivityNotFoundException.
        holder.name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String url = items.get(position).getLinkurl();
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(url));
                context.startActivity(i);
            }
        });
        holder.icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String url = items.get(position).getLinkurl();
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(url));
                context.startActivity(i);

            }
        });

    }
    @Override
    public int getItemCount() {return items.size();}

    public class Viewholder extends RecyclerView.ViewHolder{
        TextView name;
        ImageView icon;

        public Viewholder(View itemView){
            super(itemView);

            name = itemView.findViewById(R.id.txtlink);
            icon = itemView.findViewById(R.id.icon);

        }
    }
    /**
     * Ignores the reply body: any successful response removes the item at position and calls
     * notifyDataSetChanged, so position must still be valid when the reply arrives. Errors toast
     * the VolleyError text.
     */
    public void delLink(String idadmin, int position) throws JSONException {
        StringRequest filmRequest = new StringRequest(Request.Method.POST, deldore,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        items.remove(items.get(position));
                        notifyDataSetChanged();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(context, error.toString(),Toast.LENGTH_LONG).show();
            }
        }){
            @Override
            protected Map<String, String> getParams() {

                Map<String, String> parametrs = new HashMap<String, String>();
                parametrs.put("id",idadmin );


                return parametrs;
            }
        };

        // Uses a separate queue for each deletion, stopped as soon as its request finishes.
        RequestQueue requestQueue = Volley.newRequestQueue(context);
        requestQueue.addRequestFinishedListener(finished -> requestQueue.stop());
        requestQueue.add(filmRequest);
    }



}
