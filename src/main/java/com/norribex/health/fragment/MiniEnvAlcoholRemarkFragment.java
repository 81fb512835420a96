/*
 * Only inflates a fixed layout. initUI binds no views and adds no behaviour.
 */
package com.norribex.health.fragment;

import com.norribex.health.R;

public class MiniEnvAlcoholRemarkFragment extends BaseFragment {

    @Override
    protected void initUI() {
    }

    @Override
    protected int getContentLayout() {
        return R.layout.fragment_env_alcohol_remark;
    }
}
