/*
 * Exercises the dial store against a server catalog holding one dial, Ocean, and a watch that
 * already holds Classic. withDialOnOffer sets up the catalog and pairing, and offered opens the
 * store and returns Ocean's DialInfo from the mall list. From there the tests check the listing,
 * install from the detail page and open the per-type page. fragment and named look things up in
 * the current screen and in dial lists, and tab switches pages by drawing frames so the pager's
 * animation moves forward.
 */
package com.norribex.health.device;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.norribex.health.AppDriver;
import com.norribex.health.R;
import com.norribex.health.activity.DialDetailActivity;
import com.norribex.health.activity.DialMallActivity;
import com.norribex.health.activity.MoreDialActivity;
import com.norribex.health.adapter.DialMallAdapter;
import com.norribex.health.adapter.LocalDialAdapter;
import com.norribex.health.fragment.MallFragment;
import com.norribex.health.fragment.MineFragment;
import com.norribex.health.obj.DialInfo;
import com.velvonex.cemhealthdb.DaoHelp;
import com.velvonex.httprequestlib.config.HealthNetConfig;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.Store;

@RunWith(RobolectricTestRunner.class)
public class DialStoreTest {
    @Rule
    public final TestRule ownThreadsEnded = AppDriver.ownThreadsEnded();

    /**
     * Body of the Ocean dial file, filled with a repeating byte pattern so that its copy can be
     * matched at the end of what the watch receives.
     */
    private static final byte[] OCEAN = new byte[1500];

    static {
        for (int i = 0; i < OCEAN.length; i++) OCEAN[i] = (byte) (i * 7);
    }

    /** The watch paired and connected, and the server offering one dial in the "Sport" category. */
    private static WatchAtHand withDialOnOffer(String phone) {
        JsonObject dial = new JsonObject();
        dial.addProperty("dialId", 501);
        dial.addProperty("name", "Ocean");
        dial.addProperty("remark", "Blue waves");
        // installFile is the reference the Store hands back for the registered bytes.
        dial.addProperty("installFile", Store.get().putDialFile("ocean.bin", 501, "Ocean", OCEAN));
        JsonArray dials = new JsonArray();
        dials.add(dial);
        JsonObject sport = new JsonObject();
        sport.addProperty("categoryCode", "1");
        sport.addProperty("categoryName", "Sport");
        sport.add("dials", dials);
        JsonArray categories = new JsonArray();
        categories.add(sport);
        Store.get().catalog.add("dials", categories);
        WatchAtHand w = WatchAtHand.signIn(phone, false);
        // Classic, under id 1000, is on the watch before pairing, so the watch starts with one
        // dial.
        w.watch.dials.put(1000L, "Classic");
        w.pair();
        return w;
    }

