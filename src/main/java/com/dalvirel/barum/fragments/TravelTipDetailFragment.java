package com.dalvirel.barum.fragments;

import android.os.Bundle;
import android.webkit.WebView;

import com.dalvirel.api.helpers.Utils;
import com.dalvirel.api.views.LoadingView;
import com.dalvirel.barum.BarumApplication;
import com.dalvirel.barum.R;
import com.dalvirel.barum.UrlFactory;
import com.dalvirel.barum.services.DownloadTravelTipsService;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;

public class TravelTipDetailFragment extends WebViewFragment{
    protected static final String ARG_ID = "id";

    protected LoadingView loading;
    protected WebView content;


    /**
     * id must not be null, because putLong unboxes it.
     */
    public static Bundle createArgs(Long id){
        Bundle args = new Bundle();
        args.putLong(ARG_ID, id);
        return args;
    }

    @Override
    protected void init(){
        Bundle args = getArguments();
        // Online, the page comes from the API. Offline, it is read from a file named by the id
        // plus ".html" in the FOLDER_DETAILS app directory. Nothing here checks that the file
        // exists.
        if (Utils.isNetworkAvailable(getActivity())){
            mLoadingLabel = R.string.loading_web;
            mUrl = UrlFactory.createApiUrl("/getTravelTip/" + args.getLong(ARG_ID));
        }else{
            // offline: use the locally stored copy of the detail page
            mLoadingLabel = R.string.loading;
            try{
                File dir = BarumApplication.getApplication(getActivity()).getAppFilesDir(DownloadTravelTipsService.FOLDER_DETAILS);
                mUrl = new URL("file://" + dir + File.separator + args.getLong(ARG_ID) + ".html");
            }catch (MalformedURLException e){
                // "file" is a protocol built into java.net.URL, so this is not expected.
                throw new RuntimeException(e);
            }
        }
    }
}
