/*
 * Shows a web page in a WebView, with the URL chosen by the WebType extra. Type 1 asks the server
 * for the URL and loads it only once the reply succeeds, type 2 loads a fixed booking page, and
 * any other value takes the URL and title from extras. The WebViewClient starts a 10-second Timer
 * on each page start and cancels it when the page finishes. If the timer fires first, a check
 * posted to the main thread shows the error view when progress is below 100. Load errors also show
 * that view, and tapping it reloads the page. mTimer and mTimeOutTimerTask are shared by the
 * client callbacks, the timer task and onDestroy.
 */
package com.norribex.health.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.norribex.health.BaseAcitvity;
import com.norribex.health.R;
import com.norribex.health.enmutype.ActionBarClickType;
import com.norribex.health.help.ToastUtil;
import com.velvonex.Tools.log;
import com.velvonex.httprequestlib.HealthHttp;
import com.velvonex.httprequestlib.RequestType;
import com.velvonex.httprequestlib.RequsetHttpCallback;
import com.velvonex.httprequestlib.obj.BaseServiceObj;
import com.velvonex.httprequestlib.obj.ResConsultative;

import java.util.Timer;
import java.util.TimerTask;

public class WebActivity extends BaseAcitvity implements RequsetHttpCallback, View.OnClickListener {
    private WebView webView;
    private View netErrorView;
    /**
     * Chooses where the URL comes from: 1 means from the server reply, 2 means the fixed page, and
     * anything else, including the missing-extra value -1, means the WebUrl extra.
     */
    private int webType;
    private String title;
    private HealthHttp healthHttp;
    public static final String WebUrl = "WebUrl";
    public static final String WebType = "WebType";
    public static final String WebTitle = "WebTitle";
    private String loadUrl;
    /**
     * A Timer cannot be rescheduled once cancelled, so each page start replaces both this and the
     * task. The pair made in onCreate is never scheduled, and the first onPageStarted cancels it.
     */
    private Timer mTimer;
    private TimeOutTimerTask mTimeOutTimerTask;
    /**
     * Created while the activity is constructed on the main thread, so runnables posted from the
     * Timer thread touch views on the UI thread.
     */
    private Handler mHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        initHttp();
        initView();
        mTimer = new Timer();
        mTimeOutTimerTask = new TimeOutTimerTask();
        webType = getIntent().getIntExtra(WebType, -1);
        if (webType == 1) {
            title = getString(R.string.temp_doctors);
            // The dialog is dismissed in onResponse whatever it answers, or in onFailure.
            showLoadingDialog();
            // Nothing loads yet; the page is loaded in onResponse with RequestType Consultative,
            // and a failure only shows a toast.
            healthHttp.consultative();
        } else if (webType == 2) {
            title = getString(R.string.temp_reserve);
            loadUrl = "https://wap.91160.com/vue/departlist/index.html";
            webView.loadUrl(loadUrl);
        } else {
            // Null when the extra is absent; it is passed on to setLeftTitle as is.
            title = getIntent().getStringExtra(WebTitle);
            loadUrl = getIntent().getStringExtra(WebUrl);
            webView.loadUrl(loadUrl);
        }
        setLeftTitle(title);
    }

    @Override
    public void onBackPressed() {
        // Back first walks the page history; the activity closes only when there is no earlier
        // page.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return;
        }
        super.onBackPressed();
    }

    private void initHttp() {
        healthHttp = new HealthHttp(this);
        // Routes the replies of every request made through healthHttp to onResponse and onFailure
        // below.
        healthHttp.setOnRequsetHttpCallback(this);
    }

    /**
     * The WebView holds the load until a button is pressed: proceed continues with the bad
     * certificate, cancel stops that load.
     */
    private void showSSLErrorDialog(final SslErrorHandler handler) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(R.string.notification_error_ssl_cert_invalid);
        builder.setPositiveButton(R.string.continueHangover, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                handler.proceed();
            }
        });
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                handler.cancel();
            }
        });
        final AlertDialog dialog = builder.create();
        dialog.show();
    }

    private void initView() {
        netErrorView = findViewById(R.id.netErrorView);
        netErrorView.setOnClickListener(this);
        webView = findViewById(R.id.webView);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setBlockNetworkImage(false);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Each new load hides the error view, so a reload from the error view clears it as
                // soon as the page starts.
                netErrorView.setVisibility(View.GONE);
                log.e("onPageStarted");
                if (mTimer != null) {
                    mTimer.cancel();
                }
                mTimer = new Timer();
                mTimeOutTimerTask = new TimeOutTimerTask();
                // 10000 ms is 10 seconds; a redirect starts a new page and restarts the full
                // window, and only one timeout is ever pending.
                mTimer.schedule(mTimeOutTimerTask, 10000);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                return super.shouldOverrideUrlLoading(view, request);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                log.e("onPageFinished");
                // Nulling the fields tells onDestroy and the timer task that no timeout is
                // pending.
                if (mTimer != null) {
                    mTimer.cancel();
                    mTimer.purge();
                    mTimer = null;
                    mTimeOutTimerTask = null;
                }
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                showSSLErrorDialog(handler);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                log.e("onReceivedError:" + error.getErrorCode());

                // From M on, only host-lookup and timeout errors of the main frame show the error
                // view and other codes are ignored. Below M every error shows it.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (request.isForMainFrame()
                            && (error.getErrorCode() == WebViewClient.ERROR_HOST_LOOKUP
                            || error.getErrorCode() == WebViewClient.ERROR_TIMEOUT)) {
                        netErrorView.setVisibility(View.VISIBLE);
                    }
                } else {
                    netErrorView.setVisibility(View.VISIBLE);
                }
            }
        });

        // setMixedContentMode exists from API 21; compatibility mode lets some http resources load
        // inside https pages.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
    }

    @Override
    protected void ActionEvent(ActionBarClickType actionBarClickType, View view) {

    }

    @Override
    public void onResponse(RequestType requestType, BaseServiceObj serviceObj) {
        switch (requestType) {
            case Consultative:
                ResConsultative resConsultative = (ResConsultative) serviceObj;
                // The reply's data string is the URL itself, so an empty string counts as failure.
                // Both branches dismiss the dialog shown in onCreate.
                if (resConsultative.isSuccess() && !TextUtils.isEmpty(resConsultative.getData())) {
                    dismissDialog();
                    loadUrl = resConsultative.getData();
                    webView.loadUrl(loadUrl);
                } else {
                    dismissDialog();
                    ToastUtil.showToast(serviceObj.getMsg(), Toast.LENGTH_SHORT);
                }
                break;
        }
    }

    @Override
    public void onFailure(RequestType requestType, int errorType, String errorMessage) {
        // Only the Consultative request is handled; other request types are ignored.
        switch (requestType) {
            case Consultative:
                dismissDialog();
                ToastUtil.showToast(errorMessage, Toast.LENGTH_SHORT);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops a pending timeout, and removeCallbacksAndMessages(null) drops any check it already
        // posted, so neither touches views after destroy.
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        mHandler.removeCallbacksAndMessages(null);
        if (webView != null) {
            // true also deletes the cache files on disk, not only the memory cache.
            webView.clearCache(true);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.netErrorView:
                if (webView != null) {
                    // The reload fires onPageStarted, which hides the error view and starts a new
                    // timeout.
                    webView.reload();
                }
                break;
        }
    }

    /**
     * Runs on the Timer's own thread 10 s after a page start. The view work is posted to mHandler.
     * Example: progress 70 shows the error view, and progress 100 hides it.
     */
    private class TimeOutTimerTask extends TimerTask {
        @Override
        public void run() {
            if (webView != null) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        int progress = webView.getProgress();
                        log.e("webViewTimeOut: progress:" + progress);
                        if (progress < 100) {
                            netErrorView.setVisibility(View.VISIBLE);
                        } else if (progress == 100) {
                            netErrorView.setVisibility(View.GONE);
                        }

                    }
                });

                // Once fired, the timer is cancelled and dropped so its thread ends; the next page
                // start creates a new one.
                if (mTimer != null) {
                    mTimer.cancel();
                    mTimer.purge();
                    mTimer = null;
                    mTimeOutTimerTask = null;
                }
            }

        }
    }
}
