// Stand-in for the app's cloud backend (not the real service): see the class comment below.
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stubs.backend.Backend.ApiException;
import stubs.backend.Backend.Call;

/**
 * Part of the backend stand-in (see Backend): the body-dimension records of the ruler
 * (/data-center/body/dimension/...). Each user's member (familyId) has one record per day holding
 * the last value saved that day for each item (index, name, value in tenths of a centimetre,
 * systemFlag 1 for the member's own custom items). The latest record, the history pages, the trend
 * of one item and the waist-to-hip ratio are all computed from these records.
 */
public class RulerService {

    static final String DAY = "yyyy-MM-dd";

    /** One day's record. */
    static class DayRecord {
        String id;
        String day;
        final Map<String, JsonObject> items = new LinkedHashMap<>();
    }

    /** The records and custom items of one member. */
    static class Owner {
        final List<DayRecord> days = new ArrayList<>();
        /** Custom items: index to name, in the order they were added. */
        final Map<String, String> customs = new LinkedHashMap<>();
        int customSeq;
    }

    private final Map<String, Owner> owners = new LinkedHashMap<>();
    private int recordSeq;

    RulerService(Backend backend) {
        backend.route("GET", "/data-center/body/dimension/latest/record", true, call -> latest(owner(call, call.query.get("familyId"))));
        backend.route("POST", "/data-center/body/dimension/operation", true, this::operation);
        backend.route("GET", "/data-center/body/dimension/history", true, this::history);
        backend.route("POST", "/data-center/body/dimension/batch/del", true, this::batchDelete);
        backend.route("GET", "/data-center/body/dimension/trend", true, this::trend);
    }

    private synchronized Owner owner(Call call, String familyId) {
        return owners.computeIfAbsent(call.userId + "/" + (familyId == null ? "0" : familyId), k -> new Owner());
    }

    /** operation 0 adds a custom item, 1 saves a value for today, 2 removes a custom item and all its values. */
    private synchronized Object operation(Call call) throws ApiException {
        Owner owner = owner(call, call.str("familyId"));
        int operation = call.body.get("operation").getAsInt();
        JsonObject item = call.body.getAsJsonObject("operationIndex");
        if (item == null) {
            throw new ApiException(Backend.CODE_BAD_PARAM, call.msg("参数错误: operationIndex", "Missing parameter: operationIndex"));
        }
        String index = item.has("index") && !item.get("index").isJsonNull() ? item.get("index").getAsString() : null;
        String name = item.has("name") && !item.get("name").isJsonNull() ? item.get("name").getAsString() : "";
        if (operation == 0) {
            owner.customSeq++;
            owner.customs.put("custom" + owner.customSeq, name);
            return 1;
        }
        if (index == null) {
            throw new ApiException(Backend.CODE_BAD_PARAM, call.msg("参数错误: index", "Missing parameter: index"));
        }
        if (operation == 2) {
            owner.customs.remove(index);
            for (DayRecord day : owner.days) {
                day.items.remove(index);
            }
            owner.days.removeIf(d -> d.items.isEmpty());
            return 1;
        }
        String today = new SimpleDateFormat(DAY).format(new Date());
        DayRecord record = null;
        for (DayRecord day : owner.days) {
            if (day.day.equals(today)) {
                record = day;
            }
        }
        if (record == null) {
            record = new DayRecord();
            record.id = String.valueOf(++recordSeq);
            record.day = today;
            owner.days.add(record);
        }
        JsonObject saved = new JsonObject();
        saved.addProperty("index", index);
        saved.addProperty("name", owner.customs.getOrDefault(index, name));
        saved.addProperty("value", item.get("value").getAsInt());
        saved.addProperty("systemFlag", owner.customs.containsKey(index) ? 1 : 0);
        saved.addProperty("createTime", Backend.now());
        record.items.put(index, saved);
        return 1;
    }

    /** LatestRulerInfoBean: the newest value of each item over all days, and the custom items without one. */
    private synchronized JsonObject latest(Owner owner) {
        List<DayRecord> days = sorted(owner);
        Map<String, JsonObject> items = new LinkedHashMap<>();
        for (DayRecord day : days) {
            for (JsonObject item : day.items.values()) {
                items.put(item.get("index").getAsString(), item);
            }
        }
        for (Map.Entry<String, String> custom : owner.customs.entrySet()) {
            if (!items.containsKey(custom.getKey())) {
                JsonObject item = new JsonObject();
                item.addProperty("index", custom.getKey());
                item.addProperty("name", custom.getValue());
                item.addProperty("value", 0);
                item.addProperty("systemFlag", 1);
                item.addProperty("createTime", "");
                items.put(custom.getKey(), item);
            }
        }
        JsonObject latest = new JsonObject();
        DayRecord last = days.isEmpty() ? null : days.get(days.size() - 1);
        latest.addProperty("id", last == null ? null : last.id);
        latest.addProperty("day", last == null ? null : last.day);
        latest.addProperty("whr", whr(items));
        latest.add("listIndex", array(items));
        return latest;
    }

