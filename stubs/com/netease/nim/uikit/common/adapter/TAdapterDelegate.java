// Plain stand-in for the NetEase NIM UIKit type TAdapterDelegate: which view holder shows an item.
package com.netease.nim.uikit.common.adapter;

public interface TAdapterDelegate {

    Class<? extends TViewHolder> viewHolderAtPosition(int position);
}
