/*
 * Shows the screen for rating a family doctor's follow-up visit, in one of two modes. The visit
 * comes either from a server lookup, when an id extra is present, or from a serialized
 * VisitHistoryBean in the intent. Both paths end in initViewAndParseIntent, which stores the bean
 * and sets up the screen. A rated visit is shown read-only; an unrated one can be scored and
 * commented on. Commit reads the three star marks and the text, checks them, and posts them. On
 * success it removes the linked notification and closes the activity.
 */
package com.ralbedor.healthserviceresident.activity.visit;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hacker.okhttputil.OkHttpUtils;
import com.hacker.okhttputil.builder.GetBuilder;
import com.hacker.okhttputil.builder.PostStringBuilder;
import com.hacker.okhttputil.request.RequestCall;
import com.ralbedor.beichen.healthserviceresident.R;
import com.ralbedor.healthserviceresident.activity.BaseCompatActivity;
import com.ralbedor.healthserviceresident.comm.Contants;
import com.ralbedor.healthserviceresident.http.JsonCallBack;
import com.ralbedor.healthserviceresident.http.RequestEntity;
import com.ralbedor.healthserviceresident.http.ResponseEntity;
import com.ralbedor.healthserviceresident.notification.MyNotificationManager;
import com.ralbedor.healthserviceresident.utils.ToastUtil;
import com.ralbedor.healthserviceresident.vo.FollowUp;
import com.ralbedor.healthserviceresident.vo.VisitHistoryBean;
import com.ralbedor.healthserviceresident.widget.StarBar;

import java.util.ArrayList;

import okhttp3.Call;

/**
 * 随访评价的Activity
 * */
public class VisitEvaluateActivity extends BaseCompatActivity implements View.OnTouchListener {

    /**
     * Intent key for the follow-up id. When this extra is present, the visit is fetched from the
     * server and any serialized bean in the intent is ignored.
     */
    public static final String EXTRA_KEY_ID = "extra_key_id";

    @BindView(R.id.toolbar_title)TextView toolbarTitle;

    @BindView(R.id.rlty_visit_title)RelativeLayout rlty_visit_title;
    @BindView(R.id.tv_visit_title) TextView tv_visit_title;
    @BindView(R.id.tv_visit_time) TextView tv_visit_time;

    @BindView(R.id.et_evaluate_info) EditText et_evaluate_info;

    @BindView(R.id.btn_commit) Button btn_commit;
    @BindView(R.id.starBar_quality)StarBar starBar_quality;
    @BindView(R.id.starBar_manner)StarBar starBar_manner;
    @BindView(R.id.starBar_efficiency)StarBar starBar_efficiency;

    /**
     * Overwritten in parseIntent by the intent extra, so it is null whenever the id extra is
     * absent.
     */
    private String paramID = "";
    /**
     * A value of -1 means no notification is linked. Only non-negative ids are deleted after a
     * successful rating.
     */
    private long notificationId = -1;

