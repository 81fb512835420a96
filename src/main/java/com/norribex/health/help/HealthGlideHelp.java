/*
 * Gathers Glide image loading behind one instance that builds fixed RequestOptions once. Each load
 * method pairs one of these presets, or none, with a source (URL, resource id or Bitmap) and a
 * target ImageView. Requests start from the view's context, so Glide ties them to that context's
 * lifecycle. Several presets skip the memory cache, and clearMemoryCache empties both Glide caches
 * for the whole app.
 */
package com.norribex.health.help;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.norribex.health.MyApplication;
import com.norribex.health.R;

/**
 * 图片加载
 */
public class HealthGlideHelp {
    /**
     * 头像缓存
     */
    private RequestOptions headoptions;
    private RequestOptions circleOptions;
    /**
     * 食物推荐图片缓存
     */
    private RequestOptions foodOptions;
    /**
     * 养生图片缓存
     */
    private RequestOptions healthDrinkoptions;
    /**
     * 动态图片缓存
     */
    private RequestOptions groupOptions;
    /**
     * 发现界面图片缓存
     */
    private RequestOptions recommendOption;

    /**
     * The constructor reads colours through MyApplication.getmContext() and runs when the class
     * loads, so the application context must exist before getInstance is first called.
     */
    private HealthGlideHelp() {
        // This rounded transform is shared by the recommend and group presets, and drinkTransform
        // below by the drink, head and circle presets; every preset that sets a placeholder uses
        // the same image for errors.
        GlideRoundTransform recommendTransform = new GlideRoundTransform(30, true, false, -1, true);
        // skipMemoryCache(true) makes these requests bypass Glide's memory cache, so images are
        // decoded again from the disk cache or the source each time.
        recommendOption = new RequestOptions()
                .centerCrop()
                .placeholder(R.mipmap.find_default)
                .skipMemoryCache(true)
                .error(R.mipmap.find_default)
                .transform(recommendTransform);
        GlideRoundTransform transform = new GlideRoundTransform(15, true, true, MyApplication.getmContext().getResources().getColor(R.color.blue_btn));
        foodOptions = new RequestOptions()
                .fitCenter()
                .skipMemoryCache(true)
                .placeholder(R.mipmap.ic_launcher)
                .error(R.mipmap.ic_launcher)
                .transform(transform);

        GlideRoundTransform drinkTransform = new GlideRoundTransform(20, true, false, MyApplication.getmContext().getResources().getColor(R.color.strokeColor));
        healthDrinkoptions = new RequestOptions()
                .fitCenter()
                .skipMemoryCache(true)
                .placeholder(R.mipmap.drink_default)
                .error(R.mipmap.drink_default)
                .transform(drinkTransform);

        // Unlike the presets above, this one keeps Glide's memory cache, while reusing the same
        // transform object as healthDrinkoptions.
        headoptions = new RequestOptions()
                .placeholder(R.mipmap.head)
                .error(R.mipmap.head)
                .transform(drinkTransform)
        ;
        groupOptions = new RequestOptions()
                .centerCrop()
                .placeholder(R.mipmap.ic_group_cover_defualt)
                .error(R.mipmap.ic_group_cover_defualt)
                .transform(recommendTransform)
        ;

        circleOptions = new RequestOptions()
                .transform(drinkTransform)
        ;
    }

    private static final HealthGlideHelp instance = new HealthGlideHelp();

    public static HealthGlideHelp getInstance() {
        return instance;
    }

    /**
     * 加载推荐图片 http
     *
     * @param url
     * @param head
     */
    public void loadRecommendImage(String url, ImageView head) {
        Glide.with(head.getContext())
                .load(url)
                .apply(recommendOption)
                .into(head);
    }


    /**
     * 加载本地资源图片，使用自定义配置
     *
     * @param localImg
     * @param imageView
     */
    public void loadFoodImage(int localImg, ImageView imageView) {
        // Takes a drawable resource id rather than a URL, so Glide loads it from the app's
        // resources.
        Glide.with(imageView.getContext())
                .load(localImg)
                .apply(foodOptions)
                .into(imageView);
    }

