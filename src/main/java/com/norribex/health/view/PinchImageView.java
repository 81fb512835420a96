/*
 * Draws the drawable through one matrix built from two parts: a fit-and-centre step recomputed
 * from the current view and drawable sizes, followed by outerMatrix. outerMatrix holds the user's
 * zoom and pan in view coordinates. The gesture listeners change only outerMatrix and scale, then
 * call applyMatrix, so the two must change together. scale mirrors the zoom that outerMatrix
 * carries.
 */
package com.norribex.health.view;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Image preview: fits the picture in the view, pinch to zoom (1x..4x), drag to move a zoomed
 * picture, double tap to zoom in or back; reset returns to the fitted picture.
 */
public class PinchImageView extends AppCompatImageView {
    private static final float MAX_SCALE = 4f;
    /**
     * Zoom and pan relative to the fitted picture; identity means fitted and centred.
     */
    private final Matrix outerMatrix = new Matrix();
    private final Matrix drawMatrix = new Matrix();
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;
    /**
     * Current zoom, kept within 1..MAX_SCALE.
     */
    private float scale = 1f;

    public PinchImageView(Context context) {
        this(context, null);
    }

    public PinchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float factor = detector.getScaleFactor();
                // The factor is recomputed from the clamped scale so the matrix gets only the
                // allowed part. At 3.5 with a factor of 1.5, newScale is 4 and the applied factor
                // is 4/3.5, about 1.14.
                float newScale = Math.max(1f, Math.min(scale * factor, MAX_SCALE));
                factor = newScale / scale;
                scale = newScale;
                outerMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                // Back at 1x the pan is dropped too, so the picture returns to its centred fit.
                if (scale <= 1f) {
                    outerMatrix.reset();
                }
                applyMatrix();
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // Drags move the picture only when it is zoomed in; at 1x they are swallowed.
                if (scale > 1f) {
                    outerMatrix.postTranslate(-distanceX, -distanceY);
                    applyMatrix();
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (scale > 1f) {
                    reset();
                } else {
                    scale = 2f;
                    outerMatrix.postScale(2f, 2f, e.getX(), e.getY());
                    applyMatrix();
                }
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                return performClick();
            }
        });
    }

    public void reset() {
        outerMatrix.reset();
        scale = 1f;
        applyMatrix();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // If the superclass constructor calls this, field initialisers have not run yet, so
        // outerMatrix can be null here.
        if (outerMatrix != null) {
            reset();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        applyMatrix();
    }

    private void applyMatrix() {
        Drawable drawable = getDrawable();
        if (drawable == null || getWidth() == 0 || getHeight() == 0
                || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            return;
        }
        float dw = drawable.getIntrinsicWidth();
        float dh = drawable.getIntrinsicHeight();
        // The smaller ratio is used so the whole picture fits. A 2000x1000 drawable in a 1000x800
        // view gets 0.5, is drawn at 1000x500 and is moved down by 150 to centre it.
        float fit = Math.min(getWidth() / dw, getHeight() / dh);
        drawMatrix.reset();
        drawMatrix.postScale(fit, fit);
        drawMatrix.postTranslate((getWidth() - dw * fit) / 2, (getHeight() - dh * fit) / 2);
        // postConcat applies outerMatrix after the fit, so zoom focus points and drags are in view
        // pixels.
        drawMatrix.postConcat(outerMatrix);
        setImageMatrix(drawMatrix);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        // Every event is consumed so both detectors see whole gesture sequences.
        return true;
    }
}
