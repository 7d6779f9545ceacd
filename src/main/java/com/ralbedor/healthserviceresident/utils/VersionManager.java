/*
 * Asks the server for the latest version and compares its version code with the installed one.
 * With isSilent the check only speaks up when a newer version exists, which then shows a dialog
 * that opens the download link in the browser or another viewer.
 */
package com.ralbedor.healthserviceresident.utils;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;

import com.hacker.okhttputil.OkHttpUtils;
import com.hacker.okhttputil.request.RequestCall;
import com.ralbedor.healthserviceresident.comm.Contants;
import com.ralbedor.healthserviceresident.http.JsonCallBack;
import com.ralbedor.healthserviceresident.http.RequestEntity;
import com.ralbedor.healthserviceresident.http.ResponseEntity;
import com.ralbedor.healthserviceresident.vo.VersionInfo;

import okhttp3.Call;

/**
 * 检查新版本
 */
public class VersionManager {

    private static VersionManager instance = new VersionManager();

    public static VersionManager getInstance() {
        return instance;
    }

    /**
     * @param isSilent 为true时，已是最新版本或检查失败不提示
     */
    public void checkNewVersionSimple(final Activity activity, final boolean isSilent) {
        RequestEntity requestEntity = new RequestEntity();
        // The version request is built with authentication turned off.
        requestEntity.setAuthen(false);
        OkHttpUtils.get().url(Contants.APIURL.GET_LASTEST_VERSION_FNFO.getUrl()).headers(requestEntity.getHeader()).build()
                .execute(new JsonCallBack<ResponseEntity<VersionInfo>>() {
                    @Override
                    public void onError(Call call, Exception e, RequestCall requestCall) {
                        // Network or parse failures show a toast only when the check is not
                        // silent.
                        if (!isSilent) {
                            ToastUtil.showShortToast("检查新版本失败");
                        }
                    }

                    @Override
                    public void onResponse(ResponseEntity<VersionInfo> response, RequestCall requestCall) {
                        final VersionInfo versionInfo = response.getRstData();
                        // A failed response, missing data or a finishing activity ends the check
                        // with no message even when isSilent is false; the finishing check keeps
                        // the dialog off a closing window.
                        if (!response.isOK() || versionInfo == null || activity.isFinishing()) {
                            return;
                        }
                        // Integer codes are compared: server 12 against installed 12 counts as up
                        // to date, server 13 opens the dialog.
                        if (versionInfo.getVersionCode() <= SystemUtils.getVersionCode(activity)) {
                            if (!isSilent) {
                                ToastUtil.showShortToast("已是最新版本");
                            }
                            return;
                        }
                        new AlertDialog.Builder(activity)
                                .setTitle("发现新版本" + versionInfo.getVersionName())
                                .setMessage(versionInfo.getDescribe())
                                .setNegativeButton("以后再说", null)
                                .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // The link is opened with ACTION_VIEW, so whichever app
                                        // handles the address does the download.
                                        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(versionInfo.getUrl())));
                                    }
                                })
                                .show();
                    }
                });
    }
}
