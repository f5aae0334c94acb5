/*
 * A centred, padded edit cell with the table row background and black text. Passing
 * DecimalEditText restricts it to decimal number input.
 */
package com.quavitec.restaurantmanag.Utilities.ControllerViews;

import android.content.Context;
import android.text.InputType;
import android.view.Gravity;
import android.widget.EditText;

import androidx.core.content.ContextCompat;

import com.quavitec.restaurantmanag.R;

public class TableEditText extends EditText {
    public static final int DecimalEditText = 1;

    public TableEditText(Context context, int type) {
        super(context);
        setGravity(Gravity.CENTER);
        setPadding(10, 10, 10, 10);
        setBackgroundResource(R.drawable.table_row_item);
        setTextColor(ContextCompat.getColor(context, R.color.text_black));
        // Any other type value keeps the default text input type.
        if (type == DecimalEditText)
            setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
    }
}
