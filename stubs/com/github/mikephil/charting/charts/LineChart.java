package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/** Stand-in for MPAndroidChart's LineChart: an empty view, as the app only shows or hides it. */
public class LineChart extends View {
    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
