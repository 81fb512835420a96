/*
 * Checks that the web screen opened with type 1 loads the consult address that the catalog in
 * Store holds after a signed-in start.
 */
package com.norribex.health;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.norribex.health.activity.WebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.Store;

@RunWith(RobolectricTestRunner.class)
public class ConsultPageTest {

    @Test
    public void consultPageLoadsTheAddressTheServerGives() {
        AppDriver app = AppDriver.start().signIn("13900000061");
        String url = "http://127.0.0.1:18080/h5/consult";
        // The entry is added while holding the Store object's lock, so the catalog is not changed
        // outside that lock.
        synchronized (Store.get()) {
            Store.get().catalog.addProperty("consultative", url);
        }
        app.open(new Intent(RuntimeEnvironment.getApplication(), WebActivity.class).putExtra(WebActivity.WebType, 1)).settle(2000);
        WebActivity web = app.current(WebActivity.class);
        // Robolectric's WebView shadow records the last URL it was asked to load, so this compares
        // that URL with the catalog entry without rendering the page.
        assertEquals(url, shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl());
    }
}
