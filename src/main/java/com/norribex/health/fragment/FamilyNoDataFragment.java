/*
 * Shown when there are no family members. Its one button opens AddFamilyActivity with request code
 * AddFamilyCode (1000), and the result comes back to this fragment's onActivityResult under that
 * code.
 */
package com.norribex.health.fragment;

import android.content.Intent;
import android.view.View;

import com.norribex.health.R;
import com.norribex.health.activity.AddFamilyActivity;

public class FamilyNoDataFragment extends BaseFragment implements View.OnClickListener{
    public static final int AddFamilyCode = 1000;
    @Override
    protected void initUI() {
        findViewById(R.id.btn_add_family).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_add_family:
                startActivityForResult(new Intent(getLifecycleActivity(), AddFamilyActivity.class), AddFamilyCode);
                break;
        }
    }

    @Override
    protected int getContentLayout() {
        return R.layout.fragment_family_nodata;
    }
}
