// Plain in-memory stand-in for the NetEase NIM UIKit type DataCacheManager.
package com.netease.nim.uikit.cache;

public class DataCacheManager {

    /** The in-memory NIM services are their own cache, so there is nothing to build. */
    public static void buildDataCacheAsync() {
    }
}
