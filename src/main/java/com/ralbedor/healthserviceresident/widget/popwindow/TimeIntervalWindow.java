/*
 * Shows appointment time periods as a three-column grid in a popup that dims the host activity's
 * window while it is open. The constructor has to call initView first, because the tip text and
 * the adapter both use views found there; initAdapter then binds listTime to the grid. Each cell
 * is styled from whether its period is enabled, how many slots remain, and whether it matches
 * curPosition. Tapping an open period stores its position and passes the period to the listener
 * given to setOnItemClickListener; getCurrentItem reads that position back.
 */
package com.ralbedor.healthserviceresident.widget.popwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ralbedor.beichen.healthserviceresident.R;
import com.ralbedor.healthserviceresident.recyclerviewbaseadapter.CommonAdapter;
import com.ralbedor.healthserviceresident.recyclerviewbaseadapter.MultiItemTypeAdapter;
import com.ralbedor.healthserviceresident.recyclerviewbaseadapter.ViewHolder;
import com.ralbedor.healthserviceresident.utils.DateUtil;
import com.ralbedor.healthserviceresident.utils.ToastUtil;
import com.ralbedor.healthserviceresident.vo.appointment.TimePeriod;
import com.ralbedor.healthserviceresident.widget.recycleviewitemdivider.MarginDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * 时间点选择泡泡窗口
 *
 */
public class TimeIntervalWindow extends PopupWindow {

    private TextView tv_time_tip;
    private RecyclerView mRecyclerView;
    private View mMainView;
    private List<TimePeriod> listTime = new ArrayList<TimePeriod>();
    private CommonAdapter adapter;
    private Activity mContext;
    /**
     * A value of -1 means no selection, so no cell is drawn green.
     */
    private int curPosition; //当前选中的时间区间

    public TimeIntervalWindow(Activity context, List<TimePeriod> list, int currentPosition, String date) {
        super(context);
        mContext = context;
        // The adapter and the click handler both read this same list, so grid positions index
        // straight into the caller's list.
        listTime = list;
        curPosition = currentPosition;
        initView();
        // Today is formatted as yyyy-MM-dd with a zero-day offset, and the chosen date is appended
        // exactly as the caller passed it.
        String tip = "*今天是" + DateUtil.getDateWeekAfterNowDateAddDays(0, "yyyy-MM-dd") + "，您预约的日期是" + date;
        tv_time_tip.setText(tip);
        initAdapter();
    }

    private void initView() {
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMainView = inflater.inflate(R.layout.popupwindow_time_interval, null);
        tv_time_tip = (TextView) mMainView.findViewById(R.id.tv_time_tip);
        mRecyclerView = (RecyclerView) mMainView.findViewById(R.id.recyclerview);
        setContentView(mMainView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);//需要设置下这个,不设置点击外面点不消失
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        // The window is dimmed when the popup is built, not when it is shown, and the dismiss
        // listener below sets it back to full alpha.
        backgroundAlpha((float) 0.5);
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha((float) 1);
            }
        });
    }

    private void initAdapter() {
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, 3);
        mRecyclerView.setLayoutManager(layoutManager);

        adapter = new CommonAdapter<TimePeriod>(mContext, R.layout.listitem_time_interval, listTime) {

            @Override
            protected void convert(ViewHolder holder, TimePeriod timePeriod, int position) {

                String periodName = timePeriod.getPeriodName();

                // A name containing both a dash and a space keeps only the text after the first
                // space, so "Mon 08:00-09:00" is shown as "08:00-09:00".
                if(timePeriod.getPeriodName().contains("-") && timePeriod.getPeriodName().contains(" "))
                    periodName = timePeriod.getPeriodName().substring(timePeriod.getPeriodName().indexOf(" ") + 1);
                holder.setText(R.id.tv_time, periodName);
                // Remaining slots are SC_Total minus SC_Current; for example, total 10 and current
                // 10 gives 0, so the cell takes the gray "no slots" style.
                if (timePeriod.isSC_Enable() && (timePeriod.getSC_Total() - timePeriod.getSC_Current()) != 0) {
                    // Only the cell at curPosition gets the green background and text; other open
                    // cells stay light gray.
                    if(curPosition != -1 && curPosition == position) {
                        holder.setBackgroundRes(R.id.llty_item, R.drawable.rect_green2);
                        holder.setTextColorRes(R.id.tv_time, R.color.lightgreen);
                    }else {
                        holder.setBackgroundRes(R.id.llty_item, R.drawable.rect_gray);
                        holder.setTextColorRes(R.id.tv_time, R.color.color_gray_979797);
                    }
                } else {
                    holder.setBackgroundRes(R.id.llty_item, R.drawable.rect_stroke_and_solid_gray);
                    holder.setTextColorRes(R.id.tv_time, R.color.font_gray2);
                    // Closed cells get a second line of text: 停诊 when the period is disabled,
                    // otherwise 无号 because no slots are left.
                    if (!timePeriod.isSC_Enable())
                        holder.setText(R.id.tv_time, periodName + "\n停诊");
                    else
                        holder.setText(R.id.tv_time, periodName + "\n无号");
                }
            }
        };

        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // The disabled check runs first, so a disabled period with no slots shows the
                // suspension toast rather than the no-slots one.
                TimePeriod timePeriod = listTime.get(position);
                if (!timePeriod.isSC_Enable()) {
                    ToastUtil.showLongToast("当前时段已停诊，请选择其他时段");
                    return;
                }
                if ((timePeriod.getSC_Total() - timePeriod.getSC_Current()) <= 0) {
                    ToastUtil.showLongToast("当前时段没有号源，请选择其他时段");
                    return;
                }
                // curPosition changes only when a listener is registered, so without a listener a
                // tap on an open period records nothing.
                if(onItemClickListener != null) {
                    curPosition = position;
                    onItemClickListener.onItemClick(timePeriod);
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Returning false leaves long presses unconsumed.
                return false;
            }
        });

        mRecyclerView.addItemDecoration(new MarginDecoration(mContext, R.dimen.item_margin));
        mRecyclerView.setAdapter(adapter);
    }

    /**
     * Sets the host activity window's alpha; exactly 1 clears FLAG_DIM_BEHIND, and any other value
     * such as 0.5 adds it.
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        if (bgAlpha == 1) {
            mContext.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            mContext.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        mContext.getWindow().setAttributes(lp);
    }

    /**
     * Receives the tapped period only after it has passed both the enabled check and the
     * remaining-slot check.
     */
    public interface OnItemClickListener{
        void onItemClick(TimePeriod timePeriod);
    }

    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Returns the last accepted tap, or the constructor's currentPosition if no tap has been
     * accepted.
     */
    public int getCurrentItem() {
        return curPosition;
    }

}
