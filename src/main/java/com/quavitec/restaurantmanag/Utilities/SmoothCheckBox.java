/*
 * A square checkbox view drawn by hand: a click flips the checked state, and onDraw paints an
 * outlined rounded box when unchecked or a filled one with a tick when checked. onMeasure asks for
 * 24 dp each way. Every stroke and corner scales with the smaller side, so the box keeps its look
 * at other sizes.
 */
package com.quavitec.restaurantmanag.Utilities;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class SmoothCheckBox extends View {
    private boolean mChecked;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();
    private final RectF mRect = new RectF();

    public SmoothCheckBox(Context context) {
        this(context, null);
    }

    public SmoothCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setChecked(!mChecked, true);
            }
        });
    }

    public boolean isChecked() {
        return mChecked;
    }

    public void setChecked(boolean checked, boolean animate) {
        mChecked = checked;
        invalidate();
        if (animate) {
            // An animated change starts at 60 percent size and grows back to full size over 200
            // ms; without animate the state changes with no scaling.
            setScaleX(0.6f);
            setScaleY(0.6f);
            animate().scaleX(1f).scaleY(1f).setDuration(200);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // At density 2, 24 dp gives 48 px; resolveSize keeps that unless the parent's spec is
        // EXACTLY or sets a smaller AT_MOST limit.
        int size = (int) (24 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Stroke width s is a twelfth of the smaller side: at 48 px s is 4, the box is inset 4 px
        // on each side, and its corners have an 8 px radius.
        float w = getWidth(), h = getHeight(), s = Math.min(w, h) / 12;
        mPaint.setStrokeWidth(s);
        mPaint.setColor(mChecked ? 0xFF4CAF50 : 0xFFBDBDBD);
        mPaint.setStyle(mChecked ? Paint.Style.FILL : Paint.Style.STROKE);
        mRect.set(s, s, w - s, h - s);
        canvas.drawRoundRect(mRect, 2 * s, 2 * s, mPaint);
        if (mChecked) {
            mPaint.setColor(Color.WHITE);
            // The tick reuses the paint as a stroke of width s, with the round caps set in the
            // constructor.
            mPaint.setStyle(Paint.Style.STROKE);
            mPath.reset();
            mPath.moveTo(w * 0.27f, h * 0.5f);
            mPath.lineTo(w * 0.44f, h * 0.66f);
            mPath.lineTo(w * 0.74f, h * 0.34f);
            canvas.drawPath(mPath, mPaint);
        }
    }
}
