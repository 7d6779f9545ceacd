/*
 * Pops up a one-column wheel over a list of strings and preselects the entry equal to current.
 * When the submit button is pressed, the chosen string and its index go to a listener; the cancel
 * button just dismisses.
 */
package com.ralbedor.healthserviceresident.widget.popwindow;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.PopupWindow;

import com.ralbedor.beichen.healthserviceresident.R;

import java.util.List;

/**
 * 单列文字选择器，初始选中项为当前文字
 */
public class SingleTextViewPicker extends PopupWindow {

    public interface buttonClickInterface {
        void submitClick(String text, int position);
    }

    private buttonClickInterface mbuttonClickInterface;

    public SingleTextViewPicker(Activity context, final List<String> list, String current) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.picker_single_text, null);
        final NumberPicker picker = (NumberPicker) view.findViewById(R.id.np_text);
        // The displayed array has exactly list.size() entries, matching the range 0..size-1 set
        // below. An empty list gives a max value of -1, which NumberPicker rejects with an
        // exception.
        picker.setDisplayedValues(list.toArray(new String[list.size()]));
        picker.setMinValue(0);
        picker.setMaxValue(list.size() - 1);
        // Without wrapping, the wheel stops at the first and last entries.
        picker.setWrapSelectorWheel(false);
        // indexOf compares with equals and takes the first match among duplicates. If current is
        // absent, the wheel stays at index 0.
        if (list.indexOf(current) >= 0) {
            picker.setValue(list.indexOf(current));
        }
        view.findViewById(R.id.btn_picker_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        view.findViewById(R.id.btn_picker_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The wheel value is the list index, so the text and position always agree.
                // Submitting does not dismiss the window; the listener has to do that if it wants
                // to.
                if (mbuttonClickInterface != null) {
                    mbuttonClickInterface.submitClick(list.get(picker.getValue()), picker.getValue());
                }
            }
        });
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(0));
    }

    public void setMbuttonClickInterface(buttonClickInterface mbuttonClickInterface) {
        this.mbuttonClickInterface = mbuttonClickInterface;
    }
}
