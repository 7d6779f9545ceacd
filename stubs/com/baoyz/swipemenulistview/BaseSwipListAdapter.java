// Small working stand-in for baoyz's SwipeMenuListView (not served): the base of its list adapters.
package com.baoyz.swipemenulistview;

import android.widget.BaseAdapter;

public abstract class BaseSwipListAdapter extends BaseAdapter {
}
