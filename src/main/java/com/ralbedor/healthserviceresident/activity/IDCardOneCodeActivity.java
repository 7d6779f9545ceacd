/*
 * Shows the user's electronic health card and its refreshable QR code, and lets the user create,
 * bind or unbind that card through remote POST and GET calls. onCreate wires the buttons and
 * immediately calls searchHealthCard, whose response stores the card id in Vuid and switches
 * between the card panel and the empty-state panel. creatCard and the result of the bind screen
 * feed back into the same state. LoadHealthCardBQ asks for a QR payload for Vuid and either opens
 * a QRCodeForHealthCardWindow or, when that window's timer fires, pushes a new payload into it. A
 * brightness observer registered in onResume keeps the window or the activity in step with system
 * brightness changes.
 */
package com.ralbedor.healthserviceresident.activity;

import android.content.Context;
import android.content.Intent;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.hacker.okhttputil.OkHttpUtils;
import com.hacker.okhttputil.builder.GetBuilder;
import com.hacker.okhttputil.builder.PostStringBuilder;
import com.hacker.okhttputil.request.RequestCall;
import com.ralbedor.beichen.healthserviceresident.R;
import com.ralbedor.healthserviceresident.comm.Contants;
import com.ralbedor.healthserviceresident.comm.UserSession;
import com.ralbedor.healthserviceresident.http.JsonCallBack;
import com.ralbedor.healthserviceresident.http.RequestEntity;
import com.ralbedor.healthserviceresident.http.ResponseEntity;
import com.ralbedor.healthserviceresident.utils.DensityUtil;
import com.ralbedor.healthserviceresident.utils.ToastUtil;
import com.ralbedor.healthserviceresident.vo.UserInfo;
import com.ralbedor.healthserviceresident.vo.healthcard.CreateHealthCardParams;
import com.ralbedor.healthserviceresident.vo.healthcard.CreateHealthCardResult;
import com.ralbedor.healthserviceresident.vo.healthcard.GetHealthCardParams;
import com.ralbedor.healthserviceresident.vo.healthcard.GetHealthCardResult;
import com.ralbedor.healthserviceresident.vo.healthcard.LoadHealthCardBQParams;
import com.ralbedor.healthserviceresident.vo.healthcard.LoadHealthCardBQResult;
import com.ralbedor.healthserviceresident.widget.popwindow.NoticeDialog;
import com.ralbedor.healthserviceresident.widget.popwindow.QRCodeForHealthCardWindow;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;

import okhttp3.Call;

/**
 * 类描述：身份证一码通功能
 */
public class IDCardOneCodeActivity extends BaseCompatActivity {

    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    /**
     * Toolbar action reused as the unbind trigger; onCreate makes it visible, sets its label and
     * attaches the unbind confirmation.
     */
    @BindView(R.id.tv_save)
    TextView tvSave;
    @BindView(R.id.tv_info)
    TextView tvInfo;
    @BindView(R.id.btn_query_code)
    Button btnQueryCode;
    @BindView(R.id.iv_healt_QRcode)
    ImageView ivHealtQRcode;
    /**
     * Despite its name this view is a Button; tapping it asks for confirmation and then calls
     * creatCard.
     */
    @BindView(R.id.iv_QRcode)
    Button ivQRcode;
    @BindView(R.id.tv_idcard_name)
    TextView tvIdcardName;
    @BindView(R.id.tv_idcard_sex)
    TextView tvIdcardSex;
    @BindView(R.id.tv_idcard_source)
    TextView tvIdcardSource;
    /**
     * Card background whose width and height are set at runtime by
     * setScreenWidthAndHeightAdaptation.
     */
    @BindView(R.id.ll_linearBGCard)
    RelativeLayout linearBGCard;
    /**
     * Panel shown once a card id is known; every failure or no-card path sets it INVISIBLE.
     */
    @BindView(R.id.ll_qrcode)
    LinearLayout llQrcode;
    /**
     * Kept in the opposite state to llQrcode: visible when no card was found or the lookup failed,
     * invisible once a card id is known.
     */
    @BindView(R.id.ll_qrcode_image)
    LinearLayout llQrcodeImage;
    @BindView(R.id.ll_health_qrcode)
    LinearLayout llHealthQrcode;

