/*
 * Tests for the drink preset edit screen, which is reached either from the drink chart or opened
 * directly. addMl drives the add popup from the action bar button, and stored() reads the
 * signed-in user's wine list straight from DaoHelp, so each check is made against what was saved.
 * On first open the list holds four presets, and the tests count additions and refusals against
 * that baseline.
 */
package com.norribex.health.drink;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norribex.health.AppDriver;
import com.norribex.health.R;
import com.norribex.health.activity.DrinkChartActivity;
import com.norribex.health.activity.WineListEditActivity;
import com.norribex.health.enmutype.WineEnmu;
import com.velvonex.cemhealthdb.DaoHelp;
import com.velvonex.httprequestlib.config.HealthNetConfig;
import com.velvonex.userdb.HealthWine;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** Drink presets: adding one through the add popup, and the amounts the popup refuses. */
@RunWith(RobolectricTestRunner.class)
public class WineListEditTest {

    /**
     * The amount is typed into the popup and confirmed; the 200 ms settle lets the save and any
     * toast happen before the caller checks.
     */
    private static void addMl(AppDriver app, String ml) {
        app.click(R.id.actionBar_rightImage);
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((TextView) pop.getContentView().findViewById(R.id.edit_ml)).setText(ml);
        pop.getContentView().findViewById(R.id.btn_ok).performClick();
        app.settle(200);
    }

    private static List<HealthWine> stored() {
        // This reads the database, not the adapter, so a preset that is shown but not saved would
        // still fail the count checks.
        return DaoHelp.getInstance().getWineList(HealthNetConfig.getInstance().getUserID(), true);
    }

    @Test
    public void addedPresetIsStored() {
        AppDriver app = Drinker.signIn("13900001421");
        // the edit entry by the drink chart's presets
        app.open(new Intent(RuntimeEnvironment.getApplication(), DrinkChartActivity.class).putExtra("initTime", System.currentTimeMillis()));
        // tv_wine_add is scrolled into view before the click, since it sits below the chart.
        AppDriver.scrolledTo(app.view(R.id.tv_wine_add));
        app.click(R.id.tv_wine_add).current(WineListEditActivity.class);
        // These are the four presets present before any addition.
        assertEquals(4, stored().size());
        addMl(app, "500");
        List<HealthWine> wines = stored();
        assertEquals(5, wines.size());
        // Exactly one 500 ml preset proves the new row was added once, and that the existing
        // presets differ from it.
        assertEquals(1, wines.stream().filter(w -> w.getMlValue() == 500).count());
        // and listed on the screen
        RecyclerView list = app.view(R.id.wine_recyclerView);
        TextView added = null;
        // Each position is scrolled to and settled so that the RecyclerView binds that row before
        // findViewByPosition reads it; the loop stops at the first row showing 500.
        for (int i = 0; i < list.getAdapter().getItemCount() && added == null; i++) {
            list.scrollToPosition(i);
            app.settle(0);
            TextView ml = list.getLayoutManager().findViewByPosition(i).findViewById(R.id.tv_value);
            if (ml.getText().toString().equals("500")) added = ml;
        }
        AppDriver.seen(added);
    }

    @Test
    public void halfDegreeOfAStoredDrinkCountsInItsHours() {
        AppDriver app = Drinker.signIn("13900001423");
        // The beer is written to the database before the screen opens, so it is listed at row 0.
        DaoHelp.getInstance().addWine(new HealthWine(HealthNetConfig.getInstance().getUserID(), WineEnmu.Beer.getType(), 500, 4.5f));
        app.open(new Intent(RuntimeEnvironment.getApplication(), WineListEditActivity.class));
        View row = Drinker.row(app.view(R.id.wine_recyclerView), 0);
        assertEquals("4.5°", ((TextView) row.findViewById(R.id.tv_concentration)).getText().toString());
        // 500 ml at 4.5% give 37.3 mg/100ml, gone at 15 an hour in 2.5 h
        assertEquals("2.5", ((TextView) row.findViewById(R.id.tv_hour_value)).getText().toString());
    }

    @Test
    public void emptyAndOverRangeAmountsAreRefused() {
        AppDriver app = Drinker.signIn("13900001422");
        app.open(new Intent(RuntimeEnvironment.getApplication(), WineListEditActivity.class));
        addMl(app, "");
        assertEquals(app.current().getString(R.string.inputEmpty), app.toast());
        // 10001 ml draws the out-of-range toast instead of being saved.
        addMl(app, "10001");
        assertEquals(app.current().getString(R.string.drinkOutRange), app.toast());
        // Neither refused amount changed the count, which stays at the four presets given on first
        // open.
        assertEquals(4, stored().size());
        // the red wine given on the first open is at wine strength, not beer strength
        assertEquals(12f, stored().stream().filter(w -> w.getWineType() == WineEnmu.RedWine.getType()).findFirst().get().getConcentration(), 0f);
    }
}
