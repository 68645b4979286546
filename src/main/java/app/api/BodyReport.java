package app.api;

import http.Request;

/**
 * Serves fixed JSON bodies keyed by request path. Most bodies share one envelope: time, code 0,
 * msg, data and taskMsg. The body dimension bodies leave out taskMsg.
 */
public class BodyReport {

    /**
     * Returns a canned JSON response for the given API path, or null when none is defined.
     */
    public static String mockResponse(String path, Request request) {


        // Stays null for any path without a case, since the switch has no default branch.
        String banner = null;

        // Paths are matched with String.equals, so a case only matches the exact text. Case, a
        // trailing slash and a query string all count. "/datacenter" and "/data-center" are
        // separate prefixes, and both appear below. A null path throws NullPointerException at
        // this switch instead of reaching the null return. Concatenated literals fold into one
        // compile-time constant. A single constant string cannot exceed 65535 bytes in the class
        // file's modified UTF-8, where each Chinese character takes three bytes.
        switch (path) {
            case "/data-center/sport/statistics/to/day/list":
                // Seven entries for seven consecutive days in MM/dd form, one total each, zero
                // included.
                banner = "{\"time\":\"2022-05-20 01:03:39\",\"code\":0,\"msg\":\"successful!\",\"data\":{\"statisticsToDayVOS\":[{\"totalCount\":0,\"time\":\"05/16\"},{\"totalCount\":280,\"time\":\"05/17\"},{\"totalCount\":128,\"time\":\"05/18\"},{\"totalCount\":421,\"time\":\"05/19\"},{\"totalCount\":224,\"time\":\"05/20\"},{\"totalCount\":256,\"time\":\"05/21\"},{\"totalCount\":127,\"time\":\"05/22\"}]},\"taskMsg\":\"\"}";
                break;
            case "/data-center/question/unread/number":
                // data is a bare number here, not an object.
                banner = "{\"time\":\"2022-05-13 16:21:19\",\"code\":0,\"msg\":\"successful!\",\"data\":0,\"taskMsg\":\"\"}";
                break;
            case "/data-center/scales/target/info":
                // familyId matches the second member in the member list body and the familyId of
                // the report body.
                banner = "{\"time\":\"2022-04-22 15:55:52\",\"code\":0,\"msg\":\"successful!\",\"data\":{\"id\":5222207,\"familyId\":1100817,\"weight\":63.00,\"completeStatus\":\"1\"},\"taskMsg\":\"\"}";
                break;
            case "/data-center/family/member/list":
                // Two members. The second member's id is the familyId used by the target info and
                // report bodies.
                banner = "{\"time\":\"2022-04-22 16:12:22\",\"code\":0,\"msg\":\"successful!\",\"data\":[{\"id\":1100818,\"sex\":2,\"nickname\":\"Alice\",\"birthday\":\"1995-01-01\",\"height\":170,\"weight\":60.00,\"waistline\":80,\"avatarType\":\"5\",\"thirdFamilyId\":\"\"},{\"id\":1100817,\"sex\":1,\"nickname\":\"Bob \",\"birthday\":\"1995-01-01\",\"height\":170,\"weight\":61.00,\"waistline\":80,\"avatarType\":\"2\",\"thirdFamilyId\":\"\"}],\"taskMsg\":\"\"}";
                break;
            case "/data-center/family/member/save":
                // The saved member gets a fresh id that is not in the member list body. waistline
                // comes back null where the list uses numbers, so a client must accept null for
                // it.
                banner = "{\"time\":\"2022-04-22 17:05:52\",\"code\":0,\"msg\":\"successful!\",\"data\":{\"id\":1100823,\"sex\":1,\"nickname\":\"门口\",\"birthday\":\"1995-01-01\",\"height\":170,\"weight\":60,\"waistline\":null,\"avatarType\":\"1\"},\"taskMsg\":\"\"}";
                break;
            // Keep this body consistent with the list, detail, trend and compare bodies, which
            // describe the same newest record with the same id, weight and indicators.
            // weightChange 9.80 is 53.45 minus the 43.65 of the oldest record in the list, and
            // bodyFatChange 10.0 is 15 minus that record's 5. Both up-or-down flags are 1 for
            // these rises. familyId matches the target info body and userId matches the login
            // body. The top-level indicatorsDetailsVO repeats the first entry of
            // indicatorsDetailsVOS.
            case "/data-center/scales/body/fat/report/new": // 报告详情
                // In each indicator, the levelNormNumArr thresholds split the range into one more
                // band than there are thresholds. levelNormNameArr and levelNormColorArr hold one
                // entry per band, in the same order. The band index is the number of thresholds
                // the value is strictly above. BMI 18.5 against 18.5, 20.5, … is above none, so it
                // gets band 0. Obesity −15.2 is above −20.0 only, so it gets band 1. Body fat 15.0
                // is above 10.6 only, so it also gets band 1. level and levelColor must equal the
                // name and colour at that index, e.g. band 1 of obesity gives #0eb6ed. Body age
                // has names and colours but a null threshold array. Fat-free mass has all three
                // arrays null and an empty level. A client that indexes these arrays must handle
                // both shapes.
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
            case "/data-center/scales/body/fat/query/list": // 报告列表
                // Entries run newest first. The first entry is the record that the report, detail
                // and compare bodies describe, and the second is the older side of the compare
                // body. weight, bmi, fatWeight and fat are strings. fat is a whole percent here
                // ("15"), while the trend body carries the same reading as 0.1500.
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
            case "/data-center/scales/body/fat/compare": // 报告对比
                // The first* fields describe the older record and the second* fields the newer
                // one; the per-entry unit, num, level and levelColor are null. weightChange −31.25
                // = 53.45 − 84.70 and bmiChange −10.8 = 18.5 − 29.3, both second minus first, with
                // both flags set to −1 for a drop. spacingDay is 0 because the two records fall on
                // the same day. type is a JSON number here but a string in the report bodies.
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
            case "/data-center/scales/body/fat/trend":
                // Each series lists the same six record ids, oldest first. changeValue is the last
                // value minus the first: weight 53.45 − 43.65 = 9.80, BMI 18.50 − 15.10 = 3.40,
                // fat 0.1500 − 0.0500 = 0.10. maxValue and minValue are the extremes across all
                // six values. days is 5 because the six records fall on five distinct calendar
                // days. The fat series is a fraction (0.15) where the report bodies use a percent
                // (15.0). The ids are JSON numbers here but strings in the report and list bodies.
                // At about 7.2 × 10^17 they exceed 2^53, so a parser that reads them as double
                // loses the last digits; a long holds them exactly.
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
            case "/data-center/scales/body/fat/detail": // 报告数据
                // This body repeats the report body's indicator list entry for entry, so any
                // change there must be made here too. Entries come in pairs that share type but
                // differ in actType, a percentage and its mass. Each entry of a pair names the
                // other through secondIndicatorName and secondIndicatorValue. The masses follow
                // from weight 53.45: fat 15.0 % gives 8.02 KG, muscle 75.0 % gives 40.1, and water
                // 64.0 % gives 34.2. Fat-free mass is 53.45 − 8.02 ≈ 45.4. weight and weightChange
                // are strings here but numbers in the report body; type and num are strings in
                // both.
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
            case "/data-center/scales/body/fat/norm/detail":
                // Only the cases that call a helper read request, so they need a non-null request;
                // the literal cases ignore it. The type query parameter goes to the helper without
                // a check.
                banner = getNormDetailJson(request.url().queryParameter("type"));
                break;
            case "/data-center/api/v2/config/share/background":
                // data is a plain array of three image URLs with no wrapping object.
                banner = "{\"time\":\"2022-06-15 10:42:02\",\"code\":0,\"msg\":\"successful!\",\"data\":[\"https://images.example/media/2022-05-13/41904b68-ba25-46e1-8ce0-91c41220d885.png\","
                        + "\"https://images.example/media/2022-05-13/3fca816a-13cf-492f-87dd-c13877d4513b.png\","
                        + "\"https://images.example/media/2022-05-13/aee60db6-be4f-4bec-becf-0bb08104fadd.png\"],\"taskMsg\":\"\"}";
                break;
            case "/user-center/login/api/v1/channel": // 登录接口
                // userId matches the one in the report body, and token and userToken carry the
                // same string.
                banner = "{\"time\":\"2022-04-22 16:14:16\",\"code\":0,\"msg\":\"successful!\",\"data\":{\"userId\":7377411,"
                        + "\"token\":\"TOKEN_PLACEHOLDER\",\"nickName\":\"用户100000000\","
                        + "\"avatar\":\"\",\"mobileBind\":false,\"pwdSet\":false,\"userToken\":\"TOKEN_PLACEHOLDER\"},\"taskMsg\":\"\"}";
                break;
            case "/datacenter/api/v1/equipment/queryList":
                // This prefix is "/datacenter" without a hyphen, unlike most paths here. A path
                // spelled with "/data-center/" does not reach this case.
                banner = getDeviceListJson(request.url().queryParameter("type"));
                break;
            case "/data-center/body/dimension/trend": // 近期趋势
                // Like the other body dimension bodies, this envelope has msg "successful" without
                // the exclamation mark and no taskMsg field, so a client must not require taskMsg.
                // The eight entries are one shoulder reading per consecutive day, and only one of
                // them carries a name.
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
            case "/data-center/body/dimension/latest/record": // 体尺最新数据
                // Each index here carries the newest non-zero value found for it in the dimension
                // history body below, which is not the same as the newest history record. Neck 375
                // and shoulder 808 come from record 4460, chest 900 and hip 850 from record 73,
                // belly 750 and rightThigh 550 from record 76, and rightLowerArm 220 from record
                // 3661. If a history value changes, this body has to follow. whr is the string "0"
                // because waist is 0 here and 0 / 850 for hip is 0. Only the customOne entry has
                // systemFlag 1, and it keeps its own, older createTime.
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
            case "/data-center/body/dimension/history": // 历史记录
                // The four records run newest first by day, and each lists the same fourteen
                // indices in the same order; only the newest adds customOne. total 4 matches the
                // list length, and lastPage is true. The latest-record body above is derived from
                // these values, so changes here must be carried over to it.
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
            case "/datacenter/api/v1/thermometer/measuring/history":
                // The query parameter read here is dimension, not type as in the other helper
                // cases.
                banner = getEnvironmentJson(request.url().queryParameter("dimension"));
                break;
            case "/data-center/sport/record/today":
                // The four totals are sums over the six records that share the newest day in the
                // sport history body below, so the two bodies must be edited together. totalCount
                // 102 = 5 × 12 + 42, totalTime 64 = 5 × 10 + 14, totalBurnCalories 52.11 = 5 ×
                // 10.00 + 2.11, and totalNumber 6 is the count of those records. All four values
                // are sent as JSON strings, not numbers.
                banner = "{\"time\":\"2022-05-10 18:33:46\",\"code\":0,\"msg\":\"successful!\",\"data\":{\"totalCount\":\"102\",\"totalNumber\":\"6\",\"totalTime\":\"64\",\"totalBurnCalories\":\"52.11\"},\"taskMsg\":\"\"}";
                break;
            case "/data-center/sport/record/history":
                // Records run newest first by dataTime, not by id: id 14 follows id 23, then come
                // 15, 16, 17 and 18. A client that sorts by id will not get this order back.
                // avgSpeed is actualCount per minute with the fraction dropped: 12 / 10 × 60 = 72,
                // 27 / 25 × 60 = 64.8 gives "64", and 21 / 25 × 60 = 50.4 gives "50". Every record
                // has an actualCount under targetCount 180 and result 0 with the matching
                // resultDesc. The page holds ten of the twelve records reported by total. The
                // literal ends with a newline after the closing brace, so a byte-exact comparison
                // with the other bodies differs by that character.
                banner = "{\"time\":\"2022-05-10 18:42:57\",\"code\":0,\"msg\":\"successful!\",\"data\":{\"pageNum\":1,\"pageSize\":10,\"total\":12,\"pages\":0,\"list\":[{\"id\":27,\"actualCount\":12,\"targetCount\":180,\"actualTime\":10,\"targetTime\":0,\"model\":1,\"result\":0,\"burnCalories\":10.00,\"interruptionCount\":0,\"continuousCount\":10,\"source\":2,\"sourceId\":0,\"dataTime\":\"2022-05-10 18:15:29\",\"equipmentType\":2,\"resultDesc\":\"失败\",\"resultUrl\":\"https://images.example/media/2022-01-13/ac96d840-c40c-48cd-a66c-93ea91226cc3.png\",\"avgSpeed\":\"72\",\"avgSpeedUrl\":null},{\"id\":26,\"actualCount\":12,\"targetCount\":180,\"actualTime\":10,\"targetTime\":0,\"model\":1,\"result\":0,\"burnCalories\":10.00,\"interruptionCount\":0,\"continuousCount\":10,\"source\":2,\"sourceId\":0,\"dataTime\":\"2022-05-10 17:30:40\",\"equipmentType\":2,\"resultDesc\":\"失败\",\"resultUrl\":\"https://images.example/media/2022-01-13/ac96d840-c40c-48cd-a66c-93ea91226cc3.png\",\"avgSpeed\":\"72\",\"avgSpeedUrl\":null},{\"id\":25,\"actualCount\":12,\"targetCount\":180,\"actualTime\":10,\"targetTime\":0,\"model\":1,\"result\":0,\"burnCalories\":10.00,\"interruptionCount\":0,\"continuousCount\":10,\"source\":2,\"sourceId\":0,\"dataTime\":\"2022-05-10 17:22:06\",\"equipmentType\":2,\"resultDesc\":\"失败\",\"resultUrl\":\"https://images.example/media/2022-01-13/ac96d840-c40c-48cd-a66c-93ea91226cc3.png\",\"avgSpeed\":\"72\",\"avgSpeedUrl\":null},{\"id\":24,\"actualCount\":12,\"targetCount\":180,\"actualTime\":10,\"targetTime\":0,\"model\":1,\"result\":0,\"burnCalories\":10.00,\"interruptionCount\":0,\"continuousCount\":10,\"source\":2,\"sourceId\":0,\"dataTime\":\"2022-05-10 16:53:34\",\"equipmentType\":2,\"resultDesc\":\"失败\",\"resultUrl\":\"https://images.example/media/2022-01-13/ac96d840-c40c-48cd-a66c-93ea91226cc3.png\",\"avgSpeed\":\"72\",\"avgSpeedUrl\":null},{\"id\":23,\"actualCount\":12,\"targetCount\":180,\"actualTime\":10,\"targetTime\":0,\"model\":1,\"result\":0,\"burnCalories\":10.00,\"interruptionCount\":0,\"continuousCount\":10,\"source\":2,\"sourceId\":0,\"dataTime\":\"2022-05-10 16:53:08\",\"equipmentType\":2,\"resultDesc\":\"失败\",\"resultUrl\":\"https://images.example/media/2022-01-13/ac96d840-c40c-48cd-a66c-93ea91226cc3.png\",\"avgSpeed\":\"72\",\"avgSpeedUrl\":null},{\"id\":14,\"actualCount\":42,\"targetCount\":180,\"actualTime\":14,\"targetTime\":0,\"model\":1,\"result\":0,\"burnCalories\":2.11,\"interruptionCount\":1,\"continuousCount\":42,\"source\":0,\"sourceId\":0,\"dataTime\":\"2022-05-10 14:28:57\",\"equipmentType\":2,\"resultDesc\":\"失败\",\"resultUrl\":\"https://images.example/media/2022-01-13/ac96d840-c40c-48cd-a66c-93ea91226cc3.png\",\"avgSpeed\":\"180\",\"avgSpeedUrl\":null},{\"id\":15,\"actualCount\":27,\"targetCount\":180,\"actualTime\":25,\"targetTime\":0,\"model\":1,\"result\":0,\"burnCalories\":1.35,\"interruptionCount\":1,\"continuousCount\":27,\"source\":0,\"sourceId\":0,\"dataTime\":\"2022-05-09 14:31:11\",\"equipmentType\":2,\"resultDesc\":\"失败\",\"resultUrl\":\"https://images.example/media/2022-01-13/ac96d840-c40c-48cd-a66c-93ea91226cc3.png\",\"avgSpeed\":\"64\",\"avgSpeedUrl\":null},{\"id\":16,\"actualCount\":54,\"targetCount\":180,\"actualTime\":30,\"targetTime\":0,\"model\":1,\"result\":0,\"burnCalories\":2.70,\"interruptionCount\":1,\"continuousCount\":54,\"source\":0,\"sourceId\":0,\"dataTime\":\"2022-05-08 14:31:11\",\"equipmentType\":2,\"resultDesc\":\"失败\",\"resultUrl\":\"https://images.example/media/2022-01-13/ac96d840-c40c-48cd-a66c-93ea91226cc3.png\",\"avgSpeed\":\"108\",\"avgSpeedUrl\":null},{\"id\":17,\"actualCount\":108,\"targetCount\":180,\"actualTime\":45,\"targetTime\":0,\"model\":1,\"result\":0,\"burnCalories\":5.40,\"interruptionCount\":1,\"continuousCount\":108,\"source\":0,\"sourceId\":0,\"dataTime\":\"2022-05-07 14:31:11\",\"equipmentType\":2,\"resultDesc\":\"失败\",\"resultUrl\":\"https://images.example/media/2022-01-13/ac96d840-c40c-48cd-a66c-93ea91226cc3.png\",\"avgSpeed\":\"144\",\"avgSpeedUrl\":null},{\"id\":18,\"actualCount\":21,\"targetCount\":180,\"actualTime\":25,\"targetTime\":0,\"model\":1,\"result\":0,\"burnCalories\":1.06,\"interruptionCount\":1,\"continuousCount\":21,\"source\":0,\"sourceId\":0,\"dataTime\":\"2022-05-06 14:31:11\",\"equipmentType\":2,\"resultDesc\":\"失败\",\"resultUrl\":\"https://images.example/media/2022-01-13/ac96d840-c40c-48cd-a66c-93ea91226cc3.png\",\"avgSpeed\":\"50\",\"avgSpeedUrl\":null}],\"lastPage\":false},\"taskMsg\":\"\"}\n";
                break;
            case "/data-center/sport/ranking/list":
                // rankingType and timeType are both passed on without a check, in that order.
                banner = getRankingJson(request.url().queryParameter("rankingType"), request.url().queryParameter("timeType"));
                break;
            case "/data-center/sport/ranking/by/user":
                // Takes the same two parameters as the ranking list case, in the same order.
                banner = buildTaskResponse(request.url().queryParameter("rankingType"), request.url().queryParameter("timeType"));
                break;
            case "/data-center/sport/statistics/list":
                // type is read from this request's query string and handed over without a check.
                banner = getSportsStatistics(request.url().queryParameter("type"));
                break;
            case "/data-center/sport/level/v2/list": // 强心挑战
                // levelRule is HTML inside a JSON string inside a Java literal, so its attribute
                // quotes are written \\\". Java turns that into \" in the body, and the JSON
                // parser turns that into a plain quote. Removing one level of escaping ends the
                // JSON string early. time is in seconds, with 0 for the counts that have no time
                // limit: 60 matches the one-minute subtitle and 1200 the twenty-minute one. Only
                // the first of the ten levels has challengeStatus 1; the rest have 4, and
                // levelProgress is 0.
                banner = "{\"time\":\"2022-05-10 18:41:45\",\"code\":0,\"msg\":\"successful!\",\"data\":{\"levelVOList\":[{\"id\":31,\"title\":\"初窥门径\",\"subTitle\":\"不间断跳绳80个\",\"countNum\":80,\"time\":0,\"challengeStatus\":1,\"iconUrl\":\"https://images.example/media/2022-01-13/95c7b396-3253-4dae-bf10-a935bb38e3a9.png\"},{\"id\":32,\"title\":\"略有小成\",\"subTitle\":\"不间断跳绳160个\",\"countNum\":160,\"time\":0,\"challengeStatus\":4,\"iconUrl\":\"https://images.example/media/2022-01-13/aab83bb6-3751-4c7b-aff1-1723931a3c36.png\"},{\"id\":33,\"title\":\"驾轻就熟\",\"subTitle\":\"不间断跳绳240个\",\"countNum\":240,\"time\":0,\"challengeStatus\":4,\"iconUrl\":\"https://images.example/media/2022-01-13/aab83bb6-3751-4c7b-aff1-1723931a3c36.png\"},{\"id\":34,\"title\":\"融汇贯通\",\"subTitle\":\"不间断跳绳320个\",\"countNum\":320,\"time\":0,\"challengeStatus\":4,\"iconUrl\":\"https://images.example/media/2022-01-13/aab83bb6-3751-4c7b-aff1-1723931a3c36.png\"},{\"id\":35,\"title\":\"炉火纯青\",\"subTitle\":\"不间断跳绳400个\",\"countNum\":400,\"time\":0,\"challengeStatus\":4,\"iconUrl\":\"https://images.example/media/2022-01-13/aab83bb6-3751-4c7b-aff1-1723931a3c36.png\"},{\"id\":36,\"title\":\"出类拔萃\",\"subTitle\":\"不间断跳绳480个\",\"countNum\":480,\"time\":0,\"challengeStatus\":4,\"iconUrl\":\"https://images.example/media/2022-01-13/aab83bb6-3751-4c7b-aff1-1723931a3c36.png\"},{\"id\":37,\"title\":\"青铜之心\",\"subTitle\":\"1分钟内完成跳绳100个\",\"countNum\":100,\"time\":60,\"challengeStatus\":4,\"iconUrl\":\"https://images.example/media/2022-01-13/aab83bb6-3751-4c7b-aff1-1723931a3c36.png\"},{\"id\":38,\"title\":\"白银之心\",\"subTitle\":\"2分钟内完成跳绳230个\",\"countNum\":230,\"time\":120,\"challengeStatus\":4,\"iconUrl\":\"https://images.example/media/2022-01-13/aab83bb6-3751-4c7b-aff1-1723931a3c36.png\"},{\"id\":39,\"title\":\"黄金之心\",\"subTitle\":\"20分钟内完成跳绳3200个\",\"countNum\":3200,\"time\":1200,\"challengeStatus\":4,\"iconUrl\":\"https://images.example/media/2022-01-13/aab83bb6-3751-4c7b-aff1-1723931a3c36.png\"},{\"id\":40,\"title\":\"强者之心\",\"subTitle\":\"30分钟内完成跳绳4800个\",\"countNum\":4800,\"time\":1800,\"challengeStatus\":4,\"iconUrl\":\"https://images.example/media/2022-01-13/aab83bb6-3751-4c7b-aff1-1723931a3c36.png\"}],\"levelProgress\":0,\"levelRule\":\"<p class=\\\"MsoNormal\\\"><span style=\\\"font-size:20px;color:#32353B;text-align: center;padding-left: 98px;padding-top: 26px;\\\">什么是强心挑战</span></p><p class=\\\"MsoNormal\\\" style=\\\"line-height:22px\\\"><span style=\\\"font-size:14px;color:#32353B;\\\">研究表明，跳绳是一种有效的有氧运动，对人体的好处很多，它能够很好的燃烧热量，是一种有效的减肥和减脂的运动。跳绳的同时能够增强体质，促进血液循环，跳绳有利于身体呼吸系统和循环系统的强化，可以增加肺活量，可以改善心脏供血功能。跳绳还能够增强手眼协调功能，锻炼身体的协调性和灵敏度。跳绳能够增加身体的精神代谢，强化血管的功能，所以对于疾病具有很好的预防作用。跳绳属于一种全身性的运动，能够对上肢、下肢、腰部、臀部，都有一定的协调的运动效果和锻炼目的。</span></p><p class=\\\"MsoNormal\\\"><span style=\\\"font-size:20px;color:#32353B;text-align: center;padding-left: 98px;padding-top: 26px;\\\">规则解读</span></p><p class=\\\"MsoNormal\\\" style=\\\"line-height: 22px;\\\"><span style=\\\"font-size:14px;color:#32353B;\\\">逐级挑战，共10级。可以反复挑战同一级,每挑战成功一个等级，便会开启下一等级,10个等级全部完成挑战，会获得”强者之心“称号</span></p>\"},\"taskMsg\":\"\"}";
                break;
        }
        // Null means there is no canned body for this path. Every matched case assigns either a
        // literal or a helper's result.
        return banner;

    }

}
