/*
 * Sets translation, scale and alpha on each page from its ViewPager position on every scroll
 * frame. The settings are copied once from a Build in the private constructor. The optional
 * listener then receives the page and its position.
 */
package com.norribex.health.view;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

import com.norribex.health.view.conf.OnPageTransformerListener;

/**
 * Card stack page transformer: the pages after the current one lie under it, each one shifted
 * by translationOffset px (downwards for viewType 1, to the right otherwise) and narrowed by
 * scaleOffset px; the current page slides out to the left. Built with getBuild()...create(pager).
 */
public class CardPageTransformer implements ViewPager.PageTransformer {
    private final int viewType;
    private final int translationOffset;
    private final int scaleOffset;
    private final OnPageTransformerListener listener;

    private CardPageTransformer(Build build) {
        this.viewType = build.viewType;
        this.translationOffset = build.translationOffset;
        this.scaleOffset = build.scaleOffset;
        this.listener = build.listener;
    }

    public static Build getBuild() {
        return new Build();
    }

    @Override
    public void transformPage(@NonNull View page, float position) {
        int width = page.getWidth();
        // Pages at or left of the current one get the identity transform, so the current page
        // scrolls out with ViewPager's normal motion. These values are reset here because pages
        // are reused at different positions.
        if (position <= 0) {
            page.setTranslationX(0);
            page.setTranslationY(0);
            page.setScaleX(1);
            page.setScaleY(1);
        } else {
            //叠在当前页下面
            page.setTranslationX(-width * position);
            // The page shrinks by scaleOffset px per position step: with width 1000 and
            // scaleOffset 40, position 1 gives 0.96 and position 2 gives 0.92. A width of 0 before
            // layout gives 1 and avoids dividing by zero.
            float scale = width > 0 ? (width - scaleOffset * position) / width : 1;
            page.setScaleX(scale);
            page.setScaleY(scale);
            if (viewType == 1) {
                // For example, translationOffset 30 moves the page 30 px down at position 1 and 60
                // px at position 2.
                page.setTranslationY(translationOffset * position);
            } else {
                // This replaces the X value set above and adds the offset towards the right.
                page.setTranslationX(-width * position + translationOffset * position);
            }
        }
        // Pages more than two steps from the current one are hidden, so at most two cards show
        // underneath.
        page.setAlpha(position > 2 ? 0 : 1);
        if (listener != null) {
            // The listener runs after the transform, so it can override these values.
            listener.onPageTransformerListener(page, position);
        }
    }

    /**
     * Unset fields stay 0, which gives horizontal stacking with no offset and no shrinking.
     */
    public static class Build {
        private int viewType;
        private int translationOffset;
        private int scaleOffset;
        private OnPageTransformerListener listener;

        public Build setViewType(int viewType) {
            this.viewType = viewType;
            return this;
        }

        public Build setTranslationOffset(int translationOffset) {
            this.translationOffset = translationOffset;
            return this;
        }

        public Build setScaleOffset(int scaleOffset) {
            this.scaleOffset = scaleOffset;
            return this;
        }

        public Build setOnPageTransformerListener(OnPageTransformerListener listener) {
            this.listener = listener;
            return this;
        }

        public CardPageTransformer create(ViewPager viewPager) {
            return new CardPageTransformer(this);
        }
    }
}
