package com.ralbedor.healthserviceresident.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hacker.okhttputil.OkHttpUtils;
import com.hacker.okhttputil.request.RequestCall;
import com.netease.nim.demo.main.fragment.MainTabFragment;
import com.netease.nimlib.sdk.Observer;
import com.ralbedor.beichen.healthserviceresident.R;
import com.ralbedor.healthserviceresident.activity.CommonLanguageActivity;
import com.ralbedor.healthserviceresident.activity.BluetoothDeviceListActivity;
import com.ralbedor.healthserviceresident.activity.CertificationActivity;
import com.ralbedor.healthserviceresident.activity.ConstitutionTestActivity;
import com.ralbedor.healthserviceresident.activity.ContactListActivity;
import com.ralbedor.healthserviceresident.activity.DoctorsGroupListForShowActivity;
import com.ralbedor.healthserviceresident.activity.group.MyTeamListActivity;
import com.ralbedor.healthserviceresident.activity.record_manage.AddPersonalRecordActivity;
import com.ralbedor.healthserviceresident.activity.visit.VisitHistoryActivity;
import com.ralbedor.healthserviceresident.activity.HospitalListActivity;
import com.ralbedor.healthserviceresident.activity.appointment.AppointmentHistoryListActivity;
import com.ralbedor.healthserviceresident.activity.appointment.AppointmentHospitalListActivity;
import com.ralbedor.healthserviceresident.activity.internet_of_things_data.HealthDataManageActivity;
import com.ralbedor.healthserviceresident.activity.familygroup.FamilyGroupListActivity;
import com.ralbedor.healthserviceresident.activity.HealthEducationActivity;
import com.ralbedor.healthserviceresident.activity.HealthNewsListActivity;
import com.ralbedor.healthserviceresident.activity.HealthTeachActivity;
import com.ralbedor.healthserviceresident.activity.NotificationActivity;
import com.ralbedor.healthserviceresident.comm.Contants;
import com.ralbedor.healthserviceresident.http.JsonCallBack;
import com.ralbedor.healthserviceresident.http.RequestEntity;
import com.ralbedor.healthserviceresident.http.ResponseEntity;
import com.ralbedor.healthserviceresident.notification.MyNotificationEvent;
import com.ralbedor.healthserviceresident.notification.MyNotificationManager;
import com.ralbedor.healthserviceresident.po.MyNotification;
import com.ralbedor.healthserviceresident.recyclerviewbaseadapter.CommonAdapter;
import com.ralbedor.healthserviceresident.recyclerviewbaseadapter.MultiItemTypeAdapter;
import com.ralbedor.healthserviceresident.recyclerviewbaseadapter.ViewHolder;
import com.ralbedor.healthserviceresident.utils.BluetoothDataManage;
import com.ralbedor.healthserviceresident.utils.CommonRequestUtil;
import com.ralbedor.healthserviceresident.vo.BTDeviceDetailsBean;
import com.ralbedor.healthserviceresident.vo.GetEvaluationConfigBean;
import com.ralbedor.healthserviceresident.vo.NewestBPAndBSBean;
import com.ralbedor.healthserviceresident.vo.ModuleData;
import com.ralbedor.healthserviceresident.widget.scrollview.MyScrollView;
import com.welrilia.smart.library.bean.HbUpdate.HbUpdateStateData;
import com.welrilia.smart.library.info.CIMDevice;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import butterknife.BindView;
import butterknife.ButterKnife;
import okhttp3.Call;

/**
 * 首页：广告栏、我的档案、惠民服务、功能模块、手环实时数据
 */
