/*
 * Write-only query for a department's doctors: hospital and department codes, start and end times
 * as strings, and a source list. With no @SerializedName, a reflection-based serializer uses the
 * capitalised field names as keys.
 */
package com.ralbedor.healthserviceresident.vo.appointment;

import java.util.List;

/**
 * 获取科室医生列表的请求参数
 */
public class GetDoctorParams {
    private String HospitalCode;
    private String DeptCode;
    private String StartTime;
    private String EndTime;
    private List<String> Sources;

    public void setHospitalCode(String hospitalCode) {
        HospitalCode = hospitalCode;
    }

    public void setDeptCode(String deptCode) {
        DeptCode = deptCode;
    }

    public void setStartTime(String startTime) {
        StartTime = startTime;
    }

    public void setEndTime(String endTime) {
        EndTime = endTime;
    }

    public void setSources(List<String> sources) {
        Sources = sources;
    }
}
