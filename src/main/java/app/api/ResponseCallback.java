/*
 * Receives either the decoded response or a failure code and message.
 */
package app.api;

public interface ResponseCallback<RESPONSE> {
    void onSuccess(RESPONSE response);
    void onFailure(int code, String msg);

}
