/*
 * Answers the app's HTTP calls with fixed JSON bodies instead of server data. buildMockResponse
 * takes the request from an OkHttp interceptor chain. stripQuery cuts UrlConstants.URL_PREFIX and
 * the query string off the URL. mockResponse then switches on the remaining path and either
 * returns a literal body or calls a helper that picks one by a query parameter. A non-empty body
 * becomes a 200 application/json response; an unknown path or an unmatched parameter sends null
 * back to the caller. No fields exist, so nothing is kept between calls, and only
 * buildTaskResponse reads the current member.
 */
package app.api;

import android.text.TextUtils;

import com.quatatix.smart.core.databean.SmartMemberBean;

import app.config.MemberManager;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import rope.common.UrlConstants;

/**
 * Every member is static and the class declares no fields, so it is used without an instance and
 * every call sees the same literals. Most bodies share one envelope: a time string, a numeric code
 * of 0, a msg text, a data payload and a taskMsg string. The three body-dimension bodies are
 * exceptions: they end right after data and have no taskMsg. The type of data also varies by path:
 * a number, an object, an array of objects or an array of strings.
 */
public class BodyReport {

    /**
     * Returns a canned JSON response for the given API path, or null when none is defined.
     */
    public static String mockResponse(String path, Request request) {


        // banner starts as null and stays null when no label matches, because the switch has no
        // default branch. buildMockResponse treats that null, like an empty string, as "no canned
        // response". Every case either assigns a literal or assigns the result of a helper. A
        // helper may itself return null for a parameter value it does not list, and that null
        // reaches the caller the same way as an unmatched path. No case assigns an empty string.
        String banner = null;

        // The switch matches the exact path text, so it is case-sensitive and literal. A trailing
        // slash, a host left in place because the URL lacked the prefix, or the hyphenated
        // data-center versus the unhyphenated datacenter spelling each lead to a different label
        // or to none. path must be non-null, because switching on a null String throws
        // NullPointerException. The value built by stripQuery is an element taken from a split
        // result.
        switch (path) {
            // Serves seven day buckets. Each bucket pairs a month/day label with an integer
            // totalCount. No query parameter is read, so every request to this path gets the
            // identical week, whichever member or range the client asked for. The totals here are
            // JSON numbers. The sport record bodies further down send comparable totals as
            // strings.
            case "/data-center/sport/statistics/to/day/list":
                // The first bucket holds totalCount 0 and the largest holds 421. A chart scaled to
                // the maximum therefore draws the first bar empty. The labels are already
                // formatted as month/day text, so the client does no date formatting of its own
                // for them. The buckets are listed oldest first.
                banner = "{\"time\":\"2022-05-20 01:03:39\",\"code\":0,\"msg\":\"successful!\",\"data\":{\"statisticsToDayVOS\":[{\"totalCount\":0,\"time\":\"05/16\"},{\"totalCount\":280,\"time\":\"05/17\"},{\"totalCount\":128,\"time\":\"05/18\"},{\"totalCount\":421,\"time\":\"05/19\"},{\"totalCount\":224,\"time\":\"05/20\"},{\"totalCount\":256,\"time\":\"05/21\"},{\"totalCount\":127,\"time\":\"05/22\"}]},\"taskMsg\":\"\"}";
                break;
            // data is a bare number here, 0, rather than an object or an array. Code that reads
            // data as an object cannot be shared with this path without a type check. No request
            // field is read, so the count never changes between calls.
            case "/data-center/question/unread/number":
                banner = "{\"time\":\"2022-05-13 16:21:19\",\"code\":0,\"msg\":\"successful!\",\"data\":0,\"taskMsg\":\"\"}";
                break;
            // Returns a single object whose familyId equals the id of the second member in the
            // member-list body below. The detailed body-fat report carries the same familyId, so
            // the target, member and report bodies all describe one family member. completeStatus
            // is sent as the string "1". weight is a JSON number.
            case "/data-center/scales/target/info":
                // weight is written as 63.00. Once parsed into a double, 63.00 and 63 are the same
                // value; only the literal text keeps the two decimals. The object has an id of its
                // own, separate from the familyId it belongs to.
                banner = "{\"time\":\"2022-04-22 15:55:52\",\"code\":0,\"msg\":\"successful!\",\"data\":{\"id\":5222207,\"familyId\":1100817,\"weight\":63.00,\"completeStatus\":\"1\"},\"taskMsg\":\"\"}";
                break;
            // data is an array of exactly two members. Each member has id, sex, nickname,
            // birthday, height, weight, waistline, avatarType and an empty thirdFamilyId. The ids
            // differ by one, and the higher id is the familyId that the target and report bodies
            // use. No query parameter is read, so the list never changes between calls.
            case "/data-center/family/member/list":
                // Both members share the same birthday, height 170 and waistline 80. They differ
                // in sex (2 and 1), weight (60.00 and 61.00) and avatarType ("5" and "2").
                // avatarType is a string, the same kind of value that buildTaskResponse copies
                // into a ranking row's avatar field from the current member's getAvatarType.
                banner = "{\"time\":\"2022-04-22 16:12:22\",\"code\":0,\"msg\":\"successful!\",\"data\":[{\"id\":1100818,\"sex\":2,\"nickname\":\"Alice\",\"birthday\":\"1995-01-01\",\"height\":170,\"weight\":60.00,\"waistline\":80,\"avatarType\":\"5\",\"thirdFamilyId\":\"\"},{\"id\":1100817,\"sex\":1,\"nickname\":\"Bob \",\"birthday\":\"1995-01-01\",\"height\":170,\"weight\":61.00,\"waistline\":80,\"avatarType\":\"2\",\"thirdFamilyId\":\"\"}],\"taskMsg\":\"\"}";
                break;
            // The request body is never read on this path. Whatever member the client submits, the
            // response describes the same saved member, with id 1100823. That id is not in the
            // member-list body, so listing members after a save still shows only the two fixed
            // members.
            case "/data-center/family/member/save":
                // waistline is JSON null in this body, while the member-list body sends 80 for
                // both members. Code reading a saved member therefore meets a null waistline.
                // weight is 60 without decimals here, while the list body writes 60.00.
                banner = "{\"time\":\"2022-04-22 17:05:52\",\"code\":0,\"msg\":\"successful!\",\"data\":{\"id\":1100823,\"sex\":1,\"nickname\":\"门口\",\"birthday\":\"1995-01-01\",\"height\":170,\"weight\":60,\"waistline\":null,\"avatarType\":\"1\"},\"taskMsg\":\"\"}";
                break;
            // The detailed report's top-level figures agree with the list and trend bodies. weight
            // 53.45 is the newest list row. weightChange 9.80 equals 53.45 minus 43.65, which is
            // the oldest list row and also the first trend point. bodyFatChange 10.0 is the newest
            // fat percentage, 15, minus the oldest, 5, and bodyFatChangeStr is that figure with a
            // percent sign. indicatorsDetailsVO repeats the first element of indicatorsDetailsVOS,
            // the type 17 row.
            case "/data-center/scales/body/fat/report/new": // 报告详情
                // Each indicator row carries n thresholds in levelNormNumArr, n + 1 names in
                // levelNormNameArr and one color per name. level is the name of the band holding
                // num, and levelColor is that band's color. For the type 2 row, num 18.5 against
                // thresholds 18.5, 20.5, 23.0, 25.5 and 29.9 takes band 0, so a value equal to a
                // threshold stays in the lower band. Rows for types 3, 5, 7 and 10 come in pairs
                // with distinct actType values (3/4, 5/6, 7/8, 10/11). Each partner points at the
                // other through secondIndicatorName and secondIndicatorValue.
                banner = "{\"time\":\"2022-04-22 15:55:52\",\"code\":0,\"msg\":\"successful!\",\"data\":{\"id\":\"724288179145801728\",\"userId\":7377411,\"familyId\":1100817,\"nickName\":\"张三\","
                        + "\"avatar\":\"0\",\"createTime\":\"2022-04-22 15:42:00\",\"weight\":53.45,\"score\":62,\"lastCreateTime\":\"2022.04.18:00\",\"weightChange\":9.80,\"weightUpOrDown\":1,\"bodyFatChange\":10.0,\"bodyFatUpOrDown\":1,"
                        + "\"bodyFatChangeStr\":\"10.0%\",\"indicatorsDetailsVO\":{\"type\":\"17\",\"actType\":\"17\",\"icon\":\"https://images.example/media/2021-09-17/0bebe328-1fc5-4fbe-8764-33c464ab96f8.png\",\"name\":\"体重\",\"unit\":\"KG\",\"num\":\"53.45\",\"level\":\"消瘦\",\"levelColor\":\"#AFD9FD\","
                        + "\"levelNormNumArr\":[\"53.5\",\"59.2\",\"66.5\",\"73.7\",\"86.4\"],\"levelNormNameArr\":[\"消瘦\",\"偏瘦\",\"标准\",\"偏胖\",\"肥胖\",\"重度\"],\"levelNormColorArr\":[\"#AFD9FD\",\"#0eb6ed\",\"#57cf6a\",\"#f8ab3e\",\"#fa4f2f\",\"#d33011\"],"
                        + "\"details\":\"1\",\"isNormal\":0,\"scaleEmojiStatus\":1,\"scaleEmojiUrl\":\"https://images.example/media/2021-09-16/2deee1ad-1cd3-4a95-b9b8-1fa5ef796f34.png\",\"secondIndicatorName\":null,"
                        + "\"secondIndicatorValue\":null,\"secondIndicatorUnit\":null,\"healthAnalyse\":\"健康分析\",\"levelCn\":\"消瘦\",\"nameKey\":\"weight\",\"levelEng\":\"thin\"},\"suggest\":\"你太瘦弱啦，不过体重有所升高，要注意增加营养和锻炼哦～\","
                        + "\"emojiStatus\":3,\"tag\":1,\"scaleEmojiStatus\":1,\"scaleEmojiUrl\":\"https://images.example/media/2021-09-16/2deee1ad-1cd3-4a95-b9b8-1fa5ef796f34.png\",\"bodyType\":1,\"indicatorsDetailsVOS\":["
                        + "{\"type\":\"17\",\"actType\":\"17\",\"icon\":\"https://images.example/media/2021-09-17/0bebe328-1fc5-4fbe-8764-33c464ab96f8.png\",\"name\":\"体重\",\"unit\":\"KG\",\"num\":\"53.45\",\"level\":\"消瘦\",\"levelColor\":\"#AFD9FD\","
                        + "\"levelNormNumArr\":[\"53.5\",\"59.2\",\"66.5\",\"73.7\",\"86.4\"],\"levelNormNameArr\":[\"消瘦\",\"偏瘦\",\"标准\",\"偏胖\",\"肥胖\",\"重度\"],\"levelNormColorArr\":[\"#AFD9FD\",\"#0eb6ed\",\"#57cf6a\",\"#f8ab3e\",\"#fa4f2f\",\"#d33011\"],"
                        + "\"details\":\"1\",\"isNormal\":0,\"scaleEmojiStatus\":1,\"scaleEmojiUrl\":\"https://images.example/media/2021-09-16/2deee1ad-1cd3-4a95-b9b8-1fa5ef796f34.png\",\"secondIndicatorName\":null,\"secondIndicatorValue\":null,"
                        + "\"secondIndicatorUnit\":null,\"healthAnalyse\":\"健康分析\",\"levelCn\":\"消瘦\",\"nameKey\":\"weight\",\"levelEng\":\"thin\"},"
                        + "{\"type\":\"2\",\"actType\":\"2\",\"icon\":\"https://images.example/media/2021-09-17/e1f37f58-030d-4d22-b677-6e52e252d0de.png\",\"name\":\"BMI\",\"unit\":\"\",\"num\":\"18.5\",\"level\":\"消瘦\",\"levelColor\":\"#AFD9FD\","
                        + "\"levelNormNumArr\":[\"18.5\",\"20.5\",\"23.0\",\"25.5\",\"29.9\"],\"levelNormNameArr\":[\"消瘦\",\"偏瘦\",\"标准\",\"偏胖\",\"肥胖\",\"重度\"],\"levelNormColorArr\":[\"#AFD9FD\",\"#0eb6ed\",\"#57cf6a\",\"#f8ab3e\",\"#fa4f2f\",\"#d33011\"],"
                        + "\"details\":\"1\",\"isNormal\":0,\"scaleEmojiStatus\":1,\"scaleEmojiUrl\":\"https://images.example/media/2021-09-16/2deee1ad-1cd3-4a95-b9b8-1fa5ef796f34.png\",\"secondIndicatorName\":null,\"secondIndicatorValue\":null,"
                        + "\"secondIndicatorUnit\":null,\"healthAnalyse\":\"健康分析\",\"levelCn\":\"消瘦\",\"nameKey\":\"bmi\",\"levelEng\":\"thin\"},"
                        + "{\"type\":\"1\",\"actType\":\"1\",\"icon\":\"https://images.example/media/2021-09-17/6997a4e7-1e68-452b-ac44-c4fced350ba6.png\",\"name\":\"肥胖度\",\"unit\":\"%\",\"num\":\"-15.2\",\"level\":\"偏瘦\",\"levelColor\":\"#0eb6ed\","
                        + "\"levelNormNumArr\":[\"-20.0\",\"-10.0\",\"10.0\",\"20.0\",\"50.0\"],\"levelNormNameArr\":[\"消瘦\",\"偏瘦\",\"标准\",\"偏胖\",\"肥胖\",\"重度\"],\"levelNormColorArr\":[\"#AFD9FD\",\"#0eb6ed\",\"#57cf6a\",\"#f8ab3e\",\"#fa4f2f\",\"#d33011\"],"
                        + "\"details\":\"1\",\"isNormal\":0,\"scaleEmojiStatus\":2,\"scaleEmojiUrl\":\"https://images.example/media/2021-09-16/92741f5b-3dda-43ab-98ed-d7b34a1f4c74.png\",\"secondIndicatorName\":null,\"secondIndicatorValue\":null,"
                        + "\"secondIndicatorUnit\":null,\"healthAnalyse\":\"健康分析\",\"levelCn\":\"偏瘦\",\"nameKey\":\"obesity\",\"levelEng\":\"lean\"},"
                        + "{\"type\":\"3\",\"actType\":\"3\",\"icon\":\"https://images.example/media/2021-09-17/57328532-64db-4ef1-8e51-f9f1b1f317d5.png\",\"name\":\"体脂率\",\"unit\":\"%\",\"num\":\"15.0\",\"level\":\"标准\",\"levelColor\":\"#57cf6a\","
                        + "\"levelNormNumArr\":[\"10.6\",\"18.1\",\"23.4\"],\"levelNormNameArr\":[\"偏瘦\",\"标准\",\"偏高\",\"超高\"],\"levelNormColorArr\":[\"#0eb6ed\",\"#57cf6a\",\"#f8ab3e\",\"#fa4f2f\"],\"details\":\"1\",\"isNormal\":1,"
                        + "\"scaleEmojiStatus\":2,\"scaleEmojiUrl\":\"https://images.example/media/2021-09-16/f84956c4-d4a2-4b5b-8ba9-22cb68953123.png\",\"secondIndicatorName\":\"脂肪重量\",\"secondIndicatorValue\":\"8.0\","
                        + "\"secondIndicatorUnit\":\"KG\",\"healthAnalyse\":\"健康分析\",\"levelCn\":\"标准\",\"nameKey\":\"body.fat\",\"levelEng\":null},"
                        + "{\"type\":\"3\",\"actType\":\"4\",\"icon\":\"https://images.example/media/2021-09-17/5543788e-a243-4f00-a57a-40a5ea42c93c.png\",\"name\":\"脂肪重量\",\"unit\":\"KG\",\"num\":\"8.02\",\"level\":\"标准\",\"levelColor\":\"#57cf6a\","
                        + "\"levelNormNumArr\":[\"10.6\",\"18.1\",\"23.4\"],\"levelNormNameArr\":[\"偏瘦\",\"标准\",\"偏高\",\"超高\"],\"levelNormColorArr\":[\"#0eb6ed\",\"#57cf6a\",\"#f8ab3e\",\"#fa4f2f\"],\"details\":\"1\",\"isNormal\":1,"
                        + "\"scaleEmojiStatus\":2,\"scaleEmojiUrl\":\"https://images.example/media/2021-09-16/f84956c4-d4a2-4b5b-8ba9-22cb68953123.png\",\"secondIndicatorName\":\"体脂率\",\"secondIndicatorValue\":\"15.0\","
                        + "\"secondIndicatorUnit\":\"%\",\"healthAnalyse\":\"健康分析\",\"levelCn\":\"标准\",\"nameKey\":\"fat.weight\",\"levelEng\":null},"
                        + "{\"type\":\"5\",\"actType\":\"5\",\"icon\":\"https://images.example/media/2021-09-17/24b4e0b3-35a6-4383-a0ad-ba079e6c5385.png\",\"name\":\"骨骼肌率\",\"unit\":\"%\",\"num\":\"43.0\",\"level\":\"优\",\"levelColor\":\"#1ab733\","
                        + "\"levelNormNumArr\":[\"25\",\"30\"],\"levelNormNameArr\":[\"不足\",\"标准\",\"优\"],\"levelNormColorArr\":[\"#0eb6ed\",\"#57cf6a\",\"#1ab733\"],\"details\":\"1\",\"isNormal\":1,\"scaleEmojiStatus\":3,"
                        + "\"scaleEmojiUrl\":\"https://images.example/media/2021-09-16/f84956c4-d4a2-4b5b-8ba9-22cb68953123.png\",\"secondIndicatorName\":\"骨骼肌重量\",\"secondIndicatorValue\":\"22.8\",\"secondIndicatorUnit\":\"KG\","
                        + "\"healthAnalyse\":\"健康分析\",\"levelCn\":\"优\",\"nameKey\":\"skeletal.muscle\",\"levelEng\":null},"
                        + "{\"type\":\"5\",\"actType\":\"6\",\"icon\":\"https://images.example/media/2021-02-03/f58f07ec-bf80-4e33-aa31-62a8dbf6f9da.png\",\"name\":\"骨骼肌重量\",\"unit\":\"KG\",\"num\":\"22.8\",\"level\":\"优\",\"levelColor\":\"#1ab733\","
                        + "\"levelNormNumArr\":[\"25\",\"30\"],\"levelNormNameArr\":[\"不足\",\"标准\",\"优\"],\"levelNormColorArr\":[\"#0eb6ed\",\"#57cf6a\",\"#1ab733\"],\"details\":\"1\",\"isNormal\":1,\"scaleEmojiStatus\":3,"
                        + "\"scaleEmojiUrl\":\"https://images.example/media/2021-09-16/f84956c4-d4a2-4b5b-8ba9-22cb68953123.png\",\"secondIndicatorName\":\"骨骼肌率\",\"secondIndicatorValue\":\"43.0\",\"secondIndicatorUnit\":\"%\","
                        + "\"healthAnalyse\":\"健康分析\",\"levelCn\":\"优\",\"nameKey\":\"skeletal.muscle.weight\",\"levelEng\":null},"
                        + "{\"type\":\"7\",\"actType\":\"7\",\"icon\":\"https://images.example/media/2021-09-17/f77e5398-3cfb-4e59-8bd8-6445b23d15d9.png\",\"name\":\"肌肉率\",\"unit\":\"%\",\"num\":\"75.0\",\"level\":\"优\",\"levelColor\":\"#1ab733\","
                        + "\"levelNormNumArr\":[\"44.0\",\"52.4\"],\"levelNormNameArr\":[\"不足\",\"标准\",\"优\"],\"levelNormColorArr\":[\"#0eb6ed\",\"#57cf6a\",\"#1ab733\"],\"details\":\"1\",\"isNormal\":1,\"scaleEmojiStatus\":3,"
                        + "\"scaleEmojiUrl\":\"https://images.example/media/2021-09-16/f84956c4-d4a2-4b5b-8ba9-22cb68953123.png\",\"secondIndicatorName\":\"肌肉重量\",\"secondIndicatorValue\":\"40.1\",\"secondIndicatorUnit\":\"KG\","
                        + "\"healthAnalyse\":\"健康分析\",\"levelCn\":\"优\",\"nameKey\":\"muscle\",\"levelEng\":null},"
                        + "{\"type\":\"7\",\"actType\":\"8\",\"icon\":\"https://images.example/media/2021-02-03/e1912740-dbc4-4aea-aa66-10af5c690589.png\",\"name\":\"肌肉重量\",\"unit\":\"KG\",\"num\":\"40.1\",\"level\":\"优\",\"levelColor\":\"#1ab733\","
                        + "\"levelNormNumArr\":[\"44.0\",\"52.4\"],\"levelNormNameArr\":[\"不足\",\"标准\",\"优\"],\"levelNormColorArr\":[\"#0eb6ed\",\"#57cf6a\",\"#1ab733\"],\"details\":\"1\",\"isNormal\":1,\"scaleEmojiStatus\":3,"
                        + "\"scaleEmojiUrl\":\"https://images.example/media/2021-09-16/f84956c4-d4a2-4b5b-8ba9-22cb68953123.png\",\"secondIndicatorName\":\"肌肉率\",\"secondIndicatorValue\":\"75.0\",\"secondIndicatorUnit\":\"%\","
                        + "\"healthAnalyse\":\"健康分析\",\"levelCn\":\"优\",\"nameKey\":\"muscle.weight\",\"levelEng\":null},"
                        + "{\"type\":\"9\",\"actType\":\"9\",\"icon\":\"https://images.example/media/2021-09-17/8716977d-f949-4ecb-bf1e-77061d46995c.png\",\"name\":\"内脏脂肪\",\"unit\":\"级\",\"num\":\"2\",\"level\":\"标准\",\"levelColor\":\"#57cf6a\","
                        + "\"levelNormNumArr\":[\"9\",\"14\"],\"levelNormNameArr\":[\"标准\",\"偏高\",\"超高\"],\"levelNormColorArr\":[\"#57cf6a\",\"#f8ab3e\",\"#fa4f2f\"],\"details\":\"1\",\"isNormal\":1,\"scaleEmojiStatus\":1,"
                        + "\"scaleEmojiUrl\":\"https://images.example/media/2021-09-16/f84956c4-d4a2-4b5b-8ba9-22cb68953123.png\",\"secondIndicatorName\":null,\"secondIndicatorValue\":null,\"secondIndicatorUnit\":null,"
                        + "\"healthAnalyse\":\"健康分析\",\"levelCn\":\"标准\",\"nameKey\":\"visceral.fat\",\"levelEng\":null},"
                        + "{\"type\":\"10\",\"actType\":\"10\",\"icon\":\"https://images.example/media/2021-09-17/0188b385-a5a8-474f-9475-4cc47d35022a.png\",\"name\":\"水分\",\"unit\":\"%\",\"num\":\"64.0\",\"level\":\"优\",\"levelColor\":\"#1ab733\","
                        + "\"levelNormNumArr\":[\"49.5\",\"52.9\"],\"levelNormNameArr\":[\"不足\",\"标准\",\"优\"],\"levelNormColorArr\":[\"#0eb6ed\",\"#57cf6a\",\"#1ab733\"],\"details\":\"1\",\"isNormal\":1,\"scaleEmojiStatus\":3,"
                        + "\"scaleEmojiUrl\":\"https://images.example/media/2021-09-16/f84956c4-d4a2-4b5b-8ba9-22cb68953123.png\",\"secondIndicatorName\":\"水含量\",\"secondIndicatorValue\":\"34.2\",\"secondIndicatorUnit\":\"KG\","
                        + "\"healthAnalyse\":\"健康分析\",\"levelCn\":\"优\",\"nameKey\":\"moisture\",\"levelEng\":null},"
                        + "{\"type\":\"10\",\"actType\":\"11\",\"icon\":\"https://images.example/media/2021-02-03/05d5335f-800e-45ac-84bd-6611a168e084.png\",\"name\":\"水含量\",\"unit\":\"KG\",\"num\":\"34.2\",\"level\":\"优\",\"levelColor\":\"#1ab733\","
                        + "\"levelNormNumArr\":[\"49.5\",\"52.9\"],\"levelNormNameArr\":[\"不足\",\"标准\",\"优\"],\"levelNormColorArr\":[\"#0eb6ed\",\"#57cf6a\",\"#1ab733\"],\"details\":\"1\",\"isNormal\":1,\"scaleEmojiStatus\":3,"
                        + "\"scaleEmojiUrl\":\"https://images.example/media/2021-09-16/f84956c4-d4a2-4b5b-8ba9-22cb68953123.png\",\"secondIndicatorName\":\"水分\",\"secondIndicatorValue\":\"64.0\",\"secondIndicatorUnit\":\"%\","
                        + "\"healthAnalyse\":\"健康分析\",\"levelCn\":\"优\",\"nameKey\":\"moisture.weight\",\"levelEng\":null},"
                        + "{\"type\":\"12\",\"actType\":\"12\",\"icon\":\"https://images.example/media/2021-09-17/6f00a142-b8c7-4a86-a1f4-253694cd60f8.png\",\"name\":\"基础代谢\",\"unit\":\"kcal\",\"num\":\"1457.9\",\"level\":\"偏低\",\"levelColor\":\"#0eb6ed\","
                        + "\"levelNormNumArr\":[\"1588.7\"],\"levelNormNameArr\":[\"偏低\",\"优\"],\"levelNormColorArr\":[\"#0eb6ed\",\"#57cf6a\"],\"details\":\"1\",\"isNormal\":0,\"scaleEmojiStatus\":1,"
                        + "\"scaleEmojiUrl\":\"https://images.example/media/2021-09-16/2deee1ad-1cd3-4a95-b9b8-1fa5ef796f34.png\",\"secondIndicatorName\":null,\"secondIndicatorValue\":null,\"secondIndicatorUnit\":null,"
                        + "\"healthAnalyse\":\"健康分析\",\"levelCn\":\"偏低\",\"nameKey\":\"basal.metabolism\",\"levelEng\":null},"
                        + "{\"type\":\"13\",\"actType\":\"13\",\"icon\":\"https://images.example/media/2021-09-17/321bd015-0d6a-4d3f-8ccf-55d4bef3218f.png\",\"name\":\"骨量\",\"unit\":\"KG\",\"num\":\"5.2\",\"level\":\"偏高\",\"levelColor\":\"#f8ab3e\","
                        + "\"levelNormNumArr\":[\"2.4\",\"3.1\"],\"levelNormNameArr\":[\"偏低\",\"标准\",\"偏高\"],\"levelNormColorArr\":[\"#0eb6ed\",\"#57cf6a\",\"#f8ab3e\"],\"details\":\"1\",\"isNormal\":0,\"scaleEmojiStatus\":3,"
                        + "\"scaleEmojiUrl\":\"https://images.example/media/2021-09-16/e7b8ee85-a666-4a61-ab15-3be6809e22c3.png\",\"secondIndicatorName\":null,\"secondIndicatorValue\":null,\"secondIndicatorUnit\":null,"
                        + "\"healthAnalyse\":\"健康分析\",\"levelCn\":\"偏高\",\"nameKey\":\"bone.mass\",\"levelEng\":null},"
                        + "{\"type\":\"14\",\"actType\":\"14\",\"icon\":\"https://images.example/media/2021-09-17/6d4612d5-eed7-4585-adeb-ab0cea97f0ad.png\",\"name\":\"蛋白质\",\"unit\":\"%\",\"num\":\"22.0\",\"level\":\"优\",\"levelColor\":\"#1ab733\","
                        + "\"levelNormNumArr\":[\"16.0\",\"20.0\"],\"levelNormNameArr\":[\"不足\",\"标准\",\"优\"],\"levelNormColorArr\":[\"#0eb6ed\",\"#57cf6a\",\"#1ab733\"],\"details\":\"1\",\"isNormal\":0,\"scaleEmojiStatus\":3,"
                        + "\"scaleEmojiUrl\":\"https://images.example/media/2021-09-16/f84956c4-d4a2-4b5b-8ba9-22cb68953123.png\",\"secondIndicatorName\":null,\"secondIndicatorValue\":null,\"secondIndicatorUnit\":null,"
                        + "\"healthAnalyse\":\"健康分析\",\"levelCn\":\"优\",\"nameKey\":\"protein\",\"levelEng\":null},"
                        + "{\"type\":\"15\",\"actType\":\"15\",\"icon\":\"https://images.example/media/2021-09-17/67be54b5-bd1b-4a9d-9dba-e1ee98297cdf.png\",\"name\":\"去脂重量\",\"unit\":\"KG\",\"num\":\"45.4\",\"level\":\"\",\"levelColor\":\"#6CE657\","
                        + "\"levelNormNumArr\":null,\"levelNormNameArr\":null,\"levelNormColorArr\":null,\"details\":\"1\",\"isNormal\":1,\"scaleEmojiStatus\":null,\"scaleEmojiUrl\":null,\"secondIndicatorName\":null,\"secondIndicatorValue\":null,"
                        + "\"secondIndicatorUnit\":null,\"healthAnalyse\":\"健康分析\",\"levelCn\":null,\"nameKey\":\"grease.weight\",\"levelEng\":null},"
                        + "{\"type\":\"16\",\"actType\":\"16\",\"icon\":\"https://images.example/media/2021-09-17/415c621b-dfaf-4294-9467-1d8f2bcb3f06.png\",\"name\":\"身体年龄\",\"unit\":\"岁\",\"num\":\"23\",\"level\":\"年轻\","
                        + "\"levelColor\":\"#57cf6a\",\"levelNormNumArr\":null,\"levelNormNameArr\":[\"年轻\",\"偏大\"],\"levelNormColorArr\":[\"#57cf6a\",\"#f8ab3e\"],\"details\":\"1\",\"isNormal\":1,\"scaleEmojiStatus\":1,"
                        + "\"scaleEmojiUrl\":\"https://images.example/media/2021-09-16/f84956c4-d4a2-4b5b-8ba9-22cb68953123.png\",\"secondIndicatorName\":null,\"secondIndicatorValue\":null,\"secondIndicatorUnit\":null,"
                        + "\"healthAnalyse\":\"健康分析\",\"levelCn\":\"年轻\",\"nameKey\":\"body.age\",\"levelEng\":null}"
                        + "],\"shareUrl\":null},\"taskMsg\":\"\"}";
                break;
            // Returns one page of six reports, newest first. Each row has an id, a time, weight,
            // bmi, a weight level with its color, and fat weight and fat percentage, each with a
            // description. Every numeric value is a string here, while the detailed report mixes
            // strings and JSON numbers. The first row's id is the id carried by the detailed
            // report, the detail body and every getReportJson body, so the newest row lines up
            // with all of them.
            case "/data-center/scales/body/fat/query/list": // 报告列表
                // Each row id reappears in the trend body, in reverse order, because the trend
                // lists the same six records oldest first. fat is a whole percentage here: for the
                // newest row, "15" corresponds to the trend value 0.1500. The ids are quoted
                // strings in this body, while the trend body sends them as bare numbers.
                banner = "{\"time\":\"2022-04-22 17:06:46\",\"code\":0,\"msg\":\"successful!\",\"data\":{\"pageNum\":1,\"pageSize\":10,\"total\":6,\"pages\":1,\"list\":[{\"id\":\"724288179145801728\",\"time\":\"2022-04-22 15:42:38\",\"weight\":\"53.45\","
                        + "\"bmi\":\"18.50\",\"level\":\"消瘦\",\"levelColor\":\"#AFD9FD\",\"fatWeight\":\"8.02\",\"fatWeightDes\":\"标准\",\"fat\":\"15\",\"fatDes\":\"标准\"},"
                        + "{\"id\":\"724283113361899520\",\"time\":\"2022-04-22 15:22:30\",\"weight\":\"84.70\",\"bmi\":\"29.30\","
                        + "\"level\":\"肥胖\",\"levelColor\":\"#fa4f2f\",\"fatWeight\":\"31.34\",\"fatWeightDes\":\"肥胖\",\"fat\":\"37\",\"fatDes\":\"肥胖\"},"
                        + "{\"id\":\"724287978163142656\",\"time\":\"2022-04-21 15:41:50\",\"weight\":\"27.15\",\"bmi\":\"9.40\",\"level\":\"消瘦\","
                        + "\"levelColor\":\"#AFD9FD\",\"fatWeight\":\"1.36\",\"fatWeightDes\":\"偏瘦\",\"fat\":\"5\",\"fatDes\":\"偏瘦\"},{\"id\":\"724287998190944256\",\"time\":\"2022-04-20 15:41:55\",\"weight\":\"27.15\","
                        + "\"bmi\":\"9.40\",\"level\":\"消瘦\",\"levelColor\":\"#AFD9FD\",\"fatWeight\":\"1.36\",\"fatWeightDes\":\"偏瘦\",\"fat\":\"5\",\"fatDes\":\"偏瘦\"},"
                        + "{\"id\":\"724288063286542336\",\"time\":\"2022-04-19 15:42:10\",\"weight\":\"28.75\",\"bmi\":\"9.90\",\"level\":\"消瘦\",\"levelColor\":\"#AFD9FD\","
                        + "\"fatWeight\":\"1.44\",\"fatWeightDes\":\"偏瘦\",\"fat\":\"5\",\"fatDes\":\"偏瘦\"},{\"id\":\"724288121746751488\",\"time\":\"2022-04-18 15:42:24\",\"weight\":\"43.65\","
                        + "\"bmi\":\"15.10\",\"level\":\"消瘦\",\"levelColor\":\"#AFD9FD\",\"fatWeight\":\"2.18\",\"fatWeightDes\":\"偏瘦\",\"fat\":\"5\",\"fatDes\":\"偏瘦\"}],\"lastPage\":false},\"taskMsg\":\"\"}";
                break;
            // Compares two records. The first* fields describe the older record and the second*
            // fields the newer one. weightChange -31.25 is second minus first, 53.45 - 84.70.
            // bmiChange -10.8 is 18.5 - 29.3. weightFlag and bmiFlag are both -1, matching those
            // negative changes. spacingDay is 0 because the two compared records are the first two
            // rows of the list body, which share a calendar day.
            case "/data-center/scales/body/fat/compare": // 报告对比
                // Each compareIndicatorsVOS row leaves the single-value fields (icon, unit, num,
                // level and levelColor) null and fills the first* and second* groups instead. type
                // is a JSON number here, so the code that the detail bodies send as "17" arrives
                // as 17 in this body. The 17 rows follow the order of the detailed report's
                // indicator list. Their second* values equal that list's num values; for example,
                // type 12 gives 1457.9 in both.
                banner = "{\"time\":\"2022-04-22 17:11:58\",\"code\":0,\"msg\":\"successful!\",\"data\":{\"name\":\"张三\",\"avatar\":\"0\",\"sex\":1,\"weightChange\":-31.25,\"weightFlag\":-1,\"bmiChange\":-10.8,"
                        + "\"bmiFlag\":-1,\"firstTime\":\"2022-04-22 15:22:30\",\"spacingDay\":0,\"secondTime\":\"2022-04-22 15:42:38\",\"compareIndicatorsVOS\":[{\"type\":17,"
                        + "\"icon\":null,\"name\":\"体重\",\"unit\":null,\"num\":null,\"level\":null,\"levelColor\":null,\"firstUnit\":\"KG\",\"firstNum\":\"84.70\",\"firstLevel\":\"肥胖\","
                        + "\"firstLevelColor\":\"#fa4f2f\",\"secondUnit\":\"KG\",\"secondNum\":\"53.45\",\"secondLevel\":\"消瘦\",\"secondLevelColor\":\"#AFD9FD\"},{\"type\":2,\"icon\":null,"
                        + "\"name\":\"BMI\",\"unit\":null,\"num\":null,\"level\":null,\"levelColor\":null,\"firstUnit\":\"\",\"firstNum\":\"29.3\",\"firstLevel\":\"肥胖\","
                        + "\"firstLevelColor\":\"#fa4f2f\",\"secondUnit\":\"\",\"secondNum\":\"18.5\",\"secondLevel\":\"消瘦\",\"secondLevelColor\":\"#AFD9FD\"},{\"type\":1,"
                        + "\"icon\":null,\"name\":\"肥胖度\",\"unit\":null,\"num\":null,\"level\":null,\"levelColor\":null,\"firstUnit\":\"%\",\"firstNum\":\"34.4\",\"firstLevel\":\"肥胖\","
                        + "\"firstLevelColor\":\"#fa4f2f\",\"secondUnit\":\"%\",\"secondNum\":\"-15.2\",\"secondLevel\":\"偏瘦\",\"secondLevelColor\":\"#0eb6ed\"},{\"type\":3,\"icon\":null,"
                        + "\"name\":\"体脂率\",\"unit\":null,\"num\":null,\"level\":null,\"levelColor\":null,\"firstUnit\":\"%\",\"firstNum\":\"37.0\",\"firstLevel\":\"超高\","
                        + "\"firstLevelColor\":\"#fa4f2f\",\"secondUnit\":\"%\",\"secondNum\":\"15.0\",\"secondLevel\":\"标准\",\"secondLevelColor\":\"#57cf6a\"},{\"type\":3,\"icon\":null,"
                        + "\"name\":\"脂肪重量\",\"unit\":null,\"num\":null,\"level\":null,\"levelColor\":null,\"firstUnit\":\"KG\",\"firstNum\":\"31.34\",\"firstLevel\":\"超高\","
                        + "\"firstLevelColor\":\"#fa4f2f\",\"secondUnit\":\"KG\",\"secondNum\":\"8.02\",\"secondLevel\":\"标准\",\"secondLevelColor\":\"#57cf6a\"},{\"type\":5,\"icon\":null,"
                        + "\"name\":\"骨骼肌率\",\"unit\":null,\"num\":null,\"level\":null,\"levelColor\":null,\"firstUnit\":\"%\",\"firstNum\":\"34.0\",\"firstLevel\":\"优\","
                        + "\"firstLevelColor\":\"#1ab733\",\"secondUnit\":\"%\",\"secondNum\":\"43.0\",\"secondLevel\":\"优\",\"secondLevelColor\":\"#1ab733\"},{\"type\":5,\"icon\":null,"
                        + "\"name\":\"骨骼肌重量\",\"unit\":null,\"num\":null,\"level\":null,\"levelColor\":null,\"firstUnit\":\"KG\",\"firstNum\":\"28.4\",\"firstLevel\":\"优\","
                        + "\"firstLevelColor\":\"#1ab733\",\"secondUnit\":\"KG\",\"secondNum\":\"22.8\",\"secondLevel\":\"优\",\"secondLevelColor\":\"#1ab733\"},{\"type\":7,\"icon\":null,"
                        + "\"name\":\"肌肉率\",\"unit\":null,\"num\":null,\"level\":null,\"levelColor\":null,\"firstUnit\":\"%\",\"firstNum\":\"58.0\",\"firstLevel\":\"优\","
                        + "\"firstLevelColor\":\"#1ab733\",\"secondUnit\":\"%\",\"secondNum\":\"75.0\",\"secondLevel\":\"优\",\"secondLevelColor\":\"#1ab733\"},{\"type\":7,\"icon\":null,"
                        + "\"name\":\"肌肉重量\",\"unit\":null,\"num\":null,\"level\":null,\"levelColor\":null,\"firstUnit\":\"KG\",\"firstNum\":\"49.1\",\"firstLevel\":\"优\","
                        + "\"firstLevelColor\":\"#1ab733\",\"secondUnit\":\"KG\",\"secondNum\":\"40.1\",\"secondLevel\":\"优\",\"secondLevelColor\":\"#1ab733\"},{\"type\":9,\"icon\":null,"
                        + "\"name\":\"内脏脂肪\",\"unit\":null,\"num\":null,\"level\":null,\"levelColor\":null,\"firstUnit\":\"级\",\"firstNum\":\"10\",\"firstLevel\":\"偏高\","
                        + "\"firstLevelColor\":\"#f8ab3e\",\"secondUnit\":\"级\",\"secondNum\":\"2\",\"secondLevel\":\"标准\",\"secondLevelColor\":\"#57cf6a\"},{\"type\":10,\"icon\":null,"
                        + "\"name\":\"水分\",\"unit\":null,\"num\":null,\"level\":null,\"levelColor\":null,\"firstUnit\":\"%\",\"firstNum\":\"49.0\",\"firstLevel\":\"不足\","
                        + "\"firstLevelColor\":\"#0eb6ed\",\"secondUnit\":\"%\",\"secondNum\":\"64.0\",\"secondLevel\":\"优\",\"secondLevelColor\":\"#1ab733\"},{\"type\":10,\"icon\":null,"
                        + "\"name\":\"水含量\",\"unit\":null,\"num\":null,\"level\":null,\"levelColor\":null,\"firstUnit\":\"KG\",\"firstNum\":\"41.5\",\"firstLevel\":\"不足\","
                        + "\"firstLevelColor\":\"#0eb6ed\",\"secondUnit\":\"KG\",\"secondNum\":\"34.2\",\"secondLevel\":\"优\",\"secondLevelColor\":\"#1ab733\"},{\"type\":12,\"icon\":null,"
                        + "\"name\":\"基础代谢\",\"unit\":null,\"num\":null,\"level\":null,\"levelColor\":null,\"firstUnit\":\"kcal\",\"firstNum\":\"1886.0\",\"firstLevel\":\"优\","
                        + "\"firstLevelColor\":\"#57cf6a\",\"secondUnit\":\"kcal\",\"secondNum\":\"1457.9\",\"secondLevel\":\"偏低\",\"secondLevelColor\":\"#0eb6ed\"},"
                        + "{\"type\":13,\"icon\":null,\"name\":\"骨量\",\"unit\":null,\"num\":null,\"level\":null,\"levelColor\":null,\"firstUnit\":\"KG\",\"firstNum\":\"4.0\",\"firstLevel\":\"偏高\","
                        + "\"firstLevelColor\":\"#f8ab3e\",\"secondUnit\":\"KG\",\"secondNum\":\"5.2\",\"secondLevel\":\"偏高\",\"secondLevelColor\":\"#f8ab3e\"},{\"type\":14,\"icon\":null,"
                        + "\"name\":\"蛋白质\",\"unit\":null,\"num\":null,\"level\":null,\"levelColor\":null,\"firstUnit\":\"%\",\"firstNum\":\"11.6\",\"firstLevel\":\"不足\","
                        + "\"firstLevelColor\":\"#0eb6ed\",\"secondUnit\":\"%\",\"secondNum\":\"22.0\",\"secondLevel\":\"优\",\"secondLevelColor\":\"#1ab733\"},{\"type\":15,\"icon\":null,"
                        + "\"name\":\"去脂重量\",\"unit\":null,\"num\":null,\"level\":null,\"levelColor\":null,\"firstUnit\":\"KG\",\"firstNum\":\"53.4\",\"firstLevel\":\"\","
                        + "\"firstLevelColor\":\"#6CE657\",\"secondUnit\":\"KG\",\"secondNum\":\"45.4\",\"secondLevel\":\"\",\"secondLevelColor\":\"#6CE657\"},{\"type\":16,\"icon\":null,"
                        + "\"name\":\"身体年龄\",\"unit\":null,\"num\":null,\"level\":null,\"levelColor\":null,\"firstUnit\":\"岁\",\"firstNum\":\"35\",\"firstLevel\":\"偏大\","
                        + "\"firstLevelColor\":\"#f8ab3e\",\"secondUnit\":\"岁\",\"secondNum\":\"23\",\"secondLevel\":\"年轻\",\"secondLevelColor\":\"#57cf6a\"}]},\"taskMsg\":\"\"}";
                break;
            // Returns three series built the same way. Each has days, changeValue, maxValue,
            // minValue and trendVOS points ordered oldest first. The series under sydeVanVO
            // carries the weight values. changeValue is the last point minus the first: 53.45 -
            // 43.65 = 9.80 for weight, and 18.50 - 15.10 = 3.40 for bmiTrendVO. maxValue and
            // minValue are the extremes over all points, 84.70 and 27.15 for weight.
            case "/data-center/scales/body/fat/trend":
                // days is 5, but each series holds six points, because the last two points fall on
                // the same day. days therefore counts distinct days, not points. Point ids are
                // 18-digit JSON numbers here, which fit a Java long exactly but not a double.
                // fatTrendVO uses fractions, so its changeValue 0.10 is 0.1500 - 0.0500.
                banner = "{\"time\":\"2022-04-22 16:04:02\",\"code\":0,\"msg\":\"successful!\",\"data\":{\"sydeVanVO\":{\"days\":5,\"changeValue\":9.80,"
                        + "\"maxValue\":84.70,\"minValue\":27.15,\"trendVOS\":[{\"id\":724288121746751488,\"value\":43.65,\"time\":\"2022-04-18 15:42:24\"},"
                        + "{\"id\":724288063286542336,\"value\":28.75,\"time\":\"2022-04-19 15:42:10\"},{\"id\":724287998190944256,\"value\":27.15,"
                        + "\"time\":\"2022-04-20 15:41:55\"},{\"id\":724287978163142656,\"value\":27.15,\"time\":\"2022-04-21 15:41:50\"},"
                        + "{\"id\":724283113361899520,\"value\":84.70,\"time\":\"2022-04-22 15:22:30\"},{\"id\":724288179145801728,\"value\":53.45,\"time\":\"2022-04-22 15:42:38\"}]},"
                        + "\"bmiTrendVO\":{\"days\":5,\"changeValue\":3.40,\"maxValue\":29.30,\"minValue\":9.40,\"trendVOS\":[{\"id\":724288121746751488,\"value\":15.10,\"time\":\"2022-04-18 15:42:24\"},"
                        + "{\"id\":724288063286542336,\"value\":9.90,\"time\":\"2022-04-19 15:42:10\"},{\"id\":724287998190944256,\"value\":9.40,\"time\":\"2022-04-20 15:41:55\"},"
                        + "{\"id\":724287978163142656,\"value\":9.40,\"time\":\"2022-04-21 15:41:50\"},{\"id\":724283113361899520,\"value\":29.30,\"time\":\"2022-04-22 15:22:30\"},"
                        + "{\"id\":724288179145801728,\"value\":18.50,\"time\":\"2022-04-22 15:42:38\"}]},\"fatTrendVO\":{\"days\":5,\"changeValue\":0.10,\"maxValue\":0.3700,\"minValue\":0.0500,"
                        + "\"trendVOS\":[{\"id\":724288121746751488,\"value\":0.0500,\"time\":\"2022-04-18 15:42:24\"},{\"id\":724288063286542336,\"value\":0.0500,\"time\":\"2022-04-19 15:42:10\"},"
                        + "{\"id\":724287998190944256,\"value\":0.0500,\"time\":\"2022-04-20 15:41:55\"},{\"id\":724287978163142656,\"value\":0.0500,\"time\":\"2022-04-21 15:41:50\"},"
                        + "{\"id\":724283113361899520,\"value\":0.3700,\"time\":\"2022-04-22 15:22:30\"},{\"id\":724288179145801728,\"value\":0.1500,\"time\":\"2022-04-22 15:42:38\"}]}},"
                        + "\"taskMsg\":\"\"}";
                break;
            // Holds the same 17 indicator rows as the full report, under the same report id. Here
            // weight and weightChange are strings ("53.45" and "9.80"), proportion and suggestion
            // are null, and createTime comes after the rows. The full report has no top-level
            // createTime placed after the list.
            case "/data-center/scales/body/fat/detail": // 报告数据
                // This literal repeats the indicator rows of the full report body. A change to one
                // indicator's values therefore has to be made in both literals, and in the
                // matching getReportJson case, for the screens fed by these paths to agree. The +
                // pieces form one string, so every escaped quote must stay balanced across each
                // join.
                banner = "{\"time\":\"2022-04-22 17:44:25\",\"code\":0,\"msg\":\"successful!\",\"data\":{\"id\":\"724288179145801728\",\"weight\":\"53.45\",\"weightChange\":\"9.80\",\"proportion\":null,"
                        + "\"suggestion\":null,\"indicatorsDetailsVOS\":[{\"type\":\"17\",\"actType\":\"17\",\"icon\":\"https://images.example/media/2021-09-17/0bebe328-1fc5-4fbe-8764-33c464ab96f8.png\","
                        + "\"name\":\"体重\",\"unit\":\"KG\",\"num\":\"53.45\",\"level\":\"消瘦\",\"levelColor\":\"#AFD9FD\",\"levelNormNumArr\":[\"53.5\",\"59.2\",\"66.5\",\"73.7\",\"86.4\"],"
                        + "\"levelNormNameArr\":[\"消瘦\",\"偏瘦\",\"标准\",\"偏胖\",\"肥胖\",\"重度\"],\"levelNormColorArr\":[\"#AFD9FD\",\"#0eb6ed\",\"#57cf6a\",\"#f8ab3e\",\"#fa4f2f\",\"#d33011\"],"
                        + "\"details\":\"1\",\"isNormal\":0,\"scaleEmojiStatus\":1,\"scaleEmojiUrl\":\"https://images.example/media/2021-09-16/2deee1ad-1cd3-4a95-b9b8-1fa5ef796f34.png\","
                        + "\"secondIndicatorName\":null,\"secondIndicatorValue\":null,\"secondIndicatorUnit\":null,\"healthAnalyse\":\"健康分析\",\"levelCn\":\"消瘦\",\"nameKey\":\"weight\","
                        + "\"levelEng\":\"thin\"},{\"type\":\"2\",\"actType\":\"2\",\"icon\":\"https://images.example/media/2021-09-17/e1f37f58-030d-4d22-b677-6e52e252d0de.png\",\"name\":\"BMI\","
                        + "\"unit\":\"\",\"num\":\"18.5\",\"level\":\"消瘦\",\"levelColor\":\"#AFD9FD\",\"levelNormNumArr\":[\"18.5\",\"20.5\",\"23.0\",\"25.5\",\"29.9\"],"
                        + "\"levelNormNameArr\":[\"消瘦\",\"偏瘦\",\"标准\",\"偏胖\",\"肥胖\",\"重度\"],\"levelNormColorArr\":[\"#AFD9FD\",\"#0eb6ed\",\"#57cf6a\",\"#f8ab3e\",\"#fa4f2f\",\"#d33011\"],"
                        + "\"details\":\"1\",\"isNormal\":0,\"scaleEmojiStatus\":1,\"scaleEmojiUrl\":\"https://images.example/media/2021-09-16/2deee1ad-1cd3-4a95-b9b8-1fa5ef796f34.png\","
                        + "\"secondIndicatorName\":null,\"secondIndicatorValue\":null,\"secondIndicatorUnit\":null,\"healthAnalyse\":\"健康分析\",\"levelCn\":\"消瘦\",\"nameKey\":\"bmi\","
                        + "\"levelEng\":\"thin\"},{\"type\":\"1\",\"actType\":\"1\",\"icon\":\"https://images.example/media/2021-09-17/6997a4e7-1e68-452b-ac44-c4fced350ba6.png\","
                        + "\"name\":\"肥胖度\",\"unit\":\"%\",\"num\":\"-15.2\",\"level\":\"偏瘦\",\"levelColor\":\"#0eb6ed\",\"levelNormNumArr\":[\"-20.0\",\"-10.0\",\"10.0\",\"20.0\",\"50.0\"],"
                        + "\"levelNormNameArr\":[\"消瘦\",\"偏瘦\",\"标准\",\"偏胖\",\"肥胖\",\"重度\"],\"levelNormColorArr\":[\"#AFD9FD\",\"#0eb6ed\",\"#57cf6a\",\"#f8ab3e\",\"#fa4f2f\",\"#d33011\"],"
                        + "\"details\":\"1\",\"isNormal\":0,\"scaleEmojiStatus\":2,\"scaleEmojiUrl\":\"https://images.example/media/2021-09-16/92741f5b-3dda-43ab-98ed-d7b34a1f4c74.png\","
                        + "\"secondIndicatorName\":null,\"secondIndicatorValue\":null,\"secondIndicatorUnit\":null,\"healthAnalyse\":\"健康分析\",\"levelCn\":\"偏瘦\",\"nameKey\":\"obesity\","
                        + "\"levelEng\":\"lean\"},{\"type\":\"3\",\"actType\":\"3\",\"icon\":\"https://images.example/media/2021-09-17/57328532-64db-4ef1-8e51-f9f1b1f317d5.png\","
                        + "\"name\":\"体脂率\",\"unit\":\"%\",\"num\":\"15.0\",\"level\":\"标准\",\"levelColor\":\"#57cf6a\",\"levelNormNumArr\":[\"10.6\",\"18.1\",\"23.4\"],"
                        + "\"levelNormNameArr\":[\"偏瘦\",\"标准\",\"偏高\",\"超高\"],\"levelNormColorArr\":[\"#0eb6ed\",\"#57cf6a\",\"#f8ab3e\",\"#fa4f2f\"],\"details\":\"1\",\"isNormal\":1,"
                        + "\"scaleEmojiStatus\":2,\"scaleEmojiUrl\":\"https://images.example/media/2021-09-16/f84956c4-d4a2-4b5b-8ba9-22cb68953123.png\",\"secondIndicatorName\":\"脂肪重量\","
                        + "\"secondIndicatorValue\":\"8.0\",\"secondIndicatorUnit\":\"KG\",\"healthAnalyse\":\"健康分析\",\"levelCn\":\"标准\",\"nameKey\":\"body.fat\",\"levelEng\":null},"
                        + "{\"type\":\"3\",\"actType\":\"4\",\"icon\":\"https://images.example/media/2021-09-17/5543788e-a243-4f00-a57a-40a5ea42c93c.png\",\"name\":\"脂肪重量\",\"unit\":\"KG\","
                        + "\"num\":\"8.02\",\"level\":\"标准\",\"levelColor\":\"#57cf6a\",\"levelNormNumArr\":[\"10.6\",\"18.1\",\"23.4\"],\"levelNormNameArr\":[\"偏瘦\",\"标准\",\"偏高\",\"超高\"],"
                        + "\"levelNormColorArr\":[\"#0eb6ed\",\"#57cf6a\",\"#f8ab3e\",\"#fa4f2f\"],\"details\":\"1\",\"isNormal\":1,\"scaleEmojiStatus\":2,"
                        + "\"scaleEmojiUrl\":\"https://images.example/media/2021-09-16/f84956c4-d4a2-4b5b-8ba9-22cb68953123.png\",\"secondIndicatorName\":\"体脂率\",\"secondIndicatorValue\":\"15.0\","
                        + "\"secondIndicatorUnit\":\"%\",\"healthAnalyse\":\"健康分析\",\"levelCn\":\"标准\",\"nameKey\":\"fat.weight\",\"levelEng\":null},{\"type\":\"5\",\"actType\":\"5\","
                        + "\"icon\":\"https://images.example/media/2021-09-17/24b4e0b3-35a6-4383-a0ad-ba079e6c5385.png\",\"name\":\"骨骼肌率\",\"unit\":\"%\",\"num\":\"43.0\",\"level\":\"优\","
                        + "\"levelColor\":\"#1ab733\",\"levelNormNumArr\":[\"25\",\"30\"],\"levelNormNameArr\":[\"不足\",\"标准\",\"优\"],\"levelNormColorArr\":[\"#0eb6ed\",\"#57cf6a\",\"#1ab733\"],"
                        + "\"details\":\"1\",\"isNormal\":1,\"scaleEmojiStatus\":3,\"scaleEmojiUrl\":\"https://images.example/media/2021-09-16/f84956c4-d4a2-4b5b-8ba9-22cb68953123.png\","
                        + "\"secondIndicatorName\":\"骨骼肌重量\",\"secondIndicatorValue\":\"22.8\",\"secondIndicatorUnit\":\"KG\",\"healthAnalyse\":\"健康分析\",\"levelCn\":\"优\","
                        + "\"nameKey\":\"skeletal.muscle\",\"levelEng\":null},{\"type\":\"5\",\"actType\":\"6\",\"icon\":\"https://images.example/media/2021-02-03/f58f07ec-bf80-4e33-aa31-62a8dbf6f9da.png\","
                        + "\"name\":\"骨骼肌重量\",\"unit\":\"KG\",\"num\":\"22.8\",\"level\":\"优\",\"levelColor\":\"#1ab733\",\"levelNormNumArr\":[\"25\",\"30\"],\"levelNormNameArr\":[\"不足\",\"标准\",\"优\"],"
                        + "\"levelNormColorArr\":[\"#0eb6ed\",\"#57cf6a\",\"#1ab733\"],\"details\":\"1\",\"isNormal\":1,\"scaleEmojiStatus\":3,"
                        + "\"scaleEmojiUrl\":\"https://images.example/media/2021-09-16/f84956c4-d4a2-4b5b-8ba9-22cb68953123.png\",\"secondIndicatorName\":\"骨骼肌率\",\"secondIndicatorValue\":\"43.0\","
                        + "\"secondIndicatorUnit\":\"%\",\"healthAnalyse\":\"健康分析\",\"levelCn\":\"优\",\"nameKey\":\"skeletal.muscle.weight\",\"levelEng\":null},{\"type\":\"7\",\"actType\":\"7\","
                        + "\"icon\":\"https://images.example/media/2021-09-17/f77e5398-3cfb-4e59-8bd8-6445b23d15d9.png\",\"name\":\"肌肉率\",\"unit\":\"%\",\"num\":\"75.0\",\"level\":\"优\","
                        + "\"levelColor\":\"#1ab733\",\"levelNormNumArr\":[\"44.0\",\"52.4\"],\"levelNormNameArr\":[\"不足\",\"标准\",\"优\"],\"levelNormColorArr\":[\"#0eb6ed\",\"#57cf6a\",\"#1ab733\"],"
                        + "\"details\":\"1\",\"isNormal\":1,\"scaleEmojiStatus\":3,\"scaleEmojiUrl\":\"https://images.example/media/2021-09-16/f84956c4-d4a2-4b5b-8ba9-22cb68953123.png\","
                        + "\"secondIndicatorName\":\"肌肉重量\",\"secondIndicatorValue\":\"40.1\",\"secondIndicatorUnit\":\"KG\",\"healthAnalyse\":\"健康分析\",\"levelCn\":\"优\","
                        + "\"nameKey\":\"muscle\",\"levelEng\":null},{\"type\":\"7\",\"actType\":\"8\",\"icon\":\"https://images.example/media/2021-02-03/e1912740-dbc4-4aea-aa66-10af5c690589.png\","
                        + "\"name\":\"肌肉重量\",\"unit\":\"KG\",\"num\":\"40.1\",\"level\":\"优\",\"levelColor\":\"#1ab733\",\"levelNormNumArr\":[\"44.0\",\"52.4\"],\"levelNormNameArr\":[\"不足\",\"标准\",\"优\"],"
                        + "\"levelNormColorArr\":[\"#0eb6ed\",\"#57cf6a\",\"#1ab733\"],\"details\":\"1\",\"isNormal\":1,\"scaleEmojiStatus\":3,"
                        + "\"scaleEmojiUrl\":\"https://images.example/media/2021-09-16/f84956c4-d4a2-4b5b-8ba9-22cb68953123.png\",\"secondIndicatorName\":\"肌肉率\",\"secondIndicatorValue\":\"75.0\","
                        + "\"secondIndicatorUnit\":\"%\",\"healthAnalyse\":\"健康分析\",\"levelCn\":\"优\",\"nameKey\":\"muscle.weight\",\"levelEng\":null},{\"type\":\"9\",\"actType\":\"9\","
                        + "\"icon\":\"https://images.example/media/2021-09-17/8716977d-f949-4ecb-bf1e-77061d46995c.png\",\"name\":\"内脏脂肪\",\"unit\":\"级\",\"num\":\"2\",\"level\":\"标准\","
                        + "\"levelColor\":\"#57cf6a\",\"levelNormNumArr\":[\"9\",\"14\"],\"levelNormNameArr\":[\"标准\",\"偏高\",\"超高\"],\"levelNormColorArr\":[\"#57cf6a\",\"#f8ab3e\",\"#fa4f2f\"],"
                        + "\"details\":\"1\",\"isNormal\":1,\"scaleEmojiStatus\":1,\"scaleEmojiUrl\":\"https://images.example/media/2021-09-16/f84956c4-d4a2-4b5b-8ba9-22cb68953123.png\","
                        + "\"secondIndicatorName\":null,\"secondIndicatorValue\":null,\"secondIndicatorUnit\":null,\"healthAnalyse\":\"健康分析\",\"levelCn\":\"标准\",\"nameKey\":\"visceral.fat\","
                        + "\"levelEng\":null},{\"type\":\"10\",\"actType\":\"10\",\"icon\":\"https://images.example/media/2021-09-17/0188b385-a5a8-474f-9475-4cc47d35022a.png\",\"name\":\"水分\","
                        + "\"unit\":\"%\",\"num\":\"64.0\",\"level\":\"优\",\"levelColor\":\"#1ab733\",\"levelNormNumArr\":[\"49.5\",\"52.9\"],\"levelNormNameArr\":[\"不足\",\"标准\",\"优\"],"
                        + "\"levelNormColorArr\":[\"#0eb6ed\",\"#57cf6a\",\"#1ab733\"],\"details\":\"1\",\"isNormal\":1,\"scaleEmojiStatus\":3,"
                        + "\"scaleEmojiUrl\":\"https://images.example/media/2021-09-16/f84956c4-d4a2-4b5b-8ba9-22cb68953123.png\",\"secondIndicatorName\":\"水含量\",\"secondIndicatorValue\":\"34.2\","
                        + "\"secondIndicatorUnit\":\"KG\",\"healthAnalyse\":\"健康分析\",\"levelCn\":\"优\",\"nameKey\":\"moisture\",\"levelEng\":null},{\"type\":\"10\",\"actType\":\"11\","
                        + "\"icon\":\"https://images.example/media/2021-02-03/05d5335f-800e-45ac-84bd-6611a168e084.png\",\"name\":\"水含量\",\"unit\":\"KG\",\"num\":\"34.2\",\"level\":\"优\","
                        + "\"levelColor\":\"#1ab733\",\"levelNormNumArr\":[\"49.5\",\"52.9\"],\"levelNormNameArr\":[\"不足\",\"标准\",\"优\"],\"levelNormColorArr\":[\"#0eb6ed\",\"#57cf6a\",\"#1ab733\"],"
                        + "\"details\":\"1\",\"isNormal\":1,\"scaleEmojiStatus\":3,\"scaleEmojiUrl\":\"https://images.example/media/2021-09-16/f84956c4-d4a2-4b5b-8ba9-22cb68953123.png\","
                        + "\"secondIndicatorName\":\"水分\",\"secondIndicatorValue\":\"64.0\",\"secondIndicatorUnit\":\"%\",\"healthAnalyse\":\"健康分析\",\"levelCn\":\"优\","
                        + "\"nameKey\":\"moisture.weight\",\"levelEng\":null},{\"type\":\"12\",\"actType\":\"12\",\"icon\":\"https://images.example/media/2021-09-17/6f00a142-b8c7-4a86-a1f4-253694cd60f8.png\","
                        + "\"name\":\"基础代谢\",\"unit\":\"kcal\",\"num\":\"1457.9\",\"level\":\"偏低\",\"levelColor\":\"#0eb6ed\",\"levelNormNumArr\":[\"1588.7\"],\"levelNormNameArr\":[\"偏低\",\"优\"],"
                        + "\"levelNormColorArr\":[\"#0eb6ed\",\"#57cf6a\"],\"details\":\"1\",\"isNormal\":0,\"scaleEmojiStatus\":1,"
                        + "\"scaleEmojiUrl\":\"https://images.example/media/2021-09-16/2deee1ad-1cd3-4a95-b9b8-1fa5ef796f34.png\",\"secondIndicatorName\":null,\"secondIndicatorValue\":null,"
                        + "\"secondIndicatorUnit\":null,\"healthAnalyse\":\"健康分析\",\"levelCn\":\"偏低\",\"nameKey\":\"basal.metabolism\",\"levelEng\":null},{\"type\":\"13\",\"actType\":\"13\","
                        + "\"icon\":\"https://images.example/media/2021-09-17/321bd015-0d6a-4d3f-8ccf-55d4bef3218f.png\",\"name\":\"骨量\",\"unit\":\"KG\",\"num\":\"5.2\",\"level\":\"偏高\","
                        + "\"levelColor\":\"#f8ab3e\",\"levelNormNumArr\":[\"2.4\",\"3.1\"],\"levelNormNameArr\":[\"偏低\",\"标准\",\"偏高\"],\"levelNormColorArr\":[\"#0eb6ed\",\"#57cf6a\",\"#f8ab3e\"],"
                        + "\"details\":\"1\",\"isNormal\":0,\"scaleEmojiStatus\":3,\"scaleEmojiUrl\":\"https://images.example/media/2021-09-16/e7b8ee85-a666-4a61-ab15-3be6809e22c3.png\","
                        + "\"secondIndicatorName\":null,\"secondIndicatorValue\":null,\"secondIndicatorUnit\":null,\"healthAnalyse\":\"健康分析\",\"levelCn\":\"偏高\",\"nameKey\":\"bone.mass\","
                        + "\"levelEng\":null},{\"type\":\"14\",\"actType\":\"14\",\"icon\":\"https://images.example/media/2021-09-17/6d4612d5-eed7-4585-adeb-ab0cea97f0ad.png\","
                        + "\"name\":\"蛋白质\",\"unit\":\"%\",\"num\":\"22.0\",\"level\":\"优\",\"levelColor\":\"#1ab733\",\"levelNormNumArr\":[\"16.0\",\"20.0\"],\"levelNormNameArr\":[\"不足\",\"标准\",\"优\"],"
                        + "\"levelNormColorArr\":[\"#0eb6ed\",\"#57cf6a\",\"#1ab733\"],\"details\":\"1\",\"isNormal\":0,\"scaleEmojiStatus\":3,"
                        + "\"scaleEmojiUrl\":\"https://images.example/media/2021-09-16/f84956c4-d4a2-4b5b-8ba9-22cb68953123.png\",\"secondIndicatorName\":null,\"secondIndicatorValue\":null,"
                        + "\"secondIndicatorUnit\":null,\"healthAnalyse\":\"健康分析\",\"levelCn\":\"优\",\"nameKey\":\"protein\",\"levelEng\":null},{\"type\":\"15\",\"actType\":\"15\","
                        + "\"icon\":\"https://images.example/media/2021-09-17/67be54b5-bd1b-4a9d-9dba-e1ee98297cdf.png\",\"name\":\"去脂重量\",\"unit\":\"KG\",\"num\":\"45.4\",\"level\":\"\","
                        + "\"levelColor\":\"#6CE657\",\"levelNormNumArr\":null,\"levelNormNameArr\":null,\"levelNormColorArr\":null,\"details\":\"1\",\"isNormal\":1,\"scaleEmojiStatus\":null,"
                        + "\"scaleEmojiUrl\":null,\"secondIndicatorName\":null,\"secondIndicatorValue\":null,\"secondIndicatorUnit\":null,\"healthAnalyse\":\"健康分析\",\"levelCn\":null,"
                        + "\"nameKey\":\"grease.weight\",\"levelEng\":null},{\"type\":\"16\",\"actType\":\"16\",\"icon\":\"https://images.example/media/2021-09-17/415c621b-dfaf-4294-9467-1d8f2bcb3f06.png\","
                        + "\"name\":\"身体年龄\",\"unit\":\"岁\",\"num\":\"23\",\"level\":\"年轻\",\"levelColor\":\"#57cf6a\",\"levelNormNumArr\":null,\"levelNormNameArr\":[\"年轻\",\"偏大\"],"
                        + "\"levelNormColorArr\":[\"#57cf6a\",\"#f8ab3e\"],\"details\":\"1\",\"isNormal\":1,\"scaleEmojiStatus\":1,\"scaleEmojiUrl\":\"https://images.example/media/2021-09-16/f84956c4-d4a2-4b5b-8ba9-22cb68953123.png\","
                        + "\"secondIndicatorName\":null,\"secondIndicatorValue\":null,\"secondIndicatorUnit\":null,\"healthAnalyse\":\"健康分析\",\"levelCn\":\"年轻\",\"nameKey\":\"body.age\","
                        + "\"levelEng\":null}],\"createTime\":\"2022-04-22 15:42:38\"},\"taskMsg\":\"\"}";
                break;
            // Picks a single-indicator explanation by the type query parameter. OkHttp's
            // queryParameter returns the first value for that name, or null when the URL has none.
            // getReportJson maps null to "0", which has no case, so a request without type gets no
            // body.
            case "/data-center/scales/body/fat/norm/detail":
                // Only the type codes of the report's indicator rows are handled. The codes that
                // exist only as actType on the paired rows (4, 6, 8 and 11) also fall through
                // getReportJson to null. Asking for the kilogram partner of a pair by its actType
                // therefore gets no canned body.
                banner = getReportJson(request.url().queryParameter("type"));
                break;
            // data is an array of exactly three image URL strings, with no other fields. No
            // parameter is read, so the same three choices come back on every call, in the same
            // order.
            case "/data-center/api/v2/config/share/background":
                banner = "{\"time\":\"2022-06-15 10:42:02\",\"code\":0,\"msg\":\"successful!\",\"data\":[\"https://images.example/media/2022-05-13/41904b68-ba25-46e1-8ce0-91c41220d885.png\","
                        + "\"https://images.example/media/2022-05-13/3fca816a-13cf-492f-87dd-c13877d4513b.png\","
                        + "\"https://images.example/media/2022-05-13/aee60db6-be4f-4bec-becf-0bb08104fadd.png\"],\"taskMsg\":\"\"}";
                break;
            // Returns a fixed user whose userId 7377411 is also the userId inside the detailed
            // body-fat report. Data shown after this login therefore belongs to the same user. The
            // request body is never read, so any credentials sent to this path receive code 0 and
            // the same user.
            case "/user-center/login/api/v1/channel": // 登录接口
                // mobileBind and pwdSet are JSON booleans, both false. avatar is an empty string
                // rather than null. Code that checks the avatar for null alone would treat it as
                // present.
                banner = "{\"time\":\"2022-04-22 16:14:16\",\"code\":0,\"msg\":\"successful!\",\"data\":{\"userId\":7377411,"
                        + "\"token\":\"TOKEN_PLACEHOLDER\",\"nickName\":\"用户100000000\","
                        + "\"avatar\":\"\",\"mobileBind\":false,\"pwdSet\":false,\"userToken\":\"TOKEN_PLACEHOLDER\"},\"taskMsg\":\"\"}";
                break;
            // The device list is chosen by the type query parameter, which is passed straight on.
            // getDeviceListJson needs a non-null argument, because it calls equals on it without a
            // default. The ranking and statistics helpers, by contrast, substitute "0" for a
            // missing value.
            case "/datacenter/api/v1/equipment/queryList":
                banner = getDeviceListJson(request.url().queryParameter("type"));
                break;
            // Returns eight daily points for one body-dimension index, each with a day, an index
            // key, a name and an integer value. name is set on only one point and is null on the
            // other seven. recordDay and changeValue are bare numbers. msg here lacks the
            // exclamation mark used by the older bodies, so msg is not one fixed text across
            // paths.
            case "/data-center/body/dimension/trend": // 近期趋势
                // Every point carries index shoulder, so this body holds a single measurement
                // series. The index keys used here match the keys in the latest-record and history
                // bodies below, which lets rows from these three paths be matched by index.
                banner = "{\"time\":\"2023-10-25 17:02:35\",\"code\":0,\"msg\":\"successful\",\"data\":{\"recordDay\":1,\"changeValue\":0,\"listIndex\":["
                        + "{\"day\":\"2023-10-18\",\"index\":\"shoulder\",\"name\":null,\"value\":765},"
                        + "{\"day\":\"2023-10-19\",\"index\":\"shoulder\",\"name\":null,\"value\":676},"
                        + "{\"day\":\"2023-10-20\",\"index\":\"shoulder\",\"name\":null,\"value\":783},"
                        + "{\"day\":\"2023-10-21\",\"index\":\"shoulder\",\"name\":null,\"value\":890},"
                        + "{\"day\":\"2023-10-22\",\"index\":\"shoulder\",\"name\":\"肩围\",\"value\":776},"
                        + "{\"day\":\"2023-10-23\",\"index\":\"shoulder\",\"name\":null,\"value\":689},"
                        + "{\"day\":\"2023-10-24\",\"index\":\"shoulder\",\"name\":null,\"value\":567},"
                        + "{\"day\":\"2023-10-25\",\"index\":\"shoulder\",\"name\":null,\"value\":876}]}}";
                break;
            // Lists 15 measurements: 14 fixed sites with systemFlag 0, and one custom entry, index
            // customOne, with systemFlag 1 and a createTime of its own. Each non-zero value equals
            // that index's value in the newest history record where it is non-zero. For example,
            // chest 900 comes from the oldest history record, because the three newer records hold
            // 0 for chest.
            case "/data-center/body/dimension/latest/record": // 体尺最新数据
                // whr is the string "0", while every value in listIndex is a JSON number. The rows
                // are listed in a fixed site order that the history records repeat. The custom
                // entry comes last.
                banner = "{\"time\":\"2023-10-22 16:03:04\",\"code\":0,\"msg\":\"successful\",\"data\":{\"listIndex\":["
                        + "{\"name\":\"颈围\",\"index\":\"neck\",\"systemFlag\":0,\"value\":375,\"createTime\":\"2023-10-22 16:03:04\"},"
                        + "{\"name\":\"肩围\",\"index\":\"shoulder\",\"systemFlag\":0,\"value\":808,\"createTime\":\"2023-10-22 16:03:04\"},"
                        + "{\"name\":\"胸围\",\"index\":\"chest\",\"systemFlag\":0,\"value\":900,\"createTime\":\"2023-10-22 16:03:04\"},"
                        + "{\"name\":\"腰围\",\"index\":\"waist\",\"systemFlag\":0,\"value\":0,\"createTime\":\"2023-10-22 16:03:04\"},"
                        + "{\"name\":\"腹围\",\"index\":\"belly\",\"systemFlag\":0,\"value\":750,\"createTime\":\"2023-10-22 16:03:04\"},"
                        + "{\"name\":\"臀围\",\"index\":\"hip\",\"systemFlag\":0,\"value\":850,\"createTime\":\"2023-10-22 16:03:04\"},"
                        + "{\"name\":\"左上臂围\",\"index\":\"leftUpperArm\",\"systemFlag\":0,\"value\":0,\"createTime\":\"2023-10-22 16:03:04\"},"
                        + "{\"name\":\"右上臂围\",\"index\":\"rightUpperArm\",\"systemFlag\":0,\"value\":0,\"createTime\":\"2023-10-22 16:03:04\"},"
                        + "{\"name\":\"左下臂围\",\"index\":\"leftLowerArm\",\"systemFlag\":0,\"value\":0,\"createTime\":\"2023-10-22 16:03:04\"},"
                        + "{\"name\":\"右下臂围\",\"index\":\"rightLowerArm\",\"systemFlag\":0,\"value\":220,\"createTime\":\"2023-10-22 16:03:04\"},"
                        + "{\"name\":\"左大腿围\",\"index\":\"leftThigh\",\"systemFlag\":0,\"value\":0,\"createTime\":\"2023-10-22 16:03:04\"},"
                        + "{\"name\":\"右大腿围\",\"index\":\"rightThigh\",\"systemFlag\":0,\"value\":550,\"createTime\":\"2023-10-22 16:03:04\"},"
                        + "{\"name\":\"左小腿围\",\"index\":\"leftLeg\",\"systemFlag\":0,\"value\":0,\"createTime\":\"2023-10-22 16:03:04\"},"
                        + "{\"name\":\"右小腿围\",\"index\":\"rightLeg\",\"systemFlag\":0,\"value\":0,\"createTime\":\"2023-10-22 16:03:04\"},"
                        + "{\"name\":\"脚长\",\"index\":\"customOne\",\"systemFlag\":1,\"value\":250,\"createTime\":\"2023-10-22 15:58:42\"}],\"whr\":\"0\"}}";
                break;
            // Returns one page of four records, newest first. Each record has a string id, a day
            // and a listIndex of site measurements. Only the newest record carries the customOne
            // entry, so it has 15 rows and the others have 14. total 4, pages 1 and lastPage true
            // agree with all four records fitting on one page of 20.
            case "/data-center/body/dimension/history": // 历史记录
                // Within all four records, the row-level createTime is identical except on the
                // customOne row. Only the record-level day therefore tells the records apart in
                // time. A record whose values are all 0 except one still lists all 14 sites.
                banner = "{\"time\":\"2023-10-22 16:12:31\",\"code\":0,\"msg\":\"successful\",\"data\":{\"pageNum\":1,\"pageSize\":20,\"total\":4,\"pages\":1,\"list\":["
                        + "{\"id\":\"4460\",\"day\":\"2023-10-22 15:58:58\",\"listIndex\":["
                        + "{\"name\":\"颈围\",\"index\":\"neck\",\"systemFlag\":0,\"value\":375,\"createTime\":\"2023-10-22 16:12:31\"},"
                        + "{\"name\":\"肩围\",\"index\":\"shoulder\",\"systemFlag\":0,\"value\":808,\"createTime\":\"2023-10-22 16:12:31\"},"
                        + "{\"name\":\"胸围\",\"index\":\"chest\",\"systemFlag\":0,\"value\":0,\"createTime\":\"2023-10-22 16:12:31\"},"
                        + "{\"name\":\"腰围\",\"index\":\"waist\",\"systemFlag\":0,\"value\":0,\"createTime\":\"2023-10-22 16:12:31\"},"
                        + "{\"name\":\"腹围\",\"index\":\"belly\",\"systemFlag\":0,\"value\":0,\"createTime\":\"2023-10-22 16:12:31\"},"
                        + "{\"name\":\"臀围\",\"index\":\"hip\",\"systemFlag\":0,\"value\":0,\"createTime\":\"2023-10-22 16:12:31\"},"
                        + "{\"name\":\"左上臂围\",\"index\":\"leftUpperArm\",\"systemFlag\":0,\"value\":0,\"createTime\":\"2023-10-22 16:12:31\"},"
                        + "{\"name\":\"右上臂围\",\"index\":\"rightUpperArm\",\"systemFlag\":0,\"value\":0,\"createTime\":\"2023-10-22 16:12:31\"},"
                        + "{\"name\":\"左下臂围\",\"index\":\"leftLowerArm\",\"systemFlag\":0,\"value\":0,\"createTime\":\"2023-10-22 16:12:31\"},"
                        + "{\"name\":\"右下臂围\",\"index\":\"rightLowerArm\",\"systemFlag\":0,\"value\":0,\"createTime\":\"2023-10-22 16:12:31\"},"
                        + "{\"name\":\"左大腿围\",\"index\":\"leftThigh\",\"systemFlag\":0,\"value\":0,\"createTime\":\"2023-10-22 16:12:31\"},"
                        + "{\"name\":\"右大腿围\",\"index\":\"rightThigh\",\"systemFlag\":0,\"value\":0,\"createTime\":\"2023-10-22 16:12:31\"},"
                        + "{\"name\":\"左小腿围\",\"index\":\"leftLeg\",\"systemFlag\":0,\"value\":0,\"createTime\":\"2023-10-22 16:12:31\"},"
                        + "{\"name\":\"右小腿围\",\"index\":\"rightLeg\",\"systemFlag\":0,\"value\":0,\"createTime\":\"2023-10-22 16:12:31\"},"
                        + "{\"name\":\"脚长\",\"index\":\"customOne\",\"systemFlag\":1,\"value\":250,\"createTime\":\"2023-10-22 15:58:42\"}]},"
                        + "{\"id\":\"3661\",\"day\":\"2023-10-12 16:22:14\",\"listIndex\":["
                        + "{\"name\":\"颈围\",\"index\":\"neck\",\"systemFlag\":0,\"value\":0,\"createTime\":\"2023-10-22 16:12:31\"},"
                        + "{\"name\":\"肩围\",\"index\":\"shoulder\",\"systemFlag\":0,\"value\":0,\"createTime\":\"2023-10-22 16:12:31\"},"
                        + "{\"name\":\"胸围\",\"index\":\"chest\",\"systemFlag\":0,\"value\":0,\"createTime\":\"2023-10-22 16:12:31\"},"
                        + "{\"name\":\"腰围\",\"index\":\"waist\",\"systemFlag\":0,\"value\":0,\"createTime\":\"2023-10-22 16:12:31\"},"
                        + "{\"name\":\"腹围\",\"index\":\"belly\",\"systemFlag\":0,\"value\":0,\"createTime\":\"2023-10-22 16:12:31\"},"
                        + "{\"name\":\"臀围\",\"index\":\"hip\",\"systemFlag\":0,\"value\":0,\"createTime\":\"2023-10-22 16:12:31\"},"
                        + "{\"name\":\"左上臂围\",\"index\":\"leftUpperArm\",\"systemFlag\":0,\"value\":0,\"createTime\":\"2023-10-22 16:12:31\"},"
                        + "{\"name\":\"右上臂围\",\"index\":\"rightUpperArm\",\"systemFlag\":0,\"value\":0,\"createTime\":\"2023-10-22 16:12:31\"},"
                        + "{\"name\":\"左下臂围\",\"index\":\"leftLowerArm\",\"systemFlag\":0,\"value\":0,\"createTime\":\"2023-10-22 16:12:31\"},"
                        + "{\"name\":\"右下臂围\",\"index\":\"rightLowerArm\",\"systemFlag\":0,\"value\":220,\"createTime\":\"2023-10-22 16:12:31\"},"
                        + "{\"name\":\"左大腿围\",\"index\":\"leftThigh\",\"systemFlag\":0,\"value\":0,\"createTime\":\"2023-10-22 16:12:31\"},"
                        + "{\"name\":\"右大腿围\",\"index\":\"rightThigh\",\"systemFlag\":0,\"value\":0,\"createTime\":\"2023-10-22 16:12:31\"},"
                        + "{\"name\":\"左小腿围\",\"index\":\"leftLeg\",\"systemFlag\":0,\"value\":0,\"createTime\":\"2023-10-22 16:12:31\"},"
                        + "{\"name\":\"右小腿围\",\"index\":\"rightLeg\",\"systemFlag\":0,\"value\":0,\"createTime\":\"2023-10-22 16:12:31\"}]},"
                        + "{\"id\":\"76\",\"day\":\"2023-08-24 11:44:38\",\"listIndex\":["
                        + "{\"name\":\"颈围\",\"index\":\"neck\",\"systemFlag\":0,\"value\":0,\"createTime\":\"2023-10-22 16:12:31\"},"
                        + "{\"name\":\"肩围\",\"index\":\"shoulder\",\"systemFlag\":0,\"value\":0,\"createTime\":\"2023-10-22 16:12:31\"},"
                        + "{\"name\":\"胸围\",\"index\":\"chest\",\"systemFlag\":0,\"value\":0,\"createTime\":\"2023-10-22 16:12:31\"},"
                        + "{\"name\":\"腰围\",\"index\":\"waist\",\"systemFlag\":0,\"value\":0,\"createTime\":\"2023-10-22 16:12:31\"},"
                        + "{\"name\":\"腹围\",\"index\":\"belly\",\"systemFlag\":0,\"value\":750,\"createTime\":\"2023-10-22 16:12:31\"},"
                        + "{\"name\":\"臀围\",\"index\":\"hip\",\"systemFlag\":0,\"value\":0,\"createTime\":\"2023-10-22 16:12:31\"},"
                        + "{\"name\":\"左上臂围\",\"index\":\"leftUpperArm\",\"systemFlag\":0,\"value\":0,\"createTime\":\"2023-10-22 16:12:31\"},"
                        + "{\"name\":\"右上臂围\",\"index\":\"rightUpperArm\",\"systemFlag\":0,\"value\":0,\"createTime\":\"2023-10-22 16:12:31\"},"
                        + "{\"name\":\"左下臂围\",\"index\":\"leftLowerArm\",\"systemFlag\":0,\"value\":0,\"createTime\":\"2023-10-22 16:12:31\"},"
                        + "{\"name\":\"右下臂围\",\"index\":\"rightLowerArm\",\"systemFlag\":0,\"value\":0,\"createTime\":\"2023-10-22 16:12:31\"},"
                        + "{\"name\":\"左大腿围\",\"index\":\"leftThigh\",\"systemFlag\":0,\"value\":0,\"createTime\":\"2023-10-22 16:12:31\"},"
                        + "{\"name\":\"右大腿围\",\"index\":\"rightThigh\",\"systemFlag\":0,\"value\":550,\"createTime\":\"2023-10-22 16:12:31\"},"
                        + "{\"name\":\"左小腿围\",\"index\":\"leftLeg\",\"systemFlag\":0,\"value\":0,\"createTime\":\"2023-10-22 16:12:31\"},"
                        + "{\"name\":\"右小腿围\",\"index\":\"rightLeg\",\"systemFlag\":0,\"value\":0,\"createTime\":\"2023-10-22 16:12:31\"}]},"
                        + "{\"id\":\"73\",\"day\":\"2023-08-23 21:10:54\",\"listIndex\":["
                        + "{\"name\":\"颈围\",\"index\":\"neck\",\"systemFlag\":0,\"value\":0,\"createTime\":\"2023-10-22 16:12:31\"},"
                        + "{\"name\":\"肩围\",\"index\":\"shoulder\",\"systemFlag\":0,\"value\":0,\"createTime\":\"2023-10-22 16:12:31\"},"
                        + "{\"name\":\"胸围\",\"index\":\"chest\",\"systemFlag\":0,\"value\":900,\"createTime\":\"2023-10-22 16:12:31\"},"
                        + "{\"name\":\"腰围\",\"index\":\"waist\",\"systemFlag\":0,\"value\":0,\"createTime\":\"2023-10-22 16:12:31\"},"
                        + "{\"name\":\"腹围\",\"index\":\"belly\",\"systemFlag\":0,\"value\":0,\"createTime\":\"2023-10-22 16:12:31\"},"
                        + "{\"name\":\"臀围\",\"index\":\"hip\",\"systemFlag\":0,\"value\":850,\"createTime\":\"2023-10-22 16:12:31\"},"
                        + "{\"name\":\"左上臂围\",\"index\":\"leftUpperArm\",\"systemFlag\":0,\"value\":0,\"createTime\":\"2023-10-22 16:12:31\"},"
                        + "{\"name\":\"右上臂围\",\"index\":\"rightUpperArm\",\"systemFlag\":0,\"value\":0,\"createTime\":\"2023-10-22 16:12:31\"},"
                        + "{\"name\":\"左下臂围\",\"index\":\"leftLowerArm\",\"systemFlag\":0,\"value\":0,\"createTime\":\"2023-10-22 16:12:31\"},"
                        + "{\"name\":\"右下臂围\",\"index\":\"rightLowerArm\",\"systemFlag\":0,\"value\":0,\"createTime\":\"2023-10-22 16:12:31\"},"
                        + "{\"name\":\"左大腿围\",\"index\":\"leftThigh\",\"systemFlag\":0,\"value\":0,\"createTime\":\"2023-10-22 16:12:31\"},"
                        + "{\"name\":\"右大腿围\",\"index\":\"rightThigh\",\"systemFlag\":0,\"value\":0,\"createTime\":\"2023-10-22 16:12:31\"},"
                        + "{\"name\":\"左小腿围\",\"index\":\"leftLeg\",\"systemFlag\":0,\"value\":0,\"createTime\":\"2023-10-22 16:12:31\"},"
                        + "{\"name\":\"右小腿围\",\"index\":\"rightLeg\",\"systemFlag\":0,\"value\":0,\"createTime\":\"2023-10-22 16:12:31\"}]}],\"lastPage\":true}}";
                break;
            // Hourly, daily or monthly data is chosen by the dimension query parameter, not by
            // type. getEnvironmentJson calls equals on its argument with no null default, so this
            // path needs the parameter to be present in the URL.
            case "/datacenter/api/v1/thermometer/measuring/history":
                banner = getEnvironmentJson(request.url().queryParameter("dimension"));
                break;
            // The four totals are JSON strings, not numbers. They equal the sums over the six
            // history rows that share the newest day. Counts: 5 × 12 + 42 = 102. Times: 5 × 10 +
            // 14 = 64. Calories: 5 × 10.00 + 2.11 = 52.11. Six rows give totalNumber 6.
            case "/data-center/sport/record/today":
                // The same figures reappear as the last daily bucket of getSportsStatistics("0").
                // countNum 102 and secondNum 64 also reappear as buildTaskResponse's level "0"
                // result. These screens therefore show one consistent set of numbers.
                banner = "{\"time\":\"2022-05-10 18:33:46\",\"code\":0,\"msg\":\"successful!\",\"data\":{\"totalCount\":\"102\",\"totalNumber\":\"6\",\"totalTime\":\"64\",\"totalBurnCalories\":\"52.11\"},\"taskMsg\":\"\"}";
                break;
            // Returns one page of ten rows, with pageSize 10, total 12 and lastPage false. Each
            // row records actualCount against targetCount 180, together with actualTime,
            // burnCalories and equipment fields. avgSpeed is a string equal to actualCount × 60 /
            // actualTime with the fraction dropped. For example, 12 × 60 / 10 = 72, and 21 × 60 /
            // 25 = 50.4 is sent as "50".
            case "/data-center/sport/record/history":
                // Rows are ordered by dataTime, newest first, not by id: id 14 comes before 15
                // because its row is newer. The literal ends with a newline after the closing
                // brace. JSON allows trailing whitespace, so parsing is not affected.
                banner = "{\"time\":\"2022-05-10 18:42:57\",\"code\":0,\"msg\":\"successful!\",\"data\":{\"pageNum\":1,\"pageSize\":10,\"total\":12,\"pages\":0,\"list\":[{\"id\":27,\"actualCount\":12,\"targetCount\":180,\"actualTime\":10,\"targetTime\":0,\"model\":1,\"result\":0,\"burnCalories\":10.00,\"interruptionCount\":0,\"continuousCount\":10,\"source\":2,\"sourceId\":0,\"dataTime\":\"2022-05-10 18:15:29\",\"equipmentType\":2,\"resultDesc\":\"失败\",\"resultUrl\":\"https://images.example/media/2022-01-13/ac96d840-c40c-48cd-a66c-93ea91226cc3.png\",\"avgSpeed\":\"72\",\"avgSpeedUrl\":null},{\"id\":26,\"actualCount\":12,\"targetCount\":180,\"actualTime\":10,\"targetTime\":0,\"model\":1,\"result\":0,\"burnCalories\":10.00,\"interruptionCount\":0,\"continuousCount\":10,\"source\":2,\"sourceId\":0,\"dataTime\":\"2022-05-10 17:30:40\",\"equipmentType\":2,\"resultDesc\":\"失败\",\"resultUrl\":\"https://images.example/media/2022-01-13/ac96d840-c40c-48cd-a66c-93ea91226cc3.png\",\"avgSpeed\":\"72\",\"avgSpeedUrl\":null},{\"id\":25,\"actualCount\":12,\"targetCount\":180,\"actualTime\":10,\"targetTime\":0,\"model\":1,\"result\":0,\"burnCalories\":10.00,\"interruptionCount\":0,\"continuousCount\":10,\"source\":2,\"sourceId\":0,\"dataTime\":\"2022-05-10 17:22:06\",\"equipmentType\":2,\"resultDesc\":\"失败\",\"resultUrl\":\"https://images.example/media/2022-01-13/ac96d840-c40c-48cd-a66c-93ea91226cc3.png\",\"avgSpeed\":\"72\",\"avgSpeedUrl\":null},{\"id\":24,\"actualCount\":12,\"targetCount\":180,\"actualTime\":10,\"targetTime\":0,\"model\":1,\"result\":0,\"burnCalories\":10.00,\"interruptionCount\":0,\"continuousCount\":10,\"source\":2,\"sourceId\":0,\"dataTime\":\"2022-05-10 16:53:34\",\"equipmentType\":2,\"resultDesc\":\"失败\",\"resultUrl\":\"https://images.example/media/2022-01-13/ac96d840-c40c-48cd-a66c-93ea91226cc3.png\",\"avgSpeed\":\"72\",\"avgSpeedUrl\":null},{\"id\":23,\"actualCount\":12,\"targetCount\":180,\"actualTime\":10,\"targetTime\":0,\"model\":1,\"result\":0,\"burnCalories\":10.00,\"interruptionCount\":0,\"continuousCount\":10,\"source\":2,\"sourceId\":0,\"dataTime\":\"2022-05-10 16:53:08\",\"equipmentType\":2,\"resultDesc\":\"失败\",\"resultUrl\":\"https://images.example/media/2022-01-13/ac96d840-c40c-48cd-a66c-93ea91226cc3.png\",\"avgSpeed\":\"72\",\"avgSpeedUrl\":null},{\"id\":14,\"actualCount\":42,\"targetCount\":180,\"actualTime\":14,\"targetTime\":0,\"model\":1,\"result\":0,\"burnCalories\":2.11,\"interruptionCount\":1,\"continuousCount\":42,\"source\":0,\"sourceId\":0,\"dataTime\":\"2022-05-10 14:28:57\",\"equipmentType\":2,\"resultDesc\":\"失败\",\"resultUrl\":\"https://images.example/media/2022-01-13/ac96d840-c40c-48cd-a66c-93ea91226cc3.png\",\"avgSpeed\":\"180\",\"avgSpeedUrl\":null},{\"id\":15,\"actualCount\":27,\"targetCount\":180,\"actualTime\":25,\"targetTime\":0,\"model\":1,\"result\":0,\"burnCalories\":1.35,\"interruptionCount\":1,\"continuousCount\":27,\"source\":0,\"sourceId\":0,\"dataTime\":\"2022-05-09 14:31:11\",\"equipmentType\":2,\"resultDesc\":\"失败\",\"resultUrl\":\"https://images.example/media/2022-01-13/ac96d840-c40c-48cd-a66c-93ea91226cc3.png\",\"avgSpeed\":\"64\",\"avgSpeedUrl\":null},{\"id\":16,\"actualCount\":54,\"targetCount\":180,\"actualTime\":30,\"targetTime\":0,\"model\":1,\"result\":0,\"burnCalories\":2.70,\"interruptionCount\":1,\"continuousCount\":54,\"source\":0,\"sourceId\":0,\"dataTime\":\"2022-05-08 14:31:11\",\"equipmentType\":2,\"resultDesc\":\"失败\",\"resultUrl\":\"https://images.example/media/2022-01-13/ac96d840-c40c-48cd-a66c-93ea91226cc3.png\",\"avgSpeed\":\"108\",\"avgSpeedUrl\":null},{\"id\":17,\"actualCount\":108,\"targetCount\":180,\"actualTime\":45,\"targetTime\":0,\"model\":1,\"result\":0,\"burnCalories\":5.40,\"interruptionCount\":1,\"continuousCount\":108,\"source\":0,\"sourceId\":0,\"dataTime\":\"2022-05-07 14:31:11\",\"equipmentType\":2,\"resultDesc\":\"失败\",\"resultUrl\":\"https://images.example/media/2022-01-13/ac96d840-c40c-48cd-a66c-93ea91226cc3.png\",\"avgSpeed\":\"144\",\"avgSpeedUrl\":null},{\"id\":18,\"actualCount\":21,\"targetCount\":180,\"actualTime\":25,\"targetTime\":0,\"model\":1,\"result\":0,\"burnCalories\":1.06,\"interruptionCount\":1,\"continuousCount\":21,\"source\":0,\"sourceId\":0,\"dataTime\":\"2022-05-06 14:31:11\",\"equipmentType\":2,\"resultDesc\":\"失败\",\"resultUrl\":\"https://images.example/media/2022-01-13/ac96d840-c40c-48cd-a66c-93ea91226cc3.png\",\"avgSpeed\":\"50\",\"avgSpeedUrl\":null}],\"lastPage\":false},\"taskMsg\":\"\"}\n";
                break;
            // rankingType and timeType are passed through as getRankingJson's rankType and period.
            // Either may be missing from the URL, because the helper turns null into "0". Values
            // outside its table give null, and therefore no response.
            case "/data-center/sport/ranking/list":
                // queryParameter returns the first value when a name repeats, so a URL that
                // carries rankingType twice is served by its first occurrence. The same holds for
                // timeType.
                banner = getRankingJson(request.url().queryParameter("rankingType"), request.url().queryParameter("timeType"));
                break;
            // The same two query parameters select the current user's own ranking row. rankingType
            // becomes buildTaskResponse's taskType and timeType becomes its level, and both
            // default to "0" when missing.
            case "/data-center/sport/ranking/by/user":
                banner = buildTaskResponse(request.url().queryParameter("rankingType"), request.url().queryParameter("timeType"));
                break;
            // The type query parameter selects daily, weekly or monthly buckets. A missing
            // parameter gives the daily list. Any value other than "0", "1" or "2" gives null, and
            // therefore no canned response.
            case "/data-center/sport/statistics/list":
                banner = getSportsStatistics(request.url().queryParameter("type"));
                break;
            // Returns ten challenge levels with ids 31 to 40. The first six set time 0 and give
            // only a countNum. The last four pair a countNum with a time limit, for example 100
            // within 60 and 4800 within 1800. levelProgress is 0. Only the first level has
            // challengeStatus 1; the other nine have 4.
            case "/data-center/sport/level/v2/list": // 强心挑战
                // levelRule holds HTML inside a JSON string. Each \\\" in the Java source produces
                // a backslash followed by a quote, which is the JSON escape for a quote. The
                // parsed rule text therefore contains plain quotes around its class and style
                // attribute values.
                banner = "{\"time\":\"2022-05-10 18:41:45\",\"code\":0,\"msg\":\"successful!\",\"data\":{\"levelVOList\":[{\"id\":31,\"title\":\"初窥门径\",\"subTitle\":\"不间断跳绳80个\",\"countNum\":80,\"time\":0,\"challengeStatus\":1,\"iconUrl\":\"https://images.example/media/2022-01-13/95c7b396-3253-4dae-bf10-a935bb38e3a9.png\"},{\"id\":32,\"title\":\"略有小成\",\"subTitle\":\"不间断跳绳160个\",\"countNum\":160,\"time\":0,\"challengeStatus\":4,\"iconUrl\":\"https://images.example/media/2022-01-13/aab83bb6-3751-4c7b-aff1-1723931a3c36.png\"},{\"id\":33,\"title\":\"驾轻就熟\",\"subTitle\":\"不间断跳绳240个\",\"countNum\":240,\"time\":0,\"challengeStatus\":4,\"iconUrl\":\"https://images.example/media/2022-01-13/aab83bb6-3751-4c7b-aff1-1723931a3c36.png\"},{\"id\":34,\"title\":\"融汇贯通\",\"subTitle\":\"不间断跳绳320个\",\"countNum\":320,\"time\":0,\"challengeStatus\":4,\"iconUrl\":\"https://images.example/media/2022-01-13/aab83bb6-3751-4c7b-aff1-1723931a3c36.png\"},{\"id\":35,\"title\":\"炉火纯青\",\"subTitle\":\"不间断跳绳400个\",\"countNum\":400,\"time\":0,\"challengeStatus\":4,\"iconUrl\":\"https://images.example/media/2022-01-13/aab83bb6-3751-4c7b-aff1-1723931a3c36.png\"},{\"id\":36,\"title\":\"出类拔萃\",\"subTitle\":\"不间断跳绳480个\",\"countNum\":480,\"time\":0,\"challengeStatus\":4,\"iconUrl\":\"https://images.example/media/2022-01-13/aab83bb6-3751-4c7b-aff1-1723931a3c36.png\"},{\"id\":37,\"title\":\"青铜之心\",\"subTitle\":\"1分钟内完成跳绳100个\",\"countNum\":100,\"time\":60,\"challengeStatus\":4,\"iconUrl\":\"https://images.example/media/2022-01-13/aab83bb6-3751-4c7b-aff1-1723931a3c36.png\"},{\"id\":38,\"title\":\"白银之心\",\"subTitle\":\"2分钟内完成跳绳230个\",\"countNum\":230,\"time\":120,\"challengeStatus\":4,\"iconUrl\":\"https://images.example/media/2022-01-13/aab83bb6-3751-4c7b-aff1-1723931a3c36.png\"},{\"id\":39,\"title\":\"黄金之心\",\"subTitle\":\"20分钟内完成跳绳3200个\",\"countNum\":3200,\"time\":1200,\"challengeStatus\":4,\"iconUrl\":\"https://images.example/media/2022-01-13/aab83bb6-3751-4c7b-aff1-1723931a3c36.png\"},{\"id\":40,\"title\":\"强者之心\",\"subTitle\":\"30分钟内完成跳绳4800个\",\"countNum\":4800,\"time\":1800,\"challengeStatus\":4,\"iconUrl\":\"https://images.example/media/2022-01-13/aab83bb6-3751-4c7b-aff1-1723931a3c36.png\"}],\"levelProgress\":0,\"levelRule\":\"<p class=\\\"MsoNormal\\\"><span style=\\\"font-size:20px;color:#32353B;text-align: center;padding-left: 98px;padding-top: 26px;\\\">什么是强心挑战</span></p><p class=\\\"MsoNormal\\\" style=\\\"line-height:22px\\\"><span style=\\\"font-size:14px;color:#32353B;\\\">研究表明，跳绳是一种有效的有氧运动，对人体的好处很多，它能够很好的燃烧热量，是一种有效的减肥和减脂的运动。跳绳的同时能够增强体质，促进血液循环，跳绳有利于身体呼吸系统和循环系统的强化，可以增加肺活量，可以改善心脏供血功能。跳绳还能够增强手眼协调功能，锻炼身体的协调性和灵敏度。跳绳能够增加身体的精神代谢，强化血管的功能，所以对于疾病具有很好的预防作用。跳绳属于一种全身性的运动，能够对上肢、下肢、腰部、臀部，都有一定的协调的运动效果和锻炼目的。</span></p><p class=\\\"MsoNormal\\\"><span style=\\\"font-size:20px;color:#32353B;text-align: center;padding-left: 98px;padding-top: 26px;\\\">规则解读</span></p><p class=\\\"MsoNormal\\\" style=\\\"line-height: 22px;\\\"><span style=\\\"font-size:14px;color:#32353B;\\\">逐级挑战，共10级。可以反复挑战同一级,每挑战成功一个等级，便会开启下一等级,10个等级全部完成挑战，会获得”强者之心“称号</span></p>\"},\"taskMsg\":\"\"}";
                break;
        }
        // banner is returned unchanged. null means either that this path has no canned body, or
        // that its helper had none for the given parameters.
        return banner;

    }

