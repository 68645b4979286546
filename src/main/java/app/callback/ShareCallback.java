/*
 * Listener for sharing an image path with text content, or for saving that path.
 */
package app.callback;

import android.app.Activity;

public interface ShareCallback {
  void onShare(Activity activity, String imagePath, String content);
  void onSave(Activity activity, String imagePath);
}
