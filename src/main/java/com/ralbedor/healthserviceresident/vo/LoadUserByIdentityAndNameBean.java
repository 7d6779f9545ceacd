/*
 * Holds a user's Name, Identity, OrgName and Mobile as strings, matching the key list in the block
 * comment above the fields. Each accessor stores or returns its value unchanged, and all four are
 * null until set.
 */
package com.ralbedor.healthserviceresident.vo;

public class LoadUserByIdentityAndNameBean {

    /**
     * Name : string
     * Identity : string
     * OrgName : string
     * Mobile : string
     */

    private String Name;
    private String Identity;
    private String OrgName;
    private String Mobile;

    public String getName() {
        return Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public String getIdentity() {
        return Identity;
    }

    public void setIdentity(String Identity) {
        this.Identity = Identity;
    }

    public String getOrgName() {
        return OrgName;
    }

    public void setOrgName(String OrgName) {
        this.OrgName = OrgName;
    }

    public String getMobile() {
        return Mobile;
    }

    public void setMobile(String Mobile) {
        this.Mobile = Mobile;
    }
}
