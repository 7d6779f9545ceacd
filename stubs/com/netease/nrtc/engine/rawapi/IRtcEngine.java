// Plain stand-in for the NRTC engine type com.netease.nrtc.engine.rawapi.IRtcEngine.
package com.netease.nrtc.engine.rawapi;

public abstract class IRtcEngine {

    private static final int VERSION_CODE = 1;

    /** The engine's version code; a config cached by another version is fetched again. */
    public static int versionCode() {
        return VERSION_CODE;
    }
}
