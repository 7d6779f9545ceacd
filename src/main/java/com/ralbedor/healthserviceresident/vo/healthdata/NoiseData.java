/*
 * Carries one record that Gson maps from JSON, keeping the three HeartI values as strings beside
 * three int ranks, a device code, a test time and a DataSourse. The three HeartI getters parse on
 * every read rather than on write, so a bad value is stored as given and only shows up as 0, with
 * a printed stack trace, when it is read. Every key is pinned by @SerializedName, so renaming a
 * field such as dataSourse leaves the JSON key DataSourse unchanged.
 */
package com.ralbedor.healthserviceresident.vo.healthdata;

import com.google.gson.annotations.SerializedName;

/**
 * 听心率
 */
public class NoiseData {

	@SerializedName("UID")
	private String uid;
	@SerializedName("DeviceCode")
	private String deviceCode;
	@SerializedName("TestTime")
	private String testTime;
	@SerializedName("HeartI1")
	private String heartRateNoise;//心律不齐
	@SerializedName("HeartI2")
	private String valveNoise;//瓣膜轻度杂音
	@SerializedName("HeartI3")
	private String coronaryArteryNoise;//心脏重度杂音
	/**
	 * If the Rank1 key is absent the int stays 0, which is none of the three codes listed here;
	 * the same holds for Rank2 and Rank3.
	 */
	@SerializedName("Rank1")
	private int rank1;//正常（3）,偏低（2），偏高（1）
	@SerializedName("Rank2")
	private int rank2;//正常（3）,偏低（2），偏高（1）
	@SerializedName("Rank3")
	private int rank3;//正常（3）,偏低（2），偏高（1）
	@SerializedName("DataSourse")
	private String dataSourse;//测量位置

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	/**
	 * Parses on each call: "12" gives 12, while null, "", "2.5" or a value beyond int range throws
	 * NumberFormatException and yields 0, so a failed parse cannot be told apart from a real 0.
	 */
	public int getHeartRateNoise() {
		int rate = 0;
		try {
			rate = Integer.parseInt(heartRateNoise);
		} catch (Exception e) {
			rate = 0;
			e.printStackTrace();
		}
		return rate;
	}

	/**
	 * Takes the raw string without checking it; a value that cannot be parsed is only caught
	 * later, by the getter.
	 */
	public void setHeartRateNoise(String heartRateNoise) {
		this.heartRateNoise = heartRateNoise;
	}

	/**
	 * Applies the same parse-or-0 rule as getHeartRateNoise to the HeartI2 value.
	 */
	public int getValveNoise() {
		int rate = 0;
		try {
			rate = Integer.parseInt(valveNoise);
		} catch (Exception e) {
			rate = 0;
			e.printStackTrace();
		}
		return rate;
	}

	public void setValveNoise(String valveNoise) {
		this.valveNoise = valveNoise;
	}

	/**
	 * Applies the same parse-or-0 rule to the HeartI3 value.
	 */
	public int getCoronaryArteryNoise() {
		int rate = 0;
		try {
			rate = Integer.parseInt(coronaryArteryNoise);
		} catch (Exception e) {
			rate = 0;
			e.printStackTrace();
		}
		return rate;
	}

	public void setCoronaryArteryNoise(String coronaryArteryNoise) {
		this.coronaryArteryNoise = coronaryArteryNoise;
	}

	public String getTestTime() {
		return testTime;
	}

	public void setTestTime(String testTime) {
		this.testTime = testTime;
	}

	public String getDeviceCode() {
		return deviceCode;
	}

	public void setDeviceCode(String deviceCode) {
		this.deviceCode = deviceCode;
	}

	public int getRank1() {
		return rank1;
	}

	public void setRank1(int rank1) {
		this.rank1 = rank1;
	}

	public int getRank2() {
		return rank2;
	}

	public void setRank2(int rank2) {
		this.rank2 = rank2;
	}

	public int getRank3() {
		return rank3;
	}

	public void setRank3(int rank3) {
		this.rank3 = rank3;
	}

	public String getDataSourse() {
		return dataSourse;
	}

	public void setDataSourse(String dataSourse) {
		this.dataSourse = dataSourse;
	}

}
