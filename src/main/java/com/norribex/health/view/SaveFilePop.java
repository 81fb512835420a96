/*
 * Shows a full-height popup with two choices at the centre of the anchor's window and reports
 * which one was tapped through ItemClickListener. The constructor wires both text views to this
 * class's onClick. showPop displays the popup and stores the listener. onClick dismisses the popup
 * before calling onTopClick or onBottomClick.
 */
package com.norribex.health.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norribex.health.R;

public class SaveFilePop extends BottomBasePopWindow implements View.OnClickListener {

    private TextView tvSaveFileApp;
    private TextView tvSaveFilePhone;

    public SaveFilePop(Context context) {
        super(context);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // The view field comes from the base popup and must already hold the layout named by
        // setContentView, or these lookups return nothing to attach listeners to.
        tvSaveFileApp = view.findViewById(R.id.tv_save_file_app);
        tvSaveFilePhone = view.findViewById(R.id.tv_save_file_phone);

        tvSaveFileApp.setOnClickListener(this);
        tvSaveFilePhone.setOnClickListener(this);
    }

    @Override
    public int setContentView() {
        return R.layout.pop_save_file_layout;
    }

    public void showPop(View view, ItemClickListener itemClickListener) {
        showAtLocation(view, Gravity.CENTER, 0, 0);
        // The listener is stored after showing. A tap with no listener still dismisses the popup,
        // since onClick checks for null.
        this.itemClickListener = itemClickListener;
    }

    private ItemClickListener itemClickListener;

    public interface ItemClickListener {
        void onTopClick();

        void onBottomClick();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_save_file_app:
                dismiss();
                if (itemClickListener != null) {
                    itemClickListener.onTopClick();
                }
                break;
            case R.id.tv_save_file_phone:
                dismiss();
                if (itemClickListener != null) {
                    itemClickListener.onBottomClick();
                }
                break;
            default:
                break;
        }
    }
}
