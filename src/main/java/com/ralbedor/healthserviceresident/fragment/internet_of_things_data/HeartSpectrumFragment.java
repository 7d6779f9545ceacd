/*
 * Shows heart-spectrum noise readings for the logged-in user or a chosen family member, as a
 * latest-measurement summary above a day, week and month tabbed chart. HealthDataManager drives
 * it: a member change reaches resMemberInfo, which stores the ids, fetches the newest record, then
 * works out the date range for the current tab and fetches the records in that range. Those
 * records go to the chart fragments through notifyHeartSpectrumInfo, together with a time-axis
 * pattern. Page changes and date pickers update curTab, curDay, curWeek or curMonth and rerun
 * setInitLineChart; onCreate registers the manager callbacks and onDestroy removes them.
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
import com.ralbedor.healthserviceresident.vo.healthdata.NoiseData;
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

public class HeartSpectrumFragment extends BasePagerFragment implements ViewPager.OnPageChangeListener, View.OnClickListener, HealthDataManager.ChangeFamilyMemberCallback, HealthDataManager.LoadMoreDataCallback {
    /**
     * Values for curTab; onPageSelected maps pager positions 0, 1 and 2 to day, week and month,
     * and the week default matches the pager starting on item 1.
     */
    private static final int TAB_DAY = 100;
    private static final int TAB_WEEK = 101;
    private static final int TAB_MONTH = 102;
    /**
     * ASK_DOCTOR and CHOOSE_DATE double as view tags read in onClick, while ASK_DOCTOR and
     * LOAD_MOREDATA are the request codes checked in onActivityResult.
     */
    private static final int ASK_DOCTOR = 1;
    private static final int INPUT_DATA = 2;
    private static final int CHOOSE_DATE = 3;
    private static final int LOAD_MOREDATA = 4;
    private TextView tv_askDocdor;
    private TextView tv_input;
    private TextView tv_recentMeasureTime;
    private TextView tv_recentMeasureType;
    private TextView tv_chooseDate;
    private TextView tv_heartRateNoise;
    private TextView tv_valveNoise;
    private TextView tv_coronaryArteryNoise;
    private LinearLayout llty_data;
    private LinearLayout no_data_layout;
    private ScrollView rootView;
    /**
     * Writes picked dates and today's date as yyyy-MM-dd text, which setInitLineChart later splits
     * on '-' into year, month and day for the label.
     */
    private static final SimpleDateFormat sf_yyyyMMdd = new SimpleDateFormat("yyyy-MM-dd");
    private CustomViewPager viewPager;
    private TabLayout tabLayout;
    private TextView tv_NoData;
    private Fragment fragment1;
    private Fragment fragment2;
    private Fragment fragment3;
    private MyFragmentPageAdapter pagerAdapter;
    public int curTab = TAB_WEEK;
    /**
     * Time-axis pattern sent to the charts with each data set; setInitLineChart sets it to "HH:mm"
     * for the day tab and "MM-dd HH:mm" for week and month.
     */
    private String formatter = "MM-dd";
    /**
     * A null curDay, curWeek or curMonth means the range is built around today; each holds a
     * yyyy-MM-dd date inside the chosen day, week or month.
     */
    private String curDay = null;
    private String curWeek = null;
    private String curMonth = null;
    /**
     * Picker row last chosen, so the week picker reopens on the previous selection.
     */
    private int curWeekItemIndex = 0;
    /**
     * Insertion order fixes the tab order day, week, month, which must match positions 0 to 2 used
     * by onPageSelected and resetHeight.
     */
    private LinkedHashMap<String, Fragment> titleFragmentMap = new LinkedHashMap<>();
    private UserInfo userInfo;
    /**
     * Stay empty until resMemberInfo supplies them; they are substituted into the family-data
     * URLs.
     */
    private String f_id = "";
    private String u_id = "";
    private String memberName = "";
    private String userName = "";
    /**
     * Reused buffer for the range query, cleared at the start of each response or error.
     */
    private ArrayList<NoiseData> list_Datas = new ArrayList<>();

    public CustomViewPager getDateViewPager() {
        return viewPager;
    }

    /**
     * Reads the session user rather than an Intent, and builds the three chart pages and their
     * adapter; it must run before initView, which installs pagerAdapter on the pager.
     */
    private void parseIntent() {
        userInfo = UserSession.getInstance().getUserInfo();
        if (userInfo != null) {
            userName = userInfo.getName();
            // With memberName equal to userName, requests go to the user's own endpoints until a
            // family member is chosen.
            memberName = userInfo.getName();
        }
        fragment1 = ChartNoiseFragment.newInstance(this, 0);
        fragment2 = ChartNoiseFragment.newInstance(this, 1);
        fragment3 = ChartNoiseFragment.newInstance(this, 2);
        titleFragmentMap.put("日", fragment1);
        titleFragmentMap.put("周", fragment2);
        titleFragmentMap.put("月", fragment3);
        pagerAdapter = new MyFragmentPageAdapter(getChildFragmentManager(), titleFragmentMap);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        HealthDataManager.getInstance().addChangeFamilyMemberCallback(this);
        HealthDataManager.getInstance().addLoadMoreDataCallback(this);
        // Runs after registration, so the adapter exists before onCreateView, which follows
        // onCreate.
        parseIntent();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = (ScrollView) inflater.inflate(R.layout.fragment_heart_spectrum, container, false);
        ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    private void initView() {
        // The ask-doctor and input buttons come from a shared header layout and start hidden.
        tv_askDocdor = (TextView) rootView.findViewById(R.id.askdoctor_layout).findViewById(R.id.item_title);
        TextView tv_input = (TextView) rootView.findViewById(R.id.askdoctor_layout).findViewById(R.id.item_title_two);
        tv_askDocdor.setText("问医生");
        tv_askDocdor.setVisibility(View.GONE);
        tv_input.setVisibility(View.GONE);
        llty_data = (LinearLayout) rootView.findViewById(R.id.llty_data);
        no_data_layout = (LinearLayout) rootView.findViewById(R.id.no_data_layout);
        tv_NoData = (TextView) rootView.findViewById(R.id.empty_view);
        tv_NoData.setText(R.string.empty_Noise);
        tv_recentMeasureType = (TextView) rootView.findViewById(R.id.measure_type_layout).findViewById(R.id.item_type);
        tv_recentMeasureTime = (TextView) rootView.findViewById(R.id.measure_type_layout).findViewById(R.id.item_time);
        tv_heartRateNoise = (TextView) rootView.findViewById(R.id.newest_data_layout).findViewById(R.id.tv_my_archives1);
        tv_valveNoise = (TextView) rootView.findViewById(R.id.newest_data_layout).findViewById(R.id.tv_my_archives2);
        tv_coronaryArteryNoise = (TextView) rootView.findViewById(R.id.newest_data_layout).findViewById(R.id.tv_my_archives3);
        tv_chooseDate = (TextView) rootView.findViewById(R.id.choose_date_layout).findViewById(R.id.item_date);
        tabLayout = (TabLayout) rootView.findViewById(R.id.tab_with_viewpager_layout).findViewById(R.id.sliding_tabs);
        viewPager = (CustomViewPager) rootView.findViewById(R.id.tab_with_viewpager_layout).findViewById(R.id.viewpager);
        tv_askDocdor.setTag(ASK_DOCTOR);
        tv_chooseDate.setTag(CHOOSE_DATE);
        tv_askDocdor.setOnClickListener(this);
        tv_chooseDate.setOnClickListener(this);
        viewPager.setAdapter(pagerAdapter);
        // Opens on the week page to agree with the default curTab.
        viewPager.setCurrentItem(1);
        viewPager.addOnPageChangeListener(this);
        tabLayout.setupWithViewPager(viewPager);
        // Posted so it runs after layout, once the tabs have measured widths; the pager height is
        // then fitted to page 1.
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                TabLayoutUtil.setUpIndicatorWidth(getContext(), tabLayout, 20, 20);
                viewPager.resetHeight(1);
            }
        });
    }

    @Override
    public void resMemberInfo(String uid, String fid, String name) {
        // The manager notifies every registered page, so only the page the user can see reacts to
        // a member change.
        if (!this.getUserVisibleHint()) {
            return;
        }
        u_id = uid;
        f_id = fid;
        memberName = name;
        // If any of id, family id or name is empty, the name falls back to the user's own, which
        // also makes both requests use the user's own endpoints.
        if (TextUtils.isEmpty(f_id) || TextUtils.isEmpty(u_id) || TextUtils.isEmpty(memberName)) {
            memberName = userInfo.getName();
        }
        // Ask-doctor is enabled only when messaging is allowed and the shown member is the user;
        // otherwise it is disabled with the grey icon.
        if (!Contants.IsCanSendMessage){
            tv_askDocdor.setEnabled(false);
            tv_askDocdor.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ask_doctor_gray, 0, 0);
        }else if (memberName.equals(userName)) {
            tv_askDocdor.setEnabled(true);
            tv_askDocdor.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ask_doctor, 0, 0);
        } else {
            tv_askDocdor.setEnabled(false);
            tv_askDocdor.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ask_doctor_gray, 0, 0);
        }
        // The newest-record request and the range request are independent and may complete in
        // either order.
        GetNewestHeartSpectrum();
        setInitLineChart();
    }

    @Override
    public void callLoadMoreActivity() {
        // Same visibility check as resMemberInfo; the result comes back under LOAD_MOREDATA.
        if (!this.getUserVisibleHint()) {
            return;
        }
        LoadMoreDataActivity.fragmentStartForResult(this, LoadMoreDataActivity.HS_DATA, u_id, f_id, memberName, LOAD_MOREDATA);
    }

    @Override
    public void onClick(View v) {
        // Tags are the Integer constants set in initView; toString followed by parseInt recovers
        // them.
        int tag = Integer.parseInt(v.getTag().toString());
        switch (tag) {
            case CHOOSE_DATE:
                // The week tab gets the week picker; day and month share DatePicker, and the month
                // tab hides its day column.
                if (curTab == TAB_WEEK) {
                    showWeekPickerPopWindow();
                } else
                    showDatePickerPopWindow();
                break;
            case ASK_DOCTOR:
                Intent intent = new Intent(getActivity(), ContactsAcitivity.class);
                startActivityForResult(intent, ASK_DOCTOR);
                break;
            default:
                break;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Fits the pager height to the chosen page, maps the position to curTab, then reloads the
        // chart for the new range.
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
            default:
                break;
        }
        setInitLineChart();
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    private void showDatePickerPopWindow() {
        // The picker is seeded with the stored day or month, or today when none was picked yet.
        String date = "";
        if (curTab == TAB_MONTH) {
            date = curMonth == null ? DateUtil.getNowDateYYYYMMDDString() : curMonth;
        } else
            date = curDay == null ? DateUtil.getNowDateYYYYMMDDString() : curDay;
        final DatePicker datePicker = new DatePicker(getActivity(), date);
        if (curTab == TAB_MONTH) {
            datePicker.setDayVisibility(false);
        } else
            datePicker.setDayVisibility(true);
        datePicker.setRightListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                datePicker.dismiss();
                datePicker.backgroundAlpha(1f);
                if (curTab == TAB_MONTH) {
                    // The month tab keeps a full yyyy-MM-dd date; setInitLineChart uses only its
                    // month to find the range.
                    curMonth = sf_yyyyMMdd.format(datePicker.getPickedCalendar().getTime());
                } else
                    curDay = sf_yyyyMMdd.format(datePicker.getPickedCalendar().getTime());
                setInitLineChart();
            }
        });
        datePicker.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    private void showWeekPickerPopWindow() {
        final WeekPicker weekPicker = new WeekPicker(getActivity(), curWeekItemIndex);
        weekPicker.setSubmitListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                weekPicker.dismiss();
                weekPicker.backgroundAlpha(1f);
                curWeekItemIndex = weekPicker.getCurrentItem();
                // The text before the first "——" has its dots turned into dashes, giving a start
                // date that setInitLineChart parses with stringToDateYYYYMMDD.
                String interval = weekPicker.getWeekInterval().trim();
                String[] items = interval.split("——");
                curWeek = items[0].replace(".", "-");
                setInitLineChart();
            }
        });
        weekPicker.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    /**
     * Asks for one record (count 1), the latest measurement, for the summary block.
     */
    private void GetNewestHeartSpectrum() {
        final RequestEntity entity = new RequestEntity();
        String url;
        // Family endpoint with f_id and u_id when userName is null or the shown member differs
        // from the user; otherwise the user's own endpoint.
        if (userName == null || !memberName.equals(userName)) {
            url = Contants.APIURL.GET_FAMILY_DATAS_LISTNEWESTHEARTSPECTRUM.getUrl().replace("{count}", "1").replace("{f_id}", f_id).replace("{u_id}", u_id + "");
        } else {
            url = Contants.APIURL.GET_DATAS_LISTNEWESTHEARTSPECTRUM.getUrl().replace("{count}", "1");
        }
        OkHttpUtils
                .get()
                .url(url)
                .headers(entity.getHeader())
                .build()
                .execute(new JsonCallBack<ResponseEntity<ArrayList<NoiseData>>>() {
                    @Override
                    public void onError(Call call, Exception e, RequestCall requestCall) {
                        ToastUtil.showShortToast("服务器繁忙，请稍后尝试。");
                        updateRecentMeasureResult(null);
                    }

                    @Override
                    public void onResponse(ResponseEntity<ArrayList<NoiseData>> responseEntity, RequestCall requestCall) {
                        // An empty list swaps in the no-data layout and returns, so the data
                        // layout stays hidden until a later response that is not empty; a failed
                        // or null result shows dash placeholders instead.
                        if (responseEntity.isOK() && responseEntity.getRstData() != null) {
                            if (responseEntity.getRstData().size() == 0) {
                                llty_data.setVisibility(View.GONE);
                                no_data_layout.setVisibility(View.VISIBLE);
                                return;
                            } else
                                updateRecentMeasureResult(responseEntity.getRstData().get(0));
                        } else {
                            updateRecentMeasureResult(null);
                        }
                    }
                });
    }

    private void updateRecentMeasureResult(NoiseData noiseData) {
        // The response may arrive after the fragment has left its activity, when getResources
        // would throw.
        if (!isAdded()) {
            return;
        }
        llty_data.setVisibility(View.VISIBLE);
        no_data_layout.setVisibility(View.GONE);
        // Each line starts from the normal template, whose value1 placeholder takes the label and
        // value2 the reading; the text is rendered as HTML.
        String rank1Text = getResources().getString(R.string.measure_noise_normal_value);
        String rank2Text = getResources().getString(R.string.measure_noise_normal_value);
        String rank3Text = getResources().getString(R.string.measure_noise_normal_value);
        if(noiseData == null) {
            tv_recentMeasureType.setText("测量时间");
            tv_recentMeasureTime.setText("- -");
            // Without a record, every reading shows "- -" next to its label.
            rank1Text = rank1Text.replace("value1", "心率噪点").replace("value2", "- -");
            tv_heartRateNoise.setText(Html.fromHtml(rank1Text));
            rank2Text = rank2Text.replace("value1", "瓣膜噪点").replace("value2", "- -");
            tv_valveNoise.setText(Html.fromHtml(rank2Text));
            rank3Text = rank3Text.replace("value1", "冠状动脉").replace("value2", "- -");
            tv_coronaryArteryNoise.setText(Html.fromHtml(rank3Text));
            return;
        }
        // A source of "自测" (self-test) is labelled as manual entry, anything else as a device
        // reading.
        tv_recentMeasureType.setText(noiseData.getDataSourse().trim().equals("自测") ? "测量时间——手动" : "测量时间——设备");
        tv_recentMeasureTime.setText(noiseData.getTestTime());
        // A non-zero rank swaps that reading's template to the abnormal one; zero keeps the normal
        // template.
        if (noiseData.getRank1() != 0)
            rank1Text = getResources().getString(R.string.measure_noise_abnormal_value);
        if (noiseData.getRank2() != 0)
            rank2Text = getResources().getString(R.string.measure_noise_abnormal_value);
        if (noiseData.getRank3() != 0)
            rank3Text = getResources().getString(R.string.measure_noise_abnormal_value);
        String rank1Normal = "";
        rank1Normal = rank1Text.replace("value1", "心率噪点").replace("value2", noiseData.getHeartRateNoise() + "");
        tv_heartRateNoise.setText(Html.fromHtml(rank1Normal));
        String rank2Normal = "";
        rank2Normal = rank2Text.replace("value1", "瓣膜噪点").replace("value2", noiseData.getValveNoise() + "");
        tv_valveNoise.setText(Html.fromHtml(rank2Normal));
        String rank3Normal = "";
        rank3Normal = rank3Text.replace("value1", "冠状动脉").replace("value2", noiseData.getCoronaryArteryNoise() + "");
        tv_coronaryArteryNoise.setText(Html.fromHtml(rank3Normal));
    }

    /**
     * Builds the query range for the current tab from the stored date or today, sets the tab's
     * axis pattern and date label, then loads the records. Day: from the date to the next day.
     * Week: from the week's start to the day after its last day. Month: from the first of the
     * month to the first of the next month.
     */
    public void setInitLineChart() {
        String curDate = "";
        String StartTime = "";
        String EndTime = "";
        switch (curTab) {
            case TAB_DAY:
                curDate = curDay == null ? sf_yyyyMMdd.format(new Date()) : curDay;
                Date todayDate = DateUtil.stringToDateYYYYMMDD(curDate);
                formatter = "HH:mm";
                // The end is one day past the chosen day, so the range spans the whole day.
                EndTime = DateUtil.getBackOrAddDate(todayDate, 1);
                StartTime = curDate;
                break;
            case TAB_WEEK:
                curDate = curWeek == null ? sf_yyyyMMdd.format(new Date()) : curWeek;
                Date weekDate1 = DateUtil.stringToDateYYYYMMDD(curDate);
                formatter = "MM-dd HH:mm";
                StartTime = DateUtil.getStartDayOfWeekString(weekDate1);
                // The week label is set here as dotted start and end dates; the label code below
                // covers only month and day.
                tv_chooseDate.setText(StartTime.replace("-", ".") + "-" + DateUtil.getLastDayOfWeek(weekDate1).replace("-", "."));
                EndTime = DateUtil.getBackOrAddDate(DateUtil.stringToDateYYYYMMDD(DateUtil.getLastDayOfWeek(weekDate1)), 1);
                break;
            case TAB_MONTH:
                curDate = curMonth == null ? sf_yyyyMMdd.format(new Date()) : curMonth;
                Date monthDate = DateUtil.stringToDateYYYYMMDD(curDate);
                formatter = "MM-dd HH:mm";
                StartTime = sf_yyyyMMdd.format(DateUtil.getStartDayOfMonth(monthDate));
                EndTime = sf_yyyyMMdd.format(DateUtil.getStartDayOfNextMonth(monthDate));
                break;
        }
        // curDate is yyyy-MM-dd, so the split gives year, month and day, used for labels such as
        // year年month月 for the month tab.
        String[] dateSplit = curDate.split("-");
        if (curTab == TAB_MONTH) {
            String showDate = dateSplit[0] + "年" + dateSplit[1] + "月";
            tv_chooseDate.setText(showDate);
        } else if (curTab == TAB_DAY) {
            String showDate = dateSplit[0] + "年" + dateSplit[1] + "月" + dateSplit[2] + "日";
            tv_chooseDate.setText(showDate);
        }
        GetHeartSpectrumByTime(StartTime, EndTime);
    }

    /**
     * Same endpoint rule as GetNewestHeartSpectrum, with the From and To placeholders filled from
     * the computed range.
     */
    private void GetHeartSpectrumByTime(String startTime, String endTime) {
        final RequestEntity entity = new RequestEntity();
        String url;
        if (userName == null || !memberName.equals(userName)) {
            url = Contants.APIURL.GET_FAMILY_DATAS_LLISTHEARTSPECTRUM.getUrl().replace("{From}", startTime).replace("{To}", endTime).replace("{f_id}", f_id).replace("{u_id}", u_id + "");
        } else {
            url = Contants.APIURL.GET_DATAS_LISTHEARTSPECTRUM.getUrl().replace("{From}", startTime).replace("{To}", endTime);
        }
        OkHttpUtils
                .get()
                .url(url)
                .headers(entity.getHeader())
                .build()
                .execute(new JsonCallBack<ResponseEntity<ArrayList<NoiseData>>>() {
                    @Override
                    public void onError(Call call, Exception e, RequestCall requestCall) {
                        // On failure the buffer is cleared and the charts are given null, so they
                        // show no data rather than the previous range.
                        ToastUtil.showShortToast("服务器繁忙，请稍后尝试。");
                        list_Datas.clear();
                        HealthDataManager.getInstance().notifyHeartSpectrumInfo(null, formatter);
                    }

                    @Override
                    public void onResponse(ResponseEntity<ArrayList<NoiseData>> responseEntity, RequestCall requestCall) {
                        list_Datas.clear();
                        if (responseEntity.isOK() && responseEntity.getRstData() != null) {
                            // The server list is reversed in place before it is added to the
                            // buffer.
                            list_Datas.addAll(FormatData(responseEntity.getRstData()));
                        }
                        // An empty result is sent as null, so listeners get the same value whether
                        // the request failed or found nothing.
                        if (list_Datas.size() == 0) {
                            HealthDataManager.getInstance().notifyHeartSpectrumInfo(null, formatter);
                        } else {
                            HealthDataManager.getInstance().notifyHeartSpectrumInfo(list_Datas, formatter);
                        }
                    }
                });
    }

    /**
     * Reverses the given list in place and returns that same list, without copying it.
     */
    private ArrayList<NoiseData> FormatData(ArrayList<NoiseData> list) {
        Collections.reverse(list);
        return list;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters so the manager stops calling into this fragment after it is destroyed.
        HealthDataManager.getInstance().removeChangeFamilyMemberCallback(this);
        HealthDataManager.getInstance().removeLoadMoreDataCallback(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result code of 0 is Activity.RESULT_CANCELED, so a cancelled contact pick or load-more
        // screen changes nothing.
        if (resultCode == 0) {
            return;
        }
        switch (requestCode) {
            case ASK_DOCTOR:
                // The chosen contact's imid goes to ScrollScreenShotAction together with the whole
                // scroll view.
                SignServiceGroupMember contactData = (SignServiceGroupMember) data.getSerializableExtra("contactData");
                if (contactData != null) {
                    new ScrollScreenShotAction(getActivity(), rootView, contactData.getImid()).execute();
                }
                break;
            case LOAD_MOREDATA:
                // After the load-more screen returns, both the latest summary and the chart range
                // are fetched again.
                GetNewestHeartSpectrum();
                setInitLineChart();
                break;
        }
    }
}
