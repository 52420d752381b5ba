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

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Bought items that carry a file, each with a button that opens its link.
 */
public class Adaptersefatreshuser extends RecyclerView.Adapter<Adaptersefatreshuser.Viewholder> {
    Context context;
    List<Modelfile> items;

    public Adaptersefatreshuser(ArrayList<Modelfile> items, Context ctx) {
        this.items = items;
        context = ctx;
    }

    public class Viewholder extends RecyclerView.ViewHolder {
        TextView name, ghamat;
        ImageView pic;
        Button btnlink;

        public Viewholder(View itemView) {
            super(itemView);
            pic = itemView.findViewById(R.id.pic);
            name = itemView.findViewById(R.id.name);
            ghamat = itemView.findViewById(R.id.ghamat);
            btnlink = itemView.findViewById(R.id.btnlink);
        }
    }

    @Override
    public Viewholder onCreateViewHolder(ViewGroup parent, final int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.filesmodel, parent, false);
        return new Viewholder(itemView);
    }

    @Override
    public void onBindViewHolder(final Viewholder viewholder, final int position) {
        Modelfile modelItems = items.get(position);
        DecimalFormat formatter = new DecimalFormat("#,###");
        viewholder.name.setText(modelItems.getName());
        viewholder.ghamat.setText(formatter.format(Double.parseDouble(modelItems.getPrice())) + " تومان ");
        Picasso.get().load(modelItems.getPicurl()).placeholder(R.drawable.placeholder).into(viewholder.pic);
        viewholder.btnlink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(items.get(position).getLink()));
                context.startActivity(i);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
