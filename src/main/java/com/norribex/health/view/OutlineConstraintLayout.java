/*
 * ConstraintLayout that clips itself and its children to a rounded rectangle. The corner radius
 * comes from the first attribute of the OutlineFrameLayout styleable, 15 px when not set, and the
 * outline is built from the current width and height.
 */
package com.norribex.health.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.norribex.health.R;

public class OutlineConstraintLayout extends ConstraintLayout {
    public OutlineConstraintLayout(@NonNull Context context) {
        this(context, null);
    }

    public OutlineConstraintLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OutlineConstraintLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs, defStyleAttr);
    }

    private void initView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.OutlineFrameLayout, defStyleAttr, 0);
        // The default is used as given, in pixels, not converted from dp.
        float radius = typedArray.getDimension(0, 15);
        typedArray.recycle();

        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                // getWidth and getHeight are read each time the outline is requested, so the
                // rounding follows size changes.
                outline.setRoundRect(0, 0, getWidth(), getHeight(), radius);
            }
        });
        setClipToOutline(true);
    }

    private int dp2px(Context context, float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adds 0.5 before truncating to round; 15 dp at density 2.0 gives 30.5, which becomes 30.
        return (int) (dp * scale + 0.5f);
    }
}
