// Stand-in for the app's cloud backend (not the real service): see the class comment below.
package stubs.backend;

import static stubs.backend.Backend.intOf;
import static stubs.backend.Backend.now;
import static stubs.backend.Backend.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stubs.backend.Backend.ApiException;
import stubs.backend.Backend.Call;

/**
 * Part of the backend stand-in (see Backend): the jump rope's endpoints. The ropes a user binds
 * (/datacenter/api/v1/equipment/bind, queryList, unbind/{id}), the skipping records
 * (/data-center/sport/record/...: one saved from a report, a batch uploaded from the rope's memory,
 * the history, a record's detail, today's totals, records not yet given to a member and their
 * matching), the statistics by day, week or month, the ranking computed from every user's records,
 * the challenge levels (a level is passed by a completed record with its id) and the sport modes
 * the operator offers. All in memory; every answer is computed from what was sent before.
 */
public class RopeService {

    private static final String[][] MODELS = {
            // type, title zh, title en, subtitle zh, subtitle en, min, max, default
            {"1", "计数跳", "Count", "设定目标个数", "Skip to a count", "10", "9999", "100"},
            {"2", "计时跳", "Timed", "设定目标时间", "Skip for a time", "10", "3600", "60"},
            {"4", "自由跳", "Free", "随心而跳", "Skip freely", "0", "0", "0"},
            {"5", "闯关挑战", "Challenge", "不间断跳绳", "Skip without a break", "0", "0", "0"},
            {"6", "一分钟跳", "One minute", "一分钟测试", "One-minute test", "60", "60", "60"},
            {"7", "在线比赛", "PK", "和好友比赛", "Race your friends", "0", "0", "0"},
            {"8", "我的班级", "My class", "班级作业", "Class homework", "0", "0", "0"},
    };

    private static final int[] LEVEL_COUNTS = {80, 160, 240, 320, 400};

    /** Every user's skipping records, by user id. */
    private final Map<String, List<Map<String, Object>>> records = new HashMap<>();
    private long nextId = 1;

    private final Backend backend;

    RopeService(Backend backend) {
        this.backend = backend;
        backend.route("POST", "/data-center/sport/record/v2/save", true, this::saveRecord);
        backend.route("POST", "/data-center/sport/record/batch/save", true, this::saveBatch);
        backend.route("POST", "/data-center/sport/record/batch/delete", true, this::deleteBatch);
        backend.route("POST", "/data-center/sport/record/match/record", true, this::match);
        backend.route("GET", "/data-center/sport/record/undistributed/version2", true, this::undistributed);
        backend.route("GET", "/data-center/sport/record/history", true, this::history);
        backend.route("GET", "/data-center/sport/record/detail/version2", true, this::detail);
        backend.route("GET", "/data-center/sport/record/today", true, this::today);
        backend.route("GET", "/data-center/sport/statistics/list", true, this::statistics);
        backend.route("GET", "/data-center/sport/ranking/list", true, this::rankingList);
        backend.route("GET", "/data-center/sport/ranking/by/user", true, this::rankingByUser);
        backend.route("GET", "/data-center/sport/level/v2/list", true, this::levels);
        backend.route("GET", "/data-center/sport/model/list/version2", false, this::models);
    }

    // ---- for tests and runs ----

    public synchronized List<Map<String, Object>> records(String userId) {
        return new ArrayList<>(list(records, userId));
    }

    /** The user's bound equipment, from the backend's one equipment store (ThermometerService). */
    public List<Map<String, Object>> equipment(String userId) {
        return backend.thermometers.equipment(userId);
    }

    // ---- records ----

    /** A record from a report; answers it as RopeRecordBean, with its result and speed. */
    private synchronized Object saveRecord(Call call) throws ApiException {
        return store(call, call.body, true);
    }

    /** sportsSaveList: the records the rope kept while the phone was away; answers true. */
    private synchronized Object saveBatch(Call call) throws ApiException {
        JsonElement list = call.body.get("sportsSaveList");
        if (list != null && list.isJsonArray()) {
            for (JsonElement item : list.getAsJsonArray()) {
                store(call, item.getAsJsonObject(), false);
            }
        }
        return true;
    }

