// Plain in-memory stand-in for the NetEase NIM SDK type Team.
package com.netease.nimlib.sdk.team.model;

import com.netease.nimlib.sdk.team.constant.TeamTypeEnum;

public interface Team {

    String getId();

    String getName();

    int getMemberCount();

    TeamTypeEnum getType();

    boolean isMyTeam();
}
