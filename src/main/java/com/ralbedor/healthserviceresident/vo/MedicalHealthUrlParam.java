/*
 * Carries a Name and an Identity as request parameters. Both start null, and the setters accept
 * any string.
 */
package com.ralbedor.healthserviceresident.vo;

public class MedicalHealthUrlParam {
    private String Name;
    private String Identity;

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getIdentity() {
        return Identity;
    }

    public void setIdentity(String identity) {
        Identity = identity;
    }
}
