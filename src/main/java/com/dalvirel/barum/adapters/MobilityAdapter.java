package com.dalvirel.barum.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalvirel.api.AbstractListAdapter;
import com.dalvirel.barum.models.MobilityModel;

/**
 * Safety item rows showing the title.
 */
public class MobilityAdapter extends AbstractListAdapter<MobilityModel> {

    public MobilityAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        if (null == convertView) {
            convertView = LayoutInflater.from(mContext).inflate(android.R.layout.simple_list_item_1, viewGroup, false);
        }

        ((TextView) convertView.findViewById(android.R.id.text1)).setText(getTypedItem(i).getTitle());

        return convertView;
    }
}
