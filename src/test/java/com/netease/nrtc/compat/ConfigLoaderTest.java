/*
 * Tests two config loaders: UrlConfigLoader fetches JSON from the backend, and FileConfigLoader
 * reads it from disk. Both run it through the parser that options() builds. Each loader writes a
 * cache file named after its options ("official_config" in the cache folder, "local_config" beside
 * the file). The URL test expects a later loader whose URL fails to serve that cache. The file
 * test expects an edited file with a newer modification time to be parsed again.
 */
package com.netease.nrtc.compat;

import com.netease.nrtc.parser.JsonConfigParser;
import com.ralbedor.healthserviceresident.TestBackend;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Map;

import localbackend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The compat config loaded from a URL (the backend replacement) or a file, through the cache. */
@RunWith(RobolectricTestRunner.class)
public class ConfigLoaderTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * The URL test expects fps 20 (the "extra" value) and the file test expects 15 (the "default"
     * value). Both expect exactly two keys, fps and aec, because the filter drops "debug".
     */
    static final String CONFIG = "{\"default\":{\"video\":{\"fps\":15,\"debug\":1},\"audio\":{\"aec\":true}},"
            + "\"extra\":{\"video\":{\"fps\":20}}}";

    private static LoaderOptions options(String name) {
        // The filter returns null for the key "debug", which drops it, and passes every other
        // value through unchanged.
        JsonConfigParser parser = new JsonConfigParser((key, value) -> "debug".equals(key) ? null : value);
        parser.setAllowedKeys(Arrays.asList("video", "audio"));
        // The name is the prefix of the cache file, e.g. "official" gives "official_config".
        return new LoaderOptions(name, parser);
    }

    @Test
    public void urlConfigIsCachedAndTheCacheServesWhenTheServerFails() throws Exception {
        BackendServer backend = TestBackend.start();
        backend.page("nrtc-compat.json", CONFIG);
        String cacheDir = folder.newFolder().getPath();
        File cache = new File(cacheDir, "official_config");
        // The first call returns an empty map (next line), so the fetch finishes later; the test
        // polls until the cache file has content.
        UrlConfigLoader first = new UrlConfigLoader(backend.getBaseUrl() + "/page/nrtc-compat.json", cacheDir, 60000, options("official"));
        assertTrue(first.getConfig().isEmpty());
        TestBackend.waitFor(() -> cache.length() > 0);
        Thread.sleep(200);

        // This page does not exist, so the expected fps 20 and aec true can only come from the
        // cache written above.
        UrlConfigLoader missing = new UrlConfigLoader(backend.getBaseUrl() + "/page/no-such-compat.json", cacheDir, 0, options("official"));
        Map<String, Object> config = missing.getConfig();
        assertEquals(20, config.get("fps"));
        assertEquals(true, config.get("aec"));
        assertEquals(2, config.size());
        Thread.sleep(500);
        // Port 1 on localhost refuses the connection; the test expects the same map from the
        // cache.
        assertEquals(config, new UrlConfigLoader("http://127.0.0.1:1/compat", cacheDir, 60000, options("official")).getConfig());
    }

    @Test
    public void fileConfigIsParsedWithTheFilterAndReparsedWhenTheFileChanges() throws Exception {
        File file = folder.newFile("compat.json");
        Files.write(file.toPath(), CONFIG.getBytes(StandardCharsets.UTF_8));
        Map<String, Object> config = new FileConfigLoader(file.getPath(), options("local")).getConfig();
        assertEquals(15, config.get("fps"));
        assertEquals(2, config.size());
        // Parsing a file also leaves "local_config" in the file's own folder.
        assertTrue(new File(folder.getRoot(), "local_config").isFile());
        assertEquals(config, new FileConfigLoader(file.getPath(), options("local")).getConfig());

        Files.write(file.toPath(), CONFIG.replace("15", "25").getBytes(StandardCharsets.UTF_8));
        // The modification time is moved 5 s ahead so the loader sees the file as changed even if
        // the rewrite kept the same timestamp; the next loader must return fps 25.
        file.setLastModified(file.lastModified() + 5000);
        assertEquals(25, new FileConfigLoader(file.getPath(), options("local")).getConfig().get("fps"));
    }
}
