/*
 * Two-method listener with one start notice and one finish notice.
 */
package app.callback;

public interface ActionCallback {
  void onStart();
  void onFinish();
}
