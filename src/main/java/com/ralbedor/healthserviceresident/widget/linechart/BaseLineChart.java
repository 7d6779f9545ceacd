/*
 * Wraps an MPAndroidChart LineChart as a read-only trend chart whose x axis shows one text label
 * per data point. The constructor sets the chart's fixed look, then runs the axis, legend and
 * marker setup methods, which subclasses may override. Callers then pass a data object and a date
 * format to UpdateLineData; the subclass's setData turns that object into entries and labels. The
 * entries go into entryList and the labels into xValueList, and the x-axis formatter here reads
 * xValueList by index.
 */
package com.ralbedor.healthserviceresident.widget.linechart;

import android.content.Context;
import android.text.TextUtils;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.ralbedor.beichen.healthserviceresident.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 基础统计图
 */
public abstract class BaseLineChart<T> {
    protected LineChart mChart;
    protected Context context;
    /** y轴数据 */
    protected List<Entry> entryList = new ArrayList<>();
    /**
     * DecimalFormat pattern for left-axis labels; only the base setupYAxis reads it, and that runs
     * inside the constructor, so a later change has no effect.
     */
    protected String pattern;
    /** x轴数据 */
    protected List<String> xValueList = new ArrayList<>();
    // 用与显示的Datas
    protected T list_Datas;
    // 要显示的日期格式
    protected String dateFormatterTo;


    /**
     * The default "#" pattern prints whole numbers only; for example, 12.6 shows as "13".
     */
    public BaseLineChart(LineChart mChart, Context context) {
        this(mChart, context, "#");
    }

    public BaseLineChart(LineChart mChart, Context context, String pattern) {
        // These three fields are assigned before the setup calls below because each setup method
        // reads mChart and context, and the base setupYAxis also reads pattern.
        this.mChart = mChart;
        this.context = context;
        this.pattern = pattern;
        // With an empty no-data text, an unfilled chart shows a blank area instead of the
        // library's default message.
        mChart.setNoDataText("");
        // 基础属性设置
        mChart.getDescription().setEnabled(false); //设置描述
        mChart.setDrawGridBackground(false);    //设置是否显示网格背景
        mChart.setDragEnabled(false);   //设置是否可以拖拽
        mChart.setScaleXEnabled(false); //设置x轴是否可以放大缩小
        mChart.setScaleYEnabled(false); //设置y轴是否可以放大缩小
        mChart.setPinchZoom(false);

        // These methods can be overridden and run inside the base constructor, before the subclass
        // constructor body and its field initializers, so overrides can rely only on mChart,
        // context and pattern.
        setupXAxis();
        setupYAxis();
        // The legend is styled but hidden; calling setupLegend(true) later shows it with this
        // styling.
        setupLegend(false);
        setupMarkView();
    }

    /**
     * 向LineChartView中添加数据
     */
    public void UpdateLineData(T list_Datas , String dateFormatterTo) {
        // Both values are stored before setData runs because subclasses read list_Datas and
        // dateFormatterTo from these fields.
        this.list_Datas = list_Datas;
        this.dateFormatterTo = dateFormatterTo;
        setData();
    }

    /** 设置数据，子类实现 */
    protected abstract void setData();

    /**
     * 创建动态数据
     */
    public LineDataSet createDataSet(String name) {
        // Builds a set from the shared entryList, so a subclass must fill entryList before calling
        // it; entries added to entryList afterwards only show once the chart is notified of the
        // change.
        LineDataSet set = new LineDataSet(entryList, name);
        set.setColor(context.getResources().getColor(R.color.color_blue_48cbc2)); //设置折线颜色
        set.setCircleColor(context.getResources().getColor(R.color.color_blue_48cbc2)); //设置焦点颜色
        set.setCircleColorHole(context.getResources().getColor(R.color.white)); // 设置焦点圆圈颜色
        set.setDrawCircleHole(true);
        set.setLineWidth(1); //设置线宽
        set.setMode(LineDataSet.Mode.CUBIC_BEZIER); //设置启用贝塞尔曲线 //设置是否设置为圆滑的线
        set.setDrawFilled(false); //设置是否填充
        set.setDrawValues(false); // 设置是否显示数值
        set.setDrawHighlightIndicators(false); //设置点击交点后显示高亮线
        return set;
    }

