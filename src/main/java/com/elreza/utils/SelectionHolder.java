/*
 * Process-wide list of selected items, shared through a lazily created singleton, with one
 * optional listener told after each change. add skips items already present by equals. addAll
 * feeds each element through add, so duplicates are dropped and the listener fires once per item
 * actually added. getItems returns the live list itself.
 */
package com.elreza.utils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 选中状态持有者
 * 
 */
public class SelectionHolder {

    private List<Object> items = new ArrayList<Object>();

    private static SelectionHolder instance;
    private ChangeListener listener;

    public static SelectionHolder getInstance() {
        if (instance == null) {
            instance = new SelectionHolder();
        }
        return instance;
    }

    private SelectionHolder() {

    }

    public void setListener(ChangeListener listener) {
        this.listener = listener;

    }

    /**
     * Removes whichever listener is set, whatever argument is passed.
     */
    public void clearListener(ChangeListener listener) {
        this.listener = null;

    }

    public void add(Object item) {
        if (!items.contains(item)) {
            items.add(item);
            if (listener != null) {
                listener.onChanged();
            }

        }

    }

    /**
     * 添加其它Activity选择的项，不允许重复
     * 
     * @param itemsObj
     */
    public void addAll(List<Object> itemsObj) {
        Iterator<Object> ite = itemsObj.iterator();

        while (ite.hasNext()) {
            add(ite.next());
        }

    }

    /**
     * remove and clear notify the listener even when nothing changed, unlike add.
     */
    public void remove(Object item) {
        items.remove(item);
        if (listener != null) {
            listener.onChanged();
        }

    }

    public List<Object> getItems() {

        return items;
    }

    public void clear() {
        items.clear();

        if (listener != null) {
            listener.onChanged();
        }
    }

    public boolean contains(Object item) {
        return items.contains(item);
    }

    /**
     * 选择状态改变
     */
    public static interface ChangeListener {
        public void onChanged();
    }

}
