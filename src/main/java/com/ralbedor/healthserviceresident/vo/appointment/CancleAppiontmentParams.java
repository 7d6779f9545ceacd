/*
 * Collects the parameters for cancelling a registration: a registration cache id or a center
 * record id, a remark and a hospital code. Each value is a private String with a plain getter and
 * setter, and nothing here ensures that exactly one of the two ids is set.
 */
package com.ralbedor.healthserviceresident.vo.appointment;

public class CancleAppiontmentParams {

  /**
   * 取消挂号所需要的参数 { "RegCacheID":"", //RegCacheID
   * or CenterRecordId 2选一 "CenterRecordId":"", "Remark": "取消了", } HospitalCode： 医院代码
   **/
  private String RegCacheID;
  private String CenterRecordId;
  private String Remark;

  public String getRegCacheID() {
    return RegCacheID;
  }

  public void setRegCacheID(String regCacheID) {
    RegCacheID = regCacheID;
  }

  public String getCenterRecordId() {
    return CenterRecordId;
  }

  public void setCenterRecordId(String centerRecordId) {
    CenterRecordId = centerRecordId;
  }

  public String getRemark() {
    return Remark;
  }

  public void setRemark(String remark) {
    Remark = remark;
  }

  private String HospitalCode;

  public String getHospitalCode() {
    return HospitalCode;
  }

  public void setHospitalCode(String hospitalCode) {
    HospitalCode = hospitalCode;
  }
}
