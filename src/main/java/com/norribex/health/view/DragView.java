/*
 * Draws a horizontal scale of heart-rate proportions from minProprotion to 100%, split into
 * coloured segments by round sliders, one per entry of sports. The user can drag a slider between
 * its neighbours. onDraw rebuilds the geometry on each frame, then draws the tick labels, the
 * segments, the sliders and, during a drag, a value bubble. drawCircle also stores each slider's
 * bounds in circleRectFS, which onTouchEvent uses to pick the dragged slider and limit its travel.
 * A drag adds its pixel delta divided by lineLength to that slider's entry of proportions; on lift
 * the two-decimal value goes to DragViewSelectListener. Touches hit nothing until a first draw has
 * filled circleRectFS.
 */
package com.norribex.health.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.norribex.health.R;

/**
 * The sliders split the scale into sports.length + 1 coloured segments, so sportColors and
 * linePaints need one entry more than sports, and proportions needs at least sports.length
 * ascending values. Only the count of sports is used here; the names themselves are never drawn.
 */
public class DragView extends View {

    /**
     * 运动比例
     */
    private             float[]               proportions         = new float[]{0.35f, 0.45f, 0.6f, 0.75f, 0.9f};
    /**
     * 静息率比例
     */
    private             float                 minProprotion       = 0.3f;
    /**
     * 运动名字
     */
    private             String[]              sports;
    /**
     * 运动颜色
     */
    private             int[]                 sportColors         = new int[]{Color.GRAY,
            Color.parseColor("#3d9bfe"),
            Color.parseColor("#00d458"),
            Color.parseColor("#f5ce1a"),
            Color.parseColor("#ec7001"),
            Color.parseColor("#fd1601")};

    // 滑动图标半径
    private             int                   circleRadius        = 30;
    // 线宽
    private             int                   lineWidth           = 10;
    /**
     * Pixel position of the minProprotion end of the scale, rebuilt in each onDraw. Its y leaves
     * circleRadius + 50 + selectRectWidth + 30 px above the line for the value bubble, which is
     * 210 px with the defaults.
     */
    private             PointF                startPoint;
    /**
     * Pixel position of the 100% end, circleRadius in from the right edge so a slider placed there
     * stays inside the view.
     */
    private             PointF                endPoint;
    /**
     * Where 0% would sit if the scale were extended left of startPoint; it is only used to derive
     * lineLength.
     */
    private             PointF                calculateStartPoint;
    /**
     * Pixels per whole unit of proportion: a proportion p is drawn at startPoint.x + lineLength *
     * (p - minProprotion), and a drag of d pixels changes p by d / lineLength.
     */
    private             float                 lineLength;
    // 画笔。每个运动对应的画笔
    private             Paint[]               linePaints;
    // 滑块画笔
    private             Paint                 circlePaint;
    /**
     * Outline drawn around each white slider disc.
     */
    private             Paint                 circleStrokePaint;
    // 当前被拽运动位置
    private             float                 lastX;
    // 位置数组
    private             RectF[]               circleRectFS;
    // 下标画笔
    private             Paint                 sPaint;
    // 百分比画笔
    private             Paint                 cPaint;
    // 显示值的矩形宽度
    private             float                 selectRectWidth     = 100;
    // 画笔
    private             Paint                 selectPaint;
    // 下标之间的距离增量
    private             float                 minSubscript        = 0.1f;
    // 当前被拖选的滑块。默认为空，表示无
    private             RectF                 selectRectF         = null;
    /**
     * Index into proportions of the slider being dragged. getSelectRectF sets it on a hit, and it
     * returns to -1 when the gesture ends.
     */
    private             int                   proportionsIndex    = -1;

    private DragViewSelectListener dragViewSelectListener;

    /**
     * Receives the dragged slider's proportion, rounded to two decimals, together with its index,
     * once the finger lifts or the gesture is cancelled.
     */
    public interface DragViewSelectListener {
        void onSelect(float proportion, int index);
    }

    public DragView(Context context) {
        this(context, null);
    }

    public DragView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * sports must be loaded before initPaint, because initPaint sizes circleRectFS from its
     * length.
     */
    public DragView(Context ctx, AttributeSet attrs, int defStyleAttr) {
        super(ctx, attrs, defStyleAttr);
        sports = ctx.getResources().getStringArray(R.array.sportHeartArray);
        initPaint();
    }

