/*
 * Draws a square progress dial: a light gray disc, a white inner disc inset by the ring width, a
 * gradient arc for the progress, and the number with a smaller "%" beside it. Ring width, starting
 * progress and text size come from the CircleProgressView styleable. setProgress stores a value
 * and invalidates. onDraw clamps that value to 0..100 in the field itself, so getProgress returns
 * the clamped value only after a draw.
 */
package com.norribex.health.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.View;

import com.norribex.health.R;

/**
 * 自定义圆形进度条
 * 
 */
public class CircleProgressView extends View {

	private String circleColor1 = "#EEEEEE";
	private String circleColor2 = "#FFFFFF";
	private float circleLineWidth = 50;
	private float startRotate = -90;
	private float lineRotate = 90;
	private int progress = 10;
	private float textProgressSize = 100;
	private Paint cPaint1, cPaint2, linePaint, textPaint;

	public CircleProgressView(Context context) {
		this(context, null);
	}

	public CircleProgressView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public CircleProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CircleProgressView);
		// Indices 1, 0 and 2 are positions in the styleable array; progress defaults to 50 here,
		// replacing the field's initial 10.
		circleLineWidth = typedArray.getDimension(1, 50);
		progress = typedArray.getInteger(0, 50);
		textProgressSize = typedArray.getDimension(2, 100);
		typedArray.recycle();
		// Paints are built after the attributes are read so linePaint takes the loaded ring width.
		initPaint();
	}

	/**
	 * 初始化画笔参数
	 */
	private void initPaint() {
		cPaint1 = new Paint();
		cPaint1.setAntiAlias(true);
		cPaint1.setColor(Color.parseColor(circleColor1));
		cPaint2 = new Paint();
		cPaint2.setAntiAlias(true);
		cPaint2.setColor(Color.parseColor(circleColor2));
		linePaint = new Paint();
		linePaint.setAntiAlias(true);
		linePaint.setStrokeWidth(circleLineWidth);
		linePaint.setStyle(Paint.Style.STROKE);
		linePaint.setStrokeCap(Paint.Cap.ROUND);// 圆角
		textPaint = new Paint();
		textPaint.setAntiAlias(true);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int height = MeasureSpec.getSize(heightMeasureSpec);
		width = Math.min(width, height);
		setMeasuredDimension(width, width);// 强制改View为以最短边为宽高的正方形
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// The clamp writes back to the field, so an out-of-range value given to setProgress is
		// replaced at the first draw.
		if (progress < 0) {
			this.progress = 0;
		} else if (progress > 100) {
			this.progress = 100;
		}
		// The white disc drawn over the gray one leaves a gray band circleLineWidth wide, so these
		// two calls must stay in this order.
		canvas.drawCircle(this.getWidth() / 2, this.getHeight() / 2, this.getWidth() / 2, cPaint1);//外侧的大实心圆
		canvas.drawCircle(this.getWidth() / 2, this.getHeight() / 2, this.getWidth() / 2 - circleLineWidth, cPaint2);//中间的实心圆
		drawArcLine(canvas);
		drawProgressText(canvas);// 必须在画圆弧后再画才看得到，否则会被遮住看不到
	}

	// 画圆弧
	private void drawArcLine(Canvas canvas) {
		// Sweep angle in degrees: progress 25 gives 25 / 100 * 360 = 90.
		lineRotate = progress / 100f * 360;
		int x = getWidth() / 2;
		int y = x;
		int[] colors = new int[] {Color.parseColor("#7B94FA"), Color.BLUE };// 创建多个颜色
		// The gradient spans exactly the swept fraction, e.g. 0.25 for a 90-degree arc, so the
		// dark blue always lands on the arc's end.
		float[] fractions = new float[] { 0.0f, lineRotate / 360 };// 对应颜色渐变的百分比
		SweepGradient sweepGradient = new SweepGradient(x, y, colors, fractions);// 扫描渐变
		Matrix matrix = new Matrix();
		// A sweep gradient starts at 3 o'clock, so rotating it by startRotate lines its start up
		// with the arc starting at the top.
		matrix.setRotate(startRotate - 8, x, y);// 设置旋转起始角度为-90度，补-8度是为了弥补端点的尺寸
		sweepGradient.setLocalMatrix(matrix);
		linePaint.setShader(sweepGradient);
		// The bounds are inset by half the stroke so the stroke's outer edge meets the view edge
		// and the arc covers the gray band.
		float left = circleLineWidth / 2;
		float top = circleLineWidth / 2;
		float right = this.getWidth() - circleLineWidth / 2;
		float bottom = this.getWidth() - circleLineWidth / 2;
		canvas.drawArc(new RectF(left, top, right, bottom), startRotate, lineRotate, false, linePaint);
	}

	// 画进度百分比文字
	private void drawProgressText(Canvas canvas) {
		textPaint.setTextAlign(Paint.Align.CENTER);
		textPaint.setColor(Color.BLACK);
		textPaint.setFakeBoldText(true);// 设置是否加粗
		textPaint.setTextSize(textProgressSize);// 必须要设置字体大小，否则算出来的Rect和TextBounds都是0
		String text = String.valueOf(progress);
		Rect rect = new Rect();
		textPaint.getTextBounds(text, 0, text.length(), rect);
		int x = this.getWidth() / 2;
		// drawText takes the baseline, so half the text height is added to center the digits:
		// height 400 with text height 72 gives baseline 236.
		int y = this.getHeight() / 2 + rect.height() / 2;// 要考虑字符Rect的高度
		canvas.drawText(text, x, y, textPaint);
		textPaint.setTextAlign(Paint.Align.LEFT);
		textPaint.setFakeBoldText(false);// 设置是否加粗
		textPaint.setTextSize(textProgressSize / 2);// 必须要设置字体大小，否则算出来的Rect和TextBounds都是0
		// The "%" starts 10 px past the number's right edge on the same baseline. Alignment, bold
		// and size change here, so each call sets them again at the top.
		x = this.getWidth() / 2 + rect.width() / 2 + 10;// 要考虑字符Rect的宽度
		canvas.drawText("%", x, y, textPaint);
	}

	public void setProgress(int progress) {
		this.progress = progress;
		this.invalidate();// 必须要刷新
	}

	public int getProgress() {
		return this.progress;
	}

}
