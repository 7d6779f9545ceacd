/*
 * Adapter for lists with one row layout. It builds on MultiItemTypeAdapter by registering a single
 * delegate that accepts every item and passes binding to the subclass's convert.
 */
package com.ralbedor.healthserviceresident.recyclerviewbaseadapter;

import android.content.Context;

import java.util.List;

/**
 * 单一条目布局的 RecyclerView 适配器
 */
public abstract class CommonAdapter<T> extends MultiItemTypeAdapter<T> {

    public CommonAdapter(Context context, final int layoutId, List<T> datas) {
        super(context, datas);
        addItemViewDelegate(new ItemViewDelegate<T>() {
            @Override
            public int getItemViewLayoutId() {
                return layoutId;
            }

            @Override
            public boolean isForViewType(T item, int position) {
                // Matching every item makes the view type 0 for all rows.
                return true;
            }

            @Override
            public void convert(ViewHolder holder, T t, int position) {
                CommonAdapter.this.convert(holder, t, position);
            }
        });
    }

    protected abstract void convert(ViewHolder holder, T t, int position);

    public List<T> getDatas() {
        return mDatas;
    }

    public void addItem(T item, int position) {
        // Changes the shared list, then notifies one inserted row so RecyclerView animates it. The
        // position must be from 0 to size here, and from 0 to size minus 1 in removeItem, or the
        // list throws IndexOutOfBoundsException.
        mDatas.add(position, item);
        notifyItemInserted(position);
    }

    public void removeItem(int position) {
        mDatas.remove(position);
        notifyItemRemoved(position);
    }
}
