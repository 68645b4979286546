// Stand-in for the app's cloud backend (not the real service): see the class comment below.
package stubs.backend;

import static stubs.backend.Backend.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.concurrent.atomic.AtomicLong;

import stubs.backend.Backend.ApiException;
import stubs.backend.Backend.Call;

/**
 * Part of the backend stand-in (see Backend): the health tools' records under /data-center/
 * (drink, emotion, sleep, menstruation), kept per user in memory, and the goods the operator puts
 * on each page (/marketing/api/v1/item/common). Every answer (day totals, calendars, trends,
 * suggestion indexes, period and ovulation days, statistics) is computed from the records saved.
 */
public class ToolsService {

    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    /** Goal used for a user who saved none. */
    static final int DEFAULT_WATER_GOAL = 2000;
    static final int DEFAULT_PERSIST_DAYS = 5;
    static final int DEFAULT_CYCLE = 28;

    private final AtomicLong ids = new AtomicLong(1000);
    private final Map<String, User> users = new HashMap<>();
    /** The operator's beverage catalogue: id, name, water content in percent. */
    private final List<JsonObject> beverages = new ArrayList<>();
    /** The operator's goods, per page location. */
    private final Map<String, JsonArray> goods = new HashMap<>();

    public static class User {
        JsonObject goal;
        public final List<JsonObject> drinks = new ArrayList<>();
        final List<JsonObject> shortcuts = new ArrayList<>();
        /** Drink, sleep: the id of each day that holds records. */
        final Map<String, Long> drinkDays = new HashMap<>();
        final Map<String, Long> sleepDays = new HashMap<>();
        public final List<JsonObject> emotions = new ArrayList<>();
        public final List<JsonObject> sleeps = new ArrayList<>();
        JsonObject period;
        public final List<JsonObject> periods = new ArrayList<>();
    }

    ToolsService(Backend backend) {
        String[][] catalogue = {{"白开水", "100"}, {"茶", "99"}, {"咖啡", "98"}, {"牛奶", "87"},
                {"果汁", "88"}, {"碳酸饮料", "90"}, {"豆浆", "93"}, {"酸奶", "80"}};
        for (String[] b : catalogue) {
            JsonObject beverage = new JsonObject();
            beverage.addProperty("id", beverages.size() + 1);
            beverage.addProperty("name", b[0]);
            beverage.addProperty("icon", "");
            beverage.addProperty("waterContent", Integer.parseInt(b[1]));
            beverages.add(beverage);
        }
        String dc = "/data-center";
        // drink
        backend.route("GET", dc + "/drinks/list/all", true, call -> list(beverages));
        backend.route("GET", dc + "/user/drinks/goal/get", true, call -> copy(user(call).goal));
        backend.route("POST", dc + "/user/drinks/goal/save/or/update", true, this::saveGoal);
        backend.route("POST", dc + "/daily/user/drinks/save", true, this::saveDrink);
        backend.route("POST", dc + "/daily/user/drinks/snapshot/update", true, this::updateDrink);
        backend.route("POST", dc + "/daily/user/drinks/snapshot/del", true, call -> remove(user(call).drinks, call));
        backend.route("GET", dc + "/daily/user/drinks/detail/get/by/date", true, call -> drinkDetail(user(call), call.query.get("day")));
        backend.route("GET", dc + "/daily/user/drinks/calendar", true, this::drinkCalendar);
        backend.route("GET", dc + "/daily/user/drinks/trend", true, this::drinkTrend);
        backend.route("GET", dc + "/daily/user/drinks/suggest/get/by/id", true, this::drinkSuggest);
        backend.route("GET", dc + "/user/drinks/shortcut/list", true, call -> list(user(call).shortcuts));
        backend.route("POST", dc + "/user/drinks/shortcut/batch/insert", true, this::insertShortcuts);
        backend.route("POST", dc + "/user/drinks/shortcut/update/by/id", true, this::updateShortcut);
        // emotion
        backend.route("POST", dc + "/daily/user/emotion/save/or/update", true, this::saveEmotion);
        backend.route("POST", dc + "/daily/user/emotion/del", true, call -> remove(user(call).emotions, call));
        backend.route("GET", dc + "/daily/user/emotion/detail", true, call -> emotionDetail(find(user(call).emotions, call.query.get("id"))));
        backend.route("GET", dc + "/daily/user/emotion/calendar", true, this::emotionCalendar);
        backend.route("GET", dc + "/daily/user/emotion/trend", true, this::emotionTrend);
        backend.route("GET", dc + "/daily/user/emotion/suggest/get/by/id", true, this::emotionSuggest);
        // sleep
        String sl = dc + "/api/v1/daily/user/sleep";
        backend.route("POST", sl + "/night/save/or/update", true, call -> saveSleep(call, 1));
        backend.route("POST", sl + "/nap/save/or/update", true, call -> saveSleep(call, 2));
        backend.route("POST", sl + "/snapshot/delete/by/id", true, call -> remove(user(call).sleeps, call));
        backend.route("GET", sl + "/snapshot/detail/by/id", true, call -> copy(find(user(call).sleeps, call.query.get("id"))));
        backend.route("GET", sl + "/daily/detail/by/day", true, this::sleepDay);
        backend.route("GET", sl + "/calendar", true, this::sleepCalendar);
        backend.route("GET", sl + "/trend", true, this::sleepTrend);
        backend.route("GET", sl + "/suggest", true, this::sleepSuggest);
        // menstruation
        String mn = dc + "/api/v1/user/menstrual";
        backend.route("GET", mn + "/config/detail", true, call -> period(user(call)));
        backend.route("POST", mn + "/config/save/or/update", true, this::savePeriod);
        backend.route("POST", mn + "/sign", true, this::sign);
        backend.route("POST", mn + "/cancel/sign", true, call -> remove(user(call).periods, call));
        backend.route("GET", mn + "/record/calendar", true, this::periodCalendar);
        backend.route("GET", mn + "/latest", true, call -> latest(user(call)));
        backend.route("GET", mn + "/record/statistics", true, this::periodStatistics);
        backend.route("GET", mn + "/record/page", true, this::periodPage);
        backend.route("GET", mn + "/suggest", true, this::periodSuggest);
        // goods
        backend.route("GET", "/marketing/api/v1/item/common", false, call -> goods(call.query.get("location")));
    }