    /**
     * Pixel size handed to the QR window; it stays 0 until setScreenWidthAndHeightAdaptation runs
     * in onCreate.
     */
    private int qrCodeHeight = 0;
    /**
     * Card width in pixels: the screen width minus 60dp of horizontal margin.
     */
    private int screenWidth;
    /**
     * Request code for the bind screen; onActivityResult matches on it to decide whether to query
     * the card again.
     */
    public static final int BIND_HEALTH = 0x105;

    /**
     * 获取用户的个人信息
     */
    UserInfo userInfo = UserSession.getInstance().getUserInfo();
    /**
     * Card id from the last successful create or lookup, cut at the first colon. While empty,
     * searchHealthCard leaves it out of the request and LoadHealthCardBQ sends it empty.
     */
    private String Vuid = "";
    /**
     * Holds ehealth_code_0 from the last successful create or lookup response.
     */
    private String stateCord = "";
    /**
     * The QR window, or null before the first QR load; the brightness observer and the timer
     * refresh both use this reference.
     */
    private QRCodeForHealthCardWindow qrCodeWindow = null;

    /**
     * The Handler is created while the activity is constructed on the main thread, so onChange is
     * delivered there and may touch views and the popup directly.
     */
    private ContentObserver mBrightnessObserver = new ContentObserver(new Handler()) {
        public void onChange(boolean selfChange) {
            // While the QR window is up, it receives the current system brightness and
            // auto-brightness flag. Otherwise ScreenUtil.setBrightness is given the current system
            // level for this activity.
            if (qrCodeWindow != null && qrCodeWindow.isShowing()) {
                qrCodeWindow.setCurrentBrightnessAndAutoBrightness(ScreenUtil.getScreenBrightness(IDCardOneCodeActivity.this), ScreenUtil.isAutoBrightness(IDCardOneCodeActivity.this));
            } else {
                ScreenUtil.setBrightness(IDCardOneCodeActivity.this, ScreenUtil.getScreenBrightness(IDCardOneCodeActivity.this));
            }
        }
    };

