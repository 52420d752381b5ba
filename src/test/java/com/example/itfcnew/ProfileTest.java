/*
 * Exercises the Profile, Card and Karbary screens against a backend seeded with members keyed by
 * phone. A test switches Hawk "user" to another seeded phone before opening a screen to reach a
 * member who is incomplete, short of balance or unpaid. Screens fill their views from backend
 * answers, so each test waits for a field to become non-empty before asserting. Results are
 * checked on screen and again in the record from loginuser.php. Karbary is driven through its date
 * picker dialog and its picture-pick result to cover saving.
 */
package com.example.itfcnew;

import static com.example.itfcnew.Screens.click;
import static com.example.itfcnew.Screens.open;
import static com.example.itfcnew.Screens.started;
import static com.example.itfcnew.Screens.toastAfter;
import static com.example.itfcnew.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.mohamadamin.persianmaterialdatetimepicker.date.DatePickerDialog;
import com.orhanobut.hawk.Hawk;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;

@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    @Before
    public void setUp() throws Exception {
        // The default signed-in member; tests that need another member put a different phone into
        // Hawk before opening a screen.
        Screens.start("09120000001");
    }

    @After
    public void tearDown() throws Exception {
        Screens.queuesStopped();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void profileShowsTheMemberAndOpensItsScreens() throws Exception {
        Profile profile = open(Profile.class);
        // Views stay empty until the backend answers, so waiting on the name avoids asserting on
        // layout defaults.
        waitFor(() -> text(profile, R.id.txtname).length() > 0);
        assertEquals("Ali Reza Rezaei", text(profile, R.id.txtname));
        // The balance is shown as the amount followed directly by the currency word, with no
        // space.
        assertEquals("200000تومان", text(profile, R.id.mojodi));
        // The two arrays run in parallel: clicking ids[i] must start screens[i]. Each click is
        // checked at once because started() consumes the intent.
        int[] ids = {R.id.btnkarbari, R.id.sabtshode, R.id.constraintLayout, R.id.btnticet, R.id.btnback};
        Class<?>[] screens = {Karbary.class, Sabtshode.class, ShopFile.class, Ticets.class, Main.class};
        for (int i = 0; i < ids.length; i++) {
            click(profile, ids[i]);
            assertEquals(screens[i].getName(), started(profile).getComponent().getClassName());
        }
        // addkif opens an AlertDialog holding a textpol view, and exactly one dialog may be
        // showing.
        click(profile, R.id.addkif);
        assertNotNull(((AlertDialog) ShadowAlertDialog.getLatestDialog()).findViewById(R.id.textpol));
        assertEquals(1, ShadowDialog.getShownDialogs().stream().filter(android.app.Dialog::isShowing).count());
    }

    @Test
    public void aMemberRecordLackingAFieldShowsTheServerErrorOnEachScreen() throws Exception {
        // Starts again on a copy of the data whose first member has no picurl key.
        Screens.start("09120000001", data -> data.getAsJsonArray("members").get(0).getAsJsonObject().remove("picurl"));
        String error = "خطای سمت سرور با شتبانی تماس بگیرید";
        // A one-element array lets the lambda hand back the opened Profile, since a lambda cannot
        // assign a local variable.
        Profile[] profile = new Profile[1];
        // The Profile open, its cart button, Card and Karbary all answer the broken record with
        // the same toast.
        assertEquals(error, toastAfter(() -> profile[0] = open(Profile.class)));
        assertEquals(error, toastAfter(() -> click(profile[0], R.id.btncart)));
        assertEquals(error, toastAfter(() -> open(Card.class)));
        assertEquals(error, toastAfter(() -> open(Karbary.class)));
    }

    @Test
    public void cardButtonPaysTheFeeOnceThenOpensTheCard() throws Exception {
        Hawk.put("user", "09120000002");
        Profile incomplete = open(Profile.class);
        waitFor(() -> text(incomplete, R.id.txtname).length() > 0);
        // A member with incomplete details is stopped before any payment.
        assertEquals("ابتدا مشخصات کاربری خود را تکمیل کنید", toastAfter(() -> click(incomplete, R.id.btncart)));

        Hawk.put("user", "09120000004");
        Profile poor = open(Profile.class);
        waitFor(() -> text(poor, R.id.txtname).length() > 0);
        // The expected text begins with a space, and the assertion keeps it.
        assertEquals(" لطفا موجودی خود را افزایش دهید", toastAfter(() -> click(poor, R.id.btncart)));

        Hawk.put("user", "09120000003");
        Profile profile = open(Profile.class);
        waitFor(() -> text(profile, R.id.txtname).length() > 0);
        // The first press pays the fee. Waiting for the shown balance to reach 10000 marks that
        // the answer has been handled, and the record then shows pardakhti "1".
        click(profile, R.id.btncart);
        waitFor(() -> text(profile, R.id.mojodi).equals("10000تومان"));
        JSONObject member = new JSONObject(Screens.post("loginuser.php", "phone", "09120000003"));
        assertEquals("1", member.getString("pardakhti"));
        assertEquals("10000", member.getString("mojodi"));
        // Once paid, the same button opens the card instead of charging again.
        click(profile, R.id.btncart);
        assertEquals(Card.class.getName(), started(profile).getComponent().getClassName());
    }

    @Test
    public void cardShowsInitialsDateAndNumber() throws Exception {
        Card card = open(Card.class);
        waitFor(() -> text(card, R.id.strname).length() > 0);
        // The name line is the initials of the given names followed by the upper-cased surname.
        assertEquals("A.R.REZAEI", text(card, R.id.strname));
        assertEquals("10/02/1402", text(card, R.id.date));
        assertEquals("050413701402", text(card, R.id.idnum));
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Picks a picture through the image pick, as the member does from the profile picture. */
    private static void pickPicture(Karbary karbary) throws Exception {
        // Granting both permissions up front lets the picture flow go on without a permission
        // request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(karbary, R.id.picprof);
        ((androidx.appcompat.app.AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).clickOnItem(0);
        Intent pick = shadowOf(karbary).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // Copies a sample picture into the cache directory and returns its file Uri as the pick
        // result, which the screen receives as onActivityResult.
        File picture = new File(karbary.getCacheDir(), "picked.png");
        Files.copy(Path.of("stubs/backend/pics/member.png"), picture.toPath());
        shadowOf(karbary).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
    }

    /**
     * Member 2 has incomplete details. The record is awaited before typing so the typed values
     * come after the screen has been filled, and the rules box is ticked, leaving only the picture
     * missing.
     */
    private static Karbary newMemberDetails() throws Exception {
        Hawk.put("user", "09120000002");
        Karbary karbary = open(Karbary.class);
        waitFor(() -> text(karbary, R.id.fullname).length() > 0);
        type(karbary, R.id.melicode, "0011223344");
        type(karbary, R.id.tavalod, "01/02/1375");
        type(karbary, R.id.adress, "تبریز");
        type(karbary, R.id.postcod, "5134567890");
        type(karbary, R.id.reshte, "ورزش");
        ((CheckBox) karbary.findViewById(R.id.gavanin)).setChecked(true);
        return karbary;
    }

    @Test
    public void detailsLoadPickDateAndPictureSaveAndUpload() throws Exception {
        Karbary loaded = open(Karbary.class);
        waitFor(() -> text(loaded, R.id.melicode).length() > 0);
        assertEquals("0012345678", text(loaded, R.id.melicode));
        assertEquals("05/04/1370", text(loaded, R.id.tavalod));
        // Once a member's national code is loaded, its field is locked against editing.
        assertFalse(loaded.findViewById(R.id.melicode).isEnabled());
        click(loaded, R.id.ghbaresi);
        assertEquals(Ghavanin.class.getName(), started(loaded).getComponent().getClassName());

        Karbary karbary = newMemberDetails();
        // With tavalod cleared, clicking it opens the Persian date picker fragment tagged "tpd".
        type(karbary, R.id.tavalod, "");
        click(karbary, R.id.tavalod);
        DatePickerDialog picker = (DatePickerDialog) karbary.getFragmentManager().findFragmentByTag("tpd");
        AlertDialog dialog = (AlertDialog) picker.getDialog();
        // The picker's row holds the year, month and day pickers in that order.
        LinearLayout row = findPickers(dialog);
        ((NumberPicker) row.getChildAt(0)).setValue(1372);
        ((NumberPicker) row.getChildAt(1)).setValue(7);
        ((NumberPicker) row.getChildAt(2)).setValue(9);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // Year 1372, month 7 and day 9 come back as day/month/year with zero padding: 09/07/1372.
        assertEquals("09/07/1372", text(karbary, R.id.tavalod));

        pickPicture(karbary);
        // picurl1 is set by the picture pick to an address under the backend's picture folder.
        String picurl = karbary.picurl1;
        assertTrue(picurl.startsWith("https://app.example/api/picprof/"));
        click(karbary, R.id.btnup);
        waitFor(() -> ShadowToast.showedToast("اطلاعات کاربر با موفقیت ویرایش شد"));
        Intent[] next = new Intent[1];
        // Each call takes the next started intent, so the loop skips earlier intents, including
        // ones without a component, until the one for Profile.
        waitFor(() -> (next[0] = started(karbary)) != null && next[0].getComponent() != null
                && next[0].getComponent().getClassName().equals(Profile.class.getName()));
        JSONObject member = new JSONObject(Screens.post("loginuser.php", "phone", "09120000002"));
        // melicde is the key the backend answers with.
        assertEquals("0011223344", member.getString("melicde"));
        assertEquals("09/07/1372", member.getString("tavalod"));
        assertEquals(picurl, member.getString("picurl"));
        // Polls until the uploaded picture's address serves bytes; any failure counts as not yet.
        waitFor(() -> {
            try {
                return new URL(picurl).openStream().readAllBytes().length > 0;
            } catch (Exception e) {
                return false;
            }
        });
    }

    /**
     * Searches the dialog's views breadth first from the decor view and returns the parent of the
     * first NumberPicker found. It fails the test if there is none.
     */
    private static LinearLayout findPickers(AlertDialog dialog) {
        android.view.View view = dialog.getWindow().getDecorView();
        java.util.ArrayDeque<android.view.View> todo = new java.util.ArrayDeque<>();
        todo.add(view);
        while (!todo.isEmpty()) {
            android.view.View next = todo.poll();
            if (next instanceof NumberPicker) {
                return (LinearLayout) next.getParent();
            }
            if (next instanceof android.view.ViewGroup) {
                for (int i = 0; i < ((android.view.ViewGroup) next).getChildCount(); i++) {
                    todo.add(((android.view.ViewGroup) next).getChildAt(i));
                }
            }
        }
        throw new AssertionError("no pickers");
    }

    @Test
    public void savingChecksEachFieldThenTheNationalCode() throws Exception {
        Karbary karbary = newMemberDetails();
        // Each step breaks one more field. Every toast therefore comes from a check that runs
        // before all those already triggered, giving the order: Persian name, national code
        // length, empty fields, rules, picture.
        assertEquals("تصویر پرسنلی خود را بارگذاری نمایید", toastAfter(() -> click(karbary, R.id.btnup)));
        ((CheckBox) karbary.findViewById(R.id.gavanin)).setChecked(false);
        assertEquals("لطفا قوانین را مطالعه و تایید نمایید", toastAfter(() -> click(karbary, R.id.btnup)));
        type(karbary, R.id.reshte, "");
        assertEquals("اطلاعات خود را کامل وارد کنید", toastAfter(() -> click(karbary, R.id.btnup)));
        // Nine digits gives the code-length toast even while reshte is still empty.
        type(karbary, R.id.melicode, "001122334");
        assertEquals("کد ملی را به صورت صحیح وارد نمایید", toastAfter(() -> click(karbary, R.id.btnup)));
        type(karbary, R.id.fullname, "");
        assertEquals(" لطفا نام و نام خانوادگی خود را به فارسی انتخاب کنید", toastAfter(() -> click(karbary, R.id.btnup)));

        type(karbary, R.id.fullname, "سارا احمدی");
        // This is member 1's national code, so once every field passes, the backend refuses it as
        // already registered.
        type(karbary, R.id.melicode, "0012345678");
        type(karbary, R.id.reshte, "ورزش");
        ((CheckBox) karbary.findViewById(R.id.gavanin)).setChecked(true);
        pickPicture(karbary);
        assertEquals("کاربری با این کد ملی قبلا ثبت نام کرده است", toastAfter(() -> click(karbary, R.id.btnup)));
    }
}
