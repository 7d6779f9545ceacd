/*
 * Shows the user's saved common phrases, each a title and a content, loaded from the server, and
 * lets the user pick one, edit it, add one or delete one. The activity owns `wordsList`, which is
 * also the adapter's data, and every change edits that same instance in place. Deleting removes
 * the entry first, then posts the whole remaining list, and puts the entry back at its old index
 * if the post fails. Adding and editing happen in `CommonLanguageTempletActivity`, which gets a
 * copy of the list, posts it itself and hands the changed entry back through `onActivityResult`.
 */
package com.ralbedor.healthserviceresident.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.ralbedor.healthserviceresident.comm.Contants;
import com.ralbedor.healthserviceresident.http.JsonCallBack;
import com.ralbedor.healthserviceresident.http.RequestEntity;
import com.ralbedor.healthserviceresident.http.ResponseEntity;
import com.ralbedor.healthserviceresident.recyclerviewbaseadapter.CommonAdapter;
import com.ralbedor.healthserviceresident.recyclerviewbaseadapter.MultiItemTypeAdapter;
import com.ralbedor.healthserviceresident.recyclerviewbaseadapter.ViewHolder;
import com.ralbedor.healthserviceresident.utils.ToastUtil;
import com.ralbedor.healthserviceresident.vo.CommonWords;
import com.ralbedor.healthserviceresident.widget.popwindow.ItemChooseWindow;
import com.ralbedor.healthserviceresident.widget.recycleviewitemdivider.RecycleViewDivider;

import java.util.ArrayList;

import okhttp3.Call;

public class CommonLanguageActivity extends BaseCompatActivity {

    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;
    @BindView(R.id.empty_view)
    TextView emptyView;
    @BindView(R.id.empty_view_linear)
    LinearLayout emptyViewLinear;

