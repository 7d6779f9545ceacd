/*
 * Opens one-to-one and team chat sessions and registers the custom message attachment types. init
 * sets up parsing and view holders for those attachments. One-to-one sessions share a single
 * lazily built SessionCustomization. Before each launch, its background is set from the
 * per-contact preference. Team sessions go straight to MyTeamMessageActivity. startSession chooses
 * between the two routes by the message's session type.
 */
package com.netease.nim.demo.session;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.netease.nim.demo.config.preference.Preferences;
import com.netease.nim.demo.session.extension.ApplyRegistrationAnswerAttachment;
import com.netease.nim.demo.session.extension.ApplyRegistrationQuestionAttachment;
import com.netease.nim.demo.session.extension.CustomAttachParser;
import com.netease.nim.demo.session.extension.MedicalFormAnswerAttachment;
import com.netease.nim.demo.session.extension.MedicalFormQuestionAttachment;
import com.netease.nim.demo.session.extension.MyCustomSymptomAnswerAttachment;
import com.netease.nim.demo.session.extension.MyCustomSymptomAttachment;
import com.netease.nim.demo.session.viewholder.MsgViewHolderMedicalAnswer;
import com.netease.nim.demo.session.viewholder.MsgViewHolderMedicalQuestion;
import com.netease.nim.demo.session.viewholder.MsgViewHolderRegistrationAnswer;
import com.netease.nim.demo.session.viewholder.MsgViewHolderRegistrationQuestion;
import com.netease.nim.demo.session.viewholder.MsgViewHolderSymptom;
import com.netease.nim.demo.session.viewholder.MsgViewHolderSymptomAnswer;
import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.session.SessionCustomization;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.ralbedor.beichen.healthserviceresident.R;
import com.ralbedor.healthserviceresident.activity.ChatInfoActivity;
import com.ralbedor.healthserviceresident.activity.CommonLanguageActivity;
import com.ralbedor.healthserviceresident.activity.group.MyTeamMessageActivity;

/**
 * 打开单聊、群聊会话；注册自定义消息附件及其消息项
 */
public class SessionHelper {

    /**
     * Request code sent with the common phrases screen and matched in onActivityResult, so that
     * results from other requests are ignored.
     */
    private static final int REQUEST_COMMON_WORDS = 0xa11;

    /**
     * Built once by getP2pCustomization and shared by every one-to-one session. Per-session values
     * such as backgroundUri are overwritten before each launch.
     */
    private static SessionCustomization p2pCustomization;

    /** 应用启动时调用一次 */
    public static void init() {
        // The parser must be registered before messages carrying these attachments are received or
        // loaded, or they cannot be turned into CustomAttachment objects. Each attachment class
        // below is paired with the view holder that draws it.
        NIMClient.getService(MsgService.class).registerCustomAttachmentParser(new CustomAttachParser());
        NimUIKit.registerMsgItemViewHolder(MyCustomSymptomAttachment.class, MsgViewHolderSymptom.class);
        NimUIKit.registerMsgItemViewHolder(MyCustomSymptomAnswerAttachment.class, MsgViewHolderSymptomAnswer.class);
        NimUIKit.registerMsgItemViewHolder(MedicalFormQuestionAttachment.class, MsgViewHolderMedicalQuestion.class);
        NimUIKit.registerMsgItemViewHolder(MedicalFormAnswerAttachment.class, MsgViewHolderMedicalAnswer.class);
        NimUIKit.registerMsgItemViewHolder(ApplyRegistrationQuestionAttachment.class, MsgViewHolderRegistrationQuestion.class);
        NimUIKit.registerMsgItemViewHolder(ApplyRegistrationAnswerAttachment.class, MsgViewHolderRegistrationAnswer.class);
    }

    public static void startP2PSession(Context context, String account) {
        startP2PSession(context, account, null);
    }

    public static void startP2PSession(Context context, String account, IMMessage anchor) {
        // 聊天设置中为该联系人选择的聊天背景
        String background = Preferences.getString(account, "key_contact_backgroud");
        getP2pCustomization().backgroundUri = background == null ? null : "file://" + background;
        // The anchor is passed through; the overload without one passes null.
        NimUIKit.startP2PSession(context, account, getP2pCustomization(), anchor);
    }

    public static void startTeamSession(Context context, String teamId) {
        startTeamSession(context, teamId, null);
    }

    public static void startTeamSession(Context context, String teamId, IMMessage anchor) {
        // Team sessions do not use the shared customization. The two null arguments are passed as
        // they stand.
        MyTeamMessageActivity.start(context, teamId, null, null, anchor);
    }

    /** 打开消息所在的会话（通知栏点击） */
    public static void startSession(Context context, IMMessage message) {
        // Team messages open the team session. Every other session type opens a one-to-one session
        // with the message's session id as the account.
        if (message.getSessionType() == SessionTypeEnum.Team) {
            startTeamSession(context, message.getSessionId(), message);
        } else {
            startP2PSession(context, message.getSessionId(), message);
        }
    }

    private static SessionCustomization getP2pCustomization() {
        // Built on the first call only. After that the same object, with its two buttons, is
        // reused.
        if (p2pCustomization == null) {
            SessionCustomization.OptionsButton infoButton = new SessionCustomization.OptionsButton() {
                @Override
                public void onClick(Context context, View view, String sessionId) {
                    ChatInfoActivity.startActivity(context, sessionId);
                }
            };
            infoButton.title = "聊天设置";
            SessionCustomization.OptionsButton wordsButton = new SessionCustomization.OptionsButton() {
                @Override
                public void onClick(Context context, View view, String sessionId) {
                    // The context must be an Activity, because the result is requested with
                    // startActivityForResult. The reply then comes back through the
                    // customization's onActivityResult.
                    Intent intent = new Intent(context, CommonLanguageActivity.class);
                    intent.putExtra(CommonLanguageActivity.EXTRA_KEY_QUERRY_ITEM, true);
                    ((Activity) context).startActivityForResult(intent, REQUEST_COMMON_WORDS);
                }
            };
            wordsButton.title = "常用语";
            // Only a result with the common phrases request code and RESULT_OK is used.
            p2pCustomization = new SessionCustomization() {
                @Override
                public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
                    // 选中的常用语放入输入框
                    if (requestCode == REQUEST_COMMON_WORDS && resultCode == Activity.RESULT_OK) {
                        // The chosen phrase replaces whatever was already in the message input
                        // box.
                        EditText input = activity.findViewById(R.id.editTextMessage);
                        input.setText(data.getStringExtra("word_content_extra_key"));
                    }
                }
            };
            // Buttons are added in this order: chat settings first, then common phrases.
            p2pCustomization.buttons.add(infoButton);
            p2pCustomization.buttons.add(wordsButton);
        }
        return p2pCustomization;
    }
}
