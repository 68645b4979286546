// Stand-in for the app's cloud backend (not the real service): see the class comment below.
package stubs.backend;

import static stubs.backend.Backend.intOf;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stubs.backend.Backend.ApiException;
import stubs.backend.Backend.Call;

/**
 * Part of the backend stand-in (see Backend): the endpoints the EvveVo lamp and the NYC
 * scale-and-sport device call. The devices a user binds (/datacenter/api/v1/equipment/bind) and
 * lists by type (/equipment/queryList, answered as PageData of EquipmentDeviceBean) and changes
 * (/equipment/update: room, name, the children mode as thermometerModel), the NYC
 * weighings (/data-center/scales/body/fat/weighing with type 11: the weight comes as customValue,
 * the device's frame as originalData; listed newest first by /query/list) and the sport records
 * (/data-center/sport/record/v2/save, answered as the saved RopeRecordBean, its report; a member's
 * totals of the day by /sport/record/today). All in memory, per user. These paths are
 * shared with the equipment, scale and rope areas, so each is registered only where no other
 * service serves it.
 */
public class EvveVoNycService {

    private final Map<String, List<Map<String, Object>>> equipment = new HashMap<>();
    private final Map<String, List<Map<String, Object>>> weighings = new HashMap<>();
    private final Map<String, List<Map<String, Object>>> sportRecords = new HashMap<>();
    private long nextId = 1;

    EvveVoNycService(Backend backend) {
        backend.routeIfAbsent("GET", "/datacenter/api/v1/equipment/queryList", true, this::queryList);
        backend.routeIfAbsent("POST", "/datacenter/api/v1/equipment/bind", true, this::bind);
        backend.routeIfAbsent("POST", "/datacenter/api/v1/equipment/update", true, this::update);
        backend.routeIfAbsent("POST", "/data-center/scales/body/fat/weighing", true, this::weighing);
        backend.routeIfAbsent("POST", "/data-center/scales/body/fat/query/list", true, this::weighingList);
        backend.routeIfAbsent("POST", "/data-center/sport/record/v2/save", true, this::saveSportRecord);
        backend.routeIfAbsent("GET", "/data-center/sport/record/today", true, this::today);
    }

    // ---- for tests and runs ----

    public synchronized List<Map<String, Object>> equipment(String userId) {
        return new ArrayList<>(list(equipment, userId));
    }

    public synchronized List<Map<String, Object>> weighings(String userId) {
        return new ArrayList<>(list(weighings, userId));
    }

    public synchronized List<Map<String, Object>> sportRecords(String userId) {
        return new ArrayList<>(list(sportRecords, userId));
    }

    // ---- equipment ----

    /** GET type, int (the page number, as the app names it) and pageSize. */
    private synchronized Object queryList(Call call) {
        String type = call.query.get("type");
        int pageNum = intOf(call.query.get("int"), 1);
        int pageSize = intOf(call.query.get("pageSize"), 10);
        List<Map<String, Object>> ofType = new ArrayList<>();
        for (Map<String, Object> device : list(equipment, call.userId)) {
            if (type == null || type.equals(device.get("type"))) {
                ofType.add(device);
            }
        }
        int from = Math.min((pageNum - 1) * pageSize, ofType.size());
        int to = Math.min(from + pageSize, ofType.size());
        Map<String, Object> page = new LinkedHashMap<>();
        page.put("list", new ArrayList<>(ofType.subList(from, to)));
        page.put("pageNum", pageNum);
        page.put("total", ofType.size());
        page.put("lastPage", to >= ofType.size());
        return page;
    }

    /**
     * Binding a mac the user has already bound updates that device (name, room); otherwise a new
     * device is kept. Answers EquipmentBindBean {id}.
     */
    private synchronized Object bind(Call call) throws ApiException {
        String mac = call.required("mac");
        String type = call.required("type");
        Map<String, Object> device = null;
        for (Map<String, Object> d : list(equipment, call.userId)) {
            if (mac.equalsIgnoreCase((String) d.get("mac")) && type.equals(d.get("type"))) {
                device = d;
            }
        }
        if (device == null) {
            device = new LinkedHashMap<>();
            device.put("id", String.valueOf(nextId++));
            device.put("userId", call.userId);
            device.put("type", type);
            device.put("mac", mac);
            device.put("onLine", false);
            device.put("battery", 0);
            device.put("thermometerModel", 0);
            list(equipment, call.userId).add(device);
        }
        device.put("equipName", call.str("equipName"));
        device.put("nickname", call.str("macName"));
        device.put("location", call.str("location"));
        device.put("getewayId", call.str("gatewayId"));
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("id", device.get("id"));
        return answer;
    }

