// Stand-in for the app's cloud backend (not the real service): see the class comment below.
package stubs.backend;

import static stubs.backend.Backend.now;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stubs.backend.Backend.ApiException;
import stubs.backend.Backend.Call;

/**
 * Part of the backend stand-in (see Backend): the body scale (/data-center/scales/...). Weighings
 * are kept in memory per family member; every answer is worked out from them.
 * <p>
 * A weighing posts the scale's raw frame (originalData) and its kind (type): 1 an advertising
 * scale's 31-byte record, 0 a connected (CA 10) scale's packet, 15 a heart rate scale's FFF1/2A9C
 * packet, 11 a weight given as customValue; a hand weighing posts the weight itself. The weight is
 * read out of the frame by the same byte rules the app's ScaleProtocol/ScaleConnector use.
 * <p>
 * Body composition is the real server's work; here it comes from the weight and the member's
 * height, age and sex by these plain formulas (not the real service's), with w kg, h m, a years,
 * male 1/0:
 * <ul>
 * <li>BMI = w / h²; standard weight = 22 h²; obesity degree % = (w - standard) / standard × 100</li>
 * <li>body fat % = 1.2 BMI + 0.23 a - 10.8 male - 5.4 (Deurenberg), at least 3; fat kg = w × fat%</li>
 * <li>fat-free kg = w - fat kg; water kg = 0.73 fat-free; bone kg = 0.055 fat-free;
 * muscle kg = fat-free - bone; skeletal muscle kg = 0.57 muscle; protein % = 100 - fat% - water% - bone%</li>
 * <li>visceral fat level = max(1, round(fat% / 3 - 2)); basal metabolism kcal = 10 w + 625 h - 5 a
 * + (male ? 5 : -161) (Mifflin-St Jeor); body age = a + round((BMI - 22) / 2)</li>
 * <li>score = 100 - 3 |BMI - 22| - |fat% - standard fat%|, standard fat% 15 for men and 25 for
 * women, kept within 40..100</li>
 * </ul>
 * Each indicator's band is the number of its thresholds the value is above; a band is normal when
 * its name is one of the standard or good names.
 */
public class ScaleService {

    static final String[] BODY_NAMES_ZH = {"消瘦", "偏瘦", "标准", "偏胖", "肥胖", "重度"};
    static final String[] BODY_NAMES_EN = {"Thin", "Lean", "Standard", "Overweight", "Obese", "Severe"};
    static final String[] BODY_COLORS = {"#AFD9FD", "#0eb6ed", "#57cf6a", "#f8ab3e", "#fa4f2f", "#d33011"};
    static final String[] FAT_NAMES_ZH = {"偏瘦", "标准", "偏高", "超高"};
    static final String[] FAT_NAMES_EN = {"Lean", "Standard", "High", "Very high"};
    static final String[] FAT_COLORS = {"#0eb6ed", "#57cf6a", "#f8ab3e", "#fa4f2f"};
    static final String[] GOOD_NAMES_ZH = {"不足", "标准", "优"};
    static final String[] GOOD_NAMES_EN = {"Low", "Standard", "Good"};
    static final String[] GOOD_COLORS = {"#0eb6ed", "#57cf6a", "#1ab733"};
    static final String[] HIGH_NAMES_ZH = {"偏低", "标准", "偏高"};
    static final String[] HIGH_NAMES_EN = {"Low", "Standard", "High"};
    static final String[] VISCERAL_NAMES_ZH = {"标准", "偏高", "超高"};
    static final String[] VISCERAL_NAMES_EN = {"Standard", "High", "Very high"};
    static final String[] VISCERAL_COLORS = {"#57cf6a", "#f8ab3e", "#fa4f2f"};

    /** One weighing of one family member. */
    static class Record {
        String id;
        String userId;
        String familyId;
        String time;
        float weight;
        int heartRate;
        int type;
        String originalData;
    }

    private final Backend backend;
    /** Per family member id, oldest first. */
    private final Map<String, List<Record>> records = new HashMap<>();
    /** Per family member id: the target weight. */
    private final Map<String, Float> targets = new HashMap<>();
    /** Per equipment type: the share backgrounds the operator set (image URLs). */
    private final Map<String, List<String>> shareBackgrounds = new HashMap<>();
    private long nextId = 724288000000000000L;

