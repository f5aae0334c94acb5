package com.wang.avi;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/** Stand-in for com.wang.avi's AVLoadingIndicatorView: three dots, shown and hidden. */
public class AVLoadingIndicatorView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public AVLoadingIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.GRAY);
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }

    /**
     * Shows the view at once, without the library's fade-in.
     */
    public void smoothToShow() {
        show();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = (int) (48 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Static dots: nothing animates, unlike the library.
        float radius = Math.min(getWidth() / 6f, getHeight() / 2f) * 0.7f;
        for (int i = 0; i < 3; i++)
            canvas.drawCircle(getWidth() * (2 * i + 1) / 6f, getHeight() / 2f, radius, paint);
    }
}
