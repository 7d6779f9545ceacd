/*
 * Holds one electronic application record as text. It stores PName, an identity number, phone and
 * address, then the application number and date, target hospital, department, item, clinical
 * diagnosis, doctor name and phone, and the applying institution. All thirteen fields are Strings
 * with plain accessors. Nothing is parsed, so ApplyDate keeps whatever format it arrived in.
 */
package com.ralbedor.healthserviceresident.vo;

import java.io.Serializable;

public class ElectronicsBean implements Serializable {


    /**
     * ApplyID : 受理号
     * ApplyDate : 申请日期
     * Hospital : 申请的医院
     * Department : 申请的科室
     * Item : 申请的项目
     * Diagnosis : 临床诊断
     * DoctorName : 医生名称
     * DoctorPhone : 医生联系方式
     * HospitalApply : 申请医疗机构
     */

    private String PName;
    /**
     * IdentityNo and PhoneNo are Strings, so leading zeros, letters and separators are kept
     * exactly as received.
     */
    private String IdentityNo;
    private String PhoneNo;
    private String Address;
    private String ApplyID;
    private String ApplyDate;
    private String Hospital;
    private String Department;
    private String Item;
    private String Diagnosis;
    private String DoctorName;
    private String DoctorPhone;
    private String HospitalApply;

    public String getPName() {
        return PName;
    }

    public void setPName(String PName) {
        this.PName = PName;
    }

    public String getIdentityNo() {
        return IdentityNo;
    }

    /**
     * Here and in the setters below, the parameter differs from the field only in the case of its
     * first letter, so the bare assignment targets the field. setPName needs this. because its
     * parameter has exactly the field's name.
     */
    public void setIdentityNo(String identityNo) {
        IdentityNo = identityNo;
    }

    public String getPhoneNo() {
        return PhoneNo;
    }

    public void setPhoneNo(String phoneNo) {
        PhoneNo = phoneNo;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public String getApplyDate() {
        return ApplyDate;
    }

    public void setApplyDate(String applyDate) {
        ApplyDate = applyDate;
    }

    public String getApplyID() {
        return ApplyID;
    }

    public void setApplyID(String applyID) {
        ApplyID = applyID;
    }

    public String getHospital() {
        return Hospital;
    }

    public void setHospital(String hospital) {
        Hospital = hospital;
    }

    public String getDepartment() {
        return Department;
    }

    public void setDepartment(String department) {
        Department = department;
    }

    public String getItem() {
        return Item;
    }

    public void setItem(String item) {
        Item = item;
    }

    public String getDiagnosis() {
        return Diagnosis;
    }

    public void setDiagnosis(String diagnosis) {
        Diagnosis = diagnosis;
    }

    public String getDoctorName() {
        return DoctorName;
    }

    public void setDoctorName(String doctorName) {
        DoctorName = doctorName;
    }

    public String getDoctorPhone() {
        return DoctorPhone;
    }

    public void setDoctorPhone(String doctorPhone) {
        DoctorPhone = doctorPhone;
    }

    public String getHospitalApply() {
        return HospitalApply;
    }

    public void setHospitalApply(String hospitalApply) {
        HospitalApply = hospitalApply;
    }

}
