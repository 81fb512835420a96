/*
 * A dialog announcing a new app version, with its version, size and notes, an update button and a
 * close icon. Every constructor runs init, which inflates the layout and binds the views.
 * showUpdate fills in the text, sets both buttons to dismiss and then run the caller's callback,
 * sizes the window and shows it. For a forced update the close icon is hidden and the dialog is
 * made non-cancelable, so the update button is the user's way out.
 */
package com.norribex.health.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.norribex.health.R;

public class AppUpdateDialog extends Dialog {

    private TextView mTvAppVersion, mTvAppSize, mTvAppUpdateContent;
    private Button mBtUpdate;
    private ImageView mIvClose;

    public AppUpdateDialog(Context context) {
        this(context, 0);
    }

    public AppUpdateDialog(Context context, int themeResId) {
        super(context, themeResId);
        init();
    }

    protected AppUpdateDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        init();
    }

    private void init() {
        View root = LayoutInflater.from(getContext()).inflate(R.layout.layout_app_update_dialog, null);
        setContentView(root);
        setCanceledOnTouchOutside(false);
        mTvAppVersion = root.findViewById(R.id.tv_app_version);
        mTvAppSize = root.findViewById(R.id.tv_app_size);
        mTvAppUpdateContent = root.findViewById(R.id.tv_app_update_content);
        mBtUpdate = root.findViewById(R.id.bt_update);
        mIvClose = root.findViewById(R.id.iv_close);
    }

    public void showUpdate(String version, String size, String content, boolean forceUpdate, Runnable updateRunnable, Runnable rejectRunnable) {
        // While the dialog is already showing, further calls are ignored, so repeated checks
        // neither stack nor overwrite the text on screen.
        if (isShowing()) return;
        mTvAppVersion.setText(getContext().getString(R.string.update_version, version));
        mTvAppSize.setText(getContext().getString(R.string.new_version_size, size));
        mTvAppUpdateContent.setText(content);
        mIvClose.setVisibility(forceUpdate ? View.GONE : View.VISIBLE);
        if (forceUpdate) {
            setCancelable(false);
        }
        mIvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is dismissed before the callback runs, and a null callback is simply
                // skipped.
                dismiss();
                if (rejectRunnable != null) rejectRunnable.run();
            }
        });
        mBtUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                if (updateRunnable != null) updateRunnable.run();
            }
        });
        Window w = getWindow();
        WindowManager.LayoutParams params = w.getAttributes();
        // The width is 80% of the display width, for example 864 px on a 1080 px display. The
        // height is set to match the parent.
        params.width = (int) (((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth() * 0.8);
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(params);
        show();
        // Logs the window size after show, once the attributes have been applied.
        Log.e("AppUpdateDialog", "width:" + w.getAttributes().width + "\nheight" + w.getAttributes().height);
    }
}
