/*
 * Listener that gets either a typed code result or an error message.
 */
package app.callback;

public interface CodeCallback {
  void onCodeResult(int codeType, String codeData);

  void onCodeError(String msg);
}
