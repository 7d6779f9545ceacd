/*
 * Shows a person's blood-oxygen saturation as a latest-reading card and a chart area with day,
 * week and month pages in a ViewPager. onCreate registers with the HealthDataManager singleton and
 * builds the three ChartBOFragment pages, and onCreateView wires the views. When the manager
 * reports a chosen member through resMemberInfo, the fragment fetches the single newest reading
 * and then the readings for the current tab's date range. setInitLineChart turns curTab and the
 * picked day, week or month into a start and end date, and GetBloodOxygenByTime hands the reversed
 * result back to HealthDataManager.notifyBloodOxygenInfo with a time pattern. Tab swipes, picker
 * confirmations and returns from the more-data screen all rerun that path, and onDestroy
 * unregisters both callbacks.
 */
package com.ralbedor.healthserviceresident.fragment.internet_of_things_data;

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
import com.ralbedor.healthserviceresident.vo.healthdata.BOData;
import com.ralbedor.healthserviceresident.vo.yuanyousign.SignServiceGroupMember;
import com.ralbedor.healthserviceresident.widget.CustomViewPager;
import com.ralbedor.healthserviceresident.widget.popwindow.DatePicker;
import com.ralbedor.healthserviceresident.widget.popwindow.WeekPicker;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;

import okhttp3.Call;

/**
 * Acts as its own page, click and HealthDataManager listener, so one instance receives tab
 * changes, taps on tagged views, member changes and load-more requests.
 */
public class BloodOxygenFragment extends BasePagerFragment implements ViewPager.OnPageChangeListener, View.OnClickListener, HealthDataManager.ChangeFamilyMemberCallback, HealthDataManager.LoadMoreDataCallback {
    /**
     * Values 1 and 3 double as view tags read back in onClick, while 1 and 4 are request codes
     * matched in onActivityResult.
     */
    private final static int ASK_DOCTOR = 1;
    private final static int INPUT_DATA = 2;
    private final static int CHOOSE_DATE = 3;
    private final static int LOAD_MOREDATA = 4;
    private final static int TAB_DAY = 100;//日视图
    private final static int TAB_WEEK = 101;//周视图
    private final static int TAB_MONTH = 102;//月视图
    /**
     * Starts on the week view, matching setCurrentItem(1) in initView; onPageSelected maps
     * positions 0, 1 and 2 to the day, week and month constants.
     */
    public int curTab = TAB_WEEK;//TAB周视图
    private ScrollView rootView;

    private LinearLayout llty_data;

    private LinearLayout no_data_layout;

    private TextView tv_NoData;

    private TextView tv_askDocdor, tv_item, tv_value, tv_unit, tv_chooseDate, tv_recentMeasureType, tv_recentMeasureTime;
    private TabLayout tabLayout;
    private CustomViewPager viewPager;
    private MyFragmentPageAdapter pagerAdapter;
    private Fragment fragment1, fragment2, fragment3;

    /**
     * Time pattern sent with each data notification; setInitLineChart resets it to HH:mm for a day
     * and MM-dd HH:mm for a week or month.
     */
    private String formatter = "MM-dd";
    /**
     * Null in any of these three means "today"; the pickers store yyyy-MM-dd strings here, and
     * setInitLineChart derives the range from them.
     */
    private String curDay = null;
    private String curWeek = null;
    private String curMonth = null;
    /**
     * Index of the last confirmed week in WeekPicker, handed back so the picker reopens on the
     * same row.
     */
    private int curWeekItemIndex = 0;
    /**
     * LinkedHashMap keeps insertion order, so iteration yields 日, 周, 月 in the order of positions 0
     * to 2.
     */
    private LinkedHashMap<String, Fragment> titleFragmentMap = new LinkedHashMap<>();
    private static SimpleDateFormat sf_yyyyMMdd = new SimpleDateFormat("yyyy-MM-dd");
    private UserInfo userInfo;
    /**
     * Empty until resMemberInfo runs; f_id and u_id only fill the family-member URLs.
     */
    private String f_id = "", u_id = "", memberName = "", userName = "";

