/*
 * Shows a full-width popup with six wheels for year, month, day, hour, minute and second. The
 * wheels start from a date string split on '-' and a time string split on ':'. initView builds the
 * wheels, turns the start values into wheel indexes and registers one shared listener, so any
 * wheel change reruns updateDays. updateDays keeps the year, month and day from passing today,
 * resizes the day wheel to the chosen month, and stores the result for getPickedCalendar. The host
 * activity is dimmed when the picker is built and restored on dismiss, and the confirm action is
 * supplied through setRightListener.
 */
package com.ralbedor.healthserviceresident.widget.popwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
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

public class DateAndTimePicker extends PopupWindow {

	private View mMenuView;

	private ViewFlipper viewfipper;

	private Button btn_cancel, btn_submit;
	/**
	 * These defaults are used when no parsable date is given. The year value is an index into 201
	 * adapter years where 100 is the current year, so 80 is 20 years back; 5 and 14 mean June and
	 * the 15th.
	 */
	private int mCurYear = 80;
	private int mCurMonth = 5;
	private int mCurDay = 14;

	private Activity mContext;

	/**
	 * The hour, minute and second adapters start at 0, so each index equals its value.
	 */
	private int mCurHour = 0;
	private int mCurMin = 0;
	private int mCurSecond = 0;

	/**
	 * This is the start date, split on '-' into year, month and day in initView.
	 */
	private String age;
	private String cur_time;

	private WheelView year;
	private WheelView month;
	private WheelView day;
	private WheelView hour;
	private WheelView min;
	private WheelView second;

	private String[] dateType;
	private Calendar pickedCalendar = null;
	/**
	 * Only the three-argument constructor sets this; updateDays compares it with today's date
	 * string to decide whether the time wheels are capped at the current time.
	 */
	private String cur_date;

	private DateNumericAdapter yearAdapter;
	private DateNumericAdapter monthAdapter;
	private DateNumericAdapter dayAdapter;
	private DateNumericAdapter hourAdapter;
	private DateNumericAdapter minAdapter;
	private DateNumericAdapter secondAdapter;

	/**
	 * Starts at the current date and time and leaves cur_date null.
	 */
	public DateAndTimePicker(Activity context) {
		super(context);
		this.mContext = context;

		age = DateUtil.getNowDateYYYYMMDDString();
		cur_time = DateUtil.getNowDateHHmmssString();

		initView();
	}

	/**
	 * date needs three numeric parts split by '-' and time three split by ':', or initView throws
	 * while parsing; a null value, or one without the separator, keeps the defaults.
	 */
	public DateAndTimePicker(Activity context, String date, String time) {
		super(context);
		this.mContext = context;

		this.age = date;
		this.cur_time = time;

		cur_date = age;
		initView();
	}

