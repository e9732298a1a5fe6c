/*
 * Starts an AsyncTask with the thread pool where the platform allows it. Below Honeycomb it uses
 * plain execute. Otherwise it uses the given executor, or THREAD_POOL_EXECUTOR when that executor
 * is null.
 */
package com.dalvirel.api;

import android.annotation.TargetApi;
import android.os.AsyncTask;
import android.os.Build;

import java.util.concurrent.Executor;

public abstract class ParallelAsyncTask<Params, Progress, Result> extends
		AsyncTask<Params, Progress, Result> {

	public void start(Params... params) {
		start(null, params);
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public void start(Executor exec, Params... params) {
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
			execute(params);
		} else {
			if (exec != null) {
				executeOnExecutor(exec, params);
			} else {
				executeOnExecutor(THREAD_POOL_EXECUTOR, params);
			}
		}
	}
}
