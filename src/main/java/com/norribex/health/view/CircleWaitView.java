/*
 * Draws a waiting indicator: a gray disc with a white inner disc, a 90-degree arc fading from
 * transparent to blue, and an optional bitmap filling the inner circle. startAnimation builds a
 * ValueAnimator on its first call and restarts it on each call. Each frame writes the animated
 * angle into startRotate and invalidates, so onDraw turns the arc once every three seconds until
 * stopAnimation cancels it. drawCenterBitmap fits the bitmap from setImageBitmap to a square
 * inside the inner circle.
 */
package com.norribex.health.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.norribex.health.R;

/**
 * 自定义圆形等待动画
 * 
 */
public class CircleWaitView extends View {

	private String circleColor1 = "#EEEEEE";
	private String circleColor2 = "#FFFFFF";
	private float circleLineWidth = 50;
	private float startRotate = -90;
	private float lineRotate = 90;
	private Paint cPaint1, cPaint2, linePaint;

	private ValueAnimator scannerAnimation;
	/**
	 * Milliseconds for one full turn of the arc, from -90 to 270 degrees.
	 */
	private long durationTime = 3000;
	private Paint mBitmapPaint;
	private Bitmap mBitmap;
	/**
	 * Reused by every draw and cleared at the start of each updateShaderMatrix call.
	 */
	private Matrix mShaderMatrix = new Matrix();

	public CircleWaitView(Context context) {
		this(context, null);
	}

