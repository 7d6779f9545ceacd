/*
 * A horizontal ruler whose centre mark shows value, a possibly fractional position in ticks
 * between min and max. Each tick is 10 dp wide. Dragging moves value by the distance travelled
 * divided by that width, and onDraw draws only the ticks that fit on screen around the centre.
 * Every change of value goes through notifyMark, which passes the formatted text to the handler
 * only when that text differs from the last one reported. scrollTo is the way to jump to a given
 * value from code.
 */
package com.ralbedor.healthserviceresident.widget.ruler;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.ralbedor.beichen.healthserviceresident.R;

import java.text.DecimalFormat;

/**
 * 横向标尺：左右拖动选取刻度值，刻度范围由布局属性 rulerMin / rulerMax / rulerValue 给出，
 * 刻度变化时通过 RulerHandler.markText 通知当前刻度文字
 */
public class Ruler extends View {

    private int min;
    private int max;
    /**
     * The tick under the centre mark. It can be fractional while dragging or after scrollTo, even
     * when showInt is set.
     */
    private float value;
    private boolean showInt;
    private boolean resultVisible = true;
    private RulerHandler rulerHandler;
    /**
     * The last text sent to the handler, used to drop repeated reports. It is reset when a new
     * handler is attached so that the handler hears the current value at once.
     */
    private String lastText;
    private float lastX;

    private final float unitWidth;
    private final Paint tickPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint markPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public Ruler(Context context) {
        this(context, null);
    }

    public Ruler(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.Ruler);
        min = a.getInt(R.styleable.Ruler_rulerMin, 0);
        max = a.getInt(R.styleable.Ruler_rulerMax, 100);
        // value defaults to min. Nothing here checks that the attributes satisfy min <= value <=
        // max.
        value = a.getInt(R.styleable.Ruler_rulerValue, min);
        a.recycle();
        float density = context.getResources().getDisplayMetrics().density;
        // For example, at a density of 2 each tick is 20 px apart.
        unitWidth = 10 * density;
        tickPaint.setColor(Color.GRAY);
        tickPaint.setStrokeWidth(density);
        textPaint.setColor(Color.DKGRAY);
        textPaint.setTextSize(12 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
        markPaint.setColor(Color.RED);
        markPaint.setStrokeWidth(2 * density);
        markPaint.setTextSize(16 * density);
        markPaint.setTextAlign(Paint.Align.CENTER);
    }

    /** 是否只取整数刻度 */
    public void setShowInt(boolean showInt) {
        this.showInt = showInt;
        invalidate();
    }

    /** 是否在标尺上方显示当前刻度 */
    public void setResultVisible(boolean visible) {
        this.resultVisible = visible;
        invalidate();
    }

    /** 设置回调，并立即通知当前刻度 */
    public void setRulerHandler(RulerHandler handler) {
        this.rulerHandler = handler;
        lastText = null;
        notifyMark();
    }

    /** 滚动到给定刻度；不是数字或超出范围时通过 RulerHandler.error 通知 */
    public void scrollTo(String text) {
        float target;
        try {
            // Only NumberFormatException is caught, so a null text throws NullPointerException
            // instead of reaching error().
            target = Float.parseFloat(text.trim());
        } catch (NumberFormatException e) {
            if (rulerHandler != null) {
                rulerHandler.error(new RulerError("刻度不是数字：" + text));
            }
            return;
        }
        if (target < min || target > max) {
            if (rulerHandler != null) {
                rulerHandler.error(new RulerError("刻度超出范围：" + text));
            }
            return;
        }
        // A value accepted with showInt on is kept as given; only markText rounds it for display.
        value = target;
        invalidate();
        notifyMark();
    }

    private String markText() {
        if (showInt) {
            // With showInt, 36.5 shows as "37". Otherwise DecimalFormat("0.0") keeps one decimal,
            // so 36.46 shows as "36.5".
            return String.valueOf(Math.round(value));
        }
        return new DecimalFormat("0.0").format(value);
    }

    private void notifyMark() {
        String text = markText();
        // For example, dragging from 36.51 to 36.54 still formats as "36.5", so no callback is
        // made.
        if (rulerHandler != null && !text.equals(lastText)) {
            lastText = text;
            rulerHandler.markText(text);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The preferred height is 70 dp, subject to the parent's height spec. The width is
        // whatever the parent offers.
        int height = (int) (70 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float centerX = getWidth() / 2f;
        float bottom = getHeight();
        float unitHeight = getHeight() / 8f;
        // The visible range is half the view width, in ticks, on each side of value, clipped to
        // min..max. With a width of 400 px and 20 px per tick, that is 10 ticks each way; at value
        // 36.5 ticks 26 through 47 are drawn.
        int first = Math.max(min, (int) Math.floor(value - centerX / unitWidth));
        int last = Math.min(max, (int) Math.ceil(value + centerX / unitWidth));
        for (int unit = first; unit <= last; unit++) {
            float x = centerX + (unit - value) * unitWidth;
            // Multiples of 10 get ticks 3/8 of the height tall and a number label at 4/8.
            // Multiples of 5 are 2/8 tall and all other ticks 1/8.
            float length = unit % 10 == 0 ? unitHeight * 3 : unit % 5 == 0 ? unitHeight * 2 : unitHeight;
            canvas.drawLine(x, bottom, x, bottom - length, tickPaint);
            if (unit % 10 == 0) {
                canvas.drawText(String.valueOf(unit), x, bottom - unitHeight * 4, textPaint);
            }
        }
        canvas.drawLine(centerX, bottom, centerX, bottom - unitHeight * 4, markPaint);
        if (resultVisible) {
            // The text baseline sits one text-size below the top, so the text fits above the
            // ticks.
            canvas.drawText(markText(), centerX, markPaint.getTextSize(), markPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                // This stops an enclosing scrolling parent from taking over the drag once it has
                // started on the ruler.
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                // Moving the finger left raises the value. For example, 40 px left at 20 px per
                // tick adds 2, and the result is clamped to min..max.
                value = Math.max(min, Math.min(max, value + (lastX - event.getX()) / unitWidth));
                lastX = event.getX();
                invalidate();
                notifyMark();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Snapping to a whole tick happens only when the finger lifts, and only with
                // showInt. The notify after it reports the rounded text if it changed.
                if (showInt) {
                    value = Math.round(value);
                    invalidate();
                }
                notifyMark();
                return true;
        }
        return super.onTouchEvent(event);
    }
}