    /**
     * Changes the slider count. The new circleRectFS holds only nulls, so touches miss every
     * slider until the redraw fills it.
     */
    public void setSports(String[] sports) {
        this.sports = sports;
        circleRectFS = new RectF[sports.length];
        invalidate();
    }


    public float[] getProportions() {
        return proportions;
    }

    public String[] getSports() {
        return sports;
    }

    public int[] getSportColors() {
        return sportColors;
    }

    /**
     * The array is kept by reference, not copied. Dragging writes into it, so the caller's array
     * and the one from getProportions change as well. No redraw is requested here.
     */
    public void setProportions(float[] proportions) {
        this.proportions = proportions;
    }

    public void setMinProprotion(float minProprotion) {
        this.minProprotion = minProprotion;
    }

    /**
     * Rebuilds one paint per colour into the linePaints array that initPaint sized, so the new
     * array may hold no more colours than the six defaults. Entry i colours the segment left of
     * slider i, and the last entry colours the segment up to 100%.
     */
    public void setSportColors(int[] sportColors) {
        this.sportColors = sportColors;
        for (int i = 0; i < sportColors.length; i++) {
            Paint linePaint = new Paint();
            linePaint.setAntiAlias(true);
            linePaint.setColor(sportColors[i]);
            linePaint.setStyle(Paint.Style.FILL);
            linePaint.setStrokeWidth(lineWidth);
            linePaints[i] = linePaint;
        }
    }

    public void setCircleRadius(int circleRadius) {
        this.circleRadius = circleRadius;
        invalidate();
    }

    public void setLineWidth(int lineWidth) {
        this.lineWidth = lineWidth;
        invalidate();
    }

    private void initPaint() {
        linePaints = new Paint[sportColors.length];
        for (int i = 0; i < sportColors.length; i++) {
            Paint linePaint = new Paint();
            linePaint.setAntiAlias(true);
            linePaint.setColor(sportColors[i]);
            linePaint.setStyle(Paint.Style.FILL);
            linePaint.setStrokeWidth(lineWidth);
            linePaints[i] = linePaint;
        }

        circlePaint = new Paint();
        circlePaint.setColor(Color.parseColor("#fdfdfe"));
        circlePaint.setStyle(Paint.Style.FILL_AND_STROKE);
        circlePaint.setStrokeWidth(1);
        circlePaint.setAntiAlias(true);

        circleStrokePaint = new Paint();
        circleStrokePaint.setColor(getResources().getColor(R.color.line_color));
        circleStrokePaint.setStyle(Paint.Style.STROKE);
        circleStrokePaint.setStrokeWidth(1);
        circleStrokePaint.setAntiAlias(true);

        // Slots stay null until drawCircle records each slider's bounds.
        circleRectFS = new RectF[sports.length];


        sPaint = new Paint();
        sPaint.setColor(Color.GRAY);
        sPaint.setStyle(Paint.Style.FILL);
        sPaint.setStrokeWidth(2);
        sPaint.setTextSize(30);
        sPaint.setTextAlign(Paint.Align.CENTER);
        sPaint.setAntiAlias(true);

        cPaint = new Paint();
        cPaint.setColor(Color.WHITE);
        cPaint.setStyle(Paint.Style.FILL);
        cPaint.setStrokeWidth(2);
        cPaint.setTextSize(40);
        cPaint.setTextAlign(Paint.Align.CENTER);
        cPaint.setAntiAlias(true);

        selectPaint = new Paint();
        selectPaint.setColor(getResources().getColor(R.color.selectRoundColor));
        selectPaint.setStyle(Paint.Style.FILL);
        selectPaint.setStrokeWidth(1);
        selectPaint.setAntiAlias(true);
    }

