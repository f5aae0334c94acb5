package com.github.mikephil.charting.components;

/** Stand-in for MPAndroidChart's XAxis: labels below the chart, one per entry. */
public class XAxis extends AxisBase {
    private float labelRotationAngle;

    public void setPosition(XAxisPosition position) {
    }

    public void setLabelRotationAngle(float angle) {
        labelRotationAngle = angle;
    }

    public float getLabelRotationAngle() {
        return labelRotationAngle;
    }

    public enum XAxisPosition {
        BOTTOM
    }
}
