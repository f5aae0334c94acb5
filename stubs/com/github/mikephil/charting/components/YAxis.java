package com.github.mikephil.charting.components;

/** Stand-in for MPAndroidChart's YAxis: labels outside the chart. */
public class YAxis extends AxisBase {
    private float spaceTop = 10f;

    /**
     * The position is ignored here; the library stores it for label placement.
     */
    public void setPosition(YAxisLabelPosition position) {
    }

    public void setSpaceTop(float percent) {
        spaceTop = percent;
    }

    public float getSpaceTop() {
        return spaceTop;
    }

    public enum YAxisLabelPosition {
        OUTSIDE_CHART
    }
}
