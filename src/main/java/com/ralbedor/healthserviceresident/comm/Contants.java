/*
 * Holds app-wide settings and builds every server API URL from one base address. getBaseUrl reads
 * the api.base.url system property on each call and falls back to a local default on port 8080.
 * APIURL.getUrl joins that base, the fixed segment /api/, the constant's own name and its query
 * template. The privacy page fields are built once when the class loads, so they keep the base in
 * effect at that moment, whereas getUrl sees later changes to the property.
 */
package com.ralbedor.healthserviceresident.comm;

public class Contants {

    /** 后台服务地址，由系统属性 api.base.url 指定（默认本机） */
    public static String getBaseUrl() {
        // Example: with no property set, getUrl for GET_APP_STARTIMG becomes the local default
        // base followed by /api/GET_APP_STARTIMG.
        return System.getProperty("api.base.url", "http://localhost:8080");
    }

    /**
     * Public and non-final, so any code can change it at runtime.
     */
    public static boolean IsCanSendMessage = true;

    /**
     * Evaluated at class initialisation; setting api.base.url later does not change it.
     */
    public static String privacyUrl = getBaseUrl() + "/page/privacy.html";

    /**
     * Like privacyUrl, fixed once at class load.
     */
    public static String privacyChildUrl = getBaseUrl() + "/page/privacy_child.html";

    public static final String TENCENT_KEY = "1106000000";

    public static final String CHANNEL_NAME = "beichen";

    /**
     * Non-final like IsCanSendMessage, so its value can change at runtime.
     */
    public static boolean TINYDB_HASPASSWORD = false;