    public void setDragViewSelectListener(DragViewSelectListener dragViewSelectListener) {
        this.dragViewSelectListener = dragViewSelectListener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With the defaults startPoint is (30, 210), leaving room above the line for the bubble of
        // height selectRectWidth, its 30 px pointer and a 50 px margin.
        startPoint = new PointF(circleRadius, circleRadius + 50 + selectRectWidth + 30);
        endPoint = new PointF(getMeasuredWidth() - circleRadius, startPoint.y);
        // Extends the scale leftwards so the visible span covers 1 - minProprotion of the full
        // 0..1 length. Example: a width of 730 gives endPoint.x 700 and a span of 670; with the
        // factor 0.3 / 0.7 this x becomes 30 - 287 = -257 after the int cast, so lineLength is
        // 957, and 957 * 0.7 ≈ 670 reaches endPoint.
        calculateStartPoint = new PointF((int) (startPoint.x - (endPoint.x - startPoint.x) * (this.minProprotion / (1.0f - this.minProprotion))), startPoint.y);
        lineLength = endPoint.x - calculateStartPoint.x;

        // Order matters: segments are painted over the tick marks, sliders over the segments, and
        // the bubble last, on top. drawCircle also refreshes circleRectFS and selectRectF, which
        // touch handling reads.
        drawSubscriptText(canvas);
        drawLine(canvas);
        drawCircle(canvas);
        drawSelectRect(canvas);
    }

    private void drawSelectRect(Canvas canvas) {
        // Drawn only while a drag is in progress.
        if (selectRectF != null && proportionsIndex > -1) {
            float proprotion = proportions[proportionsIndex];
            // Pixel offset of the slider from startPoint, e.g. (0.45 - 0.3) * 957 ≈ 143.6 px.
            float lengthForProprotion = (lineLength) * (proprotion - minProprotion);
            float left = startPoint.x + lengthForProprotion - selectRectWidth / 2;
            // Places the bubble so its 30 px pointer ends just above the slider. With the
            // defaults: top = 210 - 10 - 30 - 100 - 30 = 40, bottom is 140, the tip is at 170 and
            // the slider top at 180.
            float top = startPoint.y - lineWidth - circleRadius - selectRectWidth - 30;
            float right = left + selectRectWidth;
            float bottom = top + selectRectWidth;
            canvas.drawRoundRect(new RectF(left, top, right, bottom), 5, 5, selectPaint);

            // Downward triangle, 40 px wide, hanging from the bubble's bottom edge and centred on
            // the slider.
            Path path = new Path();
            path.moveTo(startPoint.x + lengthForProprotion - 20, bottom);
            path.lineTo(startPoint.x + lengthForProprotion, bottom + 30);
            path.lineTo(startPoint.x + lengthForProprotion + 20, bottom);
            path.close();
            canvas.drawPath(path, selectPaint);

            Paint.FontMetrics metrics = cPaint.getFontMetrics();
            // Centres the text vertically: the baseline sits half the font height below the
            // bubble's middle line.
            float baseline = bottom - selectRectWidth / 2 + (metrics.descent - metrics.ascent) / 2;
            // Shows the percentage with no decimals, e.g. 0.456 is drawn as 46.
            canvas.drawText(String.format("%.0f", proprotion * 100), startPoint.x + lengthForProprotion, baseline, cPaint);
        }
    }

    private void drawSubscriptText(Canvas canvas) {
        // Ticks fall every minSubscript of lineLength, starting at startPoint and labelled from
        // minProprotion up to 100%. With 0.3 and 0.1 that gives eight labels, 30% to 100%.
        PointF point = new PointF(startPoint.x, startPoint.y);
        float prop = minProprotion;
        while (prop <= 1.0f) {
            float lengthForProprotion = (lineLength) * minSubscript;
            float y = point.y + lineWidth + circleRadius;
            // The 100% position gets only its label, with no tick mark.
            if (prop != 1.0f) {
                canvas.drawLine(point.x, point.y, point.x, y, sPaint);
            }
            canvas.drawText(String.format("%.0f", prop * 100) + "%", point.x, y + (circleRadius + 5), sPaint);
            point.x += lengthForProprotion;
            // Rounding to two decimals stops float error building up over the additions. prop
            // therefore lands on exactly 1.0f, and both the loop bound and the 100% test match it.
            prop = Math.round((prop + minSubscript) * 100) / 100f;
        }
    }

