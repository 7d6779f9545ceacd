/*
 * Holds the chat settings. Two switches, for earphone playback mode and for sending on the Enter
 * key, are backed by UserPreferences, and one row clears stored messages. initView sets each
 * switch from its stored value, and onCheckedChanged writes changes back. The earphone switch also
 * updates the MessageAudioControl instance directly.
 */
package com.ralbedor.healthserviceresident.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.ralbedor.beichen.healthserviceresident.R;
import com.netease.nim.uikit.UserPreferences;
import com.netease.nim.uikit.session.audio.MessageAudioControl;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;

public class PersonalChatSettingActivity extends BaseCompatActivity {

    @BindView(R.id.rlty_bg)
    RelativeLayout rlty_bg;
    @BindView(R.id.ch_switch_open_use_enterkey)
    CheckBox ch_switch_open_use_enterkey;
    @BindView(R.id.ch_switch_open_use_headphone)
    CheckBox ch_switch_open_use_headphone;
    @BindView(R.id.rlty_clear_record)
    RelativeLayout rlty_clear_record;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_chat_setting);
        ButterKnife.bind(this);
        setToolBar(R.id.toolbar, true);
        toolbarTitle.setText(R.string.chat);

        initView();
    }

    /**
     * Runs after ButterKnife.bind has installed the listeners, so setChecked may fire
     * onCheckedChanged and store the same value again.
     */
    private void initView() {
        ch_switch_open_use_headphone.setChecked(UserPreferences.isEarPhoneModeEnable());
        ch_switch_open_use_enterkey.setChecked(UserPreferences.getEnterSendMsg());
    }

    @OnClick({R.id.rlty_bg, R.id.rlty_clear_record})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rlty_clear_record:
                // Asks NIMClient's MsgService to clear the message database, then shows the
                // success toast without checking any result.
                NIMClient.getService(MsgService.class).clearMsgDatabase(true);
                Toast.makeText(this, R.string.clear_msg_history_success, Toast.LENGTH_SHORT).show();
                break;
        }

    }

    @OnCheckedChanged({R.id.ch_switch_open_use_headphone, R.id.ch_switch_open_use_enterkey})
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        switch (buttonView.getId()) {

            case R.id.ch_switch_open_use_headphone:
                UserPreferences.setEarPhoneModeEnable(isChecked);
                // Besides storing the preference, this updates the shared audio control instance
                // for this context.
                MessageAudioControl.getInstance(this).setEarPhoneModeEnable(isChecked);
                break;

            case R.id.ch_switch_open_use_enterkey:
                UserPreferences.setEnterSendMsg(isChecked);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back simply finishes the activity.
        finish();
    }
}
