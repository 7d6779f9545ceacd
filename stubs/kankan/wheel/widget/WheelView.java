// Stand-in for android-wheel's WheelView (kankan.wheel is not served; written from the app's calls): shows the
// current item of its adapter in the middle of visibleItems rows, moves by a vertical drag of one row per item,
// and tells its listeners when the current item changes.
package kankan.wheel.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import kankan.wheel.widget.adapters.AbstractWheelTextAdapter;

public class WheelView extends LinearLayout {

    private AbstractWheelTextAdapter viewAdapter;
    private int currentItem;
    private int visibleItems = 5;
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<>();
    private final Paint linePaint = new Paint();
    private float lastTouchY;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        setWillNotDraw(false);
        linePaint.setColor(Color.LTGRAY);
    }

    public void setViewAdapter(AbstractWheelTextAdapter adapter) {
        this.viewAdapter = adapter;
        rebuildItems();
    }

    public void setVisibleItems(int count) {
        this.visibleItems = count;
        rebuildItems();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        setCurrentItem(index, false);
    }

    /** Makes item index current (an index outside the adapter's items is ignored); there is no scroll animation. */
    public void setCurrentItem(int index, boolean animated) {
        if (viewAdapter == null || index < 0 || index >= viewAdapter.getItemsCount() || index == currentItem) {
            return;
        }
        int old = currentItem;
        currentItem = index;
        rebuildItems();
        for (OnWheelChangedListener listener : new ArrayList<>(changingListeners)) {
            listener.onChanged(this, old, index);
        }
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    /** One row per visible item, the current item in the middle; rows beyond the items stay blank. */
    private void rebuildItems() {
        removeAllViews();
        if (viewAdapter == null) {
            return;
        }
        int half = visibleItems / 2;
        for (int index = currentItem - half; index <= currentItem + half; index++) {
            View item = viewAdapter.getItem(index, null, this);
            if (item == null) {
                TextView blank = new TextView(getContext());
                blank.setText(" ");
                blank.setPadding(0, 8, 0, 8);
                item = blank;
            }
            if (item instanceof WheelTextView) {
                ((WheelTextView) item).setCurrent(index == currentItem);
            }
            addView(item, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        View middle = getChildAt(getChildCount() / 2);
        if (middle != null) {
            canvas.drawLine(0, middle.getTop(), getWidth(), middle.getTop(), linePaint);
            canvas.drawLine(0, middle.getBottom(), getWidth(), middle.getBottom(), linePaint);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchY = event.getY();
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                View row = getChildAt(0);
                int rowHeight = row == null || row.getHeight() == 0 ? 1 : row.getHeight();
                // The drag moves in whole rows of the first child's height, with no fling or
                // smooth offset as in the library. For example, with a 40-pixel row, a 90-pixel
                // drag up gives 2 rows. lastTouchY then moves 80 pixels, and the remaining 10
                // pixels count toward the next move.
                int rows = (int) ((lastTouchY - event.getY()) / rowHeight);
                if (rows != 0 && viewAdapter != null) {
                    lastTouchY -= rows * rowHeight;
                    int target = Math.max(0, Math.min(viewAdapter.getItemsCount() - 1, currentItem + rows));
                    setCurrentItem(target);
                }
                return true;
            default:
                return true;
        }
    }
}
