/*
 * Scroll listener that calls onLoadNextPage, empty by default, each time scrolling stops with the
 * last item visible under a LinearLayoutManager.
 */
package com.ralbedor.healthserviceresident.recyclerviewloadmore;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 列表停止滚动且最后一条可见时，回调 onLoadNextPage 加载下一页
 */
public abstract class EndlessRecyclerOnScrollListener extends RecyclerView.OnScrollListener {

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // Example: with 20 items, a last visible position of 19 meets 19 >= 20 - 1 and triggers;
        // it fires again at every later stop at the end, so a load already in progress must ignore
        // repeats.
        if (newState == RecyclerView.SCROLL_STATE_IDLE
                && layoutManager instanceof LinearLayoutManager
                && layoutManager.getChildCount() > 0
                && ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition() >= layoutManager.getItemCount() - 1) {
            onLoadNextPage(recyclerView);
        }
    }

    public void onLoadNextPage(View view) {
    }
}
