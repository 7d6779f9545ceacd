/*
 * Part of the stand-in for the app's backend server (see BackendServer): the "me" tab and the account screens -
 * real-name authentication (health record + SMS code, or Alipay face, which the real server does on its side and
 * which is taken as passed here), health-concern tags, personal information (mobile, dwelling area and address,
 * occupation, education), the resident e-health card (open, bind, QR code, unbind), TV scan login, authorising a
 * doctor to read the health record, feedback, satisfaction surveys and the admission pre-registration page.
 * Districts, streets, tags, occupations, education levels and surveys are a small fixed set.
 */
package localbackend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.security.SecureRandom;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Registers one instance per BackendServer in a static map and routes each named call to a handler
 * through server.authed, except SUBMIT_PREREGISTRATION, which goes through server.open and is
 * matched to an account by a one-off key. Handlers read the request JSON or parameters, check
 * them, and throw ApiException with a numeric code and a message, or else write into the account's
 * info object or this instance's in-memory maps. Real-name confirmation by verifyByOds or
 * verifyByAli sets the Confirmed and IdCard values that the health-card calls check, and a card
 * must be created or bound before its QR code can be loaded. loadPreRegistration issues the key
 * and page that submitPreRegistration later accepts.
 */
class MeEndpoints {

    private static final String[] TAGS = {"高血压", "糖尿病", "冠心病", "脑卒中", "慢阻肺", "肿瘤", "孕产妇保健",
            "儿童保健", "老年人保健", "心理健康"};

    /** Occupation categories (GB/T 6565) and education levels (GB/T 4658): code, name. */
    private static final String[][] JOB_TYPES = {{"0", "国家机关、党群组织、企业、事业单位负责人"}, {"1", "专业技术人员"},
            {"3", "办事人员和有关人员"}, {"4", "商业、服务业人员"}, {"5", "农、林、牧、渔、水利业生产人员"},
            {"6", "生产、运输设备操作人员及有关人员"}, {"X", "军人"}, {"Y", "不便分类的其他从业人员"}, {"8", "无职业"}};
    private static final String[][] EDUCATIONS = {{"10", "研究生教育"}, {"20", "大学本科"}, {"30", "专科教育"},
            {"40", "中等职业教育"}, {"60", "普通高级中学教育"}, {"70", "初级中学教育"}, {"80", "小学教育"}, {"90", "其他"}};

    /** Districts of Tianjin: code, name; and their streets: id, name, district code. */
    private static final String[][] REGIONS = {{"120113", "北辰区"}, {"120105", "河北区"}, {"120106", "红桥区"}};
    private static final String[][] STREETS = {{"120113001", "果园新村街道", "120113"}, {"120113002", "集贤里街道", "120113"},
            {"120113003", "普东街道", "120113"}, {"120113004", "瑞景街道", "120113"}, {"120113005", "佳荣里街道", "120113"},
            {"120113006", "青源街道", "120113"}, {"120105001", "光复道街道", "120105"}, {"120105002", "望海楼街道", "120105"},
            {"120105003", "鸿顺里街道", "120105"}, {"120106001", "西于庄街道", "120106"}, {"120106002", "丁字沽街道", "120106"},
            {"120106003", "邵公庄街道", "120106"}};

    /** Satisfaction surveys: id, name, institution, type, in use. */
    private static final String[][] SURVEYS = {{"S001", "门诊就医满意度调查", "天津市北辰医院", "门诊", "true"},
            {"S002", "家庭医生签约服务满意度调查", "北辰区果园新村街社区卫生服务中心", "签约服务", "true"},
            {"S003", "住院服务满意度调查", "天津市北辰医院", "住院", "true"},
            {"S004", "2019年度公共卫生服务满意度调查", "北辰区卫生健康委员会", "公共卫生", "false"}};
    private static final List<String> SURVEY_RESULTS = Arrays.asList("非常满意", "满意", "一般", "不满意");

