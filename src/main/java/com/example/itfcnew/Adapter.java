/*
 * Binds course cards in a RecyclerView and registers the user for a course through a POST request.
 * Each row shows a name, a grouped price with a currency suffix, a description and a
 * Picasso-loaded picture. Its button stays open or gets an ended label, decided by comparing
 * today's Persian-calendar date with the item's end date. Tapping an open course checks the
 * "pardakhti" value stored in Hawk, asks for confirmation, and copies the tapped item's price, id
 * and discount id plus the stored user into adapter fields before calling sabtdore. sabtdore posts
 * those fields and turns the text reply into a toast. The fields are shared by all rows, so the
 * course confirmed last is the one that gets sent.
 */
package com.example.itfcnew;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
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

public class Adapter extends RecyclerView.Adapter<Adapter.Viewholder> {
    List<Modellist> items;
    Context context;
    /**
     * Request fields written by the confirm dialog and read by sabtdore's getParams. Only cod has
     * an initial value, an empty string sent as takhfif; the rest stay null until a course is
     * confirmed.
     */
    String iddore,iduser,ghamat,idtakhfif,cod="";
    /**
     * Holds the item of the most recent bind and is overwritten on every onBindViewHolder call, so
     * the click handlers read items.get(position) instead.
     */
    Modellist modelItems;
    public static final String sabtdore = "https://service.example/itfc/sabtdore.php" ;

    /**
     * dataSet is the same list object as items, while FullList is a separate copy taken at
     * construction, so later changes to the passed list do not reach FullList.
     */
    private ArrayList<Modellist> dataSet,FullList;
    /**
     * endDay, endMonth and endYear hold the last bound item's parsed end date; today, dayText and
     * monthText hold the zero-padded current Persian date.
     */
    Integer endDay,endMonth,endYear,initialZero,initialOne; String today,dayText,monthText;


