/*
 * Keeps a foreground service running that, every 15 minutes, posts the stored user id to a server.
 * Any reply other than "0" is treated as a count and becomes a notification that opens Ticets.
 * onCreate starts the foreground notification and schedules a self-reposting Runnable on a
 * Handler, and onDestroy removes that Runnable, which ends the loop. The user id comes from Hawk,
 * which is initialized while the foreground notification is built, before the first check runs.
 */
package com.example.itfcnew;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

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

public class NotificationForegroundService extends Service {
    private static final String CHANNEL_ID2 = "notification_channel";
    /**
     * Id of the ongoing foreground notification. It differs from the id 1 used for message
     * notifications, so those never replace it.
     */
    private static final int SERVICE_NOTIFICATION_ID = 123;
    public static final String check_URL = "https://backend.example/app/countnewpm.php";
    JSONObject jsonObject;
    String onvan;


    // Handler that repeats the message check
    private Handler mHandler;
    private Runnable mRunnable;


    private boolean isRunning;

    @Override
    public void onCreate() {
        super.onCreate();

        // Created in onCreate, which runs on the main thread, so the Handler and every check it
        // runs use the main looper.
        mHandler = new Handler();
        mRunnable = new Runnable() {
            @Override
            public void run() {
                doSomeWork();

                // Schedule the task to run again after another 15 minutes
                mHandler.postDelayed(this, 15 * 60  * 1000);

            }
        };
        // The first check waits the full interval of 15 * 60 * 1000 = 900000 ms after creation;
        // nothing is checked at start.
        mHandler.postDelayed(mRunnable, 15 * 60  * 1000);
        // Start the service in the foreground to display a notification
        startForeground(SERVICE_NOTIFICATION_ID, buildForegroundNotification());
    }

    // Build the notification for the foreground service
    private Notification buildForegroundNotification() {
        // Hawk must be built before seluser reads the user id, and this call does that during
        // onCreate.
        Hawk.init(getApplicationContext()).build();

        // From API 26 a notification needs a channel. Creating a channel with an id that already
        // exists keeps the existing channel, so repeating this on each creation still leaves one
        // channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String channelId = "my_service_channel";
            NotificationChannel channel = new NotificationChannel(channelId, "My Service Channel", NotificationManager.IMPORTANCE_DEFAULT);
            NotificationManager notificationManager = (NotificationManager) getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(channel);

            Notification.Builder builder = new Notification.Builder(this, channelId)
                    .setContentTitle("ITFC")
                    .setContentText("شما یکی از همراهان سازمان itfc  هستید")
                    .setSmallIcon(R.drawable.logo);

            return builder.build();
        } else {
            Notification.Builder builder = new Notification.Builder(this)
                    .setContentTitle("ITFC")
                    .setContentText("شما یکی از همراهان سازمان itfc  هستید")
                    .setSmallIcon(R.drawable.logo);

            return builder.build();
        }
    }


    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Return null because this service doesn't support binding
        return null;
    }

    /**
     * Nothing is done with the intent, since all scheduling happens in onCreate. Repeated start
     * requests reuse the loop that is already running.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Let the system restart the service with the last intent if it is killed
        return START_REDELIVER_INTENT;
    }



    private void doSomeWork() {
        // This code will be executed every 15 minutes
        try {
            seluser();
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing any pending Runnables associated with this Handler
        mHandler.removeCallbacks(mRunnable);
    }

    public void seluser() throws JSONException {

        StringRequest stringRequest = new StringRequest(Request.Method.POST, check_URL, new Response.Listener<String>() {
            @Override
            public void onResponse(final String response) {
                // The reply is taken as a message count. After trimming, "0" means nothing new,
                // and anything else, such as "3", becomes the start of the notification text.
                if(!response.trim().equals("0"))
                {
                    Intent intent = new Intent(getApplicationContext(), Ticets.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(), 0, intent, PendingIntent.FLAG_IMMUTABLE);
                    // Posts on CHANNEL_ID2, which has the same id as the channel
                    // NotificationWorker creates. This class only creates its own service channel.
                    NotificationCompat.Builder builder = new NotificationCompat.Builder(getApplicationContext(), CHANNEL_ID2)
                            .setSmallIcon(R.drawable.logo)
                            .setContentTitle("پیام جدید از سازمان itfc")
                            .setContentText(response + " پیام جدید از itfc  دارید ")
                            .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                            .setContentIntent(pendingIntent)
                            .setAutoCancel(true);
                    NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(getApplicationContext());

                    ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.POST_NOTIFICATIONS);
                    // Id 1 is shared with NotificationWorker, so each new message notification
                    // replaces the last one from either class.
                    notificationManagerCompat.notify(1, builder.build());
                }

            }
        }, new Response.ErrorListener() {
            // Failures are ignored, and the next tick tries again 15 minutes later.
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        }) {
            @Nullable
            @Override
            protected Map<String, String> getParams() {

                Map<String, String> params = new HashMap<>();
                // The key iduse carries the id saved under "user" in Hawk.
                params.put("iduse",Hawk.get("user"));
                return params;
            }
        };
        RequestQueue requestQueue = Volley.newRequestQueue(getApplicationContext());
        requestQueue.addRequestFinishedListener(finished -> requestQueue.stop());
        requestQueue.add(stringRequest);
    }
}
