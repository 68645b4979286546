/*
 * Listener with four bitmap notices (ready, resized, cropped and saved), the last reporting MIME
 * type, extension, directory and size.
 */
package app.callback;

import android.content.Context;
import android.graphics.Bitmap;

public interface BitmapSaveCallback {
  void onImageReady(Context context, Bitmap bitmap);
  void onImageResized(Context context, Bitmap bitmap, int resize);
  void onImageCropped(Context context, Bitmap bitmap, int size);
  void onImageSaved(Context context, String mime, String ext, String fileDir, int size);
}
