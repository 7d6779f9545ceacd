/*
 * Shows the chosen hospital's treatment cards, leaving out type 0 cards, and returns the card the
 * user taps to the calling activity. onCreate reads the hospital name, builds the adapter and then
 * loads the cards. The adapter must exist before the load, because getAllTreatmentCards calls
 * notifyDataSetChanged on it. The shared listCards list is cleared and refilled from TmCardManager
 * after a delete, after a default change and after an add or edit result. Every way out, including
 * back and up, finishes through ReturnCallBack with RESULT_OK.
 */
package com.ralbedor.healthserviceresident.activity.appointment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralbedor.beichen.healthserviceresident.R;
import com.ralbedor.healthserviceresident.activity.BaseCompatActivity;
import com.ralbedor.healthserviceresident.comm.HandleResult;
import com.ralbedor.healthserviceresident.listener.tcm.UpdateTmCardRepositoryListener;
import com.ralbedor.healthserviceresident.po.tmcard.TmCard;
import com.ralbedor.healthserviceresident.recyclerviewbaseadapter.CommonAdapter;
import com.ralbedor.healthserviceresident.recyclerviewbaseadapter.MultiItemTypeAdapter;
import com.ralbedor.healthserviceresident.recyclerviewbaseadapter.ViewHolder;
import com.ralbedor.healthserviceresident.utils.IdcardUtils;
import com.ralbedor.healthserviceresident.utils.TmCardManager;

import java.util.ArrayList;
import java.util.List;

/***
 * 选择就诊卡界面
 */
public class ChooseTreatmentCardNewActivity extends BaseCompatActivity {
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;

    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;

    @BindView(R.id.empty_view_linear)
    LinearLayout emptyViewLinear;
    @BindView(R.id.empty_view)
    TextView emptyView;

    /**
     * Backing list for the adapter: initAdapter hands this same instance to CommonAdapter, and
     * getAllTreatmentCards clears and refills it in place instead of replacing it.
     */
    private ArrayList<TmCard> listCards = new ArrayList<>();

    private CommonAdapter adapter;

    /**
     * Defaults to "" so later manager calls get an empty string rather than null when no name was
     * passed.
     */
    private String hospitalName = "";

    /**
     * Request codes for the edit screen; onActivityResult reloads the list for either one.
     */
    public static final int EDIT_TREAT_CARD = 101;
    public static final int ADD_TREAT_CARD = 102;


    /**
     * Passes the hospital name under the "data" extra, which parseIntent reads back under the same
     * key.
     */
    public static void startForResult(Activity activity, String hospitalName, int requestCode) {
        Intent intent = new Intent(activity, ChooseTreatmentCardNewActivity.class);
        intent.putExtra("data", hospitalName);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_treatment_card_new);
        ButterKnife.bind(this);
        setToolBar(R.id.toolbar, true);
        toolbarTitle.setText(R.string.choose_treatment_card);

