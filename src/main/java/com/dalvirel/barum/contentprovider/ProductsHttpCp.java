/*
 * Loads the product list filtered by type, period and rim size: getURL turns the filters that are
 * set into query parameters of /getProducts, and createMiner wraps that URL in a GET miner that
 * uses the application's request cache and parses the reply into a list of ProductModel through a
 * TypeToken.
 */
package com.dalvirel.barum.contentprovider;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.dalvirel.api.dm.HttpContentProvider;
import com.dalvirel.api.dm.HttpMiner;
import com.dalvirel.api.gson.GsonHttpCacheMiner;
import com.dalvirel.api.helpers.QueryBuilder;
import com.dalvirel.barum.BarumApplication;
import com.dalvirel.barum.UrlFactory;
import com.dalvirel.barum.models.ProductModel;

import java.lang.reflect.Type;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class ProductsHttpCp extends HttpContentProvider<List<ProductModel>> {

    public ProductsHttpCp(Context context, String type, String period, int rimSize){
        super(context, createMiner(context, type, period, rimSize));
    }

    private static GsonHttpCacheMiner<List<ProductModel>> createMiner(Context context,
                                                                      String type, String period,
                                                                      int rimSize){
        // No cache key string is passed here, unlike the single-product and news providers, so
        // keying the entry is left to GsonHttpCacheMiner.
        return new GsonHttpCacheMiner(getURL(type, period, rimSize),
                HttpMiner.Method.Get, BarumApplication.getApplication(context).getRequestCache(),
                getType());
    }

    /**
     * Each filter is optional. For example, type "0", period null and rimSize 16 add only
     * type and rimSize to /getProducts.
     */
    private static final URL getURL(String type, String period, int rimSize){

        QueryBuilder queryBuilder = new QueryBuilder();

        // Null and empty strings both mean no filter; the same rule applies to period.
        if (type != null && !type.isEmpty())
        {
            queryBuilder.add("type", type);
        }

        if (period != null && !period.isEmpty())
        {
            queryBuilder.add("period", period);
        }

        // -1 means no rim filter, while 0 still counts: rimSize 0 adds rimSize with the value "0".
        if (rimSize > -1)
        {
            queryBuilder.add("rimSize", String.valueOf(rimSize));
        }

        return UrlFactory.createApiUrl("/getProducts", queryBuilder.toString());
    }

    private static Type getType(){
        // The anonymous TypeToken keeps the ArrayList<ProductModel> type that a Class object would
        // lose to erasure.
        return new TypeToken<ArrayList<ProductModel>>() {}.getType();
    }

}