    private static final long TV_CODE_MILLIS = 3 * 60 * 1000;

    private static final Map<BackendServer, MeEndpoints> byServer = new ConcurrentHashMap<>();

    private static class Card {
        String id;
        String idNo;
        String name;
    }

    private final BackendServer server;
    private final SecureRandom random = new SecureRandom();
    private final Map<BackendServer.Account, List<JsonObject>> feedbacks = new HashMap<>();
    private final Map<BackendServer.Account, Map<String, String>> surveyAnswers = new HashMap<>();
    private final Map<String, Card> cardsByIdNo = new HashMap<>();
    private final Map<BackendServer.Account, Card> boundCards = new HashMap<>();
    private final Map<String, BackendServer.Account> tvLogins = new HashMap<>();
    private final Map<String, JsonObject> authorisations = new LinkedHashMap<>();
    private final Map<String, BackendServer.Account> preRegistrationKeys = new HashMap<>();
    private final Map<BackendServer.Account, JsonObject> preRegistrations = new HashMap<>();

    private MeEndpoints(BackendServer server) {
        this.server = server;
    }

    static void register(BackendServer server) {
        MeEndpoints me = new MeEndpoints(server);
        byServer.put(server, me);
        server.authed("POST_VERIFYBYODS", me::verifyByOds);
        server.authed("POST_ZFB_VERIFICATIONBYALI", me::verifyByAli);
        server.authed("GET_DATAS_ALLTAGS", call -> list(TAGS));
        server.authed("POST_ACCOUNTS_CHANGETAGS", me::changeTags);
        server.authed("GET_DATAS_LISTJOBTYPES", call -> list(JOB_TYPES));
        server.authed("POST_ACCOUNTS_CHANGEJOB", call -> me.changeCode(call, JOB_TYPES, "Zylbbm", "未知的职业类型"));
        server.authed("GET_DATAS_LISTEDUCATIONS", call -> list(EDUCATIONS));
        server.authed("POST_ACCOUNTS_CHANGEEDUCATION", call -> me.changeCode(call, EDUCATIONS, "Whcdbm", "未知的文化程度"));
        server.authed("POST_ACCOUNTS_CHANGEMOBILE", me::changeMobile);
        server.authed("GET_REGIONS", call -> regions());
        server.authed("GET_STEET", MeEndpoints::streets);
        server.authed("POST_ACCOUNTS_UPDATECITIZEN", MeEndpoints::updateCitizen);
        server.authed("POST_GETHEALTHCARD", me::getHealthCard);
        server.authed("POST_CREATECARD", me::createCard);
        server.authed("POST_BINDHEALTHCARD", me::bindHealthCard);
        server.authed("POST_LOADHEALTHCARDBQ", me::loadHealthCardQRCode);
        server.authed("GET_UNBOUNDHEALTHCARD", me::unbindHealthCard);
        server.authed("POST_TV_TVCOMMITLOGIN", me::tvCommitLogin);
        server.authed("POST_CONFIRMAUTH", me::confirmAuth);
        server.authed("POST_ACCOUNTS_CREATEFEEDBACK", me::createFeedback);
        server.authed("GET_SATISFACTION_LISTSURVEYS", me::listSurveys);
        server.authed("POST_SATISFACTION_SUBMITSURVEY", me::submitSurvey);
        server.authed("POST_LOAD_PREREGISTRATION", me::loadPreRegistration);
        // posted by the pre-registration page itself, which carries its one-off key instead of a token
        server.open("SUBMIT_PREREGISTRATION", me::submitPreRegistration);
    }

    /** The state kept for that server (for tests). */
    static MeEndpoints of(BackendServer server) {
        return byServer.get(server);
    }

    /** The feedback an account has sent: {Content, CreateDate}. */
    synchronized List<JsonObject> feedbacks(BackendServer.Account account) {
        return new ArrayList<>(feedbacks.getOrDefault(account, new ArrayList<>()));
    }

