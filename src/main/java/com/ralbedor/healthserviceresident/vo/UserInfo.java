/*
 * Holds a user's profile: identity data, residence-address parts, role and privacy-policy state.
 * It is filled through its setters or by Gson deserialization, where the two @SerializedName
 * fields use the given keys and every other field is matched by its own name. Most String getters
 * return "" for a null field without changing it. getQybz and getUserRole instead write "" back
 * into the field, and the getters from getQytddm through getPrimacyPolicyUrl return the stored
 * value, null included. getMainAddress joins the province, city, county and township names, and
 * getAllAddress appends the detailed address Jzdz.
 */
package com.ralbedor.healthserviceresident.vo;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.ralbedor.healthserviceresident.vo.yuanyousign.CrowdCategory;

import java.util.List;

/**
 * user info
 */

public class UserInfo {
    // 是否已实名认证
    private boolean Confirmed;

    /**
     * Both IM values are read through getters that return "" when the field is null, so callers
     * get a non-null string even before a login response fills them.
     */
    private String Im_guid;
    private String Im_token;

    private String Name;
    private String UserSysId;//用户系统ID
    private String Mobile;
    private String UID;
    private String Gender;
    private String IdCard;
    private String BirthDay;
    /**
     * Kept exactly as assigned; getTags returns this reference, so it is null until set and
     * changes made through it reach this object.
     */
    private List<String> Tags;

    /**
     * The annotation binds the JSON key "Zjlx" to this lower-case field; without it Gson would
     * look for the key "zjlx" and leave the field null.
     */
    @SerializedName("Zjlx")
    private String zjlx;//证件类型

    // 是否存在YY用户
    private boolean IsExistYYUser;

    /**
     * The extension fields are declared further down, after these accessors. Each getter in this
     * group returns "" for null, while its setter stores whatever it is given, null included.
     */
    public String getZylbbm() {
        return Zylbbm==null?"":Zylbbm;
    }

    public void setZylbbm(String zylbbm) {
        Zylbbm = zylbbm;
    }

    public String getWhcdbm() {
        return Whcdbm==null?"":Whcdbm;
    }

    public void setWhcdbm(String whcdbm) {
        Whcdbm = whcdbm;
    }

    /**
     * Only the names (JzdShe, JzdShi, JzdXia, JzdXng) and Jzdz feed the address builders below;
     * the code fields such as this one and JzdShebm are never joined into an address string.
     */
    public String getJzdXzqh() {
        return JzdXzqh==null?"":JzdXzqh;
    }

    public void setJzdXzqh(String jzdXzqh) {
        JzdXzqh = jzdXzqh;
    }

    public String getJzdShebm() {
        return JzdShebm==null?"":JzdShebm;
    }

    public void setJzdShebm(String jzdShebm) {
        JzdShebm = jzdShebm;
    }

    public String getJzdShe() {
        return JzdShe==null?"":JzdShe;
    }

    public void setJzdShe(String jzdShe) {
        JzdShe = jzdShe;
    }

    public String getJzdShibm() {
        return JzdShibm==null?"":JzdShibm;
    }

    public void setJzdShibm(String jzdShibm) {
        JzdShibm = jzdShibm;
    }

    public String getJzdShi() {
        return JzdShi==null?"":JzdShi;
    }

    public void setJzdShi(String jzdShi) {
        JzdShi = jzdShi;
    }

    public String getJzdXiabm() {
        return JzdXiabm==null?"":JzdXiabm;
    }

    public void setJzdXiabm(String jzdXiabm) {
        JzdXiabm = jzdXiabm;
    }

    public String getJzdXia() {
        return JzdXia==null?"":JzdXia;
    }

    public void setJzdXia(String jzdXia) {
        JzdXia = jzdXia;
    }

    public String getJzdXngbm() {
        return JzdXngbm==null?"":JzdXngbm;
    }

    public void setJzdXngbm(String jzdXngbm) {
        JzdXngbm = jzdXngbm;
    }

    public String getJzdXng() {
        return JzdXng==null?"":JzdXng;
    }

    public void setJzdXng(String jzdXng) {
        JzdXng = jzdXng;
    }

    public String getJzdCun() {
        return JzdCun==null?"":JzdCun;
    }

    public void setJzdCun(String jzdCun) {
        JzdCun = jzdCun;
    }

    public String getJzdNong() {
        return JzdNong==null?"":JzdNong;
    }

    public void setJzdNong(String jzdNong) {
        JzdNong = jzdNong;
    }

    public String getJzdLh() {
        return JzdLh==null?"":JzdLh;
    }

