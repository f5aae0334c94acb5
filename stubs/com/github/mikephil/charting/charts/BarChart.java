/*
 * Draws bars, y grid and labels, rotated x labels and a tap marker itself; unlike MPAndroidChart's
 * BarChart, it has no zoom, drag or animation.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.IMarker;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * Stand-in for MPAndroidChart's BarChart: draws the bars of its BarData with the value and axis
 * formatters' labels; a tap on a bar highlights it and shows the marker.
 */
public class BarChart extends View {
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    /**
     * Description and legend are stored for their setters but never drawn here, whereas the
     * library draws both by default.
     */
    private final Description description = new Description();
    private final Legend legend = new Legend();
    private final ViewPortHandler viewPortHandler = new ViewPortHandler();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF content = new RectF();
    private final float density;
    private BarData data;
    private IMarker marker;
    private BarEntry highlighted;
    private boolean touchEnabled = true;
    private boolean highlightPerTap = true;
    private boolean valueAboveBar = true;
    private float xMin, slot, yMin, yMax;

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
    }

    public void setData(BarData data) {
        this.data = data;
        highlighted = null;
        invalidate();
    }

    public void setMarker(IMarker marker) {
        this.marker = marker;
    }

    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    public void setHighlightPerTapEnabled(boolean enabled) {
        highlightPerTap = enabled;
    }

    public void setDrawValueAboveBar(boolean enabled) {
        valueAboveBar = enabled;
    }

    /**
     * This setter and the three after it ignore their arguments here; in the library they affect
     * full-bar highlighting, scaling, pinch zoom and the grid background.
     */
    public void setHighlightFullBarEnabled(boolean enabled) {
    }

    public void setScaleEnabled(boolean enabled) {
    }

    public void setPinchZoom(boolean enabled) {
    }

    public void setDrawGridBackground(boolean enabled) {
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public Description getDescription() {
        return description;
    }

    public Legend getLegend() {
        return legend;
    }

    private boolean hasEntries() {
        if (data != null)
            for (BarDataSet set : data.getDataSets())
                if (!set.getValues().isEmpty())
                    return true;
        return false;
    }

    private float yStep() {
        float raw = (yMax - yMin) / Math.max(1, axisLeft.getLabelCount() - 1);
        float magnitude = (float) Math.pow(10, Math.floor(Math.log10(raw)));
        return (float) Math.ceil(raw / magnitude) * magnitude;
    }

    private void measureChart() {
        float xMax = Float.NEGATIVE_INFINITY;
        xMin = Float.POSITIVE_INFINITY;
        yMin = 0;
        yMax = 0;
        for (BarDataSet set : data.getDataSets())
            for (BarEntry e : set.getValues()) {
                xMin = Math.min(xMin, e.getX());
                xMax = Math.max(xMax, e.getX());
                yMin = Math.min(yMin, e.getY());
                yMax = Math.max(yMax, e.getY());
            }
        if (yMax == yMin)
            yMax = yMin + 1;
        yMax += (yMax - yMin) * axisLeft.getSpaceTop() / 100f;

        float left = 6 * density;
        if (axisLeft.isEnabled() && axisLeft.isDrawLabelsEnabled()) {
            paint.setTextSize(axisLeft.getTextSize() * density);
            float step = yStep();
            for (float v = (float) Math.ceil(yMin / step) * step; v <= yMax; v += step)
                left = Math.max(left, paint.measureText(axisLeft.getFormattedLabel(v)) + 8 * density);
        }
        float bottom = 6 * density;
        if (xAxis.isEnabled() && xAxis.isDrawLabelsEnabled()) {
            paint.setTextSize(xAxis.getTextSize() * density);
            float width = 0;
            for (BarEntry e : data.getDataSets().get(0).getValues())
                width = Math.max(width, paint.measureText(xAxis.getFormattedLabel(e.getX())));
            double angle = Math.toRadians(xAxis.getLabelRotationAngle());
            bottom += Math.min(getHeight() / 2f, (float) (width * Math.abs(Math.sin(angle))) + paint.getTextSize() * 1.3f);
        }
        content.set(left, 8 * density, getWidth() - 8 * density, getHeight() - bottom);
        slot = content.width() / (xMax - xMin + 1);
    }

    private float xPixel(float x) {
        return content.left + (x - xMin + 0.5f) * slot;
    }

    private float yPixel(float y) {
        return content.bottom - (y - yMin) / (yMax - yMin) * content.height();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        paint.setColor(Color.BLACK);
        if (!hasEntries()) {
            paint.setTextSize(12 * density);
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText("No chart data available.", getWidth() / 2f, getHeight() / 2f, paint);
            return;
        }
        measureChart();

        if (axisLeft.isEnabled()) {
            paint.setTextSize(axisLeft.getTextSize() * density);
            paint.setTextAlign(Paint.Align.RIGHT);
            float step = yStep();
            for (float v = (float) Math.ceil(yMin / step) * step; v <= yMax; v += step) {
                float y = yPixel(v);
                if (axisLeft.isDrawGridLinesEnabled()) {
                    paint.setColor(Color.LTGRAY);
                    canvas.drawLine(content.left, y, content.right, y, paint);
                }
                paint.setColor(Color.DKGRAY);
                if (axisLeft.isDrawLabelsEnabled())
                    canvas.drawText(axisLeft.getFormattedLabel(v), content.left - 4 * density, y + paint.getTextSize() / 3, paint);
            }
            canvas.drawLine(content.left, content.top, content.left, content.bottom, paint);
        }
        paint.setColor(Color.DKGRAY);
        canvas.drawLine(content.left, yPixel(0), content.right, yPixel(0), paint);

        paint.setTextAlign(Paint.Align.CENTER);
        for (int s = 0; s < data.getDataSets().size(); s++) {
            BarDataSet set = data.getDataSets().get(s);
            IValueFormatter formatter = set.getValueFormatter();
            for (int i = 0; i < set.getValues().size(); i++) {
                BarEntry e = set.getValues().get(i);
                float x = xPixel(e.getX());
                RectF bar = new RectF(x - slot * 0.425f, yPixel(Math.max(0, e.getY())),
                        x + slot * 0.425f, yPixel(Math.min(0, e.getY())));
                paint.setColor(set.getColor(i));
                canvas.drawRect(bar, paint);
                if (e == highlighted) {
                    paint.setColor(Color.argb(90, 0, 0, 0));
                    canvas.drawRect(bar, paint);
                }
                if (set.isDrawValuesEnabled()) {
                    paint.setColor(set.getValueTextColor());
                    paint.setTextSize(set.getValueTextSize() * density);
                    String label = formatter != null ? formatter.getFormattedValue(e.getY(), e, s, viewPortHandler)
                            : String.valueOf(e.getY());
                    canvas.drawText(label, x, valueAboveBar ? bar.top - 3 * density : bar.top + paint.getTextSize() + 2 * density, paint);
                }
            }
        }

        if (xAxis.isEnabled() && xAxis.isDrawLabelsEnabled()) {
            float angle = xAxis.getLabelRotationAngle();
            paint.setColor(Color.DKGRAY);
            paint.setTextSize(xAxis.getTextSize() * density);
            paint.setTextAlign(angle < 0 ? Paint.Align.RIGHT : angle > 0 ? Paint.Align.LEFT : Paint.Align.CENTER);
            float y = content.bottom + paint.getTextSize() + 2 * density;
            for (BarEntry e : data.getDataSets().get(0).getValues()) {
                float x = xPixel(e.getX());
                canvas.save();
                canvas.rotate(angle, x, y);
                canvas.drawText(xAxis.getFormattedLabel(e.getX()), x, y, paint);
                canvas.restore();
            }
        }

        if (highlighted != null && marker != null)
            marker.draw(canvas, xPixel(highlighted.getX()), yPixel(Math.max(0, highlighted.getY())));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchEnabled || !hasEntries())
            return false;
        if (event.getAction() == MotionEvent.ACTION_UP && highlightPerTap) {
            measureChart();
            BarEntry tapped = null;
            for (BarDataSet set : data.getDataSets())
                if (set.isHighlightEnabled())
                    for (BarEntry e : set.getValues())
                        if (Math.abs(event.getX() - xPixel(e.getX())) <= slot / 2)
                            tapped = e;
            highlighted = tapped == highlighted ? null : tapped;
            if (highlighted != null && marker != null)
                marker.refreshContent(highlighted, new Highlight(highlighted.getX(), highlighted.getY()));
            invalidate();
        }
        return true;
    }
}
