package com.dalvirel.barum;

import android.content.Context;
import android.util.Log;

import com.google.gson.GsonBuilder;
import com.dalvirel.api.AbstractLoader;
import com.dalvirel.api.dm.HttpMiner;
import com.dalvirel.api.gson.GsonHttpMiner;
import com.dalvirel.barum.exceptions.BarumException;
import com.dalvirel.barum.exceptions.DealersException;
import com.dalvirel.barum.models.DealerModel;
import com.dalvirel.barum.models.DealersModel;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;

/**
 * Manager for retrieving Dealer data, kept in a file cache
 */
public class DealersManager {

    public interface DealersManagerListener {
        void onDealersLoaded(ArrayList<DealerModel> dealers);
        void onDealersError(DealersException ex);
    }

    private static final String TAG = DealersManager.class.getSimpleName();

    private static final String DEALERS_FILE = "dealers.dat";

    private DealersHttpLoader mDealersHttpLoader;
    private DealersFileLoader mDealersFileLoader;

    private ArrayList<DealerModel> mDealers;
    private VersionsManager mVersionsMgr;
    private Context mContext;

    private DealersManagerListener mListener = null;

    private static DealersManager mInstance;

    /**
     * Constructor
     * @param context Context
     */
    private DealersManager(Context context, VersionsManager versionMgr) {
        mContext = context;
        mVersionsMgr = versionMgr;
    }

    /**
     * The context passed on the first call is kept for the life of the singleton; contexts of
     * later calls are ignored.
     */
    public static final DealersManager getInstance(Context context) {
        if(mInstance == null) {
            synchronized (DealersManager.class) {
                if(mInstance == null) {
                    mInstance = new DealersManager(context, VersionsManager.getInstance(context));
                }
            }
        }

        return mInstance;
    }

    /**
     * Loads dealers from file cache if valid, otherwise from web
     */
    protected void loadDealers() {
        // A valid file is read only if nothing is loaded yet; otherwise the web is used. A
        // BarumException goes to the listener as a dealers error.
        try {
            if(isDealersDataValid()) {
                if(!isDealersLoaded()) {
                    // load from disc cache
                    loadDealersFromFile();
                }
            } else {
                loadDealersFromWeb();
            }
        } catch (BarumException e) {
            if(mListener != null)
                mListener.onDealersError(new DealersException(R.string.error_data_loading, e));
        }
    }

    /**
     * Checks whethter process of loading is currently running
     *
     * @return True if loading
     */
    protected boolean isDealersLoadingActive() {
        // Each loader field is set when its load starts and cleared in its onSuccess or
        // onException.
        return mDealersFileLoader != null || mDealersHttpLoader != null;
    }

    /**
     * Checks if Dealers data are loaded
     *
     * @return True if loaded otherwise false
     */
    public boolean isDealersLoaded() {
        return mDealers != null;
    }

    /**
     * Gets list of all dealers, loading it (from web or cache) if not loaded yet
     */
    public void getData(DealersManagerListener listener) {
        // Only one listener is kept; each call replaces the previous one. If data is loaded it is
        // called at once, otherwise when the running or new load finishes.
        mListener = listener;

        if(!isDealersLoaded()) {
            if (!isDealersLoadingActive()) {
                // start loading
                loadDealers();
            }
        } else {
            listener.onDealersLoaded(mDealers);
        }
    }

    /**
     * Removes Dealers listener
     * @param listener Listener
     */
    public void removeListener(DealersManagerListener listener) {
        // Clears only a matching listener, so removing an older one does not detach a newer one.
        if(mListener == listener) {
            mListener = null;
        }
    }

    /**
     * Checks if cached data on filesystem cache are valid
     *
     * @return True if requested dealers are valid in cache
     * @throws BarumException
     */
    protected boolean isDealersDataValid() throws BarumException {
        // Both the version check and a readable file are required.
        return mVersionsMgr.isDelaersActual() && mContext.getFileStreamPath(DEALERS_FILE).canRead();
    }

    /*
     * Loads dealers from file cache
     */
    private void loadDealersFromFile() {
        mDealersFileLoader = new DealersFileLoader();
        mDealersFileLoader.start();
    }

    /**
     * Saves current dealers to disk cache
     */
    private void saveDealersToFile() {
        (new DealersFileSaver()).start();
    }

