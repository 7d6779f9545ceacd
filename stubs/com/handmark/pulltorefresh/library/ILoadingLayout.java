// Stand-in for Chris Banes' Android-PullToRefresh (com.handmark.pulltorefresh.library): the labels of the pull header.
package com.handmark.pulltorefresh.library;

public interface ILoadingLayout {
    void setPullLabel(CharSequence pullLabel);

    void setReleaseLabel(CharSequence releaseLabel);
}
