/*
 * Lists tyre labels that match a width, aspect, rim and season query, and shows a label's image
 * when it is tapped. The query travels in fragment arguments built by createArgs.
 * onActivityCreated starts loader 0 with them, and onCreateLoader turns them into a
 * TyreLabelsHttpCp. When a result has no labels but offers pattern options, a PatternsDialog lets
 * the user choose one. onPatternSelected then reloads the same loader with the original arguments
 * plus the pattern id. mLoading switches between progress, error and hidden as loads start and
 * finish.
 */
package com.dalvirel.barum.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.dalvirel.api.views.LoadingView;
import com.dalvirel.barum.R;
import com.dalvirel.barum.adapters.TyreLabelsAdapter;
import com.dalvirel.barum.contentprovider.TyreLabelsHttpCp;
import com.dalvirel.barum.models.TyreLabelsModel;
import com.dalvirel.barum.models.TyreLabelsPatternOption;

import java.util.ArrayList;

/**
 * Fragment that list tyre labels.
 * 
 * 
 */
public class TyreLabelsListFragment extends Fragment
		implements LoaderManager.LoaderCallbacks<TyreLabelsModel>, AdapterView.OnItemClickListener,
		PatternsDialog.PatternsDialogListener {

	private static final String TAG_PATTERS_DIALOG = "PatternDialog";
	private static final String ARG_WIDTH = "width";
	private static final String ARG_ASPECT = "aspect";
	private static final String ARG_RIM = "rim";
	private static final String ARG_SEASON = "season";

	private TyreLabelsAdapter mAdapter;
	private ListView mList;
	private TextView mNoItems;
	private TyreLabelsModel mModel;
	private TyreLabelsHttpCp mHttpCP;
	private LoadingView mLoading;
	/**
	 * Used to post the dialog out of onLoadFinished, because the support library rejects fragment
	 * transactions made directly inside that callback.
	 */
	private Handler mHandler = new Handler();

	public TyreLabelsListFragment() {
		super();
	}

	/**
	 * Null values are stored as-is and come back as null from getString in onCreateLoader. The
	 * generator uses null for each unselected dimension and for no season.
	 */
	public static Bundle createArgs(String width, String aspect, String rim,
			String season) {
		Bundle bundle = new Bundle();
		bundle.putString(ARG_WIDTH, width);
		bundle.putString(ARG_ASPECT, aspect);
		bundle.putString(ARG_RIM, rim);
		bundle.putString(ARG_SEASON, season);
		return bundle;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_list, container, false);

		mNoItems = (TextView) view.findViewById(R.id.noitems);
		mNoItems.setText(R.string.no_products);
		mNoItems.setVisibility(View.GONE);

		mAdapter = new TyreLabelsAdapter(getActivity());

		mList = (ListView) view.findViewById(R.id.list);
		mList.setAdapter(mAdapter);
		mList.setOnItemClickListener(this);

		mLoading = (LoadingView) view.findViewById(R.id.loading);

		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		showLoading();
		// initLoader returns either the loader that onCreateLoader creates or an existing loader
		// with id 0 after re-creation. The reference is kept so onLoadFinished can check errors
		// and onPatternSelected can reload.
		mHttpCP = (TyreLabelsHttpCp) getLoaderManager().initLoader(0,
				getArguments(), this);
	}

	@Override
	public Loader<TyreLabelsModel> onCreateLoader(int id, Bundle bundle) {
		// The final null is the slot that onPatternSelected later fills with a pattern id through
		// createMiner.
		return new TyreLabelsHttpCp(getActivity(), bundle.getString(ARG_WIDTH),
				bundle.getString(ARG_ASPECT), bundle.getString(ARG_RIM),
				bundle.getString(ARG_SEASON), null);
	}

	@Override
	public void onLoadFinished(Loader<TyreLabelsModel> loader, TyreLabelsModel model) {
		// Errors are read from the loader, not the model. On error the model is not stored, the
		// list stays hidden and mLoading shows the error.
		if (!mHttpCP.hasError()) {
			mModel = model;
			if (mModel.hasResults()) {
				mAdapter.setList(model.getResults());
				mNoItems.setVisibility(View.GONE);
				mList.setVisibility(View.VISIBLE);
			} else {
				if (mModel.hasOptions()) {
					// Posting defers the transaction until after the callback. The tag check keeps
					// a second dialog from opening if results are delivered again while one is
					// already shown, for example after re-creation.
					mHandler.post(new Runnable() {
						@Override
						public void run() {
							Fragment dialog = getChildFragmentManager()
									.findFragmentByTag(TAG_PATTERS_DIALOG);
							if (dialog == null)
								showOptions();
						}
					});
				} else {
					mNoItems.setVisibility(View.VISIBLE);
					mList.setVisibility(View.GONE);
				}
			}
			// Runs for all three success outcomes, including when the options dialog is still
			// pending.
			mLoading.hide();
		} else {
			mLoading.showError(R.string.request_error);
		}
	}

	@Override
	public void onLoaderReset(Loader<TyreLabelsModel> loader) {
		// Only notifies the list views. The adapter keeps its last list.
		mAdapter.notifyDataSetInvalidated();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The item id is appended to the API path, and the image opens as a dialog in the child
		// fragment manager.
		Bundle args = ImageViewFragment.createArgsUrl("/api/getTyreLabels/" + mAdapter.getTypedItem(position).getId());
		ImageViewFragment fragment = new ImageViewFragment();
		fragment.setArguments(args);
		fragment.show(getChildFragmentManager(), "Image");
	}

	/**
	 * Reads patterns from mModel, so this is valid only after a successful onLoadFinished has
	 * stored a model with options.
	 */
	private void showOptions() {
		ArrayList<TyreLabelsPatternOption> patterns = mModel.getOptions().getPatterns();
		FragmentTransaction ft = getChildFragmentManager().beginTransaction();
		ft.addToBackStack("dialog");
		PatternsDialog patDialog = new PatternsDialog();
		patDialog.setArguments(PatternsDialog.createArgs(patterns));
		patDialog.show(ft, TAG_PATTERS_DIALOG);
	}

	@Override
	public void onPatternSelected(TyreLabelsPatternOption pattern) {
		// Reuses the original arguments, so the reload differs only by the pattern id. mHttpCP
		// must already be set by onActivityCreated.
		Bundle args = getArguments();
		mHttpCP.load(TyreLabelsHttpCp.createMiner(getActivity(),
				args.getString(ARG_WIDTH),
				args.getString(ARG_ASPECT),
				args.getString(ARG_RIM),
				args.getString(ARG_SEASON),
				pattern.getId()));
		showLoading();
	}

	/**
	 * Only hides the list and leaves mNoItems as it was. onLoadFinished sets the final visibility.
	 */
	private void showLoading() {
		mLoading.showProgress(R.string.downloading_products_list);
		mList.setVisibility(View.GONE);
	}
}