    public void setJzdLh(String jzdLh) {
        JzdLh = jzdLh;
    }

    public String getJzdMph() {
        return JzdMph==null?"":JzdMph;
    }

    public void setJzdMph(String jzdMph) {
        JzdMph = jzdMph;
    }

    public String getJzdJwbm() {
        return JzdJwbm==null?"":JzdJwbm;
    }

    public void setJzdJwbm(String jzdJwbm) {
        JzdJwbm = jzdJwbm;
    }

    public String getJzdJw() {
        return JzdJw==null?"":JzdJw;
    }

    public void setJzdJw(String jzdJw) {
        JzdJw = jzdJw;
    }

    /**
     * Returns the same value as getSubAddress; both map a null Jzdz to "".
     */
    public String getJzdz() {
        return Jzdz==null?"":Jzdz;
    }

    public void setJzdz(String jzdz) {
        Jzdz = jzdz;
    }

    //拓展数据
    private String Zylbbm;//职业类型编码
    /**
     * Fields read directly by getMainAddress and getAllAddress, which bypass the null-to-""
     * getters and check emptiness themselves.
     */
    private String Whcdbm;//文化程度编码
    private String JzdXzqh;//居住地行政区划
    private String JzdShebm;//省编码
    private String JzdShe;//省
    private String JzdShibm;//市编码
    private String JzdShi;//市
    private String JzdXiabm;//县编码
    private String JzdXia;//县
    private String JzdXngbm;//乡镇编码
    private String JzdXng;//乡镇
    private String JzdCun;//村
    private String JzdNong;//弄
    private String JzdLh;//路
    private String JzdMph;//门牌号
    private String JzdJwbm;//街道(社区)编码
    private String JzdJw;//街道（社区）
    private String Jzdz;//地址

    public String getUID() {
        return UID==null?"":UID;
    }

    public void setUID(String UID) {
        this.UID = UID;
    }

