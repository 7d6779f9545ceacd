/*
 * Holds one resident record as a flat Serializable bean that Gson fills from JSON. Each annotated
 * field takes the key named in its @SerializedName, and the unannotated ones are matched by their
 * exact field names under Gson's default naming. Every getter from getGrdaid through getJtdaid
 * turns a null field into "", while the later getters and all Object getters return the stored
 * value, null included. getResidentialAddress and getHouseholdAddress build display text by
 * joining five jzd or hjd parts in a fixed order. No serialVersionUID is declared, so Java derives
 * one from the class shape, and changing fields or non-private methods makes copies serialized
 * before the change unreadable.
 */
package com.ralbedor.healthserviceresident.vo.record;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 居民健康档案Bean类
 */

public class PersonalRecord implements Serializable {

    /**
     * The Java name and the JSON key differ only in the case of the first letter, and Gson matches
     * keys case-sensitively, so the annotation alone binds them. Renaming the field is harmless to
     * parsing, but editing the annotation string changes which key is read by fromJson and written
     * by toJson.
     */
    @SerializedName("Grdaid")
    private String grdaid;
    /**
     * Like every String field from here to JTDAID, a missing or JSON-null key leaves this field
     * null, and its getter then reports "" rather than null.
     */
    @SerializedName("Jkdabh")
    private String jkdabh;
    @SerializedName("Xm")
    private String xm;
    @SerializedName("Xb")
    private String xb;
    @SerializedName("Csrq")
    private String csrq;
    @SerializedName("Zjlx")
    private String zjlx;
    @SerializedName("Zjhm")
    private String zjhm;
    @SerializedName("Hj")
    private String hj;
    @SerializedName("Hzlxbm")
    private String hzlxbm;
    @SerializedName("Gj")
    private String gj;
    @SerializedName("Mzbm")
    private String mzbm;
    @SerializedName("Whcdbm")
    private String whcdbm;
    @SerializedName("Zylbbm")
    private String zylbbm;
    @SerializedName("Xxbm")
    private String xxbm;
    @SerializedName("Rhxxbm")
    private String rhxxbm;
    @SerializedName("Hyzk")
    private String hyzk;
    /**
     * Each ...dm and ...mc pair in this class arrives as two independent keys. Nothing here keeps
     * the pair consistent, so calling one setter leaves its partner unchanged.
     */
    @SerializedName("Ylfyzfdm")
    private String ylfyzfdm;
    @SerializedName("Ylfyzfmc")
    private String ylfyzfmc;
    @SerializedName("Sbkh")
    private String sbkh;
    @SerializedName("Ybkh")
    private String ybkh;
    @SerializedName("Dzyjdz")
    private String dzyjdz;
    @SerializedName("Gzdwyb")
    private String gzdwyb;
    @SerializedName("Gzdwmc")
    private String gzdwmc;
    @SerializedName("Gzdwdz")
    private String gzdwdz;
    @SerializedName("Sjhm")
    private String sjhm;
    @SerializedName("Dhhm")
    private String dhhm;
    @SerializedName("Czlx")
    private String czlx;
    /**
     * The Jzd-prefixed fields arrive as separate keys. getResidentialAddress reads only jzdShe,
     * jzdShi, jzdXia, jzdXng and jzdJw, so the ...bm fields, jzdXzqh, jzdCun, jzdNong, jzdLh,
     * jzdMph and Jzdz never appear in its result.
     */
    @SerializedName("JzdXzqh")
    private String jzdXzqh;
    @SerializedName("JzdShebm")
    private String jzdShebm;
    /**
     * getResidentialAddress checks this value with a substring test against four municipality
     * names, which decides whether jzdShi is appended after it.
     */
    @SerializedName("JzdShe")
    private String jzdShe;
    @SerializedName("JzdShibm")
    private String jzdShibm;
    @SerializedName("JzdShi")
    private String jzdShi;
    @SerializedName("JzdXiabm")
    private String jzdXiabm;
    @SerializedName("JzdXia")
    private String jzdXia;
    @SerializedName("JzdXngbm")
    private String jzdXngbm;
    @SerializedName("JzdXng")
    private String jzdXng;
    @SerializedName("JzdCun")
    private String jzdCun;
    @SerializedName("JzdNong")
    private String jzdNong;
    @SerializedName("JzdLh")
    private String jzdLh;
    @SerializedName("JzdMph")
    private String jzdMph;
    @SerializedName("JzdJwbm")
    private String jzdJwbm;
    @SerializedName("JzdJw")
    private String jzdJw;
    /**
     * Stored exactly as received and not combined with the separate parts. getResidentialAddress
     * never reads it, and it is also independent of the FullJZDZ key below.
     */
    @SerializedName("Jzdz")
    private String jzdz;
    /**
     * The Hjd-prefixed fields mirror the Jzd group one for one. getHouseholdAddress reads only
     * hjdShe, hjdShi, hjdXia, hjdXng and hjdJw, so hjdCun, hjdNong, hjdLh, hjdMph, the ...bm
     * codes, Hkdz and Hkdzyb stay out of its text.
     */
    @SerializedName("HjdXzqh")
    private String hjdXzqh;
    @SerializedName("HjdShebm")
    private String hjdShebm;
    /**
     * getHouseholdAddress applies the same municipality substring test to this value before
     * deciding whether to append hjdShi.
     */
    @SerializedName("HjdShe")
    private String hjdShe;
    @SerializedName("HjdShibm")
    private String hjdShibm;
    @SerializedName("HjdShi")
    private String hjdShi;
    @SerializedName("HjdXiabm")
    private String hjdXiabm;
    @SerializedName("HjdXia")
    private String hjdXia;
    @SerializedName("HjdXngbm")
    private String hjdXngbm;
    @SerializedName("HjdXng")
    private String hjdXng;
    @SerializedName("HjdCun")
    private String hjdCun;
    @SerializedName("HjdNong")
    private String hjdNong;
    @SerializedName("HjdLh")
    private String hjdLh;
    @SerializedName("HjdMph")
    private String hjdMph;
    @SerializedName("HjdJwbm")
    private String hjdJwbm;
    @SerializedName("HjdJw")
    private String hjdJw;
    @SerializedName("Hkdz")
    private String hkdz;
    @SerializedName("Hkdzyb")
    private String hkdzyb;
    @SerializedName("Lxrxm")
    private String lxrxm;
    @SerializedName("Lxrgx")
    private String lxrgx;
    @SerializedName("Lxrgxmc")
    private String lxrgxmc;
    @SerializedName("Lxrdz")
    private String lxrdz;
    @SerializedName("Lxrdw")
    private String lxrdw;
    @SerializedName("Lxryb")
    private String lxryb;
    @SerializedName("Lxrdh")
    private String lxrdh;
    /**
     * Ywgm, Bls, Fqbs, Mqbs, Tbbs, Znbs, Cj and Ylfyzf each have a matching all-uppercase ...QT
     * field declared near the end of the class. That field is bound by its own name and has a
     * getter that does not replace null.
     */
    @SerializedName("Ywgmsbz")
    private String ywgmsbz;
    @SerializedName("Ywgmdm")
    private String ywgmdm;
    @SerializedName("Ywgmmc")
    private String ywgmmc;
    @SerializedName("Blsbz")
    private String blsbz;
    @SerializedName("Blsdm")
    private String blsdm;
    @SerializedName("Blsmc")
    private String blsmc;
    @SerializedName("Blhxp")
    private String blhxp;
    @SerializedName("Bldw")
    private String bldw;
    @SerializedName("Blsx")
    private String blsx;
    /**
     * The four ...bsdm and ...bsmc pairs that start here are plain strings. Any list structure
     * inside them is left to whatever code parses the text, since this class never splits or
     * validates them.
     */
    @SerializedName("Fqbsdm")
    private String fqbsdm;
    @SerializedName("Fqbsmc")
    private String fqbsmc;
    @SerializedName("Mqbsdm")
    private String mqbsdm;
    @SerializedName("Mqbsmc")
    private String mqbsmc;
    @SerializedName("Tbbsdm")
    private String tbbsdm;
    @SerializedName("Tbbsmc")
    private String tbbsmc;
    @SerializedName("Znbsdm")
    private String znbsdm;
    @SerializedName("Znbsmc")
    private String znbsmc;
    @SerializedName("Ycbs")
    private String ycbs;
    @SerializedName("Ycbm")
    private String ycbm;
    @SerializedName("Cjdm")
    private String cjdm;
    @SerializedName("Cjmc")
    private String cjmc;
    @SerializedName("Cfpfssmc")
    private String cfpfssmc;
    @SerializedName("Rllxdm")
    private String rllxdm;
    @SerializedName("Rllxmc")
    private String rllxmc;
    @SerializedName("Csmc")
    private String csmc;
    @SerializedName("Ysmc")
    private String ysmc;
    @SerializedName("Qxlmc")
    private String qxlmc;
    @SerializedName("Jbsbz")
    private String jbsbz;
    @SerializedName("Sssbz")
    private String sssbz;
    @SerializedName("Wasbz")
    private String wasbz;
    @SerializedName("Sxsbz")
    private String sxsbz;
    @SerializedName("Dawsbz")
    private String dawsbz;
    @SerializedName("Zrysbm")
    private String zrysbm;
    @SerializedName("Zrysxm")
    private String zrysxm;
    @SerializedName("Jdrq")
    private String jdrq;
    @SerializedName("Jdysbm")
    private String jdysbm;
    @SerializedName("Jdysxm")
    private String jdysxm;
    @SerializedName("Jdjgdm")
    private String jdjgdm;
    @SerializedName("Jdjgmc")
    private String jdjgmc;
    @SerializedName("Shbz")
    private String shbz;
    @SerializedName("Shrq")
    private String shrq;
    @SerializedName("Shysbm")
    private String shysbm;
    @SerializedName("Shysxm")
    private String shysxm;
    @SerializedName("Zxbz")
    private String zxbz;
    @SerializedName("Zxyy")
    private String zxyy;
    @SerializedName("Zxrq")
    private String zxrq;
    @SerializedName("Swbz")
    private String swbz;
    @SerializedName("Swrq")
    private String swrq;
    @SerializedName("Swyy")
    private String swyy;
    @SerializedName("Ywgljgdm")
    private String ywgljgdm;
    @SerializedName("Ywgljgmc")
    private String ywgljgmc;
    @SerializedName("Gxtddm")
    private String gxtddm;
    @SerializedName("Gxtdmc")
    private String gxtdmc;
    @SerializedName("Qybz")
    private String qybz;
    @SerializedName("Qytddm")
    private String qytddm;
    @SerializedName("Qytdmc")
    private String qytdmc;
    @SerializedName("Qyysbm")
    private String qyysbm;
    @SerializedName("Qyysxm")
    private String qyysxm;
    /**
     * These all-uppercase keys are mapped onto lowercase fields. Only MPI, RQFL, QYZT and JTDAID
     * also get getters that turn null into "".
     */
    @SerializedName("MPI")
    private String mpi;
    @SerializedName("RQFL")
    private String rqfl;
    @SerializedName("QYZT")
    private String qyzt;
    @SerializedName("JTDAID")
    private String jtdaid;
    /**
     * The first field whose getter returns the raw value. A missing QCSM key therefore surfaces as
     * null from getQcsm, not as "".
     */
    @SerializedName("QCSM")
    private String qcsm;
    /**
     * Declared as Object, so with Gson's default object handling a JSON string arrives as String,
     * a number as Double, an object as a Map and an array as a List. For example, a JSON value of
     * 12 comes back as the Double 12.0.
     */
    @SerializedName("JTQYID")
    private Object jtqyid;
    @SerializedName("LSH")
    private Object lsh;
    @SerializedName("JTTDBM")
    private Object jttdbm;
    /**
     * Kept as String, but its getter passes null through. Callers must check it themselves, unlike
     * the fields above.
     */
    @SerializedName("JYTD")
    private String jytd;
    @SerializedName("TDFWQY")
    private String tdfwqy;
    /**
     * XYKSRQ, XYJSRQ and QYRQ are Object for the same reason as JTQYID. Their runtime type follows
     * the JSON token, so callers need an instanceof check before casting.
     */
    @SerializedName("XYKSRQ")
    private Object xyksrq;
    @SerializedName("XYJSRQ")
    private Object xyjsrq;
    @SerializedName("QYRQ")
    private Object qyrq;

