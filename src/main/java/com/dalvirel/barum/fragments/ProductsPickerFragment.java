/*
 * Offers pickers for tyre type, weather period and rim size, and passes the choices to
 * ProductsActivity as ProductsListFragment arguments when search is pressed. The view fields are
 * bound in onCreateView and released in onDestroyView through the stored Unbinder.
 */
package com.dalvirel.barum.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dalvirel.barum.R;
import com.dalvirel.barum.activities.ProductsActivity;
import com.dalvirel.barum.views.OptionsPickerView;

public class ProductsPickerFragment extends Fragment {

	/**
	 * Inclusive rim range in inches: 13 through 23, 11 entries in the wheel.
	 */
	public static final int RIM_MIN = 13;
	public static final int RIM_MAX = 23;

	@BindView(R.id.rim_picker)
	protected NumberPicker rimPicker;

	@BindView(R.id.tyre_picker)
	protected OptionsPickerView tyrePicker;

	@BindView(R.id.weather_picker)
	protected OptionsPickerView weatherPicker;

	private Unbinder binder;

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.fragment_products_picker, container, false);
		binder = ButterKnife.bind(this, root);

		tyrePicker.setItems(LayoutInflater.from(getContext()), getResources().getStringArray(R.array.product_type));
		weatherPicker.setItems(LayoutInflater.from(getContext()), getResources().getStringArray(R.array.product_period));

		// The picker works on indices 0 to size - 1 with text labels, and index i means rim i +
		// RIM_MIN; setValue(2) therefore preselects 15.
		int size = RIM_MAX - RIM_MIN + 1;
		String values[] = new String[size];
		for(int i=0; i < size; i++) {
			values[i] = String.valueOf(i + RIM_MIN) + getString(R.string.inches);
		}
		rimPicker.setMinValue(0);
		rimPicker.setMaxValue(values.length - 1);
		rimPicker.setWrapSelectorWheel(false);
		rimPicker.setDisplayedValues(values);
		rimPicker.setValue(2);
		return root;
	}

	/**
	 * Adds RIM_MIN back to turn the wheel index into inches, so index 0 sends 13; the cast
	 * requires the host activity to be ProductsActivity.
	 */
	@OnClick(R.id.search_button)
	public void onSearchPressed (View v) {
		((ProductsActivity)getActivity()).setProducts(
				ProductsListFragment.createArgs(
						tyrePicker.getCheckedAsString(),
						weatherPicker.getCheckedAsString(),
						rimPicker.getValue() + RIM_MIN));
	}

	@Override
	public void onDestroyView() {
		// binder is assigned only in onCreateView, so it is checked before unbinding.
		if (binder != null) {
			binder.unbind();
		}
		super.onDestroyView();
	}
}
