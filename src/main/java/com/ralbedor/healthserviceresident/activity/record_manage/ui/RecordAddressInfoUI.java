/*
 * Binds the residence and household-registration part of a personal health record form to a
 * PersonalRecord and keeps the two in step. showInitLayout looks up and labels the views once, and
 * setIsEditState, updateDataWhenEditRecord and validAndSetRecordData should only run after it,
 * since all three use view fields that stay null until then. Region picks from the selector dialog
 * go straight into the record's Jzd or Hjd name and code fields. Road, building and house number
 * stay in the edit boxes until validAndSetRecordData copies them over. Two text watchers rebuild
 * each detail address line from the picked region and the typed parts. The yes/no local-household
 * answer hides or shows the household group and, on save, decides whether household fields are
 * copied from the residence fields.
 */
package com.ralbedor.healthserviceresident.activity.record_manage.ui;

import android.app.Activity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import com.ralbedor.beichen.healthserviceresident.R;
import com.ralbedor.healthserviceresident.comm.UserSession;
import com.ralbedor.healthserviceresident.utils.ItemChooseUtil;
import com.ralbedor.healthserviceresident.utils.SelectorViewModel;
import com.ralbedor.healthserviceresident.utils.ToastUtil;
import com.ralbedor.healthserviceresident.vo.UserInfo;
import com.ralbedor.healthserviceresident.vo.record.AddressItem;
import com.ralbedor.healthserviceresident.vo.record.PersonalRecord;
import com.ralbedor.healthserviceresident.widget.ClearEditText;
import com.ralbedor.healthserviceresident.widget.SelectorDialog;
import com.selector.SelectorItem;
import com.selector.listener.SelectorSubmitListener;

import java.util.ArrayList;
import java.util.List;

//居住信息和户籍信息
public class RecordAddressInfoUI implements View.OnClickListener {
    /**
     * Context handed to the selector dialog and to the yes/no popup.
     */
    private Activity activity;
    private View rootView;
    private UserInfo userInfo = null;
    /**
     * Row containers, each holding an item_title label and an item_detail value view. The
     * residence address, local-household and household address rows also act as click targets.
     */
    private View residential_address_layout, residential_road_layout, residential_building_number_layout, residential_house_number_layout,
            residential_detail_layout;
    private View is_local_household_layout, household_address_group, household_address_layout, household_road_layout, household_building_number_layout,
            household_house_number_layout, household_detail_layout;

    private TextView tvResidentialAddress, tvResidentialDetailAddress, tvIsLocalHousehold, tvHouseholdAddress, tvHouseholdDetailAddress;
    private ClearEditText etResidentialRoad, etResidentialBuildingNumber, etResidentialHouseNumber,
            etHouseholdRoad, etHouseholdBuildingNumber, etHouseholdHouseNumber;

    /**
     * The record being edited, held by reference, so picks and validAndSetRecordData write into
     * the caller's object; updateDataWhenEditRecord can swap it for another.
     */
    private PersonalRecord personalRecord = null;
    //居住地
    private List<SelectorItem> residentialSelectorItemList = new ArrayList<>();
    //户籍地
    private List<SelectorItem> householdSelectorItemList = new ArrayList<>();

    /**
     * Set at the end of findViews so lookups and listener registration run once; a second pass
     * would attach every watcher twice.
     */
    private boolean init = false;
    /**
     * True from the moment a picker or the yes/no popup is opened until a choice comes back;
     * public so the host screen can read it.
     */
    public boolean isHasDialogShow = false;

    /**
     * Stores references only; no views are touched until showInitLayout.
     */
    public RecordAddressInfoUI(Activity ac, View rootView, PersonalRecord personalRecord) {
        this.activity = ac;
        this.rootView = rootView;
        this.personalRecord = personalRecord;
        userInfo = UserSession.getInstance().getUserInfo();
    }

    /**
     * Must run before setIsEditState, updateDataWhenEditRecord or validAndSetRecordData, which all
     * dereference view fields filled in here.
     */
    public void showInitLayout() {
        findViews();
    }