    /**
     * 加载网络养身图片
     *
     * @param url
     * @param imageView
     */
    public void loadHealthDrinkImage(String url, ImageView imageView) {
        Glide.with(imageView.getContext())
                .load(url)
                .apply(healthDrinkoptions)
                .into(imageView);
    }

    /**
     * Uses no preset, so Glide's default caching applies and no placeholder is shown.
     */
    public void loadDialImage(String url, ImageView img_dial) {
        Glide.with(img_dial.getContext())
                .load(url)
                .into(img_dial);
    }

    /**
     * 加载头像直接使用默认配置缓存
     *
     * @param imgPath
     * @param head
     */
    public void loadHeadImage(String imgPath, ImageView head) {
        Glide.with(head.getContext())
                .load(imgPath)
                .apply(headoptions)
                .into(head);
    }

    /**
     * 加载本地头像图片，使用默认配置进行图片缓存
     *
     * @param bitmap
     * @param head
     */
    public void loadHeadImage(Bitmap bitmap, ImageView head) {
        // The bitmap is passed straight to Glide; the head preset still adds its placeholder and
        // transform.
        Glide.with(head.getContext())
                .load(bitmap)
                .apply(headoptions)
                .into(head);
    }

    /**
     * 加载动态图片
     */
    public void loadGroupImage(String url, ImageView popular_image) {
        Glide.with(popular_image.getContext())
                .load(url)
                .apply(groupOptions)
                .into(popular_image);
    }

    /**
     * 加载资源文件图片，进行圆形切图
     *
     * @param img
     * @param round
     */
    public void loadCircleImage(int img, ImageView round) {
        // Uses circleCrop directly instead of one of the presets.
        Glide.with(round.getContext())
                .load(img)
                .circleCrop()
                .into(round);
    }

    /**
     * 加载指定的缓存图片，缓存方式为Glide默认缓存
     *
     * @param url
     * @param imageView
     */
    public void loadDefaultImage(String url, ImageView imageView) {
        Glide.with(imageView.getContext()).load(url).into(imageView);
    }

    /**
     * 清除所有缓存
     */
    public void clearMemoryCache() {
        // Glide requires clearMemory on the main thread and clearDiskCache off it, hence the new
        // thread for the disk part; this method itself must therefore be called on the main
        // thread.
        Glide.get(MyApplication.getmContext()).clearMemory();
        new Thread(new Runnable() {
            @Override
            public void run() {
                Glide.get(MyApplication.getmContext()).clearDiskCache();
            }
        }).start();
    }


    /**
     * 依据传入的URL，加载成一张高斯模糊图片显示在ImageView上
     *
     * @param url
     * @param toView
     */
    public void loadBlurredImage(String url, ImageView toView) {

        // A new blur transformation is built from the view's context on every call; asBitmap
        // decodes a still image, so an animated source shows a single frame.
        RequestOptions mRequestOptions = RequestOptions.bitmapTransform(new GlideBlurformation(toView.getContext()));
        // The bitmap is loaded straight into the view, so a later load into the same view cancels
        // this one.
        Glide.with(toView.getContext())
                .asBitmap()
                .load(url)
                .apply(mRequestOptions)
                .into(toView);
    }

    /**
     * The same blur for a bitmap source, which needs no asBitmap because it is already a bitmap.
     */
    public void loadBlurredImage(Bitmap bitmap, ImageView toView) {
        Glide.with(toView.getContext())
                .load(bitmap)
                .apply(RequestOptions.bitmapTransform(new GlideBlurformation(toView.getContext())))
                .into(toView);
    }

    /**
     * 加载gif异步
     *
     * @param gif
     * @param art
     */
    public void loadGifImage(String gif, ImageView art) {
        // asGif makes the load fail for a source that is not a GIF, and DiskCacheStrategy.NONE
        // keeps this load out of the disk cache, so each call fetches the source again.
        Glide.with(art.getContext())
                .asGif()
                .load(gif)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(art);
    }


}
