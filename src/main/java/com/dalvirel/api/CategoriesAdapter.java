/*
 * Shows a list of categories as one flat list in which each category's header row is followed by
 * its item rows. Every position is mapped back to a header or an item by walking the categories in
 * order. The adapter then picks the view type and the abstract view builder by matching the
 * object's exact runtime class.
 */
package com.dalvirel.api;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;

public abstract class CategoriesAdapter<C extends CategoriesAdapter.Category<I>, I> extends
        BaseAdapter {

    private static final int TYPE_ITEM = 0;
    private static final int TYPE_HEADER = 1;

    protected ArrayList<C> mCategories;
    protected Class<C> mCategoryClass;
    protected Class<I> mItemClass;

    public CategoriesAdapter(ArrayList<C> categories, Class<C> categoryClass, Class<I> itemClass) {
        this.mCategories = categories;
        this.mCategoryClass = categoryClass;
        this.mItemClass = itemClass;
    }

    @Override
    public int getCount() {
        // One header row per category plus all of its items, so categories with 3 and 0 items give
        // 2 + 3 = 5 rows.
        int count = mCategories.size();
        for (C category : mCategories) {
            count += category.itemsCount();
        }
        return count;
    }

    /**
     * offset is the position of the current category's first item, one past its header. With
     * categories of 3 and 0 items, position 0 is header A, positions 1 to 3 are A's items 0 to 2,
     * and position 4 is header B.
     */
    public Object getItem(int position) {
        int offset = 1;
        for (C category : mCategories) {
            if (position < offset) {
                return category;
            }
            if (position < offset + category.itemsCount()) {
                return category.getItem(position - offset);
            }
            // Skips past this category's items and the next header, so the walk goes from 1 to 5
            // in the example above.
            offset += category.itemsCount() + 1;
        }
        // Reached only when position is at or past getCount(); in the example that is position 5
        // or more.
        throw new RuntimeException("Invalid state");
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        Object item = getItem(position);
        // The classes are compared exactly, so an item whose class is a subclass of mItemClass or
        // mCategoryClass ends in the exception below.
        if (item.getClass() == mItemClass) {
            return TYPE_ITEM;
        } else if (item.getClass() == mCategoryClass) {
            return TYPE_HEADER;
        } else {
            throw new RuntimeException("Invalid state");
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Object item = getItem(position);
        if (item.getClass() == mItemClass) {
            return getItemView((I) item, convertView, parent);
        } else if (item.getClass() == mCategoryClass) {
            return getHeaderView((C) item, convertView, parent);
        } else {
            throw new RuntimeException("invalid state");
        }
    }

    public abstract View getHeaderView(C category, View convertView, ViewGroup parent);

    public abstract View getItemView(I item, View convertView, ViewGroup parent);

    public static interface Category<T> {
        int itemsCount();

        T getItem(int index);
    }

}