    private static <F extends Fragment> F fragment(WatchAtHand w, Class<F> cls) {
        for (Fragment f : ((FragmentActivity) w.app.current()).getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) return cls.cast(f);
        }
        // Fails the test at once when the current screen holds no fragment of that type.
        throw new AssertionError("no " + cls.getSimpleName());
    }

    private static DialInfo named(List<DialInfo> dials, String name) {
        for (DialInfo d : dials) {
            if (name.equals(d.getName())) return d;
        }
        // Null when no dial has that name; the tests check it with assertNotNull.
        return null;
    }

    /** Taps a tab; the pager scrolls to its page as the frames drawn on screen run its animation. */
    private static void tab(WatchAtHand w, TabLayout tabs, int i) {
        tabs.getTabAt(i).view.performClick();
        View root = w.app.current().getWindow().getDecorView();
        Canvas frame = new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888));
        // Ten frames 100 ms apart carry the page scroll, and the final second lets the new page
        // settle.
        for (int f = 0; f < 10; f++) {
            w.app.settle(100);
            root.draw(frame);
        }
        w.app.settle(1000);
    }

    private static DialInfo offered(WatchAtHand w) {
        w.app.open(new Intent(RuntimeEnvironment.getApplication(), DialMallActivity.class)).settle(1000);
        RecyclerView mall = fragment(w, MallFragment.class).getView().findViewById(R.id.mallRecyclerView);
        AppDriver.seen(AppDriver.withText(mall, "Ocean"));
        // The Ocean row must also show the unInstall label before its DialInfo is taken from the
        // adapter.
        AppDriver.seen(AppDriver.withText(mall, RuntimeEnvironment.getApplication().getString(R.string.unInstall)));
        return named(((DialMallAdapter) mall.getAdapter()).getDialInfoList(), "Ocean");
    }

    @Test
    public void storeShowsTheServersDialsAndTheWatchsOwn() {
        WatchAtHand w = withDialOnOffer("13900001391");
        DialInfo ocean = offered(w);
        assertNotNull(ocean);
        assertEquals(501, ocean.getDialId());
        RecyclerView mine = fragment(w, MineFragment.class).getView().findViewById(R.id.mallRecyclerView);
        // Classic comes from the watch, not from the server catalog.
        assertNotNull(named(((LocalDialAdapter) mine.getAdapter()).getDialInfoList(), "Classic"));
    }

    @Test
    public void dialInstalledFromItsPageIsSentToTheWatch() {
        WatchAtHand w = withDialOnOffer("13900001392");
        DialInfo ocean = offered(w);
        w.app.open(new Intent(RuntimeEnvironment.getApplication(), DialDetailActivity.class).putExtra(DialDetailActivity.ExTraName, ocean));
        w.app.click(R.id.tv_install);
        // Polls at most 100 × 100 ms, 10 s in all, until the watch holds two dials: Classic and
        // the installed Ocean.
        for (int i = 0; i < 100 && w.watch.dials.size() < 2; i++) w.app.settle(100);
        byte[] sent = w.watch.files.get(0).bytes.toByteArray();
        // Only the last 1500 bytes of the first transfer are compared, so whatever comes before
        // the dial body in it is not checked.
        assertArrayEquals(OCEAN, Arrays.copyOfRange(sent, sent.length - OCEAN.length, sent.length));
        // The watch's current dial must be one of the dials it holds.
        assertTrue(w.watch.dials.containsKey(w.watch.currentDial));
        w.app.settle(500);
        assertNotNull(DaoHelp.getInstance().queryLocalDial(501, HealthNetConfig.getInstance().getmDeviceID()));
        // After the install, the detail page's button offers to make the dial the current one.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.setCurrentDial),
                ((TextView) w.app.view(R.id.tv_install)).getText().toString());
        // back in the store: My dials lists the watch's dials by name, and the store still shows Ocean installed
        w.app.current().finish();
        w.app.settle(300);
        TabLayout tabs = w.app.view(R.id.tab_layout);
        tab(w, tabs, 1);
        View mine = fragment(w, MineFragment.class).getView();
        AppDriver.seen(AppDriver.withText(mine, "Classic"));
        AppDriver.seen(AppDriver.withText(mine, "Ocean"));
        // Edit shows Cancel and OK, each word on its pill; OK on its word leaves Edit
        mine.findViewById(R.id.tv_edit).performClick();
        w.app.settle(300);
        View cancel = AppDriver.seen(mine.findViewById(R.id.iv_cancel));
        AppDriver.seen(AppDriver.withText((View) cancel.getParent(), RuntimeEnvironment.getApplication().getString(R.string.cancel)));
        View ok = AppDriver.seen(mine.findViewById(R.id.iv_ok));
        AppDriver.tap(AppDriver.seen(AppDriver.withText((View) ok.getParent(), RuntimeEnvironment.getApplication().getString(R.string.ok))));
        w.app.settle(300);
        AppDriver.seen(mine.findViewById(R.id.tv_edit));
        // OK is hidden again once Edit is back.
        assertFalse(ok.isShown());
        tab(w, tabs, 0);
        // The install label is read from the row holding the Ocean text on the mall page.
        View row = (View) AppDriver.withText(fragment(w, MallFragment.class).getView(), "Ocean").getParent();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.installed),
                AppDriver.seen((TextView) row.findViewById(R.id.tv_install)).getText().toString());
    }

    @Test
    public void moreDialsOfATypeOpenADialsPage() {
        WatchAtHand w = withDialOnOffer("13900001393");
        DialInfo ocean = offered(w);
        List<DialInfo> sport = new ArrayList<>();
        sport.add(ocean);
        // The page takes the dial type and a serializable list of dials as extras; here the list
        // holds only Ocean.
        w.app.open(new Intent(RuntimeEnvironment.getApplication(), MoreDialActivity.class)
                .putExtra("Type", ocean.getDialType()).putExtra("DialList", (Serializable) sport));
        RecyclerView grid = w.app.view(R.id.mallRecyclerView);
        assertEquals(1, grid.getAdapter().getItemCount());
        // A RecyclerView creates no child views until it is measured and laid out, so it is laid
        // out at 1080×2000 before its first child is clicked.
        grid.measure(0, 0);
        grid.layout(0, 0, 1080, 2000);
        grid.getChildAt(0).performClick();
        w.app.settle(300);
        Activity page = w.app.current(DialDetailActivity.class);
        assertEquals("Ocean", ((TextView) page.findViewById(R.id.tv_dial_name)).getText().toString());
    }
}
