/*
 * Hosts two tabs, a MallFragment and a MineFragment, in a ViewPager linked to a TabLayout, with
 * titles from the mallTabArray string array. On creation it registers as the DialUtils callback
 * and requests dials with getDial. It registers again in onResume, because DialDetailActivity sets
 * its own callback while it is open. When local dials are loaded it sets the mall fragment's
 * visibility hint on the UI thread, and it forwards install results to that fragment.
 */
package com.norribex.health.activity;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.norribex.health.BaseAcitvity;
import com.norribex.health.R;
import com.norribex.health.enmutype.ActionBarClickType;
import com.norribex.health.fragment.MallFragment;
import com.norribex.health.fragment.MineFragment;
import com.norribex.health.help.DialUtils;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class DialMallActivity extends BaseAcitvity implements DialUtils.DialCallback {
    private List<Fragment> fragmentList;
    private MallFragment mallFragment;
    private MineFragment mineFragment;
    private String[] tabTitles;
    private TabLayout tabLayout;
    private ViewPager viewPager;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dial_mall);
        setLeftTitle(R.string.mall);
        // The fragment order here decides the page order: index 0 is the mall page and index 1 is
        // the mine page.
        fragmentList=new ArrayList<>();
        mallFragment=new MallFragment();
        fragmentList.add(mallFragment);
        mineFragment = new MineFragment();
        fragmentList.add(mineFragment);
        tabLayout=findViewById(R.id.tab_layout);
        viewPager=findViewById(R.id.viewPager);
        // Titles must be loaded before setAdapter because getCount and getPageTitle read
        // tabTitles.
        tabTitles=getResources().getStringArray(R.array.mallTabArray);
        MyAdapter myAdapter=new MyAdapter(getSupportFragmentManager());
        viewPager.setAdapter(myAdapter);
        // Linking the TabLayout to the pager builds the tabs from the adapter's page titles.
        tabLayout.setupWithViewPager(viewPager);
        DialUtils.getInstance().setDialCallback(this);
        DialUtils.getInstance().getDial();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Takes the DialUtils callback back after returning from a screen that registered its own.
        DialUtils.getInstance().setDialCallback(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        DialUtils.getInstance().unRegisterCallback(this);
    }

    @Override
    protected void ActionEvent(ActionBarClickType actionType, View Ext) {

    }
   /**
    * The page count comes from the title array rather than fragmentList, so the array must not
    * hold more entries than the two fragments, or getItem would index past the list.
    */
   public class  MyAdapter extends FragmentStatePagerAdapter{
        public MyAdapter(@NonNull FragmentManager fm) {
            super(fm);
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            return fragmentList.get(position);
        }

        @Override
        public int getCount() {
            return tabTitles.length;
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles[position];
        }
    }

    @Override
    public void onReportWatchInfo(int dilaId) {

    }

    @Override
    public void getLocalDialSuccess() {
        // Runs on the UI thread because the fragment is touched from a DialUtils callback.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mallFragment!=null){
                    // The visibility hint is set to true once local dial data has arrived; the
                    // mall fragment's own code decides what follows.
                    mallFragment.setUserVisibleHint(true);
                }
            }
        });
    }

    @Override
    public void installDialSuccess(long dialId) {
        // Called on whatever thread DialUtils uses, and it relies on mallFragment having been
        // created in onCreate.
        mallFragment.installSuccess(dialId);
    }
}
