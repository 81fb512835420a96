/*
 * Draws a three-band scale as a custom View: a horizontal gradient bar split into equal thirds,
 * divider lines between the thirds, one label centred under each third, and a two-layer triangle
 * marker above the band chosen by setValue. onDraw lays everything out from top to bottom using
 * the bounds the marker returns, so the bar, lines and labels all move if the triangle size
 * changes. One Paint is shared by every draw step, which is why each step sets its own colour and
 * clears any shader or stroke width it changed. getValueText and getValueColor report the label
 * and band colour for the current index.
 */
package com.norribex.health.chart.other;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.utils.Utils;

public class SleepDrawLine extends View {

    private Paint paint = new Paint();

    //drowTriangle
    private int triangleColor = Color.WHITE;
    private int triangleColor2 = Color.parseColor("#e1e1e1");
    private int textColor = Color.BLACK;
    private float triangleWidth = 60;
    private float triangleHeight = 0;

    private int color1 = Color.parseColor("#8f31f1");
    private int color2 = Color.parseColor("#ce35d3");
    private int color3 = Color.parseColor("#fa857b");

    /**
     * Indexed by band, in the same order as drawText; drawBar later rebuilds it with the same
     * three colours.
     */
    private int[] barColors = new int[]{color1, color2, color3};
    private LinearGradient barGradient;
    private LinearGradient lineGradient;
    /**
     * Corner radius of the bar in raw pixels, not dp.
     */
    private int round = 5;
    private int lineWidth = 2;
    private String[] drawText = new String[]{"深睡", "浅睡", "清醒"};
    /**
     * Band index from 0 to 2; getValueText and getValueColor throw for anything outside that
     * range.
     */
    private int selectIndex = 1;

    public SleepDrawLine(Context context) {
        super(context);
        init();
    }

    public SleepDrawLine(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SleepDrawLine(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        paint.setTextSize(dip2px(14));
        paint.setAntiAlias(true);
    }

    /**
     * Converts dp to pixels by screen density, e.g. 14 dp at density 3 gives 42 px.
     */
    private float dip2px(float dpVal) {
        final float scale = getResources().getDisplayMetrics().density;
        return dpVal * scale;
    }

    public void setValue(int index) {
        selectIndex = index;
        invalidate();
    }

    public String getValueText() {
        return drawText[selectIndex];
    }

    public int getValueColor() {
        // barColors starts with the three band colours, so this also works before the first draw.
        return barColors[selectIndex];
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Reserves room at the bottom for the labels: the first label's height plus 10 px.
        float textHeight = Utils.calcTextHeight(paint, drawText[0]) + 10;
        // The triangle's left edge is placed so its apex lands on the centre of the chosen third:
        // with width 360 and triangleWidth 60, k is 100, index 1 gives x 150 and an apex at 180,
        // the middle of a bar running from 30 to 330.
        float k = (getWidth() - triangleWidth) / drawText.length;
        float x = k * selectIndex + k / 2;

        //draw bg triangle
        DrawTriangle(canvas, triangleColor2, triangleWidth + 10, x - 5, 8);
        //draw triangle
        RectF rectF = DrawTriangle(canvas, triangleColor, triangleWidth, x, 10);
        // The bar is inset by half a triangle width on each side and starts 10 px under the
        // marker's tip.
        RectF barLineRect = new RectF(rectF.width() / 2, rectF.bottom + 10, getWidth() - rectF.width() / 2, getHeight() - textHeight - rectF.top);
        drawBar(canvas, barLineRect);

        // Divider lines stick out 10 px above and below the bar, and the labels go under the
        // extended bottom.
        barLineRect.top -= 10;
        barLineRect.bottom += 10;

        drawLine(canvas, barLineRect);

        DrawText(canvas, new RectF(barLineRect.left, barLineRect.bottom + 10, barLineRect.right, getHeight() - 10));
    }

    private RectF DrawTriangle(Canvas canvas, int color, float iTriangleWidth, float iTriangleX, float iTriangleY) {
        // At 45 degrees the height is half the width, e.g. 30 for a width of 60.
        triangleHeight = (float) (Math.tan(Math.PI / 180 * 45) * iTriangleWidth / 2);

        Path path = new Path();
        path.moveTo(iTriangleX, iTriangleY);
        path.lineTo(iTriangleX + iTriangleWidth, iTriangleY);
        path.lineTo(iTriangleX + iTriangleWidth / 2, iTriangleY + triangleHeight);
        path.close();
        paint.setColor(color);
        canvas.drawPath(path, paint);
        return new RectF(iTriangleX, iTriangleY, iTriangleX + iTriangleWidth, iTriangleY + triangleHeight);
    }

    private void DrawText(Canvas canvas, RectF rect) {
        paint.setColor(textColor);
        float k = rect.width() / drawText.length;
        for (int i = 0; i < drawText.length; i++) {
            Rect textRect = Utils.calcTextRect(paint, drawText[i]);
            // Centres each label horizontally within its third; the baseline sits on rect.bottom.
            float x = rect.left + k * i + (k - textRect.width()) / 2;
            canvas.drawText(drawText[i], x, rect.bottom, paint);
        }
    }

    private void drawBar(Canvas canvas, RectF rect) {
        // Built once, from the width of the first bar drawn, and reused on every later draw.
        if (barGradient == null) {
            float[] barLineScale = new float[]{0.0f, 0.5f, 1.0f};
            barColors = new int[]{
                    color1,
                    color2,
                    color3
            };
            barGradient = new LinearGradient(0.0f, 0.0f, rect.width(), 0.0f, barColors, barLineScale, Shader.TileMode.CLAMP);
        }
        paint.setShader(barGradient);
        canvas.drawRoundRect(rect, round, round, paint);
        paint.setShader(null);
    }

    private void drawLine(Canvas canvas, RectF rect) {
        paint.setStrokeWidth(lineWidth);
        if (lineGradient == null) {
            float[] barLineScale = new float[]{0.0f, 1.0f};
            int[] barColors = new int[]{
                    Color.rgb(255, 255, 255),
                    Color.rgb(0, 0, 0),
            };
            // Vertical white-to-black gradient over the view's height, also created only once.
            lineGradient = new LinearGradient(0.0f, 0.0f, 0.0f, getHeight(), barColors, barLineScale, Shader.TileMode.CLAMP);
        }
        paint.setShader(lineGradient);

        float k = rect.width() / drawText.length;
        // Starts at 1 so lines fall only on the inner boundaries, two of them for three labels.
        for (int i = 1; i < drawText.length; i++) {
            float x = k * i + rect.left;
            canvas.drawLine(x, rect.top, x, rect.bottom, paint);
        }
        // Restores the shared paint so later text and triangles are drawn solid.
        paint.setStrokeWidth(1);
        paint.setShader(null);
    }
}