    /**
     * No annotation, so Gson reads and writes the key "Jzdyzbm" exactly. The capital J in the
     * field name is therefore part of the wire format and must not be renamed to lower camel case.
     */
    private String Jzdyzbm;
    /**
     * Holds a combined address supplied in the FullJZDZ key. It is separate from the string that
     * getResidentialAddress builds, and the two can differ.
     */
    @SerializedName("FullJZDZ")
    private String fulljzdz;
    /**
     * OTHERGRDAID and VENDOR_CODE are unannotated Objects. Their keys equal their field names, and
     * their runtime types follow the JSON token as described for JTQYID.
     */
    private Object OTHERGRDAID;
    private Object VENDOR_CODE;
    /**
     * The eight ...QT strings from here to CJQT are bound by their uppercase names. Renaming any
     * of them changes the JSON key.
     */
    private String YLFYZFQT;
    private String YWGMQT;
    private String BLSQT;
    private String FQBSQT;
    private String MQBSQT;
    private String TBBSQT;
    private String ZNBSQT;
    private String CJQT;

    /**
     * Annotated String whose getter returns null when the SFYY key is absent.
     */
    @SerializedName("SFYY")
    private String sfyy;

    /**
     * Unannotated Object bound to the key LABELNAMES. A JSON array here comes back as a List and a
     * single string as a String, so callers must branch on type.
     */
    private Object LABELNAMES;

