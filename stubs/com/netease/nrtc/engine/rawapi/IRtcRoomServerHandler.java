// Plain stand-in for the NRTC engine type com.netease.nrtc.engine.rawapi.IRtcRoomServerHandler.
package com.netease.nrtc.engine.rawapi;

public interface IRtcRoomServerHandler {

    /** 200 with "success", else the room server's (or the HTTP) error code and message. */
    void onResult(int code, String message);
}
