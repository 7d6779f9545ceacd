/*
 * An Android screen that shows seven health-measurement tabs, from blood pressure to heart
 * spectrum, in a ViewPager linked to a TabLayout, and lets the user choose which family member's
 * data they show. onCreate reads the launch intent into f_id, u_id and memberName, builds the
 * fragments and the pager, then fetches the family group list from the server into
 * familyMemberses. The selected member is announced through the HealthDataManager singleton 500 ms
 * after onStart, on every page change, and whenever a member is picked from the popup. An empty
 * f_id is sent as three nulls, and onDestroy clears the callbacks registered with
 * HealthDataManager.
 */
package com.ralbedor.healthserviceresident.activity.internet_of_things_data;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hacker.okhttputil.OkHttpUtils;
import com.hacker.okhttputil.request.RequestCall;
import com.ralbedor.beichen.healthserviceresident.R;
import com.ralbedor.healthserviceresident.activity.CommonActivity;
import com.ralbedor.healthserviceresident.adapter.MyFragmentPageAdapter;
import com.ralbedor.healthserviceresident.comm.Contants;
import com.ralbedor.healthserviceresident.comm.UserSession;
import com.ralbedor.healthserviceresident.fragment.internet_of_things_data.BloodOxygenFragment;
import com.ralbedor.healthserviceresident.fragment.internet_of_things_data.BloodPressureFragment;
import com.ralbedor.healthserviceresident.fragment.internet_of_things_data.BloodSugarFragment;
import com.ralbedor.healthserviceresident.fragment.internet_of_things_data.HeartRateFragment;
import com.ralbedor.healthserviceresident.fragment.internet_of_things_data.HeartSpectrumFragment;
import com.ralbedor.healthserviceresident.fragment.internet_of_things_data.RespiratoryRateFragment;
import com.ralbedor.healthserviceresident.fragment.internet_of_things_data.TemperatureFragment;
import com.ralbedor.healthserviceresident.http.JsonCallBack;
import com.ralbedor.healthserviceresident.http.RequestEntity;
import com.ralbedor.healthserviceresident.http.ResponseEntity;
import com.ralbedor.healthserviceresident.utils.HealthDataManager;
import com.ralbedor.healthserviceresident.utils.ToastUtil;
import com.ralbedor.healthserviceresident.vo.FamilyMembers;
import com.ralbedor.healthserviceresident.vo.UserInfo;
import com.ralbedor.healthserviceresident.widget.popwindow.FamilyGroupPopWindow;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import okhttp3.Call;

/**
 * 健康数据管理
 */

public class HealthDataManageActivity extends CommonActivity implements ViewPager.OnPageChangeListener{
    @BindView(R.id.toolbar_title)
    TextView toolbar_title;
    @BindView(R.id.sliding_tabs)
    TabLayout tabLayout;
    @BindView(R.id.viewpager)
    ViewPager viewPager;
    @BindView(R.id.tv_name)
    TextView tvName;

    /**
     * Each tab fragment has its own field so onPageSelected can set its visibility hint directly;
     * these are the same instances that initView puts into titleFragmentMap.
     */
    private Fragment bloodPressureFragment;  // 血压
    private Fragment bloodSugarFragment;  //血糖
    private Fragment heartRateFragment;  //心率
    private Fragment bloodOxygenFragment;  //血氧
    private Fragment respiratoryRateFragment;  //呼吸率
    private Fragment temperatureFragment;  //体温
    /**
     * Holds the HeartSpectrumFragment created in initView, shown as the seventh tab at position 6.
     */
    private Fragment noiseFragment;  //心脏频谱

