/*
 * Holds one satisfaction record as flat fields with getters and setters: creation and
 * last-modified times, id, institution, name and type as strings, plus a used flag.
 */
package com.ralbedor.healthserviceresident.vo;

/**
 * Describe:满意度对象
 */

public class SatisfactionBean {
    /**
     * Both dates stay as the text received, and nothing here parses or orders them, so callers
     * that compare dates must parse them first.
     */
    private String CreateDate;
    private String Id;
    private String Institution;
    private String LastModify;
    private String Name;
    private String Type;
    /**
     * Used is a primitive boolean, so it reads false when never set or when its key is absent.
     */
    private boolean Used;

    public SatisfactionBean() {
    }

    public String getCreateDate() {
        return CreateDate;
    }

    public void setCreateDate(String createDate) {
        CreateDate = createDate;
    }

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getInstitution() {
        return Institution;
    }

    public void setInstitution(String institution) {
        Institution = institution;
    }

    public String getLastModify() {
        return LastModify;
    }

    public void setLastModify(String lastModify) {
        LastModify = lastModify;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getType() {
        return Type;
    }

    public void setType(String type) {
        Type = type;
    }

    public boolean isUsed() {
        return Used;
    }

    public void setUsed(boolean used) {
        Used = used;
    }
}
