package com.dalvirel.barum.common;

import android.view.View;

/**
 * Small view animations shared by the screens.
 */
public class BaseAnim
{
    private static final long DURATION = 200;

    /**
     * Animates the view's alpha from its current value to the given one.
     */
    public static void fadeTo(View view, float alpha)
    {
        view.animate().cancel();
        view.animate().alpha(alpha).setDuration(DURATION);
    }
}
