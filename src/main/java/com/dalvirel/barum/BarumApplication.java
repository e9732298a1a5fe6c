/*
 * Builds the app-wide caches at startup and hands them out through getters; any Context reaches
 * this instance through getApplication. onCreate sets up analytics and creates the data and image
 * disk caches, each left null if its directory cannot be made. It also creates a permanent data
 * store in the files dir and memory caches sized from the device memory class. Last, it starts a
 * background fetch of version info whose success stores the versions in VersionsManager and then
 * triggers the dealer load. onTrimMemory shrinks the memory caches in two steps as memory pressure
 * grows.
 */
package com.dalvirel.barum;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.support.multidex.MultiDexApplication;
import android.util.Log;

import com.facebook.FacebookSdk;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.dalvirel.api.AbstractLoader;
import com.dalvirel.api.cache.BitmapDiskCache;
import com.dalvirel.api.cache.BitmapMemCache;
import com.dalvirel.api.cache.Cache;
import com.dalvirel.api.cache.DataDiskCache;
import com.dalvirel.api.cache.DataMemCache;
import com.dalvirel.api.dm.HttpMiner;
import com.dalvirel.api.gson.GsonHttpMiner;
import com.dalvirel.barum.exceptions.CacheDirException;
import com.dalvirel.barum.models.VersionsModel;

import java.io.File;

public class BarumApplication extends MultiDexApplication {

    private static final String TAG = BarumApplication.class.getSimpleName();

    public static final String APP_PROTOCOL = "pneumatiky";
    public static final String URL_HOST_PRODUCT = "product";
    public static final String URL_HOST_NEWS = "news";
    public static final String URL_HOST_TIP = "tip";
    public static final String URL_HOST_TRAVEL_TIP = "travelTip";
    public static final String URL_HOST_GAME = "game";

    /**
     * How long does request/response itself live in request
     * cache
     */
    private static final int REQUEST_TTL = 900;

    // max number of stored items in request cache
    private static final int MAX_REQUESTS_IN_CACHE = 5;

    // request cache storing request responses
    private DataMemCache mRequestCache;

    // disk cache used for caching response data like styles, categories etc.
    private DataDiskCache mDataDiskCache;

    // disk cache used for saving images/bitmaps
    private BitmapDiskCache mImageDiskCache;

    private FirebaseAnalytics mFirebaseAnalytics;

    // data files permanent, not just cache
    private DataDiskCache mDataDiskFiles;

    // mem cache for images/bitmaps
    private BitmapMemCache mImageCache;

    /**
     * This method returns the application of current context
     * @param context Context
     * @return BarumApplication instance
     */
    public static BarumApplication getApplication(Context context) {
        // The cast holds only when this class is the app's Application class; otherwise it throws
        // ClassCastException.
        return (BarumApplication)context.getApplicationContext();
    }

    @Override
    public void onCreate() {
        super.onCreate();

        initAnalytics();

        ActivityManager am = (ActivityManager)getSystemService(ACTIVITY_SERVICE);
        int memClass = am.getMemoryClass();
        // A quarter of the memory class, converted from megabytes: a class of 64 gives
        // 64*1024*1024/4 = 16,777,216 for the image memory cache.
        int memorySize = memClass*1024*1024/4;

        // create data disk cache
        try {
            // getAppCacheDir throws when no usable cache dir exists. The field then stays null, so
            // getDataDiskCache can return null and callers must check.
            mDataDiskCache = new DataDiskCache(getAppCacheDir("data"));
        } catch (CacheDirException e) {
            Log.w(TAG, "Data disk cache can not be created");
            mDataDiskCache = null;
        }

        // create disk image cache
        try {
            // On failure this cache is null, and that null is then passed to BitmapMemCache below.
            mImageDiskCache = new BitmapDiskCache(getAppCacheDir("images"));
        } catch (CacheDirException e) {
            Log.w(TAG, "Image disk cache dir can not be created");
            mImageDiskCache = null;
        }

        // No try block is needed here, because getAppFilesDir declares no exception.
        mDataDiskFiles = new DataDiskCache(getAppFilesDir("data"));

        // mem cache
        mImageCache = new BitmapMemCache(memorySize, mImageDiskCache);
        // Holds at most MAX_REQUESTS_IN_CACHE (5) responses, each with REQUEST_TTL 900.
        mRequestCache = new DataMemCache(MAX_REQUESTS_IN_CACHE, REQUEST_TTL);

        if (FacebookSdk.isInitialized())
        {
            Log.i("FB","initialized");
        }
        else
        {
            Log.e("FB","error");
        }

        // Started only after every cache field is set; the result comes back through the
        // VersionsLoader callbacks.
        getVersions();
    }

