/*
 * Turns a text view into a 60-second resend timer. startDownTime saves the current text, disables
 * the view and posts a runnable on a main-thread handler that rewrites the label once a second.
 * The shared remain counter drives the ticks and also marks a countdown as running, so a second
 * start is ignored. Detaching the view stops the runnable and puts the saved text back.
 */
package com.norribex.health.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * "Get code" text: startDownTime disables it and shows the seconds left (60 s), then restores
 * the original text and enables it again.
 */
public class CountDownTextView extends AppCompatTextView {
    private static final int DOWN_SECONDS = 60;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private CharSequence normalText;
    private int remain;

    public CountDownTextView(Context context) {
        super(context);
    }

    public CountDownTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CountDownTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void startDownTime() {
        // A running countdown keeps remain above zero, so repeated taps neither restart it nor
        // overwrite normalText with a label such as "42s".
        if (remain > 0) {
            return;
        }
        normalText = getText();
        remain = DOWN_SECONDS;
        setEnabled(false);
        handler.post(downRunnable);
    }

    private final Runnable downRunnable = new Runnable() {
        @Override
        public void run() {
            if (remain > 0) {
                // The label is shown before the decrement, so it runs from 60s down to 1s. The run
                // after 1s finds remain at 0 and restores the text, about 60 s after the start.
                setText(remain + "s");
                remain--;
                handler.postDelayed(this, 1000);
            } else {
                setText(normalText);
                setEnabled(true);
            }
        }
    };

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        handler.removeCallbacks(downRunnable);
        // The view is enabled again only if a countdown was cut short; an idle view is left as it
        // is.
        if (remain > 0) {
            remain = 0;
            setText(normalText);
            setEnabled(true);
        }
    }
}
