/*
 * Holds the address fields used to update a citizen: region, address, street id and street name.
 * They are strings with plain getters and setters, and nothing checks that the street belongs to
 * the region.
 */
package com.ralbedor.healthserviceresident.vo;

public class UpdateCitizenParam {
	/**
	 * Region : 610104
	 */


	private String Region;
	private String Address;
	private String StreetId;
	private String StreetName;

	public String getStreetId() {
		return StreetId;
	}

	public void setStreetId(String streetId) {
		StreetId = streetId;
	}

	public String getStreetName() {
		return StreetName;
	}

	public void setStreetName(String streetName) {
		StreetName = streetName;
	}

	public String getRegion() {
		return Region;
	}

	public void setRegion(String Region) {
		this.Region = Region;
	}

	public String getAddress() {
		return Address;
	}

	public void setAddress(String Address) {
		this.Address = Address;
	}
}