    /** PageData of LatestRulerInfoBean, one per day, newest first. */
    private synchronized JsonObject history(Call call) {
        List<DayRecord> days = sorted(owner(call, call.query.get("familyId")));
        int pageNum = Math.max(1, intParam(call, "pageNum", 1));
        int pageSize = Math.max(1, intParam(call, "pageSize", 20));
        JsonArray list = new JsonArray();
        for (int i = days.size() - 1 - (pageNum - 1) * pageSize, n = 0; i >= 0 && n < pageSize; i--, n++) {
            DayRecord day = days.get(i);
            JsonObject bean = new JsonObject();
            bean.addProperty("id", day.id);
            bean.addProperty("day", day.day);
            bean.addProperty("whr", whr(day.items));
            bean.add("listIndex", array(day.items));
            list.add(bean);
        }
        JsonObject page = new JsonObject();
        page.add("list", list);
        page.addProperty("pageNum", pageNum);
        page.addProperty("total", days.size());
        page.addProperty("lastPage", pageNum * pageSize >= days.size());
        return page;
    }

    /** Deletes the day records listed in listId (of this user); answers how many went. */
    private synchronized Object batchDelete(Call call) {
        JsonArray ids = call.body.has("listId") ? call.body.getAsJsonArray("listId") : new JsonArray();
        List<String> listId = new ArrayList<>();
        for (JsonElement id : ids) {
            listId.add(id.getAsString());
        }
        int deleted = 0;
        for (Map.Entry<String, Owner> e : owners.entrySet()) {
            if (e.getKey().startsWith(call.userId + "/")) {
                int before = e.getValue().days.size();
                e.getValue().days.removeIf(d -> listId.contains(d.id));
                deleted += before - e.getValue().days.size();
            }
        }
        return deleted;
    }

    /** RulerTrendBean: one item's values per day between startTime and endTime, oldest first. */
    private synchronized JsonObject trend(Call call) throws ApiException {
        String index = call.query.get("index");
        Date start = date(call, call.query.get("startTime"));
        Date end = date(call, call.query.get("endTime"));
        JsonArray list = new JsonArray();
        int first = 0;
        int last = 0;
        for (DayRecord day : sorted(owner(call, call.query.get("familyId")))) {
            JsonObject item = day.items.get(index);
            Date date = date(call, day.day + " 00:00:00");
            if (item == null || (start != null && date.before(dayOf(start))) || (end != null && date.after(end))) {
                continue;
            }
            int value = item.get("value").getAsInt();
            JsonObject point = new JsonObject();
            point.addProperty("index", index);
            point.addProperty("name", item.get("name").getAsString());
            point.addProperty("value", value);
            point.addProperty("day", day.day);
            list.add(point);
            if (first == 0) {
                first = value;
            }
            last = value;
        }
        JsonObject trend = new JsonObject();
        trend.addProperty("changeValue", String.format(java.util.Locale.US, "%.1f", (last - first) / 10f));
        trend.addProperty("recordDay", list.size());
        trend.add("listIndex", list);
        return trend;
    }

    private static List<DayRecord> sorted(Owner owner) {
        List<DayRecord> days = new ArrayList<>(owner.days);
        days.sort((a, b) -> a.day.compareTo(b.day));
        return days;
    }

    /** Waist over hip, to two places; 0 when either is missing. */
    private static float whr(Map<String, JsonObject> items) {
        JsonObject waist = items.get("waist");
        JsonObject hip = items.get("hip");
        if (waist == null || hip == null || hip.get("value").getAsInt() <= 0) {
            return 0f;
        }
        return Math.round(100f * waist.get("value").getAsInt() / hip.get("value").getAsInt()) / 100f;
    }

    private static JsonArray array(Map<String, JsonObject> items) {
        JsonArray array = new JsonArray();
        for (JsonObject item : items.values()) {
            array.add(item.deepCopy());
        }
        return array;
    }

    private static Date dayOf(Date date) {
        try {
            SimpleDateFormat format = new SimpleDateFormat(DAY);
            return format.parse(format.format(date));
        } catch (ParseException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Date date(Call call, String text) throws ApiException {
        if (text == null || text.isEmpty()) {
            return null;
        }
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(text);
        } catch (ParseException e) {
            throw new ApiException(Backend.CODE_BAD_PARAM, call.msg("时间格式错误", "Bad time: " + text));
        }
    }

    private static int intParam(Call call, String key, int fallback) {
        String value = call.query.get(key);
        return value == null || value.isEmpty() ? fallback : Integer.parseInt(value);
    }
}
