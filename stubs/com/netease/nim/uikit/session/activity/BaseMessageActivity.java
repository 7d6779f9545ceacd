// Plain stand-in for the NetEase NIM UIKit type BaseMessageActivity: a session screen (extras "account" = session id,
// "customization") showing the subclass's message fragment in the fragment's container. A content view id of 0 means the
// subclass builds its views in initToolBar(). Results of the screens it starts go to the customization.
package com.netease.nim.uikit.session.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.netease.nim.uikit.session.SessionCustomization;
import com.netease.nim.uikit.session.fragment.MessageFragment;

public abstract class BaseMessageActivity extends AppCompatActivity {

    protected String sessionId;
    protected SessionCustomization customization;

    protected abstract MessageFragment fragment();

    protected abstract int getContentViewId();

    protected abstract void initToolBar();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sessionId = getIntent().getStringExtra("account");
        customization = (SessionCustomization) getIntent().getSerializableExtra("customization");
        if (getContentViewId() != 0) {
            setContentView(getContentViewId());
        }
        initToolBar();
        MessageFragment fragment = fragment();
        getSupportFragmentManager().beginTransaction().replace(fragment.getContainerId(), fragment).commit();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (customization != null) {
            customization.onActivityResult(this, requestCode, resultCode, data);
        }
    }

    protected View findView(int id) {
        return findViewById(id);
    }
}
