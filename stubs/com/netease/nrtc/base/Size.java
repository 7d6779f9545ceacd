// Plain stand-in for the NRTC engine type com.netease.nrtc.base.Size.
package com.netease.nrtc.base;

public class Size {

    private final int width;
    private final int height;

    public Size(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
