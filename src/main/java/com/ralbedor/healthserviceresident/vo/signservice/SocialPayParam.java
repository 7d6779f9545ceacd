/*
 * Gathers the values one card payment call sends and gets back. These cover the ID type and
 * number, phone and VCode, the signing org and team, address, personal details, amounts and
 * operator details. They also include the trade, period and sign fields that are filled after
 * payment. Only vCode and mobile are pinned, to the keys VCode and Mobile; every other field is
 * written under its own Java name, so renaming one changes the wire key. Each member is a plain
 * get/set pair with no validation, and the int amounts default to 0 when never set.
 */
package com.ralbedor.healthserviceresident.vo.signservice;

import com.google.gson.annotations.SerializedName;

/**
 * 社保刷卡支付参数
 *
 */
public class SocialPayParam {

    /**
     * Kept as a string code, and nothing checks that it is one of the listed values.
     */
    private String cardType;//0	身份证；1	户口簿；2	军官证；3	护照；8	其他证件
    private String cardNum;//证件号码
    /**
     * Without the annotation Gson would use the key vCode; the annotation makes it VCode.
     */
    @SerializedName("VCode")
    private String vCode;
    @SerializedName("Mobile")
    private String mobile;//	居民电话
    private String orgID;//签约机构编码
    private String teamID;//签约团队编码
    private String area;//居住地所属单位
    private String street;//详细地址
    /**
     * Nothing here fills it; it holds whatever the caller sets, and it stays null until then.
     */
    private String tradeID;//	支付流水号ID(查询支付结果接口需要该参数)
    /**
     * The doctor ID card and phone are free strings with no format check.
     */
    private String doctorIDcard;
    private String doctorPhone;
    private String realName;//	姓名
    private String nation;//	民族
    private String sex;//	性别
    private String birthDay;//	出生年月
    private String periodStart;//	套餐生效期始	String	支付成功时获得该参数
    /**
     * Marks the end of the period that periodStart begins, and like it stays null until set.
     */
    private String periodEnd;
    /**
     * Amounts are ints with no unit given here, so an amount never set reads as 0, the same as a
     * real zero payment.
     */
    private int personalPayment;//个人缴费金额
    /**
     * The spelling is also the JSON key, since no annotation pins it, so correcting it would
     * change the key that is sent.
     */
    private int fundPyment;//基金缴费金额
    /**
     * An int flag rather than a boolean, so any value other than 0 or 1 is stored without
     * complaint.
     */
    private int isDeduction;//是否减免0：未减免, 1：减免
    private String personalPhone;//个人联系电话
    private String memo;//缴费备注
    private String operatorName;//	缴费操作员	String	coder
    /**
     * Kept as a string so codes such as "01" keep their leading zero, which an int field would
     * drop.
     */
    private String srcType;//	操作员贡献类型	String	01：系统支付，02：现场支付
    private String operatorIDCard;//	缴费操作员身份证

    private String operatorCode;//	缴费操作员工号
    /**
     * Null until set; it belongs with tradeID and the period fields on the result side rather than
     * the request side.
     */
    private String signNO;//	签约编码	支付成功时获得该参数
    /**
     * These four amounts follow the names of the should-pay fields in SocialPayBill, but nothing
     * here copies values across, so they stay 0 until set.
     */
    private int cashPayment;
    private int personPayment;
    private int socialPayment;
    private int subsidyPayment;

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getVCode() {
        return vCode;
    }

    /**
     * The parameter is named VCode yet writes vCode, the field that serializes under the key
     * VCode.
     */
    public void setVCode(String VCode) {
        this.vCode = VCode;
    }

    public String getCardNum() {
        return cardNum;
    }

    public void setCardNum(String cardNum) {
        this.cardNum = cardNum;
    }

    public String getCardType() {
        return cardType;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }
    public String getNation() {
        return nation;
    }

    public void setNation(String nation) {
        this.nation = nation;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getBirthDay() {
        return birthDay;
    }

    public void setBirthDay(String birthDay) {
        this.birthDay = birthDay;
    }

    public String getTradeID() {
        return tradeID;
    }

    public void setTradeID(String tradeID) {
        this.tradeID = tradeID;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getStreet() {
        return street;
    }

    public void setStreet(String street) {
        this.street = street;
    }
    public String getPeriodStart() {
        return periodStart;
    }

    public void setPeriodStart(String periodStart) {
        this.periodStart = periodStart;
    }

    public String getPeriodEnd() {
        return periodEnd;
    }

    public void setPeriodEnd(String periodEnd) {
        this.periodEnd = periodEnd;
    }

    public String getOrgID() {
        return orgID;
    }

    public void setOrgID(String orgID) {
        this.orgID = orgID;
    }

    public String getTeamID() {
        return teamID;
    }

    public void setTeamID(String teamID) {
        this.teamID = teamID;
    }

    public String getDoctorIDcard() {
        return doctorIDcard;
    }

    public void setDoctorIDcard(String doctorIDcard) {
        this.doctorIDcard = doctorIDcard;
    }

    public String getDoctorPhone() {
        return doctorPhone;
    }

    public void setDoctorPhone(String doctorPhone) {
        this.doctorPhone = doctorPhone;
    }

    public int getPersonalPayment() {
        return personalPayment;
    }

    public void setPersonalPayment(int personalPayment) {
        this.personalPayment = personalPayment;
    }

    public int getFundPyment() {
        return fundPyment;
    }

    public void setFundPyment(int fundPyment) {
        this.fundPyment = fundPyment;
    }

    public int getIsDeduction() {
        return isDeduction;
    }

    public void setIsDeduction(int isDeduction) {
        this.isDeduction = isDeduction;
    }

    public String getPersonalPhone() {
        return personalPhone;
    }

    public void setPersonalPhone(String personalPhone) {
        this.personalPhone = personalPhone;
    }

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public String getOperatorName() {
        return operatorName;
    }

    public void setOperatorName(String operatorName) {
        this.operatorName = operatorName;
    }

    public String getSrcType() {
        return srcType;
    }

    public void setSrcType(String srcType) {
        this.srcType = srcType;
    }

    public String getOperatorIDCard() {
        return operatorIDCard;
    }

    public void setOperatorIDCard(String operatorIDCard) {
        this.operatorIDCard = operatorIDCard;
    }

    public String getOperatorCode() {
        return operatorCode;
    }

    public void setOperatorCode(String operatorCode) {
        this.operatorCode = operatorCode;
    }

    public String getSignNO() {
        return signNO;
    }

    public void setSignNO(String signNO) {
        this.signNO = signNO;
    }

    public int getCashPayment() {
        return cashPayment;
    }

    public void setCashPayment(int cashPayment) {
        this.cashPayment = cashPayment;
    }

    public int getPersonPayment() {
        return personPayment;
    }

    public void setPersonPayment(int personPayment) {
        this.personPayment = personPayment;
    }

    public int getSocialPayment() {
        return socialPayment;
    }

    public void setSocialPayment(int socialPayment) {
        this.socialPayment = socialPayment;
    }

    public int getSubsidyPayment() {
        return subsidyPayment;
    }

    public void setSubsidyPayment(int subsidyPayment) {
        this.subsidyPayment = subsidyPayment;
    }
}
