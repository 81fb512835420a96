/*
 * Shows one list item from the item_find_view layout and fills its image with a remote picture
 * loaded by Glide. The layout id and the Fixed RecyclerViewType are returned through the
 * MainBaseView hooks. initUI then sets a 40-unit top margin and starts the image load.
 */
package com.norribex.health.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.norribex.health.R;
import com.norribex.health.help.GlideRoundTransform;
import com.norribex.recycler.RecyclerViewType;

public class ItemActivityView extends MainBaseView {
    private ImageView item_image;

    public ItemActivityView(Context context) {
        super(context);
    }

    public ItemActivityView(Context context, int defStyleAttr, int defStyleRes) {
        super(context, defStyleAttr, defStyleRes);
    }


    public ItemActivityView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int loadLayout() {
        return R.layout.item_find_view;
    }

    @Override
    protected RecyclerViewType setMainViewType() {
        return RecyclerViewType.Fixed;
    }

    @Override
    protected void initUI(View view) {
        //设置外边距
        setMargin(0f,40f,0f,0f);
        item_image = findViewById(R.id.item_image);
        // Both the memory and disk caches are skipped, so each initUI call fetches the picture
        // again. find_default is shown while loading and on failure. The corner radius is the
        // bottom_Radius dimension in pixels, truncated to an int, so 12.6 becomes 12.
        RequestOptions cropOptions = new RequestOptions().fitCenter().skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .placeholder(R.mipmap.find_default)
                .error(R.mipmap.find_default)
                .transform(new GlideRoundTransform((int) getResources().getDimension(R.dimen.bottom_Radius)));
        Glide.with(getContext())
                .load("https://ss0.bdstatic.com/70cFuHSh_Q1YnxGkpoWK1HF6hhy/it/u=2349002002,722679504&fm=11&gp=0.jpg")
                .apply(cropOptions)
                .into(item_image);

    }
}
