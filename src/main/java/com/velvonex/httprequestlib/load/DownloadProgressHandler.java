/*
 * Abstract download progress reporter: sendMessage wraps each ProgressBean in a message for a
 * handler bound to the main looper, and handleMessage unpacks it and calls onProgress, which
 * subclasses supply.
 */
package com.velvonex.httprequestlib.load;

import android.os.Looper;
import android.os.Message;

/**
 * 下载进度
 */
public abstract class DownloadProgressHandler extends ProgressHandler {
    private static final int DOWNLOAD_PROGRESS = 1;

    protected ProgressHandler.ResponseHandler mHandler = new ProgressHandler.ResponseHandler(this, Looper.getMainLooper());


    @Override
    protected void sendMessage(ProgressBean progressBean) {
        mHandler.obtainMessage(DOWNLOAD_PROGRESS, progressBean).sendToTarget();
    }

    @Override
    protected void handleMessage(Message msg) {
        switch (msg.what) {
            case DOWNLOAD_PROGRESS:
                ProgressBean mProgressBean = (ProgressBean) msg.obj;
                // Every branch passes the same values to onProgress; the only difference is that a
                // finished bean whose bytes read equal the content length first clears any
                // still-queued progress messages, so no queued update is delivered after the final
                // one.
                if (mProgressBean.getBytesRead() == mProgressBean.getContentLength()) {
                    if (mProgressBean.isDone()) {
                        mHandler.removeMessages(DOWNLOAD_PROGRESS);
                        onProgress(mProgressBean.getBytesRead(), mProgressBean.getContentLength(), mProgressBean.isDone());
                    } else {
                        onProgress(mProgressBean.getBytesRead(), mProgressBean.getContentLength(), mProgressBean.isDone());
                    }
                } else {
                    onProgress(mProgressBean.getBytesRead(), mProgressBean.getContentLength(), mProgressBean.isDone());
                }
                break;
        }
    }
}
