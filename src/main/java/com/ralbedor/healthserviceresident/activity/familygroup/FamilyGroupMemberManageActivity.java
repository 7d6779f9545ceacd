/*
 * Shows one family group's members in a four-column grid and lets the user rename the group's
 * remark name, invite a member by name and phone number, or leave the group. The group arrives as
 * the serialized "groupData" extra, and its ID drives a GET that fills list_people; a null entry
 * is then appended so the last grid cell renders as the "add" button. Renaming, inviting and
 * leaving each send an empty-body POST whose parameters are substituted into URL templates, with a
 * progress dialog shown until the callback runs. The field update records the last successful
 * change and is handed back as the "isUpdate" result extra when the screen closes, whether by back
 * press or after leaving. A user-info observer registered in onCreate and removed in onDestroy
 * redraws the grid when profile data changes.
 */
package com.ralbedor.healthserviceresident.activity.familygroup;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.hacker.okhttputil.OkHttpUtils;
import com.hacker.okhttputil.request.RequestCall;
import com.ralbedor.beichen.healthserviceresident.R;
import com.ralbedor.healthserviceresident.activity.BaseCompatActivity;
import com.ralbedor.healthserviceresident.comm.Contants;
import com.ralbedor.healthserviceresident.comm.UserSession;
import com.ralbedor.healthserviceresident.http.JsonCallBack;
import com.ralbedor.healthserviceresident.http.RequestEntity;
import com.ralbedor.healthserviceresident.http.ResponseEntity;
import com.ralbedor.healthserviceresident.recyclerviewbaseadapter.CommonAdapter;
import com.ralbedor.healthserviceresident.recyclerviewbaseadapter.MultiItemTypeAdapter;
import com.ralbedor.healthserviceresident.recyclerviewbaseadapter.ViewHolder;
import com.ralbedor.healthserviceresident.utils.ToastUtil;
import com.ralbedor.healthserviceresident.utils.Validator;
import com.ralbedor.healthserviceresident.vo.FamilyGroupData;
import com.ralbedor.healthserviceresident.vo.FamilyMembers;
import com.ralbedor.healthserviceresident.vo.UserInfo;
import com.ralbedor.healthserviceresident.widget.popwindow.DialogWindow;
import com.ralbedor.healthserviceresident.widget.recycleviewitemdivider.GridSpacingItemDecoration;
import com.netease.nim.uikit.uinfo.UserInfoHelper;
import com.netease.nim.uikit.uinfo.UserInfoObservable;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * Description:家人管理
 */
