/*
 * Error type passed to DealersManager listeners; both constructors hand the string resource id,
 * and optionally a cause, unchanged to BarumException.
 */
package com.dalvirel.barum.exceptions;

import android.support.annotation.StringRes;

public class DealersException extends BarumException {
    private static final long serialVersionUID = 1392806772293116490L;

    public DealersException(@StringRes int res) {
        super(res);
    }

    public DealersException(@StringRes int res, Throwable t) {
        super(res, t);
    }

}
