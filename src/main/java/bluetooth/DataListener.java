/*
 * Callbacks for one connection: link ready, live readings, stored history records, history end.
 */
package bluetooth;

import com.quatatix.smart.core.databean.TemperatureHumidityBean;

public interface DataListener {
    void onConnected();

    void onReading(String temperature, String humidity, String originData);

    void onHistoryRecord(TemperatureHumidityBean bean);

    void onHistoryEnd();
}
