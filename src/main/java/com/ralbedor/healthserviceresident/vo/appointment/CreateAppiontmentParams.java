/*
 * Carries the values for a registration request: patient identity and contact details, the chosen
 * schedule slot, department, doctor and register type, fees, and a group of FD_ prefixed strings.
 * Only the department, doctor and register type fields carry SerializedName, so the rest are
 * written under their Java field names according to the Gson naming policy in use. Several strings
 * start as "" rather than null, and getRegisterType fills in a default when the value is empty.
 * The class comment marks Name and HospitalCode as required, but nothing here checks either one.
 */
package com.ralbedor.healthserviceresident.vo.appointment;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CreateAppiontmentParams implements Serializable {

  /**
   * 创建挂号 根据预约规则，向某医院发送挂号请求 HospitalCode： 医院代码 {
   * "Name" : "xxx",//就诊人，必填项 "ChargeType":"0",//就诊类型 "IdNO":"",//身份证
   * "RegisterType":"普通门诊" "McardNO": "",//市民卡号 "Adress" : "xxxx",//地址 "PhoneNumber":"",
   * "ScheduleID" : "xxx",//排班号 "SubPeriod" : "上午",//中文 时段，如 上午下午 "SubPeriodID":"AM",
   * "ScDate" : "2015-04-23",//日期 "DepartmentId":"xxxx", "DepartName":"肝胆外科",//科室
   * "DoctorId":"xxxx", "DoctorName":"xxx",//专家 "HospitalCode": "xxxx" //医院Code必填字段 }
   **/
  private String hospitalCode;
  private String name;
  private String chargeType;
  private String idNO;
  private String mcardNO;
  private String adress;
  private String phoneNumber;

  public String getPayMoney() {
    return PayMoney;
  }

  public void setPayMoney(String payMoney) {
    PayMoney = payMoney;
  }

  /**
   * PayMoney is declared after its accessors and starts as null, unlike GHF and ZLF below, which
   * start as "".
   */
  private String PayMoney;

  public String getHospitalCode() {
    return hospitalCode;
  }

  public void setHospitalCode(String hospitalCode) {
    this.hospitalCode = hospitalCode;
  }

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public String getChargeType() {
    return chargeType;
  }

  public void setChargeType(String chargeType) {
    this.chargeType = chargeType;
  }

  public String getIdNO() {
    return idNO;
  }

  public void setIdNO(String idNO) {
    this.idNO = idNO;
  }

  public String getMcardNO() {
    return mcardNO;
  }

  public void setMcardNO(String mcardNO) {
    this.mcardNO = mcardNO;
  }

  public String getAdress() {
    return adress;
  }

  public void setAdress(String adress) {
    this.adress = adress;
  }

  public String getPhoneNumber() {
    return phoneNumber;
  }

  public void setPhoneNumber(String phoneNumber) {
    this.phoneNumber = phoneNumber;
  }

  /**
   * These four fields select the booked slot. They start as null, and nothing checks that they
   * come from the same schedule entry.
   */
  private String scheduleID;
  private String subPeriod;
  private String subPeriodID;
  private String scDate;
  /**
   * From here through RegisterType the annotations fix the JSON keys, so renaming these Java
   * fields leaves the wire format unchanged.
   */
  @SerializedName("DepartmentId")
  private String departmentId;
  @SerializedName("DepartName")
  private String departName;
  @SerializedName("DoctorId")
  private String doctorId;
  @SerializedName("DoctorName")
  private String doctorName;

  /**
   * 普通门诊/ 专家门诊
   **/
  @SerializedName("RegisterType")
  private String registerType;

  public String getScheduleID() {
    return scheduleID;
  }

  public void setScheduleID(String scheduleID) {
    this.scheduleID = scheduleID;
  }

  public String getSubPeriod() {
    return subPeriod;
  }

  public void setSubPeriod(String subPeriod) {
    this.subPeriod = subPeriod;
  }

  public String getSubPeriodID() {
    return subPeriodID;
  }

  public void setSubPeriodID(String subPeriodID) {
    this.subPeriodID = subPeriodID;
  }

  public String getScDate() {
    return scDate;
  }

  public void setScDate(String scDate) {
    this.scDate = scDate;
  }

  public String getDepartmentId() {
    return departmentId;
  }

  public void setDepartmentId(String departmentId) {
    this.departmentId = departmentId;
  }

  public String getDepartName() {
    return departName;
  }

  public void setDepartName(String departName) {
    this.departName = departName;
  }

  public String getDoctorId() {
    return doctorId;
  }

  public void setDoctorId(String doctorId) {
    this.doctorId = doctorId;
  }

  public String getDoctorName() {
    return doctorName;
  }

  public void setDoctorName(String doctorName) {
    this.doctorName = doctorName;
  }

  public String getRegisterType() {
    // Writes "普通门诊" into the field when it is null or empty, so the first call changes the object.
    // Gson reads fields, not getters, so serializing before any call to this getter still sends
    // the unset value.
    if (TextUtils.isEmpty(registerType)) {
      registerType = "普通门诊";
    }
    return registerType;
  }

  public void setRegisterType(String registerType) {
    this.registerType = registerType;
  }


  /**
   * GHF, ZLF, date_Week_Noon and appointmentNumber start as "", so their getters return null only
   * if a setter has stored null.
   */
  private String GHF = "";
  private String ZLF = "";
  private String date_Week_Noon = "";
  private String appointmentNumber = "";

  public String getGHF() {
    return GHF;
  }

  public void setGHF(String gHF) {
    GHF = gHF;
  }

  public String getZLF() {
    return ZLF;
  }

  public void setZLF(String zLF) {
    ZLF = zLF;
  }

  public String getDate_Week_Noon() {
    return date_Week_Noon;
  }

  public void setDate_Week_Noon(String date_Week_Noon) {
    this.date_Week_Noon = date_Week_Noon;
  }

  public String getAppointmentNumber() {
    return appointmentNumber;
  }

  public void setAppointmentNumber(String appointmentNumber) {
    this.appointmentNumber = appointmentNumber;
  }

  /**
   * source also starts as "" and is passed through without checks.
   */
  private String source = "";

  public String getSource() {
    return source;
  }

  public void setSource(String source) {
    this.source = source;
  }

  /**
   * All seven FD_ fields start as "" and are plain pass-through values that nothing here
   * validates.
   */
  private String FD_IdNum = "";

  private String FD_Name = "";

  private String FD_Community = "";

  private String FD_Area = "";

  private String FD_CertifiedNo = "";

  private String FD_PhoneNo = "";

  private String FD_PracticeId = "";

  public String getFD_IdNum() {
    return FD_IdNum;
  }

  public void setFD_IdNum(String fD_IdNum) {
    FD_IdNum = fD_IdNum;
  }

  public String getFD_Name() {
    return FD_Name;
  }

  public void setFD_Name(String fD_Name) {
    FD_Name = fD_Name;
  }

  public String getFD_Community() {
    return FD_Community;
  }

  public void setFD_Community(String fD_Community) {
    FD_Community = fD_Community;
  }

  public String getFD_Area() {
    return FD_Area;
  }

  public void setFD_Area(String fD_Area) {
    FD_Area = fD_Area;
  }

  public String getFD_CertifiedNo() {
    return FD_CertifiedNo;
  }

  public void setFD_CertifiedNo(String fD_CertifiedNo) {
    FD_CertifiedNo = fD_CertifiedNo;
  }

  public String getFD_PhoneNo() {
    return FD_PhoneNo;
  }

  public void setFD_PhoneNo(String fD_PhoneNo) {
    FD_PhoneNo = fD_PhoneNo;
  }

  public String getFD_PracticeId() {
    return FD_PracticeId;
  }

  public void setFD_PracticeId(String fD_PracticeId) {
    FD_PracticeId = fD_PracticeId;
  }

  /**
   * Defaults to false. Gson uses the field name isNeedPay as its key, while the accessors expose
   * the value as isNeedPay() and setNeedPay().
   */
  private boolean isNeedPay = false;

  public boolean isNeedPay() {
    return isNeedPay;
  }

  public void setNeedPay(boolean isNeedPay) {
    this.isNeedPay = isNeedPay;
  }
}
