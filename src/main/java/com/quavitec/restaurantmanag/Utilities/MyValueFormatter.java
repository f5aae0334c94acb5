/*
 * Chart value formatter that prints values with US grouping and decimal separators whatever the
 * device locale, so 1234.5 becomes "1,234.5"; a failure returns an empty label.
 */
package com.quavitec.restaurantmanag.Utilities;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Locale;

public class MyValueFormatter implements IValueFormatter {

    private DecimalFormat mFormat;

    public MyValueFormatter() {
        mFormat = new DecimalFormat("###,###,###");
    }

    @Override
    public String getFormattedValue(float value, Entry entry, int dataSetIndex,
                                    ViewPortHandler viewPortHandler) {
        try {
            // Locale.US fixes comma grouping and a dot decimal, and the default number instance
            // keeps up to three fraction digits.
            return NumberFormat.getNumberInstance(Locale.US).format(value)   ;

        }
        catch (Exception e){
            return "";
        }
    }
}
