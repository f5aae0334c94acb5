/*
 * Draws a one-pixel line in the line_gray color under each visible RecyclerView item.
 * getItemOffsets reserves one pixel below every item, and onDraw paints into that gap from the
 * child's left edge to its right edge.
 */
package com.quavitec.restaurantmanag.Utilities;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.quavitec.restaurantmanag.R;

public class DividerDecoration extends RecyclerView.ItemDecoration {
    private final Paint mPaint = new Paint();

    public DividerDecoration(Context context) {
        mPaint.setColor(ContextCompat.getColor(context, R.color.line_gray));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Only the bottom gets the extra pixel, so a line appears under every row, the last one
        // included.
        outRect.set(0, 0, 0, 1);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            c.drawRect(child.getLeft(), child.getBottom(), child.getRight(), child.getBottom() + 1, mPaint);
        }
    }
}
