/*
 * Shows the locally stored notifications of one category, chosen by an integer tag in the
 * launching intent (103 system, 101 health education, 102 health monitoring), as a pull-to-refresh
 * list that the user can open, select or delete. Pages are read from the MyNotificationManager
 * store by getNotification, parsed from JSON by makeBaseMessages and added to the top of the list,
 * while the observer registered between onResume and onPause adds notifications that arrive live
 * to the bottom. The shared msgList feeds the adapter, and the index field counts store rows
 * loaded so it can serve as the next page offset; deletions and live arrivals adjust it too. A tap
 * dispatches on the message type in processClick to the matching screen or request.
 */
package com.ralbedor.healthserviceresident.activity;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.hacker.okhttputil.OkHttpUtils;
import com.hacker.okhttputil.request.RequestCall;
import com.ralbedor.beichen.healthserviceresident.R;
import com.ralbedor.healthserviceresident.activity.appointment.AppointmentHistoryDetailActivity;
import com.ralbedor.healthserviceresident.activity.familygroup.FamilyGroupInviteConfirmActivity;
import com.ralbedor.healthserviceresident.activity.internet_of_things_data.HealthDataManageActivity;
import com.ralbedor.healthserviceresident.activity.visit.VisitEvaluateActivity;
import com.ralbedor.healthserviceresident.adapter.notification.NotificationAdapter;
import com.ralbedor.healthserviceresident.comm.Contants;
import com.ralbedor.healthserviceresident.http.JsonCallBack;
import com.ralbedor.healthserviceresident.http.RequestEntity;
import com.ralbedor.healthserviceresident.http.ResponseEntity;
import com.ralbedor.healthserviceresident.notification.MyNotificationChangeListener;
import com.ralbedor.healthserviceresident.notification.MyNotificationManager;
import com.ralbedor.healthserviceresident.po.MyNotification;
import com.ralbedor.healthserviceresident.recyclerviewbaseadapter.MultiItemTypeAdapter;
import com.ralbedor.healthserviceresident.utils.CommonRequestUtil;
import com.ralbedor.healthserviceresident.utils.DensityUtil;
import com.ralbedor.healthserviceresident.utils.ToastUtil;
import com.ralbedor.healthserviceresident.vo.ElectronicsBean;
import com.ralbedor.healthserviceresident.vo.NotificationMessage;
import com.ralbedor.healthserviceresident.vo.yuanyousign.SignHistoryInfo;
import com.ralbedor.healthserviceresident.widget.recycleviewitemdivider.RecycleViewDivider;
import com.netease.nim.uikit.common.ui.dialog.CustomAlertDialog;
import com.netease.nimlib.sdk.Observer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.Call;

/**
 * Implements onRefresh for pull-to-refresh and the store's change-listener interface, which is
 * registered in onCreate and removed in onDestroy.
 */
