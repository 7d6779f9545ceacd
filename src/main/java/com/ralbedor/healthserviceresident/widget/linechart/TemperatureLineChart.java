/*
 * Draws body-temperature records the same way as the breath-rate chart. The list index is the x
 * value, the temperature reading is the y value, and the reformatted test time is the label for
 * each index.
 */
package com.ralbedor.healthserviceresident.widget.linechart;

import android.content.Context;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.ralbedor.healthserviceresident.utils.DateUtil;
import com.ralbedor.healthserviceresident.vo.healthdata.TPData;

import java.util.ArrayList;

/**
 * 体温折线统计图
 */
public class TemperatureLineChart extends BaseLineChart<ArrayList<TPData>> {

    public TemperatureLineChart(LineChart mChart, Context context) {
        // Unlike the breath-rate chart, this one hands the base class a "#.#" pattern as well.
        super(mChart, context, "#.#");
    }

    @Override
    public void setData() {

        entryList.clear();
        xValueList.clear();
        for (int i = 0; i < list_Datas.size(); i++) {
            TPData tpData = list_Datas.get(i);
            String testTime = DateUtil.StrToStrFormat(tpData.getTestTime(), "yyyy-MM-dd HH:mm:ss", dateFormatterTo);
            // A temperature string that is not a number makes parseFloat throw before the chart is
            // touched.
            entryList.add(new Entry(i, Float.parseFloat(tpData.getTempValue()), tpData));
            xValueList.add(testTime);
        }

        // A chart that already holds a data set is only refilled and renotified. The labelled set
        // is created only on the first call.
        if (mChart.getData() != null && mChart.getData().getDataSetCount() > 0) {
            LineDataSet set1 = (LineDataSet) mChart.getData().getDataSetByIndex(0);
            set1.setValues(entryList);
            mChart.getData().notifyDataChanged();
            mChart.notifyDataSetChanged();
        } else {
            LineData data = new LineData(createDataSet("体温"));
            mChart.setData(data);
        }

        setupAnimation();

    }

}
