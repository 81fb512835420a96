/*
 * Starts the camera or the gallery picker and hands the chosen image back through a
 * SelectImageCallback. with walks the Context wrappers down to a FragmentActivity, and addCallback
 * stores the callback. toCamera or toAlbum then builds the Intent and passes it, with the callback
 * and, for the camera, the target file path, to a headless ResultFragment found or added under a
 * fixed tag. That fragment launches the Intent with the source type as request code. On a
 * successful result it resolves a file path, decodes a downscaled Bitmap and calls the callback.
 * The callback is captured when the request starts, so addCallback must come before toCamera or
 * toAlbum.
 */
package com.norribex.health.photoTool;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.io.File;

/**
 * 拍照或从相册选择图片，结果通过 {@link SelectImageCallback} 返回。
 * 结果由附加在界面上的无界面 Fragment 接收，所以 with 传入的 Context 需要是 FragmentActivity
 */
public class SelectImageUtils {
    public static final int SOURCE_CAMERA = 1;
    public static final int SOURCE_ALBUM = 2;
    private static final String FRAGMENT_TAG = "SelectImageUtils";
    /**
     * Process-wide counter starting at 1; each start takes the next value as that selection's id.
     */
    private static int nextSelectId = 1;
    private final FragmentActivity activity;
    private SelectImageCallback callback;

    private SelectImageUtils(FragmentActivity activity) {
        this.activity = activity;
    }

    public static SelectImageUtils with(Context context) {
        // Unwraps wrappers until a FragmentActivity is reached; an Application context unwraps to
        // a base context that is not a wrapper, which ends the loop and fails the check below.
        while (context instanceof ContextWrapper && !(context instanceof FragmentActivity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        if (!(context instanceof FragmentActivity)) throw new IllegalArgumentException("SelectImageUtils needs a FragmentActivity");
        return new SelectImageUtils((FragmentActivity) context);
    }

    public SelectImageUtils addCallback(SelectImageCallback callback) {
        this.callback = callback;
        return this;
    }

    /**
     * 拍照，照片存到应用的图片目录
     */
    public void toCamera() {
        // getExternalFilesDir returns null when external storage is unavailable, so internal
        // storage is used instead.
        File dir = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) dir = activity.getFilesDir();
        // The millisecond timestamp gives each photo its own file name; the file does not exist
        // yet, because the camera app writes it.
        File file = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        // The camera app gets a content Uri from FileProvider; the authority, package name plus
        // ".fileprovider", must match the FileProvider the app declares.
        Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // The fragment keeps the absolute path because onActivityResult reads the photo from this
        // path, not from the result Intent.
        resultFragment().start(intent, SOURCE_CAMERA, file.getAbsolutePath(), callback);
    }

    /**
     * 从相册选择
     */
    public void toAlbum() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        // There is no camera path here; the album result is resolved from the returned Uri
        // instead.
        resultFragment().start(intent, SOURCE_ALBUM, null, callback);
    }

    private ResultFragment resultFragment() {
        FragmentManager manager = activity.getSupportFragmentManager();
        ResultFragment fragment = (ResultFragment) manager.findFragmentByTag(FRAGMENT_TAG);
        if (fragment == null) {
            fragment = new ResultFragment();
            // commitNow attaches the fragment synchronously, so startActivityForResult can run on
            // it at once; later calls find and reuse it by tag.
            manager.beginTransaction().add(fragment, FRAGMENT_TAG).commitNow();
        }
        return fragment;
    }

    /**
     * 缩小到不超过屏幕宽度两倍的图片
     */
    static Bitmap loadBitmap(Context context, String path) {
        if (path == null) return null;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // The limit is twice the screen width in pixels; e.g. a 1080 px wide screen gives 2160.
        int max = context.getResources().getDisplayMetrics().widthPixels * 2;
        int sample = 1;
        while (max > 0 && Math.max(options.outWidth, options.outHeight) / sample > max) sample *= 2;
        // Fresh options leave inJustDecodeBounds false, so this second decode returns pixels.
        options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }

    public static class ResultFragment extends Fragment {
        private SelectImageCallback callback;
        private String cameraPath;
        private int selectId;

        void start(Intent intent, int sourceType, String cameraPath, SelectImageCallback callback) {
            this.callback = callback;
            this.cameraPath = cameraPath;
            // Each start overwrites the callback, path and id, so the fragment holds only the
            // latest request.
            this.selectId = nextSelectId++;
            startActivityForResult(intent, sourceType);
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            // Cancelled or failed results, and requests started without a callback, report
            // nothing.
            if (resultCode != Activity.RESULT_OK || callback == null) return;
            String path = null;
            if (requestCode == SOURCE_CAMERA) {
                path = cameraPath;
            } else if (requestCode == SOURCE_ALBUM && data != null) {
                path = UriTools.getFileAbsolutePath(getActivity(), data.getData());
            }
            if (path == null || !new File(path).exists()) return;
            // The request code doubles as the source type passed to the callback; the Bitmap is
            // null if decoding fails.
            callback.callback(selectId, requestCode, path, loadBitmap(requireContext(), path));
        }
    }
}
