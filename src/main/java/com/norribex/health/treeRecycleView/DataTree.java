package com.norribex.health.treeRecycleView;

import java.util.List;

/**
 * One group of the history list: its header item and the items under it.
 */
public class DataTree<K, V> {
    private K groupItem;
    private List<V> subItems;

    public DataTree(K groupItem, List<V> subItems) {
        this.groupItem = groupItem;
        this.subItems = subItems;
    }

    public K getGroupItem() {
        return groupItem;
    }

    public List<V> getSubItems() {
        return subItems;
    }
}
