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
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.work.WorkManager;

import com.mapbox.mapboxsdk.camera.CameraPosition;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Before
    public void setUp() throws Exception {
        Screens.start("09120000001");
    }

    @After
    public void tearDown() throws Exception {
        Screens.queuesStopped();
    }

    @Test
    public void mainOpensEverySectionListsLinksAndEnqueuesTheCheckOnce() throws Exception {
        Main main = open(Main.class);
        int[] ids = {R.id.btnprofile, R.id.btnnewdore, R.id.classonline, R.id.btnshop, R.id.constraintLayout7,
                R.id.btnmorabi, R.id.ticetbtn2, R.id.estelam, R.id.cardslid1, R.id.cardslid2};
        Class<?>[] screens = {Profile.class, NewDore.class, ClassOnline.class, Shop.class, Subsets.class,
                Mapmorabi.class, Ticets.class, Estelam.class, Sliderpage.class, Sliderpage.class};
        while (started(main) != null) {
        }
        for (int i = 0; i < ids.length; i++) {
            click(main, ids[i]);
            Intent intent = started(main);
            assertEquals(screens[i].getName(), intent.getComponent().getClassName());
            if (screens[i] == Sliderpage.class) {
                assertEquals(i == 8 ? 1 : 2, intent.getIntExtra("idslid", 0));
            }
        }

        waitFor(() -> count(main, R.id.recbtn) == 2);
        RecyclerView links = main.findViewById(R.id.recbtn);
        TextView name = row(links, 1).findViewById(R.id.txtlink);
        assertEquals("اخبار", name.getText().toString());
        name.performClick();
        assertEquals("https://news.company.example/", started(main).getDataString());

        open(Main.class);
        assertEquals(1, WorkManager.getInstance(main).getWorkInfosForUniqueWork("notification").get().size());
    }

    @Test
    public void sliderPageShowsItsEntry() throws Exception {
        for (int id = 1; id <= 2; id++) {
            Sliderpage page = open(Sliderpage.class, new Intent(RuntimeEnvironment.getApplication(), Sliderpage.class).putExtra("idslid", id));
            waitFor(() -> ((TextView) page.findViewById(R.id.title1)).length() > 0);
            assertEquals(id == 1 ? "آغاز ثبت نام دوره های جدید" : "مسابقات کشوری", ((TextView) page.findViewById(R.id.title1)).getText().toString());
        }
        assertEquals("اسلایدری  وجود ندارد", toastAfter(() ->
                open(Sliderpage.class, new Intent(RuntimeEnvironment.getApplication(), Sliderpage.class).putExtra("idslid", 7))));
        Screens.offline();
        assertEquals("خطای سرور لطفا با پشتیبان تماس حاصل بفرمایید", toastAfter(() ->
                open(Sliderpage.class, new Intent(RuntimeEnvironment.getApplication(), Sliderpage.class).putExtra("idslid", 1))));
        assertFalse(Screens.loading());
    }

    @Test
    public void subsetOpensItsPage() throws Exception {
        Subsets subsets = open(Subsets.class);
        waitFor(() -> count(subsets, R.id.ressub) == 2);
        row(subsets.findViewById(R.id.ressub), 1).performClick();
        Intent intent = started(subsets);
        assertEquals("2", intent.getStringExtra("idsub"));
        Subpage page = open(Subpage.class, intent);
        waitFor(() -> ((TextView) page.findViewById(R.id.title1)).length() > 0);
        assertEquals("هیئت اصفهان", ((TextView) page.findViewById(R.id.title1)).getText().toString());
    }

    @Test
    public void documentsListWithTheirDownloadButton() throws Exception {
        Estelam documents = open(Estelam.class);
        waitFor(() -> count(documents, R.id.resmadarek) == 2);
        row(documents.findViewById(R.id.resmadarek), 0).findViewById(R.id.down).performClick();
        Intent intent = started(documents);
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://app.example/api/pics/doc.png", intent.getDataString());
    }

    @Test
    public void delLinkDeletesOnTheServerAndDropsTheRow() throws Exception {
        Main main = open(Main.class);
        waitFor(() -> count(main, R.id.recbtn) == 2);
        AdapterLink adapter = (AdapterLink) ((RecyclerView) main.findViewById(R.id.recbtn)).getAdapter();
        adapter.delLink("1", 0);
        waitFor(() -> adapter.getItemCount() == 1);
        assertEquals("اخبار", adapter.items.get(0).getName());
        JSONArray left = new JSONArray(Screens.post("sellink.php"));
        assertEquals(1, left.length());
        assertEquals("2", left.getJSONObject(0).getString("id"));
    }

    @Test
    public void mapPlacesCoachesAndSearchStepsThroughMatches() throws Exception {
        ActivityController<Mapmorabi> controller = Robolectric.buildActivity(Mapmorabi.class).setup();
        Mapmorabi map = controller.get();
        waitFor(() -> map.map != null && map.map.getMarkers().size() == 3);
        ShadowActivity.PermissionsRequest asked = shadowOf(map).getLastRequestedPermission();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
        int[] granted = new int[asked.requestedPermissions.length];
        map.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, granted);

        locate(map, 35.70);
        waitFor(() -> map.map.getCameraPosition().target != null && map.map.getCameraPosition().target.getLatitude() == 35.70);

        ((EditText) map.findViewById(R.id.search)).setText("تهران");
        click(map, R.id.btnsearch);
        assertTarget(map, 35.6997, 16);
        click(map, R.id.btnsearch);
        assertTarget(map, 35.7010, 16);
        assertEquals("لیست جستجو پایان یافت", toastAfter(() -> click(map, R.id.btnsearch)));
        assertTarget(map, 35.6997, 16);
        click(map, R.id.btnsearch);
        assertTarget(map, 35.7010, 16);
        assertEquals("لیست جستجو پایان یافت", toastAfter(() -> click(map, R.id.btnsearch)));
        assertTarget(map, 35.6997, 16);

        controller.destroy();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        locate(map, 36.0);
        ShadowLooper.idleMainLooper();
        assertTarget(map, 35.6997, 16);
    }

    private static void locate(Mapmorabi map, double latitude) {
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(latitude);
        here.setLongitude(51.40);
        here.setTime(System.currentTimeMillis());
        here.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf(map.getSystemService(LocationManager.class)).simulateLocation(here);
    }

    private static void assertTarget(Mapmorabi map, double latitude, double zoom) {
        CameraPosition camera = map.map.getCameraPosition();
        assertEquals(latitude, camera.target.getLatitude(), 1e-9);
        assertEquals(zoom, camera.zoom, 1e-9);
    }
}
