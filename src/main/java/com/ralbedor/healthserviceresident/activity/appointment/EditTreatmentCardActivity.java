/*
 * Lets a user add a treatment card for a hospital account, edit one, or delete one. startForResult
 * passes an optional serialized TmCard and the account string. parseIntent uses add mode when no
 * card arrives and edit mode when one does, and fills the form from that card or from the
 * session's user info. Saving checks the form, builds a new TmCard and passes it to
 * TmCardManager's create or update call; deleting copies the loaded card and passes it to the
 * delete call. Each call reports back through UpdateTmCardRepositoryListener, and a success closes
 * the page with RESULT_OK.
 */
package com.ralbedor.healthserviceresident.activity.appointment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralbedor.beichen.healthserviceresident.R;
import com.ralbedor.healthserviceresident.activity.BaseCompatActivity;
import com.ralbedor.healthserviceresident.comm.HandleResult;
import com.ralbedor.healthserviceresident.comm.UserSession;
import com.ralbedor.healthserviceresident.listener.tcm.UpdateTmCardRepositoryListener;
import com.ralbedor.healthserviceresident.po.tmcard.TmCard;
import com.ralbedor.healthserviceresident.utils.DateUtil;
import com.ralbedor.healthserviceresident.utils.IdcardUtils;
import com.ralbedor.healthserviceresident.utils.TmCardManager;
import com.ralbedor.healthserviceresident.utils.ToastUtil;
import com.ralbedor.healthserviceresident.utils.Validator;
import com.ralbedor.healthserviceresident.vo.UserInfo;
import com.ralbedor.healthserviceresident.widget.ClearEditText;
import com.ralbedor.healthserviceresident.widget.popwindow.ChooseCardWindow;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 编辑就诊卡页面
 */
public class EditTreatmentCardActivity extends BaseCompatActivity {

    private static final String TAG = "EditTreatmentCardActivity";

