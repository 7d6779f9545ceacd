/*
 * Shows the signed-in resident's "me" tab: the avatar, name, address and a confirmed-star badge,
 * above a list of feature rows that each open another screen or start a request. onActivityCreated
 * asks LoginManager for the user info with this fragment as the callback, registers an avatar
 * observer, fills the row list and attaches the adapter; resUserInfo and onResume then write user
 * data into the bound views. A click on a row goes from the adapter's listener to moduleClick,
 * which matches the row's name and routes it. The scan flow returns through onActivityResult, and
 * the share icon fetches a download link and shows it as a QR code.
 */
package com.ralbedor.healthserviceresident.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hacker.okhttputil.OkHttpUtils;
import com.hacker.okhttputil.builder.PostStringBuilder;
import com.hacker.okhttputil.request.RequestCall;
import com.ralbedor.beichen.healthserviceresident.R;
import com.ralbedor.healthserviceresident.activity.CertificationActivity;
import com.ralbedor.healthserviceresident.activity.CommonLanguageActivity;
import com.ralbedor.healthserviceresident.activity.IDCardOneCodeActivity;
import com.ralbedor.healthserviceresident.activity.PersonalInfoActivity;
import com.ralbedor.healthserviceresident.activity.PersonalSetActivity;
import com.ralbedor.healthserviceresident.activity.SatisfactionSurveyActivity;
import com.ralbedor.healthserviceresident.activity.ScanActivity;
import com.ralbedor.healthserviceresident.activity.ScanQRCodeLoginActivity;
import com.ralbedor.healthserviceresident.activity.SuggestActivity;
import com.ralbedor.healthserviceresident.activity.WebviewPrivacyActivity;
import com.ralbedor.healthserviceresident.activity.appointment.AppointmentHistoryListActivity;
import com.ralbedor.healthserviceresident.activity.familygroup.FamilyVListActivity;
import com.ralbedor.healthserviceresident.activity.group.MyTeamListActivity;
import com.ralbedor.healthserviceresident.comm.Contants;
import com.ralbedor.healthserviceresident.comm.UserSession;
import com.ralbedor.healthserviceresident.http.JsonCallBack;
import com.ralbedor.healthserviceresident.http.RequestEntity;
import com.ralbedor.healthserviceresident.http.ResponseEntity;
import com.ralbedor.healthserviceresident.recyclerviewbaseadapter.CommonAdapter;
import com.ralbedor.healthserviceresident.recyclerviewbaseadapter.MultiItemTypeAdapter;
import com.ralbedor.healthserviceresident.recyclerviewbaseadapter.ViewHolder;
import com.ralbedor.healthserviceresident.utils.CommonRequestUtil;
import com.ralbedor.healthserviceresident.utils.LoginManager;
import com.ralbedor.healthserviceresident.utils.NetUtils;
import com.ralbedor.healthserviceresident.utils.QRCodeHandle;
import com.ralbedor.healthserviceresident.utils.SystemUtils;
import com.ralbedor.healthserviceresident.utils.ToastUtil;
import com.ralbedor.healthserviceresident.utils.UserUtil;
import com.ralbedor.healthserviceresident.utils.statusbar.SystemBarHelper;
import com.ralbedor.healthserviceresident.vo.LoadPreRegistrationUrlBean;
import com.ralbedor.healthserviceresident.vo.LoadPreRegistrationUrlParam;
import com.ralbedor.healthserviceresident.vo.ModuleData;
import com.ralbedor.healthserviceresident.vo.UserInfo;
import com.ralbedor.healthserviceresident.vo.VersionInfo;
import com.ralbedor.healthserviceresident.widget.popwindow.GenerateQRCodeWindow;
import com.ralbedor.healthserviceresident.widget.popwindow.NoticeDialog;
import com.netease.nim.demo.DemoCache;
import com.netease.nim.demo.main.fragment.MainTabFragment;
import com.netease.nim.demo.rts.common.imageview.HeadImageView;
import com.netease.nim.uikit.common.ui.dialog.DialogMaker;
import com.netease.nim.uikit.uinfo.UserInfoHelper;
import com.netease.nim.uikit.uinfo.UserInfoObservable;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * Implements LoginManager.UserInfoCallback so that onCurrent can pass this fragment to
 * makeUserInfo. The result arrives in resUserInfo, and onDestroy removes the callback again.
 */
