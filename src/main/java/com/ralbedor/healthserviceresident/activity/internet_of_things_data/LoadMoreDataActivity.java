/*
 * Shows one kind of health reading for the signed-in user or a family member as a paged,
 * scrollable list. The reading is blood pressure, blood sugar, heart rate, blood oxygen,
 * respiratory rate, temperature or noise values. A caller starts it with an item-type code plus
 * the member's ids and name, and onCreate reads those extras, picks the title, empty notice and
 * row layout for that type, then sends the first page request. Each page request appends rows to
 * the shared list_Datas, and that list's size becomes the skip offset of the next request, so
 * pages build up in arrival order. Scrolling near the end fetches more through a footer state of
 * Normal, Loading, TheEnd or NetWorkError. When viewing their own data, the user may delete a
 * blood pressure or blood sugar row by long press.
 */
package com.ralbedor.healthserviceresident.activity.internet_of_things_data;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.hacker.okhttputil.OkHttpUtils;
import com.hacker.okhttputil.request.RequestCall;
import com.ralbedor.beichen.healthserviceresident.R;
import com.ralbedor.healthserviceresident.activity.BaseCompatActivity;
import com.ralbedor.healthserviceresident.comm.Contants;
import com.ralbedor.healthserviceresident.comm.UserSession;
import com.ralbedor.healthserviceresident.http.JsonCallBack;
import com.ralbedor.healthserviceresident.http.RequestEntity;
import com.ralbedor.healthserviceresident.http.ResponseEntity;
import com.ralbedor.healthserviceresident.recyclerviewbaseadapter.CommonAdapter;
import com.ralbedor.healthserviceresident.recyclerviewbaseadapter.MultiItemTypeAdapter;
import com.ralbedor.healthserviceresident.recyclerviewbaseadapter.ViewHolder;
import com.ralbedor.healthserviceresident.recyclerviewloadmore.EndlessRecyclerOnScrollListener;
import com.ralbedor.healthserviceresident.recyclerviewloadmore.HeaderAndFooterRecyclerViewAdapter;
import com.ralbedor.healthserviceresident.recyclerviewloadmore.LoadingFooter;
import com.ralbedor.healthserviceresident.recyclerviewloadmore.RecyclerViewStateUtils;
import com.ralbedor.healthserviceresident.utils.HealthDataManager;
import com.ralbedor.healthserviceresident.utils.ToastUtil;
import com.ralbedor.healthserviceresident.vo.UserInfo;
import com.ralbedor.healthserviceresident.vo.healthdata.BOData;
import com.ralbedor.healthserviceresident.vo.healthdata.BPData;
import com.ralbedor.healthserviceresident.vo.healthdata.BSData;
import com.ralbedor.healthserviceresident.vo.healthdata.HRData;
import com.ralbedor.healthserviceresident.vo.healthdata.NoiseData;
import com.ralbedor.healthserviceresident.vo.healthdata.RRData;
import com.ralbedor.healthserviceresident.vo.healthdata.TPData;
import com.ralbedor.healthserviceresident.widget.popwindow.ItemChooseWindow;
import com.ralbedor.healthserviceresident.widget.recycleviewitemdivider.RecycleViewDivider;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * <p>
 * Decription：物联网各项数据查看界面的公共界面
 * </p>
 */
public class LoadMoreDataActivity extends BaseCompatActivity {

    /**
     * Bound by ButterKnife in onCreate, so it is null until then; its text is the member name
     * followed by a label for the data type.
     */
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;

    /**
     * Log tag used by the scroll listener when it skips a load because one is running or the end
     * was reached.
     */
    private static final String TAG = "LoadMoreDataActivity";

    /**
     * Item-type codes carried in the itemType extra. Each one selects the title, the empty notice,
     * the row layout, the fetch method, the row binding and the analytics suffix in the matching
     * if-chains below. HS_DATA selects the noise rows fetched by getAllHeartSpectrum.
     */
    public static final int BP_DATA = 1000;
    public static final int BS_DATA = 1001;
    public static final int BO_DATA = 1002;
    public static final int RR_DATA = 1003;
    public static final int TP_DATA = 1004;
    public static final int HS_DATA = 1005;
    public static final int HR_DATA = 1006;

    /**
     * Read once in parseIntent and fixed for the activity's life; it is BP_DATA when the starter
     * passed no itemType extra.
     */
    private int itemType;

    /**
     * Rows of the current type in the order the server returned them. The adapter renders this
     * list directly, and every fetch uses its size as the Skip offset. Elements are BPData, BSData
     * and so on, depending on itemType, and are cast back in initItemData and processDeleteItem.
     */
    private List<Object> list_Datas = new ArrayList<>();

    private LinearLayoutManager linearLayoutManager;
    /**
     * mHeaderAndFooterWrapper wraps mAdapter so a loading footer can sit below the rows. The
     * wrapper is the adapter attached to the RecyclerView, which is why callbacks notify it as
     * well as mAdapter.
     */
    private HeaderAndFooterRecyclerViewAdapter mHeaderAndFooterWrapper;
    private CommonAdapter<Object> mAdapter;

    /**
     * Found in initRecyclerViewAndAdapter; RecyclerViewStateUtils reads and sets the footer state
     * through this view.
     */
    private RecyclerView mRecyclerView;
    /**
     * Looked up lazily and cached by showEmpty, the only place that uses it.
     */
    private LinearLayout mEmptyView;
    /**
     * u_id and f_id only fill the family URLs. memberName is compared with userName to tell
     * whether viewers are looking at their own data, and that check also gates deletion and the
     * blood sugar time-span picker.
     */
    private String u_id = "";
    private String f_id = "";
    private String memberName = "";
    private String userName = "";
    /**
     * Set in onCreate from a per-type string resource and shown by showEmpty when the first page
     * comes back empty.
     */
    private String emptyNotice = "";

    /**
     * Handed to RecyclerViewStateUtils with each footer state change; the fetch URLs themselves
     * ask for 30 rows through their Take value.
     */
    private static final int REQUEST_COUNT = 20;

