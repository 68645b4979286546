/*
 * Process-wide static slot for one shared BleScaleManager, null until setInstance.
 */
package app.ruler;

public class BleScaleHolder {
    public static BleScaleManager instance;

    public static BleScaleManager getInstance() {
        return instance;
    }

    public static void setInstance(BleScaleManager manager) {
        instance = manager;
    }
}
