/*
 * Describes one label with an Id, a display Name, a Category, a LabelCode and a LabelType. All
 * five are strings that start null and are stored exactly as the setters receive them.
 */
package com.ralbedor.healthserviceresident.vo;

public class LablesEntity {

    private String Id;
    private String Name;
    private String Category;
    /**
     * LabelCode and LabelType are separate from Category, and nothing here links them or checks
     * them against each other.
     */
    private String LabelCode;
    private String LabelType;

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getCategory() {
        return Category;
    }

    public void setCategory(String category) {
        Category = category;
    }



    public String getLabelCode() {
        return LabelCode;
    }

    public void setLabelCode(String labelCode) {
        LabelCode = labelCode;
    }

    public String getLabelType() {
        return LabelType;
    }

    public void setLabelType(String labelType) {
        LabelType = labelType;
    }
}
