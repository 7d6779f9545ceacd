/*
 * Plots one noise measurement from a list of NoiseData as a single line. The constructor's
 * valueType picks which of three noise values becomes y. setData fills the base entryList and
 * xValueList by index and reuses the chart's first data set after the first update. setupYAxis
 * replaces the base axis setup with a dashed warning line at 3.0 and whole-number steps. Each
 * entry carries its NoiseData record, which MyMakerView shows with zero decimals.
 */
package com.ralbedor.healthserviceresident.widget.linechart;

import android.content.Context;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.ralbedor.beichen.healthserviceresident.R;
import com.ralbedor.healthserviceresident.utils.DateUtil;
import com.ralbedor.healthserviceresident.vo.healthdata.NoiseData;

import java.util.ArrayList;

/**
 * 噪点折线统计图
 */
public class NoiseLineChart extends BaseLineChart<ArrayList<NoiseData>> {

    /**
     * The three selector values accepted for valueType; each one maps to one getter in setData.
     */
    public static final int HEART_RATE = 0;
    public static final int VALVE = 1;
    public static final int CORONARY_ARTERY = 2;
    private int valueType = HEART_RATE;

    /**
     * valueType is assigned after super returns; this works because the setup methods called in
     * the base constructor never read it.
     */
    public NoiseLineChart(LineChart mChart, Context context, int valueType) {
        super(mChart, context);
        this.valueType = valueType;
    }

    @Override
    public void setData() {

        // Clearing both shared lists makes each update replace, not append to, the previous points
        // and labels.
        entryList.clear();
        xValueList.clear();
        for (int i = 0; i < list_Datas.size(); i++) {
            NoiseData noiseData = list_Datas.get(i);
            String testTime = DateUtil.StrToStrFormat(noiseData.getTestTime(), "yyyy-MM-dd HH:mm:ss", dateFormatterTo);
            Entry e = null;
            // The getter matching valueType supplies y, and x stays the record's list position, so
            // label i belongs to point i.
            if (valueType == HEART_RATE) {
                e = new Entry(i, noiseData.getHeartRateNoise(), noiseData);
            } else if (valueType == VALVE) {
                e = new Entry(i, noiseData.getValveNoise(), noiseData);
            } else if (valueType == CORONARY_ARTERY) {
                e = new Entry(i, noiseData.getCoronaryArteryNoise(), noiseData);
            }
            entryList.add(e);
            xValueList.add(testTime);
        }

        // After the first update the existing set 0 receives entryList again, and the two notify
        // calls make the data and chart recompute their bounds.
        if (mChart.getData() != null && mChart.getData().getDataSetCount() > 0) {
            LineDataSet set1 = (LineDataSet) mChart.getData().getDataSetByIndex(0);
            set1.setValues(entryList);
            mChart.getData().notifyDataChanged();
            mChart.notifyDataSetChanged();
        } else {
            // createDataSet wraps entryList with an empty label; the label is not shown because
            // the legend stays hidden.
            LineData data = new LineData(createDataSet(""));
            mChart.setData(data);
        }

        setupAnimation();

    }

    @Override
    public void setupYAxis() {
        // A single dashed red warning line at 3.0, drawn behind the curve; limit lines are cleared
        // first so repeated setup calls do not stack it.
        LimitLine upper_limit = new LimitLine(3.0f, "噪点警戒线");
        upper_limit.setLabelPosition(LimitLine.LimitLabelPosition.LEFT_TOP);
        upper_limit.setLineColor(context.getResources().getColor(R.color.color_red_ff2524));
        upper_limit.setLineWidth(0.3f);
        upper_limit.enableDashedLine(10f, 10f, 0f);
        upper_limit.setTextColor(context.getResources().getColor(R.color.color_red_ff2524));
        upper_limit.setTextSize(12f);

        YAxis yAxis = mChart.getAxisLeft(); //设置y轴的数据
        yAxis.removeAllLimitLines();
        yAxis.addLimitLine(upper_limit);
        yAxis.setDrawLimitLinesBehindData(true); //设置限制线绘制在折线图的后面
        yAxis.setGridLineWidth(0.8f); //网格线的宽度
        yAxis.setGridColor(context.getResources().getColor(R.color.color_gray_eeeeee));  //网格线的颜色
        yAxis.enableGridDashedLine(20, 0f, 0f); //绘制网格虚线
        yAxis.setAxisLineWidth(1);  //设置轴线的宽度
        yAxis.setAxisLineColor(context.getResources().getColor(R.color.color_gray_eeeeee));
        yAxis.setTextColor(context.getResources().getColor(R.color.color_gray_b2b2b2));  //设置字体的颜色
        yAxis.setTextSize(12);  //设置字体大小
        // Whole-number label steps, unlike the base 0.1; the base pattern formatter is not
        // installed here either.
        yAxis.setGranularity(1f);
        yAxis.setXOffset(10f);
        yAxis.setSpaceTop(30f);
        yAxis.setSpaceBottom(20f);

        YAxis rightAxis = mChart.getAxisRight();
        rightAxis.setDrawGridLines(false);  //设置是否显示网格线
        rightAxis.setDrawLabels(false); //设置隐藏刻度
        rightAxis.setAxisLineWidth(1);
        rightAxis.setAxisLineColor(context.getResources().getColor(R.color.color_gray_eeeeee));
    }

}
