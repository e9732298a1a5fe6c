/*
 * Shows a list of tips, first from a disk copy and then from the network, and opens a detail
 * screen when a row is tapped. The disk loader starts in onActivityCreated, and only when it
 * finishes does the fragment start the HTTP loader. Fresh network results replace the list and are
 * written back through the disk loader. A failed request shows a full error only if no disk data
 * exists. The fragment tells the two loaders apart by comparing against the diskCp and httpCp
 * references it keeps.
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
import android.widget.Toast;

import com.dalvirel.api.views.LoadingView;
import com.dalvirel.barum.R;
import com.dalvirel.barum.activities.TipDetailActivity;
import com.dalvirel.barum.adapters.TipsAdapter;
import com.dalvirel.barum.contentprovider.TipsDiskCp;
import com.dalvirel.barum.contentprovider.TipsHttpCp;
import com.dalvirel.barum.models.TipModel;

import java.util.List;

/**
 * Fragment for downloading tips
 */
public class TipsFragment extends Fragment implements AdapterView.OnItemClickListener, LoaderManager.LoaderCallbacks<List<TipModel>> {
    protected static final String TAG = "TipsFragment";

    /**
     * Loader ids. onCreateLoader accepts only these two and throws for any other.
     */
    protected static final int LOADER_DISK = 0;
    protected static final int LOADER_HTTP = 1;

    protected ListView tips;
    protected TipsAdapter adapter;
    protected LoadingView loading;
    protected TipsHttpCp httpCp;
    protected TipsDiskCp diskCp;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        // The list starts hidden behind a progress message, and showData reveals it once a loader
        // delivers a list.
        View v = inflater.inflate(R.layout.fragment_list, container, false);

        adapter = new TipsAdapter(getActivity());
        tips = (ListView) v.findViewById(R.id.list);
        tips.setAdapter(adapter);
        tips.setOnItemClickListener(this);
        loading = (LoadingView) v.findViewById(R.id.loading);
        loading.showProgress(R.string.downloading_tips);

        tips.setVisibility(View.GONE);

        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState){
        super.onActivityCreated(savedInstanceState);

        // Also assigned from initLoader, because when a loader with this id already exists,
        // initLoader returns it without calling onCreateLoader.
        diskCp = (TipsDiskCp) getLoaderManager().initLoader(LOADER_DISK, null, this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id){
        // getId's Long is unboxed in createArgs.
        Bundle args = TipDetailFragment.createArgs(adapter.getTypedItem(position).getId());
        startActivity(TipDetailActivity.createIntent(getActivity(), args));
    }

    @Override
    public Loader<List<TipModel>> onCreateLoader(int id, Bundle bundle){
        // The new loader is also stored in its field, so onLoadFinished can match it by reference.
        if (id == LOADER_DISK){
            diskCp = new TipsDiskCp(getActivity());
            return diskCp;
        }else if (id == LOADER_HTTP){
            httpCp = new TipsHttpCp(getActivity());
            return httpCp;
        }

        throw new RuntimeException("invalid loader id");
    }

    @Override
    public void onLoadFinished(Loader<List<TipModel>> listLoader, List<TipModel> list){
        // The disk result triggers the HTTP load. initLoader reuses the HTTP loader if it already
        // exists, so a repeated disk delivery does not start a second one. A null disk list leaves
        // the progress message showing.
        if (listLoader == diskCp){
            httpCp = (TipsHttpCp) getLoaderManager().initLoader(LOADER_HTTP, null, this);
            if (list != null){
                showData(list);
            }
        }else if (listLoader == httpCp){
            if (list != null){
                showData(list);
                // Cached responses are not saved again, so only fresh network results overwrite
                // the disk copy.
                if(!httpCp.isFromCache()){
                    diskCp.saveData(list);
                }
            }else{
                // For example, if the disk had 3 tips and the request fails, those 3 stay on
                // screen and a short toast reports the error. With no disk data, the list is
                // hidden and an error is shown instead.
                if (!diskCp.hasData()){
                    showError();
                }else{
                    Toast.makeText(getActivity(), R.string.request_error, Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    @Override
    public void onLoaderReset(Loader<List<TipModel>> listLoader){
        // Invalidates the adapter's current views, but leaves the adapter's list as it was.
        adapter.notifyDataSetInvalidated();
    }

    private void showData(List<TipModel> list){
        adapter.setList(list);
        tips.setVisibility(View.VISIBLE);
        loading.hide();
    }

    /**
     * Hides the list again in case showData had already made it visible.
     */
    private void showError(){
        tips.setVisibility(View.GONE);
        loading.showError(R.string.error_data_loading);
    }

}