    /** The account that confirmed a TV login code, or null. */
    synchronized BackendServer.Account tvLogin(String barCode) {
        return tvLogins.get(barCode);
    }

    // ---- real-name authentication

    /** VerifyByHealthNoCodeBean {CardNo, Mobile, Code, UserName, CardType, ConfirmedType, Tags}. */
    private synchronized Object verifyByOds(BackendServer.Call call) throws BackendServer.ApiException {
        JsonObject bean = call.json();
        String name = text(bean, "UserName");
        String idNo = text(bean, "CardNo").toUpperCase();
        String mobile = text(bean, "Mobile");
        if (!text(bean, "CardType").equals("01")) {
            throw new BackendServer.ApiException(1101, "暂不支持该证件类型");
        }
        checkIdentity(call.account, name, idNo);
        if (!mobile.equals(call.account.mobile())) {
            throw new BackendServer.ApiException(1104, "手机号与账号不一致");
        }
        String code = AccountEndpoints.takeCode("VerifyByODS", mobile);
        if (code == null || !code.equals(text(bean, "Code"))) {
            throw new BackendServer.ApiException(1003, "验证码错误");
        }
        confirm(call.account, name, idNo, bean.get("Tags"), text(bean, "ConfirmedType"));
        return confirmed();
    }

    /** VerificationParam {Identity, Mobile, UserName, Tags, CodeType, ConfirmedType}; the face check is the server's. */
    private synchronized Object verifyByAli(BackendServer.Call call) throws BackendServer.ApiException {
        JsonObject param = call.json();
        String name = text(param, "UserName");
        String idNo = text(param, "Identity").toUpperCase();
        checkIdentity(call.account, name, idNo);
        if (!text(param, "Mobile").matches("1\\d{10}")) {
            throw new BackendServer.ApiException(1105, "请输入11位有效手机号码");
        }
        confirm(call.account, name, idNo, param.get("Tags"), text(param, "ConfirmedType"));
        return confirmed();
    }

    private void checkIdentity(BackendServer.Account account, String name, String idNo)
            throws BackendServer.ApiException {
        if (isConfirmed(account)) {
            throw new BackendServer.ApiException(1100, "您已完成实名认证");
        }
        if (name.isEmpty()) {
            throw new BackendServer.ApiException(1101, "姓名不能为空");
        }
        if (!isValidIdCard(idNo)) {
            throw new BackendServer.ApiException(1102, "身份证号码格式不正确");
        }
        for (BackendServer.Account other : server.accountsByMobile.values()) {
            if (other != account && isConfirmed(other)
                    && text(other.info, "IdCard").equals(idNo)) {
                throw new BackendServer.ApiException(1103, "该身份证号已被其他账号实名认证");
            }
        }
    }

    private static void confirm(BackendServer.Account account, String name, String idNo, JsonElement tags,
                                String confirmedType) {
        account.info.addProperty("Confirmed", true);
        account.info.addProperty("Name", name);
        account.info.addProperty("IdCard", idNo);
        account.info.addProperty("Zjlx", "01");
        account.info.addProperty("Gender", (idNo.charAt(16) - '0') % 2 == 1 ? "男" : "女");
        account.info.addProperty("BirthDay",
                idNo.substring(6, 10) + "-" + idNo.substring(10, 12) + "-" + idNo.substring(12, 14));
        account.info.addProperty("ConfirmedType", confirmedType);
        if (tags != null && tags.isJsonArray()) {
            account.info.add("Tags", tags);
        }
    }

    private static JsonObject confirmed() {
        JsonObject result = new JsonObject();
        result.addProperty("Confirmed", true);
        return result;
    }

