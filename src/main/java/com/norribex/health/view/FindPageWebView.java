/*
 * Web page panel: it sets up the layout's WebView with JavaScript and DOM storage, loads a URL
 * taken from a string resource, and shows an error view when the main document fails to load;
 * tapping that view reloads. Links tapped in the main page are not followed in place but opened in
 * WebActivity. The content container's children act as a stack whose last child is the page on
 * top; refreshUrl, webBack and canGoBack all read it, and addWeb pushes a new HealthWebView onto
 * it. The optional callback receives each URL the main page finishes and an empty string on every
 * back step.
 */
package com.norribex.health.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.norribex.health.R;
import com.norribex.health.activity.WebActivity;
import com.norribex.recycler.RecyclerViewType;

public class FindPageWebView extends MainBaseView implements View.OnClickListener {



    private WebView findWebView;
    private View netErrorView;
    private FrameLayout webContentLayout;

    /**
     * May stay null, in which case nothing hears about page loads or back steps.
     */
    private UserClickUrlCallback clickUrlCallbck;
    public FindPageWebView(Context context) {
        super(context);
    }

    public FindPageWebView(Context context, int itemWidth, int itemHeight) {
        super(context, itemWidth, itemHeight);
    }

    public FindPageWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected RecyclerViewType setMainViewType() {
        return RecyclerViewType.Fixed;
    }

    @Override
    protected int loadLayout() {
        return R.layout.find_page_webview_layout;
    }

    @Override
    protected void initUI(View view) {
        netErrorView = findViewById(R.id.netErrorView);
        netErrorView.setOnClickListener(this);
        webContentLayout = (FrameLayout) findViewById(R.id.contentPanel);
        findWebView = (WebView) findViewById(R.id.findWebView);
        WebSettings settings = findWebView.getSettings();
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setBlockNetworkImage(false);
            // Client for the main page only; pages pushed by addWeb get MyWebViewClient instead.
            findWebView.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    super.onPageStarted(view, url, favicon);
                    // A new load hides any error view left from an earlier failure, so a retry
                    // shows the page again.
                    netErrorView.setVisibility(GONE);
                }

                @Override
                public void onPageFinished(WebView view, String url) {

                    // Runs for every page the main view finishes.
                    if (null != clickUrlCallbck){
                        clickUrlCallbck.onUserClickUrl(url);
                    }
                    super.onPageFinished(view, url);
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    Intent intent = new Intent(getContext(), WebActivity.class);
                    intent.putExtra("WebTitle", getContext().getString(R.string.pageDetail));
                    intent.putExtra("WebUrl", url);
                    getContext().startActivity(intent);
                    return true;
                }

                @Override
                public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                    // The load waits until the user presses one of the dialog's buttons.
                    showSSLErrorDialog(handler);
                }

                @Override
                public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                    super.onReceivedError(view, request, error);
                    // Only a failed top document shows the error view; a failed image or script
                    // inside the page leaves it visible.
                    if (request.isForMainFrame()) {
                        netErrorView.setVisibility(VISIBLE);
                    }
                }
            });

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // From API 21 this lets an https page load some http content, as browsers do; older
            // versions keep the platform default.
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        loadUrl();

        findWebView.requestDisallowInterceptTouchEvent(false);


    }

    private String url;

    private void loadUrl(){
        // Read from the webfindurl string resource on every call and kept in url.
        url = getResources().getString(R.string.webfindurl);
        findWebView.loadUrl(url);
    }


    /**
     * 当ssl错误是显示对话框
     */
    private void showSSLErrorDialog(SslErrorHandler handler) {

        // Each SSL error opens its own dialog: the positive button calls proceed and the negative
        // calls cancel on that error's handler.
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getContext());
        dialogBuilder.setMessage(R.string.notification_error_ssl_cert_invalid);

        dialogBuilder.setPositiveButton(R.string.continueHangover,
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        handler.proceed();
                    }
                });

        dialogBuilder.setNegativeButton(R.string.cancel,
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        handler.cancel();
                    }
                });

        AlertDialog dialog = dialogBuilder.create();
        dialog.show();
    }

    /**
     * Reloads whichever page is on top: the main WebView when the container is empty, otherwise
     * the last child, which must be a WebView for the cast to hold. With the main view plus one
     * pushed page, childCount is 2 and child 1 reloads.
     */
    public void refreshUrl() {

         int childCount = webContentLayout.getChildCount();
        if (childCount == 0){
            findWebView.reload();
        }else {
            ((WebView)webContentLayout.getChildAt(childCount-1)).reload();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    @Override
    public void onClick(View v) {
        // The error view is the only view given this listener.
        if (v.getId() == R.id.netErrorView) {
            refreshUrl();
        }
    }

    public void setClickUrlCallbck(UserClickUrlCallback clickUrlCallbck) {
        this.clickUrlCallbck = clickUrlCallbck;
    }

    /**
     * One back step: it first removes the top pushed page, otherwise it moves the main WebView
     * back in its history, and both paths pass "" to the callback. False means neither step was
     * possible. For example, two children means index 1 is removed and true is returned; one child
     * with no history returns false.
     */
    public boolean webBack() {
        int childCount = webContentLayout.getChildCount();
        if (childCount > 1) {
            webContentLayout.removeViewAt(childCount - 1);
            if (null != clickUrlCallbck){
                clickUrlCallbck.onUserClickUrl("");
            }
            return true;
        } else {
            if (findWebView != null && findWebView.canGoBack()) {
                if (null != clickUrlCallbck){
                    clickUrlCallbck.onUserClickUrl("");
                }
                findWebView.goBack();
                return true;
            } else {
                return false;
            }

        }


    }

    /**
     * Makes the same decision as webBack with no side effects, so the two always agree on whether
     * a back step exists.
     */
    public boolean canGoBack(){
        int childCount = webContentLayout.getChildCount();
        if (childCount >1){
            return true;
        }else {
           if (null != findWebView){
              return findWebView.canGoBack();
           }else {
               return false;
           }
        }
    }

    private void addWeb(String url) {
        // Pushes a full-size HealthWebView onto the container; LOAD_CACHE_ELSE_NETWORK makes it
        // use stored copies even when they are stale, and its own client sends further link taps
        // back here, so each tap stacks another page.
        HealthWebView healthWebView = new HealthWebView(getContext());
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        healthWebView.setLayoutParams(layoutParams);
        healthWebView.setWebChromeClient(new WebChromeClient());
        healthWebView.setWebViewClient(new MyWebViewClient());
        WebSettings settings = healthWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setBlockNetworkImage(false);
        healthWebView.loadUrl(url);
        webContentLayout.addView(healthWebView);
    }

    /**
     * Client for pushed pages: unlike the main page's client it reports no URL to the callback,
     * and it shows the error view for any failed resource, not only the top document.
     */
    private class MyWebViewClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {

            super.onPageFinished(view, url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning true keeps this view where it is; the link opens in a new layer instead.
            addWeb(url);
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            netErrorView.setVisibility(View.GONE);

        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            showSSLErrorDialog(handler);
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            netErrorView.setVisibility(View.VISIBLE);
        }
    }

    public interface UserClickUrlCallback{
        void onUserClickUrl(String url);

    }
}
