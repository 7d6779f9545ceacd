/*
 * Draws blood-pressure history as two lines, systolic and diastolic, from a list of BPData
 * records. setData rebuilds both entry lists and the date labels from list_Datas, with x set to
 * each record's position. It then either pushes the new entries into the chart's existing two sets
 * or creates them on first use. Each entry is tagged with a BPType so MyMakerView can colour its
 * popup. setupYAxis replaces the base version, adding dashed warning lines at 140 and 90 and using
 * whole-number steps.
 */
package com.ralbedor.healthserviceresident.widget.linechart;

import android.content.Context;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.ralbedor.beichen.healthserviceresident.R;
import com.ralbedor.healthserviceresident.utils.DateUtil;
import com.ralbedor.healthserviceresident.vo.healthdata.BPData;

import java.util.ArrayList;
import java.util.List;

/**
 * 血压折线统计图
 */
public class BloodPressureLineChart extends BaseLineChart<ArrayList<BPData>> {

    /** 收缩压的数据 */
    private List<Entry> highValues = new ArrayList<>();
    /** 舒张压的数据 */
    private List<Entry> lowValues = new ArrayList<>();

    public BloodPressureLineChart(LineChart mChart, Context context) {
        super(mChart,context);
    }

    /**
     * All three lists are cleared first so a new update replaces the old points; entry i and label
     * i line up because both are added in the same loop pass.
     */
    @Override
    public void setData() {
        highValues.clear();
        lowValues.clear();
        xValueList.clear();
        for (int i = 0; i < list_Datas.size(); i++) {
            BPData bpData = list_Datas.get(i);
            // The record's time string is read with the "yyyy-MM-dd HH:mm:ss" pattern and
            // reformatted to dateFormatterTo by DateUtil to make the x label.
            String testTime = DateUtil.StrToStrFormat(bpData.getTestTime(), "yyyy-MM-dd HH:mm:ss", dateFormatterTo);
            // High and low arrive as strings and are parsed here; a non-numeric or null string
            // makes Float.parseFloat throw and stops the whole update.
            highValues.add(new Entry(i, Float.parseFloat(bpData.getHigh()), BPData.BPType.HIGH));
            lowValues.add(new Entry(i, Float.parseFloat(bpData.getLow()), BPData.BPType.LOW));
            xValueList.add(testTime);
        }

        // The reuse path assumes set 0 is systolic and set 1 is diastolic, the order the else
        // branch adds them in; the two notify calls make the data and then the chart recompute
        // their bounds before drawing.
        if (mChart.getData() != null && mChart.getData().getDataSetCount() > 0) {
            LineDataSet highSet = (LineDataSet) mChart.getData().getDataSetByIndex(0);
            LineDataSet lowSet = (LineDataSet) mChart.getData().getDataSetByIndex(1);
            highSet.setValues(highValues);
            lowSet.setValues(lowValues);
            mChart.getData().notifyDataChanged();
            mChart.notifyDataSetChanged();
        } else {

            // On first use both sets are built over highValues and lowValues, so later updates
            // clear and refill those same lists.
            ArrayList<ILineDataSet> list = new ArrayList<>();
            list.add(createHighDataSet());
            list.add(createLowDataSet());

            LineData data = new LineData(list);

            mChart.setData(data);
        }

        setupAnimation();

    }

    /**
     * Styled like the base createDataSet, but built over highValues with the systolic label, so
     * entryList is never used by this chart.
     */
    public LineDataSet createHighDataSet() {
        LineDataSet set = new LineDataSet(highValues, "收缩压");
        set.setColor(context.getResources().getColor(R.color.color_blue_48cbc2)); //设置折线颜色
        set.setCircleColor(context.getResources().getColor(R.color.color_blue_48cbc2)); //设置焦点颜色
        set.setCircleColorHole(context.getResources().getColor(R.color.white)); // 设置焦点圆圈颜色
        set.setDrawCircleHole(true);
        set.setLineWidth(1); //设置线宽
        set.setMode(LineDataSet.Mode.CUBIC_BEZIER); //设置是否设置为圆滑的线
        set.setDrawFilled(false); //设置是否填充
        set.setDrawValues(false); // 设置是否显示数值
        set.setDrawHighlightIndicators(false); //设置点击交点后显示高亮线
        return set;
    }

