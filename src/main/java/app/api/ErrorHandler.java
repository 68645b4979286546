/*
 * One hook for the task message text, implemented by the host.
 */
package app.api;

/**
 * Set by the host through ApiManager.setErrorHandler; callApi hands it the taskMsg of a
 * successful response.
 */
public interface ErrorHandler {
    void onTaskMessage(String taskMsg);
}
