/*
 * Shows either a product image or a YouTube video thumbnail through the inherited network loader.
 * loadImage and loadYoutubeVideo each set the video flag before starting a load on the shared
 * executor. When the bitmap arrives, onBitmapLoaded reads that flag to pick the display: a product
 * image goes to the parent's handling, and a video thumbnail becomes the background behind a play
 * icon.
 */
package com.dalvirel.barum.views;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dalvirel.api.cache.Cache;
import com.dalvirel.api.views.NetworkImageView;
import com.dalvirel.barum.ImageThreadPoolFactory;
import com.dalvirel.barum.R;
import com.dalvirel.barum.UrlFactory;

import java.net.MalformedURLException;
import java.net.URL;

public class ProductImageView extends NetworkImageView {

	protected static final String TAG = "ProductImageView";

	private String mId;
	/**
	 * Chosen by whichever load method ran last; onBitmapLoaded relies on it to pick the video
	 * layout instead of the parent's.
	 */
	private boolean mIsVideo = false;
	private Context mContext;

	public ProductImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext = context;
		setNoImageRes(R.drawable.ic_no_image);
	}

	public void loadImage(String id, Cache cache) {
		mId = id;
		// A view that showed a video before shows this image as an image.
		mIsVideo = false;
		load(ImageThreadPoolFactory.getSupportedExecutor(), UrlFactory.createResizedImageUrl(id), cache);
	}

	/**
	 * The thumbnail address is built from the v query parameter of the given watch URL; if the URL
	 * constructor rejects the result, the error is only logged and nothing is loaded.
	 */
	public void loadYoutubeVideo(String stringUrl, Cache cache) {
		Uri uri = Uri.parse(stringUrl);
		try {
			mIsVideo = true;
			load(ImageThreadPoolFactory.getSupportedExecutor(), new URL("http://img.youtube.com/vi/" + uri.getQueryParameter("v") + "/mqdefault.jpg"), cache);
		} catch (MalformedURLException e) {
			Log.w(TAG, "Invalid youtube video URL: ", e);
		}
	}

	public String getImageId() {
		return mId;
	}

	@Override
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	protected void onBitmapLoaded(Bitmap bitmap) {
		// A thumbnail that does not decode keeps the placeholder, as for an image.
		if (mIsVideo && bitmap != null) {
			// The view takes the thumbnail's pixel width so the background, which fills the view,
			// keeps that width, while CENTER_INSIDE keeps the play icon at its own size in the
			// middle.
			final ViewGroup.LayoutParams lp = getLayoutParams();
			lp.width = bitmap.getWidth();
			setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_play));
			// setBackground exists only from API 16, so older releases fall back to
			// setBackgroundDrawable.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
				setBackground(new BitmapDrawable(mContext.getResources(), bitmap));
			} else {
				setBackgroundDrawable(new BitmapDrawable(mContext.getResources(), bitmap));
			}
			setLayoutParams(lp);
			setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		} else {
			super.onBitmapLoaded(bitmap);
		}

	}
}
