/*
 * Callback interface that receives a result as a map from string keys to objects.
 */
package app.callback2;

import java.util.Map;

public interface MapCallback {
    public void onResult(Map<String, Object> result);
}
