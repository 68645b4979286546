/*
 * Uses reflection to reach the platform's hidden android.os.ServiceManager class. The static block
 * resolves the class, its sCache field and its getService(String) method once, at class load, and
 * makes the field accessible. The getters then hand these out, and getServiceCache reads the
 * field's current value and casts it to a name-to-IBinder map.
 */
package app.servicecache;

import android.os.IBinder;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;

import reflection.ReflectUtils;

public class ServiceCacheAccess {

    public static Class<?> serviceManagerClass;
    public static Field serviceCacheField;
    public static Method serviceLookupMethod;

    static {
        serviceManagerClass = ReflectUtils.findClass("android.os.ServiceManager");
        serviceCacheField = ReflectUtils.findField(serviceManagerClass, "sCache");
        serviceCacheField.setAccessible(true);
        serviceLookupMethod =
                ReflectUtils.findMethod(serviceManagerClass, "getService", String.class);
    }

    public static Field getServiceCacheField() {
        return serviceCacheField;
    }

    public static HashMap<String, IBinder> getServiceCache() {
        return (HashMap<String, IBinder>) ReflectUtils.getFieldValue(serviceCacheField);
    }

    public static Method getServiceLookupMethod() {
        return serviceLookupMethod;
    }

    public static Class<?> getServiceManagerClass() {
        return serviceManagerClass;
    }
}
