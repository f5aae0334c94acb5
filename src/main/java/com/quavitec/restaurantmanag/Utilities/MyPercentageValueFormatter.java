/*
 * Chart value formatter that prints each value rounded to one decimal place with a percent sign;
 * any failure yields an empty label.
 */
package com.quavitec.restaurantmanag.Utilities;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.text.DecimalFormat;

public class MyPercentageValueFormatter implements IValueFormatter {

    private DecimalFormat mFormat;

    public MyPercentageValueFormatter() {
        mFormat = new DecimalFormat("###,###,###");
    }

    @Override
    public String getFormattedValue(float value, Entry entry, int dataSetIndex,
                                    ViewPortHandler viewPortHandler) {
        try {
            // Example: 12.345f rounds to 12.3 and gives the label "12.3 %".
            return round(String.valueOf(value) ,1)+" %";

        }
        catch (Exception e){
            return "";
        }
    }

    /**
     * Rounds half up by scaling: 2.25 with places 1 becomes 22.5, Math.round gives 23, and
     * dividing by 10 gives 2.3. Negative places are rejected. The input comes in as a String, so
     * the float's short decimal form is what gets parsed rather than its wider double expansion.
     */
    private double round(String value,int places) {
        double doubleValue = Double.parseDouble(value);

        if (places < 0) throw new IllegalArgumentException();

        long factor = (long) Math.pow(10, places);
        doubleValue = doubleValue * factor;
        long tmp = Math.round(doubleValue);
        return (double) tmp / factor;
    }
}