    /** 18 digits (the last may be X): a real, past birth date and the GB 11643 check digit. */
    static boolean isValidIdCard(String idNo) {
        if (!idNo.matches("\\d{17}[0-9X]")) {
            return false;
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
        format.setLenient(false);
        try {
            Date birthDay = format.parse(idNo.substring(6, 14));
            if (birthDay.after(new Date()) || Integer.parseInt(idNo.substring(6, 10)) < 1900) {
                return false;
            }
        } catch (ParseException e) {
            return false;
        }
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (idNo.charAt(i) - '0') * weights[i];
        }
        return "10X98765432".charAt(sum % 11) == idNo.charAt(17);
    }

    // ---- personal information

    /** The chosen tags: a JSON array of tag names. */
    private synchronized Object changeTags(BackendServer.Call call) throws BackendServer.ApiException {
        JsonArray tags;
        try {
            tags = JsonParser.parseString(call.body).getAsJsonArray();
        } catch (RuntimeException e) {
            throw new BackendServer.ApiException(400, "请求数据格式错误");
        }
        for (JsonElement tag : tags) {
            if (!Arrays.asList(TAGS).contains(tag.getAsString())) {
                throw new BackendServer.ApiException(1201, "未知的健康关注：" + tag.getAsString());
            }
        }
        call.account.info.add("Tags", tags);
        return "";
    }

    private synchronized Object changeCode(BackendServer.Call call, String[][] items, String field, String unknown)
            throws BackendServer.ApiException {
        String id = call.param("id");
        if (name(items, id) == null) {
            throw new BackendServer.ApiException(1202, unknown);
        }
        call.account.info.addProperty(field, id);
        return "";
    }

    /** A new mobile with the SMS code sent to it ("ChangeMobile"); the account then signs in with it. */
    private Object changeMobile(BackendServer.Call call) throws BackendServer.ApiException {
        String mobile = call.param("mobile");
        if (!mobile.matches("1\\d{10}")) {
            throw new BackendServer.ApiException(1105, "请输入11位有效手机号码");
        }
        if (mobile.equals(call.account.mobile())) {
            throw new BackendServer.ApiException(1203, "新手机号与原手机号相同");
        }
        if (server.accountsByMobile.containsKey(mobile)) {
            throw new BackendServer.ApiException(1001, "该手机号已注册");
        }
        String code = AccountEndpoints.takeCode("ChangeMobile", mobile);
        if (code == null || !code.equals(call.param("code"))) {
            throw new BackendServer.ApiException(1003, "验证码错误");
        }
        server.accountsByMobile.remove(call.account.mobile());
        call.account.info.addProperty("Mobile", mobile);
        server.accountsByMobile.put(mobile, call.account);
        return "";
    }

    /** RegionsData {Code, Name, Id, CityCode}. */
    private static JsonArray regions() {
        JsonArray list = new JsonArray();
        for (String[] region : REGIONS) {
            JsonObject item = new JsonObject();
            item.addProperty("Code", region[0]);
            item.addProperty("Name", region[1]);
            item.addProperty("Id", region[0]);
            item.addProperty("CityCode", "120100");
            list.add(item);
        }
        return list;
    }

    /** StreetBean {Id, Name, Code, RegionCode} of the district "regionid". */
    private static Object streets(BackendServer.Call call) throws BackendServer.ApiException {
        String regionId = call.param("regionid");
        if (name(REGIONS, regionId) == null) {
            throw new BackendServer.ApiException(1204, "未知的区县");
        }
        JsonArray list = new JsonArray();
        for (String[] street : STREETS) {
            if (street[2].equals(regionId)) {
                JsonObject item = new JsonObject();
                item.addProperty("Id", street[0]);
                item.addProperty("Name", street[1]);
                item.addProperty("Code", street[0]);
                item.addProperty("RegionCode", street[2]);
                list.add(item);
            }
        }
        return list;
    }

