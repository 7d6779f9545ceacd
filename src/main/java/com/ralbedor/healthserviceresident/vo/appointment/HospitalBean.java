/*
 * Describes one hospital as returned in JSON: identity, grade, nicknames, location, booking rules
 * and display texts such as cover, intro and feature. Some fields are annotated lowercase names,
 * and others are capitalized names that map by field name. getName is the only getter that
 * substitutes a value for null, and it does so by storing "" back into the field.
 */
package com.ralbedor.healthserviceresident.vo.appointment;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class HospitalBean implements Serializable {

  /**
   * Id, Name : "协和医院", GradeDesc : "三级甲等", Sn, Spelling: "xiehe", Region : "武昌区",
   * Address, Latitude: 23.2532245 地图纬度, Longitude: 87.4325345 地图经度, CoverUrl,
   * Intro: "北京协和医院", Feature : "特色特色,特色特色", OrderDetial, TicketDetial
   **/

  private String Id;
  private String Name;
  private String GradeDesc;
  /**
   * Nicks maps to a list that stays null when the key is absent. getNicksX returns this same list
   * object, so changes made through it change the bean.
   */
  @SerializedName("Nicks")
  private List<String> nicksX;
  /**
   * Sn is a primitive int, so an absent key leaves it at 0, which cannot be told apart from an
   * explicit 0.
   */
  private int Sn;

  public int getSn() {
    return Sn;
  }

  public void setSn(int sn) {
    Sn = sn;
  }

  private String Spelling;
  private String Region;
  private String Address;

  /**
   * 地图纬度
   ***/
  @SerializedName("Latitude")
  private double latitude;
  /**
   * Both coordinates are primitive doubles that stay 0.0 when absent.
   */
  @SerializedName("Longitude")
  private double longitude;

  /**
   * CanBook可预约
   **/
  private boolean CanBook;

  /**
   * CanBook is false unless the payload sets it, so a hospital whose JSON omits the key reads as
   * not bookable.
   */
  public boolean isCanBook() {
    return CanBook;
  }

  public void setCanBook(boolean canBook) {
    CanBook = canBook;
  }

  /**
   * bookDays stays 0 and canBookToday stays false when their keys are absent, and nothing here
   * relates either one to CanBook.
   */
  @SerializedName("BookDays")
  private int bookDays;
  @SerializedName("CanBookToday")
  private boolean canBookToday;

  private String CoverUrl;
  private String Intro;
  private String IntroUrl;
  private String Feature;
  private String OrderDetial;
  private String TicketDetial;

  public String getId() {
    return Id;
  }

  public void setId(String id) {
    Id = id;
  }

  public String getName() {
    // Storing "" on the first read of a null name changes the bean, so later serialization sends
    // an empty name instead of leaving the key out.
    if (Name == null) {
      Name = "";
    }
    return Name;
  }

  public void setName(String name) {
    Name = name;
  }

  public String getGradeDesc() {
    return GradeDesc;
  }

  public void setGradeDesc(String gradeDesc) {
    GradeDesc = gradeDesc;
  }

  public String getSpelling() {
    return Spelling;
  }

  public void setSpelling(String spelling) {
    Spelling = spelling;
  }

  public String getRegion() {
    return Region;
  }

  public void setRegion(String region) {
    Region = region;
  }

  public String getAddress() {
    return Address;
  }

  public void setAddress(String address) {
    Address = address;
  }

  public double getLatitude() {
    return latitude;
  }

  public void setLatitude(double latitude) {
    this.latitude = latitude;
  }

  public double getLongitude() {
    return longitude;
  }

  public void setLongitude(double longitude) {
    this.longitude = longitude;
  }

  public String getCoverUrl() {
    return CoverUrl;
  }

  public void setCoverUrl(String coverUrl) {
    CoverUrl = coverUrl;
  }

  public String getIntro() {
    return Intro;
  }

  public void setIntro(String intro) {
    Intro = intro;
  }

  public String getIntroUrl() {
    return IntroUrl;
  }

  public void setIntroUrl(String introUrl) {
    IntroUrl = introUrl;
  }

  public String getFeature() {
    return Feature;
  }

  public void setFeature(String feature) {
    Feature = feature;
  }

  public String getOrderDetial() {
    return OrderDetial;
  }

  public void setOrderDetial(String orderDetial) {
    OrderDetial = orderDetial;
  }

  public String getTicketDetial() {
    return TicketDetial;
  }

  public void setTicketDetial(String ticketDetial) {
    TicketDetial = ticketDetial;
  }

  public int getBookDays() {
    return bookDays;
  }

  public void setBookDays(int bookDays) {
    this.bookDays = bookDays;
  }

  public boolean isCanBookToday() {
    return canBookToday;
  }

  public void setCanBookToday(boolean canBookToday) {
    this.canBookToday = canBookToday;
  }

  public List<String> getNicksX() {
    return nicksX;
  }

  public void setNicksX(List<String> nicksX) {
    this.nicksX = nicksX;
  }
}
