/*
 * Custom view that draws a horizontal gradient bar divided into 80 grades, with a downward
 * triangle pointer at the current drink value. onDraw runs drawBar, then drawGrade, then two
 * triangles, and the order matters. drawGrade computes drinkValuePX, which the triangles read, and
 * drawBar resets the shared triangleHeight that DrawTriangle overwrites. A single Paint is shared
 * by every step, so each step sets or clears its own shader and colour. With showText on, numbered
 * tick lines are drawn under the bar.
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

/**
 * 功能:饮水量肌肤线
 */

public class DrinkDrawLine extends View {

    private LinearGradient barGradient = null;

    private int[] barGradientColorArr;

    private Paint paint = new Paint();
    //总的份数,80份
    private float gradeCount = 80;
    //左边预留空间
    private int padingLeft = 10;
    //上边预留空间
    private int padingTop = 10;
    //三角形宽度
    private float triangleWidth = 40f;
    //三角形高
    private float triangleHeight = (float) (Math.tan(Math.PI / 4) * (triangleWidth / 2));
    //刻度起始数字
    private int startNumber = 0;
    //饮水值
    private float drinkVlaue = 1;
    //     饮水量线颜色和渐变色
    private LinearGradient lineGradient;
    private boolean showText = false;

    public DrinkDrawLine(Context context) {
        super(context);
        intiUI();
    }

    public DrinkDrawLine(Context context, AttributeSet attrs) {
        super(context, attrs);
        intiUI();
    }

    public DrinkDrawLine(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        intiUI();
    }

    public void setColors(int colorId1, int colorId2, int colorId3, int colorId4, int colorId5) {
        // The array is allocated once and reused. All five slots are written because drawBar's
        // gradient has five position stops.
        if (barGradientColorArr == null) {
            barGradientColorArr = new int[5];
        }
        barGradientColorArr[0] = colorId1;
        barGradientColorArr[1] = colorId2;
        barGradientColorArr[2] = colorId3;
        barGradientColorArr[3] = colorId4;
        barGradientColorArr[4] = colorId5;
    }

    private RectF barRcet;

    private void intiUI() {
        barRcet = new RectF();
        triangleWidth = dip2px(15);
        // tan(PI/4) is 1, so the height is half the width; 15 at density 2 gives a width of 30 and
        // a height of 15.
        triangleHeight = (float) (Math.tan(Math.PI / 4) * (triangleWidth / 2));
        setTextSize(15);
    }

    private void setTextSize(int size) {
        paint.setTextSize(dip2px(size));
    }

    private float dip2px(float value) {
        // Scales by screen density, so 15 at density 2 becomes 30 px.
        float scale = getResources().getDisplayMetrics().density;
        return value * scale;
    }

    public boolean isShowText() {
        return showText;
    }

    public void setShowText(boolean showText) {
        this.showText = showText;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawBar(canvas);
        drawGrade(canvas);
        // The grey triangle is 10 px wider and starts at y 0. The white one starts 5 px to the
        // right and 2 px lower, so it sits inside the grey one with a 5 px margin on the left and
        // right.
        DrawTriangle(canvas, triangleColor, triangleWidth + 10, drinkValuePX, 0);
        DrawTriangle(canvas, triangleColor2, triangleWidth, drinkValuePX + 5, 2);
    }


    /**
     * 绘制线
     */
    private void drawBar(Canvas canvas) {
        int height = getHeight();
        int width = getWidth();
        // Built once, on the first draw after setColors, from the width at that moment. Later
        // setColors calls or size changes reuse it.
        if (barGradient == null && barGradientColorArr != null) {
            barGradient = new LinearGradient(0, 0, width, 0, barGradientColorArr,
                    new float[]{0.075f, 0.15f, 0.225f, 0.875f, 1.0f}, Shader.TileMode.MIRROR);
        }
        paint.setShader(barGradient);
        // Recomputed every frame because DrawTriangle leaves a value from a different angle in
        // this shared field, and drawGrade needs this one for the tops of its ticks.
        triangleHeight = (float) (Math.tan(Math.PI / 4) * (triangleWidth / 2));
        float showTextHeight = Utils.calcTextHeight(paint, "1");
        barRcet.left = padingLeft + (triangleWidth / 2);
        barRcet.top = padingTop + triangleHeight;
        barRcet.right = width - padingLeft - (triangleWidth / 2);
        // Space below the bar is kept for tick labels: height 100, padingTop 10 and a text height
        // of 20 give a bottom of 60. If that would put the bottom above the top, the bar uses the
        // full height instead.
        barRcet.bottom = height - padingTop * 2 - showTextHeight;
        if (barRcet.bottom < barRcet.top) {
            barRcet.bottom = height;
        }
        canvas.drawRoundRect(barRcet, 5, 5, paint);
        // Cleared so the gradient does not carry over into the grid and triangles drawn with the
        // same Paint.
        paint.setShader(null);
    }


