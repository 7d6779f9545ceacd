/*
 * Keeps one named config in a disk cache and refreshes that cache from an HTTP URL. load() checks
 * the parser, URL and cache directory, then reads the cache file: an int version, a UTF ETag and a
 * map of categories. It applies the "default" category and, under set conditions, the "extra"
 * category through applyConfig. When the cache is stale, was written by another SDK version, or
 * "extra" was applied, a background thread sends a conditional GET with the cached ETag. On 200
 * with data that thread rewrites the cache, and on 304 it touches the file's timestamp; fetched
 * data is stored but not applied during this call.
 */
package com.netease.nrtc.compat;

import com.netease.nrtc.base.IoUtil;
import com.netease.nrtc.base.StringUtil;
import com.netease.nrtc.base.Trace;
import com.netease.nrtc.parser.BaseConfigParser;
import com.netease.nrtc.engine.rawapi.IRtcEngine;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

public class UrlConfigLoader extends ConfigLoader {

    /**
     * Freshness limit in milliseconds, compared against the age of the cache file's last-modified
     * time.
     */
    private final long maxAge;
    private final String url;
    private final String cacheDir;
    private final BaseConfigParser parser;
    private final String name;

    /**
     * load() runs as soon as the loader is built, so construction reads the cache and may start a
     * fetch thread.
     */
    UrlConfigLoader(String url, String cacheDir, long maxAge, LoaderOptions options) {
        super(options);
        this.url = url;
        this.cacheDir = cacheDir;
        this.maxAge = maxAge;
        this.parser = options.parser;
        this.name = options.name;
        load();
    }

    @Override
    public void load() {
        // The do/while(false) lets each failed check break straight to the end of load().
        do {
            final String tag = "Compat";
            if (parser == null) {
                Trace.error(tag, "prepare " + name + " config error: no parser!");
                break;
            }

            if (StringUtil.isBlank(url)) {
                Trace.error(tag, "prepare " + name + " config error: url is blank!");
                break;
            }

            if (StringUtil.isBlank(cacheDir)) {
                Trace.error(tag, "prepare " + name + " config error: cache path is blank!");
                break;
            }

            // Each config name has its own cache file, "<name>_config", inside cacheDir.
            final File cacheFile = new File(cacheDir, name + "_config");
            String tagName = null;
            // With no readable cache this stays 0, so sinceModified equals the current epoch time
            // and exceeds any smaller maxAge, which forces a fetch.
            long lastUpdate = 0;
            int lastVersion = 0;
            boolean gray = false;

            // Cache layout: SDK version code, ETag, then the parsed config map
            if (cacheFile.exists() && cacheFile.isFile() && cacheFile.canRead()) {
                ObjectInputStream ois = null;
                try {
                    long begin = System.currentTimeMillis();
                    ois = new ObjectInputStream(new FileInputStream(cacheFile));
                    // Reads must follow the write order used when saving: int, then UTF, then
                    // object.
                    lastVersion = ois.readInt();
                    tagName = ois.readUTF();
                    @SuppressWarnings("unchecked")
                    Map<String, Map<String, Object>> configCategories = (Map<String, Map<String, Object>>) ois.readObject();
                    if (configCategories != null) {
                        Map<String, Object> defConfig = configCategories.get("default");
                        if (defConfig != null) {
                            applyConfig(defConfig, false);
                        }

                        Map<String, Object> grayConfig = configCategories.get("extra");
                        // "extra" is applied only when it is non-empty, the cache came from the
                        // running SDK version, and the name is "official". Setting gray also
                        // forces a refresh on every load.
                        if (grayConfig != null && !grayConfig.isEmpty() && lastVersion == IRtcEngine.versionCode() && name.equals("official")) {
                            gray = true;
                            applyConfig(grayConfig, true);
                        }
                    }
                    // The file's modification time is the freshness clock; the 304 branch advances
                    // it.
                    lastUpdate = cacheFile.lastModified();
                    Trace.info(tag, "prepare " + name + " config from cache used " + (System.currentTimeMillis() - begin) + " ms");
                } catch (Exception e) {
                    Trace.error(tag, "prepare " + name + " config from cache error:" + e.getMessage());
                    // lastUpdate stays 0 on this path, so a refresh is forced even if lastVersion
                    // was already read.
                    cacheFile.delete();
                    // The cache is gone, so the server must not answer "not modified"
                    tagName = null;
                } finally {
                    IoUtil.closeQuietly(ois);
                }
            }

            long sinceModified = System.currentTimeMillis() - lastUpdate;
            Trace.info(tag, name + " compat need refresh? (interval=" + sinceModified + ", lastVer=" + lastVersion
                    + ", currentVer=" + IRtcEngine.versionCode() + ", gray=" + gray);
            // Example: with maxAge 3600000 and a cache 600000 ms old, same version and no gray,
            // the fetch is skipped. A changed version code fetches even from a fresh cache.
            if (sinceModified <= maxAge && lastVersion == IRtcEngine.versionCode() && !gray) {
                break;
            }

            final String finalTagName = tagName;
            // The fetch thread shares cacheFile with later load() calls and is not joined.
            new Thread(() -> {
                HttpURLConnection urlCon = null;
                ObjectOutputStream oos = null;
                try {
                    urlCon = (HttpURLConnection) new URL(url).openConnection();
                    urlCon.setConnectTimeout(5000);
                    // With no cache, or an ETag saved as "", the request is unconditional, so the
                    // server sends the full body.
                    if (StringUtil.isNotBlank(finalTagName)) {
                        urlCon.setRequestProperty("If-None-Match", finalTagName);
                        Trace.info(tag, "request new " + name + " compat from server(" + finalTagName + ")");
                    }

                    int responseCode = urlCon.getResponseCode();
                    switch (responseCode) {
                        case HttpURLConnection.HTTP_OK:
                            Map<String, Object> compatData = parser.parseStream(urlCon.getInputStream());
                            String eTag = urlCon.getHeaderField("ETag");
                            urlCon.disconnect();

                            // An empty parse leaves the old cache and its timestamp unchanged, so
                            // the next load retries.
                            if (compatData.isEmpty()) {
                                Trace.info(tag, "prepare " + name + " config from server: flush error");
                            } else {
                                if (cacheFile.exists()) {
                                    if (!cacheFile.delete()) {
                                        Trace.error(tag, "prepare " + name + " config from server: delete old config error");
                                    }
                                }
                                oos = new ObjectOutputStream(new FileOutputStream(cacheFile));
                                // The running version code is stored so the next load's version
                                // check matches.
                                oos.writeInt(IRtcEngine.versionCode());
                                // A missing ETag is stored as "", which the check at request time
                                // treats as no tag.
                                oos.writeUTF(eTag == null ? "" : eTag);
                                oos.writeObject(compatData);
                                oos.flush();
                                Trace.info(tag, "prepare " + name + " config from server: updated(" + eTag + ")");
                            }
                            break;
                        case HttpURLConnection.HTTP_NOT_MODIFIED:
                            // Only the timestamp changes, restarting the maxAge window without
                            // rewriting the content.
                            cacheFile.setLastModified(System.currentTimeMillis());
                            Trace.info(tag, "prepare " + name + " config from server: unmodified");
                            break;
                        default:
                            Trace.info(tag, "prepare " + name + " config from server: http error code " + responseCode);
                            break;
                    }
                } catch (Exception e) {
                    Trace.error(tag, "prepare " + name + " config from server: " + e.getMessage());
                } finally {
                    // oos is non-null only after a 200 response that returned data.
                    IoUtil.closeQuietly(oos);
                }
            }).start();
        } while (false);
    }
}
