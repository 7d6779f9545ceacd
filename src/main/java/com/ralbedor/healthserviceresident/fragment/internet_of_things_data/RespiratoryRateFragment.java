/*
 * Shows a person's respiratory-rate readings as a header with the newest value and a
 * day/week/month chart. Member changes and load-more requests arrive from HealthDataManager;
 * either one, a tab switch or a date pick leads to a server request whose URL depends on whether
 * the logged-in user or a family member is shown. Chart results are handed back to
 * HealthDataManager together with a time-label pattern chosen per tab. Shared fields (curTab,
 * curDay/curWeek/curMonth, memberName, u_id, f_id) carry the current selection between these
 * paths.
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
import com.ralbedor.healthserviceresident.vo.healthdata.RRData;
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

public class RespiratoryRateFragment extends BasePagerFragment implements ViewPager.OnPageChangeListener, View.OnClickListener, HealthDataManager.ChangeFamilyMemberCallback, HealthDataManager.LoadMoreDataCallback {

    /**
     * Tab codes kept in curTab; onPageSelected maps pager positions 0, 1 and 2 to day, week and
     * month.
     */
    private static final int TAB_DAY = 100;
    private static final int TAB_WEEK = 101;
    private static final int TAB_MONTH = 102;

    /**
     * Starts on the week tab to match viewPager.setCurrentItem(1) in initView.
     */
    public int curTab = TAB_WEEK;
    private ScrollView rootView;
    private Fragment fragment1, fragment2, fragment3;
    private MyFragmentPageAdapter pagerAdapter;
    /**
     * Time-label pattern set by setInitLineChart for each tab and sent with the chart data to
     * HealthDataManager.
     */
    private String formatter = "MM-dd";
    /**
     * 当前时间
     */
    private String curDay = null;
    /**
     * Week and month selections are stored as yyyy-MM-dd strings; null means use today. Day and
     * month picks are kept apart, so switching tabs keeps each one.
     */
    private String curWeek = null;
    private String curMonth = null;
    /**
     * Last item chosen in the week picker, so the picker reopens on the same week.
     */
    private int curWeekItemIndex = 0;

    /***保存flagMap**/
    private LinkedHashMap<String, Fragment> titleFragmentMap = new LinkedHashMap<>();
    /**
     * Family ids used only in the family URLs; they stay empty until resMemberInfo sets them.
     */
    private String f_id = "";
    private String u_id = "";
    private String memberName = "";
    private UserInfo userInfo;
    private String userName = "";
    /**
     * Shared formatter for every yyyy-MM-dd string the fragment builds or parses.
     */
    private static SimpleDateFormat sf_yyyyMMdd = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * These codes are both view tags read by onClick and request codes checked in
     * onActivityResult.
     */
    private static final int ASK_DOCTOR = 1;
    private static final int INPUT_DATA = 2;
    private static final int CHOOSE_DATE = 3;
    private static final int LOAD_MOREDATA = 4;
    private TextView tv_askDocdor;

    /**
     * Public getter for the chart pager created in initView.
     */
    public CustomViewPager getDateViewPager() {
        return viewPager;
    }

    private ArrayList<RRData> list_Datas = new ArrayList<>();
    private TextView tv_NoData;
    private LinearLayout llty_data;
    private LinearLayout no_data_layout;
    private TextView tv_chooseDate;
    private TextView tv_recentMeasureType;
    private TextView tv_recentMeasureTime;
    private TextView tv_item, tv_value, tv_unit;

    /**
     * Must run before onCreateView, because initView attaches the adapter built here. Both
     * userName and memberName start as the logged-in user's name, so the first requests use the
     * user's own endpoints.
     */
    private void parseIntent() {
        userInfo = UserSession.getInstance().getUserInfo();
        if (userInfo != null) {
            userName = userInfo.getName();
            memberName = userInfo.getName();
        }
        // Each chart page gets this fragment and an index equal to its pager position.
        fragment1 = ChartRRFragment.newInstance(this, 0);
        fragment2 = ChartRRFragment.newInstance(this, 1);
        fragment3 = ChartRRFragment.newInstance(this, 2);
        String strDay = "日";
        String strWeek = "周";
        String strMonth = "月";
        // The LinkedHashMap keeps insertion order, so the adapter receives day, week and month in
        // that order, matching the curTab mapping.
        titleFragmentMap.put(strDay, fragment1);
        titleFragmentMap.put(strWeek, fragment2);
        titleFragmentMap.put(strMonth, fragment3);
        pagerAdapter = new MyFragmentPageAdapter(getChildFragmentManager(), titleFragmentMap);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and removed in onDestroy, so the manager never holds this fragment after
        // it is destroyed.
        HealthDataManager.getInstance().addChangeFamilyMemberCallback(this);
        HealthDataManager.getInstance().addLoadMoreDataCallback(this);

        parseIntent();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root is cast to ScrollView and kept for the screenshot taken in onActivityResult.
        rootView = (ScrollView) inflater.inflate(R.layout.fragment_respiratory_rate, container, false);
        ButterKnife.bind(this, rootView);

        initView();
        return rootView;
    }

    private void initView() {

        // Several layouts reuse the same child ids, so each view is looked up inside its own
        // include container first.
        tv_askDocdor = (TextView) rootView.findViewById(R.id.askdoctor_layout).findViewById(R.id.item_title);
        TextView tv_inputData = (TextView) rootView.findViewById(R.id.askdoctor_layout).findViewById(R.id.item_title_two);
        tv_askDocdor.setText("问医生");
        tv_inputData.setVisibility(View.GONE);
        tv_askDocdor.setVisibility(View.GONE);

        llty_data = (LinearLayout) rootView.findViewById(R.id.llty_data);
        no_data_layout = (LinearLayout) rootView.findViewById(R.id.no_data_layout);

        tv_NoData = (TextView) rootView.findViewById(R.id.empty_view);
        tv_NoData.setText(R.string.empty_RR);

        tv_recentMeasureType = (TextView) rootView.findViewById(R.id.measure_type_layout).findViewById(R.id.item_type);
        tv_recentMeasureTime = (TextView) rootView.findViewById(R.id.measure_type_layout).findViewById(R.id.item_time);

        tv_item = (TextView) rootView.findViewById(R.id.newest_data_layout).findViewById(R.id.tv_item);
        tv_value = (TextView) rootView.findViewById(R.id.newest_data_layout).findViewById(R.id.tv_value);
        tv_unit = (TextView) rootView.findViewById(R.id.newest_data_layout).findViewById(R.id.tv_unit);
        tv_item.setText("呼吸率");
        tv_unit.setText("次/分");

        tv_chooseDate = (TextView) rootView.findViewById(R.id.choose_date_layout).findViewById(R.id.item_date);
        tabLayout = (TabLayout) rootView.findViewById(R.id.tab_with_viewpager_layout).findViewById(R.id.sliding_tabs);
        viewPager = (CustomViewPager) rootView.findViewById(R.id.tab_with_viewpager_layout).findViewById(R.id.viewpager);

        // onClick tells these views apart by their integer tag; only these two tags are set.
        tv_askDocdor.setTag(ASK_DOCTOR);
        tv_chooseDate.setTag(CHOOSE_DATE);

        tv_askDocdor.setOnClickListener(this);
        tv_chooseDate.setOnClickListener(this);

        // The adapter must be set before setupWithViewPager so the tabs take their titles from it.
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(1);// 初始化显示第二个页面
        viewPager.addOnPageChangeListener(this);

        //绑定
        tabLayout.setupWithViewPager(viewPager);

        // Posted so the indicator width and pager height are set after layout, when the tab views
        // have sizes.
        tabLayout.post(new Runnable() {

            @Override
            public void run() {
                /** 设置tabLayout下划线长度，更好的美观效果 */
                TabLayoutUtil.setUpIndicatorWidth(getContext(), tabLayout, 20, 20);
                viewPager.resetHeight(1);
            }
        });
    }

    private TabLayout tabLayout;
    private CustomViewPager viewPager;

    @Override
    public void resMemberInfo(String u_id, String f_id, String memberName) {
        // Any call while this fragment is not marked visible to the user is dropped, so the stored
        // member stays unchanged.
        if (!this.getUserVisibleHint())
            return;
        this.u_id = u_id;
        this.f_id = f_id;
        this.memberName = memberName;

        // If any of the three values is empty, memberName falls back to the user's own name. That
        // makes both request methods pick the user's own URLs.
        if (TextUtils.isEmpty(f_id) || TextUtils.isEmpty(u_id) || TextUtils.isEmpty(memberName))
            this.memberName = userInfo.getName();

        //判断权限并填充头部相关信息
        if (Contants.IsCanSendMessage) {
            // Ask-doctor is enabled only when messaging is allowed and the shown person is the
            // logged-in user; otherwise it gets the gray icon.
            if (this.memberName.equals(userName)) {
                tv_askDocdor.setEnabled(true);
                tv_askDocdor.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ask_doctor, 0, 0);
            } else {
                tv_askDocdor.setEnabled(false);
                tv_askDocdor.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ask_doctor_gray, 0, 0);
            }
        } else {
            tv_askDocdor.setEnabled(false);
            tv_askDocdor.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ask_doctor_gray, 0, 0);
        }


        // Reloads both the newest-reading header and the chart for the new member.
        GetNewestRespiratoryRate();
        setInitLineChart();
    }

    @Override
    public void callLoadMoreActivity() {
        // Same visibility rule as resMemberInfo; the stored member ids and name are passed to the
        // load-more screen.
        if (!this.getUserVisibleHint())
            return;
        LoadMoreDataActivity.fragmentStartForResult(this, LoadMoreDataActivity.RR_DATA, u_id, f_id, memberName, LOAD_MOREDATA);
    }

    @Override
    public void onClick(View view) {
        // Tags were set as Integers, so toString then parseInt gives back the code. A clicked view
        // without a tag would fail here.
        int tag = Integer.parseInt(view.getTag().toString());

        switch (tag) {
            case ASK_DOCTOR://问医生
                Intent intent = new Intent(getActivity(), ContactsAcitivity.class);
                startActivityForResult(intent, ASK_DOCTOR);
                break;
            case INPUT_DATA://录入数据
                break;
            case CHOOSE_DATE:
                // The week tab uses the week picker; day and month share the date picker.
                if (curTab == TAB_WEEK) {
                    showWeekPickerPopWindow();
                } else {
                    showDatePickerPopWindow();
                }
                break;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Resizes the pager to the new page before reloading the chart for that tab.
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

    private void showDatePickerPopWindow() {
        String date;
        //根据页签按照月和日期显示数据
        if (curTab == TAB_MONTH) {
            // The picker opens on the last pick for this tab, or today when nothing was picked.
            date = curMonth == null ? DateUtil.getNowDateYYYYMMDDString() : curMonth;
        } else {
            date = curDay == null ? DateUtil.getNowDateYYYYMMDDString() : curDay;
        }
        DatePicker picker = new DatePicker(getActivity(), date);
        // On the month tab the day column is hidden, since only year and month matter there.
        if (curTab == TAB_MONTH) {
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
                    // The full picked date is stored even for a month; setInitLineChart later
                    // moves it to the first day of that month.
                    curMonth = sf_yyyyMMdd.format(picker.getPickedCalendar().getTime());
                } else {
                    curDay = sf_yyyyMMdd.format(picker.getPickedCalendar().getTime());
                }
                setInitLineChart();
            }
        });
        picker.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }


    private void showWeekPickerPopWindow() {
        // Opens on the previously chosen week, not on the date last shown.
        WeekPicker picker = new WeekPicker(getActivity(), curWeekItemIndex);
        picker.setSubmitListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                picker.dismiss();
                picker.backgroundAlpha(1f);
                // Saved before reading the interval so the next opening starts on this item.
                curWeekItemIndex = picker.getCurrentItem();
                String weekInterval = picker.getWeekInterval().trim();
                // The text before the separator becomes curWeek, with dots changed to dashes,
                // because setInitLineChart parses it as yyyy-MM-dd.
                curWeek = weekInterval.split("——")[0].replace(".", "-");
                setInitLineChart();
            }
        });
        picker.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    private void GetNewestRespiratoryRate() {
        RequestEntity rq = new RequestEntity<String>();
        // Count is fixed at 1, so at most the newest record is asked for. The own URL is used when
        // memberName equals userName; otherwise f_id and u_id are filled in.
        String URL = userName != null && memberName.equals(userName) ?
                Contants.APIURL.GET_DATAS_LISTNEWESTBREATHRATE.getUrl().replace("{count}", "1") :
                Contants.APIURL.GET_FAMILY_DATAS_LISTNEWESTBREATHRATE.getUrl().replace("{count}", "1").replace("{f_id}",f_id).replace("{u_id}",u_id+"");

        OkHttpUtils.get().url(URL).headers(rq.getHeader()).build().execute(new JsonCallBack<ResponseEntity<ArrayList<RRData>>>() {
            @Override
            public void onError(Call call, Exception e, RequestCall requestCall) {
                // On failure the header shows dash placeholders rather than the previous member's
                // value.
                ToastUtil.showLongToast("服务器繁忙，请稍后尝试。");
                updateRecentMeasureResult(null);
            }

            @Override
            public void onResponse(ResponseEntity<ArrayList<RRData>> response, RequestCall requestCall) {

                if (response.isOK() && response.getRstData() != null) {
                    // An empty list shows the no-data layout. A non-empty list shows item 0, and a
                    // non-OK or null result shows placeholders.
                    if(response.getRstData().size() == 0) {
                        llty_data.setVisibility(View.GONE);
                        no_data_layout.setVisibility(View.VISIBLE);
                    }

                    else updateRecentMeasureResult(response.getRstData().get(0));
                } else updateRecentMeasureResult(null);
            }
        });
    }

    private void updateRecentMeasureResult(RRData newestRRData) {
        // Returns early when the fragment is no longer added, since getResources below needs an
        // attached fragment.
        if (!isAdded()) {
            return;
        }
        // Shows the data layout again, undoing the no-data state an earlier empty response may
        // have left.
        llty_data.setVisibility(View.VISIBLE);
        no_data_layout.setVisibility(View.GONE);
        if (newestRRData == null) {
            tv_recentMeasureType.setText("测量时间");
            tv_recentMeasureTime.setText("- -");
            tv_value.setText("- -");
        } else {
            // A source of exactly "自测" after trim is labelled manual; any other source is labelled
            // device.
            String signSource = newestRRData.getDataSourse().trim().equals("自测") ? "手动" : "设备";
            tv_recentMeasureType.setText("测量时间—" + signSource);
            tv_recentMeasureTime.setText(newestRRData.getTestTime());
            //异常页面颜色变化
            if (newestRRData.getRank() != 0) {
                // A nonzero rank marks an abnormal reading and turns the value red.
                tv_value.setTextColor(getResources().getColor(R.color.red_item));
            } else {
                tv_value.setTextColor(getResources().getColor(R.color.color_black_111111));
            }

            tv_value.setText(newestRRData.getBreathRate());
        }


    }

    public void setInitLineChart() {
        String From = "", To = "";
        switch (curTab) {
            case TAB_DAY:
                // The day range runs from the chosen day to the next day, one day long.
                From = curDay == null ? sf_yyyyMMdd.format(new Date()) : curDay;
                Date date = DateUtil.stringToDateYYYYMMDD(From);
                formatter = "HH:mm";

                // The day after From is the range end.
                To = DateUtil.getBackOrAddDate(date, +1);
                break;
            case TAB_WEEK:
                From = curWeek == null ? sf_yyyyMMdd.format(new Date()) : curWeek;
                Date date2 = DateUtil.stringToDateYYYYMMDD(From);
                formatter = "MM-dd HH:mm";

                // From moves to the week's first day; the label shows first to last day with dots.
                From = DateUtil.getStartDayOfWeekString(date2);
                tv_chooseDate.setText(From.replace("-", ".") + "-" + DateUtil.getLastDayOfWeek(date2).replace("-", "."));

                To = DateUtil.getLastDayOfWeek(date2);
                //然后再默认加上一天与服务器时间交互
                Date lastDay = DateUtil.stringToDateYYYYMMDD(To);
                // As the comment above says, the end is the week's last day plus one, so the
                // server gets the whole last day.
                To = DateUtil.getBackOrAddDate(lastDay, +1);

                break;
            case TAB_MONTH:
                From = curMonth == null ? sf_yyyyMMdd.format(new Date()) : curMonth;
                Date date3 = DateUtil.stringToDateYYYYMMDD(From);
                formatter = "MM-dd HH:mm";

                //月范围特殊，每月不定
                From = sf_yyyyMMdd.format(DateUtil.getStartDayOfMonth(date3));
                // The end is the next month's first day, so months of 28 to 31 days are all
                // covered.
                To = sf_yyyyMMdd.format(DateUtil.getStartDayOfNextMonth(date3));
                break;
        }

        // From is yyyy-MM-dd here, so the parts are year, month and day; the week label was
        // already set in its case.
        String[] tmps = From.split("-");
        if (curTab == TAB_MONTH) {
            tv_chooseDate.setText(tmps[0] + "年" + tmps[1] + "月");
        } else if (curTab == TAB_DAY) {
            tv_chooseDate.setText(tmps[0] + "年" + tmps[1] + "月" + tmps[2] + "日");
        }
        // Runs even when the tab did not change, so each date pick or member change refreshes the
        // chart.
        GetRespiratoryRateByTime(From, To);
    }


    private void GetRespiratoryRateByTime(String From, String To) {

        RequestEntity rq = new RequestEntity<String>();
        String URL = userName != null && memberName.equals(userName) ?
                Contants.APIURL.GET_DATAS_LISTBREATHRATE.getUrl().replace("{From}", From).replace("{To}", To) :
                Contants.APIURL.GET_FAMILY_DATAS_LISTBREATHRATE.getUrl().replace("{From}", From).replace("{To}", To).replace("{f_id}",f_id).replace("{u_id}",u_id+"");

        OkHttpUtils.get().url(URL).headers(rq.getHeader()).build().execute(new JsonCallBack<ResponseEntity<ArrayList<RRData>>>() {
            @Override
            public void onError(Call call, Exception e, RequestCall requestCall) {
                ToastUtil.showShortToast("服务器繁忙，请稍后尝试。");
                // On error the list is cleared and null is sent, so the chart shows no stale
                // points.
                list_Datas.clear();
                HealthDataManager.getInstance().notifyRespiratoryRateInfo(null, formatter);

            }

            @Override
            public void onResponse(ResponseEntity<ArrayList<RRData>> response, RequestCall requestCall) {
                // Cleared first so a failed or empty response never leaves the previous range's
                // points in place.
                list_Datas.clear();
                if (response.isOK() && response.getRstData() != null)
                    list_Datas.addAll(FormatData(response.getRstData()));
                // An empty result is sent as null rather than an empty list, the same as on error.
                if (list_Datas.size() == 0)
                    HealthDataManager.getInstance().notifyRespiratoryRateInfo(null, formatter);
                else
                    HealthDataManager.getInstance().notifyRespiratoryRateInfo(list_Datas, formatter);
            }
        });
    }

    private ArrayList<RRData> FormatData(ArrayList<RRData> oldList) {
        // Reverses the response list in place and returns that same list, so the chart gets the
        // records in the opposite order from the server.
        Collections.reverse(oldList);
        return oldList;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the two registrations in onCreate.
        HealthDataManager.getInstance().removeChangeFamilyMemberCallback(this);
        HealthDataManager.getInstance().removeLoadMoreDataCallback(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A canceled result is ignored. Any other result code goes on to the request-specific
        // handling below.
        if (resultCode == Activity.RESULT_CANCELED)
            return;
        switch (requestCode) {
            case ASK_DOCTOR:
                // 截图 发送
                SignServiceGroupMember contactData = (SignServiceGroupMember) data.getSerializableExtra("contactData");

                // Without a chosen contact nothing happens. Otherwise the scroll root is captured
                // and sent to that contact's getImid() id.
                if (contactData != null)
                    new ScrollScreenShotAction(getActivity(), rootView, contactData.getImid())
                            .execute();
                break;
            case LOAD_MOREDATA:
                // After the load-more screen returns, both the header and the chart reload for the
                // same member and range.
                GetNewestRespiratoryRate();
                setInitLineChart();
                break;
            default:
                break;
        }

    }
}