    /**
     * Starts the list for one data type from an activity. The extra keys must match the ones
     * parseIntent reads. requestCode comes back in the caller's onActivityResult, and
     * onBackPressed always answers with RESULT_OK.
     */
    public static void startForResult(Activity activity, int itemType, String u_id, String f_id,
                                      String memberName, int requestCode) {
        Intent intent = new Intent(activity, LoadMoreDataActivity.class);
        intent.putExtra("itemType", itemType);
        intent.putExtra("u_id", u_id);
        intent.putExtra("f_id", f_id);
        intent.putExtra("memberName", memberName);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Same extras as startForResult, but launched through the fragment, so Android delivers the
     * result to the fragment's own onActivityResult.
     */
    public static void fragmentStartForResult(Fragment fragment, int itemType, String u_id, String f_id,
                                              String memberName, int requestCode) {
        Intent intent = new Intent(fragment.getActivity(), LoadMoreDataActivity.class);
        intent.putExtra("itemType", itemType);
        intent.putExtra("u_id", u_id);
        intent.putExtra("f_id", f_id);
        intent.putExtra("memberName", memberName);
        fragment.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The steps must run in this order. The layout is set before binding. parseIntent fills
        // itemType before initRecyclerViewAndAdapter chooses the row layout from it. toolbarTitle
        // must be bound before the branches below set its text.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_load_more_data);
        ButterKnife.bind(this);
        setToolBar(R.id.toolbar, true);
        parseIntent();
        initRecyclerViewAndAdapter();

        // First page load. Unlike requestData, it does not switch the footer to Loading and runs
        // without delay. An itemType outside the seven codes leaves the title unset, emptyNotice
        // empty and no request sent.
        if (itemType == BP_DATA) {
            emptyNotice = getString(R.string.empty_BP);
            toolbarTitle.setText(memberName + getString(R.string.all_pressure));
            Get_Datas_ListAllBPs();
        } else if (itemType == BS_DATA) {
            emptyNotice = getString(R.string.empty_BS);
            toolbarTitle.setText(memberName + getString(R.string.all_sugar));
            Get_Datas_ListAllBSs();
        } else if (itemType == HR_DATA) {
            emptyNotice = getString(R.string.empty_HR);
            toolbarTitle.setText(memberName + getString(R.string.all_heartrate));
            Get_Datas_ListAllHeartRate();
        } else if (itemType == BO_DATA) {
            emptyNotice = getString(R.string.empty_BO);
            toolbarTitle.setText(memberName + getString(R.string.all_bloodoxygen));
            Get_Datas_ListAllBloodOxygen();
        } else if (itemType == RR_DATA) {
            emptyNotice = getString(R.string.empty_RR);
            toolbarTitle.setText(memberName + getString(R.string.all_respiratory));
            Get_Datas_ListAllRespiratoryRate();
        } else if (itemType == TP_DATA) {
            emptyNotice = getString(R.string.empty_TP);
            toolbarTitle.setText(memberName + getString(R.string.all_temperature));
            Get_Datas_ListAllTPs();
        } else if (itemType == HS_DATA) {
            emptyNotice = getString(R.string.empty_Noise);
            toolbarTitle.setText(memberName + getString(R.string.all_heart_spectrum));
            getAllHeartSpectrum();
        }
    }

    private void parseIntent() {
        // userName stays the empty string when no user info is present, and becomes null if
        // getName returns null; the null checks elsewhere allow for both.
        UserInfo userInfo = UserSession.getInstance().getUserInfo();
        if (userInfo != null) {
            userName = userInfo.getName();
        }

        // getStringExtra returns null for a missing key, so f_id, u_id and memberName are null
        // unless the starter supplied them.
        itemType = getIntent().getIntExtra("itemType", BP_DATA);
        f_id = getIntent().getStringExtra("f_id");
        u_id = getIntent().getStringExtra("u_id");
        memberName = getIntent().getStringExtra("memberName");
    }

    private void initRecyclerViewAndAdapter() {
        // Rows are laid out vertically, one under another, with a divider drawn between them.
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.addItemDecoration(new RecycleViewDivider(this,
                LinearLayoutManager.VERTICAL));

        // Stays 0 for an itemType outside the seven codes; each known code maps to its own row
        // layout, which initItemData must fill with matching view ids.
        int itemLayout = 0;
        if (itemType == BP_DATA) {
            itemLayout = R.layout.blood_pressure_item;
        } else if (itemType == BS_DATA) {
            itemLayout = R.layout.blood_sugar_item;
        } else if (itemType == HR_DATA) {
            itemLayout = R.layout.heart_rate_item;
        } else if (itemType == BO_DATA) {
            itemLayout = R.layout.blood_oxygen_item;
        } else if (itemType == RR_DATA) {
            itemLayout = R.layout.respiratory_rate_item;
        } else if (itemType == TP_DATA) {
            itemLayout = R.layout.temperature_item;
        } else if (itemType == HS_DATA) {
            itemLayout = R.layout.heart_spectrum_item;
        }

        // The adapter holds list_Datas itself, so rows appended in the fetch callbacks appear
        // after notifyDataSetChanged. convert hands each row to initItemData, which casts it by
        // itemType.
        mAdapter = new CommonAdapter<Object>(this, itemLayout, list_Datas) {
            @Override
            protected void convert(ViewHolder holder, Object o, int position) {
                initItemData(holder, o);
            }
        };

        // A plain click does nothing. A long press offers deletion only for viewers looking at
        // their own data and only for blood pressure or blood sugar, the two types
        // processDeleteItem builds URLs for. Returning true consumes the long press in every case.
        mAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, final int position) {

            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, final int position) {
                if (userName != null && memberName.equals(userName) && (itemType == BP_DATA || itemType == BS_DATA)) {
                    ShowItemChooseDialog(position);
                }
                return true;
            }
        });

        // The wrapper is set on the RecyclerView before the scroll listener is added, so the
        // footer helpers have an adapter to work with when the first scroll callback fires.
        mHeaderAndFooterWrapper = new HeaderAndFooterRecyclerViewAdapter(mAdapter);

        mRecyclerView.setAdapter(mHeaderAndFooterWrapper);

        mRecyclerView.addOnScrollListener(mOnScrollListener);
    }

    /**
     * Called by EndlessRecyclerOnScrollListener as scrolling nears the last row. It returns early
     * while the footer is Loading or TheEnd. From Normal or NetWorkError it fetches again unless
     * isLoadFinish is set.
     */
    private EndlessRecyclerOnScrollListener mOnScrollListener = new EndlessRecyclerOnScrollListener() {

        @Override
        public void onLoadNextPage(View view) {
            super.onLoadNextPage(view);
            LoadingFooter.State footerViewState = RecyclerViewStateUtils.getFooterViewState(mRecyclerView);
            if (footerViewState == LoadingFooter.State.Loading) {
                Log.d(TAG, "the state is Loading, just wait..");
                return;
            }

            if (footerViewState == LoadingFooter.State.TheEnd) {
                Log.d(TAG, "the state is Complete.");
                return;
            }

            // isLoadFinish guards the end even if the footer state has changed since
            // showLoadComplete set TheEnd.
            if (!isLoadFinish) {
                requestData();
            }
        }
    };

    /**
     * Sets the footer to Loading first, so repeated scroll callbacks stop at the Loading check
     * until a response resets it. It then runs the fetch for itemType after 500 ms. This is also
     * the retry path behind the error footer's click.
     */
    private void requestData() {
        showLoadMore();
        // new Handler() binds to the calling thread's looper, which here is the UI thread of the
        // scroll and click callbacks, so the fetch starts on the UI thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (itemType == BP_DATA) {
                    Get_Datas_ListAllBPs();
                } else if (itemType == BS_DATA) {
                    Get_Datas_ListAllBSs();
                } else if (itemType == HR_DATA) {
                    Get_Datas_ListAllHeartRate();
                } else if (itemType == BO_DATA) {
                    Get_Datas_ListAllBloodOxygen();
                } else if (itemType == RR_DATA) {
                    Get_Datas_ListAllRespiratoryRate();
                } else if (itemType == TP_DATA) {
                    Get_Datas_ListAllTPs();
                } else if (itemType == HS_DATA) {
                    getAllHeartSpectrum();
                }
            }
        }, 500);
    }

    /**
     * Binds one row by casting the object to the data class for itemType and filling views of the
     * layout chosen in initRecyclerViewAndAdapter, so the cast, the layout and the view ids must
     * stay paired. For every type, ranks -2, -1, 0, 1 and 2 each map to the same one of five
     * drawables.
     */
    private void initItemData(ViewHolder holder, Object object) {
        switch (itemType) {
            case BP_DATA:
                BPData bpData = (BPData) object;
                // Spaces in the test time become line breaks, so a value with one space between
                // date and time shows on two lines.
                holder.setText(R.id.tv_time, bpData.getTestTime().replace(" ", "\n"));
                holder.setText(R.id.tv_type, bpData.getSource());
                // High and low values share one view, one value per line.
                holder.setText(R.id.tv_value1, bpData.getHigh() + "\n" + bpData.getLow());
                // Ranks arrive here as strings and are trimmed before matching. A rank other than
                // the five listed leaves iv_value1 with whatever image the recycled view already
                // had.
                if (bpData.getBPRank().trim().equals("-1")) {
                    holder.setImageResource(R.id.iv_value1, R.drawable.yibandi);
                } else if (bpData.getBPRank().trim().equals("-2")) {
                    holder.setImageResource(R.id.iv_value1, R.drawable.hongsexiajiang);
                } else if (bpData.getBPRank().trim().equals("0")) {
                    holder.setImageResource(R.id.iv_value1, R.drawable.hengxian);
                } else if (bpData.getBPRank().trim().equals("1")) {
                    holder.setImageResource(R.id.iv_value1, R.drawable.yibangao);
                } else if (bpData.getBPRank().trim().equals("2")) {
                    holder.setImageResource(R.id.iv_value1, R.drawable.shangsheng);
                }

                // Heart rate may be empty in a blood pressure row. In that case a placeholder dash
                // is shown and the rank icon hidden. Otherwise the icon is made visible again,
                // which matters because RecyclerView reuses row views.
                if (TextUtils.isEmpty(bpData.getHeartRate())) {
                    holder.setText(R.id.tv_value2, "心率\n--");
                    holder.setVisible(R.id.iv_value2, false);
                } else {
                    holder.setText(R.id.tv_value2, "心率\n" + bpData.getHeartRate());
                    holder.setVisible(R.id.iv_value2, true);
                    if (bpData.getHRRank().trim().equals("-1")) {
                        holder.setImageResource(R.id.iv_value2, R.drawable.yibandi);
                    } else if (bpData.getHRRank().trim().equals("-2")) {
                        holder.setImageResource(R.id.iv_value2, R.drawable.hongsexiajiang);
                    } else if (bpData.getHRRank().trim().equals("0")) {
                        holder.setImageResource(R.id.iv_value2, R.drawable.hengxian);
                    } else if (bpData.getHRRank().trim().equals("1")) {
                        holder.setImageResource(R.id.iv_value2, R.drawable.yibangao);
                    } else if (bpData.getHRRank().trim().equals("2")) {
                        holder.setImageResource(R.id.iv_value2, R.drawable.shangsheng);
                    }
                }

                break;
            case BS_DATA:
                final BSData bsData = (BSData) object;
                holder.setText(R.id.tv_time, bsData.getTestTime().replace(" ", "\n"));
                holder.setText(R.id.tv_type, bsData.getSource());
                // Unlike the blood pressure ranks, an unmatched blood sugar rank falls back to the
                // hengxian drawable.
                int resId_lowkey;
                if (bsData.getBSRank().trim().equals("-1")) {
                    resId_lowkey = R.drawable.yibandi;
                } else if (bsData.getBSRank().trim().equals("-2")) {
                    resId_lowkey = R.drawable.hongsexiajiang;
                } else if (bsData.getBSRank().trim().equals("0")) {
                    resId_lowkey = R.drawable.hengxian;
                } else if (bsData.getBSRank().trim().equals("1")) {
                    resId_lowkey = R.drawable.yibangao;
                } else if (bsData.getBSRank().trim().equals("2")) {
                    resId_lowkey = R.drawable.shangsheng;
                } else {
                    resId_lowkey = R.drawable.hengxian;
                }
                // Concatenating with an empty string turns getBs into text whatever its type, so
                // setText never gets a bare number or null.
                holder.setText(R.id.tv_value, bsData.getBs() + "");
                holder.setImageResource(R.id.iv_value, resId_lowkey);
                // A null test span shows the random label from resources instead.
                holder.setText(R.id.tv_timeSpan, bsData.getTestSpan() == null ? getString(R.string.random) :
                        bsData.getTestSpan());

                // Tapping the time span opens HealthDataManager's sugar picker with the tapped
                // TextView and this row's data, but only for the viewer's own data. For a family
                // member the tap does nothing.
                holder.setOnClickListener(R.id.tv_timeSpan, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (userName != null && memberName.equals(userName)) {
                            HealthDataManager.getInstance().showSugarPickerPopWindow(LoadMoreDataActivity.this,(TextView)v,
                                    bsData,null);
                        }
                    }
                });

                break;
            case BO_DATA:
                BOData boData = (BOData) object;
                holder.setText(R.id.tv_time, boData.getTestTime().replace(" ", "\n"));
                holder.setText(R.id.tv_value, boData.getBloodOxygenValue());
                // Blood oxygen, respiratory rate, temperature and heart rate carry int ranks. Any
                // value outside -2 to 2 falls back to hengxian.
                int resId_lowkey4;
                if (boData.getRank() == -1) {
                    resId_lowkey4 = R.drawable.yibandi;
                } else if (boData.getRank() == -2) {
                    resId_lowkey4 = R.drawable.hongsexiajiang;
                } else if (boData.getRank() == 0) {
                    resId_lowkey4 = R.drawable.hengxian;
                } else if (boData.getRank() == 1) {
                    resId_lowkey4 = R.drawable.yibangao;
                } else if (boData.getRank() == 2) {
                    resId_lowkey4 = R.drawable.shangsheng;
                } else {
                    resId_lowkey4 = R.drawable.hengxian;
                }
                holder.setImageResource(R.id.iv_value, resId_lowkey4);

                // Blood oxygen, respiratory rate, temperature and heart rate rows take their
                // source text from getDataSourse rather than getSource.
                holder.setText(R.id.tv_type, boData.getDataSourse());
                break;
            case RR_DATA:
                RRData rrData = (RRData) object;
                holder.setText(R.id.tv_time, rrData.getTestTime().replace(" ", "\n"));
                holder.setText(R.id.tv_value, rrData.getBreathRate());
                holder.setText(R.id.tv_type, rrData.getDataSourse());

                int resId_lowkey5;
                if (rrData.getRank() == -1) {
                    resId_lowkey5 = R.drawable.yibandi;
                } else if (rrData.getRank() == -2) {
                    resId_lowkey5 = R.drawable.hongsexiajiang;
                } else if (rrData.getRank() == 0) {
                    resId_lowkey5 = R.drawable.hengxian;
                } else if (rrData.getRank() == 1) {
                    resId_lowkey5 = R.drawable.yibangao;
                } else if (rrData.getRank() == 2) {
                    resId_lowkey5 = R.drawable.shangsheng;
                } else {
                    resId_lowkey5 = R.drawable.hengxian;
                }
                holder.setImageResource(R.id.iv_value, resId_lowkey5);
                break;
            case TP_DATA:
                TPData tpData = (TPData) object;
                holder.setText(R.id.tv_time, tpData.getTestTime().replace(" ", "\n"));
                holder.setText(R.id.tv_value, tpData.getTempValue());
                holder.setText(R.id.tv_type, tpData.getDataSourse());

                int resId_lowkey6;
                if (tpData.getRank() == -1) {
                    resId_lowkey6 = R.drawable.yibandi;
                } else if (tpData.getRank() == -2) {
                    resId_lowkey6 = R.drawable.hongsexiajiang;
                } else if (tpData.getRank() == 0) {
                    resId_lowkey6 = R.drawable.hengxian;
                } else if (tpData.getRank() == 1) {
                    resId_lowkey6 = R.drawable.yibangao;
                } else if (tpData.getRank() == 2) {
                    resId_lowkey6 = R.drawable.shangsheng;
                } else {
                    resId_lowkey6 = R.drawable.hengxian;
                }
                holder.setImageResource(R.id.iv_value, resId_lowkey6);

                break;
            case HS_DATA:
                NoiseData noiseData = (NoiseData) object;
                int resId_lowkey7;

                // Noise rows keep the raw test time on one line and show three values. Each value
                // is placed into the {0} placeholder of an HTML string resource, and the result is
                // parsed with Html.fromHtml so its markup is rendered.
                holder.setText(R.id.tv_time, noiseData.getTestTime());
                holder.setSpannedText(R.id.tv_item_title1,
                        Html.fromHtml(getResources().getString(R.string.heart_rate_noise)
                                .replace("{0}", noiseData.getHeartRateNoise() + "")));
                if (noiseData.getRank1() == -1) {
                    resId_lowkey7 = R.drawable.yibandi;
                } else if (noiseData.getRank1() == -2) {
                    resId_lowkey7 = R.drawable.hongsexiajiang;
                } else if (noiseData.getRank1() == 0) {
                    resId_lowkey7 = R.drawable.hengxian;
                } else if (noiseData.getRank1() == 1) {
                    resId_lowkey7 = R.drawable.yibangao;
                } else if (noiseData.getRank1() == 2) {
                    resId_lowkey7 = R.drawable.shangsheng;
                } else {
                    resId_lowkey7 = R.drawable.hengxian;
                }
                // The rank icon is set as the right-hand compound drawable of the title text; the
                // four ints are left, top, right and bottom, and 0 means none.
                holder.setCompoundDrawablesWithIntrinsicBounds(R.id.tv_item_title1, 0, 0, resId_lowkey7, 0);

                holder.setSpannedText(R.id.tv_item_title2,
                        Html.fromHtml(getResources().getString(R.string.valve_noise)
                                .replace("{0}", noiseData.getValveNoise() + "")));
                // resId_lowkey7 is reused across the three values. A rank2 outside -2 to 2 keeps
                // the icon chosen for rank1, and likewise rank3 keeps rank2's.
                if (noiseData.getRank2() == -1) {
                    resId_lowkey7 = R.drawable.yibandi;
                } else if (noiseData.getRank2() == -2) {
                    resId_lowkey7 = R.drawable.hongsexiajiang;
                } else if (noiseData.getRank2() == 0) {
                    resId_lowkey7 = R.drawable.hengxian;
                } else if (noiseData.getRank2() == 1) {
                    resId_lowkey7 = R.drawable.yibangao;
                } else if (noiseData.getRank2() == 2) {
                    resId_lowkey7 = R.drawable.shangsheng;
                }
                holder.setCompoundDrawablesWithIntrinsicBounds(R.id.tv_item_title2, 0, 0, resId_lowkey7, 0);

                holder.setSpannedText(R.id.tv_item_title3,
                        Html.fromHtml(getResources().getString(R.string.coronary_artery_noise)
                                .replace("{0}", noiseData.getCoronaryArteryNoise() + "")));
                if (noiseData.getRank3() == -1) {
                    resId_lowkey7 = R.drawable.yibandi;
                } else if (noiseData.getRank3() == -2) {
                    resId_lowkey7 = R.drawable.hongsexiajiang;
                } else if (noiseData.getRank3() == 0) {
                    resId_lowkey7 = R.drawable.hengxian;
                } else if (noiseData.getRank3() == 1) {
                    resId_lowkey7 = R.drawable.yibangao;
                } else if (noiseData.getRank3() == 2) {
                    resId_lowkey7 = R.drawable.shangsheng;
                }
                holder.setCompoundDrawablesWithIntrinsicBounds(R.id.tv_item_title3, 0, 0, resId_lowkey7, 0);
                break;

            case HR_DATA://心率

                HRData hrData = (HRData) object;
                holder.setText(R.id.tv_time, hrData.getTestTime().replace(" ", "\n"));
                holder.setText(R.id.tv_value, hrData.getHeartRate());

                int resId_lowkey8;
                if (hrData.getRank() == -1) {
                    resId_lowkey8 = R.drawable.yibandi;
                } else if (hrData.getRank() == -2) {
                    resId_lowkey8 = R.drawable.hongsexiajiang;
                } else if (hrData.getRank() == 0) {
                    resId_lowkey8 = R.drawable.hengxian;
                } else if (hrData.getRank() == 1) {
                    resId_lowkey8 = R.drawable.yibangao;
                } else if (hrData.getRank() == 2) {
                    resId_lowkey8 = R.drawable.shangsheng;
                } else {
                    resId_lowkey8 = R.drawable.hengxian;
                }
                holder.setImageResource(R.id.iv_value, resId_lowkey8);

                holder.setText(R.id.tv_type, hrData.getDataSourse());
                break;
        }
    }

    /**
     * Builds a popup with only its second item visible, labelled for deletion. Choosing it closes
     * the popup, restores full window alpha and deletes the row at the long-pressed position.
     */
    private void ShowItemChooseDialog(final int position) {
        final ItemChooseWindow popWindow = new ItemChooseWindow(this);
        popWindow.setItemVisible(false, true);
        popWindow.setItemText("", "删除该条数据");
        popWindow.setSecondClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popWindow.dismiss();
                popWindow.backgroundAlpha(1.0f);
                processDeleteItem(position);
            }
        });
        // The popup is centred over the window's decor view with no offset.
        popWindow.showAtLocation(getWindow().getDecorView(),
                Gravity.CENTER, 0, 0);
    }

    private void processDeleteItem(final int position) {
        // A progress dialog covers the screen until the callback dismisses it, on both the error
        // and the response path.
        showProgressDialog("请稍候", null, null);
        RequestEntity requestEntity = new RequestEntity();
        String url = "";
        // The server finds the row by its submitTime, sent in the query string. Only blood
        // pressure and blood sugar build a URL here, the same two types the long-press gate
        // allows.
        if (itemType == BP_DATA) {
            url = Contants.APIURL.POST_DATAS_DELBP.getUrl() + "?submitTime=" +
                    ((BPData) list_Datas.get(position)).getSubmitTime();
        } else if (itemType == BS_DATA) {
            url = Contants.APIURL.POST_DATAS_DELBS.getUrl() + "?submitTime=" +
                    ((BSData) list_Datas.get(position)).getSubmitTime();
        }
        // Sends a POST with an empty body and the request headers from RequestEntity.
        OkHttpUtils.postString()
                .url(url)
                .headers(requestEntity.getHeader())
                .content("")
                .build()
                .execute(new JsonCallBack<ResponseEntity<String>>() {
                    @Override
                    public void onError(Call call, Exception e, RequestCall requestCall) {
                        dismissProgressDialog();
                        ToastUtil.showLongToast("服务器繁忙，请稍后尝试。");
                    }

                    @Override
                    public void onResponse(ResponseEntity<String> entity, RequestCall requestCall) {
                        dismissProgressDialog();
                        // The row is removed through mAdapter only on success, and the wrapper is
                        // notified too because it is the adapter attached to the list. On failure
                        // the server's error message is toasted and nothing is removed.
                        if (entity.isOK()) {
                            mAdapter.removeItem(position);
                            mHeaderAndFooterWrapper.notifyDataSetChanged();
                        } else {
                            ToastUtil.showLongToast(entity.getErrorMsg());
                        }
                    }
                });
    }


    /**
     * 获取血压数据
     */
    private void Get_Datas_ListAllBPs() {
        // Pages by offset: Skip is the number of rows already loaded and Take is 30. The first
        // call asks from 0, and after 30 rows arrive the next asks from 30. The viewer's own data
        // uses the personal URL, and anyone else's uses the family URL with f_id and u_id filled
        // in.
        RequestEntity requestEntity = new RequestEntity();
        String url = "";
        if (userName != null && memberName.equals(userName)) {//自己查看自己的数据
            url = Contants.APIURL.GET_DATAS_LISTALLBPS.getUrl().replace("{Skip}",
                    list_Datas.size() + "")
                    .replace("{Take}", "30");
        } else {//查看家庭成员的数据
            url = Contants.APIURL.GET_FAMILY_DATAS_LISTALLBPS.getUrl()
                    .replace("{f_id}", f_id)
                    .replace("{u_id}", u_id)
                    .replace("{Skip}", list_Datas.size() + "")
                    .replace("{Take}", "30");
        }
        OkHttpUtils.get()
                .url(url)
                .headers(requestEntity.getHeader())
                .build()
                .execute(new JsonCallBack<ResponseEntity<ArrayList<BPData>>>() {
                    // A failed request shows a toast and switches the footer to NetWorkError,
                    // whose click retries through requestData.
                    @Override
                    public void onError(Call call, Exception e, RequestCall requestCall) {
                        ToastUtil.showLongToast("服务器繁忙，请稍后尝试。");
                        showLoadError();
                    }

                    @Override
                    public void onResponse(ResponseEntity<ArrayList<BPData>> entity, RequestCall requestCall) {
                        // For a non-empty page the rows are appended and the footer goes back to
                        // Normal so scrolling can load the next page. An empty page shows the
                        // empty view if nothing was loaded yet, or ends paging otherwise. A
                        // response that is not OK only toasts its error and leaves the footer as
                        // it was.
                        if (entity.isOK()) {
                            if (entity.getRstData() != null && entity.getRstData().size() > 0) {
                                list_Datas.addAll(entity.getRstData());
                                mAdapter.notifyDataSetChanged();
                                mHeaderAndFooterWrapper.notifyDataSetChanged();
                                //手工设置状态为正常
                                RecyclerViewStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
                            } else {
                                if (list_Datas.size() == 0) {
                                    showEmpty();
                                } else {
                                    showLoadComplete();
                                }
                            }
                        } else {
                            ToastUtil.showLongToast(entity.getErrorMsg());
                        }
                    }
                });
    }

    /**
     * 获取血糖数据
     */
    private void Get_Datas_ListAllBSs() {
        // Works like the blood pressure fetch in paging, URL choice and response handling, but
        // with blood sugar URLs and BSData rows.
        RequestEntity requestEntity = new RequestEntity();
        String url = "";
        if (userName != null && memberName.equals(userName)) {//自己查看自己的数据
            url = Contants.APIURL.GET_DATAS_LISTALLBSS.getUrl().replace("{Skip}",
                    list_Datas.size() + "")
                    .replace("{Take}", "30");
        } else {//查看家庭成员的数据
            url = Contants.APIURL.GET_FAMILY_DATAS_LISTALLBSS.getUrl()
                    .replace("{f_id}", f_id)
                    .replace("{u_id}", u_id)
                    .replace("{Skip}", list_Datas.size() + "")
                    .replace("{Take}", "30");
        }
        OkHttpUtils.get()
                .url(url)
                .headers(requestEntity.getHeader())
                .build()
                .execute(new JsonCallBack<ResponseEntity<ArrayList<BSData>>>() {
                    @Override
                    public void onError(Call call, Exception e, RequestCall requestCall) {
                        ToastUtil.showLongToast("服务器繁忙，请稍后尝试。");
                        showLoadError();
                    }

                    @Override
                    public void onResponse(ResponseEntity<ArrayList<BSData>> entity, RequestCall requestCall) {
                        if (entity.isOK()) {
                            // The size check and the empty branch below decide between the end of
                            // paging and the first-page empty view, as in every fetch here.
                            if (entity.getRstData() != null && entity.getRstData().size() > 0) {
                                list_Datas.addAll(entity.getRstData());
                                mAdapter.notifyDataSetChanged();
                                mHeaderAndFooterWrapper.notifyDataSetChanged();
                                //手工设置状态为正常
                                RecyclerViewStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
                            } else {
                                if (list_Datas.size() == 0) {
                                    showEmpty();
                                } else {
                                    showLoadComplete();
                                }
                            }
                        } else {
                            ToastUtil.showLongToast(entity.getErrorMsg());
                        }
                    }
                });
    }

    /**
     * 获取心率数据
     */
    private void Get_Datas_ListAllHeartRate() {
        // Works like the blood pressure fetch for heart rate, except that errors and server
        // messages use short toasts.
        RequestEntity requestEntity = new RequestEntity();
        String url = "";
        if (userName != null && memberName.equals(userName)) {//自己查看自己的数据
            url = Contants.APIURL.GET_DATAS_LISTALLHEARTRATE.getUrl().replace("{Skip}",
                    list_Datas.size() + "")
                    .replace("{Take}", "30");
        } else {//查看家庭成员的数据
            url = Contants.APIURL.GET_FAMILY_DATAS_LISTALLHEARTRATE.getUrl()
                    .replace("{f_id}", f_id)
                    .replace("{u_id}", u_id + "")
                    .replace("{Skip}", list_Datas.size() + "")
                    .replace("{Take}", "30");
        }
        OkHttpUtils.get()
                .url(url)
                .headers(requestEntity.getHeader())
                .build()
                .execute(new JsonCallBack<ResponseEntity<ArrayList<HRData>>>() {
                    @Override
                    public void onError(Call call, Exception e, RequestCall requestCall) {
                        ToastUtil.showShortToast("服务器繁忙，请稍后尝试。");
                        showLoadError();
                    }

                    @Override
                    public void onResponse(ResponseEntity<ArrayList<HRData>> entity, RequestCall requestCall) {
                        if (entity.isOK()) {
                            if (entity.getRstData() != null && entity.getRstData().size() > 0) {
                                list_Datas.addAll(entity.getRstData());
                                mAdapter.notifyDataSetChanged();
                                mHeaderAndFooterWrapper.notifyDataSetChanged();
                                //手工设置状态为正常
                                RecyclerViewStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
                            } else {
                                if (list_Datas.size() == 0) {
                                    showEmpty();
                                } else {
                                    showLoadComplete();
                                }
                            }
                        } else {
                            ToastUtil.showShortToast(entity.getErrorMsg());
                        }
                    }
                });
    }

    /**
     * 获取血氧数据
     */
    private void Get_Datas_ListAllBloodOxygen() {
        // Works like the heart rate fetch, with blood oxygen URLs and BOData rows.
        RequestEntity requestEntity = new RequestEntity();
        String url = "";
        if (userName != null && memberName.equals(userName)) {//自己查看自己的数据
            url = Contants.APIURL.GET_DATAS_LISTALLBLOODOXYGEN.getUrl().replace("{Skip}",
                    list_Datas.size() + "")
                    .replace("{Take}", "30");
        } else {//查看家庭成员的数据
            url = Contants.APIURL.GET_FAMILY_DATAS_LISTALLBLOODOXYGEN.getUrl()
                    .replace("{f_id}", f_id)
                    .replace("{u_id}", u_id + "")
                    .replace("{Skip}", list_Datas.size() + "")
                    .replace("{Take}", "30");
        }
        OkHttpUtils.get()
                .url(url)
                .headers(requestEntity.getHeader())
                .build()
                .execute(new JsonCallBack<ResponseEntity<ArrayList<BOData>>>() {
                    @Override
                    public void onError(Call call, Exception e, RequestCall requestCall) {
                        ToastUtil.showShortToast("服务器繁忙，请稍后尝试。");
                        showLoadError();
                    }

                    @Override
                    public void onResponse(ResponseEntity<ArrayList<BOData>> entity, RequestCall requestCall) {
                        if (entity.isOK()) {
                            if (entity.getRstData() != null && entity.getRstData().size() > 0) {
                                list_Datas.addAll(entity.getRstData());
                                mAdapter.notifyDataSetChanged();
                                mHeaderAndFooterWrapper.notifyDataSetChanged();
                                //手工设置状态为正常
                                RecyclerViewStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
                            } else {
                                if (list_Datas.size() == 0) {
                                    showEmpty();
                                } else {
                                    showLoadComplete();
                                }
                            }
                        } else {
                            ToastUtil.showShortToast(entity.getErrorMsg());
                        }
                    }
                });
    }

    /**
     * 获取呼吸率数据
     */
    private void Get_Datas_ListAllRespiratoryRate() {
        // Works like the heart rate fetch, with breath rate URLs and RRData rows.
        RequestEntity requestEntity = new RequestEntity();
        String url = "";
        if (userName != null && memberName.equals(userName)) {//自己查看自己的数据
            url = Contants.APIURL.GET_DATAS_LISTALLBREATHRATE.getUrl().replace("{Skip}",
                    list_Datas.size() + "")
                    .replace("{Take}", "30");
        } else {//查看家庭成员的数据
            url = Contants.APIURL.GET_FAMILY_DATAS_LISTALLBREATHRATE.getUrl()
                    .replace("{f_id}", f_id)
                    .replace("{u_id}", u_id + "")
                    .replace("{Skip}", list_Datas.size() + "")
                    .replace("{Take}", "30");
        }
        OkHttpUtils.get()
                .url(url)
                .headers(requestEntity.getHeader())
                .build()
                .execute(new JsonCallBack<ResponseEntity<ArrayList<RRData>>>() {
                    @Override
                    public void onError(Call call, Exception e, RequestCall requestCall) {
                        ToastUtil.showShortToast("服务器繁忙，请稍后尝试。");
                        showLoadError();
                    }

                    @Override
                    public void onResponse(ResponseEntity<ArrayList<RRData>> entity, RequestCall requestCall) {
                        if (entity.isOK()) {
                            if (entity.getRstData() != null && entity.getRstData().size() > 0) {
                                list_Datas.addAll(entity.getRstData());
                                mAdapter.notifyDataSetChanged();
                                mHeaderAndFooterWrapper.notifyDataSetChanged();
                                //手工设置状态为正常
                                RecyclerViewStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
                            } else {
                               if (list_Datas.size() == 0) {
                                    showEmpty();
                                } else {
                                    showLoadComplete();
                                }
                            }
                        } else {
                            ToastUtil.showShortToast(entity.getErrorMsg());
                        }
                    }
                });
    }

    /**
     * 获取体温数据
     */
    private void Get_Datas_ListAllTPs() {
        // Works like the heart rate fetch, with temperature URLs and TPData rows.
        RequestEntity requestEntity = new RequestEntity();
        String url = "";
        if (userName != null && memberName.equals(userName)) {//自己查看自己的数据
            url = Contants.APIURL.GET_DATAS_LISTALLTEMPERTURE.getUrl().replace("{Skip}",
                    list_Datas.size() + "")
                    .replace("{Take}", "30");
        } else {//查看家庭成员的数据
            url = Contants.APIURL.GET_FAMILY_DATAS_LISTALLTEMPERTURE.getUrl()
                    .replace("{f_id}", f_id)
                    .replace("{u_id}", u_id + "")
                    .replace("{Skip}", list_Datas.size() + "")
                    .replace("{Take}", "30");
        }
        OkHttpUtils.get()
                .url(url)
                .headers(requestEntity.getHeader())
                .build()
                .execute(new JsonCallBack<ResponseEntity<ArrayList<TPData>>>() {
                    @Override
                    public void onError(Call call, Exception e, RequestCall requestCall) {
                        ToastUtil.showShortToast("服务器繁忙，请稍后尝试。");
                        showLoadError();
                    }

                    @Override
                    public void onResponse(ResponseEntity<ArrayList<TPData>> entity, RequestCall requestCall) {
                        if (entity.isOK()) {
                            if (entity.getRstData() != null && entity.getRstData().size() > 0) {
                                list_Datas.addAll(entity.getRstData());
                                mAdapter.notifyDataSetChanged();
                                mHeaderAndFooterWrapper.notifyDataSetChanged();
                                //手工设置状态为正常
                                RecyclerViewStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
                            } else {
                                if (list_Datas.size() == 0) {
                                    showEmpty();
                                } else {
                                    showLoadComplete();
                                }
                            }
                        } else {
                            ToastUtil.showShortToast(entity.getErrorMsg());
                        }
                    }
                });
    }

    /**
     * 获取心脏图谱数据--噪音值
     */
    private void getAllHeartSpectrum() {
        // Same paging and URL choice as the other fetches, with NoiseData rows.
        RequestEntity requestEntity = new RequestEntity();
        String url = "";
        if (userName != null && memberName.equals(userName)) {//自己查看自己的数据
            url = Contants.APIURL.GET_DATAS_LISTALLHEARTSPECTRUM.getUrl().replace("{Skip}",
                    list_Datas.size() + "")
                    .replace("{Take}", "30");
        } else {//查看家庭成员的数据
            url = Contants.APIURL.GET_FAMILY_DATAS_LISTALLHEARTSPECTRUM.getUrl()
                    .replace("{f_id}", f_id)
                    .replace("{u_id}", u_id + "")
                    .replace("{Skip}", list_Datas.size() + "")
                    .replace("{Take}", "30");
        }
        OkHttpUtils.get()
                .url(url)
                .headers(requestEntity.getHeader())
                .build()
                .execute(new JsonCallBack<ResponseEntity<ArrayList<NoiseData>>>() {
                    @Override
                    public void onError(Call call, Exception e, RequestCall requestCall) {
                        ToastUtil.showShortToast("服务器繁忙，请稍后尝试。");
                        showLoadError();
                    }

                    @Override
                    public void onResponse(ResponseEntity<ArrayList<NoiseData>> entity, RequestCall requestCall) {
                        if (entity.isOK()) {
                            if (entity.getRstData() != null && entity.getRstData().size() > 0) {
                                list_Datas.addAll(entity.getRstData());
                                mAdapter.notifyDataSetChanged();
                                mHeaderAndFooterWrapper.notifyDataSetChanged();
                                //手工设置状态为正常
                                RecyclerViewStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
                            } else {
                                if (list_Datas.size() == 0) {
                                    showEmpty();
                                } else {
                                    showLoadComplete();
                                }
                            }
                        } else {
                            // Unlike the other fetches, a response that is not OK also switches to
                            // the empty view, hiding the list even when rows were already loaded.
                            showEmpty();
                            ToastUtil.showShortToast(entity.getErrorMsg());
                        }
                    }
                });
    }


    /**
     * 显示加载更多的条目
     */
    private void showLoadMore() {
        // Puts the footer into Loading, which makes onLoadNextPage return early until a response
        // or error moves it to another state.
        RecyclerViewStateUtils.setFooterViewState(LoadMoreDataActivity.this, mRecyclerView, REQUEST_COUNT, LoadingFooter.State.Loading, null);
    }


    /**
     * Set only by showLoadComplete and never reset, so once an empty page follows loaded rows, no
     * more pages are requested while this activity lives.
     */
    private boolean isLoadFinish = false;

    /**
     * 显示没有更多的条目
     */
    private void showLoadComplete() {
        // Marks paging as finished, shows a toast, and switches the footer to TheEnd so the scroll
        // listener also stops at its footer check.
        isLoadFinish = true;
        ToastUtil.showLongToast("没有更多数据了");
        RecyclerViewStateUtils.setFooterViewState(LoadMoreDataActivity.this, mRecyclerView, REQUEST_COUNT, LoadingFooter.State.TheEnd, null);
    }


    /**
     * 显示请求数据错误的条目
     */
    private void showLoadError() {
        // The error footer gets mFooterClick, so tapping it retries the same page.
        RecyclerViewStateUtils.setFooterViewState(LoadMoreDataActivity.this, mRecyclerView, REQUEST_COUNT, LoadingFooter.State.NetWorkError, mFooterClick);
    }


    /**
     * Retry handler. Failed pages add no rows, so requestData asks again with the same Skip after
     * setting the footer back to Loading.
     */
    private View.OnClickListener mFooterClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            requestData();
        }
    };


    private void showEmpty() {
        // The empty view is found once and cached. The list is hidden rather than cleared, and
        // nothing in this class shows it again.
        if (mEmptyView == null) {
            mEmptyView = (LinearLayout) findViewById(R.id.empty_view_linear);
        }
        TextView textView = (TextView) mEmptyView.findViewById(R.id.empty_view);
        textView.setText(emptyNotice);
        mRecyclerView.setVisibility(View.GONE);
        mEmptyView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onBackPressed() {
        // Always reports RESULT_OK with an empty intent, whether or not any row was deleted, then
        // finishes.
        setResult(RESULT_OK, new Intent());
        finish();
    }

    @Override
    protected String getMobclickPageName() {
        // Extends the base page name with a suffix per data type; for example, a blood pressure
        // list yields the base name followed by .BloodPressure. An unknown itemType keeps the base
        // name unchanged.
        String postfix = super.getMobclickPageName();
        if (itemType == BP_DATA) {
            postfix = postfix + ".BloodPressure";
        } else if (itemType == BS_DATA) {
            postfix = postfix + ".BloodSugar";
        } else if (itemType == HR_DATA) {
            postfix = postfix + ".HeartRate";
        } else if (itemType == BO_DATA) {
            postfix = postfix + ".BloodOxygen";
        } else if (itemType == RR_DATA) {
            postfix = postfix + ".RespiratoryRate";
        } else if (itemType == TP_DATA) {
            postfix = postfix + ".Temperature";
        } else if (itemType == HS_DATA) {
            postfix = postfix + ".HeartSpectrum";
        }
        return postfix;
    }

}
