/*
 * Builds a product search from three spinners and hands it to ProductsActivity as
 * ProductsListFragment arguments. Each getSelected method turns a spinner position into the value
 * the list expects, and the first position of every spinner maps to -1.
 */
package com.dalvirel.barum.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;

import com.dalvirel.barum.R;
import com.dalvirel.barum.activities.ProductsActivity;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class ProductsSearchFragment extends Fragment implements View.OnClickListener {

	protected static final String TAG = ProductsSearchFragment.class.getSimpleName();
	/**
	 * Same inclusive range as the picker fragment; the rim spinner adds a leading unselected
	 * entry, giving 12 rows.
	 */
	protected static final int MIN_RIM_SIZE = 13;
	protected static final int MAX_RIM_SIZE = 23;

	protected Spinner type;
	protected Spinner period;
	protected Spinner rimSize;
	protected Button search;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_products_search, container, false);

		ArrayAdapter<CharSequence> typeAdapter = ArrayAdapter.createFromResource(getActivity(), R.array.product_type, android.R.layout.simple_spinner_item);
		typeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		type = v.findViewById(R.id.type);
		type.setAdapter(typeAdapter);

		// Swap the second and third period; getSelectedPeriod maps the positions back
		List<String> periods = Arrays.asList(getResources().getStringArray(R.array.product_period));
		// Arrays.asList is backed by the resource array, so the swap reorders it in place:
		// position 1 now shows entry 2 and position 2 shows entry 1.
		Collections.swap(periods, 2, 1);

		ArrayAdapter<String> periodAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, periods);
		periodAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		period = v.findViewById(R.id.period);
		period.setAdapter(periodAdapter);

		// Position 0 holds the unselected label, and position p from 1 shows size p + MIN_RIM_SIZE
		// - 1, so 13 at position 1 and 23 at position 11.
		String[] rim_sizes = new String[MAX_RIM_SIZE - MIN_RIM_SIZE + 2];
		rim_sizes[0] = getString(R.string.unselected);
		for (int i = MIN_RIM_SIZE; i <= MAX_RIM_SIZE; i++) {
			rim_sizes[i - MIN_RIM_SIZE + 1] = i + "'";
		}

		ArrayAdapter<String> rimAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, rim_sizes);
		rimAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		rimSize = v.findViewById(R.id.rimSize);
		rimSize.setAdapter(rimAdapter);

		search = v.findViewById(R.id.search);
		search.setOnClickListener(this);

		return v;
	}

	@Override
	public void onClick(View view) {
		((ProductsActivity)getActivity()).setProducts(
				ProductsListFragment.createArgs(
						String.valueOf(getSelectedType()),
						String.valueOf(getSelectedPeriod()),
						getSelectedRimSize()));
	}

	private int getSelectedType () {
		// Position 0 gives -1 and position p gives p - 1, matching the +1 shift that
		// ProductDetailFragment uses to show types.
		return type.getSelectedItemPosition() - 1;
	}

	private int getSelectedPeriod () {
		int result = period.getSelectedItemPosition();
		// Undoes the swap: position 1 shows resource entry 2 and returns 1, position 2 shows entry
		// 1 and returns 0, position 3 returns 2, and position 0 returns -1.
		int[] lookup = {-1, 1, 0, 2};
		return lookup[result];
	}

	private int getSelectedRimSize () {
		int result = rimSize.getSelectedItemPosition();
		// Position 0 is the unselected label and returns -1; position 3 becomes 2 and returns 15.
		result--;
		return result > -1 ? result + MIN_RIM_SIZE : result;
	}
}
