/*
 * Holds one signing history record as a mutable, Serializable bean: string fields for identity,
 * signing, termination and order details, a list of service bags, and two institution fields.
 * Every string getter except getQYJGMC and getQYJGDM turns a null field into "" and writes that ""
 * back into the field. After the first read, such a field stays non-null until a setter stores
 * null again. The service bag list follows the same rule with a new ArrayList. Setters store
 * values as given with no checks, so no particular order of calls is needed.
 */
package com.ralbedor.healthserviceresident.vo.yuanyousign;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements Serializable, so Java serialization of an instance also writes the service bag list
 * and every element in it; that only succeeds if the list's elements are serializable too.
 */
public class SignHistoryInfo implements Serializable {
    /**
     * {"ZJLX":"01",
     * "LSH":"0a76d140c23a0c1e32ed10ea994e2dca",
     * "JTDAID":"56",
     * "JYYY":"患者要求终止签约",
     * "QYZT":"0",
     * "QYSJ":"1433221996456",
     * "QYYSBM":"123",
     * "JYSJ":"1433566121317",
     * "QYTDBC":"123",
     * "QYTDMC":"嘻嘻",
     * "GRDAID":"56",
     * "JYYYQT":"",
     * "JYYYDM":"99",
     * "DDHM":"056012 流水号",
     * "QYJSRQ":"1465156396000",
     * "JYYYMC":"其他原因",
     * "QYKSRQ":"1433086752000",
     * "QYYSXM":"123",
     * "MPI":"0000000001",
     * "JYYSBM":"123",
     * "QYJGDM":"12345",
     * "QYJGMC":"呵呵",
     * "JYYSXM":"123"}
     */
    //流水号
    private String lsh;
    //主索引号
    private String mpi;
    //个人档案ID
    private String grdaid;
    //证件类型
    private String zjlx;
    //证件号码
    private String zjhm;
    //姓名
    private String xm;
    //家庭档案ID
    private String jtdaid;
    //签约状态
    private String qyzt;
    //签约时间
    private String qysj;
    //解约时间
    private String jysj;
    //签约医生编码
    private String qyysbm;
    //签约医生姓名
    private String qyysxm;
    //签约团队编号
    private String qytdbh;
    //签约团队名称
    private String qytdmc;
    //协议开始日期
    private String xyksrq;
    //协议结束日期
    private String xyjsrq;
    //解约医生编码
    private String jyysbm;
    //解约医生姓名
    private String jyysxm;
    //解约原因
    private String jyyy;
    //解约原因代码
    private String jyyydm;
    //解约原因名称
    private String jyyymc;
    //解约原因其他
    private String jyyyqt;
    //订单号码
    private String ddhm;
    /**
     * The annotation ties this list to the JSON key ServiceBags. It starts as an empty list, but
     * setServiceBags(null) or a deserializer can still leave it null, which getServiceBags then
     * repairs.
     */
    @SerializedName("ServiceBags")
    private List<ServiceBagBean> serviceBags=new ArrayList<>();
    //签约机构名称
    private String QYJGMC;
    //签约机构代码
    private String QYJGDM;



    /**
     * Reading has a side effect: a null lsh is replaced by "" in the field itself, so a later
     * serialization of this object writes "" instead of null. Every getter from here through
     * getDdhm repeats this pattern.
     */
    public String getLsh() {
        if (lsh == null) {
            lsh = "";
        }
        return lsh;
    }

    /**
     * Stores the value unchecked. Passing null resets the field, and the next getLsh call turns it
     * back into "". The other plain setters behave the same way.
     */
    public void setLsh(String lsh) {
        this.lsh = lsh;
    }

    public String getMpi() {
        if (mpi == null) {
            mpi = "";
        }
        return mpi;
    }

    public void setMpi(String mpi) {
        this.mpi = mpi;
    }

    public String getGrdaid() {
        if (grdaid == null) {
            grdaid = "";
        }
        return grdaid;
    }

    public void setGrdaid(String grdaid) {
        this.grdaid = grdaid;
    }

    public String getZjlx() {
        if (zjlx == null) {
            zjlx = "";
        }
        return zjlx;
    }

    public void setZjlx(String zjlx) {
        this.zjlx = zjlx;
    }

    public String getZjhm() {
        if (zjhm == null) {
            zjhm = "";
        }

        return zjhm;
    }

    public void setZjhm(String zjhm) {
        this.zjhm = zjhm;
    }

    public String getXm() {
        if (xm == null) {
            xm = "";
        }
        return xm;
    }

    public void setXm(String xm) {
        this.xm = xm;
    }

    public String getJtdaid() {
        if (jtdaid == null) {
            jtdaid = "";
        }

        return jtdaid;
    }

    public void setJtdaid(String jtdaid) {
        this.jtdaid = jtdaid;
    }