    /** UpdateCitizenParam {Region, StreetId, StreetName, Address}: the dwelling place in the account's info. */
    private static Object updateCitizen(BackendServer.Call call) throws BackendServer.ApiException {
        JsonObject param = call.json();
        String region = text(param, "Region");
        String streetId = text(param, "StreetId");
        String regionName = region.isEmpty() ? "" : name(REGIONS, region);
        if (regionName == null) {
            throw new BackendServer.ApiException(1204, "未知的区县");
        }
        String streetName = "";
        if (!streetId.isEmpty()) {
            for (String[] street : STREETS) {
                if (street[0].equals(streetId) && street[2].equals(region)) {
                    streetName = street[1];
                }
            }
            if (streetName.isEmpty()) {
                throw new BackendServer.ApiException(1205, "该街道不属于所选区县");
            }
        }
        JsonObject info = call.account.info;
        info.addProperty("JzdShebm", region.isEmpty() ? "" : "120000");
        info.addProperty("JzdShe", region.isEmpty() ? "" : "天津市");
        info.addProperty("JzdXzqh", region);
        info.addProperty("JzdXiabm", region);
        info.addProperty("JzdXia", regionName);
        info.addProperty("JzdXngbm", streetId);
        info.addProperty("JzdXng", streetName);
        info.addProperty("Jzdz", text(param, "Address"));
        return "";
    }

    // ---- resident e-health card

    /** GetHealthCardParams: the bound card; 503 when the resident has a card not bound to this account. */
    private synchronized Object getHealthCard(BackendServer.Call call) throws BackendServer.ApiException {
        checkOwnIdNo(call.account, text(call.json(), "id_no"));
        Card card = boundCards.get(call.account);
        if (card == null && cardsByIdNo.containsKey(text(call.account.info, "IdCard"))) {
            throw new BackendServer.ApiException(503, "您尚未绑定电子健康卡");
        }
        JsonObject result = new JsonObject();
        result.addProperty("ehealth_card_id", card == null ? "" : card.id);
        result.addProperty("ehealth_code_0", card == null ? "" : card.id + ":0");
        return result;
    }

    /** CreateHealthCardParams: opens a card for the authenticated resident and binds it. */
    private synchronized Object createCard(BackendServer.Call call) throws BackendServer.ApiException {
        JsonObject param = call.json();
        checkOwnIdNo(call.account, text(param, "id_no"));
        if (!text(param, "name").equals(text(call.account.info, "Name"))) {
            throw new BackendServer.ApiException(1302, "姓名与实名认证信息不一致");
        }
        String idNo = text(call.account.info, "IdCard");
        if (cardsByIdNo.containsKey(idNo)) {
            throw new BackendServer.ApiException(503, "您已有电子健康卡，请绑定");
        }
        Card card = new Card();
        card.id = (UUID.randomUUID().toString() + UUID.randomUUID().toString()).replace("-", "").toUpperCase();
        card.idNo = idNo;
        card.name = text(param, "name");
        cardsByIdNo.put(idNo, card);
        boundCards.put(call.account, card);
        JsonObject result = new JsonObject();
        result.addProperty("ehealth_card_id", card.id);
        result.addProperty("mindex_id", card.id.substring(0, 16));
        result.addProperty("id_type", "01");
        result.addProperty("id_no", card.idNo);
        result.addProperty("name", card.name);
        result.add("card_list", new JsonArray());
        result.addProperty("ehealth_code_0", card.id + ":0");
        return result;
    }

    /** GetHealthCardParams: binds the resident's existing card to this account. */
    private synchronized Object bindHealthCard(BackendServer.Call call) throws BackendServer.ApiException {
        checkOwnIdNo(call.account, text(call.json(), "id_no"));
        Card card = cardsByIdNo.get(text(call.account.info, "IdCard"));
        if (card == null) {
            throw new BackendServer.ApiException(1303, "未找到您的电子健康卡，请先申领");
        }
        boundCards.put(call.account, card);
        JsonObject result = new JsonObject();
        result.addProperty("ehealth_card_id", card.id);
        result.addProperty("ehealth_code_0", card.id + ":0");
        return result;
    }

