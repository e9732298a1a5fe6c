package com.dalvirel.barum.adapters;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalvirel.barum.models.contigarant.ContiService;

import java.util.ArrayList;

/**
 * Spinner adapter of sellers or services whose position 0 is always a prompt entry built from
 * selectText, followed by the given entries.
 */
public class ServicesAdapter extends BaseAdapter{

    private ArrayList<ContiService> mData;
    private String mSelectText;
    
    public ServicesAdapter(ArrayList<ContiService> data, String selectText) {
        mSelectText = selectText;
        setData(data);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        View view;

        if (convertView == null) {
            view = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_spinner_dropdown_item, parent, false);
        } else {
            view = convertView;
        }

        ContiService item = (ContiService) getItem(position);

        ((TextView) view.findViewById(android.R.id.text1)).setText(item.getName());


        return view;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public ContiService getItem(int i) {
        return mData.get(i);
    }

    @Override
    public long getItemId(int i) {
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

        ContiService item = (ContiService) getItem(position);

        TextView text = ((TextView)view.findViewById(android.R.id.text1));
        // Only the closed spinner forces black text. Dropdown rows keep the layout's colour.
        text.setTextColor(Color.BLACK);
        text.setText(item.getName());

        return view;
    }


    /**
     * The given list is modified in place and the prompt is inserted at index 0.
     */
    private void setData(ArrayList<ContiService> data) {
        mData = data;
        mData.add(0, new ContiService(mSelectText));
        notifyDataSetChanged();
    }

}
