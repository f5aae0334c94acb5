/*
 * Centred, padded table cells built in code. Header cells get the primary colour with white bold
 * text, and all other cells get the row background with black text. The longer constructors chain
 * to the shorter ones, adding a width in pixels, a font size in sp and an optional bold face.
 */
package com.quavitec.restaurantmanag.Utilities.ControllerViews;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.quavitec.restaurantmanag.R;

public class TableTextView extends TextView {
    public static final int TextHeaderType = 1;
    public static final int TextDetailType = 2;

    public TableTextView(Context context, int type) {
        super(context);
        setGravity(Gravity.CENTER);
        setPadding(10, 10, 10, 10);
        // Only TextHeaderType is tested, so every other value, TextDetailType included, takes the
        // detail style.
        if (type == TextHeaderType) {
            setBackgroundResource(R.color.colorPrimary);
            setTextColor(Color.WHITE);
            setTypeface(null, Typeface.BOLD);
        } else {
            setBackgroundResource(R.drawable.table_row_item);
            setTextColor(ContextCompat.getColor(context, R.color.text_black));
        }
    }

    public TableTextView(Context context, int type, int width, int fontSize) {
        this(context, type);
        setWidth(width);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize);
    }

    public TableTextView(Context context, int type, int width, int fontSize, boolean bold) {
        this(context, type, width, fontSize);
        // Passing false never removes bold, so a header cell stays bold either way.
        if (bold)
            setTypeface(null, Typeface.BOLD);
    }
}