    /** LoadHealthCardBQParams {ehealth_card_id}: a fresh QR code content for the bound card. */
    private synchronized Object loadHealthCardQRCode(BackendServer.Call call) throws BackendServer.ApiException {
        Card card = boundCards.get(call.account);
        if (card == null || !card.id.equals(text(call.json(), "ehealth_card_id"))) {
            throw new BackendServer.ApiException(1304, "未找到电子健康卡");
        }
        JsonObject result = new JsonObject();
        result.addProperty("ehealth_code", card.id + ":1:" + System.currentTimeMillis() + ":"
                + String.format("%06d", random.nextInt(1000000)));
        return result;
    }

    /** Unbinds the card from the account (the card itself stays): true when one was bound. */
    private synchronized Object unbindHealthCard(BackendServer.Call call) {
        return boundCards.remove(call.account) != null;
    }

    private static void checkOwnIdNo(BackendServer.Account account, String idNo) throws BackendServer.ApiException {
        if (!isConfirmed(account)) {
            throw new BackendServer.ApiException(1301, "请先完成实名认证");
        }
        if (!idNo.equalsIgnoreCase(text(account.info, "IdCard"))) {
            throw new BackendServer.ApiException(1305, "只能办理本人的电子健康卡");
        }
    }

    // ---- scanned codes

    /** TVCommitLoginBean {BarCode, Token}: the TV code "$$Ttv^..^..^..^..^<millis>^..$$" is valid for 3 minutes. */
    private synchronized Object tvCommitLogin(BackendServer.Call call) throws BackendServer.ApiException {
        JsonObject bean = call.json();
        String barCode = text(bean, "BarCode");
        String[] split = barCode.split("\\^");
        if (!barCode.startsWith("$$Ttv^") || !barCode.endsWith("$$") || split.length < 7
                || !split[5].matches("\\d{1,18}")) {
            throw new BackendServer.ApiException(1401, "二维码错误");
        }
        if (System.currentTimeMillis() - Long.parseLong(split[5]) > TV_CODE_MILLIS) {
            throw new BackendServer.ApiException(1402, "二维码已过期，请重新扫描");
        }
        if (!text(bean, "Token").equals(call.account.token)) {
            throw new BackendServer.ApiException(1403, "登录信息已失效，请重新登录");
        }
        if (tvLogins.containsKey(barCode)) {
            throw new BackendServer.ApiException(1404, "该二维码已使用");
        }
        tvLogins.put(barCode, call.account);
        return "";
    }

    /** ConfirmAuthParams {AuthSN, AuthStatus "success"/"failed", DocotrId}: the resident's answer, once. */
    private synchronized Object confirmAuth(BackendServer.Call call) throws BackendServer.ApiException {
        JsonObject param = call.json();
        String authSN = text(param, "AuthSN");
        String status = text(param, "AuthStatus");
        if (authSN.isEmpty()) {
            throw new BackendServer.ApiException(1501, "授权码错误");
        }
        if (!status.equals("success") && !status.equals("failed")) {
            throw new BackendServer.ApiException(400, "授权状态错误");
        }
        if (authorisations.containsKey(authSN)) {
            throw new BackendServer.ApiException(1502, "该授权申请已处理");
        }
        JsonObject authorisation = new JsonObject();
        authorisation.addProperty("UID", text(call.account.info, "UID"));
        authorisation.addProperty("DocotrId", text(param, "DocotrId"));
        authorisation.addProperty("AuthStatus", status);
        authorisation.addProperty("CreateDate", now());
        authorisations.put(authSN, authorisation);
        return "";
    }

    // ---- feedback and surveys

