package com.dalvirel.api.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ImageView;

import com.dalvirel.api.R;
import com.dalvirel.api.cache.Cache;
import com.dalvirel.api.images.BitmapLoader;

import java.lang.ref.WeakReference;
import java.net.URL;
import java.util.concurrent.Executor;

/**
 * Simple class witch extends ImageView and support async asynchronous
 * icon/image loading from internet so it does'nt block your UI
 */
public class NetworkImageView extends ImageView {

    private static final String TAG = NetworkImageView.class.getSimpleName();

    // resource id to be used if there is no image
    private int mNoImageRes = -1;

    /**
     * Weak, so this view does not keep the loader alive; cancel only reaches a loader something
     * else still holds.
     */
    private WeakReference<BitmapLoader> mLoader;

    private URL mUrl;

    public NetworkImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NetworkImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // we process custom attributes
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.NetworkImageView, defStyle, 0);
        // -1 means no placeholder; clearImage only uses the resource when it is above -1.
        mNoImageRes = ta.getResourceId(R.styleable.NetworkImageView_noImage, -1);
        ta.recycle();
    }

    /**
     * Loads resource from the URL into imageview
     * @param url URL
     */
    public void load(URL url) {
        // No executor and no cache are passed to the loader.
        load(null, url, null);
    }

    public void load(URL url, Cache cache) {
        load(null, url, cache);
    }

    /**
     * Starts the load image bitmap from specified url
     * @param executor Async executor
     * @param url URL
     * @param cache Optional cache
     */
    public void load(Executor executor, URL url, Cache cache) {
        // Skips only when the URL equals the current one; a null current URL always starts a new
        // load.
        if(mUrl != null && mUrl.equals(url)) {
            // no need to reload the same image
            return;
        }

        // Stops the previous request before mUrl and the image are replaced for the new URL.
        if(mLoader != null && mLoader.get() != null) {
            // stop loader
            mLoader.get().cancel(true);
        }

        // store url
        mUrl = url;

        // clear the content
        clearImage();

        // create loader and start loading
        BitmapLoader loader = new BitmapLoader(cache) {
            @Override
            public void onException(Throwable e) {
                NetworkImageView.this.onError(e);
            }

            @Override
            public void onSuccess(Bitmap value) {
                NetworkImageView.this.onBitmapLoaded(value);
            }
        };

        // Only this weak reference is kept, for cancelling in load and onDetachedFromWindow.
        mLoader = new WeakReference<BitmapLoader>(loader);
        loader.load(executor, url);
    }

    /**
     * Gets resource id to be used to display instead of image
     * when there is no loadedimage available
     * @return
     */
    public int getNoImageRes() {
        return mNoImageRes;
    }

    /**
     * Sets resource id to be used to display instead of image
     * when there is no loadedimage available
     * @param noImageRes
     */
    public void setNoImageRes(int noImageRes) {
        mNoImageRes = noImageRes;
    }

    /**
     * Clears the content of the ImageView
     */
    protected void clearImage() {
        // Shows the placeholder while loading and after a failure, otherwise leaves the view
        // empty.
        if(mNoImageRes > -1) {
            setImageResource(mNoImageRes);
        } else {
            setImageDrawable(null);
        }
    }

    /* (non-Javadoc)
     * @see android.view.View#onDetachedFromWindow()
     */
    @Override
    protected void onDetachedFromWindow() {
        if(mLoader != null && mLoader.get() != null) {
            mLoader.get().cancel(true);
        }

        // reset url - so it will always reload when it appears again
        mUrl = null;

        super.onDetachedFromWindow();
    }

    /*
     * Is called when bitmap was loaded
     */
    protected void onBitmapLoaded(Bitmap value) {
        // Data that does not decode as an image gives null: a failed load keeps the placeholder.
        if (value == null) {
            clearImage();
        } else {
            setImageBitmap(value);
        }
    }

    protected void onError(Throwable e) {
        // Failure is only logged and the placeholder shown; it is not passed on to callers.
        Log.i(TAG, "Failed to load image", e);
        clearImage();
    }
}
