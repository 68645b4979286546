/*
 * Keeps the current device type in a static field backed by the global prefs key "device_type".
 * getDeviceType lazily maps the stored int code (default 1) to the DeviceType constant with that
 * value, and setDeviceType updates the field and prefs together.
 */
package app.config;

import com.quatatix.smart.core.constant.DeviceType;

import data.SmartConfig;

public class DeviceTypeHolder {
    public static DeviceType currentDeviceType;

    /**
     * If no constant matches the stored code, the field stays null, null is returned, and the
     * search repeats on the next call.
     */
    public static DeviceType getDeviceType() {
        if (currentDeviceType == null) {
            int code = SmartConfig.getGlobalPrefs().getInt("device_type", 1);
            DeviceType[] types = DeviceType.values();
            int i;
            for (i = 0; i < types.length; i++) {
                if (types[i].value == code) {
                    currentDeviceType = types[i];
                    break;
                }
            }
        }
        return currentDeviceType;
    }

    public static void setDeviceType(DeviceType deviceType) {
        DeviceTypeHolder.currentDeviceType = deviceType;
        SmartConfig.getGlobalPrefs().putInt("device_type", deviceType.value);
    }

}
