/*
 * Tests JsonConfigParser.parseStream, which maps each top-level section to its settings. With
 * allowed keys set, the listed categories are merged into one flat map of their keys, and the
 * filter drops keys. Without allowed keys, each category is kept whole as a JSONObject, and the
 * filter can drop whole categories. Unparsable input gives an empty map instead of an exception.
 */
package com.netease.nrtc.parser;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The compat config parsed, with the filter's keys dropped. */
@RunWith(RobolectricTestRunner.class)
public class JsonConfigParserTest {

    /**
     * Unlike the loader test's CONFIG, this adds a "net" category, which the first test leaves out
     * of the allowed list.
     */
    static final String CONFIG = "{\"default\":{\"video\":{\"fps\":15,\"debug\":1},\"audio\":{\"aec\":true},"
            + "\"net\":{\"mtu\":1200}},\"extra\":{\"video\":{\"fps\":20}}}";

    private static InputStream stream(String text) {
        return new ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8));
    }

    @Test
    public void allowedCategoriesAreReadAndFilteredKeysDropped() {
        JsonConfigParser parser = new JsonConfigParser((key, value) -> "debug".equals(key) ? null : value);
        // The blank and duplicate entries leave the same result as a list of just video and audio.
        parser.setAllowedKeys(Arrays.asList("video", "", "audio", "video"));
        Map<String, Object> config = parser.parseStream(stream(CONFIG));
        Map<String, Object> defaults = new HashMap<>();
        defaults.put("fps", 15);
        defaults.put("aec", true);
        // "default" flattens to fps 15 and aec true: "debug" is filtered and "net" is not allowed.
        assertEquals(defaults, config.get("default"));
        assertEquals(java.util.Collections.singletonMap("fps", 20), config.get("extra"));
    }

    @Test
    public void withoutAllowedKeysWholeCategoriesAreKeptAndBrokenJsonGivesNothing() throws Exception {
        // Here the filter drops the key "net", a category name, so the filter also sees category
        // keys.
        JsonConfigParser parser = new JsonConfigParser((key, value) -> "net".equals(key) ? null : value);
        @SuppressWarnings("unchecked")
        Map<String, Object> defaults = (Map<String, Object>) parser.parseStream(stream(CONFIG)).get("default");
        assertEquals(2, defaults.size());
        // Without allowed keys, the values are the categories' own JSONObjects rather than
        // flattened entries.
        assertEquals(15, ((JSONObject) defaults.get("video")).getInt("fps"));
        assertTrue(((JSONObject) defaults.get("audio")).getBoolean("aec"));
        // JSON cut off after the first key gives an empty map.
        assertTrue(parser.parseStream(stream("{\"default\":")).isEmpty());
    }
}
