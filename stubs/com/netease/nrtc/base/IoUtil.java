// Plain stand-in for the NRTC engine type com.netease.nrtc.base.IoUtil.
package com.netease.nrtc.base;

import java.io.Closeable;
import java.io.IOException;

public class IoUtil {

    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }
}
