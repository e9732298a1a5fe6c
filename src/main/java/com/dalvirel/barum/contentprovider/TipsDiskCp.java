/*
 * Provides the tips list stored under the key "Tips" in the application's data disk cache.
 */
package com.dalvirel.barum.contentprovider;

import android.content.Context;

import com.dalvirel.api.dm.CacheContentProvider;
import com.dalvirel.barum.BarumApplication;
import com.dalvirel.barum.models.TipModel;

import java.util.List;

public class TipsDiskCp extends CacheContentProvider<List<TipModel>> {

    public TipsDiskCp(Context context) {
        super(context, BarumApplication.getApplication(context).getDataDiskCache(), "Tips");
    }

}
