/*
 * Forwards link-open requests to a single static opener. open does nothing until setOpener has
 * installed a non-null opener.
 */
package app.config;

import android.content.Context;

public class LinkRouter {
    public static interface Opener {
        void onOpen(Context context, String link);
    }

    public static Opener opener;

    public static void open(Context context, String link) {
        if (opener != null) opener.onOpen(context, link);
    }

    public static void setOpener(Opener opener) {
        LinkRouter.opener = opener;
    }
}