    private void drawLine(Canvas canvas) {
        // Starts at the left view edge, circleRadius before startPoint, so the first segment also
        // runs under the left half of a slider sitting at minProprotion.
        PointF point = new PointF(startPoint.x - circleRadius, startPoint.y);
        float proprotionLast = minProprotion;
        // Runs sports.length + 1 times: one segment per slider, each ending at that slider's
        // centre, then a final segment to endPoint drawn with linePaints[sports.length].
        for (int i = 0; i < sports.length + 1; i++) {
            if (i < sports.length) {
                float proprotion = proportions[i];
                // Example: a first slider at 0.35 with minProprotion 0.3 and lineLength 957 gives
                // 47.85 px. Adding circleRadius 30 makes the segment end at x 77.85, the slider's
                // centre.
                float lengthForProprotion = (lineLength) * (proprotion - proprotionLast);
                // 第一段线需要加上小圆的直径
                if (i == 0) {
                    lengthForProprotion += circleRadius;
                }
                float end = point.x + lengthForProprotion;
                canvas.drawLine(point.x, point.y, end, point.y, linePaints[i]);
                point.x += lengthForProprotion;
                proprotionLast = proprotion;
            } else if (i == sports.length) {
                // 画最后一段线
                canvas.drawLine(point.x, point.y, endPoint.x, point.y, linePaints[i]);
                point.x = endPoint.x;
                proprotionLast = 1.0f;
            }
        }
    }

