// Plain stand-in for the NRTC engine type com.netease.nrtc.compat.LoaderOptions.
package com.netease.nrtc.compat;

import com.netease.nrtc.parser.BaseConfigParser;

public class LoaderOptions {

    /** Names the config; its cache file is "<name>_config". */
    public final String name;
    public final BaseConfigParser parser;

    public LoaderOptions(String name, BaseConfigParser parser) {
        this.name = name;
        this.parser = parser;
    }
}
