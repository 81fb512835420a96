/*
 * Abstract base for recycler card views that paints its own background. It draws a rounded
 * rectangle filled with a vertical linear gradient, optionally over a blurred shadow rectangle
 * offset behind it. When the view is disabled it uses a flat colour instead. onSizeChanged
 * rebuilds both rectangles and the gradient for the new size, and onDraw paints them. The gradient
 * setters rebuild the shader at once only after a size is known.
 */
package com.norribex.health.view;

import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.norribex.health.R;
import com.norribex.recycler.RecyclerBaseView;

public abstract class MainBaseView extends RecyclerBaseView {

    /**
     * Fill paint for the background rectangle; onDraw swaps its shader depending on the enabled
     * state.
     */
    private Paint mPaint=new Paint(Paint.ANTI_ALIAS_FLAG);
    private LinearGradient backGradient;
    /**
     * Both rectangles stay null until the first onSizeChanged call.
     */
    private RectF mBackGroundRect,shadowGroundRect;
    private Paint shadowPaint=new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * Corner radius in pixels, used for both rectangles; setRound does not invalidate, so a new
     * value appears on the next redraw.
     */
    private int round=20;
    private float[] positions;
    /**
     * Defaults to two transparent stops, so the background is invisible until a gradient colour is
     * set.
     */
    private int[] colors=new int[]{Color.TRANSPARENT,Color.TRANSPARENT};
    private boolean isCardStyle=true;

    /**
     * The background is trimmed by these amounts on its right and bottom, and the shadow starts at
     * them. For w=100, h=80: background (0,0,95,75), shadow (5,5,98,78), so the shadow sticks out
     * below and to the right.
     */
    private float mOffsetX=5,mOffsetY=5;
    /**
     * Holds a colour resource id, not a colour value; it is resolved each time a disabled view
     * draws.
     */
    private int notEnableColor= R.color.unEnable_color;


    public MainBaseView(Context context) {
        super(context);
        init();
    }

    /**
     * Reuses existing layout params when present, which must then be MarginLayoutParams for the
     * cast; otherwise it creates new ones with the given size.
     */
    public MainBaseView(Context context, int width, int height) {
        super(context);
        ViewGroup.MarginLayoutParams layoutParams;
        if (getLayoutParams()!=null){
            layoutParams=(ViewGroup.MarginLayoutParams)getLayoutParams();
            layoutParams.width =width;
            layoutParams.height =height;
        }else {
            layoutParams = new ViewGroup.MarginLayoutParams(width, height);
        }

        setLayoutParams(layoutParams);
        init();
    }

    public MainBaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();

    }

    public MainBaseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void setCardStyle(boolean cardStyle) {
        isCardStyle = cardStyle;
        invalidate();
    }

    private void init(){
        mPaint.setAntiAlias(true);
        mPaint.setDither(true);
        mPaint.setStyle(Paint.Style.FILL);

        shadowPaint.setAntiAlias(true);
        shadowPaint.setColor(getResources().getColor(R.color.shadowColor));
        shadowPaint.setMaskFilter(new BlurMaskFilter(3, BlurMaskFilter.Blur.NORMAL));

        // Clears the will-not-draw flag so that onDraw runs and paints the card background.
        setWillNotDraw(false);
    }

    public int getRound() {
        return round;
    }

    public void setRound(int round) {
        this.round = round;
    }

    /**
     * Null positions spread the two colours evenly from the top to the bottom of the background
     * rectangle; no invalidate is issued here.
     */
    public void setGradientColor(int startColor,int endColor){

        this.colors =new int[]{startColor,endColor};
        positions=null;
        if (mBackGroundRect!=null)
            backGradient = new LinearGradient(mBackGroundRect.left, mBackGroundRect.top, mBackGroundRect.left, mBackGroundRect.bottom,colors,positions, Shader.TileMode.CLAMP);

    }



    /**
     * positions must be null or the same length as colors, as LinearGradient requires; both arrays
     * are kept by reference.
     */
    public void setGradientColor(float[] positions,int... colors ){

        this.colors =colors;
        this.positions = positions;
        if (mBackGroundRect!=null)
            backGradient = new LinearGradient(mBackGroundRect.left, mBackGroundRect.top, mBackGroundRect.left, mBackGroundRect.bottom,colors,positions, Shader.TileMode.CLAMP);
    }


    protected float getDimension(int resId){
        return getResources().getDimension(resId);
    }




    /**
     * Rebuilds the geometry and gradient on every size change so that the gradient spans the
     * current height.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {

        super.onSizeChanged(w, h, oldw, oldh);

        //背景矩形
        mBackGroundRect =new RectF(0,0,w-mOffsetX,h-mOffsetY);
        //四边阴影的实现;
        shadowGroundRect=new RectF(0+mOffsetX,0+mOffsetY,w-mOffsetX+3,h-mOffsetY+3);
        //线性渐变
        backGradient = new LinearGradient(mBackGroundRect.left, mBackGroundRect.top, mBackGroundRect.left, mBackGroundRect.bottom,colors,positions, Shader.TileMode.CLAMP);

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // With no colours, nothing is drawn, not even the shadow.
        if (colors==null||colors.length==0)
            return;

        // When disabled, the fill is a two-stop gradient of one colour, which gives a solid fill;
        // it is allocated on every draw.
        if (isEnabled()){
            mPaint.setShader(backGradient);
        }else {
            mPaint.setShader(new LinearGradient(0, 0, getWidth(), getHeight(),new int[]{
                    getResources().getColor(notEnableColor), getResources().getColor(notEnableColor)
            },null, Shader.TileMode.CLAMP));
        }




        // The shadow is drawn first so the background covers it except along the offset edges.
        if (isCardStyle)
            canvas.drawRoundRect(shadowGroundRect, round, round, shadowPaint);

        if (mBackGroundRect!=null)
            canvas.drawRoundRect(mBackGroundRect, round, round, mPaint);
    }


    public void setNotEnableColor(int notEnableColor) {
        this.notEnableColor = notEnableColor;
    }

    /**
     * Invalidates so that the switch between gradient and disabled fill is repainted.
     */
    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        invalidate();
    }
}