    /**
     * The diastolic colour matches the one MyMakerView uses for BPType.LOW points, so the popup
     * matches its line.
     */
    public LineDataSet createLowDataSet() {
        LineDataSet set = new LineDataSet(lowValues, "舒张压");
        set.setColor(context.getResources().getColor(R.color.color_adc56b)); //设置折线颜色
        set.setCircleColor(context.getResources().getColor(R.color.color_adc56b)); //设置焦点颜色
        set.setCircleColorHole(context.getResources().getColor(R.color.white)); // 设置焦点圆圈颜色
        set.setDrawCircleHole(true);
        set.setLineWidth(1); //设置线宽
        set.setMode(LineDataSet.Mode.CUBIC_BEZIER); //设置是否设置为圆滑的线
        set.setDrawFilled(false); //设置是否填充
        set.setDrawValues(false); // 设置是否显示数值
        set.setDrawHighlightIndicators(false); //设置点击交点后显示高亮线
        return set;
    }

    /**
     * This replaces the base Y-axis setup, so MyYAxisValueFormatter is not installed and the
     * pattern field has no effect on this chart's labels.
     */
    @Override
    public void setupYAxis() {
        // Dashed red reference lines at 140 (systolic) and 90 (diastolic), drawn behind the
        // curves.
        LimitLine upper_limit = new LimitLine(140f, "收缩压警戒线");
        upper_limit.setLabelPosition(LimitLine.LimitLabelPosition.LEFT_TOP);
        upper_limit.setLineColor(context.getResources().getColor(R.color.color_red_ff2524));
        upper_limit.setLineWidth(0.3f);
        upper_limit.enableDashedLine(10f, 10f, 0f);
        upper_limit.setTextColor(context.getResources().getColor(R.color.color_red_ff2524));
        upper_limit.setTextSize(12f);

        LimitLine lower_limit = new LimitLine(90f, "舒张压警戒线");
        lower_limit.setLabelPosition(LimitLine.LimitLabelPosition.LEFT_TOP);
        lower_limit.setLineColor(context.getResources().getColor(R.color.color_red_ff2524));
        lower_limit.setLineWidth(0.3f);
        lower_limit.enableDashedLine(10f, 10f, 0f);
        lower_limit.setTextColor(context.getResources().getColor(R.color.color_red_ff2524));
        lower_limit.setTextSize(12f);

        YAxis yAxis = mChart.getAxisLeft(); //设置y轴的数据
        // Removing existing limit lines first keeps a repeated call from stacking duplicate lines.
        yAxis.removeAllLimitLines();
        yAxis.addLimitLine(lower_limit);
        yAxis.addLimitLine(upper_limit);
        yAxis.setDrawLimitLinesBehindData(true); //设置限制线绘制在折线图的后面
        yAxis.setGridLineWidth(0.8f); //网格线的宽度
        yAxis.setGridColor(context.getResources().getColor(R.color.color_gray_eeeeee));  //网格线的颜色
        yAxis.enableGridDashedLine(20, 0f, 0f); //绘制网格虚线
        yAxis.setAxisLineWidth(1);  //设置轴线的宽度
        yAxis.setAxisLineColor(context.getResources().getColor(R.color.color_gray_eeeeee));
        yAxis.setTextColor(context.getResources().getColor(R.color.color_gray_b2b2b2));  //设置字体的颜色
        yAxis.setTextSize(12);  //设置字体大小
        // Step 1 instead of the base 0.1, so axis labels never fall between whole pressure values.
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
