// Stand-in for MPAndroidChart's XAxis (MPAndroidChart is not served): the horizontal axis, above or below the lines.
package com.github.mikephil.charting.components;

public class XAxis extends AxisBase {

    public enum XAxisPosition {
        TOP
    }

    private XAxisPosition position;

    public void setPosition(XAxisPosition position) {
        this.position = position;
    }

    public XAxisPosition getPosition() {
        return position;
    }

    public void setLabelCount(int count) {
        this.labelCount = count;
    }
}
