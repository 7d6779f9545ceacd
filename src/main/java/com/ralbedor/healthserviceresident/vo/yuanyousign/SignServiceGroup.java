/*
 * Describes one signing service team as a Serializable bean: its identifiers, leader, hospital,
 * intro, status and counts, its member list, and location names and codes. Fields marked
 * @SerializedName take fixed JSON keys; the rest are plain bean fields. Getters differ in null
 * handling. getId stores "" when the id is null or empty, while most other string getters return
 * "" without touching the field. getMembers returns an unstored empty list, and the province,
 * city, code and sortLetters getters return whatever is held, null included.
 */
package com.ralbedor.healthserviceresident.vo.yuanyousign;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SignServiceGroup implements Serializable {
    /**
     * Activited : 1
     * CreatedTime : 1565593082877
     * FamilySignCount : 0
     * GroupName : Group3
     * GroupType : 1
     * HospitalId : 1
     * ID : ffffffff809ff920015a417b9b303d51
     * Intro : 公众号团队
     * IsPrivate : 0
     * Members : []
     * Name : 公众号测试团队
     * ParentBusinessId : 070143221
     * PartCode :
     * SignCount : 0
     */
    //家庭医生名字
    @SerializedName("LeaderName")
    private String leaderName;
    //医院Id
    @SerializedName("HospitalId")
    private String hospitalId;
    @SerializedName("Intro")
    private String intro;
    //家庭医生id 签约团队id  关联DoctorTeamInfo.COLUMN_JTYSID
    @SerializedName("LeaderId")
    private String leaderId;
    @SerializedName("ParentBusinessId")
    private String parentBusinessId;

    /**
     * Primitive int, so a missing value or an instance never filled leaves 0; there is no null
     * state to tell absent from zero.
     */
    @SerializedName("SignCount")
    private int signCount;
    @SerializedName("Members")
    private List<SignServiceGroupMember> members;
    /**
     * Activited	状态	Number	是
     */
    @SerializedName("Activited")
    private int activited;
    /**
     * ID	guid	String	是
     */
    @SerializedName("ID")
    private String id;

    @SerializedName("PartCode")
    private String partCode;

    @SerializedName("Name")
    private String name;


    private String groupName;

    /**
     * These location fields, HospitalName and FamilySignCount also have no annotation. Their
     * getters default to "" only for StreetName, RegionName and HospitalName.
     */
    private String CityName;
    private String ProvinceName;
    private String RegionName;
    private String StreetName;
    private String ProvinceCode;
    private String CityCode;
    private String RegionCode;
    private String StreetCode;

    private String sortLetters;

    private String HospitalName;
    private int FamilySignCount;


    /**
     * Uses TextUtils.isEmpty, so both null and "" take the branch and the field is set to "".
     * After one call, id is never null. It is the only getter in this class that writes its
     * default back.
     */
    public String getId() {
        if (TextUtils.isEmpty(id)) {
            id = "";
        }
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Returns "" for null without storing it, so the field itself stays null.
     */
    public String getName() {
        return name == null ? "" : name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIntro() {
        return intro == null ? "" : intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getLeaderId() {
        return leaderId == null ? "" : leaderId;
    }

    public void setLeaderId(String leaderId) {
        this.leaderId = leaderId;
    }

    public String getLeaderName() {
        return leaderName == null ? "" : leaderName;
    }

    public void setLeaderName(String leaderName) {
        this.leaderName = leaderName;
    }

    public String getHospitalId() {
        return hospitalId == null ? "" : hospitalId;
    }

    public void setHospitalId(String hospitalId) {
        this.hospitalId = hospitalId;
    }

    public int getActivited() {
        return activited;
    }

    public void setActivited(int activited) {
        this.activited = activited;
    }

    public String getPartCode() {
        return partCode == null ? "" : partCode;
    }

    public void setPartCode(String partCode) {
        this.partCode = partCode;
    }

    public String getParentBusinessId() {
        return parentBusinessId == null ? "" : parentBusinessId;
    }

    public void setParentBusinessId(String parentBusinessId) {
        this.parentBusinessId = parentBusinessId;
    }

    /**
     * When members is null, each call returns a fresh empty ArrayList that is not stored, so items
     * added to it are lost; use setMembers to attach a list. When non-null, the stored list itself
     * is returned.
     */
    public List<SignServiceGroupMember> getMembers() {
        return members == null ? new ArrayList<>() : members;
    }

    public void setMembers(List<SignServiceGroupMember> members) {
        this.members = members;
    }

    public int getSignCount() {
        return signCount;
    }

    public void setSignCount(int signCount) {
        this.signCount = signCount;
    }

    public String getGroupName() {
        return groupName == null ? "" : groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    /**
     * There is no default: this returns null until setSortLetters is called.
     */
    public String getSortLetters() {

        return sortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }

    public String getStreetName() {
        return StreetName == null ? "" : StreetName;
    }

    public void setStreetName(String streetName) {
        StreetName = streetName;
    }

    public String getRegionName() {
        return RegionName == null ? "" : RegionName;
    }

    public void setRegionName(String regionName) {
        RegionName = regionName;
    }

    /**
     * Returns CityName as is, possibly null. The province name and the code getters below behave
     * alike.
     */
    public String getCityName() {
        return CityName;
    }

    public void setCityName(String cityName) {
        CityName = cityName;
    }

    public String getProvinceName() {
        return ProvinceName;
    }

    public void setProvinceName(String provinceName) {
        ProvinceName = provinceName;
    }

    public String getStreetCode() {
        return StreetCode;
    }

    public void setStreetCode(String streetCode) {
        StreetCode = streetCode;
    }

    public String getRegionCode() {
        return RegionCode;
    }

    public void setRegionCode(String regionCode) {
        RegionCode = regionCode;
    }

    public String getCityCode() {
        return CityCode;
    }

    public void setCityCode(String cityCode) {
        CityCode = cityCode;
    }

    public String getProvinceCode() {
        return ProvinceCode;
    }

    public void setProvinceCode(String provinceCode) {
        ProvinceCode = provinceCode;
    }

    public String getHospitalName() {
        return HospitalName == null ? "" : HospitalName;
    }

    public void setHospitalName(String hospitalName) {
        HospitalName = hospitalName;
    }

    /**
     * Primitive, so this is 0 when never set.
     */
    public int getFamilySignCount() {
        return FamilySignCount;
    }

    public void setFamilySignCount(int familySignCount) {
        FamilySignCount = familySignCount;
    }
}
