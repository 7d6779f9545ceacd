/*
 * Shows a team chat screen on top of BaseMessageActivity. The base class builds the layout and
 * hosts the message fragment returned by fragment(). This class loads the team record, keeps the
 * toolbar title and the invalid-team tip in step with it, and redraws the message list when team,
 * member, friend or blacklist data changes. Team info is reloaded on every resume, from local
 * storage first and otherwise through TeamDataCache, and a failed load closes the screen. The
 * change observers are registered in onCreate and removed in onDestroy, and they call into the
 * fragment field, so they rely on fragment() having already run.
 */
package com.ralbedor.healthserviceresident.activity.group;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ralbedor.beichen.healthserviceresident.R;
import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.cache.FriendDataCache;
import com.netease.nim.uikit.cache.SimpleCallback;
import com.netease.nim.uikit.cache.TeamDataCache;
import com.netease.nim.uikit.session.SessionCustomization;
import com.netease.nim.uikit.session.activity.BaseMessageActivity;
import com.netease.nim.uikit.session.fragment.MessageFragment;
import com.netease.nim.uikit.session.fragment.TeamMessageFragment;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.constant.TeamTypeEnum;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.team.model.TeamMember;

import java.util.List;

/**
 * Team chat screen reached through start(); sessionId, supplied by the base class, holds the team
 * id.
 */
public class MyTeamMessageActivity extends BaseMessageActivity {
    private Team team;
    private Toolbar toolbar;
    private Class<? extends Activity> backToClass;    // 聊天返回后退到的activity
    private View invalidTeamTipView;
    private TextView invalidTeamTipText;
    private TeamMessageFragment fragment;

    /**
     * Reacts to cached team changes by matching ids against the current team, so nothing happens
     * until updateTeamInfo has set the team field.
     */
    TeamDataCache.TeamDataChangedObserver teamDataChangedObserver = new TeamDataCache.TeamDataChangedObserver() {
        @Override
        public void onUpdateTeams(List<Team> teams) {
            if (MyTeamMessageActivity.this.team == null) {
                return;
            }

            for (Team t : teams) {
                if (t.getId().equals(MyTeamMessageActivity.this.team.getId())) {
                    // Only the first matching team is applied, then the loop stops.
                    updateTeamInfo(t);

                    break;
                }
            }
        }

        @Override
        public void onRemoveTeam(Team team) {
            if (team == null) {
                return;
            }
            // A removed team that matches still goes through updateTeamInfo, which then shows or
            // hides the invalid-team tip from its isMyTeam value.
            if (team.getId().equals(MyTeamMessageActivity.this.team.getId())) {
                updateTeamInfo(team);
            }
        }
    };

    /**
     * Any batch of member updates redraws the message list; member removal is ignored here.
     */
    TeamDataCache.TeamMemberDataChangedObserver teamMemberDataChangedObserver = new TeamDataCache.TeamMemberDataChangedObserver() {
        @Override
        public void onUpdateTeamMember(List<TeamMember> teamMembers) {
            fragment.refreshMessageList();
        }

        @Override
        public void onRemoveTeamMember(TeamMember member) {
        }
    };

    /**
     * Every friend or blacklist event, whatever the accounts, simply redraws the message list.
     */
    FriendDataCache.FriendDataChangedObserver friendDataChangedObserver = new FriendDataCache.FriendDataChangedObserver() {

        @Override
        public void onAddedOrUpdatedFriends(List<String> accounts) {
            fragment.refreshMessageList();
        }

        @Override
        public void onDeletedFriends(List<String> accounts) {
            fragment.refreshMessageList();
        }

        @Override
        public void onAddUserToBlackList(List<String> account) {
            fragment.refreshMessageList();
        }

        @Override
        public void onRemoveUserFromBlackList(List<String> account) {
            fragment.refreshMessageList();
        }
    };

