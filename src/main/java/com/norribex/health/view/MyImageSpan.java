/*
 * Places an inline image so that its vertical centre lines up with the centre of the text line.
 * getSize rewrites the line's font metrics into a band around the drawable's half-height and
 * returns the drawable's right edge as the span width. draw translates the canvas so the drawable
 * sits midway between the line's top and bottom. Both methods read the drawable's bounds, so these
 * must be set before the span is used.
 */
package com.norribex.health.view;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/**
 * ImageSpan drawn centred on the text line instead of on the baseline.
 */
public class MyImageSpan extends ImageSpan {

    public MyImageSpan(Drawable drawable) {
        super(drawable);
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        Drawable d = getDrawable();
        android.graphics.Rect rect = d.getBounds();
        if (fm != null) {
            Paint.FontMetricsInt pfm = paint.getFontMetricsInt();
            int fontHeight = pfm.bottom - pfm.top;
            int drHeight = rect.bottom - rect.top;
            // Example: a 60 px drawable with a 40 px font gives top 20 and bottom 40. Ascent
            // becomes -40 and descent 20, so the line is 60 px tall, matching the image.
            int top = drHeight / 2 - fontHeight / 4;
            int bottom = drHeight / 2 + fontHeight / 4;
            fm.ascent = -bottom;
            fm.top = -bottom;
            fm.bottom = top;
            fm.descent = top;
        }
        return rect.right;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Drawable d = getDrawable();
        canvas.save();
        // Example: with line top 0, bottom 60 and a 48 px drawable, transY is 6, leaving 6 px
        // above and below the image.
        int transY = (bottom - top - d.getBounds().bottom) / 2 + top;
        canvas.translate(x, transY);
        d.draw(canvas);
        canvas.restore();
    }
}
