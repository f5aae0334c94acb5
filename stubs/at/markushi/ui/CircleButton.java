package at.markushi.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;

/** Stand-in for at.markushi's CircleButton: an ImageView drawn on a filled circle. */
public class CircleButton extends ImageView {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CircleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Fixed gray fill here; the library's button takes its color from XML attributes.
        paint.setColor(0xFF9E9E9E);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, paint);
        super.onDraw(canvas);
    }
}