    ScaleService(Backend backend) {
        this.backend = backend;
        // The scale home reads these two switches from the general config list (equipment type 0);
        // the operator turns the entries on through /stub/config/list.
        com.google.gson.JsonObject homeSwitches = new com.google.gson.JsonObject();
        homeSwitches.addProperty("KNOWLEDGE_COMMUNITY_STATE", "0");
        homeSwitches.addProperty("ARTICLE_COLUMN_STATE", "0");
        backend.config.set("list", "0", homeSwitches);
        // The scale's own settings (equipment type 1), as an operator sets them: the header card,
        // report card, measuring screen and trend chart styles (0 the default of each).
        com.google.gson.JsonObject scaleConfig = new com.google.gson.JsonObject();
        for (String key : new String[]{"HOME_PAGE_DIAL_STYLE", "HOME_PAGE_DATA_STYLE", "REPORT_STYLE", "REPORT_SHARE_STYLE",
                "WEIGH_STYLE", "TREND_TABLE_STYLE", "HELP_AND_FEEDBACK_TYPE"}) {
            scaleConfig.addProperty(key, "0");
        }
        scaleConfig.addProperty("SUGGEST_STATE", "1");
        scaleConfig.addProperty("EQUIPMENT_OPERATION_GUIDE", "");
        backend.config.set("list", "1", scaleConfig);
        backend.route("POST", "/data-center/scales/body/fat/weighing", true, this::weighing);
        backend.route("POST", "/data-center/scales/body/fat/hand/weighing", true, this::handWeighing);
        backend.route("GET", "/data-center/scales/body/fat/report/new", true, this::report);
        backend.route("GET", "/data-center/scales/body/fat/norm/detail", true, this::normDetail);
        backend.route("POST", "/data-center/scales/body/fat/query/list", true, this::queryList);
        backend.route("POST", "/data-center/scales/body/fat/weighing/delete", true, this::delete);
        backend.route("POST", "/data-center/scales/body/fat/compare", true, this::compare);
        backend.route("POST", "/data-center/scales/body/fat/trend", true, this::trend);
        backend.route("POST", "/data-center/scales/target/info", true, this::targetInfo);
        backend.route("POST", "/data-center/scales/target/save", true, this::targetSave);
        backend.route("GET", "/data-center/api/v2/config/share/background", false,
                call -> new ArrayList<>(shareBackgrounds.getOrDefault(String.valueOf(call.query.get("equipmentType")), new ArrayList<>())));
    }

    // ---- for tests and runs ----

    /** The weighings of a family member, oldest first. */
    public synchronized List<Float> weights(String familyId) {
        List<Float> list = new ArrayList<>();
        for (Record record : list(familyId)) {
            list.add(record.weight);
        }
        return list;
    }

    public synchronized Float target(String familyId) {
        return targets.get(familyId);
    }

    public synchronized void setShareBackgrounds(String equipmentType, List<String> urls) {
        shareBackgrounds.put(equipmentType, new ArrayList<>(urls));
    }

    // ---- weighing ----

    private synchronized Object weighing(Call call) throws ApiException {
        String familyId = call.required("familyId");
        int type = Integer.parseInt(call.required("type"));
        String data = call.str("originalData");
        Record record = newRecord(call, familyId, call.str("time"));
        record.type = type;
        record.originalData = data;
        if (type == 11) {
            record.weight = Float.parseFloat(call.required("customValue"));
        } else {
            if (data == null || data.isEmpty()) {
                throw new ApiException(Backend.CODE_BAD_PARAM, call.msg("缺少称重数据", "No weighing data"));
            }
            byte[] frame = bytes(data);
            if (type == 1) {
                record.weight = advertisedWeight(frame);
            } else if (type == 0) {
                record.weight = ((frame[5] & 0xFF) << 8 | (frame[6] & 0xFF)) / 10f;
            } else if (type == 15) {
                record.weight = heartRateScaleWeight(frame);
                record.heartRate = frame[10] & 0xFF;
            } else {
                throw new ApiException(Backend.CODE_BAD_PARAM, call.msg("未知的称重类型", "Unknown weighing type"));
            }
        }
        list(familyId).add(record);
        return true;
    }

