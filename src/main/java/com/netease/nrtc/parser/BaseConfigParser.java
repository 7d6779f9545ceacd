/*
 * An abstract base for parsers that turn a stream or file into a key-value config map. Subclasses
 * supply the parsing, and filterMap passes each entry through an optional ValueFilter.
 */
package com.netease.nrtc.parser;

import java.io.InputStream;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

abstract public class BaseConfigParser {

    /**
     * A filter may transform a value or return null to drop the entry.
     */
    public interface ValueFilter {

        public Object filterValue(String key, Object value);

    }


    private final ValueFilter filter;

    public BaseConfigParser(ValueFilter filter) {
        this.filter = filter;
    }

    protected Object filterValue(String key, Object value) {
        return filter != null ? filter.filterValue(key, value) : value;
    }

    public Map<String, Object> filterMap(Map<String, Object> config) {
    	// A null config yields an immutable empty map.
    	if(config == null)
    		return Collections.emptyMap();
        Iterator<String> iterator = config.keySet().iterator();
        Map<String, Object> table = new HashMap<String, Object>();
        while(iterator.hasNext()) {
            String key = iterator.next();
            Object value = filterValue(key, config.get(key));
            // Null values are dropped even without a filter, and results go into a new HashMap,
            // leaving the input unchanged.
            if(value != null) {
                table.put(key, value);
            }
        }
        return table;
    }

    abstract public Map<String, Object> parseStream(InputStream stream);

    abstract public Map<String, Object> parseFile(String path);
}
