/*
 * Holds the result of an appointment booking call, bound from JSON by Gson through the
 * @SerializedName keys and, for unannotated fields, the field names themselves. It carries the
 * success flag and message, whether payment is needed, the appointment number and cost, and the
 * payment details. Beyond Gson binding it is plain accessors with no logic.
 */
package com.ralbedor.healthserviceresident.vo.appointment;

import com.google.gson.annotations.SerializedName;

public class AppointmentResultBean {
  /**
   * "IsSuccess": true, "Message": "约号成功!", "IsNeedPay": false，//是否需要支付 "appoint_no":
   * //挂号单号 "cost":10.0, //挂号费用 "Notity_Url":"",//
   * 支付成功之后回调地址 "PayUrl":"",//生成的支付链接
   **/
  @SerializedName("IsSuccess")
  private boolean isSuccess;
  @SerializedName("Message")
  private String message;
  /**
   * 是否需要支付标志
   **/
  @SerializedName("IsNeedPay")
  private boolean isNeedPay;
  /**
   * With no annotation, Gson's default naming matches these fields by their exact names, so
   * renaming any of them changes the JSON key they bind to.
   */
  private String appoint_no;
  /**
   * Read as a float, so a sample value such as 10.0 arrives as 10.0f.
   */
  private float cost;
  private String Notity_Url;

  private String PayUrl;
  private String PayId;
  private String PayType;
  private String PaySubmitTime;
  private String ReturlUrl;

  /**
   * Both isIsSuccess and isSuccess read this same field, and setIsSuccess and setSuccess both
   * write it, so either pair can be used.
   */
  public boolean isIsSuccess() {
    return isSuccess;
  }

  public void setIsSuccess(boolean isSuccess) {
    this.isSuccess = isSuccess;
  }

  public String getMessage() {
    return message;
  }

  public void setMessage(String message) {
    this.message = message;
  }

  /**
   * As with the success flag, isIsNeedPay/isNeedPay and setIsNeedPay/setNeedPay share one field.
   */
  public boolean isIsNeedPay() {
    return isNeedPay;
  }

  public void setIsNeedPay(boolean isNeedPay) {
    this.isNeedPay = isNeedPay;
  }

  /**
   * Declared among the accessors and bound to the "RegCacheID" key.
   */
  @SerializedName("RegCacheID")
  private String regCacheID;

  public String getRegCacheID() {
    return regCacheID;
  }

  public void setRegCacheID(String regCacheID) {
    this.regCacheID = regCacheID;
  }

  public String getAppoint_no() {
    return appoint_no;
  }

  public void setAppoint_no(String appoint_no) {
    this.appoint_no = appoint_no;
  }

  public boolean isSuccess() {
    return isSuccess;
  }

  public void setSuccess(boolean isSuccess) {
    this.isSuccess = isSuccess;
  }

  public boolean isNeedPay() {
    return isNeedPay;
  }

  public void setNeedPay(boolean isNeedPay) {
    this.isNeedPay = isNeedPay;
  }

  public float getCost() {
    return cost;
  }

  public void setCost(float cost) {
    this.cost = cost;
  }

  public String getNotity_Url() {
    return Notity_Url;
  }

  public void setNotity_Url(String notity_Url) {
    // The parameter's name differs from the field's in case, so the field is assigned without
    // this.
    Notity_Url = notity_Url;
  }

  public String getPayUrl() {
    return PayUrl;
  }

  public void setPayUrl(String payUrl) {
    PayUrl = payUrl;
  }

  public String getPayId() {
    return PayId;
  }

  public void setPayId(String payId) {
    PayId = payId;
  }

  public String getPayType() {
    return PayType;
  }

  public void setPayType(String payType) {
    PayType = payType;
  }

  public String getPaySubmitTime() {
    return PaySubmitTime;
  }

  public void setPaySubmitTime(String paySubmitTime) {
    PaySubmitTime = paySubmitTime;
  }

  public String getReturlUrl() {
    return ReturlUrl;
  }

  public void setReturlUrl(String returlUrl) {
    ReturlUrl = returlUrl;
  }

}
