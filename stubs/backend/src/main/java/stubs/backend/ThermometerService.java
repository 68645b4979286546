// Stand-in for the app's cloud backend (not the real service): see the class comment below.
package stubs.backend;

import static stubs.backend.Backend.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stubs.backend.Backend.ApiException;
import stubs.backend.Backend.Call;

/**
 * Part of the backend stand-in (see Backend): each user's bound equipment
 * (/datacenter/api/v1/equipment/bind, bind/gateways, update, queryList, unbind/{id}) as the
 * ruler, thermometer and gateway screens use it, and the thermometer readings
 * (/datacenter/api/v1/thermometer/measuring, measuring/batch, measuring/history,
 * measuring/config). Readings are kept per device; the history answers the stored ones of a
 * device, each with its comfort label.
 */
public class ThermometerService {

    /** Bound equipment by id, in the order bound. */
    private final Map<String, JsonObject> equipment = new LinkedHashMap<>();
    /** Uploaded readings: each with its user's id under "userId". */
    private final List<JsonObject> readings = new ArrayList<>();
    private int equipmentSeq;
    private final Backend backend;

    ThermometerService(Backend backend) {
        this.backend = backend;
        backend.route("POST", "/datacenter/api/v1/equipment/bind", true, this::bind);
        backend.route("POST", "/datacenter/api/v1/equipment/bind/gateways", true, this::bindGateways);
        backend.route("POST", "/datacenter/api/v1/equipment/update", true, this::update);
        backend.route("GET", "/datacenter/api/v1/equipment/queryList", true, this::queryList);
        backend.route("POST", "/datacenter/api/v1/thermometer/measuring", true, call -> store(call, call.body));
        backend.route("POST", "/datacenter/api/v1/thermometer/measuring/batch", true, this::storeBatch);
        backend.route("GET", "/datacenter/api/v1/thermometer/measuring/history", true, this::history);
        backend.route("GET", "/datacenter/api/v1/thermometer/measuring/config", true, call -> config());
    }

