/*
 * Shows a bottom-sheet style popup with two wheels, hours 0–23 and minutes 0–59, each label
 * suffixed with strings from R.array.date. The start time comes from a "H:m" string, and the date
 * string decides whether the choice is capped at the current clock time. Every wheel change runs
 * updateTime, which clamps the wheels and rebuilds pickedCalendar. The caller attaches a submit
 * handler with setRightListener and reads getPickedCalendar inside it. Constructing the picker
 * already dims the host activity, and any dismissal restores it.
 */
package com.ralbedor.healthserviceresident.widget.popwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.ralbedor.beichen.healthserviceresident.R;
import com.ralbedor.healthserviceresident.utils.DateUtil;

import java.util.Calendar;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.WheelTextView;
import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.NumericWheelAdapter;

/**
 * 时间点选择器
 *
 */
public class TimePicker extends PopupWindow {
    private WheelView hour;
    private WheelView min;
    private Button btn_submit;
    private View mMenuView;
    private Activity mContext;
    private Button btn_cancel;
    private DateNumericAdapter hourAdapter;
    private DateNumericAdapter minAdapter;
    /**
     * Both start at 0 and keep 0 when cur_time has no ':'.
     */
    private int mCurHour = 0; //记录当前选择在小时
    private int mCurMin = 0; //记录当前选择的分钟

    private String[] dateType;

    private ViewFlipper viewfipper;
    /**
     * Null only until initView's call to updateTime, so it is set once construction finishes.
     */
    private Calendar pickedCalendar = null;

    /**
     * Compared as a string with DateUtil.getNowDateYYYYMMDDString() to decide whether the
     * current-time cap applies.
     */
    private String cur_date;
    private String cur_time;

    public TimePicker(Activity context) {
        super(context);
        mContext = context;
        cur_time = DateUtil.getNowDateHHmmssString();
        cur_date = DateUtil.getNowDateYYYYMMDDString();
        initView();
    }

    public TimePicker(Activity context, String curDate, String curTime) {
        super(context);
        mContext = context;
        // The year and month markers become '-' and the day marker is dropped, so a formatted
        // label can equal the DateUtil string in updateTime.
        cur_date = curDate.replace("年", "-").replace("月", "-").replace("日", "");
        cur_time = curTime;
        initView();
    }

    private void initView() {
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.time_picker_layout, null);
        viewfipper = new ViewFlipper(mContext);
        viewfipper.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        hour = (WheelView) mMenuView.findViewById(R.id.hour);
        hour.setVisibleItems(3);
        min = (WheelView) mMenuView.findViewById(R.id.min);
        min.setVisibleItems(3);
        btn_submit = (Button) mMenuView.findViewById(R.id.submit);
        btn_cancel = (Button) mMenuView.findViewById(R.id.cancel);

        // Only the first two fields are read, so "08:30:00" gives hour 8 and minute 30; a
        // non-numeric field throws NumberFormatException from Integer.parseInt.
        if (cur_time != null && cur_time.contains(":")) {
            String[] strTime = cur_time.split(":");
            mCurHour = Integer.parseInt(strTime[0]);
            mCurMin = Integer.parseInt(strTime[1]);
        }

        // Indexes 3 and 4 supply the hour and minute suffixes, so the array needs at least five
        // entries.
        dateType = mContext.getResources().getStringArray(R.array.date);

        //Hour
        hourAdapter = new DateNumericAdapter(mContext, 0, 23, 0);
        hourAdapter.setDataType(dateType[3]);
        hour.setViewAdapter(hourAdapter);
        hour.setCurrentItem(mCurHour);
        hour.addChangingListener(listener);

        //Min
        minAdapter = new DateNumericAdapter(mContext, 0, 59, 0);
        minAdapter.setDataType(dateType[4]);
        min.setViewAdapter(minAdapter);
        min.setCurrentItem(mCurMin);
        min.addChangingListener(listener);

        // Applies the same cap as a wheel change, since setCurrentItem may run before the listener
        // can correct an initial time later than now.
        updateTime(hour, min);   //校正并记录选中的时间

