/*
 * Education level option read from server data; Serializable for passing between screens.
 */
package com.ralbedor.healthserviceresident.vo;

import java.io.Serializable;

/**
 * 文化程度
 */
public class EducationalStatus implements Serializable {
    private String Id;
    private String Name;

    public String getId() {
        return Id;
    }

    public String getName() {
        return Name;
    }
}
