/*
 * Shows a splash screen, refreshes the start image for the next launch, asks once for privacy
 * consent and then sends the user to auto-login, MainActivity or LoginActivity. onCreate loads the
 * cached image URL from TinyDB, and getAppStartImage asks the server for a newer one, which is
 * preloaded and saved only once it has loaded. The privacy dialog, or a flag already stored, leads
 * to toLogin. toLogin uses the static firstEnter flag to choose between delayed auto-login plus
 * routing, or immediate routing through onIntent.
 */
package com.ralbedor.healthserviceresident.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.hacker.okhttputil.OkHttpUtils;
import com.hacker.okhttputil.builder.PostStringBuilder;
import com.hacker.okhttputil.request.RequestCall;
import com.ralbedor.beichen.healthserviceresident.R;
import com.ralbedor.healthserviceresident.comm.Contants;
import com.ralbedor.healthserviceresident.http.JsonCallBack;
import com.ralbedor.healthserviceresident.http.RequestEntity;
import com.ralbedor.healthserviceresident.http.ResponseEntity;
import com.ralbedor.healthserviceresident.utils.BluetoothDataManage;
import com.ralbedor.healthserviceresident.utils.LoginManager;
import com.ralbedor.healthserviceresident.utils.SystemUtils;
import com.ralbedor.healthserviceresident.utils.TinyDB;
import com.ralbedor.healthserviceresident.utils.statusbar.SystemBarHelper;
import com.ralbedor.healthserviceresident.vo.GetStartImageBean;
import com.ralbedor.healthserviceresident.widget.popwindow.PrivacyDialog;
import com.netease.nim.demo.DemoCache;
import com.netease.nim.demo.avchat.constant.AVChatExtras;
import com.netease.nim.demo.common.util.sys.SysInfoUtil;
import com.netease.nim.demo.config.preference.Preferences;
import com.netease.nim.demo.main.activity.MainActivity;
import com.netease.nim.uikit.common.util.string.StringUtil;
import com.netease.nim.uikit.common.util.sys.NetworkUtil;

import java.io.Serializable;
import java.util.ArrayList;

import okhttp3.Call;

public class SplashActivity extends BaseCompatActivity {
    private final static String TAG = SplashActivity.class.getSimpleName();

    /**
     * Static, so it lasts across splash instances in the same process. toLogin clears it once the
     * 3-second routing task is scheduled, so any later splash skips the delays.
     */
    private static boolean firstEnter = true;
    private TinyDB tinyDB;
    /**
     * Holds the value stored under "startImageUrl". It is the Glide source, is sent to the server
     * as currentImgUrl, and decides whether the server's answer is new.
     */
    private String startImageLocalUrl;
    private int screenWidth;
    private int screenHeight;
    private ImageView imageViewStart;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Runs before setContentView because requestWindowFeature must be called before any
        // content is added to the window.
        openFullScreenModel();
        SystemBarHelper.hideSystemBars(this);
        super.onCreate(savedInstanceState);

