/*
 * Glide transformation that fits or center-crops an image to the target size, then redraws it into
 * an ARGB_4444 bitmap with rounded corners and an optional outline. By default only the top two
 * corners are rounded; allRound keeps all four. The settings come from the constructors and
 * setters, and updateDiskCacheKey folds every one of them into the cache key so differently
 * configured instances do not share cached results.
 */
package com.norribex.health.help;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;
import com.velvonex.Tools.log;

import java.security.MessageDigest;

public class GlideRoundTransform extends BitmapTransformation {
    /**
     * Each instance keeps its own corner radius.
     */
    private float radius = 0f;
    /**
     * False means only the top corners are rounded, see roundCrop.
     */
    private boolean allRound = false;
    /**
     * Set only by the five-argument constructor; when false, transform uses fitCenter.
     */
    private boolean isCenterGroup;
    private boolean isStroke = false;

    private int strokeColor;

    /**
     * The argument is used as a pixel radius as-is, with no density conversion.
     */
    public GlideRoundTransform(int dp) {
        this.radius = dp;
    }

    public GlideRoundTransform(int dp,boolean allRound,boolean isStroke,int strokeColor) {
        this.radius = dp;
        this.allRound = allRound;
        this.isStroke =isStroke;
        this.strokeColor =strokeColor;
    }

    public GlideRoundTransform(int dp,boolean allRound,boolean isStroke,int strokeColor,boolean isCenterGroup) {
        this.isCenterGroup  = isCenterGroup;
        this.radius = dp;
        this.allRound = allRound;
        this.isStroke =isStroke;
        this.strokeColor =strokeColor;
    }

    /**
     * Default radius of 4 pixels with top corners only, no outline and fitCenter scaling.
     */
    public GlideRoundTransform() {
        this(4);
    }

    /**
     * Changing any setting after Glide has used this instance also changes its cache key, since
     * updateDiskCacheKey reads the current field values.
     */
    public void setRadius(float rad){
        radius =rad;
    }

    public void setStroke(boolean stroke) {
        isStroke = stroke;
    }

    public void setStrokeColor(int strokeColor) {
        this.strokeColor = strokeColor;
    }

    public void setAllRound(boolean allRound) {
        this.allRound = allRound;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        Bitmap bitmap  =null;
        if (isCenterGroup){
            bitmap = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight);
        }else {
            bitmap = TransformationUtils.fitCenter(pool, toTransform, outWidth, outHeight);
        }

        return roundCrop(pool, bitmap);
    }

    private Bitmap roundCrop(BitmapPool pool, Bitmap source) {
        log.e(source.getWidth()+"   "+source.getHeight());
        if (source == null) return null;
        // ARGB_4444 stores 16 bits per pixel, keeping transparency for the cut corners at reduced
        // colour depth; a pooled bitmap of that size and config is reused when available.
        Bitmap result = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_4444);
        if (result == null) {
            result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_4444);
        }
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        // CLAMP never actually tiles here, because the shader bitmap and the canvas are the same
        // size.
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        RectF rectF = new RectF(0f, 0f, source.getWidth(), source.getHeight());
        canvas.drawRoundRect(rectF, radius, radius, paint);
        // Repaints everything from y=radius down with square corners, so only the top corners stay
        // rounded, e.g. on a 300 px tall image both bottom corners are square.
        if (!allRound){
            RectF rectF2 = new RectF(0f, radius, source.getWidth(), source.getHeight());
            canvas.drawRect(rectF2,paint);
        }

        //是否描边
        if (isStroke){
            //描边
            RectF mInnerRectFR = new RectF(0f, 0f, source.getWidth(), source.getHeight());
            Paint paintFrame = new Paint();
            paintFrame.setAntiAlias(true);
            paintFrame.setStyle(Paint.Style.STROKE);//设置空心
            // The 2 px stroke is centred on the bitmap edge, so about half of it falls outside the
            // canvas and roughly 1 px is visible.
            paintFrame.setStrokeWidth(2);
            paintFrame.setColor(strokeColor);
            paintFrame.setDither(true); //设置防抖动
            canvas.drawRoundRect(mInnerRectFR, radius, radius, paintFrame);
        }
        return result;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        // All five settings go into the key; for example radius 8 with allRound false gives a
        // different key from the same settings with allRound true.
        messageDigest.update((getClass().getName() + radius + allRound + isStroke + strokeColor + isCenterGroup).getBytes(CHARSET));
    }

}
