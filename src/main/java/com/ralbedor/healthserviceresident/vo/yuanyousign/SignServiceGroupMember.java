/*
 * Holds one member of a signing service team: ids for the member, the group and the entry, plus
 * name, role, info text, an IMID and an attached DoctorTeam. Most getters return "" for a null
 * string without storing it; getImid returns the raw value.
 */
package com.ralbedor.healthserviceresident.vo.yuanyousign;

import com.google.gson.annotations.SerializedName;
import com.ralbedor.healthserviceresident.vo.DoctorTeam;

import java.io.Serializable;

public class SignServiceGroupMember implements Serializable {

    @SerializedName("GroupId")
    private String groupId;
    @SerializedName("ID")
    private String id;
    @SerializedName("MemberId")
    private String memberId;
    @SerializedName("MemberName")
    private String memberName;
    @SerializedName("MemberRole")
    private String memberRole;

    private String Info;

    /**
     * Transient, so Java serialization and Gson's default settings both skip it. After either
     * round trip it is null until setDoctorTeam runs.
     */
    private transient DoctorTeam doctorTeam;

    @SerializedName("IMID")
    private String imid;

    public String getId() {
        return id == null ? "" : id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getGroupId() {
        return groupId == null ? "" : groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getMemberId() {
        return memberId == null ? "" : memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public String getMemberName() {
        return memberName == null ? "" : memberName;
    }

    public void setMemberName(String memberName) {
        this.memberName = memberName;
    }

    public String getMemberRole() {
        return memberRole == null ? "" : memberRole;
    }

    public void setMemberRole(String memberRole) {
        this.memberRole = memberRole;
    }

    public String getInfo() {
        return Info == null ? "" : Info;
    }

    public void setInfo(String info) {
        Info = info;
    }

    public String getImid() {
        return imid;
    }

    public void setImid(String imid) {
        this.imid = imid;
    }

    /**
     * A null doctorTeam yields a new empty DoctorTeam on every call, and it is not stored, so
     * changes made to the returned object are lost.
     */
    public DoctorTeam getDoctorTeam() {
        return doctorTeam == null ? new DoctorTeam() : doctorTeam;
    }

    public void setDoctorTeam(DoctorTeam doctorTeam) {
        this.doctorTeam = doctorTeam;
    }
}
