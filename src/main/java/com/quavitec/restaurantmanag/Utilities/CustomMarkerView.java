/*
 * Draws an MPAndroidChart marker above a highlighted point, showing its y value formatted with US
 * number grouping. The constructor binds two text views from the given layout and stores two color
 * resource ids that are applied on every refresh. Only the first text view receives text here. The
 * offset is computed from the marker size once and then reused.
 */
package com.quavitec.restaurantmanag.Utilities;

import android.content.Context;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.github.mikephil.charting.components.IMarker;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;
import com.quavitec.restaurantmanag.R;

import java.text.NumberFormat;
import java.util.Locale;

public class CustomMarkerView extends MarkerView implements IMarker {
    private TextView FirstValue,SecondValue;
    private MPPointF mOffset;
    Context context;
    int FirstColor,SecondColor;
    private final int RequestId;
    public CustomMarkerView(Context context, int layoutResource, final int RequestId,int FirstColor,int SecondColor)
    {
        super(context, layoutResource);
        this.context =context;
        FirstValue =  findViewById(R.id.value1);
        SecondValue = findViewById(R.id.value2);
        this.RequestId=RequestId;
        this.FirstColor=FirstColor;
        this.SecondColor=SecondColor;
    }

    @Override
    public void refreshContent(Entry entry, Highlight highlight) {
        // show the highlighted value in the marker
        FirstValue.setText(NumberFormat.getNumberInstance(Locale.US).format(highlight.getY()));
        // FirstColor and SecondColor are color resource ids, resolved through ContextCompat on
        // each refresh.
        FirstValue.setTextColor(ContextCompat.getColor(context,FirstColor));
        SecondValue.setTextColor(ContextCompat.getColor(context,SecondColor));

        super.refreshContent(entry, highlight);
    }

    /**
     * Parses a numeric string and formats it with US grouping, e.g. "12345.5" becomes "12,345.5";
     * a non-numeric string throws NumberFormatException.
     */
    private String ValueFormat(String Value){
      Float fValue= Float.parseFloat(Value);
      return NumberFormat.getNumberInstance(Locale.US).format(fValue);

    }
    @Override
    public MPPointF getOffset() {

        // Cached after the first call, so it reflects the width and height at that moment; later
        // size changes don't move it.
        if(mOffset == null) {
            // center the marker horizontally and place it above the point
            mOffset = new MPPointF(-(getWidth() / 2), -getHeight());
        }
        return mOffset;
    }
}
