/*
 * A bottom pop-up that invites the user to add a device. It appears only while the "AddDeviceTips"
 * preference is true, which is the default. Each closing button stores the inverse of the
 * checkbox, so ticking it stops later showings. The five-argument showAtLocation records which
 * add-device screen to open and can replace the title with the watch prompt.
 */
package com.norribex.health.view;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.norribex.health.R;
import com.norribex.health.activity.AddDeviceActivity;
import com.norribex.health.activity.AddMultiTypeDeviceActivity;
import com.norribex.health.help.PreferencesUtils;

public class AddDevicePopwindow extends BottomBasePopWindow implements View.OnClickListener {
    private CheckBox checkbox;
    private View checkView;
    private TextView mTvTitle;
    private boolean isAlcohol;

    public AddDevicePopwindow(Context context) {
        super(context);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        view.findViewById(R.id.tv_add_device).setOnClickListener(this);
        view.findViewById(R.id.tv_buy_device).setOnClickListener(this);
        view.findViewById(R.id.tv_cancel).setOnClickListener(this);
        checkView = view.findViewById(R.id.checkView);
        checkView.setOnClickListener(this);
        checkbox = (CheckBox) view.findViewById(R.id.checkbox);
        mTvTitle = (TextView) view.findViewById(R.id.tv_title);
    }

    @Override
    public void showAtLocation(View view, int gravity, int x, int y) {
        // When the preference is false the call does nothing, so the pop-up stays hidden.
        if (PreferencesUtils.getBooleanDefault("AddDeviceTips", true)) {
            super.showAtLocation(view, gravity, x, y);
        }
    }

    public void showAtLocation(View view, int gravity, int x, int y, boolean isAlcohol) {
        showAtLocation(view, gravity, x, y);
        // The flag is stored after the show call. The title is replaced only for false, so for
        // true the layout's own title stays.
        this.isAlcohol = isAlcohol;
        if (!isAlcohol) {
            mTvTitle.setText(mTvTitle.getResources().getString(R.string.pleaseAddDevice_watch));
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_add_device: {
                // A ticked box stores false, which blocks later showings through the
                // showAtLocation gate.
                PreferencesUtils.putBoolean("AddDeviceTips", !checkbox.isChecked());

                if (isAlcohol) {
                    // For true the multi-type add screen opens with argument 0; otherwise
                    // AddDeviceActivity is started directly.
                    AddMultiTypeDeviceActivity.start(view.getContext(), 0);
                } else
                    view.getContext().startActivity(new Intent(view.getContext(), AddDeviceActivity.class));
                dismiss();
            }
            break;
            case R.id.tv_buy_device: {
                PreferencesUtils.putBoolean("AddDeviceTips", !checkbox.isChecked());
                dismiss();
            }
            break;
            case R.id.checkView: {

                // The row toggles the checkbox but saves nothing; the choice is stored only when
                // one of the three closing buttons is pressed.
                checkbox.setChecked(!checkbox.isChecked());
            }
            break;
            case R.id.tv_cancel: {
                PreferencesUtils.putBoolean("AddDeviceTips", !checkbox.isChecked());
                dismiss();
            }
            break;

        }
    }

    @Override
    public int setContentView() {
        return R.layout.pop_add_device_layout;
    }
}
