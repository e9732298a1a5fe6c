/*
 * Looks up tyre label data for a tyre described by width, aspect, rim, season and pattern: getURL
 * adds each non-null value as a query parameter of /getTyreLabels, and createMiner wraps that URL
 * in a GET miner that uses the application's request cache and parses one TyreLabelsModel. Both
 * are public and static, so the same URL or miner can be built without creating the provider.
 */
package com.dalvirel.barum.contentprovider;

import android.content.Context;

import com.dalvirel.api.dm.HttpContentProvider;
import com.dalvirel.api.dm.HttpMiner;
import com.dalvirel.api.gson.GsonHttpCacheMiner;
import com.dalvirel.api.helpers.QueryBuilder;
import com.dalvirel.barum.BarumApplication;
import com.dalvirel.barum.UrlFactory;
import com.dalvirel.barum.models.TyreLabelsModel;

import java.net.URL;

public class TyreLabelsHttpCp extends HttpContentProvider<TyreLabelsModel> {

    public TyreLabelsHttpCp(Context context,
                            String width, String aspect, String rim, String season, String pattern){
        super(context, createMiner(context, width, aspect, rim, season, pattern));
    }

    public static GsonHttpCacheMiner<TyreLabelsModel> createMiner(Context context,
                                                           String width, String aspect, String rim, String season, String pattern){
        // No cache key string is given, as in ProductsHttpCp.
        return new GsonHttpCacheMiner(getURL(width, aspect, rim, season, pattern),
                HttpMiner.Method.Get, BarumApplication.getApplication(context).getRequestCache(),
                TyreLabelsModel.class);
    }

    /**
     * Only null parameters are left out, and an empty string is still sent, whereas ProductsHttpCp
     * drops empty strings too. For example, width "205" and rim "16" with the rest null query
     * /getTyreLabels with just width and rim.
     */
    public static final URL getURL(String width, String aspect, String rim, String season, String pattern){

        QueryBuilder queryBuilder = new QueryBuilder();

        // Values are passed through as strings with no format check, and they are added in the
        // order width, aspect, rim, season, pattern.
        if(width != null)
            queryBuilder.add("width", width);
        if(aspect != null)
            queryBuilder.add("aspect", aspect);
        if(rim != null)
            queryBuilder.add("rim", rim);
        if(season != null)
            queryBuilder.add("season", season);
        if(pattern != null)
            queryBuilder.add("pattern", pattern);

        return UrlFactory.createApiUrl("/getTyreLabels", queryBuilder.toString());
    }
}