    public String getQyzt() {
        if (qyzt == null) {
            qyzt = "";
        }

        return qyzt;
    }

    public void setQyzt(String qyzt) {
        this.qyzt = qyzt;
    }

    public String getQysj() {
        if (qysj == null) {
            qysj = "";
        }

        return qysj;
    }

    public void setQysj(String qysj) {
        this.qysj = qysj;
    }

    public String getJysj() {
        if (jysj == null) {
            jysj = "";
        }

        return jysj;
    }

    public void setJysj(String jysj) {
        this.jysj = jysj;
    }

    public String getQyysbm() {
        if (qyysbm == null) {
            qyysbm = "";
        }

        return qyysbm;
    }

    public void setQyysbm(String qyysbm) {
        this.qyysbm = qyysbm;
    }

    public String getQyysxm() {
        if (qyysxm == null) {
            qyysxm = "";
        }

        return qyysxm;
    }

    public void setQyysxm(String qyysxm) {
        this.qyysxm = qyysxm;
    }

    public String getQytdbh() {
        if (qytdbh == null) {
            qytdbh = "";
        }

        return qytdbh;
    }

    public void setQytdbh(String qytdbh) {
        this.qytdbh = qytdbh;
    }

    public String getQytdmc() {
        if (qytdmc == null) {
            qytdmc = "";
        }

        return qytdmc;
    }

    public void setQytdmc(String qytdmc) {
        this.qytdmc = qytdmc;
    }

    /**
     * The agreement start date is kept as a string; no parsing or format check happens here, so it
     * is returned exactly as stored, or as "" when null.
     */
    public String getXyksrq() {
        if (xyksrq == null) {
            xyksrq = "";
        }
        return xyksrq;
    }

    public void setXyksrq(String xyksrq) {
        this.xyksrq = xyksrq;
    }

    public String getXyjsrq() {
        if (xyjsrq == null) {
            xyjsrq = "";
        }

        return xyjsrq;
    }

    public void setXyjsrq(String xyjsrq) {
        this.xyjsrq = xyjsrq;
    }

    public String getJyysbm() {
        if (jyysbm == null) {
            jyysbm = "";
        }

        return jyysbm;
    }

    public void setJyysbm(String jyysbm) {
        this.jyysbm = jyysbm;
    }

    public String getJyysxm() {
        if (jyysxm == null) {
            jyysxm = "";
        }
        return jyysxm;
    }

    public void setJyysxm(String jyysxm) {
        this.jyysxm = jyysxm;
    }

    public String getJyyy() {
        if (jyyy == null) {
            jyyy = "";
        }
        return jyyy;
    }

    public void setJyyy(String jyyy) {
        this.jyyy = jyyy;
    }

    public String getJyyydm() {
        if (jyyydm == null) {
            jyyydm = "";
        }
        return jyyydm;
    }

    public void setJyyydm(String jyyydm) {
        this.jyyydm = jyyydm;
    }

    public String getJyyymc() {
        if (jyyymc == null) {
            jyyymc = "";
        }
        return jyyymc;
    }

    public void setJyyymc(String jyyymc) {
        this.jyyymc = jyyymc;
    }

    public String getJyyyqt() {
        if (jyyyqt == null) {
            jyyyqt = "";
        }

        return jyyyqt;
    }

    public void setJyyyqt(String jyyyqt) {
        this.jyyyqt = jyyyqt;
    }

    public String getDdhm() {
        if (ddhm == null) {
            ddhm = "";
        }
        return ddhm;
    }

    public void setDdhm(String ddhm) {
        this.ddhm = ddhm;
    }

    /**
     * Returns the bean's own list, not a copy, so adding or removing service bags through the
     * result changes this record. A null field is replaced by a new empty ArrayList that is
     * stored, so two calls in a row return the same list.
     */
    public List<ServiceBagBean> getServiceBags() {
        if (serviceBags == null) {
            serviceBags = new ArrayList<>();
        }
        return serviceBags;
    }

    /**
     * Keeps the caller's list reference; later changes the caller makes to that list show up in
     * this record, and null is accepted.
     */
    public void setServiceBags(List<ServiceBagBean> serviceBags) {
        this.serviceBags = serviceBags;
    }

    /**
     * Unlike the other string getters, this returns the raw field. It yields null when the value
     * was never set or was set to null, so callers must check before using it.
     */
    public String getQYJGMC() {
        return QYJGMC;
    }

    public void setQYJGMC(String QYJGMC) {
        this.QYJGMC = QYJGMC;
    }

    /**
     * Same as getQYJGMC: there is no null-to-empty default here.
     */
    public String getQYJGDM() {
        return QYJGDM;
    }

    public void setQYJGDM(String QYJGDM) {
        this.QYJGDM = QYJGDM;
    }


}
