/*
 * Immutable code and name pair for one option of a single-choice picker; both are set once in the
 * constructor and only read afterwards.
 */
package com.ralbedor.healthserviceresident.vo;

import java.io.Serializable;

/**
 * 单选项：编码与名称
 */
public class SingleChooseWheelData implements Serializable {

    private String No;
    private String Name;

    public SingleChooseWheelData(String no, String name) {
        No = no;
        Name = name;
    }

    public String getNo() {
        return No;
    }

    public String getName() {
        return Name;
    }
}
