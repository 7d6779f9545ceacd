/*
 * Records one signing application: the citizen, the doctor group and its leader, the service area
 * and region, the signing and validity times, a state, a capacity and a signed count, and an
 * activation flag. Every field but SignForm is bound with @SerializedName to a capitalised JSON
 * key. Getters and setters pass values straight through, except getState, which never returns
 * null. The class implements Serializable, so whole records can be written with Java
 * serialization.
 */
package com.ralbedor.healthserviceresident.vo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Describe: 签约历史记录
 */

public class SignApplyHistory implements Serializable {

    /**
     * SignForm has no annotation, so under Gson's default naming it reads and writes the key
     * SignForm exactly as spelled.
     */
    private String SignForm;

    public String getSignForm() {
        return SignForm;
    }

    public void setSignForm(String signForm) {
        this.SignForm = signForm;
    }

    /**
     * CitizenId : 图文者id
     * Remark : null
     * State : 1
     * FromTime : 签约开始时间
     * ToTime : 签约结束时间
     * ServiceGroupId : 家庭医生团id
     * SignId : 签约Id
     * SignTime : 提交签约的时间
     * ServiceGroupName : 家庭医生团名字
     * LeaderId : 团队领导id
     * LeaderName : 团队领导名字
     * Intro : 家庭医生团队描述
     * UpperBound : 容纳的签约人数上限，（-1表示无上限）
     * SignedCount : 已经签约的医生团数量
     * Activited : 是否激活在签
     * ServiceAreaId : 签约的服务支持包id
     * ServiceAreaName : 服务支持包名字
     * Region : 签约区域id
     * RegionName : 签约区域名字
     */

    @SerializedName("CitizenId")
    private String citizenId;
    /**
     * remark is typed Object, so Gson fills it with whatever shape the JSON holds: null, a String,
     * a Double, a Boolean, a list or a map. Callers must check its type before using it.
     */
    @SerializedName("Remark")
    private Object remark;
    @SerializedName("State")
    private String state;
    @SerializedName("FromTime")
    private String fromTime;
    @SerializedName("ToTime")
    private String toTime;
    @SerializedName("ServiceGroupId")
    private String serviceGroupId;
    @SerializedName("SignId")
    private String signId;
    @SerializedName("SignTime")
    private String signTime;
    @SerializedName("ServiceGroupName")
    private String serviceGroupName;
    @SerializedName("LeaderId")
    private String leaderId;
    @SerializedName("LeaderName")
    private String leaderName;
    @SerializedName("Intro")
    private String intro;
    /**
     * upperBound and signedCount are primitives, so both read 0 when their keys are absent. With
     * an UpperBound of -1 and a SignedCount of 5, a plain signedCount >= upperBound test is true,
     * so the -1 case has to be checked first.
     */
    @SerializedName("UpperBound")
    private int upperBound;
    @SerializedName("SignedCount")
    private int signedCount;
    /**
     * activited is a primitive boolean and reads false when its key is missing.
     */
    @SerializedName("Activited")
    private boolean activited;
    @SerializedName("ServiceAreaId")
    private String serviceAreaId;
    @SerializedName("ServiceAreaName")
    private String serviceAreaName;
    @SerializedName("Region")
    private String region;
    @SerializedName("RegionName")
    private String regionName;

    public String getCitizenId() {
        return citizenId;
    }

    public void setCitizenId(String citizenId) {
        this.citizenId = citizenId;
    }

    public String getFromTime() {
        return fromTime;
    }

    public void setFromTime(String fromTime) {
        this.fromTime = fromTime;
    }

    public String getSignId() {
        return signId;
    }

    public void setSignId(String signId) {
        this.signId = signId;
    }

    public Object getRemark() {
        return remark;
    }

    public void setRemark(Object remark) {
        this.remark = remark;
    }

    public String getServiceGroupId() {
        return serviceGroupId;
    }

    public void setServiceGroupId(String serviceGroupId) {
        this.serviceGroupId = serviceGroupId;
    }

    public String getSignTime() {
        return signTime;
    }

    public void setSignTime(String signTime) {
        this.signTime = signTime;
    }

    /**
     * Returns "" instead of null and also writes that "" back into the field. After the first call
     * the record holds an empty state rather than null, so callers can use equals without a null
     * check. A later Gson serialization of the same object then writes State as an empty string
     * instead of leaving it out.
     */
    public String getState() {
        if(state==null){
            state = "";
        }
        return (state);
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getToTime() {
        return toTime;
    }

    public void setToTime(String toTime) {
        this.toTime = toTime;
    }

    public String getServiceGroupName() {
        return serviceGroupName;
    }

    public void setServiceGroupName(String serviceGroupName) {
        this.serviceGroupName = serviceGroupName;
    }

    public String getLeaderId() {
        return leaderId;
    }

    public void setLeaderId(String leaderId) {
        this.leaderId = leaderId;
    }

    public String getLeaderName() {
        return leaderName;
    }

    public void setLeaderName(String leaderName) {
        this.leaderName = leaderName;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public int getUpperBound() {
        return upperBound;
    }

    public void setUpperBound(int upperBound) {
        this.upperBound = upperBound;
    }

    public int getSignedCount() {
        return signedCount;
    }

    public void setSignedCount(int signedCount) {
        this.signedCount = signedCount;
    }

    public String getServiceAreaId() {
        return serviceAreaId;
    }

    public void setServiceAreaId(String serviceAreaId) {
        this.serviceAreaId = serviceAreaId;
    }

    public boolean isActivited() {
        return activited;
    }

    public void setActivited(boolean activited) {
        this.activited = activited;
    }

    public String getServiceAreaName() {
        return serviceAreaName;
    }

    public void setServiceAreaName(String serviceAreaName) {
        this.serviceAreaName = serviceAreaName;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getRegionName() {
        return regionName;
    }

    public void setRegionName(String regionName) {
        this.regionName = regionName;
    }
}
