// Stand-in for MPAndroidChart's LineChart (MPAndroidChart is not served; written from the app's calls, not from the
// library): keeps the data, axes, limit lines, legend and marker the app sets and draws them plainly in onDraw.
// A tap highlights the nearest entry and shows the marker there.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

public class LineChart extends View {

    private LineData data;
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final Legend legend = new Legend();
    /**
     * The description is kept but never drawn, whereas the library draws the description's text on
     * the chart.
     */
    private final Description description = new Description();
    private MarkerView marker;
    private String noDataText = "No chart data available.";
    /**
     * Defaults to true in this stub, so the grey rectangle appears unless switched off; in the
     * library the grid background is off until it is enabled.
     */
    private boolean drawGridBackground = true;
    /**
     * These drag, scale and pinch flags are stored but never read, and this stub neither pans nor
     * zooms, whereas the library's chart drags and zooms by touch according to them.
     */
    private boolean dragEnabled = true;
    private boolean scaleXEnabled = true;
    private boolean scaleYEnabled = true;
    private boolean pinchZoom;
    private Entry highlighted;
    private Highlight highlight;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private float left, top, right, bottom;
    private float xMin, xMax, yMin, yMax;

    public LineChart(Context context) {
        this(context, null);
    }

    public LineChart(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LineChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        density = context.getResources().getDisplayMetrics().density;
    }

    public void setData(LineData data) {
        this.data = data;
        highlighted = null;
        invalidate();
    }

    public LineData getData() {
        return data;
    }

    /** Redraws after the data changed. */
    public void notifyDataSetChanged() {
        highlighted = null;
        invalidate();
    }

