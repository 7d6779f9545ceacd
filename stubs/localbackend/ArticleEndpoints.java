/*
 * Part of the stand-in for the app's backend server (see BackendServer): health-education articles. Article columns
 * (main columns with sub-columns) and articles are a small fixed seed, each article served as a page at
 * /page/article_<Id>.html. A resident's column choice and order (GET_UPDATECUSTOM) is kept per account and comes
 * back from GET_LISTARTICLEMAINCLASS (chosen columns first, in the saved order, with Selected=true; before any choice
 * every column is chosen). GET_SIGNINFOBYLSH, which a sign-result notice asks, answers the seeded sign records by
 * serial number.
 */
package localbackend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

class ArticleEndpoints {

    /** Id, Name, ParentId ("" for a main column). */
    private static final String[][] CLASSES = {
            {"1", "慢病防治", ""},
            {"2", "合理膳食", ""},
            {"3", "运动健身", ""},
            {"4", "妇幼保健", ""},
            {"5", "老年健康", ""},
            {"6", "心理健康", ""},
            {"11", "高血压", "1"},
            {"12", "糖尿病", "1"},
            {"21", "膳食指南", "2"},
            {"22", "食品安全", "2"},
            {"31", "科学运动", "3"},
            {"41", "孕产保健", "4"},
            {"42", "儿童保健", "4"},
            {"51", "老年保健", "5"},
            {"61", "心理调适", "6"},
    };

    /** Id, ClassId, Title, Author, PublishTime, Digest. */
    private static final String[][] ARTICLES = {
            {"1001", "11", "高血压患者如何正确测量血压", "北辰区疾控中心", "2018-03-01 09:00:00", "每天固定时间、坐位休息5分钟后测量，连续测量两次取平均值。"},
            {"1002", "11", "高血压饮食要点：减盐", "北辰区疾控中心", "2018-03-02 09:00:00", "每人每天食盐摄入不超过6克，少吃咸菜和加工肉制品。"},
            {"1003", "11", "降压药不能自行停用", "北辰医院心内科", "2018-03-03 09:00:00", "血压正常后擅自停药会使血压反弹，调整用药请咨询医生。"},
            {"1004", "11", "高血压与睡眠", "北辰医院心内科", "2018-03-04 09:00:00", "长期睡眠不足会升高血压，保证每天7小时左右的睡眠。"},
            {"1005", "11", "清晨血压为何偏高", "北辰医院心内科", "2018-03-05 09:00:00", "清晨是心脑血管事件高发时段，起床动作宜缓慢。"},
            {"1006", "11", "家庭血压计的选择", "北辰区疾控中心", "2018-03-06 09:00:00", "推荐使用经过认证的上臂式电子血压计。"},
            {"1007", "12", "糖尿病的早期信号", "北辰医院内分泌科", "2018-03-07 09:00:00", "多饮、多尿、多食和体重下降是常见的早期表现。"},
            {"1008", "12", "血糖监测的时间点", "北辰医院内分泌科", "2018-03-08 09:00:00", "空腹、餐后2小时和睡前血糖各有意义。"},
            {"1009", "12", "糖尿病患者的主食怎么吃", "北辰区疾控中心", "2018-03-09 09:00:00", "粗细搭配，定时定量，避免一次吃得过多。"},
            {"1010", "12", "低血糖的识别与处理", "北辰医院内分泌科", "2018-03-10 09:00:00", "出现心慌、出汗、手抖时立即进食含糖食物。"},
            {"1011", "12", "糖尿病足的日常护理", "北辰医院内分泌科", "2018-03-11 09:00:00", "每天检查双脚，选择合脚的鞋袜，避免烫伤。"},
            {"2001", "21", "平衡膳食八条准则", "北辰区疾控中心", "2018-03-12 09:00:00", "食物多样，谷类为主，多吃蔬果、奶类和大豆。"},
            {"2002", "22", "剩饭剩菜如何保存", "北辰区市场监管局", "2018-03-13 09:00:00", "尽快冷藏，食用前彻底加热，隔夜的凉拌菜不宜再吃。"},
            {"3001", "31", "每周150分钟中等强度运动", "北辰区体育中心", "2018-03-14 09:00:00", "快走、游泳、骑车都是适合大多数人的有氧运动。"},
            {"4001", "41", "孕期体重管理", "北辰区妇幼保健院", "2018-03-15 09:00:00", "孕期增重应根据孕前体重指数确定合理范围。"},
            {"4002", "42", "儿童预防接种须知", "北辰区妇幼保健院", "2018-03-16 09:00:00", "按免疫规划程序按时接种，接种后留观30分钟。"},
            {"5001", "51", "老年人防跌倒", "北辰区疾控中心", "2018-03-17 09:00:00", "居家保持地面干燥、光线充足，起身动作要慢。"},
            {"6001", "61", "如何缓解焦虑情绪", "北辰区精神卫生中心", "2018-03-18 09:00:00", "规律作息、适量运动、与家人朋友倾诉都有帮助。"},
    };

