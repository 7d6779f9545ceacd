/*
 * Shows the chat settings screen for one peer-to-peer contact whose account arrives as an intent
 * extra. onCreate reads the account first, and initView then binds the rows and switches, fills
 * the header and sets both switches from stored state before attaching listeners, so that setup
 * does not trigger onCheckedChanged. Row taps go through onClick and switch changes go through
 * onCheckedChanged, which write to the UIKit recent-contact operator or the NIM friend service.
 * The chat background is an image path stored in Preferences under the account and the key
 * "key_contact_backgroud": it is chosen through PickImageHelper, saved in onActivityResult and
 * cleared through the picker's clear option.
 */
package com.ralbedor.healthserviceresident.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralbedor.beichen.healthserviceresident.R;
import com.ralbedor.healthserviceresident.utils.ToastUtil;
import com.netease.nim.demo.config.preference.Preferences;
import com.netease.nim.demo.main.activity.MainActivity;
import com.netease.nim.demo.rts.common.imageview.HeadImageView;
import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.common.media.picker.PickImageHelper;
import com.netease.nim.uikit.common.ui.dialog.CustomAlertDialog;
import com.netease.nim.uikit.common.util.sys.NetworkUtil;
import com.netease.nim.uikit.session.IRecentContactOperator;
import com.netease.nim.uikit.uinfo.UserInfoHelper;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

/**
 * 聊天设置
 */

public class ChatInfoActivity extends BaseCompatActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {


    private static final String EXTRA_ACCOUNT = "EXTRA_ACCOUNT";
    private static final String EXTRA_RECENT = "EXTRA_RECENT";

    /**
     * Request code passed to PickImageHelper; onActivityResult acts only on results carrying this
     * code.
     */
    public static final int PICK_BACKGROUD_REQUEST = 0xa10;

    private RelativeLayout rlty_chat_photo;//聊天图片
    private RelativeLayout rlty_set_background;//设置聊天背景
    private RelativeLayout rlty_find_record;//查找聊天记录
    private RelativeLayout rlty_clear_record;//清空聊天记录
    private RelativeLayout rlty_complain;//投诉


    private CheckBox ch_switch_open_top;//开启置顶
    private CheckBox ch_switch_open_no_disturb;//开启消息免打扰

    private HeadImageView headImageView = null;
    private TextView nameTv = null;

    /**
     * Stays null when the launching intent has no EXTRA_ACCOUNT; initHeader and the clear-record
     * branch check for this before using it.
     */
    private String account = null;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;

    /**
     * Launches this screen with only the account extra set; parseIntent reads it back under the
     * same key.
     */
    public static void startActivity(Context context, String account) {
        Intent intent = new Intent();
        intent.setClass(context, ChatInfoActivity.class);
        intent.putExtra(EXTRA_ACCOUNT, account);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_chat_setting);
        ButterKnife.bind(this);
        setToolBar(R.id.toolbar, true);
        toolbarTitle.setText(R.string.chat_setting);