        // When the launcher relaunches an app whose task is already running, this splash is not
        // the task root. Finishing it brings back the existing task instead of restarting the
        // login flow.
        if (!isTaskRoot()) {
            Intent intent = getIntent();
            String action = intent.getAction();
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && action != null && action.equals(Intent.ACTION_MAIN)) {
                finish();
                return;
            }
        }

        setContentView(R.layout.activity_splash);
        tinyDB = new TinyDB(this);
        startImageLocalUrl = tinyDB.getString("startImageUrl");
        imageViewStart=(ImageView)findViewById(R.id.iv_startImage);

        //低版本适配,启动页的显示尺寸,
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // Raw pixel sizes serve both as the Glide override size and as the "widthxheight"
        // resolution sent to the server, e.g. "1080x2160".
        screenWidth=dm.widthPixels;
        screenHeight=dm.heightPixels;

        dealWithStartImage();
        //获取是否需要上传海星数据,上传到平台
        BluetoothDataManage.getInstance().callUploadHeadbandData(0,false);
        SystemUtils.initUUID(this);

        //隐私协议
        if(StringUtil.isEmpty(tinyDB.getString("hasNewPricy"))){
            PrivacyDialog privacyDialog =new PrivacyDialog(this,Contants.privacyUrl);
            privacyDialog.backgroundAlpha(0.5f);
            //延时显示隐私协议界面，使得启动图效果充分展示
            new Handler().postDelayed(new Runnable(){
                public void run() {
                    // The activity may finish during the 1.5-second delay, so the popup is only
                    // anchored to an activity that is still alive.
                    if (!isFinishing()) {
                        privacyDialog.showAtLocation(imageViewStart, Gravity.CENTER, 0, 0);
                    }
                }
            }, 1500);
            privacyDialog.setiButtonClick(new PrivacyDialog.IButtonClick() {
                @Override
                public void submitClick() {
                    // The consent flag is written only on submit. Until then toLogin never runs,
                    // so the splash stays up, and the dialog returns on the next launch.
                    toLogin();
                    tinyDB.putString("hasNewPricy", "hasNewPricy");
                }
            });

        }else{
            //直接登陆
            toLogin();
        }

    }


    private void dealWithStartImage() {
        // Placeholder and error are both the bundled splash drawable, so a missing or failing
        // cached URL still shows the default image at screen size.
        Glide.with(this).asBitmap().
                load(startImageLocalUrl).
                apply(new RequestOptions().
                        placeholder(R.drawable.ic_splash).
                        error(R.drawable.ic_splash).
                        override(screenWidth, screenHeight)).
                into(imageViewStart);
        // The server result only changes the stored URL, so a new image appears from the next
        // launch, not this one.
        getAppStartImage();
    }


    @Override
    protected boolean isDrawStatusBar() {return false;}

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // getIntent is replaced first so that onIntent reads the newly delivered intent instead of
        // the one from the first launch.
        setIntent(intent);
        onIntent();
    }

    /*
     * 判断是否已有账号登陆过
     */
    private boolean canAutoLogin() {
        TinyDB tinyDB = new TinyDB(this);
        String userSysToken = tinyDB.getString("userSysToken");
        String mobile = tinyDB.getString("mobile");
        String id = Preferences.getUserAccount();
        // Returns true only when the NIM account, the system token and the mobile number are all
        // non-empty.
        if (TextUtils.isEmpty(id) || TextUtils.isEmpty(userSysToken) || TextUtils.isEmpty(mobile)) {
            return false;
        }
        return true;
    }

    private void onIntent() {

        // Without a cached account, waits 2 seconds. It then opens LoginActivity unless
        // stackResumed reports true, and finishes either way.
        if(TextUtils.isEmpty(DemoCache.getAccount())){
            Runnable onIntentTask = new Runnable() {
                @Override
                public void run() {
                    if (!SysInfoUtil.stackResumed(SplashActivity.this)) {
                        Intent intent=new Intent(SplashActivity.this,LoginActivity.class);
                        startActivity(intent);
                    }
                    finish();
                }
            };
            new Handler().postDelayed(onIntentTask,2000);
            return;
        }

        // 解析intent
        Intent intent = getIntent();
        if (intent != null) {
            // 推送列表中点击进入
            if (intent.hasExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT")) {
                parseNotifyIntent(intent);
                return;
            }
            // 音视频通知或来电
            if (intent.hasExtra(AVChatExtras.EXTRA_FROM_NOTIFICATION) || intent.hasExtra("INTENT_ACTION_AVCHAT")) {
                parseNormalIntent(intent);
            }
        }

        // 主动登录时的处理
        if (!firstEnter && intent == null) {
            finish();
        } else {
            showMainActivity(null);
        }
    }

    private void parseNotifyIntent(Intent intent) {
        ArrayList messages = (ArrayList) intent.getSerializableExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT");
        // A null list or more than one message opens the main screen plainly. Otherwise the first
        // element is forwarded under the same extra key.
        if (messages == null || messages.size() > 1) {
            showMainActivity(null);
        } else {
            showMainActivity(new Intent().putExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT", (Serializable) messages.get(0)));
        }
    }

    private void parseNormalIntent(Intent intent) {
        showMainActivity(intent);
    }

    private void showMainActivity(Intent intent) {
        MainActivity.start(SplashActivity.this, intent);
        // Finishing here keeps Back from returning to the splash.
        finish();
    }


    /**
     * Timeline on the first call, counted from the call (after the privacy click if the dialog was
     * shown): at 1 s autoLogin runs with the credentials captured now, if canAutoLogin passed. At
     * 3 s the routing task runs. Later calls route at once through onIntent.
     */
    private void toLogin() {
        // 用户已经登录过，自动登录
        if (firstEnter) {
            if (canAutoLogin()) {
                TinyDB tinyDB = new TinyDB(this);
                final String userSysToken = tinyDB.getString("userSysToken");
                final String mobile = tinyDB.getString("mobile");
                final String neteaseAccount = Preferences.getUserAccount();
                Runnable ssoLoginTask = new Runnable() {
                    @Override
                    public void run() {
                        LoginManager.getInstance().autoLogin(userSysToken, mobile, neteaseAccount);
                    }
                };
                new Handler().postDelayed(ssoLoginTask, 1000);
            }
        } else {

            onIntent();
        }

        //如果是第一次登陆则直接延时三秒进入下一动作
        if (firstEnter) {
            // Cleared before the 3-second task runs, so a toLogin from another instance in that
            // window takes the onIntent path.
            firstEnter = false;
            Runnable nextLoginTask = new Runnable() {
                @Override
                public void run() {
                    // Checked again when the task runs rather than reusing the earlier result,
                    // then routes to onIntent or LoginActivity.
                    if (canAutoLogin()) {
                        onIntent();
                    } else {
                        Intent intent = new Intent(SplashActivity.this, LoginActivity.class);
                        startActivity(intent);
                        finish();
                    }
                }
            };
            new Handler().postDelayed(nextLoginTask, 3000);

        }
    }

    //获取启动图片
    private void getAppStartImage() {
        // With no network the request is skipped, and the cached image stays in use.
        boolean isConnection = NetworkUtil.isNetworkConnected(MyApplication.newInstance());
        if (!isConnection) {
            return;
        }

        String appVer=SystemUtils.getVersionCode(this)+"";
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // densityDpi is the bucketed density, e.g. 480. It is sent as a string together with the
        // version code and the resolution.
        int dpi = dm.densityDpi;

        RequestEntity requestEntity = new RequestEntity();
        GetStartImageBean getStartImageBean=new GetStartImageBean();
        getStartImageBean.setAppVer(appVer);
        getStartImageBean.setCurrentImgUrl(startImageLocalUrl);
        getStartImageBean.setDpi(dpi+"");
        getStartImageBean.setResolution(screenWidth+"x"+screenHeight);
        getStartImageBean.setSysName("Android");
        requestEntity.setReqData(getStartImageBean);
        PostStringBuilder postStringBuilder = (PostStringBuilder) OkHttpUtils.postString().url(Contants.APIURL.GET_APP_STARTIMG.getUrl());

        postStringBuilder
                .headers(requestEntity.getHeader())
                .content(requestEntity.getBody())
                .build()
                .execute(new JsonCallBack<ResponseEntity<String>>() {
                    @Override
                    public void onResponse(ResponseEntity<String> response, RequestCall requestCall) {
                        if (response.isOK()) {
                            final String rstData=response.getRstData();
                            if(rstData!=null) {
                                // Only a non-null URL that differs from the cached one triggers a
                                // download. The same URL costs nothing.
                                if (!startImageLocalUrl.equals(rstData)) {
                                    try {
                                        // The application context keeps the preload from being
                                        // cancelled when this splash finishes.
                                        Glide.with(MyApplication.newInstance())
                                                .load(rstData)
                                                .listener(new RequestListener<Drawable>() {
                                                    @Override
                                                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                                        // Returning false keeps Glide's default handling. On
                                                        // failure the stored URL is left unchanged.
                                                        return false;
                                                    }

                                                    @Override
                                                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                                        // The URL is saved only after the image has loaded
                                                        // successfully, so the next launch points at an
                                                        // image that was already fetched.
                                                        tinyDB.putString("startImageUrl", rstData);
                                                        return false;
                                                    }
                                                }).preload();
                                    }catch (Exception e){
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }
                    }

                    // Errors are ignored, and the splash keeps showing the cached image.
                    @Override
                    public void onError(Call call, Exception e, RequestCall requestCall) {}

                });
    }


    /**
     * @方法描述: 设置全面屏显示，重要一步：页面的布局需要根据业务需求手动适配
     */
    public void openFullScreenModel(){

        // Only on API 28 and above: short-edge cutout mode lets the layout extend into the notch,
        // and the flags hide the status and navigation bars. Older versions are left unchanged.
        if(Build.VERSION.SDK_INT>= Build.VERSION_CODES.P) {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(lp);
            int uiOptions = getWindow().getDecorView().getSystemUiVisibility();
            uiOptions |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
            getWindow().getDecorView().setSystemUiVisibility(uiOptions);
        }
    }

}
