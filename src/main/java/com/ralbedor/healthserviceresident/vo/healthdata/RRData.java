/*
 * Holds one BreathRate reading that Gson maps from JSON, together with UID, device code, test
 * time, rank and measurement position. Each field is reached through a plain accessor, with no
 * parsing or checks.
 */
package com.ralbedor.healthserviceresident.vo.healthdata;

import com.google.gson.annotations.SerializedName;

/**
 * 呼吸实体类
 * 
 */
public class RRData {

	@SerializedName("UID")
	private String uid;
	@SerializedName("DeviceCode")
	private String deviceCode;
	@SerializedName("TestTime")
	private String testTime;
	/**
	 * Kept and returned as the raw string, unlike the HeartI values in NoiseData, so callers must
	 * parse it themselves.
	 */
	@SerializedName("BreathRate")
	private String breathRate;
	/**
	 * A missing Rank key leaves 0, which is outside the three listed codes.
	 */
	@SerializedName("Rank")
	private int rank;//正常（3）,偏低（2），偏高（1）
	@SerializedName("DataSourse")
	private String dataSourse;//测量位置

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

	public String getTestTime() {
		return testTime;
	}

	public void setTestTime(String testTime) {
		this.testTime = testTime;
	}


	public String getBreathRate() {
		return breathRate;
	}

	public void setBreathRate(String breathRate) {
		this.breathRate = breathRate;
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
