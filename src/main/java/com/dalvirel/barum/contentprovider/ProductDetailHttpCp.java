/*
 * Fetches one product by id: the miner GETs /getProduct/{id}, caches the reply in the request
 * cache and parses it as a ProductModel.
 */
package com.dalvirel.barum.contentprovider;

import android.content.Context;

import com.dalvirel.api.dm.HttpContentProvider;
import com.dalvirel.api.dm.HttpMiner;
import com.dalvirel.api.gson.GsonHttpCacheMiner;
import com.dalvirel.barum.BarumApplication;
import com.dalvirel.barum.UrlFactory;
import com.dalvirel.barum.models.ProductModel;

public class ProductDetailHttpCp extends HttpContentProvider<ProductModel> {

    public ProductDetailHttpCp(Context context, long id){
        super(context, createMiner(context, id));
    }

    private static GsonHttpCacheMiner<ProductModel> createMiner(Context context, long productID){
        // For id 42 the path is /getProduct/42 and the cache key "Product42", so entries for
        // different products do not overwrite each other.
        return new GsonHttpCacheMiner(UrlFactory.createApiUrl("/getProduct/"+productID),
                HttpMiner.Method.Get, BarumApplication.getApplication(context).getRequestCache(),
                "Product" + productID, ProductModel.class);
    }
}
