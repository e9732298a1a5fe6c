/*
 * Shows one image in a modal dialog with a close button, loading it from either an image id or a
 * plain URL passed in the arguments. createArgs or createArgsUrl builds the bundle. onCreateDialog
 * inflates the layout and hands the loading indicator to the image view, and stores both views in
 * fields. onActivityCreated then reads those fields, picks the URL and starts the load. The nested
 * ImageLoader hides the indicator when the bitmap arrives, or turns it into an error message when
 * loading fails.
 */
package com.dalvirel.barum.fragments;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.dalvirel.api.views.LoadingView;
import com.dalvirel.api.views.NetworkImageView;
import com.dalvirel.barum.BarumApplication;
import com.dalvirel.barum.R;
import com.dalvirel.barum.UrlFactory;

import java.net.URL;

public class ImageViewFragment extends DialogFragment {

    private static final String ARG_URL = "url";
    private static final String ARG_ID = "id";

    /**
     * Bundle carrying only an image id; when present, the id wins over a URL in onActivityCreated.
     */
    public static Bundle createArgs(String id){
        Bundle args = new Bundle();
        args.putString(ARG_ID, id);
        return args;
    }

    /**
     * Bundle carrying only a URL, which is used only when no id is present.
     */
    public static Bundle createArgsUrl(String url){
        Bundle args = new Bundle();
        args.putString(ARG_URL, url);
        return args;
    }

    private LoadingView mLoading;
    private ImageLoader mImage;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_image_view,
                null, false);
        mLoading = (LoadingView) contentView.findViewById(R.id.loading);
        // The layout's image view has to be an ImageLoader or this cast fails, and it must get the
        // loading view before load() so its callbacks can reach it.
        mImage = (ImageLoader) contentView.findViewById(R.id.image);
        mImage.setLoadingView(mLoading);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(contentView);
        // A null listener still closes the dialog, since AlertDialog buttons dismiss by default.
        builder.setPositiveButton(R.string.close, null);
        return builder.create();
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // Below Honeycomb the theme argument 0 lets DialogFragment pick its default theme for
            // the no-title style.
            setStyle(DialogFragment.STYLE_NO_TITLE, android.R.style.Theme_Holo_Dialog);
        }else{
            setStyle(DialogFragment.STYLE_NO_TITLE, 0);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        String photoId = getArguments().getString(ARG_ID);
        String photoUrl = getArguments().getString(ARG_URL);
        URL url;

        // The id is checked first, so a URL in the same bundle is ignored; a bundle with neither
        // key throws.
        if (photoId != null) {
            url = UrlFactory.createImageUrl(photoId);
        } else {
            if (photoUrl != null) {
                url = UrlFactory.createUrl(photoUrl);
            } else {
                throw new RuntimeException("Invalid image resource");
            }
        }
        mImage.load(url, BarumApplication.getApplication(getActivity()).getImageDiskCache());
        mLoading.showProgress(R.string.loading);
    }

    /**
     * Needs the (Context, AttributeSet) constructor so it can be inflated from XML; setLoadingView
     * must run before any load because both callbacks dereference mLoading.
     */
    public static class ImageLoader extends NetworkImageView{

        public ImageLoader(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        private LoadingView mLoading;

        public void setLoadingView(LoadingView loading){
            mLoading = loading;
        }

        @Override
        protected void onBitmapLoaded(Bitmap bitmap) {
            super.onBitmapLoaded(bitmap);
            mLoading.hide();
        }

        @Override
        protected void onError(Throwable e) {
            mLoading.showError(R.string.error);
        }
    }
}
