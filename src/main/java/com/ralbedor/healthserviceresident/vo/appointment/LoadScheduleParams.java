/*
 * Request parameters for loading a doctor's schedule. Unlike the other request types it is
 * Serializable and has getters for hospital, department, doctor and schedule date, so one instance
 * can hold both the choices to display and the query to send.
 */
package com.ralbedor.healthserviceresident.vo.appointment;

import java.io.Serializable;
import java.util.List;

/**
 * 加载医生排班的请求参数
 */
public class LoadScheduleParams implements Serializable {
    private String HospitalCode;
    private String DeptCode;
    private String DeptName;
    private String DoctorCode;
    private String DoctorName;
    /**
     * StartTime, EndTime and Sources have setters only, so they can be set for the request but not
     * read back through this class.
     */
    private String StartTime;
    private String EndTime;
    private String SC_Date;
    private List<String> Sources;

    public String getHospitalCode() {
        return HospitalCode;
    }

    public void setHospitalCode(String hospitalCode) {
        HospitalCode = hospitalCode;
    }

    public String getDeptCode() {
        return DeptCode;
    }

    public void setDeptCode(String deptCode) {
        DeptCode = deptCode;
    }

    public String getDeptName() {
        return DeptName;
    }

    public void setDeptName(String deptName) {
        DeptName = deptName;
    }

    public String getDoctorCode() {
        return DoctorCode;
    }

    public void setDoctorCode(String doctorCode) {
        DoctorCode = doctorCode;
    }

    public String getDoctorName() {
        return DoctorName;
    }

    public void setDoctorName(String doctorName) {
        DoctorName = doctorName;
    }

    public void setStartTime(String startTime) {
        StartTime = startTime;
    }

    public void setEndTime(String endTime) {
        EndTime = endTime;
    }

    public String getSC_Date() {
        return SC_Date;
    }

    public void setSC_Date(String SC_Date) {
        this.SC_Date = SC_Date;
    }

    public void setSources(List<String> sources) {
        Sources = sources;
    }
}
