/*
 * Receives the result of registration. The IM_ID and UID JSON keys are bound to camelCase fields,
 * and uId stays 0 when UID is absent.
 */
package com.ralbedor.healthserviceresident.vo;

import com.google.gson.annotations.SerializedName;

public class RegisterBackData {



	public RegisterBackData() {
	}

	@SerializedName("IM_ID")
	private String iM_ID;

	@SerializedName("UID")
	private long uId;

	public String getIM_ID() {
		return iM_ID;
	}

	public void setIM_ID(String iM_ID) {
		this.iM_ID = iM_ID;
	}

	public long getUId() {
		return uId;
	}

	public void setUId(long uId) {
		this.uId = uId;
	}
}
