/*
 * Describes one group with its creation time, HousermasterId, ID and a list of MembersBean
 * entries. Each member carries identifiers, relationship, name, DictCode and a checked flag. No
 * field carries @SerializedName, so a field-name-based JSON mapper needs keys spelled exactly as
 * the fields, capitals included. Only MembersBean is Serializable, so single members can go
 * through Java serialization, while serializing the group object itself would throw
 * NotSerializableException.
 */
package com.ralbedor.healthserviceresident.vo.signservice;

import java.io.Serializable;
import java.util.List;

/**
 *
 * 家庭成员
 */

public class LoadFamilyGroup {

    private String CreateTime;
    private String HousermasterId;
    private String ID;

    /**
     * May be null when the key is absent. The getter returns this same list, so changes made
     * through it alter the group.
     */
    private List<MembersBean> Members;

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String CreateTime) {
        this.CreateTime = CreateTime;
    }

    public String getHousermasterId() {
        return HousermasterId;
    }

    public void setHousermasterId(String HousermasterId) {
        this.HousermasterId = HousermasterId;
    }

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public List<MembersBean> getMembers() {
        return Members;
    }

    public void setMembers(List<MembersBean> Members) {
        this.Members = Members;
    }

    /**
     * Static nested, so it can be built without a LoadFamilyGroup. Its fields are Strings and a
     * boolean, which keeps Java serialization of a member working.
     */
    public static class MembersBean implements Serializable {
        private String DictCode;
        private String FamilyGroupId;
        private String ID;
        private String MemberId;
        private String Relationship;
        private String UserName;
        /**
         * Starts false on each new member. The isChecked and setChecked pair make it the bean
         * property checked, even though the field itself is named isChecked.
         */
        private boolean isChecked = false;

        public String getFamilyGroupId() {
            return FamilyGroupId;
        }

        public void setFamilyGroupId(String FamilyGroupId) {
            this.FamilyGroupId = FamilyGroupId;
        }

        public String getID() {
            return ID;
        }

        public void setID(String ID) {
            this.ID = ID;
        }

        public String getMemberId() {
            return MemberId;
        }

        public void setMemberId(String MemberId) {
            this.MemberId = MemberId;
        }

        public String getRelationship() {
            return Relationship;
        }

        public void setRelationship(String Relationship) {
            this.Relationship = Relationship;
        }

        public String getUserName() {
            return UserName;
        }

        public void setUserName(String UserName) {
            this.UserName = UserName;
        }

        public boolean isChecked() {
            return isChecked;
        }

        public void setChecked(boolean checked) {
            isChecked = checked;
        }

        public String getDictCode() {
            return DictCode;
        }

        public void setDictCode(String dictCode) {
            DictCode = dictCode;
        }
    }
}
