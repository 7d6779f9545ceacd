/*
 * Holds one region's code, name, id and city code as strings, with a getter and setter for each
 * field. The capitalised field names are the keys that Gson's default naming reads and writes, so
 * renaming a field changes the wire format.
 */
package com.ralbedor.healthserviceresident.vo;

/**
 * Describe:地域信息bean类
 */

public class RegionsData {
    private String Code;
    private String Name;
    private String Id;
    private String CityCode;

    public String getCode() {
        return Code;
    }

    public void setCode(String code) {
        Code = code;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getCityCode() {
        return CityCode;
    }

    public void setCityCode(String cityCode) {
        CityCode = cityCode;
    }
}