    /**
     * 初始化X轴
     */
    public void setupXAxis() {
        XAxis xAxis = mChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.TOP); // X轴显示在上方
        xAxis.setTextColor(context.getResources().getColor(R.color.color_gray_b2b2b2)); //设置字体颜色
        xAxis.setTextSize(11);  //设置字体大小
        xAxis.setDrawGridLines(false);  //设置是否显示网格线
        xAxis.setAxisLineColor(context.getResources().getColor(R.color.color_gray_eeeeee)); //设置轴线颜色
        xAxis.setAxisLineWidth(1); //设置轴线宽度
        // Each entry's x is its list index, and granularity 1 keeps labels on whole indexes.
        xAxis.setLabelCount(5); // 显示5个刻度
        xAxis.setGranularity(1f); // 间隔大小
        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // Maps an axis value to a label by index modulo the label count; with 5 labels,
                // value 6 gives index 1. This needs xValueList to be non-empty whenever labels are
                // drawn.
                return xValueList.get((int) value % xValueList.size());
            }
        });
    }

    /**
     * 初始化Y轴
     */
    public void setupYAxis() {
        YAxis yAxis = mChart.getAxisLeft(); //设置y轴的数据
        yAxis.setGridLineWidth(0.8f); //网格线的宽度
        yAxis.setGridColor(context.getResources().getColor(R.color.color_gray_eeeeee));  //网格线的颜色
        yAxis.enableGridDashedLine(20, 0f, 0f); //绘制网格虚线
        yAxis.setAxisLineWidth(1);  //设置轴线的宽度
        yAxis.setAxisLineColor(context.getResources().getColor(R.color.color_gray_eeeeee));
        yAxis.setTextColor(context.getResources().getColor(R.color.color_gray_b2b2b2));  //设置字体的颜色
        yAxis.setTextSize(12);  //设置字体大小
        yAxis.setXOffset(10f);
        yAxis.setSpaceTop(30f);
        yAxis.setSpaceBottom(20f);
        yAxis.setGranularity(0.1f);
        // An empty or null pattern falls back to "#", so DecimalFormat always receives a pattern.
        yAxis.setValueFormatter(new MyYAxisValueFormatter(TextUtils.isEmpty(pattern) ? "#" : pattern));

        YAxis rightAxis = mChart.getAxisRight();
        rightAxis.setDrawGridLines(false);  //设置是否显示网格线
        rightAxis.setDrawLabels(false); //设置隐藏刻度
        rightAxis.setAxisLineWidth(1);
        rightAxis.setAxisLineColor(context.getResources().getColor(R.color.color_gray_eeeeee));
    }

    /**
     * 设置图表的标注
     */
    public void setupLegend(boolean isShow) {
        Legend mLegend = mChart.getLegend();
        mLegend.setEnabled(isShow);
        mLegend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT); //设置每个标注出现的位置
        mLegend.setFormSize(15);    //前面图标的大小
        mLegend.setForm(Legend.LegendForm.SQUARE);  //标注前的图标设置为正方形
        mLegend.setTextSize(15);  //设置标注字体大小
        mLegend.setTextColor(context.getResources().getColor(R.color.color_gray_b2b2b2));
        mLegend.setXEntrySpace(20);  //设置标注之间的x轴距离
    }

    /**
     * 初始化显示动画
     */
    public void setupAnimation() {
        // Subclasses call this after each setData, so every update replays a 500 ms grow-in on
        // both axes.
        mChart.animateXY(500, 500);
    }

    /**
     * 设置MarkView的显示属性
     */
    public void setupMarkView() {
        // The same marker serves every series; MyMakerView picks its colours from each entry's
        // data tag.
        MyMakerView makerView = new MyMakerView(context, R.layout.item_marker_view);
        makerView.setChartView(mChart); // For bounds control
        mChart.setMarker(makerView); // Set the marker to the chart
    }

}
