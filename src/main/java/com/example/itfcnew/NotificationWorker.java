/*
 * Runs as a WorkManager job with three steps: it tries to start NotificationForegroundService,
 * creates the message notification channel, and posts the stored user id to a server. If the reply
 * has a title, the job shows it as a notification that opens Ticets. The request is asynchronous,
 * so doWork returns success as soon as the request is queued. The reply is handled later and
 * cannot change the work result.
 */
package com.example.itfcnew;

import android.Manifest;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.orhanobut.hawk.Hawk;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class NotificationWorker extends Worker {

    private static final String CHANNEL_ID = "notification_channel";
    public static final String check_URL = "https://backend.example/app/pmticet.php";
    JSONObject jsonObject;
    String onvan;
    private int count = 0;

    private boolean isRunning;

    public NotificationWorker(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
        Hawk.init(context).build();
    }

    @NonNull
    @Override
    public Result doWork() {
        Hawk.init(getApplicationContext()).build();

        // Start the foreground service that keeps checking for new messages
        Intent serviceIntent = new Intent(getApplicationContext(), NotificationForegroundService.class);
        // From API 26 a service started this way must call startForeground soon after.
        // NotificationForegroundService does so in onCreate. From API 31 the start is refused while
        // the app is in the background; the message check below still runs.
        try {
            // The API 31 refusal arrives as ForegroundServiceStartNotAllowedException, a subclass
            // of IllegalStateException, which the catch below logs.
            ContextCompat.startForegroundService(getApplicationContext(), serviceIntent);
        } catch (IllegalStateException e) {
            Log.d("FadeMove", "doWork: service not started", e);
        }

        // Log a message for debugging purposes
        Log.d("FadeMove", "doWork: Work started");

        // Create the notification channel for the notifications
        createNotificationChannel();

        try {
            seluser();
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }

        // Return success to indicate that the work was completed
        return Result.success();
    }

    /**
     * Registers CHANNEL_ID, the channel that both this class and NotificationForegroundService
     * post message notifications to. Below API 26 channels do not exist, and nothing is done.
     */
    private void createNotificationChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            CharSequence name = "تست 2";
            String description = "این تست کانال نوتیف است";
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, name, importance);
            channel.setDescription(description);
            NotificationManager notificationManager = getApplicationContext().getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(channel);
        }
    }

    public void seluser() throws JSONException {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, check_URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    // Parsing comes first, so a reply that is not a JSON object, such as "0",
                    // throws and is dropped without a notification before the length check.
                    jsonObject = new JSONObject(response);
                    // Of the replies that parse, only those longer than 4 characters are shown, so
                    // "{}" (2 characters) is skipped. An object without an onvan key throws and is
                    // dropped.
                    if (response.length() > 4) {
                        onvan = jsonObject.getString("onvan");
                        Intent intent = new Intent(getApplicationContext(), Ticets.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(), 0, intent, PendingIntent.FLAG_IMMUTABLE);
                        NotificationCompat.Builder builder = new NotificationCompat.Builder(getApplicationContext(), CHANNEL_ID)
                                .setSmallIcon(R.drawable.logo)
                                .setContentTitle("پیام جدید از سازمان itfc")
                                .setContentText(onvan)
                                .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                                .setContentIntent(pendingIntent)
                                .setAutoCancel(true);
                        NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(getApplicationContext());

                        ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.POST_NOTIFICATIONS);
                        // Uses id 1, as NotificationForegroundService does, so a new notification
                        // replaces any earlier one from either class.
                        notificationManagerCompat.notify(1, builder.build());
                    }
                } catch (JSONException e) {
                }
            }
        }, new Response.ErrorListener() {
            // Network errors are ignored; by this point the job has already reported success.
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        }) {
            @Nullable
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                // This request sends the stored user id under iduser, while the service sends it
                // under iduse.
                params.put("iduser", Hawk.get("user"));
                return params;
            }
        };
        // One queue per call, stopped when its request finishes.
        RequestQueue requestQueue = Volley.newRequestQueue(getApplicationContext());
        requestQueue.addRequestFinishedListener(finished -> requestQueue.stop());
        requestQueue.add(stringRequest);
    }
}
