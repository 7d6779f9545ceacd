/*
 * Part of the stand-in for the app's backend server (see BackendServer): health data. Each account's readings of
 * blood pressure, blood sugar, heart rate, blood oxygen, respiratory rate, temperature and heart spectrum are kept in
 * memory, newest test time first, with the ranks the app colours (0 normal, -1/-2 low/very low, 1/2 high/very high).
 * Readings come from the manual entries (blood pressure, blood sugar, heart rate) and from the bracelet uploads
 * (heart rate, blood oxygen, respiratory rate, temperature); nothing the app sends creates heart-spectrum readings.
 * The family reads return the readings of the account whose UID is u_id.
 */
package localbackend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class HealthDataEndpoints {

    private enum Kind { BP, BS, HR, BO, RR, TP, NOISE }

    private static final String SPAN_RANDOM = "随机", SPAN_FASTING = "空腹", SPAN_AFTER_MEAL = "餐后2小时";

    private final BackendServer server;
    private final Map<String, Map<Kind, List<JsonObject>>> readings = new HashMap<>();
    private long lastSubmitTime;
    private long nextBsId = 1;

    private HealthDataEndpoints(BackendServer server) {
        this.server = server;
    }

    static void register(BackendServer server) {
        HealthDataEndpoints health = new HealthDataEndpoints(server);
        health.reads(Kind.BP, "GET_DATAS_LISTNEWESTBPS", "Count", "GET_DATAS_LISTBPS", "GET_DATAS_LISTALLBPS",
                "GET_FAMILY_DATAS_LISTNEWESTBPS", "GET_FAMILY_DATAS_LISTBPS", "GET_FAMILY_DATAS_LISTALLBPS");
        health.reads(Kind.BS, "GET_DATAS_LISTNEWESTBSS", "Count", "GET_DATAS_LISTBSS", "GET_DATAS_LISTALLBSS",
                "GET_FAMILY_DATAS_LISTNEWESTBSS", "GET_FAMILY_DATAS_LISTBSS", "GET_FAMILY_DATAS_LISTALLBSS");
        health.reads(Kind.HR, "GET_DATAS_LISTNEWESTHEARTRATE", "count", "GET_DATAS_LISTHEARTRATE",
                "GET_DATAS_LISTALLHEARTRATE", "GET_FAMILY_DATAS_LISTNEWESTHEARTRATE",
                "GET_FAMILY_DATAS_LISTHEARTRATE", "GET_FAMILY_DATAS_LISTALLHEARTRATE");
        health.reads(Kind.BO, "GET_DATAS_LISTNEWSETBLOODOXYGEN", "count", "GET_DATAS_LISTBLOODOXYGEN",
                "GET_DATAS_LISTALLBLOODOXYGEN", "GET_FAMILY_DATAS_LISTNEWSETBLOODOXYGEN",
                "GET_FAMILY_DATAS_LISTBLOODOXYGEN", "GET_FAMILY_DATAS_LISTALLBLOODOXYGEN");
        health.reads(Kind.RR, "GET_DATAS_LISTNEWESTBREATHRATE", "count", "GET_DATAS_LISTBREATHRATE",
                "GET_DATAS_LISTALLBREATHRATE", "GET_FAMILY_DATAS_LISTNEWESTBREATHRATE",
                "GET_FAMILY_DATAS_LISTBREATHRATE", "GET_FAMILY_DATAS_LISTALLBREATHRATE");
        health.reads(Kind.TP, "GET_DATAS_LISTNEWESTTEMPERTURE", "count", "GET_DATAS_LISTTEMPERTURE",
                "GET_DATAS_LISTALLTEMPERTURE", "GET_FAMILY_DATAS_LISTNEWESTTEMPERTURE",
                "GET_FAMILY_DATAS_LISTTEMPERTURE", "GET_FAMILY_DATAS_LISTALLTEMPERTURE");
        health.reads(Kind.NOISE, "GET_DATAS_LISTNEWESTHEARTSPECTRUM", "count", "GET_DATAS_LISTHEARTSPECTRUM",
                "GET_DATAS_LISTALLHEARTSPECTRUM", "GET_FAMILY_DATAS_LISTNEWESTHEARTSPECTRUM",
                "GET_FAMILY_DATAS_LLISTHEARTSPECTRUM", "GET_FAMILY_DATAS_LISTALLHEARTSPECTRUM");
        // the home tab's health-data strip: the newest blood pressure and blood sugar
        server.authed("GET_DATAS_LISTNEWESTBPANDBS", call -> {
            JsonObject newest = new JsonObject();
            newest.add("BPList", (JsonArray) health.newest(call.account, Kind.BP, "1"));
            newest.add("BSList", (JsonArray) health.newest(call.account, Kind.BS, "1"));
            return newest;
        });
        server.authed("POST_DATAS_UPLOADBP", health::uploadBp);
        server.authed("POST_DATAS_UPLOADBS", health::uploadBs);
        // the app sends this one as GET: ?rate=&TestTime=
        server.authed("POST_DATAS_SUBMITHEARTRATE", health::submitHeartRate);
        server.authed("POST_DATAS_SUBMITHEADBANDDATA", health::submitHeadbandData);
        server.authed("POST_DATAS_DELBP", call -> health.delete(call, Kind.BP));
        server.authed("POST_DATAS_DELBS", call -> health.delete(call, Kind.BS));
        server.authed("POST_DATAS_CHANGEBSTESTSPAN", health::changeBsTestSpan);
    }

    /** The newest ({count}), date range ({From} {To}, To exclusive) and paged ({Skip} {Take}) reads, own and family. */
    private void reads(Kind kind, String newest, String countParam, String range, String all,
                       String familyNewest, String familyRange, String familyAll) {
        server.authed(newest, call -> newest(call.account, kind, call.param(countParam)));
        server.authed(range, call -> range(call.account, kind, call.param("From"), call.param("To")));
        server.authed(all, call -> all(call.account, kind, call.param("Skip"), call.param("Take")));
        server.authed(familyNewest, call -> newest(member(call), kind, call.param(countParam)));
        server.authed(familyRange, call -> range(member(call), kind, call.param("From"), call.param("To")));
        server.authed(familyAll, call -> all(member(call), kind, call.param("Skip"), call.param("Take")));
    }

    private synchronized Object newest(BackendServer.Account account, Kind kind, String count)
            throws BackendServer.ApiException {
        List<JsonObject> list = list(account, kind);
        return copy(list.subList(0, Math.min(list.size(), Math.max(0, number(count)))));
    }

    private synchronized Object range(BackendServer.Account account, Kind kind, String from, String to) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject reading : list(account, kind)) {
            String testTime = text(reading, "TestTime");
            if (testTime.compareTo(from) >= 0 && testTime.compareTo(to) < 0) {
                found.add(reading);
            }
        }
        return copy(found);
    }

    private synchronized Object all(BackendServer.Account account, Kind kind, String skip, String take)
            throws BackendServer.ApiException {
        List<JsonObject> list = list(account, kind);
        int from = Math.min(list.size(), Math.max(0, number(skip)));
        return copy(list.subList(from, Math.min(list.size(), from + Math.max(0, number(take)))));
    }

    /** The family member whose data is read: the account whose UID is u_id. */
    private BackendServer.Account member(BackendServer.Call call) throws BackendServer.ApiException {
        String uid = call.param("u_id");
        for (BackendServer.Account account : server.accountsByMobile.values()) {
            if (account.info.get("UID").getAsString().equals(uid)) {
                return account;
            }
        }
        throw new BackendServer.ApiException(3001, "该家庭成员不存在");
    }

    /** BPData {Source, High, Low, HeartRate ("0" = none), TestTime, SubmitTime}; the server sets SubmitTime and ranks. */
    private synchronized Object uploadBp(BackendServer.Call call) throws BackendServer.ApiException {
        JsonObject body = call.json();
        int high = positive(text(body, "High"), "请填写收缩压和舒张压");
        int low = positive(text(body, "Low"), "请填写收缩压和舒张压");
        if (high < low) {
            throw new BackendServer.ApiException(3003, "收缩压不能低于舒张压");
        }
        String heartRate = text(body, "HeartRate");
        int rate = heartRate.isEmpty() ? 0 : (int) value(heartRate);
        JsonObject reading = new JsonObject();
        reading.addProperty("Source", text(body, "Source").isEmpty() ? "自测" : text(body, "Source"));
        reading.addProperty("High", String.valueOf(high));
        reading.addProperty("Low", String.valueOf(low));
        reading.addProperty("HeartRate", rate > 0 ? String.valueOf(rate) : "");
        reading.addProperty("TestTime", testTime(text(body, "TestTime")));
        reading.addProperty("SubmitTime", submitTime());
        reading.addProperty("BPRank", String.valueOf(bpRank(high, low)));
        reading.addProperty("HRRank", String.valueOf(rate > 0 ? heartRateRank(rate) : 0));
        add(call.account, Kind.BP, reading);
        return "";
    }

    /** BSData {Source, BS (mmol/L), TestSpan, TestTime, SubmitTime}; the server sets Id, SubmitTime and BSRank. */
    private synchronized Object uploadBs(BackendServer.Call call) throws BackendServer.ApiException {
        JsonObject body = call.json();
        double bs = body.has("BS") ? body.get("BS").getAsDouble() : 0;
        if (bs <= 0) {
            throw new BackendServer.ApiException(3002, "请填写血糖值");
        }
        String span = text(body, "TestSpan").isEmpty() ? SPAN_RANDOM : span(text(body, "TestSpan"));
        JsonObject reading = new JsonObject();
        reading.addProperty("Id", String.valueOf(nextBsId++));
        reading.addProperty("Source", text(body, "Source").isEmpty() ? "自测" : text(body, "Source"));
        reading.addProperty("BS", bs);
        reading.addProperty("TestSpan", span);
        reading.addProperty("TestTime", testTime(text(body, "TestTime")));
        reading.addProperty("SubmitTime", submitTime());
        reading.addProperty("BSRank", String.valueOf(bsRank(bs, span)));
        add(call.account, Kind.BS, reading);
        return "";
    }

    /** ?rate=&TestTime= : a heart rate measured by hand. */
    private synchronized Object submitHeartRate(BackendServer.Call call) throws BackendServer.ApiException {
        int rate = positive(call.param("rate"), "请填写心率");
        add(call.account, Kind.HR, deviceReading(call.account, "", testTime(call.param("TestTime")), "自测",
                "HeartRate", String.valueOf(rate), heartRateRank(rate)));
        return "";
    }

    /**
     * The bracelet's readings, a list of BTDeviceDetailsBean {UID, DeviceCode, TestTime, HeartRate,
     * BloodOxygenSaturation, RespiratoryRate, Temperature, ...}: each measured (non-zero) value becomes a reading.
     */
    private synchronized Object submitHeadbandData(BackendServer.Call call) throws BackendServer.ApiException {
        JsonArray list;
        try {
            list = JsonParser.parseString(call.body).getAsJsonArray();
        } catch (RuntimeException e) {
            throw new BackendServer.ApiException(400, "请求数据格式错误");
        }
        for (JsonElement element : list) {
            JsonObject bean = element.getAsJsonObject();
            String device = text(bean, "DeviceCode");
            String time = testTime(text(bean, "TestTime"));
            double hr = measured(text(bean, "HeartRate"));
            if (hr > 0) {
                add(call.account, Kind.HR, deviceReading(call.account, device, time, "手环",
                        "HeartRate", String.valueOf((int) hr), heartRateRank((int) hr)));
            }
            double spo2 = measured(text(bean, "BloodOxygenSaturation"));
            if (spo2 > 0) {
                add(call.account, Kind.BO, deviceReading(call.account, device, time, "手环",
                        "BloodOxygenValue", String.valueOf((int) spo2), spo2 < 90 ? -2 : spo2 < 95 ? -1 : 0));
            }
            double rr = measured(text(bean, "RespiratoryRate"));
            if (rr > 0) {
                add(call.account, Kind.RR, deviceReading(call.account, device, time, "手环",
                        "BreathRate", String.valueOf((int) rr), rr < 8 ? -2 : rr < 12 ? -1 : rr > 24 ? 2 : rr > 20 ? 1 : 0));
            }
            double temperature = measured(text(bean, "Temperature"));
            if (temperature > 0) {
                int rank = temperature < 35 ? -2 : temperature < 36 ? -1 : temperature >= 38.1 ? 2 : temperature >= 37.3 ? 1 : 0;
                JsonObject reading = deviceReading(call.account, device, time, "手环",
                        "TempValue", String.valueOf(Math.round(temperature * 10) / 10.0), rank);
                reading.addProperty("TempState", new String[]{"体温过低", "体温偏低", "正常", "低热", "高热"}[rank + 2]);
                add(call.account, Kind.TP, reading);
            }
        }
        return "";
    }

    /** ?submitTime= : removes the caller's reading with that SubmitTime. */
    private synchronized Object delete(BackendServer.Call call, Kind kind) throws BackendServer.ApiException {
        String submitTime = call.param("submitTime");
        List<JsonObject> list = list(call.account, kind);
        for (JsonObject reading : list) {
            if (text(reading, "SubmitTime").equals(submitTime)) {
                list.remove(reading);
                return "";
            }
        }
        throw new BackendServer.ApiException(3004, "该条数据不存在");
    }

    /** ?submitTime=&testspan= : the app sends the reading's TestTime as submitTime, so either time finds it. */
    private synchronized Object changeBsTestSpan(BackendServer.Call call) throws BackendServer.ApiException {
        String time = call.param("submitTime");
        String span = span(call.param("testspan"));
        for (JsonObject reading : list(call.account, Kind.BS)) {
            if (text(reading, "SubmitTime").equals(time) || text(reading, "TestTime").equals(time)) {
                reading.addProperty("TestSpan", span);
                reading.addProperty("BSRank", String.valueOf(bsRank(reading.get("BS").getAsDouble(), span)));
                return "";
            }
        }
        throw new BackendServer.ApiException(3004, "该条数据不存在");
    }

    private List<JsonObject> list(BackendServer.Account account, Kind kind) {
        String uid = account.info.get("UID").getAsString();
        Map<Kind, List<JsonObject>> byKind = readings.get(uid);
        if (byKind == null) {
            byKind = new EnumMap<>(Kind.class);
            readings.put(uid, byKind);
        }
        List<JsonObject> list = byKind.get(kind);
        if (list == null) {
            list = new ArrayList<>();
            byKind.put(kind, list);
        }
        return list;
    }

    /** Keeps the list newest test time first; of equal test times the later upload comes first. */
    private void add(BackendServer.Account account, Kind kind, JsonObject reading) {
        List<JsonObject> list = list(account, kind);
        list.add(0, reading);
        list.sort((a, b) -> text(b, "TestTime").compareTo(text(a, "TestTime")));
    }

    private static JsonObject deviceReading(BackendServer.Account account, String device, String testTime,
                                            String source, String valueName, String value, int rank) {
        JsonObject reading = new JsonObject();
        reading.addProperty("UID", account.info.get("UID").getAsString());
        reading.addProperty("DeviceCode", device);
        reading.addProperty("TestTime", testTime);
        reading.addProperty(valueName, value);
        reading.addProperty("Rank", rank);
        reading.addProperty("DataSourse", source);
        return reading;
    }

    private static JsonArray copy(List<JsonObject> list) {
        JsonArray array = new JsonArray();
        for (JsonObject reading : list) {
            array.add(reading.deepCopy());
        }
        return array;
    }

    /** A distinct server receive time per reading, to the millisecond. */
    private String submitTime() {
        lastSubmitTime = Math.max(System.currentTimeMillis(), lastSubmitTime + 1);
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date(lastSubmitTime));
    }

    private static String testTime(String text) throws BackendServer.ApiException {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        format.setLenient(false);
        try {
            return format.format(format.parse(text.trim()));
        } catch (ParseException e) {
            throw new BackendServer.ApiException(3005, "测量时间格式不正确");
        }
    }

    private static String span(String text) throws BackendServer.ApiException {
        if (text.equals(SPAN_RANDOM) || text.equals(SPAN_FASTING) || text.equals(SPAN_AFTER_MEAL)) {
            return text;
        }
        throw new BackendServer.ApiException(3006, "测量时段不正确");
    }

    private static int bpRank(int high, int low) {
        if (high >= 180 || low >= 110) {
            return 2;
        }
        if (high >= 140 || low >= 90) {
            return 1;
        }
        if (high < 70 || low < 40) {
            return -2;
        }
        if (high < 90 || low < 60) {
            return -1;
        }
        return 0;
    }

    private static int heartRateRank(int rate) {
        return rate < 40 ? -2 : rate < 60 ? -1 : rate > 120 ? 2 : rate > 100 ? 1 : 0;
    }

    /** Fasting: normal 3.9–6.1 mmol/L, diabetic from 7.0; random and 2 h after a meal: normal up to 7.8, diabetic from 11.1. */
    private static int bsRank(double bs, String span) {
        if (bs < 2.8) {
            return -2;
        }
        if (bs < 3.9) {
            return -1;
        }
        if (span.equals(SPAN_FASTING)) {
            return bs >= 7.0 ? 2 : bs > 6.1 ? 1 : 0;
        }
        return bs >= 11.1 ? 2 : bs > 7.8 ? 1 : 0;
    }

    private static int positive(String text, String message) throws BackendServer.ApiException {
        int value = text.isEmpty() ? 0 : (int) value(text);
        if (value <= 0) {
            throw new BackendServer.ApiException(3002, message);
        }
        return value;
    }

    private static double value(String text) throws BackendServer.ApiException {
        try {
            return Double.parseDouble(text.trim());
        } catch (NumberFormatException e) {
            throw new BackendServer.ApiException(400, "参数格式错误");
        }
    }

    /** A bracelet value; empty or unreadable means not measured. */
    private static double measured(String text) {
        try {
            return Double.parseDouble(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static int number(String text) throws BackendServer.ApiException {
        return (int) value(text);
    }

    private static String text(JsonObject object, String name) {
        JsonElement element = object.get(name);
        return element == null || element.isJsonNull() ? "" : element.getAsString();
    }
}
