package com.dalvirel.barum;

import android.content.Context;
import android.content.SharedPreferences;

import com.dalvirel.barum.models.VersionsModel;

/**
 * Keeps the data versions the server reports and the versions of the data saved on this device.
 */
public class VersionsManager {

    private static final String PREFS_NAME = "versions";
    private static final String KEY_DEALERS = "dealers";

    private static VersionsManager mInstance;

    private SharedPreferences mPrefs;
    // the server's versions; null until they are loaded
    private VersionsModel mCurrentVersions;

    private VersionsManager(Context context) {
        mPrefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static synchronized VersionsManager getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new VersionsManager(context.getApplicationContext());
        }
        return mInstance;
    }

    public synchronized void setCurrentVersions(VersionsModel versions) {
        mCurrentVersions = versions;
    }

    /**
     * The saved dealers are current while their version equals the server's. Without the server's
     * versions they are not.
     */
    public synchronized boolean isDelaersActual() {
        return mCurrentVersions != null && mPrefs.contains(KEY_DEALERS)
                && mPrefs.getInt(KEY_DEALERS, 0) == mCurrentVersions.getDealers();
    }

    /**
     * Records that the saved dealers are those of the server's current version.
     */
    public synchronized void updateDealers() {
        if (mCurrentVersions != null) {
            mPrefs.edit().putInt(KEY_DEALERS, mCurrentVersions.getDealers()).apply();
        }
    }
}
