/*
 * Listener with three bitmap notices (loaded, processed and failed), each passing a context.
 */
package app.callback;

import android.content.Context;
import android.graphics.Bitmap;

public interface BitmapCallback {
  void onLoaded(Context context, Bitmap bitmap);
  void onProcessed(Context context, Bitmap bitmap);
  void onFailed(Context context, Bitmap bitmap);
}