    @Override
    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);

        // TRIM_MEMORY_MODERATE is the higher level, so it is checked first and empties both
        // caches. Lower levels down to TRIM_MEMORY_BACKGROUND only halve them; for example, a max
        // size of 16,777,216 is trimmed to 8,388,608.
        if(level >= TRIM_MEMORY_MODERATE) {
            // release images
            if(mImageCache != null) {
                mImageCache.trim();
            }
            // wipe out all responses
            if(mRequestCache != null) {
                mRequestCache.trim();
            }
        } else if(level >= TRIM_MEMORY_BACKGROUND) {
            // release half of images
            if(mImageCache != null) {
                mImageCache.trimToSize(mImageCache.maxSize()/2);
            }
            // release half of responses
            if(mRequestCache != null) {
                mRequestCache.trimToSize(mRequestCache.maxSize()/2);
            }
        }
    }

    public Cache getRequestCache() {
        return mRequestCache;
    }

    public Cache getDataDiskCache() {
        return mDataDiskCache;
    }

    public Cache getDataDiskFiles() {
        return mDataDiskFiles;
    }

    public Cache getImageCache() {
        return mImageCache;
    }

    public Cache getImageDiskCache() {
        return mImageDiskCache;
    }

    /**
     * Gets cache directory for application
     * @return Cache directory
     * @throws CacheDirException
     */
    public File getAppCacheDir(String name) throws CacheDirException {
        // Prefers external cache storage and falls back to the internal cache. If both are null,
        // or the directory cannot be created, it throws.
        File dir = getExternalCacheDir();
        if(dir == null) {
            // get internal cache
            dir = getCacheDir();
            if(dir == null) {
                // no access to cache dir?
                throw new CacheDirException();
            }
        }

        // dir should exists
        if(!dir.exists() && !dir.mkdirs()) {
            // can not create cache directory
            throw new CacheDirException();
        }

        // A null name returns the base cache dir itself, with no subdirectory.
        if(name != null) {
            dir = new File(dir, name);
            if(!dir.exists() && !dir.mkdirs()) {
                throw new CacheDirException();
            }
        }

        return dir;
    }

    public File getAppFilesDir(String name) {
        // Unlike getAppCacheDir, mkdirs results are not checked here, so the returned directory
        // may not exist.
        File dir = getExternalFilesDir(null);
        if(dir == null) {
            // get internal files dir
            dir = getFilesDir();
        }

        // dir should exists
        if(!dir.exists()) {
            dir.mkdirs();
        }

        if(name != null) {
            dir = new File(dir, name);
            if(!dir.exists()) {
                dir.mkdirs();
            }
        }

        return dir;
    }

    private void initAnalytics()
    {
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
    }

    /**
     * Gets Versions info
     */
    private void getVersions() {
        (new BarumApplication.VersionsLoader()).start();
    }

    /**
     * Loader for versions info
     */
    class VersionsLoader extends AbstractLoader<Void,Void, VersionsModel> {

        @Override
        protected VersionsModel run(Void... params) throws Exception {
            // Sends a GET to the getVersions API path and returns the response parsed as
            // VersionsModel.
            GsonHttpMiner<VersionsModel> miner = new GsonHttpMiner<VersionsModel>(UrlFactory.createApiUrl("/getVersions"), HttpMiner.Method.Get, VersionsModel.class);
            return miner.getData();
        }

        /**
         * An empty handler: on failure the versions are not updated, and the dealer load is not
         * started from here.
         */
        @Override
        public void onException(Throwable e) {

        }

        @Override
        public void onSuccess(VersionsModel value) {
            // Versions are stored before loadDealers, so its isDealersDataValid check compares
            // against the freshly fetched versions.
            VersionsManager.getInstance(BarumApplication.this).setCurrentVersions(value);

            DealersManager.getInstance(BarumApplication.this).loadDealers();
        }
    }
}
