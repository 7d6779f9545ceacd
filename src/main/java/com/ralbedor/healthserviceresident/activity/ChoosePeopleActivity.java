/*
 * Lets the user pick members of a household group loaded over HTTP and hands the picks back to the
 * calling screen. startForResult packs the household id, sign form and already added members into
 * the intent, and onCreate reads them back and starts the load. The response fills
 * list_all_people, which the adapter wraps by reference, and marks prior picks and the current
 * user as checked. Taps toggle other members in list_checked_people, and the confirm button
 * returns that list with the household id taken from the response.
 */
package com.ralbedor.healthserviceresident.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hacker.okhttputil.OkHttpUtils;
import com.hacker.okhttputil.request.RequestCall;
import com.ralbedor.beichen.healthserviceresident.R;
import com.ralbedor.healthserviceresident.adapter.MySortAdapter;
import com.ralbedor.healthserviceresident.comm.Contants;
import com.ralbedor.healthserviceresident.comm.UserSession;
import com.ralbedor.healthserviceresident.http.JsonCallBack;
import com.ralbedor.healthserviceresident.http.RequestEntity;
import com.ralbedor.healthserviceresident.http.ResponseEntity;
import com.ralbedor.healthserviceresident.utils.ToastUtil;
import com.ralbedor.healthserviceresident.vo.signservice.LoadFamilyGroup;
import com.ralbedor.healthserviceresident.vo.signservice.LoadFamilyGroup.MembersBean;

import java.util.ArrayList;

import okhttp3.Call;

public class ChoosePeopleActivity extends BaseCompatActivity {

    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;


    @BindView(R.id.listView)
    ListView sortListView;
    @BindView(R.id.btn_sure)
    Button btnSure;
    private MySortAdapter mySortAdapter;
    /**
     * Stays null until a successful response. The confirm button refuses to return while it is
     * null.
     */
    private LoadFamilyGroup LoadFamilyGroup;

    private ArrayList<MembersBean> list_all_people = new ArrayList<>();//服务器返回的所有人
    private ArrayList<MembersBean> list_checked_people_param = new ArrayList<>();//传递过来的已选的人
    private ArrayList<MembersBean> list_checked_people = new ArrayList<>();//最终返回的已选的人
    private String housermasterId = "";
    private String signForm = "";

    /**
     * @param activity
     * @param housermasterId
     * @param signForm
     * @param requestCode
     * @param list_added_people 已添加的签约人列表
     */
    public static void startForResult(Activity activity, String housermasterId, String signForm, int requestCode,
                                      ArrayList<MembersBean> list_added_people) {
        // The extra keys here are plain literals and must match the ones onCreate reads.
        Intent intent = new Intent(activity, ChoosePeopleActivity.class);
        intent.putExtra("housermasterId", housermasterId);
        intent.putExtra("signForm", signForm);
        intent.putExtra("checkPeople", list_added_people);
        // REORDER_TO_FRONT brings an existing instance of this screen forward instead of stacking
        // a new one.
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_people);
        ButterKnife.bind(this);
        setToolBar(R.id.toolbar, true);
        toolbarTitle.setText(R.string.choose_people);
        housermasterId = getIntent().getStringExtra("housermasterId");
        signForm = getIntent().getStringExtra("signForm");

        // This is null if the caller put no list under this key; the response handler checks for
        // that before matching.
        list_checked_people_param = (ArrayList<MembersBean>) getIntent().getSerializableExtra("checkPeople");

        // The request is asynchronous, so the adapter built next starts with an empty list. It
        // shows members once the callback fills that same list object and notifies the adapter.
        LoadFamilyGroup(housermasterId);

