/*
 * Settings screen whose four rows either open a settings sub-screen or log the user out. onCreate
 * gives all four views this activity as their one click listener, and onClick chooses the action
 * by view id. Logout clears the local login state, signs out of the NetEase IM service and drops
 * the saved token. It then restarts at the login screen in a fresh task.
 */
package com.ralbedor.healthserviceresident.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;
import com.ralbedor.beichen.healthserviceresident.R;
import com.ralbedor.healthserviceresident.utils.LoginManager;
import com.ralbedor.healthserviceresident.utils.TinyDB;

/**
 * 设置：聊天设置、勿扰模式、通知铃声、退出登录
 */
public class PersonalSetActivity extends BaseCompatActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_set);
        setToolBar(R.id.toolbar, true);
        ((TextView) findViewById(R.id.toolbar_title)).setText("设置");
        // All four rows share this activity as their listener, so each new row also needs its own
        // case in onClick.
        findViewById(R.id.tv_chat_setting).setOnClickListener(this);
        findViewById(R.id.tv_no_disturb).setOnClickListener(this);
        findViewById(R.id.tv_notify_voice).setOnClickListener(this);
        findViewById(R.id.btn_logout).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Ids with no case fall through the switch and do nothing.
        switch (v.getId()) {
            case R.id.tv_chat_setting:
                startActivity(new Intent(this, PersonalChatSettingActivity.class));
                break;
            case R.id.tv_no_disturb:
                startActivity(new Intent(this, PersionalNoDisturbActivity.class));
                break;
            case R.id.tv_notify_voice:
                startActivity(new Intent(this, NotifyVoiceSelectActivity.class));
                break;
            case R.id.btn_logout:
                logout();
                break;
        }
    }

    /**
     * Local login state, the IM session and the stored token are all cleared before the login
     * screen opens, so the login screen starts with no session left over.
     */
    private void logout() {
        LoginManager.getInstance().destroyAfterLogout();
        NIMClient.getService(AuthService.class).logout();
        new TinyDB(this).remove("userSysToken");
        Intent intent = new Intent(this, LoginActivity.class);
        // NEW_TASK with CLEAR_TASK removes every activity of the old session from the back stack,
        // so Back on the login screen cannot return to the logged-in screens.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }
}
