/*
 * Combines a bottom navigation bar with a ViewPager2 into a tab container in which menu item i and
 * page i belong together. Selecting a tab moves the pager without animation, and selecting a page
 * selects the matching tab and tells tabViewCallback. menuItemList is kept in the same order as
 * the navigation menu, because getMenuIndex, onPageSelected and page binding all index it by
 * position. Each page is a CemRefreshView created by the inner adapter, with a view id of
 * baseRefreshID plus its position. Refresh and load-more events go to refreshViewCallback when one
 * is set.
 */
package com.norribex.tabview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.norribex.refresh.CemRefreshView;
import com.norribex.refresh.MyRefreshView;
import com.norribex.refresh.RefreshType;
import com.norribex.refresh.RefreshViewCallback;
import com.google.android.material.badge.BadgeDrawable;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationBarView;
import com.scwang.smart.refresh.layout.kernel.R;

import java.util.ArrayList;
import java.util.List;

public class MainTabView extends LinearLayout{
    private View tabview;
    private BottomNavigationView navigation;
    private ViewPager2 viewPager;
    private MyPageAdapter adapter;
    /**
     * False until the first addMenuItem call, which then clears the items inflated from the layout
     * so only added items remain.
     */
    private boolean userAddItem;
    private List<CemRefreshView> cemRefreshViewList;
    private List<MyTebNavigation> menuItemList;
    /**
     * Offset added to a page position to form that page's view id.
     */
    private int baseRefreshID = 20210310;
    private MyTabViewCallback tabViewCallback;
    private RefreshViewCallback refreshViewCallback;

    public MainTabView(Context context) {
        super(context);
        loadUI();
    }

