package com.example.itfcnew;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * Subset grid: a card per subset that opens Subpage with its id.
 */
public class Adaptersub extends RecyclerView.Adapter<Adaptersub.Viewholder> {
    Context context;
    List<Modelsub> items;

    public Adaptersub(ArrayList<Modelsub> items, Context ctx) {
        this.items = items;
        context = ctx;
    }

    public class Viewholder extends RecyclerView.ViewHolder {
        TextView name;
        ImageView pic;

        public Viewholder(View itemView) {
            super(itemView);
            pic = itemView.findViewById(R.id.pic);
            name = itemView.findViewById(R.id.name);
        }
    }

    @Override
    public Viewholder onCreateViewHolder(ViewGroup parent, final int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.modelsub, parent, false);
        return new Viewholder(itemView);
    }

    @Override
    public void onBindViewHolder(final Viewholder viewholder, final int position) {
        Modelsub modelItems = items.get(position);
        viewholder.name.setText(modelItems.getTitle());
        Picasso.get().load(modelItems.getPicurl()).placeholder(R.drawable.placeholder).into(viewholder.pic);
        viewholder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, Subpage.class);
                intent.putExtra("idsub", items.get(position).getId());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
