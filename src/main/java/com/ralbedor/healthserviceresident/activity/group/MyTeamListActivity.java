/*
 * Lists the NIM teams of one type that the current user belongs to, shows each as name plus member
 * count, and opens a team chat on tap. The teams and names lists are filled together in onResume,
 * so index i in both refers to the same team. The click handler relies on that when it maps the
 * tapped position back to a Team.
 */
package com.ralbedor.healthserviceresident.activity.group;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.netease.nim.demo.session.SessionHelper;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.constant.TeamTypeEnum;
import com.netease.nimlib.sdk.team.model.Team;
import com.ralbedor.beichen.healthserviceresident.R;
import com.ralbedor.healthserviceresident.activity.BaseCompatActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的群组：我所在的讨论组（普通群）或高级群，点击进入群聊
 */
public class MyTeamListActivity extends BaseCompatActivity {

    /** 普通群 */
    public static final int TYPE_NORMAL_TEAM = 0x20001;
    /** 高级群 */
    public static final int TYPE_ADVANCED_TEAM = 0x20002;

    /**
     * Holds TYPE_NORMAL_TEAM or TYPE_ADVANCED_TEAM.
     */
    private static final String EXTRA_TEAM_TYPE = "teamType";

    private final List<Team> teams = new ArrayList<>();
    /**
     * Display strings for the ArrayAdapter, parallel to teams.
     */
    private final List<String> names = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private TextView emptyView;

    public static void start(Context context, int teamType) {
        Intent intent = new Intent(context, MyTeamListActivity.class);
        intent.putExtra(EXTRA_TEAM_TYPE, teamType);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_team_list);
        setToolBar(R.id.toolbar, true);
        ((TextView) findViewById(R.id.toolbar_title)).setText(R.string.my_team_list);
        emptyView = (TextView) findViewById(R.id.empty_view);
        ListView listView = (ListView) findViewById(R.id.listView);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes teams, which stays aligned with names because both are appended
                // in the same loop step.
                SessionHelper.startTeamSession(MyTeamListActivity.this, teams.get(position).getId());
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A missing extra, or any value other than TYPE_NORMAL_TEAM, selects advanced teams.
        TeamTypeEnum type = getIntent().getIntExtra(EXTRA_TEAM_TYPE, TYPE_ADVANCED_TEAM) == TYPE_NORMAL_TEAM
                ? TeamTypeEnum.Normal : TeamTypeEnum.Advanced;
        teams.clear();
        names.clear();
        // The list is rebuilt from scratch on every resume, so leaving and returning reflects
        // teams joined or left in the meantime.
        for (Team team : NIMClient.getService(TeamService.class).queryTeamListBlock()) {
            if (team.getType() == type && team.isMyTeam()) {
                teams.add(team);
                // For example, a team named Care with 5 members shows as Care(5).
                names.add(team.getName() + "(" + team.getMemberCount() + ")");
            }
        }
        adapter.notifyDataSetChanged();
        emptyView.setVisibility(teams.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
