/*
 * Stand-in for lcw ImagePicker's picker screen (com.lcw.library.imagepicker, not served here): a
 * plain list of the device's images (MediaStore); tapping toggles a pick up to the max count,
 * the confirm row returns the picked paths as "selectItems".
 */
package com.lcw.library.imagepicker;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the images as one plain list of thumbnails and file names, not as the library's grid with
 * folder choice and preview.
 */
public class ImagePickerActivity extends Activity {
    private final List<String> images = new ArrayList<>();
    private final ArrayList<String> picked = new ArrayList<>();
    private TextView confirm;
    private BaseAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final ImagePicker picker = ImagePicker.getInstance();
        loadImages(picker);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        title.setText(picker.title);
        title.setTextSize(18);
        title.setPadding(24, 24, 24, 24);
        root.addView(title);
        confirm = new TextView(this);
        confirm.setGravity(Gravity.END);
        confirm.setPadding(24, 16, 24, 16);
        confirm.setOnClickListener(v -> {
            setResult(RESULT_OK, new Intent().putStringArrayListExtra(ImagePicker.EXTRA_SELECT_IMAGES, new ArrayList<>(picked)));
            finish();
        });
        root.addView(confirm);
        ListView list = new ListView(this);
        adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return images.size();
            }

            @Override
            public Object getItem(int position) {
                return images.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                LinearLayout row = convertView instanceof LinearLayout ? (LinearLayout) convertView : newRow();
                String path = images.get(position);
                ImageView image = (ImageView) row.getChildAt(0);
                if (picker.imageLoader != null) picker.imageLoader.loadImage(image, path);
                TextView name = (TextView) row.getChildAt(1);
                int index = picked.indexOf(path);
                name.setText((index >= 0 ? "[" + (index + 1) + "] " : "") + path.substring(path.lastIndexOf('/') + 1));
                row.setBackgroundColor(index >= 0 ? Color.LTGRAY : Color.TRANSPARENT);
                return row;
            }
        };
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) -> toggle(images.get(position), picker.maxCount));
        root.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
        updateConfirm(picker.maxCount);
    }

    private LinearLayout newRow() {
        LinearLayout row = new LinearLayout(this);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setPadding(16, 8, 16, 8);
        ImageView image = new ImageView(this);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        row.addView(image, new LinearLayout.LayoutParams(160, 160));
        TextView name = new TextView(this);
        name.setPadding(24, 0, 0, 0);
        row.addView(name);
        return row;
    }

    private void toggle(String path, int maxCount) {
        if (picked.contains(path)) picked.remove(path);
        else if (picked.size() < maxCount) picked.add(path);
        adapter.notifyDataSetChanged();
        updateConfirm(maxCount);
    }

    private void updateConfirm(int maxCount) {
        confirm.setText("OK (" + picked.size() + "/" + maxCount + ")");
    }

    private void loadImages(ImagePicker picker) {
        // Only images are queried, so videos never appear here, even after showVideo(true), which
        // the library honours.
        if (!picker.showImage) return;
        try (Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA, MediaStore.Images.Media.MIME_TYPE}, null, null,
                MediaStore.Images.Media.DATE_ADDED + " DESC")) {
            while (cursor != null && cursor.moveToNext()) {
                String path = cursor.getString(0);
                String mime = cursor.getString(1);
                if (path == null) continue;
                if (picker.filterGif && "image/gif".equals(mime)) continue;
                images.add(path);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
