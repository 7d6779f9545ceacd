/*
 * Holds one device status report as a mutable bean with getters, setters and toString. The report
 * covers the mode, sampling mode, power, three version numbers and a signal level.
 */
package com.welrilia.smart.library.bean.HbUpdate;

/**
 * 设备状态数据
 */
public class HbUpdateStateData {
    private int mode;//当前模式
    private int ms;//采样模式 1-cont
    private int pw;//功率
    private int asw;//算法软件版本
    private int hw;//硬件版本
    private int sw;//软件版本
    /**
     * dbmCode and dbm are set independently, and the class never derives one from the other. A
     * caller applying the minus-30 rule must fill dbm itself, so code 80 gives 50.
     */
    private int dbmCode;//dbm值 需要减去30
    private int dbm;

    /**
     * Each argument maps directly onto the field of the same name; because hw and sw are adjacent
     * ints, swapping them compiles unnoticed.
     */
    public HbUpdateStateData(int mode, int ms, int pw, int asw, int hw, int sw, int dbmCode, int dbm) {
        this.mode = mode;
        this.ms = ms;
        this.pw = pw;
        this.asw = asw;
        this.hw = hw;
        this.sw = sw;
        this.dbmCode = dbmCode;
        this.dbm = dbm;
    }

    public int getAsw() {
        return asw;
    }

    public int getDbm() {
        return dbm;
    }

    public int getDbmCode() {
        return dbmCode;
    }

    public int getHw() {
        return hw;
    }

    public int getMode() {
        return mode;
    }

    public int getMs() {
        return ms;
    }

    public int getPw() {
        return pw;
    }

    public int getSw() {
        return sw;
    }

    public void setAsw(int asw) {
        this.asw = asw;
    }

    public void setDbm(int dbm) {
        this.dbm = dbm;
    }

    public void setDbmCode(int dbmCode) {
        this.dbmCode = dbmCode;
    }

    public void setHw(int hw) {
        this.hw = hw;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setMs(int ms) {
        this.ms = ms;
    }

    public void setPw(int pw) {
        this.pw = pw;
    }

    public void setSw(int sw) {
        this.sw = sw;
    }

    @Override
    public String toString() {
        return "HbUpdateStateData{" +
                "mode=" + mode +
                ", ms=" + ms +
                ", pw=" + pw +
                ", asw=" + asw +
                ", hw=" + hw +
                ", sw=" + sw +
                ", dbmCode=" + dbmCode +
                ", dbm=" + dbm +
                '}';
    }
}