    // Builds a canned task response JSON body from the given task type and level,
    // then personalises it with the current member's details.
    public static String buildTaskResponse(String taskType, String level) {
        // nick and avatar are the exact texts that every literal below holds in its nickname and
        // avatar fields. They serve as search keys for the replacement at the end. Any edit to a
        // literal's nickname or avatar value must keep these two strings in step; otherwise the
        // current member's details are not written into the result.
        String nick = "Tester";
        String avatar = "avatar2";
        // A missing taskType is treated as "0". With the same default for level, a request that
        // carries neither parameter gets the first literal.
        if (taskType == null) {
            taskType = "0";
        }
        if (level == null) {
            level = "0";
        }
        // res stays null for any taskType other than "0" or "1", and for any level other than "0",
        // "1" or "2"; taskType "1" with level "3" is one example. The member lookup below still
        // runs, but the null check skips the replacement and null is returned.
        String res = null;
        // Both task types map each level to identical data: sort 1 and the same secondNum and
        // countNum. Only the time field differs, so switching taskType leaves the shown row
        // unchanged.
        if (taskType.equals("0")) {
            if (level.equals("0")) {
                // Level "0" gives countNum 102 and secondNum 64, the same pair as the today record
                // and the last daily statistics bucket. Level "1" gives 129 and 89, which equal
                // the last weekly bucket's totalCount and totalTime. Level "2" gives countNum 381
                // with secondNum 222.
                res = "{\"time\":\"2022-05-10 18:46:07\",\"code\":0,\"msg\":\"successful!\",\"data\":{\"sort\":1,\"userId\":7377461,\"familyId\":1101061,\"nickname\":\"Tester\",\"avatar\":\"avatar2\",\"secondNum\":64,\"countNum\":102},\"taskMsg\":\"\"}";
            } else if (level.equals("1")) {
                res = "{\"time\":\"2022-05-10 18:47:42\",\"code\":0,\"msg\":\"successful!\",\"data\":{\"sort\":1,\"userId\":7377461,\"familyId\":1101061,\"nickname\":\"Tester\",\"avatar\":\"avatar2\",\"secondNum\":89,\"countNum\":129},\"taskMsg\":\"\"}";
            } else if (level.equals("2")) {
                res = "{\"time\":\"2022-05-10 18:48:12\",\"code\":0,\"msg\":\"successful!\",\"data\":{\"sort\":1,\"userId\":7377461,\"familyId\":1101061,\"nickname\":\"Tester\",\"avatar\":\"avatar2\",\"secondNum\":222,\"countNum\":381},\"taskMsg\":\"\"}";
            }
        } else if (taskType.equals("1")) {
            if (level.equals("0")) {
                res = "{\"time\":\"2022-05-10 18:48:32\",\"code\":0,\"msg\":\"successful!\",\"data\":{\"sort\":1,\"userId\":7377461,\"familyId\":1101061,\"nickname\":\"Tester\",\"avatar\":\"avatar2\",\"secondNum\":64,\"countNum\":102},\"taskMsg\":\"\"}";
            } else if (level.equals("1")) {
                res = "{\"time\":\"2022-05-10 18:49:09\",\"code\":0,\"msg\":\"successful!\",\"data\":{\"sort\":1,\"userId\":7377461,\"familyId\":1101061,\"nickname\":\"Tester\",\"avatar\":\"avatar2\",\"secondNum\":89,\"countNum\":129},\"taskMsg\":\"\"}";
            } else if (level.equals("2")) {
                res = "{\"time\":\"2022-05-10 18:49:27\",\"code\":0,\"msg\":\"successful!\",\"data\":{\"sort\":1,\"userId\":7377461,\"familyId\":1101061,\"nickname\":\"Tester\",\"avatar\":\"avatar2\",\"secondNum\":222,\"countNum\":381},\"taskMsg\":\"\"}";
            }
        }
        // The current member is read on every call, so the result follows any member switch
        // between requests. When no member is set, the literal is returned with its own nickname
        // and avatar texts.
        SmartMemberBean bean = MemberManager.getCurrentMember();
        if (bean != null && res != null) {
            // String.replace swaps every occurrence of its search text, not only the one inside
            // the target field. Each literal contains each search key exactly once, so only those
            // two values change. For example, a member with nickname X and avatarType "3" turns
            // the nickname value into X and the avatar value into "3". The field key "avatar"
            // itself is untouched, because it is never followed by the 2 the search key needs.
            res = res.replace(nick, bean.getNickname()).replace(avatar, bean.getAvatarType());
        }
        return res;
    }

