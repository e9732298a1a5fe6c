/*
 * Web page for one mobility detail: init turns the relative URL from the createArgs bundle into a
 * full URL with UrlFactory and fills the inherited mUrl and mLoadingLabel fields.
 */
package com.dalvirel.barum.fragments;

import android.os.Bundle;

import com.dalvirel.barum.R;
import com.dalvirel.barum.UrlFactory;

public class MobilityDetailFragment extends WebViewFragment {

    protected static final String ARG_URL = "url";

    public static Bundle createArgs(String url){
        Bundle args = new Bundle();
        args.putString(ARG_URL, url);
        return args;
    }

    @Override
    protected void init() {
        String url = getArguments().getString(ARG_URL);
        mUrl = UrlFactory.createUrl(url);
        mLoadingLabel = R.string.downloading_mobility_detail;
    }
}
