/*
 * Part of the stand-in for the app's backend server (see BackendServer): the start image, SMS codes, login,
 * register, token login, account info, password reset, device sign-in with the lists it has the app cache, and
 * version endpoints. There is no SMS gateway here, so a code is shown to the app (RstMsg "IsDisplay",
 * RstData = the code), as the app reads it.
 */
package localbackend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AccountEndpoints {

    /** AES key and IV of the login payload and of the register payload, as the app encrypts them. */
    static final String LOGIN_KEY = "AES_SECRET_ONE16", LOGIN_IV = "AES_SECRET_TWO16";
    static final String REGISTER_KEY = "YOUR_AES_KEY_16B", REGISTER_IV = "YOUR_AES_IV_16B_";

    private static final SecureRandom random = new SecureRandom();

    /** The last code issued for each purpose and mobile ("type:mobile"). */
    private static final Map<String, String> codes = new ConcurrentHashMap<>();

    /** The last code issued for that purpose and mobile, used up by taking it (null if none). */
    static String takeCode(String type, String mobile) {
        return codes.remove(type + ":" + mobile);
    }

    static void register(final BackendServer server) {
        final Map<String, BackendServer.Account> bySysToken = new ConcurrentHashMap<>();
        final Map<String, String> devices = new ConcurrentHashMap<>();

        server.open("GET_APP_STARTIMG", call -> server.getBaseUrl() + "/page/start.png");

        server.open("POST_SENDSMSCODE", call -> {
            JsonObject param = call.json();
            String mobile = param.get("Mobile").getAsString();
            String type = param.has("Type") ? param.get("Type").getAsString() : "";
            if (type.equals("Register") && server.accountsByMobile.containsKey(mobile)) {
                throw new BackendServer.ApiException(1001, "该手机号已注册");
            }
            String code = String.format("%06d", random.nextInt(1000000));
            codes.put(type + ":" + mobile, code);
            return new BackendServer.Reply(code, "IsDisplay");
        });

        server.open("POST_REGISTUSERV2", call -> {
            JsonObject model = decryptBizContent(call, REGISTER_KEY, REGISTER_IV);
            String mobile = model.get("Mobile").getAsString();
            checkCode("Register", mobile, model);
            if (server.accountsByMobile.containsKey(mobile)) {
                throw new BackendServer.ApiException(1001, "该手机号已注册");
            }
            BackendServer.Account account = createAccount(server, model.get("Name").getAsString(), mobile,
                    model.get("Password").getAsString());
            return encrypt(tickets(server, bySysToken, account), REGISTER_KEY);
        });

        server.open("POST_LOGIN", call -> {
            JsonObject model = decryptBizContent(call, LOGIN_KEY, LOGIN_IV);
            String mobile = model.get("Mobile").getAsString();
            BackendServer.Account account = server.accountsByMobile.get(mobile);
            if (account == null) {
                throw new BackendServer.ApiException(1002, "该手机号尚未注册");
            }
            if (model.has("Code")) {
                checkCode("Login", mobile, model);
            } else if (!model.has("Password") || !model.get("Password").getAsString().equals(account.password)) {
                throw new BackendServer.ApiException(1004, "密码错误");
            }
            return encrypt(tickets(server, bySysToken, account), LOGIN_KEY);
        });

        server.open("GET_ACCOUNTS_LOGINFORTOKEN", call -> {
            BackendServer.Account account = bySysToken.get(call.param("userSysToken"));
            if (account == null) {
                throw new BackendServer.ApiException(1005, "登录已失效，请重新登录");
            }
            return tickets(server, bySysToken, account);
        });

        server.authed("GET_ACCOUNTS_LOADACCOUNT", call -> call.account.info);

        server.open("POST_ACCOUNTS_FINDPASSWORD", call -> {
            JsonObject param = call.json();
            String mobile = param.get("Mobile").getAsString();
            checkCode("", mobile, param);
            BackendServer.Account account = server.accountsByMobile.get(mobile);
            if (account == null) {
                throw new BackendServer.ApiException(1002, "该手机号尚未注册");
            }
            account.password = param.get("NewPassword").getAsString();
            return "";
        });

        // device sign-in: remembers the device, answers the cache fingerprints
        server.open("SIGNIN", call -> {
            JsonObject init = call.json();
            devices.put(init.get("DeviceToken").getAsString(), init.get("UserId").getAsString());
            JsonObject versions = new JsonObject();
            versions.addProperty("DicVer", "1");
            versions.addProperty("ServiceGroupsVer", "1");
            versions.addProperty("ServiceAreasVer", "1");
            return versions;
        });

        // the dictionary and service areas those fingerprints stand for; the app only keeps them
        server.open("GET_LOAD_DICTIONARY", call -> new JsonObject());
        server.open("GET_SERVICE_AREA_LIST", call -> new JsonArray());

        server.open("GET_LASTEST_VERSION_FNFO", call -> {
            JsonObject version = new JsonObject();
            version.addProperty("VersionCode", 64);
            version.addProperty("VersionName", "6.4.4");
            version.addProperty("Describe", "");
            version.addProperty("Url", server.getBaseUrl() + "/page/download.html");
            version.addProperty("Share", server.getBaseUrl() + "/page/download.html");
            return version;
        });
    }

    /** A new resident account; the password as the app sends it (upper-case MD5). */
    public static BackendServer.Account createAccount(BackendServer server, String name, String mobile, String password) {
        BackendServer.Account account = new BackendServer.Account();
        account.info.addProperty("UID", String.valueOf(server.accountsByMobile.size() + 1));
        account.info.addProperty("Name", name);
        account.info.addProperty("Mobile", mobile);
        account.info.addProperty("Im_guid", "im" + mobile);
        account.info.addProperty("Im_token", UUID.randomUUID().toString());
        account.info.addProperty("Confirmed", false);
        account.info.addProperty("Jzdz", "");
        account.password = password;
        server.accountsByMobile.put(mobile, account);
        return account;
    }

    /** A code is used once: it must be the last one issued for that mobile and purpose. */
    private static void checkCode(String type, String mobile, JsonObject model) throws BackendServer.ApiException {
        String code = model.has("Code") ? model.get("Code").getAsString() : null;
        if (code == null || !code.equals(codes.get(type + ":" + mobile))) {
            throw new BackendServer.ApiException(1003, "验证码错误");
        }
        codes.remove(type + ":" + mobile);
    }

    /** The login tickets: IM account and token, session token, and the long-lived user system token. */
    private static JsonObject tickets(BackendServer server, Map<String, BackendServer.Account> bySysToken,
                                      BackendServer.Account account) {
        if (account.sysToken == null) {
            account.sysToken = UUID.randomUUID().toString();
            bySysToken.put(account.sysToken, account);
        }
        JsonObject tickets = new JsonObject();
        tickets.addProperty("Accid", account.info.get("Im_guid").getAsString());
        tickets.addProperty("Acctoken", account.info.get("Im_token").getAsString());
        tickets.addProperty("Token", server.issueToken(account));
        tickets.addProperty("UserSysToken", account.sysToken);
        tickets.addProperty("HasPassword", account.password != null);
        return tickets;
    }

    private static JsonObject decryptBizContent(BackendServer.Call call, String key, String iv)
            throws BackendServer.ApiException {
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"),
                    new IvParameterSpec(iv.getBytes(StandardCharsets.UTF_8)));
            byte[] plain = cipher.doFinal(java.util.Base64.getMimeDecoder().decode(call.json().get("BizContent").getAsString()));
            return JsonParser.parseString(new String(plain, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (java.security.GeneralSecurityException | RuntimeException e) {
            throw new BackendServer.ApiException(400, "请求数据无法解密");
        }
    }

    /** The reply is AES (ECB) with the same key, as utils/AesUtils decrypts it. */
    private static String encrypt(JsonObject data, String key) throws BackendServer.ApiException {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
            return java.util.Base64.getEncoder().encodeToString(
                    cipher.doFinal(BackendServer.GSON.toJson(data).getBytes(StandardCharsets.UTF_8)));
        } catch (java.security.GeneralSecurityException e) {
            throw new BackendServer.ApiException(500, e.getMessage());
        }
    }
}
