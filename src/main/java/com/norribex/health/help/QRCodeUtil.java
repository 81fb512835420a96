/*
 * Builds QR code bitmaps with ZXing: content is encoded as UTF-8 into a module matrix, each module
 * is painted black or white, and failures return null instead of throwing. createQRRoundImage uses
 * level H, which tolerates more covered modules, and draws a rounded logo on a white pad over the
 * centre of a 500-pixel code.
 */
package com.norribex.health.help;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.BitmapShader;
import android.graphics.Shader;
import android.text.TextUtils;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.EnumMap;
import java.util.Map;

/**
 * 二维码生成
 */
public class QRCodeUtil {
    /**
     * 带图片的二维码边长
     */
    private static final int ROUND_QR_SIZE = 500;

    /**
     * 生成黑白二维码，失败返回 null
     *
     * @param content 内容
     * @param size    边长（像素）
     * @return
     */
    public static Bitmap createQRCode(String content, int size) {
        return createQRCode(content, size, ErrorCorrectionLevel.M);
    }

    private static Bitmap createQRCode(String content, int size, ErrorCorrectionLevel level) {
        // Empty content or a non-positive size returns null without calling the encoder.
        if (TextUtils.isEmpty(content) || size <= 0) return null;
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(EncodeHintType.ERROR_CORRECTION, level);
        // Sets a quiet zone of one module around the code.
        hints.put(EncodeHintType.MARGIN, 1);
        try {
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, size, size, hints);
            // The sizes come from the matrix, which ZXing scales to fill the requested size.
            int width = matrix.getWidth();
            int height = matrix.getHeight();
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            return bitmap;
        } catch (WriterException | IllegalArgumentException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 生成中间带圆角图片的二维码（高容错），图片为空时只生成二维码
     *
     * @param context
     * @param content
     * @param logo
     * @return
     */
    public static Bitmap createQRRoundImage(Context context, String content, Bitmap logo) {
        Bitmap qr = createQRCode(content, ROUND_QR_SIZE, ErrorCorrectionLevel.H);
        // A failed encode passes null through; a null logo returns the plain high-correction code.
        if (qr == null || logo == null) return qr;
        Bitmap result = qr.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(result);
        // With a 500-pixel code, the logo is 100 pixels square at (200, 200) with a corner radius
        // of about 16.7. It sits on a white pad 5 pixels wider on each side, spanning 195 to 305.
        float logoSize = result.getWidth() / 5f;
        float left = (result.getWidth() - logoSize) / 2f;
        float top = (result.getHeight() - logoSize) / 2f;
        float radius = logoSize / 6f;
        Paint white = new Paint(Paint.ANTI_ALIAS_FLAG);
        white.setColor(Color.WHITE);
        float border = logoSize / 20f;
        canvas.drawRoundRect(new RectF(left - border, top - border, left + logoSize + border, top + logoSize + border), radius, radius, white);
        Bitmap scaled = Bitmap.createScaledBitmap(logo, (int) logoSize, (int) logoSize, true);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        BitmapShader shader = new BitmapShader(scaled, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        android.graphics.Matrix matrix = new android.graphics.Matrix();
        matrix.setTranslate(left, top);
        // The shader draws the scaled logo from its own origin, so translating it to (left, top)
        // lines the image up with the rounded rectangle that clips it.
        shader.setLocalMatrix(matrix);
        paint.setShader(shader);
        canvas.drawRoundRect(new RectF(left, top, left + logoSize, top + logoSize), radius, radius, paint);
        return result;
    }
}
