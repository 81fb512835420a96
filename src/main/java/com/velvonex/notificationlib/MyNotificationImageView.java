/*
 * Draws the app name and a formatted hint line on top of the image this ImageView shows, placing
 * them relative to where the drawable lands on screen. The drawn image rectangle is measured once,
 * on the first onDraw, and reused after that; later draws only set text sizes and positions.
 */
package com.velvonex.notificationlib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.velvonex.Tools.log;

public class MyNotificationImageView extends ImageView {
    private Paint paint;
    private int startShowX = 50;
    private float zoomW;
    /**
     * imageW and imageH are the reference size of the artwork; the drawn width divided by imageW
     * gives zoomW, which scales the height of the text band.
     */
    private int imageW = 1278;
    private int imageH = 502;
    private float textShowHight = 180;
    private RectF imageRectF;
    private int textSize;
    private String appName;
    private String openText;
    private int textPadding;

    public MyNotificationImageView(Context context) {
        super(context);
        initUI();
    }



    public MyNotificationImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initUI();
    }

    public MyNotificationImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initUI();
    }

    public MyNotificationImageView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initUI();
    }

    private void initUI() {
        textSize = dpToPx(24);
        textPadding = dpToPx(10);
        paint = new Paint();
        paint.setColor(Color.BLACK);
        paint.setTextSize(textSize);
        appName = getResources().getString(R.string.app_name);
        openText = getResources().getString(R.string.openNotificationText);
    }

    /**
     * Rounds dp times screen density; for example, 24 dp at density 2.0 gives 48 px.
     */
    int dpToPx(int dp) {
        float density = getResources().getDisplayMetrics().density;
        return Math.round(dp * density);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Runs only once. With a drawn width of 639 px, zoomW is 0.5 and the 180 band becomes 90;
        // with no drawable yet, the rectangle stays empty and the band stays 0 for the life of the
        // view.
        if (imageRectF == null) {
            Matrix mMatrix = getImageMatrix();
            imageRectF = new RectF();
            Drawable d = getDrawable();
            if (null != d) {
                imageRectF.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
                mMatrix.mapRect(imageRectF);
            }
            zoomW = imageRectF.width() / imageW;
            float zoomH = imageRectF.height() / imageH;
            textShowHight = textShowHight * zoomW;
            log.e("放大比例：" + zoomW +","+zoomH);
        }
        paint.setTextSize(textSize);
        float textHight = getTextHight(appName);
        float textShowEndy = textShowHight;
        // Centres the app name's baseline in the band: with a 90 px band and 30 px text, y = top +
        // 30 + 30 = top + 60.
        float textDrawY = imageRectF.top + textHight + (textShowEndy - textHight) / 2;
        float textDrawX = imageRectF.left + startShowX;
        canvas.drawText(appName, textDrawX, textDrawY, paint);
        paint.setTextSize(textSize *0.7f);
        String infoText = String.format(openText,appName);
        float infoTextHight = getTextHight(infoText);
        // The hint line sits below the band, with its baseline one text height plus textPadding
        // under the band's bottom.
        canvas.drawText(infoText, textDrawX, imageRectF.top + textShowHight + infoTextHight + textPadding, paint);
    }

    /**
     * Measures with the paint's current text size, so the size must be set before this is called.
     */
    private float getTextHight(String text) {
        Rect rect = new Rect();
        paint.getTextBounds(text, 0, text.length(), rect);
        return rect.height();
    }


}
