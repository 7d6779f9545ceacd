/*
 * Holds one temperature reading that Gson maps from JSON, and is Serializable so a record can go
 * through Java serialization. Every accessor is a plain get or set with no conversion.
 */
package com.ralbedor.healthserviceresident.vo.healthdata;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 体温实体类
 * 
 */
public class TPData implements Serializable{

	@SerializedName("UID")
	private String uid;
	@SerializedName("DeviceCode")
	private String deviceCode;
	@SerializedName("TestTime")
	private String testTime;
	@SerializedName("TempValue")
	private String tempValue;
	/**
	 * TempValue and TempState are both raw strings, and nothing here checks that they agree or
	 * that the value is numeric.
	 */
	@SerializedName("TempState")
	private String tempState;
	/**
	 * Left at 0 when the Rank key is absent; no code list is given for this rank.
	 */
	@SerializedName("Rank")
	private int rank;
	@SerializedName("DataSourse")
	private String dataSourse;//测量位置


	public String getTempValue() {
		return tempValue;
	}

	public void setTempValue(String tempValue) {
		this.tempValue = tempValue;
	}

	public String getTestTime() {
		return testTime;
	}

	public void setTestTime(String testTime) {
		this.testTime = testTime;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getDeviceCode() {
		return deviceCode;
	}

	public void setDeviceCode(String deviceCode) {
		this.deviceCode = deviceCode;
	}

	public String getTempState() {
		return tempState;
	}

	public void setTempState(String tempState) {
		this.tempState = tempState;
	}

	public int getRank() {
		return rank;
	}

	public void setRank(int rank) {
		this.rank = rank;
	}

	public String getDataSourse() {
		return dataSourse;
	}

	public void setDataSourse(String dataSourse) {
		this.dataSourse = dataSourse;
	}

}
