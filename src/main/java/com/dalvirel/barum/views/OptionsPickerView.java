/*
 * Builds a checkable list of rows from a label array, with a separator between neighbouring rows.
 * Each row's ViewHolder toggles its own check state and look on click, then reports the change
 * through notifyItemSelectionChanged to an optional listener. getChecked, getCheckedAsString and
 * isAnyItemSelected read the check flags in row order, and setItems starts with the first row
 * checked.
 */
package com.dalvirel.barum.views;

import android.content.Context;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvirel.barum.R;

import java.util.ArrayList;
import java.util.List;

public class OptionsPickerView extends LinearLayout {
    /**
     * When false, notifyItemSelectionChanged keeps at most one row checked through checkedItem.
     */
    private boolean multiSelector = true;

    public interface OnSelectionChangedListener {
        void onItemSelectionChanged(OptionsPickerView picker, int pos, boolean checked);
    }

    /**
     * Binds one inflated row. isChecked is the state that the queries read, and check or uncheck
     * keeps the colour and icon in step with it.
     */
    public class ViewHolder implements View.OnClickListener {
        protected View container;
        protected TextView label;
        protected ImageView icon;
        public boolean isChecked;

        public ViewHolder(View container, String text) {
            super();
            this.container = container;
            this.label = (TextView) container.findViewById(R.id.label);
            this.icon = (ImageView) container.findViewById(R.id.check);
            this.label.setText(text);

            container.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The state is toggled before notifying, so the listener receives the new checked
            // value.
            toggle();
            notifyItemSelectionChanged(this);
        }

        public void toggle() {
            if(isChecked)
                uncheck();
            else
                check();
        }

        public void check() {
            isChecked = true;
            label.setTextColor(ContextCompat.getColor(getContext(), R.color.accent));
            icon.setImageResource(R.drawable.ic_check_true);
        }

        public void uncheck() {
            isChecked = false;
            label.setTextColor(ContextCompat.getColor(getContext(), R.color.text_light_white));
            icon.setImageResource(R.drawable.ic_check_false);
        }
    }

    private List<ViewHolder> items = new ArrayList<>();
    private OnSelectionChangedListener listener;
    //Only used for single item selection
    private ViewHolder checkedItem;

    public OptionsPickerView(Context context) {
        super(context);
    }

    public OptionsPickerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public OptionsPickerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public OptionsPickerView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public void setOnItemSelectionListener(OnSelectionChangedListener listener) {
        this.listener = listener;
    }

    /**
     * Replaces any previous rows. n labels produce n views plus n - 1 separators, so item i is
     * child view 2i, not child i.
     */
    public void setItems(LayoutInflater inflater, String[] labels) {
        removeAllViews();
        items.clear();

        final int size = labels.length;
        for (int i = 0; i < size; ++i) {
            final View child = inflater.inflate(R.layout.view_product_picker_item, this, false);
            items.add(new ViewHolder(child, labels[i]));

            addView(child);
            if(i < size - 1) {
                final View separator = new View(inflater.getContext());
                separator.setLayoutParams(
                        new LinearLayoutCompat.LayoutParams(
                                LinearLayoutCompat.LayoutParams.MATCH_PARENT,
                                (int) getResources().getDimension(R.dimen.separator_size)));

                separator.setBackgroundResource(R.color.separator_color);
                addView(separator);
            }
        }

        // The first row starts checked and the listener is not called for it.
        if(items.size() > 0) {
            checkedItem = items.get(0);
            checkedItem.check();
        }
    }

    /**
     * Returns checked positions in ascending order, or null when none are checked.
     */
    public Integer[] getChecked() {
        List<Integer> checked = new ArrayList<>();

        final int size = items.size();
        for (int i = 0; i < size; i++) {
            if (items.get(i).isChecked)
                checked.add(i);
        }

        if(checked.isEmpty())
            return null;

        final Integer[] ret = new Integer[checked.size()];
        checked.toArray(ret);
        return ret;
    }

    /**
     * Example: rows 0 and 2 checked gives "0,2". The isAnyItemSelected guard keeps getChecked from
     * returning null here.
     */
    public String getCheckedAsString() {
        if (isAnyItemSelected()) {
            StringBuilder builder = new StringBuilder();
            Integer[] checked = getChecked();

            for(int index : checked) {
                builder.append(index);
                builder.append(",");
            }

            // Removes the trailing comma left after the last index.
            builder.deleteCharAt(builder.length() - 1);
            return builder.toString();
        }

        return "";
    }

    public boolean isAnyItemSelected() {
        for(ViewHolder item : items)
            if(item.isChecked)
                return true;

        return false;
    }

    /**
     * In single-select mode, a click on the already checked row re-checks it and returns without
     * notifying, so one row always stays checked. A click on another row unchecks the previous one
     * first. The position passed to the listener is the item index, not the child view index.
     */
    protected void notifyItemSelectionChanged(ViewHolder item) {
        if(!multiSelector) {
            if (checkedItem == item) {
                checkedItem.check();
                return;
            } else {
                checkedItem.uncheck();
                checkedItem = item;
            }
        }

        if(listener != null)
            listener.onItemSelectionChanged(this, items.indexOf(item), item.isChecked);
    }
}
