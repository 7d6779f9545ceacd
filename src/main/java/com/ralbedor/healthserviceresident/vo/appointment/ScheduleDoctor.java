/*
 * Holds one doctor's schedule listing: department and doctor codes and names, rating, photo,
 * level, speciality and state strings, plus an accept count and two flags. No String getter
 * returns null: when the field is null (and, for the TextUtils-checked ones, also when it is
 * empty), the getter writes a default back into the field and returns it. A getter call therefore
 * changes the object's state, including what later Java serialization writes. The int and boolean
 * fields get no such handling and read as 0 or false until set.
 */
package com.ralbedor.healthserviceresident.vo.appointment;

import android.text.TextUtils;

import java.io.Serializable;

public class ScheduleDoctor implements Serializable {
    private int AcceptCount;
    private String DEPT_CODE;
    private String DEPT_NAME;
    private String DOCT_CODE;
    private String DOCT_NAME;
    private String Degree;
    private String Evaluate;
    private String EvaluateScore;
    private int IsCanAppoint;
    private boolean IsPre;

    private String Message;
    private String PhotoAddr;
    private String REGLEVL_CODE;
    private String REG_LEVEL_NAME;
    private String SPECIALITY;
    private String State;
    private String Type;


    public int getAcceptCount() {
        return AcceptCount;
    }

    public void setAcceptCount(int acceptCount) {
        AcceptCount = acceptCount;
    }

    public String getDEPT_CODE() {
        // TextUtils.isEmpty is true for null and for a zero-length string, so both become ""; a
        // blank string such as " " is not empty and is returned as is.
        if (TextUtils.isEmpty(DEPT_CODE)) {
            DEPT_CODE = "";
        }
        return DEPT_CODE;
    }

    public void setDEPT_CODE(String DEPT_CODE) {
        this.DEPT_CODE = DEPT_CODE;
    }

    public String getDEPT_NAME() {
        if (TextUtils.isEmpty(DEPT_NAME)) {
            DEPT_NAME = "";
        }
        return DEPT_NAME;
    }

    public void setDEPT_NAME(String DEPT_NAME) {
        this.DEPT_NAME = DEPT_NAME;
    }

    public String getDOCT_CODE() {
        if (TextUtils.isEmpty(DOCT_CODE)) {
            DOCT_CODE = "";
        }
        return DOCT_CODE;
    }

    public void setDOCT_CODE(String DOCT_CODE) {
        this.DOCT_CODE = DOCT_CODE;
    }

    public String getDOCT_NAME() {
        if (TextUtils.isEmpty(DOCT_NAME)) {
            DOCT_NAME = "";
        }
        return DOCT_NAME;
    }

    public void setDOCT_NAME(String DOCT_NAME) {
        this.DOCT_NAME = DOCT_NAME;
    }

    public String getDegree() {
        if (TextUtils.isEmpty(Degree)) {
            Degree = "";
        }
        return Degree;
    }

    public void setDegree(String degree) {
        Degree = degree;
    }

    public String getEvaluate() {
        if (TextUtils.isEmpty(Evaluate)) {
            Evaluate = "";
        }
        return Evaluate;
    }

    public void setEvaluate(String evaluate) {
        Evaluate = evaluate;
    }

    /**
     * Unlike the other getters the default is "0.0": after setEvaluateScore(null) or
     * setEvaluateScore(""), this returns "0.0", and the field keeps that value from then on.
     */
    public String getEvaluateScore() {
        if (TextUtils.isEmpty(EvaluateScore)) {
            EvaluateScore = "0.0";
        }
        return EvaluateScore;
    }

    public void setEvaluateScore(String evaluateScore) {
        EvaluateScore = evaluateScore;
    }

    public int getIsCanAppoint() {
        return IsCanAppoint;
    }

    public void setIsCanAppoint(int isCanAppoint) {
        IsCanAppoint = isCanAppoint;
    }

    public boolean isIsPre() {
        return IsPre;
    }

    public void setIsPre(boolean isPre) {
        IsPre = isPre;
    }

    public String getMessage() {
        if (TextUtils.isEmpty(Message)) {
            Message = "";
        }
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }

    public String getPhotoAddr() {
        if (TextUtils.isEmpty(PhotoAddr)) {
            PhotoAddr = "";
        }
        return PhotoAddr;
    }

    public void setPhotoAddr(String photoAddr) {
        PhotoAddr = photoAddr;
    }

    public String getREGLEVL_CODE() {
        if (TextUtils.isEmpty(REGLEVL_CODE)) {
            REGLEVL_CODE = "";
        }
        return REGLEVL_CODE;
    }

    public void setREGLEVL_CODE(String REGLEVL_CODE) {
        this.REGLEVL_CODE = REGLEVL_CODE;
    }

    public String getREG_LEVEL_NAME() {
        // Only null is replaced here and in the three getters below; an empty string is returned
        // as is, which gives the same "" result as the TextUtils check above.
        if (REG_LEVEL_NAME == null) {
            REG_LEVEL_NAME = "";
        }
        return REG_LEVEL_NAME;
    }

    public void setREG_LEVEL_NAME(String REG_LEVEL_NAME) {
        this.REG_LEVEL_NAME = REG_LEVEL_NAME;
    }

    public String getSPECIALITY() {
        if (SPECIALITY == null) {
            SPECIALITY = "";
        }
        return SPECIALITY;
    }

    public void setSPECIALITY(String SPECIALITY) {
        this.SPECIALITY = SPECIALITY;
    }

    public String getState() {
        if (State == null) {
            State = "";
        }
        return State;
    }

    public void setState(String state) {
        State = state;
    }

    public String getType() {
        if (Type == null) {
            Type = "";
        }
        return Type;
    }

    public void setType(String type) {
        Type = type;
    }
}
