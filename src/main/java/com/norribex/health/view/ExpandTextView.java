/*
 * Collapsible text block: a FrameLayout built in code that holds a grey TextView clipped to two
 * lines and a small arrow pinned to its top right. After each layout pass the arrow is shown only
 * when the text needs more than two lines. A tap anywhere on the view flips isExpand, lifts or
 * restores the line limit and rotates the arrow. setText only swaps the text, and the collapsed
 * limit is set once in the constructor.
 */
package com.norribex.health.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.norribex.health.R;

public class ExpandTextView extends FrameLayout implements View.OnClickListener {


    /**
     * Margins are in dp and converted in the constructor; the 47 dp right margin keeps the text
     * clear of the 15 dp arrow placed 10.5 dp from the right edge.
     */
    private int textLeftMargin = 15;

    private int textRightMargin = 47;
    private int textTopMargin = 15;
    private int textBottomMargin = 15;

    /**
     * A bare number passed to TextView.setTextSize is read as sp.
     */
    private int textSize = 12;
    private String content = "";


    private boolean isExpand = false;
    private int maxLineCount = 2;
    private float ivWidth = 15;


    private float ivTopMargin = 20.5f;
    private float ivRightMargin = 10.5f;


    private TextView tv_content;
    private ImageView iv_expand;


    public ExpandTextView(Context context) {
        this(context, null);
    }

    public ExpandTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExpandTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        tv_content = new TextView(context);
        tv_content.setTextSize(textSize);
        tv_content.setTextColor(getResources().getColor(R.color.grey_text_light));
        LayoutParams lParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lParams.leftMargin = (int) dp2px(context, textLeftMargin);
        lParams.rightMargin = (int) dp2px(context, textRightMargin);
        lParams.topMargin = (int) dp2px(context, textTopMargin);
        lParams.bottomMargin = (int) dp2px(context, textBottomMargin);
        addView(tv_content, lParams);


        iv_expand = new ImageView(context);
        iv_expand.setScaleType(ImageView.ScaleType.CENTER);
        iv_expand.setImageResource(R.mipmap.arrow_down);

        lParams = new LayoutParams((int) dp2px(context, ivWidth), (int) dp2px(context, ivWidth));
        lParams.gravity = Gravity.RIGHT;
        lParams.topMargin = (int) dp2px(context, ivTopMargin);
        lParams.rightMargin = (int) dp2px(context, ivRightMargin);
        addView(iv_expand, lParams);

        // isExpand starts false, so this branch always runs and applies the two-line limit at
        // construction.
        if (!isExpand) {
            tv_content.setMaxLines(maxLineCount);
        }


        // The listener sits on the whole frame, so taps on the text work as well as taps on the
        // arrow.
        setOnClickListener(this);

    }


    /**
     * Multiplies dp by screen density and rounds to the nearest pixel: 15 dp at density 2.75 gives
     * 41.25 + 0.5 = 41.75, cast to 41.
     */
    private float dp2px(Context context, float dp) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    public void setText(String text) {
        this.content = text;
        tv_content.setText(content);
    }


    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The line count is only known once the text has been laid out, which is why the arrow
        // check runs here and not in setText.
        int lineCount = tv_content.getLineCount();


        if (lineCount > maxLineCount) {
            iv_expand.setVisibility(View.VISIBLE);

        } else {

            iv_expand.setVisibility(View.GONE);
        }

    }

    /**
     * Applies the flag onClick has already flipped: expanded sets the limit to the current line
     * count and turns the arrow to -180 degrees over 100 ms; collapsed returns to two lines and 0
     * degrees.
     */
    private void setExpand() {
        int lineCount = tv_content.getLineCount();

        if (isExpand) {
            iv_expand.animate().rotation(-180).setDuration(100).start();
            tv_content.setMaxLines(lineCount);
        } else {

            iv_expand.animate().rotation(0).setDuration(100).start();
            tv_content.setMaxLines(maxLineCount);

        }


    }

    @Override
    public void onClick(View v) {
        int lineCount = tv_content.getLineCount();
        // Text that fits in two lines ignores taps, matching the hidden arrow.
        if (lineCount > maxLineCount) {
            isExpand = !isExpand;
            setExpand();
        }

    }
}
