/*
 * Serves a fixed list of pre-built fragments to a ViewPager2, one page per fragment in list order,
 * tied to the given activity's lifecycle.
 */
package com.norribex.health.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.List;

/**
 * @Description 运动详情ViewPager2适配器
 */
public class SportDetailPagerAdapter extends FragmentStateAdapter {

    private List<Fragment> mFragments;

    public SportDetailPagerAdapter(@NonNull FragmentActivity fragmentActivity, List<Fragment> fragments) {
        super(fragmentActivity);
        this.mFragments = fragments;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        if (mFragments != null && mFragments.size() > position) {
            return mFragments.get(position);
        }
        return null;
    }

    @Override
    public int getItemCount() {
        // A null fragment list gives no pages.
        return mFragments != null ? mFragments.size() : 0;
    }
}
