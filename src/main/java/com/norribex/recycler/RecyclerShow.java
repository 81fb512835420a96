/*
 * Pairs one ready-made item view with its type, which is read from the view on every call.
 */
package com.norribex.recycler;

public class RecyclerShow {
    private RecyclerBaseView view;
    public RecyclerShow(RecyclerBaseView view) {
        this.view = view;
    }

    public RecyclerBaseView getView() {
        return view;
    }

    public RecyclerViewType getViewType() {
        return view.getMainViewType();
    }
}
