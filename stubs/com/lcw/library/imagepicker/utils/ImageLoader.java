/*
 * Stand-in for lcw ImagePicker's ImageLoader (com.lcw.library.imagepicker, not served here): how
 * the picker has its images drawn; the app hands in its GlideLoader.
 */
package com.lcw.library.imagepicker.utils;

import android.widget.ImageView;

public interface ImageLoader {
    void loadImage(ImageView imageView, String imagePath);

    void loadPreImage(ImageView imageView, String imagePath);

    void clearMemoryCache();
}
