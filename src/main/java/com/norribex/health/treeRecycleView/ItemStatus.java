package com.norribex.health.treeRecycleView;

/**
 * Where a list position falls in the tree: viewType 0 a group row, 1 a sub row, 2 the group's total
 * row; the group index, and for a sub row its index in the group.
 */
public class ItemStatus {
    private int viewType;
    private int groupItemIndex;
    private int subItemIndex;

    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    public int getGroupItemIndex() {
        return groupItemIndex;
    }

    public void setGroupItemIndex(int groupItemIndex) {
        this.groupItemIndex = groupItemIndex;
    }

    public int getSubItemIndex() {
        return subItemIndex;
    }

    public void setSubItemIndex(int subItemIndex) {
        this.subItemIndex = subItemIndex;
    }
}