    /**
     * Returns at once if already run, or if rootView is null, in which case every view field stays
     * null.
     */
    private void findViews() {
        if (init || rootView == null) {
            return;
        }

        // Each row is labelled by finding its item_title and item_detail children inside that
        // row's own layout, so the same ids are reused in every row.
        TextView tvResidenceInfoTitle = (TextView) rootView.findViewById(R.id.residence_info_category_layout).findViewById(R.id.item_title);
        tvResidenceInfoTitle.setText("居住信息");

        residential_address_layout = rootView.findViewById(R.id.residential_address_layout);
        TextView tvResidentialAddressTitle = (TextView) residential_address_layout.findViewById(R.id.item_title);
        tvResidentialAddressTitle.setText("居住地址");
        // The address value is a plain TextView because it is only set from the picker result,
        // never typed.
        tvResidentialAddress = (TextView) residential_address_layout.findViewById(R.id.item_detail);
        tvResidentialAddress.setHint("请选择居住地址");

        residential_road_layout = rootView.findViewById(R.id.residential_road_layout);
        TextView tvResidentialRoadTitle = (TextView) residential_road_layout.findViewById(R.id.item_title);
        tvResidentialRoadTitle.setText("道路/小区");
        // The road, building and house rows hold ClearEditText boxes in the same item_detail slot,
        // so this cast depends on the layout used for each of those rows.
        etResidentialRoad = (ClearEditText) residential_road_layout.findViewById(R.id.item_detail);
        etResidentialRoad.setHint("请输入道路/小区");

        residential_building_number_layout = rootView.findViewById(R.id.residential_building_number_layout);
        TextView tvResidentialBuildingNumberTitle = (TextView) residential_building_number_layout.findViewById(R.id.item_title);
        tvResidentialBuildingNumberTitle.setText("楼号");
        etResidentialBuildingNumber = (ClearEditText) residential_building_number_layout.findViewById(R.id.item_detail);
        etResidentialBuildingNumber.setHint("请输入楼号");

        residential_house_number_layout = rootView.findViewById(R.id.residential_house_number_layout);
        TextView tvResidentialHouseNumberTitle = (TextView) residential_house_number_layout.findViewById(R.id.item_title);
        tvResidentialHouseNumberTitle.setText("门牌号");
        etResidentialHouseNumber = (ClearEditText) residential_house_number_layout.findViewById(R.id.item_detail);
        etResidentialHouseNumber.setHint("请输入门牌号");

        residential_detail_layout = rootView.findViewById(R.id.residential_detail_layout);
        TextView tvResidentialDetailTitle = (TextView) residential_detail_layout.findViewById(R.id.item_title);
        tvResidentialDetailTitle.setText("详细地址");
        tvResidentialDetailAddress = (TextView) residential_detail_layout.findViewById(R.id.item_detail);
        // The detail rows only display text composed by the watchers: at most two lines and no
        // trailing arrow drawable.
        tvResidentialDetailAddress.setMaxLines(2);
        tvResidentialDetailAddress.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);


        TextView tvHouseholdTitle = (TextView) rootView.findViewById(R.id.household_info_category_layout).findViewById(R.id.item_title);
        tvHouseholdTitle.setText("户籍信息");

        is_local_household_layout = rootView.findViewById(R.id.is_local_household_layout);
        TextView tvIsLocalHouseholdTitle = (TextView) is_local_household_layout.findViewById(R.id.item_title);
        tvIsLocalHouseholdTitle.setText("是否本地户籍");
        tvIsLocalHousehold = (TextView) is_local_household_layout.findViewById(R.id.item_detail);

        // household_address_group is the view whose visibility follows the local-household answer.
        household_address_group = rootView.findViewById(R.id.household_address_group);
        household_address_layout = rootView.findViewById(R.id.household_address_layout);
        TextView tvHouseholdAddressTitle = (TextView) household_address_layout.findViewById(R.id.item_title);
        tvHouseholdAddressTitle.setText("户籍地址");
        tvHouseholdAddress = (TextView) household_address_layout.findViewById(R.id.item_detail);
        tvHouseholdAddress.setHint("请选择户籍地址");

