/*
 * Binds the three picker fields of ProductsPickerFragment to views in the given root and routes
 * clicks on the search button to onSearchPressed. unbind reverses both, and a second unbind
 * throws.
 */
package com.dalvirel.barum.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.NumberPicker;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalvirel.barum.R;
import com.dalvirel.barum.views.OptionsPickerView;

public class ProductsPickerFragment_ViewBinding implements Unbinder {
	private ProductsPickerFragment target;

	/**
	 * Search button kept so that unbind can detach its listener.
	 */
	private View view2131296532;

	@UiThread
	public ProductsPickerFragment_ViewBinding(final ProductsPickerFragment target, View source) {
		this.target = target;

		View view;
		target.rimPicker = Utils.findRequiredViewAsType(source, R.id.rim_picker, "field 'rimPicker'", NumberPicker.class);
		target.tyrePicker = Utils.findRequiredViewAsType(source, R.id.tyre_picker, "field 'tyrePicker'", OptionsPickerView.class);
		target.weatherPicker = Utils.findRequiredViewAsType(source, R.id.weather_picker, "field 'weatherPicker'", OptionsPickerView.class);
		view = Utils.findRequiredView(source, R.id.search_button, "method 'onSearchPressed'");
		view2131296532 = view;
		// DebouncingOnClickListener ignores further clicks until it re-enables itself, so rapid
		// taps do not call onSearchPressed repeatedly.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onSearchPressed(p0);
			}
		});
	}

	@Override
	@CallSuper
	public void unbind() {
		ProductsPickerFragment target = this.target;
		// target doubles as the bound flag: clearing it makes a second unbind fail fast instead of
		// touching fields that are already null.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.rimPicker = null;
		target.tyrePicker = null;
		target.weatherPicker = null;

		view2131296532.setOnClickListener(null);
		view2131296532 = null;
	}
}
