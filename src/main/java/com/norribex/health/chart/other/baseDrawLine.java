/*
 * Abstract View that draws a gradient bar on a 0 to 100 scale, with a triangle marker at the
 * selected percentage and a vertical tick plus percentage label at each value a subclass supplies.
 * Subclasses provide the bar colours, gradient stop positions and tick values through three
 * abstract hooks, which init reads once from the constructor. onDraw sizes the marker from the
 * view height, then derives the bar, tick and label areas from the marker's bounds. getValueColor
 * maps the selected percentage back to one of the bar colours without blending.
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

public abstract class baseDrawLine extends View {

    private Paint paint = new Paint();

    //drowTriangle
    private int triangleColor = Color.WHITE;
    private int triangleColor2 = Color.parseColor("#e1e1e1");
    private int textColor = Color.parseColor("#5e5e5e");
    private float triangleWidth = 37;
    private float triangleHeight = 0;
    private float textSzie = 14;

    /**
     * Must hold at least one colour; barLineScale, when set, needs the same length, both for
     * LinearGradient and for getValueColor.
     */
    private int[] barColors;
    private LinearGradient barGradient;
    private LinearGradient lineGradient;
    private float[] barLineScale;
    private int round = 10;
    private float lineWidth = dip2px(1);
    private int[] drawTextValue;
    /**
     * Percentage from 0 to 100 along the bar.
     */
    private int selectIndex = 1;

    public baseDrawLine(Context context) {
        super(context);
        init();
    }

    public baseDrawLine(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public baseDrawLine(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * The hooks run during construction, before a subclass's own field initializers, so their
     * results must not rely on subclass fields.
     */
    private void init() {
        paint.setTextSize(dip2px(textSzie));
        paint.setAntiAlias(true);
        barColors = getBarColors();
        barLineScale = getGradientLineScale();
        drawTextValue = getDrawTextValue();
    }

    protected abstract int[] getBarColors();

    protected abstract float[] getGradientLineScale();

    protected abstract int[] getDrawTextValue();

    /**
     * Only updates the paint; the new size shows after the next redraw.
     */
    public void setTextSzie(float textSzie) {
        this.textSzie = textSzie;
        paint.setTextSize(dip2px(textSzie));
    }

    /**
     * drawBar rebuilds the gradient on every draw, so new colours appear on the next redraw;
     * nothing is invalidated here.
     */
    public void setBarColors(int[] barColors) {
        this.barColors = barColors;
    }


    private float dip2px(float dpVal) {
        final float scale = getResources().getDisplayMetrics().density;
        return dpVal * scale;
    }

    public void setValue(int index) {
        selectIndex = index;
        invalidate();
    }

    /**
     * Returns the width in pixels; the argument is not used.
     */
    public float getLineWidth(float wi) {
        return lineWidth;
    }

    public void setLineWidth(float linewidth) {
        lineWidth = dip2px(linewidth);
    }

    public int getValueColor() {
        // Finds the gradient segment holding selectIndex/100 and returns the colour at its start;
        // stops default to even spacing when barLineScale is null: with three colours they are 0,
        // 0.5 and 1, so 70 gives pos 0.7, stops at i 1 and returns barColors[1], while 100 returns
        // barColors[2].
        float pos = selectIndex / 100f;
        int i = 0;
        while (i < barColors.length - 1
                && (barLineScale != null ? barLineScale[i + 1] : (i + 1f) / (barColors.length - 1)) <= pos) {
            i++;
        }
        return barColors[i];
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Integer division of the height, e.g. a 90 px tall view gives a 30 px marker.
        this.triangleWidth = getHeight() / 3;
        // Without tick values no label space is reserved and the bar runs further down.
        float textHeight = 0;
        if (drawTextValue != null && drawTextValue.length > 0) {
            textHeight = Utils.calcTextHeight(paint, drawTextValue[0] + "") + 10;
        }
        // Left edge of the marker; since the bar is inset by half the marker width, the apex falls
        // at selectIndex percent of the bar: width 330 and marker 30 give k 3, so 50 puts x at 150
        // and the apex at 165, halfway along a bar from 15 to 315.
        float k = (getWidth() - triangleWidth) / 100f;
        float x = k * selectIndex;

        //draw bg triangle
        DrawTriangle(canvas, triangleColor2, triangleWidth + 10, x - 5, 8);

        //draw triangle
        RectF rectF = DrawTriangle(canvas, triangleColor, triangleWidth, x, 10);
        RectF barLineRect = new RectF(rectF.width() / 2, rectF.bottom + 10, getWidth() - rectF.width() / 2, getHeight() - textHeight - rectF.top);
        drawBar(canvas, barLineRect);

        barLineRect.top -= 10;
        barLineRect.bottom += 10;
        // Ticks and labels are skipped entirely when the subclass supplies no values.
        if (drawTextValue != null && drawTextValue.length > 0) {
            drawLine(canvas, barLineRect);
            DrawText(canvas, new RectF(barLineRect.left, barLineRect.bottom + 10, barLineRect.right, getHeight() - 10));
        }

    }

    private RectF DrawTriangle(Canvas canvas, int color, float iTriangleWidth, float iTriangleX, float iTriangleY) {
        // angle of about 50 degrees, in radians
        triangleHeight = (float) ((Math.tan(0.8726646676090568) * iTriangleWidth / 2));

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
        // Each label is centred on its tick's x and drawn 8 px below rect.bottom, which is 2 px
        // above the view's bottom edge.
        float k = rect.width() / 100;
        for (int i = 0; i < drawTextValue.length; i++) {

            String longstr = drawTextValue[i] + "%";
            Rect textRect = Utils.calcTextRect(paint, longstr);
            float x = k * drawTextValue[i] - textRect.width() / 2 + rect.left;
            canvas.drawText(longstr, x, rect.bottom + 8, paint);

        }
    }

    private void drawBar(Canvas canvas, RectF rect) {
        // Recreated on every draw so size changes and setBarColors take effect; the gradient runs
        // along x from 0 to the bar width.
        barGradient = new LinearGradient(0.0f, 0.0f, rect.width(), 0.0f, barColors, barLineScale, Shader.TileMode.CLAMP);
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
                    Color.rgb(255, 255, 255),
            };
            // Both stops are the same colour, so the ticks come out uniform; the shader is built
            // once.
            lineGradient = new LinearGradient(0.0f, 0.0f, 0.0f, getHeight(), barColors, barLineScale, Shader.TileMode.CLAMP);
        }
        paint.setShader(lineGradient);

        float k = rect.width() / 100;
        // One tick per value, at the same x its label is centred on.
        for (int i = 0; i < drawTextValue.length; i++) {
            float x = k * drawTextValue[i] + rect.left;
            canvas.drawLine(x, rect.top, x, rect.bottom, paint);
        }

        paint.setStrokeWidth(1);
        paint.setShader(null);
    }
}