    /** The operator puts a good (GoodsBean fields) on a page location. */
    public synchronized void addGoods(String location, JsonObject item) {
        JsonObject copy = item.deepCopy();
        if (!copy.has("id")) {
            copy.addProperty("id", ids.incrementAndGet());
        }
        goods.computeIfAbsent(location, l -> new JsonArray()).add(copy);
    }

    private synchronized JsonArray goods(String location) {
        JsonArray list = goods.get(location);
        return list == null ? new JsonArray() : list.deepCopy();
    }

    // ---- drink ----

    private synchronized Object saveGoal(Call call) throws ApiException {
        int goal = num(call, "drinkWaterGoal");
        if (goal < 1000 || goal > 3500) {
            throw new ApiException(Backend.CODE_BAD_PARAM, call.msg("饮水目标须在1000-3500ml之间", "The water goal must be 1000-3500 ml"));
        }
        User user = user(call);
        if (user.goal == null) {
            user.goal = new JsonObject();
            user.goal.addProperty("id", ids.incrementAndGet());
        }
        user.goal.addProperty("drinkWaterGoal", goal);
        return 1;
    }

    private synchronized Object saveDrink(Call call) throws ApiException {
        User user = user(call);
        JsonObject beverage = beverage(call, call.body.get("drinksId").getAsLong());
        String day = LocalDate.parse(call.required("day")).toString();
        JsonObject record = new JsonObject();
        record.addProperty("id", ids.incrementAndGet());
        record.addProperty("day", day);
        record.addProperty("createTime", Backend.now());
        fillDrink(record, beverage, num(call, "amount"));
        user.drinks.add(record);
        user.drinkDays.computeIfAbsent(day, d -> ids.incrementAndGet());
        return 1;
    }

    private synchronized Object updateDrink(Call call) throws ApiException {
        JsonObject record = find(user(call).drinks, call.str("id"));
        if (record == null) {
            throw notFound(call);
        }
        fillDrink(record, beverage(call, call.body.get("drinksId").getAsLong()), num(call, "amount"));
        return 1;
    }

    private void fillDrink(JsonObject record, JsonObject beverage, int amount) {
        record.addProperty("drinksId", beverage.get("id").getAsLong());
        record.addProperty("drinksName", beverage.get("name").getAsString());
        record.addProperty("icon", beverage.get("icon").getAsString());
        record.addProperty("amount", amount);
        // The water a drink brings: its amount times the beverage's water content.
        record.addProperty("water", Math.round(amount * beverage.get("waterContent").getAsInt() / 100f));
    }

    private JsonObject beverage(Call call, long id) throws ApiException {
        for (JsonObject b : beverages) {
            if (b.get("id").getAsLong() == id) {
                return b;
            }
        }
        throw new ApiException(Backend.CODE_BAD_PARAM, call.msg("饮品不存在", "No such beverage"));
    }

    int goal(User user) {
        return user.goal == null ? DEFAULT_WATER_GOAL : user.goal.get("drinkWaterGoal").getAsInt();
    }

