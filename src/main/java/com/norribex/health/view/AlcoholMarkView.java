/*
 * A chart MarkerView whose point view is drawn as a coloured dot inside a white ring, placed so
 * the dot sits on the highlighted entry. refreshContent only defers to the base class, so all the
 * custom behaviour is in the offset and in setPointColor.
 */
package com.norribex.health.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.view.View;
import android.widget.ImageView;

import com.norribex.health.R;
import com.norribex.health.unit.ScreenUtils;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;

public class AlcoholMarkView extends MarkerView {
    private View point;
    private ImageView iv_marker;


    public AlcoholMarkView(Context context, int layoutResource) {
        super(context, layoutResource);
        iv_marker = (ImageView) findViewById(R.id.iv_marker);
        point = findViewById(R.id.point);
    }


    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        super.refreshContent(e, highlight);

    }

    @Override
    public MPPointF getOffset() {
        // Half the point's width (integer division). The marker is drawn left of and above the
        // entry, then pulled back by this half width on both axes. Example: a 100×60 marker with a
        // 10 px point gives circleW 5 and an offset of (-95, -55).
        float circleW = point.getWidth() / 2;
        return new MPPointF(-(getWidth() - circleW), -getHeight() + circleW);
    }


    public void setPointColor(int color) {
        GradientDrawable drawableWhite = new GradientDrawable();
        drawableWhite.setShape(GradientDrawable.OVAL);

        // A 1.5 dp inset on every side of the coloured layer leaves a white rim from the 10 dp
        // disc behind it.
        int x2 = ScreenUtils.dp2px(point.getContext(), 1.5f);
        drawableWhite.setSize(ScreenUtils.dp2px(point.getContext(), 10), ScreenUtils.dp2px(point.getContext(), 10));
        drawableWhite.setColor(0xffffffff);// white

        GradientDrawable drawableColor = new GradientDrawable();
        drawableColor.setShape(GradientDrawable.OVAL);
        drawableColor.setSize(ScreenUtils.dp2px(point.getContext(), 8), ScreenUtils.dp2px(point.getContext(), 8));
        drawableColor.setColor(color);
        Drawable[] drawables = new Drawable[]{drawableWhite, drawableColor};
        LayerDrawable layerDrawable = new LayerDrawable(drawables);
        //left top right bottom,带白边的用这个
        layerDrawable.setLayerInset(1, x2, x2, x2, x2);
        // The layer list replaces the point's background on every call, so each call recolours the
        // dot.
        point.setBackgroundDrawable(layerDrawable);
    }
}
