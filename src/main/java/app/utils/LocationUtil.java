/*
 * Reports whether location is usable. Above API 30 it always returns true; otherwise it needs
 * either the network or the GPS provider enabled.
 */
package app.utils;

import android.app.Activity;
import android.content.Context;
import android.location.LocationManager;
import android.os.Build;

/**
 * 定位相关辅助类
 */
public class LocationUtil {

    /**
     * 定位是否可用
     * Android api 30 以上不需要开启,默认定位为真
     */
    public static boolean isLocationEnabled(Activity activity) {
        // The check is strictly greater than 30, so API 30 itself still checks the providers.
        if (Build.VERSION.SDK_INT > 30) {
            return true;
        }
        LocationManager locationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        boolean isNet = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        boolean isGps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        return isNet || isGps;
    }
}
