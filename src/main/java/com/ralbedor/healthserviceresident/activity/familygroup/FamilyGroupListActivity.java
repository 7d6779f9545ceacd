/*
 * Shows the user's family groups as a list grouped by the first pinyin letter of each group's
 * remark name, with a letter side bar for jumping. onCreate binds the views, builds the adapter,
 * loads the groups from the server and may show a one-time tip dialog. Loaded or newly created
 * groups get their sort letter from CharacterParser and are sorted with pinyinComparator before
 * the adapter is refreshed. The adapter, the side-bar lookup and every request or result handler
 * share list_family_group, so it must stay sorted for the section headers and letter jumps to line
 * up. Tapping a row opens member management for a result, and onActivityResult removes or renames
 * the row that was tapped.
 */
package com.ralbedor.healthserviceresident.activity.familygroup;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.hacker.okhttputil.OkHttpUtils;
import com.hacker.okhttputil.request.RequestCall;
import com.ralbedor.beichen.healthserviceresident.R;
import com.ralbedor.healthserviceresident.activity.BaseCompatActivity;
import com.ralbedor.healthserviceresident.comm.Contants;
import com.ralbedor.healthserviceresident.comm.UserSession;
import com.ralbedor.healthserviceresident.http.JsonCallBack;
import com.ralbedor.healthserviceresident.http.RequestEntity;
import com.ralbedor.healthserviceresident.http.ResponseEntity;
import com.ralbedor.healthserviceresident.recyclerviewbaseadapter.CommonAdapter;
import com.ralbedor.healthserviceresident.recyclerviewbaseadapter.MultiItemTypeAdapter;
import com.ralbedor.healthserviceresident.recyclerviewbaseadapter.ViewHolder;
import com.ralbedor.healthserviceresident.utils.TinyDB;
import com.ralbedor.healthserviceresident.utils.ToastUtil;
import com.ralbedor.healthserviceresident.utils.pinyin.CharacterParser;
import com.ralbedor.healthserviceresident.vo.FamilyGroupData;
import com.ralbedor.healthserviceresident.vo.UserInfo;
import com.ralbedor.healthserviceresident.widget.SideBar;
import com.ralbedor.healthserviceresident.widget.popwindow.DialogWindow;
import com.ralbedor.healthserviceresident.widget.recycleviewitemdivider.RecycleViewDivider;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import okhttp3.Call;

public class FamilyGroupListActivity extends BaseCompatActivity {

