package app.listener;

import app.search.ScanResult;

/**
 * Callbacks between the search classes (SearchController, SearchRequest, SearchSession).
 */
public interface SearchListener {
    void onDeviceFound(ScanResult result);

    void onSearchStopped();

    void onSearchCanceled();

    void onSearchStarted();
}
