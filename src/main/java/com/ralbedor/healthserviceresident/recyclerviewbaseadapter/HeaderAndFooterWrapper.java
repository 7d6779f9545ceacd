/*
 * Wraps another RecyclerView adapter so the list shows a set of header views before the inner
 * adapter's items and footer views after them. Positions fall into three bands: headers at 0 to
 * headers-1, then the inner items shifted by the header count, then the footers. getItemViewType
 * encodes header and footer indexes as view types, onCreateViewHolder decodes them back to the
 * stored view, and every other type and bind goes to the inner adapter. An observer registered in
 * the constructor re-issues the inner adapter's change notices shifted by the header count.
 */
package com.ralbedor.healthserviceresident.recyclerviewbaseadapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 给另一个适配器加上头部和底部 View
 */
public class HeaderAndFooterWrapper extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * A header's type is 100000 plus its index and a footer's is 200000 plus its index, so the
     * second header gets 100001 and the first footer 200000; the inner adapter's own types must
     * stay below 100000 or onCreateViewHolder takes them for headers.
     */
    private static final int TYPE_HEADER = 100000;
    private static final int TYPE_FOOTER = 200000;

    private final List<View> mHeaderViews = new ArrayList<>();
    private final List<View> mFootViews = new ArrayList<>();
    private final RecyclerView.Adapter mInnerAdapter;

    public HeaderAndFooterWrapper(RecyclerView.Adapter innerAdapter) {
        mInnerAdapter = innerAdapter;
        mInnerAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                // With one header, inner position 2 becomes wrapper position 3, because the
                // headers sit in front of every inner item.
                notifyItemRangeChanged(positionStart + getHeadersCount(), itemCount);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyItemRangeInserted(positionStart + getHeadersCount(), itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyItemRangeRemoved(positionStart + getHeadersCount(), itemCount);
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                notifyItemMoved(fromPosition + getHeadersCount(), toPosition + getHeadersCount());
            }
        });
    }

    public void addHeaderView(View view) {
        mHeaderViews.add(view);
    }

    public void addFootView(View view) {
        mFootViews.add(view);
    }

    public int getHeadersCount() {
        return mHeaderViews.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (position < getHeadersCount()) {
            return TYPE_HEADER + position;
        }
        int innerPosition = position - getHeadersCount();
        if (innerPosition >= mInnerAdapter.getItemCount()) {
            // With 2 headers and 5 inner items, position 8 gives innerPosition 6 and type 200001,
            // the second footer.
            return TYPE_FOOTER + innerPosition - mInnerAdapter.getItemCount();
        }
        return mInnerAdapter.getItemViewType(innerPosition);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Footer types are tested first because any value of 200000 or more also passes the header
        // test below.
        if (viewType >= TYPE_FOOTER) {
            return new ViewHolder(parent.getContext(), mFootViews.get(viewType - TYPE_FOOTER));
        }
        if (viewType >= TYPE_HEADER) {
            return new ViewHolder(parent.getContext(), mHeaderViews.get(viewType - TYPE_HEADER));
        }
        return mInnerAdapter.onCreateViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int innerPosition = position - getHeadersCount();
        // Header and footer rows are skipped, so their holders keep showing the stored views
        // unchanged.
        if (innerPosition >= 0 && innerPosition < mInnerAdapter.getItemCount()) {
            mInnerAdapter.onBindViewHolder(holder, innerPosition);
        }
    }

    @Override
    public int getItemCount() {
        return getHeadersCount() + mInnerAdapter.getItemCount() + mFootViews.size();
    }
}
