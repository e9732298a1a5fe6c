/*
 * Error whose localized message always comes from the no_cache_dir string resource; it carries no
 * cause.
 */
package com.dalvirel.barum.exceptions;

import com.dalvirel.barum.R;

public class CacheDirException extends BarumException {
    private static final long serialVersionUID = 5799544570926975057L;

    public CacheDirException() {
        super(R.string.no_cache_dir);
    }
}
