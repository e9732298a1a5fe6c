package com.dalvirel.api.dm;

import android.content.Context;
import android.support.v4.content.AsyncTaskLoader;

/**
 * All entry points to get data will be done via this content provider. It will then be up to the 
 * concrete implementation to get the 'cheapest' (in time) data from the user poing of view.
 * <br>
 * It means that it is up to the implementation to determine the source of the data (ex: request, 
 * cache, database) according to user needs and connectivity.
 * 
 */
public abstract class DataContentProvider<T> extends AsyncTaskLoader<T> {

	private Throwable mError;
	private T mData = null;
	/**
	 * Whether to load data when start data loading? (or let to user to decide when to load).<br>
	 * Default true.
	 */
	protected boolean mLoadOnStart = true;

	
	public DataContentProvider(Context context) {
		super(context);
	}
	
	/**
	 * Load data only if not already valid
	 */
    public void load() {
        // Clears the content-changed flag, so a pending change does not start a second load after
        // this one.
        takeContentChanged();
        // Held data is delivered at once, and forceLoad only runs when nothing non-null is held.
        if (hasData()) {
            deliverResult(mData);
        } else {
        	forceLoad();
        }
    }
    
    @Override
    public void deliverResult(T data) {
        // After reset no result is stored or delivered; a late result is released instead.
        if (isReset()) {
            // An async query came in while the loader is reset
            if (data != null) {
                releaseResources(data);
            } 
            return; 
        }
        
        // A different result replaces the old one, which is released first. Delivering the same
        // object again never releases it.
        if (hasData() && data != mData) {
        	releaseResources(mData);
        	mData = null;
        }
        
        // The result is stored even while stopped, so the next start delivers it without
        // reloading.
        if (data != mData) {
        	setData(data);
        }
        
        if (isStarted()) {
            super.deliverResult(data);
        }
    }
    
    @Override
    protected void onStartLoading() {
        super.onStartLoading();
        
        // With mLoadOnStart false, the caller must call load itself.
        if (mLoadOnStart) {
            load();
        }
    }
    
    @Override
    protected void onReset() {
        super.onReset();
        // Ensure the loader is stopped
        stopLoading();
        if (hasData()) {
            releaseResources(mData);
            mData = null;
        }
    }
    
    @Override 
    public void onCanceled(T data) {
        super.onCanceled(data);
        // A cancelled result is never stored, so it is released here; it may be null.
        releaseResources(data);
    }
    
    /**
     * This method should release any resources associated with the previous data
     */
    protected abstract void releaseResources(T data);
    
    /**
     * Set member data result
     */
    protected void setData(T data) {
    	mData = data;
    }

    /**
     * Get member data result
     */
    public T getData() {
    	return mData;
    }
    
    /**
     * Is there any loaded data result
     */
    public boolean hasData() {
    	return (mData != null);
    }

    /**
     * Set the member error. Should be usefull to detect why no data is available
     */
    protected void setError(Throwable throwable) {
    	mError = throwable;
    }
    
    /**
     * Is there any loaded error
     */
    public boolean hasError() {
    	return (mError != null);
    }
    
    /**
     * Get the detected error
     * 
     * @return Throwable instance
     */
    public Throwable getError() {
    	return mError;
    }
}