    /**
     * Backing list of the adapter: it is cleared, added to and removed from in place, never
     * reassigned, so the adapter keeps showing this same instance.
     */
    private ArrayList<CommonWords> wordsList = new ArrayList<>();
    private CommonAdapter adapter;
    /**
     * Read from the launching intent; when true, a tap returns the phrase to the caller instead of
     * opening it for editing.
     */
    private boolean querryItem = false;
    /**
     * Holds the entry deleted before the update request, so that the request callbacks can
     * reinsert it if the request fails.
     */
    private CommonWords removedWord;
    /**
     * Index of the entry sent for editing, used in `onActivityResult` to replace that entry; -1
     * means nothing is being edited.
     */
    private static int curPosition = -1;
    public static final String EXTRA_KEY_QUERRY_ITEM = "extra_key_querry_Item"; //询问是否需要返回query返回值给调用者
    /**
     * These request codes tell apart the two kinds of result handled in `onActivityResult`.
     */
    public static final int CREATE_TEMPLET = 101;
    public static final int EDIT_TEMPLET = 102;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_language);

        ButterKnife.bind(this);
        setToolBar(R.id.toolbar, true);
        toolbarTitle.setText(R.string.common_language);
        ivRight.setVisibility(View.VISIBLE);

        // Must run before any item click, because the click handler branches on `querryItem`.
        parseIntent();

        ivRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CommonLanguageActivity.this, CommonLanguageTempletActivity.class);
                // The whole list is passed so that the templet screen can post the full list with
                // the new entry already inserted.
                intent.putExtra("datas", wordsList);
                startActivityForResult(intent, CREATE_TEMPLET);
            }
        });

        emptyView.setText(R.string.empty_common_language);

        // The adapter has to exist before loading starts, because the load callback calls
        // `adapter.notifyDataSetChanged()`.
        initAdapter();
        LoadWords();
    }

    private void parseIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            querryItem = intent.getBooleanExtra(EXTRA_KEY_QUERRY_ITEM, false);
        }
    }

    private void initAdapter() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.VERTICAL));
        adapter = new CommonAdapter<CommonWords>(this, R.layout.listitem_common_language, wordsList) {
            @Override
            protected void convert(ViewHolder holder, CommonWords words, int position) {
                holder.setText(R.id.tv_title, words.getTitle());
                holder.setText(R.id.tv_content, words.getContent());
            }
        };

        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                if (wordsList != null) {
                    CommonWords words = wordsList.get(position);
                    // Picking mode: only the content text is returned, under
                    // "word_content_extra_key", with RESULT_OK, and the screen closes.
                    if (querryItem) { //直接返回
                        Intent intent = new Intent();
                        intent.putExtra("word_content_extra_key", words.getContent());
                        CommonLanguageActivity.this.setResult(RESULT_OK, intent);
                        finish();
                    } else {
                        // Edit mode: the index is both saved here and sent as "itemIndex"; the
                        // templet screen edits that slot of its copy, and this screen replaces the
                        // same slot when the result comes back.
                        curPosition = position;
                        Intent intent = new Intent(CommonLanguageActivity.this, CommonLanguageTempletActivity.class);
                        intent.putExtra("itemIndex", position);
                        intent.putExtra("datas", wordsList);
                        startActivityForResult(intent, EDIT_TEMPLET);
                    }
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, final int position) {
                ShowItemChooseDialog(position);
                return true;
            }
        });

        mRecyclerView.setAdapter(adapter);
    }

    private void ShowItemChooseDialog(final int position) {
        final ItemChooseWindow popWindow = new ItemChooseWindow(this);
        // Only the second menu item, the delete action, is shown; the first is hidden and given
        // empty text.
        popWindow.setItemVisible(false, true);
        popWindow.setItemText("", "删除该条常用语");
        popWindow.setSecondClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popWindow.dismiss();
                popWindow.backgroundAlpha(1.0f);

                // The entry is removed before posting, so the request body already lacks it. For
                // example, deleting index 1 from [A, B, C] posts [A, C], and if the post fails B
                // is put back at index 1.
                removedWord = wordsList.remove(position);
                UpdateWords(position);
            }
        });

        popWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    private void UpdateWords(final int position) {
        showProgressDialog("请稍候", null, null);
        RequestEntity<ArrayList<CommonWords>> entity = new RequestEntity<>();
        // The request is authenticated and carries the entire remaining list, not just the deleted
        // entry.
        entity.setAuthen(true);
        entity.setReqData(wordsList);
        OkHttpUtils.postString()
                .url(Contants.APIURL.POST_CHATS_UPDATEWORDS.getUrl())
                .headers(entity.getHeader())
                .content(entity.getBody())
                .build()
                .execute(new JsonCallBack<ResponseEntity<String>>() {
                    @Override
                    public void onError(Call call, Exception e, RequestCall requestCall) {
                        dismissProgressDialog();
                        wordsList.add(position, removedWord);
                        ToastUtil.showLongToast("服务器繁忙，请稍后尝试。");
                    }

                    @Override
                    public void onResponse(ResponseEntity<String> response, RequestCall requestCall) {
                        dismissProgressDialog();
                        if (response.isOK()) {
                            // The removal is signalled only after the server accepts it. Rows
                            // after the removed one are then rebound, because their positions have
                            // shifted. For example, with three items and index 2 deleted, the size
                            // becomes 2, which equals the position, so there is nothing after it
                            // to refresh.
                            adapter.notifyItemRemoved(position);
                            if(position != wordsList.size()){
                                adapter.notifyItemRangeChanged(position, wordsList.size() - position);
                            }
                            // Deleting the last entry switches the screen to the empty-state
                            // views.
                            if (wordsList == null || wordsList.size() == 0) {
                                mRecyclerView.setVisibility(View.INVISIBLE);
                                emptyView.setVisibility(View.VISIBLE);
                                emptyViewLinear.setVisibility(View.VISIBLE);
                            }
                        } else {
                            wordsList.add(position, removedWord);
                            ToastUtil.showLongToast(response.getErrorMsg());
                        }
                    }
                });
    }

    private void LoadWords() {
        showProgressDialog("加载中", null, null);
        // This entry is used only for its headers, since the GET has no body; `setAuthen` is not
        // called here, unlike the update requests.
        RequestEntity entity = new RequestEntity<>();
        OkHttpUtils.get()
                .url(Contants.APIURL.GET_CHATS_LOADWORDS.getUrl())
                .headers(entity.getHeader())
                .build()
                .execute(new JsonCallBack<ResponseEntity<ArrayList<CommonWords>>>() {
                    @Override
                    public void onError(Call call, Exception e, RequestCall requestCall) {
                        dismissProgressDialog();
                        ToastUtil.showLongToast("服务器繁忙，请稍后尝试。");
                    }

                    @Override
                    public void onResponse(ResponseEntity<ArrayList<CommonWords>> response, RequestCall requestCall) {
                        dismissProgressDialog();
                        if (response.isOK()) {
                            // The list is cleared only on a successful response, so a failed load
                            // leaves the current rows untouched.
                            wordsList.clear();
                            if (response != null && response.getRstData() != null) {
                                wordsList.addAll(response.getRstData());
                            }
                            // A success with null data leaves the list empty, and the empty state
                            // is shown.
                            if (wordsList == null || wordsList.size() == 0) {
                                mRecyclerView.setVisibility(View.INVISIBLE);
                                emptyView.setVisibility(View.VISIBLE);
                                emptyViewLinear.setVisibility(View.VISIBLE);
                            } else {
                                mRecyclerView.setVisibility(View.VISIBLE);
                                emptyView.setVisibility(View.INVISIBLE);
                                emptyViewLinear.setVisibility(View.INVISIBLE);
                                adapter.notifyDataSetChanged();
                            }
                        } else {
                            // On failure, the server's error code and message are both shown in
                            // the toast.
                            ToastUtil.showLongToast("code=" + response.getErrorCode() + ", msg=" + response.getErrorMsg());
                        }
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The templet screen's `returnCallBack` always sets RESULT_OK and reports success in the
        // "isOK" extra, so the outcome comes from that extra rather than from `resultCode`.
        boolean isOK = data.getBooleanExtra("isOK", false);
        if (requestCode == CREATE_TEMPLET) {
            if (isOK) {
                CommonWords addData = (CommonWords)data.getSerializableExtra("addData");
                if(addData != null){
                    // A new entry goes in at index 0, matching where the templet screen inserted
                    // it in the list it posted.
                    adapter.addItem(addData, 0);
                    mRecyclerView.setVisibility(View.VISIBLE);
                    emptyViewLinear.setVisibility(View.INVISIBLE);
                }
            }
        } else if (requestCode == EDIT_TEMPLET) {
            if (isOK) {
                CommonWords editData = (CommonWords)data.getSerializableExtra("editData");
                if(editData != null && curPosition != -1){
                    // The edited entry replaces the old one at the same index, keeping the order
                    // that was posted to the server.
                    wordsList.remove(curPosition);
                    wordsList.add(curPosition, editData);
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }
}