public class MergedModuleFragmentForBeiChen extends MainTabFragment implements BluetoothDataManage.IHbUpdateDataCallback {
    /**
     * Bound in onInit. tvHealthDatas is the one field not bound here; it is looked up inside
     * llHealthDatas.
     */
    @BindView(R.id.scrollview)
    MyScrollView scrollview;
    @BindView(R.id.banner_view)
    RelativeLayout bannerView;
    @BindView(R.id.ad_viewpager)
    ViewPager adViewpager;
    @BindView(R.id.ad_points)
    LinearLayout adPoints;
    @BindView(R.id.ll_healthDatas)
    LinearLayout llHealthDatas;
    private TextView tvHealthDatas;
    @BindView(R.id.tv_my_archives1)
    TextView tvMyArchives1;
    @BindView(R.id.tv_my_archives2)
    TextView tvMyArchives2;
    @BindView(R.id.tv_my_archives3)
    TextView tvMyArchives3;
    @BindView(R.id.tv_my_archives4)
    TextView tvMyArchives4;
    @BindView(R.id.huimin_head)
    View layoutHuiminHead;
    @BindView(R.id.iv_huimin1)
    ImageView ivHuimin1;
    @BindView(R.id.iv_huimin2)
    ImageView ivHuimin2;
    @BindView(R.id.iv_huimin3)
    ImageView ivHuimin3;
    @BindView(R.id.iv_huimin4)
    ImageView ivHuimin4;
    @BindView(R.id.iv_edit)
    ImageView ivEdit;
    @BindView(R.id.tv_blueToothDatas)
    TextView tvBlueToothDatas;
    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.ll_blue_tooth_datas)
    LinearLayout llBlueToothDatas;
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;
    @BindView(R.id.module_points)
    LinearLayout modulePoints;
    @BindView(R.id.iv_shimingrenzheng)
    ImageView ivShimingrenzheng;
    @BindView(R.id.suspendView)
    View suspendView;

    private final List<ModuleData> moduleDataList = new ArrayList<>();

    /**
     * Unread counts shown as suffixes on the matching grid modules; refreshed by showUnreadCount.
     */
    private long unreadNotices = 0;

    private long unreadHealthCareNotices = 0;

    private long unreadHealthNotices = 0;
    /**
     * Set when the user closes the wristband bar. Only refreshConnectStateCallback clears it
     * again.
     */
    private boolean blueToothDatasClosed = false;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // MainActivity's onPageSelected does not fire for the page shown first, so the home tab
        // triggers onCurrent itself.
        onCurrent();
    }

    @Override
    protected void onInit() {
        // Must run before anything below touches a bound view.
        ButterKnife.bind(this, getView());
        tvHealthDatas = llHealthDatas.findViewById(R.id.tv_health_datas);
        llHealthDatas.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HealthDataManageActivity.startActivity(getActivity(), 0);
            }
        });
        setupBanner();
        initModuleData();
        tvMyArchives3.setOnClickListener(v -> startActivity(new Intent(getActivity(), AppointmentHistoryListActivity.class)));
        CommonAdapter<ModuleData> adapter = new CommonAdapter<ModuleData>(getActivity(), R.layout.listitem_module, moduleDataList) {
            @Override
            protected void convert(ViewHolder holder, ModuleData moduleData, int position) {
                String name = moduleData.getName();
                // Matched by display name, so these strings must equal those in initModuleData.
                // For example, 3 unread notices shows "消息通知(3)"; a count of 0 shows the bare name.
                long unread = name.equals("消息通知") ? unreadNotices : name.equals("健康监测") ? unreadHealthCareNotices
                        : name.equals("健康宣教") ? unreadHealthNotices : 0;
                holder.setText(R.id.tv_module_name, unread > 0 ? name + "(" + unread + ")" : name);
                holder.setImageResource(R.id.iv_module_image, moduleData.getImageResourceId());
            }
        };
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                openModule(moduleDataList.get(position).getName());
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        mRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        mRecyclerView.setAdapter(adapter);
        tvMyArchives1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openModule("健康档案");
            }
        });
        tvMyArchives4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openModule("随访记录");
            }
        });
        tvMyArchives2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HealthDataManageActivity.startActivity(getActivity(), 0);
            }
        });
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                blueToothDatasClosed = true;
                llBlueToothDatas.setVisibility(View.GONE);
            }
        });
        // Every listener registered here is removed in onDestroyView. Adding one without removing
        // it there keeps this fragment reachable after its view is gone.
        BluetoothDataManage.getInstance().addIHbUpdateDataCallback(this);
        MyNotificationManager.getInstance().addSysNotificationEvent(unreadEvent);
        MyNotificationManager.getInstance().addHealthCareNotificationEvent(unreadEvent);
        MyNotificationManager.getInstance().addHealthNotificationEvent(unreadEvent);
        MyNotificationManager.getInstance().registerMyNotificationObserver(arrivalObserver, true);
        // Fills in the counts at once instead of waiting for the first change event. It needs the
        // adapter set above, or getAdapter() returns null.
        showUnreadCount();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        BluetoothDataManage.getInstance().removeIHbUpdateDataCallback(this);
        MyNotificationManager.getInstance().removeSysNotificationEvent(unreadEvent);
        MyNotificationManager.getInstance().removeHealthCareNotificationEvent(unreadEvent);
        MyNotificationManager.getInstance().removeHealthNotificationEvent(unreadEvent);
        // Passing false unregisters the observer registered with true in onInit.
        MyNotificationManager.getInstance().registerMyNotificationObserver(arrivalObserver, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloaded on every resume so returning from data entry shows the newest values.
        loadNewestHealthData();
    }

    /**
     * 健康数据栏：最新的血压、血糖
     */
    private void loadNewestHealthData() {
        // Errors are ignored, so the bar keeps its previous text when a request fails.
        RequestEntity requestEntity = new RequestEntity();
        OkHttpUtils.get().url(Contants.APIURL.GET_DATAS_LISTNEWESTBPANDBS.getUrl()).headers(requestEntity.getHeader()).build()
                .execute(new JsonCallBack<ResponseEntity<NewestBPAndBSBean>>() {
                    @Override
                    public void onError(Call call, Exception e, RequestCall requestCall) {
                    }

                    @Override
                    public void onResponse(ResponseEntity<NewestBPAndBSBean> response, RequestCall requestCall) {
                        NewestBPAndBSBean newest = response.getRstData();
                        // The reply can arrive after the view is destroyed, so it is dropped when
                        // getView() is null.
                        if (!response.isOK() || newest == null || getView() == null) {
                            return;
                        }
                        StringBuilder text = new StringBuilder();
                        // Only the first entry of each list is shown.
                        if (!newest.getBPList().isEmpty()) {
                            text.append("血压 ").append(newest.getBPList().get(0).getHigh()).append("/")
                                    .append(newest.getBPList().get(0).getLow()).append(" mmHg  ");
                        }
                        if (!newest.getBSList().isEmpty()) {
                            text.append("血糖 ").append(newest.getBSList().get(0).getBs()).append(" mmol/L");
                        }
                        // BP alone gives "血压 120/80 mmHg  " and trim removes the trailing spaces.
                        // BP with BS gives "血压 120/80 mmHg  血糖 5.6 mmol/L". If both lists are
                        // empty, the placeholder is shown.
                        tvHealthDatas.setText(text.length() > 0 ? text.toString().trim() : "暂无健康数据");
                    }
                });
    }

    /**
     * 消息通知、健康监测与健康宣教的未读数
     */
    private void showUnreadCount() {
        unreadNotices = MyNotificationManager.getInstance().queryUnreadNotificationCount();
        unreadHealthCareNotices = MyNotificationManager.getInstance().queryUnreadHealthCareCount();
        unreadHealthNotices = MyNotificationManager.getInstance().queryUnreadHealthNoticeCount();
        mRecyclerView.getAdapter().notifyDataSetChanged();
    }

    private final MyNotificationEvent unreadEvent = new MyNotificationEvent() {
        @Override
        public void onLastestMyNotificationChange(MyNotification mn) {
        }

        @Override
        public void onUnreadCountChange() {
            showUnreadCount();
        }
    };

    private final Observer<MyNotification> arrivalObserver = new Observer<MyNotification>() {
        @Override
        public void onEvent(MyNotification notification) {
            showUnreadCount();
        }
    };

    /**
     * 手环实时数据栏：连接后显示最新数据，断开后隐藏，关闭后到下次连接前不再显示
     */
    @Override
    public void refreshConnectStateCallback(CIMDevice cimDevice, int state) {
        // State 8 only clears the closed flag, so the next data update shows the bar again. State
        // 4 hides the bar but leaves the flag as it is.
        if (state == 8) {
            blueToothDatasClosed = false;
        } else if (state == 4) {
            llBlueToothDatas.setVisibility(View.GONE);
        }
    }

    @Override
    public void setConventionalData(CIMDevice cimDevice, BTDeviceDetailsBean bean) {
        // Once the user closes the bar, updates are skipped until the flag is cleared.
        if (blueToothDatasClosed) {
            return;
        }
        // A wear state of 0 shows only a text notice, but the bar is still made visible.
        if (bean.getWearState() == 0) {
            tvBlueToothDatas.setText("手环未佩戴");
        } else {
            tvBlueToothDatas.setText("心率 " + bean.getHeartRate() + "次/分  血氧 " + bean.getBloodOxygenSaturation()
                    + "%  呼吸率 " + bean.getRespiratoryRate() + "次/分  体温 " + bean.getTemperature() + "℃");
        }
        llBlueToothDatas.setVisibility(View.VISIBLE);
    }

    @Override
    public void setDevicePropertyCallBack(CIMDevice cimDevice, HbUpdateStateData hbUpdateStateData) {
    }

    /**
     * 广告栏：本地占位图片
     */
    private void setupBanner() {
        // The page count and the number of indicator points both come from this value and must
        // stay equal.
        final int count = 2;
        adViewpager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return count;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the page view itself, so identity is the match.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView imageView = new ImageView(container.getContext());
                imageView.setImageResource(R.drawable.banner_placeholder);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        for (int i = 0; i < count; i++) {
            ImageView point = new ImageView(getActivity());
            point.setImageResource(R.drawable.banner_point);
            // Padding is in pixels, not dp.
            point.setPadding(6, 0, 6, 0);
            adPoints.addView(point);
        }
    }

    private void addModule(String name, int imageResourceId) {
        ModuleData moduleData = new ModuleData();
        moduleData.setName(name);
        moduleData.setImageResourceId(imageResourceId);
        moduleDataList.add(moduleData);
    }

    private void initModuleData() {
        // Cleared first so that a repeated init does not duplicate the grid.
        moduleDataList.clear();
        // Insertion order is grid order: 20 modules in 4 columns fill 5 rows.
        addModule("家庭医生签约", R.drawable.ic_module);
        addModule("健康档案", R.drawable.ic_module);
        addModule("新建个人档案", R.drawable.ic_module);
        addModule("随访记录", R.drawable.ic_module);
        addModule("健康评估", R.drawable.ic_module);
        addModule("预约挂号", R.drawable.ic_module);
        addModule("医院列表", R.drawable.ic_module);
        addModule("常用语", R.drawable.ic_module);
        addModule("我的医生", R.drawable.ic_module);
        addModule("群组", R.drawable.ic_module);
        addModule("健康管理", R.drawable.ic_module);
        addModule("家庭组", R.drawable.ic_module);
        addModule("智能手环", R.drawable.ic_module);
        addModule("健康档案实名认证", R.drawable.ic_module);
        addModule("居民健康卡", R.drawable.ic_module);
        addModule("消息通知", R.drawable.ic_module);
        addModule("健康监测", R.drawable.ic_module);
        addModule("健康宣教", R.drawable.ic_module);
        addModule("健康资讯", R.drawable.ic_module);
        addModule("健康教育", R.drawable.ic_module);
    }

    private void openModule(String name) {
        // Keys are display names and must match those in initModuleData. An unknown name does
        // nothing.
        switch (name) {
            case "家庭医生签约":
                DoctorsGroupListForShowActivity.startActivity(getActivity());
                break;
            case "健康档案":
                CommonRequestUtil.makeHealthDocmentRquest(getActivity());
                break;
            case "新建个人档案":
                AddPersonalRecordActivity.startActivity(getActivity());
                break;
            case "随访记录":
                startActivity(new Intent(getActivity(), VisitHistoryActivity.class));
                break;
            case "健康评估":
                ConstitutionTestActivity.start(getActivity(), Arrays.asList(
                        evaluation("HA_TYPE_PHYSICAL_FITNESS_EVALUATION", "老年人体质测评"), evaluation("HA_TYPE_MORE", "更多")));
                break;
            case "预约挂号":
                startActivity(new Intent(getActivity(), AppointmentHospitalListActivity.class));
                break;
            case "医院列表":
                startActivity(new Intent(getActivity(), HospitalListActivity.class));
                break;
            case "常用语":
                startActivity(new Intent(getActivity(), CommonLanguageActivity.class));
                break;
            case "我的医生":
                ContactListActivity.startActivity(getActivity());
                break;
            case "群组":
                MyTeamListActivity.start(getActivity(), MyTeamListActivity.TYPE_ADVANCED_TEAM);
                break;
            case "健康管理":
                HealthDataManageActivity.startActivity(getActivity(), 0);
                break;
            case "家庭组":
                startActivity(new Intent(getActivity(), FamilyGroupListActivity.class));
                break;
            case "智能手环":
                startActivity(new Intent(getActivity(), BluetoothDeviceListActivity.class));
                break;
            case "健康档案实名认证":
                startActivity(new Intent(getActivity(), CertificationActivity.class));
                break;
            case "居民健康卡":
                // 与“我的”页同一入口：未实名认证时先引导去实名认证
                for (Fragment tab : getFragmentManager().getFragments()) {
                    if (tab instanceof MergedMeFragment) {
                        ((MergedMeFragment) tab).moduleClick(name);
                    }
                }
                break;
            case "消息通知":
                NotificationActivity.startActivity(getActivity(), 103);
                break;
            case "健康监测":
                NotificationActivity.startActivity(getActivity(), 102);
                break;
            case "健康宣教":
                startActivity(new Intent(getActivity(), HealthTeachActivity.class));
                break;
            case "健康资讯":
                startActivity(new Intent(getActivity(), HealthNewsListActivity.class));
                break;
            case "健康教育":
                startActivity(new Intent(getActivity(), HealthEducationActivity.class));
                break;
            default:
                break;
        }
    }

    /**
     * Key is the evaluation type and value is its display name.
     */
    private static GetEvaluationConfigBean evaluation(String key, String name) {
        GetEvaluationConfigBean bean = new GetEvaluationConfigBean();
        bean.setKey(key);
        bean.setValue(name);
        return bean;
    }
}
