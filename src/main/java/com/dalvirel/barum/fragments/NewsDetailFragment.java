/*
 * Shows one news article through the web view base class and offers sharing it. init builds the
 * API URL from the article id and keeps the title for sharing. onCreate turns on the options menu
 * so that onOptionsItemSelected receives the share item.
 */
package com.dalvirel.barum.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.MenuItem;

import com.dalvirel.barum.R;
import com.dalvirel.barum.UrlFactory;
import com.dalvirel.barum.common.ShareUtils;

public class NewsDetailFragment extends WebViewFragment {

    protected static final String ARG_ID = "id";
    protected static final String ARG_NAME = "name";

    /**
     * The id becomes the path segment in init; id 42 gives "/getNews/42".
     */
    public static Bundle createArgs(long id, String articleName) {
        Bundle args = new Bundle();
        args.putLong(ARG_ID, id);
        args.putString(ARG_NAME, articleName);
        return args;
    }

    private String articleName;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this the fragment gets no options menu callbacks.
        setHasOptionsMenu(true);
    }

    @Override
    protected void init() {
        Bundle args = getArguments();
        articleName = args.getString(ARG_NAME);
        mUrl = UrlFactory.createApiUrl("/getNews/" + args.getLong(ARG_ID));
        mLoadingLabel = R.string.downloading_news_detail;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == R.id.menu_share) {
            shareAction();
            return true;
        }
        // Every item other than share falls through to the default handling.
        return super.onOptionsItemSelected(item);
    }

    private void shareAction() {
        // Only the article title and the fixed web share URL are passed, not the article's own
        // URL.
        ShareUtils.share(getContext(), articleName, ShareUtils.SHARE_URL_WEB);
    }
}
