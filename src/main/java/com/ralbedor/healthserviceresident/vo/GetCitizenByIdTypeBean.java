/*
 * Holds a citizen lookup result as Strings: name, identity number, organization name and id,
 * mobile number and GrdaId. The fields are spelled like the keys of the sample JSON and use plain
 * accessors.
 */
package com.ralbedor.healthserviceresident.vo;

public class GetCitizenByIdTypeBean {
    /**
     * {"Name":"示例用户","Identity":"身份证号","OrgName":"机构名称","Mobile":"手机号码","GrdaId":"档案编号","OrgId":"机构编号"}
     */

    private String Name;
    /**
     * Identity, Mobile and the two ids stay as text, so leading zeros and letters are preserved.
     * The setters accept null and empty values without checks.
     */
    private String Identity;
    private String OrgName;
    private String Mobile;
    private String GrdaId;
    private String OrgId;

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

    public String getOrgName() {
        return OrgName;
    }

    public void setOrgName(String orgName) {
        OrgName = orgName;
    }

    public String getMobile() {
        return Mobile;
    }

    public void setMobile(String mobile) {
        Mobile = mobile;
    }

    public String getGrdaId() {
        return GrdaId;
    }

    public void setGrdaId(String grdaId) {
        GrdaId = grdaId;
    }

    public String getOrgId() {
        return OrgId;
    }

    public void setOrgId(String orgId) {
        OrgId = orgId;
    }
}
