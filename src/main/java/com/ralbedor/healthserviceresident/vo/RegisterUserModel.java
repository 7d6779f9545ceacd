/*
 * Gathers what a user submits to register as one flat object: name, mobile, code, country, cert,
 * Sn, device type, password and an agreement flag. Each field has a getter and setter, and nothing
 * is validated here.
 */
package com.ralbedor.healthserviceresident.vo;

public class RegisterUserModel {



	public RegisterUserModel() {
	}

	/**
	 * The field names begin with capitals so that, under default field naming, they match the
	 * request keys without annotations.
	 */
	private String Name;
	private String Mobile;
	private String Code;
	private String Country;
	private String Cert;
	private String Sn;
	private String RegistDeviceType;
	private String Password;
	/**
	 * AgreePrimacy is an int, not a boolean, so it starts at 0 when never set and is sent as a
	 * number.
	 */
	private int AgreePrimacy;

	public String getName() {
		return Name;
	}

	public void setName(String name) {
		Name = name;
	}

	public String getMobile() {
		return Mobile;
	}

	public void setMobile(String mobile) {
		Mobile = mobile;
	}

	public String getCode() {
		return Code;
	}

	public void setCode(String code) {
		Code = code;
	}

	public String getCountry() {
		return Country;
	}

	public void setCountry(String country) {
		Country = country;
	}

	public String getCert() {
		return Cert;
	}

	public void setCert(String cert) {
		Cert = cert;
	}

	public String getSn() {
		return Sn;
	}

	public void setSn(String sn) {
		Sn = sn;
	}

	public String getRegistDeviceType() {
		return RegistDeviceType;
	}

	public void setRegistDeviceType(String registDeviceType) {
		RegistDeviceType = registDeviceType;
	}

	public String getPassword() {
		return Password;
	}

	public void setPassword(String password) {
		Password = password;
	}

	public int getAgreePrimacy() {
		return AgreePrimacy;
	}

	public void setAgreePrimacy(int agreePrimacy) {
		AgreePrimacy = agreePrimacy;
	}
}
