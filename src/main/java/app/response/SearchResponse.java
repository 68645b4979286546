package app.response;

import android.os.Bundle;

/**
 * Search events as codes, see SearchLauncher.launch.
 */
public interface SearchResponse {
    void onResponse(int code, Bundle data);
}
