// Plain stand-in for the NetEase NIM UIKit type CustomAlertDialog: a list of actions shown as an AlertDialog.
package com.netease.nim.uikit.common.ui.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import java.util.ArrayList;
import java.util.List;

public class CustomAlertDialog {

    public interface OnSeparateItemClickListener {
        void onClick();
    }

    private final Context context;
    private final List<String> items = new ArrayList<>();
    private final List<OnSeparateItemClickListener> listeners = new ArrayList<>();

    public CustomAlertDialog(Context context) {
        this.context = context;
    }

    /** No title is ever set on this stand-in, so there is nothing to hide. */
    public void setTitleVisible(boolean visible) {
    }

    public void addItem(String item, OnSeparateItemClickListener listener) {
        items.add(item);
        listeners.add(listener);
    }

    public void show() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setItems(items.toArray(new String[0]), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                listeners.get(which).onClick();
            }
        });
        builder.show();
    }
}
