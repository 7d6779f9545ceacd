/*
 * Formats axis values with one DecimalFormat built once; the no-argument form keeps at most one
 * decimal, so 3.14 shows "3.1".
 */
package com.ralbedor.healthserviceresident.widget.linechart;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import java.text.DecimalFormat;

/**
 * Y轴值格式化
 */
public class MyYAxisValueFormatter implements IAxisValueFormatter {

    private DecimalFormat mFormat;

    public MyYAxisValueFormatter() {
        mFormat = new DecimalFormat("#.#");
    }

    /**
     * DecimalFormat rejects an invalid pattern with IllegalArgumentException when the object is
     * built.
     */
    public MyYAxisValueFormatter(String pattern) {
        mFormat = new DecimalFormat(pattern);
    }

    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        return mFormat.format(value);
    }
}
