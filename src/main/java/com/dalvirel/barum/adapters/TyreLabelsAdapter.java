/*
 * Shows each tyre label result as one line of text in a list, with row ids equal to positions.
 */
package com.dalvirel.barum.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalvirel.api.AbstractListAdapter;
import com.dalvirel.barum.R;
import com.dalvirel.barum.models.TyreLabelsResult;

public class TyreLabelsAdapter extends AbstractListAdapter<TyreLabelsResult> {

    public TyreLabelsAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        if (null == convertView) {
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.adapter_tyre_labels, viewGroup, false);
        }

        // The cast below requires the root of adapter_tyre_labels to be a TextView. Recycled rows
        // are reused with only their text replaced.
        TyreLabelsResult tyreLabelsResult = getTypedItem(i);
        ((TextView)convertView).setText(tyreLabelsResult.getText());

        return convertView;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }
}
