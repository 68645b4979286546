package app.api;

/**
 * Holds no state: the only member is static, and its output depends on the type argument alone,
 * never on the clock or any stored data, so repeated calls return identical text. Concurrent calls
 * share nothing mutable, because result is a local variable. All three responses share one
 * envelope: time, code, msg, a data object holding sportsStatisticsList plus an outer beginDate
 * and endDate, and taskMsg. Only the list and the outer beginDate differ between them. The time
 * value and the outer endDate are the same in all three.
 */
public class BodyReport {

    // Returns a fixed sports statistics response: "0" daily, "1" weekly, "2" monthly; null counts as "0", anything else gives null
    public static String getSportsStatistics(String type)
    {
        // A switch on a String calls hashCode and equals on the value, so a null reaching the
        // switch would throw NullPointerException instead of returning anything. This reassignment
        // must therefore stay ahead of the switch. Only null is mapped this way. Any other string
        // that is not exactly one of the three labels, blank ones included, still matches no case.
        if (type == null) type = "0";
        // Starting at null is what makes an unknown type come back as null. A caller has to test
        // for null before handing the value to a JSON reader. If a default branch is ever added,
        // whatever it assigns replaces this outcome for every unknown type.
        String result = null;
        switch (type) {
        case "0": { // one entry per day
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
                // Case blocks in braces still fall through. Without this break, execution runs on
                // into case "1", result is overwritten with the weekly text, and a "0" request
                // returns weekly data.
                break;
        }
            case "1": { // one entry per week
                // Fourteen weekly buckets, oldest first, each running from a Monday at 00:00:00 to
                // the following Sunday at 23:59:59. The outer beginDate is the first Monday. The
                // outer endDate is the day of the time field, not the end of the last bucket, so
                // the last bucket ends several days after the outer range does. Code that checks
                // each bucket against the outer range has to allow for this. The string-typed
                // values do not share one precision: "518.9", "245" and "459.09" all occur in this
                // list. A reader has to accept any number of decimal places, including none. The
                // comma rule from the daily text applies here too: every bucket but the last ends
                // with "},".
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
                // Needed for the same reason as the break after the daily text. Without it, case
                // "2" runs next and a "1" request returns the monthly list.
                break;
            }
            // Reached only by the exact string "2". This is the last labelled case, so anything
            // other than "0", "1", "2" or null skips every assignment.
            case "2": { // one entry per month
                // Thirteen calendar-month buckets, oldest first. Each runs from the first day of
                // its month at 00:00:00 to that month's own last day at 23:59:59, so the spans are
                // 28, 30 or 31 days long, not a fixed length. The first bucket is the same month
                // one year before the last. As in the weekly list, the last bucket runs to the end
                // of its month while the outer endDate stays on the day of the time field. A
                // bucket can therefore extend past the outer range. Value formats vary here as
                // well: totalBurnCalories appears both as "168" and as "2290.18", and averageSpeed
                // both as "126" and as "102.97". All three texts use the same envelope, so a
                // change to the shape of one, such as renaming a field or moving taskMsg, has to
                // be repeated in the other two, or readers will see different structures depending
                // on the type requested.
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
                // This is the last case, so today the break only leaves the switch. It starts to
                // matter as soon as another case is added below it, which would otherwise also run
                // for "2" and replace the monthly text.
                break;
            }
        }
        // Yields one of three fixed texts, or null for any type that matched no case. The JSON is
        // neither parsed nor checked here, so a broken edit to any of the literals shows up only
        // in whatever reads the returned value.
        return result;
    }


}
