/*
 * Draws three rings a third of a 2000 ms cycle apart, each growing from the centre to the maximum
 * radius (capped at half the shorter side) while fading, and redraws itself every 50 ms.
 */
package com.rodolfonavalon.shaperipplelibrary;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import com.rodolfonavalon.shaperipplelibrary.model.Circle;

/**
 * Stand-in for the ShapeRipple library's view (the library is not served): draws its shape as
 * rings that grow from the centre up to the maximum radius and fade, redrawn every 50 ms.
 */
public class ShapeRipple extends View {
    private static final int RINGS = 3;
    private static final long PERIOD_MS = 2000;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Circle shape = new Circle();
    private float maximumRadius;

    public ShapeRipple(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4);
    }

    public void setRippleShape(Circle shape) {
        this.shape = shape;
        invalidate();
    }

    public void setRippleMaximumRadius(float maximumRadius) {
        this.maximumRadius = maximumRadius;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float limit = Math.min(maximumRadius > 0 ? maximumRadius : Float.MAX_VALUE,
                Math.min(getWidth(), getHeight()) / 2f);
        long now = SystemClock.uptimeMillis();
        for (int i = 0; i < RINGS; i++) {
            float phase = ((now + i * PERIOD_MS / RINGS) % PERIOD_MS) / (float) PERIOD_MS;
            paint.setColor(Color.argb((int) (255 * (1 - phase)), 63, 81, 181));
            shape.draw(canvas, getWidth() / 2f, getHeight() / 2f, limit * phase, paint);
        }
        postInvalidateDelayed(50);
    }
}
