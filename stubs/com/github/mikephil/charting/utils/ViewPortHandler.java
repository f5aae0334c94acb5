package com.github.mikephil.charting.utils;

/** Stand-in for MPAndroidChart's ViewPortHandler. */
public class ViewPortHandler {
}
