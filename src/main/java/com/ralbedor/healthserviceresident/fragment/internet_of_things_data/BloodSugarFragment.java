/*
 * Shows one person's blood sugar: the newest reading at the top and a day, week or month chart
 * below. HealthDataManager picks the person through resMemberInfo, which stores u_id, f_id and
 * memberName, enables or greys the edit controls and then fetches the newest reading and the chart
 * data. setInitLineChart turns curTab and the picked curDay, curWeek or curMonth into a start and
 * end date. GetBloodSugarByTime loads that range and hands the list, with a time formatter, to
 * HealthDataManager.notifyBloodSugarInfo instead of to the chart pages directly. Results from the
 * input, load-more and contact screens trigger a refresh or a screenshot.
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
import com.hacker.okhttputil.request.RequestCall;
import com.ralbedor.beichen.healthserviceresident.R;
import com.ralbedor.healthserviceresident.activity.ContactsAcitivity;
import com.ralbedor.healthserviceresident.activity.internet_of_things_data.InputBloodSugarActivity;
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
import com.ralbedor.healthserviceresident.vo.healthdata.BSData;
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
 * 血糖Tab
 */
public class BloodSugarFragment extends BasePagerFragment implements ViewPager.OnPageChangeListener, View.OnClickListener, HealthDataManager.ChangeFamilyMemberCallback, HealthDataManager.LoadMoreDataCallback {

    /**
     * Logged-in user from UserSession. It may be null, which leaves userName and memberName as
     * empty strings.
     */
    private UserInfo userInfo;
    /**
     * These values are both view tags parsed in onClick and request codes for onActivityResult.
     * ASK_DOCTOR and INPUT_DATA serve as both, CHOOSE_DATE and MODIFY_SPAN serve only as tags, and
     * LOAD_MOREDATA serves only as a request code.
     */
    private final static int ASK_DOCTOR = 1;
    private final static int INPUT_DATA = 2;
    private final static int CHOOSE_DATE = 3;
    private final static int LOAD_MOREDATA = 4;
    private final static int MODIFY_SPAN=5;

    private ScrollView rootView;
    private TextView tv_recentMeasureType;//最近一次测量类型
    private TextView tv_recentMeasureTime;//最近一次测量时间
    private TextView tv_value;//血糖值
    private TextView tv_testSpan;//血糖测量点
    private TextView tv_chooseDate;//日期
    private TextView tv_askDocdor;//问医生
    private TextView tv_input;//血糖数值输入
    private TextView tv_NoData;
    private LinearLayout llty_data;
    private LinearLayout no_data_layout;

    private Fragment fragment1, fragment2, fragment3;
    private TabLayout tabLayout;
    private CustomViewPager viewPager;
    private MyFragmentPageAdapter pagerAdapter;

    /**
     * Tab ids are separate from pager positions. onPageSelected maps position 0, 1 and 2 onto
     * these ids.
     */
    private static final int TAB_DAY = 100;
    private static final int TAB_WEEK = 101;
    private static final int TAB_MONTH = 102;
    /**
     * Starts on week, matching viewPager.setCurrentItem(1) in initView.
     */
    public int curTab = TAB_WEEK;
    /**
     * Produces the yyyy-MM-dd strings sent in URLs and stored in curDay and curMonth.
     */
    private static SimpleDateFormat sf_yyyyMMdd = new SimpleDateFormat("yyyy-MM-dd");

    /**
     * setInitLineChart overwrites this: "HH:mm" for the day tab, "MM-dd HH:mm" for week and month.
     * The callbacks read it when a response arrives.
     */
    private String formatter = "MM-dd";
    /**
     * A null value means "today" in setInitLineChart. curDay and curMonth hold full yyyy-MM-dd
     * dates; curMonth only contributes its year and month.
     */
    private String curDay = null;
    private String curWeek = null;
    private String curMonth = null;
    /**
     * Reopens the week picker on the item last chosen.
     */
    private int curWeekItemIndex = 0;

    /**
     * Insertion order fixes the tab order 日, 周, 月 at pager positions 0, 1 and 2, which
     * onPageSelected relies on.
     */
    private LinkedHashMap<String, Fragment> titleFragmentMap = new LinkedHashMap<String, Fragment>();

