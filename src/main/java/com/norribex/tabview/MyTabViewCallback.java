/*
 * Callbacks through which MainTabView reports each page selection and each page bind, with that
 * page's index.
 */
package com.norribex.tabview;

import android.view.View;

import com.norribex.refresh.MyRefreshView;

public interface MyTabViewCallback {

     public void onPageSelected(View view , int index);
     void onBindViewHolder(MyRefreshView refreshLayout, View centerview, int index);
}
