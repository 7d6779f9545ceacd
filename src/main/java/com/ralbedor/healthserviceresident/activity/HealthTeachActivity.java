/*
 * Lists stored health-teaching notices from MyNotificationManager in a RecyclerView, loading them
 * in pages of LIMIT records. getHealthNotification queries a page at offset index and parses each
 * record's JSON content through makeBaseMessages. It marks unread records read and inserts the
 * page at the top of msgList, so each pull-to-refresh brings in the next page above what is shown.
 * index counts records taken from the store and is kept in step by page loads, live arrivals and
 * deletions, so the next offset skips rows already on screen. While the activity is resumed, an
 * observer appends incoming notices. A long press offers deletion through a popup.
 */
package com.ralbedor.healthserviceresident.activity;

import android.app.NotificationManager;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.ralbedor.beichen.healthserviceresident.R;
import com.ralbedor.healthserviceresident.notification.MyNotificationManager;
import com.ralbedor.healthserviceresident.po.MyNotification;
import com.ralbedor.healthserviceresident.recyclerviewbaseadapter.CommonAdapter;
import com.ralbedor.healthserviceresident.recyclerviewbaseadapter.MultiItemTypeAdapter;
import com.ralbedor.healthserviceresident.recyclerviewbaseadapter.ViewHolder;
import com.ralbedor.healthserviceresident.utils.GlideUtil;
import com.ralbedor.healthserviceresident.utils.ToastUtil;
import com.ralbedor.healthserviceresident.vo.NotificationMessage;
import com.ralbedor.healthserviceresident.widget.popwindow.ItemChooseWindow;
import com.netease.nimlib.sdk.Observer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 健康宣教
 */
