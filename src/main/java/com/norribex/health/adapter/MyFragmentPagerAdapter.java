package com.norribex.health.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages of fragments with their tab titles. The pages learn which one is shown from
 * setUserVisibleHint, as the ranking and punch pages wait for it before loading.
 */
public class MyFragmentPagerAdapter<T extends Fragment> extends FragmentPagerAdapter {
    private final List<T> fragmentList;
    private final List<String> titleList;

    public MyFragmentPagerAdapter(FragmentManager fm, Context context, List<T> fragmentList, List<String> titleList) {
        super(fm, BEHAVIOR_SET_USER_VISIBLE_HINT);
        this.fragmentList = fragmentList;
        this.titleList = titleList;
    }

    @Override
    public Fragment getItem(int position) {
        return fragmentList.get(position);
    }

    @Override
    public int getCount() {
        return fragmentList == null ? 0 : fragmentList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titleList != null && position < titleList.size() ? titleList.get(position) : null;
    }
}