    /**
     * Returns "" for null so callers can use the value directly. As a result, a missing key and an
     * empty string look the same through this getter.
     */
    public String getGrdaid() {
        return grdaid == null ? "" : grdaid;
    }

    /**
     * Stores the argument unchanged, null included. For example, setGrdaid(null) followed by
     * getGrdaid() yields "", while the field itself and Gson output keep null.
     */
    public void setGrdaid(String grdaid) {
        this.grdaid = grdaid;
    }

    public String getJkdabh() {
        return jkdabh == null ? "" : jkdabh;
    }

    public void setJkdabh(String jkdabh) {
        this.jkdabh = jkdabh;
    }

    public String getXm() {
        return xm == null ? "" : xm;
    }

    public void setXm(String xm) {
        this.xm = xm;
    }

    public String getXb() {
        return xb == null ? "" : xb;
    }

    public void setXb(String xb) {
        this.xb = xb;
    }

    public String getCsrq() {
        return csrq == null ? "" : csrq;
    }

    public void setCsrq(String csrq) {
        this.csrq = csrq;
    }

    public String getZjlx() {
        return zjlx == null ? "" : zjlx;
    }

    public void setZjlx(String zjlx) {
        this.zjlx = zjlx;
    }

    /**
     * Same null-to-"" rule. The value is returned as stored, with no trimming or format check.
     */
    public String getZjhm() {
        return zjhm == null ? "" : zjhm;
    }

    public void setZjhm(String zjhm) {
        this.zjhm = zjhm;
    }

    public String getHj() {
        return hj == null ? "" : hj;
    }

    public void setHj(String hj) {
        this.hj = hj;
    }

    public String getHzlxbm() {
        return hzlxbm == null ? "" : hzlxbm;
    }

    public void setHzlxbm(String hzlxbm) {
        this.hzlxbm = hzlxbm;
    }

    public String getGj() {
        return gj == null ? "" : gj;
    }

    public void setGj(String gj) {
        this.gj = gj;
    }

    public String getMzbm() {
        return mzbm == null ? "" : mzbm;
    }

    public void setMzbm(String mzbm) {
        this.mzbm = mzbm;
    }

    public String getWhcdbm() {
        return whcdbm == null ? "" : whcdbm;
    }

    public void setWhcdbm(String whcdbm) {
        this.whcdbm = whcdbm;
    }

    public String getZylbbm() {
        return zylbbm == null ? "" : zylbbm;
    }

    public void setZylbbm(String zylbbm) {
        this.zylbbm = zylbbm;
    }

    public String getXxbm() {
        return xxbm == null ? "" : xxbm;
    }

    public void setXxbm(String xxbm) {
        this.xxbm = xxbm;
    }

    public String getRhxxbm() {
        return rhxxbm == null ? "" : rhxxbm;
    }

    public void setRhxxbm(String rhxxbm) {
        this.rhxxbm = rhxxbm;
    }

    public String getHyzk() {
        return hyzk == null ? "" : hyzk;
    }

    public void setHyzk(String hyzk) {
        this.hyzk = hyzk;
    }

    public String getYlfyzfdm() {
        return ylfyzfdm == null ? "" : ylfyzfdm;
    }

    public void setYlfyzfdm(String ylfyzfdm) {
        this.ylfyzfdm = ylfyzfdm;
    }

    public String getYlfyzfmc() {
        return ylfyzfmc == null ? "" : ylfyzfmc;
    }

    public void setYlfyzfmc(String ylfyzfmc) {
        this.ylfyzfmc = ylfyzfmc;
    }

    public String getSbkh() {
        return sbkh == null ? "" : sbkh;
    }

