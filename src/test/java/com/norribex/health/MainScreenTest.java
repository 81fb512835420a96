/*
 * Checks the main screen after sign-in: its five tabs, the title bar menu for each tab, the mine
 * page's pull-to-refresh, the step source popup, the double back press, and the round corners on a
 * topic picture from the server. Most tests reach MainActivity through main, which signs in,
 * completes the profile and waits for the screen. Two tests first put data in place (bound
 * watches, or a catalog entry on the server) and then take those steps themselves. The find and
 * showsText helpers walk the view tree depth first, visiting a parent before its children, so each
 * returns the first match in child order.
 */
package com.norribex.health;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norribex.health.activity.SportSetActivity;
import com.norribex.health.unit.Health2BbTools;
import com.velvonex.cemhealthble.obj.DevHealthInfo;
import com.velvonex.cemhealthble.type.InfoSportType;
import com.velvonex.cemhealthble.type.SleepType;
import com.velvonex.cemhealthdb.DaoHelp;
import com.velvonex.httprequestlib.config.HealthNetConfig;
import com.velvonex.userdb.UserDeviceDb;

import com.norribex.health.view.DevicePageView;
import com.norribex.health.view.GroupPageView;
import com.norribex.health.view.MainRecommendView;
import com.norribex.health.view.MainSportHeadView;
import com.norribex.health.view.MineInfoView;
import com.norribex.health.view.SportPageView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.norribex.recycler.CenterViewRecycler;
import com.norribex.tabview.MainTabView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayOutputStream;
import java.util.Date;
import java.util.List;

import standin.Store;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // pictures are drawn, as the user sees them
public class MainScreenTest {

    /**
     * Each caller passes a different phone number, so each test gets an account of its own.
     */
    private static AppDriver main(String phone) {
        AppDriver app = AppDriver.start().signIn(phone);
        AppStart.completeProfile(app);
        app.reach(MainActivity.class);
        return app;
    }