    private static final String TAG = "HealthDataManageActivit";
    /**
     * Intent extra keys written by the member overload of startActivity and read back in
     * parseIntent.
     */
    public static final String MEMBER_BEAN = "memberIDsBean";
    public static final String F_ID = "f_id";
    /**
     * A LinkedHashMap keeps the put order from initView; onPageSelected assumes positions 0 to 6
     * follow that same order, with 0 for blood pressure and 6 for heart spectrum.
     */
    private LinkedHashMap<String, Fragment> titleFragmentMap = new LinkedHashMap<>();
    private MyFragmentPageAdapter pagerAdapter;
    /**
     * Filled by getFamiliesConstitution and empty until that request succeeds; onClick will not
     * open the member popup while it is empty.
     */
    private ArrayList<FamilyMembers> familyMemberses = new ArrayList<>();//家庭组数据
    /**
     * The currently selected member; an empty or null f_id means no member is chosen and is
     * broadcast as all nulls.
     */
    public String f_id = "";
    public String u_id = "";
    public String memberName = "";
    /**
     * Initial tab index from the "data" extra; it stays 0 when the member overload is used,
     * because that overload sets no such extra.
     */
    private int currentItem = 0;
    private UserInfo userInfo = null;
    private Handler handler = new Handler();

    /**
     * Opens the screen on a given tab index. With FLAG_ACTIVITY_SINGLE_TOP, an instance already at
     * the top of the task receives the intent through onNewIntent instead of being created again.
     */
    public static void startActivity(Context context, int data) {
        Intent intent = new Intent(context, HealthDataManageActivity.class);
        intent.putExtra("data", data);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    public static void startActivity(Context context, FamilyMembers.MemberIDsBean memberIDsBean, String f_id) {
        Intent intent = new Intent(context, HealthDataManageActivity.class);
        intent.putExtra(MEMBER_BEAN, memberIDsBean);
        intent.putExtra(F_ID, f_id);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_health_data_manage);
        // Binding must come first, because parseIntent writes to toolbar_title and tvName.
        ButterKnife.bind(this);
        // parseIntent must set currentItem before initView passes it to setCurrentItem.
        parseIntent();
        initView();
        // The request is asynchronous, so until it returns, tapping the name shows the
        // no-family-group toast.
        getFamiliesConstitution();

    }