    private Map<String, Object> store(Call call, JsonObject body, boolean needsMember) throws ApiException {
        String familyId = str(body, "familyId");
        if (needsMember && (familyId == null || familyId.isEmpty())) {
            throw new ApiException(Backend.CODE_BAD_PARAM, call.msg("参数错误: familyId", "Missing parameter: familyId"));
        }
        Map<String, Object> record = new LinkedHashMap<>();
        record.put("id", nextId++);
        record.put("familyId", familyId);
        for (String key : new String[]{"actualCount", "actualTime", "targetCount", "targetTime", "model", "result",
                "interruptionCount", "continuousCount", "source", "sourceId", "equipmentType"}) {
            record.put(key, intOf(str(body, key), 0));
        }
        String calories = str(body, "burnCalories");
        record.put("burnCalories", calories == null || calories.isEmpty() ? 0f : Float.parseFloat(calories));
        String dataTime = str(body, "dataTime");
        record.put("dataTime", dataTime == null || dataTime.isEmpty() ? now() : dataTime);
        int count = (int) record.get("actualCount");
        int seconds = (int) record.get("actualTime");
        // The average speed is the skips per minute, its fraction dropped.
        record.put("avgSpeed", String.valueOf(seconds > 0 ? count * 60 / seconds : 0));
        record.put("avgSpeedUrl", null);
        record.put("resultType", resultType(record));
        record.put("resultDesc", (int) record.get("result") == 1 ? call.msg("完成", "Completed") : call.msg("未完成", "Not completed"));
        record.put("resultUrl", null);
        record.put("userId", call.userId);
        list(records, call.userId).add(record);
        return record;
    }

    /**
     * As the report reads it: 4 completed, 5 and 6 a challenge completed or not, 7 a timed target
     * not reached, 1 any other target not reached, 0 no target.
     */
    private static int resultType(Map<String, Object> record) {
        boolean done = (int) record.get("result") == 1;
        if ((int) record.get("sourceId") > 0) {
            return done ? 5 : 6;
        }
        if (done) {
            return 4;
        }
        if ((int) record.get("targetTime") > 0 && (int) record.get("targetCount") == 0) {
            return 7;
        }
        return (int) record.get("targetCount") > 0 ? 1 : 0;
    }

    private synchronized Object deleteBatch(Call call) {
        List<Long> ids = longs(call.body.get("sportsDataIdList"));
        list(records, call.userId).removeIf(r -> ids.contains((Long) r.get("id")));
        return true;
    }

    /** Gives the records (recordIds) to the member familyId. */
    private synchronized Object match(Call call) throws ApiException {
        String familyId = call.required("familyId");
        List<Long> ids = longs(call.body.get("recordIds"));
        for (Map<String, Object> record : list(records, call.userId)) {
            if (ids.contains((Long) record.get("id"))) {
                record.put("familyId", familyId);
            }
        }
        return true;
    }

