package com.dalvirel.barum;

import android.os.AsyncTask;

import java.util.concurrent.Executor;

/**
 * One executor shared by all image loads.
 */
public class ImageThreadPoolFactory {

    public static Executor getSupportedExecutor() {
        return AsyncTask.THREAD_POOL_EXECUTOR;
    }
}
