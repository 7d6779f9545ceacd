// Plain in-memory stand-in for the NetEase NIM UIKit type NimUIKit: opens P2P sessions and team info, keeps the message
// view holders registered per attachment class, and operates on the recent contacts of the NIM MsgService.
package com.netease.nim.uikit;

import android.app.AlertDialog;
import android.content.Context;

import com.netease.nim.uikit.session.IRecentContactOperator;
import com.netease.nim.uikit.session.SessionCustomization;
import com.netease.nim.uikit.session.activity.P2PMessageActivity;
import com.netease.nim.uikit.session.viewholder.MsgViewHolderBase;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.model.Team;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class NimUIKit {

    private static final Map<Class<? extends MsgAttachment>, Class<? extends MsgViewHolderBase>> viewHolders = new HashMap<>();

    private static final IRecentContactOperator recentContactOperator = new IRecentContactOperator() {

        private final Set<String> topUpAccounts = new HashSet<>();

        @Override
        public boolean isContactTopUp(String account) {
            return topUpAccounts.contains(account);
        }

        @Override
        public void setContactTopUp(String account, boolean topUp) {
            if (topUp) {
                topUpAccounts.add(account);
            } else {
                topUpAccounts.remove(account);
            }
        }

        /** Clears the P2P chat with the account and removes it from the recent contacts. */
        @Override
        public boolean deleteContact(String account) {
            MsgService msgService = NIMClient.getService(MsgService.class);
            msgService.clearChattingHistory(account, SessionTypeEnum.P2P);
            msgService.deleteRecentContact2(account, SessionTypeEnum.P2P);
            topUpAccounts.remove(account);
            return true;
        }
    };

    public static void registerMsgItemViewHolder(Class<? extends MsgAttachment> attach, Class<? extends MsgViewHolderBase> viewHolder) {
        viewHolders.put(attach, viewHolder);
    }

    public static Class<? extends MsgViewHolderBase> getMsgItemViewHolder(Class<? extends MsgAttachment> attach) {
        return viewHolders.get(attach);
    }

    public static void startP2PSession(Context context, String account, SessionCustomization customization, IMMessage anchor) {
        P2PMessageActivity.start(context, account, customization, anchor);
    }

    public static IRecentContactOperator getRecentContactListener() {
        return recentContactOperator;
    }

    /** Shows the team's name and member count. */
    public static void startTeamInfo(Context context, String teamId) {
        Team team = NIMClient.getService(TeamService.class).queryTeamBlock(teamId);
        // The UIKit opens its team info activity here; this stub shows only an alert dialog built
        // from the locally queried team.
        new AlertDialog.Builder(context)
                .setTitle(team.getName())
                .setMessage("群成员：" + team.getMemberCount() + "人")
                .setPositiveButton("确定", null)
                .show();
    }
}