    private synchronized Object handWeighing(Call call) throws ApiException {
        String familyId = call.required("familyId");
        Record record = newRecord(call, familyId, null);
        record.weight = Float.parseFloat(call.required("weight"));
        record.type = -1;
        list(familyId).add(record);
        return true;
    }

    private Record newRecord(Call call, String familyId, String time) {
        Record record = new Record();
        record.id = String.valueOf(nextId++);
        record.userId = call.userId;
        record.familyId = familyId;
        record.time = time != null ? time : now();
        return record;
    }

    /** The advertising scale's record: 10 FF C0 prefix, VCHM or ADV tag (see ScaleProtocol.parseWeight). */
    static float advertisedWeight(byte[] d) {
        String tag4 = new String(new byte[]{d[5], d[6], d[7], d[8]});
        if ("VCHM".equals(tag4)) {
            return word(d[19], d[20]) / 100f;
        }
        if ((d[0] & 0xFF) == 0x10 && (d[1] & 0xFF) == 0xFF && (d[2] & 0xFF) == 0xC0) {
            int raw = word(d[4], d[5]);
            int unit = (d[10] >> 1) & 3;
            return unit == 0 ? raw / 10f : unit == 1 ? raw / 2f : raw / 100f;
        }
        return word(d[20], d[21]) / 100f;
    }

    /** The heart rate scale's packet: weight word at 6-7 low byte first, units in byte 1 (see ScaleProtocol.handleWeightData). */
    static float heartRateScaleWeight(byte[] v) {
        int raw = word(v[7], v[6]);
        int unit = (v[1] >> 1) & 3;
        float weight = unit == 2 ? raw / 10f : unit == 1 ? raw : raw / 100f;
        int unit2 = (v[1] >> 3) & 3;
        return unit2 == 0 ? weight : unit2 == 1 ? weight / 2 : unit2 == 2 ? weight * 0.4535f : weight * 6.35f;
    }

    private static int word(byte high, byte low) {
        return (high & 0xFF) << 8 | (low & 0xFF);
    }

    // ---- report ----

    /** The body values worked out for one weighing (see the class comment). */
    static class Body {
        float weight, heightM, bmi, standardWeight, obesity, fat, fatKg, fatFree, waterKg, water,
                boneKg, muscleKg, muscle, skeletalKg, skeletal, protein, bmr;
        int age, male, visceral, bodyAge, score;
    }

    Body body(Record record) {
        Map<String, Object> member = backend.accounts.member(record.userId, record.familyId);
        float height = member == null ? 0 : ((Number) member.get("height")).floatValue();
        int sex = member == null ? 0 : ((Number) member.get("sex")).intValue();
        String birthday = member == null ? null : (String) member.get("birthday");
        Body b = new Body();
        b.weight = record.weight;
        b.heightM = (height > 0 ? height : 170) / 100f;
        b.male = sex == 2 ? 0 : 1;
        b.age = age(birthday, record.time);
        b.bmi = b.weight / (b.heightM * b.heightM);
        b.standardWeight = 22 * b.heightM * b.heightM;
        b.obesity = (b.weight - b.standardWeight) / b.standardWeight * 100;
        b.fat = Math.max(3, 1.2f * b.bmi + 0.23f * b.age - 10.8f * b.male - 5.4f);
        b.fatKg = b.weight * b.fat / 100;
        b.fatFree = b.weight - b.fatKg;
        b.waterKg = 0.73f * b.fatFree;
        b.water = b.waterKg / b.weight * 100;
        b.boneKg = 0.055f * b.fatFree;
        b.muscleKg = b.fatFree - b.boneKg;
        b.muscle = b.muscleKg / b.weight * 100;
        b.skeletalKg = 0.57f * b.muscleKg;
        b.skeletal = b.skeletalKg / b.weight * 100;
        b.protein = 100 - b.fat - b.water - b.boneKg / b.weight * 100;
        b.visceral = Math.max(1, Math.round(b.fat / 3 - 2));
        b.bmr = 10 * b.weight + 625 * b.heightM - 5 * b.age + (b.male == 1 ? 5 : -161);
        b.bodyAge = b.age + Math.round((b.bmi - 22) / 2);
        float standardFat = b.male == 1 ? 15 : 25;
        b.score = Math.round(Math.max(40, Math.min(100, 100 - 3 * Math.abs(b.bmi - 22) - Math.abs(b.fat - standardFat))));
        return b;
    }

