// Plain stand-in for the NetEase NIM UIKit type MessageAudioControl: plays audio messages on the earpiece stream when
// earphone mode is on, else on the speaker (the in-memory messages carry no audio, so it only keeps the mode).
package com.netease.nim.uikit.session.audio;

import android.content.Context;
import android.media.AudioManager;

public class MessageAudioControl {

    private static MessageAudioControl instance;

    private int audioStreamType = AudioManager.STREAM_MUSIC;

    public static MessageAudioControl getInstance(Context context) {
        if (instance == null) {
            instance = new MessageAudioControl();
        }
        return instance;
    }

    public void setEarPhoneModeEnable(boolean enable) {
        audioStreamType = enable ? AudioManager.STREAM_VOICE_CALL : AudioManager.STREAM_MUSIC;
    }
}
