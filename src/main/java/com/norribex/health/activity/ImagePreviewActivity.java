/*
 * Full-screen pager that shows the image paths passed in its intent, opens at a given index and
 * keeps a "current/total" counter in step with the visible page. start packs the list and the
 * index into the intent. onCreate binds the views, attaches the page listener, then reads the
 * extras and builds the adapter. Tapping an image closes the screen.
 */
package com.norribex.health.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.norribex.health.R;
import com.norribex.health.adapter.ImagePreViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * @description 图片预览页面
 */
public class ImagePreviewActivity extends AppCompatActivity implements View.OnClickListener, ImagePreViewAdapter.OnClickPreImageListener {

    private static final String IMAGE_PHOTOS = "imagePhotos";
    private static final String IMAGE_POSITION = "imagePosition";

    /**
     * Entry point for callers, so the extras keys can stay private to this class.
     */
    public static void start(Context context, ArrayList<String> photos, int position){
        Intent intent = new Intent(context, ImagePreviewActivity.class);
        intent.putStringArrayListExtra(IMAGE_PHOTOS, photos);
        intent.putExtra(IMAGE_POSITION, position);
        context.startActivity(intent);
    }

    /**
     * 图片预览序号
     */
    private TextView mTvCount;

    /**
     * 图片预览pager
     */
    private ViewPager mViewPager;

    /**
     * 图片预览adapter
     */
    private ImagePreViewAdapter mImagePreViewAdapter;

    /**
     * 需要显示的图片的集合
     */
    private List<String> mPhotos = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_preview);
        // initView runs first because both later steps use mViewPager and mTvCount.
        initView();
        initListener();
        initData();
    }

    private void initData() {
        Intent intent = getIntent();
        if (intent != null){
            List<String> photos = intent.getStringArrayListExtra(IMAGE_PHOTOS);
            // A missing or empty list leaves mPhotos empty, and the counter then reads "1/0" with
            // the default position.
            if (photos != null && photos.size() > 0) {
                mPhotos.addAll(photos);
            }
            int position = intent.getIntExtra(IMAGE_POSITION, 0);
            // The counter is 1-based: position 0 of 4 photos shows "1/4".
            mTvCount.setText(String.format("%d/%d", position + 1, mPhotos.size()));
            mImagePreViewAdapter = new ImagePreViewAdapter(this, mPhotos);
            mImagePreViewAdapter.setOnClickPreImageListener(this);
            mViewPager.setAdapter(mImagePreViewAdapter);
            mViewPager.setCurrentItem(position);
        }
    }

    private void initListener() {
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {
                mTvCount.setText(String.format("%d/%d", position + 1, mPhotos.size()));
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

    }

    private void initView() {
        mViewPager = findViewById(R.id.vp_image);
        mTvCount = findViewById(R.id.tv_count);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onClickPre(int position) {
        // Tapping any preview image closes the screen.
        finish();
    }
}