    /** Sign records by serial number: lsh, doctor, team, institution, sign time, agreement start, agreement end. */
    private static final String[][] SIGNS = {
            {"QY201803010001", "张伟", "果园新村家庭医生一团队", "北辰区果园新村街社区卫生服务中心",
                    "2018-03-01", "2018-03-01", "2019-02-28"},
    };

    private final BackendServer server;
    /** Chosen main column ids, in order, by account UID. */
    private final Map<String, List<String>> customs = new ConcurrentHashMap<>();

    private ArticleEndpoints(BackendServer server) {
        this.server = server;
    }

    static void register(BackendServer server) {
        ArticleEndpoints articles = new ArticleEndpoints(server);
        for (String[] article : ARTICLES) {
            server.page("article_" + article[0] + ".html", "<html><head><title>" + article[2] + "</title></head><body>"
                    + "<h3>" + article[2] + "</h3><p>" + article[3] + "　" + article[4] + "</p><p>" + article[5]
                    + "</p></body></html>");
        }
        server.authed("GET_LISTARTICLEMAINCLASS", articles::listMainClass);
        server.authed("GET_UPDATECUSTOM", articles::updateCustom);
        server.authed("GET_LISTARTICLECHILDCLASS", articles::listChildClass);
        server.authed("GET_LISTARTICLEBYMAINID", articles::listByMainId);
        server.authed("GET_LISTARTICLEBYTITLE", articles::listByTitle);
        server.authed("GET_LISTNEWS", articles::listNews);
        server.authed("GET_SIGNINFOBYLSH", articles::signInfoByLsh);
    }

    private static String uid(BackendServer.Call call) {
        return call.account.info.get("UID").getAsString();
    }

    private static String parentOf(String classId) {
        for (String[] c : CLASSES) {
            if (c[0].equals(classId)) {
                return c[2];
            }
        }
        return null;
    }

    private static JsonObject column(String[] c, int sn, boolean selected) {
        JsonObject column = new JsonObject();
        column.addProperty("Id", c[0]);
        column.addProperty("Name", c[1]);
        column.addProperty("SN", String.valueOf(sn));
        column.addProperty("Selected", selected);
        return column;
    }

    private Object listMainClass(BackendServer.Call call) {
        List<String> chosen = customs.get(uid(call));
        JsonArray columns = new JsonArray();
        if (chosen != null) {
            for (String id : chosen) {
                for (String[] c : CLASSES) {
                    if (c[0].equals(id)) {
                        columns.add(column(c, columns.size() + 1, true));
                    }
                }
            }
        }
        for (String[] c : CLASSES) {
            if (c[2].isEmpty() && (chosen == null || !chosen.contains(c[0]))) {
                columns.add(column(c, columns.size() + 1, chosen == null));
            }
        }
        return columns;
    }

    /** Body: [{Name, SN, CitizenId, ClassId}] in the resident's order. */
    private Object updateCustom(BackendServer.Call call) throws BackendServer.ApiException {
        JsonArray beans;
        try {
            beans = JsonParser.parseString(call.body).getAsJsonArray();
        } catch (RuntimeException e) {
            throw new BackendServer.ApiException(400, "请求数据格式错误");
        }
        List<String> chosen = new ArrayList<>();
        for (JsonElement bean : beans) {
            String classId = bean.getAsJsonObject().get("ClassId").getAsString();
            if (!"".equals(parentOf(classId))) {
                throw new BackendServer.ApiException(1201, "栏目不存在");
            }
            chosen.add(classId);
        }
        customs.put(uid(call), chosen);
        return "";
    }

