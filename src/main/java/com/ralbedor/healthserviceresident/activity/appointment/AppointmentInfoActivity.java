/*
 * Confirmation screen for an appointment. It starts from the CreateAppiontmentParams passed in the
 * "data" extra, lets the user pick a patient card and a time slot, and submits the appointment.
 * showCard keeps curCard in step with the screen. findCard looks up cards for the hospital through
 * TmCardManager, both for the default card and after the card chooser returns. The chosen time
 * slot is written straight into createAppiontmentParams. Submitting needs both a card and a slot,
 * then copies the card's fields into the same params and opens OrderSuccessActivity with them.
 */
package com.ralbedor.healthserviceresident.activity.appointment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hacker.okhttputil.OkHttpUtils;
import com.hacker.okhttputil.request.RequestCall;
import com.ralbedor.beichen.healthserviceresident.R;
import com.ralbedor.healthserviceresident.activity.BaseCompatActivity;
import com.ralbedor.healthserviceresident.comm.Contants;
import com.ralbedor.healthserviceresident.http.JsonCallBack;
import com.ralbedor.healthserviceresident.http.RequestEntity;
import com.ralbedor.healthserviceresident.http.ResponseEntity;
import com.ralbedor.healthserviceresident.po.tmcard.TmCard;
import com.ralbedor.healthserviceresident.utils.AppointDataManager;
import com.ralbedor.healthserviceresident.utils.TmCardManager;
import com.ralbedor.healthserviceresident.utils.ToastUtil;
import com.ralbedor.healthserviceresident.vo.appointment.AppointmentResultBean;
import com.ralbedor.healthserviceresident.vo.appointment.CreateAppiontmentParams;
import com.ralbedor.healthserviceresident.vo.appointment.ScheduleSubPeriodParams;
import com.ralbedor.healthserviceresident.vo.appointment.TimePeriod;
import com.ralbedor.healthserviceresident.widget.popwindow.TimeIntervalWindow;

import java.util.List;

import okhttp3.Call;

/**
 * 确认预约信息：就诊人、就诊卡、就诊时段、挂号费，提交预约
 */
public class AppointmentInfoActivity extends BaseCompatActivity {

