/*
 * Holds one appointment record as it arrives in JSON and is read through Gson, whose
 * SerializedName annotations map the capitalized wire keys onto the fields. Many string getters
 * replace a null field with a fixed value: most return an empty string, the ID card number returns
 * "--" and the plan name returns "全天". The remaining getters pass null straight through. Because
 * the fields are public, code that reads them directly sees the raw nulls that those getters hide.
 * Every field is a String, boolean or double, so Java serialization of an instance needs nothing
 * beyond implementing Serializable.
 */
package com.ralbedor.healthserviceresident.vo.appointment;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AppointmentRecord implements Serializable {

  /**
   * Id : 数据标识的唯一性 UserId : 可选项，会员本人才会有UserId，其他则为空 ProxyId : 这个字段表示的是
   * 接管了UserId这个账户的代理账户 {如果字段为空或者不存在，且ByProxy为true，则表示该记录是UserId用户自己的记录}
   * "HospitalId", "HospitalName", "PatientIdentifier" ——诊疗卡号 "PatientName" ——就诊人姓名
   * "Mobile" "CardNo" ——身份证 "BookDate" ——预约日期 "AMPM" ——此字段取值 "AM"上午，"PM"下午，"AllDay"全天
   * "PlanId", "PlanName" ——放号计划名称 "DepartmentId", "DepartmentName",
   * "DoctorId":"企业微信号" "DoctorName" "Successed":最终是否成功 "RegisterType":"普通门诊"
   * Successed为true -> "待就诊" "Successed":false
   * 本次挂号失败：CancelTime==null –> "预约失败" CancelTime!=null –>"手动取消"
   * CancelTime=="过号，自动取消" –>"自动取消" 线上预约着的 是 “上午”，“下午”
   */
  @SerializedName("Id")
  public String id;
  @SerializedName("HospitalId")
  public String hospitalId;
  @SerializedName("HospitalName")
  public String hospitalName;
  @SerializedName("PatientIdentifier")
  public String patientIdentifier;
  /**
   * 就诊人姓名
   **/
  @SerializedName("PatientName")
  public String patientName;
  /**
   * 手机号
   **/
  @SerializedName("Mobile")
  public String mobile;
  /**
   * 身份证
   **/
  @SerializedName("CardNo")
  public String cardNo;


  /**
   * 预约日期
   **/
  @SerializedName("BookDate")
  public String bookDate;
  /**
   * 此字段取值 "AM"上午，"PM"下午，"AllDay"全天
   **/
  @SerializedName("AMPM")
  public String amPm;

  @SerializedName("PlanId")
  public String planId;
  @SerializedName("PlanName")
  public String planName;
  @SerializedName("DoctorId")
  public String doctorId;
  @SerializedName("DoctorName")
  public String doctorName;
  @SerializedName("CreationTime")
  private String CreationTimeX;
  @SerializedName("DepartmentId")
  public String departmentId;
  @SerializedName("DepartmentName")
  public String departmentName;


  /**
   * "ProxyId"：这个字段表示的是接管了UserId这个账户的代理账户
   **/
  @SerializedName("ProxyId")
  public String proxyId;
  /**
   * "ByProxy":true, 可选项，会员本人才会 有UserId，其他则为空
   **/
  @SerializedName("ByProxy")
  public boolean byProxy;

  /**
   * "UserId"：可选项，会员本人才会 有UserId，其他则为空
   **/
  @SerializedName("UserId")
  public String userId;
  /**
   * "RegisterType":" 普通门诊"
   **/
  @SerializedName("RegisterType")
  public String registerType;
  /**
   * 最终是否成功，"Successed":最终是否成功 Successed为true -> "待就诊"
   * Successed为false
   */
  @SerializedName("Successed")
  public boolean successed;

  /**
   * 本次挂号失败：CancelTime==null –> "预约失败" CancelTime!=null –>"手动取消" CancelTime=="过号，自动取消"
   * –>"自动取消"
   **/
  public boolean isCancelled() {
    // Returns the Cancelled flag exactly as sent and does not derive it from CancelTimeX or
    // successed, so nothing here keeps those three values consistent with one another.
    return cancelled;
  }

  public String getId() {
    // A missing Id comes back as an empty string rather than null. Callers that compare or key
    // records on it therefore get the same "" for every record without an Id.
    if (id == null) {
      return "";
    }
    return id;
  }

  public void setId(String id) {
    this.id = id;
  }

  public String getUserId() {
    return userId;
  }

  public void setUserId(String userId) {
    this.userId = userId;
  }

  public boolean isByProxy() {
    return byProxy;
  }

  public void setByProxy(boolean byProxy) {
    this.byProxy = byProxy;
  }

  public String getProxyId() {
    return proxyId;
  }

  public void setProxyId(String proxyId) {
    this.proxyId = proxyId;
  }

  public String getCardNo() {
    // A missing card number becomes "--" rather than the empty string the other getters use, so a
    // caller testing for an absent number must check for that text, not for null or "".
    if (cardNo == null) {
      return "--";
    }
    return cardNo;
  }

  public void setCardNo(String cardNo) {
    this.cardNo = cardNo;
  }

  public String getMobile() {
    if (mobile == null) {
      return "";
    }
    return mobile;
  }

  public void setMobile(String mobile) {
    this.mobile = mobile;
  }

  public String getHospitalId() {
    if (hospitalId == null) {
      return "";
    }
    return hospitalId;
  }

  public void setHospitalId(String hospitalId) {
    this.hospitalId = hospitalId;
  }

  public String getHospitalName() {
    if (hospitalName == null) {
      return "";
    }
    return hospitalName;
  }

  public void setHospitalName(String hospitalName) {
    this.hospitalName = hospitalName;
  }

  /**
   * Returns null when DepartmentId was absent, because no default is applied here, unlike
   * getDepartmentName.
   */
  public String getDepartmentId() {
    return departmentId;
  }

  public void setDepartmentId(String departmentId) {
    this.departmentId = departmentId;
  }

  public String getDepartmentName() {
    if (departmentName == null) {
      return "";
    }
    return departmentName;
  }

  public void setDepartmentName(String departmentName) {
    this.departmentName = departmentName;
  }

  public String getDoctorId() {
    return doctorId;
  }

  public void setDoctorId(String doctorId) {
    this.doctorId = doctorId;
  }

  public String getDoctorName() {
    if (doctorName == null) {
      return "";
    }
    return doctorName;
  }

  public void setDoctorName(String doctorName) {
    this.doctorName = doctorName;
  }

  public String getRegisterType() {
    if (registerType == null) {
      return "";
    }
    return registerType;
  }

  public void setRegisterType(String registerType) {
    this.registerType = registerType;
  }

  public String getPatientName() {
    if (patientName == null) {
      return "";
    }
    return patientName;
  }

  public void setPatientName(String patientName) {
    this.patientName = patientName;
  }

  public String getPatientIdentifier() {
    return patientIdentifier;
  }

  public void setPatientIdentifier(String patientIdentifier) {
    this.patientIdentifier = patientIdentifier;
  }

  public String getBookDate() {
    if (bookDate == null) {
      return "";
    }
    return bookDate;
  }

  public void setBookDate(String bookDate) {
    this.bookDate = bookDate;
  }

  /**
   * Returned unchanged, so null when the key is absent. The field comment lists AM, PM and AllDay,
   * but nothing here checks the value against them.
   */
  public String getAmPm() {
    return amPm;
  }

  public void setAmPm(String amPm) {
    this.amPm = amPm;
  }

  public String getPlanId() {
    return planId;
  }

  public void setPlanId(String planId) {
    this.planId = planId;
  }

  public String getPlanName() {
    // An absent plan name yields "全天", the same text the AMPM comment gives for AllDay, so a
    // record without PlanName reads like an all-day plan.
    if (planName == null) {
      return "全天";
    }
    return planName;
  }

  public void setPlanName(String planName) {
    this.planName = planName;
  }

  public boolean isSuccessed() {
    return successed;
  }

  public void setSuccessed(boolean successed) {
    this.successed = successed;
  }


  @SerializedName("SerialNo")
  public String serialNo;
  @SerializedName("Remark")
  public String remark;
  /**
   * This is a primitive, so it stays false when the payload lacks Cancelled, and such a record
   * reads as not cancelled.
   */
  @SerializedName("Cancelled")
  public boolean cancelled;
  /**
   * Raw CancelTime text is kept without parsing and its getter returns it unchanged, null
   * included. Callers that separate the failure cases described in the class comment must
   * null-check and compare the text themselves.
   */
  @SerializedName("CancelTime")
  private String CancelTimeX;

  public String getSerialNo() {
    if (serialNo == null) {
      return "";
    }
    return serialNo;
  }

  public void setSerialNo(String serialNo) {
    this.serialNo = serialNo;
  }

  public String getRemark() {
    if (remark == null) {
      return "";
    }
    return remark;
  }

  public void setRemark(String remark) {
    this.remark = remark;
  }

  public void setCancelled(boolean cancelled) {
    this.cancelled = cancelled;
  }

  public String getCancelTimeX() {
    return CancelTimeX;
  }

  public void setCancelTimeX(String cancelTimeX) {
    CancelTimeX = cancelTimeX;
  }

  public String getCreationTimeX() {
    // Creation time is returned as raw text, with "" standing in for an absent value, and no date
    // parsing happens here.
    if (CreationTimeX == null) {
      return "";
    }
    return CreationTimeX;
  }

  public void setCreationTimeX(String creationTimeX) {
    CreationTimeX = creationTimeX;
  }


  /**
   * Latitude and Longitude carry no SerializedName, so their JSON keys come from the field names
   * under the Gson instance's naming policy. When absent they stay 0.0, which cannot be told apart
   * from a real coordinate of zero.
   */
  private double Latitude;
  private double Longitude;

  public double getLatitude() {
    return Latitude;
  }

  public void setLatitude(double latitude) {
    Latitude = latitude;
  }

  public double getLongitude() {
    return Longitude;
  }

  public void setLongitude(double longitude) {
    Longitude = longitude;
  }

  /**
   * PayMoney is held as text and its getter returns null when the value is absent, so any
   * arithmetic requires the caller to parse it first.
   */
  private String PayMoney;

  public String getPayMoney() {
    return PayMoney;
  }

  public void setPayMoney(String payMoney) {
    PayMoney = payMoney;
  }

  @SerializedName("Spelling")
  private String spelling;

  public String getSpelling() {
    if (spelling == null) {
      return "";
    }
    return spelling;
  }

  public void setSpelling(String spelling) {
    this.spelling = spelling;
  }

  /**
   * ProxyName is matched by its field name and, like proxyId, is returned as null when absent.
   */
  private String ProxyName;

  public String getProxyName() {
    return ProxyName;
  }

  public void setProxyName(String proxyName) {
    ProxyName = proxyName;
  }
}