    //家人相关信息
    private String f_id="";
    /**
     * Empty until resMemberInfo runs. When memberName equals userName the own-data URLs are used;
     * otherwise the family URLs are used, filled with f_id and u_id.
     */
    private String u_id="";
    private String memberName="";
    private String userName="";
    /**
     * Reused for every range request and cleared before each result is added.
     */
    private ArrayList<BSData> list_Datas = new ArrayList<>();
    /**
     * The newest reading from GetNewestBloodSugar, passed to the test-span picker. It is null
     * until a non-empty response arrives, and an empty response keeps the previous value.
     */
    private BSData cur_bsData;

    /**
     * Returns the pager set in initView, which is null before onCreateView.
     */
    public CustomViewPager getDateViewPager() {
        return viewPager;
    }

    /**
     * Reads no intent. It seeds both names with the logged-in user's name, so requests use
     * own-data URLs until a member is chosen. It then builds the three chart pages with indexes 0,
     * 1 and 2 and gives each a reference to this fragment.
     */
    private void parseIntent() {
        userInfo = UserSession.getInstance().getUserInfo();
        if (userInfo != null) {
            userName=userInfo.getName();
            memberName=userInfo.getName();
        }
        fragment1 = ChartBSFragment.newInstance(this, 0);
        fragment2 = ChartBSFragment.newInstance(this, 1);
        fragment3 = ChartBSFragment.newInstance(this, 2);
        titleFragmentMap.put("日", fragment1);
        titleFragmentMap.put("周", fragment2);
        titleFragmentMap.put("月", fragment3);
        pagerAdapter = new MyFragmentPageAdapter(getChildFragmentManager(), titleFragmentMap);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both registrations are undone in onDestroy.
        HealthDataManager.getInstance().addChangeFamilyMemberCallback(this);
        HealthDataManager.getInstance().addLoadMoreDataCallback(this);
        parseIntent();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root must be a ScrollView. It is also the view handed to ScrollScreenShotAction.
        rootView = (ScrollView) inflater.inflate(R.layout.fragment_blood_sugar, container, false);
        ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    private void initView() {
        // The included layouts reuse item ids, so each lookup goes through its container first.
        // The ask-doctor item is hidden here, although resMemberInfo still updates its state.
        tv_askDocdor = (TextView) (rootView.findViewById(R.id.askdoctor_layout).findViewById(R.id.item_title));
        tv_input = (TextView) (rootView.findViewById(R.id.askdoctor_layout).findViewById(R.id.item_title_two));
        tv_askDocdor.setText("问医生");
        tv_askDocdor.setVisibility(View.GONE);
        tv_input.setText("输血糖");
        tv_input.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.shuxueya, 0, 0);
        //overview
        llty_data = (LinearLayout) rootView.findViewById(R.id.llty_data);
        no_data_layout = (LinearLayout) rootView.findViewById(R.id.no_data_layout);
        tv_NoData = (TextView) rootView.findViewById(R.id.empty_view);
        tv_NoData.setText(R.string.empty_BS);
        tv_recentMeasureType = (TextView) (rootView.findViewById(R.id.measure_type_layout).findViewById(R.id.item_type));
        tv_recentMeasureTime = (TextView) (rootView.findViewById(R.id.measure_type_layout).findViewById(R.id.item_time));
        tv_value = (TextView) (rootView.findViewById(R.id.newest_data_layout).findViewById(R.id.tv_my_archives1));
        tv_testSpan = (TextView) (rootView.findViewById(R.id.newest_data_layout).findViewById(R.id.tv_my_archives3));

        tv_chooseDate = (TextView) (rootView.findViewById(R.id.choose_date_layout).findViewById(R.id.item_date));

        //血糖
        tabLayout = (TabLayout) (rootView.findViewById(R.id.tab_with_viewpager_layout).findViewById(R.id.sliding_tabs));
        viewPager = (CustomViewPager) (rootView.findViewById(R.id.tab_with_viewpager_layout).findViewById(R.id.viewpager));

        // onClick dispatches on these tags.
        tv_askDocdor.setTag(ASK_DOCTOR);
        tv_input.setTag(INPUT_DATA);
        tv_chooseDate.setTag(CHOOSE_DATE);
        tv_testSpan.setTag(MODIFY_SPAN);

        tv_askDocdor.setOnClickListener(this);
        tv_input.setOnClickListener(this);
        tv_chooseDate.setOnClickListener(this);
        tv_testSpan.setOnClickListener(this);
        viewPager.setAdapter(pagerAdapter);
        // Set before the page listener is added, so onPageSelected does not fire for this first
        // selection. The posted Runnable resets the height for page 1 itself.
        viewPager.setCurrentItem(1);
        viewPager.addOnPageChangeListener(this);
        tabLayout.setupWithViewPager(viewPager);
        //布局完成后设置指示器宽度并重置高度
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                TabLayoutUtil.setUpIndicatorWidth(getContext(), tabLayout, 20, 20);
                viewPager.resetHeight(1);
            }
        });
    }

    /**
     * 切换血糖测量时找到对应的成员信息
     */
    @Override
    public void resMemberInfo(String u_id, String f_id, String memberName) {
        // Ignored unless this fragment is the page currently visible to the user. Hidden tabs
        // therefore keep their member and send no requests.
        if(!getUserVisibleHint())
            return;
        this.u_id = u_id;
        this.f_id = f_id;
        this.memberName = memberName;
        // If either id or the name is empty, memberName falls back to the logged-in user's name,
        // which selects own-data URLs. For example, ("", "", "X") turns into the user's own data.
        if (TextUtils.isEmpty(f_id) || TextUtils.isEmpty(u_id) || TextUtils.isEmpty(this.memberName)) {
            this.memberName = userInfo.getName();
        }
        // With messaging disabled, only the ask-doctor item is greyed. The input and test-span
        // items keep whatever state they had before.
        if (!Contants.IsCanSendMessage) {
            tv_askDocdor.setEnabled(false);
            tv_askDocdor.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ask_doctor_gray, 0, 0);
        } else {
            // Input, ask-doctor and test-span editing are enabled only for the user's own data.
            // Other family members are shown read-only.
            if (this.memberName.equals(userName)) {
                //变为可点击
                tv_testSpan.setEnabled(true);
                tv_askDocdor.setEnabled(true);
                tv_input.setEnabled(true);
                {
                    tv_testSpan.setTextColor(getResources().getColor(R.color.color_black_111111));
                    tv_askDocdor.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ask_doctor, 0, 0);
                    tv_input.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.shuxueya, 0, 0);
                }
            } else {
                tv_testSpan.setEnabled(false);
                tv_askDocdor.setEnabled(false);
                tv_input.setEnabled(false);
                {
                    tv_testSpan.setTextColor(getResources().getColor(R.color.color_gray_b2b2b2));
                    tv_askDocdor.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ask_doctor_gray, 0, 0);
                    tv_input.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.shuxueya_gray, 0, 0);
                }

            }
        }
        // Called only after the member fields are set, because both requests read them to build
        // their URLs.
        GetNewestBloodSugar();
        setInitLineChart();
    }

    @Override
    public void callLoadMoreActivity() {
        // Same visibility guard as resMemberInfo. The current member ids go along, and the result
        // comes back as LOAD_MOREDATA.
        if(!getUserVisibleHint())
            return;
        LoadMoreDataActivity.fragmentStartForResult(BloodSugarFragment.this, LoadMoreDataActivity.BS_DATA, u_id, f_id, memberName, LOAD_MOREDATA);
    }

    @Override
    public void onClick(View v) {
        // Each clickable view gets an Integer tag in initView, read back here through toString.
        int tag = Integer.parseInt(v.getTag().toString());
        switch (tag) {
            case ASK_DOCTOR:
                startActivityForResult(new Intent(getActivity(), ContactsAcitivity.class), ASK_DOCTOR);
                break;
            case INPUT_DATA:
                startActivityForResult(new Intent(getActivity(), InputBloodSugarActivity.class), INPUT_DATA);
                break;
            case CHOOSE_DATE:
                // The week tab gets the week picker. Day and month share the date picker, with the
                // day column hidden for month.
                if(curTab==TAB_WEEK)
                    showWeekPickerPopWindow();
                else
                    showDatePickerPopWindow();
                break;
            case MODIFY_SPAN:
                // On success the picker callback reloads only the newest reading, not the chart.
                HealthDataManager.getInstance().showSugarPickerPopWindow(getActivity(),(TextView)v,cur_bsData,modifyTestSpanCallback);
                break;
        }
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int i) {
        // Any position other than 0, 1 or 2 leaves curTab unchanged. The chart is reloaded for the
        // new tab either way.
        viewPager.resetHeight(i);
        switch (i) {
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
        setInitLineChart();
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    /**
     * 修改测量点回调
     */
    private HealthDataManager.ModifyTestSpanCallback modifyTestSpanCallback=new HealthDataManager.ModifyTestSpanCallback() {
        @Override
        public void callback(boolean success) {
            if(success){
                GetNewestBloodSugar();
            }
        }
    };

    /**
     * 显示日期选择器
     */
    private void showDatePickerPopWindow() {
        // Starts from the last choice for this tab, or today if nothing was picked yet.
        String currentDate = null;
        if (curTab == TAB_MONTH) {
            currentDate = curMonth;
            if (currentDate == null) {
                currentDate = DateUtil.getNowDateYYYYMMDDString();
            }
        } else {
            currentDate = curDay;
            if (currentDate == null) {
                currentDate = DateUtil.getNowDateYYYYMMDDString();
            }
        }
        final DatePicker picker = new DatePicker(getActivity(), currentDate);
        if (curTab == TAB_MONTH) {
            //设置不显示天
            picker.setDayVisibility(false);
        } else {
            picker.setDayVisibility(true);
        }
        picker.setRightListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                picker.dismiss();
                picker.backgroundAlpha(1f);
                if (curTab == TAB_MONTH) {
                    // The month tab stores the full picked date. setInitLineChart later derives
                    // the month's first day and the next month's first day from it.
                    curMonth = sf_yyyyMMdd.format(picker.getPickedCalendar().getTime());
                } else {
                    curDay = sf_yyyyMMdd.format(picker.getPickedCalendar().getTime());
                }
                setInitLineChart();
            }
        });

        picker.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    /**
     * 日期选择器二
     */
    private void showWeekPickerPopWindow() {
        final WeekPicker picker = new WeekPicker(getActivity(), curWeekItemIndex);
        picker.setSubmitListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                picker.dismiss();
                picker.backgroundAlpha(1f);
                curWeekItemIndex = picker.getCurrentItem();
                // Keeps the text before "——" and swaps dots for dashes, so
                // "yyyy.MM.dd——yyyy.MM.dd" becomes "yyyy-MM-dd", the week's first day.
                curWeek = picker.getWeekInterval().trim().split("——")[0].replace(".", "-");
                setInitLineChart();
            }
        });
        picker.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    /**
     * 获取最新数据
     */
    private void GetNewestBloodSugar() {
        // Used here only for its request headers.
        RequestEntity<String> entity = new RequestEntity<String>();
        String url = null;
        // {Count} is set to 1, so only the single newest reading is requested. The same
        // own-versus-family URL choice appears in GetBloodSugarByTime.
        if(userName != null && memberName.equals(userName))
            url = Contants.APIURL.GET_DATAS_LISTNEWESTBSS.getUrl().replace("{Count}", "1");
        else
            url = Contants.APIURL.GET_FAMILY_DATAS_LISTNEWESTBSS.getUrl().replace("{Count}", "1").replace("{f_id}", f_id).replace("{u_id}","" + u_id);
        OkHttpUtils.get().url(url).headers(entity.getHeader()).build().execute(new JsonCallBack<ResponseEntity<ArrayList<BSData>>>() {
            @Override
            public void onError(Call call, Exception e, RequestCall requestCall) {
                // On failure a toast is shown and the placeholders are displayed.
                ToastUtil.showLongToast("服务器繁忙，请稍后尝试。");
                updateRecentMeasureResult(null);
            }

            @Override
            public void onResponse(ResponseEntity<ArrayList<BSData>> response, RequestCall requestCall) {
                if (response.isOK() && response.getRstData() != null) {
                    // An empty list switches to the no-data layout. A null body or a non-OK
                    // response shows the placeholders instead.
                    if(response.getRstData().size() == 0) {
                        llty_data.setVisibility(View.GONE);
                        no_data_layout.setVisibility(View.VISIBLE);
                    } else {
                        // The first element is taken as the newest, since at most one reading is
                        // asked for.
                        cur_bsData = response.getRstData().get(0);
                        updateRecentMeasureResult(cur_bsData);
                    }
                } else {
                    updateRecentMeasureResult(null);
                }
            }
        });
    }

    /**
     * 根据最新测量血糖值，对UI进行相关更新
     */
    private void updateRecentMeasureResult(BSData value) {
        // The response can arrive after the fragment is detached, and getResources would then
        // throw.
        if (!isAdded()) {
            return;
        }
        // The data layout is shown even for null, because null means "show placeholders", not "no
        // data".
        llty_data.setVisibility(View.VISIBLE);
        no_data_layout.setVisibility(View.GONE);
        // The string template contains value1, value2 and value3, which are replaced before being
        // rendered as HTML.
        String content = getResources().getString(R.string.measure_bs_normal_value);
        if (value == null) {
            tv_recentMeasureType.setText("测量时间");
            tv_recentMeasureTime.setText("- -");
            content = content.replace("value1", "血糖值").replace("value2", "- -").replace("value3", "mmol/L");
            tv_value.setText(Html.fromHtml(content));
            tv_testSpan.setText("- -");
        } else {
            // A source of "自测" is labelled manual; any other source is labelled device.
            tv_recentMeasureType.setText(value.getSource().trim().equals("自测") ? "测量时间—手动" : "测量时间—设备");
            tv_recentMeasureTime.setText(value.getTestTime());
            // A BSRank of "0" keeps the normal template; any other rank switches to the abnormal
            // template.
            if (!value.getBSRank().trim().equals("0")) {
                content = getResources().getString(R.string.measure_bs_abnormal_value);
            }
            content = content.replace("value1", "血糖值").replace("value2", "" + value.getBs()).replace("value3", "mmol/L");
            tv_value.setText(Html.fromHtml(content));
            // A missing test span is shown as R.string.random.
            String testSpan = value.getTestSpan() == null ? getString(R.string.random) : value.getTestSpan();
            tv_testSpan.setText(testSpan);
        }
    }

    /**
     * 根据所选时间间隔，重置图表
     */
    public void setInitLineChart() {
        // Builds a date range where the end date is exclusive. Day runs from the selected date to
        // the next day. Week runs from the start of the week to the day after its last day. Month
        // runs from the first day of the month to the first day of the next month. With curDay
        // null, the day tab asks for today through tomorrow.
        String selectedDate = "";
        String startDate_YYYYMMDD = "";
        String endDate_YYYYMMDD = "";
        Date currentDate = null;
        switch (curTab) {
            case TAB_DAY:
                selectedDate = curDay == null ? sf_yyyyMMdd.format(new Date()) : curDay;
                currentDate = DateUtil.stringToDateYYYYMMDD(selectedDate);
                startDate_YYYYMMDD = selectedDate;
                endDate_YYYYMMDD = DateUtil.getBackOrAddDate(currentDate, 1);
                formatter = "HH:mm";
                break;
            case TAB_WEEK:
                selectedDate = curWeek == null ? sf_yyyyMMdd.format(new Date()) : curWeek;
                currentDate = DateUtil.stringToDateYYYYMMDD(selectedDate);
                startDate_YYYYMMDD = DateUtil.getStartDayOfWeekString(currentDate);
                String lastDayOfWeek = DateUtil.getLastDayOfWeek(currentDate);
                // The week label is written here. The day and month labels are built below from
                // the selected date.
                tv_chooseDate.setText(startDate_YYYYMMDD.replace("-", ".") + "-" + lastDayOfWeek.replace("-", "."));
                endDate_YYYYMMDD = DateUtil.getBackOrAddDate(DateUtil.stringToDateYYYYMMDD(lastDayOfWeek), 1);
                formatter = "MM-dd HH:mm";
                break;
            case TAB_MONTH:
                selectedDate = curMonth == null ? sf_yyyyMMdd.format(new Date()) : curMonth;
                currentDate = DateUtil.stringToDateYYYYMMDD(selectedDate);
                startDate_YYYYMMDD = sf_yyyyMMdd.format(DateUtil.getStartDayOfMonth(currentDate));
                endDate_YYYYMMDD = sf_yyyyMMdd.format(DateUtil.getStartDayOfNextMonth(currentDate));
                formatter = "MM-dd HH:mm";
                break;
            default:
                break;
        }
        // Splitting a yyyy-MM-dd string gives [year, month, day]. The month label uses the first
        // two parts and the day label uses all three.
        String[] dateStr = selectedDate.split("-");
        if (curTab == TAB_MONTH) {
            String date = dateStr[0] + "年" + dateStr[1] + "月";
            tv_chooseDate.setText(date);
        } else if (curTab == TAB_DAY) {
            String date = dateStr[0] + "年" + dateStr[1] + "月" + dateStr[2] + "日";
            tv_chooseDate.setText(date);
        }
        GetBloodSugarByTime(startDate_YYYYMMDD, endDate_YYYYMMDD);
    }

    /**
     * 请求某段时间的血糖数据
     */
    private void GetBloodSugarByTime(String from, String to) {
        RequestEntity<String> entity = new RequestEntity<String>();
        String url=null;
        // The family URL also fills in f_id and u_id from the last resMemberInfo call.
        if(userName != null && memberName.equals(userName))
            url = Contants.APIURL.GET_DATAS_LISTBSS.getUrl().replace("{From}", from).replace("{To}", to);
        else
            url = Contants.APIURL.GET_FAMILY_DATAS_LISTBSS.getUrl().replace("{From}", from).replace("{To}", to).replace("{f_id}", f_id).replace("{u_id}","" + u_id);
        OkHttpUtils.get().url(url).headers(entity.getHeader()).build().execute(new JsonCallBack<ResponseEntity<ArrayList<BSData>>>() {
            @Override
            public void onError(Call call, Exception e, RequestCall requestCall) {
                ToastUtil.showLongToast("服务器繁忙，请稍后尝试。");
                // On error, the chart receives null just as it does for an empty result.
                list_Datas.clear();
                HealthDataManager.getInstance().notifyBloodSugarInfo(null, formatter);
            }

            @Override
            public void onResponse(ResponseEntity<ArrayList<BSData>> response, RequestCall requestCall) {
                // Cleared first so that stale points never mix with a new range. Both an empty
                // list and a failed response are sent as null rather than as an empty list.
                list_Datas.clear();
                if (response.isOK() && response.getRstData() != null)
                    list_Datas.addAll(FormatData(response.getRstData()));
                if (list_Datas.size() == 0)
                    HealthDataManager.getInstance().notifyBloodSugarInfo(null, formatter);
                else
                    HealthDataManager.getInstance().notifyBloodSugarInfo(list_Datas, formatter);
            }
        });
    }

    /**
     * 反转数据列表
     */
    private ArrayList<BSData> FormatData(ArrayList<BSData> oldDatas) {
        // Reverses the response list in place and returns that same list, not a copy.
        Collections.reverse(oldDatas);
        return oldDatas;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters so that the manager stops calling this fragment after it is destroyed.
        HealthDataManager.getInstance().removeChangeFamilyMemberCallback(this);
        HealthDataManager.getInstance().removeLoadMoreDataCallback(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 0 is Activity.RESULT_CANCELED, so cancelled screens are ignored.
        if (resultCode == 0)
            return;
        switch (requestCode) {
            case ASK_DOCTOR:
                // If a contact was chosen, a ScrollScreenShotAction is built from the scroll view
                // and that member's imid and then executed.
                SignServiceGroupMember member = (SignServiceGroupMember) data.getSerializableExtra("contactData");
                if (member != null) {
                    ScrollScreenShotAction screenShot = new ScrollScreenShotAction(getActivity(), rootView, member.getImid());
                    screenShot.execute();
                }
                break;
            case INPUT_DATA:
            // A new entry or a return from the load-more screen can change the data, so both the
            // newest reading and the current chart range are reloaded.
            case LOAD_MOREDATA:
                GetNewestBloodSugar();
                setInitLineChart();
                break;
            default:
                break;
        }
    }
}
