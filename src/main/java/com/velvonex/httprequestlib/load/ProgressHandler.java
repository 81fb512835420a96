package com.velvonex.httprequestlib.load;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Receives progress on the OkHttp thread (sendMessage) and hands it to onProgress on the thread of
 * its ResponseHandler.
 */
public abstract class ProgressHandler {

    protected abstract void sendMessage(ProgressBean progressBean);

    protected abstract void handleMessage(Message msg);

    protected abstract void onProgress(long progress, long total, boolean done);

    protected static class ResponseHandler extends Handler {
        private final ProgressHandler mProgressHandler;

        public ResponseHandler(ProgressHandler mProgressHandler, Looper looper) {
            super(looper);
            this.mProgressHandler = mProgressHandler;
        }

        @Override
        public void handleMessage(Message msg) {
            mProgressHandler.handleMessage(msg);
        }
    }
}