    /** The user's bound equipment, for tests and runs. */
    public synchronized List<Map<String, Object>> equipment(String userId) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (JsonObject d : equipment.values()) {
            if (d.get("userId").getAsString().equals(userId)) {
                out.add(Backend.GSON.fromJson(d, Map.class));
            }
        }
        return out;
    }

    /** Registers DELETE /equipment/unbind/{id}: the path carries the id. */
    void routeUnbind(Backend backend, String id) {
        backend.route("DELETE", "/datacenter/api/v1/equipment/unbind/" + id, true, call -> unbind(call, id));
    }

    /** Binds a device to the user (a mac bound again keeps its record); answers EquipmentBindBean. */
    private synchronized Object bind(Call call) throws ApiException {
        String mac = call.required("mac");
        String type = call.required("type");
        JsonObject device = null;
        for (JsonObject d : equipment.values()) {
            if (d.get("userId").getAsString().equals(call.userId) && d.get("mac").getAsString().equalsIgnoreCase(mac)
                    && d.get("type").getAsString().equals(type)) {
                device = d;
            }
        }
        if (device == null) {
            device = new JsonObject();
            // Ids end in two digits: the gateway screens take them as the device's short address.
            String id = String.valueOf(1000 + ++equipmentSeq);
            device.addProperty("id", id);
            device.addProperty("userId", call.userId);
            device.addProperty("mac", mac);
            device.addProperty("type", type);
            device.addProperty("battery", 100);
            device.addProperty("onLine", true);
            device.addProperty("thermometerModel", 0);
            equipment.put(id, device);
            routeUnbind(backend, id);
        }
        for (String key : new String[]{"equipName", "equipModel", "location", "macName", "originalData", "nickname"}) {
            if (call.str(key) != null) {
                device.addProperty(key, call.str(key));
            }
        }
        if (str(device, "nickname") == null && call.str("macName") != null) {
            // The device's Bluetooth name is its nickname: the detail screen picks the model by it.
            device.addProperty("nickname", call.str("macName"));
        }
        if (call.body.has("gatewayInfo")) {
            device.add("gatewayInfo", call.body.get("gatewayInfo").deepCopy());
        }
        JsonObject bean = new JsonObject();
        bean.addProperty("id", device.get("id").getAsString());
        return bean;
    }

    /** Puts the listed devices of the user under a gateway (gatewayId and gatewayInfo). */
    private synchronized Object bindGateways(Call call) throws ApiException {
        String gatewayId = call.required("gatewayId");
        for (JsonElement id : call.body.getAsJsonArray("ids")) {
            JsonObject device = own(call, id.getAsString());
            device.addProperty("getewayId", gatewayId);
            device.add("gatewayInfo", call.body.get("gatewayInfo").deepCopy());
        }
        return true;
    }

    private synchronized Object update(Call call) throws ApiException {
        JsonObject device = own(call, call.required("id"));
        for (String key : new String[]{"location", "equipName", "nickname", "mac"}) {
            if (call.str(key) != null) {
                device.addProperty(key, call.str(key));
            }
        }
        if (call.str("thermometerModel") != null && !call.str("thermometerModel").isEmpty()) {
            device.addProperty("thermometerModel", Integer.parseInt(call.str("thermometerModel")));
        }
        return "";
    }

    private synchronized Object unbind(Call call, String id) throws ApiException {
        own(call, id);
        equipment.remove(id);
        return true;
    }

    /** PageData of EquipmentDeviceBean: the user's devices of one type, each with its last reading. */
    private synchronized JsonObject queryList(Call call) {
        String type = call.query.get("type");
        JsonArray list = new JsonArray();
        for (JsonObject d : equipment.values()) {
            String dType = d.get("type").getAsString();
            // Thermometers (6) include the gateway's sensors (12).
            boolean ofType = type == null || dType.equals(type) || (type.equals("6") && dType.equals("12"));
            if (d.get("userId").getAsString().equals(call.userId) && ofType) {
                JsonObject bean = d.deepCopy();
                JsonObject last = lastReading(d.get("id").getAsString());
                if (last != null) {
                    bean.addProperty("temp", last.get("temperature").getAsString());
                    bean.addProperty("humidity", last.get("humidity").getAsString());
                }
                list.add(bean);
            }
        }
        JsonObject page = new JsonObject();
        page.add("list", list);
        page.addProperty("pageNum", 1);
        page.addProperty("total", list.size());
        page.addProperty("lastPage", true);
        return page;
    }

    public synchronized List<JsonObject> devices(String userId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject d : equipment.values()) {
            if (d.get("userId").getAsString().equals(userId)) {
                out.add(d.deepCopy());
            }
        }
        return out;
    }

    public synchronized List<JsonObject> readings(String equipId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject r : readings) {
            if (equipId.equals(str(r, "equipId"))) {
                out.add(r.deepCopy());
            }
        }
        return out;
    }

    private synchronized Object store(Call call, JsonObject reading) throws ApiException {
        if (str(reading, "equipId") == null || str(reading, "temperature") == null) {
            throw new ApiException(Backend.CODE_BAD_PARAM, call.msg("参数错误", "Missing equipId or temperature"));
        }
        own(call, str(reading, "equipId"));
        JsonObject stored = reading.deepCopy();
        if (str(stored, "time") == null) {
            stored.addProperty("time", Backend.now());
        }
        stored.addProperty("userId", call.userId);
        for (JsonObject r : readings) {
            // A record already uploaded (same device and time) is not stored twice.
            if (str(r, "equipId").equals(str(stored, "equipId")) && str(r, "time").equals(str(stored, "time"))) {
                return "";
            }
        }
        readings.add(stored);
        return "";
    }

    private Object storeBatch(Call call) throws ApiException {
        JsonArray list = call.body.has("list") ? call.body.getAsJsonArray("list") : new JsonArray();
        for (JsonElement e : list) {
            store(call, e.getAsJsonObject());
        }
        return "";
    }

    /**
     * TemperatureHistoryBean, oldest first, as temperature and humidity series: the readings of a
     * device (equipId) or, without one, of the user's devices in a room (location). Dimension 1
     * answers each reading; 2 each day and 3 each month, with the period's mean, max and min.
     */
    private synchronized JsonObject history(Call call) throws ApiException {
        String equipId = call.query.get("equipId");
        String location = call.query.get("location");
        String dimension = call.query.getOrDefault("dimension", "1");
        List<JsonObject> list = new ArrayList<>();
        if (equipId != null && !equipId.isEmpty()) {
            own(call, equipId);
            list = readings(equipId);
        } else if (location != null && !location.isEmpty()) {
            for (JsonObject r : readings) {
                if (call.userId.equals(str(r, "userId")) && location.equals(str(r, "location"))) {
                    list.add(r.deepCopy());
                }
            }
        }
        list.sort((a, b) -> str(a, "time").compareTo(str(b, "time")));
        // Readings grouped by period: the whole time, the day or the month.
        int keyLength = dimension.equals("2") ? 10 : dimension.equals("3") ? 7 : 19;
        Map<String, List<JsonObject>> periods = new LinkedHashMap<>();
        for (JsonObject r : list) {
            String time = str(r, "time");
            periods.computeIfAbsent(time.substring(0, Math.min(keyLength, time.length())), k -> new ArrayList<>()).add(r);
        }
        JsonArray tem = new JsonArray();
        JsonArray hum = new JsonArray();
        for (Map.Entry<String, List<JsonObject>> period : periods.entrySet()) {
            float sumT = 0, maxT = -Float.MAX_VALUE, minT = Float.MAX_VALUE;
            int sumH = 0, maxH = Integer.MIN_VALUE, minH = Integer.MAX_VALUE;
            for (JsonObject r : period.getValue()) {
                float t = r.get("temperature").getAsFloat();
                int h = (int) r.get("humidity").getAsFloat();
                sumT += t;
                maxT = Math.max(maxT, t);
                minT = Math.min(minT, t);
                sumH += h;
                maxH = Math.max(maxH, h);
                minH = Math.min(minH, h);
            }
            int n = period.getValue().size();
            float t = Math.round(sumT / n * 10) / 10f;
            int h = Math.round((float) sumH / n);
            JsonObject bean = new JsonObject();
            bean.addProperty("equipId", equipId);
            bean.addProperty("time", period.getKey());
            bean.addProperty("temperature", t);
            bean.addProperty("maxTemperature", maxT);
            bean.addProperty("minTemperature", minT);
            bean.addProperty("humidity", h);
            bean.addProperty("maxHumidity", maxH);
            bean.addProperty("minHumidity", minH);
            bean.addProperty("location", str(period.getValue().get(0), "location"));
            bean.addProperty("comfortDesc", comfort(t, h));
            tem.add(bean);
            hum.add(bean.deepCopy());
        }
        JsonObject history = new JsonObject();
        history.add("temVOS", tem);
        history.add("humidityVOS", hum);
        return history;
    }

    /** 舒适 from 18 to 26 °C at 40-70 %, else the side it leaves. */
    static String comfort(float temperature, int humidity) {
        if (temperature < 18) {
            return "偏冷";
        } else if (temperature > 26) {
            return "偏热";
        } else if (humidity < 40) {
            return "偏干";
        } else if (humidity > 70) {
            return "偏湿";
        }
        return "舒适";
    }

    private static JsonObject config() {
        JsonObject config = new JsonObject();
        config.addProperty("equipInstructions", "");
        config.addProperty("measuringInstruction", "");
        config.addProperty("serverIp", "");
        config.addProperty("serverPort", "");
        config.addProperty("thermometerEncyclopediaUrl", "");
        return config;
    }

    private JsonObject lastReading(String equipId) {
        JsonObject last = null;
        for (JsonObject r : readings) {
            if (equipId.equals(str(r, "equipId")) && (last == null || str(r, "time").compareTo(str(last, "time")) >= 0)) {
                last = r;
            }
        }
        return last;
    }

    private JsonObject own(Call call, String id) throws ApiException {
        JsonObject device = equipment.get(id);
        if (device == null || !device.get("userId").getAsString().equals(call.userId)) {
            throw new ApiException(Backend.CODE_BAD_PARAM, call.msg("设备不存在", "No such device: " + id));
        }
        return device;
    }

}