        household_road_layout = rootView.findViewById(R.id.household_road_layout);
        TextView tvHouseholdRoadTitle = (TextView) household_road_layout.findViewById(R.id.item_title);
        tvHouseholdRoadTitle.setText("道路/小区");
        etHouseholdRoad = (ClearEditText) household_road_layout.findViewById(R.id.item_detail);
        etHouseholdRoad.setHint("请输入道路/小区");

        household_building_number_layout = rootView.findViewById(R.id.household_building_number_layout);
        TextView tvHouseholdBuildingNumberTitle = (TextView) household_building_number_layout.findViewById(R.id.item_title);
        tvHouseholdBuildingNumberTitle.setText("楼号");
        etHouseholdBuildingNumber = (ClearEditText) household_building_number_layout.findViewById(R.id.item_detail);
        etHouseholdBuildingNumber.setHint("请输入楼号");

        household_house_number_layout = rootView.findViewById(R.id.household_house_number_layout);
        TextView tvHouseholdHouseNumberTitle = (TextView) household_house_number_layout.findViewById(R.id.item_title);
        tvHouseholdHouseNumberTitle.setText("门牌号");
        etHouseholdHouseNumber = (ClearEditText) household_house_number_layout.findViewById(R.id.item_detail);
        etHouseholdHouseNumber.setHint("请输入门牌号");

