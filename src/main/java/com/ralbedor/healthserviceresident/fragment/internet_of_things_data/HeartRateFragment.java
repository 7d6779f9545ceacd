/*
 * Shows heart rate data for either the logged-in user or a chosen family member: the newest single
 * reading, plus a trend chart over a day, week or month. onCreate registers this fragment with the
 * HealthDataManager singleton for member-change and load-more callbacks, and onDestroy removes
 * both. When a member is chosen, resMemberInfo stores the member's ids, sets which buttons are
 * enabled, then requests the newest reading and the chart range. Tab swipes and picker
 * confirmations update curTab or the per-tab date and call setInitLineChart. That method computes
 * a date range and sends the request, and the result goes out through
 * HealthDataManager.notifyHeartRateInfo together with a time label format. Returning from the
 * input or load-more activities repeats both requests.
 */
package com.ralbedor.healthserviceresident.fragment.internet_of_things_data;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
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
import com.ralbedor.healthserviceresident.activity.internet_of_things_data.ImputHeartRateActivity;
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
import com.ralbedor.healthserviceresident.vo.healthdata.HRData;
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
 * 功能：心率
 */
public class HeartRateFragment extends BasePagerFragment implements ViewPager.OnPageChangeListener, View.OnClickListener,
        HealthDataManager.ChangeFamilyMemberCallback, HealthDataManager.LoadMoreDataCallback {

    /**
     * Request codes for startActivityForResult. The same values are stored as view tags so onClick
     * can dispatch on them, so they must stay distinct.
     */
    private static final int ASK_DOCTOR = 1;
    private static final int INPUT_DATA = 2;
    private static final int CHOOSE_DATE = 3;
    private static final int LOAD_MOREDATA = 4;

    /**
     * Tab ids. onPageSelected maps pager positions 0, 1 and 2 to these in this order.
     */
    private static final int TAB_DAY = 100;
    private static final int TAB_WEEK = 101;
    private static final int TAB_MONTH = 102;

    /**
     * Starts as the week tab, matching viewPager.setCurrentItem(1) in initView.
     */
    public int curTab = TAB_WEEK;
    /**
     * Formats picked dates and today as yyyy-MM-dd strings, which setInitLineChart later splits on
     * "-".
     */
    private static SimpleDateFormat sf_yyyyMMdd = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Time label pattern sent with every notifyHeartRateInfo call. setInitLineChart rewrites it
     * before each request: "HH:mm" for day, "MM-dd HH:mm" for week and month.
     */
    private String formatter = "MM-dd";
    /**
     * Selected date per tab, null until the user picks one, and null is read as today. curWeek
     * holds the first day of the picked week in yyyy-MM-dd.
     */
    private String curDay = null;
    private String curWeek = null;
    private String curMonth = null;
    /**
     * Position last chosen in WeekPicker, passed back in so the picker reopens on it.
     */
    private int curWeekItemIndex = 0;
    /**
     * Insertion order fixes the tab order 日, 周, 月 as pager positions 0, 1, 2, which onPageSelected
     * relies on.
     */
    private LinkedHashMap<String, Fragment> titleFragmentMap = new LinkedHashMap<>();
    private MyFragmentPageAdapter pagerAdapter;
    private Fragment fragment1;
    private Fragment fragment2;
    private Fragment fragment3;

    private ScrollView rootView;
    private TextView tv_askDocdor;
    private TextView tv_input;
    private TextView tv_NoData;
    private TextView tv_recentMeasureType;
    private TextView tv_recentMeasureTime;
    private TextView tv_item;
    private TextView tv_value;
    private TextView tv_unit;
    private TextView tv_chooseDate;
    private LinearLayout llty_data;
    private LinearLayout no_data_layout;
    private TabLayout tabLayout;
    private CustomViewPager viewPager;
    private UserInfo userInfo;
    /**
     * Ids of the selected family member, empty until resMemberInfo sets them. They are only put
     * into the family URLs.
     */
    private String f_id = "";
    private String u_id = "";
    /**
     * Both start as the logged-in user's name. When memberName equals userName, the own-data URLs
     * and enabled buttons are used.
     */
    private String memberName="";
    private String userName="";

    public CustomViewPager getDateViewPager() {
        return viewPager;
    }

    /**
     * Called from onCreate before any view exists. It builds the three chart fragments and the
     * adapter, which initView needs before it can call setAdapter.
     */
    private void parseIntent() {
        userInfo = UserSession.getInstance().getUserInfo();
        if (userInfo != null){
            userName=userInfo.getName();
            memberName = userInfo.getName();
        }
        // Each chart fragment gets this fragment and its tab index, 0 to 2.
        fragment1 = ChartHRFragment.newInstance(this, 0);
        fragment2 = ChartHRFragment.newInstance(this, 1);
        fragment3 = ChartHRFragment.newInstance(this, 2);
        titleFragmentMap.put("日", fragment1);
        titleFragmentMap.put("周", fragment2);
        titleFragmentMap.put("月", fragment3);
        // The child fragment manager nests the chart pages inside this fragment.
        pagerAdapter = new MyFragmentPageAdapter(getChildFragmentManager(), titleFragmentMap);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both registrations are undone in onDestroy, so the singleton stops calling back once the
        // fragment is destroyed.
        HealthDataManager.getInstance().addChangeFamilyMemberCallback(this);
        HealthDataManager.getInstance().addLoadMoreDataCallback(this);
        parseIntent();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = (ScrollView) inflater.inflate(R.layout.fragment_heartrate, container, false);
        ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    //初始化控件
    private void initView() {
        // Both action buttons are children of askdoctor_layout. The ask-doctor button starts
        // hidden.
        tv_askDocdor = (TextView) rootView.findViewById(R.id.askdoctor_layout).findViewById(R.id.item_title);
        tv_input = (TextView) rootView.findViewById(R.id.askdoctor_layout).findViewById(R.id.item_title_two);
        tv_askDocdor.setText("问医生");
        tv_input.setText("输心率");
        tv_askDocdor.setVisibility(View.GONE);
        llty_data = (LinearLayout) rootView.findViewById(R.id.llty_data);
        no_data_layout = (LinearLayout) rootView.findViewById(R.id.no_data_layout);
        tv_NoData = (TextView) rootView.findViewById(R.id.empty_view);
        tv_NoData.setText(R.string.empty_HR);
        tv_recentMeasureType = (TextView) rootView.findViewById(R.id.measure_type_layout).findViewById(R.id.item_type);
        tv_recentMeasureTime = (TextView) rootView.findViewById(R.id.measure_type_layout).findViewById(R.id.item_time);
        tv_item = (TextView) rootView.findViewById(R.id.newest_data_layout).findViewById(R.id.tv_item);
        tv_value = (TextView) rootView.findViewById(R.id.newest_data_layout).findViewById(R.id.tv_value);
        tv_unit = (TextView) rootView.findViewById(R.id.newest_data_layout).findViewById(R.id.tv_unit);
        tv_item.setText("心率");
        tv_unit.setText("次/分");
        tv_chooseDate = (TextView) rootView.findViewById(R.id.choose_date_layout).findViewById(R.id.item_date);
        tabLayout = (TabLayout) rootView.findViewById(R.id.tab_with_viewpager_layout).findViewById(R.id.sliding_tabs);
        viewPager = (CustomViewPager) rootView.findViewById(R.id.tab_with_viewpager_layout).findViewById(R.id.viewpager);
        // Each clickable view carries its request code as a tag, and onClick parses the tag back
        // to an int.
        tv_askDocdor.setTag(ASK_DOCTOR);
        tv_input.setTag(INPUT_DATA);
        tv_chooseDate.setTag(CHOOSE_DATE);
        tv_askDocdor.setOnClickListener(this);
        tv_input.setOnClickListener(this);
        tv_chooseDate.setOnClickListener(this);
        viewPager.setAdapter(pagerAdapter);
        // The page change listener is added after this call, so the initial selection does not
        // trigger onPageSelected or a chart request.
        viewPager.setCurrentItem(1);
        viewPager.addOnPageChangeListener(this);
        tabLayout.setupWithViewPager(viewPager);//给TabLayout设置关联ViewPager
        // Posted so it runs after layout, when the tab views have sizes. resetHeight(1) sizes the
        // pager for the week page shown at start.
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                TabLayoutUtil.setUpIndicatorWidth(getContext(), tabLayout, 20, 20);
                viewPager.resetHeight(1);
            }
        });
    }

    /**
     * Ignored unless this fragment is the page the user can see, so only the visible data page
     * reacts to a member change. If any of u_id, f_id or the name is empty, the name falls back to
     * the logged-in user.
     */
    @Override
    public void resMemberInfo(String u_id, String f_id, String memberName) {
        if(!getUserVisibleHint()) return;
        this.u_id = u_id;
        this.f_id = f_id;
        this.memberName = memberName;
        // Example: u_id "" gives memberName = the user's own name, so the requests below use the
        // own-data URLs, not the family URLs.
        if (TextUtils.isEmpty(f_id) || TextUtils.isEmpty(u_id) || TextUtils.isEmpty(this.memberName)) {
            this.memberName = userInfo.getName();
        }
        // When messaging is off, only the ask-doctor button is greyed out, and the input button
        // keeps its current state.
        if (!Contants.IsCanSendMessage){
            tv_askDocdor.setEnabled(false);
            tv_askDocdor.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ask_doctor_gray, 0, 0);
        }else{
            // Data can be entered or asked about only for the user's own record. Any other member
            // gets both buttons disabled with grey icons.
            if(this.memberName.equals(userName)) {
                tv_askDocdor.setEnabled(true);
                tv_input.setEnabled(true);
                tv_askDocdor.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ask_doctor, 0, 0);
                tv_input.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.shuxueya, 0, 0);
            }else {
                tv_askDocdor.setEnabled(false);
                tv_input.setEnabled(false);
                tv_askDocdor.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ask_doctor_gray, 0, 0);
                tv_input.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.shuxueya_gray, 0, 0);
            }
        }
        // Both requests run at once, and each callback updates only its own part of the screen.
        GetNewestHeartRate();//心率最新数据
        setInitLineChart();//初始趋势图
    }

    @Override
    public void callLoadMoreActivity() {
        // Also ignored when not visible. It passes the current member so the list shows that same
        // person's data, and the result comes back to onActivityResult as LOAD_MOREDATA.
        if(!getUserVisibleHint()) return;
        LoadMoreDataActivity.fragmentStartForResult(this, LoadMoreDataActivity.HR_DATA, u_id, f_id, memberName, LOAD_MOREDATA);
    }

    @Override
    public void onClick(View v) {
        // Week uses the week picker, while day and month share the date picker.
        switch (Integer.parseInt(v.getTag().toString())) {
            case ASK_DOCTOR:
                startActivityForResult((new Intent(getActivity(), ContactsAcitivity.class)), ASK_DOCTOR);
                break;
            case INPUT_DATA:
                startActivityForResult((new Intent(getActivity(), ImputHeartRateActivity.class)), INPUT_DATA);
                break;
            case CHOOSE_DATE:
                if (curTab == TAB_WEEK)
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
        // Fits the pager height to the newly shown chart before the new range is requested.
        viewPager.resetHeight(position);
        switch (position) {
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
    public void onPageScrollStateChanged(int state) {
    }

    //日，月选择日期
    private void showDatePickerPopWindow() {
        // The month tab starts the picker from curMonth, and the day tab from curDay. If neither
        // was ever picked, it starts from today.
        String initDateStr = curDay;
        if (curTab == TAB_MONTH)
            initDateStr = curMonth;
        if (null == initDateStr)
            initDateStr = DateUtil.getNowDateYYYYMMDDString();
        final DatePicker picker = new DatePicker(getActivity(), initDateStr);
        // For months the day column is hidden, since only year and month matter.
        if (curTab == TAB_MONTH)
            picker.setDayVisibility(false);
        else
            picker.setDayVisibility(true);
        picker.setRightListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                picker.dismiss();
                picker.backgroundAlpha(1.0f);
                // The full yyyy-MM-dd is stored even for a month, and setInitLineChart only uses
                // its month.
                if (curTab == TAB_MONTH)
                    curMonth = sf_yyyyMMdd.format(picker.getPickedCalendar().getTime());
                else
                    curDay = sf_yyyyMMdd.format(picker.getPickedCalendar().getTime());
                setInitLineChart();
            }
        });
        picker.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    private void showWeekPickerPopWindow() {
        // Opens on the previously chosen week.
        final WeekPicker picker = new WeekPicker(getActivity(), curWeekItemIndex);
        picker.setSubmitListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                picker.dismiss();
                picker.backgroundAlpha(1.0f);
                // getWeekInterval gives "start——end" with dot-separated dates. The first part is
                // kept and dots become dashes, so "yyyy.MM.dd——yyyy.MM.dd" yields the start date
                // as "yyyy-MM-dd".
                curWeekItemIndex = picker.getCurrentItem();
                //截取周期的时间
                curWeek = picker.getWeekInterval().trim().split("——")[0].replace(".", "-");
                setInitLineChart();
            }
        });
        picker.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    /**
     * Asks for one record only ({count} = 1). The own URL is used when memberName equals userName,
     * otherwise the family URL with f_id and u_id filled in.
     */
    private void GetNewestHeartRate() {
        RequestEntity entity = new RequestEntity();
        String url = "";
        if (userName != null && memberName.equals(userName)) {
            url = Contants.APIURL.GET_DATAS_LISTNEWESTHEARTRATE.getUrl().replace("{count}", "1");
        } else {
            url = Contants.APIURL.GET_FAMILY_DATAS_LISTNEWESTHEARTRATE.getUrl()
                    .replace("{count}", "1")
                    .replace("{f_id}", f_id)
                    .replace("{u_id}", "" + u_id);
        }
        OkHttpUtils
                .get()
                .url(url)
                .headers(entity.getHeader())
                .build()
                .execute(new JsonCallBack<ResponseEntity<ArrayList<HRData>>>() {

                    // On failure it shows a toast and the placeholder "- -" values.
                    @Override
                    public void onError(Call call, Exception e, RequestCall unused) {
                        ToastUtil.showLongToast("服务器繁忙，请稍后尝试。");
                        updateRecentMeasureResult(null);
                    }

                    @Override
                    public void onResponse(ResponseEntity<ArrayList<HRData>> response, RequestCall unused) {
                        // An empty list switches to the no-data layout. A failed or null result
                        // shows dashes, and otherwise the first record is shown.
                        if (response.isOK() && response.getRstData() != null) {
                            if (response.getRstData().size() == 0) {
                                llty_data.setVisibility(View.GONE);
                                no_data_layout.setVisibility(View.VISIBLE);
                            } else {
                                updateRecentMeasureResult(response.getRstData().get(0));
                            }
                        } else {
                            updateRecentMeasureResult(null);
                        }
                    }
                });
    }

    /**
     * isAdded guards against a response that arrives after the fragment has left its activity,
     * when getResources would throw. Null input means no reading, shown as dashes.
     */
    private void updateRecentMeasureResult(HRData datas) {
        if (!isAdded()) {
            return;
        }
        llty_data.setVisibility(View.VISIBLE);
        no_data_layout.setVisibility(View.GONE);
        if (datas == null) {
            tv_recentMeasureType.setText("测量时间");
            tv_recentMeasureTime.setText("- -");
            tv_value.setText("- -");
        } else {
            // Source "自测" is labelled manual, and any other source is labelled device.
            tv_recentMeasureType.setText((datas.getDataSourse().trim().equals("自测")) ? "测量时间—手动" : "测量时间—设备");
            tv_recentMeasureTime.setText(datas.getTestTime());
            // A non-zero rank draws the value in red, and zero draws it in black.
            if (datas.getRank() != 0) {
                tv_value.setTextColor(getResources().getColor(R.color.red_item));
            } else {
                tv_value.setTextColor(getResources().getColor(R.color.color_black_111111));
            }
            tv_value.setText(datas.getHeartRate());
        }
    }

    /**
     * Reused across requests and cleared at the start of each callback, so it only ever holds the
     * latest range.
     */
    private ArrayList<HRData> list_Datas = new ArrayList<>();

    /**
     * Builds the range from startDate up to endDate, where endDate is the day after the last day
     * shown. Example for the day tab with day d: start = d, end = d + 1. For the week tab the
     * range runs from DateUtil's week start to the day after the week's last day. For the month
     * tab it runs from the first of the month to the first of the next month.
     */
    public void setInitLineChart() {
        String dateStr = "";
        String startDate = "";
        String endDate = "";
        String displayDate = "";
        switch (curTab) {
            case TAB_DAY:
                dateStr = curDay;
                if (dateStr == null) {
                    dateStr = sf_yyyyMMdd.format(new Date());
                }
                startDate = dateStr;
                endDate = DateUtil.getBackOrAddDate(DateUtil.stringToDateYYYYMMDD(dateStr), 1);
                formatter = "HH:mm";
                break;
            case TAB_WEEK:
                dateStr = curWeek;
                if (dateStr == null) {
                    dateStr = sf_yyyyMMdd.format(new Date());
                }
                Date date = DateUtil.stringToDateYYYYMMDD(dateStr);
                startDate = DateUtil.getStartDayOfWeekString(date);
                String endDateStr = DateUtil.getLastDayOfWeek(date);
                endDate = DateUtil.getBackOrAddDate(DateUtil.stringToDateYYYYMMDD(endDateStr), 1);
                // The week label is set here as "start-end" with dots inside each date. Day and
                // month labels are set after the switch from dateStr.
                tv_chooseDate.setText(startDate.replace("-", ".") + "-" + endDateStr.replace("-", "."));
                formatter = "MM-dd HH:mm";
                break;
            case TAB_MONTH:
                dateStr = curMonth;
                if (dateStr == null) {
                    dateStr = sf_yyyyMMdd.format(new Date());
                }
                startDate = sf_yyyyMMdd.format(DateUtil.getStartDayOfMonth(DateUtil.stringToDateYYYYMMDD(dateStr)));
                endDate = sf_yyyyMMdd.format(DateUtil.getStartDayOfNextMonth(DateUtil.stringToDateYYYYMMDD(dateStr)));
                formatter = "MM-dd HH:mm";
                break;
        }
        // dateStr is always yyyy-MM-dd here, so the split gives year, month and day. The month
        // label uses only the first two parts.
        String[] strs = dateStr.split("-");
        if (curTab == TAB_MONTH) {
            displayDate = strs[0] + "年" + strs[1] + "月";
            tv_chooseDate.setText(displayDate);
        } else if (curTab == TAB_DAY) {
            displayDate = strs[0] + "年" + strs[1] + "月" + strs[2] + "日";
            tv_chooseDate.setText(displayDate);

        }
        GetHeartRateByTime(startDate, endDate);
    }

    /**
     * Same own-versus-family choice as the newest-reading request, with {From} and {To} set to the
     * range from setInitLineChart.
     */
    private void GetHeartRateByTime(String startDate, String endDate) {
        RequestEntity entity = new RequestEntity();
        String url = "";
        if (userName != null && memberName.equals(userName)) {
            url = Contants.APIURL.GET_DATAS_LISTHEARTRATE.getUrl()
                    .replace("{From}", startDate)
                    .replace("{To}", endDate);
        } else {
            url = Contants.APIURL.GET_FAMILY_DATAS_LISTHEARTRATE.getUrl()
                    .replace("{From}", startDate)
                    .replace("{To}", endDate)
                    .replace("{f_id}", f_id)
                    .replace("{u_id}", "" + u_id);
        }
        OkHttpUtils
                .get()
                .url(url)
                .headers(entity.getHeader())
                .build()
                .execute(new JsonCallBack<ResponseEntity<ArrayList<HRData>>>() {

                    @Override
                    public void onError(Call call, Exception e, RequestCall unused) {
                        ToastUtil.showShortToast("服务器繁忙，请稍后尝试。");
                        // Clearing and sending null makes listeners get "no data" rather than the
                        // previous range.
                        list_Datas.clear();
                        HealthDataManager.getInstance().notifyHeartRateInfo(null, formatter);
                    }

                    @Override
                    public void onResponse(ResponseEntity<ArrayList<HRData>> response, RequestCall unused) {
                        list_Datas.clear();
                        if (response.isOK() && response.getRstData() != null) {
                            list_Datas.addAll(FormatData(response.getRstData()));
                        }
                        // An empty result is sent as null, not as an empty list, on both paths.
                        if (list_Datas.size() == 0) {
                            HealthDataManager.getInstance().notifyHeartRateInfo(null, formatter);
                        } else {
                            HealthDataManager.getInstance().notifyHeartRateInfo(list_Datas, formatter);
                        }
                    }
                });
    }

    /**
     * Reverses the server list in place and returns the same list object.
     */
    private ArrayList<HRData> FormatData(ArrayList<HRData> datas) {
        Collections.reverse(datas);
        return datas;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        HealthDataManager.getInstance().removeChangeFamilyMemberCallback(this);
        HealthDataManager.getInstance().removeLoadMoreDataCallback(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled result is dropped before data is read. ASK_DOCTOR reads the chosen contact
        // from the "contactData" extra.
        if (resultCode == Activity.RESULT_CANCELED) {
            return;
        }
        switch (requestCode) {
            case ASK_DOCTOR:
                SignServiceGroupMember contact = (SignServiceGroupMember) data.getSerializableExtra("contactData");
                if (contact != null) {
                    // Passes the scrolling root view and the contact's getImid() value to
                    // ScrollScreenShotAction and runs it.
                    new ScrollScreenShotAction(getActivity(), rootView, contact.getImid()).execute();
                }
                break;
            case INPUT_DATA:
                // After a new reading is entered, both the newest value and the current chart
                // range are fetched again.
                GetNewestHeartRate();
                setInitLineChart();
                break;
            case LOAD_MOREDATA:
                GetNewestHeartRate();
                setInitLineChart();
                break;

        }
    }
}