    /**
     * Chooses one of six fixed ranking lists: rankType "0" or "1" combined with period "0", "1" or
     * "2", each defaulting to "0" when null. Any other value returns null. In every list the sort
     * numbers run from 1 with no gaps. userId can repeat with a different familyId, so one user
     * may hold several rows.
     */
    public static String getRankingJson(String rankType, String period) {
        if (rankType == null){
            rankType = "0";
        }
        if (period == null){
            period = "0";
        }
        // The lists grow with the period code. rankType "0" has 9, 16 and 21 rows, and rankType
        // "1" has 9, 16 and 20. rankingJson stays null for any other combination, because every
        // branch tests an exact string.
        String rankingJson = null;
        // Under rankType "0", rows are ordered by secondNum, largest first. In the period "0" list
        // that runs 50656, 343, 309 down to 10, even though countNum is not ordered: rows 2 and 3
        // hold 1112 and then 1422.
        if (rankType.equals("0")){
            if (period.equals("0")){
                // userId 7377680 appears at sort 1 with familyId 1101169 and at sort 3 with
                // familyId 1101174. Rows are keyed by family member, so code that indexes rows by
                // userId alone would merge them.
                rankingJson = "{\"time\":\"2022-05-19 22:03:43\",\"code\":0,\"msg\":\"successful!\",\"data\":[{\"sort\":1,\"userId\":7377680,\"familyId\":1101169,\"nickname\":\"未央几寒\",\"avatar\":\"1\",\"secondNum\":50656,\"countNum\":2224},{\"sort\":2,\"userId\":7377681,\"familyId\":1101172,\"nickname\":\"贝叶书\",\"avatar\":\"1\",\"secondNum\":343,\"countNum\":1112},{\"sort\":3,\"userId\":7377680,\"familyId\":1101174,\"nickname\":\"沉梦听雨\",\"avatar\":\"6\",\"secondNum\":309,\"countNum\":1422},{\"sort\":4,\"userId\":7377660,\"familyId\":1101150,\"nickname\":\"窗外落雨\",\"avatar\":\"1\",\"secondNum\":238,\"countNum\":480},{\"sort\":5,\"userId\":7377681,\"familyId\":1101176,\"nickname\":\"祁梦\",\"avatar\":\"6\",\"secondNum\":167,\"countNum\":553},{\"sort\":6,\"userId\":7377679,\"familyId\":1101177,\"nickname\":\"如山中清风\",\"avatar\":\"1\",\"secondNum\":64,\"countNum\":166},{\"sort\":7,\"userId\":7377679,\"familyId\":1101178,\"nickname\":\"心动不如行动\",\"avatar\":\"5\",\"secondNum\":33,\"countNum\":140},{\"sort\":8,\"userId\":7377681,\"familyId\":1101175,\"nickname\":\"天空中的棉花糖ing\",\"avatar\":\"5\",\"secondNum\":18,\"countNum\":41},{\"sort\":9,\"userId\":7377673,\"familyId\":1101163,\"nickname\":\"橘和宁\",\"avatar\":\"2\",\"secondNum\":10,\"countNum\":50}],\"taskMsg\":\"\"}";
            } else if (period.equals("1")) {
                rankingJson = "{\"time\":\"2022-05-19 22:04:39\",\"code\":0,\"msg\":\"successful!\",\"data\":[{\"sort\":1,\"userId\":7377680,\"familyId\":1101169,\"nickname\":\"未央几寒\",\"avatar\":\"1\",\"secondNum\":50656,\"countNum\":2224},{\"sort\":2,\"userId\":7377655,\"familyId\":1101137,\"nickname\":\"贝叶书\",\"avatar\":\"0\",\"secondNum\":28324,\"countNum\":343},{\"sort\":3,\"userId\":7375170,\"familyId\":1100515,\"nickname\":\"沉梦听雨\",\"avatar\":\"3\",\"secondNum\":616,\"countNum\":636},{\"sort\":4,\"userId\":7377681,\"familyId\":1101172,\"nickname\":\"窗外落雨\",\"avatar\":\"1\",\"secondNum\":343,\"countNum\":1112},{\"sort\":5,\"userId\":7377680,\"familyId\":1101174,\"nickname\":\"祁梦\",\"avatar\":\"6\",\"secondNum\":309,\"countNum\":1422},{\"sort\":6,\"userId\":7377660,\"familyId\":1101150,\"nickname\":\"如山中清风\",\"avatar\":\"1\",\"secondNum\":268,\"countNum\":480},{\"sort\":7,\"userId\":7377681,\"familyId\":1101176,\"nickname\":\"心动不如行动\",\"avatar\":\"6\",\"secondNum\":167,\"countNum\":553},{\"sort\":8,\"userId\":7377662,\"familyId\":1101146,\"nickname\":\"橘和宁\",\"avatar\":\"2\",\"secondNum\":97,\"countNum\":197},{\"sort\":9,\"userId\":7377679,\"familyId\":1101177,\"nickname\":\"大白兔奶糖\",\"avatar\":\"1\",\"secondNum\":64,\"countNum\":166},{\"sort\":10,\"userId\":7377679,\"familyId\":1101178,\"nickname\":\"月下观花\",\"avatar\":\"5\",\"secondNum\":33,\"countNum\":140},{\"sort\":11,\"userId\":7377654,\"familyId\":1101151,\"nickname\":\"浅歌\",\"avatar\":\"1\",\"secondNum\":26,\"countNum\":180},{\"sort\":12,\"userId\":7377654,\"familyId\":1101136,\"nickname\":\"柠檬树的夏天\",\"avatar\":\"0\",\"secondNum\":23,\"countNum\":130},{\"sort\":13,\"userId\":7377681,\"familyId\":1101175,\"nickname\":\"呆瓜\",\"avatar\":\"5\",\"secondNum\":18,\"countNum\":41},{\"sort\":14,\"userId\":7377659,\"familyId\":1101143,\"nickname\":\"凉柚不凉\",\"avatar\":\"3\",\"secondNum\":11,\"countNum\":21},{\"sort\":15,\"userId\":7377673,\"familyId\":1101163,\"nickname\":\"若如初见\",\"avatar\":\"2\",\"secondNum\":10,\"countNum\":50},{\"sort\":16,\"userId\":7377654,\"familyId\":1101156,\"nickname\":\"微风和煦\",\"avatar\":\"1\",\"secondNum\":8,\"countNum\":11}],\"taskMsg\":\"\"}";
            } else if (period.equals("2")) {
                // At sort 8, this list includes userId 7377461 with familyId 1101061. These are
                // the same ids that buildTaskResponse returns for the user's own row, although
                // that row reports sort 1.
                rankingJson = "{\"time\":\"2022-05-19 22:05:16\",\"code\":0,\"msg\":\"successful!\",\"data\":[{\"sort\":1,\"userId\":7377680,\"familyId\":1101169,\"nickname\":\"未央几寒\",\"avatar\":\"1\",\"secondNum\":50656,\"countNum\":2224},{\"sort\":2,\"userId\":7377655,\"familyId\":1101137,\"nickname\":\"贝叶书\",\"avatar\":\"0\",\"secondNum\":28324,\"countNum\":343},{\"sort\":3,\"userId\":7377541,\"familyId\":1101108,\"nickname\":\"沉梦听雨\",\"avatar\":\"0\",\"secondNum\":25630,\"countNum\":180},{\"sort\":4,\"userId\":7375170,\"familyId\":1100515,\"nickname\":\"窗外落雨\",\"avatar\":\"3\",\"secondNum\":616,\"countNum\":636},{\"sort\":5,\"userId\":7377681,\"familyId\":1101172,\"nickname\":\"祁梦\",\"avatar\":\"1\",\"secondNum\":343,\"countNum\":1112},{\"sort\":6,\"userId\":7377680,\"familyId\":1101174,\"nickname\":\"如山中清风\",\"avatar\":\"6\",\"secondNum\":309,\"countNum\":1422},{\"sort\":7,\"userId\":7377660,\"familyId\":1101150,\"nickname\":\"大白兔奶糖\",\"avatar\":\"1\",\"secondNum\":268,\"countNum\":480},{\"sort\":8,\"userId\":7377461,\"familyId\":1101061,\"nickname\":\"月下观花\",\"avatar\":\"2\",\"secondNum\":236,\"countNum\":401},{\"sort\":9,\"userId\":7377681,\"familyId\":1101176,\"nickname\":\"第三个\",\"avatar\":\"6\",\"secondNum\":167,\"countNum\":553},{\"sort\":10,\"userId\":7377662,\"familyId\":1101146,\"nickname\":\"凉柚不凉\",\"avatar\":\"2\",\"secondNum\":97,\"countNum\":197},{\"sort\":11,\"userId\":7377679,\"familyId\":1101177,\"nickname\":\"若如初见\",\"avatar\":\"1\",\"secondNum\":64,\"countNum\":166},{\"sort\":12,\"userId\":7377483,\"familyId\":1100817,\"nickname\":\"微风和煦\",\"avatar\":\"0\",\"secondNum\":60,\"countNum\":0},{\"sort\":13,\"userId\":7377474,\"familyId\":1100817,\"nickname\":\"张三\",\"avatar\":\"0\",\"secondNum\":51,\"countNum\":134},{\"sort\":14,\"userId\":7377474,\"familyId\":1101095,\"nickname\":\"洗豆\",\"avatar\":\"1\",\"secondNum\":38,\"countNum\":51},{\"sort\":15,\"userId\":7377679,\"familyId\":1101178,\"nickname\":\"减肥小钢镚儿\",\"avatar\":\"5\",\"secondNum\":33,\"countNum\":140},{\"sort\":16,\"userId\":7377654,\"familyId\":1101151,\"nickname\":\"萌你妹a\",\"avatar\":\"1\",\"secondNum\":26,\"countNum\":180},{\"sort\":17,\"userId\":7377654,\"familyId\":1101136,\"nickname\":\"近水楼台先得月\",\"avatar\":\"0\",\"secondNum\":23,\"countNum\":130},{\"sort\":18,\"userId\":7377681,\"familyId\":1101175,\"nickname\":\"猫猫真可爱\",\"avatar\":\"5\",\"secondNum\":18,\"countNum\":41},{\"sort\":19,\"userId\":7377659,\"familyId\":1101143,\"nickname\":\"海棠花未眠\",\"avatar\":\"3\",\"secondNum\":11,\"countNum\":21},{\"sort\":20,\"userId\":7377673,\"familyId\":1101163,\"nickname\":\"追梦者\",\"avatar\":\"2\",\"secondNum\":10,\"countNum\":50},{\"sort\":21,\"userId\":7377654,\"familyId\":1101156,\"nickname\":\"甜心萝莉酱\",\"avatar\":\"1\",\"secondNum\":8,\"countNum\":11}],\"taskMsg\":\"\"}";
            }
        } else if (rankType.equals("1")) {
            // Under rankType "1", rows are ordered by countNum instead. The period "0" list runs
            // 1422, 1112, 553 down to 41, while its secondNum column jumps to 50656 at row 5.
            if (period.equals("0")) {
                rankingJson = "{\"time\":\"2022-05-19 21:52:09\",\"code\":0,\"msg\":\"successful!\",\"data\":[{\"sort\":1,\"userId\":7377680,\"familyId\":1101174,\"nickname\":\"甜心萝莉酱\",\"avatar\":\"6\",\"secondNum\":309,\"countNum\":1422},{\"sort\":2,\"userId\":7377681,\"familyId\":1101172,\"nickname\":\"甜甜圈分你一半\",\"avatar\":\"1\",\"secondNum\":343,\"countNum\":1112},{\"sort\":3,\"userId\":7377681,\"familyId\":1101176,\"nickname\":\"大脸猫要减肥\",\"avatar\":\"6\",\"secondNum\":167,\"countNum\":553},{\"sort\":4,\"userId\":7377660,\"familyId\":1101150,\"nickname\":\"橘味美人\",\"avatar\":\"1\",\"secondNum\":238,\"countNum\":480},{\"sort\":5,\"userId\":7377680,\"familyId\":1101169,\"nickname\":\"打不倒的减肥人\",\"avatar\":\"1\",\"secondNum\":50656,\"countNum\":224},{\"sort\":6,\"userId\":7377679,\"familyId\":1101177,\"nickname\":\"麦兜弟弟\",\"avatar\":\"1\",\"secondNum\":64,\"countNum\":166},{\"sort\":7,\"userId\":7377679,\"familyId\":1101178,\"nickname\":\"奶茶不加冰\",\"avatar\":\"5\",\"secondNum\":33,\"countNum\":140},{\"sort\":8,\"userId\":7377673,\"familyId\":1101163,\"nickname\":\"果酱不加心\",\"avatar\":\"2\",\"secondNum\":10,\"countNum\":50},{\"sort\":9,\"userId\":7377681,\"familyId\":1101175,\"nickname\":\"薄荷透心凉\",\"avatar\":\"5\",\"secondNum\":18,\"countNum\":41}],\"taskMsg\":\"\"}";
            } else if (period.equals("1")) {
                rankingJson = "{\"time\":\"2022-05-19 21:52:41\",\"code\":0,\"msg\":\"successful!\",\"data\":[{\"sort\":1,\"userId\":7377680,\"familyId\":1101174,\"nickname\":\"可可馨\",\"avatar\":\"6\",\"secondNum\":309,\"countNum\":1422},{\"sort\":2,\"userId\":7377681,\"familyId\":1101172,\"nickname\":\"多肉小多肉\",\"avatar\":\"1\",\"secondNum\":343,\"countNum\":1112},{\"sort\":3,\"userId\":7375170,\"familyId\":1100515,\"nickname\":\"海狸\",\"avatar\":\"3\",\"secondNum\":616,\"countNum\":636},{\"sort\":4,\"userId\":7377681,\"familyId\":1101176,\"nickname\":\"仙女味的小可爱\",\"avatar\":\"6\",\"secondNum\":167,\"countNum\":553},{\"sort\":5,\"userId\":7377660,\"familyId\":1101150,\"nickname\":\"仙女屋\",\"avatar\":\"1\",\"secondNum\":268,\"countNum\":480},{\"sort\":6,\"userId\":7377655,\"familyId\":1101137,\"nickname\":\"若如初见\",\"avatar\":\"0\",\"secondNum\":28324,\"countNum\":343},{\"sort\":7,\"userId\":7377680,\"familyId\":1101169,\"nickname\":\"第一个\",\"avatar\":\"1\",\"secondNum\":50656,\"countNum\":224},{\"sort\":8,\"userId\":7377662,\"familyId\":1101146,\"nickname\":\"晋级赛\",\"avatar\":\"2\",\"secondNum\":97,\"countNum\":197},{\"sort\":9,\"userId\":7377654,\"familyId\":1101151,\"nickname\":\"七色多彩糖\",\"avatar\":\"1\",\"secondNum\":26,\"countNum\":180},{\"sort\":10,\"userId\":7377679,\"familyId\":1101177,\"nickname\":\"苍兰\",\"avatar\":\"1\",\"secondNum\":64,\"countNum\":166},{\"sort\":11,\"userId\":7377679,\"familyId\":1101178,\"nickname\":\"泡泡堂\",\"avatar\":\"5\",\"secondNum\":33,\"countNum\":140},{\"sort\":12,\"userId\":7377654,\"familyId\":1101136,\"nickname\":\"一口甜\",\"avatar\":\"0\",\"secondNum\":23,\"countNum\":130},{\"sort\":13,\"userId\":7377673,\"familyId\":1101163,\"nickname\":\"大白兔奶糖\",\"avatar\":\"2\",\"secondNum\":10,\"countNum\":50},{\"sort\":14,\"userId\":7377681,\"familyId\":1101175,\"nickname\":\"凉柚不凉\",\"avatar\":\"5\",\"secondNum\":18,\"countNum\":41},{\"sort\":15,\"userId\":7377659,\"familyId\":1101143,\"nickname\":\"呆瓜\",\"avatar\":\"3\",\"secondNum\":11,\"countNum\":21},{\"sort\":16,\"userId\":7377654,\"familyId\":1101156,\"nickname\":\"微风和煦\",\"avatar\":\"1\",\"secondNum\":8,\"countNum\":11}],\"taskMsg\":\"\"}";
            } else if (period.equals("2")) {
                // At sort 6, this list holds the same userId 7377461 and familyId 1101061 as
                // buildTaskResponse's row, with countNum 401, the same as in the period "2" list
                // of rankType "0".
                rankingJson = "{\"time\":\"2022-05-19 21:53:18\",\"code\":0,\"msg\":\"successful!\",\"data\":[{\"sort\":1,\"userId\":7377680,\"familyId\":1101174,\"nickname\":\"柠檬树的夏天\",\"avatar\":\"6\",\"secondNum\":309,\"countNum\":1422},{\"sort\":2,\"userId\":7377681,\"familyId\":1101172,\"nickname\":\"浅歌\",\"avatar\":\"1\",\"secondNum\":343,\"countNum\":1112},{\"sort\":3,\"userId\":7375170,\"familyId\":1100515,\"nickname\":\"减肥小钢镚儿\",\"avatar\":\"3\",\"secondNum\":616,\"countNum\":636},{\"sort\":4,\"userId\":7377681,\"familyId\":1101176,\"nickname\":\"未央几寒\",\"avatar\":\"6\",\"secondNum\":167,\"countNum\":553},{\"sort\":5,\"userId\":7377660,\"familyId\":1101150,\"nickname\":\"瘦10斤就表白\",\"avatar\":\"1\",\"secondNum\":268,\"countNum\":480},{\"sort\":6,\"userId\":7377461,\"familyId\":1101061,\"nickname\":\"樱花雨\",\"avatar\":\"2\",\"secondNum\":236,\"countNum\":401},{\"sort\":7,\"userId\":7377655,\"familyId\":1101137,\"nickname\":\"贝叶书\",\"avatar\":\"0\",\"secondNum\":28324,\"countNum\":343},{\"sort\":8,\"userId\":7377680,\"familyId\":1101169,\"nickname\":\"泡芙姐姐\",\"avatar\":\"1\",\"secondNum\":50656,\"countNum\":224},{\"sort\":9,\"userId\":7377662,\"familyId\":1101146,\"nickname\":\"晋级赛\",\"avatar\":\"2\",\"secondNum\":97,\"countNum\":197},{\"sort\":10,\"userId\":7377541,\"familyId\":1101108,\"nickname\":\"橙色阳光\",\"avatar\":\"0\",\"secondNum\":25630,\"countNum\":180},{\"sort\":11,\"userId\":7377654,\"familyId\":1101151,\"nickname\":\"如山中清风\",\"avatar\":\"1\",\"secondNum\":26,\"countNum\":180},{\"sort\":12,\"userId\":7377679,\"familyId\":1101177,\"nickname\":\"月下观花\",\"avatar\":\"1\",\"secondNum\":64,\"countNum\":166},{\"sort\":13,\"userId\":7377679,\"familyId\":1101178,\"nickname\":\"柠檬黄\",\"avatar\":\"5\",\"secondNum\":33,\"countNum\":140},{\"sort\":14,\"userId\":7377474,\"familyId\":1100817,\"nickname\":\"面包脑袋\",\"avatar\":\"0\",\"secondNum\":51,\"countNum\":134},{\"sort\":15,\"userId\":7377654,\"familyId\":1101136,\"nickname\":\"大脸猫要减肥\",\"avatar\":\"0\",\"secondNum\":23,\"countNum\":130},{\"sort\":16,\"userId\":7377474,\"familyId\":1101095,\"nickname\":\"洗豆\",\"avatar\":\"1\",\"secondNum\":38,\"countNum\":51},{\"sort\":17,\"userId\":7377673,\"familyId\":1101163,\"nickname\":\"追梦者\",\"avatar\":\"2\",\"secondNum\":10,\"countNum\":50},{\"sort\":18,\"userId\":7377681,\"familyId\":1101175,\"nickname\":\"半岛落枫\",\"avatar\":\"5\",\"secondNum\":18,\"countNum\":41},{\"sort\":19,\"userId\":7377659,\"familyId\":1101143,\"nickname\":\"贝叶书\",\"avatar\":\"3\",\"secondNum\":11,\"countNum\":21},{\"sort\":20,\"userId\":7377654,\"familyId\":1101156,\"nickname\":\"祁梦\",\"avatar\":\"1\",\"secondNum\":8,\"countNum\":11}],\"taskMsg\":\"\"}";
            }
        }
        // An unknown combination returns null, not an empty array. buildMockResponse then builds
        // no response, instead of answering with an empty list.
        return rankingJson;
    }

