/*
 * Part of the stand-in for the app's backend server (see BackendServer): the resident's signed family-doctor teams
 * (the contacts), the quick-reply phrases of each account, the symptom forms doctors ask residents to fill in, and the
 * medical-form pages. The medical forms are made by doctors only, so a small fixed set is seeded; each is served under
 * /page/ and its URL answered at GET_MEDICAL_FORM_URL/<form id>, as the app asks for it.
 */
package localbackend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.HashMap;
import java.util.Map;

class ChatEndpoints {

    /** form id, title, questions. */
    private static final String[][] MEDICAL_FORMS = {
            {"MF001", "高血压问诊表", "最近一次测量的血压是多少？", "是否按时服药？", "是否有头晕、头痛等不适？"},
            {"MF002", "糖尿病问诊表", "最近一次测量的空腹血糖是多少？", "是否按时服药或注射胰岛素？", "是否有口渴、多尿等症状？"},
    };

    private final Map<String, JsonArray> wordsByUid = new HashMap<>();
    private final Map<Long, JsonObject> symptomForms = new HashMap<>();

    static void register(final BackendServer server) {
        ChatEndpoints chat = new ChatEndpoints();
        server.authed("GET_SIGNED_GETMYSERVICEGROUPS", ChatEndpoints::myTeams);
        server.authed("GET_CHATS_LOADWORDS", chat::loadWords);
        server.authed("POST_CHATS_UPDATEWORDS", chat::updateWords);
        server.authed("GET_SYMPTOM_FORM", chat::symptomForm);
        server.authed("POST_SYMPTOM_FORM", chat::commitSymptomForm);
        for (final String[] form : MEDICAL_FORMS) {
            server.page("medical_form_" + form[0] + ".html", medicalFormPage(form));
            server.authed("GET_MEDICAL_FORM_URL/" + form[0],
                    call -> server.getBaseUrl() + "/page/medical_form_" + form[0] + ".html");
        }
    }

    /**
     * The teams the resident has signed with, as SignServiceGroup with Members (doctors with IMIDs). Until the signing
     * flow records signings, every resident is signed with the first seeded team.
     */
    private static Object myTeams(BackendServer.Call call) {
        JsonArray teams = new JsonArray();
        teams.add(SeedData.teams().get(0));
        return teams;
    }

    /** The account's phrases as CommonWords {Title, Content}, newest first as the app keeps them. */
    private synchronized Object loadWords(BackendServer.Call call) {
        JsonArray words = wordsByUid.get(uid(call));
        return words != null ? words : new JsonArray();
    }

    /** Replaces the account's phrases with the posted list. */
    private synchronized Object updateWords(BackendServer.Call call) throws BackendServer.ApiException {
        JsonArray words;
        try {
            words = JsonParser.parseString(call.body).getAsJsonArray();
        } catch (RuntimeException e) {
            throw new BackendServer.ApiException(400, "请求数据格式错误");
        }
        for (JsonElement word : words) {
            if (text(word.getAsJsonObject(), "Title").trim().isEmpty()) {
                throw new BackendServer.ApiException(4001, "名称不能为空");
            }
            if (text(word.getAsJsonObject(), "Content").trim().isEmpty()) {
                throw new BackendServer.ApiException(4002, "内容不能为空");
            }
        }
        wordsByUid.put(uid(call), words);
        return "";
    }

    /** The filled-in SymptomData {S_ID, SYMPTOM, COMPLICATION, HISTORY, DURATION} of a symptom form, null if not filled in. */
    private synchronized Object symptomForm(BackendServer.Call call) throws BackendServer.ApiException {
        long sid;
        try {
            sid = Long.parseLong(call.param("sid"));
        } catch (NumberFormatException e) {
            throw new BackendServer.ApiException(400, "症状表单编号错误");
        }
        JsonObject form = symptomForms.get(sid);
        return form != null ? form : JsonNull.INSTANCE;
    }

    private synchronized Object commitSymptomForm(BackendServer.Call call) throws BackendServer.ApiException {
        JsonObject form = call.json();
        if (!form.has("S_ID") || form.get("S_ID").getAsLong() == 0) {
            throw new BackendServer.ApiException(4003, "症状表单编号错误");
        }
        if (text(form, "SYMPTOM").trim().isEmpty()) {
            throw new BackendServer.ApiException(4004, "症状不能为空");
        }
        form.addProperty("UID", uid(call));
        symptomForms.put(form.get("S_ID").getAsLong(), form);
        return "";
    }

    /** A form page; submitting it goes to "?act=goback", where the app closes the page. */
    private static String medicalFormPage(String[] form) {
        StringBuilder html = new StringBuilder();
        html.append("<html><head><meta charset=\"utf-8\"><title>").append(form[1]).append("</title></head><body>")
                .append("<h3>").append(form[1]).append("</h3><form action=\"medical_form_").append(form[0])
                .append(".html\" method=\"get\"><input type=\"hidden\" name=\"act\" value=\"goback\"/>");
        for (int i = 2; i < form.length; i++) {
            html.append("<p>").append(form[i]).append("</p><input type=\"text\" name=\"q").append(i - 1).append("\"/>");
        }
        html.append("<p><input type=\"submit\" value=\"提交\"/></p>")
                .append("</form></body></html>");
        return html.toString();
    }

    private static String text(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private static String uid(BackendServer.Call call) {
        return call.account.info.get("UID").getAsString();
    }
}