        // Must run before initView, because initHeader, initTopUpView and initNotifyView all read
        // account.
        parseIntent();
        initView();

    }

    private void parseIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            account = intent.getStringExtra(EXTRA_ACCOUNT);
        }
    }


    private void initView() {
        ch_switch_open_top = (CheckBox) findViewById(R.id.ch_switch_open_top);
        ch_switch_open_no_disturb = (CheckBox) findViewById(R.id.ch_switch_open_no_disturb);
        rlty_chat_photo = (RelativeLayout) findViewById(R.id.rlty_chat_photo);
        rlty_set_background = (RelativeLayout) findViewById(R.id.rlty_set_background);
        rlty_find_record = (RelativeLayout) findViewById(R.id.rlty_find_record);
        rlty_clear_record = (RelativeLayout) findViewById(R.id.rlty_clear_record);
        rlty_complain = (RelativeLayout) findViewById(R.id.rlty_complain);

        headImageView = (HeadImageView) findViewById(R.id.head_iamge_iv);
        nameTv = (TextView) findViewById(R.id.tv_people_name);

        rlty_chat_photo.setOnClickListener(this);
        rlty_set_background.setOnClickListener(this);
        rlty_find_record.setOnClickListener(this);
        rlty_clear_record.setOnClickListener(this);
        rlty_complain.setOnClickListener(this);

        // The switch states are set before the listeners below are attached, so this initial
        // setChecked does not reach onCheckedChanged and write the same values back.
        initHeader();
        initTopUpView();
        initNotifyView();
        ch_switch_open_top.setOnCheckedChangeListener(this);
        ch_switch_open_no_disturb.setOnCheckedChangeListener(this);

    }

    private void initHeader() {
        // With no account the header keeps its layout defaults; the empty string is the fallback
        // title passed to UserInfoHelper.
        if (!TextUtils.isEmpty(account)) {
            headImageView.loadBuddyAvatar(account);
            nameTv.setText(UserInfoHelper.getUserTitleName(account, SessionTypeEnum.P2P, ""));
        }

    }

    /**
     * The top-up flag comes from whichever recent-contact operator NimUIKit holds; with none
     * registered the switch shows unchecked.
     */
    private void initTopUpView() {
        IRecentContactOperator allRecentListener = NimUIKit.getRecentContactListener();
        if (allRecentListener != null) {
            ch_switch_open_top.setChecked(allRecentListener.isContactTopUp(account));
        } else {
            ch_switch_open_top.setChecked(false);
        }
    }


    private void initNotifyView() {
        // The service reports whether notifications are wanted, while the switch means "do not
        // disturb", so the value is negated: notifications on gives an unchecked switch.
        boolean noNotify = !NIMClient.getService(FriendService.class).isNeedMessageNotify(account);
        ch_switch_open_no_disturb.setChecked(noNotify);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any other request code, or a cancelled pick, is ignored; the picked image path arrives
        // in the "file_path" extra and is stored per account.
        if (resultCode == Activity.RESULT_OK && requestCode == PICK_BACKGROUD_REQUEST) {
            String path = data.getStringExtra("file_path");
            Preferences.saveString(account, "key_contact_backgroud", path);
            ToastUtil.showLongToast("设置成功");
        }
    }

    /**
     * Runs when the picker's clear option is tapped; it removes the stored path for this account
     * only.
     */
    private CustomAlertDialog.OnSeparateItemClickListener clearBackgroudListener = new CustomAlertDialog.OnSeparateItemClickListener() {
        @Override
        public void onClick() {
            Preferences.clearString(account, "key_contact_backgroud");
            ToastUtil.showLongToast("设置成功");
        }
    };


    private void showBackgroudDialog() {
        PickImageHelper.PickImageOption option = new PickImageHelper.PickImageOption();
        option.titleResId = R.string.dialog_titil_backgroud;
        option.crop = false;
        option.multiSelect = false;
        // The clear option is offered only when a background is already stored; an empty or
        // missing path opens the plain picker. Either way the result returns under
        // PICK_BACKGROUD_REQUEST.
        if (TextUtils.isEmpty(Preferences.getString(account, "key_contact_backgroud"))) {
            PickImageHelper.pickImage(this, PICK_BACKGROUD_REQUEST, option);
        } else {
            PickImageHelper.pickImageWithClear(this, PICK_BACKGROUD_REQUEST, option, "清除背景", clearBackgroudListener);
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.rlty_chat_photo://聊天图片
                ToastUtil.showLongToast("此功能暂未开放");
                break;

            case R.id.rlty_set_background://设置聊天背景
                showBackgroudDialog();


                break;

            case R.id.rlty_find_record://查找聊天记录
                // The search screen receives the contact under the "account" extra.
                Intent searchIntent = new Intent(this, RecentContactSearchActivity.class);
                searchIntent.putExtra("account", account);
                startActivity(searchIntent);
                break;

            case R.id.rlty_clear_record://清空聊天记录
                if (null != account) {
                    IRecentContactOperator allRecentListener = NimUIKit.getRecentContactListener();
                    if (allRecentListener != null) {
                        // deleteContact reports success. Only on true does the screen return to
                        // MainActivity; FLAG_ACTIVITY_CLEAR_TOP removes activities stacked above
                        // an existing MainActivity, and finish closes this one. On false, or with
                        // no operator, nothing changes.
                        boolean flag = allRecentListener.deleteContact(account);
                        if (flag) {
                            Intent intent = new Intent(this, MainActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            this.startActivity(intent);
                            finish();
                        }
                    }
                }
                break;

            case R.id.rlty_complain://投诉
                ToastUtil.showLongToast("此功能暂未开放");
                break;

            default:
                break;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.ch_switch_open_no_disturb:
                // When offline, the switch is put back to its previous state and nothing is sent
                // to the service.
                if (!NetworkUtil.isNetAvailable(this)) {
                    Toast.makeText(this, R.string.network_is_not_available, Toast.LENGTH_SHORT).show();
                    ch_switch_open_no_disturb.setChecked(!isChecked);
                    break;
                }

                // The argument means "notify", so it is the inverse of the switch: a checked
                // do-not-disturb switch sends false.
                NIMClient.getService(FriendService.class).setMessageNotify(account, !isChecked);

                break;
            case R.id.ch_switch_open_top:
                IRecentContactOperator allRecentListener = NimUIKit.getRecentContactListener();
                // Without a registered operator the switch still toggles on screen, but nothing is
                // stored.
                if (allRecentListener != null) {
                    allRecentListener.setContactTopUp(account, isChecked);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Closes just this activity, with no extra handling.
        finish();
    }
}
