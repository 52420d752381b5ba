/*
 * Runs a support-message screen for the user stored under the Hawk key "user". Pm POSTs that id
 * and shows the returned messages as Modelpm rows in one column, scrolled to the last row. PM_SEND
 * posts the typed text and calls Pm again on success, and a Timer posts Pm to the main thread
 * every five seconds until onDestroy cancels it. The remaining buttons start Main, call
 * startphonecalldialog on the Phonecall instance, or hand off to other apps through ACTION_VIEW
 * and an ACTION_SEND chooser. Hawk.init runs in onCreate before any request is queued, which
 * getParams needs because it reads Hawk.
 */
package com.example.itfcnew;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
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
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Ticets extends AppCompatActivity {
    public static final String PM_URL = "https://server.example/app/pmticetuser.php";
    public static final String sendpm_url = "https://server.example/app/sendpm.php";
    ImageButton btnsend, btntell, btngmail, btnsite, btnback;
    EditText textpm;
    /**
     * pmmatn is captured on each send click and read again by PM_SEND's getParams when Volley
     * builds the body; the other four arrays are reallocated on each Pm response.
     */
    String pmmatn, txtpm[], onvanpm[], datepm[], sendpm[];
    JSONArray jsonArray;
    private ArrayList<Modelpm> items = new ArrayList<>();
    private Adapterpm adapter;
    RecyclerView respm;
    /**
     * The Timer runs its task on its own background thread; mHandler is created with the activity
     * on the main thread and carries each refresh back there.
     */
    private Timer mTimer;
    private Handler mHandler = new Handler();
    private boolean isRunning;
    Phonecall popupphone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ticets);

        respm = findViewById(R.id.respm);
        btnsend = findViewById(R.id.btnsend1);
        textpm = findViewById(R.id.textpm);
        btntell = findViewById(R.id.btntell);
        btngmail = findViewById(R.id.btngmail);
        btnsite = findViewById(R.id.btnsite);
        btnback = findViewById(R.id.btnback4);
        popupphone = new Phonecall(this);

        btnback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Ticets.this, Main.class);
                startActivity(intent);
                finish();
            }
        });

        btnsend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pmmatn = textpm.getText().toString();
                // Only an exactly empty string is refused; text made only of spaces is still sent.
                if (pmmatn.equals("")) {
                    Toast.makeText(Ticets.this, "متن پیام خود را بنویسید", Toast.LENGTH_SHORT).show();
                } else {
                    try {
                        PM_SEND();
                    } catch (JSONException e) {
                        throw new RuntimeException(e);
                    }
                }
            }
        });

        btntell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupphone.startphonecalldialog();
            }
        });

        btnsite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hands the site URL to whichever app handles ACTION_VIEW for it.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.company.example/"));
                startActivity(intent);
            }
        });

        btngmail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent emailIntent = new Intent(Intent.ACTION_SEND);
                // With text/plain, EXTRA_EMAIL and EXTRA_SUBJECT, the chosen mail app can prefill
                // the recipient and subject, while EXTRA_TEXT starts the body empty.
                emailIntent.setType("text/plain");

                emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@company.example"});
                emailIntent.putExtra(Intent.EXTRA_SUBJECT, "در خواست پشتیبانی");
                emailIntent.putExtra(Intent.EXTRA_TEXT, "");

                try {
                    // The chooser asks the user to pick an app each time; if no app can take the
                    // intent, the catch shows a toast instead of crashing.
                    startActivity(Intent.createChooser(emailIntent, "Send email using..."));
                } catch (ActivityNotFoundException ex) {
                    Toast.makeText(Ticets.this, "No email app found", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // reload the messages every 5 seconds
        mTimer = new Timer();
        // The first run has zero delay, but its post to mHandler only executes after onCreate
        // returns, so Hawk.init below has already run by then.
        mTimer.schedule(new MyTimerTask(), 0, 5000);

        // Hawk.get in both getParams methods depends on this init having run first.
        Hawk.init(this).build();

        try {
            Pm();
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }

    }

    public void Pm() throws JSONException {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, PM_URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Under five characters, as with "[]", counts as no messages. The toast then
                // reappears on every five-second refresh while the list stays empty, and respm
                // keeps its previous adapter.
                if (response.length() < 5) {
                    Toast.makeText(Ticets.this, "پیام جدیدی وجود ندارد", Toast.LENGTH_SHORT).show();
                } else {
                    try {
                        jsonArray = new JSONArray(response);
                        txtpm = new String[jsonArray.length()];
                        datepm = new String[jsonArray.length()];
                        onvanpm = new String[jsonArray.length()];
                        sendpm = new String[jsonArray.length()];
                        // Cleared before parsing so each refresh replaces the list rather than
                        // appending to it.
                        items.clear();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            txtpm[i] = jsonObject.getString("pm");
                            datepm[i] = jsonObject.getString("date");
                            onvanpm[i] = jsonObject.getString("onvan");
                            sendpm[i] = jsonObject.getString("send");

                            items.add(new Modelpm(txtpm[i], onvanpm[i], datepm[i], sendpm[i]));
                        }
                        // A new adapter and layout manager are set on every refresh, which resets
                        // the list, so the scroll below runs on each refresh, not only the first.
                        adapter = new Adapterpm(items, Ticets.this);
                        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
                        respm.setLayoutManager(staggeredGridLayoutManager);
                        respm.setAdapter(adapter);
                        // Scrolls to the last row; with 12 messages that is position 11.
                        respm.scrollToPosition(adapter.getItemCount() - 1);
                    } catch (JSONException e) {
                        // Parse errors are only logged here, while network errors show a toast.
                        e.printStackTrace();
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(Ticets.this, "خطای سرور لطفا با پشتیبان تماس حاصل بفرمایید", Toast.LENGTH_LONG).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> hashMap = new HashMap<>();
                // iduser comes from Hawk's "user" entry, and iduserch is always the fixed string
                // "1".
                hashMap.put("iduser", Hawk.get("user"));
                hashMap.put("iduserch", "1");
                return hashMap;
            }
        };
        RequestQueue rQueue = Volley.newRequestQueue(this);
        rQueue.addRequestFinishedListener(finished -> rQueue.stop());
        rQueue.add(stringRequest);
    }

    public void PM_SEND() throws JSONException {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, sendpm_url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Any success reply clears the input, whatever its body holds, and Pm then reloads
                // the list so the new message appears.
                textpm.setText("");
                try {
                    Pm();
                } catch (JSONException e) {
                    throw new RuntimeException(e);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(Ticets.this, "خطا در ارسال لطفا اینترنت خود را بررسی و مجددا تلاش کنید", Toast.LENGTH_LONG).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> hashMap = new HashMap<>();
                hashMap.put("pm", pmmatn);
                // onvan and sender are the same for every message sent from this screen; only pm
                // and iduser vary.
                hashMap.put("onvan", "پیام کاربر");
                hashMap.put("sender", "0");
                hashMap.put("iduser", Hawk.get("user"));
                return hashMap;
            }
        };
        RequestQueue rQueue = Volley.newRequestQueue(this);
        rQueue.addRequestFinishedListener(finished -> rQueue.stop());
        rQueue.add(stringRequest);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops future runs of the task, and setting the field to null makes a repeated
        // call skip this block.
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }

    /**
     * Runs on the Timer's thread and does nothing there but post Pm to mHandler, so each refresh
     * starts on the main thread.
     */
    private class MyTimerTask extends TimerTask {

        @Override
        public void run() {

            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Pm declares JSONException but, as written, catches its parse errors
                        // inside the listener, so this rethrow is reached only if that changes.
                        Pm();
                    } catch (JSONException e) {
                        throw new RuntimeException(e);
                    }
                }

            });
        }
    }

}
