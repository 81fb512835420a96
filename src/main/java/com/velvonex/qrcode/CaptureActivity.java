/*
 * Scans a QR code from camera preview frames or from a picked image. onResume asks for camera
 * permission or opens the camera, and openCamera sets the preview size, focus and callback,
 * starting the preview once the surface exists. Preview frames are decoded one at a time on a
 * single background thread, and a hit calls finishWithResult. Any camera failure or refusal falls
 * back to pickImage, whose result onActivityResult decodes. Once the done flag is set, no further
 * frames are decoded, no picker opens and the camera is not reopened.
 */
package com.velvonex.qrcode;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.io.InputStream;
import java.util.Collections;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 扫码界面：从相机预览帧识别二维码；没有相机（或相机不可用）时从相册图片识别。
 * 识别成功后以 RESULT_OK 返回，字符串在 extra "qrData" 中
 */
public class CaptureActivity extends Activity implements SurfaceHolder.Callback, Camera.PreviewCallback {
    /**
     * Extra key under which the scanned text is returned.
     */
    public static final String QR_DATA = "qrData";
    private static final int REQUEST_CAMERA_PERMISSION = 1;
    private static final int REQUEST_PICK_IMAGE = 2;
    /**
     * Longest side, in pixels, that a picked image is scaled down to by powers of two before
     * decoding.
     */
    private static final int MAX_IMAGE_SIDE = 1024;

