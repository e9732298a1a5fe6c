package com.dalvirel.barum.common;

import android.content.Context;
import android.content.Intent;

/**
 * Shares plain text through the system chooser.
 */
public class ShareUtils
{
    public static final String SHARE_URL_WEB = "https://www.barum.example";

    /**
     * The title is the subject; the text is the title (when given) followed by the url.
     */
    public static void share(Context context, String title, String url)
    {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        intent.putExtra(Intent.EXTRA_TEXT, title != null ? title + "\n" + url : url);
        context.startActivity(Intent.createChooser(intent, title));
    }
}
