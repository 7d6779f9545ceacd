// Plain in-memory stand-in for the NetEase NIM SDK team object behind Team: a named team with its members' accounts.
package com.netease.nimlib.sdk.team.model;

import com.netease.nimlib.sdk.auth.AuthServiceImpl;
import com.netease.nimlib.sdk.team.constant.TeamTypeEnum;

import java.util.List;

public class MemoryTeam implements Team {

    private final String id;
    private final String name;
    private final TeamTypeEnum type;
    private final List<String> members;

    public MemoryTeam(String id, String name, TeamTypeEnum type, List<String> members) {
        this.id = id;
        this.name = name;
        this.type = type;
        this.members = members;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public int getMemberCount() {
        return members.size();
    }

    @Override
    public TeamTypeEnum getType() {
        return type;
    }

    @Override
    public boolean isMyTeam() {
        return members.contains(AuthServiceImpl.getAccount());
    }
}