    private Object listChildClass(BackendServer.Call call) throws BackendServer.ApiException {
        String id = call.param("id");
        JsonArray children = new JsonArray();
        for (String[] c : CLASSES) {
            if (c[2].equals(id)) {
                children.add(column(c, children.size() + 1, false));
            }
        }
        return children;
    }

    /** Articles of the column or of its sub-columns. */
    private Object listByMainId(BackendServer.Call call) throws BackendServer.ApiException {
        String mainId = call.param("MainId");
        List<String[]> found = new ArrayList<>();
        for (String[] article : ARTICLES) {
            if (article[1].equals(mainId) || mainId.equals(parentOf(article[1]))) {
                found.add(article);
            }
        }
        return page(found, call.param("page"), call.param("num"));
    }

    private Object listByTitle(BackendServer.Call call) throws BackendServer.ApiException {
        String title = call.param("title");
        List<String[]> found = new ArrayList<>();
        for (String[] article : ARTICLES) {
            if (article[2].contains(title)) {
                found.add(article);
            }
        }
        return page(found, call.param("Page"), call.param("num"));
    }

    private Object listNews(BackendServer.Call call) throws BackendServer.ApiException {
        List<String[]> found = new ArrayList<>();
        for (String[] article : ARTICLES) {
            found.add(article);
        }
        return page(found, call.param("page"), call.param("num"));
    }

    /** Newest first; page counts from 1. */
    private JsonArray page(List<String[]> found, String page, String num) {
        found.sort(Comparator.comparing((String[] article) -> article[4]).reversed());
        int size = Integer.parseInt(num);
        int from = (Integer.parseInt(page) - 1) * size;
        JsonArray list = new JsonArray();
        for (int i = from; i < found.size() && i < from + size; i++) {
            String[] article = found.get(i);
            JsonObject bean = new JsonObject();
            bean.addProperty("Id", article[0]);
            bean.addProperty("ClassId", article[1]);
            bean.addProperty("Title", article[2]);
            bean.addProperty("Author", article[3]);
            bean.addProperty("ImageUrl", server.getBaseUrl() + "/page/start.png");
            bean.addProperty("Digest", article[5]);
            bean.addProperty("Url", server.getBaseUrl() + "/page/article_" + article[0] + ".html");
            bean.addProperty("PublishTime", article[4]);
            bean.addProperty("Published", true);
            bean.addProperty("Clicks", 0);
            bean.addProperty("PushTimes", 0);
            bean.addProperty("Content", article[5]);
            JsonArray tags = new JsonArray();
            for (String[] c : CLASSES) {
                if (c[0].equals(article[1])) {
                    tags.add(c[1]);
                }
            }
            bean.add("Tags", tags);
            list.add(bean);
        }
        return list;
    }

    /** The sign record of the serial number, made out to the signed-in resident. */
    private Object signInfoByLsh(BackendServer.Call call) throws BackendServer.ApiException {
        String lsh = call.param("lsh");
        for (String[] sign : SIGNS) {
            if (sign[0].equals(lsh)) {
                JsonObject info = new JsonObject();
                info.addProperty("lsh", sign[0]);
                info.addProperty("xm", call.account.info.get("Name").getAsString());
                info.addProperty("zjlx", "01");
                info.addProperty("zjhm", call.account.info.has("IdCard") ? call.account.info.get("IdCard").getAsString() : "");
                info.addProperty("qyzt", "1");
                info.addProperty("qysj", sign[4]);
                info.addProperty("qyysxm", sign[1]);
                info.addProperty("qytdmc", sign[2]);
                info.addProperty("QYJGMC", sign[3]);
                info.addProperty("xyksrq", sign[5]);
                info.addProperty("xyjsrq", sign[6]);
                info.add("ServiceBags", new JsonArray());
                return info;
            }
        }
        throw new BackendServer.ApiException(1202, "未找到该签约记录");
    }
}
