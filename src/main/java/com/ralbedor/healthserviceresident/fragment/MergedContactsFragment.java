/*
 * Shows active doctor teams, each followed by its members, sorted by the pinyin of the team name,
 * with a letter side bar and one header row. Team data arrives through the MyContactManager
 * callback. updateContactList filters, sorts and flattens the teams into the static list_contact,
 * which the adapter reads directly, then refreshes the views. Side bar touches scroll to the first
 * team with that letter, shifted by the header count. The contacts callback and user info observer
 * are registered in onCreateView and removed in onDestroy.
 */
package com.ralbedor.healthserviceresident.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralbedor.beichen.healthserviceresident.R;
import com.ralbedor.healthserviceresident.activity.ContactDetailDataActivity;
import com.ralbedor.healthserviceresident.activity.DoctorGroupDetailActivity;
import com.ralbedor.healthserviceresident.activity.group.MyTeamListActivity;
import com.ralbedor.healthserviceresident.adapter.contact.ContactAdapter;
import com.ralbedor.healthserviceresident.recyclerviewbaseadapter.HeaderAndFooterWrapper;
import com.ralbedor.healthserviceresident.recyclerviewbaseadapter.MultiItemTypeAdapter;
import com.ralbedor.healthserviceresident.utils.MyContactManager;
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

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link MergedContactsFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class MergedContactsFragment extends Fragment implements MyContactManager.ContactsCallback {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * Static, so one list is shared by every instance and outlives the fragment. The adapter is
     * built over this same list object, so clear and add calls here become visible to it after a
     * notify.
     */
    private static List<Object> list_contact = new ArrayList<>();
    /**
     * Cached root view: onCreateView inflates and binds only while this is null, and later calls
     * reuse it.
     */
    private View mFragmentView;

    @BindView(R.id.recyclerview_contacts)
    RecyclerView mRecyclerView;
    private ContactAdapter contactAdapter = null;
    /**
     * Wraps contactAdapter and places the header row before the list entries, so its positions are
     * list indexes plus the header count.
     */
    private HeaderAndFooterWrapper mHeaderAndFooterWrapper = null;

    /**
     * 汉字转换成拼音的类
     */
    private CharacterParser characterParser;
    /**
     * 根据拼音来排列DoctorTeamList里面的数据类
     */
    private DoctorTeamPinyinComparator pinyinComparator;

    /**
     * Created once, on the first register, and that same instance is later unregistered.
     */
    private UserInfoObservable.UserInfoObserver userInfoObserver;

    @BindView(R.id.sidebar)
    SideBar sideBar;
    @BindView(R.id.dialog)
    TextView tv_dialog;

    public MergedContactsFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment MergedContactsFragment.
     */
    public static MergedContactsFragment newInstance(String param1, String param2) {
        MergedContactsFragment fragment = new MergedContactsFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        if (mFragmentView == null) {
            mFragmentView = inflater.inflate(R.layout.fragment_contacts, container, false);
            ButterKnife.bind(this, mFragmentView);
        }
        //显示小箭头
        showTeamGroupArrow();
        // Runs on every onCreateView call, building a new adapter and wrapper over the same static
        // list.
        initAdapter();
        MyContactManager.getInstance().addContactsCallback(this);
        registerUserInfoObserver();
        return mFragmentView;
    }

    /**
     * Sets the arrow flag on every DoctorTeam already in the shared list, before any new data
     * arrives. Returns early when the list is empty.
     */
    private void showTeamGroupArrow() {
        if (list_contact == null || list_contact.isEmpty()) {
            return;
        }
        for (Object object : list_contact) {
            if (object instanceof DoctorTeam) {
                ((DoctorTeam) object).setShowArrow(true);
            }
        }
    }

    private void initAdapter() {
        characterParser = CharacterParser.getInstance();
        pinyinComparator = new DoctorTeamPinyinComparator();
        sideBar.setTextView(tv_dialog);
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

            public void onTouchingLetterChanged(String s) {
                // 该字母首次出现的位置
                int position = getPositionForSection(s.charAt(0));
                // A value of -1 means no team carries that letter, so nothing scrolls.
                if (position != -1) {
                    // The header count is added because the wrapper puts the header ahead of
                    // list_contact. For example, with one header, a team at list index 5 is
                    // adapter row 6.
                    mRecyclerView.scrollToPosition(position + mHeaderAndFooterWrapper.getHeadersCount());
                    LinearLayoutManager mLayoutManager =
                            (LinearLayoutManager) mRecyclerView.getLayoutManager();
                    // An offset of 0 puts the row at the top of the list, whereas scrollToPosition
                    // only brings it into view.
                    mLayoutManager.scrollToPositionWithOffset(position + mHeaderAndFooterWrapper.getHeadersCount(), 0);
                }
            }
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        contactAdapter = new ContactAdapter(getActivity(), list_contact);
        contactAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Subtracts the header count to turn the wrapper's row number back into a
                // list_contact index. The header row has its own click listener, set in
                // AddHeadView.
                int intposition = position - mHeaderAndFooterWrapper.getHeadersCount();
                Object o = list_contact.get(intposition);
                if (o != null) {
                    // A team row opens its service group's detail. A member row opens the member's
                    // detail together with the team returned by getDoctorTeam.
                    if (o instanceof DoctorTeam) {
                        DoctorGroupDetailActivity.start(MergedContactsFragment.this.getActivity(), ((DoctorTeam) o).getServiceGroup());
                    } else if (o instanceof SignServiceGroupMember) {
                        ContactDetailDataActivity.start(MergedContactsFragment.this.getActivity(), (SignServiceGroupMember) o, ((SignServiceGroupMember) o).getDoctorTeam());
                    }
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        // The wrapper must exist before AddHeadView adds to it and before it is set on the
        // RecyclerView.
        mHeaderAndFooterWrapper = new HeaderAndFooterWrapper(contactAdapter);
        AddHeadView();
        mRecyclerView.setAdapter(mHeaderAndFooterWrapper);
    }

    private void AddHeadView() {
        View headView = LayoutInflater.from(getActivity()).inflate(R.layout.listitem_contacts_head, mRecyclerView, false);
        // Tapping the header opens the team list in TYPE_ADVANCED_TEAM mode.
        headView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyTeamListActivity.start(MergedContactsFragment.this.getActivity(), MyTeamListActivity.TYPE_ADVANCED_TEAM);
            }
        });
        mHeaderAndFooterWrapper.addHeaderView(headView);
    }

    private void updateContactList(List<DoctorTeam> doctorTeamList) {
        // A null list is ignored and the old rows stay. A list that is empty after filtering
        // clears list_contact, leaving only the header.
        if (doctorTeamList != null) {
            doctorTeamList = getValidDoctorTeams(doctorTeamList);
            list_contact.clear();
            if (!doctorTeamList.isEmpty()) {
                // Sorting comes first because processDoctorTeams shows a letter only where it
                // differs from the previous team's letter.
                Collections.sort(doctorTeamList, pinyinComparator);
                processDoctorTeams(doctorTeamList);
            }
            //刷新
            contactAdapter.notifyDataSetChanged();
            mHeaderAndFooterWrapper.notifyDataSetChanged();

        }
    }

    private void processDoctorTeams(List<DoctorTeam> doctorTeams) {
        // The first team gets its letter shown unless its sort letter equals this starting string.
        String sortLetter = "^^^((!";
        for (DoctorTeam doctorTeam : doctorTeams) {
            // Example: sorted letters A, A, B turn showLetter on for the first and third teams
            // only.
            if (!sortLetter.equals(doctorTeam.getSortLetter())) {
                sortLetter = doctorTeam.getSortLetter();
                doctorTeam.setShowLetter(true);
            }
            list_contact.add(doctorTeam);
            List<SignServiceGroupMember> doctors = doctorTeam.getDoctors();
            // Members follow their team, so the flat list reads team, its members, then the next
            // team. Null members are skipped.
            for (SignServiceGroupMember member : doctors) {
                if (member != null) {
                    list_contact.add(member);
                }
            }
        }
    }

    /**
     * 过滤非活动状态的团队及其签约医生
     */
    private List<DoctorTeam> getValidDoctorTeams(List<DoctorTeam> teams) {
        List<DoctorTeam> list = new ArrayList<>();
        if (teams != null) {
            for (DoctorTeam doctorTeam : teams) {
                // Keeps only teams with a service group whose activited value is 1. A null name
                // becomes "无名" so a pinyin sort letter can still be built. The returned list is
                // new, but the kept teams are changed in place.
                if (doctorTeam == null || doctorTeam.getServiceGroup() == null) {
                    continue;
                }
                //团队无效
                if (doctorTeam.getServiceGroup().getActivited() != 1) {
                  continue;
                }
                //处理中文名称
                if (doctorTeam.getServiceGroup().getName() == null) {
                    doctorTeam.getServiceGroup().setName("无名");
                }
                //设置显示箭头
                doctorTeam.setShowArrow(true);
                //处理拼音索引
                String pingyin = characterParser.getSelling(doctorTeam.getServiceGroup().getName());
                // This letter is what the comparator sorts on and what getPositionForSection
                // matches against.
                String sortString = characterParser.getAlpha(pingyin);
                doctorTeam.setSortLetter(sortString);
                list.add(doctorTeam);
            }
        }
        return list;
    }

    /**
     * 根据分类首字母的Char值获取其第一次出现的位置
     */
    public int getPositionForSection(int section) {
        // Checks only team rows, comparing the uppercased first char of the sort letter, and
        // returns a list_contact index, not an adapter row. Example: for [team A, member, member,
        // team B], section 'B' returns 3.
        for (int i = 0; i < list_contact.size(); i++) {
            Object o = list_contact.get(i);
            if (o instanceof DoctorTeam) {
                String sortLetter = ((DoctorTeam) o).getSortLetter();
                if (sortLetter != null) {
                    char firstChar = sortLetter.toUpperCase().charAt(0);
                    if (firstChar == section) {
                        return i;
                    }
                }
            }
        }
        return -1;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The callback and observer are removed here, not when the view is destroyed.
        MyContactManager.getInstance().removeContactsCallback(this);
        unregisterUserInfoObserver();
    }

    @Override
    public void contactsDataBack(int result, List<DoctorTeam> doctorTeamList) {
        // The result code is not used. The list goes straight to updateContactList.
        updateContactList(doctorTeamList);
    }

    /**
     * 用户信息变更监听。当用户信息（昵称、头像）编辑变更，通讯录中自己以及好友的头像显示刷新
     */
    private void registerUserInfoObserver() {

        if (userInfoObserver == null) {
            userInfoObserver = new UserInfoObservable.UserInfoObserver() {
                @Override
                public void onUserInfoChanged(List<String> accounts) {
                    if (contactAdapter != null) {
                        // Any account change refreshes the whole inner adapter, whichever accounts
                        // are named.
                        contactAdapter.notifyDataSetChanged();
                    }
                }
            };
        }
        // Registers again on every onCreateView call, reusing the same observer instance.
        UserInfoHelper.registerObserver(userInfoObserver);
    }

    private void unregisterUserInfoObserver() {
        // Null only if registerUserInfoObserver never ran.
        if (userInfoObserver != null) {
            UserInfoHelper.unregisterObserver(userInfoObserver);
        }
    }
}
