// Stand-in for the JDSelector address picker library (com.selector): one choosable item of a level.
package com.selector;

public interface SelectorItem {

    /** The text shown in the list and in the level tab. */
    String getName();
}