    // Builds mock responses from canned JSON payloads and strips query strings from request URLs.
    public static Response buildMockResponse(Interceptor.Chain chain) {
        // Only the request is taken from the chain. chain.proceed is never called here, so this
        // method by itself never reaches the network.
        Request request = chain.request();
        // HttpUrl.toString yields the full URL, with scheme, host, path and any query. stripQuery
        // then reduces it to the key that mockResponse switches on.
        String url = request.url().toString();
        // Example: for UrlConstants.URL_PREFIX followed by
        // /data-center/sport/statistics/list?type=1, path becomes
        // /data-center/sport/statistics/list. The query stays available to the helpers through
        // request.url().
        String path = stripQuery(url);
        // The request is passed as well, because several cases read query parameters from it. Its
        // body is never read, so a POST payload has no effect on which body comes back.
        String body = mockResponse(path, request);
        // TextUtils.isEmpty is true for both null and "", so either outcome from mockResponse ends
        // in the null branch.
        if (!TextUtils.isEmpty(body)) {
            // The media type names UTF-8, so ResponseBody.create encodes the String as UTF-8
            // bytes. The many non-ASCII texts in the literals therefore reach the reader in that
            // encoding.
            ResponseBody notBodyUTF = ResponseBody.create(MediaType.parse("application/json;charset=UTF-8"), body);
            // OkHttp's Response.Builder.build throws IllegalStateException unless request,
            // protocol and message are set and code is at least 0, so every setter in this chain
            // is required. Attaching the original request lets later code read the URL back from
            // the response. The protocol is HTTP/2 whatever the connection would have been.
            Response.Builder builder = new Response.Builder().request(request)
                    //这里可以自定义返回的数据
                    .protocol(Protocol.HTTP_2).message("虚拟体验").body(notBodyUTF).code(200);
            return builder.build();
        } else {
            // null signals that there is no canned body. What happens to the request next is left
            // to the caller.
            return null;
        }
    }
    /**
     * 环境数据
     * @param type 1：按小时 2：按天 3：按月
     * @return 对应的 JSON，其他类型返回 null
     */
    public static String getEnvironmentJson(String type) {
        // type must be non-null, because equals is called on it directly with no default. Hourly
        // rows fill temperature and humidity and leave the max/min fields null; the daily and
        // monthly bodies do the reverse. A reader therefore picks the fields that match the
        // dimension it asked for.
        if (type.equals("1")) {//按小时
            // Sixteen hourly points are labelled 00:00 and then 1:00 to 15:00 without a leading
            // zero, so the labels do not have a fixed width. The temperature and humidity arrays
            // use the same labels in the same order.
            return "{\"time\":\"2023-10-23 15:07:29\",\"code\":0,\"msg\":\"成功！\",\"data\":{\"temVOS\":[{\"time\":\"00:00\",\"temperature\":16.5,\"comfortDesc\":null,\"maxTemperature\":null,\"maxComfortDesc\":null,\"minTemperature\":null,\"minComfortDesc\":null},{\"time\":\"1:00\",\"temperature\":17.00,\"comfortDesc\":null,\"maxTemperature\":null,\"maxComfortDesc\":null,\"minTemperature\":null,\"minComfortDesc\":null},{\"time\":\"2:00\",\"temperature\":17.50,\"comfortDesc\":null,\"maxTemperature\":null,\"maxComfortDesc\":null,\"minTemperature\":null,\"minComfortDesc\":null},{\"time\":\"3:00\",\"temperature\":18.00,\"comfortDesc\":null,\"maxTemperature\":null,\"maxComfortDesc\":null,\"minTemperature\":null,\"minComfortDesc\":null},{\"time\":\"4:00\",\"temperature\":18.7,\"comfortDesc\":null,\"maxTemperature\":null,\"maxComfortDesc\":null,\"minTemperature\":null,\"minComfortDesc\":null},{\"time\":\"5:00\",\"temperature\":18.00,\"comfortDesc\":null,\"maxTemperature\":null,\"maxComfortDesc\":null,\"minTemperature\":null,\"minComfortDesc\":null},{\"time\":\"6:00\",\"temperature\":18.90,\"comfortDesc\":null,\"maxTemperature\":null,\"maxComfortDesc\":null,\"minTemperature\":null,\"minComfortDesc\":null},{\"time\":\"7:00\",\"temperature\":20.40,\"comfortDesc\":null,\"maxTemperature\":null,\"maxComfortDesc\":null,\"minTemperature\":null,\"minComfortDesc\":null},{\"time\":\"8:00\",\"temperature\":23.50,\"comfortDesc\":null,\"maxTemperature\":null,\"maxComfortDesc\":null,\"minTemperature\":null,\"minComfortDesc\":null},{\"time\":\"9:00\",\"temperature\":25.40,\"comfortDesc\":null,\"maxTemperature\":null,\"maxComfortDesc\":null,\"minTemperature\":null,\"minComfortDesc\":null},{\"time\":\"10:00\",\"temperature\":27.10,\"comfortDesc\":null,\"maxTemperature\":null,\"maxComfortDesc\":null,\"minTemperature\":null,\"minComfortDesc\":null},{\"time\":\"11:00\",\"temperature\":28.90,\"comfortDesc\":null,\"maxTemperature\":null,\"maxComfortDesc\":null,\"minTemperature\":null,\"minComfortDesc\":null},{\"time\":\"12:00\",\"temperature\":29.90,\"comfortDesc\":null,\"maxTemperature\":null,\"maxComfortDesc\":null,\"minTemperature\":null,\"minComfortDesc\":null},{\"time\":\"13:00\",\"temperature\":28.90,\"comfortDesc\":null,\"maxTemperature\":null,\"maxComfortDesc\":null,\"minTemperature\":null,\"minComfortDesc\":null},{\"time\":\"14:00\",\"temperature\":26.90,\"comfortDesc\":null,\"maxTemperature\":null,\"maxComfortDesc\":null,\"minTemperature\":null,\"minComfortDesc\":null},{\"time\":\"15:00\",\"temperature\":27.90,\"comfortDesc\":null,\"maxTemperature\":null,\"maxComfortDesc\":null,\"minTemperature\":null,\"minComfortDesc\":null}],\"humidityVOS\":[{\"time\":\"00:00\",\"humidity\":49,\"comfortDesc\":null,\"maxHumidity\":null,\"maxComfortDesc\":null,\"minHumidity\":null,\"minComfortDesc\":null},{\"time\":\"1:00\",\"humidity\":47,\"comfortDesc\":null,\"maxHumidity\":null,\"maxComfortDesc\":null,\"minHumidity\":null,\"minComfortDesc\":null},{\"time\":\"2:00\",\"humidity\":45,\"comfortDesc\":null,\"maxHumidity\":null,\"maxComfortDesc\":null,\"minHumidity\":null,\"minComfortDesc\":null},{\"time\":\"3:00\",\"humidity\":47,\"comfortDesc\":null,\"maxHumidity\":null,\"maxComfortDesc\":null,\"minHumidity\":null,\"minComfortDesc\":null},{\"time\":\"4:00\",\"humidity\":49,\"comfortDesc\":null,\"maxHumidity\":null,\"maxComfortDesc\":null,\"minHumidity\":null,\"minComfortDesc\":null},{\"time\":\"5:00\",\"humidity\":47,\"comfortDesc\":null,\"maxHumidity\":null,\"maxComfortDesc\":null,\"minHumidity\":null,\"minComfortDesc\":null},{\"time\":\"6:00\",\"humidity\":45,\"comfortDesc\":null,\"maxHumidity\":null,\"maxComfortDesc\":null,\"minHumidity\":null,\"minComfortDesc\":null},{\"time\":\"7:00\",\"humidity\":47,\"comfortDesc\":null,\"maxHumidity\":null,\"maxComfortDesc\":null,\"minHumidity\":null,\"minComfortDesc\":null},{\"time\":\"8:00\",\"humidity\":49,\"comfortDesc\":null,\"maxHumidity\":null,\"maxComfortDesc\":null,\"minHumidity\":null,\"minComfortDesc\":null},{\"time\":\"9:00\",\"humidity\":47,\"comfortDesc\":null,\"maxHumidity\":null,\"maxComfortDesc\":null,\"minHumidity\":null,\"minComfortDesc\":null},{\"time\":\"10:00\",\"humidity\":45,\"comfortDesc\":null,\"maxHumidity\":null,\"maxComfortDesc\":null,\"minHumidity\":null,\"minComfortDesc\":null},{\"time\":\"11:00\",\"humidity\":47,\"comfortDesc\":null,\"maxHumidity\":null,\"maxComfortDesc\":null,\"minHumidity\":null,\"minComfortDesc\":null},{\"time\":\"12:00\",\"humidity\":49,\"comfortDesc\":null,\"maxHumidity\":null,\"maxComfortDesc\":null,\"minHumidity\":null,\"minComfortDesc\":null},{\"time\":\"13:00\",\"humidity\":47,\"comfortDesc\":null,\"maxHumidity\":null,\"maxComfortDesc\":null,\"minHumidity\":null,\"minComfortDesc\":null},{\"time\":\"14:00\",\"humidity\":45,\"comfortDesc\":null,\"maxHumidity\":null,\"maxComfortDesc\":null,\"minHumidity\":null,\"minComfortDesc\":null},{\"time\":\"15:00\",\"humidity\":47,\"comfortDesc\":null,\"maxHumidity\":null,\"maxComfortDesc\":null,\"minHumidity\":null,\"minComfortDesc\":null}]},\"taskMsg\":\"\"}";
        } else if (type.equals("2")) { //按天
            // Daily rows carry maxTemperature and minTemperature, or maxHumidity and minHumidity,
            // with the single-value field null. Labels are month/day text, and the comfort
            // description fields are null throughout this body.
            return "{\"time\":\"2023-10-23 16:01:16\",\"code\":0,\"msg\":\"成功！\",\"data\":{\"temVOS\":[{\"time\":\"10/01\",\"temperature\":null,\"comfortDesc\":null,\"maxTemperature\":30.70,\"maxComfortDesc\":null,\"minTemperature\":22.90,\"minComfortDesc\":null},{\"time\":\"10/02\",\"temperature\":null,\"comfortDesc\":null,\"maxTemperature\":34.10,\"maxComfortDesc\":null,\"minTemperature\":28.90,\"minComfortDesc\":null},{\"time\":\"10/03\",\"temperature\":null,\"comfortDesc\":null,\"maxTemperature\":38.70,\"maxComfortDesc\":null,\"minTemperature\":28.40,\"minComfortDesc\":null},{\"time\":\"10/04\",\"temperature\":null,\"comfortDesc\":null,\"maxTemperature\":36.70,\"maxComfortDesc\":null,\"minTemperature\":27.90,\"minComfortDesc\":null},{\"time\":\"10/05\",\"temperature\":null,\"comfortDesc\":null,\"maxTemperature\":32.70,\"maxComfortDesc\":null,\"minTemperature\":23.90,\"minComfortDesc\":null},{\"time\":\"10/06\",\"temperature\":null,\"comfortDesc\":null,\"maxTemperature\":27.70,\"maxComfortDesc\":null,\"minTemperature\":23.90,\"minComfortDesc\":null},{\"time\":\"10/07\",\"temperature\":null,\"comfortDesc\":null,\"maxTemperature\":30.70,\"maxComfortDesc\":null,\"minTemperature\":22.90,\"minComfortDesc\":null},{\"time\":\"10/08\",\"temperature\":null,\"comfortDesc\":null,\"maxTemperature\":34.10,\"maxComfortDesc\":null,\"minTemperature\":28.90,\"minComfortDesc\":null},{\"time\":\"10/09\",\"temperature\":null,\"comfortDesc\":null,\"maxTemperature\":38.70,\"maxComfortDesc\":null,\"minTemperature\":28.40,\"minComfortDesc\":null},{\"time\":\"10/10\",\"temperature\":null,\"comfortDesc\":null,\"maxTemperature\":36.70,\"maxComfortDesc\":null,\"minTemperature\":27.90,\"minComfortDesc\":null},{\"time\":\"10/11\",\"temperature\":null,\"comfortDesc\":null,\"maxTemperature\":32.70,\"maxComfortDesc\":null,\"minTemperature\":23.90,\"minComfortDesc\":null},{\"time\":\"10/12\",\"temperature\":null,\"comfortDesc\":null,\"maxTemperature\":27.70,\"maxComfortDesc\":null,\"minTemperature\":23.90,\"minComfortDesc\":null}],\"humidityVOS\":[{\"time\":\"10/01\",\"humidity\":null,\"comfortDesc\":null,\"maxHumidity\":50,\"maxComfortDesc\":null,\"minHumidity\":44,\"minComfortDesc\":null},{\"time\":\"10/02\",\"humidity\":null,\"comfortDesc\":null,\"maxHumidity\":50,\"maxComfortDesc\":null,\"minHumidity\":44,\"minComfortDesc\":null},{\"time\":\"10/03\",\"humidity\":null,\"comfortDesc\":null,\"maxHumidity\":50,\"maxComfortDesc\":null,\"minHumidity\":44,\"minComfortDesc\":null},{\"time\":\"10/04\",\"humidity\":null,\"comfortDesc\":null,\"maxHumidity\":50,\"maxComfortDesc\":null,\"minHumidity\":44,\"minComfortDesc\":null},{\"time\":\"10/05\",\"humidity\":null,\"comfortDesc\":null,\"maxHumidity\":50,\"maxComfortDesc\":null,\"minHumidity\":44,\"minComfortDesc\":null},{\"time\":\"10/06\",\"humidity\":null,\"comfortDesc\":null,\"maxHumidity\":50,\"maxComfortDesc\":null,\"minHumidity\":44,\"minComfortDesc\":null},{\"time\":\"10/07\",\"humidity\":null,\"comfortDesc\":null,\"maxHumidity\":50,\"maxComfortDesc\":null,\"minHumidity\":44,\"minComfortDesc\":null},{\"time\":\"10/08\",\"humidity\":null,\"comfortDesc\":null,\"maxHumidity\":50,\"maxComfortDesc\":null,\"minHumidity\":44,\"minComfortDesc\":null},{\"time\":\"10/09\",\"humidity\":null,\"comfortDesc\":null,\"maxHumidity\":53,\"maxComfortDesc\":null,\"minHumidity\":42,\"minComfortDesc\":null},{\"time\":\"10/08\",\"humidity\":null,\"comfortDesc\":null,\"maxHumidity\":50,\"maxComfortDesc\":null,\"minHumidity\":44,\"minComfortDesc\":null},{\"time\":\"10/09\",\"humidity\":null,\"comfortDesc\":null,\"maxHumidity\":57,\"maxComfortDesc\":null,\"minHumidity\":47,\"minComfortDesc\":null},{\"time\":\"10/10\",\"humidity\":null,\"comfortDesc\":null,\"maxHumidity\":56,\"maxComfortDesc\":null,\"minHumidity\":43,\"minComfortDesc\":null},{\"time\":\"10/11\",\"humidity\":null,\"comfortDesc\":null,\"maxHumidity\":50,\"maxComfortDesc\":null,\"minHumidity\":44,\"minComfortDesc\":null},{\"time\":\"10/13\",\"humidity\":null,\"comfortDesc\":null,\"maxHumidity\":59,\"maxComfortDesc\":null,\"minHumidity\":47,\"minComfortDesc\":null}]},\"taskMsg\":\"\"}";
        } else if (type.equals("3")) {//每月
            // Six monthly rows appear in each array, labelled year/month. They have the same
            // max/min shape as the daily body.
            return "{\"time\":\"2023-10-23 16:01:16\",\"code\":0,\"msg\":\"成功！\",\"data\":{\"temVOS\":[{\"time\":\"2023/05\",\"temperature\":null,\"comfortDesc\":null,\"maxTemperature\":30.70,\"maxComfortDesc\":null,\"minTemperature\":22.90,\"minComfortDesc\":null},{\"time\":\"2023/06\",\"temperature\":null,\"comfortDesc\":null,\"maxTemperature\":34.10,\"maxComfortDesc\":null,\"minTemperature\":28.90,\"minComfortDesc\":null},{\"time\":\"2023/07\",\"temperature\":null,\"comfortDesc\":null,\"maxTemperature\":38.70,\"maxComfortDesc\":null,\"minTemperature\":28.40,\"minComfortDesc\":null},{\"time\":\"2023/08\",\"temperature\":null,\"comfortDesc\":null,\"maxTemperature\":36.70,\"maxComfortDesc\":null,\"minTemperature\":27.90,\"minComfortDesc\":null},{\"time\":\"2023/09\",\"temperature\":null,\"comfortDesc\":null,\"maxTemperature\":32.70,\"maxComfortDesc\":null,\"minTemperature\":23.90,\"minComfortDesc\":null},{\"time\":\"2023/10\",\"temperature\":null,\"comfortDesc\":null,\"maxTemperature\":27.70,\"maxComfortDesc\":null,\"minTemperature\":23.90,\"minComfortDesc\":null}],\"humidityVOS\":[{\"time\":\"2023/05\",\"humidity\":null,\"comfortDesc\":null,\"maxHumidity\":59,\"maxComfortDesc\":null,\"minHumidity\":41,\"minComfortDesc\":null},{\"time\":\"2023/06\",\"humidity\":null,\"comfortDesc\":null,\"maxHumidity\":63,\"maxComfortDesc\":null,\"minHumidity\":44,\"minComfortDesc\":null},{\"time\":\"2023/07\",\"humidity\":null,\"comfortDesc\":null,\"maxHumidity\":57,\"maxComfortDesc\":null,\"minHumidity\":46,\"minComfortDesc\":null},{\"time\":\"2023/08\",\"humidity\":null,\"comfortDesc\":null,\"maxHumidity\":58,\"maxComfortDesc\":null,\"minHumidity\":42,\"minComfortDesc\":null},{\"time\":\"2023/09\",\"humidity\":null,\"comfortDesc\":null,\"maxHumidity\":56,\"maxComfortDesc\":null,\"minHumidity\":41,\"minComfortDesc\":null},{\"time\":\"2023/10\",\"humidity\":null,\"comfortDesc\":null,\"maxHumidity\":46,\"maxComfortDesc\":null,\"minHumidity\":32,\"minComfortDesc\":null}]},\"taskMsg\":\"\"}";
        }
        // Any type other than "1", "2" or "3" reaches this return, so mockResponse gets null and
        // no response is built.
        return null;
    }
    /**
     * replace removes every occurrence of UrlConstants.URL_PREFIX, not only a leading one. A URL
     * that does not contain the prefix keeps its scheme and host, matches no case in mockResponse
     * and gets no canned body.
     */
    public static String stripQuery(String url) {
        url = url.replace(UrlConstants.URL_PREFIX, "");
        // The ? is escaped because String.split takes a regular expression. A bare ? there is a
        // dangling quantifier, and split would throw PatternSyntaxException.
        String[] split = url.split("\\?");
        // Element 0 is the text before the first ?, or the whole string when there is no ?, so a
        // URL without a query passes through unchanged.
        return split[0];
    }
    /**
     * Type "6" selects two devices of that type bound to one gateway, each with a gatewayInfo1
     * object. Every other value selects a single device of type "10". total matches the list
     * length in both bodies, 2 and 1, and lastPage is true in both.
     */
    public static String getDeviceListJson(String type) {
        // type must be non-null, because equals is called on it before anything else. Unlike
        // getReportJson, this helper substitutes no default.
        if (type.equals("6")) {
            // The two devices share gatewayId and identical gatewayInfo1 contents. They differ in
            // id, mac, nickname, equipName and location. onLine is false for both, and equipModel
            // is null.
            return "{\"time\":\"2023-10-23 14:45:10\",\"code\":0,\"msg\":\"成功！\",\"data\":{\"pageNum\":1,\"pageSize\":100,\"total\":2,\"pages\":1,\"list\":[{\"id\":\"4440812\",\"userId\":\"3055368\",\"type\":\"6\",\"typeName\":\"湿温度计\",\"mac\":\"0C9541791396\",\"nickname\":\"XL06010C9541791396D6\",\"equipName\":\"温湿度计2\",\"equipModel\":null,\"location\":\"餐厅\",\"onLine\":false,\"thermometerModel\":1,\"androidMac\":\"\",\"gatewayId\":\"4439884\",\"gatewayInfo1\":{\"gatewayType\":\"44308\",\"gatewayMac\":\"ec0baea3e9e7\",\"gatewayToken\":\"YOUR_GATEWAY_TOKEN\",\"gatewayFamilyId\":\"YOUR_GATEWAY_FAMILY_ID\",\"gatewayFamilyToken\":\"YOUR_GATEWAY_FAMILY_TOKEN\"}},{\"id\":\"4440656\",\"userId\":\"3055368\",\"type\":\"6\",\"typeName\":\"湿温度计\",\"mac\":\"0C9541791163\",\"nickname\":\"XL06030C954179116339\",\"equipName\":\"温湿度计1\",\"equipModel\":null,\"location\":\"客厅\",\"onLine\":false,\"thermometerModel\":1,\"androidMac\":\"\",\"gatewayId\":\"4439884\",\"gatewayInfo1\":{\"gatewayType\":\"44308\",\"gatewayMac\":\"ec0baea3e9e7\",\"gatewayToken\":\"YOUR_GATEWAY_TOKEN\",\"gatewayFamilyId\":\"YOUR_GATEWAY_FAMILY_ID\",\"gatewayFamilyToken\":\"YOUR_GATEWAY_FAMILY_TOKEN\"}}],\"lastPage\":true},\"taskMsg\":\"\"}";
        } else {
            // This is the fallback for every type except "6", including unknown codes, so this
            // helper never returns null for a non-null type. Its single device has null equipName
            // and location, and it has no gateway fields.
            return "{\"time\":\"2022-05-10 18:33:46\",\"code\":0,\"msg\":\"成功！\",\"data\":{\"pageNum\":1,\"pageSize\":100,\"total\":1,\"pages\":1,\"list\":[{\"id\":\"4438883\",\"userId\":\"7377461\",\"type\":\"10\",\"typeName\":\"智能跳绳\",\"mac\":\"E7881170AE88\",\"nickname\":\"XL0202E7881170AE8809\",\"equipName\":null,\"location\":null,\"onLine\":false,\"thermometerModel\":1,\"androidMac\":\"\"}],\"lastPage\":true},\"taskMsg\":\"\"}";
        }
    }