    /** The indicators of a weighing, in the order the report lists them. */
    List<Map<String, Object>> indicators(Call call, Body b) {
        boolean zh = call.chinese();
        float h2 = b.heightM * b.heightM;
        String[] bodyNames = zh ? BODY_NAMES_ZH : BODY_NAMES_EN;
        String[] fatNames = zh ? FAT_NAMES_ZH : FAT_NAMES_EN;
        String[] goodNames = zh ? GOOD_NAMES_ZH : GOOD_NAMES_EN;
        float[] bmiLimits = {18.5f, 20.5f, 23.0f, 25.5f, 29.9f};
        float[] weightLimits = new float[bmiLimits.length];
        for (int i = 0; i < bmiLimits.length; i++) {
            weightLimits[i] = bmiLimits[i] * h2;
        }
        float[] fatLimits = b.male == 1 ? new float[]{10.6f, 18.1f, 23.4f} : new float[]{20.6f, 28.1f, 33.4f};
        List<Map<String, Object>> list = new ArrayList<>();
        list.add(indicator("17", "17", call.msg("体重", "Weight"), "KG", f2(b.weight), b.weight, weightLimits, bodyNames, BODY_COLORS, null, null, null));
        list.add(indicator("2", "2", "BMI", "", f1(b.bmi), b.bmi, bmiLimits, bodyNames, BODY_COLORS, null, null, null));
        list.add(indicator("1", "1", call.msg("肥胖度", "Obesity"), "%", f1(b.obesity), b.obesity, new float[]{-20, -10, 10, 20, 50}, bodyNames, BODY_COLORS, null, null, null));
        list.add(indicator("3", "3", call.msg("体脂率", "Body fat"), "%", f1(b.fat), b.fat, fatLimits, fatNames, FAT_COLORS, call.msg("脂肪重量", "Fat mass"), f2(b.fatKg), "KG"));
        list.add(indicator("3", "4", call.msg("脂肪重量", "Fat mass"), "KG", f2(b.fatKg), b.fat, fatLimits, fatNames, FAT_COLORS, call.msg("体脂率", "Body fat"), f1(b.fat), "%"));
        list.add(indicator("5", "5", call.msg("骨骼肌率", "Skeletal muscle"), "%", f1(b.skeletal), b.skeletal, new float[]{25, 30}, goodNames, GOOD_COLORS, call.msg("骨骼肌重量", "Skeletal muscle mass"), f1(b.skeletalKg), "KG"));
        list.add(indicator("5", "6", call.msg("骨骼肌重量", "Skeletal muscle mass"), "KG", f1(b.skeletalKg), b.skeletal, new float[]{25, 30}, goodNames, GOOD_COLORS, call.msg("骨骼肌率", "Skeletal muscle"), f1(b.skeletal), "%"));
        list.add(indicator("7", "7", call.msg("肌肉率", "Muscle"), "%", f1(b.muscle), b.muscle, new float[]{44.0f, 52.4f}, goodNames, GOOD_COLORS, call.msg("肌肉重量", "Muscle mass"), f1(b.muscleKg), "KG"));
        list.add(indicator("7", "8", call.msg("肌肉重量", "Muscle mass"), "KG", f1(b.muscleKg), b.muscle, new float[]{44.0f, 52.4f}, goodNames, GOOD_COLORS, call.msg("肌肉率", "Muscle"), f1(b.muscle), "%"));
        list.add(indicator("9", "9", call.msg("内脏脂肪", "Visceral fat"), call.msg("级", "level"), String.valueOf(b.visceral), b.visceral, new float[]{9, 14},
                zh ? VISCERAL_NAMES_ZH : VISCERAL_NAMES_EN, VISCERAL_COLORS, null, null, null));
        list.add(indicator("10", "10", call.msg("水分", "Water"), "%", f1(b.water), b.water, new float[]{49.5f, 52.9f}, goodNames, GOOD_COLORS, call.msg("水含量", "Water mass"), f1(b.waterKg), "KG"));
        list.add(indicator("10", "11", call.msg("水含量", "Water mass"), "KG", f1(b.waterKg), b.water, new float[]{49.5f, 52.9f}, goodNames, GOOD_COLORS, call.msg("水分", "Water"), f1(b.water), "%"));
        float bmrLimit = b.male == 1 ? 1500 : 1200;
        list.add(indicator("12", "12", call.msg("基础代谢", "Basal metabolism"), "kcal", f1(b.bmr), b.bmr, new float[]{bmrLimit},
                new String[]{call.msg("偏低", "Low"), call.msg("优", "Good")}, new String[]{"#0eb6ed", "#57cf6a"}, null, null, null));
        float boneLow = 0.04f * b.weight;
        list.add(indicator("13", "13", call.msg("骨量", "Bone mass"), "KG", f1(b.boneKg), b.boneKg, new float[]{boneLow, boneLow + 0.7f},
                zh ? HIGH_NAMES_ZH : HIGH_NAMES_EN, new String[]{"#0eb6ed", "#57cf6a", "#f8ab3e"}, null, null, null));
        list.add(indicator("14", "14", call.msg("蛋白质", "Protein"), "%", f1(b.protein), b.protein, new float[]{16, 20}, goodNames, GOOD_COLORS, null, null, null));
        Map<String, Object> fatFree = indicator("15", "15", call.msg("去脂重量", "Fat-free mass"), "KG", f1(b.fatFree), 0, null, null, null, null, null, null);
        fatFree.put("level", "");
        fatFree.put("levelColor", "#6CE657");
        fatFree.put("isNormal", 1);
        list.add(fatFree);
        boolean young = b.bodyAge <= b.age;
        Map<String, Object> bodyAge = indicator("16", "16", call.msg("身体年龄", "Body age"), call.msg("岁", "yrs"), String.valueOf(b.bodyAge), 0, null, null, null, null, null, null);
        bodyAge.put("levelNormNameArr", new String[]{call.msg("年轻", "Young"), call.msg("偏大", "Older")});
        bodyAge.put("levelNormColorArr", new String[]{"#57cf6a", "#f8ab3e"});
        bodyAge.put("level", young ? call.msg("年轻", "Young") : call.msg("偏大", "Older"));
        bodyAge.put("levelColor", young ? "#57cf6a" : "#f8ab3e");
        bodyAge.put("isNormal", young ? 1 : 0);
        list.add(bodyAge);
        return list;
    }

