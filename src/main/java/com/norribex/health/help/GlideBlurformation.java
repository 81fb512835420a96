/*
 * Glide transformation that center-crops an image to the target size and then passes it through
 * BlurBitmapUtil's fastBlur and handleImage in that order, each step taking the previous step's
 * bitmap.
 */
package com.norribex.health.help;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.security.MessageDigest;

public class GlideBlurformation extends BitmapTransformation {

    private Context context;

    public GlideBlurformation(Context context) {
        this.context = context;

    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        Bitmap bitmap = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight);

        // Runs on the cropped bitmap, so it only sees the outWidth by outHeight pixels rather than
        // the full source.
        bitmap = BlurBitmapUtil.instance().fastBlur(bitmap, 1f, 80);

        bitmap = BlurBitmapUtil.instance().handleImage(bitmap, 127, 100, 127);

        return bitmap;
    }


    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {

    }
}
