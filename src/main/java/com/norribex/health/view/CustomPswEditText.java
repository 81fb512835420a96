/*
 * A digit-only input box that hides its real text and instead draws a row of fixed-width slots: a
 * typed digit centred in its slot, or a filled placeholder circle where nothing is typed yet. The
 * constructor reads the styled attributes in initAttr before initView, because initView builds the
 * length filter and both paints from those values. Each text change calls invalidate, and onDraw
 * then redraws every slot from the current text. onMeasure sizes the view to slot count times slot
 * width, unless the parent gives an exact size.
 */
package com.norribex.health.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

import com.norribex.health.R;

/*
 * @description://自定义类
 */
public class CustomPswEditText extends AppCompatEditText {
    private int mNumberColor = Color.BLACK;//数字颜色
    /**
     * This initial value is always overwritten in initAttr, whose fallback when the attribute is
     * absent is white, not gray.
     */
    private int mFillColor = Color.GRAY;//填充色颜色
    /**
     * Serves both as the input length cap and as the number of slots drawn and measured.
     */
    private int mNumberMaxLength = 9;//数字的最大长度
    /**
     * The width of one slot in pixels; it is also the default view height in onMeasure.
     */
    private int mNumberWidth = 0;//数字方框的长度
    private int mFillRadius = 0;//填充色圆点的半径
    private int mInputTextLength = 0;//输入框内容的长度
    private float mNumberSize = 0;//数字的字体大小
    private Paint mBgPaint;
    private Paint mNumberPaint;

    public CustomPswEditText(Context context) {
        this(context, null);
    }