    /**
     * Launch helper; FLAG_ACTIVITY_SINGLE_TOP reuses an instance already at the top of the stack
     * instead of pushing a second one.
     */
    public static void startActivity(Context context) {
        Intent intent = new Intent(context, IDCardOneCodeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_idcard_one_code);
        // Binding must come after setContentView so the @BindView fields resolve; every later view
        // access in this class depends on it.
        ButterKnife.bind(this);
        setToolBar(R.id.toolbar, true);
        toolbarTitle.setText(R.string.health_card);
        tvSave.setVisibility(View.VISIBLE);
        tvSave.setText("解绑");
        // Unbinding goes through a confirm dialog: only the submit button calls unbindHealthCard,
        // and cancel just closes the dialog.
        tvSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final NoticeDialog noticeDialog = new NoticeDialog(IDCardOneCodeActivity.this);
                noticeDialog.setLinearLayoutInputVisible(false);
                noticeDialog.setNoticeContent("您确定解绑电子健康卡的操作吗？");
                noticeDialog.setCancelButtonText("取消");
                noticeDialog.setSubmitButtonText("确定");
                noticeDialog.setSubmitListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        unbindHealthCard();
                        noticeDialog.dismiss();
                    }
                });
                noticeDialog.setCancelListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        noticeDialog.dismiss();
                    }
                });
                noticeDialog.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
            }
        });
        //初始化页面
        userInfo = UserSession.getInstance().getUserInfo();
        //根据业务规则设置当前的状态
        llQrcode.setVisibility(View.INVISIBLE);
        // Both panels start hidden until searchHealthCard's response decides which one to show.
        llQrcodeImage.setVisibility(View.INVISIBLE);

        // Must run before any QR load, because it sets qrCodeHeight, which is read when the QR
        // window is created.
        setScreenWidthAndHeightAdaptation();

        //查询Vuid信息
        searchHealthCard();

        // Before asking for the QR code, the button checks the permission to write system
        // settings. Without it, the user is sent to the system grant page and has to tap again
        // after coming back, since nothing here resumes the request.
        btnQueryCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Build.VERSION.SDK_INT >= 23) {
                    if (!Settings.System.canWrite(IDCardOneCodeActivity.this)) {
                        Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                        // The package: URI opens the settings page for this app rather than the
                        // general list.
                        intent.setData(Uri.parse("package:" + getPackageName()));
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    } else {
                        LoadHealthCardBQ(false);
                    }
                }
            }
        });

        // Creating a card also needs a confirmation; only the submit button calls creatCard.
        ivQRcode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final NoticeDialog noticeDialog = new NoticeDialog(IDCardOneCodeActivity.this);
                noticeDialog.setLinearLayoutInputVisible(false);
                noticeDialog.setNoticeContent("您确定创建居民健康卡吗？");
                noticeDialog.setCancelButtonText("取消");
                noticeDialog.setSubmitButtonText("确定");
                noticeDialog.setSubmitListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        creatCard();
                        noticeDialog.dismiss();
                    }
                });
                noticeDialog.setCancelListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        noticeDialog.dismiss();
                    }
                });
                noticeDialog.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
            }
        });
        // FLAG_SECURE keeps this activity window's content out of screenshots and off non-secure
        // displays.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
    }

    private void setScreenWidthAndHeightAdaptation() {
        // Example: a 1080 px screen at density 3 loses dip2px(60) = 180 px, leaving a 900 px card
        // width.
        screenWidth = DensityUtil.getScreenWidth(this) - DensityUtil.dip2px(this, 60);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) linearBGCard.getLayoutParams();
        params.width = screenWidth;
        // Keeps a 620:340 aspect ratio with integer division: 900 * 340 / 620 = 493 px tall.
        params.height = params.width * 340 / 620;
        linearBGCard.setLayoutParams(params);
        // The QR side is 268/340 of the card height; for a 493 px card that is 493 * 268 / 340 =
        // 388 px.
        qrCodeHeight = params.height * 268 / 340;
    }

    private void initData() {
    }

    /**
     * 创建健康卡
     */
    private void creatCard() {
        // Re-reads the session user instead of using the field, so the request reflects the
        // current session.
        final UserInfo userInfo = UserSession.getInstance().getUserInfo();
        showProgressDialog("加载中", null, null);
        CreateHealthCardParams reqData = new CreateHealthCardParams();
        reqData.setName(userInfo.getName());
        // The identity type is sent as the fixed code 01, the same value searchHealthCard sends.
        reqData.setId_type("01");
        reqData.setId_no(userInfo.getIdCard());
        reqData.setAddress(userInfo.getAllAddress());
        // Maps the stored gender text to a code: 男 gives 1, 女 gives 2, and any other value keeps
        // 9.
        String gender = "9";
        if (userInfo.getGender().equals("男"))
            gender = "1";
        else if (userInfo.getGender().equals("女"))
            gender = "2";
        reqData.setGender(gender);
        reqData.setBirthday(userInfo.getBirthDay());
        reqData.setUnit("");
        String photoPhone = userInfo.getMobile();
        // A leading 86 is removed, so 86 followed by eleven digits becomes just those eleven
        // digits. The result fills both the cellphone and telephone fields.
        if (photoPhone.substring(0, 2).equals("86")) {
            photoPhone = photoPhone.substring(2, photoPhone.length());
        }
        reqData.setCellphone(photoPhone);
        reqData.setTelephone(photoPhone);
        reqData.setOperSys("a");

        // RequestEntity wraps reqData and supplies both the headers and the string body of the
        // POST.
        RequestEntity entity = new RequestEntity();
        entity.setReqData(reqData);
        PostStringBuilder builder = OkHttpUtils.postString().url(Contants.APIURL.POST_CREATECARD.getUrl());
        builder.headers(entity.getHeader()).content(entity.getBody()).build().execute(new JsonCallBack<ResponseEntity<CreateHealthCardResult>>() {
            @Override
            public void onError(Call call, Exception e, RequestCall requestCall) {
                dismissProgressDialog();
                ToastUtil.showToast("服务器繁忙，请稍后尝试。", Toast.LENGTH_SHORT);
            }

            @Override
            public void onResponse(ResponseEntity<CreateHealthCardResult> entity, RequestCall requestCall) {
                dismissProgressDialog();
                // On success the card panel is shown and the new id is stored, cut at the first
                // colon as in searchHealthCard.
                if (entity.isOK()) {
                    llQrcode.setVisibility(View.VISIBLE);
                    llQrcodeImage.setVisibility(View.INVISIBLE);
                    initData();
                    Vuid = entity.getRstData().getEhealth_card_id();
                    // Only the part before the first colon is kept; for example, abc:123 becomes
                    // abc.
                    if (Vuid.contains(":")) {
                        Vuid = Vuid.split(":")[0];
                    }
                    stateCord = entity.getRstData().getEhealth_code_0();
                } else {//提示用户要不要绑定到当前的卡片
                    // Error code 503 offers to open the bind screen with request code BIND_HEALTH;
                    // any other failure shows the server's message in a long toast.
                    if (entity.getErrorCode() == 503) {
                        final NoticeDialog noticeDialog = new NoticeDialog(IDCardOneCodeActivity.this);
                        noticeDialog.setLinearLayoutInputVisible(false);
                        noticeDialog.setNoticeContent("您尚未绑定电子健康卡，您确定绑定电子健康卡？");
                        noticeDialog.setCancelButtonText("取消");
                        noticeDialog.setSubmitButtonText("确定");
                        noticeDialog.setSubmitListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                noticeDialog.dismiss();
                                BindHealthCardActivity.startActivity(IDCardOneCodeActivity.this, BIND_HEALTH);//关联存量健康卡页面--
                            }
                        });
                        noticeDialog.setCancelListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                noticeDialog.dismiss();
                            }
                        });
                        noticeDialog.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                    } else {
                        ToastUtil.showLongToast(entity.getErrorMsg());
                    }
                }
            }
        });
    }

    /**
     * 获取健康卡号Vuid
     */
    private void searchHealthCard() {
        // Uses the userInfo field read in onCreate for the identity number.
        showProgressDialog("加载中", null, null);
        GetHealthCardParams reqData = new GetHealthCardParams();
        reqData.setId_type("01");
        reqData.setId_no(userInfo.getIdCard());
        // On the first load Vuid is empty, so only the identity type and number are sent. A
        // refresh after binding also includes the id already known.
        if (!Vuid.equals("")) reqData.setEhealth_card_id(Vuid);
        reqData.setOperSys("a");

        RequestEntity entity = new RequestEntity();
        entity.setReqData(reqData);
        PostStringBuilder builder = OkHttpUtils.postString().url(Contants.APIURL.POST_GETHEALTHCARD.getUrl());
        builder.headers(entity.getHeader()).content(entity.getBody()).build().execute(new JsonCallBack<ResponseEntity<GetHealthCardResult>>() {
            @Override
            public void onError(Call call, Exception e, RequestCall requestCall) {
                dismissProgressDialog();
                ToastUtil.showToast("服务器繁忙，请稍后尝试。", Toast.LENGTH_SHORT);
                // A network failure falls back to the empty-state panel.
                llQrcode.setVisibility(View.INVISIBLE);
                llQrcodeImage.setVisibility(View.VISIBLE);
            }

            @Override
            public void onResponse(ResponseEntity<GetHealthCardResult> entity, RequestCall requestCall) {
                dismissProgressDialog();
                if (entity.isOK()) {
                    // An OK response with an empty card id means no card exists yet, which leads
                    // to the open-card prompt in the else branch.
                    if (!entity.getRstData().getEhealth_card_id().equals("")) {
                        Vuid = entity.getRstData().getEhealth_card_id();
                        //截取字符串数据
                        if (Vuid.contains(":")) {
                            Vuid = Vuid.split(":")[0];
                        }
                        stateCord = entity.getRstData().getEhealth_code_0();

                        // The labels come from the session user, not from the response.
                        tvIdcardName.setText("姓名  " + userInfo.getName());
                        tvIdcardSex.setText("性别  " + userInfo.getGender());

                        llQrcode.setVisibility(View.VISIBLE);
                        llQrcodeImage.setVisibility(View.INVISIBLE);
                        //有Vuid
                        initData();
                    } else {//未绑定的提示--
                        llQrcode.setVisibility(View.INVISIBLE);
                        llQrcodeImage.setVisibility(View.VISIBLE);
                        final NoticeDialog noticeDialog = new NoticeDialog(IDCardOneCodeActivity.this);
                        noticeDialog.setLinearLayoutInputVisible(false);
                        noticeDialog.setNoticeContent("您还没有开通电子健康卡，您是否确认开卡？");
                        noticeDialog.setCancelButtonText("取消");
                        noticeDialog.setSubmitButtonText("确定");
                        noticeDialog.setSubmitListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                creatCard();
                                noticeDialog.dismiss();
                            }
                        });
                        // Declining to open a card closes the whole activity, because there is
                        // nothing to display.
                        noticeDialog.setCancelListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                noticeDialog.dismiss();
                                finish();
                            }
                        });
                        noticeDialog.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);

                    }
                } else {
                    // Any non-OK response shows the empty-state panel before choosing between the
                    // bind prompt and a plain message.
                    llQrcode.setVisibility(View.INVISIBLE);
                    llQrcodeImage.setVisibility(View.VISIBLE);
                    // Same 503 handling as creatCard: confirm, then open the bind screen, whose
                    // result arrives in onActivityResult.
                    if (entity.getErrorCode() == 503) {//提示绑定
                        final NoticeDialog noticeDialog = new NoticeDialog(IDCardOneCodeActivity.this);
                        noticeDialog.setLinearLayoutInputVisible(false);
                        noticeDialog.setNoticeContent("您尚未绑定电子健康卡，您确定绑定电子健康卡？");
                        noticeDialog.setCancelButtonText("取消");
                        noticeDialog.setSubmitButtonText("确定");
                        noticeDialog.setSubmitListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                noticeDialog.dismiss();
                                //发起绑定
                                BindHealthCardActivity.startActivity(IDCardOneCodeActivity.this, BIND_HEALTH);//关联存量健康卡页面--
                            }
                        });
                        noticeDialog.setCancelListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                noticeDialog.dismiss();
                            }
                        });
                        noticeDialog.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                    } else {
                        ToastUtil.showShortToast(entity.getErrorMsg());
                    }
                }
            }
        });
    }


    /**
     * 健康卡二维码
     */
    private void LoadHealthCardBQ(final boolean isLoadDataFromWindow) {
        // isLoadDataFromWindow is true only for the timer refresh from the QR window, which runs
        // without a progress dialog.
        if (!isLoadDataFromWindow) {
            showProgressDialog("加载中", null, null);
        }
        LoadHealthCardBQParams reqData = new LoadHealthCardBQParams();
        // Sends the current Vuid, which is empty if no card has been found yet.
        reqData.setEhealth_card_id(Vuid);
        reqData.setOperSys("a");
        RequestEntity entity = new RequestEntity();
        entity.setReqData(reqData);
        PostStringBuilder builder = OkHttpUtils.postString().url(Contants.APIURL.POST_LOADHEALTHCARDBQ.getUrl());
        builder.headers(entity.getHeader()).content(entity.getBody()).build().execute(new JsonCallBack<ResponseEntity<LoadHealthCardBQResult>>() {
            @Override
            public void onError(Call call, Exception e, RequestCall requestCall) {
                // Background refresh failures stay silent; only a user-started load shows the busy
                // toast.
                if (!isLoadDataFromWindow) {
                    dismissProgressDialog();
                    ToastUtil.showToast("服务器繁忙，请稍后尝试。", Toast.LENGTH_SHORT);
                }
            }

            @Override
            public void onResponse(ResponseEntity<LoadHealthCardBQResult> entity, RequestCall requestCall) {
                if (!isLoadDataFromWindow) {
                    dismissProgressDialog();
                }
                // A user-started load builds a new window; a timer refresh reuses qrCodeWindow,
                // which exists because only createQRCodeWindow installs the timer callback.
                if (entity.isOK()) {
                    if (!isLoadDataFromWindow) {
                        String ehealthCode = entity.getRstData().getEhealth_code();

                        // The window is sized with qrCodeHeight computed in
                        // setScreenWidthAndHeightAdaptation.
                        createQRCodeWindow(ehealthCode, "健康卡二维码用于门诊、住院等相关场景，如果失效，请重新获取。", qrCodeHeight);
                    } else {
                        qrCodeWindow.updateQRCord(entity.getRstData().getEhealth_code());
                    }
                } else {
                    // Server errors are likewise shown only for a user-started load.
                    if (!isLoadDataFromWindow) {
                        ToastUtil.showShortToast(entity.getErrorMsg());
                    }
                }
            }
        });
    }

    /**
     * 解绑健康卡
     */
    private void unbindHealthCard() {
        // The unbind call is a GET without a body. It carries only the headers of an authenticated
        // RequestEntity and no card id.
        showProgressDialog("加载中", null, null);
        RequestEntity entity = new RequestEntity();
        entity.setAuthen(true);
        String url = Contants.APIURL.GET_UNBOUNDHEALTHCARD.getUrl();
        GetBuilder builder = OkHttpUtils.get().url(url);
        builder.headers(entity.getHeader()).build().execute(new JsonCallBack<ResponseEntity<Boolean>>() {
            @Override
            public void onError(Call call, Exception e, RequestCall requestCall) {
                dismissProgressDialog();
                ToastUtil.showToast("服务器繁忙，请稍后尝试。", Toast.LENGTH_SHORT);
            }

            @Override
            public void onResponse(ResponseEntity<Boolean> entity, RequestCall requestCall) {
                dismissProgressDialog();
                if (entity.isOK()) {
                    // The boolean payload distinguishes a completed unbind from a refused one;
                    // both arrive as OK responses.
                    if (entity.getRstData()) {
                        final NoticeDialog noticeDialog = new NoticeDialog(IDCardOneCodeActivity.this);
                        // A single-button dialog: the confirm and cancel row is hidden and only
                        // the sure button remains.
                        noticeDialog.setTvSureContentVisible(true);
                        noticeDialog.setBottomButtonLayoutVisible(false);
                        noticeDialog.setLinearLayoutInputVisible(false);
                        noticeDialog.setNoticeContent("您解绑操作已成功。");
                        noticeDialog.setSureButtonText("确定");
                        noticeDialog.setSureListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // After the user acknowledges success the activity closes, since
                                // the card it displayed is gone.
                                noticeDialog.dismiss();
                                finish();
                            }
                        });
                        noticeDialog.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                    } else {
                        ToastUtil.showShortToast("解绑居民健康卡失败。");
                    }
                } else {
                    ToastUtil.showShortToast(entity.getErrorMsg());
                }
            }
        });
    }

    private void createQRCodeWindow(String ehealthCode, String tipText, int height) {
        // Every call creates a new window and overwrites the reference, so the observer and
        // refresh always work on the latest window.
        qrCodeWindow = new QRCodeForHealthCardWindow(IDCardOneCodeActivity.this, ehealthCode, height);
        qrCodeWindow.setTvInfo(tipText);
        qrCodeWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        // Dims the activity behind the popup to half opacity.
        qrCodeWindow.backgroundAlpha(0.5f);
        // When the window's timer runs out, a silent reload fetches a fresh payload into this same
        // window.
        qrCodeWindow.setInterfaceHealthCardWiindow(new QRCodeForHealthCardWindow.InterfaceHealthCardWiindow() {
            @Override
            public void onTimerFinish() {
                LoadHealthCardBQ(true);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK results are handled; for BIND_HEALTH the card is queried again when the
        // bind screen reports isUpdate as true.
        super.onActivityResult(requestCode, resultCode, data);
        //判断resultCode为RESULT_OK
        if (resultCode != RESULT_OK) return;
        //对requestCode进行分类处理
        if (requestCode == BIND_HEALTH) {
            if (data.getBooleanExtra("isUpdate", false)) {
                searchHealthCard();
            }
        }
    }

    /**
     * Registers for changes to the system brightness setting, with descendant URIs included, so
     * the observer above reacts while the activity is alive.
     */
    @Override
    protected void onResume() {
        super.onResume();
        //切换系统亮度时，自动相应亮
        IDCardOneCodeActivity.this.getContentResolver().registerContentObserver(
                Settings.System.getUriFor(Settings.System.SCREEN_BRIGHTNESS), true,
                mBrightnessObserver);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the observer registered in onResume so it no longer calls into this destroyed
        // activity.
        getContentResolver().unregisterContentObserver(mBrightnessObserver);
    }
}
