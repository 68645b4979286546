/*
 * Single-method listener that receives a context and a byte array.
 */
package app.callback;

import android.content.Context;

public interface ImageBytesCallback {
  void onBytesReady(Context context, byte[] bytes);
}