    public CustomPswEditText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomPswEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Must run before initView, which reads mNumberMaxLength, the colours and the text size
        // set here.
        initAttr(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * 获得自定义属性
     */
    private void initAttr(Context context, AttributeSet attrs, int defStyleAttr) {
        // The fallback values below are raw pixel values, not dp, because getDimension returns its
        // default unconverted.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CustomPswEditText, defStyleAttr, 0);
        mNumberColor = ta.getColor(R.styleable.CustomPswEditText_numberColor, Color.BLACK);
        mFillColor = ta.getColor(R.styleable.CustomPswEditText_fillColor, Color.WHITE);
        mNumberMaxLength = ta.getInteger(R.styleable.CustomPswEditText_numberMaxLength, 9);
        // The cast truncates fractional pixels, for example 30.7 becomes 30.
        mNumberWidth = (int) ta.getDimension(R.styleable.CustomPswEditText_numberWidth, 30);
        mFillRadius = (int) ta.getDimension(R.styleable.CustomPswEditText_fillRadius, 10);
        mNumberSize = ta.getDimension(R.styleable.CustomPswEditText_numberSize, 20);
        // Releases the TypedArray, so no attribute may be read from ta after this line.
        ta.recycle();
    }

    /**
     * 设置限定值
     */
    private void initView() {
        // Capping the text at mNumberMaxLength keeps every character inside a drawn slot.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(mNumberMaxLength)});
        setInputType(InputType.TYPE_CLASS_NUMBER);//设置输入框只能输入数字
        setCursorVisible(false);//设置光标不显示
        // A transparent text colour makes super.onDraw paint nothing visible, so only the custom
        // slots show.
        setTextColor(Color.TRANSPARENT);//设置字体颜色
        setFocusableInTouchMode(true);

        //禁止长按复制时弹出的菜单框
        setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returning true consumes the long press, so no selection or copy menu appears.
                return true;
            }
        });

        //画笔
        mBgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);//抗锯齿
        mBgPaint.setColor(mFillColor);
        mBgPaint.setStyle(Paint.Style.FILL_AND_STROKE);

        mNumberPaint = new Paint(Paint.ANTI_ALIAS_FLAG);//抗锯齿
        mNumberPaint.setColor(mNumberColor);
        mNumberPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        mNumberPaint.setTextSize(mNumberSize);
        mNumberPaint.setFakeBoldText(true);     //设置粗体效果
    }

    /**
     * 测量自定义view
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // With the default attributes of 9 slots at 30 px, any non-EXACTLY spec measures 270 x 30
        // px; padding is not added to these sizes.
        setMeasuredDimension(getSize(widthMeasureSpec, mNumberWidth * mNumberMaxLength), getSize(heightMeasureSpec, mNumberWidth));
    }

    private int getSize(int measureSpec, int defaultSize) {
        int specSize;
        int specMode = MeasureSpec.getMode(measureSpec);
        // Only EXACTLY takes the spec size as given; AT_MOST and UNSPECIFIED both use the computed
        // default.
        if (specMode == MeasureSpec.EXACTLY) {
            specSize = MeasureSpec.getSize(measureSpec);
        } else {
            specSize = defaultSize;
        }
        return specSize;
    }

    /**
     * EditText发生变化时执行该方法
     */
    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // Requests a redraw so drawPlaceHolderCircle reflects the new text.
        invalidate();
        Log.i("onTextChanged", "start:" + start + ",lengthBefore:" + lengthBefore + ",lengthAfter:" + lengthAfter);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The slots are drawn after super.onDraw, on top of the invisible text.
        drawPlaceHolderCircle(canvas);
    }

    /**
     * 绘制背景
     */
    private void drawRoundBackground(Canvas canvas) {
        //画圆角矩形，超出部分自动裁减
        canvas.drawRoundRect(getLeft(), getTop(), getRight(), getBottom(), 10, 10, mBgPaint);
    }

    /**
     * 绘制填充色
     */
    private void drawPlaceHolderCircle(Canvas canvas) {
        int xStart = getPaddingLeft();
        int yStart = getPaddingTop();
        String text = getText().toString();
        int textLenth = text.length();

        for (int i = 0; i < mNumberMaxLength; i++) {
            // Slots at or beyond the text length get a circle; for example, text "12" with 9 slots
            // draws digits in slots 0 and 1 and circles in slots 2 to 8.
            if (textLenth == 0 || i > textLenth - 1) {
                // The circle centre is left padding plus i slot widths plus half a slot; with a
                // width of 30, no padding and i = 2, that gives x = 75, centred vertically in the
                // full height.
                canvas.drawCircle(xStart + i * mNumberWidth + mNumberWidth / 2f, getHeight() / 2f, mFillRadius, mBgPaint);
            } else {
                //当前要显示的数字,只显示一位数字
                String currenNum = text.substring(i, i+1);

                float textWidth = getFontWidth(mNumberPaint, currenNum);
                float oneBoxWidth = mNumberWidth;
                Paint.FontMetrics fontMetrics = mNumberPaint.getFontMetrics();
                float fontHeight = fontMetrics.bottom - fontMetrics.top;
                // The glyph is centred in its slot: slot start plus half the slot, minus half the
                // glyph width. With a width of 30, a glyph width of 10 and i = 0, x is 10.
                float x = xStart + i * oneBoxWidth + (oneBoxWidth / 2 - textWidth / 2);
                // Offsetting the baseline by half the font box height minus the bottom centres the
                // box vertically; with top -20 and bottom 5, fontHeight is 25 and y is height/2 +
                // 7.5.
                float y = (getHeight() / 2f) + (fontHeight / 2) - fontMetrics.bottom;	//  字体中线，字体居中显示
                canvas.drawText(currenNum, x , y, mNumberPaint);
            }
        }
    }

    /**
     * 获取字符串在该画笔的宽度
     */
    public float getFontWidth(Paint paint, String str){
        // Measures the tight glyph bounds rather than the advance width, so a narrow digit such as
        // 1 still centres by its visible ink.
        Rect bounds = new Rect();
        paint.getTextBounds(str, 0, str.length(), bounds);
        return bounds.width();
    }

    /**
     * 获取字符串在该画笔的高度
     */
    public float getFontHeight(Paint paint, String str){
        // Returns the height of the tight glyph bounds, which differs from the font metrics height
        // used in drawPlaceHolderCircle.
        Rect bounds = new Rect();
        paint.getTextBounds(str, 0, str.length(), bounds);
        return bounds.height();
    }

}
