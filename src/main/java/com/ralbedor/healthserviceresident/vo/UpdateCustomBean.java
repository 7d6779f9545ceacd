/*
 * Carries an update to a custom entry: its id, name, class id, SN and the citizen id. All are
 * strings with plain getters and setters and no annotations, so under Gson's default naming the
 * keys are the field names as spelled.
 */
package com.ralbedor.healthserviceresident.vo;

public class UpdateCustomBean {

    /**
     * Id : 理解长者备注名
     * Name : 你怎么能不同意
     * ClassId : 自定义分组id,传这个参数就好了
     * SN : 0
     * CitizenId : 被修改备注名的图文者id
     */

    private String Id;
    private String Name;
    private String ClassId;
    /**
     * SN is a String even though the sample value is 0, so a number must be sent as text.
     */
    private String SN;
    private String CitizenId;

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

    public String getClassId() {
        return ClassId;
    }

    public void setClassId(String ClassId) {
        this.ClassId = ClassId;
    }

    public String getSN() {
        return SN;
    }

    public void setSN(String SN) {
        this.SN = SN;
    }

    public String getCitizenId() {
        return CitizenId;
    }

    public void setCitizenId(String CitizenId) {
        this.CitizenId = CitizenId;
    }
}
