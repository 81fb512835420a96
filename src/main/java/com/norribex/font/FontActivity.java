/*
 * Base Activity that wraps its context with ViewPump, so inflated views get the font set up in
 * FontApplication.
 */
package com.norribex.font;

import android.app.Activity;
import android.content.Context;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

public class FontActivity extends Activity {
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }
}
