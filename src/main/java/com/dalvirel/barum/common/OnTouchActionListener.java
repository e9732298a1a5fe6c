/*
 * Turns raw touch events into press and release hooks: onTouch sends the down action to
 * onTouchActionDown, and up, cancel, or a move over a non-clickable view to onTouchActionUp.
 * fadeAction uses the pair to pass alpha 0.5 to BaseAnim.fadeTo while pressed and 1.0 on release.
 */
package com.dalvirel.barum.common;

import android.view.MotionEvent;
import android.view.View;

public abstract class OnTouchActionListener implements View.OnTouchListener
{
    @Override
    public boolean onTouch(View v, MotionEvent event)
    {
        // Never set to true, so onTouch always returns false and the view still handles each event
        // itself, which keeps its clicks working.
        boolean consumed = false;
        switch (event.getActionMasked())
        {
            case MotionEvent.ACTION_DOWN:
                onTouchActionDown(v);
                break;
            case MotionEvent.ACTION_UP:
            // Cancel is treated like up so that an interrupted gesture still restores the view.
            case MotionEvent.ACTION_CANCEL:
                onTouchActionUp(v);
                break;
            case MotionEvent.ACTION_MOVE:
                if (!v.isClickable())
                {
                    onTouchActionUp(v);
                }
                break;
        }
        return consumed;
    }

    public abstract void onTouchActionDown(View v);

    public abstract void onTouchActionUp(View v);

    public static void fadeAction(View view)
    {
        // A View holds a single touch listener, so this replaces any listener set before.
        view.setOnTouchListener(new OnTouchActionListener()
        {
            @Override
            public void onTouchActionDown(View v)
            {
                BaseAnim.fadeTo(v, 0.5F);
            }

            @Override
            public void onTouchActionUp(View v)
            {
                BaseAnim.fadeTo(v, 1.0F);
            }
        });
    }
}
