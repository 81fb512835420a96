/*
 * Reuses FirstResultFragment's screen, relabelling its next button and title after super.initUI
 * has built the views.
 */
package com.norribex.health.fragment;

import android.widget.TextView;

import com.norribex.health.R;

public class AlcoholResultFragment extends FirstResultFragment {

    @Override
    protected void initUI() {
        super.initUI();
        btn_next.setText(R.string.punchFinish);
        ((TextView)findViewById(R.id.tv_measure_title)).setText(R.string.alcoholPunchTitle);
    }
}
