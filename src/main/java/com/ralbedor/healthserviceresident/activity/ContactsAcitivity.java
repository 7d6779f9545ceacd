/*
 * Shows the user's doctor teams as a pinyin-sorted list, with each team row followed by its member
 * rows, and returns the tapped member to the caller as the activity result. onCreate builds the
 * adapter over the static list_contact, registers for contact callbacks and user-info changes, and
 * then asks MyContactManager to load remote contacts. contactsDataBack passes the teams to
 * updateContactList, which filters, sorts and flattens them into list_contact. The side bar jumps
 * to the first team row whose sort letter matches the touched letter. onDestroy undoes both
 * registrations.
 */
package com.ralbedor.healthserviceresident.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralbedor.beichen.healthserviceresident.R;
import com.ralbedor.healthserviceresident.adapter.contact.ContactAdapter;
import com.ralbedor.healthserviceresident.recyclerviewbaseadapter.MultiItemTypeAdapter;
import com.ralbedor.healthserviceresident.utils.MyContactManager;
import com.ralbedor.healthserviceresident.utils.ToastUtil;
import com.ralbedor.healthserviceresident.utils.pinyin.CharacterParser;
import com.ralbedor.healthserviceresident.utils.pinyin.DoctorTeamPinyinComparator;
import com.ralbedor.healthserviceresident.vo.DoctorTeam;
import com.ralbedor.healthserviceresident.vo.yuanyousign.SignServiceGroupMember;
import com.ralbedor.healthserviceresident.widget.SideBar;
import com.netease.nim.uikit.uinfo.UserInfoHelper;
import com.netease.nim.uikit.uinfo.UserInfoObservable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ContactsAcitivity extends BaseCompatActivity implements MyContactManager.ContactsCallback {

    /**
     * Being static, it outlives each activity instance and is shared by all of them. The adapter,
     * the click handler and the letter lookup all index this same list, so a click position always
     * points at the row shown there. It holds DoctorTeam and SignServiceGroupMember objects mixed
     * together.
     */
    private static List<Object> list_contact = new ArrayList<>();

    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.sidebar)
    SideBar sideBar;
    @BindView(R.id.recyclerview_contacts)
    RecyclerView mRecyclerView;
    // 提示字母对话框
    @BindView(R.id.dialog)
    TextView tv_dialog;
    @BindView(R.id.empty_view)
    TextView emptyView;
    @BindView(R.id.empty_view_linear)
    LinearLayout emptyViewLinear;
    /**
     * 汉字转换成拼音的类
     */
    private CharacterParser characterParser;
    /**
     * 根据拼音来排列列表里面的数据类
     */
    private DoctorTeamPinyinComparator pinyinComparator;

    private ContactAdapter contactAdapter = null;
    private UserInfoObservable.UserInfoObserver userInfoObserver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contacts_acitivity);
        ButterKnife.bind(this);

        setToolBar(R.id.toolbar, true);
        toolbarTitle.setText("选择联系人");

        // Only touches teams still held in the static list from an earlier load, because new data
        // has not arrived yet. Teams from a new load get the same flag in getValidDoctorTeams.
        hiddenTeamGroupArrow();

        // The adapter must exist before the load starts, because contactsDataBack ends in
        // contactAdapter.notifyDataSetChanged().
        initAdapter();

        MyContactManager.getInstance().addContactsCallbackOnly(this);

        registerUserInfoObserver();

        MyContactManager.getInstance().loadRemoteContacts();
    }

    private void hiddenTeamGroupArrow() {
        if (null != list_contact && !list_contact.isEmpty()) {
            for (Object object : list_contact) {
                if (object instanceof DoctorTeam) {
                    DoctorTeam doctorTeam = (DoctorTeam) object;
                    doctorTeam.setShowArrow(false);
                }
            }
        }
    }

    private void initAdapter() {
        //实例化汉字转拼音类
        characterParser = CharacterParser.getInstance();
        pinyinComparator = new DoctorTeamPinyinComparator();
        sideBar.setTextView(tv_dialog);
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                // 该字母首次出现的位置
                int position = getPositionForSection(s.charAt(0));
                if (position != -1) {
                    mRecyclerView.scrollToPosition(position);
                    LinearLayoutManager mLayoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
                    // An offset of 0 pins the team row to the top edge, which scrollToPosition
                    // alone does not guarantee.
                    mLayoutManager.scrollToPositionWithOffset(position, 0);
                }
            }
        });

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        contactAdapter = new ContactAdapter(this, list_contact);
        contactAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Team rows are ignored, so only member rows can end the activity.
                Object object = list_contact.get(position);
                if ((object != null) && (object instanceof SignServiceGroupMember)) {
                    // 将数据返回给调用者
                    SignServiceGroupMember member = (SignServiceGroupMember) object;
                    // A member with no IM id cannot be chosen: a toast names the member and the
                    // activity stays open.
                    if (TextUtils.isEmpty(member.getImid())) {
                        ToastUtil.showLongToast("用户 " + member.getMemberName() + " 尚未开通即时消息功能。");
                    } else {
                        // The caller receives the member under the key contactData, with
                        // RESULT_OK.
                        Intent data = new Intent();
                        data.putExtra("contactData", member);
                        setResult(RESULT_OK, data);
                        finish();
                    }
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        mRecyclerView.setAdapter(contactAdapter);
    }

    /**
     * A null list leaves the rows currently on screen untouched. An empty or all-invalid list
     * clears them and shows the empty view.
     */
    private void updateContactList(List<DoctorTeam> teamList) {
        if (null == teamList) {
            return;
        }

        //先过滤掉不合法的团队
        List<DoctorTeam> teamList_filtered = getValidDoctorTeams(teamList);

        //清空原来用于显示的数据列表
        list_contact.clear();
        if (!teamList_filtered.isEmpty()) {
            //对显示的数据列表进行排序。
            Collections.sort(teamList_filtered, pinyinComparator);

            //根据排序结果填充要显示的数据。
            processDoctorTeams(teamList_filtered);
        }

        if ((null == list_contact) || (list_contact.size() == 0)) {
            mRecyclerView.setVisibility(View.GONE);
            emptyViewLinear.setVisibility(View.VISIBLE);
            emptyView.setText(R.string.empty_contacts);
        } else {
            mRecyclerView.setVisibility(View.VISIBLE);
            emptyViewLinear.setVisibility(View.GONE);
            contactAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Flattens the sorted teams into list_contact as each team row followed by that team's
     * non-null members. setShowLetter(true) marks only the first team of each run of equal sort
     * letters; for example, letters A, A, B mark the first and third teams. The flag is never set
     * false here. The starting string only has to differ from the first team's letter so that the
     * first team gets marked.
     */
    private void processDoctorTeams(List<DoctorTeam> teamList) {
        String lastSortLetter = "^^^((!";
        for (DoctorTeam doctorTeam : teamList) {
            if (!lastSortLetter.equals(doctorTeam.getSortLetter())) {
                lastSortLetter = doctorTeam.getSortLetter();
                doctorTeam.setShowLetter(true);
            }
            list_contact.add(doctorTeam);
            for (SignServiceGroupMember member : doctorTeam.getDoctors()) {
                if (null == member) continue;
                list_contact.add(member);
            }
        }
    }

    /**
     * Keeps teams that are non-null, have a service group, and whose getActivited() is 1, and
     * changes each kept team in place. A null group name becomes 无名, the arrow is hidden, and the
     * sort letter is derived from the group name through getSelling and then getAlpha.
     */
    private List<DoctorTeam> getValidDoctorTeams(List<DoctorTeam> teamList) {
        List<DoctorTeam> teamList_filtered = new ArrayList<>();
        if (null != teamList) {
            for (DoctorTeam doctorTeam : teamList) {
                if (doctorTeam == null || doctorTeam.getServiceGroup() == null) continue;
                if (doctorTeam.getServiceGroup().getActivited() != 1) continue;
                if (doctorTeam.getServiceGroup().getName() == null) {
                    doctorTeam.getServiceGroup().setName("无名");
                }
                doctorTeam.setShowArrow(false);
                // 汉字转换成拼音
                String pinyin = characterParser.getSelling(doctorTeam.getServiceGroup().getName());
                String sortString = characterParser.getAlpha(pinyin);
                doctorTeam.setSortLetter(sortString);

                teamList_filtered.add(doctorTeam);
            }
        }
        return teamList_filtered;
    }

    /**
     * 根据分类首字母的Char ascii值获取该分类在列表中首次出现的位置，没有则返回-1
     */
    public int getPositionForSection(int section) {
        // Scans only team rows and compares the upper-cased first character of each sort letter
        // with section. For example, rows [team A, member, member, team B] with section 'B' give
        // 3, the index of the team row, which is the row the side bar scrolls to.
        for (int i = 0; i < list_contact.size(); i++) {
            Object object = list_contact.get(i);
            if (object instanceof DoctorTeam) {
                DoctorTeam doctorTeam = (DoctorTeam) object;
                String sortStr = doctorTeam.getSortLetter();
                if (sortStr != null && sortStr.toUpperCase().charAt(0) == section) {
                    return i;
                }
            }
        }
        return -1;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Removing both registrations here stops MyContactManager and UserInfoHelper from calling
        // back into a destroyed activity.
        MyContactManager.getInstance().removeContactsCallback(this);
        unregisterUserInfoObserver();
    }

    @Override
    public void contactsDataBack(int errCode, List<DoctorTeam> list) {
        // errCode is not read; the list alone decides the update.
        updateContactList(list);
    }

    private void registerUserInfoObserver() {
        // The observer is created only once and then reused, so unregisterUserInfoObserver removes
        // the same instance that was registered.
        if (userInfoObserver == null) {
            userInfoObserver = new UserInfoObservable.UserInfoObserver() {
                @Override
                public void onUserInfoChanged(List<String> accounts) {
                    if (contactAdapter != null) {
                        // Any user-info change redraws every row, not only the rows for the listed
                        // accounts.
                        contactAdapter.notifyDataSetChanged();
                    }
                }
            };
        }

        UserInfoHelper.registerObserver(userInfoObserver);
    }

    private void unregisterUserInfoObserver() {
        if (userInfoObserver != null) {
            UserInfoHelper.unregisterObserver(userInfoObserver);
        }
    }
}
