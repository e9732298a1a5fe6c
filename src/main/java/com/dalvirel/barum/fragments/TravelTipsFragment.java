/*
 * Shows a list of travel tips, first from a disk copy and then from the network, and opens a
 * detail screen when a row is tapped. The disk loader starts in onActivityCreated, and its
 * completion is what starts the HTTP loader. Fresh network results replace the list and are saved
 * through the disk loader. A failed request shows an error only when the disk has nothing. Unlike
 * the plain tips list, the progress message is set in onActivityCreated, and a failed request with
 * disk data present is not reported to the user.
 */
package com.dalvirel.barum.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.dalvirel.api.views.LoadingView;
import com.dalvirel.barum.R;
import com.dalvirel.barum.activities.TravelTipDetailActivity;
import com.dalvirel.barum.adapters.TravelTipsAdapter;
import com.dalvirel.barum.contentprovider.TravelTipsDiskCp;
import com.dalvirel.barum.contentprovider.TravelTipsHttpCp;
import com.dalvirel.barum.models.TravelTipModel;

import java.util.List;

/**
 * Fragment for downloading travel tips
 */
public class TravelTipsFragment extends Fragment implements AdapterView.OnItemClickListener,
        LoaderManager.LoaderCallbacks<List<TravelTipModel>>{
    protected static final String TAG = "TravelTipsFragment";

    /**
     * Loader ids. onCreateLoader accepts only these two and throws for any other.
     */
    protected static final int LOADER_DISK = 0;
    protected static final int LOADER_HTTP = 1;

    protected ListView tips;
    protected TravelTipsAdapter adapter;
    protected LoadingView loading;
    protected TravelTipsHttpCp httpCp;
    protected TravelTipsDiskCp diskCp;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        View v = inflater.inflate(R.layout.fragment_list, container, false);

        adapter = new TravelTipsAdapter(getActivity());
        tips = (ListView) v.findViewById(R.id.list);
        tips.setAdapter(adapter);
        tips.setOnItemClickListener(this);
        loading = (LoadingView) v.findViewById(R.id.loading);
        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState){
        super.onActivityCreated(savedInstanceState);
        // The progress message and the hidden list are set here rather than in onCreateView,
        // before any loader can deliver data.
        loading.showProgress(R.string.downloading_tips);

        tips.setVisibility(View.GONE);

        // Assigned from initLoader as well, because an existing loader with this id is returned
        // without a call to onCreateLoader.
        diskCp = (TravelTipsDiskCp) getLoaderManager().initLoader(LOADER_DISK, null, this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id){
        // The item's id is unboxed in createArgs.
        Bundle args = TravelTipDetailFragment.createArgs(adapter.getTypedItem(position).getId());
        startActivity(TravelTipDetailActivity.createIntent(getActivity(), args));
    }

    @Override
    public Loader<List<TravelTipModel>> onCreateLoader(int id, Bundle bundle){
        // Each new loader is also kept in its field, so onLoadFinished can tell the two apart by
        // reference.
        if (id == LOADER_DISK){
            diskCp = new TravelTipsDiskCp(getActivity());
            return diskCp;
        }else if (id == LOADER_HTTP){
            httpCp = new TravelTipsHttpCp(getActivity());
            return httpCp;
        }

        throw new RuntimeException("Invalid loader id");
    }

    @Override
    public void onLoadFinished(Loader<List<TravelTipModel>> listLoader, List<TravelTipModel> list){
        if (listLoader == diskCp){
            // The HTTP load starts only after the disk result arrives. initLoader reuses an
            // existing HTTP loader, so a repeated disk delivery does not start another. A null
            // disk list leaves the progress message up.
            httpCp = (TravelTipsHttpCp) getLoaderManager().initLoader(LOADER_HTTP, null, this);
            if (list != null){
                showData(list);
            }
        }else if (listLoader == httpCp){
            if (list != null){
                showData(list);
                // Results served from cache are not written back, so the disk copy changes only on
                // a fresh download.
                if (!httpCp.isFromCache()){
                    diskCp.saveData(list);
                }
            }else{
                // When the request fails but disk data exists, nothing is reported and the disk
                // list stays on screen. Only an empty disk leads to the error view.
                if (!diskCp.hasData()){
                    showError();
                }
            }
        }
    }

    @Override
    public void onLoaderReset(Loader<List<TravelTipModel>> listLoader){
        // Invalidates the adapter's current views, but leaves its list untouched.
        adapter.notifyDataSetInvalidated();
    }

    private void showData(List<TravelTipModel> list){
        // Replaces the adapter's list, then reveals the list and hides the progress view.
        // Whichever loader delivers last decides what is shown.
        adapter.setList(list);
        tips.setVisibility(View.VISIBLE);
        loading.hide();
    }

    private void showError(){
        // Hides the list again in case an earlier delivery had made it visible.
        tips.setVisibility(View.GONE);
        loading.showError(R.string.error_data_loading);
    }

}
