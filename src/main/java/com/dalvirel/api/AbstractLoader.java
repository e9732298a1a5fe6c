/*
 * Runs a loader's work on a background thread and routes the outcome to one of two callbacks. Any
 * Exception thrown by run is logged and returned as the task result, and onPostExecute then sends
 * it to onException instead of onSuccess.
 */
package com.dalvirel.api;

import android.util.Log;

public abstract class AbstractLoader<Params, Progress, Result> extends
        ParallelAsyncTask<Params, Progress, Object> {

    private static final String TAG = "AbstractLoader";

    @Override
    protected void onPostExecute(Object result) {
        super.onPostExecute(result);
        // The type of the result decides the branch, so a Result that is itself an Exception also
        // goes to onException.
        if (result instanceof Exception) {
            onException((Exception) result);
        } else {
            onSuccess((Result) result);
        }
    }

    @Override
    protected Object doInBackground(Params... params) {
        try {
            return run(params);
        } catch (Exception ex) {
            Log.w(TAG, "Abstract loader exception: " + ex.getLocalizedMessage(), ex);
            return ex;
        }
    }

    protected abstract Result run(Params... params) throws Exception;

    public abstract void onSuccess(Result result);

    public abstract void onException(Throwable ex);

}
