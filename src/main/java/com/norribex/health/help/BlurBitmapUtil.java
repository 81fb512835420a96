/*
 * Image helpers for backgrounds. fastBlur shrinks a bitmap and applies a two-pass box blur.
 * handleImage redraws a bitmap through one colour matrix built from hue, saturation and brightness
 * levels, where 127 means no change. Both return a new bitmap and leave the input bitmap
 * unchanged.
 */
package com.norribex.health.help;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;

/**
 * Blur and colour adjustment for background images (GlideBlurformation).
 */
public class BlurBitmapUtil {
    //色相、饱和度、亮度的中间值，等于此值时不改变
    private static final int MID_VALUE = 127;
    private static final BlurBitmapUtil instance = new BlurBitmapUtil();

    public static BlurBitmapUtil instance() {
        return instance;
    }

    /**
     * Box blur (two passes, horizontal then vertical) of the bitmap scaled by scale.
     *
     * @param scale  缩放比例，1为原尺寸
     * @param radius 模糊半径（像素）
     */
    public Bitmap fastBlur(Bitmap sentBitmap, float scale, int radius) {
        // The scaled size is never below 1 pixel: 400x300 at scale 0.25 gives 100x75.
        int width = Math.max(1, Math.round(sentBitmap.getWidth() * scale));
        int height = Math.max(1, Math.round(sentBitmap.getHeight() * scale));
        // The copy is a mutable ARGB_8888 bitmap, which setPixels below needs; it also fixes the
        // 4-byte pixel layout that blurPass unpacks.
        Bitmap bitmap = Bitmap.createScaledBitmap(sentBitmap, width, height, false).copy(Bitmap.Config.ARGB_8888, true);
        // A radius under 1 returns the scaled copy without blurring.
        if (radius < 1) {
            return bitmap;
        }
        int[] pix = new int[width * height];
        bitmap.getPixels(pix, 0, width, 0, 0, width, height);
        int[] tmp = new int[pix.length];
        // The horizontal pass reads pix into tmp, and the vertical pass reads tmp back into pix,
        // so the result ends up in pix.
        blurPass(pix, tmp, width, height, radius, true);
        blurPass(tmp, pix, width, height, radius, false);
        bitmap.setPixels(pix, 0, width, 0, 0, width, height);
        return bitmap;
    }

    private void blurPass(int[] in, int[] out, int w, int h, int r, boolean horizontal) {
        int lines = horizontal ? h : w;
        int len = horizontal ? w : h;
        for (int line = 0; line < lines; line++) {
            for (int i = 0; i < len; i++) {
                int a = 0, red = 0, g = 0, b = 0, n = 0;
                // The window is clamped to the line: with r = 2, pixel 0 averages pixels 0 to 2 (n
                // = 3) while interior pixels average 5, so edges are averaged only over pixels
                // that exist.
                for (int k = Math.max(0, i - r); k <= Math.min(len - 1, i + r); k++) {
                    int p = horizontal ? in[line * w + k] : in[k * w + line];
                    // The unsigned shift keeps alpha in 0-255 even when the top bit is set.
                    a += (p >>> 24);
                    red += (p >> 16) & 0xff;
                    g += (p >> 8) & 0xff;
                    b += p & 0xff;
                    n++;
                }
                int index = horizontal ? line * w + i : i * w + line;
                out[index] = ((a / n) << 24) | ((red / n) << 16) | ((g / n) << 8) | (b / n);
            }
        }
    }

    /**
     * @param hue        色相 0-255，127不变
     * @param saturation 饱和度 0-255，127不变
     * @param lum        亮度 0-255，127不变
     */
    public Bitmap handleImage(Bitmap bm, int hue, int saturation, int lum) {
        Bitmap bmp = Bitmap.createBitmap(bm.getWidth(), bm.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmp);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        ColorMatrix hueMatrix = new ColorMatrix();
        // Maps 0-254 to -180..180 degrees: hue 127 gives 0, 254 gives 180 and 0 gives -180.
        float hueDegree = (hue - MID_VALUE) * 1.0f / MID_VALUE * 180;
        hueMatrix.setRotate(0, hueDegree);
        ColorMatrix axisRotate = new ColorMatrix();
        axisRotate.setRotate(1, hueDegree);
        hueMatrix.postConcat(axisRotate);
        axisRotate.setRotate(2, hueDegree);
        hueMatrix.postConcat(axisRotate);

        ColorMatrix saturationMatrix = new ColorMatrix();
        // A value of 127 gives factor 1 (unchanged), 0 gives grey, and 254 doubles the saturation.
        saturationMatrix.setSaturation(saturation * 1.0f / MID_VALUE);

        ColorMatrix lumMatrix = new ColorMatrix();
        float lumScale = lum * 1.0f / MID_VALUE;
        // Scales red, green and blue by lum/127 and leaves alpha at 1; for example, lum 254
        // doubles each channel before ColorMatrix clamps it to 255.
        lumMatrix.setScale(lumScale, lumScale, lumScale, 1);

        ColorMatrix imageMatrix = new ColorMatrix();
        imageMatrix.postConcat(hueMatrix);
        imageMatrix.postConcat(saturationMatrix);
        imageMatrix.postConcat(lumMatrix);

        paint.setColorFilter(new ColorMatrixColorFilter(imageMatrix));
        canvas.drawBitmap(bm, 0, 0, paint);
        return bmp;
    }
}