    /**
     * Returns v itself when it is of class cls. Otherwise it returns the first match among its
     * children, searched in child order, or null when nothing in the tree matches.
     */
    private static <V extends View> V find(View v, Class<V> cls) {
        if (cls.isInstance(v)) return cls.cast(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                V found = find(((ViewGroup) v).getChildAt(i), cls);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * True when v or any view under it is a TextView whose text equals text exactly; a partial
     * match does not count.
     */
    private static boolean showsText(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return true;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (showsText(((ViewGroup) v).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    @Test
    public void eachTabShowsItsPage() {
        AppDriver app = main("13900000051");
        MainTabView tabs = app.view(R.id.mytab_view);
        // Entry i is the page expected on tab i, so this order must follow the tab order.
        Class<?>[] pages = {MainSportHeadView.class, DevicePageView.class, SportPageView.class, GroupPageView.class, MineInfoView.class};
        for (int i = 0; i < pages.length; i++) {
            AppStart.tab(app, i);
            assertEquals(i, tabs.getCurrentPageIndex());
            View page = find(tabs.getCurrentView(), (Class<? extends View>) pages[i]);
            assertNotNull(pages[i].getSimpleName(), page);
            // Only the home tab has the step card, and seen fails unless each of its three values
            // is on screen.
            if (i == 0) {   // the step card: steps to go, distance and calories inside it
                for (int id : new int[]{R.id.tv_step_target, R.id.tv_distance_value, R.id.tv_calories_value}) AppDriver.seen(page.findViewById(id));
            }
        }
        // the mine page shows the name the profile sent to the stand-in server
        assertTrue(showsText(tabs.getCurrentView(), "Tester"));
    }

    @Test
    public void minePullShowsTheNameChangedOnTheServer() throws Exception {
        AppDriver app = main("13900000055");
        AppStart.tab(app, 4);
        MineInfoView mine = find(app.view(R.id.mytab_view), MineInfoView.class);
        TextView name = mine.findViewById(R.id.tv_name);
        assertEquals("Tester", AppDriver.seen(name).getText().toString());
        // the name changed on the server, from the user's other phone
        assertEquals(200, PasswordLoginTest.call("POST", "v1/users/my/baseinfo?access_token=" + HealthNetConfig.getInstance().getAccess_token(),
                "{\"nickname\":\"Renamed\"}"));
        // the database queue busy with another caller's work for half a second, as while a sync stores its records
        DaoHelp.getInstance().getHealthHistoryList(HealthNetConfig.getInstance().getUserID(), records -> {
            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
                // Catching InterruptedException clears the thread's interrupt flag, so it is set
                // again here.
                Thread.currentThread().interrupt();
            }
        });
        // Walks up from the mine page to the SmartRefreshLayout that holds it. The page must sit
        // inside one; otherwise the walk leaves the view tree and the cast fails.
        View layout = mine;
        while (!(layout instanceof SmartRefreshLayout)) layout = (View) layout.getParent();
        ((SmartRefreshLayout) layout).autoRefresh();
        // Waits 1 s for the refresh to begin, then up to 100 more steps of 100 ms (10 s) for it to
        // return to None. The name is compared only after that, even though the database queue was
        // held for 500 ms.
        app.settle(1000);
        for (int i = 0; i < 100 && ((SmartRefreshLayout) layout).getState() != RefreshState.None; i++) app.settle(100);
        assertEquals("Renamed", AppDriver.seen(name).getText().toString());
    }

    /** Taps the title bar's right button and gives the rows of the menu that pops up. */
    private static ListView menuRows(AppDriver app) {
        app.click(R.id.actionBar_rightImage);
        // getLatestPopupWindow gives the menu the tap just opened; the assertion fails if that
        // menu is not showing.
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(menu.isShowing());
        return find(menu.getContentView(), ListView.class);
    }

    @Test
    public void rightMenuFollowsTheTab() {
        AppDriver app = main("13900000053");
        assertEquals(3, menuRows(app).getAdapter().getCount());   // home_menu: add device, scan, help
        // Closes the home menu before the tab switch, so the next tap opens the sport menu in its
        // place.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().dismiss();
        AppStart.tab(app, 2);
        ListView rows = menuRows(app);
        assertEquals(1, rows.getAdapter().getCount());   // sport_menu: sport settings
        // Builds the first row's view from the adapter and clicks it, as a tap on the sport
        // settings row would.
        rows.getAdapter().getView(0, null, rows).performClick();
        app.settle(300);
        // The sport settings screen must be started with a sportType extra.
        assertNotNull(app.reach(SportSetActivity.class).getIntent().getSerializableExtra("sportType"));
    }

    @Test
    public void stepSourceIconListsTheWatchesTheStepsCameFrom() {
        // Signs in without completing the profile, so both watches and their steps are in the
        // database before the main screen first loads.
        AppDriver app = AppDriver.start().signIn("13900000054");
        // two watches bound, as pairing leaves them, each with steps synced today
        String[] watches = {"Rocar-W1", "Rocar-W2"};
        for (int i = 0; i < 2; i++) {
            UserDeviceDb db = new UserDeviceDb();
            db.setUserId(HealthNetConfig.getInstance().getUserID());
            db.setDeviceId("dev-w" + (i + 1));
            db.setDeviceName(watches[i]);
            // The two MAC addresses end in 50 and 51, one per watch.
            db.setMac("C0:11:22:33:44:5" + i);
            db.setPid(RuntimeEnvironment.getApplication().getString(R.string.watch_pid));
            db.setTime(System.currentTimeMillis());
            DaoHelp.getInstance().insertUserConnectDevice(db);
            // Makes this watch the current device, so the steps installed next are tied to it.
            HealthNetConfig.getInstance().setmDeviceID(db.getDeviceId());
            DevHealthInfo steps = new DevHealthInfo();
            // Dated one and two seconds ago, so the two records have different times and both fall
            // today.
            steps.setTimestamp(new Date(System.currentTimeMillis() - 1_000L * (i + 1)));
            steps.setSteps(500);
            steps.setSleep(SleepType.None);
            steps.setSporttype(InfoSportType.values()[0]);
            steps.setMac(db.getMac());
            Health2BbTools.install(List.of(steps));
        }
        AppStart.completeProfile(app);
        app.reach(MainActivity.class);
        app.settle(1000);
        MainSportHeadView card = find(app.view(R.id.mytab_view), MainSportHeadView.class);
        View icon = card.findViewById(R.id.iv_step_about);
        AppDriver.seen(icon).performClick();
        app.settle(300);
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(pop.isShowing());
        assertEquals(app.current().getString(R.string.step_source), ((TextView) AppDriver.seen(pop.getContentView().findViewById(R.id.tv_title))).getText().toString());
        // one row a watch; the user scrolls the list to each
        RecyclerView rows = pop.getContentView().findViewById(R.id.rv_device_list);
        // A RecyclerView binds only the rows near its visible part, and
        // findViewHolderForAdapterPosition returns null for an unbound row, so each row is
        // scrolled to first.
        for (int i = 0; i < watches.length; i++) {
            rows.scrollToPosition(i);
            app.settle(100);
            AppDriver.seen(AppDriver.withText(rows.findViewHolderForAdapterPosition(i).itemView, watches[i]));
        }
    }

    @Test
    public void backTwiceLeavesTheMainScreen() {
        AppDriver app = main("13900000052");
        MainActivity main = app.current(MainActivity.class);
        // The first back press shows the exitAgain toast and keeps the screen open; only the
        // second press finishes it.
        main.onBackPressed();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.exitAgain), app.toast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    /** A recommended topic from the server: its picture shows with the 30 px corners of the topic cards. */
    @Test
    public void recommendedTopicPictureHasRoundCornersOfItsCard() {
        AppDriver app = AppDriver.start();
        // A 300 by 150 picture, all red, encoded as PNG. putFile stores its bytes on the server
        // and returns the URL the topic carries.
        Bitmap picture = Bitmap.createBitmap(300, 150, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.RED);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        picture.compress(Bitmap.CompressFormat.PNG, 100, png);
        JsonObject topic = new JsonObject();
        topic.addProperty("title", "Sleep well");
        topic.addProperty("imageUrl", Store.get().putFile("topic.png", png.toByteArray()));
        JsonArray topics = new JsonArray();
        topics.add(topic);
        // The catalog is changed under its lock, since the server reads it from its own thread.
        synchronized (Store.get()) {
            Store.get().catalog.add("articles/21", topics);
        }
        try {
            app.signIn("13900000059");
            AppStart.completeProfile(app);
            app.reach(MainActivity.class);
            RecyclerView cards = find(app.view(R.id.mytab_view), CenterViewRecycler.class);
            cards.scrollToPosition(cards.getAdapter().getItemCount() - 1); // the user scrolls down to the last card
            app.settle(300);
            RecyclerView list = find(cards, MainRecommendView.class).findViewById(R.id.topicRecyclerView);
            // The image of the first topic row, after scrolledTo has brought the topic list into
            // view.
            ImageView image = AppDriver.scrolledTo(list).getChildAt(0).findViewById(R.id.tv_image);
            Bitmap shown = ((BitmapDrawable) image.getDrawable()).getBitmap();
            // Waits up to 50 steps of 100 ms (5 s) for the centre pixel to turn red, which the
            // placeholder is not.
            for (int i = 0; i < 50 && shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2) != Color.RED; i++) { // until the picture replaces the placeholder
                app.settle(100);
                shown = ((BitmapDrawable) image.getDrawable()).getBitmap();
            }
            // The centre must be red. The pixel at (7, 7) must then be clear: a corner arc of
            // radius r is centred at (r, r), and (7, 7) lies (r − 7)·√2 from that centre. That is
            // 32.5 px for r = 30, beyond the arc, but 18.4 px for r = 20, which would fall inside
            // it.
            assertEquals(Color.RED, shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2));
            // 7 px in from the corner lies outside a 30 px curve, inside a 20 px one
            assertEquals(0, Color.alpha(shown.getPixel(7, 7)));
        } finally {
            // Removes the topic even when an assertion has failed, so later tests do not find it
            // in the catalog.
            synchronized (Store.get()) {
                Store.get().catalog.remove("articles/21");
            }
        }
    }
}
