/*
 * Part of the stand-in for the app's backend server (see BackendServer): family-doctor signing, personal health
 * records, follow-up visits and health-assessment reports. Kept in memory: the administrative areas (one chain down to
 * the neighbourhood committees), the teams (SeedData), the system settings, the personal records with their
 * households (records at the same residential address form one household, the first one's owner is its householder),
 * and the follow-ups doctors made for each resident (a fixed pair per resident, as only the doctors' side creates
 * them). Record and report pages are served under /page/.
 */
package localbackend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class SignEndpoints {

    /** code, name, parent code: 省 → 市 → 区县 → 街道 → 居委会. */
    private static final String[][] AREAS = {
            {"120000", "天津市", ""},
            {"120100", "天津市", "120000"},
            {"120113", "北辰区", "120100"},
            {"120113001", "果园新村街道", "120113"},
            {"120113002", "集贤里街道", "120113"},
            {"120113001001", "玉春园社区居委会", "120113001"},
            {"120113001002", "新春花园社区居委会", "120113001"},
            {"120113002001", "集贤里社区居委会", "120113002"},
            {"120113002002", "北辰道社区居委会", "120113002"},
    };

    /** csbm, name, value. */
    private static final String[][] CONFIGS = {
            {"1001", "健康档案号是否可编辑", "false"},
    };

    /** The assessment reports of the assessment system: code, standard name, findings, advice. */
    private static final String[][] REPORTS = {
            {"HA0001", "高血压风险评估", "综合血压记录、体重指数、饮食与运动习惯，您的高血压风险等级为：中危。",
                    "低盐饮食（每日食盐少于6克），控制体重，每周进行5次以上、每次30分钟的中等强度运动，定期测量血压。"},
            {"HA0002", "糖尿病风险评估", "综合年龄、体重指数、腰围、家族史与血糖记录，您的糖尿病风险等级为：低危。",
                    "保持合理膳食与规律运动，每年检测一次空腹血糖。"},
    };

    private final BackendServer server;
    private final SecureRandom random = new SecureRandom();
    private final Map<String, JsonObject> recordsByUid = new LinkedHashMap<>();
    private final Map<String, String> householders = new LinkedHashMap<>();
    private final Map<String, List<JsonObject>> followUpsByUid = new LinkedHashMap<>();
    private final Map<String, JsonObject> followUps = new LinkedHashMap<>();
    private int nextRecord = 1, nextHousehold = 1, nextFollowUp = 1;

    private SignEndpoints(BackendServer server) {
        this.server = server;
    }

    static void register(BackendServer server) {
        SignEndpoints sign = new SignEndpoints(server);
        server.authed("GET_SIGNED_GETALLPROVINCE", call -> areas(""));
        server.authed("GET_SIGNED_GETCITYSBYPROVINCECODE", call -> areas(call.param("provinceCode")));
        server.authed("GET_SIGNED_GETREGIONSBYCITYCODE", call -> areas(call.param("citycode")));
        server.authed("GET_SIGNED_GETSTREETSBYREGIONCODE_NEW", call -> areas(call.param("regionCode")));
        server.authed("GET_SIGNED_GETCOMMITTEESBYSTREETCODE", call -> areas(call.param("streetCode")));
        server.authed("GET_SIGNED_GETALLSERVICEGROUP", call -> SeedData.teams());
        server.authed("GET_SIGNED_GETSERVICEGROUPBYMEMBERID", SignEndpoints::teamsOfDoctor);
        server.authed("GET_SIGNED_GETSYSTEMCONFIG", SignEndpoints::systemConfig);
        server.authed("POST_JMDAUSERREGISTER", sign::registerRecord);
        server.authed("POST_LOADFAMILYGROUPBYHOUSEMASTER", sign::household);
        server.authed("GET_HEALTH_DOCMENT", sign::myRecordPage);
        server.authed("POST_MEDICALHEALTHURL", sign::memberRecordPage);
        server.authed("GET_SENDGRDACODE", sign::sendGrdaCode);
        server.authed("GET_FOLLOWUP_GETFOLLOWUPSBYUID", sign::myFollowUps);
        server.authed("GET_FOLLOWUP_GETFOLLOWUPBYID", sign::followUp);
        server.authed("POST_FOLLOWUP_RATEFOLLOWUP", sign::rateFollowUp);
        server.authed("GET_ANALYSISRSTURL", sign::reportPage);
    }

    /** The areas under a parent code (the provinces under "") as AddressItem {Id, Code, Name}. */
    private static JsonArray areas(String parent) {
        JsonArray list = new JsonArray();
        for (String[] area : AREAS) {
            if (area[2].equals(parent)) {
                JsonObject item = new JsonObject();
                item.addProperty("Id", area[0]);
                item.addProperty("Code", area[0]);
                item.addProperty("Name", area[1]);
                list.add(item);
            }
        }
        return list;
    }

    private static Object teamsOfDoctor(BackendServer.Call call) throws BackendServer.ApiException {
        String docId = call.param("docId");
        JsonArray list = new JsonArray();
        for (JsonElement team : SeedData.teams()) {
            for (JsonElement member : team.getAsJsonObject().getAsJsonArray("Members")) {
                if (member.getAsJsonObject().get("MemberId").getAsString().equals(docId)) {
                    list.add(team);
                    break;
                }
            }
        }
        return list;
    }

    /** ConfigItem {Csbm, Csmc, Csz} of a setting (an empty list for an unknown one). */
    private static Object systemConfig(BackendServer.Call call) throws BackendServer.ApiException {
        String csbm = call.param("csbm");
        JsonArray list = new JsonArray();
        for (String[] config : CONFIGS) {
            if (config[0].equals(csbm)) {
                JsonObject item = new JsonObject();
                item.addProperty("Csbm", config[0]);
                item.addProperty("Csmc", config[1]);
                item.addProperty("Csz", config[2]);
                list.add(item);
            }
        }
        return list;
    }

    /**
     * 实名建档: stores the caller's PersonalRecord (a second call updates it), gives it its record ids and household,
     * and copies name, ID and residence into the account. Answers the record id (Grdaid).
     */
    private synchronized Object registerRecord(BackendServer.Call call) throws BackendServer.ApiException {
        JsonObject record = call.json();
        require(record, "Xm", "请输入姓名");
        require(record, "Xb", "请选择性别");
        require(record, "Csrq", "请选择出生日期");
        require(record, "Zjlx", "请选择证件类型");
        require(record, "Dhhm", "请输入本人电话");
        require(record, "JzdJwbm", "请选择居住地址");
        String uid = uid(call);
        String idNo = text(record, "Zjhm");
        for (Map.Entry<String, JsonObject> entry : recordsByUid.entrySet()) {
            if (!idNo.isEmpty() && !entry.getKey().equals(uid) && idNo.equals(text(entry.getValue(), "Zjhm"))) {
                throw new BackendServer.ApiException(3001, "该证件号码已建立健康档案");
            }
        }
        JsonObject old = recordsByUid.get(uid);
        if (old != null) {
            record.addProperty("Grdaid", text(old, "Grdaid"));
            record.addProperty("Jkdabh", text(old, "Jkdabh"));
            record.addProperty("Jdrq", text(old, "Jdrq"));
        } else {
            int number = nextRecord++;
            record.addProperty("Grdaid", String.format("GR%08d", number));
            record.addProperty("Jkdabh", text(record, "JzdJwbm") + String.format("%05d", number));
            record.addProperty("Jdrq", new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
        }
        record.addProperty("Jtdaid", householdAt(uid, record));
        recordsByUid.put(uid, record);

        JsonObject info = call.account.info;
        info.addProperty("Name", text(record, "Xm"));
        info.addProperty("Gender", "1".equals(text(record, "Xb")) ? "男" : "2".equals(text(record, "Xb")) ? "女" : "");
        info.addProperty("BirthDay", text(record, "Csrq"));
        info.addProperty("Zjlx", text(record, "Zjlx"));
        info.addProperty("IdCard", idNo);
        info.addProperty("GrdaId", text(record, "Grdaid"));
        for (String key : new String[]{"JzdShebm", "JzdShe", "JzdShibm", "JzdShi", "JzdXiabm", "JzdXia", "JzdXngbm",
                "JzdXng", "JzdJwbm", "JzdJw", "JzdCun", "JzdLh", "JzdMph", "Jzdz"}) {
            info.addProperty(key, text(record, key));
        }
        return text(record, "Grdaid");
    }

    /** The household of a record: the one of another record at the same residential address, else a new one. */
    private String householdAt(String uid, JsonObject record) {
        for (Map.Entry<String, JsonObject> entry : recordsByUid.entrySet()) {
            JsonObject other = entry.getValue();
            if (!entry.getKey().equals(uid) && text(other, "JzdJwbm").equals(text(record, "JzdJwbm"))
                    && text(other, "Jzdz").equals(text(record, "Jzdz"))) {
                return text(other, "Jtdaid");
            }
        }
        JsonObject old = recordsByUid.get(uid);
        if (old != null && uid.equals(householders.get(text(old, "Jtdaid")))) {
            return text(old, "Jtdaid");
        }
        String id = String.format("JT%08d", nextHousehold++);
        householders.put(id, uid);
        return id;
    }

    /** LoadFamilyGroup {ID, HousermasterId, CreateTime, Members} of the household whose householder is ?housermasterId. */
    private synchronized Object household(BackendServer.Call call) throws BackendServer.ApiException {
        String masterUid = call.param("housermasterId");
        JsonObject group = new JsonObject();
        JsonArray members = new JsonArray();
        JsonObject masterRecord = recordsByUid.get(masterUid);
        if (masterRecord != null) {
            String householdId = text(masterRecord, "Jtdaid");
            group.addProperty("ID", householdId);
            group.addProperty("CreateTime", text(masterRecord, "Jdrq"));
            for (Map.Entry<String, JsonObject> entry : recordsByUid.entrySet()) {
                if (text(entry.getValue(), "Jtdaid").equals(householdId)) {
                    members.add(member(householdId, entry.getKey(), text(entry.getValue(), "Grdaid"),
                            text(entry.getValue(), "Xm"), entry.getKey().equals(masterUid)));
                }
            }
        } else {
            BackendServer.Account master = null;
            for (BackendServer.Account account : server.accountsByMobile.values()) {
                if (account.info.get("UID").getAsString().equals(masterUid)) {
                    master = account;
                }
            }
            if (master == null) {
                throw new BackendServer.ApiException(3002, "未找到该户主");
            }
            group.addProperty("ID", "U" + masterUid);
            group.addProperty("CreateTime", "");
            members.add(member("U" + masterUid, masterUid, "U" + masterUid, master.info.get("Name").getAsString(), true));
        }
        group.addProperty("HousermasterId", masterUid);
        group.add("Members", members);
        return group;
    }

    private static JsonObject member(String householdId, String uid, String id, String name, boolean master) {
        JsonObject member = new JsonObject();
        member.addProperty("ID", id);
        member.addProperty("FamilyGroupId", householdId);
        member.addProperty("MemberId", uid);
        member.addProperty("UserName", name);
        member.addProperty("Relationship", master ? "户主" : "家庭成员");
        member.addProperty("DictCode", master ? "02" : "99");
        return member;
    }

    /** The URL of the caller's own record page. */
    private synchronized Object myRecordPage(BackendServer.Call call) throws BackendServer.ApiException {
        JsonObject record = recordsByUid.get(uid(call));
        if (record == null) {
            throw new BackendServer.ApiException(3003, "您还没有健康档案，请先新建个人档案");
        }
        return recordPage(record);
    }

    /** The URL of the record page of the person MedicalHealthUrlParam {Name, Identity} names. */
    private synchronized Object memberRecordPage(BackendServer.Call call) throws BackendServer.ApiException {
        JsonObject param = call.json();
        String name = text(param, "Name");
        String identity = text(param, "Identity");
        for (JsonObject record : recordsByUid.values()) {
            if (!identity.isEmpty() && identity.equals(text(record, "Zjhm")) && name.equals(text(record, "Xm"))) {
                return recordPage(record);
            }
        }
        throw new BackendServer.ApiException(3004, "未查询到" + name + "的健康档案");
    }

    private String recordPage(JsonObject record) {
        String sex = "1".equals(text(record, "Xb")) ? "男" : "2".equals(text(record, "Xb")) ? "女" : "";
        String residence = text(record, "Jzdz").isEmpty()
                ? text(record, "JzdShe") + text(record, "JzdXia") + text(record, "JzdXng") + text(record, "JzdJw")
                : text(record, "Jzdz");
        StringBuilder html = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>健康档案</title></head><body>");
        html.append("<h3>居民健康档案</h3><table>");
        row(html, "健康档案号", text(record, "Jkdabh"));
        row(html, "姓名", text(record, "Xm"));
        row(html, "性别", sex);
        row(html, "出生日期", text(record, "Csrq"));
        row(html, "证件号码", text(record, "Zjhm"));
        row(html, "本人电话", text(record, "Dhhm"));
        row(html, "联系人姓名", text(record, "Lxrxm"));
        row(html, "联系人电话", text(record, "Lxrdh"));
        row(html, "居住地址", residence);
        row(html, "是否本地户籍", "1".equals(text(record, "Hj")) ? "是" : "否");
        row(html, "户籍地址", text(record, "Hkdz"));
        row(html, "建档日期", text(record, "Jdrq"));
        html.append("</table></body></html>");
        String name = "record_" + text(record, "Grdaid") + ".html";
        server.page(name, html.toString());
        return server.getBaseUrl() + "/page/" + name;
    }

    /** Sends a verification code for the record ?GrdaID to its owner; with no SMS gateway it is shown ("IsDisplay"). */
    private synchronized Object sendGrdaCode(BackendServer.Call call) throws BackendServer.ApiException {
        String grdaId = call.param("GrdaID");
        for (JsonObject record : recordsByUid.values()) {
            if (grdaId.equals(text(record, "Grdaid"))) {
                String code = String.format("%06d", random.nextInt(1000000));
                return new BackendServer.Reply(code, "IsDisplay");
            }
        }
        throw new BackendServer.ApiException(3005, "健康档案不存在");
    }

    /** The caller's follow-ups as VisitHistoryBean {Id, Type, CreateDate, DocName, Rated, Rating, RateContent}. */
    private synchronized Object myFollowUps(BackendServer.Call call) {
        return followUpsOf(uid(call));
    }

    private List<JsonObject> followUpsOf(String uid) {
        List<JsonObject> list = followUpsByUid.get(uid);
        if (list == null) {
            list = new ArrayList<>();
            JsonArray doctors = SeedData.teams().get(0).getAsJsonObject().getAsJsonArray("Members");
            list.add(newFollowUp("高血压患者随访服务记录表", 30, doctors.get(0).getAsJsonObject()));
            list.add(newFollowUp("老年人健康管理随访记录", 7, doctors.get(2).getAsJsonObject()));
            followUpsByUid.put(uid, list);
        }
        return list;
    }

    private JsonObject newFollowUp(String type, int daysAgo, JsonObject doctor) {
        JsonObject followUp = new JsonObject();
        followUp.addProperty("Id", String.format("FV%08d", nextFollowUp++));
        followUp.addProperty("Type", type);
        followUp.addProperty("CreateDate", new SimpleDateFormat("yyyy-MM-dd HH:mm")
                .format(new Date(System.currentTimeMillis() - daysAgo * 24L * 3600 * 1000)));
        followUp.addProperty("DocName", doctor.get("MemberName").getAsString());
        followUp.addProperty("Rated", false);
        followUp.add("Rating", null);
        followUp.add("RateContent", null);
        followUps.put(followUp.get("Id").getAsString(), followUp);
        return followUp;
    }

    private synchronized Object followUp(BackendServer.Call call) throws BackendServer.ApiException {
        return myFollowUp(call, call.param("id"));
    }

    private JsonObject myFollowUp(BackendServer.Call call, String id) throws BackendServer.ApiException {
        JsonObject followUp = followUps.get(id);
        if (followUp == null || !followUpsOf(uid(call)).contains(followUp)) {
            throw new BackendServer.ApiException(3006, "随访记录不存在");
        }
        return followUp;
    }

    /** FollowUp {Id, Rate[quality, manner, efficiency], Content, Detials}: rates a follow-up once. */
    private synchronized Object rateFollowUp(BackendServer.Call call) throws BackendServer.ApiException {
        JsonObject param = call.json();
        JsonObject followUp = myFollowUp(call, text(param, "Id"));
        if (followUp.get("Rated").getAsBoolean()) {
            throw new BackendServer.ApiException(3007, "该随访已评价");
        }
        JsonArray rate = param.has("Rate") && param.get("Rate").isJsonArray() ? param.getAsJsonArray("Rate") : new JsonArray();
        if (rate.size() != 3) {
            throw new BackendServer.ApiException(3008, "请对每一项进行评分");
        }
        for (JsonElement star : rate) {
            if (star.getAsInt() < 1 || star.getAsInt() > 5) {
                throw new BackendServer.ApiException(3008, "请对每一项进行评分");
            }
        }
        if (text(param, "Content").trim().isEmpty()) {
            throw new BackendServer.ApiException(3009, "随访评价不能为空");
        }
        followUp.addProperty("Rated", true);
        followUp.add("Rating", rate);
        followUp.addProperty("RateContent", text(param, "Content"));
        return "";
    }

    /** The URL of the assessment report ?standname ?code, shown with the caller's name. */
    private Object reportPage(BackendServer.Call call) throws BackendServer.ApiException {
        String standname = call.param("standname");
        String code = call.param("code");
        for (String[] report : REPORTS) {
            if (report[0].equals(code) && report[1].equals(standname)) {
                StringBuilder html = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>")
                        .append(escape(standname)).append("</title></head><body><h3>").append(escape(standname))
                        .append("报告</h3><table>");
                row(html, "姓名", call.account.info.get("Name").getAsString());
                row(html, "报告编号", code);
                row(html, "评估结果", report[2]);
                row(html, "健康建议", report[3]);
                html.append("</table></body></html>");
                String name = "assessment_" + code + "_" + uid(call) + ".html";
                server.page(name, html.toString());
                return server.getBaseUrl() + "/page/" + name;
            }
        }
        throw new BackendServer.ApiException(3010, "未找到评估报告");
    }

    private static void row(StringBuilder html, String title, String value) {
        html.append("<tr><th align=\"left\">").append(title).append("</th><td>").append(escape(value)).append("</td></tr>");
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static void require(JsonObject object, String key, String message) throws BackendServer.ApiException {
        if (text(object, key).trim().isEmpty()) {
            throw new BackendServer.ApiException(3000, message);
        }
    }

    private static String text(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private static String uid(BackendServer.Call call) {
        return call.account.info.get("UID").getAsString();
    }
}
