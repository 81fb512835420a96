/*
 * Adds a red rounded badge with white text at the top-right of a WordImageView when isShowMessage
 * is true. The constructor reads size, text size and padding from dimension resources in pixels.
 * The public setters take dp, convert the value and invalidate, so onDraw draws the badge over the
 * base image.
 */
package com.norribex.health.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.norribex.health.R;

public class MessageImageView extends WordImageView {

    /**
     * Half the badge height and also its corner radius. It is in pixels: read from resources here,
     * or converted from dp by the setter.
     */
    private float messageRadius;

    private Paint paint;

    private int pointColor = Color.RED;

    /**
     * Offsets from the view's top edge and right edge, in pixels. Both are 0 until a setter is
     * called.
     */
    private float messageTopMargin;
    private float messageRightMargin;

    private boolean isShowMessage = false;

    private String message = "";

    private Paint textPaint;
    private float textSize;
    /**
     * Space on each side of the text. It is set only from resources and has no setter.
     */
    private final float textPadding;

    public MessageImageView(Context context) {
        this(context, null);
    }

    public MessageImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MessageImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        Resources resources = context.getResources();
        messageRadius = resources.getDimension(R.dimen.messageRadius);
        textSize = resources.getDimension(R.dimen.messageTextSize);
        textPadding = resources.getDimension(R.dimen.messagePadding);
        // Must run after textSize is read, because the text paint takes its size from it.
        initPaint();
    }

    private void initPaint() {
        paint = new Paint();
        paint.setColor(pointColor);
        paint.setAntiAlias(true);

        textPaint = new Paint();
        textPaint.setColor(Color.WHITE);
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(textSize);
    }

    private void drawMessageCircle(Canvas canvas) {
        float topMargin = messageTopMargin;
        float rightMargin = getWidth() - messageRightMargin;
        float height = messageRadius * 2;
        Rect textRect = getTextRect(message);
        float width = textRect.width();
        // The width is the text width plus padding on both sides, but never less than the height.
        // With radius 8 (height 16) and padding 4, a text width of 6 gives -2, so the badge
        // becomes a 16 px circle. A text width of 20 gives 12, so the badge is 28 px wide.
        float drawWidth = width + textPadding * 2 - height;
        if (drawWidth > 0) drawWidth += height;
        else drawWidth = height;
        RectF rect = new RectF(rightMargin - drawWidth, topMargin, rightMargin, topMargin + height);
        canvas.drawRoundRect(rect, messageRadius, messageRadius, paint);

        float startX = rect.left + rect.width() * 0.5f;
        float startY = rect.top + rect.height() * 0.5f;
        textPaint.setTextAlign(Paint.Align.CENTER);
        // With centre alignment, startX centres the text horizontally. The baseline is set half
        // the text's bounds height below the badge's middle, which centres the glyphs vertically.
        canvas.drawText(message, startX, startY + textRect.height() * 0.5f, textPaint);
    }

    private Rect getTextRect(String text) {
        Rect rect = new Rect();
        textPaint.getTextBounds(text, 0, text.length(), rect);

        return rect;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The base image is drawn first so the badge sits on top of it.
        super.onDraw(canvas);
        if (isShowMessage) {
            drawMessageCircle(canvas);
        }
    }


    public void setMessageRadius(float messageRadius) {
        this.messageRadius = dp2px(messageRadius);
        invalidate();
    }

    public void setPointColor(int pointColor) {
        this.pointColor = pointColor;
        paint.setColor(pointColor);
        invalidate();
    }

    public void setShowMessage(boolean showMessage) {
        isShowMessage = showMessage;
        invalidate();
    }

    public void setMessageTopMargin(float messageTopMargin) {
        this.messageTopMargin = dp2px(messageTopMargin);
        invalidate();
    }

    public void setMessageRightMargin(float messageRightMargin) {
        this.messageRightMargin = dp2px(messageRightMargin);
        invalidate();
    }

    public void setMessage(String message) {
        this.message = message;
        invalidate();
    }

    public void setTextSize(float textSize) {
        this.textSize = dp2px(textSize);
        textPaint.setTextSize(this.textSize);
        invalidate();
    }

    private float dp2px(float dp) {
        final float scale = getContext().getResources().getDisplayMetrics().density;
        // Rounds to the nearest pixel and truncates to an int before returning a float. For
        // example, 3 dp at density 2.75 gives 8.25 + 0.5, which truncates to 8.
        return (int) (dp * scale + 0.5f);
    }
}
