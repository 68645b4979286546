/*
 * Listener that receives a banner bean together with the caller's context.
 */
package app.callback;

import android.content.Context;

import com.quatatix.smart.core.databean.BannerBean;

public interface BannerClickCallback {
    public abstract void onBannerClick(Context context, BannerBean bean);
}
