/*
 * Feeds a spinner with tyre sizes. A placeholder entry carrying the prompt text sits at index 0,
 * ahead of the real sizes. Both the closed spinner view and the drop-down rows use the platform's
 * simple drop-down item layout and show the size string.
 */
package com.dalvirel.barum.adapters;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalvirel.barum.models.contigarant.TireSize;

import java.util.ArrayList;

public class TireSizeAdapter extends BaseAdapter{

    private ArrayList<TireSize> mData;
    private String  mSelectText;
    
    public TireSizeAdapter(String selectText) {
    	mSelectText = selectText;
        // setData reads mSelectText, so mSelectText must be assigned before this call.
        setData(new ArrayList<TireSize>());
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        View view;

        if (convertView == null) {
            view = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_spinner_dropdown_item, parent, false);
        } else {
            view = convertView;
        }

        TireSize item = getItem(position);

        ((TextView) view.findViewById(android.R.id.text1)).setText(item.getSize());


        return view;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public TireSize getItem(int i) {
        return mData.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The id comes from the model, including for the placeholder at position 0.
        return mData.get(i).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;

        if (convertView == null) {
            view = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_spinner_dropdown_item, parent, false);
        } else {
            view = convertView;
        }

        TireSize item = getItem(position);

        TextView text = ((TextView)view.findViewById(android.R.id.text1));
        // Only the closed spinner text is forced to black; drop-down rows keep the layout's
        // colour.
        text.setTextColor(Color.BLACK);
        text.setText(item.getSize());

        return view;
    }


    public void setData(ArrayList<TireSize> data) {
        // The caller's list is kept and changed in place. Each call inserts one placeholder at
        // index 0, so passing two sizes gives a count of 3.
        mData = data;
        mData.add(0, new TireSize(mSelectText));
        notifyDataSetChanged();
    }

}
