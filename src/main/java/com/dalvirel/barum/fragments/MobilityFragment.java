/*
 * Lists mobility items fetched by a single HTTP loader and opens a detail screen when one is
 * tapped. onCreateView wires the list, the adapter and the item click. onActivityCreated shows
 * progress, hides the list and starts loader 0. onLoadFinished then shows the list or an error,
 * and a tap sends the item's URL to MobilityDetailActivity.
 */
package com.dalvirel.barum.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.dalvirel.api.views.LoadingView;
import com.dalvirel.barum.R;
import com.dalvirel.barum.activities.MobilityDetailActivity;
import com.dalvirel.barum.adapters.MobilityAdapter;
import com.dalvirel.barum.contentprovider.MobilityHttpCp;
import com.dalvirel.barum.models.MobilityModel;

import java.util.List;

public class MobilityFragment extends Fragment implements LoaderManager.LoaderCallbacks<List<MobilityModel>>, AdapterView.OnItemClickListener {

    private static final String TAG = "MobilityFragment";

    private ListView mList;
    private LoadingView mLoading;
    private MobilityAdapter mAdapter;
    private MobilityHttpCp mHttpCp;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_list, container, false);
        mAdapter = new MobilityAdapter(getActivity());
        mList = (ListView) view.findViewById(R.id.list);
        mList.setAdapter(mAdapter);
        mList.setOnItemClickListener(this);
        mLoading = (LoadingView) view.findViewById(R.id.loading);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mLoading.showProgress(R.string.downloading_mobility);
        mList.setVisibility(View.GONE);
        // After recreation initLoader returns the existing loader without calling onCreateLoader,
        // so the field is taken from its result.
        mHttpCp = (MobilityHttpCp) getLoaderManager().initLoader(0, null, this);
    }

    @Override
    public Loader<List<MobilityModel>> onCreateLoader(int id, Bundle args) {
        // Called only when no loader with id 0 exists yet.
        mHttpCp = new MobilityHttpCp(getActivity());
        return mHttpCp;
    }

    @Override
    public void onLoadFinished(Loader<List<MobilityModel>> loader, List<MobilityModel> data) {
        // Null means the load failed; an empty list is still shown as data.
        if (data != null) {
            showData(data);
        } else {
            showError();
        }

        if (data != null) {
            for (MobilityModel mobilityModel: data){
                Log.e("URL", mobilityModel.getUrl());
            }
        }
    }

    /**
     * Nothing is released here, so the adapter keeps its last list.
     */
    @Override
    public void onLoaderReset(Loader<List<MobilityModel>> loader) {

    }

    /**
     * The list is made visible before the progress indicator is hidden.
     */
    private void showData(List<MobilityModel> data) {
        mAdapter.setList(data);
        mList.setVisibility(View.VISIBLE);
        mLoading.hide();
    }

    private void showError() {
        mList.setVisibility(View.GONE);
        mLoading.showError(R.string.error_data_loading);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        MobilityModel item = mAdapter.getTypedItem(position);
        Intent intent = new Intent(getActivity(), MobilityDetailActivity.class);
        // The bundle from MobilityDetailFragment.createArgs travels under the "argsDetail" extra,
        // which the receiving activity has to read by that same key.
        intent.putExtra("argsDetail", MobilityDetailFragment.createArgs(item.getUrl()));
        startActivity(intent);
    }
}
