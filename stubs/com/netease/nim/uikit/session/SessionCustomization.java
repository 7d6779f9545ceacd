// Plain stand-in for the NetEase NIM UIKit type SessionCustomization: the buttons a session screen shows in its title bar.
package com.netease.nim.uikit.session;

import android.content.Context;
import android.view.View;

import java.io.Serializable;
import java.util.ArrayList;

public class SessionCustomization implements Serializable {

    public ArrayList<OptionsButton> buttons = new ArrayList<>();

    public abstract static class OptionsButton implements Serializable {

        public String title;

        public abstract void onClick(Context context, View view, String sessionId);
    }
}
