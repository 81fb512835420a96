package com.norribex.health;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.webkit.WebView;
import android.widget.TextView;

import com.norribex.health.activity.WebActivity;

import java.net.HttpURLConnection;
import java.net.URL;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AgreementPageTest {

    @Test
    public void privacyLinkOnTheLoginScreenOpensThePolicyPage() throws Exception {
        AppDriver app = AppDriver.start().launch();
        AppStart.toLogin(app);
        TextView privacy = app.view(R.id.tv_privacy);
        // links[1] is the second clickable span in the text. The test fails with an index error if
        // the text holds fewer than two links.
        ClickableSpan[] links = ((Spanned) privacy.getText()).getSpans(0, privacy.length(), ClickableSpan.class);
        links[1].onClick(privacy);
        // Lets the driver follow the activity that the span's click started.
        app.settle(300);
        WebActivity web = app.reach(WebActivity.class);
        String url = shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.appPrivacyTwoLink), url);
        HttpURLConnection page = (HttpURLConnection) new URL(url).openConnection();
        assertEquals(200, page.getResponseCode());
        // startsWith accepts parameters such as "text/html; charset=utf-8", and the message shows
        // the actual type on failure.
        assertTrue(page.getContentType(), page.getContentType().startsWith("text/html"));
    }
}
