/*
 * Provides the news list stored under the key "News" in the application's data disk cache rather
 * than in its request cache.
 */
package com.dalvirel.barum.contentprovider;

import android.content.Context;

import com.dalvirel.api.dm.CacheContentProvider;
import com.dalvirel.barum.BarumApplication;
import com.dalvirel.barum.models.NewsModel;

import java.util.List;

public class NewsDiskCp extends CacheContentProvider<List<NewsModel>> {

    public NewsDiskCp(Context context) {
        super(context, BarumApplication.getApplication(context).getDataDiskCache(), "News");
    }

}
