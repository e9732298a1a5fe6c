/*
 * Presents width, aspect and rim spinners plus a season spinner, and opens the tyre label list for
 * the chosen dimensions. onCreateView fills the three dimension spinners, each with an
 * "unselected" entry at position 0, and attaches one shared selection listener to them. That
 * listener enables the search button only when at least two dimensions have a real value. The
 * click listener turns the selections into query strings, packs them with
 * TyreLabelsListFragment.createArgs and starts TyreLabelsListActivity with them. Both listeners
 * read the spinner fields, so they rely on onCreateView having run first.
 */
package com.dalvirel.barum.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;

import com.dalvirel.barum.R;
import com.dalvirel.barum.activities.TyreLabelsListActivity;

/**
 * Fragment that allows the user to launch tyre labels view.
 * 
 * 
 */
public class TyreLabelsGeneratorFragment extends Fragment {

	private Spinner mWidth;
	private Spinner mAspect;
	private Spinner mRim;
	private Spinner mPeriod;
	private Button mSearch;

	/**
	 * Counts how many of width, rim and aspect are past position 0. For example, width 205 and rim
	 * 16 with no aspect gives 2, which enables search, while width alone gives 1 and keeps it
	 * disabled. The period spinner has no listener, so the season never affects the button.
	 */
	private AdapterView.OnItemSelectedListener mDimmSelectedListener = new AdapterView.OnItemSelectedListener() {

		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int position,
				long id) {
			int enabledCount = 0;
			if (mWidth.getSelectedItemPosition() > 0)
				enabledCount++;
			if (mRim.getSelectedItemPosition() > 0)
				enabledCount++;
			if (mAspect.getSelectedItemPosition() > 0)
				enabledCount++;
			mSearch.setEnabled(enabledCount > 1);
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {
		}
	};

	private View.OnClickListener mSearchListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			String width, aspect, rim, season;
			// the inch-based size has its own identifier
			if ("31X10.50".equals(mWidth.getSelectedItem())) {
				// The inch size is matched by its displayed value and mapped to a fixed identifier
				// instead of the metric pattern below.
				width = "i266.70-31X10.50";
			} else {
				if (mWidth.getSelectedItemPosition() > 0) {
					// Metric widths get an "m" prefix and a ".00" suffix, so "205" becomes
					// "m205.00". A null width means no width filter.
					width = String.format("m%s.00", mWidth.getSelectedItem());
				} else {
					width = null;
				}
			}

			// The aspect is passed as shown, for example "55". Position 0 gives null.
			aspect = mAspect.getSelectedItemPosition() > 0 ? (String) mAspect
					.getSelectedItem() : null;
			// The rim gets ".00" appended, so "16" becomes "16.00".
			rim = mRim.getSelectedItemPosition() > 0 ? mRim.getSelectedItem()
					+ ".00" : null;
			// Indexed by the period spinner position, with position 0 mapping to null (no season).
			// A position above 3 would throw ArrayIndexOutOfBoundsException, so
			// R.array.product_period must not have more than four entries.
			String[] seasons = { null, "WI", "SU", "AS" };
			season = seasons[mPeriod.getSelectedItemPosition()];
			Bundle arguments = TyreLabelsListFragment.createArgs(width, aspect,
					rim, season);

			Intent intent = TyreLabelsListActivity.createIntent(getActivity(),
					arguments);
			startActivity(intent);
		}
	};

	public TyreLabelsGeneratorFragment() {
		super();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.fragment_tyre_labels_generator,
				container, false);

		mWidth = (Spinner) view.findViewById(R.id.width);
		mWidth.setOnItemSelectedListener(mDimmSelectedListener);
		mAspect = (Spinner) view.findViewById(R.id.aspect);
		mAspect.setOnItemSelectedListener(mDimmSelectedListener);
		mRim = (Spinner) view.findViewById(R.id.rim);
		mRim.setOnItemSelectedListener(mDimmSelectedListener);

		// Position 0 holds the localized unselected label, which is why every check uses "> 0".
		// The last entry must match the literal compared in the click listener.
		String[] widths = { getString(R.string.unselected), "125", "135",
				"145", "155", "165", "175", "185", "195", "205", "215", "225",
				"235", "245", "255", "265", "275", "285", "295", "305", "315",
				"325", "335", "31X10.50" };
		setArrayAdapter(mWidth, widths);

		String[] aspects = { getString(R.string.unselected), "25", "30", "35",
				"40", "45", "50", "55", "60", "65", "70", "75", "80", "82",
				"85" };
		setArrayAdapter(mAspect, aspects);

		String[] rims = { getString(R.string.unselected), "13", "14", "15",
				"16", "17", "18", "19", "20", "21", "22", "23" };
		setArrayAdapter(mRim, rims);

		// The season entries come from a resource array, whose order must match the seasons array
		// in the click listener.
		ArrayAdapter<CharSequence> periodAdapter = ArrayAdapter.createFromResource(
				getActivity(), R.array.product_period,
				android.R.layout.simple_spinner_item);
		periodAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		mPeriod = (Spinner) view.findViewById(R.id.weather);
		mPeriod.setAdapter(periodAdapter);

		mSearch = (Button) view.findViewById(R.id.search);
		mSearch.setOnClickListener(mSearchListener);

		return view;
	}

	/**
	 * Gives a spinner the standard platform item and dropdown layouts over a plain string list.
	 */
	private void setArrayAdapter(Spinner spinner, String[] values) {
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(),
				android.R.layout.simple_spinner_item, values);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner.setAdapter(adapter);
	}
}
