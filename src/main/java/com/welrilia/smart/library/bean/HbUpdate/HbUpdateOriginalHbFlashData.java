/*
 * Holds one raw optical and motion sample as a mutable bean of sixteen ints and one string. The
 * constructor fills it by position, and getter/setter pairs and toString expose each value.
 * Alongside the filtered red and infrared PPG components, the record carries pose, wear state,
 * temperatures, one acceleration axis, heart rate, an activity count and steps. Nothing here
 * combines these values or checks their ranges.
 */
package com.welrilia.smart.library.bean.HbUpdate;

public class HbUpdateOriginalHbFlashData {
    private int signalState;//信号强度 4字节 char[4] 0x00-无心率  0x01-弱信号  0x02-次弱信号 0x03-强信号
    private int bodyPoseOriginalValue;//原始体势 1字节 int 无 直接输出，可做接口数据使用
    private int dataIdentifying;//数据标识 2字节 int
    /**
     * Has no unit note; the class treats it as an opaque int, so its origin cannot be assumed to
     * match the ts of the other records.
     */
    private int ts;
    private int bodyPose;//体势 1字节
    private int wearState;//佩戴状态 1字节 int 无 1-佩戴 0-脱戴
    /**
     * Stored as text; the constructor and setter accept null, and toString prints it as null.
     */
    private String testTime;//测量时间 7字节 char[6]
    /**
     * The four PPG values arrive as separate ints, so any ratio such as AC over DC is left to the
     * caller, and a DC of zero makes that ratio undefined.
     */
    private int redAC;//红光ppg交流 2字节 int 无 经过低通滤波后红光的ppg交流
    private int redDC;//红光ppg直流 2字节 int 无 经过低通滤波后红光的ppg直流
    private int irAC;//红外ppg交流 2字节 int 无 经过低通滤波后红外的ppg交流
    private int irDC;//红外ppg直流 2字节 int 无 经过低通滤波后红外的ppg直流
    /**
     * Under the x.xx scaling noted here, a stored 3712 reads as 37.12 °C.
     */
    private int to;//体表温度 4字节 int 无 x.xx℃  4字节整数  含义x.xx℃
    private int ta;//环境温度 4字节 int 无 x.xx℃  4字节整数
    /**
     * This record keeps only the x axis, while both conventional records also hold xy.
     */
    private int xl;//x轴重力加速度 4字节 int 无 x轴向重力加速度，局部坐标系构建，单位mg
    private int rr;//心率 2字节 int 无 直接输出，建议不使用
    private int ad;//体动累积计数 2字节 int 无 30s实时体动计数
    private int step;//步数 2字节 int 无 算法累计给出

    /**
     * The four PPG parameters are consecutive ints in the order red AC, red DC, IR AC, IR DC. A
     * call that lists them in another order compiles and mislabels the signals.
     */
    public HbUpdateOriginalHbFlashData(int signalState, int bodyPoseOriginalValue, int dataIdentifying, int ts, int bodyPose, int wearState, String testTime, int redAC, int redDC, int irAC, int irDC, int to, int ta, int xl, int rr, int ad, int step) {
        this.signalState = signalState;
        this.bodyPoseOriginalValue = bodyPoseOriginalValue;
        this.dataIdentifying = dataIdentifying;
        this.ts = ts;
        this.bodyPose = bodyPose;
        this.wearState = wearState;
        this.testTime = testTime;
        this.redAC = redAC;
        this.redDC = redDC;
        this.irAC = irAC;
        this.irDC = irDC;
        this.to = to;
        this.ta = ta;
        this.xl = xl;
        this.rr = rr;
        this.ad = ad;
        this.step = step;
    }

    public int getSignalState() {
        return signalState;
    }

    public int getBodyPoseOriginalValue() {
        return bodyPoseOriginalValue;
    }

    public int getDataIdentifying() {
        return dataIdentifying;
    }

    public int getTs() {
        return ts;
    }

    public int getBodyPose() {
        return bodyPose;
    }

    public int getWearState() {
        return wearState;
    }

    public String getTestTime() {
        return testTime;
    }

    public int getRedAC() {
        return redAC;
    }

    public int getRedDC() {
        return redDC;
    }

    public int getIrAC() {
        return irAC;
    }

    public int getIrDC() {
        return irDC;
    }

    public int getTo() {
        return to;
    }

    public int getTa() {
        return ta;
    }

    public int getXl() {
        return xl;
    }

    public int getRr() {
        return rr;
    }

    public int getAd() {
        return ad;
    }

    public int getStep() {
        return step;
    }

    public void setSignalState(int signalState) {
        this.signalState = signalState;
    }

    public void setBodyPoseOriginalValue(int bodyPoseOriginalValue) {
        this.bodyPoseOriginalValue = bodyPoseOriginalValue;
    }

    public void setDataIdentifying(int dataIdentifying) {
        this.dataIdentifying = dataIdentifying;
    }

    public void setTs(int ts) {
        this.ts = ts;
    }

    public void setBodyPose(int bodyPose) {
        this.bodyPose = bodyPose;
    }

    public void setWearState(int wearState) {
        this.wearState = wearState;
    }

    public void setTestTime(String testTime) {
        this.testTime = testTime;
    }

    public void setRedAC(int redAC) {
        this.redAC = redAC;
    }

    public void setRedDC(int redDC) {
        this.redDC = redDC;
    }

    public void setIrAC(int irAC) {
        this.irAC = irAC;
    }

    public void setIrDC(int irDC) {
        this.irDC = irDC;
    }

    public void setTo(int to) {
        this.to = to;
    }

    public void setTa(int ta) {
        this.ta = ta;
    }

    public void setXl(int xl) {
        this.xl = xl;
    }

    public void setRr(int rr) {
        this.rr = rr;
    }

    public void setAd(int ad) {
        this.ad = ad;
    }

    public void setStep(int step) {
        this.step = step;
    }

    /**
     * Prints every field in declaration order with testTime quoted. equals is inherited from
     * Object, so it compares identity only.
     */
    @Override
    public String toString() {
        return "HbUpdateOriginalHbFlashData{" +
                "signalState=" + signalState +
                ", bodyPoseOriginalValue=" + bodyPoseOriginalValue +
                ", dataIdentifying=" + dataIdentifying +
                ", ts=" + ts +
                ", bodyPose=" + bodyPose +
                ", wearState=" + wearState +
                ", testTime='" + testTime + '\'' +
                ", redAC=" + redAC +
                ", redDC=" + redDC +
                ", irAC=" + irAC +
                ", irDC=" + irDC +
                ", to=" + to +
                ", ta=" + ta +
                ", xl=" + xl +
                ", rr=" + rr +
                ", ad=" + ad +
                ", step=" + step +
                '}';
    }
}
