// Plain in-memory stand-in for the NetEase NIM SDK type TeamService.
package com.netease.nimlib.sdk.team;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.team.model.Team;

import java.util.List;

public interface TeamService {

    Team queryTeamBlock(String teamId);

    InvocationFuture<Team> queryTeam(String teamId);

    List<Team> queryTeamListBlock();
}
