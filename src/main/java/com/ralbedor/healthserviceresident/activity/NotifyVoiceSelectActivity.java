/*
 * Lets the user pick the notification sound from the device's notification ringtones, previewing
 * each one on tap and storing the choice on save. NotifyVoiceAdapter builds its list once, in its
 * constructor. It puts a system-default entry with no content URI first and preselects the entry
 * whose URI matches the stored preference. The item listener keeps the adapter's selection and
 * slectedEntry in step. The save button writes the URI to UserPreferences, stores a file-URI form
 * of it in the status-bar config, passes that config to NIMClient and returns the URI as a result
 * extra.
 */
package com.ralbedor.healthserviceresident.activity;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ralbedor.beichen.healthserviceresident.R;
import com.netease.nim.demo.config.preference.UserPreferences;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 通知音选择页面
 */
public class NotifyVoiceSelectActivity extends BaseCompatActivity {

	/**
	 * Result extra key; its value is the chosen content URI, or null for the system-default entry.
	 */
	public static final String EXTRA_NOTIFY_VOICE_URI = "extra_notify_voice_uri";
	private ListView listView = null;
	private Button saveButton = null;
	private ImageView backIv = null;
	private NotifyVoiceAdapter adapter = null;
	/**
	 * Mirrors the adapter's selected entry and is read by the save handler; it starts as the
	 * preselected entry, so saving without a tap keeps the current choice.
	 */
	private NotifyVoiceEntry slectedEntry = null;
	/**
	 * The most recently started preview sound, stopped in onDestroy.
	 */
	private Ringtone ringtone = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_notify_voice_select);
		initView();
		initListener();
	}
	
	private void initView(){
		listView = (ListView) findViewById(R.id.listView);
		saveButton = (Button) findViewById(R.id.button);
		backIv = (ImageView) findViewById(R.id.iv_back);
	}

	private void initListener() {
		// The adapter reads the stored URI while it is being built, so getSelectedItem already
		// points at the saved sound, or at index 0 when nothing matches.
		adapter = new NotifyVoiceAdapter(this, UserPreferences.getRingVoiceUri());
		slectedEntry = adapter.getSelectedItem();
		listView.setAdapter(adapter);
		listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		listView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				adapter.setSelectedIndex(position);
				slectedEntry = (NotifyVoiceEntry) parent.getAdapter().getItem(position);
				try {
					// An entry without a content URI previews the device's actual default
					// notification sound instead of parsing an empty string.
					Uri uri = TextUtils.isEmpty(slectedEntry.contentUri) ? RingtoneManager.getActualDefaultRingtoneUri(
									NotifyVoiceSelectActivity.this, RingtoneManager.TYPE_NOTIFICATION) : Uri
									.parse(slectedEntry.contentUri);
					ringtone = RingtoneManager.getRingtone(NotifyVoiceSelectActivity.this, uri);
					ringtone.play();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		// Scrolls the list so that the preselected row is visible on open.
		listView.setSelection(adapter.getSelectedIndex());
		backIv.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		saveButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				StatusBarNotificationConfig config = UserPreferences.getStatusConfig();
				String resultEntry = null;
				// The default entry saves a null URI and clears the config's sound; any other
				// entry saves its content URI plus the converted file URI.
				if (slectedEntry == null
						|| TextUtils.isEmpty(slectedEntry.contentUri)) {					
					config.notificationSound = null;
				} else {
					resultEntry = slectedEntry.contentUri;					
					config.notificationSound = converContentUri2Path(slectedEntry.contentUri);
				}
				UserPreferences.setRingVoiceUri(resultEntry);
				UserPreferences.setStatusConfig(config);
				NIMClient.updateStatusBarNotificationConfig(config);
				Intent intent = new Intent();
				intent.putExtra(EXTRA_NOTIFY_VOICE_URI, resultEntry);
				setResult(RESULT_OK, intent);
				finish();
			}
		});
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		stopSound();
	}
	
	private void stopSound(){
		if(ringtone != null && ringtone.isPlaying()){
			ringtone.stop();
			ringtone = null;
		}
	}
	
	private String converContentUri2Path(String uri){
		String path = null;
		try{
			Uri contentUri = Uri.parse(uri);
			Cursor cursor = getContentResolver().query(
				    contentUri, new String[]{MediaStore.Audio.Media.DATA}, null, null, null);
			if (cursor != null) {
			    if (cursor.moveToFirst()) {
			        int column_index = cursor.getColumnIndex(MediaStore.Audio.Media.DATA);
			        if(column_index > -1)
			            path = cursor.getString(column_index);
			    }
			    cursor.close();
			}
			
			Uri fileUri = Uri.fromFile(new File(path));
			path = fileUri.toString();
		}catch (Exception e) {
			e.printStackTrace();
		}
		return path;
	}

	/**
	 * Title is the text shown in the row; contentUri is null only for the leading system-default
	 * entry.
	 */
	public static class NotifyVoiceEntry implements Serializable {
		public String title = null;
		public String contentUri = null;
	}

	public static class NotifyVoiceAdapter extends BaseAdapter {

		private List<NotifyVoiceEntry> ringList = null;
		private Context mContext = null;
		/**
		 * Position in ringList of the checked row; it stays 0, the system-default entry, unless
		 * getRings finds a match.
		 */
		private int selectedIndex = 0;
		private String initUri = null;

		public NotifyVoiceAdapter(Context mContext, String initUri) {
			super();
			this.mContext = mContext;
			this.initUri = initUri;
			getRings();
		}
		
		/**
		 * Redraws the rows so that only the row at index shows the checked circle.
		 */
		public void setSelectedIndex(int index){
			selectedIndex = index;
			notifyDataSetChanged();
		}
		
		public NotifyVoiceEntry getSelectedItem(){
			return ringList.get(selectedIndex);
		}
		
		public int getSelectedIndex(){
			return selectedIndex;
		}

		/**
		 * Rebuilds ringList from RingtoneManager's notification cursor. Calling it again would
		 * replace the list but would not reset selectedIndex.
		 */
		public void getRings() {
			ringList = new ArrayList<>();
			NotifyVoiceEntry entry = new NotifyVoiceEntry();
			entry.title = "跟随系统";
			ringList.add(entry);
			RingtoneManager ringtoneManager = new RingtoneManager(mContext);
			ringtoneManager.setType(RingtoneManager.TYPE_NOTIFICATION);
			Cursor cursor = ringtoneManager.getCursor();

			if (cursor.moveToFirst()) {
				//因为我们已经添加了第一项，所以index需要从1开始
				int index = 1;
				do {
					entry = new NotifyVoiceEntry();
					entry.title = cursor
							.getString(RingtoneManager.TITLE_COLUMN_INDEX);
					entry.contentUri = cursor
							.getString(RingtoneManager.URI_COLUMN_INDEX)
							+ "/"
							+ cursor.getString(RingtoneManager.ID_COLUMN_INDEX);
					// An exact string comparison, so if several rows match, the last one wins.
					if(entry.contentUri.equals(initUri)){
						selectedIndex = index;
					}
					index++;
					ringList.add(entry);
				} while (cursor.moveToNext());
			}
		}

		@Override
		public int getCount() {
			return ringList.size();
		}

		@Override
		public Object getItem(int position) {
			return ringList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder = null;
			if(convertView == null){
				convertView = LayoutInflater.from(mContext).inflate(R.layout.notify_voise_select_adapter, null);
				viewHolder = new ViewHolder(convertView);
				convertView.setTag(viewHolder);
			}else{
				viewHolder = (ViewHolder) convertView.getTag();
			}
			// The check mark comes from selectedIndex, not from the ListView's own single-choice
			// state.
			viewHolder.iv.setBackgroundResource(selectedIndex == position ? R.drawable.circle_checked : R.drawable.circle_uncheck);
			viewHolder.tv.setText(ringList.get(position).title);
			return convertView;
		}
	}
	
	public static class ViewHolder{
		TextView tv;
		ImageView iv;
		public ViewHolder(View convertView) {
			tv = (TextView) convertView.findViewById(R.id.select_imagebtn_ring_tv);
			iv = (ImageView) convertView.findViewById(R.id.select_imagebtn_btn);
		}
	}
}
