/*
 * Holds a two-level department tree: a ScheduleDepartment carries a code, a name and a list of
 * SubDepartment entries, each with its own codes, names, display fields, a sort value and date
 * strings. Setters store values unchecked and getters return them unchanged, nulls included.
 * Neither class declares a serialVersionUID, so Java derives one from the class shape, and any
 * field change breaks reading earlier serialized data.
 */
package com.ralbedor.healthserviceresident.vo.appointment;

import java.io.Serializable;
import java.util.List;

public class ScheduleDepartment implements Serializable {

    private String SDEPT_CODE;
    private String SDEPT_NAME;
    /**
     * Stored and returned as the same reference, so edits to the list from getChildren, or to the
     * list passed to setChildren, show up in this object; it stays null until set.
     */
    private List<SubDepartment> Children;

    public String getSDEPT_CODE() {
        return SDEPT_CODE;
    }

    public void setSDEPT_CODE(String SDEPT_CODE) {
        this.SDEPT_CODE = SDEPT_CODE;
    }

    public String getSDEPT_NAME() {
        return SDEPT_NAME;
    }

    public void setSDEPT_NAME(String SDEPT_NAME) {
        this.SDEPT_NAME = SDEPT_NAME;
    }

    public List<SubDepartment> getChildren() {
        return Children;
    }

    public void setChildren(List<SubDepartment> children) {
        Children = children;
    }

    /**
     * Must stay Serializable: Java serialization of a ScheduleDepartment whose Children list holds
     * entries writes each entry, and a non-serializable entry would throw
     * NotSerializableException.
     */
    public static class SubDepartment implements Serializable {
        private String DEPT_CODE;
        private String DEPT_ENAME;
        private String DEPT_NAME;
        private String DEPT_PY;
        private String Icon;
        /**
         * Repeats the parent's code and name fields; nothing here keeps them equal to the
         * enclosing ScheduleDepartment's values.
         */
        private String SDEPT_CODE;
        private String SDEPT_NAME;
        private String Type;
        /**
         * A primitive double, so an entry whose value is never set reads as 0.0 rather than null.
         */
        private double hotdeptsort;
        /**
         * Kept as raw strings; nothing here parses them, so the format is whatever was set.
         */
        private String endDate;
        private String startDate;
        private String OrderDetail;

        public String getDEPT_CODE() {
            return DEPT_CODE;
        }

        public void setDEPT_CODE(String DEPT_CODE) {
            this.DEPT_CODE = DEPT_CODE;
        }

        public String getDEPT_ENAME() {
            return DEPT_ENAME;
        }

        public void setDEPT_ENAME(String DEPT_ENAME) {
            this.DEPT_ENAME = DEPT_ENAME;
        }

        public String getDEPT_NAME() {
            return DEPT_NAME;
        }

        public void setDEPT_NAME(String DEPT_NAME) {
            this.DEPT_NAME = DEPT_NAME;
        }

        public String getDEPT_PY() {
            return DEPT_PY;
        }

        public void setDEPT_PY(String DEPT_PY) {
            this.DEPT_PY = DEPT_PY;
        }

        public String getIcon() {
            return Icon;
        }

        public void setIcon(String icon) {
            Icon = icon;
        }

        public String getSDEPT_CODE() {
            return SDEPT_CODE;
        }

        public void setSDEPT_CODE(String SDEPT_CODE) {
            this.SDEPT_CODE = SDEPT_CODE;
        }

        public String getSDEPT_NAME() {
            return SDEPT_NAME;
        }

        public void setSDEPT_NAME(String SDEPT_NAME) {
            this.SDEPT_NAME = SDEPT_NAME;
        }

        public String getType() {
            return Type;
        }

        public void setType(String type) {
            Type = type;
        }

        public String getEndDate() {
            return endDate;
        }

        public void setEndDate(String endDate) {
            this.endDate = endDate;
        }

        public double getHotdeptsort() {
            return hotdeptsort;
        }

        public void setHotdeptsort(double hotdeptsort) {
            this.hotdeptsort = hotdeptsort;
        }

        public String getStartDate() {
            return startDate;
        }

        public void setStartDate(String startDate) {
            this.startDate = startDate;
        }

        public String getOrderDetail() {
            return OrderDetail;
        }

        public void setOrderDetail(String orderDetail) {
            OrderDetail = orderDetail;
        }
    }
}
