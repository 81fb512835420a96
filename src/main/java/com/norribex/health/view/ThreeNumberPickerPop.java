/*
 * Bottom popup holding a picker of up to three option columns of type T. Callers fill the columns
 * with setData, may preset positions with the setSelectNIndex methods, and then call showPop with
 * a title and an OKCallback. While the user scrolls, each selection change is forwarded to an
 * optional SelectedListener. Pressing OK reports the three selected positions and items to the
 * callback and closes the popup, while Cancel only closes it.
 */
package com.norribex.health.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norribex.health.R;
import com.norribex.health.help.PickerUtils;
import com.zyyoona7.picker.OptionsPickerView;
import com.zyyoona7.picker.listener.OnOptionsSelectedListener;

import java.util.List;

public class ThreeNumberPickerPop<T> extends BottomBasePopWindow implements View.OnClickListener, OnOptionsSelectedListener<T> {
    private OptionsPickerView<T> optionsPickerView;

    private TextView tv_title;
    private String title;
    private OKCallback<T> okCallback;
    private SelectedListener selectedListener;
    /**
     * Number of option lists last accepted by setData, from 1 to 3. It stays 0 until then.
     */
    private int dataLength = 0;

    public SelectedListener getSelectedListener() {
        return selectedListener;
    }

    public void setSelectedListener(SelectedListener selectedListener) {
        this.selectedListener = selectedListener;
    }


    public ThreeNumberPickerPop(Context context) {
        super(context);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        // view is not declared here; it comes from BottomBasePopWindow, and these ids are looked
        // up in it.
        optionsPickerView = view.findViewById(R.id.options_picker_view);
        tv_title = view.findViewById(R.id.tv_title);
        view.findViewById(R.id.btn_cancel).setOnClickListener(this);
        view.findViewById(R.id.btn_ok).setOnClickListener(this);
        // title is still unset during construction, so the shown title is applied in showPop.
        if (!TextUtils.isEmpty(title)) {
            tv_title.setText(title);
        }
        PickerUtils.initOptionsView(context,optionsPickerView);
        optionsPickerView.setOnOptionsSelectedListener(this);
    }

    /**
     * Accepts one, two or three lists, one per column in column order. Null or any other count
     * leaves the picker unchanged.
     */
    public void setData(List<T>... items) {
        if (items != null && items.length == 1) {
            dataLength = items.length;
            optionsPickerView.setData(items[0]);
        } else if (items != null && items.length == 2) {
            optionsPickerView.setData(items[0], items[1]);
            dataLength = items.length;
        } else if (items != null && items.length == 3) {
            optionsPickerView.setData(items[0], items[1], items[2]);
            dataLength = items.length;
        }
    }

    public void showPop(View view, String title, OKCallback okCallback) {
        // The callback is stored after showing, which works because it is read only when OK is
        // pressed.
        showAtLocation(view, Gravity.BOTTOM, 0, 0);
        this.okCallback = okCallback;
        this.title = title;
        if (tv_title != null) {
            tv_title.setText(title);
        }
    }

    public void setSelect1Index(int select1Index) {
        optionsPickerView.setOpt1SelectedPosition(select1Index);
    }

    public void setSelect2Index(int select2Index) {
        optionsPickerView.setOpt2SelectedPosition(select2Index);
    }

    public void setSelect3Index(int select3Index) {
        optionsPickerView.setOpt3SelectedPosition(select3Index);
    }

    @Override
    public int setContentView() {
        // Layout resource for this popup. It must contain options_picker_view, tv_title,
        // btn_cancel and btn_ok, which the constructor looks up.
        return R.layout.pop_double_numberpicker_layout;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cancel:
                dismiss();
                break;
            case R.id.btn_ok:
                // Positions and items are read from the picker at click time, so the last scrolled
                // state is reported. Without a callback the window still closes.
                if (okCallback != null) {
                    okCallback.okClick(optionsPickerView.getOpt1SelectedPosition(), optionsPickerView.getOpt2SelectedPosition()
                            ,optionsPickerView.getOpt3SelectedPosition(),  optionsPickerView.getOpt1SelectedData(), optionsPickerView.getOpt2SelectedData(),
                            optionsPickerView.getOpt3SelectedData());
                }
                dismiss();
                break;
        }
    }

    public OptionsPickerView<T> getOptionsPickerView() {
        return optionsPickerView;
    }

    public interface OKCallback<T> {
        void okClick(int option1Index,int option2Index,int option3Index,T option1, T option2,T option3);
    }

    public interface SelectedListener<T> {
        void onselected(int option1Index,T option1, int option2Index,T option2,int option3Index,T option3);
    }

    /**
     * Called by the picker on each selection change and passed through unchanged, in the same
     * interleaved index-then-item order.
     */
    @Override
    public void onOptionsSelected(int option1Index, T option1, int option2Index, T option2,int option3Index,T option3) {
        if (selectedListener != null) {
            selectedListener.onselected(option1Index, option1, option2Index, option2,option3Index,option3);
        }
    }
}