    public MainTabView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        loadUI();
    }

    public MainTabView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        loadUI();
    }

    private void loadUI()
    {
        menuItemList = new ArrayList<>();
        tabview = LinearLayout.inflate(getContext(), R.layout.tabview_layout,null);
        navigation = (BottomNavigationView) tabview.findViewById(R.id.tab_view);
        // A null tint list makes the icons keep their own colors.
        navigation.setItemIconTintList(null);

        // Wraps each inflated menu item so menuItemList starts out aligned with the menu.
        for(int i =0;i<navigation.getMenu().size();i++)
        {

            MenuItem item = navigation.getMenu().getItem(i);
            menuItemList.add(new MyTebNavigation(item));
        }

        navigation.setItemHorizontalTranslationEnabled(false);
        navigation.setLabelVisibilityMode(NavigationBarView.LABEL_VISIBILITY_LABELED);
        hideNavigationTooltip();
        navigation.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                int index = getMenuIndex(item);
                // setCurrentItem is skipped when the page already matches, and false switches
                // without smooth scrolling.
                if(viewPager.getCurrentItem()!=index)
                viewPager.setCurrentItem(index,false);

                return true;
            }
        });
     // -1 is MATCH_PARENT for both width and height.
     this.addView(tabview,-1,-1);

     loadPage();
    }

    // consume long presses on the tab items so no tooltip is shown
    private void hideNavigationTooltip()
    {
        // The first child of the navigation view is taken as the view holding one child per item,
        // so this must run again after items are added.
        ViewGroup menuView = (ViewGroup) navigation.getChildAt(0);
        final int size = menuView.getChildCount();
        for (int i = 0; i < size; i++) {
            menuView.getChildAt(i).setOnLongClickListener(new OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    return true;
                }
            });
       }

    }

    private void resetToDefaultIcon()
    {
        navigation.getMenu().findItem(R.id.navigation_home).setIcon(R.drawable.home);
        navigation.getMenu().findItem(R.id.navigation_device).setIcon(R.drawable.device);
        navigation.getMenu().findItem(R.id.navigation_sport).setIcon(R.drawable.sport);
        navigation.getMenu().findItem(R.id.navigation_discovery).setIcon(R.drawable.find);
        navigation.getMenu().findItem(R.id.navigation_me).setIcon(R.drawable.mine);
    }

    /**
     * Returns false and adds nothing once the menu holds getMaxItemCount() items; the icon is set
     * on the new menu item, and the long-press suppression is reapplied to cover it.
     */
    public boolean addMenuItem(MyTebNavigation menu)
    {
        if(!userAddItem)
        {
            userAddItem=true;
            navigation.getMenu().clear();
            menuItemList.clear();
        }
        if(navigation.getMenu().size()<navigation.getMaxItemCount())
        {
            navigation.getMenu().add(Menu.NONE,menu.getItemId(),Menu.NONE,menu.getTitle());
            navigation.getMenu().findItem(menu.getItemId()).setIcon(menu.getImageID());
            menuItemList.add(menu);
            hideNavigationTooltip();
            return true;
        }
        return false;
    }

    public int getCurrentPageIndex()
    {
        return viewPager.getCurrentItem();
    }

    /**
     * cemRefreshViewList is in page-creation order, so the page is found by its id. Returns null
     * when the current page has not been created yet.
     */
    public CemRefreshView getCurrentView(){
        int index = getCurrentPageIndex();
        CemRefreshView view =null;
        for(CemRefreshView v : cemRefreshViewList)
            if(v.getId()==baseRefreshID+index)
            {
                view = v;
                break;
            }
        return view;
    }

    public List<MyTebNavigation> getMenuItemList() {
        return menuItemList;
    }

    private int getMenuIndex(MenuItem menuItem)
    {
        // Returns 0 when no entry matches, so an unknown item selects the first page; the loop
        // bound is the menu size, so menuItemList must be at least as long as the menu.
        int index = 0;
        for(int i = 0;i<navigation.getMenu().size();i++) {
            if (menuItemList.get(i).getItemId() == menuItem.getItemId())
            {
                index = i;
                break;
            }
        }

        return index;
    }

    private void loadPage()
    {
        viewPager = (ViewPager2)tabview.findViewById(R.id.content);
        viewPager.setPageTransformer(null);
        // Swiping is disabled; pages change only through tab selection or setCurrentItem.
        viewPager.setUserInputEnabled(false);
        adapter = new MyPageAdapter();
        cemRefreshViewList = new ArrayList<>();
        viewPager.setAdapter(adapter);
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // position indexes menuItemList, which must therefore have one entry per page.
                MyTebNavigation navigation = menuItemList.get(position);
                 MainTabView.this.navigation.setSelectedItemId(navigation.getItemId());
                if(tabViewCallback!=null)
                 tabViewCallback.onPageSelected(navigation.getView(),position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
            }
        });
    }

    public void notifyItem(int index)
    {
        if(adapter!=null)
            adapter.notifyItemChanged(index);
    }

    /**
     * The payload true makes the bind scroll this page back to its head; notifyItem rebinds
     * without scrolling.
     */
    public void notifyHomeItem(int index)
    {
        if(adapter!=null)
            adapter.notifyItemChanged(index,true);
    }

    public int getSelectPosition()
    {
      return viewPager.getCurrentItem();
    }

    public int getBaseRefreshID() {
        return baseRefreshID;
    }

    public void setBindTabViewCallback(MyTabViewCallback callback)
    {
        tabViewCallback = callback;
    }

    public void setRefreshViewCallback(RefreshViewCallback callback)
    {
        refreshViewCallback = callback;
    }

    public void showBadge(int index,int show,boolean visible)
    {
       // Indexes beyond the menu are ignored; show is the badge number, and with a three-character
       // limit larger numbers are shown shortened.
       if(navigation.getMenu().size()>index)
       {

          MenuItem menuItem = navigation.getMenu().getItem(index);
          BadgeDrawable badgeDrawable = navigation.getOrCreateBadge(menuItem.getItemId());
          badgeDrawable.setBackgroundColor(Color.RED);
          badgeDrawable.setVerticalOffset(10);
          badgeDrawable.setNumber(show);
          badgeDrawable.setMaxCharacterCount(3);
          badgeDrawable.setVisible(visible);

       }
    }

    public void setCurrentItem(int index){
        // Indexes at or past the page count are ignored.
        if(index<adapter.getItemCount())
            viewPager.setCurrentItem(index,false);
    }

    /**
     * Creates one CemRefreshView per page and binds each from the menu entry at the same position.
     */
    private class MyPageAdapter extends RecyclerView.Adapter {
        @Override
        public int getItemViewType(int position) {
            // Using the position as view type gives every page its own type, so a holder is never
            // reused for another position and viewType equals the page index.
            return position;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            CemRefreshView view = new CemRefreshView(MainTabView.this.getContext());
            // Every created page is recorded here for getCurrentView; entries are never removed.
            cemRefreshViewList.add(view);
            if(viewType == 0)
            view.isRecycler(false);
            view.setId(baseRefreshID+viewType);
            view.setLayoutParams(new LinearLayout.LayoutParams(-1,-1));
            view.setRefreshViewCallback(new RefreshViewCallback() {
                @Override
                public void RefreshView(MyRefreshView refreshLayout, RefreshType refreshType) {
                    // Without an outer callback, refresh and load-more are finished at once so the
                    // indicator does not stay shown.
                    if(refreshViewCallback!=null)
                        refreshViewCallback.RefreshView(refreshLayout,refreshType);
                    else
                    switch (refreshType) {
                        case Footer:
                            refreshLayout.finishLoadMore();
                            break;
                        case Header:
                            refreshLayout.finishRefresh();
                            break;
                    }
                }
            });
            return new BaseViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List payloads) {
            if (holder instanceof BaseViewHolder) {
                BaseViewHolder baseViewHolder = (BaseViewHolder) holder;
                MyTebNavigation MyTab = menuItemList.get(position);
                // With five tabs, pages 1 and 4 get no side padding; with any other count, pages 1
                // and 3 get none; every other page gets public_view_padding on left and right.
                if(menuItemList.size()==5)
                {
                if(position == 1||position==4)
                baseViewHolder.getItemView().setPadding(0, 0, 0, 0);
                else {
                    int padding = (int)getResources().getDimension(R.dimen.public_view_padding);
                    baseViewHolder.getItemView().setPadding(padding, 0, padding, 0);
                }
                }
                else {
                if(position == 1||position==3)
                baseViewHolder.getItemView().setPadding(0, 0, 0, 0);
                else {
                    int padding = (int)getResources().getDimension(R.dimen.public_view_padding);
                    baseViewHolder.getItemView().setPadding(padding, 0, padding, 0);
                }
                }

                baseViewHolder.getItemView().setEnableLoadMore(MyTab.isEnableMore());
                baseViewHolder.getItemView().setEnableRefresh(MyTab.isEnableRefresh());
                baseViewHolder.getItemView().setShowList(MyTab.getShowList());
                // A non-empty payload, as sent by notifyHomeItem, also scrolls the page to its
                // head.
                if(payloads!=null&&payloads.size()>0)
                {
                    baseViewHolder.getItemView().scrollToHead();
                }
                // The layout is inflated once and cached on the entry; later binds reuse that
                // view.
                if(MyTab.getView()==null&&MyTab.getLayoutID()>0) {
                    View showView = LinearLayout.inflate(getContext(), MyTab.getLayoutID(),null);
                    MyTab.setView(showView);
                }
                baseViewHolder.getItemView().setCenterView(MyTab.getView());
                // Runs at every bind, including rebinds from notifyItem and notifyHomeItem.
                if(tabViewCallback!=null)
                tabViewCallback.onBindViewHolder(baseViewHolder.itemView,baseViewHolder.itemView.getUserView(),position);
            }

        }

        @Override
        public int getItemCount() {
            // The page count follows the menu size, so addMenuItem also changes the count this
            // adapter reports.
            return navigation.getMenu().size();
        }
    }
}
