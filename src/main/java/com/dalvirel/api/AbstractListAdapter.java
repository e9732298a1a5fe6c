package com.dalvirel.api;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter over a typed list. Subclasses build the rows; setList replaces the data and
 * refreshes the list.
 */
public abstract class AbstractListAdapter<T> extends BaseAdapter {

	protected Context mContext;
	private List<T> mList = new ArrayList<T>();

	public AbstractListAdapter(Context context) {
		mContext = context;
	}

	public void setList(List<T> list) {
		mList = list != null ? list : new ArrayList<T>();
		notifyDataSetChanged();
	}

	public T getTypedItem(int position) {
		return mList.get(position);
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return getTypedItem(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
}
