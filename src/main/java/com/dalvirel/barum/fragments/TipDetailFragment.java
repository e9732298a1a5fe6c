/*
 * Shows one tip in the web view that WebViewFragment manages, pointing it at the API page for the
 * tip id passed in the arguments.
 */
package com.dalvirel.barum.fragments;

import android.os.Bundle;
import android.webkit.WebView;

import com.dalvirel.api.views.LoadingView;
import com.dalvirel.barum.R;
import com.dalvirel.barum.UrlFactory;

public class TipDetailFragment extends WebViewFragment{
    protected static final String ARG_ID = "id";

    protected LoadingView loading;
    protected WebView content;


    /**
     * Packs the id under ARG_ID. A null id fails when it is unboxed for putLong.
     */
    public static Bundle createArgs(Long id){
        Bundle args = new Bundle();
        args.putLong(ARG_ID, id);
        return args;
    }

    /**
     * Reads the id that createArgs stored, so this fragment must be created with those arguments.
     * For example, id 42 gives the API path "/getTip/42".
     */
    @Override
    protected void init(){
        Bundle args = getArguments();
        mUrl = UrlFactory.createApiUrl("/getTip/" + args.getLong(ARG_ID));
        mLoadingLabel = R.string.downloading_tip_detail;
    }
}