    public void setSbkh(String sbkh) {
        this.sbkh = sbkh;
    }

    public String getYbkh() {
        return ybkh == null ? "" : ybkh;
    }

    public void setYbkh(String ybkh) {
        this.ybkh = ybkh;
    }

    public String getDzyjdz() {
        return dzyjdz == null ? "" : dzyjdz;
    }

    public void setDzyjdz(String dzyjdz) {
        this.dzyjdz = dzyjdz;
    }

    public String getGzdwyb() {
        return gzdwyb == null ? "" : gzdwyb;
    }

    public void setGzdwyb(String gzdwyb) {
        this.gzdwyb = gzdwyb;
    }

    public String getGzdwmc() {
        return gzdwmc == null ? "" : gzdwmc;
    }

    public void setGzdwmc(String gzdwmc) {
        this.gzdwmc = gzdwmc;
    }

    public String getGzdwdz() {
        return gzdwdz == null ? "" : gzdwdz;
    }

    public void setGzdwdz(String gzdwdz) {
        this.gzdwdz = gzdwdz;
    }

    public String getSjhm() {
        return sjhm == null ? "" : sjhm;
    }

    public void setSjhm(String sjhm) {
        this.sjhm = sjhm;
    }

    public String getDhhm() {
        return dhhm == null ? "" : dhhm;
    }

    public void setDhhm(String dhhm) {
        this.dhhm = dhhm;
    }

    public String getCzlx() {
        return czlx == null ? "" : czlx;
    }

    public void setCzlx(String czlx) {
        this.czlx = czlx;
    }

    /**
     * Returns "" for null. getResidentialAddress reads the fields directly instead of through
     * these getters, but TextUtils.isEmpty treats null and "" alike, so the outcome matches.
     */
    public String getJzdXzqh() {
        return jzdXzqh == null ? "" : jzdXzqh;
    }

    public void setJzdXzqh(String jzdXzqh) {
        this.jzdXzqh = jzdXzqh;
    }

    public String getJzdShebm() {
        return jzdShebm == null ? "" : jzdShebm;
    }

    public void setJzdShebm(String jzdShebm) {
        this.jzdShebm = jzdShebm;
    }

    public String getJzdShe() {
        return jzdShe == null ? "" : jzdShe;
    }

    public void setJzdShe(String jzdShe) {
        this.jzdShe = jzdShe;
    }

    public String getJzdShibm() {
        return jzdShibm == null ? "" : jzdShibm;
    }

    public void setJzdShibm(String jzdShibm) {
        this.jzdShibm = jzdShibm;
    }

    public String getJzdShi() {
        return jzdShi == null ? "" : jzdShi;
    }

    public void setJzdShi(String jzdShi) {
        this.jzdShi = jzdShi;
    }

    public String getJzdXiabm() {
        return jzdXiabm == null ? "" : jzdXiabm;
    }

    public void setJzdXiabm(String jzdXiabm) {
        this.jzdXiabm = jzdXiabm;
    }

    public String getJzdXia() {
        return jzdXia == null ? "" : jzdXia;
    }

    public void setJzdXia(String jzdXia) {
        this.jzdXia = jzdXia;
    }

    public String getJzdXngbm() {
        return jzdXngbm == null ? "" : jzdXngbm;
    }

    public void setJzdXngbm(String jzdXngbm) {
        this.jzdXngbm = jzdXngbm;
    }

    public String getJzdXng() {
        return jzdXng == null ? "" : jzdXng;
    }

    public void setJzdXng(String jzdXng) {
        this.jzdXng = jzdXng;
    }

    public String getJzdCun() {
        return jzdCun == null ? "" : jzdCun;
    }

    public void setJzdCun(String jzdCun) {
        this.jzdCun = jzdCun;
    }

    public String getJzdNong() {
        return jzdNong == null ? "" : jzdNong;
    }

    public void setJzdNong(String jzdNong) {
        this.jzdNong = jzdNong;
    }

    public String getJzdLh() {
        return jzdLh == null ? "" : jzdLh;
    }

    public void setJzdLh(String jzdLh) {
        this.jzdLh = jzdLh;
    }

    public String getJzdMph() {
        return jzdMph == null ? "" : jzdMph;
    }

    public void setJzdMph(String jzdMph) {
        this.jzdMph = jzdMph;
    }

    public String getJzdJwbm() {
        return jzdJwbm == null ? "" : jzdJwbm;
    }

    public void setJzdJwbm(String jzdJwbm) {
        this.jzdJwbm = jzdJwbm;
    }

    public String getJzdJw() {
        return jzdJw == null ? "" : jzdJw;
    }

    public void setJzdJw(String jzdJw) {
        this.jzdJw = jzdJw;
    }

    public String getJzdz() {
        return jzdz == null ? "" : jzdz;
    }

    public void setJzdz(String jzdz) {
        this.jzdz = jzdz;
    }

    /**
     * Same null-to-"" rule as the Jzd getters. getHouseholdAddress also reads its hjd fields
     * directly.
     */
    public String getHjdXzqh() {
        return hjdXzqh == null ? "" : hjdXzqh;
    }

    public void setHjdXzqh(String hjdXzqh) {
        this.hjdXzqh = hjdXzqh;
    }

    public String getHjdShebm() {
        return hjdShebm == null ? "" : hjdShebm;
    }

    public void setHjdShebm(String hjdShebm) {
        this.hjdShebm = hjdShebm;
    }

    public String getHjdShe() {
        return hjdShe == null ? "" : hjdShe;
    }

    public void setHjdShe(String hjdShe) {
        this.hjdShe = hjdShe;
    }

    public String getHjdShibm() {
        return hjdShibm == null ? "" : hjdShibm;
    }

    public void setHjdShibm(String hjdShibm) {
        this.hjdShibm = hjdShibm;
    }

