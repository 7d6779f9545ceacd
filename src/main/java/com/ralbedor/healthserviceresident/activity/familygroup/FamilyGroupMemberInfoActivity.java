/*
 * Shows one family-group member's avatar and name plus the names of all group members, and opens
 * that member's health data from a button. start() writes the member, the family id f_id and the
 * name list under three extra keys that onCreate reads back, so both sides must use the same keys.
 * The click handler passes the same member and f_id on to HealthDataManageActivity.
 */
package com.ralbedor.healthserviceresident.activity.familygroup;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.netease.nim.demo.rts.common.imageview.HeadImageView;
import com.ralbedor.beichen.healthserviceresident.R;
import com.ralbedor.healthserviceresident.activity.BaseCompatActivity;
import com.ralbedor.healthserviceresident.activity.internet_of_things_data.HealthDataManageActivity;
import com.ralbedor.healthserviceresident.vo.FamilyMembers;

import java.util.ArrayList;

/**
 * 家庭组成员信息
 */
public class FamilyGroupMemberInfoActivity extends BaseCompatActivity {

    private static final String EXTRA_MEMBER = "member";
    private static final String EXTRA_F_ID = "f_id";
    private static final String EXTRA_NAMES = "names";

    private FamilyMembers.MemberIDsBean member;
    private String f_id;

    /**
     * Callable only from FamilyGroupMemberManageActivity, because ctx has that type rather than a
     * general Context.
     */
    public static void start(FamilyGroupMemberManageActivity ctx, FamilyMembers.MemberIDsBean member, String f_id,
                             ArrayList<String> names, ArrayList<String> ids) {
        Intent intent = new Intent(ctx, FamilyGroupMemberInfoActivity.class);
        intent.putExtra(EXTRA_MEMBER, member);
        intent.putExtra(EXTRA_F_ID, f_id);
        intent.putStringArrayListExtra(EXTRA_NAMES, names);
        ctx.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_family_group_member_info);
        setToolBar(R.id.toolbar, true);
        // The member extra must be present; a null member makes the avatar lookup below throw.
        member = (FamilyMembers.MemberIDsBean) getIntent().getSerializableExtra(EXTRA_MEMBER);
        f_id = getIntent().getStringExtra(EXTRA_F_ID);
        ArrayList<String> names = getIntent().getStringArrayListExtra(EXTRA_NAMES);

        ((HeadImageView) findViewById(R.id.iv_member_head)).loadBuddyAvatar(member.getIM_ID());
        ((TextView) findViewById(R.id.tv_member_name)).setText(member.getU_NAME());
        // Without a names extra, the member-list text keeps whatever the layout sets.
        if (names != null) {
            ((TextView) findViewById(R.id.tv_members)).setText("家庭组成员：" + TextUtils.join("、", names));
        }
        findViewById(R.id.btn_health_data).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HealthDataManageActivity.startActivity(FamilyGroupMemberInfoActivity.this, member, f_id);
            }
        });
    }
}
