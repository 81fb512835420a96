/*
 * Draws dividers into the space that getItemOffsets reserves. Every item except the adapter's last
 * gets room below it (vertical) or to its right (horizontal), sized to the drawable's intrinsic
 * height or width. onDraw paints the drawable at that bottom or right edge for each attached child
 * except the last. With no drawable set, nothing is reserved or drawn.
 */
package com.norribex.health.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Divider between list rows, drawn with the given drawable (its intrinsic height or width);
 * inset leaves that many pixels free at the start of each divider.
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {
    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;
    private final int orientation;
    private final int inset;
    private Drawable mDivider;
    private final Rect bounds = new Rect();

    public DividerItemDecoration(Context context, int orientation, int inset) {
        this.orientation = orientation;
        this.inset = inset;
    }

    public void setDrawable(Drawable drawable) {
        this.mDivider = drawable;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (mDivider == null) {
            return;
        }
        int childCount = parent.getChildCount();
        // The last attached child gets no divider. This matches the zero offset getItemOffsets
        // gives the adapter's final item when that item is on screen.
        for (int i = 0; i < childCount - 1; i++) {
            View child = parent.getChildAt(i);
            // These bounds include the offset reserved in getItemOffsets, so the divider's far
            // edge is the edge of that reserved strip. Adding the translation keeps the divider
            // with its row during item animations.
            parent.getDecoratedBoundsWithMargins(child, bounds);
            if (orientation == VERTICAL) {
                int bottom = bounds.bottom + Math.round(child.getTranslationY());
                int top = bottom - mDivider.getIntrinsicHeight();
                // inset moves only the start edge. With inset 48 and no padding, the divider runs
                // from x = 48 to the right padding.
                mDivider.setBounds(parent.getPaddingLeft() + inset, top, parent.getWidth() - parent.getPaddingRight(), bottom);
            } else {
                int right = bounds.right + Math.round(child.getTranslationX());
                int left = right - mDivider.getIntrinsicWidth();
                mDivider.setBounds(left, parent.getPaddingTop() + inset, right, parent.getHeight() - parent.getPaddingBottom());
            }
            mDivider.draw(c);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (mDivider == null || parent.getChildAdapterPosition(view) == state.getItemCount() - 1) {
            outRect.set(0, 0, 0, 0);
            return;
        }
        if (orientation == VERTICAL) {
            // Math.max covers drawables whose getIntrinsicHeight returns -1 for having no
            // intrinsic size, so they reserve no space.
            outRect.set(0, 0, 0, Math.max(mDivider.getIntrinsicHeight(), 0));
        } else {
            outRect.set(0, 0, Math.max(mDivider.getIntrinsicWidth(), 0), 0);
        }
    }
}