    /** The water drunk on a day, in ml. */
    static int water(User user, String day) {
        int total = 0;
        for (JsonObject d : user.drinks) {
            if (d.get("day").getAsString().equals(day)) {
                total += d.get("water").getAsInt();
            }
        }
        return total;
    }

    private synchronized JsonObject drinkDetail(User user, String day) {
        JsonObject detail = new JsonObject();
        Long id = user.drinkDays.get(day);
        int amount = water(user, day);
        detail.addProperty("id", id == null ? 0 : id);
        detail.addProperty("drinkWaterGoal", goal(user));
        detail.addProperty("amount", amount);
        detail.addProperty("restAmount", Math.max(0, goal(user) - amount));
        JsonArray list = new JsonArray();
        for (JsonObject d : user.drinks) {
            if (d.get("day").getAsString().equals(day)) {
                list.add(d.deepCopy());
            }
        }
        detail.add("listSnapshot", list);
        return detail;
    }

    /** Days of the range with drinks: processPercent of the goal (capped at 100). */
    private synchronized JsonArray drinkCalendar(Call call) {
        User user = user(call);
        JsonArray list = new JsonArray();
        for (String day : daysWith(user.drinkDays.keySet(), call.query.get("startTime"), call.query.get("endTime"))) {
            int water = water(user, day);
            if (water > 0) {
                JsonObject item = new JsonObject();
                item.addProperty("day", day);
                item.addProperty("processPercent", Math.min(100, water * 100 / goal(user)));
                list.add(item);
            }
        }
        return list;
    }

    private synchronized JsonObject drinkTrend(Call call) {
        User user = user(call);
        JsonArray items = new JsonArray();
        List<Integer> values = new ArrayList<>();
        for (String day : daysWith(user.drinkDays.keySet(), call.query.get("startTime"), call.query.get("endTime"))) {
            int water = water(user, day);
            if (water > 0) {
                JsonObject item = new JsonObject();
                item.addProperty("day", day);
                item.addProperty("amount", water);
                items.add(item);
                values.add(water);
            }
        }
        JsonObject trend = new JsonObject();
        trend.addProperty("maxAmount", values.stream().mapToInt(v -> v).max().orElse(0));
        trend.addProperty("minAmount", values.stream().mapToInt(v -> v).min().orElse(0));
        trend.addProperty("averageAmount", (int) values.stream().mapToInt(v -> v).average().orElse(0));
        trend.addProperty("dayNum", values.size());
        trend.add("listItem", items);
        return trend;
    }

    /** The day's index is the percentage of the goal drunk; status 1 when the day has drinks. */
    private synchronized JsonObject drinkSuggest(Call call) {
        User user = user(call);
        String day = dayOf(user.drinkDays, call.query.get("id"));
        JsonObject suggest = new JsonObject();
        suggest.addProperty("id", call.query.get("id"));
        if (day == null || water(user, day) == 0) {
            suggest.addProperty("status", 0);
            return suggest;
        }
        int index = water(user, day) * 100 / goal(user);
        suggest.addProperty("status", 1);
        suggest.addProperty("drinkWaterIndex", index);
        suggest.addProperty("drinkWaterStatus", index < 60 ? 0 : index < 80 ? 1 : index <= 100 ? 2 : 3);
        JsonArray list = new JsonArray();
        if (index < 60) {
            suggest.addProperty("drinkWaterIndexDesc", "饮水严重不足");
            list.add(titleDesc("及时补水", "今天喝水偏少，建议每隔1小时喝一杯水。"));
        } else if (index < 80) {
            suggest.addProperty("drinkWaterIndexDesc", "饮水略有不足");
            list.add(titleDesc("继续加油", "离目标还差一些，再喝" + (goal(user) - water(user, day)) + "ml。"));
        } else if (index <= 100) {
            suggest.addProperty("drinkWaterIndexDesc", "饮水充足");
            list.add(titleDesc("保持习惯", "饮水量接近目标，继续保持。"));
        } else {
            suggest.addProperty("drinkWaterIndexDesc", "饮水过量");
            list.add(titleDesc("适量饮水", "饮水超过目标，注意少量多次。"));
        }
        suggest.add("listSuggest", list);
        return suggest;
    }

    /** operationType 1: the default shortcuts, one per beverage of the catalogue's first four. */
    private synchronized Object insertShortcuts(Call call) throws ApiException {
        User user = user(call);
        JsonElement items = call.body.get("listItem");
        List<JsonObject> add = new ArrayList<>();
        if (items == null || items.isJsonNull()) {
            int[] amounts = {250, 200, 150, 250};
            for (int i = 0; i < amounts.length; i++) {
                JsonObject item = new JsonObject();
                item.addProperty("drinksId", beverages.get(i).get("id").getAsLong());
                item.addProperty("amount", amounts[i]);
                add.add(item);
            }
            user.shortcuts.clear();
        } else {
            for (JsonElement e : items.getAsJsonArray()) {
                add.add(e.getAsJsonObject());
            }
        }
        for (JsonObject item : add) {
            JsonObject shortcut = new JsonObject();
            shortcut.addProperty("id", ids.incrementAndGet());
            fillShortcut(call, shortcut, item.get("drinksId").getAsLong(), item.get("amount").getAsInt());
            user.shortcuts.add(shortcut);
        }
        return add.size();
    }

