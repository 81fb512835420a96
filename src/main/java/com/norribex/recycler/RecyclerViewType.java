/*
 * Kinds of item view; the grid gives Edit items half a row and every other kind a full row.
 */
package com.norribex.recycler;

public enum RecyclerViewType {
    Fixed,
    Edit,
    SetItem,

}
