/*
 * Shows a large centred 3, 2, 1, GO on the view, one step per second. countStart sets current to 3
 * and posts a runnable that invalidates, reports current to the listener and decrements it,
 * reposting itself while current is not negative. Because the decrement runs before the frame is
 * drawn, onDraw shows current + 1. The step after GO sets current back to -2 and calls
 * countFinish.
 */
package com.norribex.health.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

/**
 * Full-screen 3-2-1-GO before a run: countStart shows 3, 2, 1 and GO one second apart,
 * CountDownListener.count gets 3, 2, 1, 0, and countFinish follows one second after GO.
 */
public class CountDownView extends View {
    private static final int START = 3;
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Handler handler = new Handler(Looper.getMainLooper());
    private CountDownListener countDownListener;
    //未开始或已结束时为-2，不显示
    private int current = -2;

    public CountDownView(Context context) {
        this(context, null);
    }

    public CountDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setFakeBoldText(true);
        textPaint.setTextSize(120 * getResources().getDisplayMetrics().density);
    }

    public void setCountDownListener(CountDownListener countDownListener) {
        this.countDownListener = countDownListener;
    }

    public void countStart() {
        // Removing pending posts first means a restart during a running count begins again from 3,
        // instead of two chains ticking together.
        handler.removeCallbacks(countRunnable);
        current = START;
        handler.post(countRunnable);
    }

    private final Runnable countRunnable = new Runnable() {
        @Override
        public void run() {
            if (current >= 0) {
                invalidate();
                if (countDownListener != null) {
                    countDownListener.count(current);
                }
                current--;
                handler.postDelayed(this, 1000);
            } else {
                current = -2;
                invalidate();
                if (countDownListener != null) {
                    countDownListener.countFinish();
                }
            }
        }
    };

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // This stops the chain when the view leaves the window; countFinish is then never called.
        handler.removeCallbacks(countRunnable);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Each run decrements current right after invalidate, so the frame shows the value just
        // reported. After count(3), current is 2 and 3 is drawn; current -1 gives 0, drawn as GO;
        // -2 gives -1, which draws nothing.
        int shown = current + 1;
        if (shown < 0 || shown > START) {
            return;
        }
        String text = shown == 0 ? "GO" : String.valueOf(shown);
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // Since ascent is negative, subtracting half of ascent plus descent moves the baseline
        // below the midpoint so the glyphs' vertical extent is centred in the view.
        canvas.drawText(text, getWidth() / 2f, getHeight() / 2f - (fm.ascent + fm.descent) / 2, textPaint);
    }

    public interface CountDownListener {
        void count(int i);

        void countFinish();
    }
}