    /**
     * 绘制网格线
     *
     * @param canvas
     */
    private void drawGrade(Canvas canvas) {
        paint.setStrokeWidth(2);

        float startX = padingLeft + (triangleWidth / 2);
        // The bar's inner width split into 80 steps: a width of 830 with triangleWidth 20 gives
        // (830 - 20 - 20) / 80 = 9.875 px per grade.
        float spaceW = (getWidth() - padingLeft * 2 - triangleWidth) / (gradeCount);
        int count = 0;
        // Measured from x 0, not from startX, and the triangles use it as their left edge.
        drinkValuePX = spaceW * drinkVlaue;
        if (showText) {
            if (lineGradient == null) {
                int color1 = Color.rgb(255, 255, 255);
                int color2 = Color.rgb(0, 0, 0);
                // White-to-black vertical gradient for the labels and tick lines, built once from
                // the height at that first draw.
                lineGradient = new LinearGradient(0, 0, 0, getHeight(), new int[]{color1, color2},
                        new float[]{0, 1}, Shader.TileMode.CLAMP);//CLAMP 重复最后一个颜色至最后
            }
            paint.setShader(lineGradient);
            // count runs from 0 to 80 inclusive, giving 81 ticks. When the view is too narrow for
            // a positive spacing, no ticks are drawn.
            while (spaceW > 0 && count <= gradeCount) {
                int currentNumber = startNumber + count;
                String currenttext = currentNumber + "";
                Rect bonds = Utils.calcTextRect(paint, currenttext);
                // Each label is centred on its tick, with its baseline padingTop above the bottom.
                // The tick line stops 5 px above the label's height.
                canvas.drawText(currenttext, startX - Utils.calcTextWidth(paint, currenttext) / 2, getHeight() - padingTop, paint);

                canvas.drawLine(startX, (5) + triangleHeight, startX, getHeight() - padingTop - bonds.height() - 5, paint);
                count++;
                startX += spaceW;

            }
            paint.setShader(null);
        } else {//不显示数字
            paint.setColor(textColor);
            String text = drinkVlaue + drawUnit;
            float textWidth = Utils.calcTextWidth(paint, text);
            float texthight = Utils.calcTextHeight(paint, text);
        }

    }

    /**
     * Only this setter triggers a redraw; setShowText and setDrawUnit take effect on the next
     * draw.
     */
    public void setTextColor(int textColor) {
        this.textColor = textColor;
        invalidate();
    }


    private int triangleColor = Color.parseColor("#e4e4e4");
    private int triangleColor2 = Color.WHITE;
    private String drawUnit = "级";
    private float drinkValuePX;
    private int textColor = Color.parseColor("#333333");

    public int getDrinkVlaueColor() {
        // Blends the first two gradient colours by drinkValuePX divided by the bar width. It needs
        // setColors and a completed draw, because drinkValuePX and barRcet are filled in only
        // during onDraw.
        return getColorFrom(barGradientColorArr[0], barGradientColorArr[1], drinkValuePX / (barRcet.width()));
    }

    public String getDrawUnit() {
        return drawUnit;
    }

    public void setDrawUnit(String drawUnit) {
        this.drawUnit = drawUnit;
    }

    //画三角形
    private RectF DrawTriangle(Canvas canvas, int triangleColor, float triangleWidth, float drinkValuePX, float paddingTop) {
        paint.setAntiAlias(true);
        paint.setStrokeWidth(2);
        paint.setStyle(Paint.Style.FILL);
        double jiao = 0.8726646676090568;
        // Uses its own fixed angle instead of the PI/4 used elsewhere, and writes to the shared
        // triangleHeight, which drawBar resets on the next frame.
        triangleHeight = (float) (Math.tan(jiao) * (triangleWidth / 2));
        Path path = new Path();
        // The triangle points down, with a flat top edge at paddingTop and the apex centred below
        // it.
        path.moveTo(drinkValuePX, paddingTop);
        path.lineTo(drinkValuePX + triangleWidth, paddingTop);
        path.lineTo(drinkValuePX + (triangleWidth / 2), triangleHeight + paddingTop);
        path.close();// 使这些点构成封闭的多边形
        paint.setColor(triangleColor);
        float currentX = drinkValuePX;
        canvas.drawPath(path, paint);
        RectF rectf = new RectF(currentX, paddingTop, currentX + triangleWidth, triangleHeight + paddingTop);
        return rectf;
    }


    public float getDrinkVlaue() {
        return drinkVlaue;
    }

    public void setDrinkVlaue(float drinkVlaue) {
        float maxSize = 80;
        // Only the upper bound is enforced, so 95 is stored as 80 while negative values pass
        // through unchanged.
        if (drinkVlaue > maxSize) {
            drinkVlaue = maxSize;
        }
        this.drinkVlaue = drinkVlaue;
        invalidate();
    }

    private int getColorFrom(int startValue, int endValue, float gradientPos) {
        //线性渐变
        int A = 255;
        int R1 = Color.red(startValue);
        int G1 = Color.green(startValue);
        int B1 = Color.blue(startValue);
        int R2 = Color.red(endValue);
        int G2 = Color.green(endValue);
        int B2 = Color.blue(endValue);
        // Linear blend per channel, rounded by adding 0.5 before truncating: red going from 10 to
        // 20 at 0.25 gives 10 + 2.5 + 0.5 = 13. Alpha is always 255, and gradientPos is not
        // clamped.
        int newRed = (int) (R1 + ((R2 - R1) * gradientPos + 0.5));
        int newGreen = (int) (G1 + ((G2 - G1) * gradientPos + 0.5));
        int newBlue = (int) (B1 + ((B2 - B1) * gradientPos + 0.5));
        return Color.argb(A, newRed, newGreen, newBlue);
    }


}
