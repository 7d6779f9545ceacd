/*
 * Maps a family as fetched from JSON: its id, its name, and a list of member entries, each built
 * as the nested MemberIDsBean. Gson binds the upper-case keys through @SerializedName. The list
 * getter returns the stored list or null, so callers check it before iterating.
 */
package com.ralbedor.healthserviceresident.vo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

//家庭成员
public class FamilyMembers {

    /**
     * FamilyID : 100001
     * FamilyName : 示例家庭
     * MemberIDs : [{"U_ID":1001,"U_NAME":"成员甲","IM_ID":null},
     * {"U_ID":1002,"U_NAME":"成员乙","IM_ID":"exampleImId0001|成员乙"}]
     */

    @SerializedName("FamilyID")
    private String familyID;
    @SerializedName("FamilyName")
    private String familyName;
    @SerializedName("MemberIDs")
    private List<MemberIDsBean> memberIDs;

    public String getFamilyName() {
        return familyName;
    }

    public void setFamilyName(String familyName) {
        this.familyName = familyName;
    }

    public String getFamilyID() {
        return familyID;
    }

    public void setFamilyID(String familyID) {
        this.familyID = familyID;
    }

    public List<MemberIDsBean> getMemberIDs() {
        return memberIDs;
    }

    public void setMemberIDs(List<MemberIDsBean> memberIDs) {
        this.memberIDs = memberIDs;
    }

    public static class MemberIDsBean implements Serializable {
        /**
         * U_ID : 1001
         * U_NAME : 成员甲
         * IM_ID : null
         */

        @SerializedName("U_ID")
        private Long u_ID;
        @SerializedName("U_NAME")
        private String u_NAME;
        @SerializedName("IM_ID")
        private String iM_ID;

        /**
         * u_ID is a boxed Long, so a null in the JSON stays null. Unboxing that null into a long
         * throws NullPointerException.
         */
        public Long getU_ID() {
            return u_ID;
        }

        public void setU_ID(Long u_ID) {
            this.u_ID = u_ID;
        }

        public String getU_NAME() {
            // A null name is replaced by an empty string and stored. Callers can then display it
            // without a null check, and after the first call the field itself is no longer null.
            if(u_NAME == null)
                u_NAME = "";
            return u_NAME;
        }

        public void setU_NAME(String u_NAME) {
            this.u_NAME = u_NAME;
        }

        public String getIM_ID() {
            return iM_ID;
        }

        public void setIM_ID(String iM_ID) {
            this.iM_ID = iM_ID;
        }
    }
}
