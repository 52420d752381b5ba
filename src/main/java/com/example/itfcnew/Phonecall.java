/*
 * Shows a dialog with up to two contact names and phone numbers fetched from the server.
 * startphonecalldialog binds the TextViews, starts the request and shows the dialog at once, and
 * the reply later fills the bound views on the main thread. The dialog field is set only by
 * startphonecalldialog, so dismisschengkifdialog needs it to have run first.
 */
package com.example.itfcnew;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Phonecall {
    private Activity activity;
    private AlertDialog dialog;
    TextView name1,name2,phone1,phone2;
    String[] txtname1,txtphone1;
    JSONArray jsonArray;
    public static final String tellphone="https://backend.example/app/seladminphone.php";
    Button btn;
    Phonecall(Activity myactivity){
        activity=myactivity;
    }

    void startphonecalldialog(){
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);

        LayoutInflater inflater = activity.getLayoutInflater();
        // The layout is inflated twice. This copy goes to the builder, while the second copy below
        // is the one whose views get filled and that dialog.setView puts in place before showing.
        builder.setView((inflater.inflate(R.layout.phonecall, null)));
        View view=inflater.inflate(R.layout.phonecall,null);
        name1=view.findViewById(R.id.name1);
        name2=view.findViewById(R.id.name2);
        phone1=view.findViewById(R.id.phone1);
        phone2=view.findViewById(R.id.phone2);


        try {
            // The request is queued before the dialog exists. Its reply arrives after show, so the
            // dialog first appears with the layout's own text.
            Sellphone();
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
        dialog = builder.create();
        dialog.setView(view);
        dialog.show();
        // The window exists once show has run. Making its background transparent leaves only the
        // layout's own background drawn.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

    }
    void dismisschengkifdialog()
    {
        // Needs startphonecalldialog to have run first, because dialog is null otherwise.
        dialog.dismiss();
        dialog.cancel();
    }

    public void Sellphone() throws JSONException {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, tellphone, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Replies under 5 characters, such as "[]", mean no contacts. Only a toast is
                // shown, and the TextViews keep the layout text.
                if(response.length()<5){
                    Toast.makeText(activity.getApplicationContext(), "تماس مقدور نیست", Toast.LENGTH_SHORT).show();
                }
                else{
                    try {
                        jsonArray=new JSONArray(response);

                        txtname1=new String[jsonArray.length()];
                        txtphone1=new String[jsonArray.length()];

                        for( int i=0;i<jsonArray.length();i++){
                            JSONObject jsonObject=jsonArray.getJSONObject(i);
                            txtname1[i]= jsonObject.getString("fullname");
                            txtphone1[i]= jsonObject.getString("phone");

                        }
                        // Rows beyond the second are read but never shown.
                        name1.setText(txtname1[0].toString());
                        phone1.setText(txtphone1[0].toString());
                        // With a one-row reply only the first pair is filled, and name2 and phone2
                        // keep their layout text.
                        if (jsonArray.length() > 1) {
                            name2.setText(txtname1[1].toString());
                            phone2.setText(txtphone1[1].toString());
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(activity.getApplicationContext(), "خطای سرور لطفا با پشتیبان تماس حاصل بفرمایید", Toast.LENGTH_LONG).show();
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(activity.getApplicationContext(), "خطای سرور لطفا با پشتیبان تماس حاصل بفرمایید", Toast.LENGTH_LONG).show();
            }
        })
        {
            @Nullable
            @Override
            protected Map<String, String> getParams() {
                // The request carries no parameters.
                Map<String,String> params = new HashMap<>();
                return params;
            }
        };
        // The queue uses the application context and is stopped when its request finishes.
        RequestQueue requestQueue= Volley.newRequestQueue(activity.getApplicationContext());
        requestQueue.addRequestFinishedListener(finished -> requestQueue.stop());
        requestQueue.add(stringRequest);
    }
}
