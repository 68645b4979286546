/*
 * Holds one banner-click callback and one goods-click callback in static fields; each setter
 * replaces the previous one, and no code in this class calls either callback.
 */
package app.config;

import app.callback.BannerClickCallback;
import app.callback.GoodsClickCallback;

public class ListenerHolder {
    public static BannerClickCallback firstListener;

    public static GoodsClickCallback secondListener;

    public static BannerClickCallback getFirstListener() {
        return firstListener;
    }

    public static GoodsClickCallback getSecondListener() {
        return secondListener;
    }

    public static void setFirstListener(BannerClickCallback firstListener1) {
        firstListener = firstListener1;
    }

    public static void setSecondListener(GoodsClickCallback secondListener1) {
        secondListener = secondListener1;
    }
}
