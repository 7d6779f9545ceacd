// Plain stand-in for the NRTC engine type com.netease.nrtc.compat.ConfigLoader.
package com.netease.nrtc.compat;

import java.util.HashMap;
import java.util.Map;

/** Holds the config a loader applies: the default values, overridden by the "extra" (gray) values. */
public abstract class ConfigLoader {

    private final Map<String, Object> config = new HashMap<>();

    public ConfigLoader(LoaderOptions options) {
    }

    public abstract void load();

    protected synchronized void applyConfig(Map<String, Object> values, boolean gray) {
        config.putAll(values);
    }

    /** The config applied so far. */
    public synchronized Map<String, Object> getConfig() {
        return new HashMap<>(config);
    }
}