public class HealthTeachActivity extends BaseCompatActivity
        implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * A pull gesture does not reload; onRefresh fetches the next page at the current index and
     * prepends it.
     */
    @BindView(R.id.swipe_refresh_widget)
    SwipeRefreshLayout refreshLayout = null;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;

    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;
    @BindView(R.id.empty_view)
    TextView emptyView;
    @BindView(R.id.empty_view_linear)
    LinearLayout emptyViewLinear;

    /**
     * Renders msgList itself, so every change to msgList below is followed by
     * notifyDataSetChanged.
     */
    private CommonAdapter adapter;
    /**
     * Fetched pages are inserted at position 0 and live notices appended at the end, so adapter
     * positions equal indexes into this list.
     */
    private List<NotificationMessage<Map<String, Object>>> msgList = new ArrayList<>();

    private Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    /**
     * Offset of the next store query. It grows by the size of each fetched page and by one per
     * live notice, and shrinks by one per deletion.
     */
    private int index = 0;
    private final int LIMIT = 20;
    private NotificationManager notificationManager = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_health_teach);
        ButterKnife.bind(this);
        setToolBar(R.id.toolbar, true);
        toolbarTitle.setText(R.string.healthteach_title);
        // Kept for cancel calls in onResume and the observer.
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        initAdapter();
        // First load uses offset 0, which getHealthNotification treats as the initial page and
        // scrolls to its last row.
        getHealthNotification(index, LIMIT);
    }


    private void initAdapter() {
        refreshLayout.setOnRefreshListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CommonAdapter<NotificationMessage<Map<String, Object>>>(HealthTeachActivity.this, R.layout.listitem_healthteach_new, msgList) {
            @Override
            protected void convert(ViewHolder holder, NotificationMessage<Map<String, Object>> notificationMessage, int position) {
                // Title, Date, Summary and ImgUrl must all be present in params; a missing key
                // makes toString be called on null.
                holder.setText(R.id.tv_title, notificationMessage.getParams().get("Title").toString());
                holder.setText(R.id.tv_time, notificationMessage.getParams().get("Date").toString());
                holder.setText(R.id.tv_introduce, notificationMessage.getParams().get("Summary").toString());
                ImageView imageView = (ImageView) holder.getView(R.id.iv_healthteach);
                GlideUtil.load(R.drawable.health_teach_loading, R.drawable.health_teach_error, notificationMessage.getParams().get("ImgUrl").toString(), imageView);
            }
        };
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // position indexes msgList directly, relying on the adapter showing that list in
                // order.
                NotificationMessage<Map<String, Object>> notificationMessage = msgList.get(position);
                String htmlUrl = notificationMessage.getParams().get("url").toString();
                String title = notificationMessage.getParams().get("Title").toString();
                String summary = notificationMessage.getParams().get("Summary").toString();
                String imgUrl = notificationMessage.getParams().get("ImgUrl").toString();
                H5WebViewActivity.start(HealthTeachActivity.this, title, htmlUrl, summary, htmlUrl, imgUrl);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Returning true reports the long press as handled.
                ShowItemChooseDialog(position);
                return true;
            }
        });
        mRecyclerView.setAdapter(adapter);
    }

    private void ShowItemChooseDialog(final int position) {
        final ItemChooseWindow popWindow = new ItemChooseWindow(this);
        // Only the second popup item is shown, labelled with the delete text. Its click closes the
        // popup, restores background alpha to 1, then deletes the row at the captured position.
        popWindow.setItemVisible(false, true);
        popWindow.setItemText("", "删除");
        popWindow.setSecondClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                popWindow.dismiss();
                popWindow.backgroundAlpha(1);
                deleteMessage(position);
            }
        });
        popWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    private void deleteMessage(int index) {
        NotificationMessage<Map<String, Object>> notificationMessage = msgList.get(index);
        boolean isLastItem = false;
        // Only the bottom row is compared with the latest stored health notice. When their ids
        // match, a null last-notification event is published after the deletion.
        if (msgList.size() - 1 == index) { //是最后一项
            MyNotification notification = MyNotificationManager.getInstance().queryLastestHealthNotice();
            if (notification != null) {
                if (notification.getId() == notificationMessage.getNotification().getId()) {
                    isLastItem = true;
                }
            }
        }

        // With no stored notification nothing is removed. Otherwise the store record, the list
        // entry and index all drop together, so later offsets stay aligned with what is displayed.
        if (notificationMessage.getNotification() != null) {
            MyNotificationManager.getInstance().delete(notificationMessage.getNotification());
            msgList.remove(notificationMessage);
            adapter.notifyDataSetChanged();
            this.index--;
        }
        if (isLastItem)
            MyNotificationManager.getInstance().publishLastHealthNotificationEvent(null);
    }

    @Override
    public void onRefresh() {
        // Shows the spinner during the load; it is turned off at the end of the non-empty branch
        // of getHealthNotification.
        refreshLayout.setRefreshing(true);
        getHealthNotification(index, LIMIT);
    }


    /**
     * Loads limit records from offset and reconciles the view. The empty state is shown only when
     * nothing is listed yet and this page produced no messages. Otherwise the list stays visible
     * and the page, if any, is prepended.
     */
    private void getHealthNotification(int offset, final int limit) {
        List<Long> unReadLIst = new ArrayList<>();
        List<MyNotification> list = MyNotificationManager.getInstance().queryHealthNotice(offset, limit);
        List<NotificationMessage<Map<String, Object>>> noticeList = makeBaseMessages(list, unReadLIst);
        if (msgList.size() == 0 && (noticeList == null || noticeList.size() == 0)) {
            refreshLayout.setVisibility(View.GONE);
            emptyViewLinear.setVisibility(View.VISIBLE);
            emptyView.setText(R.string.empty_health_teach);
        } else {
            refreshLayout.setVisibility(View.VISIBLE);
            emptyViewLinear.setVisibility(View.GONE);
            // makeBaseMessages returns null only for a null or empty page, so the "no more" toast
            // means the store had nothing left at this offset.
            if (noticeList != null) {
                msgList.addAll(0, noticeList);
                adapter.notifyDataSetChanged();
                // index has not yet been advanced here, so only the first load (offset 0) scrolls
                // down to the last row.
                if (index == 0)
                    mRecyclerView.scrollToPosition(adapter.getItemCount() - 1);
            } else {
                ToastUtil.showToast("没有更多健康宣教了", Toast.LENGTH_SHORT);
            }

            // Advances by the number of records fetched, not by the number shown. Records that
            // failed to parse or were deleted for lacking a type still count, so they are not
            // fetched again.
            if (list != null) {
                index += list.size();
            }

            // makeBaseMessages already flipped these records to read in memory; their ids are
            // persisted here in one batch call.
            if (!unReadLIst.isEmpty()) {
                MyNotificationManager.getInstance().updataHealthReadProperty(unReadLIst);
            }
            refreshLayout.setRefreshing(false);
        }
    }

    /**
     * Returns null for null or empty data, otherwise a list that may be empty. Records are walked
     * from last to first, so fetched records [A, B, C] produce messages in the order C, B, A.
     */
    private List<NotificationMessage<Map<String, Object>>> makeBaseMessages(List<MyNotification> data, List<Long> idList) {
        List<NotificationMessage<Map<String, Object>>> messages = null;
        if (data != null && !data.isEmpty()) {
            messages = new ArrayList<>();
            for (int i = data.size() - 1; i >= 0; i--) {
                MyNotification ln = data.get(i);
                // Done before parsing, so a record's id is queued for the read update even if its
                // content then fails to parse.
                if (!ln.getRead()) {
                    ln.setRead(true);
                    idList.add(ln.getId());
                }
                try {
                    NotificationMessage<Map<String, Object>> baseMessageVO = gson.fromJson(ln.getContent(),
                            new TypeToken<NotificationMessage<Map<String, Object>>>() {
                            }.getType());
                    // Content that parses but has no type is removed from the store rather than
                    // shown. Any parse exception, including a null parse result, is swallowed and
                    // that record is skipped.
                    if (baseMessageVO.getType() != null) {
                        baseMessageVO.setNotification(ln);
                        messages.add(baseMessageVO);
                    } else {
                        MyNotificationManager.getInstance().delete(ln);
                    }
                } catch (Exception e) {

                }
            }
        }
        return messages;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clears the system notification with id 100 each time the screen comes to the foreground;
        // the observer does the same on each health notice.
        notificationManager.cancel(100);
        // Live notices are received only between onResume and onPause; onPause unregisters this
        // same observer instance.
        registerCustomNotificationObserver(true);
    }

    @Override
    public void onPause() {
        super.onPause();
        registerCustomNotificationObserver(false);
    }

    private void registerCustomNotificationObserver(boolean register) {
        MyNotificationManager.getInstance().registerMyNotificationObserver(customNotificationObserver, register);
    }

    private Observer<MyNotification> customNotificationObserver = new Observer<MyNotification>() {
        @Override
        public void onEvent(MyNotification notification) {
            // Only notifications tagged 101 are handled; any other tag is ignored entirely.
            if (notification.getTag() == 101) {
                NotificationMessage<Map<String, Object>> notificationMessage = makeBaseMessage(notification);
                if (notificationMessage != null) {
                    // Appended at the bottom, and index is incremented so the next page query does
                    // not fetch this record again.
                    msgList.add(notificationMessage);
                    adapter.notifyDataSetChanged();
                    index++;
                    // Unlike page loads, a live notice's read flag is saved right away and an
                    // unread-count event is published.
                    if (!notification.getRead()) {
                        notification.setRead(true);
                        MyNotificationManager.getInstance().update(notification);
                        MyNotificationManager.getInstance().publishHealthUnreadEvent();
                    }
                }
                notificationManager.cancel(100);
            }
        }
    };

    /**
     * Parses a single record. Unlike makeBaseMessages, it neither checks the type nor touches the
     * read flag. It returns null for a null record, for content that fails to parse, or for a null
     * parse result, where setNotification throws and is caught.
     */
    private NotificationMessage<Map<String, Object>> makeBaseMessage(MyNotification ln) {
        NotificationMessage<Map<String, Object>> notificationMessage = null;
        if (ln != null) {
            try {
                notificationMessage = gson.fromJson(ln.getContent(),
                        new TypeToken<NotificationMessage<Map<String, Object>>>() {
                        }.getType());
                notificationMessage.setNotification(ln);
            } catch (Exception e) {

            }
        }
        return notificationMessage;
    }
}