    private SurfaceView surfaceView;
    private Camera camera;
    private int previewWidth;
    private int previewHeight;
    private boolean surfaceReady;
    /**
     * Set after the permission is refused, so onResume does not ask again each time the activity
     * returns to the front.
     */
    private boolean permissionDenied;
    /**
     * Recorded in onPause, which also runs when the picker opens. It tells onActivityResult
     * whether the camera was working, which decides whether an empty pick ends the screen.
     */
    private boolean cameraWasOpen;
    /**
     * Shared between the main thread and the decode thread. decoding is true while a frame is
     * queued or running, and done is true once a result has been delivered.
     */
    private volatile boolean decoding;
    private volatile boolean done;
    /**
     * A single worker thread, so preview frames are decoded one after another, never in parallel.
     */
    private final ExecutorService decodeExecutor = Executors.newSingleThreadExecutor();
    /**
     * Shared reader; decode resets it after every attempt.
     */
    private final MultiFormatReader reader = new MultiFormatReader();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Accept only QR codes, read text as UTF-8 and spend more effort per image to find a code.
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, Collections.singletonList(BarcodeFormat.QR_CODE));
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        reader.setHints(hints);

        FrameLayout root = new FrameLayout(this);
        surfaceView = new SurfaceView(this);
        root.addView(surfaceView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ImageButton album = new ImageButton(this);
        album.setImageResource(android.R.drawable.ic_menu_gallery);
        // Album button, so a picture can be decoded even while the camera works.
        album.setOnClickListener(v -> pickImage());
        FrameLayout.LayoutParams albumParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END);
        root.addView(album, albumParams);
        setContentView(root);
        // surfaceCreated then starts the preview if the camera is already open by that time.
        surfaceView.getHolder().addCallback(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Once a result has been delivered the activity is finishing, so the camera is not
        // reopened.
        if (done) return;
        // Runtime permission exists only from Android M. Older versions grant it at install and go
        // straight to openCamera.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            // After a refusal no new request is made, since the user has already been sent to the
            // picker.
            if (!permissionDenied) requestPermissions(new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA_PERMISSION);
        } else {
            openCamera();
        }
    }

    @Override
    protected void onPause() {
        // Must be read before closeCamera clears the field.
        cameraWasOpen = camera != null;
        closeCamera();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Stops the decode thread so that it does not outlive the activity.
        decodeExecutor.shutdownNow();
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != REQUEST_CAMERA_PERMISSION) return;
        // An empty result array means the request was cancelled, and it is treated like a refusal.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            openCamera();
        } else {
            // 没有相机权限时只能从相册识别
            permissionDenied = true;
            pickImage();
        }
    }

    private void openCamera() {
        // Already open, for example when onResume runs again without a pause closing the camera.
        if (camera != null) return;
        try {
            if (Camera.getNumberOfCameras() == 0) {
                pickImage();
                return;
            }
            // Camera.open() takes the first back-facing camera and returns null on a device
            // without one, which leads to the picker.
            camera = Camera.open();
            if (camera == null) {
                pickImage();
                return;
            }
            Camera.Parameters parameters = camera.getParameters();
            // Picks the largest size within 1920x1080; if none fits, the camera's current size is
            // kept.
            Camera.Size size = choosePreviewSize(parameters.getSupportedPreviewSizes());
            if (size != null) parameters.setPreviewSize(size.width, size.height);
            List<String> focusModes = parameters.getSupportedFocusModes();
            if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
            }
            camera.setParameters(parameters);
            // Reads back the size the camera actually uses, because the frame decoder needs the
            // exact frame dimensions.
            Camera.Size previewSize = camera.getParameters().getPreviewSize();
            previewWidth = previewSize.width;
            previewHeight = previewSize.height;
            // Rotates only the on-screen preview to portrait; frames passed to onPreviewFrame keep
            // the sensor orientation.
            camera.setDisplayOrientation(90);
            camera.setPreviewCallback(this);
            // If the surface is not ready yet, surfaceCreated starts the preview later.
            if (surfaceReady) startPreview(surfaceView.getHolder());
        } catch (RuntimeException e) {
            closeCamera();
            pickImage();
        }
    }

    /**
     * Example: given 3840x2160, 1920x1080 and 1280x720, it returns 1920x1080 and skips the first
     * as too large. A null list yields null.
     */
    private Camera.Size choosePreviewSize(List<Camera.Size> sizes) {
        if (sizes == null) return null;
        Camera.Size best = null;
        for (Camera.Size size : sizes) {
            // 足够识别又不过大的分辨率
            if (size.width * size.height > 1920 * 1080) continue;
            if (best == null || size.width * size.height > best.width * best.height) best = size;
        }
        return best;
    }

    private void startPreview(SurfaceHolder holder) {
        try {
            camera.setPreviewDisplay(holder);
            camera.startPreview();
        } catch (Exception e) {
            closeCamera();
            pickImage();
        }
    }

    private void closeCamera() {
        if (camera == null) return;
        // Detaches the callback first so that no frame arrives for a released camera.
        camera.setPreviewCallback(null);
        camera.stopPreview();
        camera.release();
        camera = null;
    }

    private void pickImage() {
        // No picker opens after a result has been delivered.
        if (done) return;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        startActivityForResult(intent, REQUEST_PICK_IMAGE);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceReady = true;
        if (camera != null) startPreview(holder);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Marks the surface gone, so openCamera leaves the preview to the next surfaceCreated.
        surfaceReady = false;
    }

    /**
     * 一次只识别一帧，识别中到达的帧丢弃
     */
    @Override
    public void onPreviewFrame(final byte[] data, Camera camera) {
        if (done || decoding || data == null) return;
        decoding = true;
        // Copies the sizes now, so the worker uses the dimensions that belonged to this frame even
        // if the fields change later.
        final int width = previewWidth;
        final int height = previewHeight;
        decodeExecutor.execute(() -> {
            String text = null;
            // A preview frame starts with width*height luminance bytes, so a shorter buffer is
            // skipped. For example, 1920x1080 needs at least 2,073,600 bytes.
            if (width > 0 && height > 0 && data.length >= width * height) {
                text = decode(new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false));
            }
            final String result = text;
            // Clears decoding on the UI thread, so the next frame is taken only after this one has
            // been fully handled.
            runOnUiThread(() -> {
                decoding = false;
                if (result != null) finishWithResult(result);
            });
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_PICK_IMAGE) return;
        if (resultCode != RESULT_OK || data == null || data.getData() == null) {
            // 相机不可用且未选图片时直接返回
            if (!cameraWasOpen) finish();
            return;
        }
        // Decoded synchronously on the main thread.
        String text = decodeImage(data.getData());
        if (text != null) {
            finishWithResult(text);
        } else if (!cameraWasOpen) {
            // 图片中没有二维码且相机不可用：不带结果返回
            finish();
        }
    }

    private String decodeImage(Uri uri) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The first pass reads only the image bounds, without decoding any pixels.
            options.inJustDecodeBounds = true;
            try (InputStream in = getContentResolver().openInputStream(uri)) {
                BitmapFactory.decodeStream(in, null, options);
            }
            // Doubles the sample until the longest side fits. For example, 4000x3000 goes 4000,
            // 2000, 1000, giving sample 4. Bounds that could not be read are -1, which leaves the
            // sample at 1.
            int sample = 1;
            while (Math.max(options.outWidth, options.outHeight) / sample > MAX_IMAGE_SIDE) sample *= 2;
            // Fresh options, so inJustDecodeBounds is off for the real decode.
            options = new BitmapFactory.Options();
            options.inSampleSize = sample;
            Bitmap bitmap;
            // Opens the stream again because the first pass consumed it.
            try (InputStream in = getContentResolver().openInputStream(uri)) {
                bitmap = BitmapFactory.decodeStream(in, null, options);
            }
            if (bitmap == null) return null;
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            int[] pixels = new int[width * height];
            bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
            // The pixels have been copied into the array, so the bitmap is freed before decoding.
            bitmap.recycle();
            return decode(new RGBLuminanceSource(width, height, pixels));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private String decode(LuminanceSource source) {
        try {
            // decodeWithState uses the hints set in onCreate rather than setting them again on
            // each call.
            Result result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
            return result.getText();
        } catch (NotFoundException e) {
            // An image without a code yields null.
            return null;
        } finally {
            // Resets after every attempt, found or not, so that state from one image does not
            // carry into the next.
            reader.reset();
        }
    }

    private void finishWithResult(String text) {
        // A preview frame and a picked image can both succeed, but only the first result is
        // delivered.
        if (done) return;
        done = true;
        // Releases the camera before finishing so that no further frames arrive.
        closeCamera();
        setResult(RESULT_OK, new Intent().putExtra(QR_DATA, text));
        finish();
    }
}
