/*
 * Loads the travel tips list: the miner GETs /getTravelTips, caches the reply in the request cache
 * under "TravelTips" and parses it into a list of TravelTipModel; isFromCache reports whether the
 * result came from that cache.
 */
package com.dalvirel.barum.contentprovider;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.dalvirel.api.dm.HttpContentProvider;
import com.dalvirel.api.dm.HttpMiner;
import com.dalvirel.api.gson.GsonHttpCacheMiner;
import com.dalvirel.barum.BarumApplication;
import com.dalvirel.barum.UrlFactory;
import com.dalvirel.barum.models.TravelTipModel;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class TravelTipsHttpCp extends HttpContentProvider<List<TravelTipModel>> {

    public TravelTipsHttpCp(Context context) {
        super(context, createMiner(context));
    }

    @SuppressWarnings("unchecked")
    private static GsonHttpCacheMiner<List<TravelTipModel>> createMiner(Context context){
        // Raw type, since the list type reaches the miner only as a runtime Type; the unchecked
        // warning is suppressed.
        return new GsonHttpCacheMiner(UrlFactory.createApiUrl("/getTravelTips"),
                HttpMiner.Method.Get, BarumApplication.getApplication(context).getRequestCache(),
                "TravelTips", getType());
    }

    private static Type getType(){
        // The anonymous TypeToken keeps the TravelTipModel element type through erasure, so Gson
        // can build typed items.
        return new TypeToken<ArrayList<TravelTipModel>>() {}.getType();
    }

    public boolean isFromCache(){
        // Holds because createMiner always returns a GsonHttpCacheMiner.
        return ((GsonHttpCacheMiner) getMiner()).isFromCache();
    }

}