    /**
     * Gets list of all dealers from web resources
     */
    private void loadDealersFromWeb() {
        mDealersHttpLoader = new DealersHttpLoader();
        mDealersHttpLoader.start();
    }

    /**
     * Loads dealers from web
     */
    private class DealersHttpLoader extends AbstractLoader<Void, Void, DealersModel> {
        @Override
        protected DealersModel run(Void... params) throws Exception {
            GsonBuilder builder = new GsonBuilder();
            // DealerModel is parsed with its own Serializer.
            builder.registerTypeAdapter(DealerModel.class, new DealerModel.Serializer());

            GsonHttpMiner<DealersModel> miner = new GsonHttpMiner<DealersModel>(UrlFactory.createUrl("/api/getDealers"), HttpMiner.Method.Get, DealersModel.class);
            miner.setGsonBuilder(builder);

            return miner.getData();
        }

        @Override
        public void onException(Throwable e) {
            if(mListener != null)
                mListener.onDealersError(new DealersException(R.string.request_error, e));

            // Cleared so a later getData can start a new request.
            mDealersHttpLoader = null;
        }

        @Override
        public void onSuccess(DealersModel value) {
            // Stored before saving because DealersFileSaver writes the mDealers field.
            mDealers = value.getDealers();
            mDealersHttpLoader = null;

            // inform listener
            if(mListener != null)
                mListener.onDealersLoaded(mDealers);

            // save dealers to file cache
            saveDealersToFile();
        }
    }

    /**
     * Loads dealers from file cache
     */
    private class DealersFileLoader extends AbstractLoader<Void, Void, ArrayList<DealerModel>> {

        @Override
        protected ArrayList<DealerModel> run(Void... params) throws Exception {
            Log.v(TAG, "Load delaers from cache file");
            ObjectInputStream is = null;
            FileInputStream file = null;

            try {
                file = mContext.openFileInput(DEALERS_FILE);
                is = new ObjectInputStream(file);
                // A ClassCastException or ClassNotFoundException is not an IOException, so it
                // reaches the listener instead of triggering a reload.
                return (ArrayList<DealerModel>)is.readObject();
            } finally {
                if(is != null) {
                    try {
                        is.close();
                    } catch (IOException e) {
                    }
                } else if(file != null) {
                    // the stream header could not be read: the wrapper was never made
                    try {
                        file.close();
                    } catch (IOException e) {
                    }
                }
            }
        }

        @Override
        public void onException(Throwable e) {
            if(e instanceof IOException) {
                // Deleting the file makes isDealersDataValid false, so this loadDealers call goes
                // to the web.
                mContext.deleteFile(DEALERS_FILE);
                loadDealers();
            } else {
                if(mListener != null)
                    mListener.onDealersError(new DealersException(R.string.error_data_loading, e));
            }

            mDealersFileLoader = null;
        }

        @Override
        public void onSuccess(ArrayList<DealerModel> value) {
            mDealers = value;
            mDealersFileLoader = null;

            // inform listener
            if(mListener != null)
                mListener.onDealersLoaded(value);
        }
    }

    /**
     * Saves loaded data to filesystem cache
     */
    private class DealersFileSaver extends AbstractLoader<Void, Void, Void> {

        @Override
        protected Void run(Void... params) throws Exception {
            ObjectOutputStream os = null;

            try {
                // remove file if there is any
                mContext.deleteFile(DEALERS_FILE);
                // save data
                os = new ObjectOutputStream(mContext.openFileOutput(DEALERS_FILE, Context.MODE_PRIVATE));
                // updateDealers runs only after the write and flush succeed, so a failed save does
                // not mark the file current.
                os.writeObject(mDealers);
                os.flush();

                // inform versionsmgr
                mVersionsMgr.updateDealers();
            } finally {
                if(os != null) {
                    try {
                        os.close();
                    } catch (IOException e) {
                    }
                }
            }

            return null;
        }

        @Override
        public void onException(Throwable e) {
            // A save failure is only logged; the dealers already in memory stay in use.
            Log.e(TAG, "Load dealers from file failed, prob. file is corrupted. try it download again", e);
        }

        @Override
        public void onSuccess(Void value) { }
    }
}
