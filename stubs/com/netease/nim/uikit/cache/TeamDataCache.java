// Plain in-memory stand-in for the NetEase NIM UIKit type TeamDataCache: teams fetched from the NIM TeamService, by id.
package com.netease.nim.uikit.cache;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.team.model.TeamMember;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TeamDataCache {

    private static final TeamDataCache instance = new TeamDataCache();

    private final Map<String, Team> teams = new HashMap<>();
    /**
     * Neither observer list is ever called here, while the UIKit cache notifies them of team and
     * member changes the SDK reports.
     */
    private final List<TeamDataChangedObserver> teamObservers = new ArrayList<>();
    private final List<TeamMemberDataChangedObserver> memberObservers = new ArrayList<>();

    public static TeamDataCache getInstance() {
        return instance;
    }

    public void addOrUpdateTeam(Team team) {
        teams.put(team.getId(), team);
    }

    public Team getTeamById(String teamId) {
        Team team = teams.get(teamId);
        return team != null ? team : NIMClient.getService(TeamService.class).queryTeamBlock(teamId);
    }

    public void fetchTeamById(final String teamId, final SimpleCallback<Team> callback) {
        NIMClient.getService(TeamService.class).queryTeam(teamId).setCallback(new RequestCallback<Team>() {
            @Override
            public void onSuccess(Team team) {
                addOrUpdateTeam(team);
                callback.onResult(true, team);
            }

            @Override
            public void onFailed(int code) {
                callback.onResult(false, null);
            }

            @Override
            public void onException(Throwable exception) {
                callback.onResult(false, null);
            }
        });
    }

    public void registerTeamDataChangedObserver(TeamDataChangedObserver observer) {
        teamObservers.add(observer);
    }

    public void unregisterTeamDataChangedObserver(TeamDataChangedObserver observer) {
        teamObservers.remove(observer);
    }

    public void registerTeamMemberDataChangedObserver(TeamMemberDataChangedObserver observer) {
        memberObservers.add(observer);
    }

    public void unregisterTeamMemberDataChangedObserver(TeamMemberDataChangedObserver observer) {
        memberObservers.remove(observer);
    }

    public interface TeamDataChangedObserver {

        void onUpdateTeams(List<Team> teams);

        void onRemoveTeam(Team team);
    }

    public interface TeamMemberDataChangedObserver {

        void onUpdateTeamMember(List<TeamMember> members);

        void onRemoveTeamMember(TeamMember member);
    }
}
