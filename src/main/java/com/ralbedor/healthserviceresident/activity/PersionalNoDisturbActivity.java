/*
 * Edits the do-not-disturb period for status-bar notifications: an on/off switch plus start and
 * end times shown as HH:mm text. initData fills the views from the stored
 * StatusBarNotificationConfig and shows 23:00 and 08:00 when no times are stored. Each change,
 * whether a toggle or a picked time, reads the config from UserPreferences and updates the
 * affected fields. It then saves the config back and passes it to NIMClient.
 */
package com.ralbedor.healthserviceresident.activity;

import android.app.TimePickerDialog;
import android.app.TimePickerDialog.OnTimeSetListener;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import com.ralbedor.beichen.healthserviceresident.R;
import com.netease.nim.demo.config.preference.UserPreferences;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;

/**
 * 勿扰模式
 */
public class PersionalNoDisturbActivity extends BaseCompatActivity implements
		OnClickListener, OnCheckedChangeListener {
	
	private CheckBox switchCb = null;				//打开关闭开关
	private View footerLayout = null;				//功能开启后展开的布局
	private RelativeLayout startLayout = null;		//开始时间布局
	private RelativeLayout endLayout = null;		//结束时间布局
	private TextView startText = null;				//开始时间显示
	private TextView endText = null;				//结束时间显示

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_persional_no_disturb);
		initToolbar();
		initView();
		initListener();
		// initData runs after initListener, so if setChecked changes the box's state the listener
		// fires and saves the config again with the displayed times.
		initData();
	}
	
	private void initToolbar(){
		setToolBar(R.id.toolbar, true);
		((TextView) findViewById(R.id.toolbar_title)).setText("勿扰模式");
	}
	
	private void initView(){
		switchCb = (CheckBox) findViewById(R.id.no_disturb_cb);
		footerLayout = findViewById(R.id.footer_layout);
		startLayout = (RelativeLayout) findViewById(R.id.start_time_layout);
		endLayout = (RelativeLayout) findViewById(R.id.end_time_layout);
		startText = (TextView) findViewById(R.id.start_time_value);
		endText = (TextView) findViewById(R.id.end_time_value);
	}
	
	private void initListener(){
		switchCb.setOnCheckedChangeListener(this);
		startLayout.setOnClickListener(this);
		endLayout.setOnClickListener(this);
	}
	
	private void initData(){
		StatusBarNotificationConfig mConfig = UserPreferences.getStatusConfig();
		if(mConfig.downTimeToggle) {
			footerLayout.setVisibility(View.VISIBLE);
		} else {
			// INVISIBLE rather than GONE keeps the space of the time rows reserved while they are
			// hidden.
			footerLayout.setVisibility(View.INVISIBLE);
		}
		if(TextUtils.isEmpty(mConfig.downTimeBegin)){
			startText.setText("23:00");
		}else{
			startText.setText(mConfig.downTimeBegin);
		}
		if(TextUtils.isEmpty(mConfig.downTimeEnd)){
			endText.setText("08:00");
		}else{
			endText.setText(mConfig.downTimeEnd);
		}
		switchCb.setChecked(mConfig.downTimeToggle);
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if(buttonView.getId() == R.id.no_disturb_cb){
			// The toggle is stored on its own first and then again inside the config fetched
			// below.
			UserPreferences.setDownTimeToggle(isChecked);
			StatusBarNotificationConfig statusBarNotificationConfig = UserPreferences.getStatusConfig();
			if(isChecked){
				footerLayout.setVisibility(View.VISIBLE);
				// Turning the switch on copies the displayed times into the config, so default
				// times that were only shown become stored; turning it off leaves the stored times
				// as they were.
				statusBarNotificationConfig.downTimeBegin = startText.getText().toString();
				statusBarNotificationConfig.downTimeEnd = endText.getText().toString();
			}else{
				footerLayout.setVisibility(View.INVISIBLE);
			}
			statusBarNotificationConfig.downTimeToggle = isChecked;
			UserPreferences.setStatusConfig(statusBarNotificationConfig);
			NIMClient.updateStatusBarNotificationConfig(statusBarNotificationConfig);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.start_time_layout:
			openFromTimePicker(true, startText.getText().toString());
			break;
		case R.id.end_time_layout:
			openFromTimePicker(false, endText.getText().toString());
			break;
		default:
			break;
		}
	}
	
	/**
	 * Reads the label as HH:mm by character position: "07:45" gives hour 7 from characters 0–1 and
	 * minute 45 from 3–4. It then opens a 24-hour picker at that time. A label that is too short
	 * or not numeric falls back to 23:00 for the start or 08:00 for the end, and the label is
	 * reset to that value as well.
	 */
	private void openFromTimePicker(final boolean isStartTime, String result){
		int hourOfDay = 0;
		int minuteOfHour = 0;
		try {
			hourOfDay = Integer.parseInt(result.substring(0, 2));
			minuteOfHour = Integer.parseInt(result.substring(3, 5));
		} catch (Exception e) {
			if(isStartTime){
				hourOfDay = 23;
				minuteOfHour = 0;
				startText.setText("23:00");
			}else{
				hourOfDay = 8;
				minuteOfHour = 0;
				endText.setText("08:00");
			}
			e.printStackTrace();
		}
		TimePickerDialog dialog = new TimePickerDialog(this, new OnTimeSetListener() {
			@Override
			public void onTimeSet(TimePicker view, int hourOfDay,int minute) {
				StatusBarNotificationConfig mConfig = UserPreferences.getStatusConfig();
				if(isStartTime){
					// %02d pads both parts, so hour 8 and minute 5 become "08:05", the fixed-width
					// form the parser above depends on.
					String fromTime = String.format("%02d:%02d",hourOfDay,minute);
					startText.setText(fromTime);
					mConfig.downTimeBegin = fromTime;
				}else{
					String toTime = String.format("%02d:%02d", hourOfDay, minute);
					endText.setText(toTime);
					mConfig.downTimeEnd = toTime;
				}
				// A picked time is saved and pushed whether or not the switch is currently on.
				UserPreferences.setStatusConfig(mConfig);
				NIMClient.updateStatusBarNotificationConfig(mConfig);
			}
		}, hourOfDay, minuteOfHour, true);
		dialog.show();
	}
}
