/*
 * Callback interface that hands each received SportData object to its implementer.
 */
package app.listener;

import com.quatatix.smart.niuyaocheng.lib.data.SportData;

public interface SportDataCallback {
    void onSportDataReceived(SportData data);
}
