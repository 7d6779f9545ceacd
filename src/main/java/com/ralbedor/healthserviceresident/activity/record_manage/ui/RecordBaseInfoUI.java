/*
 * Drives the basic-information section of a personal record form inside a given root view.
 * showInitLayout must be called first, because it labels each row once and binds the view fields
 * that every other method uses. The sex and birthday rows open pickers that write each result to
 * both the row's text and personalRecord. The two update methods fill the rows from a record when
 * adding or editing. validAndSetRecordData checks the required rows and copies the text fields
 * back into personalRecord for the caller.
 */
package com.ralbedor.healthserviceresident.activity.record_manage.ui;

import android.app.Activity;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.ralbedor.beichen.healthserviceresident.R;
import com.ralbedor.healthserviceresident.utils.DateUtil;
import com.ralbedor.healthserviceresident.utils.IdcardUtils;
import com.ralbedor.healthserviceresident.utils.ItemChooseUtil;
import com.ralbedor.healthserviceresident.utils.RecordPublicMethods;
import com.ralbedor.healthserviceresident.utils.ToastUtil;
import com.ralbedor.healthserviceresident.vo.SingleChooseWheelData;
import com.ralbedor.healthserviceresident.vo.record.PersonalRecord;
import com.ralbedor.healthserviceresident.vo.yuanyousign.CrowdCategory;
import com.ralbedor.healthserviceresident.widget.ClearEditText;
import com.ralbedor.healthserviceresident.widget.popwindow.DatePicker;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class RecordBaseInfoUI implements View.OnClickListener, ItemChooseUtil.OnChooseListener {
	private RecordPublicMethods recordPublicMethods;
	private static final int REQUEST_CONNECT_DEVICE = 1;
	private View rootView;

	private Activity activity;
	private PersonalRecord personalRecord = null;
	private List<String> selectCrowdClassifyCodes = new ArrayList<>();
	/**
	 * Names chosen for the record's crowd classification; validAndSetRecordData joins them with
	 * commas and matches each one against crowdClassifyList.
	 */
	private List<String> selectCrowdClassifyNames = new ArrayList<>();
	private List<String> exposureHistoryNames = new ArrayList<>();
	private ArrayList<CrowdCategory> crowdClassifyList = new ArrayList<>();
	/**
	 * Stays -1 until a birthday is picked or an edit record is loaded, then holds the age that
	 * DateUtil computes from that date.
	 */
	private int age = -1;
	private boolean init = false;
	private boolean isCreateRecord = false;

	public RecordBaseInfoUI(Activity activity, View rootView, PersonalRecord personalRecord) {
		this.activity = activity;
		this.rootView = rootView;
		this.personalRecord = personalRecord;
		recordPublicMethods = new RecordPublicMethods(this.activity);
	}
	public RecordBaseInfoUI(Activity activity, View rootView, PersonalRecord personalRecord, boolean isCreateRecord) {
		this(activity,rootView,personalRecord);
		this.isCreateRecord = isCreateRecord;
	}

	private View record_id_layout;
	private View name_layout;
	private View sex_layout;
	private View birthday_layout;
	private View idcard_type_layout;
	private View idcard_no_layout;
	private View mobile_layout;
	private View contact_name_layout;
	private View contact_mobile_layout;

	private ClearEditText etRecordId;
	private TextView etName;
	private TextView tvSex;
	private TextView tvBirthDay;
	private TextView tvIdcardType;
	private TextView etIdCardNO;
	private TextView etMobile;
	private ClearEditText etContactName;
	private ClearEditText etContactMobile;

	private boolean isInEditState = false;
	private boolean isRecordIdCanEdit = false;
	private String name = "";
	/**
	 * Set to true when the sex or date popup opens and cleared when a choice is confirmed; a null
	 * choice from the sex popup leaves it true.
	 */
	public boolean isHasDialogShow = false;

	/**
	 * 显示初始化的界面
	 */
	public void showInitLayout(){
//		只调用一次
		findViews();
	}

	/**
	 * Each row is a reused layout, so the same child ids (item_title and item_detail, or tv_title
	 * and et_id_card) are looked up inside each row rather than in rootView. A null rootView
	 * returns before init is set, leaving every field null.
	 */
	private void findViews() {
		if (init) {
			return;
		}

		if(rootView == null) return;

		((TextView)rootView.findViewById(R.id.base_info_category_layout).findViewById(R.id.item_title)).setText("基本信息");


		record_id_layout = rootView.findViewById(R.id.record_id_layout);
		((TextView)record_id_layout.findViewById(R.id.item_title)).setText("健康档案号");
		// The record number row is disabled, shows no clear icon and is hidden, yet
		// updateDataWhenEditRecord still fills it and validation still reads it.
		etRecordId = (ClearEditText)record_id_layout.findViewById(R.id.item_detail);
		etRecordId.setHint("档案编号自动生成");
		etRecordId.setInputType(InputType.TYPE_CLASS_NUMBER);
		etRecordId.setEnabled(false);       //档案号一律设置为不可编辑
		etRecordId.setClearIconVisible(false);
		record_id_layout.setVisibility(View.GONE);

		name_layout = rootView.findViewById(R.id.name_layout);
		((TextView)name_layout.findViewById(R.id.item_title)).setText("姓名");
		etName = (TextView)name_layout.findViewById(R.id.item_detail);

		sex_layout = rootView.findViewById(R.id.sex_layout);
		((TextView)sex_layout.findViewById(R.id.item_title)).setText("性别");
		tvSex = (TextView)sex_layout.findViewById(R.id.item_detail);
		tvSex.setHint("请选择性别");

		birthday_layout = rootView.findViewById(R.id.birthday_layout);
		((TextView)birthday_layout.findViewById(R.id.item_title)).setText("出生日期");
		tvBirthDay = (TextView)birthday_layout.findViewById(R.id.item_detail);
		tvBirthDay.setHint("请选择出生日期");

		idcard_type_layout = rootView.findViewById(R.id.idcard_type_layout);
		((TextView)idcard_type_layout.findViewById(R.id.tv_title)).setText("证件类型");
		tvIdcardType = (TextView)idcard_type_layout.findViewById(R.id.et_id_card);

		idcard_no_layout = rootView.findViewById(R.id.idcard_no_layout);
		((TextView)idcard_no_layout.findViewById(R.id.tv_title)).setText("证件号码");
		etIdCardNO = (TextView)idcard_no_layout.findViewById(R.id.et_id_card);

		mobile_layout = rootView.findViewById(R.id.mobile_layout);
		((TextView)mobile_layout.findViewById(R.id.tv_title)).setText("本人电话");
		etMobile = (TextView)mobile_layout.findViewById(R.id.et_id_card);

		contact_name_layout = rootView.findViewById(R.id.contact_name_layout);
		((TextView)contact_name_layout.findViewById(R.id.item_title)).setText("联系人姓名");
		etContactName = (ClearEditText)contact_name_layout.findViewById(R.id.item_detail);
		etContactName.setHint("请输入联系人姓名");

		contact_mobile_layout = rootView.findViewById(R.id.contact_mobile_layout);
		((TextView)contact_mobile_layout.findViewById(R.id.item_title)).setText("联系人电话");
		etContactMobile = (ClearEditText)contact_mobile_layout.findViewById(R.id.item_detail);
		etContactMobile.setHint("请输入联系人电话");
		etContactMobile.setInputType(InputType.TYPE_CLASS_PHONE);       //输入类型为电话号码

		sex_layout.setOnClickListener(this);
		birthday_layout.setOnClickListener(this);
		idcard_type_layout.setOnClickListener(this);

		init = true;
	}

	//region 点击事件
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.sex_layout:
				// Moves focus to the next focusable view below the ID number row, so the text rows
				// above it lose focus while the popup is open.
				etIdCardNO.focusSearch(View.FOCUS_DOWN).requestFocus();
				isHasDialogShow = true;
				// The row id goes out with the request and comes back as the id argument of
				// onChooseListener, which uses it to choose the branch.
				ItemChooseUtil.getInstance().showChooseItemPopWindow(activity, ItemChooseUtil.ItemType.ITEM_SEX, RecordBaseInfoUI.this, v.getId(), tvSex);
				break;
			case R.id.birthday_layout:
				etIdCardNO.focusSearch(View.FOCUS_DOWN).requestFocus();
				showDatePickerPopWindow(tvBirthDay);
				break;
		}
	}

	@Override
	public void onChooseListener(SingleChooseWheelData item, int id) {
		if (item == null) {
			return;
		}
		isHasDialogShow = false;
		switch (id) {
			case R.id.sex_layout:
				tvSex.setText(item.getName());
				personalRecord.setXb(item.getNo());
				break;
		}
	}
	//endregion


	//region 日期选择器

	/**
	 * 生日的时间选择器
	 * @param tvDate
	 */
	private void showDatePickerPopWindow(final TextView tvDate){
		String pickerDate = "";
		if (tvDate.getText().length() > 0){
			pickerDate = tvDate.getText().toString();
		}

		final DatePicker picker = new DatePicker(activity , pickerDate, "时间选择");

		picker.setRightListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				isHasDialogShow = false;
				picker.dismiss();
				picker.backgroundAlpha(1);// 0.0-1.0
				try {
					Date date = picker.getPickedCalendar().getTime();
					String dateStr = DateUtil.DateToStrFormat(date, "yyyy-MM-dd");
					tvDate.setText(dateStr);
					personalRecord.setCsrq(dateStr);
					age = DateUtil.getCurrentAgeByBirthDay(dateStr);    //计算年龄
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		isHasDialogShow = true;
		picker.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
	}
	//endregion

	//region 数据填充
	public void initDefaultDataWhenCreateRecord(){
		tvIdcardType.setText("居民身份证");
		personalRecord.setZjlx("01");
	}

	/**
	 * Fills and locks the name, mobile and ID number rows. Sex values 1 and 2 map to their labels,
	 * and any other value leaves tvSex as it was. The mobile row comes from getSjhm here but from
	 * getDhhm in the edit path.
	 */
	public void updateDataWhenRecordAdd(PersonalRecord personalRecord){
		if (personalRecord == null) return;
		this.personalRecord = personalRecord;
		//一般来说只有实名建档的时候，才会进入到这个分支，因此申请健康档案时只有部分证件信息需要填写
		ItemChooseUtil.getInstance().getNameByNO(ItemChooseUtil.ItemType.ITEM_IDCARD_TYPE, personalRecord.getZjlx());

		etName.setText(personalRecord.getXm());
		etName.setEnabled(false);         //姓名、本人电话及证件号码不可编辑
		etMobile.setEnabled(false);
		etIdCardNO.setEnabled(false);

		if (personalRecord.getXb().equals("1")){
			tvSex.setText("男");
		} else if (personalRecord.getXb().equals("2")){
			tvSex.setText("女");
		}

		tvBirthDay.setText(personalRecord.getCsrq());
		tvIdcardType.setText("居民身份证");
		etMobile.setText(personalRecord.getSjhm());
		etIdCardNO.setText(IdcardUtils.checkTemporaryIDCard(personalRecord.getZjhm()));
	}

	/**
	 * 更新界面显示的数据
	 */
	public void updateDataWhenEditRecord(PersonalRecord personalRecord){
		if(personalRecord == null) return;
		this.personalRecord = personalRecord;

		String idCardTypeNO = personalRecord.getZjlx();
		String idCardTypeName = ItemChooseUtil.getInstance().getNameByNO(ItemChooseUtil.ItemType.ITEM_IDCARD_TYPE, idCardTypeNO);
		String sexName = ItemChooseUtil.getInstance().getNameByNO(ItemChooseUtil.ItemType.ITEM_SEX, personalRecord.getXb());

		age = DateUtil.getCurrentAgeByBirthDay(personalRecord.getCsrq());
		etRecordId.setText(personalRecord.getJkdabh());
		etName.setText(personalRecord.getXm());
		tvSex.setText(sexName);
		tvBirthDay.setText(personalRecord.getCsrq());
		tvIdcardType.setText(idCardTypeName);
		etIdCardNO.setText(IdcardUtils.checkTemporaryIDCard(personalRecord.getZjhm()));
		etMobile.setText(personalRecord.getDhhm());
		etContactMobile.setText(personalRecord.getLxrdh());
		etContactName.setText(personalRecord.getLxrxm());
	}

	public void updateRecordIdEditState(boolean isInEditState){
	}


	//endregion

	//region 数据校验
	public boolean validAndSetRecordData(){
		if (TextUtils.isEmpty(this.etName.getText())){
			ToastUtil.showLongToast("请输入姓名");
			return false;
		}
		if (TextUtils.isEmpty(this.tvSex.getText())){
			ToastUtil.showLongToast("请选择性别");
			return false;
		}
		if (TextUtils.isEmpty(this.tvBirthDay.getText())){
			ToastUtil.showLongToast("请选择出生日期");
			return false;
		}
		if (TextUtils.isEmpty(this.tvIdcardType.getText())){
			ToastUtil.showLongToast("请选择证件类型");
			return false;
		}
		// The format check runs only when the type label contains 身份证 and a number was entered, so
		// an empty ID number passes.
		if(this.tvIdcardType.getText().toString().contains("身份证")) {
			if (this.etIdCardNO.getText().length() > 0
					&& !IdcardUtils.isValidIdNoForYuanYou(this.etIdCardNO.getText().toString())) {
				ToastUtil.showLongToast("您输入的证件号码格式不正确，请重新输入");
				return false;
			}
		}
		if (TextUtils.isEmpty(this.etMobile.getText())){
			ToastUtil.showLongToast("请输入本人电话");
			return false;
		}
		//设置personalRecord的各个字段
		this.personalRecord.setJkdabh(TextUtils.isEmpty(this.etRecordId.getText()) ? "" : this.etRecordId.getText().toString());
		this.personalRecord.setXm(TextUtils.isEmpty(this.etName.getText()) ? "" : this.etName.getText().toString());
		this.personalRecord.setZjhm(TextUtils.isEmpty(this.etIdCardNO.getText()) ? "" : this.etIdCardNO.getText().toString());
		this.personalRecord.setDhhm(TextUtils.isEmpty(this.etMobile.getText()) ? "" : this.etMobile.getText().toString());
		this.personalRecord.setLxrxm(TextUtils.isEmpty(this.etContactName.getText()) ? "" : this.etContactName.getText().toString());
		this.personalRecord.setLxrdh(TextUtils.isEmpty(this.etContactMobile.getText()) ? "" : this.etContactMobile.getText().toString());
		List<CrowdCategory> crowdCategoryList = new ArrayList<CrowdCategory>();
		StringBuilder rqflsb = new StringBuilder();

		// Appends each chosen name followed by a comma and collects the first CrowdCategory whose
		// name matches it. For names A and B the builder holds "A,B,", and the trim below gives
		// "A,B". With no names, rqfl becomes an empty string.
		for (String crowdName : this.selectCrowdClassifyNames){
			rqflsb.append(crowdName);
			rqflsb.append(",");
			for (CrowdCategory crowdCategory : this.crowdClassifyList){
				if (crowdCategory.getName().equals(crowdName)){
					crowdCategoryList.add(crowdCategory);
					break;
				}
			}
		}
		if (rqflsb.length() > 0){
			rqflsb.deleteCharAt(rqflsb.length() - 1);
			this.personalRecord.setRqfl(rqflsb.toString());
		} else {
			this.personalRecord.setRqfl("");
		}
		return true;
	}
	//endregion

}