    /**
     * operateType is compared only against these two codes: ADD_CARD is chosen when the intent
     * carries no card, and EDIT_CARD when it carries one.
     */
    public static final int ADD_CARD = 1001;                //新增就诊卡
    public static final int EDIT_CARD = 1000;               //编辑就诊卡

    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.tv_save)
    TextView tvSave;
    @BindView(R.id.view_divider2)
    View viewDivider2;
    @BindView(R.id.tv_hospital_name)
    TextView tv_hospital_name;
    @BindView(R.id.et_people_name)
    ClearEditText et_people_name;
    @BindView(R.id.et_mobile)
    ClearEditText et_mobile;
    @BindView(R.id.et_id_card)
    ClearEditText et_id_card;
    @BindView(R.id.llty_cardNO)
    LinearLayout llty_cardNO;
    @BindView(R.id.et_treat_card)
    ClearEditText et_treat_card;
    @BindView(R.id.tv_cardType)
    TextView tv_cardType;
    @BindView(R.id.cb_set_default)
    CheckBox cb_set_default;
    @BindView(R.id.btn_delete)
    TextView btn_delete;

    /**
     * Set in parseIntent. It blocks card-type changes in edit mode and decides whether
     * processSaveCard calls create or update.
     */
    private int operateType;            //页面操作类型
    /**
     * Starts as "" and is reset to "" for a missing or empty extra, so TmCardManager calls always
     * get a non-null account string.
     */
    private String hospitalName = "";
    /**
     * Null in add mode. In edit mode it supplies the treatment id reused on update and the fields
     * copied for delete.
     */
    private TmCard curTmCard = null;

    /**
     * A null data argument opens the page in add mode. The account string becomes hospitalName,
     * which every TmCardManager call receives, and requestCode returns to the caller with the
     * result.
     */
    public static void startForResult(Activity activity, Serializable data, int requestCode,String account) {
        Intent intent = new Intent(activity, EditTreatmentCardActivity.class);
        intent.putExtra("data", data);
        intent.putExtra("account",account);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);       // 设置启动模式，如果页面在最上面不重复启动，如果页面不在最上面无效果
        activity.startActivityForResult(intent, requestCode);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_treatment_card);
        ButterKnife.bind(this);
        setToolBar(R.id.toolbar, true);
        tvSave.setVisibility(View.VISIBLE);
        // Must run after ButterKnife.bind, because parseIntent writes straight into the bound
        // views.
        parseIntent();
    }

    /**
     * 解析intent
     */
    private void parseIntent() {
        Intent intent = getIntent();
        if (intent == null) return;
        hospitalName = intent.getStringExtra("account");
        if(TextUtils.isEmpty(hospitalName)){
            hospitalName = "";
        }
        tv_hospital_name.setText(hospitalName);
        // The cast expects the same TmCard type that startForResult was given; a missing extra
        // leaves curTmCard null and selects add mode.
        curTmCard = (TmCard) intent.getSerializableExtra("data");
        if (curTmCard != null) {
            operateType = EDIT_CARD;
            toolbarTitle.setText(R.string.edit_treatment_card);
            btn_delete.setVisibility(View.VISIBLE);
            et_people_name.setText(curTmCard.getName());
            et_id_card.setText(curTmCard.getIdCard());
            et_mobile.setText(curTmCard.getMobile());
            // Type codes used here and in processSaveCard: 1 shows the medical-insurance label, 0
            // the self-pay label, and 2 the no-card label. For type 2 the number is not filled in
            // and its row and divider are hidden.
            if(curTmCard.getType()==1){
                et_treat_card.setText(curTmCard.getTreatmentCard());
                tv_cardType.setText("医保卡");
            }else if(curTmCard.getType()==0){
                et_treat_card.setText(curTmCard.getTreatmentCard());
                tv_cardType.setText("自费卡");
            }else if(curTmCard.getType()==2){
                tv_cardType.setText("无就诊卡");
                llty_cardNO.setVisibility(View.GONE);
                viewDivider2.setVisibility(View.GONE);
            }
            // The default flag is shown as loaded; the user can toggle it before saving.
            cb_set_default.setChecked(curTmCard.isDefualt());
        } else {
            operateType = ADD_CARD;
            toolbarTitle.setText(R.string.add_treatment_card);
            btn_delete.setVisibility(View.GONE);
            // Add mode prefills from the session user. Without user info the method returns here,
            // so hideClearIcon and its delayed keyboard request are skipped.
            UserInfo userInfo = UserSession.getInstance().getUserInfo();
            if (userInfo == null) {
                return;
            }
            et_people_name.setText(userInfo.getName()); //设置姓名
            // The stored ID number passes through IdcardUtils.checkTemporaryIDCard before it is
            // displayed.
            et_id_card.setText(IdcardUtils.checkTemporaryIDCard(userInfo.getIdCard())); //设置身份证号
            // A leading "86" is removed from the stored mobile. For example, "86" followed by 11
            // digits shows only those 11 digits, which is the form Validator.isMobile checks on
            // save.
            et_mobile.setText(userInfo.getMobile().startsWith("86")?userInfo.getMobile().substring(2):userInfo.getMobile()); //设置手机
        }
        hideClearIcon();
    }

    private void hideClearIcon() {
        et_people_name.setClearIconVisible(false);
        et_id_card.setClearIconVisible(false);
        et_mobile.setClearIconVisible(false);
        et_treat_card.setClearIconVisible(false);

        // Focus goes to the name field, the first field checked on save.
        showKeyboardDelayed(et_people_name);
    }

    /**
     * 单击事件接口
     */
    @OnClick({R.id.btn_delete,R.id.rlty_cardType, R.id.rlty_set_default, R.id.tv_save})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_delete:
                showDialog();
                break;
            case R.id.rlty_cardType:
                // The card type is fixed once a card exists, so in edit mode a toast replaces the
                // chooser.
                if (operateType == EDIT_CARD) {
                    ToastUtil.showLongToast("卡类型不可修改!");
                    return;
                }
                // The chooser offers only the medical-insurance and no-card labels. The chosen
                // label text itself is what processSaveCard later reads to derive the type.
                List<String> cardTypes = new ArrayList<>();
                cardTypes.add("医保卡");
                cardTypes.add("无就诊卡");
                final ChooseCardWindow chooseCardWindow = new ChooseCardWindow(this, cardTypes);
                chooseCardWindow.setOnItemClickListener(new ChooseCardWindow.OnItemClickListener() {
                    @Override
                    public void onItemClick(String cardType) {
                        chooseCardWindow.dismiss();
                        chooseCardWindow.backgroundAlpha(1f);
                        tv_cardType.setText(cardType);
                        // This comparison must use exactly the same string as the one in
                        // processSaveCard. Otherwise the number row could be hidden while save
                        // still demands a number.
                        if(cardType.equals("无就诊卡")) {
                            llty_cardNO.setVisibility(View.GONE);
                            viewDivider2.setVisibility(View.GONE);
                        }else{
                            llty_cardNO.setVisibility(View.VISIBLE);
                            viewDivider2.setVisibility(View.VISIBLE);
                        }
                    }
                });
                chooseCardWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
                break;
            case R.id.rlty_set_default:
                // A tap anywhere on the row flips the checkbox, so the row works as a larger
                // toggle.
                cb_set_default.setChecked(!cb_set_default.isChecked());
                break;
            case R.id.tv_save:
                processSaveCard();
                break;
        }
    }

    /**
     * 删除就诊卡提示框
     */
    private void showDialog() {
        // The confirmation dialog cannot be dismissed by tapping outside it. Confirm starts the
        // delete and then closes the dialog; cancel only closes it.
        View noticeView = LayoutInflater.from(this).inflate(R.layout.system_dialog,
                null);
        TextView tv_title = (TextView) noticeView.findViewById(R.id.tv_title);
        TextView tv_tip = (TextView) noticeView.findViewById(R.id.tv_tip);
        Button cancelButton = (Button) noticeView.findViewById(R.id.btn_cancel);
        Button submitButton = (Button) noticeView.findViewById(R.id.btn_submit);
        tv_title.setText("");
        tv_tip.setGravity(Gravity.CENTER);
        tv_tip.setTextSize(20);
        tv_tip.setTextColor(Color.parseColor("#000000"));
        tv_tip.setText("您确认删除此就诊卡信息吗？");
        submitButton.setText("确定");
        cancelButton.setText("取消");
        AlertDialog.Builder noticeDialog = new AlertDialog.Builder(this);
        noticeDialog.setView(noticeView);
        final AlertDialog noticeDialog1 = noticeDialog.create();
        noticeDialog1.setCanceledOnTouchOutside(false);
        noticeDialog1.show();
        cancelButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                noticeDialog1.dismiss();
            }
        });
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                processDeleteCard();
                noticeDialog1.dismiss();
            }
        });
    }

    /**
     * 删除就诊卡处理事件
     */
    private void processDeleteCard() {
        // Reached only in edit mode, because the delete button is visible only there. It sends a
        // new TmCard holding the seven fields of curTmCard, not curTmCard itself.
        TmCard tmCard = new TmCard();
        tmCard.setTreatmentId(curTmCard.getTreatmentId());
        tmCard.setTreatmentCard(curTmCard.getTreatmentCard());
        tmCard.setType(curTmCard.getType());
        tmCard.setDefualt(curTmCard.isDefualt());
        tmCard.setIdCard(curTmCard.getIdCard());
        tmCard.setMobile(curTmCard.getMobile());
        tmCard.setName(curTmCard.getName());
        //弹出等待对话框
        showProgressDialog("处理中", null, null);
        TmCardManager.getInstance().deleteTmCard(hospitalName, tmCard, new UpdateTmCardRepositoryListener() {
            @Override
            public void updateTmCardFinished(HandleResult result) {
                //取消等待对话框
                dismissProgressDialog();
                // On failure the progress dialog closes and the page stays open; no message is
                // shown here.
                if (result.isSuccess()) {
                    ReturnCallBack(RESULT_OK);
                }
            }
        });
    }

    /**
     * 保存/更新就诊卡处理事件
     */
    private void processSaveCard() {
        // Checks run in order: name, ID present, ID format, mobile, then card number. The first
        // failure shows a toast and returns before the progress dialog, so nothing is sent.
        TmCard tmCard = new TmCard();
        String people_name = et_people_name.getText().toString().trim();
        String id_card = et_id_card.getText().toString().trim();
        String mobile = et_mobile.getText().toString().trim();
        String treat_card_number = et_treat_card.getText().toString().trim();
        if (people_name.equals("")) {
            ToastUtil.showLongToast("就诊人姓名不能为空");
            return;
        }
        if (id_card.equals("") ) {
            ToastUtil.showLongToast("就诊人身份证号码不能为空");
            return;
        }
        if (!IdcardUtils.validateCard(id_card)) {
            ToastUtil.showLongToast("就诊人身份证号码格式不正确");
            return;
        }
        if (!Validator.isMobile(mobile)) {
            ToastUtil.showLongToast("请输入11位有效手机号码");
            return;
        }
        // The type comes from the label text. The medical-insurance label gives 1, any other label
        // except no-card gives 0 (for example a self-pay card in edit mode), and no-card gives 2
        // with a null number. A number is required only for types 0 and 1.
        if(!tv_cardType.getText().toString().equals("无就诊卡")) {
            if (treat_card_number.equals("")) {
                ToastUtil.showLongToast("就诊的卡号不能为空");
                return;
            }
            tmCard.setType(tv_cardType.getText().toString().equals("医保卡")? 1:0);
            tmCard.setTreatmentCard(treat_card_number);
        }else{
            tmCard.setType(2);
            tmCard.setTreatmentCard(null);
        }
        tmCard.setName(people_name);
        tmCard.setIdCard(id_card);
        tmCard.setMobile(mobile);
        //设置是否为默认卡
        tmCard.setDefualt(cb_set_default.isChecked());

        // Shown only after every check passes; each callback branch below dismisses it.
        showProgressDialog("处理中", null, null);
        if (operateType == ADD_CARD) {//创建新卡
            //以当前时间作为卡ID
            tmCard.setTreatmentId(DateUtil.getNowStrDate("yyyyMMddHHmmss"));

            // On failure a non-empty server message appears as a short toast and the form stays
            // open for correction.
            TmCardManager.getInstance().createTmCard(hospitalName, tmCard, new UpdateTmCardRepositoryListener() {
                @Override
                public void updateTmCardFinished(HandleResult result) {
                    dismissProgressDialog();
                    if (result.isSuccess()) {
                        ReturnCallBack(RESULT_OK);
                    } else if (!TextUtils.isEmpty(result.getMessage())) {
                        ToastUtil.showShortToast(result.getMessage());
                    }
                }
            });
        } else {    //编辑卡
            // The existing id is reused so the update targets the record that was loaded.
            tmCard.setTreatmentId(curTmCard.getTreatmentId());
            TmCardManager.getInstance().updateTmCard(hospitalName, tmCard, new UpdateTmCardRepositoryListener() {
                @Override
                public void updateTmCardFinished(HandleResult result) {
                    dismissProgressDialog();
                    if (result.isSuccess()) {
                        ReturnCallBack(RESULT_OK);
                    } else if (!TextUtils.isEmpty(result.getMessage())) {
                        ToastUtil.showShortToast(result.getMessage());
                    }
                }
            });
        }
    }

    /**
     * 回调页面
     */
    private void ReturnCallBack(int result) {
        // The intent is empty, so the caller learns only the result code and must reload cards
        // itself.
        setResult(result, new Intent());
        finish();
    }

    /**
     * 点击后退键的监听
     */
    @Override
    public void onBackPressed() {
        // Back always ends the page with RESULT_CANCELED and discards unsaved edits, without
        // calling the default handler.
        ReturnCallBack(RESULT_CANCELED);
    }

    @Override
    protected String getMobclickPageName() {
        // The suffix depends on the mode. For example, a base name P becomes "P.CreateNewCard"
        // when adding and "P.EditCard" when editing.
        String pageName = super.getMobclickPageName();
        if (curTmCard == null) {
            pageName = pageName + ".CreateNewCard";
        } else {
            pageName = pageName + ".EditCard";
        }
        return pageName;
    }
}
