/*
 * Builds a dialog of three text rows anchored to the bottom of the screen. Each picture row closes
 * the dialog and starts SelectImageUtils with this object as its callback. The result comes back
 * through callback, which hands the path and bitmap to the listener that setOnClickCallback stored
 * last. The listener is read only when a result arrives, so it may be set before or after
 * showDialog.
 */
package com.norribex.health.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norribex.health.photoTool.SelectImageCallback;
import com.norribex.health.photoTool.SelectImageUtils;

/**
 * Bottom sheet to take a picture with the camera or pick one from the album; the chosen image's
 * file path and bitmap go to OnSelectImageCallback.onImageSelected.
 */
public class PictureOptionDialog implements SelectImageCallback {
    private final Context mContext;
    private final Dialog mDialog;
    /**
     * Null until setOnClickCallback runs; while it is null, picked images are dropped in callback.
     */
    private OnSelectImageCallback onSelectImageCallback;

    public PictureOptionDialog(Context context) {
        this.mContext = context;
        mDialog = new Dialog(context);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        root.addView(createItem("Take photo", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is closed first, then the picker is started with this dialog
                // registered as the result callback.
                mDialog.dismiss();
                SelectImageUtils.with(mContext).addCallback(PictureOptionDialog.this).toCamera();
            }
        }));
        root.addView(createItem("Choose from album", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
                SelectImageUtils.with(mContext).addCallback(PictureOptionDialog.this).toAlbum();
            }
        }));
        root.addView(createItem(context.getString(android.R.string.cancel), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        }));
        mDialog.setContentView(root);
        // getWindow can return null, hence the check; with a window, the rows sit at the bottom
        // and span the full width.
        Window window = mDialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    private TextView createItem(String text, View.OnClickListener listener) {
        TextView textView = new TextView(mContext);
        textView.setText(text);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        // 50dp is turned into pixels and truncated: at density 2.75 this is 137.5, giving 137.
        int height = (int) (50 * mContext.getResources().getDisplayMetrics().density);
        textView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        textView.setOnClickListener(listener);
        return textView;
    }

    public void setOnClickCallback(OnSelectImageCallback onSelectImageCallback) {
        this.onSelectImageCallback = onSelectImageCallback;
    }

    public void showDialog() {
        // A second call while the dialog is already shown does nothing.
        if (!mDialog.isShowing()) {
            mDialog.show();
        }
    }

    @Override
    public void callback(int selectId, int sourceType, String imageFilePath, Bitmap imageBitmap) {
        if (onSelectImageCallback != null) {
            onSelectImageCallback.onImageSelected(imageFilePath, imageBitmap);
        }
    }

    public interface OnSelectImageCallback {
        void onImageSelected(String imageFilePath, Bitmap bitmap);
    }
}
