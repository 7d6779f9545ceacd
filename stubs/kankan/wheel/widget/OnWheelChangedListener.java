// Stand-in for android-wheel's OnWheelChangedListener (kankan.wheel is not served): told when the current item changes.
package kankan.wheel.widget;

public interface OnWheelChangedListener {

    void onChanged(WheelView wheel, int oldValue, int newValue);
}