    @Override
    protected void onStart() {
        super.onStart();
        // The broadcast is posted 500 ms later instead of being sent at once, and it runs on every
        // onStart, so coming back to the screen sends the current member again.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // TextUtils.isEmpty treats null and "" alike, so a missing F_ID extra also leads
                // to the all-null notification.
                if (TextUtils.isEmpty(f_id)){
                    HealthDataManager.getInstance().notifyChangeFamilyMember(null, null, null);
                }else{
                    HealthDataManager.getInstance().notifyChangeFamilyMember(u_id, f_id, memberName);
                }
            }
        }, 500);

    }

    private void parseIntent() {
        Intent intentData = getIntent();
        // With no intent, the title and name label keep their layout defaults and currentItem
        // stays 0.
        if (intentData == null) {
            return;
        }
        toolbar_title.setText("健康管理");
        userInfo = UserSession.getInstance().getUserInfo();
        currentItem = intentData.getIntExtra("data", 0);
        // getStringExtra gives null when the extra is absent, which the later isEmpty checks
        // handle the same as an empty string.
        f_id = getIntent().getStringExtra(F_ID);
        FamilyMembers.MemberIDsBean memberIDsBean = (FamilyMembers.MemberIDsBean) getIntent().getSerializableExtra(MEMBER_BEAN);
        // u_id and memberName keep their empty defaults unless a member bean was passed.
        if (memberIDsBean != null) {
            u_id = memberIDsBean.getU_ID().toString();
            memberName = memberIDsBean.getU_NAME().toString();
            // The match is by display name only, so any member whose name equals the logged-in
            // user's name also gets a blank label.
            if (userInfo != null && userInfo.getName().equals(memberName)) {
                tvName.setText("");
            } else {
                tvName.setText(memberName);
            }
        } else {
            tvName.setText("");
        }
    }


    private void initView() {
        bloodPressureFragment = new BloodPressureFragment();
        bloodSugarFragment = new BloodSugarFragment();
        heartRateFragment = new HeartRateFragment();
        bloodOxygenFragment = new BloodOxygenFragment();
        respiratoryRateFragment = new RespiratoryRateFragment();
        temperatureFragment = new TemperatureFragment();
        noiseFragment = new HeartSpectrumFragment();
        titleFragmentMap.put("血压", bloodPressureFragment);
        titleFragmentMap.put("血糖", bloodSugarFragment);
        titleFragmentMap.put("心率", heartRateFragment);
        titleFragmentMap.put("血氧", bloodOxygenFragment);
        titleFragmentMap.put("呼吸率", respiratoryRateFragment);
        titleFragmentMap.put("体温", temperatureFragment);
        titleFragmentMap.put("心脏频谱", noiseFragment);
        pagerAdapter = new MyFragmentPageAdapter(getSupportFragmentManager(), titleFragmentMap);
        viewPager.setAdapter(pagerAdapter);

        // With seven pages and a limit of 6, every page stays created from any position; for
        // example, from position 0 pages 1 to 6 are all kept, so no tab fragment is torn down
        // while swiping.
        viewPager.setOffscreenPageLimit(6);
        // The current item is set before the listener is added, so the initial selection does not
        // trigger onPageSelected; the first broadcast comes from onStart instead.
        viewPager.setCurrentItem(currentItem);
        viewPager.addOnPageChangeListener(this);
        // TabLayout takes its tab labels from the adapter's page titles.
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Exactly one fragment gets true. For example, position 3 marks bloodOxygenFragment
        // visible and the other six hidden. A position outside 0 to 6 changes no hints.
        switch (position) {
            case 0:
                bloodPressureFragment.setUserVisibleHint(true);
                bloodSugarFragment.setUserVisibleHint(false);
                heartRateFragment.setUserVisibleHint(false);
                bloodOxygenFragment.setUserVisibleHint(false);
                respiratoryRateFragment.setUserVisibleHint(false);
                temperatureFragment.setUserVisibleHint(false);
                noiseFragment.setUserVisibleHint(false);
                break;
            case 1:
                bloodPressureFragment.setUserVisibleHint(false);
                bloodSugarFragment.setUserVisibleHint(true);
                heartRateFragment.setUserVisibleHint(false);
                bloodOxygenFragment.setUserVisibleHint(false);
                respiratoryRateFragment.setUserVisibleHint(false);
                temperatureFragment.setUserVisibleHint(false);
                noiseFragment.setUserVisibleHint(false);
                break;
            case 2:
                bloodPressureFragment.setUserVisibleHint(false);
                bloodSugarFragment.setUserVisibleHint(false);
                heartRateFragment.setUserVisibleHint(true);
                bloodOxygenFragment.setUserVisibleHint(false);
                respiratoryRateFragment.setUserVisibleHint(false);
                temperatureFragment.setUserVisibleHint(false);
                noiseFragment.setUserVisibleHint(false);
                break;
            case 3:
                bloodPressureFragment.setUserVisibleHint(false);
                bloodSugarFragment.setUserVisibleHint(false);
                heartRateFragment.setUserVisibleHint(false);
                bloodOxygenFragment.setUserVisibleHint(true);
                respiratoryRateFragment.setUserVisibleHint(false);
                temperatureFragment.setUserVisibleHint(false);
                noiseFragment.setUserVisibleHint(false);
                break;
            case 4:
                bloodPressureFragment.setUserVisibleHint(false);
                bloodSugarFragment.setUserVisibleHint(false);
                heartRateFragment.setUserVisibleHint(false);
                bloodOxygenFragment.setUserVisibleHint(false);
                respiratoryRateFragment.setUserVisibleHint(true);
                temperatureFragment.setUserVisibleHint(false);
                noiseFragment.setUserVisibleHint(false);
                break;
            case 5:
                bloodPressureFragment.setUserVisibleHint(false);
                bloodSugarFragment.setUserVisibleHint(false);
                heartRateFragment.setUserVisibleHint(false);
                bloodOxygenFragment.setUserVisibleHint(false);
                respiratoryRateFragment.setUserVisibleHint(false);
                temperatureFragment.setUserVisibleHint(true);
                noiseFragment.setUserVisibleHint(false);
                break;
            case 6:
                bloodPressureFragment.setUserVisibleHint(false);
                bloodSugarFragment.setUserVisibleHint(false);
                heartRateFragment.setUserVisibleHint(false);
                bloodOxygenFragment.setUserVisibleHint(false);
                respiratoryRateFragment.setUserVisibleHint(false);
                temperatureFragment.setUserVisibleHint(false);
                noiseFragment.setUserVisibleHint(true);
                break;
        }
        // The current member is broadcast again on every page change, using the same null rule as
        // onStart.
        if (TextUtils.isEmpty(f_id)){
            HealthDataManager.getInstance().notifyChangeFamilyMember(null, null, null);
        }else{
            HealthDataManager.getInstance().notifyChangeFamilyMember(u_id, f_id, memberName);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @OnClick({R.id.iv_back, R.id.tv_name})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                this.finish();
                break;
            case R.id.tv_name:
                // Shows a toast instead of the popup until the family list has loaded with at
                // least one entry.
                if (familyMemberses == null || familyMemberses.size() == 0) {
                    ToastUtil.showToast("暂未创建家庭组", 0);
                    return;
                }
                showSwitchMemberWindow();
                break;
        }
    }

    /**
     * 显示切换家庭成员popWindow
     */
    private void showSwitchMemberWindow() {
        FamilyGroupPopWindow familyGroupPopWindow = new FamilyGroupPopWindow(this, tvName, familyMemberses);
        familyGroupPopWindow.showPopupWindow();
        familyGroupPopWindow.setInterface(new FamilyGroupPopWindow.PopupwindowFamilyGroupInterface() {
            @Override
            public void listItemClick(int position, ArrayList<String> items, ArrayList<String[]> userids) {
                // Expects userids.get(position) to hold the user id at index 0 and the family id
                // at index 1, with the display name at the same position in items.
                if (items == null || userids == null) {
                    return;
                }
                u_id = userids.get(position)[0];
                f_id = userids.get(position)[1];
                memberName = items.get(position);
                // Uses the same rule as parseIntent: selecting the logged-in user blanks the
                // label.
                if (userInfo != null && userInfo.getName().equals(memberName)) {
                    tvName.setText("");
                } else {
                    tvName.setText(memberName);
                }
                // Unlike onStart and onPageSelected, this sends the picked values directly, with
                // no empty check on f_id.
                HealthDataManager.getInstance().notifyChangeFamilyMember(u_id, f_id, memberName);
            }
        });
    }

    /**
     * 获取家庭组成员
     */
    private void getFamiliesConstitution() {
        RequestEntity<Object> requestEntity = new RequestEntity<>();
        String url = Contants.APIURL.GET_FAMILY_CONSTITUTION.getUrl();
        // Headers come from a new RequestEntity. A failed request or a response without data
        // leaves the previous list unchanged.
        OkHttpUtils.get().url(url).headers(requestEntity.getHeader()).build().execute(new JsonCallBack<ResponseEntity<ArrayList<FamilyMembers>>>() {
            @Override
            public void onError(Call call, Exception e, RequestCall requestCall) {
                // A network or parsing failure only shows a toast; familyMemberses keeps whatever
                // it held before.
                ToastUtil.showLongToast("服务器繁忙，请稍后尝试。");
            }

            @Override
            public void onResponse(ResponseEntity<ArrayList<FamilyMembers>> response, RequestCall requestCall) {
                if (response.isOK()) {
                    if (response.getRstData() != null) {
                        // The contents are replaced in place instead of the field being
                        // reassigned, so the same list object stays in use for later popups.
                        familyMemberses.clear();
                        familyMemberses.addAll(response.getRstData());
                    }
                } else {
                    // A non-OK response is only logged with its error message; the user sees
                    // nothing, and the list is not cleared.
                    Log.w(TAG, "getFamiliesConstitution->onResponse: " + response.getErrorMsg());
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Callbacks registered with the HealthDataManager singleton, which lives beyond this
        // activity, are removed when the screen is destroyed.
        HealthDataManager.getInstance().clearAllCallback();
    }
}