        viewfipper.addView(mMenuView);
        // 100000 * 60 = 6,000,000 ms between flips, and the flipper holds only mMenuView.
        viewfipper.setFlipInterval(100000 * 60);
        setContentView(viewfipper);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);//需要设置下这个,不设置点击外面点不消失
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        update();
        // Runs at construction, not at show time, so the activity dims even if the popup is never
        // shown.
        backgroundAlpha((float) 0.5);
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha((float) 1);
            }
        });
        // The dismiss listener restores alpha as well, so cancel resets it twice, which has no
        // further effect.
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backgroundAlpha((float) 1);
                dismiss();
            }
        });
    }

    private OnWheelChangedListener listener = new OnWheelChangedListener() {
        @Override
        public void onChanged(WheelView wheel, int oldValue, int newValue) {
            updateTime(hour, min);
        }
    };

    /**
     * Example for today at 14:20: choosing hour 16 snaps back to 14, and minute 45 then snaps to
     * 20. Minutes are checked only when the hour equals the current hour, so 13:45 is kept. For
     * any other date nothing is clamped.
     */
    private void updateTime(WheelView hour, WheelView min) {
        //选取的是当天时,不允许选择晚于当前的时间
        int CurHour = Integer.parseInt(DateUtil.getNowStrDate("HH"));
        if (cur_date.equals(DateUtil.getNowDateYYYYMMDDString())) {    //如果选取的是当天
            if (hour.getCurrentItem() > CurHour) { //且选取的小时大于当前小时，则改为当前小时
                hour.setCurrentItem(CurHour);
            }
        }
        int CurMin = Integer.parseInt(DateUtil.getNowStrDate("mm"));
        if (cur_date.equals(DateUtil.getNowDateYYYYMMDDString()) && hour.getCurrentItem() == CurHour) {    //如果选取的是当天
            if (min.getCurrentItem() > CurMin) { //且选取的分钟大于当前分钟，则改为当前分钟
                min.setCurrentItem(CurMin);
            }
        }
        // Date fields, seconds and milliseconds stay at the moment of the call; only hour and
        // minute come from the wheels.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, hour.getCurrentItem());
        calendar.set(Calendar.MINUTE, min.getCurrentItem());
        String selectedTime = hour.getCurrentItem() + ":" + min.getCurrentItem();
        calendar.getTime();
        pickedCalendar = calendar;
    }

    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        if (bgAlpha == 1) {
            mContext.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            mContext.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        mContext.getWindow().setAttributes(lp);
    }

    /**
     * Overridden so the flipper starts only when the popup is actually shown.
     */
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        viewfipper.startFlipping();
    }

    private class DateNumericAdapter extends NumericWheelAdapter {
        public DateNumericAdapter(Context context, int minValue, int maxValue, int current) {
            super(context, minValue, maxValue);
            setTextSize(16);
        }

        private String dataType = "";

        @Override
        public CharSequence getItemText(int index) {
            // Appends the unit suffix to the number, e.g. index 5 on the hour wheel shows "5"
            // followed by dateType[3].
            return super.getItemText(index) + dataType;
        }

        public String getDataType() {
            return dataType;
        }

        public void setDataType(String dataType) {
            this.dataType = dataType;
        }

        @Override
        protected void configureTextView(TextView view) {
            super.configureTextView(view);
            view.setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);
        }

        /**
         * Reuses cachedView when given, which must then be a WheelTextView or the cast fails;
         * indexes outside 0..count-1 return null.
         */
        @Override
        public View getItem(int index, View cachedView, ViewGroup parent) {
            if (index >= 0 && index < getItemsCount()) {
                if (cachedView == null) {
                    cachedView = new WheelTextView(context);
                }
                WheelTextView view = (WheelTextView) cachedView;
                CharSequence text = getItemText(index);
                if (text == null) {
                    text = "";
                }
                view.setText(text);
                configureTextView(view);
                return cachedView;
            }
            return null;
        }
    }

    public Calendar getPickedCalendar() {
        return pickedCalendar;
    }

    /**
     * Only binds the handler; dismissing the popup and reading getPickedCalendar are left to the
     * listener.
     */
    public void setRightListener(View.OnClickListener listener) {
        btn_submit.setOnClickListener(listener);
    }
}
