/*
 * Holds one decoded set of wearable sensor readings as a mutable bean. The twenty-argument
 * constructor fills every value by position, each setter can later replace one value, and each
 * getter or toString reads them back. No method checks, scales or converts anything, so the ranges
 * and units noted beside each field hold only if whoever builds the object keeps them. Nineteen
 * fields are int and only tw is a String, so the argument order must match the declaration order
 * exactly.
 */
package com.welrilia.smart.library.bean.HbUpdate;

public class HbUpdateConventionalData {
    /**
     * Only the four listed codes carry meaning; any other int is stored unchanged, because neither
     * the constructor nor the setter checks it.
     */
    private int signalState;//确定信号强度 4字节 char[4] 0x00-无心率  0x01-弱信号  0x02-次强信号 0x03-强信号
    /**
     * Three consecutive codes stand for each posture, so for example 8 falls in 7–9 and reads as
     * lying on the left side.
     */
    private int bodyPoseOriginalValue;//原始体势 1字节 int 无 直接输出，可做接口数据使用 1-3:平躺  4-6:趴睡 7-9:左侧躺 10-12:右侧躺
    private int dataIdentifying;//数据标识 2字节 int 无 0x0F0F-code0数据,用于计算编号。例如：若 sizeof(code0) = 5，code0 的编号为 0、5、10...
    /**
     * Counts whole seconds, so 3600 means one hour after the starting point given in the note.
     */
    private int ts;//时间戳 4字节 int 1秒 从设备包含算法的开机时刻开始增加
    private int bodyPose;//体势 1字节 int 无 均值滤波后的体势，建议直接使用
    private int wearState;//佩戴状态 1字节 int 无 1-佩戴   0-脱戴
    private int bat;//电池电压 2字节 int 无 传感器电池电量
    private int env;//环境噪声阈值 2字节 int 无 当前环境噪声阈值，越大噪声越大
    private int ad;//体动累积计数 2字节 int 无 30s实时体动计数
    /**
     * Scaled by 100, so a stored 3650 is 36.50 °C; divide by 100.0 rather than 100 to keep the
     * fraction.
     */
    private int to;//体表温度 4字节 int 0.01℃
    /**
     * Uses the same scaling as to, so 2515 reads as 25.15 °C.
     */
    private int ta;//环境温度 4字节 int 0.01℃
    private int xl;//x轴重力加速度 4字节 int 无 x轴向重力加速度，用于局部坐标系构建，单位mg
    private int xy;//y轴重力加速度 4字节 int 无 y轴向重力加速度，用于局部坐标系构建，单位mg
    private int rr;//冗余位 8字节
    /**
     * The only text field; null is accepted, and toString then prints the word null between the
     * quotes.
     */
    private String tw;//共用体 4字节 char[4] 无 测量结果等公共空间，PPG占用周期 2s最多 120bpm
    private int breathePauseLevel;//呼吸暂停等级 1字节 int 无 0-5共6个等级，0为无呼吸暂停
    private int sm;//预留 1字节
    private int step;//步数 4字节 int 无
    private int calorie;//卡路里 4字节 int 无
    /**
     * The "other" code 0xFF is held here as the int 255.
     */
    private int sportType;//运动状态 1字节 int 无 0xFF-其他  0-睡眠 1-步行 2-跑步

    /**
     * Copies each argument into the field of the same name with no checks. Adjacent parameters
     * such as to and ta, or xl and xy, share the int type, so swapping them compiles and silently
     * exchanges the readings.
     */
    public HbUpdateConventionalData(int signalState, int bodyPoseOriginalValue, int dataIdentifying, int ts, int bodyPose, int wearState, int bat, int env, int ad, int to, int ta, int xl, int xy, int rr, String tw, int breathePauseLevel, int sm, int step, int calorie, int sportType) {
        this.signalState = signalState;
        this.bodyPoseOriginalValue = bodyPoseOriginalValue;
        this.dataIdentifying = dataIdentifying;
        this.ts = ts;
        this.bodyPose = bodyPose;
        this.wearState = wearState;
        this.bat = bat;
        this.env = env;
        this.ad = ad;
        this.to = to;
        this.ta = ta;
        this.xl = xl;
        this.xy = xy;
        this.rr = rr;
        this.tw = tw;
        this.breathePauseLevel = breathePauseLevel;
        this.sm = sm;
        this.step = step;
        this.calorie = calorie;
        this.sportType = sportType;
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

    public int getBat() {
        return bat;
    }

    public int getEnv() {
        return env;
    }

    public int getTo() {
        return to;
    }

    public int getTa() {
        return ta;
    }

    public int getAd() {
        return ad;
    }

    public int getXl() {
        return xl;
    }

    public int getXy() {
        return xy;
    }

    public int getRr() {
        return rr;
    }

    public String getTw() {
        return tw;
    }

    public int getBreathePauseLevel() {
        return breathePauseLevel;
    }

    public int getSm() {
        return sm;
    }

    public int getStep() {
        return step;
    }

    public int getCalorie() {
        return calorie;
    }

    public int getSportType() {
        return sportType;
    }

    /**
     * Each setter overwrites one field and leaves the rest untouched, so an object updated piece
     * by piece can mix values from different readings.
     */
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

    public void setBat(int bat) {
        this.bat = bat;
    }

    public void setEnv(int env) {
        this.env = env;
    }

    public void setAd(int ad) {
        this.ad = ad;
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

    public void setXy(int xy) {
        this.xy = xy;
    }

    public void setRr(int rr) {
        this.rr = rr;
    }

    public void setTw(String tw) {
        this.tw = tw;
    }

    public void setBreathePauseLevel(int breathePauseLevel) {
        this.breathePauseLevel = breathePauseLevel;
    }

    public void setSm(int sm) {
        this.sm = sm;
    }

    public void setStep(int step) {
        this.step = step;
    }

    public void setCalorie(int calorie) {
        this.calorie = calorie;
    }

    public void setSportType(int sportType) {
        this.sportType = sportType;
    }

    /**
     * Lists every field in declaration order and quotes only tw. equals and hashCode are inherited
     * from Object, so two instances with identical readings still compare unequal.
     */
    @Override
    public String toString() {
        return "HbUpdateConventionalData{" +
                "signalState=" + signalState +
                ", bodyPoseOriginalValue=" + bodyPoseOriginalValue +
                ", dataIdentifying=" + dataIdentifying +
                ", ts=" + ts +
                ", bodyPose=" + bodyPose +
                ", wearState=" + wearState +
                ", bat=" + bat +
                ", env=" + env +
                ", ad=" + ad +
                ", to=" + to +
                ", ta=" + ta +
                ", xl=" + xl +
                ", xy=" + xy +
                ", rr=" + rr +
                ", tw='" + tw + '\'' +
                ", breathePauseLevel=" + breathePauseLevel +
                ", sm=" + sm +
                ", step=" + step +
                ", calorie=" + calorie +
                ", sportType=" + sportType +
                '}';
    }
}
