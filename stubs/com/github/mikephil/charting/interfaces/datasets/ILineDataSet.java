// Stand-in for MPAndroidChart's ILineDataSet (MPAndroidChart is not served): what the chart reads to draw a line.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.Entry;

public interface ILineDataSet {

    String getLabel();

    int getEntryCount();

    Entry getEntryForIndex(int index);

    int getColor();

    float getLineWidth();

    int getCircleColor();

    int getCircleColorHole();

    boolean isDrawCircleHoleEnabled();

    boolean isDrawValuesEnabled();
}
