/*
 * Tabbed pager: initUI finds the TabLayout and ViewPager, then initDate builds one ItemFindView
 * per title and binds an adapter that serves those prebuilt views. Linking the tabs to the pager
 * gives each tab its label from the matching title. initDate must run after initUI, since it uses
 * both views.
 */
package com.norribex.health.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.norribex.health.R;
import com.norribex.recycler.RecyclerViewType;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class FindPageView extends MainBaseView {
    private List<ItemFindView> itemFindViewList;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private String[] strings;

    public FindPageView(Context context) {
        super(context);
    }

    public FindPageView(Context context, int itemWidth, int itemHeight) {
        super(context, itemWidth, itemHeight);
    }

    public FindPageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected RecyclerViewType setMainViewType() {
        return RecyclerViewType.Fixed;
    }

    @Override
    protected int loadLayout() {
        return R.layout.sport_page_layout;
    }

    @Override
    protected void initUI(View view) {
        tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        viewPager = (ViewPager) findViewById(R.id.viewPager);

    }

    public void initDate(String[] titles) {
        strings = titles;
        // Each call replaces the page list and the adapter; three titles give the pager three
        // pages and the tab strip three tabs.
        itemFindViewList = new ArrayList<>();
        for (int i = 0; i < titles.length; i++) {
            itemFindViewList.add(new ItemFindView(getContext()));
        }

        MyAdapter adapter = new MyAdapter();
        viewPager.setAdapter(adapter);
        //设置关联
        tabLayout.setupWithViewPager(viewPager);

    }


    /**
     * Pages are the same view objects every time: instantiateItem adds the stored view and returns
     * it as its key, and destroyItem only detaches it, so a page keeps its state after scrolling
     * off screen. Page count and titles both come from strings, so strings and itemFindViewList
     * must stay the same length.
     */
    public class MyAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return strings.length;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // A page's key is its own view, so an identity check matches them.
            return view == object;
        }


        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            container.addView(itemFindViewList.get(position));
            return itemFindViewList.get(position);
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return strings[position];
        }
    }
}
