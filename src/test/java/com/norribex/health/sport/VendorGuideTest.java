/*
 * Sets the shadow build's manufacturer, rebuilds the PermissionHelper singleton for it and
 * registers the vendor's auto-start screen with the shadow package manager. Pressing the
 * background button on the sport permission screen must then start that exact component.
 */
package com.norribex.health.sport;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;

import com.norribex.health.AppDriver;
import com.norribex.health.R;
import com.norribex.health.activity.SportAuthorityActivity;
import com.norribex.navigatestrategy.ManufacturerUtils;
import com.norribex.navigatestrategy.PermissionHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class VendorGuideTest {

    /** On a Xiaomi phone the background-run guide opens MIUI's auto-start list. */
    @Test
    public void xiaomiBackgroundGuideOpensTheAutoStartList() {
        // a process started on a Xiaomi phone: MyApplication's PermissionHelper.init picks the strategy
        ShadowBuild.setManufacturer("Xiaomi");
        // The singleton is cleared so init builds a new helper for the manufacturer just set
        // instead of keeping an earlier one.
        ReflectionHelpers.setStaticField(PermissionHelper.class, "mPermissionHelper", null);
        PermissionHelper.init(RuntimeEnvironment.getApplication(), ManufacturerUtils.getManufacturer().name());
        ComponentName autoStart = new ComponentName("com.miui.securitycenter", "com.miui.permcenter.autostart.AutoStartManagementActivity");
        // The component is added to the shadow package manager so an intent naming it resolves
        // there.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(autoStart);
        AppDriver app = AppDriver.start().signIn("13900000110");
        app.open(new Intent(RuntimeEnvironment.getApplication(), SportAuthorityActivity.class));
        SportAuthorityActivity screen = app.current(SportAuthorityActivity.class);
        screen.findViewById(R.id.btnBackground).performClick();
        // The component of the next started activity must be the auto-start screen itself.
        assertEquals(autoStart, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent());
    }
}