    public String getHjdShi() {
        return hjdShi == null ? "" : hjdShi;
    }

    public void setHjdShi(String hjdShi) {
        this.hjdShi = hjdShi;
    }

    public String getHjdXiabm() {
        return hjdXiabm == null ? "" : hjdXiabm;
    }

    public void setHjdXiabm(String hjdXiabm) {
        this.hjdXiabm = hjdXiabm;
    }

    public String getHjdXia() {
        return hjdXia == null ? "" : hjdXia;
    }

    public void setHjdXia(String hjdXia) {
        this.hjdXia = hjdXia;
    }

    public String getHjdXngbm() {
        return hjdXngbm == null ? "" : hjdXngbm;
    }

    public void setHjdXngbm(String hjdXngbm) {
        this.hjdXngbm = hjdXngbm;
    }

    public String getHjdXng() {
        return hjdXng == null ? "" : hjdXng;
    }

    public void setHjdXng(String hjdXng) {
        this.hjdXng = hjdXng;
    }

    public String getHjdCun() {
        return hjdCun == null ? "" : hjdCun;
    }

    public void setHjdCun(String hjdCun) {
        this.hjdCun = hjdCun;
    }

    public String getHjdNong() {
        return hjdNong == null ? "" : hjdNong;
    }

    public void setHjdNong(String hjdNong) {
        this.hjdNong = hjdNong;
    }

    public String getHjdLh() {
        return hjdLh == null ? "" : hjdLh;
    }

    public void setHjdLh(String hjdLh) {
        this.hjdLh = hjdLh;
    }

    public String getHjdMph() {
        return hjdMph == null ? "" : hjdMph;
    }

    public void setHjdMph(String hjdMph) {
        this.hjdMph = hjdMph;
    }

    public String getHjdJwbm() {
        return hjdJwbm == null ? "" : hjdJwbm;
    }

    public void setHjdJwbm(String hjdJwbm) {
        this.hjdJwbm = hjdJwbm;
    }

    public String getHjdJw() {
        return hjdJw == null ? "" : hjdJw;
    }

    public void setHjdJw(String hjdJw) {
        this.hjdJw = hjdJw;
    }

    public String getHkdz() {
        return hkdz == null ? "" : hkdz;
    }

    public void setHkdz(String hkdz) {
        this.hkdz = hkdz;
    }

    public String getHkdzyb() {
        return hkdzyb == null ? "" : hkdzyb;
    }

    public void setHkdzyb(String hkdzyb) {
        this.hkdzyb = hkdzyb;
    }

    public String getLxrxm() {
        return lxrxm == null ? "" : lxrxm;
    }

    public void setLxrxm(String lxrxm) {
        this.lxrxm = lxrxm;
    }

    public String getLxrgx() {
        return lxrgx == null ? "" : lxrgx;
    }

    public void setLxrgx(String lxrgx) {
        this.lxrgx = lxrgx;
    }

    public String getLxrgxmc() {
        return lxrgxmc == null ? "" : lxrgxmc;
    }

    public void setLxrgxmc(String lxrgxmc) {
        this.lxrgxmc = lxrgxmc;
    }

    public String getLxrdz() {
        return lxrdz == null ? "" : lxrdz;
    }

    public void setLxrdz(String lxrdz) {
        this.lxrdz = lxrdz;
    }

    public String getLxrdw() {
        return lxrdw == null ? "" : lxrdw;
    }

    public void setLxrdw(String lxrdw) {
        this.lxrdw = lxrdw;
    }

    public String getLxryb() {
        return lxryb == null ? "" : lxryb;
    }

    public void setLxryb(String lxryb) {
        this.lxryb = lxryb;
    }

    public String getLxrdh() {
        return lxrdh == null ? "" : lxrdh;
    }

    public void setLxrdh(String lxrdh) {
        this.lxrdh = lxrdh;
    }

    public String getYwgmsbz() {
        return ywgmsbz == null ? "" : ywgmsbz;
    }

    public void setYwgmsbz(String ywgmsbz) {
        this.ywgmsbz = ywgmsbz;
    }

    public String getYwgmdm() {
        return ywgmdm == null ? "" : ywgmdm;
    }

    public void setYwgmdm(String ywgmdm) {
        this.ywgmdm = ywgmdm;
    }

    public String getYwgmmc() {
        return ywgmmc == null ? "" : ywgmmc;
    }

    public void setYwgmmc(String ywgmmc) {
        this.ywgmmc = ywgmmc;
    }

    public String getBlsbz() {
        return blsbz == null ? "" : blsbz;
    }

    public void setBlsbz(String blsbz) {
        this.blsbz = blsbz;
    }

    public String getBlsdm() {
        return blsdm == null ? "" : blsdm;
    }

    public void setBlsdm(String blsdm) {
        this.blsdm = blsdm;
    }

    public String getBlsmc() {
        return blsmc == null ? "" : blsmc;
    }

    public void setBlsmc(String blsmc) {
        this.blsmc = blsmc;
    }

    public String getBlhxp() {
        return blhxp == null ? "" : blhxp;
    }

    public void setBlhxp(String blhxp) {
        this.blhxp = blhxp;
    }

    public String getBldw() {
        return bldw == null ? "" : bldw;
    }

    public void setBldw(String bldw) {
        this.bldw = bldw;
    }

    public String getBlsx() {
        return blsx == null ? "" : blsx;
    }

    public void setBlsx(String blsx) {
        this.blsx = blsx;
    }

    public String getFqbsdm() {
        return fqbsdm == null ? "" : fqbsdm;
    }

    public void setFqbsdm(String fqbsdm) {
        this.fqbsdm = fqbsdm;
    }

    public String getFqbsmc() {
        return fqbsmc == null ? "" : fqbsmc;
    }

    public void setFqbsmc(String fqbsmc) {
        this.fqbsmc = fqbsmc;
    }

