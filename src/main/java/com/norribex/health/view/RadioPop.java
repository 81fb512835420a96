/*
 * Builds a full-width popup once in the constructor and refills it on each showPop. Each call
 * replaces the title, recreates the radio buttons from the given items and replaces the callback.
 * OK turns the checked button back into its list index by its place in the group, so the button
 * order must stay that of the items array.
 */
package com.norribex.health.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

/**
 * Bottom popup with a title and one choice out of a list; OK reports the checked position to
 * OKCallback.okClick, Cancel only closes.
 */
public class RadioPop extends PopupWindow {
    private final Context context;
    private final TextView tvTitle;
    private final RadioGroup radioGroup;
    /**
     * Set by each showPop; the last one given receives okClick.
     */
    private OKCallback okCallback;

    public RadioPop(Context context) {
        super(context);
        this.context = context;
        int pad = dp(16);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        root.setPadding(pad, pad, pad, pad);

        tvTitle = new TextView(context);
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        tvTitle.setGravity(Gravity.CENTER);
        root.addView(tvTitle, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        radioGroup = new RadioGroup(context);
        root.addView(radioGroup, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        Button cancel = new Button(context);
        cancel.setText(android.R.string.cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        Button ok = new Button(context);
        ok.setText(android.R.string.ok);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With nothing checked, the group returns -1, no view is found and indexOfChild
                // gives -1, so the callback is skipped below. Otherwise the index equals the
                // item's position in the array.
                int position = radioGroup.indexOfChild(radioGroup.findViewById(radioGroup.getCheckedRadioButtonId()));
                // The popup closes before the callback runs, whether or not a position is
                // reported.
                dismiss();
                if (okCallback != null && position >= 0) {
                    okCallback.okClick(position);
                }
            }
        });
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
        buttons.addView(cancel, lp);
        buttons.addView(ok, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        root.addView(buttons);

        setContentView(root);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable and outside-touchable, with a background drawable set, so a touch outside
        // closes the popup.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    private int dp(int value) {
        // Truncates: 16dp at density 2.625 gives 42, and 44dp gives 115.
        return (int) (value * context.getResources().getDisplayMetrics().density);
    }

    /**
     * @param checked 默认选中的位置
     */
    public void showPop(View parent, String title, String[] items, int checked, OKCallback okCallback) {
        this.okCallback = okCallback;
        tvTitle.setText(title);
        // Old buttons are removed first, so the list never carries items from an earlier call.
        radioGroup.removeAllViews();
        for (int i = 0; i < items.length; i++) {
            RadioButton radioButton = new RadioButton(context);
            // Each button needs its own id for check and getCheckedRadioButtonId to find it.
            radioButton.setId(View.generateViewId());
            radioButton.setText(items[i]);
            radioGroup.addView(radioButton, new RadioGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(44)));
            // A checked value outside 0..items.length-1, such as -1, leaves nothing selected.
            if (i == checked) {
                radioGroup.check(radioButton.getId());
            }
        }
        showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }

    public interface OKCallback {
        void okClick(int position);
    }
}