        household_detail_layout = rootView.findViewById(R.id.household_detail_layout);
        TextView tvHouseholdDetailTitle = (TextView) household_detail_layout.findViewById(R.id.item_title);
        tvHouseholdDetailTitle.setText("详细地址");
        tvHouseholdDetailAddress = (TextView) household_detail_layout.findViewById(R.id.item_detail);
        tvHouseholdDetailAddress.setMaxLines(2);
        tvHouseholdDetailAddress.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);

        // The detail rows stay disabled in every state, since setIsEditState never enables them.
        residential_detail_layout.setEnabled(false);
        household_detail_layout.setEnabled(false);

        // Only these three rows open pickers; the other rows are edited directly.
        residential_address_layout.setOnClickListener(this);
        is_local_household_layout.setOnClickListener(this);
        household_address_layout.setOnClickListener(this);

        // textWatcherResidential is declared further down, but field initializers run before the
        // constructor body, so it is already set here. All three residence boxes share one
        // watcher, so typing in any of them rebuilds the whole residence detail line; the
        // household boxes do the same with their own watcher.
        etResidentialRoad.addTextChangedListener(textWatcherResidential);
        etResidentialBuildingNumber.addTextChangedListener(textWatcherResidential);
        etResidentialHouseNumber.addTextChangedListener(textWatcherResidential);
        etHouseholdRoad.addTextChangedListener(textWatcherHousehold);
        etHouseholdBuildingNumber.addTextChangedListener(textWatcherHousehold);
        etHouseholdHouseNumber.addTextChangedListener(textWatcherHousehold);

        init = true;
    }


    //新建档案界面切换可编辑状态和不可编辑状态
    public void setIsEditState(boolean isEdit) {
        // The arrow drawable and hints appear only in edit mode, so a read-only record shows empty
        // fields as blank rather than as prompts. With isEdit false, each hint becomes "" and the
        // drawable id becomes 0, which removes the arrow.
        residential_address_layout.setEnabled(isEdit);
        tvResidentialAddress.setCompoundDrawablesWithIntrinsicBounds(0, 0, isEdit?R.drawable.nim_arrow_right:0, 0);
        tvResidentialAddress.setHint(isEdit ? "请选择居住地址" : "");
        etResidentialRoad.setHint(isEdit ? "请输入道路/小区" : "");
        etResidentialRoad.setEnabled(isEdit);
        etResidentialBuildingNumber.setHint(isEdit ? "请输入楼号" : "");
        etResidentialBuildingNumber.setEnabled(isEdit);
        etResidentialHouseNumber.setHint(isEdit ? "请输入门牌号" : "");
        etResidentialHouseNumber.setEnabled(isEdit);
        is_local_household_layout.setEnabled(isEdit);
        tvIsLocalHousehold.setCompoundDrawablesWithIntrinsicBounds(0, 0, isEdit?R.drawable.nim_arrow_right:0, 0);
        tvIsLocalHousehold.setHint(isEdit ? "请选择是否" : "");
        household_address_layout.setEnabled(isEdit);
        tvHouseholdAddress.setCompoundDrawablesWithIntrinsicBounds(0, 0, isEdit?R.drawable.nim_arrow_right:0, 0);
        tvHouseholdAddress.setHint(isEdit ? "请选择户籍地址" : "");
        etHouseholdRoad.setHint(isEdit ? "请输入道路/小区" : "");
        etHouseholdRoad.setEnabled(isEdit);
        etHouseholdBuildingNumber.setHint(isEdit ? "请输入楼号" : "");
        etHouseholdBuildingNumber.setEnabled(isEdit);
        etHouseholdHouseNumber.setHint(isEdit ? "请输入门牌号" : "");
        etHouseholdHouseNumber.setEnabled(isEdit);
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the clicked row's id; the two address rows share one dialog method and are
        // told apart by the type string.
        switch (v.getId()) {
            case R.id.residential_address_layout:
                //选择居住地
                showSelectAddressDialog("居住地");
                break;
            case R.id.household_address_layout:
                //选择户籍地址
                showSelectAddressDialog("户籍地");
                break;
            case R.id.is_local_household_layout:
                //选择是否本地户籍
                isHasDialogShow = true;
                // The flag is raised before the popup opens and lowered in its callback.
                ItemChooseUtil.getInstance().showTwoChoicePopWindow(activity, tvIsLocalHousehold, new ItemChooseUtil.TwoChoiceListener() {
                    @Override
                    public void onChoiceResult(String choiceResultStr) {
                        isHasDialogShow = false;
                        // Answering 是 hides the household group, because on save those fields are
                        // copied from the residence; any other answer shows it.
                        household_address_group.setVisibility(choiceResultStr.equals("是") ? View.GONE : View.VISIBLE);
                    }
                });
                break;
        }
    }

    /**
     * type is either 居住地 or 户籍地. Each branch below tests only for 居住地, so any other string is
     * handled as the household side.
     */
    private void showSelectAddressDialog(final String type) {
        final SelectorViewModel selectorViewModel = new SelectorViewModel(activity);
        // Hands the selector the list last stored for this type; the two lists are filled by
        // successful picks and by loadSelectorAddress.
        selectorViewModel.showSelector(5, type.equals("居住地") ? residentialSelectorItemList : householdSelectorItemList);
        selectorViewModel.setOnSelectedListener(new SelectorSubmitListener() {
            @Override
            public void onSelected(List<SelectorItem> itemList) {

                isHasDialogShow = false;

                // A null or empty result leaves the record, the stored list and the dialog as they
                // were.
                if (itemList == null || itemList.isEmpty()) {
                    return;
                }

                // Record fields are written first because the text shown next is read back from
                // the record's getResidentialAddress or getHouseholdAddress.
                initAddressDataForPersonalRecord(type, itemList);

                if (type.equals("居住地")) {
                    // The stored list is replaced rather than appended to, so it always matches
                    // the latest pick.
                    residentialSelectorItemList.clear();
                    residentialSelectorItemList.addAll(itemList);
                    tvResidentialAddress.setText(personalRecord.getResidentialAddress());
                    // tvResidentialAddress has no watcher of its own, so the watcher is called by
                    // hand to fold the new region into the detail line. It ignores its arguments,
                    // so dummy values are passed.
                    textWatcherResidential.onTextChanged("", 0, 0, 0);
                } else {
                    // Same replacement for the household side, followed by the same manual rebuild
                    // of the household detail line.
                    householdSelectorItemList.clear();
                    householdSelectorItemList.addAll(itemList);
                    tvHouseholdAddress.setText(personalRecord.getHouseholdAddress());
                    textWatcherHousehold.onTextChanged("", 0, 0, 0);
                }

                // The dialog is dismissed only after a non-empty pick has been applied.
                SelectorDialog dialog = selectorViewModel.getSelectorDialog();
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
        // Set after the listener is attached; onSelected clears it again.
        isHasDialogShow = true;
    }

    /**
     * Maps picked items by position onto five levels: index 0 to She, 1 to Shi, 2 to Xia, 3 to Xng
     * and 4 to Jw. Each level takes the item's name and, from getObject(), its bm code field.
     * Items past index 4 are ignored, and every item must be an AddressItem for the cast to
     * succeed.
     */
    private void initAddressDataForPersonalRecord(String type, List<SelectorItem> list) {
        // Clearing first means a shorter pick leaves deeper levels empty. A three-item list sets
        // She, Shi and Xia and leaves Xng and Jw as "", which validAndSetRecordData then rejects
        // at the Xng check.
        clearAddressData(type);
        for (int i = 0; i < list.size(); i++) {
            AddressItem item = (AddressItem) list.get(i);
            String id = item.getObject();
            if (i == 0) {
                if (type.equals("居住地")) {
                    personalRecord.setJzdShe(item.getName());
                    personalRecord.setJzdShebm(id);
                } else {
                    personalRecord.setHjdShe(item.getName());
                    personalRecord.setHjdShebm(id);
                }
            } else if (i == 1) {
                if (type.equals("居住地")) {
                    personalRecord.setJzdShi(item.getName());
                    personalRecord.setJzdShibm(id);
                } else {
                    personalRecord.setHjdShi(item.getName());
                    personalRecord.setHjdShibm(id);
                }
            } else if (i == 2) {
                if (type.equals("居住地")) {
                    personalRecord.setJzdXia(item.getName());
                    personalRecord.setJzdXiabm(id);
                } else {
                    personalRecord.setHjdXia(item.getName());
                    personalRecord.setHjdXiabm(id);
                }
            } else if (i == 3) {
                if (type.equals("居住地")) {
                    personalRecord.setJzdXng(item.getName());
                    personalRecord.setJzdXngbm(id);
                } else {
                    personalRecord.setHjdXng(item.getName());
                    personalRecord.setHjdXngbm(id);
                }
            } else if (i == 4) {
                if (type.equals("居住地")) {
                    personalRecord.setJzdJw(item.getName());
                    personalRecord.setJzdJwbm(id);
                } else {
                    personalRecord.setHjdJw(item.getName());
                    personalRecord.setHjdJwbm(id);
                }
            }
        }
    }

    /**
     * Blanks all ten name and code fields of one side with empty strings, which the
     * TextUtils.isEmpty checks elsewhere treat as unset.
     */
    private void clearAddressData(String type) {
        if (type.equals("居住地")) {
            personalRecord.setJzdShe("");
            personalRecord.setJzdShebm("");
            personalRecord.setJzdShi("");
            personalRecord.setJzdShibm("");
            personalRecord.setJzdXia("");
            personalRecord.setJzdXiabm("");
            personalRecord.setJzdXng("");
            personalRecord.setJzdXngbm("");
            personalRecord.setJzdJw("");
            personalRecord.setJzdJwbm("");
        } else {
            personalRecord.setHjdShe("");
            personalRecord.setHjdShebm("");
            personalRecord.setHjdShi("");
            personalRecord.setHjdShibm("");
            personalRecord.setHjdXia("");
            personalRecord.setHjdXiabm("");
            personalRecord.setHjdXng("");
            personalRecord.setHjdXngbm("");
            personalRecord.setHjdJw("");
            personalRecord.setHjdJwbm("");
        }
    }


    //修改或完善健康档案时更新数据
    public void updateDataWhenEditRecord(PersonalRecord personalRecord) {
        // A null argument is ignored and the current record is kept.
        if (personalRecord == null) return;
        this.personalRecord = personalRecord;
        // Setting the edit boxes below fires the residence watcher, which composes a detail line.
        // The stored Jzdz set right after replaces it, so the saved detail text is what finally
        // shows.
        tvResidentialAddress.setText(personalRecord.getResidentialAddress());
        etResidentialRoad.setText(personalRecord.getJzdCun());
        etResidentialBuildingNumber.setText(personalRecord.getJzdLh());
        etResidentialHouseNumber.setText(personalRecord.getJzdMph());
        tvResidentialDetailAddress.setText(personalRecord.getJzdz());

        //是否本地户籍
        tvIsLocalHousehold.setText(personalRecord.getHj().equals("1") ? "是" : "否");
        //判断户籍地址显示隐藏
        household_address_group.setVisibility(tvIsLocalHousehold.getText().equals("是") ? View.GONE : View.VISIBLE);

        // Visibility was just set from Hj: a value of 1 shows 是 and hides the group, but the
        // household fields are still filled so they are ready if the answer changes.
        tvHouseholdAddress.setText(personalRecord.getHouseholdAddress());
        etHouseholdRoad.setText(personalRecord.getHjdCun());
        etHouseholdBuildingNumber.setText(personalRecord.getHjdLh());
        etHouseholdHouseNumber.setText(personalRecord.getHjdMph());
        tvHouseholdDetailAddress.setText(personalRecord.getHkdz());

        // Rebuilds both picker lists from the newly adopted record.
        loadSelectorAddress();
    }

    /**
     * Turns each side's stored codes back into AddressItem lists, level by level from She to Jw,
     * using the code as both id and code and the stored name as the name. A level with an empty
     * code is skipped, so a record with codes only for She and Shi yields a two-item list.
     */
    private void loadSelectorAddress() {
        // Both lists are cleared first so picks from a previous record do not linger.
        residentialSelectorItemList.clear();
        householdSelectorItemList.clear();
        //居住地
        if (!TextUtils.isEmpty(personalRecord.getJzdShebm())) {
            AddressItem item = new AddressItem();
            item.setId(personalRecord.getJzdShebm());
            item.setCode(personalRecord.getJzdShebm());
            item.setName(personalRecord.getJzdShe());
            residentialSelectorItemList.add(item);
        }
        if (!TextUtils.isEmpty(personalRecord.getJzdShibm())) {
            AddressItem item = new AddressItem();
            item.setId(personalRecord.getJzdShibm());
            item.setCode(personalRecord.getJzdShibm());
            item.setName(personalRecord.getJzdShi());
            residentialSelectorItemList.add(item);
        }
        if (!TextUtils.isEmpty(personalRecord.getJzdXiabm())) {
            AddressItem item = new AddressItem();
            item.setId(personalRecord.getJzdXiabm());
            item.setCode(personalRecord.getJzdXiabm());
            item.setName(personalRecord.getJzdXia());
            residentialSelectorItemList.add(item);
        }
        if (!TextUtils.isEmpty(personalRecord.getJzdXngbm())) {
            AddressItem item = new AddressItem();
            item.setId(personalRecord.getJzdXngbm());
            item.setCode(personalRecord.getJzdXngbm());
            item.setName(personalRecord.getJzdXng());
            residentialSelectorItemList.add(item);
        }
        if (!TextUtils.isEmpty(personalRecord.getJzdJwbm())) {
            AddressItem item = new AddressItem();
            item.setId(personalRecord.getJzdJwbm());
            item.setCode(personalRecord.getJzdJwbm());
            item.setName(personalRecord.getJzdJw());
            residentialSelectorItemList.add(item);
        }

        //户籍地
        if (!TextUtils.isEmpty(personalRecord.getHjdShebm())) {
            AddressItem item = new AddressItem();
            item.setId(personalRecord.getHjdShebm());
            item.setCode(personalRecord.getHjdShebm());
            item.setName(personalRecord.getHjdShe());
            householdSelectorItemList.add(item);
        }
        if (!TextUtils.isEmpty(personalRecord.getHjdShibm())) {
            AddressItem item = new AddressItem();
            item.setId(personalRecord.getHjdShibm());
            item.setCode(personalRecord.getHjdShibm());
            item.setName(personalRecord.getHjdShi());
            householdSelectorItemList.add(item);
        }
        if (!TextUtils.isEmpty(personalRecord.getHjdXiabm())) {
            AddressItem item = new AddressItem();
            item.setId(personalRecord.getHjdXiabm());
            item.setCode(personalRecord.getHjdXiabm());
            item.setName(personalRecord.getHjdXia());
            householdSelectorItemList.add(item);
        }
        if (!TextUtils.isEmpty(personalRecord.getHjdXngbm())) {
            AddressItem item = new AddressItem();
            item.setId(personalRecord.getHjdXngbm());
            item.setCode(personalRecord.getHjdXngbm());
            item.setName(personalRecord.getHjdXng());
            householdSelectorItemList.add(item);
        }
        if (!TextUtils.isEmpty(personalRecord.getHjdJwbm())) {
            AddressItem item = new AddressItem();
            item.setId(personalRecord.getHjdJwbm());
            item.setCode(personalRecord.getHjdJwbm());
            item.setName(personalRecord.getHjdJw());
            householdSelectorItemList.add(item);
        }
    }

    //判断用户录入居住地户籍地信息，并赋值给健康档案（PersonalRecord）对象
    public boolean validAndSetRecordData() {
        // Residence levels are checked in order from She to Jw. The first empty name shows a toast
        // and returns false before anything is written. Only residence levels are checked here.
        if (android.text.TextUtils.isEmpty(personalRecord.getJzdShe())) {
            ToastUtil.showLongToast("请选择居住地-省（自治区、直辖市）");
            return false;
        }
        if (TextUtils.isEmpty(personalRecord.getJzdShi())) {
            ToastUtil.showLongToast("请选择居住地-市（地区、州）");
            return false;
        }
        if (TextUtils.isEmpty(personalRecord.getJzdXia())) {
            ToastUtil.showLongToast("请选择居住地-县（区）");
            return false;
        }
        if (TextUtils.isEmpty(personalRecord.getJzdXng())) {
            ToastUtil.showLongToast("请选择居住地-乡（镇、街道）");
            return false;
        }
        if (TextUtils.isEmpty(personalRecord.getJzdJw())) {
            ToastUtil.showLongToast("请选择居住地-居委");
            return false;
        }
        // Empty boxes store "" rather than leaving the previous value, so clearing a box clears
        // the saved part.
        personalRecord.setJzdCun(TextUtils.isEmpty(etResidentialRoad.getText()) ? "" : etResidentialRoad.getText().toString());
        personalRecord.setJzdLh(TextUtils.isEmpty(etResidentialBuildingNumber.getText()) ? "" : etResidentialBuildingNumber.getText().toString());
        personalRecord.setJzdMph(TextUtils.isEmpty(etResidentialHouseNumber.getText()) ? "" : etResidentialHouseNumber.getText().toString());
        // The detail line is saved as currently shown, whether it came from the watcher or from
        // updateDataWhenEditRecord.
        personalRecord.setJzdz(TextUtils.isEmpty(tvResidentialDetailAddress.getText()) ? "" : tvResidentialDetailAddress.getText().toString());

        // Any text other than 是, including an unanswered choice with empty text, takes the else
        // branch and stores Hj as 0.
        if (tvIsLocalHousehold.getText().equals("是")) {
            // A local household mirrors the residence. All five levels with their codes, the typed
            // parts and the detail line are copied over, replacing any household data that was
            // picked or loaded.
            personalRecord.setHj("1");
            personalRecord.setHjdShe(personalRecord.getJzdShe());
            personalRecord.setHjdShebm(personalRecord.getJzdShebm());
            personalRecord.setHjdShi(personalRecord.getJzdShi());
            personalRecord.setHjdShibm(personalRecord.getJzdShibm());
            personalRecord.setHjdXia(personalRecord.getJzdXia());
            personalRecord.setHjdXiabm(personalRecord.getJzdXiabm());
            personalRecord.setHjdXng(personalRecord.getJzdXng());
            personalRecord.setHjdXngbm(personalRecord.getJzdXngbm());
            personalRecord.setHjdJw(personalRecord.getJzdJw());
            personalRecord.setHjdJwbm(personalRecord.getJzdJwbm());
            personalRecord.setHjdCun(personalRecord.getJzdCun());
            personalRecord.setHjdLh(personalRecord.getJzdLh());
            personalRecord.setHjdMph(personalRecord.getJzdMph());
            personalRecord.setHkdz(personalRecord.getJzdz());
        } else {
            // Household region levels were already written at pick time, so only the typed parts
            // and the detail line are read from the views here.
            personalRecord.setHj("0");
            personalRecord.setHjdCun(TextUtils.isEmpty(etHouseholdRoad.getText()) ? "" : etHouseholdRoad.getText().toString());
            personalRecord.setHjdLh(TextUtils.isEmpty(etHouseholdBuildingNumber.getText()) ? "" : etHouseholdBuildingNumber.getText().toString());
            personalRecord.setHjdMph(TextUtils.isEmpty(etHouseholdHouseNumber.getText()) ? "" : etHouseholdHouseNumber.getText().toString());
            personalRecord.setHkdz(TextUtils.isEmpty(tvHouseholdDetailAddress.getText()) ? "" : tvHouseholdDetailAddress.getText().toString());
        }
        return true;
    }

    /**
     * Composes the residence detail line from the picked region, the road, the building number
     * followed by 号 and the house number followed by 室, skipping empty parts. With region A, road
     * B, building 3 and house 201 it gives AB3号201室; with the building left empty it gives AB201室.
     */
    private TextWatcher textWatcherResidential = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // The change arguments are ignored and the line is rebuilt from all four views each
            // time, which is why showSelectAddressDialog can call it directly.
            StringBuilder addressBuilder = new StringBuilder();
            if (tvResidentialAddress.length() > 0) {
                addressBuilder.append(tvResidentialAddress.getText());
            }
            if (etResidentialRoad.length() > 0) {
                addressBuilder.append(etResidentialRoad.getText());
            }
            if (etResidentialBuildingNumber.length() > 0) {
                addressBuilder.append(etResidentialBuildingNumber.getText());
                addressBuilder.append("号");
            }
            if (etResidentialHouseNumber.length() > 0) {
                addressBuilder.append(etResidentialHouseNumber.getText());
                addressBuilder.append("室");
            }
            // Writing the detail TextView does not re-enter this watcher, which is attached only
            // to the three residence edit boxes.
            tvResidentialDetailAddress.setText(addressBuilder.toString());
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * Household counterpart of textWatcherResidential: it reads the household region and edit
     * boxes and writes the household detail line using the same 号 and 室 suffixes.
     */
    private TextWatcher textWatcherHousehold = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            StringBuilder addressBuilder = new StringBuilder();
            if (tvHouseholdAddress.length() > 0) {
                addressBuilder.append(tvHouseholdAddress.getText());
            }
            if (etHouseholdRoad.length() > 0) {
                addressBuilder.append(etHouseholdRoad.getText());
            }
            if (etHouseholdBuildingNumber.length() > 0) {
                addressBuilder.append(etHouseholdBuildingNumber.getText());
                addressBuilder.append("号");
            }
            if (etHouseholdHouseNumber.length() > 0) {
                addressBuilder.append(etHouseholdHouseNumber.getText());
                addressBuilder.append("室");
            }
            // This text reaches the record only when validAndSetRecordData saves a non-local
            // household; for a local one it is replaced by the residence detail line.
            tvHouseholdDetailAddress.setText(addressBuilder.toString());
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };
}
