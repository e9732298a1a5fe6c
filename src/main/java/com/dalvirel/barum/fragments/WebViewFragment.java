/*
 * Displays a URL in a WebView behind a LoadingView overlay, and hands link taps to an external
 * viewer. Callers build the arguments with createArgs. onCreateView sets up the WebView and
 * restores any saved history. onActivityCreated then parses the arguments in init and loads the
 * URL only when no history was restored. The WebViewClient toggles progress on page start and
 * finish until an error occurs, after which the error message stays in place. onSaveInstanceState
 * saves the WebView state used by that restore.
 */
package com.dalvirel.barum.fragments;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dalvirel.api.views.LoadingView;
import com.dalvirel.barum.R;

import java.net.MalformedURLException;
import java.net.URL;

public class WebViewFragment extends Fragment {

	private static final String TAG = "WebViewFragment";

	private static final String ARG_URL = "url";
	private static final String ARG_LOADING_LABEL = "loadingLabel";
	protected WebView mContent;
	protected LoadingView mLoading;
	protected URL mUrl;
	protected int mLoadingLabel;

	private WebViewClient webViewClient = new WebViewClient() {

		// The value -1 means no error so far. Once an error is set it is never cleared, so for the
		// rest of this fragment's life page events no longer change the progress display.
		protected int errorCode = -1;

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// A tapped link has a hit test type above UNKNOWN_TYPE. It opens through ACTION_VIEW
			// and returns true so the WebView does not navigate. Other navigation returns false
			// and loads in place.
			WebView.HitTestResult hitTestResult = view.getHitTestResult();
			// if hitTestResult is null then this is a redirect instead of a
			// click
			if (hitTestResult != null
					&& hitTestResult.getType() > WebView.HitTestResult.UNKNOWN_TYPE) {
				Intent intent = new Intent(Intent.ACTION_VIEW,
						Uri.parse(url));
				startActivity(intent);
				return true;
			}
			return false;
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			if (errorCode == -1)
				showProgress();
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			if (errorCode == -1)
				hideProgress();
		}

		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
			// The parameter shadows the field, hence the explicit this.
			this.errorCode = errorCode;
			mContent.setVisibility(View.INVISIBLE);
			mLoading.showError(R.string.request_error);
		}
	};

	/**
	 * -1 is the sentinel that init replaces with R.string.loading_web.
	 */
	public static Bundle createArgs(URL url) {
		return createArgs(url, -1);
	}

	public static Bundle createArgs(URL url, int loadingLabel) {
		Bundle bundle = new Bundle();
		// Bundle has no URL type, so the URL is stored as a string and parsed back in init.
		bundle.putString(ARG_URL, url.toExternalForm());
		bundle.putInt(ARG_LOADING_LABEL, loadingLabel);
		return bundle;
	}

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_web, container, false);

		mLoading = (LoadingView) view.findViewById(R.id.loading);

		mContent = (WebView) view.findViewById(R.id.content);
		mContent.setWebViewClient(webViewClient);
		// Restores the saved history. onActivityCreated then loads the argument URL only when
		// there is none.
		if (savedInstanceState != null)
			mContent.restoreState(savedInstanceState);
		mContent.setBackgroundColor(getResources().getColor(R.color.webview_background));
		mContent.getSettings().setJavaScriptEnabled(true);
		return view;
	}
	
	protected void init() {
		try {
			Bundle bundle = this.getArguments();
			mUrl = new URL(bundle.getString(ARG_URL));
			if(bundle.getInt(ARG_LOADING_LABEL) != -1)
				mLoadingLabel = bundle.getInt(ARG_LOADING_LABEL); 
			else
				mLoadingLabel = R.string.loading_web;
		} catch (MalformedURLException e) {
			// A malformed argument URL is rethrown unchecked, so the fragment fails at
			// onActivityCreated.
			throw new RuntimeException(e);
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Stops loading so client callbacks stop arriving once the view is gone.
		mContent.stopLoading();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		
		// The check covers calls that happen when the view was never created.
		if (mContent != null)
			mContent.saveState(outState);
		
	}
	

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Runs even when history was restored, so mLoadingLabel is set before any later
		// showProgress call.
		init();
		// A restored history keeps the page the user had reached.
		if (mContent.copyBackForwardList().getSize() > 0)
			return;
		Log.v(TAG, "Loading url: " + mUrl.toExternalForm());
		mContent.loadUrl(mUrl.toExternalForm());
		// Shows progress immediately instead of waiting for onPageStarted.
		showProgress();
	}

	private void showProgress() {
		mLoading.showProgress(mLoadingLabel);
		mContent.setVisibility(View.INVISIBLE);
	}

	private void hideProgress() {
		mLoading.hide();
		mContent.setVisibility(View.VISIBLE);
	}
}
