/*
 * Shows a family member's body temperature as the newest reading plus a day, week or month chart.
 * onCreate registers this fragment with HealthDataManager for member-change and load-more
 * callbacks and builds three ChartTPFragment pages; onCreateView wires the views and opens the
 * week page. When the member changes, resMemberInfo stores the ids, sets the ask-doctor button,
 * and fetches the newest reading and the chart range. Tab switches and picker confirmations update
 * curTab and the stored date for that tab, then setInitLineChart turns it into a start/end range
 * and fetches. Chart results go back to the pages through HealthDataManager.notifyTemperatureInfo
 * together with the axis pattern in formatter, and onDestroy removes both callbacks.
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
import com.hacker.okhttputil.builder.GetBuilder;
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
import com.ralbedor.healthserviceresident.vo.healthdata.TPData;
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
 * Acts as its own page-change, click and HealthDataManager callback listener, so one instance
 * holds all state shared between the pager, pickers and network responses.
 */
public class TemperatureFragment extends BasePagerFragment implements ViewPager.OnPageChangeListener, View.OnClickListener, HealthDataManager.ChangeFamilyMemberCallback, HealthDataManager.LoadMoreDataCallback {

    private ScrollView rootView;

    private TextView tv_recentMeasureType, tv_recentMeasureTime;
    private TextView tv_item, tv_value, tv_unit;

    private TabLayout tabLayout;
    private CustomViewPager viewPager;
    private TextView tv_chooseDate;
    /**
     * Time-axis pattern sent along with each chart result; setInitLineChart sets it to "HH:mm" for
     * the day tab and "MM-dd HH:mm" for week and month, so "MM-dd" only lasts until the first
     * range load.
     */
    private String formatter = "MM-dd";

    /**
     * These tab codes differ from the pager indexes 0 to 2, and onPageSelected translates one into
     * the other.
     */
    private static final int TAB_DAY = 100;
    private static final int TAB_WEEK = 101;
    private static final int TAB_MONTH = 102;

    private LinearLayout no_data_layout, llty_data;
    private TextView tv_askDocdor, tv_NoData;
    /**
     * ASK_DOCTOR is both a view tag read in onClick and a request code read in onActivityResult,
     * so it must stay distinct from CHOOSE_DATE and LOAD_MOREDATA.
     */
    private static final int ASK_DOCTOR = 1;

    private static final int CHOOSE_DATE = 3;

    private static final int LOAD_MOREDATA = 4;

    private MyFragmentPageAdapter pagerAdapter;

    private Fragment fragment1, fragment2, fragment3;

    /**
     * Starts as the week tab to match setCurrentItem(1) in initView.
     */
    public int curTab = TAB_WEEK;

    /**
     * Selected dates as yyyy-MM-dd strings, one per tab; null means today is used. curMonth keeps
     * a full date, but only its year and month affect the range.
     */
    private String curDay = null;
    private String curWeek = null;
    private String curMonth = null;

    /**
     * Insertion order is kept, so the day, week and month pages are listed in that order, matching
     * the indexes used in onPageSelected.
     */
    private LinkedHashMap<String, Fragment> titleFragmentMap = new LinkedHashMap<>();

    /**
     * Position last confirmed in the week picker, given back to it when it reopens.
     */
    private int curWeekItemIndex = 0;
    /**
     * Ids stay empty until resMemberInfo; userName is compared with memberName to choose the
     * user's own endpoints or the family-member endpoints.
     */
    private String f_id = "", u_id = "", memberName = "", userName = "";
    private UserInfo userInfo;
    /**
     * Reused buffer for chart points, cleared at the start of every range response.
     */
    private ArrayList<TPData> list_Datas = new ArrayList<>();

    /**
     * Returns the pager created in initView; it is null before onCreateView.
     */
    public CustomViewPager getDateViewPager() {
        return viewPager;
    }

