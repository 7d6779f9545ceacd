/*
 * Holds one traditional Chinese medicine constitution type as plain text: its name, six
 * descriptive traits and five kinds of care advice, each a String with its own getter and setter.
 * Nothing is computed, defaulted or checked. A field stays null until its setter, or a reflective
 * mapper, fills it, and each getter returns exactly what was stored. Because the class is
 * Serializable, a whole instance can be handed between components with Java serialization.
 */
package com.ralbedor.healthserviceresident.vo;

import java.io.Serializable;

/**
 * 体质辨识bean类
 */

public class ConstitutionBean implements Serializable {

    /**
     * 体质名称 ：平和质。...
     */
    private String constitutionName;

    /**
     * 体质特征-一般特征
     */
    private String generalCharacteristics;

    /**
     * 体质特征-形体特征
     */
    private String formFeature;

    /**
     * 体质特征-常见表现
     */
    private String commonPerformance;

    /**
     * 体质特征-心理特征
     */
    private String psychologicalFeature;

    /**
     * 体质特征-发病倾向
     */
    private String incidenceTendency;

    /**
     * 体质特征-对外界环境适应能力
     */
    private String adaptabilityToTheOutsideWorld;

    /**
     * 康复方法-情志调节
     */
    private String emotionalAdjustment;

    /**
     * 康复方法-饮食调养
     */
    private String dietRehabilitation;

    /**
     * 康复方法-起居调摄
     */
    private String accommodationAdjustment;

    /**
     * 康复方法-运动保健
     */
    private String sportsHealthCare;

    /**
     * 康复方法-穴位保健
     */
    private String acupointCare;

    /**
     * No serialVersionUID is declared, so Java serialization derives one from the class shape.
     * Adding, removing or retyping any of the twelve fields changes that value, and bytes written
     * under the old shape then fail to deserialize.
     */
    public String getConstitutionName() {
        return constitutionName;
    }

    /**
     * Setters store the argument as is, null and empty text included. A missing trait therefore
     * reaches callers as null rather than an empty string, so guard before displaying or
     * concatenating it.
     */
    public void setConstitutionName(String constitutionName) {
        this.constitutionName = constitutionName;
    }

    public String getGeneralCharacteristics() {
        return generalCharacteristics;
    }

    public void setGeneralCharacteristics(String generalCharacteristics) {
        this.generalCharacteristics = generalCharacteristics;
    }

    public String getFormFeature() {
        return formFeature;
    }

    public void setFormFeature(String formFeature) {
        this.formFeature = formFeature;
    }

    public String getCommonPerformance() {
        return commonPerformance;
    }

    public void setCommonPerformance(String commonPerformance) {
        this.commonPerformance = commonPerformance;
    }

    public String getPsychologicalFeature() {
        return psychologicalFeature;
    }

    public void setPsychologicalFeature(String psychologicalFeature) {
        this.psychologicalFeature = psychologicalFeature;
    }

    public String getIncidenceTendency() {
        return incidenceTendency;
    }

    public void setIncidenceTendency(String incidenceTendency) {
        this.incidenceTendency = incidenceTendency;
    }

    public String getAdaptabilityToTheOutsideWorld() {
        return adaptabilityToTheOutsideWorld;
    }

    public void setAdaptabilityToTheOutsideWorld(String adaptabilityToTheOutsideWorld) {
        this.adaptabilityToTheOutsideWorld = adaptabilityToTheOutsideWorld;
    }

    /**
     * From here the accessors cover the five care-advice fields in the same pass-through pattern.
     * A new advice category needs only another private String field plus a matching getter and
     * setter written the same way.
     */
    public String getEmotionalAdjustment() {
        return emotionalAdjustment;
    }

    public void setEmotionalAdjustment(String emotionalAdjustment) {
        this.emotionalAdjustment = emotionalAdjustment;
    }

    public String getDietRehabilitation() {
        return dietRehabilitation;
    }

    public void setDietRehabilitation(String dietRehabilitation) {
        this.dietRehabilitation = dietRehabilitation;
    }

    public String getAccommodationAdjustment() {
        return accommodationAdjustment;
    }

    public void setAccommodationAdjustment(String accommodationAdjustment) {
        this.accommodationAdjustment = accommodationAdjustment;
    }

    public String getSportsHealthCare() {
        return sportsHealthCare;
    }

    public void setSportsHealthCare(String sportsHealthCare) {
        this.sportsHealthCare = sportsHealthCare;
    }

    public String getAcupointCare() {
        return acupointCare;
    }

    public void setAcupointCare(String acupointCare) {
        this.acupointCare = acupointCare;
    }
}
