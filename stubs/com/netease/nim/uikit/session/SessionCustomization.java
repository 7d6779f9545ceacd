// Plain stand-in for the NetEase NIM UIKit type SessionCustomization: the buttons a session screen shows in its title bar,
// its background picture, and the results of the screens those buttons start for a result.
package com.netease.nim.uikit.session;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import java.io.Serializable;
import java.util.ArrayList;

public class SessionCustomization implements Serializable {

    public ArrayList<OptionsButton> buttons = new ArrayList<>();

    /** The message list's background: a file:// URI of a picture, or null for none. */
    public String backgroundUri;

    /** A result for the session screen, from a screen an options button started. */
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    public abstract static class OptionsButton implements Serializable {

        public String title;

        public abstract void onClick(Context context, View view, String sessionId);
    }
}