    /**
     * Both names start as the logged-in user's, so requests target the user's own data until a
     * member change arrives.
     */
    private void parseIntent() {
        userInfo = UserSession.getInstance().getUserInfo();
        if (userInfo != null) {
            userName = userInfo.getName();
            memberName = userInfo.getName();
        }

        // Each chart page is created with this fragment and its page index 0, 1 or 2.
        fragment1 = ChartTPFragment.newInstance(this,0);
        fragment2 = ChartTPFragment.newInstance(this,1);
        fragment3 = ChartTPFragment.newInstance(this,2);

        titleFragmentMap.put("日", fragment1);
        titleFragmentMap.put("周", fragment2);
        titleFragmentMap.put("月", fragment3);

        // Child fragment manager is used because the chart pages are nested inside this fragment.
        pagerAdapter = new MyFragmentPageAdapter(getChildFragmentManager(), titleFragmentMap);

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before the views exist; resMemberInfo and callLoadMoreActivity return early
        // unless getUserVisibleHint is true.
        HealthDataManager.getInstance().addChangeFamilyMemberCallback(this);
        HealthDataManager.getInstance().addLoadMoreDataCallback(this);
        parseIntent();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = (ScrollView) inflater.inflate(R.layout.fragment_temperature, container, false);
        ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    private void initView() {
        // Several included layouts reuse the same child ids, so each view is found inside its
        // include container first.
        tv_askDocdor = (TextView) rootView.findViewById(R.id.askdoctor_layout).findViewById(R.id.item_title);
        TextView tv_askDocdor_two = (TextView) rootView.findViewById(R.id.askdoctor_layout).findViewById(R.id.item_title_two);
        tv_askDocdor.setText("问医生");
        tv_askDocdor_two.setVisibility(View.GONE);
        // The ask-doctor title is hidden but still gets a tag and click listener below.
        tv_askDocdor.setVisibility(View.GONE);
        llty_data = (LinearLayout) rootView.findViewById(R.id.llty_data);
        no_data_layout = (LinearLayout) rootView.findViewById(R.id.no_data_layout);
        tv_NoData = (TextView) rootView.findViewById(R.id.empty_view);
        tv_NoData.setText(R.string.empty_TP);

        tv_recentMeasureType = (TextView) rootView.findViewById(R.id.measure_type_layout).findViewById(R.id.item_type);
        tv_recentMeasureTime = (TextView) rootView.findViewById(R.id.measure_type_layout).findViewById(R.id.item_time);

        tv_item = (TextView) rootView.findViewById(R.id.newest_data_layout).findViewById(R.id.tv_item);
        tv_value = (TextView) rootView.findViewById(R.id.newest_data_layout).findViewById(R.id.tv_value);
        tv_unit = (TextView) rootView.findViewById(R.id.newest_data_layout).findViewById(R.id.tv_unit);

        tv_item.setText("体温");
        tv_unit.setText("℃");

        tv_chooseDate = (TextView) rootView.findViewById(R.id.choose_date_layout).findViewById(R.id.item_date);

        tabLayout = (TabLayout) rootView.findViewById(R.id.tab_with_viewpager_layout).findViewById(R.id.sliding_tabs);
        viewPager = (CustomViewPager) rootView.findViewById(R.id.tab_with_viewpager_layout).findViewById(R.id.viewpager);

        // Tags are read back in onClick through Integer.parseInt on their string form, so each
        // clickable view needs a numeric tag.
        tv_askDocdor.setTag(ASK_DOCTOR);
        tv_chooseDate.setTag(CHOOSE_DATE);

        tv_askDocdor.setOnClickListener(this);

        tv_chooseDate.setOnClickListener(this);

        viewPager.setAdapter(pagerAdapter);
        // The week page is selected before the listener is added, so onPageSelected does not fire
        // for it; curTab already says week.
        viewPager.setCurrentItem(1);
        viewPager.addOnPageChangeListener(this);

        tabLayout.setupWithViewPager(viewPager);
        // Posting waits until the TabLayout has been laid out before its indicator width is
        // adjusted and the pager is sized to the week page.
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                TabLayoutUtil.setUpIndicatorWidth(getContext(), tabLayout, 20, 20);
                viewPager.resetHeight(1);
            }
        });
    }

    @Override
    public void resMemberInfo(String u_id, String f_id, String memberName) {
        // Only the fragment whose page is visible reacts, so hidden sibling pages do not fire
        // requests.
        if (getUserVisibleHint() == false)
            return;
        this.u_id = u_id;
        this.f_id = f_id;
        this.memberName = memberName;
        // If any id or the name is empty, memberName falls back to the user's own name, which
        // makes later requests use the user's own endpoints.
        if (TextUtils.isEmpty(f_id) || TextUtils.isEmpty(u_id) || TextUtils.isEmpty(this.memberName)) {
            this.memberName = userInfo.getName();
        }


        // Asking a doctor is enabled only when messaging is allowed and the user is viewing their
        // own data; other cases show the gray icon.
        if (!Contants.IsCanSendMessage) {
            tv_askDocdor.setEnabled(false);
            tv_askDocdor.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ask_doctor_gray, 0, 0);
        } else {
            //判断是否自己查看自己的
            if (this.memberName.equals(userName)) {
                tv_askDocdor.setEnabled(true);
                tv_askDocdor.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ask_doctor, 0, 0);
            } else {
                tv_askDocdor.setEnabled(false);
                tv_askDocdor.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ask_doctor_gray, 0, 0);
            }
        }

        // Both requests run asynchronously and independently; neither waits for the other.
        GetNewestTemperature();
        setInitLineChart();
    }

    @Override
    public void callLoadMoreActivity() {
        if (getUserVisibleHint() == false)
            return;
        // Opens the full data list for the current member; its result comes back as LOAD_MOREDATA
        // and triggers a reload in onActivityResult.
        LoadMoreDataActivity.fragmentStartForResult(this, LoadMoreDataActivity.TP_DATA, u_id, f_id, memberName, LOAD_MOREDATA);
    }

    @Override
    public void onClick(View v) {
        int tag = Integer.parseInt(v.getTag().toString());
        switch (tag) {
            case ASK_DOCTOR: {
                startActivityForResult(new Intent(getActivity(), ContactsAcitivity.class), ASK_DOCTOR);
            }
            break;
            case CHOOSE_DATE: {
                // The week tab uses the week picker; day and month share the date picker, which
                // hides its day column for month.
                if (curTab == TAB_WEEK) {
                    showWeekPickerPopWindow();
                } else
                    showDatePickerPopWindow();
            }
            break;
            default:
                break;
        }
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int i) {
        // The pager height is reset for the selected page before the tab code is updated and that
        // tab's stored date is reloaded.
        viewPager.resetHeight(i);
        switch (i) {
            case 0: {
                curTab = TAB_DAY;
            }
            break;
            case 1: {
                curTab = TAB_WEEK;
            }
            break;
            case 2: {
                curTab = TAB_MONTH;
            }
            break;
            default:
                break;
        }

        setInitLineChart();
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    /**
     * One shared yyyy-MM-dd format is used for stored selections and for request range strings.
     */
    private static SimpleDateFormat sf_yyyyMMdd = new SimpleDateFormat("yyyy-MM-dd");

    private void showDatePickerPopWindow() {
        final DatePicker picker;
        if (curTab == TAB_MONTH) {
            // The picker opens on the last date chosen for the active tab, or today when none was
            // chosen.
            picker = new DatePicker(getActivity(), curMonth != null ? curMonth : DateUtil.getNowDateYYYYMMDDString());
        } else {
            picker = new DatePicker(getActivity(), curDay != null ? curDay : DateUtil.getNowDateYYYYMMDDString());
        }

        if (curTab == TAB_MONTH) {
            picker.setDayVisibility(false);
        } else
            picker.setDayVisibility(true);

        picker.setRightListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                picker.dismiss();
                picker.backgroundAlpha(1);
                // Only the active tab's field is written, so day and month keep separate
                // selections.
                if (curTab == TAB_MONTH) {
                    curMonth = sf_yyyyMMdd.format(picker.getPickedCalendar().getTime());
                } else
                    curDay = sf_yyyyMMdd.format(picker.getPickedCalendar().getTime());
                setInitLineChart();
            }
        });
        picker.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    private void showWeekPickerPopWindow() {
        final WeekPicker picker = new WeekPicker(getActivity(), curWeekItemIndex);
        picker.setSubmitListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                picker.dismiss();
                picker.backgroundAlpha(1);
                curWeekItemIndex = picker.getCurrentItem();
                String week = picker.getWeekInterval();
                // The week start is taken from the interval text: it is trimmed, split on "——",
                // the first part kept and dots turned into dashes, so "YYYY.MM.DD——YYYY.MM.DD"
                // becomes "YYYY-MM-DD".
                curWeek = week.trim().split("——")[0].replace(".", "-");
                setInitLineChart();
            }
        });
        picker.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    /**
     * Requests one newest reading, using the own-data URL when viewing oneself and otherwise the
     * family URL with f_id and u_id filled in.
     */
    private void GetNewestTemperature() {
        RequestEntity<String> requestEntity = new RequestEntity<>();
        String url = "";
        if (userName != null && memberName.equals(userName))
            url = Contants.APIURL.GET_DATAS_LISTNEWESTTEMPERTURE.getUrl().replace("{count}", "1");
        else
            url = Contants.APIURL.GET_FAMILY_DATAS_LISTNEWESTTEMPERTURE.getUrl().replace("{count}", "1").replace("{f_id}", this.f_id).replace("{u_id}", this.u_id + "");
        OkHttpUtils.get().url(url).headers(requestEntity.getHeader()).build()
                .execute(new JsonCallBack<ResponseEntity<ArrayList<TPData>>>() {
                    @Override
                    public void onError(Call call, Exception e, RequestCall requestCall) {
                        ToastUtil.showLongToast("服务器繁忙，请稍后尝试。");
                        updateRecentMeasureResult(null);
                    }

                    @Override
                    public void onResponse(ResponseEntity<ArrayList<TPData>> entity, RequestCall requestCall) {
                        // An empty list means no reading exists, so the data section is swapped
                        // for the empty message; a failed or non-OK reply shows placeholder dashes
                        // instead.
                        if (entity.isOK() && entity.getRstData() != null) {
                            if (entity.getRstData().size() == 0) {
                                llty_data.setVisibility(View.GONE);
                                no_data_layout.setVisibility(View.VISIBLE);
                            } else
                                updateRecentMeasureResult(entity.getRstData().get(0));
                        } else {
                            updateRecentMeasureResult(null);
                        }
                    }
                });

    }

    //更新最新数据信息
    private void updateRecentMeasureResult(TPData dataResult) {
        // Responses can arrive after the fragment is detached, when getResources would throw, so
        // they are dropped.
        if (!isAdded()) {
            return;
        }
        // The data section is shown again in case an earlier empty result hid it.
        llty_data.setVisibility(View.VISIBLE);
        no_data_layout.setVisibility(View.GONE);
        if (dataResult == null) {
            tv_recentMeasureType.setText("测量时间");
            tv_recentMeasureTime.setText("- -");
            tv_value.setText("- -");
            return;
        }

        // A source of "自测" is labeled manual, anything else device; a nonzero rank turns the value
        // red.
        tv_recentMeasureType.setText(dataResult.getDataSourse().trim().equals("自测")?"测量时间—手动":"测量时间—设备");
        tv_recentMeasureTime.setText(dataResult.getTestTime());
        if (dataResult.getRank() != 0)
            tv_value.setTextColor(getResources().getColor(R.color.red_item));
        else
            tv_value.setTextColor(getResources().getColor(R.color.color_black_111111));
        tv_value.setText(dataResult.getTempValue());
    }

    /**
     * Turns the active tab and its stored date into a start/end date pair: day runs from the
     * chosen day to getBackOrAddDate(day, 1); week runs from getStartDayOfWeekString to one day
     * after getLastDayOfWeek; month runs from the first of the month to the first of the next
     * month.
     */
    public void setInitLineChart() {
        String dateTime = "", endDate = "", startDate = "";
        switch (curTab) {
            case TAB_DAY:{
                dateTime = curDay!=null?curDay:sf_yyyyMMdd.format(new Date());
                Date dateFromStr = DateUtil.stringToDateYYYYMMDD(dateTime);
                formatter = "HH:mm";
                //获取这一天到后一天的24时
                endDate = DateUtil.getBackOrAddDate(dateFromStr,1);
                startDate = dateTime;
            }
            break;
            case TAB_WEEK:{
                dateTime = curWeek!=null?curWeek:sf_yyyyMMdd.format(new Date());
                Date dateFromStr = DateUtil.stringToDateYYYYMMDD(dateTime);
                formatter = "MM-dd HH:mm";
                //获取这周再取一天
                startDate = DateUtil.getStartDayOfWeekString(dateFromStr);
                String lastDayOfWeek = DateUtil.getLastDayOfWeek(dateFromStr);
                Date date1 = DateUtil.stringToDateYYYYMMDD(lastDayOfWeek);
                // The week label is set here from the start and last day with dots, because the
                // shared label code below covers only month and day.
                tv_chooseDate.setText(startDate.replace("-", ".") + "-" + lastDayOfWeek.replace("-", "."));
                endDate = DateUtil.getBackOrAddDate(date1,1);;
            }
            break;
            case TAB_MONTH:{
                dateTime = curMonth!=null?curMonth:sf_yyyyMMdd.format(new Date());
                Date dateFromStr = DateUtil.stringToDateYYYYMMDD(dateTime);
                formatter = "MM-dd HH:mm";
                //第一天
                startDate = sf_yyyyMMdd.format(DateUtil.getStartDayOfMonth(dateFromStr));
                //下月第一天
                endDate = sf_yyyyMMdd.format(DateUtil.getStartDayOfNextMonth(dateFromStr));
            }
            break;
            default:
                break;
        }

        // dateTime is yyyy-MM-dd, so splitting on "-" gives year, month and day parts, e.g.
        // "YYYY-MM-DD" gives the three pieces used in the label.
        String[] stringArray = dateTime.split("-");
        if (curTab == TAB_MONTH) {
            tv_chooseDate.setText(stringArray[0] + "年" + stringArray[1] + "月");
        } else if (curTab == TAB_DAY)
            tv_chooseDate.setText(stringArray[0] + "年" + stringArray[1] + "月" + stringArray[2] + "日");
        GetTemperatureByTime(startDate, endDate);
    }

    /**
     * Fills {From} and {To} in the URL and passes the result to the chart pages through
     * HealthDataManager rather than calling them directly.
     */
    private void GetTemperatureByTime(final String startTime, final String endTime) {
        RequestEntity<String> requestEntity = new RequestEntity<>();

        String url = "";
        if (userName != null && memberName.equals(userName))
            url = Contants.APIURL.GET_DATAS_LISTTEMPERTURE.getUrl().replace("{From}", startTime).replace("{To}", endTime);
        else
            url = Contants.APIURL.GET_FAMILY_DATAS_LISTTEMPERTURE.getUrl().replace("{From}", startTime).replace("{To}", endTime).replace("{f_id}", this.f_id).replace("{u_id}", this.u_id + "");
        OkHttpUtils.get().url(url).headers(requestEntity.getHeader()).build()
                .execute(new JsonCallBack<ResponseEntity<ArrayList<TPData>>>() {
                    @Override
                    public void onError(Call call, Exception e, RequestCall requestCall) {
                        ToastUtil.showShortToast("服务器繁忙，请稍后尝试。");
                        // The buffer is cleared on error and null is sent so the charts show no
                        // points instead of the previous range.
                        list_Datas.clear();
                        HealthDataManager.getInstance().notifyTemperatureInfo(null, formatter);
                    }

                    @Override
                    public void onResponse(ResponseEntity<ArrayList<TPData>> entity, RequestCall requestCall) {
                        list_Datas.clear();
                        if (entity.isOK() && entity.getRstData() != null) {
                            list_Datas.addAll(FormatData(entity.getRstData()));
                        }

                        // An empty result is sent as null, so the pages get a single no-data
                        // signal either way; otherwise the same list object is passed each time
                        // and is cleared at the start of the next response.
                        if (list_Datas.size() == 0)
                            HealthDataManager.getInstance().notifyTemperatureInfo(null, formatter);
                        else
                            HealthDataManager.getInstance().notifyTemperatureInfo(list_Datas, formatter);
                    }
                });
    }

    //格式化数据, 将降序转升序
    private ArrayList<TPData> FormatData(ArrayList<TPData> list) {
        // Reverses the server list in place and returns that same list, turning newest-first into
        // oldest-first for the chart.
        Collections.reverse(list);
        return list;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering stops HealthDataManager from calling back into a destroyed fragment.
        HealthDataManager.getInstance().removeChangeFamilyMemberCallback(this);
        HealthDataManager.getInstance().removeLoadMoreDataCallback(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored; any other result code is handled by request code.
        if (resultCode == Activity.RESULT_CANCELED)
            return;
        switch (requestCode) {
            case ASK_DOCTOR: {
                // A contact was picked, so a screenshot action runs with the scrolling root view
                // and the contact's getImid value.
                SignServiceGroupMember data1 = (SignServiceGroupMember) data.getSerializableExtra("contactData");
                if (data1 != null)
                    new ScrollScreenShotAction(getActivity(), rootView, data1.getImid()).execute();
            }
            break;
            case LOAD_MOREDATA: {
                // After the full-list screen returns, both the newest reading and the chart range
                // are fetched again.
                GetNewestTemperature();
                setInitLineChart();
            }
            break;
            default:
                break;
        }
    }
}