    // Builds body-report JSON payloads.
    // Returns a stored report for each report type code, or null for an unknown code.
    public static String getReportJson(String url) {
        // reportJson is null until a case matches. The switch has no default branch, so any code
        // outside the 13 listed, including the "0" used for null, returns null.
        String reportJson = null;
        // The parameter carries the type query value, whatever its name. null is mapped to "0" so
        // that the String switch below does not throw on a null selector.
        String reportType = url == null ? "0" : url;
        // The 13 codes are the distinct type values of the full report's indicator rows. Each data
        // object keeps the same report id. It carries name, unit, num, level, levelColor, the
        // three level arrays, a description, three suggestion texts, scaleEmojiStatus,
        // scaleEmojiUrl and a null suggest.
        switch (reportType){
            case "1" :
                reportJson = "{\"time\":\"2022-04-22 17:13:59\",\"code\":0,\"msg\":\"successful!\",\"data\":{\"id\":\"724288179145801728\",\"type\":\"1\",\"icon\":\"https://image.example/assets/2021-09-17/6997a4e7-1e68-452b-ac44-c4fced350ba6.png\",\"name\":\"\u80a5\u80d6\u5ea6\",\"unit\":\"%\",\"num\":\"-15.2\",\"level\":\"\u504f\u7626\",\"levelColor\":\"#0eb6ed\",\"levelNormNumArr\":[\"-20.0\",\"-10.0\",\"10.0\",\"20.0\",\"50.0\"],\"levelNormNameArr\":[\"\u6d88\u7626\",\"\u504f\u7626\",\"\u6807\u51c6\",\"\u504f\u80d6\",\"\u80a5\u80d6\",\"\u91cd\u5ea6\"],\"levelNormColorArr\":[\"#AFD9FD\",\"#0eb6ed\",\"#57cf6a\",\"#f8ab3e\",\"#fa4f2f\",\"#d33011\"],\"description\":\"\u987e\u540d\u601d\u4e49\u662f\u80a5\u80d6\u7684\u7a0b\u5ea6\u3002\u8868\u73b0\u5b9e\u9645\u4f53\u91cd\u4e0e\u7406\u60f3\u4f53\u91cd\u7684\u5dee\u8ddd\u3002\u80a5\u80d6\u5ea6\u662f\u5224\u5b9a\u80a5\u80d6\u75c7\u7684\u4e00\u4e2a\u6307\u6807\u3002\u80a5\u80d6\u5ea6=\uff08\u5b9e\u9645\u4f53\u91cd-\u7406\u60f3\u4f53\u91cd\uff09/\u7406\u60f3\u4f53\u91cd*100%\",\"healthSuggestion\":\"\u4f60\u7684\u7406\u60f3\u4f53\u91cd\u662f63.00\u516c\u65a4\uff0c\u4f60\u7684\u8eab\u4f53\u504f\u7626\uff0c\u504f\u7626\u53ef\u80fd\u5bfc\u81f4\u514d\u75ab\u529b\u4f4e\u4e0b\u7b49\u95ee\u9898\uff1b\u5efa\u8bae\u5148\u660e\u786e\u662f\u5426\u6709\u6f5c\u5728\u75be\u75c5\uff0c\u5982\u6d88\u5316\u7cfb\u7edf\u75be\u75c5\u3001\u7532\u4ea2\u7b49\uff1b\u9700\u52a0\u5f3a\u953b\u70bc\u548c\u8425\u517b\u8865\u5145\u3002\",\"sportSuggestion\":\"\u5efa\u8bae\u591a\u589e\u52a0\u6709\u6c27\u8fd0\u52a8\uff0c\u5982\u6162\u8dd1\u3001\u9a91\u884c\u3002\u7136\u540e\u518d\u52a0\u4e0a\u65e0\u6c27\u8fd0\u52a8\uff0c\u5982\u54d1\u94c3\u3001HIIT\u3001\u8df3\u8e72\u3002\",\"foodSuggestion\":\"\u5efa\u8bae\u4e09\u9910\u4e4b\u540e\u52a0\u9910\uff0c\u9002\u5f53\u589e\u52a0\u4f18\u8d28\u86cb\u767d\u8d28\u548c\u4f18\u8d28\u8102\u80aa\u6444\u5165\uff1b\u5e73\u65f6\u6ce8\u610f\u8865\u5145\u7ef4\u751f\u7d20\u548c\u5fae\u91cf\u7d20\u3002\",\"scaleEmojiStatus\":2,\"scaleEmojiUrl\":\"https://image.example/assets/2021-09-16/92741f5b-3dda-43ab-98ed-d7b34a1f4c74.png\",\"suggest\":null},\"taskMsg\":\"\"}";
                break;
            case "2" :
                // num 18.5 equals the first threshold and takes band 0, matching the type 2 row of
                // the full report. Six names and six colors correspond to five thresholds, as in
                // the type 1 and 17 bodies.
                reportJson = "{\"time\":\"2022-04-22 17:13:59\",\"code\":0,\"msg\":\"successful!\",\"data\":{\"id\":\"724288179145801728\",\"type\":\"2\",\"icon\":\"https://image.example/assets/2021-09-17/e1f37f58-030d-4d22-b677-6e52e252d0de.png\",\"name\":\"BMI\",\"unit\":\"\",\"num\":\"18.5\",\"level\":\"\u6d88\u7626\",\"levelColor\":\"#AFD9FD\",\"levelNormNumArr\":[\"18.5\",\"20.5\",\"23.0\",\"25.5\",\"29.9\"],\"levelNormNameArr\":[\"\u6d88\u7626\",\"\u504f\u7626\",\"\u6807\u51c6\",\"\u504f\u80d6\",\"\u80a5\u80d6\",\"\u91cd\u5ea6\"],\"levelNormColorArr\":[\"#AFD9FD\",\"#0eb6ed\",\"#57cf6a\",\"#f8ab3e\",\"#fa4f2f\",\"#d33011\"],\"description\":\"BMI\u6307\u6570(\u3008\u5373\u8eab\u4f53\u8d28\u91cf\u6307\u6570\uff0c\u7b80\u79f0\u4f53\u8d28\u6307\u6570\u53c8\u79f0\u4f53\u91cd\uff0c\u82f1\u6587\u4e3aBody Mass Index\uff0c\u7b80\u79f0BMI) \uff0c\u662f\u7528\u4f53\u91cd\u516c\u65a4\u6570\u9664\u4ee5\u8eab\u9ad8\u7c73\u6570\u5e73\u65b9\u5f97\u51fa\u7684\u6570\u5b57\uff0c\u662f\u76ee\u524d\u56fd\u9645\u4e0a\u5e38\u7528\u7684\u8861\u91cf\u4eba\u4f53\u80d6\u7626\u7a0b\u5ea6\u4ee5\u53ca\u662f\u5426\u5065\u5eb7\u7684\u4e00\u4e2a\u6807\u51c6\u3002\",\"healthSuggestion\":\"\u4f60\u7684BMI\u504f\u4f4e\uff0c\u8eab\u4f53\u8fc7\u4e8e\u6d88\u7626\u3002\u592a\u7626\u53ef\u80fd\u5bfc\u81f4\u8425\u517b\u4e0d\u826f\u3001\u514d\u75ab\u529b\u4f4e\u4e0b\u7b49\u95ee\u9898\uff1b\u5efa\u8bae\u5148\u660e\u786e\u662f\u5426\u6709\u6f5c\u5728\u75be\u75c5\uff0c\u5982\u6d88\u5316\u7cfb\u7edf\u75be\u75c5\u3001\u7532\u4ea2\u7b49\uff1b\u9700\u52a0\u5f3a\u953b\u70bc\u548c\u8425\u517b\u8865\u5145\u3002\",\"sportSuggestion\":\"\u5efa\u8bae\u589e\u5f3a\u4f53\u80fd\uff0c\u4ee5\u9002\u5ea6\u65e0\u6c27\u8fd0\u52a8\u4e3a\u4e3b\uff0c\u5982\u54d1\u94c3\u3001HIIT\u3001\u8df3\u8e72\u7b49\u3002\u7136\u540e\u518d\u52a0\u4e0a\u6709\u6c27\u8fd0\u52a8\uff0c\u5982\u5feb\u8d70\u3001\u6162\u8dd1\u3001\u9a91\u884c\u7b49\u3002\",\"foodSuggestion\":\"\u517b\u6210\u826f\u597d\u7684\u7528\u9910\u4e60\u60ef\uff0c\u591a\u589e\u52a0\u4f18\u8d28\u86cb\u767d\u8d28\u548c\u4f18\u8d28\u8102\u80aa\u6444\u5165\uff1b\u5e73\u65f6\u6ce8\u610f\u8865\u5145\u7ef4\u751f\u7d20\u548c\u5fae\u91cf\u5143\u7d20\uff0c\u53ef\u9002\u5f53\u8865\u5145\u950c\u7852\u7b49\u3002\",\"scaleEmojiStatus\":1,\"scaleEmojiUrl\":\"https://image.example/assets/2021-09-16/2deee1ad-1cd3-4a95-b9b8-1fa5ef796f34.png\",\"suggest\":null},\"taskMsg\":\"\"}";
                break;
            case "3" :
                // num 15.0 lies between thresholds 10.6 and 18.1, which is band 1 of four, and
                // levelColor is the second color. The kilogram partner in the full report, actType
                // 4, has no case here, because 4 exists only as an actType.
                reportJson = "{\"time\":\"2022-04-22 17:13:59\",\"code\":0,\"msg\":\"successful!\",\"data\":{\"id\":\"724288179145801728\",\"type\":\"3\",\"icon\":\"https://image.example/assets/2021-09-17/57328532-64db-4ef1-8e51-f9f1b1f317d5.png\",\"name\":\"\u4f53\u8102\u7387\",\"unit\":\"%\",\"num\":\"15.0\",\"level\":\"\u6807\u51c6\",\"levelColor\":\"#57cf6a\",\"levelNormNumArr\":[\"10.6\",\"18.1\",\"23.4\"],\"levelNormNameArr\":[\"\u504f\u7626\",\"\u6807\u51c6\",\"\u504f\u9ad8\",\"\u8d85\u9ad8\"],\"levelNormColorArr\":[\"#0eb6ed\",\"#57cf6a\",\"#f8ab3e\",\"#fa4f2f\"],\"description\":\"\u8eab\u4f53\u8102\u80aa\u5305\u542b\u76ae\u4e0b\u8102\u80aa\u548c\u5185\u810f\u8102\u80aa\uff0c\u8eab\u4f53\u8102\u80aa\u7387\u662f\u6307\u4f53\u91cd\u4e2d\u8eab\u4f53\u8102\u80aa\u6240\u5360\u7684\u6bd4\u4f8b\u3002\u6d4b\u91cf\u8102\u80aa\u7387\u6bd4\u5355\u7eaf\u7684\u53ea\u6d4b\u91cf\u4f53\u91cd\u66f4\u80fd\u53cd\u6620\u6211\u4eec\u8eab\u4f53\u7684\u8102\u80aa\u6c34\u5e73(\u80a5\u80d6\u7a0b\u5ea6)\u3002\u4f53\u8102\u80aa\u8d85\u51fa\u6b63\u5e38\u8303\u56f4\u79f0\u4e4b\u4e3a\u201c\u80a5\u80d6 \u201d\u3002\",\"healthSuggestion\":\"\u4f60\u7684\u4f53\u8102\u7387\u7406\u60f3\u3002\u5f88\u68d2\uff0c\u5efa\u8bae\u7ee7\u7eed\u4fdd\u6301!\u8bb0\u5f97\u6bcf\u5929\u5747\u8861\u996e\u98df\u3001\u9002\u91cf\u8fd0\u52a8\",\"sportSuggestion\":\"\u5efa\u8bae\u6bcf\u5468\u4fdd\u6301\u9002\u91cf\u7684\u6709\u6c27\u8fd0\u52a8\uff0c\u914d\u5408\u529b\u91cf\u7ec3\u4e60\uff0c\u6709\u5229\u4e8e\u5c06\u4f53\u8102\u7387\u4fdd\u6301\u5728\u6807\u51c6\u8303\u56f4\u5185\u3002\",\"foodSuggestion\":\"\u5efa\u8bae\u4fdd\u6301\u996e\u98df\u5747\u8861\uff0c\u4fdd\u8bc1\u6bcf\u5929\u70ed\u91cf\u6444\u5165\u7a33\u5b9a\uff0c\u7ef4\u6301\u5f53\u524d\u72b6\u6001\u3002\",\"scaleEmojiStatus\":2,\"scaleEmojiUrl\":\"https://image.example/assets/2021-09-16/f84956c4-d4a2-4b5b-8ba9-22cb68953123.png\",\"suggest\":null},\"taskMsg\":\"\"}";
                break;
            case "5" :
                // num 43.0 is above the top threshold 30, so it takes the last of three bands.
                // With two thresholds there are always three names and three colors.
                reportJson = "{\"time\":\"2022-04-22 17:13:59\",\"code\":0,\"msg\":\"successful!\",\"data\":{\"id\":\"724288179145801728\",\"type\":\"5\",\"icon\":\"https://image.example/assets/2021-09-17/24b4e0b3-35a6-4383-a0ad-ba079e6c5385.png\",\"name\":\"\u9aa8\u9abc\u808c\u7387\",\"unit\":\"%\",\"num\":\"43.0\",\"level\":\"\u4f18\",\"levelColor\":\"#1ab733\",\"levelNormNumArr\":[\"25\",\"30\"],\"levelNormNameArr\":[\"\u4e0d\u8db3\",\"\u6807\u51c6\",\"\u4f18\"],\"levelNormColorArr\":[\"#0eb6ed\",\"#57cf6a\",\"#1ab733\"],\"description\":\"\u9aa8\u9abc\u808c\u662f\u5206\u5e03\u4e8e\u8eaf\u5e72\u3001\u56db\u80a2\u7684\u968f\u610f\u808c\u3002\u8fd0\u52a8\u7cfb\u7edf\u7684\u808c\u8089\u5c5e\u4e8e\u6a2a\u7eb9\u808c\uff0c\u7531\u4e8e\u7edd\u5927\u90e8\u5206\u9644\u7740\u4e8e\u9aa8\u5934\uff0c\u6545\u53c8\u540d\u9aa8\u9abc\u808c\u3002\u589e\u52a0\u808c\u8089\u540e\u57fa\u7840\u4ee3\u8c22\u4e5f\u4f1a\u589e\u5f3a\uff0c\u56e0\u6b64\u5b89\u9759\u7684\u65f6\u5019\u80fd \u91cf\u6d88\u8017\u4e5f\u589e\u52a0\u3002\u6709\u8db3\u591f\u7684\u808c\u8089\u624d\u80fd\u6709\u826f\u597d\u7684\u8840\u6db2\u5faa\u73af\uff0c\u6d88\u8017\u80fd\u91cf\uff0c\u51cf\u5c11\u8102\u80aa\uff0c\u9884\u9632\u6210\u4eba\u75c5\u3002\",\"healthSuggestion\":\"\u4f60\u7684\u9aa8\u9abc\u808c\u5f88\u68d2\uff01\u9aa8\u9abc\u808c\u662f\u4f53\u5185\u6709\u76ca\u7684\u808c\u8089\u7fa4\uff0c\u9aa8\u9abc\u808c\u504f\u9ad8\u5176\u5b9e\u662f\u597d\u7684\u73b0\u8c61\u3002\",\"sportSuggestion\":\"\u5efa\u8bae\u9002\u5f53\u8fdb\u884c\u529b\u91cf\u8bad\u7ec3(\u5982\u6df1\u8e72\u3001\u786c\u62c9\u3001\u4fef\u5367\u6491\u3001\u5f15\u4f53\u5411\u4e0a\u7b49)\u548c\u6709\u6c27\u8fd0\u52a8\u76f8\u7ed3\u5408\u7684\u5f62\u5f0f\",\"foodSuggestion\":\"\u5efa\u8bae\u7ee7\u7eed\u4fdd\u6301\u78b3\u6c34\u548c\u4f18\u8d28\u86cb\u767d\u8d28\u7684\u6444\u5165\u5e73\u8861\uff0c\u4fdd\u8bc1\u6bcf\u5929\u8425\u517b\u6444\u5165\u7a33\u5b9a\u3002\",\"scaleEmojiStatus\":3,\"scaleEmojiUrl\":\"https://image.example/assets/2021-09-16/f84956c4-d4a2-4b5b-8ba9-22cb68953123.png\",\"suggest\":null},\"taskMsg\":\"\"}";
                break;
            case "7" :
                // num 75.0 exceeds 52.4, giving the last band. The kilogram partner, actType 8,
                // reuses these percentage thresholds in the full report. Its level follows this
                // 75.0, not its own 40.1, which would fall below 44.0.
                reportJson = "{\"time\":\"2022-04-22 17:13:59\",\"code\":0,\"msg\":\"successful!\",\"data\":{\"id\":\"724288179145801728\",\"type\":\"7\",\"icon\":\"https://image.example/assets/2021-09-17/f77e5398-3cfb-4e59-8bd8-6445b23d15d9.png\",\"name\":\"\u808c\u8089\u7387\",\"unit\":\"%\",\"num\":\"75.0\",\"level\":\"\u4f18\",\"levelColor\":\"#1ab733\",\"levelNormNumArr\":[\"44.0\",\"52.4\"],\"levelNormNameArr\":[\"\u4e0d\u8db3\",\"\u6807\u51c6\",\"\u4f18\"],\"levelNormColorArr\":[\"#0eb6ed\",\"#57cf6a\",\"#1ab733\"],\"description\":\"\u8fd9\u91cc\u7684\u808c\u8089\u5305\u542b\u4e24\u79cd\u6210\u5206\uff0c\u7b2c\u4e00\u79cd\u662f\u9aa8\u9abc\u808c\uff0c\u5c31\u662f\u4f7f\u9aa8\u5934\u6d3b\u52a8\u7684\u968f\u610f\u808c\uff0c\u7b2c\u4e8c\u79cd\u662f\u5e73\u6ed1\u808c\uff0c\u5c31\u662f\u4e3a\u8840\u7ba1\u3001\u80c3\u3001\u6d88\u5316\u5668\u5b98\u4ee5\u53ca\u5176\u4ed6\u5185\u810f\u5145\u5f53\u886c\u91cc\u7684\u4e0d\u968f\u610f\u808c\u3002\u4eba\u4f53\u4f53\u91cd\u7684\u6210\u5206\u53ef\u5206\u4e3a\u975e\u8102\u80aa\u7269\u8d28\u4e0e\u8102\u80aa\u7269\u8d28\u4e8c\u5927\u90e8\u5206\uff0c\u808c\u8089\u542b\u91cf\u662f\u975e\u8102\u80aa\u7269\u8d28\u4e2d\u53bb\u9664\u6389\u7ea6\u5360\u4f53\u91cd4%~6%\u7684\u65e0\u673a\u8d28\u3002\u808c\u8089\u662f\u597d\u4e1c\u897f\uff0c\u808c\u8089\u91cf\u8d8a\u5927\uff0c\u81ea\u5df1\u57fa\u7840\u4ee3\u8c22\u5c31\u8d8a\u9ad8\uff0c\u8d8a\u4e0d\u5bb9\u6613\u80d6\u3002\",\"healthSuggestion\":\"\u4f60\u7684\u808c\u8089\u7387\u5f88\u68d2! \u5efa\u8bae\u7ee7\u7eed\u4fdd\u6301\u3002\",\"sportSuggestion\":\"\u5efa\u8bae\u9002\u5f53\u8fdb\u884c\u529b\u91cf\u8bad\u7ec3(\u5982\u6df1\u8e72\u3001\u786c\u62c9\u3001\u4fef\u5367\u6491\u3001\u5f15\u4f53\u5411\u4e0a\u7b49)\u548c\u6709\u6c27\u8fd0\u52a8\u76f8\u7ed3\u5408\u7684\u5f62\u5f0f\",\"foodSuggestion\":\"\u5efa\u8bae\u7ee7\u7eed\u4fdd\u6301\u78b3\u6c34\u548c\u4f18\u8d28\u86cb\u767d\u8d28\u7684\u6444\u5165\u5e73\u8861\uff0c\u4fdd\u8bc1\u6bcf\u5929\u8425\u517b\u6444\u5165\u7a33\u5b9a\u3002\",\"scaleEmojiStatus\":3,\"scaleEmojiUrl\":\"https://image.example/assets/2021-09-16/f84956c4-d4a2-4b5b-8ba9-22cb68953123.png\",\"suggest\":null},\"taskMsg\":\"\"}";
                break;
            case "9" :
                // num 2 is below the first threshold 9, which is band 0. Values from 9, and from
                // 14, move to the second and third names. Here band 0 already has the name that
                // other codes use for their middle band.
                reportJson = "{\"time\":\"2022-04-22 17:13:59\",\"code\":0,\"msg\":\"successful!\",\"data\":{\"id\":\"724288179145801728\",\"type\":\"9\",\"icon\":\"https://image.example/assets/2021-09-17/8716977d-f949-4ecb-bf1e-77061d46995c.png\",\"name\":\"\u5185\u810f\u8102\u80aa\",\"unit\":\"\u7ea7\",\"num\":\"2\",\"level\":\"\u6807\u51c6\",\"levelColor\":\"#57cf6a\",\"levelNormNumArr\":[\"9\",\"14\"],\"levelNormNameArr\":[\"\u6807\u51c6\",\"\u504f\u9ad8\",\"\u8d85\u9ad8\"],\"levelNormColorArr\":[\"#57cf6a\",\"#f8ab3e\",\"#fa4f2f\"],\"description\":\"\u4ece\u533b\u5b66\u4e0a\u6765\u8bb2 \uff0c\u8fdb\u884c\u8179\u90e8 CT\u62cd\u7247\u5f97\u51fa\u7684\u5185\u810f\u8102\u80aa\u5b9e\u6d4b\u503c\u8d85\u8fc7 100cm\u00b2\u65f6\uff0c\u5bb9\u6613\u5f15\u8d77\u7cd6\u5c3f\u75c5\u3001\u9ad8 \u8840\u8102\u3001\u9ad8\u8840\u538b\u7b49\u5404\u79cd\u4e0d\u826f\u751f\u6d3b\u4e60\u60ef\u9020\u6210\u7684\u57fa\u672c\u3002\u7b49\u7ea710\u5373\u76f8\u5f53\u4e8e100cm\u00b2\u7684\u5185\u810f\u8102\u3002\",\"healthSuggestion\":\"\u4f60\u7684\u5185\u810f\u8102\u80aa\u7b49\u7ea7\u6807\u51c6\u3002\u5efa\u8bae\u7ee7\u7eed\u4fdd\u6301\u5065\u5eb7\u7684\u5185\u810f\u8102\u80aa\u6c34\u5e73\u3002\",\"sportSuggestion\":\"\u5efa\u8bae\u6bcf\u5468\u81f3\u5c113\u6b21\uff0c\u6bcf\u6b2145\u5206\u949f\u4ee5\u4e0a\u529b\u91cf\u8bad\u7ec3(\u5982\u6df1\u8e72\u3001\u786c\u62c9\u3001\u4fef\u5367\u6491\u3001\u5f15\u4f53\u5411\u4e0a\u7b49)\u548c\u6709\u6c27\u8fd0\u52a8\u76f8\u7ed3\u5408\u7684\u5f62\u5f0f\uff0c\u8f85\u4ee5\u62c9\u4f38\u653e\u677e\uff0c\u589e\u808c\u8bad\u7ec3\u6548\u679c\u4f1a\u66f4\u597d\u3002\",\"foodSuggestion\":\"\u996e\u98df\u4e0a\u9700\u6ce8\u610f\u4fdd\u8bc1\u4f18\u8d28\u86cb\u767d\u8d28\u7684\u6444\u5165\uff0c\u4fc3\u8fdb\u7cd6\u539f\u6062\u590d\u548c\u808c\u8089\u5408\u6210\uff1b\u6444\u5165\u5145\u8db3\u7684\u7ef4\u751f\u7d20D\u3001\u7ef4\u751f\u7d20C\u548c\u7ef4\u751f\u7d20\u738b\u7b49\uff0c\u6709\u5229\u4e8e\u51cf\u5c11\u808c\u8089\u8870\u51cf\u3002\",\"scaleEmojiStatus\":1,\"scaleEmojiUrl\":\"https://image.example/assets/2021-09-16/f84956c4-d4a2-4b5b-8ba9-22cb68953123.png\",\"suggest\":null},\"taskMsg\":\"\"}";
                break;
            case "10" :
                // num 64.0 is above 52.9, the last of three bands. The partner row with actType
                // 11, num 34.2, has no case of its own and shares these percentage thresholds.
                reportJson = "{\"time\":\"2022-04-22 17:14:00\",\"code\":0,\"msg\":\"successful!\",\"data\":{\"id\":\"724288179145801728\",\"type\":\"10\",\"icon\":\"https://image.example/assets/2021-09-17/0188b385-a5a8-474f-9475-4cc47d35022a.png\",\"name\":\"\u6c34\u5206\",\"unit\":\"%\",\"num\":\"64.0\",\"level\":\"\u4f18\",\"levelColor\":\"#1ab733\",\"levelNormNumArr\":[\"49.5\",\"52.9\"],\"levelNormNameArr\":[\"\u4e0d\u8db3\",\"\u6807\u51c6\",\"\u4f18\"],\"levelNormColorArr\":[\"#0eb6ed\",\"#57cf6a\",\"#1ab733\"],\"description\":\"\u8eab\u4f53\u6c34\u5206\u6709\u7740\u8f93\u9001 \u8425\u517b\u6210\u5206\uff0c\u56de\u6536\u5e9f\u7269\uff0c\u4fdd\u6301\u4f53\u6e29\u7b49\u91cd\u8981\u6280\u80fd\u3002\u6c34\u5206\u7387\u7537\u6027\u6bd4\u5973\u6027\u9ad8\uff0c\u968f\u7740\u5e74\u9f84\u589e\u52a0\u6709\u51cf\u5c11\u503e\u5411\u3002\u4f53\u8102\u591a\u7684\u4eba\u6c34\u5206\u5c11\u3002\u4e00\u5929\u4e4b\u4e2d\u56e0\u6c34\u5206\u7684\u6444\u53d6\u548c\u8eab\u4f53\u6d3b\u52a8\u4ee5\u53ca\u8eab\u4f53\u72b6\u51b5\u4e0d\u597d\u7b49\u591a\u5c11\u4f1a\u6709\u70b9\u53d8\u52a8\u3002\",\"healthSuggestion\":\"\u4f60\u7684\u6c34\u5206\u542b\u91cf\u4f18\u79c0\uff0c\u8bf7\u7ee7\u7eed\u4fdd\u6301\u5145\u8db3\u7684\u6c34\u5206\u6444\u5165\u3002\",\"sportSuggestion\":\"\u5efa\u8bae\u6bcf\u5929\u81f3\u5c11\u884c\u8d706000\u6b65\uff0c\u4fdd\u6301\u9002\u91cf\u7684\u6709\u6c27\u8fd0\u52a8\u3002\u540c\u65f6\u9700\u53ca\u65f6\u8865\u5145\u6c34\u5206\u3002\",\"foodSuggestion\":\"\u60a8\u7684\u8eab\u4f53\u6c34\u5206\u542b\u91cf\u4f18\u79c0\uff0c\u8bf7\u7ee7\u7eed\u4fdd\u6301\u591a\u559d\u6c34\u7684\u597d\u4e60\u60ef\u3002\",\"scaleEmojiStatus\":3,\"scaleEmojiUrl\":\"https://image.example/assets/2021-09-16/f84956c4-d4a2-4b5b-8ba9-22cb68953123.png\",\"suggest\":null},\"taskMsg\":\"\"}";
                break;
            case "12" :
                // A single threshold, 1588.7, splits two bands, and 1457.9 falls below it, in band
                // 0. The health, sport and food suggestions are JSON null here, not empty strings.
                reportJson = "{\"time\":\"2022-04-22 17:14:00\",\"code\":0,\"msg\":\"successful!\",\"data\":{\"id\":\"724288179145801728\",\"type\":\"12\",\"icon\":\"https://image.example/assets/2021-09-17/6f00a142-b8c7-4a86-a1f4-253694cd60f8.png\",\"name\":\"\u57fa\u7840\u4ee3\u8c22\",\"unit\":\"kcal\",\"num\":\"1457.9\",\"level\":\"\u504f\u4f4e\",\"levelColor\":\"#0eb6ed\",\"levelNormNumArr\":[\"1588.7\"],\"levelNormNameArr\":[\"\u504f\u4f4e\",\"\u4f18\"],\"levelNormColorArr\":[\"#0eb6ed\",\"#57cf6a\"],\"description\":\"\u57fa\u7840\u4ee3\u8c22\u91cf\u662f\u6307\u4e3a\u7ef4\u6301\u547c\u5438\u3001\u5fc3\u810f\u8df3\u52a8\u548c\u4fdd\u6301\u4f53\u6e29\u7b49\u57fa\u672c\u751f\u547d\u6d3b\u52a8\u800c\u6d88\u8017\u7684\u6700\u4f4e\u80fd\u91cf\u503c\uff0c\u4e00\u822c\u5360\u4e00\u5929\u603b\u6d88\u8017\u91cf\u768470%\u5de6\u53f3\u3002\u57fa\u7840\u4ee3\u8c22 \u8d8a\u9ad8\u7684\u4eba\uff0c\u5c5e\u4e8e\u8102\u80aa\u6613\u71c3\u70e7\u7684\u4f53\u8d28\uff0c\u4e5f\u5c31\u4e0d\u5bb9\u6613\u80d6\uff0c\u76f8\u53cd\u7684\uff0c\u57fa\u7840\u4ee3\u8c22\u8d8a\u4f4e\u7684\u4eba\uff0c\u5c5e\u4e8e\u8102\u80aa\u96be\u71c3\u70e7\u7684\u4f53\u8d28\uff0c\u4e5f\u5c31\u8d8a\u5bb9\u6613\u80d6\u3002\",\"healthSuggestion\":null,\"sportSuggestion\":null,\"foodSuggestion\":null,\"scaleEmojiStatus\":1,\"scaleEmojiUrl\":\"https://image.example/assets/2021-09-16/2deee1ad-1cd3-4a95-b9b8-1fa5ef796f34.png\",\"suggest\":null},\"taskMsg\":\"\"}";
                break;
            case "13" :
                // num 5.2 is above 3.1, the top of two thresholds, so the level is the third name.
                // This is the same level and color as the bone row of the full report.
                reportJson = "{\"time\":\"2022-04-22 17:14:00\",\"code\":0,\"msg\":\"successful!\",\"data\":{\"id\":\"724288179145801728\",\"type\":\"13\",\"icon\":\"https://image.example/assets/2021-09-17/321bd015-0d6a-4d3f-8ccf-55d4bef3218f.png\",\"name\":\"\u9aa8\u91cf\",\"unit\":\"KG\",\"num\":\"5.2\",\"level\":\"\u504f\u9ad8\",\"levelColor\":\"#f8ab3e\",\"levelNormNumArr\":[\"2.4\",\"3.1\"],\"levelNormNameArr\":[\"\u504f\u4f4e\",\"\u6807\u51c6\",\"\u504f\u9ad8\"],\"levelNormColorArr\":[\"#0eb6ed\",\"#57cf6a\",\"#f8ab3e\"],\"description\":\"\u9aa8\u91cf\u5c31\u662f\u77ff\u7269\u8d28\u5728\u9aa8\u9abc\u4e2d\u6240\u542b\u6709\u7684\u91cf\uff0c\u4e5f\u5c31\u662f\u6307\u9499\u8d28\u7b49\u7684\u91cf\u3002\u6b63\u786e\u7684\u8bf4\u6cd5\u662f\u201c\u9aa8\u76d0\u91cf\u201d\uff0c\u9aa8\u9abc\u662f\u652f\u6491\u8eab\u4f53\u7684\u91cd\u8981\u652f\u67b6\uff0c\u638c\u63e1\u81ea\u5df1\u7684\u9aa8\u91cf\uff0c\u6ce8\u610f\u8865\u5145\u6d41\u5931\u7684\u9499\u8d28\uff0c\u52a0\u5f3a\u9aa8\u9abc\u7684\u5bc6\u5ea6\uff0c\u662f\u5fc5\u987b\u957f\u671f\u575a\u6301\u7684\u5065\u5eb7\u4e4b\u9053\u3002\",\"healthSuggestion\":\"\u4f60\u7684\u9aa8\u91cf\u504f\u9ad8\uff0c\u5982\u9aa8\u9abc\u4e2d\u9499\u3001\u78f7\u3001\u9541\u7b49\u7269\u8d28\u7684\u542b\u91cf\u9ad8\u610f\u5473\u7740\u9aa8\u7684\u5f39\u6027\u4e0b\u964d\uff0c\u6ca1\u6709\u5f39\u6027\u7684\u7f13\u51b2\uff0c\u6613\u5bfc\u81f4\u9aa8\u6298\u7b49\u7279\u6b8a\u7684\u53d8\u5316\u3002\",\"sportSuggestion\":\"\u9884\u9632\u9aa8\u91cf\u504f\u9ad8\uff0c\u63a8\u8350\u4f9d\u636e\u81ea\u8eab\u60c5\u51b5\u589e\u52a0\u8fd0\u52a8\u91cf\u953b\u70bc\uff0c\u5e76\u9002\u5f53\u6ce8\u610f\u4f11\u606f\u3002\",\"foodSuggestion\":\"\u9aa8\u91cf\u8fc7\u9ad8\uff0c\u5bf9\u8eab\u4f53\u65e0\u4f24\u5bb3\uff0c\u4e0d\u5fc5\u62c5\u5fc3\u3002\u5efa\u8bae\u7ed3\u5408\u81ea\u8eab\u60c5\u51b5\u9002\u5f53\u5e73\u8861\u9499\u3001\u78f7\u3001\u9541\u7b49\u7269\u8d28\u7684\u6444\u5165\u3002\",\"scaleEmojiStatus\":3,\"scaleEmojiUrl\":\"https://image.example/assets/2021-09-16/e7b8ee85-a666-4a61-ab15-3be6809e22c3.png\",\"suggest\":null},\"taskMsg\":\"\"}";
                break;
            case "14" :
                // num 22.0 is above 20.0, giving band 2 of three. The level and color match the
                // type 14 row of the full report.
                reportJson = "{\"time\":\"2022-04-22 17:14:00\",\"code\":0,\"msg\":\"successful!\",\"data\":{\"id\":\"724288179145801728\",\"type\":\"14\",\"icon\":\"https://image.example/assets/2021-09-17/6d4612d5-eed7-4585-adeb-ab0cea97f0ad.png\",\"name\":\"\u86cb\u767d\u8d28\",\"unit\":\"%\",\"num\":\"22.0\",\"level\":\"\u4f18\",\"levelColor\":\"#1ab733\",\"levelNormNumArr\":[\"16.0\",\"20.0\"],\"levelNormNameArr\":[\"\u4e0d\u8db3\",\"\u6807\u51c6\",\"\u4f18\"],\"levelNormColorArr\":[\"#0eb6ed\",\"#57cf6a\",\"#1ab733\"],\"description\":\"\u86cb\u767d\u8d28\u662f\u7ec4\u6210\u4eba\u4f53\u7ec6\u80de\u3001\u7ec4\u7ec7\u7684\u91cd\u8981\u6210\u5206\uff0c\u7ea6\u5360\u4eba\u4f53\u5168\u90e8\u8d28\u91cf\u768418%\u3002\u673a\u4f53\u6240\u6709\u91cd\u8981\u7684\u7ec4\u6210\u90e8\u95e8\u90fd\u9700\u8981\u86cb\u767d\u8d28\u7684\u53c2\u4e0e\uff0c\u5b83\u662f\u751f\u547d\u6d3b\u52a8\u7684\u4e3b\u8981\u627f\u62c5\u8005\u3002\u86cb\u767d\u8d28\u5927\u91cf\u5305\u542b\u5728\u808c\u8089\u7ec6\u80de\u5185\uff0c\u662f\u53cd\u6620\u88ab\u68c0\u6d4b\u8005\u8425\u517b\u72b6\u6001\uff0c\u8eab\u4f53\u53d1\u80b2\u548c\u5065\u5eb7\u7a0b\u5ea6\u7684\u4e3b\u8981\u56e0\u7d20\u3002\",\"healthSuggestion\":\"\u4f60\u7684\u86cb\u767d\u8d28\u542b\u91cf\u5df2\u7ecf\u5f88\u5145\u8db3\u4e86\uff0c\u53ef\u9002\u5f53\u5e73\u8861\u86cb\u767d\u7684\u6444\u5165\u91cf\uff0c\u591a\u98df\u7528\u9ad8\u7ea4\u7ef4\u852c\u679c\u3002\",\"sportSuggestion\":\"\u5efa\u8bae\u6bcf\u5468\u8fdb\u884c2-3\u6b21\u7684\u529b\u91cf\u7ec3\u4e60\u4e0e\u4e0d\u4f4e\u4e8e150\u5206\u949f\u4e2d\u7b49\u5f3a\u5ea6\u7684\u6709\u6c27\u8bad\u7ec3\uff0c\u4fc3\u8fdb\u4f53\u5185\u591a\u4f59\u7684\u86cb\u767d\u8d28\u6d88\u8017\u3002\",\"foodSuggestion\":\"\u5efa\u8bae\u5e73\u8861\u9ad8\u86cb\u767d\u98df\u7269\u7684\u6444\u5165\u91cf\uff0c\u9002\u5f53\u589e\u52a0\u8c37\u7c7b\u98df\u7269\uff0c\u7eff\u53f6\u852c\u83dc\u3001\u6c34\u679c\u7684\u6444\u5165\uff0c\u51cf\u8f7b\u80be\u810f\u4ee3\u8c22\u8d1f\u62c5\uff0c\u907f\u514d\u9499\u8fc7\u91cf\u4e22\u5931\u3002\",\"scaleEmojiStatus\":3,\"scaleEmojiUrl\":\"https://image.example/assets/2021-09-16/f84956c4-d4a2-4b5b-8ba9-22cb68953123.png\",\"suggest\":null},\"taskMsg\":\"\"}";
                break;
            case "15" :
                // This code has no bands. The three level arrays are null and level is an empty
                // string. scaleEmojiStatus is 0 with an empty scaleEmojiUrl, while the full
                // report's row for code 15 sends null for both emoji fields. All three suggestions
                // are null.
                reportJson = "{\"time\":\"2022-04-22 17:14:00\",\"code\":0,\"msg\":\"successful!\",\"data\":{\"id\":\"724288179145801728\",\"type\":\"15\",\"icon\":\"https://image.example/assets/2021-09-17/67be54b5-bd1b-4a9d-9dba-e1ee98297cdf.png\",\"name\":\"\u53bb\u8102\u91cd\u91cf\",\"unit\":\"KG\",\"num\":\"45.4\",\"level\":\"\",\"levelColor\":\"#6CE657\",\"levelNormNumArr\":null,\"levelNormNameArr\":null,\"levelNormColorArr\":null,\"description\":\"\u4ea6\u79f0\u4e3a\u7626\u4f53\u91cd\uff0c\u4e3a\u9664\u8102\u80aa\u4ee5\u5916\u8eab\u4f53\u5176\u4ed6\u6210\u5206\u7684\u91cd\u91cf\uff0c\u808c\u8089\u662f\u5176\u4e2d\u7684\u4e3b\u8981\u90e8\u5206\u3002\",\"healthSuggestion\":null,\"sportSuggestion\":null,\"foodSuggestion\":null,\"scaleEmojiStatus\":0,\"scaleEmojiUrl\":\"\",\"suggest\":null},\"taskMsg\":\"\"}";
                break;
            case "16" :
                // levelNormNumArr is null, but two names and two colors are given, so the level
                // comes without numeric thresholds. num 23 is the value that the compare body
                // lists as secondNum for type 16.
                reportJson = "{\"time\":\"2022-04-22 17:14:00\",\"code\":0,\"msg\":\"successful!\",\"data\":{\"id\":\"724288179145801728\",\"type\":\"16\",\"icon\":\"https://image.example/assets/2021-09-17/415c621b-dfaf-4294-9467-1d8f2bcb3f06.png\",\"name\":\"\u8eab\u4f53\u5e74\u9f84\",\"unit\":\"\u5c81\",\"num\":\"23\",\"level\":\"\u5e74\u8f7b\",\"levelColor\":\"#57cf6a\",\"levelNormNumArr\":null,\"levelNormNameArr\":[\"\u5e74\u8f7b\",\"\u504f\u5927\"],\"levelNormColorArr\":[\"#57cf6a\",\"#f8ab3e\"],\"description\":\"\u8eab\u4f53\u5e74\u9f84\u662f\u4ee5\u57fa\u7840\u4ee3\u8c22\u4e3a\u57fa\u7840\u8ba1\u7b97\u51fa\u6765\u7684\u3002\u800c\u57fa\u7840\u4ee3\u8c22\u662f\u7efc\u5408\u4f53\u91cd\u3001\u8eab\u4f53\u8102\u80aa\u7387\u3001\u808c\u8089\u7387\u7b49\u591a\u79cd\u6307\u6570\u540e\u5f97\u51fa\u7684\u3002\u6240\u4ee5\u8eab\u4f53\u5e74\u9f84\u662f\u6709\u4e2a\u9ad8\u4e8e\u548c\u4f4e\u4e8e\u5b9e\u9645\u5e74\u9f84\u7684\u7efc\u5408\u5224\u65ad\u8eab\u4f53\u72b6\u51b5\u7684\u6807\u51c6\u3002\",\"healthSuggestion\":\"\u4f60\u7684\u8eab\u4f53\u5e74\u9f84\u6bd4\u771f\u5b9e\u5e74\u9f84\u5e74\u8f7b\u3002\",\"sportSuggestion\":\"\u5efa\u8bae\u6bcf\u5929\u81f3\u5c11\u884c\u8d706000\u6b65\uff0c\u6bcf\u5468\u8fdb\u884c\u4e0d\u4f4e\u4e8e150\u5206\u949f\u4e2d\u7b49\u5f3a\u5ea6\u7684\u6709\u6c27\u8fd0\u52a8\u3002\",\"foodSuggestion\":\"\u5efa\u8bae\u52a0\u5f3a\u8425\u517b\uff0c\u6ce8\u610f\u589e\u52a0\u9e21\u86cb\u3001\u9c7c\u3001\u725b\u8089\u3001\u725b\u5976\u3001\u5927\u8c46\u7b49\u542b\u4f18\u8d28\u86cb\u767d\u8d28\u7684\u98df\u7269\u6444\u5165\uff0c\u540c\u65f6\u907f\u514d\u8fc7\u591a\u7684\u8102\u80aa\u6444\u5165\u3002\",\"scaleEmojiStatus\":1,\"scaleEmojiUrl\":\"https://image.example/assets/2021-09-16/f84956c4-d4a2-4b5b-8ba9-22cb68953123.png\",\"suggest\":null},\"taskMsg\":\"\"}";
                break;
            case "17" :
                // num 53.45 is below the first threshold 53.5, so it takes band 0 of six. This is
                // the case for the type given to the full report's weight row and its
                // indicatorsDetailsVO.
                reportJson = "{\"time\":\"2022-04-22 17:13:59\",\"code\":0,\"msg\":\"successful!\",\"data\":{\"id\":\"724288179145801728\",\"type\":\"17\",\"icon\":\"https://image.example/assets/2021-09-17/0bebe328-1fc5-4fbe-8764-33c464ab96f8.png\",\"name\":\"\u4f53\u91cd\",\"unit\":\"KG\",\"num\":\"53.45\",\"level\":\"\u6d88\u7626\",\"levelColor\":\"#AFD9FD\",\"levelNormNumArr\":[\"53.5\",\"59.2\",\"66.5\",\"73.7\",\"86.4\"],\"levelNormNameArr\":[\"\u6d88\u7626\",\"\u504f\u7626\",\"\u6807\u51c6\",\"\u504f\u80d6\",\"\u80a5\u80d6\",\"\u91cd\u5ea6\"],\"levelNormColorArr\":[\"#AFD9FD\",\"#0eb6ed\",\"#57cf6a\",\"#f8ab3e\",\"#fa4f2f\",\"#d33011\"],\"description\":\"\u4f53\u91cd\u662f\u6307\u4eba\u4f53\u5404\u90e8\u5206\u7684\u603b\u91cd\u91cf\u3002\u5b83\u53d7\u5e74\u9f84\u3001\u6027\u522b\u3001\u79cd\u65cf\u3001\u9057\u4f20\u53ca\u5730\u7406\u73af\u5883\u7684\u5f71\u54cd\u3002\u56e0\u6b64\uff0c\u4f53\u91cd\u662f\u5728\u4e0d\u65ad\u53d8\u5316\u7684\uff0c\u5728\u67d0\u4e00\u4e2a\u65f6\u671f\u5185\u76f8\u5bf9\u4fdd\u6301\u6052\u5b9a\u3002\",\"healthSuggestion\":\"\u4f60\u7684\u8eab\u4f53\u8fc7\u4e8e\u6d88\u7626\u3002\u592a\u7626\u53ef\u80fd\u5bfc\u81f4\u8425\u517b\u4e0d\u826f\u3001\u514d\u75ab\u529b\u4f4e\u4e0b\u7b49\u95ee\u9898\uff1b\u5efa\u8bae\u5148\u660e\u786e\u662f\u5426\u6709\u6f5c\u5728\u75be\u75c5\uff0c\u5982\u6d88\u5316\u7cfb\u7edf\u75be\u75c5\u3001\u7532\u4ea2\u7b49\uff1b\u9700\u52a0\u5f3a\u953b\u70bc\u548c\u8425\u517b\u8865\u5145\u3002\",\"sportSuggestion\":\"\u5efa\u8bae\u589e\u5f3a\u4f53\u80fd\uff0c\u4ee5\u9002\u5ea6\u65e0\u6c27\u8fd0\u52a8\u4e3a\u4e3b\uff0c\u5982\u54d1\u94c3\u3001HIIT\u3001\u8df3\u8e72\u7b49\u3002\u7136\u540e\u518d\u52a0\u4e0a\u6709\u6c27\u8fd0\u52a8\uff0c\u5982\u5feb\u8d70\u3001\u6162\u8dd1\u3001\u9a91\u884c\u7b49\u3002\",\"foodSuggestion\":\"\u517b\u6210\u826f\u597d\u7684\u7528\u9910\u4e60\u60ef\uff0c\u591a\u589e\u52a0\u4f18\u8d28\u86cb\u767d\u8d28\u548c\u4f18\u8d28\u8102\u80aa\u6444\u5165\uff1b\u5e73\u65f6\u6ce8\u610f\u8865\u5145\u7ef4\u751f\u7d20\u548c\u5fae\u91cf\u5143\u7d20\uff0c\u53ef\u9002\u5f53\u8865\u5145\u950c\u7852\u7b49\u3002\",\"scaleEmojiStatus\":1,\"scaleEmojiUrl\":\"https://image.example/assets/2021-09-16/2deee1ad-1cd3-4a95-b9b8-1fa5ef796f34.png\",\"suggest\":null},\"taskMsg\":\"\"}";
                break;
        }
        // Returns null for a missing code or a code outside the 13 cases. buildMockResponse then
        // builds no response.
        return reportJson;
    }

