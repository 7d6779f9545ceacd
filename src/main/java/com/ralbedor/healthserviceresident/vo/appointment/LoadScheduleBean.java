/*
 * Holds one schedule slot as returned in JSON: date, half-day type and name, registration level,
 * source type, an enabled flag with a stop reason, total and remaining counts, price and a today
 * flag. No field has SerializedName, so each JSON key comes from the field name as written, such
 * as SC_Date. The fields are declared below their accessors, and every getter returns the stored
 * value unchanged.
 */
package com.ralbedor.healthserviceresident.vo.appointment;

public class LoadScheduleBean {

  /**
   * ScheduleID":"xxx", "SC_Date":"2015-04-21", "SC_NoonType":"AM",//上下午 "RegLevelCode":"3",
   * (1,"专家号"),(2,"普通号"),(3,"门急诊"),(4,"精神一科"),(5,"急诊病房") "SC_Enable":true,
   * "SC_StopReason":"排班停用",//停班原因 "SC_Total": "13",//总号源数 "SC_Current":
   * "5",//剩余号源数 "SC_NoonName":"上午", "SC_Source":"1",//号源类型 （1，约号 2，COMS取第号池） "isToday":true
   **/

  private String ScheduleID;

  public String getScheduleID() {
    return ScheduleID;
  }

  public void setScheduleID(String scheduleID) {
    ScheduleID = scheduleID;
  }

  public String getSC_Date() {
    return SC_Date;
  }

  public void setSC_Date(String sC_Date) {
    SC_Date = sC_Date;
  }

  public String getSC_NoonType() {
    return SC_NoonType;
  }

  public void setSC_NoonType(String sC_NoonType) {
    SC_NoonType = sC_NoonType;
  }

  public String getSC_NoonName() {
    return SC_NoonName;
  }

  public void setSC_NoonName(String sC_NoonName) {
    SC_NoonName = sC_NoonName;
  }

  /**
   * SC_Enable stays false when absent, so a slot whose JSON lacks the key reads as disabled.
   */
  public boolean isSC_Enable() {
    return SC_Enable;
  }

  public void setSC_Enable(boolean sC_Enable) {
    SC_Enable = sC_Enable;
  }

  public String getSC_StopReason() {
    return SC_StopReason;
  }

  public void setSC_StopReason(String sC_StopReason) {
    SC_StopReason = sC_StopReason;
  }

  /**
   * The counts are ints, so an absent key leaves 0, and a slot with nothing remaining looks the
   * same as one missing SC_Current.
   */
  public int getSC_Total() {
    return SC_Total;
  }

  public void setSC_Total(int sC_Total) {
    SC_Total = sC_Total;
  }

  public int getSC_Current() {
    return SC_Current;
  }

  public void setSC_Current(int sC_Current) {
    SC_Current = sC_Current;
  }

  public String getSC_Price() {
    return SC_Price;
  }

  public void setSC_Price(String sC_Price) {
    SC_Price = sC_Price;
  }

  /**
   * The accessor is named isIsToday because the field itself is isToday, which is also its JSON
   * key.
   */
  public boolean isIsToday() {
    return isToday;
  }

  public void setIsToday(boolean isToday) {
    this.isToday = isToday;
  }

  /**
   * RegLevelCode stays a raw string, and no mapping to the level names in the class comment
   * happens here because RegLevelName carries the name separately.
   */
  public String getRegLevelCode() {
    return RegLevelCode;
  }

  public void setRegLevelCode(String regLevelCode) {
    RegLevelCode = regLevelCode;
  }

  public String getRegLevelName() {
    return RegLevelName;
  }

  public void setRegLevelName(String regLevelName) {
    RegLevelName = regLevelName;
  }

  public String getSC_Source() {
    return SC_Source;
  }

  public void setSC_Source(String sC_Source) {
    SC_Source = sC_Source;
  }

  private String RegLevelCode;
  private String RegLevelName;
  private String SC_Source;
  private String SC_Date;
  private String SC_NoonType;
  private String SC_NoonName;
  private boolean SC_Enable;
  private String SC_StopReason;
  private int SC_Total;
  private int SC_Current;
  /**
   * SC_Price is text, so any amount arithmetic requires the caller to parse it first.
   */
  private String SC_Price;
  private boolean isToday;

}
