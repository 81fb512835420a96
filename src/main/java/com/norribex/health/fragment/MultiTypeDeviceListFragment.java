/*
 * Offers a choice between two device kinds and routes each tap. Choosing the mini device swaps
 * AddMiniDeviceFragment into fl_container with horizontal shared-axis transitions. Choosing the
 * watch opens AddDeviceActivity, but only once openBle2 returns true. Two help icons open help
 * pages only when SystemActionHelp.isForeign() is false. Otherwise the icons are hidden and get no
 * listener.
 */
package com.norribex.health.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.norribex.health.R;
import com.norribex.health.activity.AddDeviceActivity;
import com.norribex.health.activity.WebActivity;
import com.norribex.health.help.FragmentHelper;
import com.norribex.health.help.SystemActionHelp;
import com.norribex.health.help.WatchTypeTool;
import com.google.android.material.transition.platform.MaterialSharedAxis;

/**
 * 多类型设备列表
 */
public class MultiTypeDeviceListFragment extends BaseFragment {

    public static MultiTypeDeviceListFragment newInstance(Bundle args) {
        MultiTypeDeviceListFragment fragment = new MultiTypeDeviceListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getContentLayout() {
        return R.layout.fragment_multi_type_device_list;
    }

    @Override
    protected void initUI() {


        contentView.findViewById(R.id.cl_watch_device).setOnClickListener(this::onClick);
        contentView.findViewById(R.id.cl_mini_device).setOnClickListener(this::onClick);
        if (SystemActionHelp.isForeign()) {
            // INVISIBLE rather than GONE keeps the icons' space in the layout while hiding them.
            contentView.findViewById(R.id.iv_mini_remark).setVisibility(View.INVISIBLE);
            contentView.findViewById(R.id.iv_watch_remark).setVisibility(View.INVISIBLE);
        } else {
            contentView.findViewById(R.id.iv_mini_remark).setOnClickListener(this::onClick);
            contentView.findViewById(R.id.iv_watch_remark).setOnClickListener(this::onClick);
        }
    }

    private void onClick(View view) {

        int id = view.getId();
        switch (id) {
            case R.id.cl_mini_device:
                Bundle bundle = new Bundle();

                // Exit plays forward and reenter plays backward on the X axis. Both target only
                // the two listed view ids, so these transitions animate no other views.
                MaterialSharedAxis exit = new MaterialSharedAxis(MaterialSharedAxis.X, true);
                MaterialSharedAxis reenter = new MaterialSharedAxis(MaterialSharedAxis.X, false);
                exit.addTarget(R.id.cl_multi_type_device);
                exit.addTarget(R.id.cl_add_mini_device);
                reenter.addTarget(R.id.cl_multi_type_device);
                reenter.addTarget(R.id.cl_add_mini_device);
                // An empty Bundle is passed, so AddMiniDeviceFragment gets no arguments from this
                // screen.
                FragmentHelper.replace(requireActivity().getSupportFragmentManager(), R.id.fl_container, AddMiniDeviceFragment.class, bundle, true, exit, reenter);
                break;
            case R.id.cl_watch_device:
                // openBle2 gates the activity start. When it returns false, nothing happens here.
                if (SystemActionHelp.openBle2(requireActivity())) {
                    startActivity(new Intent(getLifecycleActivity(), AddDeviceActivity.class));
                }
                break;
            case R.id.iv_mini_remark:
                toHelpWeb(getString(R.string.rocar_mini_help_h5_link));
                break;
            case R.id.iv_watch_remark:
                toHelpWeb(getString(R.string.helpUrl));
                break;
        }
    }

    private void toHelpWeb(String url) {
        // Chooses the route by comparing the url with the helpUrl string. The watch help goes
        // through WatchTypeTool. Any other url opens WebActivity, with the pageDetail title and
        // the url passed as the WebTitle and WebUrl extras.
        if (url.equals(getString(R.string.helpUrl))) {
            WatchTypeTool.getInstance().toH5HelpWeb(getContext());
        } else {
            Intent intent = new Intent(getContext(), WebActivity.class);
            intent.putExtra("WebTitle", getString(R.string.pageDetail));
            intent.putExtra("WebUrl", url);
            startActivity(intent);
        }
    }
}
