/*
 * Orders Map entries by their Integer values, ascending when built with true and descending with
 * false, while keys play no part in the order.
 */
package com.ralbedor.healthserviceresident.utils;

import java.util.Comparator;
import java.util.Map;

/**
 * 对Map的value进行排序
 */

public class MapValueComparator implements Comparator<Map.Entry<String, Integer>> {
    //true 按值升序排序
    //false按值降序排序

    boolean isAsc = true;

    public MapValueComparator(boolean isAsc) {
        this.isAsc = isAsc;
    }

    /**
     * A null value on either entry throws NullPointerException from compareTo.
     */
    public int compare(Map.Entry<String, Integer> me1, Map.Entry<String, Integer> me2) {
        if (isAsc)
            return me1.getValue().compareTo(me2.getValue());
        else
            return -me1.getValue().compareTo(me2.getValue());
    }
}
