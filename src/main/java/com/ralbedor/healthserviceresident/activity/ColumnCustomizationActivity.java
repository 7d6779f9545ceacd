/*
 * Shows the user's chosen columns and the remaining available columns as two non-scrolling
 * three-column grids, lets the user move columns between them by tapping, and saves the chosen
 * list to the server. The caller passes the current columns and a selected index. onCreate builds
 * both grids, then fetches every column and fills the lower grid with those whose id is not
 * already chosen. Tapping the upper grid moves an item down and shifts the selected index; the
 * edit button posts the upper list, and on success returns it with the index as the activity
 * result.
 */
package com.ralbedor.healthserviceresident.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.hacker.okhttputil.OkHttpUtils;
import com.hacker.okhttputil.request.RequestCall;
import com.ralbedor.beichen.healthserviceresident.R;
import com.ralbedor.healthserviceresident.adapter.RecyclerAdapter;
import com.ralbedor.healthserviceresident.comm.Contants;
import com.ralbedor.healthserviceresident.comm.UserSession;
import com.ralbedor.healthserviceresident.http.JsonCallBack;
import com.ralbedor.healthserviceresident.http.RequestEntity;
import com.ralbedor.healthserviceresident.http.ResponseEntity;
import com.ralbedor.healthserviceresident.utils.ToastUtil;
import com.ralbedor.healthserviceresident.vo.ArticleBean;
import com.ralbedor.healthserviceresident.vo.UpdateCustomBean;
import com.ralbedor.healthserviceresident.widget.MyItemTouchCallback;
import com.ralbedor.healthserviceresident.widget.recycleviewitemdivider.GridSpacingItemDecoration;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 栏目定制
 */
public class ColumnCustomizationActivity extends BaseCompatActivity implements MyItemTouchCallback.OnDragListener {

