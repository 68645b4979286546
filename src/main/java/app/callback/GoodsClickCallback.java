/*
 * Listener that receives a goods bean together with the caller's context.
 */
package app.callback;

import android.content.Context;

import com.quatatix.smart.core.databean.GoodsBean;

public interface GoodsClickCallback {
    public abstract void onGoodsClick(Context context, GoodsBean bean);
}
