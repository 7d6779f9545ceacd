/*
 * Shows a person's blood pressure: a panel with the newest reading and a pager of day, week and
 * month charts. onCreate registers with HealthDataManager and builds the three chart fragments,
 * and onCreateView wires the views. When HealthDataManager reports a family member through
 * resMemberInfo, the fragment stores the member ids, enables or disables the buttons, then fetches
 * the newest reading and the chart data for the current range. Tab switches and date or week picks
 * store the choice in curTab, curDay, curWeek or curMonth and rerun setInitLineChart, which sends
 * the fetched list and an axis format back through HealthDataManager.notifyBloodPressureInfo. The
 * callbacks are unregistered in onDestroy.
 */
package com.ralbedor.healthserviceresident.fragment.internet_of_things_data;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.hacker.okhttputil.OkHttpUtils;
import com.hacker.okhttputil.builder.GetBuilder;
import com.hacker.okhttputil.request.RequestCall;
import com.ralbedor.beichen.healthserviceresident.R;
import com.ralbedor.healthserviceresident.activity.ContactsAcitivity;
import com.ralbedor.healthserviceresident.activity.internet_of_things_data.InputBloodPressureActivity;
import com.ralbedor.healthserviceresident.activity.internet_of_things_data.LoadMoreDataActivity;
import com.ralbedor.healthserviceresident.adapter.MyFragmentPageAdapter;
import com.ralbedor.healthserviceresident.comm.Contants;
import com.ralbedor.healthserviceresident.comm.ScrollScreenShotAction;
import com.ralbedor.healthserviceresident.comm.UserSession;
import com.ralbedor.healthserviceresident.fragment.BasePagerFragment;
import com.ralbedor.healthserviceresident.http.JsonCallBack;
import com.ralbedor.healthserviceresident.http.RequestEntity;
import com.ralbedor.healthserviceresident.http.ResponseEntity;
import com.ralbedor.healthserviceresident.utils.DateUtil;
import com.ralbedor.healthserviceresident.utils.HealthDataManager;
import com.ralbedor.healthserviceresident.utils.TabLayoutUtil;
import com.ralbedor.healthserviceresident.utils.ToastUtil;
import com.ralbedor.healthserviceresident.vo.UserInfo;
import com.ralbedor.healthserviceresident.vo.healthdata.BPData;
import com.ralbedor.healthserviceresident.vo.yuanyousign.SignServiceGroupMember;
import com.ralbedor.healthserviceresident.widget.CustomViewPager;
import com.ralbedor.healthserviceresident.widget.popwindow.DatePicker;
import com.ralbedor.healthserviceresident.widget.popwindow.WeekPicker;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;

import okhttp3.Call;

/**
 * 类描述：血压界面
 */
