/*
 * Reuses FirstHangoverFragment's screen with the alcohol-punch title and hint, and swaps the top
 * image and hint depending on whether a mini device is connected.
 */
package com.norribex.health.fragment;

import android.view.View;
import android.widget.TextView;

import com.norribex.health.MyApplication;
import com.norribex.health.R;
import com.norribex.health.unit.MiniDeviceTools;

public class AlcoholStartPunchFragment extends FirstHangoverFragment implements View.OnClickListener {
    private TextView tv_title,tv_hint;

    @Override
    protected void initUI() {
        super.initUI();
        tv_title=findViewById(R.id.tv_title);
        tv_title.setText(R.string.alcoholPunchTitle);
        tv_hint=findViewById(R.id.tv_hint);
        tv_hint.setText(R.string.alcoholPunchHint);
    }

    /**
     * After the parent's refresh, a connected mini device selects the mini image and its own hint;
     * otherwise the default image and the standard hint are restored.
     */
    @Override
    public void refreshTopImage() {
        super.refreshTopImage();
        if (MiniDeviceTools.checkMiniConnect(MyApplication.getmContext())) {
            iv_top.setImageResource(R.mipmap.ic_hangover_test_mini);
            tv_hint.setText(R.string.alcoholPunchHintByMini);
        }else {
            iv_top.setImageResource(R.mipmap.ic_hangover_test1);
            tv_hint.setText(R.string.alcoholPunchHint);
        }
    }
}
