/*
 * Captures a view or a whole activity window as a bitmap and saves it as a PNG in the shared
 * Pictures collection, returning the saved path or file. The screenshot methods read the view
 * drawing cache, fall back to drawing the view onto a new canvas, and pass the bitmap to
 * saveImageToGallery. That method writes through MediaStore on Android 10 and later, writes the
 * file directly on older versions, then broadcasts a media scan. saveShareFromView builds a taller
 * share image: a header picture with user name and time, the captured view on a white rounded card
 * overlapping the header, and the app logo and name beneath it.
 */
package com.norribex.health.help;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;

import com.norribex.health.R;
import com.norribex.health.photoTool.UriTools;
import com.norribex.health.unit.DateTimeUtils;
import com.velvonex.cemhealthdb.DaoHelp;
import com.velvonex.httprequestlib.config.HealthNetConfig;
import com.velvonex.userdb.UserInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class ScreenshotUtil {

    //外边距
    private static final int roundPadding = 40;
    //圆角矩形的矩
    private static int roundRx = roundPadding;

    //logo和圆角矩形的间距
    private static final int contentPadding = 20;

    /**
     * 截图整个Activity
     * @param activity
     */
    public static void saveScreenshotFromActiviy(Activity activity) {
        // The cache bitmap belongs to the view, so it is saved before the cache is disabled and
        // destroyed; destroyDrawingCache recycles that bitmap, so the order cannot be swapped.
        View decorView = activity.getWindow().getDecorView();
        decorView.setDrawingCacheEnabled(true);
        Bitmap shareBitmap = decorView.getDrawingCache();
        saveImageToGallery(shareBitmap,activity);
        decorView.setDrawingCacheEnabled(false);
        decorView.destroyDrawingCache();
    }

    /**
     * 截图一个View
     * @param currentView
     * @param activity
     * @return
     */
    public static File saveScreenshotFromView(View currentView, Activity activity) {
        currentView.setDrawingCacheEnabled(true);
        Bitmap shareBitmap = currentView.getDrawingCache();
        // When the cache gives null, the view is drawn directly into a new bitmap instead.
        if (shareBitmap == null) {
            shareBitmap = convertViewToBitmap(currentView);
        }
        String imgPath = saveImageToGallery(shareBitmap,activity);
        // A failed save yields a null path, so null is returned rather than a File.
        File imgFile = imgPath == null ? null : new File(imgPath);
        currentView.setDrawingCacheEnabled(false);
        currentView.destroyDrawingCache();
        return imgFile;
    }

    public static Bitmap convertViewToBitmap(View view){
        // ARGB_8888 keeps transparency; createBitmap rejects a zero width or height, so the view
        // must already be laid out.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        return bitmap;
    }

    public static Bitmap getViewBitmap(View view){
        view.setDrawingCacheEnabled(true);
        Bitmap cacheBitmap = view.getDrawingCache();
        // The cache bitmap is copied before destroyDrawingCache so the returned bitmap stays
        // usable afterwards; a null cache gives a null result.
        Bitmap shareBitmap = cacheBitmap == null ? null : cacheBitmap.copy(Bitmap.Config.ARGB_8888, false);
        view.setDrawingCacheEnabled(false);
        view.destroyDrawingCache();
        return shareBitmap;
    }

    /**
     * 将bitmap保存到sd卡上
     * @param bitmap
     * @param activity
     * @return
     */
    private static String saveImageToGallery(Bitmap bitmap,Activity activity){
        // Stays null unless a write succeeds, which is how callers detect failure; the image name
        // is the current time in milliseconds plus .png, e.g. 1234567890123.png.
        String shootDoneStr = null;
        String imgName=System.currentTimeMillis()+".png";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            //适配Android 10
            String relativePath=Environment.DIRECTORY_PICTURES;
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DISPLAY_NAME, imgName);
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
            values.put(MediaStore.Images.Media.RELATIVE_PATH, relativePath);
            // On Android 10 and later the image is inserted through MediaStore under the Pictures
            // relative path; a null Uri skips writing and leaves the result null.
            Uri uri = activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            if (uri != null) {
                OutputStream fos = null;
                try {
                    fos = activity.getContentResolver().openOutputStream(uri);
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                    fos.flush();
                    // A filesystem path is resolved from the content Uri because the scan
                    // broadcast below and callers that wrap the result in a File both need a path,
                    // not a Uri.
                    shootDoneStr=UriTools.getFileAbsolutePath(activity,uri);
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    try {
                        if (fos != null) {
                            fos.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }else {
            //旧版保存
            FileOutputStream fos = null;
            try {
                // Before Android 10 the PNG is written straight into the public Pictures
                // directory.
                File file = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
                // 目录不存在且创建失败时不保存
                if (file.exists() || file.mkdir()) {
                    File filePic = null;
                    filePic = new File(file, imgName);
                    fos = new FileOutputStream(filePic);
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                    fos.flush();
                    shootDoneStr=filePic.getPath();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }finally {
                try {
                    if (fos != null) {
                        fos.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        //更新相册
        if (shootDoneStr != null) {
            // Asks the media scanner to index the new file so gallery apps list it; sent only
            // after a successful save.
            Intent intent=new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            intent.setData(Uri.parse("file://"+shootDoneStr));
            activity.sendBroadcast(intent);
        }
        return shootDoneStr;
    }

    /**
     * Returns the path of a dcim folder at the external storage root, creating it if needed, or an
     * empty string when storage is not mounted or the folder cannot be created.
     */
    private static String getDCIM() {
        String dcim = "";
        if (!"mounted".equals(Environment.getExternalStorageState())) {
            return dcim;
        }
        dcim = Environment.getExternalStorageDirectory().getPath() + "/dcim/";
        File file = new File(dcim);
        if (file.exists()) {
            return dcim;
        } else {
            boolean created = file.mkdirs();
            if (!created) {
                return "";
            }
            return dcim;
        }
    }

    private static Bitmap getContentBitmap(int width,Bitmap bitmap){
        // Scale so the content fills the card width less both paddings: on a 1080 px screen, 1080
        // - 80 - 40 = 960, so a 540 px wide view is scaled by about 1.78 with its aspect ratio
        // kept.
        float currentScale = ((float) width - roundPadding * 2 - contentPadding * 2) / (float) bitmap.getWidth();
        Matrix matrix = new Matrix();
        matrix.postScale(currentScale, currentScale);
        bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        return bitmap;
    }

    /**
     * 缩放图片
     * @param bitmap
     * @param width
     * @return
     */
    private static Bitmap getHeadBitmap(Bitmap bitmap,int width){
        int bitmapWidth = bitmap.getWidth();
        int bitmapHeight = bitmap.getHeight();
        // Uniform scale that makes the width equal the target; e.g. 720x400 scaled to 1080 becomes
        // 1080x600.
        float currentScale = (float) width / (float) bitmapWidth;
        Matrix matrix = new Matrix();
        matrix.postScale(currentScale, currentScale);
        bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmapWidth, bitmapHeight, matrix, true);
        return bitmap;
    }

    private static Bitmap getLogoBitmap(Bitmap bitmap,int space){
        int bitmapWidth = bitmap.getWidth();
        int bitmapHeight = bitmap.getHeight();
        // Scales so the logo height is two thirds of the given strip height; e.g. a space of 200
        // and a 144 px tall icon give a scale of about 0.93 and a height of about 133.
        float currentScale = space / 3.0f * 2.0f / (float) bitmapHeight;
        Matrix matrix = new Matrix();
        matrix.postScale(currentScale, currentScale);
        bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmapWidth, bitmapHeight, matrix, true);
        return bitmap;
    }

    /**
     * 获取图片资源
     * @param mContext
     * @param resId
     * @return
     */
    private static Bitmap getBitmap(Context mContext,int resId){
        Bitmap logoBitmap = null;
        // Above API 21 the drawable, which need not be a plain bitmap, is rendered at its
        // intrinsic size onto a new canvas; on API 21 and below the resource is decoded directly.
        if ( Build.VERSION.SDK_INT> Build.VERSION_CODES.LOLLIPOP ) {
            Drawable logoDrawable = mContext.getDrawable(resId);
            logoBitmap = Bitmap.createBitmap(logoDrawable.getIntrinsicWidth(), logoDrawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
            Canvas logoCanvas = new Canvas(logoBitmap);
            logoDrawable.setBounds(0, 0, logoCanvas.getWidth(), logoCanvas.getHeight());
            logoDrawable.draw(logoCanvas);
        } else {
            logoBitmap = BitmapFactory.decodeResource(mContext.getResources(), resId);
        }
        return logoBitmap;
    }

    public static File saveShareFromView(View currentView, Activity activity) {
        try {
            View view = currentView;

            // The user name is optional: with no stored user it stays null and no name is drawn.
            UserInfo userInfo=DaoHelp.getInstance().getUserInfo(HealthNetConfig.getInstance().getUserID());
            String userName = null;
            if(userInfo!=null) {
                userName = userInfo.getName();
            }
            String dateStr = DateTimeUtils.formatDateTimeMS(System.currentTimeMillis());

            Bitmap headBitmap = getBitmap( activity,R.mipmap.ic_mine_page_top_bg);
            Bitmap logoBitmap = getBitmap( activity,R.mipmap.app_icon_round);
            String logoText = activity.getString( R.string.app_name);

            view.setDrawingCacheEnabled(true);
            Bitmap contentBitmap = view.getDrawingCache();
            if (contentBitmap == null) {
                contentBitmap = convertViewToBitmap(view);
            }

            if (contentBitmap == null) {
                view.setDrawingCacheEnabled(false);
                view.destroyDrawingCache();
                return null;
            }

            Paint p = new Paint();
            p.setAntiAlias(true);


            // The corner radius is recomputed from density here, overwriting the shared static
            // value.
            roundRx = dp2px(activity,12);

            DisplayMetrics dm = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
            int screenWidth = dm.widthPixels;
            // Layout example for a 1080 px wide screen and a header scaled to 1080x600: headMargin
            // is -240, so top is 360 and the card starts partway down the header; logoHeight is
            // 200.
            headBitmap = getHeadBitmap(headBitmap,screenWidth);
            int headHeight = headBitmap.getHeight();
            int headMargin = -(int) (headHeight / 2.5f);

            int logoHeight = headHeight / 3;
            contentBitmap = getContentBitmap(screenWidth,contentBitmap);

            int top = headHeight + headMargin;
            // The card spans from 40 to screenWidth - 40 horizontally, and its height is the
            // content height plus 40 above and 40 below.
            RectF rectF = new RectF(roundPadding, top, screenWidth - roundPadding, top + contentBitmap.getHeight() + roundPadding * 2);

            // Height is the card height plus top plus logoHeight, i.e. the card bottom plus a
            // strip for the logo row; with 1000 px tall content in the example, 1080 + 360 + 200 =
            // 1640.
            Bitmap screenBitmap = Bitmap.createBitmap(screenWidth, (int) (rectF.bottom - rectF.top) + headHeight + headMargin + logoHeight, Bitmap.Config.ARGB_8888);

            Canvas canvas = new Canvas(screenBitmap);

            Paint backPaint = new Paint();
            backPaint.setColor( activity.getResources().getColor(R.color.app_background));
            backPaint.setStyle(Paint.Style.FILL);
            // The background is filled first so areas not covered by the header or the card are
            // not transparent.
            canvas.drawRect(new RectF(0, 0, screenBitmap.getWidth(), screenBitmap.getHeight()), backPaint);
            canvas.drawBitmap(headBitmap, 0, 0, p);

            Paint headPaint = new Paint();
            headPaint.setAntiAlias(true);
            headPaint.setTextSize(dp2px(activity,22));
            headPaint.setColor(Color.WHITE);
            headPaint.setTextAlign(Paint.Align.CENTER);

            if (!TextUtils.isEmpty(userName)) {
                // Align.CENTER makes x the horizontal centre; the name sits at half of top and the
                // date 20 dp above the card's top edge.
                canvas.drawText(userName, screenWidth / 2, top / 2, headPaint);
            }
            headPaint.setTextSize(dp2px(activity,16));
            canvas.drawText(dateStr, screenWidth / 2, top - dp2px(activity,20), headPaint);

            Paint paint = new Paint();

            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.WHITE);
            canvas.drawRoundRect(rectF, roundRx, roundRx, paint);

            // Content sits 20 px inside the card on the left and 40 px below its top; since its
            // width is the card width minus 40, 20 px remain on the right.
            canvas.drawBitmap(contentBitmap, rectF.left + contentPadding, rectF.top + roundPadding, p);

            logoBitmap = getLogoBitmap(logoBitmap,logoHeight);
            // The logo is left-aligned with the card and vertically centred in the strip below it.
            canvas.drawBitmap(logoBitmap, rectF.left, rectF.bottom + (logoHeight - logoBitmap.getHeight()) / 2, p);

            headPaint.setTextSize(dp2px(activity,18));
            headPaint.setColor(activity.getResources().getColor(R.color.grey_text_dark));
            headPaint.setTextAlign(Paint.Align.LEFT);
            // Adding a third of the font height to the strip's middle lowers the baseline so the
            // app name appears roughly centred beside the logo.
            float textHeight = headPaint.getFontMetrics().descent - headPaint.getFontMetrics().ascent;
            float distance = textHeight / 3;
            canvas.drawText(logoText, rectF.left + logoBitmap.getWidth() + contentPadding, rectF.bottom + logoHeight/2 + distance, headPaint);

            String imgPath = saveImageToGallery(screenBitmap,activity);
            // If saving failed, imgPath is null and the File constructor throws; the catch below
            // turns that, and any other exception, into a null return.
            return new File(imgPath);
        } catch (Exception e) {

        } finally {
            // The finally block releases the drawing cache on every exit, including the early null
            // return and exceptions.
            if (currentView != null) {
                currentView.setDrawingCacheEnabled(false);
                currentView.destroyDrawingCache();
            }
        }
        return null;
    }

    public static int dp2px( Context context, float dp) {
        final float scale;
        try {
            scale = context.getResources().getDisplayMetrics().density;
        } catch (Exception ex) {
            return (int) dp;
        }
        // Adding 0.5 before truncation rounds to the nearest pixel: at density 2.75, 12 dp gives
        // 33.5, truncated to 33; if the density cannot be read, the input is returned unchanged.
        return (int) (dp * scale + 0.5f);
    }

    public static int px2dp(Context context, float pxValue) {
        final float scale;
        try {
            scale = context.getResources().getDisplayMetrics().density;
        } catch (Exception ex) {
            return (int) pxValue;
        }
        // Inverse of dp2px with the same rounding: 33 px at density 2.75 gives 12 + 0.5, truncated
        // to 12.
        return (int) (pxValue / scale + 0.5f);
    }

}
