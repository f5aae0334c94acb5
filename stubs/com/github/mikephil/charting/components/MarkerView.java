package com.github.mikephil.charting.components;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;

/** Stand-in for MPAndroidChart's MarkerView: the given layout, drawn by the chart at the highlighted bar. */
public class MarkerView extends RelativeLayout implements IMarker {
    private MPPointF offset = new MPPointF(0, 0);

    public MarkerView(Context context, int layoutResource) {
        super(context);
        LayoutInflater.from(context).inflate(layoutResource, this);
    }

    public void setOffset(float x, float y) {
        offset = new MPPointF(x, y);
    }

    @Override
    public MPPointF getOffset() {
        return offset;
    }

    @Override
    public void refreshContent(Entry entry, Highlight highlight) {
        measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        layout(0, 0, getMeasuredWidth(), getMeasuredHeight());
    }

    @Override
    public void draw(Canvas canvas, float posX, float posY) {
        MPPointF o = getOffset();
        Rect clip = canvas.getClipBounds();
        int save = canvas.save();
        // Clamps to the canvas clip here; the library clamps through getOffsetForDrawingAtPoint
        // against the chart given by setChartView.
        canvas.translate(Math.max(clip.left, Math.min(posX + o.x, clip.right - getWidth())),
                Math.max(clip.top, posY + o.y));
        draw(canvas);
        canvas.restoreToCount(save);
    }
}
