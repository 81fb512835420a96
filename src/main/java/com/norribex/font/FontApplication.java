/*
 * Application base that sets a default font for inflated views at startup. onCreate() asks the
 * subclass for a font path through loadFont() and, when it gets one, initialises ViewPump with a
 * Calligraphy interceptor that uses it.
 */
package com.norribex.font;

import android.app.Application;

import io.github.inflationx.calligraphy3.CalligraphyConfig;
import io.github.inflationx.calligraphy3.CalligraphyInterceptor;
import io.github.inflationx.calligraphy3.FontMapper;
import io.github.inflationx.calligraphy3.R;
import io.github.inflationx.viewpump.ViewPump;

public abstract class FontApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        String font=  loadFont();
        loadfont(font);

    }
    private void loadfont(String fontPath){
        // A null path skips ViewPump setup entirely, so no default font is applied.
        if(fontPath!=null){

            ViewPump.init(ViewPump.builder()
                    .addInterceptor(new CalligraphyInterceptor(
                            new CalligraphyConfig.Builder()
                                    .setDefaultFontPath(fontPath)
                                    .setFontAttrId(R.attr.fontPath)
                                    .setFontMapper(new FontMapper() {
                                        @Override
                                        public String map(String s) {
                                            // Identity mapping, so font names are used unchanged.
                                            return s;
                                        }
                                    }).build()
                    ))
                    .build());
        }

    }

    /**
     * 加载字体
     * @return 字体路径
     */
    protected abstract String loadFont();
}