    private synchronized Object createFeedback(BackendServer.Call call) throws BackendServer.ApiException {
        String content = call.param("content").trim();
        if (content.isEmpty()) {
            throw new BackendServer.ApiException(1601, "请输入意见反馈再提交");
        }
        if (content.length() > 200) {
            throw new BackendServer.ApiException(1602, "意见反馈不能超过200字");
        }
        JsonObject feedback = new JsonObject();
        feedback.addProperty("Content", content);
        feedback.addProperty("CreateDate", now());
        feedbacks.computeIfAbsent(call.account, account -> new ArrayList<>()).add(feedback);
        return "";
    }

    /** SatisfactionBean list: the surveys in use that the resident has not answered yet. */
    private synchronized Object listSurveys(BackendServer.Call call) {
        Map<String, String> answers = surveyAnswers.getOrDefault(call.account, new HashMap<>());
        JsonArray list = new JsonArray();
        for (String[] survey : SURVEYS) {
            if (survey[4].equals("true") && !answers.containsKey(survey[0])) {
                JsonObject item = new JsonObject();
                item.addProperty("Id", survey[0]);
                item.addProperty("Name", survey[1]);
                item.addProperty("Institution", survey[2]);
                item.addProperty("Type", survey[3]);
                item.addProperty("Used", true);
                item.addProperty("CreateDate", "2020-01-01 00:00:00");
                item.addProperty("LastModify", "2020-01-01 00:00:00");
                list.add(item);
            }
        }
        return list;
    }

    private synchronized Object submitSurvey(BackendServer.Call call) throws BackendServer.ApiException {
        String id = call.param("id");
        String result = call.param("result");
        String[] found = null;
        for (String[] survey : SURVEYS) {
            if (survey[0].equals(id) && survey[4].equals("true")) {
                found = survey;
            }
        }
        if (found == null) {
            throw new BackendServer.ApiException(1701, "该调查不存在或已结束");
        }
        if (!SURVEY_RESULTS.contains(result)) {
            throw new BackendServer.ApiException(400, "请选择满意程度");
        }
        Map<String, String> answers = surveyAnswers.computeIfAbsent(call.account, account -> new HashMap<>());
        if (answers.containsKey(id)) {
            throw new BackendServer.ApiException(1702, "您已参与过该调查");
        }
        answers.put(id, result);
        return "";
    }

    // ---- admission pre-registration

    /** LoadPreRegistrationUrlParam {ForeignKey = UID, CanEdit, ReturnUrl} -> {Url, IsNew}: the resident's form page. */
    private synchronized Object loadPreRegistration(BackendServer.Call call) throws BackendServer.ApiException {
        JsonObject param = call.json();
        if (!text(param, "ForeignKey").equals(text(call.account.info, "UID"))) {
            throw new BackendServer.ApiException(1801, "只能办理本人的入院预登记");
        }
        boolean canEdit = param.has("CanEdit") && param.get("CanEdit").getAsBoolean();
        String key = UUID.randomUUID().toString().replace("-", "");
        preRegistrationKeys.put(key, call.account);
        JsonObject saved = preRegistrations.get(call.account);
        String name = "preregistration_" + key + ".html";
        server.page(name, preRegistrationPage(key, call.account.info, saved, canEdit, text(param, "ReturnUrl")));
        JsonObject result = new JsonObject();
        result.addProperty("Url", server.getBaseUrl() + "/page/" + name);
        result.addProperty("IsNew", saved == null);
        return result;
    }

    /** Posted by the page: {Mobile, Dept, InDate, Illness}; "key" names the page's account. */
    private synchronized Object submitPreRegistration(BackendServer.Call call) throws BackendServer.ApiException {
        BackendServer.Account account = preRegistrationKeys.get(call.param("key"));
        if (account == null) {
            throw new BackendServer.ApiException(1802, "页面已失效，请重新打开");
        }
        JsonObject form = call.json();
        if (!text(form, "Mobile").matches("1\\d{10}")) {
            throw new BackendServer.ApiException(1105, "请输入11位有效手机号码");
        }
        if (text(form, "Dept").isEmpty() || text(form, "InDate").isEmpty()) {
            throw new BackendServer.ApiException(1803, "请填写入院科室和预计入院日期");
        }
        JsonObject saved = new JsonObject();
        for (String field : new String[]{"Mobile", "Dept", "InDate", "Illness"}) {
            saved.addProperty(field, text(form, field));
        }
        saved.addProperty("CreateDate", now());
        preRegistrations.put(account, saved);
        return "";
    }