	public CircleWaitView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public CircleWaitView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		// Reuses the CircleProgressView styleable and reads only index 1, the ring width.
		TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CircleProgressView);
		circleLineWidth = typedArray.getDimension(1, 50);
		typedArray.recycle();
		// 先读取线宽再初始化画笔，使圆弧画笔使用读取到的线宽
		initPaint();
	}

	private static Bitmap DrawableToBitmap(Drawable drawable) {
		// 取 drawable 的长宽
		int tmpWidth = drawable.getIntrinsicWidth();
		int tmpHeight = drawable.getIntrinsicHeight();
		// 取 drawable 的颜色格式
		Bitmap.Config tmpConfig = drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565;
		// 建立对应 bitmap
		Bitmap tmpBitmap = Bitmap.createBitmap(tmpWidth, tmpHeight, tmpConfig);
		// 设置 drawable 的绘制范围
		drawable.setBounds(0, 0, tmpWidth, tmpHeight);
		// 把 drawable 内容画到 bitmap 的画布中
		Canvas canvas = new Canvas(tmpBitmap);
		drawable.draw(canvas);
		return tmpBitmap;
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
		mBitmapPaint = new Paint();
		mBitmapPaint.setAntiAlias(true);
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
		canvas.drawCircle(this.getWidth() / 2, this.getHeight() / 2, this.getWidth() / 2, cPaint1);//外侧的大实心圆
		canvas.drawCircle(this.getWidth() / 2, this.getHeight() / 2, this.getWidth() / 2 - circleLineWidth, cPaint2);//中间的实心圆
		drawArcLine(canvas);
		drawCenterBitmap(canvas);
	}

	// 画圆弧
	private void drawArcLine(Canvas canvas) {
		int x = getWidth() / 2;
		int y = x;
		// The arc fades from transparent at its start to opaque blue at its end, so the solid head
		// leads the rotation.
		int[] colors = new int[] { Color.TRANSPARENT, Color.parseColor("#FF2C53F3") };// 创建多个颜色
		// With lineRotate 90 the blue stop sits at 0.25 of the circle; the rotation below moves
		// that stop around with the arc.
		float[] fractions = new float[] { 0.0f, lineRotate / 360 };// 对应颜色渐变的百分比
		SweepGradient sweepGradient = new SweepGradient(x, y, colors, fractions);// 扫描渐变
		Matrix matrix = new Matrix();
		matrix.setRotate(startRotate - 6, x, y);// 以当前起始角度旋转，补-6度是为了弥补端点的尺寸
		sweepGradient.setLocalMatrix(matrix);
		linePaint.setShader(sweepGradient);
		float left = circleLineWidth / 2;
		float top = circleLineWidth / 2;
		float right = this.getWidth() - circleLineWidth / 2;
		float bottom = this.getWidth() - circleLineWidth / 2;
		canvas.drawArc(new RectF(left, top, right, bottom), startRotate, lineRotate, false, linePaint);
	}

	// 画中间的图片
	private void drawCenterBitmap(Canvas canvas) {
		// Same radius as the white disc, so the picture fills exactly the inner circle.
		final float radius = getWidth() / 2 - circleLineWidth;
		// 当没有图片时不绘制图片
		if (mBitmap == null) {
			return;
		}

		// CLAMP stretches the edge pixels past the fitted image, which fills the parts of the
		// circle outside the square.
		final BitmapShader bitmapShader = new BitmapShader(mBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
		mBitmapPaint.setShader(bitmapShader);

		final int bitmapHeight = mBitmap.getHeight();
		final int bitmapWidth = mBitmap.getWidth();
		// Half the side of the square inscribed in the circle: radius 100 gives 70.7, a
		// 141.4-pixel square that the image is fitted into.
		float width = (float) (radius * Math.sqrt(0.5d));

		// 创建一个矩形,矩形的左上角坐标为（centerx-rect.w/2,centary-rect.h/2）
		// ，右下角的坐标为（centerx+rect.w/2,centary+rect.h/2）
		RectF rect = new RectF(getWidth() / 2 - width, getWidth() / 2 - width, getHeight() / 2 + width, getHeight() / 2 + width);
		updateShaderMatrix(bitmapWidth, bitmapHeight, rect, bitmapShader);
		// 画图片
		canvas.drawCircle(getWidth() / 2, getHeight() / 2, radius, mBitmapPaint);

	}

	/**
	 * Scales the bitmap uniformly so its longer side fills the rect and centers it along the
	 * shorter side, then offsets it to the rect's top-left. A 200x100 bitmap in a 141.4 square
	 * uses scale 0.707 and dy = (141.4 - 70.7) / 2 ≈ 35.4; square bitmaps take the width branch.
	 */
	private void updateShaderMatrix(int bitmapWidth, int bitmapHeight, RectF rect, BitmapShader bitmapShader) {
		float scale;
		float dx;
		float dy;
		mShaderMatrix.set(null);

		if (bitmapWidth < bitmapHeight) {
			scale = rect.height() / (float) bitmapHeight;
			dx = (rect.width() - bitmapWidth * scale) * 0.5f;
			dy = 0;
		} else {
			scale = rect.width() / (float) bitmapWidth;
			dx = 0;
			dy = (rect.height() - bitmapHeight * scale) * 0.5f;
		}

		mShaderMatrix.setScale(scale, scale);
		mShaderMatrix.postTranslate(rect.left + dx, rect.top + dy);
		bitmapShader.setLocalMatrix(mShaderMatrix);

	}

	public void stopAnimation() {
		// Only a running animator is cancelled, and startRotate keeps its last value, so the arc
		// stays where it stopped.
		if (scannerAnimation != null && scannerAnimation.isRunning()) {
			scannerAnimation.cancel();
		}

	}

	public void startAnimation() {

		/*
		 * 为动画设置动画数值左右，控制这个数值可以在运行时完成动画的效果通过对ValueAnimator设置TypeEvaluator对象，达到
		 * 获取动画数值的目的(由上边ofFloat方法括号的参数决定)通过addUpdateListener方法增加监听几何图形的死变化，达到动态的改变图像的目的，
		 * 在视图刷新方法中完成图形的重新绘制
		 */
		if (scannerAnimation == null) {
			// Created once and reused: -90 is the top, and the range spans one full turn.
			scannerAnimation = ValueAnimator.ofFloat(-90, 270);
			// 设置动画的播放时间
			scannerAnimation.setDuration(durationTime);
			// 设置动画播放的次数
			scannerAnimation.setRepeatCount(ValueAnimator.INFINITE);
			// 设置插值器，表示动画以何种规律播放
			scannerAnimation.setInterpolator(new LinearInterpolator());
			scannerAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
				@Override
				public void onAnimationUpdate(ValueAnimator valueAnimator) {
					// Each frame moves the arc start and the gradient rotation together, since
					// drawArcLine reads startRotate for both.
					startRotate = (Float) valueAnimator.getAnimatedValue();
					invalidate();
				}
			});
		}
		// Cancelling first makes a repeated call begin a fresh turn from -90.
		if (scannerAnimation.isRunning()) {
			scannerAnimation.cancel();
		}

		// 开始播放动画
		scannerAnimation.start();
	}

	/**
	 * A null bitmap removes the picture, since drawCenterBitmap returns early without one.
	 */
	public void setImageBitmap(Bitmap bitmap) {
		this.mBitmap = bitmap;
		invalidate();
	}

	public void setImageBitmap(int resId) {
		// Ids of 0 or below are ignored and keep the current bitmap.
		if (resId > 0) {
			this.mBitmap = BitmapFactory.decodeResource(this.getResources(), resId);
			invalidate();
		}

	}

}
