// Plain stand-in for the NetEase NIM UIKit type MessageFragment: the messages of one session (arguments "account" and
// "type", optional "anchor" to scroll to) from the NIM MsgService, oldest first, each with a registered attachment shown
// by its registered view holder, images as pictures, the rest as text, over the customization's background picture;
// below them a text box (R.id.editTextMessage) and a send button.
package com.netease.nim.uikit.session.fragment;

import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.InputType;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.R;
import com.netease.nim.uikit.UserPreferences;
import com.netease.nim.uikit.session.SessionCustomization;
import com.netease.nim.uikit.session.viewholder.MsgViewHolderBase;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.AuthServiceImpl;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.ArrayList;
import java.util.List;

public class MessageFragment extends Fragment {

    private static final int MESSAGE_LIMIT = 100;

    protected String sessionId;
    protected SessionTypeEnum sessionType;
    private IMMessage anchor;
    private int containerId;

    private final List<IMMessage> items = new ArrayList<>();
    private final MessageAdapter adapter = new MessageAdapter();
    private ListView listView;
    private EditText input;

    private final Observer<List<IMMessage>> receiveObserver = new Observer<List<IMMessage>>() {
        @Override
        public void onEvent(List<IMMessage> messages) {
            for (IMMessage message : messages) {
                if (message.getSessionType() == sessionType && message.getSessionId().equals(sessionId)) {
                    refreshMessageList();
                    return;
                }
            }
        }
    };

    public void setContainerId(int containerId) {
        this.containerId = containerId;
    }

    public int getContainerId() {
        return containerId;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        sessionId = getArguments().getString("account");
        sessionType = (SessionTypeEnum) getArguments().getSerializable("type");
        anchor = (IMMessage) getArguments().getSerializable("anchor");

        LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.VERTICAL);
        listView = new ListView(getActivity());
        listView.setDivider(null);
        listView.setAdapter(adapter);
        SessionCustomization customization = (SessionCustomization) getArguments().getSerializable("customization");
        if (customization != null && customization.backgroundUri != null) {
            listView.setBackground(new BitmapDrawable(getResources(),
                    BitmapFactory.decodeFile(Uri.parse(customization.backgroundUri).getPath())));
        }
        root.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

        LinearLayout inputBar = new LinearLayout(getActivity());
        input = new EditText(getActivity());
        input.setId(R.id.editTextMessage);
        if (UserPreferences.getEnterSendMsg()) {
            input.setInputType(InputType.TYPE_CLASS_TEXT);
            input.setImeOptions(EditorInfo.IME_ACTION_SEND);
            input.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    sendText();
                    return true;
                }
            });
        }
        inputBar.addView(input, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        Button send = new Button(getActivity());
        send.setText("发送");
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendText();
            }
        });
        inputBar.addView(send);
        root.addView(inputBar);

        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(receiveObserver, true);
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshMessageList();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(receiveObserver, false);
    }

    /** Whether messages may be sent in this session. */
    protected boolean canSend() {
        return true;
    }

    private void sendText() {
        String text = input.getText().toString().trim();
        if (text.isEmpty() || !canSend()) {
            return;
        }
        IMMessage message = MessageBuilder.createTextMessage(sessionId, sessionType, text);
        NIMClient.getService(MsgService.class).sendMessage(message, false);
        input.setText("");
        refreshMessageList();
    }

    public void refreshMessageList() {
        NIMClient.getService(MsgService.class).queryMessageList(sessionId, sessionType, 0, MESSAGE_LIMIT)
                .setCallback(new RequestCallback<List<IMMessage>>() {
                    @Override
                    public void onSuccess(List<IMMessage> messages) {
                        items.clear();
                        items.addAll(messages);
                        adapter.notifyDataSetChanged();
                        if (listView != null) {
                            listView.setSelection(anchorPosition());
                        }
                    }

                    @Override
                    public void onFailed(int code) {
                    }

                    @Override
                    public void onException(Throwable exception) {
                    }
                });
    }

    /** The anchor message's position, else the last one. */
    private int anchorPosition() {
        for (int i = 0; anchor != null && i < items.size(); i++) {
            if (items.get(i).getTime() == anchor.getTime() && items.get(i).getFromAccount().equals(anchor.getFromAccount())) {
                return i;
            }
        }
        return items.size() - 1;
    }

    private class MessageAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            IMMessage message = items.get(position);
            Class<? extends MsgViewHolderBase> holderClass = message.getAttachment() == null ? null
                    : NimUIKit.getMsgItemViewHolder(message.getAttachment().getClass());
            if (holderClass != null) {
                try {
                    return holderClass.newInstance().getView(getActivity(), parent, message);
                } catch (java.lang.InstantiationException | IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
            boolean own = message.getFromAccount().equals(AuthServiceImpl.getAccount());
            View content;
            if (message.getAttachment() instanceof ImageAttachment) {
                ImageView image = new ImageView(getActivity());
                image.setAdjustViewBounds(true);
                image.setMaxHeight(parent.getResources().getDisplayMetrics().heightPixels / 3);
                image.setImageBitmap(BitmapFactory.decodeFile(((ImageAttachment) message.getAttachment()).getPath()));
                content = image;
            } else {
                TextView text = new TextView(getActivity());
                text.setText(message.getContent());
                content = text;
            }
            int padding = (int) (8 * parent.getResources().getDisplayMetrics().density);
            content.setPadding(padding, padding, padding, padding);
            FrameLayout row = new FrameLayout(getActivity());
            row.addView(content, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, own ? Gravity.END : Gravity.START));
            return row;
        }
    }
}