    public String getName() {
        return Name==null?"":Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getMobile() {
        return Mobile==null?"":Mobile;
    }

    public void setMobile(String mobile) {
        Mobile = mobile;
    }

    public String getIm_guid() {
        return Im_guid==null?"":Im_guid;
    }

    public void setIm_guid(String im_guid) {
        Im_guid = im_guid;
    }


    public String getIm_token() {
        return Im_token==null?"":Im_token;
    }

    public void setIm_token(String im_token) {
        Im_token = im_token;
    }

    public String getGender() {
        return Gender==null?"":Gender;
    }

    public void setGender(String gender) {
        Gender = gender;
    }

    public String getBirthDay() {
        return BirthDay==null?"":BirthDay;
    }

    public void setBirthDay(String birthDay) {
        BirthDay = birthDay;
    }

    public String getIdCard() {
        return IdCard==null?"":IdCard;
    }

    public void setIdCard(String idCard) {
        IdCard = idCard;
    }

    /**
     * Reads the same flag as isRealNameAuth; a primitive, so it is false when never set.
     */
    public boolean isConfirmed() {
        return Confirmed;
    }

    public void setConfirmed(boolean confirmed) {
        Confirmed = confirmed;
    }


    public String getUserSysId() {
        return UserSysId==null?"":UserSysId;
    }

    public void setUserSysId(String userSysId) {
        UserSysId = userSysId;
    }

    /**
     * Unlike the String getters, no empty-list substitution is made here, so callers must handle
     * null.
     */
    public List<String> getTags() {
        return Tags;
    }

    public void setTags(List<String> tags) {
        Tags = tags;
    }

    /**
     * Builds on getMainAddress and then adds the detailed address with no separator, so the result
     * equals getMainAddress() + getSubAddress(). Example: JzdShe "A", JzdShi "B", JzdXia null,
     * JzdXng "", Jzdz "C" gives "ABC".
     */
    public String getAllAddress() {
        String allAddress = getMainAddress();
        // TextUtils.isEmpty is true for both null and "", so a missing detail adds nothing instead
        // of the text "null".
        if (!TextUtils.isEmpty(Jzdz)) {
            allAddress += Jzdz;
        }
        return allAddress;
    }

    /**
     * Joins the four administrative names in the fixed order province, city, county, township,
     * skipping any that is null or empty. Returns "" when all four are empty. Village, lane, road,
     * door number and street are not included.
     */
    public String getMainAddress() {
        String mainAddress = "";
        if (!TextUtils.isEmpty(JzdShe)) {
            mainAddress += JzdShe;
        }

        if (!TextUtils.isEmpty(JzdShi)) {
            mainAddress += JzdShi;
        }

        if (!TextUtils.isEmpty(JzdXia)) {
            mainAddress += JzdXia;
        }

        if (!TextUtils.isEmpty(JzdXng)) {
            mainAddress += JzdXng;
        }
        return mainAddress;
    }

    /**
     * Gives the detail part alone, the same text getAllAddress appends after the main address.
     */
    public String getSubAddress() {
        return Jzdz==null?"":Jzdz;
    }

    /**
     * A second name for the Confirmed flag; both methods always return the same value.
     */
    public boolean isRealNameAuth() {
        return isConfirmed();
    }

    public boolean isExistYYUser() {
        return IsExistYYUser;
    }

    /**
     * The only writer of IsExistYYUser besides deserialization; the flag stays false until set.
     */
    public void setExistYYUser(boolean existYYUser) {
        IsExistYYUser = existYYUser;
    }

    public String getZjlx() {
        return zjlx==null?"":zjlx;
    }

    public void setZjlx(String zjlx) {
        this.zjlx = zjlx;
    }

    /**
     * Returns the list as stored, null if the "Labels" key was absent.
     */
    public List<CrowdCategory> getLabels() {
        return labels;
    }

    public void setLabels(List<CrowdCategory> labels) {
        this.labels = labels;
    }

    /**
     * Unlike the getters above, this one stores "" in the field on first read of a null, so later
     * reads and serialization see "" rather than null.
     */
    public String getQybz() {
        if (Qybz == null) {
            Qybz = "";
        }
        return Qybz;
    }

    public void setQybz(String qybz) {
        Qybz = qybz;
    }

    /**
     * This getter and the ones through getPrimacyPolicyUrl do no null substitution; a missing
     * value comes back as null.
     */
    public String getQytddm() {
        return Qytddm;
    }

    public void setQytddm(String qytddm) {
        Qytddm = qytddm;
    }

    public String getQytdmc() {
        return Qytdmc;
    }

    public void setQytdmc(String qytdmc) {
        Qytdmc = qytdmc;
    }

    public String getQyysbm() {
        return Qyysbm;
    }

    public void setQyysbm(String qyysbm) {
        Qyysbm = qyysbm;
    }

    public String getQyysxm() {
        return Qyysxm;
    }

    public void setQyysxm(String qyysxm) {
        Qyysxm = qyysxm;
    }

    public String getJdjgdm() {
        return Jdjgdm;
    }

    public void setJdjgdm(String jdjgdm) {
        Jdjgdm = jdjgdm;
    }

    public String getJdjgmc() {
        return Jdjgmc;
    }

    public void setJdjgmc(String jdjgmc) {
        Jdjgmc = jdjgmc;
    }

    public String getGrdaId() {
        return GrdaId;
    }

    public void setGrdaId(String grdaId) {
        GrdaId = grdaId;
    }

    /**
     * Same write-back as getQybz: a null role becomes "" in the field itself.
     */
    public String getUserRole() {
        if (UserRole == null) {
            UserRole = "";
        }
        return UserRole;
    }

    public void setUserRole(String userRole) {
        UserRole = userRole;
    }

    public boolean isHasNewPrimacyPolicy() {
        return HasNewPrimacyPolicy;
    }

    public void setHasNewPrimacyPolicy(boolean hasNewPrimacyPolicy) {
        HasNewPrimacyPolicy = hasNewPrimacyPolicy;
    }

    public String getPrimacyPolicyUrl() {
        return PrimacyPolicyUrl;
    }

    public void setPrimacyPolicyUrl(String primacyPolicyUrl) {
        PrimacyPolicyUrl = primacyPolicyUrl;
    }

    /**
     * A primitive int, so it reads 0 when the value was never set or deserialized.
     */
    public int getPrimacyPolicyVersion() {
        return PrimacyPolicyVersion;
    }

    public void setPrimacyPolicyVersion(int primacyPolicyVersion) {
        PrimacyPolicyVersion = primacyPolicyVersion;
    }

    /**
     * Annotated because the field name is lower-case while the key it binds to starts with a
     * capital.
     */
    @SerializedName("Labels")
    private List<CrowdCategory> labels;

    private String Qybz;
    private String Qytddm;
    private String Qytdmc;
    private String Qyysbm;
    private String Qyysxm;

    private String Jdjgdm;
    private String Jdjgmc;
    private String GrdaId;

    private String UserRole;

    /**
     * Primitive flag; false unless explicitly set or present in the deserialized data.
     */
    private boolean HasNewPrimacyPolicy;//有新版隐私条款
    private String PrimacyPolicyUrl;// 隐私条款路径
    private int PrimacyPolicyVersion;// 隐私条款版本号

}
