/*
 * Holds one medical institution's registration record as a flat set of text values: identifiers,
 * parent links, contact details, licence numbers, a location split level by level, and status and
 * time fields. Every field is a String with a plain getter and setter. Nothing is validated,
 * derived or defaulted, so whatever a caller or deserializer puts in a field comes back unchanged.
 * The class is Serializable, so an instance can pass whole through Java serialization.
 */
package com.ralbedor.healthserviceresident.vo;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java serialization computes one from the class shape.
 * Adding, removing or renaming a field changes that value, and instances serialized before the
 * change can no longer be read back.
 */
public class HospitalDetailModel implements Serializable{

    /**
     * Every field is public as well as having accessors, so code can read or write a field
     * directly and skip the setters. Any logic later added to a setter will not run for those
     * direct writes.
     */
    public String SJYLJGDM;//三级医疗机构代码

    public String QXBM;//区县编码

    /**
     * OrgID keeps its mixed case, so its accessors are getOrgID and setOrgID; the other fields'
     * accessors repeat the field name exactly.
     */
    public String OrgID;//上级机构ID

    public String YLJGDM;//	机构代码

    public String YLJGMC;//机构名称

    /**
     * The start, end and registration times are raw strings. No format is enforced and nothing
     * checks that the end comes after the start, so any comparison needs parsing by the caller.
     */
    public String KSSJ;//机构开始时间

    public String JSSJ;//机构结束时间

    public String YZBM;//邮政编码

    public String LXDH;//联系电话
    public String DZYX;//电子邮箱

    public String YYZY;//营业执照

    public String YYJJ;//营业许可

    /**
     * From here the location is stored in pairs, a code field followed by a name field for each
     * level. The two are independent, so setting one leaves the other unchanged, and callers must
     * set both to keep them in agreement.
     */
    public String JGSHEBM;//机构所在省编码

    public String JGSHE;//机构所在省

    public String JGSHIBM;//机构所在市编码

    public String JGSHI;//机构所在市

    public String JGXIABM;//机构所在县编码

    public String JGXIA;//机构所在县

    public String JGXNGBM;//机构所在乡镇编码

    public String JGXNG;//机构所在乡镇

    public String JGJWBM;//机构所在街道编码

    public String JGJW;//机构所在街道

    /**
     * The village, lane, building and door fields have no code partner, unlike the levels above.
     */
    public String JGCUN;//	机构所在村

    public String JGNONG;//	机构所在弄

    public String JGLH;//机构所在栋

    public String JGMPH;//机构所在门牌号

    public String JGXXDZ;//机构详细地址

    public String BZ;//备注

    /**
     * The deletion flag, category, level and review status are strings rather than booleans or
     * enums, so any value is accepted and checks must compare text.
     */
    public String SFSC;//是否删除

    public String JGLB;//机构类别

    public String JGJB;//机构级别

    public String SHZT;//审核状态

    public String ZCSJ;//注册时间

    public String getSJYLJGDM() {
        return SJYLJGDM;
    }

    public void setSJYLJGDM(String SJYLJGDM) {
        this.SJYLJGDM = SJYLJGDM;
    }

    public String getQXBM() {
        return QXBM;
    }

    public void setQXBM(String QXBM) {
        this.QXBM = QXBM;
    }

    public String getOrgID() {
        return OrgID;
    }

    /**
     * The parameter differs from the field only in case, so the bare assignment reaches the field
     * without this.
     */
    public void setOrgID(String orgID) {
        OrgID = orgID;
    }

    public String getYLJGDM() {
        return YLJGDM;
    }

    public void setYLJGDM(String YLJGDM) {
        this.YLJGDM = YLJGDM;
    }

    public String getYLJGMC() {
        return YLJGMC;
    }

    public void setYLJGMC(String YLJGMC) {
        this.YLJGMC = YLJGMC;
    }

    public String getKSSJ() {
        return KSSJ;
    }

    public void setKSSJ(String KSSJ) {
        this.KSSJ = KSSJ;
    }

    public String getJSSJ() {
        return JSSJ;
    }

