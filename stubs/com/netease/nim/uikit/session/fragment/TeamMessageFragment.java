// Plain stand-in for the NetEase NIM UIKit type TeamMessageFragment: a team's messages; only members may send.
package com.netease.nim.uikit.session.fragment;

import android.widget.Toast;

import com.netease.nimlib.sdk.team.model.Team;

public class TeamMessageFragment extends MessageFragment {

    private Team team;

    public void setTeam(Team team) {
        this.team = team;
    }

    @Override
    protected boolean canSend() {
        if (team == null || !team.isMyTeam()) {
            Toast.makeText(getActivity(), "您已不在该群，不能发送消息", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }
}
