/*
 * Provides the travel tips list stored under "TravelTips", read from the application's data disk
 * files rather than the data disk cache that the news and tips disk providers use.
 */
package com.dalvirel.barum.contentprovider;

import android.content.Context;

import com.dalvirel.api.dm.CacheContentProvider;
import com.dalvirel.barum.BarumApplication;
import com.dalvirel.barum.models.TravelTipModel;

import java.util.List;

public class TravelTipsDiskCp extends CacheContentProvider<List<TravelTipModel>> {

    public TravelTipsDiskCp(Context context) {
        super(context, BarumApplication.getApplication(context).getDataDiskFiles(), "TravelTips");
    }

}
