/*
 * Carries one record of processed wearable readings as a mutable bean. The fourteen-argument
 * constructor fills every field by position, setters replace single values, and getters and
 * toString read them back. Compared with HbUpdateConventionalData, it adds a testTime string and
 * has no signal, raw-pose, battery, noise, activity-count or temperature fields, and here rr is
 * noted as heart rate. No method validates or converts any value.
 */
package com.welrilia.smart.library.bean.HbUpdate;

public class HbUpdateConventionalFlashData {
    private int dataIdentifying;//数据标识 2字节 int 无 0x0F0F-code0数据， 用于计算编号。例如：若sizeof(code0)=5，code0的编号为0,5,10..
    /**
     * Counts whole seconds, so 90 means one and a half minutes after the stored reference time.
     */
    private int ts;//UTC时间戳 4字节 int 1S 从NRTC保存参考时间开始累计
    private int bodyPose;//体势 1字节 int 无 均值滤波后的体势，建议直接使用
    private int wearState;//佩戴状态 1字节 int 无 1-佩戴 0-脱戴
    /**
     * Kept as text so that leading zeros survive: 09:05:07 stays "090507", where a number would
     * become 90507.
     */
    private String testTime;//测量时间 7字节 无参考 四舍五入，继承自后台互认码，如“193535”，表示19:35:35
    private int xl;//x轴重力加速度 4字节 int 无 x轴向重力加速度，用于局部坐标系构建，单位mg
    private int xy;//y轴重力加速度 4字节 int 无 y轴向重力加速度，用于局部坐标系构建，单位mg
    private int rr;//心率 4字节 int 1bpm 直接输出
    /**
     * One string covers all three unions, and splitting it into parts is left to callers. null is
     * accepted here and printed as null.
     */
    private String tw;//3个共用体 12字节 char[12] 无
    private int breathePauseLevel;//呼吸暂停次数 1字节 int 无 0-5
    private int sm;//体动状态 1字节 int 无 1-有体动 0-无体动
    private int step;//步数 4字节 int 无 算法累计给出
    private int calorie;//卡路里 4字节 int 无 算法给出
    private int sportType;//运动状态 1字节 int 无 0xFF-其他 0-睡眠 1-步行 2-跑步

    /**
     * The two String parameters, testTime and tw, sit among the ints, so passing each in the
     * other's place compiles. Swapping xl and xy also compiles.
     */
    public HbUpdateConventionalFlashData(int dataIdentifying, int ts, int bodyPose, int wearState, String testTime, int xl, int xy, int rr, String tw, int breathePauseLevel, int sm, int step, int calorie, int sportType) {
        this.dataIdentifying = dataIdentifying;
        this.ts = ts;
        this.bodyPose = bodyPose;
        this.wearState = wearState;
        this.testTime = testTime;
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
     * Quotes testTime and tw, so an empty string shows as '' and stays distinct from a null value,
     * which prints as null.
     */
    @Override
    public String toString() {
        return "HbUpdateConventionalFlashData{" +
                "dataIdentifying=" + dataIdentifying +
                ", ts=" + ts +
                ", bodyPose=" + bodyPose +
                ", wearState=" + wearState +
                ", testTime='" + testTime + '\'' +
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
