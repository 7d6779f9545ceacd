// Stand-in for the JDSelector address picker library (com.selector): loads the items of a level.
package com.selector;

public interface SelectorDataProvider {

    /** Loads the items of level (0 = top) under self (null at level 0) and hands them to receiver. */
    void provide(int level, SelectorItem self, SelectorDataReceiver receiver);
}