        parseIntent();
        initAdapter();
        getAllTreatmentCards();
    }

    /**
     * 解析传递进来的数据
     */
    private void parseIntent() {
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }

        // A missing extra yields null, which is normalised to "" just below.
        hospitalName = intent.getStringExtra("data");
        if (TextUtils.isEmpty(hospitalName)) {
            hospitalName = "";
        }
    }

    /**
     * 获取所有就诊卡列表
     */
    private void getAllTreatmentCards() {
        // The list is cleared before reloading, so a failed or empty lookup leaves it empty rather
        // than stale.
        this.listCards.clear();

        //获取当前医院所有就诊卡信息
        List<TmCard> dalianTreatmentCards = TmCardManager.getInstance().getAllCardsByHospital(hospitalName);
        if (dalianTreatmentCards != null && dalianTreatmentCards.size() > 0) {
            for (TmCard tmCard : dalianTreatmentCards) {
                //就诊卡列表去掉自费卡
                if (tmCard.getType() != 0) {
                    listCards.add(tmCard);
                }
            }
        }
        // With no cards left, the list is hidden and the empty tip is shown, and the adapter is
        // still notified so old rows disappear.
        if (listCards == null || listCards.size() == 0) {

            mRecyclerView.setVisibility(View.INVISIBLE);
            emptyViewLinear.setVisibility(View.VISIBLE);
            emptyView.setText(R.string.empty_treatment_card_empty_tip);
            adapter.notifyDataSetChanged();
        } else {
            mRecyclerView.setVisibility(View.VISIBLE);
            emptyViewLinear.setVisibility(View.INVISIBLE);

            adapter.notifyDataSetChanged();
        }
    }

    private void initAdapter() {

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        adapter = new CommonAdapter<TmCard>(this, R.layout.listitem_treatment_card, listCards) {

            @Override
            protected void convert(ViewHolder holder, TmCard tmCard, int position) {

                holder.setText(R.id.tv_people_name, tmCard.getName());
                // The ID number goes through checkTemporaryIDCard and then makeIDCard before it is
                // shown, and the mobile number is passed through makeMobilePassword.
                holder.setText(R.id.tv_id_card, IdcardUtils.makeIDCard(IdcardUtils.checkTemporaryIDCard(tmCard.getIdCard())));
                holder.setText(R.id.tv_mobile, IdcardUtils.makeMobilePassword(tmCard.getMobile()));
                // The tag carries the treatment id, which the shared onCheckedChangeListener reads
                // to know which card to make the default.
                holder.setTag(R.id.rb_set_default, tmCard.getTreatmentId());
                //隐藏医院名
                holder.setVisibleOrGone(R.id.tv_hospital_name, false);
                // Type 1 shows the card number marked as a medical insurance card, type 2 shows a
                // "no card" text with an empty type label, and type 0 shows the card number marked
                // as self-pay.
                if (tmCard.getType() == 1) {
                    holder.setText(R.id.tv_treatment_card, tmCard.getTreatmentCard());
                    holder.setText(R.id.tv_treatment_card_type, "(医保卡)");
                } else if (tmCard.getType() == 2) {
                    holder.setText(R.id.tv_treatment_card, "无就诊卡");
                    holder.setText(R.id.tv_treatment_card_type, "");
                } else if (tmCard.getType() == 0) {
                    holder.setText(R.id.tv_treatment_card, tmCard.getTreatmentCard());
                    holder.setText(R.id.tv_treatment_card_type, "(自费卡)");
                }
                // A row is shown as the default only when it is at position 0 and flagged as the
                // default; any other row is greyed out and labelled "设置默认".
                if (position == 0 && tmCard.isDefualt()) {
                    holder.setTextColorRes(R.id.tv_people_name, R.color.black);
                    holder.setTextColorRes(R.id.tv_id_card, R.color.black);
                    holder.setTextColorRes(R.id.tv_mobile, R.color.black);
                    holder.setTextColorRes(R.id.tv_treatment_card, R.color.black);
                    holder.setTextColorRes(R.id.tv_hospital_name, R.color.black);
                    holder.setChecked(R.id.rb_set_default, true);
                    holder.setText(R.id.rb_set_default, "默认");
                } else {
                    holder.setTextColorRes(R.id.tv_people_name, R.color.color_gray_979797);
                    holder.setTextColorRes(R.id.tv_id_card, R.color.color_gray_979797);
                    holder.setTextColorRes(R.id.tv_mobile, R.color.color_gray_979797);
                    holder.setTextColorRes(R.id.tv_treatment_card, R.color.color_gray_979797);
                    holder.setTextColorRes(R.id.tv_hospital_name, R.color.color_gray_979797);
                    holder.setChecked(R.id.rb_set_default, false);
                    holder.setText(R.id.rb_set_default, "设置默认");
                }
                holder.setOnCheckedChangeListener(R.id.rb_set_default, onCheckedChangeListener);
                holder.setOnClickListener(R.id.tv_edit, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Opens the edit screen with this card; a RESULT_OK reply reaches
                        // onActivityResult under EDIT_TREAT_CARD.
                        EditTreatmentCardActivity.startForResult(ChooseTreatmentCardNewActivity.this, tmCard, EDIT_TREAT_CARD, hospitalName);
                    }
                });
                holder.setOnClickListener(R.id.tv_delete, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        showDialog(tmCard);
                    }
                });
            }
        };
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Position indexes listCards directly, so the adapter rows must stay in list
                // order.
                TmCard card = listCards.get(position);
                ReturnCallBack(card);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        mRecyclerView.setAdapter(adapter);
    }

    private void showDialog(final TmCard curTmCard) {
        // The dialog uses a custom layout; the title is blanked and only the centred tip and the
        // two buttons are filled in.
        View dialogView = LayoutInflater.from(this).inflate(R.layout.system_dialog, null);
        TextView tvTitle = dialogView.findViewById(R.id.tv_title);
        TextView tvTip = dialogView.findViewById(R.id.tv_tip);
        Button btnCancel = dialogView.findViewById(R.id.btn_cancel);
        Button btnSubmit = dialogView.findViewById(R.id.btn_submit);

        tvTitle.setText("");
        tvTip.setGravity(Gravity.CENTER);
        tvTip.setTextSize(20f);
        tvTip.setTextColor(Color.parseColor("#000000"));
        tvTip.setText("您确认删除此就诊卡信息吗？");
        btnSubmit.setText("确定");
        btnCancel.setText("取消");

        //弹出对话框
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(dialogView);
        final AlertDialog noticeDialog = builder.create();
        // Taps outside the dialog do not close it, so it ends only through one of its two buttons.
        noticeDialog.setCanceledOnTouchOutside(false);
        noticeDialog.show();
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                noticeDialog.dismiss();
            }
        });
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deletion starts before the dialog is dismissed; the list refresh happens later
                // in the manager callback.
                processDeleteCard(curTmCard);
                noticeDialog.dismiss();
            }
        });
    }

    /**
     * 删除就诊卡
     */
    private void processDeleteCard(TmCard card) {
        // The manager gets a new TmCard carrying the same seven fields, not the list item itself.
        TmCard tmCard = new TmCard();
        tmCard.setTreatmentId(card.getTreatmentId());
        tmCard.setTreatmentCard(card.getTreatmentCard());
        tmCard.setType(card.getType());
        tmCard.setDefualt(card.isDefualt());
        tmCard.setIdCard(card.getIdCard());
        tmCard.setMobile(card.getMobile());
        tmCard.setName(card.getName());
        showProgressDialog("处理中", null, null);
        // The progress dialog is closed whatever the outcome, but the list is reloaded only on
        // success.
        TmCardManager.getInstance().deleteTmCard(hospitalName, tmCard, new UpdateTmCardRepositoryListener() {
            @Override
            public void updateTmCardFinished(HandleResult handleResult) {
                dismissProgressDialog();
                if (handleResult.isSuccess()) {
                    getAllTreatmentCards();
                }
            }
        });
    }

    /**
     * One listener instance is shared by every row; it identifies the card only through the button
     * tag set during binding.
     */
    private CompoundButton.OnCheckedChangeListener onCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
            //选中时将该卡设为默认卡
            if (b) {
                TmCardManager.getInstance().updateDefualtCard(hospitalName, compoundButton.getTag().toString(), new UpdateTmCardRepositoryListener() {
                    @Override
                    public void updateTmCardFinished(HandleResult handleResult) {
                        if (handleResult.isSuccess()) {
                            getAllTreatmentCards();
                        }
                    }
                });
            }
        }
    };

    @OnClick({R.id.btn_add_people})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_add_people:
                // A null card opens the edit screen in add mode, and its reply comes back under
                // ADD_TREAT_CARD.
                EditTreatmentCardActivity.startForResult(ChooseTreatmentCardNewActivity.this, null, ADD_TREAT_CARD, hospitalName);
                break;

            default:
                break;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled or failed replies from the edit screen leave the list as it is.
        if (resultCode != RESULT_OK) {
            return;
        }

        switch (requestCode) {
            case EDIT_TREAT_CARD:
            case ADD_TREAT_CARD:
                getAllTreatmentCards();
                break;
            default:
                break;
        }
    }

    /**
     * With a null card the result is still RESULT_OK but carries no "data" extra, so callers must
     * check for the extra and not just the result code.
     */
    private void ReturnCallBack(TmCard card) {
        Intent resultData = new Intent();
        if (null != card) {
            resultData.putExtra("data", card);
        }
        setResult(RESULT_OK, resultData);
        finish();
    }

    @Override
    public void onNavigateUpClicked() {
        // Up navigation and back both close the screen through ReturnCallBack with no card.
        ReturnCallBack(null);
    }

    @Override
    public void onBackPressed() {
        ReturnCallBack(null);
    }
}
