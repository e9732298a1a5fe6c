/*
 * News list loaded in two steps: loader 0 reads cached news from disk, and its completion starts
 * loader 1 for HTTP. A network result replaces the cached list on screen and is written back to
 * disk unless it came from a cache. The error view appears only when HTTP fails and the disk cache
 * is empty; with cached data a failed request shows a toast instead. A tap opens the detail
 * activity with the item's id and title.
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
import android.widget.Toast;

import com.dalvirel.api.views.LoadingView;
import com.dalvirel.barum.R;
import com.dalvirel.barum.activities.NewsDetailActivity;
import com.dalvirel.barum.adapters.NewsAdapter;
import com.dalvirel.barum.contentprovider.NewsDiskCp;
import com.dalvirel.barum.contentprovider.NewsHttpCp;
import com.dalvirel.barum.models.NewsModel;

import java.util.List;

public class NewsFragment extends Fragment implements LoaderManager.LoaderCallbacks<List<NewsModel>>, AdapterView.OnItemClickListener {

    protected static final String TAG = "NewsFragment";

    /**
     * onCreateLoader maps each id to its provider, while onLoadFinished tells them apart by
     * comparing with the stored instances.
     */
    protected static final int LOADER_DISK = 0;
    protected static final int LOADER_HTTP = 1;

    protected NewsAdapter adapter;
    protected ListView news;
    protected LoadingView loading;

    protected NewsDiskCp diskCp;
    protected NewsHttpCp httpCp;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_list, container, false);
        adapter = new NewsAdapter(getActivity());
        news = (ListView) root.findViewById(R.id.list);
        news.setAdapter(adapter);
        news.setOnItemClickListener(this);
        loading = (LoadingView) root.findViewById(R.id.loading);
        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        loading.showProgress(R.string.downloading_news);
        news.setVisibility(View.GONE);
        // On recreation initLoader returns the existing loader, so the field is taken from its
        // result.
        diskCp = (NewsDiskCp) getLoaderManager().initLoader(LOADER_DISK, null, this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NewsModel item = adapter.getTypedItem(position);
        Bundle args = NewsDetailFragment.createArgs(item.getId(), item.getTitle());
        Intent intent = NewsDetailActivity.createIntent(getActivity(), args);
        startActivity(intent);
    }

    @Override
    public Loader<List<NewsModel>> onCreateLoader(int id, Bundle args) {
        switch (id) {
            case LOADER_DISK:
                diskCp = new NewsDiskCp(getActivity());
                return diskCp;
            case LOADER_HTTP:
                httpCp = new NewsHttpCp(getActivity());
                return httpCp;
        }
        // Reached only for an id other than the two constants.
        throw new RuntimeException("No News loader");
    }

    @Override
    public void onLoadFinished(Loader<List<NewsModel>> loader, List<NewsModel> data) {
        // Identity comparison with the fields, so the fields must hold the live loaders.
        if (loader == diskCp) {
            // HTTP starts only after the disk load finishes, even when the cache was empty.
            httpCp = (NewsHttpCp) getLoaderManager().initLoader(LOADER_HTTP, null, this);
            // If the cache is empty, progress stays on screen until the HTTP result arrives.
            if (data != null) {
                showData(data);
            }
        } else if (loader == httpCp) {
            if (data != null) {
                showData(data);
                // Results the HTTP loader reports as cached are not written back to disk.
                if (!httpCp.isFromCache()) {
                    diskCp.saveData(data);
                }
            } else {
                // Example: an empty cache and a failed request give the error view; a cached list
                // and a failed request keep that list on screen and add a toast.
                if (!diskCp.hasData()) {
                    showError();
                } else {
                    Toast.makeText(getActivity(), R.string.request_error, Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    @Override
    public void onLoaderReset(Loader<List<NewsModel>> loader) {
        // Invalidates the list's views when a loader is reset.
        adapter.notifyDataSetInvalidated();
    }

    private void showData(List<NewsModel> data) {
        adapter.setList(data);
        news.setVisibility(View.VISIBLE);
        loading.hide();
    }

    private void showError() {
        news.setVisibility(View.GONE);
        loading.showError(R.string.error_data_loading);
    }
}
