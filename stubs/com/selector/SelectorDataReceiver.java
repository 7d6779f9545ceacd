// Stand-in for the JDSelector address picker library (com.selector): takes the items a provider loaded.
package com.selector;

import java.util.List;

public interface SelectorDataReceiver {

    void send(List<SelectorItem> items, boolean isError);
}
