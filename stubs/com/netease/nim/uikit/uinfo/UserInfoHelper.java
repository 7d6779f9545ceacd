// Plain stand-in for the NetEase NIM UIKit type UserInfoHelper: registers user-info observers, names sessions.
package com.netease.nim.uikit.uinfo;

import android.text.TextUtils;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthServiceImpl;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

public class UserInfoHelper {

    private static final UserInfoObservable observable = new UserInfoObservable();

    public static void registerObserver(UserInfoObservable.UserInfoObserver observer) {
        observable.registerObserver(observer);
    }

    public static void unregisterObserver(UserInfoObservable.UserInfoObserver observer) {
        observable.unregisterObserver(observer);
    }

    /** The title of a session: the team's name, or the user's name (selfName, else "我", for one's own account). */
    public static String getUserTitleName(String id, SessionTypeEnum sessionType, String selfName) {
        if (sessionType == SessionTypeEnum.Team) {
            Team team = NIMClient.getService(TeamService.class).queryTeamBlock(id);
            return team != null ? team.getName() : id;
        }
        if (id.equals(AuthServiceImpl.getAccount())) {
            return TextUtils.isEmpty(selfName) ? "我" : selfName;
        }
        NimUserInfo user = NIMClient.getService(UserService.class).getUserInfo(id);
        return user != null ? user.getName() : id;
    }
}
