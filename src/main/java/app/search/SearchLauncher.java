/*
 * Starts a search for the given results through the SearchEngine singleton and turns listener
 * events into numbered responses: 1 for started, 2 for stopped, 3 for canceled and 4 for a found
 * device.
 */
package app.search;

import android.os.Bundle;

import app.listener.SearchListener;
import app.response.SearchResponse;

public class SearchLauncher {

    public static void launch(SearchResults results, SearchResponse callback) {
        SearchRequest request = new SearchRequest(results);
        SearchController.getInstance().start(request, new SearchListener() {
            @Override
            public void onDeviceFound(ScanResult result) {
                Bundle bundle = new Bundle();
                // The found result travels in the bundle under this key; the other responses pass
                // a null bundle.
                bundle.putParcelable("extra.search.result", result);
                callback.onResponse(4, bundle);
            }

            @Override
            public void onSearchStopped() {
                callback.onResponse(2, null);
            }

            @Override
            public void onSearchCanceled() {
                callback.onResponse(3, null);
            }

            @Override
            public void onSearchStarted() {
                callback.onResponse(1, null);
            }
        });
    }

    /**
     * Stops whichever search is active, not only one started here.
     */
    public static void cancel() {
        SearchController.getInstance().stop();
    }
}
