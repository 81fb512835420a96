/*
 * Abstract upload progress reporter that posts each ProgressBean to a main-looper handler and
 * hands its values to onProgress.
 */
package com.velvonex.httprequestlib.load;

import android.os.Looper;
import android.os.Message;

/**
 * 上传进度实现抽象类
 */
public abstract class UploadProgressHandler extends ProgressHandler {
    private static final int UPLOAD_PROGRESS = 0;
    protected ProgressHandler.ResponseHandler mHandler = new ProgressHandler.ResponseHandler(this, Looper.getMainLooper());

    @Override
    protected void sendMessage(ProgressBean progressBean) {
        mHandler.obtainMessage(UPLOAD_PROGRESS, progressBean).sendToTarget();
    }

    @Override
    protected void handleMessage(Message msg) {
        switch (msg.what) {
            case UPLOAD_PROGRESS:
                ProgressBean mProgressBean = (ProgressBean) msg.obj;
                // Unlike the download handler, completion does not clear queued messages, so every
                // posted update reaches onProgress in order.
                onProgress(mProgressBean.getBytesRead(), mProgressBean.getContentLength(), mProgressBean.isDone());
                break;
        }
    }
}