    /**
     * The passed list is kept by reference, so changes the caller makes to it show up in
     * getItemCount and in binding once the adapter is notified.
     */
    public Adapter(ArrayList<Modellist> it, Context con){
        this.items = it;
        this.dataSet = it;
        FullList=new ArrayList<>(it);
        this.context = con;
        initialZero=0;
        initialOne=1;

    }
    @NonNull
    @Override
    public Viewholder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.model_card,parent,false);
        return new Adapter.Viewholder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull Adapter.Viewholder holder, int position) {
        modelItems=items.get(position);
        // Hawk is initialised on every bind so the Hawk.get calls in the click handlers have
        // storage to read.
        Hawk.init(context).build();


        PersianCalendar persianCalendar = new PersianCalendar();
        // Pads days below 10 with a leading zero, e.g. day 7 becomes "07".
        if (persianCalendar.getPersianDay()<10){
            dayText="0"+persianCalendar.getPersianDay();
        }else{
            dayText=""+persianCalendar.getPersianDay();
        }
        // getPersianMonth is zero-based, hence the +1; month index 2 becomes "03".
        if ((persianCalendar.getPersianMonth()+1)<10){
            monthText="0"+(persianCalendar.getPersianMonth()+1);
        }else{
            monthText=""+(persianCalendar.getPersianMonth()+1);
        }
        // today is built as day/month/year, the same order in which the end date is split below.
        today=dayText+"/"+monthText+"/"+persianCalendar.getPersianYear();

        DecimalFormat formatter0 = new DecimalFormat("#,###");
        // The price string is parsed as a double and grouped with "#,###", e.g. "1500000" shows as
        // "1,500,000" with the default locale's separator; a non-numeric price throws
        // NumberFormatException here.
        String numberAsString0 = formatter0.format(Double.parseDouble(modelItems.getGhamat()));

        holder.name.setText(modelItems.getName());
        holder.ghamat.setText(numberAsString0+" تومان ");
        holder.tozihat.setText(modelItems.getTozihat());
        Picasso.get().load(modelItems.getPicurl()).placeholder(R.drawable.placeholder).into(holder.pic);
        // The end date must be day/month/year separated by slashes; fewer than three parts throws
        // ArrayIndexOutOfBoundsException, and a non-numeric part throws NumberFormatException.
        String[] endDate = modelItems.getEnddate().split("/");
        endDay= Integer.parseInt(endDate[0].toString());
        endMonth= Integer.parseInt(endDate[1].toString());
        endYear= Integer.parseInt(endDate[2].toString());

        // a recycled row may hold another course's text and listener
        holder.sabt.setText("ثبت نام");
        holder.sabt.setOnClickListener(null);
        // Registration closes only once today is past the end date: a later year, a later month in
        // the same year, or a later day in the same month. For example, end month 5 seen in month
        // 6 of the end year shows the ended label, while end day 10 stays open through day 10
        // itself.
        if (persianCalendar.getPersianYear()<=(endYear)){
            if (persianCalendar.getPersianYear()==endYear && endMonth<(persianCalendar.getPersianMonth()+1)){
                holder.sabt.setText("ثبت نام این دوره به پایان رسیده است");
            }else if(persianCalendar.getPersianYear()==endYear && endMonth == (persianCalendar.getPersianMonth()+1)){
                if (endDay<(persianCalendar.getPersianDay())){
                    holder.sabt.setText("ثبت نام این دوره به پایان رسیده است");
                }else {
                    holder.sabt.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            // The confirm dialog appears only when the stored "pardakhti" value is
                            // "1"; a missing key defaults to "0" and the user is told to complete
                            // registration first.
                            if (Hawk.get("pardakhti","0").equals("1")){
                                AlertDialog.Builder ExitAlert = new AlertDialog.Builder(context);
                                ExitAlert.setMessage("آیا از خرید این دوره اطمینان دارید؟").setPositiveButton("بله", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        // Values are read from items at click time and stored in
                                        // the shared fields just before sabtdore runs, which reads
                                        // them when the request body is built.
                                        ghamat=items.get(position).getGhamat();
                                        iddore=items.get(position).getId();
                                        iduser=Hawk.get("user");
                                        idtakhfif=items.get(position).getTakhfif();
                                        try {
                                            sabtdore();
                                        } catch (JSONException e) {
                                            throw new RuntimeException(e);
                                        }
                                    }
                                })
                                        .setNegativeButton("بررسی مجدد", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialogInterface, int i) {
                                                dialogInterface.cancel();
                                            }
                                        });
                                AlertDialog alert = ExitAlert.create();
                                alert.setTitle("پیغام");
                                alert.show();
                            }else{
                                Toast.makeText(context,"ابتدا ثبت نام خود را تکمیل کنید",Toast.LENGTH_SHORT).show();
                            }


                        }
                    }
                    );
                                    }
            }else{
                // Reached when the end year is still ahead or the end month comes later in the
                // current year. The flow matches the branch above, but it first toasts the raw
                // "pardakhti" value and uses a different message when the profile is incomplete.
                holder.sabt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Toast.makeText(context,(CharSequence) Hawk.get("pardakhti"),Toast.LENGTH_SHORT).show();

                        if (Hawk.get("pardakhti","0").equals("1")){
                            AlertDialog.Builder ExitAlert = new AlertDialog.Builder(context);
                            ExitAlert.setMessage("آیا از خرید این دوره اطمینان دارید؟").setPositiveButton("بله", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    ghamat=items.get(position).getGhamat();
                                    iddore=items.get(position).getId();
                                    iduser=Hawk.get("user");
                                    idtakhfif=items.get(position).getTakhfif();
                                    try {
                                        sabtdore();
                                    } catch (JSONException e) {
                                        throw new RuntimeException(e);
                                    }
                                }
                            })
                                    .setNegativeButton("بررسی مجدد", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {
                                            dialogInterface.cancel();
                                        }
                                    });
                            AlertDialog alert = ExitAlert.create();
                            alert.setTitle("پیغام");
                            alert.show();
                        }else{
                            Toast.makeText(context,"ابتدا اطلاعات کاربری خود را تکمیل کنید", Toast.LENGTH_SHORT).show();
                        }

                    }
                });

            }


        }else{
            // The current year is already past the end year, so no listener is attached.
            holder.sabt.setText("ثبت نام این دوره به پایان رسیده است");
        }



    }
    @Override
    public int getItemCount() {return items.size();}

    /**
     * Looks up the card's views once per inflated row; sabt is the register/status button.
     */
    public class Viewholder extends RecyclerView.ViewHolder{
        ConstraintLayout back;
        TextView name,ghamat,tozihat;
        ImageView pic;
        Button sabt;
        public Viewholder(View itemView){
            super(itemView);

            pic = itemView.findViewById(R.id.pic);
            name = itemView.findViewById(R.id.name);
            tozihat = itemView.findViewById(R.id.tozihat);
            ghamat = itemView.findViewById(R.id.ghamat);
            sabt = itemView.findViewById(R.id.btnview);

        }
    }
    /**
     * Posts the shared fields as form parameters and matches the trimmed reply exactly. Replies 3
     * and 32 mean insufficient balance, 1 means registered and charged, and 4 and 42 mean already
     * registered. Reply 11 means the discount code was unavailable but registration went ahead and
     * was charged, and 12 means the discount was applied and registration done. Any other reply
     * shows nothing.
     */
    public void sabtdore() throws JSONException {
        StringRequest filmRequest = new StringRequest(Request.Method.POST, sabtdore,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        if (response.trim().equals( "3" )) {
                            Toast.makeText(context, "عدم موجودی کافی لطفا حساب خود را شارژ کنید", Toast.LENGTH_SHORT).show();
                        }

                        else if (response.trim().equals("1")){
                            Toast.makeText(context,"ثبت نام انجام و هزینه از حساب شما کسر شد" , Toast.LENGTH_SHORT).show();
                        }

                        else if (response.trim().equals("4")){
                            Toast.makeText(context,"شما قبلا در این دوره ثبت نام کرده اید" , Toast.LENGTH_SHORT).show();
                        }

                        else if (response.trim().equals("11")){
                            Toast.makeText(context,"کد تخفیف وارد شده دردسترس نیست ثبت نام انجام و هزینه از حساب شما کسر شد" , Toast.LENGTH_SHORT).show();
                        }

                        else if (response.trim().equals("12")){
                            Toast.makeText(context,"کد تخفیف اعمال و ثبت نام انجام شد، هزینه از حساب شما کسر گردید" , Toast.LENGTH_SHORT).show();
                        }

                        else if (response.trim().equals("32")){
                            Toast.makeText(context, "عدم موجودی کافی لطفا حساب خود را شارژ کنید", Toast.LENGTH_SHORT).show();
                        }

                        else if (response.trim().equals("42")){
                            Toast.makeText(context,"شما قبلا در این دوره ثبت نام کرده اید" , Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network or HTTP errors show a long toast asking the user to check the connection
                // and try again.
                Toast.makeText(context, "خطا در ثبت نام لطفا اینترنت خود را بررسی و مجددا تلاش کنید",Toast.LENGTH_LONG).show();
            }
        }){
            @Override
            protected Map<String, String> getParams() {

                Map<String, String> parametrs = new HashMap<String, String>();
                parametrs.put("iduser",iduser );
                parametrs.put("iddore",iddore );
                parametrs.put("ghamat",ghamat );
                // takhfif is always sent as cod, which this class never reassigns from its
                // empty-string start.
                parametrs.put("takhfif",cod );
                parametrs.put("idtakhfif",idtakhfif );


                return parametrs;
            }
        };

        // A new queue is created for each call and stopped once its single request finishes, so no
        // queue outlives its request.
        RequestQueue requestQueue = Volley.newRequestQueue(context);
        requestQueue.addRequestFinishedListener(finished -> requestQueue.stop());
        requestQueue.add(filmRequest);
    }


}
