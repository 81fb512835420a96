/*
 * Circular countdown dial: a 120-tick ring, an optional bitmap cropped into the inner circle, a
 * fading progress arc and a pointer, all driven by mProgress. startCountdown animates mProgress
 * linearly from maxProgress to 0 over the given milliseconds. On each frame it reports remaining
 * whole seconds to the listener and invalidates, then reports a finish at the end. onDraw paints
 * the bitmap, ticks, arc and pointer in that order, so later layers cover earlier ones.
 */
package com.norribex.health.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.norribex.health.R;

public class CirclePointerView extends View {
    private Paint calibrationPaint, circleProgressPaint,pointerPaint,mBitmapPaint;
    private float calibrationWidth = 30f;
    private ValueAnimator startAnimator;
    private float progressWidth = 60f;
    private int rotate = 3;
    private Matrix mShaderMatrix = new Matrix();
    private Bitmap mBitmap;
    private Path circlePath = new Path();
    private int mProgress;
    private int direction = -1;
    private int maxProgress;
    private CircleVavesListener circleVavesListener;

    public interface  CircleVavesListener{
        void  downTimeValue(int value);
        void  downTimeFinish();
    }

    public CirclePointerView(Context context) {
        this(context, null);
    }

    public CirclePointerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
   public void setCircleVavesListener(CircleVavesListener circleVavesListener){
       this.circleVavesListener=circleVavesListener;
   }

