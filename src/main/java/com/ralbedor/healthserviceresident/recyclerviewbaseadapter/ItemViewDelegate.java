/*
 * Contract for one row kind: its layout, which items it accepts, and how it binds them.
 */
package com.ralbedor.healthserviceresident.recyclerviewbaseadapter;

/**
 * 一种条目类型：布局、是否适用于某条数据、数据绑定
 */
public interface ItemViewDelegate<T> {

    int getItemViewLayoutId();

    boolean isForViewType(T item, int position);

    void convert(ViewHolder holder, T t, int position);
}
