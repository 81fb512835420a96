/*
 * Holds the display and behaviour settings for one bottom-menu entry, built either from explicit
 * values or from a MenuItem, with its content view, layout id or RecyclerShow list attached later
 * through setters. Each constructor funnels into one of two initData overloads, chosen by whether
 * the icon is a resource id or a Drawable.
 */
package com.norribex.tabview;

import android.graphics.drawable.Drawable;
import android.view.MenuItem;
import android.view.View;

import com.norribex.recycler.RecyclerShow;

import java.util.List;

/**
 * 描述:  底部菜单的属性对象对象
 */
public class MyTebNavigation {
    private String title;
    private Drawable image;
    private int imageID;
    /**
     * These are the defaults for the shorter constructors: field initialisers run before the
     * constructor body, so refresh starts true and load-more starts false.
     */
    private boolean enableRefresh = true;
    private boolean enableMore = false;
    private int itemId;
    /**
     * Stays 0 until setView(int) is called, and is kept apart from view, so an entry can hold
     * both.
     */
    private int LayoutID;
    private View view;
    private List<RecyclerShow> showList;

    public MyTebNavigation(int itemId, String title, int image) {
        initData(itemId, title, image, enableRefresh, enableMore);
    }

    public MyTebNavigation(int itemId, String title, Drawable image) {
        initData(itemId, title, image, enableRefresh, enableMore);
    }

    public MyTebNavigation(int itemId, String title, Drawable image, boolean enableRefresh, boolean enableMore) {
        initData(itemId, title, image, enableRefresh, enableMore);
    }

    public MyTebNavigation(MenuItem menuItem) {
        // Takes the id, title text and icon Drawable from the menu item; a null title would make
        // toString throw.
        initData(menuItem.getItemId(), menuItem.getTitle().toString(), menuItem.getIcon(), enableRefresh, enableMore);
    }

    /**
     * Stores a resource-id icon and leaves image null, so entries built this way are read through
     * getImageID.
     */
    private void initData(int itemId, String title, int image, boolean enableRefresh, boolean enableMore) {
        this.title = title;
        this.imageID = image;
        this.enableRefresh = enableRefresh;
        this.enableMore = enableMore;
        this.itemId = itemId;
    }

    /**
     * Drawable form; imageID stays 0 here.
     */
    private void initData(int itemId, String title, Drawable image, boolean enableRefresh, boolean enableMore) {
        this.title = title;
        this.image = image;
        this.enableRefresh = enableRefresh;
        this.enableMore = enableMore;
        this.itemId = itemId;
    }

    public String getTitle() {
        return title;
    }

    public int getImageID() {
        return imageID;
    }

    public Drawable getImage() {
        return image;
    }

    public boolean isEnableRefresh() {
        return enableRefresh;
    }

    public boolean isEnableMore() {
        return enableMore;
    }

    public int getItemId() {
        return itemId;
    }

    public int getLayoutID() {
        return LayoutID;
    }

    public View getView() {
        return view;
    }

    public void setEnableRefresh(boolean enableRefresh) {
        this.enableRefresh = enableRefresh;
    }

    public void setEnableMore(boolean enableMore) {
        this.enableMore = enableMore;
    }

    public void setView(View view) {
        this.view = view;
    }

    public void setView(int view) {
        this.LayoutID = view;
    }

    /**
     * Null until setShowList is called; the setter stores the list reference as given.
     */
    public List<RecyclerShow> getShowList() {
        return showList;
    }

    public void setShowList(List<RecyclerShow> showList) {
        this.showList = showList;
    }
}