public class FamilyGroupMemberManageActivity extends BaseCompatActivity implements View.OnClickListener {
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.tv_save)
    TextView tvSave;
    @BindView(R.id.et_note_name)
    EditText etNoteName;
    @BindView(R.id.tv_note_number)
    TextView tvNoteNumber;
    private RecyclerView mRecyclerView;
    private CommonAdapter adapter;
    private Button btn_quit_member;
    /**
     * Group passed in by the caller. Its F_ID keys the member list, invite and leave requests,
     * Rd_ID keys the rename request, and F_RemarkName is the baseline that the edit watcher
     * compares against.
     */
    private FamilyGroupData familyBean;
    //记录做过的修改操作：新的备注名，或退出家庭组时为"remove"
    private String update = "";
    /**
     * Shared with the adapter as its data list. After a successful load it holds the members
     * followed by one null entry, so index size()-1 is always the add cell; before the first load
     * it is empty and the grid shows nothing.
     */
    private ArrayList<FamilyMembers.MemberIDsBean> list_people = new ArrayList<>();
    /**
     * Filled from the member-list response and put into the invite URL; it stays empty if an
     * invite is sent before that response arrives.
     */
    private String familyName = "";
    private UserInfoObservable.UserInfoObserver userInfoObserver; //用户资料观察者

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_family_group_member);
        ButterKnife.bind(this);
        setToolBar(R.id.toolbar, true);
        // Views and the adapter are set up before initDataFromIntent starts the member request,
        // because that request's callback writes into list_people and calls
        // adapter.notifyDataSetChanged.
        initView();
        initRecyclerViewAdapter();
        initDataFromIntent();
        registerUserInfoObserver();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with registerUserInfoObserver in onCreate, so the observer stops refreshing this
        // adapter once the screen is gone.
        unregisterUserInfoObserver();
    }

    /**
     * 从Intent读取家庭组数据并设置监听
     */
    private void initDataFromIntent() {
        familyBean = (FamilyGroupData) getIntent().getSerializableExtra("groupData");
        if (familyBean != null) {
            etNoteName.setText(familyBean.getF_RemarkName());
            processGetFamily(familyBean.getF_ID());
        }
        toolbarTitle.setText(familyBean.getF_RemarkName());
        tvSave.setText("完成");
        // Counter of characters left out of 20: a remark of "Home" shows 16.
        tvNoteNumber.setText("" + (20 - etNoteName.getText().length()));
        etNoteName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The save button appears only once the text differs from the original remark; no
                // branch hides it again if the user types the original back.
                if (!s.toString().equals(familyBean.getF_RemarkName())) {
                    tvSave.setVisibility(View.VISIBLE);
                    toolbarTitle.setText("编辑家庭组备注名");
                }
                tvNoteNumber.setText("" + (20 - s.length()));
            }
        });

        tvSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String note_name = etNoteName.getText().toString();
                // TextUtils.isEmpty checks length only, so a remark of only spaces passes and is
                // sent.
                if (TextUtils.isEmpty(note_name)) {
                    ToastUtil.showToast("请输入备注名", Toast.LENGTH_SHORT);
                    return;
                }
                // The rename request runs asynchronously; the keyboard is hidden and focus cleared
                // right away, without waiting for the result.
                processChangeFamilyRemarkName(familyBean.getRd_ID(), note_name);

                //处理键盘隐藏
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                //如果软键盘弹出了
                if (imm.isActive()) {
                    imm.hideSoftInputFromWindow(etNoteName.getApplicationWindowToken(), 0); //强制隐藏键盘
                }
                //清除光标
                etNoteName.clearFocus();

            }
        });
    }

    private void initView() {
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        btn_quit_member = (Button) findViewById(R.id.btn_quit_member);
        btn_quit_member.setOnClickListener(this);
    }

    private void initRecyclerViewAdapter() {
        adapter = new CommonAdapter<FamilyMembers.MemberIDsBean>(this, R.layout.listitem_familygroup_member, list_people) {
            @Override
            protected void convert(ViewHolder holder, FamilyMembers.MemberIDsBean familyGroupMemberBean, int position) {
                // The last position is the null placeholder. This branch never reads
                // familyGroupMemberBean, so the null is never dereferenced.
                if (position == list_people.size() - 1) {
                    holder.getView(R.id.iv_add).setVisibility(View.VISIBLE);
                    holder.getView(R.id.ll_family).setVisibility(View.GONE);
                } else {
                    holder.setHeadViewImage(R.id.iv_member_head, familyGroupMemberBean.getIM_ID());
                    holder.setText(R.id.tv_member_name, familyGroupMemberBean.getU_NAME());
                    holder.getView(R.id.ll_family).setVisibility(View.VISIBLE);
                    holder.getView(R.id.iv_add).setVisibility(View.GONE);
                }
            }
        };
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Tapping the placeholder opens the invite dialog; tapping a member opens its
                // detail screen.
                if (position == list_people.size() - 1) {
                    showEditPopWindow("邀请成员", "姓名", "手机号码");
                } else {
                    ArrayList<String> NAMElist = new ArrayList<String>();
                    ArrayList<String> IDlist = new ArrayList<String>();
                    // Stops before size()-1 to skip the placeholder: with 3 members the list size
                    // is 4 and indices 0 to 2 are copied, so the detail screen gets every member's
                    // name and ID.
                    for (int i = 0; i < list_people.size() - 1; i++) {
                        NAMElist.add(list_people.get(i).getU_NAME());
                        IDlist.add("" + list_people.get(i).getU_ID());
                    }

                    FamilyMembers.MemberIDsBean familyGroupMemberBean = (FamilyMembers.MemberIDsBean) adapter.getDatas().get(position);
                    FamilyGroupMemberInfoActivity.start(FamilyGroupMemberManageActivity.this, familyGroupMemberBean, familyBean.getF_ID(), NAMElist, IDlist);
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        // The span count of 4 matches the column count given to the spacing decoration on the next
        // line.
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        mRecyclerView.addItemDecoration(new GridSpacingItemDecoration(4, 15, true));
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_quit_member) {
            // The dialog is dispatched on its title; showTipPopWindow compares against this same
            // literal to decide whether to leave.
            showTipPopWindow("退出家庭组", "退出家庭组后，您将无法与其他成员彼此查看健康档案、健康数据，是否确认退出？", "");
        }
    }

    /**
     * 邀请家庭组成员
     */
    private void showEditPopWindow(String title, String hint1, String hint2) {
        final DialogWindow popWindow = new DialogWindow(FamilyGroupMemberManageActivity.this);
        popWindow.setTitle(title);
        popWindow.setShowPhoneInput(true);
        popWindow.setInputDescText(hint1, hint2);
        // The phone field is limited to 11 characters, matching the 11-digit check done on submit.
        popWindow.setInputEditTextLength(-1, 11);
        popWindow.setInputType(-1, InputType.TYPE_CLASS_PHONE);

        // 设置监听器
        popWindow.setSubmitListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 编辑框中的姓名和手机号码
                String name = popWindow.getNameContent();
                String number = popWindow.getPhoneContent();

                if (TextUtils.isEmpty(name)) {
                    ToastUtil.showToast("请输入姓名", Toast.LENGTH_SHORT);
                    return;
                }

                // 验证输入
                if (!Validator.isMobile(number)) {
                    ToastUtil.showToast("请输入11位有效手机号码", Toast.LENGTH_SHORT);
                    return;
                }


                // Self-invite guard. It uses contains on both fields, so a partial match counts:
                // an entered name that is part of the user's own name together with a number
                // contained in the stored mobile is rejected.
                UserInfo info = UserSession.getInstance().getUserInfo();

                // With no user info in the session, nothing is sent and the dialog stays open.
                if (info != null) {
                    if (!TextUtils.isEmpty(info.getName()) && !TextUtils.isEmpty(info.getMobile())) {
                        if (info.getMobile().contains(number) && info.getName().contains(name)) {
                            ToastUtil.showToast("不能邀请自己", Toast.LENGTH_SHORT);
                            return;
                        }
                    }

                    // 发送邀请
                    processPOST_FAMILY_INVITEONE(familyBean.getF_ID(), number, familyName, name);
                    // The dialog closes as soon as the request starts; success or failure is
                    // reported later by a toast.
                    popWindow.dismiss();
                }
            }
        });

        // 显示窗口
        popWindow.showAtLocation(this.getWindow().getDecorView(), Gravity.CENTER, 0, 0); //设置layout在PopupWindow中显示的位置
    }

    /**
     * 显示提示
     */
    private void showTipPopWindow(final String title, String tip, String content) {
        final DialogWindow popWindow = new DialogWindow(FamilyGroupMemberManageActivity.this);
        popWindow.setTitle(title);
        popWindow.setTextTip(tip);
        // 设置监听器
        popWindow.setSubmitListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popWindow.dismiss();
                // Only the leave confirmation triggers a request; any other title just closes the
                // dialog.
                if (title.equals("退出家庭组")) {
                    // 退出家庭组
                    processLeaveFamily(familyBean.getF_ID());
                }
            }
        });

        // 显示窗口
        popWindow.showAtLocation(this.getWindow().getDecorView(), Gravity.CENTER, 0, 0); //设置layout在PopupWindow中显示的位置
    }

    /**
     * 获取家庭成员列表
     */
    private void processGetFamily(String f_id) {
        RequestEntity requestEntity = new RequestEntity();
        // The group ID is substituted into the {f_id} placeholder of the endpoint template.
        String url = Contants.APIURL.GET_FAMILY_GETFAMILY.getUrl().replace("{f_id}", f_id);
        OkHttpUtils.get()
                .url(url)
                .headers(requestEntity.getHeader())
                .build()
                .execute(new JsonCallBack<ResponseEntity<FamilyMembers>>() {

                    @Override
                    public void onError(Call call, Exception e, RequestCall requestCall) {
                        ToastUtil.showLongToast("服务器繁忙，请稍后尝试。");
                    }

                    @Override
                    public void onResponse(ResponseEntity<FamilyMembers> response, RequestCall requestCall) {
                        // On a non-OK response the list and the grid keep their previous contents.
                        if (response.isOK()) {
                            FamilyMembers data = response.getRstData();
                            familyName = data.getFamilyName();
                            list_people.clear();
                            list_people.addAll(data.getMemberIDs());
                            // Appends the placeholder that convert and the click listener treat as
                            // the add cell.
                            list_people.add(null);
                            adapter.notifyDataSetChanged();
                        } else {
                            ToastUtil.showLongToast(response.getErrorMsg());
                        }
                    }
                });
    }


    private void processLeaveFamily(String f_id) {
        // The progress dialog is dismissed in both onError and onResponse, so it closes on every
        // outcome the callback reports.
        showProgressDialog("处理中", null, null);
        RequestEntity requestEntity = new RequestEntity();
        // The mutating POSTs set the authentication flag on the request headers; the member-list
        // GET does not.
        requestEntity.setAuthen(true);
        String url = Contants.APIURL.POST_FAMILY_LEAVEFAMILY.getUrl().replace("{f_id}", f_id);
        OkHttpUtils.postString()
                .url(url)
                .headers(requestEntity.getHeader())
                .content("")
                .build()
                .execute(new JsonCallBack<ResponseEntity<String>>() {

                    @Override
                    public void onError(Call call, Exception e, RequestCall requestCall) {
                        dismissProgressDialog();
                        ToastUtil.showLongToast("服务器繁忙，请稍后尝试。");
                    }

                    @Override
                    public void onResponse(ResponseEntity<String> response, RequestCall requestCall) {
                        dismissProgressDialog();
                        if (response.isOK()) {
                            // Marks the change as "remove" before processLeave finishes the
                            // screen, so the caller receives it in the "isUpdate" extra.
                            update = "remove";
                            processLeave();
                        } else {
                            ToastUtil.showLongToast(response.getErrorMsg());
                        }
                    }
                });
    }


    private void processChangeFamilyRemarkName(long frd_id, final String remark) {
        showProgressDialog("处理中", null, null);
        RequestEntity requestEntity = new RequestEntity();
        requestEntity.setAuthen(true);
        // Both the record ID and the remark text as typed are substituted into the path template.
        String url = Contants.APIURL.POST_FAMILY_CHANGEFAMILYREMARKNAME.getUrl().replace("{frd_id}", "" + frd_id).replace("{remark}", remark);
        OkHttpUtils.postString()
                .url(url)
                .headers(requestEntity.getHeader())
                .content("")
                .build()
                .execute(new JsonCallBack<ResponseEntity<String>>() {

                    @Override
                    public void onError(Call call, Exception e, RequestCall requestCall) {
                        dismissProgressDialog();
                        ToastUtil.showLongToast("服务器繁忙，请稍后尝试。");
                    }

                    @Override
                    public void onResponse(ResponseEntity<String> response, RequestCall requestCall) {
                        dismissProgressDialog();
                        if (response.isOK()) {
                            // Stores the new remark for the caller's result. familyBean is not
                            // changed here, so the title set below shows the remark the screen was
                            // opened with.
                            update = remark;
                            etNoteName.setText(remark);
                            // INVISIBLE rather than GONE keeps the button's layout space in the
                            // toolbar.
                            tvSave.setVisibility(View.INVISIBLE);
                            toolbarTitle.setText(familyBean.getF_RemarkName());
                        } else {
                            ToastUtil.showLongToast(response.getErrorMsg());
                        }
                    }
                });
    }


    private void processPOST_FAMILY_INVITEONE(String f_id, String mobile, String f_name, String u_name) {
        showProgressDialog("处理中", null, null);
        RequestEntity requestEntity = new RequestEntity();
        requestEntity.setAuthen(true);
        // The country code 86 is prefixed to the validated number, so an 11-digit entry is sent as
        // 13 digits; the group name from the last load and the entered name fill the other
        // placeholders.
        String url = Contants.APIURL.POST_FAMILY_INVITEONE.getUrl().replace("{f_id}", f_id).replace("{mobile}", "86" + mobile).replace("{f_name}", f_name).replace("{name}", u_name);
        OkHttpUtils.postString()
                .url(url)
                .headers(requestEntity.getHeader())
                .content("")
                .build()
                .execute(new JsonCallBack<ResponseEntity<String>>() {

                    @Override
                    public void onError(Call call, Exception e, RequestCall requestCall) {
                        dismissProgressDialog();
                        ToastUtil.showLongToast("服务器繁忙，请稍后尝试。");
                    }

                    @Override
                    public void onResponse(ResponseEntity<String> response, RequestCall requestCall) {
                        dismissProgressDialog();
                        if (response.isOK()) {
                            // Success only means the invitation was sent. The member list is not
                            // reloaded, since the invitee still has to confirm.
                            ToastUtil.showLongToast("邀请已发送，等待对方确认");
                        } else {
                            ToastUtil.showLongToast(response.getErrorMsg());
                        }
                    }
                });
    }

    @Override
    public void onBackPressed() {
        // Back press does not call super. processLeave sets the result and finishes, so the caller
        // always gets RESULT_OK, with an empty "isUpdate" if nothing was changed.
        processLeave();
    }

    private void processLeave() {
        Intent intent = new Intent();
        intent.putExtra("isUpdate", update);
        // RESULT_OK is set whether or not anything changed; the caller has to inspect "isUpdate"
        // to tell.
        setResult(RESULT_OK, intent);
        this.finish();
    }


    private void registerUserInfoObserver() {
        // The observer is created once and reused if registration runs again.
        if (userInfoObserver == null) {
            userInfoObserver = new UserInfoObservable.UserInfoObserver() {
                @Override
                public void onUserInfoChanged(List<String> accounts) {
                    if (adapter != null) {
                        // Redraws the whole grid so that head images and names bind again from the
                        // changed profile data.
                        adapter.notifyDataSetChanged();
                    }
                }
            };
        }
        UserInfoHelper.registerObserver(userInfoObserver);
    }

    private void unregisterUserInfoObserver() {
        // Skips unregistering when no observer was ever created.
        if (userInfoObserver != null) {
            UserInfoHelper.unregisterObserver(userInfoObserver);
        }
    }
}
