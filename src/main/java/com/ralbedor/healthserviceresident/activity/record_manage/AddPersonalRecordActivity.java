/*
 * Shows a form for creating a personal record, either blank with defaults or prefilled from a
 * record passed in the launching intent. Two section helpers, built on the same root view and the
 * same PersonalRecord object, render the base-info and address sections and write checked input
 * back into that shared record. After setup the activity asks the shared request utility for a
 * system config item whose flag switches whether the record id field can be edited. Saving checks
 * both sections in order, then posts the record to the registration URL behind a progress dialog;
 * on success a notice's confirm button opens the main screen and finishes this activity.
 */
package com.ralbedor.healthserviceresident.activity.record_manage;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hacker.okhttputil.OkHttpUtils;
import com.hacker.okhttputil.request.RequestCall;
import com.ralbedor.beichen.healthserviceresident.R;
import com.ralbedor.healthserviceresident.activity.BaseCompatActivity;
import com.ralbedor.healthserviceresident.activity.record_manage.ui.RecordAddressInfoUI;
import com.ralbedor.healthserviceresident.activity.record_manage.ui.RecordBaseInfoUI;
import com.ralbedor.healthserviceresident.comm.Contants;
import com.ralbedor.healthserviceresident.http.JsonCallBack;
import com.ralbedor.healthserviceresident.http.RequestEntity;
import com.ralbedor.healthserviceresident.http.ResponseEntity;
import com.ralbedor.healthserviceresident.utils.CommonRequestUtil;
import com.ralbedor.healthserviceresident.utils.ToastUtil;
import com.ralbedor.healthserviceresident.vo.record.ConfigItem;
import com.ralbedor.healthserviceresident.vo.record.PersonalRecord;
import com.ralbedor.healthserviceresident.widget.popwindow.NoticeDialog;
import com.netease.nim.demo.main.activity.MainActivity;

import okhttp3.Call;

public class AddPersonalRecordActivity extends BaseCompatActivity implements CommonRequestUtil.SystemConfigCallback {
	@BindView(R.id.toolbar_title)
	TextView toolbarTitle;

	private RequestCall requestCall;
	private static final int REQUEST_CONNECT_DEVICE = 1;
	protected PersonalRecord personalRecord = null;
	private View root;
	private RecordBaseInfoUI recordBaseInfoUI;
	private RecordAddressInfoUI recordAddressInfoUI;

