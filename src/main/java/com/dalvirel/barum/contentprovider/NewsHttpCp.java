/*
 * Loads the news list: the miner GETs /getNews, caches the reply in the application's request
 * cache under "News" and parses it into a list of NewsModel; isFromCache tells whether the latest
 * data came from that cache.
 */
package com.dalvirel.barum.contentprovider;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.dalvirel.api.dm.HttpContentProvider;
import com.dalvirel.api.dm.HttpMiner;
import com.dalvirel.api.gson.GsonHttpCacheMiner;
import com.dalvirel.barum.BarumApplication;
import com.dalvirel.barum.UrlFactory;
import com.dalvirel.barum.models.NewsModel;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class NewsHttpCp extends HttpContentProvider<List<NewsModel>> {

    public NewsHttpCp(Context context) {
        super(context, createMiner(context));
    }

    @SuppressWarnings("unchecked")
    private static GsonHttpCacheMiner<List<NewsModel>> createMiner(Context context){
        // Raw type, since the element type arrives only as a runtime Type; the unchecked warning
        // is suppressed.
        return new GsonHttpCacheMiner(UrlFactory.createApiUrl("/getNews"),
                HttpMiner.Method.Get, BarumApplication.getApplication(context).getRequestCache(),
                "News", getType());
    }

    private static Type getType(){
        // Captures ArrayList<NewsModel> through an anonymous subclass so Gson knows to build
        // NewsModel elements.
        return new TypeToken<ArrayList<NewsModel>>() {}.getType();
    }

    public boolean isFromCache(){
        // Safe to cast: createMiner is the only source of the miner.
        return ((GsonHttpCacheMiner) getMiner()).isFromCache();
    }

}
