// Stand-in for MPAndroidChart's AxisBase (MPAndroidChart is not served): what an axis line, its labels and grid look like.
package com.github.mikephil.charting.components;

import android.graphics.Color;

import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public abstract class AxisBase {

    int axisLineColor = Color.GRAY;
    float axisLineWidth = 1f;
    int textColor = Color.BLACK;
    float textSize = 10f;
    boolean drawGridLines = true;
    int gridColor = Color.GRAY;
    float gridLineWidth = 1f;
    float gridDashLength;
    float gridDashSpace;
    boolean drawLabels = true;
    /**
     * Defaults to 1, and LineChart applies it whenever it is above zero; the library ignores
     * granularity until setGranularity turns it on.
     */
    float granularity = 1f;
    int labelCount = 6;
    IAxisValueFormatter valueFormatter;
    final List<LimitLine> limitLines = new ArrayList<>();
    boolean drawLimitLinesBehindData;

    public void setAxisLineColor(int color) {
        this.axisLineColor = color;
    }

    public void setAxisLineWidth(float width) {
        this.axisLineWidth = width;
    }

    public void setTextColor(int color) {
        this.textColor = color;
    }

    public void setTextSize(float size) {
        this.textSize = size;
    }

    public void setDrawGridLines(boolean enabled) {
        this.drawGridLines = enabled;
    }

    public void setGranularity(float granularity) {
        this.granularity = granularity;
    }

    public void setValueFormatter(IAxisValueFormatter formatter) {
        this.valueFormatter = formatter;
    }

    /** The label of a value: from the formatter that was set, else the value with one decimal at most. */
    public String getFormattedLabel(float value) {
        // Without a formatter this stub prints at most one decimal, whereas the library's default
        // formatter picks its decimals from the axis range.
        if (valueFormatter == null) {
            return new DecimalFormat("#.#").format(value);
        }
        return valueFormatter.getFormattedValue(value, this);
    }

    public int getAxisLineColor() {
        return axisLineColor;
    }

    public float getAxisLineWidth() {
        return axisLineWidth;
    }

    public int getTextColor() {
        return textColor;
    }

    public float getTextSize() {
        return textSize;
    }

    public boolean isDrawGridLinesEnabled() {
        return drawGridLines;
    }

    public int getGridColor() {
        return gridColor;
    }

    public float getGridLineWidth() {
        return gridLineWidth;
    }

    public boolean isDrawLabelsEnabled() {
        return drawLabels;
    }

    public float getGranularity() {
        return granularity;
    }

    public int getLabelCount() {
        return labelCount;
    }

    public List<LimitLine> getLimitLines() {
        return limitLines;
    }

    public boolean isDrawLimitLinesBehindDataEnabled() {
        return drawLimitLinesBehindData;
    }
}