    private synchronized Object updateShortcut(Call call) throws ApiException {
        JsonObject shortcut = find(user(call).shortcuts, call.str("id"));
        if (shortcut == null) {
            throw notFound(call);
        }
        fillShortcut(call, shortcut, call.body.get("drinksId").getAsLong(), num(call, "amount"));
        return 1;
    }

    private void fillShortcut(Call call, JsonObject shortcut, long drinksId, int amount) throws ApiException {
        JsonObject beverage = beverage(call, drinksId);
        shortcut.addProperty("drinksId", drinksId);
        shortcut.addProperty("name", beverage.get("name").getAsString());
        shortcut.addProperty("icon", beverage.get("icon").getAsString());
        shortcut.addProperty("amount", amount);
    }

    // ---- emotion ----

    private static final String[] EMOTIONS = {"很差", "较差", "一般", "较好", "很好"};

    private synchronized Object saveEmotion(Call call) throws ApiException {
        int emotion = num(call, "emotion");
        if (emotion < 1 || emotion > 5) {
            throw new ApiException(Backend.CODE_BAD_PARAM, call.msg("参数错误: emotion", "Missing parameter: emotion"));
        }
        User user = user(call);
        JsonObject record = call.str("id") == null ? null : find(user.emotions, call.str("id"));
        String day = LocalDate.parse(call.required("day")).toString();
        if (record == null) {
            // One record a day: saving on a day that has one changes it.
            for (JsonObject e : user.emotions) {
                if (e.get("day").getAsString().equals(day)) {
                    record = e;
                }
            }
        }
        if (record == null) {
            record = new JsonObject();
            record.addProperty("id", ids.incrementAndGet());
            user.emotions.add(record);
        }
        record.addProperty("day", day);
        record.addProperty("emotion", emotion);
        JsonElement reasons = call.body.get("listReason");
        record.add("listReason", reasons == null || reasons.isJsonNull() ? new JsonArray() : reasons.deepCopy());
        record.addProperty("note", call.str("note"));
        return 1;
    }

    private static JsonObject emotionDetail(JsonObject record) {
        if (record == null) {
            return null;
        }
        JsonObject detail = record.deepCopy();
        detail.addProperty("emotionStr", EMOTIONS[record.get("emotion").getAsInt() - 1]);
        return detail;
    }

    /** The emotion index: 20 points per mood step, 1 (very bad) = 20 to 5 (very good) = 100. */
    static int emotionIndex(JsonObject record) {
        return record.get("emotion").getAsInt() * 20;
    }

    private synchronized JsonArray emotionCalendar(Call call) {
        JsonArray list = new JsonArray();
        for (JsonObject e : inRange(user(call).emotions, call.query.get("startTime"), call.query.get("endTime"))) {
            JsonObject item = new JsonObject();
            item.add("id", e.get("id"));
            item.add("day", e.get("day"));
            item.add("emotion", e.get("emotion"));
            list.add(item);
        }
        return list;
    }

    private synchronized JsonObject emotionTrend(Call call) {
        List<JsonObject> records = inRange(user(call).emotions, call.query.get("startTime"), call.query.get("endTime"));
        JsonArray items = new JsonArray();
        int sum = 0;
        for (JsonObject e : records) {
            JsonObject item = new JsonObject();
            item.add("day", e.get("day"));
            item.addProperty("emotionIndex", emotionIndex(e));
            items.add(item);
            sum += emotionIndex(e);
        }
        JsonObject trend = new JsonObject();
        trend.addProperty("averageEmotionIndex", records.isEmpty() ? 0 : sum / records.size());
        trend.addProperty("dayNum", records.size());
        trend.add("listItem", items);
        return trend;
    }

    private synchronized JsonObject emotionSuggest(Call call) {
        JsonObject record = find(user(call).emotions, call.query.get("id"));
        JsonObject suggest = new JsonObject();
        if (record == null) {
            suggest.addProperty("status", 0);
            return suggest;
        }
        int index = emotionIndex(record);
        suggest.addProperty("status", 1);
        suggest.add("id", record.get("id"));
        suggest.add("emotion", record.get("emotion"));
        suggest.addProperty("emotionIndex", index);
        suggest.addProperty("emotionIndexDesc", "心情" + EMOTIONS[record.get("emotion").getAsInt() - 1]);
        JsonArray list = new JsonArray();
        list.add(index <= 40 ? titleDesc("放松心情", "试试散步、听音乐或和朋友聊聊。")
                : titleDesc("保持好心情", "今天状态不错，继续保持规律作息。"));
        suggest.add("listSuggest", list);
        return suggest;
    }