    /**
     * The team id travels under the "account" extra together with the customization, backToClass
     * and an optional anchor message; SINGLE_TOP reuses an instance already at the top of the task
     * instead of stacking another.
     */
    public static void start(Context context, String teamId, SessionCustomization customization, Class<? extends Activity> backToClass, IMMessage anchor) {
        Intent intent = new Intent();
        intent.putExtra("account", teamId);
        intent.putExtra("customization", customization);
        intent.putExtra("backToClass", backToClass);
        if (anchor != null) {
            intent.putExtra("anchor", anchor);
        }
        intent.setClass(context, MyTeamMessageActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    protected void findViews() {
        invalidTeamTipView = findView(R.id.invalid_team_tip);
        invalidTeamTipText = (TextView) findView(R.id.invalid_team_text);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Reads back the class stored by start(); it stays null when no class was given, and
        // onBackPressed then does nothing extra.
        backToClass = (Class<? extends Activity>) getIntent().getSerializableExtra("backToClass");
        findViews();
        // Paired with the unregister call in onDestroy, which must pass the same observer objects.
        registerTeamUpdateObserver(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        registerTeamUpdateObserver(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here, not only in onCreate, refreshes the title and tip when the user comes
        // back from another screen.
        requestTeamInfo();
    }

    private void requestTeamInfo() {
        // 请求群基本信息
        Team t = NIMClient.getService(TeamService.class).queryTeamBlock(sessionId);
        if (t != null) {
            // 更新群信息
            TeamDataCache.getInstance().addOrUpdateTeam(t);
            updateTeamInfo(t);
        } else {
            // 从服务器拉取
            TeamDataCache.getInstance().fetchTeamById(sessionId, new SimpleCallback<Team>() {
                @Override
                public void onResult(boolean success, Team result) {
                    if (success && result != null) {
                        updateTeamInfo(result);
                    } else {
                        onRequestTeamInfoFailed();
                    }
                }
            });
        }
    }

    private void onRequestTeamInfoFailed() {
        Toast.makeText(this, "获取群组信息失败!", Toast.LENGTH_SHORT).show();
        // Closes the chat, since the screen cannot work without team data.
        finish();
    }

    private void updateTeamInfo(final Team t) {
        if (t == null) {
            return;
        }
        team = t;

        // Passes the team to the fragment before the header is updated.
        fragment.setTeam(team);

        ((TextView)findViewById(R.id.toolbar_title)).setText(team == null ? sessionId : team.getName() + "(" + team.getMemberCount() + ")");
        // Normal teams get one tip text, while all other team types share the other.
        invalidTeamTipText.setText(team.getType() == TeamTypeEnum.Normal ? R.string.normal_team_invalid_tip : R.string.team_invalid_tip);
        // The tip is hidden only while the user is still a member.
        invalidTeamTipView.setVisibility(t.isMyTeam() ? View.GONE : View.VISIBLE);
    }

    private void registerTeamUpdateObserver(boolean register) {
        if (register) {
            TeamDataCache.getInstance().registerTeamDataChangedObserver(teamDataChangedObserver);
            TeamDataCache.getInstance().registerTeamMemberDataChangedObserver(teamMemberDataChangedObserver);
        } else {
            TeamDataCache.getInstance().unregisterTeamDataChangedObserver(teamDataChangedObserver);
            TeamDataCache.getInstance().unregisterTeamMemberDataChangedObserver(teamMemberDataChangedObserver);
        }

        // Friend observers use one method for both cases, with the boolean choosing register or
        // unregister.
        FriendDataCache.getInstance().registerFriendDataChangedObserver(friendDataChangedObserver, register);
    }

    @Override
    protected MessageFragment fragment() {
        // Reuses the launch extras so the fragment receives the team id, customization and anchor,
        // plus the Team session type.
        Bundle arguments = getIntent().getExtras();
        arguments.putSerializable("type", SessionTypeEnum.Team);
        fragment = new TeamMessageFragment();
        fragment.setArguments(arguments);
        fragment.setContainerId(R.id.message_fragment_container);

        return fragment;
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_group_team_message;
    }

    @Override
    protected void initToolBar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.mipmap.ic_navigation);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        ImageView ivExtension = (ImageView)findView(R.id.iv_right);
        ivExtension.setImageResource(R.drawable.nim_ic_message_actionbar_team);
        ivExtension.setVisibility(View.VISIBLE);
        ivExtension.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the cached team by sessionId at click time instead of the team field, and
                // opens team info only for members.
                Team team = TeamDataCache.getInstance().getTeamById(sessionId);
                if (team != null && team.isMyTeam()) {
                    NimUIKit.startTeamInfo(MyTeamMessageActivity.this, sessionId);
                } else {
                    Toast.makeText(MyTeamMessageActivity.this, R.string.team_invalid_tip, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // The base call normally finishes this screen; if a return class was given, that activity
        // is brought forward too, with CLEAR_TOP removing anything stacked above an existing
        // instance and SINGLE_TOP reusing it.
        super.onBackPressed();
          if (backToClass != null) {
             Intent intent = new Intent();
              intent.setClass(this, backToClass);
              intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |  Intent.FLAG_ACTIVITY_SINGLE_TOP);
              startActivity(intent);
              finish();
          }

    }

}
