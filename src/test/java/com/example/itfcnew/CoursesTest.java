package com.example.itfcnew;

import static com.example.itfcnew.Screens.click;
import static com.example.itfcnew.Screens.count;
import static com.example.itfcnew.Screens.open;
import static com.example.itfcnew.Screens.row;
import static com.example.itfcnew.Screens.started;
import static com.example.itfcnew.Screens.toastAfter;
import static com.example.itfcnew.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.orhanobut.hawk.Hawk;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class CoursesTest {
    static final String ENDED = "ثبت نام این دوره به پایان رسیده است";

    @Before
    public void setUp() throws Exception {
        Screens.start("09120000001");
    }

    @After
    public void tearDown() throws Exception {
        Screens.queuesStopped();
    }

    private static Button sabt(RecyclerView list, int position) {
        return row(list, position).findViewById(R.id.btnview);
    }

    /** Profile keeps the member's fee state in Hawk, as the app does before any course is taken. */
    private static void openProfile() throws Exception {
        Profile profile = open(Profile.class);
        waitFor(() -> ((TextView) profile.findViewById(R.id.txtname)).length() > 0);
    }

    @Test
    public void categoriesListTheirCoursesAndBackClosesThePanelFirst() throws Exception {
        NewDore dore = open(NewDore.class);
        click(dore, R.id.btnmorabi);
        waitFor(() -> count(dore, R.id.rec) == 2);
        assertEquals(View.VISIBLE, dore.findViewById(R.id.pagedoreha).getVisibility());
        assertEquals("مربیگری درجه ۳", ((TextView) row(dore.findViewById(R.id.rec), 0).findViewById(R.id.name)).getText().toString());

        click(dore, R.id.btndavari);
        waitFor(() -> count(dore, R.id.rec) == 1);
        assertEquals("دوره جدیدی وجود ندارد", toastAfter(() -> click(dore, R.id.btnfani)));
        assertEquals(0, count(dore, R.id.rec));

        click(dore, R.id.exitbtn);
        assertEquals(View.GONE, dore.findViewById(R.id.pagedoreha).getVisibility());
        assertNull(started(dore));
        click(dore, R.id.exitbtn);
        assertEquals(Main.class.getName(), started(dore).getComponent().getClassName());
    }

    @Test
    public void onlineClassesListModelTwo() throws Exception {
        ClassOnline online = open(ClassOnline.class);
        waitFor(() -> count(online, R.id.rec) == 2);
        assertEquals("کلاس آنلاین تکنیک", ((TextView) row(online.findViewById(R.id.rec), 0).findViewById(R.id.name)).getText().toString());
    }

    private static String register(RecyclerView list, int position) throws Exception {
        sabt(list, position).performClick();
        ShadowLooper.idleMainLooper();
        AlertDialog confirm = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        return toastAfter(() -> {
            confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            ShadowLooper.idleMainLooper();
        });
    }

    @Test
    public void registrationAnswersAndEndDates() throws Exception {
        openProfile();
        NewDore dore = open(NewDore.class);
        click(dore, R.id.btnmorabi);
        waitFor(() -> count(dore, R.id.rec) == 2);
        RecyclerView list = dore.findViewById(R.id.rec);
        assertEquals(ENDED, sabt(list, 1).getText().toString());
        assertEquals("ثبت نام", sabt(list, 0).getText().toString());
        Adapter adapter = (Adapter) list.getAdapter();
        Adapter.Viewholder recycled = adapter.onCreateViewHolder(list, 0);
        adapter.onBindViewHolder(recycled, 1);
        adapter.onBindViewHolder(recycled, 0);
        assertEquals("ثبت نام", recycled.sabt.getText().toString());
        adapter.onBindViewHolder(recycled, 1);
        assertFalse(recycled.sabt.hasOnClickListeners());
        assertEquals("شما قبلا در این دوره ثبت نام کرده اید", register(list, 0));

        click(dore, R.id.btnelmi);
        waitFor(() -> count(dore, R.id.rec) == 1);
        assertEquals("ثبت نام انجام و هزینه از حساب شما کسر شد", register(list, 0));
        assertEquals("160000", new JSONObject(Screens.post("loginuser.php", "phone", "09120000001")).getString("mojodi"));

        ClassOnline online = open(ClassOnline.class);
        waitFor(() -> count(online, R.id.rec) == 2);
        assertEquals("عدم موجودی کافی لطفا حساب خود را شارژ کنید", register(online.findViewById(R.id.rec), 1));

        Hawk.put("user", "09120000002");
        openProfile();
        ClassOnline unpaid = open(ClassOnline.class);
        waitFor(() -> count(unpaid, R.id.rec) == 2);
        assertEquals("ابتدا اطلاعات کاربری خود را تکمیل کنید", toastAfter(() -> sabt(unpaid.findViewById(R.id.rec), 0).performClick()));
    }

    @Test
    public void withoutNetworkTheLoadingDialogGoes() throws Exception {
        NewDore dore = open(NewDore.class);
        Screens.offline();
        assertEquals("خطای سرور لطفا با پشتیبان تماس حاصل بفرمایید", toastAfter(() -> click(dore, R.id.btnmorabi)));
        assertFalse(Screens.loading());
        toastAfter(() -> open(Sabtshode.class));
        assertFalse(Screens.loading());
    }

    @Test
    public void myCoursesShowTheLinkButtonOnlyWithALink() throws Exception {
        Sabtshode mine = open(Sabtshode.class);
        waitFor(() -> count(mine, R.id.resmadarek) == 2);
        RecyclerView list = mine.findViewById(R.id.resmadarek);
        assertEquals(View.GONE, row(list, 1).findViewById(R.id.btnlink).getVisibility());
        Button link = row(list, 0).findViewById(R.id.btnlink);
        assertEquals(View.VISIBLE, link.getVisibility());
        link.performClick();
        Intent intent = started(mine);
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://class.example/coach3", intent.getDataString());
    }
}