    private void drawCircle(Canvas canvas) {
        PointF point = new PointF(startPoint.x, startPoint.y);
        float proprotionLast = minProprotion;
        // Only the first sports.length passes draw anything; the extra pass does nothing.
        for (int i = 0; i < sports.length + 1; i++) {
            if (i < sports.length) {
                float proportion = proportions[i];
                // Offset from the previous slider. Summing these places slider i at startPoint.x +
                // lineLength * (proportions[i] - minProprotion), the same spot drawLine ends its
                // segment.
                float l = (lineLength) * (proportion - proprotionLast);
                point.x += l;
                // 开始画圆
                RectF circleRect = new RectF(point.x - circleRadius, point.y - circleRadius, point.x + circleRadius, point.y + circleRadius);
                // These stored bounds are what getSelectRectF hit-tests and what isOutofBound
                // compares neighbours against.
                circleRectFS[i] = circleRect;
                // Keeps the dragged slider's copy in step with its new position, so the next move
                // is limited from where the slider is now drawn.
                if (selectRectF != null && proportionsIndex == i) {
                    selectRectF = new RectF(circleRect);
                }
                // A rounded rect whose corner radius equals half its side is a filled disc.
                canvas.drawRoundRect(circleRect, circleRadius, circleRadius, circlePaint);
                canvas.drawCircle(point.x, point.y, circleRadius, circleStrokePaint);
                proprotionLast = proportion;
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returns true for every event so the view keeps receiving the move and up events of a
        // gesture it started.
        super.onTouchEvent(event);
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // A miss yields null and leaves proportionsIndex at -1, so the moves that follow
                // change nothing.
                selectRectF = getSelectRectF(event.getX(), event.getY());
                lastX = event.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                // Horizontal movement since the previous event. lastX is updated even when no
                // slider is held.
                float delXFloat = event.getX() - lastX;
                if (selectRectF != null && proportionsIndex > -1) {
                    // A move that would overlap a neighbour or pass the end of the scale is
                    // shortened to the remaining gap, so the slider stops flush against that
                    // bound.
                    if (isOutofBound(delXFloat)) {
                        delXFloat = getOutValue(delXFloat);
                    }
                    // Converts pixels to proportion, e.g. 9.57 px on a lineLength of 957 adds
                    // 0.01.
                    float proportion = delXFloat / lineLength;
                    proportions[proportionsIndex] += proportion;
                    invalidate();
                }
                lastX = event.getX();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // selectRectF is non-null only after a hit, and a hit also set proportionsIndex,
                // so the index read here is valid.
                if (dragViewSelectListener != null && selectRectF != null) {
                    float selectProp = proportions[proportionsIndex];
                    // Only the reported value is rounded, e.g. 0.4537 becomes 0.45; the stored
                    // entry keeps its full precision.
                    float propRounded = Math.round(selectProp * 100) / 100f;
                    dragViewSelectListener.onSelect(propRounded, proportionsIndex);
                }
                // Clearing the selection and redrawing removes the value bubble.
                selectRectF = null;
                proportionsIndex = -1;
                lastX = 0;
                invalidate();
                break;
        }
        return true;
    }

    /**
     * 判断拖动超出边界
     *
     * @param proportion 默认根据proportion的正负判断左右滑动
     * @return true表示超出边界
     */
    private boolean isOutofBound(float proportion) {
        // The argument is a pixel delta, despite its name. For a middle slider the bounds are the
        // right edge of the previous slider and the left edge of the next one, as stored by the
        // last draw.
        if (proportionsIndex > 0 && proportionsIndex < circleRectFS.length - 1) {
            if (selectRectF.left + proportion < circleRectFS[proportionsIndex - 1].right ||
                    selectRectF.right + proportion > circleRectFS[proportionsIndex + 1].left) {
                return true;
            }
            return false;
        }
        // First of several sliders: the left bound is the view's left edge, startPoint.x -
        // circleRadius, and the right bound is the next slider.
        if (proportionsIndex == 0 && circleRectFS.length > 1) {
            // 最左边一个
            if (selectRectF.left + proportion < startPoint.x - circleRadius ||
                    selectRectF.right + proportion > circleRectFS[proportionsIndex + 1].left) {
                return true;
            }
            return false;
        }
        // Last of several sliders: the right bound is endPoint.x + circleRadius, which is the
        // view's right edge.
        if (proportionsIndex == circleRectFS.length - 1 && circleRectFS.length > 1) {
            // 最右边一个
            if (selectRectF.left + proportion < circleRectFS[proportionsIndex - 1].right ||
                    selectRectF.right + proportion > endPoint.x + circleRadius) {
                return true;
            }
            return false;
        }
        // A single slider is bounded only by the two view edges.
        if (selectRectF.left + proportion < startPoint.x - circleRadius ||
                selectRectF.right + proportion > endPoint.x + circleRadius) {
            return true;
        }
        return false;
    }

    /**
     * Returns the delta that brings the dragged slider flush with the bound it would cross, using
     * the same cases as isOutofBound. Example: slider left at 100, previous slider right at 90,
     * move of -25 returns 90 - 100 = -10. A move within bounds returns 0.
     */
    private float getOutValue(float xMove) {
        // 下标不为0，且小于数组长度-1，既是拖动处于中间的滑块
        if (proportionsIndex > 0 && proportionsIndex < circleRectFS.length - 1) {
            if (selectRectF.left + xMove < circleRectFS[proportionsIndex - 1].right) {
                return circleRectFS[proportionsIndex - 1].right - selectRectF.left;
            } else if (selectRectF.right + xMove > circleRectFS[proportionsIndex + 1].left) {
                return circleRectFS[proportionsIndex + 1].left - selectRectF.right;
            } else {
                return 0;
            }
        }
        // 下标为0，但是需要有至少两个滑块
        if (proportionsIndex == 0 && circleRectFS.length > 1) {
            if (selectRectF.left + xMove < startPoint.x - circleRadius) {
                return startPoint.x - circleRadius - selectRectF.left;
            } else if (selectRectF.right + xMove > circleRectFS[proportionsIndex + 1].left) {
                return circleRectFS[proportionsIndex + 1].left - selectRectF.right;
            } else {
                return 0;
            }
        }
        // 下标为最大值，且大于1，既是至少两个滑块
        if (proportionsIndex == circleRectFS.length - 1 && circleRectFS.length > 1) {
            if (selectRectF.left + xMove < circleRectFS[proportionsIndex - 1].right) {
                return circleRectFS[proportionsIndex - 1].right - selectRectF.left;
            } else if (selectRectF.right + xMove > endPoint.x + circleRadius) {
                return endPoint.x + circleRadius - selectRectF.right;
            } else {
                return 0;
            }
        }
        if (selectRectF.left + xMove < startPoint.x - circleRadius) {
            return startPoint.x - circleRadius - selectRectF.left;
        } else if (selectRectF.right + xMove > endPoint.x + circleRadius) {
            return endPoint.x + circleRadius - selectRectF.right;
        } else {
            return 0;
        }
    }

    /**
     * Checks the stored bounds in index order, and the first match wins. It sets proportionsIndex
     * as a side effect and returns a copy, so circleRectFS is left untouched when selectRectF is
     * later replaced.
     */
    private RectF getSelectRectF(float x, float y) {
        for (int i = 0; i < circleRectFS.length; i++) {
            RectF rectF = circleRectFS[i];
            if (rectF != null && rectF.contains(x, y)) {
                proportionsIndex = i;
                return new RectF(rectF);
            }
        }
        return null;
    }
}