    // ---- sleep ----

    /** type 1: the night's sleep (one a day, a save on a day that has one changes it); 2: a nap. */
    private synchronized Object saveSleep(Call call, int type) throws ApiException {
        User user = user(call);
        String day = LocalDate.parse(call.required("day")).toString();
        LocalDateTime start = LocalDateTime.parse(call.required("startTime"), TIME);
        LocalDateTime end = LocalDateTime.parse(call.required("endTime"), TIME);
        if (!end.isAfter(start)) {
            throw new ApiException(Backend.CODE_BAD_PARAM, call.msg("结束时间须晚于开始时间", "The end must be after the start"));
        }
        JsonObject record = call.str("id") == null ? null : find(user.sleeps, call.str("id"));
        if (record == null && type == 1) {
            for (JsonObject s : user.sleeps) {
                if (s.get("type").getAsInt() == 1 && s.get("day").getAsString().equals(day)) {
                    record = s;
                }
            }
        }
        if (record == null) {
            record = new JsonObject();
            record.addProperty("id", ids.incrementAndGet());
            record.addProperty("type", type);
            user.sleeps.add(record);
        }
        record.addProperty("day", day);
        record.addProperty("startTime", start.format(TIME));
        record.addProperty("endTime", end.format(TIME));
        if (type == 1) {
            record.addProperty("sleepDepth", call.str("sleepDepth"));
            record.addProperty("sleepFeel", call.str("sleepFeel"));
            record.addProperty("wakeUpCount", call.str("wakeUpCount"));
        }
        user.sleepDays.computeIfAbsent(day, d -> ids.incrementAndGet());
        return 1;
    }

