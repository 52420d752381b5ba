/*
 * Binds a list of items to a RecyclerView, each showing its name, formatted price, description and
 * picture. A link button appears only for items whose URL has at least five characters. Clicking
 * it shows the URL in toasts and opens it with ACTION_VIEW.
 */
package com.example.itfcnew;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.orhanobut.hawk.Hawk;
import com.squareup.picasso.Picasso;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class Adaptersabti extends RecyclerView.Adapter<Adaptersabti.Viewholder> {


    Context context;
    List<Modellistsabti> items;
    Modellistsabti modelItems;
    private ArrayList<Modellistsabti> dataSet;
    private ArrayList<Modellistsabti> FullList;
    Integer startValue = 0;
    Integer stepValue = 1;
    public static final String sabtdore = "https://backend.example/itfc/sabtdore.php";

    String iduser,iddore,ghamat;

    /**
     * The caller's list is kept by reference rather than copied.
     */
    public Adaptersabti(ArrayList<Modellistsabti> items, Context ctx) {
        this.items = items;
        dataSet = items;
        FullList = new ArrayList<>(items);
        context = ctx;

    }

    public class Viewholder extends RecyclerView.ViewHolder {

        TextView name,tozihat,ghamat;
        ImageView pic ;
        Button btnlink;
        ConstraintLayout back;



        /**
         * Looks up the picture, text views and link button of the doremodelsabti layout once per
         * holder.
         */
        public Viewholder(View itemView) {
            super(itemView);
            pic=itemView.findViewById(R.id.pic);
            name=itemView.findViewById(R.id.name);
            tozihat=itemView.findViewById(R.id.tozihat);
            ghamat=itemView.findViewById(R.id.ghamat);
            btnlink=itemView.findViewById(R.id.btnlink);


        }
    }

    @Override
    public Adaptersabti.Viewholder onCreateViewHolder(ViewGroup parent, final int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.doremodelsabti, parent, false);
        Adaptersabti.Viewholder vh = new Adaptersabti.Viewholder(itemView);
        return vh;
    }

    @Override
    public void onBindViewHolder(final Adaptersabti.Viewholder viewholder, final int position) {
        modelItems = items.get(position);

        Hawk.init(context).build();



        DecimalFormat formatter = new DecimalFormat("#,###");
        // The price string is parsed as a double and grouped by thousands, e.g. "1500000" shows as
        // "1,500,000"; a string that is not a number throws NumberFormatException during binding.
        final String ghamat=formatter.format(Double.parseDouble(modelItems.getGhamat()));
        viewholder.name.setText(modelItems.getName());

        viewholder.ghamat.setText(ghamat+" تومان ");
        viewholder.tozihat.setText(modelItems.getTozihat());

        // Picasso shows the placeholder drawable until the picture at getPicurl has loaded.
        Picasso.get()
                .load(modelItems.getPicurl())
                .placeholder(R.drawable.placeholder)
                .into(viewholder.pic);

        // Hide the link button when no usable URL is set
        if(modelItems.getUrl().length()<5)
            viewholder.btnlink.setVisibility(View.GONE);
        else {
            // A URL of four or fewer characters, such as "abc", hides the button; both branches
            // set the visibility because holders are reused across rows.
            viewholder.btnlink.setVisibility(View.VISIBLE);

            // The listener is set again on each bind so that it reads the URL for the position
            // this holder currently shows.
            viewholder.btnlink.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Toast.makeText(context,items.get(position).getUrl(),Toast.LENGTH_SHORT).show();

                    // The URL is read from the list at click time, so the intent opens whatever
                    // item now sits at the bound position.
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    i.setData(Uri.parse(items.get(position).getUrl()));
                    Toast.makeText(context,items.get(position).getUrl(),Toast.LENGTH_SHORT).show();
                    context.startActivity(i);
                }
            });
        }



    }



    /**
     * The row count follows the live list passed to the constructor.
     */
    @Override
    public int getItemCount() {
        return items.size();
    }








    }
