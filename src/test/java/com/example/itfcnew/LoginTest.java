/*
 * Drives the Login activity from the app's launcher entry through its two stages: name and phone,
 * which yield an SMS code, and then the code itself. Tests type into the fields, press Next and
 * wait for toasts through the shared helpers. They then check the intent started, the phone stored
 * in Hawk under "user", or the member record fetched from loginuser.php. Each test gets a freshly
 * started backend and a new Login activity. tearDown waits for the request queue threads to end so
 * that none outlive the test.
 */
package com.example.itfcnew;

import static com.example.itfcnew.Screens.click;
import static com.example.itfcnew.Screens.started;
import static com.example.itfcnew.Screens.toastAfter;
import static com.example.itfcnew.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import com.orhanobut.hawk.Hawk;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    /**
     * Rebuilt for every test in setUp; next keeps the intent taken by nextToMain, because
     * started() consumes it.
     */
    Login login;
    Intent next;

    @Before
    public void setUp() throws Exception {
        // Null leaves Hawk "user" unset, so Login opens with nobody signed in.
        Screens.start(null);
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.example.itfcnew");
        // Asserting the launcher's target makes the tests cover the real entry point rather than
        // an activity picked by hand.
        assertEquals(Login.class.getName(), launcher.getComponent().getClassName());
        login = Robolectric.buildActivity(Login.class, launcher).setup().get();
        // Advances the looper clock two seconds, running delayed work posted during start-up
        // before any view is touched.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
    }

    @After
    public void tearDown() throws Exception {
        Screens.queuesStopped();
    }

    private void type(int id, String text) {
        ((EditText) login.findViewById(id)).setText(text);
    }

    /** Name and phone, Next, then the code the SMS brought. */
    private String askCode(String name, String phone) throws Exception {
        type(R.id.fname, name);
        type(R.id.phone, phone);
        // The code is taken from the toast shown after Next, and toastAfter waits up to 20 seconds
        // for it.
        String code = toastAfter(() -> click(login, R.id.next));
        // The code field only appears once the request has succeeded, so this rules out an error
        // toast being taken for the code.
        assertEquals(View.VISIBLE, login.findViewById(R.id.code).getVisibility());
        return code;
    }

    private void nextToMain() throws Exception {
        click(login, R.id.next);
        // started() hands out each intent once, so it is kept in next inside the same condition
        // that waits for it.
        waitFor(() -> (next = started(login)) != null);
        assertEquals(Main.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void launcherOpensLoginWithItsFields() {
        assertEquals(View.VISIBLE, login.findViewById(R.id.loginbox).getVisibility());
        assertNotNull(login.findViewById(R.id.fname));
        assertNotNull(login.findViewById(R.id.phone));
        assertEquals("Next", ((Button) login.findViewById(R.id.next)).getText().toString());
    }

    @Test
    public void knownMemberSignsIn() throws Exception {
        type(R.id.code, askCode("Ali Reza Rezaei", "09120000001"));
        nextToMain();
        // Login finishes itself after starting Main, and the signed-in phone is what Hawk keeps.
        assertTrue(login.isFinishing());
        assertEquals("09120000001", Hawk.get("user"));
    }

    @Test
    public void newPhoneRegistersWithPersianNameAndGender() throws Exception {
        type(R.id.code, askCode("Mina Jafari", "09127777777"));
        // An unknown phone does not go to Main after the code; a second stage shows fname2 and the
        // jens spinner instead.
        click(login, R.id.next);
        waitFor(() -> login.findViewById(R.id.fname2).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, login.findViewById(R.id.jens).getVisibility());
        type(R.id.fname2, "مینا جعفری");
        ((Spinner) login.findViewById(R.id.jens)).setSelection(1);
        // Lets the spinner's posted selection callback run before Next reads the chosen gender.
        ShadowLooper.idleMainLooper();
        nextToMain();

        // The saved record keeps the second-stage name in fullname, the first-stage name in
        // fullnameen, and the gender for spinner position 1.
        JSONObject member = new JSONObject(Screens.post("loginuser.php", "phone", "09127777777"));
        assertEquals("مینا جعفری", member.getString("fullname"));
        assertEquals("Mina Jafari", member.getString("fullnameen"));
        assertEquals("بانو", member.getString("jensiat"));
        assertEquals("09127777777", Hawk.get("user"));
    }

    @Test
    public void mistakesAreAnsweredWithTheirToasts() throws Exception {
        // Each bad input gets its own toast, checked in order: empty name, non-Latin name, a phone
        // of the right length with a wrong leading digit, and a seven-digit phone.
        type(R.id.fname, "");
        type(R.id.phone, "09120000001");
        assertEquals("لطفا تمام فیلد ها را صحیح وارد کنید", toastAfter(() -> click(login, R.id.next)));
        type(R.id.fname, "علی رضایی");
        assertEquals("به انگلیسی نوشته و بین نام و نام خانوادگی فاصله بگذارید", toastAfter(() -> click(login, R.id.next)));
        type(R.id.fname, "Ali Reza Rezaei");
        type(R.id.phone, "19120000001");
        assertEquals("لطفا شماره تماس خود را صحیح وارد کنید", toastAfter(() -> click(login, R.id.next)));
        type(R.id.phone, "0912000");
        assertEquals("لطفا شماره تماس خود را صحیح وارد کنید", toastAfter(() -> click(login, R.id.next)));

        String code = askCode("Ali Reza Rezaei", "09120000001");
        // Picks whichever of 11111 and 22222 differs from the real code, so the wrong code is
        // wrong in every run.
        type(R.id.code, code.equals("11111") ? "22222" : "11111");
        assertEquals("کد دریافتی را صحیح وارد نمایید", toastAfter(() -> click(login, R.id.next)));
        // A wrong code must start no activity.
        assertEquals(null, started(login));
    }

    @Test
    public void codeRequestWithoutNetworkLetsGoOfTheLoadingDialog() throws Exception {
        // Stopping the backend makes the code request fail. The toast it causes is awaited, and
        // then the loading dialog must be gone.
        Screens.offline();
        type(R.id.fname, "Ali Reza Rezaei");
        type(R.id.phone, "09120000001");
        toastAfter(() -> click(login, R.id.next));
        assertFalse(Screens.loading());
    }
}