    private List<JsonObject> sleepsOn(User user, String day) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject s : user.sleeps) {
            if (s.get("day").getAsString().equals(day)) {
                list.add(s);
            }
        }
        list.sort(Comparator.comparing(s -> s.get("startTime").getAsString()));
        return list;
    }

    /** By day, or by the day's id. */
    private synchronized JsonObject sleepDay(Call call) {
        User user = user(call);
        String day = call.query.get("day");
        if (day == null) {
            day = dayOf(user.sleepDays, call.query.get("id"));
        }
        if (day == null || sleepsOn(user, day).isEmpty()) {
            return null;
        }
        JsonObject data = new JsonObject();
        Long id = user.sleepDays.get(day);
        data.addProperty("id", id == null ? null : String.valueOf(id));
        data.addProperty("day", day);
        JsonArray naps = new JsonArray();
        for (JsonObject s : sleepsOn(user, day)) {
            JsonObject record = new JsonObject();
            for (String key : new String[]{"id", "day", "startTime", "endTime"}) {
                record.add(key, s.get(key));
            }
            if (s.get("type").getAsInt() == 1) {
                data.add("nightSleep", record);
            } else {
                naps.add(record);
            }
        }
        data.add("napSleepList", naps);
        return data;
    }

    private synchronized JsonArray sleepCalendar(Call call) {
        User user = user(call);
        JsonArray list = new JsonArray();
        for (String day : daysWith(user.sleepDays.keySet(), call.query.get("startDay"), call.query.get("endDay"))) {
            int type = 0;
            for (JsonObject s : sleepsOn(user, day)) {
                type |= s.get("type").getAsInt();
            }
            if (type != 0) {
                JsonObject item = new JsonObject();
                item.addProperty("day", day);
                item.addProperty("type", type);
                list.add(item);
            }
        }
        return list;
    }

    /** Hours slept on a day, naps included, to one decimal. */
    static float hours(List<JsonObject> sleeps) {
        long minutes = 0;
        for (JsonObject s : sleeps) {
            minutes += ChronoUnit.MINUTES.between(LocalDateTime.parse(s.get("startTime").getAsString(), TIME),
                    LocalDateTime.parse(s.get("endTime").getAsString(), TIME));
        }
        return Math.round(minutes / 6f) / 10f;
    }

    private synchronized JsonObject sleepTrend(Call call) {
        User user = user(call);
        JsonArray items = new JsonArray();
        List<Float> values = new ArrayList<>();
        for (String day : daysWith(user.sleepDays.keySet(), call.query.get("startDay"), call.query.get("endDay"))) {
            List<JsonObject> sleeps = sleepsOn(user, day);
            if (!sleeps.isEmpty()) {
                JsonObject item = new JsonObject();
                item.addProperty("day", day);
                item.addProperty("timeCount", hours(sleeps));
                items.add(item);
                values.add(hours(sleeps));
            }
        }
        JsonObject trend = new JsonObject();
        trend.addProperty("maxTimeCount", values.stream().max(Float::compare).orElse(0f));
        trend.addProperty("minTimeCount", values.stream().min(Float::compare).orElse(0f));
        trend.addProperty("avgTimeCount", Math.round(values.stream().mapToDouble(v -> v).average().orElse(0) * 10) / 10f);
        trend.addProperty("sleepTotalDay", values.size());
        trend.add("userSleepList", items);
        return trend;
    }

    /**
     * The sleep index of a day (by the day's id): 60 for 7 to 9 hours, 10 less for each hour
     * outside, plus up to 15 for how the sleeper felt, 15 for depth and 10 for few wake-ups.
     */
    static int sleepIndex(List<JsonObject> sleeps) {
        float h = hours(sleeps);
        int index = (int) Math.max(0, 60 - 10 * (h < 7 ? 7 - h : h > 9 ? h - 9 : 0));
        for (JsonObject s : sleeps) {
            if (s.get("type").getAsInt() == 1) {
                String feel = str(s, "sleepFeel");
                String depth = str(s, "sleepDepth");
                String wake = str(s, "wakeUpCount");
                index += "舒适".equals(feel) ? 15 : "一般".equals(feel) ? 8 : 0;
                index += "深度睡眠".equals(depth) ? 15 : "中度睡眠".equals(depth) ? 8 : 0;
                index += "0次".equals(wake) ? 10 : "1次".equals(wake) ? 5 : 0;
            }
        }
        return Math.min(100, index);
    }

    private synchronized JsonObject sleepSuggest(Call call) {
        User user = user(call);
        String day = dayOf(user.sleepDays, call.query.get("id"));
        List<JsonObject> sleeps = day == null ? new ArrayList<>() : sleepsOn(user, day);
        if (sleeps.isEmpty()) {
            return null;
        }
        int index = sleepIndex(sleeps);
        JsonObject suggest = new JsonObject();
        suggest.addProperty("sleepIndex", index);
        suggest.addProperty("sleepIndexDesc", index < 40 ? "睡眠较差" : index < 80 ? "睡眠一般" : index < 90 ? "睡眠良好" : "睡眠优秀");
        JsonArray list = new JsonArray();
        float h = hours(sleeps);
        list.add(h < 7 ? titleDesc("睡眠不足", "今天睡了" + h + "小时，建议保证7-9小时睡眠。")
                : h > 9 ? titleDesc("睡眠过长", "今天睡了" + h + "小时，睡太久也会疲倦。")
                : titleDesc("时长合适", "今天睡了" + h + "小时，保持规律作息。"));
        suggest.add("voList", list);
        return suggest;
    }

    // ---- menstruation ----

    private synchronized JsonObject period(User user) {
        if (user.period == null) {
            user.period = new JsonObject();
            user.period.addProperty("id", ids.incrementAndGet());
            user.period.addProperty("persistDays", DEFAULT_PERSIST_DAYS);
            user.period.addProperty("cycle", DEFAULT_CYCLE);
        }
        return user.period.deepCopy();
    }

    private synchronized Object savePeriod(Call call) throws ApiException {
        int days = num(call, "persistDays");
        int cycle = num(call, "cycle");
        if (days < 2 || days > 15 || cycle < 8 || cycle > 100 || cycle - days < 6) {
            throw new ApiException(Backend.CODE_BAD_PARAM, call.msg("经期或周期设置不合理", "Bad period length or cycle"));
        }
        User user = user(call);
        period(user);
        user.period.addProperty("persistDays", days);
        user.period.addProperty("cycle", cycle);
        return 1;
    }

    /**
     * signType 1 (today) and 2 (another day) make a record, 3 changes the record sent; dateType 1
     * puts its start on the day (a new record lasts the set period length), 2 its end.
     */
    private synchronized Object sign(Call call) throws ApiException {
        User user = user(call);
        int persist = period(user).get("persistDays").getAsInt();
        LocalDate day = LocalDate.parse(call.required("day"));
        int signType = num(call, "signType");
        int dateType = num(call, "dateType");
        JsonObject record;
        if (signType == 3) {
            record = find(user.periods, call.str("id"));
            if (record == null) {
                throw notFound(call);
            }
            LocalDate start = LocalDate.parse(record.get("startDay").getAsString());
            LocalDate end = LocalDate.parse(record.get("endDay").getAsString());
            if (dateType == 1) {
                start = day;
                if (end.isBefore(start)) {
                    end = start.plusDays(persist - 1);
                }
            } else {
                end = day;
                if (end.isBefore(start)) {
                    start = end;
                }
            }
            record.addProperty("startDay", start.toString());
            record.addProperty("endDay", end.toString());
        } else {
            record = new JsonObject();
            record.addProperty("id", ids.incrementAndGet());
            record.addProperty("startDay", (dateType == 1 ? day : day.minusDays(persist - 1)).toString());
            record.addProperty("endDay", (dateType == 1 ? day.plusDays(persist - 1) : day).toString());
            user.periods.add(record);
        }
        user.periods.sort(Comparator.comparing(r -> r.get("startDay").getAsString()));
        return 1;
    }

    /**
     * A record with its ovulation day (14 days before the next period: the next record's start,
     * else the start plus the set cycle) and the window around it (5 days before, 4 after).
     */
    private JsonObject withOvulation(User user, JsonObject record) {
        JsonObject out = record.deepCopy();
        LocalDate next = LocalDate.parse(record.get("startDay").getAsString()).plusDays(period(user).get("cycle").getAsInt());
        int i = user.periods.indexOf(record);
        if (i >= 0 && i + 1 < user.periods.size()) {
            next = LocalDate.parse(user.periods.get(i + 1).get("startDay").getAsString());
        }
        LocalDate ovulation = next.minusDays(14);
        if (ovulation.isAfter(LocalDate.parse(record.get("endDay").getAsString()))) {
            out.addProperty("ovulationDay", ovulation.toString());
            out.addProperty("ovulationStartDay", ovulation.minusDays(5).toString());
            out.addProperty("ovulationEndDay", ovulation.plusDays(4).toString());
        }
        return out;
    }

    private synchronized JsonArray periodCalendar(Call call) {
        User user = user(call);
        JsonArray list = new JsonArray();
        String from = call.query.get("startTime");
        String to = call.query.get("endTime");
        for (JsonObject r : user.periods) {
            if (r.get("endDay").getAsString().compareTo(from) >= 0 && r.get("startDay").getAsString().compareTo(to) <= 0) {
                list.add(withOvulation(user, r));
            }
        }
        return list;
    }

    private synchronized JsonObject latest(User user) {
        return user.periods.isEmpty() ? null : withOvulation(user, user.periods.get(user.periods.size() - 1));
    }

    /** Records of the range, newest first, with their actual length and cycle (to the next start). */
    private List<JsonObject> periodRecords(User user, String from, String to) {
        List<JsonObject> list = new ArrayList<>();
        for (int i = 0; i < user.periods.size(); i++) {
            JsonObject r = user.periods.get(i);
            if (r.get("startDay").getAsString().compareTo(from) < 0 || r.get("startDay").getAsString().compareTo(to) > 0) {
                continue;
            }
            JsonObject out = r.deepCopy();
            LocalDate start = LocalDate.parse(r.get("startDay").getAsString());
            out.addProperty("actualPersistDays", ChronoUnit.DAYS.between(start, LocalDate.parse(r.get("endDay").getAsString())) + 1);
            boolean last = i + 1 == user.periods.size();
            out.addProperty("actualCycle", last ? 0
                    : ChronoUnit.DAYS.between(start, LocalDate.parse(user.periods.get(i + 1).get("startDay").getAsString())));
            // 1: a closed cycle, 0: the current one.
            out.addProperty("recordStatus", last ? 0 : 1);
            list.add(0, out);
        }
        return list;
    }

    private synchronized JsonObject periodStatistics(Call call) {
        List<JsonObject> records = periodRecords(user(call), call.query.get("startTime"), call.query.get("endTime"));
        List<Integer> days = new ArrayList<>();
        List<Integer> cycles = new ArrayList<>();
        for (JsonObject r : records) {
            days.add(r.get("actualPersistDays").getAsInt());
            if (r.get("actualCycle").getAsInt() > 0) {
                cycles.add(r.get("actualCycle").getAsInt());
            }
        }
        JsonObject stats = new JsonObject();
        stats.addProperty("maxDay", days.stream().mapToInt(v -> v).max().orElse(0));
        stats.addProperty("minDay", days.stream().mapToInt(v -> v).min().orElse(0));
        stats.addProperty("averageDay", (int) Math.round(days.stream().mapToInt(v -> v).average().orElse(0)));
        stats.addProperty("maxCycle", cycles.stream().mapToInt(v -> v).max().orElse(0));
        stats.addProperty("minCycle", cycles.stream().mapToInt(v -> v).min().orElse(0));
        stats.addProperty("averageCycle", (int) Math.round(cycles.stream().mapToInt(v -> v).average().orElse(0)));
        return stats;
    }

    private synchronized Object periodPage(Call call) {
        List<JsonObject> records = periodRecords(user(call), call.query.get("startTime"), call.query.get("endTime"));
        return page(records, Integer.parseInt(call.query.getOrDefault("pageNum", "1")),
                Integer.parseInt(call.query.getOrDefault("pageSize", "10")));
    }

    /** Where today falls: in a period, the ovulation window, or days until the next period. */
    private synchronized String periodSuggest(Call call) {
        User user = user(call);
        JsonObject latest = latest(user);
        if (latest == null) {
            return "记录经期后可预测下次经期";
        }
        LocalDate today = LocalDate.now();
        if (!today.isBefore(LocalDate.parse(latest.get("startDay").getAsString()))
                && !today.isAfter(LocalDate.parse(latest.get("endDay").getAsString()))) {
            return "经期中，注意休息和保暖";
        }
        if (latest.has("ovulationStartDay")
                && !today.isBefore(LocalDate.parse(latest.get("ovulationStartDay").getAsString()))
                && !today.isAfter(LocalDate.parse(latest.get("ovulationEndDay").getAsString()))) {
            return "排卵期，受孕几率较高";
        }
        LocalDate next = LocalDate.parse(latest.get("startDay").getAsString()).plusDays(period(user).get("cycle").getAsInt());
        while (next.isBefore(today)) {
            next = next.plusDays(period(user).get("cycle").getAsInt());
        }
        return "距离下次经期还有" + ChronoUnit.DAYS.between(today, next) + "天";
    }

    // ---- helpers ----

    /** PageData: the page's rows (pages from 1), the row count, whether it is the last page. */
    static Map<String, Object> page(List<?> rows, int pageNum, int pageSize) {
        int from = Math.min(rows.size(), Math.max(0, (pageNum - 1) * pageSize));
        int to = Math.min(rows.size(), from + pageSize);
        Map<String, Object> page = new LinkedHashMap<>();
        page.put("list", new ArrayList<>(rows.subList(from, to)));
        page.put("pageNum", pageNum);
        page.put("pageSize", pageSize);
        page.put("total", rows.size());
        page.put("lastPage", to >= rows.size());
        return page;
    }

    synchronized User user(Call call) {
        return users.computeIfAbsent(call.userId, u -> new User());
    }

    /** The user's records of one tool, as the server holds them (for tests and the operator). */
    public synchronized User records(String userId) {
        return users.computeIfAbsent(userId, u -> new User());
    }

    private static JsonObject find(List<JsonObject> records, String id) {
        if (id == null) {
            return null;
        }
        for (JsonObject r : records) {
            if (r.get("id").getAsString().equals(id)) {
                return r;
            }
        }
        return null;
    }

    private synchronized Object remove(List<JsonObject> records, Call call) throws ApiException {
        JsonObject record = find(records, call.str("id"));
        if (record == null) {
            throw notFound(call);
        }
        records.remove(record);
        return 1;
    }

    private static ApiException notFound(Call call) {
        return new ApiException(Backend.CODE_BAD_PARAM, call.msg("记录不存在", "No such record"));
    }

    private static String dayOf(Map<String, Long> days, String id) {
        for (Map.Entry<String, Long> e : days.entrySet()) {
            if (String.valueOf(e.getValue()).equals(id)) {
                return e.getKey();
            }
        }
        return null;
    }

    /** The days of the set that fall in [from, to], in order. */
    private static List<String> daysWith(java.util.Set<String> days, String from, String to) {
        List<String> list = new ArrayList<>();
        for (String day : new TreeSet<>(days)) {
            if ((from == null || day.compareTo(from) >= 0) && (to == null || day.compareTo(to) <= 0)) {
                list.add(day);
            }
        }
        return list;
    }

    private static List<JsonObject> inRange(List<JsonObject> records, String from, String to) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject r : records) {
            String day = r.get("day").getAsString();
            if ((from == null || day.compareTo(from) >= 0) && (to == null || day.compareTo(to) <= 0)) {
                list.add(r);
            }
        }
        list.sort(Comparator.comparing(r -> r.get("day").getAsString()));
        return list;
    }

    private static JsonArray list(List<JsonObject> records) {
        JsonArray array = new JsonArray();
        for (JsonObject r : records) {
            array.add(r.deepCopy());
        }
        return array;
    }

    private static JsonObject copy(JsonObject o) {
        return o == null ? null : o.deepCopy();
    }

    private static int num(Call call, String key) throws ApiException {
        try {
            return Integer.parseInt(call.required(key));
        } catch (NumberFormatException e) {
            throw new ApiException(Backend.CODE_BAD_PARAM, call.msg("参数错误: " + key, "Missing parameter: " + key));
        }
    }

    static JsonObject titleDesc(String title, String desc) {
        JsonObject o = new JsonObject();
        o.addProperty("title", title);
        o.addProperty("desc", desc);
        return o;
    }
}