    /** Shows the chart; this stand-in draws the final state at once instead of animating. */
    public void animateXY(int durationMillisX, int durationMillisY) {
        invalidate();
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

    public Legend getLegend() {
        return legend;
    }

    public Description getDescription() {
        return description;
    }

    public void setMarker(MarkerView marker) {
        this.marker = marker;
    }

    public void setNoDataText(String text) {
        this.noDataText = text;
    }

    public void setDrawGridBackground(boolean enabled) {
        this.drawGridBackground = enabled;
    }

    public void setDragEnabled(boolean enabled) {
        this.dragEnabled = enabled;
    }

    public void setScaleXEnabled(boolean enabled) {
        this.scaleXEnabled = enabled;
    }

    public void setScaleYEnabled(boolean enabled) {
        this.scaleYEnabled = enabled;
    }

    public void setPinchZoom(boolean enabled) {
        this.pinchZoom = enabled;
    }

    private boolean hasEntries() {
        if (data == null) {
            return false;
        }
        for (int i = 0; i < data.getDataSetCount(); i++) {
            if (data.getDataSetByIndex(i).getEntryCount() > 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!hasEntries()) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.GRAY);
            paint.setTextSize(12 * density);
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(noDataText, getWidth() / 2f, getHeight() / 2f, paint);
            return;
        }
        computeBounds();
        if (drawGridBackground) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.rgb(240, 240, 240));
            canvas.drawRect(left, top, right, bottom, paint);
        }
        drawYAxis(canvas);
        if (axisLeft.isDrawLimitLinesBehindDataEnabled()) {
            drawLimitLines(canvas);
        }
        for (int i = 0; i < data.getDataSetCount(); i++) {
            drawLine(canvas, data.getDataSetByIndex(i));
        }
        if (!axisLeft.isDrawLimitLinesBehindDataEnabled()) {
            drawLimitLines(canvas);
        }
        drawXAxis(canvas);
        if (legend.isEnabled()) {
            drawLegend(canvas);
        }
        // Only the marker is drawn for a highlighted entry; the library also draws highlight
        // indicator lines through the point.
        if (marker != null && highlighted != null) {
            marker.refreshContent(highlighted, highlight);
            marker.draw(canvas, toPixelX(highlighted.getX()), toPixelY(highlighted.getY()));
        }
    }

    /** The drawing area and the value ranges (with the y axis' room above and below, and its limit lines). */
    private void computeBounds() {
        float labelSpace = 16 * density + xAxis.getTextSize() * density;
        left = axisLeft.isDrawLabelsEnabled() ? 40 * density + axisLeft.getXOffset() * density : 8 * density;
        right = getWidth() - 8 * density;
        top = xAxis.getPosition() == XAxis.XAxisPosition.TOP ? labelSpace : 8 * density;
        bottom = getHeight() - (xAxis.getPosition() == XAxis.XAxisPosition.TOP ? 8 * density : labelSpace)
                - (legend.isEnabled() ? legend.getTextSize() * density + 8 * density : 0);
        xMin = Float.MAX_VALUE;
        xMax = -Float.MAX_VALUE;
        float low = data.getYMin();
        float high = data.getYMax();
        for (int i = 0; i < data.getDataSetCount(); i++) {
            ILineDataSet set = data.getDataSetByIndex(i);
            for (int j = 0; j < set.getEntryCount(); j++) {
                Entry e = set.getEntryForIndex(j);
                xMin = Math.min(xMin, e.getX());
                xMax = Math.max(xMax, e.getX());
                low = Math.min(low, e.getY());
                high = Math.max(high, e.getY());
            }
        }
        for (LimitLine line : axisLeft.getLimitLines()) {
            low = Math.min(low, line.getLimit());
            high = Math.max(high, line.getLimit());
        }
        float range = high - low;
        if (range == 0) {
            range = Math.abs(high) > 0 ? Math.abs(high) : 1;
        }
        yMin = low - range * axisLeft.getSpaceBottom() / 100f;
        yMax = high + range * axisLeft.getSpaceTop() / 100f;
    }

    private float toPixelX(float x) {
        if (xMax == xMin) {
            return (left + right) / 2f;
        }
        return left + (x - xMin) / (xMax - xMin) * (right - left);
    }

    private float toPixelY(float y) {
        return bottom - (y - yMin) / (yMax - yMin) * (bottom - top);
    }

    private void drawYAxis(Canvas canvas) {
        int count = 5;
        float step = (yMax - yMin) / count;
        float granularity = axisLeft.getGranularity();
        if (granularity > 0 && step < granularity) {
            step = granularity;
        }
        paint.setStyle(Paint.Style.STROKE);
        for (float value = yMin; value <= yMax + step / 2; value += step) {
            float y = toPixelY(value);
            if (axisLeft.isDrawGridLinesEnabled()) {
                paint.setColor(axisLeft.getGridColor());
                paint.setStrokeWidth(axisLeft.getGridLineWidth() * density);
                paint.setPathEffect(axisLeft.getGridDashSpace() > 0 ? new DashPathEffect(
                        new float[]{axisLeft.getGridDashLength(), axisLeft.getGridDashSpace()}, 0) : null);
                canvas.drawLine(left, y, right, y, paint);
                paint.setPathEffect(null);
            }
            if (axisLeft.isDrawLabelsEnabled()) {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(axisLeft.getTextColor());
                paint.setTextSize(axisLeft.getTextSize() * density);
                paint.setTextAlign(Paint.Align.RIGHT);
                canvas.drawText(axisLeft.getFormattedLabel(value), left - axisLeft.getXOffset() * density, y, paint);
                paint.setStyle(Paint.Style.STROKE);
            }
        }
        paint.setColor(axisLeft.getAxisLineColor());
        paint.setStrokeWidth(axisLeft.getAxisLineWidth() * density);
        canvas.drawLine(left, top, left, bottom, paint);
        // The right axis gets only this vertical line, with no labels or grid; the library draws
        // the right axis' labels too unless they are disabled.
        paint.setColor(axisRight.getAxisLineColor());
        paint.setStrokeWidth(axisRight.getAxisLineWidth() * density);
        canvas.drawLine(right, top, right, bottom, paint);
    }

    private void drawXAxis(Canvas canvas) {
        boolean onTop = xAxis.getPosition() == XAxis.XAxisPosition.TOP;
        float axisY = onTop ? top : bottom;
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(xAxis.getAxisLineColor());
        paint.setStrokeWidth(xAxis.getAxisLineWidth() * density);
        canvas.drawLine(left, axisY, right, axisY, paint);
        float step = Math.max(xAxis.getGranularity(),
                (float) Math.ceil((xMax - xMin) / Math.max(1, xAxis.getLabelCount() - 1)));
        for (float x = xMin; x <= xMax; x += step) {
            float px = toPixelX(x);
            if (xAxis.isDrawGridLinesEnabled()) {
                paint.setStyle(Paint.Style.STROKE);
                paint.setColor(xAxis.getGridColor());
                paint.setStrokeWidth(xAxis.getGridLineWidth() * density);
                canvas.drawLine(px, top, px, bottom, paint);
            }
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(xAxis.getTextColor());
            paint.setTextSize(xAxis.getTextSize() * density);
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(xAxis.getFormattedLabel(x), px, onTop ? axisY - 6 * density
                    : axisY + 6 * density + xAxis.getTextSize() * density, paint);
            if (step <= 0) {
                break;
            }
        }
    }

    private void drawLimitLines(Canvas canvas) {
        for (LimitLine line : axisLeft.getLimitLines()) {
            float y = toPixelY(line.getLimit());
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(line.getLineColor());
            paint.setStrokeWidth(line.getLineWidth() * density);
            paint.setPathEffect(line.getDashSpace() > 0
                    ? new DashPathEffect(new float[]{line.getDashLength(), line.getDashSpace()}, 0) : null);
            Path path = new Path();
            path.moveTo(left, y);
            path.lineTo(right, y);
            canvas.drawPath(path, paint);
            paint.setPathEffect(null);
            if (line.getLabel() != null && line.getLabelPosition() == LimitLine.LimitLabelPosition.LEFT_TOP) {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(line.getTextColor());
                paint.setTextSize(line.getTextSize() * density);
                paint.setTextAlign(Paint.Align.LEFT);
                canvas.drawText(line.getLabel(), left + 4 * density, y - 4 * density, paint);
            }
        }
    }

    private void drawLine(Canvas canvas, ILineDataSet set) {
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(set.getColor());
        paint.setStrokeWidth(set.getLineWidth() * density);
        Path path = new Path();
        for (int i = 0; i < set.getEntryCount(); i++) {
            Entry e = set.getEntryForIndex(i);
            if (i == 0) {
                path.moveTo(toPixelX(e.getX()), toPixelY(e.getY()));
            } else {
                path.lineTo(toPixelX(e.getX()), toPixelY(e.getY()));
            }
        }
        canvas.drawPath(path, paint);
        float radius = 4 * density;
        for (int i = 0; i < set.getEntryCount(); i++) {
            Entry e = set.getEntryForIndex(i);
            float px = toPixelX(e.getX());
            float py = toPixelY(e.getY());
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(set.getCircleColor());
            canvas.drawCircle(px, py, radius, paint);
            if (set.isDrawCircleHoleEnabled()) {
                paint.setColor(set.getCircleColorHole());
                canvas.drawCircle(px, py, radius / 2, paint);
            }
            if (set.isDrawValuesEnabled()) {
                paint.setColor(set.getColor());
                paint.setTextSize(10 * density);
                paint.setTextAlign(Paint.Align.CENTER);
                canvas.drawText(axisLeft.getFormattedLabel(e.getY()), px, py - radius - 2 * density, paint);
            }
        }
    }

    private void drawLegend(Canvas canvas) {
        float x = left;
        float y = getHeight() - 4 * density;
        float form = legend.getFormSize() * density;
        paint.setTextSize(legend.getTextSize() * density);
        paint.setTextAlign(Paint.Align.LEFT);
        for (int i = 0; i < data.getDataSetCount(); i++) {
            ILineDataSet set = data.getDataSetByIndex(i);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(set.getColor());
            canvas.drawRect(x, y - form, x + form, y, paint);
            x += form + 4 * density;
            paint.setColor(legend.getTextColor());
            String label = set.getLabel() == null ? "" : set.getLabel();
            canvas.drawText(label, x, y, paint);
            x += paint.measureText(label) + legend.getXEntrySpace() * density;
        }
    }

    /** A tap highlights the entry nearest to it; a tap away from the lines clears it. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!hasEntries()) {
            return false;
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            computeBounds();
            Entry nearest = null;
            int nearestSet = -1;
            float best = 24 * density;
            for (int i = 0; i < data.getDataSetCount(); i++) {
                ILineDataSet set = data.getDataSetByIndex(i);
                for (int j = 0; j < set.getEntryCount(); j++) {
                    Entry e = set.getEntryForIndex(j);
                    float d = (float) Math.hypot(toPixelX(e.getX()) - event.getX(), toPixelY(e.getY()) - event.getY());
                    if (d < best) {
                        best = d;
                        nearest = e;
                        nearestSet = i;
                    }
                }
            }
            highlighted = nearest;
            highlight = nearest == null ? null : new Highlight(nearest.getX(), nearest.getY(), nearestSet);
            invalidate();
        }
        return true;
    }
}
