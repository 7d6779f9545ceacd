/*
 * Loads a named configuration from a file through the given parser and applies only its "default"
 * category via the inherited applyConfig. A serialized cache sits beside the source file. When the
 * timestamp stored in the cache equals the source file's modification time, the cached map is
 * applied and parsing is skipped. Otherwise the source is parsed, applied and re-cached. Loading
 * runs once from the constructor, and failures are logged rather than thrown.
 */
package com.netease.nrtc.compat;

import android.os.SystemClock;

import com.netease.nrtc.base.IoUtil;
import com.netease.nrtc.base.StringUtil;
import com.netease.nrtc.base.Trace;
import com.netease.nrtc.parser.BaseConfigParser;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Map;

public class FileConfigLoader extends ConfigLoader {

    private final String filePath;
    private final BaseConfigParser parser;
    private final String name;

    /**
     * load() runs at the end of construction, so parser, name and filePath must be assigned before
     * it.
     */
    FileConfigLoader(String path, LoaderOptions options) {
        super(options);
        this.filePath = path;
        this.parser = options.parser;
        this.name = options.name;
        load();
    }

    @Override
    public void load() {
        // The do/while(false) lets each guard leave through break to one common exit.
        do {
            final String tag = "Compat";
            if (parser == null) {
                Trace.error(tag, "prepare " + name + " config error: no parser!");
                break;
            }

            if (StringUtil.isBlank(filePath)) {
                Trace.error(tag, "prepare " + name + " config error: file path is blank!");
                break;
            }

            final long beginTime = SystemClock.elapsedRealtime();
            final File file = new File(filePath);

            // A missing path, a directory or an unreadable file stops the load before any cache
            // lookup.
            if (!file.exists() || !file.isFile() || !file.canRead()) {
                Trace.error(tag, "prepare " + name + " config error: file error!");
                break;
            }

            final File saveDir = file.getParentFile();
            // For example, name "audio" with source "/data/x.cfg" gives the cache file
            // "/data/audio_config".
            final File cacheFile = new File(saveDir, name + "_config");

            // Cache layout: timestamp of the source file, then the parsed config map
            if (cacheFile.exists() && cacheFile.isFile() && cacheFile.canRead()) {
                ObjectInputStream ois = null;
                try {
                    ois = new ObjectInputStream(new FileInputStream(cacheFile));
                    long lastModified = ois.readLong();
                    // A stale cache falls through to parsing the source file again
                    if (file.lastModified() == lastModified) {
                        @SuppressWarnings("unchecked")
                        Map<String, Map<String, Object>> configCategories = (Map<String, Map<String, Object>>) ois.readObject();
                        if (configCategories != null) {
                            Map<String, Object> defConfig = configCategories.get("default");
                            if (defConfig != null) {
                                applyConfig(defConfig, false);
                            }
                        }

                        Trace.info(tag, "prepare " + name + " config from cache used " + (SystemClock.elapsedRealtime() - beginTime) + " ms");
                        break;
                    }
                } catch (IOException | ClassNotFoundException e) {
                    // A corrupt or unreadable cache is removed, and control falls through to
                    // parsing the source file.
                    cacheFile.delete();
                    Trace.error(tag, "prepare " + name + " config from cache error: exception " + e.getMessage());
                } finally {
                    IoUtil.closeQuietly(ois);
                }
            }

            ObjectOutputStream oos = null;
            try {
                // A null result applies nothing but is still cached, so later loads with a
                // matching timestamp also apply nothing.
                Map<String, Object> configCategories = parser.parseFile(filePath);

                if (configCategories != null) {
                    @SuppressWarnings("unchecked")
                    Map<String, Object> defConfig = (Map<String, Object>) configCategories.get("default");
                    if (defConfig != null) {
                        applyConfig(defConfig, false);
                    }
                }

                if (cacheFile.exists()) {
                    cacheFile.delete();
                }

                oos = new ObjectOutputStream(new FileOutputStream(cacheFile));
                // The timestamp must be written before the map, matching the read order in the
                // cache branch.
                oos.writeLong(file.lastModified());
                oos.writeObject(configCategories);
                oos.flush();

                Trace.info(tag, "prepare " + name + " config from file used " + (SystemClock.elapsedRealtime() - beginTime) + " ms");
            } catch (IOException e) {
                // If writing fails after applyConfig, the config stays applied, and a partial
                // cache will fail to read and be deleted on the next load.
                Trace.error(tag, "prepare " + name + " config from file error: " + e.getMessage());
            } finally {
                IoUtil.closeQuietly(oos);
            }
        } while (false);
    }
}
