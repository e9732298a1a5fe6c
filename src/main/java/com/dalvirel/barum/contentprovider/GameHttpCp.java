/*
 * Supplies the game model: the miner handed to HttpContentProvider GETs /getGame from the API,
 * stores the reply in the application's request cache under the key "Game" and parses the JSON
 * into a GameModel.
 */
package com.dalvirel.barum.contentprovider;

import android.content.Context;

import com.dalvirel.api.dm.HttpContentProvider;
import com.dalvirel.api.dm.HttpMiner;
import com.dalvirel.api.gson.GsonHttpCacheMiner;
import com.dalvirel.barum.BarumApplication;
import com.dalvirel.barum.UrlFactory;
import com.dalvirel.barum.models.GameModel;

public class GameHttpCp extends HttpContentProvider<GameModel> {

    public GameHttpCp(Context context) {
        super(context, createMiner(context));
    }

    /**
     * Static because it must run before the super constructor, which receives the miner.
     */
    private static HttpMiner<GameModel> createMiner(Context context){
        return new GsonHttpCacheMiner<>(UrlFactory.createApiUrl("/getGame"),
                HttpMiner.Method.Get, BarumApplication.getApplication(context).getRequestCache(),
                "Game", GameModel.class);
    }
}
