/*
 * Drives the LoadingFooter of a list whose adapter must be a HeaderAndFooterRecyclerViewAdapter;
 * any other adapter fails the cast. The paged variant creates the footer when first needed and
 * scrolls to it. The two-argument variant only updates an existing footer, and the getter reports
 * Normal when there is none.
 */
package com.ralbedor.healthserviceresident.recyclerviewloadmore;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 读取/设置 RecyclerView（适配器为 HeaderAndFooterRecyclerViewAdapter）底部 LoadingFooter 的状态
 */
public class RecyclerViewStateUtils {

    /**
     * 设置底部状态，没有底部时创建一个；数据不足一页时不加底部
     */
    public static void setFooterViewState(Activity instance, RecyclerView recyclerView, int pageSize,
                                          LoadingFooter.State state, View.OnClickListener errorListener) {
        HeaderAndFooterRecyclerViewAdapter adapter = (HeaderAndFooterRecyclerViewAdapter) recyclerView.getAdapter();
        // A first page shorter than pageSize means nothing more to load: with 7 items and pageSize
        // 10 this returns without adding or changing a footer.
        if (adapter.getInnerAdapter().getItemCount() < pageSize) {
            return;
        }
        LoadingFooter footer = (LoadingFooter) adapter.getFooterView();
        if (footer == null) {
            footer = new LoadingFooter(instance);
            adapter.setFooterView(footer);
        }
        footer.setState(state);
        // Taps reach errorListener only in the error state; the listener is cleared otherwise, so
        // Loading and TheEnd footers ignore taps.
        footer.setOnClickListener(state == LoadingFooter.State.NetWorkError ? errorListener : null);
        recyclerView.scrollToPosition(adapter.getItemCount() - 1);
    }

    /**
     * 只改变已有底部的状态
     */
    public static void setFooterViewState(RecyclerView recyclerView, LoadingFooter.State state) {
        LoadingFooter footer = (LoadingFooter) ((HeaderAndFooterRecyclerViewAdapter) recyclerView.getAdapter()).getFooterView();
        if (footer != null) {
            footer.setState(state);
        }
    }

    public static LoadingFooter.State getFooterViewState(RecyclerView recyclerView) {
        LoadingFooter footer = (LoadingFooter) ((HeaderAndFooterRecyclerViewAdapter) recyclerView.getAdapter()).getFooterView();
        return footer == null ? LoadingFooter.State.Normal : footer.getState();
    }
}
