/*
 * Single-method callback for back presses that returns a boolean result.
 */
package com.dalvirel.api;

public interface OnBackPressedListener {
    public boolean onBackPressed();
}
