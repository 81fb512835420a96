/*
 * Holds one page's CemRefreshView; the constructor casts the given view, so any other view type
 * fails with ClassCastException.
 */
package com.norribex.tabview;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.norribex.refresh.CemRefreshView;

public class BaseViewHolder extends RecyclerView.ViewHolder {

    protected CemRefreshView itemView;

    public BaseViewHolder(View itemView) {
        super(itemView);
        this.itemView = (CemRefreshView) itemView;
    }

    public CemRefreshView getItemView(){return itemView;};


}