    /** Changes the fields sent (location, equipName, nickname, thermometerModel) of device id. */
    private synchronized Object update(Call call) throws ApiException {
        String id = call.required("id");
        for (Map<String, Object> device : list(equipment, call.userId)) {
            if (id.equals(device.get("id"))) {
                for (String key : new String[]{"location", "equipName", "nickname"}) {
                    if (call.body.has(key)) {
                        device.put(key, call.str(key));
                    }
                }
                if (call.str("thermometerModel") != null) {
                    device.put("thermometerModel", intOf(call.str("thermometerModel"), 0));
                }
                return "";
            }
        }
        throw new ApiException(Backend.CODE_BAD_PARAM, call.msg("设备不存在", "No such device"));
    }

    // ---- NYC weighing ----

    /** familyId, type, customValue (kg), time and originalData as sent; answers true. */
    private synchronized Object weighing(Call call) throws ApiException {
        String familyId = call.required("familyId");
        Map<String, Object> record = new LinkedHashMap<>();
        record.put("id", String.valueOf(nextId++));
        record.put("familyId", familyId);
        record.put("type", intOf(call.str("type"), 0));
        record.put("weight", call.str("customValue") == null ? 0f : Float.parseFloat(call.str("customValue")));
        record.put("originalData", call.str("originalData"));
        record.put("time", call.str("time"));
        list(weighings, call.userId).add(record);
        return true;
    }

    /** PageData of WeightHistoryBean {id, time, weight} for familyId, newest first. */
    private synchronized Object weighingList(Call call) throws ApiException {
        String familyId = call.required("familyId");
        int pageNum = intOf(call.str("pageNum"), 1);
        int pageSize = intOf(call.str("pageSize"), 10);
        List<Map<String, Object>> mine = new ArrayList<>();
        for (Map<String, Object> record : list(weighings, call.userId)) {
            if (familyId.equals(record.get("familyId"))) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("id", record.get("id"));
                item.put("time", record.get("time"));
                item.put("weight", record.get("weight"));
                mine.add(0, item);
            }
        }
        int from = Math.min((pageNum - 1) * pageSize, mine.size());
        int to = Math.min(from + pageSize, mine.size());
        Map<String, Object> page = new LinkedHashMap<>();
        page.put("list", new ArrayList<>(mine.subList(from, to)));
        page.put("pageNum", pageNum);
        page.put("total", mine.size());
        page.put("lastPage", to >= mine.size());
        return page;
    }

    // ---- sport records ----

    /** Keeps the record as sent and answers it with its new id. */
    private synchronized Object saveSportRecord(Call call) throws ApiException {
        String familyId = call.required("familyId");
        Map<String, Object> record = new LinkedHashMap<>();
        record.put("id", nextId++);
        record.put("familyId", familyId);
        record.put("actualCount", intOf(call.str("actualCount"), 0));
        record.put("actualTime", intOf(call.str("actualTime"), 0));
        record.put("burnCalories", call.str("burnCalories") == null ? 0f : Float.parseFloat(call.str("burnCalories")));
        record.put("dataTime", call.str("dataTime"));
        record.put("source", intOf(call.str("source"), 0));
        record.put("sourceId", intOf(call.str("sourceId"), 0));
        record.put("equipmentType", intOf(call.str("equipmentType"), 0));
        record.put("model", intOf(call.str("model"), 0));
        record.put("result", intOf(call.str("result"), 0));
        record.put("targetCount", intOf(call.str("targetCount"), 0));
        record.put("targetTime", intOf(call.str("targetTime"), 0));
        record.put("interruptionCount", intOf(call.str("interruptionCount"), 0));
        record.put("continuousCount", intOf(call.str("continuousCount"), 0));
        list(sportRecords, call.userId).add(record);
        return record;
    }

    /** TodaySportRecordBean: the count, sessions, seconds and kilocalories of familyId's records today. */
    private synchronized Object today(Call call) throws ApiException {
        String familyId = call.query.get("familyId");
        String day = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date());
        int count = 0;
        int sessions = 0;
        int time = 0;
        float calories = 0;
        for (Map<String, Object> record : list(sportRecords, call.userId)) {
            if (record.get("familyId").equals(familyId) && String.valueOf(record.get("dataTime")).startsWith(day)) {
                count += (int) record.get("actualCount");
                sessions++;
                time += (int) record.get("actualTime");
                calories += (float) record.get("burnCalories");
            }
        }
        Map<String, Object> totals = new LinkedHashMap<>();
        totals.put("totalCount", count);
        totals.put("totalNumber", sessions);
        totals.put("totalTime", String.valueOf(time));
        totals.put("totalBurnCalories", String.format(java.util.Locale.US, "%.2f", calories));
        return totals;
    }

    // ---- helpers ----

    private static List<Map<String, Object>> list(Map<String, List<Map<String, Object>>> map, String userId) {
        return map.computeIfAbsent(userId, id -> new ArrayList<>());
    }

}
