// Stand-in for MPAndroidChart's Description (MPAndroidChart is not served): the chart's caption, shown when enabled.
package com.github.mikephil.charting.components;

public class Description {

    private boolean enabled = true;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