    /** The user's records that no member has yet, newest first. */
    private synchronized Object undistributed(Call call) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> record : list(records, call.userId)) {
            Object familyId = record.get("familyId");
            if (familyId == null || "".equals(familyId) || "0".equals(familyId)) {
                out.add(record);
            }
        }
        out.sort(newestFirst());
        return page(out, intOf(call.query.get("pageNum"), 1), intOf(call.query.get("pageSize"), 10));
    }

    private synchronized Object history(Call call) {
        List<Map<String, Object>> out = ofMember(call.userId, call.query.get("familyId"));
        out.sort(newestFirst());
        return page(out, intOf(call.query.get("pageNum"), 1), intOf(call.query.get("pageSize"), 10));
    }

    private synchronized Object detail(Call call) throws ApiException {
        String id = call.query.get("dataSportId");
        for (Map<String, Object> record : list(records, call.userId)) {
            if (String.valueOf(record.get("id")).equals(id)) {
                Map<String, Object> detail = new LinkedHashMap<>(record);
                detail.put("burnCalories", String.valueOf(record.get("burnCalories")));
                return detail;
            }
        }
        throw new ApiException(Backend.CODE_BAD_PARAM, call.msg("记录不存在", "No such record"));
    }

    /** TodaySportRecordBean: the member's totals of today. */
    private synchronized Object today(Call call) {
        String day = now().substring(0, 10);
        List<Map<String, Object>> todays = new ArrayList<>();
        for (Map<String, Object> record : ofMember(call.userId, call.query.get("familyId"))) {
            if (String.valueOf(record.get("dataTime")).startsWith(day)) {
                todays.add(record);
            }
        }
        Map<String, Object> totals = totals(todays);
        int longest = 0;
        int trips = 0;
        for (Map<String, Object> record : todays) {
            longest = Math.max(longest, (int) record.get("continuousCount"));
            trips += (int) record.get("interruptionCount");
        }
        totals.put("totalTime", String.valueOf(totals.get("totalTime")));
        totals.put("continuousCount", longest);
        totals.put("tripRopeCount", trips);
        return totals;
    }

    /**
     * SportStatisticsBean for type 0 (the last 7 days), 1 (the last 7 weeks) or 2 (the last 7
     * months): one entry per period, oldest first, and the totals over them.
     */
    private synchronized Object statistics(Call call) {
        int type = intOf(call.query.get("type"), 0);
        int field = type == 2 ? Calendar.MONTH : type == 1 ? Calendar.WEEK_OF_YEAR : Calendar.DAY_OF_YEAR;
        List<Map<String, Object>> mine = ofMember(call.userId, call.query.get("familyId"));
        List<Map<String, Object>> periods = new ArrayList<>();
        List<Map<String, Object>> all = new ArrayList<>();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        for (int back = 6; back >= 0; back--) {
            Calendar begin = periodStart(type);
            begin.add(field, -back);
            Calendar end = (Calendar) begin.clone();
            end.add(field, 1);
            String from = format.format(begin.getTime());
            String to = format.format(end.getTime());
            List<Map<String, Object>> in = new ArrayList<>();
            for (Map<String, Object> record : mine) {
                String time = String.valueOf(record.get("dataTime"));
                if (time.compareTo(from) >= 0 && time.compareTo(to) < 0) {
                    in.add(record);
                }
            }
            all.addAll(in);
            Map<String, Object> period = totals(in);
            period.put("beginDate", from);
            end.add(Calendar.SECOND, -1);
            period.put("endDate", format.format(end.getTime()));
            periods.add(period);
        }
        Map<String, Object> answer = totals(all);
        answer.put("beginDate", periods.get(0).get("beginDate"));
        answer.put("endDate", periods.get(periods.size() - 1).get("endDate"));
        answer.put("sportsStatisticsList", periods);
        return answer;
    }

    private static Calendar periodStart(int type) {
        Calendar start = Calendar.getInstance();
        start.set(Calendar.HOUR_OF_DAY, 0);
        start.set(Calendar.MINUTE, 0);
        start.set(Calendar.SECOND, 0);
        start.set(Calendar.MILLISECOND, 0);
        if (type == 1) {
            start.set(Calendar.DAY_OF_WEEK, start.getFirstDayOfWeek());
        } else if (type == 2) {
            start.set(Calendar.DAY_OF_MONTH, 1);
        }
        return start;
    }

    private static Map<String, Object> totals(List<Map<String, Object>> list) {
        int count = 0;
        int time = 0;
        float calories = 0;
        for (Map<String, Object> record : list) {
            count += (int) record.get("actualCount");
            time += (int) record.get("actualTime");
            calories += (float) record.get("burnCalories");
        }
        Map<String, Object> totals = new LinkedHashMap<>();
        totals.put("totalCount", count);
        totals.put("totalNumber", list.size());
        totals.put("totalTime", time);
        totals.put("totalBurnCalories", String.format(java.util.Locale.US, "%.2f", calories));
        totals.put("averageSpeed", String.valueOf(time > 0 ? count * 60 / time : 0));
        return totals;
    }

    // ---- ranking ----

    /**
     * RankBean per member over timeType 0 (today), 1 (this week) or 2 (this month), for every
     * user's records; rankingType 0 ranks by the time, 1 by the count (the app's rankType: 0 time,
     * 1 count). Each row carries the member's nickname and avatar as the member list gives them.
     */
    private List<Map<String, Object>> ranking(String timeType, String rankingType) {
        String from = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(periodStart(intOf(timeType, 0)).getTime());
        Map<String, Map<String, Object>> byMember = new LinkedHashMap<>();
        for (List<Map<String, Object>> list : records.values()) {
            for (Map<String, Object> record : list) {
                Object familyId = record.get("familyId");
                if (familyId == null || String.valueOf(record.get("dataTime")).compareTo(from) < 0) {
                    continue;
                }
                Map<String, Object> rank = byMember.computeIfAbsent(record.get("userId") + "/" + familyId, id -> {
                    Map<String, Object> r = new LinkedHashMap<>();
                    r.put("userId", longOf(record.get("userId")));
                    r.put("familyId", longOf(familyId));
                    Map<String, Object> member = backend.accounts.member(String.valueOf(record.get("userId")), String.valueOf(familyId));
                    r.put("nickname", member == null ? null : member.get("nickname"));
                    r.put("avatar", member == null ? null : member.get("avatar"));
                    r.put("countNum", 0);
                    r.put("secondNum", 0);
                    return r;
                });
                rank.put("countNum", (int) rank.get("countNum") + (int) record.get("actualCount"));
                rank.put("secondNum", (int) rank.get("secondNum") + (int) record.get("actualTime"));
            }
        }
        List<Map<String, Object>> out = new ArrayList<>(byMember.values());
        String key = "1".equals(rankingType) ? "countNum" : "secondNum";
        out.sort((a, b) -> (int) b.get(key) - (int) a.get(key));
        for (int i = 0; i < out.size(); i++) {
            Map<String, Object> rank = out.get(i);
            rank.put("sort", (long) (i + 1));
        }
        return out;
    }

    private synchronized Object rankingList(Call call) {
        return ranking(call.query.get("timeType"), call.query.get("rankingType"));
    }

    /** The member's own place; sort 0 while the member has no record in the period. */
    private synchronized Object rankingByUser(Call call) {
        String familyId = call.query.get("familyId");
        for (Map<String, Object> rank : ranking(call.query.get("timeType"), call.query.get("rankingType"))) {
            if (String.valueOf(rank.get("userId")).equals(call.userId) && String.valueOf(rank.get("familyId")).equals(familyId)) {
                return rank;
            }
        }
        Map<String, Object> member = backend.accounts.member(call.userId, familyId);
        Map<String, Object> none = new LinkedHashMap<>();
        none.put("sort", 0L);
        none.put("familyId", longOf(familyId));
        none.put("nickname", member == null ? null : member.get("nickname"));
        none.put("avatar", member == null ? null : member.get("avatar"));
        none.put("countNum", 0);
        none.put("secondNum", 0);
        return none;
    }

    // ---- challenges and modes ----

    /**
     * ChallengeBean: level i asks for LEVEL_COUNTS[i] skips without a break. A level is passed
     * (status 3) by a completed record whose sourceId is the level's id; the first level not
     * passed is open (1), the ones after it locked (4).
     */
    private synchronized Object levels(Call call) {
        List<Map<String, Object>> mine = ofMember(call.userId, call.query.get("familyId"));
        List<Map<String, Object>> levels = new ArrayList<>();
        int passed = 0;
        boolean open = false;
        for (int i = 0; i < LEVEL_COUNTS.length; i++) {
            long id = i + 1;
            boolean done = false;
            for (Map<String, Object> record : mine) {
                if ((int) record.get("sourceId") == id && (int) record.get("result") == 1) {
                    done = true;
                }
            }
            Map<String, Object> level = new LinkedHashMap<>();
            level.put("id", id);
            level.put("title", call.msg("第" + (i + 1) + "关", "Level " + (i + 1)));
            level.put("subTitle", call.msg("不间断跳绳" + LEVEL_COUNTS[i] + "个", LEVEL_COUNTS[i] + " skips without a break"));
            level.put("countNum", LEVEL_COUNTS[i]);
            level.put("time", 0);
            level.put("iconUrl", null);
            if (done) {
                level.put("challengeStatus", 3);
                passed++;
            } else if (!open) {
                level.put("challengeStatus", 1);
                open = true;
            } else {
                level.put("challengeStatus", 4);
            }
            levels.add(level);
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("levelVOList", levels);
        answer.put("levelProgress", passed);
        answer.put("levelRule", call.msg("<p>依次闯关，不间断跳够个数即过关。</p>", "<p>Pass each level by skipping its count without a break.</p>"));
        return answer;
    }

    private Object models(Call call) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (String[] m : MODELS) {
            Map<String, Object> model = new LinkedHashMap<>();
            model.put("sportModelType", Integer.parseInt(m[0]));
            model.put("sportModelTitle", call.msg(m[1], m[2]));
            model.put("modelSubTitle", call.msg(m[3], m[4]));
            model.put("minNum", Integer.parseInt(m[5]));
            model.put("maxNum", Integer.parseInt(m[6]));
            model.put("defaultNum", Integer.parseInt(m[7]));
            model.put("sportModelIconUrl", null);
            out.add(model);
        }
        return out;
    }

    // ---- helpers ----

    private List<Map<String, Object>> ofMember(String userId, String familyId) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> record : list(records, userId)) {
            if (familyId != null && familyId.equals(record.get("familyId"))) {
                out.add(record);
            }
        }
        return out;
    }

    private static Comparator<Map<String, Object>> newestFirst() {
        return (a, b) -> String.valueOf(b.get("dataTime")).compareTo(String.valueOf(a.get("dataTime")));
    }

    private static Map<String, Object> page(List<Map<String, Object>> all, int pageNum, int pageSize) {
        int from = Math.min((Math.max(pageNum, 1) - 1) * pageSize, all.size());
        int to = Math.min(from + pageSize, all.size());
        Map<String, Object> page = new LinkedHashMap<>();
        page.put("list", new ArrayList<>(all.subList(from, to)));
        page.put("pageNum", pageNum);
        page.put("pageSize", pageSize);
        page.put("total", all.size());
        page.put("lastPage", to >= all.size());
        return page;
    }

    private static List<Long> longs(JsonElement array) {
        List<Long> out = new ArrayList<>();
        if (array != null && array.isJsonArray()) {
            for (JsonElement e : (JsonArray) array) {
                out.add(e.getAsLong());
            }
        }
        return out;
    }

    private static List<Map<String, Object>> list(Map<String, List<Map<String, Object>>> map, String userId) {
        return map.computeIfAbsent(userId, id -> new ArrayList<>());
    }

    private static long longOf(Object value) {
        try {
            return Long.parseLong(String.valueOf(value));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