    private static String preRegistrationPage(String key, JsonObject info, JsonObject saved, boolean canEdit,
                                              String returnUrl) {
        JsonObject form = saved != null ? saved : new JsonObject();
        String mobile = saved != null ? text(saved, "Mobile") : text(info, "Mobile");
        String disabled = canEdit ? "" : " disabled";
        StringBuilder html = new StringBuilder();
        html.append("<html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">")
                .append("<title>入院预登记</title></head><body><h3>入院预登记</h3>")
                .append("<p>姓名：").append(escape(text(info, "Name"))).append("</p>")
                .append("<p>身份证号：").append(escape(text(info, "IdCard"))).append("</p>")
                .append("<p>联系电话：<input id=\"Mobile\" value=\"").append(escape(mobile)).append("\"")
                .append(disabled).append("></p>")
                .append("<p>入院科室：<input id=\"Dept\" value=\"").append(escape(text(form, "Dept"))).append("\"")
                .append(disabled).append("></p>")
                .append("<p>预计入院日期：<input id=\"InDate\" type=\"date\" value=\"")
                .append(escape(text(form, "InDate"))).append("\"").append(disabled).append("></p>")
                .append("<p>病情描述：<textarea id=\"Illness\"").append(disabled).append(">")
                .append(escape(text(form, "Illness"))).append("</textarea></p>");
        if (canEdit) {
            html.append("<button id=\"submit\" onclick=\"submitForm()\">提交</button>");
        }
        html.append("<p id=\"msg\">").append(saved != null ? "已提交（" + escape(text(saved, "CreateDate")) + "）" : "")
                .append("</p><script>function submitForm(){var f={};")
                .append("['Mobile','Dept','InDate','Illness'].forEach(function(k){f[k]=document.getElementById(k).value;});")
                .append("fetch('/api/SUBMIT_PREREGISTRATION?key=").append(key)
                .append("',{method:'POST',headers:{'Content-Type':'application/json'},body:JSON.stringify(f)})")
                .append(".then(function(r){return r.json();}).then(function(d){")
                .append("document.getElementById('msg').textContent=d.isOK?'提交成功':d.ErrorMsg;");
        if (!returnUrl.isEmpty()) {
            html.append("if(d.isOK){location.href='").append(escape(returnUrl).replace("'", "%27")).append("';}");
        }
        html.append("});}</script></body></html>");
        return html.toString();
    }

    // ---- helpers

    private static JsonArray list(String[] names) {
        JsonArray list = new JsonArray();
        for (String name : names) {
            JsonObject item = new JsonObject();
            item.addProperty("Id", name);
            list.add(item);
        }
        return list;
    }

    private static JsonArray list(String[][] items) {
        JsonArray list = new JsonArray();
        for (String[] item : items) {
            JsonObject object = new JsonObject();
            object.addProperty("Id", item[0]);
            object.addProperty("Name", item[1]);
            list.add(object);
        }
        return list;
    }

    private static boolean isConfirmed(BackendServer.Account account) {
        return text(account.info, "Confirmed").equals("true");
    }

    private static String name(String[][] items, String id) {
        for (String[] item : items) {
            if (item[0].equals(id)) {
                return item[1];
            }
        }
        return null;
    }

    private static String text(JsonObject object, String field) {
        JsonElement value = object.get(field);
        return value == null || value.isJsonNull() ? "" : value.getAsString().trim();
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