    /**
     * Set only by initViewAndParseIntent. It stays null if no bean arrives or the fetch fails, and
     * then a commit tap does nothing.
     */
    private VisitHistoryBean visitHistoryBean = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_visit_evaluate);
        ButterKnife.bind(this);
        setToolBar(R.id.toolbar,true);
        toolbarTitle.setText(R.string.visit_evaluate);
        // Must run after ButterKnife.bind, because both of its paths end up writing to the bound
        // views.
        parseIntent();
    }


    private void parseIntent(){
        paramID = getIntent().getStringExtra(EXTRA_KEY_ID);
        notificationId = getIntent().getLongExtra("extra_key_my_notification_id", -1);

        if(paramID==null){
            // This local variable shadows the field. The field is assigned inside
            // initViewAndParseIntent, and only when the bean is non-null.
            VisitHistoryBean visitHistoryBean = (VisitHistoryBean) getIntent().getSerializableExtra("VisitHistoryBean");
            initViewAndParseIntent(visitHistoryBean);
        }else {
            getFollowupByID(paramID);
        }
    }

    private void initViewAndParseIntent(VisitHistoryBean visitHistoryBean){
        // A null bean leaves every view in its layout default and keeps the field null.
        if(null==visitHistoryBean) return;
        this.visitHistoryBean = visitHistoryBean;

        if(visitHistoryBean.isRated()){
            rlty_visit_title.setVisibility(View.VISIBLE);
            btn_commit.setVisibility(View.GONE);
            // onTouch consumes every event, so in this mode the bars only display the stored
            // marks.
            starBar_quality.setOnTouchListener(this);
            starBar_manner.setOnTouchListener(this);
            starBar_efficiency.setOnTouchListener(this);
            if(visitHistoryBean.getRating()!=null){
                // Reads indices 0, 1 and 2 as quality, manner and efficiency, the same order
                // onClick uses to build the list. A list shorter than three entries would throw
                // here.
                starBar_quality.setStarMark(visitHistoryBean.getRating().get(0));
                starBar_manner.setStarMark(visitHistoryBean.getRating().get(1));
                starBar_efficiency.setStarMark(visitHistoryBean.getRating().get(2));
            }else {
                starBar_quality.setStarMark(0);
                starBar_manner.setStarMark(0);
                starBar_efficiency.setStarMark(0);
            }

            String title = "家庭医生 "+visitHistoryBean.getDocName()+" 的随访";
            tv_visit_title.setText(title);
            tv_visit_time.setText(visitHistoryBean.getCreateDate());
            // A missing rating comment is shown as empty text instead of null.
            et_evaluate_info.setText(visitHistoryBean.getRateContent()==null?"":visitHistoryBean.getRateContent().toString());
            et_evaluate_info.setEnabled(false);
        }else {
            rlty_visit_title.setVisibility(View.GONE);
            btn_commit.setVisibility(View.VISIBLE);

            starBar_quality.setIntegerMark(true);
            starBar_manner.setIntegerMark(true);
            starBar_efficiency.setIntegerMark(true);

            // The hint is built from the doctor's name and the visit's creation date returned with
            // the bean.
            String hint = "家庭医生"+visitHistoryBean.getDocName()+"于"+visitHistoryBean.getCreateDate()+"对您进行了随访，请您对此随访信息进行确认。如果5天内您没有操作，系统默认确认随访。";
            et_evaluate_info.setHint(hint);
            et_evaluate_info.setEnabled(true);
        }
    }

    @OnClick(R.id.btn_commit)
    public void  onClick(View view){
        switch (view.getId()){
            case R.id.btn_commit:
                // Marks are cast to int and added in the fixed order quality, manner, efficiency,
                // which the server receives as-is.
                ArrayList<Integer> rating = new ArrayList<Integer>();
                rating.add((int)starBar_quality.getStarMark());
                rating.add((int)starBar_manner.getStarMark());
                rating.add((int)starBar_efficiency.getStarMark());
                // The list is built before this check, but without a loaded visit the tap is
                // silently ignored.
                if (visitHistoryBean == null) break;
                rateFollowUp(visitHistoryBean.getId(), rating, et_evaluate_info.getText().toString());

                break;
            default:
                break;
        }
    }

    private void getFollowupByID(String followUpID){
        showProgressDialog("加载中",null, null);
        RequestEntity<String> requestEntity = new RequestEntity<String>();
        GetBuilder getBuilder = OkHttpUtils.get();
        // The endpoint template holds an {id} placeholder, which is replaced with the follow-up
        // id.
        String url =  Contants.APIURL.GET_FOLLOWUP_GETFOLLOWUPBYID.getUrl().replace("{id}",followUpID);
        getBuilder.url(url)
                .headers(requestEntity.getHeader())
                .build().execute(new JsonCallBack<ResponseEntity<VisitHistoryBean>>() {
            @Override
            public void onError(Call call, Exception e, RequestCall requestCall) {
                dismissProgressDialog();
                ToastUtil.showLongToast("服务器繁忙，请稍后尝试。");
            }
            @Override
            public void onResponse(ResponseEntity<VisitHistoryBean> response, RequestCall requestCall) {
                dismissProgressDialog();
                if(response.isOK()){
                    // The fetched bean goes through the same setup as the intent path. A null
                    // rstData makes that setup return early.
                    initViewAndParseIntent(response.getRstData());
                }else {
                    ToastUtil.showLongToast(response.getErrorMsg());
                }
            }
        });
    }

    private void rateFollowUp(String id,ArrayList<Integer> rate,String content){

        // An empty comment is rejected before the star marks are checked. Both failures show the
        // same toast.
        if(TextUtils.isEmpty(content)){
            ToastUtil.showShortToast("随访评价不能为空");
            return;
        }
        // 每一项评分都必须选择
        boolean validRate = true;
        // A mark of 0 means that bar was never set. For example, [4, 0, 5] stops at the second
        // entry and the request is not sent.
        for (Integer integer : rate) {
            if (integer == 0) {
                validRate = false;
                break;
            }
        }
        if(!validRate){
            ToastUtil.showShortToast("随访评价不能为空");
            return;
        }

        // The progress dialog opens only after validation passes, so the early returns never leave
        // it showing.
        showProgressDialog("请稍候",null, null);

        FollowUp followUp = new FollowUp();
        followUp.setId(id);
        followUp.setRate(rate);
        followUp.setContent(content);
        followUp.setDetials("");

        RequestEntity<FollowUp> requestEntity = new RequestEntity<>();
        // Unlike the lookup request, this one is marked as authenticated, and its body is built
        // from the FollowUp set above.
        requestEntity.setAuthen(true);
        requestEntity.setReqData(followUp);

        PostStringBuilder postStringBuilder = OkHttpUtils.postString();
        postStringBuilder.url(Contants.APIURL.POST_FOLLOWUP_RATEFOLLOWUP.getUrl())
                .headers(requestEntity.getHeader())
                .content(requestEntity.getBody())
                .build()
                .execute(new JsonCallBack<ResponseEntity<String>>() {
                    @Override
                    public void onError(Call call, Exception e, RequestCall requestCall) {
                        dismissProgressDialog();
                        ToastUtil.showLongToast("服务器繁忙，请稍后尝试。");
                    }
                    @Override
                    public void onResponse(ResponseEntity<String> response, RequestCall requestCall) {
                        dismissProgressDialog();
                        if(response.isOK()){
                            ToastUtil.showLongToast("随访评价成功");
                            // The notification is cleared only when this screen was opened with a
                            // real notification id.
                            if(notificationId>=0){
                                MyNotificationManager.getInstance().deleteByKey(notificationId);
                            }
                            // Finishing happens only on an OK response. An error keeps the screen
                            // open so the user can retry.
                            finish();
                        }else {
                            ToastUtil.showLongToast(response.getErrorMsg());
                        }
                    }
                });

    }

    /**
     * Registered on the star bars only in rated mode. Returning true for every event consumes it,
     * so the bars cannot change their marks.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // 随访已评价时，评分栏只用于显示，无法触摸交互。
        return true;
    }
}