public class BloodPressureFragment extends BasePagerFragment implements ViewPager.OnPageChangeListener
                                               ,View.OnClickListener , HealthDataManager.ChangeFamilyMemberCallback, HealthDataManager.LoadMoreDataCallback{
    /**
     * These codes do two jobs: they are the view tags that onClick parses back to an int, and they
     * are the request codes matched in onActivityResult.
     */
    private static final int ASK_DOCTOR = 1;//问医生
    private static final int INPUT_DATA = 2;// 输入
    private static final int CHOOSE_DATE = 3;//选择日期
    private final static int LOAD_MOREDATA = 4;//加载更多数据
    /**
     * Tab ids are kept apart from pager positions; onPageSelected maps positions 0, 1 and 2 to
     * these values.
     */
    private static final int TAB_DAY = 100;
    private static final int TAB_WEEK = 101;
    private static final int TAB_MONTH = 102;
    /**
     * Starts on the week tab to match viewPager.setCurrentItem(1) in initView.
     */
    public int curTab = TAB_WEEK;//默认为周  大趋势
    private ScrollView rootView;
    private TextView tv_askDocdor; //问医生
    private TextView tv_input;//输入
    private TextView tv_chooseDate;//选择日期
    private TextView tv_recentMeasureType;//测量类型
    private TextView tv_recentMeasureTime;//最近测量时间
    private TextView tv_high;//收缩压
    private TextView tv_low;//舒张压
    private TextView tv_heartRate;//心率
    private CustomViewPager viewPager;
    /**
     * Gives callers access to the pager so they can work with it directly.
     */
    public CustomViewPager getDateViewPager() {
        return viewPager;
    }
    private TabLayout tabLayout;
    private Fragment fragment1,fragment2, fragment3;
    private MyFragmentPageAdapter pagerAdapter;
    /**
     * Overwritten in setInitLineChart on every load, "HH:mm" for the day tab and "MM-dd HH:mm" for
     * week and month, and sent with the data to notifyBloodPressureInfo.
     */
    private String formatter = "MM-dd";//用于标示时间轴显示格式 天 按小时 周按天 月 按天 月的按天 应该以本月的数据为准  再偏移
    /**
     * Produces the yyyy-MM-dd strings kept in curDay, curWeek and curMonth and placed in the
     * request URLs.
     */
    private static SimpleDateFormat sf_yyyyMMdd = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * A null value in any of these three fields means today's date is used.
     */
    private String curDay = null; //当前选择天
    private String curWeek = null; //当前选择周
    private String curMonth = null; //当前选择月
    /**
     * Remembered so the week picker reopens on the week chosen last time.
     */
    private int curWeekItemIndex = 0;//周选取弹出框当前item索引
    /**
     * A LinkedHashMap keeps insertion order, so the titles map to pager positions 0, 1 and 2 in
     * the order they were put.
     */
    private LinkedHashMap<String, Fragment> titleFragmentMap = new LinkedHashMap<>();//fragment列表
    /**请求member的ID*/
    private String f_id = "";//f_id
    /**请求member的ID*/
    private String u_id = "";//u_id
    /**要显示member的名字*/
    private String memberName = "";
    /**
     * Holds the logged-in user's name. memberName.equals(userName) decides whether the own-data or
     * the family-data endpoints are called.
     */
    private UserInfo userInfo;
    private String userName  = "";
    /**最近测量到的结果*/
    private LinearLayout llty_data, no_data_layout;//分别为新数据和无数据的父布局
    private TextView tv_NoData;//空数据时显示

    /**
     * Fragments need a public no-argument constructor so the system can recreate them.
     */
    public BloodPressureFragment() {
        // Required empty public constructor
    }

    /**
     * Reads the session user rather than an Intent, and builds the adapter. It runs in onCreate,
     * so pagerAdapter already exists when initView attaches it.
     */
    private void parseIntent() {
        userInfo = UserSession.getInstance().getUserInfo();
        if(userInfo!=null){
            userName = userInfo.getName();
            memberName = userInfo.getName();//m 默认为自己的名字
        }
        // 0,1,2 分别对应日、周、月图表
        fragment1 = ChartBPFragment.newInstance(this,0);
        // The index argument selects the chart range: 0 for day, 1 for week and 2 for month.
        fragment2 = ChartBPFragment.newInstance(this,1);
        fragment3 = ChartBPFragment.newInstance(this,2);

        // Put order fixes tab order, so these three calls must stay in day, week, month order.
        titleFragmentMap.put("日",fragment1);
        titleFragmentMap.put("周",fragment2);
        titleFragmentMap.put("月",fragment3);

        // Child fragment manager is used because the chart pages are nested inside this fragment.
        pagerAdapter = new MyFragmentPageAdapter(getChildFragmentManager(),titleFragmentMap);
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both registrations are removed in onDestroy. Without that, the manager would keep
        // calling a destroyed fragment.
        HealthDataManager.getInstance().addChangeFamilyMemberCallback(this);
        HealthDataManager.getInstance().addLoadMoreDataCallback(this);
        parseIntent();
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout root is cast directly, so fragment_blood_pressure must have a ScrollView as
        // its root.
        rootView = (ScrollView) inflater.inflate(
                R.layout.fragment_blood_pressure, container, false);
        ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    private void initView() {
        // Both action buttons come from the same included layout. The ask-doctor button is hidden
        // at once but stays wired.
        tv_askDocdor = (TextView) rootView.findViewById(R.id.askdoctor_layout).findViewById(R.id.item_title);
        tv_input = (TextView) rootView.findViewById(R.id.askdoctor_layout).findViewById(R.id.item_title_two);
        tv_askDocdor.setText("问医生");
        tv_askDocdor.setVisibility(View.GONE);
        tv_input.setText("输血压");
        tv_input.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.shuxueya, 0, 0);
        llty_data = (LinearLayout) rootView.findViewById(R.id.llty_data);
        no_data_layout = (LinearLayout) rootView.findViewById(R.id.no_data_layout);
        tv_NoData = (TextView) rootView.findViewById(R.id.empty_view);
        tv_NoData.setText(R.string.empty_BP);
        // Each field is found through its include container first, because the child ids are
        // reused across several includes.
        tv_recentMeasureType = (TextView) rootView.findViewById(R.id.measure_type_layout).findViewById(R.id.item_type);;
        tv_recentMeasureTime = (TextView) rootView.findViewById(R.id.measure_type_layout).findViewById(R.id.item_time);
        tv_high = (TextView) rootView.findViewById(R.id.newest_data_layout).findViewById(R.id.tv_my_archives1);
        tv_low = (TextView) rootView.findViewById(R.id.newest_data_layout).findViewById(R.id.tv_my_archives2);
        tv_heartRate = (TextView) rootView.findViewById(R.id.newest_data_layout).findViewById(R.id.tv_my_archives3);
        tv_chooseDate = (TextView) rootView.findViewById(R.id.choose_date_layout).findViewById(R.id.item_date);
        tabLayout = (TabLayout) rootView.findViewById(R.id.tab_with_viewpager_layout).findViewById(R.id.sliding_tabs);
        viewPager = (CustomViewPager) rootView.findViewById(R.id.tab_with_viewpager_layout).findViewById(R.id.viewpager);
        // 设置item的Tag
        tv_askDocdor.setTag(ASK_DOCTOR);
        tv_input.setTag(INPUT_DATA);
        tv_chooseDate.setTag(CHOOSE_DATE);
        // 设置item的点击时监听
        tv_askDocdor.setOnClickListener(this);
        tv_input.setOnClickListener(this);
        tv_chooseDate.setOnClickListener(this);

        viewPager.setAdapter(pagerAdapter);
        // Setting the item before adding the page listener means onPageSelected does not fire for
        // this first page. The first chart load therefore comes from resMemberInfo.
        viewPager.setCurrentItem(1);
        viewPager.addOnPageChangeListener(this);
        //需要注意的是：页卡标题集合的长度必需等于页卡视图集合的长度，不然会报错
        tabLayout.setupWithViewPager(viewPager);
        //对标签下的滑块宽度进行调整
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                //20,20为给indicator设置的左右padding的值
                TabLayoutUtil.setUpIndicatorWidth(getContext(),tabLayout,20,20);
                viewPager.resetHeight(1);
            }
        });
    }

    @Override
    public void resMemberInfo(String u_id,String f_id,String memberName) {
        // Other health-data pages also register with the manager, so a page that is not visible
        // ignores the member change.
        if (!getUserVisibleHint()) return;
        this.u_id = u_id;
        this.f_id = f_id;
        this.memberName = memberName;
        // If any id or the name is empty, memberName falls back to the logged-in user's name. It
        // then equals userName, so the own-data endpoints are used.
        if(TextUtils.isEmpty(f_id) || TextUtils.isEmpty(u_id) || TextUtils.isEmpty(this.memberName)){//当f_id为空的时候  没有家庭成员信息  所以默认为登录用户的名字
            this.memberName = userInfo.getName();
        }
        //会话是否禁用 控制家医是否可用
        if(!Contants.IsCanSendMessage){
            tv_askDocdor.setEnabled(false);
            tv_askDocdor.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ask_doctor_gray, 0, 0);
        }else{
            //当显示的memberName不是用户名的时候  禁用问医生和输血压
            if(this.memberName.equals(userName)) {
                tv_askDocdor.setEnabled(true);
                tv_input.setEnabled(true);
                tv_askDocdor.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ask_doctor, 0, 0);
                tv_input.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.shuxueya, 0, 0);
            }else{
                tv_askDocdor.setEnabled(false);
                tv_input.setEnabled(false);
                tv_askDocdor.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ask_doctor_gray, 0, 0);
                tv_input.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.shuxueya_gray, 0, 0);
            }
        }
        // Both requests read the u_id, f_id and memberName stored just above.
        GetNewestBloodPressure();
        setInitLineChart();
    }

    @Override
    public void callLoadMoreActivity() {
        // The same visibility guard applies, so only the page on screen opens the load-more
        // screen.
        if (!getUserVisibleHint())  return;
        LoadMoreDataActivity.fragmentStartForResult(this, LoadMoreDataActivity.BP_DATA, u_id, f_id, memberName, LOAD_MOREDATA);
    }

    @Override
    public void onClick(View view) {
            // The tag's string form is parsed, so only views given an int tag in initView may use
            // this listener.
            switch (Integer.parseInt(view.getTag().toString())) {
                case ASK_DOCTOR://问医生
                    startActivityForResult(new Intent(getActivity(), ContactsAcitivity.class), ASK_DOCTOR);
                    break;
                case INPUT_DATA://输血压
                    startActivityForResult(new Intent(getActivity(), InputBloodPressureActivity.class), INPUT_DATA);
                    break;
                case CHOOSE_DATE://选择日期
                    // The week tab uses the week picker. The day and month tabs share the date
                    // picker.
                    if(curTab == TAB_WEEK)
                        showWeekPickerPopWindow();
                    else
                        showDatePickerPopWindow();
                    break;
            }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // The pager height is resized to fit the selected chart page.
        viewPager.resetHeight(position);
        switch(position){
            case 0:
                curTab = TAB_DAY;
                break;
            case 1:
                curTab = TAB_WEEK;
                break;
            case 2:
                curTab = TAB_MONTH;
                break;
        }
        // The chart reloads with the date last stored for the newly selected tab.
        setInitLineChart();
    }


    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * The picker opens on the stored month or day, or on today when none has been picked.
     */
    private void showDatePickerPopWindow(){
        String dateStr = null;
        if(curTab == TAB_MONTH){
            dateStr = curMonth == null ? DateUtil.getNowDateYYYYMMDDString() : curMonth;
        }else{
            dateStr = curDay == null ? DateUtil.getNowDateYYYYMMDDString() : curDay;
        }
        final DatePicker picker = new DatePicker(getActivity(),dateStr);
        if(curTab == TAB_MONTH){
            // Hiding the day column makes the picker choose a month only.
            picker.setDayVisibility(false);
        }else{
            picker.setDayVisibility(true);
        }
        picker.setRightListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                picker.dismiss();
                picker.backgroundAlpha(1f);
                if(curTab == TAB_MONTH){
                    // The month tab stores a full yyyy-MM-dd date. setInitLineChart uses it only
                    // to find the first day of that month and of the next month.
                    curMonth = sf_yyyyMMdd.format(picker.getPickedCalendar().getTime());
                }else{
                    curDay = sf_yyyyMMdd.format(picker.getPickedCalendar().getTime());
                }
                setInitLineChart();
            }
        });
        //显示窗口
        picker.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    private void showWeekPickerPopWindow(){
        final WeekPicker picker = new WeekPicker(getActivity(),curWeekItemIndex);
        picker.setSubmitListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                picker.dismiss();
                picker.backgroundAlpha(1f);
                // The index is saved so the next picker opens on the same week.
                curWeekItemIndex = picker.getCurrentItem();
                String weekStr = picker.getWeekInterval();
                // The interval text is split on "——" and only the start date is kept. Its dots
                // become dashes, so "a.b.c——x.y.z" yields "a-b-c" in the yyyy-MM-dd form that
                // stringToDateYYYYMMDD parses.
                String str[] = weekStr.trim().split("——");
                curWeek  = str[0].replace(".","-");
                setInitLineChart();
            }
        });
        //显示窗口
        picker.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    /**
     * Asks for one record ({Count} set to 1), the newest reading, and shows it in the top panel.
     */
    private void GetNewestBloodPressure() {
        RequestEntity rqEntity = new RequestEntity();
        String url = "";
            // The own-data URL needs no ids. The family URL also fills {f_id} and {u_id}.
            if(userName!=null&& memberName.equals(userName)){
                url = Contants.APIURL.GET_DATAS_LISTNEWESTBPS.getUrl().replace("{Count}", "1");
            }else {
                url = Contants.APIURL.GET_FAMILY_DATAS_LISTNEWESTBPS.getUrl().replace("{Count}", "1")
                        .replace("{f_id}", f_id).replace("{u_id}", u_id + "");
            }

        // An async GET with the request headers. The callbacks update views, so the isAdded check
        // in updateRecentMeasureResult guards late replies.
        OkHttpUtils.get().url(url)// 添加头部
                .headers(rqEntity.getHeader()).build()// 创建Call
                .execute(new JsonCallBack<ResponseEntity<ArrayList<BPData>>>() {

                    @Override
                    public void onError(Call arg0, Exception exception, RequestCall requestCall) {
                        // After a failure, the panel shows dashes instead of stale values.
                        ToastUtil.showLongToast("服务器繁忙，请稍后尝试。");
                        updateRecentMeasureResult(null);
                    }

                    @Override
                    public void onResponse(ResponseEntity<ArrayList<BPData>> entity, RequestCall requestCall) {
                        // A successful empty list shows the no-data layout. A non-OK reply or null
                        // data shows the dash placeholders instead.
                        if(entity.isOK()&&entity.getRstData()!=null) {
                            if (entity.getRstData().size() == 0)
                            {
                                llty_data.setVisibility(View.GONE);
                                no_data_layout.setVisibility(View.VISIBLE);
                            } else {//更新最近血压操作
                                updateRecentMeasureResult(entity.getRstData().get(0));
                            }
                        }else{
                            updateRecentMeasureResult(null);
                        }
                    }
                });
    }
    /**更新最近测量血压结果*/
    private void updateRecentMeasureResult(BPData data) {
        // A reply can arrive after the fragment is detached, when getResources would throw, so
        // such replies are dropped.
        if (!isAdded()) {
            return;
        }
        // Even a null reading shows the data panel, filled with dashes.
        llty_data.setVisibility(View.VISIBLE);
        no_data_layout.setVisibility(View.GONE);
        // Each template has value1, value2 and value3 placeholders, replaced with the label, the
        // value and the unit. Html.fromHtml renders any markup in the template.
        String normalHigh = getResources().getString(R.string.measure_bp_normal_value);
        String normalLow =  getResources().getString(R.string.measure_bp_normal_value);
        String normalHeartRate = getResources().getString(R.string.measure_bp_normal_value);
        if(data==null){
            tv_recentMeasureType.setText("测量时间");//当测量类型为未设置的显示
            tv_recentMeasureTime.setText("- -");
            // Null data fills every value with "- -", keeping the mmHg and bpm units.
            String formatHigh = normalHigh.replace("value1", "收缩压").replace("value2", "- -").replace("value3", "mmHg");
            tv_high.setText(Html.fromHtml(formatHigh));
            String formatLow = normalLow.replace("value1", "舒张压").replace("value2", "- -").replace("value3", "mmHg");
            tv_low.setText(Html.fromHtml(formatLow));
            String formatHeartRate = normalHeartRate.replace("value1", "心率").replace("value2", "- -").replace("value3", "bpm");
            tv_heartRate.setText(Html.fromHtml(formatHeartRate));
        }else{
            // A source of "自测" is labelled manual. Any other source is labelled device.
            tv_recentMeasureType.setText(data.getSource().trim().equals("自测") ? "测量时间—手动" : "测量时间—设备");
            tv_recentMeasureTime.setText(data.getTestTime());

            // A BP rank other than "0" switches both the systolic and diastolic lines to the
            // abnormal template. The heart-rate line is ranked on its own.
            if (!data.getBPRank().trim().equals("0")) {//收缩压舒张压级别
                normalHigh = getResources().getString(R.string.measure_bp_abnormal_value);
                normalLow =  getResources().getString(R.string.measure_bp_abnormal_value);
            }
            if (!data.getHRRank().trim().equals("0")) {//心率级别
                normalHeartRate = getResources().getString(R.string.measure_bp_abnormal_value);
            }
            String formatHigh = normalHigh.replace("value1", "收缩压").replace("value2", data.getHigh() + "")
                    .replace("value3", "mmHg");
            tv_high.setText(Html.fromHtml(formatHigh));
            String formatLow = normalLow.replace("value1", "舒张压").replace("value2", data.getLow() + "")
                    .replace("value3", "mmHg");
            tv_low.setText(Html.fromHtml(formatLow));
            // An empty heart rate shows dashes instead of an empty value.
            String heartRate = TextUtils.isEmpty(data.getHeartRate()) ? "- -" : data.getHeartRate();
            String formatHeartRate = normalHeartRate.replace("value1", "心率").replace("value2", heartRate).replace("value3", "bpm");
            tv_heartRate.setText(Html.fromHtml(formatHeartRate));
        }
    }

    /**
     * Builds the request range for the current tab and updates the date label. Day: the chosen
     * day, with the end date from getBackOrAddDate(day, 1). Week: the week's first day, with the
     * end from getBackOrAddDate(last day, 1). Month: from the first day of the month to the first
     * day of the next month.
     */
    public void setInitLineChart(){
        String curDateStr = "";//选择天周月的变量
        String startDate = "";//开始/结束时间
        String endDate = "";
        switch (curTab){
            case TAB_DAY:
                curDateStr = curDay == null ? sf_yyyyMMdd.format(new Date()) : curDay;
                Date curDate = DateUtil.stringToDateYYYYMMDD(curDateStr);
                formatter = "HH:mm";
                startDate = curDateStr;
                endDate = DateUtil.getBackOrAddDate(curDate, 1);
                break;
            case TAB_WEEK:
                curDateStr = curWeek == null ? sf_yyyyMMdd.format(new Date()) : curWeek;
                Date curDate2 = DateUtil.stringToDateYYYYMMDD(curDateStr);
                formatter = "MM-dd HH:mm";
                String weekStart = DateUtil.getStartDayOfWeekString(curDate2);
                startDate = weekStart;
                String weekEnd = DateUtil.getLastDayOfWeek(curDate2);
                // The week label is set here from the computed week bounds. The day and month
                // labels are set after the switch from curDateStr.
                tv_chooseDate.setText(weekStart.replace("-", ".") + "-" + weekEnd.replace("-", "."));
                endDate = DateUtil.getBackOrAddDate(DateUtil.stringToDateYYYYMMDD(weekEnd), 1);
                break;
            case TAB_MONTH:
                curDateStr = curMonth == null ? sf_yyyyMMdd.format(new Date()) : curMonth;
                Date curDate3 = DateUtil.stringToDateYYYYMMDD(curDateStr);
                formatter = "MM-dd HH:mm";
                startDate = sf_yyyyMMdd.format(DateUtil.getStartDayOfMonth(curDate3));
                endDate = sf_yyyyMMdd.format(DateUtil.getStartDayOfNextMonth(curDate3));

                break;
        }
        // Splitting a yyyy-MM-dd string gives year, month and day in parts 0, 1 and 2 for the
        // label.
        String strs[] = curDateStr.split("-");
        if(curTab == TAB_MONTH){
            tv_chooseDate.setText(strs[0] + "年" + strs[1] + "月");
        }else if(curTab == TAB_DAY){
            tv_chooseDate.setText(strs[0] + "年" + strs[1] + "月" + strs[2] + "日");
        }
        // The range uses the same yyyy-MM-dd form that the URL placeholders expect.
        GetBloodPressureByTime(startDate, endDate);
    }

    /**按时间段  取测量结果*/
    private void GetBloodPressureByTime(String startDate, String endDate) {
        RequestEntity rqEntity = new RequestEntity();
        String url = "";
            // Picks the same own-versus-family endpoint as GetNewestBloodPressure and fills {From}
            // and {To}.
            if(userName!=null&& memberName.equals(userName)){
                url = Contants.APIURL.GET_DATAS_LISTBPS.getUrl().replace("{From}", startDate).replace("{To}", endDate);
            }else{
                url = Contants.APIURL.GET_FAMILY_DATAS_LISTBPS.getUrl().replace("{From}", startDate).replace("{To}", endDate)
                        .replace("{f_id}", f_id).replace("{u_id}", u_id + "");
            }

        OkHttpUtils.get().url(url)// 添加头部
                .headers(rqEntity.getHeader()).build()// 创建Call
                .execute(new JsonCallBack<ResponseEntity<ArrayList<BPData>>>() {
                    @Override
                    public void onError(Call arg0, Exception exception, RequestCall requestCall) {
                        ToastUtil.showLongToast("服务器繁忙，请稍后尝试。");
                        // Listeners receive null on failure, the same signal as an empty result.
                        list_Datas.clear();
                        HealthDataManager.getInstance().notifyBloodPressureInfo(null, formatter);
                    }

                    @Override
                    public void onResponse(ResponseEntity<ArrayList<BPData>> entity, RequestCall requestCall) {
                        list_Datas.clear();
                        if (entity.isOK()&&entity.getRstData() != null) {
                            list_Datas.addAll(FormatData(entity.getRstData()));
                        }
                        // An empty list is sent as null, so listeners treat "no data" and "error"
                        // the same way.
                        if (list_Datas.size() == 0)
                            HealthDataManager.getInstance().notifyBloodPressureInfo(null, formatter);
                        else
                            HealthDataManager.getInstance().notifyBloodPressureInfo(list_Datas, formatter);
                    }
                });
    }

    /**
     * The server returns records newest first. Reversing the list in place gives oldest first for
     * the chart. The argument itself is changed and returned.
     */
    private ArrayList<BPData> FormatData(ArrayList<BPData> bpDatas){
        //时间降序  转成时间升序
        Collections.reverse(bpDatas);
        return bpDatas;
    }

    /**
     * One list is reused for every request: it is cleared and refilled, and the same instance goes
     * to the manager each time.
     */
    private ArrayList<BPData> list_Datas  = new ArrayList<>();
    @Override
    public void onDestroy() {
        super.onDestroy();
        // These removals match the registrations made in onCreate.
        HealthDataManager.getInstance().removeChangeFamilyMemberCallback(this);
        HealthDataManager.getInstance().removeLoadMoreDataCallback(this);
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A resultCode of 0 is Activity.RESULT_CANCELED, so cancelled returns are ignored.
        if (resultCode != 0) {
            switch (requestCode) {
                 // Load-more falls through to the input case, and both refresh the newest reading
                 // and the current chart.
                 case LOAD_MOREDATA:// 加载更多数据
                case INPUT_DATA://输血压返回
                    GetNewestBloodPressure();
                    setInitLineChart();
                    break;
                case ASK_DOCTOR://问医生返回
                    // The chosen contact's IM id is passed with the scrolling root view to
                    // ScrollScreenShotAction. A null contact skips it.
                    SignServiceGroupMember smmInfo = (SignServiceGroupMember) data.getSerializableExtra("contactData");
                    if (smmInfo != null)
                        new ScrollScreenShotAction(getActivity(), rootView, smmInfo.getImid())
                                .execute();
                    break;
            }
        }
    }
}
