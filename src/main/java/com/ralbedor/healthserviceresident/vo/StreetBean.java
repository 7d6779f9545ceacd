/*
 * Holds one street's id, name and code, plus the code of the region it lies in, all as strings
 * with plain getters and setters.
 */
package com.ralbedor.healthserviceresident.vo;

public class StreetBean {
    /**
     * Id : 0600041431
     * Name : 务川街道
     * Code : 610406
     * RegionCode : 610400
     */

    private String Id;
    private String Name;
    private String Code;
    private String RegionCode;

    /**
     * Id is kept as a String, so leading zeros such as those in the sample id survive; parsing it
     * as a number would drop them.
     */
    public String getId() {
        return Id;
    }

    public void setId(String Id) {
        this.Id = Id;
    }

    public String getName() {
        return Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public String getCode() {
        return Code;
    }

    public void setCode(String Code) {
        this.Code = Code;
    }

    public String getRegionCode() {
        return RegionCode;
    }

    public void setRegionCode(String RegionCode) {
        this.RegionCode = RegionCode;
    }
}