public class MergedMeFragment extends MainTabFragment implements LoginManager.UserInfoCallback {
    /**
     * These fields are filled by ButterKnife in onInit and stay null until then, which is why
     * setUserVisibleHint checks scrollview for null.
     */
    @BindView(R.id.iv_head)
    HeadImageView ivHead;
    @BindView(R.id.iv_star)
    ImageView ivStar;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.rlty_head)
    RelativeLayout rltyHead;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.scrollview)
    ScrollView scrollview;
    /**
     * Bundle keys written by newInstance and read back in onCreate.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * Request code shared by the scan row and the scan-login text, so both results go through the
     * same REQUEST_CODE_SCAN branch of onActivityResult.
     */
    private static final int REQUEST_CODE_SCAN = 0x0000;
    /**
     * Created lazily by registerUserInfoObserver and kept, so unregisterUserInfoObserver removes
     * the same instance that was registered.
     */
    private UserInfoObservable.UserInfoObserver userInfoObserver;
    private String mParam1;
    private String mParam2;
    /**
     * Session user taken when the fragment is built and may be null. moduleClick reads it again
     * before loadPreRegistrationUrl, which dereferences it for the UID.
     */
    private UserInfo userInfo = UserSession.getInstance().getUserInfo();
    private RequestCall requestCall = null;
    /**
     * The adapter renders this same list object, and the click listener indexes it by adapter
     * position, so row order here is the order on screen.
     */
    private List<ModuleData> moduleDataList = new ArrayList<>();
    /**
     * Scroll offsets saved when the tab is hidden and restored when it becomes visible again.
     */
    private int scrollY_me = 0,scrollX_me = 0;


    public MergedMeFragment() {
        // Required empty public constructor
    }
    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment MergedMeFragment.
     */
    public static MergedMeFragment newInstance(String param1, String param2) {
        // Arguments go into the fragment's Bundle rather than fields, so they are still there when
        // the system recreates the fragment through the empty constructor.
        MergedMeFragment fragment = new MergedMeFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments are null when the fragment was built directly instead of through
        // newInstance, so both params are left null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        updateUI();
        // Reads the session user again on every resume. updataInfoView ignores a null user, so the
        // views keep their previous text until resUserInfo delivers one.
        updataInfoView(UserSession.getInstance().getUserInfo());
    }

    private void updateUI() {
        String account = DemoCache.getAccount();
        // With no cached account the avatar is left unchanged.
        if (account != null) {
            ivHead.loadBuddyAvatar(account);
        }
    }

    private void updataInfoView(UserInfo userInfo) {
        if (userInfo != null) {
            tvName.setText(userInfo.getName());
            // An empty name is replaced by a prompt to complete real-name certification, and the
            // address is still written below it.
            if (userInfo.getName().equals("")) {
                tvName.setText("您已注册成功，请去实名认证");
            }
            tvAddress.setText(userInfo.getJzdz());
        }
    }

    @Override
    public void onCurrent() {
        super.onCurrent();
        // The fetched user comes back asynchronously in resUserInfo. The status bar is only made
        // translucent while the fragment is attached, because getActivity returns null otherwise.
        LoginManager.getInstance().makeUserInfo(this);
        FragmentActivity fragmentActivity = getActivity();
        if (fragmentActivity != null) {
            SystemBarHelper.translucentStatusBar(fragmentActivity, true);
        }
    }

    @Override
    protected void onInit() {
        // Binds the @BindView fields to the fragment's root view, so getView must already be
        // non-null when this runs.
        ButterKnife.bind(this, getView());
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // onCurrent starts the user-info fetch first. initModuleData must fill the list before
        // setupAdapter hands it to the adapter, or the first layout shows no rows.
        onCurrent();
        registerUserInfoObserver();
        initModuleData();

        setupAdapter();
        //通过handler把滚动放入消息队列中排队执行，回到顶部
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                scrollview.scrollTo(0,0);
                scrollview.smoothScrollTo(0,0);
            }
        });

    }

    private void setupAdapter() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerview.setLayoutManager(linearLayoutManager);
        // Each row uses listitem_me with the module's name and image. The divider is chosen by
        // exact name match: for example "扫一扫" and "我的预约" hide divider1 and show divider2,
        // "儿童个人信息保护规则" hides both, and any other name shows only divider1.
        CommonAdapter commonAdapter = new CommonAdapter<ModuleData>(getActivity(), R.layout.listitem_me, moduleDataList) {
            @Override
            protected void convert(ViewHolder holder, ModuleData moduleData, int position) {
                holder.setText(R.id.tv_module_name, moduleData.getName());
                holder.setBackgroundRes(R.id.iv_module_image, moduleData.getImageResourceId());
                if (moduleData.getName().equals("扫一扫")) {
                    holder.getView(R.id.view_divider1).setVisibility(View.GONE);
                    holder.getView(R.id.view_divider2).setVisibility(View.VISIBLE);
                } else if (moduleData.getName().equals("我的预约")) {
                    holder.getView(R.id.view_divider1).setVisibility(View.GONE);
                    holder.getView(R.id.view_divider2).setVisibility(View.VISIBLE);
                } else if (moduleData.getName().equals("隐私协议")) {
                    holder.getView(R.id.view_divider1).setVisibility(View.GONE);
                    holder.getView(R.id.view_divider2).setVisibility(View.VISIBLE);
                } else if (moduleData.getName().equals("儿童个人信息保护规则")) {
                    holder.getView(R.id.view_divider1).setVisibility(View.GONE);
                    holder.getView(R.id.view_divider2).setVisibility(View.GONE);
                } else {
                    holder.getView(R.id.view_divider2).setVisibility(View.GONE);
                    holder.getView(R.id.view_divider1).setVisibility(View.VISIBLE);
                }
            }
        };
        commonAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // position comes straight from the adapter, which renders moduleDataList itself,
                // so it always indexes the row that was tapped.
                ModuleData moduleData = moduleDataList.get(position);
                moduleClick(moduleData.getName());
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Returning false leaves long presses unconsumed.
                return false;
            }
        });
        recyclerview.setAdapter(commonAdapter);
    }

    /**
     * Routes by substring match tested top to bottom, and the first match wins. A name containing
     * "设置" therefore opens settings even if it also contains a later keyword. A name that matches
     * nothing does nothing.
     */
    void moduleClick(String moduleName) {
        if (moduleName.contains("常用语")) {
            startActivity(new Intent(getActivity(), CommonLanguageActivity.class));
        } else if (moduleName.contains("健康档案")) {
            if (UserUtil.isUserInfoAndNetWorkOK()) {
                CommonRequestUtil.makeHealthDocmentRquest(getActivity());
            }
        } else if (moduleName.contains("扫一扫")) {
            // On API 23 and above a missing camera permission triggers the runtime request and
            // returns without scanning, so the user taps again after granting. Older versions
            // probe the camera directly and show a permission dialog if it cannot be opened.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (!SystemUtils.checkPermission(getActivity(), Manifest.permission.CAMERA)) {
                    SystemUtils systemUtils = new SystemUtils();
                    systemUtils.requestPermission(getActivity(), Manifest.permission.CAMERA);
                    return;
                }
            } else {
                if (!SystemUtils.isCameraCanUse()) {
                    SystemUtils.showPermissionDialog(getActivity(), "相机");
                    return;
                }
            }
            // The scanned text comes back in onActivityResult under REQUEST_CODE_SCAN.
            ScanActivity.startActivityForResultByFragment(this, REQUEST_CODE_SCAN);
        } else if (moduleName.contains("意见反馈")) {
            startActivity(new Intent(getActivity(), SuggestActivity.class));
        } else if (moduleName.contains("满意度调查")) {
            startActivity(new Intent(getActivity(), SatisfactionSurveyActivity.class));
        } else if (moduleName.contains("入院预登记")) {
            // Refreshes the field from the session because loadPreRegistrationUrl reads its UID. A
            // null user only shows a toast and sends no request.
            userInfo = UserSession.getInstance().getUserInfo();
            if (userInfo == null) {
                ToastUtil.showShortToast("正在获取个人信息");
                return;
            }
            loadPreRegistrationUrl();
        } else if (moduleName.contains("设置")) {
            startActivity(new Intent(getActivity(), PersonalSetActivity.class));
        } else if (moduleName.contains("隐私政策")) {
            WebviewPrivacyActivity.start(getActivity(), Contants.privacyUrl);
        } else if (moduleName.contains("儿童个人信息保护规则")) {
            WebviewPrivacyActivity.start(getActivity(), Contants.privacyChildUrl);
        } else if (moduleName.contains("群组")) {
            MyTeamListActivity.start(getActivity(), MyTeamListActivity.TYPE_ADVANCED_TEAM);
        } else if (moduleName.contains("我的预约")) {
            startActivity(new Intent(getActivity(), AppointmentHistoryListActivity.class));
        } else if (moduleName.contains("家庭组")) {
            if (UserUtil.isUserInfoAndNetWorkOK()) {
                FamilyVListActivity.startForResult(getActivity(), false, 0);
            }
        } else if (moduleName.contains("居民健康卡")) {
            // Reads into a local variable, so the userInfo field is not updated here.
            UserInfo userInfo = UserSession.getInstance().getUserInfo();
            if (userInfo == null) {
                ToastUtil.showLongToast("正在获取用户信息，请稍后。");
                // Starts a fetch without a callback, so the user has to tap again once it has
                // arrived.
                LoginManager.getInstance().makeUserInfo();
                return;
            }
            // Users without real-name authentication get a confirm dialog whose submit button
            // opens CertificationActivity. Authenticated users go straight to the card code
            // screen.
            if (!userInfo.isRealNameAuth()) {
                NoticeDialog noticeDialog = new NoticeDialog(getActivity());
                noticeDialog.setLinearLayoutInputVisible(false);
                noticeDialog.setTitle("提示");
                noticeDialog.setNoticeContent("本功能需要实名认证后才开放，您确定去实名认证吗？");
                noticeDialog.setCancelButtonText("取消");
                noticeDialog.setSubmitButtonText("确定");
                noticeDialog.setSubmitListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        noticeDialog.dismiss();
                        Intent intent = new Intent(getActivity(), CertificationActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }
                });
                // Shown centred over the activity's decor view.
                noticeDialog.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.CENTER, 0, 0);
            } else {
                IDCardOneCodeActivity.startActivity(getActivity());
            }

        }
    }

    /**
     * Click targets are wired by ButterKnife. The scan-login text opens the scanner directly, and
     * its result is handled like the scan row's.
     */
    @OnClick({R.id.tv_login_bycode, R.id.rlty_head, R.id.iv_share_qrcode})
    public void onClick(View view) {
        switch (view.getId()) {
            // 扫码登录
            case R.id.tv_login_bycode:
                ScanActivity.startActivityForResultByFragment(this, REQUEST_CODE_SCAN);
                break;
            //个人信息
            case R.id.rlty_head:
                startActivity(new Intent(getActivity(), PersonalInfoActivity.class));
                break;
            case R.id.iv_share_qrcode:
                //分享二维码
                getDownUrl(getActivity());
                break;
        }

    }

    /**
     * Can run before the views are bound, so scrollview may still be null, and then nothing is
     * saved or restored.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        //这个方法会在onCreateView之前调用，做了下判断
        if (scrollview != null) {
            if (isVisibleToUser) {
                // Posted so that the saved offset is applied after any pending layout of the
                // scroll view.
                scrollview.post(new Runnable() {
                    @Override
                    public void run() {
                        scrollview.scrollTo(scrollX_me, scrollY_me);
                    }
                });
            } else {
                // Records where the user was when the tab is hidden, and this is restored on the
                // next visible call.
                scrollX_me = scrollview.getScrollX();
                scrollY_me = scrollview.getScrollY();
            }
        }

    }

    @Override
    public void resUserInfo(int resultCode, UserInfo userInfo, String msg) {
        // The progress dialog is dismissed on every result, success or failure.
        DialogMaker.dismissProgressDialog();
        // Result code 0 means success, and any other code shows msg as a long toast.
        if (resultCode == 0) {
            //用户信息回调成功
            updataInfoView(userInfo);
            // The star badge follows isConfirmed on the session user, not on the userInfo passed
            // in: hidden when unconfirmed, visible when confirmed.
            UserInfo userInfoSession = UserSession.getInstance().getUserInfo();
            if (!userInfoSession.isConfirmed()) {
                ivStar.setVisibility(View.GONE);
            } else {
                ivStar.setVisibility(View.VISIBLE);
            }
        } else {
            ToastUtil.showLongToast(msg);
        }
    }




    private void showDownQRCodePopWindow(String url) {
        // Renders the share URL as a QR code in a popup with a fixed title and hint text, centred
        // over the window that holds tvName.
        GenerateQRCodeWindow generateQRCodeWindow = new GenerateQRCodeWindow(getActivity(), "扫描分享下载链接", "使用微信、QQ等工具扫描上面的二维码，打开下载页面下载App");
        generateQRCodeWindow.GenerateQRcode(url);
        generateQRCodeWindow.showAtLocation(tvName, Gravity.CENTER, 0, 0);
    }

    /**
     * Returns early with a toast when there is no network. Otherwise it shows a progress dialog
     * and GETs the latest version info, whose share field holds the link to encode.
     */
    public void getDownUrl(final Context context) {
        if (!NetUtils.isNetworkAvailable(context)) {
            ToastUtil.showLongToast("网络不可用，请检查网络设置。");
            return;
        }
        DialogMaker.showProgressDialog(context, "检查中");
        RequestEntity<Object> requestEntity = new RequestEntity<>();
        // The authentication flag is set before getHeader is read, so the headers sent are built
        // with it off.
        requestEntity.setAuthen(false);
        OkHttpUtils.get().url(Contants.APIURL.GET_LASTEST_VERSION_FNFO.getUrl())
                .headers(requestEntity.getHeader())
                .build()
                .execute(new JsonCallBack<ResponseEntity<VersionInfo>>() {
            @Override
            public void onError(Call call, Exception e, RequestCall requestCall) {
                // Both callbacks dismiss the progress dialog first, so it never stays open after
                // the request ends.
                DialogMaker.dismissProgressDialog();
                ToastUtil.showLongToast("网络错误，请稍后重试。");
            }

            @Override
            public void onResponse(ResponseEntity<VersionInfo> response, RequestCall requestCall) {
                DialogMaker.dismissProgressDialog();
                if (response.isOK()) {
                    VersionInfo versionInfo = response.getRstData();
                    // A successful response with no share link shows a failure toast instead of an
                    // empty QR code.
                    if (versionInfo.getShare() == null) {
                        ToastUtil.showLongToast("获取分享地址失败");
                    } else {
                        showDownQRCodePopWindow(versionInfo.getShare());
                    }
                } else {
                    ToastUtil.showLongToast(response.getErrorMsg());
                }
            }
        });
    }


    /**
     * The null check keeps a single observer instance. Each call still registers it with
     * UserInfoHelper, and any change in user info reloads the avatar through updateUI.
     */
    private void registerUserInfoObserver() {
        if (userInfoObserver == null) {
            userInfoObserver = new UserInfoObservable.UserInfoObserver() {
                @Override
                public void onUserInfoChanged(List<String> accounts) {
                    updateUI();
                }
            };
        }
        UserInfoHelper.registerObserver(userInfoObserver);
    }

    private void unregisterUserInfoObserver() {
        // If no observer was ever created there is nothing to unregister.
        if (userInfoObserver != null) {
            UserInfoHelper.unregisterObserver(userInfoObserver);
        }
    }
    private void initModuleData() {
        // Clearing first means a second onActivityCreated, for example after the view is
        // recreated, does not append duplicate rows. The add order is the display order, and
        // convert picks each row's divider by these names.
        moduleDataList.clear();
        ModuleData moduleData1 = new ModuleData();
        moduleData1.setName("我的预约");
        moduleData1.setImageResourceId(R.drawable.wodeyuyue);
        moduleDataList.add(moduleData1);

        ModuleData moduleData2 = new ModuleData();
        moduleData2.setName("扫一扫");
        moduleData2.setImageResourceId(R.drawable.saoyisao);
        moduleDataList.add(moduleData2);

        ModuleData moduleData4 = new ModuleData();
        moduleData4.setName("意见反馈");
        moduleData4.setImageResourceId(R.drawable.me_help_new);
        moduleDataList.add(moduleData4);

        ModuleData moduleData5 = new ModuleData();
        moduleData5.setName("满意度调查");
        moduleData5.setImageResourceId(R.drawable.manyidudiaocha);
        moduleDataList.add(moduleData5);

        ModuleData moduleData9 = new ModuleData();
        moduleData9.setName("入院预登记");
        moduleData9.setImageResourceId(R.drawable.ruyuanyudengji);
        moduleDataList.add(moduleData9);

        ModuleData moduleData12 = new ModuleData();
        moduleData12.setName("设置");
        moduleData12.setImageResourceId(R.drawable.me_setting_new);
        moduleDataList.add(moduleData12);

        ModuleData moduleData13 = new ModuleData();
        moduleData13.setName("隐私政策");
        moduleData13.setImageResourceId(R.drawable.me_health_record);
        moduleDataList.add(moduleData13);

        ModuleData moduleData14 = new ModuleData();
        moduleData14.setName("儿童个人信息保护规则");
        moduleData14.setImageResourceId(R.drawable.me_chat_template_new);
        moduleDataList.add(moduleData14);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels any stored in-flight call and drops the reference.
        if (requestCall != null) {
            requestCall.cancel();
            requestCall = null;
        }
        // Removes this fragment from LoginManager so resUserInfo is not called on a destroyed
        // fragment.
        LoginManager.getInstance().removeUserInfoCallback(this);
        unregisterUserInfoObserver();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 点击返回键的时候，不做处理
        if (resultCode == Activity.RESULT_CANCELED) {
            return;
        }
        switch (requestCode) {
            case REQUEST_CODE_SCAN:
                if (data != null) {
                    // The scanner returns the decoded text in the "extra_data" extra.
                    String code = data.getStringExtra("extra_data");
                    // Text that starts and ends with the fixed markers is treated as a login code
                    // and opens the scan-login screen. Any other text is handed to QRCodeHandle's
                    // constructor, and the instance is not kept.
                    if (code.startsWith("$$Ttv^") && code.endsWith("$$")) {
                        // The camera permission is checked again before the login screen opens. If
                        // it is missing, the permission is requested and the scanned code is
                        // dropped.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            if (!SystemUtils.checkPermission(getActivity(), Manifest.permission.CAMERA)) {
                                SystemUtils systemUtils = new SystemUtils();
                                systemUtils.requestPermission(getActivity(), Manifest.permission.CAMERA);
                                return;
                            }
                        } else {
                            if (!SystemUtils.isCameraCanUse()) {
                                SystemUtils.showPermissionDialog(getActivity(), "相机");
                                return;
                            }
                        }
                        ScanQRCodeLoginActivity.startActivity(getActivity(), code);
                    } else {
                        QRCodeHandle qrCodeHandle = new QRCodeHandle(getActivity(), code);
                    }
                }
                break;
        }
    }

    private void loadPreRegistrationUrl() {
        // The progress dialog stays up until one of the two callbacks dismisses it.
        DialogMaker.showProgressDialog(getActivity(), "加载中");
        LoadPreRegistrationUrlParam preRegistrationUrlParam = new LoadPreRegistrationUrlParam();
        // userInfo must be non-null here, and moduleClick returns early when it is null. The
        // request carries the user's UID as the foreign key, editing enabled and an empty return
        // URL.
        preRegistrationUrlParam.setForeignKey(userInfo.getUID());
        preRegistrationUrlParam.setCanEdit(true);
        preRegistrationUrlParam.setReturnUrl("");
        RequestEntity<LoadPreRegistrationUrlParam> requestEntity = new RequestEntity<>();
        requestEntity.setReqData(preRegistrationUrlParam);
        // The parameters are wrapped in RequestEntity, which supplies both the headers and the
        // POST body string.
        PostStringBuilder builder = OkHttpUtils.postString()
                .url(Contants.APIURL.POST_LOAD_PREREGISTRATION.getUrl())
                .headers(requestEntity.getHeader())
                .content(requestEntity.getBody());
        builder.build().execute(new JsonCallBack<ResponseEntity<LoadPreRegistrationUrlBean>>() {
            @Override
            public void onError(Call call, Exception e, RequestCall requestCall) {
                DialogMaker.dismissProgressDialog();
                ToastUtil.showShortToast("网络异常，请稍后尝试");
            }

            @Override
            public void onResponse(ResponseEntity<LoadPreRegistrationUrlBean> response, RequestCall requestCall) {
                DialogMaker.dismissProgressDialog();

                if (response.isOK()) {
                    // A successful response opens the returned URL in WebviewPrivacyActivity with
                    // null for both extra arguments. Any other response shows the server's error
                    // message.
                    WebviewPrivacyActivity.start(getActivity(), response.getRstData().getUrl(), null, null);
                } else {

                    ToastUtil.showShortToast(response.getErrorMsg());
                }
            }
        });
    }
}
