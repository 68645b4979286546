/*
 * Interface to start a search request with a listener and to stop it.
 */
package app.search;

import app.listener.SearchListener;

public interface SearchEngine {

    void stop();

    void start(SearchRequest request, SearchListener callback);
}