        initSortAdapter();
    }

    private void initSortAdapter() {
        mySortAdapter = new MySortAdapter(this, list_all_people);
        sortListView.setAdapter(mySortAdapter);
        sortListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The item is the object held in list_all_people, so toggling its flag changes the
                // row the adapter draws.
                MembersBean item = (MembersBean) mySortAdapter.getItem(position);

                //本人不可更改
                if (!item.getMemberId().equals("" + UserSession.getInstance().getUserInfo().getUID())) {

                    boolean isChecked = item.isChecked();
                    item.setChecked(!isChecked);
                    if (isChecked) {
                        // The removed object is the one added earlier, either by a previous tap or
                        // by the response handler.
                        list_checked_people.remove(item);
                    } else {
                        list_checked_people.add(item);
                    }
                }


                // This redraws even when the tapped row is the current user and nothing changed.
                mySortAdapter.notifyDataSetChanged();

            }
        });

    }


    @OnClick({R.id.btn_sure})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_sure:
                // For a family sign form at least one member must be chosen. The current user is
                // pre-added on load, so this mainly fires when the user is not in the group or the
                // load failed.
                if (signForm.equals("PACKAGE_SIGN_FORM_FAMILY")) {
                    if (list_checked_people.size() <= 0) {
                        ToastUtil.showShortToast("请选择至少一个家庭成员");
                        return;
                    }
                }


                if (LoadFamilyGroup == null) {
                    ToastUtil.showShortToast("服务器繁忙，请稍后尝试。");
                    return;
                }
                Intent intent = new Intent();
                // The keys match EXTRA_KEY_ADD_PEOPLE and EXTRA_KEY_ADD_HOUSERMASTERID below.
                intent.putExtra("extra_key_add_people", list_checked_people);
                // The id comes from the loaded group, not from the intent.
                intent.putExtra("extra_key_housermasterId", LoadFamilyGroup.getHousermasterId());
                setResult(RESULT_OK, intent);

                finish();
                break;
            default:
                break;
        }
    }

    public static final String EXTRA_KEY_ADD_PEOPLE = "extra_key_add_people";//添加的成员列表
    public static final String EXTRA_KEY_ADD_HOUSERMASTERID = "extra_key_housermasterId";//添加的家庭id
    public static final String EXTRA_KEY_CHECK_PEOPLE = "extra_key_check_people";//已添加的成员列表

    private void LoadFamilyGroup(String housermasterId) {//加载家庭成员
        showProgressDialog("处理中", null, null);
        RequestEntity requestEntity = new RequestEntity<>();
        // The household id fills the {housermasterId} placeholder in the endpoint template, and
        // the request is sent as a GET.
        String url = Contants.APIURL.POST_LOADFAMILYGROUPBYHOUSEMASTER.getUrl().replace("{housermasterId}", housermasterId);
        OkHttpUtils.get().url(url).headers(requestEntity.getHeader()).build().execute(new JsonCallBack<ResponseEntity<LoadFamilyGroup>>() {
            @Override
            public void onError(Call call, Exception e, RequestCall requestCall) {
                // On failure LoadFamilyGroup stays null, so confirming later shows the busy
                // message again.
                dismissProgressDialog();
                ToastUtil.showLongToast("服务器繁忙，请稍后尝试。");
            }

            @Override
            public void onResponse(ResponseEntity<LoadFamilyGroup> response, RequestCall requestCall) {
                dismissProgressDialog();


                if (response.isOK()) {

                    LoadFamilyGroup = response.getRstData();
                    // addAll appends, so a second load would duplicate members. Here the load runs
                    // only once, from onCreate.
                    list_all_people.addAll(LoadFamilyGroup.getMembers());

                    if (list_checked_people_param != null) {
                        // Members are matched by getID, not getMemberId. Every matching member is
                        // checked, even when one ID appears more than once.
                        for (int i = 0; i < list_checked_people_param.size(); i++) {

                            for (int j = 0; j < list_all_people.size(); j++) {
                                if (list_all_people.get(j).getID().equals(list_checked_people_param.get(i).getID())) {
                                    list_all_people.get(j).setChecked(true);
                                }

                            }
                        }

                    }

                    //将自己默认选中
                    for (MembersBean temp : list_all_people) {
                        if (temp.getMemberId().equals("" + UserSession.getInstance().getUserInfo().getUID())) {
                            temp.setChecked(true);
                            list_checked_people.add(temp);
                        } else {
                            // A member counts as picked only if the matching loop above set its
                            // flag.
                            if (temp.isChecked()) {
                                list_checked_people.add(temp);
                            }
                        }
                    }

                    mySortAdapter.notifyDataSetChanged();

                } else {
                    // For a non-OK response the lists stay empty and the server's error text is
                    // shown.
                    ToastUtil.showLongToast(response.getErrorMsg());
                }
            }
        });
    }
}