    /**
     * Request code for the member-management screen; onActivityResult acts only on results that
     * carry this code.
     */
    private static final int REQUEST_CODE = 1;
    @BindView(R.id.toolbar_title) TextView toolbarTitle;
    @BindView(R.id.iv_right) ImageView ivRight;
    @BindView(R.id.dialog) TextView tv_dialog;
    @BindView(R.id.sidebar) SideBar sideBar;
    @BindView(R.id.recyclerview) RecyclerView mRecyclerView;
    @BindView(R.id.empty_view) TextView emptyView;
    @BindView(R.id.empty_view_linear) LinearLayout emptyViewLinear;
    /**
     * This same list instance is handed to the adapter, so handlers change its contents in place
     * and then notify the adapter instead of replacing the list.
     */
    private List<FamilyGroupData> list_family_group = new ArrayList<>();
    private CommonAdapter adapter;
    /**
     * Kept in a field so that the delayed show runnable and the confirm listener both reach the
     * same dialog.
     */
    private DialogWindow popWindowNotice=null;//弹出框
    /**
     * 汉字转换成拼音的类
     */
    private CharacterParser characterParser;
    /**
     * 根据拼音来排列列表里面的数据类
     */
    private Comparator pinyinComparator;
    /**
     * Index of the last tapped row, read when the member screen returns and reset to 0 afterwards;
     * it is only valid while the list order is unchanged since the tap.
     */
    private int selectPosition=0;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_family_group_list);
        ButterKnife.bind(this);
        setToolBar(R.id.toolbar, true);
        toolbarTitle.setText(R.string.family_group);
        ivRight.setVisibility(View.VISIBLE);
        ivRight.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                showEditPopWindow();
            }
        });
        initAdapter();
        processLoadFamilies();

        //判断是否已设置不再显示提示
        boolean isFamilyNoticeShow = new TinyDB(this).getBoolean("isFamilyNoticeShow");
        // The tip is shown unless the stored flag is true, which the user sets by ticking the
        // dialog's checkbox.
        if(!isFamilyNoticeShow){
            showTipPopWindow("家庭组温馨提示", getResources().getString(R.string.family_content), "");
        }
    }

    private void showTipPopWindow(String title,String content,String cbContent){
        popWindowNotice = new DialogWindow(this);
        popWindowNotice.setTitle(title);
        popWindowNotice.setTextTip(content);
        popWindowNotice.setShowCheckBoxContent(true);
        popWindowNotice.setKnowListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TinyDB tinyDB = new TinyDB(FamilyGroupListActivity.this);
                // The checkbox state is saved every time the dialog is confirmed, so unticking it
                // on a later showing turns the tip back on.
                if(popWindowNotice.isCBCheck()){
                    tinyDB.putBoolean("isFamilyNoticeShow", true);
                }else{
                    tinyDB.putBoolean("isFamilyNoticeShow", false);
                }
                popWindowNotice.dismiss();
                popWindowNotice.backgroundAlpha(1f);
            }
        });

        final View mView = getWindow().getDecorView();
        try {
            // The show is posted onto the decor view with a 500 ms delay, so it runs after
            // onCreate has returned and the window exists to anchor the popup.
            mView.postDelayed(new Runnable(){
                @Override
                public void run(){
                    if (popWindowNotice != null)
                        popWindowNotice.showAtLocation(mView, Gravity.CENTER, 0, 0);
                }
            }, 500);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initAdapter() {
        characterParser = CharacterParser.getInstance();
        // Puts "@" letters before everything and "#" letters after everything, and orders the rest
        // by plain string comparison; for example the letters B, @, #, A sort to @, A, B, #.
        pinyinComparator = new Comparator<FamilyGroupData>() {
            public int compare(FamilyGroupData o1, FamilyGroupData o2) {
                if (o1.getSortLetters().equals("@")
                        || o2.getSortLetters().equals("#")) {
                    return -1;
                }
                else if (o1.getSortLetters().equals("#")
                        || o2.getSortLetters().equals("@")) {
                    return 1;
                } else {
                    return o1.getSortLetters().compareTo(o2.getSortLetters());
                }
            }
        };

        sideBar.setTextView(tv_dialog);
        //设置右侧SideBar触摸监听
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

            @Override
            public void onTouchingLetterChanged(String s) {
                //该字母首次出现的位置
                int position = getPositionForSection(s.charAt(0));
                if (position != -1) {
                    mRecyclerView.scrollToPosition(position);
                    LinearLayoutManager mLayoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
                    // With an offset of 0 the first row of the section is placed at the very top,
                    // whereas scrollToPosition alone only brings it on screen.
                    mLayoutManager.scrollToPositionWithOffset(position, 0);
                }
            }
        });

        // Binds each row's name and shows the section header only on row 0 or when the row's
        // letter differs from the previous row's. This depends on the list being sorted: letters
        // A, A, B show headers on rows 0 and 2 only.
        adapter = new CommonAdapter<FamilyGroupData>(FamilyGroupListActivity.this, R.layout.listitem_familygroup_with_index, list_family_group) {
            @Override
            protected void convert(final ViewHolder holder, final FamilyGroupData item, int position) {
                holder.setText(R.id.tv_name, item.getF_RemarkName());
                if (position == 0){
                    holder.setVisible(R.id.rlty_group_name, true);
                    holder.setText(R.id.tv_group_name, item.getSortLetters());

                }else{
                    //与上一个首字母不同时显示分组标题
                    if(list_family_group.get(position).getSortLetters() != null
                            && !list_family_group.get(position).getSortLetters().equals(list_family_group.get(position - 1).getSortLetters())){
                        holder.setVisible(R.id.rlty_group_name, true);
                        holder.setText(R.id.tv_group_name, item.getSortLetters());
                    }else{
                        holder.setVisible(R.id.rlty_group_name, false);
                    }
                }
            }
        };
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                selectPosition=position;
                // getDatas() returns the list given to the adapter, so the position indexes
                // list_family_group directly.
                FamilyGroupData data= (FamilyGroupData) adapter.getDatas().get(position);
                Intent intent=new Intent(FamilyGroupListActivity.this,FamilyGroupMemberManageActivity.class);
                // Passing the object as an extra requires FamilyGroupData to be Serializable or
                // Parcelable.
                intent.putExtra("groupData",data);
                startActivityForResult(intent,REQUEST_CODE);

            }
            @Override public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Returning false leaves long presses unconsumed.
                return false;
            }
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new RecycleViewDivider(
                FamilyGroupListActivity.this, LinearLayoutManager.VERTICAL));
        mRecyclerView.setAdapter(adapter);
    }

    /**
     * Tags each group with the first letter of its remark name's pinyin. The objects are changed
     * in place, and the returned list holds those same objects in the input order, unsorted.
     */
    private List<FamilyGroupData> setNameAlpha(List<FamilyGroupData> dataList) {
        List<FamilyGroupData> resultData = new ArrayList<>();
        for (FamilyGroupData f: dataList) {

            //汉字转换成拼音
            String pinyin = characterParser.getSelling(f.getF_RemarkName());
            //获取汉字的首字母
            String sortLetters = characterParser.getAlpha(pinyin);
            f.setSortLetters(sortLetters);
            resultData.add(f);
        }
        return resultData;
    }

    /**
     * Linear scan returning the index of the first row whose upper-cased first sort character
     * equals the given char, or -1 if none matches; for section 'B' and letters A, B, B it returns
     * 1.
     */
    public int getPositionForSection(int section) {
        for (int i = 0; i < list_family_group.size(); i++) {
            if (list_family_group.get(i).getSortLetters().toUpperCase().charAt(0) == section) {
                return i;
            }
        }
        return -1;
    }

    private void adapterNotifyDataSetChanged() {
        // Sorting must come before the notify, because convert() decides on headers by comparing
        // each row with its neighbour.
        Collections.sort(list_family_group, pinyinComparator);
        adapter.notifyDataSetChanged();
    }

    private void showEditPopWindow(){
        final DialogWindow popWindow=new DialogWindow(this);
        popWindow.setTitle("新建家庭组");
        popWindow.setInputDescText("家庭组名","");
        popWindow.setInputEditTextLength(15,-1);
        UserInfo user=UserSession.getInstance().getUserInfo();
        if(user!=null) {
            // Pre-fills the group name as the user's name plus a fixed suffix when a user session
            // exists.
            popWindow.setDefaultInputText(user.getName()+"家庭组");
        }
        //取消
        popWindow.setCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popWindow.dismiss();
                popWindow.backgroundAlpha(1f);
            }
        });
        //确定
        popWindow.setSubmitListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String inputText= popWindow.getNameContent().trim();
                // Empty or whitespace-only input keeps the dialog open and shows a toast.
                if(TextUtils.isEmpty(inputText)) {
                    ToastUtil.showLongToast("请填入家庭组名！");
                    return;
                }
                // An exact, case-sensitive match with an existing remark name also keeps the
                // dialog open.
                for (FamilyGroupData f:list_family_group) {
                    if(f.getF_RemarkName().equals(popWindow.getNameContent())){
                        ToastUtil.showLongToast("已存在相同名称的家庭组！");
                        return;
                    }
                }
                // The dialog closes only after both checks pass, just before the create request is
                // sent.
                popWindow.dismiss();
                popWindow.backgroundAlpha(1f);
                processCreateFamily(popWindow.getNameContent());
            }
        });
        popWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER,0,0);

    }

    private void processLoadFamilies(){
        // The progress dialog is dismissed first thing in both the error and the response
        // callbacks.
        showProgressDialog("处理中", null, null);
        RequestEntity requestEntity = new RequestEntity();
        String url = Contants.APIURL.GET_FAMILY_LOADFAMILIES.getUrl();
        OkHttpUtils
                .get()
                .url(url)
                .headers(requestEntity.getHeader())
                .build()
                .execute(new JsonCallBack<ResponseEntity<ArrayList<FamilyGroupData>>>() {
                    @Override public void onError(Call call, Exception e, RequestCall requestCall) {
                        dismissProgressDialog();
                        ToastUtil.showLongToast("服务器繁忙，请稍后尝试。");
                    }

                    @Override public void onResponse(ResponseEntity<ArrayList<FamilyGroupData>> responseEntity, RequestCall requestCall) {
                        dismissProgressDialog();
                        if(responseEntity.isOK()) {
                            // Contents are replaced rather than the list reference, since the
                            // adapter holds this instance.
                            list_family_group.clear();
                            list_family_group.addAll(setNameAlpha(responseEntity.getRstData()));
                            adapterNotifyDataSetChanged();
                            // An empty result hides the list and shows the empty-family text
                            // instead.
                            if(list_family_group==null||list_family_group.size()==0) {
                                mRecyclerView.setVisibility(View.GONE);
                                emptyViewLinear.setVisibility(View.VISIBLE);
                                emptyView.setText(R.string.empty_family);
                            }else {
                                mRecyclerView.setVisibility(View.VISIBLE);
                                emptyViewLinear.setVisibility(View.GONE);
                                adapter.notifyDataSetChanged();
                            }
                        }else {
                            // A response that is not OK toasts the server message and shows the
                            // empty view, hiding any rows already loaded.
                            ToastUtil.showLongToast(responseEntity.getErrorMsg());
                            mRecyclerView.setVisibility(View.GONE);
                            emptyViewLinear.setVisibility(View.VISIBLE);
                            emptyView.setText(R.string.empty_family);
                        }
                    }
                });
    }

    private void processCreateFamily(String familyName){
        showProgressDialog("处理中", null, null);
        RequestEntity requestEntity = new RequestEntity();
        requestEntity.setAuthen(true);
        String url = Contants.APIURL.POST_FAMILY_CREATEFAMILY.getUrl();
        // The group name is substituted into the {f_name} placeholder of the URL, and an empty
        // string is posted as the body.
        url = url.replace("{f_name}", familyName);
        OkHttpUtils
                .postString()
                .url(url)
                .headers(requestEntity.getHeader())
                .content("")
                .build()
                .execute(new JsonCallBack<ResponseEntity<FamilyGroupData>>() {
                    @Override public void onError(Call call, Exception e, RequestCall requestCall) {
                        dismissProgressDialog();
                        ToastUtil.showLongToast("服务器繁忙，请稍后尝试。");
                    }

                    @Override public void onResponse(ResponseEntity<FamilyGroupData> responseEntity, RequestCall requestCall) {
                        dismissProgressDialog();
                        if(responseEntity.isOK()) {
                            // The created group is tagged with its sort letter the same way
                            // setNameAlpha does, appended, and then re-sorted into place. The list
                            // is shown because it now has at least one row.
                            FamilyGroupData familyGroupData= responseEntity.getRstData();
                            //汉字转换成拼音
                            String pinyin = characterParser.getSelling(familyGroupData.getF_RemarkName());
                            //获取汉字的首字母
                            String sortLetters = characterParser.getAlpha(pinyin);
                            familyGroupData.setSortLetters(sortLetters);

                            list_family_group.add(familyGroupData);
                            mRecyclerView.setVisibility(View.VISIBLE);
                            emptyViewLinear.setVisibility(View.GONE);
                            adapterNotifyDataSetChanged();
                        }else {
                            ToastUtil.showLongToast(responseEntity.getErrorMsg());
                        }
                    }
                });
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                if(data!=null){
                    // The extra's value chooses the action: an empty string means no change,
                    // "remove" deletes the tapped row, and any other value is taken as the group's
                    // new name.
                    String isUpdate=data.getStringExtra("isUpdate");
                    if(isUpdate.equals("")){
                        return;
                    }
                    if(isUpdate.equals("remove")) {
                        // Removes by the remembered index, which matches the tapped group as long
                        // as the list was not re-sorted in between.
                        list_family_group.remove(selectPosition);
                        selectPosition=0;
                        if(list_family_group==null||list_family_group.size()==0) {
                            mRecyclerView.setVisibility(View.INVISIBLE);
                            emptyViewLinear.setVisibility(View.VISIBLE);
                            emptyView.setText(R.string.empty_family);
                        }else {
                            mRecyclerView.setVisibility(View.VISIBLE);
                            emptyViewLinear.setVisibility(View.INVISIBLE);
                            // No re-sort is needed after a removal, because the remaining rows
                            // keep their relative order.
                            adapter.notifyDataSetChanged();
                        }
                    }
                    else{
                        list_family_group.get(selectPosition).setF_RemarkName(isUpdate);
                        // A rename recomputes the sort letter from the new name's pinyin and
                        // re-sorts, since the row may move to a different section.
                        list_family_group.get(selectPosition).setSortLetters(characterParser.getAlpha(characterParser.getSelling(isUpdate)));
                        adapterNotifyDataSetChanged();
                        selectPosition=0;
                    }
                }
            }
        }
    }
}
