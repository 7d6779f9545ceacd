/*
 * Offers year, month and day wheels limited to a span from a start year and month up to a latest
 * year and month. Each year or month change runs updateRanges, which narrows the month wheel in
 * the boundary years and sets the day wheel to the length of the chosen month. getPickedCalendar
 * turns the wheels back into a Calendar.
 */
package com.ralbedor.healthserviceresident.widget.popwindow;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.PopupWindow;

import com.ralbedor.beichen.healthserviceresident.R;

import java.util.Calendar;

/**
 * 年月（日）选择器，可选范围从起始年月到最晚年月
 */
public class YearAndMonthPicker extends PopupWindow {

    private NumberPicker npYear, npMonth, npDay;
    private View btnSubmit;
    private int minYear, minMonth, maxYear, maxMonth;

    public YearAndMonthPicker(Activity context, int year, int month, int maxYear, int maxMonth) {
        super(context);
        this.minYear = year;
        this.minMonth = month;
        this.maxYear = Math.max(year, maxYear);
        // The latest month is forced to be no earlier than the start. If maxYear is before year,
        // or it is the same year with an earlier month, the start month is used; for example, a
        // start of (Y, 5) with a latest of (Y, 3) leaves only month 5 of year Y.
        this.maxMonth = maxYear < year || (maxYear == year && maxMonth < month) ? month : maxMonth;
        View view = LayoutInflater.from(context).inflate(R.layout.picker_year_month, null);
        npYear = (NumberPicker) view.findViewById(R.id.np_year);
        npMonth = (NumberPicker) view.findViewById(R.id.np_month);
        npDay = (NumberPicker) view.findViewById(R.id.np_day);
        btnSubmit = view.findViewById(R.id.btn_picker_submit);
        npYear.setMinValue(minYear);
        npYear.setMaxValue(this.maxYear);
        npYear.setValue(minYear);
        npYear.setWrapSelectorWheel(false);
        NumberPicker.OnValueChangeListener listener = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                updateRanges();
            }
        };
        npYear.setOnValueChangedListener(listener);
        npMonth.setOnValueChangedListener(listener);
        // The month wheel starts at the full 1–12 range on minMonth. updateRanges then narrows it
        // to fit the boundary years.
        npMonth.setMinValue(1);
        npMonth.setMaxValue(12);
        npMonth.setValue(minMonth);
        npDay.setMinValue(1);
        // The day wheel has no change listener because day choices never affect the other wheels.
        // Its upper limit is set in updateRanges.
        npDay.setValue(1);
        updateRanges();
        view.findViewById(R.id.btn_picker_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(0));
    }

    private void updateRanges() {
        int year = npYear.getValue();
        int month = npMonth.getValue();
        // For a start of (Y, 10) and a latest of (Y+1, 3), year Y allows months 10–12 and year Y+1
        // allows 1–3. Moving from Y-11 to Y+1 clamps the month to 3.
        int from = year == minYear ? minMonth : 1;
        int to = year == maxYear ? maxMonth : 12;
        npMonth.setMinValue(from);
        npMonth.setMaxValue(to);
        npMonth.setValue(Math.min(Math.max(month, from), to));
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        // Calendar months are 0-based, hence the -1. clear() stops the current time of day leaking
        // into the fields. Lowering the day wheel's maximum pulls a day of 31 down to 30 in a
        // 30-day month. Days are limited only by the month's length, not by the start or end
        // bounds.
        calendar.set(year, npMonth.getValue() - 1, 1);
        npDay.setMaxValue(calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
    }

    /**
     * 设置是否显示'日'(隐藏后用于年-月的格式)
     */
    public void setDayVisibility(boolean visible) {
        npDay.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * 设置确定按钮监听器
     */
    public void setRightListener(View.OnClickListener rightListener) {
        // The supplied listener replaces any earlier one. The popup does not close on submit
        // unless that listener dismisses it.
        btnSubmit.setOnClickListener(rightListener);
    }

    /**
     * 选中的日期（隐藏'日'时为该月1日）
     */
    public Calendar getPickedCalendar() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        // The day is read only while its wheel is VISIBLE; after setDayVisibility(false) the
        // result is the 1st of the month. The time fields stay zero because of clear().
        calendar.set(npYear.getValue(), npMonth.getValue() - 1, npDay.getVisibility() == View.VISIBLE ? npDay.getValue() : 1);
        return calendar;
    }
}
