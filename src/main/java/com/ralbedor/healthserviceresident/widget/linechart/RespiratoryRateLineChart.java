/*
 * Plots a list of respiratory-rate records as one line on the LineChart it is given. Each record
 * becomes a point whose x is its index in the list and whose y is its breath rate, and the
 * record's reformatted test time is stored as the x-axis label for that same index. setData
 * rebuilds both lists from scratch and then either refreshes the existing data set or creates the
 * first one.
 */
package com.ralbedor.healthserviceresident.widget.linechart;

import android.content.Context;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.ralbedor.healthserviceresident.utils.DateUtil;
import com.ralbedor.healthserviceresident.vo.healthdata.RRData;

import java.util.ArrayList;

/**
 * 呼吸率折线统计图
 */
public class RespiratoryRateLineChart extends BaseLineChart<ArrayList<RRData>> {
    public RespiratoryRateLineChart(LineChart mChart, Context context) {
        super(mChart, context);
    }

    @Override
    public void setData() {

        entryList.clear();
        xValueList.clear();
        for (int i = 0; i < list_Datas.size(); i++) {
            RRData rrData = list_Datas.get(i);
            // The test time must be in the form yyyy-MM-dd HH:mm:ss; it is rewritten into the base
            // class's dateFormatterTo pattern.
            String testTime = DateUtil.StrToStrFormat(rrData.getTestTime(), "yyyy-MM-dd HH:mm:ss", dateFormatterTo);
            // Float.parseFloat throws if the breath rate is not a number, which aborts the whole
            // redraw. The record itself rides along as the entry's data.
            entryList.add(new Entry(i, Float.parseFloat(rrData.getBreathRate()), rrData));
            xValueList.add(testTime);
        }

        // When a data set already exists, its values are swapped in place, and both the data and
        // the chart are told to recalculate. Otherwise a new data set is built once.
        if (mChart.getData() != null && mChart.getData().getDataSetCount() > 0) {
            LineDataSet set1 = (LineDataSet) mChart.getData().getDataSetByIndex(0);
            set1.setValues(entryList);
            mChart.getData().notifyDataChanged();
            mChart.notifyDataSetChanged();
        } else {
            LineData data = new LineData(createDataSet("呼吸率"));
            mChart.setData(data);
        }

        setupAnimation();

    }

}
