/*
 * Robolectric tests of the Ticets message screen and of the message notifications. Before each
 * test, Screens.start runs with a user id, which sets up what the screens will see. A test can
 * also call Screens.start again, or Screens.post, to change that data mid-test and then wait for
 * the screen to catch up. The controller field ties each built Ticets to tearDown, which must
 * destroy it so its polling timer stops before the next test.
 */
package com.example.itfcnew;

import static com.example.itfcnew.Screens.click;
import static com.example.itfcnew.Screens.count;
import static com.example.itfcnew.Screens.open;
import static com.example.itfcnew.Screens.row;
import static com.example.itfcnew.Screens.started;
import static com.example.itfcnew.Screens.toastAfter;
import static com.example.itfcnew.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class TicketsTest {
    Application app;
    /**
     * Kept so tearDown can destroy the activity; it stays null in tests that never build Ticets.
     */
    ActivityController<Ticets> controller;

    /** Ticets polls on a timer until it is destroyed; left running it would poll in later tests. */
    @After
    public void tearDown() throws Exception {
        // Null in the two notification tests, which only open Main or build the service.
        if (controller != null) {
            controller.destroy();
        }
        Screens.queuesStopped();
    }

    private Ticets ticets() {
        // setup() drives the activity through create, start and resume, so the list starts loading
        // as soon as this returns.
        controller = Robolectric.buildActivity(Ticets.class).setup();
        return controller.get();
    }

    @Before
    public void setUp() throws Exception {
        // The same user id is used later as iduser in posts, so the rows the tests expect belong
        // to this user.
        Screens.start("09120000001");
        app = RuntimeEnvironment.getApplication();
    }

    private static String text(RecyclerView list, int position, int id) {
        // Throws ClassCastException if the id names a view that is not a TextView.
        return ((TextView) row(list, position).findViewById(id)).getText().toString();
    }

    @Test
    public void ticketsListReloadAndSend() throws Exception {
        Ticets ticets = ticets();
        waitFor(() -> count(ticets, R.id.respm) == 3);
        RecyclerView list = ticets.findViewById(R.id.respm);
        // The first row is a message from the office: its title and body show in txtlink joined by
        // a newline. The second row is the user's own message, shown in mytxt.
        assertEquals("پیام سازمان\nخوش آمدید", text(list, 0, R.id.txtlink));
        assertEquals("کارت من کی صادر می شود؟", text(list, 1, R.id.mytxt));
        Adapterpm adapter = (Adapterpm) list.getAdapter();
        // One holder is bound to the user's row, then the office row, then the user's row again,
        // as recycling would do. This checks that each bind hides the view the other kind of row
        // uses, so a reused holder never shows both.
        Adapterpm.Viewholder recycled = adapter.onCreateViewHolder(list, 0);
        adapter.onBindViewHolder(recycled, 1);
        adapter.onBindViewHolder(recycled, 0);
        assertEquals(View.GONE, recycled.mytxtpm.getVisibility());
        adapter.onBindViewHolder(recycled, 1);
        assertEquals(View.GONE, recycled.adminpm.getVisibility());

        // A message with sender "1" is posted straight to the backend and is expected as the
        // fourth row, with title then body: "پاسخ\nپاسخ دفتر".
        Screens.post("sendpm.php", "pm", "پاسخ دفتر", "onvan", "پاسخ", "sender", "1", "iduser", "09120000001");
        waitFor(() -> count(ticets, R.id.respm) == 4);
        assertEquals("پاسخ\nپاسخ دفتر", text(list, 3, R.id.txtlink));

        // Sending with an empty field only shows this toast; no row is added, so the count stays 4
        // until the real send below.
        assertEquals("متن پیام خود را بنویسید", toastAfter(() -> click(ticets, R.id.btnsend1)));
        ((EditText) ticets.findViewById(R.id.textpm)).setText("سلام، سوالی دارم");
        click(ticets, R.id.btnsend1);
        waitFor(() -> count(ticets, R.id.respm) == 5);
        assertEquals("سلام، سوالی دارم", text(list, 4, R.id.mytxt));
        // After a successful send the input is cleared, ready for the next message.
        assertEquals("", ((EditText) ticets.findViewById(R.id.textpm)).getText().toString());
    }

    @Test
    public void phoneDialogWebsiteAndEmail() throws Exception {
        Ticets ticets = ticets();
        click(ticets, R.id.btntell);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // The dialog's numbers arrive after it opens, so the test waits for the second one before
        // reading any field.
        waitFor(() -> ((TextView) dialog.findViewById(R.id.phone2)).length() > 0);
        assertEquals("دفتر مرکزی", ((TextView) dialog.findViewById(R.id.name1)).getText().toString());
        assertEquals("02100000001", ((TextView) dialog.findViewById(R.id.phone1)).getText().toString());
        assertEquals("امور مربیان", ((TextView) dialog.findViewById(R.id.name2)).getText().toString());
        assertEquals("02100000002", ((TextView) dialog.findViewById(R.id.phone2)).getText().toString());
        // Restarts the data with the second admin removed, so the next dialog fills only the first
        // pair and phone2 stays empty.
        Screens.start("09120000001", data -> data.getAsJsonArray("admins").remove(1));
        click(ticets, R.id.btntell);
        AlertDialog one = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        waitFor(() -> ((TextView) one.findViewById(R.id.phone1)).length() > 0);
        assertEquals("", ((TextView) one.findViewById(R.id.phone2)).getText().toString());

        // Drains every activity already started, so started() after the next click returns that
        // click's intent and not an earlier one.
        while (started(ticets) != null) {
        }
        click(ticets, R.id.btnsite);
        assertEquals("https://www.company.example/", started(ticets).getDataString());
        click(ticets, R.id.btngmail);
        Intent chooser = started(ticets);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The email intent is wrapped inside the chooser's EXTRA_INTENT, not started directly.
        Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("support@company.example", email.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
    }

    /** The message notification, which both notifiers post under id 1. */
    private Notification message() {
        // Returns null until a notification with id 1 has been posted.
        return shadowOf(app.getSystemService(NotificationManager.class)).getNotification(1);
    }

    private void assertOpensTicets(Notification notification) {
        Intent intent = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(Ticets.class.getName(), intent.getComponent().getClassName());
    }

    /** Gives answers time to arrive, for the cases where nothing may come. */
    private static void settle() throws InterruptedException {
        // About one second of wall time, 100 rounds of idling plus 10 ms sleeps; a null read
        // afterwards shows only that nothing came within that window.
        for (int i = 0; i < 100; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
    }

    @Test
    public void workerStartsTheServiceAndNotifiesTheNewestMessage() throws Exception {
        // Opening Main is expected to start the foreground service and also post a notification
        // for the newest message, "صدور کارت".
        open(Main.class);
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(NotificationForegroundService.class.getName(), service.getComponent().getClassName());
        waitFor(() -> message() != null);
        Notification notification = message();
        assertEquals("صدور کارت", notification.extras.getString(Notification.EXTRA_TEXT));
        assertOpensTicets(notification);

        // The service is built from the intent Main started, so its create runs with the same
        // intent; its foreground notification carries the membership text.
        NotificationForegroundService foreground = Robolectric.buildService(NotificationForegroundService.class, service).create().get();
        assertEquals("شما یکی از همراهان سازمان itfc  هستید",
                shadowOf(foreground).getLastForegroundNotification().extras.getString(Notification.EXTRA_TEXT));

        // Cancelling first makes the later null mean that nothing new was posted for user
        // 09120000002.
        app.getSystemService(NotificationManager.class).cancelAll();
        Screens.start("09120000002");
        open(Main.class);
        settle();
        assertNull(message());
    }

    @Test
    public void serviceCountsNewMessagesEveryFifteenMinutes() throws Exception {
        Robolectric.buildService(NotificationForegroundService.class).create();
        // The service is expected to stay quiet for the first 14 minutes and check at the
        // 15-minute mark after create.
        ShadowLooper.idleMainLooper(14, TimeUnit.MINUTES);
        settle();
        assertNull(message());
        ShadowLooper.idleMainLooper(1, TimeUnit.MINUTES);
        waitFor(() -> message() != null);
        Notification notification = message();
        // The text carries the count of new messages, here 1, followed by the organisation name.
        assertEquals("1 پیام جدید از itfc  دارید ", notification.extras.getString(Notification.EXTRA_TEXT));
        assertOpensTicets(notification);

        // The test expects that, after this post for the same user, the next 15-minute check finds
        // nothing to notify.
        Screens.post("pmticetuser.php", "iduser", "09120000001", "iduserch", "1");
        // Cleared first, so a null afterwards cannot be the earlier notification still showing.
        app.getSystemService(NotificationManager.class).cancelAll();
        ShadowLooper.idleMainLooper(15, TimeUnit.MINUTES);
        settle();
        assertNull(message());
    }
}
