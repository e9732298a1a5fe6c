/*
 * Holds an Android string resource id instead of a message text and turns it into localized text
 * only when getMessage receives a Context; an id that cannot be resolved gives a fixed placeholder
 * string instead of an exception.
 */
package com.dalvirel.barum.exceptions;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.StringRes;
import android.util.Log;

public class BarumException extends Throwable {
    private static final String TAG = BarumException.class.getSimpleName();

    private static final long serialVersionUID = 1L;

    /**
     * String resource id given at construction; it is read only in getMessage(Context).
     */
    private int mRes;

    public BarumException(@StringRes int res) {
        mRes = res;
    }

    public BarumException(@StringRes int res, Throwable t) {
        super(t);

        mRes = res;
    }

    /** Get localized message. */
    public String getMessage(Context context) {
        String message;
        try {
            message = context.getString(mRes);
        } catch (Resources.NotFoundException e) {
            Log.e(TAG, "Invlaid exception resource: " + e.getMessage());
            message = "unknowError";
        }
        return message;
    }
}