    private static Map<String, Object> indicator(String type, String actType, String name, String unit, String num, float value,
                                                 float[] limits, String[] names, String[] colors,
                                                 String secondName, String secondValue, String secondUnit) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("type", type);
        m.put("actType", actType);
        m.put("icon", "");
        m.put("name", name);
        m.put("unit", unit);
        m.put("num", num);
        if (limits != null) {
            int band = 0;
            List<String> limitTexts = new ArrayList<>();
            for (float limit : limits) {
                if (value > limit) {
                    band++;
                }
                limitTexts.add(f1(limit));
            }
            String level = names[band];
            m.put("level", level);
            m.put("levelColor", colors[band]);
            m.put("levelNormNumArr", limitTexts);
            m.put("levelNormNameArr", names);
            m.put("levelNormColorArr", colors);
            boolean normal = level.equals("标准") || level.equals("Standard") || level.equals("优") || level.equals("Good");
            m.put("isNormal", normal ? 1 : 0);
            m.put("scaleEmojiStatus", normal ? 2 : 1);
        } else {
            m.put("levelNormNumArr", null);
            m.put("levelNormNameArr", null);
            m.put("levelNormColorArr", null);
            m.put("scaleEmojiStatus", 0);
        }
        m.put("details", "1");
        m.put("scaleEmojiUrl", "");
        m.put("secondIndicatorName", secondName);
        m.put("secondIndicatorValue", secondValue);
        m.put("secondIndicatorUnit", secondUnit);
        m.put("healthAnalyse", "");
        return m;
    }

    /** WeightReportDetailBean: the record asked for by id, else the member's newest; null when there is none. */
    private synchronized Object report(Call call) throws ApiException {
        String id = call.query.get("id");
        Record record;
        if (id != null && !id.isEmpty()) {
            record = find(call, id);
        } else {
            List<Record> list = list(String.valueOf(call.query.get("familyId")));
            record = list.isEmpty() ? null : list.get(list.size() - 1);
        }
        if (record == null) {
            return null;
        }
        List<Record> list = list(record.familyId);
        int index = list.indexOf(record);
        Record previous = index > 0 ? list.get(index - 1) : null;
        Body b = body(record);
        Map<String, Object> member = backend.accounts.member(record.userId, record.familyId);
        List<Map<String, Object>> indicators = indicators(call, b);
        Map<String, Object> report = new LinkedHashMap<>();
        report.put("id", record.id);
        report.put("userId", Long.parseLong(record.userId));
        report.put("familyId", Long.parseLong(record.familyId));
        report.put("nickName", member == null ? "" : member.get("nickname"));
        report.put("avatar", member == null ? "" : member.get("avatar"));
        report.put("createTime", record.time);
        report.put("weight", round2(b.weight));
        report.put("score", b.score);
        report.put("lastCreateTime", previous == null ? "" : previous.time);
        float weightChange = previous == null ? 0 : record.weight - previous.weight;
        float fatChange = previous == null ? 0 : b.fat - body(previous).fat;
        report.put("weightChange", round2(Math.abs(weightChange)));
        report.put("weightUpOrDown", weightChange < 0 ? -1 : 1);
        report.put("bodyFatChange", round2(Math.abs(fatChange)));
        report.put("bodyFatUpOrDown", fatChange < 0 ? -1 : 1);
        report.put("bodyFatChangeStr", f1(Math.abs(fatChange)) + "%");
        report.put("indicatorsDetailsVO", indicators.get(0));
        report.put("suggest", indicators.get(1).get("isNormal").equals(1)
                ? call.msg("体重标准，请继续保持～", "Your weight is in the standard range, keep it up.")
                : call.msg("体重不在标准范围，注意饮食和锻炼哦～", "Your weight is outside the standard range: mind your diet and exercise."));
        int band = bmiBand(b.bmi);
        report.put("emojiStatus", band <= 1 ? 1 : band == 2 ? 2 : 3);
        report.put("tag", 1);
        report.put("scaleEmojiStatus", indicators.get(0).get("scaleEmojiStatus"));
        report.put("scaleEmojiUrl", "");
        report.put("bodyType", band + 1);
        report.put("indicatorsDetailsVOS", indicators);
        report.put("shareUrl", null);
        report.put("heartRate", record.heartRate);
        return report;
    }

    private static int bmiBand(float bmi) {
        return bmi <= 18.5f ? 0 : bmi <= 20.5f ? 1 : bmi <= 23f ? 2 : bmi <= 25.5f ? 3 : bmi <= 29.9f ? 4 : 5;
    }

    /** ReportIndicatorDetailBean: one indicator (by type) of one weighing. */
    private synchronized Object normDetail(Call call) throws ApiException {
        Record record = find(call, call.query.get("id"));
        String type = call.query.get("type");
        for (Map<String, Object> indicator : indicators(call, body(record))) {
            if (indicator.get("type").equals(type)) {
                Map<String, Object> detail = new LinkedHashMap<>(indicator);
                detail.put("id", record.id);
                detail.put("description", indicator.get("name") + ": " + indicator.get("num") + " " + indicator.get("unit"));
                detail.put("healthSuggestion", indicator.get("isNormal").equals(1)
                        ? call.msg("保持良好的作息。", "Keep your good habits.")
                        : call.msg("请注意调整。", "Worth working on."));
                detail.put("foodSuggestion", call.msg("均衡饮食。", "Eat a balanced diet."));
                detail.put("sportSuggestion", call.msg("每周运动三次以上。", "Exercise three times a week or more."));
                return detail;
            }
        }
        throw new ApiException(Backend.CODE_BAD_PARAM, call.msg("没有该指标", "No such indicator"));
    }

    // ---- history, compare, trend ----

    /** PageData of WeightHistoryBean, newest first. */
    private synchronized Object queryList(Call call) throws ApiException {
        List<Record> list = new ArrayList<>(list(call.required("familyId")));
        java.util.Collections.reverse(list);
        int pageNum = Math.max(1, Integer.parseInt(call.required("pageNum")));
        int pageSize = Math.max(1, Integer.parseInt(call.required("pageSize")));
        List<Map<String, Object>> page = new ArrayList<>();
        for (int i = (pageNum - 1) * pageSize; i < Math.min(list.size(), pageNum * pageSize); i++) {
            Record record = list.get(i);
            Body b = body(record);
            List<Map<String, Object>> indicators = indicators(call, b);
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("id", record.id);
            item.put("time", record.time);
            item.put("weight", f2(b.weight));
            item.put("bmi", f2(b.bmi));
            item.put("level", indicators.get(1).get("level"));
            item.put("levelColor", indicators.get(1).get("levelColor"));
            item.put("fatWeight", f2(b.fatKg));
            item.put("fatWeightDes", indicators.get(4).get("level"));
            item.put("fat", String.valueOf(Math.round(b.fat)));
            item.put("fatDes", indicators.get(3).get("level"));
            page.add(item);
        }
        int pages = (list.size() + pageSize - 1) / pageSize;
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("pageNum", pageNum);
        data.put("pageSize", pageSize);
        data.put("total", list.size());
        data.put("pages", pages);
        data.put("list", page);
        data.put("lastPage", pageNum >= pages);
        return data;
    }

    private synchronized Object delete(Call call) throws ApiException {
        JsonElement ids = call.body.get("ids");
        if (ids == null || !ids.isJsonArray()) {
            throw new ApiException(Backend.CODE_BAD_PARAM, call.msg("参数错误: ids", "Missing parameter: ids"));
        }
        for (JsonElement id : (JsonArray) ids) {
            Record record = find(call, id.getAsString());
            list(record.familyId).remove(record);
        }
        return true;
    }

    /** CompareBean: the older of the two records is first, the change is newer minus older. */
    private synchronized Object compare(Call call) throws ApiException {
        Record a = find(call, call.required("firstId"));
        Record b = find(call, call.required("secondId"));
        List<Record> list = list(a.familyId);
        if (list.indexOf(a) > list.indexOf(b)) {
            Record t = a;
            a = b;
            b = t;
        }
        Body first = body(a);
        Body second = body(b);
        List<Map<String, Object>> firstIndicators = indicators(call, first);
        List<Map<String, Object>> secondIndicators = indicators(call, second);
        Map<String, Object> member = backend.accounts.member(a.userId, a.familyId);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("name", member == null ? "" : member.get("nickname"));
        data.put("avatar", member == null ? "" : member.get("avatar"));
        data.put("avatarType", member == null ? "" : member.get("avatarType"));
        data.put("sex", member == null ? 0 : member.get("sex"));
        float weightChange = second.weight - first.weight;
        float bmiChange = second.bmi - first.bmi;
        data.put("weightChange", round2(weightChange));
        data.put("weightFlag", weightChange < 0 ? -1 : weightChange > 0 ? 1 : 0);
        data.put("bmiChange", round2(bmiChange));
        data.put("bmiFlag", bmiChange < 0 ? -1 : bmiChange > 0 ? 1 : 0);
        data.put("firstTime", a.time);
        data.put("secondTime", b.time);
        data.put("spacingDay", Math.abs(dayNumber(b.time) - dayNumber(a.time)));
        List<Map<String, Object>> rows = new ArrayList<>();
        for (int i = 0; i < firstIndicators.size(); i++) {
            Map<String, Object> f = firstIndicators.get(i);
            Map<String, Object> s = secondIndicators.get(i);
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("type", Integer.parseInt((String) f.get("type")));
            row.put("icon", null);
            row.put("name", f.get("name"));
            row.put("firstUnit", f.get("unit"));
            row.put("firstNum", f.get("num"));
            row.put("firstLevel", f.get("level"));
            row.put("firstLevelColor", f.get("levelColor"));
            row.put("secondUnit", s.get("unit"));
            row.put("secondNum", s.get("num"));
            row.put("secondLevel", s.get("level"));
            row.put("secondLevelColor", s.get("levelColor"));
            rows.add(row);
        }
        data.put("compareIndicatorsVOS", rows);
        return data;
    }

    /** SydeVanBean: weight, BMI and body fat (a fraction) over the last 7, 30, 90 or 180 days (dimension 1-4). */
    private synchronized Object trend(Call call) throws ApiException {
        int dimension = Integer.parseInt(call.required("dimension"));
        int days = dimension == 1 ? 7 : dimension == 2 ? 30 : dimension == 3 ? 90 : 180;
        long today = dayNumber(now());
        List<Record> inRange = new ArrayList<>();
        for (Record record : list(call.required("familyId"))) {
            if (today - dayNumber(record.time) < days) {
                inRange.add(record);
            }
        }
        List<float[]> values = new ArrayList<>();
        for (Record record : inRange) {
            Body b = body(record);
            values.add(new float[]{b.weight, b.bmi, b.fat / 100});
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("sydeVanVO", series(inRange, values, 0));
        data.put("bmiTrendVO", series(inRange, values, 1));
        data.put("fatTrendVO", series(inRange, values, 2));
        return data;
    }

    private static Map<String, Object> series(List<Record> records, List<float[]> values, int k) {
        Map<String, Object> s = new LinkedHashMap<>();
        List<Map<String, Object>> points = new ArrayList<>();
        java.util.Set<Long> dayset = new java.util.HashSet<>();
        float max = 0;
        float min = 0;
        for (int i = 0; i < records.size(); i++) {
            float v = values.get(i)[k];
            max = i == 0 ? v : Math.max(max, v);
            min = i == 0 ? v : Math.min(min, v);
            dayset.add(dayNumber(records.get(i).time));
            Map<String, Object> p = new LinkedHashMap<>();
            p.put("id", Long.parseLong(records.get(i).id));
            p.put("value", k == 2 ? Math.round(v * 10000) / 10000f : round2(v));
            p.put("time", records.get(i).time);
            points.add(p);
        }
        float change = records.isEmpty() ? 0 : values.get(values.size() - 1)[k] - values.get(0)[k];
        s.put("days", dayset.size());
        s.put("changeValue", k == 2 ? Math.round(change * 10000) / 10000f : round2(change));
        s.put("maxValue", max);
        s.put("minValue", min);
        s.put("trendVOS", points);
        return s;
    }

    // ---- target ----

    /**
     * WeightTargetBean, null while none is set; completeStatus "1" while the target is being worked
     * towards, "2" once the newest weighing has reached it (the home card then offers a new one).
     */
    private synchronized Object targetInfo(Call call) throws ApiException {
        String familyId = call.required("familyId");
        Float target = targets.get(familyId);
        if (target == null) {
            return null;
        }
        List<Record> list = list(familyId);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("id", Math.abs(familyId.hashCode()));
        data.put("familyId", familyId);
        data.put("weight", target);
        boolean reached = false;
        if (list.size() > 0) {
            float first = list.get(0).weight;
            float last = list.get(list.size() - 1).weight;
            reached = first >= target ? last <= target : last >= target;
        }
        data.put("completeStatus", reached ? "2" : "1");
        return data;
    }

    private synchronized Object targetSave(Call call) throws ApiException {
        targets.put(call.required("familyId"), Float.parseFloat(call.required("weight")));
        return true;
    }

    // ---- helpers ----

    private List<Record> list(String familyId) {
        return records.computeIfAbsent(familyId, id -> new ArrayList<>());
    }

    /** A record of the calling user by id. */
    private Record find(Call call, String id) throws ApiException {
        for (List<Record> list : records.values()) {
            for (Record record : list) {
                if (record.id.equals(id) && record.userId.equals(call.userId)) {
                    return record;
                }
            }
        }
        throw new ApiException(Backend.CODE_BAD_PARAM, call.msg("记录不存在", "No such record"));
    }

    static int age(String birthday, String at) {
        if (birthday == null || birthday.length() < 4) {
            return 30;
        }
        try {
            return Integer.parseInt(at.substring(0, 4)) - Integer.parseInt(birthday.substring(0, 4));
        } catch (NumberFormatException e) {
            return 30;
        }
    }

    static long dayNumber(String time) {
        try {
            Calendar c = Calendar.getInstance();
            c.setTime(new SimpleDateFormat("yyyy-MM-dd").parse(time.substring(0, 10)));
            return (c.getTimeInMillis() + c.get(Calendar.ZONE_OFFSET) + c.get(Calendar.DST_OFFSET)) / 86400000L;
        } catch (Exception e) {
            return 0;
        }
    }

    static String f1(float v) {
        return String.format(java.util.Locale.ENGLISH, "%.1f", v);
    }

    static String f2(float v) {
        return String.format(java.util.Locale.ENGLISH, "%.2f", v);
    }

    static float round2(float v) {
        return Math.round(v * 100) / 100f;
    }

    static byte[] bytes(String hex) {
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
        }
        return bytes;
    }
}
