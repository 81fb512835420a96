/*
 * Image loader for the image picker library, backed by Glide. Thumbnails are centre-cropped
 * without a fade-in; previews load uncropped and bypass Glide's memory cache.
 */
package com.norribex.health.help;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.lcw.library.imagepicker.utils.ImageLoader;

/**
 * Glide 加载图片：列表缩略图居中裁剪，预览图完整显示
 */
public class GlideLoader implements ImageLoader {
    private final RequestOptions mOptions = new RequestOptions().centerCrop().dontAnimate();
    /**
     * Skipping the memory cache keeps full-size previews out of it; disk caching is left at
     * Glide's default.
     */
    private final RequestOptions mPreOptions = new RequestOptions().skipMemoryCache(true);

    @Override
    public void loadImage(ImageView imageView, String imagePath) {
        Glide.with(imageView.getContext()).load(imagePath).apply(mOptions).into(imageView);
    }

    @Override
    public void loadPreImage(ImageView imageView, String imagePath) {
        Glide.with(imageView.getContext()).load(imagePath).apply(mPreOptions).into(imageView);
    }

    @Override
    public void clearMemoryCache() {
    }
}