    /**
     * Result extra keys the caller reads after a successful save: the chosen column list and the
     * selected index.
     */
    public static String SELECT_COLUMN = "SELECT_COLUMN";
    public static String SELECT_COLUMN_INDEX ="SELECT_COLUMN_INDEX";
    /**
     * Request extra keys written by startForResult and read back in onCreate.
     */
    private static String SELECT_PARAM = "select_column";
    private static String SELECT_PARAM_LIST = "select_column_list";
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.recyclerview_already)
    RecyclerView recyclerviewAlready;
    @BindView(R.id.recyclerview_recommend)
    RecyclerView recyclerviewRecommend;
    @BindView(R.id.back)
    ImageView ivBack;
    @BindView(R.id.tv_edit)
    TextView tvEdit;

    /**
     * Chosen columns backing the upper grid; their order is the order that gets saved and
     * returned.
     */
    private List<ArticleBean> articleBeanList = new ArrayList<>();
    /**
     * Columns not yet chosen, backing the lower grid; rebuilt from the server list in
     * getListArticleMainClass.
     */
    private List<ArticleBean> articleBeanList2 = new ArrayList<>();
    private RecyclerAdapter adapterAlready;
    private RecyclerAdapter adapterAll;
    /**
     * Index of the highlighted column in the upper grid, kept in step with removals so it stays
     * inside the list.
     */
    private int selectPosition = 0;

    /**
     * Launch helper that packs the selected index and column list under the request keys, so
     * results arrive in the caller's onActivityResult with requestCode.
     */
    public static void startForResult(Activity activity, int selectPosition, ArrayList<ArticleBean> columnList, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(activity, ColumnCustomizationActivity.class);
        intent.putExtra(SELECT_PARAM, selectPosition);
        intent.putExtra(SELECT_PARAM_LIST, columnList);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_column_customization);
        ButterKnife.bind(this);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ColumnCustomizationActivity.this.finish();
            }
        });

        Intent intent = getIntent();
        // Without the extras the defaults apply: index 0 and, through the null check below, an
        // empty list.
        if(null != intent){
            selectPosition = intent.getIntExtra(SELECT_PARAM, 0);
            articleBeanList = (List<ArticleBean>) intent.getSerializableExtra(SELECT_PARAM_LIST);
        }

        // getSerializableExtra yields null when the list extra is absent; an empty list keeps the
        // adapter and the id filter from hitting null.
        if (articleBeanList == null) {
            articleBeanList = new ArrayList<>();
        }

        // The grids are built after the extras are read so the upper adapter is created with the
        // received list and index, and before the fetch because its callback notifies adapterAll.
        setUpRecyclerviewAlready();

        setUpRecyclerviewRecommend();

        getListArticleMainClass();

        tvEdit.setVisibility(View.VISIBLE);
        tvEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The guard skips the save if the upper adapter was never created.
                if (adapterAlready != null) {
                    UpdateCustom();
                }
            }
        });
    }

    /**
     * The upper grid gets the selected index so it can mark that column; its drag callback reports
     * back through onFinishDrag.
     */
    private void setUpRecyclerviewAlready() {
        adapterAlready = new RecyclerAdapter(R.layout.drag_item_layout, articleBeanList, false, this, selectPosition);
        recyclerviewAlready.setHasFixedSize(true);
        recyclerviewAlready.setAdapter(adapterAlready);
        recyclerviewAlready.setNestedScrollingEnabled(false);
        // Vertical scrolling is turned off, and nested scrolling too above, so the grid does not
        // scroll itself.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(ColumnCustomizationActivity.this, 3) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        recyclerviewAlready.setLayoutManager(gridLayoutManager);
        recyclerviewAlready.addItemDecoration(new GridSpacingItemDecoration(3, 10, true));
        // Item dragging is handled by MyItemTouchCallback wrapped around the adapter; this
        // activity is its drag listener.
        ItemTouchHelper itemTouchHelper =
                new ItemTouchHelper(new MyItemTouchCallback(adapterAlready).setOnDragListener(this));
        itemTouchHelper.attachToRecyclerView(recyclerviewAlready);

        adapterAlready.setmAdapterInterface(new RecyclerAdapter.adapterInterface() {
            @Override
            public void itemViewClick(int position) {
                // 删除，不能删除第一条
                if (position == 0) {
                    return ;
                }

                // Any out-of-range position is caught and printed, leaving both lists as they were
                // at the failing step.
                try {
                    // The removed column is appended to the lower grid first, then taken out of
                    // the upper list below.
                    articleBeanList2.add(articleBeanList.get(position));
                    adapterAll.notifyDataSetChanged();

                    // Example: five columns with selectPosition 3; removing position 1 makes it 2.
                    // With selectPosition 4, the last index, removing position 2 makes it 3. With
                    // selectPosition 1, removing position 3 leaves it at 1. The clamp keeps the
                    // index from going below 0.
                    if (position < selectPosition || selectPosition == articleBeanList.size() - 1) {
                        selectPosition -- ;

                        if (selectPosition <= 0) {
                            selectPosition = 0;
                        }
                    }
                    // Removal comes after the index check because that check compares against the
                    // size before removal.
                    articleBeanList.remove(position);
                    adapterAlready.setSelectPosition(selectPosition);
                    adapterAlready.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void imageViewClick() {

            }
        });
    }

    /**
     * The lower grid mirrors the upper one in layout and dragging, but is created with -1 in place
     * of a selected index.
     */
    private void setUpRecyclerviewRecommend() {
        adapterAll = new RecyclerAdapter(R.layout.drag_item_layout, articleBeanList2, false, ColumnCustomizationActivity.this, -1);
        recyclerviewRecommend.setHasFixedSize(true);
        recyclerviewRecommend.setAdapter(adapterAll);
        recyclerviewRecommend.setNestedScrollingEnabled(false);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(ColumnCustomizationActivity.this, 3) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        recyclerviewRecommend.setLayoutManager(gridLayoutManager);
        recyclerviewRecommend.addItemDecoration(new GridSpacingItemDecoration(3, 10, true));
        ItemTouchHelper itemTouchHelper =
                new ItemTouchHelper(new MyItemTouchCallback(adapterAll).setOnDragListener(this));
        itemTouchHelper.attachToRecyclerView(recyclerviewRecommend);

        adapterAll.setmAdapterInterface(new RecyclerAdapter.adapterInterface() {
            @Override
            public void itemViewClick(int position) {
               // 添加
               if (tvEdit.getVisibility() == View.VISIBLE) {
                   try {
                       // The column is appended at the end of the chosen list, then removed from
                       // this list by the same position.
                       articleBeanList.add(articleBeanList2.get(position));
                       adapterAlready.notifyDataSetChanged();

                       articleBeanList2.remove(position);
                       adapterAll.notifyDataSetChanged();
                   } catch (Exception e) {
                       e.printStackTrace();
                   }
               }
            }

            @Override
            public void imageViewClick() {
            }
        });
    }



    public void getListArticleMainClass() {
        // Loads every column and keeps only those whose id matches no chosen column, so no column
        // appears in both grids.
        String urlStr = Contants.APIURL.GET_LISTARTICLEMAINCLASS.getUrl();
        RequestEntity requestEntity = new RequestEntity();
        OkHttpUtils
                .get()
                .url(urlStr)
                .headers(requestEntity.getHeader())
                .build()
                .execute(new JsonCallBack<ResponseEntity<ArrayList<ArticleBean>>>() {
                    @Override
                    public void onError(Call call, Exception e, RequestCall requestCall) {
                        ToastUtil.showLongToast("网络异常，请稍后尝试");
                    }

                    @Override
                    public void onResponse(ResponseEntity<ArrayList<ArticleBean>> response, RequestCall requestCall) {
                        if (response.isOK()) {
                            // Cleared first so a repeated fetch replaces the lower list instead of
                            // appending duplicates.
                            articleBeanList2.clear();
                            for (ArticleBean bean : response.getRstData()) {
                                boolean isExist = false;
                                // Linear scan of the chosen list for each server column; ids are
                                // compared with equals, not by reference.
                                for (ArticleBean contact : articleBeanList) {
                                    if (bean.getId().equals(contact.getId())) {
                                        isExist = true;
                                    }
                                }
                                if (!isExist) {
                                    articleBeanList2.add(bean);
                                }
                            }
                            adapterAll.notifyDataSetChanged();
                        } else {
                            ToastUtil.showLongToast(response.getErrorMsg());
                        }
                    }
                });
    }

    /**
     * 栏目定制保存
     */
    private void UpdateCustom() {
        showProgressDialog("请稍候", null, null);
        // One save entry per chosen column in its current order, each carrying the column name,
        // SN, id and the logged-in user's UID as text.
        ArrayList<UpdateCustomBean> updateCustomBeen = new ArrayList<>();
        for(ArticleBean bean : articleBeanList){
            UpdateCustomBean updateCustomBean = new UpdateCustomBean();
            updateCustomBean.setName(bean.getName());
            updateCustomBean.setSN(bean.getSN());
            updateCustomBean.setCitizenId(UserSession.getInstance().getUserInfo().getUID()+"");
            updateCustomBean.setClassId(bean.getId());
            updateCustomBeen.add(updateCustomBean);
        }
        String urlStr = Contants.APIURL.GET_UPDATECUSTOM.getUrl();
        RequestEntity requestEntity = new RequestEntity();
        requestEntity.setReqData(updateCustomBeen);
        OkHttpUtils
                .postString()
                .url(urlStr)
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
                    public void onResponse(ResponseEntity<String> responseEntity, RequestCall requestCall) {
                        dismissProgressDialog();
                        if (responseEntity.isOK()) {
                            // The index is read back from the adapter rather than the field, so
                            // the returned index is whatever the adapter holds at save time.
                            selectPosition = adapterAlready.getSelectPosition();
                            Intent intent = new Intent();
                            // The chosen list is returned as a Serializable extra under
                            // SELECT_COLUMN, and the index under SELECT_COLUMN_INDEX.
                            intent.putExtra(SELECT_COLUMN, (Serializable) articleBeanList);
                            intent.putExtra(SELECT_COLUMN_INDEX, selectPosition);
                            setResult(RESULT_OK, intent);
                            finish();
                        } else {
                            ToastUtil.showLongToast(responseEntity.getErrorMsg());
                        }
                    }
                });
    }

    @Override
    public void onFinishDrag() {

    }

    /**
     * Back first leaves edit mode if the upper grid is showing its images, hiding the edit button
     * and consuming the key; otherwise default handling applies.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (adapterAlready.isShowImage()) {
                    adapterAlready.doEditMode(recyclerviewAlready, false);
                    tvEdit.setVisibility(View.INVISIBLE);
                    return true;
                }
                return super.onKeyDown(keyCode, event);
        }
        return super.onKeyDown(keyCode, event);
    }
}
