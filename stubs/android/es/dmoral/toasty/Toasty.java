// Stand-in for Toasty (es.dmoral.toasty; not the real library): no styling or icons, each call
// returns a plain android.widget.Toast with the text (not shown until the caller calls show()).
package es.dmoral.toasty;

import android.content.Context;
import android.widget.Toast;

public final class Toasty
{
    private Toasty()
    {
    }

    public static Toast error(Context context, CharSequence message, int duration)
    {
        return Toast.makeText(context, message, duration);
    }

    public static Toast error(Context context, CharSequence message, int duration, boolean withIcon)
    {
        return Toast.makeText(context, message, duration);
    }

    public static Toast info(Context context, CharSequence message, int duration, boolean withIcon)
    {
        return Toast.makeText(context, message, duration);
    }
}
