/*
 * Write-only parameters for creating an electronic health card: name, id document type and number,
 * address, gender, birthday, unit, mobile and landline numbers, and the operating system. No
 * @SerializedName is used, so a reflection-based serializer emits the field names exactly as
 * declared, mixing snake_case such as id_no with camelCase such as operSys.
 */
package com.ralbedor.healthserviceresident.vo.healthcard;

/**
 * 创建电子健康卡参数
 */
public class CreateHealthCardParams {
    private String name;
    private String id_type;
    private String id_no;
    private String address;
    private String gender;
    private String birthday;
    private String unit;
    private String cellphone;
    private String telephone;
    private String operSys;

    public void setName(String name) {
        this.name = name;
    }

    public void setId_type(String id_type) {
        this.id_type = id_type;
    }

    public void setId_no(String id_no) {
        this.id_no = id_no;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public void setCellphone(String cellphone) {
        this.cellphone = cellphone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public void setOperSys(String operSys) {
        this.operSys = operSys;
    }
}
