// Plain in-memory stand-in for the NetEase NIM SDK TeamService implementation: teams are kept in memory; they arrive
// only through TeamServiceImpl.addTeam, which a run or a test calls (the app itself creates no team).
package com.netease.nimlib.sdk.team;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.MainThreadFuture;
import com.netease.nimlib.sdk.team.model.Team;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class TeamServiceImpl implements TeamService {

    /** NIM's code for a team that does not exist. */
    private static final int CODE_NOT_FOUND = 803;

    private static final Map<String, Team> teams = new LinkedHashMap<>();

    public static void addTeam(Team team) {
        teams.put(team.getId(), team);
    }

    @Override
    public Team queryTeamBlock(String teamId) {
        return teams.get(teamId);
    }

    @Override
    public InvocationFuture<Team> queryTeam(String teamId) {
        Team team = teams.get(teamId);
        return team != null ? MainThreadFuture.success(team) : MainThreadFuture.<Team>failed(CODE_NOT_FOUND);
    }

    @Override
    public List<Team> queryTeamListBlock() {
        return new ArrayList<>(teams.values());
    }
}
