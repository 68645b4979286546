// Stand-in for the app's cloud backend (not the real service): see the class comment below.
package stubs.backend;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Part of the backend stand-in (see Backend): the devices each user has bound, kept in memory and
 * shared by the services. A bind endpoint (in whichever service answers it) calls
 * {@code backend.devices.bind(call.userId, equipType, mac, name)}, an unbind calls
 * {@link #unbind}; the live home's device list (LiveService) is computed from {@link #list}.
 * Each device is a map with id, userId, equipType, mac and equipName, which a service may extend
 * with the fields its own answers need.
 */
public class BoundDevices {

    private final Map<String, List<Map<String, Object>>> byUser = new HashMap<>();
    private long nextId = 3000001;

    /** Binds a device for the user (again: the same mac of the same type is bound once); returns it. */
    public synchronized Map<String, Object> bind(String userId, int equipType, String mac, String equipName) {
        List<Map<String, Object>> devices = byUser.computeIfAbsent(userId, u -> new ArrayList<>());
        for (Map<String, Object> device : devices) {
            if (device.get("equipType").equals(equipType) && String.valueOf(device.get("mac")).equalsIgnoreCase(String.valueOf(mac))) {
                device.put("equipName", equipName);
                return device;
            }
        }
        Map<String, Object> device = new LinkedHashMap<>();
        device.put("id", String.valueOf(nextId++));
        device.put("userId", userId);
        device.put("equipType", equipType);
        device.put("mac", mac);
        device.put("equipName", equipName);
        devices.add(device);
        return device;
    }

    /** Removes the user's device with this id; false when there is none. */
    public synchronized boolean unbind(String userId, String id) {
        List<Map<String, Object>> devices = byUser.get(userId);
        return devices != null && devices.removeIf(device -> device.get("id").equals(id));
    }

    /** The user's devices, in the order they were bound. */
    public synchronized List<Map<String, Object>> list(String userId) {
        return new ArrayList<>(byUser.getOrDefault(userId, new ArrayList<>()));
    }

    /** How many devices of this type the user has bound. */
    public synchronized int count(String userId, int equipType) {
        int n = 0;
        for (Map<String, Object> device : byUser.getOrDefault(userId, new ArrayList<>())) {
            if (device.get("equipType").equals(equipType)) {
                n++;
            }
        }
        return n;
    }
}
