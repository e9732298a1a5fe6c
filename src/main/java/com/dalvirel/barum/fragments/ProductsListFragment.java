/*
 * Lists products that match a type, period and rim size. The arguments built by createArgs feed a
 * ProductsHttpCp loader, and its result fills a ProductsAdapter shown in a ListView. While
 * loading, a progress view is shown and the list is hidden; afterwards the list, a no-products
 * message or an error appears. Tapping a row opens ProductDetailActivity with that product's id
 * and name.
 */
package com.dalvirel.barum.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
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
import com.dalvirel.barum.activities.ProductDetailActivity;
import com.dalvirel.barum.adapters.ProductsAdapter;
import com.dalvirel.barum.contentprovider.ProductsHttpCp;
import com.dalvirel.barum.models.ProductModel;

import java.util.List;

public class ProductsListFragment extends Fragment implements AdapterView.OnItemClickListener, LoaderManager.LoaderCallbacks<List<ProductModel>> {

	protected static final String TAG = ProductsListFragment.class.getSimpleName();
	private static final String ARG_TYPE = "type";
	private static final String ARG_PERIOD = "period";
	private static final String ARG_RIM_SIZE = "rimSize";

	/**
	 * Type and period travel as strings; ProductsSearchFragment passes numbers converted with
	 * String.valueOf, and -1 as rim size when none is chosen.
	 */
	public static Bundle createArgs (String type, String period, int rimSize) {
		Bundle b = new Bundle();
		b.putString(ARG_TYPE, type);
		b.putString(ARG_PERIOD, period);
		b.putInt(ARG_RIM_SIZE, rimSize);
		return b;
	}

	protected ProductsAdapter adapter;
	protected ProductsHttpCp httpCP;

	protected ListView products;
	protected LoadingView loading;
	protected TextView noProducts;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_list, container, false);
		noProducts = v.findViewById(R.id.noitems);
		noProducts.setText(R.string.no_products);
		noProducts.setVisibility(View.GONE);

		// The adapter starts empty and is filled only in onLoadFinished.
		adapter = new ProductsAdapter(getActivity());
		products = v.findViewById(R.id.list);
		products.setAdapter(adapter);
		products.setOnItemClickListener(this);
		loading = v.findViewById(R.id.loading);
		return v;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		loading.showProgress(R.string.downloading_products_list);
		products.setVisibility(View.GONE);
		// Without arguments no loader starts, so the progress view stays up and the list stays
		// hidden.
		if (getArguments() == null) {
			return;
		}
		httpCP = (ProductsHttpCp)getLoaderManager().initLoader(0, getArguments(), this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The position indexes the adapter's current list, so the model is the one shown in the
		// tapped row.
		ProductModel product = adapter.getTypedItem(position);
		Bundle b = ProductDetailFragment.createArgs(product.getId(), product.getName());
		Intent intent = ProductDetailActivity.createIntent(getActivity(), b);
		startActivity(intent);
	}

	@Override
	public Loader<List<ProductModel>> onCreateLoader(int id, Bundle bundle) {
		httpCP = new ProductsHttpCp(getActivity(), bundle.getString(ARG_TYPE), bundle.getString(ARG_PERIOD), bundle.getInt(ARG_RIM_SIZE));
		return httpCP;
	}

	@Override
	public void onLoadFinished(Loader<List<ProductModel>> loader, List<ProductModel> data) {
		// An empty result is not an error: it hides the list and shows the no-products text
		// instead. On error only the loading view changes, so the list keeps whatever visibility
		// it had.
		if (!httpCP.hasError()) {
			if (data.size() > 0) {
				adapter.setList(data);
				noProducts.setVisibility(View.GONE);
				products.setVisibility(View.VISIBLE);
			} else {
				noProducts.setVisibility(View.VISIBLE);
				products.setVisibility(View.GONE);
			}
			loading.hide();
		} else {
			loading.showError(R.string.request_error);
		}
	}

	@Override
	public void onLoaderReset(Loader<List<ProductModel>> loader) {
		// Marks the list's rows invalid once the loader's result is released.
		adapter.notifyDataSetInvalidated();
	}
}
