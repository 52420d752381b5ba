/*
 * Covers the Shop list with its filters and search, adding an item to the cart, the Cardbuy
 * screen's quantity, delete and buy actions, and ShopFile links. The seeded backend holds four
 * items. The cart count lives in Hawk under "sabad" and is shown in the tsabad badge. Cart
 * contents are read back through selcard.php and set directly through upcard.php to build each
 * case. Every test starts as member 1, who has one cart line; the add test switches to a member
 * with an empty cart.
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
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.orhanobut.hawk.Hawk;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ShopTest {

    @Before
    public void setUp() throws Exception {
        Screens.start("09120000001");
    }

    @After
    public void tearDown() throws Exception {
        Screens.queuesStopped();
    }

    private static String name(RecyclerView list, int position) {
        return ((TextView) row(list, position).findViewById(R.id.name)).getText().toString();
    }

    @Test
    public void shopFiltersSearchesAndShowsTheBadge() throws Exception {
        // The badge shows the Hawk count as soon as the screen opens, before any answer arrives.
        Hawk.put("sabad", 2);
        Shop shop = open(Shop.class);
        RecyclerView list = shop.findViewById(R.id.resdoreh);
        assertEquals("2", ((TextView) shop.findViewById(R.id.tsabad)).getText().toString());
        waitFor(() -> count(shop, R.id.resdoreh) == 4);
        // The items are laid out in a staggered grid of two columns.
        assertEquals(2, ((StaggeredGridLayoutManager) list.getLayoutManager()).getSpanCount());

        click(shop, R.id.button);
        waitFor(() -> count(shop, R.id.resdoreh) == 2);
        assertEquals("جزوه آموزشی", name(list, 0));
        assertEquals("مشاوره تمرینی", name(list, 1));
        click(shop, R.id.button2);
        // The count is already 2 from the previous filter, so the first name is also awaited to
        // know the new list has arrived.
        waitFor(() -> count(shop, R.id.resdoreh) == 2 && name(list, 0).equals("لباس ورزشی"));
        click(shop, R.id.button3);
        waitFor(() -> count(shop, R.id.resdoreh) == 4);

        ((EditText) shop.findViewById(R.id.search2)).setText("کتاب");
        click(shop, R.id.btnsearch2);
        waitFor(() -> count(shop, R.id.resdoreh) == 1);
        assertEquals("کتاب قوانین", name(list, 0));
        ((EditText) shop.findViewById(R.id.search2)).setText("دوچرخه");
        // A search with no match shows a toast and leaves the list empty.
        assertEquals("فروشگاه خالی می باشد", toastAfter(() -> click(shop, R.id.btnsearch2)));
        assertEquals(0, count(shop, R.id.resdoreh));

        Screens.offline();
        // With the backend stopped, opening the shop shows the server error toast and dismisses
        // the loading dialog.
        assertEquals("خطای سرور لطفا با پشتیبان تماس حاصل بفرمایید", toastAfter(() -> open(Shop.class)));
        assertFalse(Screens.loading());
    }

    @Test
    public void itemButtonPutsTheItemInTheCart() throws Exception {
        // Member 3 starts with an empty cart, so the row 2 item becomes the only cart line, with
        // id 3 and quantity 1.
        Hawk.put("user", "09120000003");
        Shop shop = open(Shop.class);
        waitFor(() -> count(shop, R.id.resdoreh) == 4);
        toastAfter(() -> row(shop.findViewById(R.id.resdoreh), 2).findViewById(R.id.btnview).performClick());
        assertEquals(1, (int) Hawk.get("sabad", 0));
        assertEquals("1", ((TextView) shop.findViewById(R.id.tsabad)).getText().toString());
        JSONObject line = new JSONArray(Screens.post("selcard.php", "iduser", "09120000003")).getJSONObject(0);
        assertEquals("3", line.getString("id"));
        assertEquals("1", line.getString("tedad"));
    }

    private static int tedad(String user) throws Exception {
        String answer = Screens.post("selcard.php", "iduser", user);
        // An answer shorter than five characters is taken as an empty cart. Otherwise only the
        // first line's quantity is read, which is enough while carts hold a single line.
        return answer.length() < 5 ? 0 : new JSONArray(answer).getJSONObject(0).getInt("tedad");
    }

    private static Cardbuy cart() throws Exception {
        Cardbuy cart = open(Cardbuy.class);
        // Every use here expects exactly one cart line.
        waitFor(() -> count(cart, R.id.resdoreh) == 1);
        return cart;
    }

    @Test
    public void cartChangesQuantitiesDeletesAndBuys() throws Exception {
        Cardbuy cart = cart();
        RecyclerView list = cart.findViewById(R.id.resdoreh);
        // The price is formatted with a thousands comma and ends with a space.
        assertEquals("80,000 تومان ", ((TextView) row(list, 0).findViewById(R.id.ghamat)).getText().toString());
        int sabad = Hawk.get("sabad", 0);
        row(list, 0).findViewById(R.id.btnview).performClick();
        // The screen starts an activity after the change, so waiting on that intent marks the
        // answer as handled; the quantity becomes 3 and the badge count rises by one.
        waitFor(() -> started(cart) != null);
        assertEquals(3, tedad("09120000001"));
        assertEquals(sabad + 1, (int) Hawk.get("sabad", 0));

        Cardbuy again = cart();
        row(again.findViewById(R.id.resdoreh), 0).findViewById(R.id.btnview2).performClick();
        // The minus button brings the quantity back down to 2.
        waitFor(() -> started(again) != null);
        assertEquals(2, tedad("09120000001"));

        Cardbuy bought = cart();
        Intent[] next = new Intent[1];
        click(bought, R.id.btnbuy);
        waitFor(() -> (next[0] = started(bought)) != null);
        assertEquals(Main.class.getName(), next[0].getComponent().getClassName());
        assertEquals(0, tedad("09120000001"));
        // Buying empties the cart and starts Main. The balance drops from the 200000 the profile
        // shows to 120000, and the badge count is reset to 0.
        assertEquals("120000", new JSONObject(Screens.post("loginuser.php", "phone", "09120000001")).getString("mojodi"));
        assertEquals(0, (int) Hawk.get("sabad", 0));

        // Puts item 4 in the cart directly so the remaining balance is too low to buy it; the
        // toast comes and the line stays.
        Screens.post("upcard.php", "iduser", "09120000001", "idcala", "4", "tedad", "1");
        Cardbuy poor = cart();
        assertEquals("لطفا موجودی کیف خود را افزایش دهید", toastAfter(() -> click(poor, R.id.btnbuy)));
        assertEquals(1, tedad("09120000001"));

        // The minus button on a quantity of 1 removes the line, and the list updates in place with
        // no new screen.
        row(poor.findViewById(R.id.resdoreh), 0).findViewById(R.id.btnview2).performClick();
        waitFor(() -> count(poor, R.id.resdoreh) == 0);
        assertEquals(0, tedad("09120000001"));

        Screens.post("upcard.php", "iduser", "09120000001", "idcala", "3", "tedad", "1");
        Cardbuy deleting = cart();
        // The delete button removes the line outright.
        row(deleting.findViewById(R.id.resdoreh), 0).findViewById(R.id.delcala).performClick();
        waitFor(() -> count(deleting, R.id.resdoreh) == 0);
        assertEquals(0, tedad("09120000001"));
    }

    @Test
    public void boughtFilesOpenTheirLinks() throws Exception {
        ShopFile files = open(ShopFile.class);
        waitFor(() -> count(files, R.id.resmadarek) == 1);
        RecyclerView list = files.findViewById(R.id.resmadarek);
        assertEquals("جزوه آموزشی", name(list, 0));
        // The link button opens the file's address with ACTION_VIEW.
        row(list, 0).findViewById(R.id.btnlink).performClick();
        Intent intent = started(files);
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://files.example/jozve.pdf", intent.getDataString());
    }
}
