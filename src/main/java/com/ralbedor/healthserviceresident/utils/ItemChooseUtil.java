/*
 * Supplies the fixed code/name options for two profile fields, sex and identity document type, and
 * shows dialogs for picking them. getItems rebuilds the option list on every call, and getNameByNO
 * maps a stored code back to its label. The two dialog methods report the user's pick through
 * listener interfaces. The shared eager singleton carries no state.
 */
package com.ralbedor.healthserviceresident.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.TextView;

import com.ralbedor.healthserviceresident.vo.SingleChooseWheelData;

import java.util.ArrayList;
import java.util.List;

/**
 * 档案字段的选项（性别、证件类型）及选择框
 */
public class ItemChooseUtil {

    public enum ItemType {
        ITEM_SEX,
        ITEM_IDCARD_TYPE
    }

    public interface OnChooseListener {
        void onChooseListener(SingleChooseWheelData item, int id);
    }

    public interface TwoChoiceListener {
        void onChoiceResult(String choiceResultStr);
    }

    private static ItemChooseUtil instance = new ItemChooseUtil();

    public static ItemChooseUtil getInstance() {
        return instance;
    }

    /**
     * Any type other than ITEM_SEX yields the document-type list.
     */
    private List<SingleChooseWheelData> getItems(ItemType type) {
        List<SingleChooseWheelData> list = new ArrayList<>();
        if (type == ItemType.ITEM_SEX) {
            list.add(new SingleChooseWheelData("1", "男"));
            list.add(new SingleChooseWheelData("2", "女"));
        } else {
            list.add(new SingleChooseWheelData("01", "居民身份证"));
            list.add(new SingleChooseWheelData("02", "居民户口簿"));
            list.add(new SingleChooseWheelData("03", "护照"));
            list.add(new SingleChooseWheelData("04", "军官证"));
            list.add(new SingleChooseWheelData("05", "驾驶证"));
            list.add(new SingleChooseWheelData("06", "港澳居民来往内地通行证"));
            list.add(new SingleChooseWheelData("07", "台湾居民来往内地通行证"));
            list.add(new SingleChooseWheelData("99", "其他法定有效证件"));
        }
        return list;
    }

    /**
     * Returns "" when no option has that code, e.g. code "3" for sex.
     */
    public String getNameByNO(ItemType type, String no) {
        for (SingleChooseWheelData item : getItems(type)) {
            if (item.getNo().equals(no)) {
                return item.getName();
            }
        }
        return "";
    }

    /**
     * 单选框，当前选中项为textView显示的内容
     */
    public void showChooseItemPopWindow(Activity activity, ItemType type, final OnChooseListener listener, final int id, TextView textView) {
        final List<SingleChooseWheelData> items = getItems(type);
        String[] names = new String[items.size()];
        // Stays -1 when the text view shows none of the names, so the dialog opens with nothing
        // checked.
        int checked = -1;
        for (int i = 0; i < items.size(); i++) {
            names[i] = items.get(i).getName();
            if (names[i].equals(textView.getText().toString())) {
                checked = i;
            }
        }
        new AlertDialog.Builder(activity)
                .setSingleChoiceItems(names, checked, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Single-choice lists do not close on a tap, so the dialog is dismissed
                        // here before reporting. The text view is not updated; the listener does
                        // that, and id lets one listener tell several fields apart.
                        dialog.dismiss();
                        listener.onChooseListener(items.get(which), id);
                    }
                })
                .show();
    }

    /**
     * 是/否选择框，选择结果显示在textView中
     */
    public void showTwoChoicePopWindow(Activity activity, final TextView textView, final TwoChoiceListener listener) {
        final String[] names = {"是", "否"};
        new AlertDialog.Builder(activity)
                .setItems(names, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Plain item lists close the dialog themselves on a tap; the chosen 是 or 否
                        // is written to the text view before the listener hears it.
                        textView.setText(names[which]);
                        listener.onChoiceResult(names[which]);
                    }
                })
                .show();
    }
}