    /** 接口地址：/api/接口名，{参数} 由调用方替换 */
    public enum APIURL {
        /**
         * Uses the no-argument constructor, so its URL is just the base, /api/ and the name.
         */
        GET_ACCOUNTS_LOADACCOUNT,
        GET_ACCOUNTS_LOGINFORTOKEN("?userSysToken={userSysToken}"),
        GET_ACCOUNTS_SENDCODEFROMFAMILY("?uid={uid}"),
        GET_ANALYSISRSTURL("?standname={standname}&code={code}"),
        GET_APP_STARTIMG,
        GET_CHATS_LOADWORDS,
        GET_DATAS_ALLTAGS,
        /**
         * The caller fills both braces; for example, replacing {Skip} with 0 and {Take} with 20
         * yields ?Skip=0&Take=20.
         */
        GET_DATAS_LISTALLBLOODOXYGEN("?Skip={Skip}&Take={Take}"),
        GET_DATAS_LISTALLBPS("?Skip={Skip}&Take={Take}"),
        GET_DATAS_LISTALLBREATHRATE("?Skip={Skip}&Take={Take}"),
        GET_DATAS_LISTALLBSS("?Skip={Skip}&Take={Take}"),
        GET_DATAS_LISTALLHEARTRATE("?Skip={Skip}&Take={Take}"),
        GET_DATAS_LISTALLHEARTSPECTRUM("?Skip={Skip}&Take={Take}"),
        GET_DATAS_LISTALLTEMPERTURE("?Skip={Skip}&Take={Take}"),
        /**
         * Range variants take From and To placeholders instead of paging ones.
         */
        GET_DATAS_LISTBLOODOXYGEN("?From={From}&To={To}"),
        GET_DATAS_LISTBPS("?From={From}&To={To}"),
        GET_DATAS_LISTBREATHRATE("?From={From}&To={To}"),
        GET_DATAS_LISTBSS("?From={From}&To={To}"),
        GET_DATAS_LISTEDUCATIONS,
        GET_DATAS_LISTHEARTRATE("?From={From}&To={To}"),
        GET_DATAS_LISTHEARTSPECTRUM("?From={From}&To={To}"),
        GET_DATAS_LISTJOBTYPES,
        GET_DATAS_LISTNEWESTBPANDBS,
        /**
         * Placeholder case differs between entries, with {Count} here and {count} in the next, so
         * the caller's replacement must match each template exactly.
         */
        GET_DATAS_LISTNEWESTBPS("?Count={Count}"),
        GET_DATAS_LISTNEWESTBREATHRATE("?count={count}"),
        GET_DATAS_LISTNEWESTBSS("?Count={Count}"),
        GET_DATAS_LISTNEWESTHEARTRATE("?count={count}"),
        GET_DATAS_LISTNEWESTHEARTSPECTRUM("?count={count}"),
        GET_DATAS_LISTNEWESTTEMPERTURE("?count={count}"),
        GET_DATAS_LISTNEWSETBLOODOXYGEN("?count={count}"),
        GET_DATAS_LISTTEMPERTURE("?From={From}&To={To}"),
        GET_FAMILY_CONSTITUTION,
        /**
         * Family variants add f_id and u_id to the same query as the personal endpoint.
         */
        GET_FAMILY_DATAS_LISTALLBLOODOXYGEN("?f_id={f_id}&u_id={u_id}&Skip={Skip}&Take={Take}"),
        GET_FAMILY_DATAS_LISTALLBPS("?f_id={f_id}&u_id={u_id}&Skip={Skip}&Take={Take}"),
        GET_FAMILY_DATAS_LISTALLBREATHRATE("?f_id={f_id}&u_id={u_id}&Skip={Skip}&Take={Take}"),
        GET_FAMILY_DATAS_LISTALLBSS("?f_id={f_id}&u_id={u_id}&Skip={Skip}&Take={Take}"),
        GET_FAMILY_DATAS_LISTALLHEARTRATE("?f_id={f_id}&u_id={u_id}&Skip={Skip}&Take={Take}"),
        GET_FAMILY_DATAS_LISTALLHEARTSPECTRUM("?f_id={f_id}&u_id={u_id}&Skip={Skip}&Take={Take}"),
        GET_FAMILY_DATAS_LISTALLTEMPERTURE("?f_id={f_id}&u_id={u_id}&Skip={Skip}&Take={Take}"),
        GET_FAMILY_DATAS_LISTBLOODOXYGEN("?From={From}&To={To}&f_id={f_id}&u_id={u_id}"),
        GET_FAMILY_DATAS_LISTBPS("?From={From}&To={To}&f_id={f_id}&u_id={u_id}"),
        GET_FAMILY_DATAS_LISTBREATHRATE("?From={From}&To={To}&f_id={f_id}&u_id={u_id}"),
        GET_FAMILY_DATAS_LISTBSS("?From={From}&To={To}&f_id={f_id}&u_id={u_id}"),
        GET_FAMILY_DATAS_LISTHEARTRATE("?From={From}&To={To}&f_id={f_id}&u_id={u_id}"),
        GET_FAMILY_DATAS_LISTNEWESTBPS("?Count={Count}&f_id={f_id}&u_id={u_id}"),
        GET_FAMILY_DATAS_LISTNEWESTBREATHRATE("?count={count}&f_id={f_id}&u_id={u_id}"),
        GET_FAMILY_DATAS_LISTNEWESTBSS("?Count={Count}&f_id={f_id}&u_id={u_id}"),
        GET_FAMILY_DATAS_LISTNEWESTHEARTRATE("?count={count}&f_id={f_id}&u_id={u_id}"),
        GET_FAMILY_DATAS_LISTNEWESTHEARTSPECTRUM("?count={count}&f_id={f_id}&u_id={u_id}"),
        GET_FAMILY_DATAS_LISTNEWESTTEMPERTURE("?count={count}&f_id={f_id}&u_id={u_id}"),
        GET_FAMILY_DATAS_LISTNEWSETBLOODOXYGEN("?count={count}&f_id={f_id}&u_id={u_id}"),
        GET_FAMILY_DATAS_LISTTEMPERTURE("?From={From}&To={To}&f_id={f_id}&u_id={u_id}"),
        GET_FAMILY_DATAS_LLISTHEARTSPECTRUM("?From={From}&To={To}&f_id={f_id}&u_id={u_id}"),
        GET_FAMILY_GETFAMILY("?f_id={f_id}"),
        GET_FAMILY_LOADFAMILIES,
        GET_FOLLOWUP_GETFOLLOWUPBYID("?id={id}"),
        GET_FOLLOWUP_GETFOLLOWUPSBYUID,
        GET_HEALTH_DOCMENT,
        GET_HOSPITALREGISTERV1_2_GETALLDEPTS,
        GET_HOSPITALREGISTERV1_2_GETREGISTERRECORD("?page={page}&row={row}"),
        GET_HOSPITALREGISTERV1_2_LISTHOSPITALS,
        /**
         * name() keeps mixed case, so this path contains LoadRegisterRecordById exactly as
         * written.
         */
        GET_HOSPITALREGISTERV1_2_LoadRegisterRecordById("?recordId={recordId}"),
        GET_LASTEST_VERSION_FNFO,
        GET_LISTARTICLEBYMAINID("?MainId={MainId}&page={page}&num={num}"),
        GET_LISTARTICLEBYTITLE("?title={title}&Page={Page}&num={num}"),
        GET_LISTARTICLECHILDCLASS("?id={id}"),
        GET_LISTARTICLEMAINCLASS,
        GET_LISTNEWS("?page={page}&num={num}"),
        GET_LOAD_DICTIONARY,
        GET_MEDICAL_FORM_URL,
        GET_REGIONS,
        GET_SATISFACTION_LISTSURVEYS,
        GET_SENDGRDACODE("?GrdaID={GrdaID}"),
        GET_SERVICE_AREA_LIST,
        GET_SIGNED_GETALLPROVINCE,
        GET_SIGNED_GETALLSERVICEGROUP,
        GET_SIGNED_GETCITYSBYPROVINCECODE("?provinceCode={provinceCode}"),
        GET_SIGNED_GETCOMMITTEESBYSTREETCODE("?streetCode={streetCode}"),
        GET_SIGNED_GETMYSERVICEGROUPS,
        GET_SIGNED_GETREGIONSBYCITYCODE("?citycode={citycode}"),
        GET_SIGNED_GETSERVICEGROUPBYMEMBERID("?docId={docId}"),
        GET_SIGNED_GETSTREETSBYREGIONCODE_NEW("?regionCode={regionCode}"),
        GET_SIGNED_GETSYSTEMCONFIG("?csbm={csbm}"),
        GET_SIGNINFOBYLSH("?lsh={lsh}"),
        GET_STEET("?regionid={regionid}"),
        GET_SYMPTOM_FORM,
        GET_UNBOUNDHEALTHCARD,
        GET_UPDATECUSTOM,
        /**
         * The GET_ or POST_ prefix is only part of the path. getUrl does not choose the HTTP
         * method, which the caller sets; FamilyVListActivity, for example, calls postString.
         */
        POST_ACCOUNTS_CHANGEEDUCATION("?id={id}"),
        POST_ACCOUNTS_CHANGEJOB("?id={id}"),
        POST_ACCOUNTS_CHANGEMOBILE("?mobile={mobile}&code={code}"),
        POST_ACCOUNTS_CHANGETAGS,
        POST_ACCOUNTS_CREATEFEEDBACK("?content={content}"),
        POST_ACCOUNTS_FINDPASSWORD,
        POST_ACCOUNTS_LOGINFROMFAMILY,
        POST_ACCOUNTS_UPDATECITIZEN,
        POST_BINDHEALTHCARD,
        POST_CHATS_UPDATEWORDS,
        POST_CONFIRMAUTH,
        POST_CREATECARD,
        POST_DATAS_CHANGEBSTESTSPAN,
        POST_DATAS_DELBP,
        POST_DATAS_DELBS,
        POST_DATAS_SUBMITHEADBANDDATA,
        POST_DATAS_SUBMITHEARTRATE,
        POST_DATAS_UPLOADBP,
        POST_DATAS_UPLOADBS,
        POST_FAMILY_AGREEINVITATIONS,
        POST_FAMILY_CHANGEFAMILYREMARKNAME("?frd_id={frd_id}&remark={remark}"),
        POST_FAMILY_CREATEFAMILY("?f_name={f_name}"),
        /**
         * Four placeholders, all replaced by the caller; getUrl does no encoding, so any escaping
         * of the mobile number or names is left to the caller.
         */
        POST_FAMILY_INVITEONE("?f_id={f_id}&mobile={mobile}&f_name={f_name}&name={name}"),
        POST_FAMILY_LEAVEFAMILY("?f_id={f_id}"),
        POST_FAMILY_REFUSEINVITATION,
        POST_FOLLOWUP_RATEFOLLOWUP,
        POST_GETHEALTHCARD,
        POST_HOSPITALREGISTERV1_2_CANCLEAPPIONTMENT,
        POST_HOSPITALREGISTERV1_2_CREATEAPPIONTMENT,
        POST_HOSPITALREGISTERV1_2_GETDOCTORS,
        POST_HOSPITALREGISTERV1_2_GETSCHEDULESUBPERIOD,
        POST_HOSPITALREGISTERV1_2_LOADSCHEDULE,
        POST_JMDAUSERREGISTER,
        /**
         * FamilyVListActivity sends this endpoint's parameters in a JSON request body, not the
         * query string.
         */
        POST_LISTFAMILYMEMBERSBYCARD,
        POST_LOADFAMILYGROUPBYHOUSEMASTER("?housermasterId={housermasterId}"),
        POST_LOADHEALTHCARDBQ,
        POST_LOAD_PREREGISTRATION,
        POST_LOGIN,
        POST_MEDICALHEALTHURL,
        POST_REGISTUSERV2,
        POST_SATISFACTION_SUBMITSURVEY("?id={id}&result={result}"),
        POST_SENDFINDPASSWORFCODE,
        POST_SENDSMSCODE,
        POST_SYMPTOM_FORM,
        POST_TV_TVCOMMITLOGIN,
        POST_VERIFYBYODS,
        POST_ZFB_VERIFICATIONBYALI,
        /**
         * SIGNIN has no query, so its URL ends at /api/SIGNIN.
         */
        SIGNIN;

        /**
         * Query template appended verbatim after the name; empty for entries with no parameters.
         */
        private final String query;

        /**
         * Gives parameterless constants an empty query instead of null, so getUrl never appends
         * the text null.
         */
        APIURL() {
            this("");
        }

        APIURL(String query) {
            this.query = query;
        }

        /**
         * Braced placeholders are left in place for the caller to substitute. Example:
         * GET_FAMILY_GETFAMILY gives the base followed by /api/GET_FAMILY_GETFAMILY?f_id={f_id}.
         * Because name() forms the path, renaming a constant changes the request URL.
         */
        public String getUrl() {
            return getBaseUrl() + "/api/" + name() + query;
        }
    }
}