public class NotificationActivity extends BaseCompatActivity implements
        SwipeRefreshLayout.OnRefreshListener, MyNotificationChangeListener {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.tv_save)
    TextView tvSave;

    @BindView(R.id.empty_view)
    TextView emptyView;
    @BindView(R.id.empty_view_linear)
    LinearLayout emptyViewLinear;


    private SwipeRefreshLayout refreshLayout = null;
    private RecyclerView mRecyclerView;
    private LinearLayoutManager linearLayoutManager;
    private NotificationAdapter notificationAdapter;
    /**
     * Each for-each loop over a CopyOnWriteArrayList walks a snapshot, so the delete loop in
     * onClick can remove items from msgList while iterating without a
     * ConcurrentModificationException. The adapter holds this same list instance, so every change
     * here must be followed by a notify call.
     */
    private List<NotificationMessage<Map<String, Object>>> msgList = new CopyOnWriteArrayList<NotificationMessage<Map<String, Object>>>();    //CopyOnWriteArrayList 允许多个线程并发访问list，而且是线程安全的。
    private Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    /**
     * Number of store rows loaded so far, used as the offset of the next page query; it also rises
     * and falls with live arrivals and deletions.
     */
    private int index = 0;
    /**
     * Page size for each store query.
     */
    private final int LIMIT = 20;
    /**
     * Updated on every scroll event from the layout manager.
     */
    private int firstVisibleItem;
    private NotificationManager notificationManager = null;

    /**
     * 消息编辑状态
     */
    private boolean isShowCheckBox = false;
    /**
     * Category tag, replaced in onCreate by the intent extra; the same value filters store queries
     * and live events.
     */
    private int notificationTag = 103;

    /**
     * Passes the tag under the "data" key; FLAG_ACTIVITY_SINGLE_TOP reuses an instance already at
     * the top of the task instead of stacking another.
     */
    public static void startActivity(Activity activity, int tag) {
        Intent intent = new Intent(activity, NotificationActivity.class);
        intent.putExtra("data",tag);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);
        ButterKnife.bind(this);
        // Runs before initRecyclerView, while the adapter is still null, which is why
        // setToolbarLeftAndRight checks the adapter for null.
        setToolbarLeftAndRight(false);

        // Replaces the click listener ButterKnife attached to ivBack during bind, so a tap on the
        // back arrow finishes the activity directly.
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // A missing extra falls back to 103; a value other than 101, 102 or 103 leaves the toolbar
        // title unchanged.
        notificationTag=getIntent().getIntExtra("data", 103);
        if (notificationTag == 103) {
            toolbarTitle.setText("系统通知");
        } else if (notificationTag == 101) {
            toolbarTitle.setText("健康宣教");
        } else if (notificationTag == 102) {
            toolbarTitle.setText("健康监测");
        }
        //通知管理器，用于取消通知栏中的通知
        notificationManager = (NotificationManager)this.getSystemService(this.NOTIFICATION_SERVICE);

        // Paired with removeChangeListener in onDestroy.
        MyNotificationManager.getInstance().addChangeListener(this);
        initRecyclerView();
        // First page: index is 0 here, so getNotification also scrolls to the bottom.
        getNotification(index, LIMIT, notificationTag);

    }

    private void initRecyclerView() {
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_widget);
        refreshLayout.setOnRefreshListener(this);
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);

        // Five dp between rows, converted to pixels for the current screen density.
        mRecyclerView.addItemDecoration(new RecycleViewDivider(LinearLayoutManager.VERTICAL, DensityUtil.dip2px(this, 5f), getResources().getColor(R.color.color_gray_f2f2f2)));
        // The adapter reads msgList directly, so later changes only need a notify call.
        notificationAdapter = new NotificationAdapter(this, msgList);
        notificationAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                NotificationMessage<Map<String, Object>> messageBean = msgList.get(position);
                // In edit mode a tap toggles selection instead of opening the message.
                if (isShowCheckBox) {
                    messageBean.setChecked(!messageBean.isChecked());
                    notificationAdapter.notifyDataSetChanged();
                    // Scans for any checked message so the delete button is enabled only while at
                    // least one is selected; unchecking the only checked item disables it again.
                    boolean isChecked = false;
                    for (NotificationMessage<Map<String, Object>> childMessageBean : msgList) {
                        if (childMessageBean.isChecked()) {
                            isChecked = true;
                            break;
                        }
                    }

                    if (isChecked) {
                        tvSave.setEnabled(true);
                    } else {
                        tvSave.setEnabled(false);
                    }
                } else {
                    processClick(messageBean);
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                NotificationMessage<Map<String, Object>> messageBean = msgList.get(position);
                showLongClickMenu(messageBean);
                return true;
            }


        });
        mRecyclerView.setAdapter(notificationAdapter);

        // Records the last vertical scroll delta and the first visible position on each scroll
        // event.
        mRecyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            private int detaY = 0;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (firstVisibleItem == 0) {
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                this.detaY = dy;
                System.out.println("detaY=" + detaY);
                firstVisibleItem = linearLayoutManager.findFirstVisibleItemPosition();
            }
        });
    }

    /**
     * Dispatches on the message type string; a type not listed here does nothing. Each branch
     * checks that its params exist with the expected runtime type before acting.
     */
    private void processClick(NotificationMessage<Map<String, Object>> messageBean) {
        if ("notify_sys_fv_info".equals(messageBean.getType())) {
            Object fvId = getParamsFromKey("FvId", messageBean);
            // FvId must be a non-empty String; the notification id is passed along as well.
            if (fvId != null && fvId instanceof String) {
                String tempFvId = fvId + "";
                if (!TextUtils.isEmpty(tempFvId)) {
                    Intent intent = new Intent(NotificationActivity.this, VisitEvaluateActivity.class);
                    intent.putExtra("extra_key_id", tempFvId);
                    intent.putExtra("extra_key_my_notification_id", messageBean.getNotification().getId());
                    startActivity(intent);
                }
            }
        } else if ("notify_sys_in_family".equals(messageBean.getType())) {
            Object o_FIID = getParamsFromKey("FI_ID", messageBean);
            Object o_Name = getParamsFromKey("Name", messageBean);
            Object o_Fname = getParamsFromKey("F_Name", messageBean);
            // FI_ID is expected as a Double because Gson parses JSON numbers inside an untyped Map
            // as Double; a value 42 arrives as 42.0 and longValue turns it into "42".
            if (o_FIID != null && o_FIID instanceof Double && o_Name != null && o_Name instanceof String && o_Fname != null && o_Fname instanceof String) {
                String tempName = o_Name + "";
                String tempFName = o_Fname + "";
                String tempFID = ((Double) o_FIID).longValue() + "";
                if (!TextUtils.isEmpty(tempFID)) {
                    Intent intent = new Intent(NotificationActivity.this, FamilyGroupInviteConfirmActivity.class);
                    intent.putExtra(FamilyGroupInviteConfirmActivity.F_ID, tempFID);
                    intent.putExtra(FamilyGroupInviteConfirmActivity.U_NAME, tempName);
                    intent.putExtra(FamilyGroupInviteConfirmActivity.F_Name, tempFName);
                    intent.putExtra("extra_key_my_notification_id", messageBean.getNotification().getId());
                    startActivity(intent);
                }
            }
        } else if ("notify_sys_proxy_appointment".equals(messageBean.getType())) {     // 预约病历详情
            // RecordId must be a String; 257 is the request code for the result.
            Object o_RecordId = getParamsFromKey("RecordId", messageBean);
            if (o_RecordId != null && o_RecordId instanceof String) {
                String tempRequest = "" + o_RecordId;
                AppointmentHistoryDetailActivity.startForResult(NotificationActivity.this, tempRequest, 257);
            }
        } else if ("notify_sys_bp_abnormal".equals(messageBean.getType())) {      //血压异常
            // Each abnormal-reading type passes its own integer to HealthDataManageActivity: 0, 1,
            // 5, 6 and 2 in the order of these branches.
            HealthDataManageActivity.startActivity(NotificationActivity.this, 0);
        } else if ("notify_sys_bs_abnormal".equals(messageBean.getType())) {      //血糖异常
            HealthDataManageActivity.startActivity(NotificationActivity.this, 1);
        } else if ("notify_sys_bp_no_update".equals(messageBean.getType())) {    //血压未上传
            // The two no-update types only write a log line.
            Log.i("NOTIFY_SYS_BP_NO_UPDATE","血压未上传");
        } else if ("notify_sys_bs_no_update".equals(messageBean.getType())) {    //血糖未上传
            Log.i("NOTIFY_SYS_BP_NO_UPDATE","血糖未上传");
        } else if ("notify_sys_temp_abnormal".equals(messageBean.getType())) {    //体温异常
            HealthDataManageActivity.startActivity(NotificationActivity.this, 5);
        } else if ("notify_sys_heart_abnormal".equals(messageBean.getType())) {  //心跳异常
            HealthDataManageActivity.startActivity(NotificationActivity.this, 6);
        } else if ("notify_sys_hr_abnormal".equals(messageBean.getType())) {    //心率异常
            HealthDataManageActivity.startActivity(NotificationActivity.this, 2);
        } else if ("notify_sys_transfer_treatment".equals(messageBean.getType())) {     // 转诊通知
            // The params map is written back to JSON and parsed again to turn the untyped map into
            // an ElectronicsBean. Referral uses request code 1000 and check uses 1001; a parse
            // failure is printed and the tap is ignored.
            if (messageBean.getParams() != null) {
                Gson gson = new GsonBuilder().disableHtmlEscaping().create();
                try {
                    ElectronicsBean bean = gson.fromJson(gson.toJson(messageBean.getParams()), new TypeToken<ElectronicsBean>() {
                    }.getType());
                    ElectronicReferralFormActivity.startActivity(NotificationActivity.this, 1000, bean);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if ("notify_sys_transfer_check".equals(messageBean.getType())) { // 转检通知
            if (messageBean.getParams() != null) {
                Gson gson = new GsonBuilder().disableHtmlEscaping().create();
                try {
                    ElectronicsBean bean = gson.fromJson(gson.toJson(messageBean.getParams()), new TypeToken<ElectronicsBean>() {
                    }.getType());
                    ElectronicReferralFormActivity.startActivity(NotificationActivity.this, 1001, bean);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if ("notify_sys_health_evaluation".equals(messageBean.getType())) { //健康评估
            Object o_standname = getParamsFromKey("standname", messageBean);
            Object o_code = getParamsFromKey("code", messageBean);
            Object o_uid = getParamsFromKey("uid", messageBean);
            // uid must also be a String here, though only standname and code are passed on.
            if (o_standname != null && o_standname instanceof String && o_code != null && o_code instanceof String
                    && o_uid != null && o_uid instanceof String) {
                CommonRequestUtil.makeHealthAssessmentRquest(NotificationActivity.this, o_standname.toString(), o_code.toString());
            }
        } else if("notify_sys_sign_result".equals(messageBean.getType())){//签约结果通知信息
            // s_id is accepted with any non-null type and turned into text by string
            // concatenation.
            Object o_s_id=getParamsFromKey("s_id",messageBean);
            if( o_s_id !=null ){
                String lsh= o_s_id+"";
                if(!TextUtils.isEmpty(lsh)){
                    listServiceItemsBySID(lsh);
                }
            }
        }
    }

    /**
     * Returns null when the message or its params map is null, as well as when the key is absent.
     */
    private Object getParamsFromKey(String key, NotificationMessage<Map<String, Object>> messageBean) {
        if (messageBean != null) {
            if (messageBean.getParams() != null) {
                return messageBean.getParams().get(key);
            }
        }
        return null;
    }

    /**
     * Long-press menu with two items: delete this message, or enter edit mode for multi-select.
     */
    private void showLongClickMenu(final NotificationMessage<Map<String, Object>> msgBean) {
        CustomAlertDialog alertDialog = new CustomAlertDialog(this);
        alertDialog.setTitleVisible(false);

        alertDialog.addItem(getString(R.string.delete_system_notification), new CustomAlertDialog.OnSeparateItemClickListener() {
            @Override
            public void onClick() {
                deleteMessage(msgBean);
                // Refreshes the empty view, since the deletion may have removed the last row.
                setEmptyLayoutOrNot();
            }
        });

        alertDialog.addItem(getString(R.string.more_operating), new CustomAlertDialog.OnSeparateItemClickListener() {
            @Override
            public void onClick() {
                setToolbarLeftAndRight(true);
            }
        });

        alertDialog.show();
    }

    /**
     * Removes the message from the store and the list. If it was the newest stored notification,
     * publishes a null "last notification" event for the current category.
     */
    private void deleteMessage(NotificationMessage<Map<String, Object>> msgBean) {
        boolean lastItem = false;
        // Checked before deleting so queryLastestNotification can still return this row; the
        // message must be both the bottom row and the newest stored one.
        if (msgList.get(msgList.size() - 1) == msgBean) {
            MyNotification myNotification = MyNotificationManager.getInstance().queryLastestNotification();
            if (myNotification != null) {
                if (myNotification.getId() == msgBean.getNotification().getId()) {
                    lastItem = true;
                }
            }
        }

        // Deleting a loaded row moves later store rows down by one, so index shrinks to match:
        // with 20 loaded, one deletion gives 19 and the next page starts at offset 19.
        if (msgBean.getNotification() != null) {
            MyNotificationManager.getInstance().delete(msgBean.getNotification());
            msgList.remove(msgBean);
            notificationAdapter.notifyDataSetChanged();
            index--;
        }

        // Only tags 101, 102 and 103 publish; the event carries null as the new last notification.
        if (lastItem) {
            if (notificationTag == 103) {
                MyNotificationManager.getInstance().publishLastSysNotificationEvent(null);
            } else if (notificationTag == 102) {
                MyNotificationManager.getInstance().publishLastHealthCareNotificationEvent(null);
            } else if (notificationTag == 101) {
                MyNotificationManager.getInstance().publishLastHealthNotificationEvent(null);
            }
        }
    }

    /**
     * Loads one page from the store at the given offset, marks its rows read, adds the parsed
     * messages to the top of the list and advances index.
     */
    private void getNotification(int offset, int limit, int tag) {
        List<Long> readIds = new ArrayList<Long>();
        List<MyNotification> myNotificationList = MyNotificationManager.getInstance().queryNotifications(offset, limit, tag);
        List<NotificationMessage<Map<String, Object>>> baseMessageList = makeBaseMessages(myNotificationList, readIds);
        if (baseMessageList != null) {
            // Inserted at position 0, so each older page appears above the rows already shown.
            msgList.addAll(0, baseMessageList);
            notificationAdapter.notifyDataSetChanged();
            //默认显示到底部
            if (index == 0) {
                mRecyclerView.scrollToPosition(notificationAdapter.getItemCount() - 1);
            }
        } else {
            // A null result means no rows or none parseable; the toast appears only when something
            // is already shown, so an empty first load shows just the empty view.
            if (msgList.size() != 0) {
                ToastUtil.showToast("没有更多通知了", Toast.LENGTH_SHORT);
            }
        }
        setEmptyLayoutOrNot();
        if (myNotificationList != null) {
            // Advances by rows fetched, not messages shown: 20 rows with one invalid entry give 19
            // rows and index grows by 20.
            index += myNotificationList.size();
        }

        // Read flags set during parsing are persisted in one batch.
        if (!readIds.isEmpty()) {
            MyNotificationManager.getInstance().updataSysReadProperty(readIds);
        }
        // Ends the spinner for both pull-to-refresh and the initial load.
        refreshLayout.setRefreshing(false);
    }

    /**
     * Walks the store list from its end, so the result is in the reverse of store order. Returns
     * null, not an empty list, for null or empty input, which getNotification treats as "no more".
     */
    private List<NotificationMessage<Map<String, Object>>> makeBaseMessages(List<MyNotification> myNotificationList, List<Long> readIds) {
        List<NotificationMessage<Map<String, Object>>> baseMessageList = null;
        if ((myNotificationList != null) && (!myNotificationList.isEmpty())) {
            baseMessageList = new ArrayList<NotificationMessage<Map<String, Object>>>();
            for (int i = myNotificationList.size() - 1; i >= 0; i--) {
                MyNotification myNotification = myNotificationList.get(i);
                // Marks the row read in memory and collects its id for the batch update.
                if (!myNotification.getRead()) {
                    myNotification.setRead(true);
                    readIds.add(myNotification.getId());
                }
                try {
                    NotificationMessage<Map<String, Object>> baseMessage = gson.fromJson(myNotification.getContent(), new TypeToken<NotificationMessage<Map<String, Object>>>() {
                    }.getType());
                    // Content without a type or text is deleted from the store and skipped.
                    if ((baseMessage.getType() == null) || (baseMessage.getText() == null)) {
                        MyNotificationManager.getInstance().delete(myNotification);
                        continue;
                    }
                    // Links the parsed message to its stored row so deletions and ids can reach
                    // it; content that fails to parse is skipped silently.
                    baseMessage.setNotification(myNotification);
                    baseMessageList.add(baseMessage);
                } catch (Exception e) {
                }
            }
        }
        return baseMessageList;
    }

    /**
     * Returns null for a null row or on any exception, including a null parse result failing at
     * setNotification.
     */
    private NotificationMessage<Map<String, Object>> makeBaseMessage(MyNotification myNotification) {
        NotificationMessage<Map<String, Object>> baseMessage = null;
        if (myNotification != null) {
            try {
                baseMessage = gson.fromJson(myNotification.getContent(), new TypeToken<NotificationMessage<Map<String, Object>>>() {
                }.getType());
                baseMessage.setNotification(myNotification);
            } catch (Exception e) {
            }
        }

        return baseMessage;
    }

    /**
     * Handles notifications that arrive while the screen is in the foreground.
     */
    private Observer<MyNotification> customNotificationObserver = new Observer<MyNotification>() {
        @Override
        public void onEvent(MyNotification message) {
            // Notifications of other categories are ignored.
            if (notificationTag == message.getTag()) {
                NotificationMessage<Map<String, Object>> messageBean = makeBaseMessage(message);
                if (messageBean != null) {
                    // Appended at the end, so live arrivals appear at the bottom below loaded
                    // history.
                    msgList.add(messageBean);
                    notificationAdapter.notifyDataSetChanged();
                    // One more store row is now shown, so the paging offset grows by one.
                    index++;
                    // Marks the message read, persists it and publishes an unread event, since the
                    // user sees it immediately.
                    if (!message.getRead()) {
                        message.setRead(true);
                        MyNotificationManager.getInstance().update(message);
                        MyNotificationManager.getInstance().publishSysUnreadEvent();
                    }
                }
                setEmptyLayoutOrNot();
                // Cancels the status-bar notification with id 101.
                notificationManager.cancel(101);
            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // Also cleared on every resume, not only when a live message arrives.
        notificationManager.cancel(101);
        // Registered here and unregistered in onPause, so live updates arrive only while the
        // activity is visible.
        registerCustomNotificationObserver(true);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Unregisters the observer registered in onResume.
        registerCustomNotificationObserver(false);
    }

    private void registerCustomNotificationObserver(boolean isRegister) {
        MyNotificationManager.getInstance().registerMyNotificationObserver(customNotificationObserver, isRegister);
    }


    @Override
    public void onRefresh() {
        refreshLayout.setRefreshing(true);
        getNotification(index, LIMIT, notificationTag);
    }

    /**
     * Handles the back arrow and the two edit-mode buttons.
     */
    @OnClick({R.id.iv_back, R.id.tv_cancel, R.id.tv_save})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.tv_cancel:
                setToolbarLeftAndRight(false);
                break;
            case R.id.tv_save:
                // Deletes every checked message; each deletion may publish its own
                // last-notification event.
                for (NotificationMessage<Map<String, Object>> messageBean : msgList) {
                    if (messageBean.isChecked()) {
                        deleteMessage(messageBean);
                    }
                }
                // Leaves edit mode, which also clears the remaining selections.
                setToolbarLeftAndRight(false);
                setEmptyLayoutOrNot();
                break;

        }
    }

    @Override
    public void onBackPressed() {
        // In edit mode, Back only leaves edit mode instead of closing the screen.
        if (isShowCheckBox) {
            setToolbarLeftAndRight(false);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onDelete(Long id) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the listener added in onCreate.
        MyNotificationManager.getInstance().removeChangeListener(this);
    }

    /**
     * Switches between normal and edit mode by swapping the back arrow for Cancel and Delete.
     * Delete starts disabled until a selection is made, and every switch clears all selections.
     */
    private void setToolbarLeftAndRight(boolean isShowCheckBox) {
        this.isShowCheckBox = isShowCheckBox;
        if (this.isShowCheckBox) {
            ivBack.setVisibility(View.GONE);
            tvCancel.setVisibility(View.VISIBLE);
            tvSave.setVisibility(View.VISIBLE);
            tvCancel.setText("取消");
            tvSave.setText("删除");
            tvSave.setEnabled(false);
        } else {
            ivBack.setVisibility(View.VISIBLE);
            tvCancel.setVisibility(View.GONE);
            tvSave.setVisibility(View.GONE);
        }

        for (NotificationMessage<Map<String, Object>> messageBean : msgList) {
            messageBean.setShowCheckBox(this.isShowCheckBox);
            messageBean.setChecked(false);
        }
        // Null before initRecyclerView runs, because onCreate calls this method first.
        if (notificationAdapter != null) {
            notificationAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Swaps the list for the empty view when msgList is empty; for tag 101 no text is set, so the
     * empty view keeps the text it already has.
     */
    private void setEmptyLayoutOrNot() {
        if (msgList.size() == 0) {
            refreshLayout.setVisibility(View.GONE);
            emptyViewLinear.setVisibility(View.VISIBLE);
            if (notificationTag == 103) {
                emptyView.setText("您暂无系统通知");
            } else if (notificationTag == 102) {
                emptyView.setText("您暂无健康监测通知");
            }
        } else {
            refreshLayout.setVisibility(View.VISIBLE);
            emptyViewLinear.setVisibility(View.GONE);
        }
    }




    /**
     * 根据通知中的签约流水号查询签约信息
     */
    private void listServiceItemsBySID(final String pb_lsh) {
        // Shows a progress dialog; both callbacks below dismiss it.
        showProgressDialog("处理中", null, null);
        RequestEntity<Object> requestEntity = new RequestEntity<>();
        String url = Contants.APIURL.GET_SIGNINFOBYLSH.getUrl();
        // Fills the {lsh} placeholder of the URL template with the serial number from the
        // notification.
        url = url.replace("{lsh}", pb_lsh);
        OkHttpUtils.get()
                .url(url)
                .headers(requestEntity.getHeader())
                .build()
                .execute(new JsonCallBack<ResponseEntity<SignHistoryInfo>>() {
                    @Override
                    public void onError(Call call, Exception e, RequestCall requestCall) {
                        ToastUtil.showShortToast("服务器繁忙，请稍后尝试。");
                        dismissProgressDialog();
                    }

                    @Override
                    public void onResponse(ResponseEntity<SignHistoryInfo> responseEntity, RequestCall requestCall) {
                        dismissProgressDialog();
                        // On success the SignHistoryInfo is read from the response data.
                        if (responseEntity.isOK()){
                            SignHistoryInfo signHistory = responseEntity.getRstData();
                        }else {
                            ToastUtil.showShortToast(responseEntity.getErrorMsg());
                        }
                    }
                });
    }


}
