// Stand-in for MPAndroidChart's Legend (MPAndroidChart is not served): the colour key of the lines.
package com.github.mikephil.charting.components;

import android.graphics.Color;

public class Legend {

    public enum LegendForm {
        SQUARE
    }

    public enum LegendHorizontalAlignment {
        LEFT
    }

    private boolean enabled = true;
    private LegendForm form = LegendForm.SQUARE;
    private float formSize = 8f;
    private LegendHorizontalAlignment horizontalAlignment = LegendHorizontalAlignment.LEFT;
    private int textColor = Color.BLACK;
    private float textSize = 10f;
    private float xEntrySpace = 6f;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setForm(LegendForm form) {
        this.form = form;
    }

    public void setFormSize(float size) {
        this.formSize = size;
    }

    public void setHorizontalAlignment(LegendHorizontalAlignment alignment) {
        this.horizontalAlignment = alignment;
    }

    public void setTextColor(int color) {
        this.textColor = color;
    }

    /**
     * Stores the size as given, unlike MPAndroidChart, which clamps it to 6..24 and converts it
     * from dp to pixels.
     */
    public void setTextSize(float size) {
        this.textSize = size;
    }

    public void setXEntrySpace(float space) {
        this.xEntrySpace = space;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public float getFormSize() {
        return formSize;
    }

    public int getTextColor() {
        return textColor;
    }

    public float getTextSize() {
        return textSize;
    }

    public float getXEntrySpace() {
        return xEntrySpace;
    }
}
