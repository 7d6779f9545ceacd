/*
 * Loads a JSON configuration into a map with up to two entries, "default" and "extra", each
 * holding a flat key-to-value map. A key whitelist set through setAllowedKeys changes how a branch
 * is flattened: with none, every entry of the branch is kept, and with one, only the sub-objects
 * named by allowed keys are opened and their entries merged. Each value goes through the inherited
 * filterValue and is dropped with a warning when that yields null. Read errors are rethrown
 * unchecked, while empty input or malformed JSON gives an empty map.
 */
package com.netease.nrtc.parser;

import android.text.TextUtils;

import com.netease.nrtc.base.Trace;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonConfigParser extends BaseConfigParser {

    /**
     * An empty list means every key is kept.
     */
    private final List<String> allowedKeys = new ArrayList<String>(0);

    public JsonConfigParser(ValueFilter filter) {
        super(filter);
    }
    /**
     * 设置过滤得白名单
     */
    public void setAllowedKeys(List<String> list) {
        // Replaces rather than extends the whitelist, skipping empty and repeated keys; a null or
        // empty list returns the parser to keep-all mode.
        allowedKeys.clear();
        if(list != null && list.size() > 0) {
            for(String key : list) {
                if(TextUtils.isEmpty(key) || allowedKeys.contains(key)) {
                    continue;
                }
                allowedKeys.add(key);
            }
        }
    }

    @Override
    public Map<String, Object> parseFile(String path) {
        try {
			// A missing file surfaces as the rethrown FileNotFoundException, not as an empty map.
			return parseStream(new FileInputStream(path));
		} catch (FileNotFoundException e) {
			throw sneakyThrow(e);
		}
    }

    @Override
    public Map<String, Object> parseStream(InputStream stream) {
        StringBuilder builder = new StringBuilder();
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(stream));
            String line;
            // Lines are concatenated with no separator, which JSON tolerates since line breaks are
            // only whitespace between tokens.
            while((line = reader.readLine()) != null) {
                builder.append(line);
            }
            reader.close();
        }catch (IOException e) {
            throw sneakyThrow(e);
        }
        if(builder.length() > 0) {
            JSONObject tree;
            try {
                tree = new JSONObject(builder.toString());
            } catch (JSONException e) {
                Trace.error("JsonParser", "parse error: " + e.getMessage());
                return Collections.emptyMap();
            }
            Map<String, Object> table = new HashMap<String, Object>();
            boolean keepAllKeys = allowedKeys.size() == 0;
            if(!tree.isNull("default")) {
                JSONObject branch = tree.optJSONObject("default");
                if(branch != null) {
                    Map<String, Object> map = new HashMap<String, Object>();
                    // E.g. default {"audio":{"aec":1},"video":{"fps":15}} with allowed keys
                    // [audio] yields {aec:1}, while with no whitelist it yields audio and video
                    // with the nested objects as values. A name repeated across allowed
                    // sub-objects is overwritten by the later key, and an allowed key that is
                    // missing or not an object contributes nothing.
                    if(!keepAllKeys) {
                        for(String key : allowedKeys) {
                            JSONObject object = branch.optJSONObject(key);
                            map.putAll(parseObject(object));
                        }
                    }else {
                        map.putAll(parseObject(branch));
                    }
                    table.put("default", map);
                }
            }
            if(!tree.isNull("extra")) {
                JSONObject branch = tree.optJSONObject("extra");
                if(branch != null) {
                    Map<String, Object> map = new HashMap<String, Object>();
                    if(!keepAllKeys) {
                        for(String key : allowedKeys) {
                            JSONObject object = branch.optJSONObject(key);
                            map.putAll(parseObject(object));
                        }
                    }else {
                        map.putAll(parseObject(branch));
                    }
                    table.put("extra", map);
                }
            }
            return table;
        }
        return Collections.emptyMap();
    }

    /**
     * Flattens one level only: nested objects are passed to filterValue whole. A null object, as
     * from a missing whitelisted key, yields an empty map.
     */
    private Map<String, Object> parseObject(JSONObject object) {
        if(object == null) {
            return Collections.emptyMap();
        }
        Iterator<String> iterator = object.keys();
        Map<String, Object> map = new HashMap<String, Object>();
        while(iterator.hasNext()) {
            String key = iterator.next();
            Object value = filterValue(key, object.opt(key));
            if(value != null) {
                map.put(key, value);
            }else {
                Trace.warn("JsonParser", "verify fails, discard by key -> " + key);
            }
        }
        return map;
    }

    // 不包装地抛出受检异常
    @SuppressWarnings("unchecked")
    private static <E extends Throwable> RuntimeException sneakyThrow(Throwable e) throws E {
        // E is inferred as RuntimeException at each call site and the cast is erased, so the
        // original checked exception propagates unchanged; the declared return type only lets
        // callers write throw sneakyThrow(e).
        throw (E) e;
    }

}