    /**
     * Request code for the card chooser, checked in onActivityResult.
     */
    public static final int CHOOSE_CARD = 100;

    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.tv_save)
    TextView tvRight;
    @BindView(R.id.tv_treatPeople)
    TextView tv_treatPeople;
    @BindView(R.id.tv_default)
    TextView tvDefault;
    @BindView(R.id.tv_cardType)
    TextView tv_cardType;
    @BindView(R.id.tv_cardNO)
    TextView tv_cardNO;
    @BindView(R.id.tv_timeInterval)
    TextView tv_timeInterval;
    @BindView(R.id.tv_doctorName)
    TextView tv_doctorName;
    @BindView(R.id.tv_hospital)
    TextView tv_hospital;
    @BindView(R.id.tv_department)
    TextView tv_department;
    @BindView(R.id.tv_date)
    TextView tv_date;
    @BindView(R.id.tv_registered_amount)
    TextView tv_registered_amount;
    @BindView(R.id.tv_payWay)
    TextView tv_payWay;
    @BindView(R.id.tv_doctorName2)
    TextView tvDoctorName2;

    /**
     * Read from the intent in onCreate. Later steps fill in the slot, the card fields and the
     * server result, and the same object goes on to the success screen.
     */
    private CreateAppiontmentParams createAppiontmentParams;
    /**
     * Null means no patient is selected; processCreateAppointment blocks submission in that state.
     */
    private TmCard curCard;             //当前就诊卡
    /**
     * -1 means no slot chosen yet. It is passed to the slot window so that an earlier choice is
     * shown as selected.
     */
    private int curPeriodPosition = -1; //当前选中的就诊时段

    public static void startActivity(Context context, CreateAppiontmentParams data) {
        Intent intent = new Intent(context, AppointmentInfoActivity.class);
        intent.putExtra("data", data);
        // SINGLE_TOP reuses this activity if it is already at the top instead of stacking a second
        // one.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_appointment_info);
        ButterKnife.bind(this);
        setToolBar(R.id.toolbar, true);
        toolbarTitle.setText(R.string.appointment_confirm);
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText("预约规则");

        // onCreate needs this extra, because every field below is read from it.
        createAppiontmentParams = (CreateAppiontmentParams) getIntent().getSerializableExtra("data");
        tv_hospital.setText(createAppiontmentParams.getHospitalCode());
        tv_department.setText(createAppiontmentParams.getDepartName());
        tv_doctorName.setText(createAppiontmentParams.getRegisterType());
        tvDoctorName2.setText(createAppiontmentParams.getDoctorName());
        tv_date.setText(createAppiontmentParams.getDate_Week_Noon());
        // The registration fee is shown with the yuan suffix, for example "5" becomes "5元".
        tv_registered_amount.setText(createAppiontmentParams.getGHF() + "元");
        tv_payWay.setText("到院支付");
        // With a null id, findCard picks the hospital's default card, or null, which leaves the
        // patient fields blank.
        showCard(findCard(null));
    }

    /**
     * 当前医院的就诊卡（不含自费卡）
     *
     * @param treatmentId 卡ID，为空时取默认卡
     */
    private TmCard findCard(String treatmentId) {
        // Searches only the cards of the appointment's hospital. The first card that passes the
        // test wins.
        List<TmCard> cards = TmCardManager.getInstance().getAllCardsByHospital(createAppiontmentParams.getHospitalCode());
        for (TmCard card : cards) {
            // Type 0 cards are skipped. With a null treatmentId the card must be the default;
            // otherwise its treatment id must match. For example, findCard("A1") returns the first
            // non-type-0 card with id "A1", whatever its default flag.
            if (card.getType() != 0 && (treatmentId == null ? card.isDefualt() : treatmentId.equals(card.getTreatmentId()))) {
                return card;
            }
        }
        return null;
    }

    private void showCard(TmCard card) {
        // curCard is set before the null check, so a null card also clears the selection.
        curCard = card;
        if (card == null) {
            tv_treatPeople.setText("");
            tvDefault.setVisibility(View.GONE);
            tv_cardType.setText("");
            tv_cardNO.setText("");
            return;
        }
        tv_treatPeople.setText(card.getName());
        tvDefault.setVisibility(card.isDefualt() ? View.VISIBLE : View.GONE);
        // Type 1 reads as "医保卡" and shows its card number; any other non-zero type reads "无就诊卡"
        // with an empty number.
        tv_cardType.setText(card.getType() == 1 ? "医保卡" : "无就诊卡");
        tv_cardNO.setText(card.getType() == 1 ? card.getTreatmentCard() : "");
    }

    @OnClick({R.id.tv_save, R.id.rlty_treatPeople, R.id.rlty_cardType, R.id.rlty_timeInterval, R.id.btn_submit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_save:
                // The rules are not shown here; the data manager is told to show them.
                AppointDataManager.getInstance().notifyShowAppointRule();//查看预约规则
                break;
            case R.id.rlty_treatPeople:
            // The patient row and the card row both open the same chooser, because one card fixes
            // both.
            case R.id.rlty_cardType:
                ChooseTreatmentCardNewActivity.startForResult(this, createAppiontmentParams.getHospitalCode(), CHOOSE_CARD);
                break;
            case R.id.rlty_timeInterval:
                processGetSubPeriods();
                break;
            case R.id.btn_submit:
                processCreateAppointment();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other requests and a cancelled chooser leave the current card unchanged.
        if (requestCode != CHOOSE_CARD || resultCode != RESULT_OK) {
            return;
        }
        // Fallback order: the card the chooser returned, then the current card looked up again by
        // its id, then the default card. If all three are null, the card fields are cleared.
        TmCard card = data == null ? null : (TmCard) data.getSerializableExtra("data");
        if (card == null && curCard != null) {
            card = findCard(curCard.getTreatmentId());//就诊卡可能已被修改或删除
        }
        showCard(card != null ? card : findCard(null));
    }

    /**
     * 获取排班的就诊时段
     */
    private void processGetSubPeriods() {
        // Asks the server for the schedule's time slots, keyed by hospital code, schedule ID and
        // source, and shows them in a bottom window.
        showProgressDialog("加载中", null, null);
        ScheduleSubPeriodParams params = new ScheduleSubPeriodParams();
        params.setHospCode(createAppiontmentParams.getHospitalCode());
        params.setScheduleID(createAppiontmentParams.getScheduleID());
        params.setSource(createAppiontmentParams.getSource());
        RequestEntity<ScheduleSubPeriodParams> requestEntity = new RequestEntity<>();
        requestEntity.setReqData(params);
        OkHttpUtils.postString()
                .url(Contants.APIURL.POST_HOSPITALREGISTERV1_2_GETSCHEDULESUBPERIOD.getUrl())
                .headers(requestEntity.getHeader())
                .content(requestEntity.getBody())
                .build().execute(new JsonCallBack<ResponseEntity<List<TimePeriod>>>() {
            @Override
            public void onError(Call call, Exception e, RequestCall requestCall) {
                dismissProgressDialog();
                ToastUtil.showLongToast("服务器繁忙，请稍后尝试。");
            }

            @Override
            public void onResponse(ResponseEntity<List<TimePeriod>> response, RequestCall requestCall) {
                dismissProgressDialog();
                if (!response.isOK()) {
                    ToastUtil.showLongToast(response.getErrorMsg());
                } else if (response.getRstData() == null || response.getRstData().size() == 0) {
                    ToastUtil.showLongToast("该排班暂无就诊时段");
                } else {
                    showTimeIntervalWindow(response.getRstData());
                }
            }
        });
    }

    private void showTimeIntervalWindow(List<TimePeriod> list) {
        final TimeIntervalWindow window = new TimeIntervalWindow(this, list, curPeriodPosition,
                createAppiontmentParams.getDate_Week_Noon());
        window.setOnItemClickListener(new TimeIntervalWindow.OnItemClickListener() {
            @Override
            public void onItemClick(TimePeriod timePeriod) {
                // The window index is saved before dismiss, so the next window can preselect this
                // slot.
                curPeriodPosition = window.getCurrentItem();
                createAppiontmentParams.setSubPeriod(timePeriod.getPeriodName());
                createAppiontmentParams.setSubPeriodID(timePeriod.getSubPeriodID());
                // The treatment fee is taken from the chosen slot, so picking another slot
                // replaces it.
                createAppiontmentParams.setZLF(timePeriod.getZLFY());
                tv_timeInterval.setText(timePeriod.getPeriodName());
                window.dismiss();
            }
        });
        window.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    /**
     * 提交预约
     */
    private void processCreateAppointment() {
        // The card is checked before the slot. A slot ID exists only after a slot has been picked
        // in the window.
        if (curCard == null) {
            ToastUtil.showLongToast("请选择就诊人");
            return;
        }
        if (TextUtils.isEmpty(createAppiontmentParams.getSubPeriodID())) {
            ToastUtil.showLongToast("请选择就诊时段");
            return;
        }
        // Patient and card details are copied only at submit time, so a card change made before
        // this point is always the one sent.
        createAppiontmentParams.setName(curCard.getName());
        createAppiontmentParams.setIdNO(curCard.getIdCard());
        createAppiontmentParams.setPhoneNumber(curCard.getMobile());
        createAppiontmentParams.setMcardNO(curCard.getTreatmentCard());
        // The card type is sent as text, for example type 1 becomes "1".
        createAppiontmentParams.setChargeType(String.valueOf(curCard.getType()));
        // The amount sent as paid is always the registration fee.
        createAppiontmentParams.setPayMoney(createAppiontmentParams.getGHF());
        showProgressDialog("处理中", null, null);
        RequestEntity<CreateAppiontmentParams> requestEntity = new RequestEntity<>();
        requestEntity.setReqData(createAppiontmentParams);
        OkHttpUtils.postString()
                .url(Contants.APIURL.POST_HOSPITALREGISTERV1_2_CREATEAPPIONTMENT.getUrl())
                .headers(requestEntity.getHeader())
                .content(requestEntity.getBody())
                .build().execute(new JsonCallBack<ResponseEntity<AppointmentResultBean>>() {
            @Override
            public void onError(Call call, Exception e, RequestCall requestCall) {
                dismissProgressDialog();
                ToastUtil.showLongToast("服务器繁忙，请稍后尝试。");
            }

            @Override
            public void onResponse(ResponseEntity<AppointmentResultBean> response, RequestCall requestCall) {
                dismissProgressDialog();
                // There are two levels of failure: the response envelope is not OK, or the
                // envelope is OK but the appointment result reports no success. Each shows its own
                // message.
                if (!response.isOK()) {
                    ToastUtil.showLongToast(response.getErrorMsg());
                    return;
                }
                AppointmentResultBean result = response.getRstData();
                if (!result.isSuccess()) {
                    ToastUtil.showLongToast(result.getMessage());
                    return;
                }
                // The server's appointment number and its need-to-pay flag go on to the success
                // screen inside the same params.
                createAppiontmentParams.setAppointmentNumber(result.getAppoint_no());
                createAppiontmentParams.setNeedPay(result.isIsNeedPay());
                OrderSuccessActivity.startActivity(AppointmentInfoActivity.this, createAppiontmentParams);
                // Finishing stops Back from returning to a form that was already submitted.
                finish();
            }
        });
    }
}