	private void initView() {
		LayoutInflater inflater = (LayoutInflater) mContext
				.getSystemService(mContext.LAYOUT_INFLATER_SERVICE);
		mMenuView = inflater.inflate(R.layout.date_time_picker_layout, null);
		viewfipper = new ViewFlipper(mContext);
		viewfipper.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));

		year = (WheelView) mMenuView.findViewById(R.id.year);
		year.setVisibleItems(3);

		month = (WheelView) mMenuView.findViewById(R.id.month);
		month.setVisibleItems(3);

		day = (WheelView) mMenuView.findViewById(R.id.day);
		day.setVisibleItems(3);

		hour = (WheelView) mMenuView.findViewById(R.id.hour);
		hour.setVisibleItems(3);

		min = (WheelView) mMenuView.findViewById(R.id.min);
		min.setVisibleItems(3);

		second = (WheelView) mMenuView.findViewById(R.id.second);
		second.setVisibleItems(3);

		btn_submit = (Button) mMenuView.findViewById(R.id.submit);
		btn_cancel = (Button) mMenuView.findViewById(R.id.cancel);

		Calendar datecalendar = Calendar.getInstance();
		// This local shadows the year field, which is why the wheels are reached through this.year
		// below.
		int year = datecalendar.get(Calendar.YEAR);

		if (age != null && age.contains("-")) {
			String[] date = age.split("-");
			// Turns the start year into an index where 100 is the current year: a year 34 back
			// gives 100 - 34 = 66.
			mCurYear = 100 - (year - Integer.parseInt(date[0]));
			// Month and day become zero-based indexes for adapters that start at 1.
			mCurMonth = Integer.parseInt(date[1]) - 1;
			mCurDay = Integer.parseInt(date[2]) - 1;
		}

		if (cur_time != null && cur_time.contains(":")) {
			String[] time = cur_time.split(":");
			mCurHour = Integer.parseInt(time[0]);
			mCurMin = Integer.parseInt(time[1]);
			mCurSecond = Integer.parseInt(time[2]);
		}

		// These are unit suffixes appended to each wheel's numbers; indexes 0 to 5 are read, so
		// the array needs six entries.
		dateType = mContext.getResources().getStringArray(R.array.date);// 获取年月日的String

		// The range is year-100 to year+100, which is 201 items, so index 100 is the current year;
		// updateDays caps the index there.
		yearAdapter = new DateNumericAdapter(mContext, year - 100, year + 100);// 100
																				// years
																				// before
																				// and
																				// after
																				// the
																				// current
																				// year
		yearAdapter.setDataType(dateType[0]);
		this.year.setViewAdapter(yearAdapter);
		this.year.setCurrentItem(mCurYear);
		// listener is a field initializer, and those run before the constructor body, so it is
		// already set here.
		this.year.addChangingListener(listener);

		monthAdapter = new DateNumericAdapter(mContext, 1, 12);
		monthAdapter.setDataType(dateType[1]);
		this.month.setViewAdapter(monthAdapter);
		this.month.setCurrentItem(mCurMonth);
		this.month.addChangingListener(listener);

		// This 31-day adapter holds only until updateDays below swaps in one sized to the chosen
		// month.
		dayAdapter = new DateNumericAdapter(mContext, 1, 31);
		dayAdapter.setDataType(dateType[2]);
		this.day.setViewAdapter(dayAdapter);
		this.day.setCurrentItem(mCurDay);
		this.day.addChangingListener(listener);

		hourAdapter = new DateNumericAdapter(mContext, 0, 23);
		hourAdapter.setDataType(dateType[3]);
		this.hour.setViewAdapter(hourAdapter);
		this.hour.setCurrentItem(mCurHour);
		this.hour.addChangingListener(listener);

		minAdapter = new DateNumericAdapter(mContext, 0, 59);
		minAdapter.setDataType(dateType[4]);
		this.min.setViewAdapter(minAdapter);
		this.min.setCurrentItem(mCurMin);
		this.min.addChangingListener(listener);

		secondAdapter = new DateNumericAdapter(mContext, 0, 59);
		secondAdapter.setDataType(dateType[5]);
		this.second.setViewAdapter(secondAdapter);
		this.second.setCurrentItem(mCurSecond);
		this.second.addChangingListener(listener);

		// Runs once here so the start selection is capped and pickedCalendar is non-null before
		// the popup is shown.
		updateDays(this.year, this.month, this.day, this.hour, this.min,
				this.second);

		viewfipper.addView(mMenuView);
		// 6,000,000 ms is 100 minutes between flips.
		viewfipper.setFlipInterval(6000000);
		setContentView(viewfipper);

		// 设置弹出窗体的宽
		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		// 设置弹出窗体的高
		this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// 设置弹出窗体可点击
		this.setFocusable(true);
		// 刷新状态
		this.update();

		// Color 0 is fully transparent.
		ColorDrawable dw = new ColorDrawable(0);
		// 新建一个透明背景
		this.setBackgroundDrawable(dw);
		// Dims the host window as soon as the picker is built, not when it is shown.
		backgroundAlpha(0.5f);

		this.setOnDismissListener(new OnDismissListener() {// 弹框消失移除阴影效果

					@Override
					public void onDismiss() {
						backgroundAlpha(1f);
					}
				});

		btn_cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The dismiss listener restores alpha as well, so both paths end at full opacity.
				backgroundAlpha(1f);
				DateAndTimePicker.this.dismiss();
			}
		});

	}

	/**
	 * 设置添加屏幕的背景透明度
	 */
	public void backgroundAlpha(float bgAlpha) {
		// The alpha is written into the window's attributes and applied by setAttributes at the
		// end.
		WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
		lp.alpha = bgAlpha; // 0.0-1.0
		// This is an exact float compare: only 1 clears FLAG_DIM_BEHIND, and any other value adds
		// it.
		if (bgAlpha == 1) {
			mContext.getWindow().clearFlags(
					WindowManager.LayoutParams.FLAG_DIM_BEHIND); // 移除遮罩层
		} else {
			mContext.getWindow().addFlags(
					WindowManager.LayoutParams.FLAG_DIM_BEHIND); // 添加遮罩层
		}
		mContext.getWindow().setAttributes(lp);
	}

	@Override
	public void showAtLocation(View parent, int gravity, int x, int y) {
		super.showAtLocation(parent, gravity, x, y);
		// Flipping starts only once the window is on screen.
		viewfipper.startFlipping();
	}

	/**
	 * Updates day wheel. Sets max days according to selected month and year
	 */
	private void updateDays(WheelView year, WheelView month, WheelView day,
			WheelView hour, WheelView min, WheelView second) {
		// A fresh instance on each call holds the current moment, so each stored pickedCalendar is
		// a new object.
		Calendar calendar = Calendar.getInstance();

		// Index 100 is the current year, so later years are pulled back to it.
		if (year.getCurrentItem() > 100) {
			year.setCurrentItem(100);
		}

		int currentMonth = calendar.get(Calendar.MONTH);

		// In the current year, later months are pulled back; both sides are zero-based.
		if (year.getCurrentItem() == 100 && month.getCurrentItem() > currentMonth) {
			month.setCurrentItem(currentMonth);
		}

		// 获取用户选择的年份
		calendar.set(Calendar.YEAR,
				calendar.get(Calendar.YEAR) + year.getCurrentItem() - 100);
		// 获取用户选择的月份
		calendar.set(Calendar.MONTH, month.getCurrentItem() + 1);

		// 设置当前月份的最大天数
		calendar.set(Calendar.DAY_OF_MONTH, 0);
		// 当前月份的最大天数
		int maxDays = calendar.get(Calendar.DAY_OF_MONTH);
		// maxDays comes from setting MONTH to the month after the chosen one and DAY_OF_MONTH to
		// 0, which the lenient calendar rolls back to the chosen month's last day; for February in
		// a leap year this gives 29.
		dayAdapter = new DateNumericAdapter(mContext, 1, maxDays);
		dayAdapter.setDataType(dateType[2]);
		day.setViewAdapter(dayAdapter);
		// This is today's day of month, counting from 1.
		int dd = Integer.parseInt(DateUtil.getNowStrDate("dd"));

		// 如果当前前时间的年份和月份和用户选择的相同，则只能当天显示以前的不能显示以后的
		if (year.getCurrentItem() == 100
				&& month.getCurrentItem() == currentMonth
				&& (day.getCurrentItem()
				// 日期从0开始
				+ 1) >= dd) {
			// The chosen day is in the current month and at or after today, so dd stays at today.
			dd = dd;
		} else {
			// Otherwise the chosen day is kept but cut to the month length, so day 31 in a 30-day
			// month becomes 30.
			dd = Math.min(maxDays, day.getCurrentItem() + 1);// 保证所选的日期不能超过最大天数
		}

		// Converts back to a zero-based index.
		day.setCurrentItem(dd - 1, true);

		calendar.set(Calendar.DAY_OF_MONTH, dd);

		// Current hour in 24-hour form, matching the 0-23 wheel.
		int nowhour = Integer.parseInt(DateUtil.getNowStrDate("HH"));
		if (year.getCurrentItem() == 100 && month.getCurrentItem() == currentMonth
				&& (day.getCurrentItem()
				// 日期从0开始
				+ 1) == Integer.parseInt(DateUtil.getNowStrDate("dd"))) {
			// cur_date is null after the one-argument constructor, so these time caps run only
			// when the three-argument constructor got today's date string.
			if (DateUtil.getNowDateYYYYMMDDString().equals(cur_date)
					&& hour.getCurrentItem() > nowhour) {
				hour.setCurrentItem(nowhour);
			}
			// The minute is capped only while the hour equals the current hour.
			int nowmin = Integer.parseInt(DateUtil.getNowStrDate("mm"));
			if (DateUtil.getNowDateYYYYMMDDString().equals(cur_date)
					&& hour.getCurrentItem() == nowhour
					&& min.getCurrentItem() > nowmin) {
				min.setCurrentItem(nowmin);
			}

			// The second is capped only while both the hour and the minute match now.
			int nowsecond = Integer.parseInt(DateUtil.getNowStrDate("ss"));
			if (DateUtil.getNowDateYYYYMMDDString().equals(cur_date)
					&& hour.getCurrentItem() == nowhour
					&& min.getCurrentItem() == nowmin
					&& second.getCurrentItem() > nowsecond) {
				second.setCurrentItem(nowsecond);
			}
		}

		// Milliseconds stay at the value they had when getInstance ran.
		calendar.set(Calendar.HOUR_OF_DAY, hour.getCurrentItem());
		calendar.set(Calendar.MINUTE, min.getCurrentItem());
		calendar.set(Calendar.SECOND, second.getCurrentItem());

		pickedCalendar = calendar;

	}

	/**
	 * Returns the calendar from the latest updateDays; it is non-null after construction.
	 */
	public Calendar getPickedCalendar() {
		return pickedCalendar;
	}

	/**
	 * 设置是否显示'日'(隐藏后可用于年-月的格式)
	 */
	public void setDayVisibility(boolean visible) {
		// Hiding only changes the view; updateDays still reads and sets the day wheel.
		day.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	/**
	 * 设置右按钮监听器
	 */
	public void setRightListener(View.OnClickListener rightListener) {
		// The submit button gets its click handling only through this; only cancel dismisses the
		// popup from inside this class.
		btn_submit.setOnClickListener(rightListener);
	}

	// Listener
	private OnWheelChangedListener listener = new OnWheelChangedListener() {
		// Any wheel change reruns the full check; the wheel and its old and new values are
		// ignored.
		public void onChanged(WheelView wheel, int oldValue, int newValue) {
			updateDays(year, month, day, hour, min, second);
		}
	};

	/**
	 * Adapter for numeric wheels. Highlights the current value.
	 */
	private class DateNumericAdapter extends NumericWheelAdapter {
		/**
		 * This is the unit suffix appended after each number, and it is empty until setDataType.
		 */
		private String dataType;

		public DateNumericAdapter(Context context, int minValue, int maxValue) {
			super(context, minValue, maxValue);
			dataType = "";
			this.setTextSize(16);// 字体大小
		}

		@Override
		public CharSequence getItemText(int index) {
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

		@Override
		public View getItem(int index, View cachedView, ViewGroup parent) {
			// Out-of-range indexes return null. In-range indexes reuse cachedView when one is
			// given, or else create a WheelTextView with grey normal text and black selected text.
			if (index >= 0 && index < getItemsCount()) {
				if (cachedView == null) {
					cachedView = new WheelTextView(super.context);
					((WheelTextView) cachedView).setDefaultColor(Color
							.parseColor("#FFCCCCCC"));// 設置默認的文字顏色
					((WheelTextView) cachedView).setCurrentColor(Color
							.parseColor("#FF000000"));// 設置一個默認的中間選中的文字顏色
				}
				WheelTextView textView = (WheelTextView) cachedView;
				CharSequence itemText = getItemText(index);
				textView.setText(itemText == null ? "" : itemText);
				configureTextView(textView);
			} else {
				cachedView = null;
			}
			return cachedView;
		}

	}

}
