// Plain stand-in for the NetEase NIM UIKit type PickImageHelper: picks one image from the device's gallery; the result
// intent carries its copied file's path as "file_path".
package com.netease.nim.uikit.common.media.picker;

import android.app.Activity;
import android.content.Intent;

import com.netease.nim.uikit.common.ui.dialog.CustomAlertDialog;

public class PickImageHelper {

    public static class PickImageOption {

        /** The label of the pick action. */
        public int titleResId;
        public boolean crop;
        public boolean multiSelect;
    }

    public static void pickImage(Activity activity, int requestCode, PickImageOption option) {
        activity.startActivityForResult(new Intent(activity, PickImageActivity.class), requestCode);
    }

    /** Offers picking an image or the clear action. */
    public static void pickImageWithClear(final Activity activity, final int requestCode, final PickImageOption option,
                                          String clearText, CustomAlertDialog.OnSeparateItemClickListener clearListener) {
        CustomAlertDialog dialog = new CustomAlertDialog(activity);
        dialog.addItem(activity.getString(option.titleResId), new CustomAlertDialog.OnSeparateItemClickListener() {
            @Override
            public void onClick() {
                pickImage(activity, requestCode, option);
            }
        });
        dialog.addItem(clearText, clearListener);
        dialog.show();
    }
}
