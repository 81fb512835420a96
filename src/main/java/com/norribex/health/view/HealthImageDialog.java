/*
 * Shows a modal message with one button. Every constructor path runs init, which inflates the
 * layout and looks up the image, message and button views once. showMsg then fills in the text,
 * wires the button, sizes the window and shows it. Each accepted showMsg call replaces the
 * button's click listener, so only the latest callback runs.
 */
package com.norribex.health.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.norribex.health.R;

public class HealthImageDialog extends Dialog {

    private TextView tv_msg;
    private ImageView iv_top;
    private Button bt_bottom;


    public HealthImageDialog(Context context) {
        this(context, 0);
    }

    public HealthImageDialog(Context context, int theme) {
        super(context, theme);
        init();
    }

    protected HealthImageDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        init();
    }

    private void init() {
        LayoutInflater mInflater = LayoutInflater.from(getContext());
        View v = mInflater.inflate(R.layout.dialog_error_layout, null);
        setContentView(v);
        // Taps outside the dialog do not dismiss it.
        setCanceledOnTouchOutside(false);
        iv_top = v.findViewById(R.id.iv_top);
        tv_msg = v.findViewById(R.id.tv_msg);
        bt_bottom = v.findViewById(R.id.bt_bottom);
    }

    public void showMsg(String msg, Runnable btnRunnable) {
        // A call made while the dialog is already visible is ignored, so the message and callback
        // from the earlier call stay in place.
        if (isShowing()) {
            return;
        }
        tv_msg.setText(msg);
        bt_bottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the callback runs, so the callback is free to
                // open another dialog or call showMsg on this one again.
                dismiss();
                if (btnRunnable != null) {
                    btnRunnable.run();
                }
            }
        });
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        WindowManager wm1 = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        // The width is 82% of the default display width, truncated; for example, a 1080 px display
        // gives (int) 885.6 = 885 px.
        layoutParams.width = (int) (wm1.getDefaultDisplay().getWidth() * 0.82); // 宽度
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(layoutParams);
        show();
    }
}
