/*
 * Searches the stored chat history of one account, taken from the "account" intent extra, and
 * lists the matches. onCreate must run parseIntent, initView and initListener in that order,
 * because the listeners use the views that initView finds. Each edit of the search box, and each
 * send or enter key, calls searchContactMessage. That method asks the NIM message service for
 * matches, and requestCallback filters the reply against the box's current text before handing it
 * to SearchContactAdapter. Tapping a row opens a one-to-one session at that message and closes
 * this screen.
 */
package com.ralbedor.healthserviceresident.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ralbedor.beichen.healthserviceresident.R;
import com.ralbedor.healthserviceresident.widget.ClearFitedEditText;
import com.netease.nim.demo.rts.common.imageview.HeadImageView;
import com.netease.nim.demo.session.SessionHelper;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 咨询消息搜索
 */
public class RecentContactSearchActivity  extends BaseCompatActivity {

	private ListView listView = null;
	
	private ImageView backIv = null;
	
	private ClearFitedEditText searchText = null;
	
	private SearchContactAdapter adapter = null;
	
	/**
	 * Single account whose history is searched; stays null if the activity was started without an
	 * intent extra.
	 */
	private String account = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_rencent_contact_search);
		
		parseIntent();
		initView();
		initListener();
	}
	
	private void parseIntent() {
		Intent intent = getIntent();
		if(intent != null) {
			account = intent.getStringExtra("account");
		}
	}
	
	private void initView() {
		listView = (ListView) findViewById(R.id.listView);
		backIv = (ImageView) findViewById(R.id.iv_back);
		searchText = (ClearFitedEditText) findViewById(R.id.search_text);
	}
	
	private void initListener() {
		backIv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				onBackPressed();
			}
		});
		
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The position comes from a visible row, so it is always within the adapter's
				// current list.
				IMMessage message = (IMMessage) parent.getAdapter().getItem(position);
				// finish() follows, so pressing back in the session does not return to this search
				// screen.
				SessionHelper.startP2PSession(RecentContactSearchActivity.this, message.getSessionId(), message);
				finish();
			}
		});
		
		searchText.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {	
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				// The search runs on every edit, so typing "abc" sends three requests, for "a",
				// "ab" and "abc".
				searchContactMessage(s.toString());
			}
		});
		
		searchText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
		    @Override
		    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		        // Returning true consumes the send or enter action, so the keyboard's default
		        // handling does not also run.
		        if (EditorInfo.IME_ACTION_SEND == actionId
		        		|| (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
		        	searchContactMessage(searchText.getText().toString());
		        	return true;
		        }
		
		        return false;
		    }
		});
		
		// The adapter is created last, but text events only arrive after the user types, so it
		// exists by then.
		adapter = new SearchContactAdapter(this);
		listView.setAdapter(adapter);
	}
	
	
	private RequestCallback requestCallback = new RequestCallback<List<IMMessage>>() {

		@Override
		public void onSuccess(List<IMMessage> messages) {
			// The current box text is read again here rather than the query that was sent. If the
			// user cleared the box while the request was pending, the list is emptied. If "ab" was
			// sent but the box now reads "abc", the "ab" results are narrowed to those containing
			// "abc".
			String content = searchText.getText().toString();
			if(TextUtils.isEmpty(content)) {
				adapter.setItemList(null);
			} else {
				adapter.setItemList(filterMessagetList(messages, content));
			}
		}

		@Override
		public void onFailed(int code) {
			// A failed or thrown request clears the list instead of leaving stale results.
			adapter.setItemList(null);
		}

		@Override
		public void onException(Throwable exception) {
			adapter.setItemList(null);
		}
	};
	
	
	private void searchContactMessage(String messageContent) {
		// An empty query clears the list without contacting the service.
		if(TextUtils.isEmpty(messageContent)) {
			adapter.setItemList(null);
		} else {
			List<String> accounts = new ArrayList<String>(1);
			accounts.add(account);
			// Searches back from the current time for the one account, asking for at most 100
			// messages.
			NIMClient.getService(MsgService.class)
				.searchAllMessageHistory(messageContent, accounts, new Date().getTime(), 100)
				.setCallback(requestCallback);
		}
	}
	
	
	/**
	 * Keeps the messages whose content contains the query as a case-sensitive substring, and skips
	 * messages with null content. It returns null when the input is null or empty, and an empty
	 * list when nothing matches. The adapter shows zero rows in both cases.
	 */
	private List<IMMessage> filterMessagetList(List<IMMessage> msgs, String messageContent) {
		List<IMMessage> recentContactList = null;
		if(msgs != null && !msgs.isEmpty()) {
			recentContactList = new ArrayList<IMMessage>();
			for(IMMessage m : msgs) {
				if(m.getContent() != null && m.getContent().indexOf(messageContent) >= 0) {
					recentContactList.add(m);
				}
			}
		}
		return recentContactList;
	}
	
	
	/**
	 * List adapter over IMMessage rows. A null list counts as empty, and each setItemList call
	 * refreshes the ListView.
	 */
	public static class SearchContactAdapter extends BaseAdapter {

		private Context context = null;
		
		private List<IMMessage> itemList = null;
		
		
		public SearchContactAdapter(Context context) {
			this.context = context;
		}
		
		public SearchContactAdapter(Context context, List<IMMessage> itemList) {
			this.context = context;
			this.itemList = itemList;
		}

		
		public List<IMMessage> getItemList() {
			return itemList;
		}

		public void setItemList(List<IMMessage> itemList) {
			this.itemList = itemList;
			notifyDataSetChanged();
		}


		@Override
		public int getCount() {
			return itemList != null ? itemList.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			return itemList != null ? itemList.get(position) : null;
		}

		@Override
		public long getItemId(int position) {
			// The row position serves as the id, since messages are shown in list order.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			// New row views are inflated once and their subviews cached in a ViewHolder stored as
			// the tag. Recycled rows reuse the cached views, which avoids repeated findViewById
			// calls.
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(R.layout.search_recent_contact_item, null);
				holder = new ViewHolder();
				holder.headerView = (HeadImageView) convertView.findViewById(R.id.iv_header);
				holder.nameView = (TextView) convertView.findViewById(R.id.name);
				holder.contentView = (TextView) convertView.findViewById(R.id.content);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			
			IMMessage message = (IMMessage) getItem(position);
			// Avatar loading is keyed by session id, while the name shown is the sender's
			// nickname.
			holder.headerView.loadBuddyAvatar(message.getSessionId());
			holder.nameView.setText(message.getFromNick());
			holder.contentView.setText(message.getContent());
			
			return convertView;
		}

		
		class ViewHolder {
			HeadImageView headerView = null;
			TextView nameView = null;
			TextView contentView = null;
		}
	}
}