    /**
     * One list reused for every range query: it is cleared on each response and the same instance
     * is passed to notifyBloodOxygenInfo.
     */
    private ArrayList<BOData> list_Datas = new ArrayList<BOData>();

    public CustomViewPager getDateViewPager() {
        return viewPager;
    }

    /**
     * 读取当前用户并初始化日/周/月图表页
     */
    private void parseIntent() {
        // With no session user, userName and memberName stay empty strings.
        userInfo = UserSession.getInstance().getUserInfo();
        if (userInfo != null) {
            userName = userInfo.getName();
            memberName = userInfo.getName();
        }

        // Each page gets this fragment and its index 0, 1 or 2, the same positions onPageSelected
        // uses.
        fragment1 = ChartBOFragment.newInstance(this, 0);
        fragment2 = ChartBOFragment.newInstance(this, 1);
        fragment3 = ChartBOFragment.newInstance(this, 2);
        titleFragmentMap.put("日", fragment1);
        titleFragmentMap.put("周", fragment2);
        titleFragmentMap.put("月", fragment3);
        // Uses the child fragment manager because the chart pages live inside this fragment.
        pagerAdapter = new MyFragmentPageAdapter(getChildFragmentManager(), titleFragmentMap);
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both registrations are undone in onDestroy; without that the singleton would keep
        // calling a destroyed fragment.
        HealthDataManager.getInstance().addChangeFamilyMemberCallback(this);
        HealthDataManager.getInstance().addLoadMoreDataCallback(this);
        // Must run before onCreateView, because initView sets pagerAdapter on the pager and it
        // would still be null otherwise.
        parseIntent();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = (ScrollView) inflater.inflate(R.layout.fragment_blood_oxygen, container, false);
        ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    /**
     * 初始化视图
     */
    private void initView() {
        View v = rootView.findViewById(R.id.askdoctor_layout);
        tv_askDocdor = (TextView) v.findViewById(R.id.item_title);
        TextView item_two = (TextView) v.findViewById(R.id.item_title_two);
        tv_askDocdor.setText("问医生");
        // The ask-doctor entry is hidden, though resMemberInfo still toggles its enabled state and
        // icon.
        tv_askDocdor.setVisibility(View.GONE);
        item_two.setVisibility(View.GONE);

        llty_data = (LinearLayout) rootView.findViewById(R.id.llty_data);
        no_data_layout = (LinearLayout) rootView.findViewById(R.id.no_data_layout);
        tv_NoData = (TextView) rootView.findViewById(R.id.empty_view);
        tv_NoData.setText(R.string.empty_BO);

        tv_recentMeasureType = (TextView) rootView.findViewById(R.id.measure_type_layout).findViewById(R.id.item_type);
        tv_recentMeasureTime = (TextView) rootView.findViewById(R.id.measure_type_layout).findViewById(R.id.item_time);

        tv_item = (TextView) rootView.findViewById(R.id.newest_data_layout).findViewById(R.id.tv_item);
        tv_value = (TextView) rootView.findViewById(R.id.newest_data_layout).findViewById(R.id.tv_value);
        tv_unit = (TextView) rootView.findViewById(R.id.newest_data_layout).findViewById(R.id.tv_unit);
        tv_item.setText("血氧饱和度");
        tv_unit.setText("%");

        tv_chooseDate = (TextView) rootView.findViewById(R.id.choose_date_layout).findViewById(R.id.item_date);
        tabLayout = (TabLayout) rootView.findViewById(R.id.tab_with_viewpager_layout).findViewById(R.id.sliding_tabs);
        viewPager = (CustomViewPager) rootView.findViewById(R.id.tab_with_viewpager_layout).findViewById(R.id.viewpager);
        // onClick dispatches by parsing these tags, so a new clickable view needs its own tag
        // value.
        tv_askDocdor.setTag(ASK_DOCTOR);
        tv_chooseDate.setTag(CHOOSE_DATE);
        tv_askDocdor.setOnClickListener(this);
        tv_chooseDate.setOnClickListener(this);

        viewPager.setAdapter(pagerAdapter);
        // Opens on the week page to agree with the initial curTab.
        viewPager.setCurrentItem(1);
        viewPager.addOnPageChangeListener(this);
        tabLayout.setupWithViewPager(viewPager);
        // post defers this until the tab strip has been laid out, so the indicator width and pager
        // height are set on measured views; resetHeight(1) matches the week page selected above.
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
        // Only the fragment the user currently sees reacts; a hidden one keeps its previous member
        // and makes no requests.
        if (!getUserVisibleHint())
            return;
        this.u_id = u_id;
        this.f_id = f_id;
        this.memberName = memberName;
        // If any id or the name is empty, the logged-in user's name is used, so both fetches take
        // the own-data URL; for example f_id "" gives memberName equal to userName.
        if (TextUtils.isEmpty(f_id) || TextUtils.isEmpty(u_id) || TextUtils.isEmpty(this.memberName)) {
            this.memberName = userInfo.getName();
        }
        // Asking a doctor is enabled only when the global flag allows messages and the shown
        // member is the logged-in user; in all other cases the button is disabled with the gray
        // icon.
        if (!Contants.IsCanSendMessage) {
            tv_askDocdor.setEnabled(false);
            tv_askDocdor.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ask_doctor_gray, 0, 0);
        } else {
            if (this.memberName.equals(userName)) {
                tv_askDocdor.setEnabled(true);
                tv_askDocdor.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ask_doctor, 0, 0);
            } else {
                tv_askDocdor.setEnabled(false);
                tv_askDocdor.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ask_doctor_gray, 0, 0);
            }
        }
        // Both requests are sent at once and their responses may arrive in any order.
        GetNewestBloodOxygen();
        setInitLineChart();
    }

    @Override
    public void callLoadMoreActivity() {
        if (!getUserVisibleHint())
            return;
        // Passes the current member ids so the list screen shows the same person; the result comes
        // back to onActivityResult as LOAD_MOREDATA.
        LoadMoreDataActivity.fragmentStartForResult(this, LoadMoreDataActivity.BO_DATA, u_id, f_id, memberName, LOAD_MOREDATA);
    }

    @Override
    public void onClick(View view) {
        // Only the ask-doctor and date views carry tags; a view without a tag would fail here.
        int tag = Integer.parseInt(view.getTag().toString());
        switch (tag) {
            case ASK_DOCTOR:
                Intent intent = new Intent(getActivity(), ContactsAcitivity.class);
                startActivityForResult(intent, ASK_DOCTOR);
                break;
            case CHOOSE_DATE:
                // The week view uses WeekPicker; day and month share DatePicker, with the day
                // column hidden for months.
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
        // Resizes the pager for the new page before curTab follows it and the chart reloads.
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

        // The picker opens at the stored day or month, or today when none was picked yet.
        String curDate = null;
        if (curTab == TAB_MONTH) {
            curDate = curMonth == null ? DateUtil.getNowDateYYYYMMDDString() : curMonth;
        } else {
            curDate = curDay == null ? DateUtil.getNowDateYYYYMMDDString() : curDay;
        }
        final DatePicker picker = new DatePicker(getActivity(), curDate);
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
                    // Month mode stores the full picked day; setInitLineChart only uses it to find
                    // that month's bounds.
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
        final WeekPicker picker = new WeekPicker(getActivity(), curWeekItemIndex);
        picker.setSubmitListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                picker.dismiss();
                picker.backgroundAlpha(1f);
                curWeekItemIndex = picker.getCurrentItem();
                //取所选周的起始日期
                String weekTimeInterval = picker.getWeekInterval().trim();
                String[] weeks = weekTimeInterval.split("——");
                curWeek = weeks[0].replace(".", "-");
                setInitLineChart();
            }
        });
        picker.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }


    /**
     * 获取最新的血氧饱和度
     */
    private void GetNewestBloodOxygen() {
        // The entity is only used for its request headers.
        final RequestEntity<List<BOData>> requestEntity = new RequestEntity<List<BOData>>();
        String url;
        // Own data uses the plain URL; any other member uses the family URL with f_id and u_id
        // filled in. Both ask for one record through {count}.
        if (userName != null && memberName.equals(userName)) {
            url = Contants.APIURL.GET_DATAS_LISTNEWSETBLOODOXYGEN.getUrl().replace("{count}", "1");
        } else {
            url = Contants.APIURL.GET_FAMILY_DATAS_LISTNEWSETBLOODOXYGEN.getUrl().replace("{count}", "1").replace("{f_id}", f_id).replace("{u_id}", u_id + "");
        }
        OkHttpUtils.get().url(url).headers(requestEntity.getHeader()).build().execute(new JsonCallBack<ResponseEntity<ArrayList<BOData>>>() {
            @Override
            public void onError(Call call, Exception e, RequestCall requestCall) {
                ToastUtil.showLongToast("服务器繁忙，请稍后尝试。");
                // A failed request still shows the data card, with dash placeholders.
                updateRecentMeasureResult(null);

            }

            @Override
            public void onResponse(ResponseEntity<ArrayList<BOData>> responseEntity, RequestCall requestCall) {

                // An empty list is the only path that shows the no-data panel; every other path
                // goes through updateRecentMeasureResult, which shows the data card again.
                if (responseEntity.isOK() && responseEntity.getRstData() != null) {
                    if (responseEntity.getRstData().size() == 0) {
                        llty_data.setVisibility(View.GONE);
                        no_data_layout.setVisibility(View.VISIBLE);
                    } else {
                        // With {count} set to 1, index 0 is the only record returned.
                        BOData newstData = responseEntity.getRstData().get(0);
                        updateRecentMeasureResult(newstData);
                    }
                } else {
                    updateRecentMeasureResult(null);
                }
            }
        });
    }

    private void updateRecentMeasureResult(BOData newstData) {
        // The network callback can arrive after the fragment is detached, when getResources would
        // throw, so it returns early.
        if (!isAdded()) {
            return;
        }
        llty_data.setVisibility(View.VISIBLE);
        no_data_layout.setVisibility(View.GONE);
        // Null stands for a failed or unusable response and leaves dash placeholders.
        if (newstData == null) {
            tv_recentMeasureType.setText("测量时间");
            tv_recentMeasureTime.setText("- -");
            tv_value.setText("- -");
            return;
        }
        // A source of "自测" is labeled manual and anything else device; getDataSourse must not be
        // null here.
        if (newstData.getDataSourse().trim().equals("自测")) {
            tv_recentMeasureType.setText("测量时间—手动");
        } else {
            tv_recentMeasureType.setText("测量时间—设备");
        }
        tv_recentMeasureTime.setText(newstData.getTestTime());


        // A nonzero rank shows the value in red, and zero shows it in black.
        if (newstData.getRank() != 0) {
            tv_value.setTextColor(getResources().getColor(R.color.red_item));
        } else {
            tv_value.setTextColor(getResources().getColor(R.color.color_black_111111));
        }
        tv_value.setText(newstData.getBloodOxygenValue() + "");
    }

    /**
     * Builds a range whose end is past the last day shown: a day runs from the picked day to the
     * next, a week from its first day to the day after its last, and a month from its first day to
     * the first of the next month.
     */
    public void setInitLineChart() {
        String dateTmp = "", startDate = "", endDate = "";
        switch (curTab) {
            case TAB_DAY:
                dateTmp = curDay == null ? sf_yyyyMMdd.format(new Date()) : curDay;
                Date date = DateUtil.stringToDateYYYYMMDD(dateTmp);
                startDate = dateTmp;
                endDate = DateUtil.getBackOrAddDate(date, 1);
                formatter = "HH:mm";
                break;
            case TAB_WEEK:
                dateTmp = curWeek == null ? sf_yyyyMMdd.format(new Date()) : curWeek;
                Date date1 = DateUtil.stringToDateYYYYMMDD(dateTmp);
                startDate = DateUtil.getStartDayOfWeekString(date1);
                String lastDayOfWeek = DateUtil.getLastDayOfWeek(date1);
                // The week label is set here from the computed bounds, so the label code below
                // only covers months and days.
                tv_chooseDate.setText(startDate.replace("-", ".") + "-" + lastDayOfWeek.replace("-", "."));
                endDate = DateUtil.getBackOrAddDate(DateUtil.stringToDateYYYYMMDD(lastDayOfWeek), 1);
                formatter = "MM-dd HH:mm";
                break;
            case TAB_MONTH:
                dateTmp = curMonth == null ? sf_yyyyMMdd.format(new Date()) : curMonth;
                Date date2 = DateUtil.stringToDateYYYYMMDD(dateTmp);
                startDate = sf_yyyyMMdd.format(DateUtil.getStartDayOfMonth(date2));
                endDate = sf_yyyyMMdd.format(DateUtil.getStartDayOfNextMonth(date2));
                formatter = "MM-dd HH:mm";
                break;
        }
        // The label uses the picked date, split as year, month and day; for example a picked
        // yyyy-MM-dd in month mode shows only its year and month.
        String[] dates = dateTmp.split("-");
        if (curTab == TAB_MONTH) {
            tv_chooseDate.setText(dates[0] + "年" + dates[1] + "月");
        } else if (curTab == TAB_DAY) {
            tv_chooseDate.setText(dates[0] + "年" + dates[1] + "月" + dates[2] + "日");
        }
        GetBloodOxygenByTime(startDate, endDate);
    }


    /**
     * 根据时间段查询血氧饱和度
     */
    private void GetBloodOxygenByTime(final String startDate, final String endDate) {
        final RequestEntity<List<BOData>> requestEntity = new RequestEntity<List<BOData>>();
        String url;
        if (userName != null && memberName.equals(userName)) {
            url = Contants.APIURL.GET_DATAS_LISTBLOODOXYGEN.getUrl().replace("{From}", startDate).replace("{To}", endDate);
        } else {
            url = Contants.APIURL.GET_FAMILY_DATAS_LISTBLOODOXYGEN.getUrl().replace("{From}", startDate).replace("{To}", endDate).replace("{f_id}", f_id).replace("{u_id}", u_id + "");
        }
        OkHttpUtils.get().url(url).headers(requestEntity.getHeader()).build().execute(new JsonCallBack<ResponseEntity<ArrayList<BOData>>>() {
            @Override
            public void onError(Call call, Exception e, RequestCall requestCall) {
                ToastUtil.showShortToast("服务器繁忙，请稍后尝试。");
                // On failure the buffer is emptied and null is sent, so listeners do not keep the
                // previous range's points.
                list_Datas.clear();
                HealthDataManager.getInstance().notifyBloodOxygenInfo(null, formatter);
            }

            @Override
            public void onResponse(ResponseEntity<ArrayList<BOData>> responseEntity, RequestCall requestCall) {
                // Cleared first so a response never appends to the previous range.
                list_Datas.clear();
                if (responseEntity.isOK() && responseEntity.getRstData() != null) {
                    list_Datas.addAll(FormatData(responseEntity.getRstData()));
                }
                // An empty result is sent as null, the same signal as an error, never as an empty
                // list.
                if (list_Datas.size() == 0) {
                    HealthDataManager.getInstance().notifyBloodOxygenInfo(null, formatter);
                } else {
                    HealthDataManager.getInstance().notifyBloodOxygenInfo(list_Datas, formatter);
                }
            }
        });
    }

    private ArrayList<BOData> FormatData(ArrayList<BOData> list) {
        // Reverses the list in place and returns the same instance, so [c, b, a] becomes [a, b,
        // c].
        Collections.reverse(list);
        return list;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the two registrations made in onCreate.
        HealthDataManager.getInstance().removeChangeFamilyMemberCallback(this);
        HealthDataManager.getInstance().removeLoadMoreDataCallback(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Zero is RESULT_CANCELED; returning here also keeps a cancelled result, whose data may be
        // null, from being read below.
        if (resultCode == 0)
            return;
        switch (requestCode) {
            case ASK_DOCTOR:
                // A non-null contact starts a scrolling screenshot of rootView, passed along with
                // the contact's getImid().
                SignServiceGroupMember member = (SignServiceGroupMember) data.getSerializableExtra("contactData");
                if (member != null) {
                    //滚动截屏
                    new ScrollScreenShotAction(getActivity(), rootView, member.getImid()).execute();
                }
                break;
            case LOAD_MOREDATA:
                //刷新查看更多界面
                GetNewestBloodOxygen();
                setInitLineChart();
                break;
        }
    }

}
