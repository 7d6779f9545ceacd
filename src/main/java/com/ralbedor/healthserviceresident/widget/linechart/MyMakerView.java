/*
 * Shows a small popup above a tapped chart point, with its colour and text chosen from the entry's
 * data tag. Blood-pressure entries get a style for high or low and a whole-number value. BSData
 * and TPData entries show the raw float, and any other entry shows a whole number. getOffset
 * centres the popup over the point and lifts it above.
 */
package com.ralbedor.healthserviceresident.widget.linechart;

import android.content.Context;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.Utils;
import com.ralbedor.beichen.healthserviceresident.R;
import com.ralbedor.healthserviceresident.vo.healthdata.BPData;
import com.ralbedor.healthserviceresident.vo.healthdata.BSData;
import com.ralbedor.healthserviceresident.vo.healthdata.TPData;

/**
 * 折线图点击自定义MakerView,popwindow弹出窗口悬浮显示
 */
public class MyMakerView extends MarkerView {
    private TextView tvContent;

    public MyMakerView(Context context, int layoutResource) {
        super(context, layoutResource);
        tvContent = findViewById(R.id.tvContent);
    }

    /**
     * refreshContent sets the background and text colour on every tap, so values set here last
     * only until the next point is highlighted.
     */
    public void setTipBackgroundResource(int resId) {
        tvContent.setBackgroundResource(resId);
    }

    public void setTipTextColor(int color) {
        tvContent.setTextColor(color);
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        // The tag set by BloodPressureLineChart decides the style: HIGH gets the teal look and any
        // other BPType gets the green look.
        if (e.getData() instanceof BPData.BPType) {// 血压数据
            if (e.getData() == BPData.BPType.HIGH) {// 收缩压
                tvContent.setBackgroundResource(R.drawable.oval_bbfaf5);
                tvContent.setTextColor(getResources().getColor(R.color.color_blue_48cbc2));
            } else {// 舒张压
                tvContent.setBackgroundResource(R.drawable.oval_ddfcac);
                tvContent.setTextColor(getResources().getColor(R.color.color_adc56b));
            }
            tvContent.setText("" + Utils.formatNumber(e.getY(), 0, true));
        }else {
            tvContent.setBackgroundResource(R.drawable.oval_bbfaf5);
            tvContent.setTextColor(getResources().getColor(R.color.color_blue_48cbc2));
            // The float is shown through string concatenation, so 5.6f reads "5.6"; other tags,
            // such as NoiseData, fall to the zero-decimal branch below.
            if (e.getData() instanceof BSData) {
                tvContent.setText( e.getY()+"");
            } else if (e.getData() instanceof TPData){
                tvContent.setText( e.getY()+"");
            }else {
                tvContent.setText("" + Utils.formatNumber(e.getY(), 0, true));
            }
        }
        // The super call measures and lays out the view again, so the width and height that
        // getOffset reads match the new text.
        super.refreshContent(e, highlight);
    }

    @Override
    public MPPointF getOffset() {
        // Integer halving: with a width of 81 and a height of 40, the offset is (-40, -40), so the
        // popup's bottom edge sits on the point.
        return new MPPointF(-(getWidth() / 2), -getHeight());
    }
}