    public String getMqbsdm() {
        return mqbsdm == null ? "" : mqbsdm;
    }

    public void setMqbsdm(String mqbsdm) {
        this.mqbsdm = mqbsdm;
    }

    public String getMqbsmc() {
        return mqbsmc == null ? "" : mqbsmc;
    }

    public void setMqbsmc(String mqbsmc) {
        this.mqbsmc = mqbsmc;
    }

    public String getTbbsdm() {
        return tbbsdm == null ? "" : tbbsdm;
    }

    public void setTbbsdm(String tbbsdm) {
        this.tbbsdm = tbbsdm;
    }

    public String getTbbsmc() {
        return tbbsmc == null ? "" : tbbsmc;
    }

    public void setTbbsmc(String tbbsmc) {
        this.tbbsmc = tbbsmc;
    }

    public String getZnbsdm() {
        return znbsdm == null ? "" : znbsdm;
    }

    public void setZnbsdm(String znbsdm) {
        this.znbsdm = znbsdm;
    }

    public String getZnbsmc() {
        return znbsmc == null ? "" : znbsmc;
    }

    public void setZnbsmc(String znbsmc) {
        this.znbsmc = znbsmc;
    }

    public String getYcbs() {
        return ycbs == null ? "" : ycbs;
    }

    public void setYcbs(String ycbs) {
        this.ycbs = ycbs;
    }

    public String getYcbm() {
        return ycbm == null ? "" : ycbm;
    }

    public void setYcbm(String ycbm) {
        this.ycbm = ycbm;
    }

    public String getCjdm() {
        return cjdm == null ? "" : cjdm;
    }

    public void setCjdm(String cjdm) {
        this.cjdm = cjdm;
    }

    public String getCjmc() {
        return cjmc == null ? "" : cjmc;
    }

    public void setCjmc(String cjmc) {
        this.cjmc = cjmc;
    }

    public String getCfpfssmc() {
        return cfpfssmc == null ? "" : cfpfssmc;
    }

    public void setCfpfssmc(String cfpfssmc) {
        this.cfpfssmc = cfpfssmc;
    }

    public String getRllxdm() {
        return rllxdm == null ? "" : rllxdm;
    }

    public void setRllxdm(String rllxdm) {
        this.rllxdm = rllxdm;
    }

    public String getRllxmc() {
        return rllxmc == null ? "" : rllxmc;
    }

    public void setRllxmc(String rllxmc) {
        this.rllxmc = rllxmc;
    }

    public String getYsmc() {
        return ysmc == null ? "" : ysmc;
    }

    public void setYsmc(String ysmc) {
        this.ysmc = ysmc;
    }

    public String getCsmc() {
        return csmc == null ? "" : csmc;
    }

    public void setCsmc(String csmc) {
        this.csmc = csmc;
    }

    public String getQxlmc() {
        return qxlmc == null ? "" : qxlmc;
    }

    public void setQxlmc(String qxlmc) {
        this.qxlmc = qxlmc;
    }

    public String getJbsbz() {
        return jbsbz == null ? "" : jbsbz;
    }

    public void setJbsbz(String jbsbz) {
        this.jbsbz = jbsbz;
    }

    public String getSssbz() {
        return sssbz == null ? "" : sssbz;
    }

    public void setSssbz(String sssbz) {
        this.sssbz = sssbz;
    }

    public String getWasbz() {
        return wasbz == null ? "" : wasbz;
    }

    public void setWasbz(String wasbz) {
        this.wasbz = wasbz;
    }

    public String getSxsbz() {
        return sxsbz == null ? "" : sxsbz;
    }

    public void setSxsbz(String sxsbz) {
        this.sxsbz = sxsbz;
    }

    public String getDawsbz() {
        return dawsbz == null ? "" : dawsbz;
    }

    public void setDawsbz(String dawsbz) {
        this.dawsbz = dawsbz;
    }

    public String getZrysbm() {
        return zrysbm == null ? "" : zrysbm;
    }

    public void setZrysbm(String zrysbm) {
        this.zrysbm = zrysbm;
    }

    public String getZrysxm() {
        return zrysxm == null ? "" : zrysxm;
    }

    public void setZrysxm(String zrysxm) {
        this.zrysxm = zrysxm;
    }

    public String getJdrq() {
        return jdrq == null ? "" : jdrq;
    }

    public void setJdrq(String jdrq) {
        this.jdrq = jdrq;
    }

    public String getJdysbm() {
        return jdysbm == null ? "" : jdysbm;
    }

    public void setJdysbm(String jdysbm) {
        this.jdysbm = jdysbm;
    }

    public String getJdysxm() {
        return jdysxm == null ? "" : jdysxm;
    }

    public void setJdysxm(String jdysxm) {
        this.jdysxm = jdysxm;
    }

    public String getJdjgdm() {
        return jdjgdm == null ? "" : jdjgdm;
    }

    public void setJdjgdm(String jdjgdm) {
        this.jdjgdm = jdjgdm;
    }

    public String getJdjgmc() {
        return jdjgmc == null ? "" : jdjgmc;
    }

    public void setJdjgmc(String jdjgmc) {
        this.jdjgmc = jdjgmc;
    }

    public String getShbz() {
        return shbz == null ? "" : shbz;
    }

    public void setShbz(String shbz) {
        this.shbz = shbz;
    }

    public String getShrq() {
        return shrq == null ? "" : shrq;
    }

    public void setShrq(String shrq) {
        this.shrq = shrq;
    }

    public String getShysbm() {
        return shysbm == null ? "" : shysbm;
    }

    public void setShysbm(String shysbm) {
        this.shysbm = shysbm;
    }

    public String getShysxm() {
        return shysxm == null ? "" : shysxm;
    }

    public void setShysxm(String shysxm) {
        this.shysxm = shysxm;
    }