    /**
     * Holds no state: the only member is static, and its output depends on the type argument alone,
     * never on the clock or any stored data, so repeated calls return identical text. Concurrent calls
     * share nothing mutable, because result is a local variable. All three responses share one
     * envelope: time, code, msg, a data object holding sportsStatisticsList plus an outer beginDate
     * and endDate, and taskMsg. Only the list and the outer beginDate differ between them. The time
     * value and the outer endDate are the same in all three.
     */
    // Returns a fixed sports statistics response: "0" daily, "1" weekly, "2" monthly; null counts as "0", anything else gives null
    public static String getSportsStatistics(String type)
    {
        // A missing type gives the daily list. The null check has to come before the switch,
        // because switching on a null String throws NullPointerException.
        if (type == null) type = "0";
        // result stays null for any type other than "0", "1" or "2", because the switch has no
        // default branch.
        String result = null;
        switch (type) {
        // There are 91 daily buckets, one per day, oldest first, each running from 00:00:00 to
        // 23:59:59 of its day. The first 63 buckets are all zero. The last one equals the today
        // record: count 102, 6 sessions, time 64 and calories 52.11.
        case "0": { // one entry per day
                // averageSpeed agrees with totalCount × 60 / totalTime to within rounding. For
                // example, 108 × 60 / 45 = 144.00, and 102 × 60 / 64 = 95.625 is sent as 95.62.
                // Zero buckets send "0" for every string field.
                result = "{" +
                        "\"time\":\"2022-05-10 18:33:46\"," +
                        "\"code\":0," +
                        "\"msg\":\"successful!\"," +
                        "\"data\":{" +
                        "\"sportsStatisticsList\":[" +
                        "{" +
                        "\"totalCount\":0," +
                        "\"totalNumber\":0," +
                        "\"totalTime\":0," +
                        "\"totalBurnCalories\":\"0\"," +
                        "\"averageSpeed\":\"0\"," +
                        "\"beginDate\":\"2022-02-09 00:00:00\"," +
                        "\"endDate\":\"2022-02-09 23:59:59\"" +
                        "}," +
 "{" +
                        "\"totalCount\":0," +
                        "\"totalNumber\":0," +
                        "\"totalTime\":0," +
                        "\"totalBurnCalories\":\"0\"," +
                        "\"averageSpeed\":\"0\"," +
                        "\"beginDate\":\"2022-02-10 00:00:00\"," +
                        "\"endDate\":\"2022-02-10 23:59:59\"" +
                        "}," +
"{" +
                        "\"totalCount\":0," +
                        "\"totalNumber\":0," +
                        "\"totalTime\":0," +
                        "\"totalBurnCalories\":\"0\"," +
                        "\"averageSpeed\":\"0\"," +
                        "\"beginDate\":\"2022-02-11 00:00:00\"," +
                        "\"endDate\":\"2022-02-11 23:59:59\"" +
                        "}," +
"{" +
                        "\"totalCount\":0," +
                        "\"totalNumber\":0," +
                        "\"totalTime\":0," +
                        "\"totalBurnCalories\":\"0\"," +
                        "\"averageSpeed\":\"0\"," +
                        "\"beginDate\":\"2022-02-12 00:00:00\"," +
                        "\"endDate\":\"2022-02-12 23:59:59\"" +
                        "}," +
"{" +
                        "\"totalCount\":0," +
                        "\"totalNumber\":0," +
                        "\"totalTime\":0," +
                        "\"totalBurnCalories\":\"0\"," +
                        "\"averageSpeed\":\"0\"," +
                        "\"beginDate\":\"2022-02-13 00:00:00\"," +
                        "\"endDate\":\"2022-02-13 23:59:59\"" +
                        "}," +
"{" +
                        "\"totalCount\":0," +
                        "\"totalNumber\":0," +
                        "\"totalTime\":0," +
                        "\"totalBurnCalories\":\"0\"," +
                        "\"averageSpeed\":\"0\"," +
                        "\"beginDate\":\"2022-02-14 00:00:00\"," +
                        "\"endDate\":\"2022-02-14 23:59:59\"" +
                        "}," +
"{" +
                        "\"totalCount\":0," +
                        "\"totalNumber\":0," +
                        "\"totalTime\":0," +
                        "\"totalBurnCalories\":\"0\"," +
                        "\"averageSpeed\":\"0\"," +
                        "\"beginDate\":\"2022-02-15 00:00:00\"," +
                        "\"endDate\":\"2022-02-15 23:59:59\"" +
                        "}," +
"{" +
                        "\"totalCount\":0," +
                        "\"totalNumber\":0," +
                        "\"totalTime\":0," +
                        "\"totalBurnCalories\":\"0\"," +
                        "\"averageSpeed\":\"0\"," +
                        "\"beginDate\":\"2022-02-16 00:00:00\"," +
                        "\"endDate\":\"2022-02-16 23:59:59\"" +
                        "}," +
"{" +
                        "\"totalCount\":0," +
                        "\"totalNumber\":0," +
                        "\"totalTime\":0," +
                        "\"totalBurnCalories\":\"0\"," +
                        "\"averageSpeed\":\"0\"," +
                        "\"beginDate\":\"2022-02-17 00:00:00\"," +
                        "\"endDate\":\"2022-02-17 23:59:59\"" +
                        "}," +
"{" +
                        "\"totalCount\":0," +
                        "\"totalNumber\":0," +
                        "\"totalTime\":0," +
                        "\"totalBurnCalories\":\"0\"," +
                        "\"averageSpeed\":\"0\"," +
                        "\"beginDate\":\"2022-02-18 00:00:00\"," +
                        "\"endDate\":\"2022-02-18 23:59:59\"" +
                        "}," +
"{" +
                        "\"totalCount\":0," +
                        "\"totalNumber\":0," +
                        "\"totalTime\":0," +
                        "\"totalBurnCalories\":\"0\"," +
                        "\"averageSpeed\":\"0\"," +
                        "\"beginDate\":\"2022-02-19 00:00:00\"," +
                        "\"endDate\":\"2022-02-19 23:59:59\"" +
                        "}," +
"{" +
                        "\"totalCount\":0," +
                        "\"totalNumber\":0," +
                        "\"totalTime\":0," +
                        "\"totalBurnCalories\":\"0\"," +
                        "\"averageSpeed\":\"0\"," +
                        "\"beginDate\":\"2022-02-20 00:00:00\"," +
                        "\"endDate\":\"2022-02-20 23:59:59\"" +
                        "}," +
"{" +
                        "\"totalCount\":0," +
                        "\"totalNumber\":0," +
                        "\"totalTime\":0," +
                        "\"totalBurnCalories\":\"0\"," +
                        "\"averageSpeed\":\"0\"," +
                        "\"beginDate\":\"2022-02-21 00:00:00\"," +
                        "\"endDate\":\"2022-02-21 23:59:59\"" +
                        "}," +
"{" +
                        "\"totalCount\":0," +
                        "\"totalNumber\":0," +
                        "\"totalTime\":0," +
                        "\"totalBurnCalories\":\"0\"," +
                        "\"averageSpeed\":\"0\"," +
                        "\"beginDate\":\"2022-02-22 00:00:00\"," +
                        "\"endDate\":\"2022-02-22 23:59:59\"" +
                        "}," +
"{" +
                        "\"totalCount\":0," +
                        "\"totalNumber\":0," +
                        "\"totalTime\":0," +
                        "\"totalBurnCalories\":\"0\"," +
                        "\"averageSpeed\":\"0\"," +
                        "\"beginDate\":\"2022-02-23 00:00:00\"," +
                        "\"endDate\":\"2022-02-23 23:59:59\"" +
                        "}," +
"{" +
                        "\"totalCount\":0," +
                        "\"totalNumber\":0," +
                        "\"totalTime\":0," +
                        "\"totalBurnCalories\":\"0\"," +
                        "\"averageSpeed\":\"0\"," +
                        "\"beginDate\":\"2022-02-24 00:00:00\"," +
                        "\"endDate\":\"2022-02-24 23:59:59\"" +
                        "}," +
"{" +
                        "\"totalCount\":0," +
                        "\"totalNumber\":0," +
                        "\"totalTime\":0," +
                        "\"totalBurnCalories\":\"0\"," +
                        "\"averageSpeed\":\"0\"," +
                        "\"beginDate\":\"2022-02-25 00:00:00\"," +
                        "\"endDate\":\"2022-02-25 23:59:59\"" +
                        "}," +
"{" +
                        "\"totalCount\":0," +
                        "\"totalNumber\":0," +
                        "\"totalTime\":0," +
                        "\"totalBurnCalories\":\"0\"," +
                        "\"averageSpeed\":\"0\"," +
                        "\"beginDate\":\"2022-02-26 00:00:00\"," +
                        "\"endDate\":\"2022-02-26 23:59:59\"" +
                        "}," +
"{" +
                        "\"totalCount\":0," +
                        "\"totalNumber\":0," +
                        "\"totalTime\":0," +
                        "\"totalBurnCalories\":\"0\"," +
                        "\"averageSpeed\":\"0\"," +
                        "\"beginDate\":\"2022-02-27 00:00:00\"," +
                        "\"endDate\":\"2022-02-27 23:59:59\"" +
                        "}," +
"{" +
                        "\"totalCount\":0," +
                        "\"totalNumber\":0," +
                        "\"totalTime\":0," +
                        "\"totalBurnCalories\":\"0\"," +
                        "\"averageSpeed\":\"0\"," +
                        "\"beginDate\":\"2022-02-28 00:00:00\"," +
                        "\"endDate\":\"2022-02-28 23:59:59\"" +
                        "}," +
"{" +
                        "\"totalCount\":0," +
                        "\"totalNumber\":0," +
                        "\"totalTime\":0," +
                        "\"totalBurnCalories\":\"0\"," +
                        "\"averageSpeed\":\"0\"," +
                        "\"beginDate\":\"2022-03-01 00:00:00\"," +
                        "\"endDate\":\"2022-03-01 23:59:59\"" +
                        "}," +
"{" +
                        "\"totalCount\":0," +
                        "\"totalNumber\":0," +
                        "\"totalTime\":0," +
                        "\"totalBurnCalories\":\"0\"," +
                        "\"averageSpeed\":\"0\"," +
                        "\"beginDate\":\"2022-03-02 00:00:00\"," +
                        "\"endDate\":\"2022-03-02 23:59:59\"" +
                        "}," +
"{" +
                        "\"totalCount\":0," +
                        "\"totalNumber\":0," +
                        "\"totalTime\":0," +
                        "\"totalBurnCalories\":\"0\"," +
                        "\"averageSpeed\":\"0\"," +
                        "\"beginDate\":\"2022-03-03 00:00:00\"," +
                        "\"endDate\":\"2022-03-03 23:59:59\"" +
                        "}," +
"{" +
                        "\"totalCount\":0," +
                        "\"totalNumber\":0," +
                        "\"totalTime\":0," +
                        "\"totalBurnCalories\":\"0\"," +
                        "\"averageSpeed\":\"0\"," +
                        "\"beginDate\":\"2022-03-04 00:00:00\"," +
                        "\"endDate\":\"2022-03-04 23:59:59\"" +
                        "}," +
"{" +
                        "\"totalCount\":0," +
                        "\"totalNumber\":0," +
                        "\"totalTime\":0," +
                        "\"totalBurnCalories\":\"0\"," +
                        "\"averageSpeed\":\"0\"," +
                        "\"beginDate\":\"2022-03-05 00:00:00\"," +
                        "\"endDate\":\"2022-03-05 23:59:59\"" +
                        "}," +
"{" +
                        "\"totalCount\":0," +
                        "\"totalNumber\":0," +
                        "\"totalTime\":0," +
                        "\"totalBurnCalories\":\"0\"," +
                        "\"averageSpeed\":\"0\"," +
                        "\"beginDate\":\"2022-03-06 00:00:00\"," +
                        "\"endDate\":\"2022-03-06 23:59:59\"" +
                        "}," +
"{" +
                        "\"totalCount\":0," +
                        "\"totalNumber\":0," +
                        "\"totalTime\":0," +
                        "\"totalBurnCalories\":\"0\"," +
                        "\"averageSpeed\":\"0\"," +
                        "\"beginDate\":\"2022-03-07 00:00:00\"," +
                        "\"endDate\":\"2022-03-07 23:59:59\"" +
                        "}," +
"{" +
                        "\"totalCount\":0," +
                        "\"totalNumber\":0," +
                        "\"totalTime\":0," +
                        "\"totalBurnCalories\":\"0\"," +
                        "\"averageSpeed\":\"0\"," +
                        "\"beginDate\":\"2022-03-08 00:00:00\"," +
                        "\"endDate\":\"2022-03-08 23:59:59\"" +
                        "}," +
"{" +
                        "\"totalCount\":0," +
                        "\"totalNumber\":0," +
                        "\"totalTime\":0," +
                        "\"totalBurnCalories\":\"0\"," +
                        "\"averageSpeed\":\"0\"," +
                        "\"beginDate\":\"2022-03-09 00:00:00\"," +
                        "\"endDate\":\"2022-03-09 23:59:59\"" +
                        "}," +
"{" +
                        "\"totalCount\":0," +
                        "\"totalNumber\":0," +
                        "\"totalTime\":0," +
                        "\"totalBurnCalories\":\"0\"," +
                        "\"averageSpeed\":\"0\"," +
                        "\"beginDate\":\"2022-03-10 00:00:00\"," +
                        "\"endDate\":\"2022-03-10 23:59:59\"" +
                        "}," +
"{" +
                        "\"totalCount\":0," +
                        "\"totalNumber\":0," +
                        "\"totalTime\":0," +
                        "\"totalBurnCalories\":\"0\"," +
                        "\"averageSpeed\":\"0\"," +
                        "\"beginDate\":\"2022-03-11 00:00:00\"," +
                        "\"endDate\":\"2022-03-11 23:59:59\"" +
                        "}," +
"{" +
                        "\"totalCount\":0," +
                        "\"totalNumber\":0," +
                        "\"totalTime\":0," +
                        "\"totalBurnCalories\":\"0\"," +
                        "\"averageSpeed\":\"0\"," +
                        "\"beginDate\":\"2022-03-12 00:00:00\"," +
                        "\"endDate\":\"2022-03-12 23:59:59\"" +
                        "}," +
"{" +
                        "\"totalCount\":0," +
                        "\"totalNumber\":0," +
                        "\"totalTime\":0," +
                        "\"totalBurnCalories\":\"0\"," +
                        "\"averageSpeed\":\"0\"," +
                        "\"beginDate\":\"2022-03-13 00:00:00\"," +
                        "\"endDate\":\"2022-03-13 23:59:59\"" +
                        "}," +
"{" +
                        "\"totalCount\":0," +
                        "\"totalNumber\":0," +
                        "\"totalTime\":0," +
                        "\"totalBurnCalories\":\"0\"," +
                        "\"averageSpeed\":\"0\"," +
                        "\"beginDate\":\"2022-03-14 00:00:00\"," +
                        "\"endDate\":\"2022-03-14 23:59:59\"" +
                        "}," +
"{" +
                        "\"totalCount\":0," +
                        "\"totalNumber\":0," +
                        "\"totalTime\":0," +
                        "\"totalBurnCalories\":\"0\"," +
                        "\"averageSpeed\":\"0\"," +
                        "\"beginDate\":\"2022-03-15 00:00:00\"," +
                        "\"endDate\":\"2022-03-15 23:59:59\"" +
                        "}," +
"{" +
                        "\"totalCount\":0," +
                        "\"totalNumber\":0," +
                        "\"totalTime\":0," +
                        "\"totalBurnCalories\":\"0\"," +
                        "\"averageSpeed\":\"0\"," +
                        "\"beginDate\":\"2022-03-16 00:00:00\"," +
                        "\"endDate\":\"2022-03-16 23:59:59\"" +
                        "}," +
"{" +
                        "\"totalCount\":0," +
                        "\"totalNumber\":0," +
                        "\"totalTime\":0," +
                        "\"totalBurnCalories\":\"0\"," +
                        "\"averageSpeed\":\"0\"," +
                        "\"beginDate\":\"2022-03-17 00:00:00\"," +
                        "\"endDate\":\"2022-03-17 23:59:59\"" +
                        "}," +
"{" +
                        "\"totalCount\":0," +
                        "\"totalNumber\":0," +
                        "\"totalTime\":0," +
                        "\"totalBurnCalories\":\"0\"," +
                        "\"averageSpeed\":\"0\"," +
                        "\"beginDate\":\"2022-03-18 00:00:00\"," +
                        "\"endDate\":\"2022-03-18 23:59:59\"" +
                        "}," +
"{" +
                        "\"totalCount\":0," +
                        "\"totalNumber\":0," +
                        "\"totalTime\":0," +
                        "\"totalBurnCalories\":\"0\"," +
                        "\"averageSpeed\":\"0\"," +
                        "\"beginDate\":\"2022-03-19 00:00:00\"," +
                        "\"endDate\":\"2022-03-19 23:59:59\"" +
                        "}," +
"{" +
                        "\"totalCount\":0," +
                        "\"totalNumber\":0," +
                        "\"totalTime\":0," +
                        "\"totalBurnCalories\":\"0\"," +
                        "\"averageSpeed\":\"0\"," +
                        "\"beginDate\":\"2022-03-20 00:00:00\"," +
                        "\"endDate\":\"2022-03-20 23:59:59\"" +
                        "}," +
"{" +
                        "\"totalCount\":0," +
                        "\"totalNumber\":0," +
                        "\"totalTime\":0," +
                        "\"totalBurnCalories\":\"0\"," +
                        "\"averageSpeed\":\"0\"," +
                        "\"beginDate\":\"2022-03-21 00:00:00\"," +
                        "\"endDate\":\"2022-03-21 23:59:59\"" +
                        "}," +
"{" +
                        "\"totalCount\":0," +
                        "\"totalNumber\":0," +
                        "\"totalTime\":0," +
                        "\"totalBurnCalories\":\"0\"," +
                        "\"averageSpeed\":\"0\"," +
                        "\"beginDate\":\"2022-03-22 00:00:00\"," +
                        "\"endDate\":\"2022-03-22 23:59:59\"" +
                        "}," +
"{" +
                        "\"totalCount\":0," +
                        "\"totalNumber\":0," +
                        "\"totalTime\":0," +
                        "\"totalBurnCalories\":\"0\"," +
                        "\"averageSpeed\":\"0\"," +
                        "\"beginDate\":\"2022-03-23 00:00:00\"," +
                        "\"endDate\":\"2022-03-23 23:59:59\"" +
                        "}," +
"{" +
                        "\"totalCount\":0," +
                        "\"totalNumber\":0," +
                        "\"totalTime\":0," +
                        "\"totalBurnCalories\":\"0\"," +
                        "\"averageSpeed\":\"0\"," +
                        "\"beginDate\":\"2022-03-24 00:00:00\"," +
                        "\"endDate\":\"2022-03-24 23:59:59\"" +
                        "}," +
"{" +
                        "\"totalCount\":0," +
                        "\"totalNumber\":0," +
                        "\"totalTime\":0," +
                        "\"totalBurnCalories\":\"0\"," +
                        "\"averageSpeed\":\"0\"," +
                        "\"beginDate\":\"2022-03-25 00:00:00\"," +
                        "\"endDate\":\"2022-03-25 23:59:59\"" +
                        "}," +
"{" +
                        "\"totalCount\":0," +
                        "\"totalNumber\":0," +
                        "\"totalTime\":0," +
                        "\"totalBurnCalories\":\"0\"," +
                        "\"averageSpeed\":\"0\"," +
                        "\"beginDate\":\"2022-03-26 00:00:00\"," +
                        "\"endDate\":\"2022-03-26 23:59:59\"" +
                        "}," +
"{" +
                        "\"totalCount\":0," +
                        "\"totalNumber\":0," +
                        "\"totalTime\":0," +
                        "\"totalBurnCalories\":\"0\"," +
                        "\"averageSpeed\":\"0\"," +
                        "\"beginDate\":\"2022-03-27 00:00:00\"," +
                        "\"endDate\":\"2022-03-27 23:59:59\"" +
                        "}," +
"{" +
                        "\"totalCount\":0," +
                        "\"totalNumber\":0," +
                        "\"totalTime\":0," +
                        "\"totalBurnCalories\":\"0\"," +
                        "\"averageSpeed\":\"0\"," +
                        "\"beginDate\":\"2022-03-28 00:00:00\"," +
                        "\"endDate\":\"2022-03-28 23:59:59\"" +
                        "}," +
"{" +
                        "\"totalCount\":0," +
                        "\"totalNumber\":0," +
                        "\"totalTime\":0," +
                        "\"totalBurnCalories\":\"0\"," +
                        "\"averageSpeed\":\"0\"," +
                        "\"beginDate\":\"2022-03-29 00:00:00\"," +
                        "\"endDate\":\"2022-03-29 23:59:59\"" +
                        "}," +
"{" +
                        "\"totalCount\":0," +
                        "\"totalNumber\":0," +
                        "\"totalTime\":0," +
                        "\"totalBurnCalories\":\"0\"," +
                        "\"averageSpeed\":\"0\"," +
                        "\"beginDate\":\"2022-03-30 00:00:00\"," +
                        "\"endDate\":\"2022-03-30 23:59:59\"" +
                        "}," +
"{" +
                        "\"totalCount\":0," +
                        "\"totalNumber\":0," +
                        "\"totalTime\":0," +
                        "\"totalBurnCalories\":\"0\"," +
                        "\"averageSpeed\":\"0\"," +
                        "\"beginDate\":\"2022-03-31 00:00:00\"," +
                        "\"endDate\":\"2022-03-31 23:59:59\"" +
                        "}," +
"{" +
                        "\"totalCount\":0," +
                        "\"totalNumber\":0," +
                        "\"totalTime\":0," +
                        "\"totalBurnCalories\":\"0\"," +
                        "\"averageSpeed\":\"0\"," +
                        "\"beginDate\":\"2022-04-01 00:00:00\"," +
                        "\"endDate\":\"2022-04-01 23:59:59\"" +
                        "}," +
"{" +
                        "\"totalCount\":0," +
                        "\"totalNumber\":0," +
                        "\"totalTime\":0," +
                        "\"totalBurnCalories\":\"0\"," +
                        "\"averageSpeed\":\"0\"," +
                        "\"beginDate\":\"2022-04-02 00:00:00\"," +
                        "\"endDate\":\"2022-04-02 23:59:59\"" +
                        "}," +
"{" +
                        "\"totalCount\":0," +
                        "\"totalNumber\":0," +
                        "\"totalTime\":0," +
                        "\"totalBurnCalories\":\"0\"," +
                        "\"averageSpeed\":\"0\"," +
                        "\"beginDate\":\"2022-04-03 00:00:00\"," +
                        "\"endDate\":\"2022-04-03 23:59:59\"" +
                        "}," +
"{" +
                        "\"totalCount\":0," +
                        "\"totalNumber\":0," +
                        "\"totalTime\":0," +
                        "\"totalBurnCalories\":\"0\"," +
                        "\"averageSpeed\":\"0\"," +
                        "\"beginDate\":\"2022-04-04 00:00:00\"," +
                        "\"endDate\":\"2022-04-04 23:59:59\"" +
                        "}," +
"{" +
                        "\"totalCount\":0," +
                        "\"totalNumber\":0," +
                        "\"totalTime\":0," +
                        "\"totalBurnCalories\":\"0\"," +
                        "\"averageSpeed\":\"0\"," +
                        "\"beginDate\":\"2022-04-05 00:00:00\"," +
                        "\"endDate\":\"2022-04-05 23:59:59\"" +
                        "}," +
"{" +
                        "\"totalCount\":0," +
                        "\"totalNumber\":0," +
                        "\"totalTime\":0," +
                        "\"totalBurnCalories\":\"0\"," +
                        "\"averageSpeed\":\"0\"," +
                        "\"beginDate\":\"2022-04-06 00:00:00\"," +
                        "\"endDate\":\"2022-04-06 23:59:59\"" +
                        "}," +
"{" +
                        "\"totalCount\":0," +
                        "\"totalNumber\":0," +
                        "\"totalTime\":0," +
                        "\"totalBurnCalories\":\"0\"," +
                        "\"averageSpeed\":\"0\"," +
                        "\"beginDate\":\"2022-04-07 00:00:00\"," +
                        "\"endDate\":\"2022-04-07 23:59:59\"" +
                        "}," +
"{" +
                        "\"totalCount\":0," +
                        "\"totalNumber\":0," +
                        "\"totalTime\":0," +
                        "\"totalBurnCalories\":\"0\"," +
                        "\"averageSpeed\":\"0\"," +
                        "\"beginDate\":\"2022-04-08 00:00:00\"," +
                        "\"endDate\":\"2022-04-08 23:59:59\"" +
                        "}," +
"{" +
                        "\"totalCount\":0," +
                        "\"totalNumber\":0," +
                        "\"totalTime\":0," +
                        "\"totalBurnCalories\":\"0\"," +
                        "\"averageSpeed\":\"0\"," +
                        "\"beginDate\":\"2022-04-09 00:00:00\"," +
                        "\"endDate\":\"2022-04-09 23:59:59\"" +
                        "}," +
"{" +
                        "\"totalCount\":0," +
                        "\"totalNumber\":0," +
                        "\"totalTime\":0," +
                        "\"totalBurnCalories\":\"0\"," +
                        "\"averageSpeed\":\"0\"," +
                        "\"beginDate\":\"2022-04-10 00:00:00\"," +
                        "\"endDate\":\"2022-04-10 23:59:59\"" +
                        "}," +
"{" +
                        "\"totalCount\":0," +
                        "\"totalNumber\":0," +
                        "\"totalTime\":0," +
                        "\"totalBurnCalories\":\"0\"," +
                        "\"averageSpeed\":\"0\"," +
                        "\"beginDate\":\"2022-04-11 00:00:00\"," +
                        "\"endDate\":\"2022-04-11 23:59:59\"" +
                        "}," +
"{" +
                        "\"totalCount\":0," +
                        "\"totalNumber\":0," +
                        "\"totalTime\":0," +
                        "\"totalBurnCalories\":\"0\"," +
                        "\"averageSpeed\":\"0\"," +
                        "\"beginDate\":\"2022-04-12 00:00:00\"," +
                        "\"endDate\":\"2022-04-12 23:59:59\"" +
                        "}," +
"{" +
                        "\"totalCount\":42," +
                        "\"totalNumber\":1," +
                        "\"totalTime\":13," +
                        "\"totalBurnCalories\":\"2.11\"," +
                        "\"averageSpeed\":\"193.82\"," +
                        "\"beginDate\":\"2022-04-13 00:00:00\"," +
                        "\"endDate\":\"2022-04-13 23:59:59\"" +
                        "}," +
"{" +
                        "\"totalCount\":27," +
                        "\"totalNumber\":1," +
                        "\"totalTime\":20," +
                        "\"totalBurnCalories\":\"1.35\"," +
                        "\"averageSpeed\":\"81.01\"," +
                        "\"beginDate\":\"2022-04-14 00:00:00\"," +
                        "\"endDate\":\"2022-04-14 23:59:59\"" +
                        "}," +
"{" +
                        "\"totalCount\":21," +
                        "\"totalNumber\":1," +
                        "\"totalTime\":25," +
                        "\"totalBurnCalories\":\"1.06\"," +
                        "\"averageSpeed\":\"50.40\"," +
                        "\"beginDate\":\"2022-04-15 00:00:00\"," +
                        "\"endDate\":\"2022-04-15 23:59:59\"" +
                        "}," +
"{" +
                        "\"totalCount\":108," +
                        "\"totalNumber\":1," +
                        "\"totalTime\":45," +
                        "\"totalBurnCalories\":\"5.40\"," +
                        "\"averageSpeed\":\"144.00\"," +
                        "\"beginDate\":\"2022-04-16 00:00:00\"," +
                        "\"endDate\":\"2022-04-16 23:59:59\"" +
                        "}," +
"{" +
                        "\"totalCount\":54," +
                        "\"totalNumber\":1," +
                        "\"totalTime\":30," +
                        "\"totalBurnCalories\":\"2.70\"," +
                        "\"averageSpeed\":\"108.00\"," +
                        "\"beginDate\":\"2022-04-17 00:00:00\"," +
                        "\"endDate\":\"2022-04-17 23:59:59\"" +
                        "}," +
"{" +
                        "\"totalCount\":42," +
                        "\"totalNumber\":1," +
                        "\"totalTime\":13," +
                        "\"totalBurnCalories\":\"2.11\"," +
                        "\"averageSpeed\":\"193.82\"," +
                        "\"beginDate\":\"2022-04-18 00:00:00\"," +
                        "\"endDate\":\"2022-04-18 23:59:59\"" +
                        "}," +
"{" +
                        "\"totalCount\":27," +
                        "\"totalNumber\":1," +
                        "\"totalTime\":20," +
                        "\"totalBurnCalories\":\"1.35\"," +
                        "\"averageSpeed\":\"81.01\"," +
                        "\"beginDate\":\"2022-04-19 00:00:00\"," +
                        "\"endDate\":\"2022-04-19 23:59:59\"" +
                        "}," +
"{" +
                        "\"totalCount\":21," +
                        "\"totalNumber\":1," +
                        "\"totalTime\":25," +
                        "\"totalBurnCalories\":\"1.06\"," +
                        "\"averageSpeed\":\"50.40\"," +
                        "\"beginDate\":\"2022-04-20 00:00:00\"," +
                        "\"endDate\":\"2022-04-20 23:59:59\"" +
                        "}," +
"{" +
                        "\"totalCount\":108," +
                        "\"totalNumber\":1," +
                        "\"totalTime\":45," +
                        "\"totalBurnCalories\":\"5.40\"," +
                        "\"averageSpeed\":\"144.00\"," +
                        "\"beginDate\":\"2022-04-21 00:00:00\"," +
                        "\"endDate\":\"2022-04-21 23:59:59\"" +
                        "}," +
"{" +
                        "\"totalCount\":54," +
                        "\"totalNumber\":1," +
                        "\"totalTime\":30," +
                        "\"totalBurnCalories\":\"2.70\"," +
                        "\"averageSpeed\":\"108.00\"," +
                        "\"beginDate\":\"2022-04-22 00:00:00\"," +
                        "\"endDate\":\"2022-04-22 23:59:59\"" +
                        "}," +
"{" +
                        "\"totalCount\":27," +
                        "\"totalNumber\":1," +
                        "\"totalTime\":25," +
                        "\"totalBurnCalories\":\"1.35\"," +
                        "\"averageSpeed\":\"64.79\"," +
                        "\"beginDate\":\"2022-04-23 00:00:00\"," +
                        "\"endDate\":\"2022-04-23 23:59:59\"" +
                        "}," +
"{" +
                        "\"totalCount\":27," +
                        "\"totalNumber\":1," +
                        "\"totalTime\":25," +
                        "\"totalBurnCalories\":\"1.35\"," +
                        "\"averageSpeed\":\"64.79\"," +
                        "\"beginDate\":\"2022-04-24 00:00:00\"," +
                        "\"endDate\":\"2022-04-24 23:59:59\"" +
                        "}," +
"{" +
                        "\"totalCount\":42," +
                        "\"totalNumber\":1," +
                        "\"totalTime\":13," +
                        "\"totalBurnCalories\":\"2.11\"," +
                        "\"averageSpeed\":\"193.82\"," +
                        "\"beginDate\":\"2022-04-25 00:00:00\"," +
                        "\"endDate\":\"2022-04-25 23:59:59\"" +
                        "}," +
"{" +
                        "\"totalCount\":27," +
                        "\"totalNumber\":1," +
                        "\"totalTime\":20," +
                        "\"totalBurnCalories\":\"1.35\"," +
                        "\"averageSpeed\":\"81.01\"," +
                        "\"beginDate\":\"2022-04-26 00:00:00\"," +
                        "\"endDate\":\"2022-04-26 23:59:59\"" +
                        "}," +
"{" +
                        "\"totalCount\":21," +
                        "\"totalNumber\":1," +
                        "\"totalTime\":25," +
                        "\"totalBurnCalories\":\"1.06\"," +
                        "\"averageSpeed\":\"50.40\"," +
                        "\"beginDate\":\"2022-04-27 00:00:00\"," +
                        "\"endDate\":\"2022-04-27 23:59:59\"" +
                        "}," +
"{" +
                        "\"totalCount\":42," +
                        "\"totalNumber\":1," +
                        "\"totalTime\":13," +
                        "\"totalBurnCalories\":\"2.11\"," +
                        "\"averageSpeed\":\"193.82\"," +
                        "\"beginDate\":\"2022-04-28 00:00:00\"," +
                        "\"endDate\":\"2022-04-28 23:59:59\"" +
                        "}," +
"{" +
                        "\"totalCount\":27," +
                        "\"totalNumber\":1," +
                        "\"totalTime\":20," +
                        "\"totalBurnCalories\":\"1.35\"," +
                        "\"averageSpeed\":\"81.01\"," +
                        "\"beginDate\":\"2022-04-29 00:00:00\"," +
                        "\"endDate\":\"2022-04-29 23:59:59\"" +
                        "}," +
"{" +
                        "\"totalCount\":21," +
                        "\"totalNumber\":1," +
                        "\"totalTime\":25," +
                        "\"totalBurnCalories\":\"1.06\"," +
                        "\"averageSpeed\":\"50.40\"," +
                        "\"beginDate\":\"2022-04-30 00:00:00\"," +
                        "\"endDate\":\"2022-04-30 23:59:59\"" +
                        "}," +
"{" +
                        "\"totalCount\":108," +
                        "\"totalNumber\":1," +
                        "\"totalTime\":45," +
                        "\"totalBurnCalories\":\"5.40\"," +
                        "\"averageSpeed\":\"144.00\"," +
                        "\"beginDate\":\"2022-05-01 00:00:00\"," +
                        "\"endDate\":\"2022-05-01 23:59:59\"" +
                        "}," +
"{" +
                        "\"totalCount\":54," +
                        "\"totalNumber\":1," +
                        "\"totalTime\":30," +
                        "\"totalBurnCalories\":\"2.70\"," +
                        "\"averageSpeed\":\"108.00\"," +
                        "\"beginDate\":\"2022-05-02 00:00:00\"," +
                        "\"endDate\":\"2022-05-02 23:59:59\"" +
                        "}," +
"{" +
                        "\"totalCount\":27," +
                        "\"totalNumber\":1," +
                        "\"totalTime\":25," +
                        "\"totalBurnCalories\":\"1.35\"," +
                        "\"averageSpeed\":\"64.79\"," +
                        "\"beginDate\":\"2022-05-03 00:00:00\"," +
                        "\"endDate\":\"2022-05-03 23:59:59\"" +
                        "}," +
"{" +
                        "\"totalCount\":42," +
                        "\"totalNumber\":1," +
                        "\"totalTime\":13," +
                        "\"totalBurnCalories\":\"2.11\"," +
                        "\"averageSpeed\":\"193.82\"," +
                        "\"beginDate\":\"2022-05-04 00:00:00\"," +
                        "\"endDate\":\"2022-05-04 23:59:59\"" +
                        "}," +
"{" +
                        "\"totalCount\":27," +
                        "\"totalNumber\":1," +
                        "\"totalTime\":20," +
                        "\"totalBurnCalories\":\"1.35\"," +
                        "\"averageSpeed\":\"81.01\"," +
                        "\"beginDate\":\"2022-05-05 00:00:00\"," +
                        "\"endDate\":\"2022-05-05 23:59:59\"" +
                        "}," +
"{" +
                        "\"totalCount\":21," +
                        "\"totalNumber\":1," +
                        "\"totalTime\":25," +
                        "\"totalBurnCalories\":\"1.06\"," +
                        "\"averageSpeed\":\"50.40\"," +
                        "\"beginDate\":\"2022-05-06 00:00:00\"," +
                        "\"endDate\":\"2022-05-06 23:59:59\"" +
                        "}," +
"{" +
                        "\"totalCount\":108," +
                        "\"totalNumber\":1," +
                        "\"totalTime\":45," +
                        "\"totalBurnCalories\":\"5.40\"," +
                        "\"averageSpeed\":\"144.00\"," +
                        "\"beginDate\":\"2022-05-07 00:00:00\"," +
                        "\"endDate\":\"2022-05-07 23:59:59\"" +
                        "}," +
"{" +
                        "\"totalCount\":54," +
                        "\"totalNumber\":1," +
                        "\"totalTime\":30," +
                        "\"totalBurnCalories\":\"2.70\"," +
                        "\"averageSpeed\":\"108.00\"," +
                        "\"beginDate\":\"2022-05-08 00:00:00\"," +
                        "\"endDate\":\"2022-05-08 23:59:59\"" +
                        "}," +
"{" +
                        "\"totalCount\":27," +
                        "\"totalNumber\":1," +
                        "\"totalTime\":25," +
                        "\"totalBurnCalories\":\"1.35\"," +
                        "\"averageSpeed\":\"64.79\"," +
                        "\"beginDate\":\"2022-05-09 00:00:00\"," +
                        "\"endDate\":\"2022-05-09 23:59:59\"" +
                        "}," +
"{" +
                        "\"totalCount\":102," +
                        "\"totalNumber\":6," +
                        "\"totalTime\":64," +
                        "\"totalBurnCalories\":\"52.11\"," +
                        "\"averageSpeed\":\"95.62\"," +
                        "\"beginDate\":\"2022-05-10 00:00:00\"," +
                        "\"endDate\":\"2022-05-10 23:59:59\"" +
                        "}" +
                        "]," + //array ends
                        "\"beginDate\":\"2022-02-09 00:00:00\"," + // range covered by the whole list
                        "\"endDate\":\"2022-05-10 23:59:59\"" +
                        "}," +
                        "\"taskMsg\":\"\"" +
                        "}";
                break;
        }
            // There are 14 weekly buckets. Each spans seven days and starts the day after the
            // previous one ends. The list starts two days before the daily list's first bucket,
            // and the outer beginDate repeats that first day.
            case "1": { // one entry per week
                // The last bucket's 129 count and 89 time are the same pair that buildTaskResponse
                // returns for level "1". totalBurnCalories is a string whose number of decimals
                // varies from row to row.
                result = "{" +
                        "\"time\":\"2022-05-10 18:33:46\"," +
                        "\"code\":0," +
                        "\"msg\":\"successful!\"," +
                        "\"data\":{" +
                        "\"sportsStatisticsList\":[" +
                        "{" +
                        "\"totalCount\":1300," +
                        "\"totalNumber\":12," +
                        "\"totalTime\":380," +
                        "\"totalBurnCalories\":\"518.9\"," +
                        "\"averageSpeed\":\"117\"," +
                        "\"beginDate\":\"2022-02-07 00:00:00\"," +
                        "\"endDate\":\"2022-02-13 23:59:59\"" +
                        "}," +
                        "{" +
                        "\"totalCount\":1282," +
                        "\"totalNumber\":11," +
                        "\"totalTime\":368," +
                        "\"totalBurnCalories\":\"468.8\"," +
                        "\"averageSpeed\":\"115\"," +
                        "\"beginDate\":\"2022-02-14 00:00:00\"," +
                        "\"endDate\":\"2022-02-20 23:59:59\"" +
                        "}," +
                        "{" +
                        "\"totalCount\":1789," +
                        "\"totalNumber\":15," +
                        "\"totalTime\":489," +
                        "\"totalBurnCalories\":\"678.6\"," +
                        "\"averageSpeed\":\"126\"," +
                        "\"beginDate\":\"2022-02-21 00:00:00\"," +
                        "\"endDate\":\"2022-02-27 23:59:59\"" +
                        "}," +
                        "{" +
                        "\"totalCount\":456," +
                        "\"totalNumber\":3," +
                        "\"totalTime\":240," +
                        "\"totalBurnCalories\":\"245\"," +
                        "\"averageSpeed\":\"128\"," +
                        "\"beginDate\":\"2022-02-28 00:00:00\"," +
                        "\"endDate\":\"2022-03-06 23:59:59\"" +
                        "}," +
                        "{" +
                        "\"totalCount\":2349," +
                        "\"totalNumber\":24," +
                        "\"totalTime\":567," +
                        "\"totalBurnCalories\":\"1280\"," +
                        "\"averageSpeed\":\"128\"," +
                        "\"beginDate\":\"2022-03-07 00:00:00\"," +
                        "\"endDate\":\"2022-03-13 23:59:59\"" +
                        "}," +
                        "{" +
                        "\"totalCount\":1167," +
                        "\"totalNumber\":12," +
                        "\"totalTime\":890," +
                        "\"totalBurnCalories\":\"218.9\"," +
                        "\"averageSpeed\":\"87\"," +
                        "\"beginDate\":\"2022-03-14 00:00:00\"," +
                        "\"endDate\":\"2022-03-20 23:59:59\"" +
                        "}," +
                        "{" +
                        "\"totalCount\":476," +
                        "\"totalNumber\":6," +
                        "\"totalTime\":237," +
                        "\"totalBurnCalories\":\"278.0\"," +
                        "\"averageSpeed\":\"109\"," +
                        "\"beginDate\":\"2022-03-21 00:00:00\"," +
                        "\"endDate\":\"2022-03-27 23:59:59\"" +
                        "}," +
                        "{" +
                        "\"totalCount\":1345," +
                        "\"totalNumber\":8," +
                        "\"totalTime\":450," +
                        "\"totalBurnCalories\":\"459.09\"," +
                        "\"averageSpeed\":\"156\"," +
                        "\"beginDate\":\"2022-03-28 00:00:00\"," +
                        "\"endDate\":\"2022-04-03 23:59:59\"" +
                        "}," +
                        "{" +
                        "\"totalCount\":178," +
                        "\"totalNumber\":2," +
                        "\"totalTime\":78," +
                        "\"totalBurnCalories\":\"56.98\"," +
                        "\"averageSpeed\":\"145\"," +
                        "\"beginDate\":\"2022-04-04 00:00:00\"," +
                        "\"endDate\":\"2022-04-10 23:59:59\"" +
                        "}," +
                        "{" +
                        "\"totalCount\":659," +
                        "\"totalNumber\":2," +
                        "\"totalTime\":400," +
                        "\"totalBurnCalories\":\"228.08\"," +
                        "\"averageSpeed\":\"126\"," +
                        "\"beginDate\":\"2022-04-11 00:00:00\"," +
                        "\"endDate\":\"2022-04-17 23:59:59\"" +
                        "}," +
                        "{" +
                        "\"totalCount\":431," +
                        "\"totalNumber\":7," +
                        "\"totalTime\":243," +
                        "\"totalBurnCalories\":\"245.89\"," +
                        "\"averageSpeed\":\"124\"," +
                        "\"beginDate\":\"2022-04-18 00:00:00\"," +
                        "\"endDate\":\"2022-04-24 23:59:59\"" +
                        "}," +
                        "{" +
                        "\"totalCount\":1679," +
                        "\"totalNumber\":12," +
                        "\"totalTime\":656," +
                        "\"totalBurnCalories\":\"789.09\"," +
                        "\"averageSpeed\":\"127\"," +
                        "\"beginDate\":\"2022-04-25 00:00:00\"," +
                        "\"endDate\":\"2022-05-01 23:59:59\"" +
                        "}," +
                        "{" +
                        "\"totalCount\":252," +
                        "\"totalNumber\":5," +
                        "\"totalTime\":133," +
                        "\"totalBurnCalories\":\"12.62\"," +
                        "\"averageSpeed\":\"113.68\"," +
                        "\"beginDate\":\"2022-05-02 00:00:00\"," +
                        "\"endDate\":\"2022-05-08 23:59:59\"" +
                        "}," +
                        "{" +
                        "\"totalCount\":129," +
                        "\"totalNumber\":7," +
                        "\"totalTime\":89," +
                        "\"totalBurnCalories\":\"53.46\"," +
                        "\"averageSpeed\":\"86.97\"," +
                        "\"beginDate\":\"2022-05-09 00:00:00\"," +
                        "\"endDate\":\"2022-05-15 23:59:59\"" +
                        "}" +
                        "]," + //array ends
                        "\"beginDate\":\"2022-02-07 00:00:00\"," + // range covered by the whole list
                        "\"endDate\":\"2022-05-10 23:59:59\"" +
                        "}," +
                        "\"taskMsg\":\"\"" +
                        "}";
                break;
            }
            // There are 13 monthly buckets. Each runs from the first to the last day of its month,
            // so a bucket covers 28 to 31 days.
            case "2": { // one entry per month
                // Calories are strings with zero, one or two decimals, such as "168" and
                // "2678.90", so both their text length and their decimal count vary from row to
                // row. Counts and times are JSON integers.
                result = "{" +
                        "\"time\":\"2022-05-10 18:33:46\"," +
                        "\"code\":0," +
                        "\"msg\":\"successful!\"," +
                        "\"data\":{" +
                        "\"sportsStatisticsList\":[" +
                        "{" +
                        "\"totalCount\":4789," +
                        "\"totalNumber\":30," +
                        "\"totalTime\":2398," +
                        "\"totalBurnCalories\":\"2290.18\"," +
                        "\"averageSpeed\":\"126\"," +
                        "\"beginDate\":\"2021-05-01 00:00:00\"," +
                        "\"endDate\":\"2021-05-31 23:59:59\"" +
                        "}," +
                        "{" +
                        "\"totalCount\":5687," +
                        "\"totalNumber\":27," +
                        "\"totalTime\":3854," +
                        "\"totalBurnCalories\":\"2651.87\"," +
                        "\"averageSpeed\":\"156\"," +
                        "\"beginDate\":\"2021-06-01 00:00:00\"," +
                        "\"endDate\":\"2021-06-30 23:59:59\"" +
                        "}," +
                        "{" +
                        "\"totalCount\":4568," +
                        "\"totalNumber\":28," +
                        "\"totalTime\":3489," +
                        "\"totalBurnCalories\":\"2316.67\"," +
                        "\"averageSpeed\":\"78\"," +
                        "\"beginDate\":\"2021-07-01 00:00:00\"," +
                        "\"endDate\":\"2021-07-31 23:59:59\"" +
                        "}," +
                        "{" +
                        "\"totalCount\":2390," +
                        "\"totalNumber\":16," +
                        "\"totalTime\":670," +
                        "\"totalBurnCalories\":\"168\"," +
                        "\"averageSpeed\":\"0\"," +
                        "\"beginDate\":\"2021-08-01 00:00:00\"," +
                        "\"endDate\":\"2021-08-31 23:59:59\"" +
                        "}," +
                        "{" +
                        "\"totalCount\":1890," +
                        "\"totalNumber\":17," +
                        "\"totalTime\":457," +
                        "\"totalBurnCalories\":\"890.65\"," +
                        "\"averageSpeed\":\"124\"," +
                        "\"beginDate\":\"2021-09-01 00:00:00\"," +
                        "\"endDate\":\"2021-09-30 23:59:59\"" +
                        "}," +
                        "{" +
                        "\"totalCount\":3670," +
                        "\"totalNumber\":26," +
                        "\"totalTime\":2567," +
                        "\"totalBurnCalories\":\"1790.67\"," +
                        "\"averageSpeed\":\"134\"," +
                        "\"beginDate\":\"2021-10-01 00:00:00\"," +
                        "\"endDate\":\"2021-10-31 23:59:59\"" +
                        "}," +
                        "{" +
                        "\"totalCount\":6795," +
                        "\"totalNumber\":37," +
                        "\"totalTime\":3698," +
                        "\"totalBurnCalories\":\"3908.98\"," +
                        "\"averageSpeed\":\"125\"," +
                        "\"beginDate\":\"2021-11-01 00:00:00\"," +
                        "\"endDate\":\"2021-11-30 23:59:59\"" +
                        "}," +
                        "{" +
                        "\"totalCount\":4678," +
                        "\"totalNumber\":28," +
                        "\"totalTime\":1789," +
                        "\"totalBurnCalories\":\"2678.90\"," +
                        "\"averageSpeed\":\"126\"," +
                        "\"beginDate\":\"2021-12-01 00:00:00\"," +
                        "\"endDate\":\"2021-12-31 23:59:59\"" +
                        "}," +
                        "{" +
                        "\"totalCount\":3890," +
                        "\"totalNumber\":23," +
                        "\"totalTime\":2879," +
                        "\"totalBurnCalories\":\"1890\"," +
                        "\"averageSpeed\":\"126\"," +
                        "\"beginDate\":\"2022-01-01 00:00:00\"," +
                        "\"endDate\":\"2022-01-31 23:59:59\"" +
                        "}," +
                        "{" +
                        "\"totalCount\":1789," +
                        "\"totalNumber\":12," +
                        "\"totalTime\":567," +
                        "\"totalBurnCalories\":\"876.98\"," +
                        "\"averageSpeed\":\"123\"," +
                        "\"beginDate\":\"2022-02-01 00:00:00\"," +
                        "\"endDate\":\"2022-02-28 23:59:59\"" +
                        "}," +
                        "{" +
                        "\"totalCount\":2789," +
                        "\"totalNumber\":20," +
                        "\"totalTime\":1568," +
                        "\"totalBurnCalories\":\"1469.07\"," +
                        "\"averageSpeed\":\"105\"," +
                        "\"beginDate\":\"2022-03-01 00:00:00\"," +
                        "\"endDate\":\"2022-03-31 23:59:59\"" +
                        "}," +
                        "{" +
                        "\"totalCount\":3659," +
                        "\"totalNumber\":21," +
                        "\"totalTime\":2167," +
                        "\"totalBurnCalories\":\"1659.04\"," +
                        "\"averageSpeed\":\"105\"," +
                        "\"beginDate\":\"2022-04-01 00:00:00\"," +
                        "\"endDate\":\"2022-04-30 23:59:59\"" +
                        "}," +
                        "{" +
                        "\"totalCount\":3819," +
                        "\"totalNumber\":22," +
                        "\"totalTime\":2220," +
                        "\"totalBurnCalories\":\"1898.08\"," +
                        "\"averageSpeed\":\"102.97\"," +
                        "\"beginDate\":\"2022-05-01 00:00:00\"," +
                        "\"endDate\":\"2022-05-31 23:59:59\"" +
                        "}" +
                        "]," + //array ends
                        "\"beginDate\":\"2021-05-01 00:00:00\"," + // range covered by the whole list
                        "\"endDate\":\"2022-05-10 23:59:59\"" +
                        "}," +
                        "\"taskMsg\":\"\"" +
                        "}";
                break;
            }
        }
        // result is returned as it is. A null for an unknown type reaches buildMockResponse
        // through mockResponse, which then builds no response.
        return result;
    }
}
