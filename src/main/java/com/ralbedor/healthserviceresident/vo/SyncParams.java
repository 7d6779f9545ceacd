/*
 * Wraps the sync type of a request. syncType starts null, which Gson's default settings leave out
 * of the JSON, and the two constants are the values defined here for it.
 */
package com.ralbedor.healthserviceresident.vo;

import com.google.gson.annotations.SerializedName;

/**
 * request params for sync
 */
public class SyncParams {
    public static final String SYNC_CONTACTS = "sync_contacts";
    public static final String SYNC_USER_INFO = "sync_user_info";

    @SerializedName("SyncType")
    private String syncType = null;

    public String getSyncType() {
        return syncType;
    }

    public void setSyncType(String syncType) {
        this.syncType = syncType;
    }
}
