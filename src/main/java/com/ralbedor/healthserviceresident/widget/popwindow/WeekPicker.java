/*
 * Shows a popup with one wheel listing the current week and the 51 before it as "start —— end"
 * date ranges. initWeekData builds the labels before initView, which needs them for the adapter.
 * The caller sets an initial index, attaches a submit handler, and reads back the label or the
 * index. Like the time picker, it dims the host activity at construction and restores it on
 * dismiss.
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

import com.ralbedor.beichen.healthserviceresident.R;
import com.ralbedor.healthserviceresident.utils.DateUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import kankan.wheel.widget.WheelTextView;
import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.ArrayWheelAdapter;

/**
 * 星期区间选择器
 *
 */
public class WeekPicker extends PopupWindow {
    private WheelView week;
    private Button btn_submit;
    private View mMainView;
    private Activity mContext;
    private Button btn_cancel;
    /**
     * Index into weekDatas, where 0 is the week containing today and larger numbers go further
     * back.
     */
    private int curWeekItemIndex = 0;

    private String[] weekDatas;
    private MyArrayAdapter weekAdapter;

    public WeekPicker(Activity context) {
        super(context);
        mContext = context;
        initWeekData();
        initView();
    }

    /**
     * curWeekIndex is used as given; a value from an earlier getCurrentItem reselects the same
     * week.
     */
    public WeekPicker(Activity context, int curWeekIndex) {
        super(context);
        mContext = context;
        curWeekItemIndex = curWeekIndex;
        initWeekData();
        initView();
    }

    private void initView() {
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMainView = inflater.inflate(R.layout.week_picker_layout, null);
        btn_submit = (Button) mMainView.findViewById(R.id.submit);
        btn_cancel = (Button) mMainView.findViewById(R.id.cancel);
        week = (WheelView) mMainView.findViewById(R.id.week);
        week.setVisibleItems(3);

        weekAdapter = new MyArrayAdapter(mContext, weekDatas);
        week.setViewAdapter(weekAdapter);
        // Runs after weekDatas is filled by the constructor, so the adapter never sees a null
        // array.
        week.setCurrentItem(curWeekItemIndex);

        setContentView(mMainView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);//需要设置下这个,不设置点击外面点不消失
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        // Called at construction, so the activity dims before showAtLocation is called.
        backgroundAlpha((float) 0.5);
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha((float) 1);
            }
        });
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backgroundAlpha((float) 1);
                dismiss();
            }
        });
    }

    /**
     * At 1 the dim flag is cleared and the window is opaque again; any other value adds
     * FLAG_DIM_BEHIND along with the alpha.
     */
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
     * Entry i uses today shifted by -(7*i), so i=0 gives the current week and i=3 uses an offset
     * of -21. Hyphens in the DateUtil start and end strings become dots.
     */
    private void initWeekData() {
        List<String> list = new ArrayList<>();
        for (int i = 0; i < 52; i++) {
            Date date = DateUtil.getBackOrAddDate2(new Date(), -(7 * i));
            String startDay = DateUtil.getStartDayOfWeekString(date);
            String endDay = DateUtil.getLastDayOfWeek(date);
            list.add(startDay.replace("-", ".") + " ——  " + endDay.replace("-", "."));
        }
        weekDatas = list.toArray(new String[list.size()]);
    }

    /**
     * 返回星期区间信息
     */
    public String getWeekInterval() {
        // Returns the label exactly as built in initWeekData, dotted dates joined by " ——  ".
        return weekAdapter.getItemText(week.getCurrentItem()).toString();
    }

    /**
     * 返回当前选择的星期区间索引号
     */
    public int getCurrentItem() {
        return week.getCurrentItem();
    }

    private class MyArrayAdapter extends ArrayWheelAdapter<String> {

        public MyArrayAdapter(Context context, String[] items) {
            super(context, items);
            setTextSize(16);
        }

        public CharSequence getItemText(int index) {
            return super.getItemText(index);
        }

        @Override
        protected void configureTextView(TextView view) {
            super.configureTextView(view);
            view.setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);
        }

        @Override
        public View getItem(int index, View cachedView, ViewGroup parent) {
            // Returns null outside 0..51; a reused cachedView must be a WheelTextView.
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

    /**
     * Only binds the handler; the listener must read getWeekInterval or getCurrentItem and dismiss
     * the popup itself.
     */
    public void setSubmitListener(View.OnClickListener listener) {
        btn_submit.setOnClickListener(listener);
    }
}
