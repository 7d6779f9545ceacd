// Stand-in for android-wheel's WheelTextView (kankan.wheel is not served): an item text coloured by whether it is current.
package kankan.wheel.widget;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

public class WheelTextView extends TextView {

    private int defaultColor = Color.GRAY;
    private int currentColor = Color.BLACK;

    public WheelTextView(Context context) {
        super(context);
        setTextColor(defaultColor);
    }

    public void setDefaultColor(int color) {
        this.defaultColor = color;
        setTextColor(color);
    }

    public void setCurrentColor(int color) {
        this.currentColor = color;
    }

    void setCurrent(boolean current) {
        setTextColor(current ? currentColor : defaultColor);
    }
}