    public String getZxbz() {
        return zxbz == null ? "" : zxbz;
    }

    public void setZxbz(String zxbz) {
        this.zxbz = zxbz;
    }

    public String getZxyy() {
        return zxyy == null ? "" : zxyy;
    }

    public void setZxyy(String zxyy) {
        this.zxyy = zxyy;
    }

    public String getZxrq() {
        return zxrq == null ? "" : zxrq;
    }

    public void setZxrq(String zxrq) {
        this.zxrq = zxrq;
    }

    public String getSwbz() {
        return swbz == null ? "" : swbz;
    }

    public void setSwbz(String swbz) {
        this.swbz = swbz;
    }

    public String getSwrq() {
        return swrq == null ? "" : swrq;
    }

    public void setSwrq(String swrq) {
        this.swrq = swrq;
    }

    public String getSwyy() {
        return swyy == null ? "" : swyy;
    }

    public void setSwyy(String swyy) {
        this.swyy = swyy;
    }

    public String getYwgljgdm() {
        return ywgljgdm == null ? "" : ywgljgdm;
    }

    public void setYwgljgdm(String ywgljgdm) {
        this.ywgljgdm = ywgljgdm;
    }

    public String getYwgljgmc() {
        return ywgljgmc == null ? "" : ywgljgmc;
    }

    public void setYwgljgmc(String ywgljgmc) {
        this.ywgljgmc = ywgljgmc;
    }

    public String getGxtddm() {
        return gxtddm == null ? "" : gxtddm;
    }

    public void setGxtddm(String gxtddm) {
        this.gxtddm = gxtddm;
    }

    public String getGxtdmc() {
        return gxtdmc == null ? "" : gxtdmc;
    }

    public void setGxtdmc(String gxtdmc) {
        this.gxtdmc = gxtdmc;
    }

    public String getQybz() {
        return qybz == null ? "" : qybz;
    }

    public void setQybz(String qybz) {
        this.qybz = qybz;
    }

    public String getQytddm() {
        return qytddm == null ? "" : qytddm;
    }

    public void setQytddm(String qytddm) {
        this.qytddm = qytddm;
    }

    public String getQytdmc() {
        return qytdmc == null ? "" : qytdmc;
    }

    public void setQytdmc(String qytdmc) {
        this.qytdmc = qytdmc;
    }

    public String getQyysbm() {
        return qyysbm == null ? "" : qyysbm;
    }

    public void setQyysbm(String qyysbm) {
        this.qyysbm = qyysbm;
    }

    public String getQyysxm() {
        return qyysxm == null ? "" : qyysxm;
    }

    public void setQyysxm(String qyysxm) {
        this.qyysxm = qyysxm;
    }

    public String getMpi() {
        return mpi == null ? "" : mpi;
    }

    public void setMpi(String mpi) {
        this.mpi = mpi;
    }

    public String getRqfl() {
        return rqfl == null ? "" : rqfl;
    }

    public void setRqfl(String rqfl) {
        this.rqfl = rqfl;
    }

    public String getQyzt() {
        return qyzt == null ? "" : qyzt;
    }

    public void setQyzt(String qyzt) {
        this.qyzt = qyzt;
    }

    /**
     * The last getter that substitutes "" for null. Every getter declared after the two address
     * builders returns the field as stored.
     */
    public String getJtdaid() {
        return jtdaid == null ? "" : jtdaid;
    }

    public void setJtdaid(String jtdaid) {
        this.jtdaid = jtdaid;
    }

    /**
     * Concatenates jzdShe, jzdShi, jzdXia, jzdXng and jzdJw without separators, skipping empty
     * parts. It reads only those five fields and changes no state.
     */
    public String getResidentialAddress() {

        // Starting from "" means the result is never null. It stays "" when all five parts are
        // null or empty.
        String result = "";
        // TextUtils.isEmpty is true only for null or zero length, so a value of a single space
        // counts as present and is appended.
        if (!TextUtils.isEmpty(jzdShe)) {
            result += jzdShe;
        }

        //直辖市的市级不重复拼接
        if (!TextUtils.isEmpty(jzdShi) && !TextUtils.isEmpty(jzdShe) && !jzdShe.contains("重庆市") && !jzdShe.contains("北京市") && !jzdShe.contains("上海市") && !jzdShe.contains("天津市")) {
            // Reached only when jzdShi and jzdShe are both non-empty and jzdShe contains none of
            // the four names. For example, jzdShe "A", jzdShi "B" gives "AB", while jzdShe "天津市",
            // jzdShi "B" keeps "天津市". With jzdShe empty, jzdShi is dropped even when set.
            result += jzdShi;
        }
        // Appended whether or not jzdShi was skipped. Each later part depends only on its own
        // emptiness, not on the earlier parts.
        if (!TextUtils.isEmpty(jzdXia)) {
            result += jzdXia;
        }
        if (!TextUtils.isEmpty(jzdXng)) {
            result += jzdXng;
        }
        // Comes last with no delimiter. For example, jzdShe "A", jzdShi "B", jzdXia null, jzdXng
        // "C" and jzdJw "D" produce "ABCD".
        if (!TextUtils.isEmpty(jzdJw)) {
            result += jzdJw;
        }
        // The concatenated text is not cached, so each call rebuilds it from the current field
        // values.
        return result;
    }

