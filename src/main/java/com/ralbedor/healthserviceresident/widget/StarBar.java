/*
 * Draws five stars in a row and fills each from the left by the current mark, so 3.5 shows three
 * full stars and half of the fourth. Touch down and move set the mark from the finger's x
 * position, rounded up to whole stars when integerMark is on, and setStarMark clamps every value
 * into 0 to 5 before redrawing.
 */
package com.ralbedor.healthserviceresident.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 五星评分栏，触摸选择分数
 */
public class StarBar extends View {

    private static final int STAR_COUNT = 5;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path star = new Path();
    private final float starSize;
    private final float spacing;
    private float starMark = 0;
    private boolean integerMark = false;

    public StarBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        // Star size and gap are 24 and 8 density-independent pixels, converted to pixels here.
        starSize = 24 * density;
        spacing = 8 * density;
    }

    public void setIntegerMark(boolean integerMark) {
        this.integerMark = integerMark;
    }

    public void setStarMark(float mark) {
        if (integerMark) {
            // Rounding up means touching anywhere in a star selects it, e.g. 2.1 becomes 3.
            mark = (float) Math.ceil(mark);
        }
        starMark = Math.max(0, Math.min(STAR_COUNT, mark));
        invalidate();
    }

    public float getStarMark() {
        return starMark;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = (int) (STAR_COUNT * starSize + (STAR_COUNT - 1) * spacing);
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize((int) starSize, heightMeasureSpec));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE) {
            float x = event.getX();
            // Each star plus its gap is one slot; the distance into the slot divided by the star
            // width gives the partial fill, capped at 1 in the gap. For example, with density 1, x
            // = 70 gives index 2 and (70 - 64) / 24 = 0.25, so mark 2.25; a negative x yields 0.
            int index = (int) (x / (starSize + spacing));
            float inStar = Math.min(1, (x - index * (starSize + spacing)) / starSize);
            setStarMark(index + Math.max(0, inStar));
        }
        // Always true, so the view keeps receiving the move events of the gesture.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (int i = 0; i < STAR_COUNT; i++) {
            float left = i * (starSize + spacing);
            makeStar(left);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.LTGRAY);
            canvas.drawPath(star, paint);
            float fill = Math.min(1, starMark - i);
            if (fill > 0) {
                canvas.save();
                // Clipping to the filled fraction of the star's square draws a partial coloured
                // star over the grey one.
                canvas.clipRect(left, 0, left + starSize * fill, starSize);
                paint.setColor(Color.rgb(0xFF, 0xB4, 0x00));
                canvas.drawPath(star, paint);
                canvas.restore();
            }
        }
    }

    private void makeStar(float left) {
        star.reset();
        float r = starSize / 2;
        for (int i = 0; i < 10; i++) {
            double angle = Math.PI / 5 * i - Math.PI / 2;
            // Ten points alternate between outer radius r and inner radius 0.4 r, 36 degrees apart
            // and starting straight up, giving a five-pointed star centred in its square.
            float radius = i % 2 == 0 ? r : r * 0.4f;
            float x = left + r + (float) (radius * Math.cos(angle));
            float y = r + (float) (radius * Math.sin(angle));
            if (i == 0) {
                star.moveTo(x, y);
            } else {
                star.lineTo(x, y);
            }
        }
        star.close();
    }
}
