// Small stand-in for baoyz SwipeMenuListView's menu creator (the library is served by no registry).
package com.baoyz.swipemenulistview;

public interface SwipeMenuCreator {

    void create(SwipeMenu menu);
}