    public void setJSSJ(String JSSJ) {
        this.JSSJ = JSSJ;
    }

    public String getYZBM() {
        return YZBM;
    }

    public void setYZBM(String YZBM) {
        this.YZBM = YZBM;
    }

    public String getLXDH() {
        return LXDH;
    }

    public void setLXDH(String LXDH) {
        this.LXDH = LXDH;
    }

    public String getDZYX() {
        return DZYX;
    }

    public void setDZYX(String DZYX) {
        this.DZYX = DZYX;
    }

    public String getYYZY() {
        return YYZY;
    }

    public void setYYZY(String YYZY) {
        this.YYZY = YYZY;
    }

    public String getYYJJ() {
        return YYJJ;
    }

    public void setYYJJ(String YYJJ) {
        this.YYJJ = YYJJ;
    }

    public String getJGSHEBM() {
        return JGSHEBM;
    }

    public void setJGSHEBM(String JGSHEBM) {
        this.JGSHEBM = JGSHEBM;
    }

    public String getJGSHE() {
        return JGSHE;
    }

    public void setJGSHE(String JGSHE) {
        this.JGSHE = JGSHE;
    }

    public String getJGSHIBM() {
        return JGSHIBM;
    }

    public void setJGSHIBM(String JGSHIBM) {
        this.JGSHIBM = JGSHIBM;
    }

    public String getJGSHI() {
        return JGSHI;
    }

    public void setJGSHI(String JGSHI) {
        this.JGSHI = JGSHI;
    }

    public String getJGXIABM() {
        return JGXIABM;
    }

    public void setJGXIABM(String JGXIABM) {
        this.JGXIABM = JGXIABM;
    }

    public String getJGXIA() {
        return JGXIA;
    }

    public void setJGXIA(String JGXIA) {
        this.JGXIA = JGXIA;
    }

    public String getJGXNGBM() {
        return JGXNGBM;
    }

    public void setJGXNGBM(String JGXNGBM) {
        this.JGXNGBM = JGXNGBM;
    }

    public String getJGXNG() {
        return JGXNG;
    }

    public void setJGXNG(String JGXNG) {
        this.JGXNG = JGXNG;
    }

    public String getJGJWBM() {
        return JGJWBM;
    }

    public void setJGJWBM(String JGJWBM) {
        this.JGJWBM = JGJWBM;
    }

    public String getJGJW() {
        return JGJW;
    }

    public void setJGJW(String JGJW) {
        this.JGJW = JGJW;
    }

    public String getJGCUN() {
        return JGCUN;
    }

    public void setJGCUN(String JGCUN) {
        this.JGCUN = JGCUN;
    }

    public String getJGNONG() {
        return JGNONG;
    }

    public void setJGNONG(String JGNONG) {
        this.JGNONG = JGNONG;
    }

    public String getJGLH() {
        return JGLH;
    }

    public void setJGLH(String JGLH) {
        this.JGLH = JGLH;
    }

    public String getJGMPH() {
        return JGMPH;
    }

    public void setJGMPH(String JGMPH) {
        this.JGMPH = JGMPH;
    }

    public String getJGXXDZ() {
        return JGXXDZ;
    }

    public void setJGXXDZ(String JGXXDZ) {
        this.JGXXDZ = JGXXDZ;
    }

    public String getBZ() {
        return BZ;
    }

    public void setBZ(String BZ) {
        this.BZ = BZ;
    }

    public String getSFSC() {
        return SFSC;
    }

    public void setSFSC(String SFSC) {
        this.SFSC = SFSC;
    }

    public String getJGLB() {
        return JGLB;
    }

    public void setJGLB(String JGLB) {
        this.JGLB = JGLB;
    }

    public String getJGJB() {
        return JGJB;
    }

    public void setJGJB(String JGJB) {
        this.JGJB = JGJB;
    }

    public String getSHZT() {
        return SHZT;
    }

    public void setSHZT(String SHZT) {
        this.SHZT = SHZT;
    }

    public String getZCSJ() {
        return ZCSJ;
    }

    public void setZCSJ(String ZCSJ) {
        this.ZCSJ = ZCSJ;
    }

}