    /**
     * Applies the same algorithm as getResidentialAddress to hjdShe, hjdShi, hjdXia, hjdXng and
     * hjdJw. A change to one method's rules needs the matching change in the other to keep them
     * consistent.
     */
    public String getHouseholdAddress() {
        // Starts from "" so the method returns "" rather than null when every household part is
        // empty.
        String result = "";
        if (!TextUtils.isEmpty(hjdShe)) {
            result += hjdShe;
        }

        //直辖市的市级不重复拼接
        if (!TextUtils.isEmpty(hjdShi) && !TextUtils.isEmpty(hjdShe) && !hjdShe.contains("重庆市") && !hjdShe.contains("北京市") && !hjdShe.contains("上海市") && !hjdShe.contains("天津市")) {
            // Appended only when hjdShe is non-empty and contains none of the four names. For
            // example, hjdShe "上海市" suppresses hjdShi, so the result continues straight with
            // hjdXia.
            result += hjdShi;
        }
        if (!TextUtils.isEmpty(hjdXia)) {
            result += hjdXia;
        }
        if (!TextUtils.isEmpty(hjdXng)) {
            result += hjdXng;
        }
        // Final part, joined without a separator, as in the residential version.
        if (!TextUtils.isEmpty(hjdJw)) {
            result += hjdJw;
        }
        return result;
    }

    /**
     * Returns null when the JYTD key was absent. Code moving from the getters above must add its
     * own null check here.
     */
    public String getJytd() {
        return jytd;
    }

    public void setJytd(String jytd) {
        this.jytd = jytd;
    }

    public String getTdfwqy() {
        return tdfwqy;
    }

    public void setTdfwqy(String tdfwqy) {
        this.tdfwqy = tdfwqy;
    }

    /**
     * Returns whatever Gson produced for XYKSRQ: a String, a Double, a Map, a List or null. No
     * conversion is done.
     */
    public Object getXyksrq() {
        return xyksrq;
    }

    public void setXyksrq(Object xyksrq) {
        this.xyksrq = xyksrq;
    }

    public Object getXyjsrq() {
        return xyjsrq;
    }

    public void setXyjsrq(Object xyjsrq) {
        this.xyjsrq = xyjsrq;
    }

    public Object getQyrq() {
        return qyrq;
    }

    public void setQyrq(Object qyrq) {
        this.qyrq = qyrq;
    }

    public Object getLsh() {
        return lsh;
    }

    public void setLsh(Object lsh) {
        this.lsh = lsh;
    }

    public Object getJtqyid() {
        return jtqyid;
    }

    public void setJtqyid(Object jtqyid) {
        this.jtqyid = jtqyid;
    }

    public Object getJttdbm() {
        return jttdbm;
    }

    public void setJttdbm(Object jttdbm) {
        this.jttdbm = jttdbm;
    }

    /**
     * Raw getter for the unannotated Jzdyzbm key. It returns null when the key is missing.
     */
    public String getJzdyzbm() {
        return Jzdyzbm;
    }

    /**
     * The parameter name differs from the field only in case, which is why the plain assignment
     * reaches the field. Renaming the parameter to Jzdyzbm would assign the parameter to itself
     * and leave the field unchanged.
     */
    public void setJzdyzbm(String jzdyzbm) {
        Jzdyzbm = jzdyzbm;
    }

    /**
     * Returns the server-supplied FullJZDZ text as stored, possibly null. It does not fall back to
     * getResidentialAddress.
     */
    public String getFulljzdz() {
        return fulljzdz;
    }

    public void setFulljzdz(String fulljzdz) {
        this.fulljzdz = fulljzdz;
    }

    /**
     * Returns the raw Object for OTHERGRDAID, so callers must inspect its runtime type before use.
     */
    public Object getOTHERGRDAID() {
        return OTHERGRDAID;
    }

    public void setOTHERGRDAID(Object OTHERGRDAID) {
        this.OTHERGRDAID = OTHERGRDAID;
    }

    public Object getVENDOR_CODE() {
        return VENDOR_CODE;
    }

    public void setVENDOR_CODE(Object VENDOR_CODE) {
        this.VENDOR_CODE = VENDOR_CODE;
    }

    /**
     * Raw getter for the YLFYZFQT key. Unlike getYlfyzfdm and getYlfyzfmc, it can return null.
     */
    public String getYLFYZFQT() {
        return YLFYZFQT;
    }

    public void setYLFYZFQT(String YLFYZFQT) {
        this.YLFYZFQT = YLFYZFQT;
    }

    public String getYWGMQT() {
        return YWGMQT;
    }

    public void setYWGMQT(String YWGMQT) {
        this.YWGMQT = YWGMQT;
    }

    public String getBLSQT() {
        return BLSQT;
    }

    public void setBLSQT(String BLSQT) {
        this.BLSQT = BLSQT;
    }

    public String getFQBSQT() {
        return FQBSQT;
    }

    public void setFQBSQT(String FQBSQT) {
        this.FQBSQT = FQBSQT;
    }

    public String getMQBSQT() {
        return MQBSQT;
    }

    public void setMQBSQT(String MQBSQT) {
        this.MQBSQT = MQBSQT;
    }

    public String getTBBSQT() {
        return TBBSQT;
    }

    public void setTBBSQT(String TBBSQT) {
        this.TBBSQT = TBBSQT;
    }

    public String getZNBSQT() {
        return ZNBSQT;
    }

    public void setZNBSQT(String ZNBSQT) {
        this.ZNBSQT = ZNBSQT;
    }

    public String getCJQT() {
        return CJQT;
    }

    public void setCJQT(String CJQT) {
        this.CJQT = CJQT;
    }

    /**
     * Returns the SFYY value unchanged, null when absent.
     */
    public String getSfyy() {
        return sfyy;
    }

    public void setSfyy(String sfyy) {
        this.sfyy = sfyy;
    }

    /**
     * Raw getter, so a missing QCSM key yields null here.
     */
    public String getQcsm() {
        return qcsm;
    }

    public void setQcsm(String qcsm) {
        this.qcsm = qcsm;
    }

    /**
     * Returns the LABELNAMES Object as deserialized. Its runtime type follows the JSON token, so
     * callers must check it before casting.
     */
    public Object getLABELNAMES() {
        return LABELNAMES;
    }

    public void setLABELNAMES(Object LABELNAMES) {
        this.LABELNAMES = LABELNAMES;
    }
}