    public CirclePointerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
        // There is one progress step per 3-degree tick, so 360/3 = 120 steps, and the dial starts
        // full.
        maxProgress=360/rotate;
        mProgress =maxProgress;
        circlePath.reset();
    }

    private void initPaint() {


        calibrationPaint = new Paint();/*设置画笔*/
        calibrationPaint.setAntiAlias(true);
        calibrationPaint.setStrokeWidth(1.5f);
        calibrationPaint.setColor(Color.GRAY);
        calibrationPaint.setStyle(Paint.Style.STROKE);

        circleProgressPaint = new Paint();/*设置画笔*/
        circleProgressPaint.setAntiAlias(true);
        circleProgressPaint.setStrokeWidth(progressWidth);
        circleProgressPaint.setStyle(Paint.Style.STROKE);

        mBitmapPaint = new Paint();
        mBitmapPaint.setAntiAlias(true);



        pointerPaint = new Paint();/*设置画笔*/
        pointerPaint.setAntiAlias(true);
        pointerPaint.setStrokeWidth(8);
        pointerPaint.setColor(getResources().getColor(R.color.blue_splash));
        pointerPaint.setStyle(Paint.Style.STROKE);


    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // Uses a square of the smaller spec size so the drawing code can treat width and height as
        // equal.
        int size = Math.min(width, height);
        setMeasuredDimension(size, size);

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawCenterBitmap(canvas);
        drawCalibrationLine(canvas);
        drawProgressArc(canvas, mProgress);
        drawPointer(canvas);
   }

    public  void  resetValue(){
        mBitmap=null;
        mProgress=maxProgress;
        invalidate();
    }

    public void startCountdown(final long downTime){
        // Listeners are removed before the old animator is cancelled, so replacing a running
        // countdown does not fire its downTimeFinish.
        releaseAnimator();
        startAnimator=ValueAnimator.ofInt(maxProgress,0);
        startAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (int) animation.getAnimatedValue();
                mProgress=value;
                if (circleVavesListener!=null){
                    // downTime/1000 is integer division, so partial seconds are dropped before
                    // scaling. With 60000 ms and mProgress 60 this gives ceil(0.5*60) = 30, while
                    // 1500 ms counts as 1 second.
                    int time= (int) Math.ceil(((float) mProgress/maxProgress)*(downTime/1000));
                    circleVavesListener.downTimeValue(time);
                }
                invalidate();
            }
        });
        startAnimator.setInterpolator(new LinearInterpolator());//动画插补器:实现匀速运动
        // ValueAnimator also calls onAnimationEnd after cancel, so a cancel with this listener
        // still attached reports downTimeFinish too.
        startAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (circleVavesListener!=null){
                    circleVavesListener.downTimeFinish();
                }
            }
        });
        startAnimator.setDuration(downTime);
        startAnimator.start();
    }

    private void releaseAnimator(){
        if (startAnimator!=null){
            startAnimator.removeAllListeners();
            startAnimator.removeAllUpdateListeners();
            startAnimator.cancel();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancelling with the listeners already removed stops frames and callbacks once the view
        // leaves the window.
        releaseAnimator();
        super.onDetachedFromWindow();
    }
    /**
     * A running countdown is cancelled and the dial emptied, and the end listener reports
     * downTimeFinish. With nothing running the listener is told directly, so a registered listener
     * hears the finish in both cases.
     */
    public void stopCountdown(){
        if (startAnimator!=null&&startAnimator.isRunning()){
            startAnimator.cancel();
            mProgress=0;
            invalidate();
        } else if (circleVavesListener!=null){
            circleVavesListener.downTimeFinish();
        }

    }
    public void  setImageBitmap(Bitmap bitmap){
        mBitmap=bitmap;
        invalidate();
    }

    private void drawCenterBitmap(Canvas canvas){
        float radius= getWidth()/2-calibrationWidth;
        if (mBitmap==null){
            return;
        }
        BitmapShader bitmapShader = new BitmapShader(mBitmap, Shader.TileMode.CLAMP,Shader.TileMode.CLAMP);
        mBitmapPaint.setShader(bitmapShader);
        int bitmapWidth=mBitmap.getWidth();
        int bitmapHeight=mBitmap.getHeight();

        RectF boundsRect  = new RectF(calibrationWidth, calibrationWidth, getWidth()-calibrationWidth, getHeight()-calibrationWidth);
        updateShaderMatrix(bitmapWidth,bitmapHeight,boundsRect,bitmapShader);
        canvas.drawCircle(getWidth() / 2, getHeight() / 2, radius, mBitmapPaint);
    }

    private void updateShaderMatrix(int bitmapWidth, int bitmapHeight, RectF boundsRect, BitmapShader bitmapShader){
        // Passing null resets the matrix to identity before the new scale and offset are applied.
        mShaderMatrix.set(null);
        float scale;
        float dx = 0;
        float dy = 0;
        // This is a center-crop: scale until the bitmap covers the bounds, then center the
        // overflow. With 540x540 bounds in a 600px view and a 200x100 bitmap, 200*540 > 540*100,
        // so scale = 5.4, the scaled width is 1080, dx = -270 and the shader shifts by (-240, 30).
        if (bitmapWidth * boundsRect.height() > boundsRect.width() * bitmapHeight) {
            scale = boundsRect.height() / (float) bitmapHeight;
            dx = (boundsRect.width() - bitmapWidth * scale) * 0.5f;
        } else {
            scale = boundsRect.width() / (float) bitmapWidth;
            dy = (boundsRect.height() - bitmapHeight * scale) * 0.5f;
        }

        mShaderMatrix.setScale(scale, scale);
        mShaderMatrix.postTranslate((int) dx + calibrationWidth, (int) dy + calibrationWidth);
        bitmapShader.setLocalMatrix(mShaderMatrix);

    }

    private void drawProgressArc(Canvas canvas,int progress){
        /**绘制进度*/
        int centerX = getWidth() / 2;
        // Insetting by half the 60px stroke keeps the arc inside the view, where it covers the
        // outer 60px of radius over the ticks.
        RectF boudsRect  = new RectF(progressWidth / 2, progressWidth / 2, getWidth() - (progressWidth / 2), getHeight() - (progressWidth / 2));
        for (int i = 0; i <progress; i++) {
            // Alpha grows with the segment index, from 0 at the top to 198 at i = 119, so the arc
            // is faint at its start and darkest at its moving end.
            int alpha=(int)(rotate*i/360f*200f);
            circleProgressPaint.setARGB(alpha,79,136,217);
            // Canvas angles run clockwise with -90 at the top, and direction is -1. Segment i
            // starts at -90 - 3i and sweeps -3, so progress p fills 3p degrees counterclockwise
            // from the top; 60 fills the left half.
            canvas.drawArc(boudsRect, direction*(i * rotate)-90, direction*rotate, false, circleProgressPaint);/*画圆弧*/
        }
    }

    /**
     * 绘制量表
     * @param canvas
     */

    private void drawCalibrationLine(Canvas canvas) {
        float center =  getWidth()/2;
        canvas.save();
        canvas.translate(center,center);
        for(int i=0;i<360/rotate;i++){
            canvas.drawLine(0,center,0,center-calibrationWidth,calibrationPaint);/*绘制刻度线*/
            canvas.rotate(rotate);/*旋转*/
        }
        canvas.restore();/*恢复画布*/
    }


    private void drawPointer(Canvas canvas){
        /**定位*/
        float centerX = getWidth()/2;
        canvas.save();
        canvas.translate(centerX,centerX);
        // The pointer follows the arc's leading end: mProgress 120 rotates -360 (straight up) and
        // 60 rotates -180 (straight down).
        int pointerRotate=direction*mProgress*rotate;
        canvas.rotate(pointerRotate);
        canvas.drawLine(0, 0,0, -30, pointerPaint);
        // A 15px ring centered 45px above the center spans 30 to 60px out. It joins the short
        // inner line to the outer line, which runs to the edge.
        float circleY=-30-15;
        canvas.drawCircle(0,circleY,15,pointerPaint);
        float endY=-30-15*2;
        canvas.drawLine(0, endY,0, -centerX, pointerPaint);
        canvas.restore();/*恢复画布*/

    }
}