	/**
	 * 新建档案
	 * @param context
	 */
	public static void startActivity(Context context){

		Intent intent = new Intent(context, AddPersonalRecordActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		context.startActivity(intent);
	}

	/**
	 * 继续录入信息（实名建档前录入数据）
	 * @param context
	 * @param personalRecord
	 */
	public static void startActivity(Context context, PersonalRecord personalRecord){
		Intent intent = new Intent(context, AddPersonalRecordActivity.class);
		// The record travels as a Serializable extra under the key "data", which onCreate reads
		// back with getSerializableExtra.
		intent.putExtra("data", personalRecord);
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		context.startActivity(intent);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

        // The inflated root is kept because both section helpers receive it to find their own
        // views.
        root = LayoutInflater.from(this).inflate(
				R.layout.activity_add_personal_record, null);
		setContentView(root);
        ButterKnife.bind(this);
        setToolBar(R.id.toolbar,true);
		toolbarTitle.setText("新建个人档案");

		// A passed-in record is loaded into the form as it stands, while a new empty record gets
		// the default field values instead.
		if(getIntent().getSerializableExtra("data") != null){
			personalRecord = (PersonalRecord) getIntent().getSerializableExtra("data");
			// initView must run before either branch's next call, since it creates the helpers
			// those calls use.
			initView();
			recordBaseInfoUI.updateDataWhenRecordAdd(personalRecord);
		} else {
			personalRecord = new PersonalRecord();
			initView();
			setDefaultData();
		}

		// The callback is registered before the request is sent, so the reply reaches
		// configCallBack; recordBaseInfoUI already exists at that point because initView ran
		// above.
		CommonRequestUtil.getInstance().setSystemConfigCallback(this);
		CommonRequestUtil.getInstance().getSystemConfig("1001");
	}

	private void initView() {
		recordBaseInfoUI = new RecordBaseInfoUI(this, root, personalRecord, true);
		recordAddressInfoUI = new RecordAddressInfoUI(this, root, personalRecord);
		recordBaseInfoUI.showInitLayout();
		recordAddressInfoUI.showInitLayout();
	}

	/**
	 * 设置新建档案字段的默认数据
	 */
	private void setDefaultData() {
		recordBaseInfoUI.initDefaultDataWhenCreateRecord();
	}

	@Override
	public void configCallBack(int code, Object config) {
		// Any failure code, null config or object of another type is ignored, leaving the id
		// field's edit state as showInitLayout set it.
		if(code == CommonRequestUtil.CODE_SUCCESS
				&& config != null
				&& config instanceof ConfigItem){
			ConfigItem configItem = (ConfigItem) config;
			// Only text equal to "true" in any letter case, such as "TRUE" or "True", passes true;
			// every other value passes false.
			recordBaseInfoUI.updateRecordIdEditState(configItem.getCsz().toLowerCase().equals("true"));
		}
	}


	@OnClick(R.id.btn_save)
	public void onClick(View v) {
		if(v.getId() == R.id.btn_save){
			preProcessSaveData();
		}
	}

	/**
	 * 保存前检查校验用户输入的数据
	 */
	private void preProcessSaveData() {
		// Each check returns false to stop the save; because of the early return the address
		// section is checked only after the base section passes, and each helper writes into
		// personalRecord only through its own check.
		if(!recordBaseInfoUI.validAndSetRecordData()) return;
		if(!recordAddressInfoUI.validAndSetRecordData()) return;
		createPersonalRecord();
	}



	private void createPersonalRecord() {
		//  个人档案录入
		showProgressDialog("处理中", null, null);
		// The shared personalRecord, now filled by both helpers, becomes the request payload; the
		// entity supplies the headers and the body text.
		RequestEntity<PersonalRecord> requestEntity = new RequestEntity<PersonalRecord>();
		requestEntity.setReqData(personalRecord);

		requestCall = OkHttpUtils.postString()                                 // 解析成String
				.url(Contants.APIURL.POST_JMDAUSERREGISTER.getUrl())   // url
				.headers(requestEntity.getHeader())            // header
				.content(requestEntity.getBody())               // body
				.build();
		// Both callbacks dismiss the progress dialog first, so it closes on a network error as
		// well as on a server-side rejection.
		requestCall.execute(new JsonCallBack<ResponseEntity<String>>() {
					@Override
					public void onError(Call call, Exception e, com.hacker.okhttputil.request.RequestCall httpRequestCall) {
						dismissProgressDialog();
						ToastUtil.showLongToast("服务器繁忙，请稍后尝试。");
					}

					@Override
					public void onResponse(ResponseEntity<String> response, com.hacker.okhttputil.request.RequestCall httpRequestCall) {
						dismissProgressDialog();
						if(response.isOK()){
							final NoticeDialog noticeDialog = new NoticeDialog(AddPersonalRecordActivity.this);
							noticeDialog.setTvSureContentVisible(true);
							noticeDialog.setBottomButtonLayoutVisible(false);
							noticeDialog.setLinearLayoutInputVisible(false);
							noticeDialog.setNoticeContent("实名建档成功。");
							noticeDialog.setSureButtonText("确定");
							noticeDialog.setSureListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									noticeDialog.dismiss();
									MainActivity.start(AddPersonalRecordActivity.this,null);
									finish();
								}
							});
							noticeDialog.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
						}else{
							// A response that is not OK shows the server's own error message
							// instead of the success notice.
							ToastUtil.showLongToast(response.getErrorMsg());
						}
					}
				});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The handle to any in-flight save request is cancelled and cleared when the activity is
		// destroyed.
		if (null != requestCall){
			requestCall.cancel();
			requestCall = null;
		}
	}
}
