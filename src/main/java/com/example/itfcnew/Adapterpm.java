/*
 * Binds a list of messages to a RecyclerView as a two-sided conversation. Each row holds views for
 * both sides. onBindViewHolder fills one side and hides the other depending on the message's send
 * flag, and on the other side it can place the message title above the text.
 */
package com.example.itfcnew;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.List;

public class Adapterpm extends RecyclerView.Adapter<Adapterpm.Viewholder> {


    Context context;
    List<Modelpm> items;
    Modelpm modelItems;
    private ArrayList<Modelpm> dataSet;
    private ArrayList<Modelpm> FullList;
    Integer startValue = 0;
    Integer stepValue = 1;

    public Adapterpm(ArrayList<Modelpm> items, Context ctx) {
        this.items = items;
        dataSet = items;
        FullList = new ArrayList<>(items);
        context = ctx;

    }

    public class Viewholder extends RecyclerView.ViewHolder {

        /**
         * mytxtpm and mydatepm show the user's own messages, while adminpm and admindatepm show
         * the other side's.
         */
        TextView  adminpm,mydatepm,admindatepm,mytxtpm;
        ConstraintLayout back;


        public Viewholder(View itemView) {
            super(itemView);
            mytxtpm =itemView.findViewById(R.id.mytxt);
            adminpm =itemView.findViewById(R.id.txtlink);
            mydatepm =itemView.findViewById(R.id.datepmmy);
            admindatepm =itemView.findViewById(R.id.datepmadmin);


        }
    }

    @Override
    public Viewholder onCreateViewHolder(ViewGroup parent, final int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.modelpm, parent, false);
        Viewholder vh = new Viewholder(itemView);
        return vh;

    }

    @Override
    public void onBindViewHolder(final Viewholder viewholder, final int position) {
        modelItems = items.get(position);

          Hawk.init(context).build();




        // "0" marks a message sent by the user, anything else comes from the admin
        if(modelItems.getSend().equals("0")){
            viewholder.mytxtpm.setText(modelItems.getTextpm().toString());
            viewholder.mydatepm.setText(modelItems.getDate().toString());
            // Each branch sets the visibility of all four views because recycled holders keep the
            // state of the row they showed before.
            viewholder.mytxtpm.setVisibility(View.VISIBLE);

            viewholder.mydatepm.setVisibility(View.VISIBLE);
            viewholder.adminpm.setVisibility(View.GONE);
            viewholder.admindatepm.setVisibility(View.GONE);
        }else {
            // The title is put on its own line above the text only when it is longer than three
            // characters, so a title "abc" shows just the text while "Notice" gives
            // "Notice\ntext".
            if(modelItems.getOnvan().length()>3) {
            viewholder.adminpm.setText(modelItems.getOnvan().toString() + "\n" +
                            modelItems.getTextpm().toString());
            }
            else
                viewholder.adminpm.setText(modelItems.getTextpm().toString());
            // The date goes under the other side's text whichever branch built that text.
            viewholder.admindatepm.setText(modelItems.getDate().toString());
            viewholder.adminpm.setVisibility(View.VISIBLE);
            viewholder.admindatepm.setVisibility(View.VISIBLE);
            viewholder.mytxtpm.setVisibility(View.GONE);
            viewholder.mydatepm.setVisibility(View.GONE);
        }


    }



    @Override
    public int getItemCount() {
        return items.size();
    }


}
