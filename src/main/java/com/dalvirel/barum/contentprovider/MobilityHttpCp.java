/*
 * Loads the mobility list: a miner GETs /getMobility, keeps the reply in the application's request
 * cache under "Mobility" and parses it with Gson into a list of MobilityModel; isFromCache reports
 * whether the result came from that cache.
 */
package com.dalvirel.barum.contentprovider;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.dalvirel.api.dm.HttpContentProvider;
import com.dalvirel.api.dm.HttpMiner;
import com.dalvirel.api.gson.GsonHttpCacheMiner;
import com.dalvirel.barum.BarumApplication;
import com.dalvirel.barum.UrlFactory;
import com.dalvirel.barum.models.MobilityModel;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class MobilityHttpCp extends HttpContentProvider<List<MobilityModel>> {

    public MobilityHttpCp(Context context) {
        super(context, createMiner(context));
    }

    @SuppressWarnings("unchecked")
    private static GsonHttpCacheMiner<List<MobilityModel>> createMiner(Context context){
        // Built as a raw type because a runtime Type fixes no compile-time parameter; hence the
        // suppressed unchecked warning.
        return new GsonHttpCacheMiner(UrlFactory.createApiUrl("/getMobility"),
                HttpMiner.Method.Get, BarumApplication.getApplication(context).getRequestCache(),
                "Mobility", getType());
    }

    private static Type getType(){
        // The anonymous TypeToken subclass keeps the element type that erasure drops from a plain
        // Class, so Gson creates MobilityModel items.
        return new TypeToken<ArrayList<MobilityModel>>() {}.getType();
    }

    public boolean isFromCache(){
        // The cast holds because the constructor always passes a GsonHttpCacheMiner.
        return ((GsonHttpCacheMiner) getMiner()).isFromCache();
    }

}
