/*
 * Runs SystemUtils.initUUID off the main thread, then on the main thread signs in through
 * LocalCacheManager only when it reports success.
 */
package com.ralbedor.healthserviceresident.utils;

import android.os.AsyncTask;

import com.ralbedor.healthserviceresident.activity.MyApplication;

public class InitUuidTask extends AsyncTask<Object,Integer,Boolean>{

    @Override
    protected Boolean doInBackground(Object... strings) {
        return SystemUtils.initUUID(MyApplication.newInstance());
    }

    @Override
    protected void onPostExecute(Boolean res) {
        if(res){
            LocalCacheManager.getInstance().SignIn(MyApplication.newInstance());
        }
    }
}
