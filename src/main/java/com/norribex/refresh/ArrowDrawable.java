/*
 * Draws a solid downward arrow that fills the drawable's bounds, using the inherited paint. The
 * outline is built once and rebuilt only when the width or height of the bounds changes.
 */
package com.norribex.refresh;

import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Rect;

import com.scwang.smart.drawable.PaintDrawable;

public class ArrowDrawable extends PaintDrawable {
    private Path mPath;
    private int mWidth=0;
    private int mHeight=0;

    public ArrowDrawable() {
        super();
        mPath = new Path();
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();

        int width = bounds.width();
        int height = bounds.height();

        // Both cached sizes start at 0, so empty bounds never build a path and nothing is drawn.
        if (mWidth!=width || mHeight!=height) {
            // The shaft width uses integer math: a width of 225 gives 30, and a width of 100 gives
            // 13. x1 is that width times sin 45° and x2 is that width divided by it. At 225 by 225
            // the shaft runs from x 97.5 to 127.5 and the tip sits at (112.5, 225).
            int paddingSize = width * 30 / 225;

            mPath.reset();
            float x1 = paddingSize * 0.70710678f;
            float x2 = paddingSize / 0.70710678f;

            mPath.moveTo(width/2f, height);          // bottom
            mPath.lineTo(0, height/2f);              // left
            mPath.lineTo(x1,height/2f-x1);     // left top
            mPath.lineTo(width/2f-paddingSize/2f, height-x2-paddingSize/2f);   // left inner
            mPath.lineTo(width/2f-paddingSize/2f, 0);   // left-top
            mPath.lineTo(width/2f+paddingSize/2f, 0);   // right-top
            mPath.lineTo(width/2f+paddingSize/2f, height-x2-paddingSize/2f);   // right inner
            mPath.lineTo(width-x1,height/2f-x1);     // right top
            mPath.lineTo(width, height/2f);          // right
            mPath.close();                          // bottom

            mWidth = width;
            mHeight = height;
        }

        canvas.drawPath(mPath,mPaint);
    }
}
