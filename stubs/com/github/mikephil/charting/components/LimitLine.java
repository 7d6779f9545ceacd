// Stand-in for MPAndroidChart's LimitLine (MPAndroidChart is not served): a labelled line at one value of an axis.
package com.github.mikephil.charting.components;

import android.graphics.Color;

public class LimitLine {

    public enum LimitLabelPosition {
        LEFT_TOP
    }

    private final float limit;
    private final String label;
    private LimitLabelPosition labelPosition = LimitLabelPosition.LEFT_TOP;
    private int lineColor = Color.RED;
    private float lineWidth = 2f;
    private int textColor = Color.BLACK;
    private float textSize = 10f;
    private float dashLength;
    private float dashSpace;

    public LimitLine(float limit, String label) {
        this.limit = limit;
        this.label = label;
    }

    public void setLabelPosition(LimitLabelPosition position) {
        this.labelPosition = position;
    }

    public void setLineColor(int color) {
        this.lineColor = color;
    }

    public void setLineWidth(float width) {
        this.lineWidth = width;
    }

    /**
     * The phase is ignored, and LineChart always builds the dash effect with phase 0; the library
     * keeps the phase for the dash.
     */
    public void enableDashedLine(float lineLength, float spaceLength, float phase) {
        this.dashLength = lineLength;
        this.dashSpace = spaceLength;
    }

    public void setTextColor(int color) {
        this.textColor = color;
    }

    public void setTextSize(float size) {
        this.textSize = size;
    }

    public float getLimit() {
        return limit;
    }

    public String getLabel() {
        return label;
    }

    public LimitLabelPosition getLabelPosition() {
        return labelPosition;
    }

    public int getLineColor() {
        return lineColor;
    }

    public float getLineWidth() {
        return lineWidth;
    }

    public int getTextColor() {
        return textColor;
    }

    public float getTextSize() {
        return textSize;
    }

    public float getDashLength() {
        return dashLength;
    }

    public float getDashSpace() {
        return dashSpace;
    }
}
