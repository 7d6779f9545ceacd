/*
 * Hosts the three main tabs (首页, 联系人, 我的) as fragments in a ViewPager linked to a TabLayout, and
 * the insertion order of the tabs map fixes the page order. When a page is selected, its fragment
 * gets onCurrent() if it is a MainTabFragment. The activity also opens the chat session for an
 * IMMessage carried in its intent, both on first creation and each time a new intent arrives.
 */
package com.netease.nim.demo.main.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.netease.nim.demo.main.fragment.MainTabFragment;
import com.netease.nim.demo.session.SessionHelper;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.ralbedor.beichen.healthserviceresident.R;
import com.ralbedor.healthserviceresident.activity.BaseCompatActivity;
import com.ralbedor.healthserviceresident.adapter.MyFragmentPageAdapter;
import com.ralbedor.healthserviceresident.fragment.MergedContactsFragment;
import com.ralbedor.healthserviceresident.fragment.MergedMeFragment;
import com.ralbedor.healthserviceresident.fragment.MergedModuleFragmentForBeiChen;

import java.util.LinkedHashMap;

/**
 * 主界面：首页等标签页
 */
public class MainActivity extends BaseCompatActivity {

    private ViewPager pager;

    /**
     * Maps each tab title to its fragment; LinkedHashMap keeps insertion order, which
     * onPageSelected relies on to turn a page position back into its fragment.
     */
    private final LinkedHashMap<String, Fragment> tabs = new LinkedHashMap<>();

    public static void start(Context context, Intent extras) {
        Intent intent = new Intent();
        intent.setClass(context, MainActivity.class);
        // With CLEAR_TOP and SINGLE_TOP, an existing MainActivity is reused and gets the intent
        // through onNewIntent instead of a second copy being stacked.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        if (extras != null) {
            intent.putExtras(extras);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        tabs.put("首页", new MergedModuleFragmentForBeiChen().setLayoutId(R.layout.fragment_module));
        tabs.put("联系人", MergedContactsFragment.newInstance("", ""));
        tabs.put("我的", MergedMeFragment.newInstance(null, null).setLayoutId(R.layout.fragment_me));
        pager = findViewById(R.id.main_tab_pager);
        // A limit equal to the tab count keeps all three pages alive while swiping.
        pager.setOffscreenPageLimit(tabs.size());
        pager.setAdapter(new MyFragmentPageAdapter(getSupportFragmentManager(), tabs));
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                Object tab = tabs.values().toArray()[position];
                if (tab instanceof MainTabFragment) {
                    ((MainTabFragment) tab).onCurrent();
                }
            }
        });
        ((TabLayout) findViewById(R.id.main_tabs)).setupWithViewPager(pager);
        // Skipped on recreation, so a restored activity does not reopen the notified session.
        if (savedInstanceState == null) {
            openNotifiedSession();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Without setIntent, getIntent() in openNotifiedSession would still return the intent the
        // activity was created with.
        setIntent(intent);
        openNotifiedSession();
    }

    private void openNotifiedSession() {
        IMMessage message = (IMMessage) getIntent().getSerializableExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT");
        if (message != null) {
            SessionHelper.startSession(this, message);
        }
    }
}
